package oracle.assistants.dbca.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.ServerPoolConfigSettings;
import oracle.assistants.common.bean.ServerPoolSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.ServerPoolOption;
import oracle.assistants.common.bean.enums.ServerPoolType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.ServerPoolInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.HAManagedDBInfo;
import oracle.assistants.common.lib.db.TablespaceDetails;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusControl;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * This class will have helper methods to fill in storage settings in different 
 * places based on the operation performed.
 */
public class StorageCustomizationHelper {

  /**
   * Instance Variable
   */
  private static StorageCustomizationHelper instance;

  /**
   * Logger
   */
  private static Logger logger = Logger.getLogger(StorageCustomizationHelper.class.getName());

  /**
   * Undo Tablespace Default name
   */
  private static String UNDO_TABLESPACE_DEFAULT_NAME_PREFIX  = "UNDOTBS";

  /**
   * NEW UNDO DATAFILE Creation constants
   */
  private static String UNDO_DATAFILE_DEFAULT_FILE_NAME_FOR_COUNT_9  = "undotbs0";
  private static String UNDO_DATAFILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS  = "undotbs";

  /**
   * CONTROL FILE Creation constants 
   */
  private static String CONTROL_FILE_DEFAULT_FILE_NAME_FOR_COUNT_9  = "control0";
  private static String CONTROL_FILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS = "control";  

  /**
   * REDO LOG FILE Creation constants
   */
  private static String REDO_LOGFILE_DEFAULT_FILE_NAME_FOR_COUNT_9  = "redo0";
  private static String REDO_LOGFILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS = "redo";
  
  /**
   * Size (MB) to which larger thread 1 redo logs are reduced when thread 1 is only
   * added temporarily.
   */
  private static long DEFAULT_SIZE_IN_MB_FOR_TEMP_THREAD1_REDOLOGS = 100;
  
  /**
   * Get Instance
   * @return Instance of the StorageCustomizationHelper class. If the instance is null then gets new instance.
   */
  public static StorageCustomizationHelper getInstance(){
    // The instance is created on the first call and reused afterwards.
    if(instance == null){
     instance = new StorageCustomizationHelper();
    }
    return instance;
  }  

  /**
   * Protected constructor for singleton class
   */
  protected StorageCustomizationHelper(){
  }

  // ::::::::::::::::::::::::::::::::::::::::::::::::: UNDO - TBSP / DATAFILE CREATION:::::::::::::::::::::::::::::::::::::::::::::::::

  /**
   * This method updates the undo table spaces for create db operation
   * @param DBConfigSettings
   * @throws AssistantException
   */
  public static void updateUndotablespaceForCreateDB(DBConfigSettings dbConfigSettings) throws AssistantException{
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    updateUndotablespace(dbConfigSettings, templateConfigSettings.getSelectedTemplateSettings().isClone(), DBOperationType.CREATE_DB);
  }

  /**
   * This method updates the undo table spaces for convert to RAC operation
   * @param DBConfigSettings
   * @throws AssistantException
   */
  public static void updateUndotablespaceForConvertToRAC(DBConfigSettings dbConfigSettings) throws AssistantException{
    updateUndotablespace(dbConfigSettings, false, DBOperationType.CONVERT_TO_RAC);
  }
  
  /**
   * This method updates the undo table spaces for create db operation
   * 
   * @param DBConfigSettings
   * @throws AssistantException
   */
  public static void updateUndotablespace(DBConfigSettings dbConfigSettings, boolean isClone) throws AssistantException{
    updateUndotablespace(dbConfigSettings, isClone, DBOperationType.CREATE_DB);
  }

  /**
   * Main logic to update the undo tablespace settings
   * 
   * NOTE: In this method we are setting undo tablespace information. But storage setting has all the tablespace
   * details in a single list. So we just update this list and set it back to the storage settings.
   * 
   * @param dbConfigSettings
   * @param isClone
   * @param dbOperationType
   * @throws AssistantException
   */
  public static void updateUndotablespace(DBConfigSettings dbConfigSettings, boolean isClone, DBOperationType dbOperationType) throws AssistantException{
    if(dbConfigSettings != null){
      StatusControl statusControl = Application.getInstance().getStatusControl();
      Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
      statusControl.showMessage(resource.getString("UPDATE_UNDO_TBSP", "Updating undo tablespaces", new Object[0]));
      logger.log(Level.INFO, "Updating undo tablespaces.");
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
      StorageSettings storageSettings = dbSettings.getStorageSettings();

      int instanceCountForStorage = getInstanceCountForStorageSettings(dbOperationType, 
                                                                       dbSettings.getDbConfigType(), 
                                                                       dbSettings.getDbDeploymentType(), 
                                                                       racConfigSettings.getInstanceNames(), 
                                                                       dbSettings.getServerPoolConfigSettings(),
                                                                       dbSettings.isUseOMF());

      String[] instanceNames = null;
      // For a single instance the SID is the only instance name, so every undo file is attached to
      // it.
      if(dbSettings.getDbConfigType() == DBConfigType.SI){
        instanceNames = new String[]{dbSettings.getSid()};
      }else{
        instanceNames = racConfigSettings.getInstanceNames();
      }

      // More undo tablespaces required than there are instance names
      if(instanceNames != null && instanceCountForStorage > instanceNames.length){
        throw new AssistantException(DBCAErrorCode.REQUIRED_UNDO_TABLESPACE_MORE_THAN_INSTANCE_NAMES_ERR, new Object[0]);
      }

      if(isClone){
        // Clone: assign the undo datafiles to the instances and clone the first undo datafile where more are needed
        
        CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
        if(cloneDatafileSettings != null){
        List<StorageDataFile> datafiles = cloneDatafileSettings.getDatafiles();        
        if(datafiles != null && !datafiles.isEmpty()){
          List<StorageDataFile> clonedUndoFiles = new ArrayList<StorageDataFile>();
          List<StorageDataFile> undoFiles = new ArrayList<StorageDataFile>();
          int lastFileId = 0;
          // Clones left from an earlier run are dropped first, so repeated calls do not pile up
          // extra undo files. Kept files still count toward the highest id.
          for(Iterator<StorageDataFile> it = datafiles.iterator(); it.hasNext(); ){
            StorageDataFile datafile = it.next();
            if(datafile.getStorageFileContentType() == StorageContentType.UNDO && datafile.isCloned()){
              it.remove();
            }else{
              // Datafile ids must be numeric strings; Integer.parseInt throws
              // NumberFormatException for anything else.
              if(lastFileId < Integer.parseInt(datafile.getId())){
                lastFileId = Integer.parseInt(datafile.getId());
              }
              // Only undo files with a container id below 2 are distributed to instances.
              if(datafile.getStorageFileContentType() == StorageContentType.UNDO && datafile.getConID() < 2){
                undoFiles.add(datafile);
              }            
            }
          }

          // Only for RAC-style configurations with no undo file: a 200 MB UNDOTBS1 with id "1" is
          // added, so every instance has a file to take or clone from.
          if((undoFiles == null || undoFiles.isEmpty()) && dbSettings.getDbConfigType() != DBConfigType.SI){
            // If undofile is not present. Meaning source is in manual undo mode.
            String undoTbs = UNDO_TABLESPACE_DEFAULT_NAME_PREFIX + "1";
            String undoTbsDatafile = DBStorageLocationHelper.getDefaultDBStorage() + File.separator + UNDO_DATAFILE_DEFAULT_FILE_NAME_FOR_COUNT_9 + "1.dbf";
            int undoTbsSize = 200; // 200 MB for new cloned Undo tbsps

            StorageDataFile undoDatafile = new StorageDataFile();
            undoDatafile.setId("1");
            undoDatafile.setFile(undoTbsDatafile);
            undoDatafile.setTablespace(undoTbs);
            undoDatafile.setCloned(true);
            undoDatafile.setStorageFileContentType(StorageContentType.UNDO);
            undoDatafile.setSize(new Size(undoTbsSize, SizeUnitType.MB));
            undoDatafile.setBlockSize(new Size(0, SizeUnitType.MB));

            // Add to the existing files
            datafiles.add(undoDatafile);
            undoFiles.add(undoDatafile);
            lastFileId = Math.max(lastFileId, Integer.parseInt(undoDatafile.getId()));
          }

          // If UNDO files are present then proceed
          if(undoFiles != null && !undoFiles.isEmpty()){  
            int orginalUndofilesCount = undoFiles.size();
            
            // With a count of 0, no undo file is attached to an instance and nothing is cloned.
            if(instanceCountForStorage != 0){
              // In case undo files are not splitable into instances (i.e if you have 2 undofiles with 3 instances) then for the third
              // instance we would clone the first file.
                             
              int undoFilesPerInstance = (undoFiles.size()/instanceCountForStorage >= 1 ? undoFiles.size()/instanceCountForStorage : 1);
              
              // Now the logic is for each instance get the undo tbsp and attach an instance name to it and clone it with incremented name and id
              StorageDataFile undoFile = null;
              int currentId = lastFileId;
              for(int currentInst = 0; currentInst < instanceCountForStorage; currentInst++){
                for(int currentUndoForInst = 0; currentUndoForInst < undoFilesPerInstance; currentUndoForInst++){
                  // Slots are laid out instance by instance. An index at or past the original
                  // count has no original file, so the first undo file is cloned for it.
                  int index = (currentInst*undoFilesPerInstance) + currentUndoForInst;
                  if(index < orginalUndofilesCount){
                    undoFile = undoFiles.get(index);
                    undoFile.setInstanceName(instanceNames[currentInst]);
                    logger.log(Level.INFO, "Undofile updated: fileId:" + undoFile.getId() +" instance name:" + undoFile.getInstanceName());
                  }
                  else {
                    try{
                      String suffix = null;
                      // undoFiles is never empty here, because of the check above. Each clone is a
                      // separate object, so renaming it leaves undoFiles.get(0) unchanged.
                      undoFile = undoFiles.get(0).clone(); // assuming there is atleast 1 undo file in the cloned db.
                      String originalFileName = undoFiles.get(0).getName();
                      
                      undoFile.setCloned(true);                    
                      undoFile.setTablespace(UNDO_TABLESPACE_DEFAULT_NAME_PREFIX + (currentInst + 1));
                      // Clone ids continue from the highest numeric id kept in the datafile list,
                      // so two clones never share an id with each other.
                      currentId++;
                      undoFile.setId(String.valueOf(currentId));
                      undoFile.setInstanceName(instanceNames[currentInst]);
                      // The number follows the instance position, not the tablespace id. Instance
                      // positions 0-8 give undotbs01..undotbs09, and position 9 gives undotbs10.
                      // The tablespace is named UNDOTBS plus the same number.
                      String name = currentInst < 9 ? UNDO_DATAFILE_DEFAULT_FILE_NAME_FOR_COUNT_9 + (currentInst + 1) : 
                                    UNDO_DATAFILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS + (currentInst + 1);

                      // The extension of the first undo file, from its last dot (for example
                      // ".dbf"), is reused. A name with no dot gives a clone name with no
                      // extension.
                      int extnIndex = originalFileName.lastIndexOf(".");
                      if(extnIndex >= 0){
                        suffix = originalFileName.substring(extnIndex);
                      }                              
                      if(suffix != null){
                        name = name + suffix;
                      }

                      // An all upper-case source name makes the clone name upper-case as well. For
                      // example, UNDOTBS01.DBF gives UNDOTBS03.DBF.
                      if(originalFileName.equals(originalFileName.toUpperCase())){
                        logger.log(Level.INFO, "datafile is uppercased ");
                        name = name.toUpperCase();
                      }

                      undoFile.setName(name);
                      // after each file is cloned and set, the new object is added to the clone list. 
                      clonedUndoFiles.add(undoFile);
                      logger.log(Level.INFO, "Constucted the clone undo file: name:" + undoFile.getName() + " instance name:" + undoFile.getInstanceName() + " file id:" +
                                 undoFile.getId());
                    }catch(CloneNotSupportedException e){
                      logger.log(Level.WARNING, "Unable to clone tablespace settings object. CloneNotSupportedException occurred", e);
                    }
                  }
                }
              }                           
                            
              //Set up the additional original undo files to the 1st instance
              if(orginalUndofilesCount > (instanceCountForStorage*undoFilesPerInstance)){
                // add all the remaining original undo file to the 1st node; only the original undo files are considered here,
                // not the cloned ones added above
                 for(int i = (instanceCountForStorage*undoFilesPerInstance); i < orginalUndofilesCount; i++){
                  undoFile = undoFiles.get(i);
                  undoFile.setInstanceName(instanceNames[0]);
                  logger.log(Level.INFO, "Setting local instance for additional Undofile. fileId:" + undoFile.getId() + " instance name:" + undoFile.getInstanceName());
                }
              }
            }
          }else{
            logger.log(Level.WARNING, "There are no undo files specified. So assuming its manual undo management and skipping undo files creation");
          }
          
          // add the cloned undo files to the datafiles
          if(clonedUndoFiles != null && !clonedUndoFiles.isEmpty()){
            datafiles.addAll(clonedUndoFiles);
            cloneDatafileSettings.setDatafiles(datafiles);            
            // set back to storage
            storageSettings.setCloneDatafileSettings(cloneDatafileSettings);            
          }

          }
        }        
      } else {
        List<TablespaceSettings> existingUndoTablespaces = new ArrayList<TablespaceSettings>();
        List<String> existingUndoTablespaceNames = new ArrayList<String>();

        // Get the existing tablespaces settings object and take out the undo tablespaces
        List<TablespaceSettings> allTablespaces = storageSettings.getTablespaceSettings();
        if(allTablespaces != null && !allTablespaces.isEmpty()){
          // Previously cloned undo tablespaces are removed, the original ones are collected
          for(Iterator<TablespaceSettings> it = allTablespaces.iterator(); it.hasNext(); ){
            TablespaceSettings tablespace = it.next();
            if(tablespace.isUndo()){
              if(tablespace.isCloned()){
                it.remove();
              }else if(tablespace.getConID() < 2){
                existingUndoTablespaces.add(tablespace);
                existingUndoTablespaceNames.add(tablespace.getId());
              }
            }
          }
        }
          
        TablespaceSettings referenceTablespace = null;
        if(existingUndoTablespaces != null && !existingUndoTablespaces.isEmpty()){
          referenceTablespace = existingUndoTablespaces.get(0);
        }
        if(referenceTablespace != null){
          List<String> currentExistingDatafiles = StorageSettingsHelper.getAllDBDatafiles(dbSettings, true, true, true, isClone, false);
          // The suffix starts at 1 and is raised past existing names. For example, with UNDOTBS1
          // and UNDOTBS2 present and three instances, the clone becomes UNDOTBS3.
          List<TablespaceSettings> createdUndoTablespaces = createUndoTablespaces(referenceTablespace, existingUndoTablespaces, instanceNames, instanceCountForStorage, existingUndoTablespaceNames, 1, currentExistingDatafiles);
          // createUndoTablespaces returns null when there are fewer instance names than required
          // tablespaces. In that case the tablespace list is left unchanged.
          if(createdUndoTablespaces != null && !createdUndoTablespaces.isEmpty()){
            // we replace the existing undo tablespaces with the constructed undo table spaces in the tablespace list.
            allTablespaces.removeAll(existingUndoTablespaces);
            for(TablespaceSettings tablespace : createdUndoTablespaces){
              allTablespaces.add(tablespace);
            }
            storageSettings.setTablespaceSettings(allTablespaces);
          }
        }
      }
    }
  }

