/*
 * Lets the user choose how a template is created, and carries that choice between the flow's
 * settings beans and the page's controls. The constructor lays the controls out in one grid-bag
 * panel and ties the database controls' enabled state to the from-database radio button. On INIT,
 * onEvent fills the database list from the home and restores the creation type, source database
 * and SYSDBA name and password from TemplateConfigSettings and from the DBSettings held by
 * DBConfigSettings. processInput writes the choice back to the same beans. localize sets the
 * controls' texts and passes the flow context on to the credentials pane.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.activehelp.ActiveHelpManager;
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

/**
 * The template creation options page: a template from an existing template, or from a database of
 * the home (or a remote connect string typed in), with its datafiles or its structure only, and
 * the SYSDBA credentials to connect to it.
 */
@ViewDef(id = "CreateTemplateOptionsUI")
public class CreateTemplateOptionsUI implements View {

    /**
     * The left inset of 25 shifts the rows under the from-database button to the right of the
     * other rows; the other three sides keep the 5 used elsewhere on the page.
     */
    private static final Insets INDENT = new Insets(5, 25, 5, 5);

    private JPanel createTemplateOptionsPanel = new JPanel();
    private MultilineLabel lblCreateTemplateOptionsDesc = new MultilineLabel();
    private JRadioButton rdbCreateTemplateFromTmplt = new JRadioButton();
    private JRadioButton rdbCreateTemplateFromDB = new JRadioButton();
    private MultilineLabel lblCreateTemplateFromDBDesc = new MultilineLabel();
    private JLabel lblDatabases = new JLabel();
    private JComboBox<String> cmbDatabases = new JComboBox<String>();
    private JCheckBox cbxIncludeDatafiles = new JCheckBox();
    private DBUserCredentialsPane dbUserCredentialsPane = new DBUserCredentialsPane();

