/*
 * Carries out Data Guard tasks for the configuration assistant. It switches redo apply through the
 * broker on a standby or a primary, adds undo datafiles and standby redo log (SRL) groups to
 * in-memory storage settings, and reads the protection mode. For a deregistered standby it tears
 * down services, standby logs, broker settings, AWR/UMF registration and the tnsnames IFILE, and
 * it sets standby_file_management across members. All methods are static and share only the class
 * logger; each either opens its own DBInfo from the settings beans or works on one it is given.
 * adjustStandbyRedologs uses getRequiredSRLsForNewStandby and populateStandbyRedologs, which calls
 * renameStandbyRedologGroupMembers, and removeDGServices uses fetchRACDGServices.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGStandbySettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.driver.backend.util.RedologHelper;
import oracle.assistants.dbca.plugin.job.PostMigrateKeystoreJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceException;
import oracle.install.commons.util.progress.Status;

/**
 * Holds no instance state, so every method can be called through the class without constructing
 * it, and concurrent callers share nothing but the logger.
 */
public class DataGuardHelper {
    /**
     * Single class-wide logger used by every method for progress, warning and failure messages.
     */
    private static Logger logger = Logger.getLogger(DataGuardHelper.class.getName());

    public DataGuardHelper() {
        super();
    }

