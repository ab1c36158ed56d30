/*
 * Runs one of two post-move steps, datapatch or recompiling invalid objects with the utlrp script,
 * choosing the step from the job's own id. execImpl checks the shared setup bean, maps the id to a
 * DatapatchUtlrpChildJob constant and dispatches to runDatapatch or recompileInvalidObjects. Each
 * of those returns the step's status. Both report IGNORED for a Data Guard standby, for a run with
 * the matching skip flag, and for a RAC database whose instances are not all on the target home.
 * runDatapatch also records its success in the move settings of the shared bean.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.SQLCommandConstants;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.driver.backend.util.DatapatchHelper;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class DatapatchUtlrpJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(DatapatchUtlrpJob.class.getName());

    public DatapatchUtlrpJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Goes back through the inherited call, so a retry again sets INPROGRESS and is failed if
     * execImpl leaves that status unchanged.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        getJobContext();
        Job job = this;
        // The job id is the step selector; parse upper-cases it, so an id of run_datapatch selects
        // RUN_DATAPATCH.
        String jobName = job.getId().toString();

        if (dbConfigToolSettings.getDbConfigSettings() != null &&
                dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null) {
            DatapatchUtlrpChildJob datapatchUtlrpChildJob = DatapatchUtlrpChildJob.parse(jobName);
            Status jobStatus = Status.SUCCEEDED;
            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

            if (datapatchUtlrpChildJob != null) {
                logger.log(Level.INFO, "Processing job : " + jobName);

                switch (datapatchUtlrpChildJob) {
                    case RUN_DATAPATCH:
                        jobStatus = runDatapatch(dbConfigToolSettings);
                        break;
                    case RECOMPILE_INVALID_OBJECTS:
                        jobStatus = recompileInvalidObjects(dbConfigToolSettings);
                        break;
                }
            }
            else {
                logger.severe(jobName + " does not exist");
                jobStatus = Status.FAILED;
            }
            // A final status is required, because the base call rejects a run that leaves
            // INPROGRESS in place.
            setStatus(jobStatus);
            logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
            return true;
        }
        else {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            setStatus(Status.FAILED);
            return true;
        }
    }

    /**
     * Decides between skipping and running in a fixed order: the standby role first, then the
     * skipDatapatch flag, then the RAC home check. Missing dbSettings or moveDatabaseSettings
     * gives FAILED without an exception. An IOException from datapatch is rethrown as
     * DATAPATCH_FAILED_ERR naming the source database, and the base call then marks the job
     * FAILED.
     */
    private Status runDatapatch(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.INFO, "Method begin: runDatapatch");
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

            if (dbSettings != null && moveDatabaseSettings != null) {
                ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();

                // Skip datapatch for standby databases.
                if (dbSettings.isDataguardConfigured() && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
                    logger.log(Level.INFO, "Standby database detected. Skipping the datapatch run");
                    status = Status.IGNORED;
                }
                else {
                    if (configPrefSettings != null && configPrefSettings.isSkipDatapatch()) {
                        logger.log(Level.INFO, "skipDatapatch is passed. Skipping the datapatch run");
                        status = Status.IGNORED;
                    }
                    else {
                        boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RAC;
                        if (isRAC && !MoveDatabaseHelper.isInstancesRunningFromSameOracleHome(moveDatabaseSettings.getTargetOracleHome(), dbSettings)) {
                            logger.log(Level.INFO, "Not all instances are running from the target oracle home. Skipping the datapatch run");
                            // This early return bypasses the success flag below, so a RAC skip
                            // leaves datapatchJobSuccess as it was.
                            return Status.IGNORED;
                        }
                        // Connects as the SYSDBA user with its stored password, using the
                        // settings' Oracle home and source database name.
                        DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

                        // Open all PDBs before running datapatch.
                        if(dbSettings.isCDB()){
                            // Receives the same skip list that is passed to datapatch below.
                            MoveDatabaseHelper.openAllPDBs(dbInfo, moveDatabaseSettings.getSkipPDBs());
                        }

                        logger.log(Level.INFO, "isRequiredUpgrade:" + moveDatabaseSettings.isDBRequiredToStartInUpgradeMode());
                        try {
                            // The upgrade-mode requirement from the move settings is passed
                            // through as the last argument.
                            DatapatchHelper.runDatapatchWithSkipPDBList(dbSettings, moveDatabaseSettings.getSkipPDBs(), false, null, moveDatabaseSettings.isDBRequiredToStartInUpgradeMode());
                        }
                        catch (IOException e) {
                            throw new AssistantException(e, AssistantErrorCode.DATAPATCH_FAILED_ERR, new Object[]{dbSettings.getSourceDB()});
                        }
                    }
                    // Reached both after a datapatch run and after the skipDatapatch skip, so
                    // IGNORED can be logged here, but only SUCCEEDED sets the success flag.
                    logger.log(Level.INFO, "Is datapatch job succeeded:" + status);
                    if(status == Status.SUCCEEDED) {
                        moveDatabaseSettings.setDatapatchJobSuccess(true);
                    }
                }
            }
            else {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                status = Status.FAILED;
            }
        }
        else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }

        return status;
    }


    /**
     * Uses the same skip order as runDatapatch, except that skipDatapatch also suppresses utlrp,
     * so a run with skipDatapatch recompiles nothing even when skipUtlrp is false. Unlike
     * runDatapatch it sets no success flag.
     */
    private Status recompileInvalidObjects(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.INFO, "Method begin: recompileInvalidObjects");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

            ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                // Skip utlrp for standby databases.
                if (dbSettings.isDataguardConfigured() && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
                    logger.log(Level.INFO, "Standby database detected. Skipping the utlrp script run");
                    status = Status.IGNORED;
                }
                else if (configPrefSettings != null &&
                        (configPrefSettings.isSkipDatapatch() || configPrefSettings.isSkipUtlrp())) {
                    logger.log(Level.INFO, "skipDatapatch or skipUtlrp is passed. Skipping the utlrp sql run");
                    status = Status.IGNORED;
                }
                else {
                    boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RAC;
                    if (isRAC && !MoveDatabaseHelper.isInstancesRunningFromSameOracleHome(moveDatabaseSettings.getTargetOracleHome(), dbSettings)) {
                        logger.log(Level.INFO, "Not all instances are running from the target oracle home. Skipping the utlrp sql run");
                        return Status.IGNORED;
                    }
                    // UTLRP_SQL is a format template filled with the database's Oracle home to
                    // build the script argument for DBUtil.
                    String utlrpSQL = String.format(SQLCommandConstants.UTLRP_SQL, dbSettings.getOracleHome());
                    // An exception from DBUtil propagates out of execImpl, so the base call marks
                    // the job FAILED in place of this method's status.
                    DBUtil.runSQLScript(dbSettings, utlrpSQL, moveDatabaseSettings.getSkipPDBs());
                }
            }
            else {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                status = Status.FAILED;
            }
        }
        else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }


    public enum DatapatchUtlrpChildJob {
        RUN_DATAPATCH,
        RECOMPILE_INVALID_OBJECTS;

        /**
         * Matches the upper-cased id with valueOf; unlike CustomScriptsChildJob.parse, an
         * unmatched id is logged only at INFO, though execImpl still fails the job when it gets
         * null.
         */
        public static DatapatchUtlrpChildJob parse(String job) {
            DatapatchUtlrpChildJob datapatchUtlrpChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    datapatchUtlrpChildJob = DatapatchUtlrpChildJob.valueOf(jobName);
                }
                catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at DatapatchUtlrpChildJob.");
                }
            }
            return datapatchUtlrpChildJob;
        }
    }
}
