/*
 * Finishes a database that was cloned from a source database under a new name. executeImpl reads
 * the driver's shared settings bean, opens a SYS connection to the new instance (the first RAC
 * instance name, or the SID), and calls a fixed sequence of helpers. Several helpers restart the
 * instance through shutdown abort and startup, some with the working-directory pfile. Later
 * helpers depend on earlier ones: renamed PDBs, added temp files and reopened containers. Most
 * failures become StepExecutionException; datapatch, PDB renaming and PDB opening failures are
 * only logged.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.InitParamConstants;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.CharacterSetSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.ManagementOptionHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.SQLCommandConstants;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.SPFileSettingsHelper;
import oracle.assistants.dbca.util.SourceDBInfoHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.system.filemgmt.FileSystem;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.PDBBeanHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class PostRenameDatabaseStep extends Step
{
  /**
   * Handed to the Step constructor as this step's progress unit.
   */
  protected final static int PROGRESS_UNIT                = 100;
  /**
   * Returned by getStepLogFileName and also given to the SQL engine in executeImpl, so SQL step
   * logging and the step share one log name.
   */
  private static final String LOG_FILE_NAME               = "PostRenameDatabaseStep.log";
  
  /**
   * Shared by the static helpers (getCDBRootDataFiles, dropRecreateTempTablespaceWithEncryption,
   * generateTempTableSpaceSQL) and the instance methods.
   */
  private static Logger logger = Logger.getLogger(PostRenameDatabaseStep.class.getName());
 
  public final static String EM_HTTPS_PORT               = "DBEXPRESS_HTTPS_PORT";
  public final static String ARCHIVE_LOG                 = "ARCHIVELOG";
  public final static String DBCA_TEMPLATE_BLOB          = "DBCA_TEMPLATE_BLOB";

  /**
   * Registers the step under DBCAStepID.POST_RENAME_DATABASE, with the title looked up by the
   * POST_RENAME_DATABASE key; the literal is passed alongside it as the fallback text.
   */
  public PostRenameDatabaseStep()
  {
    super( DBCAStepID.POST_RENAME_DATABASE, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("POST_RENAME_DATABASE", "Post Rename Database",
    new Object[0]), PROGRESS_UNIT);
  }
  
  /**
   * Fixed per-step name; executeImpl also passes it to the SQL engine's step logging.
   */
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
  
  /**
   * Runs every post-rename action in one fixed order against the same DBInfo connection; the order
   * matters because restarts, renames and opened PDBs from earlier calls are assumed by later
   * ones.
   */
  @Override
  protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
  {
    // Each helper below reads and sometimes mutates these same bean objects (PDB names, the PDB
    // admin user name, init param include flags), so changes made early are seen later in the run.
    DBConfigToolSettings dbConfigToolSettings = ((DBConfigDriver) DBConfigDriver.getInstance())
        .getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    EMConfigSettings emConfigSettings = dbConfigToolSettings.getEmConfigSettings();

    String oracleHome = DBCAHome.getInstance().getHome();
    
    // Read up front because unlockAccounts needs them, and the SYS password opens the DBInfo
    // connection.
    String sysPassword    = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
    String systemPassword = dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD);
    String dbsnmpPassword = dbSettings.getPassword(PasswordType.DBSNMP_PASSWORD);

    // The step only works under a Host context; any other StepContext makes this cast throw
    // ClassCastException before any database work starts.
    Host host = (Host) stepContext;

    StepErrorHandler errHandler = host.getStepErrorHandler();
    // Registers this step as the listener, so SQL errors routed through the handler attached to
    // the engine below reach it.
    errHandler.setErrorListener(this);

    // Every config type other than SI is treated as RAC. For RAC the connection goes to the first
    // listed instance, so instance names {"NEW1","NEW2"} connect to NEW1; single instance uses the
    // SID.
    boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
    String newDBName = isRAC ? dbSettings.getRacDBSettings().getInstanceNames()[0] : dbSettings
        .getSid();
	
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, newDBName, "SYS",
                                            sysPassword);
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    // Stays null when the settings carry no StorageSettings.
    CloneDatafileSettings cloneDatafileSettings = null;
    if (storageSettings != null) {
        cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
    }
	
    // Compared with sourceDBName in deleteSourceDbServiceName to decide whether the source's
    // services must be dropped.
    String dbUniqueName                             = dbSettings.getDBUniqueName();
    String sourceDBName                             = cloneDatafileSettings.getSourceDBName();
	
    // Prefers the SQL interface held by DBInfo; only when that is null does the Host build a new
    // one for the SID.
    StepSQLInterface engine = dbInfo.getSQLStepInterface();
    // If no engine can be set up, the step fails; other setup failures are only logged.
    try
    {
      if (engine == null) {
        engine = host.createStepSQLInterface(dbSettings.getSid(), false);
      }
      engine.setSQLErrorHandler(errHandler);
      engine.setSqlStepLogging(getStepLogFileName());
      // Echo and spooling send the SQL output of the later helpers that use this engine into the
      // step log file.
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, e.getMessage());
      if (engine == null)
      {
        throw new StepExecutionException(e.getMessage());
      }
    }
	
    // Path of the pfile used by the restarts in addTempFiles (via
    // dropRecreateTempTablespaceWithEncryption), alterCharacterSet and setMasterKeyInPDB; with
    // working directory /w and unique name NEWDB it is /w/pfileNEWDB.ora.
    String pFileForRenameDB = ((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory() 
                               + File.separator 
                               + "pfile"
                               + dbSettings.getDBUniqueName()
                               + ".ora";
    try
    {
        // Encryption of the cloned datafiles runs first, through DBInfo's own SQL interface rather
        // than the possibly Host-built engine.
        encryptTablespaces(dbConfigSettings,cloneDatafileSettings,dbInfo.getSQLStepInterface(),Host.getInstance());
        // Source services are dropped before the global name changes, while the source name can
        // still be matched in dba_services.
        deleteSourceDbServiceName(dbUniqueName,sourceDBName,dbInfo);
	// updateGlobalName also rewrites each PDB name in the settings to the case stored in
	// v$containers, which addTempFiles then uses.
	updateGlobalName(dbSettings,dbInfo.getSQLStepInterface());
        // Adds temp files, renames PDBs and saves PDB state; for encrypted temp tablespaces this
        // can restart the instance from the working-directory pfile.
        addTempFiles(Host.getInstance(),dbSettings,dbInfo,pFileForRenameDB);
        // The SYSTEM and DBSNMP passwords come from the settings; an empty password leaves that
        // account as it is.
        unlockAccounts(dbInfo,systemPassword,dbsnmpPassword);
        managePDBAdminDetails(dbConfigSettings,dbInfo);
        // May restart the instance in restricted mode from the working-directory pfile, then
        // reopens all PDBs.
        alterCharacterSet(dbSettings,dbInfo,pFileForRenameDB);
	// Runs before utlrp, and a datapatch failure never stops the step; it only warns or logs.
	executeDatapatch(oracleHome, host, dbConfigSettings, isRAC);
        executeUtlrp(dbSettings);
        // RAC-only work: redo logs and undo tablespaces are processed for the extra instances,
        // then catclust.sql runs if the RAC component is not VALID.
        if (isRAC)
        {
          RACConfigHelper.processRedologsForRenameDB(dbConfigToolSettings, dbInfo);
          RACConfigHelper.processUndoTablespacesForDuplicate(dbConfigToolSettings, dbInfo);
          if (!isRacOptionOn(dbInfo)) {
            configureRACOptionOn(dbSettings);
          }
        }
        // The SPFILE is written from the current init params before the restart, so the instance
        // comes back with the new parameter file.
        createSPFile(dbConfigSettings,dbInfo);
	// shutdownDatabase closes the connection after the abort; startDatabase must follow before any
	// more SQL runs.
	shutdownDatabase(dbInfo);
        startDatabase(dbConfigSettings,dbSettings,dbInfo);
        // Runs after the restart because PDBs are not reopened by startup here; PDB state is
        // discarded when more than one PDB exists.
        discardPDBState(dbSettings,dbInfo,isRAC);
        // EM Express is configured only when the settings exist and its flag is TRUE.
        if(emConfigSettings != null)
        {
          if (emConfigSettings.isConfigureEMDBExpress() == BooleanType.TRUE)
          {
            performEMConfig(emConfigSettings.getEMDBExpressPort(), isRAC, dbSettings, dbInfo);
          }
        }
	// Uses the backup copies of the storage and PDB settings to find the source database's files.
	cleanUpSourceDBFiles(dbConfigSettings);
	// Receives the engine, which setMasterKeyInPDB spools off and finishes with done(), so the
	// engine is not used again after this call.
	setMasterKeyInPDB(dbConfigSettings,engine,host,dbInfo,pFileForRenameDB);
        // Last, because it may bounce the database once more to apply tablespace_encryption from
        // the SPFILE.
        setTablespaceEncryptionProperty(dbConfigSettings,dbSettings,dbInfo);
        
    }
    catch (AssistantException ae)
    {
      // Only AssistantException is converted here; StepExecutionException thrown by the helpers
      // passes through unchanged.
      logger.log(Level.SEVERE,"Assistant exception occurred while performing post rename database steps." , ae);
      throw new StepExecutionException(ae);
    }
  }
  
  /**
   * Returns the datafiles and tempfiles whose con ID is below 2, i.e. non-CDB (0) and CDB$ROOT (1)
   * files; PDB$SEED and PDB files are left out. Both settings and their file lists must be
   * non-null. Files with con IDs 0, 1, 3, 1 give three entries, in datafile-then-tempfile order.
   * Null entries are skipped and the result is never null.
   */
  public static List<StorageDataFile> getCDBRootDataFiles(CloneDatafileSettings cloneDataFileSettings, CloneTempfileSettings cloneTempFileSettings)
  {
    List<StorageDataFile> sourceStorageDataFiles       = cloneDataFileSettings.getDatafiles();
    List<StorageDataFile> sourceStorageTempFiles       = cloneTempFileSettings.getTempfiles();
    
    // Datafiles come before tempfiles in the merged list, and the filter keeps that order.
    List<StorageDataFile> allSourceDataFiles           = new ArrayList<StorageDataFile>();
    allSourceDataFiles.addAll(sourceStorageDataFiles);
    allSourceDataFiles.addAll(sourceStorageTempFiles);
		
    List<StorageDataFile> sourceDataFiles              = new ArrayList<StorageDataFile>();
    if (allSourceDataFiles != null && allSourceDataFiles.size() > 0)
    {
      for (StorageDataFile dataFile : allSourceDataFiles)
      {
        if (dataFile != null && dataFile.getConID() < 2)
        {
          sourceDataFiles.add(dataFile);
        }
      }
    }
    return sourceDataFiles;
  }

	/**
	 * Flattens each PDB's datafile list into one list in input order. A null or empty input, or a
	 * PDB with a null or empty list, adds nothing, so the result is empty rather than null. Null
	 * file entries inside a PDB list are copied as they are.
	 */
	public static List<StorageDataFile> getPDBDataFiles(List<PDBSettings> pdbSettingsList)
	{
		List<StorageDataFile> pdbStorageDataFiles          = new ArrayList<StorageDataFile>();
		if (pdbSettingsList != null && pdbSettingsList.size() > 0)
		{
			for (PDBSettings pdbSettings : pdbSettingsList)
			{
				List<StorageDataFile> pdbDataFiles = pdbSettings.getDataFiles();
				if (pdbDataFiles != null && pdbDataFiles.size()>0)
				{
					for (StorageDataFile dataFile : pdbDataFiles)
					{
						pdbStorageDataFiles.add(dataFile);
					}
				}
			}
		}
		return pdbStorageDataFiles;
	}

	/**
	 * Runs the datapatch tool from the home's OPatch directory against the new instance. A failure
	 * never throws: it shows a warning, or only logs when failures are ignored. A missing script
	 * or an IOException is only logged.
	 */
	public void executeDatapatch(String oracleHome, Host host, DBConfigSettings dbConfigSettings, boolean isRAC)
	{
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

		// A null preference bean means datapatch runs.
		if ((configPreferenceSettings != null) && configPreferenceSettings.isSkipDatapatch())
		{
			logger.log(Level.INFO, "skipDatpatch was set hence skipping datapatch execution");
			return;
		}

		// For home /u01/h this gives /u01/h/OPatch/datapatch, with .bat appended on Windows.
		String dataPatchScript = oracleHome + File.separator + "OPatch" + File.separator + "datapatch";

		if (OsUtilsBase.isWindows())
		{
			dataPatchScript = dataPatchScript + ".bat";
		}

		if (OsUtilsBase.isFilePresent(dataPatchScript))
		{
			OsUtils osUtils = OsUtilsBase.getOsUtils();
			RACDBSettings racDbSettings       = dbSettings.getRacDBSettings();
			String                 dbSid      =  isRAC ? racDbSettings.getInstanceNames()[0] : dbSettings.getSid();
			// The -db target matches the connection target chosen in executeImpl: the first RAC
			// instance name or the SID.
			String[] cmdArr = {dataPatchScript, "-skip_upgrade_check", "-db", dbSid};
			logger.log(Level.INFO, "executing datapatch " + dataPatchScript);
			String[] stdins = new String[] {};
			String[] env = null;
			try
			{
				// The result is a boolean status, not an exit code; false counts as failure.
				boolean dataPatchExitStatus = osUtils.execProgNReturnStatus(cmdArr, env);
				logger.log(Level.INFO, "datapatch returned with exit status " + dataPatchExitStatus);

				if (!dataPatchExitStatus)
				{
					// Only a non-null bean with the ignore flag off shows the warning; with a null
					// bean the failure falls to the else branch and is only logged.
					if ((configPreferenceSettings != null) && (!configPreferenceSettings.isIgnoreDatapatchFailure()))
					{
						ResourceBundle m_msgBundle = BackendResource.getBackendResource().getMessageResource();
						// The warning text gets the sqlpatch log folder filled in, so the user is
						// pointed at datapatch's own logs.
						host.getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("DATAPATCH_FAILURE_WARN"), host.getSqlPatchLogFolder()), 1);
					}
					else
					{
						logger.log(Level.INFO, "IgnoreDatapatchFailure was set hence ignoring datapatch failure");
					}
				}
			}
			catch (IOException ioExcep)
			{
				logger.log(Level.WARNING, "Exception while running datapatch" + ioExcep.getMessage());
			}
		}
		else
		{
			// Reached when the script does not exist; not an error.
			logger.log(Level.INFO, "SKIPPED: datapatch execution : " + dataPatchScript + " not found.");
		}
	}


  /**
   * Runs the recompile script only if it exists at the path built from
   * SQLCommandConstants.UTLRP_SQL and the home directory; a missing script is skipped silently.
   * Script failures become StepExecutionException.
   */
  public void executeUtlrp(DBSettings dbSettings) throws StepExecutionException
  {
    String script = String.format(SQLCommandConstants.UTLRP_SQL,dbSettings.getOracleHome());
    File scriptFile = new File(script);
    try
    {
      if(scriptFile != null && scriptFile.exists())
      {
        DBUtil.runSQLScript(dbSettings, script,  null);
      }
    }
    catch(AssistantException ae)
    {
      logger.log(Level.WARNING, "AssistantException occurred", ae);
      throw new StepExecutionException(ae.getMessage());
    }
  }
  
  /**
   * Runs execemx.sql if present, then picks the EM Express HTTPS port. A given port is used as is;
   * port 0 asks for one. RAC searches the EM Express port range for a port free on all nodes, and
   * single instance takes the helper's default. If the port is still 0 afterwards, no port is set.
   * A given port 7001 gives exec dbms_xdb_config.setHTTPsPort(7001).
   */
  public void performEMConfig(int portNumber, boolean isRAC, DBSettings dbSettings, DBInfo dbInfo) throws StepExecutionException
  {
    String oracleHome = dbSettings.getOracleHome();
    String script = oracleHome + File.separator + "rdbms" + File.separator + "admin" + File.separator + "execemx.sql";
    File scriptFile = new File(script);
    try
    {
      if(scriptFile != null && scriptFile.exists())
      {
        DBUtil.runSQLScript(dbSettings, script,  null);
      }
    }
    catch(AssistantException ae)
    {
      logger.log(Level.WARNING, "AssistantException occurred", ae);
      throw new StepExecutionException(ae.getMessage());
    }
    // Zero is the marker for "choose a port"; any other value skips the lookup.
    if (portNumber == 0)
    {
      if (isRAC)
      {
        List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
        logger.log(Level.INFO, "Getting Unique port from standard port range in nodes: "+nodeList);
        try
        {
          // The free-port search covers every node in the RAC node list. If it fails, the warning
          // is logged, the port stays 0, and port configuration is skipped below.
          portNumber = NetworkInfo.getInstance(oracleHome).getFreePort(AssistantConstants.EM_DB_EXPRESS_PORT_START_RANGE,AssistantConstants.EM_DB_EXPRESS_PORT_END_RANGE,nodeList);
          logger.log(Level.INFO, "Got port number: "+portNumber);
        }
        catch (AssistantException ae)
        {
          logger.log(Level.WARNING, ae.getMessage());
        }
      }
      else 
      {
        logger.log(Level.INFO, "Getting Unique port from standard port range");
        portNumber = ManagementOptionHelper.getDefaultEMDBExcpresesPort(oracleHome);
        logger.log(Level.INFO, "Got port number: "+portNumber);
      }
    }
    // Setting the port failing is fatal, unlike the free-port lookup failing, which is only
    // logged.
    if (portNumber != 0)
    {
      try {
        logger.log(Level.INFO, "Configuring DB Express port: "+portNumber);
        dbInfo.executeSql("exec dbms_xdb_config.setHTTPsPort("+portNumber+")");
        logger.log(Level.INFO, "DB Express port configuration succeeded. Port configured="+portNumber);
      } catch (AssistantException e) {
          logger.log(Level.WARNING, "Unable to do DB Express configuration: " +e);
          throw new StepExecutionException(e.getMessage());
      }
   }
 }
  
  /**
   * Deletes the source database's files and directories. Each listed file at location + separator
   * + name is removed with File.delete, whose result is ignored. Then the admin, diag/rdbms and
   * audit directories named after oldDB under the base directory are removed, followed by the old
   * FRA path if it exists. With base /u01/app and oldDB SRC these are /u01/app/admin/SRC,
   * /u01/app/diag/rdbms/SRC and /u01/app/audit/SRC.
   */
  public void deleteOldDirs(List<StorageDataFile> origDataFiles, String oldFRALoc, String oldDB)
  {
      String oracleBase = DBCAHome.getInstance().getOracleBase();
	 
      if (origDataFiles != null && origDataFiles.size() > 0) {
          for (StorageDataFile file : origDataFiles) {
              // The path is location plus name, not the file's full-path field, so both parts must
              // be set in the backup settings.
              File f = new File(file.getLocation()+File.separator+file.getName());
              f.delete();
          }
      }
        
      //Remove old admin dir
      String oldAdminDir =  DBCAHome.getInstance().getOracleBase() + File.separator + "admin" + File.separator + oldDB;
      File oldAdminFile = new File(oldAdminDir);
      //delete the old admin directory if it exist
      FileSystem.delete(oldAdminFile);
        
      //Remove the old diag location
      String diagLoc = oracleBase + File.separator + "diag" + File.separator + "rdbms";
      String oldDiagLoc = diagLoc + File.separator + oldDB;
      File oldDiagFile = new File(oldDiagLoc);
      FileSystem.delete(oldDiagFile);
        
      //Remove the old audit dir location
      String oldAuditDir =  oracleBase + File.separator + "audit" + File.separator + oldDB;
      File oldAuditFile = new File(oldAuditDir);
      FileSystem.delete(oldAuditFile);

      // A null FRA path skips FRA removal; a path that no longer exists is skipped too.
      if (oldFRALoc != null)
      {
          File f = new File(oldFRALoc);
          if (f != null && f.exists())
          {
              FileSystem.delete(f);
          }
      }
  }
    
