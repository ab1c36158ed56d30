/*
 * Builds and drives a Swing form for the typical database creation path: global database name,
 * storage type with database and recovery locations, character set, admin password and its
 * confirmation, an optional Windows service user password, and a container database checkbox with
 * a pluggable database name. The constructor loads the label resource and calls buildUI, which
 * creates the components, lays them out in a three-column grid, wires the listeners and fills the
 * storage type list from what the Oracle home reports. Callers push default locations, disk
 * groups, vaults and character sets in through setters and read the user's choices back through
 * getters. Changing the storage type swaps both location fields to the matching pair of defaults.
 * The browse buttons open an ASM disk group dialog, an ExaScale vault dialog or a directory
 * chooser, depending on that type.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.common.view.DiskGroupSelectionDialog;
import oracle.assistants.common.view.ExaScaleVaultSelectionDialog;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.validator.DBCredentialsValidator;
import oracle.bali.ewt.validate.ValidationComponent;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.swing.validate.CompositeInlineValidator;
import oracle.install.commons.swing.validate.InlineValidationHelper;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

/**
 * The panel to be used to enter configuration information for typical mode of
 * database creation.
 */
public class TypicalDBCreationPane extends JPanel {
    private static Logger logger =
        Logger.getLogger(TypicalDBCreationPane.class.getName());

    private Resource              lblResource; // Resource for localization
    
    
    // Labels and Text Components    
    private JLabel   lblWinUserPassword;
        
    // Default values
    private String   defaultDBStorage = "";
    /**
     * The six default location fields hold one database/recovery pair per storage type. They start
     * as empty strings, and updateStorageLocations copies the pair for the current type into the
     * two text fields.
     */
    private String   defaultFraStorage = "";
    private String   defaultDBStorageASM = "";
    private String   defaultFraStorageASM = "";
    private String   defaultDBStorageExaScale = "";
    private String   defaultFraStorageExaScale = "";
    
    /**
     * At most one of these flags is true, and both false means file system storage. The
     * storage-type listener and setSelectedStorageType always set them together.
     */
    private boolean isASMSelected;
    private boolean isExaScaleSelected;

    private String   exaScaleVault = "";

    /**
     * Cached lists handed to the selection dialogs and replaced with the dialog's list after each
     * browse, so a later browse reuses them. They are null until a setter or a dialog fills them.
     */
    private List<DiskGroup> diskGroups;
    private List<String> exaScaleVaults;
    
    // Constructors
    public TypicalDBCreationPane() {

        // The resource has to be loaded before buildUI runs, because buildUI reads label strings
        // from it.
        this.lblResource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        buildUI(); 
    }

