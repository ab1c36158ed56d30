// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.swing;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The application's standard dialogs.
 */
public class StandardDialog extends JDialog {

    /**
     * Asks a yes/no question; true when the answer is yes.
     */
    public static boolean promptQuestion(Component parent, String question) {
        return JOptionPane.showConfirmDialog(parent, question, null, JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }
}
