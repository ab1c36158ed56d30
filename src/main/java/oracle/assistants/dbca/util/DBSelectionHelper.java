/*
 * Reads the configuration of an existing database into the assistant's settings beans, and picks
 * which discovered databases an operation may act on. Discovery goes through SystemDBsInfo. The
 * list methods filter the results by home and by RAC deployment, then copy them into
 * ConfiguredDBSettings rows. The load methods open a DBInfo for the source database and copy basic
 * details, init parameters, character sets, storage, options, archive, SPFILE, Data Guard and TDE
 * state into DBSettings, and loadAllDBDetails runs the full sequence in a fixed order. Other
 * helpers check oradism ownership through CVUHelper, resolve homes for a database move and test
 * connect strings, and one lazily created instance is shared through getInstance.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.exception.CVUException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.ArchiveModeParamSettings;
import oracle.assistants.common.bean.CharacterSetSettings;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.MemorySettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.OracleRConfigSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.ArchiveLogModeType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.CVUHelper;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.DBOptionDetails;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.SystemDB;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.common.lib.db.TablespaceDetails;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.NetworkConfigHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.action.ConfigurationParamsAction;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.SnapshotDBSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.validator.OracleRConfigHelper;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.Instance;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Bean;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.backend.Listener;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * <p>
 * <b>Title:</b> DBSelectionHelper
 * </p>
 */
public class DBSelectionHelper
{
   /**
    * Logger.
    */
    private static Logger logger = Logger.getLogger(DBSelectionHelper.class.getName());
    /**
     * Shared instance, created on the first getInstance call. The class has no instance fields, so
     * every caller works with the same stateless object.
     */
    private static DBSelectionHelper dbSelectionHelper;

    /**
     * Creates and returns an instance of <code>DBSelectionHelper</code>
     */
    private DBSelectionHelper()
    {
    }
        
    /**
     * Returns an instance of <code>DBSelectionHelper</code>
     * 
     * @return DBSelectionHelper
     */
    public static DBSelectionHelper getInstance()
    {
        // Creates the instance on first use and returns that same object on every later call.
        if (null == dbSelectionHelper)
            dbSelectionHelper = new DBSelectionHelper();
        
        return dbSelectionHelper;
    }
    
    /**
     * Returns a DBInfo for the source database named in the DB settings. It connects as the
     * configured SYSDBA user with that user's password, under the home that DBCAHome reports. A
     * null or empty source name yields null, and no connection is attempted.
     */
    public DBInfo getDBInfoObject(DBConfigSettings dbConfigSettings){
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbName = dbSettings.getSourceDB();
        
        if(dbName != null && !dbName.isEmpty()){
            return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                  dbName, dbSettings.getSysDBAUserName(), 
                  dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        }
        
        return null;
    }
    
    
    /**
     * Same lookup as the DBConfigSettings overload, but a null DBSettings also returns null. The
     * single-argument load methods use this, and their two-argument counterparts then log a
     * warning and skip the load when it returns null.
     */
    public DBInfo getDBInfoObject(DBSettings dbSettings){
        if(dbSettings != null){
            String dbName = dbSettings.getSourceDB();
            
            if(dbName != null && !dbName.isEmpty()){
                return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                      dbName, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            }
        }
        
        return null;
    }
    
    /**
     * Returns the discovered databases an operation may be offered. For CREATE_DB, MOVE_DATABASE,
     * CREATE_TRUECACHE_INSTANCE or a null operation, every discovered database is kept. Any other
     * operation keeps only databases in the home named by the ORACLE_HOME system property, and
     * MANAGE_INSTANCE further keeps only admin-managed RAC or RACONENODE databases. For example,
     * with MANAGE_INSTANCE, both an SI database in this home and an admin-managed RAC database in
     * another home are dropped.
     */
    public List<ConfiguredDBSettings> getDatabasesForDBOperation(DBOperationType dbOperationType) 
            throws AssistantException{
            
        List<ConfiguredDBSettings> configuredDBSettings = new ArrayList<ConfiguredDBSettings>();      
        List<SystemDB> databases = SystemDBsInfo.getInstance().getAllDatabases();

        if(dbOperationType != null && dbOperationType != DBOperationType.CREATE_DB && dbOperationType != DBOperationType.MOVE_DATABASE &&
                dbOperationType != DBOperationType.CREATE_TRUECACHE_INSTANCE) {
            // The home filter needs the ORACLE_HOME property to be set, because
            // extractOracleHomeDatabases builds a File from it and the File constructor throws on
            // a null path.
            databases = extractOracleHomeDatabases(databases, System.getProperty("ORACLE_HOME"));
        }
        
        // This runs after the home filter, so for MANAGE_INSTANCE the RAC filter only sees
        // databases that are already in this home.
        if(dbOperationType != null && dbOperationType == DBOperationType.MANAGE_INSTANCE){
            databases = extractRACAdminManagedDatabases(databases);
        }

        configuredDBSettings = toConfiguredDBSettingsList(databases);

        return configuredDBSettings;
    }

    /**
     * Check if the provided string 'siDB' exists in the provided ConfiguredDBSettings List. 
     * 
     * @param configuredDBSettings
     * @param siDB
     * @return true : if the provided 'siDB' is present in the List<ConfiguredDBSettings>, else returns false
     */
    private boolean isSIDExists(List<ConfiguredDBSettings> configuredDBSettings, String siDB) {
        // Returns true at the first row whose name matches and stops scanning there. A null list
        // or a null name returns false without looking at any row.
        boolean found = false;
        
        if(configuredDBSettings == null || siDB == null)
            return found;
        
        boolean isWindows = PlatformInfo.getInstance().isWindows();
        
        for ( ConfiguredDBSettings dbSettings : configuredDBSettings )
        {
            // On Windows, a RACONENODE database is matched through its instance-name list rather
            // than its database name. The probe is upper-cased first, so only instance names
            // stored in upper case can match.
            if (isWindows && dbSettings.getConfigType() == DBConfigType.RACONENODE) {
                if (dbSettings.getInstanceNames().contains(siDB.toUpperCase())) {
                    found = true;
                    break;
                }
            } else {
                // Other rows match on either the database name or the local instance name. Windows
                // accepts a case-insensitive match, while elsewhere only an exact match counts;
                // for example, probe orcl matches a row named ORCL only on Windows.
                if ((isWindows && (dbSettings.getDbName().equalsIgnoreCase(siDB) || siDB.equalsIgnoreCase(dbSettings.getLocalInstanceName()))) ||
                    (dbSettings.getDbName().equals(siDB) || siDB.equals(dbSettings.getLocalInstanceName())))
                 {
                 found = true;
                 break;
                 }
            }
        }
        
        return found;
    }
    
    /**
     * This method return a list of all databases which is part of the existing ORACLE_HOME.
     * 
     * @param databases the List<SystemDB> object containing all the discovered and configured
     * databases.
     * @return List<SystemDB> list of databases which is part of the existing ORACLE_HOME. If there 
     * are no databases found it will return an empty list.
     */
    public List<SystemDB> extractOracleHomeDatabases(List<SystemDB> databases, String oracleHome) {
        // Homes are compared with File.equals, which compares abstract path names without
        // resolving links or canonicalizing. A relative and an absolute spelling of the same
        // directory therefore count as different homes. Null entries are skipped, and the kept
        // databases stay in input order.
        List<SystemDB> systemDB = new ArrayList<SystemDB>();
        
        // oracleHome must be non-null, because the File constructor throws NullPointerException on
        // null.
        File fileOracleHome = new File(oracleHome);
        
        for (SystemDB database : databases) {
            if (database != null) {
                File fileoracleHomeFromSystemDB = new File(database.getOracleHome());
                if(fileoracleHomeFromSystemDB != null) {
                    if(fileoracleHomeFromSystemDB.equals(fileOracleHome)) {
                        systemDB.add(database);
                    }
                }
            }
        }
        
        return systemDB;
    }
    
    /**
     * Keeps only databases whose config type is RAC or RACONENODE and whose deployment is
     * ADMIN_MANAGED. Policy-managed clusters, every other config type and null entries are
     * dropped, and input order is kept.
     */
    public List<SystemDB> extractRACAdminManagedDatabases(List<SystemDB> databases) {
        List<SystemDB> systemDB = new ArrayList<SystemDB>();
        
        for (SystemDB database : databases) {
            if (database != null && (database.getConfigType() == DBConfigType.RAC || database.getConfigType() == DBConfigType.RACONENODE)
                    && database.getDeploymentType() == DBDeploymentType.ADMIN_MANAGED) {
                systemDB.add(database);
            }
        }
        
        return systemDB;
    }
    
    /**
     * Lists the SI databases that SystemDBsInfo reports for the DBCAHome home, converted into
     * ConfiguredDBSettings rows.
     */
    public List<ConfiguredDBSettings> getAllSIDatabases() throws AssistantException{
        List<ConfiguredDBSettings> configuredDBSettings = 
                toConfiguredDBSettingsList(SystemDBsInfo.getInstance().getAllSIDatabases(DBCAHome.getInstance().getHome()));
        return configuredDBSettings;
    }

    /**
     * Create a List of ConfiguredDBSettings objects from the provided array of SIDatabase names
     * 
     * @param siDatabases : Array of SID Databases
     * @return
     */
    private List<ConfiguredDBSettings> toConfiguredDBSettingsList(String[] siDatabases) {
        // Only names are known here. Each name therefore serves as both the database name and the
        // local instance name, and the row is marked SI, not running and inactive. No home,
        // deployment type or instance list is set, so those fields stay null.
        List<ConfiguredDBSettings> configuredDBSettings = new ArrayList<ConfiguredDBSettings>();

        for(String siDB: siDatabases){
            ConfiguredDBSettings dbSettings = new ConfiguredDBSettings();
            dbSettings.setDbName(siDB);
            dbSettings.setLocalInstanceName(siDB);
            dbSettings.setConfigType(DBConfigType.SI);
            dbSettings.setLocalInstanceRunning(false);
            dbSettings.setActive(false);

            configuredDBSettings.add(dbSettings);
        }
        return configuredDBSettings;
    }

