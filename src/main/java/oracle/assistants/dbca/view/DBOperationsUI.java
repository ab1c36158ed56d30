/*
 * Shows a wizard page that lets the user pick one of seven database operations, each a radio
 * button in a single button group. The constructor builds the panel and preselects Create. The
 * INIT event runs init, which enables or disables options by checking the databases under the
 * current DBCA home, whether that home is RAC enabled, its admin-managed databases and which
 * databases can be moved. init then selects the button that matches the operation already stored
 * in the flow's DBConfigToolSettings bean. processInput writes the chosen operation back into that
 * same bean and puts its label in the wizard title bar, while localize fills in all visible text.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.bali.share.nls.StringUtils;
import oracle.cluster.database.Database;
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
 * Presents to the user the database operations that can be performed.
 **/

@ViewDef(id = "DBOperationsUI")
public class DBOperationsUI implements View
{
    private static Logger logger = Logger.getLogger(DBOperationsUI.class.getName());

    /**
     * Label resource used in two ways: localize looks up the button captions by operation type,
     * and processInput uses the same operation-type keys to get the title bar text, so each
     * DBOperationType value needs an entry here.
     */
    private Resource lblResource;

    /**
     * Single panel that getView hands to the wizard; it holds the description label above the
     * seven radio rows.
     */
    private JPanel dbOperationsPanel;
    private MultilineLabel operationDesc;
    private JRadioButton rdbCreateDBType;
    private JRadioButton rdbConfigureDBType;
    private JRadioButton rdbDeleteDBType;
    private JRadioButton rdbInstMgmtType;
    private JRadioButton rdbTemplateType;
    private JRadioButton rdbPdbMgmtType;
    private JRadioButton rdbMoveDBType;


    /**
     * The buttons must exist before addComponentsToDBOptionsPanel runs, because that method places
     * these fields in the grid; calling it earlier would pass null components to the layout.
     */
    public DBOperationsUI() {
        logger.log(Level.INFO,"DBOperationsUI Entering Constructor");
        lblResource =
            Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        this.dbOperationsPanel = new JPanel();
        this.operationDesc = new MultilineLabel();
        this.rdbCreateDBType = new JRadioButton();
        this.rdbConfigureDBType = new JRadioButton();
        this.rdbDeleteDBType = new JRadioButton();
        this.rdbTemplateType = new JRadioButton();
        this.rdbPdbMgmtType = new JRadioButton();
        this.rdbInstMgmtType = new JRadioButton();
        this.rdbMoveDBType = new JRadioButton();

        addComponentsToDBOptionsPanel();

        // The group keeps the buttons mutually exclusive, so processInput's if/else chain finds at
        // most one selected button.
        ButtonGroup group = new ButtonGroup();
        group.add(rdbCreateDBType);
        group.add(rdbConfigureDBType);
        group.add(rdbDeleteDBType);
        group.add(rdbTemplateType);
        group.add(rdbPdbMgmtType);
        group.add(rdbInstMgmtType);
        group.add(rdbMoveDBType);

        // Once a button in the group is selected, clicking cannot clear the selection, so this
        // default means one option is always chosen; init later replaces it with the stored
        // operation.
        rdbCreateDBType.setSelected(true);

        // Each button is registered for active help under an id made of the class name and field
        // name.
        ActiveHelpManager.registerComponent(rdbCreateDBType,
                                            "DBOperationsUI.rdbCreateDBType");
        ActiveHelpManager.registerComponent(rdbConfigureDBType,
                                            "DBOperationsUI.rdbConfigureDBType");
        ActiveHelpManager.registerComponent(rdbDeleteDBType,
                                            "DBOperationsUI.rdbDeleteDBType");
        ActiveHelpManager.registerComponent(rdbInstMgmtType,
                                            "DBOperationsUI.rdbInstMgmtType");
        ActiveHelpManager.registerComponent(rdbTemplateType,
                                            "DBOperationsUI.rdbTemplateType");
        ActiveHelpManager.registerComponent(rdbPdbMgmtType,
                                            "DBOperationsUI.rdbPdbMgmtType");
        ActiveHelpManager.registerComponent(rdbMoveDBType,
                                            "DBOperationsUI.rdbMoveDBType");

        // The component names repeat the active-help ids, so every button gets a distinct name.
        rdbCreateDBType.setName("DBOperationsUI.rdbCreateDBType");
        rdbConfigureDBType.setName("DBOperationsUI.rdbConfigureDBType");
        rdbDeleteDBType.setName("DBOperationsUI.rdbDeleteDBType");
        rdbInstMgmtType.setName("DBOperationsUI.rdbInstMgmtType");
        rdbTemplateType.setName("DBOperationsUI.rdbTemplateType");
        rdbPdbMgmtType.setName("DBOperationsUI.rdbPdbMgmtType");
        rdbMoveDBType.setName("DBOperationsUI.rdbMoveDBType");
        logger.log(Level.INFO,"DBOperationsUI Exiting Constructor");
    }

