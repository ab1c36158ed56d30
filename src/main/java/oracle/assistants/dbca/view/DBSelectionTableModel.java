package oracle.assistants.dbca.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBSelectionHelper.ConfiguredDBSettings;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.ResourceKey;

/**
 * The table of configured databases: a radio button to choose one, then its name, local instance
 * and type. Only the radio column is editable, and choosing a row clears the others.
 */
public class DBSelectionTableModel extends AbstractTableModel {

    private String[] columnNames = { " ", "Database", "Local Instance", "Type" };
    private List<ConfiguredDBSettings> dbList = new ArrayList<ConfiguredDBSettings>();
    private int selectedRow = -1;

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
        fireTableStructureChanged();
    }

    /**
     * Replaces the rows; the selection is cleared.
     */
    public void setDBList(List<ConfiguredDBSettings> dbList) {
        this.dbList = (dbList == null) ? new ArrayList<ConfiguredDBSettings>() : dbList;
        this.selectedRow = -1;
        fireTableDataChanged();
    }

    /**
     * Selects the row of the named database, ignoring case; an unknown name clears the selection.
     */
    public void setSelectedDB(String dbName) {
        selectedRow = -1;
        for (int i = 0; i < dbList.size(); i++) {
            if (dbName != null && dbName.equalsIgnoreCase(dbList.get(i).getDbName())) {
                selectedRow = i;
            }
        }
        fireTableDataChanged();
    }

    public ConfiguredDBSettings getSelectedDB() {
        return (selectedRow >= 0 && selectedRow < dbList.size()) ? dbList.get(selectedRow) : null;
    }

    @Override
    public int getRowCount() {
        return dbList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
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
        ConfiguredDBSettings db = dbList.get(row);
        switch (column) {
        case 0:
            return row == selectedRow;
        case 1:
            return db.getDbName();
        case 2:
            return db.getLocalInstanceName();
        default:
            DBConfigType type = db.getConfigType();
            if (type == null) {
                return "";
            }
            return Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE)
                    .getString("DBSelectionTableModel." + ResourceKey.value(type), type.toString());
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
