/*
 * Checks the TDE settings of a configure-database or configure-PDB flow before it runs, and
 * records each problem as a ValidationStatusMessage. validate reads the setting beans from the
 * FlowContext and picks a branch by operation type. It either throws ValidationException for
 * conditions that block the flow, or appends messages to the instance list that
 * getValidationStatusMessages hands back. The static helpers each build and return their own list:
 * several open a DBInfo connection to the source database with the SYSDBA credentials and close it
 * in finally, while the keystore password checks run a wallet command through
 * SecureCommandExecutor and answer its password prompt on stdin.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.OracleHomeHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.assistants.dbca.util.cmd.SecureCommandExecutor;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * validate fills the messages field and getValidationStatusMessages returns that same list object,
 * so a caller sees only the results of the latest validate call on this instance.
 */
public class TDEConfigOperationsValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(TDEConfigOperationsValidator.class.getName());
    /**
     * Resolved once when the class loads; validate uses it to look up the label that storage
     * location errors show.
     */
    private static Resource resourceBundle = Application.getInstance().getResource(StringResourceBundle.class.getName());
    /**
     * Filled only by validate, which merges into it the separate lists that the static helpers
     * return.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
    /**
     * Lowest value of the database compatible init parameter that validateMinCompatibilityVer
     * accepts; the parameter passes when InstallUtils.compareVersion against this value returns
     * zero or more.
     */
    public final static String MIN_COMPATIBLE_VER_FOR_ENCRYPTION = "12.2.0";

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.log(Level.INFO, "validate method begin...");
        // The instance can be validated more than once, so earlier results are dropped first;
        // without this, messages from a previous run would build up and be reported again.
        messages.clear();

        // The operation type and the PDB management type read here choose the branches below;
        // dbConfigSettings on the later line is the same DBConfigSettings object that dbSettings
        // and tdeConfigSettings come from.
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();

        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        // First branch: the whole database is being configured with TDE. Wallet paths are checked
        // first, then the two blocking conditions throw, and the wallet creation checks run last.
        if(dbOperationType == DBOperationType.CONFIGURE_DATABASE && dbSettings.isConfigureTDE() == BooleanType.TRUE) {
            // Any config type other than SI counts as a cluster, which makes the location checks
            // cover every listed node; a null type is treated as single instance.
            boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
            String tdeWalletLocation = dbSettings.getTdeWalletLocation();
            String tdeWalletRoot = dbSettings.getTdeWalletRoot();
            DBCAHome oracleHome = DBCAHome.getInstance();
            String asmHome = ASMInfo.getInstance().getASMHome();
            List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
            // The same label is used for both the wallet location check and the wallet root check.
            String label = resourceBundle.getString("TDE_WALLET_LOCATION", "Configure TDE Wallet Location", new Object[0]);
            // A null or empty path is skipped, so an unset location adds no message here.
            if (tdeWalletLocation != null && !tdeWalletLocation.isEmpty()) {
                messages.addAll(StorageLocationCheck.validateLocation(tdeWalletLocation, isRAC, label, oracleHome, asmHome, nodes));
            }

            if(tdeWalletRoot != null && !tdeWalletRoot.isEmpty()) {
                messages.addAll(StorageLocationCheck.validateLocation(tdeWalletRoot, isRAC, label, oracleHome, asmHome, nodes));
            }

            // This throws instead of adding a message, so validation stops at once; messages
            // already added from the location checks stay in the field.
            if (dbSettings.isIsTdeWalletConfigured()) {
                throw new ValidationException(DBCAErrorCode.TDE_ALREADY_CONFIGURED_ERR, new Object[]{dbSettings.getDBName()});
            }

            // Only a FILE keystore can be configured here
            if (tdeKeystoreConfigType != null && tdeKeystoreConfigType != TDEKeystoreConfigType.FILE) {
                // A null keystore type is not rejected by this check.
                throw new ValidationException(DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_SUPPORTED_ERR, new Object[]{tdeKeystoreConfigType});
            }

            // Hands the rest of the wallet creation checks to TDEWalletCreationValidator, which
            // reads its settings from the same flow context.
            messages.addAll(new TDEWalletCreationValidator().validateTdeWallet(flowContext));

        } else if (dbOperationType == DBOperationType.CONFIGURE_DATABASE ||
                (dbOperationType == DBOperationType.MANAGE_PDB && pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)) {

            // Exporting keys and setting a KMS key version both need an existing wallet, so either
            // one without a configured wallet stops validation. Other operations in this branch
            // skip this gate.
            if (tdeConfigSettings.isExportTDEKeys() ||
                     tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.SET_KMS_KEY_VERSION) {

                if (!dbSettings.isIsTdeWalletConfigured()) {
                    throw new ValidationException(DBCAErrorCode.TDE_WALLET_NOT_CONFIGURED_ERR, new  Object[]{dbSettings.getDBName()});
                } else {
                    logger.log(Level.INFO, "TDE wallet is configured. proceeding with TDE related validations.");
                }
            }

            // Both helpers run on every pass through this branch; each returns an empty list
            // unless its own operation is requested, so calling them unconditionally is harmless.
            messages.addAll(validateForExportTDEKeysOperation(dbConfigToolSettings));
            messages.addAll(validateForSetKMSKeyVersionOperation(dbConfigToolSettings));
        }
        // validations to be done when a PDB is configured with TDE
        if(pdbMgmtType == PDBMgmtType.CONFIGURE_PDB && dbSettings.isConfigureTDE() == BooleanType.TRUE) {
            // Not part of the if/else above, so a configure-PDB flow can collect messages from
            // both. Here every problem is added as a message rather than thrown, so patch level,
            // compatible value, keystore password and missing wallet are all reported together.
            if (dbConfigSettings.getConfigPreferenceSettings().isEncryptAllPDBTablespaces() == BooleanType.TRUE) {
                messages.addAll(validatePatchVersionForEncryptTbsInPDB(dbSettings.getSourceDB()));
                messages.addAll(validateMinCompatibilityVer(dbSettings));
                messages.addAll(validateKeystorePassword(dbSettings));

                if (!dbSettings.isIsTdeWalletConfigured()) {
                    messages.add(new ValidationStatusMessage(AssistantErrorCode.CONFIGURE_TDE_SELECTED_ON_NON_TDE_PDB_ERR, new Object[]{}));
                }
            }

            // isEncryptAllPDBTablespaces returns a BooleanType, so both FALSE and null take this
            // path.
            if (dbConfigSettings.getConfigPreferenceSettings().isEncryptAllPDBTablespaces() != BooleanType.TRUE) {
                messages.addAll(TDEWalletCreationValidator.validateAllTablespaceEncryptionRequirement(dbConfigToolSettings));
            }
        }
    }

    /**
     * Opens a connection to the source database, reads the compatible init parameter, and adds an
     * error naming the database and its value when that value compares below
     * MIN_COMPATIBLE_VER_FOR_ENCRYPTION. A missing parameter, an empty value or an
     * AssistantException is only logged, so in those cases the check adds no message.
     */
    public static StatusMessages<ValidationStatusMessage> validateMinCompatibilityVer(DBSettings dbSettings) {
        logger.log(Level.INFO, "validatePatchVersionForEncryptTbsInPDB method begin...");

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        DBCAHome dbcaHome = DBCAHome.getInstance();
        String oracleHome = dbcaHome.getHome();
        String sourceDB = dbSettings.getSourceDB();

        String dbUserName = dbSettings.getSysDBAUserName();
        String dbUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbUserPassword);

        try {
            // Needs a live connection; a lookup failure lands in the AssistantException handler
            // below.
            InitParamDetails dbCompatibleInitParam = dbInfo.getInitParam("compatible");

            if (dbCompatibleInitParam != null) {
                if (dbCompatibleInitParam.getValue() != null && !dbCompatibleInitParam.getValue().isEmpty()) {
                    // For example, a value of 12.1.0 compares below 12.2.0 and produces the error,
                    // while 19.0.0 passes.
                    boolean isCompatibleParam1220OrHigher = (InstallUtils.compareVersion(dbCompatibleInitParam.getValue(), MIN_COMPATIBLE_VER_FOR_ENCRYPTION, 3) >= 0);

                    if (!isCompatibleParam1220OrHigher) {
                        messages.add(new ValidationStatusMessage(AssistantErrorCode.ENCRYPTION_OF_ALL_TBS_FAILED_DUE_TO_MIN_COMPATIBLE_VALUE_NOT_MET_ERR, new Object[]{sourceDB, dbCompatibleInitParam.getValue()}));
                    }
                } else {
                    logger.log(Level.INFO, "database compatibile init param value is null or empty");
                }
            } else {
                logger.log(Level.INFO, "database compatibile init param is not found");
            }

        } catch(AssistantException e) {
            // The check is skipped with a warning rather than reported, and the empty list is
            // returned.
            logger.log(Level.WARNING, "Unable to check compatibility version of database " + e.getMessage());
        } finally {
            // Runs on every path, including the caught exception, so the connection opened above
            // is always released.
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }
        return messages;
    }

    /**
     * Rejects encrypting all PDB tablespaces unless the home is at least version 19 and at the
     * 19.6 release update or later. sourceDB is used only as a message argument. Both failures use
     * the same error code; the first argument is the home version in the first case and the patch
     * version, possibly null, in the second.
     */
    public static StatusMessages<ValidationStatusMessage> validatePatchVersionForEncryptTbsInPDB(String sourceDB) {
        logger.log(Level.INFO, "validatePatchVersionForEncryptTbsInPDB method begin...");

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        DBCAHome dbcaHome = DBCAHome.getInstance();
        String oracleHome = dbcaHome.getHome();

        Version ohVersion = dbcaHome.getVersionObj();
        // Returns early so the patch lookup is never attempted on a home older than 19.
        if (!dbcaHome.isVersion19OrHigher()) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.ENCRYPT_PDB_TBSP_NOT_SUPPORTED_ERR, new Object[]{ohVersion, DBCAHome.VERSION_19_6, sourceDB}));
            return messages;
        }


        Version currentPatchVersion = OracleHomeHelper.getInstance().getPatchVersion(oracleHome, null);

        // A home at 19.5, for example, passes the check above but fails here. A patch version that
        // cannot be read is also treated as unsupported.
        if (currentPatchVersion == null || !dbcaHome.isVersion196RUOrHigher()) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.ENCRYPT_PDB_TBSP_NOT_SUPPORTED_ERR, new Object[]{currentPatchVersion, DBCAHome.VERSION_19_6, sourceDB}));
        }

        return messages;
    }

    /**
     * Checks an export-TDE-keys request against the live database. It runs only if the database
     * reports a configured wallet and export is requested. The keystore must be of FILE type, or
     * an unsupported-operation error naming the actual type is added. After that it checks the
     * secret, the target file, the target path and whether a master key exists. It returns an
     * empty list when export is not requested.
     */
    public static StatusMessages<ValidationStatusMessage> validateForExportTDEKeysOperation(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "validateForExportTDEKeysOperation method begin...");

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        String oracleHome = DBCAHome.getInstance().getHome();
        String sourceDB = dbSettings.getSourceDB();

        String dbUserName = dbSettings.getSysDBAUserName();
        String dbUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbUserPassword);

        try {
            // check whether TDE Wallet is configued or not
            if (WalletUtil.isTDEWalletConfigured(dbInfo)) {

                TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();

                if (tdeConfigSettings.isExportTDEKeys()) {

                    // check whether encrypted WALLET/FILE is configued
                    String encryptedWRLType = dbInfo.getEncryptedWLRType();
                    // The comparison ignores case, so a reported value of "file" also matches. A
                    // null or empty type falls to the else branch, and the error then carries a
                    // null or empty argument.
                    if (encryptedWRLType != null && !encryptedWRLType.isEmpty() && encryptedWRLType.equalsIgnoreCase(TDEKeystoreConfigType.FILE.toString())) {
                        // validate TDE KEYS FILE Secret
                        if (dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET) == null) {
                            messages.add(new ValidationStatusMessage(AssistantErrorCode.EXPORTED_TDE_KEYS_SECRET_NOT_SPECIFIED_ERR, new Object[]{}));
                        }
                        // The password rules in GenericValidator run only on a non-null, non-empty
                        // secret, under the field name TDE_KEYS_FILE_SECRET.
                        if (dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET) != null &&
                                !dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET).isEmpty()) {
                            messages.addAll(GenericValidator.validatePassword(dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET), "TDE_KEYS_FILE_SECRET", oracleHome, true));
                        }

                        // check whether exported key file is already existing
                        String exportTDEKeysLocation = tdeConfigSettings.getExportedTDEKeysLocation();
                        if (exportTDEKeysLocation != null && !exportTDEKeysLocation.isEmpty()) {
                            File exportKeyFile = new File(exportTDEKeysLocation);
                            // Only an existing regular file blocks the export; a directory at that
                            // path does not raise this error.
                            if (exportKeyFile != null && exportKeyFile.isFile() && exportKeyFile.exists()) {
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KEYS_FILE_ALREADY_EXISTS_ERR, new Object[]{exportTDEKeysLocation}));
                            }
                        }
                        // check whether given location is valid FS path
                        if (messages.isEmpty()) {
                            Resource resourceBundle = Application.getInstance().getResource(StringResourceBundle.class.getName());
                            String label = resourceBundle.getString("TDE_KEYS_FILE_LOCATION", "TDE Keys File Location*", new Object[0]);
                            try {
                                StorageLocationCheck.validateFSLocation(exportTDEKeysLocation, false, label, false, DBCAHome.getInstance().getHome(), null);
                            } catch(ValidationException e) {
                                messages.add(new ValidationStatusMessage(e));
                            }
                        }

                        // check whether master key is available in the database or not
                        String masterKey = null;
                        // For CONFIGURE_DATABASE the latest key is read at database level; any
                        // other operation reads it from the current PDB that PDBInfoHelper picks
                        // from the settings list.
                        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
                        if (dbOperationType == DBOperationType.CONFIGURE_DATABASE) {
                            masterKey = dbInfo.getLatestTDEKey();
                        } else {
                            List <PDBSettings> pdbSettingsList = dbConfigSettings.getDbSettings().getPdbSettings();
                            if (pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                                PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

                                if (pdbSettings != null) {
                                    String pdbName = pdbSettings.getPdbName();
                                    if (pdbName != null && !pdbName.isEmpty()) {
                                        masterKey = dbInfo.getLatestTDEKeyFromPDB(pdbName);
                                    }
                                }
                            }
                        }
                        // If there is no PDB list, no current PDB or a blank PDB name, masterKey
                        // stays null and this error is reported too.
                        if (masterKey == null || masterKey.isEmpty()) {
                            messages.add(new ValidationStatusMessage(AssistantErrorCode.TDE_MASTER_KEYS_NOT_EXISTS_ERR, new Object[]{}));
                        }
                    } else {
                        messages.add(new ValidationStatusMessage(AssistantErrorCode.EXPORT_TDE_KEYS_OPERATION_NOT_SUPPORTED_ERR, new Object[]{encryptedWRLType}));
                    }
                }
            }
        } catch(AssistantException e) {
            // Messages gathered before the failure are kept and returned; the failure itself is
            // only logged.
            logger.log(Level.WARNING, "Unable to check whether TDE is configured in source database " + e.getMessage());
        } finally {
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }

        return messages;
    }


    /**
     * Validation for Set KMS Key Version operation.
     */
    public static StatusMessages<ValidationStatusMessage> validateForSetKMSKeyVersionOperation(DBConfigToolSettings dbConfigToolSettings) {
        // The validation runs only when the wallet flag in the settings is set and either the
        // operation is SET_KMS_KEY_VERSION or a PDB key version OCID is given. A PDB OCID alone
        // therefore triggers these checks whatever the operation type.
        logger.log(Level.INFO, "validateForSetKMSKeyVersionOperation method begin...");

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
        
        String pdbKMSKeyVersionOCID = tdeConfigSettings.getPdbKMSKeyVersionOCID();
        // The database-level OCID wins; when it is null or empty the PDB OCID is used instead, and
        // that value feeds both the OCID check and the master key ID lookup.
        String kmsKeyVersionOCID = (tdeConfigSettings.getTdeKMSKeyVersionOCID() != null && !tdeConfigSettings.getTdeKMSKeyVersionOCID().isEmpty())
                ? tdeConfigSettings.getTdeKMSKeyVersionOCID() : pdbKMSKeyVersionOCID;
        
        if (dbSettings.isIsTdeWalletConfigured() &&
                (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.SET_KMS_KEY_VERSION
                        || (pdbKMSKeyVersionOCID != null && !pdbKMSKeyVersionOCID.isEmpty()))) {

            DBCAHome dbcaHome = DBCAHome.getInstance();
            String oracleHome = dbcaHome.getHome();
            String sourceDB = dbSettings.getSourceDB();
            String dbUserName = dbSettings.getSysDBAUserName();
            String dbUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);

            DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbUserPassword);

            // Validate the given Version OCID
            List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
            boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
            TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();

            // Returns early with a single message, so the tool, library and OCID checks below
            // never run with a keystore type that is not supported. A null type is reported with a
            // null argument.
            if (!TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.CLOUD_KEYSTORE_NOT_ENABLED_ERR, new Object[]{tdeKeystoreConfigType != null ? tdeKeystoreConfigType.name() : null}));
                return messages;
            }
            logger.log(Level.INFO, "Validate for tde cli for " + tdeKeystoreConfigType.name() + " keystore config type");
            // The four checks that follow run in order and none of them stops the others, so all
            // of their messages are collected.
            messages.addAll(TDEWalletCreationValidator.validateKMSTdeCli(isRAC, nodes, tdeKeystoreConfigType));
            logger.log(Level.INFO, "Validate for lib for " + tdeKeystoreConfigType.name() + " keystore config type");
            messages.addAll(TDEWalletCreationValidator.validateLibKMS(isRAC, nodes, tdeKeystoreConfigType));
            messages.addAll(validateKeystorePassword(dbSettings));
            messages.addAll(TDEWalletCreationValidator.validateTDEKeyVersionOCID   (kmsKeyVersionOCID, isRAC, nodes, dbConfigToolSettings));
            // Validate master key ID (for Data Guard primary only)
            if (dbSettings.isDataguardConfigured() && dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() != PDBMgmtType.CREATE_PDB && dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY) {

                // A master key ID is optional; without one the comparison is skipped and only
                // logged.
                if (tdeConfigSettings.getTdeMasterKeyID() != null && !tdeConfigSettings.getTdeMasterKeyID().isEmpty()) {

                    logger.log(Level.INFO, "TDE master key ID is provided. Procceding with primary database operations");
                    try {
                        // A null factory result means there is no handler for this keystore type,
                        // and the comparison is silently skipped.
                        if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
                            String masterKeyID =
                                    TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).getMasterKeyIDFromKeyVersionOCID(kmsKeyVersionOCID,
                                            dbSettings.getSid());

                            // The user value is compared exactly with the ID derived from the OCID
                            // and the SID; a null derived ID also counts as a mismatch.
                            if (tdeConfigSettings.getTdeMasterKeyID().equals(masterKeyID)) {
                                logger.log(Level.INFO,
                                        "User provided master key ID matches with the given key version OCID");
                            } else {
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.MKID_MISMATCH_WITH_KEY_VERSION_ERR, new Object[]{tdeConfigSettings.getTdeMasterKeyID(), kmsKeyVersionOCID, tdeKeystoreConfigType.name()}));
                            }
                        }
                    } catch (AssistantException e) {
                        // A failure while fetching the ID is logged and not reported, so the
                        // mismatch check is simply skipped.
                        logger.log(Level.WARNING, "Exception occurred while fetching the master KEY ID " + e.getMessage(), e);
                        logger.log(Level.WARNING, "Ignorong the errors/warnings from kms-tde-cli and skipping the validation of user provided master key ID.");
                    }
                } else {
                    logger.log(Level.INFO, "Master key ID is not provided by the user.");
                }
            }
        }

        return messages;
    }

    /**
     * Picks how to verify the wallet password. On Windows with a home at version 23 or later it
     * checks through SQL against the database; otherwise it runs the wallet listing command
     * against the wallet location. Null settings give an empty list.
     */
    public static StatusMessages<ValidationStatusMessage> validateKeystorePassword(DBSettings dbSettings) {

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if (dbSettings != null) {
            String tdepassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
            String walletLocation = dbSettings.getTdeWalletLocation();
            boolean isWindows = OsUtilsBase.isWindows();
            boolean is23orHigher = new OracleHome(DBCAHome.getInstance().getHome()).isVersion23OrHigher();
            if (isWindows && is23orHigher) {
                messages.addAll(validateKeystorePasswordForDatabase(dbSettings));
            } else {
                messages.addAll(validateKeystorePasswordForWalletLocation(tdepassword, walletLocation));
            }
        }
        return messages;
    }

    /**
     * Opens a connection to the source database and asks TransparentDataEncryptionHelper to verify
     * the wallet password through SQL. SQLFatalErrorException or InterruptedException becomes an
     * invalid-password message carrying the exception; other exceptions propagate to the caller.
     * The connection is closed in finally.
     */
    public static StatusMessages<ValidationStatusMessage> validateKeystorePasswordForDatabase(DBSettings dbSettings) {

        logger.log(Level.INFO, "Method begin: validateKeystorePasswordWithSQL");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

        String oracleHome = DBCAHome.getInstance().getHome();
        String sourceDB = dbSettings.getSourceDB();

        String dbUserName = dbSettings.getSysDBAUserName();
        String dbUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        String tdepassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbUserPassword);
        StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

        try {
            tdeHelper.validateTDEKeystorePasswordSQL(sqlEngine, tdepassword);
        } catch (SQLFatalErrorException | InterruptedException e) {
            logger.log(Level.SEVERE, "Exception while verifying the TDE keystore password with SQL: " + e.getMessage(), e);
            messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KEYSTORE_PASSWORD_INVALID_ERR, new Object[]{e}));
        } finally {
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }

        return messages;

    }

    /**
     * Verifies the wallet password by running the keystore listing command built by DBCAHome
     * against a filesystem wallet. A null or empty location, or an ASM path, is skipped and gives
     * an empty list. The password counts as valid only when a result exists, reports success and
     * exits with code 0.
     */
    public static StatusMessages<ValidationStatusMessage> validateKeystorePasswordForWalletLocation(String tdePassword, String walletLocation) {

        logger.log(Level.INFO, "Method begin: validateKeystorePassword");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if (walletLocation != null && !walletLocation.isEmpty() && !DBStorageLocationHelper.isASMPath(walletLocation)) {

            SecureCommandExecutor commandExecutor = SecureCommandExecutor.getInstance();
            ExecutionResult result = null;
            String command = DBCAHome.getInstance().getMKSTOREListCmd(walletLocation);
            Map<String, String> envVariablesMap = new HashMap<>();
            // The command runs with ORACLE_HOME set to this tool's home.
            envVariablesMap.put("ORACLE_HOME", DBCAHome.getInstance().getHome());
            LinkedHashMap<String, String> stdIns = new LinkedHashMap<>();
            // The key is a pattern for the prompt text, and its value is the answer the executor
            // sends; the LinkedHashMap keeps the prompts in the order they are added.
            stdIns.put("Enter wallet password:.*", tdePassword);

            try {
                logger.log(Level.INFO, "Validating TDE Keystore password using command : " + command);
                result = commandExecutor.run(command, stdIns, envVariablesMap);
            } catch (AssistantException e)  {
                logger.log(Level.SEVERE, "Exception while verifying the TDE keystore password " + e.getMessage(), e);
                // A failure to run the command is reported as an invalid password, with the
                // exception as the argument, and the method returns at once.
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KEYSTORE_PASSWORD_INVALID_ERR, new Object[]{e}));
                return messages;
            }

            if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                logger.log(Level.INFO, "TDE Keystore password validation successful");
            } else {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KEYSTORE_PASSWORD_INVALID_ERR, new Object[]{}));
            }
        }
        return messages;
    }

    /**
     * Runs the command built by DBCAHome to view the HSM entry of a filesystem wallet, answering
     * the wallet password prompt with tdePassword. It then looks for an output line holding
     * hsmPassword. Finding one returns an empty list; running the command successfully without
     * finding one adds the invalid HSM password error. A failed run is classified by its output
     * text. ASM, null or empty locations are skipped with a warning.
     */
    public static StatusMessages<ValidationStatusMessage> validateHSMPassword(String tdePassword, String hsmPassword, String walletLocation) {
        logger.log(Level.INFO, "Method begin: validateHSMPassword");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (walletLocation != null && !walletLocation.isEmpty() && !DBStorageLocationHelper.isASMPath(walletLocation)) {

            SecureCommandExecutor commandExecutor = SecureCommandExecutor.getInstance();
            ExecutionResult result = null;

            String command = DBCAHome.getInstance().getMKSTOREViewHSMEntryCommand(walletLocation);
            Map<String, String> envVariablesMap = new HashMap<>();
            envVariablesMap.put("ORACLE_HOME", DBCAHome.getInstance().getHome());
            LinkedHashMap<String, String> stdIns = new LinkedHashMap<>();
            stdIns.put("Enter wallet password:.*",tdePassword);

            try {
                logger.log(Level.INFO, "Validating TDE HSM password using command: " + command);
                result = commandExecutor.run(command, stdIns, envVariablesMap);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Exception while verifying the TDE HSM password " + e.getMessage(), e);
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_HSM_KEYSTORE_PASSWORD_INVALID_ERR, new Object[]{}));
                return messages;
            }

            if ((result != null) && result.isSuccess() && (result.getExitCode() == 0)) {
                List<String> hsmEntryOutput = result.getOutput();
                // The prefix of the output line that carries the stored HSM password; the value
                // itself follows this prefix.
                String hsmPasswordRegex = "ORACLE.SECURITY.CL.ENCRYPTION.HSM_PASSWORD = ";
                // the password is matched literally, not as a regular expression
                String quotedHsmPassword = hsmPassword != null ? Pattern.quote(hsmPassword) : null;
                for (String hsmline: hsmEntryOutput) {
                    // matches needs the whole trimmed line to match. With an HSM password of
                    // "a+b", the quoted form matches the line ending "= a+b" but not one ending "=
                    // aab", and any text after the password makes it fail.
                    if (hsmline.trim().matches(hsmPasswordRegex + quotedHsmPassword)) {
                        logger.log(Level.INFO, "TDE HSM password validation successful");
                        return messages;
                    }
                }
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_HSM_WALLET_PASSWORD_INVALID_ERR, new Object[]{}));
            } else if ((result != null) && !result.isSuccess()) {
                List<String> errorResultOutput = result.getOutput();
                // Every output line is scanned, so each matching line adds its own message. Other
                // failure text adds nothing.
                for (String errorOutput : errorResultOutput) {
                    if (errorOutput.contains("CipherException: Invalid padding string")) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_HSM_WALLET_PASSWORD_INVALID_ERR, new Object[]{}));
                    } else if (errorOutput.contains("OracleSecretStoreException: PKI-03002: No entry found")) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_HSM_KEYSTORE_ENTRY_DOES_NOT_EXIST_ERR, new Object[]{}));
                    }
                }
            }
        } else {
            logger.log(Level.WARNING, "TDE Wallet location does not exit, skipping HSM password validation");
        }
        return messages;
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return messages;
    }
}
