/*
 * Asks for the administrative passwords of the new database, validates them and stores them in the
 * DBSettings held by DBConfigSettings. The constant arrays USERS, USER_LABELS and USER_FIELDS, and
 * the label and field arrays built from them, are indexed alike. PDB_ADMIN marks the row that
 * counts only when a LOAD event finds a container database with PDBs to create. enableFields,
 * password, confirmPassword and validate all branch on the same-password button: when it is
 * selected, the single pair of fields stands in for every user. As a CompositeValidator, validate
 * fills the messages that getValidationStatusMessages returns, and processInput writes one
 * password per applicable user.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.validator.DBCredentialsValidator;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

/**
 * Wizard page for the passwords of the new database's administrative accounts: one password for
 * all of them, or one for each of SYS, SYSTEM, the PDB administrator and DBSNMP. The PDB
 * administrator's row applies only when a container database is created with PDBs.
 */
@ViewDef(id = "DBCredentialsUI")
public class DBCredentialsUI implements View, CompositeValidator {

    /**
     * Index i means the same account in every array of this class, so all of them must keep the
     * same length and order. For example, index 2 is PDB_ADMIN_PASSWORD, label key lblPDBAdmin and
     * field names ending in PDBAdminPwd.
     */
    private static final PasswordType[] USERS = { PasswordType.SYS_PASSWORD, PasswordType.SYSTEM_PASSWORD,
        PasswordType.PDB_ADMIN_PASSWORD, PasswordType.DBSNMP_PASSWORD };
    /**
     * These are resource key parts; localize turns lblSys into the key
     * DBCredentialsPane.lblSys.text.
     */
    private static final String[] USER_LABELS = { "lblSys", "lblSystem", "lblPDBAdmin", "lblDBSNMP" };
    private static final String[] USER_FIELDS = { "Sys", "System", "PDBAdmin", "DBSNMP" };
    /**
     * This must equal the position of PDB_ADMIN_PASSWORD in USERS.
     */
    private static final int PDB_ADMIN = 2;

    private Resource lblResource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
    /**
     * One list is reused across runs: validate clears it first, and getValidationStatusMessages
     * hands out this same object.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    private JPanel pnlCredentials = new JPanel();
    private MultilineLabel lblDescription = new MultilineLabel();
    private JRadioButton rdbSamePwd = new JRadioButton();
    private JRadioButton rdbDiffPwd = new JRadioButton();
    private JLabel lblPwd = new JLabel();
    private JLabel lblCnfrmPwd = new JLabel();
    private JPasswordField txtPwd = new JPasswordField();
    private JPasswordField txtCnfrmPwd = new JPasswordField();
    private JLabel lblPwdCol = new JLabel();
    private JLabel lblCnfrmCol = new JLabel();
    private JLabel[] lblUsers = new JLabel[USERS.length];
    private JPasswordField[] txtUserPwds = new JPasswordField[USERS.length];
    private JPasswordField[] txtUserCnfrmPwds = new JPasswordField[USERS.length];
    /**
     * This stays false until a LOAD event finds a CDB with PDBs; until then the PDB administrator
     * row is disabled and skipped by processInput and validate.
     */
    private boolean pdbAdminApplies;

