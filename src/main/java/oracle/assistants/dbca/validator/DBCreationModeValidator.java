/*
 * Validates the database creation step by running a fixed series of sub-validators and static
 * password checks. It merges every message they produce into one list that validate clears first
 * and getValidationStatusMessages returns. SEHA node selection runs before the advanced-mode exit.
 * Identification, RAC node selection, storage, the SYS password and the Windows service
 * credentials are checked only in the non-advanced mode.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

public class DBCreationModeValidator implements CompositeValidator 
{
    private static Logger logger = Logger.getLogger(DBCreationModeValidator.class.getName());
    /**
     * Collects findings from every sub-validator run by validate. It is cleared at the start of
     * each run.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    public DBCreationModeValidator() { super();}

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.info("Entering validate() of DBCreationModeValidator class");
        errorMessages.clear();
        
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        // This settings bean is read straight from the flow context rather than through
        // DBConfigToolSettings, which here supplies only the mode flag.
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // RAC and RAC One Node both trigger the RAC node-selection check further down.
        boolean isRAC = (dbSettings.getDbConfigType() == DBConfigType.RAC ||
                         dbSettings.getDbConfigType() == DBConfigType.RACONENODE);
        boolean isSEHA = (dbSettings != null && DBConfigType.SI == dbSettings.getDbConfigType() 
                     && SIDBConfigType.SEHA == dbSettings.getSIDBConfigType());
        boolean skipPasswordComplexityCheck = dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck();
        dbSettings.getOracleHome();

        // SEHA node selection is placed before the advanced-mode return, so it runs in both modes,
        // unlike the RAC node check.
        if (isSEHA)
        {
            // Validate for node selection.
            NodeSelectionValidator nodeSelectionValidator = new NodeSelectionValidator();
            nodeSelectionValidator.validate(flowContext);
            errorMessages.addAll(nodeSelectionValidator.getValidationStatusMessages());
        }
            
        // From here on, advanced mode keeps only the SEHA node-selection messages added above.
        if (dbConfigToolSettings.isAdvancedDBCreateMode())
        { 
            // We do not perform validation in advanced mode 
            return; 
        }
        
        // perform various validations for user input
        DBIdentificationValidator dbIdentificationValidator = new DBIdentificationValidator();
        // Each sub-validator is newly built, run, and then its collected messages are merged. Any
        // ValidationException it throws propagates out of this method.
        dbIdentificationValidator.validate(flowContext);
        errorMessages.addAll(dbIdentificationValidator.getValidationStatusMessages());
        
        // Validate for node selection.
        if (isRAC)
        {    
            /* Validation for RAC Databases */
            NodeSelectionValidator nodeSelectionValidator = new NodeSelectionValidator();
            nodeSelectionValidator.validate(flowContext);
            errorMessages.addAll(nodeSelectionValidator.getValidationStatusMessages());
        }
        
        //Storage option validation
        DBStorageOptionsValidator dbStorageOptionValidator = new DBStorageOptionsValidator();
        dbStorageOptionValidator.validate(flowContext);
        errorMessages.addAll(dbStorageOptionValidator.getValidationStatusMessages());

        // The preference flag can turn off the complexity rules, but the SYS password is still
        // passed through validatePassword.
        errorMessages.addAll(PasswordValidator.validatePassword(dbSettings.getPassword(PasswordType.SYS_PASSWORD), skipPasswordComplexityCheck));
        
        PlatformInfo platformInfo = PlatformInfo.getInstance();
        if (platformInfo.isWindows())
        {
            if(!dbConfigSettings.getConfigPreferenceSettings().isSkipWindowsUserPasswordCheck())
            {
                // Only a thrown ValidationException becomes a message here. The check is skipped
                // off Windows or when the preference disables it.
                try
                {
                    /* Validate Windows service user password before performing operation */
                    PasswordValidator.validateWinServiceCred(dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD));
                }
                catch(ValidationException e)
                {
                    errorMessages.add(new ValidationStatusMessage(e));
                }
            }
        }

        logger.info("Exiting validate() of DBCreationModeValidator class");
    }
}
