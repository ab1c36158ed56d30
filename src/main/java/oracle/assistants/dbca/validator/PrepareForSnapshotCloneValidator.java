/*
 * Checks a snapshot-clone request against its source database, adding each problem found as a
 * ValidationStatusMessage. validate reads the DBConfigSettings bean. It rejects a
 * prepare-for-snapshot-clone request that has no target DB unique name before connecting to
 * anything. Otherwise it opens a DBInfo on the source database, runs the ExaScale and
 * snapshot-location checks only when the database uses vault storage, then checks the open mode
 * and the TDE keystore password, and closes the SQL connection in a finally block. Each helper
 * returns its own list, which is merged into errorMessages, the list that validate clears first
 * and getValidationStatusMessages returns.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSnapshotUtil;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

public class PrepareForSnapshotCloneValidator implements CompositeValidator {

    /**
     * Shared result list. It is cleared at the start of validate and read through
     * getValidationStatusMessages after validate returns.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages =
        new StatusMessages<ValidationStatusMessage>();
    private static Logger logger = Logger.getLogger(PrepareForSnapshotCloneValidator.class.getName());
    private Resource resource = Application.getInstance().getDefaultResource();

    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.log(Level.INFO, "Inside PrepareForSnapshotCloneValidator");
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        DBInfo dbInfo = null;
        SnapshotCloneOperationType operation =
            snapshotCloneSettings.getSnapshotCloneOperationType();
        // Only a prepare-for-snapshot-clone operation needs a target DB unique name. When it is
        // null or empty, this single error is reported and validate returns without opening a
        // connection.
        if (operation == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE &&
            (snapshotCloneSettings.getTargetDBUniqueName() == null ||
             snapshotCloneSettings.getTargetDBUniqueName().isEmpty())) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.TARGET_DB_UNIQUE_NAME_NOT_PROVIDED_FOR_CDB_THIN_CLONE_ERR,
                                                          new Object[] {dbSettings.getSourceDB()}));
            return;

        }

        try {
            // Passing a null connect string makes getDBInfo connect to the settings' source
            // database.
            dbInfo = getDBInfo(dbSettings, null);
            //Check for vault storage
            try {
                // If the vault storage lookup or any later check throws AssistantException, the
                // remaining checks are skipped. The exception is then added as one message, after
                // any messages already gathered.
                boolean isVaultStorage = DBSnapshotUtil.isVaultStorage(dbSettings);
                if (isVaultStorage) {
                    // Validate for ExaScale configuration
                    errorMessages.addAll(validateExaScaleConfiguration(dbConfigSettings));
                    //Validate snapshot location for create snapshot/thin clone operation
                    errorMessages.addAll(validateSnapshotLocationForVaultStorage(dbConfigSettings));
                }
                //Validate open mode of primary database
                errorMessages.addAll(validatePrimaryDBOpenMode(dbInfo));
                // Validate TDE Password
                errorMessages.addAll(validateTDEPassword(dbSettings));

            } catch (AssistantException e) {
                logger.log(Level.SEVERE,
                           "Error while performing validations for prepareForSnapshotClone operation",
                           e);
                errorMessages.add(new ValidationStatusMessage(e));
            }
        } finally {
            // dbInfo stays null if the factory returned null. Otherwise the connection is closed
            // here, even when a check threw an exception.
            if (null != dbInfo) {
                dbInfo.closeSQLConnection();
            }
        }
    }

    /**
     * The following method validates the snapshot location for the vault storage and the
     * validation for snapshot existance
     *
     * @param dbConfigSettings
     * @throws AssistantException
     */
    private StatusMessages<ValidationStatusMessage> validateSnapshotLocationForVaultStorage(DBConfigSettings dbConfigSettings) throws AssistantException {
        // Builds the snapshot location from the settings and uses the Oracle home of the database
        // settings. The ExaScale configuration check below uses the DBCA home instead.
        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        SnapshotCloneOperationType operation =
            snapshotCloneSettings.getSnapshotCloneOperationType();
        ExaScaleUtils exaScaleUtils =
            ExaScaleUtils.getInstance(dbSettings.getOracleHome(), null);
        // The location counts as existing when the path followed by a separator and the pattern
        // "%" exists in the vault. Only then are its files listed.
        String snapshotLocation = DBSnapshotUtil.constructSnapshotLocation(dbConfigSettings);
        // validate if the snapshot location has any existing snapshots
        if (exaScaleUtils.isExaScaleVaultPathExists(snapshotLocation + File.separator + "%")) {
            //get the list of files present in the folder
            List<String> snapshotFiles = exaScaleUtils.listFilesInLocation(snapshotLocation);
            // A non-empty location is an error only for CREATE_CDB_SNAPSHOT, which names the
            // snapshot and the source DB, and for PREPARE_FOR_SNAPSHOT_CLONE, which names the
            // location and the source DB. Any other operation passes.
            if (snapshotFiles != null && !snapshotFiles.isEmpty()) {
                if (operation == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_SNAPSHOT_ALREADY_PRESENT_ERR,
                                                             new Object[] {
                                                                           snapshotCloneSettings.getCdbSnapshotName(),
                                                                           dbSettings.getSourceDB()}));
                } else if (operation == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.SNAPSHOT_LOCATION_NOT_EMPTY_FOR_THIN_CLONE,
                                                             new Object[] {snapshotLocation,
                                                                           dbSettings.getSourceDB()}));
                }
            } else {
                logger.log(Level.INFO, "Snapshot location is empty");
            }
        }
        return messages;
    }


    /**
     * With a null DBInfo, no query runs and an empty list is returned. A query failure reaches
     * validate as AssistantException.
     */
    private StatusMessages<ValidationStatusMessage> validatePrimaryDBOpenMode(DBInfo dbInfo) throws AssistantException {

        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();

        if (null != dbInfo) {

            String[] result =
                dbInfo.executeQuery("select open_mode from v$database");
            if (null != result && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
                // Both READ WRITE and READ ONLY are accepted, compared case-insensitively. Any
                // other open mode, such as MOUNTED, is reported with the instance SID.
                if (!result[0].equalsIgnoreCase("READ WRITE") &&
                    !result[0].equalsIgnoreCase("READ ONLY")) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.PREPARE_FOR_SNAPSHOT_CLONE_SOURCE_DB_NOT_IN_READ_ONLY_MODE_ERR,
                                                             new Object[] {dbInfo.getSID()}));
                } else {
                    logger.log(Level.INFO, "Primary database is either in READ ONLY or READ WRITE mode.");
                }
            } else {
                // A null or empty query result means the open mode is unknown, and this is
                // reported as its own error.
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_OPEN_MODE_NOT_FOUND_ERR,
                                                         new Object[] {dbInfo.getSID()}));
                logger.log(Level.SEVERE, "The source database open mode could not be determined");
            }
        }
        return messages;
    }


    /**
     * Validates the TDE password.
     *
     * @param primaryDBSettings
     * @return the validation messages
     */
    private StatusMessages<ValidationStatusMessage> validateTDEPassword(DBSettings primaryDBSettings) {
        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();
        // The keystore password is verified only when TDEHelper reports that a TDE password prompt
        // is needed for a snapshot clone. Otherwise no message is added.
        if (TDEHelper.isTDEPasswordPromptReqForSnapshotClone(primaryDBSettings)) {
            //Verify keystore credentials.
            logger.log(Level.INFO, "Validating TDE password.");
            messages.addAll(TDEConfigOperationsValidator.validateKeystorePassword(primaryDBSettings));

        } else {
                logger.log(Level.INFO, "Not TDE database or the TDE wallet is on filesystem.");

        }
        return messages;
    }


    /**
     * A non-empty connect string takes priority. A null or empty one falls back to the source DB
     * in the settings. Both paths log in with the SYSDBA user name and the SYS_DBA_USER_PASSWORD
     * password.
     */
    private DBInfo getDBInfo(DBSettings dbSettings, String connectString) {
        String sysUserName = dbSettings.getSysDBAUserName();
        String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        DBInfo dbInfo;
        logger.log(Level.INFO, "getDBInfo method begin.");
        if (null != connectString && !connectString.isEmpty()) {
            dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connectString, sysUserName,
                                        sysUserPassword);
        } else {
            dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                        sysUserName, sysUserPassword);
        }
        return dbInfo;
    }

    /**
     * Validate the ExaScale configuration
     *
     * @param dbConfigSettings
     */
    private StatusMessages<ValidationStatusMessage> validateExaScaleConfiguration(DBConfigSettings dbConfigSettings) {
        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();
        // Validate for ExaScale configuration.
        ExaScaleUtils exaScaleUtils =
            ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
        // Vault storage needs ExaScale to be configured for the DBCA Oracle home. When it is not,
        // a single error is added with no arguments.
        boolean isExaScaleConfigured = exaScaleUtils.isExaScaleConfigured();
        if (!isExaScaleConfigured) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.EXASCALE_STORAGE_NOT_CONFGIURED_ERR, new Object[] {}));
        }
        return messages;
    }

    /**
     * Returns the live shared list, which the next validate call clears and refills.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }

}
