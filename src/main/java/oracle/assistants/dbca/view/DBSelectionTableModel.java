package oracle.assistants.dbca.view;

import java.util.List;

import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBSelectionHelper.ConfiguredDBSettings;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.ResourceKey;

/**
 * The table of configured databases: a radio button to choose one, then its name, local instance
 * and type.
 */
public class DBSelectionTableModel extends RadioSelectionTableModel<ConfiguredDBSettings> {

    public DBSelectionTableModel() {
        super(new String[] { " ", "Database", "Local Instance", "Type" });
    }

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
        fireTableStructureChanged();
    }

    /**
     * Replaces the rows; the selection is cleared.
     */
    public void setDBList(List<ConfiguredDBSettings> dbList) {
        setRows(dbList);
    }

    /**
     * Selects the row of the named database, ignoring case; an unknown name clears the selection.
     */
    public void setSelectedDB(String dbName) {
        selectedRow = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (dbName != null && dbName.equalsIgnoreCase(rows.get(i).getDbName())) {
                selectedRow = i;
            }
        }
        fireTableDataChanged();
    }

    public ConfiguredDBSettings getSelectedDB() {
        return getSelectedRow();
    }

    @Override
    protected Object getValue(ConfiguredDBSettings db, int column) {
        switch (column) {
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
}
