/*
 * Builds the panel for choosing one configured database: a table of databases above a sub-panel of
 * credential fields for the SYSDBA user name, the SYSDBA password, the TDE password and a Windows
 * user password. The constructor only lays out components and leaves every label and header empty,
 * so localize must then be called with an operation name to fill in the texts, column headers,
 * help ids and component names. The owning view fills the table through setDBList and
 * setSelectedDB and reads the choice back through getSelectedDB. Credentials go in through setters
 * that ignore null and come out through getters that trim. showWindowsUserPwdComps alone decides
 * whether the Windows password row is visible.
 */
package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.swing.RadioButtonCellEditorRenderer;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.view.AssistantsGUIHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

public class DBSelectionPane extends JPanel {
    private static final Logger logger = Logger.getLogger(DBSelectionPane.class.getName());


    /**
     * Resource bundle fetched once in the constructor; every string in localize and
     * updateDescription is looked up here by key, with English text passed as the second argument.
     */
    private Resource        lblResource;
    private MultilineLabel  lblDBListUIDesc;
    private JTable          tblDBList;
    /**
     * Backing model for tblDBList; the pane keeps no selection state of its own, so setDBList,
     * setSelectedDB and getSelectedDB all delegate to it.
     */
    private DBSelectionTableModel dbTableModel;

    private MultilineLabel   lblSysDBADesc;
    private JLabel           lblUserName;
    private JTextField       txtUserName;

    private JLabel           lblPassword;
    private JPasswordField   txtPassword;

    private JLabel           lblTDEPassword;
    private JPasswordField   txtTDEPassword;

    /**
     * Hidden again at the start of every showWindowsUserPwdComps call, and left out of
     * enableSysDbaUserCreds, so its enabled state is set only by showWindowsUserPwdComps.
     */
    private JPasswordField   txtWinUserPassword;
    private JLabel           lblWinUserPassword;


    public DBSelectionPane() {
        super();
        logger.log(Level.INFO,"DBSelectionPane Entering Constructor");
        lblResource    = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        setLayout(new GridBagLayout());
        lblDBListUIDesc = new MultilineLabel();
        // Row 0 of the outer grid: the list description spans two columns and grows only
        // horizontally.
        LayoutUtils.addComponent(lblDBListUIDesc, this, 0, 0, 2, 1,GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0D,0.0D);
        dbTableModel = new DBSelectionTableModel();
        tblDBList = new JTable();
        final JScrollPane dbListTableScrollPane = new JScrollPane(tblDBList);
        // Paints the viewport in the table's background colour so the empty area below the last
        // row matches the rows.
        dbListTableScrollPane.getViewport().setBackground(tblDBList.getBackground());
        // Row 1: the scroll pane has weight 1.0 in both directions, so extra dialog space goes to
        // the database list rather than the credential fields.
        LayoutUtils.addComponent(dbListTableScrollPane,this,0,1,4,1,GridBagConstraints.BOTH,
                                 GridBagConstraints.WEST, 1.0D,1.0D,
                                 LayoutUtils.STANDARD_INSETS);

        // Row 2: the credentials sub-panel has zero vertical weight, so it stays at its preferred
        // height.
        LayoutUtils.addComponent(createUserCredsPanel(), this, 0, 2, 1, 1,GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0D,0.0D);
        // JTable builds its columns from the model when setModel is called, so this must come
        // before the column lookups below; getColumn(0) to getColumn(3) need the model to report
        // at least four columns.
        tblDBList.setModel(dbTableModel);
        // While columns are being resized, only the last column absorbs the change in width.
        tblDBList.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // Reordering is blocked because this constructor and localize both address columns by
        // fixed index.
        tblDBList.getTableHeader().setReorderingAllowed(false);

        SwingUtils.setRowWiseFocusTraveralEnabled(tblDBList,true);
        // Only column index 1 is registered as sortable.
        SwingUtils.setSortableColumnHeader(tblDBList, dbTableModel,new Integer[]{1});

        TableColumnModel columnModel = tblDBList.getColumnModel();
        // Column 0 is the selection column: RadioButtonCellEditorRenderer instances both draw and
        // edit its cells, at a narrow preferred width of 20 pixels.
        TableColumn column = columnModel.getColumn(0);
        column.setPreferredWidth(20);
        column.setCellEditor(new RadioButtonCellEditorRenderer());
        column.setCellRenderer(new RadioButtonCellEditorRenderer());
        column = columnModel.getColumn(1);
        column.setPreferredWidth(300);
        column = columnModel.getColumn(2);
        column.setPreferredWidth(180);

        column = columnModel.getColumn(3);
        column.setPreferredWidth(300);
        logger.log(Level.INFO,"DBSelectionPane Exiting Constructor");
    }
    
