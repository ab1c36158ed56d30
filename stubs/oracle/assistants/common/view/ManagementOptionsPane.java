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
import oracle.install.commons.swing.TogglePane;

/**
 * Management options: periodic cluster checks, registration with the management server (host,
 * port, administrator and password) and the storage monitoring password.
 */
public class ManagementOptionsPane extends JPanel {

    public enum ManagementOptionMode {
        CREATE
    }

    private final JCheckBox cbxRunCVUChecks = new JCheckBox();
    private final JCheckBox cbxEMCloudControl = new JCheckBox();
    private final JLabel lblOMSHost = new JLabel();
    private final JTextField txtOMSHost = new JTextField();
    private final JLabel lblOMSPort = new JLabel();
    private final JTextField txtOMSPort = new JTextField();
    private final JLabel lblEMAdminUserName = new JLabel();
    private final JTextField txtEMAdminUserName = new JTextField();
    private final JLabel lblEMAdminPassword = new JLabel();
    private final JPasswordField pwdEMAdminPassword = new JPasswordField();
    private final JLabel lblASMSNMPPassword = new JLabel();
    private final JPasswordField pwdASMSNMPPassword = new JPasswordField();

    public ManagementOptionsPane() {
        JPanel emPane = new JPanel();
        JComponent[][] rows = { { lblOMSHost, txtOMSHost }, { lblOMSPort, txtOMSPort },
                                { lblEMAdminUserName, txtEMAdminUserName }, { lblEMAdminPassword, pwdEMAdminPassword } };
        for (int i = 0; i < rows.length; i++) {
            LayoutUtils.addComponent(rows[i][0], emPane, 0, i, 1, 1, GridBagConstraints.NONE,
                                     GridBagConstraints.NORTHWEST, 0.0, 0.0);
            LayoutUtils.addComponent(rows[i][1], emPane, 1, i, 1, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.NORTHWEST, 1.0, 0.0);
        }
        LayoutUtils.addComponent(cbxRunCVUChecks, this, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(new TogglePane(cbxEMCloudControl, emPane, true), this, 0, 1, 2, 1,
                                 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(lblASMSNMPPassword, this, 0, 2, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(pwdASMSNMPPassword, this, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), this, 0, 3, 2, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        showASMSNMPPassword(false);
        localize();
    }

    /**
     * Readies the pane for the mode; the cluster checks are offered for a cluster database only.
     */
    public void initialize(ManagementOptionMode mode, boolean isCluster) {
        cbxRunCVUChecks.setVisible(isCluster);
        if (!isCluster) {
            cbxRunCVUChecks.setSelected(false);
        }
    }

    public void localize() {
        SwingUtils.setText(cbxRunCVUChecks, "&Run Cluster Verification Utility (CVU) checks periodically");
        SwingUtils.setText(cbxEMCloudControl, "Register with &Enterprise Manager (EM) Cloud Control");
        SwingUtils.setText(lblOMSHost, "OMS host:");
        SwingUtils.setText(lblOMSPort, "OMS port:");
        SwingUtils.setText(lblEMAdminUserName, "EM admin username:");
        SwingUtils.setText(lblEMAdminPassword, "EM admin password:");
        SwingUtils.setText(lblASMSNMPPassword, "ASMSNMP password:");
    }

    public void setRunCVUChecksActiveHelpId(String id) {
        ActiveHelpManager.registerComponent(cbxRunCVUChecks, id);
    }

    public void setEMCloudControlActiveHelpId(String id) {
        ActiveHelpManager.registerComponent(cbxEMCloudControl, id);
    }

    public void setOMSHostActiveHelpId(String id) {
        ActiveHelpManager.registerComponent(txtOMSHost, id);
    }

    public void setOMSPortActiveHelpId(String id) {
        ActiveHelpManager.registerComponent(txtOMSPort, id);
    }

    public void setEMAdminUserNameActiveHelpId(String id) {
        ActiveHelpManager.registerComponent(txtEMAdminUserName, id);
    }

    public void setEMAdminPasswordActiveHelpId(String id) {
        ActiveHelpManager.registerComponent(pwdEMAdminPassword, id);
    }

    public void selectRunCVUCheck(boolean selected) {
        cbxRunCVUChecks.setSelected(selected);
    }

    public boolean isRunCVUCheckSelected() {
        return cbxRunCVUChecks.isVisible() && cbxRunCVUChecks.isSelected();
    }

    public void selectEMCloudControl(boolean selected) {
        cbxEMCloudControl.setSelected(selected);
    }

    public boolean isEMCloudControlSelected() {
        return cbxEMCloudControl.isSelected();
    }

    public String getOMSHost() {
        return txtOMSHost.getText().trim();
    }

    public void setOMSHost(String host) {
        txtOMSHost.setText(host);
    }

    /**
     * The port entered, or 0 when it is not a number.
     */
    public int getOMSPort() {
        try {
            return Integer.parseInt(txtOMSPort.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setOMSPort(int port) {
        txtOMSPort.setText(port > 0 ? String.valueOf(port) : "");
    }

    public String getEMAdminUserName() {
        return txtEMAdminUserName.getText().trim();
    }

    public void setEMAdminUserName(String userName) {
        txtEMAdminUserName.setText(userName);
    }

    public String getEMAdminUserPassword() {
        return new String(pwdEMAdminPassword.getPassword());
    }

    public void setEMAdminUserPassword(String password) {
        pwdEMAdminPassword.setText(password);
    }

    public void showASMSNMPPassword(boolean show) {
        lblASMSNMPPassword.setVisible(show);
        pwdASMSNMPPassword.setVisible(show);
    }

    public boolean isASMSNMPVisible() {
        return pwdASMSNMPPassword.isVisible();
    }

    public String getASMSNMPPassword() {
        return new String(pwdASMSNMPPassword.getPassword());
    }
}