    /**
     * Create a List of ConfiguredDBSettings objects from the provided list of SystemDB instances
     * 
     * @param databases : List<SystemDB>
     * @return
     */
    private List<ConfiguredDBSettings> toConfiguredDBSettingsList(List<SystemDB> databases) {
        // Copies the name, instance names, running and active flags, deployment type, config type
        // and home from each SystemDB, skipping null entries. The CDB flag is not copied, so it
        // keeps its default of false.
        List<ConfiguredDBSettings> configuredDBSettings = new ArrayList<ConfiguredDBSettings>();

        for (SystemDB database : databases) {

            if (database != null) {
                ConfiguredDBSettings dbSettings = new ConfiguredDBSettings();
                dbSettings.setDbName(database.getDbName());

                dbSettings.setLocalInstanceName(database.getLocalInstanceName());

                dbSettings.setInstanceNames(database.getInstanceNames());

                dbSettings.setLocalInstanceRunning(database.isLocalInstanceRunning());
                dbSettings.setActive(database.isActive());

                dbSettings.setDeploymentType(database.getDeploymentType());
                dbSettings.setConfigType(database.getConfigType());
                dbSettings.setOracleHome(database.getOracleHome());

                configuredDBSettings.add(dbSettings);
            }
        }
        return configuredDBSettings;
    }

    /**
     * Retrieves the instance names associated with the input database
     * 
     * @param database
     *            : Database for which names is required
     * @return List of instance names
     */
    private List<String> getInstanceNames(Database database) {
        // Returns upper-cased instance names. On Windows, a RACOneNode database gets two names
        // derived from a prefix. Elsewhere, and for other database types, the names come from
        // database.instances(), with null names skipped. A DatabaseException is only logged, and
        // the names collected up to that point are returned, possibly none.
        List<String> instanceNames = new ArrayList<String>();

        boolean isWindows = PlatformInfo.getInstance().isWindows();

        try {
            if (isWindows && database.databaseType() == DatabaseType.RACOneNode) {
                String sidPrefix = null;
                // Only the first configured instance is read. Its upper-cased name is cut at the
                // last underscore, so ORCL_1 gives ORCL and A_B_2 gives A_B; a name without an
                // underscore is used whole.
                for (Iterator iterator = database.configuredInstances().iterator(); iterator.hasNext();) {
                    Instance instance = (Instance) iterator.next();
                    sidPrefix = instance.getUserAssignedName().toUpperCase();
                    if (sidPrefix.indexOf("_") != -1)
                        sidPrefix = sidPrefix.substring(0, sidPrefix.lastIndexOf("_"));
                    break;
                }
                // With no configured instance, the prefix comes from the database name,
                // upper-cased and cut to its first 8 characters; for example, SALESREPORTS gives
                // SALESREP.
                if (sidPrefix == null) {
                    sidPrefix = database.getUserAssignedName().toUpperCase();
                    if (sidPrefix.length() > 8) {
                        sidPrefix = sidPrefix.substring(0, 8);
                    }

                    logger.info("no instance. using sid=" + sidPrefix);
                }
                // Both derived names are always added, so prefix ORCL yields ORCL_1 and ORCL_2
                // however many instances actually exist.
                instanceNames.add(sidPrefix + "_1");
                instanceNames.add(sidPrefix + "_2");
            } else {
                List<DatabaseInstance> instanceList = database.instances();
                String instanceName = null;
                for (DatabaseInstance dbInstance : instanceList) {
                    instanceName = dbInstance.getUserAssignedName();
                    if (instanceName != null)
                        instanceNames.add(instanceName.toUpperCase());
                }
            }
        } catch (DatabaseException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }

        return instanceNames;
    }

