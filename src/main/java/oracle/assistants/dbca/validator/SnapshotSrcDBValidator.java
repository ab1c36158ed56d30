package oracle.assistants.dbca.validator;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBOptionDetails;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotDBSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Snapshot Source DB Validator class to validate if the <code>dbConfigToolSetting</code> <br>
 * is suitable to create ACFS snapshot of the database.
 *
 */
public class SnapshotSrcDBValidator implements CompositeValidator
{
  /**
   * Cleared at the start of every validate call, so it only ever holds the results of the latest
   * run.
   */
  private StatusMessages<ValidationStatusMessage> validationStatusMessages =
    new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(SnapshotSrcDBValidator.class.getName());

  /**
   * Default constructor of the class.
   */
  public SnapshotSrcDBValidator()
  {
  }

  /**
   * Validate the flow context.
   *
   * @param context
   * @throws ValidationException
   */
  @Override
  public void validate(FlowContext context) throws ValidationException
  {
    // Clear previous error messages, if any
    validationStatusMessages.clear();

    // Get the DBConfigToolSettings from the flow context
    DBConfigToolSettings dbConfigToolSettings = context.getBean(
      DBConfigToolSettings.class);
    // The static check builds its own list; adding it to the just-cleared field makes the field
    // show this run only.
    validationStatusMessages.addAll(validateDBForACFSSnapshotCreation(dbConfigToolSettings));
  }

