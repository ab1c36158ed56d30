/*
 * Validates a selected single-instance source database against the Oracle home this tool runs
 * from. validate compares the source and current home versions, runs the general
 * DBSelectionValidator, and queries the source database for its fast-start failover status and
 * protection mode. It then checks that no cluster database already uses the source name. Query
 * failures are logged and skipped rather than reported, so they never block the flow.
 * validateHomeVersions is public and returns one message or null.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Single instance DB selection validator
 */
public class SIDBSelectionValidator implements CompositeValidator
{
  private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(SIDBSelectionValidator.class.getName());
  /**
   * Used only for the localized label in the duplicate-name message.
   */
  Resource resource = Application.getInstance().getDefaultResource();

  @Override
  public void validate(FlowContext flowContext) throws ValidationException
  {
    this.validationStatusMessages.clear();
    ValidationStatusMessage m = null;

    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
    String srcOracleHome = sourceDBSettings.getOracleHome();
    String destOracleHome = DBCAHome.getInstance().getHome();
    String sourceDBName = sourceDBSettings.getSourceDB();
    String sysUserName = sourceDBSettings.getSysDBAUserName();
    String sysDBAPassword = sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);

    logger.log(Level.INFO, "Comparing versions of OH: " + srcOracleHome + " and " + destOracleHome);
    // A version mismatch adds one message; null means the homes match or could not be compared.
    m = validateHomeVersions(srcOracleHome , destOracleHome);
    if(m != null){
      this.validationStatusMessages.add(m);
    }

    DBSelectionValidator dbSelectionValidator = new DBSelectionValidator();
    dbSelectionValidator.validate(flowContext);
    this.validationStatusMessages.addAll(dbSelectionValidator.getValidationStatusMessages());

    //Validate that sourceDB does not have failover status enabled or maximum protection mode
    DBInfo srcDBInfo = DBInfoFactory.getDBInfo(srcOracleHome, sourceDBName, sysUserName, sysDBAPassword);
    // Built from the source home and SYSDBA credentials, and shared by the failover and
    // protection-mode checks below.
    DataGuardInfo dgInfo = new DataGuardInfo(srcDBInfo);
    try {
      String failOverStatus = dgInfo.getFSFOStatus();
      // Any status other than DISABLED, in any letter case, is an error; a null status passes.
      if (failOverStatus != null && !failOverStatus.equalsIgnoreCase("DISABLED")) {
        this.validationStatusMessages.add(new ValidationStatusMessage(
            DBCAErrorCode.FAILOVER_STATUS_ENABLED_ERR,new Object[]{sourceDBName}));
      }
    }catch(AssistantException e) {
      logger.log(Level.WARNING, "Could not get the failoverstatus of the database." + e);
    }

    try{
      String[] protectionMode = 
          srcDBInfo.executeQuery("select protection_mode from v$database");
      // Only the first row of the result is examined; MAXIMUM PROTECTION in any letter case is
      // rejected and other modes pass.
      if(protectionMode != null && protectionMode.length > 0 && protectionMode[0] !=null && protectionMode[0].equalsIgnoreCase("MAXIMUM PROTECTION")){
        this.validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.MAX_PROTECTION_ENABLED_ERR ,new Object[]{sourceDBName}));
      }
    }catch(AssistantException e){
      logger.log(Level.WARNING, "Could not get the protection mode of the database."+e);
    }
    

    SystemDBsInfo systemDBsInfo = SystemDBsInfo.getInstance();
    // Looked up under GDB_NAME with "GDB Name" as the fallback; it fills the first argument of the
    // duplicate-name error.
    String gdbNameLabel = resource.getString("GDB_NAME","GDB Name");
    // Perform validation for dbname uniqueness
    if(systemDBsInfo.isClusterDBExist(sourceDBName)){
      this.validationStatusMessages.add(new ValidationStatusMessage(
          DBCAErrorCode.DB_ALREADY_EXISTS_ERR, new Object[]{gdbNameLabel, sourceDBName}));
    }
  }

  /**
   * Returns null when either path is null or empty, when both name the same File, when either
   * version cannot be read or parsed, or when the first four version fields agree. Example:
   * 19.3.0.0.0 and 19.3.0.0.5 agree in four fields and pass, while 19.3.0.0.0 and 19.4.0.0.0
   * differ and produce a mismatch message with both version strings.
   */
  public ValidationStatusMessage validateHomeVersions(String srcOracleHome, String destOracleHome){
    logger.info("Comparing the source and target oracle home versions");
    ValidationStatusMessage msg = null;

    if(srcOracleHome !=null && destOracleHome != null
        && !srcOracleHome.isEmpty() && !destOracleHome.isEmpty())
    {
      File sourceOHFile = new File(srcOracleHome);
      File destOHFile = new File(destOracleHome);
      // File.equals compares path names, not resolved locations, so a home reached through a link
      // or a relative path still has its version read and compared.
      if(!sourceOHFile.equals(destOHFile)) {
        OracleHome srcOracleHomeObj = new OracleHome(srcOracleHome);
        OracleHome destOracleHomeObj = new OracleHome(destOracleHome);
        String sourceHomeVersion = srcOracleHomeObj.getVersion();
        logger.info("Source home version : " + sourceHomeVersion);

        String destHomeVersion = destOracleHomeObj.getVersion();
        logger.info("Target home version : " + destHomeVersion);


        if(sourceHomeVersion != null && !sourceHomeVersion.isEmpty()
            && destHomeVersion != null && !destHomeVersion.isEmpty())
        {
          Version srcVersion = Version.parseVersion(sourceHomeVersion);
          Version dstVersion = Version.parseVersion(destHomeVersion);

          if(srcVersion != null && dstVersion != null){
            // Compare the first four version fields
            if(srcVersion.compareTo(dstVersion, 4) != 0)
            {
              // Oracle Homes have different versions
              logger.info("source and target database versions are different");
              msg = new ValidationStatusMessage(DBCAErrorCode.VERSION_MISMATCH_BETWEEN_SRC_AND_TARGET_HOME_ERR,
                  new Object[]{sourceHomeVersion, destHomeVersion});
            }
          }
        }
      }
    }

    return msg;
  }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return this.validationStatusMessages;
  }
}
