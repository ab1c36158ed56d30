package oracle.assistants.dbca.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.view.DeleteInstanceSelectionUI.DBInstanceInfo;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * The table of the instances of a cluster database: a radio button to choose one, then its name,
 * node and whether it is active. Only the radio column is editable, and choosing a row clears the
 * others.
 */
public class InstanceSelectionTableModel extends AbstractTableModel {

    private static final String[] COLUMN_NAMES = { " ", "Instance Name", "Node Name", "Status" };

    private List<DBInstanceInfo> instanceList = new ArrayList<DBInstanceInfo>();
    private int selectedRow = -1;

    /**
     * Replaces the rows; the selection is cleared.
     */
    public void setInstanceList(List<DBInstanceInfo> instanceList) {
        this.instanceList = (instanceList == null) ? new ArrayList<DBInstanceInfo>() : instanceList;
        this.selectedRow = -1;
        fireTableDataChanged();
    }

    DBInstanceInfo getSelectedInstance() {
        return (selectedRow >= 0 && selectedRow < instanceList.size()) ? instanceList.get(selectedRow) : null;
    }

    @Override
    public int getRowCount() {
        return instanceList.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return (column == 0) ? Boolean.class : String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        DBInstanceInfo instance = instanceList.get(row);
        switch (column) {
        case 0:
            return row == selectedRow;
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

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 0 && Boolean.TRUE.equals(value)) {
            selectedRow = row;
            fireTableDataChanged();
        }
    }
}
