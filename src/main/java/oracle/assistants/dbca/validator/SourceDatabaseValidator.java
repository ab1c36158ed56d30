/*
 * Checks that a source database, reached with the connect string and SYSDBA credentials from the
 * source database settings in the flow context, can be used: it must accept a connection, pass the
 * CDB connect-string check when it is a CDB, run in automatic archive log mode and be open.
 * validate() clears the instance's message list, reads those settings and hands them to
 * validatePrimaryDB. A failed connection throws ValidationException; each later failed check only
 * adds a message, so one run can report several problems. validateIsSourceForceLoggingEnabled is a
 * separate public static check whose result is either a warning or an error.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.RemoteDBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Severity;

/**
 * Source Database validator. 
 
 */
public class SourceDatabaseValidator implements CompositeValidator
{
  /**
   * Kept across calls on this instance; validate clears it first, so getValidationStatusMessages
   * returns only the results of the latest run.
   */
  private StatusMessages<ValidationStatusMessage> validationStatusMessages =
    new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(SourceDatabaseValidator.class.getName());
  public static final String SKIP_GDBNAME_VALIDATION = "oracle.assistants.dbca.skipGDBNameValidation";

  public SourceDatabaseValidator()
  {
  }

  @Override
  public void validate(FlowContext context) throws ValidationException
  {
    logger.log(Level.INFO, "Inside SourceDatabaseValidator ");
    // Clear previous error messages, if any
    validationStatusMessages.clear();

    // Get the DBConfigToolSettings from the flow context
    DBConfigToolSettings dbConfigToolSettings =
      context.getBean(DBConfigToolSettings.class);

    DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
    
    String connString = primaryDBSettings.getSourceDB();
    String sysUserName = primaryDBSettings.getSysDBAUserName();
    // All three values come from the source database settings, not the main database settings; the
    // password is looked up by PasswordType.SYS_PASSWORD.
    String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);

    validationStatusMessages.addAll(validatePrimaryDB(
      connString, 
      sysUserName, 
      sysUserPassword));
  }

  private StatusMessages<ValidationStatusMessage> validatePrimaryDB(
    String connString, 
    String sysUserName, 
    String sysUserPassword) throws ValidationException
  {
    StatusMessages<ValidationStatusMessage> statusMessages =
      new StatusMessages<ValidationStatusMessage>();

    // The factory may return null; the null check below handles that before any member of dbInfo
    // is used.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), 
                                            connString, 
                                            sysUserName, 
                                            sysUserPassword);
    
    // A failed connection ends validation by throwing rather than adding a message, so the checks
    // below, which query the database, never run against an unreachable one. Both exceptions carry
    // connString as their only argument.
    if (dbInfo == null || !dbInfo.checkConnection(sysUserName, sysUserPassword))
    {
      logger.warning("An exception occured while validating the DBConnection. ");
      // A RemoteDBInfo gets the connection-string error code; any other DBInfo gets the
      // connect-warning code raised with FATAL severity.
      if(dbInfo instanceof RemoteDBInfo)
      {
        throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, 
                                      new Object[] {connString});
      }else
      {
        throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN,
                                      Severity.FATAL, 
                                      new Object[] {connString});
      }      
    }
    
    // Only a CDB gets the connect-string check; an AssistantException from it becomes a status
    // message so the archive log and open-mode checks still run.
    if (dbInfo.isCDB())
    {
      try
      {
        logger.log(Level.INFO, "Validating connection string");
        statusMessages.addAll(PrimaryDatabaseValidator.validateIsCDBConnectionString(dbInfo));
      }
      catch (AssistantException ase)
      {
        logger.log(Level.SEVERE, "Error while checking connect string", ase);
        statusMessages.add(new ValidationStatusMessage(ase));
      }
    }

    // A database without automatic archive logging adds an error but does not stop the open-mode
    // check that follows.
    if (!dbInfo.isAutomaticArchiveLogEnabled())
    {
      statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_NOT_IN_ARCHIVELOG_MODE_ERR,
                                                     new Object[] {}));
    }
    
    // As with the CDB check, a query failure while reading the open mode is recorded as a message
    // instead of escaping the method.
    try
    {      
      statusMessages.addAll(validateIsSourceDBOpen(dbInfo));
    }
    catch (AssistantException ase)
    {
      logger.log(Level.SEVERE, "Error while validating the open mode of the source database", ase);
      statusMessages.add(new ValidationStatusMessage(ase));
    }

    if (!statusMessages.isEmpty() && statusMessages.size() > 0)
    {
      return statusMessages;
    }    

    return statusMessages;
  }
  
  /**
   * A null dbInfo or an open database yields an empty list. Otherwise open_mode is queried: a
   * non-empty first value, for example "MOUNTED", gives an error with the SID and that mode, while
   * a null, empty or missing result gives the open-mode-not-found error with the SID only.
   */
  private static StatusMessages<ValidationStatusMessage> 
                                              validateIsSourceDBOpen(DBInfo dbInfo) throws AssistantException
  {
    StatusMessages<ValidationStatusMessage> message = new StatusMessages<ValidationStatusMessage>();
    logger.log(Level.INFO, "SourceDatabaseValidator::validateIsSourceDBOpen");
    if (dbInfo != null && !dbInfo.isDatabaseOpen())
    {
      String[] openModeResult = dbInfo.executeQuery("select open_mode from v$database");
      if (openModeResult != null && openModeResult.length > 0 && openModeResult[0] != null && !openModeResult[0].isEmpty())
      {
        message.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_NOT_OPEN_ERR,
                                                new Object[] {dbInfo.getSID(), openModeResult[0]}));
        logger.log(Level.SEVERE, "The source database is not OPEN to perform true cache instance creation operation. Currently, the source database is in " + openModeResult[0] + " mode.");
      }
      else
      {
        message.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_OPEN_MODE_NOT_FOUND_ERR, new Object[] {dbInfo.getSID()}));
        logger.log(Level.SEVERE, "The source database open mode could not be determined");
      }
    }
    return message;
  }

  /**
   * Only a first-row force_logging value equal to "NO", ignoring case, adds a message; "YES", an
   * empty value or no rows add nothing. warningOnly chooses between the WARN and ERR codes and the
   * matching log level. An AssistantException from the query is passed to the caller.
   */
  public static StatusMessages<ValidationStatusMessage> 
                                validateIsSourceForceLoggingEnabled(DBInfo dbInfo, boolean warningOnly) throws AssistantException
  {
    StatusMessages<ValidationStatusMessage> message = new StatusMessages<ValidationStatusMessage>();
    logger.log(Level.INFO, "SourceDatabaseValidator::validateIsSourceForceLoggingEnabled");
    if (dbInfo != null)
    {
      String[] result = dbInfo.executeQuery("select force_logging from v$database");
      if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty())
      {
        if(result[0].equalsIgnoreCase("NO"))
        {
          if(warningOnly)
          {
            message.add(new ValidationStatusMessage(DBCAErrorCode.FORCE_LOGGING_NOT_ENABLED_IN_SOURCEDB_WARN,
                                                    new Object[] {dbInfo.getSID()}));
            logger.log(Level.WARNING, "Source database is not force logging enabled");
          }else
          {
            message.add(new ValidationStatusMessage(DBCAErrorCode.FORCE_LOGGING_NOT_ENABLED_IN_SOURCEDB_ERR,
                                                    new Object[] {dbInfo.getSID()}));
            logger.log(Level.SEVERE, "Source database is not force logging enabled");
          }
        }
      }      
    }
    return message;
  }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return validationStatusMessages;
  }
}