/**
 * True only when the first row of the RAC component's registry status is exactly "VALID"
 * (case-sensitive). An empty result gives false, so a missing registry row also counts as off. Any
 * exception, runtime ones included, becomes StepExecutionException.
 */
public boolean isRacOptionOn(DBInfo dbInfo) throws StepExecutionException
{
    try
    {
      String[] resultQuery = dbInfo.executeQuery("select status from dba_registry where comp_id='RAC';");
      if (resultQuery.length > 0 && resultQuery[0].equals("VALID"))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    catch (Exception ae)
    {
      logger.log(Level.SEVERE, "Error while checking RAC option: " +ae.getMessage());
      throw new StepExecutionException(ae.getMessage());
    }
  }

/**
 * Runs catclust.sql from the home's rdbms/admin directory if it exists; a missing script is
 * skipped silently. executeImpl calls it only for RAC when isRacOptionOn is false.
 */
public void configureRACOptionOn(DBSettings dbSettings)  throws StepExecutionException{
    String oracleHome = dbSettings.getOracleHome();
    String script = oracleHome + File.separator + "rdbms" + File.separator + "admin" + File.separator + "catclust.sql";
    File scriptFile = new File(script);
    try
    {
      if(scriptFile != null && scriptFile.exists())
      {
        DBUtil.runSQLScript(dbSettings, script,  null);
      }
    }
    catch(AssistantException ae)
    {
      logger.log(Level.WARNING, "AssistantException occurred", ae);
      throw new StepExecutionException(ae.getMessage());
    }
}

/**
 * Writes the init params from the settings to a pfile, then builds the SPFILE from that pfile when
 * the SPFILE settings ask for one. For a CDB snapshot clone, the params on the exclude list are
 * first marked not to be included.
 */
public void createSPFile(DBConfigSettings dbConfigSettings, DBInfo dbInfo) throws StepExecutionException
{
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    boolean isCreateCDBSnapshotClone = ((dbConfigSettings.getSnapshotCloneSettings() != null) ?
      dbConfigSettings.getSnapshotCloneSettings().isCreateCDBSnapshotClone() : false);
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    Map<String, List<InitParamSettings>> initParams = initParamCollection.getInitParams();
    List<String> excludeInitParams = new ArrayList<>();

	// The exclusion marks setInclude(false) on the shared InitParamSettings objects, so the change
	// stays in the bean for every later reader, not just this pfile.
	if (isCreateCDBSnapshotClone 
		&& InitParamConstants.CDB_SNAPSHOT_CLONE_EXCLUDE_INIT_PARAM_LIST != null) {
		excludeInitParams.addAll(InitParamConstants.CDB_SNAPSHOT_CLONE_EXCLUDE_INIT_PARAM_LIST);
		for (String excludeInitParam : excludeInitParams) {
			if (initParams.containsKey(excludeInitParam)) {
				List<InitParamSettings> initParamsToExcludeList = initParams.get(excludeInitParam);
				for (InitParamSettings initParamToExclude : initParamsToExcludeList) {
					initParamToExclude.setInclude(false);
				}
			}
		}
    }
    // Used only when the settings give no init param file, to get the instance's default pfile
    // name for the SID.
    InstanceEntryManipulator instanceEntryObj       = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());	
    String pFileLocation = dbSettings.getInitParamFile();
    String sid = dbSettings.getSid();
    if (pFileLocation == null || pFileLocation.isEmpty())
    {
        pFileLocation = instanceEntryObj.getIFileName(sid);
    }
	
    try
    {
        // Variables in the path are expanded before the file is written, so the pfile and the
        // SPFILE source refer to the same expanded path.
        pFileLocation = VariableCollectionUtil.getInstance().replaceVariables(pFileLocation);
        InitParamFileUtil.getInstance().createInitFile(initParams , new File(pFileLocation));
   
    }
    catch (AssistantException ae)
    {
        logger.log(Level.SEVERE,"Assistant exception occurred while creating the pfile." , ae);
        throw new StepExecutionException(ae.getMessage());
    }

    //Create the spfile in the given spfile path from the generated pfile.
    SPFileSettings spFileSettings                            = dbSettings.getSpFileSettings();
    // The SPFILE location is read even when the SPFILE is not used; it is only expanded and
    // applied inside the branch below.
    String spFileLocation                              = (spFileSettings != null) ? spFileSettings.getSpFileLocation() : null;
    if (spFileSettings != null && spFileSettings.getUseSPFile())
    {
       // create spfile
        try
        {
            spFileLocation = VariableCollectionUtil.getInstance().replaceVariables(spFileLocation);
        }
        catch (AssistantException ae)
        {
            logger.log(Level.SEVERE,"Assistant exception occurred while creating the spfile of the rename database." , ae);
            throw new StepExecutionException(ae.getMessage());
        }
        // The pfile written above is the source; the storage type tells the helper where the
        // SPFILE lives.
        SPFileSettingsHelper.getInstance().createSPFile(spFileLocation, pFileLocation, dbSettings.getDbFileStorageType(), dbInfo.getSQLStepInterface());
    }
}

