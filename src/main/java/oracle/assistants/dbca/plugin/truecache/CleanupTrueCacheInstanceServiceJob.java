/*
 * Undoes the network and service setup made for a True Cache instance, one step per job. execImpl
 * validates the setup bean and skips everything in check-only mode. It then maps the current job
 * id to a child-job value and dispatches to one of four steps: removing the TNS entry for the true
 * cache service, clearing the true_cache_service property of the primary service, deleting the
 * true cache service, or stopping it on the true cache instance. The SQL steps log in with the
 * SYSDBA credentials from DBSettings, run their statements inside the current PDB or CDB$ROOT, and
 * close their connection in a finally block. Each step's Status is recorded with setStatus, while
 * execImpl itself returns true.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TrueCacheSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceArgs;
import oracle.cluster.impl.database.DatabaseFactoryImpl;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;

/**
 * The class handles the action required for cleanup / rollback
 * activity for DBCA Create/Delete true_cache instance.
 * 
 */
public class CleanupTrueCacheInstanceServiceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(CleanupTrueCacheInstanceServiceJob.class.getName());

    public CleanupTrueCacheInstanceServiceJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Reruns the whole job from the start by invoking call() again.
     */
    public void retry() throws Exception {
        call();
    }
    
    /**
     * Based on the setup settings bean filter out the job get applied or not
     */
    public boolean canRunJob() {
        // Only a database whose role is STANDBY makes this return false. If the setup bean or its
        // settings cannot be read, the exception is logged and the job is still allowed to run.
        try {
            DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            return (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
        }
        return true;
    }

    /**
     * Throws an AssistantException when the config or preference settings are missing, and marks
     * the job IGNORED in check-only mode. It marks the job FAILED when the job id matches no child
     * job; otherwise the status comes from the chosen step. Exceptions thrown by a step propagate
     * out of this method.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        if (dbConfigToolSettings.getDbConfigSettings() == null || null ==
            dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings()) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        
        /**
         * return without executing the job if Pre-check only is set.
         */
        if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
            logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
            this.setStatus(Status.IGNORED);
            return true;
        }

        if (null != dbConfigToolSettings) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            // The job id picks the step; for example, "delete_truecache_service" becomes
            // DELETE_TRUECACHE_SERVICE, and an unknown id yields null.
            CleanupTrueCacheInstanceServiceChildJob childJob = CleanupTrueCacheInstanceServiceChildJob.parse(jobName);
            Status jobStatus = Status.SUCCEEDED;
            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
            if (null != childJob) {
                logger.log(Level.INFO, "Processing job : " + jobName);
                switch (childJob) {
                case REMOVE_NETWORK_ENTRY:
                    jobStatus = removeNetworkEntry(dbConfigToolSettings);
                    break;

                case MODIFY_PRIMARY_SERVICE:
                    // The boolean chooses the branch in updateORDeleteDBSerivce: false clears the
                    // true_cache_service link on the primary service, and true deletes the true
                    // cache service itself.
                    jobStatus = updateORDeleteDBSerivce(dbConfigToolSettings, false);
                    break;

                case DELETE_TRUECACHE_SERVICE:
                    jobStatus = updateORDeleteDBSerivce(dbConfigToolSettings, true);
                    break;
                
                case STOP_TRUECACHE_SERVICE:
                    jobStatus = stopTruecacheService(dbConfigToolSettings);
                    break;
                default:
                    break;
                }
            } else {
                // Unlike an unknown id in the initialization job, an unmatched id here fails the
                // job.
                logger.severe(jobName + " does not exist");
                jobStatus = Status.FAILED;
            }
            this.setStatus(jobStatus);
        }
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        // Always true; the outcome travels through setStatus.
        return true;
    }

    /**
     * Removes the tnsnames.ora entry named after the true cache service name, using the Oracle
     * home from DBCAHome. A NetAPIException is logged and rethrown wrapped in an
     * AssistantException, so a normal return always carries SUCCEEDED.
     */
    private Status removeNetworkEntry(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.FAILED;
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String sourceDBName = dbSettings.getSourceDB();

        // A null config type counts as single instance; any type other than SI takes the cluster
        // path.
        boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI) ?
            true : false;
        String home = DBCAHome.getInstance().getHome();
        TrueCacheSettings truecacheSettings = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings();
        String truecacheServiceName = truecacheSettings.getTrueCacheServiceName();

        logger.log(Level.INFO, "Deleting the network entry in tnsname.ora file. " + "Is-RAC:" + isRAC);

        try {

            if (isRAC) {
                List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
                // With a null or empty node list nothing is deleted, yet the step still reports
                // SUCCEEDED.
                if (null != nodeList && !nodeList.isEmpty()) {
                    // NetworkUtilsOPS is built from every listed node plus the home before the
                    // entry is deleted; the second argument to deleteTNSEntry is passed as null.
                    NetworkUtilsOPS netConfig =
                        new NetworkUtilsOPS(nodeList.toArray(new String[0]), home);
                    netConfig.deleteTNSEntry(truecacheServiceName, null);
                }
            } else {
                NetworkUtils networkUtil = new NetworkUtils(home);
                networkUtil.deleteTNSEntry(truecacheServiceName);
            }

            logger.log(Level.INFO, "Deleted network entry in tnsname.ora file");
            status = Status.SUCCEEDED;
        } catch (NetAPIException e) {
            logger.log(Level.SEVERE, "Exception while deleting network entry", e);
            throw new AssistantException(e);
        }
        return status;
    }

    /**
     * Stops the true cache service on the true cache instance itself, reached through its connect
     * string rather than the source database, with the SYSDBA user and password from DBSettings. A
     * null DBInfo leaves the status FAILED without throwing. Otherwise the connection is closed
     * even when executeSQL throws.
     */
    private Status stopTruecacheService(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String container = getContainerName(dbSettings);
        TrueCacheSettings trueCacheSettings = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings();
        String trueCacheConnectString = trueCacheSettings.getTrueCacheConnectString();
        Status status = Status.FAILED;

        DBInfo remoteDBInfo =
            DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), trueCacheConnectString,
                                    dbSettings.getSysDBAUserName(),
                                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        String trueCacheServiceName = trueCacheSettings.getTrueCacheServiceName();

        // Builds an anonymous PL/SQL block followed by a line holding only '/'. For a service
        // named tc_svc the block reads begin dbms_service.stop_service(service_name => 'tc_svc');
        // end;.
        StringBuilder startServiceSql = new StringBuilder();
        startServiceSql.append(" begin ");
        startServiceSql.append(" dbms_service.stop_service(service_name => '" + escapeLiteral(trueCacheServiceName) +
                               "'); ");
        startServiceSql.append(" end; \n");
        startServiceSql.append("/");

        if (null != remoteDBInfo) {
            try {
                executeSQL(remoteDBInfo, container ,startServiceSql.toString()) ;
                status = Status.SUCCEEDED;
                logger.log(Level.INFO, "Stopped the service " + trueCacheServiceName);
            } finally {
                remoteDBInfo.closeSQLConnection();
            }
        }
        return status;
    }

    /**
     * Shared by the MODIFY_PRIMARY_SERVICE and DELETE_TRUECACHE_SERVICE steps. It connects to the
     * source database named in DBSettings when that name is non-empty. It then either deletes the
     * true cache service or clears the link on the primary service, and always closes the
     * connection in the finally block.
     */
    private Status updateORDeleteDBSerivce(DBConfigToolSettings dbConfigToolSettings,
                                           boolean deleteService) throws AssistantException {
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String containerName = getContainerName(dbSettings);
        TrueCacheSettings trueCacheSettings =
            dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings();
        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        Status status = Status.FAILED;
        DBInfo dbInfo = null;
        try {
            if (sourceDB != null && !sourceDB.isEmpty()) {
                dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(),
                                                 dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            }

            String trueCacheServicename = trueCacheSettings.getTrueCacheServiceName();
            String primaryDbService = trueCacheSettings.getServiceName();
            boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI) ?
                true : false;

            String dbUniqName = dbSettings.getDBUniqueName();

            // Only the cluster modify path can proceed without a connection, since it goes through
            // DatabaseFactoryImpl instead of SQL. For example, deleteService=false with a non-SI
            // config and no sourceDB still runs, while deleteService=true with no sourceDB logs
            // and returns FAILED.
            if (null == dbInfo && (deleteService || !isRAC)) {
                logger.log(Level.SEVERE, "No connection to the source database is available");
                return status;
            }

            if (deleteService) {
                deleteService(dbInfo, trueCacheServicename, containerName);
            } else {
                updatePrimaryDBService(dbInfo, isRAC, trueCacheServicename, containerName, primaryDbService,
                                       dbUniqName);
            }
            // Reached only when the chosen action threw nothing.
            status = Status.SUCCEEDED;
        } finally {
            if (null != dbInfo) {
                dbInfo.closeSQLConnection();
            }
        }
        return status;
    }

    /**
     * Chooses the container the SQL runs in: the name of the current PDB from PDBInfoHelper, or
     * CDB$ROOT when there is no current PDB or it has no name.
     */
    private String getContainerName(DBSettings dbSettings) {
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        String container = null;
        if (pdbSettings != null && null !=  pdbSettings.getPdbName()) {
            container = pdbSettings.getPdbName();
        }else{
            container = "CDB$ROOT";
        }
        return container;
    }

    /**
     * Cluster databases are changed through the cluster service API, which ignores dbInfo and the
     * container. Single-instance databases instead get the PL/SQL update, run inside the
     * container.
     */
    private void updatePrimaryDBService(DBInfo dbInfo, boolean isRAC, String trueCacheServicename,
                                        String container, String primaryDbService,
                                        String dbUniqueName) throws AssistantException {
        if (isRAC) {
            updateServiceOnRACDB(trueCacheServicename, primaryDbService, dbUniqueName);
        } else {
            String serviceUpdateSql = prepareServiceUpdateSql(primaryDbService, trueCacheServicename);
            executeSQL(dbInfo, container, serviceUpdateSql);
        }
    }


    /**
     * Clears the true_cache_service attribute of the primary service registered under the database
     * unique name, using ServiceArgs whose true cache service is the empty string. If the service
     * lookup returns null nothing is changed. NotExistsException and SoftwareModuleException are
     * logged and wrapped in an AssistantException.
     */
    private void updateServiceOnRACDB(String trueCacheServicename, String primaryDbService,
                                      String dbUniqueName) throws AssistantException {
        try {
            DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();
            dbFactory.getDatabase(dbUniqueName);
            ServiceArgs args = new ServiceArgs();
            args.setTrueCacheService("");
            Service serviceToModify = dbFactory.getService(dbUniqueName, primaryDbService);

            if (null != serviceToModify) {
                dbFactory.modify(serviceToModify, args);
                logger.log(Level.INFO,
                           "Modified true_cache_service property of the service:" + primaryDbService);
            }
        } catch (NotExistsException | SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Exception while updating service:" + e.getMessage(), e);
            throw new AssistantException(e);
        }
    }

    /**
     * Runs one statement inside the target container, then switches the session back. The current
     * container name is read first with show con_name because it is needed to restore the session
     * afterwards. If that query returns null or no rows, the statement is not run and no error is
     * raised.
     */
    private void executeSQL(DBInfo dbInfo, String containerName , String sql) throws AssistantException {
        String[] conId = dbInfo.executeQuery("show con_name");
        if ( null  !=  conId && conId.length > 0){
            String  currentConnName = conId[0];
            dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + containerName);
            dbInfo.executeSql(sql);
            dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + currentConnName);
        }
    }

    /**
     * Builds a PL/SQL block that sets the true_cache_service parameter to an empty string and
     * applies it to the primary service with dbms_service.modify_service. For serviceName sales
     * the call reads dbms_service.modify_service('sales',db_params).
     */
    private String prepareServiceUpdateSql(String serviceName, String trueCacheServicename) {
        StringBuilder updateService = new StringBuilder();
        updateService.append("declare db_params dbms_service.svc_parameter_array;");
        updateService.append("begin ");
        updateService.append("db_params('true_cache_service') := ''" + ";");
        updateService.append(" dbms_service.modify_service('" + escapeLiteral(serviceName) + "',db_params);");
        updateService.append(" end; \n");
        updateService.append("/");
        logger.log(Level.INFO, "Update SQL:" + updateService.toString());
        return updateService.toString();
    }

    /**
     * Switches the session to the container, then looks the service up in dba_services
     * case-insensitively, so MyTC and mytc match. A missing service is only logged, so running the
     * step again after a delete still succeeds.
     */
    private void deleteService(DBInfo dbInfo, String trueCacheServicename,
                               String container) throws AssistantException {
        dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + container);
        String result[] =
            dbInfo.executeQuery(String.format("select name from dba_services where lower(name)=lower('%s')",
                                              escapeLiteral(trueCacheServicename)));
        if (null == result || result.length <= 0) {
            logger.log(Level.INFO, "True cache service: " + trueCacheServicename + " does not exist.");
        } else {
            StringBuilder createService = prepareDeleteServiceStatement(trueCacheServicename);
            executeSQL(dbInfo, container, createService.toString());
            logger.log(Level.INFO, "Deleted true cache service: " + trueCacheServicename);
        }

    }

    /**
     * Same block shape as the stop statement, but calling dbms_service.delete_service; the text is
     * logged before it is returned.
     */
    private StringBuilder prepareDeleteServiceStatement(String trueCacheServicename) {
        StringBuilder createService = new StringBuilder();
        createService.append(" begin ");
        createService.append(" dbms_service.delete_service(service_name => '" + escapeLiteral(trueCacheServicename) + "');");
        createService.append(" end; \n");
        createService.append("/");
        logger.log(Level.INFO, "Service delete SQL:" + createService.toString());
        return createService;
    }

    /**
     * Doubles each single quote so the name stays one SQL string literal; for example, o'svc
     * becomes o''svc. A null value is passed through as null.
     */
    private static String escapeLiteral(String value) {
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * (REMOVE_NETWORK_ENTRY, MODIFY_PRIMARY_SERVICE
     * ,STOP_TRUECACHE_SERVICE, DELETE_TRUECACHE_SERVICE)
     */
    public enum CleanupTrueCacheInstanceServiceChildJob {
        REMOVE_NETWORK_ENTRY, MODIFY_PRIMARY_SERVICE, STOP_TRUECACHE_SERVICE, DELETE_TRUECACHE_SERVICE;
        /**
         * Upper-cases the job id and resolves it with valueOf. A name that matches no constant is
         * caught, logged and turned into a null result.
         */
        public static CleanupTrueCacheInstanceServiceChildJob parse(String job) {
            CleanupTrueCacheInstanceServiceChildJob childJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    childJob = CleanupTrueCacheInstanceServiceChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                               "Job " + jobName + " definition not found at " +
                               "CleanupTrueCacheInstanceServiceChildJob.");
                }
            }
            return childJob;
        }
    }
}
