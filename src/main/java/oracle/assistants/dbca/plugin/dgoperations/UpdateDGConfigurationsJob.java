/*
 * Runs one step of a Data Guard reconfiguration, picked by turning the current job's id into an
 * UpdateDGConfigurationsChildJob constant. canRunJob checks the Data Guard settings to decide
 * whether that step has any work to do. execImpl opens a DBInfo connection to the source database,
 * wraps it in DataGuardInfo and hands it to the helper for that step, closing the connection
 * whether or not the step throws. Helpers return a Status that execImpl records with setStatus,
 * and hard failures leave as AssistantException, which skips setStatus.
 */
package oracle.assistants.dbca.plugin.dgoperations;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.bean.enums.StandbyDGType;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.assistants.dbca.util.FastStartFailoverOptions;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/**
 * One instance handles whichever child job the context reports as current, and it keeps no
 * instance state, so every call reads the settings bean and job id afresh.
 */
public class UpdateDGConfigurationsJob
extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>{

    private static Logger logger = Logger.getLogger(UpdateDGConfigurationsJob.class.getName());

    /**
     * Passed as the first argument of isDataGuardBrokerAvailable in startApplyService, next to the
     * fixed value 10.
     */
    private static int CHECK_DATA_GUARD_BROKER_AVAILABILITY_RETRIES = 30;

    public UpdateDGConfigurationsJob(JobContext jobContext, JobStatus jobStatus, String description)
    {
        super(jobContext,jobStatus,description);
    }

    /**
     * Runs the whole job again through call(), so a retried step reconnects and repeats its full
     * action from the start rather than resuming.
     */
    public void retry() throws Exception {
        call();
    }

    /**
     * Returns false when the setup bean cannot be loaded or when the setting a step depends on is
     * absent. For example, a job id of update_protection_mode with a null protection mode is
     * skipped, while any step not named in the checks below always runs.
     */
    public boolean canRunJob(){
        DBConfigToolSettings dbConfigToolSettings = null;
        try {
            dbConfigToolSettings = getSetupBean();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.", e);
            return false;
        }

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        // parse uppercases this id, so a lowercase id such as stop_database still matches its
        // constant.
        String jobName = job.getId().toString();

        UpdateDGConfigurationsChildJob updateDGJob = UpdateDGConfigurationsChildJob.parse(jobName);

        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DataGuardProtectionMode newDGProtectionMode = dgConfigSettings.getDgProtectionMode();
        DGTransportMode newDGTransportMode = dgConfigSettings.getStandbyTransportMode();
        StandbyDGType standbyDGTypeToConvert=dgConfigSettings.getStandbyDgTypeToConvert();
        boolean isFSFOEnabled = dgConfigSettings.isFastStartFailoverEnabled();

        if ((updateDGJob.equals(UpdateDGConfigurationsChildJob.UPDATE_TRANSPORT_MODE))
                && newDGTransportMode == null){
            return false;
        }

        if ((updateDGJob.equals(UpdateDGConfigurationsChildJob.UPDATE_PROTECTION_MODE))
                && newDGProtectionMode == null){
            return false;
        }

        // These five steps stop apply, restart the database with a new start option and resume
        // apply, so all of them depend on a standby conversion type being set.
        if ((updateDGJob.equals(UpdateDGConfigurationsChildJob.STOP_APPLY_SERVICE))
                ||(updateDGJob.equals(UpdateDGConfigurationsChildJob.STOP_DATABASE))
                ||(updateDGJob.equals(UpdateDGConfigurationsChildJob.MODIFY_DATABASE_START_OPTION))
                ||(updateDGJob.equals(UpdateDGConfigurationsChildJob.START_DATABASE))
                ||(updateDGJob.equals(UpdateDGConfigurationsChildJob.START_APPLY_SERVICE))
                ){
            if(standbyDGTypeToConvert == null){
                // without a standby type to convert to, these jobs have nothing to do
                return false;
            }
        }

        // Both FSFO steps are gated on the same flag, so the disable and the later enable either
        // both run or are both skipped.
        if((updateDGJob.equals(UpdateDGConfigurationsChildJob.DISABLE_FAST_START_FAILOVER))
                ||(updateDGJob.equals(UpdateDGConfigurationsChildJob.ENABLE_FAST_START_FAILOVER))){
            // if FSFO is already disabled this job is going to do nothing
            if(!isFSFOEnabled){
                return false;
            }
        }

        return true;
    }


    /**
     * The return value is always true, and the real outcome is passed through setStatus. When the
     * setup bean is null nothing runs and no status is set.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        if(null != dbConfigToolSettings){
            UpdateDGConfigurationsChildJob childJob = UpdateDGConfigurationsChildJob.parse(jobName);
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            DataGuardProtectionMode newDGProtectionMode = dgConfigSettings.getDgProtectionMode();
            DGTransportMode newDGTransportMode = dgConfigSettings.getStandbyTransportMode();

            // Starts as SUCCEEDED, so the two FSFO branches and the default branch, which never
            // assign it, report success unless they throw.
            Status jobStatus = Status.SUCCEEDED;

            logger.log(Level.INFO,String.format("\n---------- START OF JOB %s ----------\n",jobName));
            DBInfo dbInfo = null;
            try {
                // Connects as the SYSDBA user with the SYS password before dispatching, even for
                // MODIFY_DATABASE_START_OPTION, which never uses this connection.
                dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
                DataGuardInfo dgInfo;
                dgInfo= new DataGuardInfo(dbInfo);
                // parse returns null for an id matching no constant, and that case is marked
                // FAILED instead of throwing.
                if(null != childJob){
                    logger.log(Level.INFO,"Processing job : " + jobName);
                    switch(childJob){
                        case DISABLE_FAST_START_FAILOVER :
                            dgInfo.updateFastStartFailover(FastStartFailoverOptions.DISABLE);
                            break;
                        case UPDATE_TRANSPORT_MODE:
                            jobStatus = updateTransportMode(dbConfigSettings,dgInfo,newDGTransportMode);
                            break;
                        case UPDATE_PROTECTION_MODE:
                            jobStatus = updateProtectionMode(dbConfigSettings, newDGProtectionMode, newDGTransportMode, dgInfo);
                            break;
                        case ENABLE_FAST_START_FAILOVER :
                            dgInfo.updateFastStartFailover(FastStartFailoverOptions.ENABLE);
                            break;
                        case STOP_APPLY_SERVICE :
                            jobStatus = stopApplyService(dgInfo);
                            break;
                        case STOP_DATABASE:
                            jobStatus = stopDatabase(dbConfigSettings, dbInfo);
                            break;
                        case MODIFY_DATABASE_START_OPTION:
                            jobStatus = modifyDatabaseStartOption(dbSettings,dgConfigSettings.getStandbyDgTypeToConvert());
                            break;
                        case START_DATABASE:
                            jobStatus = startDatabase(dbConfigSettings, dbInfo, dgConfigSettings.getStandbyDgTypeToConvert());
                            break;
                        case START_APPLY_SERVICE:
                            jobStatus = startApplyService(dbSettings,dgInfo);
                            break;
                        default :
                            break;
                    }
                }
                else{
                    logger.severe(jobName  + " does not exist");
                    jobStatus = Status.FAILED;
                }
            } finally {
                // Runs on both success and exception. Because setStatus comes after this block, an
                // exception from a helper leaves the status unset and propagates to the caller.
                if (dbInfo != null) {
                    dbInfo.closeSQLConnection();
                }
            }
            setStatus(jobStatus);
        }
        // Reached only when no exception escaped, so a failed step has no end marker in the log.
        logger.log(Level.INFO,String.format("\n---------- END OF JOB %s ----------\n",jobName));
        return true;
    }

    /**
     * Opens the database by default, and only a conversion to DG mounts it instead. A
     * single-instance database that needs HA registration still takes the cluster path, because
     * either condition selects startRacDatabase.
     */
    private Status startDatabase(DBConfigSettings dbConfigSettings, DBInfo dbInfo,StandbyDGType standbyDGTypeToConvert) throws AssistantException {
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
        // Any config type other than SI counts as RAC here.
        boolean isTargetRAC = !(targetDBSettings.getDbConfigType() == DBConfigType.SI);
        boolean isHARegistrationRequired = dbConfigSettings.isHaRegistrationRequired();
        StartOptions[] startOptions = new StartOptions[]{StartOptions.OPEN};
        if (standbyDGTypeToConvert == StandbyDGType.DG) {
            startOptions= new StartOptions[]{StartOptions.MOUNT};
        }

        if (isTargetRAC || isHARegistrationRequired) {
            restoreFromServiceHelper.startRacDatabase(targetDBSettings, dbInfo, startOptions);
            logger.log(Level.INFO, "DBResource started");
        } else {
            restoreFromServiceHelper.startSIDatabase(dbInfo, startOptions);
            logger.log(Level.INFO, "Datbase started");
        }
        return Status.SUCCEEDED;
    }

    /**
     * Tries an IMMEDIATE shutdown first and falls back to ABORT only on AssistantException. If the
     * abort also fails, its exception propagates to execImpl.
     */
    private Status stopDatabase(DBConfigSettings dbConfigSettings, DBInfo dbInfo) throws AssistantException {
        RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
        StopOptions[] stopOptions = new StopOptions[]{StopOptions.IMMEDIATE};
        try {
            restoreFromServiceHelper.stopDatabase(dbConfigSettings, dbInfo, stopOptions);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Stopping standby database failed", e);
            logger.log(Level.INFO, "Trying abort...");
            stopOptions = new StopOptions[]{StopOptions.ABORT};
            restoreFromServiceHelper.stopDatabase(dbConfigSettings, dbInfo, stopOptions);
        }
        return Status.SUCCEEDED;
    }

    /**
     * Waits for the broker before turning redo apply on. For a cluster database, the node list and
     * instance names are passed to the check, while a single-instance database passes null for
     * both.
     */
    private Status startApplyService(DBSettings dbSettings, DataGuardInfo dgInfo) throws AssistantException {
        List<String> nodes = null;
        String[] instanceNames = null;
        if(dbSettings.getDbConfigType() != DBConfigType.SI){
            nodes = dbSettings.getRacDBSettings().getRacNodesList();
            instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
            logger.log(Level.INFO,"nodes "+String.join(",", nodes)+" instances "+String.join(",", instanceNames));
        }
        if(! dgInfo.isDataGuardBrokerAvailable(CHECK_DATA_GUARD_BROKER_AVAILABILITY_RETRIES,
                10,nodes ,instanceNames)){
            // A broker that never becomes available fails the step with this code, carrying the
            // dg_broker_start argument, and apply is not attempted.
            throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, new Object[]{"dg_broker_start"});
        }
        try {
            dgInfo.setApplyPropertyState(DataGuardOptions.ON);
        } catch (AssistantException | ExecutionException e) {
            // Both checked failures from setting the apply state are reported under the single
            // enable-redo-apply error code, keeping the cause.
            throw new AssistantException(e,DBCAErrorCode.ENABLE_REDO_APPLY_FAILED_ERR, new Object[]{});
        }
        return Status.SUCCEEDED;
    }

    private Status modifyDatabaseStartOption(DBSettings dbSettings,StandbyDGType standbyDGTypeToConvert) throws AssistantException {
        // Only ADG maps to OPEN, so DG and any other value register MOUNT. This differs from
        // startDatabase, where only DG maps to MOUNT.
        StartOptions startOption = ((standbyDGTypeToConvert==StandbyDGType.ADG) ? StartOptions.OPEN : StartOptions.MOUNT);
        CRSInfo crsInfo = CRSInfo.getInstance();
        // The start option lives in the cluster resource, so without HA or CRS there is nothing to
        // update and the step reports IGNORED rather than failing.
        if(crsInfo.isHAConfigured() || crsInfo.isCRSConfigured()){
            try {
                HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                haDBUtils.setStartOption(startOption);
            } catch (SoftwareModuleException | NotExistsException e) {
                // The error carries the option name and the source database so the failed resource
                // can be identified.
                throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_UPDATE_DB_START_OPTION_ERR, new Object[]{startOption.name(), dbSettings.getSourceDB()});
            }
        } else {
            logger.log(Level.INFO, "HA/CRS is not configured. Ignoring the database resource update");
            return Status.IGNORED;
        }
        return Status.SUCCEEDED;
    }

    /**
     * Turns redo apply off through the broker. Either checked failure is wrapped under the
     * disable-redo-apply code with its cause.
     */
    private Status stopApplyService(DataGuardInfo dgInfo) throws AssistantException {
        try {
            dgInfo.setApplyPropertyState(DataGuardOptions.OFF);
        } catch (AssistantException | ExecutionException e) {
            throw new AssistantException(e,DBCAErrorCode.DISABLE_REDO_APPLY_FAILED_ERR, new Object[]{});
        }
        return Status.SUCCEEDED;
    }

    /**
     * Skips all work and still reports SUCCEEDED when the database unique name is null or empty.
     * The local update is explicit, so it either returns true or throws.
     */
    private Status updateTransportMode(DBConfigSettings dbConfigSettings,DataGuardInfo dgInfo,DGTransportMode newDGTransportMode) throws AssistantException {
        logger.log(Level.FINEST,"updateTransportMode method begin");
        // check Tranport mode and set
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        String dbUnqName = dbSettings.getDBUniqueName();
        if(dbUnqName != null && ! dbUnqName.isEmpty()){
            boolean isTransportModeUpdated = updateTransportMode(dgInfo, dbUnqName,newDGTransportMode,true);
            if(isTransportModeUpdated){
                // On a standby with the update-primary flag set, the same mode is then applied to
                // the primary, whose name comes from the source database settings.
                if((dbSettings.getDatabaseRole() == DatabaseRole.STANDBY)
                        && dgConfigSettings.isUpdatePrimaryDBTransportMode()){
                    logger.log(Level.INFO,"Updating transport mode on primary to" +newDGTransportMode +
                            " as updatePrimaryDBTransport mode is "+dgConfigSettings.isUpdatePrimaryDBTransportMode());
                    String primaryDBUniqName = dbConfigSettings.getSourceDbSettings().getSourceDB();
                    if(primaryDBUniqName != null && ! primaryDBUniqName.isEmpty()){
                        updateTransportMode(dgInfo, primaryDBUniqName,newDGTransportMode,true);
                    }
                }
            }
        }
        return Status.SUCCEEDED;
    }

    /**
     * Returns true when DataGuardInfo reports success. On a false result or any exception it logs
     * the problem, then either throws UNABLE_TO_UPDATE_TRANSPORT_MODE_ERR in explicit mode or
     * returns false in best-effort mode.
     */
    private boolean updateTransportMode(DataGuardInfo dgInfo, String dbUnqName,
            DGTransportMode newDGTransportMode, boolean isExplicitUpdate) throws AssistantException {
        try {
            if (dgInfo.setDGTransportMode(dbUnqName, newDGTransportMode)){
                return true;
            }
            logger.log(Level.SEVERE,"Failed to update transport mode, " + newDGTransportMode+ " on database ," + dbUnqName);
            if(isExplicitUpdate){
                // This throw is inside the try, so the catch below also receives it, logs the
                // failure a second time and throws it again wrapped in a new exception with the
                // same code.
                throw new AssistantException(DBCAErrorCode.UNABLE_TO_UPDATE_TRANSPORT_MODE_ERR, new Object[] {newDGTransportMode});
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE,"Failed to update transport mode, " + newDGTransportMode+ " on database ," + dbUnqName,e);
            if(isExplicitUpdate){
                throw new AssistantException(e,DBCAErrorCode.UNABLE_TO_UPDATE_TRANSPORT_MODE_ERR, new Object[] {newDGTransportMode});
            }
        }
        return false;
    }

    /**
     * Sets the protection mode on this database, which throws on failure, then makes a best-effort
     * switch to SYNC for any mode other than MAX_PERFORMANCE. Example: a standby moved to
     * MAX_PROTECTION switches its primary to SYNC, a primary moved to MAX_AVAILABILITY with no
     * transport mode requested switches itself, and a primary with a requested transport mode is
     * left alone.
     */
    public  Status updateProtectionMode(DBConfigSettings dbConfigSettings,
            DataGuardProtectionMode newDGProtectionMode,DGTransportMode newDGTransportMode,
            DataGuardInfo dgInfo) throws AssistantException {
        logger.log(Level.FINEST,"updateProtectionMode method begin");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbUnqName = dbSettings.getDBUniqueName();
        // An empty or null unique name skips every change and still reports SUCCEEDED.
        if(dbUnqName != null && ! dbUnqName.isEmpty()){
            updateProtectionMode(dgInfo, dbUnqName,newDGProtectionMode);
            //If Current protection mode is Max protection / Max Availability 
            // 1.Update Primary DB to SYNC  
            if(newDGProtectionMode != DataGuardProtectionMode.MAX_PERFORMANCE){
                logger.log(Level.INFO,"Current protection mode " +newDGProtectionMode+", updating primary database transport mode to SYNC.");
                if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY){
                    String primaryDBUniqName = dbConfigSettings.getSourceDbSettings().getSourceDB();
                    if(primaryDBUniqName != null && ! primaryDBUniqName.isEmpty()){
                        // Passes false, so a failure to switch the primary is only logged and the
                        // protection-mode step still succeeds.
                        updateTransportMode(dgInfo, primaryDBUniqName,DGTransportMode.SYNC,false);
                    }
                } else if(dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY && newDGTransportMode == null) {
                    updateTransportMode(dgInfo, dbUnqName,DGTransportMode.SYNC,false);
                }
            }
        }

        return Status.SUCCEEDED;
    }

    /**
     * Any failure, including a false result, surfaces as UNABLE_TO_UPDATE_PROTECTION_MODE_ERR. As
     * with the transport mode, the exception thrown on a false result is caught, logged again and
     * wrapped again.
     */
    private void updateProtectionMode(DataGuardInfo dgInfo, String dbUnqName,DataGuardProtectionMode newDGProtectionMode) throws AssistantException {
        try {
            if (!dgInfo.setDGProtectionMode(dbUnqName, newDGProtectionMode)){
                logger.log(Level.SEVERE,"Failed to update protection mode," + newDGProtectionMode);
                throw new AssistantException(DBCAErrorCode.UNABLE_TO_UPDATE_PROTECTION_MODE_ERR, new Object[]{newDGProtectionMode});
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE,"Failed to update protection mode," + newDGProtectionMode,e);
            throw new AssistantException(e,DBCAErrorCode.UNABLE_TO_UPDATE_PROTECTION_MODE_ERR, new Object[]{newDGProtectionMode});
        }
    }


    /**
     * Constant names must equal the job ids apart from case, because parse looks them up with
     * valueOf.
     */
    public enum UpdateDGConfigurationsChildJob{
        DISABLE_FAST_START_FAILOVER,
        UPDATE_TRANSPORT_MODE,
        UPDATE_PROTECTION_MODE,
        ENABLE_FAST_START_FAILOVER,
        STOP_APPLY_SERVICE,
        STOP_DATABASE,
        MODIFY_DATABASE_START_OPTION,
        START_DATABASE,
        START_APPLY_SERVICE;

        /**
         * Returns null when the name matches no child job.
         */
        public static UpdateDGConfigurationsChildJob parse(String job) {

            UpdateDGConfigurationsChildJob childJob = null;
            // valueOf matches exact names only, so the id is uppercased first, which turns
            // Start_Database into START_DATABASE.
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try{
                    // An unknown name such as STOP_DB makes valueOf throw
                    // IllegalArgumentException. The catch logs a warning, and childJob stays null.
                    childJob = UpdateDGConfigurationsChildJob.valueOf(jobName);
                }catch(Exception e){
                    logger.log(Level.WARNING,("Job " + jobName + " definition not found at UpdateDGConfigurationsChildJob."),e);
                }
            }
            return childJob;
        }
    }
}
