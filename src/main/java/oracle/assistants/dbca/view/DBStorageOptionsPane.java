package oracle.assistants.dbca.view;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.assistants.common.base.bean.VariableSettings;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.common.util.asm.PMEMFSStores;
import oracle.assistants.common.view.DiskGroupSelectionDialog;
import oracle.assistants.common.view.ExaScaleVaultSelectionDialog;
import oracle.assistants.common.view.FileChooserDialog;
import oracle.assistants.common.view.MultiplexRedoCtlFilesDialog;
import oracle.assistants.common.view.PMEMStoreSelectionDialog;
import oracle.assistants.common.view.VariablesDialog;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.swing.TogglePane;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * DB Storage Options pane.
 *
 */
public class DBStorageOptionsPane extends JPanel {

    private static Logger logger = Logger.getLogger(DBStorageOptionsPane.class.getName());

    private MultilineLabel lblFromTemplateDescription;
    private MultilineLabel lblCustomLocationDescription;
    private MultilineLabel lblOMFDescription;

    private JLabel lblStorageType;
    private JLabel lblStorageLocation;

    private JLabel lblPMEMMount;

    private JRadioButton rdbFromTemplate;
    private JRadioButton rdbCustomLocation;

    private JComboBox cmbStorageType;

    private JTextField txtStorageLocation;

    private JTextField txtPMEMMount;

    private JCheckBox cbxOMF;

    private JButton btnBrowse;

    private JButton btnPMEMBrowse;

    private JButton btnMultiplexRedoControleFiles;
    private JButton btnVariables;

    /**
     * Last file system location, set by setStorageLocation/setDefaultFSStorageLocation or saved
     * from the field when the user leaves FS. It is put back into txtStorageLocation when FS is
     * reselected; it starts empty, so FS shows a blank field until a value arrives.
     */
    private String fsStorageLocation =  "";
    /**
     * Remembered ASM location, saved and restored the same way as fsStorageLocation when the combo
     * box moves to or from ASM.
     */
    private String asmDiskGroup =  "";

    /**
     * Remembered EXASCALE location, swapped in and out of the shared field like the other per-type
     * values.
     */
    private String exaScaleVault =  "";
    /**
     * Remembered PMEMFS location; it is saved together with pmemMount because PMEMFS is the only
     * type that uses the second text field.
     */
    private String pmemStorageLocation =  "";
    /**
     * Remembered PMEM mount text, restored into txtPMEMMount only when PMEMFS is selected; every
     * other type clears and disables that field.
     */
    private String pmemMount =  "";
    /**
     * Disk groups handed to DiskGroupSelectionDialog and replaced by the dialog's list after it
     * closes, so the next Browse reuses what the dialog loaded.
     */
    private List<DiskGroup> diskGroups;

    /**
     * PMEM stores given to PMEMStoreSelectionDialog as its choices; only the setter changes this
     * list.
     */
    private List<PMEMFSStores> pmemFSStores;

    /**
     * Store object picked in the last PMEM dialog, or set by the caller; changing the storage type
     * does not reset it.
     */
    private PMEMFSStores selectedPmemFSStores;

    /**
     * Known vault names: null until set by the caller or by the EXASCALE dialog. The OMF listener
     * also uses this list to decide whether a typed vault name may be rewritten to its default
     * path.
     */
    private List<String> exaScaleVaults = null;

    /**
     * Storage type whose value txtStorageLocation holds right now. The combo listener saves the
     * field into this type's variable before loading the new one, and does nothing while this is
     * null.
     */
    private DBStorageTypeUIEnum oldStorageType;

    /**
     * Paths edited in MultiplexRedoCtlFilesDialog; the list starts empty, not null, so the first
     * dialog and getMultiplexRedoCtlPaths have a list to work with.
     */
    private List<String> multiplexRedoCtlPaths = new ArrayList<String>();

    /**
     * Variable definitions passed to VariablesDialog and replaced with the map it returns; null
     * until setVariablesMap is called.
     */
    private Map<String, VariableSettings> variablesMap;

    /**
     * When true, updateOMFComponent checks OMF in template mode and checks and locks it for custom
     * FS.
     */
    private boolean isPolicyOrRacONE = false;

    /**
     * class constructor.
     */
    public DBStorageOptionsPane() {
        super();
        // All components are created, laid out and wired here; their texts stay blank until
        // localize is called.
        this.buildPane();
    }

