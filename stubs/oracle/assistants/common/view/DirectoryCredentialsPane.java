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
 * A check box that enables the rows under it, among them the directory user, its password and
 * the wallet password.
 */
public abstract class DirectoryCredentialsPane extends JPanel {

    protected final JCheckBox checkBox = new JCheckBox();
    protected final JLabel lblUserDN = new JLabel();
    protected final JTextField txtUserDN = new JTextField();
    protected final JLabel lblUserDNPwd = new JLabel();
    protected final JPasswordField pwdUserDN = new JPasswordField();
    protected final JLabel lblWalletPwd = new JLabel();
    protected final JPasswordField pwdWallet = new JPasswordField();
    private final JPanel fieldsPane = new JPanel();

    /**
     * Lays out the check box over the rows of labels and fields, which it enables; they start disabled.
     */
    protected void layOut(JComponent[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            LayoutUtils.addComponent(rows[i][0], fieldsPane, 0, i, 1, 1, GridBagConstraints.NONE,
                                     GridBagConstraints.NORTHWEST, 0.0, 0.0);
            LayoutUtils.addComponent(rows[i][1], fieldsPane, 1, i, 1, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.NORTHWEST, 1.0, 0.0);
        }
        LayoutUtils.addComponent(checkBox, this, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(fieldsPane, this, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, 2, 1, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        checkBox.addItemListener(e -> SwingUtils.setComponentEnabled(fieldsPane, checkBox.isSelected()));
        SwingUtils.setComponentEnabled(fieldsPane, false);
    }

    /** Registers the help of the check box, under its given name, and of the credential fields. */
    protected void addActiveHelp(String prefix, String checkBoxName) {
        ActiveHelpManager.registerComponent(checkBox, prefix + "." + checkBoxName);
        ActiveHelpManager.registerComponent(txtUserDN, prefix + ".txtUserDN");
        ActiveHelpManager.registerComponent(pwdUserDN, prefix + ".pwdUserDN");
        ActiveHelpManager.registerComponent(pwdWallet, prefix + ".pwdWallet");
    }

    /** Sets the check box's text and the credential labels. */
    protected void localize(String checkBoxText) {
        SwingUtils.setText(checkBox, checkBoxText);
        SwingUtils.setText(lblUserDN, "User DN:");
        SwingUtils.setText(lblUserDNPwd, "User DN password:");
        SwingUtils.setText(lblWalletPwd, "Wallet password:");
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
