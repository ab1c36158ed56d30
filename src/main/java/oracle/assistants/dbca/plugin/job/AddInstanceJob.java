/*
 * Carries out the individual steps of adding database instances on new cluster nodes, each step
 * being one child job whose id names a constant of the nested AddInstanceChildJob enum. canRunJob
 * and execImpl both parse the current job id into that constant. execImpl then checks live Data
 * Guard state, platform or database role, dispatches to one private step method and records the
 * outcome with setStatus. The per-node steps walk the instance-to-node map of the instance
 * management settings, skip nodes already in the job's completed-node list, and return that list
 * extended; execImpl stores it back so a later attempt resumes after them. Data Guard steps reach
 * the primary and each standby through DataGuardInfo objects opened from the source database.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.CommonBeanMapper;
import oracle.assistants.dbca.driver.backend.steps.PrepareStep;
import oracle.assistants.dbca.driver.backend.util.RedologHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSNeedForceException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Typed on DBConfigToolSettings as the setup bean read by getSetupBean and on Boolean as the
 * result. execImpl returns true whenever it returns normally, so a step's real outcome travels
 * through setStatus and through exceptions.
 */
public class AddInstanceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>{
  
  /**
   * Static so that the nested enum's parse method can log through the same logger.
   */
  private static Logger logger = Logger.getLogger(AddInstanceJob.class.getName());
  /**
   * Joins the redo log group clauses in createRedoLogsForNewInstance so that each group after the
   * first starts on its own line.
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");
  private static final String FILE_SEPARATOR = System.getProperty("file.separator");
  
  public AddInstanceJob(JobContext jobContext, JobStatus jobStatus,
                         String description) {
    super(jobContext, jobStatus, description);
  }
  
  @Override
  public boolean canRunJob() {
    DBConfigToolSettings dbConfigToolSettings = null;
    try
    {
    	dbConfigToolSettings = getSetupBean();
    }
    catch(Exception e)
    {
      // A setup bean that cannot be loaded makes the job unrunnable rather than failing it.
      logger.log(Level.WARNING, "Failed to initialize setupBean.");
    	return false;
    }
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // Check if this an instance management job
    AddInstanceChildJob childJob = AddInstanceChildJob.parse(jobName);
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    if(null != childJob){
      logger.log(Level.INFO, "Processing job : " + jobName);
      switch(childJob){
        // Only these three steps are filtered here; each needs a configured Data Guard setup, and
        // every other step returns true.
        case CREATE_STANDBY_REDO_LOGS:
          if(!dbSettings.isDataguardConfigured()){
            return false;
          }
          break;
        case ADJUST_REDO_LOGS:
          if(!dbSettings.isDataguardConfigured()){
            return false;
          }
          break;
        case UPDATE_BROKER_CONFIGURATION:
          if(!dbSettings.isDataguardConfigured()){
            return false;
          }  
          break;
      }
      
    }
    return true;
  }
  
  @Override
  public void retry() throws Exception {
    // Re-enters the job through call(). Because execImpl saves completed nodes after each per-node
    // step, a rerun of such a step skips the nodes it already finished.
    call();
  }
  
  @Override
  public Boolean execImpl() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // With no setup bean nothing runs and no status is set; only the end banner is logged.
    if(null != dbConfigToolSettings){
     AddInstanceChildJob childJob = AddInstanceChildJob.parse(jobName);
      Status jobStatus = Status.SUCCEEDED;
      logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));   
      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
      dbConfigSettings.getInstanceMgmtSettings();
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      dbSettings.getDBUniqueName();
      // This DBInfo serves only the live isDataGuardEnabled checks below; the step methods look up
      // their own connections.
      DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
          dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
      List<String> succeededNodesList = new ArrayList<String>();
      List<String> successNodes = new ArrayList<String>();
      // Nodes finished by an earlier attempt of this same job. Every per-node step treats a null
      // list as no node finished yet.
      succeededNodesList = getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes();
      if(null != childJob){
        logger.log(Level.INFO, "Processing job : " + jobName);
        switch(childJob){
          case CREATE_STANDBY_REDO_LOGS:
            if(dgInfo.isDataGuardEnabled()){
              // The returned list holds the earlier nodes plus the ones done now. It is stored
              // only when the method returns, so if the method throws part way, nodes finished in
              // this attempt are not recorded and a rerun processes them again.
              successNodes = createStandbyRedoLogs(dbConfigSettings, succeededNodesList);
              getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
              jobStatus = Status.SUCCEEDED;
            }
            else {
              logger.log(Level.INFO, "This job is performed only in a dataguard environment. As we are not in dataguard environment, this job is ignored.");
              jobStatus = Status.IGNORED;
            }
            break;
          case ADJUST_REDO_LOGS:
            // Runs only when Data Guard is enabled and the settings say the database uses OMF;
            // otherwise the step is IGNORED.
            if(dgInfo.isDataGuardEnabled() && dbSettings.isUseOMF()){
              jobStatus = adjustRedoLogs(dbConfigSettings);
            }
            else {
              logger.log(Level.INFO, "This job is performed only in a dataguard environment. As we are not in dataguard environment, this job is ignored.");
              jobStatus = Status.IGNORED;
            }
            break;
          case UPDATE_BROKER_CONFIGURATION:
            if(dgInfo.isDataGuardEnabled()){
              successNodes = updateBrokerConfiguration(dbConfigSettings, succeededNodesList);
              getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
              jobStatus = Status.SUCCEEDED;
            }
            else {
              logger.log(Level.INFO, "This job is performed only in a dataguard environment. As we are not in dataguard environment, this job is ignored.");
              jobStatus = Status.IGNORED;
            }
            break;
          // Runs in any environment; there is no Data Guard or platform check for this step.
          case ADD_INSTANCE_TO_DATABASE_RESOURCE:
            successNodes =  addInstanceToDatabaseResource(dbConfigSettings, succeededNodesList);
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
            jobStatus = Status.SUCCEEDED;
            break;
          case ADDING_SERVICE_IN_WINDOWS:
            if(OsUtilsBase.isWindows()){
              successNodes = addingServiceInWindows(dbConfigSettings, succeededNodesList);
              getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
              jobStatus = Status.SUCCEEDED;
            }
            else {
              logger.log(Level.INFO, "This job is performed only in a windows environment. As this is not a windows setup, this job is ignored.");
              jobStatus = Status.IGNORED;
            }
            break;
          // This step and the undo tablespace step return a status directly and keep no
          // completed-node list.
          case SETUP_TDE_CONFIG_ON_NEW_NODE:
            jobStatus =  setupTdeConfigOnNewNode(dbConfigToolSettings);
            break;
          case CREATE_UNDO_TABLESPACE:
            jobStatus =  createUndoTablespace(dbConfigSettings);
            break;
          case TURN_OFF_REDO_APPLY_IN_STANDBY_DATABASES_AND_DISABLE_AUTO_STANDBY_FILE_MANAGEMENT:
            // Disabling auto standby file management comes first, and redo apply is turned off
            // only if that reported SUCCEEDED. The turn-on step below reverses the order, turning
            // redo apply on before re-enabling it.
            if(dgInfo.isDataGuardEnabled()){
              jobStatus = disableAutoStandbyFileManagement(dbConfigSettings);
              if(jobStatus == Status.SUCCEEDED){
                jobStatus = turnOffRedoApplyInStandbyDatabases(dbSettings);
              }
            }
            else {
              logger.log(Level.INFO, "This job is performed only in a dataguard environment. As we are not in dataguard environment, this job is ignored.");
              jobStatus = Status.IGNORED;
            }
            break;
          case CREATE_REDO_LOGS_FOR_NEW_INSTANCE:
            successNodes = createRedoLogsForNewInstance(dbConfigSettings, succeededNodesList);
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
            jobStatus = Status.SUCCEEDED;
            break;
          case ADJUST_STANDBY_REDO_LOGS:
            if(dgInfo.isDataGuardEnabled()){
              jobStatus = adjustStandbyRedoLogs(dbConfigSettings);
            }
            else {
              logger.log(Level.INFO, "This job is performed only in a dataguard environment. As we are not in dataguard environment, this job is ignored.");
              jobStatus = Status.IGNORED;
            }
            break;
          case TURN_ON_REDO_APPLY_IN_STANDBY_DATABASES_AND_ENABLE_AUTO_STANDBY_FILE_MANAGEMENT:
            if(dgInfo.isDataGuardEnabled()){
              jobStatus = turnOnRedoApplyInStandbyDatabases(dbSettings);
              if(jobStatus == Status.SUCCEEDED){
                jobStatus = enableAutoStandbyFileManagement(dbConfigSettings);
              }
            }
            else {
              logger.log(Level.INFO, "This job is performed only in a dataguard environment. As we are not in dataguard environment, this job is ignored.");
              jobStatus = Status.IGNORED;
            }
            break;
          case DISABLE_REDO_THREAD:
            // With Data Guard enabled the inner !isDataGuardEnabled() is false, so the step is
            // skipped only for an enabled Data Guard setup whose role is not PRIMARY. Example:
            // without Data Guard it runs, with Data Guard and PRIMARY it runs, and with Data Guard
            // and STANDBY it is IGNORED.
            if(dgInfo.isDataGuardEnabled() && (!dgInfo.isDataGuardEnabled() || dbSettings.getDatabaseRole() != DatabaseRole.PRIMARY)){
              logger.log(Level.INFO, "This job is performed only in either a non dataguard environment or on primary database in dataguard environment.");
              jobStatus = Status.IGNORED;
            }
            else {
              successNodes = disableRedoThread(dbConfigSettings, succeededNodesList);
              getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
              jobStatus = Status.SUCCEEDED;
            }
            break;
          case ENABLE_REDO_THREAD:
            // Same test as DISABLE_REDO_THREAD: only a non-primary member of an enabled Data Guard
            // setup skips it.
            if(dgInfo.isDataGuardEnabled() && (!dgInfo.isDataGuardEnabled() || dbSettings.getDatabaseRole() != DatabaseRole.PRIMARY)){
              logger.log(Level.INFO, "This job is performed only in either a non dataguard environment or on primary database in dataguard environment.");
              jobStatus = Status.IGNORED;
            }
            else {
              successNodes = enableRedoThread(dbConfigSettings, succeededNodesList);
              getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
              jobStatus = Status.SUCCEEDED;
            }
            break;
          case UPDATE_INSTANCE_SPECIFIC_PARAMS:
            successNodes = updateInstanceSpecificParams(dbConfigSettings, succeededNodesList);
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
            jobStatus = Status.SUCCEEDED;
            break;
          case ADD_NET_SERVICE_ENTRIES_FOR_NEW_INSTANCE:
            successNodes = addNetServiceEntriesForNewInstance(dbConfigSettings, succeededNodesList);
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
            jobStatus = Status.SUCCEEDED;
            break;
          case COPY_NEW_SERVICE_ENTRIES_FOR_NEW_INSTANCE:
            // Not per node: it copies entries to every RAC node in one pass, so no completed-node
            // list is saved.
            jobStatus = copyNetServiceEntriesForNewInstance(dbSettings);
            break;
          case CREATE_TNS_ADMIN_DIRECTORY:
            successNodes = createTnsAdminDirectory(dbConfigSettings, succeededNodesList);
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
            jobStatus = Status.SUCCEEDED;
            break;
          case START_THE_NEW_DATABASE_INSTANCE:
            successNodes = startNewDatabaseInstance(dbConfigSettings, succeededNodesList) ;
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
            jobStatus = Status.SUCCEEDED;
            break;
        }
      }
      else {
        // An id that parse could not map ends as FAILED rather than throwing.
        logger.severe(jobName + " does not exist");
        jobStatus = Status.FAILED;
      }
      // Skipped when a step method throws, since the exception leaves before this line.
      setStatus(jobStatus);
    }
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    // Returned whenever no exception escapes; the step's outcome is the status set above, not this
    // value.
    return true;
  }
  
  /**
   * Registers each pending new instance with the database's cluster resource through
   * HADatabaseUtils.addInstance. It then appends the new node and SID to the RAC settings, so
   * later reads of the RAC node and instance lists from these same settings include the new
   * instance.
   */
  private List<String> addInstanceToDatabaseResource(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    
    logger.log(Level.INFO,"Inside add instance to database resource");
    InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String dbUnqName = dbSettings.getDBUniqueName();
    String newInstanceSid = null;
    String newNode = null;
    List<String> instanceList = instMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
    Map<String, String> instanceToNodeMap = instMgmtSettings.getInstanceToNodeMap();
    // A null or empty map leaves the earlier list as the whole result, and nothing is registered.
    if (instanceToNodeMap != null && instanceToNodeMap.size()>0){
      // The node and instance arrays are read once before the loop and then kept in step with the
      // settings as entries are added.
      List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
      String[] nodeNames = nodeList.toArray(new String[0]);
      String[] instNames = dbSettings.getRacDBSettings().getInstanceNames();
    for(Map.Entry<String, String> row : instanceToNodeMap.entrySet()){
      newInstanceSid = row.getKey();
      newNode = row.getValue();
      // An entry is skipped when its node is null or already in the earlier list, compared
      // case-insensitively, so a node saved as "node3" also skips an entry for "NODE3". Only the
      // earlier list is checked, so two instances mapped to one node are both processed and the
      // node is added twice.
      if(newNode != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(newNode::equalsIgnoreCase)))){
      logger.log(Level.INFO, "New instance sid=" + newInstanceSid);
      logger.log(Level.INFO, "New instance node=" + newNode);
        try
        {
          HADatabaseUtils haDBUtils = new HADatabaseUtils(dbUnqName);
          haDBUtils.addInstance(newInstanceSid, newNode, false);
        }
        catch (SoftwareModuleException | ServerException | AlreadyExistsException | NodeException | NotExistsException | CRSNeedForceException e)
        {
          logger.log(Level.SEVERE,"Exception while adding instance to database resource",e);
          // Any of these cluster exceptions ends the loop; the instance SID and the cause message
          // go into the error.
          throw new AssistantException(e,DBCAErrorCode.UNABLE_TO_ADD_INSTANCE_TO_DATABASE_RESOURCE_ERR,newInstanceSid,e.getMessage());
        }
          String localSid = null;
          if (dbSettings != null){
            localSid = dbSettings.getSid();
          }
          logger.log(Level.INFO, "localSid=" + localSid);
          // Each added instance grows both arrays by one slot at the end. Example: nodes [n1, n2]
          // and instances [db1, db2], with db3 on n3, become [n1, n2, n3] and [db1, db2, db3].
          String[] updatedNodeNames = new String[nodeNames.length + 1];
          String[] updatedInstanceNames = new String[instNames.length + 1];
          for(int i=0; i<nodeNames.length; i++){
            logger.log(Level.INFO, "nodeNames[" + i + "]=" + nodeNames[i]);
            updatedNodeNames[i] =  nodeNames[i];
          }
          updatedNodeNames[nodeNames.length] = newNode;
          logger.log(Level.INFO, "nodeName[" + (nodeNames.length) + "]=" + updatedNodeNames[nodeNames.length]);
          for(int i=0; i<instNames.length; i++){
            logger.log(Level.INFO, "instNames[" + i + "]=" + instNames[i]);
            updatedInstanceNames[i] =  instNames[i];
          }
          updatedInstanceNames[instNames.length] =  newInstanceSid;
          logger.log(Level.INFO, "instName[" + (instNames.length) + "]=" + updatedInstanceNames[instNames.length]);
          RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
          racDBSettings.setInstanceNames(updatedInstanceNames);
          racDBSettings.setRacNodesList(Arrays.asList(updatedNodeNames));
          dbSettings.setRacDBSettings(racDBSettings);
          // Reassigning the local arrays makes the next entry append to the already grown arrays
          // instead of the originals.
          nodeNames = updatedNodeNames;
          instNames = updatedInstanceNames;
          // Recorded only after the resource registration and the settings update have both
          // completed.
          successNodes.add(newNode);
      }
     }
  }
    logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
    return successNodes;
  }
  
  /**
   * Reached only on Windows, per execImpl. For each pending node it creates the instance's service
   * entry through addEntry and then records the SID in that node's registry with the same
   * manipulator.
   */
  private List<String> addingServiceInWindows(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside adding service in windows");
    InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings(); 
    List<String> instanceList = instMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    String newInstanceSid = null;
    String nodeName = null;
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
    Map<String, String> instanceToNodeMap = instMgmtSettings.getInstanceToNodeMap();
    if (instanceToNodeMap != null && instanceToNodeMap.size()>0){
    for(Map.Entry<String, String> row : instanceToNodeMap.entrySet()){
      newInstanceSid = row.getKey();
      nodeName = row.getValue();
      if(nodeName != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase)))){
        List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
        String[] nodeNames = nodeList.toArray(new String[0]);
        // Whether the Oracle home is shared across the current RAC nodes is passed to the manager
        // that supplies the entry manipulator.
        boolean bShared = ClusterUtils.isShared(dbSettings.getOracleHome(), nodeNames);
        logger.log(Level.INFO, "bShared = " + bShared);
        bShared = ClusterUtils.isShared(dbSettings.getOracleHome(), nodeNames);
        InstanceEntryManipulatorOPS instanceEntryObjOPS;
        instanceEntryObjOPS = InstanceEntryManagerOPS.getInstanceEntryManipulator(dbSettings.getOracleHome(), bShared);
        try
        {
          addEntry(dbSettings, instanceEntryObjOPS, newInstanceSid, nodeName);
        }
        catch (AssistantException e)
        {
          logger.log(Level.WARNING,"Could not add service to windows",e);
          throw e;
        }
        // Runs only after the service entry for this SID was added.
        instanceEntryObjOPS.addSidToRegistry(nodeName,newInstanceSid);
        successNodes.add(nodeName);
      }
    }
  }
    logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
    return successNodes;
  }
 
  /**
   * Chooses one of three addEntry overloads. Single-instance databases pass the SID and the SPFILE
   * flag. On a cluster database, the local node (compared case-insensitively with the CRS local
   * node) passes the db unique name and the SPFILE flag. A remote node passes the db unique name,
   * SID, node, Windows service user and Oracle home user password. An InstanceAccessException goes
   * to ExceptionManager; ABORT advice requests an application shutdown with INVALID_USER_INPUT,
   * and the exception is rethrown as UNABLE_TO_ADD_SERVICE_TO_WINDOWS_ERR.
   */
  public void addEntry(DBSettings dbSettings, InstanceEntryManipulatorOPS instanceEntryObj, String sid, String node) throws AssistantException
  {
    String dbUnqName = dbSettings.getDBUniqueName();
    try
    {
      if(dbSettings.getDbConfigType() != DBConfigType.SI){
        if (!node.equalsIgnoreCase(CRSInfo.getInstance().getLocalNode())){
          instanceEntryObj.addEntry(dbUnqName, sid, node, false, dbSettings.getWindowsServiceUserName(), dbSettings.getPasswordMap().get(PasswordType.ORACLE_HOME_USER_PASSWORD));
        }
        else {
          instanceEntryObj.addEntry(dbUnqName, dbSettings.getSpFileSettings().getUseSPFile());
        }
      }
      else {
        instanceEntryObj.addEntry(sid, dbSettings.getSpFileSettings().getUseSPFile());
      }
    }
    catch (InstanceAccessException e)
    {
      ExceptionManager.handle(e);
      final Advice advice = ExceptionManager.advise(new ValidationStatusMessage(e));
      if (advice == Advice.ABORT)
      {
        Application.getInstance().shutdown(Application.CommonExitStatus.INVALID_USER_INPUT);
      }
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_ADD_SERVICE_TO_WINDOWS_ERR, e.getMessage());
    }   
  }
 
  /**
   * Prepares new nodes for transparent data encryption. It builds cluster helpers for the RAC node
   * list, connects a SQL engine as SYSDBA, and, when a TDE wallet is configured, passes that
   * engine to setupTDEconfigurationOnNewNode.
   */
  private Status setupTdeConfigOnNewNode(DBConfigToolSettings dbConfigToolSettings) throws AssistantException{
    logger.log(Level.INFO,"Inside setup tde config on new node");
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings(); 
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    StepSQLInterface engine = dbInfo.getSQLStepInterface();
    List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
    String[] nodeNames = nodeList.toArray(new String[0]);
    try{
      HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
      boolean bShared = ClusterUtils.isShared(dbSettings.getOracleHome(), nodeNames);
      NetworkUtilsOPS netUtilOPS = new NetworkUtilsOPS(nodeNames, dbSettings.getOracleHome(),bShared);
      boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
      if(isRAC)
      {
        netUtilOPS.setClustDbUtils(new ClusterDatabaseUtils(dbSettings.getDBUniqueName()));
      }
    }
    catch (SoftwareModuleException | NetAPIException e){
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SET_CLUSTER_DATABASE_UTILS_ERR, e.getMessage());
    }
    try
    {
      // The connected engine is the one handed to the keystore configuration update. Connection
      // failures and interrupts become UNABLE_TO_CONNECT_TO_DATABASE.
      engine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD), "SYSDBA");
      logger.log(Level.INFO, "Connected to the database " + dbSettings.getDBUniqueName());
    }
    catch (SQLFatalErrorException | InterruptedException e){
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_CONNECT_TO_DATABASE, dbSettings.getDBUniqueName());
    }
    logger.log(Level.INFO, "update db alert log File");
    try
    {
      // Without a configured TDE wallet the step ends SUCCEEDED after only connecting.
      if(dbSettings.isIsTdeWalletConfigured()){
        setupTDEconfigurationOnNewNode(dbConfigToolSettings, engine);
      }
    }
    catch (AssistantException e){
      // Failures from the helper are wrapped again under the new-node error code.
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SETUP_TDE_CONFIGURATIONS_ON_NEW_NODE_ERR, e.getMessage());
      }
    return Status.SUCCEEDED;
  }
 
  /**
   * Works in two independent parts. First, unless the database reports a non-empty wallet_root
   * parameter, the keystore configuration is updated across all RAC nodes through
   * updateTdeConfiguration. Second, when the keystore type is one the TDE CLI supports, a CDB JSON
   * file is created for each instance/node pair in the map that has a non-empty SID and node. That
   * second part does not consult the completed-node list, so it covers every pair on each run.
   */
  private void setupTDEconfigurationOnNewNode(DBConfigToolSettings dbConfigToolSettings, StepSQLInterface engine) throws AssistantException
  {
    TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    String newInstanceSid = null;
    String nodeName = null;
    String[] walletRoot = null;
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    
    // The query runs only when the helper reports wallet_root as supported; otherwise walletRoot
    // stays null and the update branch below runs.
    if (tdeHelper.isWalletRootInitParamSupported())
    {
      try
      {
        walletRoot = dbInfo.executeQuery(String.format("select value from v$parameter where name='%s';", "wallet_root"));
      }
      catch (AssistantException e)
      {
        logger.log(Level.WARNING, "failed to get wallet root from init params", e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_TDE_WALLET_ERR, e.getMessage());
      }
    }
    // Only the first returned value counts. A null or empty array, or an empty first value, means
    // no wallet_root is set.
    if (walletRoot != null && walletRoot.length > 0 && walletRoot[0] != null && !walletRoot[0].isEmpty())
    {
      logger.log(Level.INFO, "wallet_root init param is enabled. Skipping the sqlnet.ora update");
    }
    else
    {
      try
      {
        boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
        List<String> racNodesList = dbSettings.getRacDBSettings().getRacNodesList();
        String[] racNodesArray = new String[racNodesList.size()];
        racNodesArray = racNodesList.toArray(racNodesArray);
        // The settings' keystore type is mapped to the StepContext enum by its name, so both enums
        // must use the same constant names. The RAC flag, the Oracle home and every RAC node are
        // passed along.
        tdeHelper.updateTdeConfiguration(dbSettings.getTdeWalletLocation(), engine,
            StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()), true,
            false, isRAC, dbSettings.getOracleHome(), racNodesArray);
      }
      catch (SQLFatalErrorException | InterruptedException | ClusterUtilException | NetAPIException e)
      {
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_UPDATE_TDE_CONFIGURATION_ERR, e.getMessage());
      }
    }
    try
    {
      if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(dbSettings.getTdeKeystoreConfigType()))
      {
        Map<String, String> instanceToNodeMap = instMgmtSettings.getInstanceToNodeMap();
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
        if ((instanceToNodeMap != null) && (instanceToNodeMap.size() > 0))
        {
          Iterator<Map.Entry<String, String>> entryIterator = instanceToNodeMap.entrySet().iterator();
          while (entryIterator.hasNext())
          {
            Map.Entry<String, String> nodeEntry = entryIterator.next();
            if (nodeEntry != null)
            {
              newInstanceSid = nodeEntry.getKey();
              nodeName = nodeEntry.getValue();
              // Entries are also skipped when no PKCS11 factory exists for the keystore type. The
              // factory is then asked for the primary key details of the database SID, which go
              // into the JSON file.
              if ((nodeName != null) && (!nodeName.isEmpty()) && (newInstanceSid != null) && (!newInstanceSid.isEmpty())
                  && (TDEPKCS11Factory.getInstance(dbSettings.getTdeKeystoreConfigType()) != null))
              {
                tdeHelper.createCDBJson(isRAC, nodeName, newInstanceSid,
                    TDEPKCS11Factory.getInstance(dbSettings.getTdeKeystoreConfigType())
                        .getPrimaryKeyDetails(dbSettings.getSid()),
                    dbConfigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs(),
                    dbSettings.getTdeKeystoreConfigType());
              }
            }
          }
        }
      }
    }
    catch (AssistantException | InterruptedException e)
    {
      // The keystore type name is added to the error so that the failing provider shows in the
      // message.
      throw new AssistantException(e,DBCAErrorCode.FAILED_TO_CREATE_CDB_JSOC_CONFIG_FILE_ERR ,e.getMessage(),dbSettings.getTdeKeystoreConfigType().name());   
    }
  }
  
  /**
   * Builds the file specification that follows DATAFILE in CREATE UNDO TABLESPACE. With OMF the
   * database names the file, so the id and REUSE are left out and only SIZE and the autoextend
   * options appear. Example: a non-OMF file with id F, size 200, reuse, autoextend, increment 0
   * and max size -1 gives " 'F' SIZE 200<u>  REUSE AUTOEXTEND ON  MAXSIZE UNLIMITED  ", where <u>
   * is the text stringifyUnitForSQL returns for the size unit.
   */
  public static String generateUndoDatafileClause(StructOnlyDatafileSettings datafile, boolean isOMF)
  {
    StringBuilder undoDatafileClause = new StringBuilder();

    if (!isOMF)
    {
      undoDatafileClause.append(" '" + datafile.getId() + "' ");
    }
    undoDatafileClause.append("SIZE " + datafile.getSize().getValue()
        + CommonBeanMapper.stringifyUnitForSQL(datafile.getSize().getUnit()).toString() + " ");
    if (!isOMF && datafile.getReuse())
    {
      undoDatafileClause.append(" REUSE ");
    }
    // append autoextend and maxsize ...
    if (datafile.getAutoExtend())
    {
      undoDatafileClause.append("AUTOEXTEND ON ");
      // A zero or negative increment leaves out the NEXT clause entirely.
      if (datafile.getIncrement().getValue() > 0)
      {
        undoDatafileClause.append("NEXT  ");
        // NEXT takes the increment's own unit. MAXSIZE takes the unit of the SIZE value, so max
        // size must be given in the same unit as size.
        undoDatafileClause.append(datafile.getIncrement().getValue() + CommonBeanMapper
            .stringifyUnitForSQL(datafile.getIncrement().getUnit()).toString());
      }

      undoDatafileClause.append(" MAXSIZE ");
      // -1 is the settings' marker for an unlimited maximum size.
      if (datafile.getMaxSize().getValue() == -1)
      {
        undoDatafileClause.append("UNLIMITED  ");
      }
      else
      {
        undoDatafileClause.append(datafile.getMaxSize().getValue() + CommonBeanMapper
            .stringifyUnitForSQL(datafile.getSize().getUnit()).toString());
      }
    }
    return undoDatafileClause.toString();
  }
  
  /**
   * Only the first datafile of the list is turned into SQL, and a null or empty list gives an
   * empty string. The caller here passes only non-empty lists.
   */
  public static String filespecsClause(List<StructOnlyDatafileSettings> dataFileList, boolean isBigFile, boolean isOMF)
  {
    StringBuilder undoDatafileClause = new StringBuilder();
    if (dataFileList != null && !dataFileList.isEmpty())
    {
      undoDatafileClause.append(generateUndoDatafileClause(dataFileList.get(0), isOMF));
    }
    return undoDatafileClause.toString();
  }

  /**
   * Creates undo tablespaces that are listed in the settings but missing from the database. On a
   * standby the work goes through the primary: its DBInfo comes from DataGuardInfo and the
   * tablespace list from the source database settings. If the query for existing undo tablespaces
   * fails or returns nothing, no statement is built and the step still reports SUCCEEDED. All
   * statements are collected first and executed afterwards.
   */
  private Status createUndoTablespace(DBConfigSettings dbConfigSettings) throws AssistantException
  {
    logger.log(Level.INFO,"Inside create undo tablespace");
    DBSettings targetdbSettings = dbConfigSettings.getDbSettings();
    DBSettings dbSettings = null;
    DBInfo dbInfo = null;
    dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),targetdbSettings.getSourceDB(),
            targetdbSettings.getSysDBAUserName(),
            targetdbSettings.getPassword(PasswordType.SYS_PASSWORD));
    
    // Only the STANDBY role switches to the primary; any other role, including null, uses the
    // target settings and database.
    if(targetdbSettings.getDatabaseRole() == DatabaseRole.STANDBY){
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
      try
      {
        String primaryDb = dgInfo.getPrimaryDatabase();
        dbInfo = dgInfo.getDbInfoObject(primaryDb);
        dbSettings = dbConfigSettings.getSourceDbSettings();
      }
      catch (AssistantException | ExecutionException e)
      {
        logger.log(Level.WARNING,"Exception occured while executing query for creating undo tablespace from standby database",e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_UNDO_TABLESPACE_ERR, e.getMessage());
      }
    }
    else {
      dbSettings = dbConfigSettings.getDbSettings();
    }         
    List<TablespaceSettings> tablespaceSettingsList = dbSettings.getStorageSettings().getTablespaceSettings();
    String bigFileClause = null;
    String[] existingUndoTbs = null;
    try{
      logger.log(Level.INFO, "Executing SQL: SELECT tablespace_name FROM cdb_tablespaces where con_id <= 1 and contents='UNDO' ORDER BY 1");
      // Rows are limited to containers with id 0 or 1, the whole database and the root, so undo
      // tablespaces of pluggable databases are not counted.
      existingUndoTbs = dbInfo.executeQuery("SELECT tablespace_name FROM cdb_tablespaces where con_id <= 1 and contents='UNDO' ORDER BY 1");
      if(existingUndoTbs != null && existingUndoTbs.length > 0){
        logger.log(Level.INFO, "Contents of UNDO TBSP: ");
        for(String undT : existingUndoTbs){
          logger.log(Level.INFO, " - " + undT);
        }
      }
    }
    catch (AssistantException e)
    {
      // A failed query is only logged; existingUndoTbs stays null, so the creation block below is
      // skipped.
      logger.log(Level.WARNING, "SQL exception occurred while processing undo tablespaces for the add instance.", e);
    }
    if (existingUndoTbs != null && existingUndoTbs.length > 0 && tablespaceSettingsList != null && !tablespaceSettingsList.isEmpty())
    {
      // create undo tablespace statement
      LinkedHashMap<String, StringBuilder> undoTbsToAdd = new LinkedHashMap<String, StringBuilder>();   
      // Statements are keyed by tablespace id in a LinkedHashMap, so they run in settings order,
      // and a repeated id keeps its first position but holds its last statement.
      for (TablespaceSettings tablespaceSettings : tablespaceSettingsList)
      {
        List<StructOnlyDatafileSettings> datafileList = tablespaceSettings.getDatafiles();
        StringBuilder createUndoTbsSql = null;
        if (datafileList != null && !datafileList.isEmpty())
        {
          boolean createUndo = true;
          for (String existingUndo : existingUndoTbs)
          {
            logger.log(Level.INFO, "existingUndo: " + existingUndo + " datafile.getTablespace() : " + tablespaceSettings.getId());
            // Names compare case-insensitively, so a configured "undotbs2" matches an existing
            // "UNDOTBS2" and is not created again.
            if (existingUndo.equalsIgnoreCase(tablespaceSettings.getId()))
            {
              createUndo = false;
              break;
            }
          }
          logger.log(Level.INFO, "createUndo true/ false: " + createUndo);
          // Only tablespaces flagged as undo are created; a new name for a non-undo tablespace is
          // ignored.
          if(createUndo && tablespaceSettings.isUndo()){
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            Status jobStatus = Status.SUCCEEDED;
            // In a dataguard environment, turn redo apply on and enable auto standby file management before creating the undo tablespace
            if(dgInfo.isDataGuardEnabled()){
              // Runs once for each tablespace about to be created. A non-SUCCEEDED status from
              // either helper aborts the step with its own error code.
              jobStatus = turnOnRedoApplyInStandbyDatabases(dbConfigSettings.getDbSettings());
              if(jobStatus != Status.SUCCEEDED){
                throw new AssistantException(DBCAErrorCode.FAILED_TO_TURN_ON_REDO_APPLY_ERR);
              }
              jobStatus = enableAutoStandbyFileManagement(dbConfigSettings);
              if(jobStatus != Status.SUCCEEDED){
                throw new AssistantException(DBCAErrorCode.FAILED_TO_UPDATE_AUTO_STANDBY_FILE_MANAGEMENT_ERR);
              }
            }
            
            createUndoTbsSql = new StringBuilder("CREATE ");
            // BIGFILE needs both the big-file flag and local extent management; any other
            // combination falls back to SMALLFILE.
            if(tablespaceSettings.isBigFile() && tablespaceSettings.isLocal()){
              bigFileClause = "BIGFILE ";
            }
            else {
              bigFileClause = "SMALLFILE ";
            }
            createUndoTbsSql.append( bigFileClause);
            createUndoTbsSql.append(String.format("UNDO TABLESPACE \"%s\" DATAFILE ", tablespaceSettings.getId()));
            // Whether the file clause uses OMF is read from the live database through dbInfo, not
            // from the settings.
            createUndoTbsSql.append(filespecsClause(datafileList, tablespaceSettings.isBigFile(),dbInfo.isUseOMF()));
            // A block size of -1 leaves out the BLOCKSIZE clause.
            if (tablespaceSettings.getBlockSize().getValue() != -1)
            {
              createUndoTbsSql.append(" BLOCKSIZE ");
              createUndoTbsSql.append(tablespaceSettings.getBlockSize().getValue());
            }
            logger.log(Level.INFO,"createUndoTbsSql: " + createUndoTbsSql);
            undoTbsToAdd.put(tablespaceSettings.getId(), createUndoTbsSql);
          }
        }   
      }
      for (Map.Entry<String, StringBuilder> entry : undoTbsToAdd.entrySet())
      {
        StringBuilder entryValue = entry.getValue();
        if (entryValue != null)
        {
          String createUndoSQLStr = entryValue.toString();
          try{
            // Variables in the generated text are substituted before the statement runs. The first
            // failing statement stops the remaining ones.
            String sqlStr = VariableCollectionUtil.getInstance().replaceVariables(createUndoSQLStr);
            logger.log(Level.INFO, "Undo tablespace SQL = " + sqlStr);
            dbInfo.executeSql(sqlStr);
          }
          catch (AssistantException e)
          {
            logger.log(Level.WARNING,"Exception occurred while creating undo table space for new instance",e);
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_UNDO_TABLESPACE_ERR, e.getMessage());
          }
        }
      }
    }
    return Status.SUCCEEDED;
  }
  
  /**
   * Stops redo apply on the standbys. It finds the primary (the target itself unless its role is
   * STANDBY), asks the primary for its standby list, and sets the apply property OFF on each
   * standby that yields a DBInfo. The first failure throws and leaves later standbys untouched; an
   * empty list succeeds with no change.
   */
  private Status turnOffRedoApplyInStandbyDatabases(DBSettings dbSettings) throws AssistantException
  {
    logger.log(Level.INFO,"Inside turn off redo apply in standby database");
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),dbSettings.getSourceDB(),
        dbSettings.getSysDBAUserName(),
        dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    DBInfo primaryDBInfo = null;
    if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY){
      try
      {
        String primaryDb = dgInfo.getPrimaryDatabase();
        primaryDBInfo = dgInfo.getDbInfoObject(primaryDb);
      }
      catch (AssistantException | ExecutionException e)
      {
        logger.log(Level.WARNING,"Exception occured while getting primary details from standby", e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_PRIMARY_DB_ERR, e.getMessage());
      }
    }
    else {
      primaryDBInfo = dbInfo;
    }
    List<String> standbyDatabases = null;
    DataGuardInfo primaryDGInfo = new DataGuardInfo(primaryDBInfo);
    try
    {
      standbyDatabases = primaryDGInfo.getStandbyDatabases();
    }
    catch (AssistantException | ExecutionException e)
    {
      throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR);
    }
    if (standbyDatabases != null && !standbyDatabases.isEmpty())
    {
      for (String standbyDatabase : standbyDatabases)
      {
        DBInfo stdbyDBInfo = null;
        try
        {
          stdbyDBInfo = primaryDGInfo.getDbInfoObject(standbyDatabase);
        }
        catch (AssistantException | ExecutionException e)
        {
          throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR);
        }
        if (stdbyDBInfo != null)
        {
          DataGuardInfo standbyDGInfo = new DataGuardInfo(stdbyDBInfo);
          try
          {
            standbyDGInfo.setApplyPropertyState(DataGuardOptions.OFF);
          }
          catch (ExecutionException | AssistantException e)
          {
            logger.log(Level.WARNING,"Exception occurred while turning off redo apply in standby database",e);
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_TURN_OFF_REDO_APPLY_IN_STDBY_DB_ERR, e.getMessage(),standbyDatabase);
          }
        }
      }
    }
    return Status.SUCCEEDED;
  }
  
  /**
   * For each pending instance, adds the online redo log groups of its thread. The thread comes
   * from the instance's "thread" init parameter and must be a decimal integer, and only configured
   * groups with that thread are used. Example: thread 2 with groups 3 and 4 gives "ALTER DATABASE
   * ADD LOGFILE THREAD 2 GROUP 3 <spec>," and then, on the next line, " GROUP 4 <spec>", with each
   * <spec> from that group's SQL generator.
   */
  private List<String> createRedoLogsForNewInstance(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside create redo logs for new instance");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    List<String> instanceList = instMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
    Map<String, String> instanceToNodeMap = instMgmtSettings.getInstanceToNodeMap();
    if(instanceToNodeMap != null && instanceToNodeMap.size()>0){  
    String instanceName = null;
    String nodeName = null;
    for(Map.Entry<String, String> row : instanceToNodeMap.entrySet()){
      instanceName = row.getKey();
      nodeName = row.getValue();
      if(nodeName != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase)))){
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
            dbSettings.getSysDBAUserName(),
            dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        List<RedologGroupSettings> redologGroupSettingsListAll = storageSettings.getRedologGroupSettings();
        if(redologGroupSettingsListAll != null && !redologGroupSettingsListAll.isEmpty()){
          boolean first = true;
          String redoLogText = null;
          StringBuffer redoLogs = new StringBuffer();
          String threadNum = null;
          Iterator<RedologGroupSettings> it = redologGroupSettingsListAll.iterator();
          List<RedologGroupSettings>  redologGroupSettingsList = new ArrayList<RedologGroupSettings>();
          int thread = Integer.valueOf(dbSettings.getInitParamCollection()
              .getInitParam("thread", instanceName).getValue()).intValue();
          for(int i=0;i<redologGroupSettingsListAll.size(); i++){
            if((redologGroupSettingsListAll.get(i).getThread()) == thread)
              redologGroupSettingsList.add(redologGroupSettingsListAll.get(i));
          }
          Iterator<RedologGroupSettings> itRedo = redologGroupSettingsList.iterator();

          InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
          boolean isMultiplexControlRedologs = true;
          if (initParamCollection != null)
            isMultiplexControlRedologs = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
          
          while(itRedo.hasNext()){
            RedologGroupSettings redoLogGroupSettings = itRedo.next();
            // The group id is parsed and printed back as an integer, so an id of "03" appears as
            // GROUP 3; a non-numeric id throws NumberFormatException.
            redoLogText = " GROUP " + String.valueOf(Integer.parseInt(redoLogGroupSettings.getId())) + " " + redoLogGroupSettings.getSQLGenerator(dbSettings.isUseOMF(), isMultiplexControlRedologs).getFilespecsClause();
            if (first){
              redoLogs.append(redoLogText);
              // The THREAD number is taken from the first group, and a group thread of 0 falls
              // back to the instance's thread init parameter.
              threadNum = String.valueOf(redoLogGroupSettings.getThread());
              if (redoLogGroupSettings.getThread() == 0){
                threadNum = dbSettings.getInitParamCollection().getInitParam("thread", instanceName).getValue();
              }
              first = false;
            }
            else {
              redoLogs.append("," + LINE_SEPARATOR + redoLogText);
            }
          }
          StringBuffer redoThreadSQL = new StringBuffer(String.format("ALTER DATABASE ADD LOGFILE THREAD %s",threadNum));
          redoThreadSQL.append(redoLogs.toString());
          // Variables are substituted in the whole statement before it runs.
          String redoThreadSQLStr = VariableCollectionUtil.getInstance().replaceVariables(redoThreadSQL.toString());
          logger.log(Level.INFO, "redo thread creation SQL=" + redoThreadSQLStr);
          try {
            dbInfo.executeSql(redoThreadSQLStr);
          } catch (AssistantException e) {
            logger.log(Level.WARNING,"Exception occured while executing query for creating redo logs for new instance",e);
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_REDO_LOGS_FOR_NEW_INSTANCE_ERR, e.getMessage());
          }
        }
      // Also reached when no redo log groups are configured, so the node counts as done without
      // any SQL.
      successNodes.add(nodeName);
    }
  }
}
    logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
    return successNodes;
  }
  
  /**
   * Aligns redo logs between Data Guard members through
   * RedologHelper.adjustRedologsForPrimaryAndStandby. On a STANDBY target the helper gets the
   * standby's DBInfo and then the primary's. On a PRIMARY target it is called once per standby the
   * primary lists, with the primary's DBInfo first. Any other role does nothing and still reports
   * SUCCEEDED.
   */
  private Status adjustStandbyRedoLogs(DBConfigSettings dbConfigSettings) throws AssistantException{
    logger.log(Level.INFO,"Inside adjust standby redo logs");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    dbConfigSettings.getDgConfigSettings();
    DBInfo dbInfo = null;
    DBInfo primDBInfo = null;
    dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
        dbSettings.getSysDBAUserName(),
        dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY){
      try {
        String primaryDb = dgInfo.getPrimaryDatabase();
        primDBInfo = dgInfo.getDbInfoObject(primaryDb);
        dbConfigSettings.getSourceDbSettings();
        String primaryDBServices = dgInfo.getPrimaryDBServices();
        RedologHelper.adjustRedologsForPrimaryAndStandby(dbConfigSettings, dbSettings, dbInfo, primDBInfo);
      } catch (AssistantException | ExecutionException e) {
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_ADJUST_STANDBY_REDO_LOGS_ERR, e.getMessage());
      }
    }
    else if(dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY){
      List<String> standbyDatabases = null;
      try
      {
        standbyDatabases = dgInfo.getStandbyDatabases();
        if (standbyDatabases != null && !standbyDatabases.isEmpty())
        {
          for (String standbyDatabase : standbyDatabases)
          {
            DBInfo stdbyDBInfo = dgInfo.getDbInfoObject(standbyDatabase);
            if (stdbyDBInfo != null)
            {
              stdbyDBInfo.getInitParam("db_unique_name").getValue();
              RedologHelper.adjustRedologsForPrimaryAndStandby(dbConfigSettings, dbSettings, dbInfo, stdbyDBInfo);
            }
          }
        }
      }
      catch (AssistantException | ExecutionException e)
      {
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_ADJUST_STANDBY_REDO_LOGS_ERR, e.getMessage());
      }
    }
    return Status.SUCCEEDED;
  }
  
  /**
   * Drops the redo logs that RedologHelper judges unneeded. A failure is logged as a warning and
   * the step still reports SUCCEEDED; execImpl reaches it only with Data Guard enabled and OMF.
   */
  private Status adjustRedoLogs(DBConfigSettings dbConfigSettings) throws AssistantException{
    logger.log(Level.INFO,"Inside adjust redo logs");   
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                                                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    try{
      RedologHelper.dropUnneededRedologs(dbConfigSettings, dbInfo);
    }
    catch(AssistantException e){
      logger.log(Level.WARNING,"Exception occured while deleting extra redo logs in database " + dbSettings.getSourceDB(),e);
    }
    return Status.SUCCEEDED;
  }
  
  /**
   * For each pending instance, creates standby redo logs for the instance's thread, passing the
   * configured redo groups of that thread. On a STANDBY target it creates them on the primary,
   * then on every other standby the primary lists, excluding the target by an exact,
   * case-sensitive match of its db unique name. On a PRIMARY target it creates them on each
   * standby the primary lists. Any other role creates nothing but still marks the node done.
   */
  private List<String> createStandbyRedoLogs(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside create standby redo logs");
    InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    List<String> instanceList = instMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
    Map<String, String> instanceToNodeMap = instMgmtSettings.getInstanceToNodeMap();
    if (instanceToNodeMap != null && instanceToNodeMap.size()>0){
    String instanceName = null;
    String nodeName = null;
    for(Map.Entry<String, String> row : instanceToNodeMap.entrySet()){
      instanceName = row.getKey();
      nodeName = row.getValue();
      if(nodeName != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase)))){
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        DBInfo dbInfo = null;
        DBInfo primDBInfo = null;
        String primaryDb = null;
        DBSettings primaryDBSettings = null;
        dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
            dbSettings.getSysDBAUserName(),
            dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        // parseInt requires a decimal thread value; anything else throws NumberFormatException.
        int threadNum = Integer.parseInt(dbSettings.getInitParamCollection().getInitParam("thread", instanceName).getValue());
        logger.log(Level.INFO, "SRL thread number: " + threadNum);
        List<RedologGroupSettings> redologGroupSettingsListAll = storageSettings.getRedologGroupSettings();
        List<RedologGroupSettings> redologGroupSettingsList = new ArrayList<RedologGroupSettings>();
        if(redologGroupSettingsListAll != null && !redologGroupSettingsListAll.isEmpty()){
          for(int i=0;i<redologGroupSettingsListAll.size(); i++){
            if((redologGroupSettingsListAll.get(i).getThread()) == threadNum)
              redologGroupSettingsList.add(redologGroupSettingsListAll.get(i));
          }
        }
        if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY){
          try {
            primaryDb = dgInfo.getPrimaryDatabase();
            if(primaryDb != null){
              primDBInfo = dgInfo.getDbInfoObject(primaryDb);
              primaryDBSettings = dbConfigSettings.getSourceDbSettings();
            }
          } catch (ExecutionException e) {
            logger.log(Level.SEVERE,"The primary db details could not be fetched",e);
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_PRIMARY_DB_ERR, e.getMessage());
          }
          try {
            // When no primary is found, the creation on the primary is skipped.
            if(primDBInfo != null)
              RedologHelper.createStandbyRedologsInStandbyAndPrimary(primDBInfo, threadNum,redologGroupSettingsList);
          } catch (AssistantException e) {
            // The label "primary" or "standby" in the error tells which side failed.
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_STANDBY_REDO_LOGS_ERR, "primary", e.getMessage());
          }
          List<String> standbyDatabases = null;
          try {
            dgInfo = new DataGuardInfo(primDBInfo);
            standbyDatabases = dgInfo.getStandbyDatabases();
            if (standbyDatabases != null && !standbyDatabases.isEmpty()){
              for (String standbyDatabase : standbyDatabases) {
                DBInfo stdbyDBInfo = dgInfo.getDbInfoObject(standbyDatabase);
                if(stdbyDBInfo != null){
                  if(!standbyDatabase.equals(dbSettings.getDBUniqueName())){
                    RedologHelper.createStandbyRedologsInStandbyAndPrimary(stdbyDBInfo, threadNum,redologGroupSettingsList);
                  }
                }
              }
            }
          }
          catch (AssistantException | ExecutionException e){
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_STANDBY_REDO_LOGS_ERR, "standby", e.getMessage());
          }
        }
        else if(dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY){
          List<String> standbyDatabases = null;
          try
          {
            standbyDatabases = dgInfo.getStandbyDatabases();
            if (standbyDatabases != null && !standbyDatabases.isEmpty())
            {
              for (String standbyDatabase : standbyDatabases)
              {
                DBInfo stdbyDBInfo = dgInfo.getDbInfoObject(standbyDatabase);
                if (stdbyDBInfo != null)
                {
                      stdbyDBInfo.getInitParam("db_unique_name").getValue();
                      // In the PRIMARY branch nothing is created on the primary itself, only on
                      // the listed standbys.
                      RedologHelper.createStandbyRedologsInStandbyAndPrimary(stdbyDBInfo, threadNum,redologGroupSettingsList);
                }
              }
            }
          }
          catch (AssistantException | ExecutionException e)
          {
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_STANDBY_REDO_LOGS_ERR, "standby", e.getMessage());
          }
        }
        successNodes.add(nodeName);
      }
    }
  }
    logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
    return successNodes;
  }
  
  /**
   * Mirror of turnOffRedoApplyInStandbyDatabases with the apply property set ON. It uses the same
   * primary lookup and standby list, and the first failure stops the remaining standbys.
   */
  private Status turnOnRedoApplyInStandbyDatabases(DBSettings dbSettings) throws AssistantException
  {
    logger.log(Level.INFO,"Inside turn on redo apply in standby database");
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),dbSettings.getSourceDB(),
        dbSettings.getSysDBAUserName(),
        dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    DBInfo primaryDBInfo = null;
    if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY){
      try
      {
        String primaryDb = dgInfo.getPrimaryDatabase();
        primaryDBInfo = dgInfo.getDbInfoObject(primaryDb);
      }
      catch (AssistantException | ExecutionException e)
      {
        logger.log(Level.WARNING,"Exception occured while getting primary details from standby", e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_PRIMARY_DB_ERR, e.getMessage());
      }
    }
    else {
      primaryDBInfo = dbInfo;
    }
    List<String> standbyDatabases = null;
    DataGuardInfo primaryDGInfo = new DataGuardInfo(primaryDBInfo);
    try
    {
      standbyDatabases = primaryDGInfo.getStandbyDatabases();
    }
    catch (AssistantException | ExecutionException e)
    {
      throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR);
    }
    if (standbyDatabases != null && !standbyDatabases.isEmpty())
    {
      for (String standbyDatabase : standbyDatabases)
      {
        DBInfo stdbyDBInfo = null;
        try
        {
          stdbyDBInfo = primaryDGInfo.getDbInfoObject(standbyDatabase);
        }
        catch (AssistantException | ExecutionException e)
        {
          throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR);
        }
        if (stdbyDBInfo != null)
        {
          DataGuardInfo standbyDGInfo = new DataGuardInfo(stdbyDBInfo);
          try
          {
            standbyDGInfo.setApplyPropertyState(DataGuardOptions.ON);
          }
          catch (ExecutionException | AssistantException e)
          {
            logger.log(Level.WARNING,"Exception occurred while turning on redo apply in standby database",e);
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_TURN_ON_REDO_APPLY_IN_STDBY_DB_ERR, e.getMessage(),standbyDatabase);
          }
        }
      }
    }
    return Status.SUCCEEDED;
  }
  
  /**
   * For each pending instance, enables its redo thread, taken from the instance's "thread" init
   * parameter. Example: thread 3 gives "ALTER DATABASE ENABLE PUBLIC THREAD 3". A new DBInfo is
   * fetched for every instance.
   */
  private List<String> enableRedoThread(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside enable redo thread");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    List<RedologGroupSettings> redologGroupSettingsListAll = storageSettings.getRedologGroupSettings();
    InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    List<String> instanceList = instMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
    Map<String, String> instanceToNodeMap = instMgmtSettings.getInstanceToNodeMap();
    if (instanceToNodeMap != null && instanceToNodeMap.size()>0){
    String instanceName = null;
    String nodeName = null;
    for(Map.Entry<String, String> row : instanceToNodeMap.entrySet()){
      instanceName = row.getKey();
      nodeName = row.getValue();
      if(nodeName != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase)))){
        String threadNum = null;
            threadNum = dbSettings.getInitParamCollection().getInitParam("thread", instanceName).getValue();
            try {
              DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                  dbSettings.getSysDBAUserName(),
                  dbSettings.getPassword(PasswordType.SYS_PASSWORD));
              dbInfo.executeSql(String.format("ALTER DATABASE ENABLE PUBLIC THREAD %s", threadNum));
            } catch (AssistantException e) {
              // An error whose cause message starts with ORA-01612 is logged as an already enabled
              // thread, and the node still counts as done; any other error stops the loop.
              if(e.getCause() != null && e.getCause().getMessage()!= null && e.getCause().getMessage().startsWith("ORA-01612")){
                logger.log(Level.INFO,"Redo thread " + threadNum + " is already enabled.");    
              }
              else {
                logger.log(Level.SEVERE,"Exception occurred while enabling redo thread " + threadNum);
                throw new AssistantException(e,DBCAErrorCode.FAILED_TO_ENABLE_REDO_THREAD_ERR, e.getMessage());
                }
            }
          logger.log(Level.INFO, "New threadNum=" + threadNum);
          successNodes.add(nodeName);
        }
       }   
      }
    logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
    return successNodes;
  }
  
  /**
   * Counterpart of enableRedoThread that issues "alter database disable thread N" for each pending
   * instance. An ORA-01612 cause is likewise accepted and logged as already disabled.
   */
  private List<String> disableRedoThread(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside disable redo thread");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    List<RedologGroupSettings> redologGroupSettingsListAll = storageSettings.getRedologGroupSettings();
    InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    List<String> instanceList = instMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
    Map<String, String> instanceToNodeMap = instMgmtSettings.getInstanceToNodeMap();
    if (instanceToNodeMap != null && instanceToNodeMap.size()>0){
    String instanceName = null;
    String nodeName = null;
    for(Map.Entry<String, String> row : instanceToNodeMap.entrySet()){
      instanceName = row.getKey();
      nodeName = row.getValue();
      if(nodeName != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase)))){
        String threadNum = null;
            threadNum = dbSettings.getInitParamCollection().getInitParam("thread", instanceName).getValue();
            try {
              DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                  dbSettings.getSysDBAUserName(),
                  dbSettings.getPassword(PasswordType.SYS_PASSWORD));
              dbInfo.executeSql(String.format("alter database disable thread %s", threadNum));
            } catch (AssistantException e) {
              // A missing cause, or a cause without a message, is treated as a real failure.
              if(e.getCause() != null && e.getCause().getMessage()!= null && e.getCause().getMessage().startsWith("ORA-01612")){
                logger.log(Level.INFO,"Redo thread " + threadNum + " is already disabled.");        
              }
              else {
                logger.log(Level.SEVERE,"Exception occurred while disabling redo thread " + threadNum);
                throw new AssistantException(e,DBCAErrorCode.FAILED_TO_DISABLE_REDO_THREAD_ERR, e.getMessage());
              }
            }
          logger.log(Level.INFO, "New threadNum=" + threadNum);
          successNodes.add(nodeName);
        }
       }   
      }
    logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
    return successNodes;
  }
  
  /**
   * For each pending instance, writes its instance-specific parameters into the SPFILE, scoped to
   * its SID: instance_number, thread, local_listener, asm_preferred_read_failure_groups, and
   * either undo_tablespace or rollback_segments. A parameter is written only when it is included
   * and has a non-empty value. Example: instance orcl3 with thread 3 gives "ALTER SYSTEM SET
   * thread = 3 SCOPE=SPFILE SID = 'orcl3'".
   */
  private List<String> updateInstanceSpecificParams(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside update Instance specific params");
    InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<String> instanceList = instanceMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
    Map<String, String> instanceToNodeMap = instanceMgmtSettings.getInstanceToNodeMap();
    if (instanceToNodeMap != null && instanceToNodeMap.size()>0){
    String instanceName = null;
    String nodeName = null;
    for(Map.Entry<String, String> row : instanceToNodeMap.entrySet()){
      instanceName = row.getKey();
      nodeName = row.getValue();
      if(nodeName != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase)))){
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
            dbSettings.getSysDBAUserName(),
            dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        String paramName = null;
        InitParamSettings undoManagementParam = dbSettings.getInitParamCollection().getInitParam("undo_management", instanceName);
      
        List<String> paramList = new ArrayList<String>();
        paramList.add("instance_number");
        paramList.add("thread");
        paramList.add("local_listener");
        paramList.add("asm_preferred_read_failure_groups");
        // An undo_management of "manual", in any letter case, selects rollback_segments instead of
        // undo_tablespace.
        if(!undoManagementParam.getValue().equalsIgnoreCase("MANUAL")){
          paramList.add("undo_tablespace");
        }else{
          paramList.add("rollback_segments");
        }
        
        for(int i=0;i<paramList.size(); i++){
          paramName = paramList.get(i);
          InitParamSettings param = dbSettings.getInitParamCollection().getInitParam(paramName, instanceName);
          String paramValue = param.getValue();
          if (paramName!= null && !paramName.isEmpty()&& param.isInclude() && param.getValue()!=null && !param.getValue().isEmpty())
          {
            // Without an SPFILE nothing is written, yet the node is still counted as done.
            if(dbSettings.getSpFileSettings().getUseSPFile()){
              // Names starting with an underscore are double-quoted. The value is inserted
              // unquoted, so any quotes it needs must already be part of it.
              if (paramName.startsWith("_")){
                paramName = "\"" + paramName + "\"";
              }
              String sql = String.format("ALTER SYSTEM SET %s = %s SCOPE=SPFILE SID = '%s'", paramName, paramValue, instanceName);
              logger.log(Level.INFO, "SQL=" + sql);
              try{
                dbInfo.executeSql(sql);
              }catch (AssistantException e){
                // The parameter name goes into the error; parameters written before the failure
                // stay set.
                throw new AssistantException(e,DBCAErrorCode.FAILED_TO_UPDATE_INSTANCE_SPECIFIC_PARAMS, paramName, e.getMessage());
              }
            }
            else {
              logger.log(Level.INFO, "spfile is not being used hence init params are not set");
            }
          }
        }
        successNodes.add(nodeName);
      }
    }
  }
    logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
    return successNodes;
  } 
  
  
  /**
   * Reports whether remote_listener points somewhere other than the cluster SCAN. It returns true
   * when the parameter is included, non-empty, and differs from the SCAN EZConnect string after
   * trimming and ignoring case. A missing, excluded or empty parameter gives false without looking
   * up the SCAN. Example: "scan-host:1521 " against "SCAN-HOST:1521" gives false.
   */
  private boolean checkRemoteListenerValue(DBSettings dbSettings)
      throws AssistantException {
	  InitParamSettings param = dbSettings.getInitParamCollection().getInitParam("remote_listener");
	  boolean upgradedDB = false;
		if (param != null)
		  if ((param.isInclude()) && (!param.getValue().equals("")))  {
			  String scanEZConnect = null; 
			  try {
				scanEZConnect = HAUtils.getInstance().getScanEZConnectString();
			} catch (SoftwareModuleException | NotExistsException e) {
				// A SCAN lookup failure fails whichever step called this check.
				throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_SCAN_EZ_CONNECT_STRING_ERR, e.getMessage());
			}
			  if (param.getValue().trim().equalsIgnoreCase(scanEZConnect)) {
				  upgradedDB = false;
			  } else {
				  upgradedDB = true;
			  }
		  }
	  return upgradedDB;
  }
    /**
     * Writes net service entries for each pending instance, but only when remote_listener differs
     * from the SCAN address and the management type is ADD_INSTANCE; otherwise nodes are just
     * marked done. copyNetServiceEntriesForNewInstance handles the case where remote_listener
     * matches or is unset. The RAC node and instance lists are read once at entry.
     */
    private List<String> addNetServiceEntriesForNewInstance(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
      logger.log(Level.INFO,"Inside add net service entries for new instance");
      InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      String instanceName = null;
      List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
      String[] nodeNames = nodeList.toArray(new String[0]);
      String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
      String newNode = null;
      // Evaluated before the loop, so a SCAN lookup failure fails the step even when every node is
      // already done.
      boolean upgradedDB = checkRemoteListenerValue(dbSettings);
      boolean bShared = ClusterUtils.isShared(dbSettings.getOracleHome(), nodeNames);
      List<String> instanceList = instanceMgmtSettings.getInstanceList();
      List<String> successNodes = new ArrayList<String>(instanceList.size());
      if(succeededNodesList != null){
        successNodes.addAll(succeededNodesList);
      }
      Map<String, String> instanceToNodeMap = instanceMgmtSettings.getInstanceToNodeMap();
      if(instanceToNodeMap != null && instanceToNodeMap.size()>0){   
      for (Map.Entry<String, String> row : instanceToNodeMap.entrySet()) {
        instanceName = row.getKey();
        newNode = row.getValue();
        if(newNode != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(newNode::equalsIgnoreCase)))){
          try
          {
            NetworkUtilsOPS netConfig = new NetworkUtilsOPS(nodeNames, dbSettings.getOracleHome(), bShared);
            if (upgradedDB && instanceMgmtSettings.getInstanceMgmtType() == InstanceMgmtType.ADD_INSTANCE) {
              String[] oraListeners = null; 
              // Listeners are looked up for this instance on the node first, then for the node
              // alone, and as a last resort the single name "LISTENER" is used.
              oraListeners = netConfig.getListeners(instanceName, newNode);
              if ((oraListeners == null) || (oraListeners.length == 0)) {
              oraListeners = netConfig.getListeners(newNode);
              }
            if ((oraListeners == null) || (oraListeners.length == 0)) {
            oraListeners = new String[1];
            oraListeners[0] = "LISTENER";
            }
            String mtsServerAlias = DBCAInitParamHelper.getMtsServerAlias(dbSettings);
            logger.log(Level.INFO, "mtsServerAlias = " + mtsServerAlias);
            // The listener aliases are built for every instance name read at entry, not only the
            // new one.
            String[] listenerAliases = DBCAInitParamHelper.getListenerAliases(dbSettings,instanceNames);
	        netConfig.updateNetServiceEntries(dbSettings.getGdbName(),
	            null, instanceName, mtsServerAlias, oraListeners, listenerAliases, newNode, true,
		        !dbSettings.isMTSConfgured());
	          }
            }catch (NetAPIException e){
              // Only NetAPIException is converted. The node is added after a successful update or
              // when no update was needed.
              throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_LOCAL_AND_REMOTE_ALIAS_ERR);
          }
          successNodes.add(newNode);
        }
      }
    }
      logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
      return successNodes;
    }
  
  /**
   * Runs its copy only when remote_listener is unset or matches the SCAN address, the reverse of
   * the condition in addNetServiceEntriesForNewInstance. It copies the net service entry named by
   * the db unique name to every RAC node. There is no completed-node tracking, so a rerun copies
   * to all nodes again.
   */
  private Status copyNetServiceEntriesForNewInstance(DBSettings dbSettings) throws AssistantException{
    logger.log(Level.INFO,"Inside copy new service entries for new instance");
    List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
    String[] nodeNames = nodeList.toArray(new String[0]);
    String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
    boolean upgradedDB = checkRemoteListenerValue(dbSettings);
    if (!upgradedDB) {
      try
      {
        boolean bShared = ClusterUtils.isShared(dbSettings.getOracleHome(), nodeNames);
        NetworkUtilsOPS netConfig = new NetworkUtilsOPS(nodeNames, dbSettings.getOracleHome(), bShared);
        String[] serviceNames = new String[1];
        serviceNames[0] = dbSettings.getDBUniqueName();
        for (int i = 0; i < nodeNames.length; i++) {
          netConfig.copyNetServiceEntries(serviceNames, nodeNames[i], false);
        }
      }
      catch (NetAPIException e)
      {
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_COPY_NET_SERVICE_ENTRIES_FOR_NEW_INSTANCE_ERR);
      }
    }
    return Status.SUCCEEDED;    
  }
  
  /**
   * For each pending node, creates the TNS_ADMIN directory tree on that node through PrepareStep
   * when the TNS_ADMIN value is set. An unset or empty value marks the node done without creating
   * anything.
   */
  private List<String> createTnsAdminDirectory(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside create tns admin directory for new instance");
        InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
        List<String> instanceList = instanceMgmtSettings.getInstanceList();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String instanceName = null;
        String newNode = null;
        List<String> successNodes = new ArrayList<String>(instanceList.size());
        if(succeededNodesList != null){
          successNodes.addAll(succeededNodesList);
        }
        Map<String, String> instanceToNodeMap = instanceMgmtSettings.getInstanceToNodeMap();
        if(instanceToNodeMap != null && instanceToNodeMap.size()>0){          
        for (Map.Entry<String, String> row : instanceToNodeMap.entrySet()) {
          instanceName = row.getKey();
          newNode = row.getValue();
          if(newNode != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(newNode::equalsIgnoreCase)))){
            String dirPath = null;
            String dirsToCreate = null;
            PrepareStep prepareStep = new PrepareStep();
            dirPath = prepareStep.getTNSADMINEnvValue();
            if (dirPath != null && !dirPath.isEmpty())
            {
              File dir = new File(dirPath);
              // java.io.File normalises the path text; for example, "/opt/tns/" becomes "/opt/tns"
              // on Unix-like systems.
              dirsToCreate = dir.getPath();
              prepareStep.createNewDirsForAddInstance(dirsToCreate,dbSettings,newNode);
            }
            successNodes.add(newNode);
          }
        }
      }
        logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
        return successNodes;
   }
  
  /**
   * Starts each pending new instance through its cluster resource, and an unreachable node is
   * logged and still counted as done. For a Data Guard standby whose database is mounted, the
   * instance starts in MOUNT mode. Otherwise it starts normally, and for a CDB all pluggable
   * databases are then opened on that instance. Example: a CDB primary with new instance orcl3
   * runs "ALTER PLUGGABLE DATABASE ALL OPEN INSTANCES=('orcl3')".
   */
  private List<String> startNewDatabaseInstance(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside start new database instance");
    InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String instanceName = null;
    String newNode = null;
    List<String> instanceList = instanceMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
    Map<String, String> instanceToNodeMap = instanceMgmtSettings.getInstanceToNodeMap();
    if(instanceToNodeMap != null && instanceToNodeMap.size()>0){
    for (Map.Entry<String, String> row : instanceToNodeMap.entrySet()) {
      instanceName = row.getKey();
      newNode = row.getValue();
      if(newNode != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(newNode::equalsIgnoreCase)))){
        ClusterCmd clusterCmd = new ClusterCmd();
        boolean instStart;
        try
        {
          // A ClusterException during the reachability check fails the step with the node name; a
          // false result only skips the start.
          instStart = clusterCmd.isNodeAccessible(newNode);
        }
        catch (ClusterException e)
        {
          throw new AssistantException(e,DBCAErrorCode.NODE_NOT_ACCESSIBLE_ERR,newNode,e.getMessage());
        }
        if(instStart)
        {
          DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
              dbSettings.getSysDBAUserName(),
              dbSettings.getPassword(PasswordType.SYS_PASSWORD));
          // Data Guard is judged here from the settings flag, not from DataGuardInfo.
          boolean isDGConfigured = dbSettings.isDataguardConfigured();
          boolean isStandby = false;
          boolean isDBMounted = false;
          if (isDGConfigured)
          {
            isStandby = (dbSettings.getDatabaseRole() != null) && (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY);
            if (dbInfo != null)
            {
              try
              {
                // If the mounted state cannot be read it stays false, and the instance is started
                // normally.
                isDBMounted = dbInfo.isDatabaseMounted();
              }
              catch (AssistantException e)
              {
                logger.log(Level.WARNING, "Could not determine if the database is MOUNTED. " + e.getMessage());
              }
            }
          }
          try
          {
            HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
            logger.log(Level.INFO, "start newInstance next=" + instanceName);
            if (isDGConfigured && isStandby && isDBMounted)
            {
              List<StartOptions> startOptionsList = new ArrayList<StartOptions>();
              startOptionsList.add(StartOptions.MOUNT);
              haDBUtils.startInstance(instanceName, startOptionsList);
            } 
            else
            {
              haDBUtils.startInstance(instanceName);
            }
          }
          catch (SoftwareModuleException | NotExistsException e1)
          {
            throw new AssistantException(e1, DBCAErrorCode.FAILED_TO_START_INSTANCE_ERR, instanceName);
          }
          if (dbSettings.isCDB() && (!isDGConfigured || !isStandby || !isDBMounted)) {
            try {
              StringBuffer sbSQL = new StringBuffer(String.format("ALTER PLUGGABLE DATABASE ALL OPEN INSTANCES=('%s')", instanceName));
              logger.log(Level.INFO, "Open PDB sql = " + sbSQL.toString());
              dbInfo.executeQuery(sbSQL.toString());
            } catch (AssistantException e1) {
              throw new AssistantException(e1, DBCAErrorCode.FAILED_TO_OPEN_INSTANCE_ERR, instanceName);
            }
          }
          logger.log(Level.INFO, "started newInstance");
        }
        else {
          logger.log(Level.INFO, "Node was not accessible, not starting newly add instance on that node.");
        }
        successNodes.add(newNode);
      }  
    }
  }
    logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
    return successNodes;
  }
  
  /**
   * For each pending instance, registers it in the Data Guard broker configuration by calling
   * updateBrokerConfigWithNewDBInstance on the source database's DataGuardInfo with the new SID
   * and the db unique name. A broker failure stops the loop with
   * FAILED_TO_UPDATE_BROKER_CONFIGURATION_ERR.
   */
  private List<String> updateBrokerConfiguration(DBConfigSettings dbConfigSettings, List<String> succeededNodesList) throws AssistantException{
    logger.log(Level.INFO,"Inside update broker configuration");
    InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    List<String> instanceList = instanceMgmtSettings.getInstanceList();
    List<String> successNodes = new ArrayList<String>(instanceList.size());
    if(succeededNodesList != null){
      successNodes.addAll(succeededNodesList);
    }
     DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
     DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
     DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
     DBInfo primaryDBInfo = DataGuardHelper.getPrimaryDBInfoObject(primaryDBSettings);
     DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
     DataGuardInfo standbyDGInfo = new DataGuardInfo(standbyDBInfo);
     Map<String, String> instanceToNodeMap = instanceMgmtSettings.getInstanceToNodeMap();
     if (instanceToNodeMap != null && instanceToNodeMap.size()>0){
     String newInstanceSid = null;
     String nodeName = null;
     for (Map.Entry<String, String> row : instanceToNodeMap.entrySet()) {
         newInstanceSid = row.getKey();
         nodeName = row.getValue();
         if(nodeName != null && (succeededNodesList == null || (succeededNodesList != null && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase)))){
           try {
             dgInfo.updateBrokerConfigWithNewDBInstance(newInstanceSid,dbSettings.getDBUniqueName());
           } catch (AssistantException | ExecutionException e) {
             logger.log(Level.WARNING,"An exception occurred while adding the instance for the DataGuard configuration");
             throw new  AssistantException(e, DBCAErrorCode.FAILED_TO_UPDATE_BROKER_CONFIGURATION_ERR);
           }
         successNodes.add(nodeName);
       }
     }    
   }
     logger.log(Level.INFO, "successNodes after addInstance job execution: " + successNodes.toString());
     return successNodes;   
  }
  
  /**
   * Delegates to DataGuardHelper. It reports SUCCEEDED unless the helper throws, so the status
   * checks in execImpl and createUndoTablespace see only SUCCEEDED or an exception.
   */
  private Status disableAutoStandbyFileManagement(DBConfigSettings dbConfigSettings) throws AssistantException{
    logger.log(Level.INFO,"Inside disable auto standby file management");
    DataGuardHelper.disableAutoStandbyFileManagementForMultipleStandby(dbConfigSettings);
    return Status.SUCCEEDED;
  }

  /**
   * Counterpart of the disable helper; it likewise reports SUCCEEDED unless DataGuardHelper
   * throws.
   */
  private Status enableAutoStandbyFileManagement(DBConfigSettings dbConfigSettings) throws AssistantException{
    logger.log(Level.INFO,"Inside enable auto standby file management");
    DataGuardHelper.enableAutoStandbyFileManagementForMultipleStandby(dbConfigSettings);
    return Status.SUCCEEDED;
  }
  
  /**
   * Each constant names one child job, and a job id maps to a constant by its upper-cased text;
   * for example, "create_undo_tablespace" parses to CREATE_UNDO_TABLESPACE. A constant added here
   * also needs a case in execImpl, or it parses but does nothing and ends SUCCEEDED.
   */
  public enum AddInstanceChildJob {
    ADD_INSTANCE_TO_DATABASE_RESOURCE, 
    ADDING_SERVICE_IN_WINDOWS, 
    SETUP_TDE_CONFIG_ON_NEW_NODE,
    CREATE_UNDO_TABLESPACE,    
    TURN_OFF_REDO_APPLY_IN_STANDBY_DATABASES_AND_DISABLE_AUTO_STANDBY_FILE_MANAGEMENT,
    CREATE_REDO_LOGS_FOR_NEW_INSTANCE,
    ADJUST_REDO_LOGS,
    ADJUST_STANDBY_REDO_LOGS,
    CREATE_STANDBY_REDO_LOGS,
    TURN_ON_REDO_APPLY_IN_STANDBY_DATABASES_AND_ENABLE_AUTO_STANDBY_FILE_MANAGEMENT,
    ENABLE_REDO_THREAD,
    DISABLE_REDO_THREAD,
    UPDATE_INSTANCE_SPECIFIC_PARAMS,
    ADD_NET_SERVICE_ENTRIES_FOR_NEW_INSTANCE,
    COPY_NEW_SERVICE_ENTRIES_FOR_NEW_INSTANCE,
    CREATE_TNS_ADMIN_DIRECTORY,
    START_THE_NEW_DATABASE_INSTANCE,
    UPDATE_BROKER_CONFIGURATION;
    
    public static AddInstanceChildJob parse(String job) {
      AddInstanceChildJob childJob = null;
      String jobName = job.toUpperCase();
      if (null != jobName) {
        try {
          // valueOf throws IllegalArgumentException for an unknown name; that exception is caught
          // and logged, and parse returns null.
          childJob = AddInstanceChildJob.valueOf(jobName);
        } catch (Exception e) {
          logger.log(Level.WARNING,
              "Job " + jobName + " definition not found at AddInstanceChildJob.", e);
        }
      }
      return childJob;
    }
  }
}
