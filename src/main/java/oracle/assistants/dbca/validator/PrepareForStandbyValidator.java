/*
 * Checks that a source database and the requested standby settings are ready for preparing a
 * standby, and collects each problem as a status message instead of stopping at the first one.
 * validate opens one DBInfo connection to the source database, runs a fixed sequence of checks,
 * and closes the connection in a finally block. Most checks can be switched off through a system
 * property, and a few through ConfigPreferenceSettings. The collected messages are kept in a field
 * that getValidationStatusMessages returns, so validate must run before that getter.
 * checkAliasExists, validateStandbyDbExists, validateInitParams and validatePrimaryIPAddress are
 * public so other flows can reuse them.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.common.validator.ListenerValidationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * Implements the CompositeValidator contract: the flow calls validate, and then reads the outcome
 * from getValidationStatusMessages rather than from an exception. Only a ValidationException
 * escaping from the tnsnames check leaves validate as an exception.
 */
public class PrepareForStandbyValidator implements CompositeValidator {
    /**
     * Holds the messages of the most recent validate call only, because validate clears it first.
     * The getter returns this same object, so a second validate call empties what an earlier
     * caller is still holding.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<>();
    private static Logger logger = Logger.getLogger(PrepareForStandbyValidator.class.getName());
    /**
     * Compared case-insensitively with the flashback_on column of v$database, so "yes" and "YES"
     * both count as enabled.
     */
    private static final String flashbackOnStatus = "YES";
    /**
     * Application-wide resource bundle, used here only to look up the display label for the
     * database unique name in error messages.
     */
    private Resource resource = Application.getInstance().getDefaultResource();
    /**
     * Resource key for that label; when the key has no entry, the lookup falls back to the literal
     * "Database Unique Name".
     */
    private static final String DB_UNIQUE_NAME = "DB_UNIQUE_NAME";

    // Skips TNS Alias entry in tnsnames.ora file validation
    private static final String skipTnsnamesOraFileCheck = "oracle.assistants.dbca.validate.skipTnsnamesOraFile";

    // Skips Log archive config parameter validation
    private static final String skipLogArchiveConfigCheck = "oracle.assistants.dbca.validate.skipLogArchiveConfig";

    // Skips primary and standby name uniqueness check
    private static final String skipPrimaryStandbyDbUniqueNameCheck = "oracle.assistants.dbca.validate.skipPrimaryStandbyDbUniqueName";

    // Skips data guard consistency check
    private static final String skipDGConsistencyCheck = "oracle.assistants.dbca.validate.skipDGConsistency";

    // Skips standby database name existence check
    private static final String skipStandbyDbExistenceCheck = "oracle.assistants.dbca.validate.skipStandbyDbExistence";

    // Skips primary database open mode check
    private static final String skipPrimaryDbOpenModeCheck = "oracle.assistants.dbca.validate.skipPrimaryDbOpenMode";

    // Skips standby database name check
    private static final String skipStandbyDbNameCheck = "oracle.assistants.dbca.validate.skipStandbyDbName";

    // Skips standby database domain check
    private static final String skipStandbyDbDomainCheck = "oracle.assistants.dbca.validate.skipStandbyDbDomain";

    // Skips standby database service name check
    private static final String skipStandbyDbServiceNameCheck = "oracle.assistants.dbca.validate.skipStandbyDbServiceName";

    // Skips Blob file existence check
    private static final String skipBlobFileExistenceCheck = "oracle.assistants.dbca.validate.skipBlobFileExistence";

    // Skips primary database connectivity check
    private static final String skipPrimaryDbConnectionCheck = "oracle.assistants.dbca.validate.skipPrimaryDbConnection";
    
    // Skips TDE keystore password check
    private static final String skipTdeCheck = "oracle.assistants.dbca.validate.skipTde";

    // Skips primary database refreshable PDBs check 
    private static final String skipRefreshablePDBExistenceCheck = "oracle.assistants.dbca.validate.skipRefreshablePDBExistence";

    // Skips primary database Init param check
    private static final String skipInitParamCheck = "oracle.assistants.dbca.validate.skipInitParam";

    // Skips primary database role check
    private static final String skipDatabaseRole = "oracle.assistants.dbca.validate.skipDatabaseRole";

