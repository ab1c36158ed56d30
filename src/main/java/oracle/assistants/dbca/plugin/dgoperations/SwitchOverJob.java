/*
 * Runs one step of a Data Guard switchover each time the job executes. The step is the current
 * job's id parsed into a SwitchOverChildJob. canRunJob decides from the DG settings, the Oracle
 * home version and the target standby's Active DG flag whether that step applies. execImpl then
 * connects to the configured database and dispatches to the matching helper. All steps share the
 * DBConfigToolSettings bean, and UPDATE_DB_ROLES swaps the roles stored in it, so
 * setDBBlockChecking gives a different value depending on whether it runs before or after that
 * step. The AWR and transport mode helpers only log their failures, while the other helpers throw
 * AssistantException.
 */
package oracle.assistants.dbca.plugin.dgoperations;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGBrokerConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGStandbySettings;
import oracle.assistants.dbca.bean.enums.DGTraceLevel;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.Version;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Handles switchover and role reversal operations by invoking DGMGRL
 */
public class SwitchOverJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    /**
     * Default Logger
     */
    private static Logger logger = Logger.getLogger(SwitchOverJob.class.getName());

    /**
     * Retry count to check for Data Guard broker availability
     */
    private static int CHECK_DATA_GUARD_BROKER_AVAILABILITY_RETRIES = 60;

    /**
     * switchAWRDestination formats this with the name returned by getDbSettings().getDBName(), so
     * a database named ORCL gives Topology_AWR_ORCL, which is then embedded in the
     * DBMS_UMF.SWITCH_DESTINATION call.
     */
    public static final String AWR_TOPOLOGY_NAME_TEMPLATE = "Topology_AWR_%s";

    /**
     * Constant to get the AWR configured param name and value.
     */
    private static final String AWR_CONFIGURED_PARAM = "AWR";

    /**
     * Max retries to switch the AWR destination in case of errors
     */
    private static final Integer SWITCH_AWR_CONFIGURATION_MAX_RETRIES = 3;

    /**
     * Retry interval for retrying the AWR destination switch in case of errors
     */
    private static final Integer SWITCH_AWR_CONFIGURATION_RETRY_INTERVAL_IN_SECONDS = 15;

    /**
     * Timeout to perform the AWR destination switch.
     */
    private static final Integer SWITCH_AWR_CONFIGURATION_TIMEOUT_IN_SECONDS = 600;

    /**
     * Constructs a job instance with the given job context, status, and description.
     *
     * @param jobContext  Context for the job
     * @param jobStatus   Status of the job
     * @param description Description of the job
     */
    public SwitchOverJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Steps to perform the switchover
     */
    public enum SwitchOverChildJob {
        /**
         * parse matches job ids against these constant names, so renaming a constant changes which
         * job ids are recognised. An id that matches none is reported as IGNORED by execImpl.
         */
        ENABLE_DG_BROKER_TRACE_LEVEL, ENABLE_LOG_ARCHIVE_TRACE_FOR_PRIMARY, ENABLE_LOG_ARCHIVE_TRACE_FOR_STANDBY, DISABLE_BCT,
        SWITCH_OVER, UPDATE_DB_ROLES, SWITCH_AWR_DEST, UPDATE_DG_TRANSPORT_MODE, DISABLE_DG_BROKER_TRACE_LEVEL,
        DISABLE_LOG_ARCHIVE_TRACE_FOR_NEW_PRIMARY, DISABLE_LOG_ARCHIVE_TRACE_FOR_NEW_STANDBY, ENABLE_BCT,
        SET_DB_BLOCK_CHECKING_FOR_PRIMARY, SET_DB_BLOCK_CHECKING_FOR_STANDBY;

        /**
         * Parses the job name and returns the corresponding enum value.
         * If the job name is not found in the enum, logs info message and returns null.
         *
         * @param job job name
         * @return enum value (null if not found)
         */
        public static SwitchOverChildJob parse(String job) {
            // A null or empty job id skips the lookup and yields null.
            SwitchOverChildJob swtichOverChildJob = null;
            if (job != null && !job.isEmpty()) {
                try {
                    // The id is upper-cased first, so a job id of switch_over resolves to
                    // SWITCH_OVER. valueOf throws for any other name, and the catch turns that
                    // into a null result.
                    swtichOverChildJob = SwitchOverChildJob.valueOf(job.toUpperCase());
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + job + " definition not found at SwitchOverChildJob.");
                }
            }
            return swtichOverChildJob;
        }
    }

    /**
     * Returns false to skip the current step. Each check below targets specific steps, so a step
     * is skipped as soon as one of its conditions matches, and otherwise falls through to true.
     */
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings;
        try {
            // If the setup bean cannot be obtained, every step is skipped rather than failing.
            dbConfigToolSettings = getSetupBean();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return false;
        }

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        SwitchOverChildJob swtichOverChildJob = SwitchOverChildJob.parse(jobName);
        // An unknown job id is left to execImpl, which reports it as IGNORED.
        if (swtichOverChildJob == null) {
            return true;
        }
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DGBrokerConfigSettings dgBrokerConfigSettings = dgConfigSettings.getDgBrokerConfigSettings();
        List<DGStandbySettings> dgStandbys = dgConfigSettings.getDgStandbys();
        DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
        // The version of the Oracle home running the tool, not of either database. It is compared
        // against fixed versions with the precision argument 2.
        Version OHVersion = DBCAHome.getInstance().getVersionObj();

        DGTraceLevel traceLevel = dgBrokerConfigSettings.getDGBrokerTraceLevel();
        // The broker trace is raised only with DG debug on and only if the configured level is not
        // already SUPPORT. With debug on and no configured level, the step still runs.
        if (swtichOverChildJob.equals(SwitchOverChildJob.ENABLE_DG_BROKER_TRACE_LEVEL) &&
                (!dgConfigSettings.isEnableDGDebug() || (traceLevel != null && traceLevel == DGTraceLevel.SUPPORT))) {
            return false;
        }

        // The enable step needs a non-empty initial log_archive_trace in the primary's settings,
        // because the matching disable step restores that value afterwards.
        if (swtichOverChildJob.equals(SwitchOverChildJob.ENABLE_LOG_ARCHIVE_TRACE_FOR_PRIMARY)) {
            String logArchiveTrace = getInitialLogArchiveTrace(primaryDBSettings);
            if (!dgConfigSettings.isEnableDGDebug() || logArchiveTrace == null || logArchiveTrace.isEmpty()) {
                return false;
            }
        }

        if (swtichOverChildJob.equals(SwitchOverChildJob.ENABLE_LOG_ARCHIVE_TRACE_FOR_STANDBY)) {
            String logArchiveTrace = getInitialLogArchiveTrace(targetStandbySettings);
            if (!dgConfigSettings.isEnableDGDebug() || logArchiveTrace == null || logArchiveTrace.isEmpty()) {
                return false;
            }
        }

        // Restoring the broker trace needs a configured level to go back to. setDGMGRLTraceLevel
        // would do nothing with null anyway.
        if (swtichOverChildJob.equals(SwitchOverChildJob.DISABLE_DG_BROKER_TRACE_LEVEL) &&
                (!dgConfigSettings.isEnableDGDebug() || dgBrokerConfigSettings.getDGBrokerTraceLevel() == null)) {
            return false;
        }

        // After the switchover the new primary is the former target standby, so its value to
        // restore is read from targetStandbySettings. The new standby's value comes from
        // primaryDBSettings.
        if (swtichOverChildJob.equals(SwitchOverChildJob.DISABLE_LOG_ARCHIVE_TRACE_FOR_NEW_PRIMARY)) {
            String logArchiveTrace = getInitialLogArchiveTrace(targetStandbySettings);
            if (!dgConfigSettings.isEnableDGDebug() || logArchiveTrace == null || logArchiveTrace.isEmpty()) {
                return false;
            }
        }

        if (swtichOverChildJob.equals(SwitchOverChildJob.DISABLE_LOG_ARCHIVE_TRACE_FOR_NEW_STANDBY)) {
            String logArchiveTrace = getInitialLogArchiveTrace(primaryDBSettings);
            if (!dgConfigSettings.isEnableDGDebug() || logArchiveTrace == null || logArchiveTrace.isEmpty()) {
                return false;
            }
        }

        // Block change tracking is toggled only when the primary has it enabled, the home version
        // compares equal to VERSION_12_1, and the target standby is Active DG. If any of these
        // fails, both ENABLE_BCT and DISABLE_BCT are skipped together, so tracking is never
        // disabled without being re-enabled later.
        if (!primaryDBSettings.isBlockChangeTrackingEnabled() || OHVersion.compareTo(OracleHome.VERSION_12_1, 2) != 0 || !isActiveDG(targetStandbySettings, dgStandbys)){
            if (swtichOverChildJob.equals(SwitchOverChildJob.ENABLE_BCT)) {
                return false;
            }

            if (swtichOverChildJob.equals(SwitchOverChildJob.DISABLE_BCT)) {
                return false;
            }
        }

        // Homes at or above VERSION_19_0 skip both DB_BLOCK_CHECKING steps.
        if (OHVersion.compareTo(OracleHome.VERSION_19_0, 2) >= 0) {
            if (swtichOverChildJob.equals(SwitchOverChildJob.SET_DB_BLOCK_CHECKING_FOR_PRIMARY)) {
                return false;
            }

            if (swtichOverChildJob.equals(SwitchOverChildJob.SET_DB_BLOCK_CHECKING_FOR_STANDBY)) {
                return false;
            }
        }

        // The AWR destination switch runs only below VERSION_23_0 and only when the target standby
        // is Active DG.
        if ((swtichOverChildJob.equals(SwitchOverChildJob.SWITCH_AWR_DEST) && (OHVersion.compareTo(OracleHome.VERSION_23_0, 2) >= 0 || !isActiveDG(targetStandbySettings, dgStandbys)))) {
            return false;
        }

        // The protection mode is read through getDbSettings(), the settings used for the
        // connection in execImpl, not through the primary's settings.
        if (swtichOverChildJob.equals(SwitchOverChildJob.UPDATE_DG_TRANSPORT_MODE) && !isUpdateTransportModeRequired(dbConfigSettings.getDbSettings())) {
            return false;
        }
        // Steps not filtered above, such as SWITCH_OVER and UPDATE_DB_ROLES, run whenever the
        // setup bean loads.
        return true;
    }

    /**
     * Retries by invoking call() again. This class keeps no per-run fields, and each run re-reads
     * the step and the settings from the job context and setup bean.
     */
    public void retry() throws Exception {
        // Run the job
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        SwitchOverChildJob swtichOverChildJob = SwitchOverChildJob.parse(jobName);
        // SWITCH_AWR_DEST and UPDATE_DG_TRANSPORT_MODE never assign jobStatus, so they keep this
        // SUCCEEDED even when their helpers log a failure.
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
        DGBrokerConfigSettings dgBrokerConfigSettings = dgConfigSettings.getDgBrokerConfigSettings();

        DBInfo dbInfo = null;
        DBInfo standbyDBInfo = null;
        DBInfo primaryDBInfo = null;
        String logArchiveTrace = null;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        try {
            logger.log(Level.INFO, "Connecting to database " + dbSettings.getSourceDB() + " prim " + primaryDBSettings.getSourceDB() + " stby " + targetStandbySettings.getSourceDB());
            // Connects with the SYS credentials of getDbSettings(). DataGuardInfo wraps this
            // connection and issues the broker commands, and getDbInfoObject hands out separate
            // per-database DBInfo objects by unique name.
            dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),dbSettings.getPassword(PasswordType.SYS_PASSWORD));
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            if (swtichOverChildJob != null) {
                logger.log(Level.INFO, "Processing job : " + jobName);
                switch (swtichOverChildJob) {
                    case ENABLE_DG_BROKER_TRACE_LEVEL:
                        jobStatus = setDGMGRLTraceLevel(dgInfo, DGTraceLevel.SUPPORT);
                        break;
                    case ENABLE_LOG_ARCHIVE_TRACE_FOR_PRIMARY:
                        // Enables tracing with a fixed trace value. The RAC flag is true for any
                        // config type other than SI, and setDBInstanceDGProperty receives it.
                        jobStatus = setLogArchiveTrace(dgInfo, primaryDBSettings.getSourceDB(), "1633", (primaryDBSettings.getDbConfigType() != DBConfigType.SI));
                        break;
                    case ENABLE_LOG_ARCHIVE_TRACE_FOR_STANDBY:
                        jobStatus = setLogArchiveTrace(dgInfo, targetStandbySettings.getSourceDB(), "1633", (targetStandbySettings.getDbConfigType() != DBConfigType.SI));
                        break;
                    case DISABLE_BCT:
                        // Per-database DBInfo objects obtained in the switch are tracked so the
                        // finally block can close them along with the main connection.
                        primaryDBInfo = dgInfo.getDbInfoObject(primaryDBSettings.getSourceDB());
                        jobStatus = disableRmanBlockChangeTracing(primaryDBInfo, primaryDBSettings.getSourceDB());
                        break;
                    case SWITCH_OVER:
                        jobStatus = switchover(dgInfo, targetStandbySettings.getSourceDB());
                        break;
                    case UPDATE_DB_ROLES:
                        // Only swaps roles in the in-memory settings; nothing is sent to a
                        // database.
                        jobStatus = updateRoles(primaryDBSettings, targetStandbySettings);
                        break;
                    case SET_DB_BLOCK_CHECKING_FOR_PRIMARY:
                        primaryDBInfo = dgInfo.getDbInfoObject(primaryDBSettings.getSourceDB());
                        jobStatus = setDBBlockChecking(primaryDBSettings, primaryDBInfo);
                        break;
                    case SET_DB_BLOCK_CHECKING_FOR_STANDBY:
                        standbyDBInfo = dgInfo.getDbInfoObject(targetStandbySettings.getSourceDB());
                        jobStatus = setDBBlockChecking(targetStandbySettings, standbyDBInfo);
                        break;
                    case DISABLE_DG_BROKER_TRACE_LEVEL:
                        jobStatus = setDGMGRLTraceLevel(dgInfo, dgBrokerConfigSettings.getDGBrokerTraceLevel());
                        break;
                    case DISABLE_LOG_ARCHIVE_TRACE_FOR_NEW_STANDBY:
                        logArchiveTrace = getInitialLogArchiveTrace(primaryDBSettings);
                        // Restores the new standby, the former primary, to the log_archive_trace
                        // value captured in its settings before the enable step.
                        jobStatus = setLogArchiveTrace(dgInfo, primaryDBSettings.getSourceDB(), logArchiveTrace, (primaryDBSettings.getDbConfigType() != DBConfigType.SI));
                        break;
                    case DISABLE_LOG_ARCHIVE_TRACE_FOR_NEW_PRIMARY:
                        logArchiveTrace = getInitialLogArchiveTrace(targetStandbySettings);
                        jobStatus = setLogArchiveTrace(dgInfo, targetStandbySettings.getSourceDB(), logArchiveTrace, (targetStandbySettings.getDbConfigType() != DBConfigType.SI));
                        break;
                    case ENABLE_BCT:
                        primaryDBInfo = dgInfo.getDbInfoObject(primaryDBSettings.getSourceDB());
                        // The second argument is used only as an error message parameter; the
                        // statement itself runs on the connection obtained for the primary's name.
                        jobStatus = enableRmanBlockChangeTracing(primaryDBInfo, targetStandbySettings.getSourceDB());
                        break;
                    case SWITCH_AWR_DEST:
                        // This helper opens and closes its own DBInfo objects and swallows every
                        // failure, so this step never throws.
                        switchAWRDestination(dbConfigToolSettings,dgInfo);
                        break;
                    case UPDATE_DG_TRANSPORT_MODE:
                        // Sets SYNC on the target standby, which is the new primary once the
                        // switchover has run. Failures are only logged by the helper.
                        updateDGTransportMode(targetStandbySettings.getSourceDB(),dgInfo,DGTransportMode.SYNC);
                        break;
                }
            }
            else {
                logger.log(Level.INFO, jobName + " does not exist.");
                jobStatus = Status.IGNORED;
            }
        }
        finally {
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
            if (standbyDBInfo != null) {
                standbyDBInfo.closeSQLConnection();
            }
            if (primaryDBInfo != null) {
                primaryDBInfo.closeSQLConnection();
            }
        }
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Switchover roles of the primary and the standby database.
     * @param primaryDBSettings Primary database settings
     * @param targetStandbySettings Standby database settings
     * @return Status
     */
    private Status updateRoles(DBSettings primaryDBSettings, DBSettings targetStandbySettings) {
        // The former primary becomes a standby and takes over the target's standby type. The
        // former target becomes primary, and its standby type is cleared to null.
        primaryDBSettings.setDatabaseRole(DatabaseRole.STANDBY);
        primaryDBSettings.setStandbyDBType(targetStandbySettings.getStandbyDBType());
        targetStandbySettings.setDatabaseRole(DatabaseRole.PRIMARY);
        targetStandbySettings.setStandbyDBType(null);
        return Status.SUCCEEDED;
    }

    /**
     * Sets DB_BLOCK_CHECKING.
     * DB_BLOCK_CHECKING is set to FALSE for a primary and MEDIUM for any other role.
     * @param dbSettings database settings
     * @param dbInfo database info
     * @return status Succeeded/Failed
     * @throws AssistantException
     */
    private Status setDBBlockChecking(DBSettings dbSettings, DBInfo dbInfo) throws AssistantException {
        String sql;
        // The role is read from the settings, so this depends on the step order relative to
        // UPDATE_DB_ROLES. Run afterwards, the former primary is now STANDBY and gets MEDIUM.
        // Because of sid='*' and scope=both, the setting applies to all instances, both in memory
        // and in the spfile.
        if (dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY) {
            sql = "alter system set db_block_checking='FALSE' scope=both sid='*'";
        } else {
            sql = "alter system set db_block_checking='MEDIUM' scope=both sid='*'";
        }
        dbInfo.executeSql(sql);
        return Status.SUCCEEDED;
    }

    /**
     * Perform the switchover.
     * @param dgInfo DataGuardInfo
     * @param standbyUnqName standby unique name
     * @return status Succeeded/Failed
     * @throws AssistantException
     */
    private Status switchover(DataGuardInfo dgInfo, String standbyUnqName) throws AssistantException {
        try {
            // The standby's TNS alias is resolved first because the broker switchover needs both
            // the unique name and the alias. Either failure type is rewrapped as
            // SWITCHOVER_FAILED_ERR with the standby name.
            String standbyTnsAlias = dgInfo.getDBTnsAliasName(standbyUnqName);
            dgInfo.switchOver(standbyUnqName, standbyTnsAlias);
        } catch (AssistantException | ExecutionException e) {
            throw new AssistantException(e, DBCAErrorCode.SWITCHOVER_FAILED_ERR,
                    new Object[]{standbyUnqName});
        }
        return Status.SUCCEEDED;
    }

    /**
     * Set the LogArchiveTrace.
     * @param dgInfo DataGuardInfo
     * @param dbUnqName db-unique name
     * @param dgmgrlLogArchiveTraceVal log-archive-trace value
     * @param isRAC Is RAC instance
     * @return status Succeeded/Failed
     * @throws AssistantException
     */
    private Status setLogArchiveTrace(DataGuardInfo dgInfo, String dbUnqName, String dgmgrlLogArchiveTraceVal, boolean isRAC) throws AssistantException {
        boolean status = false;
        // The local broker is polled with CHECK_DATA_GUARD_BROKER_AVAILABILITY_RETRIES attempts.
        // The remote broker on the target database is then polled the same way through its TNS
        // alias.
        if (dgInfo.isDataGuardBrokerAvailable(CHECK_DATA_GUARD_BROKER_AVAILABILITY_RETRIES, 10)) {
            try {
                String dbTnsAlias = dgInfo.getDBTnsAliasName(dbUnqName);
                if (!dgInfo.isDataGuardBrokerAvailableOnRemoteDB(CHECK_DATA_GUARD_BROKER_AVAILABILITY_RETRIES, 10, dbTnsAlias)) {
                    // Because this is thrown inside the try, the catch below rewraps it, so
                    // callers see UNABLE_TO_SET_DG_INSTANCE_PROPERTY_USING_DGMGRL_ERR with the
                    // broker error as its cause.
                    throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, new Object[]{"dg_broker_start"});
                }

                if (dbTnsAlias != null && !dbTnsAlias.isEmpty()) {
                    // Homes at or above VERSION_23_0 use the property name log_archive_trace;
                    // older homes use LogArchiveTrace.
                    boolean isVersion23OrHigher = DBCAHome.getInstance().getVersionObj().compareTo(OracleHome.VERSION_23_0, 2) >= 0;
                    String logArchiveTraceProperty = isVersion23OrHigher ? "log_archive_trace" : "LogArchiveTrace";

                    status = dgInfo.setDBInstanceDGProperty(dbTnsAlias, dbUnqName, logArchiveTraceProperty, dgmgrlLogArchiveTraceVal, isRAC);

                }

                // A null or empty alias leaves status false, so it fails here just like a rejected
                // property update.
                if (!status) {
                    throw new AssistantException(DBCAErrorCode.UNABLE_TO_SET_DG_INSTANCE_PROPERTY_USING_DGMGRL_ERR,
                            new Object[]{"LogArchiveTrace", dbUnqName});
                }
            } catch (AssistantException | ExecutionException e) {
                throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SET_DG_INSTANCE_PROPERTY_USING_DGMGRL_ERR,
                        new Object[]{"LogArchiveTrace", dbUnqName});
            }
        } else {
            throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, new Object[]{"dg_broker_start"});
        }
        return Status.SUCCEEDED;
    }

    /**
     * Set the TraceLevel at dmmgrl.
     * @param dgInfo DataGuardInfo
     * @param dgTraceLevel dmmgrlTraceLevel
     * @return status Succeeded/Failed
     * @throws AssistantException
     */
    private Status setDGMGRLTraceLevel(DataGuardInfo dgInfo, DGTraceLevel dgTraceLevel) throws AssistantException {
        boolean status = false;
        try {
            // A null level sets nothing and still returns SUCCEEDED.
            if (dgTraceLevel != null) {
                status = dgInfo.setDGMGRLProperty("TraceLevel", dgTraceLevel.name());
                if (!status) {
                    throw new AssistantException(DBCAErrorCode.UNABLE_TO_SET_DGMGRL_PROPERTY_ERR, new Object[]{"TraceLevel"});
                }
            }
        } catch (AssistantException | ExecutionException e) {
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SET_DGMGRL_PROPERTY_ERR, new Object[]{"TraceLevel"});
        }
        return Status.SUCCEEDED;
    }

    private String getInitialLogArchiveTrace(DBSettings dbSettings) {
        String logArchiveTrace = null;
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        // Returns null when the settings carry no log_archive_trace (it is read only with debug
        // on). Callers treat null and empty the same way.
        if (initParamCollection != null && initParamCollection.getInitParam("log_archive_trace") != null) {
            logArchiveTrace = initParamCollection.getInitParam("log_archive_trace").getValue();
        }
        return logArchiveTrace;
    }

    /**
     * Enable the RmanBlockChangeTracing.
     * @param primaryDBInfo db info
     * @param db db SID
     * @return status Succeeded/Failed
     * @throws AssistantException
     */
    private Status enableRmanBlockChangeTracing(DBInfo primaryDBInfo, String db) throws AssistantException {
        // Failures are logged, then rethrown wrapped with "enable" and the name as message
        // parameters. The disable variant below mirrors this with "disable".
        try {
            primaryDBInfo.executeQuery("alter database enable block change tracking");
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "unable to set block change tracking mode", e);
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SET_DG_INSTANCE_PROPERTY_USING_DGMGRL_ERR,
                    new Object[]{"enable", db});
        }
        return Status.SUCCEEDED;
    }

    /**
     * Disable the Block Change Tracing.
     * @param primaryDBInfo primary db info
     * @param db db SID
     * @return Status Succeeded/Failed
     * @throws AssistantException
     */
    private Status disableRmanBlockChangeTracing(DBInfo primaryDBInfo, String db) throws AssistantException {
        try {
            primaryDBInfo.executeQuery("alter database disable block change tracking");
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "unable to set block change tracking mode", e);
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SET_DG_INSTANCE_PROPERTY_USING_DGMGRL_ERR,
                    new Object[]{"disable", db});
        }
        return Status.SUCCEEDED;
    }

    /**
     * Returns true if the standby DB is an Active DG DB
     *
     * @param targetStandbySettings Target Standby DB Settings
     * @param dgStandbys List of DG standby configuration
     * @return true if the standby DB is an Active DG
     */
    private boolean isActiveDG(DBSettings targetStandbySettings, List<DGStandbySettings> dgStandbys) {
        // Returns false when either input is null or no entry matches. The first standby whose
        // unique name equals the target's name, ignoring case, decides the result.
        if (targetStandbySettings != null && dgStandbys != null) {
            String targetStandbyDB = targetStandbySettings.getSourceDB();
            for (DGStandbySettings standbySettings : dgStandbys) {
                if (standbySettings.getDbUniqueName().equalsIgnoreCase(targetStandbyDB)) {
                    return standbySettings.isActiveDG();
                }
            }
        }
        return false;
    }

    /**
     * Returns true if update transport mode is required.
     * Transport mode is not updated if the current protection mode is set to max performance.
     *
     * @param dbSettings DB Settings
     * @return true if update transport mode is required.
     */
    private boolean isUpdateTransportModeRequired(DBSettings dbSettings) {
        try {
            // Any failure while reading the mode falls through to false, which makes canRunJob
            // skip the transport mode step.
            DataGuardProtectionMode currentDGProtectionMode = DataGuardHelper.getProtectionMode(dbSettings);
            return currentDGProtectionMode != DataGuardProtectionMode.MAX_PERFORMANCE;
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to fetch current protection mode.", e);
        }
        return false;
    }

    /**
     * Switch AWR destination.
     * When AWR is configured on both the new primary and the new standby and the new primary
     * is not yet the AWR target node, the AWR destination is switched to the new primary.
     * Failures are logged and not propagated.
     *
     * @param dbConfigToolSettings DBTool Settings
     * @param dgInfo DataGuardInfo
     */
    private void switchAWRDestination(DBConfigToolSettings dbConfigToolSettings, DataGuardInfo dgInfo) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
        DBInfo primaryDBInfo = null;
        DBInfo standbyDBInfo = null;
        try {
            // These DBInfo objects belong to this method and are closed in its finally block,
            // separately from those opened in execImpl.
            primaryDBInfo = dgInfo.getDbInfoObject(primaryDBSettings.getSourceDB());
            standbyDBInfo = dgInfo.getDbInfoObject(targetStandbySettings.getSourceDB());

            //check if AWR is configured on the new primary
            boolean isNewPrimaryAWRConfigured = DataGuardHelper.isNodeAWRConfigured(standbyDBInfo, targetStandbySettings.getSourceDB());

            //checking if awr is configured on the new standby
            if (isNewPrimaryAWRConfigured) {
                boolean isNewStandbyAWRConfigured = DataGuardHelper.isNodeAWRConfigured(standbyDBInfo, primaryDBSettings.getSourceDB());
                if (isNewStandbyAWRConfigured) {
                    //Build AWR topology name
                    String dbName = dbConfigSettings.getDbSettings().getDBName();
                    GenericValidator.verifyNullAndEmpty(dbName, "DBName");
                    String topologyName = String.format(AWR_TOPOLOGY_NAME_TEMPLATE, dbName);
                    logger.log(Level.INFO, "TopologyName:" + topologyName);
                    //check if the new primary is already the AWR target node
                    boolean isNewPrimaryCurrentAWRTargetNode = DataGuardHelper.isAWRTargetNode(standbyDBInfo, targetStandbySettings.getSourceDB(), topologyName);
                    if (!isNewPrimaryCurrentAWRTargetNode) {
                        performswitchAWRDestinationWithRetry(dbConfigToolSettings, topologyName, standbyDBInfo, dgInfo);
                    } else {
                        logger.log(Level.INFO, "Primary database ," + targetStandbySettings.getSourceDB() + " is already the AWR target node. Skipping AWR switch destination.");
                    }
                } else {
                    logger.log(Level.INFO, "Database " + primaryDBSettings.getSourceDB() + " is not configured with AWR. Skipping AWR switch destination.");
                }
            } else {
                logger.log(Level.INFO, "Database " + targetStandbySettings.getSourceDB() + " is not configured with AWR. Skipping AWR switch destination.");
            }
        } catch (Throwable e) {
            logger.log(Level.WARNING, "Failed to perform Switch_AWR_Dest operation.", e);
        } finally {
            closeDBInfo(primaryDBInfo);
            closeDBInfo(standbyDBInfo);
        }
    }

    /**
     * Updates the transport mode on the given database.
     * Failures are logged and not propagated.
     *
     * @param primaryDBUniqName Primary DB unique name
     * @param dgInfo DataGuardInfo
     * @param newDGTransportMode DGTransportMode
     */
    private void updateDGTransportMode(String primaryDBUniqName, DataGuardInfo dgInfo, DGTransportMode newDGTransportMode) {
        try {
            if (!dgInfo.setDGTransportMode(primaryDBUniqName, newDGTransportMode)) {
                logger.log(Level.WARNING, "Failed to update transport mode, " + newDGTransportMode + " on database ," + primaryDBUniqName);
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to update transport mode, " + newDGTransportMode + " on database ," + primaryDBUniqName, e);
        }
    }

    private void performswitchAWRDestinationWithRetry(DBConfigToolSettings dbConfigToolSettings, String topologyName, DBInfo standbyDBInfo, DataGuardInfo dgInfo) throws AssistantException, ExecutionException {

        //Perform REDOSync
        performRedoSync(dbConfigToolSettings, dgInfo);

        // The topology name is embedded directly in the statement, which runs later on the new
        // primary's connection after performRedoSync has tried to bring the standby into sync.
        String sql = String.format("exec DBMS_UMF.SWITCH_DESTINATION('%s', TRUE)", topologyName);

        int retryCount = 0;
        boolean success = false;

        // Execute SQL query to switch AWR Destination with retries in case of errors and with timeout.
        CommandOptions commandOptions = null;
        commandOptions = new CommandOptions();
        commandOptions.setTimeoutInSecs(SWITCH_AWR_CONFIGURATION_TIMEOUT_IN_SECONDS);

        // Allows at most 3 attempts, each with a 600 second timeout, and sleeps 15 seconds only
        // between failed attempts. Three failures therefore mean two sleeps, 30 seconds in all,
        // and the loop then ends without throwing.
        while (retryCount < SWITCH_AWR_CONFIGURATION_MAX_RETRIES && !success) {
            try {
                standbyDBInfo.executeSql(sql, commandOptions);
                success = true;
            } catch (Throwable e) {
                retryCount++;
                logger.log(Level.WARNING, "Attempt " + retryCount + " failed to switch AWR destination.", e);
                if (retryCount < SWITCH_AWR_CONFIGURATION_MAX_RETRIES) {
                    try {
                        // 15 * 1000 gives a 15000 ms sleep. An interruption is logged and the loop
                        // carries on with the next attempt.
                        Thread.sleep(SWITCH_AWR_CONFIGURATION_RETRY_INTERVAL_IN_SECONDS * 1000);
                    } catch (InterruptedException ie) {
                        logger.log(Level.WARNING, "Exception occurred while retrying switching AWR destination after " +
                                SWITCH_AWR_CONFIGURATION_RETRY_INTERVAL_IN_SECONDS + " seconds", e);
                    }
                }
            }
        }
        logger.log(Level.INFO, "Switched AWR Destination");
    }

    /**
     * Ensure the primary and standby database redo logs are successfully synchronised
     *
     * @param dbConfigToolSettings DBTool Settings
     * @param dgInfo DataGuardInfo
     * @throws AssistantException
     * @throws ExecutionException
     */
    private void performRedoSync(DBConfigToolSettings dbConfigToolSettings, DataGuardInfo dgInfo) throws AssistantException, ExecutionException {
        // Switch logfiles on the new primary and wait until the new standby reports it is in sync.
        // Failures are logged and not propagated.
        DBInfo primaryDBInfo = null;
        DBInfo standbyDBInfo = null;
        try {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
            DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
            DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();

            // Opens its own DBInfo objects, closed in its finally block. These are separate from
            // the caller's standbyDBInfo, which stays open.
            primaryDBInfo = dgInfo.getDbInfoObject(primaryDBSettings.getSourceDB());
            standbyDBInfo = dgInfo.getDbInfoObject(targetStandbySettings.getSourceDB());

            int maxRetries = 3;
            int retryIntervalInSeconds = 15;
            // Runs up to 3 rounds. Each round switches all logfiles on the new primary and then
            // checks the sync details recorded for the original primary, now the standby. If it
            // reports in sync on round 2, the method returns after one 15 second wait. If it never
            // syncs, the method returns normally after three waits.
            for (int i = 1; i <= maxRetries; i++) {
                //perform redo sync
                logger.log(Level.INFO, "Triggering redo sync from new primary.");
                standbyDBInfo.executeSql("alter system switch all logfile");

                logger.log(Level.INFO, "Checking if primary and standby databases are in sync.");
                Map<String, DataGuardInfo.RedoLogSyncDetails> standbySyncDetailsMap = dgInfo.getStandbyRedoSyncInfo();
                // The map is keyed by unique name. If there is no entry for the new standby, the
                // null dereference below is caught by the Throwable handler and logged.
                DataGuardInfo.RedoLogSyncDetails standbyRedoSyncDetails = standbySyncDetailsMap.get(primaryDBSettings.getSourceDB());
                if (standbyRedoSyncDetails.isInSyncWithPrimary()) {
                    logger.log(Level.INFO, "Primary and standby databases are in sync.");
                    return;
                } else {
                    logger.log(Level.INFO, "Primary and standby databases are not in sync. Waiting " + retryIntervalInSeconds + " before retrying.");
                    try {
                        Thread.sleep(retryIntervalInSeconds * 1000);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        } catch (Throwable e) {
            logger.log(Level.WARNING, "Failed to perform redosync operation", e);
        } finally {
            closeDBInfo(primaryDBInfo);
            closeDBInfo(standbyDBInfo);
        }
    }

    /**
     * Null-safe, and it swallows close failures, so the callers' finally blocks never replace an
     * earlier exception with a close error.
     */
    private void closeDBInfo(DBInfo info) {
        if (info != null) {
            try {
                info.closeSQLConnection();
            } catch (Exception e) {
                logger.log(Level.WARNING, "Failed to close database connection.", e);
            }
        }
    }

    /**
     * Returns the first element trimmed. A null or empty array, or a null first element, gives an
     * empty string and a warning.
     */
    private String getStringValue(String[] result) {
        if (result != null && result.length > 0 && result[0] != null) {
            return result[0].trim();
        }
        logger.log(Level.WARNING, "Result is empty");
        return "";
    }
}
