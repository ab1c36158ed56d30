/*
 * Checks a database's TDE keystore settings for a configuration flow and turns each problem found
 * into a ValidationStatusMessage instead of throwing. validate clears the instance's shared
 * message list and calls validateTdeWallet. That method first gates on the home's edition, then
 * appends the results of a fixed run of checks: passwords, algorithm, wallet login type, keystore
 * config type with its CLI, library and key OCID probes, tablespace-encryption flags and maps, and
 * the wallet location on ASM, Exascale or a file system. Most helpers build and return their own
 * list, but validateSqlNetEntry writes into the shared one, so it has to run after the clear.
 * Several static helpers take all their inputs as arguments and can be called on their own, and
 * getValidationStatusMessages hands back the shared list.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletLoginType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.NodeSelectionHelper;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEOKVHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.assistants.dbca.util.TDEPKCS11Helper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.exception.ErrorCode;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * Holds one message list per instance, so concurrent validate calls on one instance would clear
 * and fill the same list. The logger and resource bundle are static and are shared by all
 * instances and by the static helper methods.
 */
public class TDEWalletCreationValidator implements CompositeValidator {
    /**
     * Shared result list. validate clears it, and validateTdeWallet and validateSqlNetEntry append
     * to it. Both validateTdeWallet and getValidationStatusMessages return this same object, so
     * callers see any later change made to it.
     */
    private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
    /**
     * Static bundle used to build field labels for empty-value errors; each getString call passes
     * a computed key together with a fallback text.
     */
    private static Resource resourceBundle = Application.getInstance().getResource(StringResourceBundle.class.getName());
    private static Logger logger = Logger.getLogger(TDEWalletCreationValidator.class.getName());

