package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.driver.CommonBeanMapper;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class RmanDuplicateStep extends Step
{
  protected static final int PROGRESS_UNIT = 100;
  // define variable for logging.
  private static final String LOG_FILE_NAME = "RmanDuplicateStep.log";
  // define variable to store settings of this step
  private DBConfigToolSettings dbConfigToolSettings;
  /**
   * This is kept as a field because constructRMANDuplicateCommand reads it to build the channel
   * allocation commands. It is assigned in rmanDuplicateDB before that command is built.
   */
  RMANUtil rmanUtil = null;
  /**
   * Set only after alias creation succeeds, and read by both the connect logic and
   * removeTNSAliasOfSourceDB.
   */
  private boolean tnsAliasEntryForSourceDatabase = false;
  private String tnsAliasNameForSourceDatabase = null;
  private String loggingFolder = null;
  private static Logger logger = Logger.getLogger(RmanDuplicateStep.class.getName());


  public RmanDuplicateStep()
  {
    super(DBCAStepID.RMAN_DUPLICATE, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
            .getString("RMAN_DUPLICATE", "RMAN duplicate", new Object[0]), PROGRESS_UNIT);
  }


  @Override
  protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
  {
    logger.log(Level.INFO, "RMAN_DUPLICATE executeImpl begin..");
    // The step context must be a Host that carries DBConfigToolSettings as its new setup bean.
    dbConfigToolSettings = (DBConfigToolSettings)((Host)stepContext).getNewSetupBean();
    loggingFolder = stepContext.getLoggingFolder();
    rmanDuplicateDB(dbConfigToolSettings);
  }


  /**
   * This function is used to perform RMAN based duplicate database.
   * 
   * @param dBConfigToolSettings
   * @throws InterruptedException
   * @throws StepExecutionException
   */
  public void rmanDuplicateDB(DBConfigToolSettings dBConfigToolSettings) throws InterruptedException,
          StepExecutionException
  {
    DBConfigSettings dbConfigSettings = dBConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();

    // The alias is created only for a non single instance target. The finally block below removes
    // it whatever the outcome of the duplicate.
    if (dbSettings.getDbConfigType() != DBConfigType.SI)
    {
      /*
       * For a non single instance target, create a tnsalias for the source database
       * and use this tnsalias for the duplication.
       * After the duplication, this tnsalias is deleted.
       */
      updateTNSAliasForSourceDatabase(dBConfigToolSettings);
    }
    
    String primaryDBConnectionInfo = primaryDBSettings.getSourceDB();
    
    // The alias replaces the source connect string only if updateTNSAliasForSourceDatabase
    // actually created it. If it did not, the user's connect string is used as entered.
    if (tnsAliasEntryForSourceDatabase && tnsAliasNameForSourceDatabase != null
            && !tnsAliasNameForSourceDatabase.isEmpty())
    {
      primaryDBConnectionInfo = tnsAliasNameForSourceDatabase;
      logger.log(Level.INFO, "TNSALIAS Name for primary DB Will be used:" + primaryDBConnectionInfo);
    }
    
    // Falls back to the assistant log directory when the step context gives no logging folder.
    if (loggingFolder == null || loggingFolder.isEmpty())
    {
      loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();
    }
    RMANConnectionInfo rmanConnectionInfo = null;
    // For a snapshot clone, the connection details come from the target database settings and
    // serve only the auxiliary connection. Otherwise they come from the source settings and serve
    // both the target and the auxiliary connection.
    if(duplicateDBSettings.isCreateCDBSnapshotClone())
    { //get logged in as target only, will be reused for auxiliary connection also.
        rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), dbSettings, loggingFolder,
                false);
    }
    else
    {
        rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), primaryDBSettings, loggingFolder,
                false);
    }
    
    RMANEngine rmanEngine = null;
    try
    {
      RMANAttributes rmanAttribs = new RMANAttributes();
      rmanAttribs.setDeviceType(RMANDeviceType.DISK.toString());
      // A configured parallelism of 0 means unset and keeps 2.
      String rmanParallelism = "2"; // default value
      if (configPreferenceSettings != null && configPreferenceSettings.getRmanParallelism() != 0)
      {
        rmanParallelism = Integer.toString(configPreferenceSettings.getRmanParallelism());
      }
      rmanAttribs.setParallelism(rmanParallelism);
      // RmanAttribs will gets used for duplicate when creating channels.
      rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, rmanAttribs);
      if (rmanUtil == null)
      {
        logger.log(Level.WARNING, "Failed to create RMANUtil object");
        throw new StepExecutionException(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString(
                "RMAN_UTIL_OBJECT_CREATION_ERROR", "Failed to create RMANUtil object", new Object[0]));
      }
      else
      {
        rmanEngine = rmanUtil.getRMANEngine(false, false);
      }
      String rmanCommand = "";
      if (duplicateDBSettings.isCreateCDBSnapshotClone())
      {
        rmanCommand = constructRMANDuplicateCloneDatabaseCommand(dbConfigSettings);
        // The clone path connects only an auxiliary, with no connect string, and never a target.
        // Its command is built before connecting because it queries the source dbid over a
        // separate connection.
        rmanEngine.connectAuxilary(rmanConnectionInfo.getUser(), rmanConnectionInfo.getPassword(), "sysdba", null);
      }
      else
      {
        rmanEngine.connectTarget(rmanConnectionInfo.getUser(), rmanConnectionInfo.getPassword(), "sysdba",
                primaryDBConnectionInfo);
        rmanEngine.connectAuxilary(rmanConnectionInfo.getUser(), rmanConnectionInfo.getPassword(), "sysdba",
                duplicateDBSettings.getDuplicateDBConnString());
        rmanCommand = constructRMANDuplicateCommand(duplicateDBSettings, dbConfigSettings);
      }

      logger.log(Level.INFO, "Running rman duplicate command:" + rmanCommand);
      rmanEngine.executeRman(rmanCommand);
    }
    catch (RMANFatalErrorException e)
    {
      // Only fatal RMAN errors are wrapped into a StepExecutionException. Other exceptions
      // propagate unchanged, and the finally block still runs.
      logger.log(Level.WARNING, "RMAN exception occurred while duplicating database", e);
      throw new StepExecutionException(e.getLocalizedMessage());
    }
    finally
    {
      // The engine is closed before the alias is removed, and a failure in done() is only logged,
      // so the alias is still removed and an exception already thrown by the try block is not
      // replaced.
      if (rmanEngine != null)
      {
        try
        {
          rmanEngine.done();
        }
        catch (IOException e)
        {
          logger.log(Level.WARNING, "RMAN exception occurred while duplicating database", e);
        }
      }
      //If a TNS alias was created for the source DB, it needs to be deleted
      removeTNSAliasOfSourceDB();
    }
  }


  /**
   * This method deletes the tnsAliasName, which was created for the source database for the duplication.
   * 
   */
  private void removeTNSAliasOfSourceDB()
  {
    logger.log(Level.INFO, "removeTNSAliasOfSourceDB method begin...");
    // This does nothing unless an alias was actually created, so it can run on every exit path.
    if (tnsAliasEntryForSourceDatabase && tnsAliasNameForSourceDatabase != null
            && !tnsAliasNameForSourceDatabase.isEmpty())
    {
      logger.log(Level.INFO, "TNSALIAS Name of primary DB Will be removed:" + tnsAliasNameForSourceDatabase);
      try
      {
        String oracleHome = DBCAHome.getInstance().getHome();
        NetworkUtils netConfig = new NetworkUtils(oracleHome);
        netConfig.deleteTNSEntry(tnsAliasNameForSourceDatabase);
      }
      catch (NetAPIException e)
      {
        // A failed delete is only logged, so it never replaces the step's own result.
        logger.log(Level.WARNING, "Exception occurred, remove of TNSALIAS Name of primary DB failed");
      }
    }
  }


  /**
   * This method will construct and create the TNSALIAS for the global Database name of the source database, so that this
   * TNSALIAS can be used while creating the RMAN duplicate DB. The alias is built from the scan name, port and global
   * dbname of the EZ connect string of the source DB entered by user, and is created on the RAC nodes of the target.
   * 
   * @param dBConfigToolSettings
   */
  public void updateTNSAliasForSourceDatabase(DBConfigToolSettings dBConfigToolSettings)
  {
    logger.log(Level.INFO, "updateTNSAliasForSourceDatabase method begin...");
    DBConfigSettings dbConfigSettings = dBConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String targetDBUniqueName = dbSettings.getDBUniqueName();

    if (dbSettings.getDbConfigType() != DBConfigType.SI)
    {
      DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
      String remoteDBConnString = primaryDBSettings.getSourceDB();
      // Only EZ connect strings are turned into an alias. Any other non-empty string returns here,
      // leaves the alias fields unset and is used unchanged.
      if (remoteDBConnString != null && !remoteDBConnString.isEmpty()
              && !DBIdentificationHelper.isConnectString(remoteDBConnString))
      {
        logger.log(Level.FINE, "Source DB Connection string " + remoteDBConnString + " is not a EZ Conn String");
        return;
      }
      String globalDBUniqNameForSrcDB = null;
      String scanName = null;
      String port = null;
      String gdbNameValue = null;

      // Parses an EZ connect string such as host1:1521/orcl.dom into scanName host1, port 1521,
      // gdbNameValue orcl.dom and alias base orcl. Anything after a second '/' is ignored.
      String[] remoteDBConnStrArray = remoteDBConnString.split("/");
      if (remoteDBConnStrArray != null && remoteDBConnStrArray.length > 0)
      {
        if (remoteDBConnStrArray[0] != null)
        {
          String[] scanNameandPortArray = remoteDBConnStrArray[0].trim().split(":");
          if (scanNameandPortArray != null && scanNameandPortArray.length > 0)
          {
            if (scanNameandPortArray[0] != null && !scanNameandPortArray[0].trim().isEmpty())
            {
              scanName = scanNameandPortArray[0].trim();
            }
            if (scanNameandPortArray.length > 1 && scanNameandPortArray[1] != null
                    && !scanNameandPortArray[1].trim().isEmpty())
            {
              port = scanNameandPortArray[1].trim();
            }
          }
        }
        if (remoteDBConnStrArray.length > 1 && remoteDBConnStrArray[1] != null)
        {
          gdbNameValue = remoteDBConnStrArray[1].trim();
          int index = gdbNameValue.indexOf(".");
          // The domain is stripped, so orcl.dom becomes orcl.
          globalDBUniqNameForSrcDB = (index == -1) ? gdbNameValue : gdbNameValue.substring(0, index);
        }
      }

      // All three parts are required. If any is missing, no alias is created and the duplicate
      // connects with the original connect string.
      if (globalDBUniqNameForSrcDB != null && !globalDBUniqNameForSrcDB.isEmpty() && scanName != null
              && !scanName.isEmpty() && port != null && !port.isEmpty())
      {
        RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
        // Without a RAC node list, no alias is created.
        if (racDBSettings != null && racDBSettings.getRacNodesList() != null)
        {
          List<String> nodeList = racDBSettings.getRacNodesList();
          String[] racNodesArray = new String[nodeList.size()];
          racNodesArray = nodeList.toArray(racNodesArray);
          try
          {
            String oracleHome = DBCAHome.getInstance().getHome();
            NetworkUtilsOPS netUtilsOPS = new NetworkUtilsOPS(racNodesArray, oracleHome,
                    ClusterUtils.isShared(oracleHome, racNodesArray));
            /*
             * If the target database unique name is same as the source database unique name,
             * add the suffix "_PRIMARY" to the tnsalias.
             */
            if (targetDBUniqueName != null && !targetDBUniqueName.isEmpty()
                    && targetDBUniqueName.equalsIgnoreCase(globalDBUniqNameForSrcDB))
            {
              // The comparison ignores case, so ORCL and orcl both get the suffix.
              globalDBUniqNameForSrcDB = globalDBUniqNameForSrcDB + "_PRIMARY";
            }
            logger.log(Level.INFO, "Creating network service entry for duplicate database with server as DEDICATED");
            logger.log(Level.INFO, "Add tns Alias for tnsAliasName:" + globalDBUniqNameForSrcDB + " srcDBUniqueName:"
                    + gdbNameValue);
            logger.log(Level.INFO, "Add tns Alias for ScanName:" + scanName + " port:" + port + " dedicated:true");
            boolean tnsAliasStatus = netUtilsOPS.createNetServiceEntries(globalDBUniqNameForSrcDB, gdbNameValue,
                    scanName, port, true);
            // The alias fields are set only when creation reports success. Both the connect logic
            // and removeTNSAliasOfSourceDB check them, so an alias that was never created is never
            // deleted.
            if (tnsAliasStatus)
            {
              tnsAliasEntryForSourceDatabase = true;
              tnsAliasNameForSourceDatabase = globalDBUniqNameForSrcDB;
            }
          }
          catch (NetAPIException e)
          {
            // On failure the fields stay unset, so the duplicate falls back to the original
            // connect string.
            logger.log(Level.WARNING, "Exception ocurred while retrieving Network Utils for RAC.");
          }
        }

      }
    }
  }


  @Override
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }


  /**
   * This function construct the RMAN duplicate command based on user inputs on DBCA.
   * 
   * @param duplicateDBSettings
   * @param dbConfigSettings
   * @return
   * @throws StepExecutionException
   */
  private String constructRMANDuplicateCommand(DuplicateDBSettings duplicateDBSettings,
          DBConfigSettings dbConfigSettings) throws StepExecutionException
  {
    // A null target DBSettings returns an empty command.
    StringBuffer rmanCommand = new StringBuffer();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    if (dbSettings != null)
    {
      InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
      StorageSettings storageSettings = dbSettings.getStorageSettings();
      boolean isOMF = dbSettings.isUseOMF();
      boolean isCDB = dbSettings.isCDB();
      boolean isMultiplex = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(
              dbSettings.getInitParamCollection());
      boolean isMultipleArchiveLocs = DBStorageLocationHelper.getInstance().isArchiveLocationSpecified(
              dbSettings.getInitParamCollection());
      // db_name must be present in the target init parameters.
      String dbName = initParamCollection.getInitParam("db_name").getValue();
      List<RMANUtil.RedologSettings> redologList = null;
      // This stays true unless custom redo log locations will be written into the command. Only
      // then is it set to false, and only then is the redo clause added.
      boolean noFileNameCheck = true;

      ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
      /*
       * Default RMAN Section Size is 64GB
       */
      String rmanDuplicateSectionSizeValueInGB = "64G";

      // A missing or non-positive configured size keeps 64G. If building the value throws, the
      // exception is logged and 64G is kept, because the assignment never completes.
      if (configPreferenceSettings != null && configPreferenceSettings.getRmanSectionSizeInGB() != null
              && configPreferenceSettings.getRmanSectionSizeInGB().getValue() > 0)
      {
        try
        {
          rmanDuplicateSectionSizeValueInGB = String.valueOf(configPreferenceSettings.getRmanSectionSizeInGB()
                  .getValue())
                  + CommonBeanMapper.stringifyUnitForSQL(configPreferenceSettings.getRmanSectionSizeInGB().getUnit());
        }
        catch (Exception ex)
        {
          logger.log(Level.WARNING, "Exception occured to get the Size values");
        }
      }
      // Overall layout: run { set newname commands, primary and auxiliary channel allocation,
      // duplicate target database ... nofilenamecheck [redo clause] SECTION SIZE n ; }
      rmanCommand.append("run {");
      if (storageSettings != null)
      {
        rmanCommand.append(getCustomStorageLocationCmd(storageSettings, isOMF));

        if (isCDB)
        {
          rmanCommand.append(getCustomPDBStorageLocationCmd(dbSettings.getPdbSettings(), isOMF));
        }
        // Adding new line just as separating custom storage location and duplicate DB.
        rmanCommand.append('\n');
      }
      // Primary channel
      String primChannelAllocationCmd = "";
      // If rmanUtil is null, no channel allocation commands are added.
      if (rmanUtil != null)
      {
        primChannelAllocationCmd = rmanUtil.constructConfigureParallelismCmdUsingChannelAllocation();
      }
      if (primChannelAllocationCmd != null && !primChannelAllocationCmd.isEmpty())
      {
        rmanCommand.append(primChannelAllocationCmd);
      }
      //Aux channel
      String auxChannelAllocationCmd = "";
      if (rmanUtil != null)
      {
        auxChannelAllocationCmd = rmanUtil.constructConfigureParallelismCmdUsingChannelAllocation(true); //pass true for aux channel allocation
      }
      if (auxChannelAllocationCmd != null && !auxChannelAllocationCmd.isEmpty())
      {
        rmanCommand.append(auxChannelAllocationCmd);
      }
      //for duplication command.
      rmanCommand.append("duplicate target database\n");
      // A standby uses "for standby" and gets "dorecover" after "from active database". Any other
      // duplicate is named after the target db_name.
      if (duplicateDBSettings.isCreateAsStandby())
      {
        rmanCommand.append("for standby\n");
      }
      else
      {
        rmanCommand.append("to " + InitParamHelper.getQuotedValue(dbName) + "\n");
      }
      rmanCommand.append("from active database\n");

      if (duplicateDBSettings.isCreateAsStandby())
      {
        rmanCommand.append("dorecover\n");
      }

      // PDB exclusion applies only to a CDB target. An empty joined list adds no SKIP clause.
      if (isCDB && configPreferenceSettings != null)
      {
        /*
         * Based on user input PDBs list for excluding, we need to add below command
         * SKIP PLUGGABLE DATABASE PDB2,PDB3,PDB4.....
         * This will exclude the PDB2,PDB3 and PDB4 from duplication.
         */
        List<String> excludePDBNameList = configPreferenceSettings.getExcludePDBsListForDuplication();
        if (excludePDBNameList != null && !excludePDBNameList.isEmpty())
        {
          String pdbNameList = getPDBNameListString(excludePDBNameList);
          if (pdbNameList != null && !pdbNameList.isEmpty())
          {
            rmanCommand.append("SKIP PLUGGABLE DATABASE " + pdbNameList + " \n");
          }
        }
      }

      // Always added, so RMAN does not reject the duplicate when target file names match those of
      // the source.
      rmanCommand.append("nofilenamecheck\n");

      // In case of OMF, no need for setting custom location of redolog. Also if redolog is multiplexed, exclude
      // setting path of redolog primary file. Also if multiple/different archive location is set, primary redolog loc.
      // will be set to one of them
      if (storageSettings != null && storageSettings.getRedologGroupSettings() != null && !isOMF && !isMultiplex
              && !isMultipleArchiveLocs)
      {
        /*
         * Custom redolog locations are not set for standby.
         */
        if (!duplicateDBSettings.isCreateAsStandby())
        {
          redologList = StorageCustomizationHelper.constructCustomRedoLogsList(storageSettings, false);
          noFileNameCheck = false;
        }
      }
      if (!noFileNameCheck)
      {
        if (dbSettings.getDbConfigType() != DBConfigType.SI)
        {
          /*
           * get redo logs with threads of current instance.
           */
          logger.log(Level.INFO, "getRedologs from the thread of the current instance: Non SI env");
          // On a non single instance target, only the redo logs of the first listed instance's
          // thread are kept.
          redologList = getCustomRedoLogForThread(redologList, dbSettings);
        }
        rmanCommand.append(getCustomRedoloLocation(redologList, noFileNameCheck));
      }
      // This is always true, because the value is at least the 64G default. The clause follows the
      // redo clause and comes before the closing semicolon.
      if(rmanDuplicateSectionSizeValueInGB != null && !rmanDuplicateSectionSizeValueInGB.isEmpty())
      {
        rmanCommand.append("\n");
        rmanCommand.append("SECTION SIZE "+rmanDuplicateSectionSizeValueInGB+" \n");
      }
      rmanCommand.append(";\n}");
    }
    return rmanCommand.toString();
  }


  /**
   * This method construct the list of PDB names separated by comma for the PDB exclusion list.
   * 
   * we can say "SKIP PLUGGABLE DATABASE pdb3, pdb5,pdb6;" to strip out the DDL's of more than one PDB.
   * 
   * @param pdbNameList
   * @return
   */
  private String getPDBNameListString(List<String> pdbNameList)
  {
    logger.log(Level.INFO, "getPDBNameListString method begin..");
    if (pdbNameList == null)
    {
      return null;
    }
    // Null and empty names are dropped. For example, [PDB2, null, PDB3] gives "PDB2,PDB3". A list
    // with no usable names gives "", which the caller skips.
    StringJoiner pdbNameListAsString = new StringJoiner(",");
    if (pdbNameList != null && !pdbNameList.isEmpty())
    {
      for (String pdbName : pdbNameList)
      {
        if (pdbName != null && !pdbName.isEmpty())
        {
          pdbNameListAsString.add(pdbName);
        }
      }
    }
    logger.log(Level.INFO, "getPDBNameList: list of PDB Names:" + pdbNameListAsString.toString());
    return pdbNameListAsString.toString();
  }


  /**
   * This method returns the list of RedologSettings as parameter for the current instance thread, which can be used
   * later to create the RMAN duplicate command with custom redomember location.
   * 
   * 
   * @param redologList
   * @param dbSettings
   * @return
   */
  private List<RMANUtil.RedologSettings> getCustomRedoLogForThread(List<RMANUtil.RedologSettings> redologList,
          DBSettings dbSettings)
  {
    logger.log(Level.INFO, "getCustomRedoLogForThread method begin..");
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    // A single instance always uses thread 1. Otherwise the thread init parameter of the first
    // listed instance is used. An empty value leaves threadID at 0, and a non-numeric value throws
    // NumberFormatException.
    String threadNumber = "1"; //Default will be 1.
    String instanceName = null;
    if (dbSettings.getDbConfigType() != DBConfigType.SI)
    {
      logger.log(Level.INFO, "Non SI env, get threads for the current instance.");
      /*
       * Consider current instance and path result using current instance only, so that wrong thread should not get used
       * for redo logs.
       */
      String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
      if (instanceNames != null && instanceNames.length > 0)
      {
        // The first listed instance is taken as the current one.
        instanceName = instanceNames[0];
        threadNumber = initParamCollection.getInitParam("thread", instanceName).getValue();
      }

    }
    int threadID = 0;
    if (threadNumber != null && !threadNumber.isEmpty())
    {
      logger.log(Level.INFO, "thread number in string:" + threadNumber);
      threadID = Integer.parseInt(threadNumber);
      logger.log(Level.INFO, "thread number in Int:" + threadID);
    }
    List<RMANUtil.RedologSettings> redologToReturn = new ArrayList<RMANUtil.RedologSettings>();
    if (redologList != null && !redologList.isEmpty())
    {
      for (RMANUtil.RedologSettings redo : redologList)
      {
        if (redo != null)
        {
          if (redo.getThread() == threadID)
          {
            redologToReturn.add(redo);
          }
        }
      }
    }
    return redologToReturn;
  }


  /**
   * This function create map of source and target datafile object, which can be used to set custom datafile name for
   * the duplicate DB.
   * 
   * @param storageSettings
   * @param isOMF
   * @return
   */
  private String getCustomStorageLocationCmd(StorageSettings storageSettings, boolean isOMF)
  {
    String customStorageLocCmd = "";
    if (storageSettings != null)
    {
      CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
      CloneTempfileSettings cloneTempFileSettings = storageSettings.getCloneTempfileSettings();
      // When there are no clone datafile or tempfile settings, empty maps are passed to the
      // command builder.
      Map<String, String> datafilesMap = new HashMap<String, String>();
      Map<String, String> tempDatafilesMap = new HashMap<String, String>();

      if (cloneDatafileSettings != null && cloneDatafileSettings.getDatafiles() != null)
      {
        datafilesMap = StorageCustomizationHelper.constructStorageDataFileIDMamp(storageSettings
                .getCloneDatafileSettings().getDatafiles(), true);
      }
      if (cloneTempFileSettings != null && cloneTempFileSettings.getTempfiles() != null)
      {
        tempDatafilesMap = StorageCustomizationHelper.constructStorageDataFileIDMamp(storageSettings
                .getCloneTempfileSettings().getTempfiles(), true);
      }
      customStorageLocCmd = RMANUtil.getDataAndTempDuplicateSetCommand(datafilesMap, tempDatafilesMap, isOMF);
    }
    return customStorageLocCmd;
  }


  /**
   * This function updates the map with source and target pdb datafiles, which can be used to set custom datafile name
   * for the duplicate PDBs.
   * 
   * @param pdbSettingsList
   * @param isOMF
   * @return
   */
  private String getCustomPDBStorageLocationCmd(List<PDBSettings> pdbSettingsList, boolean isOMF)
  {
    String customPDBStorageLocCmd = "";
    Map<String, String> datafilesMap = new HashMap<String, String>();
    Map<String, String> tempDatafilesMap = new HashMap<String, String>();
    // A null or empty PDB list yields an empty command.
    if (pdbSettingsList != null && !pdbSettingsList.isEmpty())
    {
      List<StorageDataFile> allPDBDatafiles = new ArrayList<StorageDataFile>();
      List<StorageDataFile> allPDBTempDatafiles = new ArrayList<StorageDataFile>();

      for (PDBSettings pdbSetting : pdbSettingsList)
      {
        if (pdbSetting != null)
        {
          List<StorageDataFile> pdbDatafiles = pdbSetting.getDataFiles();
          if (pdbDatafiles != null && !pdbDatafiles.isEmpty())
          {
            for (StorageDataFile datafile : pdbDatafiles)
            {
              if (datafile != null)
              {
                // TEMPORARY files go into the tempfile map and every other content type goes into
                // the datafile map, so each gets the right kind of set newname command.
                if (datafile.getStorageFileContentType() == StorageContentType.TEMPORARY)
                {
                  allPDBTempDatafiles.add(datafile);
                }
                else
                {
                  allPDBDatafiles.add(datafile);
                }
              }
            }
          }
        }
      }
      if (!allPDBDatafiles.isEmpty())
      {
        datafilesMap = StorageCustomizationHelper.constructStorageDataFileIDMamp(allPDBDatafiles, true);
      }
      if (!allPDBTempDatafiles.isEmpty())
      {
        tempDatafilesMap = StorageCustomizationHelper.constructStorageDataFileIDMamp(allPDBTempDatafiles, true);
      }
      customPDBStorageLocCmd = RMANUtil.getDataAndTempDuplicateSetCommand(datafilesMap, tempDatafilesMap, isOMF);

    }
    return customPDBStorageLocCmd;
  }


  /**
   * This function creates the redolog and map which can be later used to update the duplicate command to set these
   * redologs to the target location.
   * 
   * @param redologList
   * @param noFileNameCheck
   * @return
   */
  private String getCustomRedoloLocation(List<RMANUtil.RedologSettings> redologList, boolean noFileNameCheck)
  {
    return RMANUtil.getDuplicateRedologSetCommand(redologList, noFileNameCheck);
  }


  /**
   * This function constructs the RMAN command to clone/duplicate the database using storage clone files.
   * 
   * 
   * @param dbConfigSettings
   * @return
   * @throws StepExecutionException
   */
  private String constructRMANDuplicateCloneDatabaseCommand(DBConfigSettings dbConfigSettings)
          throws StepExecutionException
  {
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    /*
     * Primary DB data file path.
     */
    File primaryDatafile = new File(primaryDBSettings.getStorageSettings()
            .getCloneDatafileSettings().getDatafiles().get(0).getFile());
    String primaryDbLocation = primaryDatafile.getParentFile().getParent() + File.separator;
    /*
     * Duplicate (clone) backup location path.
     */
    String targetDbBackupLocation = getDatabaseBackupLocation(dbSettings);

    String connString = primaryDBSettings.getSourceDB();
    String sysUserName = primaryDBSettings.getSysDBAUserName();
    String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);
    DBInfo primaryDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName,
            sysUserPassword);
    String primaryDBId = "";
    try
    {
      String[] primaryDBIdResult = primaryDBInfo.executeQuery("select dbid from v$database");

      if (primaryDBIdResult != null && primaryDBIdResult.length > 0)
      {
        primaryDBId = primaryDBIdResult[0];
      }
    }
    catch (AssistantException e)
    {
      throw new StepExecutionException(e.getMessage());
    }

    StringBuffer rmanCommand = new StringBuffer();
    // The dbid of the source is set before the duplicate statement. It is read from v$database
    // with the SYS credentials from the source settings.
    rmanCommand.append("set dbid ");
    rmanCommand.append(primaryDBId);
    rmanCommand.append(";\n");

    rmanCommand.append("set event for use_storage_clone_files to 1; \n");
    // For a unique name of orcl this yields, for example: duplicate database to 'ORCL' backup
    // location "<loc>" db_file_name_convert=('/u02/data/ORCL/','<loc>'); where <loc> is the path
    // from getDatabaseBackupLocation.
    rmanCommand.append("duplicate database to ");
    rmanCommand.append("'");
    // The target unique name is always upper-cased in the duplicate clause.
    rmanCommand.append(dbSettings.getDBUniqueName().toUpperCase());
    rmanCommand.append("'");

    rmanCommand.append(" backup location \"" + targetDbBackupLocation + "\" db_file_name_convert=(");
    rmanCommand.append("'");
    rmanCommand.append(primaryDbLocation);
    rmanCommand.append("',");
    rmanCommand.append("'");
    rmanCommand.append(targetDbBackupLocation);
    rmanCommand.append("');\n");

    return rmanCommand.toString();
  }


  /**
   * This method will return the path which can be used as the backup location for the rman duplicate/clone command.
   * 
   * @param dbSettings
   * @return
   */
  private String getDatabaseBackupLocation(DBSettings dbSettings)
  {
    // db_create_file_dest must be set. The template is stripped first, then the cluster GUID is
    // inserted, then the unique name is appended, and finally the unique name placeholder is
    // replaced with the upper-cased name. Each step works on the result of the previous one.
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    InitParamSettings dbCreateFileDestParam = initParamCollection.getInitParam("db_create_file_dest");
    String dbBackupLocation = dbCreateFileDestParam.getValue();
    dbBackupLocation = DBStorageLocationHelper.getLocationWithoutTemplate(dbBackupLocation);
    dbBackupLocation = DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(dbBackupLocation);
    dbBackupLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(dbBackupLocation,
            dbSettings.getDBUniqueName());
    dbBackupLocation = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(dbBackupLocation,
            dbSettings.getDBUniqueName().toUpperCase());
    return dbBackupLocation;
  }

}