    /**
     * Lays out a three-column grid: labels in column 0 with no horizontal weight, and fields and
     * glue in columns 1 and 2, each with weight 1.0, so a field and its filler share spare width
     * equally. Rows are 0 description, 1 user name, 2 password, 3 TDE password and 4 Windows
     * password. The label and field members are assigned here, so the constructor must call this
     * before localize or any getter or setter can be used.
     */
    private JPanel createUserCredsPanel(){
        JPanel userCredsPanel = new JPanel();
        userCredsPanel.setLayout(new GridBagLayout());
        lblSysDBADesc = new MultilineLabel();
        LayoutUtils.addComponent(lblSysDBADesc, userCredsPanel, 0, 0, 3, 1, 
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0D,0.0D);                                 

        //User Name 
        lblUserName = new JLabel();
        LayoutUtils.addComponent(lblUserName, userCredsPanel,  0, 1, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,0.0D, 0.0D);

        // Only the user name field is built through SwingUtils with lblSysDBADesc passed in; the
        // three password fields are plain JPasswordFields.
        txtUserName = SwingUtils.createDescriptiveTextField(lblSysDBADesc);
        // setLabelFor ties each label to its field for accessibility and for the label's mnemonic.
        lblUserName.setLabelFor( txtUserName);
        LayoutUtils.addComponent(txtUserName, userCredsPanel,  1, 1, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,1.0D, 0.0D);
        LayoutUtils.addComponent(Box.createGlue(), userCredsPanel,  2, 1, 1, 1,
                                GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.NORTHWEST,1.0D, 0.0D);
     
        
        //User Password 
         lblPassword = new JLabel();
         LayoutUtils.addComponent(lblPassword, userCredsPanel,  0, 2, 1, 1,
                                  GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.NORTHWEST,0.0D, 0.0D);
        
        txtPassword = new JPasswordField();
        lblPassword.setLabelFor( txtPassword);
        LayoutUtils.addComponent(txtPassword, userCredsPanel,  1, 2, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,1.0D, 0.0D);
        LayoutUtils.addComponent(Box.createGlue(), userCredsPanel,  2, 2, 1, 1,
                                GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.EAST,1.0D, 0.0D);

        
        

        // TDE user password 
        lblTDEPassword = new JLabel();
        LayoutUtils.addComponent(lblTDEPassword, userCredsPanel,  0, 3, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,0.0D, 0.0D);

        txtTDEPassword = new JPasswordField();
        lblTDEPassword.setLabelFor( txtTDEPassword);
        LayoutUtils.addComponent(txtTDEPassword, userCredsPanel,  1, 3, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,1.0D, 0.0D);

        // Windows user password 
        lblWinUserPassword = new JLabel();
        LayoutUtils.addComponent(lblWinUserPassword, userCredsPanel,  0, 4, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,0.0D, 0.0D);

        txtWinUserPassword = new JPasswordField();
        lblWinUserPassword.setLabelFor( txtWinUserPassword);
        LayoutUtils.addComponent(txtWinUserPassword, userCredsPanel,  1, 4, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,1.0D, 0.0D);
        LayoutUtils.addComponent(Box.createGlue(), userCredsPanel,  2, 4, 1, 1,
                                GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.EAST,1.0D, 0.0D);
        return userCredsPanel;
     
    }

    /**
     * Replaces the table contents; DBSelectionUI calls this from its list listener each time a
     * computed list arrives.
     */
    public void setDBList(List<DBSelectionHelper.ConfiguredDBSettings> configuredDBSettings) {
        dbTableModel.setDBList(configuredDBSettings);
    }

    /**
     * Selection by name is left to the model; DBSelectionUI passes the stored source DB here after
     * every list refresh.
     */
    public void setSelectedDB(String dbName){
        dbTableModel.setSelectedDB(dbName);
    }

    /**
     * DBSelectionUI treats a null result as "no database selected".
     */
    public DBSelectionHelper.ConfiguredDBSettings getSelectedDB(){
        return dbTableModel.getSelectedDB();
    }

