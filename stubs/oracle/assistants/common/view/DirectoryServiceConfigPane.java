// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.bali.ewt.validate.ValidationComponent;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.swing.validate.InlineValidationHelper;
import oracle.install.commons.util.StatusMessages;

/**
 * Registration of the database with a directory service: the database's common name, the user
 * and password to register with, the wallet password and the certificate file.
 */
public class DirectoryServiceConfigPane extends JPanel {

    private final JCheckBox cbxRegisterDB = new JCheckBox();
    private final JLabel lblDbCN = new JLabel();
    private final JTextField txtDbCN = new JTextField();
    private final JLabel lblUserDN = new JLabel();
    private final JTextField txtUserDN = new JTextField();
    private final JLabel lblUserDNPwd = new JLabel();
    private final JPasswordField pwdUserDN = new JPasswordField();
    private final JLabel lblWalletPwd = new JLabel();
    private final JPasswordField pwdWallet = new JPasswordField();
    private final JLabel lblWalletConfirmPwd = new JLabel();
    private final JPasswordField pwdWalletConfirm = new JPasswordField();
    private final JLabel lblCertificate = new JLabel();
    private final JTextField txtCertificate = new JTextField();
    private final JPanel fieldsPane = new JPanel();

    public DirectoryServiceConfigPane() {
        JComponent[][] rows = { { lblDbCN, txtDbCN }, { lblUserDN, txtUserDN }, { lblUserDNPwd, pwdUserDN },
                                { lblWalletPwd, pwdWallet }, { lblWalletConfirmPwd, pwdWalletConfirm },
                                { lblCertificate, txtCertificate } };
        layOut(this, cbxRegisterDB, fieldsPane, rows);
        localize(null, true);
    }

    /**
     * Lays out the check box over the rows of labels and fields, which it enables; they start disabled.
     */
    static void layOut(JPanel pane, JCheckBox checkBox, JPanel fieldsPane, JComponent[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            LayoutUtils.addComponent(rows[i][0], fieldsPane, 0, i, 1, 1, GridBagConstraints.NONE,
                                     GridBagConstraints.NORTHWEST, 0.0, 0.0);
            LayoutUtils.addComponent(rows[i][1], fieldsPane, 1, i, 1, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.NORTHWEST, 1.0, 0.0);
        }
        LayoutUtils.addComponent(checkBox, pane, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(fieldsPane, pane, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), pane, 0, 2, 1, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        checkBox.addItemListener(e -> SwingUtils.setComponentEnabled(fieldsPane, checkBox.isSelected()));
        SwingUtils.setComponentEnabled(fieldsPane, false);
    }

    public void addActiveHelp(String prefix) {
        ActiveHelpManager.registerComponent(cbxRegisterDB, prefix + ".cbxRegisterDB");
        ActiveHelpManager.registerComponent(txtDbCN, prefix + ".txtDbCN");
        ActiveHelpManager.registerComponent(txtUserDN, prefix + ".txtUserDN");
        ActiveHelpManager.registerComponent(pwdUserDN, prefix + ".pwdUserDN");
        ActiveHelpManager.registerComponent(pwdWallet, prefix + ".pwdWallet");
        ActiveHelpManager.registerComponent(pwdWalletConfirm, prefix + ".pwdWalletConfirm");
        ActiveHelpManager.registerComponent(txtCertificate, prefix + ".txtCertificate");
    }

    /**
     * Checks, as the confirmation field is left, that it matches the wallet password.
     */
    public void registerInlineValidators(Component parent) {
        InlineValidationHelper.registerInlineValidator(parent, pwdWalletConfirm, (component, data) -> {
            StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
            if (!String.valueOf(data).equals(getWalletPwd())) {
                messages.add(new ValidationStatusMessage("The wallet password and its confirmation do not match."));
            }
            return messages;
        }, ValidationComponent.FOCUS_CHANGE_VALIDATOR);
    }

    /**
     * Sets the texts; registration is offered only when the directory service is installed.
     */
    public void localize(FlowContext flowContext, boolean isDirServiceInstalled) {
        SwingUtils.setText(cbxRegisterDB, "&Register the database with the directory service");
        SwingUtils.setText(lblDbCN, "Database common name:");
        SwingUtils.setText(lblUserDN, "User DN:");
        SwingUtils.setText(lblUserDNPwd, "User DN password:");
        SwingUtils.setText(lblWalletPwd, "Wallet password:");
        SwingUtils.setText(lblWalletConfirmPwd, "Confirm wallet password:");
        SwingUtils.setText(lblCertificate, "Certificate file location:");
        cbxRegisterDB.setEnabled(isDirServiceInstalled);
        if (!isDirServiceInstalled) {
            cbxRegisterDB.setSelected(false);
        }
    }

    public boolean isRegisterWithDS() {
        return cbxRegisterDB.isSelected();
    }

    public String getDbCN() {
        return txtDbCN.getText();
    }

    public void setDbCN(String dbCN) {
        txtDbCN.setText(dbCN);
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
        pwdWalletConfirm.setText(password);
    }

    public String getWalletConfirmPwd() {
        return new String(pwdWalletConfirm.getPassword());
    }

    public String getCertificateFileLocation() {
        return txtCertificate.getText();
    }
}
