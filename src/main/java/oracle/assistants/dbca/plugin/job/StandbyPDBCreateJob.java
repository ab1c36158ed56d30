/*
 * Runs one step of adding a new PDB to a Data Guard standby. The step is chosen from the current
 * job's id and handed to a private method that works on the standby, the primary, RMAN or the TDE
 * wallet files. canRunJob decides whether a step runs, execImpl performs it and revert undoes it,
 * each reporting through setStatus. Steps pass state to each other through the setup bean's
 * PersistentConfigSettings and TDEConfigSettings. So CHECK_PDB_RECOVERY_STATUS has to run before
 * any step that calls isRecoveryEnabled, CHECK_STANDBY_DB_MOUNT_MODE before the bounce and open
 * steps, BACKUP_WALLET before the wallet import, and GET_NEW_PDB_ONLINE_DATAFILES_DATA before the
 * datafile onlining.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBCloseOptions;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.action.TDEWalletCreationAction;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.PersistentConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBServiceConfigSettings;
import oracle.assistants.dbca.util.DBServiceHelper;
import oracle.assistants.dbca.util.DGPrimaryDbWalletHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.assistants.dbca.util.PDBSelectionHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;

/**
 * One class serves every step name in StandbyPDBCreateJobs, reading the step from the job context
 * at each call. The only mutable fields are the two static wallet backup paths, which all
 * instances share.
 */
