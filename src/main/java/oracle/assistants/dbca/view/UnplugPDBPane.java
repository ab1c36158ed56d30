/*
 * Lays out the unplug options for a pluggable database on top of the fields and file rows of
 * PDBFilesPane: a PDB choice, two radio buttons for an archive or a file set, the file rows under
 * each, and the transport secret with its confirmation. The radio buttons drive enableComponents,
 * which passes the archive choice and its opposite to enableFileRows, and the setter that changes
 * the choice calls it too. The accessors hand the combo box and field contents to the caller,
 * trimming or converting them.
 */
package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * Pane for unplugging a pluggable database: the PDB, and whether it goes to an archive or to a
 * metadata file with a datafile backup, with the secret that protects its TDE keys.
 */
public class UnplugPDBPane extends PDBFilesPane {

    private JComboBox<String> cmbSelectPDB = new JComboBox<String>();
    private JRadioButton rdbGeneratePDBFromArchive = new JRadioButton();
    private JRadioButton rdbCreatePDBFromFileSet = new JRadioButton();
    private JLabel lblPdbTDETransportSecretConfirmation = new JLabel();
    private JPasswordField txtPdbTDETransportSecretConfirmation = new JPasswordField();

    public UnplugPDBPane() {
        ButtonGroup group = new ButtonGroup();
        group.add(rdbGeneratePDBFromArchive);
        group.add(rdbCreatePDBFromFileSet);
        // The file set is the default choice.
        rdbCreatePDBFromFileSet.setSelected(true);

        // row is post-incremented as each row is placed: PDB 0, archive radio 1, archive location
        // 2, file set radio 3, metadata file 4, datafile backup 5, secret 6, confirmation 7, and
        // the glue at 8 takes leftover space.
        int row = 0;
        addRow(lblSelectPDB, cmbSelectPDB, null, row++, LayoutUtils.STANDARD_INSETS);
        LayoutUtils.addComponent(rdbGeneratePDBFromArchive, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        // The file rows use INDENT to sit beneath their radio button; the PDB and secret rows use
        // standard insets.
        addRow(lblPDBArchiveLoc, txtPDBArchiveLoc, btnPDBArchiveLoc, row++, INDENT);
        LayoutUtils.addComponent(rdbCreatePDBFromFileSet, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        addRow(lblPDBMetadataFile, txtPDBMetadataFile, btnPDBMetadataFile, row++, INDENT);
        addRow(lblPDBDBFileBackup, txtPDBDBFileBackup, btnPDBDBFileBackup, row++, INDENT);
        addRow(lblPdbTDETransportSecret, txtPdbTDETransportSecret, null, row++, LayoutUtils.STANDARD_INSETS);
        addRow(lblPdbTDETransportSecretConfirmation, txtPdbTDETransportSecretConfirmation, null, row++, LayoutUtils.STANDARD_INSETS);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, row, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);

        // The five names and five components are parallel arrays in the same order.
        register("UnplugPDBPane.",
                 new String[] { "rdbCreatePDBFromArchive", "rdbCreatePDBFromFileSet", "txtPDBArchiveLoc", "txtPDBMetadataFile",
                                "txtPDBDBFileBackup" },
                 new java.awt.Component[] { rdbGeneratePDBFromArchive, rdbCreatePDBFromFileSet, txtPDBArchiveLoc,
                                            txtPDBMetadataFile, txtPDBDBFileBackup });

        ActionListener enabler = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableComponents();
            }
        };
        rdbGeneratePDBFromArchive.addActionListener(enabler);
        rdbCreatePDBFromFileSet.addActionListener(enabler);
        // Called once here because the listeners run only on action events, so the enabled state
        // must be set for the default file set choice.
        enableComponents();
    }

    /**
     * The file to write is chosen with a save dialog.
     */
    @Override
    protected int choose(JFileChooser chooser, JTextField field) {
        // Returns the save dialog's result code, such as JFileChooser.APPROVE_OPTION, to the
        // caller.
        return chooser.showSaveDialog(this);
    }

    private void enableComponents() {
        boolean archive = rdbGeneratePDBFromArchive.isSelected();
        // Archive selected gives true then false; file set gives false then true.
        enableFileRows(archive, !archive);
    }

    public void resetCMBoxSelectedPDB() {
        cmbSelectPDB.removeAllItems();
    }

    public void addComboBoxItem(String pdbName) {
        cmbSelectPDB.addItem(pdbName);
    }

    public void selectComboBoxItem(int index) {
        // Indexes outside the list, including -1, are ignored and the current selection stays.
        if (index >= 0 && index < cmbSelectPDB.getItemCount()) {
            cmbSelectPDB.setSelectedIndex(index);
        }
    }

    public String getSelectedPDB() {
        // Null when the combo box has no items.
        return (String) cmbSelectPDB.getSelectedItem();
    }

    public void setSelectGenerateFromArchive(boolean select) {
        if (select) {
            rdbGeneratePDBFromArchive.setSelected(true);
        } else {
            rdbCreatePDBFromFileSet.setSelected(true);
        }
        // setSelected fires no action event, so the listeners don't run and the enabling is redone
        // here.
        enableComponents();
    }

    public boolean isGenerateFromArchiveSelected() {
        return rdbGeneratePDBFromArchive.isSelected();
    }

    public void setPDBArchiveLoc(String location) {
        txtPDBArchiveLoc.setText(location);
    }

    public String getPDBArchiveLoc() {
        // Trimmed, so a field of only spaces gives an empty string.
        return txtPDBArchiveLoc.getText().trim();
    }

    public void setPDBDBFileBackup(String file) {
        txtPDBDBFileBackup.setText(file);
    }

    public List<String> getPDBDBFileBackup() {
        return getBackupFiles();
    }

    @Override
    public void setPdbTDETransportSecret(String secret) {
        // Also fills the confirmation field so both hold the same secret.
        super.setPdbTDETransportSecret(secret);
        txtPdbTDETransportSecretConfirmation.setText(secret);
    }

    public String getPdbTDEKeyTransportSecretConfirmation() {
        // Copies the password characters into a new String.
        return new String(txtPdbTDETransportSecretConfirmation.getPassword());
    }

    public void localize() {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        SwingUtils.setText(lblSelectPDB, resource.getString("UnplugPDBPane.lblSelectPDB.txt", "&Select Pluggable database:"));
        SwingUtils.setText(rdbGeneratePDBFromArchive, resource.getString("UnplugPDBPane.rdbGeneratePDBFromArchive.text",
                                                                         "&Generate Pluggable database archive"));
        SwingUtils.setText(rdbCreatePDBFromFileSet, resource.getString("UnplugPDBPane.rdbCreatePDBFromFileSet.text",
                                                                       "G&enerate Pluggable database file set"));
        localizeFileRows(resource);
        SwingUtils.setText(lblPdbTDETransportSecret, resource.getString("UnplugPDBPane.txtPdbTDETransportSecret.text",
                                                                        "PDB TDE Key Transport Secret:"));
        SwingUtils.setText(lblPdbTDETransportSecretConfirmation, resource.getString("UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text",
                                                                                    "PDB TDE Key Transport Secret Confirmation:"));
    }
}
