/*
 * Runs the configuration-step checks for memory management, memory size, character set and, when
 * enabled, sample schemas, collecting every problem into one message list instead of stopping at
 * the first. Each sub-validator gets its own try block, so a ValidationException from one becomes
 * a message and the later checks still run. Callers read the results through
 * getValidationStatusMessages after validate returns.
 */
package oracle.assistants.dbca.validator;

import java.util.Map;

import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

public class ConfigurationParamValidator implements CompositeValidator
{
  private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return errorMessages;
  }

  /**
   * Validates Configuration parameters
   * @param flowContext
   * @throws ValidationException
   */
  public void validate(FlowContext flowContext) throws ValidationException
  {
    // Cleared first so a reused instance reports only the current run's findings.
    errorMessages.clear();

    try
    {
      // Validate standard memory
      MemoryMgmtValidator memoryMgmtValidator =	new MemoryMgmtValidator();
      // The sub-validator's own messages are copied only when validate returns normally; if it
      // throws, only the exception's message is kept.
      memoryMgmtValidator.validate(flowContext);
      errorMessages.addAll(memoryMgmtValidator.getValidationStatusMessages());
    }
    catch (ValidationException e)
    {
      errorMessages.add(new ValidationStatusMessage(e));
    }

    try
    {
      // Validate memory size
      MemorySizeValidator memorySizeValidator =	new MemorySizeValidator();
      memorySizeValidator.validate(flowContext);
      errorMessages.addAll(memorySizeValidator.getValidationStatusMessages());
    }
    catch (ValidationException e)
    {
      errorMessages.add(new ValidationStatusMessage(e));
    }

    try
    {
      // validate character set
      CharacterSetValidator characterSetValidator =	new CharacterSetValidator();
      characterSetValidator.validate(flowContext);
      errorMessages.addAll(characterSetValidator.getValidationStatusMessages());
    }
    catch (ValidationException e)
    {
      errorMessages.add(new ValidationStatusMessage(e));
    }

    // Validate sample schema configuration
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBSettings  dbSettings = dbConfigSettings.getDbSettings();
    Map<DBOptionType, DBOptionSettings>  optionSettingsInBean = dbSettings.getDbOptionMap();
    // A missing option map or a missing sample schema entry is treated as sample schemas not being
    // requested, so no sample schema check runs.
    DBOptionSettings    sampleSchemaSettings = (optionSettingsInBean != null) ? optionSettingsInBean.get(DBOptionType.SAMPLE_SCHEMA) : null;

    // On an Oracle home reporting version 21 or higher, enabling sample schemas is itself the
    // error, carrying the home version, and SampleSchemaValidator is skipped; older homes run it
    // with the same exception handling as the checks above.
    if (sampleSchemaSettings != null && sampleSchemaSettings.isEnableOption())
    {
      // Validate configuration options
      if(DBCAHome.getInstance().isVersion21OrHigher()) {
        errorMessages.add((new ValidationStatusMessage(DBCAErrorCode.SAMPLE_SCHEMA_NOT_SUPPORTED_ERR, new Object[]{ DBCAHome.getInstance().getVersion() })));
      }
      else {
        try
        {
          SampleSchemaValidator sampleSchemaValidator =	new SampleSchemaValidator();
          sampleSchemaValidator.validate(flowContext);
          errorMessages.addAll(sampleSchemaValidator.getValidationStatusMessages());
        }
        catch (ValidationException e)
        {
          errorMessages.add(new ValidationStatusMessage(e));
        }
      }
    }
  }
}
