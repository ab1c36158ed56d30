package oracle.assistants.dbca.driver.backend.util;

import java.io.File;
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
import oracle.assistants.common.base.util.InitParamConstants;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The helper class provides the functionality for renaming database.
 *
 */
public class RenameDatabaseHelper {
    /**
     * Logger instance.
     */
    private static Logger logger = Logger.getLogger((RenameDatabaseHelper.class).getName());
    /**
     * Instance variable, RenameDatabaseHelper.
     */
    private static RenameDatabaseHelper renameDatabaseHelper;
    /**
     * Variable controlfile folder
     */
    private static final String CONTROL_FILE_FOLDER ="CONTROLFILE";
    /**
     * Variable controlfile backup file
     */
    private static final String CONTROL_BACKUP_FILE ="t_startcf.f";
    /**
     * Private constructor.
     */
    private RenameDatabaseHelper() {

    }

    /**
     * Method to get the instance of the class.
     *
     * @return renameDatabaseHelper
     */
    public static RenameDatabaseHelper getInstance() {
        // Created on the first call. Later calls return the same instance.
        if (renameDatabaseHelper == null) {
            renameDatabaseHelper = new RenameDatabaseHelper();
        }

        return renameDatabaseHelper;
    }

    /**
     * Method to create a temporary pfile to be used during database rename.
     * @param dbConfigSettings The db config object
     * @param initParamCollection The init param collection object from the
     *                            the source db
     * @param pFileToCreate The name of the temporary pfile to be created
     * @throws StepExecutionException In case of error.
     */
    public void createPfileForRenameDB(DBConfigSettings dbConfigSettings, InitParamCollection
            initParamCollection,
                       String pFileToCreate)
        throws StepExecutionException {

        // The snapshot clone flag is false when there are no snapshot clone settings.
        boolean isCreateCDBSnapshotClone = dbConfigSettings
                .getSnapshotCloneSettings() != null ? dbConfigSettings
                .getSnapshotCloneSettings().isCreateCDBSnapshotClone() : false;
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // setting control files location
        if (isCreateCDBSnapshotClone) {
            // Set on the caller's collection before the copy is taken, so both the caller and the
            // temporary pfile get this control_files value. It is null when db_create_file_dest is
            // absent or empty.
            String controlFileLoc = constructControlFileLocationForCDBSnapshotClone(
                    initParamCollection, dbSettings);
            initParamCollection.setInitParam("control_files",
                    controlFileLoc);
        }

        //create a new temp copy of collection which can be used for rename db
        Map<String, List<InitParamSettings>> originalInitParams = initParamCollection.getInitParams();
        // Changes are made on clones, so excluding and rewriting values below leaves the caller's
        // collection untouched.
        Map<String, List<InitParamSettings>> initParamsForRenameDB = createCopyOfInitParameters(originalInitParams);
        // Exclusion only clears the include flag. The keys stay in the map, so later containsKey
        // checks still see them.
        excludeInitParameters(initParamsForRenameDB,isCreateCDBSnapshotClone);

        try {

            // A failure is logged with its cause, but only the message is passed on in the
            // StepExecutionException.
            InitParamFileUtil.getInstance().createInitFile(
                    initParamsForRenameDB, new File(pFileToCreate));

        } catch (AssistantException ex) {
            logger.log(Level.SEVERE,
                    "Assistant exception occurred while creating the pfile.", ex);
            throw new StepExecutionException(ex.getMessage());
        }
    }