  /**
   * This method constructs undo tablespace for addnode flow
   * @param DBConfigSettings
   * @throws AssistantException
   */
  public static void updateUndoTablespaceForAddInstance(DBConfigSettings dbConfigSettings) throws AssistantException{
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
     List<TablespaceSettings> referenceUndoTablespaces = getExistingUndoTablespacesOfAnInstance(dbSettings,dbSettings.getSysDBAUserName(),dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

     StatusControl statusControl = Application.getInstance().getStatusControl();
     Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
     statusControl.showMessage(resource.getString("UPDATE_UNDO_TBSP", "Updating undo tablespaces", new Object[0]));
     if(referenceUndoTablespaces != null && !referenceUndoTablespaces.isEmpty()){
        List<TablespaceSettings > constructedNewUndoTablespaces = new ArrayList<TablespaceSettings>();
        List<String> intermeditateListForNewUndoTablespacesNames = new ArrayList<String>();
        List<TablespaceSettings > intermeditateListForNewUndoTablespaces = new ArrayList<TablespaceSettings>();
        List<String> instanceList = instanceMgmtSettings.getInstanceList();
        String[] instanceNames = new String[1];
        if(instanceList != null && instanceList.size() > 0){
          for(String instanceName : instanceList){
            instanceNames[0] = instanceName;
            // The instance slot is reused on each pass. Only its string is handed on, so
            // overwriting it does not change earlier results.
            int instanceCountForStorage = getInstanceCountForStorageSettings(DBOperationType.MANAGE_INSTANCE, null, null, instanceNames, null,dbSettings.isUseOMF());
            
            DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            List<String> existingUndoTablespaceNames = null;
            List<String> currentExistingDatafiles = null;
            boolean isDGConfigured = dbSettings.isDataguardConfigured();
            if(dbInfo != null){
              boolean isStandby = false;
              boolean isDBMounted = false;
              try{
                isStandby = dbInfo.isStandbyDatabase();
                isDBMounted = dbInfo.isDatabaseMounted();
              }  catch(AssistantException e){
                // ignore exception here, do not break the flow.
                logger.log(Level.WARNING, "Failed to fetch the DB details.");
              }

              // A mounted standby in a Data Guard setup takes the existing undo names from its
              // primary, so new names do not clash with undo tablespaces there.
              if(isDGConfigured && isStandby && isDBMounted){
                DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                List<TablespaceSettings> tbspSettingsList = new ArrayList<TablespaceSettings>();
                try{
                  String primarDBUnqName = dgInfo.getPrimaryDatabase();
                  DBInfo remoteDbInfo = dgInfo.getDbInfoObject(primarDBUnqName);
                  tbspSettingsList = fetchTablespaceSettingsListFromPrimary(remoteDbInfo);
                }catch(AssistantException | ExecutionException e){
                  // ignore exception here, do not break the flow.
                  logger.log(Level.WARNING, "Failed to fetch the primary DB info.");
                }
                existingUndoTablespaceNames = StorageSettingsHelper.getTablespaces(tbspSettingsList, true, false, false);                
              } else {                 
                 existingUndoTablespaceNames = StorageSettingsHelper.getTableSpaces(dbConfigSettings.getDbSettings().getStorageSettings(), StorageSettingsHelper.EXISTING_DB_STORAGESETTINGS_ARE_CLONE, true, false, false);
              }
              currentExistingDatafiles = dbInfo.getAllDBDatafiles(true, true, true);
              // In case of no undo tablespace found set the value to empty list
              if(existingUndoTablespaceNames != null && !existingUndoTablespaceNames.isEmpty() && !existingUndoTablespaceNames.get(0).isEmpty()){
                logger.log(Level.INFO, "existingUndoTablespaceNames list: " + Arrays.toString(existingUndoTablespaceNames.toArray(new String[existingUndoTablespaceNames.size()])));
              }
              else{
                  existingUndoTablespaceNames = new ArrayList<String>();
              }              
            }
            // The suffix starts at this instance's instance_number. For example, instance_number 3
            // tries UNDOTBS3 first.
            int instanceNumber = Integer.valueOf(dbSettings.getInitParamCollection().getInitParam("instance_number", instanceName).getValue());
            intermeditateListForNewUndoTablespaces.addAll(createUndoTablespaces(referenceUndoTablespaces.get(0), null, instanceNames, instanceCountForStorage, existingUndoTablespaceNames, instanceNumber, currentExistingDatafiles, intermeditateListForNewUndoTablespacesNames));
            // remember the new names to prevent duplicate undo tbsp names
              if(intermeditateListForNewUndoTablespaces != null && !intermeditateListForNewUndoTablespaces.isEmpty()){
                 for(TablespaceSettings intermeditateListForNewUndoTablespace : intermeditateListForNewUndoTablespaces){
                     if(intermeditateListForNewUndoTablespace != null){
                         // Names given to earlier instances in this loop are recorded, so the next
                         // instance cannot receive the same name.
                         intermeditateListForNewUndoTablespacesNames.add(intermeditateListForNewUndoTablespace.getId());
                     }
                 }
                 constructedNewUndoTablespaces.addAll(intermeditateListForNewUndoTablespaces);
                 intermeditateListForNewUndoTablespaces.clear();
              }
          }
        }
      // Remove the undo tablespaces which do not exist in the database yet
      
      List<TablespaceSettings> allTablespaces = dbConfigSettings.getDbSettings().getStorageSettings().getTablespaceSettings();
      if(allTablespaces == null){
        allTablespaces = new ArrayList<TablespaceSettings>();
      }
      
        // Undo tablespaces planned earlier but not yet in the database are dropped before the new
        // ones are added, so repeated runs do not leave duplicates.
        for(Iterator<TablespaceSettings> it = allTablespaces.iterator(); it.hasNext(); ){
          TablespaceSettings tablespace = it.next();
          if(tablespace.isUndo() && !tablespace.isTablespaceExist()){
            it.remove();
          }
        }

        // Now set the new undo tablespace information
        if(constructedNewUndoTablespaces != null && !constructedNewUndoTablespaces.isEmpty()){
          for(TablespaceSettings undoTablespace : constructedNewUndoTablespaces){
            allTablespaces.add(undoTablespace);
          }
        }
        // we update the storage settings here and link all the tablespaces back to the main object
        dbSettings.getStorageSettings().setTablespaceSettings(allTablespaces);

        //update the source db settings also if the db is standby. But only update the tablespace settings part, rest all is not needed
        if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY){
          // The standby's source settings get the same tablespace list object as the target
          // settings.
          dbConfigSettings.getSourceDbSettings().getStorageSettings().setTablespaceSettings(allTablespaces);
        }
     } else{
        logger.log(Level.WARNING, "There are no existing undo table spaces in the selected database. So assuming its manual undo management");
     }
     statusControl.close();
  }
  
  /**
   * Utility method for fetching the tablespaces of the primary database of a standby database
   * @param remoteDbInfo of primary database
   * @return {@code List<TablespaceSettings>} tablespaceList which includes all the tablespaceSettings
   * @throws AssistantException
   */
  private static List<TablespaceSettings> fetchTablespaceSettingsListFromPrimary(DBInfo remoteDbInfo) throws AssistantException{
	    List<TablespaceDetails> tablespaceDetailsList = new ArrayList<TablespaceDetails>();
	    List<TablespaceSettings> tablespaceList = new ArrayList<TablespaceSettings>();
	    String[] tablespaceResult = null;
	    
	    // Each row is name|contents|bigfile for the root (container id 1 or less), ordered by
	    // name.
	    tablespaceResult = remoteDbInfo.executeQuery("SELECT tablespace_name||'|'||contents||'|'||BIGFILE FROM cdb_tablespaces where con_id <= 1 ORDER BY 1");
	    // group and process the output and construct List & Bean object
	    if(tablespaceResult != null && tablespaceResult.length > 0){
	      for(int i = 0; i < tablespaceResult.length ; i++){
	          StringTokenizer tok = new StringTokenizer(tablespaceResult[i], "|");
	          String tablespaceName = null;
	          String contentType = null;
	          String bigFile = null;
	        
	          // Each row is expected to hold three '|'-separated fields. A row with fewer makes
	          // nextToken throw NoSuchElementException.
	          while(tok.hasMoreTokens()){
	              tablespaceName = tok.nextToken().trim();
	              contentType = tok.nextToken().trim();
	              bigFile = tok.nextToken().trim();
	          }
	          if(tablespaceName != null && !tablespaceName.isEmpty() && contentType != null && !contentType.isEmpty()){
	            logger.log(Level.INFO, "Tablespace detected: tablespaceName: " + tablespaceName + " contentType: " + contentType);
	            TablespaceDetails tablespaceDetails = new TablespaceDetails();
	            tablespaceDetails.setTabalespaceName(tablespaceName);
	            // A space in contents becomes an underscore to match the enum constant. A value
	            // with no matching constant throws IllegalArgumentException.
	            tablespaceDetails.setStorageContentType(StorageContentType.valueOf(contentType.replace(' ', '_')));
	            if(bigFile != null && !bigFile.isEmpty()){
	            		// Bigfile is true only for YES, ignoring case.
	            		tablespaceDetails.setBigFile(bigFile.equalsIgnoreCase("YES"));
	            		}
	        		  tablespaceDetailsList.add(tablespaceDetails);
	          	}
	        }
	   	}
	    
	    if(tablespaceDetailsList != null && tablespaceDetailsList.size() > 0){
	    	for(TablespaceDetails tableSpaceDetails : tablespaceDetailsList){
	    		TablespaceSettings tablespaceSettings = new TablespaceSettings();
	    		tablespaceSettings.setId(tableSpaceDetails.getTabalespaceName());
	    		tablespaceSettings.setUndo(tableSpaceDetails.getStorageContentType() == StorageContentType.UNDO);
	    		tablespaceSettings.setTemporary(tableSpaceDetails.getStorageContentType() == StorageContentType.TEMPORARY);
	    		tablespaceSettings.setBigFile(tableSpaceDetails.isBigFile());
	    		tablespaceSettings.setEncryptTableSpace(tableSpaceDetails.isEncryptTableSpace());
	    		tablespaceSettings.setTablespaceExist(true);
	    		tablespaceList.add(tablespaceSettings);
	    	}
	    }
	    return tablespaceList;
  }
  
