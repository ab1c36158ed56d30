package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OpcConfigSettings;
import oracle.assistants.common.bean.RmanConfigSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.validator.extsupport.TemplateMgmtCheck;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * <p> Title: TemplateMgmtValidator</p>
 *
 * <p> Description: A class to validate User Inputs for DBCA
 *
 */
public class TemplateMgmtValidator implements CompositeValidator

{
  private static Logger logger = Logger.getLogger(TemplateMgmtValidator.class.getName());
  /**
   * Cleared at the start of each validate call, so it holds only the latest run's messages.
   */
  private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

  public TemplateMgmtValidator()
  {

  }
  /**
   * This method is used to validate the template management inputs
   */
  @Override
  public void validate(FlowContext context) throws ValidationException
  {
    // Clear previous status messages, if any
    messages.clear();

    logger.info("In TemplateMgmtValidator class");

    // Get Template Configuration settings from the context

    TemplateConfigSettings templateConfigSettings = 
      context.getBean(TemplateConfigSettings.class);

    // Get DB Configure Settings and DB settings from context,  
    // required only if the template will be created during the mgmt operation
    DBConfigSettings dbConfigSettings =
      context.getBean(DBConfigSettings.class);
    // These settings are read even when no template is being created, so the DB, RMAN and OPC
    // beans must exist for every validation.
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    RmanConfigSettings rmanConfigSettings = dbConfigSettings.getRmanConfigSettings();
    OpcConfigSettings opcConfigSettings = rmanConfigSettings.getOpcConfigSettings();

    // Template Creation
    TemplateMgmtType tempMgmtType = templateConfigSettings.getTemplateMgmtType();
    // Either the CREATE_TEMPLATE type or the create-template flag is enough to trigger validation;
    // a null type falls back to the flag alone.
    if ((tempMgmtType != null && (tempMgmtType == TemplateMgmtType.CREATE_TEMPLATE)) ||
      templateConfigSettings.isCreateTemplate())
    {
      // validate only if the user wants to create template
      TemplateSettings templateSettings = templateConfigSettings.getTemplateCreationSettings();
      String tempName = templateSettings.getName();
      String templatePath = templateSettings.getPath();
      // Starting from the raw path means a failed replacement still lets validateTemplate run, on
      // the unexpanded path.
      String templatePathLoc = templatePath; // Replace all the env. variables
      try
      {
        //The templatePath may have variables(i.e, $ORACLE_HOME/dbs). 
        // So do the replacement to get the canonical path.
        templatePathLoc = (VariableCollectionUtil.getInstance()).replaceVariables(templatePath);
      }
      catch (AssistantException e)
      {
        logger.log(Level.WARNING, "Could not replace variables", e);
        // The error is added but validation goes on, so this message can appear alongside the ones
        // from validateTemplate.
        messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[] { templatePath, e }));
      }
      messages.addAll(TemplateMgmtCheck.validateTemplate(tempName,
                                                         templatePathLoc,
                                                         templateConfigSettings.isCloudTemplate(),
                                                         opcConfigSettings,
                                                         dbSettings));
    }
  }


 /**
  * Gets the validation status messages.
  *
  * @return The validation status messages, if any.
  */
 @Override
 public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
 {
   return messages;
  }
}