    /**
     * Method to construct control file location for creating CDB snapshot clone.
     * @param initParamCollection
     * @param dbSettings
     * @return String controlFileLocation
     */
    private String constructControlFileLocationForCDBSnapshotClone(
            InitParamCollection initParamCollection, DBSettings dbSettings) {
        String controlFileLocation = null;

        InitParamSettings dbCreateFileDestParam = initParamCollection
                .getInitParam("db_create_file_dest");

        if (dbCreateFileDestParam != null) {
            controlFileLocation = dbCreateFileDestParam.getValue();
            if (controlFileLocation != null && !controlFileLocation.isEmpty()) {
                // For ExaScale the template part is stripped and the cluster GUID inserted before
                // the unique name is appended, so the unique name lands after the GUID.
                if (DBStorageLocationHelper.isExaScalePath(controlFileLocation)) {

                    // remove the template part and use the base location
                    controlFileLocation = DBStorageLocationHelper
                            .getLocationWithoutTemplate(controlFileLocation);
                    // insert Cluster GUID
                    controlFileLocation = DBStorageLocationHelper.getInstance()
                            .insertClusterGUIDIntoExaScalePath(controlFileLocation);
                    // append DB_Unique_Name
                    controlFileLocation = DBStorageLocationHelper.getInstance()
                            .appendDBUniqueName(controlFileLocation,
                                    dbSettings.getDBUniqueName());
                    // append control file folder and file name
                    controlFileLocation = controlFileLocation + CONTROL_FILE_FOLDER + File.separator + CONTROL_BACKUP_FILE;
                    // replace <DB_UNIQUE_NAME> variable
                    controlFileLocation = DBStorageLocationHelper.getInstance()
                            .replaceDBUniqueNameVar(controlFileLocation,
                                    dbSettings.getDBUniqueName().toUpperCase());
                } else {
                    // append DB_Unique_Name
                    controlFileLocation = DBStorageLocationHelper.getInstance()
                            .appendDBUniqueName(controlFileLocation,
                                    dbSettings.getDBUniqueName());
                    // append control file folder and file name
                    controlFileLocation = controlFileLocation + CONTROL_FILE_FOLDER + File.separator + CONTROL_BACKUP_FILE;
                    // replace <DB_UNIQUE_NAME> variable
                    controlFileLocation = DBStorageLocationHelper.getInstance()
                            .replaceDBUniqueNameVar(controlFileLocation,
                                    dbSettings.getDBUniqueName().toUpperCase());
                }
            }
        }
        // Null when db_create_file_dest is missing or has an empty value.
        return controlFileLocation;
    }

    /**
     * Method to create a temporary pfile to be used during RMAN restore.
     *
     * @param dbConfigSettings The db config object
     * @param initParamCollection The init param collection object from the
     *                            the source db
     * @param pFileToCreate The name of the temporary pfile to be created
     * @throws StepExecutionException In case of error.
     */
    public void createPfileForRMAN(DBConfigSettings dbConfigSettings, InitParamCollection
            initParamCollection,
                       String pFileToCreate)
        throws StepExecutionException {

        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        boolean isCreateCDBSnapshotClone = dbConfigSettings
                .getSnapshotCloneSettings() != null ? dbConfigSettings
                .getSnapshotCloneSettings().isCreateCDBSnapshotClone() : false;

        // setting control files location for CDB snapshot clone
        if (isCreateCDBSnapshotClone) {
            String controlFileLoc = constructControlFileLocationForCDBSnapshotClone(
                    initParamCollection, dbSettings);
            initParamCollection.setInitParam("control_files",
                    controlFileLoc);
        }

        //create a new temp copy of collection which can be used for RMAN recovery for cloning database
        Map<String, List<InitParamSettings>> originalInitParams = initParamCollection.getInitParams();
        Map<String, List<InitParamSettings>> initParamsForRMANRestore = createCopyOfInitParameters(originalInitParams);
        excludeInitParameters(initParamsForRMANRestore,isCreateCDBSnapshotClone);

        //copy the original db_unique_name, or set the new db_unique_name if present
        if (!initParamsForRMANRestore.containsKey("db_unique_name")) {
            copyInitParameter(originalInitParams, initParamsForRMANRestore,
                    "db_unique_name");
        }
        else {
            List<InitParamSettings> initParamsToModify = initParamsForRMANRestore.get(
                "db_unique_name");
            for (InitParamSettings initParam : initParamsToModify) {
                initParam.setValue(dbSettings.getDBUniqueName());
            }
        }

        //if db_name init parameter does not exists then add it
        if (!initParamsForRMANRestore.containsKey("db_name")) {
            // Copied only when missing, so the db_name loop below always has a list to rewrite.
            copyInitParameter(originalInitParams, initParamsForRMANRestore,
                    "db_name");
        }

        //set db_name to the name of the source database
        List<InitParamSettings> initParamsToModify = initParamsForRMANRestore.get(
                "db_name");
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        // Every db_name entry gets the source database name. Without clone datafile settings the
        // copied value is kept.
        if(storageSettings != null && storageSettings.getCloneDatafileSettings() != null) {
            String oldDBName = storageSettings.getCloneDatafileSettings().
                    getSourceDBName();

            for (InitParamSettings initParam : initParamsToModify) {
                initParam.setValue(oldDBName);
            }
        }

        //copy the original control file names
        if (!initParamsForRMANRestore.containsKey("control_files")) {
            copyInitParameter(originalInitParams, initParamsForRMANRestore,
                    "control_files");
        }

        //if there is a backup control file then use the name of the backup control file
        initParamsToModify = initParamsForRMANRestore.get(
                "control_files");

        CloneDatafileSettings cloneDatafileSettings = storageSettings != null ? storageSettings.
                getCloneDatafileSettings() : null;
        String jarLocation = cloneDatafileSettings != null ? cloneDatafileSettings.getJarFile() : null;
       // Skipped for a snapshot clone, where control_files already points to the constructed
       // backup location.
       if (jarLocation != null && !jarLocation.isEmpty() && !isCreateCDBSnapshotClone) {
            try {
                // If variable replacement fails, the unreplaced path is still used for the name
                // below.
                jarLocation = VariableCollectionUtil.getInstance().replaceVariables(jarLocation);
            }
            catch (AssistantException e) {
                logger.log(Level.WARNING,"Unable to replace variables for jar location",e);
            }
            // The backup control file sits beside the datafile backup and differs only in
            // extension, e.g. "/bkp/db.dfb" gives "/bkp/db.ctl". The last "dfb" in the path is the
            // one replaced.
            int extensionIndex = jarLocation.lastIndexOf("dfb");
            String backupControlFile = jarLocation.substring(0, extensionIndex) + "ctl";
            for (InitParamSettings initParam : initParamsToModify) {
                // The name is wrapped in double quotes and written to every control_files entry,
                // included even where managed files leave control_files out of the database's pfile.
                initParam.setValue("\"" + backupControlFile + "\"");
                initParam.setInclude(true);
            }
        }
        //create a temporary pfile using the above configuration generated
        try {
            InitParamFileUtil.getInstance().createInitFile(
                    initParamsForRMANRestore, new File(pFileToCreate));

        } catch (AssistantException ex) {
            logger.log(Level.SEVERE,
                    "Assistant exception occurred while creating the temporary " +
                            "pfile for RMAN.", ex);
            throw new StepExecutionException(ex.getMessage());
        }
    }

