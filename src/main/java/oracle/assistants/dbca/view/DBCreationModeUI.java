/*
 * Builds the wizard page where the user chooses between creating a database with default settings
 * and moving on to advanced configuration, and turns the default-mode choices into settings beans.
 * The constructor lays out two grouped radio buttons, and the first one toggles an inner
 * TypicalDBCreationPane. On the INIT event a background FlowWorker task fills that pane with the
 * global name, character sets, storage type and default storage locations, and starts further
 * background tasks that fetch ASM disk groups, Exascale vaults or shared cluster storage. When the
 * flow moves on, validate checks the admin password pair, and processInput copies the pane's
 * values into DBConfigToolSettings only in default mode, always recording whether advanced mode
 * was chosen.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.CharacterSetSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.DBManagementPolicy;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.LocaleInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.action.DBIdentificationAction;
import oracle.assistants.dbca.action.DBTemplateSelectionAction;
import oracle.assistants.dbca.action.FastRecoveryAreaAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.NodeSelectionHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.bali.share.nls.StringUtils;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.swing.TogglePane;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * DBA Assistants: DBCreationModeUI
 *
 *
 */
@ViewDef (id="DBCreationModeUI")  public class DBCreationModeUI implements View, CompositeValidator {

    // Shared by every instance; the INFO entries written here trace construction and the character
    // set that gets applied.
    private static Logger logger = Logger.getLogger(DBCreationModeUI.class.getName());

    // Filled only by validate and handed out by getValidationStatusMessages, so the flow sees the
    // same collection that the last validate call filled.
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
    // Label bundle for radio button texts, status text and the title bar string; loaded once in
    // the constructor.
    private Resource lblResource;
    // Second bundle, used only for the status text shown while storage parameters are loaded in
    // the background.
    private Resource lblStringResource;
    // Root component returned by getView; it uses GridBagLayout so rows can be placed by grid
    // position.
    private JPanel dbConfigOptionsPanel;
    // Selects default-configuration mode; its state decides whether processInput and validate run
    // the default-mode steps.
    private JRadioButton rdbTypicalOpt;
    private JRadioButton rdbAdvanceOpt;
    // Holds every default-mode input (name, passwords, storage, character set, CDB); this class
    // only feeds it defaults and reads it back.
    private TypicalDBCreationPane typicalDBCreationPane;

    // Builds the whole component tree up front; the pane's data is not loaded here but later on
    // the INIT event, so the page can be shown before any slow lookups finish.
    public DBCreationModeUI() {
        super();

        logger.log(Level.INFO,"DBCreationModeUI Entering Constructor");

        // Both bundles are taken from the shared Application instance, so their keys must exist in
        // the bundles named by DBCAConstants or the fallback texts given at each lookup are used.
        lblResource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        lblStringResource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
        dbConfigOptionsPanel = new JPanel();
        dbConfigOptionsPanel.setLayout(new GridBagLayout());

        rdbTypicalOpt = new JRadioButton();
        rdbAdvanceOpt = new JRadioButton();

        // Placing both buttons in one ButtonGroup makes them mutually exclusive, so selecting one
        // clears the other.
        ButtonGroup group = new ButtonGroup();
        group.add(rdbTypicalOpt);
        group.add(rdbAdvanceOpt);

        // Add the Typical DB creation panel.
        typicalDBCreationPane = new TypicalDBCreationPane();

        // Each button gets its own listener because only the clicked button fires an ActionEvent;
        // the button that gets cleared fires none. Both therefore recompute from the typical
        // button's state, for example clicking Advanced gives isSelected() false and disables the
        // typical inputs.
        rdbTypicalOpt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                typicalDBCreationPane.setTypicalModeEnabled(rdbTypicalOpt.isSelected());
            }
        });

        rdbAdvanceOpt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                typicalDBCreationPane.setTypicalModeEnabled(rdbTypicalOpt.isSelected());
            }
        });

        // setup layout for the current panel.
        // Add the Typical Option with the TypicalDbCreationPane.
        LayoutUtils.addComponent(new TogglePane(rdbTypicalOpt, typicalDBCreationPane, false),
                dbConfigOptionsPanel,
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 0.0);

        // Advanced Option with no inner pane.
        LayoutUtils.addComponent(rdbAdvanceOpt,
                dbConfigOptionsPanel,
                0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,
                1.0, 0.0);

        // add bottom glue to keep this pane top heavy.
        LayoutUtils.addComponent(Box.createGlue(),
                dbConfigOptionsPanel,
                0, 2, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,
                1.0, 1.0);

        // Help keys and component names use the same strings, so help lookup and name-based
        // component lookup point at the same two buttons.
        ActiveHelpManager.registerComponent(rdbTypicalOpt, "DBCreationModeUI.rdbTypicalOpt");
        ActiveHelpManager.registerComponent(rdbAdvanceOpt, "DBCreationModeUI.rdbAdvanceOpt");
        rdbTypicalOpt.setName("DBCreationModeUI.rdbTypicalOpt");
        rdbAdvanceOpt.setName("DBCreationModeUI.rdbAdvanceOpt");

        // Needs the fully built panel from getView, so this call has to stay after all
        // addComponent calls above.
        typicalDBCreationPane.registerInlineValidators(getView());

        logger.log(Level.INFO,"DBConfigOptionsUI Exiting Constructor");
    }

    /**
     * {@inheritDoc}
     */
    public void onEvent(final FlowContext flowContext, EventType eventType) {
        // Only INIT has a case; every other event type passes through with no effect on this page.
        switch (eventType) {
            case INIT:
                // Perform initialization in background thread
                // so that UI can appear immediately.
                FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The status message is shown before init and hidden after it on the
                        // worker thread; if init throws, hideStatus is not reached.
                        Application.showStatus(lblResource.getString("INIT_DEFAULT_CONFIG_STR",
                                "Initializing Default Configuration."));
                        init(flowContext);
                        Application.hideStatus();
                        return null;
                    }
                });
                break;

        }
    }

    /**
     * Initialize.
     *
     * @param flowContext
     */
    private void init(final FlowContext flowContext) {
        //initialize the default data.
        DBConfigToolSettings configToolSettings =
                flowContext.getBean(DBConfigToolSettings.class);
        // All defaults below come from the bean graph reached through DBConfigToolSettings, so
        // values given earlier (for example in silent mode) take priority over computed defaults.
        DBConfigSettings dbConfigSettings = configToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        CharacterSetSettings charSetSettings = dbSettings.getCharacterSettings();

        // A stored non-empty global name wins; otherwise the helper's default is used, and on an
        // XE home that default is immediately replaced by "FREE".
        String gdbName = dbSettings.getGdbName();
        boolean xeHome = DBCAHome.getInstance().isXEEdition();
        if(gdbName != null && !gdbName.isEmpty())
            typicalDBCreationPane.setGDBName(gdbName);
        else {
            typicalDBCreationPane.setGDBName(DBIdentificationHelper.getInstance().getDefaultGlobalDBName());
            if(xeHome)
                typicalDBCreationPane.setGDBName("FREE");
        }

        // load storage locations.
        initStorageType(flowContext);

        // Fetched here but only consulted again in the RAC check further down.
        OracleHomeUtil oracleHomeUtil = OracleHomeUtil.getInstance();
        LocaleInfo localeInfo = LocaleInfo.getInstance();

        // populate character sets.
        // clear.
        typicalDBCreationPane.removeAllCharacterSets();

        // A stored character set wins; null or empty falls back to AL32UTF8, so the selection is
        // never left blank.
        String storedCharSet = charSetSettings.getCharacterSet();
        String selectedCharSet;
        if(storedCharSet != null && !storedCharSet.isEmpty()) {
            selectedCharSet = storedCharSet;
        }else {
            selectedCharSet = "AL32UTF8";
        }

        // Only the recommended sets are listed; the selected value chosen above is applied
        // afterwards, whether or not it appears in this list.
        for (String charSet : localeInfo.getRecommendedCharSet()) {
            // This is a recommended character set.
            typicalDBCreationPane.addCharacterSet(charSet);
        }

        // set selected character set.
        typicalDBCreationPane.setSelectedCharSet(selectedCharSet);

        // A RAC-enabled home starts in advanced mode, and any other home starts in default mode.
        if (oracleHomeUtil.isRACEnabled(DBCAHome.getInstance().getHome())) {
            // RAC home: default to advanced mode.
            rdbAdvanceOpt.setSelected(true);
            // setSelected does not fire an ActionEvent, so the listeners above never run here and
            // the pane must be disabled directly to match the advanced selection.
            SwingUtils.setComponentEnabled(typicalDBCreationPane, rdbTypicalOpt.isSelected());
        } else {
            // In the non-RAC branch no explicit enable call is made; the pane stays in whatever
            // enabled state it already had.
            rdbTypicalOpt.setSelected(true);
        }

        // Enable selection of Create CDB check-box if selected in silent mode.
        if(dbConfigSettings.isCreateCDB() != BooleanType.FALSE) {
            // CDB has been selected.. Make sure CDB option is selected and prefix for PDB_NAME is adequate.
            if(this.rdbTypicalOpt.isSelected()) {
                this.typicalDBCreationPane.selectCDB(true, true);
            }  else if (this.rdbAdvanceOpt.isSelected()) {
                this.typicalDBCreationPane.selectCDB(true, false);
            }
            this.typicalDBCreationPane.enableCDBCheckbox();
        }
    }

    // Chooses the storage type shown first, then loads the matching default locations; both
    // detection results are passed on so the loaders know which kinds of storage to populate.
    private void initStorageType(FlowContext flowContext) {

        boolean casUseASM = false;
        boolean isExaScaleConfigured = false;

        // check for ASM one.
        ASMInfo asmInfo = ASMInfo.getInstance();
        // ASM is checked first, so on a host with both ASM and Exascale the Exascale selection
        // made below replaces it.
        casUseASM = asmInfo.isASMConfigured();
        // set default storage.
        if (casUseASM) {
            typicalDBCreationPane.setSelectedStorageType(StorageType.ASM);
        }

        // check and enable Exascale option
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
        // Built with the current Oracle home and a null second argument; this detection is
        // repeated inside loadExaScaleStorage on the worker thread.
        isExaScaleConfigured = exaScaleUtils.isExaScaleConfigured();
        if (isExaScaleConfigured) {
            typicalDBCreationPane.setSelectedStorageType(StorageType.EXASCALE);
        }

        loadDefaultStorageLocations(flowContext, casUseASM,isExaScaleConfigured);
    }

    // File-system defaults come first, then ASM and Exascale defaults are added when detected, and
    // finally any locations already saved in the bean override the file-system defaults.
    private void loadDefaultStorageLocations(final FlowContext flowContext, final boolean casUseASM, final boolean isExaScaleConfigured) {
        OracleHomeUtil oracleHomeUtil = OracleHomeUtil.getInstance();

        // On a non-RAC home the local default paths are set synchronously; a RAC home needs a
        // shared path visible to all nodes, which is looked up in the background.
        if (!oracleHomeUtil.isRACEnabled(DBCAHome.getInstance().getHome())) {
            // It's Non-RAC Set default values.
            typicalDBCreationPane.setDefaultDBStorage(DBStorageLocationHelper.getDefaultDBStorage());
            typicalDBCreationPane.setDefaultFraStorage(DBStorageLocationHelper.getDefaultFraStorage());
            typicalDBCreationPane.updateStorageLocations(false,false);
        } else {
            // RAC case.
            loadSharedStorage(flowContext, casUseASM);
        }

        // ASM defaults are loaded in addition to the file-system ones, so the pane keeps both sets
        // and can switch between them when the storage type changes.
        if (casUseASM) {
            loadASMStorage(flowContext, casUseASM);
        }

        if (isExaScaleConfigured) {
            // The ASM flag is passed as false here, so the Exascale task refreshes the pane
            // without asking for ASM locations.
            loadExaScaleStorage(flowContext,false);
        }

        // This bean is fetched directly by class, unlike init, which reaches DBConfigSettings
        // through DBConfigToolSettings.
        DBConfigSettings dbConfigSettings =
                flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbFileLocation = dbSettings.getDbFileLocation();
        String fraLocation = dbSettings.getFraLocation();

        // Only non-empty saved values replace the defaults, so a null or empty location in the
        // bean keeps the computed path.
        if (dbFileLocation != null && !dbFileLocation.isEmpty()) {
            typicalDBCreationPane.setDefaultDBStorage(dbFileLocation);
        }

        if (fraLocation != null && !fraLocation.isEmpty()) {
            typicalDBCreationPane.setDefaultFraStorage(fraLocation);
        }

    }

    // Runs on the flow worker, re-checks Exascale and offers the alphabetically first vault as the
    // default for both data files and recovery area.
    private void loadExaScaleStorage(final FlowContext flowContext, final boolean casUseASM) {
        FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Application.showStatus(lblStringResource.getString("STORAGE_LOCATION_PAGE_INITIALIZATION",
                        "Initializing Storage parameters...*"));
                ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
                boolean isExaScaleConfigured = exaScaleUtils.isExaScaleConfigured();
                ArrayList<String> exaScaleVaults = null;
                String defaultExaScaleLocation = null;

                if (isExaScaleConfigured) { //Exascale is configured
                    try {
                        // A lookup failure is only logged; the vault list stays null, no defaults
                        // are set, and the pane is still refreshed below.
                        exaScaleVaults = exaScaleUtils.getExistingVaultNames(); //Fetch the list of vaults
                    } catch (AssistantException ae) {
                        logger.log(Level.WARNING, "Unable to detect Exascale vaults:" + ae);
                    }
                    if (exaScaleVaults != null && !exaScaleVaults.isEmpty()) { //If vault exists, then select the first default one
                        // Sorting makes the default stable: for vaults ["vB", "vA"] the list
                        // becomes ["vA", "vB"] and "vA" is used for both locations.
                        Collections.sort(exaScaleVaults); //sort the vault names
                        defaultExaScaleLocation = exaScaleVaults.get(0);
                        typicalDBCreationPane.setDefaultDBStorageExaScale(defaultExaScaleLocation);
                        typicalDBCreationPane.setDefaultFraStorageExaScale(defaultExaScaleLocation);
                        typicalDBCreationPane.setExaScaleVaults(exaScaleVaults);
                    }
                }
                // Runs even when no vault was found, so the pane's storage fields are refreshed on
                // every path through this task.
                typicalDBCreationPane.updateStorageLocations(casUseASM, isExaScaleConfigured);
                Application.hideStatus();
                return null;
            }
        });

    }

    // Runs on the flow worker because reading disk groups from ASM can be slow; the page stays
    // usable meanwhile.
    private void loadASMStorage(final FlowContext flowContext, final boolean casUseASM) {
        // Start the job of fetching disk group info in background
        FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Application.showStatus(lblStringResource.getString("STORAGE_LOCATION_PAGE_INITIALIZATION",
                        "Initializing Storage parameters...*"));
                ASMInfo asmInfo = ASMInfo.getInstance();
                List<DiskGroup> dgArray = asmInfo.getDiskGroups();
                // A null or empty disk group list sets no ASM defaults; the pane is still
                // refreshed below with its existing values.
                if((dgArray!=null)&&(dgArray.size()>0))
                {
                    // set first dg as default.
                    typicalDBCreationPane.setDefaultDBStorageASM(
                            DBStorageLocationHelper.constructDefaultDBFileASMPath(dgArray.get(0).getName()));

                    // The recovery area first gets the first disk group too, so a single-group
                    // setup places both on it: [DATA] gives DATA for both.
                    typicalDBCreationPane.setDefaultFraStorageASM(
                            DBStorageLocationHelper.constructDefaultFRAFileASMPath(dgArray.get(0).getName()));

                    // Set disk groups for UI.
                    typicalDBCreationPane.setDiskGroups(dgArray);

                    // set second dg as default for FRA.
                    if(dgArray.size()>1)
                        typicalDBCreationPane.setDefaultFraStorageASM(
                                DBStorageLocationHelper.constructDefaultFRAFileASMPath(dgArray.get(1).getName()));
                }

                // The refresh comes after all setters so the pane shows the disk groups and
                // defaults chosen above in one update.
                typicalDBCreationPane.updateStorageLocations(casUseASM,false);
                Application.hideStatus();
                return null;
            }
        });
    }

    // RAC-only loader: asks for storage paths shared by all cluster nodes reachable through CRS
    // and builds the default locations from the first one.
    private void loadSharedStorage(final FlowContext flowContext, final boolean casUseASM) {
        FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    Application.showStatus(lblStringResource.getString("STORAGE_LOCATION_PAGE_INITIALIZATION",
                            "Initializing Storage parameters...*"));

                    FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                    // The result is assumed non-null here; its first entry, if any, becomes the
                    // base path, and an empty list leaves the empty string.
                    List<String> sharedStorages = fileSystemInfo.getSharedStoragePaths(CRSInfo.getInstance().getAccessibleNodes());
                    String sharedStorage = "";
                    if(sharedStorages.size()>0)
                        sharedStorage = sharedStorages.get(0);

                    String dbStorageLoc = "";
                    String fraStorageLoc = "";
                    // With no usable shared path the local defaults are used instead, for example
                    // an empty list yields getDefaultDBStorage and getDefaultFraStorage.
                    if (((null != sharedStorage) && !sharedStorage.isEmpty())) {
                        dbStorageLoc = DBStorageLocationHelper.constructDefaultDBFilePath(sharedStorage);
                        fraStorageLoc = DBStorageLocationHelper.constructDefaultFRAFilePath(sharedStorage);
                    }  else {
                        dbStorageLoc = DBStorageLocationHelper.getDefaultDBStorage();
                        fraStorageLoc = DBStorageLocationHelper.getDefaultFraStorage();
                    }

                    typicalDBCreationPane.setDefaultDBStorage(dbStorageLoc);
                    typicalDBCreationPane.setDefaultFraStorage(fraStorageLoc);
                    typicalDBCreationPane.updateStorageLocations(casUseASM,false);

                } catch (AssistantException ae) {
                    // The failure is passed to the common exception handler, and control still
                    // reaches hideStatus below.
                    ExceptionManager.handle(ae);
                }
                Application.hideStatus();
                return null;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        // Runs when the user leaves the page; the default-mode steps write most of the database
        // settings, while advanced mode leaves them for later pages.
        DBConfigToolSettings dbConfigToolSettings =
                flowContext.getBean(DBConfigToolSettings.class);

        // Run steps for Typical DB creation.
        if (rdbTypicalOpt.isSelected()) {
            // Skipped in advanced mode, so bean values stay as they are and later pages supply
            // them.
            processTypicalConfigOption(flowContext);
        }

        // set whether the option chosen by user.
        dbConfigToolSettings.setAdvancedDBCreateMode(rdbAdvanceOpt.isSelected());
    }

    /**
     * Process typical conifg options.
     *
     * @param flowContext
     */
    private void processTypicalConfigOption(FlowContext flowContext) {
        //set in bean.
        DBConfigToolSettings dbConfigToolSettings =
                flowContext.getBean(DBConfigToolSettings.class);

        //set Configuration : SelectConfType
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // racConfigSettings is taken before any RAC changes so the same object is used when the
        // node list is reordered below.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
        // Single instance is the starting point; it changes to RAC only when the home has an EE
        // license and is RAC-enabled.
        dbSettings.setDbConfigType(DBConfigType.SI);

        if (DBCAHome.getInstance().hasEELicense() && OracleHomeUtil.getInstance().isRACEnabled(DBCAHome.getInstance().getHome())) {
            // its RAC set all hubs.
            dbSettings.setDbConfigType(DBConfigType.RAC);
            String[] racNodesList = DBCAHome.getInstance().getNodeNames();
            // A null or empty node name array leaves the RAC node list in the bean unchanged.
            if(racNodesList!=null && racNodesList.length>0)
                dbSettings.getRacDBSettings().setRacNodesList(Arrays.asList(racNodesList));
        }

        // In default mode a RAC database is always admin-managed with the automatic management
        // policy; the user gets no choice here.
        if (DBConfigType.RAC == dbSettings.getDbConfigType()) {
            // Ensure ADMIN Managed.
            dbSettings.setDbDeploymentType(DBDeploymentType.ADMIN_MANAGED);

            // Set Automatic mgmt policy.
            dbSettings.setDbManagementPolicy(DBManagementPolicy.AUTOMATIC);
        }

        // update and process template details.
        updateTempalteDetails(flowContext);

        // set the global database name.
        setDbName(dbConfigToolSettings);

        // Any type other than SI is handled as cluster setup; the RAC type set above is the only
        // other value this method chooses.
        if (dbSettings.getDbConfigType() != DBConfigType.SI) {
            // We are in RAC config.
            try {
                // The local node is moved to the front of a non-empty list before instance details
                // are derived from it.
                List<String> nodeList = racConfigSettings.getRacNodesList();
                if(nodeList!=null && nodeList.size()>0) {
                    // We need to reorder the list so that local node comes first.
                    nodeList = NodeSelectionHelper.reorderLocalNodeIndex(nodeList);
                    logger.info("Added: " + Arrays.toString(nodeList.toArray()) + " to the node list in the bean");
                    racConfigSettings.setRacNodesList(nodeList);
                }
                // Instance details are built from the reordered nodes and the config type, so this
                // must follow both the RAC setup and setDbName.
                DBIdentificationAction.updateInstanceDetails(racConfigSettings, dbSettings,dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance());
            } catch (AssistantException ae) {
                // The error is turned into a status message; any advice other than CONTINUE stops
                // the flow, and a missing FlowControl is only logged.
                Advice advice = ExceptionManager.advise(new ValidationStatusMessage(ae));
                if (advice != Advice.CONTINUE) {
                    FlowControl flowControl = flowContext.getFlowControl();
                    if (flowControl != null) {
                        flowControl.stop();
                    } else {
                        logger.log(Level.WARNING,"flow controle object is null on state UpgradeOption");
                    }
                }
            }
        }

        // disable enterprise manager.
        dbConfigToolSettings.getEmConfigSettings().setConfigureEMDBExpress(BooleanType.FALSE);

        // set Database password.
        setDbPassword(dbConfigToolSettings);

        // set storage location and update the DbFileLocType
        if (typicalDBCreationPane.isASMSelected()) {
            // ASM is tested before Exascale, so if both report selected, ASM is used; data files
            // and recovery area always get the same storage type.
            dbSettings.setDbFileStorageType(StorageType.ASM);
            dbSettings.setFraStorageType(StorageType.ASM);
        } else if (typicalDBCreationPane.isExaScaleSelected()) {
            dbSettings.setDbFileStorageType(StorageType.EXASCALE);
            dbSettings.setFraStorageType(StorageType.EXASCALE);
        } else {
            dbSettings.setDbFileStorageType(StorageType.FS);
            dbSettings.setFraStorageType(StorageType.FS);
        }

        // set DB file and FRA locations.
        processFileLocation(dbConfigToolSettings);

        // calculate fra size and configure with defaults.
        new FastRecoveryAreaAction().updateFRASize(flowContext);

        // Set container database.
        dbConfigSettings.setCreateCDB((typicalDBCreationPane.isCDBSelected()) ? BooleanType.TRUE : BooleanType.FALSE);

        // A CDB in default mode always gets exactly one pluggable database, named from the prefix
        // entered in the pane.
        if(typicalDBCreationPane.isCDBSelected()) {
            // There will be one Pluggable Database created by default.
            dbConfigSettings.getPDBConfigSettings().setCreatePDB(true);
            dbConfigSettings.getPDBConfigSettings().setPdbCount(1);
            // PDB name prefix.
            dbConfigSettings.getPDBConfigSettings().setPdbNamePrefix(typicalDBCreationPane.getPdbName());
        }

        // set character set if selected.
        String selectedCharSet = typicalDBCreationPane.getSelectedCharSet();
        // A null selection leaves whatever character set the bean already held.
        if(null != selectedCharSet) {
            logger.info("Setting " + selectedCharSet + " as character set in typical mode");
            CharacterSetSettings characterSetSettings = dbSettings.getCharacterSettings();
            characterSetSettings.setCharacterSet(selectedCharSet);
        }

        // Only on Windows: the service user comes from the home, and its password is stored only
        // when the pane returns a non-null value.
        if ( PlatformInfo.getInstance().isWindows()) {
            String oracleHome = DBCAHome.getInstance().getHome();
            dbSettings.setWindowsServiceUserName(OracleHomeUtil.getInstance().getWinServiceUserName(oracleHome));
            String winServiceUserPassword = typicalDBCreationPane.getWinServiceUserPassword();
            if (winServiceUserPassword != null) {
                dbSettings.setPassword(PasswordType.ORACLE_HOME_USER_PASSWORD, winServiceUserPassword);
            }
        }

        // Placed last because the title uses the SID, which setDbName derives earlier in this
        // method.
        Application app = Application.getInstance();
        app.getDefaultResource().setProperty("wizard.titleBar.processName", StringUtils.stripMnemonic(lblResource.getString("CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME",
                "Create Database", dbConfigToolSettings.getDbConfigSettings().getDbSettings().getSid())));
    }

    /**
     * Set default template information in bean.
     *
     * @param flowContext
     */
    private void updateTempalteDetails(FlowContext flowContext) {
        // Only templates whose name exactly matches the chosen one are used; if none matches, the
        // selected template stays unchanged and nothing is loaded.
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();

        // Make General purpose template as default.
        TemplateUtil templateUtil = TemplateUtil.getInstance();
        List<TemplateSettings> templates = templateUtil.getTemplates();
        // An XE home uses the "FREE Database" template; every other home uses "General Purpose".
        boolean xeHome = DBCAHome.getInstance().isXEEdition();

        String templName = "General Purpose";
        if(xeHome)
            templName="FREE Database";

        // Find the GP template object and set it in bean.
        for (TemplateSettings templateSettings : templates) {
            // The first exact name match is stored and loaded, then the loop stops, so later
            // templates with the same name are ignored.
            if(templName.equals(templateSettings.getName())) {
                // set in the bean as the selected template settings bean.
                templateConfigSettings.setSelectedTemplateSettings(templateSettings);

                // Load the selected template.
                new DBTemplateSelectionAction().loadTemplate(flowContext);
                break;
            }
        }

    }

    /**
     * Set file locations in the bean.
     *
     * @param dbConfigToolSettings
     */
    private void processFileLocation(DBConfigToolSettings dbConfigToolSettings) {
        // Default mode always uses a custom file location with OMF and a recovery area, taking the
        // paths straight from the pane.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // This location type makes the paths set at the end of the method the ones applied to
        // database files.
        dbConfigSettings.setDbFileLocationType(DBFileLocationType.DB_FILES_CUSTOM_LOCATION);
        String storageLocation = typicalDBCreationPane.getDbFileLoc();
        String fraLocation = typicalDBCreationPane.getFraLoc();

        //enable OMF
        dbSettings.setUseOMF(true);

        // Enabled unconditionally, which is why processTypicalConfigOption sizes the recovery area
        // right after this call.
        dbSettings.setConfigFRA(true);

        // set the location if available.
        dbConfigToolSettings.getDbConfigSettings().getDbSettings().setDbFileLocation(storageLocation);
        // Both paths are copied as the pane returns them, including null or empty values.
        dbConfigToolSettings.getDbConfigSettings().getDbSettings().setFraLocation(fraLocation);
    }

    /**
     * Set database name
     *
     * @param dbConfigToolSettings
     */
    private void setDbName(DBConfigToolSettings dbConfigToolSettings) {
        // The SID is derived from the global name and the config type, so the type must already be
        // SI or RAC when this runs.
        String gdbName = typicalDBCreationPane.getGDBName();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        dbConfigSettings.getDbSettings().setGdbName(gdbName);
        dbConfigSettings.getDbSettings().setSid(
                DBIdentificationHelper.getInstance().getSIDFromGDB(gdbName,
                        dbConfigSettings.getDbSettings().getDbConfigType())
        );
    }

    /**
     * Set DB password.
     *
     * @param dbConfigToolSettings
     */
    private void setDbPassword(DBConfigToolSettings dbConfigToolSettings) {
        // One admin password is reused for every account set below.
        String pwdAdminPassword = typicalDBCreationPane.getPwdAdminPassword();
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        // Set for SYS.
        dbSettings.setPassword(PasswordType.SYS_PASSWORD, pwdAdminPassword);

        // Set for SYSTEM.
        dbSettings.setPassword(PasswordType.SYSTEM_PASSWORD, pwdAdminPassword);

        // check if currently selected mode is CDB. The password is for pdb admin.
        if (typicalDBCreationPane.isCDBSelected()) {
            // PDB admin gets the password only when a CDB is being created.
            dbSettings.setPassword(PasswordType.PDB_ADMIN_PASSWORD, pwdAdminPassword);
        }

        // Any non-SI configuration also gets the same password for DBSNMP.
        if(dbSettings.getDbConfigType() != DBConfigType.SI) {
            // set same password for DBSNMP if RAC.
            dbSettings.setPassword(PasswordType.DBSNMP_PASSWORD, pwdAdminPassword);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Component getView() {
        // Returns the same panel on every call, the one built in the constructor.
        return dbConfigOptionsPanel;
    }

    /**
     * {@inheritDoc}
     */
    public void localize(FlowContext flowContext) {

        // Each lookup supplies a fallback text that is used when the key is missing from the
        // bundle.
        String typicalOptStr = lblResource.getString("DBCreationModeUI.rdbTypicalOpt.text", "&Create a database with default configuration*");
        SwingUtils.setText(rdbTypicalOpt, typicalOptStr);

        String advanceOptStr = lblResource.getString("DBCreationModeUI.rdbAdvanceOpt.text", "&Advance configuration*");
        SwingUtils.setText(rdbAdvanceOpt, advanceOptStr);

        // The inner pane localizes its own labels; this page only sets its two button texts.
        typicalDBCreationPane.localize();
    }

    // Clears the previous results first, so only messages from the current call are reported.
    public void validate(FlowContext flowContext) throws ValidationException {
        messages.clear();

        // Only default mode checks the password pair; advanced mode leaves the list empty here.
        if (rdbTypicalOpt.isSelected()) {
            String adminPassword = typicalDBCreationPane.getPwdAdminPassword();
            String adminConfirmPassword = typicalDBCreationPane.getPwdConfirmPassword();

            messages.addAll(GenericValidator.validatePasswordAndConfirmPassword(adminPassword, adminConfirmPassword,
                    "ADMIN"));
        }
    }

    // Returns the same list that validate clears and refills, not a copy.
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return messages;
    }
}
