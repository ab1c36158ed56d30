// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.SwingUtils;

/**
 * Removal of the database's registration from a directory service: the user and password to do
 * it with and the wallet password.
 */
public class UnRegDirectoryServiceConfigPane extends JPanel {

    private final JCheckBox cbxUnRegisterDB = new JCheckBox();
    private final JLabel lblUserDN = new JLabel();
    private final JTextField txtUserDN = new JTextField();
    private final JLabel lblUserDNPwd = new JLabel();
    private final JPasswordField pwdUserDN = new JPasswordField();
    private final JLabel lblWalletPwd = new JLabel();
    private final JPasswordField pwdWallet = new JPasswordField();
    private final JPanel fieldsPane = new JPanel();

    public UnRegDirectoryServiceConfigPane() {
        JComponent[][] rows = { { lblUserDN, txtUserDN }, { lblUserDNPwd, pwdUserDN }, { lblWalletPwd, pwdWallet } };
        DirectoryServiceConfigPane.layOut(this, cbxUnRegisterDB, fieldsPane, rows);
        localize();
    }

    public void addActiveHelp(String prefix) {
        ActiveHelpManager.registerComponent(cbxUnRegisterDB, prefix + ".cbxUnRegisterDB");
        ActiveHelpManager.registerComponent(txtUserDN, prefix + ".txtUserDN");
        ActiveHelpManager.registerComponent(pwdUserDN, prefix + ".pwdUserDN");
        ActiveHelpManager.registerComponent(pwdWallet, prefix + ".pwdWallet");
    }

    public void localize() {
        SwingUtils.setText(cbxUnRegisterDB, "&Remove the database from the directory service");
        SwingUtils.setText(lblUserDN, "User DN:");
        SwingUtils.setText(lblUserDNPwd, "User DN password:");
        SwingUtils.setText(lblWalletPwd, "Wallet password:");
    }

    public boolean isUnRegisterWithDS() {
        return cbxUnRegisterDB.isSelected();
    }

    public String getUserDN() {
        return txtUserDN.getText();
    }

    public void setUserDN(String userDN) {
        txtUserDN.setText(userDN);
    }

    public String getUserDNPwd() {
        return new String(pwdUserDN.getPassword());
    }

    public void setUserDNPwd(String password) {
        pwdUserDN.setText(password);
    }

    public String getWalletPwd() {
        return new String(pwdWallet.getPassword());
    }

    public void setWalletPwd(String password) {
        pwdWallet.setText(password);
    }
}
