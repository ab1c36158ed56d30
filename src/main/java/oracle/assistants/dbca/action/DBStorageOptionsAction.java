/*
 * Prepares and finalises where database files are stored as one step of a configuration flow, with
 * special handling for a persistent-memory file store. `initialize` runs when the step is entered.
 * It infers PMEMFS from the `pmem_filestore` init parameter and turns on OMF (Oracle Managed
 * Files) for non-FS storage. `transition` runs when leaving the step. It restores template storage
 * settings from a backup if needed, then calls `updateDBStorageOptions`. That method fixes the
 * file location, storage type, OMF flag, PMEMFS and `control_files` parameters, SPFile and
 * password-file locations. All methods read and change the same `DBSettings` and
 * `DBConfigSettings` beans taken from the flow context.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.InitParamCollectionUtil;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.PMEMFSSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.assistants.dbca.util.SPFileSettingsHelper;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.assistants.dbca.util.TemplateConfigHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

public class DBStorageOptionsAction extends DefaultAction {

    /**
     * Logger
     */
    private static Logger logger = Logger.getLogger(DBStorageOptionsAction.class.getName());

    public DBStorageOptionsAction()
    {
        super();
    }


    /**
     * Runs when the step is entered and only adjusts settings; it never builds paths itself except
     * through `initializePMEMFSSettings`.
     */
    public void initialize(FlowContext flowContext) {
        logger.log(Level.INFO, "initialize method begin..");
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        StorageType dbStorageType = dbSettings.getDbFileStorageType();
        // Inference from the init parameter happens only when no storage type is chosen yet and
        // the home reports version 23 or higher.
        if(dbStorageType == null && DBCAHome.getInstance().isVersion23OrHigher()) {
            InitParamSettings pmemFSParam = initParamCollection.getInitParam("pmem_filestore");
            // The parameter counts only if it is present, has a non-empty value and is marked for
            // inclusion; any one failing leaves the storage type unset.
            if( pmemFSParam != null && pmemFSParam.getValue() != null && !pmemFSParam.getValue().isEmpty() && pmemFSParam.isInclude()) {
                dbSettings.setDbFileStorageType(StorageType.PMEMFS);
                logger.log(Level.INFO, "pmem_filestore:init param available,initialize Storage Type to PMEMFS");
                if (dbSettings.getPMEMFSSettings() != null) {
                    // Mount and backing file are taken from the parameter only when no mount point
                    // path is already set, so values the user supplied win over the template's
                    // parameter.
                    if (dbSettings.getPMEMFSSettings().getPmemMountPointPath() == null || dbSettings.getPMEMFSSettings().getPmemMountPointPath().isEmpty()) {
                        String pmemFSValues[] = processPMEMFSInitparamValue(pmemFSParam.getValue());
                        if (pmemFSValues != null && pmemFSValues.length > 0) {
                            // Pieces alternate by position: even indexes set the mount and odd
                            // indexes set the backing file. For "a,b,c", a sets the mount, b the
                            // backing file, then c overwrites the mount. Empty pieces are skipped,
                            // so "a,,c" ends with mount c and no backing file.
                            for (int i = 0; i < pmemFSValues.length; i++) {
                                String pmemvalue = pmemFSValues[i];
                                if (pmemvalue != null && !pmemvalue.isEmpty()) {
                                    if (i % 2 == 0) {
                                        dbSettings.getPMEMFSSettings().setPmemFSMount(pmemvalue);
                                        logger.log(Level.INFO, "Update PMEMFS System mount value:" + pmemvalue);
                                    } else {
                                        dbSettings.getPMEMFSSettings().setPmemBackingFile(pmemvalue);
                                        logger.log(Level.INFO, "Update PMEMFS backing file value:" + pmemvalue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Tests the type read at entry, so a type just set to PMEMFS above does not enter this
        // block during the same call.
        if(dbStorageType != null && dbStorageType != StorageType.FS) {
            // OMF is forced on for any non-FS storage unless `useOMF` was explicitly given as an
            // argument, so an explicit user choice is kept.
            if(!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("useOMF")) {
                dbSettings.setUseOMF(true);
            }
            // PMEMFS defaults are not filled in while managing templates.
            if(dbStorageType == StorageType.PMEMFS && (dbOperationType != DBOperationType.MANAGE_TEMPLATE)) {
                initializePMEMFSSettings(dbConfigToolSettings);
            }
        }
    }


    /**
     * To process the PMEMFS initparam value and split the proper value
     * to set to configuration
     *
     * @param commaSeparatedPMEMFSValue
     * @return String[] for split PMEMFS initparam Value
     */
    private String[] processPMEMFSInitparamValue(String commaSeparatedPMEMFSValue) {
        logger.log(Level.INFO,"processPMEMFSInitparamValue method begin..");
        // Null or empty input returns null rather than an empty array; the caller checks for null
        // before looping.
        if(commaSeparatedPMEMFSValue != null && !commaSeparatedPMEMFSValue.isEmpty()) {
            commaSeparatedPMEMFSValue = StringUtils.sanitizeString(commaSeparatedPMEMFSValue,'(',')');
            String[] splittedPmemFSValue = commaSeparatedPMEMFSValue.split(",");
            // `String.split` never returns null and returns at least one element for non-empty
            // input, so this test only guards the return.
            if (splittedPmemFSValue != null && splittedPmemFSValue.length > 0) {
                return splittedPmemFSValue;
            }
        }
        return null;
    }


    /**
     * To Update PMEMFSName,Mount point details
     *
     * @param dbConfigToolSettings
     */
    public void initializePMEMFSSettings(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO,"initializePMEMFSSettings method begin..");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PMEMFSSettings pmemfsSettings = dbSettings.getPMEMFSSettings();
        if(pmemfsSettings != null) {
            ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
            // A name is generated only when none is set, so a name from a response file or an
            // earlier call is kept.
            if(pmemfsSettings.getPmemFSName() == null || pmemfsSettings.getPmemFSName().isEmpty()) {
                pmemfsSettings.setPmemFSName(DBStorageLocationHelper.constructPMEMFSName(null));
            }
            // With no size definition in preferences, the size is computed as the free space
            // needed to create this database.
            if(configPreferenceSettings != null && (configPreferenceSettings.getPmemFSSizeDefinition() == null || configPreferenceSettings.getPmemFSSizeDefinition().isEmpty())) {
                StorageSettings  storageSettings = dbSettings.getStorageSettings();
                TemplateSettings templateSettings  = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
                boolean isCDB = (dbConfigSettings.isCreateCDB() == BooleanType.TRUE);
                boolean isUseLocalUndo = false;
                if(isCDB) {
                    // Local undo is read from the PDB settings only for a container database; a
                    // non-CDB always passes false.
                    isUseLocalUndo = dbConfigSettings.getPDBConfigSettings().isUseLocalUndo();
                }
                RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
                DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
                // The instance count feeds the space estimate. It is derived from the operation,
                // configuration and deployment types, the RAC instance names and the server pool
                // settings.
                int numberOfInstances = StorageCustomizationHelper.getInstanceCountForStorageSettings(dbOperationType, dbSettings.getDbConfigType(), dbSettings.getDbDeploymentType(), racConfigSettings.getInstanceNames(), dbSettings.getServerPoolConfigSettings(),false);
                boolean isCloneDBCreate = false;
                if(templateSettings != null) {
                    isCloneDBCreate = templateSettings.isClone();
                }
                Size pmemFSSize = DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForDBCreation(isCloneDBCreate, isCDB, storageSettings,dbSettings.getPdbSettings(),isUseLocalUndo,numberOfInstances);
                // Only a positive estimate is stored. A null or zero result leaves any existing
                // PMEMFS size unchanged.
                if(pmemFSSize != null) {
                    long pmemFSSizeinMB = pmemFSSize.getValueInMB();
                    if(pmemFSSizeinMB > 0) {
                        pmemFSSizeinMB += pmemFSSizeinMB * 0L;
                        pmemfsSettings.setPmemFSSize(new Size(pmemFSSizeinMB,SizeUnitType.MB));
                    }
                }
            }
            else {
                // The size definition is parsed into a list of sizes, and it takes effect only
                // when it yields exactly three entries: size, extend size and max size, in that
                // order. A null entry leaves that value unchanged, and any other count changes
                // nothing.
                String pmemFSSizeProperties = configPreferenceSettings.getPmemFSSizeDefinition();
                List<Size> sizeProperties = null;
                if (pmemFSSizeProperties != null) {
                    sizeProperties = DBConfigDriverHelper.splitFileSizeProperties(pmemFSSizeProperties);
                }
                if (sizeProperties != null && sizeProperties.size() == 3) {
                    if(sizeProperties.get(0) != null) {
                        pmemfsSettings.setPmemFSSize(sizeProperties.get(0));
                    }
                    if(sizeProperties.get(1) != null) {
                        pmemfsSettings.setPmemFSExtendSize(sizeProperties.get(1));
                    }
                    if(sizeProperties.get(2) != null) {
                        pmemfsSettings.setPmemFSMaxSize(sizeProperties.get(2));
                    }
                }
            }
            String dataFileLocation = dbSettings.getDbFileLocation();
            String pmemFSSystemMountPath = null;
            // When no mount is set, the base directory is the database file location. If that is
            // empty too, the PMEMFS default path is used, and the file-store name is appended to
            // the base.
            if(pmemfsSettings.getPmemFSMount() == null || pmemfsSettings.getPmemFSMount().isEmpty()) {
                if(dataFileLocation == null || dataFileLocation.isEmpty()) {
                    pmemFSSystemMountPath = DBStorageLocationHelper.constructDefaultFilePathForPMEMfs();
                }
                else {
                    pmemFSSystemMountPath = dbSettings.getDbFileLocation();
                }
                pmemFSSystemMountPath = DBStorageLocationHelper.appendPMEMFSName(pmemFSSystemMountPath, DBStorageLocationHelper.constructPMEMFSName(pmemfsSettings.getPmemFSName()));
                // Variable replacement failing is not fatal. The path is kept with its variables
                // unresolved and a warning is logged.
                try {
                    pmemFSSystemMountPath = VariableCollectionUtil.getInstance().replaceVariables(pmemFSSystemMountPath);
                }
                catch(AssistantException e) {
                    logger.log(Level.WARNING,"Failed to replace variables:"+pmemFSSystemMountPath);
                }
                pmemfsSettings.setPmemFSMount(pmemFSSystemMountPath);
                // The new mount also becomes the data file location, so data files are placed
                // under the PMEMFS mount.
                dataFileLocation = pmemFSSystemMountPath;
            }
            else {
                // With a mount already set, the file-store name is appended to it and variables
                // are replaced. The result is stored both as the mount and as the data file
                // location.
                dataFileLocation = DBStorageLocationHelper.appendPMEMFSName(pmemfsSettings.getPmemFSMount(), DBStorageLocationHelper.constructPMEMFSName(pmemfsSettings.getPmemFSName()));
                try {
                    dataFileLocation = VariableCollectionUtil.getInstance().replaceVariables(dataFileLocation);
                }
                catch(AssistantException e) {
                    logger.log(Level.WARNING,"Failed to replace variables:"+dataFileLocation);
                }
                pmemfsSettings.setPmemFSMount(dataFileLocation);
            }
            // The database file location is overwritten only with a non-empty path, so an earlier
            // value survives an empty result.
            if(dataFileLocation != null && !dataFileLocation.isEmpty()) {
                logger.log(Level.INFO,"initialize datafile location:"+dataFileLocation);
                dbSettings.setDbFileLocation(dataFileLocation);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see oracle.install.commons.flow.Action#transition(oracle.install.commons.flow.FlowContext)
     */
    @Override
    public Route transition(FlowContext flowContext) {
        logger.log(Level.INFO, "transition method begin..");
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        dbConfigToolSettings.getDBOperationType();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        // Only when files come from the template are the storage settings rebuilt from the backup
        // taken earlier, discarding changes made to the live settings.
        if (dbConfigSettings.getDbFileLocationType() == DBFileLocationType.DB_FILES_FROM_TEMPLATE) {
            try {
                logger.log(Level.INFO, "Cloning Storage Settings from backup.");
                TemplateSettings selectedTemplate = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
                ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
                // A clone of the backup is edited and installed, so the object stored as the
                // backup is not the one placed on `DBSettings` and later changed.
                StorageSettings storageSettingsBackup = configPreferenceSettings.
                        getStorageSettingsBackup().clone();
                // PDB data files are reconciled only for a CDB template when the database has PDB
                // settings.
                if(selectedTemplate.isCDBTemplate()&&dbSettings.getPdbSettings() != null){
                    List<PDBSettings> pdbListBackup = configPreferenceSettings.getPDBSettingsBackup();
                    List<PDBSettings> pdbSettings = dbSettings.getPdbSettings();
                    PDBCreationHelper pdbCreationHelper = PDBCreationHelper.getInstance();
                    for (PDBSettings pdb : pdbListBackup) {
                        // Each backed-up PDB is matched to the current PDB with the same container
                        // id. Its data files are first loaded from the cloned storage settings and
                        // then removed from them, so these two calls must keep this order.
                        PDBSettings pdbSetting = PDBInfoHelper.getInstance().getPDBSettingsForConId(pdbSettings,pdb.getContainerDBId());
                        pdbCreationHelper.loadPDBDatafilesFromStorageSettings(pdbSetting, storageSettingsBackup, selectedTemplate.isClone());
                        pdbCreationHelper.removePDBDatafilesFromStorageSettings(pdbSetting, storageSettingsBackup, selectedTemplate.isClone());
                        // For a non-clone template with local undo, a PDB lacking an undo data
                        // file gets one built from the root container's settings.
                        if(!selectedTemplate.isClone() && pdbConfigSettings.isUseLocalUndo() && !pdbCreationHelper.isUndoDatafilePresent(pdbSetting)){
                            pdbCreationHelper.constructUndoDataFilesForPDBFromRootContainer(pdbSetting,storageSettingsBackup);
                        }
                    }
                }
                dbSettings.setStorageSettings(storageSettingsBackup);
                // The restored storage settings are registered in the flow context so later steps
                // obtain the same instance.
                flowContext.addBean(dbSettings.getStorageSettings());
            } catch (CloneNotSupportedException e) {
                adviceValidationMessage(new ValidationStatusMessage(DBCAErrorCode.STORAGE_SETTINGS_BACKUP_CLONE_FAILED_WARN, new Object[]{}), flowContext);
            }
        }
        // Runs after any restore, so location and init-parameter updates apply to the restored
        // storage settings.
        updateDBStorageOptions(dbConfigToolSettings);
        //Update template jar file name
        TemplateConfigHelper.getInstance().updateJarFileName(dbConfigSettings);
        return new Route("success");
    }

    /**
     * Finalises storage choices; `transition` calls it with the tool settings held in the flow
     * context.
     */
    public void updateDBStorageOptions(
            DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // Runs first because it may switch OMF on, and `isUseOMF` decides which branch below runs.
        updateOMF(dbConfigSettings);
        boolean isCDB = (dbConfigSettings.isCreateCDB() == BooleanType.TRUE);
        // One branch handles a user-chosen location or OMF; the other derives the location from
        // the template's SYSTEM tablespace.
        if (dbConfigSettings.getDbFileLocationType() == DBFileLocationType.DB_FILES_CUSTOM_LOCATION
                || dbSettings.isUseOMF()) {
            String dbLocation = dbSettings.getDbFileLocation();
            // When managing a template with no location chosen, the location falls back to the
            // SYSTEM data file location in the storage settings, honouring the template's clone
            // flag.
            if (dbOperationType == DBOperationType.MANAGE_TEMPLATE) {
                if (dbLocation == null || dbLocation.isEmpty()) {
                    boolean isCloneTemplate = false;
                    TemplateSettings selectedTemplate = dbConfigSettings.getTemplateConfigSettings()
                            .getSelectedTemplateSettings();
                    if (selectedTemplate != null) {
                        isCloneTemplate = selectedTemplate.isClone();
                    }
                    dbLocation = StorageSettingsHelper.getSystemDatafileLocation(dbSettings.getStorageSettings(),
                            isCloneTemplate);
                }
            }
            // The unique name is added to the path for every storage type except Exascale.
            if (dbSettings.getDbFileStorageType() != StorageType.EXASCALE) {
                dbLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(dbLocation,
                        dbSettings.getDBUniqueName());
            }
            dbSettings.setDbFileLocation(dbLocation);
            // Storage settings are updated with the data file and redo log locations. This also
            // depends on whether the selected template is a CDB template and whether a CDB is
            // being created.
            DBStorageLocationHelper.getInstance().updateStorageLocationForStorageSettings(dbSettings,
                    dbSettings.getDbFileLocation(), dbSettings.getRedoLogFileLocation(), dbConfigSettings
                            .getTemplateConfigSettings().getSelectedTemplateSettings().isCDBTemplate(), isCDB);
        } else {
            String location = null;
                // Here the location comes from the template's SYSTEM tablespace, with the unique
                // name appended unless the path is an Exascale path.
                location = getDatafileLocationFromSystemTablespce(
                        dbSettings.getStorageSettings(), dbConfigSettings.getTemplateConfigSettings()
                                .getSelectedTemplateSettings().isClone(), dbSettings.getDBUniqueName());
            if (isCDB) {
                List<PDBSettings> pdbs = dbSettings.getPdbSettings();
                // `Boolean.valueOf` yields true only for the text "true" in any case; any other
                // value, including null, keeps every PDB in the list.
                if (dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isCDBTemplate()
                        && Boolean
                                .valueOf(PreferenceHelper
                                        .getProperty("oracle.assistant.dbca.honorPDBDetailsFromTemplate"))) {
                    // When template PDB details are honoured, PDBs that come from the template
                    // keep their own file locations. Only the other PDBs are moved to the derived
                    // location.
                    pdbs = new ArrayList<PDBSettings>();
                    for (PDBSettings pdb : dbSettings.getPdbSettings()) {
                        if (!PDBCreationHelper.getInstance().isPDBFromTemplate(
                                dbConfigSettings.getConfigPreferenceSettings(), pdb)) {
                            pdbs.add(pdb);
                        }
                    }
                }
                DBStorageLocationHelper.getInstance().updatePDBsDatafileLocation(pdbs, location, false, false);
            }
            // A null or empty derived location leaves the file location and storage type
            // unchanged.
            if (location != null && !location.isEmpty()) {
                logger.log(Level.INFO, "user selected dbLocation from template, update the storagelocation with :"
                        + location);
                dbSettings.setDbFileLocation(location);
                StorageType storageType = dbSettings.getDbFileStorageType();
                // A storage type already chosen is kept; otherwise it is inferred from the path.
                // An ASM path is checked first, then an Exascale path, and anything else is
                // treated as FS.
                if (storageType == null) {
                    if (DBStorageLocationHelper.isASMPath(location)) {
                        logger.log(Level.INFO,
                                    "user selected dbLocation from template, update the storageType with : ASM");
                        dbSettings.setDbFileStorageType(StorageType.ASM);
                    }
                    else if(DBStorageLocationHelper.isExaScalePath(location)){
                        logger.log(Level.INFO,
                                "user selected dbLocation from template, update the storageType with : Exascale");
                        dbSettings.setDbFileStorageType(StorageType.EXASCALE);
                    }
                    else {
                        logger.log(Level.INFO,
                                    "user selected dbLocation from template, update the storageType with : FS");
                        dbSettings.setDbFileStorageType(StorageType.FS);
                    }
                }
             }
        }
     boolean isMultiplexControlRedologs = false;
     // Without an init parameter collection the database is treated as not multiplexing control
     // files and redo logs.
     if(dbSettings.getInitParamCollection() != null){
         isMultiplexControlRedologs = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(dbSettings.getInitParamCollection());
     }
     // The `pmem_filestore` parameter is written only for PMEMFS storage and never while managing
     // templates, matching the rule in `initialize`.
     if (dbSettings.getDbFileStorageType() == StorageType.PMEMFS && (dbOperationType != DBOperationType.MANAGE_TEMPLATE)) {
         logger.log(Level.INFO,"User selected storageType: PMEMFS, Updating the initParam:pmem_filestore");
         updatePMEMFSSettings(dbSettings);
     }
     // The `control_files` parameter is decided after OMF has been finalised above, because its
     // inclusion depends on the OMF flag.
     updateControlFilesInitParam(dbSettings.isUseOMF(), isMultiplexControlRedologs,
             dbSettings.getInitParamCollection());
     SPFileSettingsHelper.getInstance().updateSPFileLocation(dbConfigSettings);
     // Runs after the SPFile update because its template-location branch reads the SPFile location
     // from `DBSettings`.
     updatePasswordFileLocation(dbConfigSettings);
    }


    /**
     * initparam pmem_filestore value update.
     *
     * @param dbSettings
     */
    protected void updatePMEMFSSettings(DBSettings dbSettings) {
        logger.log(Level.INFO,"updatePMEMFSInitParam method begin...");
        PMEMFSSettings pmemfsSettings = dbSettings.getPMEMFSSettings();
        String pmemFsMountLocation = pmemfsSettings.getPmemFSMount();
        String pmeFsBackingFile = pmemfsSettings.getPmemBackingFile();
        // A missing backing file defaults to the mount point path, then the file-store name, then
        // "pmemfs.bf", joined with the platform separator. The default is saved in the settings
        // before variables are replaced.
        if(pmeFsBackingFile == null || pmeFsBackingFile.isEmpty()) {
            pmeFsBackingFile = pmemfsSettings.getPmemMountPointPath() + File.separator + pmemfsSettings.getPmemFSName() + File.separator + "pmemfs.bf";
            pmemfsSettings.setPmemBackingFile(pmeFsBackingFile);
            logger.log(Level.INFO,"Set backing file:"+pmeFsBackingFile);
        }
        // Only the local copy has variables replaced, so the settings keep the unresolved form; on
        // failure the unresolved path is used.
        try {
            pmeFsBackingFile = VariableCollectionUtil.getInstance().replaceVariables(pmeFsBackingFile);
        }catch(AssistantException e) {
            logger.log(Level.WARNING,"Failed to replace the variables:",e);
        }
        StringBuffer pmemInitParamValue = new StringBuffer();
        // The parameter is changed only when both mount and backing file are non-empty; otherwise
        // any existing value stays as it was.
        if(pmemFsMountLocation != null && !pmemFsMountLocation.isEmpty() && pmeFsBackingFile != null && !pmeFsBackingFile.isEmpty()) {
            pmemInitParamValue.append("(");
            pmemInitParamValue.append("'");
            pmemInitParamValue.append(pmemFsMountLocation);
            pmemInitParamValue.append("'");
            pmemInitParamValue.append(",");
            pmemInitParamValue.append("'");
            pmemInitParamValue.append(pmeFsBackingFile);
            pmemInitParamValue.append("'");
            pmemInitParamValue.append(")");
            InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
            InitParamSettings pmemFSParam = initParamCollection.getInitParam("pmem_filestore");
            // The parameter is created if absent and then set with inclusion on, but only when the
            // home reports version 23 or higher.
            if(DBCAHome.getInstance().isVersion23OrHigher()) {
                if(pmemFSParam == null) {
                    pmemFSParam = InitParamCollectionUtil.getInstance().createInitParam("pmem_filestore");
                    initParamCollection.addInitParam(pmemFSParam);
                }
                pmemFSParam.setValueAndInclude(pmemInitParamValue.toString(),true);
                logger.log(Level.INFO,"Set pmem_filestore to value :"+pmemInitParamValue.toString());
            }
        }
    }
    /**
     * This method will update control_files in init params
     *
     * @param isUseOMF
     * @param isMultiplexControlRedo
     * @param initParamCollection
     */
    protected void updateControlFilesInitParam(boolean isUseOMF, boolean isMultiplexControlRedo,
            InitParamCollection initParamCollection) {
        logger.log(Level.INFO,"updateControlFilesInitParam method begin...");
        InitParamSettings controlFileParam = initParamCollection.getInitParam("control_files");
        if (isUseOMF || isMultiplexControlRedo) {
            if (controlFileParam != null) {
                controlFileParam.setMandatory(false);
                controlFileParam.setInclude(false);
            }
        } else {
            if (controlFileParam == null) {
                controlFileParam = InitParamCollectionUtil.getInstance().createInitParam("control_files");
                initParamCollection.addInitParam(controlFileParam);
            }
            controlFileParam.setMandatory(true);
            controlFileParam.setInclude(true);
        }
    }

    /**
     * This method will update Password File Location value in DBSettings
     *
     * @param dbConfigSettings
     */
    public void updatePasswordFileLocation(DBConfigSettings dbConfigSettings) {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        if (!dbConfigSettings.getConfigPreferenceSettings().isSkipPwdFileCreation()) {
            if (dbSettings.getDbConfigType() != DBConfigType.SI || dbConfigSettings.getConfigPreferenceSettings().isMgmtDB()
                        || ((dbConfigSettings.getDbFileLocationType() == DBFileLocationType.DB_FILES_CUSTOM_LOCATION)
                                && dbSettings.getDbFileStorageType() != StorageType.FS)) {
                // Starts empty, so if every source below yields nothing, the password file
                // location is left unchanged.
                String location = "";
                if (dbConfigSettings.getDbFileLocationType() == DBFileLocationType.DB_FILES_CUSTOM_LOCATION) {
                    // For a custom location, the unique name is appended except on Exascale. This
                    // mirrors the path built in `updateDBStorageOptions`.
                    location = dbSettings.getDbFileLocation();
                    if (dbSettings.getDbFileStorageType() != StorageType.EXASCALE) {
                        location = DBStorageLocationHelper.getInstance().appendDBUniqueName(location, dbSettings.getDBUniqueName());
                    }
                } else {
                    // Otherwise the SPFile's directory is used. On a '/' system,
                    // /u01/db/spfile.ora becomes /u01/db; a path with no separator is kept whole.
                    String spfileLocation = dbSettings.getSpFileSettings().getSpFileLocation();
                    if (spfileLocation != null && !spfileLocation.isEmpty()) {
                        location = spfileLocation;
                        location = DBStorageLocationHelper.updatePathWithOSFileSeparator(location);
                        int index = location.lastIndexOf(File.separator);
                        if (index != -1) {
                            location = location.substring(0, index);
                        }
                    } else {
                        // With no SPFile location, the SYSTEM data file location from the storage
                        // settings is used, honouring the template's clone flag.
                        String storageLocation = StorageSettingsHelper.getSystemDatafileLocation(
                            dbSettings.getStorageSettings(), dbConfigSettings.getTemplateConfigSettings()
                                    .getSelectedTemplateSettings().isClone());
                        if (storageLocation != null && !storageLocation.isEmpty()) {
                            location = storageLocation;
                        }
                    }
                }
                if (location != null && !location.isEmpty()) {
                    String passwordFile = new String();
                    location = DBStorageLocationHelper.updatePathWithOSFileSeparator(location);
                    // The file name keeps the literal {SID} placeholder. For location /u01/db the
                    // result is /u01/db/orapw{SID}.
                    passwordFile = location + File.separator + "orapw{SID}";
                    dbSettings.setPasswordFileLocation(passwordFile);
                }
            }
        }
    }

    /**
     * Any advice other than `CONTINUE` stops the flow when a flow control exists. Without one,
     * only a warning is logged and processing goes on.
     */
    private void adviceValidationMessage(ValidationStatusMessage e, FlowContext flowContext) {
        Advice advice = ExceptionManager.advise(e);
        if (advice != Advice.CONTINUE) {
            FlowControl flowControl = flowContext.getFlowControl();
            if (flowControl != null)
                flowControl.stop();
            else
                logger.log(Level.WARNING, "Storage Settings for backup cloning failed.");
        }
    }
    /**
     * Set OMF to true for ConfigSettings, if OMF is not true and
     *   a. StorageType is Exascale or PMEMFS
     *   b. Policy Managed db or RacOne Node with FS
     *
     * @param dbConfigSettings
     */
    private void updateOMF(DBConfigSettings dbConfigSettings) {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        boolean isPolicyManaged = dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED;
        boolean isRacONENode = dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
        boolean isExaScale = dbSettings.getDbFileStorageType() == StorageType.EXASCALE;
        boolean isPMEMFS = (dbSettings.getDbFileStorageType() == StorageType.PMEMFS);
        boolean isFS = false;
        boolean isCustomDBFileLocation = dbConfigSettings.getDbFileLocationType() == DBFileLocationType.DB_FILES_CUSTOM_LOCATION;
        boolean isCloneTemplate = false;
        // For a custom location, FS is read from the chosen storage type. Otherwise it is judged
        // from the SYSTEM tablespace in the storage settings.
        if (isCustomDBFileLocation) {
            isFS = dbSettings.getDbFileStorageType() == StorageType.FS;
        } else {
            if (dbConfigSettings.getTemplateConfigSettings() != null) {
                TemplateSettings selectedTemplate = dbConfigSettings.getTemplateConfigSettings()
                        .getSelectedTemplateSettings();
                if (selectedTemplate != null) {
                    isCloneTemplate = selectedTemplate.isClone();
                }
            }
            isFS = DBStorageLocationHelper.getInstance().checkStorageTypeOnSystemTablespace(StorageType.FS,
                    dbSettings.getStorageSettings(), isCloneTemplate);
        }
        // OMF is only ever switched on here, never off. A single-instance FS database with OMF off
        // stays unchanged, while the same setup that is policy-managed or RAC One Node gets OMF.
        if (!dbSettings.isUseOMF() && (isPMEMFS || isExaScale || ((isPolicyManaged || isRacONENode) && isFS))) {
            if (isExaScale) {
                logger.log(Level.INFO, "StorageType is Exascale, setting OMF to true");
            } else if(isPMEMFS) {
                logger.log(Level.INFO, "StorageType is PMEMFS, setting OMF to true");
            } else {
                logger.log(Level.INFO, "Policy Managed db or RacOne Node with FS, setting OMF to true");
            }
            dbSettings.setUseOMF(true);
            // Outside a custom location, the file location is reset to the SYSTEM data file
            // location, with the unique name appended unless on Exascale. An empty result leaves
            // the previous location.
            if (!isCustomDBFileLocation) {
                String location = StorageSettingsHelper.getSystemDatafileLocation(
                        dbSettings.getStorageSettings(), isCloneTemplate);
                if (location != null && !location.isEmpty()) {
                    if (!isExaScale) {
                        location = DBStorageLocationHelper.getInstance().appendDBUniqueName(location,
                                dbSettings.getDBUniqueName());
                    }
                    dbSettings.setDbFileLocation(location);
                }
            }
        }
    }


    /**
     * This method gets system datafile location from storage settings.
     * If system datafile directory path is not exascale path and dbUniqueName
     * is given, value is appended with DBUniqueName.
     *
     *  @param storageSettings
     *  @param isClone
     *  @param dbUniqueName
     *  @return Datafile location
     */
    private String getDatafileLocationFromSystemTablespce(StorageSettings storageSettings, boolean isClone,
            String dbUniqueName) {
        String location = StorageSettingsHelper.getSystemDatafileLocation(storageSettings, isClone);
        if ((location != null) && !location.isEmpty() && !DBStorageLocationHelper.isExaScalePath(location)) {
            // A blank name such as "  " trims to empty, so nothing is appended.
            if ((dbUniqueName != null) && !dbUniqueName.trim().isEmpty()) {
                location = DBStorageLocationHelper.getInstance().appendDBUniqueName(location, dbUniqueName);
            }
        }
        return location;
    }

}