    /**
     * The operationName must be non-null, since updateDescription calls equalsIgnoreCase on it
     * first. After the descriptions, this sets the four credential labels, builds four header
     * names and then registers help ids and component names under the same operation name.
     */
    public void localize(String operationName, FlowContext flowContext) {
        // Set the description of the field to description provider
        // for context sensitive help if any
        updateDescription(operationName,flowContext);
        // Now localize the rest of the labels 
        SwingUtils.setText(lblUserName, 
                           lblResource.getString("DBUserCredentialsPane.lblUserName.text", "&Username:"));
        SwingUtils.setText(lblPassword, 
                           lblResource.getString("DBUserCredentialsPane.lblUserPwd.text", "&Password:"));
        SwingUtils.setText(lblTDEPassword, 
                           lblResource.getString("DBUserCredentialsPane.lblTDEPwd.text", "&TDEPassword:"));
        SwingUtils.setText(lblWinUserPassword, 
                           lblResource.getString("DBUserCredentialsPane.lblWinUserPwd.text", "&WinUserPassword:"));                          
        // Localized names for the table column headers
        final String[]
      tableColumnNames =
      { lblResource.getString("DBSelectionPane.tblDBList.column.select", " "),
        lblResource.getString("DBSelectionPane.tblDBList.column.db", "Database"),
        lblResource.getString("DBSelectionPane.tblDBList.column.localInstance", "Local Instance"),
        lblResource.getString("DBSelectionPane.tblDBList.column.type", "Type") };
        // The names go into the model and also onto each existing TableColumn, because the
        // TableColumns were created in the constructor with the model's names at that time.
        dbTableModel.setColumnNames(tableColumnNames);
        TableColumnModel tcm = tblDBList.getColumnModel();
        // The loop runs to the column model's count but indexes a four-entry array, so more than
        // four columns would throw ArrayIndexOutOfBoundsException.
        for(int iLoop = 0; iLoop < tcm.getColumnCount(); iLoop++) {
            tcm.getColumn(iLoop).setHeaderValue(tableColumnNames[iLoop]);
        }
        setActiveHelpIdAndName(operationName);
    }

    /**
     * Chooses the list description by a case-insensitive match on three operation names. Any other
     * name, for example AddInstanceSelectionUI, matches no branch, so text stays the empty string,
     * the label is blanked and that same text becomes the accessible description.
     */
    public void updateDescription(String operationName,FlowContext ctx) {
        String text = "";
        if (operationName.equalsIgnoreCase("ConfigureDBSelectionUI")) {
            text =
                    lblResource.getString(operationName + ".lblDBListUIDesc.description",
                                          "Select the database to configure.");
        } else if (operationName.equalsIgnoreCase("DeleteDBSelectionUI")) {
            text =
                    lblResource.getString(operationName + ".lblDBListUIDesc.description",
                                          "Select the database that you want to delete. All database files " +
                                          "will be deleted.");
        } else if (operationName.equalsIgnoreCase("MoveDBSelectionUI")) {
            text =
                    lblResource.getString(operationName + ".lblDBListUIDesc.description",
                                          "Select the database that you want to move.");
        }
        lblDBListUIDesc.setText(text);
        
        // Now set the UI for specifying credentials
        if(operationName.equalsIgnoreCase("DeleteDBSelectionUI")){
            lblSysDBADesc.setText(lblResource.getString("DBUserCredentialsPane.lblSysDBAUserDesc.description",
                                                     "Specify the SYSDBA user credentials."));
        }else{
            lblSysDBADesc.setText(lblResource.getString("DBUserCredentialsPane.lblSysDBADesc.description", 
                       "DBCA will connect to the database using OS based authentication. "+
                       "Database credentials may be needed if OS based authentication is disabled. "+
                       "Specify the credentials, if needed."));
        }
        
        // The accessible description uses the list description, not the credentials text.
        AssistantsGUIHelper.setAccessibleDescription(ctx, text);
    }

        /**
         * Each control gets one key, used both as its help id and as its component name:
         * operationName, a dot and the field name. For example, DeleteDBSelectionUI gives the
         * table "DeleteDBSelectionUI.tblDBList". Because localize calls this, the keys follow the
         * operation name passed to the latest localize call.
         */
        private void setActiveHelpIdAndName(String operationName) {
            ActiveHelpManager.registerComponent(tblDBList,operationName + ".tblDBList");
            ActiveHelpManager.registerComponent(txtUserName,      operationName + ".txtUserName");
            ActiveHelpManager.registerComponent(txtPassword,      operationName + ".txtPassword");
            ActiveHelpManager.registerComponent(txtTDEPassword,   operationName + ".txtTDEPassword");
            ActiveHelpManager.registerComponent(txtWinUserPassword, operationName + ".txtWinUserPassword");
          // Also set the name for each of the controls
          tblDBList.setName(operationName + ".tblDBList");
          txtUserName.setName(operationName + ".txtUserName");
          txtPassword.setName(operationName + ".txtPassword");
          txtTDEPassword.setName(operationName + ".txtTDEPassword");
          txtWinUserPassword.setName(operationName + ".txtWinUserPassword");
        }
        
