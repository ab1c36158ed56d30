/*
 * Fills in defaults for a database configuration step and then finalizes the memory parameters
 * before the flow moves on. On its first execute it computes a memory budget and management type,
 * derives memory_target, sga_target, pga_aggregate_target and optional SGA component sizes, and
 * sets processes. It also sets the character sets, language and territory, db_block_size and
 * per-block-size cache parameters, plus a free-edition rollback setting. All of these read and
 * write the same beans taken from the FlowContext, mainly DBConfigSettings, its DBSettings and
 * their InitParamCollection. A listener registered during that first pass repeats the memory and
 * processes steps whenever a new template is loaded. transition refreshes shared server params,
 * excludes the memory params that the chosen type does not use, and picks the next route.
 */
package oracle.assistants.dbca.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.base.util.InitParamCollectionUtil;
import oracle.assistants.common.bean.CharacterSetSettings;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.MemorySettings;
import oracle.assistants.common.bean.enums.CharacterSetOption;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.DBType;
import oracle.assistants.common.bean.enums.MemoryMgmtType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.LocaleInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.util.OracleHome;

public class ConfigurationParamsAction extends DefaultAction {

  /**
   * Set only at the end of the first execute, so later executes of this instance do nothing and do
   * not overwrite values changed since. If an earlier step throws, it stays false and the next
   * execute repeats the whole sequence.
   */
  private boolean initialized = false;


  private static Logger logger = Logger.getLogger(ConfigurationParamsAction.class.getName());

  public ConfigurationParamsAction() {
    super();
  }

  /**
   * Order matters: memory settings first, then processes and the free-edition setting, then
   * character sets, NLS and block size. db_block_size must exist before updateDBCacheSizeParam
   * reads and parses it.
   */
  public void execute(FlowContext flowContext) {
    if (!initialized) {
      Application.showStatus(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
          .getString("ConfigurationParams.initialize.text",
              "Initializing configuration parameters", new Object[0]));
      
      // Picks the budget and management type, writes the memory params and then fires
      // memoryParams.updated.
      handleConfigurationParamsUpdatedEvent(flowContext);
      
      // Runs after the memory step and fires the same event again, so listeners see the processes
      // value as well.
      updateProcessesParam(flowContext);
      
      updateInitParamsForXEEdition(flowContext);
      
      Application.hideStatus();

      // Registered only once because of the initialized guard. The anonymous listener captures
      // flowContext, so each template load recomputes memory and processes against the same beans.
      // It does not rerun the character set, NLS, block size, cache or free-edition steps.
      AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener(
          "oracle.assistants.dbca.newselectedTemplate.loaded", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
              Application.showStatus(Application.getInstance()
                  .getResource(DBCAConstants.STRING_RESOURCE)
                  .getString("ConfigurationParamsUI.initialize.text",
                      "Initializing configuration parameters", new Object[0]));
              
              handleConfigurationParamsUpdatedEvent(flowContext);
              
              updateProcessesParam(flowContext);
   
              
              Application.hideStatus();
            }
          });

      DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
      DBSettings dbSettings = dbConfigSettings.getDbSettings();

      CharacterSetSettings charSetSettings = dbSettings.getCharacterSettings();
      // Each character set field is defaulted only when unset. A null value and an empty string
      // both count as unset for the two set names.
      if (charSetSettings.getCharacterSetOption() == null)
        charSetSettings.setCharacterSetOption(CharacterSetOption.UNICODE);

      if (charSetSettings.getCharacterSet() == null ||
          charSetSettings.getCharacterSet().isEmpty())
        charSetSettings.setCharacterSet("AL32UTF8");

      // The national character set comes from the locale helper rather than a fixed name.
      if (charSetSettings.getNationalCharacterSet() == null ||
          charSetSettings.getNationalCharacterSet().isEmpty())
        charSetSettings.setNationalCharacterSet(LocaleInfo.getInstance().getDefaultNationalCharSet());

      InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