    /**
     * Lays out a one-column GridBag: the description at row 0, then the buttons at rows 1 to 7 in
     * the order create, configure, delete, template, PDB, instance, move. This screen order
     * differs from the order the fields are declared and grouped.
     */
    private void addComponentsToDBOptionsPanel() {
        this.dbOperationsPanel.setLayout(new GridBagLayout());

        // Only the description has horizontal weight 1.0 and a 10-pixel bottom inset, which sets
        // it apart from the first radio row.
        LayoutUtils.addComponent(operationDesc, dbOperationsPanel, 0, 0, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, new Insets(5,
                                                                                5,
                                                                                10,
                                                                                5));
        LayoutUtils.addComponent(rdbCreateDBType, dbOperationsPanel, 0, 1, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5,
                                                                                5,
                                                                                5,
                                                                                5));
        LayoutUtils.addComponent(rdbConfigureDBType, dbOperationsPanel, 0, 2, 1,
                                 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5,
                                                                                5,
                                                                                5,
                                                                                5));
        LayoutUtils.addComponent(rdbDeleteDBType, dbOperationsPanel, 0, 3, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5,
                                                                                5,
                                                                                5,
                                                                                5));
        LayoutUtils.addComponent(rdbTemplateType, dbOperationsPanel, 0, 4, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5,
                                                                                5,
                                                                                5,
                                                                                5));
        LayoutUtils.addComponent(rdbPdbMgmtType, dbOperationsPanel, 0, 5, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5,
                                                                                5,
                                                                                5,
                                                                                5));
        LayoutUtils.addComponent(rdbInstMgmtType, dbOperationsPanel, 0, 6, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5,
                                                                                5,
                                                                                5,
                                                                                5));
        LayoutUtils.addComponent(rdbMoveDBType, dbOperationsPanel, 0, 7, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5,
                                                                                5,
                                                                                5,
                                                                                5));

        // Row 8 holds glue with weights 1.0/1.0 that takes up all extra space, so the description
        // and buttons stay packed at the top-left when the window is resized.
        LayoutUtils.addComponent(Box.createGlue(), dbOperationsPanel, 0, 8, 1,
                                 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * Notifies the view of an event</br>
     *
     * {@inheritDoc}
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        // Only INIT is handled; every other event type falls through the switch and leaves the
        // page unchanged.
        switch (eventType) {
        case INIT:
            this.init(flowContext);
            break;
        }
    }

    /**
     * Init the view</br>
     * 1. Enable or disable the operations based on the existing databases</br>
     * 2. Select the operation from the settings</br>
     *
     * @param flowContext
     */
    private void init(FlowContext flowContext) {
        // The instance-management button is set visible again on every INIT before its enabled
        // state is decided below.
        rdbInstMgmtType.setVisible(true);
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        
        // Lists the databases known for the home that DBCA runs from; a null or empty set means
        // there is nothing for the existing-database options to act on.
        SystemDBsInfo systemDBsInfo = SystemDBsInfo.getInstance();
        DBCAHome dbcaHome = DBCAHome.getInstance();
        Set<String> dbs = systemDBsInfo.getAllDatabases(dbcaHome.getHome());
        
        // With no databases, configure, delete, PDB and instance management are all disabled;
        // create and templates stay as they are, and move is decided separately below.
        if (dbs == null || dbs.isEmpty())
            this.disableExistingDBMgmtOptions();
        else {
            //enable/disable Instance Management option
            boolean isRAC = OracleHomeUtil.getInstance().isRACEnabled(dbcaHome.getHome());
            // Instance management stays enabled only if the home is RAC enabled and the lookup
            // returns at least one admin-managed database. For example, a non-RAC home disables it
            // at once, without fetching the admin-managed list.
            if (!isRAC)
                rdbInstMgmtType.setEnabled(false);
            else {
              List<Database> databases = null;
              // A failed lookup is logged and leaves databases null, so the check that follows
              // disables instance management as if the list were empty.
              try {
                  databases = systemDBsInfo.getAdminManagedDatabases(dbcaHome.getHome());
              } catch (AssistantException e) {
                  logger.log(Level.WARNING,e.getMessage(),e);
              }
              if (databases == null || databases.size() == 0)
                  rdbInstMgmtType.setEnabled(false);
            }
        }
        //enable/disable Move Database option
        List<String> databasesToMove = null;
        // The move check runs whether or not the set above was empty. An exception is logged and
        // leaves the list null, which disables the move option the same way an empty list does.
        try {
          databasesToMove = DBSelectionHelper.getDatabasesToMove(dbcaHome.getHome());
        } catch (AssistantException e) {
            logger.log(Level.WARNING,e.getMessage(),e);
        }
        if (databasesToMove == null || databasesToMove.isEmpty())
          rdbMoveDBType.setEnabled(false);
        //initialize dboption based on the tool settings
        this.processDBOperation(dbConfigToolSettings);
    }

    /**
     * Selects the button for the operation stored in the settings. It first forces Create, so a
     * null operation type, or any enum value the switch does not list, leaves Create selected. For
     * example, a stored DELETE_DATABASE selects the delete button, and the group clears Create.
     */
    private void processDBOperation(DBConfigToolSettings dbConfigToolSettings) {
        //Initialize DB Operation to Create, if context operation not set
        rdbCreateDBType.setSelected(true);

        DBOperationType operationType = dbConfigToolSettings.getDBOperationType();
        // The null check is needed because switching on a null enum throws NullPointerException.
        if (operationType != null)
            switch (dbConfigToolSettings.getDBOperationType()) {
            case CREATE_DB:
                rdbCreateDBType.setSelected(true);
                break;
            case CONFIGURE_DATABASE:
                rdbConfigureDBType.setSelected(true);
                break;
            case DELETE_DATABASE:
                rdbDeleteDBType.setSelected(true);
                break;
            case MANAGE_PDB:
                rdbPdbMgmtType.setSelected(true);
                break;
            case MANAGE_INSTANCE:
                rdbInstMgmtType.setSelected(true);
                break;
            case MANAGE_TEMPLATE:
                rdbTemplateType.setSelected(true);
                break;
            case MOVE_DATABASE:
                rdbMoveDBType.setSelected(true);
                break;
            }
    }

    /**
     * disable existing DB operations
     */
    private void disableExistingDBMgmtOptions() {
        // Turns off the four options that act on existing databases; the move button is not
        // changed here because init decides its state from its own lookup.
        rdbConfigureDBType.setEnabled(false);
        rdbDeleteDBType.setEnabled(false);
        rdbPdbMgmtType.setEnabled(false);
        rdbInstMgmtType.setEnabled(false);
    }

    /**
     * Maps the one selected button to its DBOperationType and stores it in the shared settings
     * bean, which is where later pages and init read it. The checks run in the same order as the
     * layout rows except that template and PDB are swapped, which has no effect because only one
     * button can be selected.
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        if (rdbCreateDBType.isSelected())
            dbConfigToolSettings.setDBOperationType(DBOperationType.CREATE_DB);
        else if (rdbConfigureDBType.isSelected())
            dbConfigToolSettings.setDBOperationType(DBOperationType.CONFIGURE_DATABASE);
        else if (rdbDeleteDBType.isSelected())
            dbConfigToolSettings.setDBOperationType(DBOperationType.DELETE_DATABASE);
        else if (rdbPdbMgmtType.isSelected()) {
            dbConfigToolSettings.setDBOperationType(DBOperationType.MANAGE_PDB);
        } else if (rdbInstMgmtType.isSelected()) {
            dbConfigToolSettings.setDBOperationType(DBOperationType.MANAGE_INSTANCE);
        } else if (rdbTemplateType.isSelected()) {
            dbConfigToolSettings.setDBOperationType(DBOperationType.MANAGE_TEMPLATE);
        } else if (rdbMoveDBType.isSelected()) {
            dbConfigToolSettings.setDBOperationType(DBOperationType.MOVE_DATABASE);
        }
        //Update the title bar with operation selected.
        Application app = Application.getInstance();
        // The title bar text comes from the operation now in the settings, looked up with the same
        // key localize uses for that button's caption. The mnemonic marker is removed before the
        // text is stored in the default resource's process-name property.
        app.getDefaultResource().setProperty("wizard.titleBar.processName",
                                             StringUtils.stripMnemonic(lblResource.getString(dbConfigToolSettings.getDBOperationType())));
    }

    @Override
    public Component getView() {
        // Returns the same panel instance on every call; it is built once in the constructor.
        return this.dbOperationsPanel;

    }

    @Override
    public void localize(FlowContext flowContext) {
        // The English sentence is the fallback text used when the description key is missing.
        String lblOperationDescStr =
            lblResource.getString("DB_OPERATIONS_PAGE_DESC_DIALOG",
                                  "Select the operation that you want to perform.");
        operationDesc.setText(lblOperationDescStr);

        // Each caption is looked up with its DBOperationType as the key, the same key processInput
        // uses, so the title bar matches the selected button's label.
        String createDBStr =
            lblResource.getString(DBOperationType.CREATE_DB,
                                  new Object[] { "Create Database*" });
        SwingUtils.setText(rdbCreateDBType, createDBStr);

        String configureDBStr =
            lblResource.getString(DBOperationType.CONFIGURE_DATABASE,
                                  new Object[] { "Configure Database Options*" });
        SwingUtils.setText(rdbConfigureDBType, configureDBStr);

        String deleteDBStr =
            lblResource.getString(DBOperationType.DELETE_DATABASE,
                                  new Object[] { "Delete Database*" });
        SwingUtils.setText(rdbDeleteDBType, deleteDBStr);

        String templateStr =
            lblResource.getString(DBOperationType.MANAGE_TEMPLATE,
                                  new Object[] { "Manage Templates*" });
        SwingUtils.setText(rdbTemplateType, templateStr);

        String pdbStr =
            lblResource.getString(DBOperationType.MANAGE_PDB,
                                  new Object[] { "Manage Pluggable Databases*" });
        SwingUtils.setText(rdbPdbMgmtType, pdbStr);

        String instmgmtStr =
            lblResource.getString(DBOperationType.MANAGE_INSTANCE,
                                  new Object[] { "Instance Management*" });
        SwingUtils.setText(rdbInstMgmtType, instmgmtStr);
        
        // The move caption is set the same way as the others, even when init has disabled the
        // button.
        String moveDBStr =
            lblResource.getString(DBOperationType.MOVE_DATABASE,
                                  new Object[] { "Move Database*" });
        SwingUtils.setText(rdbMoveDBType, moveDBStr);

    }
}
