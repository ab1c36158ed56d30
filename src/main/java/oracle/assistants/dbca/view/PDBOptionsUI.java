/*
 * Shows one tab chosen by the PDB operation held in PDBConfigSettings: storage for a new PDB, or
 * database components for any other operation. On each LOAD, onEvent rebuilds the tab from the
 * current PDB. For components it asks the database which options the PDB has enabled, keeps them
 * in installedComponents and shows them selected and disabled. processInput reads the same tab
 * back: either the storage pane's values, or a map of only the newly chosen components. It
 * therefore relies on onEvent having run for the current PDB. localize sets text for the storage
 * pane, the description and one checkbox per option.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.DBOptionDetails;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Pluggable database options: the storage of a new PDB, or the database components to install in
 * the PDB being configured, those it holds already shown selected and disabled.
 */
@ViewDef(id = "PDBOptionsUI")
public class PDBOptionsUI implements View {

    /**
     * After onEvent this holds exactly one tab, because onEvent empties it and adds the tab for
     * the current operation.
     */
    private JTabbedPane tbdPDBOptions = new JTabbedPane();
    private PDBStorageOptionsPane pdbStorageOptionsPane = new PDBStorageOptionsPane();
    private JPanel componentsPane = new JPanel(new GridBagLayout());
    private MultilineLabel lblDescription = new MultilineLabel();
    /**
     * Holds one checkbox per option in DBCAConstants.DB_OPTIONS. The EnumMap iterates in the
     * enum's declaration order, which is the order processInput and localize see.
     */
    private Map<DBOptionType, JCheckBox> cbxComponents = new EnumMap<DBOptionType, JCheckBox>(DBOptionType.class);
    /**
     * Holds the options the PDB already has enabled. It is refilled on each LOAD that is not a
     * create, and processInput reads it to leave those options out of the map.
     */
    private Set<DBOptionType> installedComponents = EnumSet.noneOf(DBOptionType.class);

