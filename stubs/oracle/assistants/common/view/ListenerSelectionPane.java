// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;

/**
 * A description and the table of listeners the database may register with.
 */
public class ListenerSelectionPane extends JPanel {

    private static final String[] COLUMNS =
        { "Select", "Name", "Port", "Oracle Home", "Status", "Protocol", "Host", "Type", "Nodes" };

    private final MultilineLabel lblListenerPageDesc = new MultilineLabel();
    private final DefaultTableModel model = new DefaultTableModel(COLUMNS, 0);
    private final JTable tblListeners = new JTable(model);
    private final TableColumn[] columns = new TableColumn[COLUMNS.length];

    public ListenerSelectionPane() {
        for (int i = 0; i < COLUMNS.length; i++) {
            columns[i] = tblListeners.getColumnModel().getColumn(i);
        }
        LayoutUtils.addComponent(lblListenerPageDesc, this, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(new JScrollPane(tblListeners), this, 0, 1, 1, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * Removes the column, by its index in the full table, from view.
     */
    public void hideTableColumn(int column) {
        tblListeners.removeColumn(columns[column]);
    }

    public void setListenerPageDesc(String description) {
        lblListenerPageDesc.setText(description);
    }

    public void localize(FlowContext flowContext) {
        for (int i = 0; i < COLUMNS.length; i++) {
            columns[i].setHeaderValue(COLUMNS[i]);
        }
        tblListeners.getTableHeader().repaint();
    }
}
