/*
 * Runs the cleanup steps that follow the removal of database instances, one step per job run,
 * chosen by matching the current job id against the PostDeleteDBInstanceChildJob constants.
 * canRunJob filters steps by whether Data Guard is configured, and for the CDB JSON step by the
 * TDE keystore type. execImpl then dispatches to the matching private method and sets the job
 * status once. Each step walks the instance-to-node map, skips nodes already recorded as completed
 * in the job's execution info, and writes the cumulative completed-node list back, so a later run
 * or retry resumes on the remaining nodes. Failures inside steps are mostly logged or advised as
 * warnings; an exception that escapes a step makes the job SUCCEEDED_PARTIALLY.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamFile;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * This class defines the job which cleans up after DB instances are deleted.
 */
public class PostDeleteDBInstanceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
    /**
     * Shared by every instance of this job; all step progress, including each SQL statement before
     * it runs, is written here at INFO level.
     */
    private static Logger               logger     =
            Logger.getLogger(PostDeleteDBInstanceJob.class.getName());

    /**
     * Instance-scoped init parameters that removeDGInstanceEntriesFromSPFile resets for every
     * removed instance. Each name becomes its own statement, so with two instances this list
     * yields ten ALTER SYSTEM RESET statements.
     */
    private final List<String>         paramsList = Arrays.asList("cluster_interconnects",
                                                                  "instance_number", "thread",
                                                                  "undo_tablespace",
                                                                  "log_archive_trace");

    /**
     * Only forwards the context, status and description to the data-driven base job; all step
     * selection happens later from the current job id.
     */
    public PostDeleteDBInstanceJob(JobContext jobContext, JobStatus jobStatus, String description)
    {
        super(jobContext, jobStatus, description);
    }

    /**
     * Decides whether the step named by the current job id applies to this database. Data Guard
     * steps run only when Data Guard is configured, the plain removal steps only when it is not,
     * and the CDB JSON step only for a TDE keystore type the TDE CLI supports. A job id that
     * matches no step returns true, so execImpl still runs and marks it FAILED.
     */
    public boolean canRunJob()
    {
        DBConfigToolSettings dbConfigToolSettings;
        // If the setup bean cannot be obtained the step is reported as not runnable instead of
        // throwing, so the job is skipped rather than failing.
        try
        {
            /* Get the setupbean in the job object */
            dbConfigToolSettings = getSetupBean();
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return false;
        }

        dbConfigToolSettings.getDbConfigSettings();

        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        // The job id string, not a separate field, carries the step identity; parse matches it by
        // substring against the enum names.
        String jobName = job.getId().toString();
        PostDeleteDBInstanceChildJob childJob =
                PostDeleteDBInstanceChildJob.parse(jobName);

        DBConfigSettings dbConfigSettings =
                                             dbConfigToolSettings.getDbConfigSettings();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // A null childJob means the id names no known step; the switch is skipped and true is
        // returned.
        if (null != childJob)
        {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (childJob)
            {
                // The two Data Guard steps and the five plain steps are mutually exclusive on
                // isDataguardConfigured, so for a given database only one of the two sets can run.
                case REMOVE_DG_INSTANCE_ENTRIES_FROM_SPFILE:
                    if (!dbSettings.isDataguardConfigured())
                    {
                        return false;
                    }
                    break;
                case REMOVE_DG_REDO_LOG_GROUPS:
                    if (!dbSettings.isDataguardConfigured())
                    {
                        return false;
                    }
                    break;
                case REMOVE_DATABASE_INSTANCE_ARTIFACTS:
                    if (dbSettings.isDataguardConfigured())
                    {
                        return false;
                    }
                    break;
                case DELETE_REDO_LOG_GROUPS:
                    if (dbSettings.isDataguardConfigured())
                    {
                        return false;
                    }
                    break;
                case DELETE_UNDO_TABLESPACES:
                    if (dbSettings.isDataguardConfigured())
                    {
                        return false;
                    }
                    break;
                case PROCESS_SPFILE:
                    if (dbSettings.isDataguardConfigured())
                    {
                        return false;
                    }
                    break;
                case DELETE_NET_SERVICE_ENTRIES:
                    if (dbSettings.isDataguardConfigured())
                    {
                        return false;
                    }
                    break;
                // This case has no break and falls into default, which only breaks, so the result
                // is true whenever the keystore type is supported.
                case DELETE_CDB_JSON_FILE:
                    if(!TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(dbSettings.getTdeKeystoreConfigType()))
                    {
                        return false;
                    }
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reruns the whole job through call(). Every step skips nodes already listed as completed, so
     * a retry only touches nodes that did not finish before.
     */
    public void retry() throws Exception
    {
        call();
    }

    /**
     * Performs the step named by the current job id and records the outcome with setStatus; the
     * returned Boolean is true on every path that does not throw. A missing DBConfigSettings or
     * preference settings raises VALUE_NULL_OR_EMPTY_ERR instead.
     */
    @Override
    public Boolean execImpl() throws Exception
    {

        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        if( dbConfigToolSettings.getDbConfigSettings() != null &&
                dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null)
        {
            // In check-only mode the job is marked IGNORED and no cleanup is attempted, so
            // prechecks never change the database or the file system.
            if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly())
            {
                logger.log(Level.INFO, "Precheck only is set. So skipping the job " +
                                        jobName);
                setStatus(Status.IGNORED);
                return true;
            }

            if (null != dbConfigToolSettings)
            {
                PostDeleteDBInstanceChildJob childJob =
                        PostDeleteDBInstanceChildJob.parse(jobName);

                DBConfigSettings dbConfigSettings =
                                                    dbConfigToolSettings.getDbConfigSettings();

                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                // The Oracle home comes from the DBCAHome singleton, so every step in this job
                // acts against the same home.
                String oracleHome = DBCAHome.getInstance().getHome();
                String sourceDB = dbSettings.getSourceDB();

                // This connection is closed in the finally block below, or in the else branch when
                // no child job matches. Each step opens and closes its own connection, so this one
                // is not passed to them.
                DBInfo dbInfo =
                                DBInfoFactory.getDBInfo(oracleHome,
                                                        sourceDB,
                                                        dbSettings.getSysDBAUserName(),
                                                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                dbConfigSettings.getInstanceMgmtSettings();
                Status jobStatus = Status.SUCCEEDED;
                logger.log(Level.INFO,
                           String.format("\n---------- START OF JOB %s ----------\n",
                                         jobName));
                // Nodes recorded as completed by an earlier run of this job; each step treats them
                // as done and preserves them in the list it writes back.
                List<String> succeededNodesList = new ArrayList<String>();
                List<String> successNodes = new ArrayList<String>();
                succeededNodesList =
                        getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes();
                // The dispatch only happens when parse found a step; the else branch below handles
                // unknown ids.
                if (null != childJob)
                {
                    logger.log(Level.INFO, "Processing job : " + jobName);
               try
               {
                        // Each case checks isDataguardConfigured again, matching canRunJob, so a
                        // step that is dispatched anyway for the wrong configuration does nothing
                        // and still reports SUCCEEDED.
                        switch (childJob)
                        {
                            // The Data Guard spfile step reuses processSpFile, the same routine as
                            // PROCESS_SPFILE, rather than the fixed paramsList reset.
                            case REMOVE_DG_INSTANCE_ENTRIES_FROM_SPFILE:

                                if (dbSettings.isDataguardConfigured())
                                {
                                    processSpFile(dbConfigToolSettings, succeededNodesList);
                                }
                                jobStatus = Status.SUCCEEDED;
                                break;
                            case REMOVE_DG_REDO_LOG_GROUPS:
                                if (dbSettings.isDataguardConfigured())
                                {
                                    removeDGRedoLogGroups(dbConfigToolSettings, succeededNodesList);
                                }
                                jobStatus = Status.SUCCEEDED;
                                break;
                            case REMOVE_DATABASE_INSTANCE_ARTIFACTS:
                                if (!dbSettings.isDataguardConfigured())
                                {
                                    removeDBInstanceArtifacts(dbConfigToolSettings, succeededNodesList);
                                }
                                jobStatus = Status.SUCCEEDED;
                                break;
                            case DELETE_REDO_LOG_GROUPS:
                                if (!dbSettings.isDataguardConfigured())
                                {
                                    deleteRedoLogGroups(dbConfigToolSettings, succeededNodesList);
                                }
                                jobStatus = Status.SUCCEEDED;
                                break;
                            case DELETE_UNDO_TABLESPACES:
                                if (!dbSettings.isDataguardConfigured())
                                {
                                    deleteUndoTablespaces(dbConfigToolSettings, succeededNodesList);
                                }
                                jobStatus = Status.SUCCEEDED;
                                break;
                            case PROCESS_SPFILE:
                                if (!dbSettings.isDataguardConfigured())
                                {
                                    processSpFile(dbConfigToolSettings, succeededNodesList);
                                }
                                jobStatus = Status.SUCCEEDED;
                                break;
                            case DELETE_NET_SERVICE_ENTRIES:
                                if (!dbSettings.isDataguardConfigured())
                                {
                                    deleteNetServiceEntries(dbConfigToolSettings, succeededNodesList);
                                }
                                jobStatus = Status.SUCCEEDED;
                                break;
                            // Unlike the other cases there is no Data Guard check here; the
                            // keystore type check in canRunJob is the only filter.
                            case DELETE_CDB_JSON_FILE:
                                deleteCDBJsonFile(dbConfigToolSettings, succeededNodesList);
                                jobStatus = Status.SUCCEEDED;
                                break;
                        }
                    }
                    catch (Exception e)
                    {
                        logger.log(Level.WARNING,
                                   "An exception occurred while running " + childJob, e);
                        jobStatus = Status.SUCCEEDED_PARTIALLY;
                    }
               finally
               {
                        // Runs whether or not the step threw, so the connection opened above is
                        // always released once a step has been dispatched.
                        if (dbInfo != null)
                            dbInfo.closeSQLConnection();
                        // By this point the step has normally stored its cumulative node list, so
                        // this branch usually just logs it.
                        if (getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes() != null)
                            logger.log(Level.INFO,
                                       "Job " +
                                       jobName +
                                       " was completed successfully on nodes: " +
                                       getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes().toString());
                        else if (successNodes != null && successNodes.size() > 0)
                        {
                            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
                            logger.log(Level.INFO,
                                       "Job " +
                                       jobName +
                                       " was completed successfully on nodes: " +
                                       getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes().toString());
                        }
                    }
                }
                else
                {
                    // A job id that matches no step is the only case that yields FAILED; the
                    // connection is closed here because the finally block above is not reached.
                    logger.severe(jobName + " does not exist");
                    jobStatus = Status.FAILED;
                    if (dbInfo != null)
                        dbInfo.closeSQLConnection();
                }
                // The status is set exactly once, after dispatch, so the value chosen in the
                // switch, catch or else branch is what the framework sees.
                setStatus(jobStatus);
            }
            logger.log(Level.INFO,
                       String.format("\n---------- END OF JOB %s ----------\n",
                                     jobName));

            // True is returned even for FAILED and partial outcomes; callers must read the job
            // status, not this value, to learn how the step ended.
            return true;

        } else{
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR,
                                         new Object[]{"setup bean"});
        }

    }

    /**
     * Resets the instance-specific parameters in paramsList from the spfile for every instance in
     * the instance list, using a connection it opens and closes itself. For instance orcl3 and
     * parameter thread the statement is ALTER SYSTEM RESET thread SCOPE=SPFILE SID = 'orcl3'. A
     * failed reset is logged and the loop goes on to the next parameter.
     */
    private void removeDGInstanceEntriesFromSPFile(DBConfigToolSettings dbConfigToolSettings,
                                                   InstanceMgmtSettings instanceMgmtSettings)
    {
        DBConfigSettings dbConfigSettings =
                                            dbConfigToolSettings.getDbConfigSettings();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String oracleHome = DBCAHome.getInstance().getHome();
        String sourceDB = dbSettings.getSourceDB();
        List<String> instanceList = instanceMgmtSettings.getInstanceList();

        DBInfo dbInfo =
                        DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        SPFileSettings spFileSettings = dbSettings.getSpFileSettings();

        boolean isUseSPFile = false;

        isUseSPFile = spFileSettings.getUseSPFile();

        // With a pfile instead of an spfile no statements are issued and the method only closes
        // its connection.
        if (isUseSPFile)
        {
            String sql = null;

            for (String instanceName : instanceList)
            {
                for (String param : paramsList)
                {
                    try
                    {
                        sql =
                                 "ALTER SYSTEM RESET " + param +
                                 " SCOPE=SPFILE SID = '" + instanceName + "'";
                        logger.log(Level.INFO, "SQL=" + sql);
                        dbInfo.executeSql(sql);
                    }
                    catch (AssistantException e)
                    {
                        logger.log(Level.WARNING,
                                   "An exception occurred while resetting the init param.",
                                   e.getMessage());
                    }
                }
            }
        }
        if (dbInfo != null)
        {
            dbInfo.closeSQLConnection();
        }
    }

    /**
     * Drops the online redo log groups of each removed instance in a Data Guard configuration, one
     * node at a time. On a primary it first disables the instance's thread and archives the
     * current logs; on a standby it switches standby_file_management to MANUAL around the drops
     * and turns redo apply back on afterwards. Per-statement errors are logged and do not stop the
     * loop.
     */
    private void removeDGRedoLogGroups(DBConfigToolSettings dbConfigToolSettings,
                                       List<String> succeededNodesList)
    {
        DBConfigSettings dbConfigSettings =
                                            dbConfigToolSettings.getDbConfigSettings();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instanceMgmtSettings =
                                                    dbConfigSettings.getInstanceMgmtSettings();
        String oracleHome = DBCAHome.getInstance().getHome();
        String sourceDB = dbSettings.getSourceDB();
        // The database role decides three things below: whether standby_file_management is
        // toggled, whether the thread is disabled, and whether redo apply is re-enabled at the
        // end.
        boolean isStandby =
            dbSettings.getDatabaseRole() == DatabaseRole.STANDBY;

        DBInfo dbInfo =
                        DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        // MANUAL must be in place before the first drop; if setting it fails the drops are still
        // attempted and their errors are logged.
        if (isStandby)
        {
            try
            {
                disableAutoStandbyFileManagement(dbInfo);
            }
            catch (AssistantException e)
            {
                logger.log(Level.WARNING,
                           "An exception occurred while disabling the redo apply state for the standby database.",
                           e.getMessage());
            }
        }

        String sql = null;
        String[] result = null;
        Map<String, String> instanceToNodeMap =
                                                instanceMgmtSettings.getInstanceToNodeMap();
        // The list starts with the previously completed nodes, so the list written back at the end
        // is cumulative rather than only this run's nodes; the map size is only a capacity hint.
        List<String> successNodes = new ArrayList<String>(instanceToNodeMap.size());
        if (succeededNodesList != null)
            successNodes.addAll(succeededNodesList);
        logger.log(Level.INFO,
                       "successNodes before removeDGRedoLogGroups job execution: " +
                       successNodes.toString());

        if (instanceToNodeMap != null && instanceToNodeMap.size() > 0)
        {
            String instanceName = null;
            String nodeName = null;
            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet())
            {
                instanceName = row.getKey();
                nodeName = row.getValue();
                // Node names are compared case-insensitively, so a node recorded as NODE1 is
                // skipped when the map lists node1.
                if (succeededNodesList != null &&
                    succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))
                {
                    logger.log(Level.INFO,
                               "The node: " + nodeName + " is already a part of the succeededNodesList.");
                    continue;
                }
                // Returns one row per redo log group of the instance's thread, each as thread and
                // group joined by a bar. For thread 2 owning groups 3 and 4 the rows are 2|3 and
                // 2|4.
                sql =
                        String.format("select trim(t.thread#||'|'|| l.group#) from " +
                        "v$thread t inner join v$log l on (t.thread# = l.thread#) " +
                        "where t.instance = '%s'", instanceName);
                logger.log(Level.INFO, "Thread SQL: " + sql);
                result = null;
                try
                {
                    result = dbInfo.executeQuery(sql);
                }
                catch (AssistantException e)
                {
                    logger.log(Level.WARNING,
                               "An exception occurred while fetching the threadNo for redo log group deletion.",
                               e.getMessage());
                }
                // An empty result, or a failed query, skips the drops for this instance but the
                // node is still recorded as completed below.
                if (result != null && result.length > 0 && result[0] != null &&
                    !result[0].isEmpty())
                {
                    // Only the first row is read for the thread number, since every row of this
                    // query belongs to the same thread.
                    String outputLine = result[0];
                    String[] tokens = outputLine.split("\\|");
                    // The thread is disabled only on a primary, and only when the row splits into
                    // exactly two tokens. Switching all logfiles and archiving the current log
                    // follow so that the groups are no longer current before they are cleared.
                    if(tokens != null && tokens.length == 2 && !isStandby) {
                        try {
                            // Disable the thread
                            sql =
                                    String.format("ALTER DATABASE DISABLE THREAD %s", tokens[0]);
                            logger.log(Level.INFO, "Disable thread sql: " + sql);
                            dbInfo.executeSql(sql);
                            // Archive the redolog files
                            dbInfo.executeSql("ALTER SYSTEM SWITCH ALL LOGFILE");
                            dbInfo.executeSql("ALTER SYSTEM ARCHIVE LOG CURRENT");
                        } catch (AssistantException e) {
                            logger.log(Level.WARNING,
                                       "An exception occurred while disabling the thread for redo log group deletion.",
                                       e.getMessage());
                        }
                    }
                    // Remove the redologs
                    for (String row1 : result) {
                        outputLine = row1;
                        tokens = outputLine.split("\\|");
                        if (tokens != null && tokens.length == 2) {
                            try {
                                sql =
                                        String.format("ALTER DATABASE CLEAR LOGFILE GROUP %s", tokens[1]);
                                logger.log(Level.INFO, "Clear logfile group sql: " + sql);
                                dbInfo.executeSql(sql);

                                sql =
                                        String.format("ALTER DATABASE DROP LOGFILE GROUP %s", tokens[1]);
                                logger.log(Level.INFO, "Drop logfile group sql: " + sql);
                                dbInfo.executeSql(sql);

                            } catch (AssistantException e) {
                                logger.log(Level.WARNING,
                                           "An exception occurred while clearing the redo log file groups.",
                                           e.getMessage());
                            }
                        }
                    }
                }
                // The node is recorded even when some statements for it failed, because those
                // failures were only logged.
                successNodes.add(nodeName);
            }
        }
        // Restores AUTO and turns redo apply on after all nodes are processed; each call is tried
        // separately so one failure does not skip the other.
        if (isStandby)
        {
            try
            {
                enableAutoStandbyFileManagement(dbInfo);
            }
            catch (AssistantException e)
            {
                logger.log(Level.WARNING,
                           "An exception occurred while enabling the standby_file_management param for the standby database.",
                           e.getMessage());
            }
            try
            {
                DataGuardHelper.updateRedoApplyProperty(dbConfigSettings,
                                                        DataGuardOptions.ON);
            }
            catch (AssistantException e)
            {
                logger.log(Level.WARNING,
                           "An exception occurred while enabling the redo apply state for the standby database.",
                           e.getMessage());
            }
        }
        // The connection opened at the start is closed before the node list is saved, on every
        // path that reaches this point.
        if (dbInfo != null)
        {
            dbInfo.closeSQLConnection();
        }
        if (successNodes != null)
        {
            logger.log(Level.INFO,
                       "successNodes after removeDGRedoLogGroups job execution: " +
                       successNodes.toString());
            // Writes the cumulative list to the shared execution info, which is what execImpl
            // reads as completed nodes on a later run.
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }
    }

    /**
     * Sets standby_file_management to MANUAL with scope=both and sid='*', so the change applies in
     * memory and in the spfile for every instance; redo log groups on the standby are dropped only
     * after this call.
     */
    private void disableAutoStandbyFileManagement(DBInfo dbInfo) throws AssistantException
    {
        logger.log(Level.INFO,
                   "Changing standby_file_management init parameter value to MANUAL");
        logger.log(Level.INFO,
                   "alter system set standby_file_management=MANUAL scope=both sid='*'");
        dbInfo.executeSql("alter system set standby_file_management=MANUAL scope=both sid='*'");

    }

    /**
     * Sets standby_file_management back to AUTO with the same scope and instance coverage used
     * when it was set to MANUAL.
     */
    private void enableAutoStandbyFileManagement(DBInfo dbInfo) throws AssistantException
    {
        logger.log(Level.INFO,
                   "Changing standby_file_management init parameter value to AUTO");
        logger.log(Level.INFO,
                   "alter system set standby_file_management=AUTO scope=both sid='*'");
        dbInfo.executeSql("alter system set standby_file_management=AUTO scope=both sid='*'");

    }

    /**
     * Removes per-instance files and registrations on each node: the instance entry, password
     * file, ifile, lock file, admin directory and audit directory. The shared-home flag chooses
     * between local file operations and per-node remote ones, and whether an instance of the
     * database still runs on the node decides whether node-wide items are removed.
     */
    private void removeDBInstanceArtifacts(DBConfigToolSettings dbConfigToolSettings,
                                           List<String> succeededNodesList)
    {
        DBConfigSettings dbConfigSettings =
                                            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instanceMgmtSettings =
                                                    dbConfigSettings.getInstanceMgmtSettings();

        String oracleBase = DBCAHome.getInstance().getOracleBase();
        String oracleHome = DBCAHome.getInstance().getHome();
        String dbUniqueName = dbSettings.getDBUniqueName();
        String dbName = dbSettings.getDBName();
        Map<String, String> instanceToNodeMap =
                                                instanceMgmtSettings.getInstanceToNodeMap();

        HADatabaseUtils hadbUtils = null;
        DatabaseInstance dbInst = null;
        try
        {
            // The HA database helper is keyed on the database unique name and answers both the
            // password-file question and the per-node instance lookup used below.
            hadbUtils = new HADatabaseUtils(dbUniqueName);
        }
        catch (SoftwareModuleException e)
        {
            logger.log(Level.WARNING,
                       "An exception occured while populating the HADBUtils object. " +
                       e.getMessage());
        }


        RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
        List<String> nodeNames = racDBSettings.getRacNodesList();
        // True when the Oracle home is shared by all RAC nodes; then files are deleted once
        // through the local utilities, otherwise on each node through the per-node utilities.
        boolean bShared =
            ClusterUtils.isShared(oracleHome, nodeNames.toArray(new String[nodeNames.size()]));
        InstanceEntryManipulatorOPS instanceEntryObjOPS =
            InstanceEntryManagerOPS.getInstanceEntryManipulator(oracleHome,
                                                                bShared);
        OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
        boolean bExists = false;
        // When the password file is registered on the cluster resource, the per-instance password
        // file is left in place on every node.
        boolean isPwFileSetOnResource = hadbUtils.isPwdFileSetForDB();

        InstanceEntryManipulator instanceEntryObj =
            InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        List<String> successNodes = new ArrayList<String>(instanceToNodeMap.size());
        if (succeededNodesList != null)
            successNodes.addAll(succeededNodesList);
        logger.log(Level.INFO,
                   "successNodes before removeDBInstanceArtifacts job execution: " +
                   successNodes.toString());

        String adminDir = null;
        // For Oracle base /u01/app/oracle and unique name db1 the admin directory is
        // /u01/app/oracle/admin/db1.
        String ADMIN_FOLDER = "admin";
        adminDir =
                oracleBase + File.separator + ADMIN_FOLDER + File.separator +
                dbUniqueName;
        if (instanceToNodeMap != null && instanceToNodeMap.size() > 0)
        {
            String instanceName = null;
            String nodeName = null;
            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet())
            {
                instanceName = row.getKey();
                nodeName = row.getValue();
                if (succeededNodesList != null &&
                    succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))
                {
                    logger.log(Level.INFO,
                               "The node: " + nodeName + " is already a part of the succeededNodesList.");
                    continue;
                }
                try
                {
                    // True when the cluster still reports at least one instance of this database
                    // on the node; node-wide items are kept in that case. The flag starts false.
                    bExists =
                            hadbUtils.getInstances(nodeName).length > 0 ? true  :
                                                                          false;
                }
                catch (SoftwareModuleException | NodeException | NotExistsException e)
                {
                    logger.log(Level.WARNING, e.getMessage());
                }

                logger.log(Level.INFO,
                           "2.removeDBInstanceArtifacts: bShared=" + bShared);
                logger.log(Level.INFO,
                           "removeDBInstanceArtifacts: bExists=" + bExists);

                try
                {
                    // The instance entry is removed only when the node no longer hosts an
                    // instance, or on Windows regardless, and never on OSF1.
                    if (!OsUtilsBase.isOSF1() && (!bExists || OsUtilsBase.isWindows()))
                    {
                        instanceEntryObjOPS.removeEntry(dbUniqueName,
                                                        instanceName,
                                                        nodeName);
                    }
                }
                catch (InstanceAccessException ie)
                {
                    //ignore the failure to remove the instance entry. We should continue with the deletion of other artifacts.
                    logger.log(Level.WARNING,
                               "An exception occurred while trying to remove the instance entry");
                    ExceptionManager.advise(new DefaultErrorMessage(ie,
                                                                    DBCAErrorCode.FAILED_TO_REMOVE_DB_INSTANCE_ENTRY_WARN,
                                                                    new Object[]{instanceName}));
                }

                logger.log(Level.INFO,
                           "isPwFileSetOnResource: " + isPwFileSetOnResource);
                // The password file path comes from the instance entry manipulator, and the same
                // path is used locally for a shared home or on the node otherwise.
                if (bShared)
                {
                    if (!isPwFileSetOnResource)
                        osUtils.deleteFile(instanceEntryObj.getPasswordFile(instanceName));
                    try
                    {
                        instanceEntryObj.deleteIFile(instanceName);
                    }
                    catch (IOException e)
                    {
                        logger.log(Level.WARNING,
                                   "An exception occurred while trying to delete the Ifile.");
                    }
                }
                else
                {
                    if (!isPwFileSetOnResource)
                        osUtilsOPS.deleteFile(nodeName,
                                              instanceEntryObj.getPasswordFile(instanceName));
                    instanceEntryObjOPS.deleteIFile(instanceName, nodeName);
                }
                // On Unix the lock file named lk plus the upper-cased database name is removed
                // from the ifile folder, only when no instance remains on the node; for database
                // orcl that is the file lkORCL.
                if (OsUtilsBase.isUnix())
                {
                    if (!bExists)
                    {
                        if (bShared)
                        {
                            osUtils.deleteFile(osUtils.getIFileFolder(oracleHome) +
                                               File.separator + "lk" + dbName.toUpperCase());
                        }
                        else
                        {
                            logger.log(Level.INFO,
                                       "Ifile folder path: " +
                                       osUtils.getIFileFolder(oracleHome) +
                                       File.separator + "lk" +
                                       dbName.toUpperCase());
                            osUtilsOPS.deleteFile(nodeName,
                                                  osUtils.getIFileFolder(oracleHome) +
                                                  File.separator + "lk" +
                                                  dbName.toUpperCase());
                        }
                    }
                }

                // The admin directory is removed recursively on this node only, and only when no
                // instance of the database remains there.
                if ((!dbName.isEmpty() || !dbName.equals("")) && !bExists)
                {
                    logger.log(Level.INFO, "Admin dir: " + adminDir);
                    String[] nodes = new String[1];
                    nodes[0] = nodeName;
                    osUtilsOPS.deleteDirectory(nodes, adminDir, true);
                }
                // The audit directory is Oracle base, audit, instance name, for example
                // /u01/app/oracle/audit/orcl3; it is removed on the node only if it exists there.
                if (instanceName != null)
                {
                    String auditFolder =
                        oracleBase + File.separator + "audit" + File.separator +
                        instanceName;
                    if (nodeName != null && !nodeName.isEmpty())
                    {
                        logger.log(Level.INFO,
                                   "Deleting auditFolder " + auditFolder +
                                   " on Node " + nodeName);
                        String[] nodes = { nodeName };
                        if (osUtilsOPS.dirExists(nodeName, auditFolder))
                            osUtilsOPS.deleteDirectory(nodes, auditFolder,
                                                       true);
                    }
                }
                // The node is counted as completed after all removals were attempted, whatever
                // warnings were raised.
                successNodes.add(nodeName);
            }

        }
        if (successNodes != null)
        {
            logger.log(Level.INFO,
                       "successNodes after removeDBInstanceArtifacts job execution: " +
                       successNodes.toString());
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }

    }

    /**
     * Drops the redo log groups and their member files for each removed instance in a non-Data
     * Guard database. For each instance it finds the thread, collects the group numbers and their
     * member files, disables the thread, archives if archiving is on, drops the groups, and then
     * removes the files from the file system or ASM. Errors for one instance are advised as
     * warnings and the loop moves to the next node.
     */
    private void deleteRedoLogGroups(DBConfigToolSettings dbConfigToolSettings,
                                     List<String> succeededNodesList)
    {
        DBConfigSettings dbConfigSettings =
                                            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instanceMgmtSettings =
                                                    dbConfigSettings.getInstanceMgmtSettings();
        String oracleHome = DBCAHome.getInstance().getHome();
        String sourceDB = dbSettings.getSourceDB();

        instanceMgmtSettings.getInstanceList();
        Map<String, String> instanceToNodeMap =
                                                instanceMgmtSettings.getInstanceToNodeMap();

        DBInfo dbInfo =
                        DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        String threadNumber = null;

        StringBuffer sbSQL = null;
        String[] threadNum = null;
        boolean isArchiveEnabled = dbSettings.getEnableArchive();
        // Up to five attempts, each preceded by a 16-second sleep, so disabling a thread can wait
        // up to about 80 seconds before the step gives up on it.
        int retryCount = 5;
        String dbCreateFileDest = null;
        boolean isMultiplexControlRedologs = false;
        boolean isOMF = false;

        List<String> successNodes = new ArrayList<String>(instanceToNodeMap.size());
        if (succeededNodesList != null)
            successNodes.addAll(succeededNodesList);
        logger.log(Level.INFO,
                       "successNodes before deleteRedoLogGroups job execution: " +
                       successNodes.toString());

        if (instanceToNodeMap != null && instanceToNodeMap.size() > 0)
        {
            String instanceName = null;
            String nodeName = null;

            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet())
            {
                instanceName = row.getKey();
                nodeName = row.getValue();
                if (succeededNodesList != null &&
                    succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))
                {
                    logger.log(Level.INFO,
                               "The node: " + nodeName + " is already a part of the succeededNodesList.");
                    continue;
                }
                // The configured thread parameter is kept as a fallback for when V$THREAD has no
                // row for this instance.
                threadNumber =
                        dbSettings.getInitParamCollection().getInitParam("thread",
                                                                         instanceName).getValue();
                // The instance name is compared upper-cased on both sides, so the stored case of
                // the instance name does not matter.
                sbSQL =
                        new StringBuffer("SELECT THREAD# FROM V$THREAD WHERE UPPER(INSTANCE) = UPPER('");
                sbSQL.append(instanceName);
                sbSQL.append("')");
                logger.log(Level.INFO,
                           "thread SQL = " + sbSQL.toString());
                try
                {
                    threadNum =
                            dbInfo.executeQuery(sbSQL.toString());

                    String sql = null;
                    logger.log(Level.INFO,
                               "threadNum.length=" + threadNum.length);
                    // When V$THREAD returns no rows, the configured thread value stands in as a
                    // one-element result; with neither, nothing is dropped for this instance.
                    if (threadNum.length == 0 && threadNumber != null &&
                        !threadNumber.isEmpty())
                    {
                        threadNum = new String[1];
                        threadNum[0] = threadNumber;
                        logger.log(Level.INFO,
                                   "threadNum=" + threadNum[0]);

                    }
                    if (threadNum.length > 0)
                    {
                        String[] redoLogGrNames = null;
                        logger.log(Level.INFO,
                                   "threadNum=" + threadNum[0]);
                        sbSQL =
                                new StringBuffer("SELECT GROUP# FROM V$LOG WHERE THREAD# = ");
                        sbSQL.append(threadNum[0]);
                        logger.log(Level.INFO,
                                   "redoLog SQL =" + sbSQL.toString());
                        redoLogGrNames = dbInfo.executeQuery(sbSQL.toString());
                        logger.log(Level.INFO,
                                   "redoLogGrNames length=" +
                                   redoLogGrNames.length);

                        String[] logFiles;
                        // With no groups an IN list would be empty and the query invalid, so the
                        // member list is simply empty.
                        if (redoLogGrNames.length == 0)
                        {
                            // do not compute a select query on an empty string
                            logFiles = new String[0];
                        }
                        else
                        {
                            // Builds a comma list of the group numbers; for groups 5 and 6 it
                            // yields (5,6). The capacity is only an initial size and grows for
                            // multi-digit numbers.
                            StringBuffer sbGroupNumbers =
                                new StringBuffer((2 * redoLogGrNames.length) -
                                                 1);

                            for (int i = 0; i < redoLogGrNames.length;
                                 i++)
                            {
                                sbGroupNumbers.append(redoLogGrNames[i]);
                                if (i < (redoLogGrNames.length - 1))
                                {
                                    sbGroupNumbers.append(",");
                                }
                            }
                            String groupNumbers =
                                "(" + sbGroupNumbers.toString() + ")";

                            logger.log(Level.INFO,
                                       "Group numbers=" + groupNumbers);

                            sbSQL =
                                    new StringBuffer("SELECT MEMBER FROM V$LOGFILE WHERE GROUP# IN ");
                            sbSQL.append(groupNumbers);
                            logger.log(Level.INFO,
                                       "logFileName SQL=" + sbSQL.toString());
                            // Member paths are read before the groups are dropped, because
                            // V$LOGFILE no longer lists them afterwards and they are needed to
                            // delete the files below.
                            logFiles =
                                    dbInfo.executeQuery(sbSQL.toString());
                        }

                        logger.log(Level.INFO,
                                   "logFiles length=" + logFiles.length);
                        // Before dropping redo groups we need to disable the thread.
                        sql =
                                "ALTER DATABASE DISABLE THREAD " + threadNum[0];
                        for (int i = 0; i < retryCount; i++)
                        {
                            try
                            {
                                logger.log(Level.INFO,
                                           "SQL= " + sql);
                                Thread.sleep(16000);
                                dbInfo.executeSql(sql);
                                break;
                            }
                            catch (AssistantException | InterruptedException e)
                            {
                                logger.log(Level.WARNING,
                                           "An exception occurred while waiting for the completion of instance recovery.",
                                           e);
                            }
                        }
                        logger.log(Level.INFO,
                                   "archive mode = " + isArchiveEnabled);
                        // With archiving on, the current log of the thread is archived first so
                        // its contents are kept before the group is dropped.
                        if (isArchiveEnabled)
                        {
                            sql =
                                    "ALTER SYSTEM ARCHIVE LOG THREAD " + threadNum[0] +
                                    " CURRENT";
                            logger.log(Level.INFO,
                                       "SQL= " + sql);
                            dbInfo.executeSql(sql);
                        }
                        // A failing drop throws out to the catch below, so the remaining groups
                        // and all file deletions for this instance are skipped.
                        for (int i = 0; i < redoLogGrNames.length; i++)
                        {
                            sql =
                                    "ALTER DATABASE DROP LOGFILE GROUP " + redoLogGrNames[i];
                            logger.log(Level.INFO,
                                       "SQL= " + sql);
                            dbInfo.executeSql(sql);
                        }
                        // A non-empty db_create_file_dest marks Oracle-managed files; ASM members
                        // are then left alone here.
                        dbCreateFileDest =
                                dbSettings.getInitParamCollection().getInitParam("db_create_file_dest",
                                                                                 instanceName).getValue();
                        isMultiplexControlRedologs =
                                DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(dbSettings,
                                                                                                 instanceName);
                        isOMF = false;
                        if (dbCreateFileDest != null &&
                            !dbCreateFileDest.isEmpty())
                        {
                            isOMF = true;
                        }

                        // Non-ASM members are deleted from the local file system if present. ASM
                        // members are dropped through their disk group only when the files are not
                        // Oracle-managed and control files and redo logs are not multiplexed.
                        for (int i = 0; i < logFiles.length; i++)
                        {
                            if (!ASMUtils.isASMPath(logFiles[i]))
                            {
                                File logFile = new File(logFiles[i]);
                                if (logFile.exists())
                                {
                                    logger.log(Level.INFO,
                                               "Deleting log file " +
                                               logFiles[i]);
                                    logFile.delete();
                                }
                            }
                            else if (!isOMF)
                            {
                                if (isMultiplexControlRedologs)
                                {
                                    continue;
                                }
                                // The separator is normalised first so indexOf finds it; for
                                // +DATA/db1/onlinelog/group_5.log the prefix is +DATA and the disk
                                // group becomes DATA.
                                logFiles[i] =
                                        CommonUtils.updatePathWithOSSeparator(logFiles[i]);
                                int firstASMSeparatorIndex =
                                    logFiles[i].indexOf(File.separator);
                                String dg =
                                    logFiles[i].substring(0, firstASMSeparatorIndex).trim();
                                if (dg.startsWith("+"))
                                    dg = dg.substring(1);

                                String dropFileSql =
                                    "alter diskgroup " + dg + " drop file '" +
                                    logFiles[i] + "'";
                                logger.log(Level.INFO,
                                           "Dropping file from ASM using = " +
                                           dropFileSql);
                                dbInfo.executeSql(dropFileSql);
                                logger.log(Level.INFO,
                                           "Successfully dropped file from asm");
                            }
                        }
                    }

                }
                catch (AssistantException e)
                {
                    // The warning names the instance whose groups could not be removed, and the
                    // node is still recorded below.
                    logger.log(Level.WARNING,
                               "An exception occurred while deleting the REDO log groups for the specified DB instance.");
                    ExceptionManager.advise(new DefaultErrorMessage(e,
                                                                    DBCAErrorCode.DELETE_DB_INSTANCE_FAILED_TO_REMOVE_REDO_LOG_GROUPS_WARN,
                                                                    new Object[]{instanceName}));
                }
                successNodes.add(nodeName);
            }
        }
        if (dbInfo != null)
        {
            dbInfo.closeSQLConnection();
        }
        if (successNodes != null)
        {
            logger.log(Level.INFO,
                       "successNodes after deleteRedoLogGroups job execution: " +
                       successNodes.toString());
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }
    }

    /**
     * Removes undo storage for each removed instance. With automatic undo management it drops the
     * instance's undo tablespace with its contents and datafiles; otherwise it drops every
     * rollback segment owned by the instance number. Failures are advised as warnings and the node
     * is still recorded as completed.
     */
    private void deleteUndoTablespaces(DBConfigToolSettings dbConfigToolSettings,
                                       List<String> succeededNodesList)
    {
        DBConfigSettings dbConfigSettings =
                                            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instanceMgmtSettings =
                                                    dbConfigSettings.getInstanceMgmtSettings();
        String oracleHome = DBCAHome.getInstance().getHome();
        String sourceDB = dbSettings.getSourceDB();

        boolean isUndoMngmnt = false;
        StringBuffer sbSQL = null;

        List<String> instanceList = instanceMgmtSettings.getInstanceList();
        Map<String, String> instanceToNodeMap =
                                                instanceMgmtSettings.getInstanceToNodeMap();

        DBInfo dbInfo =
                        DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        InitParamSettings undoMgmt =
            dbSettings.getInitParamCollection().getInitParam("undo_management");

        // Undo management counts as automatic only when undo_management is present and equals AUTO
        // in any case; a missing parameter selects the rollback segment path.
        if (null != undoMgmt && "AUTO".equalsIgnoreCase(undoMgmt.getValue()))
        {
            isUndoMngmnt = true;
        }
        List<String> successNodes = new ArrayList<String>(instanceToNodeMap.size());
        if (succeededNodesList != null)
            successNodes.addAll(succeededNodesList);
        logger.log(Level.INFO,
                       "successNodes before deleteUndoTablespaces job execution: " +
                       successNodes.toString());

        if (instanceToNodeMap != null && instanceToNodeMap.size() > 0)
        {
            String instanceName = null;
            String nodeName = null;
            String instanceNumber = null;

            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet())
            {
                instanceName = row.getKey();
                nodeName = row.getValue();
                if (succeededNodesList != null &&
                    succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))
                {
                    logger.log(Level.INFO,
                               "The node: " + nodeName + " is already a part of the succeededNodesList.");
                    continue;
                }
                // The instance_number parameter ties the instance to its rollback segments in
                // DBA_ROLLBACK_SEGS on the manual undo path.
                instanceNumber =
                        dbSettings.getInitParamCollection().getInitParam("instance_number",
                                                                         instanceName).getValue();
                try
                {
                    if (isUndoMngmnt)
                    {
                        String undoTbs =
                                dbSettings.getInitParamCollection().getInitParam("undo_tablespace",
                                                                                 instanceName).getValue();
                        // For undo tablespace UNDOTBS3 the statement is DROP TABLESPACE UNDOTBS3
                        // INCLUDING CONTENTS AND DATAFILES; an empty or missing value drops
                        // nothing.
                        if (undoTbs != null && !undoTbs.isEmpty())
                        {
                            sbSQL =
                                    new StringBuffer("DROP TABLESPACE ");
                            sbSQL.append(undoTbs);
                            sbSQL.append(" INCLUDING CONTENTS AND DATAFILES");
                            logger.log(Level.INFO,
                                       "SQL=" + sbSQL.toString());
                            dbInfo.executeSql(sbSQL.toString());
                        }
                    }

                }
                catch (AssistantException e)
                {
                    logger.log(Level.WARNING,
                               "An excpetion occurred while trying to delete the Undo tablespaces.");
                    // The message names the first instance in the instance list, or the source
                    // database when the list is null, rather than the current loop instance.
                    ExceptionManager.advise(new DefaultErrorMessage(e,
                                                                    DBCAErrorCode.DELETE_DB_INSTANCE_FAILED_TO_REMOVE_UNDO_TBSP_WARN,
                                                                    new Object[]{instanceList !=
                                                                                 null ?
                                                                                 instanceList.get(0) :
                                                                                 sourceDB}));
                }

                try
                {
                    // On the manual path every segment whose INSTANCE_NUM equals the instance
                    // number is dropped in turn; the first failure stops the remaining drops for
                    // this instance.
                    if (!isUndoMngmnt)
                    {
                        sbSQL =
                                new StringBuffer("SELECT SEGMENT_NAME FROM DBA_ROLLBACK_SEGS WHERE INSTANCE_NUM  = ");
                        sbSQL.append(instanceNumber);
                        logger.log(Level.INFO,
                                   "rbs SQL = " + sbSQL.toString());
                        String[] rbsName =
                            dbInfo.executeQuery(sbSQL.toString());
                        logger.log(Level.INFO,
                                   "rbsLength = " + rbsName.length);
                        for (int i = 0; i < rbsName.length; i++)
                        {
                            logger.log(Level.INFO,
                                       "SQL=DROP ROLLBACK SEGMENT " + rbsName[i]);
                            dbInfo.executeSql("DROP ROLLBACK SEGMENT " +
                                              rbsName[i]);
                        }
                    }

                }
                catch (AssistantException e)
                {
                    logger.log(Level.WARNING,
                               "An excpetion occurred while trying to delete the Undo tablespaces.");
                    ExceptionManager.advise(new DefaultErrorMessage(e,
                                                                    DBCAErrorCode.DELETE_DB_INSTANCE_FAILED_TO_REMOVE_UNDO_TBSP_WARN,
                                                                    new Object[]{instanceName}));
                }
                successNodes.add(nodeName);
            }

        }

        if (dbInfo != null)
            dbInfo.closeSQLConnection();
        if (successNodes != null)
        {
            logger.log(Level.INFO,
                       "successNodes after deleteUndoTablespaces job execution: " +
                       successNodes.toString());
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }
    }

    /**
     * For each removed instance, resets from the spfile every instance-specific, included init
     * parameter belonging to that instance, then deletes the instance's hc_ dat file on its node
     * when the Oracle home is not shared. It is used by both the Data Guard and the plain spfile
     * steps.
     */
    private void processSpFile(DBConfigToolSettings dbConfigToolSettings,
                               List<String> succeededNodesList)
    {
        DBConfigSettings dbConfigSettings =
                                            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instanceMgmtSettings =
                                                    dbConfigSettings.getInstanceMgmtSettings();
        String oracleHome = DBCAHome.getInstance().getHome();
        String sourceDB = dbSettings.getSourceDB();

        Map<String, String> instanceToNodeMap =
                                                instanceMgmtSettings.getInstanceToNodeMap();

        DBInfo dbInfo =
                        DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        SPFileSettings spFileSettings = dbSettings.getSpFileSettings();
        InitParamFile paramFile = null;
        String pFileLocation = null;

        InitParamFileUtil.getInstance();

        // With a pfile no parameters are reset, but the hc_ file cleanup below still runs.
        boolean isUseSPFile = spFileSettings.getUseSPFile();

        RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
        List<String> nodeNames = racDBSettings.getRacNodesList();
        boolean bShared =
            ClusterUtils.isShared(oracleHome, nodeNames.toArray(new String[nodeNames.size()]));

        InitParamCollection initParamCollection =
            dbSettings.getInitParamCollection();
        // Maps each parameter name to its per-instance settings; every list is scanned, and only
        // entries whose instance name matches the current instance, ignoring case, are reset.
        Map<String, List<InitParamSettings>> initParamsMap =
            initParamCollection.getInitParams();
        List<String> successNodes = new ArrayList<String>(instanceToNodeMap.size());
        if (succeededNodesList != null)
            successNodes.addAll(succeededNodesList);
        logger.log(Level.INFO,
                       "successNodes before processSpFile job execution: " +
                       successNodes.toString());

        if (instanceToNodeMap != null && instanceToNodeMap.size() > 0)
        {
            String instanceName = null;
            String nodeName = null;
            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet())
            {
                instanceName = row.getKey();
                nodeName = row.getValue();
                if (succeededNodesList != null &&
                    succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))
                {
                    logger.log(Level.INFO,
                               "The node: " + nodeName + " is already a part of the succeededNodesList.");
                    continue;
                }
                for (String initParamKey : initParamsMap.keySet())
                {
                    List<InitParamSettings> initParamSettingsList =
                        initParamsMap.get(initParamKey);
                    if (initParamSettingsList != null &&
                        !initParamSettingsList.isEmpty())
                    {
                        String initParamName = null;
                        String sql = null;

                        for (InitParamSettings initParamSettings :
                             initParamSettingsList)
                        {
                            if (isUseSPFile && initParamSettings.isInstanceSpecific() &&
                                initParamSettings.isInclude() &&
                                initParamSettings.getInstanceName().equalsIgnoreCase(instanceName))
                            {
                                initParamName = initParamSettings.getName();
                                try
                                {
                                    if (initParamName != null &&
                                        !initParamName.isEmpty())
                                    {
                                        // Underscore parameters are wrapped in double quotes so
                                        // the statement parses; _foo becomes "_foo" in ALTER
                                        // SYSTEM RESET "_foo" SCOPE=SPFILE SID = 'orcl3'.
                                        if (initParamName.startsWith("_"))
                                        {
                                            initParamName =
                                                    "\"" + initParamName + "\"";
                                        }
                                    }
                                    sql =
                                            "ALTER SYSTEM RESET " + initParamName +
                                            " SCOPE=SPFILE SID = '" + instanceName +
                                            "'";
                                    logger.log(Level.INFO,
                                               "SQL=" + sql);
                                    dbInfo.executeSql(sql);
                                }
                                catch (AssistantException e)
                                {
                                    logger.log(Level.SEVERE,
                                               "An exception occurred while resetting the init param.",
                                               e);
                                    // A failed reset is logged at SEVERE and advised as a warning
                                    // naming the parameter, and the loop continues with the next
                                    // parameter.
                                    ExceptionManager.advise(new DefaultErrorMessage(e,
                                                                                    DBCAErrorCode.INSTANCE_MGMT_UNABLE_TO_DELETE_SPFILE_ENTRIES_WARN,
                                                                                    new Object[]{initParamName}));
                                }
                            }
                        }
                    }
                }

                // Only for a non-shared home: the file is deleted on the instance's node, for
                // example dbs folder plus hc_orcl3.dat for instance orcl3.
                if (bShared == false)
                {
                    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                    OsUtils util = OsUtilsBase.getOsUtils();
                    String dbsLocation = util.getIFileFolder(oracleHome);
                    String datFilePath =
                        dbsLocation + CommonAttributes.FILE_SEPARATOR + "hc_" +
                        instanceName + ".dat";
                    logger.log(Level.INFO,
                               "Deleting file ... " + datFilePath);
                    osUtilsOPS.deleteFile(nodeName, datFilePath);
                }
                successNodes.add(nodeName);
            }
        }
        if (dbInfo != null)
            dbInfo.closeSQLConnection();
        if (successNodes != null)
        {
            logger.log(Level.INFO,
                       "successNodes after processSpFile job execution: " +
                       successNodes.toString());
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }
    }

    /**
     * Removes the net service entries of each removed instance on its node, but only when its
     * remote_listener is included and differs from the cluster's SCAN EZConnect string. In that
     * case the listener aliases, except those containing LISTENERS, are passed for deletion along
     * with the service alias. Errors are logged and the node is still recorded.
     */
    private void deleteNetServiceEntries(DBConfigToolSettings dbConfigToolSettings,
                                         List<String> succeededNodesList)
    {
        DBConfigSettings dbConfigSettings =
                                            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instanceMgmtSettings =
                                                    dbConfigSettings.getInstanceMgmtSettings();
        String oracleHome = DBCAHome.getInstance().getHome();
        dbSettings.getDBName();
        String dbUniqueName = dbSettings.getDBUniqueName();
        boolean upgradedDB = false;
        Map<String, String> instanceToNodeMap =
                                                instanceMgmtSettings.getInstanceToNodeMap();

        InitParamCollection initParamCollection =
            dbSettings.getInitParamCollection();

        List<String> successNodes = new ArrayList<String>(instanceToNodeMap.size());
        if (succeededNodesList != null)
            successNodes.addAll(succeededNodesList);
        logger.log(Level.INFO,
                       "successNodes before deleteNetServiceEntries job execution: " +
                       successNodes.toString());
        if (instanceToNodeMap != null && instanceToNodeMap.size() > 0)
        {
            String instanceName = null;
            String nodeName = null;
            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet())
            {
                instanceName = row.getKey();
                nodeName = row.getValue();
                if (succeededNodesList != null &&
                    succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))
                {
                    logger.log(Level.INFO,
                               "The node: " + nodeName + " is already a part of the succeededNodesList.");
                    continue;
                }

                // The remote_listener value and its include flag come from the same per-instance
                // setting; both must hold for the entries to be touched.
                String remoteLstnrParam =
                    initParamCollection.getInitParam("remote_listener",
                                                     instanceName).getValue();
                logger.log(Level.INFO, "Remote Lstnr param: " +
                           remoteLstnrParam);
                boolean isInclude =
                    initParamCollection.getInitParam("remote_listener",
                                                     instanceName).isInclude();
                logger.log(Level.INFO, "Remote lstnr isInclude: " + isInclude);
                if (remoteLstnrParam != null && !remoteLstnrParam.equals("") &&
                    isInclude == true)
                {
                    String scanEZConnect = null;
                    try
                    {
                        scanEZConnect =
                                HAUtils.getInstance().getScanEZConnectString();
                        logger.log(Level.INFO, "ScanEZConnect: " +
                                   scanEZConnect);
                    }
                    catch (SoftwareModuleException | NotExistsException e)
                    {
                        logger.log(Level.WARNING,
                                   "An exception occurred while fetching the EZ connect string");
                    }

                    // A remote listener equal to the SCAN string, compared ignoring case, needs no
                    // change; any other value, or a SCAN lookup that failed, leads to the update
                    // below.
                    if (scanEZConnect != null &&
                        remoteLstnrParam.equalsIgnoreCase(scanEZConnect))
                    {
                        upgradedDB = false;
                    }
                    else
                    {
                        upgradedDB = true;
                    }

                    if (upgradedDB)
                    {
                        NetworkUtils networkUtils;
                        try
                        {
                            networkUtils =
                                    new NetworkUtils(oracleHome);
                            String[] updateListeners =
                                networkUtils.getAllListeners();

                            String mtsServerAlias =
                                NetworkUtils.getMtsServerAlias(dbSettings, instanceName);

                            logger.log(Level.INFO,
                                       "mtsServerAlias = " + mtsServerAlias);


                            RACDBSettings racDBSettings =
                                dbSettings.getRacDBSettings();
                            List<String> nodeNames = racDBSettings.getRacNodesList();
                            boolean bShared =
                                ClusterUtils.isShared(oracleHome,
                                                      nodeNames.toArray(new String[nodeNames.size()]));
                            String[] listenerAliases =
                                NetworkUtils.getListenerAliases(dbSettings, instanceName);
                            List<String> lsnrAliasesToDelete =
                                new ArrayList<String>();
                            // Aliases containing LISTENERS are kept, the rest are deleted; from
                            // LISTENER_ORCL3 and LISTENERS_ORCL only LISTENER_ORCL3 is passed on.
                            for (int i = 0; i < listenerAliases.length; i++)
                            {
                                if (listenerAliases[i].indexOf("LISTENERS") !=
                                    -1)
                                {
                                    logger.log(Level.INFO,
                                               "Skipping lsnrAliases To not Delete=" +
                                               listenerAliases[i]);
                                    continue;
                                }
                                else
                                {
                                    lsnrAliasesToDelete.add(listenerAliases[i]);
                                    logger.log(Level.INFO,
                                               "lsnrAliasesToDelete=" +
                                               listenerAliases[i]);
                                }
                            }
                            NetworkUtilsOPS netConfig =
                                new NetworkUtilsOPS(nodeNames.toArray(new String[nodeNames.size()]),
                                                    oracleHome, bShared);
                            String[] lsnrAliasToDeleteArray =
                                new String[lsnrAliasesToDelete.size()];
                            lsnrAliasToDeleteArray =
                                    lsnrAliasesToDelete.toArray(lsnrAliasToDeleteArray);
                            // The unique global name is the unique name plus the domain; for db1_b
                            // with domain region1 it is db1_b.region1. When it equals the global
                            // database name, null is passed in its place.
                            String gdbName = dbSettings.getGdbName();
                            String dbDomain = dbSettings.getDBDomain();
                            String gdbUniqueName = dbUniqueName;
                            if (dbDomain != null && !dbDomain.isEmpty())
                            {
                                gdbUniqueName =
                                        gdbUniqueName + "." + dbDomain;
                            }
                            netConfig.updateNetServiceEntries(gdbName,
                                                              gdbName.equals(gdbUniqueName) ?
                                                              null :
                                                              gdbUniqueName,
                                                              instanceName,
                                                              mtsServerAlias,
                                                              updateListeners,
                                                              lsnrAliasToDeleteArray,
                                                              nodeName, false,
                                                              false);
                        }
                        catch (NetAPIException e)
                        {
                            logger.log(Level.WARNING,
                                       "An exception occurred while updating the net service entries.");
                        }
                    }
                }
                successNodes.add(nodeName);
            }

        }

        if (successNodes != null)
        {
            logger.log(Level.INFO,
                       "successNodes after deleteNetServiceEntries job execution: " +
                       successNodes.toString());
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }
    }

    /**
     * Removes the CDB JSON file for each removed instance on its node through the PKCS11 helper
     * chosen by the keystore configuration type. Nodes already recorded are skipped and the
     * cumulative list is stored at the end.
     */
    private void deleteCDBJsonFile(DBConfigToolSettings dbConfigToolSettings,
                                   List<String> succeededNodesList){
        logger.log(Level.INFO, "Inside delete CDBJson File method");

        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instanceMgmtSettings =
            dbConfigSettings.getInstanceMgmtSettings();

        instanceMgmtSettings.getInstanceList();
        Map<String, String> instanceToNodeMap =
            instanceMgmtSettings.getInstanceToNodeMap();

        List<String> successNodes = new ArrayList<String>(instanceToNodeMap.size());
        if (succeededNodesList != null)
            successNodes.addAll(succeededNodesList);
        logger.log(Level.INFO,
                   "successNodes before deleteCDBJsonFile job execution: " +
                   successNodes.toString());

        if (instanceToNodeMap != null && instanceToNodeMap.size() > 0)
        {
            String instanceName = null;
            String nodeName = null;
            String instanceNumber = null;

            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet())
            {
                instanceName = row.getKey();
                nodeName = row.getValue();
                if (succeededNodesList != null &&
                    succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))
                {
                    logger.log(Level.INFO,
                               "The node: " + nodeName + " is already a part of the succeededNodesList.");
                    continue;
                }
                // Nothing here catches a runtime exception from the removal, so one escapes to
                // execImpl; nodes finished earlier in this run are then not written back and are
                // repeated on retry.
                TDEPKCS11Factory.getInstance(dbSettings.getTdeKeystoreConfigType()).removeCDBJson(true, nodeName, instanceName);
                successNodes.add(nodeName);
            }
        }
        if (successNodes != null)
        {
            logger.log(Level.INFO,
                       "successNodes after deleteCDBJsonFile job execution: " +
                       successNodes.toString());
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }
    }

    /**
     * Names each cleanup step; the constant name must appear in the job id for parse to select the
     * step.
     */
    public static enum PostDeleteDBInstanceChildJob
    {
        REMOVE_DG_INSTANCE_ENTRIES_FROM_SPFILE, REMOVE_DG_REDO_LOG_GROUPS, REMOVE_DATABASE_INSTANCE_ARTIFACTS, DELETE_REDO_LOG_GROUPS, DELETE_UNDO_TABLESPACES, PROCESS_SPFILE, DELETE_NET_SERVICE_ENTRIES, DELETE_CDB_JSON_FILE;

        /**
         * Upper-cases the job id and returns the first constant, in declaration order, whose name
         * occurs anywhere in it, or null when none does. An id such as job_delete_undo_tablespaces
         * selects DELETE_UNDO_TABLESPACES.
         */
        public static PostDeleteDBInstanceChildJob parse(String job)
        {
            String jobName = job.toUpperCase();
            if (jobName != null)
            {
                for (PostDeleteDBInstanceChildJob childJob : values())
                {
                    if (jobName.contains(childJob.name()))
                        return childJob;
                }
            }
            return null;
        }
    }
}
