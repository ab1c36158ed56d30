/*
 * Lays out and reads the file rows of an unplugged pluggable database for the panes that extend
 * it. Subclasses place the shared label, field and button components with addRow, name them with
 * register, and switch between the archive row and the metadata-plus-backup rows with
 * enableFileRows. The constructor wires each Browse button to a file chooser that the subclass
 * shows through choose, and an approved choice replaces the field's text. Getters return trimmed
 * text, the comma-separated backup list and the secret as a string. localizeFileRows sets the file
 * row texts but not those of the selection and secret labels.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Resource;

/**
 * The rows that name the files of an unplugged pluggable database: an archive, or a metadata file
 * with a datafile backup, and the secret that protects its TDE keys.
 */
abstract class PDBFilesPane extends JPanel {

    /**
     * Five pixels on every side except a 25-pixel left gap, for the insets argument of addRow when
     * a label should sit indented.
     */
    static final Insets INDENT = new Insets(5, 25, 5, 5);

    protected JLabel lblSelectPDB = new JLabel();
    protected JLabel lblPDBArchiveLoc = new JLabel();
    /**
     * Each text field asks for 30 columns of preferred width, and the horizontal weight given in
     * addRow lets it grow beyond that.
     */
    protected JTextField txtPDBArchiveLoc = new JTextField(30);
    protected JButton btnPDBArchiveLoc = new JButton();
    protected JLabel lblPDBMetadataFile = new JLabel();
    protected JTextField txtPDBMetadataFile = new JTextField(30);
    protected JButton btnPDBMetadataFile = new JButton();
    protected JLabel lblPDBDBFileBackup = new JLabel();
    protected JTextField txtPDBDBFileBackup = new JTextField(30);
    protected JButton btnPDBDBFileBackup = new JButton();
    protected JLabel lblPdbTDETransportSecret = new JLabel();
    protected JPasswordField txtPdbTDETransportSecret = new JPasswordField();

    /**
     * The GridBagLayout must be in place before any addRow call, because addRow places components
     * by grid cell.
     */
    PDBFilesPane() {
        setLayout(new GridBagLayout());
        addBrowse(btnPDBArchiveLoc, txtPDBArchiveLoc);
        addBrowse(btnPDBMetadataFile, txtPDBMetadataFile);
        addBrowse(btnPDBDBFileBackup, txtPDBDBFileBackup);
    }

    /** Shows the chooser of the field's file and returns how it was closed. */
    protected abstract int choose(JFileChooser chooser, JTextField field);

    /**
     * The chooser opens at the path already typed in the field. Only APPROVE_OPTION from choose
     * writes back, so cancelling keeps the old text. The stored value is the absolute path of the
     * chosen file.
     */
    private void addBrowse(JButton button, final JTextField field) {
        button.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser(field.getText());
            if (choose(chooser, field) == JFileChooser.APPROVE_OPTION) {
                field.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
    }

    /**
     * Puts the label in column 0 with the given insets and the field in column 1, where it takes
     * all spare width (weight 1.0). A button that is not null goes in column 2 at its natural
     * size. setLabelFor ties the label to the field it describes.
     */
    protected void addRow(JLabel label, Component field, JButton button, int row, Insets insets) {
        label.setLabelFor(field);
        LayoutUtils.addComponent(label, this, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, insets);
        LayoutUtils.addComponent(field, this, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        if (button != null) {
            LayoutUtils.addComponent(button, this, 2, row, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        }
    }

    /** Names the components, and registers their help, as the prefix followed by their names. */
    protected static void register(String prefix, String[] names, Component[] components) {
        // Walks names by index, so components needs at least as many entries as names. The same
        // prefixed string serves as both the component name and the help key: prefix "X." with
        // name "txtA" gives "X.txtA".
        for (int i = 0; i < names.length; i++) {
            components[i].setName(prefix + names[i]);
            ActiveHelpManager.registerComponent(components[i], prefix + names[i]);
        }
    }

    /**
     * The two flags are independent. (true, false) enables only the archive row, (false, true)
     * enables only the metadata and backup rows, and (false, false) disables all nine components.
     */
    protected void enableFileRows(boolean archive, boolean fileSet) {
        for (Component component : new Component[] { lblPDBArchiveLoc, txtPDBArchiveLoc, btnPDBArchiveLoc }) {
            component.setEnabled(archive);
        }
        for (Component component : new Component[] { lblPDBMetadataFile, txtPDBMetadataFile, btnPDBMetadataFile,
                                                      lblPDBDBFileBackup, txtPDBDBFileBackup, btnPDBDBFileBackup }) {
            component.setEnabled(fileSet);
        }
    }

    public void setPDBMetadataFile(String file) {
        txtPDBMetadataFile.setText(file);
    }

    public String getPDBMetadataFile() {
        return txtPDBMetadataFile.getText().trim();
    }

    /**
     * The backup pieces, given comma-separated.
     */
    protected List<String> getBackupFiles() {
        List<String> files = new ArrayList<String>();
        // Splitting on commas, trimming each piece and skipping blank pieces turns " a.bkp, ,b.bkp
        // " into [a.bkp, b.bkp]. A field holding only blanks or commas gives an empty list.
        for (String file : txtPDBDBFileBackup.getText().split(",")) {
            if (!file.trim().isEmpty()) {
                files.add(file.trim());
            }
        }
        return files;
    }

    public void setPdbTDETransportSecret(String secret) {
        txtPdbTDETransportSecret.setText(secret);
    }

    public String getPdbTDEKeyTransportSecret() {
        // getPassword returns the field's characters, so a cleared field yields an empty string
        // rather than null.
        return new String(txtPdbTDETransportSecret.getPassword());
    }

    /** The texts of the file rows, which both panes take from the creation pane's keys. */
    protected void localizeFileRows(Resource resource) {
        // Each default is used when its key is missing from the resource. The three Browse
        // defaults differ only in where the & falls.
        String prefix = "PDBCreationOptionsPane.";
        SwingUtils.setText(lblPDBMetadataFile, resource.getString(prefix + "lblPDBMetadataFile.text", "Pluggable database &metadata file:"));
        SwingUtils.setText(lblPDBDBFileBackup, resource.getString(prefix + "lblPDBDBFileBackup.text", "Pluggable database &datafile backup:"));
        SwingUtils.setText(lblPDBArchiveLoc, resource.getString(prefix + "lblPDBArchiveLoc.text", "Pluggable database archi&ve:"));
        SwingUtils.setText(btnPDBArchiveLoc, resource.getString(prefix + "btnPDBArchiveLoc.text", "Br&owse..."));
        SwingUtils.setText(btnPDBDBFileBackup, resource.getString(prefix + "btnPDBDBFileBackup.text", "B&rowse..."));
        SwingUtils.setText(btnPDBMetadataFile, resource.getString(prefix + "btnPDBMetadataFile.text", "Bro&wse..."));
    }
}
