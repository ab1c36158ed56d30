/*
 * Prepares the settings beans for a Data Guard operation, choosing the work by the operation type
 * held in the DG config bean. initialize(FlowContext) fills in defaults: the target standby name,
 * or the primary's unique name for a rebuild and for an update run on a standby.
 * execute(FlowContext) connects as SYSDBA to the database named by the current settings and loads
 * primary, target, trace, block change tracking, fast-start failover or standby details for
 * switchover, convert, failover, reinstate, update and register. transition(FlowContext) does the
 * last steps for register, rebuild and reinstate and returns success. All three read and write the
 * DBConfigToolSettings bean taken from the flow context, so later flow steps see what earlier ones
 * stored, and most failures are reported through ExceptionManager instead of being thrown.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGBrokerConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGStandbySettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.DGTraceLevel;
import oracle.assistants.dbca.driver.backend.util.RedologHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/**
 * DGOperationsAction will initialize dataguard configurations for 
 * dataguard operations like switchover etc.,
 *
 */
public class DGOperationsAction extends DefaultAction
{
  
  private static final Logger logger = Logger.getLogger(DGOperationsAction.class.getName());
 
  /**
   * sets the target standby for switchover and convert standby operations,
   * and resolves the primary db for rebuild standby or update dg configurations on a standby.
   */
  public void initialize(FlowContext flowContext)
  {
    DBConfigToolSettings dbConfigToolSettings = 
      flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    // The operation type decides which defaults are filled in; a type matching neither condition
    // below leaves the beans unchanged.
    DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String targetStandby = dgConfigSettings.getTargetStandbyDBUniqueName();
    dbSettings.getSourceDB();
    //set current db unique name to target standby dbunique name option.
    if((dgOperationType== DGOperationType.SWITCHOVER
        || dgOperationType == DGOperationType.CONVERT_STANDBY)
       && (targetStandby == null || targetStandby.isEmpty())){
      dgConfigSettings.setTargetStandbyDBUniqueName(dbSettings.getDBUniqueName());
    }
    // A rebuild looks up the primary whatever the current role is, while an update looks it up
    // only when the current database's role is STANDBY.
    if(dgOperationType == DGOperationType.REBUILD_STANDBY  
       || (dgOperationType==DGOperationType.UPDATE_DG_CONFIGURATIONS
           && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY)){
      initializePrimaryDBUniqName(dbConfigSettings);
    }
  }
 
  /**
   * Dispatches on the operation type to the matching private initializer, each of which opens its
   * own connection and fills the beans. REBUILD_STANDBY and any other type do nothing here. The
   * initializers report their own failures, so this method returns normally even when one of them
   * stops early.
   */
  public void execute(FlowContext flowContext)
  {
    DBConfigToolSettings dbConfigToolSettings = 
      flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
    logger.log(Level.INFO,"Inside DGOperationsAction : dg operation type"+dgOperationType);
    
    if(dgOperationType == DGOperationType.SWITCHOVER
       || dgOperationType == DGOperationType.CONVERT_STANDBY)
    {
      // This calls the private initialize(DBConfigSettings) overload, not the flow's
      // initialize(FlowContext); switchover and convert share it, and both rely on the target
      // standby name that may have been filled in during initialization.
      initialize(dbConfigSettings);
    }
    else if(dgOperationType == DGOperationType.FAILOVER)
    {
      initializeFailOver(dbConfigSettings);
    }
    else if(dgOperationType == DGOperationType.REINSTATE)
    {
      initializeReinstate(dbConfigSettings);
    }else if(dgOperationType == DGOperationType.UPDATE_DG_CONFIGURATIONS){
      initializeUpdateDGConfigurations(dbConfigSettings);
    }
    else if(dgOperationType == DGOperationType.REGISTER_STANDBY){
      // Register standby is the only branch handed the whole tool settings bean, because it also
      // passes that bean to DGBlobFileAction to update listener endpoints.
      initializeRegisterStandby(dbConfigToolSettings);
    }
  }
  
  /**
   * @param flowContext
   * @return Route.SUCCESS
   * 
   * Action implementation depending on DG operation type
   * 
   */
  @Override
  public Route transition(FlowContext flowContext)
  {
    DBConfigToolSettings dbConfigToolSettings =  
      flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    
    // Standby redologs are loaded through the standby's connect string service name, which
    // initializeRegisterStandby may derive from unique name and domain, so that step must have
    // filled it before this runs.
    if(dgOperationType == DGOperationType.REGISTER_STANDBY){
      initializeStandbyRedologs(dbConfigSettings);
    }
    // For a rebuild, the standby's Active Data Guard flag is taken from its clusterware start
    // option before the HA registration property is refreshed through DBConfigTypeAction.
    if(dgOperationType == DGOperationType.REBUILD_STANDBY){
      setStandbyDGTypeUsingSrvm(dgConfigSettings, dbSettings);
      new DBConfigTypeAction().updateHARegistrationProperty(flowContext);
    }
    // The reinstate job stops and starts its target as an HA resource only when it is registered as one.
    if(dgOperationType == DGOperationType.REINSTATE){
      new DBConfigTypeAction().updateHARegistrationProperty(flowContext);
    }
    // Route.SUCCESS is returned for every type, so a failure reported earlier in execute does not
    // stop the flow from this method.
    return Route.SUCCESS;
  }
  
