/*
 * Lays out the choice of source for a new pluggable database, using the label and file-row fields
 * it inherits from PDBFilesPane, and exposes that choice to a caller through getters and setters.
 * Two button groups nest the choices: the outer one picks an existing PDB or an unplugged one, and
 * the inner one picks archive or file set. enableComponents keeps only the rows of the current
 * choice editable. getPDBSourceType combines both groups and the selected source PDB into one
 * PDBSourceType, and setPDBSourceType does the reverse.
 */
package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * Pane choosing the source of a new pluggable database: another PDB of the container (the seed
 * included), or an unplugged PDB given as an archive or as a metadata file with a datafile backup.
 */
public class PDBCreationOptionsPane extends PDBFilesPane {

    /**
     * Compared with the selected source, ignoring case, to tell the seed apart from other PDBs.
     */
    private static final String PDB_SEED = "PDB$SEED";

    private JRadioButton rdbCreatePDB = new JRadioButton();
    private JComboBox<String> cmbSourcePDB = new JComboBox<String>();
    private JRadioButton rdbCreatePDBFromUnpluggedPDB = new JRadioButton();
    private JRadioButton rdbCreatePDBFromArchive = new JRadioButton();
    private JRadioButton rdbCreatePDBFromFileSet = new JRadioButton();
    private JCheckBox cbxCreateAsClone = new JCheckBox();

    /**
     * Dialog titles for the three file fields. localize replaces them and keeps these texts as
     * fallbacks.
     */
    private String archiveLocHeader = "Select PDB archive location";
    private String backupFileLocHeader = "Select PDB backup file location";
    private String metadataFileHeader = "Select PDB metadata file location";

