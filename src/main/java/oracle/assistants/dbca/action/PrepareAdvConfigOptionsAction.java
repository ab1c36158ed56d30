/*
 * Runs after the advanced configuration panels and rewrites the DBConfigSettings beans held in the
 * flow context before the next screen. For database creation it applies bigfile choices when the
 * template is not a clone, then builds undo, temporary tablespace, redo log, FRA, init parameter
 * and PDB user tablespace settings, and finally applies TDE encryption maps when TDE is
 * configured. For adding instances it reads each instance's instance_number and thread parameters
 * and builds undo tablespaces and redo log groups from them. In every operation an enabled sample
 * schema option may add one transportable datafile. Helper errors go to adviceValidationMessage,
 * which may stop the flow but never throws, and transition routes CREATE_DB to DBCREATIONOPTION
 * and every other operation to SUMMARY.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Action that prepares the advanced configuration options from the settings entered across the panels.
 */
public class PrepareAdvConfigOptionsAction extends DefaultAction {

  /**
   * Path template rooted at the literal {ORACLE_HOME} token and joined with the platform
   * separator; the token is left unresolved here.
   */
  public static String PDB_SAMPLE_SCHEMA_METADATA_LOCATION =
    "{ORACLE_HOME}" + File.separator + AssistantConstants.PDB_SAMPLE_SCHEMA_METADATA_FILE;

  /**
   * Same literal {ORACLE_HOME} form as the metadata path, pointing at the sample schema backup
   * file.
   */
  public static String PDB_SAMPLE_SCHEMA_BACKUP_FILE_LOCATION =
    "{ORACLE_HOME}" + File.separator + AssistantConstants.PDB_SAMPLE_SCHEMA_BACKUP_FILE;

  /**
   * Size in MB given to the transportable sample schema datafile, so createTransportableTablespace
   * builds new Size(130, MB).
   */
  private static final int DEFAULT_DATAFILE_SIZE = 130;

  private static Logger logger =
    Logger.getLogger(PrepareAdvConfigOptionsAction.class.getName());