  /**
   * Marks the standby named by the current settings' source DB as Active Data Guard when
   * clusterware says it starts open or read only. The entry is found in, or added to, the standby
   * list, and the list is stored back even when no clusterware is configured; then the active flag
   * keeps whatever the entry already held.
   */
  private void setStandbyDGTypeUsingSrvm(DGConfigSettings dgConfigSettings,DBSettings dbSettings)
  {
    // Stays null when the lookup fails or is skipped, which the check below treats as not active.
    StartOptions startOption =null;
    CRSInfo crsInfo = CRSInfo.getInstance();
    String standbyDbUnqName = dbSettings.getSourceDB();
    List<DGStandbySettings> dgStandbys = new ArrayList<DGStandbySettings>();
    DGStandbySettings     dgStandbySettings = new DGStandbySettings();

    // An existing entry is matched by unique name, ignoring case. With no list or no matching
    // entry, a new entry is added for this standby.
    if (dgConfigSettings.getDgStandbys() != null && !dgConfigSettings.getDgStandbys().isEmpty())
    {
      dgStandbys = dgConfigSettings.getDgStandbys();
      for (DGStandbySettings standbySettings : dgStandbys)
      {
        // Each listed entry must have a non-null unique name for this comparison; the first
        // case-insensitive match is used and the loop stops there.
        if (standbySettings.getDbUniqueName().equalsIgnoreCase(standbyDbUnqName))
        {
          dgStandbySettings = standbySettings;
          break;
        }
      }
    }
    // A matched entry is already in the list; an unmatched fresh object is appended here and only
    // then given the standby's unique name.
    if (!dgStandbys.contains(dgStandbySettings))
    {
      dgStandbys.add(dgStandbySettings);
      dgStandbySettings.setDbUniqueName(standbyDbUnqName);
    }
    
    // The start option is read only when HA or CRS is configured; without either, the active flag
    // is not touched at all.
    if(crsInfo.isHAConfigured() || crsInfo.isCRSConfigured())
    {
      try{
        HADatabaseUtils haDBUtils = new HADatabaseUtils(standbyDbUnqName);
        startOption = haDBUtils.getStartOption();
      }
      catch(SoftwareModuleException |NotExistsException  e)
      {
        // A missing or unreadable resource is only logged, so the flow continues and the flag
        // below ends up false.
        logger.log(Level.WARNING,"Unable to get start option for database.."+standbyDbUnqName);
      }

      if(startOption != null){
        logger.log(Level.INFO,"start option "+startOption.name());
      }else{
        logger.log(Level.INFO,"start option null");
      }
      
      // Example: a start option of OPEN or READONLY sets the flag to true; any other value, or
      // null after a failed lookup, sets it to false.
      if(startOption != null && (startOption == StartOptions.READONLY || startOption == StartOptions.OPEN) ){
        dgStandbySettings.setActiveDG(true);
      }else{
        dgStandbySettings.setActiveDG(false);
      }
    }
    // Storing the list back matters when it was built locally above, since the bean would not
    // otherwise hold the new entry.
    dgConfigSettings.setDgStandbys(dgStandbys);
  }
  
  /**
   * 
   * @param dbConfigSettings
   * method will initialize update dg settings.
   */
  private void initializeUpdateDGConfigurations(DBConfigSettings dbConfigSettings)
  {
    logger.log(Level.INFO,"Inside DGOperationsAction : upadateDGConfig");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    String sourceDB = dbSettings.getSourceDB();
    DBInfo dbInfo = null;
    try
    {
      // Connects as SYSDBA to the current database only to read whether fast-start failover is on;
      // on failure the error is reported, the flag keeps its earlier value, and the mode resets
      // below still run.
      dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,
                                       dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
      boolean fsfoEnabled = dgInfo.isFSFOEnabled();
      dgConfigSettings.setFastStartFailoverEnabled(fsfoEnabled);
    }
    catch(AssistantException e)
    {
      ExceptionManager.report(e);
    }
    finally
    {
      if(dbInfo!=null)
        dbInfo.closeSQLConnection();
    }
    
    // Protection mode and transport mode are cleared unless given on the command line or in the
    // response file, so only values the user supplied reach the update step.
    if (!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("dgProtectionMode"))
    {
      logger.log(Level.INFO,"Dg protection mode is not specified from the cmd line arg or from rsp file. So resetting the bean.");
      dgConfigSettings.setDgProtectionMode(null);
    }
    
    if (!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("standbyTransportMode"))
    {
      logger.log(Level.INFO,"Dg transport mode is not specified from the cmd line arg or from rsp file. So resetting the bean.");
      dgConfigSettings.setStandbyTransportMode(null);
    }
  }
  
