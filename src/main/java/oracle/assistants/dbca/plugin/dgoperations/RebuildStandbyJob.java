/*
 * Runs one step of a standby rebuild per invocation: the current job's id is mapped to a
 * RebuildStandbyChildJob constant and execImpl dispatches to the matching operation on the
 * standby. The operations are stopping or starting redo apply, restarting in mount or read-only
 * mode, RMAN restore and recover from service, clearing redo logs, broker reconfiguration and a
 * clusterware role update. canRunJob reads the recorded status of the RECOVER_STANDBY_DATABASE
 * step. If that step ended SUCCEEDED_PARTIALLY, the restore-from-service steps run; otherwise the
 * clear-redo and restart-in-mount steps run instead. Each execImpl call opens its own SYSDBA
 * connection to the standby and closes it before recording the step's Status through setStatus.
 */
package oracle.assistants.dbca.plugin.dgoperations;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGStandbySettings;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.duplicatedb.ConfigureDataGuardJob;
import oracle.assistants.dbca.plugin.duplicatedb.RestoreFromServiceJob;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.pilot.bean.JobType;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Each instance handles whichever child job is current in its JobContext, so one class serves
 * every constant of the nested enum.
 */
public class RebuildStandbyJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    private static Logger logger = Logger.getLogger(RebuildStandbyJob.class.getName());
    /**
     * Shared helper for the restart, stop and recover-from-service steps; it is taken once per job
     * object from getInstance.
     */
    RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();

    /**
     * Constants are matched against job ids after upper-casing, so the order here has no effect on
     * dispatch; only the names must match the ids.
     */
    public enum RebuildStandbyChildJob {
        STOP_MRP,
        START_DB_IN_MOUNT,
        RECOVER_STANDBY_DATABASE,
        CLEAR_REDO_LOGS,
        RESTART_STANDBY_IN_MOUNT,
        RESTORE_CONTROL_FILE,
        RESTORE_DB_FROM_SERVICE,
        RESTORE_DATAFILES_WITH_NEW_SCN,
        RECOVER_DB_FROM_SERVICE,
        CONFIGURE_SNAPSHOT_CONTROL_FILE_IN_STANDBY,
        CLEAR_REDOLOGS_IN_STANDBY,
        DELETE_STANDBY_FROM_DG_CONFIGURATION,
        ADD_STANDBY_TO_DG_CONFIGURATION,
        PERFORM_REDO_SYNC,
        RECOVER_UNTIL_CONSISTANT,
        ENABLE_FLASHBACK,
        UPDATE_DATABASE_ROLE,
        START_STANDBY_IN_READ_ONLY,
        START_MRP;

        /**
         * Returns null for a null, empty or unknown id instead of throwing. For example "stop_mrp"
         * gives STOP_MRP, while "foo" makes valueOf throw, which is logged at INFO and yields
         * null.
         */
        public static RebuildStandbyChildJob parse (String job) {
            RebuildStandbyChildJob rollForwardStandbyChildJob = null;
            if(job != null && !job.isEmpty()) {
                try {
                    rollForwardStandbyChildJob = RebuildStandbyChildJob.valueOf(job.toUpperCase());
                } catch(Exception e) {
                    logger.log(Level.INFO, "Job " + job + " definition not found at RebuildStandbyChildJob.");
                }
            }
            return rollForwardStandbyChildJob;
        }
    }

    public RebuildStandbyJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);

    }

    /**
     * Repeats the step by going back through call(); the step's inputs are re-read from the setup
     * bean and job context on each run.
     */
    public void retry() throws Exception {
        call();
    }

    /**
     * Decides whether the current step runs. It answers false when the setup bean cannot be loaded
     * or the gating below rejects the step, and true for any id the enum does not know.
     */
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings=null;
        try {
                dbConfigToolSettings = getSetupBean();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.", e);
            return false;
        }
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DBSettings targetStandbySettings = dbConfigSettings.getDbSettings();
        List<DGStandbySettings> dgStandbys = dgConfigSettings.getDgStandbys();
        // The target's source DB name is the standby's identity; isActiveDG compares it with each
        // configured standby's unique name.
        String targetStandbyDB = targetStandbySettings.getSourceDB();

        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        boolean status = true;
        RebuildStandbyChildJob childJob = RebuildStandbyChildJob.parse(jobName);
        // Ids outside the enum are not blocked here; execImpl later marks them IGNORED.
        if (childJob == null) {
            return status;
        }
        switch(childJob) {
            // A read-only open is done only for a standby configured with Active Data Guard;
            // otherwise the step is skipped.
            case START_STANDBY_IN_READ_ONLY:
                status = isActiveDG(dgStandbys, targetStandbyDB);
                break;

            // These run only when recovery did not end SUCCEEDED_PARTIALLY. That covers SUCCEEDED,
            // FAILED, or no RECOVER_STANDBY_DATABASE job found.
            case CLEAR_REDO_LOGS:
            case RESTART_STANDBY_IN_MOUNT:
                status = !isRecoverStandbyDatabaseJobFailed(jobContext.getJobs());
                break;
            // This group uses the opposite test, so after recovery exactly one path runs. For
            // example, a SUCCEEDED_PARTIALLY recovery skips CLEAR_REDO_LOGS and runs
            // RESTORE_CONTROL_FILE through ADD_STANDBY_TO_DG_CONFIGURATION.
            case RESTORE_CONTROL_FILE:
            case RESTORE_DB_FROM_SERVICE:
            case RESTORE_DATAFILES_WITH_NEW_SCN:
            case RECOVER_DB_FROM_SERVICE:
            case CONFIGURE_SNAPSHOT_CONTROL_FILE_IN_STANDBY:
            case CLEAR_REDOLOGS_IN_STANDBY:
            case DELETE_STANDBY_FROM_DG_CONFIGURATION:
            case ADD_STANDBY_TO_DG_CONFIGURATION:
                status = isRecoverStandbyDatabaseJobFailed(jobContext.getJobs());
                break;
            // Every other step, including STOP_MRP and START_MRP, always runs.
            default:
                break;
        }
        return status;
    }

    /**
     * Executes the current step against the standby and returns true whenever no exception
     * escapes. The step's real outcome is reported only through setStatus.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = null;
        dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job= jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // Starts as SUCCEEDED; branches whose helpers return nothing leave it unchanged, so their
        // failures show up only as exceptions.
        Status jobStatus = Status.SUCCEEDED;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        RebuildStandbyChildJob rebuildStandbyChildJob = RebuildStandbyChildJob.parse(jobName);
        DBInfo dbInfo = null;
		StartOptions[] startOptions=null;
        StopOptions[] stopOptions=null;
        RMANEngine rmanEngine=null;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        try
        {
            // Connects as SYSDBA with the SYS password to the database named in the target
            // settings, which is the standby. The DataGuardInfo below reuses this connection for
            // the broker steps.
            dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                    dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                    dbSettings.getPassword(PasswordType.SYS_PASSWORD));
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            // A null constant means the id was not recognised, handled by the else branch as
            // IGNORED.
            if (rebuildStandbyChildJob != null) {
                switch (rebuildStandbyChildJob) {
                    case START_STANDBY_IN_READ_ONLY:
                        // Aborts the instance before reopening it read-only, so no clean shutdown
                        // is attempted.
                        startOptions=new StartOptions[1];
                        startOptions[0]=StartOptions.READONLY;
                        stopOptions=new StopOptions[1];
                        stopOptions[0]=StopOptions.ABORT;
                        restoreFromServiceHelper.restartDatabase(dbConfigSettings, dbInfo, stopOptions, startOptions);
                        break;
                    case CLEAR_REDO_LOGS:
                        clearRedologsInStandby(dbInfo);
                        break;
                    case RESTART_STANDBY_IN_MOUNT:
                        startOptions=new StartOptions[1];
                        startOptions[0]=StartOptions.MOUNT;
                        // Only a MOUNT start option is given; no stop options are passed for this
                        // restart.
                        restoreFromServiceHelper.restartDatabase(dbConfigSettings, dbInfo, null, startOptions);
                        break;
                    case RESTORE_CONTROL_FILE:
                        // Each RMAN step builds its own engine from the current settings; none is
                        // kept across steps.
                        rmanEngine=  RestoreFromServiceJob.getRmanEngine(dbConfigSettings);
                        jobStatus= RestoreFromServiceJob.restoreControleFile(dbConfigToolSettings, rmanEngine,dbInfo,false);
                        break;
                    case RESTORE_DB_FROM_SERVICE:
                        rmanEngine=  RestoreFromServiceJob.getRmanEngine(dbConfigSettings);
                        jobStatus= RestoreFromServiceJob.restoreDBFromService(dbConfigToolSettings, rmanEngine);
                        break;
                    case RESTORE_DATAFILES_WITH_NEW_SCN:
                        rmanEngine=  RestoreFromServiceJob.getRmanEngine(dbConfigSettings);
                        jobStatus= RestoreFromServiceJob.restoreMissedDatafilesWithNewSCN(dbConfigToolSettings, rmanEngine);
                        break;
                    case RECOVER_DB_FROM_SERVICE:
                        rmanEngine=  RestoreFromServiceJob.getRmanEngine(dbConfigSettings);
                        jobStatus= RestoreFromServiceJob.recoverDBFromService(dbConfigToolSettings,rmanEngine);
                        break;
                    case  CLEAR_REDOLOGS_IN_STANDBY:
                        clearRedologsInStandby(dbInfo);
                        break;
                    case  DELETE_STANDBY_FROM_DG_CONFIGURATION:
                        // The removal runs through the primary's broker. The primary's unique name
                        // is taken from the source DB settings, and the standby's name from the
                        // target settings.
                        removeStandbyFromDGConfiguration(dgInfo,dbSettings.getSourceDB(),primaryDBSettings.getSourceDB());
                        break;
                    case ADD_STANDBY_TO_DG_CONFIGURATION:
                        // Re-adds the standby by recreating the broker configuration from the
                        // current tool settings.
                        jobStatus = ConfigureDataGuardJob.createDGMGRLConfiguration(dbConfigToolSettings);
                        break;
                    case STOP_MRP:
                        jobStatus = stopApplyService(dbInfo);
                        break;

                    // Aborts the database, then starts it in MOUNT on the local cluster node only.
                    case START_DB_IN_MOUNT:
                        stopOptions=new StopOptions[1];
                        stopOptions[0]=StopOptions.ABORT;
                        restoreFromServiceHelper.stopDatabase(dbConfigSettings, dbInfo, stopOptions);
                        List<StartOptions> startOptionsList = new ArrayList<StartOptions>();
                        startOptionsList.add(StartOptions.MOUNT);
                        // A failed mount start is logged and swallowed, so this step still reports
                        // SUCCEEDED.
                        try{
                            DBUtil.startDatabaseInstanceOnNode(dbConfigSettings, CRSInfo.getInstance().getLocalNode(), startOptionsList, false);
                        } catch (Exception e) {
                            logger.log( Level.WARNING, "Unable to start db in mount mode in local node", e);
                        }
                        break;
                    case RECOVER_STANDBY_DATABASE:
                        // Can return SUCCEEDED_PARTIALLY; canRunJob reads that recorded status to
                        // choose the branch that follows.
                        jobStatus = recoverDatafiles(dbConfigToolSettings);
                        break;
                    case PERFORM_REDO_SYNC:
                        jobStatus = performRedoSync(dbConfigToolSettings, dgInfo);
                        break;
                    case RECOVER_UNTIL_CONSISTANT:
                        // Reports failure only by throwing; jobStatus stays SUCCEEDED when it
                        // returns.
                        recoverManagedStandby(dbConfigToolSettings);
                        break;
                    case  ENABLE_FLASHBACK:
                        ConfigureDataGuardJob.enableFlashbackInStandby(dbConfigToolSettings);
                        break;
                    case UPDATE_DATABASE_ROLE:
                        jobStatus = updateDatabaseRole(dbConfigSettings);
                        break;
                    case START_MRP:
                        jobStatus = startApplyService(dgInfo);
                        break;
                    default:
                        break;
                }
            } else {
                // An unrecognised id is not an error; the step is recorded as IGNORED.
                logger.log(Level.INFO, jobName + " does not exist.");
                jobStatus = Status.IGNORED;
            }
        }
        finally
        {
            // Closing in finally releases the connection even when a step throws. In that case the
            // setStatus call below is not reached.
            if(dbInfo != null)
                dbInfo.closeSQLConnection();
        }



        // The step's Status is recorded here; the Boolean returned is fixed at true.
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

        return true;
    }

    /**
     * Changes the clusterware resource role from PRIMARY to PHYSICAL_STANDBY. Any other role is
     * left alone and still counts as SUCCEEDED. A failure to read the role is raised as an error.
     */
    private Status updateDatabaseRole(DBConfigSettings dbConfigSettings) throws AssistantException {
        // FAILED is never returned; each path sets SUCCEEDED or IGNORED, or the method throws.
        Status status = Status.FAILED;
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBRole dbRole = null;
        HADatabaseUtils  haDBUtils = null;
        //we need to check whether the DB is RAC or SIHA.
        //In case of SIHA, the resource is updated only if user has selected HA registration option
        boolean isSIHA = (dbSettings.getDbConfigType()== DBConfigType.SI && dbConfigSettings.isHaRegistrationRequired()) ;
        // Any configuration type other than SI counts as a cluster database here.
        boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI) ;
        if(isRAC || isSIHA) {
            try {
                haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                dbRole = haDBUtils.getDatabaseRole();
            } catch (Exception e) {
                throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_UPDATE_DB_PROPERTY_ERR,
                        dbSettings.getSourceDB(), "role", DBRole.PHYSICAL_STANDBY.toString());
            }
            // Only a PRIMARY role is rewritten. For example, a resource already at
            // PHYSICAL_STANDBY is left as is and still yields SUCCEEDED.
            if (dbRole != null && dbRole == DBRole.PRIMARY) {
                try {
                    haDBUtils.setDatabaseRole(DBRole.PHYSICAL_STANDBY);
                } catch (Exception e) {
                    throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_UPDATE_DB_PROPERTY_ERR,
                            dbSettings.getSourceDB(), "role", DBRole.PHYSICAL_STANDBY.toString());
                }
            }
            status = Status.SUCCEEDED;
        }
        else {
            logger.log(Level.INFO, "HA/CRS is not configured. Ignoring the database resource update");
            // A single instance without HA registration has no resource to update, so the step is
            // IGNORED rather than failed.
            status = Status.IGNORED;
        }
        return status;
    }


    /**
     * Searches the job tree for RECOVER_STANDBY_DATABASE and reports true only when it ended
     * SUCCEEDED_PARTIALLY. A null or empty list gives false.
     */
    private boolean isRecoverStandbyDatabaseJobFailed(List<JobSettings> jobsList) {

        RebuildStandbyChildJob childJob = null;
        String jobName = null;
        Status jobStatus = null;

        if(jobsList != null && !jobsList.isEmpty()) {
            for (JobSettings job : jobsList) {
                if(job != null) {
                    if(job.getType() != null && job.getType() == JobType.COMPOSITE_JOB) {
                        // The first composite job reached decides the answer from its children
                        // alone; jobs listed after it in the same list are not examined.
                        return isRecoverStandbyDatabaseJobFailed(job.getChildJobs());
                    } else {
                        jobName = job.getId().toString();
                        childJob = RebuildStandbyChildJob.parse(jobName);
                        if(childJob != null && childJob == RebuildStandbyChildJob.RECOVER_STANDBY_DATABASE) {
                            jobStatus = job.getStatus();
                            if(jobStatus != null) {
                                logger.log(Level.INFO, "recover standby database job status " + jobStatus.toString());
                                // FAILED or SUCCEEDED give false, so only a partial recovery
                                // switches to the restore-from-service path.
                                if(jobStatus == Status.SUCCEEDED_PARTIALLY) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Checks if activeDG was set for given standby db.
     *
     * @return true if activeDG is set for given standby db otherwise return false
     */
    private boolean isActiveDG(List<DGStandbySettings> dgStandbys,String targetStandbyDB) {
            if(dgStandbys != null && dgStandbys.size() > 0) {
                for (DGStandbySettings standbySettings : dgStandbys) {
                    // Unique names are compared ignoring case; the first matching standby with
                    // Active Data Guard set returns true.
                    if(standbySettings.getDbUniqueName().equalsIgnoreCase(targetStandbyDB) && standbySettings.isActiveDG()) {
                        return true;
                    }
                }
            }
        return false;
    }

    /**
     * Removes the standby from the broker configuration while connected to the primary, not to the
     * standby. Any failure, including one in looking up the primary, is raised as
     * UNABLE_TO_REMOVE_DATABASE_FROM_DG_CONFIGURATION_ERR.
     */
    private void removeStandbyFromDGConfiguration(DataGuardInfo dgInfo,String standbyUniqName,String primaryUniqName) throws AssistantException {
        DBInfo primaryDBInfoObj = null;
        DataGuardInfo primaryDGInfo = null;
        try{
            //get the primary db obj, based on primary unique name we get when registering standby.
            primaryDBInfoObj = dgInfo.getDbInfoObject(primaryUniqName);
            primaryDGInfo = new DataGuardInfo(primaryDBInfoObj);
            primaryDGInfo.deleteStandbyDatabaseFromDGConfiguration(standbyUniqName,20);
        } catch (Exception e) {
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_REMOVE_DATABASE_FROM_DG_CONFIGURATION_ERR,
                    standbyUniqName);
        }
    }

    /**
     * Clears every online redo log group listed in v$log, then every standby redo log group listed
     * in v$standby_log. Each block loops over the groups and issues a dynamic ALTER DATABASE CLEAR
     * LOGFILE GROUP; an empty view leaves its loop with nothing to do.
     */
    private void clearRedologsInStandby(DBInfo dbInfo) throws AssistantException {
        // clearing the redo logs in standby.
        logger.log(Level.INFO, "Clearing redologs in the standby database");
        dbInfo.executeSql("BEGIN\n"+
                "for log_cur in ( select group# group_no from v$log )\n"+
                "loop\n"+
                "execute immediate 'alter database clear logfile group '||log_cur.group_no;\n"+
                "end loop;\n"+
                "END;\n/\n");
        // The standby redo logs are cleared in a second block, so a failure in the first block
        // stops this one from running.
        logger.log(Level.INFO, "Clearing standby redologs (SRLs) in the standby database");
        dbInfo.executeSql("BEGIN\n"+
                "for log_cur in ( select group# group_no from v$standby_log )\n"+
                "loop\n"+
                "execute immediate 'alter database clear logfile group '||log_cur.group_no;\n"+
                "end loop;\n"+
                "END;\n/\n");
    }

    /**
     * Tries to recover the standby from the primary service. Any exception from the recovery is
     * turned into SUCCEEDED_PARTIALLY without being logged, and that status drives the gating in
     * canRunJob.
     */
    private Status recoverDatafiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, StepExecutionException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        RMANEngine rmanEngine  = null;
        // The engine comes from the helper here, while the RMAN steps in execImpl use
        // RestoreFromServiceJob.getRmanEngine. A failure here is outside the try below, so it
        // propagates rather than becoming a partial success.
        rmanEngine = restoreFromServiceHelper.getRmanEngine(dbConfigSettings);


        Status status = Status.SUCCEEDED;
        try {
            restoreFromServiceHelper.recoverStandbyDatabaseFromService(dbConfigToolSettings,rmanEngine);
        } catch (Exception e) {
            //if there is missing datafile archives in prod side, which cannot be restored with old scn then creating
            // the new db.
            status = Status.SUCCEEDED_PARTIALLY;
        }

        return status;
    }

    private void recoverManagedStandby(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Any status other than SUCCEEDED, IGNORED included, is turned into an error.
        Status status=ConfigureDataGuardJob.recoverManagedStandby(dbConfigToolSettings,3600L);
        if(status!=Status.SUCCEEDED){
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_BRING_STANDBY_TO_CONSISTENT_STATE_ERR);
        }
    }

    /*
     * Stops the apply service (MRP) to ensure no redo data is applied to the standby database.
     * This method checks if the MRP is running and then disables the apply property state.
     *
     * @param dbInfo the database information object
     * @return Status indicating the success or failure of the operation
     * @throws AssistantException if disabling the apply property state fails
     */
    private Status stopApplyService(DBInfo dbInfo) throws AssistantException {
        // The broker handle is built on the caller's connection, which stays open because execImpl
        // closes it later.
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        // Counts MRP processes across all instances through the gv$ view; the first row's text
        // holds the count.
        String[] result = dbInfo.executeQuery("select count(*) from gv$managed_standby where process like 'MRP%'");
        boolean mrpRunning = false;
        if(result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
            int mrpStatus = Integer.parseInt(result[0]);
            // Only a count of exactly 1 marks MRP as running. For example, 0 returns SUCCEEDED
            // without any broker call.
            if(mrpStatus == 1) {
                mrpRunning = true;
            }
        }
        if(!mrpRunning) {
            logger.log(Level.INFO, "MRP is not running.");
            return Status.SUCCEEDED;
        }
        try {
            dgInfo.setApplyPropertyState(DataGuardOptions.OFF);
        } catch (AssistantException | ExecutionException e) {
            throw new AssistantException(e, DBCAErrorCode.DISABLE_REDO_APPLY_FAILED_ERR);
        }
       return Status.SUCCEEDED;
    }

    /**
     * Performs redo synchronization between the primary and standby databases.
     * This method first verifies if the Data Guard broker is available and then proceeds to perform the redo sync operation.
     *
     * @param dbConfigToolSettings the settings for the database configuration tool, including connection details
     * @param dgInfo the Data Guard information object for the database
     * @return Status indicating the success or failure of the operation
     * @throws AssistantException if the Data Guard broker is not available or if any other error occurs
     * @throws ExecutionException if an execution error occurs during the operation
     */
    private Status performRedoSync(DBConfigToolSettings dbConfigToolSettings,DataGuardInfo dgInfo) throws AssistantException, ExecutionException {
        // A missing broker is reported with "dg_broker_start" as the message argument, before any
        // sync is attempted.
        if ( !dgInfo.isDataGuardBrokerAvailable(20, 10)) {
            throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, "dg_broker_start");
        }
        // The returned status comes straight from ConfigureDataGuardJob and is recorded unchanged
        // by execImpl.
        return ConfigureDataGuardJob.performRedoSync(dbConfigToolSettings);
    }

    /**
     * Starts the apply service (MRP) to ensure that redo data is applied to the standby database.
     * This method checks if the Data Guard broker is available and then sets the apply property state to ON.
     *
     * @param dgInfo the Data Guard information object for the database
     * @return Status indicating the success or failure of the operation
     * @throws AssistantException if the Data Guard broker is not available or if enabling the apply property state fails
     */

    private Status startApplyService(DataGuardInfo dgInfo) throws AssistantException {
        // Same broker check as performRedoSync; apply is not enabled unless the broker answers.
        if ( !dgInfo.isDataGuardBrokerAvailable(20, 10)) {
            throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, "dg_broker_start");
        }
        try {
            dgInfo.setApplyPropertyState(DataGuardOptions.ON);
        } catch (AssistantException | ExecutionException e) {
            throw new AssistantException( e,DBCAErrorCode.ENABLE_REDO_APPLY_FAILED_ERR);
        }
        return Status.SUCCEEDED;
    }


}