  /**
   * Validate source DB connection string, SYSDBA user name and password. If the connection to the source DB is
   * successful, the following the specific rules will be validated for ACFS Snapshot creation of the database in
   * <code>dbConfigToolSettings</code>:
   *   (1) DB instance is non-cluster;
   *   (2) DB instance is configured in archive log mode;
   *   (3) Data Vault option is not enforced in the source DB.
   *
   * @param dbConfigToolSettings
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateDBForACFSSnapshotCreation(
    DBConfigToolSettings dbConfigToolSettings)
  {
    logger.log(Level.INFO, "Entering validateDBForACFSSnapshotCreation method");
    StatusMessages<ValidationStatusMessage> statusMessages =
      new StatusMessages<ValidationStatusMessage>();

    // None of these getters is null-checked, so a missing settings bean or missing DB settings
    // fails here with a NullPointerException.
    DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String srcDBSYSUserName = null;
    String srcDBSYSUserPassword = null;
    String sourceDB = null;

    // IF DBOperationType is 'SNAPSHOT DB', source DB details are fetched from SnapshotDBSettings
    // Else, the settings from DBSettings is used
    if (dbOperationType == DBOperationType.SNAPSHOT_DB)
    {
      SnapshotDBSettings snapshotDBSettings = dbConfigSettings.getSnapshotDBSettings();
      srcDBSYSUserName = snapshotDBSettings.getSrcDBSYSDBAUserName();
      // In snapshot mode the user name comes from SnapshotDBSettings, but the password is still
      // read from DBSettings under the remote SYSDBA key, so both must be set together.
      srcDBSYSUserPassword = dbSettings.getPassword(PasswordType.REMOTE_DB_SYS_DBA_USER_PASSWORD);
      sourceDB = snapshotDBSettings.getSourceDBConnString();
    }
    else
    {
      srcDBSYSUserName = dbSettings.getSysDBAUserName();
      srcDBSYSUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
      sourceDB = dbSettings.getSourceDB();
    }

    // Verify connection to the source DB
    statusMessages.addAll(DBSelectionValidator.validateConnection(
      dbOperationType,
      sourceDB,
      srcDBSYSUserName,
      srcDBSYSUserPassword));

    // If no issues with the connection to the source DB, validate if source db is suitable
    // for creating ACFS snapshots
    if (statusMessages.isEmpty())
    {
      // This is reached only when the connection check returned no messages at all, including
      // warnings, so the three rule checks always run against a reachable source DB.
      DBInfo dbInfo = DBSelectionHelper.getSourceDBInfo(dbConfigToolSettings);

      // If the source DB is RAC, raise an error.
      statusMessages.addAll(validateRACDb(dbInfo));

      // If the archive mode enabled check is not successful, raise an error.
      statusMessages.addAll(validateArchiveMode(dbInfo));

      // If the source DB is enforcing DV option, raise an error.
      statusMessages.addAll(validateForDVOption(dbInfo));
    }
    return statusMessages;
  }

  /**
   * Validate if the <code>dbInfo</code> is non-RAC, else return an error.
   *
   * @param dbInfo
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateRACDb(DBInfo dbInfo)
  {
    logger.log(Level.INFO, "Entering validateRACDb method");
    StatusMessages<ValidationStatusMessage> statusMessages =
      new StatusMessages<ValidationStatusMessage>();

    // 1. Source DB should be non-RAC
    if (dbInfo != null)
    {
      // A null dbInfo produces no message, so this check passes when no DB information was found.
      if (dbInfo.isRACDB())
      {
        statusMessages.add(
          new ValidationStatusMessage(DBCAErrorCode.SNAPSHOT_SOURCE_DB_RAC_ERR, new Object[0]));
      }
    }
    return statusMessages;
  }

  /**
   * Validate if the <code>dbInfo</code> is in archive mode, else return an error.
   *
   * @param dbInfo
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateArchiveMode(DBInfo dbInfo)
  {
    logger.log(Level.INFO, "Entering validateArchiveMode method");
    StatusMessages<ValidationStatusMessage> statusMessages =
      new StatusMessages<ValidationStatusMessage>();

    // 3. archive mode enabled
    if (dbInfo != null)
    {
      // As in the RAC check, a null dbInfo passes without a message.
      if (!dbInfo.isAutomaticArchiveLogEnabled())
      {
        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.SNAPSHOT_SOURCE_DB_NOT_IN_ARCHIVELOG_MODE_ERR,
          new Object[0]));
      }
    }
    return statusMessages;
  }

  /**
   * Validate if the <code>dbInfo</code> if Data Vault Security option is enforced
   *
   * @param dbInfo
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateForDVOption(DBInfo dbInfo)
  {
    logger.log(Level.INFO, "Entering validateForDVOption method");
    StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();

    List<DBOptionDetails> dbOptionsConfigDetailsList = null;
    try
    {
      // There is no null guard here, so dbInfo must not be null when this method is called
      // directly.
      dbOptionsConfigDetailsList = dbInfo.getDBOptionsConfigurationDetails(false);
    }
    catch (AssistantException ae)
    {
      logger.warning("Exception occured while validating the DV Options in Source DB, excpetion is " + ae);
      // On failure the list stays null and the loop below is skipped, so the only message returned
      // is the one built from the exception.
      statusMessages.add(new ValidationStatusMessage(ae));
    }

    // Check if the DV option is enforced in the Source DB
    if (dbOptionsConfigDetailsList != null && dbOptionsConfigDetailsList.size() > 0)
    {
      for (DBOptionDetails optionDetails : dbOptionsConfigDetailsList)
      {
        //DataVault option
        if (optionDetails != null && (optionDetails.getDbOption() == DBOptionType.DV))
        {
          // A DV entry that is present but not enforced adds nothing and still ends the search.
          if (optionDetails.isOptionEnforced())
          {
            // Error has to be reported saying data vault option is enforced in the source database
            statusMessages.add(
              new ValidationStatusMessage(DBCAErrorCode.SNAPSHOT_SOURCEDB_DVOPTION_CONFIGURED_ERR,
              new Object[0]));
          }
          // Only the first DV entry is considered
          break;
        }
      }
    }

    return statusMessages;
  }

  /**
   * Returns the live list, which the next validate call clears and refills.
   */
  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return validationStatusMessages;
  }
}
