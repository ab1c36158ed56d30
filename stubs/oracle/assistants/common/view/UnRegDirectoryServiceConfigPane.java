// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import javax.swing.JComponent;

/**
 * Removal of the database's registration from a directory service: the user and password to do
 * it with and the wallet password.
 */
public class UnRegDirectoryServiceConfigPane extends DirectoryCredentialsPane {

    public UnRegDirectoryServiceConfigPane() {
        layOut(new JComponent[][] { { lblUserDN, txtUserDN }, { lblUserDNPwd, pwdUserDN }, { lblWalletPwd, pwdWallet } });
        localize();
    }

    public void addActiveHelp(String prefix) {
        addActiveHelp(prefix, "cbxUnRegisterDB");
    }

    public void localize() {
        localize("&Remove the database from the directory service");
    }

    public boolean isUnRegisterWithDS() {
        return checkBox.isSelected();
    }
}
