/*
 * Runs the steps that follow a TDE keystore migration, each as its own child job whose id names
 * one PostMigrateKeystoreChildJob constant. canRunJob first drops jobs that do not apply to the
 * configured keystore type or operation. execImpl then reads the job id from the JobContext,
 * parses it and sends it to one worker: stopping or starting the database, building an autologin
 * wallet, rewriting sqlnet.ora on RAC nodes, rotating the master key, swapping in the temporary
 * OKV-migrated wallet, enabling Data Guard or creating the SEPS wallet. Every worker reads the
 * same DBConfigToolSettings setup bean and reports through a Status. The class does not order the
 * steps itself; each invocation handles exactly one child job.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * One class serves every post-migration child job; the behaviour of an instance is chosen only by
 * the id of the current job in its JobContext. The Boolean result type is not used to signal
 * success, because the outcome is carried by the Status given to setStatus.
 */
public class PostMigrateKeystoreJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

  /**
   * Static so that the static workers and PostMigrateKeystoreChildJob.parse log through the same
   * logger as the instance methods.
   */
  private static Logger logger = Logger.getLogger(PostMigrateKeystoreJob.class.getName());

  /**
   * Error code registered as ignorable on the DBInfo only around the single-instance shutdown in
   * stopDB, so a shutdown that reports this code does not raise an AssistantException.
   */
  private static final String ORA_01109_ERROR = "ORA-01109";

  /**
   * Constructor for PostMigrateKeystoreJob.
   * 
   * @param jobContext The JobContext object of the current operation.
   * @param jobStatus The job status of the current operation.
   * @param description
   * 
   */
  public PostMigrateKeystoreJob(JobContext jobContext, JobStatus jobStatus, String description) {
    super(jobContext, jobStatus, description);
  }

  /**
   * {@inheritDoc}
   * 
   * @see oracle.assistants.dbca.plugin.job.DBCADataDrivenJob#canRunJob()
   */
  @Override
  public boolean canRunJob() {
    
    DBConfigToolSettings dbConfigToolSettings = null;
    try {
      // Any failure to obtain the setup bean makes the job not runnable, so it is skipped instead
      // of running later with no settings.
      dbConfigToolSettings = getSetupBean();
    } catch (Exception e) {
      logger.log(Level.WARNING, "Failed to initialize setupBean.");
      return false;
    }
    
    // From here the setup bean is assumed to hold DBConfigSettings and DBSettings, because both
    // are dereferenced without checks.
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    // The job id string is the only selector used below; it is compared with enum constant names
    // case-insensitively, the same way parse treats it.
    String jobName = job.getId().toString();
    
    //For keystore providers supported by the TDE CLI or an external HSM, skip the REPLACE_WALLET_WITH_OKV_MIGRATED_WALLET job.
    TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
    // Only the REPLACE_WALLET_WITH_OKV_MIGRATED_WALLET job is filtered here. A null keystore type
    // skips this test, so the replace job stays runnable when no type is set.
    if (tdeKeystoreConfigType != null && (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType) || tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM)
        && PostMigrateKeystoreChildJob.REPLACE_WALLET_WITH_OKV_MIGRATED_WALLET.toString().equalsIgnoreCase(jobName)) {
      return false;
    }
    
    // CREATE_TDE_SEPS_WALLET needs both the SEPS flag and a forward migration. For example, a
    // REVERSE_MIGRATE_TDE_KEYSTORE operation with the flag set still returns false.
    if (PostMigrateKeystoreChildJob.CREATE_TDE_SEPS_WALLET.toString().equalsIgnoreCase(jobName)) {
      if (dbConfigSettings.getTDEConfigSettings().isCreateTDESepsWallet() &&
          dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE) {
            return true;
          } else {
            return false;
          }
    }
    // Every other job id is runnable, including ids that match no constant; execImpl then marks
    // those FAILED when parse returns null.
    return true;
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see oracle.assistants.dbca.plugin.job.DBCADataDrivenJob#retry()
   */
  @Override
  public void retry()
    throws Exception {
    // A retry runs the whole job again through call(). Nothing from the failed attempt is reset
    // here, so each worker must cope with work that was partly done, as the wallet backup logic
    // does by keeping existing backups.
    call();
  }

  /**
   * 
   * {@inheritDoc}
   * 
   * @see oracle.assistants.dbca.plugin.job.DBCADataDrivenJob#exec()
   */
  @Override
  public Boolean execImpl() throws Exception {
    // Unlike canRunJob, a failure to get the setup bean is not caught here and propagates out of
    // the job.
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    
    // The check-only preference wins over every child job: the job is marked IGNORED before any
    // database or file is touched.
    if (dbConfigToolSettings.getDbConfigSettings() != null &&
        dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null) {
      if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
        logger.log(Level.INFO, "Precheck only is set. So skipping the job "+jobName);
        setStatus(Status.IGNORED);
        return true;
      }
    } else {
      // Missing settings mark the job FAILED, but the method still returns true; callers must read
      // the status, not the return value.
      logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
      setStatus(Status.FAILED);
      return true;
    }
    
    // parse upper-cases the id, so "stop_db" selects STOP_DB. An unrecognised id yields null and
    // is reported as FAILED further down.
    PostMigrateKeystoreChildJob postMigrateKeystoreChildJob = PostMigrateKeystoreChildJob.parse(jobName);
    // SUCCEEDED is the starting value, so only a worker result or the unknown-job branch changes
    // it. An AssistantException thrown by a worker leaves the method before any status is set
    // here.
    Status jobStatus = Status.SUCCEEDED;
    
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n",jobName));

    if (postMigrateKeystoreChildJob != null) {
      logger.log(Level.INFO, "Processing job : " + jobName);

      // Each case hands the whole setup bean to one worker and keeps that worker's Status. All ten
      // constants have a case, so a constant added later without its own case falls to default and
      // is reported as SUCCEEDED.
      switch (postMigrateKeystoreChildJob) {
        case STOP_LOCAL_DATABASE_INSTANCE:
          jobStatus = stopLocalDBInstance(dbConfigToolSettings);
          break;
        case CREATE_AUTOLOGIN_WALLET:
          jobStatus = createAutologinWallet(dbConfigToolSettings);
          break;
        case UPDATE_SQLNET_ON_ALL_NODES:
          jobStatus = updateSqlnetOnAllNodes(dbConfigToolSettings);
          break;
        case STARTUP_LOCAL_DB_INSTANCE:
          // The local-instance start is shared with MigrateKeystoreJob and is not implemented in
          // this class.
          jobStatus = MigrateKeystoreJob.startLocalDBInstance(dbConfigToolSettings);
          break;
        case REPLACE_WALLET_WITH_OKV_MIGRATED_WALLET:
          jobStatus = replaceExistingWalletWithTempWallet(dbConfigToolSettings);
          break;
        case ROTATE_MASTER_KEY:
          jobStatus = rotateMasterKey(dbConfigToolSettings);
          break;
        case STOP_DB:
          jobStatus = stopDB(dbConfigToolSettings);
          break;
        case START_DATABASE:
          jobStatus = startDatabase(dbConfigToolSettings);
          break;
        case ENABLE_DG_CONFIGURATION:
          // Data Guard re-enabling is delegated to DataGuardHelper, which returns the Status for
          // this job directly.
          jobStatus = DataGuardHelper.enableDGConfiguration(dbConfigToolSettings);
          break;
        case CREATE_TDE_SEPS_WALLET:
          jobStatus = createTDESEPSWallet(dbConfigToolSettings);
          break;
        default:
          break;
      }
    } else {
      logger.severe(jobName + " doesn't exist");
      jobStatus = Status.FAILED;
    }
    // The status is set once, after dispatch, so the worker's return value is the only thing that
    // decides the reported outcome.
    setStatus(jobStatus);
    
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n",jobName));
    
    // true is returned on every path that does not throw, whatever status was set.
    return true;
  }

  /**
   * Nothing is undone for any child job: a recognised job id only records SUCCEEDED, and an
   * unrecognised one records FAILED. As in execImpl, the return value is always true.
   */
  public boolean revert() throws Exception {
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    PostMigrateKeystoreChildJob postMigrateKeystoreChildJob = PostMigrateKeystoreChildJob.parse(jobName);
    Status jobStatus = Status.SUCCEEDED;
    if (postMigrateKeystoreChildJob != null) {
      logger.log(Level.INFO, "Processing job : " + jobName);

      switch (postMigrateKeystoreChildJob) {
        default:
          break;
      }
    } else {
      logger.severe(jobName + " doesn't exist");
      jobStatus = Status.FAILED;
    }
    setStatus(jobStatus);
    return true;
  }

  /**
   * This method creates a TDE SEPS wallet through
   * TDEHelper.createTDESEPSWallet.
   * @param dbConfigToolSettings
   * @return Status.FAILED if the setup bean or the DBSettings object is null,
   *         otherwise the status returned by TDEHelper.createTDESEPSWallet.
   * @throws AssistantException
   */
  private Status createTDESEPSWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // FAILED is returned only when the setup bean, its DBConfigSettings or its DBSettings is
    // missing; otherwise TDEHelper's status is passed through unchanged.
    Status status = Status.FAILED;
    if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      if (dbSettings != null) {
        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        // The DBInfo connects to the source database with the SYSDBA user and password under the
        // home returned by DBCAHome; the other workers build their DBInfo the same way.
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        return TDEHelper.createTDESEPSWallet(dbSettings, dbInfo);
      }
    }
    return status;
  }
  
  /**
   * Method to stop the local database instance.
   * 
   * @param dbConfigToolSettings
   * @return Status.IGNORED if the DB is a standby DB for reverse migration of
   *         its keystore. Status.SUCCEEDED if everything goes fine. Returns
   *         Status.FAILED otherwise.
   * @throws AssistantException
   */
  public static Status stopLocalDBInstance(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "Method begin: stopLocalDBInstance");
    // The status stays SUCCEEDED unless settings are missing or the shutdown throws; a standby in
    // reverse migration returns IGNORED early.
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
      if (dbSettings != null && tdeConfigSettings != null) {
        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        // The DBInfo is built before the standby check, so connection details are resolved even
        // when the instance is then left running.
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        // Both conditions must hold. A primary in reverse migration, or a standby in forward
        // migration, is still shut down.
        if (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE 
            && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
          logger.log(Level.INFO, "Do not stop local db instance in case of standby reverse migrate keystore");
          return Status.IGNORED;
        }
        try {
          // No error codes are registered as ignorable here, unlike stopDB. Any AssistantException
          // from the shutdown is turned into FAILED instead of being rethrown.
          dbInfo.executeSql("shutdown immediate");
        } 
        catch (AssistantException e) {
          logger.log(Level.SEVERE, "Failed to stop the database local instance. " + e.getMessage(), e);
          return Status.FAILED;
        }
      } else {
        logger.log(Level.SEVERE, "Setup bean dbSettings or tdeConfigSettings is null");
        status = Status.FAILED;
      }
    } else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
      status = Status.FAILED;
    }
    return status;
  }

  /**
   * Method to create an autologin wallet for the migrated TDE wallet.
   * 
   * @param dbConfigToolSettings
   * @return
   * @throws AssistantException
   */
  private Status createAutologinWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    
    logger.log(Level.INFO, "Method begin: createAutologinWallet");
    // SUCCEEDED survives only when the autologin wallet is actually created; every skip path sets
    // IGNORED.
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
      if (dbSettings != null && tdeConfigSettings != null) {
        // The keystore type from before this operation tells whether a reverse migration started
        // from OKV.
        TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();
        
        boolean isReverseMigrateFlow = tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE;
        // True only when a reverse migration starts from an OKV keystore. A forward migration from
        // OKV leaves this false.
        boolean isOKVReverseMigrateFlow = isReverseMigrateFlow && oldTDEKeystoreConfigType !=null && oldTDEKeystoreConfigType == TDEKeystoreConfigType.OKV;
        boolean isImportKeysFromOKVWallet = dbConfigSettings.getOKVConfigSettings().isImportKeysFromOKVWallet();
        
        // Whether the keystore is already used through an autologin wallet, as recorded in the TDE
        // settings.
        boolean isUseAutologinWallet = tdeConfigSettings.isUseAutologinWallet();
        
        // Creation is skipped when an autologin wallet is already in use, unless this is an OKV
        // reverse migration that imports keys from the OKV wallet. For example, with autologin in
        // use, reverse migration, old type OKV and import set, creation continues. With import
        // unset, the job is IGNORED.
        if (isUseAutologinWallet && !(isOKVReverseMigrateFlow && isImportKeysFromOKVWallet)) {
          logger.log(Level.INFO, 
              "Autologin wallet creation not required. " + "Either we are already using"
                  + " an autologin wallet, importKeysForOKVWallet is passed as false or it is not an"
                  + " OKV-based reverse migration flow");
          status = Status.IGNORED;
        } else if (isReverseMigrateFlow && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {//For standby database, do not create the cwallet 
          logger.log(Level.INFO, "Database role is standby and reverse migrate flow. Ignoring the job createAutologinWallet.");
          status = Status.IGNORED;
        } else {
          boolean isCreateAutologinWallet = true;
          // In the OKV reverse flow a new autologin wallet is built only to replace an existing
          // one. With no cwallet.sso present, the job is skipped.
          if (isOKVReverseMigrateFlow) {
            String tdeWalletLocation = dbSettings.getTdeWalletLocation();
            File autologinFile = new File(tdeWalletLocation + File.separator + "cwallet.sso");
            if (autologinFile.exists()) {
              OsUtils utils = OsUtilsBase.getOsUtils();
              // The backup name is cwallet.sso plus "_" and the session timestamp.
              // replaceExistingWalletWithTempWallet uses the same suffix, so both methods refer to
              // one backup per session.
              String sessionTimeStamp = ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
              String autologinWalletBkpFile = autologinFile.getAbsolutePath() + "_" + sessionTimeStamp;
              // If this session's backup already exists, as on a retry, the current file is
              // deleted instead of moved, so the first backup is not overwritten.
              if (OsUtilsBase.isFilePresent(autologinWalletBkpFile)) {
                logger.log(Level.INFO, "The autologin wallet backup file - " + autologinWalletBkpFile + 
                    " already exists. Deleting the original autologin wallet file.");
                utils.deleteFile(autologinFile.getAbsolutePath());
              }
              else {
                // Moving, not copying, clears the old autologin file out of the way before the new
                // one is written to the same location.
                utils.moveAFile(autologinFile.getAbsolutePath(), autologinWalletBkpFile);
              }
            } else {
              logger.log(Level.INFO, 
                  "No Autologin wallet present. Skipping the generation of autologin wallet for OKV reverse migrate flow.");
              status = Status.IGNORED;
              isCreateAutologinWallet = false;
            }
          }
          
          if (isCreateAutologinWallet) {
            String sourceDB = dbSettings.getSourceDB();
            String oracleHome = DBCAHome.getInstance().getHome();
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
            try {
              // The autologin keystore is written to the configured TDE wallet location and opened
              // with the TDE wallet password.
              tdeHelper.createAutoLoginKeystore(dbInfo.getSQLStepInterface(), tdeWalletPassword, dbSettings.getTdeWalletLocation(), false);
            } catch (SQLFatalErrorException | InterruptedException e) {
              logger.log(Level.SEVERE, "Exception while creating the autologin wallet" + e.getMessage(), e);
              throw new AssistantException(e, DBCAErrorCode.CREATE_AUTOLOGIN_WALLET_FAILED_ERR, new Object[] {});
            }
            logger.log(Level.INFO, "Successfully created a new Autologin wallet.");
          } else {
            // Reached only when the OKV reverse flow found no autologin file; the status was
            // already set to IGNORED there.
            logger.log(Level.INFO, "No need to create an autologin wallet");
            status = Status.IGNORED;
          }
        }
      } else {
        logger.log(Level.SEVERE, "Setup bean dbSettings or tdeConfigSettings is null");
        status = Status.FAILED;
      }
    }
    else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
      status = Status.FAILED;
    }
    return status;
  }
  
  /**
   * Method to update the sqlnet on all the nodes.
   * 
   * @param dbConfigToolSettings
   * @return Status.FAILED if the setup bean or the DBSettings object is null.
   *         Status.SUCCEEDED if the object is not null and if it is an RAC
   *         environment, we are now going to update the sqlnet on all the nodes.
   *         Status.IGNORED if ENCRYPTION_WALLET_LOCATION is not present in the
   *         sqlnet or if it is an SI environment.
   * @throws AssistantException
   */
  private Status updateSqlnetOnAllNodes(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "Method begin: updateSqlnetOnAllNodes");
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null) {
      // Only the setup bean itself is null-checked; DBConfigSettings is dereferenced directly.
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      if (dbSettings != null) {
        String oracleHome = DBCAHome.getInstance().getHome();
        // Any non-null config type other than SI counts as RAC; a null type is handled like a
        // single-instance database.
        boolean isRAC = null != dbSettings.getDbConfigType() &&
            dbSettings.getDbConfigType() != DBConfigType.SI;

        if (isRAC) {
          try {
            List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
            // The node list from the RAC settings is passed as an array, along with whether the
            // home is shared across those nodes, so NetworkUtilsOPS can write sqlnet.ora where
            // each node reads it.
            NetworkUtilsOPS netUtilsOPS =
                new NetworkUtilsOPS(nodes.toArray(new String[nodes.size()]), oracleHome,
                    ClusterUtils.isShared(oracleHome, nodes.toArray(new String[nodes.size()])));
            // sqlnet.ora is rewritten only when it already has an ENCRYPTION_WALLET_LOCATION
            // entry; otherwise the job is IGNORED and the file is left alone.
            if (netUtilsOPS.isTDEWalletLocationExistsInSqlNet()) {
              logger.log(Level.INFO, "ENCRYPTION_WALLET_LOCATION entry is present" + " in sqlnet.ora file. Updating the sqlnet on all the nodes");
              // The keystore type is converted by name into StepContext's enum, so a non-null
              // keystore type is required here.
              boolean entryCreated = netUtilsOPS.addTdeWalletLocation(
                  StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()),
                  dbSettings.getTdeWalletLocation());
              if (entryCreated) {
                logger.log(Level.INFO, "Sqlnet entry updated for " + "ENCRYPTION_WALLET_LOCATION on all the nodes");
              } else {
                logger.log(Level.SEVERE, "Sqlnet entry update failed for " + "ENCRYPTION_WALLET_LOCATION");
                // A false result from addTdeWalletLocation is thrown as
                // SQLNET_TDE_UPDATE_FAILED_ERR, so this worker never returns FAILED for a failed
                // rewrite.
                throw new AssistantException(DBCAErrorCode.SQLNET_TDE_UPDATE_FAILED_ERR, new Object[] {});
              }
            } 
            else {
              logger.log(Level.INFO, "ENCRYPTION_WALLET_LOCATION entry is not" + " present in sqlnet.ora file. No need to update the sqlnet entry");
              return Status.IGNORED;
            }
          } catch (ClusterUtilException | NetAPIException e) {
            logger.log(Level.SEVERE, 
                "Exception while updating the " + "ENCRYPTION_WALLET_LOCATION entry in sqlnet.ora  " + e.getMessage(), e);
            throw new AssistantException(e, DBCAErrorCode.SQLNET_TDE_UPDATE_FAILED_ERR, new Object[] {});
          }
        } else {
          logger.log(Level.INFO, "SI environemnt. Ignoring the job UPDATE_SQLNET_ON_ALL_NODES");
          return Status.IGNORED;
        }
      } else {
        logger.log(Level.SEVERE, "Setup bean dbSettings is null");
        status = Status.FAILED;
      }
    } else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
      status = Status.FAILED;
    }
    return status;
  }
  
  /**
   * Method to rotate the TDE master key using the keystore password that
   * matches the configured keystore type.
   * 
   * @param dbConfigToolSettings
   * @return Status.FAILED if setup bean or DBSettings object is null.
   *         Status.IGNORED if the database is a standby database. Returns
   *         Status.SUCCEEDED otherwise.
   * @throws AssistantException
   */
  private Status rotateMasterKey(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "Method begin: rotateMasterKey");
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      if (dbSettings != null) {
        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        // The DBInfo is built before the role check, although a standby never uses it.
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        // Only a non-standby database gets a new master key; a standby returns IGNORED.
        if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY){
          TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
          // The password passed to setMasterKey is chosen by keystore type from the wallet
          // password and the HSM password, so both must be available in DBSettings.
          String tdeKeystorePassword = 
              TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(
                      dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                      dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD), 
                      StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));
          try {
            // The last argument to setMasterKey is simply whether the database is a CDB.
            if (dbSettings.isCDB()) {
              tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), tdeKeystorePassword, true);
            } else {
              tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), tdeKeystorePassword, false);
            }
          } catch (SQLFatalErrorException | InterruptedException e) {
            logger.log(Level.SEVERE, "Exception while rotating the master key" + e.getMessage(), e);
            throw new AssistantException(e, DBCAErrorCode.ROTATE_MASTER_KEY_FAILED_ERR, new Object[] {});
          }
        } else {
          logger.log(Level.INFO, "Database role is standby. Ignoring the job rotateMasterKey.");
          status = Status.IGNORED;
        }
      } else {
        logger.log(Level.SEVERE, "Setup bean dbSettings is null");
        status = Status.FAILED;
      }
    } else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
      status = Status.FAILED;
    }
    return status;
  }
  
  /**
   * Method to stop the database on all nodes in case of a RAC environment or
   * to simply stop the local instance in case of an SI environment. If the
   * database is already down, it will just move on to the next task.
   * 
   * @param dbConfigToolSettings
   * @return Status.FAILED if the setup bean or the DBSettings object is null.
   *         Status.IGNORED is the database is already down. Status.SUCCEEDED if
   *         the setup bean and the DBSettings object are not null and if the
   *         database is down after the call to stopDB returns
   * @throws AssistantException
   */
  public static Status stopDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "Method begin: stopDB");
    // Unlike the RAC branch, the single-instance branch has no catch, so a shutdown error there
    // propagates as an AssistantException.
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      if(dbSettings != null) {
        // Any non-null config type other than SI is stopped through the HA database resource; a
        // null type takes the single-instance path.
        boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
        if(isRAC) {
          try {
            // The database is identified by its unique name. An already-stopped database counts as
            // IGNORED, and a failed stop or unknown database as FAILED.
            HADatabaseUtils dbUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
            dbUtils.stop();
          } catch (AlreadyStoppedException e) {
            logger.log(Level.SEVERE, "Database is already stopped.");
            status = Status.IGNORED;
          } catch (SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Exception while stopping the database " + e.getMessage());
            status = Status.FAILED;
          } catch (NotExistsException e) {
            logger.log(Level.SEVERE, "Database does not exist.");
            status = Status.FAILED;
          }
        } else {
          String sourceDB = dbSettings.getSourceDB();
          String oracleHome = DBCAHome.getInstance().getHome();
          DBInfo dbInfo =
              DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
          // Errors with the ORA_01109_ERROR code are ignored only for this one shutdown statement.
          Vector<String> ignoreErrors = new Vector<String>();
          ignoreErrors.addElement(ORA_01109_ERROR);
          dbInfo.addIgnorableErrors(ignoreErrors);
          dbInfo.executeSql("shutdown immediate");
          // Removing the code again means later statements through the same DBInfo report that
          // error as usual.
          dbInfo.removeIgnorableErrors(ignoreErrors);
        }
      } else {
        logger.log(Level.SEVERE, "Setup bean dbSettings is null");
        status = Status.FAILED;
      }
    } else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
      status = Status.FAILED;
    }
    return status;
  }
  
  /**
   * Method to start the database and open its PDBs.
   * 
   * @param dbConfigToolSettings
   * @return Status.FAILED if setup bean or DBSettings object is null or if an
   *         exception occurs while starting the database either on all nodes in
   *         case of RAC or only local node in case of an SI. Status.IGNORED if
   *         the RAC database is already running. Status.SUCCEEDED is returned
   *         otherwise.
   * @throws AssistantException
   */
  public static Status startDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "Method begin: startDatabase");
    
    // Only SUCCEEDED lets the PDBs be opened afterwards. A RAC database that was already running
    // returns IGNORED, so its PDBs are not opened in this step.
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      if(dbSettings != null) {
        boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        // The DBInfo is built before the RAC branch because the PDB open statements below need it
        // in both cases.
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        if (isRAC) {
          try {
            HADatabaseUtils dbUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
            // The HA resource is addressed by the database unique name; AlreadyRunningException
            // maps to IGNORED and the other two errors to FAILED.
            dbUtils.start();
          } catch (AlreadyRunningException e) {
            logger.log(Level.WARNING, "Database " + dbSettings.getDBUniqueName() + " is already running." + e.getMessage(), e);
            status = Status.IGNORED;
          } catch (SoftwareModuleException e) {
            logger.log(Level.WARNING,
                "Exception occurred while starting the database " 
                    + dbSettings.getDBUniqueName() + "\n" + e.getMessage(), e);
            status = Status.FAILED;
          } catch (NotExistsException e) {
            logger.log(Level.WARNING,"Database " + dbSettings.getDBUniqueName() + 
                " does not exist" + e.getMessage(), e);
            status = Status.FAILED;
          }
        } else {
          //In case of a SI, start the database on the local node.
          boolean started = MigrateKeystoreJob.startDatabase(dbInfo);
          if(started == true) {
            logger.log(Level.INFO, "Database started on local node");
          } else {
            logger.log(Level.SEVERE, "Database start failed on the local node");
            status = Status.FAILED;
          }
        }
        //Get the list of PDBs
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // PDBs are opened only for a CDB whose start fully succeeded.
        if(dbSettings.isCDB() && status.equals(Status.SUCCEEDED)) {
          if (pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
            for (PDBSettings pdbSettings : pdbSettingsList) {
              // Null entries and the PDB named PDB$SEED are skipped; every other entry must have a
              // non-null PDB name.
              if (pdbSettings != null && !pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbSettings.getPdbName(), dbInfo);
                // A PDB already open read-only or read-write is left as it is, so rerunning the
                // job does not reopen it.
                if (!PDBValidationHelper.isPDBOpenInReadOnly(pdbInfo, pdbSettings.getPdbName()) && 
                    !PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbSettings.getPdbName())) {
                  // A PDB with no status, an empty status or the status REFRESHING is not opened.
                  if (pdbInfo.getStatus() != null && !pdbInfo.getStatus().isEmpty() && !pdbInfo.getStatus().equalsIgnoreCase("REFRESHING")) {
                    Vector<String> ignoreErrors = new Vector<String>();
                    // MigrateKeystoreJob.IGNORABLE_ERRORS is copied into a fresh Vector so that
                    // exactly these entries can be removed again once the open statement has run.
                    for (int i = 0; i < MigrateKeystoreJob.IGNORABLE_ERRORS.length; i++) {
                      ignoreErrors.addElement(MigrateKeystoreJob.IGNORABLE_ERRORS[i]);
                    }
                    dbInfo.addIgnorableErrors(ignoreErrors);
                    // The PDB name is wrapped in double quotes, so it is used exactly as stored. A
                    // PDB named PDB1 gives ALTER PLUGGABLE DATABASE "PDB1" OPEN.
                    dbInfo.executeSql(MessageFormat.format("ALTER PLUGGABLE DATABASE \"{0}\" OPEN", pdbSettings.getPdbName()));
                    dbInfo.removeIgnorableErrors(ignoreErrors);
                  }
                }
              }
            }
          }
        }
        // This check sits outside the SUCCEEDED guard, so it also runs after an IGNORED or FAILED
        // start. A null role is treated as not standby.
        boolean isStandby = dbSettings.getDatabaseRole() != null && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY;
        if(!isStandby) {
          // For a non-standby database, PDBInfoHelper checks the PDB open status, using the wait
          // timeout from the PDB config settings.
          PDBInfoHelper.checkPDBOpenStatus(dbSettings, 
              dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getOpenPDBWaitTimeoutInSec());
        }
        else {
          logger.log(Level.INFO, "The concerned database is a standby DB in MOUNTED mode." 
              + " Skipping the check for PDB open status.");
        }
      } else {
        logger.log(Level.SEVERE, "Setup bean dbSettings is null");
        status = Status.FAILED;
      }
    } else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
      status = Status.FAILED;
    }
    return status;
  }
  
  /**
   * Replaces the existing wallet files with the temporary wallet files,
   * after backing up the original ones, and then deletes the temporary
   * wallet directory.
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  public static Status replaceExistingWalletWithTempWallet(
      DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "Method begin: replaceExistingWalletWithTempWallet");
    // SUCCEEDED is kept even when propagating to remote nodes or deleting the temporary directory
    // does not succeed, because those results are only logged.
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      if(dbSettings != null) {
        // The temporary wallet directory is located from the oracle base of the DBCA home together
        // with the database unique name.
        String oracleBase = OracleHomeUtil.getOracleBase(DBCAHome.getInstance().getHome());
        String dbUniqueName = dbSettings.getDBUniqueName();
        String tdeWalletLocation = dbSettings.getTdeWalletLocation();
        // A trailing separator is added so the plain concatenations below form valid paths. For
        // example, a location "/w" gives "/w/ewallet.p12" and "/w/cwallet.sso".
        if (!(tdeWalletLocation.endsWith(File.separator))) {
            tdeWalletLocation = tdeWalletLocation + File.separator;
        }
        String ogAutologinWalletFile = tdeWalletLocation + "cwallet.sso";
        String ogWalletFile = tdeWalletLocation + "ewallet.p12";
        
        boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        // The temporary directory holds the migrated ewallet.p12 and cwallet.sso that replace the
        // files in the wallet location.
        File tempWalletDir = tdeHelper.getTempWalletDirectory(oracleBase, dbUniqueName);
        String tempWalletLocation = tempWalletDir.getAbsolutePath();
        // The same session timestamp suffix as in createAutologinWallet, so all backups from one
        // session share one name per file.
        String sessionTimeStamp = ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
        boolean deleted = false;
        // Without the temporary directory there is nothing to copy in. The job throws with the
        // wallet location as its argument before any backup is made.
        if (!tempWalletDir.exists()) {
          logger.log(Level.WARNING,"The directory path - " 
        + tempWalletLocation + " does not exist on the file system.");
          throw new AssistantException(DBCAErrorCode.FAILED_TO_REPLACE_WALLET_WITH_OKV_MIGRATED_WALLET_WARN, 
              new Object[] {tdeWalletLocation});
        }
        else {
          logger.log(Level.INFO, "The directory path - " 
      + tempWalletLocation + " exists on the file system. Proceeding with the movement of temp wallet files.");
        }
        
        //Create a backup of the original wallet files.
        String ogWalletFileBkp = ogWalletFile + "_" + sessionTimeStamp;
        // Backup names are the original paths plus "_" and the timestamp. An existing backup with
        // that name is kept, not overwritten.
        String ogAutologinWalletFileBkp = ogAutologinWalletFile + "_" + sessionTimeStamp;
        
        String tempWalletFile = tempWalletLocation+File.separator+"ewallet.p12";
        String tempAutoLoginWalletFile = tempWalletLocation+File.separator+"cwallet.sso";
       
        try {
          // Backup the ewallet.p12 and cwallet.sso files...
          if(isRAC) {
            List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
            HAUtils haUtils = HAUtils.getInstance();
            String localNode = haUtils.getLocalNode();
            
            // Whether the wallet location is shared across the RAC nodes decides whether backups
            // are made on every node or only on the local one.
            boolean isWalletLocShared = ClusterUtils.isShared(tdeWalletLocation,
                    nodes.toArray(new String[nodes.size()]));
            OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
            OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) osUtlsOPS;
            if (!isWalletLocShared) {
              logger.log(Level.INFO, 
                  "Wallet location " + tdeWalletLocation + " is not shared across all nodes."
                      + " Backing up the original wallet files one node at a time.");
              for (String node : nodes) {
                  // Only nodes where the wallet directory exists are backed up; a node without it
                  // is skipped silently.
                  if(osUtlsOPS.dirExists(node, tdeWalletLocation)) {
                    createWalletBackup(ogWalletFile, ogWalletFileBkp, isRAC, node);
                    createWalletBackup(ogAutologinWalletFile, ogAutologinWalletFileBkp, isRAC, node);
                  }
              }
            } 
            else {
              logger.log(Level.INFO, 
                  "Wallet location " + tdeWalletLocation + " is shared across all nodes."
                      + " Backing up the original wallet files only on the local node.");
              //Check whether the wallet location directory exists.
              if(osUtlsOPS.dirExists(localNode, tdeWalletLocation)) {
                createWalletBackup(ogWalletFile, ogWalletFileBkp, isRAC, localNode);
                createWalletBackup(ogAutologinWalletFile, ogAutologinWalletFileBkp, isRAC,localNode);
              }
            }
            // This message is logged even when a backup failed, because createWalletBackup reports
            // problems only as warnings.
            logger.log(Level.INFO, "Successfully backed up the existing wallet files in the " 
                + "wallet location directory: " + tdeWalletLocation);
            
            // The temporary files exist only on the local node, so they are copied there. A
            // missing temporary file is logged, not treated as an error.
            if (osUtilsBaseOPS.fileExistsOnNode(localNode, tempWalletFile)) {
              if (!osUtlsOPS.copyAFile(localNode, tempWalletFile, ogWalletFile)) {
                logger.log(Level.SEVERE, "Failed to copy the temporary wallet file - " 
                    + tempWalletFile + " to " + ogWalletFile + " on the node - " + localNode);
                // Returning FAILED here skips both remote propagation and deletion of the
                // temporary directory, so the temporary files stay in place.
                return Status.FAILED;
              }
            } else {
              logger.log(Level.INFO, "The temporary wallet file - " 
            + tempWalletFile + " is not present on the node - " + localNode);
            }
            
            if (osUtilsBaseOPS.fileExistsOnNode(localNode, tempAutoLoginWalletFile)) {
              if (!osUtlsOPS.copyAFile(localNode, tempAutoLoginWalletFile, ogAutologinWalletFile)) {
                logger.log(Level.SEVERE, "Failed to copy the temporary auto-login wallet file - " 
                    + tempAutoLoginWalletFile + " to " + ogAutologinWalletFile + " on the node - " + localNode);
                return Status.FAILED;
              }
            } else {
              logger.log(Level.INFO, "The temporary auto-login wallet file - " 
            + tempAutoLoginWalletFile + " is not present on the node - " + localNode);
            }
            logger.log(Level.INFO, 
                "Successfully copied the temporary wallet files to the wallet "
                    + "location directory on the local node. Now, onto remote nodes.");
            
            // The remote copy starts from the files just placed on the local node. Its status is
            // only logged, so a FAILED result does not change this method's status.
            Status jobStatus = updateWalletFilesOnAllRemoteNodesForOKV(dbConfigToolSettings);
            if (jobStatus == Status.SUCCEEDED || jobStatus == Status.IGNORED) {
              logger.log(Level.INFO, "Successfully copied the new wallet files to the wallet"
              + " location - " + tdeWalletLocation + " on all the required nodes.");
            }
          }
          else {
            //For the SI DB, the backup is done on the local node.
            OsUtils osUtls = OsUtilsBase.getOsUtils();
            // The single-instance backup runs only if the wallet directory exists on this host.
            if (OsUtilsBase.isDirPresent(tdeWalletLocation)) {
              createWalletBackup(ogWalletFile, ogWalletFileBkp, isRAC, null);
              createWalletBackup(ogAutologinWalletFile, ogAutologinWalletFileBkp, isRAC, null);
            }
            logger.log(Level.INFO, "Successfully backed up the existing wallet files in the " 
                + "wallet location directory: " + tdeWalletLocation + " for the SI DB.");
            
            // As in the RAC branch, a missing temporary file is skipped, while a failed copy
            // returns FAILED before the temporary directory is deleted.
            if (OsUtilsBase.isFilePresent(tempWalletFile)) {
              if (!osUtls.copyFile(tempWalletFile, ogWalletFile)) {
                logger.log(Level.SEVERE, "Failed to copy the temporary wallet file - " 
                    + tempWalletFile + " to " + ogWalletFile);
                return Status.FAILED;
              }
            }
            if (OsUtilsBase.isFilePresent(tempAutoLoginWalletFile)) {
              if (!osUtls.copyFile(tempAutoLoginWalletFile, ogAutologinWalletFile)) {
                logger.log(Level.SEVERE, "Failed to copy the temporary auto-login wallet file - " 
                    + tempAutoLoginWalletFile + " to " + ogAutologinWalletFile);
                return Status.FAILED;
              }
            }
            logger.log(Level.INFO, 
                "Successfully copied the temporary wallet files to the wallet "
                    + "location directory.");
          }
          logger.log(Level.INFO, 
              "Successfully copied the temporary wallet files to the wallet "
              + "location directory on all the required nodes. Now, " 
              + "deleting the temporary wallet directory.");
          
          //Delete the temporary wallet directory.
          Status jobStatus = MigrateKeystoreJob.deleteTempWalletDirectory(dbConfigToolSettings);
          if (jobStatus == Status.SUCCEEDED) {
            logger.log(Level.INFO, "Successfully deleted the temporary wallet directory.");
          }
        } catch (ClusterUtilException e) {
          logger.log(Level.SEVERE, 
              "Failed to replace the original wallet files with the temporary ones.");
          throw new AssistantException(e, 
        DBCAErrorCode.FAILED_TO_ADD_WALLET_WITH_OKV_CLIENT_SECRET_ERR,
              new Object[] { tdeWalletLocation });
        } catch (ClusterException e) {
          logger.log(Level.SEVERE, 
              "Failed to replace the original wallet files with the temporary ones.");
          throw new AssistantException(e, 
        DBCAErrorCode.FAILED_TO_ADD_WALLET_WITH_OKV_CLIENT_SECRET_ERR,
              new Object[] { tdeWalletLocation });
        }
      } else {
        logger.log(Level.SEVERE, "Setup bean dbSettings is null");
        status = Status.FAILED;
      }
    } else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
      status = Status.FAILED;
    }
    return status;
  }
  
  /**
   * Method used to propagate the generated wallet files from the local node
   * to remoted nodes when migrating to an OKV environment.
   * 
   * Copies the contents of the tdeWalletLocation directory onto all the remote
   * nodes from the local node.
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  private static Status updateWalletFilesOnAllRemoteNodesForOKV(
      DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Distributes the wallet files already placed on the local node to the other RAC nodes; a
    // single instance or a shared wallet location needs no distribution and returns IGNORED.
    logger.log(Level.INFO, "Method begin: updateWalletFilesOnAllNodes");
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      if (dbSettings != null) {
        DBCAHome.getInstance().getHome();
        boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
        if (!isRAC) {
          logger.log(Level.INFO, "SI environemnt. The files have already been copied "
              + "to the destination on the single node.");
          return Status.IGNORED;
        }
        // The nodes still to be handled start out as every RAC node; each node is removed once
        // processed. A cluster error is then reported with the nodes left. For example, with nodes
        // n1, n2 and n3, local n1, and an error on n3, the error names only n3.
        List<String> nodesList = dbSettings.getRacDBSettings().getRacNodesList();
        List<String> failedNodesList = new ArrayList<String>();
        failedNodesList.addAll(nodesList);
        String tdeWalletLocationDir = dbSettings.getTdeWalletLocation();
        if (!(tdeWalletLocationDir.endsWith(File.separator))) {
          tdeWalletLocationDir = tdeWalletLocationDir + File.separator;
        }
        // A shared wallet location means the local copy is already visible on every node.
        boolean isWalletLocShared = ClusterUtils.isShared(tdeWalletLocationDir, nodesList.toArray(new String[nodesList.size()]));
        if (isWalletLocShared) {
          logger.log(Level.INFO, "TDE Wallet location is shared. The files have" +
                  " already been copied to the destination.");
          return Status.IGNORED;
        }
        try {
          OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
          OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS)osUtilsOPS;
          HAUtils haUtils = HAUtils.getInstance();
          String localNode = haUtils.getLocalNode();
          // Remove the local node from the failed nodes list as the files are
          // already copied to it.
          failedNodesList.remove(localNode);
          String walletFile = tdeWalletLocationDir + "ewallet.p12";
          String autologinWalletFile = tdeWalletLocationDir + "cwallet.sso";
          // Only these two files are propagated; anything else in the wallet directory is not
          // copied.
          List<String> filesToBeCopied = Arrays.asList(new String[] {walletFile, autologinWalletFile});
          for (String node : nodesList) {
            // Node names are compared with the local node ignoring case, so the local node is
            // skipped even if its name differs in case.
            if (!(node.equalsIgnoreCase(localNode))) {
              logger.log(Level.INFO, "Currently working on the remote node: " + node);
              // A remote node without the wallet directory gets only a warning and is still
              // counted as handled.
              if (osUtilsOPS.dirExists(node, tdeWalletLocationDir)) {
                logger.log(Level.INFO, "tdeWalletLocation directory: " + tdeWalletLocationDir 
                      + " exists on the remote node : " + node);
                for (String filePath :  filesToBeCopied) {
                  // Each file is copied only if it exists on the local node; a missing file is a
                  // warning, not an error.
                  if (osUtilsBaseOPS.fileExistsOnNode(localNode, filePath)) {
                    logger.log(Level.INFO, "Copying file: " + filePath + " from local node to the remote node: "
                        + node);
                    // The file is copied into the same wallet directory on the remote node,
                    // keeping its name.
                    osUtilsOPS.copyFileToNode(node, filePath, tdeWalletLocationDir);
                  }
                  else {
                    logger.log(Level.WARNING, 
                        "The file path - " + filePath + " does not exist on the local node.");
                  }
                }
                logger.log(Level.INFO, "The contents of the wallet location directory were copied "
                    + "successfully onto the remote node: " + node);
              }
              else {
                logger.log(Level.WARNING, "tdeWalletLocationDirectory: " +
                      tdeWalletLocationDir + " does not exist on the remote node: " + node);
              }
              // The node is counted as handled whether or not any file was copied to it.
              failedNodesList.remove(node);
            }
          }
        } catch (ClusterUtilException e) {
          logger.log(Level.SEVERE, "Failed to copy the TDE wallet contents to the remote nodes.");
          throw new AssistantException(e, 
              DBCAErrorCode.FAILED_TO_COPY_TDE_WALLET_CONTENTS_ONTO_REMOTE_NODES_ERR
              , new Object[] {tdeWalletLocationDir, failedNodesList.toString()});
        } catch (ClusterException e) {
          logger.log(Level.SEVERE, "Failed to copy the TDE wallet contents to the remote nodes.");
          throw new AssistantException(e, 
              DBCAErrorCode.FAILED_TO_COPY_TDE_WALLET_CONTENTS_ONTO_REMOTE_NODES_ERR
              , new Object[] {tdeWalletLocationDir, failedNodesList.toString()});
        }
      } else {
        logger.log(Level.SEVERE, "Setup bean dbSettings is null");
        status = Status.FAILED;
      }
    } else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
      status = Status.FAILED;
    }
    return status;
  }
  
  /**
   * Method to create a backup of the wallet file whose name is provided. This
   * is done by using the provided string which is that absolute filename plus a
   * session timestamp.
   * 
   * @param walletFilePath
   * @param walletBkpFilePath 
   * @param isRAC This parameter is used the determine whether the operation
   *         should be performed via all the cluster nodes or not.
   * @param node This parameter is the node on which the backup needs to be
   *         performed in a cluster environment. Only an already existing
   *         file is backed up. Passed as null if there is no cluster
   *         environment.
   */
  private static void createWalletBackup(String walletFilePath, 
      String walletBkpFilePath, boolean isRAC, String node) {
    
    // Never throws. Errors while checking whether a file exists count as "not present" and end up
    // only as a warning.
    boolean isWalletFileExists = false;
    boolean isWalletFileBkpExists = false;
    boolean backedUp = false;
    
    if (isRAC) {
      OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
      OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) osUtlsOPS;
      
      try {
        isWalletFileExists = osUtilsBaseOPS.fileExistsOnNode(node, walletFilePath);
      } catch (ClusterException e) {
        logger.log(Level.WARNING, "Unable to check the existence of the file - " 
      + walletFilePath , e);
        isWalletFileExists = false;
      }
      try {
        isWalletFileBkpExists = osUtilsBaseOPS.fileExistsOnNode(node, walletBkpFilePath);
      } catch (ClusterException e) {
        logger.log(Level.WARNING, 
            "Unable to check the existence of the wallet file backup - " 
        + walletBkpFilePath , e);
        isWalletFileBkpExists = false;
      }
      // Nothing is copied when the wallet file is absent. If a backup with the session name
      // already exists, it counts as done, so a rerun in the same session keeps the copy of the
      // pre-replacement file instead of backing up the already replaced one.
      if (isWalletFileExists) {
        if (isWalletFileBkpExists) {
          backedUp = true;
          logger.log(Level.INFO, 
              "The wallet file backup - " + walletBkpFilePath + 
              " already exists on the node - " + node);
        } else {
          // The copy runs on the given node; its boolean result is the only record of success.
          backedUp = osUtlsOPS.copyAFile(node, walletFilePath, walletBkpFilePath);
        }
      }
      if (backedUp) {
        logger.log(Level.INFO, 
            "Succesfuly backed up " + walletFilePath + 
                " on node " + node + " as: " + walletBkpFilePath);
      } else {
        logger.log(Level.WARNING, "Failed to backup " + walletFilePath + " on node " + node);
      }
    } 
    else {
      //For cases where it is a single instance environment, we do not
      //need the redirect the command to the remote node.
      OsUtils osUtls = OsUtilsBase.getOsUtils();
      
      // Single-instance branch: the same rules apply, using local file checks, and the node
      // argument is ignored.
      isWalletFileExists = OsUtilsBase.isFilePresent(walletFilePath);
      isWalletFileBkpExists = OsUtilsBase.isFilePresent(walletBkpFilePath);
      if (isWalletFileExists) {
        if (isWalletFileBkpExists) {
          backedUp = true;
        } else {
          backedUp = osUtls.copyFile(walletFilePath, walletBkpFilePath);
        }
      }
      if (backedUp) {
        logger.log(Level.INFO, 
            "Succesfuly backed up " + walletFilePath + 
                " on the local node as: " + walletBkpFilePath);
      } else {
        logger.log(Level.WARNING, 
            "Failed to backup " + walletFilePath + " on the local node ");
      }
    }
  }

  /**
   * Constant names are the child job ids; lookups match case-insensitively because parse
   * upper-cases the id first.
   */
  public enum PostMigrateKeystoreChildJob {
    STOP_LOCAL_DATABASE_INSTANCE,
    STARTUP_LOCAL_DB_INSTANCE,
    CREATE_AUTOLOGIN_WALLET,
    UPDATE_SQLNET_ON_ALL_NODES,
    ROTATE_MASTER_KEY,
    STOP_DB,
    START_DATABASE,
    ENABLE_DG_CONFIGURATION,
    CREATE_TDE_SEPS_WALLET,
    REPLACE_WALLET_WITH_OKV_MIGRATED_WALLET;
    
    public static PostMigrateKeystoreChildJob parse(String job) {
      PostMigrateKeystoreChildJob postMigrateKeystoreChildJob = null;
      // Upper-casing the id first lets ids in any case match, so "rotate_master_key" selects
      // ROTATE_MASTER_KEY.
      String jobName = job.toUpperCase();
      if (jobName != null) {
        try {
          // valueOf throws for a name with no constant, for example "ROTATE_KEY". That exception
          // is caught and logged, and null is returned, which callers treat as an unknown job.
          postMigrateKeystoreChildJob = PostMigrateKeystoreChildJob.valueOf(jobName);
        } catch (Exception e) {
          logger.log(Level.INFO, "Job " + jobName + " definition not found at PostMigrateKeystoreChildJob.");
        }
      }
      return postMigrateKeystoreChildJob;
    }
  }
}
