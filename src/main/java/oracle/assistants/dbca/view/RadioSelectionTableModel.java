package oracle.assistants.dbca.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table whose first column is a radio button choosing one row. Only the radio column is
 * editable, and choosing a row clears the others.
 */
abstract class RadioSelectionTableModel<T> extends AbstractTableModel {

    protected String[] columnNames;
    protected List<T> rows = new ArrayList<T>();
    protected int selectedRow = -1;

    RadioSelectionTableModel(String[] columnNames) {
        this.columnNames = columnNames;
    }

    /**
     * Replaces the rows; the selection is cleared.
     */
    protected void setRows(List<T> rows) {
        this.rows = (rows == null) ? new ArrayList<T>() : rows;
        this.selectedRow = -1;
        fireTableDataChanged();
    }

    protected T getSelectedRow() {
        return (selectedRow >= 0 && selectedRow < rows.size()) ? rows.get(selectedRow) : null;
    }

    /** The value of a column after the radio column. */
    protected abstract Object getValue(T row, int column);

    @Override
    public int getRowCount() {
        return rows.size();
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
        return (column == 0) ? (Object) (row == selectedRow) : getValue(rows.get(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 0 && Boolean.TRUE.equals(value)) {
            selectedRow = row;
            fireTableDataChanged();
        }
    }
}
