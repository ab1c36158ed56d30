/*
 * Builds a Swing panel for a database's fast recovery area and archiving settings, which a caller
 * fills through the setters and reads back through the getters. The caller first supplies storage
 * types, default locations per type, disk groups and vaults. When the user switches storage type,
 * the combo rewrites the location field with the new type's default, using shownStorageType to
 * tell a real switch from a programmatic one. Browse opens a directory chooser for file-system
 * storage and a pick list of prefixed disk group or vault names for the other types. The archive
 * fields live outside the panel and are shown in a message dialog built anew on each click, so
 * their contents persist between openings.
 */
package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * Pane for the recovery options of a new database: the fast recovery area (storage type,
 * location and size) and archiving, whose mode, log file format and destinations are edited in a
 * small dialog.
 */
public class FastRecoveryAreaPane extends JPanel {

    private MultilineLabel lblDescription;
    private JCheckBox cbxSpecifyFRA;
    private JLabel lblFRAStorageType;
    private JComboBox<DBStorageTypeUIEnum> cmbFRAStorageType;
    private JLabel lblFRALocation;
    private JTextField txtFRALocation;
    private JButton btnBrowse;
    private JLabel lblFRASize;
    private JSpinner spnrFRASize;
    private JComboBox<SizeUnitType> cmbFRASizeUnit;
    private JCheckBox cbxEnableArchive;
    private JButton btnArchiveModeParams;

    /**
     * Created once and placed into a fresh dialog panel on every opening, so their values survive
     * closing the dialog and are what the archive getters read. The dialog has no cancel, so edits
     * take effect as they are typed.
     */
    private JCheckBox cbxAutomaticArchive = new JCheckBox("Automatic archival", true);
    private JTextField txtArchiveLogFileFormat = new JTextField(20);
    private JTextArea txtArchiveLocations = new JTextArea(5, 30);

    /**
     * Defaults per storage type, used by getDefaultLocation when the user changes type. Each may
     * stay null, which shows as an empty field.
     */
    private String defaultFSLocation;
    private String defaultASMLocation;
    private String defaultExaScaleVault;
    /**
     * Sources for the browse pick list. The setters replace null with an empty list, so
     * browseLocation can iterate without a check.
     */
    private List<DiskGroup> diskGroups = new ArrayList<DiskGroup>();
    private List<String> exaScaleVaults = new ArrayList<String>();
    /**
     * The storage type whose default the location field was last matched to. Null means the next
     * combo event only records the type and leaves the field alone.
     */
    private StorageType shownStorageType;

