/*
 * Plugs a PDB, already created on the primary, into a physical standby database. executeImpl reads
 * the standby open mode and checks whether recovery is already enabled for the PDB. If it is not,
 * it restores and recovers the PDB datafiles from the primary with RMAN, turns redo apply off, and
 * for a file keystore swaps in the primary's wallet. It then remounts the standby, enables
 * recovery, turns redo apply back on, reopens the database and handles TDE keys and primary-side
 * tablespace encryption. Static fields (context, rollback markers, wallet backup paths) are
 * written by executeImpl and read later by cancel and the static helpers, so executeImpl must run
 * first.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.action.TDEWalletCreationAction;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.assistants.dbca.util.PDBSelectionHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.PDBBeanHelper;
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
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Framework step: executeImpl does the work, and cancel undoes whatever the static rollback list
 * says was completed before the failure.
 */
public class StandbyDBPlugDatabaseStep extends Step
{
  /**
   * Passed to the Step constructor as this step's progress units.
   */
  protected static final int PROGRESS_UNIT = 100;
  private static final String LOG_FILE_NAME =  "StandbyDBPlugDatabaseStep.log";
  /**
   * Fallback RMAN channel count, used when the PDB parallelism setting is 0; kept as a String
   * because RMANAttributes.setParallelism is given a String.
   */
  private final String RMAN_DEFAULT_PARALLELISM = "4";
  @Override
  public String getStepLogFileName() {
    return LOG_FILE_NAME;
  }
  
  /**
   * Shared by the instance methods and the static helpers below.
   */
  private static Logger logger = Logger.getLogger(StandbyDBPlugDatabaseStep.class.getName());
  /**
   * Set at the start of executeImpl; encryptPDBTablespacesInPrimaryDatabase casts it to Host, so
   * it is only usable after executeImpl has begun.
   */
  private static StepContext m_context;
  /**
   * Holds the marker texts of completed actions. It is cleared at the start of a run and again
   * once redo apply is back on, and cancel undoes work only when it is non-empty.
   */
  private static List<String> rollback = new ArrayList<String>() ;
  
  /**
   * Assigned from the step context in executeImpl; cancel passes it to the keystore helper when
   * closing or opening the wallet.
   */
  Host host = null;
  
  /**
   * Set only in executeImpl; cancel reads the configuration through this field.
   */
  DBConfigToolSettings dbConfigToolSettings = null;
  
  /**
   * Backup file paths built by backupWallet; cancel moves these files back to restore the
   * standby's original wallet.
   */
  private static String backupTDEWallet = null;
  private static String backupAutoLoginWallet = null; 
  
  // Rollback markers
  private static final String REDO_APPLY_OFF = "Set Redo apply state off";
  private static final String BACKED_UP_WALLET = "Backed up current wallet";
  private static final String ENABLED_RECOVERY = "Enabled Recovery";

  /**
   * Looks up the step's display title in the string resource bundle, falling back to the English
   * text.
   */
  public StandbyDBPlugDatabaseStep()
  {
    super(DBCAStepID.STANDBY_DB_PLUG_DATABASE, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
      .getString("STANDBY_DB_PLUG_DATABASE", "Plug PDB in Standby database", new Object[0]),
      PROGRESS_UNIT);
  }
  
  /**
   * The main path runs in order: restore, redo apply off, wallet swap, switch to copy, recover,
   * remount, enable recovery, redo apply on, sync wait, reopen, broker check, TDE keys, primary
   * encryption, then open the PDB read-only. Failures are rethrown as StepExecutionException after
   * the RMAN engine is released.
   */
  @Override
  protected void executeImpl(StepContext stepContext)throws StepExecutionException, InterruptedException {
    
    // Kept statically so the static encryption helper can reach the Host without having it passed
    // in.
    m_context = stepContext;
    // Drops markers left by an earlier run, so cancel only undoes what this run does.
    rollback.clear();
    DataGuardInfo dgInfo = null;
    // When true, the standby was already mounted at the start. The step then skips the restart,
    // the reopen and opening the PDB.
    boolean isMountedStandbyPDBCreation ;
    RMANEngine rmanEngine = null;
    RMANUtil rmanUtil = null;
    RMANConnectionInfo rmanConnectionInfo = null;
    
    dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String standbyDBTdeWallet = dbSettings.getTdeWalletLocation();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    String standbyDBUniqueName = dbSettings.getDBUniqueName();
    String dbName = dbSettings.getDBName();
    DBCAHome oracleHome = DBCAHome.getInstance();
    
    // Any configuration other than single instance takes the cluster-managed stop and start path
    // below.
    boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                                      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, dbInfo);
    
    // Cast to Host because the keystore helper methods take a Host; a context of another type
    // throws ClassCastException here.
    host = (Host)stepContext;
    
    StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();
    
    try
    {
      // Echo and spool send the SQL run on this engine into the step's own log file.
      sqlEngine.setEchoOn();
      sqlEngine.setSpool(getStepLogFile());
      sqlEngine.setSqlStepLogging(getStepLogFileName());
      isMountedStandbyPDBCreation = false;
    }
    catch (SQLFatalErrorException | IOException e)
    {
      logger.log(Level.SEVERE, "Unable to initialize standby DB SQL engine", e);
      throw new StepExecutionException(e.getMessage());
    }
    
    try
    {
      // If this query fails, only a warning is logged and the flag stays false, so the step treats
      // the standby as open and restarts it later.
      String[] standbyDBMountedMode = dbInfo.executeQuery("select open_mode from v$database");
      
      if(standbyDBMountedMode != null && standbyDBMountedMode.length > 0)
      {
        isMountedStandbyPDBCreation = standbyDBMountedMode[0].equalsIgnoreCase("MOUNTED");
      }
    }
    catch(AssistantException e)
    {
      logger.log(Level.WARNING, "Unable to get database open mode");
    }
    
