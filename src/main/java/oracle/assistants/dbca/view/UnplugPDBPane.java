package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * Pane for unplugging a pluggable database: the PDB, and whether it goes to an archive or to a
 * metadata file with a datafile backup, with the secret that protects its TDE keys.
 */
public class UnplugPDBPane extends JPanel {

    private static final Insets INDENT = new Insets(5, 25, 5, 5);

    private JLabel lblSelectPDB = new JLabel();
    private JComboBox<String> cmbSelectPDB = new JComboBox<String>();
    private JRadioButton rdbGeneratePDBFromArchive = new JRadioButton();
    private JRadioButton rdbCreatePDBFromFileSet = new JRadioButton();
    private JLabel lblPDBArchiveLoc = new JLabel();
    private JTextField txtPDBArchiveLoc = new JTextField(30);
    private JButton btnPDBArchiveLoc = new JButton();
    private JLabel lblPDBMetadataFile = new JLabel();
    private JTextField txtPDBMetadataFile = new JTextField(30);
    private JButton btnPDBMetadataFile = new JButton();
    private JLabel lblPDBDBFileBackup = new JLabel();
    private JTextField txtPDBDBFileBackup = new JTextField(30);
    private JButton btnPDBDBFileBackup = new JButton();
    private JLabel lblPdbTDETransportSecret = new JLabel();
    private JPasswordField txtPdbTDETransportSecret = new JPasswordField();
    private JLabel lblPdbTDETransportSecretConfirmation = new JLabel();
    private JPasswordField txtPdbTDETransportSecretConfirmation = new JPasswordField();

