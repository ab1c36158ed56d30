/*
 * Builds a Swing panel for choosing where a pluggable database's datafiles go. It offers a
 * storage-type combo box (ASM, EXASCALE or FS), a location field with a browse button, an optional
 * work-area row and a default-user-tablespace check box. The combo's item listener keeps a
 * separate location string for each storage type, swapping the field's text when the selection
 * changes. Both browse buttons go through showStorageLocationDialog, which opens a disk-group,
 * vault or directory dialog depending on the selected type. Callers fill the combo with
 * clearStorageTypes/addStorageType and must call selectStorageType before switching types does any
 * caching, because the listener ignores changes while oldStorageType is null.
 */
package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.common.view.DiskGroupSelectionDialog;
import oracle.assistants.common.view.ExaScaleVaultSelectionDialog;
import oracle.assistants.common.view.FileChooserDialog;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.ExceptionManager;

public class PDBStorageOptionsPane extends JPanel {

  private static Logger logger = Logger.getLogger(PDBStorageOptionsPane.class.getName());
  private JButton btnBrowse;
  private JComboBox cmbStorageType;
  private JLabel lblWorkArea;
  private JTextField txtWorkArea;
  private JButton btnWorkAreaBrowse;
  private JCheckBox cbxDefaultUserTblspace;
  private JLabel lblStorageType;
  private JLabel lblDBLocation;
  private JTextField txtDBLocation;
  private JPanel createDBStoragePane;
  private MultilineLabel lblPDBLocation;
  /**
   * Per-type caches of the location text; they start empty, so switching to a type that was never
   * filled in shows a blank field.
   */
  private String fsStorageLocation = "";
  private String asmDiskGroup = "";
  private String exaScaleVault = "";
  /**
   * The storage type whose location the text field currently shows; null until selectStorageType
   * runs, which keeps the combo listener inactive.
   */
  private DBStorageTypeUIEnum oldStorageType;
  /**
   * When true, switching the combo to ASM reveals the work-area row; no other branch shows it.
   */
  private boolean isPDBFromArchive = false;
  /**
   * Handed to the disk-group dialog and replaced with the dialog's list after each ASM browse, so
   * the next dialog and getDiskGroups see the refreshed list.
   */
  private List<DiskGroup> diskGroups;
  /**
   * Handled the same way as diskGroups, but for the EXASCALE vault dialog.
   */
  private List<String> exaScaleVaults;
  
  public PDBStorageOptionsPane() {
    buildPane();
  }

