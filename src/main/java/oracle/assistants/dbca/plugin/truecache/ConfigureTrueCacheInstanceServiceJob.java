/*
 * Performs one of five true cache service setup steps, chosen by the current job's id. The steps
 * are: create the true cache service on the primary; add a network entry for the true cache host
 * and port; point a primary service at the true cache service; start the service on the true cache
 * instance; and run service registration on both instances. Each step reads DBSettings and
 * TrueCacheSettings from the setup bean. Each step that uses SQL opens a DBInfo connection with
 * the SYSDBA user and password, either to the source database or to the true cache connect string,
 * and closes it in a finally block. Check-only runs mark the job IGNORED, unknown ids mark it
 * FAILED, and canRunJob turns the job off for a STANDBY role.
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

public class ConfigureTrueCacheInstanceServiceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    private static final CharSequence SPACE = " ";
    private static Logger logger;

    static {
        logger = Logger.getLogger(ConfigureTrueCacheInstanceServiceJob.class.getName());
    }

    public ConfigureTrueCacheInstanceServiceJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    public void retry() throws Exception {
        call();
    }

    /**
     * Returns false only when the configured role is STANDBY. If the settings cannot be read, it
     * logs a warning and returns true, so the job still runs.
     */
    public boolean canRunJob() {
        try {
            DBConfigToolSettings dbConfigToolSettings = getSetupBean();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            return dbSettings.getDatabaseRole() != DatabaseRole.STANDBY;
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return true;
        }
    }

    @Override
    public Boolean execImpl() throws Exception {

        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();

        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // Both the config settings and the preference settings must be present, otherwise an
        // AssistantException with VALUE_NULL_OR_EMPTY_ERR is thrown. A check-only run is marked
        // IGNORED and returns before any database work.
        if ((dbConfigToolSettings.getDbConfigSettings() != null) && (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null)) {
            if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
                logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
                setStatus(Status.IGNORED);
                return true;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"setup bean"});
        }
        if (null == dbConfigToolSettings) {
            return true;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();


        // The id is matched case-insensitively, e.g. "add_network_entry" resolves to
        // ADD_NETWORK_ENTRY; an unmatched id gives null and takes the FAILED branch below.
        ConfigureTrueCacheInstanceServiceChildJob childJob = ConfigureTrueCacheInstanceServiceChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if (null != childJob) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (childJob) {
                case CREATE_TRUECACHE_SERVICE:
                    // Creating and modifying share configureDbService; the boolean picks which of
                    // the two is done on the primary connection.
                    jobStatus = configureDbService(dbConfigToolSettings, true);
                    break;
                case ADD_NETWORK_ENTRY:
                    jobStatus = addNetworkEntry(dbConfigToolSettings);
                    break;
                case MODIFY_PRIMARY_SERVICE:
                    jobStatus = configureDbService(dbConfigToolSettings, false);
                    break;
                case START_TRUECACHE_SERVICE:
                    jobStatus = startTruecacheService(dbConfigToolSettings);
                    break;
                case ENABLE_SERVICE_REGISTRATION:
                    jobStatus = enableServiceRegistration(dbConfigToolSettings);
                    break;
            }
        } else {
            logger.severe(jobName + " does not exist");

            jobStatus = Status.FAILED;
        }
        setStatus(jobStatus);

        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

        // Returns true for every recorded status; exceptions thrown by a step propagate out of
        // execImpl and are not turned into a status here.
        return true;
    }

    /**
     * Runs "alter system register" first on the source database, then on the true cache instance,
     * each on its own connection closed in its own finally block. If the primary statement throws,
     * the true cache instance is not contacted. SUCCEEDED is reached only when both statements
     * complete.
     */
    private Status enableServiceRegistration(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String container = getContainerName(dbSettings);

        TrueCacheSettings truecacheSettings = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings();
        String trueCacheConnectString = truecacheSettings.getTrueCacheConnectString();

        String sourceDB = dbSettings.getSourceDB();

        String oracleHome = DBCAHome.getInstance().getHome();
        DBInfo dbInfo = null;
        DBInfo remoteDBInfo = null;
        Status status = Status.FAILED;
        try {
            dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            dbInfo.executeSql("alter system register");
            logger.log(Level.INFO, "Enabled dynamic service registration on primary instance");
        } finally {
            if (null != dbInfo) {
                dbInfo.closeSQLConnection();
            }
        }
        try {
            remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), trueCacheConnectString, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            remoteDBInfo.executeSql("alter system register");
            logger.log(Level.INFO, "Enabled dynamic service registration on true cache instance");
        } finally {
            if (null != remoteDBInfo) {
                remoteDBInfo.closeSQLConnection();
            }
        }
        status = Status.SUCCEEDED;
        return status;
    }

    private Status addNetworkEntry(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.FAILED;
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        String sourceDB = dbSettings.getSourceDB();

        // Any non-null config type other than SI counts as RAC; a null type is treated as single
        // instance.
        boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
        String home = DBCAHome.getInstance().getHome();

        TrueCacheSettings truecacheSettings = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings();
        String truecacheServiceName = truecacheSettings.getTrueCacheServiceName();

        String trueCacheConnectString = truecacheSettings.getTrueCacheConnectString();
        // The connect string is read as host:port/service. For example, "tchost:1521/tcsvc" gives
        // the port "1521" and the host "tchost". A ':' must come before a '/', otherwise substring
        // throws StringIndexOutOfBoundsException.
        String trueCacheListnerPort = trueCacheConnectString.substring(trueCacheConnectString.indexOf(":") + 1, trueCacheConnectString.indexOf("/"));
        String trueCacheHost = trueCacheConnectString.substring(0, trueCacheConnectString.indexOf(":"));
        logger.log(Level.INFO, "Adding the network entry in tnsname.ora file. Is-RAC:" + isRAC);

        try {
            // On RAC, the entries are written on every listed node through NetworkUtilsOPS. A null
            // or empty node list writes nothing and the step still reports SUCCEEDED.
            if (isRAC) {
                List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
                if (null != nodeList && !nodeList.isEmpty()) {
                    NetworkUtilsOPS netConfig = new NetworkUtilsOPS(nodeList.toArray(new String[0]), home);
                    netConfig.createNetServiceEntries(truecacheServiceName, true, false, trueCacheHost, trueCacheListnerPort);
                }
            } else {
                NetworkUtils networkUtil = new NetworkUtils(home);
                // On a single instance, the true cache service name serves as both the entry alias
                // and the service name, with one host and one port.
                networkUtil.addTNSEntry(truecacheServiceName, truecacheServiceName, new String[]{trueCacheHost}, new String[]{trueCacheListnerPort}, null, true);
            }
            logger.log(Level.INFO, "Added network entry in tnsname.ora file");
            status = Status.SUCCEEDED;
        } catch (NetAPIException e) {
            logger.log(Level.SEVERE, "Exception while adding network entry", e);
            // NetAPIException is logged and rethrown wrapped in AssistantException, so the status
            // is never returned as FAILED from this method.
            throw new AssistantException(e);
        }
        return status;
    }

    /**
     * Connects to the true cache instance through its connect string and runs
     * dbms_service.start_service inside the chosen container via executeSQL. The connection is
     * closed in the finally block even when the SQL throws.
     */
    private Status startTruecacheService(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String container = getContainerName(dbSettings);

        TrueCacheSettings trueCacheSettings = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings();
        String trueCacheConnectString = trueCacheSettings.getTrueCacheConnectString();
        Status status = Status.FAILED;
        DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), trueCacheConnectString, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        String trueCacheServiceName = trueCacheSettings.getTrueCacheServiceName();

        StringBuilder startServiceSql = new StringBuilder();
        startServiceSql.append(" begin ");
        // The name is quote-escaped before being embedded, so a name such as o'tc is written as
        // 'o''tc'.
        startServiceSql.append(" dbms_service.start_service(service_name => '" + escapeSqlLiteral(trueCacheServiceName) + "'); ");
        startServiceSql.append(" end; \n");
        startServiceSql.append("/");
        try {
            executeSQL(remoteDBInfo, container, startServiceSql.toString());
        } finally {
            if (null != remoteDBInfo) {
                remoteDBInfo.closeSQLConnection();
            }
        }
        status = Status.SUCCEEDED;
        logger.log(Level.INFO, "Started the service " + trueCacheServiceName);
        return status;
    }

    /**
     * Opens a connection to the source database only when its name is non-empty. It then either
     * creates the true cache service or updates the primary's service, depending on createService.
     * The RAC update path does not use this connection; the other paths run their SQL on it.
     */
    private Status configureDbService(DBConfigToolSettings dbConfigToolSettings, boolean createService) throws AssistantException {

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String containerName = getContainerName(dbSettings);

        TrueCacheSettings trueCacheSettings = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings();

        String sourceDB = dbSettings.getSourceDB();

        String oracleHome = DBCAHome.getInstance().getHome();
        DBInfo dbInfo = null;
        Status status = Status.FAILED;
        try {
            if (sourceDB != null && !sourceDB.isEmpty()) {
                dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            }
            String trueCacheServicename = trueCacheSettings.getTrueCacheServiceName();

            String primaryDbService = trueCacheSettings.getServiceName();

            boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
            String dbUniqName = dbSettings.getDBUniqueName();

            if (createService) {
                createTrueCacheService(dbInfo, trueCacheServicename, containerName);
            } else {
                updatePrimaryDBService(dbInfo, isRAC, trueCacheServicename, containerName, primaryDbService, dbUniqName);
            }

            status = Status.SUCCEEDED;
        } finally {
            if (null != dbInfo) {
                dbInfo.closeSQLConnection();
            }
        }
        return status;
    }

    /**
     * Uses the name of the current PDB reported by PDBInfoHelper. When there is no PDB or it has
     * no name, it falls back to the root container name "CDB$ROOT".
     */
    private String getContainerName(DBSettings dbSettings) {
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        String container = null;
        if (pdbSettings != null && null != pdbSettings.getPdbName()) {
            container = pdbSettings.getPdbName();
        } else {
            container = "CDB$ROOT";
        }
        return container;
    }

    /**
     * On RAC, the service is modified through the cluster DatabaseFactoryImpl, keyed by the
     * database unique name. Otherwise a PL/SQL modify_service block runs on the primary connection
     * inside the container.
     */
    private void updatePrimaryDBService(DBInfo dbInfo, boolean isRAC, String trueCacheServicename, String container, String primaryDbService, String dbUniqueName) throws AssistantException {


        if (isRAC) {
            updateServiceOnRACDB(trueCacheServicename, primaryDbService, dbUniqueName);
        } else {
            String serviceUpdateSql = prepareServiceUpdateSql(primaryDbService, trueCacheServicename);
            executeSQL(dbInfo, container, serviceUpdateSql);
        }
    }

    private void updateServiceOnRACDB(String trueCacheServicename, String primaryDbService, String dbUniqueName) throws AssistantException {
        try {

            DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();

            dbFactory.getDatabase(dbUniqueName);
            ServiceArgs args = new ServiceArgs();
            args.setTrueCacheService(trueCacheServicename);

            // When the cluster returns no service for this name, nothing is modified and no error
            // is raised. Not-found and software-module errors are logged and wrapped in
            // AssistantException.
            Service serviceToModify = dbFactory.getService(dbUniqueName, primaryDbService);
            if (null != serviceToModify) {
                dbFactory.modify(serviceToModify, args);
                logger.log(Level.INFO, "Modified the service:" + primaryDbService);
            }
        } catch (NotExistsException | SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Exception while updating service:" + e.getMessage(), e);
            throw new AssistantException(e);

        }
    }

    /**
     * Saves the session's current container name from "show con_name", switches to the target
     * container, runs the SQL, then switches back. If the query returns no rows, the SQL is not
     * run at all and no error is raised.
     */
    private void executeSQL(DBInfo dbInfo, String containerName, String sql) throws AssistantException {
        String[] conId = dbInfo.executeQuery("show con_name");
        if (null != conId && conId.length >0) {
            String currentConnName = conId[0];
            dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + containerName);
            dbInfo.executeSql(sql);
            dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + currentConnName);
        }
    }

    // Doubles single quotes so a value can be placed inside a SQL string literal.
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds an anonymous PL/SQL block that sets the true_cache_service entry of a
     * svc_parameter_array and passes it to modify_service. For example, service "sales" with true
     * cache "sales_tc" yields db_params('true_cache_service') := 'sales_tc';
     * dbms_service.modify_service('sales',db_params);.
     */
    private String prepareServiceUpdateSql(String serviceName, String trueCacheServicename) {
        StringBuilder updateService = new StringBuilder();
        updateService.append("declare db_params dbms_service.svc_parameter_array;");

        updateService.append("begin ");
        updateService.append("db_params('true_cache_service') := '" + escapeSqlLiteral(trueCacheServicename) + "';");
        updateService.append(" dbms_service.modify_service('" + escapeSqlLiteral(serviceName) + "',db_params);");
        updateService.append(" end; \n");
        updateService.append("/");
        logger.log(Level.INFO, "Update SQL:" + updateService.toString());
        return updateService.toString();
    }

    /**
     * Switches to the container first, so the existence check runs in it. The dba_services name
     * match is case-insensitive, and an existing service is only logged, which lets a retry pass
     * this step. Because of the earlier switch, executeSQL saves the target container itself and
     * the session stays there afterwards.
     */
    private void createTrueCacheService(DBInfo dbInfo, String trueCacheServicename, String container) throws AssistantException {
        dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + container);
        String[] result = dbInfo.executeQuery(String.format("select name from dba_services where lower(name)=lower('%s')", escapeSqlLiteral(trueCacheServicename)));
        if (null != result && result.length != 0) {
            logger.log(Level.INFO, "True cache service: " + trueCacheServicename + " already exists");
        } else {
            StringBuilder createService = prepareCreateServiceStatement(trueCacheServicename);
            executeSQL(dbInfo, container, createService.toString());

            logger.log(Level.INFO, "Created true cache service: " + trueCacheServicename);
        }
    }

    private StringBuilder prepareCreateServiceStatement(String trueCacheServicename) {
        StringBuilder createService = new StringBuilder();
        createService.append(" begin ");
        // The network name is set to the same escaped value as the service name.
        createService.append(" dbms_service.create_service(service_name => '" + escapeSqlLiteral(trueCacheServicename) + "',network_name => '" + escapeSqlLiteral(trueCacheServicename) + "');");
        createService.append(" end; \n");
        createService.append("/");
        logger.log(Level.INFO, "Service Create SQL:" + createService.toString());
        return createService;
    }


    public enum ConfigureTrueCacheInstanceServiceChildJob {
        CREATE_TRUECACHE_SERVICE,
        ADD_NETWORK_ENTRY,
        MODIFY_PRIMARY_SERVICE,
        START_TRUECACHE_SERVICE,
        ENABLE_SERVICE_REGISTRATION;

        /**
         * Upper-cases the name and resolves it with valueOf. An unknown name is logged at INFO and
         * returned as null, so execImpl records FAILED.
         */
        public static ConfigureTrueCacheInstanceServiceChildJob parse(String job) {
            ConfigureTrueCacheInstanceServiceChildJob childJob = null;
            String jobName = job.toUpperCase();

            if (jobName != null) {

                try {
                    childJob = ConfigureTrueCacheInstanceServiceChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName +
                            " definition not found at ConfigureTrueCacheInstanceServiceChildJob.");

                }

            }
            return childJob;
        }

    }

}
