/*
 * Runs one step at a time of building a snapshot clone of a source container database on ExaScale
 * storage. The steps are: put the source in backup mode, back up its control file with RMAN, clone
 * its datafiles, end backup mode, archive the current redo, and clone the archived logs. Each call
 * reads the current job id from the JobContext, parses it into the nested step enum and dispatches
 * to one private method. revert undoes only the pause and datafile-clone steps. canRunJob gates
 * every step on the duplicate settings. The only instance state is the RMAN utility handle and a
 * cached logging folder, both used by the control file backup.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.driver.backend.steps.RmanDuplicateStep;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;

/**
 * The boolean result is true on every normal return; the real outcome of a step is reported
 * through setStatus as SUCCEEDED, FAILED or IGNORED, or as a thrown exception.
 */
public class CreateCDBSnapshotCloneJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    /**
     * Logger instance to log information
     */
    private static Logger logger =
            Logger.getLogger(CreateCDBSnapshotCloneJob.class.getName());

    /**
     * Assigned anew by each createControlFileBackup call and released in that method's finally
     * block; it has package visibility, unlike the other fields.
     */
    RMANUtil rmanUtil = null;
    /**
     * Filled lazily with the assistant log directory on the first control file backup, then reused
     * for RMAN logging by later calls on the same instance.
     */
    private String loggingFolder = null;

    /**
     * Datafile subfolder name
     */
    private static final String DATAFILE_FOLDER = "DATAFILE";

    /**
     * Archive Log subfolder name
     */
    private static final String ARCHIVE_LOG_FOLDER = "ARCHIVELOG";

    /**
     * Controlfile subfolder name
     */
    private static final String CONTROL_FILE_FOLDER = "CONTROLFILE";

    /**
     * Control file backup file name
     */
    private static final String CONTROL_BACKUP_FILE = "control.bkp";

    public CreateCDBSnapshotCloneJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Reruns the job by delegating to the inherited call().
     */
    public void retry() throws Exception{
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        // Get the JobContext
        JobContext jobContext = getJobContext();

        // Get the current job name
        Job job = jobContext.getCurrentJob();
        // The id string is matched to an enum constant ignoring case; for example, an id
        // "pause_database" resolves to PAUSE_DATABASE.
        String jobName = job.getId().toString();

        // Resolve the child job from the job name
        CreateCDBSnapshotCloneChildJob createCDBSnapshotCloneChildJob = CreateCDBSnapshotCloneChildJob.parse(jobName);
        // Stays SUCCEEDED unless the chosen step returns something else or the id is unknown.
        Status jobStatus = Status.SUCCEEDED;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

        String connString = primaryDBSettings.getSourceDB();
        String sysUserName = primaryDBSettings.getSysDBAUserName();
        String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);

        // All SQL steps connect to the source database with its SYSDBA user and SYS password, not
        // to the clone being created.
        DBInfo primaryDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName, sysUserPassword);

        if (createCDBSnapshotCloneChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (createCDBSnapshotCloneChildJob) {
                case PAUSE_DATABASE:
                    // Begins backup mode on the source; the datafile clone must come after this
                    // and before RESUME_DATABASE so the storage copies can be recovered.
                    jobStatus = pauseDatabaseWithBackupMode(primaryDBInfo);
                    break;
                case CREATE_CONTROL_FILE_BACKUP:
                    jobStatus = createControlFileBackup(dbConfigToolSettings);
                    break;
                case CLONE_SOURCE_DATAFILES:
                    // Returns FAILED as soon as any single clone call fails.
                    jobStatus = cloneSourceDBDatafiles(dbConfigToolSettings);
                    break;
                case RESUME_DATABASE:
                    // Ends the backup mode started by PAUSE_DATABASE.
                    jobStatus = endBackupModeForDatabase(primaryDBInfo);
                    break;
                case GENERATE_ARCHIVELOGS_FROM_REDOLOGS:
                    // Archiving the current redo turns the changes made during backup mode into
                    // archived logs, which CLONE_SOURCE_ARCHIVE_LOGS then copies.
                    jobStatus = generateArchiveLogsFromRedologs(primaryDBInfo);
                    break;
                case CLONE_SOURCE_ARCHIVE_LOGS:
                    jobStatus = cloneSourceDBArchiveLogs(dbConfigToolSettings, primaryDBInfo);
                    break;
                default:
                    break;
            }
        } else{
            logger.log(Level.INFO, jobName + " does not exist.");
            jobStatus = Status.IGNORED;
        }

        // The step result is only published here; exceptions thrown by a step skip this call and
        // propagate to the caller.
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Undo counterpart of execImpl, resolved from the same job id. PAUSE_DATABASE is undone by
     * ending backup mode, and CLONE_SOURCE_DATAFILES by deleting the cloned target files. Every
     * other known step has nothing to undo and reports SUCCEEDED; an unknown id reports IGNORED.
     */
    public boolean revert() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        // Get the JobContext
        JobContext jobContext = getJobContext();

        // Get the current job name
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // Resolve the child job from the job name
        CreateCDBSnapshotCloneChildJob createCDBSnapshotCloneChildJob = CreateCDBSnapshotCloneChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

        String connString = primaryDBSettings.getSourceDB();
        String sysUserName = primaryDBSettings.getSysDBAUserName();
        String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);

        // Builds the same source SYSDBA connection as execImpl, because ending backup mode runs
        // against the source.
        DBInfo primaryDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName, sysUserPassword);

        if (createCDBSnapshotCloneChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (createCDBSnapshotCloneChildJob) {
                case PAUSE_DATABASE:
                    jobStatus = endBackupModeForDatabase(primaryDBInfo);
                    break;
                case CLONE_SOURCE_DATAFILES:
                    jobStatus = deleteCDBCloneFiles(dbConfigToolSettings);
                    break;
                default:
                    break;
            }
        } else{
            logger.log(Level.INFO, jobName + " does not exist.");
            jobStatus = Status.IGNORED;
        }

        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;

    }

    /**
     * Puts every datafile of the source in backup mode so that copies taken while it stays open
     * are recoverable. It must later be balanced by endBackupModeForDatabase, which both
     * RESUME_DATABASE and the revert of this step call. A SQL failure propagates as
     * AssistantException.
     */
    private Status pauseDatabaseWithBackupMode(DBInfo primaryDBInfo) throws AssistantException {
        String beginBkupMode = "ALTER DATABASE BEGIN BACKUP";
        logger.log(Level.INFO, "Executing " + beginBkupMode);
        primaryDBInfo.executeSql(beginBkupMode);
        return Status.SUCCEEDED;
    }

    /**
     * Takes the source out of backup mode; it serves both the forward RESUME_DATABASE step and the
     * undo of PAUSE_DATABASE.
     */
    private Status endBackupModeForDatabase(DBInfo primaryDBInfo) throws AssistantException {
        String endBkupMode = "ALTER DATABASE END BACKUP";
        logger.log(Level.INFO, "Executing " + endBkupMode);
        primaryDBInfo.executeSql(endBkupMode);
        return Status.SUCCEEDED;
    }

    /**
     * Forces a log switch on the source so that the current online redo is written to an archived
     * log file.
     */
    private Status generateArchiveLogsFromRedologs(DBInfo primaryDBInfo) throws AssistantException {
        String applyArchive = "alter system archive log current";
        logger.log(Level.INFO, "Executing " + applyArchive);
        primaryDBInfo.executeSql(applyArchive);
        return Status.SUCCEEDED;
    }

    /**
     * Connects RMAN to the source database as sysdba and backs up its current control file to a
     * path derived from the target's settings. Only RMANFatalErrorException is turned into an
     * AssistantException carrying the source and target unique names; the engine and utility are
     * released on every path.
     */
    private Status createControlFileBackup(DBConfigToolSettings dbConfigToolSettings) throws InterruptedException, AssistantException {

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        // For any configuration other than single instance, the source TNS alias is updated before
        // RMAN connects using the source connect string.
        if (dbSettings.getDbConfigType() != DBConfigType.SI) {
            RmanDuplicateStep rmanDuplicateStep = new RmanDuplicateStep();
            rmanDuplicateStep.updateTNSAliasForSourceDatabase(dbConfigToolSettings);
        }

        String primaryDBConnectionInfo = primaryDBSettings.getSourceDB();
        // Only a null or empty cached folder triggers the lookup of the log directory.
        if(loggingFolder == null || loggingFolder.isEmpty()) {
            loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();
        }

        RMANConnectionInfo rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), primaryDBSettings, loggingFolder, false);
        RMANEngine rmanEngine = null;

        try {
            RMANAttributes rmanAttribs = new RMANAttributes();
            rmanAttribs.setDeviceType(RMANDeviceType.DISK.toString());

            // Parallelism defaults to 2. Missing preferences or a configured value of 0 keep the
            // default, while a preference of 4 yields "4".
            String rmanParallelism = "2";
            if (configPreferenceSettings != null && configPreferenceSettings.getRmanParallelism()!= 0){
                rmanParallelism = Integer.toString(configPreferenceSettings.getRmanParallelism());
            }

            rmanAttribs.setParallelism(rmanParallelism);

            rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo,
                    rmanAttribs);
            // If getRMANUtil returns null, no backup runs and the method still reports SUCCEEDED.
            if (rmanUtil != null) {
                rmanEngine = rmanUtil.getRMANEngine(false, false);

                rmanEngine.connectTarget(rmanConnectionInfo.getUser(), rmanConnectionInfo.getPassword(), "sysdba", primaryDBConnectionInfo);

                // The format path comes from the target's db_create_file_dest, so the backup taken
                // from the source lands in the target's storage area.
                String rmanCommand = constructRMANCreateControlFileBackupCommand(dbSettings);

                logger.log(Level.INFO, "Running rman create control file backup command: " + rmanCommand);

                rmanEngine.executeRman(rmanCommand);
            }
        } catch (RMANFatalErrorException e) {
            logger.log(Level.SEVERE, "RMAN exception occurred while creating control file backup" , e);
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_CREATE_CDB_SNAPSHOT_CONTROL_FILE_ERR, new Object[]{primaryDBSettings.getDBUniqueName(), dbSettings.getDBUniqueName()});
        } finally {
            // The inner finally makes rmanUtil.done() run even if rmanEngine.done() throws. An
            // IOException from either is only logged as a warning, so it doesn't replace the
            // method's result or an exception already thrown.
            try {
                try {
                    if (rmanEngine != null) {
                        rmanEngine.done();
                    }
                } finally {
                    if (rmanUtil != null) {
                        rmanUtil.done();
                    }
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "RMAN exception occurred while creating control file backup" , e);
            }

        }


        return Status.SUCCEEDED;
    }

    /**
     * Clones the container's datafiles and then each PDB's datafiles from source to target through
     * ExaScaleUtils. Each location is the parent directory of a representative file plus a
     * trailing '%' wildcard. The first failed clone returns FAILED at once, leaving later PDBs
     * uncloned. A pair where either side has no usable location is skipped without error.
     */
    private Status cloneSourceDBDatafiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        boolean cloneFilesSuccess = false;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

        //Get the primary and target datafiles locations
        StorageSettings primaryStorageSettings = primaryDBSettings.getStorageSettings();
        StorageSettings targetStorageSettings = dbSettings.getStorageSettings();
        CloneDatafileSettings primaryCloneDatafileSettings = null;
        CloneDatafileSettings targetCloneDatafileSettings = null;
        if (primaryStorageSettings != null) {
            primaryCloneDatafileSettings = primaryStorageSettings.getCloneDatafileSettings();
        }
        if(targetStorageSettings !=  null) {
            targetCloneDatafileSettings = targetStorageSettings.getCloneDatafileSettings();
        }
        String oracleHome = dbSettings.getOracleHome();
        // A single ExaScaleUtils instance for the target home performs every clone in this method.
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(oracleHome, null);

        if ((primaryCloneDatafileSettings != null) && (targetCloneDatafileSettings != null)) {
            String primaryDatafileLoc = "";
            List<StorageDataFile> primaryDatafiles = primaryCloneDatafileSettings.getDatafiles();
            if (primaryDatafiles != null) {
                // Only the first datafile's directory is used. On a system whose separator is '/',
                // a first file "d1/DATAFILE/f1.dbf" yields the pattern "d1/DATAFILE/%".
                File primaryDatafile = new File(primaryDatafiles.get(0).getFile());
                if (primaryDatafile != null) {
                    primaryDatafileLoc = primaryDatafile.getParent() + File.separator + "%";
                }
            }

            String targetDBDatafileLoc = "";
            List<StorageDataFile> targetDbfiles = targetCloneDatafileSettings.getDatafiles();
            if (targetDbfiles != null) {
                File targetDBDatafile = new File(targetDbfiles.get(0).getFile());
                if (targetDBDatafile != null) {
                    targetDBDatafileLoc = targetDBDatafile.getParent() + File.separator + "%";
                }
            }

            // The container-level clone runs only when both patterns were found; otherwise it is
            // skipped and PDB cloning still proceeds.
            if (primaryDatafileLoc != null && !primaryDatafileLoc.isEmpty() && targetDBDatafileLoc != null && !targetDBDatafileLoc.isEmpty()) {
                cloneFilesSuccess = exaScaleUtils.cloneFiles(primaryDatafileLoc, targetDBDatafileLoc);
                if (!cloneFilesSuccess) {
                    return Status.FAILED;
                }
            }
        }

        //Retrieve the datafile location for PDB variable for all PDBs
        //And clone the datafiles for the PDBs in CDB
        List<PDBSettings> sourcePDBSettingsList = primaryDBSettings.getPdbSettings();
        // Source and target PDB lists are paired by index. They must therefore be in the same
        // order, and the target list must be at least as long as the source list. A pair is cloned
        // only when both entries carry the same container id.
        List<PDBSettings> targetPDBSettingsList = dbSettings.getPdbSettings();
        if (sourcePDBSettingsList != null) {
            for (int i = 0; i < sourcePDBSettingsList.size(); i++) {
                PDBSettings sourcePDBSettings = sourcePDBSettingsList.get(i);
                PDBSettings targetPDBSettings = targetPDBSettingsList.get(i);
                if (sourcePDBSettings != null  && targetPDBSettings != null &&
                        sourcePDBSettings.getContainerDBId() == targetPDBSettings.getContainerDBId()) {
                    String sourcePDBDatafileLoc = "";
                    String targetPDBDatafileLoc = "";
                    List<StorageDataFile> sourceDatafiles = sourcePDBSettings.getDataFiles();
                    if (sourceDatafiles != null) {
                        for (StorageDataFile file : sourceDatafiles) {
                            File sourcePDBDatafile = new File(file.getFile());
                            // Only a file whose path contains "DATAFILE" is considered, and the
                            // first such file's directory becomes the pattern. A PDB with no such
                            // file gets an empty location and is skipped.
                            if (sourcePDBDatafile != null && sourcePDBDatafile.getPath().contains(DATAFILE_FOLDER)) {
                                sourcePDBDatafileLoc = sourcePDBDatafile.getParent() + File.separator + "%";
                                break;
                            }
                        }
                    }

                    List<StorageDataFile> targetDatafiles = targetPDBSettings.getDataFiles();
                    if (targetDatafiles != null) {
                        for (StorageDataFile file : targetDatafiles) {
                            File targetPDBDatafile = new File(file.getFile());
                            if (targetPDBDatafile != null && targetPDBDatafile.getPath().contains(DATAFILE_FOLDER)) {
                                targetPDBDatafileLoc = targetPDBDatafile.getParent() + File.separator + "%";
                                break;
                            }
                        }
                    }

                    if (sourcePDBDatafileLoc != null && !sourcePDBDatafileLoc.isEmpty() && targetPDBDatafileLoc != null && !targetPDBDatafileLoc.isEmpty()) {
                        // A false result from any PDB stops the loop and reports FAILED for the
                        // whole step.
                        cloneFilesSuccess = exaScaleUtils.cloneFiles(sourcePDBDatafileLoc, targetPDBDatafileLoc);
                        if (!cloneFilesSuccess) {
                            return Status.FAILED;
                        }
                    }
                }
            }
        }
        return Status.SUCCEEDED;
    }

    /**
     * Derives the target's archived-log pattern from its db_recovery_file_dest. The template is
     * stripped, the cluster GUID is inserted into the ExaScale path and the unique name is
     * appended. Then "ARCHIVELOG" plus separator and "%" is added, and any unique-name variable is
     * replaced by the uppercased unique name. Returns null when the parameter is absent, which
     * makes the caller skip the clone.
     */
    private String getArchiveLogsLocation(DBSettings dbSettings) {
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbRecoveryFileDestParam = initParamCollection.getInitParam("db_recovery_file_dest");
        String dbArchiveLogsLocation = null;
        if (dbRecoveryFileDestParam != null) {
            dbArchiveLogsLocation = dbRecoveryFileDestParam.getValue();
            dbArchiveLogsLocation = DBStorageLocationHelper.getLocationWithoutTemplate(dbArchiveLogsLocation);
            dbArchiveLogsLocation = DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(dbArchiveLogsLocation);
            dbArchiveLogsLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(dbArchiveLogsLocation, dbSettings.getDBUniqueName());
            dbArchiveLogsLocation = dbArchiveLogsLocation + ARCHIVE_LOG_FOLDER + File.separator + "%";
            dbArchiveLogsLocation = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(dbArchiveLogsLocation, dbSettings.getDBUniqueName().toUpperCase());
        }
        return dbArchiveLogsLocation;
    }

    /**
     * Finds the source's archived-log directory from v$archived_log and clones it to the target's
     * recovery-area pattern. Returns SUCCEEDED without cloning when either location can't be
     * determined, and FAILED only when the clone call itself reports failure.
     */
    private Status cloneSourceDBArchiveLogs(DBConfigToolSettings dbConfigToolSettings, DBInfo primaryDBInfo) throws AssistantException {

        boolean cloneSuccess = false;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

        String oracleHome = dbSettings.getOracleHome();
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(oracleHome, null);

        String primaryDBArchiveLogLoc = null;
        String dbArchiveLogsQuery = "select name from v$archived_log";
        // Each result row is one archived log file name; only the first non-empty name is used to
        // locate the directory.
        String[] primaryDBIdResult = primaryDBInfo.executeQuery(dbArchiveLogsQuery);
        if (primaryDBIdResult != null && primaryDBIdResult.length > 0) {
            for (String fileLoc : primaryDBIdResult) {
                if (fileLoc != null && !fileLoc.isEmpty()) {
                    primaryDBArchiveLogLoc = fileLoc;
                    break;
                }
            }

            // The path is cut just after the first "ARCHIVELOG". For example,
            // "r/ARCHIVELOG/sub/o1.arc" becomes "r/ARCHIVELOG/%". A name without that folder is
            // kept whole as the source pattern.
            int index = primaryDBArchiveLogLoc == null ? -1 : primaryDBArchiveLogLoc.indexOf(ARCHIVE_LOG_FOLDER);
            if (index != -1) {
                primaryDBArchiveLogLoc = primaryDBArchiveLogLoc.substring(0, index + ARCHIVE_LOG_FOLDER.length()) + File.separator + "%";
            }

        }

        // The target location is computed from settings rather than queried, because the clone
        // does not exist yet.
        String targetDBArchiveLogLoc = getArchiveLogsLocation(dbSettings);

        logger.log(Level.INFO, "primaryDBArchiveLogLoc: " +  primaryDBArchiveLogLoc  +  " targetDBArchiveLogLoc: " + targetDBArchiveLogLoc);

        // Both locations must be non-empty; when v$archived_log returns no rows, the source
        // location stays null and nothing is cloned.
        if (primaryDBArchiveLogLoc != null && !primaryDBArchiveLogLoc.isEmpty() && targetDBArchiveLogLoc!= null && !targetDBArchiveLogLoc.isEmpty()) {
                cloneSuccess = exaScaleUtils.cloneFiles(primaryDBArchiveLogLoc, targetDBArchiveLogLoc);
                if (!cloneSuccess) {
                    return Status.FAILED;
                }
            }
        return Status.SUCCEEDED;
    }

    /**
     * Builds one RMAN statement. For a location L, the result is the text backup current
     * controlfile FORMAT 'L'; with the location in single quotes.
     */
    private String constructRMANCreateControlFileBackupCommand(DBSettings dbSettings) {
        StringBuffer rmanCommand = new StringBuffer();

        String controlFileBackupLoc = constructControlFileBackupLocForCDBSnapshotClone(dbSettings);

        rmanCommand.append("backup current controlfile FORMAT ");
        rmanCommand.append("'");
        rmanCommand.append(controlFileBackupLoc);
        rmanCommand.append("';");

        return rmanCommand.toString();
    }

    /**
     * Derives the target control file backup path from db_create_file_dest. The template is
     * stripped, the cluster GUID is inserted, the unique name is appended, "CONTROLFILE" plus
     * separator and "control.bkp" are added, and the unique-name variable is replaced in
     * uppercase. A value that is empty or not an ExaScale path is returned unchanged. A missing
     * parameter yields null.
     */
    private String constructControlFileBackupLocForCDBSnapshotClone(DBSettings dbSettings){
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        String controlFileLocation = null;
        InitParamSettings dbCreateFileDestParam = initParamCollection.getInitParam("db_create_file_dest");

        if (dbCreateFileDestParam != null) {
            controlFileLocation = dbCreateFileDestParam.getValue();
            if (controlFileLocation != null && !controlFileLocation.isEmpty() && DBStorageLocationHelper.isExaScalePath(controlFileLocation)) {
                controlFileLocation = DBStorageLocationHelper.getLocationWithoutTemplate(controlFileLocation);
                controlFileLocation = DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(controlFileLocation);
                controlFileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(controlFileLocation, dbSettings.getDBUniqueName());
                controlFileLocation = controlFileLocation + CONTROL_FILE_FOLDER + File.separator + CONTROL_BACKUP_FILE;
                controlFileLocation = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(controlFileLocation, dbSettings.getDBUniqueName().toUpperCase());
            }
        }

        return controlFileLocation;
    }

    /**
     * Undoes the datafile clone by deleting files under the target's unique-name directory. The
     * directory is the parent of the first target clone datafile, cut just after the uppercased
     * unique name, with a '%' wildcard added. Deletion runs only for an ExaScale path where
     * getDatabaseDatafiles reports something. An AssistantException is logged and swallowed, so
     * whenever this method returns, it reports SUCCEEDED.
     */
    private Status deleteCDBCloneFiles(DBConfigToolSettings dbConfigToolSettings){
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        String oracleHome = dbSettings.getOracleHome();
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(oracleHome, null);

        try {
            File targetDBDatafile = new File(dbSettings.getStorageSettings().getCloneDatafileSettings().getDatafiles().get(0).getFile());
            String targetDBDatafileLoc = targetDBDatafile.getParent();
            // The unique-name variable is replaced before the search so that the search below can
            // find the literal uppercased name in the path.
            targetDBDatafileLoc = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(targetDBDatafileLoc, dbSettings.getDBUniqueName().toUpperCase());
            // For example, parent "p/DB1/DATAFILE" with unique name db1 finds "DB1" at index 2,
            // keeps the first 5 characters and yields "p/DB1/%".
            int index = targetDBDatafileLoc.indexOf(dbSettings.getDBUniqueName().toUpperCase());
            if (index != -1 && targetDBDatafileLoc != null && !targetDBDatafileLoc.isEmpty() && DBStorageLocationHelper.isExaScalePath(targetDBDatafileLoc) ) {
                targetDBDatafileLoc = targetDBDatafileLoc.substring(0, index + dbSettings.getDBUniqueName().length()) + File.separator + "%";
                // Deletion is attempted only when this lookup returns a non-empty result.
                String result = exaScaleUtils.getDatabaseDatafiles(targetDBDatafileLoc);
                if (result != null && !result.isEmpty()) {
                    exaScaleUtils.deleteFiles(targetDBDatafileLoc);
                }
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Error while deleting clone datafiles", e);
        }

        return Status.SUCCEEDED;
    }

    /**
     * Decides whether the current step may run. It returns false when the setup bean can't be read
     * or the flow is not a CDB snapshot clone. It returns false for CLONE_SOURCE_DATAFILES and
     * CLONE_SOURCE_ARCHIVE_LOGS when the source's included db_create_file_dest is not an ExaScale
     * path, and true otherwise.
     */
    public boolean canRunJob(){
        DBConfigSettings dbConfigSettings = null;
        DuplicateDBSettings duplicateDBSettings = null;
        DBConfigToolSettings dbConfigToolSettings;
        try {
            dbConfigToolSettings = getSetupBean();
            if ((dbConfigToolSettings != null) && (dbConfigToolSettings.getDbConfigSettings() != null)) {
                dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
            }
        }catch (Exception e){
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return false;
        }
        //Get the JobContext
        JobContext jobContext  = getJobContext();

        // Get the current job name
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // Null duplicate settings, such as a null bean or null config settings, count as not being
        // a snapshot clone flow.
        boolean isCreateSnapshotCloneDatabase = (duplicateDBSettings!=null) && duplicateDBSettings.isCreateCDBSnapshotClone();
        /* Don't run any of these jobs if it's not create snapshot clone database flow */
        if (!isCreateSnapshotCloneDatabase){
            logger.log(Level.INFO, "This is not create snapshot clone database flow, disabling '" + jobName + "' job.");
            return false;
        }

        //Get the primary database files location from db_create_file_dest
        DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
        InitParamCollection primaryDBInitParamCollection = primaryDBSettings.getInitParamCollection();
        String primaryDBFilesLocation = "";
        if (primaryDBInitParamCollection != null) {
            InitParamSettings dbFileDestParam = primaryDBInitParamCollection.getInitParam("db_create_file_dest");
            // The value counts only when the parameter is marked included; otherwise the location
            // stays the empty string for the ExaScale check.
            if (dbFileDestParam != null && dbFileDestParam.isInclude()) {
                primaryDBFilesLocation = dbFileDestParam.getValue();
            }
        }

        if ((isCreateSnapshotCloneDatabase) && (!DBStorageLocationHelper.isExaScalePath(primaryDBFilesLocation)) && (jobName != null) && (!jobName.isEmpty())){
            // The job id is compared to the enum names ignoring case, matching how parse resolves
            // ids. All other steps stay enabled on non-ExaScale storage.
            if ((jobName.equalsIgnoreCase(CreateCDBSnapshotCloneChildJob.CLONE_SOURCE_DATAFILES.toString())
                    || jobName.equalsIgnoreCase(CreateCDBSnapshotCloneChildJob.CLONE_SOURCE_ARCHIVE_LOGS.toString()))){
                return false;
            }
        }
        return true;
    }

    /**
     * Names of the child steps; a job id selects a constant by its name, ignoring case.
     * RMAN_DUPLICATE_WITH_CLONED_FILES has no case in execImpl or revert.
     */
    public enum CreateCDBSnapshotCloneChildJob {

        PAUSE_DATABASE,
        CREATE_CONTROL_FILE_BACKUP,
        CLONE_SOURCE_DATAFILES,     // Job to clone the source datafiles
        RESUME_DATABASE,
        GENERATE_ARCHIVELOGS_FROM_REDOLOGS,
        CLONE_SOURCE_ARCHIVE_LOGS,
        RMAN_DUPLICATE_WITH_CLONED_FILES;

        /**
         * Returns null instead of throwing for an unknown name. The IllegalArgumentException from
         * valueOf is caught and logged at INFO, and callers treat null as an ignored job.
         */
        public static CreateCDBSnapshotCloneChildJob parse(String job){
            CreateCDBSnapshotCloneChildJob createCDBSnapshotCloneChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    createCDBSnapshotCloneChildJob = CreateCDBSnapshotCloneChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at CreateSnapshotDatabaseChildJob.");
                }
            }
            return createCDBSnapshotCloneChildJob;
        }
    }
}