    // Built before the main try so the RMAN utility created inside it can use this connection
    // info.
    rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), dbSettings,
                                                          stepContext.getLoggingFolder(), false);
    
    try
    {
      // Stored on the PDB bean because opening the PDB later needs its container ID.
      int pdbConID = pdbInfo.getConID();
      //Set the ConID since we will be needing this to open the PDB
      pdbSettings.setContainerDBId(pdbConID);
      // A null or empty result counts the same as DISABLED, so a PDB whose status cannot be read
      // is still plugged.
      String[] recoveryStatus = dbInfo.executeQuery("select recovery_status from v$pdbs where con_id=" + pdbConID);
      //Only plug the PDB when its recovery is not yet enabled on the standby side
      if (recoveryStatus == null || (recoveryStatus.length == 0) || recoveryStatus[0].equalsIgnoreCase("DISABLED"))
      {   
        // Data Guard access through the standby connection: primary name, redo apply and transport
        // state, broker and sync checks.
        dgInfo = new DataGuardInfo(dbInfo);
        //Get the primary database name so this can be used for RMAN restore and recover operations
        String primaryDBUniqueName = dgInfo.getPrimaryDatabase();
        
        TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
        TransparentDataEncryptionHelper transparentDataEncryptionHelper = TransparentDataEncryptionHelper.getInstance();
        
        // SYSDBA session used by the keystore helper to check, close and open the standby wallet.
        sqlEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD),
                                     "SYSDBA");

        //Build the RMAN channel parallelism command for RMAN restore
        RMANAttributes rmanAttribs = new RMANAttributes();
        // Channels are disk channels.
        rmanAttribs.setDeviceType(RMANDeviceType.DISK.toString());
        String rmanParallelism = RMAN_DEFAULT_PARALLELISM;
        // Example: a setting of 8 gives "8"; a setting of 0 keeps the default "4".
        if (pdbConfigSettings.getPDBParallelism() != 0)
        {
          rmanParallelism = Integer.toString(pdbConfigSettings.getPDBParallelism());
        }
        rmanAttribs.setParallelism(rmanParallelism);
        rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, rmanAttribs);
        rmanEngine = rmanUtil.getRMANEngine(false, false, false);
        // Built before the engine connects; the text depends only on the PDB name, the primary
        // name and the channel commands.
        String restoreDataFilesRmanCmd = buildRmanRestoreDatafilesCmd(rmanUtil, newPDBName,primaryDBUniqueName);
        
        rmanEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        
        logger.info("Restore pdb datafiles from the primary to the standby database using RMAN");
        // Restore pulls the PDB files over the network from the primary service while redo apply
        // is still running.
        rmanEngine.executeRman(restoreDataFilesRmanCmd);
        
        //Disable redo apply
        logger.info("Disabling redo apply in standby database");
        // The marker is added right after the change, so a later failure leaves cancel with a
        // non-empty list to act on.
        dgInfo.setRedoApplyState(DataGuardOptions.OFF);
        rollback.add("Set Redo apply state off");
        
        // Only a file-based keystore has its wallet files backed up and replaced with the
        // primary's.
        if(dbSettings.isIsTdeWalletConfigured() && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE)
        {
          String primaryDBTdeWallet = primaryDBSettings.getTdeWalletLocation();
          //Check and set whether the autologin wallet is used for the standby wallet
          tdeConfigSettings.setUseAutologinWallet(isAutologinWallet(oracleHome, standbyDBTdeWallet));
          
          logger.log(Level.INFO, "Taking backup of current wallet " + standbyDBTdeWallet);
          // Sets the static backup paths that cancel uses to restore the wallet.
          backupWallet(standbyDBTdeWallet);
          rollback.add("Backed up current wallet");
          
          // The standby keystore is closed before its files are replaced. Auto-login and password
          // keystores are closed through different helper calls.
          if(transparentDataEncryptionHelper.isTDEWalletOpen(sqlEngine))
          {
            if(tdeConfigSettings.isUseAutologinWallet())
            {
              logger.log(Level.INFO, "Closing standby DB autologin keystore before importing primary DB wallet");
              transparentDataEncryptionHelper.closeAutoLoginWallet(sqlEngine, host);
            }
            else
            {
              logger.log(Level.INFO, "Closing standby DB keystore before importing primary DB wallet");
              transparentDataEncryptionHelper.closeTDEWallet(sqlEngine, host);
            }
          }
          else
          {
            logger.log(Level.INFO, "Standby DB keystore is already closed.");
          }
          
          logger.info("Importing primary db wallet");
          // Overwrites the standby ewallet.p12 with the one taken from the primary's wallet
          // archive.
          importPrimaryWalletIntoStandby(standbyDBTdeWallet,dbName,primaryDBTdeWallet);

          //After importing the primary db wallet, open the tde wallet
          if(transparentDataEncryptionHelper.isTDEWalletClosed(sqlEngine))
          {
            logger.info("Opening standby DB keystore after importing primary db wallet");
            transparentDataEncryptionHelper.openTDEWallet(sqlEngine, host);
          }
          else
          {
            logger.info("Standby DB keystore is open");
          }
        }
        //Switch the pdb to copy
        rmanEngine.executeRman("switch pluggable database " + newPDBName + " to copy");
        //Recover the pdb datafiles from the primary DB using RMAN
        logger.info("Recover pdb datafiles from the primary to the standby database using RMAN");
        // The recover uses noredo from the primary service, rolling the restored copies forward
        // from the primary's current files rather than applying local redo.
        String recoverDataFilesRmanCmd = buildRmanRecoverDatafilesCmd(rmanUtil, newPDBName, primaryDBUniqueName);
        rmanEngine.executeRman(recoverDataFilesRmanCmd);
        String[] onlineDatafilesSQL = null;
        if(oracleHome.isVersion18OrHigher())
        {
          onlineDatafilesSQL = pdbInfo.executeQuery("select 'alter database datafile '||''''||name||''''||' online;' from v$datafile");
        }
        
        //Close the sqlConnection on the database before shutdown
        //Shutdown the database and Startup Mount the standby db for TDE and recovery of the pluggable database
        if (!isMountedStandbyPDBCreation)
        {
          // A single-instance standby not registered with HA is restarted with plain SQL. Any
          // other standby is stopped and started through the cluster helpers.
          if (!isRAC && !dbConfigSettings.isHaRegistrationRequired())
          {
            logger.info("Shutting down standby database");
            dbInfo.executeSql("shutdown immediate");
            dbInfo.closeSQLConnection();
            logger.info("Starting standby database in MOUNT mode");
            dbInfo.executeSql("startup mount");
          }
          else
          {
            logger.info("Shutting down HA managed standby database");
            stopRACDB(standbyDBUniqueName);
            dbInfo.closeSQLConnection();
            logger.info("Starting HA managed standby database in MOUNT mode");
            // Starts the cluster-managed standby in MOUNT mode only, because enabling PDB recovery
            // below runs on the mounted database.
            DBServiceMgmtHelper.startHAManagedDB(standbyDBUniqueName, dbSettings.getGdbName(), sqlEngine, "SYS",
                                                 dbSettings.getPassword(PasswordType.SYS_PASSWORD),
                                                 new StartOptions[] { StartOptions.MOUNT}, isRAC);
          }
        }
        
        //After mounting the database, open tde wallet
        if (dbSettings.isIsTdeWalletConfigured() && !tdeConfigSettings.isUseAutologinWallet()
          && transparentDataEncryptionHelper.isTDEWalletClosed(sqlEngine))
        {
          // A password keystore needs opening again after the restart; when auto-login is used
          // this block is skipped and the else branch only logs.
          logger.info("Opening standby DB keystore after restarting standby database in mount mode");
          transparentDataEncryptionHelper.openTDEWallet(sqlEngine, host);
        }
        else
        {
          logger.info("Standby DB keystore is open");
        }
        //Enable recovery for the pluggable database
        logger.info("Enabling recovery");
        // Runs against the PDB; the marker lets cancel disable recovery again.
        pdbInfo.executeSql("alter pluggable database enable recovery");
        rollback.add("Enabled Recovery");
        
        // Brings each datafile listed before the restart back online.
        if (onlineDatafilesSQL != null && onlineDatafilesSQL.length > 0)
        {
          for (String onlineDatafileStatement : onlineDatafilesSQL)
          {
            logger.info("Running online datafile sql: " + onlineDatafileStatement);
            pdbInfo.executeSql(onlineDatafileStatement);
          }
        }
        // Stays null for single instance; for RAC the node and instance lists go to the broker
        // checks.
        List<String> nodes = null;
        String[] instanceNames = null;
        if(dbSettings.getDbConfigType() != DBConfigType.SI)
        {
          nodes = dbSettings.getRacDBSettings().getRacNodesList();
          instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
        }
        //Wait for the broker and set redo apply state to on
        if(!dgInfo.isDataGuardBrokerAvailable(20, 10, nodes, instanceNames))
        {
          // At this point a missing broker is only logged with the built exception, and the step
          // still goes on to turn redo apply on.
          AssistantException e = new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR,
                                                        new Object[] { "dg_broker_start" });
          logger.log(Level.SEVERE, "Dataguard broker not available after retries", e);
        }
        logger.log(Level.INFO, "Invoke REDO APPLY ON ");
        // Redo apply on is the point after which nothing is left to roll back.
        dgInfo.setRedoApplyState(DataGuardOptions.ON);
        
        //If log shipping is not enabled for the primary database in standby side, then enable it
        String primaryDBName = dgInfo.getPrimaryDatabase();
        // Checks redo transport for the primary and sets it to ON when it reports any other state.
        if ((primaryDBName != null) && (!primaryDBName.isEmpty()))
        {
          DataGuardOptions transportStatus = dgInfo.getTransportPropertyState(primaryDBName);

          if (transportStatus == DataGuardOptions.ON)
          {
            logger.info("Transport is enabled in the primary database");
          } 
          else
          {
            logger.info("Transport is disabled in the primary database. Setting it to ON");
            dgInfo.setTransportPropertyState(DataGuardOptions.ON, primaryDBName);
          }
        }
        // reset the rollback ,as we have set the redo apply on and we do not have any rollback to perform 
        rollback.clear();
        
        //Wait for standby db to be in sync with primary db
        logger.info("Waiting for standby redo logs to be in sync with primary db");
        
        // rollback was cleared just above, so a failure from here on leaves cancel with nothing to
        // undo. A sync timeout only logs and does not stop the step.
        if (!dgInfo.isStandbyRedoInSyncWithPrimary(standbyDBUniqueName, 20, 15))
        {
          // Example: 20 * 15 gives 300, reported as 300 seconds in the warning.
          int totalTime = 20 * 15;
          AssistantException e = new AssistantException(DBCAErrorCode.STANDBY_SYNC_OPERATION_NOT_DONE_WARN,
                                                        new Object[] { Integer.valueOf(totalTime) });
          logger.log(Level.SEVERE, "Standby and primary database not synced after " + totalTime + " seconds.", e);
        }
        logger.info("Standby and primary databases are in sync");
        
        //Open the standby database
        if (!isMountedStandbyPDBCreation)
        {
          // Mirrors the earlier restart: plain SQL open for a non-HA single instance, otherwise a
          // stop followed by a start with no MOUNT option.
          if (!isRAC && !dbConfigSettings.isHaRegistrationRequired())
          {
            logger.info("Opening standby database");
            dbInfo.executeSql("alter database open");
          }
          else
          {
            // bounce db
            logger.info("Bouncing HA standby database");
            stopRACDB(standbyDBUniqueName);
            dbInfo.closeSQLConnection();
            DBServiceMgmtHelper.startHAManagedDB(standbyDBUniqueName, dbSettings.getGdbName(),
                                                 sqlEngine, "SYS",
                                                 dbSettings.getPassword(PasswordType.SYS_PASSWORD),
                                                 isRAC);
          }
        }
        //Check if broker is still available
        if (!dgInfo.isDataGuardBrokerAvailable(20, 10, nodes, instanceNames))
        {
          // Unlike the first broker check, this one fails the step.
          AssistantException e = new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR,
          new Object[] { "dg_broker_start" });
          throw new StepExecutionException(e.getMessage());
        }
        //After bouncing standby db open tde wallet
        if (dbSettings.isIsTdeWalletConfigured() && !tdeConfigSettings.isUseAutologinWallet() && transparentDataEncryptionHelper.isTDEWalletClosed(sqlEngine))
        {
          // Same rule as after the remount: only a closed password keystore is reopened.
          logger.info("Opening standby DB keystore after completing pdb creation in standby database.");
          transparentDataEncryptionHelper.openTDEWallet(sqlEngine, host);
        }
        else
        {
          logger.info("Standby DB keystore is open");
        }
        //Activate master keys only for tde enabled standby databases for create pdb and clonning operations
        if (dbSettings.isIsTdeWalletConfigured() && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE &&
         (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_PDB ||
          pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB || 
          pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB))
        {
          // Master key activation applies only to file keystores and to PDBs cloned from a local,
          // remote or relocated PDB, not to seed creation. A missing key ID is only logged.
          String masterKeyID = dgInfo.getLatestTDEKeyFromPrimary(newPDBName);
         
          if(masterKeyID != null && !masterKeyID.isEmpty())
          {
            // The keystore password is picked from the wallet and HSM passwords according to the
            // keystore config type.
            String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD), dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD), StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));
            dgInfo.activateMasterKeyInPrimaryDB(masterKeyID, tdeKeystorePassword, tdeConfigSettings.isUseAutologinWallet(), newPDBName);
          }
          else
          {
            logger.log(Level.WARNING,"Unable to get latest master key id for pdb:" + newPDBName);
          }
        }
        
        //Encrypt all the PDB tablespaces (except temp) in the primary database
        sqlEngine.executeQuery("ALTER SESSION SET CONTAINER = cdb$root");
        // Primary-side encryption runs for seed or local PDB sources. It also needs the keystore
        // type read from the database itself to be FILE.
        if ( (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_SEED ||
             (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_PDB)) 
             && dbSettings.isIsTdeWalletConfigured()
             && TDEKeystoreConfigType.FILE.name().equalsIgnoreCase(TransparentDataEncryptionHelper.getTDEKeystoreConfigType(sqlEngine, DBCAHome.getInstance().getHome())))
        {
          encryptPDBTablespacesInPrimaryDatabase(newPDBName, dbConfigSettings);
        }
      }
      else
      {
        // Recovery already on means the PDB was plugged before; the code falls through to opening
        // it.
        logger.log(Level.INFO, "PDB recovery status is already enabled. So nothing to do for the PDB on standby side"
                               + recoveryStatus);
      }
      // Runs on both branches, so an already-plugged PDB on an open standby is still opened
      // read-only.
      if (!isMountedStandbyPDBCreation)
      {
        logger.log(Level.INFO, "Opening PDB "+ newPDBName + " in read only mode");
        PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();
        pdbInfoHelper.openPDB(dbInfo, newPDBName, isRAC, false, null, PDBOpenMode.READ_ONLY);
      }
    }
    catch (RMANFatalErrorException e)
    {
      // RMAN, SQL and the other checked failures all become StepExecutionException, after their
      // stack trace is logged.
      logger.log(Level.SEVERE, "RMAN exception occurred while plugging PDB in standby database.", e);
      throw new StepExecutionException(e.getLocalizedMessage());
    }
    catch (SQLFatalErrorException e)
    {
      logger.log(Level.SEVERE, "SQL Exception occurred while plugging PDB into standby database", e);
      throw new StepExecutionException(e.getLocalizedMessage());
    }
    catch (ExecutionException | AssistantException | IOException | NetAPIException e)
    {
      logger.log(Level.SEVERE, "Exception caught while plugging PDB into standby database", e);
      throw new StepExecutionException(e.getMessage());
    }
    finally
    {
      // The RMAN engine is released whether the step succeeds or fails; a failure to close only
      // logs a warning.
      if (rmanEngine != null)
      {
        try
        {
          rmanEngine.done();
        }
        catch (IOException e)
        {
          logger.log(Level.WARNING, "Exception while closing the RMAN engine", e);
        }
      }
    }
    
  }
  
  
  /**
   * Encrypt the PDB tablespaces (except temporary ones) in the primary database based on the encrypt
   * property of the PDB datafiles, skipping tablespaces that are already encrypted.
   * @param pdbName
   * @param dbConfigSettings
   * @throws AssistantException
   * @throws ExecutionException
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  private static void encryptPDBTablespacesInPrimaryDatabase(String pdbName, DBConfigSettings dbConfigSettings) throws AssistantException, ExecutionException,SQLFatalErrorException, InterruptedException {
    
    // Opens a separate connection to the primary and encrypts the PDB tablespaces there whose
    // datafiles are flagged for encryption and are not yet encrypted.
    logger.log(Level.INFO,"encryptPrimaryTablespace method begin..");
    // Requires m_context, which is set by executeImpl.
    Host host = (Host)m_context;
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    
    // The standby connection is used only to find the primary's name and TNS alias.
    DBInfo standbyDbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    
       DataGuardInfo dgInfo = new DataGuardInfo(standbyDbInfo);
       String primaryDB = dgInfo.getPrimaryDatabase();
       String primaryDBTnsAlias = dgInfo.getDBTnsAliasName(primaryDB);
 
       // Connects to the primary through its TNS alias with the standby's user name and password.
       DBInfo primaryDbInfo = DBInfoFactory.getRemoteDBInfo(oracleHome.getHome(), primaryDBTnsAlias, standbyDbInfo.getDbUserName(), standbyDbInfo.getDbUserPassword());
       
       // The standby connection is closed before any work is done on the primary.
       standbyDbInfo.closeSQLConnection();
       StepSQLInterface engine =  primaryDbInfo.getSQLStepInterface();
   
       TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
     try {
       
       logger.log(Level.INFO,"Encrypt all the tablespaces based on the encrypt bean property of PDB datafiles");
       
       // The container ID comes from the primary and is used to pick the matching PDB bean from
       // the primary settings.
       int pdbConID = PDBBeanHelper.getConIDofPDB(pdbName, engine);
       //Populate the datafiles based on the contentType for the primary (source db)
       DBStorageLocationHelper.loadDBStorageDataFiles(primaryDBSettings, primaryDbInfo, EnumSet.allOf(StorageContentType.class));
       
       // Update the encrypt property of the PDB datafiles in the primary (source db) settings
       updateEncryptionPropertyForPDB(dbConfigSettings);
       // Re-read after the datafile encryption flags were updated on the source settings.
       primaryDBSettings = dbConfigSettings.getSourceDbSettings();
       
       List<PDBSettings> primaryPdbSettingsList = primaryDBSettings.getPdbSettings();
       //Get the PDB bean that matches the container db id of the pluggable database
       PDBSettings primaryPdbSettings = PDBInfoHelper.getInstance().getPDBSettingsForConId(primaryPdbSettingsList, pdbConID);
       
       List<StorageDataFile> pdbdatafiles = primaryPdbSettings.getDataFiles();
       // Actual encryption state per datafile, read live from the primary.
       List<StorageDataFile> primaryPdbEncryptedDatafileList = PDBSelectionHelper.getInstance().getPDBDatafilesWithEncryptionProperty(primaryDbInfo, pdbName);
       
      // Example: a permanent datafile flagged for encryption that the primary reports as
      // unencrypted has its tablespace encrypted. TEMPORARY files and files already encrypted are
      // skipped.
      for (StorageDataFile pdbdataFile : pdbdatafiles)
      {
        if(pdbdataFile != null)
        {
          // Check whether Primary tablespace is already encrypted 
          boolean isDatafileEncrypted = isPdbDatafileEncrypted(primaryPdbEncryptedDatafileList, pdbdataFile);  
           
        if (pdbdataFile != null && !isDatafileEncrypted && pdbdataFile.isEncryptDatafile()  && pdbdataFile.getStorageFileContentType() != StorageContentType.TEMPORARY) 
        {     
          logger.log(Level.INFO, "encrypting datafile "+pdbdataFile.getName());
          // Setting session to PDB context in primary db
          engine.executeSql("ALTER SESSION SET CONTAINER = \""+pdbName+"\"");
          tdeHelper.encryptTablespace(engine, host, pdbdataFile.getTablespace());
       }
        }
      } 
     }finally {    
       // The primary connection is closed even if encryption fails.
       primaryDbInfo.closeSQLConnection();
       }    
  }
  /**
   * To determine whether Datafile is already Encrypted or not for PDB
   * @param primaryPdbEncryptedDatafileList
   * @param pdbdataFile
   * @return
   */
  private static boolean isPdbDatafileEncrypted(List<StorageDataFile> primaryPdbEncryptedDatafileList, StorageDataFile pdbdataFile) 
    {
      // Matching is by datafile name, ignoring case, and the first match decides the result. A
      // file missing from the list counts as not encrypted.
      String tblespaceName = pdbdataFile.getName();
      
      for (StorageDataFile primaryPdbEncryptedDatafile : primaryPdbEncryptedDatafileList)
      {
        if(primaryPdbEncryptedDatafile.getName().equalsIgnoreCase(tblespaceName))
        {
          logger.log(Level.INFO, "primary tablespace "+tblespaceName+":"+primaryPdbEncryptedDatafile.isDatafileEncrypted());
          return primaryPdbEncryptedDatafile.isDatafileEncrypted();
        }
      }
      return false;
    }
  /**
   * Update the encryption property of the PDB datafiles in the source (primary) database settings
   * @param dbConfigSettings
   */
  private static void updateEncryptionPropertyForPDB(DBConfigSettings dbConfigSettings) {
    
    logger.log(Level.INFO,"updateEncryptionPropertyForPDB method begin");
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    // UNKNOWN means no encryption choice was made in the preferences.
    BooleanType encryptPDBAllTablespace = BooleanType.UNKNOWN;
    Map<String, Boolean> pdbTbspEncryptionMap = null;

    // Determine if it is a structure only template
    boolean isStructureOnlyTemplate =
      dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone() ? false : true;
    // Source settings are passed to the map builder, and the update is later written back to them.
    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String oracleHome = dbSettings.getOracleHome();
    // Fall back to the current home when the configured oracle home is not usable
    if (oracleHome == null || oracleHome.isEmpty() || !new File(oracleHome).exists()) {
      // Example: a blank or non-existent configured home makes the current DBCA home decide the
      // cloud check.
      oracleHome = DBCAHome.getInstance().getHome();
    }
    boolean isOracleCloud = new OracleHome(oracleHome).isOracleCloud();
    
    if(configPreferenceSettings != null)
    {
      //Update encrypt flag for PDB
      encryptPDBAllTablespace = dbConfigSettings.getConfigPreferenceSettings().isEncryptAllPDBTablespaces();
      pdbTbspEncryptionMap = dbConfigSettings.getConfigPreferenceSettings().getEncryptionPDBTablespaceMap();
      // No choice and no map: the map is built with the default tablespace set.
      if (encryptPDBAllTablespace == BooleanType.UNKNOWN && pdbTbspEncryptionMap == null) 
      {
        logger.log(Level.INFO,"initialize map with encrypt property to the default TableSpaces for PDB");
        pdbTbspEncryptionMap =
            TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings, true, true, false, isStructureOnlyTemplate, isOracleCloud);
      }
      // TRUE rebuilds the map for all tablespaces, replacing any map already present. FALSE keeps
      // whatever map exists.
      if(encryptPDBAllTablespace == BooleanType.TRUE)
      {
        logger.log(Level.INFO,"Intialize PDB encryption map with encrypt property to all the TableSpaces for PDBs");
        pdbTbspEncryptionMap =
            TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings, true,
                                                                 false, true, isStructureOnlyTemplate, isOracleCloud);
      }
    }
    // With no preference settings, or FALSE and no map, the datafile flags are left unchanged.
    if(pdbTbspEncryptionMap != null){
      logger.log(Level.INFO,"updateEncryptionPropertyForPDB method :: Update all PDB datafiles with encryptMap property");
      DBStorageLocationHelper.updatePDBDatafilesWithEncryptionProperty(dbConfigSettings.getSourceDbSettings(),pdbTbspEncryptionMap);
    }
  }
  
  /**
   * Backs up the standby wallet files under names suffixed with the session timestamp.
   */
  private static void backupWallet(String walletLocation)
  {
    logger.log(Level.INFO, "backupWallet method begin..");
    // The session timestamp suffix ties the backup names to this run.
    String sessionTimeStamp = ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
    OsUtils util = OsUtilsBase.getOsUtils();
    // Example: "/u01/wallet/" becomes "/u01/wallet", giving the backup
    // "/u01/wallet/ewallet.p12_<timestamp>".
    if (walletLocation.endsWith(File.separator)) { walletLocation = walletLocation.substring(0, walletLocation.length() - 1); }
    backupTDEWallet = walletLocation + File.separator+ "ewallet.p12_"+sessionTimeStamp;
    // ewallet.p12 is copied, so the original stays in place until the import overwrites it.
    util.copyFile(walletLocation + File.separator + "ewallet.p12", walletLocation + File.separator+ "ewallet.p12_"+sessionTimeStamp);
    backupAutoLoginWallet = walletLocation + File.separator + "cwallet.sso_"+sessionTimeStamp;
    // cwallet.sso is moved, not copied, so no auto-login file stays in the wallet folder after the
    // backup.
    util.moveAFile(walletLocation + File.separator + "cwallet.sso", walletLocation + File.separator + "cwallet.sso_"+sessionTimeStamp);
  }
  
  /**
   * Build the RMAN restore datafiles command.
   * 
   * @param rmanUtil
   * @param newPDBName
   * @param primaryDBUniqueName
   * @return
   */
  private String buildRmanRestoreDatafilesCmd(RMANUtil rmanUtil, String newPDBName, String primaryDBUniqueName)
  {
    logger.log(Level.INFO, "buildRmanRestoreDatafilesCmd method begin..");
    boolean runInParallel = false;

    // The channel allocate and release commands come from the parallelism set on the RMAN
    // attributes.
    String channelAllocationCmd = rmanUtil.constructConfigureParallelismCmdUsingChannelAllocation();
    String releaseChannelCmd = rmanUtil.constructCleareParallelismCmd();
    // Channels are used only when both commands are non-null and non-blank; otherwise RMAN uses
    // its configured channels.
    if ((channelAllocationCmd != null) && (releaseChannelCmd != null))
    {
      if ((!channelAllocationCmd.trim().equals("")) && (!releaseChannelCmd.trim().equals("")))
      {
        runInParallel = true;
      }
    }
    // Example with no channels, PDB "PDB1" and primary "prim": run { set newname for pluggable
    // database PDB1 to new; restore pluggable database PDB1 from service prim; }.
    StringBuilder rmanCommand = new StringBuilder();
    rmanCommand.append("run {\n");
    // "to new" gives the restored files new names chosen by RMAN instead of the primary's file
    // paths.
    rmanCommand.append("set newname for pluggable database ");
    rmanCommand.append(newPDBName);
    rmanCommand.append(" to new;\n");
    if (runInParallel)
    {
      rmanCommand.append(channelAllocationCmd);
    }
    rmanCommand.append("restore pluggable database ");
    rmanCommand.append(newPDBName);
    rmanCommand.append(" from service ");
    rmanCommand.append(primaryDBUniqueName);
    rmanCommand.append(";\n");
    if (runInParallel)
    {
      rmanCommand.append(releaseChannelCmd);
    }
    rmanCommand.append("}");
    logger.log(Level.INFO, "RMAN command for restore:" + rmanCommand.toString());
    return rmanCommand.toString();
  }
  
  /**
   * Build the RMAN recover datafiles command
   * 
   * @param rmanUtil
   * @param newPDBName
   * @param primaryDBUniqueName
   * @return
   */
  private String buildRmanRecoverDatafilesCmd(RMANUtil rmanUtil, String newPDBName, String primaryDBUniqueName)
  {
    logger.log(Level.INFO, "buildRmanRecoverDatafilesCmd method begin..");
    boolean runInParallel = false;

    // Same channel rule as the restore command.
    String channelAllocationCmd = rmanUtil.constructConfigureParallelismCmdUsingChannelAllocation();
    String releaseChannelCmd = rmanUtil.constructCleareParallelismCmd();
    if ((channelAllocationCmd != null) && (releaseChannelCmd != null))
    {
      if ((!channelAllocationCmd.trim().equals("")) && (!releaseChannelCmd.trim().equals("")))
      {
        runInParallel = true;
      }
    }
    // Example with no channels: run { recover pluggable database PDB1 noredo from service prim; }.
    // There is no newname here because the files were already switched to the restored copies.
    StringBuilder rmanCommand = new StringBuilder();
    rmanCommand.append("run {\n");
    if (runInParallel)
    {
      rmanCommand.append(channelAllocationCmd);
    }
    rmanCommand.append("recover pluggable database ");
    rmanCommand.append(newPDBName);
    rmanCommand.append(" noredo from service ");
    rmanCommand.append(primaryDBUniqueName);
    rmanCommand.append(";\n");
    if (runInParallel)
    {
      rmanCommand.append(releaseChannelCmd);
    }
    rmanCommand.append("}");

    logger.log(Level.INFO, "RMAN command for recover:" + rmanCommand.toString());
    return rmanCommand.toString();
  }
  
  /**
   * Extract the primary database wallet blob and move its password wallet into the standby database wallet folder.
   * 
   * @param stbyWalletLocation
   * @param dbName
   * @param primaryDBWalletTar
   * @throws AssistantException
   * @throws IOException 
   */
  private static void importPrimaryWalletIntoStandby(String stbyWalletLocation, String dbName, String primaryDBWalletTar)
      throws AssistantException, IOException
  {
      
    // Trailing separator is removed so the split and the target path below are built from a clean
    // directory.
    if (stbyWalletLocation.endsWith(File.separator)) {
      stbyWalletLocation = stbyWalletLocation.substring(0, stbyWalletLocation.length() - 1);
    }
    String passwordWalletFile;
    // Splits the standby wallet path on "<dbName>/" and keeps the last piece as the wallet's
    // relative path inside the archive. Example: "/u01/admin/ORCL/wallet" with ORCL gives
    // "wallet", so the file taken is "wallet/ewallet.p12".
    String[] walletSubPaths = stbyWalletLocation.split(Pattern.quote(dbName+File.separator));
    String walletSubPath = walletSubPaths[walletSubPaths.length-1];
    // An empty last piece makes the file taken be ewallet.p12 at the top of the extracted tree.
    if (walletSubPath != null && !walletSubPath.isEmpty()){
      String MPWalletSubPath = walletSubPath + File.separator + "ewallet.p12";
      passwordWalletFile = MPWalletSubPath;
    }
    else {
      passwordWalletFile = "ewallet.p12" ;
    }

    // Temporary extraction folder under the working directory, named with the session timestamp.
    String extractToDir =
                
                 ((DBConfigDriver) SetupDriver.getInstance()).getWorkingDirectory() + File.separator + "tmp_" + ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp(); 
    try{
    BlobFileUtil.extractBlobFile(primaryDBWalletTar, extractToDir);
    OsUtils util = OsUtilsBase.getOsUtils();
    logger.log(Level.INFO, "Move "+extractToDir + File.separator  + passwordWalletFile + " to "+stbyWalletLocation + File.separator+ "ewallet.p12" );
    // Replaces the standby's ewallet.p12 with the primary's; backupWallet must have run first to
    // keep the original.
    util.moveAFile(extractToDir + File.separator  + passwordWalletFile, stbyWalletLocation + File.separator+ "ewallet.p12");
    }finally{
    // The extraction folder is deleted whether or not the move succeeded.
    if(new File(extractToDir).exists()) FileSystemInfo.getInstance().deleteDir(extractToDir, true);
    }
  }
  
  /**
   * Determine whether the auto login wallet is used. It is not used when cwallet.sso is missing and
   * either the home is older than 12.2 or doNotUseAutologinWallet was passed.
   * @param oracleHome 
   * @param walletLocation
   * @return 
   */
  private static boolean isAutologinWallet(OracleHome oracleHome, String walletLocation)
  {
    logger.log(Level.INFO, "Method begin: setupWalletType");
    // Example: no cwallet.sso on a 12.2 or later home without the flag still returns true; only an
    // older home or the flag turns it false.
    boolean useAutologinWallet = true;
    String cwalletFile = walletLocation + File.separator + "cwallet.sso";
    //12.2 version and above autologin should be set
    if (!(new File(cwalletFile)).isFile() && (!oracleHome.isVersion122OrHigher()
        || AssistantApplicationHelper.isArgPassedFromCmdOrRsp("doNotUseAutologinWallet")))
    {
      useAutologinWallet = false;
    }
     
    logger.log(Level.INFO, "Use autologin wallet : "+useAutologinWallet);
    return useAutologinWallet;
  }
  
  public static void stopRACDB(String dbUniqueName)throws AssistantException
  {
    // Stops the database through the HA utilities. Already-stopped, software-module and not-exists
    // errors are logged and swallowed, so the caller goes on to start it.
    try {
      HADatabaseUtils dbUtils = new HADatabaseUtils(dbUniqueName);
      dbUtils.stop();
    } catch (AlreadyStoppedException e) {
      logger.log(Level.SEVERE,"Database is already stopped.");
    } catch (SoftwareModuleException e) {
      logger.log(Level.SEVERE,"Exception while stopping the database "+ e.getMessage());
    } catch (NotExistsException e) {
      logger.log(Level.SEVERE,"Database does not exist.");
    } 
  }
  /**
   * Undoes a partial run using the rollback markers: redo apply off, recovery disabled, wallet
   * restored, then redo apply on and the database reopened if it is still mounted.
   */
  @Override
  public void cancel(StepContext context) throws StepExecutionException {
    
    // dbConfigToolSettings is set only by executeImpl.
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String newPDBName = pdbSettings.getPdbName();
    DBCAHome oracleHome = DBCAHome.getInstance();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                                      dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(newPDBName, dbInfo);
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();
    OsUtils util = OsUtilsBase.getOsUtils();
    TransparentDataEncryptionHelper transparentDataEncryptionHelper = TransparentDataEncryptionHelper.getInstance();
    String standbyDBTdeWallet = dbSettings.getTdeWalletLocation();
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    String standbyDBUniqueName = dbSettings.getDBUniqueName();  
    boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
    
    logger.log(Level.INFO, "Inside standby cancel");
    
    // An empty list means either nothing was done or redo apply was already turned back on, so
    // cancel does nothing.
    if(rollback != null && rollback.size() != 0) {
      try
      {
        // Without the broker nothing can be undone, so cancel fails at once.
        if (!dgInfo.isDataGuardBrokerAvailable(20, 10)) {
          AssistantException e =
              new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, new Object[]{"dg_broker_start"});
          throw new StepExecutionException(e.getMessage());
        }
      
      logger.info("Data Guard broker available");
      // Redo apply is stopped first so recovery and wallet changes are made with apply off.
      if (dgInfo.getApplyPropertyState() == DataGuardOptions.ON) {
        logger.info("StandbyDBCancel: Set redoApplyState OFF");
        dgInfo.setRedoApplyState(DataGuardOptions.OFF);
      } 
      // Only undone when recovery was actually enabled in this run.
      if (rollback.contains(ENABLED_RECOVERY)) {
        pdbInfo.executeSql("alter pluggable database disable recovery");
        logger.info("StandbyDBCancel: disabled recovery");
      }       
      // The keystore is closed before its files are replaced, then reopened with the original
      // wallet.
      if(rollback.contains(BACKED_UP_WALLET)) {
        if(transparentDataEncryptionHelper.isTDEWalletOpen(sqlEngine)) {
          if(tdeConfigSettings.isUseAutologinWallet()) {
            transparentDataEncryptionHelper.closeAutoLoginWallet(sqlEngine, host);
          }
          else
          {
            transparentDataEncryptionHelper.closeTDEWallet(sqlEngine, host);
          }
        }
        
        //Rename back the original wallet files
        util.moveAFile(backupAutoLoginWallet, standbyDBTdeWallet + File.separator+"cwallet.sso");
        util.moveAFile(backupTDEWallet, standbyDBTdeWallet + File.separator+ "ewallet.p12");
        logger.info("StandbyDBCancel: Renamed backup wallet to current");
        
        if(transparentDataEncryptionHelper.isTDEWalletClosed(sqlEngine)) {
          transparentDataEncryptionHelper.openTDEWallet(sqlEngine, host);
        }
      }
      
      // Redo apply is turned on whichever markers were present.
      dgInfo.setRedoApplyState(DataGuardOptions.ON);
      logger.info("StandbyDBCancel: Set redoApplyState ON");
      
      // If the failure left the standby mounted, it is opened again by the same non-HA or HA path
      // used in executeImpl.
      String[] openMode = dbInfo.executeQuery("select open_mode from v$database");
      
      if(openMode != null) {
        if(openMode[0].equalsIgnoreCase("MOUNTED")) {
          
          if(!isRAC && !dbConfigSettings.isHaRegistrationRequired()) {
            dbInfo.executeSql("alter database open");
          }
          else {
            // bounce db
            logger.info("Bouncing HA standby database");
            stopRACDB(standbyDBUniqueName);
            dbInfo.closeSQLConnection();
            DBServiceMgmtHelper.startHAManagedDB(standbyDBUniqueName, dbSettings.getGdbName(),
                                                 sqlEngine, "SYS",
                                                 dbSettings.getPassword(PasswordType.SYS_PASSWORD),
                                                 isRAC);            
          }
          logger.info("StandbyDBCancel: Opened database");
          
          // After the open, a closed password keystore is reopened; an auto-login keystore is left
          // as is.
          if(dbSettings.isIsTdeWalletConfigured()) {
            //After starting the database if auto login wallet is not configured, open the tde wallet
            if (!tdeConfigSettings.isUseAutologinWallet() && transparentDataEncryptionHelper.isTDEWalletClosed(sqlEngine)) {
              transparentDataEncryptionHelper.openTDEWallet(sqlEngine, host);
            }
          }
        }
      }
      // Cleared so a repeated cancel does not undo the same actions twice.
      rollback.clear();
      } catch (AssistantException e) {
        throw new StepExecutionException(e.getMessage());
      } catch (ExecutionException e) {
        throw new StepExecutionException(e.getMessage());
      } catch (SQLFatalErrorException e) {
        throw new StepExecutionException(e.getMessage());
      } catch (InterruptedException e) {
        throw new StepExecutionException(e.getMessage());
      }
    }
  }
}
