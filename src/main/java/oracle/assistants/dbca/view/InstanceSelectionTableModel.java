package oracle.assistants.dbca.view;

import java.util.List;

import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.view.DeleteInstanceSelectionUI.DBInstanceInfo;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * The table of the instances of a cluster database: a radio button to choose one, then its name,
 * node and whether it is active.
 */
public class InstanceSelectionTableModel extends RadioSelectionTableModel<DBInstanceInfo> {

    public InstanceSelectionTableModel() {
        super(new String[] { " ", "Instance Name", "Node Name", "Status" });
    }

    /**
     * Replaces the rows; the selection is cleared.
     */
    public void setInstanceList(List<DBInstanceInfo> instanceList) {
        setRows(instanceList);
    }

    DBInstanceInfo getSelectedInstance() {
        return getSelectedRow();
    }

    @Override
    protected Object getValue(DBInstanceInfo instance, int column) {
        switch (column) {
        case 1:
            return instance.getInstanceName();
        case 2:
            return instance.getNodeName();
        default:
            Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
            return instance.isActive()
                   ? resource.getString("InstanceSelectionTableModel.tblInstanceList.column.status.active", "Active")
                   : resource.getString("InstanceSelectionTableModel.tblInstanceList.column.status.inactive", "Inactive");
        }
    }
}
