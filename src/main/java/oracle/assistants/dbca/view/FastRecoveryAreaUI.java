/*
 * Drives the wizard page that sets up the fast recovery area (FRA) and archive mode for a new
 * database. On LOAD, onEvent rebuilds the storage type choices on the pane. ASM is always offered,
 * Exascale only when it is configured, and file system for single instance or for RAC with an EE
 * license. It then runs initialize on a FlowWorker while a status message shows. initialize fills
 * the pane from DBSettings and related beans in the FlowContext, or from computed defaults, and
 * processInput later copies the pane's state back into DBSettings and its
 * ArchiveModeParamSettings. The pane field is the state these methods share, and initialize runs
 * only after the storage list is rebuilt, so its selection picks from that fresh list.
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
import oracle.assistants.common.bean.ArchiveModeParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.ArchiveLogModeType;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.util.Application;

/**
 * <p>
 * A UI control to provide 'Fast Recovery Area' options for a database
 * to be created. Also provide the option to enable archive mode for the
 * database and provide archive settings.
 *
 */
@ViewDef(id = "FastRecoveryAreaUI")
public class FastRecoveryAreaUI implements View {

    /**
     * Created once per view instance and reused across every event; getView hands out this same
     * object, and initialize and processInput read and write its widgets.
     */
    private FastRecoveryAreaPane fraPane = new FastRecoveryAreaPane();

    private static Logger logger = Logger.getLogger(FastRecoveryAreaUI.class.getName());

