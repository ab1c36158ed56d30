// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A modal dialog to pick one item of a list; the pick is null when it is cancelled.
 */
class SelectionDialog<T> extends JDialog {

    private final JList<T> list;
    private T selected;

    SelectionDialog(Frame owner, String title, List<T> items) {
        super(owner, title, true);
        list = new JList<T>(new java.util.Vector<T>(items));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            selected = list.getSelectedValue();
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(400, 300);
        setLocationRelativeTo(owner);
    }

    T getSelected() {
        return selected;
    }
}
