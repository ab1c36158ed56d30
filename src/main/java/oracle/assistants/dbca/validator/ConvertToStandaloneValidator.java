/*
 * Checks that a database can be turned from a standby into a standalone database: the Oracle home
 * must be version 19 or higher, Data Guard must be configured, and the source must be a physical
 * standby. These checks add messages and continue, so one run can report several failures. It
 * connects to the source as the SYS user from DBSettings to inspect its Data Guard role, and
 * closes that connection before returning.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

/**
 * This class validates conversion of a standby database to a standalone database.
 */
public class ConvertToStandaloneValidator implements CompositeValidator
{

  private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(DeregisterStandbyValidator.class.getName());
  private Resource resource = Application.getInstance().getDefaultResource();

  /**
   * Validates that the Oracle home version supports the conversion and that the source
   * database is a physical standby in a Data Guard configuration.
   *
   * @param flowContext
   */
  @Override
  public void validate(FlowContext flowContext)
  {
    // Cleared first so a reused instance reports only the current run's findings.
    errorMessages.clear();
    logger.log(Level.INFO, "Inside ConvertToStandaloneValidator");
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    dbConfigSettings.getDuplicateDBSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    DBInfo dbInfo = null;
    try
    {
      String sysUserName = dbSettings.getSysDBAUserName();
      String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
      DBCAHome oracleHome = DBCAHome.getInstance();
      // The version error does not stop validation; the connection and Data Guard checks still run
      // against the older home.
      if(!oracleHome.isVersion19OrHigher()) {
        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.CONVERT_TO_STANDALONE_NOT_SUPPORTED_IN_ORACLE_HOME_ERR, new Object[] { oracleHome.getVersion() }));
      }
      // Connects as the SYS user with the stored SYS password; from here on the finally block owns
      // closing this connection.
      dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), dbSettings.getSourceDB(), sysUserName, sysUserPassword);
      if(!dbSettings.isDataguardConfigured())   {
        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.CONVERT_TO_STANDALONE_NOT_SUPPORTED_IN_NON_DG_ERR, new Object[] { dbSettings.getDBName() }));
      }

      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
      StandbyDBType dbType = dgInfo.getStandbyDBType();
      // Either condition fails the check, so a primary database or a logical standby is reported
      // alike.
      if (!dgInfo.isStandby() || dbType != StandbyDBType.PHYSICAL_STANDBY)  {
        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.CANNOT_CONVERT_DATABASE_TYPE_TO_STANDALONE_ERR, new Object[] { dbSettings.getDBName() } ));
      }
    }
    catch (AssistantException assistantException)
    {
      // An AssistantException from any step ends the remaining checks early and is reported as one
      // message; validate itself reports problems only through messages.
      errorMessages.add(new ValidationStatusMessage(assistantException));
    }
    finally
    {
      // Null when the connection was never obtained, for example when an earlier step threw.
      if (dbInfo != null)
      {
        dbInfo.closeSQLConnection();
      }
    }

  }

  /**
   * @return the validation messages
   */
  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return errorMessages;
  }
}
