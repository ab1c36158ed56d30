// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Shows and edits a boolean table cell as a radio button.
 */
public class RadioButtonCellEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor,
                                                                                   ActionListener {
    private final JRadioButton radioButton = new JRadioButton();

    public RadioButtonCellEditorRenderer() {
        radioButton.setHorizontalAlignment(SwingConstants.CENTER);
        radioButton.addActionListener(this);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        radioButton.setSelected(Boolean.TRUE.equals(value));
        radioButton.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return radioButton;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        radioButton.setSelected(Boolean.TRUE.equals(value));
        return radioButton;
    }

    public Object getCellEditorValue() {
        return radioButton.isSelected();
    }

    public void actionPerformed(ActionEvent e) {
        stopCellEditing();
    }
}
