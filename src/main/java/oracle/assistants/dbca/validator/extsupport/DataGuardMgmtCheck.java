/*
 * Two static pre-checks guard operations that remove or change a standby in a Data Guard
 * configuration. Each reads the operation type and database settings from DBConfigSettings and
 * connects to the source database with the SYS DBA credentials through DBInfo. It wraps that
 * connection in DataGuardInfo and returns StatusMessages, where an empty list lets the operation
 * go ahead. The first refuses to remove the last other SYNC standby under MAX protection mode. The
 * second refuses to remove a standby that is the single fast-start failover target of some member
 * while other standbys exist.
 */
package oracle.assistants.dbca.validator.extsupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.exception.Severity;

/**
 * Data Guard Management check.
 * Get Data Guard Protection Mode.
 * Validate DeleteMode for Dataguard Setup prior step of deleting DB
 */
public class DataGuardMgmtCheck {
  
  private static Logger logger = Logger.getLogger(DataGuardMgmtCheck.class.getName());
  
  /**
   * Labels passed as the first argument of UNABLE_TO_FETCH_DG_CONFIGURATION_DETAILS_ERR to say
   * which lookup failed: the protection mode, the transport mode, or the general configuration
   * read.
   */
  public static final String FETCH_PROTECTION_MODE_OPERATION = "protection mode";
  public static final String FETCH_TRANSPORT_MODE_OPERATION = "transport mode";
  public static final String FETCH_DG_CONFIGURATION_DETAILS_OPERATION = "DG configuration details";

