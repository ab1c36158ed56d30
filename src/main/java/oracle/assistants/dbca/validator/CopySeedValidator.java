/*
 * Checks the two templates used when creating a database by copying a seed: the source template
 * named by sourceTemplateName and the target named by templateName, both under templateLocation.
 * Each name is first passed through TemplateUtil.getUpdatedCopyseedTemplate, and the resulting
 * file is checked by DBTemplateSelectionCheck.validateTemplate. Problems surface as messages
 * rather than thrown exceptions.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.assistants.dbca.validator.extsupport.DBTemplateSelectionCheck;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

public class CopySeedValidator implements CompositeValidator
{
  private static Logger logger = Logger.getLogger(CopySeedValidator.class.getName());
  private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

  public CopySeedValidator()
  {
    super();
  }

  @Override
  public void validate(FlowContext flowContext) throws ValidationException
  {
    messages.clear();
    logger.log(Level.INFO, "Inside CopySeedValidator");
    String templateLoc = AssistantApplicationHelper.getArgValueFromCmdOrRsp("templateLocation");
    try
    {
      // Arguments are read from the command line or response file; both names use the same
      // templateLocation.
      String dbtFileName = TemplateUtil.getInstance().getUpdatedCopyseedTemplate(templateLoc, AssistantApplicationHelper.getArgValueFromCmdOrRsp("templateName"));
      String dbcFileName = TemplateUtil.getInstance().getUpdatedCopyseedTemplate(templateLoc, AssistantApplicationHelper.getArgValueFromCmdOrRsp("sourceTemplateName"));
      logger.log(Level.INFO, "Validating template : "+dbcFileName);
      // The source template is checked first with true, the target second with false; an
      // AssistantException from the first check skips the second and is recorded as a single
      // message.
      DBTemplateSelectionCheck.validateTemplate(dbcFileName, true);
      logger.log(Level.INFO, "Validating template : "+dbtFileName);
      DBTemplateSelectionCheck.validateTemplate(dbtFileName, false);
    }
    catch (AssistantException e)
    {
      messages.add(new ValidationStatusMessage(e));
    }
  }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return messages;
  }
}
