/*
 * Swing panel that gathers settings for configuring Oracle R and, where the helper reports OML4PY
 * support, OML4PY for a database. Each feature gets a checkbox wrapped in a TogglePane around a
 * sub-panel with a tablespace combo, and OML4PY also has an embedded Python checkbox. Callers fill
 * the combos through setTableSpacesR, setTableSpacesOML and setExistingUsers, call localize to set
 * the texts, then read choices back through the getters. The existingUsers list is shared state: a
 * document listener on the user editor and enableOracleRConfirmPassword both use it to decide
 * whether the confirm password field is enabled. setExistingUsers must come before setOracleRUser,
 * which does nothing while the list is null.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.assistants.common.base.util.CollectionUtil;
import oracle.assistants.common.resource.AssistantDialogLabelResID;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.util.OracleOML4PyConfigHelper;
import oracle.assistants.dbca.validator.DBCredentialsValidator;
import oracle.bali.ewt.validate.ValidationComponent;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.swing.TogglePane;
import oracle.install.commons.swing.validate.CompositeInlineValidator;
import oracle.install.commons.swing.validate.InlineValidationHelper;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

/**
 * Lays out in a GridBagLayout, top to bottom: the R description, the R section, optionally the
 * OML4PY description and section, and a glue row. The glue takes all spare height so the sections
 * stay at the top.
 */
public class OracleROml4pyConfigPane extends JPanel {

    private MultilineLabel lblDescriptionR;
    private MultilineLabel lblDescriptionOML;
    private JLabel lblOracleRUser;
    private JLabel lblOracleRPassword;
    private JLabel lblConfirmOracleRPassword;
    private JLabel lblOracleRTableSpace;
    private JLabel lblOracleOMLTableSpace;
    private JCheckBox cbxGrantAdminPriv;
    private JPasswordField pwdOracleRPasswd;
    private JPasswordField pwdConfirmOracleRPasswd;
    private JComboBox cmbOracleRUser;
    private JComboBox cmbOracleRTableSpace;
    private JComboBox cmbOracleOMLTableSpace;
    private JCheckBox cbxConfigureOracleR;
    private JCheckBox cbxConfigureOracleOML;
    private JCheckBox cbxEmbeddedPythonOML;
    /**
     * Holds the reference passed to setExistingUsers, not a copy, so later changes by the caller
     * affect the confirm-password checks. Stays null until that call.
     */
    private List<String> existingUsers;

    private static Logger logger = Logger.getLogger(OracleROml4pyConfigPane.class.getName());

    /**
     * Builds every child component, but no texts are set until localize is called.
     */
    public OracleROml4pyConfigPane() {
        buildPane();
    }

