/*
 * Runs one step of a database timezone-file upgrade during a database move, and picks the step
 * from this job's id. execImpl maps the id to an UpgradeTZJobChildJob constant and sends it to one
 * step method. Each step reads MoveDatabaseSettings from the setup bean and returns SUCCEEDED or
 * IGNORED, or throws AssistantException when the settings bean is null. The fixTZa step stores a
 * "fixTZb needed" flag in MoveDatabaseSettings. The stop, start-in-upgrade-mode, PDB and fixTZb
 * steps read that flag, so they depend on the fixTZa step having stored it first. canRunJob uses
 * the same settings to skip steps before they run.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.TimezoneHelper;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Data-driven job over DBConfigToolSettings; every instance handles the one step named by its id,
 * so one class serves six separately scheduled jobs.
 */
public class UpgradeTZJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    /**
     * Static so the nested enum's parse method can log through it as well.
     */
    private static Logger logger = Logger.getLogger(UpgradeTZJob.class.getName());

    public UpgradeTZJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Reruns the whole step through the inherited call(); nothing stored in the settings bean,
     * such as the fixTZb flag, is reset first.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        final DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        getJobContext();
        final Job job = this;
        // The id must equal an enum constant name, ignoring case, because parse upper-cases it;
        // for example, id "run_fixtimezonea_script" selects RUN_FIXTIMEZONEA_SCRIPT.
        final String jobName = job.getId().toString();

        // This guard is what lets the step methods call getDbConfigSettings() and
        // stopDatabaseInstance use configPreferenceSettings without their own checks; a missing
        // bean marks the job FAILED instead of throwing.
        if (dbConfigToolSettings.getDbConfigSettings() == null || dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            this.setStatus(Status.FAILED);
            return true;
        }
        // Null when the id names no constant; that case is handled below by failing the job.
        final UpgradeTZJobChildJob upgradeTZJobChildJob = UpgradeTZJobChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        if (upgradeTZJobChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);

            // All six constants have a case, so a parsed value always replaces the SUCCEEDED
            // default with the step's own result.
            switch (upgradeTZJobChildJob) {
                case RUN_UPGRADE_TIMEZONE_SCRIPTS:
                    jobStatus = runUpgradeTZScripts(dbConfigToolSettings);
                    break;
                case RUN_FIXTIMEZONEA_SCRIPT:
                    jobStatus = runFixTZaScripts(dbConfigToolSettings);
                    break;
                case STOP_DATABASE_AFTER_FIXTZA_SCRIPT:
                    jobStatus = stopDatabaseInstance(dbConfigToolSettings);
                    break;
                case START_DATABASE_IN_UPGRADE_MODE_FOR_FIXTZB_SCRIPT:
                    jobStatus = startDatabaseInUpgradeModeOnLocalNode(dbConfigToolSettings);
                    break;
                case START_PDBS_IN_UPGRADE_MODE_FOR_FIXTZB_SCRIPT:
                    jobStatus = startPDBsInUpgradeMode(dbConfigToolSettings);
                    break;
                case RUN_FIXTIMEZONEB_SCRIPT:
                    jobStatus = runFixTZbScripts(dbConfigToolSettings);
                    break;
            }
        } else {
            logger.severe(jobName + " does not exist");
            jobStatus = Status.FAILED;
        }
        // An AssistantException thrown by a step leaves execImpl before this line, so no status is
        // set here in that case.
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Run the upgrade timezone scripts
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    private Status runUpgradeTZScripts(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.FINEST, "Method begin: runUpgradeTZScripts");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings != null) {
            final DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

            // Any value other than BooleanType.TRUE, including null, takes the else branch and the
            // step is IGNORED.
            if (moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE) {
                int sourceTZVersion = moveDatabaseSettings.getTimezoneVersion();
                // The target version is the latest timezone file version found in the target
                // Oracle Home's timezone folder.
                int targetTZVersion = OracleHomeUtil.getInstance().getLatestTimezoneVersionFromOHTimezoneFolder(moveDatabaseSettings.getTargetOracleHome());

                // Only equality skips the upgrade; any other pair, for example source 32 and
                // target 35, reaches the upgrade script call below.
                if (targetTZVersion == sourceTZVersion) {
                    logger.log(Level.INFO, " Skipping timezone upgrade because target Oracle Home timezone version matches the source ");
                    return Status.IGNORED;
                }
                // Exceptions from the helper propagate to execImpl, so the job status is not set
                // on failure.
                TimezoneHelper.runTimezoneScriptsToUpgrade(dbConfigToolSettings);
            } else {
                logger.log(Level.INFO, "Timezone upgrade is not required as the source Oracle Home timezone file version is higher than the target.");
                status = Status.IGNORED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        return status;
    }

    /**
     * Run the FixTZa scripts
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    private Status runFixTZaScripts(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.FINEST, "Method begin: runFixTZaScripts");
        Status status = Status.SUCCEEDED;
        boolean isFixTZbScriptNeeded = false;

        if (dbConfigToolSettings != null) {
            final DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

            if (moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE) {
                // Builds <targetOracleHome>/javavm/admin/fixTZa.sql with the platform separator,
                // so the same code works on Windows and Unix paths.
                String fixTZAScript = moveDatabaseSettings.getTargetOracleHome() + File.separator + "javavm" + File.separator + "admin" + File.separator + "fixTZa.sql";
                File fixtzScriptFile = new File(fixTZAScript);

                if (fixtzScriptFile.exists()) {
                    // The helper's boolean answer decides whether the fixTZb phase is needed.
                    isFixTZbScriptNeeded = TimezoneHelper.runFixTZaScript(dbSettings, moveDatabaseSettings);
                    // Persisting the flag in the shared settings bean is what the stop, start, PDB
                    // and fixTZb steps and canRunJob later read; if the script is absent, the flag
                    // is left unchanged.
                    moveDatabaseSettings.setFixTZbScriptNeeded(isFixTZbScriptNeeded);
                } else {
                    logger.log(Level.INFO, "Running the FixTZa script is not applicable because the script is not available in the location " + fixTZAScript);
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.INFO, "Running FixTZa script is not applicable.");
                status = Status.IGNORED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        return status;
    }

    /**
     * Run the FixTZb scripts
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    private Status runFixTZbScripts(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.FINEST, "Method begin: runFixTZbScripts");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings != null) {
            final DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

            // Both the upgrade request and the flag stored by the fixTZa step must hold; otherwise
            // the step is IGNORED.
            if (moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE && moveDatabaseSettings.isFixTZbScriptNeeded()) {
                // Same javavm/admin location as fixTZa.sql, under the target Oracle Home.
                String fixTZBScript = moveDatabaseSettings.getTargetOracleHome() + File.separator + "javavm" + File.separator + "admin" + File.separator + "fixTZb.sql";
                File fixtzScriptFile = new File(fixTZBScript);
                if (fixtzScriptFile.exists()) {
                    TimezoneHelper.runFixTZbScript(dbSettings, moveDatabaseSettings);
                } else {
                    logger.log(Level.INFO, "Running the FixTZb script is not applicable because the script is not available in the location " + fixTZBScript);
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.INFO, "Running FixTZb script is not applicable.");
                status = Status.IGNORED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        return status;
    }

    /**
     * This method stops the Database instance.
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    private Status stopDatabaseInstance(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            // getDbConfigSettings() is already known to be non-null from execImpl's guard; only
            // the two beans below are checked here.
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();

            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
            }

            final ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
            // True for any non-null type other than SI, so RACONENODE also counts as RAC; a null
            // type counts as single instance.
            boolean isRAC = null != dbSettings.getDbConfigType() && (dbSettings.getDbConfigType() != DBConfigType.SI) ? true : false;
            boolean isRACOne = null != dbSettings.getDbConfigType() && (dbSettings.getDbConfigType() == DBConfigType.RACONENODE) ? true : false;

            if (moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE && moveDatabaseSettings.isFixTZbScriptNeeded()) {
                // Stop the database instance only if the database is SI , RAC with non rolling upgrade or RAC One with non rolling upgrade.
                // Rolling upgrade scenario for RAC/RAC One -- DON'T STOP THE DATABASE INSTANCE.
                if (isRAC == false || (isRAC && moveDatabaseSettings.isNonRolling()) || (isRACOne && moveDatabaseSettings.isNonRolling())) {
                    logger.log(Level.INFO, "Stopping the Database");
                    // Passes the drain timeout, the revert preference and the node list;
                    // configPreferenceSettings is non-null here thanks to execImpl's guard.
                    DBUtil.stopDatabase(dbSettings, moveDatabaseSettings.getDrainTimeoutInSeconds(), configPreferenceSettings.isRevert(), moveDatabaseSettings.getNodeList());

                    // On Windows the database service is also stopped, after the instance has
                    // stopped.
                    if (OsUtilsBase.isWindows()) {
                        logger.log(Level.INFO, "Stopping the Database Windows service");
                        if (isRAC == false && isRACOne == false) {
                            logger.log(Level.INFO, "Stopping the Database Windows service for SI db");
                            // Single instance (neither RAC nor RAC One) stops the one service,
                            // with null passed as the second argument.
                            MoveDatabaseJob.stopWindowsDBService(dbConfigToolSettings, null);
                        }
                        else {
                            logger.log(Level.INFO, "Stopping the Database Windows service RAC/RACOne/SEHA");
                            // Any cluster type, including RAC One, goes through the plural service
                            // stop.
                            MoveDatabaseJob.stopWindowsDBServices(dbConfigToolSettings);
                        }
                    }
                }
            } else {
                logger.log(Level.INFO, "Stopping the database instance is not applicable as timezone upgrade is not applicable. ");
                status = Status.IGNORED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        return status;
    }

    /**
     * Open the PDBs in Upgrade mode
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    private Status startPDBsInUpgradeMode(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();

            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
            }

            // Runs only when the fixTZa step recorded that fixTZb is needed; otherwise the step is
            // IGNORED.
            if (moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE && moveDatabaseSettings.isFixTZbScriptNeeded()) {
                DBUtil.startPDBInUpgradeMode(dbSettings);
            } else {
                status = Status.IGNORED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }

        return status;
    }

    /**
     * Open the Database instance in Upgrade mode
     *
     * @param dbConfigToolSettings
     * @return
     */
    private Status startDatabaseInUpgradeModeOnLocalNode(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();

            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
            }

            if (moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE && moveDatabaseSettings.isFixTZbScriptNeeded()) {
                // Starts only the local instance in upgrade mode, under the same two conditions as
                // the other fixTZb-phase steps.
                DBUtil.startLocalInstanceInUpgradeMode(dbSettings);
            } else {
                status = Status.IGNORED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        return status;
    }

    /**
     * Constant names double as job ids; renaming one breaks both execImpl's lookup and the
     * substring checks in canRunJob.
     */
    public enum UpgradeTZJobChildJob {
        RUN_UPGRADE_TIMEZONE_SCRIPTS,
        RUN_FIXTIMEZONEA_SCRIPT,
        STOP_DATABASE_AFTER_FIXTZA_SCRIPT,
        START_DATABASE_IN_UPGRADE_MODE_FOR_FIXTZB_SCRIPT,
        START_PDBS_IN_UPGRADE_MODE_FOR_FIXTZB_SCRIPT,
        RUN_FIXTIMEZONEB_SCRIPT;

        public static UpgradeTZJobChildJob parse(String job) {
            UpgradeTZJobChildJob upgradeTZJobChildJob = null;
            // Upper-casing lets ids in any case match the upper-case constant names.
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    // valueOf throws IllegalArgumentException for an unknown name; it is caught
                    // and logged at INFO, and null is returned so execImpl can fail the job.
                    upgradeTZJobChildJob = UpgradeTZJobChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at " + "UpgradeTZJobChildJob.");
                }
            }
            return upgradeTZJobChildJob;
        }
    }

    //This method checks the condition and decides if this job need not be executed.
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings = null;

        //Get the setup bean
        try {
            // If the bean cannot be obtained, the job is allowed to run and execImpl's own checks
            // decide its status.
            dbConfigToolSettings = this.getSetupBean();
        } catch(Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return true;
        }

        getJobContext();
        // Lower-cased so the substring tests below compare against lower-cased constant names.
        final String jobName = this.getId().toString().toLowerCase();

        if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
            final ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
            final MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();

            // Ignore all jobs if the revert is set
            if (configPreferenceSettings != null && configPreferenceSettings.isRevert()) {
                // A revert skips every step of this job, whatever its id.
                return false;
            }

            if (moveDatabaseSettings == null) {
                // Without move settings none of the skip rules can be evaluated, so the step runs.
                return true;
            }

            // Ignore all jobs related to timezone upgrade if the timezone upgrade is not necessary
            if (moveDatabaseSettings.getUpgradeTimezone() != BooleanType.TRUE) {
                // Matching uses contains, so an id that embeds the constant name with a prefix or
                // suffix is also skipped.
                if (jobName.contains(UpgradeTZJobChildJob.RUN_UPGRADE_TIMEZONE_SCRIPTS.toString().toLowerCase())
                        || jobName.toLowerCase().contains(UpgradeTZJobChildJob.RUN_FIXTIMEZONEA_SCRIPT.toString().toLowerCase()))
                    return false;
            }

            //Ignore all the jobs related to timezone upgrade if the fixTZb scripts are NOT required
            if (moveDatabaseSettings.isFixTZbScriptNeeded() == false) {
                if (jobName.toLowerCase().contains(UpgradeTZJobChildJob.STOP_DATABASE_AFTER_FIXTZA_SCRIPT.toString().toLowerCase())
                        || jobName.toLowerCase().contains(UpgradeTZJobChildJob.START_DATABASE_IN_UPGRADE_MODE_FOR_FIXTZB_SCRIPT.toString().toLowerCase())
                        || jobName.toLowerCase().contains(UpgradeTZJobChildJob.START_PDBS_IN_UPGRADE_MODE_FOR_FIXTZB_SCRIPT.toString().toLowerCase())
                        || jobName.toLowerCase().contains(UpgradeTZJobChildJob.RUN_FIXTIMEZONEB_SCRIPT.toString().toLowerCase()))
                {
                    return false;
                }
            }
        }
        // Reached when nothing ruled the step out, including when the bean or its dbConfigSettings
        // is null.
        return true;
    }
}
