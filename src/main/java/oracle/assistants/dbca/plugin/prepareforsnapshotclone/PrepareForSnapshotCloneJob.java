/*
 * Runs one step of preparing a database for snapshot cloning on each call: the framework's current
 * job id is parsed into a PrepareForSnapshotCloneChildJob constant, canRunJob decides from the
 * snapshot settings whether that step applies, and execImpl dispatches it to the matching private
 * helper. Steps share state only through the setup bean; recordSCN stores the SCN in
 * SnapshotCloneSettings, and createArchiveLogsSnapshot later reads it to pick archive logs and
 * writes the result into StorageSettings. Files are placed under the CDB snapshot location in
 * DATAFILE, per-PDB GUID/DATAFILE and ARCHIVELOG folders, using ExaScaleUtils clone or snapshot
 * calls chosen by the operation type. Reverting the first step deletes the snapshot files and ends
 * backup mode.
 */
package oracle.assistants.dbca.plugin.prepareforsnapshotclone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.VaultStorageUpdateSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.PermissionType;
import oracle.assistants.common.bean.storage.ArchiveLogSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSnapshotUtil;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Class PrepareForSnapshotCloneJob
 * <p>
 * This class contains logic to perform prepare for snapshot operation.
 * PrepareForSnapshotOp involves following operations:
 * <li>update database to backup mode
 * <li>record the SCN after database goes to backup mode.
 * <li>end database backup mode after taking snapshot of datafiles
 * <li>take snapshot of datafiles
 * <li>do force archive log switch
 * <li>take snapshot of archive logs
 * <li>update the file permissions for the snapshot directories and files
 * <li>backup control file to snapshot location
 * <li>generate snapshot blob file
 * </p>
 */
public class PrepareForSnapshotCloneJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
    /**
     * Shared by the job methods and by the nested enum's parse method, which logs unknown job
     * names through it.
     */
    private static Logger logger = Logger.getLogger(PrepareForSnapshotCloneJob.class.getName());

    /**
     * Only passes the framework's context, status and description to the base job; this class
     * keeps no per-instance fields.
     */
    public PrepareForSnapshotCloneJob(final JobContext context, final JobStatus status,
                                      final String jobDescription) {
        super(context, status, jobDescription);
    }


    /**
     * Retry the current job
     *
     * @throws Exception
     */
    public void retry() throws Exception {
        // Runs the job again through call() without resetting anything, so values already written
        // into the setup bean, such as the recorded SCN, carry over from the earlier attempt.
        call();
    }


    /**
     * Check whether the current job is applicable for the operation.
     *
     * @return false if the current job should not run, true otherwise
     */
    public boolean canRunJob() {
        // Decides applicability from two flags in SnapshotCloneSettings and the name of the
        // current child job; execImpl does not check these flags again.
        DBConfigToolSettings dbConfigToolSettings = null;
        try {
            dbConfigToolSettings = getSetupBean();
        } catch (PilotException e) {
            logger.log(Level.WARNING, "Failed to initialize the setupbean");
            // If the setup bean cannot be loaded, the step is reported as not runnable instead of
            // raising an error.
            return false;
        }
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        boolean skipSnapshotOperation = snapshotCloneSettings.isSkipSnapshotOperation();
        boolean useArchiveLogsForRecovery = snapshotCloneSettings.isUseArchiveLogs();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // A null result means the job id names no constant. Such jobs, and constants handled by
        // the default branch such as CREATE_CLONE_TEMPLATE and GENERATE_BLOB_FILE, reach the final
        // return true.
        PrepareForSnapshotCloneChildJob childJob = PrepareForSnapshotCloneChildJob.parse(jobName);
        if (childJob != null) {
            switch (childJob) {

                case ENABLE_DB_BACKUP_MODE_AND_RECORD_SCN :
                case BACKUP_CONTROL_FILE :
                case CREATE_DATAFILES_SNAPSHOT :
                case END_DATABASE_BACKUP_MODE :
                case FORCE_LOG_FILE_SWITCH :
                    // These five steps all act on a live snapshot, so setting the skip flag turns
                    // all of them off together.
                    return !skipSnapshotOperation;

                case CREATE_ARCHIVE_LOG_SNAPSHOTS :
                    // Archive-log and redo-log snapshots exclude each other. For example, with
                    // skip=false and useArchiveLogs=true this case returns true and
                    // CREATE_REDOLOG_SNAPSHOTS returns false.
                    return !skipSnapshotOperation && useArchiveLogsForRecovery;

                case CREATE_REDOLOG_SNAPSHOTS :
                    return !skipSnapshotOperation && !useArchiveLogsForRecovery;

                case UPDATE_SNAPSHOT_FILE_PERMISSIONS :
                    // Permissions are changed only for PREPARE_FOR_SNAPSHOT_CLONE. A
                    // CREATE_CDB_SNAPSHOT run skips this step even when snapshots are taken.
                    return !skipSnapshotOperation
                            && snapshotCloneSettings
                                    .getSnapshotCloneOperationType() == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE;

                case CREATE_BACKUP_SET_WITH_ARCHIVE_LOGS :
                    // This is the reverse of the snapshot steps: it runs only when snapshots are
                    // skipped and archive logs are still wanted for recovery.
                    return skipSnapshotOperation && useArchiveLogsForRecovery;

                default :
                    break;
            }
        }
        return true;
    }


    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // Validates the bean before any database connection is made, so a missing section fails
        // with VALUE_NULL_OR_EMPTY_ERR and not with a NullPointerException later.
        if ((dbConfigToolSettings.getDbConfigSettings() == null)
                || (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null)) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }

        // In check-only mode every child step is marked IGNORED and returns at once, so no SQL,
        // RMAN or storage call is made.
        if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
            logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
            setStatus(Status.IGNORED);
            return true;
        }

        if (dbConfigToolSettings != null) {
            PrepareForSnapshotCloneChildJob childJob = PrepareForSnapshotCloneChildJob.parse(jobName);
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
            // Builds one connection handle for the source database with SYS DBA credentials. Only
            // the SQL-based steps and revert use it; the storage helpers read the settings
            // directly.
            DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));


            // Stays SUCCEEDED unless the job name is unknown. A helper that throws leaves this
            // method before setStatus, so the framework sees the exception instead of a FAILED
            // status.
            Status jobStatus = Status.SUCCEEDED;

            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
            if (null != childJob) {
                logger.log(Level.INFO, "Processing job : " + jobName);
                switch (childJob) {

                    case ENABLE_DB_BACKUP_MODE_AND_RECORD_SCN :
                        // Backup mode starts before the SCN is read, so the recorded SCN is at or
                        // after the start of backup mode. The archive-log step later uses it as
                        // its lower bound.
                        enableDatabaseBackupMode(dbInfo);
                        recordSCN(snapshotCloneSettings, dbInfo);
                        break;

                    case BACKUP_CONTROL_FILE :
                        backupContolFileToSnapshotLocation(dbConfigToolSettings);
                        break;

                    case CREATE_DATAFILES_SNAPSHOT :
                        // Per the class description, datafiles are captured while the backup mode
                        // started by the first step is still active and before the end-backup step
                        // runs.
                        createDatafilesSnapshot(dbConfigToolSettings);
                        break;

                    case END_DATABASE_BACKUP_MODE :
                        endDatabaseBackupMode(dbInfo);
                        break;

                    case FORCE_LOG_FILE_SWITCH :
                        // Switching logs after backup mode ends writes the current redo into
                        // archived logs, so the archive-log step that follows can find them in
                        // V$ARCHIVED_LOG.
                        performForcedArchiveLogFileSwitching(dbInfo);
                        break;

                    case CREATE_ARCHIVE_LOG_SNAPSHOTS :
                        createArchiveLogsSnapshot(dbConfigToolSettings);
                        break;

                    case UPDATE_SNAPSHOT_FILE_PERMISSIONS :
                        updateCDBSnapshotFilePermissions(dbConfigToolSettings);
                        break;

                    case CREATE_CLONE_TEMPLATE :
                        createSnapshotCloneTemplate(dbConfigToolSettings);
                        break;

                    case GENERATE_BLOB_FILE :
                        generateBlobFile(dbConfigToolSettings);
                        break;

                    // Constants with no case here, such as CREATE_REDOLOG_SNAPSHOTS and
                    // CREATE_BACKUP_SET_WITH_ARCHIVE_LOGS, finish with SUCCEEDED status and do
                    // nothing.
                    default :
                        break;
                }
            }
            else {
                logger.severe(jobName + " does not exist");
                // An unmatched name is reported only through FAILED status; the method still
                // returns true.
                jobStatus = Status.FAILED;
            }
            setStatus(jobStatus);
        }
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        // The return value is true on every path that returns normally, so callers must read the
        // job status for the outcome.
        return true;
    }


    /**
     * Only the backup-mode step has undo logic. Its connection is built the same way as in
     * execImpl so that backup mode can be ended on the same database.
     */
    public boolean revert() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        PrepareForSnapshotCloneChildJob prepareForSnapshotCloneChildJob = PrepareForSnapshotCloneChildJob.parse(jobName);

        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, "Inside revert method.");
        if (null != prepareForSnapshotCloneChildJob) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (prepareForSnapshotCloneChildJob) {
                case ENABLE_DB_BACKUP_MODE_AND_RECORD_SCN :
                    // Snapshot files are deleted before backup mode is ended. Delete failures are
                    // only logged inside deleteSnapshotFiles, so ending backup mode is always
                    // attempted.
                    deleteSnapshotFiles(dbConfigToolSettings);
                    try {
                        // A failure to end backup mode is logged and not rethrown, so revert still
                        // finishes with SUCCEEDED status.
                        endDatabaseBackupMode(dbInfo);
                    } catch (AssistantException e) {
                        logger.log(Level.SEVERE, "Failed to end the database backup mode " + e.getMessage(), e);
                    }
                    break;
                // Other steps are left as they are on revert; their files are removed only when
                // the first step's revert clears the whole snapshot location.
                default :
                    break;
            }
        }
        else {
            logger.severe(jobName + " doesn't exist");
            // An unknown job name during revert sets FAILED status, but revert still returns true.
            jobStatus = Status.FAILED;
        }
        setStatus(jobStatus);
        return true;
    }


    /**
     * Delete the snapshot files of the current job operation.
     *
     * @param dbConfigToolSettings
     */
    private void deleteSnapshotFiles(DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(dbSettings.getOracleHome(), null);
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        try {
            // Passes the snapshot location followed by a separator and "%" as one pattern, for
            // example <loc>/%, so the call covers the location's contents. Errors are logged and
            // swallowed.
            exaScaleUtils.deleteFiles(snapshotCloneSettings.getCDBSnapshotLocation() + File.separator + "%");
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to delete the snapshot files " + e.getMessage(), e);
        }
    }


    /**
     * Update the database instance to backup mode.
     *
     * @param dbInfo
     * @throws AssistantException
     */
    private void enableDatabaseBackupMode(DBInfo dbInfo) throws AssistantException {
        // The statement works on the whole database, not on single tablespaces. The matching END
        // BACKUP runs in a separate child job or in revert.
        final String beginBackupModeSQL = "ALTER DATABASE BEGIN BACKUP";
        logger.log(Level.INFO, "Executing " + beginBackupModeSQL);
        try {
            dbInfo.executeSql(beginBackupModeSQL);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to enable the database backup mode " + e.getMessage());
            // The cause is kept, and the failure is reported under the begin-backup error code so
            // it can be told apart from the end-backup failure.
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_BEGIN_BACKUP_MODE_ERR);
        }
    }


    /**
     * Update the database instance to normal mode.
     *
     * @param dbInfo
     * @throws AssistantException
     */
    private void endDatabaseBackupMode(DBInfo dbInfo) throws AssistantException {
        // Shared by the END_DATABASE_BACKUP_MODE step and by revert. Revert catches the rethrown
        // error; the step does not.
        final String endBackupModeSQL = "ALTER DATABASE END BACKUP";
        logger.log(Level.INFO, "Executing " + endBackupModeSQL);
        try {
            dbInfo.executeSql(endBackupModeSQL);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to end the database backup mode " + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_END_BACKUP_MODE_ERR);
        }
    }


    /**
     * Record the current SCN before the snapshot operation.
     *
     * @param snapshotCloneSettings
     * @param dbInfo
     * @throws AssistantException
     */
    private void recordSCN(SnapshotCloneSettings snapshotCloneSettings, DBInfo dbInfo)
            throws AssistantException {
        // Reads the database's current system change number through dbms_flashback; the query
        // yields a single value.
        final String currentSCNSQL = "select dbms_flashback.get_system_change_number from dual";
        logger.log(Level.INFO, "Executing " + currentSCNSQL);
        try {
            String[] result = dbInfo.executeQuery(currentSCNSQL);
            // Only the first cell of the result is used. For example, the result {"987654321"}
            // stores 987654321L. A null, empty or blank first cell throws inside the try, so the
            // catch wraps it a second time with the same code.
            if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
                logger.log(Level.INFO, "Recorded SCN : " + result[0]);
                // A cell that is not numeric raises NumberFormatException from parseLong, which
                // this catch does not handle.
                snapshotCloneSettings.setScnValue(Long.parseLong(result[0]));
            }
            else {
                throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_CURRENT_SCN_ERR);
            }
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to get the current SCN number from the database " + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_CURRENT_SCN_ERR);
        }
    }


    /**
     * Backup the database control file to the snapshot location.
     *
     * @param dbConfigToolSettings
     * @throws AssistantException
     */
    private void backupContolFileToSnapshotLocation(DBConfigToolSettings dbConfigToolSettings)
            throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        RMANEngine rmanEngine = null;
        RMANUtil rmanUtil = null;
        // Connection details come from the tool's home and the DB settings, and RMAN output goes
        // to the assistant's logging directory.
        RMANConnectionInfo rmanConnectionInfo = RMANHelper
                .getRMANConnectionInfo(DBCAHome.getInstance().getHome(), dbSettings,
                        AssistantLogHandler.getLoggingDir().getAbsolutePath(), false);

        // The backup target is derived from the CDB snapshot location, so the control file lands
        // beside the datafile snapshots.
        String controlFileLocation = DBSnapshotUtil.
                getBackupControlFileLocation(snapshotCloneSettings.getCDBSnapshotLocation());
        try {
            RMANAttributes rmanAttribs = new RMANAttributes();
            // Disk device type makes RMAN write the backup to a file path rather than to a media
            // manager.
            rmanAttribs.setDeviceType(RMANDeviceType.DISK.toString());
            rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, rmanAttribs);
            // If no RMANUtil is returned, no backup is attempted and the method returns without
            // error.
            if (rmanUtil != null) {
                rmanEngine = rmanUtil.getRMANEngine(true, false);
                String rmanCommand = RMANHelper.getControlFileBackupCommand(controlFileLocation);
                logger.log(Level.INFO, "Running rman control file backup command: " + rmanCommand);
                try {
                    rmanEngine.executeRman(rmanCommand);

                } catch (InterruptedException e) {
                    logger.log(Level.SEVERE, "RMAN exception occurred while creating control file backup", e);
                    throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_BACKUP_CONTROL_FILE_ERR,
                            controlFileLocation, dbSettings.getDBUniqueName(),
                            e.getMessage());
                }
            }
        } catch (RMANFatalErrorException e) {
            logger.log(Level.SEVERE, "RMAN exception occurred while creating control file backup", e);
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_BACKUP_CONTROL_FILE_ERR, controlFileLocation,
                    dbSettings.getDBUniqueName(), e.getMessage());
        } finally {
            // Cleanup depends on an engine having been created, and both the engine and the util
            // are released. An IOException while releasing is logged only, so it cannot replace an
            // exception already being thrown.
            if (rmanEngine != null) {
                try {
                    rmanEngine.done();
                    rmanUtil.done();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "RMAN exception occurred while creating control file backup", e);
                }
            }
        }
    }


    /**
     * Create the datafiles snapshot at the snapshot location
     *
     * @param dbConfigToolSettings
     * @throws AssistantException
     */
    private void createDatafilesSnapshot(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Set by each clone or snapshot call. It stays false when the operation type is neither
        // PREPARE_FOR_SNAPSHOT_CLONE nor CREATE_CDB_SNAPSHOT, and that case then ends in the
        // failure exception.
        boolean success = false;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(dbSettings.getOracleHome(), null);
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();

        if (storageSettings != null) {
            CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();

            if ((cloneDatafileSettings != null) && (cloneDatafileSettings != null)) {
                List<StorageDataFile> primaryDatafiles = cloneDatafileSettings.getDatafiles();
                // For example, snapshot location /v/snap gives the target /v/snap/DATAFILE for the
                // CDB's own datafiles.
                String targetDatafilesLocation = snapshotCloneSettings.getCDBSnapshotLocation() + File.separator
                        + "DATAFILE";
                String sourceDataFilesLocation = null;

                if (primaryDatafiles != null) {
                    // The source folder is the parent of the first listed datafile, and that whole
                    // directory is copied. For example, /v/DB1/DATAFILE/system.dbf makes
                    // /v/DB1/DATAFILE the source, so every CDB datafile is expected in that
                    // folder.
                    File primaryDatafile = new File(primaryDatafiles.get(0).getFile());
                    if (primaryDatafile != null) {
                        try {
                            sourceDataFilesLocation = primaryDatafile.getParent();
                            // PREPARE_FOR_SNAPSHOT_CLONE makes a clone of the directory, while
                            // CREATE_CDB_SNAPSHOT takes a snapshot of it.
                            if (SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE == snapshotCloneSettings
                                    .getSnapshotCloneOperationType()) {
                                success = exaScaleUtils.cloneVaultDirectory(sourceDataFilesLocation,
                                        targetDatafilesLocation);
                            }
                            else {
                                if (SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT == snapshotCloneSettings
                                        .getSnapshotCloneOperationType()) {
                                    success = exaScaleUtils.snapshotVaultDirectory(sourceDataFilesLocation,
                                            targetDatafilesLocation);
                                }
                            }


                            // A false result from the storage call is turned into an exception,
                            // which the catch below wraps again with the same code and paths.
                            if (!success) {
                                logger.log(Level.SEVERE, "Failed to create snapshot of datafiles");
                                throw new AssistantException(
                                        DBCAErrorCode.FAILED_TO_CREATE_SNAPSHOT_OF_DATAFILES_ERR,
                                        sourceDataFilesLocation, targetDatafilesLocation);
                            }

                            logger.log(Level.SEVERE, "Snapshot of datafiles created");

                        } catch (AssistantException e) {
                            throw new AssistantException(e,
                                    DBCAErrorCode.FAILED_TO_CREATE_SNAPSHOT_OF_DATAFILES_ERR,
                                    sourceDataFilesLocation, targetDatafilesLocation);
                        }
                    }
                }
            }
        }

        // PDB datafiles snapshot
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        if (pdbSettingsList != null) {
            for (int i = 0; i < pdbSettingsList.size(); i++) {
                PDBSettings pdbSettings = pdbSettingsList.get(i);
                if (pdbSettings != null) {
                    String sourcePDBDatafilesLocation = null;
                    // Each PDB gets its own folder named by its GUID in upper case. For example,
                    // GUID ab12 gives /v/snap/AB12/DATAFILE.
                    String targetPDBDatafilesLocation = snapshotCloneSettings.getCDBSnapshotLocation()
                            + File.separator + pdbSettings.getGuid().toUpperCase()
                            + File.separator + "DATAFILE";
                    if (pdbSettings.getDataFiles() != null) {
                        // The last datafile whose path contains DATAFILE sets the source folder.
                        // Files in other folders do not count, so a PDB is handled as if all its
                        // datafiles share one folder.
                        for (StorageDataFile file : pdbSettings.getDataFiles()) {
                            File sourcePDBDatafile = new File(file.getFile());
                            if ((sourcePDBDatafile != null) && (sourcePDBDatafile.getPath().contains("DATAFILE")) ) {
                                sourcePDBDatafilesLocation = sourcePDBDatafile.getParent();
                            }
                        }
                    }

                    // A PDB with no file in a DATAFILE path is skipped silently, with no snapshot
                    // and no error.
                    if (sourcePDBDatafilesLocation != null && !sourcePDBDatafilesLocation.isEmpty()) {
                        try {
                            if (SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE == snapshotCloneSettings
                                    .getSnapshotCloneOperationType()) {
                                success = exaScaleUtils.cloneVaultDirectory(sourcePDBDatafilesLocation,
                                        targetPDBDatafilesLocation);
                            }
                            else {
                                if (SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT == snapshotCloneSettings
                                        .getSnapshotCloneOperationType()) {
                                    success = exaScaleUtils.snapshotVaultDirectory(sourcePDBDatafilesLocation,
                                            targetPDBDatafilesLocation);
                                }
                            }


                            // The first PDB that fails throws, and any PDBs after it in the list
                            // are not processed.
                            if (!success) {
                                logger.log(Level.SEVERE, "Failed to create snapshot of datafiles");
                                throw new AssistantException(
                                        DBCAErrorCode.FAILED_TO_CREATE_SNAPSHOT_OF_DATAFILES_ERR,
                                        sourcePDBDatafilesLocation, targetPDBDatafilesLocation);
                            }

                            logger.log(Level.SEVERE,
                                    "Snapshot of datafiles created for PDB : " + pdbSettings.getPdbName());

                        } catch (AssistantException e) {
                            throw new AssistantException(e,
                                    DBCAErrorCode.FAILED_TO_CREATE_SNAPSHOT_OF_DATAFILES_ERR,
                                    sourcePDBDatafilesLocation, targetPDBDatafilesLocation);
                        }
                    }
                }
            }
        }
    }


    /**
     * Do a forced archive logfile switch operation on the database.
     *
     * @param dbInfo
     * @throws AssistantException
     */
    private void performForcedArchiveLogFileSwitching(DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO, "Performing forced archive logfile switching operation");
        // With a null handle the method does nothing and reports no error.
        if (dbInfo != null) {
            try {
                int count = 0;
                // Issues the archive-current statement three times in a row. The first failure
                // stops the loop and is rethrown under the forced-switch error code.
                while (count < 3) {
                    dbInfo.executeSql("alter system archive log current");
                    count++;
                }
            } catch (AssistantException e) {
                logger.log(Level.SEVERE,
                        "Failed to perform force archive log file switching operation: " + e.getMessage());
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_PERFORM_FORCED_ARCHIVE_LOG_SWITCHING_ERR);
            }
        }
    }


    /**
     * Create the archive logs snapshot at the snapshot location.
     *
     * @param dbConfigToolSettings
     * @throws AssistantException
     */
    private void createArchiveLogsSnapshot(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        boolean success = false;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Opens its own connection from the settings instead of using the one created in execImpl.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        String oracleHome = dbSettings.getOracleHome();
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(oracleHome, null);
        String[] archiveLogs = null;
        String targetArchiveLogLoc = snapshotCloneSettings.getCDBSnapshotLocation() + File.separator
                + "ARCHIVELOG";
        // Either the prefix expected in archive log names, or null when db_recovery_file_dest is
        // not set.
        String sourceArchiveLogLoc = getArchiveLogsLocation(dbSettings);

        // With a recorded SCN, for example 5000, only logs with NEXT_CHANGE# >= 5000 are selected,
        // so logs that ended before backup mode began are left out. An SCN of zero or less selects
        // every archived log.
        if (snapshotCloneSettings.getScnValue() > 0) {
            archiveLogs = dbInfo.executeQuery(
                    String.format("select name from V$ARCHIVED_LOG where NEXT_CHANGE# >= %s", snapshotCloneSettings.getScnValue()));
        }
        else {
            archiveLogs = dbInfo.executeQuery("select name from v$archived_log");
        }

        if (archiveLogs != null && archiveLogs.length > 0) {
            List<RedologGroupSettings.Member> memberList = new ArrayList<>();
            for (String archiveLog : archiveLogs) {
                // Null or empty rows from the query are skipped and add no member.
                if (archiveLog != null && (!archiveLog.isEmpty())) {
                    // The target path is the source name with the recovery-area archive log prefix
                    // swapped for the snapshot's ARCHIVELOG folder. For example,
                    // /r/DB1/ARCHIVELOG/a.arc with prefix /r/DB1/ARCHIVELOG becomes
                    // <snapshot>/ARCHIVELOG/a.arc. If the prefix does not occur, the name is
                    // returned unchanged. Without db_recovery_file_dest the log's own folder is
                    // the prefix.
                    String targetArchiveLog = archiveLog.replace(sourceArchiveLogLoc != null ? sourceArchiveLogLoc
                            : new File(archiveLog).getParent(), targetArchiveLogLoc);
                    try {
                        // Files are copied one at a time, using cloneFiles for the prepare
                        // operation and snapshotFiles for CDB snapshots. The first failure stops
                        // the loop.
                        if (SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE == snapshotCloneSettings
                                .getSnapshotCloneOperationType()) {
                            success = exaScaleUtils.cloneFiles(archiveLog, targetArchiveLog);
                        }
                        else {
                            if (SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT == snapshotCloneSettings
                                    .getSnapshotCloneOperationType()) {
                                success = exaScaleUtils.snapshotFiles(archiveLog, targetArchiveLog);
                            }
                        }

                        if (!success) {
                            logger.log(Level.SEVERE, "Failed to create snapshot of Archive logs");
                            throw new AssistantException(
                                    DBCAErrorCode.FAILED_TO_CREATE_SNAPSHOT_OF_ARCHIVE_LOGS_ERR, archiveLog,
                                    targetArchiveLog);
                        }
                    } catch (AssistantException e) {
                        throw new AssistantException(e,
                                DBCAErrorCode.FAILED_TO_CREATE_SNAPSHOT_OF_ARCHIVE_LOGS_ERR, archiveLog,
                                targetArchiveLog);
                    }

                    // Each member records the target copy, not the source. For example,
                    // /v/snap/ARCHIVELOG/a.arc becomes name a.arc and location /v/snap/ARCHIVELOG.
                    File archiveLogFile = new File(targetArchiveLog);
                    RedologGroupSettings.Member member = new RedologGroupSettings.Member();
                    member.setName(archiveLogFile.getName());
                    member.setLocation(archiveLogFile.getParent());
                    memberList.add(member);
                }
            }

            // The recorded SCN is stored as text, for example 5000 becomes "5000". It is stored
            // even when the SCN was never recorded and every log was selected.
            ArchiveLogSettings archiveLogSettings = new ArchiveLogSettings();
            archiveLogSettings.setLastSCN(Long.toString(snapshotCloneSettings.getScnValue()));
            if (memberList != null && !memberList.isEmpty()) {
                archiveLogSettings.setArchiveMembers(memberList);
            }
            StorageSettings storageSettings = dbSettings.getStorageSettings();
            // Replaces any archive log settings already in StorageSettings, so only this run's
            // members remain.
            storageSettings.setArchiveLogSettings(archiveLogSettings);
        }
        else {
            // An empty query result is an error, because recovery with archive logs needs at least
            // one log.
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_ARCHIVE_LOGS_ERR, dbSettings.getSourceDB());
        }
    }


    /**
     * Get the archive log location to build the target location for snapshots.
     *
     * @param dbSettings
     * @return
     */
    private String getArchiveLogsLocation(DBSettings dbSettings) {
        // Builds the archive log folder under the recovery area from the init parameter alone,
        // without asking the database.
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbRecoveryFileDestParam = initParamCollection.getInitParam("db_recovery_file_dest");
        String dbArchiveLogsLocation = null;
        // With no db_recovery_file_dest parameter the method returns null, and the caller then
        // uses each log's own parent folder as the prefix.
        if (dbRecoveryFileDestParam != null) {
            dbArchiveLogsLocation = dbRecoveryFileDestParam.getValue();
            dbArchiveLogsLocation = DBStorageLocationHelper.getLocationWithoutTemplate(dbArchiveLogsLocation);
            dbArchiveLogsLocation = DBStorageLocationHelper.getInstance()
                    .insertClusterGUIDIntoExaScalePath(dbArchiveLogsLocation);
            dbArchiveLogsLocation = DBStorageLocationHelper.getInstance()
                    .appendDBUniqueName(dbArchiveLogsLocation, dbSettings.getDBUniqueName());
            // The literal is joined with no separator added here, so the result ends in
            // /ARCHIVELOG only if the previous step left a trailing separator.
            dbArchiveLogsLocation = dbArchiveLogsLocation + "ARCHIVELOG";
            // A DB unique name placeholder left in the path is filled with the name in upper case,
            // to match the upper-case folder names used elsewhere in snapshot paths.
            dbArchiveLogsLocation = DBStorageLocationHelper.getInstance()
                    .replaceDBUniqueNameVar(dbArchiveLogsLocation, dbSettings.getDBUniqueName().toUpperCase());
        }
        return dbArchiveLogsLocation;
    }


    /**
     * Update the file permissions for snapshots and directories of the snapshot location.
     *
     * @param dbConfigToolSettings
     * @throws AssistantException
     */
    private void updateCDBSnapshotFilePermissions(DBConfigToolSettings dbConfigToolSettings)
            throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        VaultStorageUpdateSettings vaultStorageUpdateSettings = dbConfigSettings.getVaultStorageUpdateSettings();
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(dbSettings.getOracleHome(), null);
        // Every listed file receives the same MANAGE permission for the configured user.
        PermissionType permissionType = PermissionType.MANAGE;
        String snapshotLocation = snapshotCloneSettings.getCDBSnapshotLocation();

        // Without a non-empty vault user id the step does nothing and reports no error.
        if (vaultStorageUpdateSettings != null && vaultStorageUpdateSettings.getVaultStorageUserID() != null
                && !vaultStorageUpdateSettings.getVaultStorageUserID().isEmpty()) {

            String vaultStorageUserID = vaultStorageUpdateSettings.getVaultStorageUserID();
            // Only the entries returned for the snapshot location are updated; an empty or null
            // list means nothing to update.
            List<String> cdbSnapshotFiles = exaScaleUtils.listFilesInLocation(snapshotLocation);
            if (cdbSnapshotFiles != null && cdbSnapshotFiles.size() > 0) {
                exaScaleUtils.updateVaultFilesPermissions(cdbSnapshotFiles, vaultStorageUserID, permissionType);
            }
        }

    }

    /**
     * Using the clone config BlobFile generator utility , generate clone config blob file.
     * Copy the generated blob file to the vault snapshot location or to the user provided location.
     * @param dbConfigToolSettings
     * @throws AssistantException
     */
    private void generateBlobFile(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        // Decided once before generation; it chooses between the vault copy and the user-supplied
        // destination.
        boolean isVaultStorage = DBSnapshotUtil.isVaultStorage(dbSettings);

        // This is the starting path. createBlobFile may return a different path, which then
        // replaces it for the copy and the later delete.
        String snapshotBlobFilePath = DBSnapshotUtil.getSnapshotBlobFilePath(snapshotCloneSettings);

        try {
            try {
                // Generate snapshot config blob file.
                snapshotBlobFilePath = BlobFileUtil
                        .createBlobFile(snapshotBlobFilePath, null, dbConfigSettings);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Failed to create a blobFile " + snapshotBlobFilePath, e);
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GENERATE_SNAPSHOT_BLOB_FILE_ERR,
                        dbSettings.getSourceDB());
            } catch (SQLFatalErrorException e) {
                logger.log(Level.SEVERE, "SQL Fatal error occurred while creating a blobFile " + snapshotBlobFilePath, e);
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GENERATE_SNAPSHOT_BLOB_FILE_ERR,
                        dbSettings.getSourceDB());
            } catch (IOException e) {
                logger.log(Level.SEVERE, "IO error occurred while creating a blobFile " + snapshotBlobFilePath, e);
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GENERATE_SNAPSHOT_BLOB_FILE_ERR,
                        dbSettings.getSourceDB());
            } catch (InterruptedException e) {
                logger.log(Level.SEVERE, "Interrupted while creating a blobFile " + snapshotBlobFilePath, e);
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GENERATE_SNAPSHOT_BLOB_FILE_ERR,
                        dbSettings.getSourceDB());
            }

            if (isVaultStorage) {
                // copy blob file to snapshot location on vault storage.
                ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(dbSettings.getOracleHome(), null);
                String snapshotBlobFilePathOnVault = DBSnapshotUtil.getSnapshotBlobFilePathOnVault(snapshotCloneSettings);

                try
                {
                    // A false result throws inside the try, so the catch below wraps it again with
                    // the same code and paths.
                    boolean success = exaScaleUtils.copyFile(snapshotBlobFilePath, snapshotBlobFilePathOnVault);
                    if (!success) {
                        logger.log(Level.SEVERE, "Failed to copy blobFile " + snapshotBlobFilePath
                                + " to vault location " + snapshotBlobFilePathOnVault);
                        throw new AssistantException(DBCAErrorCode.FAILED_TO_COPY_BLOB_FILE_ON_VAULT_ERR,
                                snapshotBlobFilePath, snapshotBlobFilePathOnVault);
                    }
                    logger.log(Level.INFO, "blobFile " + snapshotBlobFilePath + " copied to vault location "
                            + snapshotBlobFilePathOnVault);
                } catch (AssistantException e) {
                    logger.log(Level.SEVERE, "Failed to copy blobFile " + snapshotBlobFilePath
                            + " to vault location " + snapshotBlobFilePathOnVault, e);
                    throw new AssistantException(e, DBCAErrorCode.FAILED_TO_COPY_BLOB_FILE_ON_VAULT_ERR,
                            snapshotBlobFilePath, snapshotBlobFilePathOnVault);
                }
            }
            else {
                // copy blob file to blob file destination provided by user , if provided
                DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
                // Outside vault storage the file is copied only when the user supplied a
                // destination path.
                if (duplicateDBSettings != null && duplicateDBSettings.getBlobFilePath() != null
                        && !duplicateDBSettings.getBlobFilePath().isEmpty()) {
                    OsUtils osUtls = OsUtilsBase.getOsUtils();
                    osUtls.copyFile(snapshotBlobFilePath, duplicateDBSettings.getBlobFilePath());
                }
                else {
                    // With no destination the job still succeeds, but the blob file is deleted in
                    // the finally block and no copy remains.
                    logger.log(Level.WARNING, "Unable to determine blob file location");
                }
            }
        }
        finally {
            // delete the local blob file .
            if (snapshotBlobFilePath != null && !snapshotBlobFilePath.isEmpty()) {
                OsUtils osUtls = OsUtilsBase.getOsUtils();
                osUtls.deleteFile(snapshotBlobFilePath);
            }
        }
    }


    /**
     * Create the clone template using the data gathered for the snapshot operation.
     * @param dbConfigToolSettings
     * @throws AssistantException
     */
    private void createSnapshotCloneTemplate(DBConfigToolSettings dbConfigToolSettings)
            throws AssistantException {
        logger.log(Level.INFO, "Entering createSnapshotCloneTemplate");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // Gather snapshot specific data for template creation 
        DBSnapshotUtil.dataGatheringForSnapshotTemplateCreation(dbConfigToolSettings);       
        try
        {
            //Generate and copy the snapshot clone template to target location 
            TemplateUtil.getInstance().createTemplate(dbConfigToolSettings);
        } catch(StepExecutionException e) {
            // Step failures are wrapped with the source DB name; other exceptions from template
            // creation are not caught here.
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_SNAPSHOT_TEMPLATE_ERR,
                    dbSettings.getSourceDB());
        }
    }

    /**
     * Each constant's name is matched against the framework's job id, so a renamed constant no
     * longer matches its configured job.
     */
    public enum PrepareForSnapshotCloneChildJob {
        ENABLE_DB_BACKUP_MODE_AND_RECORD_SCN,
        BACKUP_CONTROL_FILE,
        CREATE_DATAFILES_SNAPSHOT,
        END_DATABASE_BACKUP_MODE,
        FORCE_LOG_FILE_SWITCH,
        CREATE_ARCHIVE_LOG_SNAPSHOTS,
        CREATE_REDOLOG_SNAPSHOTS,
        CREATE_BACKUP_SET_WITH_ARCHIVE_LOGS,
        CREATE_CLONE_TEMPLATE,
        GENERATE_BLOB_FILE,
        UPDATE_SNAPSHOT_FILE_PERMISSIONS;
        public static PrepareForSnapshotCloneChildJob parse(String job) {
            PrepareForSnapshotCloneChildJob childJob = null;
            // Upper-cases the id so matching ignores case. For example, "create_clone_template"
            // resolves to CREATE_CLONE_TEMPLATE.
            String jobName = job.toUpperCase();
            try {
                if (null != jobName) {
                    // valueOf throws for names with no constant. The catch below turns that into a
                    // null result, which callers treat as an unknown job.
                    childJob = valueOf(jobName);
                }
            } catch (Exception e) {
                logger.log(Level.INFO, "Job " + jobName + " definition not found at PrepareForSnapshotCloneChildJob.");
            }
            return childJob;
        }
    }
}