    /**
     * Set the database type and deployment type for the input database
     * 
     * @param database
     *            : Input database
     * @param dbSettings
     *            : ConfiguredDBSettings object for the respective database
     */
    private void setDatabaseType(Database database, ConfiguredDBSettings dbSettings) {
        // A non-cluster database gets config type SI and no deployment type. A cluster database
        // gets ADMIN_MANAGED or POLICY_MANAGED, depending on what SystemDBsInfo reports. The
        // database-type check then overrides the config type for RAC and RACOneNode, so a cluster
        // database of any other type keeps its earlier config type. A DatabaseException stops the
        // remaining steps and is only logged.
        try {
            // Set deployment type
            if (!database.isClusterDatabase()) {
                dbSettings.setConfigType(DBConfigType.SI);
            } else {
                if (SystemDBsInfo.getInstance().isAdminDatabase(database)) {
                    dbSettings.setDeploymentType(DBDeploymentType.ADMIN_MANAGED);
                } else {
                    dbSettings.setDeploymentType(DBDeploymentType.POLICY_MANAGED);
                }
            }

            // Set database type
            if (database.databaseType() == DatabaseType.RAC) {
                dbSettings.setConfigType(DBConfigType.RAC);
            } else if (database.databaseType() == DatabaseType.RACOneNode) {
                dbSettings.setConfigType(DBConfigType.RACONENODE);
            }
        } catch (DatabaseException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
    }
    
    /**
     * Loads every detail with load errors treated as fatal, the same as calling the three-argument
     * form with ignoreDBLoadError set to false.
     */
    public void loadDBDetails(DBOperationType dbOperationType, DBConfigToolSettings dbConfigToolSettings) 
         throws AssistantException{
        loadDBDetails(dbOperationType, dbConfigToolSettings, false);
    }
    
    /**
     * Loads what a RAC conversion needs from an already opened DBInfo, in this order: basic
     * details, init parameters overriding existing ones, SPFILE, archive mode, options, the
     * Windows service user, and storage for every content type. Unlike in loadAllDBDetails, the
     * Windows service user is read here on every platform. Both arguments must be non-null,
     * because loadInitParams and loadDBOptions use them without a check.
     */
    public void loadDBDetailsForRACConversion(DBSettings dbSettings, DBInfo dbInfo, boolean skipWinServicePassword) throws AssistantException{
        loadBasicDBDetails(dbSettings, dbInfo);
        loadInitParams(dbSettings, dbInfo);
        loadSpfileInfo(dbSettings, dbInfo);
        loadArchiveInfo(dbSettings, dbInfo);
        loadDBOptions(dbInfo, dbSettings);
        loadWinServiceUserDetails(dbSettings, skipWinServicePassword);
        loadStorageInfo(dbSettings, dbInfo, EnumSet.allOf(StorageContentType.class));
    }
    
    /**
     * Opens a DBInfo from the settings' source database and loads basic details. If no source
     * database is set, the DBInfo is null and the two-argument form only logs a warning.
     */
    public void loadBasicDBDetails(DBSettings dbSettings) throws AssistantException{
        if(dbSettings != null ){
            loadBasicDBDetails(dbSettings, getDBInfoObject(dbSettings));
        }else{
            logger.log(Level.WARNING, 
               "Invalid DBSettings value, skipping basic db details load.");
        }
    }
    
    /**
     * @param dbSettings
     * @param dbInfoObject
     * @throws AssistantException
     */
    public void loadBasicDBDetails(DBSettings dbSettings, DBInfo dbInfoObject) throws AssistantException{
        // Fills the SID, config type, deployment type, CDB flag, and cluster instance and node
        // lists from the DBInfo. A unique name given in the settings wins. Otherwise
        // db_unique_name from the database is used, then db_name; for example, with no setting and
        // no db_unique_name but a db_name of SALES, the name is SALES. This name only drives the
        // SEHA checks and is not written back to the settings.
        if(dbSettings != null && dbInfoObject != null){
            String dbUniqueName = dbSettings.getDBUniqueName();
            String oracleHome = dbSettings.getOracleHome(); 
            dbSettings.setSid(dbInfoObject.getSID());
            
            if(dbUniqueName == null || dbUniqueName.isEmpty()){
                InitParamDetails dbUniqueNameParam = dbInfoObject.getInitParam("db_unique_name");
                
                if(dbUniqueNameParam != null){
                    dbUniqueName = dbUniqueNameParam.getValue();
                    logger.log(Level.INFO, "DB Unique Name value is: " + dbUniqueName);
                }else{
                    InitParamDetails dbNameParam = dbInfoObject.getInitParam("db_name");

                    if(dbNameParam != null){
                        dbUniqueName = dbNameParam.getValue();
                        logger.log(Level.INFO, "DB Unique Name not present defaulted to DB Name: " + dbUniqueName);
                    }
                }
            }
            
            // Only SIDB, RAC and RACOneNode map to a config type, so any other database type keeps
            // the existing config type. An SIDB database is also checked for SEHA, and that check
            // can throw AssistantException.
            switch(dbInfoObject.getDatabaseType()){
                case SIDB:
                    dbSettings.setDbConfigType(DBConfigType.SI);
                    if (isSEHADatabase(dbUniqueName, oracleHome)) {
                        dbSettings.setSIDBConfigType(SIDBConfigType.SEHA);
                    }
                    break;

                case RAC:
                    dbSettings.setDbConfigType(DBConfigType.RAC);
                    break;

                case RACOneNode:
                    dbSettings.setDbConfigType(DBConfigType.RACONENODE);
                    break;
               default:
                   break;
            }
                     
            // The deployment type is set for every database type, so any DBInfo that is not
            // admin-managed is marked POLICY_MANAGED, including an SI database.
            dbSettings.setDbDeploymentType(dbInfoObject.isAdminManaged() ? 
                    DBDeploymentType.ADMIN_MANAGED : DBDeploymentType.POLICY_MANAGED);
            
            dbSettings.setCDB(dbInfoObject.isCDB());
            // For a cluster database, the instance names are replaced every time. The node list is
            // taken from the database only when none is set, so a node list already in the
            // settings is kept.
            if(dbInfoObject instanceof ClusterDBInfo){
                List<String> instanceNames =  ((ClusterDBInfo)dbInfoObject).getInstanceNames();
                if(instanceNames != null){
                    dbSettings.getRacDBSettings().setInstanceNames(instanceNames.toArray(new String[0]));
                }
                
                if(dbSettings.getRacDBSettings().getRacNodesList() == null) {
                    String[] nodeNames = ((ClusterDBInfo)dbInfoObject).getNodeNames();
                    if(nodeNames != null){
                        dbSettings.getRacDBSettings().setRacNodesList(Arrays.asList(nodeNames));
                    }
                }
            }
            
            // The SEHA node list is fetched only for an SEHA database that has no list yet. A
            // failure to read it raises AssistantException from getSEHANodeList.
            boolean isSEHA = dbSettings.getDbConfigType() == DBConfigType.SI
                    && (dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);

            if (isSEHA && (dbSettings.getSehaNodeList() == null || dbSettings.getSehaNodeList().isEmpty())) {
                List<String> sehaNodeList = getSEHANodeList(dbUniqueName);
                dbSettings.setSehaNodeList(sehaNodeList);
            }
        }else{
            logger.log(Level.WARNING, 
               "Invalid DBSettings value or db info object, skipping basic db details load.");
        }
    }
    
    /**
     * Opens a DBInfo from the source database and loads character sets through
     * loadCharacterSetInfo, which logs a warning and skips the load when the DBInfo is null.
     */
    public void loadCharacterSetnfo(DBSettings dbSettings) throws AssistantException{
        if(dbSettings != null){
            loadCharacterSetInfo(dbSettings, getDBInfoObject(dbSettings));
        }else{
            logger.log(Level.WARNING, 
                   "Invalid DBSettings value or db info object, skipping character set load.");
        }
    }
    
    /**
     * Copies the database and national character sets into the settings' CharacterSetSettings. The
     * existing object is reused if there is one, so its other fields survive; otherwise a new one
     * is created and attached.
     */
    public void loadCharacterSetInfo(DBSettings dbSettings, DBInfo dbInfoObject) throws AssistantException{
        if(dbSettings != null && dbInfoObject != null){
            CharacterSetSettings charSettings = dbSettings.getCharacterSettings();
            if(charSettings == null){
                charSettings = new CharacterSetSettings();
            }

            charSettings.setCharacterSet(dbInfoObject.getConfiguredCharacterSet(false));               
            charSettings.setNationalCharacterSet(dbInfoObject.getConfguredNationalCharSet(false));
            dbSettings.setCharacterSettings(charSettings);
        }else{
            logger.log(Level.WARNING, 
                   "Invalid DBSettings value or db info object, skipping character set load.");
        }
    }

    
    
    /**
     * Loads the SPFile Settings
     * @param dbSettings
     * @throws AssistantException 
     */
    public void loadSpfileInfo(DBSettings dbSettings) throws AssistantException{
        // Without a source database the DBInfo is null, so the two-argument form logs a warning
        // and loads nothing.
        if(dbSettings != null){
            loadSpfileInfo(dbSettings, getDBInfoObject(dbSettings));
        }else{
            logger.log(Level.WARNING, 
                   "Invalid DBSettings value , skipping spfile load.");
        }
    }
    
    /**
     * Loads the SPFile Settings
     * @param dbSettings
     * @param dbInfoObject
     * @throws AssistantException
     */
    public void loadSpfileInfo(DBSettings dbSettings, DBInfo dbInfoObject) throws AssistantException{
        // The SPFile settings object is created and attached first, so it exists afterwards even
        // when only the flag is set. The use flag always mirrors the database. The location is
        // overwritten only when the database uses an SPFILE and reports a non-empty path; in every
        // other case the earlier location stays.
        if(dbSettings != null && dbInfoObject != null){
            boolean usesSPfile = dbInfoObject.isSPFileUsed();
            SPFileSettings spfileSettings = dbSettings.getSpFileSettings();

            if(spfileSettings == null){
                spfileSettings = new SPFileSettings();
                dbSettings.setSpFileSettings(spfileSettings);
            }

            spfileSettings.setUseSPFile(usesSPfile);
            if(usesSPfile){
                String spfileValue = dbInfoObject.getSpfileLocation();

                if(spfileValue != null && !spfileValue.isEmpty()){
                    spfileSettings.setSpFileLocation(spfileValue);
                }
            }
        }else{
            logger.log(Level.WARNING, 
                   "Invalid DBSettings value or db info object, skipping spfile load.");
        }
    }
    
    /**
     * Loads the Memory Settings
     * @param dbConfigSettings
     */
    public void loadMemorySettings(DBConfigSettings dbConfigSettings){
        // Reads no DBInfo. It hands the existing MemorySettings together with the whole
        // DBConfigSettings to ConfigurationParamsAction.updateMemorySettings. In loadAllDBDetails,
        // this runs after the init parameters and the archive info are already in the same
        // settings.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MemorySettings memorySettings = dbSettings.getMemorySettings();

        logger.log(Level.INFO, "Doing the defaults for memory parameters");
        new ConfigurationParamsAction().updateMemorySettings(memorySettings, dbConfigSettings);
        logger.log(Level.INFO, "Done with the defaults for memory parameters");
    }

    public void loadArchiveLogEnabled(DBSettings dbSettings, DBInfo dbInfoObject){
        // Only ever turns archiving on. A database without archive logging leaves the flag as it
        // was, so a true value set earlier is not cleared.
        if (dbSettings != null && dbInfoObject != null) {
            if (dbInfoObject.isArchiveLogEnabled()) {
                dbSettings.setEnableArchive(true);
            }
        } else {
            logger.log(Level.WARNING, "Invalid DBSettings value or db info object, skipping archive log load.");
        }
    }

    /**
     * Loads the Archive Info
     * 
     * @param dbSettings
     */
    public void loadArchiveInfo(DBSettings dbSettings){
        // With no source database, the DBInfo is null and the two-argument form logs a warning and
        // leaves the archive settings unchanged.
        if(dbSettings != null){
            loadArchiveInfo(dbSettings, getDBInfoObject(dbSettings));
        }else{
            logger.log(Level.WARNING, 
                   "Invalid DBSettings value, skipping archive load.");
        }
    }
    
    /**
     * Loads the Archive Info
     * @param dbSettings
     * @param dbInfoObject
     */
    public void loadArchiveInfo(DBSettings dbSettings, DBInfo dbInfoObject){        
        // Sets the archive flag, then makes sure an ArchiveModeParamSettings object exists,
        // building one over the settings' init parameter collection if it is absent. The archive
        // log mode becomes AUTO only when the database reports automatic archiving; otherwise the
        // existing mode is kept. The object is attached back to the settings in both cases.
        if (dbSettings != null && dbInfoObject != null) {
            loadArchiveLogEnabled(dbSettings, dbInfoObject);

            ArchiveModeParamSettings archiveModeSettings = dbSettings.getArchiveModeParameters();
            if (archiveModeSettings == null) {
                archiveModeSettings = new ArchiveModeParamSettings(dbSettings.getInitParamCollection());
            }

            if (dbInfoObject.isAutomaticArchiveLogEnabled()) {
                archiveModeSettings.setArchiveLogMode(ArchiveLogModeType.AUTO);
            }

            dbSettings.setArchiveModeParameters(archiveModeSettings);
        } else {
            logger.log(Level.WARNING, "Invalid DBSettings value or db info object, skipping archive load.");
        }
    }

    /**
     * Loads the DBOptions Info. for the DB
     * 
     * @param dbInfoObject
     * @param dbSettings
     * @throws AssistantException
     */
    public void loadDBOptionsInfo(DBInfo dbInfoObject, DBSettings dbSettings) throws AssistantException {
        // Guarded entry to loadDBOptions. If either argument is null it only logs a warning, so no
        // option query is sent to the database.
        if (dbSettings != null && dbInfoObject != null) {
            loadDBOptions(dbInfoObject, dbSettings);
        } else {
            logger.log(Level.WARNING, "Invalid DBSettings value or db info object, skip DBOptions load.");
        }
    }

    /**
     * Delegates to loadAllDBDetails. The operation-type argument is not passed on, because
     * loadAllDBDetails reads the operation from the tool settings itself.
     */
    public void loadDBDetails(DBOperationType dbOperationType, 
            DBConfigToolSettings dbConfigToolSettings, boolean ignoreDBLoadError) throws AssistantException{
        loadAllDBDetails(dbConfigToolSettings, ignoreDBLoadError);
    }
    
    /**
     * Loads basic details, init parameters overriding any existing values, and storage for every
     * content type. Options, archive mode, SPFILE and TDE state are not loaded by this path.
     */
    public void loadDBDetailsForDuplicateDBCreation(DBSettings dbSettings, 
                                                    DBInfo dbInfoObject) throws AssistantException
    {
        loadBasicDBDetails (dbSettings, dbInfoObject);
        loadInitParams(dbSettings, dbInfoObject);
        loadStorageInfo(dbSettings, dbInfoObject, EnumSet.allOf(StorageContentType.class));
    }
    
   
    
    /**
     * Loads the TDE details from database       
     * @param dbSettings
     * @param dbInfoObject
     */
    public void loadTdeDetails(DBSettings dbSettings, DBInfo dbInfoObject, DBOperationType dbOperationType){
        // Copies TDE state only when the database has a TDE wallet configured; otherwise nothing
        // changes. An AssistantException from any step is logged and passed to ExceptionManager
        // instead of being thrown, so the settings keep whatever was copied before the failure.
        try {
            if (WalletUtil.isTDEWalletConfigured(dbInfoObject) == true){
                dbSettings.setTdeWalletConfigured(true);            
                //Update the Init Parameter collection with the wallet_root value fetched from the db.
                
                if(dbSettings.getTdeWalletRoot() == null || dbSettings.getTdeWalletRoot().isEmpty()){
                    // wallet_root from the database is copied into the init parameters only when
                    // no wallet root is set yet and the database reports both a non-empty name and
                    // a non-empty value.
                    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
                    InitParamDetails walletRootInitParam = dbInfoObject.getInitParam("wallet_root"); 
                        if (walletRootInitParam != null && walletRootInitParam.getName() != null && 
                        !walletRootInitParam.getName().isEmpty() && walletRootInitParam.getValue() != null && !walletRootInitParam.getValue().isEmpty()) {
                            initParamCollection.setInitParam(walletRootInitParam.getName(), walletRootInitParam.getValue()); 
                        }
                }
                // The wallet location is taken from the database only when it is unset and the
                // operation is not DUPLICATE_DB. For a duplicate, an unset location stays unset.
                if (null == dbSettings.getTdeWalletLocation() || dbSettings.getTdeWalletLocation().isEmpty() ) {
                    if(dbOperationType != DBOperationType.DUPLICATE_DB){
                            logger.log(Level.FINEST, "set TDE wallet location from the remote or source database");
                            String dbWalletLocation = TransparentDataEncryptionHelper.getEncryptionWalletDirectory(dbInfoObject);
                            dbSettings.setTdeWalletLocation(dbWalletLocation);
                    } else {
                        logger.log(Level.FINEST, "Operation type is Duplicate DB Flow, Skip set of TDE wallet location from the remote or source database");
                    }
                }
                
                // The login type is copied unconditionally, so it is overwritten even when the
                // database reports null.
                String walletAuthType = dbInfoObject.getEncryptionWalletLoginType();
                    dbSettings.setTDEWalletLoginType(walletAuthType);
                    
                // The keystore type is filled only when it is unset and the database reports a
                // non-empty type. For any operation other than DUPLICATE_DB, the type is worked
                // out by probing through getCurrentTDEConfigKeystoreType rather than taken from
                // the reported string. For DUPLICATE_DB only a FILE type is accepted, so any other
                // reported type leaves the setting null.
                if (dbSettings.getTdeKeystoreConfigType() == null) {
                    //If dbSettings tdeKeyStore is NULL then update it with details from the database.
                        String tdeKeystoreConfigType = dbInfoObject.getEncryptedWLRType();
                        if (tdeKeystoreConfigType != null && 
                        !tdeKeystoreConfigType.isEmpty() ) {
                        TDEKeystoreConfigType tdeKeyStoreType = TDEKeystoreConfigType.getEnumMember(tdeKeystoreConfigType);
                        if (dbOperationType != DBOperationType.DUPLICATE_DB) {
                             dbSettings.setTdeKeystoreConfigType(getCurrentTDEConfigKeystoreType(dbInfoObject));
                        }else if (dbOperationType == DBOperationType.DUPLICATE_DB && tdeKeyStoreType == TDEKeystoreConfigType.FILE) {
                            dbSettings.setTdeKeystoreConfigType(tdeKeyStoreType);
                        }
                    }
                }             
            }      
        } catch (AssistantException e) {
            logger.info(e.getMessage());
            ExceptionManager.handle(e);
        }
    }
    
    /**
     * Only sets the wallet flag when a wallet is configured, so a database without one leaves the
     * flag untouched. Errors propagate to the caller rather than being handled here.
     */
    public void loadTdeDetailsForTemplateMgmt(DBSettings dbSettings, DBInfo dbInfoObject) throws AssistantException
    {
        boolean isTdeWalletConfigured = WalletUtil.isTDEWalletConfigured(dbInfoObject);
        if (isTdeWalletConfigured)
            dbSettings.setTdeWalletConfigured(isTdeWalletConfigured);
    }
    
    public void loadStorageInfo(DBSettings dbSettings, DBInfo dbInfoObject, 
            EnumSet<StorageContentType> storageContentToLoad) throws AssistantException
    {
          
        // Data file locations are loaded only for the requested content types, while redo log and
        // control file settings are always loaded. A null argument skips all three loads and only
        // logs a warning.
        if(dbSettings != null && dbInfoObject != null){
            //Data file directories
            DBStorageLocationHelper.loadDBStorageDataFiles(dbSettings, dbInfoObject, storageContentToLoad); 

            //Redo log directories 
            DBStorageLocationHelper.loadRedologSettingsFromDB(dbSettings, dbInfoObject);
            
            //Control file related info
            DBStorageLocationHelper.loadControlFileSettings(dbSettings, dbInfoObject);
        }else{
            logger.log(Level.WARNING, "Invalud DBInfo or DBSettings value, skipping storageloading");
        }
    }
    
    /**
     * Loads the DB Details
     * @param dbConfigToolSettings
     * @param ignoreDBLoadError
     */
    public void loadAllDBDetails(DBConfigToolSettings dbConfigToolSettings,
            boolean ignoreDBLoadError) throws AssistantException{

        // The tool settings, its DBConfigSettings and a non-empty source database name must all be
        // present, or the method returns without loading anything. The global database name is set
        // to the source name before that name is checked, so it is overwritten even when loading
        // stops right there.
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
            if (dbConfigSettings != null) {
                OracleRConfigSettings oracleRConfigSettings = dbConfigSettings
                        .getOracleRConfigSettings();
                OracleOMLConfigSettings oracleOMLConfigSettings = dbConfigSettings
                        .getOracleOMLConfigSettings();
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
                String dbName = dbSettings.getSourceDB();

                dbSettings.setGdbName(dbName);
                if (dbName != null && !dbName.isEmpty()) {
                    // Create the database info object
                    DBInfo dbInfoObject = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), 
                            dbName,  dbSettings.getSysDBAUserName(), 
                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

                    // This DBInfo uses the home from the settings, not the DBCAHome home that
                    // getDBInfoObject uses. A null DBInfo skips every remaining step without a log
                    // message.
                    if (dbInfoObject != null) {
                       // SQL output logs go to a subdirectory of the assistant's log directory,
                       // named after the global database name. This is done only when the running
                       // driver is an AssistantConfigDriver.
                       SetupDriver setupDriver = SetupDriver.getInstance();
                       if( setupDriver instanceof AssistantConfigDriver) {
                        dbInfoObject.setSQLOutputLogDirectory(
                                AssistantLogHandler.getLoggingDir().getPath() + File.separator +
                                dbSettings.getGdbName());
                        }
                        // The R and OML4Py checks run before the DBInfo is loaded. Each failure is
                        // logged as a warning and leaves that configured flag unchanged, so the
                        // rest of the load still runs.
                        try {

                            boolean isOracleRConfiguredInDB = OracleRConfigHelper.getInstance().isOracleRConfiguredInDB(dbInfoObject);
                            oracleRConfigSettings.setConfigured(isOracleRConfiguredInDB);

                        } catch (AssistantException e) {
                            logger.log(Level.WARNING, "Unable to check if Oracle R is already configured in the database: " + e);
                        }

                        try {

                            boolean isOracleOML4PyConfiguredInDB = OracleOML4PyConfigHelper.getInstance()
                                .isOracleOML4PyConfiguredInDB(dbInfoObject);
                            oracleOMLConfigSettings.setConfigured(isOracleOML4PyConfiguredInDB);

                        } catch (AssistantException e) {
                            logger.log(Level.WARNING,
                                "Unable to check if Oracle OML4Py is already configured in the database: " + e);
                        }

                        try {
                            // dbInfoObject.load runs first, with the ignore flag, and the steps
                            // below follow it in a fixed order. Memory defaults are derived only
                            // after the init parameters and archive info are in the settings. Any
                            // AssistantException is rethrown unless ignoreDBLoadError is set. When
                            // errors are ignored, the failing step and every step after it are
                            // skipped, not just the one that failed.
                            dbInfoObject.load(ignoreDBLoadError);

                            loadBasicDBDetails(dbSettings, dbInfoObject);
                            loadInitParams(dbInfoObject, dbConfigSettings, dbSettings);
                            // Character set failures alone are tolerated and logged, so a database
                            // whose character sets cannot be read still loads all its other
                            // details.
                            try {
                                //Load character set info
                                loadCharacterSetInfo(dbSettings, dbInfoObject);
                            } catch (AssistantException ex) {
                                logger.log(Level.WARNING, "AssistantException occurred while querying for character set:" + 
                                           ex.getMessage(), ex);
                            }

                            loadTableSpaces(dbInfoObject, dbSettings.getStorageSettings());
                            loadDBOptions(dbInfoObject, dbSettings);
                            loadDBUsers(dbInfoObject, dbSettings);
                            detectStorageType(dbInfoObject, dbSettings);
                            // The database uses managed files when db_create_file_dest is set, unless useOMF is given.
                            if (!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("useOMF")) {
                                dbSettings.setUseOMF(dbInfoObject.isUseOMF());
                            }
                            // Listener errors are caught inside loadListenersRegisteredWithDB, so
                            // they never stop this sequence.
                            loadListenersRegisteredWithDB(dbInfoObject, dbConfigToolSettings);
                            loadArchiveInfo(dbSettings, dbInfoObject);
                            loadMemorySettings(dbConfigSettings);
                            loadSpfileInfo(dbSettings, dbInfoObject);

                            // Local undo mode comes from a database property query and is left
                            // unchanged when the query returns no row.
                            loadLocalUndoMode(dbInfoObject, dbConfigToolSettings, dbSettings);            

                            loadDataguardInfo(dbSettings, dbInfoObject);
                            
                            // TDE failures are handled inside loadTdeDetails and never reach the
                            // catch block below.
                            loadTdeDetails(dbSettings, dbInfoObject, dbOperationType);
                            
                            // The Windows service user is read only on Windows. Its password is
                            // skipped when the preference asks to skip the Windows user password
                            // check.
                            if (PlatformInfo.getInstance().isWindows()) {
                                boolean skipWinServicePassword = configPrefSettings.isSkipWindowsUserPasswordCheck();
                                loadWinServiceUserDetails(dbSettings, skipWinServicePassword);
                            }
                        } catch (AssistantException e1) {
                           // With ignoreDBLoadError set, the exception is logged as a warning and
                           // the method returns normally, leaving the settings partly loaded.
                           if (!ignoreDBLoadError) {
                            throw e1;
                           }
                           logger.log(Level.WARNING, "AssistantException occurred while querying for character set info:" + 
                                      e1.getMessage(), e1);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The service user name for the DBCAHome home is always written, possibly as null. The
     * password is written only when it is not skipped and the home reports one, so in every other
     * case an existing password stays.
     */
    private void loadWinServiceUserDetails(DBSettings dbSettings, boolean skipWinServicePassword) {
        String oracleHome = DBCAHome.getInstance().getHome();
        dbSettings.setWindowsServiceUserName(OracleHomeUtil.getInstance().getWinServiceUserName(oracleHome));
        if (!skipWinServicePassword) {
            String winServiceUserPassword = OracleHomeUtil.getInstance().getWinServiceUserPassword(oracleHome);
            if (null != winServiceUserPassword) {
                dbSettings.setPassword(PasswordType.ORACLE_HOME_USER_PASSWORD, winServiceUserPassword);
            }
        }
    }

    /**
     * The ASM client count decides first: a first value other than "0", such as "2", means ASM.
     * Otherwise only the first data file path decides: an ExaScale path gives EXASCALE, an ASM
     * path gives ASM, and anything else, including a null result or no rows, gives FS. Errors
     * raised by executeQuery propagate to the caller.
     */
    private void detectStorageType(DBInfo dbInfoObject, DBSettings dbSettings) throws AssistantException {
        logger.log(Level.INFO, "detectStorageType() API begin..");
        String[] result = dbInfoObject.executeQuery("select count(*) from v$asm_client");
        if (result != null && result.length > 0 && !"0".equals(result[0])) {
            logger.log(Level.INFO, "Storage detected as ASM");
            dbSettings.setDbFileStorageType(StorageType.ASM);
        } else {
            // The ExaScale check comes before the ASM path check, so a path that both helpers
            // accept counts as EXASCALE.
            result = dbInfoObject.executeQuery("SELECT file_name from cdb_data_files;");
            if(result != null && result.length > 0 && DBStorageLocationHelper.isExaScalePath(result[0])) {
                logger.log(Level.INFO, "Storage detected as EXASCALE");
                dbSettings.setDbFileStorageType(StorageType.EXASCALE);
            } else if(result != null && result.length > 0 && DBStorageLocationHelper.isASMPath(result[0])) {
                logger.log(Level.INFO, "Storage detected as ASM");
                dbSettings.setDbFileStorageType(StorageType.ASM);
            }else{
                logger.log(Level.INFO, "Storage detected as FS");
                dbSettings.setDbFileStorageType(StorageType.FS);
            }
        }
    }
    /**
     * Builds the list of service names that listeners are matched against, then stores the
     * matching listeners as the listeners to register. If no listener is found, or if an
     * AssistantException occurs, the list to register is set to null rather than left unchanged.
     */
    private void loadListenersRegisteredWithDB(DBInfo dbInfo, DBConfigToolSettings dbConfigToolSettings){
        try {
            String gdbName = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getGdbName();
            if(dbInfo != null){
				List<String> serviceList = new ArrayList<String>();
				InitParamDetails initParamDetails = dbInfo.getInitParam("service_names");
				if (null != initParamDetails) {
					String serviceNames = initParamDetails.getValue();
					if (serviceNames == null || serviceNames.isEmpty()) {
						serviceList.add(gdbName);
					} else {
						// The value is split on commas, and the global name is appended if it is
						// missing; for example, sales,hr with global name orcl gives [sales, hr,
						// orcl], and an empty value gives [orcl]. If the database has no
						// service_names parameter at all, the list stays empty and the global name
						// is not added.
						serviceList = new ArrayList<String>(Arrays.asList(serviceNames.split(",")));
						if (!serviceList.contains(gdbName)) {
							serviceList.add(gdbName);
						}
					}
				}
				// Listener discovery uses the DBCAHome home rather than the home stored in the
				// database settings.
				String oracleHome = DBCAHome.getInstance().getHome();
                List<Listener> listenerFromDB = NetworkInfo.getInstance(oracleHome).getAllDatabaseRegisteredListeners(oracleHome, serviceList);
                
                if(listenerFromDB != null && !listenerFromDB.isEmpty()){
                    dbConfigToolSettings.setListenersToRegister(NetworkConfigHelper.getInstance().createListenerObjects(listenerFromDB, false));
                }else{
                    dbConfigToolSettings.setListenersToRegister(null);
                }
            }else{
                logger.log(Level.WARNING, "Invalid DBInfo object, skipping listener loading.");
            }
        } catch (AssistantException e) {
            logger.log(Level.INFO, "Exception thrown while retrieving all listeners associated with the db");
            dbConfigToolSettings.setListenersToRegister(null);
            
        }
        
    }
    
   
    /**
     * Asks the database for its users with SYS, DVSYS and DVF excluded, and replaces the
     * configured user list with the result.
     */
    private void loadDBUsers(DBInfo dbInfoObject, DBSettings dbSettings) throws AssistantException{
        List<String> excludedUsers = Arrays.asList(new String[]{"SYS", "DVSYS", "DVF"});        
        List<String> users = dbInfoObject.getDBUsers(excludedUsers, false);
        dbSettings.setConfiguredUsers(users);
    }
        
    /**
     * Merges the reported option details into the existing option map, or a new one if there is
     * none, so options the database does not report keep their earlier settings. Nothing changes
     * when the database reports no options. The OMS entry holds OLSDBOptionSettings. When that
     * option is configured, one query reads OLS_DIRECTORY_STATUS, and the OID flag becomes true
     * only for TRUE in any case. The merged map is then written back to the settings.
     */
    private void loadDBOptions(DBInfo dbInfoObject, DBSettings dbSettings) throws AssistantException{
        List<DBOptionDetails> dbOptionsConfigDetailsList = dbInfoObject.getDBOptionsConfigurationDetails(false);
        if(dbOptionsConfigDetailsList != null && !dbOptionsConfigDetailsList.isEmpty()){   
            Map<DBOptionType, DBOptionSettings> dbOptionsMap = dbSettings.getDbOptionMap();
            if(dbOptionsMap == null){
                dbOptionsMap = new HashMap<DBOptionType, DBOptionSettings>();
            }
            loadDBOptionsMap(dbOptionsConfigDetailsList, dbOptionsMap);
            // Query whether OLS is configured with OID
            OLSDBOptionSettings olsOptionDetails = (OLSDBOptionSettings)dbOptionsMap.get(DBOptionType.OMS);
            if(olsOptionDetails != null && olsOptionDetails.isOptionConfigured()) {
                String query = "SELECT STATUS FROM DBA_OLS_STATUS WHERE NAME='OLS_DIRECTORY_STATUS'";
                String[] result = dbInfoObject.executeQuery(query);
                if(result != null && result.length > 0) {
                    olsOptionDetails.setOlsConfiguredWithOID(result[0].equalsIgnoreCase("TRUE"));
                }
            }
            dbSettings.setDbOptionMap(dbOptionsMap);
        } 
    }
    
    /**
     * Adds the DB Options Details into the passed DB options map
     * 
     * @param optionsLoadedFromDatabase
     * @param dbOptionsMap
     * @throws AssistantException
     */
    protected void loadDBOptionsMap(List<DBOptionDetails> optionsLoadedFromDatabase, 
            Map<DBOptionType, DBOptionSettings> dbOptionsMap) throws AssistantException {
        // Each reported option updates its map entry in place, creating one through
        // DBOptionsHelper when it is absent, so a repeated option overwrites fields set earlier.
        // DV copies the enabled, configured and enforced flags and the tablespace. OMS copies the
        // enabled and configured flags and the tablespace. Any other option copies its name,
        // enabled flag and tablespace, but not the configured flag.
        for (DBOptionDetails optionDetails : optionsLoadedFromDatabase) {           
            if (optionDetails.getDbOption() == DBOptionType.DV) {
                DataVaultSettings dataVaultSettings = (DataVaultSettings) dbOptionsMap.get(DBOptionType.DV);
                if (dataVaultSettings == null) {
                    dataVaultSettings = (DataVaultSettings) DBOptionsHelper.getInstance().createDBOptionSettings(DBOptionType.DV);
                }

                dataVaultSettings.setOptionEnabled(optionDetails.isOptionEnabled());
                dataVaultSettings.setOptionConfigured(optionDetails.isOptionConfigured());
                dataVaultSettings.setOptionEnforced(optionDetails.isOptionEnforced());
                dataVaultSettings.setTablespaceId(optionDetails.getTablespace());

                dbOptionsMap.put(DBOptionType.DV, dataVaultSettings);
            } else if (optionDetails.getDbOption() == DBOptionType.OMS) {
                OLSDBOptionSettings olsOptionSettings = (OLSDBOptionSettings) dbOptionsMap.get(DBOptionType.OMS);
                if (olsOptionSettings == null) {
                    olsOptionSettings = (OLSDBOptionSettings) DBOptionsHelper.getInstance().createDBOptionSettings(DBOptionType.OMS);
                }

                olsOptionSettings.setOptionEnabled(optionDetails.isOptionEnabled());
                olsOptionSettings.setOptionConfigured(optionDetails.isOptionConfigured());
                olsOptionSettings.setTablespaceId(optionDetails.getTablespace());

                dbOptionsMap.put(DBOptionType.OMS, olsOptionSettings);
            } else {
                DBOptionSettings optionSettings = dbOptionsMap.get(optionDetails.getDbOption());
                if (optionSettings == null) {
                    optionSettings = DBOptionsHelper.getInstance().createDBOptionSettings(optionDetails.getDbOption());
                }

                optionSettings.setOptionName(optionDetails.getDbOption());
                optionSettings.setOptionEnabled(optionDetails.isOptionEnabled());
                optionSettings.setTablespaceId(optionDetails.getTablespace());

                dbOptionsMap.put(optionDetails.getDbOption(), optionSettings);
            }

            logger.log(Level.INFO, "Detected Option: name:" + optionDetails.getDbOption() + " enabled:"
                    + optionDetails.isOptionEnabled() + " tablespace:" + optionDetails.getTablespace() + " configured:"
                    + optionDetails.isOptionConfigured());
        }
    }
        
    /**
     * Replaces the whole tablespace list with one entry per tablespace the database reports, each
     * marked as existing. Undo and temporary are derived from the content type. An empty or null
     * report leaves the current list untouched.
     */
    private void loadTableSpaces(DBInfo dbInfoObject, StorageSettings storageSettings) throws AssistantException{
        List<TablespaceDetails> tablespaceDetailsList = dbInfoObject.getTablespaceDetails(false);
        if(tablespaceDetailsList != null && tablespaceDetailsList.size() > 0){
             List<TablespaceSettings> tablespaceList = new ArrayList<TablespaceSettings>();
            for(TablespaceDetails tableSpaceDetails : tablespaceDetailsList){
                TablespaceSettings tablespaceSettings = new TablespaceSettings();
                tablespaceSettings.setId(tableSpaceDetails.getTabalespaceName());
                tablespaceSettings.setUndo(tableSpaceDetails.getStorageContentType() == StorageContentType.UNDO);
                tablespaceSettings.setTemporary(tableSpaceDetails.getStorageContentType() == StorageContentType.TEMPORARY);
                tablespaceSettings.setBigFile(tableSpaceDetails.isBigFile());
                tablespaceSettings.setEncryptTableSpace(tableSpaceDetails.isEncryptTableSpace());
                tablespaceSettings.setTablespaceExist(true);
                
                tablespaceList.add(tablespaceSettings);
            }            
            storageSettings.setTablespaceSettings(tablespaceList);
        }        
    }
       
    /**
     * Two-argument form used by the RAC conversion and duplicate loads, in which database values
     * override any existing parameters.
     */
    private void loadInitParams(DBSettings dbSettings, DBInfo dbInfoObject) throws AssistantException{
        loadInitParams(dbSettings, dbInfoObject, true);
    }

    /**
     * 
     * @param dbSettings
     * @param dbInfoObject
     * @throws AssistantException
     */
    private void loadInitParams(DBSettings dbSettings, 
            DBInfo dbInfoObject, boolean overrideExistingParameters) throws AssistantException{        
        // Each database parameter is matched by both its name and its instance name. With override
        // off, an existing parameter already marked included keeps its earlier value; an existing
        // parameter that is not included, or any parameter when override is on, takes the database
        // value. A parameter not yet in the collection is added with the database value and its
        // instance name, and it is included only when overriding.
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        List<InitParamDetails> initParamsList = dbInfoObject.getInitParams(false);
        if(initParamsList != null && initParamsList.size() > 0){
           for(InitParamDetails initParamDetails : initParamsList){
               InitParamSettings initParam = initParamCollection.getInitParam(initParamDetails.getName(), initParamDetails.getInstanceName());
               if(initParam != null){
                   if(!overrideExistingParameters && initParam.isInclude()){
                       continue;
                   }
                   
                   parseAndSetValue(initParam, initParamDetails.getValue());
               }else{
                   initParam = new InitParamSettings();
                   // With override the database's parameters are the settings, so a new one is included.
                   initParam.setInclude(overrideExistingParameters);
                   initParam.setName(initParamDetails.getName());
                   parseAndSetValue(initParam, initParamDetails.getValue());                   
                   initParam.setInstanceName(initParamDetails.getInstanceName());
                   initParamCollection.addInitParam(initParam);
               }
           }
        }
        // CDB is going to have DB_NAME and DB_UNIQUE_NAME which are different.
        // Adding it explicitly in case of CDB. For older release it will be over written again.
        InitParamDetails initParamDetails = dbInfoObject.getInitParam("db_name");
        // db_name, db_unique_name and db_domain are then written again by name only: no instance
        // name, no size parsing, and regardless of the override flag.
        if (initParamDetails != null) {
            logger.log(Level.INFO, "DB_NAME init param retrived: name:" + initParamDetails.getName() + " value:"
                    + initParamDetails.getValue() + " instancename:" + initParamDetails.getInstanceName());    
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }
        initParamDetails = dbInfoObject.getInitParam("db_unique_name");
        if (initParamDetails != null) {
            logger.log(Level.INFO, "DB_UNIQUE_NAME init param retrived: name:" + initParamDetails.getName() + " value:"
                    + initParamDetails.getValue() + " instancename:" + initParamDetails.getInstanceName());    
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }
        initParamDetails = dbInfoObject.getInitParam("db_domain");
        if (initParamDetails != null) {
            logger.log(Level.INFO, "DB_DOMAIN init param retrived: name:" + initParamDetails.getName() + " value:"
                    + initParamDetails.getValue() + " instancename:" + initParamDetails.getInstanceName());    
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }
    }
    /**
     * Used by loadAllDBDetails. Existing included parameters are kept, and when the PDB settings
     * request CREATE_PDB, DB_FILES is also written with its instance name. Without PDB settings,
     * or with any other PDB management type, only the merge runs.
     */
    private void loadInitParams(DBInfo dbInfoObject, DBConfigSettings dbConfigSettings, DBSettings dbSettings) throws AssistantException {
        loadInitParams(dbSettings, dbInfoObject, false);
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        if (pdbConfigSettings != null) {
            if (pdbConfigSettings.getPdbMgmtType() != null && pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB) {
                InitParamDetails initParamDetails = dbInfoObject.getInitParam("DB_FILES");
                if (initParamDetails != null) {
                    logger.log(Level.INFO, "DB_FILES init param retrived: name:" + initParamDetails.getName()
                            + " value:" + initParamDetails.getValue() + " instancename:"
                            + initParamDetails.getInstanceName());
                    initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getInstanceName(),
                            initParamDetails.getValue());
                }
            }
        }
    }

    /**
     * Load the basic init parameters
     * 
     * @param dbInfoObject
     * @param dbSettings
     * @throws AssistantException
     */
    public void loadBasicInitParams(DBInfo dbInfoObject, DBSettings dbSettings) throws AssistantException {

        // Writes only db_name, db_unique_name and db_domain, each only when the database reports
        // it, and leaves every other parameter alone. This matches the tail of loadInitParams
        // without the full merge.
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

        // CDB is going to have DB_NAME and DB_UNIQUE_NAME which are different.
        // Adding it explicitly in case of CDB. For older release it will be over
        // written again.
        InitParamDetails initParamDetails = dbInfoObject.getInitParam("db_name");
        if (initParamDetails != null) {
            logger.log(Level.INFO, "DB_NAME init param retrived: name:" + initParamDetails.getName() + " value:"
                    + initParamDetails.getValue() + " instancename:" + initParamDetails.getInstanceName());
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }

        initParamDetails = dbInfoObject.getInitParam("db_unique_name");
        if (initParamDetails != null) {
            logger.log(Level.INFO, "DB_UNIQUE_NAME init param retrived: name:" + initParamDetails.getName() + " value:"
                    + initParamDetails.getValue() + " instancename:" + initParamDetails.getInstanceName());
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }

        initParamDetails = dbInfoObject.getInitParam("db_domain");
        if (initParamDetails != null) {
            logger.log(Level.INFO, "DB_DOMAIN init param retrived: name:" + initParamDetails.getName() + " value:"
                    + initParamDetails.getValue() + " instancename:" + initParamDetails.getInstanceName());
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }

    }

    /**
     * Load the instance_number and thread init parameters for adding an instance
     * 
     * @param dbInfoObject
     * @param dbSettings
     * @throws AssistantException
     */
    public void loadInitParamsForAddInstance(DBInfo dbInfoObject, DBSettings dbSettings)
            throws AssistantException {

        // Copies instance_number and thread, each only when the database reports it, writing them
        // by name without an instance name.
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

        InitParamDetails initParamDetails = dbInfoObject.getInitParam("instance_number");
        if (initParamDetails != null) {
            logger.log(Level.INFO, "INSTANCE_NUMBER init param retrieved: name:" + initParamDetails.getName()
                    + " value:" + initParamDetails.getValue() + " instancename:"
                    + initParamDetails.getInstanceName());
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }

        initParamDetails = dbInfoObject.getInitParam("thread");
        if (initParamDetails != null) {
            logger.log(Level.INFO, "THREAD init param retrived: name:" + initParamDetails.getName() + " value:"
                    + initParamDetails.getValue() + " instancename:" + initParamDetails.getInstanceName());
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }
    }

    private void loadLocalUndoMode(DBInfo dbInfoObject, 
            DBConfigToolSettings dbConfigToolSettings, DBSettings dbSettings) throws AssistantException {

        // Local undo becomes true only when the first value is TRUE in any case and false for any
        // other value. It is left unchanged when no row comes back.
        String query = "SELECT property_value from database_properties where property_name='LOCAL_UNDO_ENABLED'";

        String[] result = dbInfoObject.executeQuery(query);
        if (result != null && result.length > 0) {
            dbSettings.setLocalUndoEnabled(result[0].equalsIgnoreCase("TRUE"));
        }
    }
    
    public void loadDataguardInfo(DBSettings dbSettings, DBInfo dbInfoObject) throws AssistantException {
        // Marks Data Guard as configured only when DataGuardInfo reports it enabled, and never
        // clears an earlier true. A standby gets role STANDBY plus its standby type; otherwise a
        // primary gets PRIMARY. An enabled database that is neither keeps its existing role.
        if (dbSettings != null && dbInfoObject != null) {

            DataGuardInfo dgInfo = new DataGuardInfo(dbInfoObject);

            if (dgInfo.isDataGuardEnabled()) {
                dbSettings.setDataguardConfigured(true);

                if (dgInfo.isStandby()) {
                    dbSettings.setDatabaseRole(DatabaseRole.STANDBY);

                    dbSettings.setStandbyDBType(dgInfo.getStandbyDBType());
                } else if (dgInfo.isPrimary()) {
                    dbSettings.setDatabaseRole(DatabaseRole.PRIMARY);
                }
            }
        } else {
            logger.log(Level.WARNING, "Invalid DBSettings value or db info object, skip dataguard info load.");
        }
    }
   
    /**
     * Sets the value of the init param
     * @param initParamSettings
     * @param value
     */
    private void parseAndSetValue(InitParamSettings initParamSettings, String value){
        // A null settings object or a null value changes nothing. A non-empty value of a size
        // parameter is parsed by Size: the numeric part is stored as a string and the unit is
        // stored separately. When Size yields no unit, the parameter's RDBMS default unit is used,
        // or BYTES if it has none. All other values, including an empty size value, are stored
        // unchanged.
        if(initParamSettings != null && value != null ){
            if(initParamSettings.isSizeParam() && !value.isEmpty()){ 
                Size size = new Size();
                size.setSizeValueString(value);
                initParamSettings.setValue(String.valueOf(size.getValue()));
                SizeUnitType unit = size.getUnit();
                if(unit == null){
                    if(initParamSettings.getRdbmsDefaultUnit() != null){
                        unit = initParamSettings.getRdbmsDefaultUnit();
                    }else{
                        unit = SizeUnitType.BYTES;
                    }
                }
                initParamSettings.setUnit(unit);
            }else{
                initParamSettings.setValue(value);
            }
        }
    }
    
    public boolean isConnectString(String connectString)
    {
        try
        {
          String uriStr = connectString;
          if((null != connectString) && (connectString.contains("@")))
          {
          uriStr = connectString.split("@", -1)[1];
          }
          if ((null != connectString) && (!uriStr.contains("://"))) 
          {
          uriStr = "uricheck://" + uriStr;
          }
          if (null == uriStr || 0>= uriStr.length())
          {
          // A null or empty connect string is accepted
          return true;
          }
          
          URI uri = new URI(uriStr);
          
          if ((uri.getHost() == null) || (uri.getPort() == -1)) 
          {
          return false;
          }
        }catch(URISyntaxException ex)
        {
          return false;
        }

          return true;
    }
    
    /**
     * Get the reference to SourceDB
     * 
     * @return DBInfo
     */
    public static DBInfo getSourceDBInfo(DBConfigToolSettings dbConfigToolSettings)
    {
        logger.log(Level.INFO, "Entering getSourceDBInfo method ..");
        
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        String srcDBSYSUserName = null;
        String srcDBSYSUserPassword = null;   
        String sourceDB = null;
        
        // For SNAPSHOT_DB, the user and connect string come from the snapshot settings and the
        // password is the remote SYSDBA password. Every other operation uses the local source
        // database, the SYSDBA user and that user's password.
        if(dbOperationType == DBOperationType.SNAPSHOT_DB) {
            SnapshotDBSettings snapshotDBSettings = dbConfigSettings.getSnapshotDBSettings();
            srcDBSYSUserName = snapshotDBSettings.getSrcDBSYSDBAUserName();
            srcDBSYSUserPassword = dbSettings.getPassword(PasswordType.REMOTE_DB_SYS_DBA_USER_PASSWORD);
            sourceDB = snapshotDBSettings.getSourceDBConnString();
        }
        else {
            srcDBSYSUserName = dbSettings.getSysDBAUserName(); 
            srcDBSYSUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
            sourceDB = dbSettings.getSourceDB();
        }
        
        // The DBInfo is always opened under the DBCAHome home, whichever branch chose the
        // credentials. The tool settings and its config settings must be non-null.
        return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), 
                                    sourceDB,
                                    srcDBSYSUserName,
                                    srcDBSYSUserPassword);
    }
    
    /**
     * Gets the list of nodes supporting SEHA for the DB
     * @param dbUniqueName
     * @return list of nodes
     * @throws AssistantException
     */
    private List<String> getSEHANodeList(String dbUniqueName) throws AssistantException {
        // Returns the nodes that HADatabaseUtils reports for the unique name, or an empty list
        // when it reports none. A non-empty result comes from Arrays.asList, so it is a fixed-size
        // view that callers cannot add to. A missing database maps to DB_DOES_NOT_EXIST_ERR, and
        // module or node errors map to UNABLE_TO_RETRIEVE_SEHA_NODE_LIST_ERR; each is logged as
        // severe first.
        List<String> nodeList = new ArrayList<String>();
        try {
            HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(dbUniqueName);
            String[] nodeNames = haDatabaseUtils.getNodeNames();
            logger.log(Level.INFO, "Retrieved nodes for database SEHA " + dbUniqueName + " node list: " + Arrays.toString(nodeNames));
            if (nodeNames != null && nodeNames.length > 0) {
                nodeList = Arrays.asList(nodeNames);
            }
        } catch (NotExistsException e) {
            logger.log(Level.SEVERE, "Failed to retrieve node list due to exception " + e.getMessage());
            throw new AssistantException(e, AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[] { dbUniqueName });
        } catch (SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Failed to retrieve node list due to exception " + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RETRIEVE_SEHA_NODE_LIST_ERR, new Object[] { dbUniqueName });
        } catch (NodeException e) {
            logger.log(Level.SEVERE, "Failed to retrieve node list due to exception " + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RETRIEVE_SEHA_NODE_LIST_ERR, new Object[] { dbUniqueName });
        }
        return nodeList;
    }
    
    /**
     * Check if the given new database is configured as SEHA.
     * @param dbUniqueName
     * @param oracleHome
     * @return true/false
     * @throws AssistantException
     */
    private boolean isSEHADatabase(String dbUniqueName, String oracleHome) throws AssistantException {
        // Asks HADatabaseUtils only when CRS is configured and the home is version 23 or higher;
        // otherwise the result is false. A missing database resource also gives false and is
        // logged at INFO. Database or module errors become
        // UNABLE_TO_VERIFY_DATABASE_IS_SEHA_TYPE_ERR.
        boolean isSEHADatabase = false;
        boolean isCRSConfigured = CRSInfo.getInstance().isCRSConfigured();
        boolean isOracleHome23OrHigher = new OracleHome(oracleHome).isVersion23OrHigher();
        if (isCRSConfigured && isOracleHome23OrHigher) {
            try {
                HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(dbUniqueName);
                isSEHADatabase = haDatabaseUtils.isSEHADatabase();
                logger.log(Level.INFO, "SEHA database detected: " + isSEHADatabase);
            } catch (NotExistsException e) { 
                logger.log(Level.INFO, "Database resource does not exist " + e.getMessage());
            } catch (DatabaseException e) {
                logger.log(Level.SEVERE, "Failed to check if Database is SEHA " + e.getMessage());
                throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_VERIFY_DATABASE_IS_SEHA_TYPE_ERR, new Object[] { dbUniqueName});
            } catch (SoftwareModuleException e) {
                logger.log(Level.SEVERE, "Failed to check if Database is SEHA " + e.getMessage());
                throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_VERIFY_DATABASE_IS_SEHA_TYPE_ERR, new Object[] { dbUniqueName});
            }
        }
        return isSEHADatabase;
    }
    
