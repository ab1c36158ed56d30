/*
 * Collects the final choices of the wizard: whether to create the database, whether to save its
 * configuration as a template and under what name, and whether to write creation scripts and
 * where. The constructor lays the controls out and keeps the name and destination fields enabled
 * only while their checkboxes are ticked. On INIT, onEvent ticks create-database and restores the
 * script choice and location from DBConfigSettings. processInput writes every choice back, and
 * when a template is chosen it fills the name and path in the TemplateConfigSettings reached
 * through DBConfigSettings.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * Wizard page of the last step of an advanced creation: create the database, save its
 * configuration as a template of the home, and generate its creation scripts into a directory,
 * any of them.
 */
@ViewDef(id = "DBCreationOptionsUI")
public class DBCreationOptionsUI implements View {

    /**
     * The label resource is fetched once, when the page is built, and localize reads all of its
     * texts from it.
     */
    private Resource lblResource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);

    private JPanel pnlCreationOptions = new JPanel();
    private MultilineLabel lblDescription = new MultilineLabel();
    private JCheckBox cbxCreateDB = new JCheckBox();
    private JCheckBox cbxGenerateTemplate = new JCheckBox();
    private JLabel lblTemplateName = new JLabel();
    private JTextField txtTemplateName = new JTextField();
    private JCheckBox cbxGenerateScript = new JCheckBox();
    private JLabel lblGenerateScriptDest = new JLabel();
    /**
     * The placeholders in braces are kept literally in the field; this page stores the text as
     * typed, only trimmed, and does not replace them.
     */
    private JTextField txtGenerateScriptDest = new JTextField("{ORACLE_BASE}/admin/{DB_UNIQUE_NAME}/scripts");

    public DBCreationOptionsUI() {
        cbxCreateDB.setName("DBCreationOptionsPane.cbxCreateDB");
        cbxGenerateTemplate.setName("DBCreationOptionsPane.cbxGenerateTemplate");
        txtTemplateName.setName("DBCreationOptionsPane.templateName");
        cbxGenerateScript.setName("DBCreationOptionsPane.cbxGenerateScript");
        txtGenerateScriptDest.setName("DBCreationOptionsPane.txtGenerateScriptDest");
        // The page is a single grid of two columns. The description and the checkboxes span both
        // columns, each label sits in column 0 beside its field in column 1, and only the fields
        // take spare width.
        LayoutUtils.addComponent(lblDescription, pnlCreationOptions, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(cbxCreateDB, pnlCreationOptions, 0, 1, 2, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(cbxGenerateTemplate, pnlCreationOptions, 0, 2, 2, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(lblTemplateName, pnlCreationOptions, 0, 3, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(txtTemplateName, pnlCreationOptions, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.WEST, 1.0, 0.0);
        LayoutUtils.addComponent(cbxGenerateScript, pnlCreationOptions, 0, 4, 2, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(lblGenerateScriptDest, pnlCreationOptions, 0, 5, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(txtGenerateScriptDest, pnlCreationOptions, 1, 5, 1, 1,
                                 GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);
        // The empty panel in the last row takes all spare height, keeping the rows above it at the
        // top.
        LayoutUtils.addComponent(new JPanel(), pnlCreationOptions, 0, 6, 2, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // One listener serves both checkboxes, because enableFields recomputes all four dependent
        // components from both states at once.
        ItemListener enabler = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                enableFields();
            }
        };
        cbxGenerateTemplate.addItemListener(enabler);
        cbxGenerateScript.addItemListener(enabler);
    }

    /** The template name and the scripts' directory are asked for only when chosen. */
    private void enableFields() {
        lblTemplateName.setEnabled(cbxGenerateTemplate.isSelected());
        txtTemplateName.setEnabled(cbxGenerateTemplate.isSelected());
        lblGenerateScriptDest.setEnabled(cbxGenerateScript.isSelected());
        txtGenerateScriptDest.setEnabled(cbxGenerateScript.isSelected());
    }

    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType == EventType.INIT) {
            DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
            // Create-database is ticked on every INIT, whatever the settings hold, and the
            // template checkbox is left as it is.
            cbxCreateDB.setSelected(true);
            cbxGenerateScript.setSelected(dbConfigSettings.isGenerateScript());
            // The default destination is replaced only by a non-null stored location.
            if (dbConfigSettings.getGenarateScriptLocation() != null) {
                txtGenerateScriptDest.setText(dbConfigSettings.getGenarateScriptLocation());
            }
            // The constructor never calls enableFields, so until this call the name and
            // destination fields are enabled whatever the boxes show. Also, setSelected fires the
            // listener only when a state actually changes.
            enableFields();
        }
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
        dbConfigSettings.setCreateDB(cbxCreateDB.isSelected());
        dbConfigSettings.setGenerateScript(cbxGenerateScript.isSelected());
        // The location is saved trimmed whether or not script generation is chosen.
        dbConfigSettings.setGenarateScriptLocation(txtGenerateScriptDest.getText().trim());
        templateConfigSettings.setCreateTemplate(cbxGenerateTemplate.isSelected());
        // The name and path are set only for a chosen template; otherwise any TemplateSettings
        // already held are left as they were.
        if (cbxGenerateTemplate.isSelected()) {
            // the template is saved under its name in the home's template directory
            TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
            // A TemplateSettings is created and attached when none is held, so the setters below
            // always have an object to write to.
            if (templateCreationSettings == null) {
                templateCreationSettings = new TemplateSettings();
                templateConfigSettings.setTemplateCreationSettings(templateCreationSettings);
            }
            String templateName = txtTemplateName.getText().trim();
            templateCreationSettings.setName(templateName);
            // The path joins the home's default template directory, the file separator, the name
            // and the structure-only extension. For a name of mydb, the path ends with the
            // separator, then mydb, a dot and that extension.
            templateCreationSettings.setPath(TemplateUtil.getInstance().getTemplateCreationDefaultDir(DBCAHome.getInstance().getHome())
                                             + File.separator + templateName + "." + TemplateUtil.STRUCT_ONLY_TEMPLATE_EXTENTION);
        }
    }

    @Override
    public Component getView() {
        return pnlCreationOptions;
    }

    @Override
    public void localize(FlowContext flowContext) {
        // Every text has an English fallback; the two text fields get no text here.
        lblDescription.setText(lblResource.getString("DBCreationOptionsPane.lblDescription.text",
                                                     "Select the database creation options."));
        SwingUtils.setText(cbxCreateDB, lblResource.getString("DBCreationOptionsPane.cbxCreateDB.text", "&Create database"));
        SwingUtils.setText(cbxGenerateTemplate, lblResource.getString("DBCreationOptionsPane.cbxGenerateTemplate.text",
                                                                      "Save as a database &template"));
        SwingUtils.setText(lblTemplateName, lblResource.getString("DBCreationOptionsPane.templateName.text", "Template &name:"));
        SwingUtils.setText(cbxGenerateScript, lblResource.getString("DBCreationOptionsPane.cbxGenerateScript.text",
                                                                    "&Generate database creation scripts"));
        SwingUtils.setText(lblGenerateScriptDest, lblResource.getString("DBCreationOptionsPane.lblGenerateScriptDest.text",
                                                                        "&Destination directory:"));
    }
}
