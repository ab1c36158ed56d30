/*
 * Checks that a CDB snapshot deletion can go ahead: ExaScale must be configured,
 * db_create_file_dest must hold an ExaScale path, and the snapshot location must exist. Errors
 * collect in errorMessages, which validate clears and getValidationStatusMessages returns. A null
 * or empty snapshot location adds no error, only a logged warning.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

public class DeleteCDBSnapshotValidator implements CompositeValidator {

    /**
     * Errors from the latest validate call on this instance.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages =
        new StatusMessages<ValidationStatusMessage>();
    private static Logger logger =
        Logger.getLogger(DeleteCDBSnapshotValidator.class.getName());

    public void validate(FlowContext flowContext) throws ValidationException {

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings =
            dbConfigSettings.getSnapshotCloneSettings();
        // Cleared on each call so a run reports only its own errors.
        errorMessages.clear();

        String snapshotLocation =
            snapshotCloneSettings.getCDBSnapshotLocation();

        if (snapshotLocation != null && !snapshotLocation.isEmpty()) {

            // The ExaScale check runs against the current Oracle home with a null second argument;
            // when ExaScale is not configured the error is recorded but checking goes on to the
            // storage test.
            ExaScaleUtils exaScaleUtils =
                ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(),
                                          null);
            boolean isExaScaleConfigured =
                exaScaleUtils.isExaScaleConfigured();
            if (!isExaScaleConfigured) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.EXASCALE_STORAGE_NOT_CONFGIURED_ERR));
            }

            // Storage counts as ExaScale only when db_create_file_dest exists, has a value, and
            // that value is an ExaScale path; a missing parameter or value is treated as other
            // storage.
            boolean isVaultStorage = false;
            InitParamCollection initParamCollection =
                dbSettings.getInitParamCollection();
            InitParamSettings dbCreateFileDestParam =
                initParamCollection.getInitParam("db_create_file_dest");
            if (dbCreateFileDestParam != null &&
                dbCreateFileDestParam.getValue() != null &&
                DBStorageLocationHelper.isExaScalePath(dbCreateFileDestParam.getValue())) {
                isVaultStorage = true;
            }

            if (!isVaultStorage) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DATABASE_STORAGE_LOCATION_NOT_SUPPORTED_ERR));
                // Returning here skips the location lookup, so a run can report the ExaScale and
                // storage errors together but then never a location error.
                return;
            }

            logger.log(Level.INFO,
                       "Validating snapshot location existence: " +
                       snapshotLocation);
            // The existence test is made on the location followed by the file separator and a %
            // entry, not on the bare location string.
            boolean isLocationExits =
                DBStorageLocationHelper.isFileExists(snapshotLocation +
                                                     File.separator + "%");
            // A location that is not found adds an error naming the location exactly as given.
            if (!isLocationExits) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.CDB_SNAPSHOT_LOCATION_NOT_FOUND_ERR,
                                                              snapshotLocation));
            }
        } else {
            logger.log(Level.WARNING, "Snapshot location is null or empty.");

        }

    }

    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }

}