  /**
   * Works only on beans already in the flow context; the operation type chosen earlier decides
   * which branch runs, while the sample schema step at the end runs for every operation.
   */
  public void execute(FlowContext flowContext) {
    // Retrieve beans
    DBConfigToolSettings dbConfigToolSettings =
      flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings =
      flowContext.getBean(DBConfigSettings.class);
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBOperationType dbOperationType =
      dbConfigToolSettings.getDBOperationType();
    // Bigfile flags are applied before createDBConfiguration, and encryption after it, so the
    // encryption maps are applied to the storage settings as createDBConfiguration left them.
    if (dbOperationType == DBOperationType.CREATE_DB) {
        
      // The selected template must be set for CREATE_DB; a clone template skips the bigfile update
      // entirely.
      boolean isStructureOnlyTemplate = !dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();
      if( isStructureOnlyTemplate ){
        logger.log(Level.INFO,"execute :: Update the the TableSpacesSetings for Bigfile.");
        updateTableSpacesForBigfile(dbConfigSettings,dbSettings);
      }
      createDBConfiguration(flowContext, dbConfigSettings);
      // Only an explicit TRUE triggers encryption updates; FALSE and UNKNOWN both skip them.
      if( dbSettings.isConfigureTDE() == BooleanType.TRUE ){
        logger.log(Level.INFO,"execute :: Update encryption bean properties.");
        updateEncryptionBeanProperty(dbConfigToolSettings);
      }      
    } else if (dbOperationType == DBOperationType.MANAGE_INSTANCE) {
      InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
      // Other instance management types change nothing here; only the sample schema check below
      // runs for them.
      if (instanceMgmtSettings.getInstanceMgmtType() == InstanceMgmtType.ADD_INSTANCE) {
        List<String> instanceList = instanceMgmtSettings.getInstanceList();
        List<Integer> instanceNumbersGenerated = new ArrayList<>();
        List<Integer> threadNumbersGenerated = new ArrayList<>();
        List<String> instanceNamesGenerated = new ArrayList<>();
        
        // An instance lacking either instance_number or thread adds no entry to the number lists
        // or to the name list, so the arrays passed to the redolog helper stay aligned. A
        // non-numeric value throws NumberFormatException from Integer.valueOf.
        if (instanceList != null && instanceList.size() > 0) {
          for (String instanceName : instanceList) {
            
            InitParamSettings instanceNumberParam =
                    dbSettings.getInitParamCollection().getInitParam("instance_number", instanceName);
            InitParamSettings threadNumberParam =
                    dbSettings.getInitParamCollection().getInitParam("thread", instanceName);
            
            if (instanceNumberParam != null && instanceNumberParam.getValue() != null
                    && !instanceNumberParam.getValue().isEmpty()) {
             
              if (threadNumberParam != null && threadNumberParam.getValue() != null
                      && !threadNumberParam.getValue().isEmpty()) {
                int instanceNumber = Integer.valueOf(instanceNumberParam.getValue());
                int threadNumber = Integer.valueOf(threadNumberParam.getValue());
                instanceNumbersGenerated.add(Integer.valueOf(instanceNumber));
                threadNumbersGenerated.add(Integer.valueOf(threadNumber));
                instanceNamesGenerated.add(instanceName);
              } else {
                // Reporting does not end the loop: even if the advice stops the flow, the
                // remaining instances and the undo and redo steps below still run.
                adviceValidationMessage(
                        new ValidationStatusMessage(DBCAErrorCode.THREAD_NUMBER_NOT_UPDATED_ERR), flowContext);
              }
            } else {
              adviceValidationMessage(
                      new ValidationStatusMessage(DBCAErrorCode.INSTANCE_NUMBER_NOT_UPDATED_ERR), flowContext);
            }
          }
          // finally call the StorageCustomizationHelper 
          try {
            // undo
            StorageCustomizationHelper.updateUndoTablespaceForAddInstance(dbConfigSettings);
            // Must follow the helper so the undo tablespaces it adds get undo_tablespace entries;
            // if the helper throws, this call is skipped and the redo step still runs.
            setNewUndoTableSpaceInitParam(dbConfigSettings);
          } catch (AssistantException e) {
            adviceValidationMessage(new ValidationStatusMessage(e), flowContext);
          }
          // Construct redolog group for add instance
          try {
            // The three arrays are parallel by index; for example orcl3 with instance_number 3 and
            // thread 3 plus orcl4 lacking a thread gives [3], [3] and [orcl3].
            List<RedologGroupSettings> redoLogGroupList =
              StorageCustomizationHelper.constructRedologGroupsForAddInstance(dbConfigSettings,
                instanceNumbersGenerated.stream().mapToInt(Integer::intValue).toArray(), threadNumbersGenerated.stream().mapToInt(Integer::intValue).toArray(), instanceNamesGenerated.toArray(new String[0]));
            // Replaces the whole redo log group list rather than appending to it.
            dbSettings.getStorageSettings().setRedologGroupSettings(redoLogGroupList);
          } catch (AssistantException e) {
            adviceValidationMessage(new ValidationStatusMessage(e), flowContext);
          }
        }
      }
    }
    Map<DBOptionType, DBOptionSettings> dbOptionsMap = dbSettings.getDbOptionMap();
    // A null or empty option map skips the sample schema step without error.
    if( dbOptionsMap != null && !dbOptionsMap.isEmpty()){
      DBOptionSettings sampleSchemaOption = dbOptionsMap.get(DBOptionType.SAMPLE_SCHEMA);
      if( sampleSchemaOption != null && sampleSchemaOption.isEnableOption() ){
          createTransportableTablespace(dbConfigSettings);
      }
    }
  }