  /**
   * 
   * @param dbConfigSettings
   * method will initialize configuration settings for 
   * switchover and convert to standby operations.
   */
  private void initialize(DBConfigSettings dbConfigSettings) 
  {    
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    // The target standby and primary settings objects are filled in place, so both must already
    // exist in the beans before this runs.
    DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    String targetStandby  = dgConfigSettings.getTargetStandbyDBUniqueName();
    String sourceDB = dbSettings.getSourceDB();
    DBInfo dbInfo=null;
    DBInfo standbyDBInfo=null;
    DBInfo primaryDBInfo = null;
    
    try
    {
      logger.log(Level.INFO,"target standby db "+targetStandby);
      // The first connection goes to the current database; its Data Guard view supplies the
      // primary and standby names and connections to those members.
      dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,
                                       dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);      
      // Must run before the lookups below, which read the source DB names it stores in the primary
      // and target settings.
      initializePrimaryAndTargetStandbyDBSettings(dbConfigSettings,dgInfo,targetStandby);
      primaryDBSettings.setDataguardConfigured(dgInfo.isDataGuardEnabled());
      // getDbInfoObject obtains connections to the primary and the target standby by name;
      // verifyNull checks each one before the standby connection is used for its Data Guard
      // details.
      primaryDBInfo = dgInfo.getDbInfoObject(primaryDBSettings.getSourceDB());
      standbyDBInfo = dgInfo.getDbInfoObject(targetStandbySettings.getSourceDB());
      
      GenericValidator.verifyNull(primaryDBInfo, "DBInfo object for db "
                                            + primaryDBSettings.getSourceDB());
      GenericValidator.verifyNull(standbyDBInfo, "DBInfo object for db "
                                             + targetStandbySettings.getSourceDB());
      DataGuardInfo standbyDGInfo = new DataGuardInfo(standbyDBInfo);
      // A non-null standby type confirms the roles: the target is marked STANDBY and the primary
      // PRIMARY; with null only a warning is logged and the roles keep what earlier steps set.
      StandbyDBType dbType = standbyDGInfo.getStandbyDBType();
      if (dbType != null)
      {
        targetStandbySettings.setDatabaseRole(DatabaseRole.STANDBY);
        primaryDBSettings.setDatabaseRole(DatabaseRole.PRIMARY);
        targetStandbySettings.setStandbyDBType(dbType);
      }
      else
      {
        logger.log(Level.WARNING, "unable to find the standby db role");
      }
      // Trace settings are copied only when DG debug is enabled: the broker TraceLevel from the
      // configuration, and log_archive_trace from each of the two members.
      if (dgConfigSettings.isEnableDGDebug())
      {
        setDGTraceLevel(dgConfigSettings, dgInfo);
        setDGLogArchiveTrace(primaryDBSettings, primaryDBInfo);
        setDGLogArchiveTrace(targetStandbySettings, standbyDBInfo);
      }//trace option is set as log_archive_trace. including the same on primary and standby.
      // Block change tracking is read through the primary connection and Active Data Guard through
      // the standby connection on every run, whatever the debug setting.
      setBlockChangeTracking(primaryDBSettings, primaryDBInfo);
      setDGType(dgConfigSettings, standbyDBInfo);
    }
    catch(AssistantException | ExecutionException e)
    {
      // A reported error ends the method; the finally block still closes each of the three
      // connections that was obtained.
      ExceptionManager.report(e);
      return;
    }
    finally
    {
      if(dbInfo!=null)
        dbInfo.closeSQLConnection();
      if(standbyDBInfo!=null)
        standbyDBInfo.closeSQLConnection();
      if(primaryDBInfo!=null)
        primaryDBInfo.closeSQLConnection();
    }
  }
  
  /**
   * 
   * @param dgConfigSettings
   * @param dgInfo
   * get dg trace level and set it in the bean.
   */
  private void setDGTraceLevel(DGConfigSettings dgConfigSettings,DataGuardInfo dgInfo)
  {
    DGBrokerConfigSettings dgBrokerConfigSettings = dgConfigSettings.getDgBrokerConfigSettings();
    String traceLevel = null;
    try
    {
      // Reads the broker property TraceLevel; a null or empty value leaves the bean's level
      // untouched, and a value DGTraceLevel does not recognise is only logged as a warning.
      traceLevel = dgInfo.getDGConfigurationProperties("TraceLevel");
      logger.log(Level.INFO, "DG Trace Level " + traceLevel);
      if (traceLevel != null && !traceLevel.isEmpty())
      {
        DGTraceLevel dgTraceLevel = DGTraceLevel.getDGTraceLevel(traceLevel);
        if (dgTraceLevel != null)
        {
          dgBrokerConfigSettings.setDGBrokerTraceLevel(dgTraceLevel);
        }
        else
        {
          logger.log(Level.WARNING, "Invalid dgmgrl trace level "+traceLevel);
        }
      }
    }
    catch(AssistantException|ExecutionException e)
    {
      // Failures are reported but not rethrown, so the caller goes on to copy the archive trace
      // settings.
      ExceptionManager.report(e);
    } 
  }
  
  /**
   * 
   * @param dbSettings
   * @param dbInfo
   * 
   * get the log_archive_trace setting from the db and add it
   * to the init params of the given db settings.
   */
  private void setDGLogArchiveTrace(DBSettings dbSettings,DBInfo dbInfo){
    
    // The collection is updated in place and must be non-null here; setting it back keeps the same
    // collection on the settings.
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    try{
      // A parameter the database does not return leaves any earlier log_archive_trace value in the
      // collection as it was.
      InitParamDetails logArchiveTraceParam = dbInfo.getInitParam("log_archive_trace");
      if(logArchiveTraceParam!=null){
        initParamCollection.setInitParam("log_archive_trace",logArchiveTraceParam.getValue());
      }
      dbSettings.setInitParamCollection(initParamCollection);
    }catch(AssistantException e){
      ExceptionManager.report(e);
    }
  }
  
  /**
   * 
   * @param dbSettings
   * @param dbInfo
   * 
   * get the bct value from the source db and set it in the bean.
   */
  private void setBlockChangeTracking(DBSettings dbSettings,DBInfo dbInfo){
    try{
      // Only the first value returned is checked, and only ENABLED, in any case, sets the flag;
      // any other status, or no rows, leaves an earlier true in place instead of clearing it.
      String[] result = dbInfo.executeQuery("select status from v$block_change_tracking");
      if(result!=null && result.length>0 && null!=result[0] && !result[0].isEmpty() && result[0].equalsIgnoreCase("ENABLED")){
        dbSettings.setBlockChangeTrackingEnabled(true);
      }
      logger.log(Level.INFO,"block change tracking on primary "+dbSettings.isBlockChangeTrackingEnabled());
    }catch(AssistantException e){
      ExceptionManager.report(e);
    }
  }
  
  /**
   * 
   * @param dgConfigSettings
   * @param dbInfo
   * get the dg type of the target standby db and set it in the bean
   */
  private void setDGType(DGConfigSettings dgConfigSettings,DBInfo dbInfo){
    
    // Uses the same find-or-add on the standby list as setStandbyDGTypeUsingSrvm, keyed on the
    // target standby's name, but asks the database through DataGuardInfo for the Active Data Guard
    // flag instead of clusterware.
    DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
    String targetStandbyDB = targetStandbySettings.getSourceDB();
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    List<DGStandbySettings> dgStandbys = new ArrayList<DGStandbySettings>();
    DGStandbySettings     dgStandbySettings = new DGStandbySettings();

    if (dgConfigSettings.getDgStandbys() != null && !dgConfigSettings.getDgStandbys().isEmpty())
    {
      dgStandbys = dgConfigSettings.getDgStandbys();
      for (DGStandbySettings standbySettings : dgStandbys)
      {
        if (standbySettings.getDbUniqueName().equalsIgnoreCase(targetStandbyDB))
        {
          dgStandbySettings = standbySettings;
          break;
        }
      }
    }
    if (!dgStandbys.contains(dgStandbySettings))
    {
      dgStandbys.add(dgStandbySettings);
      dgStandbySettings.setDbUniqueName(targetStandbyDB);
    }
    // Any exception, checked or not, is reported; the list is then not stored back, so an entry
    // added to a locally built list is not kept in the bean.
    try{
      boolean isADG = dgInfo.isActiveDataGuard(targetStandbyDB);
      if(isADG)
      {
        dgStandbySettings.setActiveDG(true);
      }
      else
      {
        dgStandbySettings.setActiveDG(false);
      }
      dgConfigSettings.setDgStandbys(dgStandbys);
    }catch(Exception e){
      ExceptionManager.report(e);
    }
    
  } 
  
  /**
   * 
   * @param dbConfigSettings
   * @param dgInfo
   * @param targetStandby
   * populate the primary and target standby database settings in the dbConfigSettings bean.  
   */
  private void initializePrimaryAndTargetStandbyDBSettings(DBConfigSettings dbConfigSettings,DataGuardInfo dgInfo,String targetStandby){
  
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DBSettings primDBSettings = dbConfigSettings.getSourceDbSettings();
    DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
    DBSettings currentDBSettings = dbConfigSettings.getDbSettings();
    List<String> standbys = null;
    try{
      // A failure to list standbys is reported but not fatal: the primary is still resolved, and
      // standbys stays null, which the named-target branch treats as none found.
      standbys = dgInfo.getStandbyDatabases();
    }catch(AssistantException|ExecutionException e){
      ExceptionManager.report(e);
    }
    try
    {
      // The primary name always comes from Data Guard and overwrites any name already in the
      // primary settings.
      String primName = dgInfo.getPrimaryDatabase();
      primDBSettings.setSourceDB(primName);
      
      // With no target named, the current database is taken as the target, keeping its current
      // role.
      if ((targetStandby == null || targetStandby.isEmpty()))
      {
        targetStandbySettings.setSourceDB(currentDBSettings.getSourceDB());
        targetStandbySettings.setDatabaseRole(currentDBSettings.getDatabaseRole());
      }
      else
      {
        // When no standbys were found, a named target is not stored at all and the target settings
        // keep their earlier name.
        if (standbys == null || standbys.isEmpty() || standbys.size()<=0)
        {
          logger.log(Level.WARNING, "no standby dbs found");
        }
        else
        {
          // The given name is stored first; a listed standby that matches ignoring case replaces
          // it with the listed spelling and sets the role. Example: target stby1 with standbys
          // [STBY1] stores STBY1 as STANDBY; with [other] the name stays stby1 and the role is
          // untouched.
          targetStandbySettings.setSourceDB(targetStandby);
          for (String standby : standbys)
          {
            if (standby.equalsIgnoreCase(targetStandby))
            {
              targetStandbySettings.setSourceDB(standby);
              targetStandbySettings.setDatabaseRole(DatabaseRole.STANDBY);
            }
          }
        }
      }
    }
    catch(AssistantException|ExecutionException e){
      ExceptionManager.report(e);
    } 
    logger.log(Level.INFO,"target standby database "+targetStandbySettings.getSourceDB());
    logger.log(Level.INFO,"primary database "+primDBSettings.getSourceDB());
  }

  /**
   * 
   * @param dbConfigSettings
   * method will initialize all configuration settings for FailOver operation.
   */    
  private void initializeFailOver(DBConfigSettings dbConfigSettings) 
  {
    
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    String sourceDB = dbSettings.getSourceDB();
    DBInfo dbInfo=null;
    try
    {
      logger.log(Level.INFO,"target standby of Failover Operation:"+sourceDB);
      dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,
                                       dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);     
      // In failover the current database is the target, so its settings become the target settings
      // before they are read back below.
      initializeFailoverTargetDBSettings(dbConfigSettings);
      // The primary's name and whether Data Guard is enabled both come from the current database's
      // broker view.
      String primaryName = dgInfo.getPrimaryDatabase();
      primaryDBSettings.setSourceDB(primaryName);
      primaryDBSettings.setDataguardConfigured(dgInfo.isDataGuardEnabled());
      DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
      GenericValidator.verifyNull(dbInfo, "DBInfo object for db "
                                           + targetStandbySettings.getSourceDB());
      // The standby type is read through the current database's connection, since that database is
      // the failover target.
      StandbyDBType targetDBType = dgInfo.getStandbyDBType();
      if(targetDBType!=null){
        targetStandbySettings.setStandbyDBType(targetDBType);
      }else{
        logger.log(Level.WARNING,"Unable to get Standby Database Type from souce DB.");
      }
    }
    catch(AssistantException e){
      ExceptionManager.report(e);
      return;
    }catch(ExecutionException e){
      ExceptionManager.report(e);
      return;
    }
    finally
    {
      if(dbInfo!=null)
        dbInfo.closeSQLConnection();
    }
  }
 
  
    
  //sets the current db settings as the failover target db settings.
  private void  initializeFailoverTargetDBSettings(DBConfigSettings dbConfigSettings) 
  {
    DBSettings currentDBSettings = dbConfigSettings.getDbSettings();     
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    dgConfigSettings.setTargetDBSettings(currentDBSettings);
  }
  
  /**
   * 
   * @param dbConfigSettings
   * method will initialize all configuration details for Reinstate operation.
   */
  private void initializeReinstate(DBConfigSettings dbConfigSettings)
  {
    DBSettings reinstateTargetDBSettings = dbConfigSettings.getDbSettings();     
    dbConfigSettings.getDgConfigSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    String reinstateTargetDBUniqueName = reinstateTargetDBSettings.getSourceDB();
    DBInfo dbInfo=null;
    // A primary name already in the primary settings is kept; only a null or empty one is resolved
    // through getCurrentPrimaryDB.
    String primaryDBUniqueName = primaryDBSettings.getSourceDB();
    try
    {      
      logger.log(Level.INFO,"target standby of Reinstate Operation:"+reinstateTargetDBUniqueName);
      
      dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
    		  reinstateTargetDBUniqueName,
                                       reinstateTargetDBSettings.getSysDBAUserName(), 
                                       reinstateTargetDBSettings.getPassword(PasswordType.SYS_PASSWORD));
      new DataGuardInfo(dbInfo);
      
      if(primaryDBUniqueName!=null && !primaryDBUniqueName.isEmpty()){
        logger.log(Level.INFO,"primaryDBUniqueName defined during invocation. Skipping current primary resolution..");
      }else{
        // If no member reports a usable broker status, the value returned here is stored below as
        // the primary name unchanged.
        primaryDBUniqueName = getCurrentPrimaryDB(dbInfo);
      }
      
      logger.log(Level.INFO, String.format("Current Primary database identified as '%s'", primaryDBUniqueName));
      
      // The connection is closed before the beans are updated; the finally block covers the paths
      // that throw.
      if(dbInfo!=null)
        dbInfo.closeSQLConnection();

      initializeReinstateTargetDBSettings(dbConfigSettings);
      primaryDBSettings.setSourceDB(primaryDBUniqueName);
      // The primary is marked as having Data Guard configured without querying it.
      primaryDBSettings.setDataguardConfigured(true);
      dbConfigSettings.setSourceDbSettings(primaryDBSettings);
    }
    catch(AssistantException|ExecutionException e)
    {
      ExceptionManager.report(e);
      return;
    }
    finally
    {
      if(dbInfo!=null)
        dbInfo.closeSQLConnection();
    }
  }
  
  /**
   * 
   * @param dbConfigSettings
   * @throws AssistantException
   * sets the current db settings as the reinstate target db settings.
   */
  private void initializeReinstateTargetDBSettings(DBConfigSettings dbConfigSettings)
            throws AssistantException
  {
    DBSettings currentDBSettings = dbConfigSettings.getDbSettings();
    currentDBSettings.getSourceDB();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    // As in failover, the current database's settings become the reinstate target settings.
    dgConfigSettings.setTargetDBSettings(currentDBSettings);
  }
  
 /**
  * @param dbConfigToolSettings
  * Populate dg configuration settings for dg operation - Register Standby.
  */
  private void initializeRegisterStandby(DBConfigToolSettings dbConfigToolSettings) 
  {
    //Assign DB settings to local variables
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();    
    DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
    TNSAliasSettings standbyTnsAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();    
    // The connection is requested before the try begins, so the finally below closes it only once
    // this call has returned.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                            targetDBSettings.getSourceDB(),
                                            targetDBSettings.getSysDBAUserName(), 
                                            targetDBSettings.getPassword(PasswordType.SYS_PASSWORD));
    try
    {
      //Fetch current primary database's dbUniqueName.
      String currentPrimaryDB = getCurrentPrimaryDB(dbInfo);          
      // Without a primary the registration cannot continue, so this throws into the catch below,
      // which uses ExceptionManager.handle where the other initializers only report.
      if(currentPrimaryDB == null || currentPrimaryDB.isEmpty()){
        logger.log(Level.SEVERE,"Failed to determine dbUniqueName of the current primary database.");
        throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_PRIMARY_DB_INFO_ERR);
      }
      logger.log(Level.INFO,"Current primary db is: "+currentPrimaryDB);      
      primaryDBSettings.setSourceDB(currentPrimaryDB);
      InitParamCollection primaryDBInitParamCollection = primaryDBSettings.getInitParamCollection();
      //If the collection is null, create and set it
      if (primaryDBInitParamCollection == null)
      {
        logger.log(Level.INFO, "Creating init param collection for primary database");
        primaryDBInitParamCollection = new InitParamCollection();
        primaryDBSettings.setInitParamCollection(primaryDBInitParamCollection);
      }      
      // The primary's db_unique_name parameter is set to the resolved name, creating the
      // collection first when it was missing.
      primaryDBInitParamCollection.setInitParam("db_unique_name",currentPrimaryDB);
      // A service name that was given is kept. Otherwise it is built from the standby's unique
      // name and domain: unique name stby with domain example.com gives stby.example.com, and with
      // no domain it is just stby.
      if(null == standbyTnsAliasSettings.getConnectStringServiceName() ||
         standbyTnsAliasSettings.getConnectStringServiceName().isEmpty()){
        String standbyServiceName = standbyTnsAliasSettings.getConnectStringDBUniqueName();
        String stbyDomain = standbyTnsAliasSettings.getConnectStringDBDomain();
        if(null != stbyDomain && !stbyDomain.isEmpty()){
          standbyServiceName += "."+stbyDomain;
        }
        standbyTnsAliasSettings.setConnectStringServiceName(standbyServiceName);
        logger.log(Level.INFO,"Calculated standby db service name:"+standbyTnsAliasSettings.getConnectStringServiceName());
      }
      DBConfigType standbyDBConfigType = duplicateDBSettings.getStandbyDBConfigType();      
      //If standby db config is not provided but target db config is provided, assume target db 
      //config is standby db config.
      if(standbyDBConfigType == null && targetDBSettings.getDbConfigType() != null){
        standbyDBConfigType = targetDBSettings.getDbConfigType();
        duplicateDBSettings.setStandbyDBConfigType(standbyDBConfigType);
      }
      logger.log(Level.INFO,"Standby DB config type:"+standbyDBConfigType);
      // A given SID is copied into the standby alias settings; an empty or missing one leaves the
      // alias SID as it was.
      String standbySID = duplicateDBSettings.getSid();
      if(standbySID != null && !standbySID.isEmpty()){
        standbyTnsAliasSettings.setSid(standbySID);
        logger.log(Level.INFO,"Standby SID:"+standbySID);
      }
      //Update main bean to populate the listener endpoints in standby DB
      DGBlobFileAction dgBlobFileAction = new DGBlobFileAction();
      // Runs after the service name and SID are set, and works on the whole tool settings bean,
      // not only on the alias settings held here.
      dgBlobFileAction.updateStandbyDBListenerPortInBean(dbConfigToolSettings);
      logger.log(Level.INFO, "Standby service name:"+standbyTnsAliasSettings.getConnectStringServiceName());
    }
    catch (AssistantException | ExecutionException e ) {
      logger.log(Level.SEVERE,"Exception during initialization for registerStandby");
      ExceptionManager.handle(e);
      return;
    }
    finally{
      if(dbInfo != null){
        dbInfo.closeSQLConnection();
      }
    }    
  }
  
  /**
   * This method will initialize the standby redolog details for Register Standby flow.
   * @param dbConfigSettings
   * this method is called in the transition.
   */
  private void initializeStandbyRedologs(DBConfigSettings dbConfigSettings) {    
    logger.log(Level.INFO, "Inside initializeStandbyRedologs");
    DBSettings targetDBSettings = dbConfigSettings.getDbSettings();    
    StorageSettings targetDBStorageSettings = targetDBSettings.getStorageSettings();
    DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
    TNSAliasSettings standbyTnsAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();
    String targetDBUniqueName = targetDBSettings.getDBUniqueName();
    
    List<RedologGroupSettings> targetDBRedologs = targetDBStorageSettings.getRedologGroupSettings();
    List<RedologGroupSettings> targetDBStandbyRedologs = targetDBStorageSettings.getStandbyRedologGroupSettings();    
    List<RedologGroupSettings> requiredSRLs = null;
    DBInfo newStandbyDBInfo;
    
    // Connection details of the new standby, used to load its redologs
    List<String> newStandbyIps  = standbyTnsAliasSettings.getConnectStringIPAddresses();
    int newStandbyPort          = standbyTnsAliasSettings.getConnectStringPortNumber();
    String newStandbyserviceName= standbyTnsAliasSettings.getConnectStringServiceName();
    
    // Each address is tried in turn until one connection yields the redolog list: requiredSRLs
    // stays null after a failure, so the next address is tried, and once set the rest are skipped.
    // Example: with addresses A and B and A unreachable, the groups are loaded from B.
    if(newStandbyIps != null){
      for(String ip : newStandbyIps){
        if(requiredSRLs == null){
          String newStandbyConnString = ip+":"+newStandbyPort+"/"+newStandbyserviceName;
          logger.log(Level.INFO, "Loading new standby redolog details using connection string: "+newStandbyConnString);
          newStandbyDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), 
                                                     newStandbyConnString,
                                                     targetDBSettings.getSysDBAUserName(), 
                                                     targetDBSettings.getPassword(PasswordType.SYS_PASSWORD));
          try{
            // The redolog groups read from the new standby decide which standby redologs the
            // target database needs.
            requiredSRLs = DBStorageLocationHelper.getExistingRedologGroup(newStandbyDBInfo, false);
            
            logger.log(Level.INFO, "Printing DG member '" +targetDBUniqueName+ "' redolog details before populating SRLs.");
            RedologHelper.printRedologDetails(targetDBRedologs, targetDBStandbyRedologs);
            // The target's standby redolog list is passed with the required groups; the printouts
            // before and after this call show what it changed in the bean.
            DataGuardHelper.populateStandbyRedologs(targetDBUniqueName,targetDBStandbyRedologs, requiredSRLs);
            logger.log(Level.INFO, "Printing DG member '" +targetDBUniqueName
                                                + "' redolog details after populating SRLs. Group ID for SRLs may be different after creation.");
            RedologHelper.printRedologDetails(targetDBRedologs, targetDBStandbyRedologs);
          }catch(AssistantException e){
            logger.log(Level.WARNING, "Unable to load new standby redolog details using connection string: "+newStandbyConnString);
          }finally{
            if(newStandbyDBInfo != null)
              newStandbyDBInfo.closeSQLConnection();
          }
        }
      }
    }
  }
  
  /**
   * Finds the primary's unique name by asking the broker on this database first and, when that
   * gives no name, each standby listed in local Data Guard metadata, taking the first whose broker
   * status is SUCCESS or WARNING, in any case. Returns null, or an empty name from the first
   * lookup, when no member qualifies.
   */
  private String getCurrentPrimaryDB(DBInfo dbInfo) throws AssistantException, ExecutionException{
    
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    String primaryDBUniqueName = null;
    
    String dgConfigurationStatus = dgInfo.getDGConfigurationStatus();
    //If source or reciprocal target db is already in valid state,
    //no need to go through dgmgrl connect and check, 
    //or continue through other databases
    if(dgConfigurationStatus.equalsIgnoreCase("SUCCESS") || dgConfigurationStatus.equalsIgnoreCase("warning")){
      logger.log(Level.INFO,"Source database passed is already in success state.. Skipping initialization.");
      primaryDBUniqueName = dgInfo.getPrimaryDatabase();
      // The passed connection is closed once the broker has answered through it; callers close it
      // again in their finally blocks.
      if(dbInfo!=null)
        dbInfo.closeSQLConnection();
    }
    //source and reciprocal target db is not in valid state. 
    if(primaryDBUniqueName == null || primaryDBUniqueName.isEmpty()){
      logger.log(Level.INFO, "Using local DG metadata to determine primary database");
      // Each listed member is opened, asked for its broker status, and closed before the next is
      // tried, so at most one extra connection is open at a time.
      List<String> standbys = dgInfo.getStandbyDatabases();
      DBInfo tempDBInfo = null;
      for (String standby: standbys){
        tempDBInfo = dgInfo.getDbInfoObject(standby);
        DataGuardInfo tempDGInfo = new DataGuardInfo(tempDBInfo);
        try{
          if(tempDGInfo.getDGConfigurationStatus().equalsIgnoreCase("success") || tempDGInfo.getDGConfigurationStatus().equalsIgnoreCase("warning")){
            primaryDBUniqueName = tempDGInfo.getPrimaryDatabase();
            tempDBInfo.closeSQLConnection();
            break;
          }
        }catch(AssistantException|ExecutionException e){
          // A member that cannot be queried is skipped, and its connection is still closed in the
          // finally block.
          logger.log(Level.WARNING,"Detected potential primary candidate database is not in success state. Skipping..");
        } 
        finally{
          if(tempDBInfo!=null)
            tempDBInfo.closeSQLConnection();
        }
      }
    }
    return primaryDBUniqueName;
  }
  
  /**
   * @param dbConfigSettings
   * Method will fetch the Primary DBUniqueName and updates the rebuild standby/update dg settings bean.
   */
  private void initializePrimaryDBUniqName(DBConfigSettings dbConfigSettings) 
  {

    DBSettings standbyDbSettings = dbConfigSettings.getDbSettings();    
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();    
    String standbyDBUniqname = standbyDbSettings.getSourceDB();
    DBInfo dbInfo=null;
    String primaryDBUniqueName = primaryDBSettings.getSourceDB();
    try
    {
      logger.log(Level.INFO,"Rebuild standby operation initialize :"+standbyDBUniqname);      
      dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                       standbyDBUniqname,
                                       standbyDbSettings.getSysDBAUserName(),
                                       standbyDbSettings.getPassword(PasswordType.SYS_PASSWORD));      
      // A name in the primary settings is used only when it also came from the command line or
      // response file; otherwise the primary is resolved again from Data Guard.
      if(primaryDBUniqueName!=null && !primaryDBUniqueName.isEmpty()
          && AssistantApplicationHelper.isArgPassedFromCmdOrRsp("primaryDBUniqueName")){
        logger.log(Level.INFO,"primaryDBUniqueName defined during invocation. Skipping current primary resolution..");
      }else{
        primaryDBUniqueName = getCurrentPrimaryDB(dbInfo);
      }      
      logger.log(Level.INFO,"Current Primary database identified as "+primaryDBUniqueName); 
      
      InitParamCollection primaryDBInitParamCollection = primaryDBSettings.getInitParamCollection();
      //If the collection is null, create and set it
      if (primaryDBInitParamCollection == null)
      {
        logger.log(Level.INFO, "Creating init param collection for primary database");
        primaryDBInitParamCollection = new InitParamCollection();
        primaryDBSettings.setInitParamCollection(primaryDBInitParamCollection);
      }      
      // The resolved name goes both into the primary's db_unique_name parameter and into its
      // source DB.
      primaryDBInitParamCollection.setInitParam("db_unique_name",primaryDBUniqueName);
      primaryDBSettings.setSourceDB(primaryDBUniqueName);
      // The primary reuses the standby's SYSDBA user and SYS password, so later connections to the
      // primary use the same credentials.
      primaryDBSettings.setSysDBAUserName(standbyDbSettings.getSysDBAUserName());
      primaryDBSettings.setPassword(PasswordType.SYS_PASSWORD,
                                    standbyDbSettings.getPassword(PasswordType.SYS_PASSWORD));
      // Data Guard is marked configured on the primary without querying it, as in reinstate.
      primaryDBSettings.setDataguardConfigured(true);
      dbConfigSettings.setSourceDbSettings(primaryDBSettings);
    }
    catch(AssistantException|ExecutionException e)
    {
      ExceptionManager.report(e);
      return;
    }
    finally
    {
      if(dbInfo!=null)
        dbInfo.closeSQLConnection();
    }     
  }
}