/**
 * Aborts the instance and closes DBInfo's connection; any SQL run afterwards needs the instance
 * started again, as startDatabase does next in executeImpl.
 */
public void shutdownDatabase(DBInfo dbInfo) throws StepExecutionException
{
   try
   {
       //does shutdown abort also close the connection, so closeSQLConnection invoked after shutdown abort.
       dbInfo.executeSql("shutdown abort");
       dbInfo.closeSQLConnection();
   }
   catch (AssistantException ae)
   {
       logger.log(Level.SEVERE,"Assistant exception occurred while starting the HA database after rename.", ae);
       throw new StepExecutionException(ae.getMessage());
   }
}

/**
 * Starts the renamed database after shutdownDatabase. A single instance with no HA registration
 * gets a plain startup over DBInfo. Otherwise the database is started through the HA service
 * helper as SYS, with the cluster flag set for RAC, and the instances are then registered with the
 * listener before the connection is closed.
 */
public void startDatabase(DBConfigSettings dbConfigSettings,DBSettings dbSettings,DBInfo dbInfo) throws StepExecutionException
{
   try
   {
        if (dbSettings.getDbConfigType() == DBConfigType.SI && !dbConfigSettings.isHaRegistrationRequired())
        {
            dbInfo.executeSql("startup");
        }
        else
        {
            StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();
            DBServiceMgmtHelper.startHAManagedDatabase(dbSettings.getDBUniqueName(),dbSettings.getGdbName(),sqlEngine,"SYS",dbSettings.getPassword(PasswordType.SYS_PASSWORD) , null,dbSettings.getDbConfigType() != DBConfigType.SI);
            logger.log(Level.INFO, "Done starting RAC instances");
            // Registers the instance's services with the listener right after the HA start, ahead
            // of the PDB and EM work that follows.
            dbInfo.executeSql("alter system register");
            dbInfo.closeSQLConnection();
        }
   }
   catch (AssistantException | SoftwareModuleException | NotExistsException | AlreadyRunningException | CompositeOperationException ae)
   {
       logger.log(Level.SEVERE, "Assistant exception occurred while starting the HA database after rename.", ae);
       throw new StepExecutionException(ae.getMessage());
   }
}

/**
 * Reopens PDBs after the restart; for a CDB with more than one PDB it then discards the saved PDB
 * state that addTempFiles stored. Failures are only logged, so the step carries on with PDBs
 * possibly closed.
 */
