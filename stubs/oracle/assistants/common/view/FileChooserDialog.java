// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser opened at a path; it answers the chosen path, or null when cancelled.
 */
public class FileChooserDialog {

    private final String title;
    private final FileFilter filter;
    private final Component parent;
    private final int selectionMode;

    public FileChooserDialog(String title, FileFilter filter, Component parent, int selectionMode) {
        this.title = title;
        this.filter = filter;
        this.parent = parent;
        this.selectionMode = selectionMode;
    }

    public String showDialog(String path) {
        JFileChooser chooser = new JFileChooser(path);
        chooser.setFileSelectionMode(selectionMode);
        if (title != null) {
            chooser.setDialogTitle(title);
        }
        if (filter != null) {
            chooser.setFileFilter(filter);
        }
        if (path != null && !path.isEmpty()) {
            chooser.setSelectedFile(new File(path));
        }
        return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getPath() : null;
    }
}