    public DBCredentialsUI() {
        ButtonGroup group = new ButtonGroup();
        group.add(rdbSamePwd);
        group.add(rdbDiffPwd);
        // Because the page starts with the same password for all, the enableFields call at the end
        // of the constructor disables every per-user row.
        rdbSamePwd.setSelected(true);
        txtPwd.setName("DBCredentialsPane.txtPwd");
        txtCnfrmPwd.setName("DBCredentialsPane.txtCnfrmPwd");

        LayoutUtils.addComponent(lblDescription, pnlCredentials, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(rdbSamePwd, pnlCredentials, 0, 1, 3, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(lblPwd, pnlCredentials, 0, 2, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(txtPwd, pnlCredentials, 1, 2, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.WEST, 1.0, 0.0);
        LayoutUtils.addComponent(lblCnfrmPwd, pnlCredentials, 0, 3, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(txtCnfrmPwd, pnlCredentials, 1, 3, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.WEST, 1.0, 0.0);
        LayoutUtils.addComponent(rdbDiffPwd, pnlCredentials, 0, 4, 3, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(lblPwdCol, pnlCredentials, 1, 5, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(lblCnfrmCol, pnlCredentials, 2, 5, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        for (int i = 0; i < USERS.length; i++) {
            lblUsers[i] = new JLabel();
            txtUserPwds[i] = new JPasswordField();
            // Field names are built from USER_FIELDS; index 0 gives DBCredentialsPane.txtSysPwd
            // and DBCredentialsPane.txtCnfrmSysPwd.
            txtUserPwds[i].setName("DBCredentialsPane.txt" + USER_FIELDS[i] + "Pwd");
            txtUserCnfrmPwds[i] = new JPasswordField();
            txtUserCnfrmPwds[i].setName("DBCredentialsPane.txtCnfrm" + USER_FIELDS[i] + "Pwd");
            // User rows start at gridy 6, under the column headings in row 5, so user i sits in
            // row 6 + i. The two fields share spare width equally, with weights of 0.5 each.
            LayoutUtils.addComponent(lblUsers[i], pnlCredentials, 0, 6 + i, 1, 1, GridBagConstraints.NONE,
                                     GridBagConstraints.WEST, 0.0, 0.0);
            LayoutUtils.addComponent(txtUserPwds[i], pnlCredentials, 1, 6 + i, 1, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.WEST, 0.5, 0.0);
            LayoutUtils.addComponent(txtUserCnfrmPwds[i], pnlCredentials, 2, 6 + i, 1, 1,
                                     GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        }
        // With four users, this filler lands in row 10 and takes all spare height.
        LayoutUtils.addComponent(new JPanel(), pnlCredentials, 0, 6 + USERS.length, 3, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // Only the same-password button needs a listener. Within the group, selecting the other
        // button deselects this one, which also fires an item event here.
        rdbSamePwd.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                enableFields();
            }
        });
        enableFields();
    }

    private void enableFields() {
        boolean same = rdbSamePwd.isSelected();
        lblPwd.setEnabled(same);
        txtPwd.setEnabled(same);
        lblCnfrmPwd.setEnabled(same);
        txtCnfrmPwd.setEnabled(same);
        for (int i = 0; i < USERS.length; i++) {
            // A user row is enabled only when different passwords are chosen, and the PDB
            // administrator row also needs pdbAdminApplies. For example, with different passwords
            // and no PDBs, rows 0, 1 and 3 are enabled and row 2 is not.
            boolean enable = !same && (i != PDB_ADMIN || pdbAdminApplies);
            lblUsers[i].setEnabled(enable);
            txtUserPwds[i].setEnabled(enable);
            txtUserCnfrmPwds[i].setEnabled(enable);
        }
    }

    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType == EventType.LOAD) {
            DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
            // The flag is recomputed on every LOAD event, and the rows are re-enabled to match it.
            pdbAdminApplies = dbConfigSettings.isCreateCDB() == BooleanType.TRUE
                && dbConfigSettings.getPDBConfigSettings().isCreatePDB();
            enableFields();
        }
    }

    /** The password given for the user, from the one field for all when the same one is used. */
    private String password(int user) {
        // A new String is built from the field's char array on each call.
        return new String(rdbSamePwd.isSelected() ? txtPwd.getPassword() : txtUserPwds[user].getPassword());
    }

    private String confirmPassword(int user) {
        // This mirrors password, reading from the confirmation fields.
        return new String(rdbSamePwd.isSelected() ? txtCnfrmPwd.getPassword() : txtUserCnfrmPwds[user].getPassword());
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
        for (int i = 0; i < USERS.length; i++) {
            // When no PDB is created, the PDB administrator password is not written, so DBSettings
            // keeps whatever it held for that type. With one password for all, each applicable
            // user gets the same text.
            if (i != PDB_ADMIN || pdbAdminApplies) {
                dbSettings.setPassword(USERS[i], password(i));
            }
        }
    }

    /**
     * Each password given must match its confirmation and keep the password rules of the home; one
     * password for all is checked once, as the administrative password.
     */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        // The list is emptied first so messages from an earlier run do not remain.
        messages.clear();
        // The skip flag comes from the configuration preferences and is passed to each rules
        // check.
        boolean skipComplexity = flowContext.getBean(DBConfigSettings.class).getConfigPreferenceSettings()
            .isSkipEnforcePasswordComplexityCheck();
        for (int i = 0; i < USERS.length; i++) {
            if (i != PDB_ADMIN || pdbAdminApplies) {
                // With one password for all, messages name the generic administrative account.
                // Otherwise they use the user's label text, which is empty until localize has run.
                String label = rdbSamePwd.isSelected() ? lblResource.getString("DBCredentialsPane.Admin", "Admin")
                    : lblUsers[i].getText();
                StatusMessages<ValidationStatusMessage> userMessages =
                    GenericValidator.validatePasswordAndConfirmPassword(password(i), confirmPassword(i), label);
                // The rules check runs only once the password matches its confirmation, so a
                // mismatch is reported on its own.
                if (userMessages.isEmpty()) {
                    userMessages = new DBCredentialsValidator().validatePassword(password(i), label, skipComplexity);
                }
                messages.addAll(userMessages);
                // With one password for all, a single check is enough because every user would
                // repeat it. Index 0, SYS, always passes the condition above, so SYS is the one
                // checked before the loop ends.
                if (rdbSamePwd.isSelected()) {
                    break;
                }
            }
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return messages;
    }

    @Override
    public Component getView() {
        return pnlCredentials;
    }

    @Override
    public void localize(FlowContext flowContext) {
        lblDescription.setText(lblResource.getString("DBCredentialsPane.lblDescription.text",
            "You must specify passwords for the following user accounts in the new database for security reasons."));
        SwingUtils.setText(rdbSamePwd, lblResource.getString("DBCredentialsPane.rdbSamePwd.text",
            "&Use the same administrative password for all accounts"));
        SwingUtils.setText(rdbDiffPwd, lblResource.getString("DBCredentialsPane.rdbDiffPwd.text",
            "Use &different administrative passwords"));
        SwingUtils.setText(lblPwd, lblResource.getString("DBCredentialsPane.lblPwd.text", "&Password: "));
        SwingUtils.setText(lblCnfrmPwd, lblResource.getString("DBCredentialsPane.lblCnfrmPwd.text", "&Confirm password: "));
        lblPwdCol.setText(lblResource.getString("DBCredentialsPane.lblPwdCol.text", "Password"));
        lblCnfrmCol.setText(lblResource.getString("DBCredentialsPane.lblCnfrmCol.text", "Confirm password"));
        // Each user label falls back to its USER_FIELDS entry in upper case; index 2 gives
        // PDBADMIN.
        for (int i = 0; i < USERS.length; i++) {
            SwingUtils.setText(lblUsers[i], lblResource.getString("DBCredentialsPane." + USER_LABELS[i] + ".text",
                                                                  USER_FIELDS[i].toUpperCase()));
        }
    }
}