      //
      // Set the default values
      // language and territory
      //
      InitParamSettings nlsLangauge = initParamCollection.getInitParam("nls_language");
      // The value is replaced with the locale default when the param is missing, null or empty,
      // and also when it exists but is excluded. An excluded nls_language that has a value
      // therefore still gets overwritten.
      if (nlsLangauge == null || nlsLangauge.getValue() == null ||
          nlsLangauge.getValue().isEmpty() || !nlsLangauge.isInclude())
        initParamCollection.setInitParam("nls_language", LocaleInfo.getInstance().getDefaultLanguage());

      InitParamSettings nlsTerritory = initParamCollection.getInitParam("nls_territory");
      if (nlsTerritory == null || nlsTerritory.getValue() == null ||
          nlsTerritory.getValue().isEmpty() || !nlsTerritory.isInclude())
        initParamCollection.setInitParam("nls_territory", LocaleInfo.getInstance().getDefaultTerritory());

      //
      // create the block size param if it has no value
      //
      InitParamSettings blockSizeParam = initParamCollection.getInitParam("db_block_size");
      // Unlike the NLS checks, the include flag is ignored here. Only a missing or empty value
      // causes a fresh param to be created through InitParamCollectionUtil, marked included and
      // added to the collection.
      if (blockSizeParam == null || blockSizeParam.getValue() == null ||
          blockSizeParam.getValue().isEmpty()) {
        blockSizeParam = InitParamCollectionUtil.getInstance().createInitParam("db_block_size");
        blockSizeParam.setInclude(true);
        initParamCollection.addInitParam(blockSizeParam);
      }
      
      //
      // update value for dbcache_size params
      //
      updateDBCacheSizeParam(flowContext, dbSettings);

