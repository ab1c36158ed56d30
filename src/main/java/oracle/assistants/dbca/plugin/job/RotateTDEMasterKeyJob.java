/*
 * Rotates a database's TDE master key as a chain of child jobs, each picked by parsing the current
 * job's id into RotateTDEMasterKeyChildJob. execImpl runs a step only when the database role and
 * keystore config type fit it, and otherwise marks the job IGNORED. It reports each outcome
 * through setStatus, while the method itself returns true. canRunJob skips the autologin wallet
 * step unless the settings ask for an autologin wallet on a standby. The rotation opens a closed
 * CDB wallet and then rotates on the root, on one PDB or on all PDBs. revert undoes only the data
 * guard disable step, by turning redo apply back on for a primary.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletMode;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DGPrimaryDbWalletHelper;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.PDBBeanHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;

public class RotateTDEMasterKeyJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
  /**
   * Shared with the nested enum, whose parse method logs job ids it cannot map.
   */
  private static Logger logger = Logger.getLogger(RotateTDEMasterKeyJob.class.getName());

  public RotateTDEMasterKeyJob(JobContext jobContext, JobStatus jobStatus, String description) {
    super(jobContext, jobStatus, description);
  }

  /**
   * Retrying reruns the whole job through call(), so the child step is chosen again from the
   * current job id rather than from any saved state.
   */
  public void retry() throws Exception {
    call();
  }

  /**
   * Decides before execution whether the framework should run the current child job. Only
   * CREATE_AUTOLOGIN_WALLET is conditional; every other child job answers true and leaves its own
   * role checks to execImpl.
   */
  public boolean canRunJob() {
    DBConfigToolSettings dbConfigToolSettings = null;
    try {
      dbConfigToolSettings = getSetupBean();
    } catch (PilotException pe) {
      logger.log(Level.WARNING, "Failed to initialize the setupbean");
      // When the setup bean cannot be loaded, the job still runs, so execImpl deals with the bad
      // settings instead of silently skipping the step.
      return true;
    }

    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    // Both conditions must hold. A primary that asks for an autologin wallet does not qualify, and
    // neither does a standby that does not ask for one.
    boolean isAutologinWalletRequired = tdeConfigSettings.isUseAutologinWallet() &&
        dbSettings.getDatabaseRole() == DatabaseRole.STANDBY;

    RotateTDEMasterKeyChildJob reverseMigrateJobs = RotateTDEMasterKeyChildJob.parse(jobName);
    switch (reverseMigrateJobs){
      case CREATE_AUTOLOGIN_WALLET:
        return isAutologinWalletRequired;
      default:
        return true;
    }
  }

  @Override
  public Boolean execImpl() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();

    // Missing settings fail the job through its status, but the method still returns true. Callers
    // must read the status, not the return value, to learn the outcome.
    if((dbConfigToolSettings.getDbConfigSettings() == null) || (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings()== null)){
      logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
      this.setStatus(Status.FAILED);
      return true;
    }
    // In check-only mode no step touches the database, and every child job ends as IGNORED.
    if(dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()){
      logger.log(Level.INFO,"Precheck only is set. So skipping the job "+jobName);
      this.setStatus(Status.IGNORED);
      return true;
    }
    if (null != dbConfigToolSettings) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      // The job id selects the step. For example, an id of "rotate_key" parses to ROTATE_KEY,
      // while an id that matches no constant yields null and fails the job further down.
      RotateTDEMasterKeyChildJob rotateKeyChildJob = RotateTDEMasterKeyChildJob.parse(jobName);

      Status jobStatus = Status.SUCCEEDED;
      logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

      if (null != rotateKeyChildJob) {
        logger.log(Level.INFO, "Processing job : " + jobName);
        switch (rotateKeyChildJob) {
          //Step 1. Create auto login wallet
          case CREATE_AUTOLOGIN_WALLET:
              // Only a standby builds an autologin wallet. On any other role the step is recorded
              // as IGNORED rather than SUCCEEDED.
              if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
                jobStatus = DGPrimaryDbWalletHelper.createAutoLoginWallet(dbConfigToolSettings);
              } else
                jobStatus=Status.IGNORED;
            break;
          //Step 2. Sync password wallet from primary database
          case USE_PRIMARY_DATABASE_WALLET:
            // Importing the primary's wallet applies only to a standby whose keystore is file
            // based. Other keystore types, such as HSM, skip it.
            if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE) {
              jobStatus = importPrimaryDBWallet(dbConfigToolSettings);
            }else
              jobStatus=Status.IGNORED;
            break;
          //Step 3. Disable data guard configuration
          case DISABLE_DG_CONFIGURATION:
            // Data guard is disabled only from the non-standby side with a file keystore. The
            // revert path re-enables it under these same conditions.
            if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE) {
              jobStatus = DataGuardHelper.disableDGConfiguration(dbConfigToolSettings);
            } else
              jobStatus=Status.IGNORED;
            break;
          //Step 4. Rotate master key in primary
          case ROTATE_KEY:
            // Rotation runs only on a non-standby database. A standby receives the new key through
            // the wallet steps instead.
            if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
              jobStatus = rotateMasterKey(dbConfigToolSettings);
            } else
              jobStatus=Status.IGNORED;
            break;
          //Step 5. Enabled data guard configuration
          case ENABLE_DG_CONFIGURATION:
            // In this pass ENABLE_DG_CONFIGURATION acts on a standby with a file keystore, which
            // is the opposite role test from the disable step above.
            if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE) {
              jobStatus = DataGuardHelper.enableDGConfiguration(dbConfigToolSettings);
            } else
              jobStatus=Status.IGNORED;
            break;
          // Constants with no case here keep the SUCCEEDED status set before the switch.
          default:
            break;
        }
      } else {
        logger.severe(jobName + " does not exist");
        jobStatus = Status.FAILED;
      }
      this.setStatus(jobStatus);
    }

    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

    return true;
  }

  /**
   * Undoes a child job after a failure. Only DISABLE_DG_CONFIGURATION has an undo action; every
   * other known step reports SUCCEEDED without doing anything.
   */
  public boolean revert() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    RotateTDEMasterKeyChildJob rotateKeyChildJob = RotateTDEMasterKeyChildJob.parse(jobName);

    Status jobStatus = Status.SUCCEEDED;
    if (null != dbConfigToolSettings) {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      if (null != rotateKeyChildJob) {
        logger.log(Level.INFO, "Processing job : " + jobName);
        switch (rotateKeyChildJob) {
            //Step 3. Disable data guard configuration
          case DISABLE_DG_CONFIGURATION:
            if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE) {
              // This calls the private enableDGConfiguration below, which turns redo apply on for
              // a primary, not the DataGuardHelper call used in the forward pass.
              jobStatus = enableDGConfiguration(dbConfigToolSettings);
            } else
              jobStatus = Status.IGNORED;
            break;
          default:
            break;
        }
      } else {
        logger.severe(jobName + " does not exist");
        jobStatus = Status.FAILED;
      }
      this.setStatus(jobStatus);
    }
    return true;
  }

  /**
   * Rotation is attempted only when the Oracle home is 12.1 or higher. An older home leaves the
   * status at FAILED without raising an error.
   */
  private Status rotateMasterKey(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    Status status = Status.FAILED;
    if (dbConfigToolSettings != null) {
      DBCAHome oracleHome = DBCAHome.getInstance();
      if (oracleHome.isVersion121OrHigher()) {
        status = rotateKeyDB12OrHigher(dbConfigToolSettings);
      }
    }

    return status;
  }

  /**
   * Opens the CDB wallet if it is closed, then rotates the key on the scope the settings choose:
   * one PDB, all PDBs, the CDB root, or a non-CDB. SQL failures during the rotation itself are
   * logged and give FAILED, whereas a failure to open the wallet throws AssistantException.
   */
  private Status rotateKeyDB12OrHigher(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    Status status = Status.FAILED;
    if(null != dbConfigToolSettings) {
      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();

      PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
      TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
      PDBConfigSettings pdbConfigSettings = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
      // Without PDB config settings, the rotation never covers all PDBs.
      boolean allPdbs = (null != pdbConfigSettings) ? pdbConfigSettings.isRotateTDEKeyOnAllPDBs() : false;
      // The name is dropped when there is no current PDB, when its name is null or empty, or when
      // all PDBs are to be rotated. For example, PDB "SALES" with allPdbs false keeps "SALES",
      // while the same PDB with allPdbs true gives null and takes the all-PDBs branch.
      String pdbName = null == pdbSettings || null == pdbSettings.getPdbName() || pdbSettings.getPdbName().isEmpty() || allPdbs ? null : pdbSettings.getPdbName();
      String sourceDB = dbSettings.getSourceDB();
      String oracleHome = DBCAHome.getInstance().getHome();
      DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
      boolean isPDB = false;
      // The seed is never treated as a target. A current PDB named PDB$SEED leaves isPDB false and
      // falls through to rotating the CDB root only.
      if (pdbName != null && !pdbName.isEmpty()  && !pdbName.equalsIgnoreCase("PDB$SEED")) {
        isPDB = true;
        logger.log(Level.INFO,"TDE masterkey will be rotated for PDB: "+pdbName);
      }
      if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        // The password is picked from the wallet or HSM password according to the configured
        // keystore type, mapped by name onto the StepContext enum.
        String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(
            dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD), dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
            StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));

        try {
          logger.log(Level.INFO, "CDB: "+dbSettings.isCDB()+" , PDB specified: "+isPDB+", allPDBs:"+allPdbs);
          try {
            if (tdeHelper.isTDEWalletClosed(dbInfo.getSQLStepInterface())) {
              logger.log(Level.INFO, "CDB wallet is closed. Rotate all pdb masterkey: " + allPdbs);
              // The root wallet has to be open before any key operation below can run. It is
              // opened only if it is found closed, so an already open wallet is left alone.
              tdeHelper.openTDEWallet(dbInfo.getSQLStepInterface(), tdeKeystorePassword, dbSettings.isCDB(),false);
              logger.log(Level.INFO, "Opened CDB wallet");
            }
          }catch(SQLFatalErrorException | InterruptedException e) {
            logger.log(Level.SEVERE, "Exception occurred while opening the wallet in CDB$ROOT: " + e.getMessage(), e);
            throw new AssistantException(e, DBCAErrorCode.OPEN_TDE_WALLET_FAILED_ERR);
          }

          logger.log(Level.INFO, "Set revert operation to false as rotate master key command is attempted.");
          // From here on a failure must not be reverted automatically. Once the rotate command has
          // been attempted, undoing earlier steps could leave the wallet and the data guard setup
          // out of step with the database.
          dbConfigSettings.getConfigPreferenceSettings().setRevertOnFailure(false);
          boolean isAutologinWallet = tdeConfigSettings.isUseAutologinWallet();

          if (dbSettings.isCDB()) {
            logger.log(Level.INFO,"It is a cdb database");
            if (isPDB) {
              logger.log(Level.INFO,"Rotate master key of specified pdb");
              // The PDB wallet and the PDB's read write mode are checked before switching into the
              // container, because the key commands that follow run inside that PDB.
              openWalletInPDBIfClosed(dbSettings, dbInfo, tdeHelper, tdeKeystorePassword, pdbSettings);

              PDBBeanHelper.switchContainer(dbInfo.getSQLStepInterface(), pdbName);

              // With the CDB master key in use, the PDB takes the CDB's key. Otherwise the PDB
              // gets its own key, set with the isolated PDB password when its wallet mode is
              // ISOLATED and with the CDB keystore password otherwise.
              if (tdeConfigSettings.isUseCDBMasterKeyForPDB()) {
                logger.log(Level.INFO,"Activate master key in PDB.");
                tdeHelper.useCDBMasterKeyForPDB(dbInfo.getSQLStepInterface(), pdbName, isAutologinWallet, tdeKeystorePassword);
              } else {
                allPdbs=false;
                String pdbKeystorePassword = pdbSettings.getTdeWalletMode() == TDEWalletMode.ISOLATED ?
                    dbSettings.getPassword(PasswordType.PDB_TDE_PASSWORD) : tdeKeystorePassword;
                tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), pdbKeystorePassword, allPdbs);
              }
            } else if (allPdbs) {
              logger.log(Level.INFO,"Rotate master key on all pdbs");
              // Every PDB except the seed must be open read write, or the whole rotation stops
              // with an error that lists the PDBs that are not.
              validateAllPDBsOpenInRWMode(dbInfo, sourceDB);
              if (tdeConfigSettings.isUseCDBMasterKeyForPDB()) {
                // In this branch the key is set once on the root only, and then each existing PDB
                // other than the seed is pointed at the CDB master key one by one.
                allPdbs=false;
                tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), tdeKeystorePassword, allPdbs);
                List<PDBSettings> pdbList = PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfo);
                if (null != pdbList && !pdbList.isEmpty()) {
                  for(PDBSettings pdb : pdbList) {
                    if (pdb != null && pdb.getPdbName() != null && !pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                      tdeHelper.useCDBMasterKeyForPDB(dbInfo.getSQLStepInterface(), pdb.getPdbName(), isAutologinWallet, tdeKeystorePassword);
                    }
                  }
                }
              } else {
                // Without the CDB-key option, one setMasterKey call with allPdbs true covers every
                // PDB.
                allPdbs=true;
                tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), tdeKeystorePassword, allPdbs);
              }
            } else {
              // A CDB with no PDB target and no all-PDBs request rotates the root key only.
              allPdbs=false;
              tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), tdeKeystorePassword, allPdbs);
            }
          } else {
            logger.log(Level.INFO, "Non-CDB database");
            allPdbs=false;
            tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), tdeKeystorePassword,allPdbs);
          }
          status = Status.SUCCEEDED;
          logger.log(Level.INFO, "Rotate master key completed for database");

        } catch (SQLFatalErrorException | InterruptedException e) {
          // The status stays FAILED here. The exception is not rethrown, so the caller sees the
          // failure only through the returned status.
          logger.log(Level.SEVERE, "Failed to rotate masterkey", e);
        }
      } else {
        logger.log(Level.WARNING, "Database role is: " + dbSettings.getDatabaseRole());
        // Reached only for a standby. The key is not rotated there, so the step counts as IGNORED.
        status=Status.IGNORED;
      }
    }
    return status;
  }

  /**
   * Makes sure the target PDB's wallet is open and the PDB is read write. It throws
   * AssistantException if either cannot be achieved.
   */
  private void openWalletInPDBIfClosed(DBSettings dbSettings, DBInfo dbInfo,
                                       TransparentDataEncryptionHelper tdeHelper, String tdeKeystorePassword, PDBSettings pdb) throws AssistantException {
    boolean isIsolatedPDB = pdb.getTdeWalletMode() == TDEWalletMode.ISOLATED;
    if (isIsolatedPDB) {
      // Reassigning the parameter changes only the local copy. The caller's CDB password is not
      // affected.
      tdeKeystorePassword = dbSettings.getPassword(PasswordType.PDB_TDE_PASSWORD);
    }

    try {
      if (tdeHelper.isTDEWalletClosedInPDB(dbInfo.getSQLStepInterface(), pdb.getPdbName(), true)) {
        logger.log(Level.INFO, "Wallet is closed in PDB : " + pdb.getPdbName());
        tdeHelper.openTdeWalletInPDB(dbInfo.getSQLStepInterface(), tdeKeystorePassword, pdb.getPdbName(), isIsolatedPDB, true);
        logger.log(Level.INFO, "Opened wallet for PDB : " + pdb.getPdbName());

        // Opening the wallet is followed by opening the PDB read write, so that the check below
        // can pass.
        PDBInfoHelper.getInstance().openPDBInRWMode(dbInfo, pdb.getPdbName());
      }
      // The read write check runs whether or not the wallet was closed, so a PDB whose wallet was
      // already open but which is mounted or read only still fails here.
      validatePDBOpenMode(PDBInfoFactory.getPDBInfo(pdb.getPdbName(), dbInfo), pdb.getPdbName());
    } catch(SQLFatalErrorException | InterruptedException e) {
      logger.log(Level.SEVERE, "Exception occurred while opening the wallet in PDB " + pdb.getPdbName() + "\n" + e.getMessage(), e);
      throw new AssistantException(e, DBCAErrorCode.OPEN_TDE_WALLET_FAILED_ERR);
    }
  }

  private void validatePDBOpenMode(PDBInfo pdbInfo, String pdbName) throws AssistantException {
    if(!PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbName)) {
      logger.log(Level.SEVERE, "PDB "+ pdbName + " is not in READ WRITE mode.");
      throw new AssistantException(DBCAErrorCode.PDB_NOT_OPEN_IN_RW_MODE_ERR, pdbName);
    }
  }

  private void validateAllPDBsOpenInRWMode(DBInfo dbInfo, String dbName) throws AssistantException {
    // The seed is left out of the map, so a read only PDB$SEED never blocks rotating all PDBs.
    Map<String, String> existingPdbOpenModeMap = PDBInfoHelper.getInstance().getExistingPDBOpenModeMapExcludingPDBSEED(dbInfo);
    List<String> closedPDBList = PDBInfoHelper.getInstance().getListOfNonReadWritablePDBs(existingPdbOpenModeMap);

    if(closedPDBList != null && closedPDBList.size() >0) {
      logger.log(Level.SEVERE, "These PDBs are not in READ WRITE mode: " + closedPDBList.toString());
      throw new AssistantException(DBCAErrorCode.PDB_STATUS_NOT_IN_RW_MODE_ERR, dbName, closedPDBList.toString());
    }
  }

  /**
   * Copies the primary's TDE wallet into the standby's wallet location. It needs the standby
   * settings and the primary (source) settings, and verifyNull rejects any missing level before
   * work starts.
   */
  private Status importPrimaryDBWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.FINEST, "Method begin: importPrimaryDBWallet");
    Status status = Status.FAILED;
    GenericValidator.verifyNull(dbConfigToolSettings, "dbConfigToolSettings");
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    GenericValidator.verifyNull(dbConfigSettings, "dbConfigSettings");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    GenericValidator.verifyNull(dbSettings, "dbSettings");
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    GenericValidator.verifyNull(primaryDBSettings, "primaryDBSettings");
    String dbName = dbSettings.getDBName();
    String standbyDBTdeWallet = dbSettings.getTdeWalletLocation();
    String primaryDBTdeWallet = primaryDBSettings.getTdeWalletLocation();
    DBCAHome oracleHome = DBCAHome.getInstance();
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    // Record whether the standby database wallet is an autologin wallet
    tdeConfigSettings.setUseAutologinWallet(TransparentDataEncryptionHelper.isAutologinWallet(oracleHome, standbyDBTdeWallet));
    // A standby without a configured TDE wallet has nothing to import, and the step counts as
    // SUCCEEDED.
    if (dbSettings.isIsTdeWalletConfigured()) {
      try {
        logger.info("Importing primary db wallet..");
        boolean result=DGPrimaryDbWalletHelper.importPrimaryWalletIntoStandby(standbyDBTdeWallet,dbName,primaryDBTdeWallet);
        if(result) {
          status=Status.SUCCEEDED;
        } else {
          status=Status.FAILED;
        }
      } catch (IOException | AssistantException e) {
        logger.log(Level.SEVERE, "Exception caught while importing wallet tar file into standby database", e);
        // Both I/O and helper errors are rethrown as one extraction error that names the primary's
        // wallet location.
        throw new AssistantException(e,DBCAErrorCode.PRIMARY_TDE_WALLET_EXTRACTION_FAILED_ERR, primaryDBTdeWallet);
      }
    } else {
      status=Status.SUCCEEDED;
    }

    return status;
  }

  /**
   * Re-enables data guard after a failed run by setting redo apply ON through DataGuardInfo. It
   * acts only when the role is PRIMARY; a standby or any other role gives IGNORED, and missing
   * settings or a null DBInfo give FAILED.
   */
  private Status enableDGConfiguration(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "Method begin: enableDGConfiguration");
    Status status = Status.SUCCEEDED;
    if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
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
            } catch(ExecutionException | AssistantException ex) {
              logger.log(Level.SEVERE, "Exception occurred while enabling the DG configuration " + ex.getMessage(), ex);
              throw new AssistantException(ex, DBCAErrorCode.ENABLE_DG_CONFIG_FAILED_ERR);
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
    } else {
      logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
      status = Status.FAILED;
    }
    return status;
  }

  /**
   * Each constant names one child job. Its name must equal the job id in upper case for parse to
   * find it.
   */
  public enum RotateTDEMasterKeyChildJob {
    ROTATE_KEY,
    USE_PRIMARY_DATABASE_WALLET,
    CREATE_AUTOLOGIN_WALLET,
    DISABLE_DG_CONFIGURATION,
    ENABLE_DG_CONFIGURATION;

    public static RotateTDEMasterKeyChildJob parse(String job) {
      RotateTDEMasterKeyChildJob prechecksChildJob = null;
      // Job names are case insensitive
      String jobName = job.toUpperCase();
      if (jobName != null) {
        try {
          prechecksChildJob = RotateTDEMasterKeyChildJob.valueOf(jobName);
        } catch (Exception e) {
          logger.log(Level.INFO, "Job " + jobName + " definition not found at RotateTDEMasterKeyChildJob.");
        }
      }
      return prechecksChildJob;
    }
  }
}
