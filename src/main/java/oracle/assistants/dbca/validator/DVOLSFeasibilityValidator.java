/*
 * Checks whether the Data Vault option and the option stored under the OMS key can be configured
 * from a clone template, adding a warning for each one set to be configured when the home has
 * neither an EE license nor the XE edition. validate fills the messages field and
 * getValidationStatusMessages returns it, so callers read the result after calling validate.
 * validate throws no exception itself and only ever adds warnings.
 */
package oracle.assistants.dbca.validator;

import java.util.Map;

import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Validator to check feasibility of DV and OLS options when the selected
 * template is a clone template.
 */
public class DVOLSFeasibilityValidator implements CompositeValidator {

    /**
     * Holds the warnings of the latest validate call on this instance; emptied at the start of
     * each run.
     */
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

    /**
     * Validating if the DV or OLS options can be configured based on the
     * selected template
     *
     * @param flowContext - the context which hold bean needed for validation
     * @throws ValidationException
     */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        // Clearing first stops warnings from an earlier run showing after the user changes
        // template or options.
        messages.clear();
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        TemplateSettings selectedTemplate =
            templateConfigSettings.getSelectedTemplateSettings();
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        // A null selected template, or one that is not a clone, leaves the message list empty.
        if (selectedTemplate != null && selectedTemplate.isClone()) {
            // Only run this check for clone templates
            Map<DBOptionType, DBOptionSettings> dbOptionMap =
                dbConfigSettings.getDbSettings().getDbOptionMap();
            DataVaultSettings dvSettings = null;
            OLSDBOptionSettings olsSettings = null;
            if (dbOptionMap != null) {
                // The casts expect DataVaultSettings under DV and OLSDBOptionSettings under OMS;
                // an absent key gives null, which skips that option.
                dvSettings =
                        (DataVaultSettings)dbOptionMap.get(DBOptionType.DV);
                olsSettings =
                        (OLSDBOptionSettings)dbOptionMap.get(DBOptionType.OMS);
                // Warnings come only when both tests pass: an EE license or an XE edition each
                // lets the options through with no message.
                if (!DBCAHome.getInstance().hasEELicense() &&
                    !(DBCAHome.getInstance().isXEEdition())) {
                    // Each option is checked on its own, so a run gives zero, one or two warnings,
                    // each naming its option type.
                    if (dvSettings != null && dvSettings.isConfigureOption())
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.OPTION_CANNOT_BE_CONFIGURED_WARN,
                                                                 DBOptionType.DV));
                    if (olsSettings != null &&
                        olsSettings.isConfigureOption())
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.OPTION_CANNOT_BE_CONFIGURED_WARN,
                                                                 DBOptionType.OMS));

                }
            }
        }
    }

    /**
     * Get the validation status messages
     * @return StatusMessages
     */
    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return messages;
    }

}