public void discardPDBState(DBSettings dbSettings, DBInfo dbInfo, boolean isRAC)
{
   List<PDBSettings> pdbSettings = dbSettings.getPdbSettings();
   //after starting the database, explicitly open all PDBs.
   try 
   {
      // Drops the connection used for startup before the PDB helper runs its statements.
      dbInfo.closeSQLConnection();
      if (dbSettings.isCDB()) {
        PDBInfoHelper.getInstance().openAllPDBs(dbInfo, isRAC);
        //Discard the pdb state when there is more than one pdb.
        if (pdbSettings != null && !pdbSettings.isEmpty()
            && pdbSettings.size() > 1) {
          // Reached only for two or more PDBs, the same threshold addTempFiles uses when saving
          // state.
          logger.log(Level.INFO, "Discard pdb state");
          PDBInfoHelper.getInstance().discardPDBState(dbInfo, isRAC);
        }
      }
   }
   catch (AssistantException ae)
   {
       logger.log(Level.WARNING, "Assistant exception occurred while  opening all PDBs in the new database.", ae);
   }
}

/**
 * Removes the source database's files when the cleanup preference is on; otherwise it does nothing
 * after reading the settings. The backup copies of the storage and PDB settings supply the source
 * name and file lists, while isCdb comes from the live clone settings. The storage settings, clone
 * settings and backup copies must all be non-null.
 */
public void cleanUpSourceDBFiles(DBConfigSettings dbConfigSettings) throws AssistantException
{
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings                          = dbConfigSettings.getConfigPreferenceSettings();
    
    boolean cleanupSourceFiles                         = configPreferenceSettings.isCleanupSourceDBFiles();
    StorageSettings storageSettings                    = dbSettings.getStorageSettings();
    CloneDatafileSettings cloneDataFileSettings        = storageSettings.getCloneDatafileSettings();
    boolean isCDB                                      = cloneDataFileSettings.isCdb();
		
    StorageSettings copyOfStorageSettings              = configPreferenceSettings.getStorageSettingsBackup();
    CloneDatafileSettings copyOfCloneDataFileSettings  = copyOfStorageSettings.getCloneDatafileSettings();
    CloneTempfileSettings copyOfCloneTempFileSettings  = copyOfStorageSettings.getCloneTempfileSettings();
    String sourceDBName                                = copyOfCloneDataFileSettings.getSourceDBName();
    
    List<PDBSettings> copyOfPDBSettingsList            = configPreferenceSettings.getPDBSettingsBackup();
    
    if (cleanupSourceFiles)
    {
      logger.log(Level.INFO, "Deleting the old directories");
      // The FRA path comes from the source database info with its unique-name variable set to the
      // source name; if expansion fails, the partly expanded path is still used.
      String oldFRALoc = SourceDBInfoHelper.getInstance().getSourceDBFRALocation();
      try{
       oldFRALoc = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(oldFRALoc, sourceDBName);
        oldFRALoc = VariableCollectionUtil.getInstance().replaceVariables(oldFRALoc);
      }catch (AssistantException ae)
      {
          logger.log(Level.WARNING,"Exception while replacing variables for old fra location "+ae);
      }
      // Root and non-CDB files come first; PDB datafiles are added only for a CDB.
      List<StorageDataFile> listOfDataFilesToRemove = getCDBRootDataFiles(copyOfCloneDataFileSettings, copyOfCloneTempFileSettings);
      if (isCDB)
      {
        listOfDataFilesToRemove.addAll(getPDBDataFiles(copyOfPDBSettingsList));
      }
      deleteOldDirs(listOfDataFilesToRemove,oldFRALoc,sourceDBName);
      logger.log(Level.INFO, "Done with deleting the old directories");
    }
}

/**
 * Applies TDE keys inside PDBs. It opens the wallet if closed; for a CDB, each named PDB has its
 * wallet opened and, if not yet configured, gets a master key (PDB$SEED excluded) and encrypts its
 * flagged datafiles. A CDB snapshot clone then removes secondary keys from the local cdbjson. The
 * engine is spooled off and finished in all cases.
 */
