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
import oracle.assistants.common.util.VersionExt;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.OracleHomeHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Severity;
import oracle.sysman.assistants.util.OracleHome;

/**
 * This class provides validation utilities to validate the primary database,
 * primarily used by the duplicate database operation.
 *
 */
public class PrimaryDatabaseValidator implements CompositeValidator {
  /**
   * Holds the messages of the latest validate call only.
   */
  private StatusMessages<ValidationStatusMessage> validationStatusMessages =
    new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(PrimaryDatabaseValidator.class.getName());
  /*
   * Property name used to skip validating the GDB name of the source database.
   */
  public static final String SKIP_GDBNAME_VALIDATION = "oracle.assistants.dbca.skipGDBNameValidation";

  /**
   * {@inheritDoc}
   */
  @Override
  public void validate(FlowContext flowContext) throws ValidationException {
    logger.log(Level.INFO, "Inside PrimaryDatabaseValidator ");
    // Cleared first so messages from an earlier run do not accumulate.
    this.validationStatusMessages.clear();

    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();


    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    String connString = primaryDBSettings.getSourceDB();
    String sysUserName = primaryDBSettings.getSysDBAUserName();
    String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);

    // Exceptions from validatePrimaryDB, such as a failed connection, propagate and leave this
    // list empty.
    this.validationStatusMessages.addAll(this.validatePrimaryDB(connString, sysUserName, sysUserPassword, dbConfigSettings));

  }

  /**
   * Checks the source database for a duplicate operation. A failed connection throws at once. The
   * CDB, ARCHIVELOG and open-mode problems are collected, and any of them prevents the Oracle home
   * compatibility check.
   */
  public StatusMessages<ValidationStatusMessage> validatePrimaryDB(String connString, String sysUserName,
                                                                                   String sysUserPassword, DBConfigSettings dbConfigSettings) throws ValidationException {

    StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName, sysUserPassword);

    // If we could not access the DB using the user name and password provided,
    // throw a validation exception
    if (dbInfo == null || !dbInfo.checkConnection(sysUserName, sysUserPassword)) {
      logger.warning("An exception occured while validating the DBConnection. ");
      // A remote connect string gets its own error code. The local case raises a WARN code with
      // FATAL severity.
      if (dbInfo instanceof RemoteDBInfo)
        throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR,
                                      new Object[]{connString});
      else
        throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN,
                                      Severity.FATAL, new Object[]{connString});
    }

    // check if connection string is pointing to CDB
    if (dbInfo.isCDB()) {
      try {
        logger.log(Level.INFO, "Validating connection string");
        statusMessages.addAll(PrimaryDatabaseValidator.validateIsCDBConnectionString(dbInfo));
      } catch (AssistantException e) {
        logger.log(Level.SEVERE, "Error while checking connect string", e);
        statusMessages.add(new ValidationStatusMessage(e));
      }
    }

    // check if ARCHIVELOG is enabled on the source database
    if (!dbInfo.isAutomaticArchiveLogEnabled()) {
      statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_NOT_IN_ARCHIVELOG_MODE_ERR));
    }

    // check if source database is in OPEN state before beginning RMAN operation.
    try {
      statusMessages.addAll(PrimaryDatabaseValidator.validateIsSourceDBOpen(dbInfo));
    } catch (AssistantException e) {
      logger.log(Level.SEVERE, "Error while validating the open mode of the source database", e);
      statusMessages.add(new ValidationStatusMessage(e));
    }

    // Oracle home compatibility and force logging are checked only for a source that passed all
    // the earlier checks.
    if (!statusMessages.isEmpty() && statusMessages.size() > 0) {
      return statusMessages;
    }

    // Check target Oracle Home compatibility with source Oracle Home for duplicate database flow
    try {
      statusMessages.addAll(PrimaryDatabaseValidator.validateIsTargetOHCompatible(dbInfo, dbConfigSettings));
    } catch (AssistantException e) {
      logger.log(Level.SEVERE,
                 "Error while validating the target Oracle home compatibilty with source for database duplication flow",
                 e);
      statusMessages.add(new ValidationStatusMessage(e));
    }
    return statusMessages;
  }

  /**
   * Checks if passed DB Info object's connect string is a CDB connect string
   * @param dbInfo
   * @throws AssistantException
   */
  public static StatusMessages<ValidationStatusMessage> validateIsCDBConnectionString(DBInfo dbInfo) throws AssistantException{
    StatusMessages<ValidationStatusMessage> message =
      new StatusMessages<ValidationStatusMessage>();
    logger.log(Level.INFO, "Entering method validateIsCDBConnectionString");
    if (null != dbInfo) {
      // Only the first row of "show con_name" is compared, ignoring case, with CDB$ROOT. A null or
      // empty result adds no message.
      String[] result = dbInfo.executeQuery("show con_name");
      if (null != result && result.length > 0) {
        if (!result[0].equalsIgnoreCase("CDB$ROOT")) {
          message.add(new ValidationStatusMessage(AssistantErrorCode.NOT_CDB_ERR, new Object[] { result[0] }));
          logger.log(Level.SEVERE, "Connection string is not pointing to CDB.");
        } else {
          logger.log(Level.INFO, "Connection string is pointing to CDB.");
        }
      }
    }

    return message;
  }

  /**
   * Validates if the DB is open during duplicate operation flow
   * @param dbInfo
   * @return
   * @throws AssistantException
   */
  private static StatusMessages<ValidationStatusMessage> validateIsSourceDBOpen(DBInfo dbInfo) throws AssistantException {
    StatusMessages<ValidationStatusMessage> message =
      new StatusMessages<ValidationStatusMessage>();
    logger.log(Level.INFO, "PrimaryDatabaseValidator::validateIsSourceDBOpen");
    // The open mode is queried only to word the error. A null, empty or blank first row gives the
    // "open mode not found" error instead.
    if (dbInfo != null && !dbInfo.isDatabaseOpen()) {
      // Report the current open mode of the source database, if it can be determined.
      String[] openModeResult = dbInfo.executeQuery("select open_mode from v$database");
      if (openModeResult != null && openModeResult.length > 0 && openModeResult[0] != null &&
        !openModeResult[0].isEmpty()) {
        message.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_NOT_OPEN_ERR, new Object[]{dbInfo.getSID(),
                            openModeResult[0]}));
        logger.log(Level.SEVERE,
                   "The source database is not OPEN to perform DB duplicate operation. Currently, the source database is in " +
                   openModeResult[0] + " mode.");
      } else {
        message.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_OPEN_MODE_NOT_FOUND_ERR, new Object[]{dbInfo.getSID()}));
        logger.log(Level.SEVERE, "The source database open mode could not be determined");
      }
    }
    return message;
  }

  /**
   * Validates if the target Oracle home is compatible with source Oracle home during duplicate operation flow
   * @param dbInfo
   * @return
   * @throws AssistantException
   */
  private static StatusMessages<ValidationStatusMessage> validateIsTargetOHCompatible(DBInfo dbInfo,
                                                                                      DBConfigSettings dbConfigSettings) throws AssistantException {
    StatusMessages<ValidationStatusMessage> message =
      new StatusMessages<ValidationStatusMessage>();
    logger.log(Level.INFO, "PrimaryDatabaseValidator::validateIsTargetOHCompatible");

    dbConfigSettings.getDuplicateDBSettings();
    // get config preference settings
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    DBCAHome dbcaHome = DBCAHome.getInstance();
    if (dbInfo != null) {
      // Compare the source database version with the target Oracle home version
      VersionExt sourceOHPatchVersion = dbInfo.getDatabaseRUVersion();
      VersionExt targetOHPatchVersion =
        OracleHomeHelper.getInstance().getPatchVersion(dbcaHome.getHome(), null);

      boolean majorVersionIncompatible = false;
      boolean isVersion122OrLower = false;
      boolean ruVersionIncompatible = false;

      // If either version is unknown, the method returns with no messages. This also skips the
      // force logging check.
      if (sourceOHPatchVersion == null || targetOHPatchVersion == null) {
        logger.log(Level.WARNING, "The RU version could not be determined.");
        return message;
      }

      logger.log(Level.INFO, "sourceOHPatchVersion: (" + sourceOHPatchVersion + ") , targetOHPatchVersion: (" +
                 targetOHPatchVersion + ") ");

      // A difference at the first comparison level is a major-version conflict. It is reported
      // even when the RU version check is skipped.
      if (sourceOHPatchVersion.compareTo(targetOHPatchVersion, 1) != 0) {
        majorVersionIncompatible = true;
      }
      else if (sourceOHPatchVersion.compareTo(OracleHome.VERSION_12_2, 2) <= 0) {
        // For 12.2 or below source DB, the versions must also match at the next level
        isVersion122OrLower = true;
        // For sources at or below VERSION_12_2, the second level must match as well.
        if (sourceOHPatchVersion.compareTo(targetOHPatchVersion, 2) != 0) {
          majorVersionIncompatible = true;
        }
      }

      // A major conflict returns at once, so no RU or force logging message is added.
      if (majorVersionIncompatible) {
        message.add(new ValidationStatusMessage(DBCAErrorCode.DUPLICATE_DB_TARGET_OH_MAJOR_VERSION_INCOMPATIBLE_ERR,
                                                new Object[] { targetOHPatchVersion, sourceOHPatchVersion}));
        logger.log(Level.SEVERE,
                   "The target Oracle home is incompatible with source Oracle home owing to major version conflict.");
        return message;
      }

      // The skip setting bypasses only the RU comparison. The force logging check still runs.
      if (!configPreferenceSettings.isSkipRUVersionCheck()) {
        if (isVersion122OrLower) {
          // for source DB versions 12.2 or lower, target OH should not be older than source at the finer version level
          if (sourceOHPatchVersion.compareTo(targetOHPatchVersion, 5) > 0) {
            ruVersionIncompatible = true;
          }
        } else {
          // for source DB versions above 12.2, target OH should be same or greater than source RU version
          if (sourceOHPatchVersion.compareTo(targetOHPatchVersion, 2) > 0) {
            ruVersionIncompatible = true;
          }
        }

        if (ruVersionIncompatible) {
          message.add(new ValidationStatusMessage(DBCAErrorCode.DUPLICATE_DB_TARGET_OH_RU_VERSION_INCOMPATIBLE_ERR,
                                                  new Object[] { targetOHPatchVersion, sourceOHPatchVersion }));
          logger.log(Level.SEVERE,
                     "The target Oracle home is incompatible with source Oracle home owing to RU version conflict.");
          return message;
        }
      }
    }

    // Reached only when no version conflict was found. With a null dbInfo it adds nothing.
    message.addAll(PrimaryDatabaseValidator.validateIsSourceForceLoggingEnabled(dbInfo));

    return message;
  }

    /**
     * Validates if the force logging is enabled on the source database during duplicate operation flow
     * @param dbInfo
     * @return
     * @throws AssistantException
     */
    private static StatusMessages<ValidationStatusMessage> validateIsSourceForceLoggingEnabled(DBInfo dbInfo)
    throws AssistantException {
    StatusMessages<ValidationStatusMessage> message =
        new StatusMessages<ValidationStatusMessage>();

    logger.log(Level.INFO, "PrimaryDatabaseValidator::validateIsSourceForceLoggingEnabled");
    if (dbInfo != null) {
        // Only a first row equal to NO, ignoring case, yields the warning. Any other value or an
        // empty result yields none.
        String[] result = dbInfo.executeQuery("select force_logging from v$database");
        if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty() &&
            result[0].equalsIgnoreCase("NO")) {
            message.add(new ValidationStatusMessage(DBCAErrorCode.SOURCEDB_FORCE_LOGGING_NOT_ENABLED_WARN,  new Object[] {
                dbInfo.getSID() }));
            logger.log(Level.WARNING, "Source database is not force logging enabled");
        }
    }

    return message;

  }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
    return this.validationStatusMessages;
  }
}
