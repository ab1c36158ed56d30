/*
 * Runs one step of a database rename or CDB snapshot-clone workflow per invocation. execImpl reads
 * the current job's id, maps it to a RenameDatabaseChildJob constant and dispatches to a step
 * method. Each step issues SQL through a DBInfo connection or RMAN commands through an RMAN
 * engine, and its resulting Status is recorded through setStatus. canRunJob decides beforehand
 * which steps apply, based on snapshot-clone settings, the archive-log and force-logging flags,
 * and whether ExaScale is configured. Steps share state through static fields and the settings
 * beans: the two pfile paths, a flashback flag set by one step and read by a later one, and the
 * snapshot and wallet locations that earlier steps rewrite for later ones.
 */
package oracle.assistants.dbca.plugin.renamedb;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.InitParamCollectionUtil;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.ArchiveLogSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.steps.AuxilaryInstanceStep;
import oracle.assistants.dbca.driver.backend.steps.PostDuplicateDatabaseStep;
import oracle.assistants.dbca.driver.backend.steps.RMANRestoreFromBackupStep;
import oracle.assistants.dbca.driver.backend.steps.RenameDatabaseStep;
import oracle.assistants.dbca.driver.backend.util.RenameDatabaseHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSnapshotUtil;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The setup bean is typed as DBConfigToolSettings. execImpl returns true whenever it does not
 * throw, so a step's outcome is carried by the Status passed to setStatus or by an exception.
 */