    /**
     * Helper method to copy init a init parameter from the original collection
     * @param originalInitParams The init parameter list from the original collection
     * @param initParamsCopy The init parameter list for the temporary parameter value
     * @param initParamName The name of the init parameter to be copied.
     * @throws StepExecutionException in case of error
     */
    public void copyInitParameter(Map<String, List<InitParamSettings>> originalInitParams,
                    Map<String, List<InitParamSettings>> initParamsCopy, String initParamName) throws StepExecutionException {
        List<InitParamSettings> initParameterList = originalInitParams.getOrDefault(initParamName,
                new ArrayList<InitParamSettings>());
        List<InitParamSettings> initParamsToCopy = new ArrayList<InitParamSettings>();

        // Each entry is cloned regardless of its include flag, so the copy shares no objects with
        // the original.
        for (InitParamSettings initParam : initParameterList) {
            try {
                InitParamSettings initParamClone =
                        (InitParamSettings)initParam.clone();
                initParamsToCopy.add(initParamClone);
            } catch (CloneNotSupportedException ex) {
                logger.log(Level.SEVERE,
                        "Exception while creating a copy of init parameter", ex);
                throw new StepExecutionException(ex.getMessage());
            }
        }

        // Replaces any list already held under this name in the copy.
        initParamsCopy.put(initParamName, initParamsToCopy);
    }

