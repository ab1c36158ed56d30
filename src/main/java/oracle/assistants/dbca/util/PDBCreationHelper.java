package oracle.assistants.dbca.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantApplicationException;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * This is helper class, which contains all the mapping logics to create PDBs.
 */
public class PDBCreationHelper {
    
    private static Logger logger = Logger.getLogger(PDBCreationHelper.class.getName());
    
    
    /**
     * This method gets the shared PDBCreationHelper instance
     * @return
     */
    public static PDBCreationHelper getInstance() {
        // Created on the first call and reused for every later one.
        if (instance == null) {
            instance = new PDBCreationHelper();
        }
        return instance;
    }
    
    
    /**
     * In create database workflow, there could be three use cases
     * 1. Creating pdb with seed from root container
     * 2. Creating pdb with seed from xml file (filesets)
     * 3. Cloning existing pdb/database.
     *
     * This method will build the pdb bean, using pdbconfig object with
     * specific initparm, tempfile properties and other properties based on our
     * requirement like tablespace contents.
     *
     * This method will also check the preference and decides initparm, tablespace etc
     * @param dbConfigSettings
     */
    public void updatePDBSettingsForDBCreation(DBConfigSettings dbConfigSettings) {
        TemplateSettings selectedTemplate =
            dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<PDBSettings> pdbSettingsList = new ArrayList<PDBSettings>();
        // Template pdbs are copied out of the backup list, so the adds, removals and renames below
        // change the copies and leave the backup list as it is.
        if (selectedTemplate.isCDBTemplate() &&
            configPreferenceSettings.getPDBSettingsBackup() != null) {
            try {
                for (PDBSettings pdb : configPreferenceSettings.getPDBSettingsBackup()) {
                    pdbSettingsList.add(pdb.clone());
                }
                updatePDBNames(pdbSettingsList,
                        dbConfigSettings.getConfigPreferenceSettings().getNewPDBNames());
            } catch (CloneNotSupportedException e1) {
                // The exception will be notified to the user if it occurs.
                ExceptionManager.handle(new AssistantApplicationException(e1,DBCAErrorCode.PDB_SETTINGS_BACKUP_CLONE_FAILED_WARN));
            }
        }
        PDBSettings pdbseedSettings = null;
        //In case we selected cdb template, then we will identify pdbseed settings
        if (selectedTemplate.isCDBTemplate()) {
            logger.log(Level.INFO,
                       "Selected template is cdb template. So loading pdb storage info from storage settings");
            for (PDBSettings pdbSettings : pdbSettingsList) {
                logger.log(Level.INFO,
                           "Loading pdb datafile list from storage settings for pdb:" +
                            pdbSettings.getPdbName());
                // Only template pdbs that still have no datafiles take them from the storage
                // settings. Loading must come before removing, because the removal deletes the
                // same con-id entries the load reads; once removed, they are no longer created as
                // part of the container's own storage.
                if (pdbSettings != null &&
                    isPDBFromTemplate(configPreferenceSettings,
                                      pdbSettings) &&
                    (pdbSettings.getDataFiles() == null ||
                    pdbSettings.getDataFiles().isEmpty()))
                    //pdb is from cdb template and datafile is empty, so assigning it.
                {
                    //Loading datafiles form storage settings for user defined pdbs.
                    loadPDBDatafilesFromStorageSettings(pdbSettings,
                                                        dbConfigSettings.getDbSettings().getStorageSettings(),
                                                        selectedTemplate.isClone());
                    //cleanup the storage settings by removing pdb specific (con id based) datafiles that will be created based on user input
                    removePDBDatafilesFromStorageSettings(pdbSettings,
                                                          dbConfigSettings.getDbSettings().getStorageSettings(),
                                                          selectedTemplate.isClone());
                }
                // Container id 2 marks the seed, the same value constructPDBSeedSeetings assigns.
                // If several entries carry it, the last one in the list wins.
                if (pdbSettings.getContainerDBId() == 2) {
                    //Yes selected template is CDB template and PDB$SEED details are found from bean
                    pdbseedSettings = pdbSettings;
                }
            }
        }
        //If no PDB$SEED is found in bean or not found then we will construct
        if (pdbseedSettings == null) {
            // The constructed seed is appended at the end of the list.
            logger.log(Level.INFO,
                       "constructing pdbseed object as selected template is not having pdbseed details");
            pdbseedSettings = constructPDBSeedSeetings(dbConfigSettings);
            pdbSettingsList.add(pdbseedSettings);
        } else if (pdbseedSettings.getDataFiles() == null ||
            pdbseedSettings.getDataFiles().isEmpty()) {
            logger.log(Level.INFO,
                       "There are no datafile found for pdb seed settings. So constructing from cdb root or from the pdbseed.xml (in case of clone template).");
            constructPDBSeedDatafiles(dbConfigSettings, pdbseedSettings);
        }

        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        //LOCAL UNDO related settings
        if(!selectedTemplate.isClone() && pdbConfigSettings.isUseLocalUndo() && !isUndoDatafilePresent(pdbseedSettings)){
            constructUndoDataFilesForPDBFromRootContainer(pdbseedSettings, dbConfigSettings.getDbSettings().getStorageSettings());
        }

        int numberOfNewPDBsToCreate = pdbConfigSettings.getPdbCount();
        if (pdbConfigSettings.isCreatePDB()) {
            if (!selectedTemplate.isClone()) {
                //number of pdbs to create will be counted from cdb template
                //leave the list as it is in case of cdb, if it is DB template then we have to free them
                if (numberOfNewPDBsToCreate < pdbSettingsList.size() - 1) {
                    // Entries beyond the first pdbCount + 1 are dropped and nothing new is added.
                    // For example, pdbCount 2 with a list of five entries keeps indexes 0 to 2 and
                    // drops 3 and 4, and the count becomes 0.
                    List<PDBSettings> additionalPDBsToRemove = new ArrayList<PDBSettings>();
                    for (int i = numberOfNewPDBsToCreate + 1;
                         i <
                      pdbSettingsList.size(); i++) {
                        additionalPDBsToRemove.add(pdbSettingsList.get(i));
                    }
                    pdbSettingsList.removeAll(additionalPDBsToRemove);
                    numberOfNewPDBsToCreate = 0;
                }  //end of if
                else {
                    // Entries already in the list, less one, count toward pdbCount, so only the
                    // shortfall is added. For example, pdbCount 3 with a list of two entries gives
                    // 3 - (2 - 1) = 2 new pdbs.
                    numberOfNewPDBsToCreate =
                            pdbConfigSettings.getPdbCount() - (pdbSettingsList.size() - 1);
                }  //end of else
                pdbConfigSettings.setPdbSourceType(PDBSourceType.CREATE_PDB_FROM_SEED);
            }  //end of if
            else if(pdbConfigSettings.getPdbCount() > 0 && ( !selectedTemplate.isCDBTemplate() || isNoPdbCDBTemplate(configPreferenceSettings)|| Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.enableAdditionalPDBCreation")))) {
                numberOfNewPDBsToCreate = pdbConfigSettings.getPdbCount();
                List<String> pdbDatafileBackup = pdbConfigSettings.getPdbDataFileBackup();
                // A non-empty datafile backup means the new pdbs are built from that fileset, and
                // no default user tablespace is created for them.
                if (pdbDatafileBackup != null && !pdbDatafileBackup.isEmpty()) {
                    pdbConfigSettings.setPdbSourceType(PDBSourceType.CREATE_PDB_FROM_FILESET);
                    pdbConfigSettings.setCreateDefaultUserTablespace(false);
                }  //end of if
                else {
                    pdbDatafileBackup = new ArrayList<String>();
                    pdbConfigSettings.setPdbSourceType(PDBSourceType.CREATE_PDB_FROM_SEED);
                    //In case of clone database, then use pdbmetadata.xml
                    if (!selectedTemplate.isCDBTemplate()) {
                        // For a non-CDB template, the new pdbs read their datafiles from the seed
                        // metadata file in the clone branch of the datafile loop below.
                        pdbConfigSettings.setPdbMetadataFile(pdbConfigSettings.getPdbSeedMetadataFile());
                    }  //end of if
                }  //end of else
                
            } else {
                // In this case the template's own pdbs are kept and no extra pdbs are added.
                numberOfNewPDBsToCreate = 0;
            }
        }  //end of if
        else {
            //No pdb is to be created, so only the pdb seed is kept in the list
            pdbSettingsList.clear();
            pdbSettingsList.add(pdbseedSettings);
            numberOfNewPDBsToCreate = 0;
        }  //end of else
        
        String pdbPrefix = pdbConfigSettings.getPdbNamePrefix();
        //In case of create from seed and fileset, then we will have to construct
        //pdbsettings bean with number of expected pdb's to create
        if (numberOfNewPDBsToCreate > 0) {
            // When more than one pdb is added, the names get a numeric suffix starting at 1:
            // prefix PDB and a count of 2 give PDB1 and PDB2. A single new pdb gets the bare
            // prefix.
            for (int i = 1; i <= numberOfNewPDBsToCreate; i++) {
                PDBSettings pdbSettings = new PDBSettings();
                pdbSettings.setPdbName(numberOfNewPDBsToCreate > 1 ? pdbPrefix + i :
                                       pdbPrefix);
                pdbSettingsList.add(pdbSettings);
            }
        }
        // Rename the pdbs with the prefix unless this is a clone template or the template pdb names are to be honored.
        if (!selectedTemplate.isClone()&&
            !Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.honorPDBDetailsFromTemplate"))) {
            // Index 0 is left out of the renaming. With three entries, the other two become
            // prefix+1 and prefix+2; with two entries, the single pdb gets the bare prefix. This
            // overwrites names set by updatePDBNames and by the loop above. A missing property
            // reads as false, so renaming is the default.
            for (int i = 1; i < pdbSettingsList.size(); i++) {
                pdbSettingsList.get(i).setPdbName(pdbSettingsList.size() > 2 ?
                                                  pdbPrefix + i :
                                                  pdbPrefix);
            }
        }  //end of if
        // The init parameters come from the first entry of the list held before this call. They
        // must be read here, because setPdbSettings below replaces that list. Every entry except
        // PDB$SEED gets them.
        List<PDBSettings> pdbSettings = dbSettings.getPdbSettings();
        PDBSettings pdbSetting = null;
        if (pdbSettings != null && !pdbSettings.isEmpty()) {
            pdbSetting = pdbSettings.get(0);
        }
        //For each PDB Seetings, we will construct the datafiles based on PDBSEED
        for (PDBSettings pdb : pdbSettingsList) {
            // Only entries that still have no datafiles get them here; entries filled from the
            // template keep theirs.
            if ((pdb.getDataFiles() == null || pdb.getDataFiles().isEmpty())) {
                if (!selectedTemplate.isClone()) {
                    logger.log(Level.INFO,
                               "loading pdb datafiles list from pdbseed datafiles for pdb:" +
                                pdb.getPdbName());
                    //If the pdb doesn't contain any storages, then it will be created with pdbseed as well.
                    constructPDBDatafilesFromPDBSeed(pdbseedSettings, pdb);
                }  //end of if
                else {
                    String pdbMetaDatafile = pdbConfigSettings.getPdbMetadataFile();
                    if (pdbMetaDatafile != null && !pdbMetaDatafile.isEmpty()) {
                        // If the metadata file fails to load, the failure is only logged and
                        // processing continues, so this pdb may be left without datafiles.
                        try {
                            pdbMetaDatafile =
                                    VariableCollectionUtil.getInstance().replaceVariables(pdbMetaDatafile);
                            File pdbXMLFile = new File(pdbMetaDatafile);
                            logger.log(Level.INFO,
                                       "loading pdb datafiles from metadatafile:" +
                                        pdbMetaDatafile + " for pdb:" + pdb.getPdbName());
                            PDBUtil.getInstance().loadMetadataInfoIntoBean(pdbXMLFile,
                                                                           pdb);
                        } catch (AssistantException e) {
                            logger.log(Level.WARNING,
                                       "Exception occurred while loading pdb xml or replacing variables for path:" +
                                       pdbMetaDatafile, e);
                        }
                    }  //end of if
                    else {
                        logger.log(Level.INFO,
                                   "loading pdb datafiles list from pdbseed datafiles for pdb:" +
                                    pdb.getPdbName());
                        //If the pdb doesn't contain any storages, then it will be created with pdbseed as well.
                        constructPDBDatafilesFromPDBSeed(pdbseedSettings, pdb);
                    }  //end of else
                }  //end of else
            }
            //LOCAL UNDO related settings
            if (!selectedTemplate.isClone() && pdbConfigSettings.isUseLocalUndo() && !isUndoDatafilePresent(pdb)) {
                // This runs after the datafiles above exist, because the undo files are appended
                // to that list. Entries that already have an undo file are skipped.
                constructUndoDataFilesForPDBFromRootContainer(pdb, dbConfigSettings.getDbSettings().getStorageSettings());
            }
            //Setting initparam for PDB
            if(pdbSetting != null && !pdb.getPdbName().equalsIgnoreCase("PDB$SEED")){
                InitParamCollection pdbInitParamCollection = pdbSetting.getInitParamCollection();
                if(pdbInitParamCollection != null) {
                    pdb.setInitParamCollection(pdbInitParamCollection);
                }
            }
        }
        // The wallet mode is set on every entry, the seed included.
        if(dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE){
            for (PDBSettings pdb : pdbSettingsList)
              pdb.setTdeWalletMode(dbConfigSettings.getConfigPreferenceSettings().getTdeWalletMode());
        }
        dbConfigSettings.getDbSettings().setPdbSettings(pdbSettingsList);
        // Temp sizes are applied last so that they also reach the tempfiles created in the loop
        // above.
        updatePDBTempFileProperties(configPreferenceSettings, pdbSettingsList);
    }  //end of method

    /**
     * This method checks if there is undo tablespace and its datafiles defined in this pds seeting
     * @param pdbSettings
     * @return
     */

    public boolean isUndoDatafilePresent(PDBSettings pdbSettings){
        logger.log(Level.INFO, "isUndoDatafilePresent method begins:");
        boolean isUndoDatafileExists = false;
        // Null settings or a null datafile list count as no undo file.
        if(pdbSettings == null || (pdbSettings !=null && pdbSettings.getDataFiles() == null)){
            return isUndoDatafileExists;
        }
        List<StorageDataFile> structOnlyDatafiles = pdbSettings.getDataFiles();
        if(structOnlyDatafiles!=null){
            for(StorageDataFile structOnlyDatafile:structOnlyDatafiles){
                if(structOnlyDatafile!=null && structOnlyDatafile.getStorageFileContentType() == StorageContentType.UNDO){
                    isUndoDatafileExists = true;
                    break;
                }
            }
        }
        return isUndoDatafileExists;
    }

    /**
     * This method adds the root container undo datafiles to the datafiles of the given pdb settings
     *  
     * @param pdbSettings
     * @param storageSettings
     */
    public void constructUndoDataFilesForPDBFromRootContainer(PDBSettings pdbSettings,  StorageSettings storageSettings) {
        logger.log(Level.INFO, "constructUndoDataFilesForPDBFromRootContainer begins:");
        if(pdbSettings != null && storageSettings != null){
            List<TablespaceSettings> tablespaces=storageSettings.getTablespaceSettings();
            List<StorageDataFile> pdbDatafiles=pdbSettings.getDataFiles();
            if (tablespaces != null) {
                for (TablespaceSettings tablespace : tablespaces) {
                    // Only tablespaces with con id 1 or lower qualify, never a pdb's own (above
                    // 1). Their files are appended to the list the pdb already holds.
                    if(tablespace != null && tablespace.getConID() <=1 && tablespace.isUndo()){
                        List<StorageDataFile> storageDataFile =constructStorageDatafile(tablespace);
                        if (storageDataFile != null &&
                            !storageDataFile.isEmpty())
                            pdbDatafiles.addAll(storageDataFile);
                    }
                }
                pdbSettings.setDataFiles(pdbDatafiles);
            }
        }
    }
        
    /**
     * This method will update the tempfile size properties for PDB based on user input.
     * @param configPreferenceSettings
     * @param pdbSettingsList
     */
    public void updatePDBTempFileProperties(ConfigPreferenceSettings configPreferenceSettings,
                                            List<PDBSettings> pdbSettingsList) {
        logger.log(Level.INFO, "Update pdb temp file size properties begins:");
        // Without the property, no tempfile is changed.
        String pdbTempFileProperties =
            configPreferenceSettings.getPdbTempFileProperties();
        List<Size> pdbSizeProperties = null;
        if (pdbTempFileProperties != null) {
            pdbSizeProperties = DBConfigDriverHelper.splitFileSizeProperties(pdbTempFileProperties);
        }  //end of if

        for (PDBSettings pdb : pdbSettingsList) {
            //Apply the initial, next and max sizes to each tempfile of the pdb
            if (pdbSizeProperties != null && pdb != null && pdb.getDataFiles() != null) {
                for (StorageDataFile storageDataFile : pdb.getDataFiles()) {
                    if (storageDataFile != null &&
                        storageDataFile.getStorageFileContentType() ==
                        StorageContentType.TEMPORARY) {
                        // The split sizes are read by position: 0 is initial, 1 is next, 2 is max.
                        // The property must therefore yield at least three sizes.
                        DBConfigDriverHelper.updateTempFileSize(storageDataFile,
                                                                pdbSizeProperties.get(0),
                                                                pdbSizeProperties.get(1),
                                                                pdbSizeProperties.get(2));
                    }
                }  //end of for of datafiles
            }
        }  //end of for of pdbsettings list
    }  //end of method


    /**
     * This method will construct pdb datafiles based on PDBSeed files, which are listed either from cdb root container or from
     * pdbseed.xml (incase of clone template)
     * @param pdbseedSettings
     * @param pdbSettings
     */
    public void constructPDBDatafilesFromPDBSeed(PDBSettings pdbseedSettings,
                                                 PDBSettings pdbSettings) {
        //We would ideally have same number of datafiles as in PDBSeed
        if (pdbseedSettings != null && pdbSettings != null) {
            if (pdbseedSettings.getDataFiles() != null &&
                pdbseedSettings.getDataFiles().size() > 0) {
                List<StorageDataFile> datafiles = new ArrayList<StorageDataFile>();
                for (StorageDataFile storageDatafile : pdbseedSettings.getDataFiles()) {
                    //The pdbseed part of the datafile location is replaced with the pdb name,
                    //so that the datafiles of each pdb get their own location.
                    try {
                        // Each seed entry is cloned rather than shared, because the location is
                        // rewritten on the copy.
                        StorageDataFile datafile = storageDatafile.clone();
                        String location =
                            DBStorageLocationHelper.getInstance().updatePDBName(datafile.getLocation(),
                                                                                "pdbseed",
                                                                                pdbSettings.getPdbName(),
                                                                                false);
                        logger.log(Level.INFO,
                                   "Datafile location created for pdb(" + pdbSettings.getPdbName() +
                                    " is:" + location);
                        datafile.setLocation(location);
                        datafiles.add(datafile);
                    } catch (CloneNotSupportedException e) {
                        // A file that fails to clone is left out, so the pdb can end up with fewer
                        // files than the seed.
                        logger.log(Level.WARNING,
                                   "Unable to clone datafile from pdbseed",
                                   e);
                    }  //end of catch
                }  //end of for of storage datafile list
                // Any datafile list the pdb had is replaced. When the seed has no datafiles, the
                // pdb is left as it was.
                pdbSettings.setDataFiles(datafiles);
                logger.log(Level.INFO,
                           "number of datafiles created for pdb:" + pdbSettings.getPdbName() +
                            " is:" + datafiles.size());
            }
        }  //end of if
        else {
            logger.log(Level.INFO, "either pdbseed settings or pdbseeting is null");
        }  //end else-if
    }  //end of method
    /**
     * {ORACLE_HOME} is a variable resolved by replaceVariables when the file is loaded, not a
     * literal path.
     */
    public static String PDB_SEED_DEFAULT_METADATA_LOCATION =
        "{ORACLE_HOME}" + File.separator +
        AssistantConstants.PDB_DEFAULT_METADATA_FILE;
    public static String PDB_SEED_DEFAULT_BACKUP_FILE_LOCATION =
        "{ORACLE_HOME}" + File.separator +
        AssistantConstants.PDB_DEFAULT_BACKUP_FILE;

    /**
     * This method will create PDBSeed settings and will have an pdbsettings object for PDBSeed
     * @param dbConfigSettings
     * @return
     */
    private PDBSettings constructPDBSeedSeetings(DBConfigSettings dbConfigSettings) {
        PDBSettings pdbseedSettings = new PDBSettings();
        pdbseedSettings.setPdbName("PDB$SEED");
        // Con id 2 is the value updatePDBSettingsForDBCreation uses to recognise the seed.
        pdbseedSettings.setContainerDBId(2);
        pdbseedSettings = constructPDBSeedDatafiles(dbConfigSettings, pdbseedSettings);
        return pdbseedSettings;
    }  //end of method

    /**
     * This method will construct PDB seed datafiles from existing database or template file.
     * @param dbConfigSettings
     * @param pdbSeedSettings
     * @return
     */
    public PDBSettings constructPDBSeedDatafiles(DBConfigSettings dbConfigSettings,
                                                 PDBSettings pdbSeedSettings) {
        TemplateSettings selectedTemplate =
            dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
        // Without a selected template, the settings are returned unchanged.
        if (selectedTemplate != null) {
            if (!selectedTemplate.isClone()) {
                /*Loading PDB Seed from CDB root DB, there  are two cases
                 in case of CDB template, we will create PDB Seed from scratch,
                 in case of DB template we may not have any seed information in ths this template

                 */
                List<StorageDataFile> pdbseedDatafiles =
                    constructPDBDatafilesFromRootContainer(pdbSeedSettings.getPdbName(),
                                                           dbConfigSettings.getDbSettings().getStorageSettings(),
                                                           false);
                pdbSeedSettings.setDataFiles(pdbseedDatafiles);
            }  //end of if
            else {
                //Loading PDB Seed from xml file
                PDBConfigSettings pdbConfigSettings =
                    dbConfigSettings.getPDBConfigSettings();
                String pdbseedMetadataFile = pdbConfigSettings.getPdbSeedMetadataFile();
                String pdbseedBackupFile =  pdbConfigSettings.getPdbSeedBackupFile();
                // If either path is missing, both are reset together, so metadata and backup come
                // from the same place. The order of preference is datafileJarLocation, then
                // templateLocation, then the defaults under ORACLE_HOME.
                if ((null == pdbseedMetadataFile || pdbseedMetadataFile.isEmpty()) ||
                    (null == pdbseedBackupFile || pdbseedBackupFile.isEmpty())) {
                    //In case of bypass template scenario, we will not have CDB or PDBSEED information populated in xml
                    String templateLocation =
                        AssistantApplicationHelper.getArgValueFromCmdOrRsp("templateLocation"); 
                    String datafileJarLocation =
                        AssistantApplicationHelper.getArgValueFromCmdOrRsp("datafileJarLocation");
                    if (null != datafileJarLocation && !datafileJarLocation.isEmpty()){
                        pdbseedMetadataFile =
                                datafileJarLocation + File.separator + "pdbseed.xml";
                        pdbseedBackupFile =
                                datafileJarLocation + File.separator + "pdbseed.dfb";
                        
                    } else if (null != templateLocation && !templateLocation.isEmpty()) {
                        pdbseedMetadataFile =
                                templateLocation + File.separator + "pdbseed.xml";
                        pdbseedBackupFile =
                                templateLocation + File.separator + "pdbseed.dfb";
                    } else {
                        pdbseedMetadataFile = PDB_SEED_DEFAULT_METADATA_LOCATION;
                        pdbseedBackupFile =
                                PDB_SEED_DEFAULT_BACKUP_FILE_LOCATION;
                    }   //end of else-if
                } //end of if
                    // The paths are stored with their variables unresolved; substitution is
                    // applied only to the local copy used to open the file.
                    pdbConfigSettings.setPdbSeedMetadataFile(pdbseedMetadataFile);
                    pdbConfigSettings.setPdbSeedBackupFile(pdbseedBackupFile);
                      try {
                          pdbseedMetadataFile =
                                  VariableCollectionUtil.getInstance().replaceVariables(pdbseedMetadataFile);
                          File pdbseedXMLFile =
                              new File(pdbseedMetadataFile);
                          PDBUtil.getInstance().loadMetadataInfoIntoBean(pdbseedXMLFile,
                                                                         pdbSeedSettings);
                        } catch (AssistantException e) {
                          // On failure, the seed is returned without the metadata and the error is
                          // only logged.
                          logger.log(Level.WARNING,
                                     "Exception occurred while loading pdb seed xml or replacing variables for path:" +
                                     pdbseedMetadataFile, e);
                      }
            }  //end of else
        }  //end of if
        return pdbSeedSettings;
    }  //end of method


    /**
     * This method will load pdb datafiles based on the PDB container id.
     * @param pdbSettings
     * @param storageSettings
     */
    public void loadPDBDatafilesFromStorageSettings(PDBSettings pdbSettings,
                                                    StorageSettings storageSettings,
                                                    boolean isCloneTemplate) {
        if (storageSettings != null && pdbSettings != null) {
            List<StorageDataFile> pdbDatafiles = new ArrayList<StorageDataFile>();
            if (isCloneTemplate) {
                if (storageSettings.getCloneDatafileSettings() != null) {
                    List<StorageDataFile> storageDatafiles =
                        storageSettings.getCloneDatafileSettings().getDatafiles();
                    if (storageDatafiles != null && storageDatafiles.size() > 0) {
                        // The matching storage objects themselves are added, not copies.
                        // removePDBDatafilesFromStorageSettings then takes the same objects out of
                        // the storage settings.
                        for (StorageDataFile datafile : storageDatafiles) {
                            if (datafile != null &&
                                (datafile.getConID() == pdbSettings.getContainerDBId())) {
                                pdbDatafiles.add(datafile);
                            }  //end of if
                        }  //end of for
                    }  //end of if
                }  //end of if

                if (storageSettings.getCloneTempfileSettings() != null) {
                    List<StorageDataFile> storageDatafiles =
                        storageSettings.getCloneTempfileSettings().getTempfiles();
                    if (storageDatafiles != null && storageDatafiles.size() > 0) {
                        for (StorageDataFile datafile : storageDatafiles) {
                            if (datafile != null &&
                                (datafile.getConID() == pdbSettings.getContainerDBId())) {
                                pdbDatafiles.add(datafile);
                            }  //end of if
                        }  //end of for
                    }  //end of if
                }  //end of if

            } else {
                List<TablespaceSettings> tablespaces =
                    storageSettings.getTablespaceSettings();
                if (tablespaces != null) {
                    // Only tablespaces of this pdb's container with con id above 1 qualify; root
                    // tablespaces never do.
                    for (TablespaceSettings tablespace : tablespaces) {
                        //Evaluating con ID condition for Tablespace
                        if ((tablespace.getConID() > 1) &&
                            (tablespace.getConID() ==
                             pdbSettings.getContainerDBId())) {
                            //constructing datafiles for tablespace.
                            List<StorageDataFile> storageDataFile =
                                constructStorageDatafile(tablespace);
                            if (storageDataFile != null &&
                                !storageDataFile.isEmpty())
                                pdbDatafiles.addAll(storageDataFile);
                        }  //end of if for con id
                    }  //end of for of tablespace
                }  //end of if storageSettings.tablespaces
            }
            // The pdb's datafile list is replaced even when nothing matched, leaving it empty.
            pdbSettings.setDataFiles(pdbDatafiles);
        }  //end of if

    }  //end of method

        
    /**
     * This method will remove pdb datafiles based on the PDB container id.
     * @param pdbSettings
     * @param storageSettings
     */
    public void removePDBDatafilesFromStorageSettings(PDBSettings pdbSettings,
                                                      StorageSettings storageSettings,
                                                      boolean isCloneTemplate) {
        if (storageSettings != null && pdbSettings != null) {
            List<StorageDataFile> pdbDatafiles = new ArrayList<StorageDataFile>();
            // Matches are collected first and removed after the loop, because removing from a list
            // during a for-each over it throws ConcurrentModificationException.
            List<StorageDataFile> dataFilesToRemove = new ArrayList<StorageDataFile>();
            if (isCloneTemplate) {
                if (storageSettings.getCloneDatafileSettings() != null) {
                    List<StorageDataFile> storageDatafiles =
                        storageSettings.getCloneDatafileSettings().getDatafiles();
                    if (storageDatafiles != null && storageDatafiles.size() > 0) {
                        for (StorageDataFile datafile : storageDatafiles) {
                            if (datafile != null &&
                                (datafile.getConID() == pdbSettings.getContainerDBId())) {
                                dataFilesToRemove.add(datafile);
                            }  //end of if
                        }  //end of for
                        storageDatafiles.removeAll(dataFilesToRemove);
                        // The collector is cleared so the tempfile pass starts empty.
                        dataFilesToRemove.clear();
                    }  //end of if
                }

                if (storageSettings.getCloneTempfileSettings() != null) {
                    List<StorageDataFile> storageDatafiles =
                        storageSettings.getCloneTempfileSettings().getTempfiles();
                    if (storageDatafiles != null && storageDatafiles.size() > 0) {
                        for (StorageDataFile datafile : storageDatafiles) {
                            if (datafile != null &&
                                (datafile.getConID() == pdbSettings.getContainerDBId())) {
                                dataFilesToRemove.add(datafile);
                            }  //end of if
                        }  //end of for
                        storageDatafiles.removeAll(dataFilesToRemove);
                        dataFilesToRemove.clear();
                    }  //end of if
                }  //end of if

            } else {
                List<TablespaceSettings> tablespaces =
                    storageSettings.getTablespaceSettings();
                List<TablespaceSettings> tablespaceToRemove =
                    new ArrayList<TablespaceSettings>();
                if (tablespaces != null) {
                    for (TablespaceSettings tablespace : tablespaces) {
                        //Evaluating con ID condition for Tablespace
                        if ((tablespace.getConID() > 1) &&
                            (tablespace.getConID() ==
                             pdbSettings.getContainerDBId())) {
                            tablespaceToRemove.add(tablespace);

                        }  //end of if for con id
                    }  //end of for of tablespace
                    tablespaces.removeAll(tablespaceToRemove);
                    tablespaceToRemove.clear();
                }  //end of if storageSettings.tablespaces
                //Remove struct only datafiles of this container
                List<StructOnlyDatafileSettings> structOnlyDatafileSettings =
                    storageSettings.getStructOnlyDatafileSettings();
                List<StructOnlyDatafileSettings> structOnlyDatafilesToRemove =
                    new ArrayList<StructOnlyDatafileSettings>();
                // Struct-only datafile entries are removed only for non-clone templates.
                if (structOnlyDatafileSettings != null) {
                    for (StructOnlyDatafileSettings structOnlyDatafile :
                         structOnlyDatafileSettings) {
                        if (structOnlyDatafile.getConID() > 1 &&
                            structOnlyDatafile.getConID() ==
                            pdbSettings.getContainerDBId()) {
                            structOnlyDatafilesToRemove.add(structOnlyDatafile);
                        }  //end of if for conId
                    }  //end of for of structOnlyDatafile
                    structOnlyDatafileSettings.removeAll(structOnlyDatafilesToRemove);
                    structOnlyDatafilesToRemove.clear();
                }  //end of if
            }  //end of else
        }  //end of if
    }  //end of removePDBDatafilesFromStorageSettings method


    /**
    * This method will construct pdd datafiles based on root container in case of df list from template file is not provided
    * @param pdbName
    * @param storageSettings
    * @param isClone
    */
    private List<StorageDataFile> constructPDBDatafilesFromRootContainer(String pdbName,
                                                                         StorageSettings storageSettings,
                                                                         boolean isClone) {
        List<StorageDataFile> pdbDatafiles = new ArrayList<StorageDataFile>();
        //Create from seed from root
        if (!isClone) {
            List<TablespaceSettings> tablespaces =
                storageSettings.getTablespaceSettings();
            if (tablespaces != null) {
                // A root-side tablespace (con id 1 or lower) becomes part of the seed when its
                // name is among the seed tablespace names or when it is undo or temporary.
                for (TablespaceSettings tablespace : tablespaces) {
                    //Evaluating con ID condition for Tablespace
                    if ((tablespace.getConID() <= 1) &&
                        (StringUtils.containsIgnoreCase(AssistantConstants.PDB_SEED_TABLESPACE_NAMES,
                                                        tablespace.getId()) ||
                         tablespace.isUndo() || tablespace.isTemporary())) {
                            //constructing datafiles for tablespace.
                            List<StorageDataFile> storageDataFile =
                                constructStorageDatafile(tablespace);
                            if (storageDataFile != null &&
                                !storageDataFile.isEmpty())
                                pdbDatafiles.addAll(storageDataFile);
                        }  //end of if for con id
                }  //end of for of tablespace
            }  //end of if storageSettings.tablespaces
        }  //end of if
        else {
            // CLONE
            List<StorageDataFile> storageDatafiles =
                storageSettings.getCloneDatafileSettings().getDatafiles();
            for (StorageDataFile datafile : storageDatafiles) {
                // In this branch only con id exactly 1 qualifies, and the entries are cloned so
                // the storage settings are not shared.
                if (datafile != null && (datafile.getConID() == 1) &&
                    (StringUtils.containsIgnoreCase(AssistantConstants.PDB_SEED_TABLESPACE_NAMES,
                                                    datafile.getTablespace()) ||
                     (datafile.getStorageFileContentType() ==
                      StorageContentType.UNDO) ||
                     (datafile.getStorageFileContentType() ==
                      StorageContentType.TEMPORARY))) {
                    try {
                        StorageDataFile pdbDatafile = datafile.clone();
                        pdbDatafiles.add(pdbDatafile);
                    } catch (CloneNotSupportedException e) {
                        logger.log(Level.WARNING,
                                   "Exception occurred while creating pdb datafile from cdb storage settings",
                                   e);
                    }  //end of catch
                }  //end of if
            }  //end of for
        }  //end of else

        return pdbDatafiles;
    } //end of constructPDBDatafilesFromRootContainer


    /**
     *This method will construct storage datafiles based on tablesapce settings.
     * @param tablespace
     */
    private List<StorageDataFile> constructStorageDatafile(TablespaceSettings tablespace) {
        // Returns an empty list when the tablespace or its datafiles are missing.
        List<StorageDataFile> storageDatafiles= new ArrayList<StorageDataFile>();
        if(tablespace != null && tablespace.getDatafiles() != null && tablespace.getDatafiles().size()>0){
            List<StructOnlyDatafileSettings> structOnlyDatafiles =
                tablespace.getDatafiles();
            StorageDataFile storageDatafile = null;
            for (StructOnlyDatafileSettings structOnlyDatafile :
                 structOnlyDatafiles) {
                storageDatafile = new StorageDataFile();
                storageDatafile.setFile(structOnlyDatafile.getId());
                storageDatafile.setConID(structOnlyDatafile.getConID());
                // A new Size object is built, so the datafile does not hold the struct-only
                // entry's size object.
                if (structOnlyDatafile.getSize()!=null)
                    storageDatafile.setSize(new Size(structOnlyDatafile.getSize().getValue(),
                                           structOnlyDatafile.getSize().getUnit()));
                // Temporary is checked before undo, so a tablespace flagged as both becomes
                // temporary. Anything else is permanent.
                if (tablespace.isTemporary()) {
                    storageDatafile.setStorageFileContentType(StorageContentType.TEMPORARY);
                } else if (tablespace.isUndo()) {
                    storageDatafile.setStorageFileContentType(StorageContentType.UNDO);
                } else {
                    storageDatafile.setStorageFileContentType(StorageContentType.PERMANENT);
                }
                storageDatafile.setTablespace(tablespace.getId());
                if (storageDatafile != null) storageDatafiles.add(storageDatafile);
            } //end of for of datafiles

        }
       return storageDatafiles;
    }  //end of contructStorageDatafile


    /**
     * This method will get number of PDBS configured with in template file.
     * @param configPreferenceSettings
     * @param pdbsList
     * @return
     */
    public int getNumberOfPDBsFromTemplate(ConfigPreferenceSettings configPreferenceSettings,
                                           List<PDBSettings> pdbsList) {
        // Counts the entries isPDBFromTemplate matches; a null or empty list gives 0.
        int noofPDBsFromTemplate = 0;
        if (pdbsList != null && !pdbsList.isEmpty()) {
            for (PDBSettings pdb : pdbsList) {
                if (isPDBFromTemplate(configPreferenceSettings, pdb)) {
                    noofPDBsFromTemplate++;
                }
            }
        }
        return noofPDBsFromTemplate;
    }


    /**
     * This method will check if the current pdbsettings is right from template or not based on comparing the id and dbid
     * @param configPreferenceSettings
     * @param pdb
     * @return
     */
    public boolean isPDBFromTemplate(ConfigPreferenceSettings configPreferenceSettings,
                                      PDBSettings pdb) {
        if (configPreferenceSettings != null &&
            configPreferenceSettings.getPDBSettingsBackup() != null &&
            pdb != null) {
            for (PDBSettings pdbFromTemplate :configPreferenceSettings.getPDBSettingsBackup()) {
                // A match needs an equal con id and an equal dbId. Con id 1 or lower never
                // matches, so the root is never taken as a template pdb, while the seed (2) can
                // be.
                if (pdb.getContainerDBId() > 1 &&
                    pdbFromTemplate.getContainerDBId() ==
                    pdb.getContainerDBId() &&
                    pdbFromTemplate.getDbId() == pdb.getDbId()) {
                    //The pdb is clone of existing pdb, case of create database is trying to create the pdb with existing one.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the datafiles and tempfiles of the named pdb from a running database. Returns null
     * when dbInfo is null.
     */
    public List<StorageDataFile> getPDBDatafiles(DBInfo dbInfo,
                                                  String pdbName) throws AssistantException {
        if (dbInfo != null) {
            List<StorageDataFile> datafiles = new ArrayList<StorageDataFile>();
            String[] dataFiles = null;
            String[] tempFiles = null;
            // Only the exact name PDB$SEED takes this path, and its queries are fixed to con id 2.
            if(pdbName.equals("PDB$SEED")) {
                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo("PDB$SEED", dbInfo);
                dataFiles = pdbInfo.executeQuery("select d.name||'|'||t.name||'|'||c.contents from v$datafile d,V$TABLESPACE t,cdb_tablespaces c where d.con_id=2 and d.ts#=t.ts# and d.con_id=t.con_id and d.con_id=c.con_id and t.name=c.TABLESPACE_NAME;");
                tempFiles = pdbInfo.executeQuery("select d.name||'|'||t.name from v$tempfile d,V$TABLESPACE t where d.con_id=2 and d.ts#=t.ts# and d.con_id=t.con_id;");
            }
            else{
                // Single quotes are doubled so the name stays inside the SQL literal
                String[] conIDResult = dbInfo.executeQuery(String.format("select con_id from v$containers where upper(name)=upper('%s')",
                                                                         pdbName.toUpperCase().replace("'", "''")));
                // If the name is not found, both query results stay null and an empty list is
                // returned.
                String conID = "";
                if (conIDResult != null && conIDResult.length > 0) {
                    conID = conIDResult[0];
                    dataFiles = dbInfo.executeQuery(String.format("select d.name||'|'||t.name||'|'||c.contents from v$datafile d,V$TABLESPACE t,cdb_tablespaces c where d.con_id='%s' and d.ts#=t.ts# and d.con_id=t.con_id and d.con_id=c.con_id and t.name=c.TABLESPACE_NAME;",
                                                                    conID));
                    tempFiles = dbInfo.executeQuery(String.format("select d.name||'|'||t.name from v$tempfile d,V$TABLESPACE t where d.con_id='%s' and d.ts#=t.ts# and d.con_id=t.con_id;",
                                                                    conID));
                }
            }
            // Datafile rows come as file|tablespace|contents and tempfile rows as file|tablespace;
            // both kinds go into one list.
            List<String> files = new ArrayList<String>();
            if (dataFiles != null && dataFiles.length > 0) {
                List<String> datafilesList = Arrays.asList(dataFiles);
                logger.log(Level.INFO, "Datafiles retrieved from pdbseed : " + datafilesList);
                files.addAll(datafilesList);
            }
            List<String> tempFilesList = null;
            if (tempFiles != null && tempFiles.length > 0) {
                tempFilesList = Arrays.asList(tempFiles);
                logger.log(Level.INFO, "Tempfiles retrieved from pdbseed : " + tempFilesList);
                files.addAll(tempFilesList);
            }
            for (String dataFile : files) {
                String sourceFile = null;
                String tblSpName = null;
                String tblSpContents = null;
                // StringTokenizer drops empty fields, so a row with an empty middle field moves
                // the later fields one place left. A tempfile row leaves the contents null.
                StringTokenizer tok = new StringTokenizer(dataFile, "|");
                if (tok.hasMoreTokens())
                    sourceFile = tok.nextToken().trim();
                if (tok.hasMoreTokens())
                    tblSpName = tok.nextToken().trim();
                if (tok.hasMoreTokens())
                    tblSpContents = tok.nextToken().trim();  
                logger.log(Level.INFO, "source file : " + sourceFile);
                logger.log(Level.INFO, "Tablespace Name : " + tblSpName);
                StorageDataFile storageDatafile = new StorageDataFile();
                storageDatafile.setFile(sourceFile);
                storageDatafile.setTablespace(tblSpName);
                // A row counts as a tempfile when it is one of the tempfile rows; datafile rows
                // carry a third field, so the two kinds never compare equal. Only UNDO contents,
                // in any case, mark an undo file; everything else, including missing contents, is
                // permanent.
                if(tempFilesList!=null && tempFilesList.contains(dataFile))
                    storageDatafile.setStorageFileContentType(StorageContentType.TEMPORARY);
                else{
                    logger.log(Level.INFO, "Tablespace StorageContentType : " + tblSpContents);
                    if(tblSpContents!=null && tblSpContents.equalsIgnoreCase("UNDO"))
                        storageDatafile.setStorageFileContentType(StorageContentType.UNDO);
                    else    
                        storageDatafile.setStorageFileContentType(StorageContentType.PERMANENT);
                }
                datafiles.add(storageDatafile);
            }
            return datafiles;

        }
        return null;
    }

    private static PDBCreationHelper instance;

    
    public void renamePDBs(DBConfigSettings dbConfigSettings) {
        TemplateSettings selectedTemplate = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
        // Only CDB templates are renamed, using the names from getNewPDBNames keyed by con id.
        if(selectedTemplate != null && selectedTemplate.isCDBTemplate()){
            List<PDBSettings> pdbsList = dbConfigSettings.getDbSettings().getPdbSettings();
            Map<Integer, String> pdbNamesMap = dbConfigSettings.getConfigPreferenceSettings().getNewPDBNames();
            updatePDBNames(pdbsList, pdbNamesMap);   
        }      
    }
    
    private static void updatePDBNames(List<PDBSettings> pdbsList, Map<Integer, String> pdbNamesMap){
        if (pdbsList != null && !pdbsList.isEmpty() && pdbNamesMap!=null) {
            for(PDBSettings pdbSettings : pdbsList){
                // A con id above 2 leaves the root (1) and the seed (2) with their names. A
                // missing or empty map entry keeps the current name.
                if(pdbSettings.getContainerDBId()> 2){
                    String pdbName = pdbNamesMap.get(pdbSettings.getContainerDBId());
                    if(pdbName != null && !pdbName.isEmpty()){
                        pdbSettings.setPdbName(pdbName);
                    }    
                }    
            }
        }        
    }
    public  boolean isNoPdbCDBTemplate(ConfigPreferenceSettings configPreferenceSettings){

	List<PDBSettings> pdbSettings = configPreferenceSettings.getPDBSettingsBackup();
	// A template counts as having no pdbs when its backup list is missing, empty, or holds only
	// PDB$SEED.
	if(pdbSettings==null || pdbSettings.size()==0 || (pdbSettings.size()==1 && pdbSettings.get(0).getPdbName().equals("PDB$SEED"))){
		return true;
	}
	return false;
    
    }
}
