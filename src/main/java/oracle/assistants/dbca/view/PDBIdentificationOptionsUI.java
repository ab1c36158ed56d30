/*
 * Collects the name of the new pluggable database and its administrator's name, password and
 * creation choice on a six-row grid. onEvent fills the fields on INIT from three sources: the PDB
 * that getCurrentPDB returns, PDBConfigSettings, and the PDB admin password held in DBSettings.
 * processInput rejects a confirmation that differs from the password. It then writes the name into
 * the current PDB, creating the list and the entry when absent, and writes the admin values back
 * to the same beans. getView returns the one panel the constructor builds, and localize sets the
 * texts of its labels and checkbox.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.bali.share.nls.StringUtils;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Page naming the new pluggable database and its administrator. INIT shows the values already
 * held in the settings and processInput writes them back.
 */
@ViewDef(id = "PDBIdentificationOptionsUI")
public class PDBIdentificationOptionsUI implements View {

    /**
     * Rows are: 0 the name, 1 the create-admin checkbox, 2 to 4 the user name, password and
     * confirmation, and 5 a glue filler.
     */
    private JPanel pdbIdentificationPanel = new JPanel(new GridBagLayout());
    private JLabel lblPDBName = new JLabel();
    private JTextField txtPDBName = new JTextField(30);
    private JCheckBox cbxCreateNewAdmin = new JCheckBox();
    private JLabel lblPDBAdminUserName = new JLabel();
    private JTextField txtPDBAdminUserName = new JTextField(30);
    private JLabel lblPDBAdminUserPwd = new JLabel();
    private JPasswordField pwdPDBAdminUserPwd = new JPasswordField(30);
    private JLabel lblPDBAdminUserConfirmPwd = new JLabel();
    private JPasswordField pwdPDBAdminUserConfirmPwd = new JPasswordField(30);

    public PDBIdentificationOptionsUI() {
        addRow(lblPDBName, txtPDBName, "txtPDBName", 0);
        // The checkbox spans both columns of row 1 at its natural size, starting in the label
        // column.
        LayoutUtils.addComponent(cbxCreateNewAdmin, pdbIdentificationPanel, 0, 1, 2, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, LayoutUtils.STANDARD_INSETS);
        // Uses the same class prefix that addRow gives the fields, so every named component on the
        // page shares one scheme.
        cbxCreateNewAdmin.setName("PDBIdentificationOptionsUI.cbxCreateNewAdmin");
        addRow(lblPDBAdminUserName, txtPDBAdminUserName, "txtPDBAdminUserName", 2);
        addRow(lblPDBAdminUserPwd, pwdPDBAdminUserPwd, "pwdPDBAdminUserPwd", 3);
        addRow(lblPDBAdminUserConfirmPwd, pwdPDBAdminUserConfirmPwd, "pwdPDBAdminUserConfirmPwd", 4);
        // The glue takes all spare width and height (weights 1.0), so the rows above stay packed
        // at the top left.
        LayoutUtils.addComponent(Box.createGlue(), pdbIdentificationPanel, 0, 5, 2, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * Places the label in column 0 at its natural size and the field in column 1, stretching
     * horizontally. name is the part after the class prefix, so "txtPDBName" becomes
     * "PDBIdentificationOptionsUI.txtPDBName".
     */
    private void addRow(JLabel label, JComponent field, String name, int row) {
        label.setLabelFor(field);
        field.setName("PDBIdentificationOptionsUI." + name);
        LayoutUtils.addComponent(label, pdbIdentificationPanel, 0, row, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, LayoutUtils.STANDARD_INSETS);
        LayoutUtils.addComponent(field, pdbIdentificationPanel, 1, row, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, LayoutUtils.STANDARD_INSETS);
    }

    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        // Events other than INIT leave the fields untouched.
        if (eventType != EventType.INIT) {
            return;
        }
        DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
        PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
        // getCurrentPDB may give null when no PDB is held yet, and the name field then keeps its
        // current text.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(dbSettings.getPdbSettings());
        if (pdbSettings != null && pdbSettings.getPdbName() != null)
            txtPDBName.setText(pdbSettings.getPdbName());
        // Null values are skipped rather than clearing a field, so text already shown survives a
        // bean that holds none.
        if (pdbConfigSettings.getPdbAdminUser() != null)
            txtPDBAdminUserName.setText(pdbConfigSettings.getPdbAdminUser());
        cbxCreateNewAdmin.setSelected(pdbConfigSettings.isCreateNewPDBAdminUser());
        // One stored password fills both boxes, so an unchanged password passes the match check in
        // processInput.
        String pdbAdminPassword = dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);
        if (pdbAdminPassword != null) {
            pwdPDBAdminUserPwd.setText(pdbAdminPassword);
            pwdPDBAdminUserConfirmPwd.setText(pdbAdminPassword);
        }
    }