    /**
     * Each component gets a setName value so it can be found by name. The user, password, confirm
     * password and grant admin controls and their labels are created hidden. The tablespace combos
     * are not editable, so they can only hold listed items, while the user combo is editable so
     * any name can be typed.
     */
    public void buildPane() {
        lblDescriptionR = new MultilineLabel();
        cbxConfigureOracleR = SwingUtils.createDescriptiveCheckBox(lblDescriptionR);
        cbxConfigureOracleR.setName("OracleROml4pyConfigPane.cbxConfigureOracleR");

        lblDescriptionOML = new MultilineLabel();
        cbxConfigureOracleOML = SwingUtils.createDescriptiveCheckBox(lblDescriptionOML);
        cbxConfigureOracleOML.setName("OracleROml4pyConfigPane.cbxConfigureOracleOML");
        cbxEmbeddedPythonOML = new JCheckBox();
        cbxEmbeddedPythonOML.setName("OracleROml4pyConfigPane.cbxEmbeddedPythonOML");

        cbxGrantAdminPriv =  new JCheckBox();
        cbxGrantAdminPriv.setName("OracleROml4pyConfigPane.cbxGrantAdminPriv");
        cbxGrantAdminPriv.setVisible(false);

        cmbOracleRUser = new JComboBox();
        cmbOracleRUser.setName("OracleROml4pyConfigPane.cmbOracleRUser");
        cmbOracleRUser.setEditable(true);
        // The prototype string fixes the combo's preferred width by its own length rather than by
        // the longest item, so refilling the user list does not resize the layout.
        cmbOracleRUser.setPrototypeDisplayValue("xxxxxxxxxxxxxx");
        cmbOracleRUser.setVisible(false);

        pwdOracleRPasswd =   new JPasswordField();
        pwdOracleRPasswd.setName("OracleROml4pyConfigPane.pwdOracleRPasswd");
        pwdOracleRPasswd.setVisible(false);

        pwdConfirmOracleRPasswd =  new JPasswordField();
        pwdConfirmOracleRPasswd.setName("OracleROml4pyConfigPane.pwdConfirmOracleRPasswd");
        pwdConfirmOracleRPasswd.setVisible(false);

        cmbOracleRTableSpace = new JComboBox();
        cmbOracleRTableSpace.setEditable(false);
        cmbOracleRTableSpace.setPrototypeDisplayValue("xxxxxxxxxxxxxxxxx");
        cmbOracleRTableSpace.setName("OracleROml4pyConfigPane.cmbOracleRTableSpace");

        lblOracleRTableSpace =  new JLabel();
        lblOracleRTableSpace.setName("OracleROml4pyConfigPane.lblOracleRTableSpace");
        lblOracleRTableSpace.setLabelFor(cmbOracleRTableSpace);

        cmbOracleOMLTableSpace = new JComboBox();
        cmbOracleOMLTableSpace.setEditable(false);
        cmbOracleOMLTableSpace.setPrototypeDisplayValue("xxxxxxxxxxxxxxxxx");
        cmbOracleOMLTableSpace.setName("OracleROml4pyConfigPane.cmbOracleOMLTableSpace");

        lblOracleOMLTableSpace =  new JLabel();
        lblOracleOMLTableSpace.setName("OracleROml4pyConfigPane.lblOracleOMLTableSpace");
        lblOracleOMLTableSpace.setLabelFor(cmbOracleOMLTableSpace);

        lblOracleRUser =  new JLabel();
        lblOracleRUser.setName("OracleROml4pyConfigPane.lblOracleRUser");
        lblOracleRUser.setLabelFor(cmbOracleRUser);
        lblOracleRUser.setVisible(false);

        lblOracleRPassword =   new JLabel();
        lblOracleRPassword.setName("OracleROml4pyConfigPane.lblOracleRPassword");
        lblOracleRPassword.setLabelFor(pwdOracleRPasswd);
        lblOracleRPassword.setVisible(false);

        lblConfirmOracleRPassword=  new JLabel();
        lblConfirmOracleRPassword.setName("OracleROml4pyConfigPane.lblConfirmOracleRPassword");
        lblConfirmOracleRPassword.setLabelFor(pwdConfirmOracleRPasswd);
        lblConfirmOracleRPassword.setVisible(false);

        //Add contents to the main panel

        this.setLayout(new GridBagLayout());
        // Weight x 1.0 lets these rows stretch across the width, and weight y 0.0 keeps them at
        // their preferred height.
        LayoutUtils.addComponent(lblDescriptionR, this, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(getRPane(), this, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        // When OML4PY is unsupported, getOMLPane is never called, so the OML checkboxes are never
        // placed or preselected and keep their initial state until a setter changes it.
        if (OracleOML4PyConfigHelper.getInstance().isOML4PYSupported()) {
            LayoutUtils.addComponent(lblDescriptionOML, this, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
            LayoutUtils.addComponent(getOMLPane(), this, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        }
        // This glue has the only nonzero y weight, so it absorbs all extra vertical space.
        LayoutUtils.addComponent(Box.createGlue(), this, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 1.0d);
    }

    /**
     * Each call builds a new panel and TogglePane around the same shared fields. Adding a Swing
     * component to a new container removes it from its old parent, so a second call moves them.
     * The glue in column 2 takes leftover width so the combo does not spread too wide.
     */
    public TogglePane getOMLPane() {
        JPanel oracleOMLPanel = new JPanel();
        oracleOMLPanel.setLayout(new GridBagLayout());
        LayoutUtils.addComponent(cbxConfigureOracleOML, oracleOMLPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(lblOracleOMLTableSpace, oracleOMLPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
        LayoutUtils.addComponent(cmbOracleOMLTableSpace, oracleOMLPanel, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(Box.createGlue(), oracleOMLPanel, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(cbxEmbeddedPythonOML, oracleOMLPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
        // Both OML checkboxes start selected once the pane is built.
        TogglePane togglePane = new TogglePane(cbxConfigureOracleOML, oracleOMLPanel, true);
        cbxConfigureOracleOML.setSelected(true);
        cbxEmbeddedPythonOML.setSelected(true);
        return togglePane;
    }

    /**
     * Same structure as getOMLPane, for Oracle R. The R panel's second line also adds
     * width-absorbing glue in column 2 of row 1.
     */
    public TogglePane getRPane() {

        JPanel oracleRPanel = new JPanel();
        oracleRPanel.setLayout(new GridBagLayout());
        LayoutUtils.addComponent(cbxConfigureOracleR, oracleRPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        LayoutUtils.addComponent(lblOracleRTableSpace, oracleRPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
        LayoutUtils.addComponent(cmbOracleRTableSpace, oracleRPanel, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);        LayoutUtils.addComponent(Box.createGlue(), oracleRPanel, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
        // The configure checkbox is selected here and again just before returning, with the same
        // result.
        cbxGrantAdminPriv.setSelected(true);
        cbxConfigureOracleR.setSelected(true);
        // The cast holds because the editable combo's editor component is a text component. Its
        // document carries every keystroke in the user field.
        JTextComponent oracleRUser = (JTextComponent) cmbOracleRUser.getEditor().getEditorComponent();
        // Confirm password is only needed for users that do not exist yet
        oracleRUser.getDocument().addDocumentListener(new DocumentListener(){
            // Both insertions and removals re-evaluate the field. changedUpdate only reports
            // attribute changes, not text, so it is ignored.
            public void insertUpdate(DocumentEvent e) {
                updateConfirmPasswordField(e);
            }
            public void removeUpdate(DocumentEvent e) {
                updateConfirmPasswordField(e);
            }
            public void changedUpdate(DocumentEvent e) {
            }
            // Reads the whole current text. It matches it upper-cased and with exact contains, so
            // only list entries stored in upper case match. Example: with existingUsers
            // ["APPUSER"], typing "appuser" gives "APPUSER", which disables the confirm field,
            // while "appuser2" enables it.
            private void updateConfirmPasswordField(DocumentEvent e) {
                Document doc = e.getDocument();
                try {
                    String oracleRUser = doc.getText(0, doc.getLength());
                    // With a null or empty list, every name counts as new and the confirm field is
                    // enabled.
                    if (existingUsers != null && existingUsers.size() > 0 && existingUsers.contains(oracleRUser.toUpperCase())) {
                        pwdConfirmOracleRPasswd.setEnabled(false);
                    } else {
                        pwdConfirmOracleRPasswd.setEnabled(true);
                    }
                } catch (BadLocationException bloc) {
                    logger.log(Level.WARNING, bloc.getMessage());
                }
            }
        });
        // The confirm field starts disabled until the user text changes or setExistingUsers
        // re-evaluates it.
        pwdConfirmOracleRPasswd.setEnabled(false);
        cbxConfigureOracleR.setSelected(true);
        return new TogglePane(cbxConfigureOracleR, oracleRPanel, true);
    }

    /**
     * Builds a new String from the field's char array on each call. An empty field gives "".
     */
    public String getOracleRPasswd() {
        return new String(pwdOracleRPasswd.getPassword());
    }

    public String getOracleRConfirmPasswd() {
        return new String(pwdConfirmOracleRPasswd.getPassword());
    }

    /**
     * Null is ignored and leaves the current password in place.
     */
    public void setOracleRPasswd(String password) {
        if (password != null) {
            pwdOracleRPasswd.setText(password);
        }
    }

    /**
     * Reads the editor's current value instead of the selected item, so a name typed but not yet
     * committed is returned too.
     */
    public String getOracleRUser() {
        return (String)cmbOracleRUser.getEditor().getItem();
    }

    /**
     * Lookup ignores case. The index can be applied to the combo because setExistingUsers adds the
     * users in list order. For a name that is not found, setText puts it in the editor, which
     * fires the document listener and updates the confirm field.
     */
    public void setOracleRUser(String oracleRUser) {
        if (oracleRUser != null && existingUsers != null) {
            int index = CollectionUtil.getIndexByIngnoringCase(existingUsers, oracleRUser);
            if (index >= 0) {
                cmbOracleRUser.setSelectedIndex(index);
            } else {
                ((JTextComponent) cmbOracleRUser.getEditor().getEditorComponent()).setText(oracleRUser);
            }
        }
    }

    /**
     * Returns null when the combo has no items.
     */
    public String getOracleRTableSpace() {
        return (String)cmbOracleRTableSpace.getSelectedItem();
    }

    public String getOracleOMLTableSpace() {
        return (String)cmbOracleOMLTableSpace.getSelectedItem();
    }

    public void setConfigureR(boolean isConfig) {
        cbxConfigureOracleR.setSelected(isConfig);
    }

    public void setConfigureOML(boolean isConfig) {
        cbxConfigureOracleOML.setSelected(isConfig);
    }


    public void setEmbeddedPythonOML(boolean isConfig) {
        cbxEmbeddedPythonOML.setSelected(isConfig);
    }

    public boolean isOracleRConfigSelected() {
        return cbxConfigureOracleR.isSelected();
    }

    public boolean isOracleOMLConfigSelected() {
        return cbxConfigureOracleOML.isSelected();
    }

    public boolean isEmbeddedPythonOMLSelected() {
        return cbxEmbeddedPythonOML.isSelected();
    }

    /**
     * With true, the confirm field is enabled without the existing-user check that
     * enableOracleRConfirmPassword applies; the next edit of the user name applies it again.
     */
    public void setEnableConfigureOracleR(boolean isConfig) {
        cbxConfigureOracleR.setEnabled(isConfig);
        pwdOracleRPasswd.setEnabled(isConfig);
        cbxGrantAdminPriv.setEnabled(isConfig);
        cmbOracleRTableSpace.setEnabled(isConfig);
        cmbOracleRUser.setEnabled(isConfig);
        lblOracleRPassword.setEnabled(isConfig);
        lblOracleRTableSpace.setEnabled(isConfig);
        lblOracleRUser.setEnabled(isConfig);
        lblConfirmOracleRPassword.setEnabled(isConfig);
        pwdConfirmOracleRPasswd.setEnabled(isConfig);
    }

    /**
     * Unlike the R section, there are no hidden fields or dependent enabled states here; all four
     * OML controls simply follow the flag.
     */
    public void setEnableConfigureOracleOML(boolean isConfig) {
        cbxConfigureOracleOML.setEnabled(isConfig);
        cmbOracleOMLTableSpace.setEnabled(isConfig);
        lblOracleOMLTableSpace.setEnabled(isConfig);
        cbxEmbeddedPythonOML.setEnabled(isConfig);
    }

    /**
     * Reports only the checkbox's enabled state, which setEnableConfigureOracleR keeps in step
     * with the other R controls.
     */
    public boolean isEnableConfigureOracleR() {
        return cbxConfigureOracleR.isEnabled();
    }

    public boolean isEnableConfigureOracleOML() {
        return cbxConfigureOracleOML.isEnabled();
    }

    public boolean isEnableEmbeddedPythonOML() {
        return cbxEmbeddedPythonOML.isEnabled();
    }

    public boolean isGrantAdminPrivSelected(){
        return cbxGrantAdminPriv.isSelected();
    }

    public void setGrantAdminPriv(boolean grantAdmin) {
        cbxGrantAdminPriv.setSelected(grantAdmin);
    }

    public void setOracleRTableSpace(String oracleRTableSpace) {
        cmbOracleRTableSpace.setSelectedItem(oracleRTableSpace);
    }

    public void setOracleOMLTableSpace(String oracleOMLTableSpace) {
        cmbOracleOMLTableSpace.setSelectedItem(oracleOMLTableSpace);
    }

    /**
     * A null or empty list leaves the old items and selection untouched. After refilling, SYSAUX
     * is preselected when listed; otherwise the combo keeps the first item added as its selection.
     * Example: ["USERS","SYSAUX"] selects SYSAUX, and ["USERS","DATA"] selects USERS.
     */
    public void setTableSpacesR(List<String> tablespaces) {
        if (tablespaces != null && tablespaces.size() > 0) {
            cmbOracleRTableSpace.removeAllItems();
            for (String tablespace : tablespaces) {
                cmbOracleRTableSpace.addItem(tablespace);
            }
            if ( SwingUtils.containsItem(cmbOracleRTableSpace, "SYSAUX", true )) {
                cmbOracleRTableSpace.setSelectedItem("SYSAUX");
            }
        }
    }

    /**
     * Same refill and SYSAUX preference as setTableSpacesR, applied to the OML4PY combo.
     */
    public void setTableSpacesOML(List<String> tablespaces) {
        if (tablespaces != null && tablespaces.size() > 0) {
            cmbOracleOMLTableSpace.removeAllItems();
            for (String tablespace : tablespaces) {
                cmbOracleOMLTableSpace.addItem(tablespace);
            }
            if ( SwingUtils.containsItem(cmbOracleOMLTableSpace, "SYSAUX", true )) {
                cmbOracleOMLTableSpace.setSelectedItem("SYSAUX");
            }
        }
    }

    /**
     * Returns the same value as getOracleRTableSpace.
     */
    public String getSelectedTablespace() {
        return (String)cmbOracleRTableSpace.getSelectedItem();
    }

    /**
     * Null, empty or unlisted names are ignored, so the current selection is kept.
     */
    public void setSelectedTablespace(String tablespace) {
        if ( tablespace != null && !tablespace.isEmpty() &&
                SwingUtils.containsItem(cmbOracleRTableSpace, tablespace, true) ) {
            cmbOracleRTableSpace.setSelectedItem(tablespace);
        }
    }

    /**
     * Each lookup falls back to the English default when the resource has no value for the key.
     * The description labels get plain setText, while the other defaults carry '&' markers and are
     * passed to SwingUtils.setText.
     */
    public void localize() {
        Resource resource = Application.getInstance().getResource(AssistantConstants.ASSISTANT_LABEL_RESOURCE);

        String text = resource.getString("OracleROml4pyConfigPane.lblDescriptionR.text",
                           "Specify the values required for Oracle R configuration of the database",
                           new Object[]{});

        lblDescriptionR.setText(text);

        text = resource.getString("OracleROml4pyConfigPane.lblDescriptionOML.text",
                "Specify the values required for Oracle Machine learning for Python configuration",
                new Object[]{});

        lblDescriptionOML.setText(text);

        text = resource.getString("OracleROml4pyConfigPane.cbxGrantAdminPriv.text",
                "&Grant admin priviliges to Oracle R user.*",
                new Object[]{});
        SwingUtils.setText(cbxGrantAdminPriv, text);

        text = resource.getString("OracleROml4pyConfigPane.lblOracleRTableSpace.text",
                "&Tablespace for Oracle R configuration:", new Object[]{});
        SwingUtils.setText(lblOracleRTableSpace, text);

        text = resource.getString("OracleROml4pyConfigPane.lblOracleOMLTableSpace.text",
                "Tablespace for &OML4PY configuration:", new Object[]{});
        SwingUtils.setText(lblOracleOMLTableSpace, text);

        text = resource.getString("OracleROml4pyConfigPane.lblOracleRPassword.text", "Oracle R user &password*:",
                              new Object[]{});
        SwingUtils.setText(lblOracleRPassword, text);

        text = resource.getString("OracleROml4pyConfigPane.lblConfirmOracleRPassword.text", "Oracle R user confirm pa&ssword*:",
                              new Object[]{});
        SwingUtils.setText(lblConfirmOracleRPassword, text);

        text = resource.getString("OracleROml4pyConfigPane.lblOracleRUser.text", "Oracle R &user*:",
                              new Object[]{});
        SwingUtils.setText(lblOracleRUser, text);
        text = resource.getString("OracleROml4pyConfigPane.cbxConfigureOracleR.text", "&Configure Oracle R",
                new Object[]{});
        SwingUtils.setText(cbxConfigureOracleR, text);
        text = resource.getString("OracleROml4pyConfigPane.cbxConfigureOracleOML.text", "Configure OML4P&y",
                new Object[]{});
        SwingUtils.setText(cbxConfigureOracleOML, text);
        text = resource.getString("OracleROml4pyConfigPane.cbxEmbeddedPythonOML.text", "&Enable embedded Python execution",
                new Object[]{});
        SwingUtils.setText(cbxEmbeddedPythonOML, text);
    }

    /**
     * The combo is emptied even when the list is null, but the confirm-password state is only
     * re-evaluated for a non-null list.
     */
    public void setExistingUsers(List<String> existingUsers) {
        this.existingUsers = existingUsers;
        cmbOracleRUser.removeAllItems();
        if (existingUsers != null) {
            for(String user : existingUsers) {
                cmbOracleRUser.addItem(user);
            }
            // Passing the combo's enabled state keeps the confirm field disabled while the R
            // section is disabled.
            enableOracleRConfirmPassword(cmbOracleRUser.isEnabled());
        }
    }

    /**
     * Enables the confirm field only for a new user in an enabled section. Example: with
     * ["APPUSER"] and text "appuser", the case-insensitive index is 0, so the field is disabled;
     * with "newuser" and enabled true, it is enabled.
     */
    private void enableOracleRConfirmPassword(boolean enabled) {
        String oracleRUser = ((JTextComponent) cmbOracleRUser.getEditor().getEditorComponent()).getText();
        boolean existingUserSelected = CollectionUtil.getIndexByIngnoringCase(existingUsers, oracleRUser) >= 0;
        pwdConfirmOracleRPasswd.setEnabled(!existingUserSelected && enabled);
    }

    /**
     * Attaches focus-change validators for both password fields, with this panel as the owner.
     */
    private void registerInlineValidators() {
        Resource resource = Application.getInstance().getResource(AssistantDialogLabelResID.class.getName());
        // This label names the account in the validation messages.
        final String label = resource.getString("OracleROml4pyConfigUI.OracleR", "Oracle R", new Object[] {});

        InlineValidationHelper.registerInlineValidator(this, pwdOracleRPasswd,
                new CompositeInlineValidator() {
                    @Override
                    public StatusMessages<ValidationStatusMessage> doValidate(
                            Component component, Object data) throws ValidationException {
                        DBCredentialsValidator dbCredsValidator =
                                new DBCredentialsValidator();
                        // The password check is delegated to DBCredentialsValidator, using the
                        // field's value as text.
                        return dbCredsValidator.validatePassword(data.toString(), label, true);
                    }
                }, ValidationComponent.FOCUS_CHANGE_VALIDATOR);

        InlineValidationHelper.registerInlineValidator(this, pwdConfirmOracleRPasswd,
                new CompositeInlineValidator() {
                    @Override
                    public StatusMessages<ValidationStatusMessage> doValidate(
                            Component component, Object data) throws ValidationException {
                        StatusMessages<ValidationStatusMessage> messages = null;
                        // Compares against the main password only while the confirm field holds
                        // focus; otherwise it returns null.
                        if (pwdConfirmOracleRPasswd.hasFocus()) {
                            String confirmPasswd = data.toString();
                            char[] passwd = pwdOracleRPasswd.getPassword();
                            String passwordText = new String(passwd);
                            messages = GenericValidator.
                                validatePasswordAndConfirmPassword(passwordText, confirmPasswd, label);
                        }
                        return messages;
                    }
                }, ValidationComponent.FOCUS_CHANGE_VALIDATOR);
    }


}
