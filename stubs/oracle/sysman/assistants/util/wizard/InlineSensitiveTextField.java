// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.wizard;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** A text field of a wizard page whose value the page checks as it is typed. */
public class InlineSensitiveTextField extends JTextField {

    private final JComponent page;

    public InlineSensitiveTextField(int columns, JComponent page) {
        super(columns);
        this.page = page;
    }

    public JComponent getPage() {
        return page;
    }
}