    /**
     * @see View#onEvent
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        // Fetched for every event type, though only LOAD uses it.
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);

        // Only LOAD is handled; any other event type does nothing here.
        switch (eventType) {
        case LOAD:
            // File system storage is offered for RAC only with an EE license.
            boolean hasEELicense = DBCAHome.getInstance().hasEELicense();

            // Any config type other than SI counts as RAC, so every non-single-instance type gets
            // the license check below.
            boolean isRAC = dbConfigSettings.getDbSettings().getDbConfigType() != DBConfigType.SI;

            //Re-init the options in the storage type.
            fraPane.clearStorageTypes();
            // ASM is always offered and added first, before the conditional choices.
            fraPane.addStorageType(StorageType.ASM);

            // The Oracle home and a null second argument are passed; Exascale is offered only when
            // the utility reports it configured.
            ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
            boolean isExaScaleConfigured = exaScaleUtils.isExaScaleConfigured();
            if (isExaScaleConfigured) {
                fraPane.addStorageType(StorageType.EXASCALE);
            }

            // Example: RAC without an EE license offers ASM (and Exascale if configured) but no
            // FS; single instance always gets FS.
            if (isRAC) {
                if (hasEELicense) {
                    fraPane.addStorageType(StorageType.FS);
                }
            } else {
                fraPane.addStorageType(StorageType.FS);
            }

            // The slow lookups in initialize run through the FlowWorker, with a localized status
            // message shown while they run.
            FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    Application
                            .showStatus(Application
                                    .getInstance()
                                    .getResource(DBCAConstants.STRING_RESOURCE)
                                    .getString(
                                            "FRST_RECOVER_AREA_PAGE_INITIALIZATION",
                                            "Initializing FRA parameters...",
                                            new Object[] {}));
                    // The finally block hides the status message even if initialize throws.
                    try {
                        initialize(flowContext);
                    } finally {
                        Application.hideStatus();
                    }
                    return null;
                }
            });
            break;
        }
    }

    /**
     * Initializes the Fast Recovery Area UI with defaults/user specified
     * values from {@link FlowContext}.
     *
     * @param flowContext the {@link FlowContext} containing user specified values.
     */
    private void initialize(FlowContext flowContext) {

        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        // Same RAC test as in onEvent: anything but SI is treated as RAC.
        boolean isRAC = ((dbSettings.getDbConfigType() == DBConfigType.SI) ? false : true);
        // The Specify FRA checkbox mirrors the stored flag before any location is worked out.
        fraPane.selectSpecifyFRA(dbSettings.isConfigFRA());
        boolean asmConfigured = ASMInfo.getInstance().isASMConfigured();
        // The file system default is always computed and given to the pane, even when ASM or
        // Exascale ends up selected, so switching to FS has a value ready.
        String defaultFSStorageLocation = getDefaultFRALocation(isRAC, dbSettings.getRacDBSettings().getRacNodesList());
        String defaultASMLocation = null;
        fraPane.setDefaultFSStorageLocation(defaultFSStorageLocation);

        if (asmConfigured) {
            List<DiskGroup> diskGroups = ASMInfo.getInstance().getDiskGroups();
            // A null or empty disk group list leaves the ASM default null and gives the pane no
            // disk groups.
            if (diskGroups != null && diskGroups.size() > 0) {
                defaultASMLocation = null;
                fraPane.setDiskGroups(diskGroups);
                // With two or more disk groups the second one (index 1) supplies the default FRA
                // path, otherwise the only one does. Example: groups [DATA, RECO] give a path
                // built from RECO.
                if (diskGroups.size() > 1) {
                    defaultASMLocation = DBStorageLocationHelper
                            .constructDefaultFRAFileASMPath(diskGroups.get(1).getName());
                } else {
                    defaultASMLocation = DBStorageLocationHelper
                            .constructDefaultFRAFileASMPath(diskGroups.get(0).getName());
                }
                fraPane.setDefaultASMStorageLocation(defaultASMLocation);
            }
        }

        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
        boolean isExaScaleConfigured = exaScaleUtils.isExaScaleConfigured();
        ArrayList<String> exaScaleVaults = null;
        String defaultExaScaleLocation = null;

        // A failure to list vaults is only logged; the vault list stays null and no Exascale
        // default is set.
        if (isExaScaleConfigured) {
            try {
                exaScaleVaults = exaScaleUtils.getExistingVaultNames();
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Unable to detect Exascale vaults:" + e);
            }

            if (exaScaleVaults != null && !exaScaleVaults.isEmpty()) {
                // The list is sorted in place so the default is the alphabetically first vault.
                // Example: [V2, V1] becomes [V1, V2] and V1 is the default.
                Collections.sort(exaScaleVaults);
                fraPane.setExaScaleVaults(exaScaleVaults);
                defaultExaScaleLocation = exaScaleVaults.get(0);
                fraPane.setDefaultExaScaleVault(defaultExaScaleLocation);
            }
        }

        // Below 'if else ladder' helps to initialize fast recovery area
        // values in the UI for all cases of configurations defined by user.
        StorageType storageType = dbSettings.getFraStorageType();
        String fraLocation = dbSettings.getFraLocation();
        // A stored type and a non-empty stored location are shown exactly as saved.
        if (storageType != null && fraLocation != null && !fraLocation.isEmpty()) {
            fraPane.selectStorageType(storageType);
            fraPane.setStorageLocation(fraLocation);
        } else if (storageType == null && (fraLocation != null && !fraLocation.isEmpty())) {
            // With no stored type, the type is inferred from the location: ASM path test first,
            // then Exascale, otherwise FS.
            if (DBStorageLocationHelper.isASMPath(fraLocation))
                fraPane.selectStorageType(StorageType.ASM);
            else if (DBStorageLocationHelper.isExaScalePath(fraLocation)) {
                fraPane.selectStorageType(StorageType.EXASCALE);                
            }
            else
                fraPane.selectStorageType(StorageType.FS);
            fraPane.setStorageLocation(fraLocation);
        } else if (storageType != null && fraLocation == null) {
            // A stored type with a null location gets that type's computed default, which may
            // itself be null when no disk group or vault was found.
            fraPane.selectStorageType(storageType);
            if (storageType == StorageType.ASM)
                fraPane.setStorageLocation(defaultASMLocation);
            else if (storageType == StorageType.EXASCALE) {
                fraPane.setStorageLocation(defaultExaScaleLocation);
            }
            else
                fraPane.setStorageLocation(defaultFSStorageLocation);
        } else if (asmConfigured) {
            // Reached when nothing usable was stored, including a stored type with an empty
            // (non-null) location; ASM wins over Exascale, which wins over FS.
            fraPane.selectStorageType(StorageType.ASM);
            fraPane.setStorageLocation(defaultASMLocation);
        } else if (isExaScaleConfigured) {
            fraPane.selectStorageType(StorageType.EXASCALE);
            fraPane.setStorageLocation(defaultExaScaleLocation);
        } else {
            fraPane.selectStorageType(StorageType.FS);
            fraPane.setStorageLocation(defaultFSStorageLocation);
        }

        Size fraSize = dbSettings.getFRAFileSize();
        // A size is shown only when it converts to a positive number of MB; otherwise the pane
        // keeps its own value.
        if (fraSize != null && fraSize.getValueInMB() > 0) {
            if (SizeUnitType.BYTES == fraSize.getUnit()) {
                // A size in bytes is too large to be displayed correctly on UI,
                // so convert it to MB for display.
                fraPane.setFRASize(new Size(fraSize.getValueInMB(), SizeUnitType.MB));
            } else {
                fraPane.setFRASize(fraSize);
            }
        }
        // When creating a database, no size or one equal to DEFAULT_FRA_SIZE_VALUE (compared in MB)
        // counts as not chosen by the user. It is replaced by a size derived from the estimated space
        // the new database needs, overriding the value set just above.
        if ((dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB)) {
            // The test is on MB values, so a size in another unit that equals the default once
            // converted also counts as unchosen.
            if (fraSize == null || fraSize.getValueInMB() == DBCAConstants.DEFAULT_FRA_SIZE_VALUE.getValueInMB()) {
                TemplateConfigSettings templateConfigSettings = flowContext
                        .getBean(TemplateConfigSettings.class);
                TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();
                // Local undo is read only for a CDB; for a non-CDB it stays false.
                boolean isCDB = (dbConfigSettings.isCreateCDB() == BooleanType.TRUE) ? true : false;
                boolean isUseLocalUndo = false;
                if (isCDB) {
                    isUseLocalUndo = dbConfigSettings.getPDBConfigSettings().isUseLocalUndo();
                }
                // Get instance count for the database creation
                RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
                // The instance count feeds the space estimate; the final false argument is passed
                // as is.
                int numberOfInstances = StorageCustomizationHelper.getInstanceCountForStorageSettings(
                        DBOperationType.CREATE_DB, dbSettings.getDbConfigType(), dbSettings.getDbDeploymentType(),
                        racConfigSettings.getInstanceNames(), dbSettings.getServerPoolConfigSettings(), false);
                // Estimates the free space the new database needs from the template's clone flag,
                // CDB and undo choices, storage and PDB settings, and instance count.
                Size databaseSize = DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForDBCreation(
                        templateSettings.isClone(), isCDB, dbSettings.getStorageSettings(),
                        dbSettings.getPdbSettings(), isUseLocalUndo, numberOfInstances);
                // If no estimate comes back, the pane keeps whatever size was set above.
                if (databaseSize != null) {
                    Size idealFRASize = DBStorageLocationHelper.getInstance().getDefaultFRASize(databaseSize);
                    fraPane.setFRASize(idealFRASize);
                }
            }
        }
        // The enable-archive checkbox mirrors the stored flag.
        fraPane.selectEnableArchive(dbSettings.getEnableArchive());
        ArchiveModeParamSettings archiveParamSettings = dbSettings.getArchiveModeParameters();
        String archiveLogFormat = null;
        // Log format and automatic mode are read only when parameters exist and archiving is
        // enabled; otherwise the pane's automatic-archive selection is left unchanged.
        if (null != archiveParamSettings && dbSettings.getEnableArchive()) {
            archiveLogFormat = archiveParamSettings.getArchiveLogFileFormat();
            fraPane.selectAutomaticArchive((archiveParamSettings.getArchiveLogMode() == ArchiveLogModeType.AUTO));
        }
        if (archiveLogFormat != null && !archiveLogFormat.isEmpty()) {
            fraPane.setArchiveLogFileFormat(archiveLogFormat);
        } else {
            // Fallback log file format used whenever none was stored or archiving is off.
            fraPane.setArchiveLogFileFormat("%t_%s_%r.dbf");
        }
        // Archive destinations load whenever the parameters object exists, even if archiving is
        // disabled.
        if (archiveParamSettings != null) {
            fraPane.setArchiveLocations(archiveParamSettings.getArchiveLogDest());
        }
    }