    /**
     * Runs the checks in a fixed order, appending each check's messages to errorMessages. Beans
     * are read from the flow context once and passed down to the helpers.
     */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException
    {
        // Emptying the list first keeps messages from an earlier run out of this run's result.
        errorMessages.clear();
        logger.log(Level.INFO, "Inside PrepareForStandbyValidator");
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class); 
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        String blobFilePath = duplicateDBSettings.getBlobFilePath();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String sourceDB = dbSettings.getSourceDB();
        // Declared outside the try so the finally block can close the connection whether the
        // checks finish, add a message or throw.
        DBInfo dbInfo = null;
        try {
            // A null connect string makes getDBInfo connect by the source database name from
            // dbSettings, using the SYS DBA credentials.
            dbInfo = getDBInfo(dbSettings, null);

            // Any AssistantException thrown by a check is turned into one message, and every check
            // after it is skipped. A ValidationException is not caught here, so it leaves
            // validate, but only after the finally block has closed the connection.
            try {
                // A missing config type counts as single instance. Every type other than SI is
                // treated as clustered, and that enables the SCAN checks below.
                boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);

                // Has no skip property, so the edition check runs on every call.
                errorMessages.addAll(validateOracleHomeEdition());
                String primaryEnvironment = "primary";
                // Checks the format of the primary connect-string addresses, labelled "primary"
                // for any message. Nothing from this call is added to errorMessages.
                ScanUtil.validateScanIPFormat(duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringIPAddresses(),
                        primaryEnvironment, isRAC);
                // Has no skip property. OMF must be in use on the primary, and the message names
                // the primary's DB unique name.
                errorMessages.addAll(validateUseOMF(dbInfo, dbSettings.getDBUniqueName()));
                // Boolean.getBoolean is true only when the system property exists and equals
                // "true" in any letter case. An unset property or any other value leaves the check
                // enabled, and every skip flag in this method reads its property the same way.
                if (!Boolean.getBoolean(skipDatabaseRole)) {
                    errorMessages.addAll(validateDBRole(dbInfo, dbSettings.getDBUniqueName()));
                }

                // The SCAN registration, listener and port checks apply only to a clustered
                // primary.
                if (isRAC) {
                    // Registration is verified only when the user explicitly passed
                    // primaryScanName on the command line or in a response file. A defaulted SCAN
                    // name is not checked here.
                    if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("primaryScanName")
                            && !Boolean.getBoolean("oracle.assistants.dbca.validate.skipScanIpRegistered")) {
                        errorMessages.addAll(ScanUtil.validateScanIPRegistered(duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringIPAddresses(), false));
                    }
                    // The listener check always runs for a cluster unless skipped, and is told
                    // whether the SCAN name came from the user, so it can treat a defaulted name
                    // differently.
                    if (!Boolean.getBoolean("oracle.assistants.dbca.validate.skipScanListener")) {
                        boolean userProvidedScanName = AssistantApplicationHelper.isArgPassedFromCmdOrRsp("primaryScanName");
                        errorMessages.addAll(ScanUtil.validateScanListener(duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringIPAddresses(), false, userProvidedScanName));
                    }
                    // The port is checked only when primaryScanPort was given explicitly. A
                    // default port is never probed here.
                    if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("primaryScanPort") && 
                          !Boolean.getBoolean("oracle.assistants.dbca.validate.skipScanListenerPort")) {
                        errorMessages.addAll(ScanUtil.validateScanPort(duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringIPAddresses(),
                                    duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringPortNumber(), false));
                    }
                }

                // Compares the unique names taken from the two TNS alias settings, not the unique
                // name stored in dbSettings.
                if (!Boolean.getBoolean(skipPrimaryStandbyDbUniqueNameCheck)) {
                    errorMessages.addAll(
                            validatePrimaryAndStandbyDbUniqueNames(duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringDBUniqueName(),
                                    duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringDBUniqueName()));
                }
                // Looks up existing standbys through the primary's Data Guard configuration, over
                // the open dbInfo connection.
                if (!Boolean.getBoolean(skipStandbyDbExistenceCheck)) {
                    errorMessages.addAll(validateStandbyDbExists(duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringDBUniqueName(), dbInfo));
                }

                // Requires the primary to be open READ WRITE, and reports an open mode that cannot
                // be read as its own error.
                if (!Boolean.getBoolean(skipPrimaryDbOpenModeCheck)) {
                    errorMessages.addAll(validatePrimaryDbOpenMode(dbInfo));
                }
                
                // Needs the TDE wallet fields of dbSettings, which describe the primary.
                if (!Boolean.getBoolean(skipTdeCheck)) {
                    errorMessages.addAll(validateTdePassword(dbSettings));
                }

                // Both the standby and the primary aliases are checked against the same
                // tnsnames.ora location. A ValidationException from this call ends validate.
                if (!Boolean.getBoolean(skipTnsnamesOraFileCheck)) {
                    errorMessages.addAll(validateTnsNamesFile(
                        dbConfigSettings.getDgConfigSettings().getTnsAliasFilePath(),
                        duplicateDBSettings.getStandbyTNSAliasSettings(),
                        duplicateDBSettings.getPrimaryTNSAliasSettings(),
                        dbSettings));
                }
                // The helper trims and indexes the name, so it expects a non-null standby unique
                // name.
                if (!Boolean.getBoolean(skipStandbyDbNameCheck)) {
                    errorMessages.addAll(validateStandbyDBUniqueName(
                        duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringDBUniqueName()));
                }

                // A null or empty domain is accepted without a message, since the helper skips it.
                if (!Boolean.getBoolean(skipStandbyDbDomainCheck)) {
                    String standbyDomain = duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringDBDomain();
                    errorMessages.addAll(validateStandbyDBDomain(standbyDomain));
                }

                // The service name is validated only when standbyServiceName was passed
                // explicitly, so a derived default is not rechecked.
                if (!Boolean.getBoolean(skipStandbyDbServiceNameCheck) && AssistantApplicationHelper.isArgPassedFromCmdOrRsp("standbyServiceName")) {
                    String standbyDBServiceName = duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringServiceName();
                    errorMessages.addAll(validateStandbyServiceName(standbyDBServiceName));
                }
                
                // The trailing arguments are fixed values for this flow: the flag after isRAC is
                // true, the next is false, and the last two are empty strings.
                if (!Boolean.getBoolean("oracle.assistants.dbca.validate.skipDBIP")) {
                    // validate connectivity to standby m/c available IP addresses on listener port
                    errorMessages.addAll(ScanUtil.validateIPAddressesConnectivity(
                        duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringIPAddresses(),
                        duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringPortNumber(),
                        isRAC, true, false, "", ""));
                }
                // The blob check runs only when a blob path was configured at all.
                if (null != blobFilePath && !blobFilePath.isEmpty() && !Boolean.getBoolean(skipBlobFileExistenceCheck)) {
                    errorMessages.addAll(validateBlobFileExists(blobFilePath));
                }
                // Tries every primary address with the SYS DBA password, and fails only when no
                // address accepts the connection.
                if (!Boolean.getBoolean(skipPrimaryDbConnectionCheck)) {
                    errorMessages.addAll(validatePrimaryDBConnectivity(dbSettings,
                            duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringIPAddresses(),
                            duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringDBUniqueName(),
                            duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringPortNumber(),
                            duplicateDBSettings.getPrimaryTNSAliasSettings().getConnectStringServiceName()));
                }

                // If standby is SI then SID is mandatory
                DBConfigType standbyDBConfigType = duplicateDBSettings.getStandbyDBConfigType();
                // The SID check is keyed on the standby's config type, not the primary's. A SID
                // that is null, empty or only whitespace is rejected.
                if (DBConfigType.SI.equals(standbyDBConfigType)) {
                    String standbyDBSID = duplicateDBSettings.getSid();
                    if (standbyDBSID == null || standbyDBSID.trim().isEmpty()) {
                        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_SID_REQUIRED_FOR_SI_ERR));
                    }
                }
                // Applies whenever standbyHostName was passed, whatever the standby config type
                // is.
                errorMessages.addAll(validateSIStandby(duplicateDBSettings.getStandbyTNSAliasSettings().getHostNameDbInstanceMappings(),
                        duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringIPAddresses(),
                        duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringDBUniqueName()));

                // These three checks are skipped through ConfigPreferenceSettings rather than
                // system properties, and the skip is logged so it shows up in the trace.
                if (configPreferenceSettings.isSkipArchiveLogModeValidation()) {
                    logger.log(Level.INFO, "Skipping archive log mode validation.");
                } else {
                    errorMessages.addAll(validateArchiveLogMode(dbInfo, sourceDB));
                }

                if (configPreferenceSettings.isSkipFlashbackValidation()) {
                    logger.log(Level.INFO, "Skipping flashback validation.");
                } else {
                    // false labels the flashback error message as concerning the "primary"
                    // database.
                    errorMessages.addAll(validateFlashbackEnabled(dbInfo, false));
                }

                if (configPreferenceSettings.isSkipForceLoggingValidation()) {
                    logger.log(Level.INFO, "Skipping force logging validation.");                    
                } else {
                    // Passes false in the same flag position as the flashback check above.
                    errorMessages.addAll(SourceDatabaseValidator.validateIsSourceForceLoggingEnabled(dbInfo, false));
                }
                // Only db_recovery_file_dest is checked, and it is read from the settings' init
                // parameter collection, not queried from the running database.
                if (!Boolean.getBoolean(skipInitParamCheck)) {
                    // 1. Validate DB recovery file dest
                    errorMessages.addAll(validateInitParams(dbSettings, "db_recovery_file_dest"));
                }

                if (!Boolean.getBoolean(skipLogArchiveConfigCheck)) {
                }

                // Any refreshable PDB on the primary blocks the operation, and a single error
                // names the source database.
                if (!Boolean.getBoolean(skipRefreshablePDBExistenceCheck)) {
                    errorMessages.addAll(validateRefreshablePDBExistence(dbInfo, sourceDB));
                }

                // Check if user has to register listener or listener already registered.
                boolean isHARegistrationRequired = dbConfigToolSettings.getDbConfigSettings().isHaRegistrationRequired();
                // The listener must be validated only for a single-instance primary when HA
                // registration is not required. Clustered primaries and HA-registered ones skip
                // it.
                if (dbSettings.getDbConfigType() == DBConfigType.SI && !isHARegistrationRequired) {
                    errorMessages.addAll(validateExistingListener(dbConfigToolSettings, duplicateDBSettings, dbSettings.getDBUniqueName()));
                }
            } catch (AssistantException ae) {
                // The full exception goes to the log, while the user sees one message built from
                // it.
                logger.log(Level.SEVERE, "Error while performing DG specific validations.", ae);
                errorMessages.add(new ValidationStatusMessage(ae));
            }
        } finally {
            // dbInfo stays null when getDBInfo itself threw, so the close is guarded.
            if (null != dbInfo) {
                dbInfo.closeSQLConnection();
            }
        }
    }

    /*
     * Validates that the oracle home is enterprise edition
     */
    private StatusMessages<ValidationStatusMessage> validateOracleHomeEdition() throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "Validating oracle home edition.");
        // Builds an OracleHome for the DBCA home. A home without an Enterprise Edition license
        // yields exactly one error and no other result.
        OracleHome oracleHome = new OracleHome(DBCAHome.getInstance().getHome());
        if (!oracleHome.hasEELicense()) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_OPERATION_NOT_SUPPORTED_IN_DBHOME_EDITION_ERR));
        }
        return messages;
    }

    /*
     * Validates usage of OMF
     */
    private StatusMessages<ValidationStatusMessage> validateUseOMF(DBInfo dbInfo, String dbname) throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "Validating use of OMF.");
        // isUseOMF may query the database and throw AssistantException, which validate turns into
        // a single message and then stops.
        if (!dbInfo.isUseOMF()) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.OMF_NOT_CONFIGURED_IN_DB_ERR, dbname));
        }
        return messages;
    }

    /*
     * Validates primary database role
     */
    private StatusMessages<ValidationStatusMessage> validateDBRole(DBInfo dbInfo, String dbUniquename) throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "Validating primary db role.");

        // A database that reports itself as a standby fails, because this operation must start
        // from the primary. The message carries the unique name the caller passed.
        if (dbInfo.isStandbyDatabase()) {
            logger.log(Level.SEVERE, "Database is not in primary role");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_IN_PRIMARY_ROLE_ERR, dbUniquename));
        }
        return messages;
    }

    /*
     * Validates that the given init parameter is set
     */
    public static StatusMessages<ValidationStatusMessage> validateInitParams(DBSettings dbSettings, String initParamName) {
        // Public and static so other validators can reuse it for any parameter name. A missing
        // parameter, a null value and an empty string all give the same error, which names the
        // parameter and the DB unique name. A value of only spaces passes, because it is not
        // empty.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "Validating primary db init params.");
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbRecoveryParamSettings =  initParamCollection.getInitParam(initParamName);
       if (null == dbRecoveryParamSettings || null == dbRecoveryParamSettings.getValue()
           || dbRecoveryParamSettings.getValue().isEmpty()) {
            logger.log(Level.SEVERE, "Init parameter " +  initParamName + " is not set.");
            messages.add(new ValidationStatusMessage(AssistantErrorCode.INIT_PARAM_NOT_SET_ON_PRIMARY_ERR,
                initParamName, dbSettings.getDBUniqueName()));
        }
        return messages;
    }

    /*
     * Validates Log archive config parameter should not match primary db unique name and std db uniq name.
     */
    private StatusMessages<ValidationStatusMessage> validateLAC(DBInfo dbInfo, String primaryDbUniqName, String standbyDbUniqName)
        throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages =  new StatusMessages<>();
        logger.log(Level.INFO, "Validating log_archve_config");

        String[] result = dbInfo.executeQuery("select value from v$parameter where name='log_archive_config'");
        if (null != result && result.length > 0) {
            String value = result[0].toUpperCase();
            logger.log(Level.INFO, "Validating LAC. Result = " + value);
            if (value.startsWith("DG_CONFIG=")) {
                value = value.replaceAll("\\(", "");
                value = value.replaceAll("\\)", "");
                String[]  splitted =  value.split(",");

                if (null != splitted && splitted.length > 0) {
                    /* if we find primary/standby db unique name */
                    for (String dbUniqName : splitted) {
                        if (dbUniqName.equalsIgnoreCase(primaryDbUniqName) || dbUniqName.equalsIgnoreCase(standbyDbUniqName)) {
                            logger.log(Level.WARNING, "Entries in log_archive_config matches primary, standby DB Unqiue Names.");
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.LOG_ARCHIVE_CONFIG_MATCHES_WARN));
                            return messages;
                        }
                    }
                }
            }
        } else {
            logger.log(Level.INFO, "Empty result.");
        }
        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validateStandbyServiceName(String standbyDBServiceName)
    {
        // A null or empty service name produces no messages. Otherwise the format check and the
        // length check both run, so a name can collect two errors. null is passed as the second
        // argument of each.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (null != standbyDBServiceName && !standbyDBServiceName.isEmpty()) {
            PDBServiceValidator serviceValidator = new PDBServiceValidator();
            messages.addAll(serviceValidator.validateDBServiceName(standbyDBServiceName, null));
            messages.addAll(serviceValidator.validateDBServiceNameLength(standbyDBServiceName, null));
        }
        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validateStandbyDBDomain(String standbyDomain)
    { 
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        // A null or empty domain is accepted as "no domain".
        if (null != standbyDomain && !standbyDomain.isEmpty()) {
            DBIdentificationValidator dbIdentificationValidator = new DBIdentificationValidator();
            try {
                logger.log(Level.INFO, "Validating standby db domain:" + standbyDomain);
                // getDbDomainError signals an invalid domain by throwing. The catch turns the
                // exception into a message, so the caller always gets a list back.
                dbIdentificationValidator.getDbDomainError(standbyDomain);
            } catch (ValidationException ve) {
                messages.add(new ValidationStatusMessage(ve));
            }
        }
        return messages;
    }
    
    private StatusMessages<ValidationStatusMessage> validateDGConfigState(DBSettings dbSettings, DBInfo dbInfo)
        throws AssistantException {
        logger.log(Level.INFO, "Validating data guard consistency");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        DataGuardInfo dataGuardInfo = new DataGuardInfo(dbInfo);
        boolean isDGBrokerStarted = isDGBrokerStarted(dbSettings);
        boolean isDGBrokerConfigFile1Set = false;
        boolean isDGBrokerConfigFile2Set = false;
        try {
            isDGBrokerConfigFile1Set = isDGBrokerConfigFileExists(dbSettings, "dg_broker_config_file1");
            isDGBrokerConfigFile2Set = isDGBrokerConfigFileExists(dbSettings, "dg_broker_config_file2");
        } catch (SQLFatalErrorException | InterruptedException sfe) {
            logger.log(Level.SEVERE, "Exception while trying to validate data guard consistency");
            errorMessages.add(new ValidationStatusMessage(sfe));
        }
        if (dataGuardInfo.isDataGuardEnabled()) {
            boolean isDGConfigurationStatus = isDGConfigurationStatusSuccess(dbInfo);
            if (isDGBrokerStarted && isDGBrokerConfigFile1Set && isDGBrokerConfigFile2Set && isDGConfigurationStatus) {
                logger.log(Level.INFO, "DataGuard configuration is in good standing, proceeding...");
            } else {
                logger.log(Level.SEVERE, "DataGuard configuration is not in good state.");
                if (!isDGBrokerStarted) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_BROKER_IS_DISABLED_ERR,
                            "dg_broker_start", dbSettings.getDBUniqueName()));
                }
                if (!isDGBrokerConfigFile1Set) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_BROKER_CONFIG_FILE_IS_NOT_PRESENT_ERR,
                            "dg_broker_config_file1"));
                }
                if (!isDGBrokerConfigFile2Set) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_BROKER_CONFIG_FILE_IS_NOT_PRESENT_ERR,
                            "dg_broker_config_file2"));
                }
                if (!isDGConfigurationStatus) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_CONFIGURATION_STATUS_IS_NOT_SUCCESS_ERR));
                }
            }
        } else {
            if (isDGBrokerStarted || isDGBrokerConfigFile1Set || isDGBrokerConfigFile2Set) {
                logger.log(Level.SEVERE, "DataGuard configuration is not clear to proceed with new configuration.");
                if (isDGBrokerStarted) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_BROKER_IS_ENABLED_ERR,
                            "dg_broker_start", dbSettings.getDBUniqueName()));
                }
                if (isDGBrokerConfigFile1Set) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_BROKER_CONFIG_FILE_IS_PRESENT_ERR,
                            "dg_broker_config_file1"));
                }
                if (isDGBrokerConfigFile2Set) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_BROKER_CONFIG_FILE_IS_PRESENT_ERR,
                            "dg_broker_config_file2"));
                }
            } else {
                logger.log(Level.INFO, "DataGuard is clear for configuration, proceeding...");
            }
        }
        return messages;
    }

    private boolean isDGBrokerStarted(DBSettings dbSettings) {
        boolean isDGBrokerStart = false;
        InitParamSettings dgBrokerStartInitParam = dbSettings.getInitParamCollection()
                .getInitParam("dg_broker_start");
        if (dgBrokerStartInitParam != null && dgBrokerStartInitParam.isInclude() &&
                dgBrokerStartInitParam.getValue() != null &&
                !dgBrokerStartInitParam.getValue().isEmpty() &&
                dgBrokerStartInitParam.getValue().equalsIgnoreCase("TRUE")) {
            logger.log(Level.INFO, "DG Broker Start init param is set to true");
            isDGBrokerStart = true;
        }
        return isDGBrokerStart;
    }

    private boolean isDGBrokerConfigFileExists(DBSettings dbSettings, String dgBrokerConfigFile)
            throws SQLFatalErrorException, InterruptedException {
        boolean isDGBrokerConfigFileExists = false;
        InitParamSettings dgBrokerConfigFileInitParam = dbSettings.getInitParamCollection()
                .getInitParam(dgBrokerConfigFile);
        if (dgBrokerConfigFileInitParam != null) {
            String paramValue = dgBrokerConfigFileInitParam.getValue();
            if (paramValue != null && !paramValue.isEmpty()) {
                logger.log(Level.INFO, "Checking file existence of: " + paramValue);
                isDGBrokerConfigFileExists = DBStorageLocationHelper.isFileExists(paramValue);
            }
        }
        return isDGBrokerConfigFileExists;
    }

    private boolean isDGConfigurationStatusSuccess(DBInfo dbInfo) {
        boolean isDGConfigurationStatusSuccess = false;
        DataGuardInfo dataGuardInfo = new DataGuardInfo(dbInfo);
        String dgConfigurationStatus = null;
        try {
            dgConfigurationStatus = dataGuardInfo.getDGConfigurationStatus();
        } catch (AssistantException | ExecutionException ae) {
            logger.log(Level.SEVERE, "Error while checking DG configuration status: ", ae.getMessage());
        }
        if (dgConfigurationStatus != null && dgConfigurationStatus.equalsIgnoreCase("success")) {
            isDGConfigurationStatusSuccess = true;
        }
        return isDGConfigurationStatusSuccess;
    }

    public static StatusMessages<ValidationStatusMessage> validateStandbyDbExists(String standbyDBUniqueName,
                                                                                 DBInfo dbInfo)
    {
        // Public and static for reuse. The check needs a non-empty unique name and a connection;
        // without either it returns an empty list.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (null != standbyDBUniqueName && !standbyDBUniqueName.isEmpty() && null != dbInfo) {
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            try {
                // Outside Data Guard there is no configuration to hold a standby, so there is
                // nothing to compare and no message.
                if (dgInfo.isDataGuardEnabled()) {
                    // The broker must be reachable before the standby list can be read. The
                    // AssistantException thrown here is caught by the catch below in this same
                    // method, so it becomes the "unable to validate" warning rather than escaping.
                    if (!dgInfo.isDataGuardBrokerAvailable(20, 10)) {
                        throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR,
                                "dg_broker_start");
                    }
                    List<String> existingStandbyDbs = dgInfo.getStandbyDatabases();

                    if (null != existingStandbyDbs && !existingStandbyDbs.isEmpty()) {
                        // Matching ignores case: an existing standby "STBY1" blocks a requested
                        // name "stby1".
                        if (existingStandbyDbs.stream().anyMatch(standbyDBUniqueName::equalsIgnoreCase)) {
                            logger.log(Level.SEVERE, "Standby database with db uniqiename '" + standbyDBUniqueName + "' already exists.");
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_DB_EXISTS_ERR, standbyDBUniqueName));
                        } else {
                            logger.log(Level.INFO, "Standby database with db uniqiename '" + standbyDBUniqueName + "' doesn't exist.");
                        }
                    }
                } else {
                    logger.log(Level.INFO, "Non dataguard environment.");
                }
            } catch (AssistantException | ExecutionException e) {
                logger.log(Level.SEVERE, "Error while getting existing standby database details.", e);
                // A failed lookup is reported as a warning rather than an error, so the standby's
                // existence is left unconfirmed instead of being treated as a conflict.
                messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VALIDATE_EXISTENCE_OF_STANDBY_WITH_SAME_DBUNIQUENAME_WARN,
                        standbyDBUniqueName, e));
            }
        }
        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validatePrimaryAndStandbyDbUniqueNames(String primaryDBUniqueName,
                                                                                           String standbyDBUniqueName)
    {
        // Both names are trimmed and compared ignoring case, so " Boston " and "boston" collide.
        // If either name is null or empty, no comparison is made. The message shows the standby
        // name untrimmed.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "Validating primary and standby db unique names. Primary db unique name:" + primaryDBUniqueName + ", Standby db unique name:" + standbyDBUniqueName);
        if (null != primaryDBUniqueName && null != standbyDBUniqueName && !primaryDBUniqueName.isEmpty() && !standbyDBUniqueName.isEmpty()) {
            if (primaryDBUniqueName.trim().equalsIgnoreCase(standbyDBUniqueName.trim())) {
                logger.log(Level.SEVERE, "Primary and standby database uniquename are same.");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_AND_STANDBY_DB_UNIQUENAME_SAME_ERR, standbyDBUniqueName));
            }
        }
        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validateBlobFileExists(String blobFilePath)
    {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        // Only an existing regular file whose path ends with ".tar" is reported. A directory, a
        // missing file or another extension passes, so the blob can be written to that path later.
        File file = new File(blobFilePath);
        if (blobFilePath.endsWith(".tar") && file.exists() && file.isFile()) {
            logger.log(Level.SEVERE, blobFilePath + " already exists.");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.FILE_ALREADY_EXISTS_ERR, blobFilePath));
        }
        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validatePrimaryDBConnectivity(DBSettings dbSettings,
                                                                                 List<String> connectStringIPAddresses, String dbName, int port, String serviceName)
    {
        // Copies the address list, so the removals made by validatePrimaryIPAddress do not change
        // the TNS alias settings. An error is added only when every address failed. For example,
        // with two addresses and one failure, one address survives and no message is produced. The
        // message lists all failed connect strings, joined by ", ".
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        List<String> primaryIps = new ArrayList<>(connectStringIPAddresses);
        List<String> failedConnectStrings = validatePrimaryIPAddress(dbSettings, primaryIps, dbName, port, serviceName);
        if (primaryIps.isEmpty()) {
            logger.log(Level.SEVERE, "None of the primary IP addresses specified are reachable using connect string and password.");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, dbName,
                    String.join(", ", failedConnectStrings), "primary"));
        }
        return messages;
    }

    public List<String> validatePrimaryIPAddress(DBSettings dbSettings, List<String> primaryIps, String dbName, int port, String serviceName)
    {
        // Removes each failing address from primaryIps in place, so afterwards the list holds only
        // reachable addresses, and returns the failed connect strings. A ListIterator is used
        // because removing from a list during a for-each loop throws
        // ConcurrentModificationException.
        ListIterator<String> listIter = primaryIps.listIterator();
        String sysUserName = dbSettings.getSysDBAUserName();
        // Every attempt uses the same SYS DBA user and password from dbSettings.
        String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        List<String> failedConnectStrings = new ArrayList<>();
        while(listIter.hasNext())
        {
            String primaryIp = listIter.next();
            // put IPv6 address string in brackets before using it in connect string
            if (IPAddressUtil.isIPAddressString(primaryIp) && IPAddressUtil.isIPv6AddressString(primaryIp)
                && !primaryIp.startsWith("[") && !primaryIp.endsWith("]")) {
                primaryIp = "[" + primaryIp + "]";
            }
            String connectString = primaryIp + ":" + port + "/" + serviceName;
            logger.log(Level.INFO, "Connect string:" + connectString);

            // Any returned message counts as a failed connection. Only an empty result means the
            // address is reachable.
            if (DBSelectionValidator.validateConnection(DBOperationType.CONFIGURE_DATABASE, connectString, sysUserName, sysUserPassword).size () > 0) {
                logger.log(Level.WARNING, "Unable to connect to primay database using connect string :" + connectString + " and specified password.");
                failedConnectStrings.add(connectString);
                listIter.remove();
            } else {
                logger.log(Level.INFO, "Primary " + primaryIp + " is reachable via connect string :" + connectString);
            }
        }
        return failedConnectStrings;
    }
    
    private StatusMessages<ValidationStatusMessage> validateSIStandby(Map<String, String> hostNameDbInstanceMappings,
                                                                      List<String> connectStringIPAddresses,
                                                                      String dbName)
    {
        // Only the explicit standbyHostName argument triggers this check. If a
        // hostname-to-instance map is also present and non-empty, that combination is rejected.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("standbyHostName")) {
            if (null != hostNameDbInstanceMappings && hostNameDbInstanceMappings.size() > 0) {
                logger.log(Level.SEVERE, "For SI standby database, hostname:instance map argument is not supported.");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.SI_STANDBY_DATABASE_UNSUPPORTED_ARGUMENT_ERR));
            }
        }
        return messages;
    }
    private StatusMessages<ValidationStatusMessage> validateTnsNamesFile(String dgTNSNamesoraFilePath,
                                                                        TNSAliasSettings standbyTnsAliasSettings,
                                                                        TNSAliasSettings primaryTnsAliasSettings,
                                                                        DBSettings dbSettings)
                                                                throws AssistantException, ValidationException {
        // Collects problems with the tnsnames.ora location, and with existing alias entries in it,
        // for both the standby and the primary.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "'tnsnames.ora' file path specified : " + dgTNSNamesoraFilePath);
        // An ASM or ExaScale location is rejected outright, and the alias checks are skipped,
        // because the file there cannot be handled as an ordinary file.
        if (null != dgTNSNamesoraFilePath && (ASMUtils.isASMPath(dgTNSNamesoraFilePath)
             || DBStorageLocationHelper.isExaScalePath(dgTNSNamesoraFilePath))) {
            logger.log(Level.SEVERE, "Non-filesystem location.");
            messages.add(new ValidationStatusMessage(AssistantErrorCode.UNSUPPORTED_FILE_LOCATION_ERR, dgTNSNamesoraFilePath));
        } else {
            Path tnsFilePath = null;
            // A path ending in the separator plus "tnsnames.ora" is taken as the file itself. Any
            // other value is taken as a directory, so "/u01/net" leads to "/u01/net/tnsnames.ora".
            if (null != dgTNSNamesoraFilePath && dgTNSNamesoraFilePath.endsWith(File.separator + "tnsnames.ora")) {
                Path path = Paths.get(dgTNSNamesoraFilePath);
                validateFileWritePermission(messages, path, standbyTnsAliasSettings, dbSettings);
                tnsFilePath = path;
            } else {
                FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();

                // In the directory case, the directory must be writable on this host, and the
                // error names the local host. The file inside it is still checked afterwards.
                if (!fileSystemInfo.isDirWritable(dgTNSNamesoraFilePath)) {
                    String hostName = MachineInfo.getInstance().getLocalHostName();
                    logger.log(Level.SEVERE, "Specified directory is not writable.");
                    messages.add(new ValidationStatusMessage(AssistantErrorCode.DIRECTORY_NOT_WRITABLE_ON_NODE_ERR, dgTNSNamesoraFilePath, hostName));
                }
                Path path = Paths.get(dgTNSNamesoraFilePath + File.separator + "tnsnames.ora");
                validateFileWritePermission(messages, path, standbyTnsAliasSettings, dbSettings);
                tnsFilePath = path;
            }
            // Both the standby and the primary aliases are compared against the same file, each
            // labelled with its role. false selects the error code used in this flow.
            if (null != tnsFilePath) {
                messages.addAll(checkAliasExists(tnsFilePath, standbyTnsAliasSettings, dbSettings, "Standby", false));
                messages.addAll(checkAliasExists(tnsFilePath, primaryTnsAliasSettings, dbSettings, "Primary", false));
            }
        }
        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validateStandbyDBUniqueName(String standbyDbUniqueName) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "Validating standby db unique name:" + standbyDbUniqueName);
        // Resolves the user-facing label once, so every message below names the field the same
        // way.
        String dbUniqNameLabel = resource.getString(DB_UNIQUE_NAME, "Database Unique Name");

        // A blank name gives only the empty-name error. The other checks need at least one
        // character, and the first-letter check would fail on an empty string.
        if (standbyDbUniqueName.trim().length() == 0) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.EMPTY_DB_UNIQUE_NAME_ERR));
        } else {
            // The limit is 30 characters, counted after trimming.
            if (standbyDbUniqueName.trim().length() > 30) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NAME_LENGTH_ERR, dbUniqNameLabel, 30));
            }

            // The same forbidden-character set is passed back as a message argument, so the user
            // sees which characters are disallowed.
            if (null != GenericValidator.validateBadCharGetString("!.@%^&*#()+=\\|`~[{]};:'\",<>/?\\-$ ", standbyDbUniqueName)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_DB_NAME_ERR, dbUniqNameLabel, standbyDbUniqueName, "!.@%^&*#()+=\\|`~[{]};:'\",<>/?\\-$ "));
            }

            if (GenericValidator.containsNonASCIIChar(standbyDbUniqueName)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.NON_ASCII_CHAR_ERR, dbUniqNameLabel, standbyDbUniqueName));
            }

            // Looks at the untrimmed first character, so leading whitespace also fails here. Both
            // this check and the bad-character check use INVALID_DB_NAME_ERR, so "1ab-c" collects
            // two such messages.
            if (!Character.isLetter(standbyDbUniqueName.charAt(0))) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_DB_NAME_ERR, dbUniqNameLabel, standbyDbUniqueName, "!.@%^&*#()+=\\|`~[{]};:'\",<>/?\\-$ "));
            }
        }
        return messages;
    }

    private void validateFileWritePermission(StatusMessages<ValidationStatusMessage> messages,
                                             Path path,
                                             TNSAliasSettings standbyTnsAliasSettings,
                                             DBSettings dbSettings) throws AssistantException {
        // A tnsnames.ora that does not exist yet is not an error. Only an existing file that
        // cannot be written is reported, with its absolute path.
        if (Files.exists(path)) {
            if (!Files.isWritable(path)) {
                logger.log(Level.SEVERE, "tnsnames.ora file is not writable.");
                messages.add(new ValidationStatusMessage(AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR, path.toAbsolutePath().toString()));
            }
        } else {
            logger.log(Level.INFO, "tnsnames.ora file doesn't exist.");
        }
    }


    public static StatusMessages<ValidationStatusMessage> checkAliasExists(Path path,
            TNSAliasSettings tnsAliasSettings, DBSettings dbSettings, String aliasContext,
            boolean fromStandbyCluster) throws AssistantException, ValidationException {
        // Loads and parses the tnsnames.ora at the absolute path, using dbSettings. The entries
        // are read from this parsed view.
        TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory
            .getTnsNamesconfigFileUtil(path.toAbsolutePath().toString(), dbSettings, false);

        // An alias without a connect-string unique name falls back to the DB unique name in
        // dbSettings, so the lookup always has a name to try.
        String alias = tnsAliasSettings.getConnectStringDBUniqueName();
        if (null == alias || alias.isEmpty()) {
            alias = dbSettings.getDBUniqueName();
            logger.log(Level.INFO, "Alias = " + alias);
        }

        // A null entry means the alias is absent. The method then returns with no message, because
        // a new entry can be added without conflict.
        NetworkEntity entry = tnsNamesConfigFileUtil.getEntry(alias);
        List<String> inputScanIPs = tnsAliasSettings.getConnectStringIPAddresses();
        int stbyPort = tnsAliasSettings.getConnectStringPortNumber();
        String servicename = tnsAliasSettings.getConnectStringServiceName();
        String targetProtocol = tnsAliasSettings.getProtocol();

        // An unspecified protocol defaults to TCP. The port comparison below depends on this
        // default matching the protocol in the file.
        if ( targetProtocol == null || targetProtocol.isEmpty() ) {
            targetProtocol = "TCP";
        }
        // Receives the first non-null PROTOCOL found across the ADDRESS entries, and stays null
        // when none has one.
        String detectedProtocol = null;

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (null != entry) {
            logger.log(Level.INFO, "Alias entry '" + alias + "' already present in " + path.toAbsolutePath());

            Map<String, List<NetworkEntity>> addressMap =
                tnsNamesConfigFileUtil.getEndPointValuesFromDescription(entry, "ADDRESS");
            Map<String, List<NetworkEntity>> connectData =
                tnsNamesConfigFileUtil.getEndPointValuesFromDescription(entry, "CONNECT_DATA");

            // An entry without any ADDRESS or CONNECT_DATA section is accepted without comparison.
            if (null == addressMap || addressMap.isEmpty() || null == connectData || connectData.isEmpty()) {
                return messages;
            }

            /* SERVICE name in the tnsnames.ora file */
            List<NetworkEntity> cDataList = connectData.get("CONNECT_DATA");
            NetworkEntity serviceEntity = null;
            if (null != cDataList && !cDataList.isEmpty()) {
                NetworkEntity cData = cDataList.get(0);
                Map<String, List<NetworkEntity>> connectDataChilds = cData.getChildEntities();
                if (null != connectDataChilds.get("SERVICE_NAME") && !connectDataChilds.get("SERVICE_NAME").isEmpty()) {
                    serviceEntity = connectDataChilds.get("SERVICE_NAME").get(0);
                    logger.log(Level.INFO, "Service name in the connect data = " + serviceEntity.getValue());
                }
            } else {
                logger.log(Level.WARNING, "CONNECT_DATA list is empty " + cDataList);
            }

            /* scanname/ip and port in the tnsnames.ora file */
            List<NetworkEntity> addressList = addressMap.get("ADDRESS");
            List<String> ipFromTNS = new ArrayList<>();
            List<String> portFromTNS = new ArrayList<>();

            // Collects the HOST and PORT values of every ADDRESS. An address missing one of them
            // contributes only the other, so the two lists can differ in length.
            for (NetworkEntity ne : addressList) {
                List<NetworkEntity> hostList = ne.getChildEntities().get("HOST");
                List<NetworkEntity> portList = ne.getChildEntities().get("PORT");
                List<NetworkEntity> protocolList = ne.getChildEntities().get("PROTOCOL");

                if (null != hostList && !hostList.isEmpty()) {
                    NetworkEntity host = hostList.get(0);
                    if (null != host.getValue()) {
                        ipFromTNS.add(host.getValue().trim());
                        logger.log(Level.INFO, "HOST Value = " + host.getValue().trim());
                    }
                } else {
                    logger.log(Level.WARNING, "Host list is empty.");
                }

                if (null != portList && !portList.isEmpty()) {
                    NetworkEntity port = portList.get(0);
                    if (null != port.getValue()) {
                        portFromTNS.add(port.getValue().trim());
                        logger.log(Level.INFO, "PORT Value = " + port.getValue().trim());
                    }
                } else {
                    logger.log(Level.WARNING, "Port list is empty.");
                }

                if (null != protocolList && !protocolList.isEmpty()) {
                    NetworkEntity protocol = protocolList.get(0);
                    // Once a protocol has been recorded, later ADDRESS entries do not overwrite
                    // it.
                    if (null != protocol.getValue() && (detectedProtocol == null || detectedProtocol.isEmpty()) ) {
                        detectedProtocol = protocol.getValue().trim();
                        logger.log(Level.INFO, "PROTOCOL Value = " + detectedProtocol);
                    }
                } else {
                    logger.log(Level.WARNING, "Protocol list is empty.");
                }
            }

            // A comparison needs addresses on both sides. When either side is empty, the entry is
            // accepted with only a log line.
            if (null != inputScanIPs && !inputScanIPs.isEmpty() && !ipFromTNS.isEmpty())
            {
                boolean failValidation = false;
                String endPointEntriesToBeListed = "";
                // Giving more addresses than the entry holds fails at once. For example, three
                // user addresses against two HOST values fail, and the message lists the file's
                // addresses.
                if (inputScanIPs.size() <= ipFromTNS.size())
                {
                    logger.log(Level.INFO, "Same or less number of scanname/ip specified by user.");
                    List<String> inputScanIPCopy = new ArrayList<>();
                    inputScanIPCopy.addAll(inputScanIPs);
                    // Resolves the user's names to IP addresses, passing a copy so the settings
                    // list itself is never handed to the resolver. An unresolvable user name makes
                    // the resolver throw a ValidationException, which leaves this method.
                    List<String> resolvedIPs = ScanUtil.resolveNameToIPAddress(inputScanIPCopy);
                    if(!ipFromTNS.isEmpty()) {
                        // Host names in the file, but not literal IPs, are resolved, and their IPs
                        // are appended to ipFromTNS. This lets a user-given IP match an entry
                        // written with a SCAN name. Sorting fixes the order of resolution, and the
                        // LinkedHashSet drops duplicates and addresses already listed.
                        List<String> hostEntries = new ArrayList<>(ipFromTNS);
                        Collections.sort(hostEntries);
                        LinkedHashSet<String> resolvedTnsEntries = new LinkedHashSet<>();
                        for (String hostEntry : hostEntries) {
                            String trimmedEntry = hostEntry != null ? hostEntry.trim() : "";
                            if (trimmedEntry.isEmpty() || IPAddressUtil.isIPAddressString(trimmedEntry)) {
                                continue;
                            }
                            try {
                                List<String> lookupList = new ArrayList<>();
                                lookupList.add(trimmedEntry);
                                List<String> resolvedList = ScanUtil.resolveNameToIPAddress(lookupList);
                                if (resolvedList != null && !resolvedList.isEmpty()) {
                                    for (String resolvedEntry : resolvedList) {
                                        String resolvedTrimmed = resolvedEntry != null ? resolvedEntry.trim() : "";
                                        if (!resolvedTrimmed.isEmpty() && !ipFromTNS.contains(resolvedTrimmed)) {
                                            resolvedTnsEntries.add(resolvedTrimmed);
                                        }
                                    }
                                }
                            } catch (ValidationException ve) {
                                // Ignore unresolved hosts from TNS entry for validation fallback
                                logger.log(Level.INFO, "Skipping unresolved host from TNS entry: " + trimmedEntry, ve);
                            }
                        }
                        if (!resolvedTnsEntries.isEmpty()) {
                            ipFromTNS.addAll(resolvedTnsEntries);
                        }
                    }
                    logger.log(Level.INFO, " Input SCAN IP= " + inputScanIPs + " , From tnsnames.ora = " + ipFromTNS + ", Resolved IPs =" + resolvedIPs );
                    logger.log(Level.INFO, "IPFromTNS.containsAll(inputScanIPs) = " + ipFromTNS.containsAll(inputScanIPs)
                               + ", IPFromTNS.containsAll(resolvedIPs) = " + ipFromTNS.containsAll(resolvedIPs));
                    if ( (!ipFromTNS.containsAll(inputScanIPs) && null != resolvedIPs && !resolvedIPs.isEmpty() &&
                          !ipFromTNS.containsAll(resolvedIPs)) ||
                         ((null == resolvedIPs || resolvedIPs.isEmpty()) && !ipFromTNS.containsAll(inputScanIPs)) )
                    {
                        failValidation = true;
                        endPointEntriesToBeListed = "ADDRESS: " + String.join(", ", ipFromTNS);
                    }
                    // Ports are compared only when the protocol in the file equals the target
                    // protocol, ignoring case. A file entry with no PROTOCOL leaves
                    // detectedProtocol null, so its ports are never compared.
                    if (targetProtocol.equalsIgnoreCase(detectedProtocol)) {
                        if (!isSamePortNumber(portFromTNS, stbyPort)) {
                          failValidation = true;
                          if (!endPointEntriesToBeListed.isEmpty()) {
                              endPointEntriesToBeListed = endPointEntriesToBeListed + ",PORT: " + String.join(", ", portFromTNS);
                          } else {
                              endPointEntriesToBeListed = "PORT: " + String.join(", ", portFromTNS);
                          }
                        }
                    }
                    if (null != serviceEntity && null != serviceEntity.getValue() && !servicename.equalsIgnoreCase(serviceEntity.getValue().trim())) {
                        failValidation = true;
                        if (!endPointEntriesToBeListed.isEmpty()) {
                            endPointEntriesToBeListed = endPointEntriesToBeListed + ",SERVICE: " + serviceEntity.getValue().trim();
                        } else {
                            endPointEntriesToBeListed = "SERVICE: " + serviceEntity.getValue().trim();
                        }
                    }
                } else {
                    failValidation = true;
                    endPointEntriesToBeListed = "ADDRESS: " + String.join(", ", ipFromTNS);
                    logger.log(Level.SEVERE, "Number of scanname/ip specified doesn't match the number of entries in tnsnames.ora file.");
                }
                // Either branch reports one error carrying the alias in upper case, the differing
                // endpoint parts, the file path and the role label. fromStandbyCluster only
                // selects which error code is used.
                if (failValidation) {
                    logger.log(Level.SEVERE,
                            aliasContext + " alias entry '" + alias.toUpperCase() + "' with different endpoint already exists.");
                    if (fromStandbyCluster) { // configureStandby flow
                        logger.log(Level.INFO, "This is configureStandby flow.");
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TNS_ALIAS_ENTRY_WITH_DIFFERENT_ENDPOINT_EXISTS_ON_STANDBY_ERR,
                                alias.toUpperCase(), endPointEntriesToBeListed, path.toAbsolutePath(), aliasContext)); 
                    } else { // prepare for standby flow
                        logger.log(Level.INFO, "This is prepareForStandby flow.");
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.TNS_ALIAS_ENTRY_WITH_DIFFERENT_ENDPOINT_EXISTS_ERR,
                                alias.toUpperCase(), endPointEntriesToBeListed, path.toAbsolutePath(), aliasContext));
                    }
                } else {
                    logger.log(Level.INFO, "All the specified scanname/ip are already present in the tnsnames.ora file.");
                }
            } else {
                logger.log(Level.INFO, "Empty list of IPs. No.of IPs from tnsnames.ora = " + ipFromTNS.size() + ", standby ip list = " + inputScanIPs);
            }
        } else {
            logger.log(Level.INFO, "Alias entry '" + tnsAliasSettings.getConnectStringDBUniqueName() + "' doesn't present in " + path.toAbsolutePath());
        }
        return messages;
    }

    private static boolean isSamePortNumber(List<String> portFromTNS, int stbyPort) {
        // Every PORT value in the file must equal the requested port, so one mismatch fails the
        // check. An empty list passes. A non-numeric PORT value makes Integer.parseInt throw
        // NumberFormatException, which the callers do not catch.
        if( null != portFromTNS){
            for( String port : portFromTNS){
                if (Integer.parseInt(port) != stbyPort) {
                    logger.log(Level.SEVERE, "Port number: " + port +
                    " is not matching with the specified standby port number.");
                    return false;
                }
            }
        }
        return true;
    }

    private StatusMessages<ValidationStatusMessage> validateFlashbackEnabled(DBInfo dbInfo, boolean forStandby) throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        // With no connection the check is silently skipped. A null or empty query result, or any
        // value other than YES, is reported as flashback not enabled.
        if (null != dbInfo) {
            String toCluster = "";
            // Only sets the role word shown in the error message. The same query runs against
            // dbInfo either way.
            if (forStandby) {
                toCluster = "standby";
            } else {
                toCluster = "primary";
            }
            String[] result = dbInfo.executeQuery("select flashback_on from v$database;");
            if (null != result && result.length > 0 && result[0] != null && result[0].equalsIgnoreCase(flashbackOnStatus)) {
                logger.log(Level.INFO, "Flashback is enabled in the database.");
            } else {
                logger.log(Level.SEVERE, "Flashback is not enabled in the database.");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.FLASHBACK_NOT_ENABLED_ERR, toCluster));
            }
        }
        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validateArchiveLogMode(DBInfo dbInfo, String sourceDB)
    {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        // Unlike the flashback check, a null connection is reported as not in archivelog mode
        // rather than skipped.
        if (null != dbInfo && dbInfo.isArchiveLogEnabled()) {
            logger.log(Level.INFO, "Database " + sourceDB + " is ARCHIVE_LOG_MODE enabled.");
        } else {
            logger.log(Level.SEVERE, "Database " + sourceDB + " is not ARCHIVE_LOG_MODE enabled.");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_IN_ARCHIVELOG_MODE_ERR, sourceDB));
        }
        return messages;
    }
    /* check if database is in READ WRITE MODE or not */
    private StatusMessages<ValidationStatusMessage> validatePrimaryDbOpenMode(DBInfo dbInfo) throws AssistantException{
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (null != dbInfo) {
            // The open mode must equal "READ WRITE", ignoring case. "READ ONLY" or "MOUNTED" gives
            // the read-write error. An empty or missing result gives a separate "mode not found"
            // error naming the SID, and no connection adds nothing.
            String[] result = dbInfo.executeQuery("select open_mode from v$database");
            if (null != result && result.length > 0 && result[0] != null && !result[0].isEmpty() ) {
                if ( result[0].equalsIgnoreCase("READ WRITE") ) {
                    logger.log(Level.INFO, "Primary database is in READ WRITE mode.");
                } else {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_IN_READ_WRITE_MODE_ERR));
                }
            } else {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_OPEN_MODE_NOT_FOUND_ERR,dbInfo.getSID()));
                logger.log(Level.SEVERE, "The source database open mode could not be determined");                
            }
        }
        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validateTdePassword(DBSettings primaryDBSettings) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        String existingWalletLocaton = primaryDBSettings.getTdeWalletLocation();
        // The explicit wallet location takes precedence, and the wallet root is used only when the
        // location is null or empty. The keystore check also requires the settings to mark TDE as
        // configured.
        if(null == existingWalletLocaton || existingWalletLocaton.isEmpty()) {
            existingWalletLocaton = primaryDBSettings.getTdeWalletRoot();
        }
        // The keystore password is only checked for wallets on ASM or ExaScale
        if (null != existingWalletLocaton && primaryDBSettings.isIsTdeWalletConfigured() && (ASMUtils.isASMPath(existingWalletLocaton)
            || DBStorageLocationHelper.isExaScalePath(existingWalletLocaton))) {
            logger.log(Level.INFO, "Validating TDE password.");
            messages.addAll(TDEConfigOperationsValidator.validateKeystorePassword(primaryDBSettings));
        } else {
            logger.log(Level.INFO, "Not TDE database or the TDE wallet is on filesystem.");
        }

        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validateRefreshablePDBExistence(DBInfo dbInfo, String sourceDB) throws AssistantException {
        logger.log(Level.INFO, "Validating refreshable PDBs existence in primary database");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if(dbInfo != null) {
           // Stub PDBs and PDBs whose refresh mode is NONE are excluded, so the query returns only
           // refreshable PDB names. One error covers them all, however many rows come back.
           String[] result = dbInfo.executeQuery("select PDB_NAME from dba_pdbs WHERE status != 'STUB' and refresh_mode != 'NONE' ORDER BY PDB_NAME");
           if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
               logger.log(Level.INFO, "Refreshable PDBs found in primary database: " + Arrays.toString(result));
               messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_CONTAINS_REFRESHABLE_PDBS_ERR, sourceDB));
           }
        }

        return messages;
    }

    private StatusMessages<ValidationStatusMessage> validateExistingListener(DBConfigToolSettings dbConfigToolSettings,
                                                                             DuplicateDBSettings duplicateDBSettings,
                                                                             String dbUniqueName ) {
        logger.log(Level.INFO, "Inside validateExistingListener method...");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        boolean isRegisterListener = dbConfigToolSettings.isCreateListener();
        // Reads the listener from the primary alias settings. The Optional chain returns null when
        // the settings, the alias or the listener is missing, instead of throwing.
        ListenerSettings listener = Optional.ofNullable(duplicateDBSettings)
                                            .map(DuplicateDBSettings::getPrimaryTNSAliasSettings)
                                            .map(TNSAliasSettings::getListener)
                                            .orElse(null);
        // Whether a listener is registered depends only on the alias listener having a non-empty
        // name. Without one, the user is told that a primary listener is required.
        isRegisterListener = listener != null && listener.getListenerName() != null && !listener.getListenerName().isEmpty();

        if (!isRegisterListener) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_LISTENER_REQUIRED_ERR, dbUniqueName));
        } else {
            logger.log(Level.INFO, "Validating listener: {0}", listener.getListenerName());
            List<ListenerSettings> dbListeners = dbConfigToolSettings.getListenersToRegister();
            String oracleHome = DBCAHome.getInstance().getHome();
            // The listener must be among the listeners to register, compared case-insensitively.
            // Independently, the helper validates the listener against the DBCA Oracle home, so
            // both checks can add messages.
            if (!isValidListener(listener, dbListeners)) {
                messages.add(new ValidationStatusMessage(AssistantErrorCode.SELECTED_LISTENER_NON_EXISTENT, listener.getListenerName()));
            }
            List<ListenerSettings> listenersToValidate = new ArrayList<>(Arrays.asList(listener));
            messages.addAll(ListenerValidationHelper.validateListenersToRegister(listenersToValidate, oracleHome));
        }
        return messages;
    }

    private boolean isValidListener(ListenerSettings listener, List<ListenerSettings> dbListeners) {
        // With no candidate listeners, no name can match, so the check fails.
        if (dbListeners == null || dbListeners.isEmpty()) {
            return false;
        }
        // Both names are lowercased before comparing, so "LISTENER" matches "listener". Null
        // entries and entries without a name are skipped rather than failing the search.
        String targetName = listener.getListenerName().toLowerCase();
        for (ListenerSettings lsnr : dbListeners) {
            if (lsnr == null || lsnr.getListenerName() == null) {
                continue;
            }
            if (targetName.equals(lsnr.getListenerName().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
    {
        // Returns the live field rather than a copy. Its contents change when validate runs again.
        return errorMessages;
    }

    private DBInfo getDBInfo(DBSettings dbSettings, String connectString)
    {
        // Both connection paths use the SYS DBA user and password, and the DBCA Oracle home.
        String sysUserName = dbSettings.getSysDBAUserName();
        String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        logger.log(Level.INFO, "getDBInfo method begin.");
        // A non-empty connect string takes precedence. Otherwise the connection targets the source
        // database named in dbSettings, which is the path validate uses, since it passes null.
        if(null != connectString && !connectString.isEmpty()){
            return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connectString, sysUserName, sysUserPassword);
        } else {
            return  DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), sysUserName, sysUserPassword);
        }
    }
}
