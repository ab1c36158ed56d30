/*
 * Drives the database storage options page of a flow-based wizard, with one storage options pane
 * as the state shared by every callback. On INIT it fills the pane's storage type list from what
 * is detected on the host, then hands `initialize` to the flow's `FlowWorker` behind a status bar
 * message. `initialize` decides whether data files may come from the template, loads disk groups,
 * vaults and PMEM stores, and picks the default storage type, location and OMF choice. LOAD only
 * refreshes the policy-managed / RAC One Node flag. `processInput` copies the user's choices from
 * the pane back into `DBSettings` and the variable collection.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PMEMFSSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.common.util.asm.PMEMFSStores;
import oracle.assistants.dbca.action.DBStorageOptionsAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.cluster.deployment.pmem.PMEMFileSystem;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * The single pane is created with this view and reused by every event, by `processInput` and by
 * `getView`, so values set during `initialize` stay there until `processInput` reads them back.
 */
@ViewDef(id = "DBStorageOptionUI")
public class DBStorageOptionsUI implements View {

    private DBStorageOptionsPane storageLocationPane = new DBStorageOptionsPane();

    private static Logger          logger            = Logger.getLogger(DBStorageOptionsUI.class.getName());

    /**
     * One mebibyte, 1,048,576 bytes, computed in long arithmetic. It is the divisor used by
     * `convertBytesToMB`.
     */
    private static final long MB = 1024L * 1024L;

    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.install.commons.flow.View#onEvent(oracle.install.commons.flow.FlowContext,
     * oracle.install.commons.flow.EventType)
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {

        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        switch (eventType) {

        case INIT:
            DBCAHome dbcaHome = DBCAHome.getInstance();
            // check if the current db configuration have EE license
            boolean hasEELicense = dbcaHome.hasEELicense();
            boolean isRAC = false;
            if (dbSettings.getDbConfigType() != DBConfigType.SI) {
                isRAC = true;
            }

            // Clearing first means the list holds only the types added on this INIT. ASM and FS
            // are added every time, Exascale and PMEMFS only when they are detected.
            storageLocationPane.clearStorageTypes();
            storageLocationPane.addStorageType(StorageType.ASM);

            /* Exascale - check if Exascale configuration exits */
            ExaScaleUtils exaScaleUtils =
                ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
            boolean isExaScaleConfigured = exaScaleUtils.isExaScaleConfigured();

            boolean pmemConfigured = HAUtils.getInstance().isPMEMFSConfigured();

            if (isExaScaleConfigured) {
                storageLocationPane.addStorageType(StorageType.EXASCALE);
            }

            storageLocationPane.addStorageType(StorageType.FS);
            if (pmemConfigured) {
                storageLocationPane.addStorageType(StorageType.PMEMFS);
            }

            // The status text is shown before `initialize` runs and hidden after it returns, and
            // the Callable returns null to satisfy its Void type.
            FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    // Show status in the Status bar
                    Application.showStatus(Application.getInstance()
                                                      .getResource(DBCAConstants.STRING_RESOURCE)
                                                      .getString("STORAGE_LOCATION_PAGE_INITIALIZATION",
                                                                 "Initializing Storage parameters...",
                                                                 new Object[] {}));
                    initialize(flowContext);
                    Application.hideStatus();

                    return null;
                }
            });
            break;
        // LOAD does not repeat detection or defaults. It only re-derives the policy-managed / RAC
        // One Node flag, which can change on other pages.
        case LOAD:
            updateOMFComponent(dbConfigSettings);
            break;
        }
    }

    /**
     * Runs in order: choose the data file source, load ASM, Exascale and PMEM choices and their
     * defaults, pick the storage type and location, set OMF, then load redo log paths and
     * variables. The defaults computed in the middle step feed the storage type cascade further
     * down.
     */
    private void initialize(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBCAHome dbcaHome = DBCAHome.getInstance();
        boolean hasEELicense = dbcaHome.hasEELicense();
        boolean isRAC = false;
        boolean isSEHA = false;
        // Any configuration other than SI counts as RAC. SEHA is set only for SI with the SEHA
        // sub-type, so the two flags are never both true.
        if (dbSettings.getDbConfigType() != DBConfigType.SI) {
            isRAC = true;
        } else if (DBConfigType.SI == dbSettings.getDbConfigType() &&
                   SIDBConfigType.SEHA == dbSettings.getSIDBConfigType()) {
            isSEHA = true;
        }
        /* Exascale - check if Exascale configuration exits */
        ExaScaleUtils exaScaleUtils =
            ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
        boolean isExaScaleConfigured = exaScaleUtils.isExaScaleConfigured();

        // Variable inputs
        // If template is selected, determine if data files from template needs
        // to
        // be disabled
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        String dbFileLocation = dbSettings.getDbFileLocation();
        // An empty string is treated like null. Only a non-empty location already present in the
        // settings forces the custom location choice.
        if (dbFileLocation != null && !dbFileLocation.isEmpty()) {
            storageLocationPane.selectDBFileLocationType(DBFileLocationType.DB_FILES_CUSTOM_LOCATION);
        } else {
            StorageSettings storageSettings = dbSettings.getStorageSettings();
            TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();
            String datafileLocation = null;
            // The template's system datafile location is read with the clone flag, because clone
            // and non-clone templates hold it differently in the storage settings.
            datafileLocation =
                StorageSettingsHelper.getSystemDatafileLocation(storageSettings,
                                                                selectedTemplate.isClone());
            boolean isASMPathInTemplate = DBStorageLocationHelper.isASMPath(datafileLocation);
            boolean isExaScalePathInTemplate =
                DBStorageLocationHelper.isExaScalePath(datafileLocation);

            // Sharedness of templates needs to validated only for RAC DBs that
            // uses
            // FS for templates
            boolean isShared = true;
            // Sharedness defaults to true and is only tested for RAC when the template path is not
            // ASM. If the check throws, a warning is logged and the path is still treated as
            // shared.
            if (isRAC && !isASMPathInTemplate) {
                List<String> nodes =
                    dbSettings.getRacDBSettings().getRacNodesList();
                try {
                    isShared =
                            FileSystemInfo.getInstance().isSharedPath(DBCAHome.getInstance().getHome(),
                                                                      VariableCollectionUtil.getInstance().replaceVariables(datafileLocation),
                                                                          nodes,
                                                                          true);
                } catch (AssistantException e) {
                    logger.log(Level.WARNING,
                               "Unable to check sharedness of the location:" +
                               datafileLocation, e);
                }
            }


            // The template option is selected first, and the RAC/SEHA test below may then disable
            // it and switch to a custom location.
            storageLocationPane.selectDBFileLocationType(DBFileLocationType.DB_FILES_FROM_TEMPLATE);

            // For RAC and SEHA, datafiles from templates may need to be disabled
            if ((isRAC || isSEHA) &&
                (!(hasEELicense || isASMPathInTemplate) ||
                 (hasEELicense && !(isASMPathInTemplate || isShared)) ||
                 (isExaScaleConfigured && !isExaScalePathInTemplate))) {
                // Example: RAC with an EE license and a non-shared file system path from the
                // template makes the second clause true, so this branch runs. Another example:
                // SEHA on a host with Exascale configured and a template path that is not Exascale
                // makes the third clause true.
                storageLocationPane.enableDatafileFromTemplateOption(false);
                storageLocationPane.selectDBFileLocationType(DBFileLocationType.DB_FILES_CUSTOM_LOCATION);
            } else {
                storageLocationPane.enableDatafileFromTemplateOption(true);
                storageLocationPane.selectDBFileLocationType(DBFileLocationType.DB_FILES_FROM_TEMPLATE);
            }
        }

        boolean asmConfigured = ASMInfo.getInstance().isASMConfigured();
        String defaultFSStorageLocation = null;
        String defaultASMLocation = null;
        String defaultExaScaleLocation = null;

        // The RAC node list is read even for single instance. `isRAC` tells the helper whether
        // those nodes matter for the default file system location.
        List<String> nodeNames = dbSettings.getRacDBSettings().getRacNodesList();
        defaultFSStorageLocation = DBStorageLocationHelper.getDefaultFileLocation(isRAC, nodeNames);

        storageLocationPane.setDefaultFSStorageLocation(defaultFSStorageLocation);

        boolean pmemConfigured = HAUtils.getInstance().isPMEMFSConfigured();
        // Default data file location for PMEM file systems
        String defaultPMEMStorageLocation = DBStorageLocationHelper.constructDefaultFilePathForPMEMfs();

        // `defaultASMLocation` stays null unless ASM is configured and at least one disk group is
        // returned. The default path is built from the first disk group in the returned order.
        if (asmConfigured) {
            List<DiskGroup> diskGroups = ASMInfo.getInstance().getDiskGroups();
            if (diskGroups != null && diskGroups.size() > 0) {
                storageLocationPane.setDiskGroups(diskGroups);

                defaultASMLocation =
                    DBStorageLocationHelper.constructDefaultDBFileASMPath(diskGroups.get(0).getName());
                storageLocationPane.setDefaultASMStorageLocation(defaultASMLocation);
            }
        }

        // If reading the vault names throws, a warning is logged and `defaultExaScaleLocation`
        // stays null, the same as when no vaults exist.
        ArrayList<String> exaScaleVaults = null;
        if (isExaScaleConfigured) {
            try {
                exaScaleVaults = exaScaleUtils.getExistingVaultNames();
            } catch (AssistantException ex) {
                logger.log(Level.WARNING, "Unable to detect Exascale vaults:" + ex);
            }
            if (exaScaleVaults != null && !exaScaleVaults.isEmpty()) {
                // Arrange vaults in alphabetical order
                Collections.sort(exaScaleVaults);
                storageLocationPane.setExaScaleVaults(exaScaleVaults);

                defaultExaScaleLocation = exaScaleVaults.get(0);
                storageLocationPane.setDefaultExaScaleVault(defaultExaScaleLocation);
            }
        }
        if (pmemConfigured) {
            /* Initialize the PMEMFS settings */
            DBStorageOptionsAction action = new DBStorageOptionsAction();
            action.initializePMEMFSSettings(dbConfigToolSettings);

            PMEMFSSettings pmemfsSettings = dbSettings.getPMEMFSSettings();

            /* Name, size, auto extend size and max size offered for each
             * existing PMEM file store
             */
            String pmemFSName = DBStorageLocationHelper.constructPMEMFSName(null);

            List<PMEMFileSystem> pmemFSList = HAUtils.getInstance().getPMEMFileStores();
            List<PMEMFSStores> pmemFSStores = new ArrayList<PMEMFSStores>();

            // Every store gets the same name, size, extend size and max size from the settings.
            // Only its device path and space figures differ, and the space figures are converted
            // to whole MB.
            if (pmemFSList != null && pmemFSList.size() > 0) {
                for (PMEMFileSystem pmemFileSystem: pmemFSList) {
                    PMEMFSStores pmemFSObject = new PMEMFSStores(pmemFileSystem.getDevicePath(),
                                                                      convertBytesToMB(pmemFileSystem.getTotalSpace()),
                                                                      convertBytesToMB(pmemFileSystem.getFreeSpace()),
                                                                      pmemFSName,
                                                                      pmemfsSettings.getPmemFSSize(),
                                                                      pmemfsSettings.getPmemFSExtendSize(),
                                                                      pmemfsSettings.getPmemFSMaxSize());
                    pmemFSStores.add(pmemFSObject);
                }
                storageLocationPane.setPMEMFSStores(pmemFSStores);

                // The default mount is the first store's device path, and it is set only when that
                // path is non-null.
                if (pmemFSList.get(0).getDevicePath() != null) {
                    storageLocationPane.setDefaultPMEMMount(pmemFSList.get(0).getDevicePath());
                }
            }
            storageLocationPane.setDefaultPMEMStorageLocation(defaultPMEMStorageLocation);
        }

        // Cascade: a type plus a non-empty location are used as given. A location alone has its
        // type taken from the path. A type alone gets that type's default computed above, which
        // may be null. Otherwise the choice falls back to ASM, then Exascale, then FS.
        StorageType storageType = dbSettings.getDbFileStorageType();
        if (storageType != null && dbFileLocation != null && !dbFileLocation.isEmpty()) {
            storageLocationPane.selectStorageType(storageType);
            storageLocationPane.setStorageLocation(dbFileLocation);
        } else if (storageType == null && dbFileLocation != null && !dbFileLocation.isEmpty()) {
            /*
             * No storage type given, so derive it from the location.
             */
            if (DBStorageLocationHelper.isASMPath(dbFileLocation))
                storageLocationPane.selectStorageType(StorageType.ASM);
            else if (DBStorageLocationHelper.isExaScalePath(dbFileLocation))
                storageLocationPane.selectStorageType(StorageType.EXASCALE);
            else
                storageLocationPane.selectStorageType(StorageType.FS);
            storageLocationPane.setStorageLocation(dbFileLocation);
        } else if (storageType != null && dbFileLocation == null) {
            // Storage type given without a location: use the default for it
            storageLocationPane.selectStorageType(storageType);
            // Any type other than ASM, Exascale or PMEMFS, FS included, gets the file system
            // default.
            if (storageType == StorageType.ASM) {
                storageLocationPane.setStorageLocation(defaultASMLocation);
            }
            else if (storageType == StorageType.EXASCALE) {
                storageLocationPane.setStorageLocation(defaultExaScaleLocation);
            }
            else if (storageType == StorageType.PMEMFS) {
                storageLocationPane.setStorageLocation(defaultPMEMStorageLocation);
            } else {
                storageLocationPane.setStorageLocation(defaultFSStorageLocation);
            }
        } else if (asmConfigured) {
            storageLocationPane.selectStorageType(StorageType.ASM);
            storageLocationPane.setStorageLocation(defaultASMLocation);
        } else if (isExaScaleConfigured) {
            storageLocationPane.selectStorageType(StorageType.EXASCALE);
            storageLocationPane.setStorageLocation(defaultExaScaleLocation);

        } else {
            storageLocationPane.selectStorageType(StorageType.FS);

            storageLocationPane.setStorageLocation(defaultFSStorageLocation);
        }

        // Select/Deselect OMF option based on value passed from command
        // line or respfile.
        if (dbSettings.isUseOMF()) {
            storageLocationPane.selectOMFOption(true);
        } else if (!dbSettings.isUseOMF() &&
                                        AssistantApplicationHelper.isArgPassedFromCmdOrRsp("useOMF")) {
            storageLocationPane.selectOMFOption(false);
        } else if (isExaScaleConfigured ||
                   asmConfigured ||
                   dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED ||
                   dbSettings.getDbConfigType() == DBConfigType.RACONENODE) {
            storageLocationPane.selectOMFOption(true);
        }

        // Redo log destination values are read starting at index 1, limited to the number the page
        // can show.
        List<String> redoLogParamValues =
            InitParamHelper.getRedoLogDestinationParamValues(dbSettings.getInitParamCollection(),
                                                             1,
                                                             DBCAConstants.ALLOWED_MAX_REDO_LOG_DEST_PARAMETERS_IN_DBCA_UI);

        storageLocationPane.setMultiplexRedoCtlPaths(redoLogParamValues);
        // The pane gets the current variables so it can resolve them in paths. `processInput`
        // writes the pane's map back whichever file source was chosen.
        storageLocationPane.setVariablesMap(dbConfigToolSettings.getVariableCollection().getVariables());

        // Set the policy-managed / RAC One Node flag
        updateOMFComponent(dbConfigSettings);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.install.commons.flow.View#processInput(oracle.install.commons.flow.FlowContext)
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        // The settings are reached through `DBConfigToolSettings` here, while the INIT and LOAD
        // events fetch the `DBConfigSettings` bean from the flow context directly.
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBFileLocationType selectedDBFileLocationType =
            storageLocationPane.getSelectedDBFileLocationType();
        logger.log(Level.INFO, "selected DBFileLocaitonType:" + selectedDBFileLocationType);

        // The chosen file source is saved in both branches. The storage type and location are
        // overwritten only for a custom location.
        dbConfigToolSettings.getDbConfigSettings().setDbFileLocationType(selectedDBFileLocationType);
        if (selectedDBFileLocationType == DBFileLocationType.DB_FILES_CUSTOM_LOCATION) {

            dbSettings.setDbFileStorageType(storageLocationPane.getSelectedStorageType());
            dbSettings.setDbFileLocation(storageLocationPane.getStorageLocation());
            dbSettings.setUseOMF(storageLocationPane.isOMFSelected());
            // For PMEMFS the name and sizes come from either the selected store or the first
            // listed store. The location saved in the settings is then replaced by the mount path
            // joined with that name.
            if (StorageType.PMEMFS.equals(storageLocationPane.getSelectedStorageType())) {
                String pmemFSName = null;
                /**
                 * Flow when User selected the Pmem Mount option from Dropdown
                 **/
                if(storageLocationPane.getSelectedPmemFSStores() == null) {
                    // With no store selected, the first entry of the store list is used, so the
                    // list must hold at least one entry here. Extend and max sizes are rebuilt as
                    // MB values; the size is copied as it is.
                    pmemFSName = storageLocationPane.getPMEMFSStores().get(0).getPmemFSName();
                    dbSettings.getPMEMFSSettings().setPmemFSName(pmemFSName);
                    dbSettings.getPMEMFSSettings()
                    .setPmemFSSize(storageLocationPane.getPMEMFSStores().get(0).getPmemFSSize());
                    dbSettings.getPMEMFSSettings()
                    .setPmemFSExtendSize(new Size(storageLocationPane.getPMEMFSStores().get(0)
                            .getPmemFSAutoExtendSize().getValueInMB(), SizeUnitType.MB));
                    dbSettings.getPMEMFSSettings()
                    .setPmemFSMaxSize(new Size(storageLocationPane.getPMEMFSStores().get(0)
                            .getPmemFSMaxSize().getValueInMB(), SizeUnitType.MB));
                } else { /** Flow when USer Selected PMEM FS name from Drop down */
                    // With a store selected, all four values are copied from it unchanged.
                    pmemFSName = storageLocationPane.getSelectedPmemFSStores().getPmemFSName();
                    dbSettings.getPMEMFSSettings().setPmemFSName(pmemFSName);
                    dbSettings.getPMEMFSSettings()
                                  .setPmemFSSize(storageLocationPane.getSelectedPmemFSStores().getPmemFSSize());
                    dbSettings.getPMEMFSSettings()
                                  .setPmemFSExtendSize(storageLocationPane.getSelectedPmemFSStores().getPmemFSAutoExtendSize());
                    dbSettings.getPMEMFSSettings()
                                  .setPmemFSMaxSize(storageLocationPane.getSelectedPmemFSStores().getPmemFSMaxSize());
                }
                // The mount point path is saved only when the pane holds a non-empty mount, so an
                // empty field keeps the earlier value.
                if(storageLocationPane.getPMEMMount() != null && !storageLocationPane.getPMEMMount().isEmpty()) {
                    dbSettings.getPMEMFSSettings().setPmemMountPointPath(storageLocationPane.getPMEMMount());
                }

                // Both values get the same path. For example, a storage location `/pm` and the
                // name `db1` give `/pm/db1`.
                dbSettings.getPMEMFSSettings().setPmemFSMount(storageLocationPane.getStorageLocation() + "/" + pmemFSName);
                dbSettings.setDbFileLocation(storageLocationPane.getStorageLocation() + "/" + pmemFSName);
            }

            /* Update Multiplexing redo logs */
            InitParamHelper.updateRedoLogDestinationParameters(storageLocationPane.getMultiplexRedoCtlPaths(),
                                                               dbSettings.getInitParamCollection(),
                                                               1);
            // The logged location is the value after the PMEMFS rewrite above, not the raw text
            // from the pane.
            logger.log(Level.INFO, "selected DBFileStorageType:" +
                                   dbSettings.getDbFileStorageType());
            logger.log(Level.INFO, "selected DBFileLocation:" +
                                   dbSettings.getDbFileLocation());
            logger.log(Level.INFO, "selected USEOMF:" + dbSettings.isUseOMF());
            logger.log(Level.INFO, "PMEMMount:" + storageLocationPane.getPMEMMount());

        } else {
            // Data files come from the template, so OMF is turned off.
            dbSettings.setUseOMF(false);
        }
        // Applies to both branches, so variable edits on this page are kept even when data files
        // come from the template.
        dbConfigToolSettings.getVariableCollection().setVariables(storageLocationPane.getVariablesMap());
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.install.commons.flow.View#getView()
     */
    @Override
    public Component getView() {
        // The same pane instance is returned on every call, so the flow always shows the component
        // that `initialize` filled.
        return storageLocationPane;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.install.commons.flow.View#localize(oracle.install.commons.flow
     * .FlowContext)
     */
    @Override
    public void localize(FlowContext flowContext) {
        // Localization is handled by the pane itself, using the flow context for the current
        // resources.
        storageLocationPane.localize(flowContext);
    }

    /**
     * Does nothing when the settings or their `DBSettings` are null. Otherwise it tells the pane
     * whether the database is policy-managed or RAC One Node, either of which sets the flag.
     */
    private void updateOMFComponent(DBConfigSettings dbConfigSettings) {
        if (dbConfigSettings != null) {
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            if (dbSettings != null) {
                boolean isPolicyManaged =
                    (dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED);
                boolean isRacONENode =
                    (dbSettings.getDbConfigType() == DBConfigType.RACONENODE);
                storageLocationPane.setIsPolicyOrRacONE(isPolicyManaged ||
                                                        isRacONENode);
            }
        }
    }

    /**
     * Converts the size passed in Bytes to Megabytes
     * @param bytes
     * @return Megabytes
     */
    public static long convertBytesToMB(long bytes) {
        // Integer division drops any remainder: 1,572,864 bytes gives 1 MB, and anything under
        // 1,048,576 bytes gives 0.
        return bytes/MB;
    }


}