    public PDBOptionsUI() {
        LayoutUtils.addComponent(lblDescription, componentsPane, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, LayoutUtils.STANDARD_INSETS);
        for (DBOptionType option : DBCAConstants.DB_OPTIONS) {
            JCheckBox cbxComponent = new JCheckBox();
            cbxComponent.setName("PDBOptionsUI." + option);
            cbxComponents.put(option, cbxComponent);
            // The row is the map size after the put, so the first checkbox lands on row 1 below
            // the description on row 0, the second on row 2, and so on.
            LayoutUtils.addComponent(cbxComponent, componentsPane, 0, cbxComponents.size(), 1, 1, GridBagConstraints.NONE,
                                     GridBagConstraints.NORTHWEST, 0.0, 0.0, LayoutUtils.STANDARD_INSETS);
        }
        // Glue one row below the last checkbox takes up the spare space.
        LayoutUtils.addComponent(Box.createGlue(), componentsPane, 0, cbxComponents.size() + 1, 1, 1,
                                 GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * On LOAD, shows the tab of the operation: for a new PDB its location (as the action set it) and
     * storage, for a configured PDB its components, read from the PDB.
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        // Only LOAD rebuilds the tab; other events leave it as it is.
        if (eventType != EventType.LOAD) {
            return;
        }
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(dbSettings.getPdbSettings());
        // Old tabs are removed so that a change of operation between loads never leaves both tabs
        // shown.
        tbdPDBOptions.removeAll();
        if (dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() == PDBMgmtType.CREATE_PDB) {
            // A PDB with no storage type is treated as StorageType.FS.
            StorageType storageType = pdbSettings.getPdbStorageType() == null ? StorageType.FS : pdbSettings.getPdbStorageType();
            // The pane is cleared and given only this type, so it is the only storage type offered
            // and it is preselected.
            pdbStorageOptionsPane.clearStorageTypes();
            pdbStorageOptionsPane.addStorageType(storageType);
            pdbStorageOptionsPane.selectStorageType(storageType);
            pdbStorageOptionsPane.setDBLocation(pdbSettings.getDatafileLocation());
            // The prompt depends on the isUseOMF flag held in DBSettings.
            pdbStorageOptionsPane.updatePromptText(dbSettings.isUseOMF());
            pdbStorageOptionsPane.selectDefaultUserTablespace(dbConfigSettings.getPDBConfigSettings().isCreateDefaultUserTablespace());
            SwingUtils.addTab(tbdPDBOptions, resource.getString("PDBOptionsPane.pdbStorageOptions.txt", "PDB storage &options"),
                              pdbStorageOptionsPane);
            return;
        }
        // Cleared first so that options of a PDB seen on an earlier LOAD do not carry over.
        installedComponents.clear();
        try {
            // Reaches the database through the DBCA home, using the source database and the SYSDBA
            // user name and password from DBSettings. It then reads the option details of the
            // named PDB, and only options reported as enabled count as installed.
            for (DBOptionDetails details : PDBInfoFactory.getPDBInfo(pdbSettings.getPdbName(),
                    DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD))).getPDBOptionsDetails(false)) {
                if (details.isOptionEnabled()) {
                    installedComponents.add(details.getDbOption());
                }
            }
        } catch (AssistantException e) {
            // On failure the error is handled and the tab is still built. Options read before the
            // failure stay counted as installed.
            ExceptionManager.handle(e);
        }
        for (Map.Entry<DBOptionType, JCheckBox> component : cbxComponents.entrySet()) {
            boolean installed = installedComponents.contains(component.getKey());
            // An installed option is forced on and disabled. For any other option, an earlier tick
            // survives only if its box was enabled. So a box that was disabled because the
            // previous PDB had the option becomes unticked and enabled for a PDB without it.
            component.getValue().setSelected(installed || component.getValue().isEnabled() && component.getValue().isSelected());
            component.getValue().setEnabled(!installed);
        }
        SwingUtils.addTab(tbdPDBOptions, resource.getString("DBOptionsPane.title.text", "Database &components"), componentsPane);
    }

    /**
     * A new PDB takes the location, storage and user tablespace choice; a configured one the option
     * map of its components, those chosen marked to enable and to include in the PDB.
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(dbConfigSettings.getDbSettings().getPdbSettings());
        // Uses the same branch test as onEvent, so it reads back the tab that onEvent built.
        if (pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB) {
            // These three values are written into the current PDB found in the bean's list. The
            // default user tablespace flag goes to PDBConfigSettings instead.
            pdbSettings.setPdbStorageType(pdbStorageOptionsPane.getSelectedStorageType());
            pdbSettings.setDatafileLocation(pdbStorageOptionsPane.getDBLocation());
            pdbConfigSettings.setCreateDefaultUserTablespace(pdbStorageOptionsPane.isDefaultUserTablespace());
            return;
        }
        // A new map replaces any earlier one, so components unticked since an earlier pass drop
        // out. An empty map means no component is added.
        Map<DBOptionType, DBOptionSettings> pdbOptionMap = new HashMap<DBOptionType, DBOptionSettings>();
        for (Map.Entry<DBOptionType, JCheckBox> component : cbxComponents.entrySet()) {
            // Installed options are shown selected but are skipped here, so only additions reach
            // the settings.
            if (component.getValue().isSelected() && !installedComponents.contains(component.getKey())) {
                DBOptionSettings option = optionSettings(component.getKey());
                // Each added option is marked both to be enabled and to be included in the PDB.
                option.setEnableOption(true);
                option.setIncludeInPDB(true);
                pdbOptionMap.put(component.getKey(), option);
            }
        }
        pdbSettings.setPdbOptionMap(pdbOptionMap);
    }

    /** The settings of an option, of the kind its readers cast it to. */
    private static DBOptionSettings optionSettings(DBOptionType option) {
        // DV and OMS each get their own subclass; every other option gets a plain
        // DBOptionSettings.
        DBOptionSettings settings = option == DBOptionType.DV ? new DataVaultSettings()
            : option == DBOptionType.OMS ? new OLSDBOptionSettings() : new DBOptionSettings();
        // Each entry records its own option type, the same value used as its key in the map.
        settings.setOptionName(option);
        return settings;
    }

    @Override
    public Component getView() {
        return tbdPDBOptions;
    }

    @Override
    public void localize(FlowContext flowContext) {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        pdbStorageOptionsPane.localize();
        lblDescription.setText(resource.getString("DBOptionsPane.lblDescriptionForConfigure.text",
                                                  "A component shown selected and disabled indicates that it is already configured."));
        for (Map.Entry<DBOptionType, JCheckBox> component : cbxComponents.entrySet()) {
            // Each checkbox text is looked up with its option type as the key, with no default
            // text.
            SwingUtils.setText(component.getValue(), resource.getString(component.getKey()));
        }
    }
}
