// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.Frame;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.assistants.common.base.bean.VariableSettings;

/**
 * Shows the file location variables and their values; predefined ones are read-only, the others
 * may be edited. OK keeps the edits.
 */
public class VariablesDialog extends JDialog {

    private Map<String, VariableSettings> variablesMap;

    public VariablesDialog(Frame owner, Map<String, VariableSettings> variablesMap,
                           final Collection<String> predefinedNames) {
        super(owner, "File Location Variables", true);
        this.variablesMap = variablesMap;
        final Map<String, VariableSettings> variables =
            variablesMap != null ? variablesMap : new LinkedHashMap<String, VariableSettings>();
        final DefaultTableModel model = new DefaultTableModel(new Object[] { "Variable", "Value" }, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1 && (predefinedNames == null || !predefinedNames.contains(getValueAt(row, 0)));
            }
        };
        for (Map.Entry<String, VariableSettings> entry : variables.entrySet()) {
            model.addRow(new Object[] { entry.getKey(), entry.getValue() == null ? "" : entry.getValue().getValue() });
        }
        MultiplexRedoCtlFilesDialog.layOut(this, owner, new JTable(model), 300, () -> {
            for (int i = 0; i < model.getRowCount(); i++) {
                VariableSettings variable = variables.get(model.getValueAt(i, 0));
                if (variable != null) {
                    variable.setValue(String.valueOf(model.getValueAt(i, 1)));
                }
            }
        });
    }

    public Map<String, VariableSettings> getVariablesMap() {
        return variablesMap;
    }
}
