/*
 * Checks, while the flow validates, that the audit_file_dest init parameter points to a writable
 * directory. validate clears the shared errorMessages list and calls validateInitParams. That
 * method reads DBSettings from the flow context and passes the init parameter collection to
 * validateAuditFileDest, but only when the home is below version 23 and a collection exists.
 * validateAuditFileDest expands variables in the value, skips ASM paths and empty results, and
 * tests whether the directory can be written. It appends any messages both to the list it returns
 * and to errorMessages, which getValidationStatusMessages exposes.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 *This class provides validation for init parameters such as audit_file_dest.
 */
public class InitParamValidator implements CompositeValidator {
    private static Logger logger = Logger.getLogger (InitParamValidator.class.getName());
    /**
     * Holds the messages of the latest run. Only validate clears it, so direct calls to
     * validateInitParams or validateAuditFileDest add to whatever earlier calls left here.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    public InitParamValidator() {
        super();
    }

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        // Clearing first keeps messages from an earlier pass through the flow from carrying over
        // into this one.
        errorMessages.clear();
        validateInitParams(flowContext);
    }

    public StatusMessages<ValidationStatusMessage> validateInitParams (FlowContext flowContext) {

        /*
         * Get DBConfig settings.
         */
        DBConfigSettings dbConfigSettings = flowContext.getBean (DBConfigSettings.class);
        // dbConfigSettings is dereferenced without a null check, so the flow context has to hold a
        // DBConfigSettings bean.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        if (dbSettings != null) {
            // On version 23 and above, no audit_file_dest check runs, so validate leaves the list
            // empty.
            if (DBCAHome.getInstance().isVersion23OrHigher()) {
                logger.log(Level.INFO, "Skipping auditdest for version 23 and above.");
            } else {
                logger.log(Level.INFO, "Adding auditdest parameter for older versions");
                InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
                if (initParamCollection != null) {
                    validateAuditFileDest(initParamCollection);
                }
            }
        }
        // Returns the errorMessages field itself, so callers see the same list that
        // getValidationStatusMessages returns.
        return errorMessages;
    }

    /**
     * initParamCollection -  this initparam collection would contain the current initparam list
     * set by user
     * This method checks if "audit_file_dest" is included; if it is not part of an
     * ASM diskgroup and it is not writable then the corresponding error message is added.
     */

    public StatusMessages<ValidationStatusMessage> validateAuditFileDest(InitParamCollection initParamCollection) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        InitParamSettings auditFileDest = initParamCollection.getInitParam ("audit_file_dest");
        // The parameter is checked only when it is present, marked for inclusion and has a value;
        // otherwise nothing is added.
        if (auditFileDest != null && auditFileDest.isInclude() && (auditFileDest.getValue() != null)) {
            String unreplacedAuditFileDest = auditFileDest.getValue();
            try {
                // Expands variables in the stored value. If expansion fails, the catch below
                // reports the unexpanded text instead of a location.
                String auditFileDestLocation = VariableCollectionUtil.getInstance().replaceVariables(unreplacedAuditFileDest);
                boolean isASMStorage = DBStorageLocationHelper.isASMPath(auditFileDestLocation);
                // ASM disk group locations and empty results skip the file system check. For
                // example, a value that resolves to an ASM path adds no message even if no such
                // directory exists.
                if (auditFileDestLocation != null && !auditFileDestLocation.isEmpty() && isASMStorage == false) {
                    boolean isWritable = FileSystemInfo.getInstance().isDirWritable(auditFileDestLocation);
                    if (!isWritable) {
                        messages.add(new ValidationStatusMessage(AssistantErrorCode.AUDIT_FILE_DEST_NOT_WRITABLE_ERR,
                                                                 new Object[] { auditFileDestLocation }));
                    }
                }
            } catch (AssistantException e) {
                messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR,
                                                         new Object[] { unreplacedAuditFileDest }));
            }
        }
        // Adding to errorMessages as well as returning messages lets validate callers read the
        // result through getValidationStatusMessages, while direct callers use the return value.
        errorMessages.addAll(messages);
        return messages;
    }

    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
