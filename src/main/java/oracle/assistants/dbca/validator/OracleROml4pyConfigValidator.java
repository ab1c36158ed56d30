/*
 * Checks the settings collected for setting up Oracle R and OML4Py in a database or a pluggable
 * database, and records each problem as a validation status message instead of throwing. validate
 * reads the configuration beans from the flow context and clears the shared messages list. For
 * each feature marked to be configured, it checks that the feature's SQL script exists under the
 * home and that the feature is not already configured for the chosen operation. It then checks
 * that the chosen tablespaces exist in the storage settings. Callers read the results back through
 * getValidationStatusMessages, and the user-name helpers return their own separate lists.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.OracleRConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantDialogLabelResID;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.OracleOML4PyConfigHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Findings accumulate in the messages field rather than being thrown, so a caller must run
 * validate before reading getValidationStatusMessages.
 */
public class OracleROml4pyConfigValidator implements CompositeValidator
{
  /**
   * Holds only the messages of the latest validate run, because validate clears it before adding
   * anything.
   */
  private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
  private static Logger logger =
    Logger.getLogger(OracleROml4pyConfigValidator.class.getName());
  
  public OracleROml4pyConfigValidator() 
  {
  }

  /**
   * Runs the Oracle R checks and then the OML4Py checks, and both append to the same list, so an
   * error in one never stops the other. The body raises no ValidationException of its own, and
   * lookup failures against the container database are only logged.
   */
  public void validate(FlowContext f) throws ValidationException
  {
    DBConfigToolSettings dbConfigToolSettings =
      f.getBean(DBConfigToolSettings.class);    
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings(); 
    OracleRConfigSettings oracleRConfigSettings = 
      dbConfigSettings.getOracleRConfigSettings();
    OracleOMLConfigSettings oracleOMLConfigSettings = 
      dbConfigSettings.getOracleOMLConfigSettings();  
    // Clearing must happen before any add, or messages from a previous run would be reported
    // again.
    messages.clear();
    
    boolean skipPasswordComplexityCheck =
      dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck();

    // Supplies the field labels used in tablespace messages; each getString call passes a fallback
    // text for a missing key.
    Resource r = Application.getInstance().getResource (AssistantDialogLabelResID.class.getName());
 
    String oracleHome = DBCAHome.getInstance().getHome();
    String sourceDB = dbSettings.getSourceDB();
    String sysUserName = dbSettings.getSysDBAUserName();
    String password = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
    
    // Built from the home, the source database and the SYSDBA credentials, and used only by the
    // helpers that ask whether the container database already has R or OML4Py.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome,sourceDB,sysUserName,password);
    
    DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
    // Stays null when there are no PDB config settings; the MANAGE_PDB branches test for null, so
    // such a run skips the PDB checks.
    PDBMgmtType pdbMgmtType = null;
    if(dbConfigSettings.getPDBConfigSettings() != null)
    {  
      pdbMgmtType = dbConfigSettings.getPDBConfigSettings().getPdbMgmtType();
    }
    
    OracleRConfigHelper oracleRConfigHelper = OracleRConfigHelper.getInstance();  
    // Validate Oracle R/ORE configuration
    if(oracleRConfigSettings != null && oracleRConfigSettings.isConfigure()) 
    {
      // The script path is the home, then ORACLE_R_SCRIPT_LOC, then rqcfg.sql. If the file is
      // missing, only the not-supported error is added and every other R check is skipped.
      String oreCfgFileName = 
        oracleHome + 
        File.separator + 
        AssistantConstants.ORACLE_R_SCRIPT_LOC +
        File.separator + 
        "rqcfg.sql";
      File oreScriptFile = new File(oreCfgFileName);
      if (oreScriptFile != null && !oreScriptFile.exists()) 
      {
        logger.log(Level.SEVERE, oreCfgFileName + 
                                 " file is not found in home directory, " +
                                 "Oracle R is not supported on this Oracle home");
        messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_R_FEATURE_NOT_SUPPORTED_ERR, new Object[] {}));
      }
      else
      {
        // For CONFIGURE_DATABASE, isConfigured being true means R is already present, which is an
        // error. Operation types other than this one and MANAGE_PDB with CONFIGURE_PDB get only
        // the tablespace checks below.
        if (dbOperationType == DBOperationType.CONFIGURE_DATABASE)
        {
          if (oracleRConfigSettings.isConfigured())
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_R_ALREADY_CONFIGURED_IN_DB_ERR, new Object[] {sourceDB}));
          }
        }
        else if (dbOperationType == DBOperationType.MANAGE_PDB &&  pdbMgmtType != null && pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)
        {
          // For a PDB, the container database must already have R; only when it does is the
          // current PDB checked for an existing setup.
          try 
          {
            if (!oracleRConfigHelper.isOracleRConfiguredInDB(dbInfo))
            {
              logger.log(Level.SEVERE, "Container Database is not configured with Oracle R");
              messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_R_NOT_CONFIGURED_IN_CDB_ERR, new Object[] {}));
            }
            else
            {
              List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
              // Chooses the PDB being configured from the settings list, and its name goes into
              // the already-configured message.
              PDBSettings configuredPDBSettings =  PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
              String pdbName = configuredPDBSettings.getPdbName();
              
              ValidationStatusMessage m = validateOracleROnPDB(oracleRConfigSettings.isConfigured(),pdbName);
              if(m != null)
              {
                messages.add(m);
              }
            }
          }
          catch (AssistantException e)
          {
            // A failed lookup is logged and adds no message, and the run goes on to the tablespace
            // checks.
            logger.log(Level.SEVERE, "Unable to check if Container Database is already configured with Oracle R" + e.getMessage());
          }
        }

        // Tablespace checks run for every operation type once the script is found;
        // validateTableSpace returns null when a name is acceptable.
        String oracleRPermTablespace = oracleRConfigSettings.getRPermTableSpace();
        String oracleRTempTablespace = oracleRConfigSettings.getRTempTableSpaceName();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        
        String permTbspLabel = r.getString("ORACLE_R_USER_TABLESPACE", "Oracle R user tablespace*");
        messages.add(validateTableSpace(oracleRPermTablespace, storageSettings, permTbspLabel));
            
        String tempTbspLabel = r.getString("ORACLE_R_TEMP_TABLESPACE", "Oracle R temp tablespace*");
        // Both the permanent and the temporary tablespace go through the same existence check,
        // each with its own label.
        messages.add(validateTableSpace(oracleRTempTablespace, storageSettings, tempTbspLabel));
       
      }      
    }
    
    OracleOML4PyConfigHelper oml4pyConfigHelper = OracleOML4PyConfigHelper.getInstance();
        
    // Validate Oracle OML4Py configuration
    if(oracleOMLConfigSettings != null && oracleOMLConfigSettings.isConfigure())
    {
      // OML4Py is accepted only on Linux on a non-ARM architecture; any other platform gets only
      // the unsupported-platform error and no further OML4Py checks.
      if (OsUtilsBase.isLinux() && !OsUtilsBase.isArmArchitecture()) 
      {
        // The path is built the same way as the R script path, but from ORACLE_OML4PY_LOC and
        // pyqcfg.sql.
        String omlCfgFileName = 
          oracleHome + 
          File.separator + 
          AssistantConstants.ORACLE_OML4PY_LOC +
          File.separator + 
          "pyqcfg.sql";
        File omlScriptFile = new File(omlCfgFileName);
        if (omlScriptFile != null && !omlScriptFile.exists()) 
        {
          logger.log(Level.SEVERE, omlCfgFileName + 
                                   " file is not found in home directory, " +
                                   "Oracle OML4Py configuration is not supported on this Oracle home");
          messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_OML4PY_FEATURE_NOT_SUPPORTED_ERR, new Object[] {}));
        }
        else
        {
          if (dbOperationType == DBOperationType.CONFIGURE_DATABASE)
          {
            if (oracleOMLConfigSettings.isConfigured())
            {
              messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_OML4PY_ALREADY_CONFIGURED_IN_DB_ERR, new Object[] {sourceDB}));
            }
          }
          else if (dbOperationType == DBOperationType.MANAGE_PDB &&  pdbMgmtType != null && pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)
          {
            try 
            {
              // As with R, the container database must have OML4Py before a PDB may be configured
              // with it.
              if (!oml4pyConfigHelper.isOracleOML4PyConfiguredInDB(dbInfo))
              {
                logger.log(Level.SEVERE, "Container Database is not configured with OML4Py");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_OML4PY_NOT_CONFIGURED_IN_CDB_ERR, new Object[] {}));
              }
              else
              {
                List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                PDBSettings configuredPDBSettings =  PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                String pdbName = configuredPDBSettings.getPdbName();
                // This already-configured test is made inline, not through a helper like
                // validateOracleROnPDB, and it names the PDB in the error.
                if (oracleOMLConfigSettings.isConfigured())
                {
                  messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_OML4PY_ALREADY_CONFIGURED_IN_PDB_ERR, new Object[] {pdbName}));
                }
                
              }
            }
            catch (AssistantException e)
            {
              // Logged only, as in the R branch, so the permanent tablespace is still checked.
              logger.log(Level.SEVERE, "Unable to check Container Database is already configured " + e.getMessage());
            }
          }

          // Only a permanent tablespace is checked for OML4Py; no temporary tablespace is read
          // here.
          String oracleOML4PyPermTablespace = oracleOMLConfigSettings.getOMLPermTableSpace();
          StorageSettings storageSettings = dbSettings.getStorageSettings();
          
          String permTbspLabel = r.getString("ORACLE_OML4PY_PERM_TABLESPACE", "Oracle OML4Py permanent tablespace*");
          messages.add(validateTableSpace(oracleOML4PyPermTablespace, storageSettings, permTbspLabel));
        }
      }
	  else 
	  {
        // Reached on any non-Linux system and on Linux running on ARM.
        logger.log(Level.SEVERE, "Oracle OML4Py configuration is only supported in Linux.");
        messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_OML4PY_UNSUPPORTED_PLATFORM_ERR, new Object[] {}));
      }	  
    } 
  }
  
  /**
   * Returns null when R is not yet configured. Otherwise it returns the already-configured error
   * for the PDB; for example, true with "PDB1" gives ORACLE_R_ALREADY_CONFIGURED_IN_PDB_ERR with
   * the argument "PDB1".
   */
  public ValidationStatusMessage validateOracleROnPDB(boolean isOracleRConfigured,String pdbName)
  {
    ValidationStatusMessage msg = null;
    if(isOracleRConfigured)
    {
      msg = new ValidationStatusMessage(DBCAErrorCode.ORACLE_R_ALREADY_CONFIGURED_IN_PDB_ERR, new Object[] {pdbName});   
    }      
   
    return msg;
  }
  
  /**
   * Returns a fresh list, which is empty when the user name is null or empty. A name matching a
   * configured user has its credentials checked. Any other name is checked against the excluded
   * users, the common-user prefix rules and the new-user rules.
   */
  public StatusMessages<ValidationStatusMessage> validateOracleRUser(String RUser,
                                                                    String RPassword,
                                                                    DBSettings dbSettings,
                                                                    DBInfo dbInfo,
                                                                    DBOperationType dbOperationType,
                                                                    PDBMgmtType pdbMgmtType,
                                                                    boolean skipPasswordComplexityCheck) 
  {
    Resource r = Application.getInstance().getResource (AssistantDialogLabelResID.class.getName());
    String userDesc = r.getString("ORACLE_R_USER_NAME", "Oracle R user name*");
    
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    
    if (RUser == null || RUser.isEmpty())
      return messages;
    
    List<String> existingUsers = new ArrayList<String>();
    boolean isExistingUser = false;
    
    if(dbOperationType == DBOperationType.CONFIGURE_DATABASE)
    {  
      // Users in the excluded list are removed from the configured users, so an excluded name
      // never counts as existing and falls through to the excluded-user error.
      existingUsers.addAll(dbSettings.getConfiguredUsers());
      existingUsers.removeAll(DBCAConstants.ORACLE_R_EXCLUDED_USERS);
      if ((existingUsers != null) && (existingUsers.size() > 0)) 
      {
        // The match ignores case, so "rquser" matches a configured "RQUSER".
        if (StringUtils.containsIgnoreCase(existingUsers, RUser)) 
        {
          isExistingUser = true;
          messages.addAll(GenericValidator.validateCredentials(RUser, RPassword, dbInfo, userDesc));
        }
      }
    }
    else if(dbOperationType == DBOperationType.MANAGE_PDB && pdbMgmtType != null && pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)
    {
      // In the PDB case, an existing user is checked by opening a connection to the current PDB
      // with the given name and password, not through GenericValidator.
      List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
      PDBSettings configuredPDBSettings =  PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
      existingUsers.addAll(configuredPDBSettings.getConfiguredUsers());
      existingUsers.removeAll(DBCAConstants.ORACLE_R_EXCLUDED_USERS);
      if ((existingUsers != null) && (existingUsers.size() > 0)) 
      {
        if (StringUtils.containsIgnoreCase(existingUsers, RUser)) 
        {
          isExistingUser = true;
          String pdbName = configuredPDBSettings.getPdbName();
          PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
          String oracleHome = DBCAHome.getInstance().getHome();
          boolean isConnectedToPDB = 
            pdbInfo.checkConnection(pdbName, 
                                    oracleHome,
                                    RUser, RPassword, 
                                    null, 
                                    false);
          // A failed connection gives the generic invalid-credentials error, with the user name
          // and the field label as arguments.
          if(!isConnectedToPDB)
          {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.INVALID_CREDENTIALS_ERR,
                                                     new Object[] {RUser, userDesc}));
          }
        }   
      }
    }
    
    if(!isExistingUser)
    {
      // The error lists the whole excluded set, not just the name that was entered.
      if(StringUtils.containsIgnoreCase(DBCAConstants.ORACLE_R_EXCLUDED_USERS,RUser))
      {
        messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_ORACLE_R_USER_ERR,new Object[] { DBCAConstants.ORACLE_R_EXCLUDED_USERS}));
      }
      else
      {
        boolean isCDB = dbSettings.isCDB();
        // Outside MANAGE_PDB, a container database requires the C## prefix and a non-container
        // database forbids it. For example, "RQUSER" in a CDB is an error, and "c##rq" in a
        // non-CDB is also an error, because the name is upper-cased before the test.
        if(dbOperationType != DBOperationType.MANAGE_PDB)
        {
          if(isCDB && !RUser.toUpperCase().startsWith("C##") )
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_CDB_DV_OWNER_AS_COMMON_USER_ERR,new Object[] { userDesc}));
          }
          else if(!isCDB && RUser.toUpperCase().startsWith("C##"))
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_DV_OWNER_AS_COMMON_USER_ERR,new Object[] { userDesc}));
          }
        }
        else 
        {
          // When managing a PDB, the user must be local, so any C## prefix is rejected.
          if(RUser.toUpperCase().startsWith("C##"))
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_DV_OWNER_AS_LOCAL_USER_ERR,new Object[] { userDesc}));
          }
        }
                
        // Name and password rules are still applied after a prefix error, so one call can return
        // several messages.
        messages.addAll(validateNewRUser(RUser,RPassword,userDesc, skipPasswordComplexityCheck));
      }     
    } 
    return messages;    
  }
 
  /**
   * Adds a message for a reserved word, at most one message for bad characters, and whatever the
   * password check reports, in that order.
   */
  public StatusMessages<ValidationStatusMessage> validateNewRUser(String RUser,
                                                                  String RPassword,
                                                                  String userDesc,
                                                                  boolean skipPasswordComplexityCheck)
  {
    StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
    String[] sqlReservedWords = DBCAConstants.SQL_RESERVED_WORDS;
    List<String>sqlReservedWordsList = Arrays.asList(sqlReservedWords);
  
    // The reserved-word match ignores case, so "select" is rejected like "SELECT".
    if((RUser != null) && StringUtils.containsIgnoreCase(sqlReservedWordsList, RUser))
    {
      msgs.add(new ValidationStatusMessage(DBCAErrorCode.DV_OWNER_NAME_IS_RESERVED_WORD_ERR,
                                                             new Object[] { userDesc, RUser }));
    }
    // Letters and digits are accepted as Character defines them, including non-ASCII letters. For
    // example, "R-USER" stops at index 1 on '-' and adds one message, because the loop breaks
    // there.
    for(int i =0;i<RUser.length();i++)
    {
      char ch = RUser.charAt(i);
      /* if not an alphanumeric character or _ , $ or #  */
      if(!Character.isLetterOrDigit(ch) && ch != '_' && ch != '$' && ch != '#')
      {
        msgs.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_R_USER_INVALID_ERR,
                                                  new Object[] { RUser, userDesc }));
         break;
      }
    }
    // Password rules come from DBCredentialsValidator, which receives the skip flag for complexity
    // checks.
    DBCredentialsValidator dbCredsValidator = new DBCredentialsValidator();
    StatusMessages<ValidationStatusMessage> mesg = dbCredsValidator.validatePassword(RPassword,userDesc,
                                                       skipPasswordComplexityCheck);
    msgs.addAll(mesg);
    return msgs;
  }
  
  /**
   * Returns null when the name is acceptable. An empty or null name gives the empty-value error
   * with the label. A name missing from a non-empty tablespace list gives
   * TABLESPACE_NOT_EXIST_ERR; for example, "FOO" against USERS and SYSAUX fails, while "users"
   * passes because case is ignored.
   */
  public ValidationStatusMessage validateTableSpace(String tableSpace, StorageSettings storageSettings, String label)
  {
    ValidationStatusMessage msg = null;   
    List<String> allTableSpacesList = 
      StorageSettingsHelper.getTableSpaces(storageSettings, 
                     false, 
                     false, 
                     true,
                     true);
   // The empty-name test comes first, so a blank name is reported as empty even when the list of
   // tablespaces is also empty.
   if(tableSpace == null || tableSpace.isEmpty() )
   {
     msg = new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,new Object[] { label });   
   }
   else if ((allTableSpacesList != null) && !allTableSpacesList.isEmpty())
   {
     if(!StringUtils.containsIgnoreCase(allTableSpacesList, tableSpace))
     {
       msg = new ValidationStatusMessage(AssistantErrorCode.TABLESPACE_NOT_EXIST_ERR,new Object[] { tableSpace });        
     }    
   }   
  
   return msg;
  }
  
  /**
   * Returns the same list object that validate fills, so a later validate call clears what an
   * earlier caller is still holding.
   */
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
    return messages;
  }
}
