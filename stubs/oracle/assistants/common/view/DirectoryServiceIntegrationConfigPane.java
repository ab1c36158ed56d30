// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.GridBagConstraints;

import javax.swing.Box;
import javax.swing.JPanel;

import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;

/**
 * Describes how the database is integrated with a directory service for user authentication.
 */
public class DirectoryServiceIntegrationConfigPane extends JPanel {

    private final MultilineLabel lblDescription = new MultilineLabel();

    public DirectoryServiceIntegrationConfigPane() {
        LayoutUtils.addComponent(lblDescription, this, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, 1, 1, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        localize();
    }

    public void localize() {
        lblDescription.setText("Database users can be authenticated by the directory service once the database is "
                               + "registered with it.");
    }
}
