/*
 * Runs one step of the post-move phase of a database move, chosen by this job's id. execImpl
 * parses the id into a PostDatabaseMoveChildJob constant and sends it to one private handler. The
 * handlers set the cluster database flag, restart the database, run the utlfixdirs script, enable
 * two-stage patches, validate, or finalize file locations, and the handler's Status becomes the
 * job status. Every handler reads the shared DBConfigToolSettings setup bean, and
 * finalizeDatabaseMove and setClusterDatabaseFlagToTrue write back into its MoveDatabaseSettings.
 * canRunJob applies the restart, cluster-flag and two-stage-patch conditions ahead of time, so
 * those steps can be skipped before they start.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.common.util.SQLCommandConstants;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.assistants.dbca.util.TwoStagePatchUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * The outcome is reported through setStatus; the Boolean result is true on every path that
 * returns.
 */
public class PostDatabaseMoveJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(PostDatabaseMoveJob.class.getName());

    public PostDatabaseMoveJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * A retry runs the whole step again from the current settings. After finalizeDatabaseMove has
     * recorded the target paths as source paths, a retried finalize compares each file with itself
     * and deletes nothing.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
        this.getJobContext();
        Job job = this;
        // The job id doubles as the step name: parse upper-cases it, so an id of restart_database
        // selects RESTART_DATABASE.
        String jobName = job.getId().toString();
        // Both beans are checked here because the handlers call getDbConfigSettings() without
        // checking it again, and enableTwoStagePatchesPostMove reads the revert flag from
        // configPreferenceSettings.
        if (dbConfigToolSettings.getDbConfigSettings() != null
                && dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null) {
            PostDatabaseMoveChildJob postDatabaseMoveChildJob = PostDatabaseMoveChildJob.parse(jobName);
            // Starts as SUCCEEDED, so a constant that reaches the default branch still reports
            // success.
            Status jobStatus = Status.SUCCEEDED;
            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

            if (postDatabaseMoveChildJob != null) {
                logger.log(Level.INFO, "Processing job : " + jobName);
                switch (postDatabaseMoveChildJob) {
                    case ENABLE_CLUSTER_DATABASE:
                        jobStatus = this.setClusterDatabaseFlagToTrue(dbConfigToolSettings);
                        break;
                    case RESTART_DATABASE:
                        jobStatus = this.restartDatabase(dbConfigToolSettings);
                        break;
                    case UPDATE_DBA_DIRECTORIES:
                        jobStatus = this.updateDBADirectories(dbConfigToolSettings);
                        break;
                    case POST_DATABASE_MOVE_VALIDATION:
                        jobStatus = this.validateDatabasePostMoveOperation(dbConfigToolSettings);
                        break;
                    case ENABLE_TWO_STAGE_PATCHES_POST_MOVE:
                        jobStatus = this.enableTwoStagePatchesPostMove(dbConfigToolSettings);
                        break;
                    case FINALIZE_DATABASE_MOVE:
                        jobStatus = this.finalizeDatabaseMove(dbConfigToolSettings);
                        break;
                    default:
                        break;
                }
            } else {
                logger.severe(jobName + " doesn't exist");
                // An id that names no constant fails the job rather than being ignored.
                jobStatus = Status.FAILED;
            }
            // Records the handler's status, IGNORED included; an AssistantException thrown by a
            // handler leaves execImpl before this line.
            this.setStatus(jobStatus);
            logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            this.setStatus(Status.FAILED);
            // Returns true even on failure, so callers must read the job status, not the Boolean.
            return true;
        }
        return true;
    }

    /**
     * Enables two-stage patches through TwoStagePatchUtil and returns its Status. It does so only
     * when the target is flagged for two-stage patches, the target Oracle home is version 23 or
     * higher, and the run is not a revert; otherwise it returns IGNORED. Missing settings raise
     * AssistantException instead of returning FAILED.
     */
    private Status enableTwoStagePatchesPostMove(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                boolean isTargetEnableTwoStagePatches = moveDatabaseSettings.isTargetEnableTwoStagePatches();
                String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
                OracleHome targetOHObj = new OracleHome(targetOracleHome);
                if (isTargetEnableTwoStagePatches && targetOHObj != null && targetOHObj.isVersion23OrHigher()
                        && !dbConfigSettings.getConfigPreferenceSettings().isRevert()) {
                    status = TwoStagePatchUtil.checkAndEnableTwoStagePatches(dbSettings, targetOracleHome);
                } else {
                    logger.log(Level.INFO, "Not enabling two stage patches in target database.");
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR, new Object[0]);
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR, new Object[0]);
        }
        return status;
    }

    /**
     * Stops the database, then starts it in the way its type needs: RAC One Node and SE HA on the
     * local node, every other type through DBUtil.startDatabase with the move's node list. It acts
     * only when the move required an upgrade-mode start or a timezone upgrade and otherwise
     * returns IGNORED. Missing settings raise AssistantException.
     */
    private Status restartDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI ? true : false;
            // A null config type counts as neither RAC One Node nor SE HA, so such a database
            // takes the general startDatabase path.
            boolean isRACOne = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RACONENODE ? true : false;
            // SE HA is recognized only as an SI config type whose SI sub-type is SEHA.
            boolean isSEHA = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI
                    && null != dbSettings.getSIDBConfigType() && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA ? true : false;
            if (dbSettings != null && moveDatabaseSettings != null) {
                if (moveDatabaseSettings.isDBRequiredToStartInUpgradeMode()
                        || moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE) {
                    logger.log(Level.INFO, "Restart the database: stopping the database ");
                    // Connects as the SYSDBA user from dbSettings, through the Oracle home
                    // recorded in dbSettings.
                    DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
                            dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                    dbInfo.stopDatabase();
                    if (!isRACOne) {
                        if (isSEHA) {
                            logger.log(Level.INFO, "Restart the SEHA database on Local Node");
                            DBUtil.startSEHADatabase(dbConfigSettings);
                        } else {
                            logger.log(Level.INFO, "Restart database in nonRolling RAC/SI/SIHA ");
                            DBUtil.startDatabase(dbConfigSettings, true, moveDatabaseSettings.getNodeList());
                        }
                    } else {
                        logger.log(Level.INFO, "Restart RACONE database on Local Node");
                        DBUtil.startRACONEDatabase(dbConfigSettings);
                    }
                } else {
                    logger.log(Level.SEVERE, "Database restart is not applicable.");
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR, new Object[0]);
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR, new Object[0]);
        }
        return status;
    }

    /**
     * Sets the cluster database flag to true through DBUtil for non-SI databases, only when an
     * upgrade-mode start or a timezone upgrade was required. In any other case, and for SI, it
     * returns IGNORED. Missing settings raise AssistantException.
     */
    private Status setClusterDatabaseFlagToTrue(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                // A null config type is not treated as SI, so the flag is set for it.
                boolean isSI = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI
                        ? true
                        : false;
                if (moveDatabaseSettings.isDBRequiredToStartInUpgradeMode()
                        || moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE) {
                    if (!isSI) {
                        DBUtil.setClusterDatabaseFlag(dbSettings, true);
                        if (status == Status.SUCCEEDED) {
                            // Clears the marker, so the settings no longer record the cluster
                            // database parameter as modified.
                            moveDatabaseSettings.setClusterDatabaseInitParamModified(false);
                        }
                    } else {
                        logger.log(Level.INFO, "Set cluster database flag to true is not applicable for SI database.");
                        status = Status.IGNORED;
                    }
                } else {
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR, new Object[0]);
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR, new Object[0]);
        }
        return status;
    }

    /**
     * Runs the utlfixdirs SQL script, formatted with the Oracle home from dbSettings. It returns
     * IGNORED when a RAC database still has instances outside the target home or when the database
     * is not open. Unlike the other handlers, it returns FAILED rather than throwing when settings
     * are missing.
     */
    private Status updateDBADirectories(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                // Only the plain RAC type gets the same-home check; RAC One Node and SI go
                // straight to the open check.
                boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RAC
                        ? true
                        : false;
                if (isRAC
                        && !MoveDatabaseHelper.isInstancesRunningFromSameOracleHome(moveDatabaseSettings.getTargetOracleHome(),
                                dbSettings)) {
                    logger.log(Level.INFO,
                            "Not all instances are running from the target oracle home. Skipping the utlfixdirs sql run");
                    return Status.IGNORED;
                }
                DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
                        dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                if (!dbInfo.isDatabaseOpen()) {
                    logger.log(Level.INFO, "Database is not open. Skipping the utlfixdirs sql run");
                    return Status.IGNORED;
                }
                // For a CDB the PDBs are opened first, and the same skip list goes to both this
                // call and runSQLScript.
                if (dbSettings.isCDB()) {
                    MoveDatabaseHelper.openAllPDBs(dbInfo, moveDatabaseSettings.getSkipPDBs());
                }
                String utlFixDirSQL = String.format(SQLCommandConstants.UTLFIXDIRS_SQL, dbSettings.getOracleHome());
                DBUtil.runSQLScript(dbSettings, utlFixDirSQL, moveDatabaseSettings.getSkipPDBs());
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * Performs no checks; this step always reports IGNORED.
     */
    private Status validateDatabasePostMoveOperation(DBConfigToolSettings dbConfigToolSettings) {
        return Status.IGNORED;
    }

    /**
     * For a CDB it applies the open modes from the PDB settings, passing a RAC flag that is true
     * for every non-SI type. For an SI database it removes the source spfile and password file
     * once the target home holds its own copy, then records the target paths as the source paths.
     * Missing settings give FAILED instead of an exception.
     */
    private Status finalizeDatabaseMove(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                if (dbSettings.isCDB()) {
                    // Update the default open mode after the move.
                    boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI
                            ? true
                            : false;
                    DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
                            dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                    PDBUtil.changePDBsOpenMode(dbInfo, dbSettings.getPdbSettings(), isRAC);
                }
                if (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI) {
                    InstanceEntryManipulator targetIEM = InstanceEntryManager
                            .getInstanceEntryManipulator(moveDatabaseSettings.getTargetOracleHome());
                    String sid = dbSettings.getSid();
                    String sourceSPFile = moveDatabaseSettings.getSourceSPFile();
                    // Only file-system paths are handled; ASM and ExaScale files are left in place
                    // and their recorded path is unchanged.
                    if (!DBStorageLocationHelper.isASMPath(sourceSPFile)
                            && !DBStorageLocationHelper.isExaScalePath(sourceSPFile)) {
                        deleteSourceFileIfTargetFileExists(sourceSPFile, targetIEM.getSPFile(sid));
                        // The target path is recorded even when deletion was skipped, so a later
                        // run compares the target with itself and deletes nothing.
                        moveDatabaseSettings.setSourceSPFile(targetIEM.getSPFile(sid));
                    } else {
                        logger.log(Level.INFO, "Storage type is not FS. No need to delete the source spfile");
                    }
                    String sourcePasswordFile = moveDatabaseSettings.getSourcePasswordFile();
                    if (!DBStorageLocationHelper.isASMPath(sourcePasswordFile)
                            && !DBStorageLocationHelper.isExaScalePath(sourcePasswordFile)) {
                        // Same rule as the spfile, using the SID's password file in the target
                        // home.
                        deleteSourceFileIfTargetFileExists(sourcePasswordFile, targetIEM.getPasswordFile(sid));
                        moveDatabaseSettings.setSourcePasswordFile(targetIEM.getPasswordFile(sid));
                    } else {
                        logger.log(Level.INFO, "Source passwd file path " + sourcePasswordFile + " is not on FS");
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * Deletes sourceFile only when it differs from targetFile, targetFile exists and sourceFile
     * exists. For example, with source /a/f and target /b/f: if /b/f is present, /a/f is deleted
     * when present; if /b/f is missing, /a/f is kept. A null or empty source only logs.
     */
    private void deleteSourceFileIfTargetFileExists(String sourceFile, String targetFile) {
        if (sourceFile != null && !sourceFile.isEmpty()) {
            OsUtils osUtils = OsUtilsBase.getOsUtils();
            // Checked first so that a source already pointing at the target location is not
            // deleted as if it were a separate copy.
            if (osUtils.isSamePath(sourceFile, targetFile)) {
                logger.log(Level.INFO, "Source file path" + sourceFile + " is same as target file path " + targetFile
                        + " No need to delete");
            } else if (OsUtilsBase.isFilePresent(targetFile)) {
                if (OsUtilsBase.isFilePresent(sourceFile)) {
                    logger.log(Level.INFO, "Deleting the source file " + sourceFile);
                    osUtils.deleteFile(sourceFile);
                }
            } else {
                logger.log(Level.INFO,
                        "Target file " + targetFile + " is missing. Not deleting the file " + sourceFile);
            }
        } else {
            logger.log(Level.INFO, "Source Spfile not found, skipping deletion");
        }
    }

    /**
     * Step names accepted as job ids. A new step needs a constant here and a case in execImpl, and
     * canRunJob matches some of these names by lower-case substring.
     */
    public static enum PostDatabaseMoveChildJob {
        UPDATE_DBA_DIRECTORIES, POST_DATABASE_MOVE_VALIDATION, FINALIZE_DATABASE_MOVE, ENABLE_CLUSTER_DATABASE, RESTART_DATABASE, ENABLE_TWO_STAGE_PATCHES_POST_MOVE;

        /**
         * Returns the constant whose name equals the upper-cased job name, or null when none
         * matches; the IllegalArgumentException from valueOf is caught and only logged.
         */
        public static PostDatabaseMoveChildJob parse(String job) {
            PostDatabaseMoveChildJob postDatabaseMoveChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    postDatabaseMoveChildJob = PostDatabaseMoveChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                            "Job " + jobName + " definition not found at PostDatabaseMoveChildJob.");
                }
            }
            return postDatabaseMoveChildJob;
        }
    }

    /**
     * Decides before execution whether this step runs at all. If the setup bean cannot be loaded
     * it answers true and leaves the outcome to execImpl. Restart and cluster-flag steps are
     * skipped unless an upgrade-mode start or a timezone upgrade is required, and the two-stage
     * patch step is skipped unless the target enables it, the same conditions those handlers test.
     */
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings = null;
        try {
            dbConfigToolSettings = this.getSetupBean();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return true;
        }
        this.getJobContext();
        String jobName = this.getId().toString().toLowerCase();
        if (dbConfigToolSettings != null) {
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
                    .getMoveDatabaseSettings();
            // Matching is by substring of the lower-cased id, so an id such as restart_database_2
            // also matches.
            if (jobName.contains(PostDatabaseMoveChildJob.RESTART_DATABASE.toString().toLowerCase())
                    || jobName.toLowerCase()
                            .contains(PostDatabaseMoveChildJob.ENABLE_CLUSTER_DATABASE.toString().toLowerCase())) {
                if (!moveDatabaseSettings.isDBRequiredToStartInUpgradeMode()
                        && moveDatabaseSettings.getUpgradeTimezone() != BooleanType.TRUE) {
                    return false;
                }
            }
            // Read for every job id, but it only decides the two-stage patch step.
            boolean isTargetEnableTwoStagePatches = moveDatabaseSettings.isTargetEnableTwoStagePatches();
            if (jobName.contains(PostDatabaseMoveChildJob.ENABLE_TWO_STAGE_PATCHES_POST_MOVE.toString().toLowerCase())
                    && !isTargetEnableTwoStagePatches) {
                return false;
            }
        }
        return true;
    }
}