    /**
     * Returns the default Fast Recovery Area location based on if RAC or
     * non-RAC option is selected and if shared Storage is available with
     * cluster nodes in case of RAC option.
     *
     * @param isRAC boolean value to determine if SI or RAC option is selected.
     * @param nodes list of RAC Nodes available in the cluster.
     * @return the default location for Fast Recovery Area.
     */
    private String getDefaultFRALocation(boolean isRAC, List<String> nodes) {
        // Shared storage is looked up only for RAC with a non-empty node list, and its first path
        // builds the FRA path. Every other case uses the helper's general default.
        if (isRAC && nodes != null && nodes.size() > 0) {
            List<String> paths = FileSystemInfo.getInstance().getSharedStoragePaths(nodes);
            if (paths != null && paths.size() > 0) {
                return DBStorageLocationHelper.constructDefaultFRAFilePath(paths.get(0));
            } else {
                return DBStorageLocationHelper.getDefaultFraStorage();
            }
        } else {
            return DBStorageLocationHelper.getDefaultFraStorage();
        }
    }

    /**
     * @see View#processInput
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // The flag is always saved, but type, location and size are written only when FRA is
        // specified, so earlier values stay in DBSettings otherwise.
        dbSettings.setConfigFRA(fraPane.isSpecifyFRASelected());
        logger.log(Level.INFO, "Specify FRA option selected:" + dbSettings.isConfigFRA());
        if (fraPane.isSpecifyFRASelected()) {
            dbSettings.setFraStorageType(fraPane.getSelectedStorageType());
            dbSettings.setFraLocation(fraPane.getFRAStorageLocation());
            dbSettings.setFRAFileSize(fraPane.getFRASize());
            logger.log(Level.INFO, "Selected FRA storage type:" + fraPane.getSelectedStorageType());
            logger.log(Level.INFO, "Specified FRA location:" + fraPane.getFRAStorageLocation());
            logger.log(Level.INFO, "Specified FRA Size:" + fraPane.getFRASize());
        }
        dbSettings.setEnableArchive(fraPane.isEnableArchiveSelected());
        logger.log(Level.INFO, "Enable Archive option selected:" + fraPane.isEnableArchiveSelected());
        // Format, mode and destinations are written only when archiving is enabled; the checkbox
        // maps to AUTO when checked and MANUAL otherwise.
        if (fraPane.isEnableArchiveSelected()) {
            ArchiveModeParamSettings archiveParamSettings = dbSettings.getArchiveModeParameters();
            archiveParamSettings.setArchiveLogFileFormat(fraPane.getArchiveLogFileFormat());
            archiveParamSettings.setArchiveLogMode(fraPane.isAutomaticArchiveSelected() ? ArchiveLogModeType.AUTO
                    : ArchiveLogModeType.MANUAL);
            archiveParamSettings.setArchiveLogDest(fraPane.getArchiveLocations());

            logger.log(Level.INFO, "Archive file format:" + fraPane.getArchiveLogFileFormat());
            logger.log(Level.INFO, "Automatic Archive selected:" + fraPane.isAutomaticArchiveSelected());
        }
    }

    /**
     * @see View#getView
     */
    @Override
    public Component getView() {
        return fraPane;
    }

    /**
     * @see View#localize
     */
    @Override
    public void localize(FlowContext flowContext) {
        // Localization is delegated entirely to the pane.
        fraPane.localize();

    }
}
