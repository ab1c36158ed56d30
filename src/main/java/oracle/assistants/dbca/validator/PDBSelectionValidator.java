/*
 * Checks the pluggable database chosen on the selection page. `validate` takes the current PDB
 * from the settings' PDB list through `PDBInfoHelper`. If no name is given, it reports one error
 * using a localized label. Otherwise it gets the `DBInfo` of the selected container and looks for
 * the name among its existing PDBs, ignoring case. A failure to list the PDBs becomes a message
 * rather than an exception. The static `validatePDBStatus` and `validatePDBRWStatus` work apart
 * from `validate`: they take a `PDBInfo`, return a fresh list and pass `AssistantException` from
 * the open-mode tests to the caller.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;

/**
 * Checks the pluggable database chosen on the PDB selection page: one is chosen and it exists in
 * the selected container database. The static checks test its open mode.
 */
public class PDBSelectionValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(PDBSelectionValidator.class.getName());

    /**
     * Cleared at the start of each `validate` and returned by `getValidationStatusMessages`.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(dbSettings.getPdbSettings());
        // A null current PDB is handled the same as a blank name.
        String pdbName = (pdbSettings == null) ? null : pdbSettings.getPdbName();
        if (pdbName == null || pdbName.trim().isEmpty()) {
            // The label names the missing choice. "Pluggable Database Name" is the fallback text
            // passed with the `PDB_PREFIX` key.
            String label = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                    .getString("PDB_PREFIX", "Pluggable Database Name");
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.OPTION_NOT_SELECTED_ERR, label));
            // Stops before any database lookup, because there is no name to look for.
            return;
        }
        DBInfo dbInfo = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);
        try {
            List<String> existingPDBs = dbInfo.getExistingPDBs();
            // A null list counts as the PDB not existing, so the error is still reported.
            if (existingPDBs == null || !StringUtils.containsIgnoreCase(existingPDBs, pdbName)) {
                errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.NON_EXISTENT_PDB_SELECTED_ERR,
                                                              pdbName, dbSettings.getSourceDB()));
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to list the pluggable databases of " + dbSettings.getSourceDB(), e);
            // The exception itself becomes the message, so a listing failure is not shown as a
            // missing-PDB error.
            errorMessages.add(new ValidationStatusMessage(e));
        }
    }

    /**
     * The PDB has to be open, read write or read only; a mounted PDB is reported.
     */
    public static StatusMessages<ValidationStatusMessage> validatePDBStatus(PDBInfo pdbInfo, String pdbName) throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        // A null `pdbInfo` gives no messages. The read-only test runs only when the read-write
        // test is false.
        if (pdbInfo != null && !PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbName)
                && !PDBValidationHelper.isPDBOpenInReadOnly(pdbInfo, pdbName)) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_STATUS_NOT_OPEN_ERR, pdbName));
        }
        return messages;
    }

    /**
     * The PDB has to be open read write.
     */
    public static StatusMessages<ValidationStatusMessage> validatePDBRWStatus(PDBInfo pdbInfo, String pdbName) throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        // Stricter than `validatePDBStatus`: a PDB that is open read-only fails here too.
        if (pdbInfo != null && !PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbName)) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NOT_OPEN_IN_RW_MODE_ERR, pdbName));
        }
        return messages;
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