    /**
     * Names the current PDB, made when the settings hold none, and stores its administrator. A
     * confirmation that differs from the password is shown and keeps the page.
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        String pdbAdminPassword = new String(pwdPDBAdminUserPwd.getPassword());
        String confirmPassword = new String(pwdPDBAdminUserConfirmPwd.getPassword());
        // Equality is the only check made here, so two empty boxes match and an empty password is
        // stored.
        if (!pdbAdminPassword.equals(confirmPassword)) {
            // The label text names the field in the message shown by advise, after passing through
            // stripMnemonic and having every colon removed.
            String label = StringUtils.stripMnemonic(lblPDBAdminUserPwd.getText()).replace(":", "");
            ExceptionManager.advise(GenericValidator.validatePasswordAndConfirmPassword(pdbAdminPassword, confirmPassword, label));
            // Thrown after the message is shown and before any bean is written, so a mismatch
            // leaves the settings as they were.
            throw new UncheckedValidationException();
        }
        DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
        PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
        List<PDBSettings> pdbSettingsInBean = dbSettings.getPdbSettings();
        // A DBSettings with no PDB list first gets an empty one, so the lookup and the add below
        // work on the list the bean holds.
        if (pdbSettingsInBean == null) {
            pdbSettingsInBean = new ArrayList<PDBSettings>();
            dbSettings.setPdbSettings(pdbSettingsInBean);
        }
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsInBean);
        // When no current PDB is found, a new PDBSettings is appended to the bean's list and
        // receives the name below.
        if (pdbSettings == null) {
            pdbSettings = new PDBSettings();
            pdbSettingsInBean.add(pdbSettings);
        }
        // The name and user name are trimmed, but the password is stored exactly as typed.
        pdbSettings.setPdbName(txtPDBName.getText().trim());
        pdbConfigSettings.setCreateNewPDBAdminUser(cbxCreateNewAdmin.isSelected());
        pdbConfigSettings.setPdbAdminUser(txtPDBAdminUserName.getText().trim());
        // The password goes into DBSettings, not PDBConfigSettings, which is where onEvent reads
        // it from.
        dbSettings.setPassword(PasswordType.PDB_ADMIN_PASSWORD, pdbAdminPassword);
    }

    @Override
    public Component getView() {
        return pdbIdentificationPanel;
    }

    @Override
    public void localize(FlowContext flowContext) {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        // Resource keys are built from the field's name rather than the label's: the name label
        // uses the txtPDBName key.
        SwingUtils.setText(lblPDBName, resource.getString("PDBIdentificationOptionsUI.txtPDBName.text", "&Pluggable database name:"));
        SwingUtils.setText(cbxCreateNewAdmin, resource.getString("PDBIdentificationOptionsUI.cbxCreateNewAdmin.text",
                                                                 "Cr&eate a new administrator"));
        SwingUtils.setText(lblPDBAdminUserName, resource.getString("PDBIdentificationOptionsUI.txtPDBAdminUserName.text",
                                                                   "&Administrator user name:"));
        SwingUtils.setText(lblPDBAdminUserPwd, resource.getString("PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text",
                                                                  "Ad&ministrator password:"));
        SwingUtils.setText(lblPDBAdminUserConfirmPwd, resource.getString("PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text",
                                                                         "&Confirm administrator password:"));
    }
}
