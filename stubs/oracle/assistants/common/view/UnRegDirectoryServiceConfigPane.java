// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.GridBagConstraints;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.LayoutUtils;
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
        for (int i = 0; i < rows.length; i++) {
            LayoutUtils.addComponent(rows[i][0], fieldsPane, 0, i, 1, 1, GridBagConstraints.NONE,
                                     GridBagConstraints.NORTHWEST, 0.0, 0.0);
            LayoutUtils.addComponent(rows[i][1], fieldsPane, 1, i, 1, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.NORTHWEST, 1.0, 0.0);
        }
        LayoutUtils.addComponent(cbxUnRegisterDB, this, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(fieldsPane, this, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, 2, 1, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        cbxUnRegisterDB.addItemListener(e -> SwingUtils.setComponentEnabled(fieldsPane, cbxUnRegisterDB.isSelected()));
        SwingUtils.setComponentEnabled(fieldsPane, false);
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
