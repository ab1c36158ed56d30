// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Adds components to containers laid out on a grid.
 */
public class LayoutUtils {

    public static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);
    public static final Insets STANDARD_INSETS = new Insets(5, 5, 5, 5);

    public static void addComponent(Component component, Container container, int gridx, int gridy,
                                    int gridwidth, int gridheight, int fill, int anchor, double weightx,
                                    double weighty) {
        addComponent(component, container, gridx, gridy, gridwidth, gridheight, fill, anchor, weightx, weighty,
                     STANDARD_INSETS);
    }

    /**
     * Adds the component at the grid cell, giving the container a grid layout if it has another.
     */
    public static void addComponent(Component component, Container container, int gridx, int gridy,
                                    int gridwidth, int gridheight, int fill, int anchor, double weightx,
                                    double weighty, Insets insets) {
        if (!(container.getLayout() instanceof GridBagLayout)) {
            container.setLayout(new GridBagLayout());
        }
        container.add(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty,
                                                        anchor, fill, (Insets) insets.clone(), 0, 0));
    }
}