    /**
     * Creates a temporary copy of the init parameter collection. Those init
     * parameters which are not marked as included are not copied
     * @param originalInitParams The original init parameters
     * @return Map<String, List<InitParamSettings>> The temporary copy of the
     * init parameter list.
     * @throws StepExecutionException In case of error.
     */
    public Map<String, List<InitParamSettings>> createCopyOfInitParameters(Map<String,
            List<InitParamSettings>> originalInitParams)
            throws StepExecutionException {

        Map<String, List<InitParamSettings>> initParamsCopy = new HashMap<String, List<InitParamSettings>>();
        for (Map.Entry<String, List<InitParamSettings>> entry : originalInitParams.entrySet()) {
            // add it to map
            List<InitParamSettings> initParamList = new ArrayList<InitParamSettings>();

            for (InitParamSettings initParam : entry.getValue()) {
                // Entries whose include flag is off are dropped. A key with no included entry
                // never reaches the copy.
                if (initParam.isInclude()) {
                    try {
                        // Clone the init param settings
                        initParamList.add((InitParamSettings)initParam.clone());
                    } catch (CloneNotSupportedException ex) {
                        logger.log(Level.SEVERE,
                                "Exception while creating a copy of the init parameters",
                                ex);
                        throw new StepExecutionException(ex.getMessage());
                    }
                    // The same list is put again for each included entry. The last put wins, and
                    // it is the same list.
                    initParamsCopy.put(entry.getKey(), initParamList);
                }
            }
        }
        return initParamsCopy;
    }

    /**
     * Method to exclude the init parameter that will cause problems
     * @param initParamsMap The init parameters map to be used for rename db.
     */
    public void excludeInitParameters(Map<String, List<InitParamSettings>> initParamsMap, boolean isCreateCDBSnapshotClone) {
        List<String> excludeInitParams = new ArrayList<String>();

        // A null constant list adds nothing instead of failing.
        if (InitParamConstants.RENAMEDB_EXCLUDE_INIT_PARAM_LIST != null) {
            excludeInitParams.addAll(InitParamConstants.RENAMEDB_EXCLUDE_INIT_PARAM_LIST);
        }
        // The snapshot clone exclusions apply only when a CDB snapshot clone is requested, in
        // addition to the rename list.
        if(isCreateCDBSnapshotClone && InitParamConstants.CDB_SNAPSHOT_CLONE_EXCLUDE_INIT_PARAM_LIST != null){
           excludeInitParams.addAll(InitParamConstants.CDB_SNAPSHOT_CLONE_EXCLUDE_INIT_PARAM_LIST);
        }

        for (String excludeInitParam : excludeInitParams ) {
            // Names not in the map are ignored. Only the include flag changes.
            if (initParamsMap.containsKey(excludeInitParam)) {
                List<InitParamSettings> initParamsToExcludeList = initParamsMap.get(excludeInitParam);
                for (InitParamSettings initParamToExclude : initParamsToExcludeList) {
                  initParamToExclude.setInclude(false);
                }
            }
        }
        return;
    }

    /**
     * Method to get a list of datafile names for tablespaces in the root and pdbs
     * @param dbSettings
     * @return Map<String, String> Map of datafile ids and datafile names
     */
    public Map<String, String> getDatafileIDMapping(ConfigPreferenceSettings configPreferenceSettings, DBSettings dbSettings) {
        // Keyed by datafile id. A later file with the same id replaces the earlier one.
        Map<String, String> datafileIDMap = new HashMap<String, String>();

        CloneDatafileSettings cloneDataFileSettings = dbSettings.getStorageSettings().getCloneDatafileSettings();
        boolean isCDB = dbSettings.isCDB();

        List<StorageDataFile> allDatafiles = new ArrayList<>();
        if (cloneDataFileSettings != null && cloneDataFileSettings.getDatafiles() != null) {
            allDatafiles.addAll(cloneDataFileSettings.getDatafiles());
            //add pdb datafiles for cdbs
            if (isCDB) {
                List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                // Only PDBs built from the template add their datafiles. PDBs cloned from an
                // existing PDB are left out.
                for (PDBSettings pdb : pdbSettingsList) {
                    //skip the pdb which should be cloned from existing pdb
                    if (PDBCreationHelper.getInstance().isPDBFromTemplate(configPreferenceSettings, pdb)
                            && pdb.getDataFiles() != null) {
                        allDatafiles.addAll(pdb.getDataFiles());
                    }
                }
            }

            for(StorageDataFile datafile : allDatafiles) {
                //skip pdb datafiles if it is not cdb
                if (!isCDB && datafile.getConID() > 1) {
                    logger.log(Level.INFO, "Skipping pdb datafiles");
                    continue;
                }

                // Already cloned files and temporary files keep their names and get no mapping.
                if (datafile.isCloned() || datafile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
                    logger.log(Level.INFO, "Skipping cloned datafile");
                    continue;
                }

                if (dbSettings.isUseOMF()) {
                    logger.log(Level.INFO, "ID: " + datafile.getId() + " Name: " +
                            "new OMF filename ");
                    // With OMF the value is null, meaning the database picks the new file name.
                    datafileIDMap.put(datafile.getId(), null);
                } else {
                    String datafilePath = datafile.getFile();
                    try {
                        // If replacement fails, the path is mapped with its variables unreplaced.
                        datafilePath = VariableCollectionUtil.getInstance().replaceVariables(datafilePath);
                    }
                    catch (AssistantException e) {
                        logger.log(Level.WARNING,"Exception replacing variables for datafile " + datafilePath,e);
                    }
                    logger.log(Level.INFO,"ID: " + datafile.getId() + " Name: " + datafilePath);
                    datafileIDMap.put(datafile.getId(), datafilePath);
                }
            }
        }

        return datafileIDMap;

    }