  /**
   * Lays out rows 0 to 4: prompt label, storage sub-panel, work-area row, check box, then vertical
   * glue. The order matters: lblPDBLocation must exist before createDBStoragePane, which passes it
   * to the combo factory. That sub-panel also creates btnBrowse, cmbStorageType and txtDBLocation,
   * which are wired up further down.
   */
  private void buildPane() {

    setLayout(new GridBagLayout());
    lblPDBLocation = new MultilineLabel();
    LayoutUtils.addComponent(lblPDBLocation, this, 0, 0, 4, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 1.0, 0.0);
    createDBStoragePane = createDBStoragePane();
    LayoutUtils.addComponent(createDBStoragePane, this, 0, 1, 4, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 1.0, 0.0);

    lblWorkArea = new JLabel();
    txtWorkArea = new JTextField();
    lblWorkArea.setLabelFor(txtWorkArea);
    btnWorkAreaBrowse = new JButton();
    LayoutUtils.addComponent(lblWorkArea, this, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.0, 0.0);
    LayoutUtils.addComponent(txtWorkArea, this, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 1.0, 0.0);
    LayoutUtils.addComponent(btnWorkAreaBrowse, this, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.0, 0.0);
    // The glue takes only a sliver of spare width, so the work-area text field in column 1 absorbs
    // almost all of it.
    LayoutUtils.addComponent(Box.createGlue(), this, 3, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.015f, 0.0);

    cbxDefaultUserTblspace = new JCheckBox();
    LayoutUtils.addComponent(cbxDefaultUserTblspace, this, 0, 3, 4, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 1.0, 0.0);
    // This row alone has vertical weight 1.0, so it soaks up extra height and keeps the controls
    // above it packed at the top.
    LayoutUtils.addComponent(Box.createGlue(), this, 0, 4, 4, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 1.0, 1.0);

    // The work area starts hidden; setWorkArea and getWorkArea treat a hidden field as absent.
    showWorkArea(false);
    btnBrowse.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        showStorageLocationDialog(txtDBLocation, false);
      }
    });

    btnWorkAreaBrowse.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        showStorageLocationDialog(txtWorkArea, true);
      }
    });

    cmbStorageType.setName("PDBStorageOptionsPane.cmbStorageType");
    txtDBLocation.setName("PDBStorageOptionsPane.txtDBLocation");
    btnBrowse.setName("PDBStorageOptionsPane.btnBrowse");
    txtWorkArea.setName("PDBStorageOptionsPane.txtWorkArea");
    btnWorkAreaBrowse.setName("PDBStorageOptionsPane.btnWorkAreaBrowse");
    cbxDefaultUserTblspace.setName("PDBStorageOptionsPane.cbxDefaultUserTblspace");

    ActiveHelpManager.registerComponent(cmbStorageType, "PDBStorageOptionsPane.cmbStorageType");
    ActiveHelpManager.registerComponent(txtDBLocation, "PDBStorageOptionsPane.txtDBLocation");
    ActiveHelpManager.registerComponent(btnBrowse, "PDBStorageOptionsPane.btnBrowse");
    ActiveHelpManager.registerComponent(txtWorkArea, "PDBStorageOptionsPane.txtWorkArea");
    ActiveHelpManager.registerComponent(btnWorkAreaBrowse,
                                        "PDBStorageOptionsPane.btnWorkAreaBrowse");
    ActiveHelpManager.registerComponent(cbxDefaultUserTblspace,
                                        "PDBStorageOptionsPane.cbxDefaultUserTblspace");

  }

  /**
   * Builds the storage-type row and the location row on their own grid, and registers the listener
   * that swaps cached locations.
   */
  private JPanel createDBStoragePane() {
    JPanel dbStoragePane = new JPanel();
    dbStoragePane.setLayout(new GridBagLayout());

    lblStorageType = new JLabel();

    cmbStorageType = SwingUtils.createDescriptiveComboBox(lblPDBLocation);

    lblStorageType.setLabelFor(cmbStorageType);
    LayoutUtils.addComponent(lblStorageType, dbStoragePane, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.0, 0.0);
    LayoutUtils.addComponent(cmbStorageType, dbStoragePane, 1, 0, 2, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 1.0, 0.0);
    LayoutUtils.addComponent(Box.createGlue(), dbStoragePane, 3, 0, 2, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.0, 0.0);

    lblDBLocation = new JLabel();
    txtDBLocation = new JTextField();
    lblDBLocation.setLabelFor(txtDBLocation);
    btnBrowse = new JButton();
    LayoutUtils.addComponent(lblDBLocation, dbStoragePane, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.0, 0.0);
    LayoutUtils.addComponent(txtDBLocation, dbStoragePane, 1, 1, 2, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 1.0, 0.0);
    LayoutUtils.addComponent(btnBrowse, dbStoragePane, 3, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.0, 0.0);

    LayoutUtils.addComponent(Box.createGlue(), dbStoragePane, 4, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.0, 0.0);

    // Keep the location typed for each storage type when the user switches between them
    cmbStorageType.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        // Acts only on the SELECTED half of a selection change, only after selectStorageType has
        // set oldStorageType, and only when the type really changed. Example: with FS showing
        // "/u01/data" and cached ASM "+DATA", choosing ASM stores "/u01/data" in fsStorageLocation
        // and shows "+DATA".
        if ((e.getStateChange() == ItemEvent.SELECTED) && (oldStorageType != null) &&
              (cmbStorageType.getSelectedItem() != oldStorageType)) {

          // Each case first saves the field into the outgoing type's cache, then loads the
          // incoming type's cache and records the new type.
          switch ((DBStorageTypeUIEnum)cmbStorageType.getSelectedItem()) {
          case ASM:
            if (oldStorageType == DBStorageTypeUIEnum.EXASCALE) {
              exaScaleVault = txtDBLocation.getText();
            } else if (oldStorageType == DBStorageTypeUIEnum.FS) {
              fsStorageLocation = txtDBLocation.getText();
            }
            txtDBLocation.setText(asmDiskGroup);
            oldStorageType = DBStorageTypeUIEnum.ASM;
            
            // Only the ASM case can show the work area, and only for a PDB created from an
            // archive.
            if (isPDBFromArchive) {
              showWorkArea(true);
            }
            break;
          case FS:
            if (oldStorageType == DBStorageTypeUIEnum.ASM) {
              asmDiskGroup = txtDBLocation.getText();
            } else if (oldStorageType == DBStorageTypeUIEnum.EXASCALE) {
              exaScaleVault = txtDBLocation.getText();
            }
            txtDBLocation.setText(fsStorageLocation);
            oldStorageType = DBStorageTypeUIEnum.FS;
            // FS and EXASCALE locations never use the work area, so it is hidden.
            showWorkArea(false);            
            break;
            case EXASCALE:
              if (oldStorageType == DBStorageTypeUIEnum.ASM) {
                asmDiskGroup = txtDBLocation.getText();
              } else if (oldStorageType == DBStorageTypeUIEnum.FS) {
                fsStorageLocation = txtDBLocation.getText();
              }
              txtDBLocation.setText(exaScaleVault);
              oldStorageType = DBStorageTypeUIEnum.EXASCALE;
              showWorkArea(false);            
              break;
          // Any other constant leaves the field, the caches and oldStorageType untouched.
          default:
            break;
          }
        }
      }
    });

    return dbStoragePane;
  }
  
  /**
   * Opens the dialog that fits the target field and the selected storage type, writes a chosen
   * value back into textField, and reports whether the user picked something. The location field
   * goes by storage type; the work-area field always uses a directory chooser.
   */
  private boolean showStorageLocationDialog(JTextField textField, boolean isWorkArea) {
    String selPath = null;

    // Starts as the raw field text; the directory branches replace it with a variable-expanded
    // existing directory before opening the chooser.
    String path = textField.getText();

    if (!isWorkArea) {
      if (DBStorageTypeUIEnum.ASM == cmbStorageType.getSelectedItem()) {
        DiskGroupSelectionDialog diskGroupDialog =
              new DiskGroupSelectionDialog((JFrame)getTopLevelAncestor(), diskGroups);
        diskGroupDialog.setVisible(true);
  
        selPath = diskGroupDialog.getSelectedDiskGroupName();
        // The list is read back even when the user cancelled, so any refresh done inside the
        // dialog is kept.
        diskGroups = diskGroupDialog.getDiskGroupList();
        if (selPath != null) {
          // Turns the chosen group into a path template; choosing "DATA" on a '/' separator system
          // gives "+DATA/{DB_UNIQUE_NAME}/{PDB_NAME}".
          textField.setText("+" + selPath + File.separator + "{DB_UNIQUE_NAME}" + File.separator + 
              "{PDB_NAME}");
        }
      } else if (DBStorageTypeUIEnum.EXASCALE == cmbStorageType.getSelectedItem()) {
        ExaScaleVaultSelectionDialog exaScaleVaultDialog =
          new ExaScaleVaultSelectionDialog((JFrame)getTopLevelAncestor(), exaScaleVaults,DBCAHome.getInstance().getHome());
        exaScaleVaultDialog.setVisible(true);

        exaScaleVaults = exaScaleVaultDialog.getExaScaleVaultList();
        selPath = exaScaleVaultDialog.getSelectedExaScaleVaultName();
        if (selPath != null) {
          textField.setText(selPath);
        }
      }
      else {
        FileChooserDialog fileChooserDialog = new FileChooserDialog(null, null, this, 
                                                                    JFileChooser.DIRECTORIES_ONLY);
        try {
          // Variables in the field are expanded, then getExistingDir picks the starting directory.
          // If either call throws, ExceptionManager handles it and the chooser opens at whatever
          // path holds by then.
          path = VariableCollectionUtil.getInstance().replaceVariables(textField.getText());
          path = FileSystemInfo.getInstance().getExistingDir(path);
        } catch (AssistantException e) {
          ExceptionManager.handle(e);
        }
        selPath = fileChooserDialog.showDialog(path);
        // A null or empty choice leaves the field unchanged.
        if ((selPath != null) && !selPath.isEmpty()) {
          textField.setText(selPath);
        }
      }
    } else {
      // The work area is always a local directory, whatever storage type is selected.
      FileChooserDialog fileChooserDialog = new FileChooserDialog(null, null, this, 
                                                                  JFileChooser.DIRECTORIES_ONLY);

      try {
        path = VariableCollectionUtil.getInstance().replaceVariables(textField.getText());
        path = FileSystemInfo.getInstance().getExistingDir(path);
      } catch (AssistantException e) {
        ExceptionManager.handle(e);
      }
      selPath = fileChooserDialog.showDialog(path);
      if ((selPath != null) && !selPath.isEmpty()) {
        textField.setText(selPath);
      }
    }

    // Return whether the dialog was cancelled or not.
    if (selPath == null) {
      return false;
    } else {
      return true;
    }

  }
  
  /**
   * Loads every label and button text from the DBCA label bundle, using the given default when a
   * key is missing. It also supplies the localized storage-type names to the combo's enum.
   */
  public void localize() {
    Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
    // Keys are named after the input components, but the text is applied to their labels.
    String text = resource.getString("PDBStorageOptionsPane.txtWorkArea.text", 
                                     "&Work Area:*");
    SwingUtils.setText(lblWorkArea, text);

    text = resource.getString("PDBStorageOptionsPane.btnWorkAreaBrowse.text", "Br&owse*");
    SwingUtils.setText(btnWorkAreaBrowse, text);

    text = resource.getString("PDBStorageOptionsPane.cmbStorageType.text", "&Storage Type:*");
    SwingUtils.setText(lblStorageType, text);

    text = resource.getString("PDBStorageOptionsPane.txtDBLocation.text", "Database &Location:*");
    SwingUtils.setText(lblDBLocation, text);

    text = resource.getString("PDBStorageOptionsPane.btnBrowse.text", "B&rowse*");
    SwingUtils.setText(btnBrowse, text);

    text = resource.getString("PDBStorageOptionsPane.cbxDefaultUserTblspace.text", 
                              "Create Default User &Tablespace*");

    SwingUtils.setText(cbxDefaultUserTblspace, text);

    // Maps each of the three storage types to its localized name; DBStorageTypeUIEnum.setNames is
    // called on the enum type itself, so every use of those constants sees the names.
    Map<StorageType, String> storageTypeMap = new HashMap<StorageType, String>();
    storageTypeMap.put(StorageType.ASM, resource.getString(StorageType.ASM));
    storageTypeMap.put(StorageType.EXASCALE, resource.getString(StorageType.EXASCALE));
    storageTypeMap.put(StorageType.FS, resource.getString(StorageType.FS));
    DBStorageTypeUIEnum.setNames(storageTypeMap);

  }

  /**
   * Chooses the prompt above the storage controls: an OMF notice when the CDB uses OMF, otherwise
   * a request to specify a location.
   */
  public void updatePromptText(boolean isOMF) {
    Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
    String text = "";
    if (isOMF) {
      text =
          resource.getString("PDBStorageOptionsPane.lblPDBOMFLocation.text", 
                             "Selected CDB is on OMF. PDB datafiles will be placed in the following location.*");
      lblPDBLocation.setText(text);
    } else {
      text =
          resource.getString("PDBStorageOptionsPane.lblPDBLocation.text", 
                             "Specify the location for PDB datafiles.*");
      lblPDBLocation.setText(text);
    }
  }

  /**
   * This method adds a storage type to the list of allowed values for Storage type
   * @param type - Storage type to be added
   */
  public void addStorageType(StorageType type) {
    // The StorageType is converted to the matching UI enum constant, so the combo holds
    // DBStorageTypeUIEnum values, which the listener and getters cast back.
    cmbStorageType.addItem(DBStorageTypeUIEnum.getStorageType(type));
  }

  /**
   * This method clears the list of allowed Storage type values
   */
  public void clearStorageTypes() {
    cmbStorageType.removeAllItems();
  }

  /**
   * This method selects the Storage type from the dropdown list.
   * @param type - desired Storage type
   */
  public void selectStorageType(StorageType type) {
    // oldStorageType is read back from the combo instead of taken from the argument, so it matches
    // what is actually selected. The listener may already run during setSelectedItem if
    // oldStorageType was set earlier, saving and swapping the location text.
    cmbStorageType.setSelectedItem(DBStorageTypeUIEnum.getStorageType(type));
    oldStorageType = (DBStorageTypeUIEnum)cmbStorageType.getSelectedItem();
  }


  /**
   * This method returns selected storage type. If the storage type combo box is
   * not visible and/or disabled, null is returned
   * @return StorageType value
   */
  public StorageType getSelectedStorageType() {
    // enableStorageLoc(false) disables the combo, so after that call this method returns null.
    if (!cmbStorageType.isEnabled() || !cmbStorageType.isVisible())
      return null;
    else
      return ((DBStorageTypeUIEnum)cmbStorageType.getSelectedItem()).getStorageType();
  }

  /**
   * This method sets the DB Location
   * @param dbLoc - DB Location
   */
  public void setDBLocation(String dbLoc) {
    if (dbLoc != null) {
      // The cache matching the path's kind is always updated; the field changes only if that type
      // is currently selected, otherwise the value appears when the user switches to it.
      if (DBStorageLocationHelper.isASMPath(dbLoc)) {
        asmDiskGroup = dbLoc;
        if (cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.ASM)
          txtDBLocation.setText(dbLoc);
      } else if (DBStorageLocationHelper.isExaScalePath(dbLoc)) {
        exaScaleVault = dbLoc;
        if (cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.EXASCALE)
          txtDBLocation.setText(dbLoc);
      } else {
        fsStorageLocation = dbLoc;
        if (cmbStorageType.getSelectedItem() == DBStorageTypeUIEnum.FS)
          txtDBLocation.setText(dbLoc);
      }
    }
  }

  /**
   * This method provides the trimmed contents of the Location text field.
   * @return String DB Location value
   */
  public String getDBLocation() {
    // Returns the field text trimmed, whatever storage type is selected.
    return txtDBLocation.getText().trim();
  }

  /**
   * This method sets the Work Area text field value
   * @param workArea - work area
   */
  public void setWorkArea(String workArea) {
    // Ignored while the work area is hidden, so showWorkArea(true) must come first.
    if (txtWorkArea.isVisible() && workArea != null)
      txtWorkArea.setText(workArea);
  }

  /**
   * This method provides the contents of the Work area text field. But if the Work area text field is not visible,
   * null is returned
   * @return String Work Area value
   */
  public String getWorkArea() {
    // Returns the trimmed text only while the field is visible, so a hidden work area reads as
    // null rather than a stale value.
    if (!txtWorkArea.isVisible())
      return null;
    else
      return txtWorkArea.getText().trim();
  }

  /**
   * This will enable/disable the storage infomation
   * @param enable value set to true will disable the panel if set to false will enable the panel.
   */
  public void enableStorageOptions(boolean enable) {
    // The argument is inverted: true disables the storage sub-panel and false enables it.
    createDBStoragePane.setEnabled(!enable);
  }


  /**
   * This will enable the default user tablespace check box
   *  @param enable value set to true will enable it if set to false will disable it.
   */
  public void enableDefaultUserTablespace(boolean enable) {
    cbxDefaultUserTblspace.setEnabled(enable);
  }


  /**
   * This will set the flag to denote, whether to show the Work Area
   *  @param showWorkArea flag set to true will show it if set to false will hide it.
   */
  public void showWorkArea(boolean showWorkArea) {
    lblWorkArea.setVisible(showWorkArea);
    txtWorkArea.setVisible(showWorkArea);
    btnWorkAreaBrowse.setVisible(showWorkArea);
  }


  /**
   * Each location and storage-type control is toggled on its own; disabling the combo also makes
   * getSelectedStorageType return null.
   */
  public void enableStorageLoc(boolean val) {
    lblDBLocation.setEnabled(val);
    txtDBLocation.setEnabled(val);
    btnBrowse.setEnabled(val);
    lblStorageType.setEnabled(val);
    cmbStorageType.setEnabled(val);
  }


  /**
   * This method returns the state of Default User Tablespace check box
   * @return boolean value of the check box
   */
  public boolean isDefaultUserTablespace() {
    // Reports the check box's current state, which selectDefaultUserTablespace forces to false if
    // the box was disabled or hidden when it was called.
    return cbxDefaultUserTblspace.isSelected();
  }


  /**
   * This method selects/deselects Default User Tablespace.
   * If the check box is disabled or hidden, it is deselected.
   * @param defaultUserTablespace - value indicating whether Default User Tablespace is to be selected
   */

  public void selectDefaultUserTablespace(boolean defaultUserTablespace) {
    // Call enableDefaultUserTablespace and any visibility change first, because a disabled or
    // hidden box is forced to false here and is not reselected later.
    if (!cbxDefaultUserTblspace.isEnabled() || !cbxDefaultUserTblspace.isVisible())
      cbxDefaultUserTblspace.setSelected(false);
    else
      cbxDefaultUserTblspace.setSelected(defaultUserTablespace);
  }


  /**
   * Only affects later switches to ASM; it does not show or hide the work area itself.
   */
  public void setIsPDBFromArchive(boolean isPDBFromArchive) {
    this.isPDBFromArchive = isPDBFromArchive;
  }


  /**
   * Supplies the starting list for the disk-group dialog; an ASM browse replaces it with the
   * dialog's list.
   */
  public void setDiskGroups(List<DiskGroup> diskGroups) {
    this.diskGroups = diskGroups;
  }


  /**
   * May return a list replaced by the last disk-group dialog rather than the one passed to
   * setDiskGroups.
   */
  public List<DiskGroup> getDiskGroups() {
    return diskGroups;
  }

  /**
   * May return a list replaced by the last vault dialog rather than the one passed to
   * setExaScaleVaults.
   */
  public List<String> getExaScaleVaults() {
     return exaScaleVaults;
  }

  /**
   * Supplies the starting list for the vault dialog; an EXASCALE browse replaces it with the
   * dialog's list.
   */
  public void setExaScaleVaults(List<String> exaScaleVaults) {
     this.exaScaleVaults = exaScaleVaults;
  }
}
