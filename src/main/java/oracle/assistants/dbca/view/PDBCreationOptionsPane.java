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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * Pane choosing the source of a new pluggable database: another PDB of the container (the seed
 * included), or an unplugged PDB given as an archive or as a metadata file with a datafile backup.
 */
public class PDBCreationOptionsPane extends JPanel {

    private static final String PDB_SEED = "PDB$SEED";
    private static final Insets INDENT = new Insets(5, 25, 5, 5);

    private JRadioButton rdbCreatePDB = new JRadioButton();
    private JLabel lblSelectPDB = new JLabel();
    private JComboBox<String> cmbSourcePDB = new JComboBox<String>();
    private JRadioButton rdbCreatePDBFromUnpluggedPDB = new JRadioButton();
    private JRadioButton rdbCreatePDBFromArchive = new JRadioButton();
    private JRadioButton rdbCreatePDBFromFileSet = new JRadioButton();
    private JCheckBox cbxCreateAsClone = new JCheckBox();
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

    private String archiveLocHeader = "Select PDB archive location";
    private String backupFileLocHeader = "Select PDB backup file location";
    private String metadataFileHeader = "Select PDB metadata file location";

    public PDBCreationOptionsPane() {
        setLayout(new GridBagLayout());
        ButtonGroup sourceGroup = new ButtonGroup();
        sourceGroup.add(rdbCreatePDB);
        sourceGroup.add(rdbCreatePDBFromUnpluggedPDB);
        ButtonGroup unpluggedGroup = new ButtonGroup();
        unpluggedGroup.add(rdbCreatePDBFromArchive);
        unpluggedGroup.add(rdbCreatePDBFromFileSet);
        rdbCreatePDB.setSelected(true);
        rdbCreatePDBFromArchive.setSelected(true);

        int row = 0;
        LayoutUtils.addComponent(rdbCreatePDB, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        addRow(lblSelectPDB, cmbSourcePDB, null, row++);
        LayoutUtils.addComponent(rdbCreatePDBFromUnpluggedPDB, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(cbxCreateAsClone, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        LayoutUtils.addComponent(rdbCreatePDBFromArchive, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        addRow(lblPDBArchiveLoc, txtPDBArchiveLoc, btnPDBArchiveLoc, row++);
        LayoutUtils.addComponent(rdbCreatePDBFromFileSet, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        addRow(lblPDBMetadataFile, txtPDBMetadataFile, btnPDBMetadataFile, row++);
        addRow(lblPDBDBFileBackup, txtPDBDBFileBackup, btnPDBDBFileBackup, row++);
        addRow(lblPdbTDETransportSecret, txtPdbTDETransportSecret, null, row++);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, row, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);

        String[] names = { "rdbCreatePDB", "rdbCreatePDBFromArchive", "rdbCreatePDBFromFileSet", "txtPDBArchiveLoc",
                           "txtPDBMetadataFile", "txtPDBDBFileBackup" };
        java.awt.Component[] components = { rdbCreatePDB, rdbCreatePDBFromArchive, rdbCreatePDBFromFileSet, txtPDBArchiveLoc,
                                            txtPDBMetadataFile, txtPDBDBFileBackup };
        for (int i = 0; i < names.length; i++) {
            components[i].setName("PDBCreationOptionsPane." + names[i]);
            ActiveHelpManager.registerComponent(components[i], "PDBCreationOptionsPane." + names[i]);
        }

        ActionListener enabler = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableComponents();
            }
        };
        for (JRadioButton radio : new JRadioButton[] { rdbCreatePDB, rdbCreatePDBFromUnpluggedPDB, rdbCreatePDBFromArchive,
                                                       rdbCreatePDBFromFileSet }) {
            radio.addActionListener(enabler);
        }
        addBrowse(btnPDBArchiveLoc, txtPDBArchiveLoc, 0);
        addBrowse(btnPDBMetadataFile, txtPDBMetadataFile, 1);
        addBrowse(btnPDBDBFileBackup, txtPDBDBFileBackup, 2);
        enableComponents();
    }

    private void addRow(JLabel label, java.awt.Component field, JButton button, int row) {
        label.setLabelFor(field);
        LayoutUtils.addComponent(label, this, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        LayoutUtils.addComponent(field, this, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        if (button != null) {
            LayoutUtils.addComponent(button, this, 2, row, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        }
    }

    /**
     * Opens a file chooser titled with the header of the field (0 archive, 1 metadata, 2 backup).
     */
    private void addBrowse(JButton button, final JTextField field, final int header) {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(field.getText());
                chooser.setDialogTitle(header == 0 ? archiveLocHeader : header == 1 ? metadataFileHeader : backupFileLocHeader);
                if (chooser.showOpenDialog(PDBCreationOptionsPane.this) == JFileChooser.APPROVE_OPTION) {
                    field.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
    }

    private void enableComponents() {
        boolean fromPDB = rdbCreatePDB.isSelected();
        boolean archive = !fromPDB && rdbCreatePDBFromArchive.isSelected();
        boolean fileSet = !fromPDB && rdbCreatePDBFromFileSet.isSelected();
        lblSelectPDB.setEnabled(fromPDB);
        cmbSourcePDB.setEnabled(fromPDB);
        cbxCreateAsClone.setEnabled(!fromPDB);
        rdbCreatePDBFromArchive.setEnabled(!fromPDB);
        rdbCreatePDBFromFileSet.setEnabled(!fromPDB);
        for (java.awt.Component component : new java.awt.Component[] { lblPDBArchiveLoc, txtPDBArchiveLoc, btnPDBArchiveLoc }) {
            component.setEnabled(archive);
        }
        for (java.awt.Component component : new java.awt.Component[] { lblPDBMetadataFile, txtPDBMetadataFile, btnPDBMetadataFile,
                                                                         lblPDBDBFileBackup, txtPDBDBFileBackup, btnPDBDBFileBackup }) {
            component.setEnabled(fileSet);
        }
    }

    /**
     * From another PDB the seed counts as its own source type.
     */
    public PDBSourceType getPDBSourceType() {
        if (rdbCreatePDB.isSelected()) {
            return PDB_SEED.equalsIgnoreCase(getSelectedSourcePDB()) || getSelectedSourcePDB() == null
                   ? PDBSourceType.CREATE_PDB_FROM_SEED : PDBSourceType.CREATE_PDB_FROM_PDB;
        }
        return rdbCreatePDBFromArchive.isSelected() ? PDBSourceType.CREATE_PDB_FROM_ARCHIVE : PDBSourceType.CREATE_PDB_FROM_FILESET;
    }

    public void setPDBSourceType(PDBSourceType sourceType) {
        if (sourceType == PDBSourceType.CREATE_PDB_FROM_ARCHIVE || sourceType == PDBSourceType.CREATE_PDB_FROM_FILESET) {
            rdbCreatePDBFromUnpluggedPDB.setSelected(true);
            rdbCreatePDBFromArchive.setSelected(sourceType == PDBSourceType.CREATE_PDB_FROM_ARCHIVE);
            rdbCreatePDBFromFileSet.setSelected(sourceType == PDBSourceType.CREATE_PDB_FROM_FILESET);
        } else {
            rdbCreatePDB.setSelected(true);
        }
        enableComponents();
    }

    public void resetSourcePDBComboBox() {
        cmbSourcePDB.removeAllItems();
    }

    public void addSourcePDBComboBoxItem(String pdbName) {
        cmbSourcePDB.addItem(pdbName);
    }

    public void selectSourcePDBComboBoxItem(int index) {
        if (index >= 0 && index < cmbSourcePDB.getItemCount()) {
            cmbSourcePDB.setSelectedIndex(index);
        }
    }

    public String getSelectedSourcePDB() {
        return (String) cmbSourcePDB.getSelectedItem();
    }

    public boolean isCreateAsClone() {
        return cbxCreateAsClone.isSelected();
    }

    public void setArchiveLocation(String location) {
        txtPDBArchiveLoc.setText(location);
    }

    public String getArchiveLocation() {
        return txtPDBArchiveLoc.getText().trim();
    }

    public void setPDBMetadataFile(String file) {
        txtPDBMetadataFile.setText(file);
    }

    public String getPDBMetadataFile() {
        return txtPDBMetadataFile.getText().trim();
    }

    public void setPDBFileBackup(String files) {
        txtPDBDBFileBackup.setText(files);
    }

    /**
     * The backup pieces, given comma-separated.
     */
    public List<String> getPDBFileBackup() {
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
    }

    public String getPdbTDEKeyTransportSecret() {
        return new String(txtPdbTDETransportSecret.getPassword());
    }

    public void localize() {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        String prefix = "PDBCreationOptionsPane.";
        SwingUtils.setText(rdbCreatePDB, resource.getString(prefix + "rdbCreatePDB.text", "&Create a new Pluggable database from another PDB"));
        SwingUtils.setText(lblSelectPDB, resource.getString(prefix + "lblSelectPDB.text", "&Select Pluggable database:"));
        SwingUtils.setText(rdbCreatePDBFromUnpluggedPDB, resource.getString(prefix + "rdbCreatePDBFromUnpluggedPDB.text",
                                                                            "Create Pluggable database from an &unplugged PDB"));
        SwingUtils.setText(rdbCreatePDBFromArchive, resource.getString(prefix + "rdbCreatePDBFromArchive.text", "Create from PDB arch&ive"));
        SwingUtils.setText(rdbCreatePDBFromFileSet, resource.getString(prefix + "rdbCreatePDBFromFileSet.text", "Create using PDB &file set"));
        SwingUtils.setText(cbxCreateAsClone, resource.getString(prefix + "cbxCreateAsClone.text", "Create &as clone"));
        SwingUtils.setText(lblPDBMetadataFile, resource.getString(prefix + "lblPDBMetadataFile.text", "Pluggable database &metadata file:"));
        SwingUtils.setText(lblPDBDBFileBackup, resource.getString(prefix + "lblPDBDBFileBackup.text", "Pluggable database &datafile backup:"));
        SwingUtils.setText(lblPDBArchiveLoc, resource.getString(prefix + "lblPDBArchiveLoc.text", "Pluggable database archi&ve:"));
        SwingUtils.setText(btnPDBArchiveLoc, resource.getString(prefix + "btnPDBArchiveLoc.text", "Br&owse..."));
        SwingUtils.setText(btnPDBDBFileBackup, resource.getString(prefix + "btnPDBDBFileBackup.text", "B&rowse..."));
        SwingUtils.setText(btnPDBMetadataFile, resource.getString(prefix + "btnPDBMetadataFile.text", "Bro&wse..."));
        SwingUtils.setText(lblPdbTDETransportSecret, resource.getString(prefix + "txtPdbTDETransportSecret.text", "PDB TDE Key Transport Secret:"));
        archiveLocHeader = resource.getString(prefix + "pdbArchiveLocHeader.text", archiveLocHeader);
        backupFileLocHeader = resource.getString(prefix + "pdbBackupFileLocHeader.text", backupFileLocHeader);
        metadataFileHeader = resource.getString(prefix + "pdbMetadataFileHeader.text", metadataFileHeader);
    }
}