  /**
   * Verifies that the standby being deleted or converted in a Data Guard environment is not the last configured standby
   * with SYNC transport mode when the Data Guard configuration runs in MAX protection mode.
   * All standbys in the DG config are checked, and if at least one other standby has transport mode SYNC,
   * the deletion or conversion of this standby is safe and does not result in data loss.
   * Otherwise an error message is returned. Failures while fetching the DG details are reported as fatal
   * when the dgOperationType is CONVERT_STANDBY, and only as warnings otherwise.
   * @param dbConfigSettings
   * @return status messages
   */
  public static StatusMessages<ValidationStatusMessage> verifyOneSyncStandbyInMaxProtectionDG(DBConfigSettings dbConfigSettings) {
    logger.log(Level.INFO, "Verifying one sync standby in max protection dg");
    StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
    String sourceDB = dbSettings.getSourceDB();
    // Starts as this database's unique name because, except for deregister, the connected database is
    // itself the standby under check.
    String standbyDBUniqueName = dbSettings.getDBUniqueName();
    // All Data Guard queries in this method go through this one connection to the source database,
    // including the transport modes of the other standbys.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                            dbSettings.getSysDBAUserName(),
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    // Only CONVERT_STANDBY makes fetch failures blocking, because there they are added as FATAL
    // messages. For other operations they are passed to ExceptionManager.advise as warnings and
    // the returned list stays empty, so the check passes.
    boolean showError = (dgOperationType == DGOperationType.CONVERT_STANDBY);
    boolean isPrimary = false;
    try {
      isPrimary = dgInfo.isPrimary();
      // Skips unless Data Guard is enabled and the connected role fits the operation:
      // DEREGISTER_STANDBY must run on the primary and every other operation on a standby. For
      // example, a delete run against a primary returns at once with no messages.
      if (!dgInfo.isDataGuardEnabled() || (dgOperationType == DGOperationType.DEREGISTER_STANDBY && !isPrimary) ||
          (dgOperationType != DGOperationType.DEREGISTER_STANDBY && isPrimary)) {
        logger.log(Level.INFO, "Skipping validation...");
        return statusMessages;
      }
      // Delete checks before the details are loaded: the connected standby gives its unique name.
      if (standbyDBUniqueName == null) {
        standbyDBUniqueName = dbInfo.getInitParam("db_unique_name").getValue();
      }
      DataGuardProtectionMode currentDGProtectionMode;
      // Past the skip test, a deregister is always connected to the primary, so the standby under
      // check is taken from the standby TNS alias, replacing any name found above.
      if (dgOperationType == DGOperationType.DEREGISTER_STANDBY && isPrimary) {
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        TNSAliasSettings stdbyTnsAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();
        standbyDBUniqueName = stdbyTnsAliasSettings.getConnectStringDBUniqueName();
      }
      try {
    	// The protection mode comes from DataGuardHelper using dbSettings rather than from dgInfo,
    	// and any mode other than MAX_PROTECTION ends the check with no messages.
    	currentDGProtectionMode = DataGuardHelper.getProtectionMode(dbSettings);
        if (currentDGProtectionMode != DataGuardProtectionMode.MAX_PROTECTION) {
          logger.log(Level.INFO, String.format("Protection mode is %s. Skipping validation...", currentDGProtectionMode));
          return statusMessages;
        }
      } catch (AssistantException | ExecutionException e) {
        // A failure here returns at once, so the transport and standby checks below never run
        // without a known protection mode.
        logger.log(Level.WARNING, "Unable to detect protection mode", e);
        if (showError) {
          statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_FETCH_DG_CONFIGURATION_DETAILS_ERR,
                                                         Severity.FATAL,
                                                         new Object[]{ FETCH_PROTECTION_MODE_OPERATION, sourceDB, e }));
        }
        else {
          ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_FETCH_DG_CONFIGURATION_DETAILS_ERR,
                                                           Severity.WARNING,
                                                           new Object[]{ FETCH_PROTECTION_MODE_OPERATION, sourceDB, e }));
        }
        return statusMessages;
      }
      DGTransportMode standbyTransportMode;
      try {
    	// If the standby under check is not SYNC, removing it cannot take away the last SYNC
    	// standby, so the check passes.
    	standbyTransportMode = dgInfo.getTransportMode(standbyDBUniqueName);
        if (standbyTransportMode != DGTransportMode.SYNC) {
          logger.log(Level.INFO, String.format("Standby Transport mode is %s. Skipping validation...", standbyTransportMode));
          return statusMessages;
        }
      } catch (ExecutionException | AssistantException e) {
        logger.log(Level.WARNING, "Unable to detect transport mode details for standby database:" + standbyDBUniqueName, e);
        if (showError) {
          statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_FETCH_DG_CONFIGURATION_DETAILS_ERR,
                                                         Severity.FATAL,
                                                         new Object[]{ FETCH_TRANSPORT_MODE_OPERATION, standbyDBUniqueName,
                                                                       e }));
        }
        else {
          ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_FETCH_DG_CONFIGURATION_DETAILS_ERR,
                                                           Severity.WARNING,
                                                           new Object[]{ FETCH_TRANSPORT_MODE_OPERATION, standbyDBUniqueName,
                                                                         e }));
        }
        return statusMessages;
      }
      // With no standbys listed there is nothing to compare against, so the check passes rather
      // than failing.
      List<String> standbyDatabases = dgInfo.getStandbyDatabases();
      if (standbyDatabases == null || standbyDatabases.isEmpty()) {
    	logger.log(Level.INFO, "No standbys detected. Skipping validation...");
        return statusMessages;
      }
      boolean isAtLeastOneInSyncMode = false;
      // Looks for any other non-blank standby in SYNC mode, comparing names without regard to case
      // so that the standby under check never counts for itself. For example, with standbys A
      // (SYNC) and B (ASYNC) and A under check, no match is found and the error below is added.
      for (String standbyDatabase : standbyDatabases) {
        if (standbyDatabase==null || standbyDatabase.isEmpty()) {
    	  continue;
        }
        // An exception from this lookup leaves the loop and is reported by the outer catch as a
        // configuration-details failure.
        DGTransportMode standbyTransportSecret = dgInfo.getTransportMode(standbyDatabase);
        if (standbyTransportSecret == DGTransportMode.SYNC && !standbyDatabase.equalsIgnoreCase(standbyDBUniqueName)) {
          logger.log(Level.INFO, "One other standby, " + standbyDatabase + " found with sync transport mode");
          isAtLeastOneInSyncMode=true;
          break;
        }
      }
      if (!isAtLeastOneInSyncMode) {
        logger.log(Level.SEVERE,
                   "Standby database " + standbyDBUniqueName +
                   " is last one configured with SYNC transport mode in DG MAX Protection Mode");
        // Added without an explicit severity, unlike the fetch-failure messages, and whatever the
        // operation type.
        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.LAST_STANDBY_CONFIGURED_WITH_DG_MAX_PROTECTION,
                                                       new Object[]{ standbyDBUniqueName }));
        return statusMessages;
      }
    }
    catch (AssistantException | ExecutionException e) {
      // Catches failures from the role and Data Guard queries, the db_unique_name read, the
      // standby list and the loop's transport lookups. It reports them under the general
      // configuration-details label with the source database name.
      logger.log(Level.WARNING, "Unable to detect DG configuration details", e);
      if (showError) {
        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_FETCH_DG_CONFIGURATION_DETAILS_ERR,
                                                       Severity.FATAL,
                                                       new Object[]{ FETCH_DG_CONFIGURATION_DETAILS_OPERATION, sourceDB,
                                                                     e }));
      }
      else {
        ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_FETCH_DG_CONFIGURATION_DETAILS_ERR,
                                                         Severity.WARNING,
                                                         new Object[]{ FETCH_DG_CONFIGURATION_DETAILS_OPERATION,
                                                                       sourceDB, e }));
      }
      return statusMessages;
    }

    return statusMessages;
  }

  /**
  * Validation check to verify if the standby database being deleted.
  * @param dbConfigSettings
  * @param isDeleteDatabase - identifies if the flow involves database delete operation or delete DG configuration.
  * @return status messages
  */
  public static StatusMessages<ValidationStatusMessage> validateFastStartFailoverStatus(DBConfigSettings dbConfigSettings,
                                                                                       boolean isDeleteDatabase) {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
    String standbyDBUniqueName = dbSettings.getDBUniqueName();
    DBInfo dbInfo =
      DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                              dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    // For DEREGISTER_STANDBY the standby under check is always the one named in the standby TNS
    // alias, whatever role the connected database has.
    if (dgOperationType == DGOperationType.DEREGISTER_STANDBY) {
      DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
      TNSAliasSettings stdbyTnsAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();
      standbyDBUniqueName = stdbyTnsAliasSettings.getConnectStringDBUniqueName();
    }
    try {
      if (!dgInfo.isDataGuardEnabled()) {
    	logger.log(Level.INFO, "No Data Guard detected. Skipping validation...");
        return messages;
      }
      // Runs the check unless the connected database is primary and the flow deletes the database.
      // Deleting a primary skips it, while removing only the DG configuration from a primary is
      // still checked.
      if (!dgInfo.isPrimary() || !isDeleteDatabase) {
        // Only the first returned value of FS_FAILOVER_STATUS is read. A null or empty result, a
        // null first value, or the value Disabled in any case all count as failover not enabled.
        String[] failOverStatus = dbInfo.executeQuery("select FS_FAILOVER_STATUS from v$database");
        boolean isFSFOEnabled = failOverStatus != null && failOverStatus.length > 0 && failOverStatus[0] != null &&
                                !failOverStatus[0].equalsIgnoreCase("Disabled");
        if (isFSFOEnabled) {
          boolean isExclusiveFSFOTarget = false;
          boolean isMultipleStandby = false;
          // Members in the returned map whose list holds exactly one entry count as exclusive
          // targets. For example, {P=[A]} makes P exclusive, while {P=[A, B]} does not.
          Map<String, List<String>> fsfotMap = dgInfo.fetchMatchingFastStartFailOverTargetMap(standbyDBUniqueName);
          List<String> exclusiveFSFOTargetMembers = new ArrayList<>();
          if (null != fsfotMap && !fsfotMap.isEmpty()) {
            for (String member : fsfotMap.keySet()) {
              if (fsfotMap.get(member).size() == 1) {
                exclusiveFSFOTargetMembers.add(member);
              }
            }
          }
          isExclusiveFSFOTarget = !exclusiveFSFOTargetMembers.isEmpty();
          List<String> standbys = dgInfo.getStandbyDatabases();
          if (null != standbys) {
            String name = standbyDBUniqueName;
            // If the standby under check is in the list, more than one entry is needed, otherwise
            // any entry will do. For example, [A, B] with A under check gives true, [A] gives
            // false, and [B] gives true.
            isMultipleStandby =
              standbys.stream().anyMatch(s -> s.equalsIgnoreCase(name)) ? standbys.size() > 1 :
              standbys.size() > 0;
          }
          logger.log(Level.INFO,
                     String.format("is exclusive FSFO target: %s, is multiple standby: %s", isExclusiveFSFOTarget,
                                   isMultipleStandby));
          // If standby being deleted is an exclusive FSFO target and other standbys exist
          if (isExclusiveFSFOTarget && isMultipleStandby) {
            logger.log(Level.SEVERE,
                       "The standby database " + standbyDBUniqueName +
                       " is set as a FastStartFailOvertarget for the databases: " +
                       exclusiveFSFOTargetMembers.toString());
            // The error names the standby and the exclusive members it protects. A standby that is
            // an exclusive target but also the only standby passes.
            messages.add(new ValidationStatusMessage(DBCAErrorCode.FAST_START_FAILOVER_ENABLED_IN_DG_CONFIG_ERR,
                                                     new Object[]{ standbyDBUniqueName,
                                                                   exclusiveFSFOTargetMembers.toString() }));
            return messages;
          }
        }
        else {
          logger.log(Level.INFO, "Fast start failover is not enabled. Skipping validation...");
        }
      }
      else {
        logger.log(Level.INFO, "Deleting primary database. Skipping validation...");
      }
    }
    catch (AssistantException e) {
      // Query failures are only logged and the still-empty list is returned, so an unreadable
      // failover status never blocks the operation.
      logger.log(Level.WARNING,
                 "AssistantException. Could not check the failover status of the database. Skipping validation..." + e);
    }
    catch (ExecutionException e) {
      logger.log(Level.WARNING,
                 "ExecutionException. Could not check the failover status of the database. Skipping validation..." + e);
    }

    return messages;
  }

}
