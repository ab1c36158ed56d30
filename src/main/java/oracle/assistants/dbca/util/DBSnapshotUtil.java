/*
 * Builds the file names and paths used for snapshot cloning, and rewrites the settings beans so a
 * template generated from a running database points at the snapshot location instead of the source
 * files. The blob tar name and the template .dbc name both carry the driver's session timestamp,
 * so the files from one run share it. constructSnapshotLocation derives the base location from
 * db_create_file_dest, choosing the layout by storage kind (Exascale or ASM) and operation type.
 * dataGatheringForSnapshotTemplateCreation is the template entry point: it flags CDB and
 * encryption, filters init parameters and enables options. Only when the CDB snapshot location is
 * an Exascale path does it then move datafile, control file and redo log locations under it.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.steps.util.TemplateGenInitParamInterpreter;
import oracle.install.commons.base.driver.common.SetupDriver;

/**
 * Class to provide utlities for snapshot cloning.
 */
public class DBSnapshotUtil {
    private static Logger logger =
        Logger.getLogger(DBSnapshotUtil.class.getName());

    /**
     * Folder placed between the CDB snapshot location and the blob file name in
     * getSnapshotBlobFilePathOnVault.
     */
    public static final String DBCA_TEMPLATE_BLOB_STRING =
        "DBCA_TEMPLATE_BLOB";
    /**
     * Prefix of the template name; getSnapshotTemplateName adds the session timestamp and ".dbc".
     */
    public static final String DBCA_TEMPLATE_STRING = "dbca_template_";
    /**
     * Path segment between the DB unique name and the snapshot name for Exascale CREATE and DELETE
     * locations.
     */
    public static final String DB_SNAPSHOTS_STRING = "db_snapshots";

    /**
     * Together with CONTROL_BACKUP_FILE, forms <location>/CONTROLFILE/control.bkp in
     * getBackupControlFileLocation.
     */
    private static final String CONTROL_FILE_FOLDER = "CONTROLFILE";
    private static final String CONTROL_BACKUP_FILE = "control.bkp";
    /**
     * Used both as the target folder name for moved datafiles and as the substring that selects
     * which PDB datafiles get moved.
     */
    public static final String DATAFILE_STRING = "DATAFILE";
    public static final String ARCHIVE_LOG_FOLDER = "ARCHIVELOG";
    /**
     * Folder under the CDB snapshot location that receives the online redo log members.
     */
    public static final String ONLINE_LOG_FOLDER = "ONLINELOG";
    
