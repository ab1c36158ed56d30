/*
 * Lets the user ask for Database Vault, with its owner and an optional separate account manager,
 * and for Label Security, on top of the option map in DBConfigSettings. On LOAD the two option
 * objects are taken from that map and kept in fields, the check boxes are set from their
 * configured and requested flags, and enableFields ties every vault field to the two vault boxes.
 * validate compares each enabled password with its confirmation and collects the results in
 * messages, which the flow reads through getValidationStatusMessages. processInput then writes the
 * choices into the option objects and the passwords into DBSettings, but only for boxes the user
 * could change.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

/**
 * Wizard page of Database Vault and Label Security: Database Vault with its owner and, when asked
 * for, a separate account manager, each with a password and its confirmation; Label Security. An
 * option already configured in the database is shown selected and disabled.
 */
@ViewDef(id = "DVOLSConfigUI")
public class DVOLSConfigUI implements View, CompositeValidator {

    /**
     * Labels come from this bundle, while the user names inside validation messages come from the
     * string bundle instead.
     */
    private Resource lblResource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
    /**
     * One list is kept for the page's life and refilled by each validate.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    private JPanel pnlDVOLS = new JPanel();
    private JCheckBox cbxConfigDV = new JCheckBox();
    private JLabel lblDVOwner = new JLabel();
    private JTextField txtDVOwner = new JTextField();
    private JLabel lblDVOwnerPassword = new JLabel();
    private JPasswordField txtDVOwnerPassword = new JPasswordField();
    private JLabel lblDVOwnerConfirmPassword = new JLabel();
    private JPasswordField txtDVOwnerConfirmPassword = new JPasswordField();
    private JCheckBox cbxCreateDVAccountManager = new JCheckBox();
    private JLabel lblDVAccountManager = new JLabel();
    private JTextField txtDVAccountManager = new JTextField();
    private JLabel lblDVAccountManagerPassword = new JLabel();
    private JPasswordField txtDVAccountManagerPassword = new JPasswordField();
    private JLabel lblDVAccountManagerConfirmPassword = new JLabel();
    private JPasswordField txtDVAccountManagerConfirmPassword = new JPasswordField();
    private JCheckBox cbxConfigOLS = new JCheckBox();

    /**
     * Taken from the option map on LOAD and reused by processInput; the value is null when the map
     * lacks the option or is null.
     */
    private DataVaultSettings dvSettings;
    private OLSDBOptionSettings olsSettings;

