/*
 * Validates the database-creation options step: it first requires that at least one of create
 * database, generate scripts or create template is chosen, then runs the checks for each chosen
 * option. All problems go into one static message list. validate reads its beans from the flow
 * context and fans out to several checks: custom script existence and duplicates, init parameters,
 * the Oracle base home location and a SYS connection test, the script generation location, and a
 * template validator. The static helpers each build and return a new message list, so they can
 * also be called on their own. getValidationStatusMessages exposes what the latest validate call
 * collected.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.CustomScriptCollection;
import oracle.assistants.common.bean.CustomScriptSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.sysman.assistants.util.InstallUtils;

public class DBCreationOptionsValidator implements CompositeValidator
{
  /**
   * Static, so every instance and thread shares this one list; validate clears it on entry, so
   * callers must read it through getValidationStatusMessages before the next validate call
   * replaces its contents.
   */
  private static StatusMessages<ValidationStatusMessage> errorMessages =
    new StatusMessages<ValidationStatusMessage>();
  private static Logger logger =
          Logger.getLogger(DBCreationOptionsValidator.class.getName());

  public void validate(FlowContext flowContext) throws ValidationException
  {
    // Clearing first keeps messages from an earlier run from piling up with the new ones.
    errorMessages.clear();
    logger.info("Inside DBCreationOptionsValidator");
    DBConfigToolSettings dbConfigToolSettings = 
        flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings       dbConfigSettings = 
      flowContext.getBean(DBConfigSettings.class);
    DBSelectionHelper      dbSelectionHelper = DBSelectionHelper.getInstance();

    TemplateConfigSettings templateConfigSettings =
      dbConfigSettings.getTemplateConfigSettings();

    boolean createDBSelected    = dbConfigSettings.isCreateDB();
    boolean isGenerateScript    = dbConfigSettings.isGenerateScript();
    boolean isCreateTemplate    = templateConfigSettings.isCreateTemplate();
    DBSettings dbSettings       = dbConfigSettings.getDbSettings();
    String dbUniqueName         = dbSettings.getDBUniqueName(); 
    // For checking connection to DB user name is always required as SYS.
    // Hence defaulting to SYS.
    String dbUserName           = "SYS";
    String sysPassword          = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
    String oracleHome           = DBCAHome.getInstance().getHome();
    DBInfo dbInfo               = null;

    boolean isWindows          = PlatformInfo.getInstance().isWindows();
    // On Windows dbInfo stays null, but the connection test below is also guarded by isWindows, so
    // the null never reaches it.
    if (!isWindows)
    {
        dbInfo  =
              DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                      dbUniqueName, dbUserName, sysPassword);
    }

    // With all three options off, only this one error is reported and none of the per-option
    // checks run.
    if( !createDBSelected && !isGenerateScript && !isCreateTemplate)
    {
      errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.ATLEAST_ONE_CREATION_OPTION_TO_BE_SELECTED_ERR));
    }
    else
    {
      // Each option's checks are independent, so for example choosing both create database and
      // generate scripts yields both sets of messages in this order.
      if (dbConfigSettings.isCreateDB())
      {
        errorMessages.addAll(dbSelectionHelper.validateOradismOwnershipPermissions(dbConfigToolSettings,
                                                                                   oracleHome));
        CustomScriptCollection customScriptsCollection =
          flowContext.getBean(CustomScriptCollection.class);
        // Custom scripts are checked only when a collection bean is present and its execute flag
        // is set; otherwise they are skipped silently.
        if (customScriptsCollection != null && customScriptsCollection.isExecute())
        {
          List<CustomScriptSettings> customScripts =
            customScriptsCollection.getCustomScripts();
          errorMessages.addAll(validateCustomScripts(customScripts));
          errorMessages.addAll(validateDuplicateCustomScripts(customScripts));
        }
        //Validating init parms
        errorMessages.addAll(new InitParamValidator().validateInitParams(flowContext));
        String oraBaseHome = InstallUtils.getOraBaseHomeLocation(oracleHome);
        File fileOraBaseHome = new File(oraBaseHome);
        // A missing base home location is reported and the connection test is skipped; the test
        // runs only when the location exists and the platform is not Windows.
        if(!fileOraBaseHome.exists())
        {
          errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_BASE_HOME_LOCATION_ERR,
                                   oraBaseHome));
        }
        else if (!isWindows)
        {
            errorMessages.addAll(GenericValidator.
                validateConnection(dbInfo, dbUniqueName, dbUserName, 
                                   sysPassword));
        }
      }

      if(dbConfigSettings.isGenerateScript())
      {
        String scriptGenLoc = dbConfigSettings.getGenarateScriptLocation();
        errorMessages.addAll(validateScriptGenLocation(scriptGenLoc));        
      }

      if (templateConfigSettings.isCreateTemplate())
      {
         TemplateMgmtValidator tmpMgmtValidator =  new TemplateMgmtValidator();
         // Template problems are merged into this list; a ValidationException from the template
         // validator becomes one message instead of leaving validate.
         try
         {
           tmpMgmtValidator.validate(flowContext);
           errorMessages.addAll(tmpMgmtValidator.getValidationStatusMessages());
         }
         catch(ValidationException e)
         {
           errorMessages.add(new ValidationStatusMessage( e));
         }
      }
    }
  }
  /**
   *  Checks if the custom scripts added are valid or not
   */
  public static StatusMessages<ValidationStatusMessage> validateCustomScripts(List<CustomScriptSettings> customScripts)
  {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    // A null or empty list gives an empty result, and null entries are skipped.
    if (customScripts != null && customScripts.size() > 0)
    {
      for (CustomScriptSettings customScriptSettings : customScripts)
      {
        if (customScriptSettings != null)
        {
          try
          {
            String customScript = customScriptSettings.getPath();
            // Only the text before the first space is taken as the script path, so "/u01/run.sql
            // arg1" is checked as "/u01/run.sql".
            int indexOfSpace = customScript.indexOf(" ");
            if (indexOfSpace != -1)
            {
              customScript = customScript.substring(0, indexOfSpace);
            }
            // Variables are expanded before the existence check; if expansion throws, an
            // unable-to-replace message is added for the raw path and that script's existence is
            // not checked.
            String path = VariableCollectionUtil.getInstance().replaceVariables(customScript);
            File f = new File(path);            
            if (f != null && !f.exists())
            {
              messages.add(new ValidationStatusMessage(DBCAErrorCode.CUSTOM_SCRIPT_FILE_NOT_EXISTS_ERR,
                                                       path));
            }
          }
          catch (AssistantException e)
          {
            logger.log(Level.WARNING, "Could not replace variables", e);
            messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR,
                                                     customScriptSettings.getPath(), e));
          }
        }
      }
    }
    return messages;
  }
  /**
   *  Checks if the list of script contains 
   *  repeated script path
   */
  public static StatusMessages<ValidationStatusMessage> validateDuplicateCustomScripts(List<CustomScriptSettings> customScripts)
  {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    String prim_script = null;
    String sec_script = null;
    List<String> listOfScriptPath = new ArrayList<String>();
    // Each path is cut at its first space and variable-expanded as in validateCustomScripts, so
    // both methods compare the same form of the path.
    for (CustomScriptSettings ListOfPath : customScripts)
    {
      try
      {
        String customScript = ListOfPath.getPath();
        int indexOfSpace = customScript.indexOf(" ");
        if (indexOfSpace != -1){
          customScript = customScript.substring(0, indexOfSpace);
        }
        // Paths whose expansion failed are never added here, so they take no part in the duplicate
        // comparison below.
        listOfScriptPath.
            add((VariableCollectionUtil.
                getInstance().replaceVariables(customScript)));
      }
      catch (AssistantException e)
      {
        logger.log(Level.WARNING, "Could not replace variables", e);
        messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR,
                                                 ListOfPath.getPath(), e));
      }
    }
    
    // Every later entry is compared case-insensitively with entry i, and the inner loop stops at
    // the first match. So three copies of "a.sql" at indexes 0, 1 and 2 give two warnings: i=0
    // matches j=1, i=1 matches j=2, and i=2 has no later entry.
    for(int i=0;i<listOfScriptPath.size();i++) {
      prim_script = listOfScriptPath.get(i);
      for (int j=i+1;j<listOfScriptPath.size();j++) {
        sec_script = listOfScriptPath.get(j);
        // A null entry at position i is never compared, so it produces no warning.
        if(prim_script != null) {
          if(prim_script.equalsIgnoreCase(sec_script)){
            messages.add(
               new ValidationStatusMessage(
                  DBCAErrorCode.REPEATED_SCRIPT_IN_THE_LIST_WARN,
                  prim_script));
            break;
          }
        }
      }
    }
    return messages;
  }

  /**
   *  Validates the script generation location
   */
  public static StatusMessages<ValidationStatusMessage> validateScriptGenLocation(String scriptGenLoc)
  {

    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    Resource resourceBundle      = Application.getInstance().
                                     getResource(StringResourceBundle.class.getName());

    // The label comes from the string bundle, falling back to "Script Generation", and is passed
    // to the location check.
    String label = resourceBundle.getString("SCRIPT_GEN_LOC", "Script Generation");
    String locToValidate = scriptGenLoc;

    try
    {
      // If expansion fails, locToValidate keeps the unexpanded value and the location check still
      // runs on it, so one call can report both an expansion error and a location error.
      locToValidate = VariableCollectionUtil.getInstance().
                        replaceVariables(locToValidate);
    }
    catch (AssistantException e)
    {
      logger.log(Level.WARNING, "Could not replace variables", e);
      messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR,
                                               locToValidate, e));
    }

    try
    {
      // Any ValidationException from the file-system location check is turned into a message, so
      // this method reports problems only through its returned list.
      StorageLocationCheck.validateFSLocation(locToValidate, false,
                                              label, true,
                                              DBCAHome.getInstance().getHome(),
                                              null);    
    }
    catch (ValidationException e)
    {
     messages.add(new ValidationStatusMessage(e));
    }

    return messages;
  }

  /**
   * Returns the shared static list that validate fills, the same object rather than a snapshot, so
   * a later validate call clears and refills what the caller holds.
   */
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return errorMessages;
  }
}
