/*
 * Builds and drives a wizard page where the user picks a name and a cluster node for a new
 * database instance, while a read-only table lists the instances that already exist. On the INIT
 * event, and again whenever the selected configured database changes, the page hands a job to the
 * flow worker. That job fills the node combo box, restores or computes the instance name, and
 * rebuilds the table from the source database's cluster information. processInput later copies the
 * chosen node, the trimmed instance name and, on Windows when required, the home user password
 * into the shared settings beans, while localize sets all label and header texts.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.InstanceMgmtHelper;
import oracle.assistants.dbca.view.DeleteInstanceSelectionUI.DBInstanceInfo;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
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
 * View for choosing the instance name and node of a new instance to add to a cluster database.
 */
@ViewDef(id = "AddInstanceSelectionUI")
public class AddInstanceSelectionUI implements View {
    /**
     * Logger handler
     */
    private static Logger logger = Logger.getLogger(AddInstanceSelectionUI.class.getName());

    /**
     * Root panel on a GridBagLayout; it is built once in the constructor and returned by getView.
     */
    private JPanel addInstanceSelectionPanel;

    private MultilineLabel lblAddInstanceDesc;
    private JLabel lblInstanceName;
    private JTextField txtInstanceName;
    private JLabel lblNodeName;
    /**
     * Holds the node names returned by the helper; its model is replaced on every load, so the
     * selection is set afresh each time.
     */
    private JComboBox cmbNodeName;
    private JLabel lblWindowsServicePassword;
    /**
     * Hidden by default and shown only when the Windows home needs a service user password; its
     * text is read in processInput.
     */
    private JPasswordField pwdWindowsServicePassword;

    private JTable tblInstanceList;
    private MultilineLabel lblInstanceListDesc;

    /**
     * Same object as the table's model; load reads it back through the table with a cast, so the
     * table must keep this model type.
     */
    private InstanceSelectionTableModel instanceSelectionTableModel;

