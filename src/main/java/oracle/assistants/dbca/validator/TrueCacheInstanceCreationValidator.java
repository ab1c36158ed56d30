/*
 * Checks the settings for creating a True Cache instance from a source database and records each
 * problem as a validation status message rather than throwing. validate reads the flow's
 * DBConfigToolSettings bean and clears the shared message list. It then runs these checks in
 * order: primary home edition, source database files, TDE, instance names, memory, listeners and
 * the Windows Oracle home password. Each check builds its own list, which validate appends to the
 * shared one. Several checks add rules that apply only when the local home is a Free (XE) edition.
 * Callers read the outcome through getValidationStatusMessages after validate returns.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.validator.ListenerValidationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.assistants.dbca.validator.extsupport.MemoryMgmtCheck;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Validates the settings used to create a True Cache instance.
 *
 */

public class TrueCacheInstanceCreationValidator implements CompositeValidator {
    /**
     * Validation status messages.
     */
    private StatusMessages<ValidationStatusMessage> validationStatusMessages =
        new StatusMessages<ValidationStatusMessage>();

    /**
     * Logger instance.
     */
    private static Logger logger = Logger.getLogger(TrueCacheInstanceCreationValidator.class.getName());

    /**
     * Creates a new instance of <code>TrueCacheInstanceCreationValidator</code> validator class.
     */
    public TrueCacheInstanceCreationValidator() {
        super();
    }

    /**
     * Runs the True Cache instance creation validations.
     * {@inheritDoc }
     */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        // The shared list is cleared before any check, so a repeated call on the same object
        // reports only the current settings. Because getValidationStatusMessages returns this same
        // object, a caller that kept the list sees it emptied and refilled.
        logger.log(Level.INFO, "Inside TrueCacheInstanceCreationValidator ");
        // Clear existing messages.
        validationStatusMessages.clear();