public class RenameDatabaseJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(RenameDatabaseJob.class.getName());
    /**
     * Static so that later child jobs, each dispatched through a separate execImpl call, see the
     * same path. It is reassigned at the start of every execImpl from the driver working directory
     * and the DB unique name; for example, unique name ORCL gives <workdir>/pfileORCL.ora.
     */
    protected static String pFileForRenameDB = null;
    /**
     * Path of the pfile used to start the instance for the RMAN restore, built the same way with a
     * "tempPfile" prefix; for example, <workdir>/tempPfileORCL.ora for unique name ORCL.
     */
    protected static String pFileForRMAN = null;
    RMANUtil rmanUtil = null;
    private String loggingFolder = null;
    private static final String CONTROL_FILE_FOLDER = "CONTROLFILE";
    private static final String CONTROL_BACKUP_FILE = "control.bkp";
    /**
     * Set by disableFlashback when v$database reports flashback on, and read by enableFlashback so
     * that flashback is turned back on only if it was on before recovery. It is static, so it
     * carries over between job instances, and nothing in this class sets it back to false.
     */
    private static boolean isFlashbackEnabled= false;
    /**
     * Folder name under an ExaScale snapshot location whose contents
     * deleteRedoOrArchivelogSnapshotFiles removes at the end of the clone.
     */
    public static final String DBCA_TEMPLATE_BLOB = "DBCA_TEMPLATE_BLOB";

    public RenameDatabaseJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Retries by invoking call() again. Nothing in this class resets the static pfile paths or the
     * flashback flag first, so the same step is repeated from its start with whatever state the
     * failed attempt left.
     */
    public void retry() throws Exception {
        call();
    }

    /**
     * Resolves the child step from the current job id through parse, which ignores case, opens a
     * DBInfo as SYS for the instance and runs the matching step. An unknown id, or a constant with
     * no case such as STARTUP_DATABASE_READ_ONLY, is recorded as IGNORED. An exception thrown by a
     * step leaves this method before setStatus and the end-of-job log line.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        RenameDatabaseChildJob renameDatabaseChildJob = RenameDatabaseChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        CloneDatafileSettings cloneDatafileSettings = configPreferenceSettings.getStorageSettingsBackup().getCloneDatafileSettings();
        // Both pfile paths are recomputed here on every step, so they stay consistent as long as
        // the working directory and the DB unique name do not change between steps.
        pFileForRenameDB = ((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory() + File.separator + "pfile" + dbSettings.getDBUniqueName() + ".ora";
        pFileForRMAN = ((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory() + File.separator + "tempPfile" + dbSettings.getDBUniqueName() + ".ora";

        String sysPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);

        // Any config type other than single instance is treated as RAC, and the connection uses
        // the first configured instance name. For example, instance names [orcl1, orcl2] connect
        // to orcl1; single instance connects through the SID.
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
        String newDBName = isRAC ? dbSettings.getRacDBSettings().getInstanceNames()[0] : dbSettings.getSid();
        // Built before dispatch for every step, including steps that do not touch the database,
        // from the DBCA home and the SYS password held in the settings.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), newDBName, "SYS", sysPassword);

        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        // A null SnapshotCloneSettings counts as no CDB snapshot clone. That selects the
        // backup-restore branches of DB_INSTANCE_STARTUP_FOR_RMAN and CATALOG_DATAFILES.
        boolean isCreateCDBSnapshotClone = snapshotCloneSettings != null ? snapshotCloneSettings.isCreateCDBSnapshotClone() : false;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if (renameDatabaseChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);

            RenameDatabaseStep renameDatabaseStep = new RenameDatabaseStep();
            RMANRestoreFromBackupStep rmanRestoreFromBackupStep = new RMANRestoreFromBackupStep();

            switch (renameDatabaseChildJob) {
                case CREATE_SNAPSHOT_FILES:
                    jobStatus = createSnapshotFiles(dbConfigSettings);
                    break;

                case CREATE_TDE_WALLET:
                    jobStatus = createTDEWallet( dbConfigSettings, dbInfo);
                    break;

                case SHUTDOWN_DATABASE_INSTANCE:
                    jobStatus = shutdownDatabase(dbInfo);
                    break;

                case CREATE_PFILE_FOR_RMAN:
                    // This case, and the others that call a step object directly, leave the status
                    // at SUCCEEDED; their failures surface only as exceptions.
                    rmanRestoreFromBackupStep.createPfileForRMAN( dbConfigSettings, pFileForRMAN);
                    break;

                case DB_INSTANCE_STARTUP_FOR_RMAN:
                    // A snapshot clone starts the instance NOMOUNT so that
                    // RESTORE_SNAPSHOT_CONTROL_FILE can restore a control file and then mount.
                    // Otherwise the instance is mounted straight from the RMAN pfile and the step
                    // object's DBMS scripts are run against it.
                    if (isCreateCDBSnapshotClone) {
                        jobStatus = startupDatabaseNomount(dbInfo, pFileForRMAN);
                    } else {
                        rmanRestoreFromBackupStep.startupDatabaseMount(dbInfo.getSQLStepInterface(), pFileForRMAN);
                        rmanRestoreFromBackupStep.executeDBMSScripts(dbInfo.getSQLStepInterface());
                    }
                    break;

                // Restoring the control file needs the NOMOUNT instance from the previous case and
                // the snapshot location that CREATE_SNAPSHOT_FILES may have replaced with its
                // target copy.
                case RESTORE_SNAPSHOT_CONTROL_FILE:
                    jobStatus = restoreSnapshotControlFile(dbConfigToolSettings);
                    break;

                case CATALOG_DATAFILES:
                    jobStatus = catalogDatafiles(dbSettings, snapshotCloneSettings, rmanRestoreFromBackupStep, cloneDatafileSettings, isCreateCDBSnapshotClone);
                    break;

                case RENAME_REDO_LOG_FILES:
                    jobStatus = renameRedoLogFiles( dbConfigSettings, dbInfo);
                    break;

                case SWITCH_DATABASE_TO_COPY:
                    jobStatus = switchDatabaseToCopy(dbConfigToolSettings);
                    break;

                case DISABLE_FLASHBACK:
                    jobStatus = disableFlashback(dbInfo);
                    break;

                case RECOVER_DATABASE:
                    // The datafile-name refresh runs only if recoverDatabase did not throw. It
                    // uses the same SQL interface while the database is left open read only by the
                    // recovery.
                    jobStatus = recoverDatabase(dbConfigToolSettings);

                    RenameDatabaseHelper.getInstance().updateBeanDatafileNames(dbInfo.getSQLStepInterface(), dbSettings);
                    break;

                case RESTORE_DATAFILES:
                    // This branch is used only when no CDB snapshot clone is being created,
                    // because canRunJob skips it otherwise. It restores from the backup instead of
                    // from snapshot files.
                    rmanRestoreFromBackupStep.restoreDatafiles(dbInfo.getSQLStepInterface(), dbConfigSettings);
                    break;

                // The following cases, in the order the enum declares them, write a pfile for the
                // renamed database, zero the DBID, shut down, start NOMOUNT from that pfile and
                // create a new control file. The NOMOUNT startup reads the pfile written here, so
                // this case must have run first.
                case CREATE_PFILE_FOR_RENAME_DATABASE:
                    jobStatus = createPfileForRenameDatabase(dbConfigSettings);
                    break;

                case SET_ZERO_DBID:
                    jobStatus = setZeroDBId( dbInfo);
                    break;

                // SHUTDOWN_DATABASE_INSTANCE, SHUTDOWN_INSTANCE and SHUTDOWN_DB_INSTANCE all run
                // the same abort shutdown. Separate constants give each point in the sequence its
                // own job id.
                case SHUTDOWN_INSTANCE:
                    jobStatus = shutdownDatabase(dbInfo);
                    break;

                case STARTUP_DATABASE_NOMOUNT:
                    jobStatus = startupDatabaseNomount( dbInfo, pFileForRenameDB);
                    break;

                case CREATE_CONTROL_FILE:
                    jobStatus = createControlFile( dbInfo, dbSettings);
                    break;

                // Regenerates the rename pfile with the control file names the new control file
                // really has. The instance is then restarted MOUNT from that same pfile.
                case CREATE_PFILE_WITH_UPDATED_CONTROL_FILE:
                    jobStatus = createPfileWithUpdatedControlFile( dbConfigSettings, dbInfo);
                    break;

                case SHUTDOWN_DB_INSTANCE:
                    jobStatus = shutdownDatabase(dbInfo);
                    break;

                case STARTUP_DATABASE_MOUNT:
                    rmanRestoreFromBackupStep.startupDatabaseMount(dbInfo.getSQLStepInterface(), pFileForRenameDB);
                    break;

                // Archive-log and force-logging changes run after the MOUNT startup, and only when
                // canRunJob finds them enabled in the settings.
                case ENABLE_ARCHIVE_LOG:
                    jobStatus = enableArchiveLog(dbInfo);
                    break;

                case ENABLE_FORCE_LOGGING:
                    jobStatus = enableForceLogging(dbInfo);
                    break;

                case DELETE_REDO_OR_ARCHIVELOG_SNAPSHOT_FILES:
                    jobStatus = deleteRedoOrArchivelogSnapshotFiles(dbConfigSettings);
                    break;

                case DATABASE_OPEN_RESETLOGS:
                    jobStatus = openResetLogs(dbInfo);
                    break;

                case MOVE_DATAFILES:
                    jobStatus = moveDataFiles(dbConfigSettings, dbInfo);
                    break;

                case ENABLE_FLASHBACK:
                    jobStatus = enableFlashback(dbInfo);
                    break;

                // Reached only by a constant without a case here; ids that are not enum names
                // already became null in parse and take the else branch below.
                default:
                    logger.log(Level.INFO, jobName + " does not exist.");
                    jobStatus = Status.IGNORED;
                    break;
            }
        } else {
            logger.log(Level.INFO, jobName + " does not exist.");
            jobStatus = Status.IGNORED;
        }

        // The status set here is what reports IGNORED or SUCCEEDED for the step; the boolean
        // return is the same in every path that gets this far.
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Copies every file under the source CDB snapshot location into the target location derived
     * from db_create_file_dest. A thick clone does a full copy and a thin clone uses ExaScale file
     * cloning. Both paths end in a separator plus '%' before they are passed to ExaScaleUtils. On
     * success, the snapshot location in the settings is replaced by the target, so later steps
     * read snapshot files from the new copy. Every other outcome throws
     * FAILED_TO_CLONE_SNAPSHOT_FILES_ERR.
     */
    private Status createSnapshotFiles(DBConfigSettings dbConfigSettings) throws AssistantException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        boolean cloneFilesSuccess = false;
        String oracleHome = dbSettings.getOracleHome();
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(oracleHome, null);

        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        boolean isCDBThickClone = false;
        String sourceSnapshotFilesLoc = "";
        String targetLocation = "";

        if (snapshotCloneSettings != null) {
            isCDBThickClone = snapshotCloneSettings.isCopyDataFiles();
            sourceSnapshotFilesLoc = snapshotCloneSettings.getCDBSnapshotLocation();

            // Adds the separator only when it is missing. For example, /vault/snap becomes
            // /vault/snap/% and /vault/snap/ becomes /vault/snap/%; a null or empty location is
            // left as is and blocks the copy below.
            if(sourceSnapshotFilesLoc != null && !sourceSnapshotFilesLoc.isEmpty()){
                if (sourceSnapshotFilesLoc.endsWith(File.separator)) {
                    sourceSnapshotFilesLoc = sourceSnapshotFilesLoc + "%";
                } else{
                    sourceSnapshotFilesLoc = sourceSnapshotFilesLoc + File.separator + "%";
                }
            }

            // Null when db_create_file_dest is unset. That leaves cloneFilesSuccess false and
            // raises the error below, which then names a null location.
            targetLocation = getBackupLocationForCDBClone(dbConfigSettings);
            String targetDBCloneFilesLoc = targetLocation;

            if(targetDBCloneFilesLoc != null && !targetDBCloneFilesLoc.isEmpty()){
                if (targetDBCloneFilesLoc.endsWith(File.separator)) {
                    targetDBCloneFilesLoc = targetDBCloneFilesLoc + "%";
                } else{
                    targetDBCloneFilesLoc = targetDBCloneFilesLoc + File.separator + "%";
                }

                if (sourceSnapshotFilesLoc != null && !sourceSnapshotFilesLoc.isEmpty() &&
                    targetDBCloneFilesLoc != null && !targetDBCloneFilesLoc.isEmpty()) {
                    if (isCDBThickClone) {
                        logger.log(Level.INFO, "CDB thick clone is selected. Performing full copy of the datafiles to target database.");
                        cloneFilesSuccess = exaScaleUtils.copyFile(sourceSnapshotFilesLoc, targetDBCloneFilesLoc);
                    } else {
                        logger.log(Level.INFO, "CDB thin clone is selected. Thin cloning the datafiles to target database.");
                        cloneFilesSuccess = exaScaleUtils.cloneFiles(sourceSnapshotFilesLoc, targetDBCloneFilesLoc);
                    }
                }
            }
        }

        // Null settings, an empty source or target, and a failed copy all end here. Because a null
        // snapshotCloneSettings always leaves cloneFilesSuccess false, the else branch runs only
        // with non-null settings.
        if(!cloneFilesSuccess){
            logger.log(Level.SEVERE, "Failed to clone snapshot files to the target DB location " + targetLocation);
            throw new AssistantException(DBCAErrorCode.FAILED_TO_CLONE_SNAPSHOT_FILES_ERR
                    , new Object[] {targetLocation,dbSettings.getDBName()});
        } else {
            snapshotCloneSettings.setCDBSnapshotLocation(targetLocation);
        }

        return Status.SUCCEEDED;
    }


    /**
     * Does work only when TDE is configured and a CDB snapshot clone is being created; otherwise
     * it returns SUCCEEDED at once. In the clone case it may point sqlnet.ora at the wallet for
     * OKV and may write cdb json for key stores the TDE CLI supports. It then makes sure a source
     * wallet with .p12 files is available, extracting it from the snapshot blob if not, and
     * creates the wallet through SQL. Any exception inside is wrapped in
     * FAILED_TO_CREATE_TDE_WALLET_ERR.
     */
    private Status createTDEWallet(DBConfigSettings dbConfigSettings,  DBInfo dbInfo ) throws AssistantException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        Host host = Host.getInstance();
        StepSQLInterface engine = dbInfo.getSQLStepInterface();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(dbSettings.getOracleHome(), null);
        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        DBSettings primaryDbSettings = dbConfigSettings.getSourceDbSettings();

        if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {
            logger.log(Level.INFO, "Creating TDE wallet for rename DB");

            boolean isCreateCDBSnapshotClone = dbConfigSettings.getSnapshotCloneSettings() != null
                    ? dbConfigSettings.getSnapshotCloneSettings().isCreateCDBSnapshotClone() : false;

            try {
                if (isCreateCDBSnapshotClone) {
                    // For OKV, the sqlnet.ora entry is written only when a wallet location is
                    // found and either wallet_root is not supported or a wallet_root init
                    // parameter is present in the settings.
                    boolean isOKVFlow = (dbSettings.getTdeKeystoreConfigType() != null) && (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV);

                    if (isOKVFlow) {
                        String targetDirForWallet = null;
                        AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();

                        targetDirForWallet = auxInstanceStep.fetchTDEWalletLocation(dbSettings);

                        if (targetDirForWallet != null && !targetDirForWallet.isEmpty()) {

                            InitParamSettings walletInitParam = initParamCollection.getInitParam("wallet_root");

                            if (!tdeHelper.isWalletRootInitParamSupported() || walletInitParam != null) {
                                // When Host has no keystore config type yet, its SQL interface is
                                // reset before the sqlnet entry is created.
                                if (host.getTDEKeystoreConfigType() == null) {
                                    host.resetStepSQLInterface();
                                }

                                targetDirForWallet = TransparentDataEncryptionHelper.generateTDEWalletLocation(targetDirForWallet);
                                tdeHelper.createSqlNetEntry(host, host.getTDEKeystoreConfigType(), targetDirForWallet);

                                logger.log(Level.INFO, "TDE keystore wallet location : " + targetDirForWallet
                                        + " is set for property SQLNET.ENCRYPTION_WALLET_LOCATION in sqlnet.ora");
                            }
                        }
                    }
                    // Applies only to key store types the TDE CLI supports that also have a PKCS11
                    // factory. The local node's cdb json is written with this host's key OCID,
                    // then the source database's key OCID is added as a secondary key with the
                    // custom authentication arguments from the TDE settings.
                    if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)
                            && TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
                        logger.log(Level.INFO, "Configure cdbjson for local node for " + tdeKeystoreConfigType);
                        CommonAttributes commonAttr = host.getCommonAttributes();
                        // RAC (isOPS) uses the local instance name; single instance uses the SID
                        // from the common attributes.
                        String dbSid = host.isOPS() == true ? commonAttr.getOPSAttributes().getLocalInstanceName() : commonAttr.getSID();
                        tdeHelper.createCDBJson(false, null, dbSid, host.getTDEKMSKeyOCID(), host.getKmsTdeCliCustomAuthenticationArgs(), tdeKeystoreConfigType);
                        logger.log(Level.INFO, "CDB snapshot clone flow Configure cdbjson for local node with secondary keys");
                        TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).addSecondaryKeyOCID(false, null, dbSid, primaryDbSettings.getTdeKMSKeyOCID(), dbConfigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs());
                    }

                    boolean walletFilePresent = false;
                    String sourceTDEWalletLoc = host.getSourceTdeWalletLocation();

                    // The source wallet counts as present only if its location is a directory
                    // holding at least one .p12 file. listFiles returns null for a missing path or
                    // a plain file, which the null check turns into false.
                    if (sourceTDEWalletLoc != null && !sourceTDEWalletLoc.isEmpty())
                    {
                        File tdeDir = new File(sourceTDEWalletLoc);

                        File[] walletFiles = tdeDir.listFiles((dir, name) -> name.endsWith(".p12"));
                        walletFilePresent = tdeDir.isDirectory() && walletFiles != null && walletFiles.length > 0;
                    }


                    // Check whether wallet folder exists on cluster location and extract if needed.
                    if (!walletFilePresent)  {
                        List<String> snapshotFiles = null;
                        // retrieve .tar filename from cdbSnapshot location - ExaScale
                        String blobFile = "";
                        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
                        String SnapshotsLocation = snapshotCloneSettings.getCDBSnapshotLocation();

                        // Where the blob comes from depends on storage. An ASM location uses the
                        // blob path already held in the settings. An ExaScale location is listed
                        // and the first name ending in .tar is taken. Any other non-empty location
                        // leaves blobFile as the empty string.
                        if (SnapshotsLocation == null || SnapshotsLocation.isEmpty()) {
                            throw new AssistantException(DBCAErrorCode.FAILED_TO_DETECT_SNAPSHOT_LOCATION_ERR
                                    , new Object[] {dbSettings.getDBUniqueName()});
                        } else if (DBStorageLocationHelper.isASMPath(SnapshotsLocation)) {
                            blobFile = snapshotCloneSettings.getBlobFilePath();
                        } else if (DBStorageLocationHelper.isExaScalePath(SnapshotsLocation)) {
                            SnapshotsLocation = SnapshotsLocation + File.separator + "%";
                            String result = exaScaleUtils.getDatabaseDatafiles(SnapshotsLocation);

                            if (result == null || result.isEmpty()) {
                                logger.log(Level.SEVERE, "Not able to retrieve vault files details for vault location" + SnapshotsLocation);
                                throw new AssistantException(DBCAErrorCode.CDB_SNAPSHOT_FILES_NOT_FOUND_ERR, new Object[]{SnapshotsLocation});
                            }

                            // The listing is trimmed and split on runs of whitespace; for example,
                            // "a.dbf  b.tar\n" yields [a.dbf, b.tar], and findFirst then picks
                            // b.tar.
                            snapshotFiles = Arrays.asList(result.trim().split("\\s+"));

                            // fetch blob filname whose extension is .tar
                            if (snapshotFiles != null) {
                            blobFile = snapshotFiles.stream()
                                .filter(str -> str.endsWith(".tar")) 
                                .findFirst()
                                .orElse(null);        
                            }
                        }

                        String targetLocToExtract = ((DBConfigDriver) SetupDriver.getInstance()).getWorkingDirectory();
                        String fileName;

                        // A null blob, meaning no .tar in the ExaScale listing, skips the copy and
                        // extraction. Otherwise the file name is the text after the last
                        // separator; for example, /vault/snap/x.tar gives x.tar. It is copied into
                        // the working directory and extracted there.
                        if (blobFile != null) {
                            fileName = blobFile.substring(blobFile.lastIndexOf(File.separator) + 1);

                            BlobFileUtil.copyFile(blobFile, targetLocToExtract, false);
                            String tempBlobFile = targetLocToExtract + File.separator + fileName;

                            BlobFileUtil.extractBlobFile(tempBlobFile, targetLocToExtract);
                        }
                        // Recorded on the shared Host instance, which is passed to the wallet
                        // creation below. This happens even when no blob was extracted.
                        host.setSourceTdeWalletLocation(targetLocToExtract);
                    }

                    // The KMS-flow ignorable errors are registered on dbInfo only around the
                    // wallet creation call. If createTDEWallet throws, they are not removed and
                    // the catch below wraps the exception.
                    Vector<String> ignoreErrors = new Vector<>();
                    for (int i = 0; i < BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS.length; i++) {
                        ignoreErrors.addElement(BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS[i]);
                    }

                    dbInfo.addIgnorableErrors(ignoreErrors);
                    // create TDE wallet by executing SQL command
                    tdeHelper.createTDEWallet(engine, host);

                    // clear the ignorable errors
                    dbInfo.removeIgnorableErrors(ignoreErrors);

                    // For TDE CLI key stores, cdb json for the key OCID is also created through
                    // PostDuplicateDatabaseStep once the wallet exists.
                    if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType) ) {
                        logger.log(Level.INFO, "Creating CDBJson for " + tdeKeystoreConfigType.toString());
                        PostDuplicateDatabaseStep postDBDuplicateStep = new PostDuplicateDatabaseStep();
                        postDBDuplicateStep.createCDBJsonForKeyOCID(dbConfigSettings);
                    }
                }
            } catch (Exception e){
                logger.log(Level.SEVERE, "Exception occured while creating TDE wallet: " + e);
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_TDE_WALLET_ERR,
                        new Object[]{dbSettings.getDBName()});
            }
        }
        return Status.SUCCEEDED;
    }

    /**
     * Writes the init parameters held in the settings to pFileForRenameDB through the helper. The
     * path must already be set, which execImpl does before dispatch. A StepExecutionException is
     * wrapped without a specific error code.
     */
    private Status createPfileForRenameDatabase(DBConfigSettings dbConfigSettings) throws AssistantException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

        try {
            RenameDatabaseHelper.getInstance().createPfileForRenameDB( dbConfigSettings, initParamCollection, pFileForRenameDB );
            logger.log(Level.INFO, "Init parameter file created:" + pFileForRenameDB);
        } catch (StepExecutionException e) {
            logger.log(Level.SEVERE, "Exception occured while creating pfile " + pFileForRenameDB);
            throw new AssistantException(e);
        }
        return Status.SUCCEEDED;
    }

    /**
     * Starts an RMAN engine, restores the control file from the backup control file path that
     * DBSnapshotUtil derives from the snapshot location, and mounts the database. When archive
     * logs are used, the standby form of restore is issued instead. RMAN, interrupt and step
     * failures are each wrapped in UNABLE_TO_CREATE_CDB_SNAPSHOT_CONTROL_FILE_ERR.
     */
    private Status restoreSnapshotControlFile(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ControlfileSettings controlfileSettings = dbSettings.getStorageSettings().getControlfileSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();

        String controlFileLocation = "";

        if (controlfileSettings != null && controlfileSettings.getImages() != null && controlfileSettings.getImages().get(0) != null) {
            String ctlFileLoc = controlfileSettings.getImages().get(0).getLocation();
            String ctlFileName = controlfileSettings.getImages().get(0).getName();

            if (ctlFileLoc != null && !ctlFileLoc.isEmpty() &&
               ctlFileName != null && !ctlFileName.isEmpty()) {
                if (!ctlFileLoc.endsWith(File.separator)) {
                    ctlFileLoc = ctlFileLoc + File.separator;
                }

                controlFileLocation = ctlFileLoc + ctlFileName;
            }
        }

        String loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();

        RMANRestoreFromBackupStep rmanRestoreFromBackupStep = new RMANRestoreFromBackupStep();
        RMANEngine rmanEngine = null;
        try {
            rmanEngine = rmanRestoreFromBackupStep.getRMANEngine( dbSettings, loggingFolder);

            String snapshotLocation = snapshotCloneSettings != null ? snapshotCloneSettings.getCDBSnapshotLocation() : "";
            // Without a snapshot location there is nothing to restore from. This
            // AssistantException is not among the caught types, so it propagates without being
            // rewrapped.
            if (snapshotLocation == null || snapshotLocation.isEmpty()) {
                throw new AssistantException(DBCAErrorCode.FAILED_TO_DETECT_SNAPSHOT_LOCATION_ERR ,
                        new Object[] {dbSettings.getDBUniqueName()});
            } else {
                controlFileLocation = DBSnapshotUtil.getBackupControlFileLocation(snapshotLocation);
            }

            // restore the control file from the snapshot backup
            String createSnapshotCtrlFile = "";
            // snapshotCloneSettings is non-null here, because null settings give an empty location
            // and the throw above. For a path P, the command is "restore standby controlfile from
            // 'P'" with archive logs and "restore controlfile from 'P'" without.
            if (snapshotCloneSettings.isUseArchiveLogs()) {
                createSnapshotCtrlFile = String.format("restore standby controlfile from '%s'", controlFileLocation);
            } else {
                createSnapshotCtrlFile = String.format("restore controlfile from '%s'", controlFileLocation);
            }

            logger.log(Level.INFO, "restore control file command: " + createSnapshotCtrlFile);
            rmanEngine.executeRman(createSnapshotCtrlFile);
            // The database is mounted right after the restore, so the cataloging and switch steps
            // that follow work against the restored control file.
            rmanEngine.executeRman("alter database mount");
        } catch (RMANFatalErrorException e) {
            logger.log(Level.SEVERE, "RMANFatalErrorException occurred while creating control file backup", e);
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_CREATE_CDB_SNAPSHOT_CONTROL_FILE_ERR
                , new Object[] {dbSettings.getDBUniqueName()});
        } catch(InterruptedException e) {
            logger.log(Level.SEVERE, "InterruptedException occurred while creating control file backup", e);
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_CREATE_CDB_SNAPSHOT_CONTROL_FILE_ERR
                , new Object[] {dbSettings.getDBUniqueName()});
        } catch (StepExecutionException e) {
            logger.log(Level.SEVERE, "StepExecutionException occurred while creating control file backup", e);
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_CREATE_CDB_SNAPSHOT_CONTROL_FILE_ERR
                , new Object[] {dbSettings.getDBUniqueName()});
        }

        return Status.SUCCEEDED;
    }

    /**
     * Catalogs datafile copies with RMAN so the mounted control file knows about them. For a
     * snapshot clone, the copies are in the snapshot location. When that location is ASM and
     * archive logs are used, the recovery-area folder named after the source unique name is
     * cataloged as well. Otherwise the location comes from the clone settings' jar file, with
     * variables replaced. Step failures become FAILED_TO_CATALOG_DATABASE_FILES_ERR.
     */
    private Status catalogDatafiles(DBSettings dbSettings, SnapshotCloneSettings snapshotCloneSettings, RMANRestoreFromBackupStep rmanRestoreFromBackupStep, CloneDatafileSettings cloneDatafileSettings, boolean isCreateCDBSnapshotClone) throws AssistantException {
        String daatfileBackupLocation = null;
        String archiveBackupLocation = null;

        try {
            if (isCreateCDBSnapshotClone) {
                daatfileBackupLocation = snapshotCloneSettings.getCDBSnapshotLocation();
                boolean useArchiveLogs = snapshotCloneSettings.isUseArchiveLogs();

                if (DBStorageLocationHelper.isASMPath(daatfileBackupLocation) && useArchiveLogs) {
                    String dbRecoveryFileDestParamValue = "";
                    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
                    InitParamSettings dbRecoveryFileDestParam = initParamCollection.getInitParam("db_recovery_file_dest");

                    if (dbRecoveryFileDestParam != null && dbRecoveryFileDestParam.getValue()!= null
                            && !dbRecoveryFileDestParam.getValue().isEmpty()) {
                        dbRecoveryFileDestParamValue = dbRecoveryFileDestParam.getValue();
                    }

                    if (dbRecoveryFileDestParamValue != null && !dbRecoveryFileDestParamValue.isEmpty()) {
                        // For example, db_recovery_file_dest +RECO and source unique name SRC give
                        // +RECO/SRC. An unset or empty parameter leaves archiveBackupLocation
                        // null, so only the datafile location is cataloged.
                        archiveBackupLocation = dbRecoveryFileDestParamValue + File.separator + DBSnapshotUtil.getSourceDbUniqueNameFromStorageValues(dbSettings);
                    }
                }
            } else {
                daatfileBackupLocation = cloneDatafileSettings.getJarFile();

                // A failed variable replacement is only logged, and the path is cataloged with its
                // variables unreplaced.
                try {
                    daatfileBackupLocation = VariableCollectionUtil.getInstance().replaceVariables(daatfileBackupLocation);
                } catch (AssistantException e) {
                    logger.log(Level.WARNING, "Unable to replace variables for backup location", e);
                }
            }

            rmanRestoreFromBackupStep.catalogDatafiles( dbSettings, daatfileBackupLocation);

            // The archive-log location is cataloged only after the datafile location has
            // succeeded, because the first failure leaves the try block.
            if (archiveBackupLocation != null && !archiveBackupLocation.isEmpty()) {
                rmanRestoreFromBackupStep.catalogDatafiles(dbSettings, archiveBackupLocation);
            }
        } catch (StepExecutionException e) {
            logger.log(Level.SEVERE, "RMAN exception occurred while cataloging datafiles ", e);
            throw new AssistantException(e
                    , DBCAErrorCode.FAILED_TO_CATALOG_DATABASE_FILES_ERR,
                    new Object[]{dbSettings.getDBUniqueName()});
        }
        return Status.SUCCEEDED;
    }

    /**
     * Runs RMAN "switch database to copy", which points the control file at the cataloged datafile
     * copies instead of the recorded file names. RMAN, interrupt and step failures each become
     * FAILED_TO_SWITCH_DATABASE_COPY_ERR.
     */
    private Status switchDatabaseToCopy(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();

        RMANRestoreFromBackupStep rmanRestoreFromBackupStep = new RMANRestoreFromBackupStep();
        RMANEngine rmanEngine = null;
        try {
            rmanEngine = rmanRestoreFromBackupStep.getRMANEngine( dbSettings, loggingFolder);
            String switchCommand = "switch database to copy";
            rmanEngine.executeRman(switchCommand);
        } catch (RMANFatalErrorException e) {
            logger.log(Level.SEVERE, "RMANFatalErrorException occurred while performing switch database to copy", e);
            throw new AssistantException(e
                    , DBCAErrorCode.FAILED_TO_SWITCH_DATABASE_COPY_ERR,
                    new Object[]{dbSettings.getDBUniqueName()});
        } catch(InterruptedException e) {
            logger.log(Level.SEVERE, "InterruptedException occurred while performing switch database to copy", e);
            throw new AssistantException(e
                    , DBCAErrorCode.FAILED_TO_SWITCH_DATABASE_COPY_ERR,
                    new Object[]{dbSettings.getDBUniqueName()});
        } catch (StepExecutionException e) {
            logger.log(Level.SEVERE, "StepExecutionException occurred while performing switch database to copy", e);
            throw new AssistantException(e
                    , DBCAErrorCode.FAILED_TO_SWITCH_DATABASE_COPY_ERR,
                    new Object[]{dbSettings.getDBUniqueName()});
        }
        return Status.SUCCEEDED;
    }

    /**
     * Recovers with the redo that is available, then opens the database read only through the same
     * RMAN engine. execImpl then refreshes the datafile names over SQL while the database is in
     * that state. Any failure becomes FAILED_TO_RECOVER_DATABASE_ERR.
     */
    private Status recoverDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();

        RMANRestoreFromBackupStep rmanRestoreFromBackupStep = new RMANRestoreFromBackupStep();
        RMANEngine rmanEngine = null;
        try {
            rmanEngine = rmanRestoreFromBackupStep.getRMANEngine( dbSettings, loggingFolder);
            String recoverCommand = "recover database until available redo";
            rmanEngine.executeRman(recoverCommand);

            String openDBCommand = "alter database open read only";
            rmanEngine.executeRman(openDBCommand);
        } catch (RMANFatalErrorException e) {
            logger.log(Level.SEVERE, "RMANFatalErrorException occurred while performing database recovery", e);
            throw new AssistantException(e
                    , DBCAErrorCode.FAILED_TO_RECOVER_DATABASE_ERR,
                    new Object[]{dbSettings.getDBUniqueName()});
        } catch(InterruptedException e) {
            logger.log(Level.SEVERE, "InterruptedException occurred while performing database recovery", e);
            throw new AssistantException(e
                    , DBCAErrorCode.FAILED_TO_RECOVER_DATABASE_ERR,
                    new Object[]{dbSettings.getDBUniqueName()});
        } catch (StepExecutionException e) {
            logger.log(Level.SEVERE, "StepExecutionException occurred while performing database recovery", e);
            throw new AssistantException(e
                    , DBCAErrorCode.FAILED_TO_RECOVER_DATABASE_ERR,
                    new Object[]{dbSettings.getDBUniqueName()});
        }
        return Status.SUCCEEDED;
    }

    /**
     * Derives the clone target from db_create_file_dest and returns null if the parameter or its
     * value is missing. Only an ExaScale path is rewritten: the template part is removed, the
     * cluster GUID inserted, the DB unique name appended and any unique-name variable replaced
     * with the uppercase unique name. Any other value, such as an ASM disk group, is returned
     * unchanged.
     */
    private String getBackupLocationForCDBClone(DBConfigSettings dbConfigSettings) {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String backupLocation = null;
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbCreateFileDestParam = initParamCollection.getInitParam("db_create_file_dest");

        if (dbCreateFileDestParam != null) {
            backupLocation = dbCreateFileDestParam.getValue();

            if (backupLocation != null && !backupLocation.isEmpty() &&
                    DBStorageLocationHelper.isExaScalePath(backupLocation)) {
                backupLocation = DBStorageLocationHelper.getLocationWithoutTemplate(backupLocation);
                backupLocation = DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(backupLocation);
                backupLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(backupLocation, dbSettings.getDBUniqueName());
                backupLocation = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(backupLocation, dbSettings.getDBUniqueName().toUpperCase());
            }
        }

        return backupLocation;
    }

    /**
     * Zeroes the database id through dbms_backup_restore. The enum places this before the shutdown
     * and the NOMOUNT restart from the rename pfile.
     */
    private Status setZeroDBId(DBInfo dbInfo) throws AssistantException{
        logger.log(Level.INFO, "Running exec dbms_backup_restore.zerodbid(0)");
        dbInfo.executeSql("exec dbms_backup_restore.zerodbid(0)");
        return Status.SUCCEEDED;
    }

    /**
     * canRunJob skips this step unless archiving is enabled in the settings. In the enum it
     * follows STARTUP_DATABASE_MOUNT, while the database is mounted but not yet opened.
     */
    private Status enableArchiveLog(DBInfo dbInfo) throws AssistantException {
        final String enableArchive = "alter database archivelog";

        logger.log(Level.INFO, "Enabling archive log");
        dbInfo.executeSql(enableArchive);

        return Status.SUCCEEDED;
    }

    /**
     * canRunJob skips this step unless force logging is enabled in the config settings.
     */
    private Status enableForceLogging(DBInfo dbInfo) throws AssistantException {
        final String enableForceLogging = "ALTER DATABASE FORCE LOGGING";

        logger.log(Level.INFO, "Enabling force logging");
        dbInfo.executeSql(enableForceLogging);

        return Status.SUCCEEDED;
    }

    /**
     * The open is issued through executeQuery rather than executeSql, and the returned rows are
     * discarded. In the enum it follows the control file creation and the MOUNT restart.
     */
    private Status openResetLogs(DBInfo dbInfo) throws AssistantException{
        logger.log(Level.INFO, "Executing : alter database open resetlogs");
        dbInfo.executeQuery("alter database open resetlogs");
        return Status.SUCCEEDED;
    }

    /**
     * Public and shared by all three shutdown steps. Abort stops the instance without a clean
     * close, so the next startup always comes from one of the pfiles.
     */
    public Status shutdownDatabase(DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO, "Executing : shutdown abort");
        dbInfo.executeSql("shutdown abort");
        return Status.SUCCEEDED;
    }

    /**
     * Public so it can serve both the RMAN startup and the rename startup. For example, pfile
     * /w/pfileORCL.ora gives "startup nomount pfile='/w/pfileORCL.ora'".
     */
    public Status startupDatabaseNomount(DBInfo dbInfo, String pfile) throws AssistantException {
        String startupSQL = "startup nomount pfile='" + pfile + "'";
        logger.log(Level.INFO, "Executing : " + startupSQL);
        dbInfo.executeSql(startupSQL);
        return Status.SUCCEEDED;
    }

    /**
     * The CREATE CONTROLFILE statement is built by RenameDatabaseStep from the settings and the DB
     * name held in them. It runs against the instance started NOMOUNT in the previous step.
     */
    private Status createControlFile(DBInfo dbInfo, DBSettings dbSettings) throws AssistantException {
        String dbName = dbSettings.getDBName();
        RenameDatabaseStep renameDatabaseStep = new RenameDatabaseStep();

        String ctlFileCreateQuery = renameDatabaseStep.getControlFileCreateQuery(dbSettings, dbName);

        logger.log(Level.INFO, "Executing : " + ctlFileCreateQuery);
        dbInfo.executeSql(ctlFileCreateQuery);

        return Status.SUCCEEDED;
    }

    /**
     * Acts only for OMF or multiplexed control files and redo logs. In those cases it takes the
     * control file names from the running instance, writes them into control_files and regenerates
     * the rename pfile. In every other case the pfile written earlier is left unchanged.
     */
    private Status createPfileWithUpdatedControlFile(DBConfigSettings dbConfigSettings, DBInfo dbInfo) throws AssistantException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        boolean isOMF = dbSettings.isUseOMF();
        RenameDatabaseStep renameDatabaseStep = new RenameDatabaseStep();
        boolean isMultiplexControlRedologs = renameDatabaseStep.isMultiplexControlRedologs(dbSettings);

        try{
            if (isOMF || isMultiplexControlRedologs) {
                String[] controlFilesQueryResult = dbInfo.executeQuery("SELECT name FROM v$controlfile");

                StringJoiner controlFiles = new StringJoiner(",");
                // Each name is quoted and joined with commas. For example, /a/c1.ctl and /b/c2.ctl
                // give ("/a/c1.ctl","/b/c2.ctl"); an empty query result would give ().
                for (String control_file : controlFilesQueryResult) {
                    controlFiles.add("\"" + control_file + "\"");
                }
                String newControlFilesValue = "(" + controlFiles +")";

                InitParamCollectionUtil.getInstance().updateInitParam(initParamCollection.getInitParams(), "control_files", null, newControlFilesValue);

                RenameDatabaseHelper.getInstance().createPfileForRenameDB( dbConfigSettings, initParamCollection, pFileForRenameDB );
            }
        } catch(StepExecutionException e){
            logger.log(Level.SEVERE, "Exception occured while creating pfile with updated control file " + e);
            throw new AssistantException(e);
        }

        return Status.SUCCEEDED;
    }

    /**
     * For each redo group in the settings, the first member v$logfile reports for that group is
     * taken as the old path. The last configured member, built by
     * DBStorageLocationHelper.getFilePath from its location and name, is taken as the new path. A
     * rename is issued only when both are non-empty and differ, so at most one file per group is
     * renamed.
     */
    private Status renameRedoLogFiles (DBConfigSettings dbConfigSettings, DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO, "Renaming snapshot redo log files");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        List<RedologGroupSettings> redoLogGroupSettings = storageSettings.getRedologGroupSettings();

        if (redoLogGroupSettings != null) {
            for (RedologGroupSettings redoLogGroup : redoLogGroupSettings) {
                List<RedologGroupSettings.Member> members = redoLogGroup.getMembers();

                String oldRedoLogLocation = "";
                String newRedoLogLocation = "";

                // The group id is inserted with %s; for example, id 2 gives "select member from
                // v$logfile where group#=2". Only the first returned row is used.
                String[] result = dbInfo.executeQuery(String.format("select member from v$logfile where group#=%s", redoLogGroup.getId()));

                if (result != null && result.length > 0) {
                    oldRedoLogLocation = result[0].trim();
                }

                if (members != null && !members.isEmpty()) {
                    for (RedologGroupSettings.Member member : members) {
                        newRedoLogLocation =  DBStorageLocationHelper.getFilePath(member.getLocation(), member.getName());
                    }
                }

                if (oldRedoLogLocation != null && !oldRedoLogLocation.isEmpty() &&
                        newRedoLogLocation != null && !newRedoLogLocation.isEmpty()) {
                    if (!DBStorageLocationHelper.arePathsSame(oldRedoLogLocation, newRedoLogLocation)) {
                            // For example, old /snap/redo01.log and new /data/redo01.log give
                            // "alter database rename file '/snap/redo01.log' to
                            // '/data/redo01.log'".
                            dbInfo.executeSql(String.format("alter database rename file '%s' to '%s'", oldRedoLogLocation, newRedoLogLocation));
                    }
                }
            }
        }

        return Status.SUCCEEDED;
    }

    /**
     * Moves every non-temporary CDB datafile, then each PDB's datafiles, to a path in which the
     * directory after the disk group is replaced by the target DB unique name in upper case. The
     * target directory is created in ASM first if missing. Paths already equal to their target are
     * skipped. SQL and interrupt failures become FAILED_TO_MOVE_DATABASE_DATAFILES_ERR with the
     * old and new paths.
     */
    private Status moveDataFiles (DBConfigSettings dbConfigSettings, DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO, "Moving snapshot datafiles to target_diskgroup/targetDbUniqueName location..");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();

        String snapshotLocation = snapshotCloneSettings != null ? snapshotCloneSettings.getCDBSnapshotLocation() : null;

        // Only a non-empty snapshot location outside ASM returns IGNORED; a null or empty location
        // still runs the moves.
        if (snapshotLocation != null && !snapshotLocation.isEmpty() && !DBStorageLocationHelper.isASMPath(snapshotLocation)) {
            return Status.IGNORED;
        }

        String newDatafileLocation = "";

        if (cloneDatafileSettings != null) {
            List<StorageDataFile> datafiles = cloneDatafileSettings.getDatafiles();

            if (datafiles != null) {
                for (StorageDataFile datafile : datafiles) {
                    if (datafile != null && datafile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
                        continue;
                    }

                    String datafileLocation =  datafile != null ? DBStorageLocationHelper.getFilePath(datafile.getLocation(), datafile.getName()) : null;

                    if (datafileLocation != null && !datafileLocation.isEmpty()) {
                        try {
                            newDatafileLocation = "";
                            // For example, +DATA/SRC/DATAFILE/system.dbf with unique name tgt
                            // gives firstSlash after +DATA and secondSlash after SRC. That yields
                            // +DATA/ + TGT + /DATAFILE/system.dbf.
                            int firstSlash = datafileLocation.indexOf('/');
                            int secondSlash = datafileLocation.indexOf('/', firstSlash + 1);

                            // A path with fewer than two '/' leaves the new location empty, and
                            // the file is skipped without an error.
                            if (firstSlash != -1 && secondSlash != -1) {
                                newDatafileLocation = datafileLocation.substring(0, firstSlash + 1)
                                        + dbSettings.getDBUniqueName().toUpperCase()
                                        + datafileLocation.substring(secondSlash);
                            }

                            if (newDatafileLocation != null && !newDatafileLocation.isEmpty()) {
                                if (DBStorageLocationHelper.arePathsSame(datafileLocation, newDatafileLocation)) {
                                    continue;
                                }
                                // The parent directory is everything before the last '/'; for
                                // example, +DATA/TGT/DATAFILE for the path above.
                                if(! ASMUtils.getASMUtils().isDirOrFileExistInDiskGroup(newDatafileLocation.substring(0, newDatafileLocation.lastIndexOf('/')), true)) {
                                    ASMUtils.getASMUtils().createDirOnDiskGroup(newDatafileLocation.substring(0, newDatafileLocation.lastIndexOf('/')));
                                }

                                logger.log(Level.INFO, "alter database move datafile '" + datafileLocation + "' to '" + newDatafileLocation + "'");
                                dbInfo.executeSql(String.format("alter database move datafile '%s' to '%s'", datafileLocation, newDatafileLocation));
                            }
                        } catch (SQLFatalErrorException e) {
                            logger.log(Level.SEVERE, "SQLFatalErrorException occurred while performing move datafiles", e);
                            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_MOVE_DATABASE_DATAFILES_ERR,
                                    new Object[]{datafileLocation, newDatafileLocation, dbSettings.getDBUniqueName()});
                        } catch (InterruptedException e) {
                            logger.log(Level.SEVERE, "InterruptedException occurred while performing move datafiles", e);
                            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_MOVE_DATABASE_DATAFILES_ERR,
                                    new Object[]{datafileLocation, newDatafileLocation, dbSettings.getDBUniqueName()});
                        }
                    }
                }
            }
        }

        // Each PDB with datafiles has the session container switched to it before its files are
        // handled. A PDB with a null datafile list is skipped without a switch.
        for (PDBSettings pdb : dbSettings.getPdbSettings()) {
            String pdbName = pdb.getPdbName();
            List<StorageDataFile> pdbDatafiles = pdb.getDataFiles();
            if (pdbDatafiles != null) {
                dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + pdb.getPdbName());

                for (StorageDataFile pdbDatafile : pdbDatafiles) {
                    if (pdbDatafile != null && pdbDatafile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
                        continue;
                    }

                    String datafileLocation =  pdbDatafile != null ? DBStorageLocationHelper.getFilePath(pdbDatafile.getLocation(), pdbDatafile.getName()) : null;

                    if (datafileLocation != null && !datafileLocation.isEmpty()) {
                        try {
                            newDatafileLocation = "";
                            int firstSlash = datafileLocation.indexOf('/');
                            int secondSlash = datafileLocation.indexOf('/', firstSlash + 1);

                            if (firstSlash != -1 && secondSlash != -1) {
                                newDatafileLocation = datafileLocation.substring(0, firstSlash + 1)
                                        + dbSettings.getDBUniqueName().toUpperCase()
                                        + datafileLocation.substring(secondSlash);
                            }

                            if (newDatafileLocation != null && !newDatafileLocation.isEmpty()) {
                                if (DBStorageLocationHelper.arePathsSame(datafileLocation, newDatafileLocation)) {
                                    continue;
                                }
                                if(! ASMUtils.getASMUtils().isDirOrFileExistInDiskGroup(newDatafileLocation.substring(0, newDatafileLocation.lastIndexOf('/')), true)) {
                                    ASMUtils.getASMUtils().createDirOnDiskGroup(newDatafileLocation.substring(0, newDatafileLocation.lastIndexOf('/')));
                                }

                                // The PDB is opened read write only when PDBValidationHelper
                                // reports it mounted. An already open PDB is left as it is, and
                                // the check repeats for every file moved.
                                logger.log(Level.INFO, "Opening PDB " + pdbName + " in read write mode");
                                boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
                                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
                                PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();
                                if (PDBValidationHelper.isPDBInMountedMode(pdbInfo, pdbName, isRAC)) {
                                    pdbInfoHelper.openPDB(dbInfo, pdbName, isRAC, false, null, PDBOpenMode.READ_WRITE);
                                } else {
                                    logger.log(Level.INFO, "skipping opening pdb as it is already opened");
                                }

                                logger.log(Level.INFO, "alter database move datafile '" + datafileLocation + "' to '" + newDatafileLocation + "'");
                                dbInfo.executeSql(String.format("alter database move datafile '%s' to '%s'", datafileLocation, newDatafileLocation));
                            }
                        } catch (SQLFatalErrorException e) {
                            logger.log(Level.SEVERE, " SQLFatalErrorException occurred while performing move datafiles", e);
                            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_MOVE_DATABASE_DATAFILES_ERR,
                                    new Object[]{datafileLocation, newDatafileLocation, dbSettings.getDBUniqueName()});
                        } catch (InterruptedException e) {
                            logger.log(Level.SEVERE, " InterruptedException occurred while performing move datafiles", e);
                            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_MOVE_DATABASE_DATAFILES_ERR,
                                    new Object[]{datafileLocation, newDatafileLocation, dbSettings.getDBUniqueName()});
                        }
                    }
                }
            }
        }
        return Status.SUCCEEDED;
    }

    /**
     * Reads flashback_on from v$database, and only a YES, in any case, sets the static flag. If
     * the flag was already true from an earlier call, flashback is turned off even when the query
     * now returns NO.
     */
    private Status disableFlashback(DBInfo dbInfo) throws AssistantException{
        String[] result = dbInfo.executeQuery("select flashback_on from v$database;");

        if (null != result && result.length > 0 && result[0] != null && result[0].equalsIgnoreCase("YES")) {
            isFlashbackEnabled = true;
        }

        if (isFlashbackEnabled) {
            logger.log(Level.INFO, "Disabling flashback before database recovery");
            dbInfo.executeSql("ALTER DATABASE FLASHBACK OFF");

            return Status.SUCCEEDED;
        } else {
            return Status.IGNORED;
        }
    }

    /**
     * Turns flashback back on only if disableFlashback saw it on. canRunJob allows both steps only
     * for snapshot clones that do not use archive logs.
     */
    private Status enableFlashback(DBInfo dbInfo) throws AssistantException{
        if (isFlashbackEnabled) {
            logger.log(Level.INFO, "Enabling flashback after database recovery process");
            dbInfo.executeSql("ALTER DATABASE FLASHBACK ON");
            return Status.SUCCEEDED;
        }
        return Status.IGNORED;
    }

    /**
     * Removes the snapshotted log files once the clone is done. With archive logs it deletes each
     * configured archive log member; otherwise it deletes every redo log member in the settings. A
     * file is deleted through ExaScale or dropped from its ASM disk group according to its path,
     * and only if it exists. Finally, the DBCA_TEMPLATE_BLOB folder under an ExaScale snapshot
     * location is cleared. Any error becomes FAILED_TO_DELETE_SNAPSHOT_FILES_WARN.
     */
    private Status deleteRedoOrArchivelogSnapshotFiles( DBConfigSettings dbConfigSettings) throws AssistantException {
        logger.log(Level.INFO,"Inside deleteRedoOrArchivelogSnapshotFiles method ");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        boolean isCreateCDBSnapshotClone = snapshotCloneSettings != null ? snapshotCloneSettings.isCreateCDBSnapshotClone() : false;
        ExaScaleUtils exaScaleUtils = null;

        if (isCreateCDBSnapshotClone) {
            String snapshotLocation = snapshotCloneSettings.getCDBSnapshotLocation();

            // exaScaleUtils stays null unless the snapshot location itself is an ExaScale path.
            // The deletes below use it only for file paths that are ExaScale.
            if ((snapshotLocation != null && !snapshotLocation.isEmpty()) && DBStorageLocationHelper.isExaScalePath(snapshotLocation)) {
                exaScaleUtils = ExaScaleUtils.getInstance(dbSettings.getOracleHome(), null);
            }

            StorageSettings storageSettings = dbSettings.getStorageSettings();
            ArchiveLogSettings archiveLogSettings = storageSettings.getArchiveLogSettings();
            List<RedologGroupSettings> redoLogGroupSettingsList = dbSettings.getStorageSettings().getRedologGroupSettings();

            if (snapshotCloneSettings.isUseArchiveLogs()) {
                try {
                    // delete snapshotted archive logs
                    if (archiveLogSettings != null && archiveLogSettings.getArchiveMembers() != null) {
                        logger.log(Level.INFO, "Deleting snapshotted archive logs");
                        for (RedologGroupSettings.Member archiveLogMember : archiveLogSettings.getArchiveMembers()) {
                            if (archiveLogMember != null) {
                                String archiveLogLocation = DBStorageLocationHelper.getFilePath(archiveLogMember.getLocation(), archiveLogMember.getName());
                                // Variables in the stored path are expanded first, so the
                                // existence check and the delete both use the real path.
                                archiveLogLocation = VariableCollectionUtil.getInstance().replaceVariables(archiveLogLocation);

                                if (DBStorageLocationHelper.isFileExists(archiveLogLocation)) {
                                    if (DBStorageLocationHelper.isExaScalePath(archiveLogLocation)) {
                                        exaScaleUtils.deleteFiles(archiveLogLocation);
                                    } else if (DBStorageLocationHelper.isASMPath(archiveLogLocation)) {
                                        // The disk group name is taken from the file path itself
                                        // and passed along with the full path for the drop.
                                        ASMUtils.getASMUtils().dropFileOnDiskGroup(ASMUtils.extractDiskGroupName(archiveLogLocation), archiveLogLocation);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.log(Level.WARNING, "Exception occured during archive logs cleanup", e);
                    throw new AssistantException(DBCAErrorCode.FAILED_TO_DELETE_SNAPSHOT_FILES_WARN,
                            new Object[]{dbSettings.getDBName()});
                }
            } else {

                try {
                    if (redoLogGroupSettingsList != null) {
                        logger.log(Level.INFO, "Deleting snapshotted redo logs");
                        for (RedologGroupSettings redoLog : redoLogGroupSettingsList) {
                            List<RedologGroupSettings.Member> members = redoLog.getMembers();

                            // delete snapshotted redo log files
                            if (members != null && !members.isEmpty()) {
                                for (RedologGroupSettings.Member member : members) {
                                    String redoLogLocation = DBStorageLocationHelper.getFilePath(member.getLocation(), member.getName());
                                    redoLogLocation = VariableCollectionUtil.getInstance().replaceVariables(redoLogLocation);

                                    if (redoLogLocation != null && !redoLogLocation.isEmpty()) {
                                        if (DBStorageLocationHelper.isFileExists(redoLogLocation)) {
                                            if (DBStorageLocationHelper.isExaScalePath(redoLogLocation)) {
                                                exaScaleUtils.deleteFiles(redoLogLocation);
                                            } else if (DBStorageLocationHelper.isASMPath(redoLogLocation)) {
                                                ASMUtils.getASMUtils().dropFileOnDiskGroup(ASMUtils.extractDiskGroupName(redoLogLocation), redoLogLocation);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.log(Level.WARNING,"Exception occured during redo logs cleanup",e);
                    throw new AssistantException(DBCAErrorCode.FAILED_TO_DELETE_SNAPSHOT_FILES_WARN,
                            new Object[]{dbSettings.getDBName()});
                }
            }

            // clean up the BLOB folder in the ExaScale snapshot location
            if (DBStorageLocationHelper.isExaScalePath(snapshotLocation)) {
                // For example, snapshot location /vault/snap gives
                // /vault/snap/DBCA_TEMPLATE_BLOB/%. This runs after the log cleanup and outside
                // its try block, so an error here is not wrapped.
                String blobFileLocation = snapshotLocation + File.separator + DBCA_TEMPLATE_BLOB + File.separator + "%";
                exaScaleUtils.deleteFiles(blobFileLocation);
            }
        }
        return Status.SUCCEEDED;
    }

    /**
     * Constants are matched by name against job ids, and execImpl handles them in the same order.
     * The exception is STARTUP_DATABASE_READ_ONLY, which has no case and is recorded as IGNORED.
     */
    public static enum RenameDatabaseChildJob {
        CREATE_SNAPSHOT_FILES,
        CREATE_TDE_WALLET,
        SHUTDOWN_DATABASE_INSTANCE,
        CREATE_PFILE_FOR_RMAN,
        DB_INSTANCE_STARTUP_FOR_RMAN,
        RESTORE_SNAPSHOT_CONTROL_FILE,
        CATALOG_DATAFILES,
        RENAME_REDO_LOG_FILES,
        SWITCH_DATABASE_TO_COPY,
        DISABLE_FLASHBACK,
        RECOVER_DATABASE,
        RESTORE_DATAFILES,
        STARTUP_DATABASE_READ_ONLY,
        CREATE_PFILE_FOR_RENAME_DATABASE,
        SET_ZERO_DBID,
        SHUTDOWN_INSTANCE,
        STARTUP_DATABASE_NOMOUNT,
        CREATE_CONTROL_FILE,
        CREATE_PFILE_WITH_UPDATED_CONTROL_FILE,
        SHUTDOWN_DB_INSTANCE,
        STARTUP_DATABASE_MOUNT,
        ENABLE_ARCHIVE_LOG,
        ENABLE_FORCE_LOGGING,
        DELETE_REDO_OR_ARCHIVELOG_SNAPSHOT_FILES,
        DATABASE_OPEN_RESETLOGS,
        MOVE_DATAFILES,
        ENABLE_FLASHBACK;

        /**
         * Uppercases the id and looks up the constant of that name; for example,
         * "catalog_datafiles" gives CATALOG_DATAFILES. An unknown name makes valueOf throw, which
         * is logged, and null is returned.
         */
        public static RenameDatabaseChildJob parse(String job) {
            RenameDatabaseChildJob renameDatabaseChildJob = null;
            String jobName = job.toUpperCase();

            if (jobName != null) {
                try {
                    renameDatabaseChildJob = RenameDatabaseChildJob.valueOf(jobName);
                }
                catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at RenameDatabaseChildJob.");
                }
            }

            return renameDatabaseChildJob;
        }
    }

    /**
     * Runs before a step to decide whether it applies: false skips the step and true runs it,
     * including when the setup bean cannot be read. CREATE_SNAPSHOT_FILES needs a CDB snapshot
     * clone operation with ExaScale. Control-file restore, switch, recover and log cleanup need a
     * CDB snapshot clone being created, and RESTORE_DATAFILES needs the opposite. Archive log and
     * force logging need their flags. Redo rename and flashback need a snapshot clone without
     * archive logs, and MOVE_DATAFILES needs one without ExaScale.
     */
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings = null;
        try {
               dbConfigToolSettings = getSetupBean();
           }
           catch (Exception e) {
               logger.log(Level.WARNING, "Failed to initialize setupBean.");
               return true;
           }

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();

        boolean isCDBThinCloneOperation = false;
        boolean isCDBSnapshotCloneOperation = false;
        boolean isCreateCDBSnapshotClone = false;
        if (snapshotCloneSettings !=null) {
            isCDBThinCloneOperation = snapshotCloneSettings.getSnapshotCloneOperationType() != null
                    && snapshotCloneSettings.getSnapshotCloneOperationType() ==  SnapshotCloneOperationType.CDB_THIN_CLONE;
            isCDBSnapshotCloneOperation = snapshotCloneSettings.getSnapshotCloneOperationType() != null
                    && snapshotCloneSettings.getSnapshotCloneOperationType() ==  SnapshotCloneOperationType.CDB_SNAPSHOT_CLONE;
            isCreateCDBSnapshotClone = snapshotCloneSettings.isCreateCDBSnapshotClone();
            snapshotCloneSettings.getCDBSnapshotLocation();
        }
        // ExaScale detection here uses the DBCA home, while the step methods build ExaScaleUtils
        // from the Oracle home in the settings.
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);

        boolean isExascaleVaultConfigured = exaScaleUtils.isExaScaleConfigured();
        boolean useArchiveLogs = snapshotCloneSettings != null ? snapshotCloneSettings.isUseArchiveLogs() : false;

        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // Job ids are compared to constant names ignoring case, consistent with parse. An id
        // matching no rule below runs.
        if ((jobName != null && !jobName.isEmpty())) {
            if (RenameDatabaseChildJob.CREATE_SNAPSHOT_FILES.toString().equalsIgnoreCase(jobName) && (!isCDBSnapshotCloneOperation || !isExascaleVaultConfigured)) {
                return false;
            }

            if ((RenameDatabaseChildJob.RESTORE_SNAPSHOT_CONTROL_FILE.toString().equalsIgnoreCase(jobName) ||
                    RenameDatabaseChildJob.SWITCH_DATABASE_TO_COPY.toString().equalsIgnoreCase(jobName) ||
                    RenameDatabaseChildJob.RECOVER_DATABASE.toString().equalsIgnoreCase(jobName) ||
                    RenameDatabaseChildJob.DELETE_REDO_OR_ARCHIVELOG_SNAPSHOT_FILES.toString().equalsIgnoreCase(jobName))
                    && !isCreateCDBSnapshotClone) {
                return false;
            }

            // RESTORE_DATAFILES and the snapshot steps are mutually exclusive on
            // isCreateCDBSnapshotClone, so each run takes either the backup restore or the
            // snapshot restore.
            if (RenameDatabaseChildJob.RESTORE_DATAFILES.toString().equalsIgnoreCase(jobName) && isCreateCDBSnapshotClone) {
                return false;
            }

            if (RenameDatabaseChildJob.ENABLE_ARCHIVE_LOG.toString().equalsIgnoreCase(jobName) &&
                    !dbSettings.getEnableArchive()){
                return false;
            }

            if (RenameDatabaseChildJob.ENABLE_FORCE_LOGGING.toString().equalsIgnoreCase(jobName) &&
                    !dbConfigSettings.isEnableForceLogging()) {
                return false;
            }

            // For example, a snapshot clone that uses archive logs skips these three steps, a
            // snapshot clone without archive logs runs them, and a plain rename skips them.
            if ((RenameDatabaseChildJob.RENAME_REDO_LOG_FILES.toString().equalsIgnoreCase(jobName) ||
                    RenameDatabaseChildJob.DISABLE_FLASHBACK.toString().equalsIgnoreCase(jobName) ||
                    RenameDatabaseChildJob.ENABLE_FLASHBACK.toString().equalsIgnoreCase(jobName)) &&
                    (!isCreateCDBSnapshotClone || useArchiveLogs)) {
                return false;
            }

            // For example, a snapshot clone on a host where the ExaScale vault is configured skips
            // the move, while the same clone without ExaScale runs it.
            if (RenameDatabaseChildJob.MOVE_DATAFILES.toString().equalsIgnoreCase(jobName) &&
                    (!isCreateCDBSnapshotClone || isExascaleVaultConfigured)) {
                return false;
            }
        }
        return true;
    }
}