    /**
     * This method enables the DG configuration when the database role is standby.
     * If role is not standby, it will set status to IGNORED.
     *
     * @param dbConfigToolSettings - Setup bean
     * @return Status
     */
    public static Status enableDGConfiguration(DBConfigToolSettings dbConfigToolSettings)
                                                              throws AssistantException {
        // Missing setup beans produce a FAILED status instead of an exception. Broker, redo-apply,
        // restart-check and sync problems surface as AssistantException. Worked outcomes: a
        // standby with the broker up and no keystore migration ends SUCCEEDED; a primary ends
        // IGNORED; a failed stop or start during keystore migration ends FAILED.
        logger.log(Level.INFO, "Method begin: " + "enableDGConfiguration");

        Status status = Status.SUCCEEDED;

        // Both levels are checked because every bean below is read through getDbConfigSettings();
        // configPreferenceSettings is fetched here but not null-checked, and is first dereferenced
        // at the sync-check decision.
        if(dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            TDEConfigSettings tdeConfigSettings =
                dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
            ConfigPreferenceSettings configPreferenceSettings =
                dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();

            // TDE settings are required for every role, even though their operation type is read
            // only on the standby path after the broker answers.
            if(dbSettings != null && tdeConfigSettings != null) {
                // Connects to the source database as the SYSDBA user with its SYSDBA password;
                // every broker call in this method goes through this one connection, which the
                // finally block closes.
                DBInfo dbInfo =
                    DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                            dbSettings.getSysDBAUserName(),
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

                // A null DBInfo skips the try block entirely, so the finally block never runs
                // against a null reference.
                if(dbInfo != null) {
                    try {

                    // The wrapper is built before the role test, so it exists on both branches
                    // although only the standby branch uses it.
                    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);

                    // Only the STANDBY role turns redo apply on; any other role falls to the
                    // IGNORED branch without contacting the broker. On the standby branch the
                    // broker must answer the availability check first, otherwise the else branch
                    // below throws.
                    if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
                        //check if the broker is UP
                        if(dgInfo.isDataGuardBrokerAvailable(20, 10)) {
                            
                            logger.log(Level.INFO, "Enabling the DG configuration");
                            //if the broker is UP and running set the redo apply state to ON
                            try {
                                // Both failure types from turning redo apply on are logged and
                                // rewrapped as ENABLE_DG_CONFIG_FAILED_ERR, so callers get one
                                // error code whatever the cause.
                                dgInfo.setRedoApplyState(DataGuardOptions.ON);
                            } catch (ExecutionException | AssistantException e) {
                                logger.log(Level.SEVERE, "Exception occurred while Enabling the DG configuration " + e.getMessage(), e);
                                throw new AssistantException(e, DBCAErrorCode.ENABLE_DG_CONFIG_FAILED_ERR);
                            }

                            // Only the keystore-migration flow restarts the database here, and it
                            // does so after redo apply is already ON and before the sync check.
                            if(tdeConfigSettings.getTDEConfigOperationType() ==
                               TDEConfigOperationType.MIGRATE_TDE_KEYSTORE) {
                                //Restart the DB before waiting for sync
                                logger.log(Level.INFO,
                                           "Database role is standby and migrate keystore flow. Restart the DB before sync");
                                // Stop and start are delegated to PostMigrateKeystoreJob; a FAILED
                                // status from either returns at once, skipping the recheck and
                                // sync steps, while the finally block still closes the connection.
                                status = PostMigrateKeystoreJob.stopDB(dbConfigToolSettings);
                                if(status == Status.FAILED) {
                                    logger.log(Level.SEVERE, "Stop database failed");
                                    return status;
                                }
                                
                                // The status from the start replaces the one from the stop, so on
                                // success the method continues with whatever non-FAILED status
                                // startDatabase returned.
                                status = PostMigrateKeystoreJob.startDatabase(dbConfigToolSettings);
                                if(status == Status.FAILED) {
                                    logger.log(Level.SEVERE, "Start database failed");
                                    return status;
                                }

                                // For a single-instance database both stay null; for any other
                                // config type the RAC settings must be present, because their node
                                // list and instance names are read without a null check.
                                List<String> nodes = null;
                                String[] instanceNames = null;
                                if(dbSettings.getDbConfigType() != DBConfigType.SI) {
                                    nodes = dbSettings.getRacDBSettings().getRacNodesList();
                                    instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
                                }

                                //check if the broker is UP
                                if(!dgInfo.isDataGuardBrokerAvailable(20, 10, nodes, instanceNames)) {
                                    // After the restart the broker is checked again, this time
                                    // with the node and instance lists; failure throws the same
                                    // broker-unavailable error as the first check, naming
                                    // dg_broker_start.
                                    throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR,
                                                                 new Object[] { "dg_broker_start" });
                                }
                            }

                            // A preference can skip the primary/standby sync wait entirely; in
                            // that case the status stays SUCCEEDED, or whatever the restart steps
                            // left.
                            if(!configPreferenceSettings.isSkipDGSyncCheck()) {
                                //check for sync between primary and standby
                                logger.log(Level.INFO,
                                           "Checking if synchronization between Primary and Standby is done" +
                                           " after enabling DG configuration");
                                try {
                                    // Defaults give 30 checks 15 seconds apart, the 450 seconds
                                    // noted beside the retry count.
                                    int syncCheckRetires = 30; // defaulting to 450 seconds (30*15)
                                    int SyncCheckInterval = 15; // sync check interval - 15 seconds
                                    // The property gives the total wait in seconds; when it is
                                    // absent or empty the defaults above are kept.
                                    String syncCheckTimeSystemProp = PreferenceHelper.getProperty("oracle.assistants.dbca.standbyPrimarySyncCheckTimeInSeconds");

                                    if(syncCheckTimeSystemProp != null && !syncCheckTimeSystemProp.isEmpty()) {
                                        // A non-numeric value throws NumberFormatException here,
                                        // which the catch below, covering only ExecutionException
                                        // and AssistantException, does not handle.
                                        int syncCheckTime = Integer.parseInt(syncCheckTimeSystemProp);
                                        // Negative values keep the default of 30 retries; zero is
                                        // accepted and gives zero retries.
                                        if(syncCheckTime >= 0) {
                                            // The division is integer division, done before
                                            // Math.round, so the remainder is dropped: "300" gives
                                            // 20 retries, "100" gives 6 (90 seconds), and "10"
                                            // gives 0.
                                            syncCheckRetires = Math.round(syncCheckTime / SyncCheckInterval);
                                        }
                                    }

                                    // Only an exception from the sync check changes the outcome
                                    // here; both exception types are rethrown as
                                    // REDO_SYNC_FAILED_ERR, and otherwise the status set by
                                    // earlier steps is returned.
                                    dgInfo.isStandbyRedoInSyncWithPrimary(dbSettings.getSourceDB(), syncCheckRetires,
                                                                          SyncCheckInterval);
                                } catch (ExecutionException | AssistantException e) {
                                    logger.log(Level.SEVERE, "Exception occurred while redoSync with primary " + e.getMessage(), e);
                                    throw new AssistantException(e, DBCAErrorCode.REDO_SYNC_FAILED_ERR);
                                }
                            }
                            else {
                                // Skipping leaves the status untouched, so the job can report
                                // success without confirming redo is in sync.
                                logger.log(Level.INFO, "Skipping synchronization check between primary and standby databases");
                            }
                        } else {
                            // Reached when the first availability check fails; the message
                            // argument names the dg_broker_start parameter.
                            throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR,
                                                         new Object[] { "dg_broker_start" });
                        }
                    } else {
                        logger.log(Level.INFO,
                                   "Database role is primary. Ignoring the " + "job " +
                                   "enableDGConfiguration");
                        // IGNORED tells the caller this job does not apply to a non-standby
                        // database; no state was changed.
                        status = Status.IGNORED;
                    }
                    } finally {
                        // Runs on every path that obtained a DBInfo, including the early FAILED
                        // returns and every thrown AssistantException.
                        dbInfo.closeSQLConnection();
                    }
                } else {
                    // No exception is raised for a null connection; the caller sees only the
                    // FAILED status.
                    logger.log(Level.SEVERE, "DBInfo object is null");
                    status = Status.FAILED;
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean " + "dbSettings or tdeConfigSettings is null");
                status = Status.FAILED;
            }
        } else {
            // Same FAILED result as the inner null cases, so a caller cannot tell from the status
            // which bean was missing.
            logger.log(Level.SEVERE, "Setup bean " + "dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    /**
     * This method will disable the DG configuration when the database role is primary.
     *
     * @param dbConfigToolSettings
     * @return Status
     */
    public static Status disableDGConfiguration(DBConfigToolSettings dbConfigToolSettings)
                                                               throws AssistantException {
        // Primary-side counterpart of enableDGConfiguration: null setup beans give FAILED, a
        // non-primary role gives IGNORED, and an unavailable broker or a failed redo-apply change
        // throws. No TDE settings, restart or sync check take part.
        logger.log(Level.INFO, "Method begin: " + "disableDGConfiguration");

        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

            if(dbSettings != null) {

                // Same SYSDBA connection pattern as the enable path; the finally block below
                // closes it on every path once obtained.
                DBInfo dbInfo =
                    DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                            dbSettings.getSysDBAUserName(),
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                if(dbInfo != null) {
                    try {

                    // Built before the role test; only the PRIMARY branch uses it.
                    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);

                    // Only the PRIMARY role proceeds; for any other role nothing is sent to the
                    // broker.
                    if(dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY) {
                        List<String> nodes = null;
                        String[] instanceNames = null;
                        // RAC settings are read for every non-SI config type and must then be
                        // non-null.
                        if(dbSettings.getDbConfigType() != DBConfigType.SI) {
                            nodes = dbSettings.getRacDBSettings().getRacNodesList();
                            instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
                        }
                        //check if the broker is UP
                        if(!dgInfo.isDataGuardBrokerAvailable(20, 10, nodes, instanceNames)) {
                            // The node-aware availability check runs once, before any change, and
                            // its failure leaves redo apply as it was.
                            throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR,
                                                         new Object[] { "dg_broker_start" });
                        }
                        logger.log(Level.INFO, "Disabling the DG configuration");
                        //if the broker is UP and running set the redo apply state to OFF
                        try {
                            // Redo apply is set OFF; both exception types are rewrapped as
                            // DISABLE_DG_CONFIG_FAILED_ERR.
                            dgInfo.setRedoApplyState(DataGuardOptions.OFF);
                        } catch (ExecutionException | AssistantException e) {
                            logger.log(Level.SEVERE, "Exception occurred while disabling the DG configuration " + e.getMessage(), e);
                            throw new AssistantException(e, DBCAErrorCode.DISABLE_DG_CONFIG_FAILED_ERR);
                        }

                    } else {
                        logger.log(Level.INFO,
                                   "Database role is standby. " + "Ignoring the " +
                                   "job disableDGConfiguration");
                        // IGNORED reports that the job does not apply to this role.
                        status = Status.IGNORED;
                    }
                    } finally {
                        // Closes the shared connection on success, IGNORED and exception paths
                        // alike.
                        dbInfo.closeSQLConnection();
                    }
                } else {
                    logger.log(Level.SEVERE, "DBInfo object is null");
                    status = Status.FAILED;
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean " + "dbSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean " + "dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    /**
     * Adds missing undo tablespace datafiles in primary database that are present in standby database
     *
     * @param dbConfigSettings
     */
    public static void adjustPrimaryUndoTablespaces(DBConfigSettings dbConfigSettings) {
        // Works only on in-memory clone settings and issues no SQL; the source settings describe
        // the primary and the DB settings the standby being built. Every bean down to both
        // datafile lists must be non-null, since none is checked.
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();

        CloneDatafileSettings primaryDBCloneDatafileSettings;
        CloneDatafileSettings standbyDBCloneDatafileSettings;

        primaryDBCloneDatafileSettings = primaryDBSettings.getStorageSettings().getCloneDatafileSettings();
        standbyDBCloneDatafileSettings = standbyDBSettings.getStorageSettings().getCloneDatafileSettings();

        // The primary list is the one extended below, so it must accept add().
        List<StorageDataFile> primaryDBDatafiles = primaryDBCloneDatafileSettings.getDatafiles();
        List<StorageDataFile> standbyDBDatafiles = standbyDBCloneDatafileSettings.getDatafiles();

        // Only datafiles with UNDO content type take part; other tablespaces in either database
        // are left as they are.
        List<StorageDataFile> primaryDBUndoDatafiles =
            primaryDBDatafiles.stream().filter(p -> p.getStorageFileContentType() == StorageContentType.UNDO)
            .collect(Collectors.toList());
        List<StorageDataFile> standbyDBUndoDatafiles =
            standbyDBDatafiles.stream().filter(p -> p.getStorageFileContentType() == StorageContentType.UNDO)
            .collect(Collectors.toList());

        // Tablespaces are compared by name after distinct(), so an undo tablespace with three
        // datafiles counts once.
        List<String> undoTablespacesInStandby =
            standbyDBUndoDatafiles.stream().map(StorageFile::getTablespace).distinct().collect(Collectors.toList());
        List<String> undoTablespacesInPrimary =
            primaryDBUndoDatafiles.stream().map(StorageFile::getTablespace).distinct().collect(Collectors.toList());
        // Example: standby undo tablespaces UNDOTBS1 and UNDOTBS2, primary UNDOTBS1, gives
        // UNDOTBS2 as missing; a primary tablespace absent from the standby is kept and not
        // reported.
        List<String> missingUndoTablespacesInPrimary =
            undoTablespacesInStandby.stream().filter(undoTablespace -> !undoTablespacesInPrimary.contains(
                                                                                                         undoTablespace)).collect(Collectors.toList());

        // Every standby undo datafile of a missing tablespace is selected, so a missing tablespace
        // with two datafiles adds two entries. A tablespace the primary already has gains no files
        // even if the standby holds more files for it.
        List<StorageDataFile> missingUndoDatafilesInPrimary =
            standbyDBUndoDatafiles.stream().filter(undoDatafile -> missingUndoTablespacesInPrimary.contains(undoDatafile.getTablespace())).collect(Collectors.toList());

        // Add missing undo datafiles to primary database
        for (StorageDataFile missingUndoDatafile : missingUndoDatafilesInPrimary) {
            try {
                // A clone, not the standby's own object, is appended to the primary list.
                StorageDataFile newUndoDatafile = missingUndoDatafile.clone();
                primaryDBDatafiles.add(newUndoDatafile);
            } catch (CloneNotSupportedException e) {
                // A failed clone skips only that datafile; the loop continues with the rest, and
                // the method returns normally.
                logger.log(Level.WARNING, "Exception cloning undo datafile id: " + missingUndoDatafile.getName(),
                           e);
            }
        }
    }

    /**
     * Adds the missing standby redologs to the primary, the new standby and the existing standby databases.
     *
     * @param dbConfigSettings
     */
    public static void adjustStandbyRedologs(DBConfigSettings dbConfigSettings) {
        // Works on in-memory storage settings for three kinds of member: the primary (source
        // settings), the new standby (DB settings) and each existing standby in the DG config.
        // Each member's SRL list is extended to match a required list of online redo log groups.
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings newStandbyDBSettings = dbConfigSettings.getDbSettings();

        StorageSettings primaryDBStorageSettings = primaryDBSettings.getStorageSettings();
        StorageSettings newStandbyDBStorageSettings = newStandbyDBSettings.getStorageSettings();
        
        // The DG config settings must be non-null; the list of existing standbys may be null and
        // is then skipped.
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        List<DGStandbySettings> existingStandbys = dgConfigSettings.getDgStandbys();

        List<RedologGroupSettings> primaryDBRedologs = primaryDBStorageSettings.getRedologGroupSettings();
        List<RedologGroupSettings> primaryDBStandbyRedologs =
            primaryDBStorageSettings.getStandbyRedologGroupSettings();

        List<RedologGroupSettings> newStandbyDBRedologs = newStandbyDBStorageSettings.getRedologGroupSettings();
        List<RedologGroupSettings> newStandbyDBStandbyRedologs =
            newStandbyDBStorageSettings.getStandbyRedologGroupSettings();

        // A missing SRL list is created and stored back on the settings, so the groups that
        // populateStandbyRedologs adds end up in a list the settings hold.
        if (primaryDBStandbyRedologs == null) {
            primaryDBStandbyRedologs = new ArrayList<>();
            primaryDBStorageSettings.setStandbyRedologGroupSettings(primaryDBStandbyRedologs);
        }

        // Same fix-up for the new standby, for the same reason.
        if (newStandbyDBStandbyRedologs == null) {
            newStandbyDBStandbyRedologs = new ArrayList<>();
            newStandbyDBStorageSettings.setStandbyRedologGroupSettings(newStandbyDBStandbyRedologs);
        }

        logger.log(Level.INFO, "Printing primary DB redolog details before populating SRLs");
        // The before-and-after printouts bracket the changes for the log; they do not affect the
        // lists.
        RedologHelper.printRedologDetails(primaryDBRedologs, primaryDBStandbyRedologs);
        logger.log(Level.INFO, "Printing new standby DB redolog details before populating SRLs");
        RedologHelper.printRedologDetails(newStandbyDBRedologs, newStandbyDBStandbyRedologs);
        // Existing standbys are printed only when the list is non-null.
        if (existingStandbys != null) {
            for (DGStandbySettings existingStandby: existingStandbys) {
                logger.log(Level.INFO, "Printing existing standby DB '" + existingStandby.getDbUniqueName() + "' redolog details before populating SRLs");
                RedologHelper.printRedologDetails(existingStandby.getRedologGroupSettings(), existingStandby.getStandbyRedologGroupSettings());
            }
        }

        // The required SRLs for the existing members follow the online redologs of the new standby.
        List<RedologGroupSettings> requiredSRLsForExistingMembers = newStandbyDBStorageSettings.getRedologGroupSettings();

        // The required SRLs for the new standby follow the member (primary or existing standby) with the most redolog groups
        List<RedologGroupSettings> requiredSRLsForNewStandby = getRequiredSRLsForNewStandby(dbConfigSettings);

        // Adjusting SRLs in primary database
        logger.log(Level.INFO, "Adjusting SRLs in primary database.");
        // The primary and the existing standbys are matched to the new standby's online groups.
        // Example: the new standby has four online groups in thread 1 and the primary three SRLs
        // there, so one SRL is cloned from the fourth group.
        populateStandbyRedologs(primaryDBSettings.getDBUniqueName(), primaryDBStandbyRedologs, requiredSRLsForExistingMembers);

        // Adjusting SRLs in new standby database
        logger.log(Level.INFO, "Adjusting SRLs in new standby database.");
        // The new standby is matched to the online groups of whichever current member has the most
        // groups, as chosen by getRequiredSRLsForNewStandby.
        populateStandbyRedologs(newStandbyDBSettings.getDBUniqueName(), newStandbyDBStandbyRedologs, requiredSRLsForNewStandby);

        // Adjusting SRLs in existing standby databases
        if (existingStandbys != null && !existingStandbys.isEmpty()) {
            for (DGStandbySettings existingStandby: existingStandbys) {
                logger.log(Level.INFO, "Adjusting SRLs in existing standby database '" + existingStandby.getDbUniqueName() + "'");
                // Each existing standby's SRL list is passed exactly as its getter returns it and
                // is extended in place.
                populateStandbyRedologs(existingStandby.getDbUniqueName(), existingStandby.getStandbyRedologGroupSettings(), requiredSRLsForExistingMembers);
            }
        }

        // Printed after every member is processed, so the log shows the final lists side by side
        // with the earlier printouts.
        logger.log(Level.INFO, "Printing primary DB redolog details after populating SRLs. Group ID for SRLs may be different after creation.");
        RedologHelper.printRedologDetails(primaryDBRedologs, primaryDBStandbyRedologs);
        logger.log(Level.INFO, "Printing new standby DB redolog details after populating SRLs. Group ID for SRLs may be different after creation.");
        RedologHelper.printRedologDetails(newStandbyDBRedologs, newStandbyDBStandbyRedologs);
        if (existingStandbys != null) {
            for (DGStandbySettings existingStandby: existingStandbys) {
                logger.log(Level.INFO, "Printing existing standby DB '" + existingStandby.getDbUniqueName() + "' redolog details after populating SRLs. Group ID for SRLs may be different after creation.");
                RedologHelper.printRedologDetails(existingStandby.getRedologGroupSettings(), existingStandby.getStandbyRedologGroupSettings());
            }
        }
    }

    /**
     * Compares existing standby redologs with required SRLs per thread and adds the missing SRLs by cloning the required redolog groups
     * 
     * @param targetDBUniqueName
     * @param targetDBStandbyRedologs
     * @param requiredSRLs
     */
    public static void populateStandbyRedologs(String targetDBUniqueName, List<RedologGroupSettings> targetDBStandbyRedologs, List<RedologGroupSettings> requiredSRLs) {

        // This fallback keeps the counting below working, but a list created here is local to the
        // call, so a caller that needs the added groups must pass a non-null list.
        if (targetDBStandbyRedologs == null) {
            targetDBStandbyRedologs = new ArrayList<>();
        }

        int existingSRLsCount = targetDBStandbyRedologs.size();

        if (requiredSRLs != null) {
            // New group ids continue from the highest existing SRL group id, or from 1 when there
            // is none, so the first id on an empty list is 2; with an existing maximum of 7 the
            // new ids are 8, 9 and so on.
            int redologGroupCount = 1; // Initialized with default redolog group
            Integer maxRedoLogGroupId = RedologHelper.getMaxRedologGroupId(targetDBStandbyRedologs);
            if (maxRedoLogGroupId != null) { // If standby redologs are present
                redologGroupCount = maxRedoLogGroupId;
            }

            // The total is logged for diagnosis only; the work below is counted per thread.
            int requiredSRLCount = requiredSRLs.size(); // Total required SRLs for standby database

            logger.log(Level.INFO, "Total required SRLs for database " + targetDBUniqueName + ": " + requiredSRLCount);
            logger.log(Level.INFO, existingSRLsCount + " SRLs already exist in database " + targetDBUniqueName);

            // Threads are taken from the required list, so a thread present only among the
            // existing SRLs is never touched.
            List<Integer> threads = RedologHelper.getDistinctRedoThreads(requiredSRLs);

            // Iterate over threads
            for (int thread : threads) {
                // Each redo thread is matched separately: SRLs in thread 2 are compared only with
                // required groups in thread 2.
                List<RedologGroupSettings> requiredSRLsInThread =
                    RedologHelper.getRedologGroupsInThread(requiredSRLs, thread); // Required SRLs for given thread
                int requiredSRLsInThreadCount = requiredSRLsInThread.size();

                List<RedologGroupSettings> existingSRLsInThread =
                    RedologHelper.getRedologGroupsInThread(targetDBStandbyRedologs, thread); // Existing SRLs in the given thread
                // A null result for a thread counts as zero existing SRLs there.
                int existingSRLsInThreadCount = 0;
                if (existingSRLsInThread != null) {
                    existingSRLsInThreadCount = existingSRLsInThread.size();
                }
                // Add required amount of SRLs for this thread
                for (int i = existingSRLsInThreadCount; i < requiredSRLsInThreadCount; i++) {
                    // Only the shortfall is added, by position: with four required and two
                    // existing in a thread, the templates at indexes 2 and 3 are cloned. With more
                    // existing than required, nothing is added or removed.
                    RedologGroupSettings sourceDBRedolog = requiredSRLsInThread.get(i); // Get redolog to copy properties from
                    try {
                        RedologGroupSettings newStandbyRedologGroup =
                            sourceDBRedolog.clone();
                        // The counter advances only after a successful clone, so a failed clone
                        // leaves no gap in the ids; the counter runs on across threads, keeping
                        // ids unique within the target list.
                        redologGroupCount++;
                        newStandbyRedologGroup.setId(Integer.toString(redologGroupCount));
                        // Prepend standby_ to redolog file names
                        renameStandbyRedologGroupMembers(newStandbyRedologGroup, "standby_");
                        // Added to the list that was passed in, so the caller's settings see the
                        // new group when that list is the one they hold.
                        targetDBStandbyRedologs.add(newStandbyRedologGroup);
                    } catch (CloneNotSupportedException e) {
                        // continue without adding missing redologs for this group
                        logger.log(Level.WARNING, "Exception cloning source redolog group id: " + sourceDBRedolog.getId(), e);
                    }
                }
            }
        } else {
            // A null required list adds nothing, so the target list keeps only what it had.
            logger.log(Level.WARNING, "RedologGroupSettings list with required SRLs is null");
        }

    }

    /**
     * Returns the redolog groups of the existing database member (primary or standby) with the most redolog groups
     * 
     * @param dbConfigSettings
     * @return
     */
    private static List<RedologGroupSettings> getRequiredSRLsForNewStandby(DBConfigSettings dbConfigSettings)
    {
        // Starts from the primary's online redo log groups and switches to an existing standby's
        // groups only when that standby has strictly more. On a tie the earlier candidate wins,
        // the primary first. Example: primary with 3, standbys with 3 and 5, gives the 5-group
        // standby's list.
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        StorageSettings primaryDBStorageSettings = primaryDBSettings.getStorageSettings();
        
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        List<DGStandbySettings> existingStandbys = dgConfigSettings.getDgStandbys();
        List<RedologGroupSettings> requiredSRLsForNewStandby = primaryDBStorageSettings.getRedologGroupSettings();
        // The primary's online group list must be non-null, since size() is called on it directly.
        int maxRedologGroupCount = primaryDBStorageSettings.getRedologGroupSettings().size();

        if (existingStandbys != null && !existingStandbys.isEmpty()) {
            for (DGStandbySettings existingStandby: existingStandbys) {
                // A standby with a null online group list is never chosen.
                if (existingStandby.getRedologGroupSettings() != null && existingStandby.getRedologGroupSettings().size() > maxRedologGroupCount) {
                    requiredSRLsForNewStandby = existingStandby.getRedologGroupSettings();
                    maxRedologGroupCount =  existingStandby.getRedologGroupSettings().size();
                }
            }
        }
        // The returned list belongs to the chosen member's settings; callers use it as a template
        // only and do not modify it.
        return requiredSRLsForNewStandby;
    }

    /**
     * This methods accepts redo log group and prepends the given prefix to redo log file names in that redo log group
     *
     * @param redologGroupSettings redo log group
     * @param prefix the prefix to be prepended to redo log file names
     */
    public static void renameStandbyRedologGroupMembers(RedologGroupSettings redologGroupSettings, String prefix) {

        // A null prefix becomes empty, which leaves every name unchanged.
        prefix = (prefix == null) ? "" : prefix;

        // The group's member list must be non-null. Names are not checked for an existing prefix,
        // so renaming twice with "standby_" turns redo01.log into standby_standby_redo01.log.
        for (RedologGroupSettings.Member redologFile : redologGroupSettings.getMembers()) {
            //prepend prefix to file name
            String fileName = redologFile.getName();
            // Null or empty member names are left as they are.
            if (fileName != null && !fileName.isEmpty()) {
                redologFile.setName(prefix + fileName);
            }
        }
    }
    
    /**
     * This method gets the protection mode from the input db settings.
     *
     * @param dbSettings - source db settings
     * @return the protection mode, or null if it could not be determined
     */
    public static DataGuardProtectionMode getProtectionMode(DBSettings dbSettings) throws AssistantException,
                                                                                   ExecutionException {
        // Returns null when the query yields no usable first value; connection and query failures
        // propagate as exceptions.
        DataGuardProtectionMode dgProtectionMode = null;
        DBInfo dbInfo = null;
        String result[] = null;
        String sourceDB = dbSettings.getSourceDB();
        // Unlike the enable and disable paths, this connection uses the SYS password type, which
        // also decides below whether the primary is looked up.
        String sysPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);

        try {
            dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,
                                        dbSettings.getSysDBAUserName(), sysPassword);
            // Only with a non-empty SYS password is the primary found through the broker and
            // queried instead; without one, the database reached by sourceDB answers, even if it
            // is a standby.
            if(sysPassword != null && !sysPassword.isEmpty()) {
                DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                String primaryDBUniqueName = dgInfo.getPrimaryDatabase();
                if (primaryDBUniqueName != null && !primaryDBUniqueName.isEmpty()) {
                    logger.log(Level.INFO, "Creating primary dbInfo instance");
                    // The earlier connection is closed only when the lookup returned a different
                    // object, so one connection is never closed twice; the finally block closes
                    // whichever one dbInfo then refers to.
                    DBInfo localDBInfo = dbInfo;
                    dbInfo = dgInfo.getDbInfoObject(primaryDBUniqueName);
                    if(localDBInfo != dbInfo) {
                        localDBInfo.closeSQLConnection();
                    }
                } else {
                    // An empty primary name keeps the original connection, so the mode is read
                    // locally.
                    logger.log(Level.WARNING, "Primary database name not found. Querying local database...");
                }
            } else {
                logger.log(Level.INFO, "Credentials not found. Querying local database...");
            }

            String sql = String.format("SELECT PROTECTION_MODE FROM v$DATABASE");
            logger.log(Level.INFO, "running sql " + sql);
            // The query runs on whichever connection was selected above; an exception from it
            // still reaches the finally block, and the connection is closed.
            result = dbInfo.executeQuery(sql);
        } finally {
            // The null check covers a factory that returned no DBInfo.
            if(dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }

        String protectionMode = null;
        // Only the first row is read; a null, empty or blank-free empty first value leaves the
        // result null.
        if(result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
            protectionMode = result[0];
            logger.log(Level.INFO,
                       "Protection mode string got for the database " + sourceDB + " is:" + protectionMode);
            // The raw text is mapped to the enum by getEnumMember; both the text and the mapped
            // value are logged for comparison.
            dgProtectionMode = DataGuardProtectionMode.getEnumMember(protectionMode);
            logger.log(Level.INFO,
                       "Protection mode detected for the database " + sourceDB + " is:" + dgProtectionMode);
        }
        return dgProtectionMode;
    }


    /**
     * Removes the non-primary RAC services and deletes the removed ones from cdb_service$.
     *
     * @param dbConfigSettings
     * @param isRAC
     */
    public static void removeDGServices(DBConfigSettings dbConfigSettings, boolean isRAC) throws SoftwareModuleException, AssistantException {
        // With isRAC false, the method only opens and closes a connection and changes nothing.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                        dbSettings.getSysDBAUserName(),
                                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            // The finally block closes the connection whether or not the RAC branch ran or failed.
            try {

            if (isRAC) {
                // DG services are those whose first listed role is not PRIMARY, as chosen by
                // fetchRACDGServices.
                Map<String, Service> dgServicesMap = DataGuardHelper.fetchRACDGServices(dbConfigSettings);
                logger.log(Level.INFO, "RAC DG services: " + dgServicesMap.keySet().toString());

                // Starts by assuming every service was removed; when deleteServices reports
                // leftovers, they are subtracted, so only names actually removed reach
                // cdb_service$. Example: services a, b and c with b left gives deletes for a and
                // c.
                List<String> servicesRemoved = new ArrayList<String>(dgServicesMap.keySet());

                List<String> nodesList = dbSettings.getRacDBSettings().getRacNodesList();
                // The RAC node list must be non-null; the services are passed as a fresh list,
                // with the final flag true.
                List<String> unremovedServices = DBServiceHelper.getInstance().deleteServices(nodesList.toArray(new String[nodesList.size()]), dgServicesMap.values().stream().collect(Collectors.toList()), true);
                if(unremovedServices != null && unremovedServices.size() > 0) {
                    logger.log(Level.WARNING, "The DG services " + unremovedServices.toString() + " were not removed.");
                    servicesRemoved = dgServicesMap.keySet().stream().collect(Collectors.toList());
                    servicesRemoved.removeAll(unremovedServices);
                }
                List<String> dgServiceNamesList = servicesRemoved;

                // One DELETE is sent per removed service; the name is lowered in SQL, so the match
                // is against its lower-case form.
                for (String serviceName : dgServiceNamesList) {
                    logger.log(Level.INFO, "Delete CDB service SQL: " + String.format("delete from cdb_service$ where name = lower('%s')", serviceName));
                    dbInfo.executeQuery(
                            String.format("delete from cdb_service$ where name = lower('%s')",
                                    serviceName));
                }
            }
            } finally {
                // Also reached when deleteServices or a DELETE throws, so the connection does not
                // stay open.
                if(dbInfo != null) {
                    dbInfo.closeSQLConnection();
                }
            }
    }

    /**
     * This method clears all the standby logs from primary database.
     *
     * @param dbInfo
     * @param sourceDB
     * @throws AssistantException
     */
    public static void clearStandbyLogs(DBInfo dbInfo, String sourceDB) throws AssistantException {
        // Reads the group numbers of STANDBY-type log files and drops each group on the connection
        // it was given, which stays open for the caller to close.
        String[] stdbyGroupArr = null;
        try {
            stdbyGroupArr = dbInfo.executeQuery("select group# from v$logfile where type='STANDBY'");
            // A null or empty result means there is nothing to drop, and the method returns
            // normally.
            if(stdbyGroupArr != null && stdbyGroupArr.length > 0) {
                for(String stdbyGroup : stdbyGroupArr) {
                    logger.log(Level.INFO,
                               "Drop Stdby " + "log sql: " + String.format("alter database drop standby " +
                                                                           "logfile group %s", stdbyGroup));
                    // The first failing statement stops the loop, so later groups stay; the error
                    // is rethrown below with the source name.
                    dbInfo.executeQuery(String.format("alter database drop standby " +
                                                      "logfile group %s", stdbyGroup));
                }
            }
        } catch (AssistantException e) {
            // Wrapped as DEREGISTER_STANDBY_REMOVE_STANDBY_LOGS_FAILURE_WARN with sourceDB as its
            // argument.
            logger.log(Level.WARNING, "An exception occurred while removing the standby logs from primary database");
            throw new AssistantException(e,
                                         DBCAErrorCode.DEREGISTER_STANDBY_REMOVE_STANDBY_LOGS_FAILURE_WARN,
                                         new Object[] {sourceDB });
        }
    }


    /**
     * This method removes the DG broker config files from primary database.
     *
     * @param dbInfo
     */
    public static void removeDGBrokerConfigFiles(DBInfo dbInfo) {
        // Collects the values of the dg_broker_config% parameters and the member paths of STANDBY
        // log files into one list and deletes each path through DBStorageLocationHelper. Values
        // are read at call time, so after clearStandbyLogs has dropped the standby groups no
        // member paths are found. A failure is logged as a warning and not passed to the caller.
        try {
            logger.log(Level.INFO, "Removing DG broker config files");
            String[] dgBrkrConfigParam = null;
            dgBrkrConfigParam = dbInfo.executeQuery("select value from v$parameter where name like " +
                                                    "'dg_broker_config%'");

            // Parameter values go first, then standby log members, which fixes the deletion order.
            List<String> stdbyFilesList = new ArrayList<String>();

            if(dgBrkrConfigParam != null && dgBrkrConfigParam.length > 0) {
                stdbyFilesList.addAll(Arrays.asList(dgBrkrConfigParam));
            }
            String[] stdbyMemberArr = dbInfo.executeQuery("select member from v$logfile where type='STANDBY'");
            if(stdbyMemberArr != null && stdbyMemberArr.length > 0) {
                stdbyFilesList.addAll(Arrays.asList(stdbyMemberArr));
            }

            // An empty list skips deletion and still logs completion.
            if(stdbyFilesList != null && stdbyFilesList.size() > 0) {
                for(String stdbyMember : stdbyFilesList) {
                    logger.log(Level.INFO, "Deleting standby member: " + stdbyMember);
                    // Each path is deleted as read, with no existence check in this method.
                    DBStorageLocationHelper.deleteFile(stdbyMember);
                }
            }
            logger.log(Level.INFO, "Done with the removal of DG broker config files");
        } catch (AssistantException e) {
            // An AssistantException from any query or deletion stops the remaining deletions; the
            // caller cannot tell from the return that this happened.
            logger.log(Level.WARNING, "An exception occurred while removing the DG broker config files on the primary database.");
        }
    }

    /**
     * This method disables the DG broker config.
     *
     * @param dbInfo
     * @param sourceDB
     * @throws AssistantException
     */
    public static void disableDGBrokerConfig(DBInfo dbInfo, String sourceDB) throws AssistantException {
        // Sends five statements in a fixed order on the given connection. They stop the broker,
        // clear log_archive_config, set standby_file_management to MANUAL, and reset both broker
        // config file parameters. scope=both applies each change to memory and the server
        // parameter file. The first failure stops the rest and is rethrown as
        // DEREGISTER_STANDBY_DISABLE_DG_CONFIG_FAILURE_WARN.
        try {
            logger.log(Level.INFO, "Disabling DG broker config.");
            // sid='*' applies the change to every instance.
            dbInfo.executeQuery("alter system set dg_broker_start=false scope=both sid='*'");
            dbInfo.executeQuery("alter system set \"log_archive_config\"='' scope=both sid='*'");
            dbInfo.executeQuery("alter system set \"standby_file_management\"='MANUAL' scope=both");
            // After these resets, later reads of the dg_broker_config parameters no longer return
            // the values set before.
            dbInfo.executeQuery("alter system reset dg_broker_config_file1 scope=both sid='*'");
            dbInfo.executeQuery("alter system reset dg_broker_config_file2 scope=both sid='*'");
            logger.log(Level.INFO, "DG broker config disabled.");
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "An exception occurred while disabling the DG broker config");
            throw new AssistantException(e,
                                         DBCAErrorCode.DEREGISTER_STANDBY_DISABLE_DG_CONFIG_FAILURE_WARN,
                                         new Object[] {sourceDB });
        }
    }

    /**
     * This method deconfigures the AWR node from primary database
     *
     * @param dbConfigSettings
     * @param stdByDBUniqueName
     * @param isPrimary
     */
    public static void deconfigureAWRNode(DBConfigSettings dbConfigSettings, String stdByDBUniqueName,
                                          boolean isPrimary) throws AssistantException,
                                                                    SoftwareModuleException {
        // Opens a SYSDBA connection from the DB settings and passes it with the source name to the
        // overload below, which does all the work.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                    dbSettings.getSysDBAUserName(),
                                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        String sourceDB = dbSettings.getSourceDB();
        deconfigureAWRNode(dbInfo, stdByDBUniqueName, isPrimary, sourceDB);
    }
    
    /**
     * This method deconfigures the AWR node from primary database
     *
     * @param dbInfo
     * @param stdByDBUniqueName
     * @param isPrimary
     * @param sourceDB
     */
    public static void deconfigureAWRNode(DBInfo dbInfo, String stdByDBUniqueName,
                                          boolean isPrimary, String sourceDB) throws AssistantException, SoftwareModuleException {
        // With isPrimary false nothing is sent; every step below runs only on a primary.
        if (isPrimary) {
            try {
                String stdByAWRTopologyName = null;
                // Runs before anything is read.
                dbInfo.executeQuery("alter database set standby database to maximize performance");

                // Lists DB links owned by SYS$UMF so the ones tied to the standby can be dropped
                // at the end, after unregistering.
                String[] dbLinkNamesArr = dbInfo.executeQuery("SELECT DB_LINK FROM DBA_DB_LINKS WHERE USERNAME='SYS$UMF'");
                List<String> dbLinksToBeDeleted = new ArrayList<String>();
                if (dbLinkNamesArr!= null  && dbLinkNamesArr.length > 0) {
                    // The standby unique name must be non-null when links exist. Matching
                    // upper-cases it and tests containment, so "sby1" matches a link named
                    // SBY1_LINK, and also any link whose name contains SBY1, such as SBY10_LINK.
                    String stdByUnqNameCaps = stdByDBUniqueName.toUpperCase();
                    for(String dbLinkName: dbLinkNamesArr) {
                        if (dbLinkName.contains(stdByUnqNameCaps)) {
                            dbLinksToBeDeleted.add(dbLinkName);
                        }
                    }
                }

                // Only the first topology row is used as the topology to unregister from.
                String[] AWRTopologyNameArr = dbInfo.executeQuery("select TOPOLOGY_NAME from dba_umf_topology");

                if(AWRTopologyNameArr != null && AWRTopologyNameArr.length > 0 && AWRTopologyNameArr[0] != null && !AWRTopologyNameArr[0].isEmpty()) {
                    stdByAWRTopologyName = AWRTopologyNameArr[0];
                }

                // The node list is read before unregistering, so its count below still includes
                // the standby being removed.
                String[] awrNodes = dbInfo.executeQuery("select node_name from DBA_UMF_REGISTRATION");

                // Without a topology name, neither unregister call is made.
                if (stdByAWRTopologyName != null && !stdByAWRTopologyName.isEmpty()) {

                    // Unregisters the standby as a remote AWR database, passing its unique name,
                    // the topology name and TRUE.
                    dbInfo.executeQuery(
                            String.format("exec DBMS_WORKLOAD_REPOSITORY.unregister_remote_database('%s','%s',TRUE)",
                                    stdByDBUniqueName, stdByAWRTopologyName));

                    // The UMF unregister takes the topology first and the node name second, the
                    // reverse of the call above.
                    dbInfo.executeQuery(
                            String.format("exec DBMS_UMF.UNREGISTER_NODE('%s','%s')",
                                    stdByAWRTopologyName, stdByDBUniqueName));
                }

                if (awrNodes != null && awrNodes.length > 0) {
                    List<String> awrNodesList = Arrays.asList(awrNodes);
                    logger.log(Level.INFO, "AWR nodes list: " + awrNodesList.toString());
                    // Counted before unregistering: with more than two registered nodes, the
                    // topology and local node configuration are kept; with one or two, which
                    // covers just the primary and this standby, the topology is dropped and the
                    // node unconfigured.
                    if (awrNodesList.size() > 2) {
                        logger.log(Level.INFO, "There are multiple AWR nodes. We cannot delete the UMF topology and perform unconfigure AWR node on Primary.");
                    }
                    else {
                        if (stdByAWRTopologyName != null && !stdByAWRTopologyName.isEmpty()) {
                            dbInfo.executeQuery(
                                    String.format("exec DBMS_UMF.drop_topology('%s')", stdByAWRTopologyName));
                        }
                        // Unconfigured even when no topology name was found, as long as at most
                        // two nodes were registered.
                        dbInfo.executeQuery(
                                "exec DBMS_UMF.UNCONFIGURE_NODE");
                    }
                }

                if (dbLinksToBeDeleted != null && !dbLinksToBeDeleted.isEmpty()) {
                    for (String dbLinkName : dbLinksToBeDeleted) {
                        // Double quotes keep the link name exactly as stored in the dictionary,
                        // including case.
                        dbInfo.executeQuery(
                                String.format("DROP DATABASE LINK \"%s\"", dbLinkName));
                    }
                }
                logger.log(Level.INFO, "AWR/UMF node deconfiguration procedure completed successfully from the primary database");
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "The AWR/UMF service deconfiguration procedure encountered an exception in the primary database.");
                // Any failure is rewrapped as DEREGISTER_STANDBY_AWR_DECONFIGURATION_FAILURE_WARN;
                // steps done before it are not undone.
                throw new AssistantException(e,
                                             DBCAErrorCode.DEREGISTER_STANDBY_AWR_DECONFIGURATION_FAILURE_WARN,
                                             new Object[] {sourceDB });
            }
        }
    }
        
        /**
         * This method removes the standby tnsnames.ora IFILE during deregister standby flow.
         *
         * @param tnsAliasFilePath
         */
        public static void removeDGTNSIFile(String tnsAliasFilePath) {
            // Accepts a directory or a file path; tnsnames.ora is appended when the path is an
            // existing directory, and any other path is used as given. The argument must be
            // non-null for Paths.get.
            Path path = Paths.get(tnsAliasFilePath);
            if (!path.endsWith(File.separator + "tnsnames.ora") && Files.isDirectory(path)){
                tnsAliasFilePath += (File.separator + "tnsnames.ora");
            }
            File filePathFile = new File(tnsAliasFilePath);
            boolean isFileExists = filePathFile.exists();
            boolean fileRemoved = false;
            // A path that does not exist is skipped without error, and the method reports nothing
            // about the outcome either way.
            if (isFileExists) {
                logger.log(Level.INFO, "Deleting the tnsAliasFilePath/ IFile path: " + tnsAliasFilePath);    
                fileRemoved = filePathFile.delete();
            }
        }
        
        /**
         * This method removes the IFILE from the parent TNSNAMES.ORA file during deregister standby flow.
         *
         * @param dbConfigSettings
         */
        public static void removeDGIFileFromParentTnsnames(DBConfigSettings dbConfigSettings) throws AssistantException, IOException, ExecutionException {

            // Removes the IFILE entry for the DG alias file from the tnsnames.ora under the TNS
            // admin directory; when no admin path is found, it logs and returns without an
            // exception.
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            String tnsAdminPath = TnsNamesConfigFileUtil.getTNSAdminPath();
            String parentTnsnamesFilePath = null;
            if(null != tnsAdminPath && !tnsAdminPath.isEmpty()) {
                // The parent file is always named tnsnames.ora inside the admin directory.
                parentTnsnamesFilePath = tnsAdminPath+File.separator+"tnsnames.ora";
                //Check if the tnsnames.ora is symlinked with the actual file
                Path tnsoraFile = Paths.get(parentTnsnamesFilePath);

                if (Files.isSymbolicLink(tnsoraFile)) {
                    // A symlink target is resolved against the link's own directory, so a relative
                    // target such as ../shared/tnsnames.ora points to the right file. Only one
                    // level of link is followed.
                    Path actualFile = tnsoraFile.resolveSibling(Files.readSymbolicLink(tnsoraFile));
                    logger.log(Level.INFO, parentTnsnamesFilePath + " is a symlink to " + actualFile);
                    parentTnsnamesFilePath = actualFile.toString();
                }

                logger.log(Level.INFO, "TNS file to update is:"+parentTnsnamesFilePath);
                TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(parentTnsnamesFilePath, dbSettings, false);
                // The DG config settings and its alias path must be non-null.
                String ifilePath = dbConfigSettings.getDgConfigSettings().getTnsAliasFilePath();
                Path path = Paths.get(ifilePath);
                // Applies the same directory rule as removeDGTNSIFile, so both methods refer to
                // the same file.
                if (!path.endsWith(File.separator + "tnsnames.ora") && Files.isDirectory(path)){
                    ifilePath += (File.separator + "tnsnames.ora");
                }
                // The IFILE path is passed as both the first and last argument, with both flags
                // true.
                tnsNamesConfigFileUtil.updateIfileEntry(ifilePath, true, true, ifilePath);
            } else {
                logger.log(Level.SEVERE, String.format("Unable to find tnsnames.ora file location for "+
                        "the oracle home:%s. Skipping IFILE Removal", DBCAHome.getInstance().getHome()));
            }
        }

    /**
     * Change the redo apply property on data guard configuration.
     *
     * @param dbConfigSettings
     * @param dgOption
     */
    public static void updateRedoApplyProperty(DBConfigSettings dbConfigSettings, DataGuardOptions dgOption)
                                    throws AssistantException {
        // A null DBSettings or a null connection returns quietly without any change. Otherwise the
        // broker must be available, or DATA_GUARD_BROKER_NOT_AVAILABLE_WARN is thrown. A failed
        // redo-apply change becomes DELETE_DG_INSTANCE_DISABLE_DG_CONFIG_FAILED_WARN naming the
        // database.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        if(dbSettings != null) {

            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                        dbSettings.getSysDBAUserName(),
                                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            if(dbInfo != null) {

                // Built outside the try, but no connection exists to leak until the broker is
                // contacted inside it.
                DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);

                try {
                if(dgInfo.isDataGuardBrokerAvailable(20, 10)) {
                    try {
                        // The requested option is passed through as is, so the same method turns
                        // redo apply on or off.
                        dgInfo.setRedoApplyState(dgOption);
                    } catch (ExecutionException | AssistantException e) {
                        logger.log(Level.WARNING,
                                   "Exception occurred while altering the DG configuration " +
                                   e.getMessage(), e);
                        throw new AssistantException(e,
                                  DBCAErrorCode.DELETE_DG_INSTANCE_DISABLE_DG_CONFIG_FAILED_WARN, new Object[] { dbSettings.getDBName()});
                    }
                } else {
                    throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_WARN);
                }
                } finally {
                // Closes the connection after success and after either thrown error.
                dbInfo.closeSQLConnection();
                }
            }
        }
    }
    
    /**
     * This method fetches all the DG services and returns a map(service name, service) after filtering out primary services.
     *
     * @param dbConfigSettings
     * @return
     */
    public static Map<String, Service> fetchRACDGServices(DBConfigSettings dbConfigSettings) {
        // Lists the database's services by unique name and keeps those whose first role is not
        // PRIMARY, keyed by user-assigned name. A service listing PRIMARY first is left out even
        // if other roles follow, and services with no roles are left out too. Two services with
        // the same name keep only the later one.
        List<Service> allServicesList = new ArrayList<Service>();
        Map<String, Service> dgServiceMap = new HashMap<String, Service>();
        allServicesList = DBServiceHelper.getInstance().getAllDBServices(dbConfigSettings.getDbSettings().getDBUniqueName());
        // A ServiceException stops the scan, and the map built so far is returned, so the result
        // can be partial.
        try {
            DBRole[] serviceRole = null;

            for (Service service: allServicesList) {
                if (service.getArgs() != null && service.getArgs().getRoles() != null && service.getArgs().getRoles().length > 0) {
                    serviceRole = service.getArgs().getRoles();
                    // Only the first element of the role array decides; a null first element also
                    // excludes the service.
                    if (serviceRole[0] != null && serviceRole[0] != DBRole.PRIMARY) {
                    dgServiceMap.put(service.getUserAssignedName(), service);
                }
                }
            }
        } catch (ServiceException e) {
            logger.log(Level.WARNING, "An exception occurred while fetching the service roles for DG services", e);
        }
        return dgServiceMap;
    }

    /** Get the instance of DBInfo object for the standby database
      * @param standbyDBSettings - DB setting for standby
      * @return
      */
    public static DBInfo getStandbyDBInfoObject(DBSettings standbyDBSettings) {
        // A null config type counts as single instance. A RAC standby is reached by its source DB
        // name and a single-instance one by its SID, both with the SYS password.
        boolean isRAC =
            standbyDBSettings.getDbConfigType() != null && standbyDBSettings.getDbConfigType() != DBConfigType.SI;
        String sourceDB = isRAC ? standbyDBSettings.getSourceDB() : standbyDBSettings.getSid();
        return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,
                                       standbyDBSettings.getSysDBAUserName(),
                standbyDBSettings.getPassword(PasswordType.SYS_PASSWORD));
    }

    /** Get the instance of DBInfo object for the primary database
      * @param primaryDBSettings - DB setting for primary
      * @return
      */
    public static DBInfo getPrimaryDBInfoObject(DBSettings primaryDBSettings) {
        // Unlike the standby case, the primary is always reached through a remote DBInfo built
        // from its source DB name and SYS password.
        return DBInfoFactory.getRemoteDBInfo(DBCAHome.getInstance().getHome(),
                                             primaryDBSettings.getSourceDB(),
                                             primaryDBSettings.getSysDBAUserName(),
                primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD));
    }

    
    /**
     *Disable Auto StandbyFile Management on the primary and all standby databases
     *
     * @param dbConfigSettings - Configs for the newly added database
     */
    public static void disableAutoStandbyFileManagementForMultipleStandby(DBConfigSettings dbConfigSettings)
        throws AssistantException {

        // Connects to the target database. If it is a standby, the primary is found through the
        // broker; otherwise the target is the primary. The standby list is taken from the primary,
        // each standby is set to MANUAL, then the primary. Failures to find the primary or the
        // standbys throw, while a failed ALTER is only logged.
        DBSettings targetdbSettings = dbConfigSettings.getDbSettings();
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), targetdbSettings.getSourceDB(),
                                    targetdbSettings.getSysDBAUserName(),
                                    targetdbSettings.getPassword(PasswordType.SYS_PASSWORD));
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        DBInfo primaryDBInfo = null;
        String primaryDb = null;
        try {

        // The role decides where the primary connection comes from; for a primary target the same
        // connection serves both roles.
        if(targetdbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {

            try {
                primaryDb = dgInfo.getPrimaryDatabase();
                // getDbInfoObject is called only when a primary name is returned.
                if (primaryDb != null) {
                    primaryDBInfo = dgInfo.getDbInfoObject(primaryDb);
                }
            } catch (AssistantException | ExecutionException e) {
                logger.log(Level.WARNING, "Exception occured while getting primary details from standby", e);
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_PRIMARY_DB_ERR, e.getMessage());
            }
        } else {
            // Sharing the object here is why the finally block compares the two references before
            // closing.
            primaryDBInfo = dbInfo;
            primaryDb = targetdbSettings.getSourceDB();
        }

        List<String> standbyDatabases = null;
        // The wrapper is rebuilt on the primary connection so the standby list comes from the
        // primary.
        dgInfo = new DataGuardInfo(primaryDBInfo);
        try {
            standbyDatabases = dgInfo.getStandbyDatabases();
        } catch (AssistantException | ExecutionException e) {
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR);
        }

        if(standbyDatabases != null && !standbyDatabases.isEmpty()) {
            // Each standby gets its own connection, closed in its finally block after one
            // statement; a failure to obtain one throws and stops the loop, leaving later standbys
            // unchanged.
            for(String standbyDatabase : standbyDatabases) {
                DBInfo stdbyDBInfo = null;
                try {
                    stdbyDBInfo = dgInfo.getDbInfoObject(standbyDatabase);
                } catch (AssistantException | ExecutionException e) {
                    throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR);
                }
                if(stdbyDBInfo != null) {
                    try {
                        logger.log(Level.INFO,
                                   "Changing standby_file_management init parameter value to MANUAL");
                        stdbyDBInfo.executeSql(String.format("alter system set %s=%s scope=both sid='*'",
                                                             "standby_file_management", "MANUAL"));
                    } catch (Exception e) {
                        // Any exception from the ALTER is logged at INFO and the loop moves on, so
                        // one unreachable standby does not block the rest.
                        logger.log(Level.INFO,
                                   "Could not alter the standby file management param to " +
                                   "MANUAL in the standby database " + standbyDatabase);
                    } finally {
                        stdbyDBInfo.closeSQLConnection();
                    }
                }
            }
        }
        try {
            logger.log(Level.INFO,
                       "Changing standby_file_management init parameter value on primary to MANUAL");
            // The primary is changed last, after every reachable standby.
            primaryDBInfo.executeSql(String.format("alter system set %s=%s scope=both sid='*'",
                                                   "standby_file_management", "MANUAL"));
        } catch (AssistantException e) {
            logger.log(Level.INFO,
                       "Could not alter the standby file management param to " +
                       "MANUAL in the primary database " + primaryDb);
        }
        } finally {
            // The primary connection is closed separately only when it differs from the target's,
            // so a shared connection is closed once; the target's is closed in every case.
            if(primaryDBInfo != null && primaryDBInfo != dbInfo) {
                primaryDBInfo.closeSQLConnection();
            }
            if(dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }

    }

    /**
     *Enable Auto StandbyFile Management on the primary and all standby databases
     *
     * @param dbConfigSettings - Configs for the newly added database
     */
    public static void enableAutoStandbyFileManagementForMultipleStandby(DBConfigSettings dbConfigSettings)
        throws AssistantException {

        // Same sequence as the MANUAL variant above, setting AUTO: the primary is located if the
        // target is a standby, then the standbys come from the primary, each standby is changed
        // first and the primary last.
        DBSettings targetdbSettings = dbConfigSettings.getDbSettings();
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), targetdbSettings.getSourceDB(),
                                    targetdbSettings.getSysDBAUserName(),
                                    targetdbSettings.getPassword(PasswordType.SYS_PASSWORD));
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        DBInfo primaryDBInfo = null;
        String primaryDb = null;
        try {

        if(targetdbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {

            try {
                // Here the primary name is passed to getDbInfoObject without a null check.
                primaryDb = dgInfo.getPrimaryDatabase();
                primaryDBInfo = dgInfo.getDbInfoObject(primaryDb);
            } catch (AssistantException | ExecutionException e) {
                logger.log(Level.WARNING, "Exception occured while getting primary details from standby", e);
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_PRIMARY_DB_ERR, e.getMessage());

            }
        } else {
            primaryDBInfo = dbInfo;
            primaryDb = targetdbSettings.getSourceDB();
        }

        List<String> standbyDatabases = null;
        // Rebuilt on the primary connection, as in the MANUAL variant, so the standby list
        // reflects the primary.
        dgInfo = new DataGuardInfo(primaryDBInfo);
        try {
            standbyDatabases = dgInfo.getStandbyDatabases();
        } catch (AssistantException | ExecutionException e) {
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR);
        }

        if(standbyDatabases != null && !standbyDatabases.isEmpty()) {
            // A failure to obtain any standby's connection throws and ends the loop; a failed
            // ALTER on one standby is only logged.
            for(String standbyDatabase : standbyDatabases) {
                DBInfo stdbyDBInfo = null;
                try {
                    stdbyDBInfo = dgInfo.getDbInfoObject(standbyDatabase);
                } catch (AssistantException | ExecutionException e) {
                    throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR);
                }
                if(stdbyDBInfo != null) {
                    try {
                        logger.log(Level.INFO,
                                   "Changing standby_file_management init parameter value to AUTO");
                        stdbyDBInfo.executeSql(String.format("alter system set %s=%s scope=both sid='*'",
                                                             "standby_file_management", "AUTO"));
                    } catch (Exception e) {
                        logger.log(Level.INFO,
                                   "Could not alter the standby file management param to " +
                                   "AUTO in the standby database " + standbyDatabase);
                    } finally {
                        stdbyDBInfo.closeSQLConnection();
                    }
                }
            }
        }
        try {
            logger.log(Level.INFO,
                       "Changing standby_file_management init parameter value on primary to AUTO");
            // A failure on the primary is logged at INFO and not rethrown.
            primaryDBInfo.executeSql(String.format("alter system set %s=%s scope=both sid='*'",
                                                   "standby_file_management", "AUTO"));
        } catch (AssistantException e) {
            logger.log(Level.INFO,
                       "Could not alter the standby file management param to " +
                       "AUTO in the standby database " + primaryDb);
        }
        } finally {
            // Shared-connection guard as in the MANUAL variant: one close per distinct connection.
            if(primaryDBInfo != null && primaryDBInfo != dbInfo) {
                primaryDBInfo.closeSQLConnection();
            }
            if(dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }
    }
    /**
     *Disable Auto StandbyFile Management on the primary or standby database
     *
     * @param dbConfigSettings - Configs for the database
     * @param isPrimaryDB - true if modifying standby_file_management of primary database
     */
    public static void disableAutoStandbyFileManagement(DBConfigSettings dbConfigSettings, boolean isPrimaryDB)
        throws AssistantException {

        // isPrimaryDB chooses both the settings (source for the primary, DB settings for the
        // standby) and the connection kind (remote primary or local standby). A single ALTER is
        // then sent, and its exceptions propagate.
        DBSettings dbSettings =
            isPrimaryDB ? dbConfigSettings.getSourceDbSettings() : dbConfigSettings.getDbSettings();
        DBInfo dbInfo =
            isPrimaryDB ? DataGuardHelper.getPrimaryDBInfoObject(dbSettings) : DataGuardHelper.getStandbyDBInfoObject(dbSettings);
        logger.log(Level.INFO, "Changing standby_file_management init parameter value to MANUAL");
        dbInfo.executeSql("alter system set standby_file_management=MANUAL scope=both sid='*'");
    }

    /**
     *Enable Auto StandbyFile Management on the primary or standby database
     *
     * @param dbConfigSettings - Configs for the database
     * @param isPrimaryDB - true if modifying standby_file_management of primary database
     */
    public static void enableAutoStandbyFileManagement(DBConfigSettings dbConfigSettings, boolean isPrimaryDB)
        throws AssistantException {
        // Mirrors the MANUAL variant with the same choice of settings and connection, setting
        // AUTO.
        DBSettings dbSettings =
            isPrimaryDB ? dbConfigSettings.getSourceDbSettings() : dbConfigSettings.getDbSettings();
        DBInfo dbInfo =
            isPrimaryDB ? DataGuardHelper.getPrimaryDBInfoObject(dbSettings) : DataGuardHelper.getStandbyDBInfoObject(dbSettings);
        logger.log(Level.INFO, "Changing standby_file_management init parameter value to AUTO");
        dbInfo.executeSql("alter system set standby_file_management=AUTO scope=both sid='*'");
    }
    
    /**This method checks if the node is already present in the DBA_UMF_REGISTRATION
     *
     * @param dbInfo
     * @param databaseUniqueName
     * @return
     */
    public static boolean isNodeAWRConfigured(DBInfo dbInfo, String databaseUniqueName) throws AssistantException {
        logger.log(Level.INFO, "Validating if AWR is configured for database: " + databaseUniqueName);
        // The unique name is inserted between single quotes and compared exactly with NODE_NAME.
        String[] isNodeAWRConfigured = dbInfo.executeQuery(String.format("SELECT COUNT(*) FROM DBA_UMF_REGISTRATION WHERE NODE_NAME='%s'", databaseUniqueName));
        if(isNodeAWRConfigured != null && isNodeAWRConfigured.length > 0 && isNodeAWRConfigured[0] != null && !isNodeAWRConfigured[0].isEmpty()) {
            try {
                // Any non-zero count means registered; an empty, null or non-numeric first value
                // gives false instead of an exception.
                int result = Integer.parseInt(isNodeAWRConfigured[0]);
                return result != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    
    /**This method checks if the database node is already configured as AWR target node
     *
     * @param dbInfo
     * @param databaseUniqueName
     * @param topologyName
     * @return
     * @throws AssistantException
     */
    public static boolean isAWRTargetNode(DBInfo dbInfo, String databaseUniqueName, String topologyName) throws AssistantException {
        logger.log(Level.INFO, "Validating if the database, " + databaseUniqueName + " already the AWR target node");
        // Two steps: the node's NODE_ID is looked up by name, then topology rows are counted where
        // that id is TARGET_ID in the named topology. An unregistered node gives false without the
        // second query.
        String[] result = dbInfo.executeQuery(String.format("select NODE_ID from DBA_UMF_REGISTRATION WHERE NODE_NAME='%s'", databaseUniqueName));
        String awrNodeID = "";
        if(result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
            // Only the first NODE_ID row is used, trimmed before it is put into the second query.
            awrNodeID = result[0].trim();
            logger.log(Level.INFO, "The AWR NodeID for the database node, " + databaseUniqueName + " is: " + awrNodeID);
            String[] isTargetNode = dbInfo.executeQuery(String.format("SELECT COUNT(*) FROM DBA_UMF_TOPOLOGY WHERE TARGET_ID='%s' and TOPOLOGY_NAME='%s'", awrNodeID, topologyName));
            if(isTargetNode != null && isTargetNode.length > 0 && isTargetNode[0] != null && !isTargetNode[0].isEmpty()) {
                try {
                    // A non-zero count means the node is the target of that topology; a
                    // non-numeric value gives false.
                    int count = Integer.parseInt(isTargetNode[0]);
                    return count != 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return false;
        }
        return false;
    }
}