    /**
     * Entry point for the flow. The previous run's messages are dropped first, then
     * validateTdeWallet refills the shared list. Its return value is ignored because the same list
     * is read later through getValidationStatusMessages. Nothing in the body throws
     * ValidationException; every failure is reported as a message.
     */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.log(Level.INFO, "Entering the validate method");
        // Without this clear, messages from an earlier validation on the same instance would stay
        // in the list, because validateTdeWallet and validateSqlNetEntry only ever add to it.
        validationStatusMessages.clear(); //Clear the previous status messages
        validateTdeWallet(flowContext);
    }

    /**
     * Validates the TDE Wallet information
     * @param flowContext
     * @return StatusMessages<ValidationStatusMessage>
     */
    public StatusMessages<ValidationStatusMessage> validateTdeWallet(FlowContext flowContext) {
        // Gathers all results into the shared list, not a fresh one, so a direct call made without
        // validate adds to whatever an earlier run left there. The home must be a cloud home,
        // carry an EE license, or be an XE edition. Otherwise the only message added is the
        // not-supported error and no other check runs.
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // RAC node names come from the RAC settings even for a single-instance database; the list
        // is passed on to the wallet location check, which receives isRAC alongside it.
        List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
        String asmHome = ASMInfo.getInstance().getASMHome();
        // A null config type or SI counts as single instance; any other DBConfigType value counts
        // as RAC. The same expression is repeated in validateKeyStoreConfigType and
        // validateTDEWalletLoginType, so each of them can be called on its own.
        boolean isRAC =
            (null == dbSettings.getDbConfigType() || dbSettings.getDbConfigType() == DBConfigType.SI) ? false : true;
        TDEWalletLoginType tdeWalletLoginType = dbSettings.getTDEWalletLoginType();
        // Taken from the selected template and passed to the keystore config check and the
        // KMS-template clone check; validateTDEEncryptionTablespaces reads the same template flag
        // itself.
        boolean isClone = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();
        // Both passwords are read up front. The source password matters only in the clone case
        // below, while the target password is checked in every supported edition.
        String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
        String sourceTdeWalletPassword = dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
        String oracleHome = DBCAHome.getInstance().getHome();
        OracleHome oracleHomeObj = OracleHomeUtil.getOracleHome(oracleHome);
        // Edition gate: any one of cloud home, EE license or XE edition is enough. The cloud test
        // comes from the OracleHome object, while the license and XE tests come from DBCAHome. A
        // non-cloud home with no EE license that is not XE goes straight to the else branch.
        if (oracleHomeObj.isOracleCloud() || DBCAHome.getInstance().hasEELicense() ||
            DBCAHome.getInstance().isXEEdition()) {

            logger.log(Level.INFO, "Cloud Environment...");
            // Runs first and writes straight into the shared list, so a wallet location already
            // configured in sqlnet is listed before any password error.
            validateSqlNetEntry(dbSettings);
            //Validated tde source db password against empty or null value
            //if datafiles are encrypted and the source wallet is not auto login.
            if (dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone() &&
                dbSettings.getStorageSettings().getCloneDatafileSettings().isDatafilesEncrypted() &&
                !DBServiceMgmtHelper.isSourceTDEAutoLogin(dbConfigSettings)) {
                // Null and empty passwords are treated alike, and the argument "Source" fills the
                // message text.
                if (null == sourceTdeWalletPassword || sourceTdeWalletPassword.isEmpty()) {
                    validationStatusMessages.add(new ValidationStatusMessage(AssistantErrorCode.SOURCE_TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR,
                                                                             new Object[] { "Source" }));
                }
            }
            //validate TDE wallet password
            if ((null == tdeWalletPassword || tdeWalletPassword.isEmpty())) {
                // The target wallet password is demanded in every supported case, whatever the
                // login type, so even an AUTO_LOGIN wallet needs one here.
                validationStatusMessages.add(new ValidationStatusMessage(AssistantErrorCode.TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR));
            }
            //validate tde algorithm only if oracleHome is 20c or higher, or has the fix for bug 30398099
            String tdeAlgorithmType = TDEHelper.getTdeAlgorithmType(dbSettings.getInitParamCollection(), dbSettings.getOracleHome());
            // The check also needs a non-empty algorithm value from the init parameters and no
            // skip request in the preferences. A null or empty value skips the check entirely
            // rather than being reported.
            if (tdeAlgorithmType != null && !tdeAlgorithmType.isEmpty() &&
                (DBCAHome.getInstance().isVersion20OrHigher() || InventoryUtil.isBugFixed(DBCAHome.getInstance().getHome(), "30398099")) &&
                !dbConfigSettings.getConfigPreferenceSettings().isSkipTdeAlgorithmCheck()) {
                // An unmatched value is logged at SEVERE and echoed back as the message argument.
                if (!isTdeAlgorithmExists(tdeAlgorithmType)) {
                    logger.log(Level.SEVERE, "TDE wallet Algorithm type is not set properly");
                    validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.NO_TDE_WALLET_ALGORITHM_ERR, new Object[] { tdeAlgorithmType }));
                }
            }
            //validate TDE wallet logintype
            validationStatusMessages.addAll(validateTDEWalletLoginType(dbSettings));


            // Returns nothing unless the keystore config type is a known provider type or
            // EXTERNAL_HSM, so a null type or any other type adds no messages here.
            validationStatusMessages.addAll(validateKeyStoreConfigType(dbConfigSettings, isClone));

            // Acts only for clones whose source datafiles are encrypted and carry a source KMS key
            // OCID; it then requires a CLI-supported target type and a target key OCID.
            validationStatusMessages.addAll(validateWalletCreationChecksForTargetDBCreatedFromKmsTmpl(dbSettings, isClone));
        
            //If encryption of all tablespaces is set to true but the
            //oracle home version is less than 19c, throws an error message.
            if (!DBCAHome.getInstance().isVersion19OrHigher() &&
                ((dbConfigSettings.getConfigPreferenceSettings().isEncryptAllTablespaces() == BooleanType.TRUE) ||
                 (dbConfigSettings.getConfigPreferenceSettings().isEncryptAllPDBTablespaces() == BooleanType.TRUE))) {
                // Only BooleanType.TRUE triggers this; UNKNOWN and FALSE pass for both the CDB
                // flag and the PDB flag. For example, a pre-19 home with the PDB flag TRUE and the
                // CDB flag UNKNOWN still gets the error.
                logger.log(Level.SEVERE, "OracleHome version is less than 19.0.0,encryption of all tbsps are not supported");
                validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_ENCRYPTION_ALL_TBSPS_NOT_SUPPORTED_ERR));
            }
            //wallet login type AUTO_LOGIN needs to be specified in case of encrypt all tablespaces
            if ((tdeWalletLoginType != TDEWalletLoginType.AUTO_LOGIN) &&
                ((dbConfigSettings.getConfigPreferenceSettings().isEncryptAllTablespaces() == BooleanType.TRUE) ||
                 (isSystemTablespaceEncryption(dbConfigSettings)))) {
                // Stricter than the keystore config check. Here LOCAL_AUTO_LOGIN, PASSWORD and a
                // null login type are all rejected when all tablespaces are to be encrypted, or
                // when SYSTEM or SYSAUX is marked true in the CDB map. For example,
                // LOCAL_AUTO_LOGIN with a map entry sysaux=true adds this error even though
                // validateKeyStoreConfigType accepts LOCAL_AUTO_LOGIN. Only the CDB-level
                // all-tablespace flag is read here, not the PDB one.
                logger.log(Level.SEVERE, "TDE wallet login type can be only AUTO_LOGIN For SYSTEM TABLESPACES encryption");
                validationStatusMessages.add(new ValidationStatusMessage(AssistantErrorCode.TDE_AUTO_LOGIN_WALLET_TYPE_NOT_SPECIFIED_ERR,
                                                                         new Object[] { tdeWalletLoginType }));
            }

            // The external HSM home-version check applies only when creating a database; every
            // other operation type skips it.
            if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB) {
                //Validate OH version compatibility with external HSM keystore configuration,
                //if selected oracle home is an older version of 19.6
                validationStatusMessages.addAll(validateOHCompatibilityWithExternalHSM(dbSettings));
            }

            // Validates the wallet location or the wallet root, whichever is set, against its
            // storage type; when both are empty it adds nothing.
            validationStatusMessages.addAll(validateTDEWalletLocation(nodes, asmHome, dbConfigSettings, isRAC));

            // Picks the PDB or the database variant of the all-tablespace requirement from the
            // operation type.
            validationStatusMessages.addAll(validateAllTablespaceEncryptionRequirement(dbConfigToolSettings));

            // Enforces that encrypt_new_tablespaces is DDL whenever tablespace_encryption is
            // DECRYPT_ONLY.
            validationStatusMessages.addAll(validateTableSpaceEncryptionInitParamsValue(dbConfigToolSettings));
            
            // Rejects any encryption request while the init parameters leave tablespace encryption
            // disabled.
            validationStatusMessages.addAll(validateTablespacesForDecryption(dbConfigToolSettings));

            //validate PDB tablespaces of the encryption map
            validationStatusMessages.addAll(validateTDEEncryptionTablespaces(dbConfigSettings, true));

            //validate CDB tablespaces of the encryption map
            validationStatusMessages.addAll(validateTDEEncryptionTablespaces(dbConfigSettings, false));

            return validationStatusMessages;
        } else {
            // Unsupported editions get this single message. The password, location and tablespace
            // checks are not attempted, so once the edition is accepted, further errors can appear
            // on the next run.
            validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_NOT_SUPPORTED_FOR_NON_EE_ERR));
        }
        return validationStatusMessages;
    }



    /**
     * Returns a fresh list and does not touch the shared one. When the init parameters leave
     * tablespace encryption disabled, each of three requests adds its own copy of the same error:
     * an all-tablespace flag set to TRUE for CDB or PDB, a true entry in the CDB map, and a true
     * entry in the PDB map. For example, the CDB flag TRUE plus a CDB map {USERS=true} yields two
     * identical messages. When encryption is enabled, nothing is reported.
     */
    public StatusMessages<ValidationStatusMessage> validateTablespacesForDecryption(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "validateTablespacesForDecryption:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // TDEHelper works out the enabled state from the init parameter collection; it is the
        // single switch that every condition below depends on.
        boolean tableSpaceEncryptionEnabled = TDEHelper.isTablespceEncryptionEnabled(dbConfigSettings.getDbSettings().getInitParamCollection());
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        BooleanType encryptAllTbs = configPreferenceSettings.isEncryptAllTablespaces();
        BooleanType encryptPDBAllTablespace = configPreferenceSettings.isEncryptAllPDBTablespaces();
        Map<String, Boolean> tbspEncryptionMap = configPreferenceSettings.getEncryptionTablespaceMap();
        Map<String, Boolean> pdbTbspEncryptionMap = configPreferenceSettings.getEncryptionPDBTablespaceMap();
        // Encryption of CDB/PDB tablespaces is not allowed when tablespace encryption is not enabled
        if (!tableSpaceEncryptionEnabled && (encryptAllTbs == BooleanType.TRUE || encryptPDBAllTablespace == BooleanType.TRUE)) {
            logger.log(Level.SEVERE, "decryptOnlyValue is true and encryption of all tablespaces for cdb/pdb is specified");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACES_ENCRYPTION_NOT_SUPPORTED_ERR));
        }
        // A null map is skipped. A map whose entries are all false, or have empty names, also
        // passes, because isAnyTablespaceToEncrypt ignores those entries.
        if (!tableSpaceEncryptionEnabled && tbspEncryptionMap != null) {
            if (isAnyTablespaceToEncrypt(tbspEncryptionMap)) {
                logger.log(Level.SEVERE, "decryptOnlyValue is true and encryption of the tablespaces for cdb is specified");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACES_ENCRYPTION_NOT_SUPPORTED_ERR));
            }
        }
        // Same test on the PDB map, reported with the same error code, so the CDB and PDB cases
        // differ only in the log text.
        if (!tableSpaceEncryptionEnabled && pdbTbspEncryptionMap != null) {
            if (isAnyTablespaceToEncrypt(pdbTbspEncryptionMap)) {
                logger.log(Level.SEVERE, "decryptOnlyValue is true and encryption of the tablespaces for pdb is specified");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACES_ENCRYPTION_NOT_SUPPORTED_ERR));
            }

        }
        return messages;
    }


    /**
     * Validates the tablespace_encryption & encrypt_new_tablespaces is having valid value
     * @param dbConfigToolSettings
     * @return validationStatusMessages
     */
    private StatusMessages<ValidationStatusMessage> validateTableSpaceEncryptionInitParamsValue(DBConfigToolSettings dbConfigToolSettings) {
        // Applies one rule: when tablespace_encryption is included with the value DECRYPT_ONLY, in
        // any case, an included, non-empty encrypt_new_tablespaces must equal DDL, in any case.
        // For example, DECRYPT_ONLY with ALWAYS adds an error naming ALWAYS, and DECRYPT_ONLY with
        // ddl passes. Any value passes if either parameter is excluded or tablespace_encryption
        // holds another value.
        logger.log(Level.INFO, "validateTableSpaceEncryptionInitParamsValue:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        // A missing init parameter collection yields an empty result rather than an error.
        if (initParamCollection != null) {
            //Boolean value for decrypt_only value
            boolean decryptOnlyValue = false;
            // The parameter is looked up twice. A missing one leaves decryptOnlyValue false, which
            // by itself lets any encrypt_new_tablespaces value through.
            if (initParamCollection.getInitParam("tablespace_encryption") != null) {
                InitParamSettings tableSpaceEncryptionInitParam =
                    initParamCollection.getInitParam("tablespace_encryption");
                if (tableSpaceEncryptionInitParam.getValue() != null &&
                    !tableSpaceEncryptionInitParam.getValue().isEmpty() &&
                    tableSpaceEncryptionInitParam.getValue().equalsIgnoreCase("DECRYPT_ONLY") &&
                    tableSpaceEncryptionInitParam.isInclude()) {
                    //check for decrypt only value for above require condition
                    decryptOnlyValue = true;
                }
            }
            InitParamSettings encNewTbspParam =
                initParamCollection.getInitParam("encrypt_new_tablespaces");
            String encNewTbspParamValue = null;
            if (encNewTbspParam != null) {
                encNewTbspParamValue = encNewTbspParam.getValue();
            }
            // The null test on the value comes first and can only pass when encNewTbspParam was
            // non-null, which keeps isInclude from being called on a missing parameter.
            if (encNewTbspParamValue != null && !encNewTbspParamValue.isEmpty() && encNewTbspParam.isInclude() &&
                !encNewTbspParamValue.equalsIgnoreCase("DDL") &&
                decryptOnlyValue) {
                // encNewTbspParamValue should be DDL in presence of
                //tablespace_encryption param value DECRYPT_ONLY
                logger.log(Level.SEVERE, "TDE INIT param value is not supported");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_INIT_PARAMS_VALUE_NOT_SUPPORTED_ERR,
                                                         new Object[] { encNewTbspParamValue }));
            }
        }
        return messages;
    }
    /**
     * Validates the TDE Keystore configuration type
     * @param dbConfigSettings
     * @return validationStatusMessages
     */
    public StatusMessages<ValidationStatusMessage> validateKeyStoreConfigType(DBConfigSettings dbConfigSettings,
                                                                              final boolean isClone) {
        // Applies to keystore config types that TDEHelper.isKnownKeyStoreProviderConfigType
        // accepts and to EXTERNAL_HSM; a null type or any other type returns an empty list at
        // once. For those types it checks the login type and PKCS11 library conflicts. For
        // CLI-supported types it also checks the key OCID, the CLI and the provider library on
        // each node, and for OKV it checks wallet access.
        logger.log(Level.INFO, "validateKeyStoreConfigType:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        OKVConfigSettings okvConfigSettings = dbConfigSettings.getOKVConfigSettings();
        List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
        boolean isRAC =
            (null == dbSettings.getDbConfigType() || dbSettings.getDbConfigType() == DBConfigType.SI) ? false : true;
        TDEWalletLoginType tdeWalletLoginType = dbSettings.getTDEWalletLoginType();
        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        // The condition reads: return when the type is null, or when it is neither a known
        // provider type nor EXTERNAL_HSM. So EXTERNAL_HSM continues even if the helper does not
        // list it as a provider type.
        if (tdeKeystoreConfigType == null ||
            (!(TDEHelper.isKnownKeyStoreProviderConfigType(tdeKeystoreConfigType)) &&
             tdeKeystoreConfigType != TDEKeystoreConfigType.EXTERNAL_HSM)) {
            return messages;
        }

        // A null login type is not flagged here; only a set type other than AUTO_LOGIN or
        // LOCAL_AUTO_LOGIN is. The null test also keeps the toString call on the login type from
        // failing.
        if ((tdeWalletLoginType != null && tdeWalletLoginType != TDEWalletLoginType.AUTO_LOGIN &&
             tdeWalletLoginType != TDEWalletLoginType.LOCAL_AUTO_LOGIN)) {
            logger.log(Level.SEVERE,
                       "TDE wallet login type can be only AUTO_LOGIN or LOCAL_AUTO_LOGIN for KMS, AZURE, GOOGLE, AWS, OKV or External_HSM keystore config types");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_WALLET_LOGIN_TYPE_ERR,
                                                     new Object[] { tdeWalletLoginType.toString(),
                                                                    tdeKeystoreConfigType.toString() }));
        }
        // The PKCS11 conflict check runs for every type that passed the gate, including
        // EXTERNAL_HSM, where any library found counts as a conflict.
        messages.addAll(validatePKCS11Libraries(isRAC, nodes, tdeKeystoreConfigType));
        // For CLI-supported types the key OCID is validated first, then the CLI binary, then the
        // provider library. Each check reports per node on RAC, so one bad node does not hide the
        // others.
        if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
            String keyOCID = dbSettings.getTdeKMSKeyOCID();
            messages.addAll(validateTDEkeyOCID(keyOCID, isRAC, nodes,
                                               dbConfigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs(),
                                               tdeKeystoreConfigType));
            logger.log(Level.INFO,
                       "Validate for tde cli for " + tdeKeystoreConfigType.name() + " keystore config type");
            messages.addAll(validateKMSTdeCli(isRAC, nodes, tdeKeystoreConfigType));

            logger.log(Level.INFO, "Validate for lib for " + tdeKeystoreConfigType.name() + " keystore config type");
            messages.addAll(validateLibKMS(isRAC, nodes, tdeKeystoreConfigType));
        }

        // Boolean.getBoolean reads a JVM system property and is true only when that property
        // equals true ignoring case, so the accessibility probe runs unless the property is
        // explicitly set that way.
        if (tdeKeystoreConfigType == TDEKeystoreConfigType.OKV &&
            !Boolean.getBoolean("oracle.assistants.dbca.validate.skipOKVWalletAccessibilityCheck")) {
            logger.log(Level.INFO, "Validate OKV Wallet accessibility for " + "OKV" + " keystore config type");
            messages.addAll(validateOKVWalletAccessibility(dbSettings, okvConfigSettings, isRAC, nodes));
        }

        return messages;
    }

    /**
     * Checks for presence of any multiple pkcs11 libraries in the system
     * @param isRAC
     * @param nodesList
     * @return validationStatusMessages
     */
    public static StatusMessages<ValidationStatusMessage> validatePKCS11Libraries(boolean isRAC, List<String> nodesList,
                                                                                  TDEKeystoreConfigType tdeKeystoreConfigType) {
        // The lookup helper receives isRAC and the node list. With EXTERNAL_HSM any existing
        // library is reported as a conflict; with other types only more than one library is. For
        // example, one library found under OKV passes, the same single library under EXTERNAL_HSM
        // fails, and two libraries under KMS fail. A null or empty lookup result never adds a
        // message.
        logger.log(Level.INFO, "validatePKCS11Libraries:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        List<String> pkcs11LibList = TDEHelper.getExistingPkcs11Libraries(isRAC, nodesList);

        if (pkcs11LibList != null && !pkcs11LibList.isEmpty()) {
            // Check for presence of any other conflicting pkcs11 libraries
            // along with the external HSM pkcs11 library
            if (tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM) {
                logger.log(Level.SEVERE,
                           "Conflicting PKCS#11 libraries found in the environment along with External_HSM library.");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.EXTERNAL_HSM_CONFLICTING_PKCS11_LIBRARIES_PRESENT_ERR,
                                                         new Object[] { pkcs11LibList.toString() }));
            } else if (pkcs11LibList.size() > 1) {
                logger.log(Level.SEVERE, "Conflicting PKCS#11 libraries found in the environment.");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.CONFLICTING_PKCS11_LIBRARIES_PRESENT_ERR,
                                                         new Object[] { pkcs11LibList.toString() }));
            }
        }
        return messages;
    }

    public static StatusMessages<ValidationStatusMessage> validateWalletCreationChecksForTargetDBCreatedFromKmsTmpl(DBSettings dbSettings,
                                                                                                                    final boolean isClone) {
        // Only clone requests are examined; for anything else the result is empty. The clone must
        // carry encrypted datafiles and a non-empty source KMS key OCID, otherwise nothing is
        // checked. Next, the target type must be one the CLI-support helper accepts, or a mismatch
        // error is returned at once. Finally an empty target key OCID is reported. For example, an
        // encrypted clone with a source OCID but an unaccepted target type gives only the mismatch
        // error.
        logger.log(Level.INFO, "validateWalletCreationChecksForTargetDBCreatedFromKmsTmpl:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        String keyOCID = dbSettings.getTdeKMSKeyOCID();
        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        if (isClone) {
            StorageSettings storageSettings = dbSettings.getStorageSettings();
            if (storageSettings != null) {
                CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
                if (cloneDatafileSettings != null) {
                    String sourceDBTDEKMSKeyOCID = cloneDatafileSettings.getSourceDBTDEKMSKeyOCID();
                    if (!cloneDatafileSettings.isDatafilesEncrypted() || sourceDBTDEKMSKeyOCID == null ||
                        sourceDBTDEKMSKeyOCID.isEmpty()) {
                        logger.log(Level.INFO, "sourceDBTDEKMSKeyOCID is null");
                        return messages;
                    }
                    // The type may be null here, so the message argument falls back to null
                    // instead of calling name() on it.
                    if (!TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_MISMATCH_ERROR,
                                                                 new Object[] { tdeKeystoreConfigType != null ?
                                                                                tdeKeystoreConfigType.name() :
                                                                                tdeKeystoreConfigType }));
                        return messages;
                    }
                    logger.log(Level.INFO,
                               "Validate target DB keyOCID for " + tdeKeystoreConfigType.name() + " keystore config type");
                    // The target needs its own key OCID. A null or empty one is reported with the
                    // type name, while the key's validity is not probed here.
                    if (null == keyOCID || keyOCID.isEmpty()) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TARGET_DB_KMS_KEY_OCID_NOT_SPECIFIED_ERR,
                                                                 new Object[] { tdeKeystoreConfigType.name() }));
                    }
                } else {
                    logger.log(Level.INFO, "cloneDatafileSettings is null");
                }
            } else {
                logger.log(Level.INFO, "storageSettings is null");
            }
        }

        return messages;
    }

    /**
     * Probes a non-empty key OCID through the PKCS11 factory implementation for the type. On RAC
     * with nodes, each non-null node is probed and marked local when it matches the CRS local node
     * ignoring case, and every failing node gets its own message. Otherwise one local probe runs
     * with a null node, and any message names the local host. A null factory instance skips
     * probing without a message. The type must be non-null, since its name is used in both paths.
     */
    public static StatusMessages<ValidationStatusMessage> validateTDEkeyOCID(String keyOCID, boolean isRAC,
                                                                             List<String> nodes,
                                                                             String kmsTdeCliCustomAuthenticationArgs,
                                                                             TDEKeystoreConfigType tdeKeystoreConfigType) {
        logger.log(Level.INFO, "validateTDEkeyOCID:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (null != keyOCID && !keyOCID.isEmpty()) {
            logger.log(Level.INFO, "Validate keyOCID for " + tdeKeystoreConfigType.name() + " config type");
            if (isRAC && nodes != null && nodes.size() > 0) {
                // Fetched once before the loop; each node's local flag is this name compared with
                // the node ignoring case.
                String localNode = CRSInfo.getInstance().getLocalNode();
                for (String node : nodes) {
                    if (node != null && TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null &&
                        !TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).validateTDEkeyOCID(keyOCID, isRAC, node,
                                                                                                localNode.equalsIgnoreCase(node),
                                                                                                kmsTdeCliCustomAuthenticationArgs)) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KMS_KEY_OCID_VALIDATION_ERR,
                                                                 new Object[] { keyOCID, node,
                                                                                tdeKeystoreConfigType.name() }));
                    }
                }
            } else if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null &&
                       !TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).validateTDEkeyOCID(keyOCID, isRAC, null,
                                                                                               true, kmsTdeCliCustomAuthenticationArgs)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KMS_KEY_OCID_VALIDATION_ERR,
                                                         new Object[] { keyOCID,
                                                                        MachineInfo.getInstance().getLocalHostName(),
                                                                        tdeKeystoreConfigType.name() }));
            }

        } else {
            // The bundle key is built from the type: a type printing as KMS gives
            // TDE_KEYOCID_FOR_KMS_CONFIGTYPE, and the second argument is the text passed along
            // with it.
            String label =
                resourceBundle.getString("TDE_KEYOCID_FOR_" + tdeKeystoreConfigType + "_CONFIGTYPE",
                                         "tdeKeyOCID for " + tdeKeystoreConfigType.name() + " configuration keystore type*");
            messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,
                                                     new Object[] { label }));
        }
        return messages;
    }

    /**
     * Reports missing provider libraries. The expected paths come from TDEHelper, and only the
     * first two are named in the message, joined by "or": [libA, libB, libC] becomes "libA or
     * libB". A null or empty expected list skips the check and adds no message. The presence test
     * itself is TDEPKCS11Helper.validateLibTde, run per node on RAC and once locally otherwise.
     */
    public static StatusMessages<ValidationStatusMessage> validateLibKMS(boolean isRAC, List<String> nodes,
                                                                         final TDEKeystoreConfigType tdeKeystoreConfigType) {
        logger.log(Level.INFO, "validateLibKMS:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        List<String> expectedLibs = TDEHelper.getPKCS11LibFilePath(tdeKeystoreConfigType);
        if (expectedLibs != null && !expectedLibs.isEmpty()) {
            // The first entry is the path named in the message even when only one library is
            // expected.
            String expectedLibPath = expectedLibs.get(0);

            if (expectedLibs.size() > 1) {
                expectedLibPath += " or ";
                expectedLibPath += expectedLibs.get(1);
            }
            // The RAC loop passes each node as it is, including a null entry, whereas the CLI and
            // key OCID loops skip null nodes.
            if (isRAC && nodes != null && !nodes.isEmpty()) {
                for (String node : nodes) {
                    logger.log(Level.INFO, "Checking the existence of KMS/OKV libraries on node: " + node);
                    if (!TDEPKCS11Helper.validateLibTde(isRAC, node, tdeKeystoreConfigType)) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_REQUIRED_LIB_NOT_FOUND_ERR,
                                                                 new Object[] { expectedLibPath, node }));
                    }
                }
            } else if (!TDEPKCS11Helper.validateLibTde(isRAC, null, tdeKeystoreConfigType)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_REQUIRED_LIB_NOT_FOUND_ERR,
                                                         new Object[] { expectedLibPath,
                                                                        MachineInfo.getInstance().getLocalHostName() }));
            }
        }
        return messages;
    }

    public static StatusMessages<ValidationStatusMessage> validateKMSTdeCli(boolean isRAC, List<String> nodes,
                                                                            TDEKeystoreConfigType tdeKeystoreConfigType) {
        // Checks that the provider CLI is present, per non-null node on RAC or once locally
        // otherwise. The message names /usr/bin/kms-tde-cli whatever type is passed, and reuses
        // the required-library error code.
        logger.log(Level.INFO, "validateKMSTdeCli:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (isRAC && nodes != null && nodes.size() > 0) {
            for (String node : nodes) {
                if (node != null) {
                    if (!TDEPKCS11Helper.validateTdeCli(isRAC, node, tdeKeystoreConfigType)) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_REQUIRED_LIB_NOT_FOUND_ERR,
                                                                 new Object[] { "/usr/bin/kms-tde-cli", node }));
                    }
                }
            }
        } else if (!TDEPKCS11Helper.validateTdeCli(isRAC, null, tdeKeystoreConfigType)) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_REQUIRED_LIB_NOT_FOUND_ERR,
                                                     new Object[] { "/usr/bin/kms-tde-cli",
                                                                    MachineInfo.getInstance().getLocalHostName() }));
        }
        return messages;
    }

    /**
     * Checks that the HSM PKCS11 parent directory exists on each node and holds exactly one PKCS11 library
     * @param nodes
     * @return validationStatusMessages
     */
    public static StatusMessages<ValidationStatusMessage> validateHSMPKCS11LibExistence(List<String> nodes,
                                                                                        TDEKeystoreConfigType tdeKeystoreConfigType) {
        // For each non-empty node, existence of the directory is decided on the local file system
        // or through the remote file-system helper. The directory must then be non-empty and hold
        // exactly one HSM PKCS11 library, as collected by TDEHelper. A missing directory, an empty
        // directory, no library, or more than one library each give a distinct error, while
        // exactly one library gives none. A null or empty node list returns an empty result.
        logger.log(Level.INFO, "validateHSMPKCS11LibExistence:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        if (nodes != null && nodes.size() > 0) {
            // Fixed parent directory searched on every node; it also appears in the directory and
            // multiple-library messages.
            final String parentHSMDir = "/opt/oracle/extapi/64/hsm";
            // The local node is judged by the machine host name here, not by the CRS local node
            // used in the key OCID checks. A node equal to it, ignoring case, is tested on the
            // local file system.
            String localNode = MachineInfo.getInstance().getLocalHostName();
            boolean isParentHSMDirectoryExists = false;

            for (String node : nodes) {
                if (node != null && !node.isEmpty()) {
                    // Reset for each node so that one node's found directory does not carry over
                    // to the next.
                    isParentHSMDirectoryExists = false;
                    try {
                        // Check for the existence of the parent HSM PKCS11 library directory
                        if (localNode != null && !localNode.isEmpty() && localNode.equalsIgnoreCase(node)) {
                            if (OsUtilsBase.isDirPresent(parentHSMDir)) {
                                isParentHSMDirectoryExists = true;
                            }
                        } else {
                            FileSystemInfo fileInfo = FileSystemInfo.getInstance();
                            if (fileInfo.doesRemoteDirExist(node, parentHSMDir)) {
                                isParentHSMDirectoryExists = true;
                            }
                        }
                        if (isParentHSMDirectoryExists) {
                            FileSystemInfo fileInfo = FileSystemInfo.getInstance();
                            // The contents listing goes through FileSystemInfo with the node name,
                            // even for the local node; a null or zero-length result leads to the
                            // empty-directory error.
                            String[] dirContents = fileInfo.getDirectoryContents(node, parentHSMDir);
                            if (dirContents != null && dirContents.length > 0) {
                                List<String> hsmPKCS11LibFileList = new ArrayList<String>();
                                // The helper fills the supplied list rather than returning one, so
                                // the list has to be created before the call.
                                TDEHelper.getExistingHSMPKCS11LibraryOnNode(node, parentHSMDir, hsmPKCS11LibFileList);
                                // Only one file should be present for mounting the wallet
                                if (hsmPKCS11LibFileList == null || hsmPKCS11LibFileList.isEmpty()) {
                                    logger.log(Level.SEVERE,
                                               "An essential PKCS11 library is not present on the node - " + node);
                                    messages.add(new ValidationStatusMessage(DBCAErrorCode.HSM_PKCS11_LIBRARY_NOT_EXISTS_ERR,
                                                                             new Object[] { node,
                                                                                            tdeKeystoreConfigType.name() }));
                                } else {
                                    if (hsmPKCS11LibFileList != null && !hsmPKCS11LibFileList.isEmpty()) {
                                        if (hsmPKCS11LibFileList.size() > 1) {
                                            logger.log(Level.SEVERE,
                                                       "Some conflicting PKCS11 libraries are present on the node - " +
                                                       node + " & they are: " + hsmPKCS11LibFileList.toString());
                                            messages.add(new ValidationStatusMessage(DBCAErrorCode.MULTIPLE_HSM_PKCS11_LIBRARIES_EXISTS_ERR,
                                                                                     new Object[] { node,
                                                                                                    parentHSMDir,
                                                                                                    tdeKeystoreConfigType.name(),
                                                                                                    hsmPKCS11LibFileList.toString() }));
                                        }
                                        hsmPKCS11LibFileList.clear();
                                    }
                                }
                            } else {
                                // Logged at INFO, yet still reported as an error message.
                                logger.log(Level.INFO,
                                           "The HSM PKCS11 parent directory - " + parentHSMDir + " is empty on node: " +
                                           node);
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.HSM_PKCS11_PARENT_DIRECTORY_EMPTY_ERR,
                                                                         new Object[] { node,
                                                                                        tdeKeystoreConfigType.name(),
                                                                                        parentHSMDir }));
                            }
                        } else {
                            logger.log(Level.SEVERE,
                                       "The HSM PKCS11 parent directory - " + parentHSMDir +
                                       " does not exist on the node: " + node);
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.HSM_PKCS11_PARENT_DIRECTORY_NOT_EXISTS_ERR,
                                                                     new Object[] { node,
                                                                                    tdeKeystoreConfigType.name(),
                                                                                    parentHSMDir }));
                        }
                    } catch (AssistantException e) {
                        // Catching inside the loop keeps one failing node from stopping the checks
                        // on the rest; the exception itself becomes that node's message.
                        logger.log(Level.SEVERE,
                                   "Failed to check the existence of the PKCS11 library path on node: " + node +
                                   ". Error details: " + e.getMessage());
                        messages.add(new ValidationStatusMessage(e));
                    }
                }
            }
        }
        return messages;
    }


    /**
     * Returns true at the first entry with a non-empty name whose value is true: {USERS=false,
     * TBS1=true} gives true, and {USERS=false} gives false. Entries with null or empty names are
     * ignored, and a null map gives false. The scan follows the map's iteration order, but only
     * the yes-or-no answer is returned.
     */
    public boolean isAnyTablespaceToEncrypt(Map<String, Boolean> tbspEncryptionMap) {
        logger.log(Level.INFO, "isAnyTablespaceToEncrypt:: method begin..");
        boolean isAnyTablespaceToEncrypt = false;
        if (tbspEncryptionMap != null) {
            for (Map.Entry<String, Boolean> tbspEntry : tbspEncryptionMap.entrySet()) {
                String tbspName = null;
                if (tbspEntry != null) {
                    tbspName = tbspEntry.getKey();
                }
                if (tbspName != null && !tbspName.isEmpty() && tbspEntry.getValue()) {
                    logger.log(Level.INFO,
                               "Reading entries::TableSpace Name:" + tbspName +
                               "getting the encryption boolean value:" + String.valueOf(tbspEntry.getValue()));
                    // The value is true at this point, and the break stops the scan at the first
                    // hit.
                    isAnyTablespaceToEncrypt = tbspEntry.getValue();
                    break;
                }
            }
        }
        logger.log(Level.INFO, "isAnyTablespaceToEncrypt::" + isAnyTablespaceToEncrypt);
        return isAnyTablespaceToEncrypt;
    }


    /**
     * MANAGE_PDB checks the PDB flag and map, every other non-null operation checks the CDB flag
     * and map, and a null operation type returns no messages.
     */
    public static StatusMessages<ValidationStatusMessage> validateAllTablespaceEncryptionRequirement(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "validateAllTablespaceEncryptionRequirement:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        if (dbOperationType != null && dbOperationType == DBOperationType.MANAGE_PDB) {
            messages.addAll(validateTDEEncryptionArgumentForPDB(dbConfigSettings));
        } else {
            if (dbOperationType != null) {
                messages.addAll(validateTDEEncryptionArgumentForDatabase(dbConfigSettings));
            }
        }
        return messages;
    }

    /**
     * This method validates tde_encryptionallts argument value for Database creation operation
     * using templates, custom template case
     * @param dbConfigSettings
     * @return
     */
    public static StatusMessages<ValidationStatusMessage> validateTDEEncryptionArgumentForDatabase(DBConfigSettings dbConfigSettings) {
        // When DBCAInitParamHelper reports tablespace_encryption as AUTO, a CDB tablespace map
        // combined with an all-tablespace flag other than TRUE is an error. Otherwise, if TDE is
        // being configured and the parameter is manual, only a warning is added. The home tested
        // for cloud is taken from the database settings, not from the running DBCA home.
        logger.log(Level.INFO, "validateTDEEncryptionArgumentForDatabase:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String oracleHome = dbSettings.getOracleHome();
        OracleHome oracleHomeObj = OracleHomeUtil.getOracleHome(oracleHome);
        if (configPreferenceSettings != null) {
            BooleanType encryptAllTablespaces = configPreferenceSettings.isEncryptAllTablespaces();
            Map<String, Boolean> tblspcEncryptionMap = configPreferenceSettings.getEncryptionTablespaceMap();
            // For example, AUTO with the flag UNKNOWN and a map {USERS=true} gives the error, and
            // AUTO with the flag TRUE passes. AUTO with the flag UNKNOWN and a null map also
            // passes, because the map must exist for the check to apply.
            if (encryptAllTablespaces != BooleanType.TRUE && tblspcEncryptionMap != null &&
                DBCAInitParamHelper.isTablespaceEncryptionAuto(dbConfigSettings.getDbSettings())) {
                ErrorCode tdeAllErrorCode = DBCAErrorCode.TDE_ALL_TABLESPACE_ENCRYPTION_REQUIRED_ERR_ONPREM;
                // Same condition, two error codes: cloud homes get the cloud variant and all
                // others get the on-premises one.
                if (oracleHomeObj.isOracleCloud()) {
                    logger.log(Level.INFO, "Cloud Environment...");
                    tdeAllErrorCode = DBCAErrorCode.TDE_ALL_TABLESPACE_ENCRYPTION_REQUIRED_ERR_CLOUD;
                }
                messages.add(new ValidationStatusMessage(tdeAllErrorCode));
            } else if ((dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE) &&
                       DBCAInitParamHelper.isTablespaceEncryptionManual(dbConfigSettings.getDbSettings())) {
                // Reached only when the AUTO error above did not apply. configureTDE must be
                // exactly TRUE, so UNKNOWN skips the warning.
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_MANUAL_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_WARN));
            }
        }
        return messages;
    }

    /**
     * This method validates tde_encryptionallts argument value for pDB related operation
     * using templates, custom template case
     * @param dbConfigSettings
     * @return
     */
    public static StatusMessages<ValidationStatusMessage> validateTDEEncryptionArgumentForPDB(DBConfigSettings dbConfigSettings) {
        // Mirrors the database variant for the PDB flag and map, with the same choice between
        // cloud and on-premises errors; it has no manual-mode warning.
        logger.log(Level.INFO, "validateTDEEncryptionArgumentForPDB:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String oracleHome = dbSettings.getOracleHome();
        OracleHome oracleHomeObj = OracleHomeUtil.getOracleHome(oracleHome);
        if (configPreferenceSettings != null) {
            BooleanType encryptAllPdbTablespaces = configPreferenceSettings.isEncryptAllPDBTablespaces();
            Map<String, Boolean> pdbTblspcEncryptionMap = configPreferenceSettings.getEncryptionPDBTablespaceMap();
            // For example, AUTO with the PDB flag FALSE and an empty but non-null PDB map still
            // gives the error, since only the map's presence is tested.
            if (encryptAllPdbTablespaces != BooleanType.TRUE && pdbTblspcEncryptionMap != null &&
                DBCAInitParamHelper.isTablespaceEncryptionAuto(dbConfigSettings.getDbSettings())) {
                ErrorCode tdeAllErrorCode = DBCAErrorCode.TDE_ALL_TABLESPACE_ENCRYPTION_REQUIRED_ERR_ONPREM;
                if (oracleHomeObj.isOracleCloud()) {
                    logger.log(Level.INFO, "Cloud Environment...");
                    tdeAllErrorCode = DBCAErrorCode.TDE_ALL_TABLESPACE_ENCRYPTION_REQUIRED_ERR_CLOUD;
                }
                messages.add(new ValidationStatusMessage(tdeAllErrorCode));
            }

        }
        return messages;
    }


    /**
     * This method validates each tablespace exists or not
     * @param dbConfigSettings
     * @param forPDBMap
     * @return
     */
    public StatusMessages<ValidationStatusMessage> validateTDEEncryptionTablespaces(DBConfigSettings dbConfigSettings,
                                                                                    boolean forPDBMap) {
        // Checks that each named tablespace in the chosen map exists in what the template will
        // create and, on pre-19 homes, that it is USERS. Both passes run only when the CDB-level
        // all-tablespace flag is UNKNOWN; TRUE or FALSE skips them, as do null preferences and a
        // null map. The PDB pass matches PDB datafiles. The CDB pass matches tablespace ids for
        // non-clone templates, and clone datafiles plus tempfiles for clone templates. Names are
        // compared ignoring case, and an unmatched name yields a not-supported error.
        logger.log(Level.INFO, "validateTDEEncryptionTablespaces:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Any non-clone template is handled as structure only, so its CDB tablespaces come from
        // the tablespace settings rather than from clone files.
        boolean isStructureOnlyTemplate =
            !((dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone())) ? true : false;
        boolean isCDBTemplate =
            (dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isCDBTemplate());
        // Together with isCDBTemplate, this decides whether a default USERS tablespace for the PDB
        // counts as present.
        boolean isNoPdbCDBTemplate =
            PDBCreationHelper.getInstance().isNoPdbCDBTemplate(dbConfigSettings.getConfigPreferenceSettings());
        Map<String, Boolean> tbspEncryptionMapToValidate = null;
        // Starts as UNKNOWN and takes the real flag only when preferences exist.
        BooleanType encryptAllTablespace = BooleanType.UNKNOWN;

        // Read once; on homes older than 19 only USERS may be encrypted, and each match below
        // tests for that.
        boolean isDBHome19orHigher = DBCAHome.getInstance().isVersion19OrHigher();
        if (configPreferenceSettings != null) {
            encryptAllTablespace = configPreferenceSettings.isEncryptAllTablespaces();
            if (encryptAllTablespace == BooleanType.UNKNOWN) {
                if (forPDBMap) {
                    tbspEncryptionMapToValidate = configPreferenceSettings.getEncryptionPDBTablespaceMap();
                    if (tbspEncryptionMapToValidate != null) {
                        logger.log(Level.INFO, "Validate map for PDBs:");
                        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                        String tableSpaceNameFromMap = null;
                        String tableSpacename = null;
                        boolean tableSpaceFound = false;
                        for (Map.Entry<String, Boolean> tbspEntry : tbspEncryptionMapToValidate.entrySet()) {
                            tableSpaceNameFromMap = null;
                            tableSpaceFound = false;
                            if (tbspEntry != null) {
                                tableSpaceNameFromMap = tbspEntry.getKey();
                            }
                            // Entries without a name are skipped. When there are no PDB settings
                            // every entry is skipped, so no not-found error is raised in that
                            // case.
                            if (tableSpaceNameFromMap == null || tableSpaceNameFromMap.isEmpty() ||
                                (null == pdbSettingsList || pdbSettingsList.isEmpty())) {
                                continue;
                            }

                            //iterate PDB DataFiles list
                            logger.log(Level.INFO, "Get PDB DataFiles for tbsp name");
                            for (PDBSettings pdbSettings : pdbSettingsList) {
                                // PDB settings that are null, have container id 2, or have no
                                // datafiles are not searched.
                                if (pdbSettings == null || pdbSettings.getContainerDBId() == 2 ||
                                    (pdbSettings.getDataFiles() == null || pdbSettings.getDataFiles().isEmpty())) {
                                    continue;
                                }
                                for (StorageDataFile storageDataFile : pdbSettings.getDataFiles()) {
                                    tableSpacename = storageDataFile.getTablespace();
                                    if (tableSpacename != null && !tableSpacename.isEmpty() &&
                                        tableSpacename.equalsIgnoreCase(tableSpaceNameFromMap)) {
                                        // A match on any datafile marks the name found. On a
                                        // pre-19 home a non-USERS match adds an error for each
                                        // matching datafile, so a tablespace with two datafiles
                                        // gives two messages.
                                        tableSpaceFound = true;
                                        if (!isDBHome19orHigher) {
                                            if (!StorageSettingsHelper.isUsersTablespaceDatafile(storageDataFile)) {
                                                logger.log(Level.INFO,
                                                           "tableSpaceNameFromEncryptionMap:tablespace " +
                                                           tableSpaceNameFromMap +
                                                           " is not a USERS tbsp, encryption of " +
                                                           tableSpaceNameFromMap +
                                                           " is not supported on this OracleHome");
                                                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_IN_ORACLEHOME_ERR,
                                                                                         new Object[] {
                                                                                                        tableSpaceNameFromMap }));
                                            }
                                        }
                                    }
                                }
                                //USERS counts as found when the default user tablespace is created for the PDB
                                if ((!isCDBTemplate || isNoPdbCDBTemplate) &&
                                    dbConfigSettings.getPDBConfigSettings().isCreateDefaultUserTablespace() &&
                                    ("USERS".equalsIgnoreCase(tableSpaceNameFromMap))) {
                                    // This test sits inside the PDB loop after the skip filter, so
                                    // it runs only for a PDB that passed that filter; with no
                                    // searchable PDB, USERS is not marked found by it.
                                    tableSpaceFound = true;
                                }
                            }
                            // Checked once per map entry after all PDBs have been searched; a
                            // match in any one PDB is enough.
                            if (!tableSpaceFound) {
                                logger.log(Level.INFO,
                                           "tableSpaceNameFromEncryptionMap:tablespace " + tableSpaceNameFromMap +
                                           " not matched with any Tablespace from Template");
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_ERR,
                                                                         new Object[] { tableSpaceNameFromMap }));
                            }
                        }
                    }
                } else {
                    // CDB pass: the map is checked against the storage settings, and null storage
                    // settings skip every entry without errors.
                    tbspEncryptionMapToValidate = configPreferenceSettings.getEncryptionTablespaceMap();
                    if (tbspEncryptionMapToValidate != null) {
                        StorageSettings storageSettings = dbSettings.getStorageSettings();
                        logger.log(Level.INFO, "Validate map for CDB$ROOT:");
                        if (storageSettings != null) {
                            if (isStructureOnlyTemplate) {
                                logger.log(Level.INFO,
                                           "Validate Map for Structure Only template Tablespace settings");
                                logger.log(Level.INFO, "get list of tableSpaces");
                                String tableSpaceNameFromMap = null;
                                String tbsId = null;
                                boolean tableSpaceFound = false;
                                for (Map.Entry<String, Boolean> tbspEntry : tbspEncryptionMapToValidate.entrySet()) {
                                    tableSpaceNameFromMap = null;
                                    tableSpaceFound = false;
                                    if (tbspEntry != null) {
                                        tableSpaceNameFromMap = tbspEntry.getKey();
                                    }
                                    if (tableSpaceNameFromMap == null || tableSpaceNameFromMap.isEmpty()) {
                                        continue;
                                    }
                                    // The tablespace list is fetched again for every map entry; a
                                    // null or empty list means the entry is reported as not found.
                                    List<TablespaceSettings> tablespaceList = storageSettings.getTablespaceSettings();
                                    if (tablespaceList != null && !tablespaceList.isEmpty()) {

                                        logger.log(Level.INFO,
                                                   "Reading tablespaceList and validating from default Map");
                                        for (TablespaceSettings tablespaceSettings : tablespaceList) {
                                            if (tablespaceSettings == null) {
                                                continue;
                                            }
                                            tbsId = tablespaceSettings.getId();
                                            // Matching uses the tablespace id, compared ignoring
                                            // case. On pre-19 homes a matched non-USERS tablespace
                                            // is reported once per matching settings entry.
                                            if (tbsId != null && !tbsId.isEmpty() &&
                                                tbsId.equalsIgnoreCase(tableSpaceNameFromMap)) {
                                                tableSpaceFound = true;
                                                if (!isDBHome19orHigher) {
                                                    if (!StorageSettingsHelper.isUsersTablespace(tablespaceSettings)) {
                                                        logger.log(Level.INFO,
                                                                   "tableSpaceNameFromEncryptionMap:tablespace " +
                                                                   tableSpaceNameFromMap +
                                                                   " is not a USERS tbsp, encryption of " +
                                                                   tableSpaceNameFromMap +
                                                                   " is not supported on this OracleHome");
                                                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_IN_ORACLEHOME_ERR,
                                                                                                 new Object[] {
                                                                                                                tableSpaceNameFromMap }));
                                                    }

                                                }
                                            }
                                        }
                                    }
                                    if (!tableSpaceFound) {
                                        logger.log(Level.INFO,
                                                   "tableSpaceNameFromEncryptionMap:tablespace " +
                                                   tableSpaceNameFromMap + " not matched with any TableSpace from Template");
                                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_ERR,
                                                                                 new Object[] { tableSpaceNameFromMap }));
                                    }
                                }
                            } else {
                                // Clone templates: each name is searched in both the clone
                                // datafiles and the clone tempfiles, and a match in either marks
                                // it found. For example, a map entry TEMP matched only by a
                                // tempfile is found and, on a home of version 19 or later, adds
                                // nothing.
                                for (Map.Entry<String, Boolean> tbspEntry : tbspEncryptionMapToValidate.entrySet()) {
                                    String tableSpaceNameFromMap = null;
                                    String tableSpacename = null;
                                    boolean tableSpaceFound = false;
                                    if (tbspEntry != null) {
                                        tableSpaceNameFromMap = tbspEntry.getKey();
                                    }
                                    if (tableSpaceNameFromMap == null || tableSpaceNameFromMap.isEmpty()) {
                                        continue;
                                    }
                                    logger.log(Level.INFO,
                                               "Validate Map for Clone template datafiles TableSpace settings");
                                    CloneDatafileSettings cloneDataFileSettings =
                                        storageSettings.getCloneDatafileSettings();
                                    if (cloneDataFileSettings != null) {
                                        logger.log(Level.INFO,
                                                   "Validte map tableSpace with CloneDataFiles tableSpace");
                                        List<StorageDataFile> cloneDataFilesList =
                                            cloneDataFileSettings.getDatafiles();
                                        if (cloneDataFilesList != null) {
                                            for (StorageDataFile storageDataFile : cloneDataFilesList) {
                                                tableSpacename = storageDataFile.getTablespace();
                                                if (tableSpacename != null && !tableSpacename.isEmpty() &&
                                                    tableSpacename.equalsIgnoreCase(tableSpaceNameFromMap)) {
                                                    tableSpaceFound = true;
                                                    if (!isDBHome19orHigher) {
                                                        if (!StorageSettingsHelper.isUsersTablespaceDatafile(storageDataFile)) {
                                                            logger.log(Level.INFO,
                                                                       "tableSpaceNameFromEncryptionMap:tablespace " +
                                                                       tableSpaceNameFromMap +
                                                                       " is not a USERS tbsp, encryption of " +
                                                                       tableSpaceNameFromMap +
                                                                       " is not supported on this OracleHome");
                                                            messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_IN_ORACLEHOME_ERR,
                                                                                                     new Object[] {
                                                                                                                   tableSpaceNameFromMap }));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    CloneTempfileSettings cloneTempfileSettings =
                                        storageSettings.getCloneTempfileSettings();
                                    if (cloneTempfileSettings != null) {
                                        logger.log(Level.INFO,
                                                   "update map using cloneTempfileSettings for encrypt property");
                                        List<StorageDataFile> cloneTempFilesList =
                                            cloneTempfileSettings.getTempfiles();
                                        if (cloneTempFilesList != null) {
                                            for (StorageDataFile storageDataFile : cloneTempFilesList) {
                                                tableSpacename = storageDataFile.getTablespace();
                                                if (tableSpacename != null && !tableSpacename.isEmpty() &&
                                                    tableSpacename.equalsIgnoreCase(tableSpaceNameFromMap)) {
                                                    // On a pre-19 home a tempfile match adds the
                                                    // not-supported-in-home error without a USERS test,
                                                    // once per matching tempfile.
                                                    tableSpaceFound = true;
                                                    if (!isDBHome19orHigher) {
                                                        logger.log(Level.INFO,
                                                                   "tableSpaceNameFromEncryptionMap:tablespace " +
                                                                   tableSpaceNameFromMap +
                                                                   " is not a USERS tbsp, encryption of " +
                                                                   tableSpaceNameFromMap +
                                                                   " is not supported on this OracleHome");
                                                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_IN_ORACLEHOME_ERR,
                                                                                                 new Object[] {
                                                                                                                tableSpaceNameFromMap }));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Not-found is judged after both file lists have been scanned,
                                    // so it is reported only when neither list held the name.
                                    if (!tableSpaceFound) {
                                        logger.log(Level.INFO,
                                                   "tableSpaceNameFromEncryptionMap:tablespace " +
                                                   tableSpaceNameFromMap + " not matched with any TableSpace from Template");
                                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_ERR,
                                                                                 new Object[] { tableSpaceNameFromMap }));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return messages;
    }

    /**
     * Check for system tablespace encryption
     * @param dbConfigSettings
     * @return
     */
    public boolean isSystemTablespaceEncryption(DBConfigSettings dbConfigSettings) {
        // Reads only the CDB map and returns true as soon as SYSTEM or SYSAUX, in any case, is
        // mapped to true. Boolean.TRUE.equals keeps a null value from failing: {sysaux=null} gives
        // false and {Sysaux=true} gives true. Null preferences or a null map give false.
        logger.log(Level.INFO, "isSystemTablespaceEncryption:: method begin..");
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        Map<String, Boolean> tbspEncryptionMap = null;
        if (configPreferenceSettings != null) {
            tbspEncryptionMap = dbConfigSettings.getConfigPreferenceSettings().getEncryptionTablespaceMap();
        }
        logger.log(Level.INFO, "Reading tbspEncryptionMap entries");
        String tbspName = null;

        if (tbspEncryptionMap != null) {
            for (Map.Entry<String, Boolean> tbspEntry : tbspEncryptionMap.entrySet()) {
                tbspName = null;
                if (tbspEntry != null) {
                    tbspName = tbspEntry.getKey();
                }
                if (tbspName != null && !tbspName.isEmpty() &&
                    (tbspName.equalsIgnoreCase("SYSTEM") || tbspName.equalsIgnoreCase("SYSAUX"))) {
                    logger.log(Level.INFO,
                               "Reading entries::TableSpace Name:" + tbspName +
                               "getting the encryption boolean value:" + String.valueOf(tbspEntry.getValue()));
                    if (Boolean.TRUE.equals(tbspEntry.getValue())) {
                        logger.log(Level.INFO, "isSystemTablespaceEncryption:: return true");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Appends to the shared list instead of returning messages, so its result is seen only through
     * getValidationStatusMessages or the return value of validateTdeWallet. It reports an error
     * only when an explicit wallet location is set and the network utilities find a wallet
     * location in sqlnet; a wallet root alone never triggers it.
     */
    public void validateSqlNetEntry(DBSettings dbSettings) {
        if ((null != dbSettings.getTdeWalletLocation() && !dbSettings.getTdeWalletLocation().isEmpty()) &&
            NetworkInfo.getInstance((DBCAHome.getInstance().getHome())).getNetworkUtils().isTDEWalletLocationExistsInSqlNet()) {
            validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_WALLET_LOCATION_EXISTS_IN_SQLNET_ERR));
        }
    }

    /**
     * This will validate TDE wallet location or wallet root location (if TDEWalletRoot parameter given)
     * @param nodes
     * @param asmHome
     * @param dbConfigSettings
     * @param isRAC
     * @return
     */
    public StatusMessages<ValidationStatusMessage> validateTDEWalletLocation(List<String> nodes, String asmHome,
                                                                             DBConfigSettings dbConfigSettings,
                                                                             boolean isRAC) {
        // Resolves the location, applies the version rules, then checks the storage for its type.
        // An explicit wallet location wins over the wallet root, and only a root given alone gets
        // the tde subdirectory appended and the not-empty rule. Variables are replaced before any
        // storage test, and OKV keystores add an OKV home comparison. Exceptions from any step
        // become one unable-to-replace-variables message that names the location as it stood at
        // that point.
        logger.log(Level.INFO, "validateTDEWalletLocation: method begin");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // For example, an empty location with the root /u01/wr gives /u01/wr here and later
        // /u01/wr/tde; when the location /u01/wl is set, the root is ignored.
        String tdeWalletLocation =
            (null != dbSettings.getTdeWalletLocation() && !dbSettings.getTdeWalletLocation().isEmpty()) ?
            dbSettings.getTdeWalletLocation() : dbSettings.getTdeWalletRoot();

        // Nothing to check when both values are unset.
        if (tdeWalletLocation == null || tdeWalletLocation.isEmpty()) {
            logger.log(Level.INFO, "Tde wallet location value is null");
            return messages;
        }
        try {
            DBCAHome dbcaHome = DBCAHome.getInstance();
            boolean isWalletRootLocation = false;
            // Label used only by the Exascale vault check below.
            String tdeWalletRootLocLabel = resourceBundle.getString("WALLET_ROOT_LOC", "Location for TDE wallet root init parameter*");
            boolean isTDEWalletLocationSpecified = false;
            String version = dbcaHome.getVersion();
            //Check that specified param is wallet root param
            if (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty() &&
                (dbSettings.getTdeWalletLocation() == null || dbSettings.getTdeWalletLocation().isEmpty())) {
                // Root-only case, the only case that triggers the not-empty checks below.
                logger.log(Level.INFO, "Specified TDE wallet Root param ");
                isWalletRootLocation = true;
                // tde sub directory created by database will be under wallet root directory
                tdeWalletLocation = tdeWalletLocation + File.separator + "tde";
            }
            if (dbSettings.getTdeWalletLocation() != null && !dbSettings.getTdeWalletLocation().isEmpty()) {
                logger.log(Level.INFO, "Specified TDEWalletLocation param");
                isTDEWalletLocationSpecified = true;
            }
            // A root on a pre-18 home is reported, but the storage checks still run.
            if ((!(dbcaHome.isVersion18OrHigher())) && (isWalletRootLocation)) {

                logger.log(Level.INFO, "Specified TDE wallet Root param is not supported in the DB version:" + version);
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_WALLET_ROOT_NOT_SUPPORTED_ERR,
                                                         new Object[] { version }));
            }
            // isWalletRootLocation is false whenever a location is set, so this amounts to any
            // explicit location on a home of version 23 or later. It returns at once, so no
            // storage check runs in that case.
            if (((dbcaHome.isVersion23OrHigher()) && (isTDEWalletLocationSpecified) && (!isWalletRootLocation))) {

                logger.log(Level.INFO,
                           "Specified TDEWalletLocation param is not supported in the DB version: " + version);
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_WALLET_LOCATION_NOT_SUPPORTED_ERR,
                                                         new Object[] { version }));
                return messages;
            }
            // Replacement runs after tde has been appended, so a variable in the root is expanded
            // within the final path.
            tdeWalletLocation = VariableCollectionUtil.getInstance().replaceVariables(tdeWalletLocation);
            
            // OKV keystores need an OKV home, and the parent directory of its absolute path must
            // match the parent of the wallet path unless retainWalletLocation is set. For example,
            // the home /a/okv and the wallet /a/tde share the parent /a and pass, while the wallet
            // /b/tde against the home /a/okv is a mismatch.
            if (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV) {
            OKVConfigSettings okvConfigSettings = dbConfigSettings.getOKVConfigSettings();

            OsUtils osUtils = OsUtilsBase.getOsUtils();
            String okvHomeLocation = okvConfigSettings.getOKVHomeLocation();

            if (okvHomeLocation == null || okvHomeLocation.isEmpty()) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.OKV_HOME_LOCATION_NOT_SPECIFIED_ERR));
            } else {
                boolean retainWalletLocation = okvConfigSettings.isRetainWalletLocation();
                File file = new File(okvHomeLocation);
                // getAbsoluteFile resolves a relative path against the working directory before
                // the parent is taken.
                String okvLocation = file.getAbsoluteFile().getParent();
                File file2 = new File(tdeWalletLocation);
                String tdeLocation = file2.getAbsoluteFile().getParent();
                if (okvHomeLocation != null && !(okvHomeLocation.isEmpty()) && tdeLocation != null &&
                    !(tdeLocation.isEmpty())) {

                    // The parents are compared with OsUtils.isSamePath rather than by string
                    // equality.
                    if (!osUtils.isSamePath(tdeLocation, okvLocation) && !retainWalletLocation) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_WALLET_LOCATION_OKV_HOME_MISTMATCH_ERR,
                                                                 new Object[] { tdeLocation, okvLocation }));
                    }
                }

            }
        }
            // ASM path: for a root on version 18 or later, an existing directory in the disk group
            // must be empty. The general ASM storage check then runs with the location passed in
            // twice.
            if (DBStorageLocationHelper.isASMPath(tdeWalletLocation)) {
                logger.log(Level.INFO, "Specified wallet location is ASM storage type");
                //If version is 18.0 or higher check that the specified dir is not empty if walletRootParam is given
                if ((dbcaHome.isVersion18OrHigher()) && (isWalletRootLocation) &&
                    (ASMUtils.getASMUtils().isDirOrFileExistInDiskGroup(tdeWalletLocation)) &&
                    (!(ASMUtils.getASMUtils().isASMDirEmpty(tdeWalletLocation)))) {

                    messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_WALLET_DIR_NOT_EMPTY_ERR,
                                                             new Object[] { tdeWalletLocation }));
                }


                //Wallet location is either ASM dir or ASM disk group
                StatusMessages<ValidationStatusMessage> locationTypeCheckMessages =
                    StorageLocationCheck.validateASMStorage(tdeWalletLocation, asmHome, tdeWalletLocation);
                messages.addAll(locationTypeCheckMessages);
            } else if (DBStorageLocationHelper.isExaScalePath(tdeWalletLocation)) {
                // Exascale path: the location itself is validated, then the ewallet.p12 path under
                // it is checked with the wallet root label, and both result lists are added.
                logger.log(Level.INFO, "Specified wallet location is Exascale storage type");
                
                StatusMessages<ValidationStatusMessage> locationTypeCheckMessages =
                    StorageLocationCheck.validateExaScaleLocation(tdeWalletLocation, DBCAHome.getInstance().getHome(),
                                                                  null);
                messages.addAll(locationTypeCheckMessages);

                locationTypeCheckMessages = StorageLocationCheck.isExaScaleVaultPathExists(tdeWalletLocation +
                                                                                           File.separator +
                                                                                           "ewallet.p12",
                                                                                           DBCAHome.getInstance().getHome(),
                                                                                           null, tdeWalletRootLocLabel);
                messages.addAll(locationTypeCheckMessages);

            } else {
                // File-system path: for a root, an existing directory must be empty; a missing
                // root, or a root that is a plain file, passes this test.
                logger.log(Level.INFO, "Specified wallet location is FS storage type");
                File file = new File(tdeWalletLocation);
                //wallet root should either not exist or be empty
                if (isWalletRootLocation && file.exists() && file.isDirectory()) {

                    if ((file.list()).length != 0) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_WALLET_DIR_NOT_EMPTY_ERR,
                                                                 new Object[] { tdeWalletLocation }));
                    }
                }

                // OKV keystores use the overload with a trailing true argument, and other types
                // use the five-argument form; both receive the node list and isRAC.
                if (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV)
                {
                    StatusMessages<ValidationStatusMessage> locationTypeCheckMessages =
                        StorageLocationCheck.validateFSStorage(tdeWalletLocation, isRAC, tdeWalletLocation,
                                                               DBCAHome.getInstance(), nodes, true);
                    messages.addAll(locationTypeCheckMessages);
                }
                else
                {
                StatusMessages<ValidationStatusMessage> locationTypeCheckMessages =
                    StorageLocationCheck.validateFSStorage(tdeWalletLocation, isRAC, tdeWalletLocation,
                                                           DBCAHome.getInstance(), nodes);
                messages.addAll(locationTypeCheckMessages);
                }
            }
        } catch (AssistantException | SQLFatalErrorException | InterruptedException e) {
            // The location in the message is its value when the exception was raised, so it may
            // already include the tde suffix or the replaced variables.
            logger.log(Level.WARNING, "Could not validate the tde wallet location.", e);
            messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR,
                                                     new Object[] { tdeWalletLocation, e }));
        }
        return messages;
    }
    
    /**
     * Private helper for validateTdeWallet; the decision rests entirely on
     * StringUtils.containsIgnoreCase over DBCAConstants.TDE_ALGORITHM_LIST.
     */
    private boolean isTdeAlgorithmExists(String tdeAlgorithmType) {
        return StringUtils.containsIgnoreCase(DBCAConstants.TDE_ALGORITHM_LIST, tdeAlgorithmType);
    }

    /**
     *
     * @param tdeKMSKeyVersionOCID
     * @param isRAC
     * @param nodes
     * @param dbConfigToolSettings
     * @return
     */
    public static StatusMessages<ValidationStatusMessage> validateTDEKeyVersionOCID(String tdeKMSKeyVersionOCID,
                                                                                    boolean isRAC,
                                                                                    List<String> nodes,
                                                                                    DBConfigToolSettings dbConfigToolSettings) {
        // Shorthand for the five-argument form with no key OCID.
        return validateTDEKeyVersionOCID(tdeKMSKeyVersionOCID, isRAC, nodes, dbConfigToolSettings, null);
    }

    /**
     *
     * @param tdeKMSKeyVersionOCID
     * @param isRAC
     * @param nodes
     * @param dbConfigToolSettings
     * @param keyOCID
     * @return
     */
    public static StatusMessages<ValidationStatusMessage> validateTDEKeyVersionOCID(String tdeKMSKeyVersionOCID,
                                                                                    boolean isRAC,
                                                                                    List<String> nodes,
                                                                                    DBConfigToolSettings dbConfigToolSettings,
                                                                                    String keyOCID) {
        // Validates a key version OCID through the PKCS11 factory implementation and interprets
        // the exit code it returns. On RAC, each non-empty node with a non-empty instance in the
        // node-instance map is probed with that instance, and other nodes are skipped without a
        // message. Otherwise one local probe runs with the database SID. Exit codes become
        // messages only for KMS, while types that TDEHelper.isMCKeyStoreProviderConfigType accepts
        // are only logged. A null or empty version OCID gives an empty-value error with a bundle
        // label.
        logger.log(Level.FINEST, "validateTDEKeyVersionOCID:: method begin..");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        // Maps node names to instance names; the RAC loop looks up each node's instance here.
        Map<String, String> nodeInstanceMap = NodeSelectionHelper.getNodeInstanceMap(dbSettings.getRacDBSettings());
        // Starts empty and is reset for each node. When the probe throws, the code stays empty and
        // getTDEErrorMsgFromExitCode adds nothing, which leaves only the unable-to-validate
        // message.
        String exitCode = "";
        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        TDEConfigOperationType tdeConfigOperationType = tdeConfigSettings.getTDEConfigOperationType();
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        String tdeCliCustomAuthArg = tdeConfigSettings.getKmsTdeCliCustomAuthenticationArgs();
        if (tdeKMSKeyVersionOCID != null && !tdeKMSKeyVersionOCID.isEmpty()) {
            logger.log(Level.FINEST, "Validate KeyVersionOCID for " + tdeKeystoreConfigType.name() + " config type");
            if (isRAC && nodes != null && nodes.size() > 0) {
                // Used only to tell the probe whether each node is the local one, compared
                // ignoring case.
                String localNode = CRSInfo.getInstance().getLocalNode();
                for (String node : nodes) {
                    if (node != null && !node.isEmpty() && nodeInstanceMap.containsKey(node) &&
                        nodeInstanceMap.get(node) != null && !nodeInstanceMap.get(node).isEmpty() &&
                        TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
                        exitCode = "";
                        try {
                            exitCode =
                                    TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).validateTDEKeyVersionOCID(tdeKMSKeyVersionOCID,
                                                                                                                  node,
                                                                                                                  nodeInstanceMap.get(node),
                                                                                                                  localNode.equalsIgnoreCase(node),
                                                                                                                  keyOCID,
                                                                                                                  tdeCliCustomAuthArg,
                                                                                                                  isRAC);
                        } catch (AssistantException e) {
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VALIDATE_TDE_KMS_KEY_VERSION_OCID_ERR,
                                                                     new Object[] { tdeKMSKeyVersionOCID, node,
                                                                                    tdeKeystoreConfigType.name() }));
                        }
                        // Only KMS exit codes are interpreted; a probe failure for another type
                        // adds its catch message but no exit-code message.
                        if (tdeKeystoreConfigType == TDEKeystoreConfigType.KMS) {
                            messages.addAll(getTDEErrorMsgFromExitCode(exitCode, tdeKMSKeyVersionOCID, node,
                                                                       nodeInstanceMap.get(node),
                                                                       tdeKeystoreConfigType, dbOperationType,
                                                                       tdeConfigOperationType));
                        } else if (TDEHelper.isMCKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                            logger.log(Level.INFO,
                                       tdeKeystoreConfigType + " key version OCID could not be validated.");
                        }
                    }
                }
            } else if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
                // Non-RAC probe: a null node, the SID as the instance, and local set to true.
                try {
                    exitCode =
                            TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).validateTDEKeyVersionOCID(tdeKMSKeyVersionOCID,
                                                                                                          null,
                                                                                                          dbSettings.getSid(),
                                                                                                          true,
                                                                                                          keyOCID,
                                                                                                          tdeCliCustomAuthArg,
                                                                                                          isRAC);
                } catch (AssistantException e) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VALIDATE_TDE_KMS_KEY_VERSION_OCID_ERR,
                                                             new Object[] { tdeKMSKeyVersionOCID,
                                                                            dbSettings.getSid(),
                                                                            tdeKeystoreConfigType.name() }));
                }
                // Local exit codes are reported under the local host name and the SID.
                if (tdeKeystoreConfigType == TDEKeystoreConfigType.KMS) {
                    messages.addAll(getTDEErrorMsgFromExitCode(exitCode, tdeKMSKeyVersionOCID,
                                                               MachineInfo.getInstance().getLocalHostName(),
                                                               dbSettings.getSid(), tdeKeystoreConfigType,
                                                               dbOperationType, tdeConfigOperationType));
                } else if (TDEHelper.isMCKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                    logger.log(Level.INFO, tdeKeystoreConfigType + " key version OCID could not be validated.");
                }

            }
        } else {
            // The label key is built from the type, giving TDE_KEY_VERSION_OCID_FOR_KMS_CONFIGTYPE
            // for a type printing as KMS.
            String label =
                resourceBundle.getString("TDE_KEY_VERSION_OCID_FOR_" + tdeKeystoreConfigType + "_CONFIGTYPE",
                                         "tdeKeyVersionOCID for " + tdeKeystoreConfigType.name() +
                                         " configuration keystore type*");
            messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,
                                                     new Object[] { label }));
        }
        return messages;
    }


    /**
     * Interpret different exit codes to give appropriate error msg
     * @param exitCode
     * @param tdeKMSKeyVersionOCID
     * @param node
     * @param oracleSID
     * @param tdeKeystoreConfigType
     * @param dbOperationType
     * @param tdeConfigOperationType
     * @return
     */
    private static StatusMessages<ValidationStatusMessage> getTDEErrorMsgFromExitCode(String exitCode,
                                                                                      String tdeKMSKeyVersionOCID,
                                                                                      String node, String oracleSID,
                                                                                      TDEKeystoreConfigType tdeKeystoreConfigType,
                                                                                      DBOperationType dbOperationType,
                                                                                      TDEConfigOperationType tdeConfigOperationType) {
        // Maps the probe's exit code to messages. 0 and 6 add none, 1 and any unlisted code give
        // unable-to-validate, 2 gives a bad CLI argument error, and 5 gives a not-found error
        // naming the SID. 3 is accepted for database creation or keystore migration and otherwise
        // gives a bad config input error. For example, code 4 falls to the default and gives
        // unable-to-validate. A null or empty code adds nothing.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (exitCode != null && !exitCode.isEmpty()) {
            switch (exitCode) {
            case "0":
                logger.log(Level.INFO, "TDE KMS key version successfully validated with exit code: " + exitCode);
                break;
            case "1":
                messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VALIDATE_TDE_KMS_KEY_VERSION_OCID_ERR,
                                                         new Object[] { tdeKMSKeyVersionOCID, node,
                                                                        tdeKeystoreConfigType.name() }));
                break;
            case "2":
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KMS_KEY_VERSION_OCID_BAD_CLI_ARGUMENT_ERR,
                                                         new Object[] { tdeKMSKeyVersionOCID, node, oracleSID,
                                                                        tdeKeystoreConfigType.name() }));
                break;
            case "3":
                // 3 passes for CREATE_DB, or for CONFIGURE_DATABASE combined with
                // MIGRATE_TDE_KEYSTORE; CONFIGURE_DATABASE with any other TDE operation gets the
                // error.
                if (dbOperationType == DBOperationType.CREATE_DB ||
                    (dbOperationType == DBOperationType.CONFIGURE_DATABASE &&
                    tdeConfigOperationType == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE)) {
                    logger.log(Level.INFO, "TDE KMS key version validated with exit code: " + exitCode +
                                           " for database creation");
                } else {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KMS_KEY_VERSION_OCID_BAD_CONFIG_INPUT_ERR,
                                                             new Object[] { tdeKMSKeyVersionOCID, node, oracleSID,
                                                                            tdeKeystoreConfigType.name() }));
                }
                break;
            case "5":
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KMS_KEY_VERSION_OCID_NOT_FOUND_ERR,
                                                         new Object[] { tdeKMSKeyVersionOCID, oracleSID,
                                                                        tdeKeystoreConfigType.name() }));
                break;
            case "6":
                logger.log(Level.INFO, "TDE KMS key version validated with exit code: " + exitCode +
                                       ", but no metadata present.");
                break;
            default:
                messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VALIDATE_TDE_KMS_KEY_VERSION_OCID_ERR,
                                                         new Object[] { tdeKMSKeyVersionOCID, node,
                                                                        tdeKeystoreConfigType.name() }));
                break;
            }

        }
        return messages;
    }

    /**
     * Checks that the OKV wallet is accessible on the local host or on each RAC node
     * @param dbSettings
     * @return
     */
    private StatusMessages<ValidationStatusMessage> validateOKVWalletAccessibility(DBSettings dbSettings,
                                                                                    OKVConfigSettings okvConfigSettings,
                                                                                    boolean isRAC, List<String> nodes) {
        // Skipped entirely when OKV-specific prechecks are disabled. On RAC each node in the list
        // is probed with the OKV home and the target wallet password, and each inaccessible node
        // gets its own message; otherwise one local probe runs and the local host name is
        // reported. An AssistantException ends the loop, so nodes after the failing one are not
        // probed, and the exception becomes the message.
        logger.log(Level.INFO, "validateOKVWalletAccessibility:: method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        if (!okvConfigSettings.isSkipOKVSpecificPrechecks()) {
            try {
                if (isRAC) {
                    // The node list is iterated directly on RAC, so it must not be null there.
                    for (String node : nodes) {
                        if (TDEOKVHelper.getInstance().isOKVWalletAccessible(okvConfigSettings.getOKVHomeLocation(),
                                                                             dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                                                                             node)) {
                            logger.log(Level.INFO, "OKV wallet is accessible from node " + node);
                        } else {
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.OKV_WALLET_NOT_ACCESSIBLE_ERR,
                                                                     new Object[] { node }));
                        }
                    }
                } else {

                    if (TDEOKVHelper.getInstance().isOKVWalletAccessible(okvConfigSettings.getOKVHomeLocation(),
                                                                         dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD))) {
                        logger.log(Level.INFO, "OKV wallet is accessible");
                    } else {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.OKV_WALLET_NOT_ACCESSIBLE_ERR,
                                                                 new Object[] { MachineInfo.getInstance().getLocalHostName() }));
                    }
                }
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "An exception occured while validating the OKV Wallet accessibility.");
                messages.add(new ValidationStatusMessage(e));
            }
        } else {
            logger.log(Level.INFO,
                       "skipOKVSpecificPrechecks set to true. Hence, skipping okvWallet accessibility validation.");
        }
        return messages;
    }

    /**
     * Two independent rules that can both fire. A RAC database must use exactly AUTO_LOGIN, so
     * LOCAL_AUTO_LOGIN, PASSWORD and null all fail; and AUTO tablespace encryption rules out
     * PASSWORD. For example, RAC with PASSWORD under AUTO encryption gives two messages, while a
     * single instance with LOCAL_AUTO_LOGIN gives none.
     */
    public StatusMessages<ValidationStatusMessage> validateTDEWalletLoginType(DBSettings dbSettings) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        boolean isRAC =
            (null == dbSettings.getDbConfigType() || dbSettings.getDbConfigType() == DBConfigType.SI) ? false : true;
        TDEWalletLoginType tdeWalletLoginType = dbSettings.getTDEWalletLoginType();

        if ((isRAC && tdeWalletLoginType != TDEWalletLoginType.AUTO_LOGIN)) {
            logger.log(Level.SEVERE, "TDE wallet login type can be only AUTO_LOGIN in case of RAC");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.NO_TDE_WALLET_CONFIG_ON_RAC_FOR_LOCAL_AUTO_LOGIN_ERR,
                                                     new Object[] { tdeWalletLoginType }));
        }
        if (DBCAInitParamHelper.isTablespaceEncryptionAuto(dbSettings) &&
            tdeWalletLoginType == TDEWalletLoginType.PASSWORD) {
            logger.log(Level.SEVERE,
                       "TDE wallet login type cannot be PASSWORD in case of tablespace_encryption parameter is AUTO_ENABLE");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_PASSWORD_BASED_LOGIN_WALLET_TYPE_NOT_SUPPORTED_ERR,
                                                     new Object[] { tdeWalletLoginType }));
        }
        return messages;
    }

    /**
     * Validate OH version compatibility with external HSM keystore configuration,
     * if selected oracle home is an older version of 19.6.
     * @param dbSettings
     * @return
     */
    public StatusMessages<ValidationStatusMessage> validateOHCompatibilityWithExternalHSM(DBSettings dbSettings) {
        // Only EXTERNAL_HSM is version-gated here. The home compared, and the version in the
        // message, is the running DBCA home rather than the home in the database settings.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.EXTERNAL_HSM &&
            !(DBCAHome.getInstance().isVersion196RUOrHigher())) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.EXTERNAL_HSM_OH_VERSION_NOT_COMPATIBLE_ERR,
                                                     new Object[] { DBCAHome.getInstance().getVersion() }));
        }
        return messages;
    }

    /**
     * Returns the live shared list, not a copy, so its contents change on the next validate.
     */
    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return this.validationStatusMessages;
    }
}