    public CreateTemplateOptionsUI() {
        // Rows run from gridy 0 to 7 in two columns. Every row spans both columns except row 4,
        // where the database label sits in column 0 and the list in column 1.
        LayoutUtils.addComponent(lblCreateTemplateOptionsDesc, createTemplateOptionsPanel, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, new Insets(5, 5, 10, 5));
        LayoutUtils.addComponent(rdbCreateTemplateFromTmplt, createTemplateOptionsPanel, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(rdbCreateTemplateFromDB, createTemplateOptionsPanel, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(lblCreateTemplateFromDBDesc, createTemplateOptionsPanel, 0, 3, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, INDENT);
        LayoutUtils.addComponent(lblDatabases, createTemplateOptionsPanel, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        LayoutUtils.addComponent(cmbDatabases, createTemplateOptionsPanel, 1, 4, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(cbxIncludeDatafiles, createTemplateOptionsPanel, 0, 5, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        LayoutUtils.addComponent(dbUserCredentialsPane, createTemplateOptionsPanel, 0, 6, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, INDENT);
        // The glue in row 7 takes all spare width and height (fill BOTH, weights 1.0), which keeps
        // the rows above it packed at the top of the panel.
        LayoutUtils.addComponent(Box.createGlue(), createTemplateOptionsPanel, 0, 7, 2, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        lblDatabases.setLabelFor(cmbDatabases);
        // A remote database is named by its connect string, typed in.
        cmbDatabases.setEditable(true);

        // Grouping makes the two buttons exclusive, so selecting one deselects the other and fires
        // the database button's item listener either way.
        ButtonGroup group = new ButtonGroup();
        group.add(rdbCreateTemplateFromTmplt);
        group.add(rdbCreateTemplateFromDB);
        rdbCreateTemplateFromTmplt.setSelected(true);
        // This is called directly because the listener below is registered only afterwards, so
        // nothing else sets the database controls' starting state.
        enableDBComponents(false);
        // The database, its datafiles and its credentials apply only to a template from a database.
        rdbCreateTemplateFromDB.addItemListener(e -> enableDBComponents(rdbCreateTemplateFromDB.isSelected()));

        // Each of the four interactive controls gets the same string as its active help key and as
        // its component name.
        ActiveHelpManager.registerComponent(rdbCreateTemplateFromTmplt, "CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt");
        ActiveHelpManager.registerComponent(rdbCreateTemplateFromDB, "CreateTemplateOptionsUI.rdbCreateTemplateFromDB");
        ActiveHelpManager.registerComponent(cmbDatabases, "CreateTemplateOptionsUI.cmbDatabases");
        ActiveHelpManager.registerComponent(cbxIncludeDatafiles, "CreateTemplateOptionsUI.cbxIncludeDatafiles");
        rdbCreateTemplateFromTmplt.setName("CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt");
        rdbCreateTemplateFromDB.setName("CreateTemplateOptionsUI.rdbCreateTemplateFromDB");
        cmbDatabases.setName("CreateTemplateOptionsUI.cmbDatabases");
        cbxIncludeDatafiles.setName("CreateTemplateOptionsUI.cbxIncludeDatafiles");
    }

    /**
     * The labels, list and checkbox are switched one by one. The credentials pane is passed to
     * SwingUtils.setComponentEnabled instead, since in Swing a container's own setEnabled leaves
     * its children as they are.
     */
    private void enableDBComponents(boolean enabled) {
        for (Component component : new Component[] { lblCreateTemplateFromDBDesc, lblDatabases, cmbDatabases, cbxIncludeDatafiles }) {
            component.setEnabled(enabled);
        }
        SwingUtils.setComponentEnabled(dbUserCredentialsPane, enabled);
    }

    /**
     * On INIT, lists the databases of the home and shows the creation type, source database and
     * credentials of the settings.
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        // Only INIT is acted on; other event types leave the controls unchanged.
        if (eventType == EventType.INIT) {
            TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
            DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
            // Each database of the current home becomes one list entry, in the order the lookup
            // returns them.
            for (String db : SystemDBsInfo.getInstance().getAllDatabases(DBCAHome.getInstance().getHome())) {
                cmbDatabases.addItem(db);
            }
            // Because the list is editable, a stored source database that is not among the
            // entries, such as a typed connect string, is still shown in the editor.
            if (dbSettings.getSourceDB() != null) {
                cmbDatabases.setSelectedItem(dbSettings.getSourceDB());
            }
            TemplateCreationType creationType = templateConfigSettings.getTemplateCreationType();
            // Any creation type other than null or from-template selects the database button, and
            // its listener then enables the database controls. For example,
            // CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB selects that button and leaves the datafiles box
            // cleared, while CREATE_CLONE_TEMPLATE_FROM_DB also ticks the box.
            rdbCreateTemplateFromDB.setSelected(creationType != null && creationType != TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE);
            cbxIncludeDatafiles.setSelected(creationType == TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB);
            // The name and password are copied into the pane only when set, so a null in the
            // settings leaves whatever the pane already shows.
            if (dbSettings.getSysDBAUserName() != null) {
                dbUserCredentialsPane.setUserName(dbSettings.getSysDBAUserName());
            }
            if (dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD) != null) {
                dbUserCredentialsPane.setUserPassword(dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            }
        }
    }

    /**
     * Sets the creation type; for a template from a database, a clone template when its datafiles
     * are included, else one of its structure only, with the source database and its credentials.
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
        // A template made from a template needs no database, so the source database and the
        // credentials in DBSettings are not touched.
        if (rdbCreateTemplateFromTmplt.isSelected()) {
            templateConfigSettings.setTemplateCreationType(TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE);
            return;
        }
        // The checkbox picks between the two from-database types: ticked gives a clone that
        // includes the datafiles, cleared gives a structure-only template.
        templateConfigSettings.setTemplateCreationType(cbxIncludeDatafiles.isSelected() ? TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB
                                                       : TemplateCreationType.CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB);
        DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
        // The editor holds what was typed in as well as what was chosen from the list.
        Object sourceDB = cmbDatabases.getEditor().getItem();
        // Surrounding blanks are trimmed, and a null editor item is stored as null.
        dbSettings.setSourceDB(sourceDB == null ? null : sourceDB.toString().trim());
        dbSettings.setSysDBAUserName(dbUserCredentialsPane.getUserName());
        // Both passwords are written unconditionally. onEvent reads back only the SYSDBA password,
        // so the TDE wallet password is never restored into the pane.
        dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, dbUserCredentialsPane.getUserPassword());
        dbSettings.setPassword(PasswordType.TDE_WALLET_PASSWORD, dbUserCredentialsPane.getTDEWalletPassword());
    }

    @Override
    public Component getView() {
        return createTemplateOptionsPanel;
    }

    @Override
    public void localize(FlowContext flowContext) {
        // Each text is read from the DBCA label resource under a key built from the page and
        // control names, with English fallback text. The two descriptions have no fallback text.
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        lblCreateTemplateOptionsDesc.setText(resource.getString("CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc", ""));
        SwingUtils.setText(rdbCreateTemplateFromTmplt, resource.getString("CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text",
                                                                          "&Create template from an existing template"));
        SwingUtils.setText(rdbCreateTemplateFromDB, resource.getString("CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text",
                                                                       "C&reate template from an existing database"));
        lblCreateTemplateFromDBDesc.setText(resource.getString("CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc", ""));
        SwingUtils.setText(lblDatabases, resource.getString("CreateTemplateOptionsUI.lblDatabases.text", "&Database:"));
        SwingUtils.setText(cbxIncludeDatafiles, resource.getString("CreateTemplateOptionsUI.cbxIncludeDatafiles.text", "&Include datafiles"));
        // The credentials pane sets its own texts from the same flow context.
        dbUserCredentialsPane.localize(flowContext);
    }
}