    public AddInstanceSelectionUI() {
        logger.log(Level.INFO, "AddInstanceSelectionUI Entering Constructor");

        // Rows are laid out top to bottom: description in row 0, then label, field and glue in
        // rows 1 to 3, the list description in row 4 and the table in row 5.
        addInstanceSelectionPanel = new JPanel();
        addInstanceSelectionPanel.setLayout(new GridBagLayout());

        lblAddInstanceDesc = new MultilineLabel();
        LayoutUtils.addComponent(lblAddInstanceDesc, addInstanceSelectionPanel, 0, 0, 3, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
                LayoutUtils.EMPTY_INSETS);

        lblInstanceName = new JLabel();
        txtInstanceName = new JTextField(20);
        lblInstanceName.setLabelFor(txtInstanceName);
        LayoutUtils.addComponent(lblInstanceName, addInstanceSelectionPanel, 0, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(txtInstanceName, addInstanceSelectionPanel, 1, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        // The glue in column 2 takes the spare width, keeping the input fields from stretching
        // across the whole page.
        LayoutUtils.addComponent(Box.createGlue(), addInstanceSelectionPanel, 2, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0);

        lblNodeName = new JLabel();
        cmbNodeName = new JComboBox<String>();
        lblNodeName.setLabelFor(cmbNodeName);
        LayoutUtils.addComponent(lblNodeName, addInstanceSelectionPanel, 0, 2, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(cmbNodeName, addInstanceSelectionPanel, 1, 2, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), addInstanceSelectionPanel, 2, 2, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);

        lblWindowsServicePassword = new JLabel();
        pwdWindowsServicePassword = new JPasswordField();
        lblWindowsServicePassword.setLabelFor(pwdWindowsServicePassword);
        LayoutUtils.addComponent(lblWindowsServicePassword, addInstanceSelectionPanel, 0, 3, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(pwdWindowsServicePassword, addInstanceSelectionPanel, 1, 3, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), addInstanceSelectionPanel, 2, 3, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

        lblInstanceListDesc = new MultilineLabel();
        LayoutUtils.addComponent(lblInstanceListDesc, addInstanceSelectionPanel, 0, 4, 3, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);

        tblInstanceList = new JTable(0, 3);
        instanceSelectionTableModel = new InstanceSelectionTableModel();
        JScrollPane scrlInstanceList = new JScrollPane(tblInstanceList);
        scrlInstanceList.getViewport().setBackground(tblInstanceList.getBackground());
        // Only the scroll pane has a vertical weight of 1.0, so all extra height goes to the
        // instance table.
        LayoutUtils.addComponent(scrlInstanceList, addInstanceSelectionPanel, 0, 5, 3, 1,
                GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0);

        // The model replaces the default three-column one created with the table; the localize
        // method later sets headers for columns 1 to 3, so the model needs at least four columns.
        tblInstanceList.setModel(instanceSelectionTableModel);
        tblInstanceList.setRowSelectionAllowed(false);
        tblInstanceList.setColumnSelectionAllowed(false);

        TableColumnModel columnModel = tblInstanceList.getColumnModel();
        // Column 0 is squeezed to zero width so it stays in the model but is not seen by the user.
        TableColumn column = columnModel.getColumn(0);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);

        // The password row starts hidden and the table starts disabled, making the list a display
        // only; showWindowsUserPwdComps reveals the password row when needed.
        this.lblWindowsServicePassword.setVisible(false);
        this.pwdWindowsServicePassword.setVisible(false);
        tblInstanceList.setEnabled(false);

        // Each input is registered under a key of the form "AddInstanceSelectionUI.<field>" for
        // the active help lookup.
        ActiveHelpManager.registerComponent(txtInstanceName,
                "AddInstanceSelectionUI.txtInstanceName");
        ActiveHelpManager.registerComponent(cmbNodeName,
                "AddInstanceSelectionUI.cmbNodeName");
        ActiveHelpManager.registerComponent(pwdWindowsServicePassword,
                "AddInstanceSelectionUI.pwdWindowsServicePassword");
        ActiveHelpManager.registerComponent(tblInstanceList,
                "AddInstanceSelectionUI.tblInstanceList");

        // The components get fixed names that match their help keys, so they can be found by name.
        this.tblInstanceList.setName("AddInstanceSelectionUI.tblInstanceList");
        this.txtInstanceName.setName("AddInstanceSelectionUI.txtInstanceName");
        this.cmbNodeName.setName("AddInstanceSelectionUI.cmbNodeName");
        this.pwdWindowsServicePassword.setName("AddInstanceSelectionUI.pwdWindowsServicePassword");

        logger.log(Level.INFO, "AddInstanceSelectionUI Exiting Constructor");
    }

    /**
     * Shows the password row only when the home requires a service user password. A stored
     * password is looked up only when RAC is enabled for the home; if one is found it is filled in
     * and the field is disabled so it cannot be edited. If the security check throws, the warning
     * is logged and the row keeps its current visibility.
     */
    private void showWindowsUserPwdComps() {
        WindowsSecurityInfo securityInfo = WindowsSecurityInfo.getInstance();

        DBCAHome dbcaHome = DBCAHome.getInstance();
        String oracleHome = dbcaHome.getHome();

        try {
            // Check if the user password is required for Windows system
            if (securityInfo.isServiceUserPasswordRequired(oracleHome)) {
                this.lblWindowsServicePassword.setVisible(true);
                this.pwdWindowsServicePassword.setVisible(true);

                boolean winSvcPasswordSaved = false;
                if (OracleHomeUtil.getInstance().isRACEnabled(dbcaHome.getHome())) {
                    winSvcPasswordSaved =
                            securityInfo.checkStoredWindowsSerivcePassword(oracleHome);
                }

                // winSvcPasswordSaved stays false for non-RAC homes, so the user must type the
                // password there.
                if (winSvcPasswordSaved) {
                    String pass = securityInfo.getStoredWindowsSerivcePassword(oracleHome);
                    if (pass != null) {
                        this.pwdWindowsServicePassword.setText(pass);
                        this.pwdWindowsServicePassword.setEnabled(false);
                    }
                }
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
    }

    /**
     * The beans are fetched on every event, but only INIT does any work; all other event types
     * fall through the switch and are ignored.
     */
    @Override
    public void onEvent(final FlowContext flowContext, EventType eventType) {
        final DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        final ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
        final DBSettings dbSettings = dbConfigSettings.getDbSettings();
        final InstanceMgmtSettings instanceMgmtSettings = flowContext.getBean(InstanceMgmtSettings.class);

        switch (eventType) {
            case INIT:
                initialize(flowContext, configPrefSettings, dbSettings, instanceMgmtSettings);

                // Reruns the same load whenever the selected configured database is updated, so
                // the node list, default name and table follow the newly chosen database. The
                // anonymous listener captures the beans fetched for this INIT.
                AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.selectedConfiguredDB.updated",
                                                                                       new PropertyChangeListener() {
                                                                                               public void propertyChange(PropertyChangeEvent evt) {
                                                                                             initialize(flowContext, configPrefSettings, dbSettings, instanceMgmtSettings);
                   }
               });
            break;
        }
    }

    /**
     * Wraps both loading phases in one Callable run by the flow's worker. Each phase is bracketed
     * by a status message, first for the node list and then for the instance list, and the status
     * is hidden after each one.
     */
    private void initialize(final FlowContext flowContext, final ConfigPreferenceSettings configPrefSettings, final DBSettings dbSettings, final InstanceMgmtSettings instanceMgmtSettings) {
        FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {
            public Void call() throws Exception {
                Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
                Application.showStatus(resource.getString("AddInstanceSelectionUI.retrieveNodeListMsg",
                                                          "Retrieving Node List..."));

                // Get the list of available nodes and show the default instance name
                loadAvailableInstances(configPrefSettings, dbSettings, instanceMgmtSettings);
                Application.hideStatus();

                Application.showStatus(resource.getString("InstanceSelectionUI.retrieveInstanceListMsg",
                                                          "Retrieving Instance List..."));
                load(dbSettings);
                Application.hideStatus();

                return null;
            }
            });
    }

    /**
     * Fills the node combo box and the instance name field. Existing instance names come from the
     * RAC settings, with null treated as an empty list, and are passed to the helper to find nodes
     * still free. If that call fails, the error is reported and the combo box is left empty.
     */
    private void loadAvailableInstances(ConfigPreferenceSettings configPrefSettings,
                                        DBSettings dbSettings,
                                        InstanceMgmtSettings instanceMgmtSettings) {
        PlatformInfo platformInfo = PlatformInfo.getInstance();
        // On Windows the password row may be revealed before the node list is built.
        if (platformInfo.isWindows())
            showWindowsUserPwdComps();

        List<String> instanceNames = new ArrayList<String>();
        if (dbSettings.getRacDBSettings().getInstanceNames() != null)
            instanceNames.addAll(Arrays.asList(dbSettings.getRacDBSettings().getInstanceNames()));

        String dbName = dbSettings.getSourceDB();

        List<String> nodeNames = new ArrayList<String>();
        InstanceMgmtHelper instanceMgmtHelper = InstanceMgmtHelper.getInstance();
        try {
            nodeNames = instanceMgmtHelper.getAvailableNodes(instanceNames, dbName);
        } catch (AssistantException e) {
            ExceptionManager.report(e);
        }

        // toArray turns the helper's list into the combo box items; an empty list gives an empty
        // combo box with nothing selected.
        this.cmbNodeName.setModel(new DefaultComboBoxModel<Object>(nodeNames.toArray()));

        //Select the previously chosen node if it is still available
        String nodeName = null;
        // Only the first stored node is used, since this page adds a single instance.
        if (instanceMgmtSettings.getNodeList() != null &&instanceMgmtSettings.getNodeList().size() > 0) {
             nodeName = instanceMgmtSettings.getNodeList().get(0);
        }
        // The stored node is trimmed and restored only if it is still free. For example, a stored
        // " node2 " with free nodes [node1, node2] selects "node2"; a stored "node5" leaves the
        // combo box's own default selection.
        if (null!=nodeName && !nodeName.trim().isEmpty() && nodeNames.contains(nodeName.trim())) {
            this.cmbNodeName.setSelectedItem(nodeName.trim());
        }

        //Set the Default instance name
        String instanceName = null;
        if (instanceMgmtSettings.getInstanceList() != null && instanceMgmtSettings.getInstanceList().size() > 0) {
            instanceName = instanceMgmtSettings.getInstanceList().get(0);
        }

        // A stored, non-blank name is kept as is; otherwise a default is derived from the helper's
        // new instance number. The previously stored node, which may be null or no longer free, is
        // passed in rather than the combo box's current selection.
        if (null == instanceName || instanceName.trim().isEmpty()) {
            int newInstanceNumber = 0;
            try {
                newInstanceNumber =
                        instanceMgmtHelper.calculateNewInstanceNumber(dbSettings, nodeName, null);
                instanceName =
                        instanceMgmtHelper.getDefaultInstanceName(nodeName,
                                                                  configPrefSettings.isHonorNodeNumberForInstance(),
                                                                  instanceNames, dbName,
                                                                  newInstanceNumber);
            } catch (AssistantException e) {
                // If either helper call fails, the error is reported and instanceName stays null,
                // so the field is cleared below.
                ExceptionManager.report(e);
            }
        }
        // A null name becomes an empty field, and any stored name is shown trimmed.
        this.txtInstanceName.setText(instanceName == null ? "" : instanceName.trim());
    }

    /**
     * Rebuilds the instance table from the source database's info. Nothing changes for a null
     * settings bean or a database that is not a cluster database, so the table keeps its previous
     * rows in those cases.
     */
    private void load(DBSettings dbSettings) {
        if (dbSettings != null) {
            DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB());

            if (dbInfo instanceof ClusterDBInfo) {
                List<String> instanceNames = new ArrayList<String>();
                if (dbSettings.getRacDBSettings().getInstanceNames() != null)
                    instanceNames.addAll(Arrays.asList(dbSettings.getRacDBSettings().getInstanceNames()));

                List<DBInstanceInfo> instanceList = new ArrayList<DBInstanceInfo>();
                // Each row pairs a configured instance name with the node the cluster info maps it
                // to and whether that instance is running.
                for (String instanceName : instanceNames) {
                    DBInstanceInfo instanceInfo =
                        new DeleteInstanceSelectionUI.DBInstanceInfo();
                    instanceInfo.setInstanceName(instanceName);
                    instanceInfo.setNodeName(((ClusterDBInfo)dbInfo).getNodeNameFromInstanceName(instanceName));
                    instanceInfo.setActive(((ClusterDBInfo)dbInfo).isInstanceRunning(instanceName));
                    instanceList.add(instanceInfo);
                }

                ((InstanceSelectionTableModel)this.tblInstanceList.getModel()).setInstanceList(instanceList);
            }
        }
    }

    /**
     * Writes the page's choices into the shared beans as one-element lists. The node is the combo
     * box's selected item, which is null when the combo box is empty, and the instance name is the
     * trimmed field text.
     */
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        InstanceMgmtSettings instanceMgmtSettings = flowContext.getBean(InstanceMgmtSettings.class);

        //Setting the inputs in InstanceMgmtSettings
        instanceMgmtSettings.setNodeList(Arrays.asList(new String[] { (String)this.cmbNodeName.getSelectedItem() }));
        instanceMgmtSettings.setInstanceList(Arrays.asList(new String[] { this.txtInstanceName.getText().trim() }));
        // The map is built when none exists yet or when it no longer matches the chosen node and
        // instance name, so a later pass through this page with a different choice updates it.
        if (instanceMgmtSettings.getInstanceToNodeMap() == null || instanceMgmtSettings.getInstanceToNodeMap().isEmpty()
                || !instanceMgmtSettings.getInstanceToNodeMap().equals(Collections.singletonMap(instanceMgmtSettings.getInstanceList().get(0),
                                                                                                 instanceMgmtSettings.getNodeList().get(0)))) {
            // A TreeMap keeps the entries sorted by instance name. With one node and one name the
            // loop runs once; for example, instance "db3" on "node3" gives {db3=node3}.
            Map<String, String> instanceToNodeMap = new TreeMap<String,String>();
            List<String> nodeList = instanceMgmtSettings.getNodeList();
            // The loop walks the node list and reads the instance list at the same index, so both
            // lists must have the same length; both are set to one element just above.
            for (int i=0; i < nodeList.size(); i++) {
                instanceToNodeMap.put(instanceMgmtSettings.getInstanceList().get(i), nodeList.get(i));
            }
            instanceMgmtSettings.setInstanceToNodeMap(instanceToNodeMap);
        }

        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        try {
            PlatformInfo platformInfo = PlatformInfo.getInstance();
            // The password is stored only on Windows when the home requires one; the char array
            // from the field becomes a String in the settings. If the check throws, the warning is
            // logged and no password is set.
            if (platformInfo.isWindows() && WindowsSecurityInfo.getInstance().isServiceUserPasswordRequired(DBCAHome.getInstance().getHome())) {
                dbSettings.setPassword(PasswordType.ORACLE_HOME_USER_PASSWORD,
                                       new String(this.pwdWindowsServicePassword.getPassword()));
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
    }

    /**
     * Returns the panel built in the constructor; the same instance is returned on every call.
     */
    public Component getView() {
        return this.addInstanceSelectionPanel;
    }

    /**
     * Sets every visible text from the label resource, with a built-in default for each key. The
     * source database name fills the {0} placeholder in both descriptions.
     */
    public void localize(FlowContext flowContext) {
        DBConfigSettings configSettings = flowContext.getBean(DBConfigSettings.class);
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);

        String localizedText = resource.getString("AddInstanceSelectionUI.lblAddInstanceDesc.desc",
                                                  "Select the instance name and the node which you want to add to the cluster database \"{0}\".",
                                                  configSettings.getDbSettings().getSourceDB());
        this.lblAddInstanceDesc.setText(localizedText);

        localizedText = resource.getString("AddInstanceSelectionUI.txtInstanceName.text",
                                           "&Instance Name:*");
        SwingUtils.setText(this.lblInstanceName, localizedText);

        localizedText = resource.getString("AddInstanceSelectionUI.cmbNodeName.text",
                                           "&Node Name:*");
        SwingUtils.setText(this.lblNodeName, localizedText);

        PlatformInfo platformInfo = PlatformInfo.getInstance();
        WindowsSecurityInfo securityInfo = WindowsSecurityInfo.getInstance();
        String oracleHome = DBCAHome.getInstance().getHome();

        // The password label is only set on Windows, the only platform where the password row can
        // be shown.
        if (platformInfo.isWindows()) {
            localizedText = resource.getString("AddInstanceSelectionUI.pwdWindowsServicePassword.text",
                                                               "Oracle Home User Password*");

            try {
                // The second lookup uses the same key but fills {0} with the service user's name
                // and overwrites the first result. If getting the name throws, the generic text
                // from the first lookup stays as the fallback.
                localizedText = resource.getString("AddInstanceSelectionUI.pwdWindowsServicePassword.text",
                                                                   "{0} Password:*",
                                                                   securityInfo.getServiceUserName(oracleHome));
            } catch (AssistantException e) {
                logger.log(Level.WARNING, e.getMessage(), e);
            }

            SwingUtils.setText(this.lblWindowsServicePassword, localizedText);
        }

        localizedText = resource.getString("AddInstanceSelectionUI.lblInstanceListDesc.desc",
                                           "Following is the information about the existing instances of the cluster database \"{0}\".",
                                           configSettings.getDbSettings().getSourceDB());
        this.lblInstanceListDesc.setText(localizedText);

        // Headers are set for columns 1 to 3 only, because column 0 is hidden at zero width.
        this.tblInstanceList.getColumnModel().getColumn(1).setHeaderValue(resource.getString("InstanceSelectionUI.tblInstanceList.column.instanceName",
                                                                                             "Instance Name"));
        this.tblInstanceList.getColumnModel().getColumn(2).setHeaderValue(resource.getString("InstanceSelectionUI.tblInstanceList.column.nodeName",
                                                                                             "Node Name"));
        this.tblInstanceList.getColumnModel().getColumn(3).setHeaderValue(resource.getString("InstanceSelectionUI.tblInstanceList.column.status",
                                                                                             "Status"));
    }
}