     /**
      * Trims surrounding whitespace; an empty field gives an empty string, never null.
      */
     public String getSysDbaUserName(){
        return txtUserName.getText().trim();
     }
     
     /**
      * Copies the password's char array into a String and trims it, so leading or trailing spaces
      * in a password are dropped.
      */
     public String getSysDbaUserPassword(){
        return new String(txtPassword.getPassword()).trim();
     }
     
     public String getTDEWalletPassword(){
        return new String(txtTDEPassword.getPassword()).trim();
     }
     
     public String getWinUserPassword() {
        return new String(txtWinUserPassword.getPassword()).trim();
     }
       
     /**
      * A null argument leaves the field unchanged instead of clearing it; the password setters
      * below follow the same rule.
      */
     public void setSysDBAUserName(String sysDBAUser){
        if(sysDBAUser != null){ 
            txtUserName.setText(sysDBAUser);
        }
     }
     
     public void setSysDBAUserPassword(String sysDBAUserPassowrd){
        if(sysDBAUserPassowrd != null){
            txtPassword.setText(sysDBAUserPassowrd);
        }
     }
    
     public void setTDEWalletPassword(String TDEWalletPassowrd){
        if(TDEWalletPassowrd!= null){
            txtTDEPassword.setText(TDEWalletPassowrd);
        }
     }
     
     public void setWinUserPassword(String winUserPassword){
        if (winUserPassword != null) {
            txtWinUserPassword.setText(winUserPassword);
        }
     }
     /**
      * Enables or disables the user name, password and TDE password labels and fields together;
      * the Windows password row is not touched.
      */
     public void enableSysDbaUserCreds(boolean enabled){
        lblUserName.setEnabled(enabled);        
        txtUserName.setEnabled(enabled);
         lblPassword.setEnabled(enabled);        
        txtPassword.setEnabled(enabled);
        lblTDEPassword.setEnabled(enabled);
        txtTDEPassword.setEnabled(enabled);
     }   
     
     /**
      * True only when all three credential fields are enabled; DBSelectionUI.processInput copies
      * credentials into the settings only in that case.
      */
     public boolean isSysDBAUserCredsEnabled(){
        return (txtUserName.isEnabled() && 
                txtPassword.isEnabled() && 
                txtTDEPassword.isEnabled());
     }
     
     /**
      * Hides the Windows row first, so enable=false or a non-Windows platform always leaves it
      * hidden. The row is shown only when the platform is Windows, enable is true and
      * isServiceUserPasswordRequired returns true for the ORACLE_HOME system property. If a stored
      * password is then found and is non-null, it is filled in and the field is disabled.
      */
     public void showWindowsUserPwdComps(boolean enable) {
        WindowsSecurityInfo  securityInfo = WindowsSecurityInfo.getInstance();
        boolean winSvcPasswordSaved;
        lblWinUserPassword.setVisible(false);
        txtWinUserPassword.setVisible(false);
        if (PlatformInfo.getInstance().isWindows() && enable ) {
            // Read as a Java system property, not an environment variable; an unset property
            // passes null to the security checks.
            String oracleHome = System.getProperty("ORACLE_HOME");
            try {
                if (securityInfo.isServiceUserPasswordRequired(oracleHome)) {
                    lblWinUserPassword.setVisible(true);
                    txtWinUserPassword.setVisible(true);
                    logger.log(Level.INFO,"Is service user pwd required : TRUE");
                    winSvcPasswordSaved = securityInfo.checkStoredWindowsSerivcePassword(oracleHome);
                    logger.log(Level.INFO,"Is service user pwd saved : " + winSvcPasswordSaved);
                    // populate and lock the field if the password is already stored
                    if (winSvcPasswordSaved) {
                        String pass = securityInfo.getStoredWindowsSerivcePassword(oracleHome);
                        if (pass != null) {
                            txtWinUserPassword.setText(pass);
                            txtWinUserPassword.setEnabled(false);
                        }
                    }
                }
            } catch (AssistantException e) {
                logger.log(Level.WARNING, e.getMessage(), e);
            }
        }
    }


}