    /**
     * Helper method to update datafile names with new file names created after rename db.
     * New file names are queried from datafile ids.
     * @param stepSQLInterface db connection details
     * @param dbSettings Database data.
     * @throws StepExecutionException
     */
    public void updateBeanDatafileNames(StepSQLInterface stepSQLInterface, DBSettings dbSettings) throws StepExecutionException {

        // Unlike getDatafileIDMapping, datafiles of every PDB with datafiles are collected here,
        // not only those built from the template.
        CloneDatafileSettings cloneDataFileSettings = dbSettings.getStorageSettings().getCloneDatafileSettings();
        boolean isCDB = dbSettings.isCDB();

        //get all datafiles
        List<StorageDataFile> allDatafiles = new ArrayList<>();
        if (cloneDataFileSettings != null && cloneDataFileSettings.getDatafiles() != null) {
            allDatafiles.addAll(cloneDataFileSettings.getDatafiles());
            //add pdb datafiles for cdbs
            if (isCDB) {
                List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                for (PDBSettings pdb : pdbSettingsList) {
                    if (pdb.getDataFiles() != null) {
                        allDatafiles.addAll(pdb.getDataFiles());
                    }
                }
            }
        }

        //original file ids
        StringJoiner fileNumbers = new StringJoiner(",");
        for(StorageDataFile datafile : allDatafiles) {

            //skip pdb datafiles if it is not cdb
            if (!isCDB && datafile.getConID() > 1) {
                continue;
            }

            //skip cloned datafiles
            if (datafile.isCloned() || datafile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
                continue;
            }

            // The ids are joined with commas for the IN list, e.g. ids 1, 3 and 4 give "1,3,4".
            fileNumbers.add(datafile.getId());
        }

        if (fileNumbers.length() == 0) {
            return;
        }
        String datafileNamesSQL = "select file#, name from v$datafile where file# in (" + fileNumbers.toString()+")";
        try {
            //get new file name for available file ids
            String[][] datafileNamesResult = stepSQLInterface.getResultFromQuery(datafileNamesSQL);
            for (int i=0; i < datafileNamesResult.length; i++) {

                // Each row updates the first non-cloned, non-temporary datafile whose id equals
                // file# as a string. The container id is not checked here.
                for(StorageDataFile datafile : allDatafiles) {

                    //skip cloned and temp datafiles
                    if (datafile.isCloned() || datafile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
                        continue;
                    }

                    if (datafile.getId().equals(datafileNamesResult[i][0])) {
                        updateDatafile(datafile, datafileNamesResult[i][1]);
                        break;
                    }
                }
            }
        } catch (SQLFatalErrorException | InterruptedException e) {
            // Only the message is kept. The cause is not logged here.
            throw new StepExecutionException(e.getMessage());
        }
    }

    /**
     * Helper method to update the datafile name and location based on new file name
     * @param datafile OMF datafile
     * @param fileLocation full path of new datafile
     */
    public void updateDatafile(StorageDataFile datafile, String fileLocation) {

        // The split uses the local separator, e.g. "/u01/data/ORCL/users01.dbf" gives name
        // "users01.dbf" and location "/u01/data/ORCL".
        int index = fileLocation.lastIndexOf(File.separator);
        if (index != -1) {
            datafile.setName(fileLocation.substring(index+1));
            datafile.setLocation(fileLocation.substring(0,index));
        } else  {
            // With no separator the whole string becomes the name and the location is left as it
            // was.
            datafile.setName(fileLocation);
        }
    }
}
