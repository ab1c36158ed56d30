/*
 * Checks the database template chosen in the flow and stops at the first problem by throwing a
 * ValidationException. A template must be selected and must have a non-empty path. Variables in
 * that path are then expanded. When a template is being created from another template, file names
 * on the excluded management template list are rejected. Finally the expanded path and the
 * template's clone flag are passed to DBTemplateSelectionCheck for the remaining checks.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.assistants.dbca.validator.extsupport.DBTemplateSelectionCheck;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.Validator;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * The class performs the validation on the Database template selected in the DBTemplateSelection screen
 *
 *
 */
public class DBTemplateSelectionValidator implements Validator
{

  /**
   * Logger Instance.
   */
  private static Logger logger = Logger.getLogger(DBTemplateSelectionValidator.class.getName());

  /**
   * Validates if the template file is non empty or not
   *
   * @param flowContext context holding all the beans required for validation
   * @throws ValidationException if no template is selected, the template file is not specified
   *      or the selected template is not valid
   */
  public void validate(FlowContext flowContext) throws ValidationException
  {
    logger.info("Inside DBTemplateSelectionValidator class");
    DBConfigSettings dbConfigSettings =
      flowContext.getBean(DBConfigSettings.class);

    TemplateConfigSettings templateConfigSettings =
      flowContext.getBean(TemplateConfigSettings.class);
    TemplateSettings selectedTemplateSettings =
      templateConfigSettings.getSelectedTemplateSettings();
    // With no template selected there is nothing else to check, so the exception names the
    // template file field as the missing choice.
    if (selectedTemplateSettings == null)
    {
      Resource lblResource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
      String label = lblResource.getString("DB_TEMPLATE_FILE", "Template file");
      throw new ValidationException(DBCAErrorCode.OPTION_NOT_SELECTED_ERR,
                                    new Object[]{label});
    }
    String selectedTemplate = selectedTemplateSettings.getPath();
    // The raw path is kept separately so that, if expansion fails, the error message can show the
    // path as the user entered it.
    String template = selectedTemplate;

    if (selectedTemplate != null && !selectedTemplate.isEmpty())
    {
      try
      {
        template = VariableCollectionUtil.getInstance().replaceVariables(selectedTemplate);
      }
      catch (AssistantException e)
      {
        // Unlike validators that collect messages, a failed variable expansion ends validation
        // here, carrying the unexpanded path and the cause.
        throw new ValidationException(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR,
                                      new Object[]{selectedTemplate, e});
      }

      // The excluded template list is consulted only in the flow that creates a template from an
      // existing template.
      boolean isTemplateFromTemplateFlow = templateConfigSettings.getTemplateCreationType() == TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE;
      if (isTemplateFromTemplateFlow && template != null) {
        // Only the file name is compared, so a listed name is rejected whatever directory the
        // template sits in.
        String templateName = new File(template).getName();
        List<String> mgmtdbTemplateList = TemplateUtil.EXCLUDE_MGMTDB_TEMPLATE_LIST;
        // A configuration preference can switch this check off.
        if (templateName != null && !dbConfigSettings.getConfigPreferenceSettings().isSkipMgmtTemplateValidationCheck() 
            && mgmtdbTemplateList.contains(templateName)) {
          throw new ValidationException(DBCAErrorCode.TEMPLATE_CREATION_NOT_SUPPORTED_FROM_MGMT_TEMPLATES_ERR,
                                        new Object[]{templateName});
        }
      }
      // The remaining checks run on the expanded path, not the raw one, together with the clone
      // flag.
      DBTemplateSelectionCheck.validateTemplate(template, selectedTemplateSettings.isClone());
    }
    else
    {
      // A null or empty path is reported as a template file that was not specified.
      throw new ValidationException(DBCAErrorCode.TEMPLATE_FILE_NOT_SPECIFIED_ERR, new Object[]{});
    }
  }
}
