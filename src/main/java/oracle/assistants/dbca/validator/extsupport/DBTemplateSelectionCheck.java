/*
 * Validates a chosen database template while a status message is shown to the user. The path must
 * be non-empty, and for non-cloud templates it must name an existing, readable file. TemplateUtil
 * then runs the detailed checks, and any failure leaves as a ValidationException.
 */
package oracle.assistants.dbca.validator.extsupport;

import java.io.File;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.resource.DBCAUtilErrorCode;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

public class DBTemplateSelectionCheck {

  public DBTemplateSelectionCheck() {
    super();
  }

  /**
   * Treats the template as a local file, so the existence and readability checks always run.
   */
  public static void validateTemplate(String selectedTemplate,
                                      boolean isCloneTemplate) throws ValidationException {
    validateTemplate(selectedTemplate, isCloneTemplate, false);
  }

  public static void validateTemplate(String selectedTemplate,
                                      boolean isCloneTemplate,
                                      boolean cloudTemplate) throws ValidationException {
    // Update status message
    Application.showStatus(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("TEMPLATE_VALIDATION_STATUS_MESSAGE",
                                                                                                         "loading template",
                                                                                                         new Object[]{}));

    // The try starts after showStatus so that the finally block hides the status on every exit,
    // including the early throws below.
    try {
    /**
     * Perform basic validation. More detail validation must be done by the
     * Template Utils.
     */
    if ((selectedTemplate == null) || selectedTemplate.isEmpty()) {
      // The error message gets the label of the template field so the user sees which option was
      // left empty.
      Resource lblResource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
      String label = lblResource.getString("DB_TEMPLATE_FILE", "Template file*", new Object[]{});
      throw new ValidationException(DBCAErrorCode.OPTION_NOT_SELECTED_ERR, new Object[]{ label });
    }
    // Check if the template exists and if it can be read
    File templateFile = new File(selectedTemplate);
    // A cloud template path is not checked on the local file system, but it still goes to
    // TemplateUtil below.
    if(!cloudTemplate) {
      // Existence is tested before readability, so a missing file reports the invalid-template
      // error rather than the cannot-be-read one.
      if(!templateFile.exists()) {
        throw new ValidationException(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR,
                                    new Object[]{ templateFile.getPath() });
      }
      if(!templateFile.canRead()) {
        throw new ValidationException(DBCAErrorCode.TEMPLATE_FILE_CANNOT_BE_READ_ERR,
                                    new Object[]{ templateFile.getPath() });
      }
    }

    /**
     * Validate template
     */
    try {
      TemplateUtil.getInstance().validateTemplate(selectedTemplate, isCloneTemplate);

    } catch(AssistantException e) {
      // Rewraps the AssistantException with its error info so callers only need to handle
      // ValidationException.
      throw new ValidationException(e.getErrorInfo());
    }

    } finally {
      // Reached whether the checks above pass or throw.
      Application.hideStatus();
    }
  }

}
