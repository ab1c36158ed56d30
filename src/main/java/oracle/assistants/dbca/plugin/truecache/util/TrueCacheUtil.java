/*
 * Static helpers that back a database assistant's True Cache steps. They read the
 * DBConfigToolSettings setup bean, prompt for missing SYSDBA, SYS or TDE wallet passwords, and
 * open a DBInfo connection to the source database, or to the True Cache instance through its
 * connect string. Loading steps copy init parameters, Data Guard, TDE and password file details
 * into DBSettings, and the validate methods read such fields later. Each validate method returns
 * true when its check passes and throws ValidationException otherwise. Each method here that opens
 * a DBInfo closes its SQL connection in a finally block, so the session is released even when a
 * check throws.
 */
package oracle.assistants.dbca.plugin.truecache.util;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TrueCacheSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.validator.DBSelectionValidator;
import oracle.assistants.dbca.validator.TDEConfigOperationsValidator;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Service;
import oracle.cluster.impl.database.DatabaseFactoryImpl;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

public class TrueCacheUtil
{

    /**
     * One class-wide logger shared by all the static methods; FINE marks method entry, INFO
     * successful checks and SEVERE the failure paths.
     */
    private static Logger logger = Logger.getLogger(TrueCacheUtil.class.getName());
    /**
     * Compared case-insensitively with the database_role column of v$database, so a result of
     * PRIMARY or primary both pass.
     */
    private static final String PRIMARY_ROLE = "primary";

