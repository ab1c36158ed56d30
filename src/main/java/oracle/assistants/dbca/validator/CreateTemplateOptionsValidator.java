/*
 * Checks the source-database options on the Create Template page and gathers every problem found
 * as status messages. When the template is built from an existing database, a missing database
 * name stops all further checks. Otherwise the checks run as a chain that stops early: existence,
 * then snapshot checks or connection checks, then instance state. The chain reads the settings
 * beans from the flow context and calls the static checks of DBSelectionValidator and
 * SnapshotSrcDBValidator. Each later step runs only if the earlier steps left the message list
 * empty. Results stay in one field that validate refills on each call and
 * getValidationStatusMessages returns.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Validator for the Create Template page
 */
public class CreateTemplateOptionsValidator implements CompositeValidator
{
    private static Logger logger = Logger.getLogger(CreateTemplateOptionsValidator.class.getName());

    /**
     * Shared between validate and getValidationStatusMessages; validate clears it first, so the
     * caller sees only the findings of the most recent run.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException
    {
        /*
         * This validator validates the options under Create Template panel
         */

        /* clear any previous messages */
        messages.clear();

        logger.log(Level.INFO, "Inside CreateTemplateOptionsValidator");

        /* 
         * Retrieve flow context related objects. These are populated by the 
         * presentation layer.
         */
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();

        DBOperationType dbOperationtype = dbConfigToolSettings.getDBOperationType();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // These SYSDBA credentials feed both the connection check and the DBInfo lookup further
        // down.
        String sysDBAUserName = dbSettings.getSysDBAUserName();
        String sysDBAUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);

        String dbSelected = dbSettings.getSourceDB();
        
        // Only the creation type is tested here, so every other type, including a null one, gets
        // the full source-database checks.
        boolean isTemplateFromTemplate = (templateConfigSettings.getTemplateCreationType() == TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE);

        // The source database is validated only when the template is not created from another template
        if (!isTemplateFromTemplate)
        {
            // No source database selected
            if (dbSelected == null || dbSelected.length() == 0)
            {
                // Add error
                messages.add(new ValidationStatusMessage(DBCAErrorCode.NO_DATABASE_SELECTED_ERR));
            }
            else
            {
                ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();

                // Boolean.getBoolean is true only when the JVM system property holds "true" (case
                // ignored). Either that property or the preference flag skips the existence check,
                // which leaves the list empty so the later steps still run.
                if (!Boolean.getBoolean("oracle.assistant.dbca.skipDBExistenceCheck") && !configPrefSettings.isSkipDBExistenceCheck())
                {
                    messages.addAll(DBSelectionValidator.validateDBExistence(dbSelected, dbOperationtype));
                }

                // continue only if the database exists
                if (messages.isEmpty())
                {
                    // A null creation-settings object is treated like a non-snapshot template and
                    // takes the connection checks.
                    TemplateSettings createTemplateSettings = templateConfigSettings.getTemplateCreationSettings();
                    
                    // ACFS snapshot templates get their own source database checks instead of the connection checks
                    if (createTemplateSettings != null && createTemplateSettings.isSnapshotTemplate())
                    {
                        // Do the database validations required to be done while creating ACFS Snapshot.
                        messages.addAll(SnapshotSrcDBValidator.validateDBForACFSSnapshotCreation(dbConfigToolSettings));                        
                    } else {
                        
                        // Check if we're doing Structure Only Template from DB
                        boolean isStructOnlyTemplate = 
                            (templateConfigSettings.getTemplateCreationType() == TemplateCreationType.CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB);

                        // The structure-only flag reaches only the remote-connection check; the
                        // plain connection check gets the same arguments for every non-snapshot
                        // type.
                        messages.addAll(DBSelectionValidator.validateConnection(dbOperationtype, dbSelected, sysDBAUserName, sysDBAUserPassword));
                        
                        messages.addAll(DBSelectionValidator.validateForRemoteConnection(dbSelected, isStructOnlyTemplate));                        
                    }

                    // This lookup runs after either branch, even when the snapshot or connection
                    // checks above have already added messages.
                    String oracleHome = DBCAHome.getInstance().getHome();

                    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSelected, sysDBAUserName, 
                                                            sysDBAUserPassword);

                    // A null DBInfo skips the instance and open-state checks and adds no message
                    // of its own.
                    if (dbInfo != null)
                    {
                        String instanceName = dbInfo.getSID();

                        messages.addAll(DBSelectionValidator.validateIfInstanceRunning(instanceName, dbInfo, 
                                                                                       dbOperationtype));

                        // Any earlier message, not just one from the instance check, ends
                        // validation here, so the open-state check runs only when nothing else has
                        // failed.
                        if (!messages.isEmpty())
                        {
                            return;
                        }

                        messages.addAll(DBSelectionValidator.validateIfDBIsOpen(dbInfo, dbSelected));
                    }
                }
            }
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
    {
        return messages;
    }
}