public void setMasterKeyInPDB(DBConfigSettings dbConfigSettings,StepSQLInterface engine , Host host, DBInfo dbInfo , String pFileForRenameDB ) throws InterruptedException, StepExecutionException
{
    try
    {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<PDBSettings> pdbSettings         = dbSettings.getPdbSettings();
        // Nothing but spoolOff and done runs when TDE is not TRUE.
        if (dbSettings.isConfigureTDE() == BooleanType.TRUE)
        {
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            if (tdeHelper.isTDEWalletClosed(engine))
            {
                tdeHelper.openTDEWallet(engine, host);
            }
            if (dbSettings.isCDB())// CDB
            {
                // A CDB with no PDB settings skips the PDB loop and the switch back to root.
                if (pdbSettings != null && !pdbSettings.isEmpty())
                {
                    for (PDBSettings pdbSetting : pdbSettings)
                    {
                        if (pdbSetting != null && pdbSetting.getPdbName() != null && !pdbSetting.getPdbName().isEmpty())
                        {
                            String pdbName = pdbSetting.getPdbName();
                            // Changes the engine's session container, so the wallet check and key
                            // setting below apply to this PDB only.
                            host.alterSessionToPDB(engine, pdbName);
                            tdeHelper.openTDEWalletInPDBIfClosed(engine, host);
                            // A PDB whose wallet already reports configured is skipped entirely,
                            // including its datafile encryption.
                            if (!tdeHelper.isTDEWalletConfigured(engine))
                            {
                                if(!pdbName.equalsIgnoreCase("pdb$seed")){
                                    tdeHelper.setTDEMasterKeyInPDB(engine, pdbName, host, false);
                                    logger.log(Level.INFO, "Encrypting tablespaces for PDB:" + pdbName);
                                    if(null != pdbSetting.getDataFiles()){
                                        for(StorageDataFile pdbDataFile: pdbSetting.getDataFiles()){
                                            // Only files flagged for encryption and not yet
                                            // encrypted are handled.
                                            if(pdbDataFile != null && !pdbDataFile.isDatafileEncrypted() && pdbDataFile.isEncryptDatafile())
                                            {
                                                // Temporary tablespaces are dropped and recreated
                                                // encrypted rather than encrypted in place; other
                                                // tablespaces go through the helper's encryption.
                                                if(pdbDataFile.getStorageFileContentType() == StorageContentType.TEMPORARY)
                                                {
                                                    logger.log(Level.INFO, "Encrypt temp tablespace: " + pdbDataFile.getTablespace()
                                                    + " for " + pdbSetting.getPdbName());
                                                    dropRecreateTempTablespaceWithEncryption(host, dbInfo, pdbDataFile, dbSettings.isUseOMF(), pFileForRenameDB);
                                                }
                                                else{
                                                    tdeHelper.encryptTablespace(engine, host, pdbDataFile.getTablespace());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        }
                    // Returns the engine to the root after the PDB loop so later statements do not
                    // run inside the last PDB.
                    engine.executeSql("alter session set container=cdb$root");
                }
             }
            // when creating db from Snapshot clone, clear secondary key id.
            boolean isCreateCDBSnapshotClone = ((dbConfigSettings.getSnapshotCloneSettings() != null) ?
                dbConfigSettings.getSnapshotCloneSettings().isCreateCDBSnapshotClone() : false);
            if (isCreateCDBSnapshotClone)
            {
              TDEKeystoreConfigType tdeKeystoreConfigType = dbConfigSettings.getDbSettings()
                  .getTdeKeystoreConfigType();
              // remove secondary keys from cdbjson locally
              if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {					
                // Only keystore config types the TDE CLI supports take this path; the removal is
                // delegated to PostDuplicateDatabaseStep.
                logger.log(Level.INFO,
                    "CDB snapshot flow remove secondary keys from cdbjson for local node");
                PostDuplicateDatabaseStep postDBDuplicateStep = new PostDuplicateDatabaseStep();
                postDBDuplicateStep.removeSecondaryKeysFromCDBJson(dbConfigSettings);
              }
            }    
        }
        // Spooling started in executeImpl ends here.
        engine.spoolOff();
    }
    catch (IOException e1) {
      logger.log(Level.WARNING, e1.getMessage(), e1);
    }
    catch (SQLFatalErrorException sqlFatalExcep){
      logger.log(Level.WARNING, "Error while setting master key to PDB",
      sqlFatalExcep);
        throw new StepExecutionException(sqlFatalExcep.getMessage());
    }
    catch(AssistantException ae)
    {
      logger.log(Level.WARNING, "AssistantException occurred", ae);
      throw new StepExecutionException(ae.getMessage());
    }
    finally
    {
      // done() runs after success and after failure, so any later SQL in executeImpl goes through
      // DBInfo rather than this engine.
      if (engine != null)
      {
        try
        {
          engine.done();
        }
        catch (IOException e1)
        {
          logger.log(Level.WARNING, e1.getMessage(), e1);
        }
      }
    }
}

/**
 * When TDE is on and the tablespace_encryption parameter is supported, writes that parameter to
 * the SPFILE and, if the helper reports that a restart is needed, aborts and restarts the
 * database. The restart follows the same single-instance versus HA choice as startDatabase. A
 * missing parameter in the settings is written as null and not included.
 */
public void setTablespaceEncryptionProperty(DBConfigSettings dbConfigSettings, DBSettings dbSettings, DBInfo dbInfo) throws StepExecutionException
{
    try
    {
        // Stays false when TDE is off or the parameter is unsupported, so no restart happens.
        boolean bounceDBRequired   = false;
        InitParamCollection initParamCollection   = dbSettings.getInitParamCollection();
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        if (dbSettings.isConfigureTDE() == BooleanType.TRUE && tdeHelper.isTablespaceEncryptionInitParamSupported()){
             InitParamSettings tablespaceEncryptionInitParam = initParamCollection.getInitParam("tablespace_encryption");
             if (tablespaceEncryptionInitParam != null){
                // The helper's return value decides the restart; the parameter's include flag
                // tells it whether the value should be set at all.
                bounceDBRequired =  TransparentDataEncryptionHelper.setTablespaceEncryptionInitParamInSPFile(dbInfo.getSQLStepInterface(), tablespaceEncryptionInitParam.getValue(), tablespaceEncryptionInitParam.isInclude());
             }else{
                bounceDBRequired =  TransparentDataEncryptionHelper.setTablespaceEncryptionInitParamInSPFile(dbInfo.getSQLStepInterface(), null, false);
             }
        }
    
       if ( bounceDBRequired){
           logger.log(Level.INFO, "Bouncing database after setting tablespace_encryption initparam");
           //does shutdown abort also close the connection, so closeSQLConnection invoked after shutdown abort.
           // ORA-12514 reported around shutdown abort is added to the ignorable errors list.
           String[] IGNORABLE_ERRORS               =
           {"ORA-12514"};
           Vector<String> ignoreErrors             = new Vector<String>();
           for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
           {
               ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
           }
           // The ignorable error list is registered on DBInfo before the abort, so that error does
           // not fail the statement.
           dbInfo.addIgnorableErrors(ignoreErrors);
           dbInfo.executeSql("shutdown abort");
           dbInfo.closeSQLConnection();
           
           // Same start choice as startDatabase: plain startup only for a single instance with no
           // HA registration.
           if (dbSettings.getDbConfigType() == DBConfigType.SI && !dbConfigSettings.isHaRegistrationRequired())
           {
               dbInfo.executeSql("startup");
           }
           else
           {
               StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();
               // Uses startHAManagedDB, which takes one argument fewer than the
               // startHAManagedDatabase call in startDatabase.
               DBServiceMgmtHelper.startHAManagedDB(dbSettings.getDBUniqueName(),dbSettings.getGdbName(),sqlEngine,"SYS",dbSettings.getPassword(PasswordType.SYS_PASSWORD) ,dbSettings.getDbConfigType() != DBConfigType.SI);
               logger.log(Level.INFO, "Done starting RAC instances");
               dbInfo.executeSql("alter system register");
               dbInfo.closeSQLConnection();
           }
       }
    }
    catch(AssistantException ae)
    {
        logger.log(Level.WARNING, "AssistantException occurred", ae);
        throw new StepExecutionException(ae.getMessage());
    }
}

/**
 * With TDE on, sets the master key; then, for a clone template whose datafiles were not encrypted,
 * encrypts each tablespace of a datafile flagged for encryption. Any exception, runtime ones
 * included, becomes StepExecutionException with the localized message. With TDE off it does
 * nothing.
 */
public void encryptTablespaces(DBConfigSettings dbConfigSettings,CloneDatafileSettings cloneDatafileSettings, StepSQLInterface engine, Host host) throws StepExecutionException
{
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
    if (dbSettings.isConfigureTDE() == BooleanType.TRUE)
    {
      try
      {
        tdeHelper.setMasterKey(engine,host);
        // Template and clone settings are read from the config bean, while the file list comes
        // from the cloneDatafileSettings argument.
        if(dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone() &&
           (!dbConfigSettings.getDbSettings().getStorageSettings().getCloneDatafileSettings().isDatafilesEncrypted()))
        {
            logger.log(Level.INFO, "CloneTemplate, datafiles were not encrypted. Encrypting tablespaces");
            if(null != cloneDatafileSettings.getDatafiles())
            {
                for(StorageDataFile clnDataFile: cloneDatafileSettings.getDatafiles())
                {
                    // Encryption runs per datafile, so a tablespace with several flagged datafiles
                    // gets one encryptTablespace call for each of them.
                    if(clnDataFile != null && !clnDataFile.isDatafileEncrypted() && clnDataFile.isEncryptDatafile())
                    {
                        tdeHelper.encryptTablespace(engine, host, clnDataFile.getTablespace());
                    }
                }
            }
        }
      }
      catch (Exception e1)
      {
        throw new StepExecutionException(e1.getLocalizedMessage());
      }
    }
}

/**
 * Drops the source database's services when both names are non-empty and differ ignoring case. The
 * query matches, ignoring case, the source name and the source name plus "XDB", so source "src"
 * matches services SRC and SRCXDB. Each matched service is then deleted under the exact name
 * returned. Query or delete failures become StepExecutionException.
 */
public void deleteSourceDbServiceName(String dbUniqueName,String sourceDBName ,DBInfo dbInfo) throws StepExecutionException
{
      logger.log(Level.INFO, "deleteSourceDbServiceName method begin..");
     
      /*
      * This function is intended to delete the source db service
      * We have to remove the source db service as we are renaming the source db
      * If the DBUnique name specified and SourceDBName is different
      */
      if(dbUniqueName != null && !dbUniqueName.isEmpty() && sourceDBName != null && !sourceDBName.isEmpty() && !dbUniqueName.equalsIgnoreCase(sourceDBName))
      {
          try{
         String result[] = dbInfo.executeQuery("select name from dba_services where lower(name)=lower('"+sourceDBName+"') OR lower(name)=lower('"+sourceDBName+"XDB');");
         // A null result means no matching services, and nothing is deleted.
         if(result != null)
         {
            for(int i=0; i< result.length;i++)
            {
                logger.log(Level.INFO, "Removing source db service: "+result[i]);
                dbInfo.executeSql("exec dbms_service.delete_service('"+result[i]+"');");
            }
      }
    }catch(AssistantException ae)
        {
            logger.log(Level.WARNING, "AssistantException occurred", ae);
            throw new StepExecutionException(ae.getMessage());
        }
      }
}

/**
 * Renames the global name to the DB name, plus "." and the domain when a domain is set. Name NEWDB
 * and domain example.com give NEWDB.example.com; an empty name and domain skip the rename. For a
 * CDB, each PDB settings entry then takes the name case stored in v$containers, so later container
 * switches use the stored name.
 */
public void updateGlobalName(DBSettings dbSettings , StepSQLInterface engine) throws StepExecutionException
{
    logger.log(Level.INFO, "Updating global name");
    String gdbName = "";
    String dbname = dbSettings.getDBName();
    String dbDomain = dbSettings.getDBDomain();
    
    if(dbname != null && !dbname.isEmpty())
    {
        gdbName = dbname;
    }
    if(dbDomain != null && !dbDomain.isEmpty())
    {
        gdbName = gdbName + "." + dbDomain;
    }
    try{
        if(!gdbName.isEmpty()){
        // The DDL runs through executeQuery on the engine, and the name is double-quoted, so it is
        // used exactly as built.
        engine.executeQuery(String.format("alter database rename global_name to \"%s\"",gdbName));
        }
    
    if(dbSettings.isCDB())
    {
        // For a CDB the PDB settings list must be non-null.
        for(PDBSettings pdbSetting: dbSettings.getPdbSettings())
        {
            logger.log(Level.INFO, "Initial pdb name: " + pdbSetting.getPdbName());
            // Matches by upper case: a settings name "pdb1" finds container PDB1, and the settings
            // entry is rewritten to PDB1; no match leaves the name unchanged.
            String[] pdbName = engine.executeQuery(String.format("select name from v$containers where upper(name) = '%s'",pdbSetting.getPdbName().toUpperCase()));
            if(pdbName != null && pdbName.length != 0)
            pdbSetting.setPdbName(pdbName[0]);
            logger.log(Level.INFO, "Updated pdb name: " + pdbSetting.getPdbName());
        }
    }
    }catch (SQLFatalErrorException | InterruptedException e1)
    {
      throw new StepExecutionException(e1.getLocalizedMessage());
    }
}

/**
 * Adds the cloned temp files. Root files (con ID 0 or 1) come from the clone tempfile settings,
 * and each PDB's TEMPORARY files from its PDB settings. For a CDB it first opens all PDBs, renames
 * any PDB whose name differs from its source name, and saves PDB state when more than one PDB
 * exists. Encrypted root temp tablespaces are swapped in through
 * dropRecreateTempTablespaceWithEncryption.
 */
public void addTempFiles(Host host, DBSettings dbSettings, DBInfo dbInfo,String pFileForRenameDB) throws StepExecutionException
{
    logger.log(Level.INFO, "addTempFiles method begin..");
    BooleanType configureTDE                           = dbSettings.isConfigureTDE();
    StorageSettings storageSettings                    = dbSettings.getStorageSettings();
   
    CloneTempfileSettings cloneTempfileSettings        = storageSettings.getCloneTempfileSettings();
   
    try
    {
        if (cloneTempfileSettings != null && cloneTempfileSettings.getTempfiles() != null)
        {
            for (StorageDataFile storageFile : cloneTempfileSettings.getTempfiles())
            {
                int conId = storageFile.getConID();
                // Con ID 0 is a non-CDB file and 1 is CDB$ROOT; higher IDs belong to PDBs and are
                // added in the PDB loop instead.
                if (conId <= 1)
                {
                    logger.log(Level.INFO, "Temp Files to be added to cdb root: " + storageFile.getFile());
                    logger.log(Level.INFO, "Temp File Size: " + String.valueOf(storageFile.getSize()));
                    addTempFile(dbInfo, storageFile, dbSettings.isUseOMF());
                    // Only root files get the encrypted recreation here; PDB temp tablespaces are
                    // encrypted later in setMasterKeyInPDB.
                    if (configureTDE == BooleanType.TRUE && !storageFile.isDatafileEncrypted() &&storageFile.isEncryptDatafile())
                    {
                        logger.log(Level.INFO, "Encrypt tablespace: " + storageFile.getTablespace());
                        dropRecreateTempTablespaceWithEncryption(host, dbInfo, storageFile, dbSettings.isUseOMF(), pFileForRenameDB);
                    }
                }
            }
        }
        if (dbSettings.isCDB())
        {
            List<PDBSettings> pdbSettings = dbSettings.getPdbSettings();
            if (pdbSettings != null && !pdbSettings.isEmpty())
            {
                //Before adding the temp files to PDB, PDB has to be open in newly created DB.
                boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
                // PDBs must be open before their containers can be switched to and altered; this
                // opens them in the new database.
                PDBInfoHelper.getInstance().openAllPDBs(dbInfo, isRAC);
                for (PDBSettings pdbSetting : dbSettings.getPdbSettings())
                {
		    //if pdb is not PDB$SEED and is renamed, then rename pdb
		    //set the pdb as the container switch it. This must be done before temp files are added as they are added to the given pdb
                    if (!"PDB$SEED".equalsIgnoreCase(pdbSetting.getPdbName()) && !pdbSetting.getPdbName().equalsIgnoreCase(pdbSetting.getSourcePDBName())){
			        // Names are compared ignoring case, so a change of case alone does not trigger
			        // a rename. A rename failure is only logged, and the container switch below
			        // then uses the new name.
			        renamePdb(dbInfo,pdbSetting.getSourcePDBName(),pdbSetting.getPdbName(),isRAC);
                    }
                    // The name is double-quoted, so it must match the stored case;
                    // updateGlobalName set that case earlier.
                    dbInfo.executeSql("ALTER SESSION SET CONTAINER = \""+pdbSetting.getPdbName()+"\"");
                    if(pdbSetting.getDataFiles() != null){
                        for (StorageDataFile storageDataFile : pdbSetting.getDataFiles()) {
                            if (storageDataFile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
                                logger.log(Level.INFO, "Temp Files to be added to PDB:" + pdbSetting.getPdbName() + " File name: " +
                                    storageDataFile.getFile());
                                logger.log(Level.INFO, "Temp File Size: " + String.valueOf(storageDataFile.getSize()));
                                addTempFile(dbInfo, storageDataFile, dbSettings.isUseOMF());
                             }
                        }
                    }
                }
                // Returns to the root so later helpers do not run inside the last PDB.
                dbInfo.executeSql("ALTER SESSION SET CONTAINER = CDB$ROOT");
            }
            boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
            //Save the pdb state when there is more than one pdb.
            if (pdbSettings != null && !pdbSettings.isEmpty()
                    && pdbSettings.size() > 1) {
                logger.log(Level.INFO, "Save pdb state");
                // State is saved only with two or more PDBs; discardPDBState undoes this after the
                // restart under the same rule.
                PDBInfoHelper.getInstance().savePDBState(dbInfo, isRAC);
            }
        }
    }
    catch(AssistantException ae)
    {
        logger.log(Level.WARNING, "AssistantException occurred", ae);
        throw new StepExecutionException(ae.getMessage());
    }
}

public static void dropRecreateTempTablespaceWithEncryption(Host host, DBInfo dbInfo, StorageDataFile storageFile, boolean useOMF, String pFileForRenameDB) throws StepExecutionException
{
    logger.log(Level.INFO, "dropRecreateTempTablespaceWithEncryption method begin..");
    String tempTblSpaceName = storageFile.getTablespace();
    String tempNameForTempTbsp = null;
    String tempTbspDatafile = null;
    boolean tempTbspCreationSuccess = false;
   try{
        //first create the tbsp without encryption.
        //check if temp tablespace is not null and not empty
        if ((tempTblSpaceName != null) && !tempTblSpaceName.isEmpty())
        {
            logger.log(Level.INFO, "Enable TDE: Encrypt Table space on TEMP TableSpace is selected, Creating TEMPORARY TEMP tbsp");
            logger.log(Level.INFO, "Enable TDE: We will drop TEMPORARY TEMP_NON_ENC tbsp and recreate the tbsp again with encryption ");
            
            // Fixed suffix and file name; with OMF the file name is ignored and the location is
            // managed by the database.
            tempNameForTempTbsp = tempTblSpaceName + "_NON_ENC";
            tempTbspDatafile = "temp01_NON_ENC.dbf";
            
            if (tempNameForTempTbsp != null && !tempNameForTempTbsp.isEmpty() && tempTbspDatafile != null && !tempTbspDatafile.isEmpty())
            {
                String tempTableSpaceSQL = generateTempTableSpaceSQL(storageFile, useOMF, tempNameForTempTbsp , tempTbspDatafile);
                if (tempTableSpaceSQL != null && !tempTableSpaceSQL.isEmpty())
                {
                    logger.log(Level.INFO, "creating temp TBS SQL=" + tempTableSpaceSQL);
                    dbInfo.executeSql(tempTableSpaceSQL);
                    logger.log(Level.INFO, "Establish "+tempNameForTempTbsp+" as the default temp tablespace of the database");
                    dbInfo.executeSql("ALTER DATABASE DEFAULT TEMPORARY TABLESPACE \"" + tempNameForTempTbsp + "\"");
                    
                    //Need to do restart of the DB to be able to drop temporary tablespace on CDB$ROOT
                    if (storageFile.getConID() <= 1)
                    {
                        logger.log(Level.INFO, "Rename DB flow, restarting the DB to drop:" + tempTblSpaceName +" on CDB$ROOT");
                        logger.log(Level.INFO, "Executing : shutdown abort");
                        // Root files only: the instance is aborted and started from the
                        // working-directory pfile before the drop, and both statements run through
                        // executeQuery.
                        dbInfo.executeQuery("shutdown abort");
                        String startupSQL = "startup pfile='" + pFileForRenameDB+"'";
                        logger.log(Level.INFO, "Executing : "+startupSQL);
                        dbInfo.executeQuery(startupSQL);
                    }  
                    
                    logger.log(Level.INFO, "Enable TDE: We will drop " + tempTblSpaceName + " tbsp as we already created the TEMP tbsp without encryption on");
                    logger.log(Level.INFO, "drop  "+tempTblSpaceName+" of the database");
                    dbInfo.executeSql("drop tablespace "+ tempTblSpaceName+" including contents and datafiles;");
                    // Set only after the original tablespace is dropped, so the encrypted
                    // recreation runs only once its name is free.
                    tempTbspCreationSuccess = true;
                }
            }
            if (tempTbspCreationSuccess)
            {
                //Here we are freed up the temp tablespace name, so now we will create TEMP TS with encryption
                 String tempTableSpaceSQL = generateTempTableSpaceSQL(storageFile, useOMF, tempTblSpaceName , storageFile.getName());
                 // The encrypted copy uses the storage file's own name, so without OMF its path is
                 // the original tempfile path, which REUSE lets the create overwrite.
                 if (tempTableSpaceSQL != null && !tempTableSpaceSQL.isEmpty())
                 {
                     // The encryption clause depends on the Host's TDE flag, not on the settings
                     // passed in; without it the tablespace is recreated unencrypted.
                     if (host.isConfigureTDE())
                     {
                         logger.log(Level.INFO, "Enable TDE: Adding encryption clause to tbsp stmt");
                         tempTableSpaceSQL = tempTableSpaceSQL + " ENCRYPTION ENCRYPT";
                     }
                     //NOW CREATE THE TBSP WITH ENCRYPTION ON
                     logger.log(Level.INFO, "creating temp TBS SQL=" + tempTableSpaceSQL);
                     dbInfo.executeSql(tempTableSpaceSQL);
                     logger.log(Level.INFO, "Establish "+tempTblSpaceName+" as the default temp tablespace of the database");
                     dbInfo.executeSql("ALTER DATABASE DEFAULT TEMPORARY TABLESPACE \"" + tempTblSpaceName + "\"");
                    
                     logger.log(Level.INFO, "drop  "+tempNameForTempTbsp+"  temp tablespace of the database");
                     dbInfo.executeSql("drop tablespace "+ tempNameForTempTbsp+" including contents and datafiles;");
                  }
            }
        }
   }
   catch(AssistantException ae)
   {
       logger.log(Level.WARNING, "AssistantException occurred", ae);
       throw new StepExecutionException(ae.getMessage());
   }
}

/**
 * Builds a CREATE SMALLFILE TEMPORARY TABLESPACE statement. With OMF, the TEMPFILE clause has no
 * file name and no REUSE. For TEMP, file /data/temp01.dbf and a size of 20480 KB without OMF, it
 * gives CREATE SMALLFILE TEMPORARY TABLESPACE TEMP TEMPFILE '/data/temp01.dbf' SIZE 20480K REUSE
 * AUTOEXTEND ON NEXT 640K MAXSIZE UNLIMITED. A null or empty name, a null file or a file path that
 * cannot be resolved gives "", which
 * callers treat as nothing to run.
 */
public static String generateTempTableSpaceSQL(StorageDataFile storageFile, boolean isOMF , String tableSpaceName , String dataFileName)
{
     logger.log(Level.INFO, "generateTempTableSpaceSQL method begin..");
     // Starts empty, so any path that skips the builder below returns "".
     StringBuffer createTbspSQL = new StringBuffer("");
     if (tableSpaceName != null && !tableSpaceName.isEmpty() && storageFile != null)
     {
		 //its smallfile always!
             createTbspSQL = new StringBuffer("CREATE SMALLFILE TEMPORARY TABLESPACE ");
             createTbspSQL.append(tableSpaceName);
             createTbspSQL.append(" TEMPFILE ");
         if (!isOMF)
         {
             try
         {
               // The file path joins the storage file's location with the given file name, not its
               // own name, so callers can point at the _NON_ENC file in the same directory.
               createTbspSQL.append("'"+ VariableCollectionUtil.getInstance().replaceVariables(DBStorageLocationHelper.getFilePath(storageFile.getLocation(), dataFileName)) +"' ");
         }
             catch (AssistantException ae)
         {
             logger.log(Level.WARNING, "Exception occured while replace variables ", ae);
             return "";
         }
         }
         // Size is always in KB; a null size on the storage file would stop the build here.
         createTbspSQL.append("SIZE "+storageFile.getSize().getValueInKB()+"K ");
		 if (!isOMF)
		 {
         createTbspSQL.append(" REUSE ");
		 }
         // Growth settings are fixed: 640K steps with no upper limit.
         createTbspSQL.append("AUTOEXTEND ON NEXT 640K MAXSIZE UNLIMITED ");
         logger.log(Level.INFO, "generateTempTableSpaceSQL method :temp tablespace SQL" + createTbspSQL.toString());

     }
     return createTbspSQL.toString();
}
    /**
     * Renames a PDB in place. From the root the PDB is closed and reopened, its global name is
     * changed from inside it, and it is closed and reopened under the new name. Any exception is
     * logged and swallowed, so the caller continues as if the rename succeeded.
     */
    private void renamePdb(DBInfo dbInfo,String oldName,String newName,boolean isRAC){
        logger.log(Level.INFO, "renamePdb method begin..");
        try{
           // Closing and opening PDBs must be done from the root, so the session is moved there
           // first.
           dbInfo.executeSql("ALTER SESSION SET CONTAINER = CDB$ROOT");
           PDBInfoHelper.getInstance().closePDB(dbInfo,oldName,isRAC);
           PDBInfoHelper.getInstance().openPDB(dbInfo,oldName,isRAC,true);
           // The PDBInfo is built on the old name, since the rename has not happened yet.
           PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(oldName,dbInfo);
           pdbInfo.executeSql(String.format("ALTER PLUGGABLE DATABASE RENAME GLOBAL_NAME TO \"%s\"",newName));
           // After the rename the PDB is only known by the new name, so close and open use it.
           PDBInfoHelper.getInstance().closePDB(dbInfo,newName,isRAC);
           PDBInfoHelper.getInstance().openPDB(dbInfo,newName,isRAC, false);
        }
        catch (Exception ae)
        {
            logger.log(Level.WARNING,"Exception occurred while changing pdb name "+ae);
            logger.log(Level.WARNING, ae.getMessage());
        }
    }

    /**
     * Adds one tempfile to the file's tablespace in the current container. With OMF, tablespace
     * TEMP and 20480 KB this gives ALTER TABLESPACE TEMP ADD TEMPFILE SIZE 20480K AUTOEXTEND ON
     * NEXT 640K MAXSIZE UNLIMITED. Without OMF, the file path is expanded and quoted and REUSE is
     * added. A null DBInfo or file adds nothing.
     */
    private void addTempFile(DBInfo dbInfo, StorageDataFile storageFile, boolean isOMF) throws StepExecutionException
    {
        logger.log(Level.INFO, "addTempFile method begin..");
        try
        {
            if (dbInfo != null && storageFile != null)
            {
				if (isOMF)
                {
					dbInfo.executeQuery("ALTER TABLESPACE " + storageFile.getTablespace() + " ADD TEMPFILE " + "SIZE "
							+ storageFile.getSize().getValueInKB() + "K AUTOEXTEND ON NEXT 640K MAXSIZE UNLIMITED");
				}
                else
                {
                    // The storage file's full-path field is used here, unlike
                    // generateTempTableSpaceSQL, which joins the location and a name.
                    dbInfo.executeQuery("ALTER TABLESPACE " + storageFile.getTablespace() + " ADD TEMPFILE '" + VariableCollectionUtil.getInstance().replaceVariables(storageFile.getFile())
                        + "' SIZE " + storageFile.getSize().getValueInKB() + "K REUSE AUTOEXTEND ON NEXT 640K MAXSIZE UNLIMITED");
                }
            }
        }
        catch (AssistantException ae)
        {
            logger.log(Level.WARNING, "AssistantException occurred", ae);
            throw new StepExecutionException(ae.getMessage());
        }
    }
    
    /**
     * Unlocks SYSTEM and DBSNMP and sets their passwords, each only when its password is
     * non-empty; an account with no password is left as it is. The password is double-quoted, so
     * its case and characters are kept.
     */
    public void unlockAccounts(DBInfo dbInfo , String systemPassword, String dbsnmpPassword) throws StepExecutionException
    {
       logger.log(Level.INFO, "unlockAccounts method begin..");
       try
       {
           if (systemPassword != null && !systemPassword.isEmpty())
           {
              logger.log(Level.INFO, "Unlocking system account");
              dbInfo.executeSql("alter user system account unlock identified by \"" + systemPassword + "\"");
           }
           if (dbsnmpPassword != null && !dbsnmpPassword.isEmpty())
           {
                logger.log(Level.INFO, "Unlocking dbsnmp account");
                dbInfo.executeSql("alter user dbsnmp account unlock identified by \"" + dbsnmpPassword + "\"");
            }
      }
      catch (AssistantException ae)
      {
          logger.log(Level.WARNING, "AssistantException occurred", ae);
          throw new StepExecutionException(ae.getMessage());
      }
    }
    
    /**
     * For a CDB, brings each PDB's admin user in line with the settings through
     * updatePDBAdminDetails, then locks that user in every PDB except PDB$SEED when locking is
     * configured. Non-CDBs are left as they are.
     */
    public void managePDBAdminDetails(DBConfigSettings dbConfigSettings, DBInfo dbInfo ) throws StepExecutionException
    {
       DBSettings dbSettings = dbConfigSettings.getDbSettings();
       if (dbSettings.isCDB())
        {
            logger.log(Level.INFO, "Updating pdb admin details");
            List<PDBSettings> pdbs = dbSettings.getPdbSettings();
            PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
            String pdbAdminPassword = dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);

            try
            {
                // The admin user name in pdbConfigSettings may be replaced here with the name read
                // from a container, and the lock loop below reads it after that update.
                updatePDBAdminDetails(dbInfo,pdbs,pdbAdminPassword,pdbConfigSettings,dbConfigSettings.getConfigPreferenceSettings().isHonorCaseSensitiveDBUserName());

                logger.log(Level.INFO, "Done with updating pdb admin details");
                
                if (pdbConfigSettings.isLockPDBAdminUser())
                {
                		logger.log(Level.INFO, "Lock PDBAdmin User:true");
                		if ((pdbs != null) && (!pdbs.isEmpty()))
                		{
                			String pdbAdminUser = pdbConfigSettings.getPdbAdminUser();
                			for (PDBSettings p : pdbs)
                			{
                				// A PDB entry with a null name would fail here; PDB$SEED is
                				// compared ignoring case.
                				if ((p != null) && (!p.getPdbName().equalsIgnoreCase("PDB$SEED")))
                				{
                					PDBBeanHelper.lockPDBAdminUser(dbInfo.getSQLStepInterface(), p.getPdbName(), pdbAdminUser);
                				}
                			}
                		}
                }
            }
            catch (SQLFatalErrorException e) {
                logger.log(Level.WARNING, "AssistantException occurred", e);
                throw new StepExecutionException(e.getMessage());

            } catch (InterruptedException e) {
            logger.log(Level.WARNING, "AssistantException occurred", e);
            throw new StepExecutionException(e.getMessage());
        }
          
        }
    }
    
    /**
     * For each PDB except PDB$SEED, unlocks the admin user and resets its password if the user
     * exists, or creates it with PDB_DBA if not. It then stores in the bean the admin user name
     * found in that container. Nothing happens unless both the PDB list and the password are
     * non-empty.
     */
    private void updatePDBAdminDetails(DBInfo dbInfo,List<PDBSettings> pdbs,String pdbAdminPassword,PDBConfigSettings pdbConfigSettings,boolean honorCaseSensitivePDBUserName) throws  StepExecutionException{
        logger.log(Level.INFO, "updatePDBAdminDetails method begin..");
        try
        {
            //connect to pdb and change the password
        if (pdbs != null && !pdbs.isEmpty()
                    && pdbAdminPassword != null && !pdbAdminPassword.isEmpty())
            {
                String pdbAdminUser = pdbConfigSettings.getPdbAdminUser();
                for (PDBSettings p : pdbs) {
                if (p != null && !p.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                        // Each PDB gets its own PDBInfo built on the shared DBInfo, so the SQL
                        // below runs inside that PDB.
                        PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(p.getPdbName(), dbInfo);
                    // Without case honouring the user name is compared upper-cased, so "pdbadmin"
                    // matches PDBADMIN; with it, the name must match exactly.
                    String checkUserExistance = String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username=upper('%s') and upper(b.name)=upper('%s')", pdbAdminUser,p.getPdbName());
                    if(honorCaseSensitivePDBUserName)
                    {
                        checkUserExistance = String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username='%s' and upper(b.name)=upper('%s')", pdbAdminUser,p.getPdbName());
                    }
                    String[] userNameCount = pdbInfo.executeQuery(checkUserExistance);
                    // The first column must parse as an integer; a count of 0 or an empty result
                    // falls to the create branch.
                    if (userNameCount != null && userNameCount.length>0 && Integer.parseInt(userNameCount[0]) > 0) {
                            //Existing user; Just update password
                            logger.log(Level.INFO, "Unlock pdb admin user and update password");
                            // Unquoted, the user name is folded to upper case by SQL; the
                            // case-honouring form below quotes it to keep its case.
                            String updatePassword = String.format("alter user %s account unlock identified by \"%s\"", pdbAdminUser, pdbAdminPassword);
                            if(honorCaseSensitivePDBUserName)
                            {
                                updatePassword = String.format("alter user \"%s\" account unlock identified by \"%s\"",pdbAdminUser,pdbAdminPassword);
                            }
                            pdbInfo.executeSql(updatePassword);
                        } else if (pdbAdminUser != null && !pdbAdminUser.isEmpty()) {
                            //User does not exist - may not happen but if does - create this user
                            logger.log(Level.INFO, "Create pdb admin user");
                            String createUser =  String.format("CREATE USER %s IDENTIFIED BY \"%s\"",pdbAdminUser,pdbAdminPassword) ;
                            // An existing user with an empty configured name is never created,
                            // since the else-if needs a non-empty name.
                            String grantPrivilege = String.format("GRANT %s TO %s","PDB_DBA",pdbAdminUser);
                            if(honorCaseSensitivePDBUserName)
                            {
                                createUser = String.format("CREATE USER \"%s\" IDENTIFIED BY \"%s\"",pdbAdminUser,pdbAdminPassword) ;
                                grantPrivilege = String.format("GRANT %s TO \"%s\"","PDB_DBA",pdbAdminUser);
                            }
                            pdbInfo.executeSql(createUser);
                            pdbInfo.executeSql(grantPrivilege);
                        }

		                logger.log(Level.INFO, "PDBAdmin User name value from bean:"+ pdbConfigSettings.getPdbAdminUser());
		                String pdbAdminUserNameFromPDBcontainer = null;
		                try {
		                    // The name found in the container replaces the bean's value, and later
		                    // iterations use this updated name in their lookups.
		                    pdbAdminUserNameFromPDBcontainer = PDBBeanHelper.getPDBAdminUser(dbInfo.getSQLStepInterface(), honorCaseSensitivePDBUserName, p.getPdbName(), pdbConfigSettings.getPdbAdminUser());
		                    if ((pdbAdminUserNameFromPDBcontainer != null) && (!pdbAdminUserNameFromPDBcontainer.isEmpty()))
		                    {
		                        pdbConfigSettings.setPdbAdminUser(pdbAdminUserNameFromPDBcontainer);
		                        logger.log(Level.INFO, "PDBAdmin User name value "+pdbAdminUserNameFromPDBcontainer + " returned from PDB Container and updated to bean:");
		                    }
		                } catch (SQLFatalErrorException e) {
		                	// Wrapped into AssistantException so the outer catch turns it into
		                	// StepExecutionException with the others.
		                	throw new AssistantException(e);
		                } catch (InterruptedException e) {
		                	throw new AssistantException(e);
		                }
                    }
                }
            }
        }
        catch (AssistantException ae)
        {
           logger.log(Level.WARNING, "AssistantException occurred", ae);
           throw new StepExecutionException(ae.getMessage());
        }
    }
    
    /**
     * Changes the database and national character sets when the requested values differ, ignoring
     * case, from the current ones. Before the first change the database is restarted in restricted
     * mode from the given pfile, with at most one restart for both. If any change ran, the
     * restricted session is ended and all PDBs are reopened.
     */
    public void alterCharacterSet(DBSettings dbSettings,DBInfo dbInfo, String pFileLocation) throws StepExecutionException
    {
       logger.log(Level.INFO, "alterCharacterSet method begin..");
       CharacterSetSettings characterSetSettings                  = dbSettings.getCharacterSettings();
    
       try
       {
           {
            if (characterSetSettings != null)
            {
                boolean restrictedSession = false;
                String characterSet = characterSetSettings.getCharacterSet();
                // A null or empty requested set leaves that set unchanged and does not query the
                // current one.
                if (characterSet != null && !characterSet.isEmpty())
                {
                    String currentCharSet = "";
                    String[] result = dbInfo.executeQuery("select VALUE from nls_database_parameters where PARAMETER = 'NLS_CHARACTERSET'");
                    // An empty query result leaves the current value as "", so any requested value
                    // counts as different and a conversion runs.
                    if(result != null && result.length > 0)
                    {
                        currentCharSet = result[0];
                        logger.log(Level.INFO, "Current Character set is:" + currentCharSet);
                    }
                    // If the character set is already set to value that is requested by user, don't apply altercharacter set
                        if (!currentCharSet.equalsIgnoreCase(characterSet))
                    {
                        //startup the DB in restrict mode
                            startupInRestrictMode(dbInfo, pFileLocation);
                            // Recorded so a national character set change does not restart the
                            // database a second time.
                            restrictedSession = true;
                        logger.log(Level.INFO, "Altering character set to :" + characterSet);
                        // Uses INTERNAL_CONVERT, a direct change of the character set setting
                        // while the database is in restricted mode.
                        dbInfo.executeQuery("alter database character set INTERNAL_CONVERT " + characterSet);
                    } 
                }
                // Checked on its own whether or not the database character set changed; current
                // AL16UTF16 against a requested al16utf16 leaves it unchanged.
                String nationalCharacterSet = characterSetSettings.getNationalCharacterSet();
                if (nationalCharacterSet != null && !nationalCharacterSet.isEmpty())
                {
                    String currentNationalCharSet = "";
                    String[] result = dbInfo.executeQuery("select VALUE from nls_database_parameters where PARAMETER = 'NLS_NCHAR_CHARACTERSET'");
                    if(result != null && result.length > 0)
                    {
                        currentNationalCharSet = result[0];
                        logger.log(Level.INFO, "Current National Character set is:" + currentNationalCharSet);
                    }
                    // If the character set is already set to value that is requested by user, do not set the national character
                    // set
                    if (!currentNationalCharSet.equalsIgnoreCase(nationalCharacterSet))
                    {
                      if (!restrictedSession)
                      {
                        // startup the DB in restrict mode
                        startupInRestrictMode(dbInfo, pFileLocation);
                          restrictedSession = true;
                      }
                        logger.log(Level.INFO, "Altering  national character set to :" + nationalCharacterSet);
                        // Runs in the same restricted session as the database character set
                        // change, if there was one.
                        dbInfo.executeQuery("alter database national character set INTERNAL_CONVERT " + nationalCharacterSet);
                    }
                }
                //put db in unrestricted mode
                  if (restrictedSession)
                  {
                // Reached only when a restart happened here, so a database already open normally
                // is never switched out of restricted mode.
                logger.log(Level.INFO, "Executing : alter system disable restricted session");
                dbInfo.executeSql("alter system disable restricted session");
                //open all PDBs after altering the character set
                      logger.log(Level.INFO, "open all PDBs after the alter character-set: ");
                  boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
                  // PDBs are reopened because the restricted restart left them closed.
                  PDBInfoHelper.getInstance().openAllPDBs(dbInfo, isRAC);
                  }    
            }
           }
      }
      catch (AssistantException ae)
      {
          logger.log(Level.WARNING, "AssistantException occurred", ae);
          throw new StepExecutionException(ae.getMessage());
      }
    }
  
  /**
   * Aborts the instance and starts it in restricted mode from the given pfile, so the instance
   * runs with the parameters in that file. Failures become StepExecutionException, possibly after
   * the abort has already happened.
   */
  private void startupInRestrictMode(DBInfo dbInfo, String pFileLocation) throws StepExecutionException {
    logger.log(Level.INFO, "startupInRestrictMode method begin..");
    logger.log(Level.INFO, "Executing : shutdown abort");
    try {
      // The abort runs through executeQuery and the startup through executeSql, both on the same
      // DBInfo.
      dbInfo.executeQuery("shutdown abort");
      logger.log(Level.INFO, "Executing :startup mount");
      // The pfile path is quoted as given; it must already be expanded, since no variables are
      // replaced here.
      String startupSQL = "startup restrict pfile='" + pFileLocation + "'";
      logger.log(Level.INFO, "Executing : " + startupSQL);
      dbInfo.executeSql(startupSQL);
    } catch (AssistantException ae) {
      logger.log(Level.WARNING, "AssistantException occurred", ae);
      throw new StepExecutionException(ae.getMessage());
    }
  }
}