      initialized = true;
    }
  }

  /**
   * Shared by execute and the template listener. It recomputes the memory settings and then
   * announces them with the whole DBConfigSettings as the new value and null as the old one.
   */
  private void handleConfigurationParamsUpdatedEvent(FlowContext flowContext){

    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    MemorySettings memorySettings = dbSettings.getMemorySettings();

    //Initialize the memory properties(Memory targets, management type, values etc)
    updateMemorySettings(memorySettings, dbConfigSettings);

    AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.memoryParams.updated",
                                                                    null, dbConfigSettings);

  }

  /**
   * Chooses the total memory budget in priority order. First an included memory_target with a
   * positive size, then a positive total held in the bean, then a percentage of physical memory.
   * The budget feeds the AMM feasibility check, the type default (applied only when no type is
   * set) and every derived memory value.
   */
  public void updateMemorySettings(MemorySettings memorySettings,DBConfigSettings dbConfigSettings) {

    DBSettings dbSettings =dbConfigSettings.getDbSettings();

    // Any config type other than SI counts as RAC. For SI, nodes stays null and is passed as null
    // to the feasibility check.
    boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI) ? true : false;

    List<String> nodes = null;

    if(isRAC)
      nodes = dbSettings.getRacDBSettings().getRacNodesList();

    MemoryManagementHelper memoryManagementHelper = MemoryManagementHelper.getInstance();

    Size totalPhysicalMemory = memoryManagementHelper.getTotalPhysicalMemory();

    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

    MemoryMgmtType memoryMgmtType = memorySettings.getMemoryMgmtType();

    Size totalMemorytoAllocate = null;
    
    InitParamSettings memoryTargetParam = initParamCollection.getInitParam("memory_target");
    if (memoryTargetParam != null && memoryTargetParam.isInclude()){
      // A null or non-positive size from getSizeObject falls through to the bean total and then to
      // the percentage fallback.
      totalMemorytoAllocate = InitParamHelper.getSizeObject(memoryTargetParam);
    }
      
    if (totalMemorytoAllocate == null || totalMemorytoAllocate.getValue() <= 0) {
      Size totalMemFromBean = memorySettings.getTotalAllocatedMemory();
      if (totalMemFromBean == null || totalMemFromBean.getValueInMB() <= 0) { //no total memory in the bean, use a percentage of physical memory
        int memoryPercentage = memorySettings.getMemoryPercentage();

        // A percentage of 0 means unset and becomes 40. For 10000 MB of physical memory the budget
        // is 10000 * 40 / 100 = 4000 MB, because the multiplication happens before the division.
        if (memoryPercentage == 0) {
          memoryPercentage = 40;
        }else {
          logger.log(Level.INFO, "Memory percentage is specified:" + memoryPercentage);
        }

        totalMemorytoAllocate =
            new Size((totalPhysicalMemory.getValueInMB() * memoryPercentage) / 100, SizeUnitType.MB);
        logger.log(Level.INFO, "total memory calculated is:" + totalMemorytoAllocate.getValueInMB() + " MB");
      } else {
        logger.log(Level.INFO, "total memory is specified:" + totalMemFromBean.getValueInMB() + " MB");
        totalMemorytoAllocate = totalMemFromBean;
      }
    }

    boolean automaticMemoryMgmtFeasible =
      memoryManagementHelper.isAutomaticMemoryManagementFeasible(isRAC,
    		  nodes, totalMemorytoAllocate);
    logger.log(Level.INFO, "automaticMemoryMgmtFeasible:" + automaticMemoryMgmtFeasible);
    
    // A type that is already set is never overridden here, even when AMM is reported as not
    // feasible.
    if(memoryMgmtType == null){
      initializeMemoryMgmtType(memorySettings, initParamCollection, automaticMemoryMgmtFeasible);
    } else {
      logger.log(Level.INFO, "Memory Management type is specified:" + memoryMgmtType);
    }
    
    //set memory param values
    updateMemoryParamsValues(dbConfigSettings, dbSettings.getDbType(), totalMemorytoAllocate);
  }

  /**
   * Initialize the memory management type based on the availability of init params
   * @param memorySettings
   * @param initParamCollection
   * @param automaticMemoryMgmtFeasible
   */
  public static void initializeMemoryMgmtType(MemorySettings memorySettings, InitParamCollection initParamCollection,
                                        boolean automaticMemoryMgmtFeasible){
    logger.log(Level.INFO, "initializeMemoryMgmtType method begin.. ");

    // Explicit params win over feasibility. An included memory_target gives AMM, else an included
    // sga_target gives ASMM, else any SGA component gives MSMM. Only when none of these is present
    // does the feasibility flag choose between AMM and ASMM. For example, a template with only
    // shared_pool_size yields MSMM even if AMM is feasible.
    InitParamSettings memoryTargetParam = initParamCollection.getInitParam("memory_target");
    InitParamSettings sgaTargetParam = initParamCollection.getInitParam("sga_target");

    if (memoryTargetParam != null && memoryTargetParam.isInclude()){
      logger.log(Level.INFO, "memory_target init parameter specified. So defaulting memoryMgmtType to AMM");
      memorySettings.setMemoryMgmtType(MemoryMgmtType.AMM);
    }else if (sgaTargetParam != null && sgaTargetParam.isInclude()){
      logger.log(Level.INFO, "sga_target init parameter specified. So defaulting memoryMgmtType to ASMM");
      memorySettings.setMemoryMgmtType(MemoryMgmtType.ASMM);
    }else if(MemoryManagementHelper.isAnySGAComponentSpecified(initParamCollection)){
      logger.log(Level.INFO, "sga component init params are specified. So defaulting memoryMgmtType to MSMM");
      memorySettings.setMemoryMgmtType(MemoryMgmtType.MSMM);
    }else if (automaticMemoryMgmtFeasible){
      logger.log(Level.INFO, "automaticMemoryMgmtFeasible is true. So defaulting memoryMgmtType to AMM");
      memorySettings.setMemoryMgmtType(MemoryMgmtType.AMM);
    }else {
      logger.log(Level.INFO, "automaticMemoryMgmtFeasible is false. So defaulting memoryMgmtType to ASMM");
      memorySettings.setMemoryMgmtType(MemoryMgmtType.ASMM);
    }
  }

  /**
   * Expects the management type to be set already, which updateMemorySettings ensures when it was
   * null. Derived values split the budget between SGA and PGA. The include flags follow the
   * management type, and SGA component defaults are added only when a preference enables them.
   */
  private void updateMemoryParamsValues(DBConfigSettings dbConfigSettings, DBType dbType, Size totalMemorytoAllocate){

    InitParamCollection initParamCollection = dbConfigSettings.getDbSettings().getInitParamCollection();

    MemoryMgmtType memoryMgmtType = dbConfigSettings.getDbSettings().getMemorySettings().getMemoryMgmtType();

    logger.log(Level.INFO, "Total memory used to calculate memory values:"
                 + totalMemorytoAllocate.getValueInMB() + " MB");

    Size memoryTargetSize =null;
    
    InitParamSettings memoryTargetParam = initParamCollection.getInitParam("memory_target");
   
    // An included memory_target keeps its own value unless it is zero or below, or equals
    // DBCAConstants.DEFAULT_MEMORY_TARGET_VALUE in MB. In that case it is replaced by the budget.
    if(memoryTargetParam != null && memoryTargetParam.isInclude()){
      //reset the value of memory_target to total memory if it equals to zero or default.
      memoryTargetSize = InitParamHelper.getSizeObject(memoryTargetParam);
      if(memoryTargetSize != null && 
          (memoryTargetSize.getValueInMB() <= 0 || memoryTargetSize.getValueInMB() == DBCAConstants.DEFAULT_MEMORY_TARGET_VALUE.getValueInMB())){
        logger.log(Level.INFO, "Since memory_target is having zero or default value, we are setting value to "+totalMemorytoAllocate+" MB");
        initParamCollection.setInitParam("memory_target", totalMemorytoAllocate);
      }  
    } else {
      //memory_target not specified: set it to the total memory, included only for AMM
      initParamCollection.setInitParam("memory_target", totalMemorytoAllocate,(memoryMgmtType==MemoryMgmtType.AMM)?true:false);
    }

    Size sgaSize = null;
    Size pgaSize = null;

    //For sga_target, the order of preference is:
    //1. value specified in the init params
    //2. total memory to allocate minus the specified pga_aggregate_target
    //3. default sga size
    InitParamSettings sgaSizeParam = initParamCollection.getInitParam("sga_target");
    InitParamSettings pgaSizeParam = initParamCollection.getInitParam("pga_aggregate_target");

    // An included sga_target is used as is. Otherwise sga is the budget minus an included pga: a
    // 4000 MB budget with a 1000 MB pga gives 3000 MB. With neither param included, the helper's
    // default for the database type applies.
    if (sgaSizeParam != null && sgaSizeParam.isInclude()){
      sgaSize = InitParamHelper.getSizeObject(sgaSizeParam);
    } else {
      logger.log(Level.INFO, "sga_target is not specified. So calculating value for sga_target");
      if (pgaSizeParam != null && pgaSizeParam.isInclude()){
        pgaSize = InitParamHelper.getSizeObject(pgaSizeParam);
        logger.log(Level.INFO, "pga_aggregate_target is specified. So calculating value for sga. pga value is:"+pgaSize.getValueInMB());
        sgaSize = new Size(totalMemorytoAllocate.getValueInMB() - pgaSize.getValueInMB(), SizeUnitType.MB);  
      }else {
        logger.log(Level.INFO, "pga_aggregate_target is not specified. So calculating value for sga and pga using default logic");
        sgaSize = MemoryManagementHelper.getInstance().getDefaultSGAMemory(dbType, totalMemorytoAllocate);
      }
    }

    // pga is read again here because the branch that takes sga from params never read it. Without
    // an included pga it becomes the remainder, so a 4000 MB budget minus a 3000 MB sga gives 1000
    // MB.
    if (pgaSizeParam != null && pgaSizeParam.isInclude()) {
      pgaSize = InitParamHelper.getSizeObject(pgaSizeParam);
    } else {
      logger.log(Level.INFO, "pga_aggregate_target is not specified. So calculating value for pga.");
      pgaSize = new Size((totalMemorytoAllocate.getValueInMB() - sgaSize.getValueInMB()), SizeUnitType.MB);
    }
    logger.log(Level.INFO, "sga_target value:"+sgaSize.getValueInMB()+" MB pga_aggreegate_target value:"+pgaSize.getValueInMB()+" MB");
    
    // Both values are always written. sga_target is included only under ASMM. pga_aggregate_target
    // is included under ASMM; under other types it keeps its existing include flag, or is excluded
    // when it did not exist before.
    initParamCollection.setInitParam("sga_target", sgaSize,(memoryMgmtType==MemoryMgmtType.ASMM)?true:false);
    initParamCollection.setInitParam("pga_aggregate_target", pgaSize, ((memoryMgmtType==MemoryMgmtType.ASMM)?true:((pgaSizeParam != null)?pgaSizeParam.isInclude():false)));

    // Boolean.valueOf yields false for a null or non-"true" string, ignoring case. The component
    // block therefore runs only when the preference is set to true.
    if(Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistants.dbca.memorysettings.calculateSGACompDefaultValues"))){
      logger.log(Level.INFO, "calculating defult values for SGA components.");
      boolean isClone = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();

      boolean jserverOptionSelected = false;
      Map<DBOptionType, DBOptionSettings> dbOptionsMap = dbConfigSettings.getDbSettings().getDbOptionMap();

      if ((dbOptionsMap != null) && (dbOptionsMap.get(DBOptionType.JSERVER) != null)) {
        DBOptionSettings jserverOption = dbOptionsMap.get(DBOptionType.JSERVER);

        // JServer counts as selected when either its enable flag or its enabled flag is set.
        if (jserverOption.isEnableOption() || jserverOption.isOptionEnabled()) {
          jserverOptionSelected = true;
        }
      }

      boolean configureMTS = false;
      InitParamSettings mtsParam = dbConfigSettings.getDbSettings().getInitParamCollection().getInitParam("dispatchers");
      // An included dispatchers param makes the component defaults account for a shared server
      // configuration.
      if ((mtsParam != null) && (mtsParam.isInclude())) {
        configureMTS = true;
      }

      MemoryManagementHelper.MemoryParameters memoryParameters = 

          MemoryManagementHelper.getInstance().getDefaultValuesForMemoryComponents(totalMemorytoAllocate,
                                                                                   dbConfigSettings.getDbSettings().getDbType(),
                                                                                   configureMTS, isClone,
                                                                                   jserverOptionSelected);
      
      InitParamSettings sharedPoolSizeParam = initParamCollection.getInitParam("shared_pool_size");

      // Each component default is written only when the param is missing or excluded, and always
      // as excluded. Values the user has included are never replaced by this block.
      if ((sharedPoolSizeParam == null) || (!sharedPoolSizeParam.isInclude())) {
        initParamCollection.setInitParam("shared_pool_size", memoryParameters.getSharedPoolSize(), false);
      }
     
      InitParamSettings bufferCacheSizeParam = initParamCollection.getInitParam("db_cache_size");

      if ((bufferCacheSizeParam == null) || (!bufferCacheSizeParam.isInclude())) {
        initParamCollection.setInitParam("db_cache_size", memoryParameters.getBufferCacheSize(), false);
      }

      InitParamSettings javaPoolSizeParam = initParamCollection.getInitParam("java_pool_size");

      if ((javaPoolSizeParam == null) || (!javaPoolSizeParam.isInclude())) {
        initParamCollection.setInitParam("java_pool_size", memoryParameters.getJavaPoolSize(), false);
      }

      InitParamSettings largePoolSizeParam = initParamCollection.getInitParam("large_pool_size");

      if ((largePoolSizeParam == null) || (!largePoolSizeParam.isInclude())) {
        initParamCollection.setInitParam("large_pool_size", memoryParameters.getLargePoolSize(), false);
      }
    }
  }

  /**
   * Runs when leaving the step. It refreshes shared server params, places an enabled sample schema
   * in SYSAUX, excludes the memory params the chosen type does not use, and then routes by
   * operation type.
   */
  public oracle.install.commons.flow.Route transition(FlowContext flowContext) {
    
    //Update the shared server (MTS) params.
    new ConnectionModeAction();
    ConnectionModeAction.updateMTSParams(flowContext);

    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    Map<DBOptionType, DBOptionSettings> dbOptionMap = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getDbOptionMap();

    if (dbOptionMap != null) {
      DBOptionSettings sampleSchema =
          dbOptionMap.get(DBOptionType.SAMPLE_SCHEMA);


      // The SYSAUX tablespace is assigned only when the sample schema option is present and
      // enabled.
      if ((sampleSchema != null) && (sampleSchema.isEnableOption()))
        sampleSchema.setTablespaceId("SYSAUX");
    }
    
    // Disable the init params that are not required based on the memory type selected
    MemorySettings memorySettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getMemorySettings();

    InitParamCollection initParamCollection = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getInitParamCollection();

    // Needs a non-null management type, since switching on a null enum throws
    // NullPointerException. execute sets a type when none was given.
    disableNotRequiredInitParamsOfMemoryTypes(memorySettings, initParamCollection);
    
    // Every operation type other than CREATE_DB routes to CREATETMPL.
    if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB)
      return new Route("CREATEDB");
    else
      return new Route("CREATETMPL");

  }

  
  //Automatic Memory Management: exclude sga_target, pga_aggregate_target and the SGA components.
  //Automatic Shared Memory Management: exclude the SGA components and memory_target.
  //Manual Shared Memory Management: exclude sga_target and memory_target, and unused SGA components.
  public static void disableNotRequiredInitParamsOfMemoryTypes(MemorySettings memorySettings, InitParamCollection initParamCollection) {
    logger.log(Level.INFO, "disableNotRequiredInitParamsOfMemoryTypes method begin... : ");

    // Builds the list of names to exclude for the current type, then turns their include flags off
    // in one pass. Params are never included by this method, and a null memorySettings leaves the
    // collection untouched.
    List<String> excludesInitParams = new ArrayList<String>();

    if (memorySettings != null) {
      switch (memorySettings.getMemoryMgmtType()) {
      case AMM:
        //
        // Close Sga target and pga_aggregate_target, because both these init params will be managed by AMM
        //
        excludesInitParams.add("sga_target");
        excludesInitParams.add("pga_aggregate_target");
        //
        //Close SGA components (shared_pool_size, db_cache_size, java_pool_size, large_pool_size)
        //
        excludesInitParams.add("shared_pool_size");
        excludesInitParams.add("db_cache_size");
        excludesInitParams.add("java_pool_size");
        excludesInitParams.add("large_pool_size");
        break;
      // sga_target and pga_aggregate_target are not listed here, so they keep the flags
      // updateMemoryParamsValues gave them, which are both included under ASMM.
      case ASMM:
        //
        //Close SGA components (shared_pool_size, db_cache_size, java_pool_size, large_pool_size)
        //
        excludesInitParams.add("shared_pool_size");
        excludesInitParams.add("db_cache_size");
        excludesInitParams.add("java_pool_size");
        excludesInitParams.add("large_pool_size");
        //
        // Close Memory_target (not managed in ASMM)
        //
        excludesInitParams.add("memory_target");
       
        break;
        
      case MSMM:
        //
        // if value is not specified for any of the sga components, 
        // it should be managed automatically by the oracle server.
        // So we should disable the sga components explicitly which are not selected manually
        //
        if (!MemoryManagementHelper.isValueSpecifiedForAnySGAComponent(
              initParamCollection)) {
          ///Close SGA automatic components if not used/ selected.
          excludesInitParams.add("shared_pool_size");
          excludesInitParams.add("db_cache_size");
          excludesInitParams.add("java_pool_size");
          excludesInitParams.add("large_pool_size");

          // Reached only when no SGA component has a value. pga_aggregate_target is dropped only
          // if it lacks a non-zero value, so a manually sized pga survives. When any component has
          // a value, the four components keep their flags.
          InitParamSettings pgaTarget =
            initParamCollection.getInitParam("pga_aggregate_target");
          if (!MemoryManagementHelper.isNonZeroValueSpecified(pgaTarget)) {
            //Disable the pga_agggerate_target only if it is not having value
            excludesInitParams.add("pga_aggregate_target");
          }
        }
          
        //remove sga_target and memory_target
        excludesInitParams.add("sga_target");
        excludesInitParams.add("memory_target");
        break;
      }

    
      excludeInitParams(initParamCollection, excludesInitParams);
    }

  }

  /**
   * Only sets include to false on names found in the collection; unknown names are skipped. A null
   * or empty list does nothing, and the collection itself must not be null.
   */
  public static void excludeInitParams(InitParamCollection initParamCollection,
                                       List<String> excludeInitParams) {
    if (excludeInitParams != null && excludeInitParams.size() > 0) {

      for (String initParam : excludeInitParams) {
        InitParamSettings initParamSettings =
          initParamCollection.getInitParam(initParam);

        if (initParamSettings != null) {
          initParamSettings.setInclude(false);
        }
      }
    }
  }

  /**
   * Free edition gets 200. Otherwise the value is the larger of 300 and cores * 80: 8 cores gives
   * 640, while 2 cores gives 160, so 300 is kept.
   */
  public void updateProcessesParam(FlowContext flowContext) {
	  
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    InitParamSettings processesParam = null;
    int cores = MachineInfo.getInstance().getCPUCount();
    String oracleHome = dbSettings.getOracleHome();
    OracleHome ohome = null;
    boolean isFree = false;
    // A null Oracle home is treated as not free, so the core-based rule applies.
    if (oracleHome != null) {
    	ohome = new OracleHome(oracleHome);
    	if (ohome != null && ohome.isXEEdition()) {
    		logger.info("Database edition is FREE");
    		isFree = true;
    	}
    }
    int properProcesses = (isFree)? 200 : 300; 
    int calculatedProcesses = cores * 80; //Default formula for processes.
    // Use the core based value only when it exceeds the default of 300 (not for free edition).
    if (initParamCollection != null){
    	if (!isFree){
    		logger.log(Level.INFO,"Number of retrieved cores : " + cores);
    		if (calculatedProcesses > 300){
    			properProcesses = calculatedProcesses;
    			logger.log(Level.INFO,"Recommended number of processes based on cores  (cores * 80) : " + properProcesses);
    		}
    	} else {
    		logger.log(Level.INFO,"Skipping processes calculation based on core for free.");
    	}
    	// A missing param is created. An existing one is overwritten only when its value is null
    	// or empty, or when it is excluded and still exactly "300". Any other value, or an
    	// included 300, is kept.
    	processesParam = initParamCollection.getInitParam("processes");
    	if (processesParam == null) {
    		initParamCollection.setInitParam("processes", Integer.toString(properProcesses));
    		logger.log(Level.INFO,"Updating processes param to : " + properProcesses);
    	} else { //Update only when the value is empty, or is the excluded default of 300
    		String processParamValue = processesParam.getValue();
    		if (processParamValue == null || processParamValue.isEmpty() || ((processParamValue != null) && !processesParam.isInclude() && processParamValue.equals(Integer.toString(300)))){
    			processesParam.setValue(Integer.toString(properProcesses));
    			logger.log(Level.INFO,"Updating processes param to : " + properProcesses);
    		}
    	}
    	// Fired only when the collection exists, so listeners hear nothing when the update is
    	// skipped.
    	AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.memoryParams.updated",
                                                                        null, dbConfigSettings);
    } else {
    	logger.log(Level.INFO,"Invalid InitParamCollection value, unable to retrieve process init param, skipping update.");
    }
    
  }
  
  /**
   * Ensures each tablespace whose block size differs from db_block_size has a matching
   * db_nk_cache_size param. Clone templates and a missing template selection are skipped entirely.
   */
  public void updateDBCacheSizeParam(FlowContext flowContext, DBSettings dbSettings) {
    logger.log(Level.INFO, "updateDBCacheSizeParam method begin..");
    TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
    TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();
    // Nothing to do for clone templates.
    if ((null != templateSettings) && (!templateSettings.isClone())) {
      StorageSettings storageSettings = dbSettings.getStorageSettings();
      InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
      List<TablespaceSettings> tableSpaceSettings = storageSettings.getTablespaceSettings();
      InitParamSettings blockSizeSettings = initParamCollection.getInitParam("db_block_size");
      if (blockSizeSettings != null) {
        String blockSize = blockSizeSettings.getValue();
        SizeUnitType sizeUnitType = blockSizeSettings.getUnit();
        // Requires a numeric value: Long.parseLong throws NumberFormatException on a null or
        // non-numeric string.
        long blockSizeValue = Long.parseLong(blockSize);
        Size defaultBlockSize = new Size(blockSizeValue, sizeUnitType);
        if ((tableSpaceSettings != null) && (defaultBlockSize != null)) {
          for (TablespaceSettings tableSpace : tableSpaceSettings) {
            Size tableSize = tableSpace.getBlockSize();
            String paramName = null;
            // Tablespaces with no block size, a zero size, or the default size are skipped. The
            // comparison is in KB, so 8192 bytes and 8 KB count as equal.
            if ((tableSize != null) && (tableSize.getValueInBYTES() > 0) && 
                (defaultBlockSize.getValueInKB() != tableSize.getValueInKB())) {
              // The KB value is formatted into the name, so a value rendered as 16 gives
              // db_16k_cache_size.
              paramName =
                  String.format("db_%sk_cache_size", tableSize.getValueInKB());
              InitParamSettings dbnCacheParam =
                initParamCollection.getInitParam(paramName);
              // An included existing param is left untouched. Only a missing or excluded one is
              // set, and several tablespaces sharing a size all map to the same name.
              if ((dbnCacheParam == null) || (!dbnCacheParam.isInclude())) {
                initParamCollection.setInitParam(paramName, defaultBlockSize);
              }
            }
          }
        }
      }
    }
  }
    /**
     * Acts only when the Oracle home reports a free edition, setting fast_start_parallel_rollback
     * to FALSE. An existing param keeps its include flag and only receives the new value.
     */
    public void updateInitParamsForXEEdition(FlowContext flowContext) {
	  
	    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
	    DBSettings dbSettings = dbConfigSettings.getDbSettings();
	    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
	    String oracleHome = dbSettings.getOracleHome();
	    OracleHome ohome = null;
	    boolean isFree = false;
	    if (oracleHome != null) {
	    	ohome = new OracleHome(oracleHome);
	    	if (ohome != null && ohome.isXEEdition()) {
	    		logger.log(Level.FINEST,"Database edition is FREE");
	    		isFree = true;
	    	}
	    }
	    
	    // With a null collection nothing is changed, for free editions as well; only a log line is
	    // written.
	    if (initParamCollection != null){
	    	if (isFree){
	    		InitParamSettings fastStartParallelRollbackParam = initParamCollection.getInitParam("fast_start_parallel_rollback");
	    		logger.log(Level.INFO,"This is a Free Edition database. The 'fast_start_parallel_rollback' initialization parameter will be set to 'false'.");
	    		if (fastStartParallelRollbackParam == null) {
	    			initParamCollection.setInitParam("fast_start_parallel_rollback", "FALSE");
	    			
	    		} else { 
	    				fastStartParallelRollbackParam.setValue("FALSE"); 
	    		}
	    		
	    	} 
	    	
	    } else {
	    	logger.log(Level.INFO,"Invalid InitParamCollection value, unable to retrieve process init param, skipping update fast_start_parallel_rollback.");
	    }
	    
	  }
}