    public UnplugPDBPane() {
        setLayout(new GridBagLayout());
        ButtonGroup group = new ButtonGroup();
        group.add(rdbGeneratePDBFromArchive);
        group.add(rdbCreatePDBFromFileSet);
        rdbCreatePDBFromFileSet.setSelected(true);

        int row = 0;
        addRow(lblSelectPDB, cmbSelectPDB, null, row++, LayoutUtils.STANDARD_INSETS);
        LayoutUtils.addComponent(rdbGeneratePDBFromArchive, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        addRow(lblPDBArchiveLoc, txtPDBArchiveLoc, btnPDBArchiveLoc, row++, INDENT);
        LayoutUtils.addComponent(rdbCreatePDBFromFileSet, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        addRow(lblPDBMetadataFile, txtPDBMetadataFile, btnPDBMetadataFile, row++, INDENT);
        addRow(lblPDBDBFileBackup, txtPDBDBFileBackup, btnPDBDBFileBackup, row++, INDENT);
        addRow(lblPdbTDETransportSecret, txtPdbTDETransportSecret, null, row++, LayoutUtils.STANDARD_INSETS);
        addRow(lblPdbTDETransportSecretConfirmation, txtPdbTDETransportSecretConfirmation, null, row++, LayoutUtils.STANDARD_INSETS);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, row, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);

        String[] names = { "rdbCreatePDBFromArchive", "rdbCreatePDBFromFileSet", "txtPDBArchiveLoc", "txtPDBMetadataFile",
                           "txtPDBDBFileBackup" };
        java.awt.Component[] components = { rdbGeneratePDBFromArchive, rdbCreatePDBFromFileSet, txtPDBArchiveLoc,
                                            txtPDBMetadataFile, txtPDBDBFileBackup };
        for (int i = 0; i < names.length; i++) {
            components[i].setName("UnplugPDBPane." + names[i]);
            ActiveHelpManager.registerComponent(components[i], "UnplugPDBPane." + names[i]);
        }

        ActionListener enabler = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableComponents();
            }
        };
        rdbGeneratePDBFromArchive.addActionListener(enabler);
        rdbCreatePDBFromFileSet.addActionListener(enabler);
        addBrowse(btnPDBArchiveLoc, txtPDBArchiveLoc);
        addBrowse(btnPDBMetadataFile, txtPDBMetadataFile);
        addBrowse(btnPDBDBFileBackup, txtPDBDBFileBackup);
        enableComponents();
    }

    private void addRow(JLabel label, java.awt.Component field, JButton button, int row, Insets insets) {
        label.setLabelFor(field);
        LayoutUtils.addComponent(label, this, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, insets);
        LayoutUtils.addComponent(field, this, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        if (button != null) {
            LayoutUtils.addComponent(button, this, 2, row, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        }
    }

    /**
     * The file to write is chosen with a save dialog.
     */
    private void addBrowse(JButton button, final JTextField field) {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(field.getText());
                if (chooser.showSaveDialog(UnplugPDBPane.this) == JFileChooser.APPROVE_OPTION) {
                    field.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
    }

    private void enableComponents() {
        boolean archive = rdbGeneratePDBFromArchive.isSelected();
        for (java.awt.Component component : new java.awt.Component[] { lblPDBArchiveLoc, txtPDBArchiveLoc, btnPDBArchiveLoc }) {
            component.setEnabled(archive);
        }
        for (java.awt.Component component : new java.awt.Component[] { lblPDBMetadataFile, txtPDBMetadataFile, btnPDBMetadataFile,
                                                                         lblPDBDBFileBackup, txtPDBDBFileBackup, btnPDBDBFileBackup }) {
            component.setEnabled(!archive);
        }
    }

    public void resetCMBoxSelectedPDB() {
        cmbSelectPDB.removeAllItems();
    }

    public void addComboBoxItem(String pdbName) {
        cmbSelectPDB.addItem(pdbName);
    }

    public void selectComboBoxItem(int index) {
        if (index >= 0 && index < cmbSelectPDB.getItemCount()) {
            cmbSelectPDB.setSelectedIndex(index);
        }
    }

    public String getSelectedPDB() {
        return (String) cmbSelectPDB.getSelectedItem();
    }

    public void setSelectGenerateFromArchive(boolean select) {
        if (select) {
            rdbGeneratePDBFromArchive.setSelected(true);
        } else {
            rdbCreatePDBFromFileSet.setSelected(true);
        }
        enableComponents();
    }

    public boolean isGenerateFromArchiveSelected() {
        return rdbGeneratePDBFromArchive.isSelected();
    }

    public void setPDBArchiveLoc(String location) {
        txtPDBArchiveLoc.setText(location);
    }

    public String getPDBArchiveLoc() {
        return txtPDBArchiveLoc.getText().trim();
    }

    public void setPDBMetadataFile(String file) {
        txtPDBMetadataFile.setText(file);
    }

    public String getPDBMetadataFile() {
        return txtPDBMetadataFile.getText().trim();
    }

    public void setPDBDBFileBackup(String file) {
        txtPDBDBFileBackup.setText(file);
    }

    /**
     * The backup pieces, given comma-separated.
     */
    public List<String> getPDBDBFileBackup() {
        List<String> files = new ArrayList<String>();
        for (String file : txtPDBDBFileBackup.getText().split(",")) {
            if (!file.trim().isEmpty()) {
                files.add(file.trim());
            }
        }
        return files;
    }

    public void setPdbTDETransportSecret(String secret) {
        txtPdbTDETransportSecret.setText(secret);
        txtPdbTDETransportSecretConfirmation.setText(secret);
    }

    public String getPdbTDEKeyTransportSecret() {
        return new String(txtPdbTDETransportSecret.getPassword());
    }

    public String getPdbTDEKeyTransportSecretConfirmation() {
        return new String(txtPdbTDETransportSecretConfirmation.getPassword());
    }

    public void localize() {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        SwingUtils.setText(lblSelectPDB, resource.getString("UnplugPDBPane.lblSelectPDB.txt", "&Select Pluggable database:"));
        SwingUtils.setText(rdbGeneratePDBFromArchive, resource.getString("UnplugPDBPane.rdbGeneratePDBFromArchive.text",
                                                                         "&Generate Pluggable database archive"));
        SwingUtils.setText(rdbCreatePDBFromFileSet, resource.getString("UnplugPDBPane.rdbCreatePDBFromFileSet.text",
                                                                       "G&enerate Pluggable database file set"));
        SwingUtils.setText(lblPDBArchiveLoc, resource.getString("PDBCreationOptionsPane.lblPDBArchiveLoc.text", "Pluggable database archi&ve:"));
        SwingUtils.setText(lblPDBMetadataFile, resource.getString("PDBCreationOptionsPane.lblPDBMetadataFile.text",
                                                                  "Pluggable database &metadata file:"));
        SwingUtils.setText(lblPDBDBFileBackup, resource.getString("PDBCreationOptionsPane.lblPDBDBFileBackup.text",
                                                                  "Pluggable database &datafile backup:"));
        SwingUtils.setText(btnPDBArchiveLoc, resource.getString("PDBCreationOptionsPane.btnPDBArchiveLoc.text", "Br&owse..."));
        SwingUtils.setText(btnPDBDBFileBackup, resource.getString("PDBCreationOptionsPane.btnPDBDBFileBackup.text", "B&rowse..."));
        SwingUtils.setText(btnPDBMetadataFile, resource.getString("PDBCreationOptionsPane.btnPDBMetadataFile.text", "Bro&wse..."));
        SwingUtils.setText(lblPdbTDETransportSecret, resource.getString("UnplugPDBPane.txtPdbTDETransportSecret.text",
                                                                        "PDB TDE Key Transport Secret:"));
        SwingUtils.setText(lblPdbTDETransportSecretConfirmation, resource.getString("UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text",
                                                                                    "PDB TDE Key Transport Secret Confirmation:"));
    }
}
