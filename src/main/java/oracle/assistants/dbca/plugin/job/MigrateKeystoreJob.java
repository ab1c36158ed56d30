/*
 * Runs one step of a TDE keystore migration, or of its reverse, each time it is invoked. The
 * current job id from the job context is parsed into a MigrateKeystoreChildJob constant. execImpl
 * dispatches that constant to a forward step, and revert dispatches it to an undo step. Every step
 * reads and updates the shared DBConfigToolSettings setup bean, and later steps rely on what
 * earlier ones stored there: setupWalletType records the autologin choice that the backup, startup
 * and restore steps read, and useNewWalletLocation rewrites the wallet location that
 * updateLocalNodeSqlnet uses. canRunJob drops steps that do not apply to the chosen keystore
 * configuration type, and each step reports a Status or throws AssistantException.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletMode;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.HAManagedDBInfo;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEOKVHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.assistants.dbca.util.cmd.SecureCommandExecutor;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.Version;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * One instance serves whichever child job is current in the JobContext, so the same class runs
 * every step of the migration. The job name, not a field, selects the work. The Boolean result of
 * the data-driven job is not used to report outcome; the outcome is passed through setStatus.
 */
public class MigrateKeystoreJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    /**
     * Static because the static step methods, which other job classes call directly, and the
     * nested enum's parse method log through it as well.
     */
    private static Logger logger = Logger.getLogger(MigrateKeystoreJob.class.getName());

    /*Constructor for migrating the keystore*/
    public MigrateKeystoreJob(final JobContext jobContext, final JobStatus jobStatus, final String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Runs the whole job again through the inherited call(), against the same setup bean. Steps
     * are written to cope with a second run: createTempWalletForOKV, for example, deletes wallet
     * files left by an earlier attempt before it creates new ones.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // All later dispatch depends on these two beans. Without them even the check-only flag
        // cannot be read, so the job is marked FAILED at once.
        if (dbConfigToolSettings.getDbConfigSettings() == null
                || dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            setStatus(Status.FAILED);
            return true;
        }

        // Precheck-only runs must not touch the database or the wallet files, so every child job
        // reports IGNORED. It still returns true so the run goes on to the next job.
        if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
            logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
            setStatus(Status.IGNORED);
            return true;
        }

        // parse upper-cases the job id and looks up the enum constant of that name. An id with no
        // matching constant gives null, which falls through to the FAILED branch below.
        MigrateKeystoreChildJob migrateKeystoreChildJob = MigrateKeystoreChildJob.parse(jobName);

        // Default outcome. A case whose step leaves jobStatus unassigned, such as CREATE_CDB_JSON
        // when no PKCS11 handler exists for the keystore type, ends as SUCCEEDED.
        Status jobStatus = Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        if (migrateKeystoreChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);

            // Every constant of MigrateKeystoreChildJob has a case here, so the default branch is
            // reached only if a constant is added without a matching case.
            switch (migrateKeystoreChildJob) {
                case WALLET_TYPE_SETUP:
                    jobStatus = setupWalletType(dbConfigToolSettings);
                    break;
                case DISABLE_DG_CONFIGURATION:
                    jobStatus = DataGuardHelper.disableDGConfiguration(dbConfigToolSettings);
                    break;
                case PREPARE_WALLET_FOR_OKV_MIGRATION:
                    jobStatus = createTempWalletForOKV(dbConfigToolSettings);
                    break;
                case ADD_OKV_CREDENTIALS_TO_WALLET:
                    jobStatus = addOKVCredentialsToTempWallet(dbConfigToolSettings);
                    break;
                case CREATE_AUTOLOGIN_KEYSTORE_FOR_OKV_MIGRATION:
                    jobStatus = createAutologinKeystoreForTempWallet(dbConfigToolSettings);
                    break;
                case ADD_OKV_CREDENTIALS:
                {
                    // Shares one method with ADD_HSM_CREDENTIALS. That method chooses the OKV or
                    // HSM secret from the keystore config type, and canRunJob decides which of the
                    // two job names actually runs.
                    jobStatus = addHSMOrOKVCredentials(dbConfigToolSettings);
                }
                break;
                case CREATE_CDB_JSON:
                {
                    TDEKeystoreConfigType tdeKeystoreConfigType = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getTdeKeystoreConfigType();
                    // The factory yields a handler only for the keystore types that need a CDB
                    // JSON configuration file. A null handler means the step does nothing and
                    // keeps the SUCCEEDED default.
                    if(TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null){
                        jobStatus = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).createCDBJsonConfigFile(dbConfigToolSettings);
                    }
                }
                break;
                case COPY_WALLET_FILES_TO_OKV_HOME:
                    jobStatus = copyWalletFilesToOKVHome(dbConfigToolSettings);
                    break;
                case UPLOAD_FILES_TO_OKV_WALLET:
                    jobStatus = uploadFilesToOKVWallet(dbConfigToolSettings);
                    break;
                case USE_NEW_WALLET_LOCATION:
                    // false selects the forward direction: switch to the OKV-based wallet
                    // location. revert passes true to restore the previous location.
                    jobStatus = useNewWalletLocation(dbConfigToolSettings, false);
                    break;
                case UPDATE_DATABASE_RESOURCE:
                    jobStatus = updateDatabaseResource(dbConfigToolSettings);
                    break;
                case STOP_DATABASE:
                {
                    jobStatus = stopDatabase(dbConfigToolSettings);
                }
                break;
                case BACKUP_WALLET:
                {
                    jobStatus = backupExistingWalletFiles(dbConfigToolSettings);
                }
                break;
                case STARTUP_LOCAL_DATABASE_INSTANCE:
                {
                    jobStatus = startLocalDBInstance(dbConfigToolSettings);
                }
                break;
                case OPEN_WALLET:
                {
                    jobStatus = openWallet(dbConfigToolSettings);
                }
                break;
                case ADD_HSM_CREDENTIALS:
                {
                    jobStatus = addHSMOrOKVCredentials(dbConfigToolSettings);
                }
                break;
                case UPDATE_LOCALNODE_SQLNET:
                    // false means the forward direction: the sqlnet entry takes the keystore type
                    // currently set in DBSettings.
                    jobStatus = updateLocalNodeSqlnet(dbConfigToolSettings, false);
                    break;
                case UPDATE_TDE_CONFIGURATION:
                    // Forward direction: TDE_CONFIGURATION is built from the target keystore type.
                    // The revert flag changes how the value is composed.
                    jobStatus = updateTDEConfiguration(dbConfigToolSettings, false);
                    break;
                case KEYSTORE_MIGRATION:
                    jobStatus = migrateKeystore(dbConfigToolSettings);
                    break;
                default:
            }
        } else {
            logger.severe(jobName + " doesn't exist");
            jobStatus = Status.FAILED;
        }

        // Sets the status only once the step has finished. Steps that throw skip this line.
        setStatus(jobStatus);

        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

        return true;
    }

    /**
     * Undo counterpart of execImpl, keyed by the same job name. WALLET_TYPE_SETUP,
     * UPLOAD_FILES_TO_OKV_WALLET, UPDATE_DATABASE_RESOURCE, OPEN_WALLET, KEYSTORE_MIGRATION,
     * ADD_OKV_CREDENTIALS_TO_WALLET and CREATE_AUTOLOGIN_KEYSTORE_FOR_OKV_MIGRATION have no case.
     * Each of them falls to default and reports SUCCEEDED without doing anything. Like execImpl,
     * it returns true and reports through setStatus.
     */
    public boolean revert() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        MigrateKeystoreChildJob migrateKeystoreChildJob = MigrateKeystoreChildJob.parse(jobName);

        Status jobStatus = Status.SUCCEEDED;

        if (migrateKeystoreChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);

            switch (migrateKeystoreChildJob) {
                case DISABLE_DG_CONFIGURATION:
                    // DISABLE_DG_CONFIGURATION turned redo apply off on the primary. The undo
                    // turns it back on.
                    jobStatus = enableDGConfiguration(dbConfigToolSettings);
                    break;
                case PREPARE_WALLET_FOR_OKV_MIGRATION:
                    // Deleting the whole temporary wallet directory also removes the credentials
                    // and the cwallet.sso added by the two later temporary-wallet steps. That is
                    // why those steps need no undo of their own.
                    jobStatus = deleteTempWalletDirectory(dbConfigToolSettings);
                    break;
                case CREATE_CDB_JSON:
                {
                    // Reuses the cleanup from the reverse-migration job to remove the CDB JSON
                    // file this step created.
                    jobStatus = PostReverseMigrateKeystoreJob.removeCDBJson(dbConfigToolSettings);
                }
                break;
                case ADD_OKV_CREDENTIALS:
                case ADD_HSM_CREDENTIALS:
                {
                    // Both credential steps are undone the same way, because the helper removes
                    // whichever client secret matches the keystore config type in DBSettings.
                    jobStatus = deleteClientSecretFromTDEWallet(dbConfigToolSettings);
                }
                break;
                case COPY_WALLET_FILES_TO_OKV_HOME:
                    jobStatus = deleteWalletFilesFromOKVHome(dbConfigToolSettings);
                    break;
                case USE_NEW_WALLET_LOCATION:
                    // true restores the old wallet root or sqlnet location saved in
                    // OKVConfigSettings during the forward run, then restarts the database.
                    jobStatus = useNewWalletLocation(dbConfigToolSettings, true);
                    break;
                case STOP_DATABASE:
                    // Undoing a stop means starting the database again through the post-migration
                    // job's start routine.
                    jobStatus = PostMigrateKeystoreJob.startDatabase(dbConfigToolSettings);
                    break;
                case BACKUP_WALLET:
                    // Puts the timestamped copies made by backupExistingWalletFiles back in place,
                    // or rebuilds cwallet.sso if its backup is missing.
                    jobStatus = useBackupWalletFiles(dbConfigToolSettings);
                    break;
                case STARTUP_LOCAL_DATABASE_INSTANCE:
                    jobStatus = PostMigrateKeystoreJob.stopLocalDBInstance(dbConfigToolSettings);
                    break;
                case UPDATE_LOCALNODE_SQLNET:
                    // true chooses the keystore type the sqlnet entry had before the operation,
                    // instead of the current one.
                    jobStatus = updateLocalNodeSqlnet(dbConfigToolSettings, true);
                    break;
                case UPDATE_TDE_CONFIGURATION:
                    jobStatus = updateTDEConfiguration(dbConfigToolSettings, true);
                    break;
                default:
            }
        } else {
            logger.severe(jobName + " doesn't exist");
            jobStatus = Status.FAILED;
        }

        setStatus(jobStatus);

        return true;
    }

    /**
     * This method sets up the wallet type based on the operation and tdekeystore configuration type
     *
     * @param dbConfigToolSettings
     * @return status
     */
    private Status setupWalletType(DBConfigToolSettings dbConfigToolSettings) {
        // Decides whether the rest of the run treats the TDE wallet as autologin and stores that
        // flag in TDEConfigSettings. backupExistingWalletFiles, startLocalDBInstance,
        // addHSMOrOKVCredentials and useBackupWalletFiles read it. Those steps dereference
        // TDEConfigSettings, so this step has to run before them.
        logger.log(Level.INFO, "Method begin: setupWalletType");
        Status status = Status.SUCCEEDED;
        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
            return status;
        }
        TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings != null) {
            boolean useAutologinWallet = true;
            // A missing config type and OKV both force autologin. For other types, autologin needs
            // a 12.2 or later home and no doNotUseAutologinWallet argument on the command line or
            // in the response file. It also needs either a 20 or later home or both listed
            // inventory fixes present. For example, a 19 home with only one of the two fixes
            // installed, or any home run with doNotUseAutologinWallet, ends with
            // useAutologinWallet false.
            if (dbSettings.getTdeKeystoreConfigType() == null
                    || dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV) {
                useAutologinWallet = true;
            } else {
                DBCAHome oracleHome = DBCAHome.getInstance();
                if (oracleHome.isVersion122OrHigher() &&
                        !AssistantApplicationHelper.isArgPassedFromCmdOrRsp("doNotUseAutologinWallet")) {
                    if (oracleHome.isVersion20OrHigher() ||
                            (InventoryUtil.isBugFixed(oracleHome.getHome(), "30128047") &&
                                    InventoryUtil.isBugFixed(oracleHome.getHome(), "29667994"))) {
                        useAutologinWallet = true;
                    } else {
                        useAutologinWallet = false;
                    }
                } else {
                    useAutologinWallet = false;
                }
            }
            // The decision is computed before the bean is checked. Without a TDEConfigSettings
            // there is nowhere to store it, so the step fails rather than let later steps read an
            // unset flag.
            if (tdeConfigSettings != null) {
                logger.log(Level.INFO, "Use autologin wallet : " + useAutologinWallet);
                tdeConfigSettings.setUseAutologinWallet(useAutologinWallet);
            } else {
                logger.log(Level.SEVERE, "Setup bean tdeConfigSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * This method stop the local database instance except in case of standby reverse migrate keystore operation
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    public static Status stopDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Public and static because addHSMOrOKVCredentials calls it directly to bounce a mounted
        // standby. The actual stop is delegated to PostMigrateKeystoreJob.stopDB.
        logger.log(Level.INFO, "Method begin: stopDatabase");
        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or configToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();

        if (dbSettings == null || tdeConfigSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or tdeConfigSettings is null");
            status = Status.FAILED;
            return status;
        }

        // A standby that is being reverse-migrated stays up. startLocalDBInstance and openWallet
        // skip the same case, so the stop, start and open steps agree and none of them acts on
        // such a standby.
        if (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE
                && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
            logger.log(Level.INFO, "Do not stop database in case of standby reverse migrate keystore");
            status = Status.IGNORED;
            return status;
        }

        status = PostMigrateKeystoreJob.stopDB(dbConfigToolSettings);

        return status;
    }

    /**
     * This method backups the existing wallet files in before starting the database
     *
     * @param dbConfigToolSettings
     * @return status
     */
    private Status backupExistingWalletFiles(DBConfigToolSettings dbConfigToolSettings) {
        // Saves the wallet files beside themselves with a _<session timestamp> suffix. Example:
        // with timestamp T, ewallet.p12 is copied to ewallet.p12_T. useBackupWalletFiles rebuilds
        // the same names from the same session timestamp. A restore therefore finds the backup
        // only within the session that made it.
        logger.log(Level.INFO, "Method begin: backupExistingWalletFiles");
        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();

        if (dbSettings != null) {
            String walletLocation = dbSettings.getTdeWalletLocation();
            if (walletLocation != null && !walletLocation.isEmpty()) {
                // The suffix comes from the running assistant's session, so every backup written
                // in one run shares the same suffix.
                String sessionTimeStamp = ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
                OsUtils util = OsUtilsBase.getOsUtils();

                // Backup ewallet.p12
                util.copyFile(walletLocation + File.separator + "ewallet.p12",
                    walletLocation + File.separator + "ewallet.p12" + "_" + sessionTimeStamp);

                // tdeConfigSettings is dereferenced without a null check, so WALLET_TYPE_SETUP
                // must already have run and set the flag. For a password wallet, cwallet.sso is
                // moved rather than copied, so it is gone from the live location during the
                // migration. The password path in startLocalDBInstance then opens the keystore
                // explicitly with the password.
                if (tdeConfigSettings.isUseAutologinWallet()) {
                    // For autologin wallet, backup the wallet files.
                    util.copyFile(walletLocation + File.separator + "cwallet.sso",
                        walletLocation + File.separator + "cwallet.sso" + "_" + sessionTimeStamp);
                } else {
                    // For password wallet, rename the cwallet.sso as cwallet.sso_<session_timestamp>
                    util.moveAFile(walletLocation + File.separator + "cwallet.sso",
                            walletLocation + File.separator + "cwallet.sso" + "_" + sessionTimeStamp);
                }
            } else {
                logger.log(Level.SEVERE, "Could not get the TDE wallet location");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    /**
     * This method starts the local database instance
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    public static Status startLocalDBInstance(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Public and static because addHSMOrOKVCredentials reuses it to restart a standby. Startup
        // mode follows the autologin flag: autologin starts the instance fully; a password wallet
        // starts in MOUNT, opens the keystore, then opens the database. PDBs are opened afterwards
        // in both cases.
        logger.log(Level.INFO, "Method begin: startLocalDBInstance");
        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();

        if (dbSettings == null || tdeConfigSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or tdeConfigSettings is null");
            status = Status.FAILED;
            return status;
        }

        // A missing config type counts as single instance. Any type other than SI, not only RAC
        // proper, is treated as clustered when PDBs are opened.
        boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;

        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();

        // With no source database name the step does nothing and returns SUCCEEDED.
        if (sourceDB != null && !sourceDB.isEmpty()) {
            //    Get the DBInfo for the source database
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            // The DBInfo connection is already built, but a standby under reverse migration is
            // left untouched, matching stopDatabase.
            if (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE
                    && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
                logger.log(Level.INFO, "Do not start local database instance in case of standby reverse migrate keystore");
                status = Status.IGNORED;
                return status;
            }

            if (tdeConfigSettings.isUseAutologinWallet()) {
                logger.log(Level.INFO, "Using autologin wallet. Starting the database on local node");
                // Full startup. A failure to come up throws instead of returning FAILED, so the
                // job ends with an exception naming the source database.
                boolean started = startDatabase(dbInfo);
                if (!started) {
                    logger.log(Level.SEVERE, "Database start failed on the local node");
                    throw new AssistantException(DBCAErrorCode.FAILED_TO_START_LOCAL_DB_INSTANCE_ERR, new Object[]{sourceDB});
                } else {
                    logger.log(Level.INFO, "Database started on local node");
                }
            } else {
                logger.log(Level.INFO, "Using password wallet. Starting the local database instance in mount mode");
                // Password wallet: only mount here, because the database is opened after the
                // keystore.
                boolean started = startDatabase(dbInfo, "MOUNT");
                if (!started) {
                    logger.log(Level.SEVERE, "Failed to start the local database instance in mount mode");
                    throw new AssistantException(DBCAErrorCode.FAILED_TO_START_LOCAL_DB_INSTANCE_IN_MOUNT_ERR,
                            new Object[]{sourceDB});
                } else {
                    logger.log(Level.INFO, "Local database insatnce started in mount mode");
                }
            }

            // Open the wallet if it is closed
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            // Chooses the wallet password or the HSM password according to the keystore config
            // type. The config type is converted by name into the StepContext enum the helper
            // expects.
            String tdeKeystorePassword =
                    TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(
                            dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                            dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
                            StepContext.TDEKeystoreConfigType.getEnumMember(
                                    dbSettings.getTdeKeystoreConfigType().toString()));

            try {
                // The keystore is opened only if the query reports it closed, so an autologin
                // wallet that is already open is left as is. A failure here returns FAILED instead
                // of throwing.
                if (tdeHelper.isTDEWalletClosed(dbInfo.getSQLStepInterface())) {
                    logger.log(Level.INFO, "OPEN TDE Wallet");
                    tdeHelper.openTDEWallet(dbInfo.getSQLStepInterface(), tdeKeystorePassword, dbSettings.isCDB(), false);
                }
            } catch (SQLFatalErrorException | InterruptedException e) {
                logger.log(Level.SEVERE, "Failed to open the wallet after starting the instance in mount mode. " + e.getMessage(), e);
                status = Status.FAILED;
                return status;
            }

            // On the password path the database is still mounted. With the keystore open it can
            // now be opened; the autologin path skipped mount mode and needs no open.
            if (!tdeConfigSettings.isUseAutologinWallet()) {
                logger.log(Level.INFO, "Opening the database after opening the wallet");
                try {
                    dbInfo.executeSql("alter database open");
                } catch (AssistantException e) {
                    logger.log(Level.SEVERE, "Failed to open the local database instance. " + e.getMessage(), e);
                    status = Status.FAILED;
                    return status;
                }
            }

            // Wait before opening all the PDBs so that the RAC instances stay in sync
            try {
                // Pauses 30 seconds before opening the PDBs. An interrupt cuts the wait short and
                // is only logged; the step carries on.
                Thread.sleep(30000L);
            } catch (InterruptedException e) {
                logger.log(Level.WARNING, "InterruptedException during one minute sleep");
            }
            PDBInfoHelper.getInstance().openAllPDBs(dbInfo, isRAC);

            // The open-status check runs only off standby. It waits up to the PDB open timeout
            // from PDBConfigSettings, so that bean must be present for a non-standby database.
            boolean isStandby = (dbSettings.getDatabaseRole() != null && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY);
            if (!isStandby) {
                PDBInfoHelper.checkPDBOpenStatus(dbSettings, pdbConfigSettings.getOpenPDBWaitTimeoutInSec());
            }
        }

        return status;
    }

    /**
     * This method opens the TDE wallet on local instance
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status openWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Opens the keystore in CDB$ROOT and then in each listed PDB, and on a primary opens the
        // PDBs that are not already read-write. Any keystore-open failure throws
        // OPEN_TDE_WALLET_FAILED_ERR and stops the remaining PDBs.
        logger.log(Level.INFO, "Method begin: openWallet");
        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();

        if (dbSettings == null || tdeConfigSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or tdeConfigSettings is null");
            status = Status.FAILED;
            return status;
        }

        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();

        if (sourceDB != null && !sourceDB.isEmpty()) {
            //    Get the DBInfo for the source database
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            // Same standby reverse-migration exclusion as stopDatabase and startLocalDBInstance.
            // The connection is built but no SQL is run.
            if (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE
                    && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
                logger.log(Level.INFO, "Do not run open wallet job in case of standby reverse migrate keystore");
                status = Status.IGNORED;
                return status;
            }

            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            String tdeKeystorePassword =
                    TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(
                            dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                            dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
                            StepContext.TDEKeystoreConfigType.getEnumMember(
                                    dbSettings.getTdeKeystoreConfigType().toString()));
            try {
                if (tdeHelper.isTDEWalletClosed(dbInfo.getSQLStepInterface())) {
                    logger.log(Level.INFO, "OPEN TDE Wallet");
                    tdeHelper.openTDEWallet(dbInfo.getSQLStepInterface(), tdeKeystorePassword, dbSettings.isCDB(), false);
                }
            } catch (SQLFatalErrorException | InterruptedException e) {
                logger.log(Level.SEVERE, "Exception occurred while opening the wallet in CDB$ROOT: " + e.getMessage(), e);
                throw new AssistantException(e, DBCAErrorCode.OPEN_TDE_WALLET_FAILED_ERR, new Object[]{});
            }

            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            // The PDB loop runs only for a CDB with at least one PDBSettings entry. A non-CDB, or
            // an empty or null list, stops after the root.
            if (dbSettings.isCDB() && pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                for (PDBSettings pdbSettings : pdbSettingsList) {
                    // PDB$SEED is skipped, case-insensitively. Null entries in the list are
                    // skipped too.
                    if (pdbSettings != null && !pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                        logger.log(Level.INFO, "OPEN TDE Wallet in PDB: " + pdbSettings.getPdbName());
                        // An isolated-mode PDB has its own keystore, so it is opened with the PDB
                        // TDE password. A united-mode PDB reuses the root keystore password.
                        boolean isIsolatedPDB = (pdbSettings.getTdeWalletMode() == TDEWalletMode.ISOLATED);
                        String pdbKeystorePassword = tdeKeystorePassword;
                        if (isIsolatedPDB) {
                            pdbKeystorePassword = dbSettings.getPassword(PasswordType.PDB_TDE_PASSWORD);
                        }
                        try {
                            // The keystore is opened only where it is reported closed, and the PDB
                            // open below is tried only in that case too. A PDB whose keystore was
                            // already open is never opened by this step.
                            if (tdeHelper.isTDEWalletClosedInPDB(dbInfo.getSQLStepInterface(), pdbSettings.getPdbName(), true)) {
                                tdeHelper.openTdeWalletInPDB(dbInfo.getSQLStepInterface(), pdbKeystorePassword,
                                        pdbSettings.getPdbName(), isIsolatedPDB, true);
                                if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) { // open the PDB only on primary
                                    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbSettings.getPdbName(), dbInfo);
                                    // The PDB is opened only when it is not read-write, has a
                                    // non-empty status, and that status is not REFRESHING.
                                    // Example: a PDB reported MOUNTED is opened; one reported
                                    // REFRESHING is left alone.
                                    if (!PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbSettings.getPdbName()) &&
                                            (pdbInfo.getStatus() != null && !pdbInfo.getStatus().isEmpty()) &&
                                            !pdbInfo.getStatus().equalsIgnoreCase("REFRESHING")) {
                                        // The class-level IGNORABLE_ERRORS are registered on the
                                        // DBInfo just around this one ALTER. They are removed
                                        // afterwards so that later SQL on the same connection
                                        // still fails on those errors.
                                        Vector<String> ignoreErrors = new Vector<>();
                                        for (int i = 0; i < IGNORABLE_ERRORS.length; i++) {
                                            ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
                                        }
                                        dbInfo.addIgnorableErrors(ignoreErrors);
                                        // The PDB name is double-quoted, so the statement uses the
                                        // name exactly as stored in PDBSettings, case included.
                                        dbInfo.executeSql(MessageFormat.format("ALTER PLUGGABLE DATABASE \"{0}\" OPEN",
                                                pdbSettings.getPdbName()));
                                        dbInfo.removeIgnorableErrors(ignoreErrors);
                                    }
                                }
                            }
                        } catch (SQLFatalErrorException | InterruptedException e) {
                            logger.log(Level.SEVERE, "Exception occurred while opening the wallet in PDB " +
                                    pdbSettings.getPdbName() + "\n" + e.getMessage(), e);
                            throw new AssistantException(e, DBCAErrorCode.OPEN_TDE_WALLET_FAILED_ERR, new Object[]{});
                        }
                    }
                }
            }
        }

        return status;
    }

    /**
     * This method add the HSM or OKV credentials to the TDE wallet
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status addHSMOrOKVCredentials(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Writes the OKV or HSM client secret into the live TDE wallet through SQL, authenticating
        // with the TDE wallet password. It is used by both ADD_OKV_CREDENTIALS and
        // ADD_HSM_CREDENTIALS.
        logger.log(Level.INFO, "Method begin: addHSMOrOKVCredentials");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
            return status;
        }

        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        String tdepassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

        // With no source database name, nothing is written and the step returns SUCCEEDED.
        if (sourceDB != null && !sourceDB.isEmpty()) {
            //    Get the DBInfo for the source database
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            // if the database role is standby and the database is only mounted, stop and start the
            // local database instance
            if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY && dbInfo.isDatabaseMounted()) {
                stopDatabase(dbConfigToolSettings);
                startLocalDBInstance(dbConfigToolSettings);
            }

            try {
                TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
                TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
                // Defaults to autologin when no TDEConfigSettings exists. The flag is passed to
                // the HSM secret helper only.
                boolean isUseAutologinWallet = true;
                if (tdeConfigSettings != null) {
                    isUseAutologinWallet = tdeConfigSettings.isUseAutologinWallet();
                }
                if (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV) {
                    // Add/Update OKV client secret to the TDE wallet
                    tdeHelper.addOrUpdateOKVClientSecretIntoWallet(dbInfo.getSQLStepInterface(), tdepassword, true);

                    // Add/Update HSM client secret to the TDE wallet as well on versions up to 18
                    if (Version.parseVersion(DBCAHome.getInstance().getVersion()).compareTo(OracleHome.VERSION_18_0, 1) <= 0) {
                        tdeHelper.addOrUpdateHSMClientSecretIntoWallet(dbInfo.getSQLStepInterface(), tdepassword,
                                dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD), true, isUseAutologinWallet);
                    }
                } else {
                    // Add/Update HSM client secret to the TDE wallet
                    tdeHelper.addOrUpdateHSMClientSecretIntoWallet(dbInfo.getSQLStepInterface(), tdepassword,
                            dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD), false, isUseAutologinWallet);
                }
            } catch (SQLFatalErrorException | InterruptedException e) {
                if (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV) {
                    logger.log(Level.SEVERE, "Exception occurred while adding/updating the OKV credentials in the " +
                            "TDE wallet. " + e.getMessage(), e);
                    throw new AssistantException(e, DBCAErrorCode.ADD_OKV_CREDENTIALS_FAILED_ERR,
                            new Object[]{dbSettings.getTdeWalletLocation()});
                } else {
                    logger.log(Level.SEVERE, "Exception occurred while adding/updating the HSM credentials in the " +
                            "TDE wallet. " + e.getMessage(), e);
                    throw new AssistantException(e, DBCAErrorCode.ADD_HSM_CREDENTIALS_FAILED_ERR,
                            new Object[]{dbSettings.getTdeWalletLocation()});
                }
            }
        }

        return status;
    }

    /**
     * This method copies the TDE wallet files to OKV home location
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status copyWalletFilesToOKVHome(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // OKV only. Copies ewallet.p12, and cwallet.sso when it exists, from the current wallet
        // location into the wallet directory derived from the OKV home. uploadFilesToOKVWallet
        // later reads them from there. It is IGNORED when the existing location is to be kept or
        // the type is not OKV.
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        OKVConfigSettings okvConfigSettings = dbConfigToolSettings.getDbConfigSettings().getOKVConfigSettings();

        if (dbSettings == null || okvConfigSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or okvConfigSettings null");
            status = Status.FAILED;
            return status;
        }

        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        if (tdeKeystoreConfigType != null && tdeKeystoreConfigType == TDEKeystoreConfigType.OKV) {
            if (okvConfigSettings.isRetainWalletLocation()) {
                logger.log(Level.INFO, "Retain wallet location is passed. Do not copy current wallet files to OKV home location");
                status = Status.IGNORED;
            } else {
                String existingWalletLocaton = dbSettings.getTdeWalletLocation();
                String newWalletLocation = TDEOKVHelper.getTDEWalletLocationFromOKVHOmeLocation(okvConfigSettings.getOKVHomeLocation());
                boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
                // Clustered databases get the copy on every node in the RAC node list, each node
                // through the cluster OS utilities. A single instance uses local file operations.
                if (isRAC) {
                    List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
                    OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                    OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) osUtlsOPS;
                    for (String node : nodes) {
                        // Create the directory on the node
                        if (!osUtlsOPS.dirExists(node, newWalletLocation)) {
                            try {
                                osUtlsOPS.createDirectory(node, newWalletLocation);
                            } catch (ClusterException e) {
                                throw new AssistantException(e,
                                        AssistantErrorCode.ASSISTANT_COMMON_DIRECTORY_CREATION_ERR,
                                        new Object[]{newWalletLocation});
                            }
                        }

                        osUtlsOPS.copyAFile(node, existingWalletLocaton + File.separator + "ewallet.p12",
                                newWalletLocation + File.separator + "ewallet.p12");

                        String autologinWalletFile = existingWalletLocaton + File.separator + "cwallet.sso";
                        boolean isautologinWalletExists;
                        try {
                            // If the existence check itself fails, the file is treated as absent
                            // and only logged. That node then gets ewallet.p12 without
                            // cwallet.sso.
                            isautologinWalletExists = osUtilsBaseOPS.fileExistsOnNode(node, autologinWalletFile);
                        } catch (ClusterException e) {
                            logger.log(Level.WARNING, "Unable to check the existence of the file " + autologinWalletFile, e);
                            isautologinWalletExists = false;
                        }
                        if (isautologinWalletExists) {
                            osUtlsOPS.copyAFile(node, autologinWalletFile, newWalletLocation + File.separator + "cwallet.sso");
                        }
                    }
                } else {
                    OsUtils osUtls = OsUtilsBase.getOsUtils();

                    // Create the directory if it does not exist
                    if (!OsUtilsBase.isDirPresent(newWalletLocation)) {
                        // File.mkdir creates only the last path element, so the parent OKV home
                        // directory must already exist, or the step throws.
                        boolean isDirectoryCreated = new File(newWalletLocation).mkdir();
                        if (!isDirectoryCreated) {
                            throw new AssistantException(AssistantErrorCode.ASSISTANT_COMMON_DIRECTORY_CREATION_ERR,
                                    new Object[]{newWalletLocation});
                        }
                    }
                    osUtls.copyFile(existingWalletLocaton + File.separator + "ewallet.p12",
                            newWalletLocation + File.separator + "ewallet.p12");
                    String autologinWalletFile = existingWalletLocaton + File.separator + "cwallet.sso";
                    // cwallet.sso is optional. It may be missing, for example for a password
                    // wallet whose autologin file was moved aside by the backup step.
                    if (OsUtilsBase.isFilePresent(autologinWalletFile)) {
                        osUtls.copyFile(autologinWalletFile, newWalletLocation + File.separator + "cwallet.sso");
                    }
                }
            }
        } else {
            status = Status.IGNORED;
        }

        return status;
    }

    /**
     * This method deletes the TDE wallet files from the OKV home location in case of rolling back the
     * job copy_wallet_files_to_okv_home
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status deleteWalletFilesFromOKVHome(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Undo of copyWalletFilesToOKVHome. It deletes ewallet.p12 and cwallet.sso from the
        // OKV-derived wallet directory on each node, or locally, but leaves the directory in
        // place. Non-OKV types report IGNORED.
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        OKVConfigSettings okvConfigSettings = dbConfigToolSettings.getDbConfigSettings().getOKVConfigSettings();

        if (dbSettings == null || okvConfigSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or okvConfigSettings null");
            status = Status.FAILED;
            return status;
        }

        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        if (tdeKeystoreConfigType != null && tdeKeystoreConfigType == TDEKeystoreConfigType.OKV) {
            String walletLocation = TDEOKVHelper.getTDEWalletLocationFromOKVHOmeLocation(okvConfigSettings.getOKVHomeLocation());

            String autologinWalletFile = walletLocation + File.separator + "cwallet.sso";
            String walletFile = walletLocation + File.separator + "ewallet.p12";

            boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
            if (isRAC) {
                List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
                OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) osUtlsOPS;
                for (String node : nodes) {
                    // Nodes where the directory is missing are skipped entirely. A failed
                    // existence check counts as file absent, so that file is left in place instead
                    // of failing the rollback.
                    if (osUtlsOPS.dirExists(node, walletLocation)) {
                        boolean isWalletFileExists;
                        try {
                            isWalletFileExists = osUtilsBaseOPS.fileExistsOnNode(node, walletFile);
                        } catch (ClusterException e) {
                            logger.log(Level.WARNING, "Unable to check the existence of the file " + walletFile, e);
                            isWalletFileExists = false;
                        }
                        if (isWalletFileExists) {
                            osUtlsOPS.deleteFile(node, walletFile);
                        }

                        boolean isautologinWalletExists;
                        try {
                            isautologinWalletExists = osUtilsBaseOPS.fileExistsOnNode(node, autologinWalletFile);
                        } catch (ClusterException e) {
                            logger.log(Level.WARNING, "Unable to check the existence of the file " + autologinWalletFile, e);
                            isautologinWalletExists = false;
                        }
                        if (isautologinWalletExists) {
                            osUtlsOPS.deleteFile(node, autologinWalletFile);
                        }
                    }
                }
            } else {
                OsUtils osUtls = OsUtilsBase.getOsUtils();

                // Single-instance rollback: each file is deleted only if present, so running the
                // undo twice does no harm.
                if (OsUtilsBase.isDirPresent(walletLocation)) {
                    if (OsUtilsBase.isFilePresent(walletFile)) {
                        osUtls.deleteFile(walletFile);
                    }
                    if (OsUtilsBase.isFilePresent(autologinWalletFile)) {
                        osUtls.deleteFile(autologinWalletFile);
                    }
                }
            }
        } else {
            status = Status.IGNORED;
        }

        return status;
    }

    /**
     * This method uploads the local wallet files to the OKV wallet
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status uploadFilesToOKVWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Uploads the wallet files to the OKV server wallet named in OKVConfigSettings, using the
        // OKV home's tooling. It is skipped for non-OKV types and for standbys. A false result
        // from the helper throws UPLOAD_TO_OKV_WALLET_FAILURE_ERR.
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        OKVConfigSettings okvConfigSettings = dbConfigToolSettings.getDbConfigSettings().getOKVConfigSettings();

        if (dbSettings == null || okvConfigSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or okvConfigSettings null");
            status = Status.FAILED;
            return status;
        }

        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        if (tdeKeystoreConfigType == null ||
                tdeKeystoreConfigType != TDEKeystoreConfigType.OKV
                || dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
            status = Status.IGNORED;
            return status;
        }


        String walletLocation = null;

        // The upload source must match where the files are: the original location when it is
        // retained, otherwise the directory filled by copyWalletFilesToOKVHome. That step
        // therefore has to run first.
        if (okvConfigSettings.isRetainWalletLocation()) {
            walletLocation = dbSettings.getTdeWalletLocation();
        } else {
            walletLocation = TDEOKVHelper.getTDEWalletLocationFromOKVHOmeLocation(okvConfigSettings.getOKVHomeLocation());
        }

        // The TDE wallet password is given for both password parameters of the helper.
        if (!TDEOKVHelper.getInstance().uploadToOKVWallet(okvConfigSettings.getOKVHomeLocation(),
                dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                okvConfigSettings.getOKVWalletName(),
                walletLocation)) {
            logger.log(Level.SEVERE, "Failed to upload the local wallet files to OKV server wallet");
            throw new AssistantException(DBCAErrorCode.UPLOAD_TO_OKV_WALLET_FAILURE_ERR, new Object[0]);
        }

        logger.log(Level.INFO, "Successfully uploaded the local wallet files to OKV server wallet");

        return status;
    }

    /**
     * This method updates the wallet_root to new OKV home based on retain wallet location option.
     * If retain wallet location is passed, it creates the okv symlink under wallet_root instead.
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status useNewWalletLocation(DBConfigToolSettings dbConfigToolSettings, boolean revert) throws AssistantException {
        // Points the database at the OKV-based wallet (revert false) or back at the previous one
        // (revert true). Retain mode only links wallet_root/okv to the OKV home. Otherwise it
        // rewrites WALLET_ROOT in the spfile when wallet_root is set, or
        // ENCRYPTION_WALLET_LOCATION in sqlnet.ora when it is not. The previous value goes into
        // OKVConfigSettings.oldWalletLocation, which the revert reads back.
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        OKVConfigSettings okvConfigSettings = dbConfigToolSettings.getDbConfigSettings().getOKVConfigSettings();

        if (dbSettings == null || okvConfigSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or okvConfigSettings null");
            status = Status.FAILED;
            return status;
        }

        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        if (tdeKeystoreConfigType == null ||
                tdeKeystoreConfigType != TDEKeystoreConfigType.OKV) {
            status = Status.IGNORED;
            return status;
        }

        String walletRoot = dbSettings.getTdeWalletRoot();
        // With the location retained, no parameter or sqlnet change is made. A symlink named "okv"
        // under wallet_root points at the OKV home; without wallet_root there is nothing to link,
        // so the step reports IGNORED.
        if (okvConfigSettings.isRetainWalletLocation()) {
            logger.log(Level.INFO, "Retain wallet location is passed. Use the same wallet location");
            if (walletRoot != null && !walletRoot.isEmpty()) {
                logger.log(Level.INFO, "wallet_root parameter is set. Creating the symlink for okv_home/okv under wallet_root location");

                OsUtils osUtls = OsUtilsBase.getOsUtils();
                // Link wallet_root/okv to the OKV home location
                osUtls.createSymLink(walletRoot + File.separator + "OKV".toLowerCase(),
                        okvConfigSettings.getOKVHomeLocation());
            } else {
                logger.log(Level.INFO, "wallet_root parameter is not set. No need to create the symlink");
                status = Status.IGNORED;
            }
        } else {
            String newWalletRoot = null;
            String newWalletLocation = null;
            if (revert) {
                // If the forward run never recorded an old location there is nothing to undo, and
                // the revert returns SUCCEEDED with no restart.
                if (okvConfigSettings.getOldWalletLocation() == null || okvConfigSettings.getOldWalletLocation().isEmpty()) {
                    logger.log(Level.INFO, "No need to revert the tde wallet location update");
                    return status;
                }
                // The saved old location is used as both the root and the sqlnet location. In the
                // wallet_root case the forward run stored the old root there.
                newWalletRoot = okvConfigSettings.getOldWalletLocation();
                newWalletLocation = okvConfigSettings.getOldWalletLocation();
            } else {
                newWalletRoot = okvConfigSettings.getOKVHomeLocation();
                newWalletLocation = TDEOKVHelper.getTDEWalletLocationFromOKVHOmeLocation(okvConfigSettings.getOKVHomeLocation());
            }
            DBCAHome oracleHome = DBCAHome.getInstance();
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
                    dbSettings.getSourceDB(),
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            if (walletRoot != null && !walletRoot.isEmpty()) {
                logger.log(Level.INFO, "Updating the wallet root init parameter to " + newWalletRoot);
                // scope=spfile with sid='*' writes the new root for all instances, but it takes
                // effect only after a restart. That is why the revert path restarts the database,
                // and why the in-memory settings are updated at once below.
                dbInfo.executeSql(String.format("alter system set WALLET_ROOT='%s' scope=spfile sid='*'", newWalletRoot));
                // The in-memory wallet root and location follow the new root on revert as well.
                // Later steps such as updateLocalNodeSqlnet and createTDESEPSWallet read them.
                dbSettings.setTdeWalletRoot(newWalletRoot);
                dbSettings.setTdeWalletLocation(TDEOKVHelper.getTDEWalletLocationFromOKVHOmeLocation(newWalletRoot));
                // Worked example: wallet_root /u01/wr and OKV home /u01/okv. Forward writes
                // /u01/okv to the spfile, sets DBSettings root /u01/okv, and saves /u01/wr as old.
                // Revert then reads a non-empty root /u01/okv, writes /u01/wr back, and saves
                // /u01/okv as old.
                okvConfigSettings.setOldWalletLocation(walletRoot);
            } else {
                boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
                // Without wallet_root, the location lives in sqlnet.ora. On a cluster it is
                // rewritten on every node in the RAC node list, with sharing of the home detected
                // through ClusterUtils.
                if (isRAC) {
                    try {
                        List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
                        NetworkUtilsOPS netUtilsOPS = new NetworkUtilsOPS(nodes.toArray(new String[nodes.size()]), oracleHome.toString(),
                                ClusterUtils.isShared(oracleHome.toString(), nodes.toArray(new String[nodes.size()])));

                        // The entry must already exist. Its absence is an error here, unlike in
                        // updateLocalNodeSqlnet, which just ignores that case.
                        if (!netUtilsOPS.isTDEWalletLocationExistsInSqlNet()) {
                            logger.log(Level.INFO, "ENCRYPTION_WALLET_LOCATION entry is not present in sqlnet.ora file.");
                            throw new AssistantException(DBCAErrorCode.TDE_WALLET_LOCATION_NOT_EXISTS_IN_SQLNET_ERR, new Object[0]);
                        } else {
                            logger.log(Level.INFO, "ENCRYPTION_WALLET_LOCATION entry is present in sqlnet.ora file. Updating the sqlnet on all the nodes");
                            // The rewritten entry always uses the FILE keystore type with the new
                            // directory.
                            boolean entryCreated = netUtilsOPS.addTdeWalletLocation(StepContext.TDEKeystoreConfigType.FILE, newWalletLocation);
                            if (!entryCreated) {
                                logger.log(Level.SEVERE, "Sqlnet entry update failed for ENCRYPTION_WALLET_LOCATION");
                                throw new AssistantException(DBCAErrorCode.SQLNET_TDE_UPDATE_FAILED_ERR, new Object[0]);
                            } else {
                                logger.log(Level.INFO, "Sqlnet entry updated for ENCRYPTION_WALLET_LOCATION on all the nodes");
                            }
                        }
                    } catch (ClusterUtilException | NetAPIException e) {
                        logger.log(Level.SEVERE, "Exception while updating the ENCRYPTION_WALLET_LOCATION entry in sqlnet.ora  " + e.getMessage(), e);
                        throw new AssistantException(e, DBCAErrorCode.SQLNET_TDE_UPDATE_FAILED_ERR, new Object[0]);
                    }
                } else {
                    try {
                        // Add to sqlnet
                        NetworkUtils netUtils = new NetworkUtils(oracleHome.getHome());

                        if (!netUtils.isTDEWalletLocationExistsInSqlNet()) {
                            logger.log(Level.SEVERE, "ENCRYPTION_WALLET_LOCATION entry is not present in sqlnet.ora file.");
                            throw new AssistantException(DBCAErrorCode.TDE_WALLET_LOCATION_NOT_EXISTS_IN_SQLNET_ERR, new Object[0]);
                        }
                        logger.log(Level.INFO, "ENCRYPTION_WALLET_LOCATION entry is present in sqlnet.ora file. Updating the value for ENCRYPTION_WALLET_LOCATION");

                        boolean entryCreated = netUtils.addTDEWalletLocation(StepContext.TDEKeystoreConfigType.FILE, newWalletLocation);

                        if (!entryCreated) {
                            logger.log(Level.SEVERE, "Sqlnet entry update failed for ENCRYPTION_WALLET_LOCATION");
                            throw new AssistantException(DBCAErrorCode.SQLNET_TDE_UPDATE_FAILED_ERR, new Object[0]);
                        }
                        logger.log(Level.INFO, "Sqlnet entry updated for ENCRYPTION_WALLET_LOCATION");
                    } catch (NetAPIException e) {
                        logger.log(Level.SEVERE, "Exception while updating the ENCRYPTION_WALLET_LOCATION entry in sqlnet.ora  " + e.getMessage(), e);
                        throw new AssistantException(e, DBCAErrorCode.SQLNET_TDE_UPDATE_FAILED_ERR, new Object[0]);
                    }
                }

                // The old location is saved before DBSettings is overwritten, so the revert can
                // restore the exact earlier value.
                okvConfigSettings.setOldWalletLocation(dbSettings.getTdeWalletLocation());
                dbSettings.setTdeWalletLocation(newWalletLocation);

            }

            // Only the revert restarts the database, so the restored spfile or sqlnet setting
            // takes effect. The start runs only if the stop succeeded; otherwise the stop status
            // is returned.
            if (revert) {
                status = PostMigrateKeystoreJob.stopDB(dbConfigToolSettings);
                if (status == Status.SUCCEEDED) {
                    status = PostMigrateKeystoreJob.startDatabase(dbConfigToolSettings);
                }
            }
        }

        return status;
    }

    /**
     * This method sets the ORACLE_BASE and ORACLE_UNQNAME environment variables in the database resource
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status updateDatabaseResource(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // OKV only. Makes sure the clusterware database resource carries ORACLE_BASE and
        // ORACLE_UNQNAME in its environment. Values already set on the resource are never
        // overwritten.
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
            return status;
        }

        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
        if (tdeKeystoreConfigType == null ||
                tdeKeystoreConfigType != TDEKeystoreConfigType.OKV) {
            logger.log(Level.INFO, "TDE keystore config type is not OKV. Ignoring the job");
            status = Status.IGNORED;
            return status;
        }

        DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(),
                dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
        // A single instance is handled only when its DBInfo is HA-managed, meaning registered with
        // the clusterware stack; otherwise the step reports IGNORED. Clustered databases always
        // proceed.
        if (!isRAC && (dbInfo == null
                || !(dbInfo instanceof HAManagedDBInfo))) {
            logger.log(Level.INFO, "Database not registered with ha/crs. Ignoring the job");
            status = Status.IGNORED;
        } else {
            try {
                HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                // The current environment is read first and modified, so unrelated variables on
                // the resource survive the setEnv call. A null environment is treated as empty.
                Map map = haDatabaseUtils.getEnv();
                if (map == null) {
                    map = new HashMap<>();
                }

                String oracleBase = DBCAHome.getInstance().getOracleBase();
                // Each variable is added only when it has a non-empty value here and the resource
                // does not already define it. Example: ORACLE_BASE already set on the resource
                // stays unchanged even if the home reports a different base.
                if (oracleBase != null && !oracleBase.isEmpty() && map.get("ORACLE_BASE") == null) {
                    map.put("ORACLE_BASE", oracleBase);
                }
                String dbUniqueName = dbSettings.getDBUniqueName();
                if (dbUniqueName != null && !dbUniqueName.isEmpty() && map.get("ORACLE_UNQNAME") == null) {
                    map.put("ORACLE_UNQNAME", dbUniqueName);
                }
                haDatabaseUtils.setEnv(map);
            } catch (SoftwareModuleException | NotExistsException e) {
                logger.log(Level.SEVERE, "Exception while updating the database resource environment variables ", e);
                throw new AssistantException(e);
            }
        }

        return status;
    }


    /**
     * This method updates the sqlnet file in the local node with new encryption_wallet_location
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status updateLocalNodeSqlnet(DBConfigToolSettings dbConfigToolSettings, boolean revert) throws AssistantException {
        // Rewrites ENCRYPTION_WALLET_LOCATION in the local node's sqlnet.ora with the wallet
        // location currently in DBSettings. By then useNewWalletLocation may have changed that
        // location. The step reports IGNORED when the file has no such entry.
        logger.log(Level.INFO, "Method begin: updateLocalNodeSqlnet");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        if (dbConfigSettings == null || dbConfigSettings.getDbSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        String oracleHome = DBCAHome.getInstance().getHome();
        try {
            // Add to sqlnet
            NetworkUtils netUtils = new NetworkUtils(oracleHome);

            if (!netUtils.isTDEWalletLocationExistsInSqlNet()) {
                logger.log(Level.INFO, "ENCRYPTION_WALLET_LOCATION entry is not present in sqlnet.ora file. No need to update the sqlnet entry");
                status = Status.IGNORED;
                return status;
            }
            logger.log(Level.INFO, "ENCRYPTION_WALLET_LOCATION entry is present in sqlnet.ora file. Updating the value for ENCRYPTION_WALLET_LOCATION");

            String tdeKeystoreConfigType = null;
            // Keystore type for the entry: forward uses the current type. A revert of a migration
            // goes back to FILE, and a revert of a reverse migration goes back to the type saved
            // as the old one in TDEConfigSettings.
            if (revert) {
                if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE) {
                    tdeKeystoreConfigType = TDEKeystoreConfigType.FILE.toString();
                } else if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE) {
                    TDEKeystoreConfigType oldTDEKeyConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();
                    tdeKeystoreConfigType = oldTDEKeyConfigType.toString();
                }
            } else {
                tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType().toString();
            }

            // The type string is mapped by name onto the StepContext enum. A false result throws
            // SQLNET_TDE_UPDATE_FAILED_ERR, as does a NetAPIException.
            boolean entryCreated = netUtils.addTDEWalletLocation(StepContext.TDEKeystoreConfigType.getEnumMember(tdeKeystoreConfigType), dbSettings.getTdeWalletLocation());

            if (!entryCreated) {
                logger.log(Level.SEVERE, "Sqlnet entry update failed for ENCRYPTION_WALLET_LOCATION");
                throw new AssistantException(DBCAErrorCode.SQLNET_TDE_UPDATE_FAILED_ERR, new Object[0]);
            }
            logger.log(Level.INFO, "Sqlnet entry updated for ENCRYPTION_WALLET_LOCATION");
        } catch (NetAPIException e) {
            logger.log(Level.SEVERE, "Exception while updating the ENCRYPTION_WALLET_LOCATION entry in sqlnet.ora  " + e.getMessage(), e);
            throw new AssistantException(e, DBCAErrorCode.SQLNET_TDE_UPDATE_FAILED_ERR, new Object[0]);
        }
        return status;
    }

    /**
     * This method updated the TDE configuration initialization parameter
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    public static Status updateTDEConfiguration(DBConfigToolSettings dbConfigToolSettings, boolean revert) throws
            AssistantException {
        // Sets the TDE_CONFIGURATION parameter through a live connection. It is public and static
        // for use by other jobs. Databases without a non-empty wallet_root are skipped, since the
        // setting is only applied where wallet_root is in use.
        logger.log(Level.INFO, "Method begin: updateTDEConfiguration");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        if (dbConfigSettings == null || dbConfigSettings.getDbSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        DBCAHome oracleHome = DBCAHome.getInstance();
        //Get dbInfo
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
                dbSettings.getSourceDB(),
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        InitParamDetails walletRoot = dbInfo.getInitParam("wallet_root");
        if (walletRoot == null || walletRoot.getValue() == null || walletRoot.getValue().isEmpty())  //No need to update
        {
            logger.log(Level.INFO, "wallet_root init param is not presnt in the database");
            status = Status.IGNORED;
            return status;
        }

        String tdeKeyConfigType = null;
        // Migration forward writes the target type alone. Migration revert writes FILE plus a
        // secondary: |OKV on an 18 or later home unless the current type is EXTERNAL_HSM, else
        // |HSM. Example: reverting an OKV migration on a 19 home gives the FILE value followed by
        // |OKV.
        if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE) {
            if (revert) {
                //Here decide based on the database version
                if (oracleHome.isVersion18OrHigher() && (dbSettings.getTdeKeystoreConfigType() != TDEKeystoreConfigType.EXTERNAL_HSM)) {
                    tdeKeyConfigType = TDEKeystoreConfigType.FILE.toString() + "|OKV";
                } else {
                    tdeKeyConfigType = TDEKeystoreConfigType.FILE.toString() + "|HSM";
                }
            } else {
                tdeKeyConfigType = dbSettings.getTdeKeystoreConfigType().toString();
            }
        } else if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE) {

            // Reverse migration starts from the current type, or from the old type on revert. It
            // then always appends a secondary chosen from the old type and the home version.
            // Example: forward from EXTERNAL_HSM to FILE gives the FILE value followed by |HSM.
            tdeKeyConfigType = dbSettings.getTdeKeystoreConfigType().toString();
            TDEKeystoreConfigType oldTDEKeyConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();

            if (revert) //on revert, set to the old keystore type
            {
                tdeKeyConfigType = oldTDEKeyConfigType.toString();
            }

            if (oracleHome.isVersion18OrHigher() && (oldTDEKeyConfigType != TDEKeystoreConfigType.EXTERNAL_HSM)) {
                tdeKeyConfigType = tdeKeyConfigType + "|OKV";
            } else {
                tdeKeyConfigType = tdeKeyConfigType + "|HSM";
            }
        }


        logger.log(Level.INFO, "updateTDEConfiguration: setting " + tdeKeyConfigType + " to tde_configuration param");

        // SCOPE=BOTH applies the value to the running instance and to the spfile at once.
        dbInfo.executeSql(String.format("ALTER SYSTEM SET TDE_CONFIGURATION=\"KEYSTORE_CONFIGURATION=%s\" SCOPE=BOTH",
                tdeKeyConfigType));

        // The encryption wallet view is read only so its rows reach the log; the result does not
        // change the status.
        String[] result = dbInfo.executeQuery("select * from v$encryption_wallet");
        if ((null != result) && (result.length > 0)) {
            logger.log(Level.INFO, "encryption wallet properties:" + Arrays.toString(result));
        }
        return status;
    }

    /**
     * This will call the tde related migrate command.
     * On failure the migrate is retried, up to three attempts in total
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    private Status migrateKeystore(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Runs the keystore migrate SQL on a primary; a standby reports IGNORED. With no source
        // database name, it returns SUCCEEDED without migrating.
        logger.log(Level.INFO, "Method begin: migrateKeystore");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        if (dbConfigSettings == null || dbConfigSettings.getDbSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        String tdepassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
        String masterKeyID = null;
        if (sourceDB != null && !sourceDB.isEmpty()) {

            //    Get the DBInfo for the source database
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            logger.log(Level.INFO, "Set revert operation to false as migrate command is attempted.");
            // Cleared before the role check and before any attempt, so it is cleared on a standby
            // too. Once this step has been reached, the preference no longer asks for a revert on
            // failure.
            dbConfigSettings.getConfigPreferenceSettings().setRevertOnFailure(false);
            if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
                logger.log(Level.INFO, "Migrating keystore using AKM migrate command");
                //create metadata attributes using tdecli
                if (tdeConfigSettings.getTdeKMSKeyVersionOCID() != null && !tdeConfigSettings.getTdeKMSKeyVersionOCID().isEmpty() && TDEHelper.
                        isTDECliSupportedKeyStoreProviderConfigType(dbSettings.getTdeKeystoreConfigType())) {

                    masterKeyID = TDEPKCS11Factory.getInstance(dbSettings.getTdeKeystoreConfigType()).
                            addTDEMetadata(tdeConfigSettings.getTdeKMSKeyVersionOCID(), dbSettings.getSid(),
                                    dbSettings.getDBUniqueName(), tdeConfigSettings.getTdeMasterKeyID());
                }
                // Up to three attempts with a 60 second wait after each failure except the last.
                // Trace: failure 1 leaves 2, wait; failure 2 leaves 1, wait; failure 3 leaves 0
                // and throws MIGRATE_KEYSTORE_FAILED_ERR. Success at any attempt breaks out at
                // once.
                int attempts = 3;
                // Run the migrate command
                while (attempts > 0) {
                    attempts--;
                    try {
                        // Queries the encryption wallet view before each attempt; its result is
                        // discarded.
                        dbInfo.executeQuery("select * from v$encryption_wallet");
                        TransparentDataEncryptionHelper.getInstance().migrateKeystore(dbInfo.getSQLStepInterface(), tdepassword,
                                dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD), masterKeyID);
                        logger.log(Level.INFO, "Migrate keystore sql completed without any errors");
                        break; // Migrate complete. hence break.
                    } catch (SQLFatalErrorException | InterruptedException e) {
                        if (attempts == 0) {
                            logger.log(Level.SEVERE, "Exception while migrating the keystore  " + e.getMessage(), e);
                            throw new AssistantException(e, DBCAErrorCode.MIGRATE_KEYSTORE_FAILED_ERR, new Object[0]);
                        }
                        logger.log(Level.INFO, "Exception while migrating the keystore  " + e.getMessage(), e);
                        logger.log(Level.INFO, "Retry: Migrating keystore using AKM migrate command");
                        try {
                            // An interrupt during the wait is only logged, and the next attempt
                            // starts at once.
                            Thread.sleep(60000L);
                        } catch (InterruptedException ei) {
                            logger.log(Level.INFO, "InterruptedException during one minute sleep");
                        }
                    }
                }
            } else {
                logger.log(Level.INFO, "Database role is standby. Ignoring the job migrateKeystore.");
                status = Status.IGNORED;
            }
        }

        return status;
    }

    /**
     * This method deletes the client secret from the TDE wallet file.
     * The purpose of this job is job rollback, it is ok to ignore any exception or error
     *
     * @param dbConfigToolSettings
     * @return status
     */
    private Status deleteClientSecretFromTDEWallet(DBConfigToolSettings dbConfigToolSettings) {
        // Rollback helper that never throws. It starts from SUCCEEDED_PARTIALLY, which is returned
        // when the bean, DBSettings or source DB is missing. Otherwise it returns the helper's
        // status. A helper exception becomes an advised warning, so the remaining rollback
        // continues.
        logger.log(Level.INFO, "Method begin: deleteClientSecretFromTDEWallet");
        Status status = Status.SUCCEEDED_PARTIALLY;

        if (dbConfigToolSettings == null) {
            logger.log(Level.WARNING, "Setup bean dbConfigToolSettings is null");
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings == null) {
            return status;
        }

        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();

        if (sourceDB != null && !sourceDB.isEmpty()) {

            //    Get the DBInfo for the source database
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            try {
                // The helper picks which secret to remove from the keystore config type in
                // DBSettings.
                status = TDEHelper.deleteClientSecretFromTDEWallet(dbSettings, dbSettings.getTdeKeystoreConfigType(), dbInfo);
            } catch (Exception e) {
                logger.log(Level.WARNING, "Failed to remove the client secret from TDE wallet");
                ExceptionManager.advise(new DefaultErrorMessage(e, DBCAErrorCode.FAILED_TO_DELETE_CLIENT_SECRET_FROM_TDE_WALLET_WARN,
                        new Object[]{dbSettings.getTdeKeystoreConfigType().toString(), dbSettings.getTdeWalletLocation()}));
            }
        }

        return status;
    }

    /**
     * This method restores the backed up wallet files
     *
     * @param dbConfigToolSettings
     * @return status
     */
    private Status useBackupWalletFiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Restores the wallet from the copies made by backupExistingWalletFiles in this session. A
        // missing ewallet.p12 backup throws TDE_WALLET_NOT_FOUND_IN_ACFS_ERR with the wallet
        // location and source DB.
        logger.log(Level.INFO, "Method begin: useBackupWalletFiles");
        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();

        if (dbSettings != null) {
            String walletLocation = dbSettings.getTdeWalletLocation();
            if (walletLocation != null && !walletLocation.isEmpty()) {
                String sessionTimeStamp = ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
                OsUtils util = OsUtilsBase.getOsUtils();

                // Restore the backed up ewallet.p12; fail if the backup is missing
                String tdeWalletFile = walletLocation + File.separator + "ewallet.p12";
                String backupTdeWalletFile = tdeWalletFile + "_" + sessionTimeStamp;
                // The backup name is rebuilt from the current session timestamp. A backup from
                // another session has a different suffix and will not be found.
                if (!OsUtilsBase.isFilePresent(new File(backupTdeWalletFile))) {
                    logger.log(Level.INFO, "TDE wallet file is not found in " + walletLocation);
                    throw new AssistantException(DBCAErrorCode.TDE_WALLET_NOT_FOUND_IN_ACFS_ERR,
                            new Object[]{walletLocation, dbSettings.getSourceDB()});
                } else {
                    // Moving, not copying, the backup back replaces the current ewallet.p12 and
                    // removes the suffixed copy.
                    util.moveAFile(backupTdeWalletFile, tdeWalletFile);
                }

                // For autologin wallet, the cwallet.sso file was only copied, so nothing to restore.
                if (tdeConfigSettings.isUseAutologinWallet()) {
                    logger.log(Level.INFO, "Autologin wallet. No need to use the backup wallet file");
                } else {
                    // For password wallet, restore the backup cwallet.sso file. If the file does not exists, then
                    // create the cwallet.sso file using CLI command.
                    String walletFile = walletLocation + File.separator + "cwallet.sso";
                    String backupWalletFile = walletFile + "_" + sessionTimeStamp;

                    // A password wallet's cwallet.sso was moved aside during backup. It is moved
                    // back if present; otherwise an autologin keystore is recreated at the wallet
                    // location through SQL with the TDE wallet password.
                    if (OsUtilsBase.isFilePresent(new File(backupWalletFile))) {
                        util.moveAFile(backupWalletFile, walletFile);
                    } else {
                        try {
                            // Create autologin wallet using CLI command
                            TransparentDataEncryptionHelper tdeHelper =
                                    TransparentDataEncryptionHelper.getInstance();
                            String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

                            DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                            tdeHelper.createAutoLoginKeystore(dbInfo.getSQLStepInterface(), tdeWalletPassword, dbSettings.getTdeWalletLocation(), false);
                        } catch (SQLFatalErrorException | InterruptedException e) {
                            logger.log(Level.SEVERE, "Exception while creating the autologin wallet" + e.getMessage(), e);
                            throw new AssistantException(e, DBCAErrorCode.CREATE_AUTOLOGIN_WALLET_FAILED_ERR, new Object[0]);
                        }
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Could not get the TDE wallet location");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    /**
     * Plain startup with no mode option; delegates with a null option.
     */
    public static boolean startDatabase(DBInfo dbInfo) {
        return startDatabase(dbInfo, null);
    }

    /**
     * Returns true only if the database reports running after startup; the startup call's own
     * outcome is not used. SQL or interrupt failures are logged and give false, never an
     * exception. An empty option behaves like null and does a plain startup.
     */
    public static boolean startDatabase(DBInfo dbInfo, String startupOption) {
        boolean startStatus = false;

        try {
            StepSQLInterface sqlStepInterface = dbInfo.getSQLStepInterface();
            // A local array with the same name as the class constant shadows it. Startup tolerates
            // only this one error, not the PDB-open errors.
            String[] IGNORABLE_ERRORS = {"ORA-32004"};
            Vector<String> ignoreErrors = new Vector<>();
            for (int i = 0; i < IGNORABLE_ERRORS.length; i++) {
                ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
            }
            // Registered just around the startup and removed afterwards, so later statements on
            // this DBInfo are not affected.
            dbInfo.addIgnorableErrors(ignoreErrors);

            if (startupOption != null && !startupOption.isEmpty()) {
                sqlStepInterface.startup(startupOption);
            } else {
                sqlStepInterface.startup();
            }
            dbInfo.removeIgnorableErrors(ignoreErrors);

            if (dbInfo.isDBRunning()) {
                logger.log(Level.INFO, "The database has been started successfully");
                startStatus = true;
            }
        } catch (SQLFatalErrorException | InterruptedException e) {
            logger.log(Level.SEVERE, "Failed to start the database" + e.getMessage(), e);
        }

        return startStatus;
    }

    /**
     * This method enables the data guard configuration by putting redo_apply state into ON
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status enableDGConfiguration(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Undo of DISABLE_DG_CONFIGURATION. On a primary it sets redo apply to ON through
        // DataGuardInfo, and any failure throws ENABLE_DG_CONFIG_FAILED_ERR. A standby reports
        // IGNORED, and a null DBInfo reports FAILED.
        logger.log(Level.INFO, "Method begin: enableDGConfiguration");
        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings != null) {
            DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            if (dbInfo != null) {
                DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                if (dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY) {
                    logger.log(Level.INFO, "Enabling the DG configuration");
                    try {
                        dgInfo.setRedoApplyState(DataGuardOptions.ON);
                    } catch (ExecutionException | AssistantException e) {
                        logger.log(Level.SEVERE, "Exception occurred while enabling the DG configuration " + e.getMessage(), e);
                        throw new AssistantException(e, DBCAErrorCode.ENABLE_DG_CONFIG_FAILED_ERR, new Object[0]);
                    }
                } else {
                    logger.log(Level.INFO, "Database role is standby. Ignoring the job enableDGConfiguration");
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.SEVERE, "DBInfo object is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * This method creates ewallet for OKV migration in a temporary directory
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status createTempWalletForOKV(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Builds a fresh ewallet.p12 in a temporary directory derived from ORACLE_BASE and the
        // database unique name. ADD_OKV_CREDENTIALS_TO_WALLET and
        // CREATE_AUTOLOGIN_KEYSTORE_FOR_OKV_MIGRATION then work in the same directory. With no
        // source database name nothing is created, and the step returns SUCCEEDED.
        logger.log(Level.INFO, "Method begin: createTempWalletForOKV");
        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings != null) {
            String sourceDB = dbSettings.getSourceDB();
            if (sourceDB != null && !sourceDB.isEmpty()) {
                String oracleHome = DBCAHome.getInstance().getHome();
                String oracleBase = OracleHomeUtil.getOracleBase(oracleHome);
                String dbUniqueName = dbSettings.getDBUniqueName();
                String sysDBAUserName = dbSettings.getSysDBAUserName();
                String sysDBAUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
                String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

                //    Get the DBInfo for the source database
                DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                        sysDBAUserName, sysDBAUserPassword);

                // Get the temporary wallet directory for OKV migration
                TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
                // The three temporary-wallet steps and deleteTempWalletDirectory each compute this
                // path from the same two inputs. They all use one directory as long as ORACLE_BASE
                // and the unique name do not change between steps.
                File tempWalletDir = tdeHelper.getTempWalletDirectory(oracleBase, dbUniqueName);
                String tempWalletLocation = tempWalletDir.getAbsolutePath();

                // Delete the temporary wallet files if they already exist in the temporary wallet directory from
                // previous retry attempt of this job.
                if (tempWalletDir.exists()) {
                    File eWalletFile = new File(tempWalletLocation + File.separator + "ewallet.p12");
                    File autologinWalletFile = new File(tempWalletLocation + File.separator + "cwallet.sso");
                    if (eWalletFile.exists()) {
                        logger.log(Level.INFO, "Deleting the pre-existing ewallet.p12 file at: " + eWalletFile.getAbsolutePath());
                        eWalletFile.delete();
                    }
                    if (autologinWalletFile.exists()) {
                        logger.log(Level.INFO, "Deleting the pre-existing auto-login wallet file at: " + autologinWalletFile.getAbsolutePath());
                        autologinWalletFile.delete();
                    }
                }

                try {
                    // Create ewallet.p12 file for the temporary wallet
                    logger.log(Level.INFO, "Creating a temporary wallet for OKV");
                    // The wallet is created through SQL, with the TDE wallet password as the new
                    // wallet's password. Any failure throws with the source DB and the temporary
                    // location.
                    tdeHelper.createTDEWalletForOKV(dbInfo.getSQLStepInterface(), tempWalletLocation, oracleHome, tdeWalletPassword);
                } catch (InterruptedException | SQLFatalErrorException e) {
                    logger.log(Level.WARNING, "Failed to create a temporary TDE wallet for OKV. Error message: " + e.getMessage());
                    throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_TDE_WALLET_FOR_OKV_MIGRATION_WARN,
                        new Object[]{sourceDB, tempWalletLocation});
                }
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * This method creates autologin keystore for the temporary wallet
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status createAutologinKeystoreForTempWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Adds cwallet.sso to the temporary wallet created by createTempWalletForOKV, opening it
        // with the same TDE wallet password. With no source database name it does nothing.
        logger.log(Level.INFO, "Method begin: createAutologinKeystoreForTempWallet");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings != null) {
            String sourceDB = dbSettings.getSourceDB();
            if (sourceDB != null && !sourceDB.isEmpty()) {
                String oracleHome = DBCAHome.getInstance().getHome();
                String oracleBase = OracleHomeUtil.getOracleBase(oracleHome);
                String dbUniqueName = dbSettings.getDBUniqueName();
                String sysDBAUserName = dbSettings.getSysDBAUserName();
                String sysDBAUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
                String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

                //    Get the DBInfo for the source database
                DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                        sysDBAUserName, sysDBAUserPassword);

                // Get the TDE wallet directory
                TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
                File tempWalletDir = tdeHelper.getTempWalletDirectory(oracleBase, dbUniqueName);
                String tempWalletLocation = tempWalletDir.getAbsolutePath();

                logger.log(Level.INFO, "tempWalletLocation for cwallet.sso file: " + tempWalletLocation);
                try {
                    // The final false argument matches the one used when rebuilding the live
                    // autologin keystore in useBackupWalletFiles.
                    tdeHelper.createAutoLoginKeystore(dbInfo.getSQLStepInterface(), tdeWalletPassword, tempWalletLocation, false);
                } catch (SQLFatalErrorException | InterruptedException e) {
                    logger.log(Level.WARNING, "Exception while creating the autologin keystore for temporary wallet. " + e.getMessage(), e);
                    throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_AUTOLOGIN_KEYSTORE_FOR_OKV_MIGRATION_WARN,
                            new Object[]{sourceDB, tempWalletLocation});
                }
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * This method adds the OKV credentials to the temporary wallet
     *
     * @param dbConfigToolSettings
     * @return status
     * @throws AssistantException
     */
    private Status addOKVCredentialsToTempWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Adds OKV credentials, and on older homes HSM credentials, to the temporary wallet by
        // running mkstore instead of SQL, so no database connection is needed. ASM paths are
        // skipped, because the command works on a file system directory; the step then returns
        // SUCCEEDED without changes.
        logger.log(Level.INFO, "Method begin: addOKVCredentialsToTempWallet");
        Status status = Status.SUCCEEDED;

        if (dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings != null) {
            String oracleBase = OracleHomeUtil.getOracleBase(DBCAHome.getInstance().getHome());
            String dbUniqueName = dbSettings.getDBUniqueName();
            String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

            // Get the TDE wallet directory
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            File tempWalletDir = tdeHelper.getTempWalletDirectory(oracleBase, dbUniqueName);
            String tempWalletLocation = tempWalletDir.getAbsolutePath();

            if (tempWalletLocation != null && !tempWalletLocation.isEmpty() && !DBStorageLocationHelper.isASMPath(tempWalletLocation)) {
                SecureCommandExecutor commandExecutor = SecureCommandExecutor.getInstance();
                ExecutionResult result = null;

                // Create the mkstore command for adding OKV credtials to TDE wallet
                String command = DBCAHome.getInstance().getMKSTOREAddOKVEntryCommand(tempWalletLocation);

                Map<String, String> envVariablesMap = new HashMap<String, String>();
                // mkstore runs with ORACLE_HOME set to the assistant's home so it resolves its own
                // libraries and files.
                envVariablesMap.put("ORACLE_HOME", DBCAHome.getInstance().getHome());

                // Prompts are matched by these patterns and answered with the TDE wallet password,
                // for the wallet, the secret and its confirmation. The LinkedHashMap keeps them in
                // the order the tool asks.
                LinkedHashMap<String, String> stdIns = new LinkedHashMap<String, String>();
                stdIns.put("Enter wallet password:.*", tdeWalletPassword);
                stdIns.put("Enter your secret/Password:.*", tdeWalletPassword);
                stdIns.put("Re-enter your secret/Password:.*", tdeWalletPassword);

                logger.log(Level.INFO, "mkstore command for adding OKV entry: " + command);
                try {
                    result = commandExecutor.run(command, stdIns, envVariablesMap);
                } catch (AssistantException e) {
                    logger.log(Level.SEVERE, "Exception while adding the TDE OKV password " + e.getMessage(), e);
                    throw new AssistantException(e, DBCAErrorCode.ADD_OKV_CREDENTIALS_FAILED_ERR,
                            new Object[]{tempWalletLocation});
                }

                //Add HSM creadentials
                if (Version.parseVersion(DBCAHome.getInstance().getVersion()).compareTo(OracleHome.VERSION_18_0, 1) <= 0) {
                    command = DBCAHome.getInstance().getMKSTOREAddHSMEntryCommand(tempWalletLocation);
                    try {
                        result = commandExecutor.run(command, stdIns, envVariablesMap);
                    } catch (AssistantException e) {
                        logger.log(Level.SEVERE, "Exception while adding the TDE HSM password " + e.getMessage(), e);
                        throw new AssistantException(e, DBCAErrorCode.ADD_HSM_CREDENTIALS_FAILED_ERR,
                                new Object[]{tempWalletLocation});
                    }
                }
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * This method deletes the temporary wallet directory. A failure to delete is only logged.
     *
     * @param dbConfigToolSettings
     * @return status
     */
    public static Status deleteTempWalletDirectory(DBConfigToolSettings dbConfigToolSettings) {
        // Rollback of PREPARE_WALLET_FOR_OKV_MIGRATION, public and static for use by other jobs. A
        // failed directory removal is only logged and the step still reports SUCCEEDED. FAILED is
        // returned only for a missing bean or DBSettings.
        logger.log(Level.INFO, "Method begin: deleteTempWalletDirectory");
        Status status = Status.SUCCEEDED;

        if(dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null){
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
            return status;
        }

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (dbSettings != null) {
            String oracleBase = OracleHomeUtil.getOracleBase(DBCAHome.getInstance().getHome());
            String dbUniqueName = dbSettings.getDBUniqueName();

            // Get the TDE wallet directory
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            File tempWalletDir = tdeHelper.getTempWalletDirectory(oracleBase, dbUniqueName);
            String tempWalletLocation = tempWalletDir.getAbsolutePath();

            try {
                tdeHelper.removeTDEWalletLocationDirectory(tempWalletLocation);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Failed to delete the temporary wallet location directory." + e.getMessage(), e);
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * This run will decide whether to run this job or ignore it
     *
     * @return
     */
    public boolean canRunJob() {
        // Filters child jobs by keystore config type, matching job names to enum names
        // case-insensitively. tdecli-supported types and EXTERNAL_HSM skip every OKV-specific
        // step. OKV skips CREATE_CDB_JSON and ADD_HSM_CREDENTIALS, and EXTERNAL_HSM also skips
        // CREATE_CDB_JSON. Example: EXTERNAL_HSM with job copy_wallet_files_to_okv_home returns
        // false.
        DBConfigToolSettings dbConfigToolSettings = null;
        try {
            dbConfigToolSettings = getSetupBean();
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
            JobContext jobContext = getJobContext();
            Job job = jobContext.getCurrentJob();
            String jobName = job.getId().toString();
            TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();

            if ((TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType) ||
                    tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM)
                    && (MigrateKeystoreChildJob.ADD_OKV_CREDENTIALS.toString().equalsIgnoreCase(jobName)
                    || MigrateKeystoreChildJob.COPY_WALLET_FILES_TO_OKV_HOME.toString().equalsIgnoreCase(jobName)
                    || MigrateKeystoreChildJob.UPLOAD_FILES_TO_OKV_WALLET.toString().equalsIgnoreCase(jobName)
                    || MigrateKeystoreChildJob.USE_NEW_WALLET_LOCATION.toString().equalsIgnoreCase(jobName)
                    || MigrateKeystoreChildJob.UPDATE_DATABASE_RESOURCE.toString().equalsIgnoreCase(jobName)
                    || MigrateKeystoreChildJob.PREPARE_WALLET_FOR_OKV_MIGRATION.toString().equalsIgnoreCase(jobName)
                    || MigrateKeystoreChildJob.ADD_OKV_CREDENTIALS_TO_WALLET.toString().equalsIgnoreCase(jobName)
                    || MigrateKeystoreChildJob.CREATE_AUTOLOGIN_KEYSTORE_FOR_OKV_MIGRATION.toString().equalsIgnoreCase(jobName))) {
                return false;
            }

            if (tdeKeystoreConfigType == TDEKeystoreConfigType.OKV &&
                    (MigrateKeystoreChildJob.CREATE_CDB_JSON.toString().equalsIgnoreCase(jobName) ||
                            MigrateKeystoreChildJob.ADD_HSM_CREDENTIALS.toString().equalsIgnoreCase(jobName))) {
                return false;
            }

            if (tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM &&
                    (MigrateKeystoreChildJob.CREATE_CDB_JSON.toString().equalsIgnoreCase(jobName))) {
                return false;
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failure while deciding the job run status.", e);
            return false;
        }
        return true;
    }

    /**
     * Constant names are the child job ids, upper-cased. Renaming a constant breaks the mapping
     * from a job id to its step in execImpl, revert and canRunJob. The declaration order is not
     * used by the dispatch.
     */
    public enum MigrateKeystoreChildJob {
        WALLET_TYPE_SETUP,
        DISABLE_DG_CONFIGURATION,
        CREATE_CDB_JSON,
        ADD_OKV_CREDENTIALS,
        COPY_WALLET_FILES_TO_OKV_HOME,
        UPLOAD_FILES_TO_OKV_WALLET,
        USE_NEW_WALLET_LOCATION,
        UPDATE_DATABASE_RESOURCE,
        STOP_DATABASE,
        BACKUP_WALLET,
        STARTUP_LOCAL_DATABASE_INSTANCE,
        OPEN_WALLET,
        ADD_HSM_CREDENTIALS,
        UPDATE_LOCALNODE_SQLNET,
        UPDATE_TDE_CONFIGURATION,
        KEYSTORE_MIGRATION,
        PREPARE_WALLET_FOR_OKV_MIGRATION,
        ADD_OKV_CREDENTIALS_TO_WALLET,
        CREATE_AUTOLOGIN_KEYSTORE_FOR_OKV_MIGRATION;

        /**
         * Turns a job id into a constant by upper-casing it and calling valueOf. An unknown name
         * is logged at INFO and gives null, which execImpl and revert report as FAILED.
         */
        public static MigrateKeystoreChildJob parse(String job) {
            MigrateKeystoreChildJob migrateKeystoreChildJob = null;

            String jobName = job.toUpperCase();

            if (jobName != null) {
                try {
                    migrateKeystoreChildJob = valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at MigrateKeystoreChildJob.");
                }
            }

            return migrateKeystoreChildJob;
        }
    }

    /**
     * Errors tolerated while opening a PDB in openWallet. startDatabase declares its own local
     * list and does not use this one.
     */
    public static final String[] IGNORABLE_ERRORS = {"ORA-65019", "ORA-01155"};
}
