/*
 * Lists the instances of the cluster database held in DBConfigSettings, each with its node and
 * whether it is running, in a table whose first column is a radio button. The chosen instance is
 * recorded in InstanceMgmtSettings. The table is filled on INIT and again each time the chosen
 * database is announced as changed, and every fill goes through the flow's worker. processInput
 * turns the single chosen row into the instance list, the node list and the instance-to-node map.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import oracle.assistants.common.base.swing.RadioButtonCellEditorRenderer;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * View for choosing the instance to delete from a cluster database. The table lists the
 * instances of the selected database with their node and state.
 */
@ViewDef(id = "DeleteInstanceSelectionUI")
public class DeleteInstanceSelectionUI implements View {

    /**
     * Records how many instances each load found.
     */
    private static Logger logger = Logger.getLogger(DeleteInstanceSelectionUI.class.getName());

    /**
     * One instance of a cluster database: its name, its node and whether it runs.
     */
    public static class DBInstanceInfo {
        private String instanceName;
        private String nodeName;
        private boolean active;

        public String getInstanceName() {
            return instanceName;
        }

        public void setInstanceName(String instanceName) {
            this.instanceName = instanceName;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    private JPanel deleteInstanceSelectionPanel;
    private MultilineLabel lblInstanceDesc;
    private JTable tblInstanceList;
    /**
     * Holds the rows and which one is chosen; load fills it and processInput reads the choice from
     * it.
     */
    private InstanceSelectionTableModel instanceSelectionTableModel;

    public DeleteInstanceSelectionUI() {
        // The description sits above the table, and the scrolled table takes all spare space.
        deleteInstanceSelectionPanel = new JPanel(new GridBagLayout());
        lblInstanceDesc = new MultilineLabel();
        LayoutUtils.addComponent(lblInstanceDesc, deleteInstanceSelectionPanel, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);

        instanceSelectionTableModel = new InstanceSelectionTableModel();
        tblInstanceList = new JTable(instanceSelectionTableModel);
        // Columns stay in place so that column 0 remains the radio column, which load and localize
        // address by index.
        tblInstanceList.getTableHeader().setReorderingAllowed(false);
        JScrollPane scrlInstanceList = new JScrollPane(tblInstanceList);
        // The area below the last row takes the table's background instead of the scroll pane's.
        scrlInstanceList.getViewport().setBackground(tblInstanceList.getBackground());
        LayoutUtils.addComponent(scrlInstanceList, deleteInstanceSelectionPanel, 0, 1, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0);

        // Column 0 gets a narrow radio button for both showing and editing.
        TableColumn column = tblInstanceList.getColumnModel().getColumn(0);
        column.setPreferredWidth(20);
        column.setCellEditor(new RadioButtonCellEditorRenderer());
        column.setCellRenderer(new RadioButtonCellEditorRenderer());

        ActiveHelpManager.registerComponent(tblInstanceList, "DeleteInstanceSelectionUI.tblInstanceList");
        tblInstanceList.setName("DeleteInstanceSelectionUI.tblInstanceList");
    }

    @Override
    public void onEvent(final FlowContext flowContext, EventType eventType) {
        // Only INIT loads and registers the listener; other events do not reload the table by
        // themselves.
        if (eventType == EventType.INIT) {
            load(flowContext);
            // The instances follow the database chosen on the previous page.
            AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.selectedConfiguredDB.updated",
                    new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent evt) {
                            // The listener keeps the flow context passed at INIT and reloads with
                            // it.
                            load(flowContext);
                        }
                    });
        }
    }

    /**
     * Fills the table with the instances of the selected cluster database, through the flow
     * worker, and selects the instance chosen before if it is still listed.
     */
    private void load(final FlowContext flowContext) {
        // The lookup and the table update run as one task handed to the flow's worker, and a
        // status message is shown until the task returns.
        FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {
            public Void call() throws Exception {
                Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
                Application.showStatus(resource.getString("InstanceSelectionUI.retrieveInstanceListMsg",
                                                          "Retrieving instance list..."));
                // Both beans are read inside the task, so each run sees the database and the
                // instance chosen at that time.
                DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
                InstanceMgmtSettings instanceMgmtSettings = flowContext.getBean(InstanceMgmtSettings.class);
                List<DBInstanceInfo> instanceList = new ArrayList<DBInstanceInfo>();
                // Details come from the home's view of the source database, and only a cluster
                // view can name nodes and running instances.
                DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB());
                String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
                // A non-cluster database, or no instance names, gives an empty list, which still
                // replaces the rows.
                if (dbInfo instanceof ClusterDBInfo && instanceNames != null) {
                    for (String instanceName : instanceNames) {
                        DBInstanceInfo instanceInfo = new DBInstanceInfo();
                        instanceInfo.setInstanceName(instanceName);
                        instanceInfo.setNodeName(((ClusterDBInfo) dbInfo).getNodeNameFromInstanceName(instanceName));
                        instanceInfo.setActive(((ClusterDBInfo) dbInfo).isInstanceRunning(instanceName));
                        instanceList.add(instanceInfo);
                    }
                }
                // Rows are replaced before the earlier choice is looked up, because the selection
                // is set by row index in the new rows.
                instanceSelectionTableModel.setInstanceList(instanceList);
                List<String> chosen = instanceMgmtSettings.getInstanceList();
                // Only the first stored name is matched, ignoring case: for example, stored ORCL2
                // with rows orcl1 and orcl2 sets column 0 of row 1 to true. A null or empty list
                // selects nothing.
                for (int row = 0; chosen != null && !chosen.isEmpty() && row < instanceList.size(); row++) {
                    if (instanceList.get(row).getInstanceName().equalsIgnoreCase(chosen.get(0))) {
                        instanceSelectionTableModel.setValueAt(Boolean.TRUE, row, 0);
                    }
                }
                logger.info("Instances of " + dbSettings.getSourceDB() + ": " + instanceList.size());
                Application.hideStatus();
                return null;
            }
        });
    }

    /**
     * Stores the chosen instance and its node as single-element lists, and pairs them in the
     * instance to node map.
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBInstanceInfo selected = instanceSelectionTableModel.getSelectedInstance();
        // With nothing chosen, the stored lists and map keep their earlier values.
        if (selected == null) {
            return;
        }
        InstanceMgmtSettings instanceMgmtSettings = flowContext.getBean(InstanceMgmtSettings.class);
        // Each list has one element, the chosen instance and its node, at the same index.
        instanceMgmtSettings.setInstanceList(Arrays.asList(new String[] { selected.getInstanceName() }));
        instanceMgmtSettings.setNodeList(Arrays.asList(new String[] { selected.getNodeName() }));
        // A sorted map holding just the one pair.
        Map<String, String> instanceToNodeMap = new TreeMap<String, String>();
        instanceToNodeMap.put(selected.getInstanceName(), selected.getNodeName());
        instanceMgmtSettings.setInstanceToNodeMap(instanceToNodeMap);
    }

    @Override
    public Component getView() {
        return deleteInstanceSelectionPanel;
    }

    @Override
    public void localize(FlowContext flowContext) {
        DBConfigSettings configSettings = flowContext.getBean(DBConfigSettings.class);
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        // The {0} placeholder takes the source database name.
        lblInstanceDesc.setText(resource.getString("DeleteInstanceSelectionUI.lblInstanceDesc.desc",
                "Select an instance to be deleted from the cluster database ({0}).",
                configSettings.getDbSettings().getSourceDB()));
        // These are parallel arrays: entry i gives the header key and fallback text of column i,
        // so they must match the table's column order.
        String[] keys = { "select", "instanceName", "nodeName", "status" };
        String[] defaults = { " ", "Instance name", "Node name", "Status" };
        for (int i = 0; i < keys.length; i++) {
            tblInstanceList.getColumnModel().getColumn(i).setHeaderValue(
                    resource.getString("DeleteInstanceSelectionUI.tblInstanceList.column." + keys[i], defaults[i]));
        }
    }
}
