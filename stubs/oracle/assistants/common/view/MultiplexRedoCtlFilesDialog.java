// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Edits the locations of the multiplexed redo log and control files, one a row. OK returns the
 * non-empty rows; Cancel returns the paths given.
 */
public class MultiplexRedoCtlFilesDialog extends JDialog {

    private static final int ROWS = 5;

    private List<String> paths;

    public MultiplexRedoCtlFilesDialog(Frame owner, List<String> paths) {
        super(owner, "Multiplex Redo Logs and Control Files", true);
        this.paths = paths;
        final DefaultTableModel model = new DefaultTableModel(new Object[] { "File Location" }, 0);
        for (int i = 0; i < Math.max(ROWS, paths == null ? 0 : paths.size()); i++) {
            model.addRow(new Object[] { paths != null && i < paths.size() ? paths.get(i) : "" });
        }
        layOut(this, owner, new JTable(model), 250, () -> {
            List<String> result = new ArrayList<String>();
            for (int i = 0; i < model.getRowCount(); i++) {
                Object value = model.getValueAt(i, 0);
                if (value != null && !value.toString().trim().isEmpty()) {
                    result.add(value.toString().trim());
                }
            }
            MultiplexRedoCtlFilesDialog.this.paths = result;
        });
    }

    /**
     * Puts the table over OK and Cancel; OK ends the edit in progress and runs the given step,
     * and both close the dialog.
     */
    static void layOut(JDialog dialog, Frame owner, JTable table, int height, Runnable onOk) {
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            onOk.run();
            dialog.dispose();
        });
        cancel.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(500, height);
        dialog.setLocationRelativeTo(owner);
    }

    public List<String> getPaths() {
        return paths;
    }
}
