/*
 * Checks a duplicate or standby request against its primary (source) database once the primary
 * details are known, adding each problem found as a ValidationStatusMessage rather than stopping
 * at the first one. validate takes the DBConfigToolSettings bean from the flow context and runs
 * its checks in this order: the source TDE wallet (password, wallet location, wallet file, then
 * keystore credentials), whether primary datafile and redo log details were loaded, the list of
 * PDBs excluded from duplication, and finally a query for offline datafiles on the primary.
 * Results gather in one instance list that validate clears first and getValidationStatusMessages
 * returns. The two helper methods build their own lists, and validate merges them into that shared
 * list.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.action.PrimaryDatabaseAction;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.sysman.assistants.util.OsUtilsBase;

public class PostPrimaryDatabaseValidator implements CompositeValidator {
    /**
     * Shared result list for the whole validate run. It is cleared at the start of validate,
     * filled by each check, and handed out as is by getValidationStatusMessages, so callers read
     * it after validate returns.
     */
    private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
    private static Logger logger = Logger.getLogger(PostPrimaryDatabaseValidator.class.getName());
    /**
     * Name of a JVM system property. Boolean.getBoolean is true only when the property is set to
     * "true" (in any case), and then the datafile and redo log load check in validate is skipped.
     */
    private static final String SKIP_NULL_PRIMARY_DATAFILES_OR_REDOLOGS_CHECK = "oracle.assistants.dbca.validate.skipNullPrimaryStorageFilesCheck";

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.log(Level.INFO, "Inside PostPrimaryDatabaseValidator ");

        // Clearing first stops messages from an earlier validate call on the same instance from
        // being reported again.
        validationStatusMessages.clear();
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();


        // Validate Source TDE wallet location.
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        // The primary's connect string. It is named in the message when the wallet file is
        // missing.
        String connString = primaryDBSettings.getSourceDB();
        // The wallet checks run only when the primary has a TDE wallet and TDE configuration is
        // not explicitly FALSE. Any other BooleanType value, including null, lets them run.
        if (primaryDBSettings.isIsTdeWalletConfigured() && dbSettings.isConfigureTDE() != BooleanType.FALSE) {
            String sourceTDEWalletPassword =
                    dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
            // A missing source wallet password is reported, but checking goes on. Because the
            // keystore check further down runs only on an empty message list, this error also
            // keeps that check from running with an empty password.
            if ((null == sourceTDEWalletPassword || sourceTDEWalletPassword.isEmpty())) {
                validationStatusMessages.add(new ValidationStatusMessage(
                        AssistantErrorCode.SOURCE_TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR, new Object[] {
                                "Primary"}));
            }
            if (primaryDBSettings.isIsTdeWalletConfigured()) {
                String primaryDBWalletLocation = primaryDBSettings.getTdeWalletLocation();
                DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
                boolean isConfigureStandbyFlow = dgConfigSettings != null && dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY;
                boolean validateInConfigDGValidator = false;
                // In a configure-standby flow that supplies a non-empty blob file path,
                // validateInConfigDGValidator becomes true, and every wallet location and file
                // check below is skipped. The code assumes getDuplicateDBSettings is non-null
                // here.
                if (isConfigureStandbyFlow) {
                    DuplicateDBSettings duplicateDBSettings =
                            dbConfigSettings.getDuplicateDBSettings();
                    if (duplicateDBSettings.getBlobFilePath() != null &&
                            !duplicateDBSettings.getBlobFilePath().isEmpty()) {
                        validateInConfigDGValidator = true;
                    }
                }


                // The location and file checks are also skipped when the
                // skipPrimaryDBTDEWalletFileCheck preference is set.
                if (!validateInConfigDGValidator &&
                        !dbConfigSettings.getConfigPreferenceSettings().isSkipPrimaryDBTDEWalletFileCheck()) {
                    if (null != primaryDBWalletLocation && !primaryDBWalletLocation.isEmpty()) {
                        logger.log(Level.INFO, "Specified wallet location for primaryDB Wallet");
                        // A wallet location on ASM is rejected outright. The file existence and
                        // readability checks below apply only to filesystem paths.
                        if (DBStorageLocationHelper.isASMPath(primaryDBWalletLocation)) {
                            logger.log(Level.INFO, "Specified  primaryDB Wallet location is on ASM ");
                            validationStatusMessages.add(new ValidationStatusMessage(
                                    DBCAErrorCode.PRIMARY_DB_TDE_WALLET_BACKUP_LOC_ON_ASM_ERR,
                                    new Object[] {primaryDBWalletLocation}));
                        } else {
                            // The wallet file extension comes from a preference property and falls
                            // back to p12 when that property is missing or empty. For example,
                            // location /u01/wallet on a system using '/' as the separator gives
                            // /u01/wallet/ewallet.p12.
                            String tdeWalletFileExtn =
                                    PreferenceHelper.getProperty("oracle.assistants.dbca.tdeWalletFile.extn");
                            tdeWalletFileExtn =
                                    (tdeWalletFileExtn != null && !tdeWalletFileExtn.isEmpty()) ? tdeWalletFileExtn
                                                                                                : "p12";
                            String primaryDBTdeWalletFile =
                                    primaryDBWalletLocation + File.separator + "ewallet." + tdeWalletFileExtn;

                            if (primaryDBTdeWalletFile != null &&
                                    !primaryDBTdeWalletFile.isEmpty()) {
                                logger.log(Level.INFO, "Specified primary DB tde wallet file:" +
                                        primaryDBTdeWalletFile);
                                // A missing file is reported with the primary connect string. A
                                // file that exists but cannot be read is reported with its full
                                // path.
                                if (!OsUtilsBase.isFilePresent(primaryDBTdeWalletFile)) {
                                    validationStatusMessages.add(new ValidationStatusMessage(
                                            AssistantErrorCode.PRIMARY_DB_TDE_WALLET_BACKUP_LOC_NOT_SPECIFIED_ERR,
                                            new Object[] {connString}));

                                } else {
                                    File primDBTdeWalletFile = new File(primaryDBTdeWalletFile);
                                    if (primDBTdeWalletFile != null && !primDBTdeWalletFile.canRead()) {
                                        validationStatusMessages.add(new ValidationStatusMessage(
                                                AssistantErrorCode.PRIMARY_DB_TDE_WALLET_FILE_CANNOT_BE_READ_ERR,
                                                new Object[] {primaryDBTdeWalletFile}));
                                    }
                                }
                            }

                            // isEmpty looks at the whole shared list, not just the wallet errors.
                            // Any earlier message, such as a missing password or an unreadable
                            // file, therefore skips the keystore credential check.
                            if (validationStatusMessages.isEmpty()) {
                                logger.log(Level.INFO, "Validate primary DB tde keystore credentials:");

                                validationStatusMessages.addAll(TDEConfigOperationsValidator.validateKeystorePasswordForWalletLocation(sourceTDEWalletPassword,
                                                                                                                                       primaryDBWalletLocation));


                            }

                        }
                    } else {

                        // For an empty location, the error names the field by its localized label.
                        // It falls back to the given English text when the resource has no entry.
                        Resource resource =
                            Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                        String label =
                            resource.getString("PRIMARY_DB_TDE_WALLET_LOCATION", "Primary database TDE wallet location*",
                                               new Object[] {});

                        validationStatusMessages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,
                                                                                 new Object[] {label}));

                    }

                }

            }

        }

        //Validation for datafiles and redolog information
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        // The storage-details check applies only to a create-as-standby request in a
        // configure-standby flow, and not when the skip system property is true.
        if (duplicateDBSettings.isCreateAsStandby() && dgConfigSettings != null && dgConfigSettings.getDgOperationType() != null &&
            dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY &&
            !Boolean.getBoolean(SKIP_NULL_PRIMARY_DATAFILES_OR_REDOLOGS_CHECK)) {
            logger.log(Level.INFO, "Validating that datafiles and redologs were loaded from primary db");
            StorageSettings primaryDBStorageSettings = primaryDBSettings.getStorageSettings();

            // If either the clone datafile settings or the redo log group settings are null, the
            // primary's storage details were not loaded. The error names the primary by its DB
            // unique name.
            if (primaryDBStorageSettings.getCloneDatafileSettings() == null ||
                primaryDBStorageSettings.getRedologGroupSettings() == null) {
                validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_LOAD_PRIMARY_DATABASE_STORAGE_DETAILS_ERR,
                                                                         new Object[] {primaryDBSettings.getDBUniqueName()}));

            }
        }

        //Validate the PDBs excluded from duplication
        validationStatusMessages.addAll(validatSkipPDBsForDuplication(dbConfigToolSettings));

        //Validate the datafiles status of the primary database
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        // The offline-datafile query runs only for a DUPLICATE_DB operation in a configure-standby
        // flow. It opens its own connection to the primary.
        if (dbOperationType == DBOperationType.DUPLICATE_DB) {
            if (dgConfigSettings != null && dgConfigSettings.getDgOperationType() ==
                DGOperationType.CONFIGURE_STANDBY) {
                validationStatusMessages.addAll(validatePrimaryDBDatafilesStatus(dbSettings,
                                                                                 primaryDBSettings));

            }
        }
    }

    /**
     * Validates the list of PDBs to exclude from duplication
     */
    public StatusMessages<ValidationStatusMessage> validatSkipPDBsForDuplication(DBConfigToolSettings dbConfigToolSettings) {
        // Returns a fresh list that validate merges into its shared messages. It finds at most one
        // standby error, one lookup error, one not-found error, and one PDB$SEED error for each
        // such entry.
        logger.log(Level.INFO, "Method begin: validatSkipPDBsForDuplication");
        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();
        PrimaryDatabaseAction primaryDBAction = new PrimaryDatabaseAction();
        // The primary DBInfo is fetched before any other check, even when no PDBs are to be
        // excluded. It is used only for the PDB lookup below.
        DBInfo dbInfo = primaryDBAction.getPrimaryDBInfo(dbConfigToolSettings);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        if (dbConfigSettings != null) {
            ConfigPreferenceSettings configPreferenceSettings =
                dbConfigSettings.getConfigPreferenceSettings();
            if (configPreferenceSettings != null) {
                List<String> excludePDBListForDupliation =
                    configPreferenceSettings.getExcludePDBsListForDuplication();
                // With a null or empty exclude list there is nothing to check, and the empty list
                // is returned.
                if (excludePDBListForDupliation != null && excludePDBListForDupliation.size() > 0) {
                    //excluding PDBs is not supported when creating a standby
                    if (duplicateDBSettings.isCreateAsStandby()) {
                        // Excluding PDBs while creating a standby produces this single error, and
                        // the method returns before any names are checked.
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.SKIPPDBS_OPTION_NOT_SUPPORTED_IN_STANDBY_ERR,
                                                                 new Object[] {}));
                        return messages;
                    } else {
                        //fetch the existing PDBs of the source database
                        List<String> sourceDBPDBNamesList = null;
                        try {
                            sourceDBPDBNamesList =
                                    PDBInfoHelper.getInstance().getExistingPDBs(dbInfo);
                        } catch (AssistantException e) {
                            logger.log(Level.WARNING, "Failed to load the Source DB PDB information",
                                       e);
                            // If the source PDBs cannot be read, only this error is returned. No
                            // exclude name is checked against a partial list.
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_GET_SOURCEDB_PDB_INFO_ERR,
                                                                     new Object[] {}));
                            return messages;
                        }
                        // Names not found in the source database, each kept once, so they can be
                        // reported together in one message.
                        List<String> pdbListNotFound = new ArrayList<>();
                        for (String excludePDBName : excludePDBListForDupliation) {
                            boolean pdbToExcludeFound = false;
                            // Null or empty entries in the exclude list are ignored without any
                            // message.
                            if (excludePDBName == null || excludePDBName.isEmpty()) {
                                continue;
                            } else if (excludePDBName.equalsIgnoreCase("PDB$SEED")) {
                                pdbToExcludeFound = true;
                                // PDB$SEED, in any case, gets its own error and is never added to
                                // the not-found list. If it is listed twice, the error is added
                                // twice.
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB$SEED_EXCLUSION_NOT_SUPPORTED_ERR,
                                                                         new Object[] {}));
                                continue;
                            } else if (sourceDBPDBNamesList != null &&
                                       sourceDBPDBNamesList.size() > 0) {
                                // Names are compared case-insensitively, and empty source names
                                // and PDB$SEED are never counted as a match. When the source list
                                // is null or empty, this branch does not run and no name is
                                // reported as missing.
                                for (String pdb : sourceDBPDBNamesList) {
                                    if (pdb == null || pdb.isEmpty() ||
                                        pdb.equalsIgnoreCase("PDB$SEED")) {
                                        //skip empty pdbs and considering PDB$SEED as PDB is not suppoted for exclusion
                                        continue;
                                    }
                                    if (excludePDBName.equalsIgnoreCase(pdb)) {
                                        pdbToExcludeFound = true;
                                        break;
                                    }
                                }
                                // For example, excluding [PDB1, pdb1, X, X] from a source with
                                // [PDB1, PDB$SEED]: PDB1 and pdb1 both match, and X is recorded
                                // once because of the contains check.
                                if (!pdbToExcludeFound &&
                                    !pdbListNotFound.contains(excludePDBName)) {
                                    pdbListNotFound.add(excludePDBName);
                                }
                            }
                        }
                        // All missing names go into one message, joined by commas, such as "X,Y".
                        if (pdbListNotFound != null && pdbListNotFound.size() > 0) {
                            StringJoiner pdbListToExcludeNotFoundAsString =
                                new StringJoiner(",");
                            for (String pdb : pdbListNotFound) {
                                pdbListToExcludeNotFoundAsString.add(pdb);
                            }
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.SOURCEDB_PDB_NOT_EXISTS_ERR,
                                                                     new Object[] {pdbListToExcludeNotFoundAsString.toString()}));
                        }
                    }

                }
            }
        }
        return messages;
    }

    /**
     * This method validates if all the datafiles of the primary database are
     * online or not
     *
     * @param dbSettings
     * @param primaryDBSettings
     * @return StatusMessages
     */
    private StatusMessages<ValidationStatusMessage> validatePrimaryDBDatafilesStatus(DBSettings dbSettings,
                                                                                     DBSettings primaryDBSettings) {
        // Returns its own list. Nothing is added when either settings object is null, or when no
        // DBInfo could be created.
        logger.log(Level.INFO, "Method begin: validatePrimaryDBDatafilesStatus");
        StatusMessages<ValidationStatusMessage> statusMessages =
            new StatusMessages<ValidationStatusMessage>();
        if (dbSettings != null && primaryDBSettings != null) {
            String dbName = dbSettings.getDBName();
            String connString = primaryDBSettings.getSourceDB();
            String sysUserName = primaryDBSettings.getSysDBAUserName();
            String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);
            // Connects as the primary's SYSDBA user, using the SYS password stored in the primary
            // settings, through the DBCA Oracle home.
            DBInfo primaryDBInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName,
                                        sysUserPassword);
            if (primaryDBInfo != null) {
                try {
                    // The count comes back as text in the first element of the result array.
                    String[] offlineDatafilesCount =
                        primaryDBInfo.executeQuery("select count(*) from v$datafile where status = 'OFFLINE'");
                    if (offlineDatafilesCount != null && offlineDatafilesCount.length > 0 &&
                        offlineDatafilesCount[0] != null && !offlineDatafilesCount[0].isEmpty()) {
                        // Only the exact string "0" means every datafile is online. Any other
                        // non-empty value, such as "3", is reported under the target database name
                        // taken from dbSettings, not the primary's name.
                        if (offlineDatafilesCount[0].equals("0")) {
                            logger.log(Level.INFO, "All the datafiles are in online status");
                        } else {
                            logger.log(Level.SEVERE, "Database contains offline datafiles");
                            logger.log(Level.SEVERE,
                                       "Number of offline datafiles present in database : " +
                                       offlineDatafilesCount[0]);
                            statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.OFFLINE_DATAFILES_PRESENT_ERR,
                                                                           new Object[] {dbName}));
                        }
                    } else {
                        // A null or empty result is reported the same way as a failed query.
                        logger.log(Level.SEVERE, "Could not fetch the status of the datafiles");
                        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_FETCH_DATAFILES_STATUS_ERR,
                                                                       new Object[] {}));
                    }
                } catch (AssistantException e) {
                    logger.log(Level.SEVERE, "Could not fetch the status of the datafiles", e);
                    statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_FETCH_DATAFILES_STATUS_ERR,
                                                                   new Object[] {}));
                }
            }
        }
        return statusMessages;
    }

    /**
     * Returns the live shared list, which the next validate call clears and refills.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return validationStatusMessages;
    }
}