    // This method will generate all the UI component and add it to the JPanel.
    private void buildUI() {
        // Column 0 holds the labels and column 1 the inputs, with weightx 1.0 so they take the
        // extra width. Column 2 holds a browse button or glue. Rows 0 to 9 run top to bottom.
        setLayout(new GridBagLayout());

        lblGDBName         = new JLabel();
        lblAdminPassword   = new JLabel();
        lblConfirmPassword = new JLabel();  
        lblWinUserPassword = new JLabel(); 
        lblStorageLoc      = new JLabel();
        lblRecoveryLoc     = new JLabel();
        
        lblStorageType     = new JLabel();
        cmbStorageType     = new JComboBox();        
        
        txtStorageLoc      = new JTextField();
        txtRecoveryLoc     = new JTextField();      
        txtGDBName         = new JTextField();
        pwdAdminPassword   = new JPasswordField(); 
        pwdConfirmPassword = new JPasswordField();                         
        pwdWinUserPassword = new JPasswordField(); 

        btnBrowseDestPath     = new JButton();
        btnBrowseRecoveryPath = new JButton();
        
        
        // One listener instance serves both browse buttons and tells them apart by event source.
        BrowseButtonAction browseButtonAction = new BrowseButtonAction();
        btnBrowseDestPath.addActionListener(browseButtonAction);
        btnBrowseRecoveryPath.addActionListener(browseButtonAction);
        
        cbxCDB =  new JCheckBox();
        // Keeps the PDB name label and field enabled exactly when the checkbox is selected. The
        // two fields it reads are created further down in buildUI, so the checkbox must not change
        // state before that point.
        cbxCDB.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    lblPdbNameDesc.setEnabled(cbxCDB.isSelected());
                    txtPdbName.setEnabled(cbxCDB.isSelected());
                }           
            });
        
        // Runs whenever the combo fires an action event, which includes programmatic selection
        // through setSelectedStorageType. Each run overwrites both location fields with the
        // defaults for the new type, so a path the user typed there is replaced.
        cmbStorageType.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    StorageType storageType = getSelectedStorageType();
                    isASMSelected = StorageType.ASM == storageType;
                    isExaScaleSelected = StorageType.EXASCALE == storageType;
                    updateStorageLocations(isASMSelected, isExaScaleSelected);
                }
            });
        
        
        // Set the mnemonic

        lblGDBName.setLabelFor(this.txtGDBName);    
        // setLabelFor ties each label to its field, so the label's mnemonic moves focus to that
        // field.
        lblAdminPassword.setLabelFor(this.pwdAdminPassword);
        lblConfirmPassword.setLabelFor(this.pwdConfirmPassword);
        lblStorageType.setLabelFor(this.cmbStorageType);
        lblStorageLoc.setLabelFor(this.txtStorageLoc);
        lblRecoveryLoc.setLabelFor(this.txtRecoveryLoc);

        // Character set selection

        lblDbCharSet = new JLabel();
        cmbCharacterSet = new JComboBox();
        lblDbCharSet.setLabelFor(cmbCharacterSet);

        LayoutUtils.addComponent(this.lblGDBName, this, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);   
        LayoutUtils.addComponent(this.txtGDBName, this, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0); 

        LayoutUtils.addComponent(this.lblStorageType, this, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);   
        LayoutUtils.addComponent(this.cmbStorageType, this, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0); 
        
        LayoutUtils.addComponent(this.lblStorageLoc, this, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);   
        LayoutUtils.addComponent(this.txtStorageLoc, this, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(this.btnBrowseDestPath, this, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0); 
        
        LayoutUtils.addComponent(this.lblRecoveryLoc, this, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);   
        LayoutUtils.addComponent(this.txtRecoveryLoc, this, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(this.btnBrowseRecoveryPath, this, 2, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0); 
        
        LayoutUtils.addComponent(this.lblDbCharSet, this, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);   
        // The character set combo spans columns 1 and 2 because this row has no browse button.
        LayoutUtils.addComponent(this.cmbCharacterSet, this, 1, 4, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        
        LayoutUtils.addComponent(this.lblAdminPassword, this, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);   
        LayoutUtils.addComponent(this.pwdAdminPassword, this, 1, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 2, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        LayoutUtils.addComponent(this.lblConfirmPassword, this, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);   
        LayoutUtils.addComponent(this.pwdConfirmPassword, this, 1, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 2, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        PlatformInfo platformInfo = PlatformInfo.getInstance();
        WindowsSecurityInfo securityInfo = WindowsSecurityInfo.getInstance();
        DBCAHome dbcaHome    = DBCAHome.getInstance();
        String   oracleHome = dbcaHome.getHome();
        if(platformInfo.isWindows()){
            // The first lookup, with an empty user name, supplies the fallback text that is kept
            // when getServiceUserName throws.
            String label = lblResource.getString("TypicalDBCreationPane.pwdWinUserPassword.withUser.text", "{0} Password*", new Object[] {""});
            try {
              label = lblResource.getString("TypicalDBCreationPane.pwdWinUserPassword.withUser.text", "{0} Password*", new Object[] {securityInfo.getServiceUserName(oracleHome)});
            } catch (AssistantException e) {
                logger.log(Level.WARNING,e.getMessage(),e);
            }
        
        lblWinUserPassword.setText(label);
      }
      // The Windows password label and field are always added to the grid;
      // showHideWindowsUserPwdComps decides whether they are visible.
      LayoutUtils.addComponent(this.lblWinUserPassword, this, 0, 7, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);   
      LayoutUtils.addComponent(this.pwdWinUserPassword, this, 1, 7, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
      LayoutUtils.addComponent(Box.createGlue(), this, 2, 7, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);
      // Must run before the help registration further down, because it sets winSvcPasswordSaved,
      // which picks the help id there.
      showHideWindowsUserPwdComps();
        
        // The checkbox spans all three columns. The PDB row below gets a left inset of 25 pixels
        // so that it sits indented under the checkbox.
        LayoutUtils.addComponent(this.cbxCDB, this, 0, 8, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
                    
        this.txtPdbName = new JTextField();
        // This initial text is replaced when localize runs.
        this.lblPdbNameDesc = new JLabel(lblResource.getString("PDB_NAME", "", new Object[] {}));
        this.lblPdbNameDesc.setLabelFor(this.txtPdbName);      
        LayoutUtils.addComponent(this.lblPdbNameDesc, this, 0, 9, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5,25,5,5));   
        LayoutUtils.addComponent(this.txtPdbName, this, 1, 9, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 2, 9, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0);
 
        // register under active help manager.
        ActiveHelpManager.registerComponent(cbxCDB, "TypicalDBCreationPane.cbxCDB");
        ActiveHelpManager.registerComponent(txtGDBName, "TypicalDBCreationPane.txtGDBName");
        ActiveHelpManager.registerComponent(cmbStorageType, "TypicalDBCreationPane.cbxStorageType");
        ActiveHelpManager.registerComponent(txtStorageLoc, "TypicalDBCreationPane.txtStorageLoc");
        ActiveHelpManager.registerComponent(txtRecoveryLoc, "TypicalDBCreationPane.txtRecoveryLoc");
        ActiveHelpManager.registerComponent(txtRecoveryLoc, "TypicalDBCreationPane.txtRecoveryLoc");
        ActiveHelpManager.registerComponent(cmbCharacterSet, "TypicalDBCreationPane.cbxCharacterSet");
        ActiveHelpManager.registerComponent(pwdAdminPassword, "TypicalDBCreationPane.pwdAdminPassword");
        ActiveHelpManager.registerComponent(txtPdbName, "TypicalDBCreationPane.txtPdbName");

        cbxCDB.setName("TypicalDBCreationPane.cbxCDB");
        txtGDBName.setName("TypicalDBCreationPane.txtGDBName");
        cmbStorageType.setName("TypicalDBCreationPane.cbxStorageType");
        txtStorageLoc.setName("TypicalDBCreationPane.txtStorageLoc");
        txtRecoveryLoc.setName("TypicalDBCreationPane.txtRecoveryLoc");
        txtRecoveryLoc.setName("TypicalDBCreationPane.txtRecoveryLoc");
        cmbCharacterSet.setName("TypicalDBCreationPane.cbxCharacterSet");
        pwdAdminPassword.setName("TypicalDBCreationPane.pwdAdminPassword");
        txtPdbName.setName("TypicalDBCreationPane.txtPdbName");

        if (platformInfo.isWindows()){
             try {
                // The service password field gets a help id and component name only when a service
                // user password is required. A saved password selects the variant help id meant
                // for the disabled field.
                if(securityInfo.isServiceUserPasswordRequired(DBCAHome.getInstance().getHome())){
                   String helpId = "PasswordPage.winUserPassword";
                   if(winSvcPasswordSaved){
                    helpId ="PasswordPage.winUserPasswordDisable";
                   }
                   ActiveHelpManager.registerComponent(pwdWinUserPassword, helpId);
                   pwdWinUserPassword.setName(helpId);
                }
             } catch (AssistantException e) {
               logger.log(Level.WARNING,e.getMessage(),e);
             }

            }

        // ASM is always offered, and as the first item added it becomes the combo's selection.
        // ExaScale follows only when configured. File system is always offered on non-RAC homes,
        // but on RAC homes only with an EE license. For example, a RAC home without that license
        // and without ExaScale lists ASM alone.
        cmbStorageType.addItem(DBStorageTypeUIEnum.ASM);


        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
        boolean isExaScaleConfigured =  exaScaleUtils.isExaScaleConfigured();

        if (isExaScaleConfigured) {
            cmbStorageType.addItem(DBStorageTypeUIEnum.EXASCALE);
        }

        OracleHomeUtil oracleHomeUtil = OracleHomeUtil.getInstance();

        if (oracleHomeUtil.isRACEnabled(dbcaHome.getHome())) {
            if (dbcaHome.hasEELicense()) {
                cmbStorageType.addItem(DBStorageTypeUIEnum.FS);
            }
        } else {
            cmbStorageType.addItem(DBStorageTypeUIEnum.FS);
        }

        // Aims the initial selection at file system. At this point every default location is still
        // an empty string, so the location fields stay blank until the default setters run and a
        // later type change or updateStorageLocations call loads them.
        setSelectedStorageType(StorageType.FS);

    }

    /**
     * Hides the Windows password components first, so they stay hidden off Windows, when no
     * service user password is required, or when the check throws. When the components are shown,
     * it records in winSvcPasswordSaved whether a password is stored. A non-null stored password
     * is filled in and its field disabled so the user cannot edit it.
     */
    void showHideWindowsUserPwdComps(){
        lblWinUserPassword.setVisible(false);
        pwdWinUserPassword.setVisible(false);
        WindowsSecurityInfo securityInfo = WindowsSecurityInfo.getInstance();
        if(PlatformInfo.getInstance().isWindows()){
            DBCAHome dbcaHome    = DBCAHome.getInstance();
            String   oracleHome = dbcaHome.getHome();
            try {
                if(securityInfo.isServiceUserPasswordRequired(oracleHome)){
                    lblWinUserPassword.setVisible(true);
                    pwdWinUserPassword.setVisible(true);
                    logger.log(Level.INFO, "Is service user pwd required : TRUE" );
                    winSvcPasswordSaved = securityInfo.checkStoredWindowsSerivcePassword(oracleHome);
                    logger.log(Level.INFO, "Is service user pwd saved : " + winSvcPasswordSaved );
                    if(winSvcPasswordSaved){
                        String pass = securityInfo.getStoredWindowsSerivcePassword(oracleHome);
                        if(pass!=null){
                            pwdWinUserPassword.setText(pass);
                            pwdWinUserPassword.setEnabled(false);
                        }
                    }
                }
            } catch (AssistantException e) {
                logger.log(Level.WARNING,e.getMessage(),e);
            }
            }
    }
     /**
     * Localize the UI.
     */
    protected void localize() {         
        String lblGDBNameStr = lblResource.getString("TypicalDBCreationPane.txtGDBName.text", "&Global Database Name:*", new Object[]{});
        SwingUtils.setText(lblGDBName, lblGDBNameStr);
        
        String lblAdminPasswordStr = lblResource.getString("TypicalDBCreationPane.pwdAdminPassword.text", "Adm&inistrative Password:*", new Object[]{});
        SwingUtils.setText(lblAdminPassword, lblAdminPasswordStr);
               
        String lblConfirmPasswordStr = lblResource.getString("TypicalDBCreationPane.pwdConfirmPassword.text", "Confirm &Password:*", new Object[]{});
        SwingUtils.setText(lblConfirmPassword, lblConfirmPasswordStr);
        
        // This text replaces the label that buildUI composed with the service user name.
        String lblWinUserPasswordStr = lblResource.getString("TypicalDBCreationPane.pwdWinUserPassword.text", "Oracle Home User Password:*", new Object[]{});
        SwingUtils.setText(lblWinUserPassword, lblWinUserPasswordStr);
        
        String lblStorageLocStr = lblResource.getString("TypicalDBCreationPane.txtStorageLoc.text", "&Database Files Location:*", new Object[]{});
        SwingUtils.setText(lblStorageLoc, lblStorageLocStr);
        
        String lblRecoveryLocStr = lblResource.getString("TypicalDBCreationPane.txtRecoveryLoc.text", "F&ast Recovery Area:*", new Object[]{});
        SwingUtils.setText(lblRecoveryLoc, lblRecoveryLocStr);
        

        String lblStorageTypeStr = lblResource.getString("TypicalDBCreationPane.cbxStorageType.text", "&Storage Type:*", new Object[]{});
        SwingUtils.setText(lblStorageType, lblStorageTypeStr);

        String browseStr = lblResource.getString("TypicalDBCreationPane.btnBrowseDestPath.text", "B&rowse*",new Object[]{});
        SwingUtils.setText(btnBrowseDestPath, browseStr);
        
        browseStr = lblResource.getString("TypicalDBCreationPane.btnBrowseRecoveryPath.text", "Br&owse*",new Object[]{});
        SwingUtils.setText(btnBrowseRecoveryPath, browseStr);
        
        String cdbCheckBoxStr = lblResource.getString("TypicalDBCreationPane.cbxCDB.text", "Cr&eate As Container Database*", new Object[]{});
        SwingUtils.setText(cbxCDB, cdbCheckBoxStr);

        String lblDbCharSetStr = lblResource.getString("TypicalDBCreationPane.cbxCharacterSet.text", "Da&tabase Character Set:*", new Object[]{});
        SwingUtils.setText(lblDbCharSet, lblDbCharSetStr);

        String lblPdbNameDescStr = lblResource.getString("TypicalDBCreationPane.txtPdbName.text", "P&luggable Database Name:*", new Object[]{});
        SwingUtils.setText(lblPdbNameDesc, lblPdbNameDescStr);

        // Display names for all three storage types go to DBStorageTypeUIEnum, whose items fill
        // the storage combo, even for types that were not added to the combo.
        String fileSystemStr = lblResource.getString(StorageType.FS, new Object[]{});
        String asmStr = lblResource.getString(StorageType.ASM, new Object[]{});
        String exaScaleStr = lblResource.getString(StorageType.EXASCALE, new Object[]{});
        Map<StorageType, String> storageTypeMap = new HashMap<StorageType, String>();
        storageTypeMap.put(StorageType.ASM, asmStr);
        storageTypeMap.put(StorageType.EXASCALE, exaScaleStr);
        storageTypeMap.put(StorageType.FS, fileSystemStr);

        DBStorageTypeUIEnum.setNames(storageTypeMap);

    }
   
    /**
     * Routes each browse button to showStorageLocationDialog with its own text field and dialog
     * title. The recovery button passes true, so an ASM selection becomes a recovery-area path
     * instead of a database-file path.
     */
    private class BrowseButtonAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btnBrowseDestPath) {
               String title = lblResource.getString("TypicalDBCreationPane.txtStorageLoc.btnBrowse.text", "Select Database Area*", new Object[] {});
               showStorageLocationDialog(txtStorageLoc, title, false);
            }
            else if (e.getSource() == btnBrowseRecoveryPath) {
               String title = lblResource.getString("TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text", "Select Fast Recovery Area*", new Object[] {});
               showStorageLocationDialog(txtRecoveryLoc, title, true);
            }                
        }
    }
    
    /**
     * Opens the chooser that matches the storage type in the combo and writes the chosen location
     * into textField. It returns true only when a location was chosen; cancelling any dialog
     * leaves selPath null, the field unchanged and the result false. Both custom dialogs are read
     * as soon as setVisible(true) returns, so they have to block until closed. The top-level
     * ancestor must be a JFrame, or the cast throws.
     */
    private boolean showStorageLocationDialog(JTextField textField, String title, boolean isLocationForFRA) {
        boolean rc = true;
        String selPath = null;
        if (DBStorageTypeUIEnum.ASM.equals(cmbStorageType.getSelectedItem())) {
            DiskGroupSelectionDialog diskGroupDialog = new DiskGroupSelectionDialog((JFrame)getTopLevelAncestor(), diskGroups);
            diskGroupDialog.setVisible(true);
            selPath = diskGroupDialog.getSelectedDiskGroupName();
            // The dialog's list is kept even when nothing was selected, so a list loaded during
            // this browse is reused next time.
            diskGroups = diskGroupDialog.getDiskGroupList();
            if (selPath != null) {
                // An ASM disk group name is expanded into a full location by
                // DBStorageLocationHelper, while an ExaScale vault name below is written exactly
                // as chosen.
                if (isLocationForFRA) {
                    textField.setText(DBStorageLocationHelper.constructDefaultFRAFileASMPath(selPath));
                } else {
                    textField.setText(DBStorageLocationHelper.constructDefaultDBFileASMPath(selPath));
                }
            }
        } else if (DBStorageTypeUIEnum.EXASCALE.equals(cmbStorageType.getSelectedItem())) {
         
           ExaScaleVaultSelectionDialog exaScaleVaultDialog  = new ExaScaleVaultSelectionDialog((JFrame)getTopLevelAncestor(), exaScaleVaults, DBCAHome.getInstance().getHome());
            exaScaleVaultDialog.setVisible(true);
            // As with disk groups, the returned vault list replaces the cache whether or not a
            // vault was chosen.
            exaScaleVaults = exaScaleVaultDialog.getExaScaleVaultList();
             selPath = exaScaleVaultDialog.getSelectedExaScaleVaultName();
             if (selPath != null) {
                 textField.setText(selPath);
             }
        } else {
            JFileChooser filechooser = new JFileChooser();
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            filechooser.setDialogTitle(title);
            filechooser.setApproveButtonText("OK");
            // JFileChooser does not fail on a path that is not a directory; it moves up to a
            // parent or uses its default directory.
            filechooser.setCurrentDirectory(new File(textField.getText()));
            int returnVal = filechooser.showOpenDialog(this);

            // Only an approved choice writes the path; cancel or an error leaves selPath null.
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                selPath = filechooser.getSelectedFile().getPath();                      
                textField.setText(selPath);
            } 
        }
        if (selPath == null) {
            rc = false;
        }
        return rc;
    }
    
    /**
     * Registers focus-change validators on the admin password field and on its confirmation field,
     * attached through InlineValidationHelper relative to parent.
     */
    void registerInlineValidators(Component parent) {
        InlineValidationHelper.registerInlineValidator(parent, pwdAdminPassword,      
                new CompositeInlineValidator() {                                      
                    @Override                                                                                                              
                    public StatusMessages<ValidationStatusMessage> doValidate(Component component,                                               
                                                       Object data) throws ValidationException {   
                        // A fresh validator is built on each run, and its StatusMessages result
                        // goes back unchanged to the inline validation helper.
                        DBCredentialsValidator dbCredsValidator = new DBCredentialsValidator();                          
                        return dbCredsValidator.validatePassword(data.toString(), "ADMIN", true);                          
                                                                                                                                        
                    }           
        },ValidationComponent.FOCUS_CHANGE_VALIDATOR);                                 
                                                                                                                                                             
            InlineValidationHelper.registerInlineValidator(parent, pwdConfirmPassword,
                new CompositeInlineValidator() {                                      
                    @Override                                                                                                              
                    public StatusMessages<ValidationStatusMessage> doValidate(Component component,                                               
                                                       Object data) throws ValidationException { 
                        StatusMessages<ValidationStatusMessage> messages = null;                                                   
                        // Compares the two values only while the confirm field holds focus, and
                        // otherwise returns null instead of messages. The admin password is read
                        // on every run, so the comparison always uses its current value.
                        if (pwdConfirmPassword.hasFocus()){                                                    
                            String confirmPasswd = data.toString();                                                                    
                            char[] passwd =  pwdAdminPassword.getPassword();                                                        
                                  
                            String passwordText = new String(passwd);
                            messages = GenericValidator.validatePasswordAndConfirmPassword(passwordText, 
                                                                                           confirmPasswd, 
                                                                                           "ADMIN");                                           
                       }                                
                       return messages;                                                                                                            
                    }
        },ValidationComponent.FOCUS_CHANGE_VALIDATOR);                                                                                                                                      
    }

    public boolean isASMSelected() {
        return isASMSelected;
    }

    public boolean isExaScaleSelected() {
        return isExaScaleSelected;
    }

    /**
     * Selecting a different combo item runs the action listener, which reloads the location
     * defaults. The flags are then set from the argument itself.
     */
    public void setSelectedStorageType(StorageType storageType) {
        cmbStorageType.setSelectedItem(DBStorageTypeUIEnum.getStorageType(storageType));
        isASMSelected = StorageType.ASM == storageType;
        isExaScaleSelected = StorageType.EXASCALE == storageType;
    }

    /**
     * Casts the combo selection back to DBStorageTypeUIEnum. buildUI always adds ASM, so a
     * selection exists once the constructor returns.
     */
    public StorageType getSelectedStorageType() {
        return  ((DBStorageTypeUIEnum)cmbStorageType.getSelectedItem()).getStorageType();
    }

    /**
     * The default setters only store values. The text fields change on the next
     * updateStorageLocations call or storage-type change.
     */
    public void setDefaultDBStorage(String defaultDBStorage) {
        this.defaultDBStorage = defaultDBStorage;
    }

    public void setDefaultFraStorage(String defaultFraStorage) {
        this.defaultFraStorage = defaultFraStorage;
    }

    public void setDefaultDBStorageASM(String defaultDBStorageASM) {
        this.defaultDBStorageASM = defaultDBStorageASM;
    }

    public void setDefaultFraStorageASM(String defaultFraStorageASM) {
        this.defaultFraStorageASM = defaultFraStorageASM;
    }

    public void setDefaultDBStorageExaScale(String defaultDBStorageExaScale) {
        this.defaultDBStorageExaScale = defaultDBStorageExaScale;
    }

    public void setDefaultFraStorageExaScale(String defaultFraStorageExaScale) {
        this.defaultFraStorageExaScale = defaultFraStorageExaScale;
    }

    /**
     * Both location getters trim surrounding whitespace, so "  /u01  " comes back as "/u01".
     */
    public String getDbFileLoc() {
        return txtStorageLoc.getText().trim();
    }

    public String getFraLoc() {
        return txtRecoveryLoc.getText().trim();
    }

    /**
     * ASM takes precedence when both flags are true, and both false selects the file system pair.
     * For example, (false, true) loads the two ExaScale defaults.
     */
    public void updateStorageLocations(boolean isASM, boolean isExaScale) {
        if (isASM) {
            txtStorageLoc.setText(defaultDBStorageASM);
            txtRecoveryLoc.setText(defaultFraStorageASM);
        } else if (isExaScale) {
            txtStorageLoc.setText(defaultDBStorageExaScale);
            txtRecoveryLoc.setText(defaultFraStorageExaScale);
        } else {
            txtStorageLoc.setText(defaultDBStorage);
            txtRecoveryLoc.setText(defaultFraStorage);
        }
    }

    /**
     * Enabling the whole panel turns on every child. A stored service user password is therefore
     * locked again and the PDB name state re-derived from the CDB checkbox afterwards, and
     * enableCDBCheckbox runs last so the preference can still force and lock the CDB choice.
     */
    public void setTypicalModeEnabled(boolean isSelected) {
        if (isSelected) {
            SwingUtils.setComponentEnabled(this, isSelected);
            if (winSvcPasswordSaved) {
              pwdWinUserPassword.setEnabled(false);
            }
            lblPdbNameDesc.setEnabled(cbxCDB.isSelected());
            txtPdbName.setEnabled(cbxCDB.isSelected());
            //If the preference oracle.assistants.dbca.desupportNonCDB is set, the CDB checkbox
            //is selected and disabled, so that we always create a CDB.
            enableCDBCheckbox();
        } else {
           // Disabling needs no re-derivation, since every child simply turns off.
           SwingUtils.setComponentEnabled(this, isSelected);
        }
    }

    /**
     * Builds a new String from the field's char array on each call.
     */
    public String getPwdAdminPassword() {
        return new String(pwdAdminPassword.getPassword());
    }

    public String getPwdConfirmPassword() {
        return new String(pwdConfirmPassword.getPassword());
    }

    public void removeAllCharacterSets() {
        // The count check skips removeAllItems when the list is already empty.
        if (cmbCharacterSet.getItemCount() > 0) {
            cmbCharacterSet.removeAllItems();
        }
    }

    public void addCharacterSet(String charSet) {
        CharacterSetUIObject characterSet = new CharacterSetUIObject(charSet);
        cmbCharacterSet.addItem(characterSet);
    }

    /**
     * The selection changes only when a listed item equals the new CharacterSetUIObject; a
     * non-editable combo ignores a value it does not contain.
     */
    public void setSelectedCharSet(String defaultCharset) {
        cmbCharacterSet.setSelectedItem(new CharacterSetUIObject(defaultCharset));
    }

    /**
     * Returns null when no character sets are loaded, instead of casting an empty selection.
     */
    public String getSelectedCharSet() {
        if (cmbCharacterSet.getItemCount() > 0) {
            CharacterSetUIObject characterSet = (CharacterSetUIObject)cmbCharacterSet.getSelectedItem();
            return characterSet.getCharSet();
        }
        return null;
    }

    /**
     * The checkbox is set first because its item listener, on a state change, enables the PDB
     * fields to match it. The two lines after it then apply enablePDB, so the caller's value wins.
     * For example, selectCDB(true, false) leaves the box checked and the PDB fields disabled.
     */
    public void selectCDB(boolean selectCDBCbx, boolean enablePDB) {
        selectCDBCbx(selectCDBCbx);
        lblPdbNameDesc.setEnabled(enablePDB);
        txtPdbName.setEnabled(enablePDB);
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case, so an unset property (null) or
     * "yes" leaves the checkbox alone. When it is true, the box is checked and disabled. Nothing
     * in this method re-enables it.
     */
    public void enableCDBCheckbox() {
      if (Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistants.dbca.desupportNonCDB"))) {
          selectCDBCbx(true);
          enableCDB(false);
      }
    }

    public void selectCDBCbx(boolean b) {
        cbxCDB.setSelected(b);
    }

    public void enableCDB(boolean b) {
        cbxCDB.setEnabled(b);
    }

    public boolean isCDBSelected() {
        return cbxCDB.isSelected();
    }

    public void setGDBName(String gdbName) {
        txtGDBName.setText(gdbName);
    }

    public String getGDBName() {
        return txtGDBName.getText().trim();
    }

    public String getPdbName() {
        return txtPdbName.getText().trim();
    }

    /**
     * Returns the cached list itself, which each ASM browse replaces with the dialog's list.
     */
    public List<DiskGroup> getDiskGroups() {
        return diskGroups;
    }

    public void setDiskGroups(List<DiskGroup> diskGroups) {
        this.diskGroups = diskGroups;
    }

    /**
     * Returns the stored password when showHideWindowsUserPwdComps prefilled the field, and
     * otherwise whatever the user typed.
     */
    public String getWinServiceUserPassword() {
        return new String(pwdWinUserPassword.getPassword());
    }

    public List<String> getExaScaleVaults() {
        return exaScaleVaults;
    }

    public void setExaScaleVaults(List<String> exaScaleVaults) {
        this.exaScaleVaults = exaScaleVaults;
    }

    /**
     * The component fields declared from here on are all created in buildUI, so each is non-null
     * once the constructor returns.
     */
    private JCheckBox cbxCDB;
    private JLabel    lblGDBName;
    private JTextField txtGDBName;
    private JLabel    lblAdminPassword;
    private JPasswordField pwdAdminPassword;
    private JLabel    lblPdbNameDesc;
    private JLabel    lblConfirmPassword;
    private JPasswordField pwdConfirmPassword;
    private JPasswordField pwdWinUserPassword;
    private JLabel lblStorageType;
    private JComboBox cmbStorageType;
    private JLabel    lblStorageLoc;
    private JLabel    lblRecoveryLoc;
    private JTextField txtPdbName;
    private JTextField txtStorageLoc;
    private JTextField txtRecoveryLoc;
    private JButton   btnBrowseDestPath;
    private JButton   btnBrowseRecoveryPath;
    /**
     * Set by showHideWindowsUserPwdComps. When true, the service password field stays disabled
     * after the panel is re-enabled, and the disabled variant help id is chosen.
     */
    private boolean   winSvcPasswordSaved;
    private JLabel    lblDbCharSet;
    private JComboBox cmbCharacterSet;
}