    /**
     * Always returns SUCCEEDED; failure is signalled only by exceptions. It prompts for the SYSDBA
     * user's password only when a non-empty SYSDBA user name is already set, so with no name it
     * returns without prompting, while a null tool bean, config bean or DBSettings throws
     * VALUE_NULL_OR_EMPTY_ERR.
     */
    public static Status loadCredentials(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.FINE, "Method begin: loadCredentials");
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if (dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                if (dbSettings.getSysDBAUserName() != null && !dbSettings.getSysDBAUserName().isEmpty()) {
                    DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
                throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        return status;
    }

    /**
     * Connects to the source database with the SYSDBA credentials and records three TDE facts in
     * DBSettings: whether a TDE wallet is configured, the wallet location taken from the
     * encryption WRL parameter, and the keystore configuration type. Returns SUCCEEDED or throws.
     */
    public static Status defaultVariablesInitialization(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.FINE, "Method begin: defaultVariablesInitialization");
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if (dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                String oracleHome = DBCAHome.getInstance().getHome();
                DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                try {
                    dbSettings.setTdeWalletConfigured(WalletUtil.isTDEWalletConfigured(dbInfo));
                    dbSettings.setTdeWalletLocation(dbInfo.getEncryptionWRLParameter());
                    String tdeConfigType = null;
                    try {
                        // Network, fatal SQL and interrupt failures of the lookup are all wrapped
                        // into one TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR that names the source
                        // database, so callers handle only AssistantException.
                        tdeConfigType = TransparentDataEncryptionHelper.getTDEKeystoreConfigType(dbInfo.getSQLStepInterface(),
                                (DBCAHome.getInstance()).getHome());
                        logger.log(Level.INFO, "TDE ConfigType = " + tdeConfigType);
                    } catch (NetAPIException | SQLFatalErrorException | InterruptedException e) {
                        logger.log(Level.SEVERE, "Exception while loading the existing TDE KEYSTORE CONFIG METHOD " + e.getMessage(), e);
                        throw new AssistantException(e, DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR,
                                dbSettings.getSourceDB());
                    }
                    // A null or empty config type leaves the earlier value in DBSettings
                    // untouched. A non-empty value must match a TDEKeystoreConfigType constant
                    // name exactly, because Enum.valueOf throws IllegalArgumentException
                    // otherwise.
                    if (null != tdeConfigType && !tdeConfigType.isEmpty()) {
                        dbSettings.setTdeKeystoreConfigType(TDEKeystoreConfigType.valueOf(tdeConfigType));
                    }
                } catch (AssistantException e) {
                    // Only logs and rethrows; the finally block below still closes the connection.
                    logger.log(Level.SEVERE, "Variable initialization failed: " + e.getMessage(), e);
                    throw e;
                } finally {
                    // Runs whether the TDE steps succeeded or threw, so the session opened at the
                    // top of the method is never left open.
                    if (dbInfo != null) {
                        dbInfo.closeSQLConnection();
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
                throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        return status;
    }

    /**
     * Perform initialization of data members of the request
     *
     * @param  dbConfigToolSettings
     * @return status over all status of the condition in the method
     *                SUCCEEDED
     *                FAILED
     */

    public static Status initialization(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Prompts for credentials, validates the source database, then loads its details into
        // DBSettings. Credentials must be settled first because the DBInfo below is built from the
        // SYSDBA user name and password as they stand at that point.
        logger.log(Level.FINE, "Method begin: initialization");
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if (dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
                dbConfigToolSettings.getDBOperationType();
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                // Credentials are resolved here only when the instance service is being configured
                // or cleaned up; otherwise the existing SYSDBA settings are used as they are.
                if (dbConfigSettings.getTrueCacheSettings().isConfigureTrueCacheInstanceService() || dbConfigSettings.getTrueCacheSettings().isCleanupTrueCacheInstanceService()) {
                    if (dbSettings.getSysDBAUserName() == null || dbSettings.getSysDBAUserName().isEmpty()) {
                        // With no SYSDBA user name, the SYS password is prompted for and reused as
                        // the SYSDBA password under the user name SYS, so later connections in
                        // this and the other methods log in as SYS.
                        DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
                        dbSettings.setSysDBAUserName("SYS");
                        dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, dbSettings.getPassword(PasswordType.SYS_PASSWORD));
                    } else {
                        if (dbSettings.getSysDBAUserName() != null && !dbSettings.getSysDBAUserName().isEmpty()) {
                            DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
                        }
                    }
                }
                StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
                DBOperationType dbOperationtype = dbConfigToolSettings.getDBOperationType();
                String sourceDB = dbSettings.getSourceDB();
                DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, dbSettings.getSysDBAUserName(),
                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                // Messages from all three checks collect in one list. An advice other than
                // CONTINUE turns the status to FAILED and skips the loading steps below; warnings
                // advised to continue still load them.
                try {
                // The existence check takes only the database name, so it runs before the null
                // check on dbInfo; its messages are dropped if dbInfo turns out to be null.
                messages.addAll(DBSelectionValidator.validateDBExistence(sourceDB, dbOperationtype));
                if (dbInfo != null) {
                    String instanceName = dbInfo.getSID();
                    messages.addAll(DBSelectionValidator.validateIfInstanceRunning(instanceName, dbInfo, dbOperationtype));
                    messages.addAll(DBSelectionValidator.validateDatabaseStatus(dbInfo, sourceDB));
                    if (messages != null && !messages.isEmpty()) {
                        Advice advice = ExceptionManager.advise(messages);
                        if (advice != Advice.CONTINUE) {
                            status = Status.FAILED;
                        }
                    }
                    if (status == Status.SUCCEEDED) {
                        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
                        // db_unique_name and db_name are copied into the init parameter collection
                        // before the basic details are loaded.
                        setInitParamValuesInDBSettngs(dbInfo,initParamCollection);
                        DBSelectionHelper.getInstance().loadBasicDBDetails(dbSettings, dbInfo);
                        DBSelectionHelper.getInstance().loadDataguardInfo(dbSettings, dbInfo);
                        DBSelectionHelper.getInstance().loadTdeDetails(dbSettings, dbInfo, dbConfigToolSettings.getDBOperationType());
                        // A second Data Guard check that can only turn the flag on; if this
                        // reports Data Guard as disabled, the flag keeps whatever
                        // loadDataguardInfo stored.
                        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                        if (dgInfo.isDataGuardEnabled()) {
                            dbSettings.setDataguardConfigured(true);
                        }
                        boolean prepareBlob = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().isPrepareTrueCacheInstanceBlob();
                        // The password file path is read only when a True Cache instance blob is
                        // being prepared.
                        if (prepareBlob) {
                            updatePasswordFileLocation(dbInfo, dbSettings);
                        }
                        if (dbConfigSettings.getTrueCacheSettings().isPrepareTrueCacheInstanceBlob()) {
                            // The TDE wallet password is prompted for only when a blob is being
                            // prepared and DBSettings currently marks a TDE wallet as configured.
                            if (dbSettings.isIsTdeWalletConfigured()) {
                                DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                            }
                        }
                    }
                } else {
                    // A missing connection is an exception rather than a FAILED status, so callers
                    // never see FAILED for this case.
                    logger.log(Level.SEVERE, "DBInfo object is null");
                    throw new AssistantException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, sourceDB);
                }
                } finally {
                    // Closes the connection on success, on FAILED status and on any exception from
                    // the loading steps.
                    if (dbInfo != null) {
                        dbInfo.closeSQLConnection();
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
                throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        return status;
    }

    /**
     * Fetches db_unique_name and db_name from the connected database and stores each under the
     * name the database reports, writing into the collection passed in, which here is the one held
     * by DBSettings. A parameter the database does not return (null details) is skipped and any
     * earlier value for it stays.
     */
    private static void setInitParamValuesInDBSettngs(DBInfo dbInfo,InitParamCollection initParamCollection) throws AssistantException {
        InitParamDetails initParamDetails  = dbInfo.getInitParam("db_unique_name");

        if (initParamDetails != null) {
            logger.log(Level.INFO, "DB_UNIQUE_NAME init param retrived: name:" + initParamDetails.getName()
                    + " value:" + initParamDetails.getValue());
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }

        initParamDetails  = dbInfo.getInitParam("db_name");

        if (initParamDetails != null) {
            logger.log(Level.INFO, "DB_NAME init param retrived: name:" + initParamDetails.getName()
                    + " value:" + initParamDetails.getValue());
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }
    }

    /**
     * Check that the source database has the primary role
     *
     * @param  dbConfigToolSettings
     * @return true if the check passed
     *
     */

    public static boolean validateTrueCacheInstance(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException {
        // Fails only when v$database returns a role that is not primary. An empty or null result,
        // or a null role, passes and returns true.
        logger.log(Level.FINE, "Method begin: validateTrueCacheInstance");
        if (dbConfigToolSettings != null) {
            // The connection is opened with the SYSDBA credentials already stored in DBSettings,
            // so loadCredentials or initialization must have set them.
            DBSettings dbSettings = (dbConfigToolSettings.getDbConfigSettings()).getDbSettings();
            if (dbSettings != null) {
                String sourceDB = dbSettings.getSourceDB();
                String oracleHome = DBCAHome.getInstance().getHome();
                DBInfo dbInfo = getDBInfo(sourceDB, oracleHome, dbSettings);
                try {
                    // Only the first element of the result is inspected as the role.
                    String[] result = dbInfo.executeQuery("select database_role from v$database");
                    if (null != result && result.length > 0) {
                        String dbRole = result[0];
                        if (null != dbRole && !dbRole.equalsIgnoreCase(PRIMARY_ROLE)) {
                            throw new ValidationException(DBCAErrorCode.NOT_PRIMARY_INSTANCE_ERR);
                        }
                    }
                } finally {
                    if (null != dbInfo) {
                        dbInfo.closeSQLConnection();
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
                throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        return true;
    }

    /**
     * Check that a database with Data Guard configured has the primary role
     *
     * @param  dbConfigToolSettings
     * @return true if the check passed
     *
     */

    public static boolean validateDataguard(DBConfigToolSettings dbConfigToolSettings) throws ValidationException, AssistantException {
        // Works only from values already in DBSettings and opens no connection, so it relies on
        // initialization having stored the Data Guard flag and database role.
        logger.log(Level.FINE, "Method begin: validateDataguard");
        if (null != dbConfigToolSettings) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            // isRAC is only logged; the role check below applies to single-instance and RAC
            // databases alike.
            boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
            logger.log(Level.INFO, "configType: " + dbSettings.getDbConfigType() + " isRAC :" + isRAC);
            boolean dgEnabled = dbSettings.isDataguardConfigured();
            DatabaseRole role = dbSettings.getDatabaseRole();
            // Without Data Guard any role passes. With Data Guard, every role other than PRIMARY
            // fails, including a null role.
            if (dgEnabled && role != DatabaseRole.PRIMARY) {
                throw new ValidationException(DBCAErrorCode.DATA_GUARD_NOT_PRIMARY_ERR);
            } else {
                return true;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
    }

    /**
     * Perform validation checks ARCHIVELOG mode
     *
     * @param  dbConfigToolSettings
     * @return true if the check passed
     *
     */

    public static boolean validateArchiveLogMode(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {
        // Throws DB_NOT_IN_ARCHIVELOG_MODE_ERR naming the source database when ARCHIVELOG mode is
        // off. When the source database name is null or empty, getDBInfo returns null, the check
        // is skipped and the method returns true.
        logger.log(Level.FINE, "Method begin: validateArchiveLogMode");
        DBSettings dbSettings = (dbConfigToolSettings.getDbConfigSettings()).getDbSettings();
            String sourceDB = dbSettings.getSourceDB();
            String oracleHome = DBCAHome.getInstance().getHome();
            DBInfo dbInfo = getDBInfo(sourceDB, oracleHome, dbSettings);
            try {
            // The null test short-circuits, so isArchiveLogEnabled is only called on a real
            // connection.
            if (null != dbInfo && !dbInfo.isArchiveLogEnabled()) {
                throw new ValidationException(DBCAErrorCode.DB_NOT_IN_ARCHIVELOG_MODE_ERR, sourceDB);
            } else {
                logger.log(Level.INFO, "Database " + sourceDB + " is ARCHIVELOG enabled.");
            }
            } finally {
                if (null != dbInfo) {
                    dbInfo.closeSQLConnection();
                }
            }
            return true;
    }

    /**
     * Check if database version is 23 or higher
     *
     * @return status
     */
    public static boolean validateDBVersion() throws ValidationException {
        // Depends only on the Oracle home version known to DBCAHome and opens no database
        // connection.
        logger.log(Level.FINE, "Method begin: validateDBVersion");
        DBCAHome oracleHome = DBCAHome.getInstance();
        if (!oracleHome.isVersion23OrHigher()) {
            logger.log(Level.SEVERE, "True cache feature is not supported on this database version.");
            throw new ValidationException(DBCAErrorCode.TRUECACHE_NOT_SUPPORTED_ERR);
        }
        return true;
    }

    /**
     * Perform validation checks TDE credential/keystore password
     *
     * @param  dbConfigToolSettings
     * @return true if the check passed
     *
     */

    public static boolean validateTdeCredentials(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException, SQLFatalErrorException, InterruptedException {
        // Any message returned by the keystore password validator fails the check, whatever its
        // severity. The method either returns true or throws TDE_KEYSTORE_PASSWORD_INVALID_ERR;
        // the false assigned before the throw is never returned.
        logger.log(Level.INFO, "Method begin: validateTdeCredentials");
        boolean status = true;
        if (dbConfigToolSettings!= null) {
            DBSettings dbSettings = (dbConfigToolSettings.getDbConfigSettings()).getDbSettings();
            if (dbSettings != null) {
                StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
                messages.addAll(TDEConfigOperationsValidator.validateKeystorePassword(dbSettings));
                if (messages != null && !messages.isEmpty()) {
                    status = false;
                    logger.log(Level.SEVERE,"TDE Keystore password validation failed.");
                    throw new ValidationException(DBCAErrorCode.TDE_KEYSTORE_PASSWORD_INVALID_ERR);
                }
                logger.log(Level.INFO,"TDE Keystore password validation successful");
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        return status;
    }

    /**
     * Creates the directory when it is missing, creates a new keystore there protected by
     * walletPassword, then merges the keystore at sourceTdeWalletLocation into it with the same
     * password. Creation comes first so the merge has a target keystore at walletLocation. dbInfo
     * is only used to run the statements and is not closed here; its caller owns it.
     */
    public static void createEmptyWalletAndMerge(String walletPassword,String walletLocation,String sourceTdeWalletLocation, DBInfo dbInfo)
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO,"Creating empty keystore");
        if (!OsUtilsBase.isDirPresent(walletLocation)) {
            new File(walletLocation).mkdirs();
        }
        TransparentDataEncryptionHelper transparentDataEncryptionHelper = TransparentDataEncryptionHelper.getInstance();
        transparentDataEncryptionHelper.createKeyStore(dbInfo.getSQLStepInterface(), walletPassword, walletLocation);
        transparentDataEncryptionHelper.mergeKeystore(dbInfo.getSQLStepInterface(), sourceTdeWalletLocation, walletPassword, walletLocation);
        logger.log(Level.INFO,"Merged the keystore");
    }

    /**
     * Returns null when sourceDB is null or empty, so callers must null-check before use;
     * otherwise it builds a DBInfo from the SYSDBA user name and password stored in DBSettings.
     */
    public static DBInfo getDBInfo(String sourceDB,String oracleHome,DBSettings dbSettings) {
        DBInfo dbInfo = null;
        if (sourceDB != null && !sourceDB.isEmpty()) {
            dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(),
                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        }
        return dbInfo;
    }

    /**
     * Check if open_mode of true cache instance is read only with apply
     * @param dbConfigToolSettings
     */
    public static boolean validateTrueCacheInstanceOpenMode(DBConfigToolSettings dbConfigToolSettings) throws ValidationException, AssistantException {
        // Connects to the True Cache instance through its connect string, using the same SYSDBA
        // user name and password as the source database. Passes when the first open_mode element
        // equals READ ONLY WITH APPLY ignoring case, or when the query returns nothing; any other
        // mode throws TRUECACHE_INSTANCE_OPENMODE_ERR.
        logger.log(Level.FINE, "Method begin: validateTrueCacheInstanceOpenMode");
        DBSettings dbSettings = (dbConfigToolSettings.getDbConfigSettings()).getDbSettings();
        TrueCacheSettings trueCacheSettings = (dbConfigToolSettings.getDbConfigSettings()).getTrueCacheSettings();
        String trueCacheConnectString = trueCacheSettings.getTrueCacheConnectString();
        DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), trueCacheConnectString,
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        try {
            String[] result = remoteDBInfo.executeQuery("select open_mode from v$database");
            if (null != result && result.length > 0) {
                if (!result[0].equalsIgnoreCase("READ ONLY WITH APPLY")) {
                    throw new ValidationException(DBCAErrorCode.TRUECACHE_INSTANCE_OPENMODE_ERR);
                }
            }
        } finally {
            if (null != remoteDBInfo) {
                remoteDBInfo.closeSQLConnection();
            }
        }
        return true;
    }

    /**
     * Validates existance of a db service on the given database
     * @param serviceName the name of the db service
     * @param dbSettings the db setup bean
     * @param checkPrimaryDbService whether a RAC service must also be registered to the cluster
     */
    public static boolean validateServiceExistance(String serviceName, DBSettings dbSettings,boolean checkPrimaryDbService) throws AssistantException, ValidationException {
        // A false result from isDBServiceExist becomes DB_SERVICE_DOES_NOT_EXIST_ERR naming the
        // service. On RAC with checkPrimaryDbService set, a service that exists but is not
        // registered with the cluster throws RAC_PRIMARY_DB_SERVICE_NOT_REGISTERED_ERR from
        // isDBServiceExist before this check is reached.
        logger.log(Level.FINE, "Method begin: validateServiceExistance");
        if (!isDBServiceExist(serviceName,dbSettings,checkPrimaryDbService)) {
            logger.log(Level.SEVERE, "DB service "+serviceName+" does not exist in the database.");
            throw new ValidationException(DBCAErrorCode.DB_SERVICE_DOES_NOT_EXIST_ERR,serviceName);
        }
        return true;
    }

    /**
     * Check if a connection to the true cache instance can be established through its connect string
     * @param dbConfigToolSettings
     */
    public static boolean validateTrueCacheInstanceConnection(DBConfigToolSettings dbConfigToolSettings) throws ValidationException, AssistantException {
        // Builds a DBInfo from the True Cache connect string and asks it to connect with the
        // SYSDBA user name and password. A failed attempt throws
        // FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR naming the connect string, so the
        // message shows which address was tried.
        logger.log(Level.FINE, "Method begin: validateTrueCacheInstanceConnection");
        DBSettings dbSettings = (dbConfigToolSettings.getDbConfigSettings()).getDbSettings();
        TrueCacheSettings trueCacheSettings = (dbConfigToolSettings.getDbConfigSettings()).getTrueCacheSettings();
        String trueCacheConnectString = trueCacheSettings.getTrueCacheConnectString();
        DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), trueCacheConnectString,
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        try {
            if (!remoteDBInfo.checkConnection(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD))) {
                throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR,trueCacheConnectString);
            }
        } finally {
            if (null != remoteDBInfo) {
                remoteDBInfo.closeSQLConnection();
            }
        }
        return true;
    }

    /**
     * Checks for PDB existance on the database
     * @param dbConfigToolSettings
     */
    public static boolean validatePDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException {
        // Checks the PDB chosen in DBSettings against the PDBs that exist in the source database.
        // With no current PDB, or one with a null name, the method passes without checking
        // anything.
        logger.log(Level.FINE, "Method begin: validatePDB");
        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = (dbConfigToolSettings.getDbConfigSettings()).getDbSettings();
            if (dbSettings != null) {
                String sourceDB = dbSettings.getSourceDB();
                String oracleHome = DBCAHome.getInstance().getHome();
                DBInfo dbInfo = getDBInfo(sourceDB, oracleHome, dbSettings);
                try {
                    // The existing PDBs are read from the database before the chosen one is known,
                    // so the query runs even when the check later passes trivially.
                    List<PDBSettings> pdbList = PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfo);
                    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                    if (null != pdbSettings) {
                        String pdbName = pdbSettings.getPdbName();
                        boolean pdbPresent = false;
                        if (null != pdbName) {
                            // PDB$SEED is rejected in any letter case before the existence check,
                            // so it fails with PDB_SEED_OPERATION_NOT_ALLOWED even though it
                            // always exists.
                            if (pdbName.equalsIgnoreCase("PDB$SEED")) {
                                logger.log(Level.SEVERE, "Performing operations on PDB$SEED is not allowed");
                                throw new ValidationException(DBCAErrorCode.PDB_SEED_OPERATION_NOT_ALLOWED);
                            }
                            // Names match ignoring case; a null list from the database leaves
                            // pdbPresent false, so the check fails with PDB_DOESNOT_EXISTS_ERR.
                            if (null != pdbList) {
                                for (PDBSettings pdb : pdbList) {
                                    if (pdbName.equalsIgnoreCase(pdb.getPdbName())) {
                                        pdbPresent = true;
                                        break;
                                    }
                                }
                            }
                            if (!pdbPresent) {
                                logger.log(Level.SEVERE, "PDB " + pdbName + " does not exist in the database");
                                throw new ValidationException(DBCAErrorCode.PDB_DOESNOT_EXISTS_ERR, pdbName);
                            } else {
                                logger.log(Level.INFO, "PDB " + pdbName + " exists in the database");
                            }
                        }
                    }
                } finally {
                    if (null != dbInfo) {
                        dbInfo.closeSQLConnection();
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        return true;
    }

    /**
     * A null path or one that does not exist is a silent no-op; otherwise the directory is removed
     * through FileSystemInfo and the removal is logged.
     */
    public static void deleteDir(String tempWalletLocation) {
        if(null!=tempWalletLocation && new File(tempWalletLocation).exists()) {
            FileSystemInfo.getInstance().deleteDir(tempWalletLocation, true);
            logger.log(Level.INFO,"Deleted the directory:"+tempWalletLocation);
        }
    }

    /**
     * Update the password file location in the dbSettings
     * @param dbInfo
     * @param dbSettings
     * @throws AssistantException
     */
    private static void  updatePasswordFileLocation(DBInfo dbInfo,DBSettings dbSettings) throws AssistantException {
        // Leaves the stored location unchanged when either argument is null or the database
        // reports a null or empty password file path.
        if(null!=dbInfo && null!=dbSettings) {
            String passwordFileLocation = null;
            passwordFileLocation = dbInfo.getPasswordFilePath();
            if (null != passwordFileLocation && !passwordFileLocation.isEmpty()) {
                dbSettings.setPasswordFileLocation(passwordFileLocation);
            }
        }
    }

    /**
     * Returns true when the named service is found in dba_services of the source database, or of
     * its current PDB when one is set, and false when no row matches. On RAC, when
     * primaryDbService is set, the service must also be registered with the cluster or a
     * ValidationException is thrown. A null dbSettings or a null or empty service name throws
     * VALUE_NULL_OR_EMPTY_ERR, despite the log text naming only dbSettings.
     */
    public static boolean isDBServiceExist(String serviceTobeChecked,DBSettings dbSettings, boolean primaryDbService ) throws AssistantException, ValidationException {
        if (null != dbSettings && null != serviceTobeChecked && !serviceTobeChecked.isEmpty()) {
            logger.log(Level.INFO,"Is-Primary = "+primaryDbService);
            StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
            String sourceDB = dbSettings.getSourceDB();
            String oracleHome = DBCAHome.getInstance().getHome();
            DBInfo dbInfo = getDBInfo(sourceDB, oracleHome, dbSettings);
            try {
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            // With no PDB list, or no current PDB name, the query runs in whatever container the
            // connection starts in.
            if (null != pdbSettingsList) {
                PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                String pdbName = null != pdbSettings ? pdbSettings.getPdbName() : null;
                if (null != pdbName && !pdbName.isEmpty()) {
                    // The session switches to the PDB before the query, so dba_services lists that
                    // PDB's services rather than those of the root container.
                    dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + pdbName);
                }
            }
                // The match ignores case, and each single quote in the name is doubled so it stays
                // inside the SQL literal; for example a'b becomes 'a''b'.
                String[] result = dbInfo.executeQuery(String.format("select name from dba_services where lower(name)=lower('%s')", serviceTobeChecked.replace("'", "''")));
                if (null != result && result.length > 0) {
                    boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
                    // On RAC a primary service must also be registered with the cluster
                    if (isRAC && primaryDbService) {
                        // The cluster lookup is keyed by the DB unique name held in DBSettings,
                        // which initialization loads from the database.
                        String dbUniqueName = dbSettings.getDBUniqueName();
                        boolean srvctlService = false;
                        try {
                            DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();
                            Service serviceToModify = dbFactory.getService(dbUniqueName, serviceTobeChecked);
                            if (null != serviceToModify) {
                                srvctlService = true;
                                logger.log(Level.INFO,"Service: "+ serviceTobeChecked + " created using srvctl");
                            }
                        } catch (NotExistsException | SoftwareModuleException e) {
                            logger.log(Level.SEVERE, "Exception while getting service:" + serviceTobeChecked + ". Error " + e.getMessage(), e);
                        }
                        if (!srvctlService) {
                            logger.log(Level.SEVERE,"DB service "+ serviceTobeChecked +" is not register to cluster.");
                            throw new ValidationException(DBCAErrorCode.RAC_PRIMARY_DB_SERVICE_NOT_REGISTERED_ERR,serviceTobeChecked);
                        }
                        // srvctlService is always true here, since the false case has already
                        // thrown.
                        return srvctlService;
                    } else {
                        return true;
                    }
                }
            } finally {
                // The connection is closed on every return and throw path, including the early
                // returns inside the try.
                if (null != dbInfo) {
                    dbInfo.closeSQLConnection();
                }
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        // Reached only when the dba_services query returns no rows, which validateServiceExistance
        // turns into DB_SERVICE_DOES_NOT_EXIST_ERR.
        return false;
    }
}
