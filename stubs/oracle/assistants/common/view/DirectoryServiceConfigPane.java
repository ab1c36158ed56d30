// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.bali.ewt.validate.ValidationComponent;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.swing.validate.InlineValidationHelper;
import oracle.install.commons.util.StatusMessages;

/**
 * Registration of the database with a directory service: the database's common name, the user
 * and password to register with, the wallet password and the certificate file.
 */
public class DirectoryServiceConfigPane extends DirectoryCredentialsPane {

    private final JLabel lblDbCN = new JLabel();
    private final JTextField txtDbCN = new JTextField();
    private final JLabel lblWalletConfirmPwd = new JLabel();
    private final JPasswordField pwdWalletConfirm = new JPasswordField();
    private final JLabel lblCertificate = new JLabel();
    private final JTextField txtCertificate = new JTextField();

    public DirectoryServiceConfigPane() {
        JComponent[][] rows = { { lblDbCN, txtDbCN }, { lblUserDN, txtUserDN }, { lblUserDNPwd, pwdUserDN },
                                { lblWalletPwd, pwdWallet }, { lblWalletConfirmPwd, pwdWalletConfirm },
                                { lblCertificate, txtCertificate } };
        layOut(rows);
        localize(null, true);
    }

    public void addActiveHelp(String prefix) {
        addActiveHelp(prefix, "cbxRegisterDB");
        ActiveHelpManager.registerComponent(txtDbCN, prefix + ".txtDbCN");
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
        localize("&Register the database with the directory service");
        SwingUtils.setText(lblDbCN, "Database common name:");
        SwingUtils.setText(lblWalletConfirmPwd, "Confirm wallet password:");
        SwingUtils.setText(lblCertificate, "Certificate file location:");
        checkBox.setEnabled(isDirServiceInstalled);
        if (!isDirServiceInstalled) {
            checkBox.setSelected(false);
        }
    }

    public boolean isRegisterWithDS() {
        return checkBox.isSelected();
    }

    public String getDbCN() {
        return txtDbCN.getText();
    }

    public void setDbCN(String dbCN) {
        txtDbCN.setText(dbCN);
    }

    @Override
    public void setWalletPwd(String password) {
        super.setWalletPwd(password);
        pwdWalletConfirm.setText(password);
    }

    public String getWalletConfirmPwd() {
        return new String(pwdWalletConfirm.getPassword());
    }

    public String getCertificateFileLocation() {
        return txtCertificate.getText();
    }
}