    /**
     * Method to construct the local snapshot blob file path in the working directory.
     * @param snapshotCloneSettings
     * @return - snapshot template blob location.
     */
    public static String getSnapshotBlobFilePath(SnapshotCloneSettings snapshotCloneSettings) {
        // The SetupDriver singleton is cast to DBConfigDriver, so this only works while that
        // driver type is running.
        String workDirectory =
            ((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory();

        // The name part comes from getSnapshotBlobFileName, which returns null for operations
        // other than prepare and create; string concatenation then writes the text "null" there.
        return workDirectory + File.separator +
            getSnapshotBlobFileName(snapshotCloneSettings);
    }
    
    /**
     * Method to construct the vault snapshot blob file path on target vault.
     * @param snapshotCloneSettings
     * @return - snapshot template blob file path on the vault.
     */
    public static String getSnapshotBlobFilePathOnVault(SnapshotCloneSettings snapshotCloneSettings) {
        // Example: with snapshot location /vault/c1 and blob name SNAP1_T.tar, the result is
        // /vault/c1/DBCA_TEMPLATE_BLOB/SNAP1_T.tar.
        return snapshotCloneSettings.getCDBSnapshotLocation() + File.separator +
                DBCA_TEMPLATE_BLOB_STRING + File.separator +
                                   getSnapshotBlobFileName(snapshotCloneSettings);
    }
    
    /**
     * Method to check whether db_create_file_dest points to Exascale vault storage.
     * @param dbSettings
     * @return boolean
     */
    public static boolean isVaultStorage(DBSettings dbSettings) {
        // Stays false unless db_create_file_dest exists, has a value and that value is recognised
        // as an Exascale path.
        boolean isVaultStorage = false;
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbCreateFileDestParam =
            initParamCollection.getInitParam("db_create_file_dest");
        if (dbCreateFileDestParam != null && dbCreateFileDestParam.getValue() != null) {
            String datafileDestination = dbCreateFileDestParam.getValue();
            if (DBStorageLocationHelper.isExaScalePath(datafileDestination)) {
                isVaultStorage = true;
            }
        }
        return isVaultStorage;
    }

    /**
     * Returns null when the settings or their operation type are null, or when the operation is
     * neither PREPARE_FOR_SNAPSHOT_CLONE nor CREATE_CDB_SNAPSHOT.
     */
    private static String getSnapshotBlobFileName(SnapshotCloneSettings snapshotCloneSettings){
        String blobFileName = null;

        if (snapshotCloneSettings != null && snapshotCloneSettings.getSnapshotCloneOperationType() != null) {

            // The session timestamp is the same on each call in a run, so repeated calls give the
            // same name.
            String timeStamp =
                ((AssistantConfigDriver)SetupDriver.getInstance()).getSessionTimeStamp();

            if (SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE ==
                snapshotCloneSettings.getSnapshotCloneOperationType()) {
                // Prepare names the blob after the target: target unique name "proddb" with
                // timestamp T gives "PRODDB_T.tar".
                blobFileName =
                        snapshotCloneSettings.getTargetDBUniqueName().toUpperCase() + "_" +
                        timeStamp + ".tar";
            } else if (SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT ==
                snapshotCloneSettings.getSnapshotCloneOperationType()) {

                // Create names the blob after the snapshot: "snap1" with timestamp T gives
                // "SNAP1_T.tar".
                blobFileName =
                        snapshotCloneSettings.getCdbSnapshotName().toUpperCase() + "_" +
                        timeStamp + ".tar";
            } 
        }

        return blobFileName;
    }

    /**
     * Uses the same working directory as getSnapshotBlobFilePath, so the template and the local
     * blob sit side by side.
     */
    public static String getSnapshotTemplateFilePath() {

        String workDirectory =
            ((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory();

        return workDirectory + File.separator + getSnapshotTemplateName();
    }

    public static String getSnapshotTemplateName() {
        String timeStamp =
            ((AssistantConfigDriver)SetupDriver.getInstance()).getSessionTimeStamp();

        // Example: timestamp T gives "dbca_template_T.dbc".
        return DBCA_TEMPLATE_STRING + timeStamp + ".dbc";
    }

    /**
     * Returns null when db_create_file_dest is unset, is neither Exascale nor ASM, or the
     * operation matches no branch for that storage kind.
     */
    public static String constructSnapshotLocation(DBConfigSettings dbConfigSettings) {

        String snapshotLocation = null;

        DBSettings dbSettings      = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings =
            dbConfigSettings.getSnapshotCloneSettings();

        String cdbSnapshotName = snapshotCloneSettings.getCdbSnapshotName();
        InitParamCollection initParamCollection =
            dbSettings.getInitParamCollection();

        InitParamSettings dbCreateFileDestParam =
            initParamCollection.getInitParam("db_create_file_dest");
         
        SnapshotCloneOperationType operation = snapshotCloneSettings.getSnapshotCloneOperationType();
        
        if (dbCreateFileDestParam != null &&
            dbCreateFileDestParam.getValue() != null) {
            String dbCreateFileDest = dbCreateFileDestParam.getValue();

            if (DBStorageLocationHelper.isExaScalePath(dbCreateFileDest)) {
                 // The Exascale base is db_create_file_dest with its template part removed by
                 // DBStorageLocationHelper.
                 snapshotLocation =
                     DBStorageLocationHelper.getLocationWithoutTemplate(dbCreateFileDest);

                 //snapshot template location will not contain DB_NAME
                if (operation == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE ||
                    (operation == SnapshotCloneOperationType.DELETE_CDB_SNAPSHOT &&
                     (cdbSnapshotName == null || cdbSnapshotName.isEmpty()))) {
                     
                     // A DELETE without a snapshot name is laid out like a prepare, under the
                     // target cluster and target unique name.
                     String targetClutserGUID = snapshotCloneSettings.getTargetClusterGUID();
                     String targetClutserName = snapshotCloneSettings.getTargetClusterName();
                     
                     // Both cluster values must be non-empty to be used; then base + "/" +
                     // "CL1-ABC" + "/" is appended for name cl1 and GUID abc. Otherwise the helper
                     // inserts a cluster GUID itself, and no separator is added here.
                     if (targetClutserGUID != null && !targetClutserGUID.isEmpty() && targetClutserName != null && !targetClutserName.isEmpty()) {
                         snapshotLocation +=File.separator + targetClutserName.toUpperCase() + '-' + targetClutserGUID.toUpperCase() + File.separator;
                     } else { 
                         // fetch cluster GUID and insert it in the exa scale path
                         snapshotLocation =
                             DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(snapshotLocation);
                     }
                     String targetDBUniqueName = snapshotCloneSettings.getTargetDBUniqueName();
                     // Appended with no separator of its own, so it relies on the trailing
                     // separator from the branch above or on whatever the helper returned.
                     if (targetDBUniqueName != null && !targetDBUniqueName.isEmpty()) {
                         snapshotLocation += targetDBUniqueName.toUpperCase();
                     }
                } else if (operation == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT ||
                   (operation == SnapshotCloneOperationType.DELETE_CDB_SNAPSHOT &&
                    (cdbSnapshotName != null && !cdbSnapshotName.isEmpty()))) {
                    // fetch cluster GUID and insert it in the exa scale path
                    snapshotLocation =
                        DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(snapshotLocation);
                    
                    // Appended directly to the helper's result; for base B it gives B +
                    // "DB1/db_snapshots/SNAP1". CREATE does not check cdbSnapshotName before
                    // calling toUpperCase, so a null name throws NullPointerException.
                    snapshotLocation +=
                            dbSettings.getDBUniqueName().toUpperCase() + File.separator +
                            DB_SNAPSHOTS_STRING + File.separator +
                            cdbSnapshotName.toUpperCase();
                } 
            } else if(DBStorageLocationHelper.isASMPath(dbCreateFileDest)){
                // For ASM only prepare and create produce a location; any other operation, DELETE
                // included, leaves it null.
                if (operation == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE) {
                    // If dbcreate_file_dest is +DG, intial snapshot location is +DG/snap_clone_target_DB
                    snapshotLocation =
                            dbCreateFileDest + File.separator +
                            snapshotCloneSettings.getTargetDBUniqueName().toUpperCase();
                }else if (operation == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT) {
                    // Create uses the source database's own unique name: "+DATA" with "db1" gives
                    // "+DATA/DB1".
                    snapshotLocation =
                            dbCreateFileDest + File.separator +
                            dbSettings.getDBUniqueName().toUpperCase();                    
                }
            }
        }
        
        // The location is logged even when it is null, which shows that no branch matched.
        logger.log(Level.INFO,
                   "Snapshot location = " + snapshotLocation);

        return snapshotLocation;
    }

    /**
     * Example: "/vault/c1" gives "/vault/c1/CONTROLFILE/control.bkp".
     */
    public static String getBackupControlFileLocation(String snapshotLocation) {
        return snapshotLocation + File.separator + CONTROL_FILE_FOLDER +
            File.separator + CONTROL_BACKUP_FILE;
    }

    /**
     * The order matters: init parameters are filtered and options enabled before any storage bean
     * is rewritten. The datafile step connects to the source database, so it can throw
     * AssistantException. The control file and redo steps read getCDBSnapshotLocation, so that
     * location must already be set.
     */
    public static void dataGatheringForSnapshotTemplateCreation(DBConfigToolSettings dbConfigToolSettings) throws AssistantException{

        DBConfigSettings dbConfigsettings = dbConfigToolSettings.getDbConfigSettings();
        TemplateConfigSettings templateConfigSettings =
            dbConfigsettings.getTemplateConfigSettings();
        TemplateSettings templateSettings =
            templateConfigSettings.getTemplateCreationSettings();
        
        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings          = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings =
            dbConfigSettings.getSnapshotCloneSettings();

        //Template is created as container for a CDB
        if (dbSettings.isCDB()) {
            // Only ever sets true; for a non-CDB the template keeps whatever CDB flag it already
            // had.
            templateSettings.setCDBTemplate(true);
        }

        updateInitParamsInclusionForTemplateCreation(dbConfigToolSettings);

        // Get DB options
        Map<DBOptionType, DBOptionSettings> dbOptionsMap =
            dbSettings.getDbOptionMap();

        for (Map.Entry<DBOptionType, DBOptionSettings> dbOption :
             dbOptionsMap.entrySet()) {

            DBOptionSettings dbOptionSettings = dbOption.getValue();
            if (dbOptionSettings != null && dbOptionSettings.isOptionEnabled()) {

                // Mark the options as enabled so that duplicate options templates can be created.
                dbOptionSettings.setEnableOption(true);
                // Enabled options are also marked for inclusion in PDBs; disabled or null entries
                // are left as they are.
                dbOptionSettings.setIncludeInPDB(true); 
            }
        }

        // With a TDE wallet the whole clone datafile set is flagged encrypted; per-file flags are
        // set later in updateDatafileBeanForTemplateCreation.
        if (dbSettings.isIsTdeWalletConfigured()) {
            StorageSettings storageSettings = dbSettings.getStorageSettings();
            if (storageSettings != null) {
                CloneDatafileSettings cloneDatafileSettings =
                    storageSettings.getCloneDatafileSettings();
                if (cloneDatafileSettings != null) {
                    cloneDatafileSettings.setDatafilesEncrypted(true);
                }
            }
        }
        
        String cdbSnapshotLocation =
            snapshotCloneSettings.getCDBSnapshotLocation();

        // For a null or non-Exascale snapshot location the beans keep their source paths.
        // Datafiles go first because that step is the only one that queries the database.
        if (cdbSnapshotLocation != null &&
            DBStorageLocationHelper.isExaScalePath(cdbSnapshotLocation)) {
            // snapshot location path will be updated in datafiles of beans.
            updateDatafileBeanForTemplateCreation(dbConfigToolSettings);

            updateControlFileBeanForTemplateCreation(dbConfigToolSettings);

            updateRedologsForTemplateCreation(dbConfigToolSettings);
        } 
    }

    /**
     * Replaces the full image list with one image for the backup control file, split into
     * directory and file name by DBStorageLocationHelper. With location L this gives directory
     * L/CONTROLFILE and name control.bkp. Nothing changes when there are no control file settings.
     */
    private static void updateControlFileBeanForTemplateCreation(DBConfigToolSettings dbConfigToolSettings){
        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings     =
            dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        SnapshotCloneSettings snapshotCloneSettings =
            dbConfigSettings.getSnapshotCloneSettings();

        ControlfileSettings controlFileSettings =
            storageSettings.getControlfileSettings();

        String controlFileLocation =
            getBackupControlFileLocation(snapshotCloneSettings.getCDBSnapshotLocation());

        if(controlFileSettings != null) {
            List<ControlfileSettings.Image> imageList = new ArrayList<>();
            ControlfileSettings.Image newControlFileImage = new ControlfileSettings.Image();
            newControlFileImage.setLocation(DBStorageLocationHelper.getDirectory(controlFileLocation));
            newControlFileImage.setName(DBStorageLocationHelper.getFileName(controlFileLocation));
            imageList.add(newControlFileImage);

            controlFileSettings.setImages(imageList);
        }
    }
    
    /**
     * Opens a DBInfo on the source database with the SYSDBA user and password, then rewrites the
     * CDB datafiles to <snapshot>/DATAFILE/<basename> and the PDB datafiles to
     * <snapshot>/<GUID>/DATAFILE/<name>. It also marks datafiles that belong to encrypted
     * tablespaces.
     */
    private static void updateDatafileBeanForTemplateCreation(DBConfigToolSettings dbConfigToolSettings) throws AssistantException{
        logger.log(Level.INFO,
                   "Entering updateDatafileBeanForTemplateCreation");
        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings     =
            dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        SnapshotCloneSettings snapshotCloneSettings =
            dbConfigSettings.getSnapshotCloneSettings();
        DBInfo dbInfo  = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                                               dbSettings.getSourceDB(), 
                                                               dbSettings.getSysDBAUserName(),
                                                               dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        List<String> enctptedDatafiles = new ArrayList<>();
        boolean isTDEWalletConfigured = dbSettings.isIsTdeWalletConfigured();
        
        if (isTDEWalletConfigured ) {
            // Returns the names of datafiles in encrypted tablespaces, joining on container id and
            // tablespace number; the names are later matched to bean paths as exact strings.
            String query = "select vdf.NAME from v$ENCRYPTED_TABLESPACES vts, v$datafile vdf where vts.con_id = vdf.con_id and vts.ts# = vdf.ts# and vts.ENCRYPTEDTS = 'YES'";
            String[] result = dbInfo.executeQuery(query);
            if (result != null && result.length > 0) {
                // Arrays.asList gives a fixed-size list; it is only read through contains below.
                enctptedDatafiles = Arrays.asList(result);
            }
        }
        if (storageSettings != null) {
            CloneDatafileSettings cloneDatafileSettings =
                storageSettings.getCloneDatafileSettings();

            if (cloneDatafileSettings != null &&
               cloneDatafileSettings != null) {

                if (dbSettings.isCDB()) {
                    cloneDatafileSettings.setCdb(true);
                }

                // Only the first row is used as the dbid; an empty result leaves the dbid
                // unchanged.
                String[] dbIDResult = dbInfo.executeQuery("select dbid from v$database");
                if (dbIDResult != null && dbIDResult.length > 0) {
                    cloneDatafileSettings.setDbId(dbIDResult[0]);
                }
                cloneDatafileSettings.setSourceDBName(dbSettings.getDBName());
                List<StorageDataFile> primaryDatafiles =
                    cloneDatafileSettings.getDatafiles();

                String targetDatafilesLocation =
                    snapshotCloneSettings.getCDBSnapshotLocation() +
                    File.separator + DATAFILE_STRING;

                if (primaryDatafiles != null) {
                    for (StorageDataFile datafile : primaryDatafiles) {
                        if(datafile != null && datafile.getFile() != null) {
                            // The encryption check must run before setFile, because it matches the
                            // original source path, not the rewritten one.
                            if (isTDEWalletConfigured && enctptedDatafiles != null && !enctptedDatafiles.isEmpty() && enctptedDatafiles.contains(datafile.getFile())) {
                                datafile.setDatafileEncrypted(true);
                            }
                            
                            // Only the base name is kept: /u01/data/system01.dbf becomes
                            // <snapshot>/DATAFILE/system01.dbf, so two source files with the same
                            // base name map to the same target path.
                            String dataFileName =
                                new File(datafile.getFile()).getName();
    
                            datafile.setFile(targetDatafilesLocation +
                                             File.separator + dataFileName);
                        }
                    }
                } 
            }
        }
        //pdb case
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();

        if (pdbSettingsList != null) {
            for (int i = 0; i < pdbSettingsList.size(); i++) {
                PDBSettings pdbSettings = pdbSettingsList.get(i);
                
                if(pdbSettings != null) {
                    // Each PDB gets its own folder named after its upper-cased GUID, e.g.
                    // <snapshot>/ABC123/DATAFILE.
                    String targetPDBDatafilesLocation =
                        snapshotCloneSettings.getCDBSnapshotLocation() +
                        File.separator + pdbSettings.getGuid().toUpperCase()+File.separator + DATAFILE_STRING;
                    if (pdbSettings.getDataFiles() != null) {
                        for (StorageDataFile file :pdbSettings.getDataFiles()) {
                            File sourcePDBDatafile = new File(file.getFile());
                            // Only files whose path contains "DATAFILE" are moved; any others keep
                            // their original path and encryption flag.
                            if (sourcePDBDatafile != null &&
                                sourcePDBDatafile.getPath().contains(DATAFILE_STRING)) {
                                // As with the CDB files, encryption is checked against the path
                                // before it is overwritten.
                                if (isTDEWalletConfigured && enctptedDatafiles != null && !enctptedDatafiles.isEmpty() && enctptedDatafiles.contains(file.getFile())) {
                                    file.setDatafileEncrypted(true);
                                }
                                // Unlike the CDB loop, the new path uses the bean's getName value
                                // rather than the base name of the old path.
                                file.setFile(targetPDBDatafilesLocation +
                                                 File.separator + file.getName());
                            }
                        }
                    }
                }
            }
        }

    }
    
    /**
     * Points every named redo member at <snapshot>/ONLINELOG/<member name>. Members with a null or
     * empty name are skipped. The loop expects the redo group list itself to be non-null.
     */
    private static void updateRedologsForTemplateCreation(DBConfigToolSettings dbConfigToolSettings) {
        
        logger.log(Level.INFO,
                   "Entering updateRedologsForTemplateCreation");
        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings     =
            dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        
        if (storageSettings != null) {
            SnapshotCloneSettings snapshotCloneSettings =
                dbConfigSettings.getSnapshotCloneSettings();
            
            String cdbSnapshotLocation =
                snapshotCloneSettings.getCDBSnapshotLocation();

            if (cdbSnapshotLocation != null) {
                // Example: snapshot location /vault/c1 gives /vault/c1/ONLINELOG, and member
                // redo01.log becomes /vault/c1/ONLINELOG/redo01.log.
                String redologLocation=
                    cdbSnapshotLocation + File.separator + ONLINE_LOG_FOLDER ;
                
                List<RedologGroupSettings> redoLogGroupSettingsList = storageSettings.getRedologGroupSettings();
                for (RedologGroupSettings redoLog : redoLogGroupSettingsList) {
                   List<RedologGroupSettings.Member> members = redoLog.getMembers();
                    if (members != null && !members.isEmpty()) {
                        for (RedologGroupSettings.Member member : members ) {
                                String redologName = member.getName();
                                if (redologName != null && !redologName.isEmpty()) {
                                    // The stored location includes the file name itself, not just
                                    // the folder.
                                    member.setLocation(redologLocation + File.separator + redologName);
                                }
                        }
                    }
                }
            }
        }
    }
    
        /**
         * Walks the parameter names from the string map and looks up each full InitParamSettings.
         * It excludes every parameter that TemplateGenInitParamInterpreter rejects for a clone
         * template generated from a database. It only ever sets include to false, so parameters
         * already excluded stay excluded.
         */
        private static void updateInitParamsInclusionForTemplateCreation(DBConfigToolSettings dbConfigToolSettings){
        
            DBConfigSettings dbConfigSettings =
               dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings            =
                dbConfigSettings.getDbSettings();
            DBConfigType dbConfigType =
                dbSettings.getDbConfigType();
            InitParamCollection initParamCollection =
                dbSettings.getInitParamCollection();
            Map<String, String> initParamsMap =
                initParamCollection.getInitParamsStringMap();
            
            TemplateGenInitParamInterpreter initParamInterpreter =
                TemplateGenInitParamInterpreter.getInstance();
            
            for (String initParamName : initParamsMap.keySet()) {
                if(initParamName != null && !initParamName.isEmpty()) {
                    InitParamSettings initParam =
                        initParamCollection.getInitParam(initParamName);
                    if(initParam !=  null && !initParam.getName().isEmpty()) {
                        // RAC is passed as RAC; every other configuration type is checked as
                        // single instance.
                        if (!initParamInterpreter.canIncludeInitParam(initParam.getName(),
                                                                      TemplateGenInitParamInterpreter.TemplateOperationType.CLONE_TMPLT_GEN_FROM_DB,
                                                                      (dbConfigType == DBConfigType.RAC) ? DBConfigType.RAC :
                                                                      DBConfigType.SI)){
                            initParam.setInclude(false);
                        }
                    }
                }
            }
    }

    /**
     * Takes the location of the first CDB clone datafile, splits it on "/" and returns the second
     * element. "+DATA/DB1/DATAFILE" gives "DB1", and "/x/y" gives "x" because the leading slash
     * yields an empty first element. It returns an empty string when there are no clone settings,
     * no datafiles or an empty location, or when the location has fewer than two parts.
     */
    public static String getSourceDbUniqueNameFromStorageValues(DBSettings dbSettings) {

        CloneDatafileSettings cloneDatafileSettings =
            dbSettings.getStorageSettings().getCloneDatafileSettings();

        String sourceDBUniqueName = "";
        if (cloneDatafileSettings != null) {
            List<StorageDataFile> datafiles =
                cloneDatafileSettings.getDatafiles();

            if (datafiles != null && datafiles.size() > 0) {
                String datafileLocation = datafiles.get(0).getLocation();

                if (datafileLocation != null && !datafileLocation.isEmpty()) {
                    String[] paths = datafileLocation.split("/");
                    if (paths != null && paths.length > 1) {
                        sourceDBUniqueName = paths[1];
                    }
                }
            }
        }

        return sourceDBUniqueName;
    }
}