    public DVOLSConfigUI() {
        cbxConfigDV.setName("DVOLSConfigPane.cbxConfigDV");
        txtDVOwner.setName("DVOLSConfigPane.txtDVOwner");
        txtDVOwnerPassword.setName("DVOLSConfigPane.txtDVOwnerPassword");
        txtDVOwnerConfirmPassword.setName("DVOLSConfigPane.txtDVOwnerConfirmPassword");
        cbxCreateDVAccountManager.setName("DVOLSConfigPane.cbxCreateDVAccountManager");
        txtDVAccountManager.setName("DVOLSConfigPane.txtDVAccountManager");
        txtDVAccountManagerPassword.setName("DVOLSConfigPane.txtDVAccountManagerPassword");
        txtDVAccountManagerConfirmPassword.setName("DVOLSConfigPane.txtDVAccountManagerConfirmPassword");
        cbxConfigOLS.setName("DVOLSConfigPane.cbxConfigOLS");
        // Each inner array is one grid row: a single control spans both columns, and a pair puts
        // the label in column 0 and the stretched field in column 1.
        Component[][] rows = { { cbxConfigDV }, { lblDVOwner, txtDVOwner }, { lblDVOwnerPassword, txtDVOwnerPassword },
            { lblDVOwnerConfirmPassword, txtDVOwnerConfirmPassword }, { cbxCreateDVAccountManager },
            { lblDVAccountManager, txtDVAccountManager }, { lblDVAccountManagerPassword, txtDVAccountManagerPassword },
            { lblDVAccountManagerConfirmPassword, txtDVAccountManagerConfirmPassword }, { cbxConfigOLS } };
        // Row index i is also the grid row, so reordering the array reorders the page.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].length == 1) {
                LayoutUtils.addComponent(rows[i][0], pnlDVOLS, 0, i, 2, 1, GridBagConstraints.NONE,
                                         GridBagConstraints.WEST, 0.0, 0.0);
            } else {
                LayoutUtils.addComponent(rows[i][0], pnlDVOLS, 0, i, 1, 1, GridBagConstraints.NONE,
                                         GridBagConstraints.WEST, 0.0, 0.0);
                LayoutUtils.addComponent(rows[i][1], pnlDVOLS, 1, i, 1, 1, GridBagConstraints.HORIZONTAL,
                                         GridBagConstraints.WEST, 1.0, 0.0);
            }
        }
        // Filler below the last row soaks up spare height so the rows stay at the top.
        LayoutUtils.addComponent(new JPanel(), pnlDVOLS, 0, rows.length, 2, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // Both vault boxes share this listener, so any change in either one recomputes which
        // fields are usable.
        ItemListener enabler = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                enableFields();
            }
        };
        cbxConfigDV.addItemListener(enabler);
        cbxCreateDVAccountManager.addItemListener(enabler);
    }

    /** The vault's users are asked for only when the vault is to be configured now. */
    private void enableFields() {
        // A box that is selected but locked, as for a vault already in the database, still counts
        // as off, so its user fields stay disabled.
        boolean dv = cbxConfigDV.isSelected() && cbxConfigDV.isEnabled();
        // The manager fields need both boxes: for example, vault on and manager off enables the
        // owner rows and the manager box but not the manager rows.
        boolean manager = dv && cbxCreateDVAccountManager.isSelected();
        for (Component component : new Component[] { lblDVOwner, txtDVOwner, lblDVOwnerPassword, txtDVOwnerPassword,
                                                     lblDVOwnerConfirmPassword, txtDVOwnerConfirmPassword,
                                                     cbxCreateDVAccountManager }) {
            component.setEnabled(dv);
        }
        for (Component component : new Component[] { lblDVAccountManager, txtDVAccountManager,
                                                     lblDVAccountManagerPassword, txtDVAccountManagerPassword,
                                                     lblDVAccountManagerConfirmPassword,
                                                     txtDVAccountManagerConfirmPassword }) {
            component.setEnabled(manager);
        }
    }

    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType != EventType.LOAD) {
            return;
        }
        Map<DBOptionType, DBOptionSettings> dbOptionMap =
            flowContext.getBean(DBConfigSettings.class).getDbSettings().getDbOptionMap();
        // The casts expect the DV and OMS entries to be these subclasses; any other type throws
        // ClassCastException.
        dvSettings = dbOptionMap == null ? null : (DataVaultSettings) dbOptionMap.get(DBOptionType.DV);
        olsSettings = dbOptionMap == null ? null : (OLSDBOptionSettings) dbOptionMap.get(DBOptionType.OMS);
        cbxConfigDV.setSelected(dvSettings != null && (dvSettings.isOptionConfigured() || dvSettings.isConfigureOption()));
        // The box is enabled only when the option exists and is not yet configured, so a missing
        // option leaves it cleared and locked.
        cbxConfigDV.setEnabled(dvSettings != null && !dvSettings.isOptionConfigured());
        cbxConfigOLS.setSelected(olsSettings != null && (olsSettings.isOptionConfigured() || olsSettings.isConfigureOption()));
        cbxConfigOLS.setEnabled(olsSettings != null && !olsSettings.isOptionConfigured());
        // This is called directly because setEnabled fires no item event and setSelected fires one
        // only when the state changes.
        enableFields();
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
        // A locked box means the option is absent or already configured, and in that case its
        // settings are left as they were.
        if (dvSettings != null && cbxConfigDV.isEnabled()) {
            // a vault configured here is also enabled, as -dvConfiguration does; Label Security the same
            dvSettings.setConfigureOption(cbxConfigDV.isSelected());
            dvSettings.setEnforceOption(cbxConfigDV.isSelected());
            if (cbxConfigDV.isSelected()) {
                dvSettings.setEnableOption(true);
                // Names are trimmed, while passwords are stored exactly as typed, and in
                // DBSettings rather than in the vault settings.
                dvSettings.setDvOwner(txtDVOwner.getText().trim());
                dbSettings.setPassword(PasswordType.DV_USER_PASSWORD, new String(txtDVOwnerPassword.getPassword()));
                // without a separate account manager the owner is the account manager
                dvSettings.setAccountManagerName(cbxCreateDVAccountManager.isSelected() ? txtDVAccountManager.getText().trim() : null);
                // With no separate manager, no manager password is written here.
                if (cbxCreateDVAccountManager.isSelected()) {
                    dbSettings.setPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD,
                                           new String(txtDVAccountManagerPassword.getPassword()));
                }
            }
        }
        if (olsSettings != null && cbxConfigOLS.isEnabled()) {
            olsSettings.setConfigureOption(cbxConfigOLS.isSelected());
            olsSettings.setEnforceOption(cbxConfigOLS.isSelected());
            // Only a selection sets the enable flag; clearing the box changes the configure and
            // enforce flags alone.
            if (cbxConfigOLS.isSelected()) {
                olsSettings.setEnableOption(true);
            }
        }
    }

    /** A vault user's password must match its confirmation; the rest is the state's validator's. */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        // The list is cleared first so that messages from an earlier run do not stay.
        messages.clear();
        Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
        // The check is keyed on the password field's enabled state, which enableFields derives
        // from the boxes, so a vault that is not being configured skips both checks.
        if (txtDVOwnerPassword.isEnabled()) {
            messages.addAll(GenericValidator.validatePasswordAndConfirmPassword(
                new String(txtDVOwnerPassword.getPassword()), new String(txtDVOwnerConfirmPassword.getPassword()),
                resource.getString("DV_OWNER_NAME", "Data Vault Owner")));
        }
        if (txtDVAccountManagerPassword.isEnabled()) {
            messages.addAll(GenericValidator.validatePasswordAndConfirmPassword(
                new String(txtDVAccountManagerPassword.getPassword()),
                new String(txtDVAccountManagerConfirmPassword.getPassword()),
                resource.getString("DV_MANAGER_NAME", "Data Vault Manager")));
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        // This is the same object that validate fills, so it reflects the last validate call.
        return messages;
    }

    @Override
    public Component getView() {
        return pnlDVOLS;
    }

    @Override
    public void localize(FlowContext flowContext) {
        // Only texts are set here, and nothing is read from the flow context.
        SwingUtils.setText(cbxConfigDV, lblResource.getString("DVOLSConfigPane.cbxConfigDV.text", "Configure Oracle Database &Vault"));
        SwingUtils.setText(lblDVOwner, lblResource.getString("DVOLSConfigPane.lblDVOwner.text", "Database Vault &owner:"));
        SwingUtils.setText(lblDVOwnerPassword, lblResource.getString("DVOLSConfigPane.lblDVOwnerPassword.text", "&Password:"));
        SwingUtils.setText(lblDVOwnerConfirmPassword, lblResource.getString("DVOLSConfigPane.lblDVOwnerConfirmPassword.text",
                                                                            "Con&firm password:"));
        SwingUtils.setText(cbxCreateDVAccountManager, lblResource.getString("DVOLSConfigPane.cbxCreateDVAccountManager.text",
                                                                            "&Create a separate account manager"));
        SwingUtils.setText(lblDVAccountManager, lblResource.getString("DVOLSConfigPane.lblDVAccountManager.text", "&Account manager:"));
        SwingUtils.setText(lblDVAccountManagerPassword, lblResource.getString("DVOLSConfigPane.lblDVAccountManagerPassword.text",
                                                                              "Pa&ssword:"));
        SwingUtils.setText(lblDVAccountManagerConfirmPassword,
                           lblResource.getString("DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text", "Confi&rm password:"));
        SwingUtils.setText(cbxConfigOLS, lblResource.getString("DVOLSConfigPane.cbxConfigOLS.text", "Configure Oracle &Label Security"));
    }
}
