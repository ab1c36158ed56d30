// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only label whose text wraps at word boundaries over as many lines as it needs.
 */
public class MultilineLabel extends JTextArea {

    public MultilineLabel() {
        this("");
    }

    public MultilineLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
    }
}
