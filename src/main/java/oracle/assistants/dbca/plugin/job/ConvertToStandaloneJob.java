/*
 * Performs one step of turning a Data Guard physical standby into a standalone database, choosing
 * the step by matching the current job id against the ConvertToStandaloneChildJob constants.
 * canRunJob decides beforehand whether a step should run, and execImpl runs it. execImpl connects
 * to the standby with SYSDBA credentials, reaches the primary through DataGuardInfo where needed,
 * and issues SQL or clusterware changes. Many steps turn expected failures into advised warnings
 * and still report success, while unexpected exceptions are replaced by a single conversion error
 * naming the database and step.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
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
import oracle.assistants.common.lib.db.HAManagedDBInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

public class ConvertToStandaloneJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>{

    private static Logger logger = Logger.getLogger(ConvertToStandaloneJob.class.getName());
    public ConvertToStandaloneJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Returns false to skip a step, and only DECONFIGURE_AWR_NODE is gated. That step is skipped
     * for Oracle homes of version 23 or higher, when locating the primary or querying its AWR
     * registrations fails, or when the standby's unique name is not among the registered nodes. A
     * failure to obtain the setup bean also returns false; every other step, including ids
     * matching no constant, returns true.
     */
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings = null;
        try {
            dbConfigToolSettings = getSetupBean();
        }
        catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return false;
        }
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // parse yields null for ids without a matching constant, so the switch below is entered
        // only for known steps.
        ConvertToStandaloneChildJob childJob = ConvertToStandaloneChildJob.parse(jobName);

            if (null != childJob) {
                /*1.Check if AWR - UMF deregistration is needed
                        2. fetch AWR configured nodes. (select node_name from DBA_UMF_REGISTRATION)
                                        3. If Yes, then iterate through all DB nodes and find if standby node is present in AWR configured nodes
                and then unregister it. */
                logger.log(Level.INFO, "Processing job : " + jobName);
                switch (childJob) {
                    case DECONFIGURE_AWR_NODE:
                        // AWR node deconfiguration is skipped for version 23 and higher homes
                        OracleHome oracleHomeObj = new OracleHome(DBCAHome.getInstance().getHome());
                        boolean isVersion23OrHigher = false;
                        if ((oracleHomeObj != null) && oracleHomeObj.isVersion23OrHigher())
                            isVersion23OrHigher = true;

                        if(isVersion23OrHigher)
                            return false;

                        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

                        String standbyDBUniqueName = dbSettings.getDBUniqueName();
                        // Connects to the database named by getSourceDB; the primary is then
                        // located through DataGuardInfo from this connection.
                        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

                        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                        boolean isStandbyExistsInAWRConfig = false;
                        try {
                            String primaryDB = dgInfo.getPrimaryDatabase();
                            DBInfo primaryDBInfo = dgInfo.getDbInfoObject(primaryDB);
                            // Registered node names are read on the primary connection, not on the
                            // standby.
                            String[] awrNodes =
                                    primaryDBInfo.executeQuery("select node_name from DBA_UMF_REGISTRATION");
                            // it will store the nodes in AWR configuration nodes list

                            if ((awrNodes != null) && (awrNodes.length > 0)) {
                                List<String> awrNodesList = Arrays.asList(awrNodes);
                                logger.log(Level.INFO, "AWR nodes list: " + awrNodesList.toString());

                                // Example: with rows [PRIM, STBY] and a standby unique name of
                                // "stby", the case-insensitive match sets the flag and the step
                                // runs; a null or empty result leaves it false and the step is
                                // skipped.
                                if ((awrNodesList != null) && (awrNodesList.size() > 0) &&
                                        awrNodesList.stream().
                                                anyMatch(standbyDBUniqueName::equalsIgnoreCase))
                                    isStandbyExistsInAWRConfig = true;
                            }
                        } catch (Exception e) {
                            logger.log(Level.WARNING, "An exception occurred while trying to fetch the AWR nodes list." + e.getMessage());
                            logger.log(Level.FINEST, "Trace: ", e);
                            // Any failure while finding the primary or querying it is treated as
                            // "nothing to deconfigure".
                            return false;
                        }

                        if (!isStandbyExistsInAWRConfig)
                            return false;
                        break;
                    default:
                        break;
                }
            }

        return true;
    }
    /**
     * Re-runs the job by calling call() again; nothing is reset here first.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // Missing config settings or preferences abort at once with VALUE_NULL_OR_EMPTY_ERR rather
        // than failing later on a null.
        if(dbConfigToolSettings.getDbConfigSettings() == null ||
           dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null)
        {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR,
                                         new Object[]{"setup bean"});
        }
        // In precheck-only runs every step is marked IGNORED and no database work is done.
        if(dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly())
        {
            logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
            setStatus(Status.IGNORED);
            return true;
        }
        if(dbConfigToolSettings != null) {
            ConvertToStandaloneChildJob childJob = ConvertToStandaloneChildJob.parse(jobName);
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
            // The standby is identified here by its source DB name, which also appears in error
            // messages; the AWR step matches registrations on getDBUniqueName instead.
            String standbyDBUniqueName = standbyDBSettings.getSourceDB();
            DBInfo standbyDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                                    standbyDBUniqueName, standbyDBSettings.getSysDBAUserName(),
                                                    standbyDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);
            // Starts as SUCCEEDED, so steps that never assign jobStatus (activation, protection
            // mode, restart) report success whenever they return without throwing.
            Status jobStatus = Status.SUCCEEDED;
            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
            // A null config type counts as not RAC; any type other than SI counts as RAC when DG
            // services are removed.
            boolean isRAC = standbyDBSettings.getDbConfigType() != null &&
                            standbyDBSettings.getDbConfigType() != DBConfigType.SI;

            if (childJob != null) {
                logger.log(Level.INFO, "Processing job : " + jobName);
                try {
                    switch (childJob) {
                        case DECONFIGURE_AWR_NODE:
                            // Repeats the canRunJob checks at run time: version 23+ homes do
                            // nothing, and deconfiguration is called only when the standby's
                            // unique name is registered. Any exception here, including failing to
                            // reach the primary, is advised as a warning, and the step still
                            // succeeds.
                            try {
                                OracleHome oracleHomeObj = new OracleHome(DBCAHome.getInstance().getHome());
                                boolean isVersion23OrHigher = false;
                                if ((oracleHomeObj != null) && oracleHomeObj.isVersion23OrHigher())
                                    isVersion23OrHigher = true;
                                if(!isVersion23OrHigher)
                                {
                                    String primaryDB = dgInfo.getPrimaryDatabase();
                                    DBInfo primaryDBInfo = dgInfo.getDbInfoObject(primaryDB);
                                    boolean isStandbyExistsInAWRConfig = false;
                                    String[] awrNodes =
                                            primaryDBInfo.executeQuery("select node_name from DBA_UMF_REGISTRATION");

                                    if((awrNodes != null) && (awrNodes.length > 0)) {
                                        List<String> awrNodesList = Arrays.asList(awrNodes);
                                        logger.log(Level.INFO, "AWR nodes list: " + awrNodesList.toString());

                                        if ((awrNodesList != null) && (awrNodesList.size() > 0) &&
                                                awrNodesList.stream().anyMatch(standbyDBSettings.getDBUniqueName()::equalsIgnoreCase))
                                            isStandbyExistsInAWRConfig = true;
                                    }
                                    if (isStandbyExistsInAWRConfig)
                                        DataGuardHelper.deconfigureAWRNode(primaryDBInfo,
                                                standbyDBSettings.getDBUniqueName(), true, primaryDB);
                                }
                            } catch (Exception e) {
                                logger.log(Level.WARNING, "The AWR/UMF service deconfiguration procedure encountered an exception for the standby database " + standbyDBUniqueName);
                                ExceptionManager.advise(new DefaultErrorMessage(e,
                                        DBCAErrorCode.CONVERT_TO_STANDALONE_AWR_DECONFIGURATION_FAILURE_WARN, new Object[]{standbyDBUniqueName}));
                            }
                            jobStatus = Status.SUCCEEDED;
                            break;
                        case REMOVE_DG_SERVICES:
                            try {
                                // AssistantException or SoftwareModuleException is only logged, as
                                // "no DG services"; other exception types reach the outer handler
                                // and fail the step.
                                DataGuardHelper.removeDGServices(dbConfigSettings, isRAC);
                            } catch (AssistantException | SoftwareModuleException e) {
                                logger.log(Level.SEVERE, "No DG Services found. Skipping for now.");
                            }
                            jobStatus = Status.SUCCEEDED;
                            break;
                        case DELETE_STANDBY_FROM_DG_CONFIGURATION:
                            try {
                                // The second argument, 3, is passed unchanged to DataGuardInfo; a
                                // failure to remove the standby from the primary's DG
                                // configuration becomes a warning only.
                                dgInfo.deleteStandbyDatabaseFromDGConfiguration(standbyDBUniqueName, 3);
                            } catch (AssistantException | ExecutionException e) {
                                ExceptionManager.advise(new DefaultErrorMessage(e,
                                        DBCAErrorCode.DEREGISTER_STANDBY_REMOVE_DG_CONFIG_FROM_PRIMARY_DB_FAILURE_WARN,
                                        new Object[]{}));
                            }
                            jobStatus = Status.SUCCEEDED;
                            break;
                        case REMOVE_IFILE:
                            String DGTnsNames = dbConfigSettings.getDgConfigSettings().getTnsAliasFilePath();
                            //remove DG tns entries (files) first
                            DataGuardHelper.removeDGTNSIFile(DGTnsNames);
                            //remove IFILE.
                            try {
                                DataGuardHelper.removeDGIFileFromParentTnsnames(dbConfigSettings);
                            } catch (AssistantException | IOException | ExecutionException e) {
                                // The warning names both the DG alias file and tnsnames.ora in the
                                // TNS admin directory, e.g. <tnsadmin>/tnsnames.ora.
                                String parentTnsnamesFilePath =
                                    TnsNamesConfigFileUtil.getTNSAdminPath() + File.separator +
                                    "tnsnames.ora";
                                ExceptionManager.
                                    advise(new DefaultErrorMessage(DBCAErrorCode.CONVERT_TO_STANDALONE_REMOVE_TNS_IFILE_ENTRY_FAILURE_WARN,
                                        new Object[]{DGTnsNames, parentTnsnamesFilePath}));
                                logger.log(Level.WARNING, "Unable to remove DG TNS Entries. ",e);
                            }
                            jobStatus = Status.SUCCEEDED;
                            break;
                        case STOP_MANAGED_RECOVERY:
                            try {
                                // An AssistantException while cancelling managed recovery becomes
                                // a warning carrying the standby name and the cause.
                                standbyDBInfo.executeQuery("alter database recover managed standby database cancel");
                            } catch (AssistantException e) {
                                ExceptionManager.advise(new DefaultErrorMessage(
                                        DBCAErrorCode.UNABLE_TO_STOP_MRP_WARN, new Object[]{standbyDBUniqueName, e}));
                            }
                            jobStatus = Status.SUCCEEDED;
                            break;
                        case REMOVE_DG_BROKER_CONFIG_FILES:
                            // This step and RESET_DG_CONFIGURATION have no inner catch, so any
                            // failure goes to the outer handler and fails the step with the
                            // conversion error.
                            DataGuardHelper.removeDGBrokerConfigFiles(standbyDBInfo);
                            jobStatus = Status.SUCCEEDED;
                            break;
                        case RESET_DG_CONFIGURATION:
                            DataGuardHelper.disableDGBrokerConfig(standbyDBInfo,
                                                                  standbyDBSettings.getSourceDB());
                            jobStatus = Status.SUCCEEDED;
                            break;
                        case REMOVE_STANDBY_REDOLOGS:
                            try {
                                // Failing to clear standby redo logs only warns, with the name and
                                // cause.
                                DataGuardHelper.clearStandbyLogs(standbyDBInfo, standbyDBUniqueName);
                            } catch (AssistantException e) {
                                ExceptionManager.advise(new DefaultErrorMessage(
                                        DBCAErrorCode.UNABLE_TO_REMOVE_SRLS_WARN, new Object[]{standbyDBUniqueName, e}));
                            }
                            jobStatus = Status.SUCCEEDED;
                            break;
                        case CONVERT_TO_STANDALONE_DB:
                            // Exceptions thrown by this helper and the three below are caught by
                            // the outer handler and replaced by the conversion error.
                            activateStandbyDatabase(standbyDBInfo, standbyDBUniqueName);
                            break;
                        case SET_PROTECTION_MODE:
                            setProtectionMode(dbConfigSettings, standbyDBInfo);
                            break;
                        case UPDATE_SRVCTL_START_OPTION_TO_OPEN:
                            // Only this step can report IGNORED, which happens when neither HA nor
                            // CRS is configured.
                            jobStatus = updateDatabaseStartOption(standbyDBSettings);
                            break;
                        case RESTART_DATABASE_AS_STANDALONE:
                            restartDatabaseAsStandalone(dbConfigSettings, standbyDBInfo, standbyDBUniqueName);
                            break;
                        default:
                            logger.log(Level.WARNING, "Specified Child Job for ConvertToStandalone not found. Exiting..");
                            break;
                    }
                }
                catch (Exception e) { // unexpected exceptions
                    // Any exception escaping the switch is logged with its trace and rethrown as
                    // FAILED_CONVERT_DATABASE_TO_STANDALONE_ERR naming the standby and the step.
                    // setStatus below is never reached in that case.
                    logger.log(Level.WARNING, "An exception occurred while running " + childJob, e);
                    throw new AssistantException(DBCAErrorCode.FAILED_CONVERT_DATABASE_TO_STANDALONE_ERR, new Object[]{standbyDBUniqueName, childJob});
                }
            } else {
                logger.severe(jobName + " does not exist");
                // An id with no matching constant marks the job FAILED without throwing.
                jobStatus = Status.FAILED;
            }
            setStatus(jobStatus);
        }
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Activates the physical standby with SQL. For a clusterware-managed database
     * (HAManagedDBInfo), it then records the PRIMARY role on the resource. SQL or clusterware
     * failures are wrapped as UNABLE_TO_ACTIVATE_STANDBY_ERR with the name and cause; if the SQL
     * fails, the role is left unchanged.
     */
    private void activateStandbyDatabase(DBInfo standbyDBInfo, String standbyDBUniqueName)
            throws AssistantException {
        try {
            standbyDBInfo.executeQuery("ALTER DATABASE ACTIVATE PHYSICAL STANDBY DATABASE");
            if (standbyDBInfo instanceof HAManagedDBInfo) {
                logger.log(Level.INFO, "Setting new database role in SRVCTL");
                HADatabaseUtils haDBUtils = new HADatabaseUtils(standbyDBUniqueName);
                haDBUtils.setDatabaseRole(DBRole.PRIMARY);
            }
        }catch (AssistantException | NotExistsException | SoftwareModuleException e) {
            throw  new AssistantException (DBCAErrorCode.UNABLE_TO_ACTIVATE_STANDBY_ERR,
                    new Object[]{standbyDBUniqueName, e});
        }
    }

    /**
     * The mode is read from the DG config settings, not queried from the database. The unbraced if
     * governs the whole try, so the ALTER runs only when that mode is known and not already
     * MAX_PERFORMANCE. For example, MAX_AVAILABILITY triggers the statement, while null or
     * MAX_PERFORMANCE does nothing. A failure is rethrown as UNABLE_TO_SET_PROTECTION_MODE_ERR
     * with the cause.
     */
    private void setProtectionMode(DBConfigSettings dbConfigSettings, DBInfo standbyDBInfo)
            throws AssistantException {
        logger.log(Level.INFO, "setting the protection mode to max performance");
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DataGuardProtectionMode currentProtectionMode = dgConfigSettings.getDgProtectionMode();
        logger.log(Level.INFO, "current protection mode " + currentProtectionMode);
        if(currentProtectionMode != null &&
           currentProtectionMode != DataGuardProtectionMode.MAX_PERFORMANCE)

        try {
            standbyDBInfo.executeQuery("ALTER DATABASE SET STANDBY DATABASE TO MAXIMIZE PERFORMANCE");
        } catch (AssistantException e) {
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SET_PROTECTION_MODE_ERR,new Object[]{});
        }
    }

    /**
     * Sets the clusterware start option of the database resource to OPEN and returns SUCCEEDED
     * when HA or CRS is configured; without either it returns IGNORED. Null settings return
     * SUCCEEDED with no change. Clusterware errors become UNABLE_TO_UPDATE_DB_START_OPTION_ERR
     * naming the option and the source DB.
     */
    private Status updateDatabaseStartOption(DBSettings dbSettings)
                                                                throws AssistantException {
        Status status = Status.SUCCEEDED;
        StartOptions option = StartOptions.OPEN;
        if(dbSettings != null)
        {
            CRSInfo crsInfo = CRSInfo.getInstance();
            if(crsInfo.isHAConfigured() || crsInfo.isCRSConfigured())
            {
                try {
                    HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                    haDBUtils.setStartOption(option);
                } catch (SoftwareModuleException | NotExistsException e) {
                    throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_UPDATE_DB_START_OPTION_ERR,
                            new Object[]{option, dbSettings.getSourceDB()});
                }
            }
            else{
                logger.log(Level.INFO, "HA/CRS is not configured. Ignoring the database resource update");
                status = Status.IGNORED;
            }
        }
        return status;
    }

    /**
     * Method to shutdown and startup the database
     * @param dbConfigSettings db config settings for database
     * @param standbyDBInfo standby database connection info
     * @param standbyDBUniqueName unique name of the standby database
     */
    private void restartDatabaseAsStandalone(DBConfigSettings dbConfigSettings,
                                             DBInfo standbyDBInfo, String standbyDBUniqueName) throws AssistantException {
        // Single-element option arrays ask for an IMMEDIATE stop followed by an OPEN start; both
        // are handed to the shared RestoreFromServiceHelper.
        StartOptions[] startOptions = new StartOptions[1];
        startOptions[0] = StartOptions.OPEN;
        StopOptions[] stopOptions = new StopOptions[1];
        stopOptions[0] = StopOptions.IMMEDIATE;
        RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
        restoreFromServiceHelper.restartDatabase(dbConfigSettings, standbyDBInfo, stopOptions, startOptions);
    }

    /**
     * Step ids recognised by this job. A job id maps to a constant by name, so the current job's
     * id must spell one of these names, case aside.
     */
    public enum ConvertToStandaloneChildJob {
        REMOVE_DG_SERVICES,
        DECONFIGURE_AWR_NODE,
        DELETE_STANDBY_FROM_DG_CONFIGURATION,
        REMOVE_IFILE,
        STOP_MANAGED_RECOVERY,
        RESET_DG_CONFIGURATION,
        REMOVE_STANDBY_REDOLOGS,
        REMOVE_DG_BROKER_CONFIG_FILES,
        CONVERT_TO_STANDALONE_DB,
        SET_PROTECTION_MODE,
        UPDATE_SRVCTL_START_OPTION_TO_OPEN,
        RESTART_DATABASE_AS_STANDALONE;

        /**
         * Upper-cases the id and looks it up with valueOf. An unknown name is logged at INFO and
         * yields null. For example, "remove_ifile" gives REMOVE_IFILE, and "remove_ifiles" gives
         * null.
         */
        public static ConvertToStandaloneChildJob parse(String job) {
            ConvertToStandaloneChildJob childJob = null;
            String jobName = job.toUpperCase();

            if (jobName != null) {
                try {
                    childJob = ConvertToStandaloneChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                               "Job " + jobName + " definition not found at ConvertToStandaloneChildJob.");
                }
            }
            return childJob;
        }
    }
}
