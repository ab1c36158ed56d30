// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * A toggle button with its content below it; the content is enabled only while the toggle is
 * selected, and is indented when asked.
 */
public class TogglePane extends JPanel {

    private final AbstractButton toggle;
    private final Component content;

    public TogglePane(AbstractButton toggle, Component content) {
        this(toggle, content, true);
    }

    public TogglePane(AbstractButton toggle, Component content, boolean indent) {
        this.toggle = toggle;
        this.content = content;
        LayoutUtils.addComponent(toggle, this, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, LayoutUtils.EMPTY_INSETS);
        LayoutUtils.addComponent(content, this, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                                 1.0, 1.0, new Insets(0, indent ? 20 : 0, 0, 0));
        toggle.addItemListener(e -> updateContent());
        updateContent();
    }

    private void updateContent() {
        SwingUtils.setComponentEnabled(content, toggle.isSelected() && toggle.isEnabled());
    }
}