  // ::::::::::::::::::::::::::::::::::::::::::::::::: REDO LOG CREATION :::::::::::::::::::::::::::::::::::::::::::::::::
  /**
   * This method constructs redo log groups based on the source DB for the create dB operation
   * @param dbConfigSettings
   * @return {@code List<RedologGroupSettings>} the redo log groups constructed
   */
  public static List<RedologGroupSettings> constructRedologGroupsForCreateDB(DBConfigSettings dbConfigSettings){
    return constructRedologGroups(dbConfigSettings, DBOperationType.CREATE_DB);
  }

  /**
   * This method constructs redo log groups based on the source DB for the convert to RAC operation
   * @param dbConfigSettings
   * @return {@code List<RedologGroupSettings>} the constructed redolog groups
   */
  public static List<RedologGroupSettings> constructRedologGroupsForConvertToRAC(DBConfigSettings dbConfigSettings){
    return constructRedologGroups(dbConfigSettings, DBOperationType.CONVERT_TO_RAC);
  }
  
  /**
   * Main logic to update (construct) the redolog groups for all the instances. This fills the redo log group information
   * in the database object
   * 
   * @param dbConfigSettings
   * @return {@code List<RedologGroupSettings>} the constructed redolog groups, or null if there are no redo log groups
   *          in the storage settings
   */
  public static List<RedologGroupSettings> constructRedologGroups(DBConfigSettings dbConfigSettings, DBOperationType dbOperationType){
    if(dbConfigSettings != null){
      logger.log(Level.INFO, "Updating redo logs");
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      StatusControl statusControl = Application.getInstance().getStatusControl();
      Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
      statusControl.showMessage(resource.getString("UPDATE_REDO_LOG_GROUPS", "Updating redo log groups*", new Object[0]));

      RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();

      int instanceCountForStorage =  getInstanceCountForStorageSettings(DBOperationType.CREATE_DB ,
                                                                        dbSettings.getDbConfigType(),
                                                                        dbSettings.getDbDeploymentType(), 
                                                                        racConfigSettings.getInstanceNames(), dbSettings.getServerPoolConfigSettings(),dbSettings.isUseOMF());

      List<RedologGroupSettings> listInBean =  dbSettings.getStorageSettings().getRedologGroupSettings();
      if(listInBean != null){
        // remove existing system created redolog settings object from the bean
        for(Iterator<RedologGroupSettings> it = listInBean.iterator(); it.hasNext() ; ){
          if(it.next().isCloned()){
            it.remove();
          }
        }
        
          // Clone the redo list once more
          List<RedologGroupSettings> referenceList = new ArrayList<RedologGroupSettings>();
  
          // Freeze this list, since it might be ordered so that node specific redo logs are created.
          for(RedologGroupSettings redoLog : listInBean){
            referenceList.add(redoLog);
          }
  
          // logic for construction new redolog settings for one node
          int noOfRedoPerInstance = 0;
          int[] instanceNumbers;
  
          // A single instance keeps every source group on thread 1.
          if(dbSettings.getDbConfigType() == DBConfigType.SI){
            instanceNumbers = new int[]{1};
            noOfRedoPerInstance = listInBean.size();
          }else{
            instanceNumbers = racConfigSettings.getInstanceNumbers();
            // The preference wins when it is above 1. Otherwise the source groups are split per
            // instance only when that gives more than 2; for example, 6 groups on 2 instances give
            // 3, and anything less gives 2.
            if((dbConfigSettings.getConfigPreferenceSettings().getNumberOfRedoLogsPerInstance() > 1)){
              noOfRedoPerInstance = dbConfigSettings.getConfigPreferenceSettings().getNumberOfRedoLogsPerInstance();
            } else if (instanceCountForStorage != 0 && (listInBean.size()/instanceCountForStorage) > 2){
                // if source redo logs has more then 2 groups per thread
                noOfRedoPerInstance = listInBean.size()/instanceCountForStorage;
              } else {
                noOfRedoPerInstance = 2;
              }
          }

          logger.log(Level.INFO, "Calculated instance count for storage:" + instanceCountForStorage + " no of redo logs per instance:" + noOfRedoPerInstance);
          
          /**
           * If node numbers are honored for instances but not for threads and no instance number is 1, then
           * make thread 1 also available
           */
          boolean temporaryRedoLogsRequired = false;
          // When instances follow node numbers but threads do not, and no instance has number 1,
          // thread 1 is added. For example, instances 2 and 3 become threads 1,2,3, and the
          // instance count rises by one.
          if(dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance() 
              && !dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberToThread()
              && !Arrays.stream(instanceNumbers ).anyMatch(i -> i == 1)){
            int[] instances = new int[instanceNumbers.length + 1];
            for(int i =0; i < instanceNumbers.length ; i++){
              instances[i] = instanceNumbers[i];
            }
            instances[instanceNumbers.length] = 1;
            instanceNumbers = instances.clone();
            // The numbers are sorted so thread 1 comes first and gets the lowest group ids.
            Arrays.sort(instanceNumbers);
            instanceCountForStorage = instanceCountForStorage+1;
            logger.log(Level.INFO, "New instance count for storage:" + instanceCountForStorage);
            temporaryRedoLogsRequired = true;
          }
          
          // The same array serves as both instance and thread numbers, so thread N belongs to
          // instance N.
          List<RedologGroupSettings> constructedList = createRedoLogs(dbConfigSettings, referenceList, listInBean, 1, instanceNumbers, instanceCountForStorage, noOfRedoPerInstance, instanceNumbers);
          if(constructedList != null){
            logger.log(Level.INFO, "Total No of redo logs created:" + constructedList.size());
          }
          /**
           * If temporaryRedoLogsRequired then reduce the size of thread#1 to DEFAULT_SIZE_IN_MB_FOR_TEMP_THREAD1_REDOLOGS (i.e 100 MB)
           */
          if(temporaryRedoLogsRequired && constructedList != null){
            for(RedologGroupSettings tempRedo : constructedList){
              if(tempRedo.getThread() == 1){
                Size tempRedoSize = tempRedo.getFileSize();
                if(tempRedoSize != null && tempRedoSize.getValueInMB() > DEFAULT_SIZE_IN_MB_FOR_TEMP_THREAD1_REDOLOGS){
                  logger.log(Level.INFO, "Resizing redo group #"+ tempRedo.getId() + " in thread #1 to " + DEFAULT_SIZE_IN_MB_FOR_TEMP_THREAD1_REDOLOGS + "MB");
                  tempRedo.setFileSize(new Size(DEFAULT_SIZE_IN_MB_FOR_TEMP_THREAD1_REDOLOGS , SizeUnitType.MB));
                }
              }
            }
          }
          // The frozen reference list is only read here; the groups from listInBean are updated in
          // place.
          return constructedList;
        }
      statusControl.close();
    }
    return null;
  }  