    public PDBCreationOptionsPane() {
        // The two groups are separate, so the archive or file-set choice is remembered while the
        // outer choice is on another PDB.
        ButtonGroup sourceGroup = new ButtonGroup();
        sourceGroup.add(rdbCreatePDB);
        sourceGroup.add(rdbCreatePDBFromUnpluggedPDB);
        ButtonGroup unpluggedGroup = new ButtonGroup();
        unpluggedGroup.add(rdbCreatePDBFromArchive);
        unpluggedGroup.add(rdbCreatePDBFromFileSet);
        // Defaults: create from another PDB, with archive as the unplugged form.
        rdbCreatePDB.setSelected(true);
        rdbCreatePDBFromArchive.setSelected(true);

        // row advances once per added row, so inserting a component here shifts every later row
        // down without renumbering.
        int row = 0;
        LayoutUtils.addComponent(rdbCreatePDB, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        addRow(lblSelectPDB, cmbSourcePDB, null, row++, INDENT);
        LayoutUtils.addComponent(rdbCreatePDBFromUnpluggedPDB, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(cbxCreateAsClone, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        LayoutUtils.addComponent(rdbCreatePDBFromArchive, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        addRow(lblPDBArchiveLoc, txtPDBArchiveLoc, btnPDBArchiveLoc, row++, INDENT);
        LayoutUtils.addComponent(rdbCreatePDBFromFileSet, this, 0, row++, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
        addRow(lblPDBMetadataFile, txtPDBMetadataFile, btnPDBMetadataFile, row++, INDENT);
        addRow(lblPDBDBFileBackup, txtPDBDBFileBackup, btnPDBDBFileBackup, row++, INDENT);
        addRow(lblPdbTDETransportSecret, txtPdbTDETransportSecret, null, row++, INDENT);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, row, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);

        // Names and components are paired by index and must stay in the same order.
        register("PDBCreationOptionsPane.",
                 new String[] { "rdbCreatePDB", "rdbCreatePDBFromArchive", "rdbCreatePDBFromFileSet", "txtPDBArchiveLoc",
                                "txtPDBMetadataFile", "txtPDBDBFileBackup" },
                 new java.awt.Component[] { rdbCreatePDB, rdbCreatePDBFromArchive, rdbCreatePDBFromFileSet, txtPDBArchiveLoc,
                                            txtPDBMetadataFile, txtPDBDBFileBackup });

        ActionListener enabler = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableComponents();
            }
        };
        // Each radio re-runs enableComponents when the user clicks it. The clone checkbox has no
        // listener because it enables nothing.
        for (JRadioButton radio : new JRadioButton[] { rdbCreatePDB, rdbCreatePDBFromUnpluggedPDB, rdbCreatePDBFromArchive,
                                                       rdbCreatePDBFromFileSet }) {
            radio.addActionListener(enabler);
        }
        enableComponents();
    }

    /**
     * Opens a file chooser titled with the header of the field.
     */
    @Override
    protected int choose(JFileChooser chooser, JTextField field) {
        // The archive field and the metadata field each get their own title; any other field, the
        // datafile backup among them, gets the backup title.
        chooser.setDialogTitle(field == txtPDBArchiveLoc ? archiveLocHeader : field == txtPDBMetadataFile ? metadataFileHeader
                                                                                                            : backupFileLocHeader);
        return chooser.showOpenDialog(this);
    }

    private void enableComponents() {
        boolean fromPDB = rdbCreatePDB.isSelected();
        lblSelectPDB.setEnabled(fromPDB);
        cmbSourcePDB.setEnabled(fromPDB);
        cbxCreateAsClone.setEnabled(!fromPDB);
        rdbCreatePDBFromArchive.setEnabled(!fromPDB);
        rdbCreatePDBFromFileSet.setEnabled(!fromPDB);
        // File rows are enabled only on the unplugged branch and only for the chosen form. When
        // creating from another PDB, both arguments are false.
        enableFileRows(!fromPDB && rdbCreatePDBFromArchive.isSelected(), !fromPDB && rdbCreatePDBFromFileSet.isSelected());
    }

    /**
     * From another PDB the seed counts as its own source type.
     */
    public PDBSourceType getPDBSourceType() {
        if (rdbCreatePDB.isSelected()) {
            // The seed matches regardless of case, and an empty combo (null selection) also counts
            // as the seed. Example: "pdb$seed" gives CREATE_PDB_FROM_SEED, and "SALES" gives
            // CREATE_PDB_FROM_PDB.
            return PDB_SEED.equalsIgnoreCase(getSelectedSourcePDB()) || getSelectedSourcePDB() == null
                   ? PDBSourceType.CREATE_PDB_FROM_SEED : PDBSourceType.CREATE_PDB_FROM_PDB;
        }
        return rdbCreatePDBFromArchive.isSelected() ? PDBSourceType.CREATE_PDB_FROM_ARCHIVE : PDBSourceType.CREATE_PDB_FROM_FILESET;
    }

    public void setPDBSourceType(PDBSourceType sourceType) {
        // Only ARCHIVE and FILESET select the unplugged branch. Any other value, null included,
        // selects creation from another PDB and leaves the inner group as it was.
        if (sourceType == PDBSourceType.CREATE_PDB_FROM_ARCHIVE || sourceType == PDBSourceType.CREATE_PDB_FROM_FILESET) {
            rdbCreatePDBFromUnpluggedPDB.setSelected(true);
            rdbCreatePDBFromArchive.setSelected(sourceType == PDBSourceType.CREATE_PDB_FROM_ARCHIVE);
            rdbCreatePDBFromFileSet.setSelected(sourceType == PDBSourceType.CREATE_PDB_FROM_FILESET);
        } else {
            rdbCreatePDB.setSelected(true);
        }
        // Needed because setSelected does not fire the radios' action listeners.
        enableComponents();
    }

    public void resetSourcePDBComboBox() {
        cmbSourcePDB.removeAllItems();
    }

    public void addSourcePDBComboBoxItem(String pdbName) {
        cmbSourcePDB.addItem(pdbName);
    }

    /**
     * Out-of-range indexes, -1 included, are ignored and the selection stays as it was.
     */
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
        // Trimmed on read, while setArchiveLocation stores the text as given.
        return txtPDBArchiveLoc.getText().trim();
    }

    public void setPDBFileBackup(String files) {
        txtPDBDBFileBackup.setText(files);
    }

    public List<String> getPDBFileBackup() {
        return getBackupFiles();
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
        localizeFileRows(resource);
        SwingUtils.setText(lblPdbTDETransportSecret, resource.getString(prefix + "txtPdbTDETransportSecret.text", "PDB TDE Key Transport Secret:"));
        // The header strings fall back to their current values, so a missing key keeps the English
        // defaults from the field initializers.
        archiveLocHeader = resource.getString(prefix + "pdbArchiveLocHeader.text", archiveLocHeader);
        backupFileLocHeader = resource.getString(prefix + "pdbBackupFileLocHeader.text", backupFileLocHeader);
        metadataFileHeader = resource.getString(prefix + "pdbMetadataFileHeader.text", metadataFileHeader);
    }
}