    public FastRecoveryAreaPane() {
        setLayout(new GridBagLayout());
        lblDescription = new MultilineLabel();
        LayoutUtils.addComponent(lblDescription, this, 0, 0, 4, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        cbxSpecifyFRA = new JCheckBox();
        LayoutUtils.addComponent(cbxSpecifyFRA, this, 0, 1, 4, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);

        lblFRAStorageType = new JLabel();
        cmbFRAStorageType = new JComboBox<DBStorageTypeUIEnum>();
        lblFRAStorageType.setLabelFor(cmbFRAStorageType);
        LayoutUtils.addComponent(lblFRAStorageType, this, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(cmbFRAStorageType, this, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);

        lblFRALocation = new JLabel();
        txtFRALocation = new JTextField(30);
        btnBrowse = new JButton();
        lblFRALocation.setLabelFor(txtFRALocation);
        LayoutUtils.addComponent(lblFRALocation, this, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(txtFRALocation, this, 1, 3, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(btnBrowse, this, 3, 3, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);

        lblFRASize = new JLabel();
        // Whole numbers from 0 up to Long.MAX_VALUE in steps of 1. The model holds Long values,
        // which getFRASize reads through Number.
        spnrFRASize = new JSpinner(new SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), Long.valueOf(Long.MAX_VALUE), Long.valueOf(1)));
        // Only MB and GB are offered, which is why setFRASize maps every other unit to MB.
        cmbFRASizeUnit = new JComboBox<SizeUnitType>(new SizeUnitType[] { SizeUnitType.MB, SizeUnitType.GB });
        lblFRASize.setLabelFor(spnrFRASize);
        LayoutUtils.addComponent(lblFRASize, this, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(spnrFRASize, this, 1, 4, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(cmbFRASizeUnit, this, 2, 4, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);

        cbxEnableArchive = new JCheckBox();
        btnArchiveModeParams = new JButton();
        LayoutUtils.addComponent(cbxEnableArchive, this, 0, 5, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(btnArchiveModeParams, this, 1, 5, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, 6, 4, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);

        // Names and components are matched by index, so both arrays must keep the same order and
        // length. Each name, with the class prefix, becomes the component name and its active-help
        // key.
        String[] names = { "cbxSpecifyFRA", "cmbFRAStorageType", "btnBrowse", "spnrFRASize", "cmbFRASizeUnit",
                           "cbxEnableArchive", "btnArchiveModeParams" };
        java.awt.Component[] components = { cbxSpecifyFRA, cmbFRAStorageType, btnBrowse, spnrFRASize, cmbFRASizeUnit,
                                            cbxEnableArchive, btnArchiveModeParams };
        for (int i = 0; i < names.length; i++) {
            components[i].setName("FastRecoveryAreaPane." + names[i]);
            ActiveHelpManager.registerComponent(components[i], "FastRecoveryAreaPane." + names[i]);
        }

        cbxSpecifyFRA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableFRAComponents();
            }
        });
        cbxEnableArchive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnArchiveModeParams.setEnabled(cbxEnableArchive.isSelected());
            }
        });
        // A change of storage type shows that type's default location.
        cmbFRAStorageType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                StorageType type = getSelectedStorageType();
                // The field is rewritten only on a real change between two known types. When
                // shownStorageType is null (after clearStorageTypes or during selectStorageType),
                // or when the same type is chosen again, the user's text is kept. Example: with
                // ASM shown, picking EXASCALE with default vault V sets the field to "@V".
                if (type != null && shownStorageType != null && type != shownStorageType) {
                    txtFRALocation.setText(nullToEmpty(getDefaultLocation(type)));
                }
                shownStorageType = type;
            }
        });
        btnBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browseLocation();
            }
        });
        btnArchiveModeParams.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new panel is built on each click. Adding the shared archive fields to it takes
                // them out of the previous panel, since a Swing component has only one parent.
                JPanel panel = new JPanel(new GridBagLayout());
                LayoutUtils.addComponent(cbxAutomaticArchive, panel, 0, 0, 2, 1, GridBagConstraints.NONE,
                                         GridBagConstraints.NORTHWEST, 0.0, 0.0);
                LayoutUtils.addComponent(new JLabel("Archive log file format:"), panel, 0, 1, 1, 1,
                                         GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
                LayoutUtils.addComponent(txtArchiveLogFileFormat, panel, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                                         GridBagConstraints.NORTHWEST, 1.0, 0.0);
                LayoutUtils.addComponent(new JLabel("Archive log destinations (one a line):"), panel, 0, 2, 2, 1,
                                         GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
                LayoutUtils.addComponent(new JScrollPane(txtArchiveLocations), panel, 0, 3, 2, 1,
                                         GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);
                JOptionPane.showMessageDialog(FastRecoveryAreaPane.this, panel, btnArchiveModeParams.getText(),
                                              JOptionPane.PLAIN_MESSAGE);
            }
        });
        // Makes the initial enabled state match the unchecked boxes. Later calls to setSelected do
        // not fire these action listeners, so the select methods update enablement themselves.
        enableFRAComponents();
        btnArchiveModeParams.setEnabled(false);
    }

    /**
     * Enables or disables the storage type, location and size rows together, following the Specify
     * checkbox; the archive row is not affected.
     */
    private void enableFRAComponents() {
        boolean enabled = cbxSpecifyFRA.isSelected();
        for (java.awt.Component component : new java.awt.Component[] { lblFRAStorageType, cmbFRAStorageType, lblFRALocation,
                                                                         txtFRALocation, btnBrowse, lblFRASize, spnrFRASize,
                                                                         cmbFRASizeUnit }) {
            component.setEnabled(enabled);
        }
    }

    /**
     * A directory for a file system; a disk group or a vault from the lists given for the other
     * types.
     */
    private void browseLocation() {
        // Only ASM and EXASCALE use the pick list; every other type, null included, goes to the
        // directory chooser and returns early. Example: disk group DATA is offered as "+DATA" and
        // vault V as "@V".
        StorageType type = getSelectedStorageType();
        List<String> choices = new ArrayList<String>();
        if (type == StorageType.ASM) {
            for (DiskGroup diskGroup : diskGroups) {
                choices.add("+" + diskGroup.getName());
            }
        } else if (type == StorageType.EXASCALE) {
            for (String vault : exaScaleVaults) {
                choices.add("@" + vault);
            }
        } else {
            // The chooser starts from the current field text and accepts only directories;
            // cancelling leaves the field unchanged.
            JFileChooser chooser = new JFileChooser(txtFRALocation.getText());
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                txtFRALocation.setText(chooser.getSelectedFile().getAbsolutePath());
            }
            return;
        }
        Object choice = JOptionPane.showInputDialog(this, lblFRALocation.getText(), btnBrowse.getText(),
                                                    JOptionPane.PLAIN_MESSAGE, null, choices.toArray(), null);
        // A null choice means the dialog was cancelled or closed, so the field keeps its text.
        if (choice != null) {
            txtFRALocation.setText(choice.toString());
        }
    }

    private String getDefaultLocation(StorageType type) {
        if (type == StorageType.ASM) {
            return defaultASMLocation;
        }
        if (type == StorageType.EXASCALE) {
            return (defaultExaScaleVault == null) ? null : "@" + defaultExaScaleVault;
        }
        return defaultFSLocation;
    }

    private static String nullToEmpty(String text) {
        return (text == null) ? "" : text;
    }

    /**
     * Clears shownStorageType first, so the selection events caused by refilling the combo record
     * the new type without overwriting the location field.
     */
    public void clearStorageTypes() {
        shownStorageType = null;
        cmbFRAStorageType.setModel(new DefaultComboBoxModel<DBStorageTypeUIEnum>());
    }

    public void addStorageType(StorageType storageType) {
        cmbFRAStorageType.addItem(DBStorageTypeUIEnum.getStorageType(storageType));
    }

    /**
     * shownStorageType is cleared around the programmatic selection so the combo listener does not
     * replace the location, then set to what the combo actually holds. If the type was never
     * added, the previous selection stays and is the one recorded.
     */
    public void selectStorageType(StorageType storageType) {
        shownStorageType = null;
        cmbFRAStorageType.setSelectedItem(DBStorageTypeUIEnum.getStorageType(storageType));
        shownStorageType = getSelectedStorageType();
    }

    /**
     * Null when the combo is empty.
     */
    public StorageType getSelectedStorageType() {
        DBStorageTypeUIEnum selected = (DBStorageTypeUIEnum) cmbFRAStorageType.getSelectedItem();
        return (selected == null) ? null : selected.getStorageType();
    }

    public void setDefaultFSStorageLocation(String location) {
        this.defaultFSLocation = location;
    }

    public void setDefaultASMStorageLocation(String location) {
        this.defaultASMLocation = location;
    }

    public void setDefaultExaScaleVault(String vault) {
        this.defaultExaScaleVault = vault;
    }

    public void setDiskGroups(List<DiskGroup> diskGroups) {
        this.diskGroups = (diskGroups == null) ? new ArrayList<DiskGroup>() : diskGroups;
    }

    public void setExaScaleVaults(ArrayList<String> vaults) {
        this.exaScaleVaults = (vaults == null) ? new ArrayList<String>() : vaults;
    }

    public void setStorageLocation(String location) {
        txtFRALocation.setText(nullToEmpty(location));
    }

    /**
     * Trimmed, so blanks the user typed around the path are dropped; an empty field gives an empty
     * string.
     */
    public String getFRAStorageLocation() {
        return txtFRALocation.getText().trim();
    }

    /**
     * A null size leaves both the spinner and the unit as they are. Any unit other than GB is
     * shown as MB with the number unchanged.
     */
    public void setFRASize(Size size) {
        if (size != null) {
            spnrFRASize.setValue(Long.valueOf(size.getValue()));
            cmbFRASizeUnit.setSelectedItem(size.getUnit() == SizeUnitType.GB ? SizeUnitType.GB : SizeUnitType.MB);
        }
    }

    public Size getFRASize() {
        return new Size(((Number) spnrFRASize.getValue()).longValue(), (SizeUnitType) cmbFRASizeUnit.getSelectedItem());
    }

    /**
     * Calls enableFRAComponents directly because setSelected does not fire the checkbox's action
     * listener; selectEnableArchive does the same for its button.
     */
    public void selectSpecifyFRA(boolean select) {
        cbxSpecifyFRA.setSelected(select);
        enableFRAComponents();
    }

    public boolean isSpecifyFRASelected() {
        return cbxSpecifyFRA.isSelected();
    }

    public void selectEnableArchive(boolean select) {
        cbxEnableArchive.setSelected(select);
        btnArchiveModeParams.setEnabled(select);
    }

    public boolean isEnableArchiveSelected() {
        return cbxEnableArchive.isSelected();
    }

    public void selectAutomaticArchive(boolean select) {
        cbxAutomaticArchive.setSelected(select);
    }

    public boolean isAutomaticArchiveSelected() {
        return cbxAutomaticArchive.isSelected();
    }

    public void setArchiveLogFileFormat(String format) {
        txtArchiveLogFileFormat.setText(nullToEmpty(format));
    }

    public String getArchiveLogFileFormat() {
        return txtArchiveLogFileFormat.getText().trim();
    }

    /**
     * Joins with newlines so getArchiveLocations can split them back; null clears the area.
     */
    public void setArchiveLocations(List<String> locations) {
        txtArchiveLocations.setText((locations == null) ? "" : String.join("\n", locations));
    }

    /**
     * One destination a line; blank lines are left out.
     */
    public List<String> getArchiveLocations() {
        List<String> locations = new ArrayList<String>();
        // Example: the text "a\n\n  b " gives [a, b]. Trimming also removes a trailing carriage
        // return from each line.
        for (String line : Arrays.asList(txtArchiveLocations.getText().split("\n"))) {
            if (!line.trim().isEmpty()) {
                locations.add(line.trim());
            }
        }
        return locations;
    }

    /**
     * Each text comes from the label resource and falls back to the English default given beside
     * its key.
     */
    public void localize() {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        lblDescription.setText(resource.getString("FastRecoveryAreaPane.lblDescription.text",
                                                  "Choose the recovery options for the database."));
        SwingUtils.setText(cbxSpecifyFRA, resource.getString("FastRecoveryAreaPane.cbxSpecifyFRA.text", "Specify &Fast Recovery Area"));
        SwingUtils.setText(lblFRAStorageType, resource.getString("FastRecoveryAreaPane.lblFRAStorageType.text", "Recovery files &storage type:"));
        SwingUtils.setText(lblFRALocation, resource.getString("FastRecoveryAreaPane.lblFRALocation.text", "Fast &Recovery Area:"));
        SwingUtils.setText(btnBrowse, resource.getString("FastRecoveryAreaPane.btnBrowse.text", "Bro&wse..."));
        SwingUtils.setText(lblFRASize, resource.getString("FastRecoveryAreaPane.lblFRASize.text", "Fast Recovery Area si&ze:"));
        SwingUtils.setText(cbxEnableArchive, resource.getString("FastRecoveryAreaPane.cbxEnableArchive.text", "&Enable archiving"));
        SwingUtils.setText(btnArchiveModeParams, resource.getString("FastRecoveryAreaPane.btnArchiveModeParams.text",
                                                                    "Edit &archive mode parameters..."));
    }
}
