package oracle.assistants.dbca.view;

import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * DBUserCredentialsPane defines the UI for Database User Credentials screen.
 * Username, Password and TDE Wallet Password fields are defined here.
 * 
 */
public class DBUserCredentialsPane extends JPanel {
    private MultilineLabel lblPageDesc;
    private JLabel lblUserName;
    private JLabel lblUserPwd;
    private JLabel lblTDEPwd;

    private JTextField txtUserName;
    private JPasswordField txtUserPwd;
    private JPasswordField txtTDEPwd;

    /**
     * buildPane must run first because it creates the fields that the help registration and
     * setName calls below use.
     */
    public DBUserCredentialsPane() {
        buildPane();

        ActiveHelpManager.registerComponent(txtUserName,
                "UserCredentialsPane.txtUserName");
        ActiveHelpManager.registerComponent(txtUserPwd,
                "UserCredentialsPane.txtUserPwd");
        ActiveHelpManager.registerComponent(txtTDEPwd,
                "UserCredentialsPane.txtTDEPwd");
        
        // Each component name matches the key its active help was registered under above.
        txtUserName.setName("UserCredentialsPane.txtUserName");
        txtUserPwd.setName("UserCredentialsPane.txtUserPwd");
        txtTDEPwd.setName("UserCredentialsPane.txtTDEPwd");
        
    }

    /**
     * Adds all UI components to the view.
     */
    private void buildPane() {
        setLayout(new GridBagLayout());

        // Row 0: Page description
        lblPageDesc = new MultilineLabel();
        // The description spans three columns, covering the label, field and glue columns of the
        // rows below.
        LayoutUtils.addComponent(lblPageDesc, this, 0, 0, 3, 1,
                2, 18, 0.0,
                0.0);

        // Row 1: User Name
        lblUserName = new JLabel();
        LayoutUtils.addComponent(lblUserName, this, 0, 1, 1, 1,
                1, 18, 0.0,
                0.0);
        txtUserName = SwingUtils.createDescriptiveTextField(lblPageDesc);
        // The label columns take a weight of 0.0, while each field and the glue after it take 1.0.
        LayoutUtils.addComponent(txtUserName, this, 1, 1, 1, 1,
                1, 18, 1.0,
                0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 2, 1, 1, 1,
                1, 18, 1.0,
                0.0);
        
        // Row 2: User Password
        lblUserPwd = new JLabel();
        LayoutUtils.addComponent(lblUserPwd, this, 0, 2, 1, 1,
                1, 18, 0.0,
                0.0);
        txtUserPwd = new JPasswordField();
        LayoutUtils.addComponent(txtUserPwd, this, 1, 2, 1, 1,
                1, 18, 1.0,
                0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 2, 2, 1, 1,
                1, 18, 1.0,
                0.0);
        
        // Row 3: TDE Password
        lblTDEPwd = new JLabel();
        LayoutUtils.addComponent(lblTDEPwd, this, 0, 3, 1, 1,
                1, 18, 0.0,
                0.0);
        txtTDEPwd = new JPasswordField();
        LayoutUtils.addComponent(txtTDEPwd, this, 1, 3, 1, 1,
                1, 18, 1.0,
                0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 2, 3, 1, 1,
                1, 18, 1.0,
                0.0);

        // Linking each label to its field makes the label's mnemonic move focus to that field.
        lblUserPwd.setLabelFor(txtUserPwd);
        lblUserName.setLabelFor(txtUserName);
        lblTDEPwd.setLabelFor(txtTDEPwd);
    }

    /**
     * Assign text to Swing components in this panel. If the label value is
     * found in the resource bundle, text retrieved from the resource bundle is
     * used. Otherwise, the given default text is taken as the label.
     * 
     * @param flowContext FlowContext
     */
    public void localize(FlowContext flowContext) {
        // Each default text is used only when its key is missing from the resource bundle.
        Resource resource =
            Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        String pageDesc =
                resource.getString("DBUserCredentialsPane.lblSysDBADesc.description",
                                   "DBCA will connect to the database using OS based authentication. "
                                           + "Database credentials may be needed if OS based authentication "
                                           + "is disabled. Specify the credentials, if needed.");
        lblPageDesc.setText(pageDesc);
        
        String label =
            resource.getString("DBUserCredentialsPane.lblUserName.text",
                       "&User Name:*");
        // Labels go through SwingUtils.setText rather than JLabel.setText, and the default texts
        // keep their '&' marker.
        SwingUtils.setText(lblUserName, label);
        
        label =
                resource.getString("DBUserCredentialsPane.lblUserPwd.text",
                           "&Password:*");
        SwingUtils.setText(lblUserPwd, label);
        
        label =
                resource.getString("DBUserCredentialsPane.lblTDEPwd.text",
                           "&TDE Wallet Password:*");
        SwingUtils.setText(lblTDEPwd, label);
    }



    /**
     * Sets username to the textfield.
     * 
     * @param userName String
     */
    public void setUserName(String userName) {
        // A null argument throws NullPointerException from trim(). Leading and trailing spaces are
        // dropped, so " abc " is stored as "abc".
        txtUserName.setText(userName.trim());
    }

    /**
     * Sets user password to the textfield.
     * 
     * @param userPassword String
     */
    public void setUserPassword(String userPassword) {
        // Passwords are trimmed as well, so a password with leading or trailing spaces cannot be
        // entered or returned intact.
        txtUserPwd.setText(userPassword.trim());
    }

    /**
     * Returns username from the textfield.
     * 
     * @return String
     */
    public String getUserName() {
        return txtUserName.getText().trim();
    }

    /**
     * Returns the password for the database user.
     * 
     * @return String
     */
    public String getUserPassword() {
        // getPassword returns a char array that is turned into a String and trimmed, so "  secret
        // " comes back as "secret".
        return new String(txtUserPwd.getPassword()).trim();
    }

    /**
     * Sets TDE wallet password to the textfield.
     * 
     * @param TDEPassword String
     */
    public void setTDEWalletPassword(String TDEPassword) {
        txtTDEPwd.setText(TDEPassword.trim());
    }

    /**
     * Returns TDE Wallet password from the textfield.
     * 
     * @return String
    */
    public String getTDEWalletPassword() {
        return new String(txtTDEPwd.getPassword()).trim();
    }
    
}
