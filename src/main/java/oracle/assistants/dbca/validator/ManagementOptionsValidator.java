/*
 * Validates the Enterprise Manager options of the flow. validate clears the messages field and
 * first rejects a DB Express configuration given on the command line or in a response file; in
 * that case it stops there. Otherwise, when Cloud Control registration is enabled, it checks the
 * OMS host, port and admin credentials through ManagementOptionsCheck. If database files or the
 * recovery area use ASM, it also checks the ASMSNMP password. The collected results are read
 * afterwards through getValidationStatusMessages.
 */
package oracle.assistants.dbca.validator;

import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.validator.extsupport.ManagementOptionsCheck;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 *This class provides validation for the Management Options.
 */
public class ManagementOptionsValidator implements CompositeValidator {
    /**
     * Holds the messages of the latest validate call. validate clears it at its start, and both
     * the early error and the Cloud Control checks add to it.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    public ManagementOptionsValidator() {
        super();
    }

    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return this.messages;
    }

    /**
     * Overridden method from CompositeValidator
     * @param flowContext Flow Context
     */

    public void validate(FlowContext flowContext) throws ValidationException {
        messages.clear();
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean (DBConfigToolSettings.class);

        DBConfigSettings dbConfigSettings = flowContext.getBean (DBConfigSettings.class);
        // DBConfigSettings and EMConfigSettings are dereferenced without null checks, so the flow
        // context must hold both beans.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        EMConfigSettings emConfigSettings = flowContext.getBean (EMConfigSettings.class);
        // Check if the DBExpress option is passed from command-line and raise an error if it is.
        if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp (AssistantConstants.CLI_EM_CONFIGURATION_OPTION)) {
            String emConfig = AssistantApplicationHelper.getArgValueFromCmdOrRsp (AssistantConstants.CLI_EM_CONFIGURATION_OPTION);
            // The comparison ignores case, so the DB Express value in any casing raises the error.
            if ((emConfig != null) &&
                (emConfig.equalsIgnoreCase (AssistantConstants.CLI_EM_CONFIGURATION_OPTION_DBEXPRESS) == true)) {
                getValidationStatusMessages().add(new ValidationStatusMessage(AssistantErrorCode.EM_DB_EXPRESS_NOT_SUPPORTED_ERR, new Object[]{}));
                // Returning here skips every Cloud Control check, so this error is the only
                // message in the list.
                return;
            }
        }
        // See if EM Cloud Control Registration is enabled
        if (emConfigSettings.isRegisterEMCloudControl()) {

            // The EM password is stored with the database passwords, not with the EM bean's user,
            // host and port.
            String emPassword = dbSettings.getPassword (PasswordType.EM_PASSWORD);
            String emUser = emConfigSettings.getEmAdminUserName();
            String omsHost = emConfigSettings.getOmsHost();
            int omsPort = emConfigSettings.getOmsPort();
            // Adds the results of the OMS connection and credential check. ManagementOptionsCheck
            // builds these messages, and they come before any ASMSNMP message.
            messages.addAll (ManagementOptionsCheck.validateEMControl (omsHost,omsPort,emUser,emPassword));


            //To validate ASMSNMP Password
            if (dbSettings.getDbFileStorageType() ==StorageType.ASM
                    || dbSettings.getFraStorageType() ==StorageType.ASM ) {
                // The ASMSNMP password is checked only when the database files or the fast
                // recovery area use ASM storage.
                String asmsnmpPassword = dbSettings.getPassword(PasswordType.ASMSNMP_PASSWORD);
                try {
                    PasswordValidator.validateAsmsnmpPassword(asmsnmpPassword);
                } catch (ValidationException e) {
                    // A failed password check becomes a message instead of being thrown, so
                    // validate still ends normally and keeps the messages gathered so far.
                    messages.add(new ValidationStatusMessage(e));
                }
            }

        }
    }
}
