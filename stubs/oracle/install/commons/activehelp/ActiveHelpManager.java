// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.activehelp;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Contextual help: a registered component shows the help text of its id as its tool tip.
 */
public final class ActiveHelpManager {

    private static final ActiveHelpManager instance = new ActiveHelpManager();

    private DefaultActiveHelpRegistry helpRegistry;

    private ActiveHelpManager() {
    }

    public static ActiveHelpManager getInstance() {
        return instance;
    }

    public void setHelpRegistry(DefaultActiveHelpRegistry helpRegistry) {
        this.helpRegistry = helpRegistry;
    }

    public static void registerComponent(Component component, String helpId) {
        DefaultActiveHelpRegistry registry = instance.helpRegistry;
        if (registry == null || !(component instanceof JComponent)) {
            return;
        }
        String text = registry.getHelpText(helpId);
        if (text != null) {
            ((JComponent) component).setToolTipText(text);
        }
    }
}