    /**
     * Validates the ORADISM permission for all the RAC Nodes when the check is 
     * not to be skipped and not in a windows environment.
     * 
     * @param dbConfigToolSettings
     * @return StatusMessages<ValidationStatusMessage> indicates the if the 
     * ORADISM has proper permission/failed nodes or not.
     * 
     */
    public StatusMessages<ValidationStatusMessage> validateOradismOwnershipPermissions(
            DBConfigToolSettings dbConfigToolSettings, String oracleHome) {
        
        // Checks <home>/bin/oradism and turns all failed nodes into a single validation error. Its
        // detail joins "Node :", the node name and the reported permission text for each node, in
        // HashMap iteration order, which is unspecified. An empty result means the check passed or
        // was skipped. An AssistantException becomes one message built from it instead of being
        // thrown.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        logger.info("Begin Method: validateOradismOwnershipPermissions");
        String oradismPath = oracleHome + File.separator + "bin" + File.separator + "oradism";
        try {
            StringBuffer failedNodesString = new StringBuffer();
            HashMap<String, String> failedOradismPermissions = checkOradismOwnershipPermission(
                    dbConfigToolSettings, oracleHome, oradismPath);
            if (failedOradismPermissions != null
                    && !failedOradismPermissions.isEmpty()) {
                for (String node : failedOradismPermissions.keySet()) {
                    String existingPermission = failedOradismPermissions
                            .get(node);
                    failedNodesString.append("Node :" + node + "\n"
                            + existingPermission);
                }
                messages.add(new ValidationStatusMessage(
                        DBCAErrorCode.NO_PROPER_FILE_OWNERSHIP_PERMISSIONS_ERR,
                        new Object[] {
                                oradismPath,
                                failedNodesString.toString() }));
            }
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Unable to check ORADISM Ownership Permissions", e);
            messages.add(new ValidationStatusMessage(e));
        }
        return messages;
    }