    /**
     * GUI building.
     */
    private void buildPane() {
        this.lblFromTemplateDescription = new MultilineLabel();
        this.lblCustomLocationDescription = new MultilineLabel();
        this.lblOMFDescription = new MultilineLabel();

        this.lblStorageType = new JLabel();
        this.lblStorageLocation = new JLabel();
        this.lblPMEMMount = new JLabel();

        // The description labels must exist first because each descriptive radio button is built
        // around its label and shown with it in a TogglePane.
        this.rdbFromTemplate = SwingUtils.createDescriptiveRadioButton(this.lblFromTemplateDescription);
        this.rdbCustomLocation = SwingUtils.createDescriptiveRadioButton(this.lblCustomLocationDescription);

        // Makes the two radio buttons mutually exclusive; neither is selected until
        // selectDBFileLocationType runs, and until then getSelectedDBFileLocationType reports the
        // custom location.
        ButtonGroup group = new ButtonGroup();
        group.add(this.rdbFromTemplate);
        group.add(this.rdbCustomLocation);

        this.cmbStorageType = new JComboBox();
        this.cmbStorageType.setEditable(false);

        this.txtStorageLocation = new JTextField();

        this.txtPMEMMount = new JTextField();

        this.cbxOMF = new JCheckBox();

        this.btnBrowse = new JButton();
        this.btnPMEMBrowse = new JButton();
        this.btnMultiplexRedoControleFiles = new JButton();
        this.btnVariables = new JButton();

        // The component names use the same keys that are registered with ActiveHelpManager at the
        // end of this method.
        this.rdbFromTemplate.setName("DBStorageOptionsPane.rdbFromTemplate");
        this.rdbCustomLocation.setName("DBStorageOptionsPane.rdbCustomLocation");
        this.cmbStorageType.setName("DBStorageOptionsPane.cmbStorageType");
        this.txtStorageLocation.setName("DBStorageOptionsPane.txtStorageLocation");
        this.txtPMEMMount.setName("DBStorageOptionsPane.txtPMEMMount");
        this.cbxOMF.setName("DBStorageOptionsPane.cbxOMF");
        this.btnBrowse.setName("DBStorageOptionsPane.btnBrowse");
        this.btnPMEMBrowse.setName("DBStorageOptionsPane.btnPMEMBrowse");
        this.btnMultiplexRedoControleFiles.setName("DBStorageOptionsPane.btnMultiplexRedoControleFiles");
        this.btnVariables.setName("DBStorageOptionsPane.btnVariables");

        this.lblStorageLocation.setLabelFor(this.txtStorageLocation);
        this.lblPMEMMount.setLabelFor(this.txtPMEMMount);
        this.lblStorageType.setLabelFor(this.cmbStorageType);

        // layout
        this.setLayout(new GridBagLayout());

        // Outer grid: rows 0 and 1 hold the two toggles across four columns, row 4 the indented
        // custom panel, rows 5 and 6 the OMF text, checkbox and multiplex button, row 7 a glue
        // that takes all vertical weight so content stays at the top, and row 9 the variables
        // button.
        LayoutUtils.addComponent(new TogglePane(this.rdbFromTemplate, this.lblFromTemplateDescription), this, 0, 0, 4,
                1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(new TogglePane(this.rdbCustomLocation, this.lblCustomLocationDescription), this, 0, 1,
                4, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);

        // Inner grid of four columns: the label, then the combo box (which takes the horizontal
        // weight), then glue. The location row spans the text field over columns 1 and 2 and puts
        // Browse in column 3.
        JPanel customLocationPanel = new JPanel();
        customLocationPanel.setLayout(new GridBagLayout());
        LayoutUtils.addComponent(this.lblStorageType, customLocationPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
        LayoutUtils.addComponent(this.cmbStorageType, customLocationPanel, 1, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(Box.createGlue(), customLocationPanel, 2, 0, 2, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
        LayoutUtils.addComponent(this.lblStorageLocation, customLocationPanel, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
        LayoutUtils.addComponent(this.txtStorageLocation, customLocationPanel, 1, 1, 2, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(this.btnBrowse, customLocationPanel, 3, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHEAST, 0.0d, 0.0d);

        // The PMEM mount row is laid out only when PMEM FS is configured. The mount field and its
        // Browse button are still created, enabled and disabled by the code below in either case.
        boolean pmemConfigured = HAUtils.getInstance().isPMEMFSConfigured();
        if (pmemConfigured) {
            LayoutUtils.addComponent(this.lblPMEMMount, customLocationPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
            LayoutUtils.addComponent(this.txtPMEMMount, customLocationPanel, 1, 2, 2, 1,
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
            LayoutUtils.addComponent(this.btnPMEMBrowse, customLocationPanel, 3, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.NORTHEAST, 0.0d, 0.0d);
        }

        // The left inset of 20 indents the custom storage controls under their radio button; the
        // OMF rows use 25 to sit slightly further in.
        LayoutUtils.addComponent(customLocationPanel, this, 0, 4, 4, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 0.0d, 0.0d, new Insets(0, 20, 0, 0));
        LayoutUtils.addComponent(this.lblOMFDescription, this, 0, 5, 4, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1.0d, 0.0d, new Insets(5, 25, 5, 5));
        LayoutUtils.addComponent(this.cbxOMF, this, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 0.0d, 0.0d, new Insets(5, 25, 5, 5));
        LayoutUtils.addComponent(Box.createGlue(), this, 1, 6, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(this.btnMultiplexRedoControleFiles, this, 2, 6, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHEAST, 0.0d, 0.0d);
        // This glue has weighty 1.0, so extra height goes below the controls instead of spreading
        // them apart.
        LayoutUtils.addComponent(Box.createGlue(), this, 0, 7, 4, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1.0d, 1.0d);

        JPanel variablePanel = new JPanel();
        variablePanel.setLayout(new GridBagLayout());
        // Glue with weight 1.0 on the left pushes the variables button to the right edge.
        LayoutUtils.addComponent(Box.createGlue(), variablePanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(this.btnVariables, variablePanel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.EAST, 0.0d, 0.0d);

        LayoutUtils.addComponent(variablePanel, this, 0, 9, 4, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1.0d, 0.0d, new Insets(5, 5, 5, 0));

        // attach listeners
        this.rdbFromTemplate.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Choosing the template disables the custom storage controls.
                updateCustomLocationPane(!rdbFromTemplate.isSelected());
            }

        });

        this.rdbCustomLocation.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The pane update resets the OMF checkbox (checked for PMEMFS, cleared otherwise)
                // before updateOMFComponent applies the forced rules. Reversing the two calls
                // would let the reset undo a forced selection.
                updateCustomLocationPane(rdbCustomLocation.isSelected());
                updateOMFComponent();
            }

        });

        this.cmbStorageType.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Reacts only to the SELECTED half of a change, only to a type different from the
                // one the field holds, and only after oldStorageType has been seeded. Selections
                // made while it is null, such as the automatic selection when the first item is
                // added, swap no text.
                if (e.getStateChange() == ItemEvent.SELECTED && oldStorageType != null
                        && cmbStorageType.getSelectedItem() != oldStorageType) {

                    // Each branch saves the field (and, when leaving PMEMFS, the mount field) into
                    // the outgoing type's variable, then loads the incoming type's value and
                    // records it as oldStorageType. Example: FS shows /u01/data and the user picks
                    // ASM, so fsStorageLocation becomes /u01/data and the field shows
                    // asmDiskGroup; picking FS again restores /u01/data.
                    switch ((DBStorageTypeUIEnum) cmbStorageType.getSelectedItem()) {

                        case ASM:
                            if (oldStorageType != null) {
                                if (oldStorageType == DBStorageTypeUIEnum.FS) {
                                    fsStorageLocation = txtStorageLocation.getText().trim();
                                }
                                if (oldStorageType == DBStorageTypeUIEnum.EXASCALE) {
                                    exaScaleVault = txtStorageLocation.getText().trim();
                                }
                                if (oldStorageType == DBStorageTypeUIEnum.PMEMFS) {
                                    pmemStorageLocation = txtStorageLocation.getText().trim();
                                    pmemMount = txtPMEMMount.getText().trim();
                                }
                            }

                            txtStorageLocation.setText(asmDiskGroup);
                            oldStorageType = DBStorageTypeUIEnum.ASM;
                            txtPMEMMount.setText("");
                            txtPMEMMount.setEnabled(false);
                            btnPMEMBrowse.setEnabled(false);
                            // Clearing OMF fires the checkbox listener with DESELECTED when it was
                            // checked, and that re-enables txtStorageLocation after an earlier OMF
                            // lock.
                            cbxOMF.setSelected(false);
                            break;

                        case EXASCALE:
                            if (oldStorageType != null) {
                                if (oldStorageType == DBStorageTypeUIEnum.FS) {
                                    fsStorageLocation = txtStorageLocation.getText().trim();
                                }
                                if (oldStorageType == DBStorageTypeUIEnum.ASM) {
                                    asmDiskGroup = txtStorageLocation.getText().trim();
                                }
                                if (oldStorageType == DBStorageTypeUIEnum.PMEMFS) {
                                    pmemStorageLocation = txtStorageLocation.getText().trim();
                                    pmemMount = txtPMEMMount.getText().trim();
                                }
                            }

                            txtStorageLocation.setText(exaScaleVault);
                            oldStorageType = DBStorageTypeUIEnum.EXASCALE;
                            txtPMEMMount.setText("");
                            txtPMEMMount.setEnabled(false);
                            btnPMEMBrowse.setEnabled(false);
                            // EXASCALE clears OMF here, but updateOMFComponent below checks it
                            // again and disables the box. That check fires the OMF listener, which
                            // rewrites and locks the location field.
                            cbxOMF.setSelected(false);
                            break;

                        case FS:
                            if (oldStorageType != null) {
                                if (oldStorageType == DBStorageTypeUIEnum.ASM) {
                                    asmDiskGroup = txtStorageLocation.getText().trim();
                                }
                                if (oldStorageType == DBStorageTypeUIEnum.EXASCALE) {
                                    exaScaleVault = txtStorageLocation.getText().trim();
                                }
                                if (oldStorageType == DBStorageTypeUIEnum.PMEMFS) {
                                    pmemStorageLocation = txtStorageLocation.getText().trim();
                                    pmemMount = txtPMEMMount.getText().trim();
                                }
                            }

                            txtStorageLocation.setText(fsStorageLocation);
                            oldStorageType = DBStorageTypeUIEnum.FS;
                            txtPMEMMount.setText("");
                            txtPMEMMount.setEnabled(false);
                            btnPMEMBrowse.setEnabled(false);
                            cbxOMF.setSelected(false);
                            break;
                        case PMEMFS:
                            if (oldStorageType != null) {
                                if (oldStorageType == DBStorageTypeUIEnum.ASM) {
                                    asmDiskGroup = txtStorageLocation.getText().trim();
                                }
                                if (oldStorageType == DBStorageTypeUIEnum.EXASCALE) {
                                    exaScaleVault = txtStorageLocation.getText().trim();
                                }
                                if (oldStorageType == DBStorageTypeUIEnum.FS) {
                                    fsStorageLocation = txtStorageLocation.getText().trim();
                                }
                            }
                            // PMEMFS unlocks the mount controls and checks OMF; the OMF listener
                            // leaves the location field alone because the selected type is neither
                            // ASM nor EXASCALE.
                            txtPMEMMount.setEnabled(true);
                            btnPMEMBrowse.setEnabled(true);
                            cbxOMF.setSelected(true);
                            // The location field follows the combo box's enabled state, so it
                            // stays disabled when PMEMFS is selected while the custom controls are
                            // off.
                            txtStorageLocation.setEnabled(cmbStorageType.isEnabled());
                            txtStorageLocation.setText(pmemStorageLocation);
                            txtPMEMMount.setText(pmemMount);
                            oldStorageType = DBStorageTypeUIEnum.PMEMFS;
                            break;
                        default:
                            break;

                    }
                    // Runs after every real swap, so the forced OMF rules always match the type
                    // just selected.
                    updateOMFComponent();
                }
            }

        });

        this.btnBrowse.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Browse writes into the shared location field through the dialog that suits the
                // current storage type.
                showStorageLocationDialog(txtStorageLocation);
            }

        });

        this.btnPMEMBrowse.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the mount field is filled; showPMEMStorageLocationDialog does nothing
                // unless PMEMFS is selected.
                showPMEMStorageLocationDialog(txtPMEMMount);
            }

        });

        this.btnMultiplexRedoControleFiles.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog starts from the current paths, and its result replaces them. The cast
                // requires the pane's window to be a Frame.
                MultiplexRedoCtlFilesDialog dialog =
                        new MultiplexRedoCtlFilesDialog((Frame) SwingUtilities.windowForComponent(DBStorageOptionsPane.this),
                                                        multiplexRedoCtlPaths);
                dialog.setVisible(true);
                // Reading the paths right after setVisible relies on setVisible blocking until the
                // dialog closes, as it does for a modal dialog.
                multiplexRedoCtlPaths = dialog.getPaths();
            }

        });

        this.btnVariables.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showVariablesDialog();
            }
        });

        this.cbxOMF.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Checking OMF with ASM or EXASCALE turns the typed location into that group's or
                // vault's default path and locks the field. Unchecking re-enables the field
                // whatever the type.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.ASM ||
                        cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.EXASCALE) {
                        String dbfilelocation = txtStorageLocation.getText();

                        if (dbfilelocation != null || !dbfilelocation.isEmpty()) {
                            // The name is the text between the first character and the first
                            // platform separator. With "/" as the separator, "xNAME/db" gives
                            // index 5 and substring(1, 5) = "NAME"; without a separator, the text
                            // is left unchanged.
                            int index = dbfilelocation.indexOf(File.separator);

                            if (index != -1) {
                                if (DBStorageLocationHelper.isASMPath(dbfilelocation)) {
                                    txtStorageLocation.setText(DBStorageLocationHelper.constructDefaultDBFileASMPath(dbfilelocation.substring(1, index)));
                                }

                                if (DBStorageLocationHelper.isExaScalePath(dbfilelocation)) {
                                    String exascaleVault = dbfilelocation.substring(1, index);

                                    // A vault name is rewritten only when it appears in the known
                                    // vault list; with a null or empty list, the typed text is
                                    // kept, though the field is still locked below.
                                    if (exaScaleVaults != null && !exaScaleVaults.isEmpty() &&
                                        exaScaleVaults.contains(exascaleVault)) {
                                        txtStorageLocation.setText(DBStorageLocationHelper.constructDefaultExaScaleVault(exascaleVault));
                                    }
                                }
                            }
                        }
                        // The field is locked even when no rewrite happened; getStorageLocation
                        // has a matching case that still reads the text while OMF is checked for
                        // these two types.
                        txtStorageLocation.setEnabled(false);
                    }
                } else {
                    txtStorageLocation.setEnabled(true);
                }
            }

        });

        // register active help
        ActiveHelpManager.registerComponent(this.rdbFromTemplate, "DBStorageOptionsPane.rdbFromTemplate");
        ActiveHelpManager.registerComponent(this.rdbCustomLocation, "DBStorageOptionsPane.rdbCustomLocation");
        ActiveHelpManager.registerComponent(this.cmbStorageType, "DBStorageOptionsPane.cmbStorageType");
        ActiveHelpManager.registerComponent(this.txtStorageLocation, "DBStorageOptionsPane.txtStorageLocation");
        ActiveHelpManager.registerComponent(this.txtPMEMMount, "DBStorageOptionsPane.txtPMEMMount");
        ActiveHelpManager.registerComponent(this.cbxOMF, "DBStorageOptionsPane.cbxOMF");
        ActiveHelpManager.registerComponent(this.btnBrowse, "DBStorageOptionsPane.btnBrowse");
        ActiveHelpManager.registerComponent(this.btnPMEMBrowse, "DBStorageOptionsPane.btnPMEMBrowse");
        ActiveHelpManager.registerComponent(this.btnMultiplexRedoControleFiles,
                                            "DBStorageOptionsPane.btnMultiplexRedoControleFiles");
        ActiveHelpManager.registerComponent(this.btnVariables, "DBStorageOptionsPane.btnVariables");
    }

    /**
     * Enable/disable custom location panel components.
     *
     * @param selected custom location option is selected or not
     */
    private void updateCustomLocationPane(boolean selected) {
        // Enables or disables the custom storage controls as a block; the PMEM and OMF handling
        // below depends on the selected storage type as well.
        this.lblStorageType.setEnabled(selected);
        this.cmbStorageType.setEnabled(selected);
        this.lblStorageLocation.setEnabled(selected);
        this.txtStorageLocation.setEnabled(selected);
        this.btnBrowse.setEnabled(selected);

        // Mount controls are live and OMF is checked only for custom PMEMFS. In every other case
        // OMF is cleared, which fires the OMF listener if the box was checked.
        if (selected && this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.PMEMFS) {
            this.lblPMEMMount.setEnabled(true);
            this.txtPMEMMount.setEnabled(true);
            this.btnPMEMBrowse.setEnabled(true);
            this.cbxOMF.setSelected(true);

        } else {
            this.lblPMEMMount.setEnabled(false);
            this.txtPMEMMount.setEnabled(false);
            this.btnPMEMBrowse.setEnabled(false);
            this.cbxOMF.setSelected(false);
        }

        // The OMF text and checkbox follow the custom option here; callers that need forced OMF
        // rules run updateOMFComponent afterwards.
        this.lblOMFDescription.setEnabled(selected);
        this.cbxOMF.setEnabled(selected);

        this.btnMultiplexRedoControleFiles.setEnabled(selected);
    }

    /**
     * Localize pane components.
     *
     * @param flowContext flow context
     */
    public void localize(FlowContext flowContext) {
        // Needs a selected template in the flow's TemplateConfigSettings, because its name is
        // shown in the template description.
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();
        String templateName = TemplateUtil.getInstance().getLocalizedTemplateName(selectedTemplate.getName());

        // Each lookup passes a key and an English fallback text.
        String text =
            resource.getString("DBStorageOptionsPane.rdbFromTemplate.text", "Use template file for database storage attributes*",
                               new Object[] {});
        SwingUtils.setText(this.rdbFromTemplate, text);

        // The {0} placeholder is replaced with the localized template name, so this text changes
        // when a different template is selected and localize runs again.
        text =
                resource.getString("DBStorageOptionsPane.lblFromTemplateDescription.text",
                                   "Storage type and location for database files will be picked up from the specified template ({0}).*",
                                   new Object[] { templateName });
        this.lblFromTemplateDescription.setText(text);

        text =
                resource.getString("DBStorageOptionsPane.rdbCustomLocation.text", "Use following for the database storage attributes*",
                                   new Object[] {});
        SwingUtils.setText(this.rdbCustomLocation, text);

        text =
                resource.getString("DBStorageOptionsPane.lblCustomLocationDescription.text",
                                   "All the database files will be put at the specified location below. You can customize the name and location of each datafile in subsequent screen.*",
                                   new Object[] {});
        this.lblCustomLocationDescription.setText(text);

        text =
                resource.getString("DBStorageOptionsPane.lblStorageType.text", "Database files storage type:*",
                                   new Object[] {});
        SwingUtils.setText(this.lblStorageType, text);

        text =
                resource.getString("DBStorageOptionsPane.lblStorageLocation.text", "Database files location:*",
                                   new Object[] {});
        SwingUtils.setText(this.lblStorageLocation, text);

        text = resource.getString("DBStorageOptionsPane.btnBrowse.text", "Browse...*", new Object[] {});
        SwingUtils.setText(this.btnBrowse, text);

        text = resource.getString("DBStorageOptionsPane.lblPMEMMount.text", "PMEM Mount:*", new Object[] {});
        SwingUtils.setText(this.lblPMEMMount, text);

        text = resource.getString("DBStorageOptionsPane.btnPMEMBrowse.text", "Browse...*", new Object[] {});
        SwingUtils.setText(this.btnPMEMBrowse, text);

        text =
                resource.getString("DBStorageOptionsPane.lblOMFDescription.text",
                                   "With Oracle-Managed files, Oracle automatically generates the names of the datafiles for simplified database management.",
                                   new Object[] {});
        this.lblOMFDescription.setText(text);

        text = resource.getString("DBStorageOptionsPane.cbxOMF.text", "Use Oracle-Managed Files*", new Object[] {});
        SwingUtils.setText(this.cbxOMF, text);

        text =
                resource.getString("DBStorageOptionsPane.btnMultiplexRedoControleFiles.text",
                                   "MMultiplex Redo Logs and Control Files...*", new Object[] {});
        SwingUtils.setText(this.btnMultiplexRedoControleFiles, text);

        text = resource.getString("DBStorageOptionsPane.btnVariables.text", "File Location Variables...*", new Object[] { });
        SwingUtils.setText(this.btnVariables, text);

        // set labels for storage type enums
        Map<StorageType, String> storageTypeMap = new HashMap<StorageType, String>();
        storageTypeMap.put(StorageType.ASM, resource.getString(StorageType.ASM, new Object[] {}));
        storageTypeMap.put(StorageType.EXASCALE, resource.getString(StorageType.EXASCALE, new Object[] {}));
        storageTypeMap.put(StorageType.FS, resource.getString(StorageType.FS, new Object[] {}));
        storageTypeMap.put(StorageType.PMEMFS, resource.getString(StorageType.PMEMFS, new Object[] {}));
        DBStorageTypeUIEnum.setNames(storageTypeMap);
    }

    /**
     * Add storage type to pane.
     *
     * @param type storage type
     */
    public void addStorageType(StorageType type) {
        // Adding to an empty combo box selects the new item. The item listener ignores that
        // selection unless oldStorageType is already set and differs.
        this.cmbStorageType.addItem(DBStorageTypeUIEnum.getStorageType(type));
    }

    /**
     * Clear added storage types.
     */
    public void clearStorageTypes() {
        // oldStorageType is kept, so the first item added afterwards can trigger a text swap if it
        // differs from the previous type.
        this.cmbStorageType.removeAllItems();
    }

    /**
     * Select storage type in pane.
     *
     * @param type storage type
     */
    public void selectStorageType(StorageType type) {
        // If the type was never added, the non-editable combo keeps its current selection.
        // Re-reading the selection keeps oldStorageType equal to what the combo box really shows.
        this.cmbStorageType.setSelectedItem(DBStorageTypeUIEnum.getStorageType(type));
        this.oldStorageType = (DBStorageTypeUIEnum) this.cmbStorageType.getSelectedItem();
    }

    /**
     * Get selected storage type.
     *
     * @return storage type
     */
    public StorageType getSelectedStorageType() {
        // Returns null while the combo box is disabled or hidden, which includes template mode
        // after updateCustomLocationPane(false).
        if (this.cmbStorageType.isEnabled() && this.cmbStorageType.isVisible()) {
            return ((DBStorageTypeUIEnum) this.cmbStorageType.getSelectedItem()).getStorageType();
        }
        return null;
    }

    /**
     * Set storage location
     *
     * @param location storage location
     */
    public void setStorageLocation(String location) {
        // A non-empty location is sorted by the path helpers into the ASM, EXASCALE or file system
        // variable. It is shown only if the combo box currently shows that type; file system style
        // paths are also shown under PMEMFS, without changing pmemStorageLocation. Null or empty
        // input keeps the old values.
        if (location != null && !location.isEmpty()) {
            if (DBStorageLocationHelper.isASMPath(location)) {
                this.asmDiskGroup = location;

                if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.ASM) {
                    this.txtStorageLocation.setText(location);
                }
            } else if (DBStorageLocationHelper.isExaScalePath(location)) {
                this.exaScaleVault = location;

                if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.EXASCALE) {
                    this.txtStorageLocation.setText(location);
                }
            } else {
                this.fsStorageLocation = location;

                if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.FS) {
                    this.txtStorageLocation.setText(location);
                }

                if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.PMEMFS) {
                    this.txtStorageLocation.setText(location);
                }
            }
        }
    }

    /**
     * Set PMEM Mount
     *
     * @param location pmem location
     */
    public void setPMEMMount(String location) {
        // Empty or null input is ignored; otherwise the value is stored and shown only while
        // PMEMFS is selected.
        if (location != null && !location.isEmpty()) {
            this.pmemMount = location;
            if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.PMEMFS) {
                this.txtPMEMMount.setText(this.pmemMount);
            }

        }
    }

    /**
     * Set default ASM storage location.
     *
     * @param asmPath ASM storage location
     */
    public void setDefaultASMStorageLocation(String asmPath) {
        // A value the helper does not treat as an ASM path is ignored.
        if (DBStorageLocationHelper.isASMPath(asmPath)) {
            this.asmDiskGroup = asmPath;

            if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.ASM) {
                this.txtStorageLocation.setText(asmPath);
            }
        }
    }

    /**
     * Set default file system storage location.
     *
     * @param fsPath file system storage location
     */
    public void setDefaultFSStorageLocation(String fsPath) {
        // Accepts any value the ASM helper rejects, EXASCALE paths included.
        if (!DBStorageLocationHelper.isASMPath(fsPath)) {
            this.fsStorageLocation = fsPath;

            if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.FS) {
                this.txtStorageLocation.setText(fsPath);
            }
        }
    }

    /**
     * Set default Exascale Vault.
     *
     * @param exaScaleVault Exascale vault path
     */
    public void setDefaultExaScaleVault(String exaScaleVault) {
        if (DBStorageLocationHelper.isExaScalePath(exaScaleVault)) {
            this.exaScaleVault = exaScaleVault;

            if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.EXASCALE) {
                this.txtStorageLocation.setText(exaScaleVault);
            }
        }
    }

    /**
     * Set default PMEMFS storage location.
     *
     * @param pmemStorageLocation pmem storage location
     */
    public void setDefaultPMEMStorageLocation(String pmemStorageLocation) {
        // Stored without any path check, unlike the ASM, FS and EXASCALE defaults.
        this.pmemStorageLocation = pmemStorageLocation;
        if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.PMEMFS) {
            this.txtStorageLocation.setText(pmemStorageLocation);
        }
    }

    /**
     * Set default PMEM Mount.
     *
     * @param pmemMount pmem mount location
     */
    public void setDefaultPMEMMount(String pmemMount) {
        this.pmemMount = pmemMount;
        if (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.PMEMFS) {
            this.txtPMEMMount.setText(pmemMount);
        }
    }

    /**
     * Get storage location.
     *
     * @return storage location
     */
    public String getStorageLocation() {
        // Returns the trimmed text while the field is editable. While OMF is checked for ASM or
        // EXASCALE, the field is locked but holds the rewritten default path, so it is still
        // returned. Anything else, such as template mode, yields null.
        if (this.txtStorageLocation.isVisible() && this.txtStorageLocation.isEnabled()) {
            return this.txtStorageLocation.getText().trim();
        }
        if (((this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.ASM) ||
            (this.cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.EXASCALE)) &&
            this.cbxOMF.isSelected()) {
            return this.txtStorageLocation.getText().trim();
        }
        return null;
    }

    /**
     * Get PMEM Mount.
     *
     * @return pmem mount
     */
    public String getPMEMMount() {
        // Non-null only while the mount field is enabled, which the shown code allows only for
        // custom PMEMFS.
        if (this.txtPMEMMount.isVisible() && this.txtPMEMMount.isEnabled()) {
            return this.txtPMEMMount.getText().trim();
        }
        return null;
    }

    /**
     * Select db files location type.
     *
     * @param dbFileLocationType database file location type
     */
    public void selectDBFileLocationType(DBFileLocationType dbFileLocationType) {
        // Any value other than DB_FILES_FROM_TEMPLATE, including null, selects the custom
        // location. setSelected does not fire the radio buttons' action listeners, so the pane is
        // updated explicitly, and updateOMFComponent is not called here.
        if (dbFileLocationType == DBFileLocationType.DB_FILES_FROM_TEMPLATE) {
            this.rdbFromTemplate.setSelected(true);
            this.updateCustomLocationPane(false);
        } else {
            this.rdbCustomLocation.setSelected(true);
            this.updateCustomLocationPane(true);
        }
    }

    /**
     * Enable databasefiles from template option.
     *
     * @param enable enable flag
     */
    public void enableDatafileFromTemplateOption(boolean enable) {
        // Only the enabled state changes; the current selection stays, even when it is the option
        // being disabled.
        this.rdbFromTemplate.setEnabled(enable);
    }

    /**
     * Get selected database file location type.
     *
     * @return selected database file location type
     */
    public DBFileLocationType getSelectedDBFileLocationType() {
        if (this.rdbFromTemplate.isSelected()) {
            return DBFileLocationType.DB_FILES_FROM_TEMPLATE;
        } else {
            return DBFileLocationType.DB_FILES_CUSTOM_LOCATION;
        }
    }

    /**
     * Select OMF option.
     *
     * @param select omf selection flag
     */
    public void selectOMFOption(boolean select) {
        // A change in state fires the OMF listener, which may rewrite and lock the location field
        // for ASM or EXASCALE.
        this.cbxOMF.setSelected(select);
    }

    /**
     * Check if OMF is selected.
     *
     * @return flag if OMF is selected
     */
    public boolean isOMFSelected() {
        return this.cbxOMF.isSelected();
    }

    /**
     * Set multiplex redo log & control file paths
     *
     * @param locations multiplex redo log & control file paths
     */
    public void setMultiplexRedoCtlPaths(List<String> locations) {
        // A null or empty list keeps the current paths. Null or empty entries become "" so their
        // positions are kept; for example, ["/a", null] becomes ["/a", ""].
        if (locations != null && locations.size() > 0) {
            this.multiplexRedoCtlPaths = new ArrayList<String>();

            for (String location : locations) {
                if (location != null && !location.isEmpty()) {
                    this.multiplexRedoCtlPaths.add(location);
                } else {
                    this.multiplexRedoCtlPaths.add("");
                }
            }
        }
    }

    /**
     * Get multiplex redo log & control file paths.
     *
     * @return multiplex redo log & control file paths
     */
    public List<String> getMultiplexRedoCtlPaths() {
        // Returns a fresh list, so callers cannot change the pane's copy; null appears only if the
        // multiplex dialog returned null.
        if (this.multiplexRedoCtlPaths != null) {
            List<String> locations = new ArrayList<String>();

            for (String archiveLocation : this.multiplexRedoCtlPaths) {
                locations.add(archiveLocation);
            }
            return locations;
        }
        return null;
    }

    public Map<String, VariableSettings> getVariablesMap() {
        // Returns the pane's own map, not a copy; it is null until set.
        return this.variablesMap;
    }

    public void setVariablesMap(Map<String, VariableSettings> variablesMap) {
        this.variablesMap = variablesMap;
    }

    /**
     * Display DB storage location.
     *
     * @param textField text field receiving the selected location
     * @return flag if a location was selected
     */
    private boolean showStorageLocationDialog(JTextField textField) {
        // Opens the dialog that matches the current type. ASM wraps the chosen disk group name
        // into its default database file path, EXASCALE puts the vault name in as returned, and
        // any other type opens a directory chooser starting at the current text. The result is
        // true whenever a non-null path came back, including an empty one from the chooser, which
        // leaves the field unchanged.
        String selPath = null;
        if (DBStorageTypeUIEnum.ASM == this.cmbStorageType.getSelectedItem()) {

            DiskGroupSelectionDialog diskGroupDialog =
                new DiskGroupSelectionDialog((JFrame) this.getTopLevelAncestor(), this.diskGroups);
            diskGroupDialog.setVisible(true);

            selPath = diskGroupDialog.getSelectedDiskGroupName();
            // Keeps the dialog's list, which may hold groups the dialog loaded, for the next
            // Browse and for getDiskGroups.
            this.diskGroups = diskGroupDialog.getDiskGroupList();

            if (selPath != null) {
                textField.setText(DBStorageLocationHelper.constructDefaultDBFileASMPath(selPath));
            }
        } else if (DBStorageTypeUIEnum.EXASCALE == this.cmbStorageType.getSelectedItem()) {
            ExaScaleVaultSelectionDialog exaScaleVaultDialog =
                new ExaScaleVaultSelectionDialog((JFrame) this.getTopLevelAncestor(), this.exaScaleVaults,
                                                 DBCAHome.getInstance().getHome());
            exaScaleVaultDialog.setVisible(true);

            // The returned vault list replaces the cached one, and the OMF listener then uses it
            // to check vault names.
            this.exaScaleVaults = exaScaleVaultDialog.getExaScaleVaultList();

            selPath = exaScaleVaultDialog.getSelectedExaScaleVaultName();
            if (selPath != null) {
                textField.setText(selPath);
            }
        } else {
            FileChooserDialog fileChooserDialog = new FileChooserDialog(null, null, this, JFileChooser.DIRECTORIES_ONLY);

            selPath = fileChooserDialog.showDialog(textField.getText());

            if (selPath != null && !selPath.isEmpty()) {
                textField.setText(selPath);
            }

        }
        if (selPath == null) {
            return false;
        } else {
            return true;
        }
    }