public class StandbyPDBCreateJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
  private static Logger logger = Logger.getLogger(StandbyPDBCreateJob.class.getName());

  /**
   * Default RMAN channel count, kept as text. executeRmanCommands uses it when the PDB settings
   * give a parallelism of 0, and parses it back to an int for per-instance channel allocation.
   */
  private final String RMAN_DEFAULT_PARALLELISM = "4";

  /**
   * Passed as the second argument of TransparentDataEncryptionHelper.closeTDEWallet when a
   * password-protected keystore is closed.
   */
  private static final String TDE_WALLET  = "TDE_WALLET";
  /**
   * Path of the copied ewallet.p12 backup. Because the field is static it is shared by every
   * instance. backupWallet writes it, backupStandbyDBWallet persists it, and useBackupWalletFiles
   * reloads it from PersistentConfigSettings before restoring.
   */
  private static String backupTDEWallet = null;
  /**
   * Path of the moved cwallet.sso backup, handled like backupTDEWallet. backupWallet assigns it
   * only when tar extraction is not skipped; otherwise it keeps whatever value it held before,
   * starting from null.
   */
  private static String backupAutoLoginWallet = null;

  /**
   * Hands the context, status holder and description to the base job. The step name is not fixed
   * here; each method reads it from the job context when it runs.
   */
  public StandbyPDBCreateJob(JobContext jobContext, JobStatus jobStatus, String description)
  {
    super(jobContext, jobStatus, description);
  }

  /**
   * Reruns the step by calling call() again. The step is resolved from the job context anew, so a
   * retry repeats the current step, including its recovery-status guard.
   */
  public void retry() throws Exception {
      call();  
  }

  /**
   * Tells the framework whether the current step should run. If the setup bean cannot be loaded,
   * the step is allowed to run rather than being skipped. Example: a PDB created from the seed, on
   * a standby whose configured TDE keystore is not FILE, makes isPDBAUTORecovered true. Every step
   * except the four listed first and CREATE_AUTOLOGIN_WALLET then returns false.
   */
  public boolean canRunJob() {
    DBConfigToolSettings dbConfigToolSettings = null;
    try {
      dbConfigToolSettings = getSetupBean();
    } catch (PilotException e) {
       logger.log(Level.WARNING, "Failed to initialize the setupbean");
       return true;
    }
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    boolean isPDBCreateFromSEED = pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_SEED;
    boolean isHSMKeystoreConfigured = false;
    // Any configured keystore type other than FILE counts as HSM here, whichever non-FILE value it
    // is.
    if(dbSettings.isIsTdeWalletConfigured() && dbSettings.getTdeKeystoreConfigType() != TDEKeystoreConfigType.FILE)
        isHSMKeystoreConfigured = true;
    
    // Both conditions hold only for a seed-created PDB with a non-FILE keystore. In that case
    // every step that falls to the default branch below is skipped.
    boolean isPDBAUTORecovered =  isPDBCreateFromSEED && isHSMKeystoreConfigured;
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    // This depends on the flag that checkAutologinWalletConfigured writes, so the answer for
    // CREATE_AUTOLOGIN_WALLET changes once that step has run. HSM keystores never get an autologin
    // wallet here, and neither does a standby with no TDE wallet.
    boolean isAutologinWalletRequired = dbSettings.isIsTdeWalletConfigured() && tdeConfigSettings.isUseAutologinWallet()
        && !isHSMKeystoreConfigured;
    StandbyPDBCreateJobs standbyPDBCreateJobs = StandbyPDBCreateJobs.parse(jobName);
    switch(standbyPDBCreateJobs)
    {
    // These four steps run whatever the PDB source and keystore type are; their own skip decisions
    // happen inside execImpl or the step method.
    case CHECK_STANDBY_DB_MOUNT_MODE:
    case OPEN_PDB:
    case ADD_DATAFILE_FOR_TEMP_TABLESPACE:
    case CREATE_PDB_SERVICE:
         return true;
    case CREATE_AUTOLOGIN_WALLET:
        return isAutologinWalletRequired;
    default:
        // The default branch also covers any constant added to StandbyPDBCreateJobs without its
        // own case here.
        return !isPDBAUTORecovered;
    }  
  }

  /**
   * Runs the current step and records its Status through setStatus. Every path that returns gives
   * true, so the outcome must be read from the status, not from the return value. An exception
   * from a step method propagates past setStatus and past the END log line.
   */
  @Override
  public Boolean execImpl() throws Exception
  {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // Matching is by enum constant name after upper-casing, so a job id may differ from its
    // constant only in case.
    StandbyPDBCreateJobs standbyPDBCreateJobs = StandbyPDBCreateJobs.parse(jobName);
    Status jobStatus = Status.INPROGRESS;
    logger.log(Level.INFO,
        String.format("\n---------- START OF JOB %s ----------\n", jobName));

    if(standbyPDBCreateJobs != null)
    {

      logger.log(Level.INFO, "Processing job : " + jobName);
      switch (standbyPDBCreateJobs)
      {
        case CHECK_PDB_RECOVERY_STATUS:
          jobStatus = checkPDBRecoveryStatus(dbConfigToolSettings);
          break;
        case CHECK_STANDBY_DB_MOUNT_MODE:
          jobStatus = checkStandbyDBMountMode(dbConfigToolSettings);
          break;
        case RESTORE_PDB_DATAFILES_FROM_PRIMARY:
          jobStatus = restorePDBDatafilesFromPrimaryDatabase(dbConfigToolSettings);
          break;
        case DISABLE_REDO_APPLY:
          jobStatus = disableRedoApply(dbConfigToolSettings);
          break;
        case BACKUP_WALLET:
          jobStatus = backupStandbyDBWallet(dbConfigToolSettings);
          break;
        case IMPORT_PRIMARY_DB_WALLET:
          jobStatus = importPrimaryDBWallet(dbConfigToolSettings);
          break;
        case UPDATE_DATAFILES_TO_NEW_PDB:
          jobStatus = updateTheDatafilesToNewPDB(dbConfigToolSettings);
          break;
        case RECOVER_PDB_DATAFILES_FROM_PRIMARY:
          jobStatus = recoverPDBDdatafilesFromPrimary(dbConfigToolSettings);
          break;
        case GET_NEW_PDB_ONLINE_DATAFILES_DATA:
          jobStatus = getOnlineDatafilesData(dbConfigToolSettings);
          break;
        case ENABLE_RECOVERY:
          jobStatus = modifyPDBRecoveryState(dbConfigToolSettings, "enable");
          break;
        case ENABLE_REDO_APPLY:
          jobStatus = enableRedoApply(dbConfigToolSettings);
          break;
        case CHECK_AND_ENABLE_TRANSPORT_STATE:
          jobStatus = checkAndModifyTransportState(dbConfigToolSettings, DataGuardOptions.ON);
          break;
        case CHECK_REDO_LOGS_IN_SYNC_WITH_PRIMARY:
          jobStatus = checkRedoLogsAreInSyncWithPrimary(dbConfigToolSettings);
          break;
        case BOUNCE_STANDBY_DATABASE:
          jobStatus = bounceStandbyDatabase(dbConfigToolSettings);
          break;
        case ONLINE_STANDBY_PDB_DATAFILES:
          jobStatus = onlineStandbyPDBDatafiles(dbConfigToolSettings);
          break;
        case ACTIVATE_KEY_ON_PRIMARY:
          jobStatus = activateKeyOnPrimary(dbConfigToolSettings);
          break;
        case ENCRYPT_TABLESPACES_ON_PRIMARY:
          jobStatus = encryptTablespacesOnPrimary(dbConfigToolSettings);
          break;
        case OPEN_TDE_WALLET:
          jobStatus = openTdeWallet(dbConfigToolSettings);
          break;
        case CHECK_DATA_GUARD_BROKER_AVAILABILITY:
          jobStatus = checkDataGuardBrokerAvailability(dbConfigToolSettings);
          break;
        case OPEN_STANDBY_DATABASE:
          jobStatus = openStandbyDatabase(dbConfigToolSettings);
          break;
        case OPEN_PDB:
          // When the standby was left MOUNTED, or the PDB on the primary is refreshable, the PDB
          // stays closed and the step reports IGNORED instead of opening it.
          if(persistentConfigSettings.isStandbyDBMounted() || pdbConfigSettings.isCreateAsRefreshable()) {
        	  logger.log(Level.INFO, "skipping opening of pdb since db was either in mounted state or PDB on primary is refreshablePDB. Is-refershablePDB: "+pdbConfigSettings.isCreateAsRefreshable());
           	  jobStatus = Status.IGNORED;
           }
           else
             jobStatus = openPDB(dbConfigToolSettings);
           break;
        case CLOSE_TDE_WALLET:
          jobStatus = closeTDEWallet(dbConfigToolSettings);
          break;
        case CHECK_AUTOLOGIN_WALLET_CONFIGURED:
          jobStatus = checkAutologinWalletConfigured(dbConfigToolSettings);
          break;
        case CREATE_AUTOLOGIN_WALLET:
          // The helper creates the autologin wallet and returns the Status itself. canRunJob has
          // already limited this step to file keystores where checkAutologinWalletConfigured found
          // autologin in use.
          jobStatus = DGPrimaryDbWalletHelper.createAutoLoginWallet(dbConfigToolSettings);
          break;
        case ADD_DATAFILE_FOR_TEMP_TABLESPACE:
           jobStatus = addDatafileForTempTablespace(dbConfigToolSettings);
           break;
        case CREATE_PDB_SERVICE:
           jobStatus = createPdbService(dbConfigToolSettings);
           break;
      // The same wallet-open logic is reached through three job names, so it can sit at several
      // points in the step list. openTdeWallet does nothing when the keystore is already open.
      case OPEN_TDE_WALLET_AFTER_DB_BOUNCE:
          jobStatus = openTdeWallet(dbConfigToolSettings);
          break;
      case OPEN_TDE_WALLET_AFTER_OPEN_STBYDB:
	        jobStatus = openTdeWallet(dbConfigToolSettings);
	        break;
      case CHECK_DATA_GUARD_BROKER_AVAILABILITY_AFTER_OPEN_STBYDB:
          jobStatus = checkDataGuardBrokerAvailability(dbConfigToolSettings);
          break;

      }
    }
    else
    {
      // An id that matches no constant is logged and recorded as FAILED instead of being thrown.
      logger.severe(jobName + " doesn't exist");
      jobStatus = Status.FAILED;
    }

    setStatus(jobStatus);
    logger.log(Level.INFO,
        String.format("\n---------- END OF JOB %s ----------\n", jobName));
    return true;
  }

  /**
   * Undoes the current step by running its counterpart: redo apply is switched back, the imported
   * wallet is replaced by the backups, recovery is disabled, transport is turned OFF and datafiles
   * are taken offline. The PDB and the wallet are closed or reopened, the opposite of the forward
   * step. Read-only steps report IGNORED, while the broker and redo-sync checks simply run again.
   */
  public boolean revert() throws Exception
  {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    StandbyPDBCreateJobs standbyPDBCreateJobs = StandbyPDBCreateJobs.parse(jobName);
    // Steps with an empty case below, CREATE_AUTOLOGIN_WALLET and
    // ADD_DATAFILE_FOR_TEMP_TABLESPACE, leave this REVERT_INPROGRESS value for setStatus to
    // record.
    Status jobStatus = Status.REVERT_INPROGRESS;
    logger.log(Level.INFO,
        String.format("\n---------- START OF JOB %s ----------\n", jobName));

    if(standbyPDBCreateJobs != null)
    {

      logger.log(Level.INFO, "Processing job : " + jobName);
      switch (standbyPDBCreateJobs)
      {
        case CHECK_PDB_RECOVERY_STATUS:
          jobStatus = Status.IGNORED;
          break;
        case CHECK_STANDBY_DB_MOUNT_MODE:
          jobStatus = Status.IGNORED;
          break;
        case RESTORE_PDB_DATAFILES_FROM_PRIMARY:
          jobStatus = Status.IGNORED;
          break;
        // Reverting DISABLE_REDO_APPLY turns apply back on. Like the forward steps, these undo
        // calls go through isRecoveryEnabled, so they throw when the stored status is ENABLED.
        case DISABLE_REDO_APPLY:
          jobStatus = enableRedoApply(dbConfigToolSettings);
          break;
        case BACKUP_WALLET:
          jobStatus = Status.IGNORED;
          break;
        case IMPORT_PRIMARY_DB_WALLET:
          // Restores ewallet.p12 and cwallet.sso from the paths BACKUP_WALLET saved in
          // PersistentConfigSettings. It fails validation if no backup path was recorded.
          jobStatus = useBackupWalletFiles(dbConfigToolSettings);
          break;
        case UPDATE_DATAFILES_TO_NEW_PDB:
          jobStatus = Status.IGNORED;
          break;
        case RECOVER_PDB_DATAFILES_FROM_PRIMARY:
          jobStatus = Status.IGNORED;
          break;
        case GET_NEW_PDB_ONLINE_DATAFILES_DATA:
          jobStatus = Status.IGNORED;
          break;
        case ENABLE_RECOVERY:
          jobStatus = modifyPDBRecoveryState(dbConfigToolSettings, "disable");
          break;
        case ENABLE_REDO_APPLY:
          jobStatus = disableRedoApply(dbConfigToolSettings);
          break;
        case CHECK_AND_ENABLE_TRANSPORT_STATE:
          jobStatus = checkAndModifyTransportState(dbConfigToolSettings, DataGuardOptions.OFF);
          break;
        case CHECK_REDO_LOGS_IN_SYNC_WITH_PRIMARY:
          jobStatus = checkRedoLogsAreInSyncWithPrimary(dbConfigToolSettings);
          break;
        case BOUNCE_STANDBY_DATABASE:
          // The two calls run in sequence: the first takes the standby through a mount cycle and
          // the second opens it. Only the second result is recorded, and an exception from the
          // first stops before the second runs.
          jobStatus = bounceStandbyDatabase(dbConfigToolSettings);
          jobStatus = openStandbyDatabase(dbConfigToolSettings);
          break;
        case ONLINE_STANDBY_PDB_DATAFILES:
          jobStatus = offlineStandbyPDBDatafiles(dbConfigToolSettings);
          break;
        case ACTIVATE_KEY_ON_PRIMARY:
          jobStatus = Status.IGNORED;
          break;
        case ENCRYPT_TABLESPACES_ON_PRIMARY:
          jobStatus = Status.IGNORED;
          break;
        case OPEN_TDE_WALLET:
          jobStatus = closeTDEWallet(dbConfigToolSettings);
          break;
        case CHECK_DATA_GUARD_BROKER_AVAILABILITY:
          jobStatus = checkDataGuardBrokerAvailability(dbConfigToolSettings);
          break;
        case OPEN_STANDBY_DATABASE:
          // Undoing the open returns the standby to mounted state by reusing the bounce logic.
          // That logic does nothing when the standby was mounted at the start.
          jobStatus = bounceStandbyDatabase(dbConfigToolSettings);
          break;
        case OPEN_PDB:
          // closePDB itself skips the close when the standby was mounted at the start or the PDB
          // is still mounted.
          jobStatus = closePDB(dbConfigToolSettings);
          break;
        case CLOSE_TDE_WALLET:
          jobStatus = openTdeWallet(dbConfigToolSettings);
          break;
        case CHECK_AUTOLOGIN_WALLET_CONFIGURED:
          jobStatus = Status.IGNORED;
          break;
        case CREATE_AUTOLOGIN_WALLET:
          break;
        case ADD_DATAFILE_FOR_TEMP_TABLESPACE:
          break;
        case OPEN_TDE_WALLET_AFTER_DB_BOUNCE:
           jobStatus = closeTDEWallet(dbConfigToolSettings);
           break;
        case OPEN_TDE_WALLET_AFTER_OPEN_STBYDB:
            jobStatus = closeTDEWallet(dbConfigToolSettings);
            break;
        case CHECK_DATA_GUARD_BROKER_AVAILABILITY_AFTER_OPEN_STBYDB:
            jobStatus = checkDataGuardBrokerAvailability(dbConfigToolSettings);
            break;
      }
    }
    else
    {
      logger.severe(jobName + " doesn't exist");
      jobStatus = Status.FAILED;
    }

    setStatus(jobStatus);
    logger.log(Level.INFO,
        String.format("\n---------- END OF JOB %s ----------\n", jobName));
    return true;
  }

  /** Validates Configuration Objects
   * throws AssistantException
   */
  private static void verifyObjects(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // Checks each link of the settings chain in order, so a null is reported at the first missing
    // level. The current PDB must exist and have a non-empty name. Callers fetch the same objects
    // afterwards without their own null checks, relying on this.
    GenericValidator.verifyNull(dbConfigToolSettings, "dbConfigToolSettings object");
    GenericValidator.verifyNull(dbConfigToolSettings.getDbConfigSettings(), "dbConfigSettings object");
    GenericValidator.verifyNull(dbConfigToolSettings.getDbConfigSettings().getDbSettings(), "dbSettings object");
    GenericValidator.verifyNull(dbConfigToolSettings.getDbConfigSettings().getDbSettings().getPdbSettings(), "pdbSettingsList object");
    List<PDBSettings> pdbSettingsList = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    GenericValidator.verifyNull(pdbSettings, "pdbSettings object");
    String newPDBName = pdbSettings.getPdbName();
    GenericValidator.verifyNullAndEmpty(newPDBName, "target pdb name");
    GenericValidator.verifyNull(dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings(), "PdbConfigSettings Object");
    GenericValidator.verifyNull(dbConfigToolSettings.getDbConfigSettings().getPersistentConfigSettings(), "PersistentConfigSettings Object");
  }

  /*
   * checkPDBRecoveryStatus
   * desc: reads the recovery status of new pdb and stores it in the persistent settings.
   */
  private Status checkPDBRecoveryStatus(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // Also saves the PDB container id into PersistentConfigSettings. In this class only this
    // method writes the stored recovery status. Every later isRecoveryEnabled guard therefore sees
    // the value read here, even after ENABLE_RECOVERY has changed the real state.
    logger.log(Level.FINEST, "Method begin: checkPDBRecoveryStatus");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();
    String newPDBName = getTargetPDBName(dbConfigToolSettings);
    DBInfo dbInfo = getSourceDBDBInfoObj(dbConfigToolSettings);
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, dbInfo);
    String[] recoveryStatus = null;

    try {
      int pdbConID = pdbInfo.getConID();
      persistentConfigSettings.setPdbConID(pdbConID);
      recoveryStatus = dbInfo.executeQuery("select recovery_status from v$pdbs where con_id="
          + pdbConID);
      // An empty result leaves any previously stored status untouched and the step still succeeds.
      // isRecoveryEnabled then throws if nothing was ever stored.
      if(recoveryStatus != null && recoveryStatus.length > 0 )
      {
        persistentConfigSettings.setStandbyPDBRecoveryStatus(recoveryStatus[0]);
      }
      status = Status.SUCCEEDED;
    } finally {
      dbInfo.closeSQLConnection();
    }
    return status;
  }

  /*
   * isRecoveryEnabled
   * desc: checks the recovery status of new pdb.
   */
  private boolean isRecoveryEnabled(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Reads only the stored status, not the database. Most step methods call it and throw
    // PDB_RECOVERY_IS_ENABLED_ERR when it returns true, so a PDB whose recovery was already
    // enabled when checked is left alone. A null or empty stored status throws from the validator
    // instead of returning false.
    logger.log(Level.FINEST, "Method begin: isRecoveryEnabled");

    verifyObjects(dbConfigToolSettings);

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PersistentConfigSettings pcs = dbConfigSettings.getPersistentConfigSettings();

    GenericValidator.verifyNullAndEmpty(pcs.getStandbyPDBRecoveryStatus(), "Standby pdb recovery status");
    
    logger.log(Level.INFO, "pdb recovery status "+pcs.getStandbyPDBRecoveryStatus());

    // The comparison ignores case; any other value, including DISABLED, returns false.
    return (pcs.getStandbyPDBRecoveryStatus().equalsIgnoreCase("ENABLED"));
  }

  /*
   * openPDB
   * desc: opens the newly plugged in pdb in read only mode.
   */
  private Status openPDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // Opens the PDB only if it is found in mounted mode, then checks the read-only open on every
    // path. A PDB that is open but not read-only therefore fails with PDB_STATUS_NOT_OPEN_ERR
    // instead of being reopened.
    logger.log(Level.FINEST, "Method begin: openPDB");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    // Every non-SI config type, RAC One Node included, takes the RAC path in the PDB helpers.
    boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, dbInfo);

    try {
      logger.log(Level.INFO,"Opening PDB " +newPDBName+ " in read only mode");
      PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();
      if(PDBValidationHelper.isPDBInMountedMode(pdbInfo, newPDBName, isRAC)){
    	  pdbInfoHelper.openPDB(dbInfo, newPDBName, isRAC, false, null, PDBOpenMode.READ_ONLY);
      } else {
    	  logger.log(Level.INFO,"skipping opening pdb as it is already opened");
      }
      
      if(!PDBValidationHelper.isPDBOpenInReadOnly(pdbInfo, newPDBName, isRAC)) {
          throw new AssistantException(DBCAErrorCode.PDB_STATUS_NOT_OPEN_ERR, new Object[] {
        		  newPDBName});
      }

      status = Status.SUCCEEDED;
    } finally {
      dbInfo.closeSQLConnection();
    }
    return status;
  }

  /*
   * closePDB
   * desc: closes the newly plugged in pdb unless the standby db or the pdb is mounted.
   */
  private Status closePDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Used only as the revert of OPEN_PDB. It closes with IMMEDIATE only when the standby was not
    // mounted at the start and the PDB is not currently mounted. Both skip cases still report
    // SUCCEEDED.
    logger.log(Level.FINEST, "Method begin: closePDB");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, dbInfo);
 
    
    try {
    	if(!persistentConfigSettings.isStandbyDBMounted()) {
    		logger.log(Level.INFO,"Closing PDB " +newPDBName);
    		PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();
    		if(PDBValidationHelper.isPDBInMountedMode(pdbInfo, newPDBName, isRAC)){
    			logger.log(Level.INFO,"skipping closing of pdb since pdb is in mounted state");
    		} else {
    			pdbInfoHelper.closePDB(dbInfo, newPDBName, PDBCloseOptions.IMMEDIATE, isRAC);
    		}
    	} else {
    		logger.log(Level.INFO,"skipping closing of pdb since db was in mounted state");
    	}
    	      
    	status = Status.SUCCEEDED;
    } finally {
        dbInfo.closeSQLConnection();
    }
    return status;
  }


  /*
   * addDatafileForTempTablespace
   * desc: add datafile for temp tableSpace for given pdb.
   */
  private Status addDatafileForTempTablespace(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Copies the primary PDB's temporary-file definitions onto the standby PDB. It reads the
    // primary's storage layout over a TNS connection that uses the standby's credentials, then
    // issues one alter tablespace ... add tempfile statement inside the standby PDB for each
    // TEMPORARY file. It refuses to run when recovery is enabled.
    logger.log(Level.FINEST, "Method begin: addDatafileForTempTablespace");
    Status status = Status.FAILED;


    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo standbyDbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
            dbSettings.getSourceDB(),
            dbSettings.getSysDBAUserName(),
            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, standbyDbInfo);
    logger.log(Level.INFO,"PDB Name on standby: " + newPDBName + ", Open Mode: " + pdbInfo.getOpenMode());
    // The mounted cases return SUCCEEDED, while an existing tempfile returns IGNORED. Both exits
    // close the standby connection by hand because they come before the try whose finally would do
    // it.
    if(persistentConfigSettings.isStandbyDBMounted() || "MOUNTED".equals(pdbInfo.getOpenMode())) {
      logger.log(Level.WARNING,"Can not add temp datafile while standby db is in mounted mode or  the PDB is in mounted mode");
      standbyDbInfo.closeSQLConnection();
      return Status.SUCCEEDED;
    }
    // get primary tnsentry
    DBInfo primaryDbInfo = null;
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    DataGuardInfo dgInfo = new DataGuardInfo(standbyDbInfo);

    if(isTempfileExistsInPDB(standbyDbInfo, newPDBName)) {
      logger.log(Level.INFO,"Temp datafiles exists in pdb.. ");
      standbyDbInfo.closeSQLConnection();
      return Status.IGNORED;
    }

    try {
      // load storage details for source PDB
      String primaryDB = dgInfo.getPrimaryDatabase();
      // The primary is found through DataGuardInfo on the standby and reached by its TNS alias.
      // The remote login reuses the standby's user name and password.
      String primaryDBTnsAlias = dgInfo.getDBTnsAliasName(primaryDB);
      primaryDbInfo =  DBInfoFactory.getRemoteDBInfo(oracleHome.getHome(),
                                              primaryDBTnsAlias,
                                              standbyDbInfo.getDbUserName(),
                                              standbyDbInfo.getDbUserPassword());
      // The container id read on the standby selects the primary's PDB settings, so the PDB is
      // expected to have the same con id on both sides.
      int pdbConID = pdbInfo.getConID();
      DBStorageLocationHelper.loadDBStorageDataFiles(primaryDBSettings, primaryDbInfo, EnumSet.allOf(StorageContentType.class));

      // TODO: Check if setting omf is required for primaryDbsettings
      String sourceDBFile[] = primaryDbInfo.executeQuery("select value from v$parameter where name='db_create_file_dest'");
      // A non-empty db_create_file_dest on the primary marks it as OMF, which drops the file name
      // and the REUSE clause from the generated SQL. An empty or missing value leaves the current
      // OMF setting as it was.
      if(sourceDBFile != null && sourceDBFile.length > 0 && !sourceDBFile[0].isEmpty() )
      {
        primaryDBSettings.setUseOMF(true);
      }

      List<PDBSettings> primaryPdbSettingsList = primaryDBSettings.getPdbSettings();
      PDBSettings primaryPdbSettings =  PDBInfoHelper.getInstance().getPDBSettingsForConId(primaryPdbSettingsList, pdbConID);
      List<StorageDataFile> pdbdatafiles = primaryPdbSettings.getDataFiles();
      if(pdbdatafiles != null ) {
        for(StorageDataFile pdbdataFile : pdbdatafiles) {
          // Only TEMPORARY entries are used; null entries and other content types are passed over.
          // A null or empty statement from the builder is logged and skipped without failing the
          // step.
          if(pdbdataFile != null && pdbdataFile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
            String createTempTblSql = createTempTablespaceSQLForPDB(pdbdataFile, primaryDBSettings.isUseOMF());
            if(createTempTblSql != null && !createTempTblSql.isEmpty() ) {
              standbyDbInfo.executeQuery(createTempTblSql, newPDBName, true);
            } else {
              logger.log(Level.INFO, "skipping addition of TEMP datafile");
            }
          }
        }
      }
      status = Status.SUCCEEDED;
    } catch (ExecutionException e) {
      logger.log(Level.WARNING, "Exception occured while finding the primary db tns alias ", e);
       status = Status.FAILED;
    } finally {
      standbyDbInfo.closeSQLConnection();
      if (primaryDbInfo != null) {
        primaryDbInfo.closeSQLConnection();
      }
    }

    return status;
  }

  /**
   * Counts rows of v$tempfile by running the query for the given PDB name. An empty result means
   * no tempfiles, and a non-numeric first value throws NumberFormatException. Example: a result of
   * "2" gives true, "0" gives false.
   */
  private boolean isTempfileExistsInPDB(DBInfo dbInfo, String pdbName ) throws AssistantException {    
    String count[] = dbInfo.executeQuery("select count(name) name from v$tempfile", pdbName, true);
    boolean status = false;
    if(count != null && count.length > 0 ) {
      int tempfiles = Integer.parseInt(count[0]);
      status = tempfiles > 0;
    }
    return status;
  }

   /**
   * Method to create the sql to add TEMP tablespace to PDB.
   * @param pdbTempDataFile
   * @param isUseOMF : is omf set on primary db.
   * @return PDB TEMP datafile creation SQL
   */
  private String createTempTablespaceSQLForPDB(StorageDataFile pdbTempDataFile, boolean isUseOMF)
                                 throws AssistantException {
    // Example without OMF and with autoextend: tablespace TEMP, file /u02/temp01.dbf, size 20480
    // KB and next 640 KB give alter tablespace TEMP add tempfile, then the quoted file, size
    // 20480K  REUSE  AUTOEXTEND ON NEXT 640K MAXSIZE UNLIMITED;. With OMF the file and REUSE parts
    // are empty strings. Variables in the text are then substituted through
    // VariableCollectionUtil.
    logger.log(Level.FINEST, "createTempTablespaceSQLForPDB begin .. create temp tableSpace SQL for PDB");
    StringBuffer createTempTblSql = new StringBuffer("");
    
    if(pdbTempDataFile != null) {
      boolean isAutoExtend = pdbTempDataFile.getAutoExtend();
      long nextInKB = pdbTempDataFile.getFileExtendSize().getValueInKB();
      long sizeInKB = pdbTempDataFile.getSize().getValueInKB();
      logger.log(Level.INFO, "auto extend "+isAutoExtend+" useOMF "+isUseOMF);
      // A zero or negative size or extend size returns null, so the caller skips this file. The
      // extend size is checked even when autoextend is off.
      if (nextInKB <= 0 || sizeInKB <= 0) {
        logger.log(Level.WARNING,"Detected incorrect datafile sizes for nextInKB " + nextInKB + " size " + sizeInKB);
        return null;
      }
      String tablespace = pdbTempDataFile.getTablespace();
      // Without a tablespace name no statement can be formed, so null is returned and the caller
      // skips the file.
      if(tablespace == null || tablespace.isEmpty()) {
        return null;
      }
      //TODO: need to check autoextend clause
      String fileClause = isUseOMF ? "" : InitParamHelper.getQuotedValue(pdbTempDataFile.getFile());
      String reuseClause = isUseOMF ? "" : " REUSE ";
      String autoExtendCluase = isAutoExtend ? " AUTOEXTEND ON NEXT " + nextInKB + "K MAXSIZE UNLIMITED;" : ";";

      createTempTblSql.append("alter tablespace "+tablespace+" add tempfile " + fileClause + " size " +
              sizeInKB + "K " + reuseClause +
              autoExtendCluase);
    }
    String createTempSql = "";
    try {
        // If substitution fails, a warning is logged and an empty string is returned, which the
        // caller also treats as a skip. A null pdbTempDataFile leaves the buffer empty and goes
        // through the same substitution.
        createTempSql = VariableCollectionUtil.getInstance().replaceVariables(createTempTblSql.toString());
    } catch (AssistantException e) {
        logger.log(Level.WARNING, "Exception occurred while replacing variables for temp table space SQL", e);
    }
    logger.log(Level.INFO, "createTempSql ="+createTempSql);
    return createTempSql;
  }

  
  /*
   * encryptTablespacesOnPrimary
   * desc: This method is used for encypting the tablespaces of new PDB on Primary db
   */
  private Status encryptTablespacesOnPrimary(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Applies only to PDBs created from the seed or from a local PDB, with a TDE wallet whose
    // keystore type is FILE. That type is read live from the standby through the SQL engine. The
    // step waits for recovery to be enabled on the other standbys, returning IGNORED until then.
    // The listed checked failures are wrapped in ENCRYPT_PDB_TABLESPACES_FAILED_ERR.
    logger.log(Level.FINEST, "Method begin: encryptTablespacesOnPrimary");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

    try {
      sqlEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "SYSDBA");
      // Switching to the root container first makes the keystore-type query below run in cdb$root.
      sqlEngine.executeQuery("ALTER SESSION SET CONTAINER = cdb$root");

      if ((pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_SEED
              || pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_PDB) && dbSettings.isIsTdeWalletConfigured()
              && TDEKeystoreConfigType.FILE.name().equalsIgnoreCase(TransparentDataEncryptionHelper.getTDEKeystoreConfigType(sqlEngine, DBCAHome.getInstance().getHome())))
      {
        // check if pdb is enabled on remaining standbys
        if(!isPDBRecoveryEnabledInAllStandbyDatabases(dbConfigToolSettings, newPDBName))
        {
          logger.log(Level.WARNING, "Skipping encrypting tablespaces on primary since pdb recovery on remaining standbys are not completed.");
    		  // Returning from inside the try still runs the finally, so the SQL engine and the
    		  // connection are closed on this IGNORED path too.
    		  return Status.IGNORED;
    	  }
    	  
    	  encryptPDBTablespacesInPrimaryDatabase(newPDBName, dbConfigSettings);
      }
      status = Status.SUCCEEDED;
    } catch (SQLFatalErrorException e) {
      logger.log(Level.SEVERE, "SQL Exception occurred while plugging PDB into standby database", e);
      throw new AssistantException(e, DBCAErrorCode.ENCRYPT_PDB_TABLESPACES_FAILED_ERR, new Object[]{});
    } catch ( InterruptedException | AssistantException | NetAPIException | ExecutionException e) {

      logger.log(Level.SEVERE, "Exception caught while plugging PDB into standby database", e);
      throw new AssistantException(e, DBCAErrorCode.ENCRYPT_PDB_TABLESPACES_FAILED_ERR, new Object[] {});

    } finally {
      if (sqlEngine != null) {
        try {
          sqlEngine.done();
        } catch (IOException e) {
          logger.log(Level.WARNING, "Exception while closing the sqlEngine ", e);
        }
      }
      if (dbInfo != null) {
        dbInfo.closeSQLConnection();
      }
    }
    return status;
  }

  /*
   * activateKeyOnPrimary
   * desc: This method is used for activating the master key of the new pdb on primary db
   */
  private Status activateKeyOnPrimary(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // Activates the new PDB's key on the primary for PDBs cloned from a local, remote or relocated
    // PDB on a FILE keystore; seed-created PDBs are not covered. The step is IGNORED until
    // recovery is enabled on the other standbys. It does nothing when the CDB master key is used
    // for the PDB. Failures are rethrown as UNABLE_TO_ACTIVATE_PDB_MASTERKEY.
    logger.log(Level.FINEST, "Method begin: activateKeyOnPrimary");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();

    try
    {
        // The keystore type here comes from the settings, whereas encryptTablespacesOnPrimary
        // queries it from the database.
        if(dbSettings.isIsTdeWalletConfigured() && (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE)
               && (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_PDB
               || pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
               || pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB))
        {
                // check if pdb is enabled on remaining standbys
               if(!isPDBRecoveryEnabledInAllStandbyDatabases(dbConfigToolSettings, newPDBName))
               {
                     logger.log(Level.WARNING, "Skipping activating key on primary since pdb recovery on remaining standbys are not completed.");
    		     return Status.IGNORED;
    	       }
	       if(tdeConfigSettings.isUseCDBMasterKeyForPDB())
           {
    	      // CDB master key is used for the pdb, skip key activation on new pdb.
    	      logger.log(Level.INFO, "Master key is already activated in primary side.");
    	    }
    	    else
    	    {
    		    // The key id comes from the primary through DataGuardInfo. A null or empty id
    		    // skips activation with a warning instead of failing.
    		    String masterKeyID = dgInfo.getLatestTDEKeyFromPrimary(newPDBName);
    		    // A refreshable PDB skips activation even when a key id exists; the else branch
    		    // tells the two reasons apart only in the log.
    		    if (masterKeyID != null && !masterKeyID.isEmpty() && !pdbConfigSettings.isCreateAsRefreshable())
                {
                     // The helper picks the wallet password or the HSM password from the keystore
                     // type's name. The same choice is made in openTdeWallet and closeTDEWallet.
                     String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                        dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
                        StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));
                    dgInfo.activateMasterKeyInPrimaryDB(masterKeyID, tdeKeystorePassword, tdeConfigSettings.isUseAutologinWallet(),newPDBName);
                    
                 } else {
                  if(!pdbConfigSettings.isCreateAsRefreshable())
                    logger.log(Level.WARNING, "Unable to get latest master key id for pdb:"+newPDBName);
                  else
                    logger.log(Level.INFO, "PDB is refreshable on primary.");
                 }
      	     }
        }
        status = Status.SUCCEEDED;
    } catch ( ExecutionException | AssistantException e) {
      logger.log(Level.SEVERE, "Exception caught while plugging PDB into standby database", e);
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_ACTIVATE_PDB_MASTERKEY, new Object[] {});
    } finally {
        dbInfo.closeSQLConnection();
    }
    return status;
  }

  /*
   * onlineStandbyPDBDatafiles
   * desc: This method is used for onlining all the datafiles of new PDB on standby db.
   */
  private Status onlineStandbyPDBDatafiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Runs, inside the new PDB, each statement that GET_NEW_PDB_ONLINE_DATAFILES_DATA stored. A
    // null or empty array, as stored on homes older than 18, makes this a successful no-op. A
    // failing statement propagates and stops the loop, so later statements do not run.
    logger.log(Level.FINEST, "Method begin: onlineStandbyPDBDatafiles");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
        throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PersistentConfigSettings pcs = dbConfigSettings.getPersistentConfigSettings();

    GenericValidator.verifyNull(pcs, "PersistentConfigSettings Object");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, dbInfo);
    String[] onlineDatafilesSQL = pcs.getOnlineDataFilesSqlCmd();
    try {
        if (onlineDatafilesSQL != null) {
            if(onlineDatafilesSQL.length > 0) {
                for (String onlineDatafileStatement  : onlineDatafilesSQL) {
                    logger.info("Running online datafile sql: " + onlineDatafileStatement);
                    pdbInfo.executeSql(onlineDatafileStatement);
                }
            }
        }
        status = Status.SUCCEEDED;
      } finally {
    	  dbInfo.closeSQLConnection();
      }
    return status;
  }
  
  /*
   * offlineStandbyPDBDatafiles
   * desc: This method is used for offline all the datafiles of new PDB on standby db.
   */
  private Status offlineStandbyPDBDatafiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Undo of ONLINE_STANDBY_PDB_DATAFILES, built by rewriting the stored online statements.
    // Unlike the forward steps, it returns FAILED instead of throwing when the stored recovery
    // status is ENABLED.
    logger.log(Level.FINEST, "Method begin: offlineStandbyPDBDatafiles");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
        return Status.FAILED;
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PersistentConfigSettings pcs = dbConfigSettings.getPersistentConfigSettings();

    GenericValidator.verifyNull(pcs, "PersistentConfigSettings Object");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, dbInfo);
    String[] offlineDatafilesSQL = pcs.getOnlineDataFilesSqlCmd();
    try {
        if (offlineDatafilesSQL != null) {
            if(offlineDatafilesSQL.length > 0) {
                for (String onlineDatafileStatement  : offlineDatafilesSQL) {
                	// Cuts each statement at its last space and appends offline drop;. Example:
                	// alter database datafile '/u01/a.dbf' online; becomes alter database datafile
                	// '/u01/a.dbf' offline drop;. Spaces inside the quoted path do not matter
                	// because only the last space is used.
                	String offlineDatafileStatement = onlineDatafileStatement.substring(0, onlineDatafileStatement.lastIndexOf(" ")) + " offline drop;";
                    logger.info("Running offline datafile sql: " + offlineDatafileStatement);
                    pdbInfo.executeSql(offlineDatafileStatement);
                }
            }
        }
        status = Status.SUCCEEDED;
      } finally {
    	  dbInfo.closeSQLConnection();
      }
    return status;
  }

  /*
   * modifyPDBRecoveryState
   * desc: This method is used for enable or disable recovery of new PDB on standby db.
   * stateToSet: enable or disable
   */
  private Status modifyPDBRecoveryState(DBConfigToolSettings dbConfigToolSettings, String stateToSet) throws AssistantException {
    // Issues alter pluggable database enable recovery or disable recovery inside the new PDB,
    // taking the word verbatim from stateToSet. The guard reads the status stored by
    // CHECK_PDB_RECOVERY_STATUS. Reverting ENABLE_RECOVERY with disable therefore still passes it,
    // as long as recovery was not enabled at that earlier check.
    logger.log(Level.FINEST, "Method begin: modifyPDBRecoveryState");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
        throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, dbInfo);
    try {

      logger.info(stateToSet +" recovery");
      pdbInfo.executeSql("alter pluggable database "+stateToSet+" recovery");

      status = Status.SUCCEEDED;
    } finally {
      dbInfo.closeSQLConnection();
    }

    return status;
  }

  /**
   * Asks the primary's broker configuration for its standbys and builds a PDBRecoveryStatus per
   * standby. Enabled physical standbys are probed one by one, snapshot standbys are marked
   * unsupported, and disabled or reinstate-needing ones are marked as such. The method returns
   * true unless some standby reports DISABLED. Unreachable or unsupported standbys do not block
   * the caller; they are only reported through ExceptionManager.advise.
   */
  private boolean isPDBRecoveryEnabledInAllStandbyDatabases(DBConfigToolSettings dbConfigToolSettings, String pdbName) throws AssistantException {
    
	DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBInfo dbInfo =  getSourceDBDBInfoObj(dbConfigToolSettings);
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    DBInfo primDBInfo = null;

    List<String> standbyDatabases = null;
    PDBRecoveryStatus pdbRecoveryStatus = null;
    Map<String,PDBRecoveryStatus> pdbRecoveryStatusInDG = new HashMap<>();
    boolean isPDBEnabledInAllStandbys = false;
    try {
    // The primary connection opened here is closed in the finally, together with the standby one,
    // even when a lookup throws.
    primDBInfo = getPrimaryDBInfoObj(dgInfo);
     
    try
    {
    	standbyDatabases = getPhysicalStandbyDatabases(primDBInfo);
    }
    catch (AssistantException e)
    {
        throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_GET_PHYSICAL_STANDBY_DBS_ERR, new Object[] {});
    }
        
    // Each standby is probed over its own connection. Because the map is keyed by name, a standby
    // that also appears in a later list has its entry replaced.
    if(standbyDatabases != null && !standbyDatabases.isEmpty() && standbyDatabases.size() > 0)
    {
      for(String standby : standbyDatabases)
      {
    	logger.log(Level.INFO, "checking pdb recovery status in standby "+standby);
        pdbRecoveryStatus = isPDBRecoveryEnabledOnStandby(dbSettings, dgInfo, standby, pdbName);
        pdbRecoveryStatusInDG.put(standby, pdbRecoveryStatus);
      }
    }
    
    //get snapshot standbys
    List<String> snapshotStandbys = getSnapshotStandbyDatabases(primDBInfo);
    if(snapshotStandbys != null && !snapshotStandbys.isEmpty() && snapshotStandbys.size() > 0)
    {
        for(String standby : snapshotStandbys)
        {
              pdbRecoveryStatusInDG.put(standby, PDBRecoveryStatus.UNSUPPORTED_STANDBY_TYPE);
        }
    }
    //fetch disabled/reinstate required standbys
    List<String> disabledStandbys = getDisabledStandbyDatabases(primDBInfo);
	if(disabledStandbys != null && !disabledStandbys.isEmpty() && disabledStandbys.size() > 0)
    {
         for(String standby : disabledStandbys)
         {
                pdbRecoveryStatusInDG.put(standby, PDBRecoveryStatus.DISABLED_OR_REINSTATE_REQUIRED_DBS);
         }
    }
    if(pdbRecoveryStatusInDG != null )
    {
      // Example: standby A ENABLED, B UNABLE_TO_CONNECT_TO_STANDBY and snapshot C
      // UNSUPPORTED_STANDBY_TYPE give true, with B and C named in the warning. A single DISABLED
      // entry anywhere gives false, and an empty map gives true.
      if(!pdbRecoveryStatusInDG.containsValue(PDBRecoveryStatus.DISABLED))
        isPDBEnabledInAllStandbys = true;

      List<String> standbys = new ArrayList<String>();
      List<String> standbyPDBStatus = new ArrayList<String>();
      for(String standby: pdbRecoveryStatusInDG.keySet())
      {
        PDBRecoveryStatus status = pdbRecoveryStatusInDG.get(standby);
        // Only ENABLED and DISABLED are firm answers. Every other status is collected twice for
        // the warning arguments: once as a bare name and once as name-STATUS.
        if((status != PDBRecoveryStatus.ENABLED) && (status != PDBRecoveryStatus.DISABLED))
        {
          standbys.add(standby);
          standbyPDBStatus.add(standby+"-"+status.toString());
        }
      }
      if(standbys != null && !standbys.isEmpty())
      {
        // The warning reaches the user without stopping the step; the return value has already
        // been settled above.
        ExceptionManager.advise(new DefaultErrorMessage(DBCAErrorCode.UNABLE_TO_CHECK_PDB_RECOVERY_STATUS_WARN,
                                         new Object[]{standbys,standbyPDBStatus}));
            
      }
    } 

    } finally {
      if (primDBInfo != null)
        primDBInfo.closeSQLConnection();
      dbInfo.closeSQLConnection();
    }
    return isPDBEnabledInAllStandbys;
  }

  /**
   * A failure to name the primary becomes UNABLE_TO_GET_PRIMARY_DB_INFO_ERR, and a failure to
   * connect to it becomes FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR with the primary's
   * name, so the two failures stay distinguishable.
   */
  private DBInfo getPrimaryDBInfoObj(DataGuardInfo dgInfo) throws AssistantException
  {
    String primaryDB = null;
    DBInfo dbInfoObj = null;
    
    try
    {
      primaryDB =  dgInfo.getPrimaryDatabase();
    }
    catch (AssistantException | ExecutionException e)
    {
        throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_GET_PRIMARY_DB_INFO_ERR, new Object[] {});     
    }
                                                
    try
    {
      dbInfoObj = dgInfo.getDbInfoObject(primaryDB);
    }
    catch (AssistantException | ExecutionException e)
    {
    
       throw new AssistantException(e, AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, new Object[]{primaryDB});
    }

    return dbInfoObj;

  }
    
  /**
   * Lists enabled physical standbys from the broker view on the connected database, leaving out
   * rows with STATUS 16661; getDisabledStandbyDatabases picks those up. Returns null, not an empty
   * list, when there are none or the connection object is null.
   */
  private List<String> getPhysicalStandbyDatabases(DBInfo dbInfoObj) throws AssistantException
  {
    logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
    String[] output = null;
    if(dbInfoObj != null)
    {     
      output = dbInfoObj.executeQuery("select database from v$dg_broker_config " + "where DATAGUARD_ROLE='PHYSICAL STANDBY' " + "and ENABLED='TRUE' and STATUS!=16661");
      if (output != null && output.length > 0)
        return Arrays.asList(output);
      else
        logger.log(Level.WARNING, "no physical standbys detected which are enabled");
    }
    return null;
  }

  /**
   * Returns snapshot standby names whatever their enabled state, or null when there are none.
   */
  private List<String> getSnapshotStandbyDatabases(DBInfo dbInfoObj) throws AssistantException
  {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        String[] output = null;
        if(dbInfoObj != null)
        {
          output = dbInfoObj.executeQuery("select database from v$dg_broker_config " + "where DATAGUARD_ROLE='SNAPSHOT STANDBY'");
    
          if (output != null && output.length > 0)
                return Arrays.asList(output);
          else
                logger.log(Level.WARNING, "no snapshot standbys detected");
        }
        return null;
  }

  /**
   * Physical standbys that are disabled or have STATUS 16661. A standby with that status is
   * therefore counted here and not among the standbys that get probed.
   */
  private List<String> getDisabledStandbyDatabases(DBInfo dbInfoObj) throws AssistantException
  {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        String[] output = null;
        if(dbInfoObj != null)
        {
          output = dbInfoObj.executeQuery("select database from v$dg_broker_config " + "where DATAGUARD_ROLE='PHYSICAL STANDBY' " + "and (ENABLED='FALSE' or STATUS=16661)");

          if (output != null && output.length > 0)
                return Arrays.asList(output);
          else
                logger.log(Level.WARNING, "no disabled/reinstate required standbys detected");
        }
        return null;
  }

  /**
   * Connects to one standby and returns the first problem found, in this order: no connection,
   * instance not running, not mounted or read-only, a failing query, PDB missing. Otherwise it
   * returns ENABLED or DISABLED from a count of recovery-enabled PDBs with that name. Expected
   * failures become status values instead of exceptions, and the finally closes the connection.
   */
  private PDBRecoveryStatus isPDBRecoveryEnabledOnStandby(DBSettings dbSettings, DataGuardInfo dgInfo, String standby, String pdbName) {
    logger.log(Level.INFO, "Entering method "+Thread.currentThread().getStackTrace()[1].getMethodName());
    DBInfo dbInfoObj = null;
    try {
       dbInfoObj = dgInfo.getDbInfoObject(standby);
     } catch (AssistantException | ExecutionException e) {
       logger.log(Level.WARNING, "Unable to connect to standby database " + standby, e);
       return PDBRecoveryStatus.UNABLE_TO_CONNECT_TO_STANDBY;
     }
     try {

     if(dbInfoObj != null)
     {
        if(!dbInfoObj.isDBRunning())
        {
          logger.log(Level.WARNING, "Standby database "+standby+" is not running");
          return PDBRecoveryStatus.STANDBY_DB_NOT_RUNNING;
        }

        boolean isDBOpen = false;
        try {
           // Mounted or read-only counts as usable. An exception from either check is treated the
           // same as being in neither state.
           isDBOpen = dbInfoObj.isDatabaseMounted() || dbInfoObj.isDatabaseReadOnly();
        } catch (AssistantException e) {
           logger.log(Level.WARNING, "Standby database not open "+standby, e);
           return PDBRecoveryStatus.STANDBY_DB_NOT_OPEN_IN_MOUNTED_OR_READONLY;
        }
        logger.log(Level.INFO, "is db open "+isDBOpen);
        if(!isDBOpen)
        {
          logger.log(Level.WARNING, "Standby database "+standby+" is not open in read only or mounted");
          return PDBRecoveryStatus.STANDBY_DB_NOT_OPEN_IN_MOUNTED_OR_READONLY;
        }
     }
     else 
     {
          logger.log(Level.WARNING, "DBInfo object is null "+standby);
       return PDBRecoveryStatus.UNABLE_TO_CONNECT_TO_STANDBY;
     }
     String[] pdbInStandby = null;
     String[] recoveryStatus = null;
     // The PDB name goes into the SQL literal as given. The first lookup compares upper-cased
     // names and the second lower-cased ones, so both ignore case.
     String sql = String.format("select name from v$containers where upper(name) = '%s'", pdbName.toUpperCase());
     logger.log(Level.INFO, "running sql "+sql);
     try {
        pdbInStandby = dbInfoObj.executeQuery(sql);
     } catch (AssistantException e) {
       logger.log(Level.WARNING, "Unable to run sql query "+ sql +" on standby database " + standby, e);
       return PDBRecoveryStatus.SQL_QUERY_EXECUTION_FAILED;
     }

     // A missing or blank first row means the PDB is not present on this standby.
     if(pdbInStandby == null || pdbInStandby.length <= 0 || pdbInStandby[0] == null || pdbInStandby[0].isEmpty()) {
        logger.log(Level.WARNING, "New pdb " + pdbName+" does not exists in "+standby);
        return PDBRecoveryStatus.PDB_DOESNOT_EXIST_IN_STANDBY;
     }

     try {
        sql = String.format("select count(*) from v$pdbs where lower(name) = lower('%s') and RECOVERY_STATUS='ENABLED'", pdbName);
        logger.log(Level.INFO, "running sql "+sql);
        recoveryStatus = dbInfoObj.executeQuery(sql);
        if (recoveryStatus != null && recoveryStatus.length > 0 && recoveryStatus[0] != null && !recoveryStatus[0].isEmpty()) {
          logger.log(Level.INFO, "pdb recovery status in standby "+recoveryStatus[0]);
          // A count of exactly "1" means ENABLED; any other count, such as 0 or 2, is DISABLED.
          if (recoveryStatus[0].equalsIgnoreCase("1")) {
            return PDBRecoveryStatus.ENABLED;
          } else {
            return PDBRecoveryStatus.DISABLED;
          }
        } else {
          logger.log(Level.WARNING, "pdb recovery status null "+standby);
        }
     } catch (AssistantException e) {
       logger.log(Level.WARNING, "Unable to run sql query "+ sql +" on standby database " + standby, e);
       return PDBRecoveryStatus.SQL_QUERY_EXECUTION_FAILED;
     }

     // Reached only when the count query returns nothing usable, a case reported as
     // UNABLE_TO_CONNECT_TO_STANDBY.
     logger.log(Level.WARNING, "DBInfo object is null "+standby);
     return PDBRecoveryStatus.UNABLE_TO_CONNECT_TO_STANDBY;
     } finally {
       if (dbInfoObj != null)
         dbInfoObj.closeSQLConnection();
     }
   }


  /**
   * Records whether the standby's v$database open mode is MOUNTED. The bounce, open, PDB open and
   * close, and tempfile steps read this flag instead of querying again, so it reflects the state
   * before those steps ran.
   */
  private Status checkStandbyDBMountMode(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    logger.log(Level.FINEST, "Method begin: checkStandbyDBMountMode");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBInfo dbInfo = getSourceDBDBInfoObj(dbConfigToolSettings);
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();

    boolean isMountedStandbyPDBCreation = false;

    try {
      String standbyDBMountedMode[] = dbInfo.executeQuery("select open_mode from v$database");

      if(standbyDBMountedMode != null && standbyDBMountedMode.length > 0 )
      {
        isMountedStandbyPDBCreation = standbyDBMountedMode[0].equalsIgnoreCase("MOUNTED");
      }
      status = Status.SUCCEEDED;
    } finally {
      dbInfo.closeSQLConnection();
    }
    // Written after the finally, so a failing query leaves the previous flag in place; an empty
    // result stores false.
    persistentConfigSettings.setStandbyDBMounted(isMountedStandbyPDBCreation);

    return status;
  }


  /* Shuts down the standby db and starts it in mount mode,
   * unless the standby db was already in mounted state.
   */
  private Status bounceStandbyDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // A single instance without HA registration gets shutdown immediate and then startup mount.
    // Otherwise the HA stack stops the database and starts it again with the MOUNT option. Errors
    // become FAILED_TO_START_STBY_DB_IN_MOUNT_MODE.
    logger.log(Level.FINEST, "Method begin: bounceStandbyDatabase");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings))
    {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String standbyDBUniqueName = dbSettings.getDBUniqueName();
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
    StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

    GenericValidator.verifyNull(persistentConfigSettings, "persistentConfigSettings object");

    try
    {
      sqlEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "SYSDBA");
      // When the flag from CHECK_STANDBY_DB_MOUNT_MODE shows the standby started mounted, no
      // bounce is needed and the step just succeeds.
      if (!persistentConfigSettings.isStandbyDBMounted() )
      {
        if (!isRAC && !dbConfigSettings.isHaRegistrationRequired())
        {
          logger.info("Shutting down standby database");
          dbInfo.executeSql("shutdown immediate");
          // The connection is dropped after shutdown, before the same dbInfo issues startup mount.
          dbInfo.closeSQLConnection();
          logger.info("Starting standby database in MOUNT mode");
          dbInfo.executeSql("startup mount");
        }
        else
        {
          logger.info("Shutting down HA managed standby database");
          // stopRACDB logs and swallows already-stopped, missing and module errors, so the start
          // below is attempted anyway.
          stopRACDB(standbyDBUniqueName);
          dbInfo.closeSQLConnection();
          logger.info("Starting HA managed standby database in MOUNT mode");
          // The start uses the SYS account with the SYS password through the HA helper, not the
          // SYSDBA user the SQL engine connected with.
          DBServiceMgmtHelper.startHAManagedDB(standbyDBUniqueName, dbSettings.getGdbName(), sqlEngine, "SYS", dbSettings.getPassword(PasswordType.SYS_PASSWORD), new StartOptions[] {StartOptions.MOUNT}, isRAC);
        }
      }
      status = Status.SUCCEEDED;
    }
    catch ( InterruptedException | AssistantException | SQLFatalErrorException e)
    {
      logger.log(Level.SEVERE, "SQL Exception occurred while plugging PDB into standby database", e);
      throw new AssistantException(e, DBCAErrorCode.FAILED_TO_START_STBY_DB_IN_MOUNT_MODE, new Object[]{});
    }
    finally
    {
      if (sqlEngine != null)
      {
        try
        {
          sqlEngine.done();
        }
        catch (IOException e)
        {
          logger.log(Level.WARNING, "Exception while closing the sqlEngine ", e);
        }
      }
      if (dbInfo != null)
      {
        dbInfo.closeSQLConnection();
      }
    }
    return status;
  }


  /*
   * openStandbyDatabase
   * desc: This method is used for opening the standby db.
   */
  private Status openStandbyDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // A single instance is opened with alter database open. An HA-managed standby is stopped and
    // started again with no start options passed. When the standby was mounted at the start,
    // nothing is done and it stays mounted.
    logger.log(Level.FINEST, "Method begin: openStandbyDatabase");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String standbyDBUniqueName = dbSettings.getDBUniqueName();
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
    StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

    GenericValidator.verifyNull(persistentConfigSettings, "persistentConfigSettings object");

    try {
      sqlEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "SYSDBA");
      if (!persistentConfigSettings.isStandbyDBMounted()) {      
        if(!isRAC && !dbConfigSettings.isHaRegistrationRequired())
        {
          logger.info("Opening standby database");
          dbInfo.executeSql("alter database open");
        }
        else
        {
          logger.info("Bouncing HA standby database");
          // The same stop-then-start sequence as the bounce, except that no MOUNT option is passed
          // to startHAManagedDB.
          stopRACDB(standbyDBUniqueName);
          dbInfo.closeSQLConnection();
          DBServiceMgmtHelper.startHAManagedDB(standbyDBUniqueName, dbSettings.getGdbName(), sqlEngine, "SYS", dbSettings.getPassword(PasswordType.SYS_PASSWORD), isRAC);
        }
      }
      status = Status.SUCCEEDED;
    } catch ( InterruptedException | SQLFatalErrorException e) {
      // An AssistantException from stopRACDB or the HA start is not caught here and propagates
      // unwrapped.
      logger.log(Level.SEVERE, "SQL Exception occurred while plugging PDB into standby database", e);
      throw new AssistantException(e, DBCAErrorCode.FAILED_TO_START_STBY_DB_ERR, new Object[]{});
    } finally {
      if (sqlEngine != null) {
        try {
          sqlEngine.done();
        } catch (IOException e) {
          logger.log(Level.WARNING, "Exception while closing the sqlEngine ", e);
        }
      }
      if (dbInfo != null) {
        dbInfo.closeSQLConnection();
      }
    }
    return status;
  }

  /*
   * openTdeWallet
   * desc: This method is used for opening TDE wallet.
   */
  private Status openTdeWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // Opens the standby keystore with its password only when TDE is configured, the wallet is not
    // autologin and the keystore reports closed. Every other case logs that the keystore is
    // already open, including the autologin and no-TDE cases.
    logger.log(Level.FINEST, "Method begin: openTdeWallet");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    if (isRecoveryEnabled(dbConfigToolSettings))
    {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    TransparentDataEncryptionHelper transparentDataEncryptionHelper = TransparentDataEncryptionHelper.getInstance();
    StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

    try
    {
      sqlEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "SYSDBA");
      if(dbSettings.isIsTdeWalletConfigured() && !tdeConfigSettings.isUseAutologinWallet()
              && transparentDataEncryptionHelper.isTDEWalletClosed(sqlEngine))
      {
        // open TDE wallet
        logger.info("Opening standby DB keystore");
        String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
                StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));
        transparentDataEncryptionHelper.openTDEWallet(sqlEngine, tdeKeystorePassword, dbSettings.isCDB(), false);
      }
      else
      {
        logger.info("Standby DB keystore is already open");
      }
      status = Status.SUCCEEDED;
    }
    catch ( InterruptedException | SQLFatalErrorException e) {
      logger.log(Level.SEVERE, "SQL Exception occurred while opening TDE wallet", e);
      throw new AssistantException(e, DBCAErrorCode.OPEN_TDE_WALLET_FAILED_ERR, new Object[]{});
    } finally {
      if (sqlEngine != null) {
        try {
          sqlEngine.done();
        } catch (IOException e) {
          logger.log(Level.WARNING, "Exception while closing the sqlEngine ", e);
        }
      }
      if (dbInfo != null) {
        dbInfo.closeSQLConnection();
      }
    }
    return status;

  }


  /*
   * checkDataGuardBrokerAvailability
   * desc: This method is check DataGuard Broker is available.
   */
  private Status checkDataGuardBrokerAvailability(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Polls the broker through DataGuardInfo, passing RAC node and instance names only for non-SI
    // configs. A broker still unavailable after polling is only logged at SEVERE, and the step
    // reports SUCCEEDED either way. Exceptions from the poll itself propagate.
    logger.log(Level.FINEST, "Method begin: checkDataGuardBrokerAvailability");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    DBInfo dbInfo = getSourceDBDBInfoObj(dbConfigToolSettings);
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    List<String> nodes = null;
    String[] instanceNames = null;
    if(dbSettings.getDbConfigType() != DBConfigType.SI)
    {
      nodes = dbSettings.getRacDBSettings().getRacNodesList();
      instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
    }
    try {

      if (!dgInfo.isDataGuardBrokerAvailable(20, 10, nodes, instanceNames)) {
        AssistantException e = new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, new Object[]{"dg_broker_start"});
        logger.log(Level.SEVERE, "Dataguard broker not available after retries", e);
      }
	  status = Status.SUCCEEDED;
    }
    finally
    {
      if (dbInfo != null)
        dbInfo.closeSQLConnection();
    }


    return status;
  }

  /*
   * enableRedoApply
   * desc: This method is used for enabling redo apply using dgmgrl.
   */
  private Status enableRedoApply(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // Turns redo apply ON through DataGuardInfo on the standby connection. It also serves as the
    // revert of DISABLE_REDO_APPLY. Failures become ENABLE_DG_CONFIG_FAILED_ERR.
    logger.log(Level.FINEST, "Method begin: enableRedoApply");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings))
    {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }
    DBInfo dbInfo = getSourceDBDBInfoObj(dbConfigToolSettings);
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    try
    {

        logger.log(Level.INFO, "Invoke REDO APPLY ON ");
        dgInfo.setApplyPropertyState(DataGuardOptions.ON);

      status = Status.SUCCEEDED;
    } catch ( ExecutionException | AssistantException e)
    {
      logger.log(Level.SEVERE, "Exception caught while enabling redo apply using dgmgrl", e);
      throw new AssistantException(e, DBCAErrorCode.ENABLE_DG_CONFIG_FAILED_ERR, new Object[]{});
    } finally {
			if (dbInfo != null)
      {
        dbInfo.closeSQLConnection();
      }
    }
    return status;
  }

  /*
   * checkAndModifyTransportState
   * desc: This method is used for enabling or disabling the transport state of primary db.
   */
  private Status checkAndModifyTransportState(DBConfigToolSettings dbConfigToolSettings, DataGuardOptions stateToSet)
      throws AssistantException
  {
    // Reads the primary's transport state and changes it only when it differs from stateToSet.
    // Example: current OFF with ON requested sets ON, while current ON with ON requested only
    // logs. A state that is neither ON nor OFF is always set. An empty primary name skips all of
    // this and still succeeds.
    logger.log(Level.FINEST, "Method begin: checkAndModifyTransportState");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    if (isRecoveryEnabled(dbConfigToolSettings))
    {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }
    DBInfo dbInfo = getSourceDBDBInfoObj(dbConfigToolSettings);
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    try
    {
      String primaryDBName = dgInfo.getPrimaryDatabase();
      if(primaryDBName != null && !primaryDBName.isEmpty())
      {
        DataGuardOptions transportStatus = dgInfo.getTransportPropertyState(primaryDBName);

        if((transportStatus == DataGuardOptions.ON) && (stateToSet == DataGuardOptions.ON))
        {
          //skip modifying the transport state if it is aleady On
          logger.info("Transport state is enabled in the primary database");
        }
        else if((transportStatus == DataGuardOptions.OFF) && (stateToSet == DataGuardOptions.OFF))
        {
          //skip modifying the transport state if it is aleady Off
          logger.info("Transport state is disabled in the primary database");
        }
        else
        {
          logger.info("Setting the transport state to " + stateToSet.toString());
          dgInfo.setTransportPropertyState(stateToSet, primaryDBName);
        }
      }
      status = Status.SUCCEEDED;
    }
    catch ( ExecutionException | AssistantException e ) {
      logger.log(Level.SEVERE, "Exception caught while plugging PDB into standby database", e);
      throw new AssistantException(e, DBCAErrorCode.SET_TRANSPORT_STATE_FAILED_ERR, new Object[]{stateToSet});
    } finally {
      if (dbInfo != null)
      {
        dbInfo.closeSQLConnection();
      }
    }
    return status;
  }

  /*
   * checkRedoLogsAreInSyncWithPrimary
   * desc: This method is used for checking if redo logs are in sync with primary db.
   */
  private Status checkRedoLogsAreInSyncWithPrimary(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // Waits for the standby's redo to catch up with the primary unless the preference skips the
    // check, which gives IGNORED. Being out of sync only logs STANDBY_SYNC_OPERATION_NOT_DONE_WARN
    // and still succeeds. An exception is logged and FAILED is returned without rethrowing, unlike
    // most steps here.
    logger.log(Level.FINEST, "Method begin: checkRedoLogsAreInSyncWithPrimary");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    if (isRecoveryEnabled(dbConfigToolSettings))
    {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }


    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBInfo dbInfo = getSourceDBDBInfoObj(dbConfigToolSettings);
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    
    ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
    //Skip the synchronization of standby and primary if not required
    if (!configPreferenceSettings.isSkipDGSyncCheck()) {
      try {
        logger.info("Waiting for standby redo logs to be in sync with primary db");

        boolean isInSync = dgInfo.isStandbyRedoInSyncWithPrimary(dbSettings.getDBUniqueName(), 20, 15);

        if (!isInSync) {
          // The 300 in the message is a fixed number, not computed from the wait arguments above.
          int totalTime = 300;
          AssistantException e = new AssistantException(DBCAErrorCode.STANDBY_SYNC_OPERATION_NOT_DONE_WARN, new Object[]{totalTime});
          logger.log(Level.SEVERE, "Standby and primary database not synced after " + totalTime + " seconds.", e);
        }
        status = Status.SUCCEEDED;

      } catch (ExecutionException | AssistantException e) {

        logger.log(Level.SEVERE, "Exception caught while plugging PDB into standby database", e);
      } finally {
        if (dbInfo != null)
          dbInfo.closeSQLConnection();
      }
    }
    else
    {
      status = Status.IGNORED;
      logger.log(Level.INFO,"Skipping synchronization check between primary and standby databases");
    }

    return status;
  }

  /*
   * getOnlineDatafilesData
   * desc: This method collects the sql cmds to online the new pdb's datafiles.
   */
  private Status getOnlineDatafilesData(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Builds, from v$datafile queried for the new PDB, one statement per datafile of the form
    // alter database datafile '<name>' online;. Each four-quote run in the query yields a single
    // quote. Example: a file /u01/a.dbf gives alter database datafile '/u01/a.dbf' online;. On
    // homes before 18 nothing is queried and null is stored.
    logger.log(Level.FINEST, "Method begin: getOnlineDatafilesData");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }
    DBInfo dbInfo =  getSourceDBDBInfoObj(dbConfigToolSettings);
    //TO DO: have pdb connect
    String newPDBName = getTargetPDBName(dbConfigToolSettings);
    DBCAHome oracleHome = DBCAHome.getInstance();
    PersistentConfigSettings pcs = dbConfigToolSettings.getDbConfigSettings().getPersistentConfigSettings();
    String[] onlineDatafilesSQL = null;
    try {
      if(oracleHome.isVersion18OrHigher()) {
        //FORMAT of SQL: alter database datafile '<offlined_data_files>' online;
        onlineDatafilesSQL = dbInfo.executeQuery("select 'alter database datafile '||''''||name||''''||' online;' from v$datafile",
                newPDBName, true);
      }     
    } finally {
      if (dbInfo != null) {
    	  dbInfo.closeSQLConnection();
      }
    }
    status = Status.SUCCEEDED;
    // Stored even when null, replacing any earlier list. Both the online step and its offline
    // revert read it later.
    pcs.setOnlineDataFilesSqlCmd(onlineDatafilesSQL);

    return status;
  }


  /*
   * importPrimaryDBWallet
   * desc: This method is used for extracting primary db tar file into standby db.
   */
  private Status importPrimaryDBWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    // Extracts the primary's wallet from a tar into the standby wallet location for FILE
    // keystores; other keystore types succeed without action. The skip flag returns SUCCEEDED
    // before the keystore check. Any failure, reported or thrown, restores the BACKUP_WALLET
    // copies in the finally before returning or rethrowing.
    logger.log(Level.FINEST, "Method begin: importPrimaryDBWallet");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    String dbName = dbSettings.getDBName();
    String standbyDBTdeWallet = dbSettings.getTdeWalletLocation();
    String primaryDBTdeWallet = primaryDBSettings.getTdeWalletLocation();
    
        // skip extract tar file
    if(pdbConfigSettings.isSkipTdeWalletTarExtraction())
    {
      logger.log(Level.INFO, "skipping tar file extraction..");
      return Status.SUCCEEDED;
    }
    
     if(dbSettings.isIsTdeWalletConfigured() && (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE))
     {
        try {
          logger.info("Importing primary db wallet");
          // The helper's boolean decides the status. false is recorded as FAILED and triggers the
          // restore without an exception.
          boolean result = DGPrimaryDbWalletHelper.importPrimaryWalletIntoStandby(standbyDBTdeWallet, dbName, primaryDBTdeWallet, pdbConfigSettings.getTdeWalletPathInTarFile());
          if(result)
            status = Status.SUCCEEDED;
          else
            status = Status.FAILED;
        } catch (IOException | AssistantException e) {
          status = Status.FAILED;
          logger.log(Level.SEVERE, "Exception caught while importing wallet tar file into standby database", e);
          throw new AssistantException(e, DBCAErrorCode.PRIMARY_TDE_WALLET_EXTRACTION_FAILED_ERR, new Object[]{primaryDBTdeWallet});

        } finally {
          // if failure use backed up autologin and tde wallet files.
          if(status == Status.FAILED)
          {
            useBackupWalletFiles(dbConfigToolSettings);
          }
        }
     }
     else
       status = Status.SUCCEEDED;
    return status;
  }

  /*
   * backupStandbyDBWallet
   * desc: This method is used for backup TDE wallet of standby db.
   */
  private Status backupStandbyDBWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Backs up the standby wallet for FILE keystores and saves both backup paths in
    // PersistentConfigSettings, where the restore and revert paths read them. With any other
    // keystore type it succeeds without copying anything.
    logger.log(Level.FINEST, "Method begin: backupStandbyDBWallet");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String standbyDBTdeWallet = dbSettings.getTdeWalletLocation();
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();

    if(dbSettings.isIsTdeWalletConfigured() && (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE))
    {
      logger.log(Level.INFO, "Taking backup of current wallet "+standbyDBTdeWallet);
      backupWallet(standbyDBTdeWallet, pdbConfigSettings.isSkipTdeWalletTarExtraction());
      // The cwallet path comes from the static field. When tar extraction is skipped, backupWallet
      // does not reassign it, so the value saved is whatever it held before.
      persistentConfigSettings.setcWalletFileLocation(backupAutoLoginWallet);
      persistentConfigSettings.seteWalletFileLocation(backupTDEWallet);
    }
    status = Status.SUCCEEDED;
    return status;
  }


  /*
   * useBackupWalletFiles
   * desc: This method is used for copying backup TDE wallet files to current wallet.
   */
  private Status useBackupWalletFiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Copies the saved ewallet.p12 and cwallet.sso backups back over the current files in the
    // standby wallet directory. Both saved paths must be non-empty even when the keystore is not
    // FILE; in that case nothing is copied after validation.
    logger.log(Level.FINEST, "Method begin: useBackupWalletFiles");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);


    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    PersistentConfigSettings persistentConfigSettings = dbConfigSettings.getPersistentConfigSettings();
    String standbyDBTdeWallet = dbSettings.getTdeWalletLocation();
    OsUtils util = OsUtilsBase.getOsUtils();

    GenericValidator.verifyNull(persistentConfigSettings, "persistentConfigSettings object");
    GenericValidator.verifyNullAndEmpty(persistentConfigSettings.getcWalletFileLocation(),"Autologin Wallet Backup Path");
    GenericValidator.verifyNullAndEmpty(persistentConfigSettings.geteWalletFileLocation(),"TDE Wallet Backup Path");
    // Reloads the static fields from the persisted paths, so the copy below works even if this
    // instance never ran backupWallet.
    backupAutoLoginWallet = persistentConfigSettings.getcWalletFileLocation();
    backupTDEWallet = persistentConfigSettings.geteWalletFileLocation();
    GenericValidator.verifyNullAndEmpty(backupAutoLoginWallet, "AutoLogin wallet file(eWallet)");
    GenericValidator.verifyNullAndEmpty(backupTDEWallet, "TDE Wallet file(cWallet)");
    if(dbSettings.isIsTdeWalletConfigured() && (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE))
    {
      logger.log(Level.INFO, "Renaming backup wallet to current "+standbyDBTdeWallet);
      //Restore autologin wallet file
      util.copyFile(backupAutoLoginWallet, standbyDBTdeWallet + File.separator + "cwallet.sso");
      //Restore ewallet file
      util.copyFile(backupTDEWallet, standbyDBTdeWallet + File.separator + "ewallet.p12");
      logger.info("StandbyDBCancel: copied backup wallet to current");
    }
    status = Status.SUCCEEDED;
    return status;
  }


  /*
   * checkAutologinWalletConfigured
   * desc: This method checks whether the standby db wallet is an autologin wallet.
   */
  private Status checkAutologinWalletConfigured(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Sets the autologin flag in TDEConfigSettings from the wallet directory, for FILE keystores
    // only; for other types the flag keeps its previous value. canRunJob, openTdeWallet and
    // closeTDEWallet all read this flag, so running this step changes their decisions.
    logger.log(Level.FINEST, "Method begin: checkAutologinWalletConfigured");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);


    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String standbyDBTdeWallet = dbSettings.getTdeWalletLocation();
    DBCAHome oracleHome = DBCAHome.getInstance();
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();

    if(dbSettings.isIsTdeWalletConfigured() && (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE)) {
      tdeConfigSettings.setUseAutologinWallet(TransparentDataEncryptionHelper.isAutologinWallet(oracleHome, standbyDBTdeWallet));
    } 

    status = Status.SUCCEEDED;

    return status;
  }

  /*
   * closeTDEWallet
   * desc: This method is used for closing TDE wallet.
   */
  private Status closeTDEWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Closes the keystore only when it reports open. It uses the autologin close when the
    // autologin flag is set and the password close otherwise. It runs forward for CLOSE_TDE_WALLET
    // and as the revert of each wallet-open step.
    logger.log(Level.FINEST, "Method begin: closeTDEWallet");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    TransparentDataEncryptionHelper transparentDataEncryptionHelper = TransparentDataEncryptionHelper.getInstance();

    try {
      sqlEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "SYSDBA");
      if (transparentDataEncryptionHelper.isTDEWalletOpen(sqlEngine)) {
        if(tdeConfigSettings.isUseAutologinWallet())
        {
          logger.log(Level.INFO, "Closing standby DB autologin keystore");
          transparentDataEncryptionHelper.closeAutoLoginWallet(sqlEngine, dbSettings.isCDB(), true);
        }
        else
        {
          logger.log(Level.INFO, "Closing standby DB keystore");
          String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
                StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));
          transparentDataEncryptionHelper.closeTDEWallet(sqlEngine, TDE_WALLET, tdeKeystorePassword, dbSettings.isCDB(), true);
        }
      }
      else
      {
        logger.log(Level.INFO, "Standby DB keystore is already closed.");
      }
      status = Status.SUCCEEDED;
    }
    catch ( InterruptedException | SQLFatalErrorException e) {
      logger.log(Level.SEVERE, "SQL Exception occurred while closing TDE Wallet", e);
      throw new AssistantException(e, DBCAErrorCode.CLOSE_TDE_WALLET_FAILED_ERR, new Object[]{});
    } finally {
      if (sqlEngine != null) {
        try {
          sqlEngine.done();
        } catch ( IOException e) {
          logger.log(Level.WARNING, "Exception while closing the sqlEngine ", e);
        }
      }
      if (dbInfo != null) {
        dbInfo.closeSQLConnection();
      }
    }
    return status;
  }

  /*
   * disableRedoApply
   * desc: This method is used for disabling redo apply using dgmgrl
   */
  private Status disableRedoApply(DBConfigToolSettings dbConfigToolSettings) throws AssistantException 
  {
    // Turns redo apply OFF through DataGuardInfo on the standby connection. ENABLE_REDO_APPLY and
    // the revert of this step turn it back on. Failures become DISABLE_DG_CONFIG_FAILED_ERR.
    logger.log(Level.FINEST, "Method begin: disableRedoApply");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings))
    {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }
    DBInfo dbInfo = getSourceDBDBInfoObj(dbConfigToolSettings);
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    try {

        logger.info("Disabling redo apply in standby database");
        dgInfo.setApplyPropertyState(DataGuardOptions.OFF);
      status = Status.SUCCEEDED;
    } catch ( ExecutionException | AssistantException e)
    {
      logger.log(Level.SEVERE, "Exception caught while disabling redo apply" + e.getMessage(), e);
      throw new AssistantException(e, DBCAErrorCode.DISABLE_DG_CONFIG_FAILED_ERR, new Object[]{});
    }
    finally
    {
      if (dbInfo != null)
      {
        dbInfo.closeSQLConnection();
      }
    }
    return status;
  }


  /**
   * Builds a SYSDBA DBInfo for the database named by dbSettings.getSourceDB(), which these steps
   * treat as the standby; the primary is reached from it through DataGuardInfo. Callers own the
   * returned connection and close it.
   */
  private DBInfo getSourceDBDBInfoObj(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    verifyObjects(dbConfigToolSettings);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();
    return DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
  }


  /**
   * 
   * Method to encrypt pdb tablespace for the newly plugin pdb 
   * @param pdbName
   * @param dbConfigSettings
   * 
   * @throws AssistantException
   */
  private static void encryptPDBTablespacesInPrimaryDatabase(String pdbName, DBConfigSettings dbConfigSettings )
                 throws AssistantException, ExecutionException, SQLFatalErrorException, InterruptedException 
  {
    // Encrypts on the primary each tablespace of the new PDB whose datafile is marked for
    // encryption, is not temporary and is not yet encrypted there. It loads the primary's storage
    // layout, applies the map from updateEncryptionPropertyForPDB and lists the datafiles already
    // encrypted. It then runs encryptTablespace in the PDB container through a SQL*Plus engine
    // connected to the primary's TNS alias.
    logger.log(Level.FINEST, "encryptPrimaryTablespace method begin..");
        
    Host host = null;
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

    DBInfo standbyDbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
      dbSettings.getSourceDB(),
      dbSettings.getSysDBAUserName(),
      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    DataGuardInfo dgInfo = new DataGuardInfo(standbyDbInfo);
    String primaryDB = dgInfo.getPrimaryDatabase();
    String primaryDBTnsAlias = dgInfo.getDBTnsAliasName(primaryDB);
    DBInfo primaryDbInfo = DBInfoFactory.getRemoteDBInfo(oracleHome.getHome(),
                                              primaryDBTnsAlias,
                                              standbyDbInfo.getDbUserName(),
                                              standbyDbInfo.getDbUserPassword());
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, primaryDbInfo);
    // The standby connection is needed only to find the primary, so it is closed before the work
    // starts. Its user name and password are still read from the object later for the SQL*Plus
    // login.
    standbyDbInfo.closeSQLConnection();
    TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
    StepSQLInterface primaryDBEngine = null;

    try {
    	logger.log(Level.INFO, "Encrypt all the tablespaces based on the encrypt bean property of PDB datafiles");
      int pdbConID = pdbInfo.getConID();
      // load storage details for source PDB
      DBStorageLocationHelper.loadDBStorageDataFiles(primaryDBSettings, primaryDbInfo, EnumSet.allOf(StorageContentType.class));
      updateEncryptionPropertyForPDB(dbConfigSettings);
      // Fetched again after updateEncryptionPropertyForPDB has applied the map to the source
      // settings.
      primaryDBSettings = dbConfigSettings.getSourceDbSettings();
      List<PDBSettings> primaryPdbSettingsList = primaryDBSettings.getPdbSettings();
      PDBSettings primaryPdbSettings =  PDBInfoHelper.getInstance().getPDBSettingsForConId(primaryPdbSettingsList, pdbConID);
      List<StorageDataFile> pdbdatafiles = primaryPdbSettings.getDataFiles();
      List<StorageDataFile> primaryPdbEncryptedDatafileList = PDBSelectionHelper.getInstance().getPDBDatafilesWithEncryptionProperty(primaryDbInfo, pdbName);
      // TWO_TASK is cleared on the new engine so that no inherited value takes part in its
      // connection.
      primaryDBEngine = new StepSQLPlusEngine(oracleHome, primaryDBTnsAlias, true);
      ((SQLEngine)primaryDBEngine).setTWOTask(null);
      primaryDBEngine.connect(standbyDbInfo.getDbUserName(), standbyDbInfo.getDbUserPassword(), "SYSDBA");

      for(StorageDataFile pdbdataFile : pdbdatafiles) {
        if(pdbdataFile != null) {
          boolean isDatafileEncrypted = isPdbDatafileEncrypted(primaryPdbEncryptedDatafileList, pdbdataFile);
          if(pdbdataFile != null && !isDatafileEncrypted && pdbdataFile.isEncryptDatafile() &&
                  (pdbdataFile.getStorageFileContentType() != StorageContentType.TEMPORARY ) ) {
            logger.log(Level.INFO, "encrypting datafile "+pdbdataFile.getName());
            primaryDBEngine.executeSql("ALTER SESSION SET CONTAINER = "+ "\""+pdbName+"\"");
            tdeHelper.encryptTablespace(primaryDBEngine, host, pdbdataFile.getTablespace());
          }
        }
      }

      primaryDBEngine.done();
      // Set to null after a successful done so the finally does not call done a second time; after
      // an exception the finally closes the engine instead.
      primaryDBEngine = null;
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Exception caught while encrypting tbs in primary database", e);
      throw new AssistantException(e, DBCAErrorCode.ENCRYPT_PDB_TABLESPACES_FAILED_ERR, new Object[] {});
    } finally {
      if (primaryDBEngine != null) {
        try {
          primaryDBEngine.done();
        } catch (IOException e) {
          logger.log(Level.WARNING, "Exception while closing the sqlEngine ", e);
        }
      }
      primaryDbInfo.closeSQLConnection();
    }
  }

  /**
   * Matches by datafile name, ignoring case, and returns the encrypted flag of the first match. A
   * datafile absent from the primary list counts as not encrypted, so the caller encrypts it if it
   * is marked.
   */
  private static boolean isPdbDatafileEncrypted(List<StorageDataFile> primaryPdbEncryptedDatafileList,
                                                StorageDataFile pdbdataFile) {
    String tblespaceName = pdbdataFile.getName();
    for(StorageDataFile primaryPdbEncryptedDatafile : primaryPdbEncryptedDatafileList) {
      if(primaryPdbEncryptedDatafile.getName().equalsIgnoreCase(tblespaceName)) {
    	  logger.log(Level.INFO, "primary tablespace "+tblespaceName+":"+primaryPdbEncryptedDatafile.isDatafileEncrypted());
        return primaryPdbEncryptedDatafile.isDatafileEncrypted(); 
      }
    }
    return false;
  }



  /**
   * updateEncryptionPropertyForPDB: updates the PDB with encryption property
   *
   * @param dbConfigSettings
   */
  private static void updateEncryptionPropertyForPDB(DBConfigSettings dbConfigSettings ) {
    // Decides which tablespace encryption map to apply to the source DB's PDB datafiles. Example:
    // isEncryptAllPDBTablespaces UNKNOWN with no user map builds a default map; TRUE builds an
    // all-tablespaces map that replaces any user map. FALSE, or UNKNOWN with a user map, keeps the
    // user map. Without preference settings, or when the result is null, nothing is updated.
    logger.log(Level.FINEST, "updateEncryptionPropertyForPDB method begin");

    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    BooleanType encryptPDBAllTablespace = BooleanType.UNKNOWN;
    Map<String, Boolean> pdbTbspEncryptionMap = null;
    // A selected template that is not a clone counts as structure-only; the flag is passed on to
    // both map builders.
    boolean isStructureOnlyTemplate = !dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();
    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    String oracleHome = dbSettings.getOracleHome();
    // The Oracle home from the settings is used only when it is set and exists on disk; otherwise
    // the running home is used for the cloud check.
    if( oracleHome == null || oracleHome.isEmpty() || !new File(oracleHome).exists()) {
      oracleHome = DBCAHome.getInstance().getHome();
    }
    boolean isOracleCloud=(new OracleHome(oracleHome)).isOracleCloud();

    if(configPreferenceSettings != null) {
      encryptPDBAllTablespace = dbConfigSettings.getConfigPreferenceSettings().isEncryptAllPDBTablespaces();
      pdbTbspEncryptionMap = dbConfigSettings.getConfigPreferenceSettings().getEncryptionPDBTablespaceMap();

      if(encryptPDBAllTablespace == BooleanType.UNKNOWN && pdbTbspEncryptionMap == null) {
        logger.log(Level.INFO, "initialize map with encrypt property to the default TableSpaces for PDB");//default
        pdbTbspEncryptionMap = TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings, true, true, false, isStructureOnlyTemplate, isOracleCloud);

      }

      if(encryptPDBAllTablespace == BooleanType.TRUE) {
        logger.log(Level.INFO, "Intialize PDB encryption map with encrypt property to all the TableSpaces for PDBs");
        pdbTbspEncryptionMap = TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings, true, false, true,isStructureOnlyTemplate, isOracleCloud);

      }
    }

    if(pdbTbspEncryptionMap != null) {
      logger.log(Level.INFO, "updateEncryptionPropertyForPDB method :: Update all PDB datafiles with encryptMap property");
      DBStorageLocationHelper.updatePDBDatafilesWithEncryptionProperty(dbConfigSettings.getSourceDbSettings(), pdbTbspEncryptionMap);
    }

  }


  /**
   * Example: location /u01/wallet/ with session stamp S is trimmed to /u01/wallet. ewallet.p12 is
   * copied to /u01/wallet/ewallet.p12_S and, unless extraction is skipped, cwallet.sso is moved to
   * /u01/wallet/cwallet.sso_S. The copy leaves the password wallet in place, while the move
   * removes the autologin file from the directory.
   */
  private static void backupWallet(String walletLocation, boolean skipTdeWalletTarExtraction) throws AssistantException
  {
    logger.log(Level.FINEST, "backupWallet method begin..");

    // The session timestamp suffix keeps backups from different sessions apart in the same
    // directory.
    String sessionTimeStamp = ((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSessionTimeStamp();
    OsUtils util = OsUtilsBase.getOsUtils();
    boolean status = false;

    //Copy the password wallet(ewallet.p12) and, unless tar extraction is skipped, move the autologin wallet(cwallet.sso)
    if (walletLocation.endsWith(File.separator))
    {
      walletLocation = walletLocation.substring(0, walletLocation.length() -1);
    }
    try
    {
      logger.log(Level.INFO, "Copy " +walletLocation+File.separator +"ewallet.p12 to " +walletLocation + File.separator + "ewallet.p12_" + sessionTimeStamp);
      // The static path is assigned before the copy, so it is set even when the copy then fails.
      backupTDEWallet = walletLocation+File.separator+"ewallet.p12_"+sessionTimeStamp;
      status = util.copyFile(walletLocation + File.separator + "ewallet.p12", walletLocation + File.separator + "ewallet.p12_" + sessionTimeStamp);
      if(!status) {
        throw new AssistantException(DBCAErrorCode.UNABLE_TO_TAKE_TDE_WALLET_BACKUP_ERR,
                                     new Object[]{walletLocation});
      }

      if(!skipTdeWalletTarExtraction) {
        logger.log(Level.INFO, "Move " +walletLocation+File.separator +"cwallet.sso to " +walletLocation + File.separator + "cwallet.sso_" + sessionTimeStamp);
        backupAutoLoginWallet = walletLocation+File.separator + "cwallet.sso_" + sessionTimeStamp;
        status = util.moveAFile(walletLocation + File.separator + "cwallet.sso", walletLocation + File.separator + "cwallet.sso_" + sessionTimeStamp);
        if (!status) {
          throw new AssistantException(DBCAErrorCode.UNABLE_TO_TAKE_TDE_WALLET_BACKUP_ERR,
                                       new Object[]{walletLocation});
        }
      }
    }
    catch(Exception e)
    {
      // Every exception, including the AssistantExceptions thrown just above, is wrapped once more
      // as UNABLE_TO_TAKE_TDE_WALLET_BACKUP_ERR.
      logger.log(Level.SEVERE, "Exception caught while backing up current standby database wallet", e);
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_TAKE_TDE_WALLET_BACKUP_ERR,
                             new Object[]{walletLocation});
    }
  }



  /*
   * restorePDBDatafilesFromPrimaryDatabase
   * desc: This method is used for restoring pdb's datafiles from primary database.
   */
  private Status restorePDBDatafilesFromPrimaryDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Sends RMAN a run block that gives the PDB new file names, restores it from the primary's
    // service and, on 21 or higher, switches all datafiles. executeRmanCommands adds channel
    // allocation around it. RMAN and other failures both become
    // RESTORE_PDB_DATAFILES_FROM_PRIMARY_ERR.
    logger.log(Level.FINEST, "Method begin: restorePDBDatafilesFromPrimaryDatabase");
    Status status = Status.FAILED;
    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }
    String newPDBName = getTargetPDBName(dbConfigToolSettings);
    GenericValidator.verifyNullAndEmpty(newPDBName, "Target PDB name");

    try {
      // The primary's name from DataGuardInfo is used directly as the RMAN service name.
      String primaryDBUniqueName = getprimaryDBUniqueName(dbConfigToolSettings);
      GenericValidator.verifyNullAndEmpty(primaryDBUniqueName, "Primary DB Unique Name");
      logger.info("Restore pdb datafiles from the primary to the standby database using RMAN");
      String restoreDataFilesRmanCmd = buildRmanRestoreDatafilesCmd(newPDBName, primaryDBUniqueName);
      executeRmanCommands(restoreDataFilesRmanCmd, dbConfigToolSettings, true);
      status = Status.SUCCEEDED;
    } catch ( RMANFatalErrorException e) {

      logger.log(Level.SEVERE, "RMAN exception occurred while plugging PDB in standby database.", e);
      throw new AssistantException(e, DBCAErrorCode.RESTORE_PDB_DATAFILES_FROM_PRIMARY_ERR, new Object[]{});
    } catch ( InterruptedException | ExecutionException | AssistantException e) {
      logger.log(Level.SEVERE, "Exception caught while restoring pdb datafiles from primary", e);
      throw new AssistantException(e, DBCAErrorCode.RESTORE_PDB_DATAFILES_FROM_PRIMARY_ERR, new Object[]{});
    }
    return status;
  }

  /*
   * updateTheDatafilesToNewPDB
   * desc: This method is used for switching pdb's datafiles to the restored copies.
   */
  private Status updateTheDatafilesToNewPDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Points the PDB at the restored copies with switch pluggable database ... to copy, sent
    // without a run block. On 21 or higher the restore command already ended with switch datafile
    // all, so this step returns IGNORED before any validation.
    logger.log(Level.FINEST, "Method begin: updateTheDatafilesToNewPDB");
    Status status = Status.FAILED;
    if(DBCAHome.getInstance().isVersion21OrHigher()) {
      return Status.IGNORED;
    }
    verifyObjects(dbConfigToolSettings);

    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }
    String newPDBName = getTargetPDBName(dbConfigToolSettings);
    GenericValidator.verifyNullAndEmpty(newPDBName, "Target PDB name");
    try {
      String cmd = "switch pluggable database "+newPDBName+" to copy";
      executeRmanCommands(cmd, dbConfigToolSettings, false);
      status = Status.SUCCEEDED;
    } catch ( InterruptedException | RMANFatalErrorException | ExecutionException e) {
      logger.log(Level.SEVERE, "RMAN exception occurred while plugging PDB in standby database.", e);
      throw new AssistantException(e, DBCAErrorCode.RENAME_PDB_DATAFILES_TO_TARGET_PDB_FAILED, new Object[]{});
    }
    return status;
  }

  /*
   * recoverPDBDdatafilesFromPrimary
   * desc: This method is used for recovering pdb's datafiles from primary database.
   */
  private Status recoverPDBDdatafilesFromPrimary(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Runs recover pluggable database ... noredo from service with the primary's name inside a run
    // block. Every failure maps to RECOVER_PDB_DATAFILES_FAILED_ERR.
    logger.log(Level.FINEST, "Method begin: recoverPDBDdatafilesFromPrimary");
    Status status = Status.FAILED;

    verifyObjects(dbConfigToolSettings);
    if (isRecoveryEnabled(dbConfigToolSettings)) {
      throw new AssistantException(DBCAErrorCode.PDB_RECOVERY_IS_ENABLED_ERR, new Object[]{});
    }

    String newPDBName = getTargetPDBName(dbConfigToolSettings);
    GenericValidator.verifyNullAndEmpty(newPDBName, "Target PDB Name");
    try
    {
        String primaryDBUniqueName = getprimaryDBUniqueName(dbConfigToolSettings);
        GenericValidator.verifyNullAndEmpty(primaryDBUniqueName, "Primary DB Unique Name");

        logger.info("Recover pdb datafiles from the primary to the standby database using RMAN");
        String recoverDataFilesRmanCmd = buildRmanRecoverDatafilesCmd(newPDBName, primaryDBUniqueName);
        executeRmanCommands(recoverDataFilesRmanCmd, dbConfigToolSettings, true);
        status = Status.SUCCEEDED;
    } catch (InterruptedException | ExecutionException | AssistantException e)
    {
      logger.log(Level.SEVERE, "Exception caught while plugging PDB into standby database", e);
      throw new AssistantException(e, DBCAErrorCode.RECOVER_PDB_DATAFILES_FAILED_ERR, new Object[]{});
    } catch (RMANFatalErrorException e) {
      logger.log(Level.SEVERE, "RMAN exception occurred while plugging PDB in standby database.", e);
      throw new AssistantException(e, DBCAErrorCode.RECOVER_PDB_DATAFILES_FAILED_ERR, new Object[]{});
    }
    return status;
  }


  /*
   * executeRmanCommands
   * desc: This method is used for executing RMAN series of commands .
   * isRmanCmdToRunBlock: true : rmanCmds if there is any block level commands.
   */
  private void executeRmanCommands(String rmanCmds, DBConfigToolSettings dbConfigToolSettings, boolean isRmanCmdToRunBlock)
            throws RMANFatalErrorException, InterruptedException, AssistantException, ExecutionException {
    // Connects RMAN to the standby as the SYSDBA user, with disk device type and the chosen
    // parallelism. It wraps the commands in a run block with channel allocation when asked, and in
    // every case prefixes set encryption off;. Example: a PDB parallelism of 0 gives 4 channels, a
    // parallelism of 8 gives 8.
    verifyObjects(dbConfigToolSettings);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
    dbSettings.getSourceDB(),
    dbSettings.getSysDBAUserName(),
    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    // Connection info is built from the standby settings and the assistant's logging directory.
    RMANConnectionInfo rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), dbSettings, AssistantLogHandler.getLoggingDir().getPath(), false);
    RMANUtil rmanUtil = null;
    RMANEngine rmanEngine = null;
    try {
      RMANAttributes rmanAttribs = new RMANAttributes();
      rmanAttribs.setDeviceType(RMANDeviceType.DISK.toString());
      String rmanParallelism = RMAN_DEFAULT_PARALLELISM;
      // Zero means no parallelism was set and falls back to the default; any other value, negative
      // included, is passed through as text.
      if(pdbConfigSettings.getPDBParallelism() != 0) {
        rmanParallelism = Integer.toString(pdbConfigSettings.getPDBParallelism());
      }
      rmanAttribs.setParallelism(rmanParallelism);
      rmanUtil =  RMANUtil.getRMANUtil(rmanConnectionInfo,rmanAttribs);
      rmanEngine = rmanUtil.getRMANEngine(false,false, false);
      rmanEngine.connect(dbSettings.getSysDBAUserName(),dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
      String rmanCmdToExecute = rmanCmds;

      // Block commands go through buildRmanRunCommand, which needs the parallelism as an int for
      // per-instance channels; the switch command is sent bare.
      if(isRmanCmdToRunBlock)
        rmanCmdToExecute = buildRmanRunCommand(dbSettings, rmanUtil, rmanCmds, Integer.parseInt(rmanParallelism), pdbConfigSettings.isUseLocalNodeRestore());
      // Prepended outside any run block, ahead of it.
      rmanCmdToExecute = "set encryption off;\n" + rmanCmdToExecute;
      logger.info("Running rman command");
      rmanEngine.executeRman(rmanCmdToExecute);
    } finally {
      if (dbInfo != null)
      {
        dbInfo.closeSQLConnection();
        if(rmanEngine != null) {
          try {
            rmanEngine.done();
          } catch (IOException e) {
           logger.log(Level.WARNING, "Exception while closing the RMAN engine", e);
          }
        }
      }
    }

  }


   /**
    * Name of the current PDB entry in the standby settings, already checked non-empty by
    * verifyObjects.
    */
   private String getTargetPDBName(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
     verifyObjects(dbConfigToolSettings);
     DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
     DBSettings dbSettings = dbConfigSettings.getDbSettings();
     List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
     PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
     return pdbSettings.getPdbName();
   }

   /**
    * Opens a standby connection only to ask DataGuardInfo for the primary's name, and closes it
    * even if the lookup throws.
    */
   private String getprimaryDBUniqueName(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ExecutionException {
      verifyObjects(dbConfigToolSettings);
      DBInfo dbInfo =  getSourceDBDBInfoObj(dbConfigToolSettings);
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
      try {
        return dgInfo.getPrimaryDatabase();
      } finally {
        dbInfo.closeSQLConnection();
      }
   }

  /**
   * Chooses where channels are allocated. A RAC standby without local-node restore gets channels
   * per instance. Every other case, RAC One Node and SI included, gets channels from RMANUtil's
   * parallelism commands.
   */
  private String buildRmanRunCommand(DBSettings dbSettings, RMANUtil rmanUtil , String rmandCmd, int numberOfChannelsPerIns,
                                     boolean isAllocateChannelsForCDB) {
     if (!isAllocateChannelsForCDB && dbSettings.getDbConfigType() == DBConfigType.RAC)
       return buildRmanRunCommandWithChannelsAllocatatedAtIns(dbSettings, rmanUtil, rmandCmd, numberOfChannelsPerIns);
     else
       return buildRmanRunCommandWithChannelsAllocatedAtCDB(rmanUtil, rmandCmd);
  }

  private String buildRmanRunCommandWithChannelsAllocatatedAtIns(DBSettings dbSettings, RMANUtil rmanUtil , String rmandCmd, int numberOfChannelsPerIns)
  {
    logger.log(Level.INFO, "buildRmanRunCommandWithChannelsAllocatatedAtIns method begin..");
    boolean runInParallel = false;
    // The release command is derived from the allocation text. If either comes back blank, the
    // block runs the commands with no explicit channels.
    String channelAllocationCmd = RestoreFromServiceHelper.getRMANChannelsPerInstance(dbSettings, numberOfChannelsPerIns);
    String releaseChannelCmd = RestoreFromServiceHelper.releaseChannelsCmd(channelAllocationCmd);

    if(channelAllocationCmd != null && releaseChannelCmd != null && !channelAllocationCmd.trim().equals("") && !releaseChannelCmd.trim().equals(""))
    {
      runInParallel = true;
    }
    
    // Result shape: run {, the allocation lines, the given commands, the release lines and a
    // closing }.
    StringBuilder rmanCommand = new StringBuilder();
    rmanCommand.append("run {\n");
    if (runInParallel)
    {
      rmanCommand.append(channelAllocationCmd);
    }
    rmanCommand.append(rmandCmd);
    if (runInParallel)
    {
      rmanCommand.append(releaseChannelCmd);
    }
    rmanCommand.append("}");
    logger.log(Level.INFO, "RMAN command for restore:" + rmanCommand.toString());
    return rmanCommand.toString();
  }

  private String buildRmanRunCommandWithChannelsAllocatedAtCDB(RMANUtil rmanUtil, String rmandCmd)
  {
    logger.log(Level.INFO, "buildRmanRunCommandWithChannelsAtCDB method begin..");
    boolean runInParallel = false;
    // Parallelism comes from the RMANUtil built with the attributes set in executeRmanCommands.
    String channelAllocationCmd = rmanUtil.constructConfigureParallelismCmdUsingChannelAllocation();
    String releaseChannelCmd = rmanUtil.constructCleareParallelismCmd();
    if(channelAllocationCmd != null && releaseChannelCmd != null && !channelAllocationCmd.trim().equals("") && !releaseChannelCmd.trim().equals(""))
    {
      runInParallel = true;
    }

    StringBuilder rmanCommand = new StringBuilder();
    rmanCommand.append("run {\n");
    if (runInParallel)
    {
      rmanCommand.append(channelAllocationCmd);
    }
    rmanCommand.append(rmandCmd);
    if (runInParallel)
    {
      rmanCommand.append(releaseChannelCmd);
    }
    rmanCommand.append("}");
    logger.log(Level.INFO, "RMAN command for restore:" + rmanCommand.toString());
    return rmanCommand.toString();
  }

  /**
   * Example: PDB2 and prim give set newname for pluggable database PDB2 to new; then restore
   * pluggable database PDB2 from service prim;, each followed by a newline, plus switch datafile
   * all; on 21 or higher.
   */
  private String buildRmanRestoreDatafilesCmd(String newPDBName,  String primaryDBUniqueName) {
    logger.log(Level.INFO, "buildRmanRestoreDatafilesCmd method begin..");
    StringBuilder rmanCommand = new StringBuilder();
    rmanCommand.append("set newname for pluggable database ");
    rmanCommand.append(newPDBName);
    rmanCommand.append(" to new;\n");
    rmanCommand.append("restore pluggable database ");
    rmanCommand.append(newPDBName);
    rmanCommand.append(" from service ");
    rmanCommand.append(primaryDBUniqueName);
    rmanCommand.append(";\n");
    if(DBCAHome.getInstance().isVersion21OrHigher()) {
      rmanCommand.append("switch datafile all;\n ");
    }
    logger.log(Level.INFO, "RMAN command for restore:" + rmanCommand.toString());
    return rmanCommand.toString();
  }

  /**
   * Example: PDB2 and prim give recover pluggable database PDB2 noredo from service prim; followed
   * by a newline.
   */
  private String buildRmanRecoverDatafilesCmd(String newPDBName,  String primaryDBUniqueName) {
    logger.log(Level.INFO, "buildRmanRecoverDatafilesCmd method begin..");
    StringBuilder rmanCommand = new StringBuilder();
    rmanCommand.append("recover pluggable database ");
    rmanCommand.append(newPDBName);
    rmanCommand.append(" noredo from service ");
    rmanCommand.append(primaryDBUniqueName);
    rmanCommand.append(";\n");
    logger.log(Level.INFO, "RMAN command for recover:" + rmanCommand.toString());
    return rmanCommand.toString();
  }

  /**
   * Registers read-write and read-only services for the new PDB on a clustered standby, using the
   * node list, db_domain and names from the standby settings. A single-instance standby or the
   * skip preference gives IGNORED. It does not call verifyObjects, so missing settings surface as
   * exceptions from the getters.
   */
  private Status createPdbService(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    logger.log(Level.WARNING, "Inside createPdbService");
    Status status = Status.FAILED;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String pdbName = pdbSettings.getPdbName();
    boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
    boolean createPdbService = !dbConfigSettings.getConfigPreferenceSettings().isSkipPdbServiceCreation();
        
    logger.log(Level.INFO, "createPdbService = "+createPdbService + ", isRAC = "+isRAC);
    if(isRAC && createPdbService)
    {
      DBCAHome oracleHome = DBCAHome.getInstance();
      DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
                      dbSettings.getSourceDB(),
                      dbSettings.getSysDBAUserName(),
                      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

      try {
      List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
      // With no nodes listed no service is created and the status stays FAILED, though the finally
      // still closes the connection.
      if (null != nodeList && !nodeList.isEmpty())
      {
        // RAC One Node is flagged separately in the service settings, although it shares the isRAC
        // path above.
        boolean isRACOne = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
        // db_domain is read from the standby's init parameter collection and passed through as
        // given.
        InitParamSettings initParmSetting = dbSettings.getInitParamCollection().getInitParam("db_domain");
        String dbDomain = initParmSetting.getValue();
        DBServiceHelper pdbServiceHelper = DBServiceHelper.getInstance();
        DBServiceConfigSettings dbServiceConfigSettings = new DBServiceConfigSettings();
        // set default service name
        dbServiceConfigSettings.setRWServiceName(pdbSettings.getPdbServiceName());
        dbServiceConfigSettings.setROServiceName(pdbSettings.getPdbReadOnlyServiceName());
        dbServiceConfigSettings.setDbUniquename(dbSettings.getDBUniqueName());
        dbServiceConfigSettings.setNodeNames(nodeList);
        dbServiceConfigSettings.setDbName(dbSettings.getDBName());
        dbServiceConfigSettings.setPdbName(pdbName);
        dbServiceConfigSettings.setDbDomain(dbDomain);
        dbServiceConfigSettings.setRACOne(isRACOne);
        dbServiceConfigSettings.setAddNetworkEntry(true);
        dbServiceConfigSettings.setRelocatePDB(false);
        dbServiceConfigSettings.setRemoteClone(false);
        dbServiceConfigSettings.setForceCreateROService(false);
        pdbServiceHelper.createPDBService(dbServiceConfigSettings, dbInfo);
        logger.log(Level.INFO, "Created and started PDB service on standby.");
        status = Status.SUCCEEDED;
      }
      } finally {
        dbInfo.closeSQLConnection();
      }
    }
    else
      status = Status.IGNORED;
    return status;
  }

  /**
   * Outcome of probing one standby in isPDBRecoveryEnabledInAllStandbyDatabases. Only DISABLED
   * makes that method return false; ENABLED is the one good answer, and every other value reaches
   * the user as a warning.
   */
  public enum PDBRecoveryStatus {
    ENABLED, DISABLED , PDB_DOESNOT_EXIST_IN_STANDBY, UNABLE_TO_CONNECT_TO_STANDBY, UNSUPPORTED_STANDBY_TYPE,
    STANDBY_DB_NOT_RUNNING, STANDBY_DB_NOT_OPEN_IN_MOUNTED_OR_READONLY, SQL_QUERY_EXECUTION_FAILED,
    DISABLED_OR_REINSTATE_REQUIRED_DBS
  }

  /**
   * Stops an HA-registered database by unique name. Already-stopped, missing and module errors are
   * logged and swallowed, so callers go on to start it whatever happened here.
   */
  public static void stopRACDB(String dbUniqueName) throws AssistantException
  {
    try
    {
      HADatabaseUtils dbUtils = new HADatabaseUtils(dbUniqueName);
      dbUtils.stop();
    }
    catch (AlreadyStoppedException e)
    {
      logger.log(Level.SEVERE, "Database is already stopped.", e);
    }
    catch (SoftwareModuleException e)
    {
      logger.log(Level.SEVERE, "Exception while stopping the database " + e.getMessage(), e);
    }
    catch (NotExistsException e)
    {
      logger.log(Level.SEVERE, "Database does not exist.", e);
    }

  }

  /**
   * Job ids this class handles; execImpl, revert and canRunJob each switch on them. A constant
   * without a case in execImpl is recorded with the INPROGRESS status.
   */
  public enum StandbyPDBCreateJobs {
    CHECK_PDB_RECOVERY_STATUS,                              //get pdb recovery status.
    CHECK_STANDBY_DB_MOUNT_MODE,                            // check db open mode is mounted
    RESTORE_PDB_DATAFILES_FROM_PRIMARY,                     // restores datafiles from primary
    DISABLE_REDO_APPLY,                                     //disable Redo apply using dgmgrl
    BACKUP_WALLET,                                          //make backup of current wallet
    IMPORT_PRIMARY_DB_WALLET,                               //import primary db wallet
    CREATE_AUTOLOGIN_WALLET,                                //create autologin wallet from ewallet
    UPDATE_DATAFILES_TO_NEW_PDB,                            //PDB datafile is updated to new pdb if required
    RECOVER_PDB_DATAFILES_FROM_PRIMARY,                     //pdb recover from primary using service
    GET_NEW_PDB_ONLINE_DATAFILES_DATA,                      //Get all the datafiles sql statement for online
    BOUNCE_STANDBY_DATABASE,                                //Bounce standby database state
    ENABLE_RECOVERY,                                        //enable recovery of the pdb.
    ONLINE_STANDBY_PDB_DATAFILES,                           //online the new pdb datafiles
    ENABLE_REDO_APPLY,                                      //enable Redo apply using dgmgrl
    CHECK_AND_ENABLE_TRANSPORT_STATE,                       //checks for dg prop state and if its not on, set it on.
    CHECK_REDO_LOGS_IN_SYNC_WITH_PRIMARY,                   //checks redo is in sync
    OPEN_TDE_WALLET,                                        //open TDE wallet
    ACTIVATE_KEY_ON_PRIMARY,                                //activate pdb master key in primary db
    ENCRYPT_TABLESPACES_ON_PRIMARY,                         //encrypt new pdb tablespaces in primary db
    OPEN_PDB,
    CHECK_DATA_GUARD_BROKER_AVAILABILITY,
    OPEN_STANDBY_DATABASE,
    CLOSE_TDE_WALLET,
    CHECK_AUTOLOGIN_WALLET_CONFIGURED,
    ADD_DATAFILE_FOR_TEMP_TABLESPACE,                         //Add datafile for temp tablespace
    OPEN_TDE_WALLET_AFTER_DB_BOUNCE,
    OPEN_TDE_WALLET_AFTER_OPEN_STBYDB,
    CHECK_DATA_GUARD_BROKER_AVAILABILITY_AFTER_OPEN_STBYDB,
    CREATE_PDB_SERVICE;


    /**
     * Upper-cases the id and maps it with valueOf. An unknown name is logged at INFO and null is
     * returned.
     */
    public static StandbyPDBCreateJobs parse(final String job) {
      StandbyPDBCreateJobs standbyPDBCreateJobs = null;
      String jobName = job.toUpperCase();
      if (jobName != null)
      {
        try
        {
          standbyPDBCreateJobs = StandbyPDBCreateJobs.valueOf(jobName);
        }
        catch (Exception e)
        {
          logger.log(Level.INFO,"Job " + jobName + " definition not found at StandbyPDBCreateJobs.");
        }
      }
      return standbyPDBCreateJobs;

    }
  }

}