  /**
   * This method constructs redo log groups to be used in add instance work flow
   * @param dbConfigSettings
   * @param newInstanceNumber
   * @param newThreadNumber
   * @param instanceList
   * @return {@code List<RedologGroupSettings>} the constructed redo log groups 
   * @throws AssistantException
   */
  public static List<RedologGroupSettings> constructRedologGroupsForAddInstance(DBConfigSettings dbConfigSettings, int[] newInstanceNumber, int[] newThreadNumber, String[] instanceList) throws AssistantException{
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    // List which contains the existing settings of the redo log group based on the current instance where user is making add node request
    List<RedologGroupSettings> referenceRedoLogs = getExistingRedoLogGroupForLocalNode(dbSettings, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

    StatusControl statusControl = Application.getInstance().getStatusControl();
    Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
    statusControl.showMessage(resource.getString("UPDATE_REDO_LOG_GROUPS", "Updating redo log groups*", new Object[0]));
  
    if(referenceRedoLogs != null && !referenceRedoLogs.isEmpty()){
      // Each new instance gets at least two groups. If the local node has more than two, its count
      // is copied. For example, 3 local groups give 3, and 1 gives 2.
      int noOfRedoPerInstance = referenceRedoLogs.size() > 2 ? referenceRedoLogs.size() : 2;
      DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
      if(dbInfo != null){
        int[] allRedologGroupIds = dbInfo.getExistingRedologGroupIdsForOnlineAndStandby();
        if(allRedologGroupIds != null && allRedologGroupIds.length > 0){
          // allRedologGroupIds is treated as sorted ascending, because the last entry is taken as
          // the highest id. By default the new groups start right after it. For example, ids
          // 1,2,3,4 give a start of 5.
          int startRedologGroupId = allRedologGroupIds[allRedologGroupIds.length-1]+ 1;
          // If the lowest existing id is no higher than the number of groups needed, the code
          // looks for the first gap wider than that number. Otherwise numbering restarts at 1,
          // since every new group fits below the lowest id. With 2 groups per instance and one new
          // instance, 2 ids are needed. Ids 5,6 give a start of 1. Ids 1,2,7,8 have a gap of 5
          // after 2, so the start is 3. Ids 2,3 have no such gap, so the start stays 4.
          if(allRedologGroupIds[0] <= noOfRedoPerInstance * newInstanceNumber.length){
            for(int i=0 ; i < allRedologGroupIds.length-1; i++){
              if((allRedologGroupIds[i+1]-allRedologGroupIds[i]) > noOfRedoPerInstance * newInstanceNumber.length){
                startRedologGroupId = allRedologGroupIds[i]+ 1;
                break;
              }
            }
          }else{
            startRedologGroupId = 1;
          }
          /** 
           * If node numbers are honored, the numbering starts from (threadID-1)*noOfRedoPerInstance +1
           * e.g if thread number 2 is requested, we should start from (2-1)*2+1=3.
           */
          for(int j=0; j < newThreadNumber.length ; j++){
            if(dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance()){
              // The block for thread N starts at (N-1)*noOfRedoPerInstance+1. For example, thread
              // 3 with 2 groups per instance starts at 5.
              int requiredStartGroupId = 1 + (noOfRedoPerInstance*(newThreadNumber[j]-1));
              // A required start above the highest existing id is taken as is. Otherwise it is
              // taken only if it lies above some id whose following gap is wider than one
              // instance's groups. For example, with ids 1,2,5,6, thread 2 and 2 per instance, the
              // required start is 3; 3 > 2 and 5-2 = 3 > 2, so 3 is used. With ids 1..6 there is
              // no such gap, and the earlier start is kept.
              if(requiredStartGroupId <= allRedologGroupIds[allRedologGroupIds.length-1]){
                for(int i=0; i < allRedologGroupIds.length-1 ; i++){
                  if(requiredStartGroupId > allRedologGroupIds[i] && (allRedologGroupIds[i+1]-allRedologGroupIds[i] > noOfRedoPerInstance)){
                    startRedologGroupId = requiredStartGroupId;
                    break;
                  }
                }
              }else{
                startRedologGroupId = requiredStartGroupId;
              }
            }
        }

          int instanceCountForStorage =  getInstanceCountForStorageSettings(DBOperationType.MANAGE_INSTANCE ,
                                                                            null,
                                                                            null, 
                                                                            instanceList, null,dbSettings.isUseOMF());

          List<RedologGroupSettings> constructedList = createRedoLogs(dbConfigSettings, referenceRedoLogs, null, startRedologGroupId, newInstanceNumber, instanceCountForStorage, noOfRedoPerInstance, newThreadNumber);
          if(constructedList != null){
            logger.log(Level.INFO, "Total No of redo logs created:" + constructedList.size());
          }
          return constructedList;
        }
      }
    }
    statusControl.close();
    return null;
  }  
  
  // ::::::::::::::::::::::::::::::::::::::::::::::::: COMMON :::::::::::::::::::::::::::::::::::::::::::::::::

  /**
   * This method formulates the required instance count for the storage based on the
   * operation type, database config type, database deployment type, no of nodes and server pool configuration.
   * 
   * The required number of instances returned from this method is used to construct the undo tablespace, undo datafile, 
   * redo log groups and redo log group members.
   * @param dbOperationType 
   * @param dbConfigType 
   * @param dbDeploymentType
   * @param instanceNames 
   * @param serverPoolConfigSettings 
   * @return {@code int} the required instance count
   */
  public static int getInstanceCountForStorageSettings(DBOperationType dbOperationType, DBConfigType dbConfigType, DBDeploymentType dbDeploymentType, String[] instanceNames, ServerPoolConfigSettings serverPoolConfigSettings, boolean isUseOMF){
    if(dbOperationType != null){
      // For instance management, the count is the number of given instance names, or 1 when there
      // are none.
      if(dbOperationType == DBOperationType.MANAGE_INSTANCE){
        if(instanceNames != null){
          return instanceNames.length; // the number of instance names kept at the time of configure add or delete instance
        }
        return 1;
      }else if(dbOperationType == DBOperationType.CREATE_DB || dbOperationType == DBOperationType.CONVERT_TO_RAC || dbOperationType == DBOperationType.DUPLICATE_DB){
        if(dbConfigType != null){
          if(dbConfigType == DBConfigType.SI){
            return 1; // single instance specified. So only one
          }else if(dbConfigType == DBConfigType.RACONENODE){
            // RAC one node is 1 instance, or 2 if more instance names are specified.
            return (instanceNames != null && instanceNames.length > 1)? 2 : 1;
          }else {
            // Admin-managed RAC uses one instance per name, and 0 when there are no names.
            if(dbDeploymentType != null && dbDeploymentType == DBDeploymentType.ADMIN_MANAGED){
              return instanceNames != null ? instanceNames.length : 0;
            }
            // If policy managed, we need to get the number of cardinalities to decide the number of instances number
            int instanceCount = 0;
            if(dbDeploymentType != null && dbDeploymentType == DBDeploymentType.POLICY_MANAGED){
              if(serverPoolConfigSettings != null){
                ServerPoolOption serverPoolOption = serverPoolConfigSettings.getSpOption();
                // with OMF the server creates the respective storage settings
                if(isUseOMF){
                  logger.log(Level.INFO, "Policy Managed and OMF, let server decide/create respective storage settings");
                  return 1;
                }
                
                String[] hubNodes = DBCAHome.getInstance().getNodeNames(false);
                int nHubNodes = 0;
                if(hubNodes != null && hubNodes.length > 0){
                  nHubNodes = hubNodes.length;
                }
                
                if(serverPoolOption != null){
                  if(serverPoolOption == ServerPoolOption.CREATE){
                    List<ServerPoolSettings> serverPoolList = serverPoolConfigSettings.getNewSPSettings();
                    if(serverPoolList != null && !serverPoolList.isEmpty()){
                      // For a new pool, the cardinality of the first NORMAL pool in the list
                      // counts.
                      for(ServerPoolSettings serverPool : serverPoolList){
                        if(serverPool.getType() == ServerPoolType.NORMAL){
                          instanceCount = serverPool.getCardinality();
                          break;
                        }
                      }
                    }
                  }else{
                    List<ServerPoolSettings> serverPoolList = serverPoolConfigSettings.getExistingSPSettings();
                    if(serverPoolList != null && !serverPoolList.isEmpty()){
                      List<String> serverPoolNames = new ArrayList<String>();
                      for(ServerPoolSettings serverPool : serverPoolList){
                        serverPoolNames.add(serverPool.getName());
                      }
                      try{
                        // For existing pools, the combined cardinality of all listed pools counts.
                        // On failure the count stays 0 and is corrected below.
                        instanceCount = ServerPoolInfo.getInstance().getCollectiveCardinality(serverPoolNames);
                      } catch(AssistantException e){
                        logger.log(Level.WARNING, "Exception occurred while calculating collective cordinality for server pools", e);
                      }
                    }
                  }
                }
                //override instance count if > no of hub nodes, tie it up to no of hub nodes
                if ((nHubNodes != 0) && (instanceCount > nHubNodes)) {
                  instanceCount = nHubNodes;
                  logger.log(Level.INFO, "Instance count greater than humber of hub nodes, defaulting to number of hub nodes : "+instanceCount);
                }
              }
              
            }
            logger.log(Level.INFO, "total number of instance count calculated for policy managed db:"+instanceCount);
            // A count above the number of instance names, or 0 or less, is replaced by the number
            // of names. For example, a cardinality of 3 with 2 names gives 2.
            if(instanceNames != null && (instanceCount > instanceNames.length || instanceCount <= 0)){
              logger.log(Level.INFO, "total number of instance count calculated for policy managed db. So resetting to number of nodes:" + instanceNames.length);
              instanceCount = instanceNames.length;
            }
            return instanceCount;
          }
        }
      }
    }
    // Any other operation, or a missing operation or configuration type, needs no per-instance
    // storage.
    return 0;
  }
 
  /**
   * This method creates the undo tbsp for required number of instances based on the reference 
   * base line. If we have already existing undo tablespaces, then we use those instead of copying
   * the baseline
   * 
   * If the required count is greater than the existing number of undo tablespaces, we would clone the baseline
   * undo tablespace until the count is reached.
   * 
   * If the required count is smaller than the existing number of undo tablespaces, the additional
   * undo tablespaces are assigned to the first instance
   * 
   * @param referenceTablespace
   * @param existingUndoTablespaces
   * @param instanceNames
   * @param requiredUndoTablespaceCount
   * @param existingUndoTablespaceNames
   * @param undoTablespaceStartSuffix
   * @param currentExistingDatafiles 
   * @return {@code List<TablespaceSettings>} the created or modified undo tablespaces
   */
  private static List<TablespaceSettings> createUndoTablespaces(TablespaceSettings referenceTablespace, 
                                                                List<TablespaceSettings> existingUndoTablespaces , 
                                                                String[] instanceNames, 
                                                                int requiredUndoTablespaceCount, 
                                                                List<String> existingUndoTablespaceNames, 
                                                                int undoTablespaceStartSuffix,
                                                                List<String> currentExistingDatafiles){
    return createUndoTablespaces(referenceTablespace, existingUndoTablespaces, instanceNames, requiredUndoTablespaceCount, existingUndoTablespaceNames, undoTablespaceStartSuffix, currentExistingDatafiles, null);
  }
  
  /**
   * This method creates the undo tbsp for required number of instances based on the reference 
   * base line. If we have already existing undo tablespaces, then we use those instead of copying
   * the baseline
   * 
   * If the required count is greater than the existing number of undo tablespaces, we would clone the baseline
   * undo tablespace until the count is reached.
   * 
   * If the required count is smaller than the existing number of undo tablespaces, the additional
   * undo tablespaces are assigned to the first instance
   * 
   * @param referenceTablespace
   * @param existingUndoTablespaces
   * @param instanceNames
   * @param requiredUndoTablespaceCount
   * @param existingUndoTablespaceNames
   * @param undoTablespaceStartSuffix
   * @param currentExistingDatafiles 
   * @param intermeditateListForNewUndoTablespacesNames names already taken by undo tablespaces created earlier
   * @return {@code List<TablespaceSettings>} the created or modified undo tablespaces
   */
  private static List<TablespaceSettings> createUndoTablespaces(TablespaceSettings referenceTablespace, 
                                                                List<TablespaceSettings> existingUndoTablespaces , 
                                                                String[] instanceNames, 
                                                                int requiredUndoTablespaceCount, 
                                                                List<String> existingUndoTablespaceNames, 
                                                                int undoTablespaceStartSuffix,
                                                                List<String> currentExistingDatafiles,
                                                                List<String> intermeditateListForNewUndoTablespacesNames){
    // Each created tablespace needs a name from instanceNames[currInst], so fewer names than
    // required tablespaces yields null instead of a partial list.
    if(referenceTablespace != null && instanceNames != null && instanceNames.length >= requiredUndoTablespaceCount){
      List<TablespaceSettings> resultUndoTablepsace = new ArrayList<TablespaceSettings>();
      int originalUndoTablespaceCount = 0;
      // Existing datafiles are compared by file name only, so a name already used in any directory
      // is avoided.
      currentExistingDatafiles = getDataFileName(currentExistingDatafiles);
      if(existingUndoTablespaces != null){
        originalUndoTablespaceCount = existingUndoTablespaces.size();
      }
      
      for(int currInst = 0; currInst < requiredUndoTablespaceCount ; currInst++){
        TablespaceSettings undoTablespace = null;
        // Existing undo tablespaces are reused in order and only get an instance name. Only the
        // slots beyond them are cloned from the reference.
        if(currInst < originalUndoTablespaceCount){
          undoTablespace = existingUndoTablespaces.get(currInst);
          undoTablespace.setInstanceName(instanceNames[currInst]);
          logger.log(Level.INFO, "found original undo tablespace. Just updating instance name: tablepsace:" + undoTablespace.getId() + " instance name:" + instanceNames[currInst]);
        }else{
          try{
              undoTablespace = referenceTablespace.clone();
            
            undoTablespace.setCloned(true);                    
            undoTablespace.setInstanceName(instanceNames[currInst]);                    
            logger.log(Level.INFO, "Instance Name: " + instanceNames[currInst]);
            // All will be new types
            undoTablespace.setUndo(true);

            String tablespaceName = UNDO_TABLESPACE_DEFAULT_NAME_PREFIX + undoTablespaceStartSuffix;
            logger.log(Level.INFO, "Tbsp Name: " + tablespaceName);
            // check for the existence get the new undo tablespace name
            if(existingUndoTablespaceNames != null){
              // The suffix is increased until the name clashes with neither the existing names nor
              // the names already given out. The comparison ignores case, so undotbs3 blocks
              // UNDOTBS3.
              while(StringUtils.containsIgnoreCase(existingUndoTablespaceNames, tablespaceName)
                    || (intermeditateListForNewUndoTablespacesNames != null && StringUtils.containsIgnoreCase(intermeditateListForNewUndoTablespacesNames, tablespaceName))){
                logger.log(Level.INFO, "Undo tablespace name already exist:" + tablespaceName);
                tablespaceName = UNDO_TABLESPACE_DEFAULT_NAME_PREFIX + ++undoTablespaceStartSuffix;
              }
            }
            if(intermeditateListForNewUndoTablespacesNames != null){
                while(StringUtils.containsIgnoreCase(intermeditateListForNewUndoTablespacesNames, tablespaceName)){
                  logger.log(Level.INFO, "Undo tablespace name already exist:" + tablespaceName);
                  tablespaceName = UNDO_TABLESPACE_DEFAULT_NAME_PREFIX + ++undoTablespaceStartSuffix;
                }
              }
    
            undoTablespace.setId(tablespaceName);                    
            // The new name is recorded at once, so the next clone in this loop cannot take it.
            existingUndoTablespaceNames.add(tablespaceName);

            // The datafile number follows the final suffix: suffix 3 gives undotbs03, and suffix
            // 12 gives undotbs12.
            String datafileName = undoTablespaceStartSuffix  < 10 ? UNDO_DATAFILE_DEFAULT_FILE_NAME_FOR_COUNT_9+undoTablespaceStartSuffix : 
                                                                     UNDO_DATAFILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS+undoTablespaceStartSuffix; 

            List<StructOnlyDatafileSettings> dataFiles = undoTablespace.getDatafiles();

            // Change the name
            if(dataFiles != null && !dataFiles.isEmpty()){
              //If undo datafile name already exist in locations then need to iterate until we should get proper name for the datafile on the same disk location.
              for(StructOnlyDatafileSettings datafile : dataFiles){
                int i =1;
                String originalFileName = datafile.getName();
                String suffix = null;
                int extnIndex = originalFileName.lastIndexOf(".");
                if(extnIndex >= 0){
                  suffix = originalFileName.substring(extnIndex);
                }
                
                // Any extension and "_n" counter added for the previous datafile of this tablespace
                // are cut off, so each datafile starts again from the plain base name.
                int previousExtnIndex = datafileName.lastIndexOf(".");
                if(previousExtnIndex >= 0){
                  datafileName = datafileName.substring(0, previousExtnIndex);
                }
                int previousCreationIndex = datafileName.lastIndexOf("_");
                if(previousCreationIndex >= 0){
                  datafileName = datafileName.substring(0, previousCreationIndex);
                }
                
                String tempDatafileNameHolder = datafileName;
                if(currentExistingDatafiles != null && !currentExistingDatafiles.isEmpty()){
                // A counter is appended until the name is free. For example, if undotbs02.dbf
                // exists, the result is undotbs02_1.dbf, then undotbs02_2.dbf.
                while(StringUtils.containsIgnoreCase(currentExistingDatafiles, tempDatafileNameHolder+suffix)){
                  tempDatafileNameHolder = datafileName + "_"+i;
                  i++;
                  }
                }
                datafileName = tempDatafileNameHolder;
                if(suffix != null){
                 datafileName = datafileName + suffix;
                }
                
                if(originalFileName.equals(originalFileName.toUpperCase())){
                  logger.log(Level.INFO, "datafile is uppercased ");
                  datafileName = datafileName.toUpperCase();
                }
                // The chosen name is added to the known names, so a later datafile or tablespace
                // in this call cannot pick it.
                currentExistingDatafiles.add(datafileName);
                datafile.setName(datafileName);
                datafile.setId(datafile.getId().substring(0, datafile.getId().lastIndexOf(originalFileName)) + datafileName);
                datafile.setTablespace(tablespaceName);
                logger.log(Level.INFO, "datafile.getTableSpace() in createUndoTablespaces method: " + datafile.getTablespace());
              }
            }
          }catch(CloneNotSupportedException e){
            logger.log(Level.WARNING, "Unable to clone tablespace settings object. CloneNotSupportedException occurred", e);
          }
        }
        resultUndoTablepsace.add(undoTablespace);
      }
      
      // Originals beyond the required count stay in the result and are attached to the first
      // instance. For example, 3 existing undo tablespaces and 2 instances leave the third on
      // instance 0.
      if(originalUndoTablespaceCount > (requiredUndoTablespaceCount)){
        // add aditional original undo tablespaces to the 1st instance
        for(int i=requiredUndoTablespaceCount; i < originalUndoTablespaceCount; i++){
          TablespaceSettings undoTablespace = existingUndoTablespaces.get(i);
          undoTablespace.setInstanceName(instanceNames[0]);
          logger.log(Level.INFO, "found aditional original undo tablespace. Just updating instance name: tablepsace:" + undoTablespace.getId() + " instance name:" + instanceNames[0]);
          resultUndoTablepsace.add(undoTablespace);
        }
      }
      return resultUndoTablepsace;
    }
    return null;
  }

  /* iterates based on the number of instances/thread and thread count and makes the original entries repeated multiple times
   * if there are more redolog settings then the no of redolog required then we find the redolog settings are present else
   * we make clone and create the required number of redologs groups.
   * 
   * @param dbConfigSettings
   * @param referenceList
   * @param redoLogGroupsList
   * @param startGroupId
   * @param instNumbers
   * @param instanceCount
   * @param noOfRedoPerInstance
   * @param threadNumbers
   * @return List<RedologGroupSettings>
   */
  private static List<RedologGroupSettings> createRedoLogs(DBConfigSettings dbConfigSettings, 
                                                          List<RedologGroupSettings> referenceList, 
                                                          List<RedologGroupSettings> redoLogGroupsList, 
                                                          int startGroupId, 
                                                          int[] instNumbers, 
                                                          int instanceCount, 
                                                          int noOfRedoPerInstance, 
                                                          int[] threadNumbers){
    
    if((referenceList != null && !referenceList.isEmpty())){
      // The add-instance flow passes no existing groups, so every group there is a clone.
      if(redoLogGroupsList == null){
        redoLogGroupsList = new ArrayList<RedologGroupSettings>();
      }
      List<RedologGroupSettings> resultRedoLogGroupsList = new ArrayList<RedologGroupSettings>();
    
      int originalRedoLogsCount = redoLogGroupsList.size();
      int currentGroupId = startGroupId;
  
      for(int currentInst = 0; currentInst < instanceCount; currentInst++){
        // When creating a database with honoured node numbers, each instance's groups follow its
        // thread number. For example, thread 3 with 2 groups per instance uses groups 5 and 6,
        // whatever the start id.
        if(dbConfigSettings.isCreateDB() && dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance()){
        // group ids follow the thread number
        currentGroupId = 1 + (noOfRedoPerInstance*(threadNumbers[currentInst]-1));
        }
        for(int currentRedoForInst = 0; currentRedoForInst < noOfRedoPerInstance ; currentRedoForInst++){
          int index = (currentInst*noOfRedoPerInstance) + currentRedoForInst;
          RedologGroupSettings redoLogSettings = null;
  
          // if the redo log groups are existing then use them to create the redo log groups and just fill the Instance number and group numbers.
          if(index < originalRedoLogsCount){
            redoLogSettings = redoLogGroupsList.get(index);
  
            // The thread comes from threadNumbers when it has an entry for this position,
            // otherwise from instNumbers.
            if(currentInst < threadNumbers.length){
              redoLogSettings.setThread(threadNumbers[currentInst]);
            }else{
              redoLogSettings.setThread(instNumbers[currentInst]);
            }
  
            redoLogSettings.setId(Integer.toString(currentGroupId));
            
            logger.log(Level.INFO, "RedologGroup updated: threadId:" + redoLogSettings.getThread() + " GroupId:" + redoLogSettings.getId());
          }else{
            try{
               // if more redolog settings are required then we will use cloned ones and change the thread id and modify the group
               // and member names.
                
               if(currentRedoForInst < referenceList.size()){
                  redoLogSettings = referenceList.get(currentRedoForInst).clone();
                }else{
                  // if cloned redolog member settings are less then we use the 1st set of cloned  redolog member settings
                  redoLogSettings = referenceList.get(0).clone();
                }
                
                redoLogSettings.setCloned(true);
  
                if(currentInst < threadNumbers.length){
                  redoLogSettings.setThread(threadNumbers[currentInst]);
                }else{
                  redoLogSettings.setThread(instNumbers[currentInst]);
                }
                    
                redoLogSettings.setId(Integer.toString(currentGroupId));
            
                List<RedologGroupSettings.Member> memberList = redoLogSettings.getMembers();
                RedologGroupSettings.Member member = null;
                boolean upperCased = false;
                for(int m=0; m < memberList.size(); m++){
                        
                    member = memberList.get(m);
                    // Case is taken from the reference member name. An all upper-case name makes
                    // the generated name upper-case too.
                    upperCased = member.getName().equals(member.getName().toUpperCase());
                    // we need to just change the member name corresponding to the group
                    String memberName = currentGroupId < 10 
                                            ? REDO_LOGFILE_DEFAULT_FILE_NAME_FOR_COUNT_9 : REDO_LOGFILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS;
                    
                    memberName = memberName + String.valueOf(currentGroupId) ;
                    
                    // With several members, each one gets its position: redo05_1.log,
                    // redo05_2.log.
                    if(memberList.size() > 1) {
                        memberName = memberName + "_" + (m+1);  
                    }
                    memberName = memberName + ".log";
                    if (upperCased){
                      memberName = memberName.toUpperCase();
                    } 
                    try{
                      // Only cloned groups are checked against disk. If the file already exists,
                      // the counter starts at position+2 and is zero-padded: redo05_02.log, then
                      // redo05_03.log.
                      File redoLogFileName = new File(VariableCollectionUtil.getInstance().replaceVariables(member.getLocation()), memberName);
                      int postFix =m+1;
                      while(redoLogFileName.exists()){
                        postFix ++;
                        memberName = currentGroupId < 10 
                            ? REDO_LOGFILE_DEFAULT_FILE_NAME_FOR_COUNT_9 : REDO_LOGFILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS;
                        memberName = memberName + String.valueOf(currentGroupId);
                        memberName = memberName + (postFix < 10 ? "_0" + String.valueOf(postFix)+".log" : "_"+String.valueOf(postFix)+".log");
                        member.setName(memberName);
                        redoLogFileName = new File(VariableCollectionUtil.getInstance().replaceVariables(member.getLocation()), memberName);                    
                      }
                    }catch(AssistantException e){
                        logger.log(Level.WARNING, "Exception occurred while replacing variables in member location:" + member.getLocation(), e);
                    }
                    logger.log(Level.INFO, "RedologGroup Member name calculated: threadId:" + redoLogSettings.getThread() + " GroupId:" + redoLogSettings.getId() + " memberName:" + memberName);
                    member.setName(memberName);
                    memberList.set(m, member); 
                }
                logger.log(Level.INFO, "RedologGroup clonned: threadId:" + redoLogSettings.getThread() + " GroupId:" + redoLogSettings.getId());
              }catch(CloneNotSupportedException e){
                logger.log(Level.WARNING, "CloneNotSupportedException occurred while generating redo log groups.", e);
              }
          }
  
          resultRedoLogGroupsList.add(redoLogSettings);
          // Group ids run on from the start id across all instances unless the
          // honoured-node-number rule above resets them.
          currentGroupId++;
        }
      }
  
      // For aditional redo logs thread id and group id
      if(originalRedoLogsCount > (instanceCount*noOfRedoPerInstance)){

        logger.log(Level.INFO, "There are more redo logs present then the required redo logs. So resetting thread id and group id for those remaining redo logs");
        for(int i= (instanceCount*noOfRedoPerInstance); i < originalRedoLogsCount ; i++){

          RedologGroupSettings redoLogSettings = redoLogGroupsList.get(i);
          if(threadNumbers.length > 0){
            redoLogSettings.setThread(threadNumbers[0]);
          }else{
            redoLogSettings.setThread(instNumbers[0]);
          }
  
          redoLogSettings.setId(Integer.toString(currentGroupId++));
          logger.log(Level.INFO, "RedologGroup updated: threadId:" + redoLogSettings.getThread() + " GroupId:" + redoLogSettings.getId());
        }
      }
      return resultRedoLogGroupsList;
    }
    return null;
  }

  /**
   * This method fetches the existing redo log groups for a particular instance
   * @param dbSettings
   * @param sysDBAUserName
   * @param SysDBAUserPassword
   * @return List<RedologGroupSettings>
   * @throws AssistantException
   **/
  private static List<RedologGroupSettings> getExistingRedoLogGroupForLocalNode(DBSettings dbSettings, String sysDBAUserName, String SysDBAUserPassword) throws AssistantException{
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), sysDBAUserName, SysDBAUserPassword);
    // The cast to Object makes the instanceof check compile whatever type DBInfo has. Only
    // HA-managed databases yield groups here.
    if(dbInfo != null && (Object)dbInfo instanceof HAManagedDBInfo){
        String instanceName = ((HAManagedDBInfo)(Object)dbInfo).getSID();
        //in case instanceName is empty, then get instance name from RACDBSettings
        if(instanceName == null || instanceName.isEmpty()){
            String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
            if(instanceNames !=null && instanceNames.length >0){
                for(String name : instanceNames) {
                    if(name != null && !name.isEmpty()){
                        instanceName = name; // Pick the 1st specified instance.
                        break;
                    }
                }
            }
        }
        List<RedoLogGroupBean> redoLogGroups = dbInfo.getRedoLogGroupsDetailsForInstance(instanceName);

        if(redoLogGroups != null && !redoLogGroups.isEmpty()){
          List<RedologGroupSettings> redologGroupSettingsList = new ArrayList<RedologGroupSettings>();
          for(RedoLogGroupBean redolog : redoLogGroups){
            redologGroupSettingsList.add(constructNewRedologGroupSettingsObj(redolog));
          }
          return redologGroupSettingsList;
        }
      }
    return null;
  }

  /**
   * This method constructs a redo log group settings object from redo log group bean
   * @param redologBean
   * @return {@code RedologGroupSettings}
   */
  private static RedologGroupSettings constructNewRedologGroupSettingsObj(RedoLogGroupBean redologBean){
    if(redologBean != null){
      RedologGroupSettings redologGroupSettings = new RedologGroupSettings();
      redologGroupSettings.setId(redologBean.getGroupId());
      redologGroupSettings.setReuse(redologBean.isReuse());
      redologGroupSettings.setThread(redologBean.getThread());
      redologGroupSettings.setFileSize(new Size(redologBean.getFileSize(), convertBackendUnitToSizeUnitType(redologBean.getFileUnit())));

      if(redologBean.getRedoMembers() != null){
        List<RedologGroupSettings.Member> members = new ArrayList<RedologGroupSettings.Member>(); 
        for(RedoFile redoFile : redologBean.getRedoMembers()){
          RedologGroupSettings.Member member = new RedologGroupSettings.Member();
          member.setLocation(redoFile.getPath());
          member.setName(redoFile.getName());
          member.setOrdinal(redoFile.getOrdinal());
          members.add(member);
        }
        redologGroupSettings.setMembers(members);
      }
      return redologGroupSettings;
    }
    return null;
  }
  
  /**
   * This method fetches the existing undo tablespace information
   * @param dbSettings
   * @param sysDBAUserName
   * @param SysDBAUserPassword
   * @return {@code List<TablespaceSettings>}
   * @throws AssistantException
   */
  private static List<TablespaceSettings> getExistingUndoTablespacesOfAnInstance(DBSettings dbSettings, String sysDBAUserName, String SysDBAUserPassword) throws AssistantException{

    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), sysDBAUserName, SysDBAUserPassword);

    if(dbInfo != null){
      // For a mounted standby database the undo tablespaces are read from the primary database
      if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY && dbInfo.isDatabaseMounted()){
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        try{
          String primaryDb = dgInfo.getPrimaryDatabase();
          dbInfo = dgInfo.getDbInfoObject(primaryDb);
        }catch(AssistantException |ExecutionException e){
          logger.log(Level.WARNING, "Exception occured while connecting to primary DB from standby database", e);
          throw new AssistantException(e, DBCAErrorCode.FAILED_TO_GET_PRIMARY_DB_ERR, new Object[]{e.getMessage()});
        }
      }      
      
      List<StorageTablespaceBean> undoTablespaces = dbInfo.getUndoTablespaceDetailsOfAnInstance();

      if(undoTablespaces != null && !undoTablespaces.isEmpty()){
        List<TablespaceSettings> undoTablespaceSettingsList = new ArrayList<TablespaceSettings>();
        for(StorageTablespaceBean undoTablespace : undoTablespaces){
          undoTablespaceSettingsList.add(constructNewTablespaceSettingsObj(undoTablespace));
        }
        return undoTablespaceSettingsList;
      }
    }
    return null;

  }

  /**
   * This method converts the string value to enum. KB, MB, GB and TB are recognized, any other value is bytes
   * @param unit
   * @return {@code SizeUnitType}
   */
  private static SizeUnitType convertBackendUnitToSizeUnitType(String unit){
    // Null or empty gives null. KB, MB, GB and TB match regardless of case, and any other text is
    // taken as bytes.
    if(unit != null && !unit.isEmpty()){
      if(unit.equalsIgnoreCase("KB")){
        return SizeUnitType.KB;
      }else if(unit.equalsIgnoreCase("MB")){
        return SizeUnitType.MB;
      }else if(unit.equalsIgnoreCase("GB")){
        return SizeUnitType.GB;
      }else if(unit.equalsIgnoreCase("TB")){
        return SizeUnitType.TB;
      }else{
        return SizeUnitType.BYTES;
      }
    }
    return null;
  }
  
  /**
   * This method converts the storage tablespace detail bean to a new TablespaceSettings object
   * @param tablespaceBean
   * @return {@code TablespaceSettings}
   */
  private static TablespaceSettings constructNewTablespaceSettingsObj(StorageTablespaceBean tablespaceBean){
    if(tablespaceBean != null){
      TablespaceSettings tablespaceSettings = new TablespaceSettings();
      tablespaceSettings.setId(tablespaceBean.getTablespaceName());
      tablespaceSettings.setConID(tablespaceBean.getContainerID());
      tablespaceSettings.setTemporary(tablespaceBean.isTemporary());
      tablespaceSettings.setDefaultTemp(tablespaceBean.isDefaultTemp());
      tablespaceSettings.setUndo(tablespaceBean.isUndo());
      tablespaceSettings.setLocal(tablespaceBean.isLocal());
      tablespaceSettings.setBlockSize(new Size(tablespaceBean.getBlockSize(), SizeUnitType.BYTES));
      tablespaceSettings.setAllocation(tablespaceBean.getAllocation());
      tablespaceSettings.setUnitAllocation(new Size(tablespaceBean.getUniAllocationSize(), convertBackendUnitToSizeUnitType(tablespaceBean.getUniAllocationSizeUnit())));
      tablespaceSettings.setInitSize(new Size(tablespaceBean.getInitSize(), convertBackendUnitToSizeUnitType(tablespaceBean.getInitSizeUnit())));
      tablespaceSettings.setIncrement(new Size(tablespaceBean.getIncreaseSize(), convertBackendUnitToSizeUnitType(tablespaceBean.getIncreaseSizeUnit())));
      tablespaceSettings.setIncrementPercent(tablespaceBean.getIncreasePercent());
      tablespaceSettings.setMinExtends(tablespaceBean.getMinExtends());
      tablespaceSettings.setMaxExtends(tablespaceBean.getMaxSize());
      tablespaceSettings.setMinExtendsSize(new Size(tablespaceBean.getMinExtendsSize(), convertBackendUnitToSizeUnitType(tablespaceBean.getMinExtendsSizeUnit())));
      tablespaceSettings.setLogging(tablespaceBean.isLogging());
      tablespaceSettings.setRecoverable(tablespaceBean.isRecovverable());
      tablespaceSettings.setMaxFreeSpace(tablespaceBean.getMaxFreeSpace());
      tablespaceSettings.setBigFile(tablespaceBean.isBigfile());
      tablespaceSettings.setEncryptTableSpace(tablespaceBean.isEncryptTablespace());

      List<StorageDatafileBean> datafilesList = tablespaceBean.getDatafilesList();
      if(datafilesList != null){
        List<StructOnlyDatafileSettings> datafileSettingsList = new ArrayList<StructOnlyDatafileSettings>();
        for(StorageDatafileBean datafile : datafilesList){
          StructOnlyDatafileSettings datafileSettings = new StructOnlyDatafileSettings();
          datafileSettings.setLocation(datafile.getPath());
          datafileSettings.setName(datafile.getName());
          datafileSettings.setConID(datafile.getContainerID());
          datafileSettings.setTablespace(datafile.getTablespace());
          datafileSettings.setTemporary(datafile.isTemporary());
          datafileSettings.setOnline(datafile.isOnline());
          datafileSettings.setStatus(datafile.getStatus());
          datafileSettings.setSize(new Size(datafile.getSizeMB(),SizeUnitType.MB));
          datafileSettings.setReuse(datafile.isReuse());
          datafileSettings.setAutoExtend(datafile.isAutoExtend());
          datafileSettings.setIncrement(new Size(datafile.getIncrement(),convertBackendUnitToSizeUnitType(datafile.getIncrementUnit())));
          datafileSettings.setMaxSize(new Size(datafile.getMaxSize(), convertBackendUnitToSizeUnitType(datafile.getMaxSizeUnit())));
          datafileSettingsList.add(datafileSettings);
        }
        tablespaceSettings.setDatafiles(datafileSettingsList);
      }
      return tablespaceSettings;
    }
    return null;
  }

  // ::::::::::::::::::::::::::::::::::::::::::::::::: PDB USER tbspCreation :::::::::::::::::::::::::::::::::::::::::::::::::
  /**
   * Decides whether the PDB USERS tablespace should be a bigfile tablespace.
   * The tablespace bigfile mapping is checked first, then the bigfile setting for all tablespaces,
   * then the USERS or SYSTEM tablespace of CDB$ROOT. Otherwise it is true for version 23 or higher.
   * 
   * @param dbSettings
   * @param configPreferenceSettings
   * @return {@code boolean} true if the USERS tablespace should be a bigfile tablespace
   */
  
  public static boolean isBigFileNeedForPDBUsersTableSpace(DBSettings dbSettings , ConfigPreferenceSettings configPreferenceSettings){
    logger.log(Level.INFO, "isBigFileNeedForPDBTableSpaces for PDB Users tbsp method begin..."); 
    boolean isBigFileNeedForPDBUsersTableSpace = false;  
    
    String usersTbspName = "USERS"; 
    
    StorageSettings storageSettings = dbSettings.getStorageSettings(); 
    if(storageSettings == null){
      return isBigFileNeedForPDBUsersTableSpace;
    }
    
    List<TablespaceSettings> tablespaceList = storageSettings.getTablespaceSettings(); 
    
    Map<String, Boolean> tbspBigFileMap = null;
    BooleanType useBigFileForAllTablespace = BooleanType.UNKNOWN;
    
    if(configPreferenceSettings != null){
      useBigFileForAllTablespace = configPreferenceSettings.isUseBigFileForAllTablespace();
      tbspBigFileMap = configPreferenceSettings.getTablespaceBigFileMapping();
    }     
     
      // A non-empty mapping decides only when it holds USERS. Without USERS, the all-tablespace
      // setting and CDB$ROOT are not consulted, and the result comes from the version check alone.
      // For example, a mapping with only SYSAUX gives true only on version 23 or higher.
      if(tbspBigFileMap != null && (tbspBigFileMap.size() > 0)){
        logger.log(Level.INFO, "isBigFileNeedForPDBTableSpaces method:: tbspBigFileMap is passed"); 
        logger.log(Level.INFO, "Reading tbspBigFileName entries::TableSpace Name:" + usersTbspName);
        if(usersTbspName != null && !usersTbspName.isEmpty() && tbspBigFileMap.containsKey(usersTbspName)){       
          isBigFileNeedForPDBUsersTableSpace = tbspBigFileMap.get(usersTbspName);
          logger.log(Level.INFO, "Reading entries::TableSpace Name: " + usersTbspName + " Matched with :" + usersTbspName + " return the boolean value:" + isBigFileNeedForPDBUsersTableSpace);
          return isBigFileNeedForPDBUsersTableSpace;
        }
      } else {
         if(useBigFileForAllTablespace != BooleanType.UNKNOWN){
            logger.log(Level.INFO, "isBigFileNeedForPDBTableSpaces method:: useBigFileForTablespace is passed"); 
            logger.log(Level.INFO, "Arg:useBigFileForTablespace passed");
            isBigFileNeedForPDBUsersTableSpace = (useBigFileForAllTablespace == BooleanType.TRUE);
            logger.log(Level.INFO, "Initializing Arg value :" + isBigFileNeedForPDBUsersTableSpace);
            return isBigFileNeedForPDBUsersTableSpace;
           } else {
             if(tablespaceList != null && !tablespaceList.isEmpty()) {
               logger.log(Level.INFO, "isBigFileNeedForPDBTableSpaces method:: Update bigfile property from CDB$ROOT"); 
               TablespaceSettings userTablespaceSettings = null;
               
               TablespaceSettings systemTablespaceSettings = null;
               
               // Only tablespaces of container 1 are considered. USERS there takes precedence over
               // SYSTEM, whatever the list order.
               for(TablespaceSettings tablespace : tablespaceList){
                 if( tablespace != null && tablespace.getConID() == 1  ){
                   
                   if(tablespace.getId().equalsIgnoreCase(usersTbspName)){
                     logger.log(Level.INFO, "CDB$ROOT -- Update tableSpace:" + tablespace.getId() + " With bigFile property"); 
                     logger.log(Level.INFO, "Update bigfile property from CDB$ROOT UsersTbsp Name");
                     userTablespaceSettings = tablespace;
                   }
                   else if(tablespace.getId().equalsIgnoreCase("SYSTEM")) {
                     logger.log(Level.INFO, "CDB$ROOT -- Update tableSpace:" + tablespace.getId() + " With bigFile property"); 
                      logger.log(Level.INFO, "Update bigfile property from CDB$ROOT System Tbsp Name");
                      systemTablespaceSettings = tablespace;  
                    }
                 }
               }
               if(userTablespaceSettings != null){   
                 logger.log(Level.INFO, "Update bigfile property from CDB$ROOT UsersTbsp Name");
                 return userTablespaceSettings.isBigFile();
               }
               if(systemTablespaceSettings != null) {
                 logger.log(Level.INFO, "Update bigfile property from CDB$ROOT System Tbsp Name");
                 return systemTablespaceSettings.isBigFile();
               }                              
             }
           }
      }

      // Reached when nothing above decided. Version 23 or higher defaults to bigfile.
      if(DBCAHome.getInstance().isVersion23OrHigher()){
          isBigFileNeedForPDBUsersTableSpace = true;
      }
    return isBigFileNeedForPDBUsersTableSpace; 
  }
  
  /**
   * The method is used for creating the USERS tablespace for PDBSettings.
   * 
   * @param pdbSettings {@code pdbSettings} object of the PDB
   * @param pdbDatafileLocation {@code datafileLocation} of the PDB
   * @param configPreferenceSettings {@code configPreferenceSettings} of the PDB
   * @throws ValidationException
   */

  public static void createPDBUserTablespace(PDBSettings pdbSettings, String pdbDatafileLocation, ConfigPreferenceSettings configPreferenceSettings) throws ValidationException{
    logger.log(Level.INFO, "createPDBUserTablespace method begin...");
    createPDBUserTablespace(pdbSettings, pdbDatafileLocation, configPreferenceSettings, false, 0); 
  }
  
  /**
   * The method is used for calculating the min size of the tablespace from dbBlockParamValue
   * @param dbBlockParamValue {@code dbBlockParamValue} of current database used to create PDB
   * @param isBigfile {@code boolean} value passed.
   * @return {@code long} minsize of the datafile 5 or 7 or 9 or 12 (MB)
   */
  public static long getMinFileSizeForTableSpaceFromDBBlockParam(int dbBlockParamValue, boolean isBigFile){
    logger.log(Level.INFO, "getMinFileSizeForTableSpaceFromDBBlockParam method begin...");
    long minSizeForTablespaceDataFile = 5L;
    // Non-bigfile always needs 5 MB. For bigfile, block sizes 8192-16383 give 7 MB, 16384-32767
    // give 9 MB, exactly 32768 gives 12 MB, and any other value, including 0, gives 5 MB.
    if(dbBlockParamValue == 0 && !isBigFile){
      logger.log(Level.INFO, "getMinFileSizeForTableSpaceFromDBBlockParam :: return minFileSize:" + minSizeForTablespaceDataFile);
      return minSizeForTablespaceDataFile;
    } else if(!isBigFile){
        logger.log(Level.INFO, "getMinFileSizeForTableSpaceFromDBBlockParam :: return minFileSize:" + minSizeForTablespaceDataFile);
        return minSizeForTablespaceDataFile;
      } else if(isBigFile){
          if(dbBlockParamValue >= 8192 && dbBlockParamValue < 16384){
            minSizeForTablespaceDataFile = 7L;
          } else if(dbBlockParamValue >= 16384 && dbBlockParamValue < 32768){
              minSizeForTablespaceDataFile = 9L;
            } else if(dbBlockParamValue == 32768){
                minSizeForTablespaceDataFile = 12L;
              }
        }          
    logger.log(Level.INFO, "getMinFileSizeForTableSpaceFromDBBlockParam :: return minFileSize:" + minSizeForTablespaceDataFile);
    return minSizeForTablespaceDataFile;
  } 

  /**
   * The method marks the existing user tablespaces of the PDB as bigfile and raises their datafile sizes to the minimum size.
   * 
   * @param pdbSettings {@code pdbSettings} object of the PDB
   * @param isBigfile {@code boolean} whether bigfile is chosen
   * @param dbBlockParamValue {@code dbBlockParamValue} of the database
  */
  
  public static void updateExistingPDBUserTablespaceForBigfile(PDBSettings pdbSettings, boolean isBigfile, int dbBlockParamValue){
    logger.log(Level.INFO, "updateExistingPDBUserTablespaceForBigfile method begin ...");
    // Without bigfile, nothing is changed.
    if(!isBigfile) {
      return;
    }
    if(pdbSettings != null && (pdbSettings.getUserTablespace() != null) && !pdbSettings.getUserTablespace().isEmpty() ) {
       long mintbspFileSize = 0;
       if(isBigfile){
         logger.log(Level.INFO, " bigfile choosen : get minFileSize from users tablespace ");
         mintbspFileSize =  getMinFileSizeForTableSpaceFromDBBlockParam(dbBlockParamValue, isBigfile);
       }
       for(TablespaceSettings tablespace : pdbSettings.getUserTablespace()) {
         if(isBigfile){
           logger.log(Level.INFO, "Setting bigFile property:" + isBigfile + ": for tablespace:" +tablespace.getId()); 
           tablespace.setBigFile(isBigfile);
         }
         for(StructOnlyDatafileSettings strucDataFiles : tablespace.getDatafiles()) {
           if(isBigfile){
             logger.log(Level.INFO, "BigFile is choosen for PDBs User tbsp:" + strucDataFiles.getName()); 
             long fileSizeInMB = strucDataFiles.getSize().getValueInMB(); 
             // Sizes are only raised, never reduced. For example, a 5 MB file with 16 KB blocks
             // becomes 9 MB, and a 20 MB file stays.
             if(fileSizeInMB < mintbspFileSize){
               logger.log(Level.INFO, "Setting the min fileSize " + mintbspFileSize + " for :" + strucDataFiles.getName()); 
               strucDataFiles.setSize(new Size(mintbspFileSize, SizeUnitType.MB));
             }
                
           }
         }
       }
    }
  }
  
  
  /**
    * The method is used for creating the USERS tablespace for PDBSettings.
    * 
    * @param pdbSettings {@code pdbSettings} object of the PDB
    * @param pdbDatafileLocation {@code datafileLocation} of the PDB
    * @param configPreferenceSettings {@code configPreferenceSettings} of the PDB 
    * @param isBigfile {@code boolean} value of big file property
    * @param dbBlockParamValue used for the minimum datafile size of a bigfile tablespace.
   */
  public static void createPDBUserTablespace(PDBSettings pdbSettings, String pdbDatafileLocation, ConfigPreferenceSettings configPreferenceSettings, boolean isBigfile, int dbBlockParamValue){
    logger.log(Level.INFO, "createPDBUserTablespace method begin with bigfile arg..."); 
    List<Size> pdbUsersTablespaceProperties = splitTablespaceProperties(configPreferenceSettings.getPdbTablespaceProperties());
    List<TablespaceSettings> userTablespaces = new ArrayList<TablespaceSettings>();
    // Having only one USERS TABLESPACE
    TablespaceSettings userTablespace = new TablespaceSettings();

    // Set the name
    userTablespace.setId("USERS"); 
    userTablespace.setDatafiles(new ArrayList<StructOnlyDatafileSettings>());
    userTablespace.setConID(pdbSettings.getContainerDBId());
    // Set merely as defaultPDB Settings
    userTablespace.setLogging(true);
    userTablespace.setLocal(true); 
    StructOnlyDatafileSettings datafileSettings = new StructOnlyDatafileSettings();
    //Set bigFile property to tablespace;
    userTablespace.setBigFile(isBigfile);
    // A USERS entry in the PDB tablespace properties supplies size, increment and max size, in
    // that order.
    if(pdbUsersTablespaceProperties != null){

      datafileSettings.setSize( pdbUsersTablespaceProperties.get(0) );
      datafileSettings.setIncrement( pdbUsersTablespaceProperties.get(1) );
      datafileSettings.setMaxSize( pdbUsersTablespaceProperties.get(2) );
    } else {
      // Without properties, the size is 5 MB, or the bigfile minimum, with a 1280 KB increment. No
      // maximum size is set.
      if(isBigfile){
        logger.log(Level.INFO, "BigFile is USERTBSP property value :" + isBigfile );
        //get minSize from db_block_size parameter value.
        long tbspFileSize = getMinFileSizeForTableSpaceFromDBBlockParam(dbBlockParamValue, isBigfile);
        datafileSettings.setSize(new Size(tbspFileSize, SizeUnitType.MB));
      } else {
        datafileSettings.setSize(new Size(5L, SizeUnitType.MB)); 
        }           
      datafileSettings.setIncrement(new Size(1280L, SizeUnitType.KB));
    }

    datafileSettings.setTablespace("USERS"); 
    datafileSettings.setConID(pdbSettings.getContainerDBId());
    // The file is always users01.dbf under the given location.
    datafileSettings.setId(pdbDatafileLocation + File.separator + "users01.dbf");
    datafileSettings.setReuse(true);
    datafileSettings.setAutoExtend(true);

    userTablespace.getDatafiles().add(datafileSettings);
    userTablespaces.add(userTablespace);
    pdbSettings.setUserTablespace(userTablespaces); 
  }
  
  /**
   * This method splits the value of property PDB_TABLESPACE_PROPERTIES to
   * get the USER Tablespace datafile properties
   *
   * @param pdbTablespaceProperties
   * @return pdbTablespaceSize
   */
  private static List<Size> splitTablespaceProperties(String pdbTablespaceProperties) {
    if (null == pdbTablespaceProperties) {
      return null;
    }
    // Entries are comma-separated, and each has four colon-separated fields: name, size, increment
    // and max size. For example: USERS:a:b:c.
    String[] tablespaces = pdbTablespaceProperties.split(",");
    for (String tablespace : tablespaces) {
      String[] tablespaceProperties = tablespace.split(":");
      // An entry with another field count is reported, and the application is asked to shut down.
      if (tablespaceProperties.length != 4) {
        try {
          throw new ValidationException(DBCAErrorCode.PDB_TABLESPACE_PROPERTIES_COUNT_ERR, new Object[]{tablespaceProperties[0]});
        } catch (ValidationException e) {
          ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.PDB_TABLESPACE_PROPERTIES_COUNT_ERR, new Object[]{tablespaceProperties[0]}));
          Application.getInstance().shutdown();
        }
      }
      // Only the first USERS entry counts, ignoring case. No USERS entry gives null, and the
      // defaults are used.
      if (tablespaceProperties[0].equalsIgnoreCase("USERS")) {
        String[] tablespaceSizeProperties = Arrays.copyOfRange(tablespaceProperties, 1, tablespaceProperties.length);
        return DBConfigDriverHelper.getSizeObjects(tablespaceSizeProperties);
      }
    }
    return null;
  }

  // ::::::::::::::::::::::::::::::::::::::::::::::::: PDB DATAFILE CREATION :::::::::::::::::::::::::::::::::::::::::::::::::
  /**
   * This method returns the PDB storage / datafile location
   * based on the options selected by the user, custom location or template location.
   * 
   * @param dbConfigSettings
   * @return pdbDatafileLocation
   */
  public static String getPDBDatafileLocation(DBConfigSettings dbConfigSettings){

    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String pdbDatafileLocation = dbSettings.getDbFileLocation();
    pdbDatafileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(pdbDatafileLocation, dbSettings.getDBUniqueName());

    // The template location replaces the custom one and is not given the unique name by this
    // method.
    if(DBFileLocationType.DB_FILES_FROM_TEMPLATE==dbConfigSettings.getDbFileLocationType()){
      TemplateSettings selectedTemplateSettings = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
      pdbDatafileLocation = StorageSettingsHelper.getSystemDatafileLocation(dbSettings.getStorageSettings(), selectedTemplateSettings.isClone());
    }
     // The {PDB_NAME} placeholder is kept as literal text in the path.
     pdbDatafileLocation = pdbDatafileLocation + File.separator + "{PDB_NAME}";

    return pdbDatafileLocation;
  }

  //:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
  
  /**
   * This Methos returns String List containing the datafile name
   * @param datafilePathList
   * @return List<String> strippedDatafileList - containing string data file name
   */
  private static List<String> getDataFileName(List<String> datafilePathList){
    List<String> strippedDatafileList = null;
    
    if(datafilePathList != null && datafilePathList.size() > 0){
      strippedDatafileList = new ArrayList<String>();
      for(String datafileString: datafilePathList){
        String datafileName = DBStorageLocationHelper.getFileName(datafileString);
        if(datafileName != null && !datafileName.isEmpty()){
        strippedDatafileList.add(datafileName); 
      }
      }
    }
    return strippedDatafileList;
  }
  
  /**
   * This method constructs a map from the list containing datafiles
   * @param {@code List<StorageDataFile>}  - storageDatafileList containing {@code List of StorageDataFile}.
   * @param includeASMCompletePath
   * @return Map<String,String> constructedMap - datafile id to datafile path (or disk group name for ASM)
   */
  public static Map<String,String> constructStorageDataFileIDMamp(List<StorageDataFile> storageDatafileList, boolean includeASMCompletePath){
    Map<String,String> constructedMap = new HashMap<String,String>();
    if(storageDatafileList != null && !storageDatafileList.isEmpty()){
      for(StorageDataFile storageDataFile : storageDatafileList){
        String datafile = "";
        try{
          datafile = VariableCollectionUtil.getInstance().replaceVariables(storageDataFile.getFile());
          // Unless the full path is requested, an ASM path is reduced to its disk group.
          if(DBStorageLocationHelper.isASMPath(datafile) && !includeASMCompletePath){
              datafile=DBStorageLocationHelper.getDiskGroupNameFromLocWithPrefix(datafile);
            }
          }catch(AssistantException e){
            logger.log(Level.INFO, "Exception occurred while retrieving DG from location.");
          }
        if(datafile != null && !datafile.isEmpty()){ 
            // With duplicate ids, the last file wins.
            constructedMap.put(storageDataFile.getId(), datafile);
        }
      }
    }
    return constructedMap;
  }

  /**
   * This method returns the Map containing the DB_CREATE_ONLINE_DEST parameter name
   * and the corresponding Values
   * @param InitParamCollection initParamCollection
   * @return Map<String,String> dbCreateOnlineDestParamValueMap
   */
  public static Map<String,String> constructDBCreateOnlineDestParamMap(InitParamCollection initParamCollection){

    Map <String,String> dbCreateOnlineDestParamValueMap = new HashMap<String,String>();

    // Only db_create_online_log_dest_1 through _5 are read, and only included, non-empty values go
    // into the map.
    for(int destCount = 1; destCount <= 5 ; destCount++){

      InitParamSettings dbCreateOnlineDestParam = initParamCollection.getInitParam("db_create_online_log_dest_"+Integer.toString(destCount));
      String dbCreateOnlineDestParamVal = "";
      if(dbCreateOnlineDestParam != null && dbCreateOnlineDestParam.isInclude()){
        dbCreateOnlineDestParamVal = dbCreateOnlineDestParam.getValue();
      }else{
        dbCreateOnlineDestParamVal = "";
      }

      if(dbCreateOnlineDestParamVal != null && !dbCreateOnlineDestParamVal.isEmpty()){
      dbCreateOnlineDestParamValueMap.put(dbCreateOnlineDestParam.getName(), dbCreateOnlineDestParamVal);
      }
    }
    return dbCreateOnlineDestParamValueMap;
  }

  /**
   * This method constructs the custom redo log locations from the storage settings
   * @param storageSettings 
   * @param includeASMCompletePath
   * @return {@code List<RMANUtil.RedologSettings>} Custom Redo log group member list
   */
  public static List<RMANUtil.RedologSettings> constructCustomRedoLogsList(StorageSettings storageSettings, boolean includeASMCompletePath){

    List <RMANUtil.RedologSettings> redologInfo = new ArrayList<RMANUtil.RedologSettings>();
    if(storageSettings != null){
      List<RedologGroupSettings> redoList = storageSettings.getRedologGroupSettings();

      if(redoList != null && !redoList.isEmpty()){
        for(RedologGroupSettings redo : redoList){
          RMANUtil.RedologSettings redologSettings = new RMANUtil.RedologSettings();
          redologSettings.setGroupID(redo.getId());
          redologSettings.setThread(redo.getThread());
          redologSettings.setSizeInKB(redo.getFileSize().getValueInKB());
          List<RedologGroupSettings.Member> memberList = redo.getMembers();
          if(memberList != null && !memberList.isEmpty()){
            List <String> memberCustomLocationList = new ArrayList<String>();
            for(RedologGroupSettings.Member member : memberList){
              String redoLoc;
              try {
                redoLoc = VariableCollectionUtil.getInstance().replaceVariables(DBStorageLocationHelper.getFilePath(member.getLocation(), member.getName()));
                // Unless the full path is requested, an ASM member is reduced to its disk group.
                if(DBStorageLocationHelper.isASMPath(redoLoc) && !includeASMCompletePath){
                  redoLoc = DBStorageLocationHelper.getDiskGroupNameFromLocWithPrefix(redoLoc);
                }
                memberCustomLocationList.add(redoLoc);
              } catch (AssistantException e) {
                //  Log and do nothing can be ignored.
                logger.log(Level.WARNING, "Exception occurred while trying to replace redolog file path var.");
              }
            }
            redologSettings.setMemberLocation(memberCustomLocationList);
          }
          redologInfo.add(redologSettings);
        }
      }
    }
    return redologInfo;
  }


  /**
   * This method construct a control file images and adds the constructed control file images to the list.
   * @param controlFileImageReference
   * @param existingControlFileImages - image list which needs to be filled in with new constructed control files
   * @param requiredControlFileCount - total number of images which needs to be created
   * @param controlFileStartSufffix - on which id we need to start construction of the control file.
   * @throws AssistantException
   */
  public static void addNewControlFileSettings(ControlfileSettings.Image controlFileImageReference, List<ControlfileSettings.Image> existingControlFileImages, int requiredControlFileCount, int controlFileStartSufffix) throws AssistantException{
    if(controlFileImageReference != null){
      String referenceControlfileLoc = controlFileImageReference.getLocation();
      String tempControlFileNameHolder;
      List <String> existingImageList = StorageSettingsHelper.getFileNameFromControlImage(existingControlFileImages, false);

      for(int inst = 0; inst < requiredControlFileCount; inst++){
        ControlfileSettings.Image image = new ControlfileSettings.Image();
        // Numbers below 10 get a leading zero (control01), and 10 and above do not (control10).
        // The given control file extension is appended.
        tempControlFileNameHolder = (controlFileStartSufffix < 10 ? CONTROL_FILE_DEFAULT_FILE_NAME_FOR_COUNT_9 : CONTROL_FILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS) + controlFileStartSufffix + 
                                    StorageSettingsHelper.CONTROL_FILE_EXTENSION;
        // The start number is not advanced between images. Adding each chosen name to
        // existingImageList pushes the next image to the next free number.
        while(StringUtils.containsIgnoreCase(existingImageList,tempControlFileNameHolder)){
          logger.log(Level.INFO, "Control file name: " + tempControlFileNameHolder + " already exists.");
          tempControlFileNameHolder = (controlFileStartSufffix < 10 ? CONTROL_FILE_DEFAULT_FILE_NAME_FOR_COUNT_9 : CONTROL_FILE_DEFAULT_FILE_NAME_FOR_COUNT_10_PLUS) 
                                        + ++controlFileStartSufffix + StorageSettingsHelper.CONTROL_FILE_EXTENSION;
        }

        image.setLocation(referenceControlfileLoc);
        image.setName(tempControlFileNameHolder);
        existingImageList.add(tempControlFileNameHolder);
        // Images are added to the caller's list in place, at the reference image's location.
        existingControlFileImages.add(image);
      }
    }
  }    

  /**
   * this method returns the system tablespace datafile name.
   * @param dbInfo
   * @return
   * @throws AssistantException 
   */
  public static String getSystemTablespaceDatafile(DBInfo dbInfo) throws AssistantException{
    String systemTbsDatafile = "";
    if(dbInfo != null){       
      String[] result = dbInfo.executeQuery("select file_name from cdb_data_files where tablespace_name='SYSTEM' and con_id < 2;"); 
        // The first returned file is used. If there is none, the result is the empty string.
        if(result.length > 0){
         systemTbsDatafile = result[0];
        }
      }
    return systemTbsDatafile;
  }

  /**
   * This method is used to update the control files to FRA if FRA is provided
   * @param dbSettings
   * @param controlfileSettings
   * @throws AssistantException 
   */
  public static void updateControlFileOnFRA(DBSettings dbSettings, ControlfileSettings controlfileSettings) throws AssistantException{
    updateControlFileOnFRA(dbSettings, controlfileSettings, true);
  }
  
  /**
   * This method is used to update the control files to FRA if FRA is provided
   * @param dbSettings
   * @param controlfileSettings
   * @throws AssistantException 
   */
  public static void updateControlFileOnFRA(DBSettings dbSettings, ControlfileSettings controlfileSettings, boolean appendDBUniqueName) throws AssistantException{

    // With FRA at least two control files are needed, so one is added if there is less
    List<ControlfileSettings.Image> imageList = controlfileSettings.getImages();

    // With fewer than two images, one is added, based on the first image or on an empty one.
    // Starting at 1 means an existing control01 pushes the new one to control02.
    if(imageList != null && imageList.size() < 2){
      ControlfileSettings.Image baseImage;
      if(!imageList.isEmpty()){
        baseImage = imageList.get(0);
      }else{
        baseImage = new ControlfileSettings.Image();
      }

      logger.log(Level.INFO, "Creating alternate control files to fulfill FRA policy");
      addNewControlFileSettings(baseImage, imageList, 1, 1);
    }

    String fraLocation = dbSettings.getFraLocation();
    // The unique name is appended to the FRA location unless the caller has already done so.
    if(appendDBUniqueName){
      fraLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(fraLocation, dbSettings.getDBUniqueName());
    }

    DBStorageLocationHelper.getInstance().updateControlFiles(controlfileSettings, fraLocation, true, null) ;

  }

  /**
   * This method returns the recommended FRA size based on the free space required for creating the database.
   * @param dbConfigSettings
   * @param isClone
   * @return the recommended FRA size, or null if the database size is not known
   */
  public static Size getRequiredFRASize(DBConfigSettings dbConfigSettings, boolean isClone){

    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    boolean isCDB = dbConfigSettings.isCreateCDB() == BooleanType.TRUE;
    boolean isUseLocalUndo = false;
    Size requiredFRASize = null;

    if(isCDB){
      isUseLocalUndo = dbConfigSettings.getPDBConfigSettings().isUseLocalUndo();
    }

    RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();

    // OMF is passed as false, so a policy-managed database is counted by cardinality here.
    int numberOfInstances =  getInstanceCountForStorageSettings(DBOperationType.CREATE_DB , 
                                                                dbSettings.getDbConfigType(), 
                                                                dbSettings.getDbDeploymentType(), 
                                                                racConfigSettings.getInstanceNames(),
                                                                dbSettings.getServerPoolConfigSettings(),false);

    Size databaseSize = DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForDBCreation(isClone, isCDB, dbSettings.getStorageSettings(), dbSettings.getPdbSettings(), isUseLocalUndo, numberOfInstances);

    if(databaseSize != null){
      // FRA size is derived from the space needed for creating the database. It is null when that
      // cannot be worked out.
      requiredFRASize = DBStorageLocationHelper.getInstance().getDefaultFRASize(databaseSize);
    }
    return requiredFRASize;
  }

  /**
   * Method updates the storage settings with the database file location if it is provided,
   * and the control files when they are not multiplexed and OMF is not used.
   * 
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  public static void updateStorageLocation(DBConfigToolSettings dbConfigToolSettings) throws AssistantException{
    
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

    StorageSettings storageSettings = dbSettings.getStorageSettings();
    String dbFileLocation = dbSettings.getDbFileLocation();
    ControlfileSettings controlfileSettings = storageSettings.getControlfileSettings();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    boolean isCDB = dbSettings.isCDB();

    if(dbFileLocation != null && !dbFileLocation.isEmpty()){
      DBStorageLocationHelper.getInstance().updateStorageLocationForStorageSettings(dbSettings, dbFileLocation, dbSettings.getRedoLogFileLocation(), true, isCDB);
    }
    boolean isConfigFRA = dbSettings.isConfigFRA();
    boolean isMultiplexControlRedologs = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
    // Control files are moved only when they are not multiplexed and OMF is not used.
    if(!isMultiplexControlRedologs && !dbSettings.isUseOMF()){
      
      if(dbFileLocation != null && !dbFileLocation.isEmpty()){
        DBStorageLocationHelper.getInstance().updateControlFiles(controlfileSettings, dbFileLocation, false, dbSettings.getDBUniqueName());
      }
      
      // With an FRA, control files are also placed there, which ensures at least two.
      if(isConfigFRA){
        // update FRA control file if possible
        updateControlFileOnFRA(dbSettings, controlfileSettings);
      }
    }
  }
  
  /**
   * This method splits the comma separated control file locations and constructs 
   * ControlfileSettings.Image object and list it
   * @param commaSeparatedControlFile
   * @return {@code List<ControlfileSettings.Image>}
   */
  public static List<ControlfileSettings.Image> constructControlFileImageList(String commaSeparatedControlFile){
    List<ControlfileSettings.Image> imageList = null;
    if(commaSeparatedControlFile != null && !commaSeparatedControlFile.isEmpty()){
      commaSeparatedControlFile = StringUtils.sanitizeString(commaSeparatedControlFile, '(', ')');
      String[] splittedControlFileImage = commaSeparatedControlFile.split(",");
      if(splittedControlFileImage != null && splittedControlFileImage.length > 0){
        imageList = new ArrayList<ControlfileSettings.Image>();
        for(String image : splittedControlFileImage){
          if(image != null && !image.isEmpty()){
            String location = DBStorageLocationHelper.getDirectory(image);
            String name = DBStorageLocationHelper.getFileName(image);
            // Entries with no directory or file name are logged and skipped. Null or empty input
            // gives null.
            if(location != null && !location.isEmpty() && name != null && !name.isEmpty()){
              ControlfileSettings.Image newImage = new ControlfileSettings.Image();
              newImage.setLocation(location);
              newImage.setName(name);
              imageList.add(newImage);
            }else{
              logger.log(Level.INFO, "Invalid values encoutered location: " + location + " name:" + name);
            }
          }
        }
      }
    }
    return imageList;
  }

  /**
   * This method constructs the pdb seed and pdb datafiles and updates their locations when a CDB is created
   * or a CDB template is managed (not for clone templates), and then updates the control_files init parameter.
   * 
   * @param dbConfigToolSettings
   */
  public void updatePDBDatafiles(DBConfigToolSettings dbConfigToolSettings){

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();

    DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();

    // Clone templates are skipped, so their PDB files are not rebuilt.
    if( ((dbOperationType == DBOperationType.CREATE_DB && dbConfigSettings.isCreateCDB() == BooleanType.TRUE) ||
         (dbOperationType == DBOperationType.MANAGE_TEMPLATE && selectedTemplate.isCDBTemplate()))
         && !selectedTemplate.isClone()){ // no need to construct template pdbs for clone template
      
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();

      // Container id 2 is taken as the seed. The other PDBs are built from the seed only when it
      // is present.
      PDBSettings pdbSeedSettings = PDBInfoHelper.getInstance().getPDBSettingsForConId(pdbSettingsList, 2);
      if(pdbSeedSettings != null){
        
        logger.log(Level.INFO, "Construct PDB seed settings "+pdbSeedSettings.getPdbName());
        PDBCreationHelper.getInstance().constructPDBSeedDatafiles(dbConfigSettings, pdbSeedSettings);
        
        for(PDBSettings pdb : pdbSettingsList){
          if(pdb != null && pdb.getContainerDBId() != 2){
            logger.log(Level.INFO, "Construct PDB settings object "+pdb.getPdbName());
            PDBCreationHelper.getInstance().constructPDBDatafilesFromPDBSeed(pdbSeedSettings, pdb);
          }
        }
      }
      String location="";
      // A custom location wins; otherwise the template's system datafile directory is used. Either
      // way the unique name is appended when the location is not empty.
      if(dbConfigSettings.getDbFileLocationType() == DBFileLocationType.DB_FILES_CUSTOM_LOCATION){
        location = dbSettings.getDbFileLocation();
      }else{
        location = StorageSettingsHelper.getSystemDatafileLocation(dbSettings.getStorageSettings(), selectedTemplate.isClone());
      }

      if(location != null && !location.isEmpty()){
        location = DBStorageLocationHelper.getInstance().appendDBUniqueName(location, dbSettings.getDBUniqueName());
      }
      
      DBStorageLocationHelper.getInstance().updatePDBsDatafileLocation(pdbSettingsList, location, true, false); 

    }

    // Update the control_files init parameter from the control file settings
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

    String controlFileStringForInitParam = StorageSettingsHelper.getControlFilesStringForInitParam(dbSettings.getStorageSettings().getControlfileSettings());

    // The control_files value is refreshed on every call, even when no PDB work was done, and its
    // include flag is kept.
    if(controlFileStringForInitParam != null){
        InitParamSettings controlFileParam = dbSettings.getInitParamCollection().getInitParam("control_files");
        if(controlFileParam != null){
            controlFileParam.setValueAndInclude(controlFileStringForInitParam, controlFileParam.isInclude());
        }
    }
  }

}