/**
 * Display PMEM store selection.
 *
 * @param textField text field receiving the selected PMEM store
 * @return always true
 */
    private boolean showPMEMStorageLocationDialog(JTextField textField) {
        // Only PMEMFS opens the store dialog, which records both the store's name in the mount
        // field and the store object itself; the result is true whether or not anything was
        // chosen.
        String selPath = null;
        if (DBStorageTypeUIEnum.PMEMFS == this.cmbStorageType.getSelectedItem()) {

            PMEMStoreSelectionDialog pmmVaultDialog =
                new PMEMStoreSelectionDialog((JFrame) this.getTopLevelAncestor(), this.pmemFSStores);
            pmmVaultDialog.setVisible(true);

            selPath = pmmVaultDialog.getSelectedPMEMStoreName();
            this.selectedPmemFSStores = pmmVaultDialog.getSelectedPMEMStore();

            if (selPath != null) {
                textField.setText(selPath);
            }
        }
        return true;
    }

    /**
     * Show variables dialog.
     */
    private void showVariablesDialog() {
        // Variable update events are switched off while the dialog is open and back on after it
        // closes, so edits are handled once the dialog returns.
        VariableCollectionUtil variableCollectionUtil = VariableCollectionUtil.getInstance();
        
        // disable updates
        variableCollectionUtil.setHandleVariableUpdateEvents(false);
        
        // show dialog
        VariablesDialog dialog = new VariablesDialog((Frame) SwingUtilities.windowForComponent(this),
            this.variablesMap, variableCollectionUtil.getPredefinedVariableNames());
        dialog.setVisible(true);
        
        // re-enable updates
        variableCollectionUtil.setHandleVariableUpdateEvents(true);
        
        // The dialog's map replaces the pane's map, which getVariablesMap then returns.
        this.variablesMap = dialog.getVariablesMap();
    }
    
    /**
     * Get disk groups.
     *
     * @return disk groups
     */
    public List<DiskGroup> getDiskGroups() {
        return this.diskGroups;
    }

    /**
     * Set disk groups.
     *
     * @param diskGroups disk groups
     */
    public void setDiskGroups(List<DiskGroup> diskGroups) {
        this.diskGroups = diskGroups;
    }

    /**
     * Reapplies the OMF rules at once, so the flag takes effect without another user action.
     */
    public void setIsPolicyOrRacONE(boolean isPolicyOrRacONE) {
        this.isPolicyOrRacONE = isPolicyOrRacONE;
        updateOMFComponent();
    }


    /**
     * In template mode the checkbox is disabled and gets checked for the policy/RacONE flag or
     * EXASCALE. In custom mode it is checked and locked for EXASCALE, or for FS with the flag, and
     * enabled otherwise. The method checks the box but does not uncheck it. Example: custom FS
     * with the flag false leaves the box enabled in its current state; with the flag true it
     * becomes checked and disabled.
     */
    private void updateOMFComponent() {
        boolean enableOMF = true;
        if (getSelectedDBFileLocationType() == DBFileLocationType.DB_FILES_FROM_TEMPLATE) {
            enableOMF = false;
            if (this.isPolicyOrRacONE) {
                selectOMFOption(true);
            }
            // getSelectedStorageType returns null while the combo box is disabled, so this test
            // matches only while the combo box is still enabled.
            if (getSelectedStorageType() == StorageType.EXASCALE) {
                selectOMFOption(true);
            }
        } else {
            if (getSelectedStorageType() == StorageType.EXASCALE ||
                (this.isPolicyOrRacONE && getSelectedStorageType() == StorageType.FS)) {
                enableOMF = false;
                selectOMFOption(true);
            }
        }
        this.cbxOMF.setEnabled(enableOMF);
    }

    /**
     * Get Exascale vaults.
     *
     * @return Exascale vaults
     */
    public List<String> getExaScaleVaults() {
        // Returns the cached vault list, which may have been replaced by the EXASCALE dialog; it
        // is null until set.
        return this.exaScaleVaults;
    }

    /**
     * Set Exascale vaults.
     *
     * @param exaScaleVaults Exascale vaults
     */
    public void setExaScaleVaults(List<String> exaScaleVaults) {
        // The list set here seeds the EXASCALE dialog and the OMF listener's vault-name check.
        this.exaScaleVaults = exaScaleVaults;
    }

    /**
     * Set PMEM stores.
     *
     * @param pmemFSList PMEM stores
     */
    public void setPMEMFSStores(List<PMEMFSStores> pmemFSList) {
        // The next PMEM store dialog offers these stores.
        this.pmemFSStores = pmemFSList;
    }

    /**
     * Get PMEM stores.
     *
     * @return PMEM stores
     */
    public List<PMEMFSStores> getPMEMFSStores() {
        // Returns the list last given to setPMEMFSStores.
        return this.pmemFSStores;
    }

    /**
     * Get selected PMEM stores.
     *
     * @return selected PMEM stores
     */
    public PMEMFSStores getSelectedPmemFSStores() {
        // Holds the store chosen in the last PMEM dialog or given to the setter; it is null if
        // neither happened.
        return this.selectedPmemFSStores;
    }

    /**
     * Set selected PMEM stores.
     *
     * @param selectedPmemFSStores PMEM stores
     */
    public void setSelectedPmemFSStores(PMEMFSStores selectedPmemFSStores) {
        // Replaces the chosen store without touching the mount field's text.
        this.selectedPmemFSStores = selectedPmemFSStores;
    }
}