  /**
   * This method is invoked to update the properties of encryption bean
   * @param dbConfigToolSettings
   */
  public void updateEncryptionBeanProperty( DBConfigToolSettings dbConfigToolSettings){
      // Reads DBConfigSettings from the tool settings argument rather than from the flow context,
      // so callers must pass the same bean the flow uses.
      logger.log(Level.INFO,"updateEncryptionBeanProperty method begin..");
      
      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
      
      ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
      
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      
      // Starts as UNKNOWN with null maps, so without configuration preferences nothing below
      // changes the storage settings.
      BooleanType encryptAllTablespace = BooleanType.UNKNOWN, encryptPDBAllTablespace = BooleanType.UNKNOWN;
      
      Map<String,Boolean> tbspEncryptionMap = null,pdbTbspEncryptionMap = null;
      if( configPreferenceSettings != null){
        encryptAllTablespace = dbConfigSettings.getConfigPreferenceSettings().isEncryptAllTablespaces();
        encryptPDBAllTablespace = dbConfigSettings.getConfigPreferenceSettings().isEncryptAllPDBTablespaces();
        
        tbspEncryptionMap = dbConfigSettings.getConfigPreferenceSettings().getEncryptionTablespaceMap();
        pdbTbspEncryptionMap = dbConfigSettings.getConfigPreferenceSettings().getEncryptionPDBTablespaceMap();
       // Encrypting all tablespaces discards any user-chosen maps and rebuilds both, the CDB map
       // with the first flag false and the PDB map with it true.
       if( encryptAllTablespace == BooleanType.TRUE ){
          logger.log(Level.INFO,"Intialize map with encrypt property to all the TableSpaces");
          tbspEncryptionMap = TDEWalletCreationAction.initializeTbspWithEncryption(dbConfigSettings,
              false, false, true);
          pdbTbspEncryptionMap = TDEWalletCreationAction.initializeTbspWithEncryption(dbConfigSettings,
              true, false, true);
        } else if(encryptAllTablespace == BooleanType.UNKNOWN && encryptPDBAllTablespace == BooleanType.TRUE ){
          logger.log(Level.INFO,"Intialize PDB encryption map with encrypt property to all the TableSpaces");
          pdbTbspEncryptionMap = TDEWalletCreationAction.initializeTbspWithEncryption(dbConfigSettings,
              true, false, true);
        }
      }
     if( tbspEncryptionMap != null) {
         logger.log(Level.INFO,"invoke updateStorageSettingsWithEncryptionProperty method :: Update all CDB datafiles with encryptMap property");
         boolean isClone;
        // A CONFIGURE_DATABASE operation is treated as a clone; in this class execute calls this
        // method only for CREATE_DB, where the template's clone flag decides.
        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE) {
          isClone = true;
        } else {
          isClone = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();
        }
         // CDB datafiles are updated only when a CDB map exists; a PDB map alone leaves them
         // untouched.
         DBStorageLocationHelper.updateStorageSettingsWithEncryptionProperty(dbSettings, tbspEncryptionMap, isClone );
       }
     if( pdbTbspEncryptionMap != null ){
       logger.log(Level.INFO,"invoke updatePDBDatafilesWithEncryptionProperty method :: Update all PDB datafiles with encryptMap property");
       DBStorageLocationHelper.updatePDBDatafilesWithEncryptionProperty(dbSettings, pdbTbspEncryptionMap );
     }
    }
    
  /**
   * This function is invoked to update the Bigfile property for all the tablespaces upon user selection in panels.
   * @param dbConfigSettings
   * @param dbSettings
   */
  private void updateTableSpacesForBigfile(DBConfigSettings dbConfigSettings,DBSettings dbSettings){
      // Called from execute only for templates that are not clones.
      logger.log(Level.INFO,"updateTableSpacesForBigfile method begin..");
      
      ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
      
      BooleanType useBigFileForAllTablespace = BooleanType.UNKNOWN;
      Map<String,Boolean> tbspBigFileMap = null;
      
      if( configPreferenceSettings != null ){
       useBigFileForAllTablespace = dbConfigSettings.getConfigPreferenceSettings().isUseBigFileForAllTablespace();
       tbspBigFileMap = dbConfigSettings.getConfigPreferenceSettings().getTablespaceBigFileMapping();
      }
      // A per-tablespace map takes precedence; for example, with map {USERS=true} and the
      // all-tablespace flag TRUE, only the map is applied.
      if( tbspBigFileMap != null){
        logger.log(Level.INFO,"updateTableSpacesForBigfile method :: Update specific tbsps with bigfile property");
        DBStorageLocationHelper.updateTableSpacesWithBigfile(dbSettings, tbspBigFileMap);
      } else if( useBigFileForAllTablespace != BooleanType.UNKNOWN ){
        // FALSE is applied as well, turning bigfile off for all tablespaces, whereas UNKNOWN
        // leaves every flag as the template set it.
        boolean userBigFileForAllTbsp = useBigFileForAllTablespace == BooleanType.TRUE ? true : false;   
        logger.log(Level.INFO,"updateTableSpacesForBigfile method :: Update all tbsps with bigfile property");
        DBStorageLocationHelper.updateTableSpacesWithBigfile(dbSettings, userBigFileForAllTbsp);
      }
      logger.log(Level.INFO,"updateTableSpacesForBigfile :: Update the min default size of tablespace file for bigfile.");
        // Runs even when no bigfile preference was given; a ValidationException is only logged at
        // INFO and does not stop the flow.
        try {
          DBStorageLocationHelper.updateTableSpaceDataFileSizeForBigfile(dbSettings, false);
        } catch (ValidationException e) {
          logger.log(Level.INFO,"updateTableSpacesForBigfile :: ValidationException occured.");
        }
  }
  /**
   * The function calls the processes to construct the additional and user defined advanced configuration options into the various relevant config settings.
   * @param flowContext FlowContext
   * @param dbConfigSettings DBConfigSettings
   */
  protected void createDBConfiguration(FlowContext flowContext,
                                       DBConfigSettings dbConfigSettings) {
    // Protected, so subclasses can rebuild creation settings; each helper failure is reported
    // through adviceValidationMessage and the later steps still run.
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    // Update the undo tablespaces, then give temporary tablespaces without a uniform allocation size a 1MB one
    try {
        
      StorageCustomizationHelper.updateUndotablespaceForCreateDB(dbConfigSettings);
      // Runs only if the undo update succeeded, so undo_tablespace entries match the updated
      // tablespace list.
      setNewUndoTableSpaceInitParam(dbConfigSettings);
    } catch (AssistantException e) {
      adviceValidationMessage(new ValidationStatusMessage(e), flowContext);
    }
    List<TablespaceSettings> allTablespaces =
      dbSettings.getStorageSettings().getTablespaceSettings();
    if (allTablespaces != null) {
      Iterator<TablespaceSettings> iterator = allTablespaces.iterator();
      while (iterator.hasNext()) {
        TablespaceSettings tablespace = iterator.next();
        // For example, a temporary tablespace whose unit allocation is null or carries value -1
        // ends up with 1 MB; any other value is kept.
        if (tablespace.isTemporary() &&
            (tablespace.getUnitAllocation() == null ||
             tablespace.getUnitAllocation().getValue() == -1)) {
          Size defaultUniformAllocationSize =
            new Size(1, SizeUnitType.MB);
          tablespace.setUnitAllocation(defaultUniformAllocationSize);
        }
      }
    }
     // For a non-CDB database, clone datafile and tempfile entries with container id 1 are
     // retagged 0; all other ids are left as they are.
     if( dbConfigSettings.isCreateCDB() == BooleanType.FALSE ){  
         CloneDatafileSettings cloneDatafileSettings = dbSettings.getStorageSettings().getCloneDatafileSettings();
         if (cloneDatafileSettings != null && cloneDatafileSettings.getDatafiles() != null) {
           for(StorageDataFile datafile : cloneDatafileSettings.getDatafiles()){
              if( datafile.getConID() == 1 ){
                datafile.setConID(0);
              }
           }
         }
         CloneTempfileSettings cloneTempfileSettings = dbSettings.getStorageSettings().getCloneTempfileSettings();
         if (cloneTempfileSettings != null && cloneTempfileSettings.getTempfiles() != null) {
          for (StorageDataFile datafile : cloneTempfileSettings.getTempfiles()) {
            if( datafile.getConID() == 1 ){
              datafile.setConID(0);
            }
          }
         }
    }  
    // Constructs the redolog groups
    List<RedologGroupSettings> redoLogGroupList =
      StorageCustomizationHelper.constructRedologGroupsForCreateDB(dbConfigSettings);
    // The redo groups are rebuilt from scratch and replace any earlier list.
    dbSettings.getStorageSettings().setRedologGroupSettings(redoLogGroupList);

    // Make all the tablespaces local if dbSettings.getDbConfigType() != DBConfigType.SI but not for clones
    TemplateSettings selectedTemplate = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
    // Single-instance databases and clone templates keep their tablespaces' local flags; a null
    // template also skips this step.
    if ((dbSettings.getDbConfigType() != DBConfigType.SI) &&
        (selectedTemplate != null && !selectedTemplate.isClone())) 
      {
        
       List<TablespaceSettings> tableSpaces = dbSettings.getStorageSettings().getTablespaceSettings();
        if ((tableSpaces != null) && !tableSpaces.isEmpty()) {
          for (TablespaceSettings tablespace : tableSpaces) {
            tablespace.setLocal(true);
          }
        }
      }
     // change the FRA size when user hasn't chosen specific size
    if( dbSettings.isConfigFRA() &&
        (dbSettings.getFRAFileSize() == null ||
            dbSettings.getFRAFileSize().getValueInMB() <= 0 ||
            dbSettings.getFRAFileSize().getValueInMB() ==
            DBCAConstants.DEFAULT_FRA_SIZE_VALUE.getValueInMB())){
        
        TemplateConfigSettings templateConfigSettings =
                dbConfigSettings.getTemplateConfigSettings();
            TemplateSettings templateSettings =
                templateConfigSettings.getSelectedTemplateSettings();
            Size requiredFRASize = StorageCustomizationHelper.getRequiredFRASize(dbConfigSettings, 
                    templateSettings.isClone());
            // If the helper returns null, the current FRA size, possibly null, stays in place.
            if( requiredFRASize != null ){
              dbSettings.setFRAFileSize(requiredFRASize);
            }
    }
    try {
      
      // Reconstruct the initialization parameters
      Map<String, List<InitParamSettings>> initParams =
        DBCAInitParamHelper.reconstructInitParams(dbConfigSettings);
      // Init parameters are rebuilt after the storage changes above; on failure the previous
      // collection remains.
      dbSettings.getInitParamCollection().setInitParams(initParams);
    } catch (AssistantException e) {
      adviceValidationMessage(new ValidationStatusMessage(e), flowContext);
    }
      boolean isNoPdbCDBTemplate = PDBCreationHelper.getInstance().isNoPdbCDBTemplate(dbConfigSettings.getConfigPreferenceSettings());
      // PDB user tablespaces are built here only for CDB creation from a template that is not a
      // CDB template, or from a no-PDB CDB template.
      if( dbConfigSettings.isCreateCDB() == BooleanType.TRUE && (!selectedTemplate.isCDBTemplate() || isNoPdbCDBTemplate)){
        
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        Map<DBOptionType, DBOptionSettings> dbOptionMap = dbSettings.getDbOptionMap();
        DBOptionSettings sampleSchemaSettings = dbOptionMap != null ? dbOptionMap.get(DBOptionType.SAMPLE_SCHEMA) : null;
        boolean sampleSchemaSelected = (sampleSchemaSettings != null) ?sampleSchemaSettings.isEnableOption(): false;
          // create the default user tablespace for each PDB except the seed
         if( pdbConfigSettings.isCreatePDB() ){
           List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
           
           if(null != pdbSettingsList){
               InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
               // db_block_size is read once for all PDBs; it stays 0 when absent or empty, and a
               // non-numeric value throws NumberFormatException.
               InitParamSettings dbBlocknitParamSettings =  initParamCollection.getInitParam("db_block_size");
               int dbBlockValue = 0;
               if(dbBlocknitParamSettings != null && dbBlocknitParamSettings.getValue() != null 
                       && !dbBlocknitParamSettings.getValue().isEmpty()){  
                   dbBlockValue = Integer.parseInt(dbBlocknitParamSettings.getValue()); 
               }
               for( PDBSettings pdbSettings : pdbSettingsList){
                 // The seed is matched case-insensitively, so pdb$seed is skipped too.
                 if(pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED"))
                   continue;
                 // Each PDB's datafile directory is the database datafile location with the PDB
                 // name appended.
                 String datafileLocation = getDatafileLocation(dbConfigSettings);
                 String pdbDatafileLocation = DBStorageLocationHelper.getInstance().appendPDBName(datafileLocation, pdbSettings.getPdbName(), false);
                 logger.log(Level.INFO,"PDBName:"+pdbSettings.getPdbName()+" PDBDatafile location constructed is:"+pdbDatafileLocation);
                 if( pdbConfigSettings.isCreateDefaultUserTablespace()){
                   // The bigfile decision is computed per PDB from the database settings and
                   // preferences, along with the block size read above.
                   StorageCustomizationHelper.createPDBUserTablespace(pdbSettings, pdbDatafileLocation,
                       dbConfigSettings.getConfigPreferenceSettings(),
                       StorageCustomizationHelper.isBigFileNeedForPDBUsersTableSpace(dbSettings,dbConfigSettings.getConfigPreferenceSettings()),dbBlockValue) ;
                   
                 } else {
                   logger.log(Level.INFO,"Skipping creation of default PDB User Tablespace.");
                 }
               }
             }
           }
      }
      // A custom PDB datafile location is applied for every CDB creation with PDBs, whatever the
      // template, after the user tablespaces exist.
      if( dbConfigSettings.isCreateCDB() == BooleanType.TRUE ){
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        if( pdbConfigSettings != null && pdbConfigSettings.isCreatePDB()){
          String pdbCustomDatafileLocation = pdbConfigSettings.getPdbCustomDatafileLocation();
          if( pdbCustomDatafileLocation !=null && !pdbCustomDatafileLocation.isEmpty()){
              DBStorageLocationHelper.processPdbCustomDatafileLocation(dbSettings, pdbCustomDatafileLocation);
          }
        }
       }
  }
  /**
   * Creates Transportable Tablespace entry for selected option
   * @param dbConfigSettings
   */
  private void createTransportableTablespace(DBConfigSettings dbConfigSettings){
      // Assumes the option map holds SAMPLE_SCHEMA, which execute checks before calling; non-clone
      // templates, or a home without transportable sample schema datafiles, add nothing.
      DBOptionSettings sampleSchemaOption = dbConfigSettings.getDbSettings().getDbOptionMap().get(DBOptionType.SAMPLE_SCHEMA);
        TemplateSettings selectedTemplateSettings = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
          if( selectedTemplateSettings.isClone() && DBStorageLocationHelper.getInstance().isSampleSchemaDatafileTransportable(DBCAHome.getInstance().getHome())){
              List<StorageDataFile> transportableDatafiles = new ArrayList<>();
              StorageDataFile dataFile = new StorageDataFile();
              // The entry gets id "-1", a 130 MB size, autoextend off, block size 0 and the
              // option's tablespace id, and is written as example01.dbf in the datafile location.
              dataFile.setId("-1");
              String dbFileLocation = getDatafileLocation(dbConfigSettings);
              dataFile.setFile(dbFileLocation + File.separator + "example01.dbf");
              dataFile.setTablespace(sampleSchemaOption.getTablespaceId());
              dataFile.setStorageFileContentType(StorageContentType.PERMANENT);
              dataFile.setSize(new Size(DEFAULT_DATAFILE_SIZE, SizeUnitType.MB));
              dataFile.setAutoExtend(false);
              dataFile.setBlockSize(new Size(0L, SizeUnitType.MB));
              transportableDatafiles.add(dataFile);
              // Replaces any existing transportable datafile list with this single entry.
              dbConfigSettings.getDbSettings().getStorageSettings().setTransportableDataFiles(transportableDatafiles);
          }
  }

  /**
   * Appends the DB unique name to the configured file location; when files come from the template,
   * the template's system datafile location replaces that result entirely.
   */
  private String getDatafileLocation(DBConfigSettings dbConfigSettings){
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String dbFileLocation = dbSettings.getDbFileLocation();
    
    // Append the DB unique name to the configured file location
    dbFileLocation =
        DBStorageLocationHelper.getInstance().appendDBUniqueName(dbFileLocation, dbSettings.getDBUniqueName());

    if (DBFileLocationType.DB_FILES_FROM_TEMPLATE == dbConfigSettings.getDbFileLocationType()) {
      TemplateSettings selectedTemplateSettings =
        dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();

      dbFileLocation =
          StorageSettingsHelper.getSystemDatafileLocation(dbSettings.getStorageSettings(), selectedTemplateSettings.isClone());
    }
    return dbFileLocation;

  }

  /**
   * The tablespace list must be non-null; each new undo tablespace sets undo_tablespace for its
   * instance name to the tablespace id.
   */
  private void setNewUndoTableSpaceInitParam(DBConfigSettings dbConfigSettings) {
    List<TablespaceSettings> tablespaceSettingsList = dbConfigSettings.getDbSettings().getStorageSettings().getTablespaceSettings();
    InitParamCollection initParamCollection =
            dbConfigSettings.getDbSettings().getInitParamCollection();
    for (TablespaceSettings tablespaceSettings : tablespaceSettingsList) {
      if(!tablespaceSettings.isTablespaceExist() && tablespaceSettings.isUndo()){
        initParamCollection.setInitParam("undo_tablespace", tablespaceSettings.getInstanceName(), tablespaceSettings.getId());
      }
    }
    // From a clone template, a cluster database's undo tablespaces are the undo files given to its instances.
    CloneDatafileSettings cloneDatafileSettings = dbConfigSettings.getDbSettings().getStorageSettings().getCloneDatafileSettings();
    // Runs after the tablespace loop, so for a cluster database a clone undo datafile for instance
    // orcl2 overwrites any orcl2 value set above with the datafile's tablespace.
    if (dbConfigSettings.getDbSettings().getDbConfigType() != DBConfigType.SI && cloneDatafileSettings != null && cloneDatafileSettings.getDatafiles() != null) {
      for (StorageDataFile datafile : cloneDatafileSettings.getDatafiles()) {
        if (datafile.getStorageFileContentType() == StorageContentType.UNDO && datafile.getInstanceName() != null) {
          initParamCollection.setInitParam("undo_tablespace", datafile.getInstanceName(), datafile.getTablespace());
        }
      }
    }
  }
  
  
  /**
   * Returns the route to the next state for the current operation.
   * @param flowContext FlowContext
   * @return Route to next Screen
   */
  @Override
  public Route transition(FlowContext flowContext) {
    // Retrieve config settings bean
    DBConfigToolSettings dbConfigToolSettings =
      flowContext.getBean(DBConfigToolSettings.class);
    DBOperationType dbOperationType =
      dbConfigToolSettings.getDBOperationType();
    // Only creation continues to DBCREATIONOPTION; instance management and every other operation
    // go to SUMMARY.
    if (dbOperationType == DBOperationType.CREATE_DB) {
      return new Route("DBCREATIONOPTION");
    } else if (dbOperationType == DBOperationType.MANAGE_INSTANCE) {
      return new Route("SUMMARY");
    } else {
      return new Route("SUMMARY");
    }
  }

  /**
   * Lets ExceptionManager decide: any advice other than CONTINUE stops the flow, and a missing
   * flow control is only logged; nothing is thrown, so callers keep running.
   */
  private void adviceValidationMessage(ValidationStatusMessage e,
                                       FlowContext flowContext) {
    Advice advice = ExceptionManager.advise(e);
    if (advice != Advice.CONTINUE) {
      FlowControl flowControl = flowContext.getFlowControl();
      if (flowControl != null) {
        flowControl.stop();
      } else {
        logger.log(Level.WARNING,
                   "flow control object is null on state UpgradeOption");
      }
    }
  }
}