    /**
     * Checks the ownership permissions on the file provided input for all the
     * nodes.
     * 
     * @param dbConfigToolSettings
     * @param oracleHome
     * @param oradismPath
     * @return the failed nodes.
     * @throws AssistantException
     */
    public HashMap<String, String> checkOradismOwnershipPermission(
            DBConfigToolSettings dbConfigToolSettings, String oracleHome,
            String oradismPath) throws AssistantException {

        // Returns a map from each failing node to the permission text CVUHelper reports for it.
        // When the check does not run, the map is empty. A missing preference object counts as not
        // asking to skip.
        ConfigPreferenceSettings configPrefSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
        HashMap<String, String> failedNodes = new HashMap<String, String>();
        boolean isSkipORADISMPermissionCheck = configPrefSettings != null && configPrefSettings.isSkipORADISMPermissionCheck();
        boolean isWindows = PlatformInfo.getInstance().isWindows();
        boolean isVersion21OrHigher = DBCAHome.getInstance(oracleHome).isVersion21OrHigher();
        boolean isOracleCloud = DBCAHome.getInstance(oracleHome).isOracleCloud();
        
        //The check is skipped when requested, on Windows, for DB versions below 21 or on Oracle Cloud.
        if (!isSkipORADISMPermissionCheck && !isWindows && isVersion21OrHigher && !isOracleCloud){  
            logger.info("Begin Check: validateOradismPermissions");
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            // RAC and RACONENODE databases are checked on every node in the list; every other
            // config type checks only the local file.
            boolean isRAC = dbSettings.getDbConfigType() == DBConfigType.RAC
                    || dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
            try {
            	if(isRAC) {
                    String[] nodeList = new String[0];
					List<String> nodes = new ArrayList<String>();
            		// The node list depends on the operation. MANAGE_INSTANCE reads the
            		// instance-management nodes. MOVE_DATABASE reads the move settings' nodes, and
            		// gets none when the move settings are absent. Every other operation reads the
            		// RAC settings' node list.
            		if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_INSTANCE) {
                    	InstanceMgmtSettings instanceMgmtSettings = 
                    		dbConfigToolSettings.getDbConfigSettings().getInstanceMgmtSettings();
                    	nodes.addAll(instanceMgmtSettings.getNodeList());
            		}
                    //For a database move get the node list from MoveDatabaseSettings
            		else if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MOVE_DATABASE) {
            			if(dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings() !=  null)
            				nodes = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings().getNodeList();
            		}
                    else {
                    	nodes = dbSettings.getRacDBSettings()
                                        .getRacNodesList();				
					}
					// A null or empty node list is passed on as an empty array.
					if (nodes != null && nodes.size() > 0) {
						nodeList = nodes.toArray(new String[0]);
					}
                    // The expected values "4750" and "root" are passed to CVUHelper. A
                    // CVUException becomes UNABLE_TO_CHECK_ORADISM_PERMISSION_ERR, reported with
                    // the oradism path.
                    failedNodes = CVUHelper.getInstance()
                            .checkFileOwnershipPermissionsInNodes(oradismPath, nodeList, "4750", "root", null);
                } else {
                    failedNodes = CVUHelper.getInstance().
                            checkFileOwnershipPermissions(oradismPath, "4750", "root", null);
                }
            } catch (CVUException e) {
                throw new AssistantException(
                        e,
                        DBCAErrorCode.UNABLE_TO_CHECK_ORADISM_PERMISSION_ERR,
                        new Object[] { oradismPath });
            }
        }
        return failedNodes;
    }

    /**
     * Finds the source database's home in the given rows. SI rows are compared by local instance
     * name and all other rows by database name, case-insensitively, and the first match wins; for
     * example, source orcl matches an SI row with instance ORCL. With no match, no source or no
     * rows, the home stays null, so resetOracleHomeForMoveDatabase changes nothing and only logs.
     */
    public static void updateOracleHomeForMoveDatabase(DBConfigSettings dbConfigSettings, List<ConfiguredDBSettings> configuredDBSettingsList) {

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String oracleHome = null;
        logger.log(Level.INFO, "DBName selected for move " + dbSettings.getSourceDB());
        if (dbSettings.getSourceDB() != null && !dbSettings.getSourceDB().isEmpty() && configuredDBSettingsList != null
                && !configuredDBSettingsList.isEmpty()) {
            for (ConfiguredDBSettings database : configuredDBSettingsList) {
                String databaseName = (database.getConfigType() == DBConfigType.SI) ? database.getLocalInstanceName()
                        : database.getDbName();
                if (databaseName.equalsIgnoreCase(dbSettings.getSourceDB())) {
                    oracleHome = database.getOracleHome();
                    break;
                }
            }
        }
        logger.log(Level.INFO, "Updating OracleHomeForMove " + oracleHome);
        resetOracleHomeForMoveDatabase(dbConfigSettings, oracleHome);
    }
    /**
     * Asks HADatabaseUtils for the database's home only when HAS or CRS is running; install,
     * missing-database and module errors are logged at INFO and then ignored. If no home was
     * found, the OS lookup by source database name supplies one. The result is then applied by
     * resetOracleHomeForMoveDatabase.
     */
    public static void updateOracleHomeForMoveDatabase(DBConfigSettings dbConfigSettings) {
        
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbOracleHome = null;
        try {
            logger.log(Level.INFO, "Get OracleHome for db " + dbSettings.getSourceDB());
            HAUtils haUtils = HAUtils.getInstance();
            if(haUtils != null && (haUtils.isHASRunning() || haUtils.isCRSRunning())) {
                HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getSourceDB());
                if(haDBUtils != null) {
                    dbOracleHome = haDBUtils.getOracleHome();
                }
            }
        } catch (InstallException e) {
            logger.log(Level.INFO, e.getMessage());
        } catch (NotExistsException e) {
            logger.log(Level.INFO, e.getMessage());
        } catch (SoftwareModuleException e) {
            logger.log(Level.INFO, e.getMessage());
        }
        if(dbOracleHome == null ) {
            OsUtils osUtils = OsUtilsBase.getOsUtils();
            dbOracleHome = osUtils.getOracleHome(dbSettings.getSourceDB());
        }
        logger.log(Level.INFO, "Updating OracleHomeForMove " + dbOracleHome);
        resetOracleHomeForMoveDatabase(dbConfigSettings, dbOracleHome);
    }
    
    /**
     * Returns the local instance names of the discovered databases whose home differs from the
     * given one. Homes are compared with File.equals, as in extractOracleHomeDatabases, and null
     * entries are skipped.
     */
    public static List<String> getDatabasesToMove(String oracleHome) throws AssistantException {
        
        List<SystemDB> systemDBs = SystemDBsInfo.getInstance().getAllDatabases();
        List<String> databases = new ArrayList<String>();
        
        File fileOracleHome = new File(oracleHome);
        
        for (SystemDB database : systemDBs) {
            if (database != null) {
                File fileoracleHomeFromSystemDB = new File(database.getOracleHome());
                if(fileoracleHomeFromSystemDB != null) {
                    if(!fileoracleHomeFromSystemDB.equals(fileOracleHome)) {
                        logger.log(Level.INFO, "Databases: " + database.getLocalInstanceName());
                        databases.add(database.getLocalInstanceName());
                    }
                }
            }
        }
        return databases;
    }
    
    /**
     * Does nothing but log when the home is null or empty. With a non-empty home, it points
     * DBCAHome and the DB settings at that home, clears the DBInfo cache after the switch, and
     * records both the target and source homes in the move settings. The move summary is logged in
     * every case.
     */
    public static void resetOracleHomeForMoveDatabase(DBConfigSettings dbConfigSettings, String oracleHome) {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        logger.log(Level.INFO, "Resetting OracleHomeForMove " + oracleHome);
        
        if (oracleHome != null && !oracleHome.isEmpty()) {
            
            // The target becomes the home named by the ORACLE_HOME system property, while the
            // source becomes the given home.
            dbConfigSettings.getMoveDatabaseSettings().setTargetOracleHome(System.getProperty("ORACLE_HOME"));
            DBCAHome.resetInstance(oracleHome);
            dbSettings.setOracleHome(oracleHome);
            // CLear the DBInfoCache
            DBInfoFactory.disposeDBInfoInstances();

            // Reset source Oracle home
            dbConfigSettings.getMoveDatabaseSettings().setSourceOracleHome(oracleHome);
        }
        logger.log(Level.INFO, MoveDatabaseHelper.getMoveDatabaseSummaryDetails(dbConfigSettings));
    }
    
    /**
     * get current TDE keystore configured at source database.
     * 
     * @param dbInfoObject
     * @return {@link TDEKeystoreConfigType}
     * @throws AssistantException
     */
    public static TDEKeystoreConfigType getCurrentTDEConfigKeystoreType(DBInfo dbInfoObject)
            throws AssistantException {
        // Returns null when there is no TDE wallet. Otherwise the keystore helpers are asked in a
        // fixed order, KMS first and EXTERNAL_HSM last, and the first positive answer wins; if
        // none answers yes, the result is FILE. Every probe runs against the DBInfo's SQL step
        // interface and the DBCAHome home.
        if (WalletUtil.isTDEWalletConfigured(dbInfoObject)) {
            if (TransparentDataEncryptionHelper.isKMSConfigured(dbInfoObject.getSQLStepInterface(),
                    DBCAHome.getInstance().getHome())) {
                return TDEKeystoreConfigType.KMS;
            } else if (TransparentDataEncryptionHelper.isAZUREKeystoreConfigured(dbInfoObject.getSQLStepInterface(),
                    DBCAHome.getInstance().getHome())) {
                return TDEKeystoreConfigType.AZURE;
            } else if (TransparentDataEncryptionHelper.isGOOGLEKeystoreConfigured(dbInfoObject.getSQLStepInterface(),
                    DBCAHome.getInstance().getHome())) {
                return TDEKeystoreConfigType.GOOGLE;
            } else if (TransparentDataEncryptionHelper.isAWSKeystoreConfigured(dbInfoObject.getSQLStepInterface(),
                    DBCAHome.getInstance().getHome())) {
                return TDEKeystoreConfigType.AWS;
            } else if (TransparentDataEncryptionHelper.isOKVConfigured(dbInfoObject.getSQLStepInterface(),
                    DBCAHome.getInstance().getHome())) {
                return TDEKeystoreConfigType.OKV;
            } else if (TransparentDataEncryptionHelper.isExternalHSMConfigured(dbInfoObject.getSQLStepInterface(),
                    DBCAHome.getInstance().getHome())) {
                return TDEKeystoreConfigType.EXTERNAL_HSM;
            } else {
                return TDEKeystoreConfigType.FILE;
            }
        } else {
            return null ;
        }
    }
    
    /**
     * Row describing one discovered database, used for selection and move flows. It is filled by
     * the toConfiguredDBSettingsList overloads and read by isSIDExists and
     * updateOracleHomeForMoveDatabase. Only the database-name getter carries a PropertyDef key.
     */
    public static class ConfiguredDBSettings extends Bean{
        private String dbName;
        /**
         * Instance name on this host. For rows built from plain names, it equals the database
         * name.
         */
        private String localInstanceName;
        /**
         * All instance names as SystemDB reports them. It stays null for rows built from plain
         * names.
         */
        private List<String> instanceNames;
        
        /**
         * Running state of the local instance as discovered. It is false for rows built from plain
         * names.
         */
        private boolean localInstanceRunning;
        private boolean active;
        
        /**
         * Left null for rows built from plain names.
         */
        private DBDeploymentType deploymentType;
        private DBConfigType configType;
        /**
         * Neither conversion in this class sets it, so it stays false unless a caller sets it.
         */
        private boolean isCDB;
        
        /**
         * Home the database runs from, which the list-based move lookup returns as the source
         * home.
         */
        private String oracleHome;

        @PropertyDef("oracle_assistants_common_configureddbsettings_dbName")
        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public String getLocalInstanceName() {
            return localInstanceName;
        }

        public void setLocalInstanceName(String localInstanceName) {
            this.localInstanceName = localInstanceName;
        }
    
        public List<String> getInstanceNames() {
            return instanceNames;
        }

        public void setInstanceNames(List<String> instanceNames) {
            this.instanceNames = instanceNames;
        }

        public boolean isLocalInstanceRunning() {
            return localInstanceRunning;
        }
        
        public void setLocalInstanceRunning(boolean running) {
            this.localInstanceRunning = running;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public DBDeploymentType getDeploymentType() {
            return deploymentType;
        }

        public void setDeploymentType(DBDeploymentType deploymentType) {
            this.deploymentType = deploymentType;
        }

        public DBConfigType getConfigType() {
            return configType;
        }

        public void setConfigType(DBConfigType configType) {
            this.configType = configType;
        }

        public boolean isCDB() {
            return isCDB;
        }

        public void setCDB(boolean isCDB) {
            this.isCDB = isCDB;
        }

        public String getOracleHome() {
            return oracleHome;
        }

        public void setOracleHome(String oracleHome) {
            this.oracleHome = oracleHome;
        }
    }
    
}