        // Fetch the db settings.
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);

        // Get source database settings
        DBSettings sourceDB = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
        // The connect string and SYS credentials come from the source database settings, not from
        // the settings of the instance being created.
        String connString = sourceDB.getSourceDB();
        String sysUserName = sourceDB.getSysDBAUserName();
        String sysUserPassword = sourceDB.getPassword(PasswordType.SYS_PASSWORD);
        // This connection uses only the SYS password and is handed to validateTDEAttributes.
        // validatePrimaryOracleHome builds its own connection and prefers the SYSDBA user
        // password.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName, sysUserPassword);

        // Validate the primary Oracle home edition.
        validationStatusMessages.addAll(validatePrimaryOracleHome(dbConfigToolSettings));

        // Validate that the specified source database files exist and are readable.
        validationStatusMessages.addAll(validateSourceDBFiles(dbConfigToolSettings));

        // Validate Tde Attributes.
        validationStatusMessages.addAll(validateTDEAttributes(dbConfigToolSettings, dbInfo));

        // Covers the SID, the global database name and the DB unique name. This method, and the
        // memory and listener checks after it, declare ValidationException; if one is thrown,
        // validate exits before the remaining lists are appended.
        validationStatusMessages.addAll(validateTrueCacheInstanceName(dbConfigToolSettings));

        // Validate memory params
        validationStatusMessages.addAll(validateMemoryparams(dbConfigToolSettings));

        // Validate Listener attributes.
        validationStatusMessages.addAll(validateListener(dbConfigToolSettings));

        // Validate Oracle home password. Not applicable for non-windows paltforms.
        validationStatusMessages.addAll(validateOracleHomePassword(dbConfigToolSettings));

    }

    /**
     * Validating source database wallet/blob location which are specified either from command line or response file from same system
     * @param dbConfigToolSettings
     * @return
     */
    private StatusMessages<ValidationStatusMessage>
        validateSourceDBFiles(DBConfigToolSettings dbConfigToolSettings) {
        // Each of the three source paths (password file, TDE wallet, True Cache blob) is optional.
        // A null or empty value is skipped. Each given path is checked on its own, so one missing
        // file does not hide problems with the others.
        logger.log(Level.INFO, "Inside validateSourceDBFiles ");
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();

        String pwdFileFromSrcDB =
            dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getPasswordFileFromSourceDB();
        if (null != pwdFileFromSrcDB && !pwdFileFromSrcDB.isEmpty()) {
            statusMessages.addAll(validatFileExistenceAndReadability(pwdFileFromSrcDB));
        }
        String tdeWalletFileFromSrcDB =
            dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getTdeWalletFromSourceDB();
        if (null != tdeWalletFileFromSrcDB && !tdeWalletFileFromSrcDB.isEmpty()) {
            statusMessages.addAll(validatFileExistenceAndReadability(tdeWalletFileFromSrcDB));
        }
        String blobFilePath =
            dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getTrueCacheBlobFromSourceDB();
        if (null != blobFilePath && !blobFilePath.isEmpty()) {
            statusMessages.addAll(validatFileExistenceAndReadability(blobFilePath));
        }

        return statusMessages;
    }

    /**
     * Validate source database file existence and readability
     * @param srcDBFile
     * @return
     */
    private StatusMessages<ValidationStatusMessage> validatFileExistenceAndReadability(String srcDBFile) {
        // Returns at most one message. SRC_DB_FILE_NOT_EXISTS_ERR is raised when the path is
        // absent, and the readability test runs only for a file that is present, so a path is
        // never reported as both missing and unreadable.
        logger.log(Level.INFO, "Inside validateFileExistenceAndReadability.. ");
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
        // Repeats the caller's guard, so a null or empty path returns an empty list.
        if (null != srcDBFile && !srcDBFile.isEmpty()) {
            logger.log(Level.INFO, "Specified Src DB file:" + srcDBFile);
            if (!OsUtilsBase.isFilePresent(srcDBFile)) {
                statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.SRC_DB_FILE_NOT_EXISTS_ERR,
                    new Object[] { srcDBFile }));
            } else {
                // canRead reflects the permissions of the user running this process. The message
                // argument is the File object rather than the original string.
                File srcDBTmpFile = new File(srcDBFile);
                if (null != srcDBTmpFile && !srcDBTmpFile.canRead()) {
                    statusMessages.add(new ValidationStatusMessage(AssistantErrorCode.FILE_NOT_READABLE_BY_OHUSER_ERR,
                        new Object[] { srcDBTmpFile }));
                }
            }
        }
        return statusMessages;
    }

    /**
     * Validate TDE attributes passed by the user
     * @param dbConfigToolSettings
     * @param dbInfo
     */
    private StatusMessages<ValidationStatusMessage> validateTDEAttributes(DBConfigToolSettings dbConfigToolSettings,
                                                                          DBInfo dbInfo) {
        // Every TDE check sits inside the isIsTdeWalletConfigured test, so a source without a
        // configured TDE wallet yields an empty list.
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
        try {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
            if (sourceDBSettings.isIsTdeWalletConfigured()) {
                TDEWalletCreationValidator tdeWalletCreationValidator = new TDEWalletCreationValidator();

                DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

                String tdeWalletLocation = null;
                // An explicit wallet location takes precedence; when it is null or empty, the
                // wallet root is used instead.
                if (null != targetDBSettings.getTdeWalletLocation() && !targetDBSettings.getTdeWalletLocation().isEmpty()) {
                    tdeWalletLocation = targetDBSettings.getTdeWalletLocation();
                } else {
                    tdeWalletLocation = targetDBSettings.getTdeWalletRoot();
                }
                tdeWalletCreationValidator.validateSqlNetEntry(targetDBSettings);

                //Validate tde password given by user
                statusMessages.addAll(checkTDEPassword(dbConfigToolSettings));

                // Variables in the path are expanded before the emptiness test, so the location
                // check runs only when the path is still non-empty after replacement. That check
                // receives the RAC node list, the ASM home and the whole dbConfigSettings, not
                // this local string.
                tdeWalletLocation = VariableCollectionUtil.getInstance().replaceVariables(tdeWalletLocation);
                if (null != tdeWalletLocation && !tdeWalletLocation.isEmpty()) {
                    statusMessages.addAll(tdeWalletCreationValidator.validateTDEWalletLocation(targetDBSettings.getRacDBSettings()
                                                                                                               .getRacNodesList(),
                        ASMInfo.getInstance().getASMHome(), dbConfigSettings, false));
                }
                // The keystore configuration type is checked whenever TDE is configured, whether
                // or not the location check ran.
                statusMessages.addAll(tdeWalletCreationValidator.validateKeyStoreConfigType(dbConfigSettings, false));
            }
        } catch (AssistantException e) {
            // An AssistantException from any step in this block becomes a single message, and the
            // steps after it in the block are skipped.
            logger.log(Level.WARNING, "Error while validating the TDE attributes", e);
            statusMessages.add(new ValidationStatusMessage(e));
        }
        return statusMessages;
    }

    /**
     * Validate True Cache Instance Name
     * @param dbConfigToolSettings
     * @return
     * @throws ValidationException
     */
    private StatusMessages<ValidationStatusMessage>
        validateTrueCacheInstanceName(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // DBIdentificationValidator supplies the generic SID and global database name checks. This
        // class adds only the Free edition rules for the SID and the DB unique name.
        DBIdentificationValidator validator = new DBIdentificationValidator();

        String sid = dbSettings.getSid();
        String gdbName = dbSettings.getGdbName();
        String dbUniqueName = dbSettings.getDBUniqueName();

        // Check for SID name and validate the SID Name.
        if (null != dbSettings.getSid() && !dbSettings.getSid().isEmpty()) {
            // The SID goes through the generic checks first and then the Free edition rule. The
            // guard above also ensures validateTrueCacheSIDName never receives a null SID.
            statusMessages.addAll(validator.validateSIDName(sid, dbConfigSettings, dbConfigToolSettings));
            statusMessages.addAll(validateTrueCacheSIDName(sid, dbConfigSettings));
        }
        if (null != gdbName && !gdbName.isEmpty()) {
            // Check for GDB Name and validate GDBName.
            statusMessages.addAll(validator.validateGDBName(gdbName, dbConfigSettings, dbConfigToolSettings));
        }
        // The DB unique name gets only the True Cache rule here. That rule adds a message only on
        // a Free home when the name is FREE.
        if (null != dbUniqueName && !dbUniqueName.isEmpty()) {
            statusMessages.addAll(validateTrueCacheDBUniqueName(dbUniqueName));
        }
        return statusMessages;
    }

    /**
     * Validate List oF Listeners.
     * @return
     * @throws ValidationException
     */
    private StatusMessages<ValidationStatusMessage>
        validateListener(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {
        // Listeners to register are checked first for existence in the Oracle home and then for
        // correct settings. A null or empty list skips both checks.
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
        // Primarily check if the list of listeners to register are valid.
        List<ListenerSettings> listOfListenersToRegister = dbConfigToolSettings.getListenersToRegister();
        // The settings for a new listener are read up front but used only when isCreateListener is
        // true. In that case the listener's name and port are both validated.
        ListenerSettings listenerSettings = dbConfigToolSettings.getCreateListenerSettings();
        // Get the Oracle home.
        String oracleHome = DBCAHome.getInstance().getHome();
        // Validate list of listeners to register only if it is not null and not of size 0.
        if (listOfListenersToRegister != null && listOfListenersToRegister.size() > 0) {
            // Check for the existence of listener to register and validate if they are appropriately set.
            statusMessages.addAll(ListenerValidationHelper.validateExistenceOfListenersToRegister(listOfListenersToRegister,
                oracleHome));
            statusMessages.addAll(ListenerValidationHelper.validateListenersToRegister(listOfListenersToRegister,
                oracleHome));
        }
        // Validate the new listener to be created, if requested.

        if (dbConfigToolSettings.isCreateListener()) {
            // Name of the listener to be created.
            String listenerName = listenerSettings.getListenerName();
            // Port of the listener to be created.
            int listenerPort = listenerSettings.getListenerPort();
            // Validate the name of the listener to be created.
            statusMessages.addAll(ListenerValidationHelper.validateListenerName(oracleHome, listenerName));
            // Validate the port to be used to create the listener.
            statusMessages.addAll(ListenerValidationHelper.validateListenerPort(listenerPort));

        }
        return statusMessages;
    }

    /**
     * Validate Memory params(SGA/PGA)
     *
     * @param dbConfigToolSettings
     * @return
     * @throws ValidationException
     */
    private StatusMessages<ValidationStatusMessage>
        validateMemoryparams(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        Size pgaTargetInMB = null;
        Size sgaTargetInMB = null;

        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        // Both parameters are looked up by their init parameter names. A missing parameter leaves
        // its Size null, so neither the Free edition total nor the generic size checks count it.
        InitParamSettings sgaSize = initParamCollection.getInitParam("sga_target");
        InitParamSettings pgaSize = initParamCollection.getInitParam("pga_aggregate_target");

        if (null != sgaSize) {
            // An error is raised when the value came from the command line or response file but
            // the parameter is marked as not included. An included parameter is parsed into a Size
            // with its own unit.
            if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("sgaTargetInMB") && !sgaSize.isInclude()) {
                statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_MEMORY_SIZE_ERR,
                    new Object[] { "sgaTargetInMB" }));
            } else if (sgaSize.isInclude()) {
                // Long.parseLong throws NumberFormatException for a non-numeric value. That
                // exception is not caught here, so it propagates out of validate.
                sgaTargetInMB = new Size(Long.parseLong(sgaSize.getValue()), sgaSize.getUnit());
            }
        }

        if (null != pgaSize) {
            if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("pgaAggregateTargetInMB") && !pgaSize.isInclude()) {
                statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_MEMORY_SIZE_ERR,
                    new Object[] { "pgaAggregateTargetInMB" }));

            } else if (pgaSize.isInclude()) {
                pgaTargetInMB = new Size(Long.parseLong(pgaSize.getValue()), pgaSize.getUnit());
            }
        }
        // On a Free edition home, SGA and PGA are added in GB and compared with the fixed maximum.
        // For example, an SGA of 3 GB and a PGA of 2 GB total 5, and the error is added only if 5
        // is strictly greater than the limit, so a total equal to the limit passes.
        boolean isXEHome = DBCAHome.getInstance().isXEEdition();
        logger.log(Level.INFO, "Is Oracle free edition:" + isXEHome);
        if (isXEHome) {
            long freeEditionTCMaxMemorySize = MemoryManagementHelper.FREE_EDITION_TC_MAX_MEMORY_SIZE.getValueInGB();

            logger.log(Level.INFO, "sgaSize:" + (null != sgaSize ? sgaSize.getValue() : null) + ":pgaSize:" +
                (null != pgaSize ? pgaSize.getValue() : null));

            long totalMemory = 0;
            // Only sizes whose value is above zero are added, so a zero size contributes nothing
            // to the total.
            if (null != sgaTargetInMB && sgaTargetInMB.getValue() > 0) {
                totalMemory += sgaTargetInMB.getValueInGB();
            }
            if (null != pgaTargetInMB && pgaTargetInMB.getValue() > 0) {
                totalMemory += pgaTargetInMB.getValueInGB();
            }
            logger.log(Level.INFO,
                "Free edition True Cache instance max memory allowed: " + freeEditionTCMaxMemorySize + "GB");
            if (totalMemory > freeEditionTCMaxMemorySize) {
                logger.log(Level.INFO, "Total (SGA + PGA) memory specified:" + totalMemory +
                    "GB exceeded maximum memory allowed for Oracle Free True Cache instance.");
                // The message carries the raw configured values, which are null for a parameter
                // that is absent.
                statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.FREE_EDITION_TC_MAX_MEMORY_SIZE_ERR,
                    new Object[] { null != sgaSize ? sgaSize.getValue() : null,
                                   null != pgaSize ? pgaSize.getValue() : null }));
            }
        }

        // The generic SGA and PGA checks run on every edition, after the Free edition check, and
        // only for sizes above zero MB.
        if (null != sgaTargetInMB) {
            long sga = sgaTargetInMB.getValueInMB();
            if (sga > 0) {
                statusMessages.addAll(MemoryMgmtCheck.validateSGA(sgaTargetInMB, null));
            }
        }
        if (null != pgaTargetInMB) {
            long pga = pgaTargetInMB.getValueInMB();
            if (pga > 0) {
                statusMessages.addAll(MemoryMgmtCheck.validatePGASize(pgaTargetInMB));
            }
        }
        return statusMessages;
    }

    /**
     *  Check whether TDE Password to access wallet is provided or not based on TDE configuration.
     * @param dbConfigToolSettings
     * @return
     */
    private StatusMessages<ValidationStatusMessage> checkTDEPassword(DBConfigToolSettings dbConfigToolSettings) {

        // A missing source TDE wallet password is reported, but the keystore checks below still
        // run with that null or empty password and may add their own messages.
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

        String tdeWalletPassword = targetDBSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
        if (null == tdeWalletPassword || tdeWalletPassword.isEmpty()) {
            statusMessages.add(new ValidationStatusMessage(AssistantErrorCode.TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR,
                new Object[0]));
        }
        //check password from extracted Blob Location
        String blobFileLocation =
            dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getTrueCacheBlobFromSourceDB();
        if (null != blobFileLocation && !blobFileLocation.isEmpty()) {
            // The blob is unpacked into a temporary directory named from the tc_temp prefix and
            // the session timestamp. The result of mkdir is not checked, so if the directory
            // already exists the extraction writes into it.
            String extractBlobLocation =
                BlobFileUtil.getDefaultBlobLocation("tc_temp",
                                                    ((AssistantConfigDriver)SetupDriver.getInstance()).getSessionTimeStamp());
            logger.log(Level.INFO, "extractBlobLocation = " + extractBlobLocation);
            new File(extractBlobLocation).mkdir();
            try {
                logger.log(Level.INFO,
                           "Extracting ewallet.p12 from " + blobFileLocation + " to " + extractBlobLocation);
                // The password is tested against the wallet extracted from the blob. An
                // AssistantException from either the extraction or the test becomes one message.
                BlobFileUtil.extractBlobFile(blobFileLocation, extractBlobLocation);
                statusMessages.addAll(
                        TDEConfigOperationsValidator.validateKeystorePasswordForWalletLocation(tdeWalletPassword,
                                                                                               extractBlobLocation));
            } catch (AssistantException e) {
                statusMessages.add(new ValidationStatusMessage(e));
            } finally {
                // The finally block removes the temporary directory through FileSystemInfo whether
                // extraction succeeded or failed, so extracted files do not stay after validation.
                if (new File(extractBlobLocation).exists()) {
                    FileSystemInfo.getInstance().deleteDir(extractBlobLocation, true);
                }
            }
        }
        String tdeWalletFileFromSrcDB =
            dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getTdeWalletFromSourceDB();
        // A separately supplied source wallet file is tested with the same password. When both a
        // blob and a wallet file are given, both are checked and each may report.
        if (null != tdeWalletFileFromSrcDB && !tdeWalletFileFromSrcDB.isEmpty()) {
            logger.log(Level.INFO, "Validate tde keysotre for file " + tdeWalletFileFromSrcDB);
            statusMessages.addAll(
                    TDEConfigOperationsValidator.validateKeystorePasswordForWalletLocation(tdeWalletPassword,
                                                                                           tdeWalletFileFromSrcDB));
        }
        return statusMessages;
    }

    /**
     * Get the validation status messages.
     * {@inheritDoc}
     */
    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        // Returns the list that validate fills, not a snapshot of it.
        return validationStatusMessages;
    }

    /**
     * validate true cache instance sid
     * @param sid
     * @param dbConfigSettings
     * @return
     */
    public static StatusMessages<ValidationStatusMessage> validateTrueCacheSIDName(String sid,
                                                                                   DBConfigSettings dbConfigSettings) {
        // Only Free (XE) homes restrict the SID. Any value other than FREE, compared
        // case-insensitively, adds an error naming FREE; other editions get an empty list. sid
        // must not be null, because equalsIgnoreCase is called on it.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        boolean isXEHome = DBCAHome.getInstance().isXEEdition();

        logger.info("Is Free Oracle home:" + isXEHome + ":sid:" + sid);
        if (isXEHome && !sid.equalsIgnoreCase("FREE")) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.FREE_TC_INSTANCE_INVALID_SID_ERR,
                new Object[] { "FREE" }));
        }
        return messages;
    }

    /**
     * validate true cache instance dbUniqueName
     *
     * @param dbUniqueName
     * @return
     */
    public static StatusMessages<ValidationStatusMessage> validateTrueCacheDBUniqueName(String dbUniqueName) {
        // The rule is the reverse of the SID rule: on a Free home the DB unique name must not be
        // FREE in any letter case. For example, free and Free both add the error, while a null
        // name adds nothing.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        boolean isXEHome = DBCAHome.getInstance().isXEEdition();

        logger.info("Is Free Oracle home:" + isXEHome + ": and dbUniqueName:" + dbUniqueName);
        if (isXEHome && null != dbUniqueName && dbUniqueName.equalsIgnoreCase("FREE")) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.FREE_TC_INSTANCE_INVALID_DBUNIQUENAME_ERR,
                                                     new Object[] { "FREE" }));
        }
        return messages;
    }

    /**
     * Validates Oracle home user password for windows platform
     * @param dbConfigToolSettings
     * @return
     */
    public static StatusMessages<ValidationStatusMessage>
        validateOracleHomePassword(DBConfigToolSettings dbConfigToolSettings) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String oracleHomePassword = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
        String oracleHome = DBCAHome.getInstance().getHome();
        try {
            // On any platform other than Windows, the method returns an empty list before querying
            // Windows security. On Windows, credentials are checked only when the home requires a
            // service user password.
            boolean isWindows = PlatformInfo.getInstance().isWindows();
            if (!isWindows) {
                logger.log(Level.INFO, "Platform is not Windows, skiping Oracle home password validation.");
                return messages;
            }
            boolean isWinServiceUserPasswdReqd =
                WindowsSecurityInfo.getInstance().isServiceUserPasswordRequired(oracleHome);
            if (isWinServiceUserPasswdReqd) {

                boolean isPasswordCorrect =
                    WindowsSecurityInfo.getInstance().checkServiceUserCredentials(oracleHome, oracleHomePassword);
                if (!isPasswordCorrect) {
                    logger.log(Level.WARNING, "Windows Oracle home password is not correct");
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.WINDOWS_ORACLE_HOME_PASSWORD_INCORRECT_ERR,
                        new Object[0]));
                }
            }
        } catch (AssistantException e) {
            // An AssistantException from either Windows query becomes one message, and the
            // password is not checked further.
            logger.log(Level.SEVERE,
                "Unable to check Oracle home password provided in Windows platform " + e.getMessage());
            messages.add(new ValidationStatusMessage(e));
        }

        return messages;
    }

    /**
     * *Validating primary Oracle home edition in case primary database is running on DB FREE edition
     * @param dbConfigToolSettings
     * @return
     */
    private StatusMessages<ValidationStatusMessage>
        validatePrimaryOracleHome(DBConfigToolSettings dbConfigToolSettings) {

        logger.log(Level.INFO, "Inside validatePrimaryOracleHome ");
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();

        // Get source database settings
        DBSettings sourceDB = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
        String connString = sourceDB.getSourceDB();
        String sysUserName = sourceDB.getSysDBAUserName();
        // The SYSDBA user password is preferred; the SYS password is used only when that one is
        // null or empty.
        String sysUserPassword = sourceDB.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        if (null == sysUserPassword || sysUserPassword.isEmpty()) {
            sysUserPassword = sourceDB.getPassword(PasswordType.SYS_PASSWORD);
        }
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName, sysUserPassword);
        String primaryOHEdition = null;

        logger.log(Level.INFO, "Connect string: " + connString);

        // If DBInfoFactory returns null, the edition check is skipped and no message is added.
        if (null != dbInfo) {
            String[] editionQueryResult = null;
            try {
                // A failed query adds UNABLE_TO_GET_OH_EDITION_ERR and leaves the result null, so
                // the comparison below is skipped.
                editionQueryResult = dbInfo.executeQuery("select edition from v$instance");
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Error while getting primary Oracle home edition." + e.getMessage());
                statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_GET_OH_EDITION_ERR,
                                                               new Object[] { e }));
            }
            if (null != editionQueryResult && editionQueryResult.length > 0) {
                // Only the first value returned by the query is used as the source edition.
                primaryOHEdition = editionQueryResult[0];
                logger.log(Level.INFO, "Primary OH edition is: " + primaryOHEdition);
                // The rule applies in one direction only. A source that reports FREE requires a
                // Free local home, and a mismatch is reported with the local home's edition. A
                // source of any other edition imposes nothing here. For example, a FREE source
                // with a non-XE local home gives PRIMARY_DB_EDITION_NOT_COMPATIBLE_ERR.
                if (null != primaryOHEdition && !primaryOHEdition.isEmpty() &&
                    primaryOHEdition.equalsIgnoreCase("FREE")) {
                    // Get the target DB Oracle edition
                    /*verify target database oracle home edition matches primary database edition*/
                    boolean isXEHome = DBCAHome.getInstance().isXEEdition();
                    logger.log(Level.INFO,
                               "Is Oracle home " + DBCAHome.getInstance().getHome() + " FREE edition: " + isXEHome);
                    if (!isXEHome) {
                        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_EDITION_NOT_COMPATIBLE_ERR,
                                                                       new Object[] { DBCAHome.getInstance().getOracleHomeEdition() }));
                    }

                }
            }

        }

        return statusMessages;
    }

}
