/*
 * Checks whether a database can be converted to RAC, collecting every problem found as status
 * messages rather than stopping at the first. validate reads the settings bean from the flow
 * context and asks DBConfigTypeValidator about the config and deployment types. Only when a RAC
 * node list is present does it also add an error for more than one node and run the local-node
 * checks from NodeSelectionValidator. Callers read the findings through
 * getValidationStatusMessages after validate returns.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Validator for RAC feasibility
 */
public class RACConversionFeasibleValidator implements CompositeValidator
{
  /**
   * Holds the findings of the latest validate call; it is cleared at the start of each run, so an
   * instance can be reused but earlier results are not kept.
   */
  private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(RACConversionFeasibleValidator.class.getName());

  @Override
  public void validate(FlowContext flowContext) throws ValidationException
  {
    validationStatusMessages.clear();

    logger.log(Level.INFO, "Starting RAC Conversion validation");

    DBConfigToolSettings dbConfigToolSettings =
        flowContext.getBean(DBConfigToolSettings.class);

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    RACDBSettings racdbSettings = dbSettings.getRacDBSettings();
    DBConfigType dbConfigType = dbSettings.getDbConfigType();
    DBDeploymentType dbDeploymentType = dbSettings.getDbDeploymentType();

    // Validate DBConfigType.
    validationStatusMessages.addAll(DBConfigTypeValidator.validateForRAC(dbConfigType,
        dbDeploymentType));

    NodeSelectionValidator nodeSelectionValidator = new NodeSelectionValidator();

    // NodeList is applicable only in case of RAC Conversion
    if(racdbSettings != null && racdbSettings.getRacNodesList() != null) {
      logger.log(Level.INFO, "Validating node list provided");

      // we do not support if more than one node is passed as input
      if(racdbSettings.getRacNodesList().size() > 1) {
        // A list of two or more nodes gets this error and still goes through the local-node check
        // below, so both findings can be reported together.
        validationStatusMessages.add(new ValidationStatusMessage(
            DBCAErrorCode.CONVERT_TO_RAC_MULTIPLE_NODE_ERR));
      }

      // make sure the node we got passed from response file or command line is sane
      validationStatusMessages.addAll(
          nodeSelectionValidator.validateForLocalNode(racdbSettings.getRacNodesList()));
    }

    logger.log(Level.INFO, "Completed RAC Conversion validation");
  }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    // Returns the live collection itself, so the caller sees whatever the last validate call left
    // in it.
    return this.validationStatusMessages;
  }
}
