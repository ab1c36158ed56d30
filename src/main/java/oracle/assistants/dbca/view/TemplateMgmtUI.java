/*
 * Lets the user either create a database template, giving its name, location and description, or
 * delete one, and carries that choice between the page and the flow's TemplateConfigSettings bean.
 * On INIT, onEvent picks the radio button from the bean and subscribes to the shared template
 * creation settings; on LOAD it fills the three fields from those settings. processInput then
 * writes the choice back to the bean and, when creating, fills a TemplateSettings object from the
 * trimmed fields. The templateCreationSettings field is the state these methods share, so LOAD
 * fills nothing until a property change has delivered settings with a path.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.activehelp.ActiveHelpManager;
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
 * The template management page: create a template, with the name, location and description of the
 * new one, or delete one. The name and location shown are those of the template creation settings
 * that the page's action tells.
 */
@ViewDef(id = "TemplateMgmtUI")
public class TemplateMgmtUI implements View {

    /**
     * Indents the detail rows under the create radio button: 25 pixels on the left against 5 on
     * the other sides.
     */
    private static final Insets INDENT = new Insets(5, 25, 5, 5);

    private JPanel templateMgmtPanel = new JPanel(new GridBagLayout());
    private MultilineLabel lblTemplateMgmtDesc = new MultilineLabel();
    private JRadioButton rdbCreateTemplate = new JRadioButton();
    private JRadioButton rdbDeleteTemplate = new JRadioButton();
    private JLabel lblTmpltName = new JLabel();
    private JTextField txtTmpltName = new JTextField(30);
    private JLabel lblTmpltLoc = new JLabel();
    private JTextField txtTmpltLoc = new JTextField(30);
    private JButton btnTmpltLoc = new JButton();
    private JLabel lblTmpltDesc = new JLabel();
    private JTextField txtTmpltDesc = new JTextField(30);

    /** The settings of the template to create, as the action told them; null until it has. */
    private TemplateSettings templateCreationSettings;

    public TemplateMgmtUI() {
        // Row 0 holds the description across all three grid columns with extra space below it;
        // weightx 1.0 lets it widen with the panel.
        LayoutUtils.addComponent(lblTemplateMgmtDesc, templateMgmtPanel, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, new Insets(5, 5, 10, 5));
        LayoutUtils.addComponent(rdbCreateTemplate, templateMgmtPanel, 0, 1, 3, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        // The two arrays are parallel, pairing each label with its field, and setLabelFor lets the
        // label's mnemonic move focus to the field. Grid rows start at 2 because rows 0 and 1 hold
        // the description and the create radio.
        JLabel[] labels = { lblTmpltName, lblTmpltLoc, lblTmpltDesc };
        JTextField[] fields = { txtTmpltName, txtTmpltLoc, txtTmpltDesc };
        for (int row = 0; row < labels.length; row++) {
            labels[row].setLabelFor(fields[row]);
            LayoutUtils.addComponent(labels[row], templateMgmtPanel, 0, row + 2, 1, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.NORTHWEST, 0.0, 0.0, INDENT);
            // Only the fields take weightx 1.0, so extra width goes to them rather than to the
            // labels.
            LayoutUtils.addComponent(fields[row], templateMgmtPanel, 1, row + 2, 1, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.NORTHWEST, 1.0, 0.0);
        }
        // The browse button sits in column 2 of grid row 3, beside the location field, which is
        // index 1 of the arrays and so row 1 + 2 = 3.
        LayoutUtils.addComponent(btnTmpltLoc, templateMgmtPanel, 2, 3, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        // Row 5 follows the three detail rows; the glue in row 6 has both weights 1.0, so leftover
        // space collects at the bottom and the controls stay packed at the top.
        LayoutUtils.addComponent(rdbDeleteTemplate, templateMgmtPanel, 0, 5, 3, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutUtils.addComponent(Box.createGlue(), templateMgmtPanel, 0, 6, 3, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);

        ButtonGroup group = new ButtonGroup();
        group.add(rdbCreateTemplate);
        group.add(rdbDeleteTemplate);
        // Creation is chosen before the item listener below is attached, so no event fires now and
        // the detail components keep their default enabled state.
        rdbCreateTemplate.setSelected(true);
        // The details of the new template apply only while creating one.
        rdbCreateTemplate.addItemListener(e -> {
            // Runs on each selection change of the create radio, including when choosing delete
            // deselects it, enabling or disabling all seven detail components together.
            for (Component component : new Component[] { lblTmpltName, txtTmpltName, lblTmpltLoc, txtTmpltLoc,
                                                         btnTmpltLoc, lblTmpltDesc, txtTmpltDesc }) {
                component.setEnabled(rdbCreateTemplate.isSelected());
            }
        });
        btnTmpltLoc.addActionListener(e -> {
            // The chooser opens at whatever the location field holds and allows directories only;
            // on approve the absolute path replaces the field, on cancel the field stays as it
            // was.
            JFileChooser chooser = new JFileChooser(txtTmpltLoc.getText());
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(templateMgmtPanel) == JFileChooser.APPROVE_OPTION) {
                txtTmpltLoc.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });

        ActiveHelpManager.registerComponent(rdbCreateTemplate, "TemplateMgmtUI.rdbCreateTemplate");
        ActiveHelpManager.registerComponent(rdbDeleteTemplate, "TemplateMgmtUI.rdbDeleteTemplate");
        rdbCreateTemplate.setName("TemplateMgmtUI.rdbCreateTemplate");
        rdbDeleteTemplate.setName("TemplateMgmtUI.rdbDeleteTemplate");
        txtTmpltName.setName("CreateTemplateDetailsPane.txtTmpltName");
        txtTmpltLoc.setName("CreateTemplateDetailsPane.txtTmpltLoc");
        txtTmpltDesc.setName("CreateTemplateDetailsPane.txtTmpltDesc");
    }

    /**
     * On INIT, selects the operation of the settings and listens for the template creation
     * settings; on LOAD, the fields show their name, location and description.
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType == EventType.INIT) {
            TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
            // Delete is selected only when the bean says DELETE_TEMPLATE; in that case the item
            // listener above disables the detail fields.
            rdbDeleteTemplate.setSelected(templateConfigSettings.getTemplateMgmtType() == TemplateMgmtType.DELETE_TEMPLATE);
            // Each later change of the named property replaces templateCreationSettings, which the
            // LOAD branch and processInput read.
            AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.templateCreationSettings",
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        templateCreationSettings = (TemplateSettings)evt.getNewValue();
                    }
                });
        } else if (eventType == EventType.LOAD && templateCreationSettings != null
                   && templateCreationSettings.getPath() != null) {
            // The stored path is split into its last part and its parent: the name field gets what
            // TemplateUtil derives from the file name, and the location field gets the parent
            // directory.
            File path = new File(templateCreationSettings.getPath());
            txtTmpltName.setText(TemplateUtil.getInstance().getTemplateNameWithoutExtn(path.getName()));
            txtTmpltLoc.setText(path.getParent());
            // A null description leaves whatever text the field already holds.
            if (templateCreationSettings.getDescription() != null) {
                txtTmpltDesc.setText(templateCreationSettings.getDescription());
            }
        }
    }

    /**
     * Sets the operation; to create, the settings of the new template: its name, its path (the
     * location and the name, left to the action when no location is given) and its description.
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
        // Delete only records the operation and returns, leaving the bean's template creation
        // settings as they were.
        if (rdbDeleteTemplate.isSelected()) {
            templateConfigSettings.setTemplateMgmtType(TemplateMgmtType.DELETE_TEMPLATE);
            return;
        }
        templateConfigSettings.setTemplateMgmtType(TemplateMgmtType.CREATE_TEMPLATE);
        // The settings object from the action is changed in place when there is one; otherwise a
        // new one is filled.
        TemplateSettings settings = templateCreationSettings != null ? templateCreationSettings : new TemplateSettings();
        String name = txtTmpltName.getText().trim();
        String location = txtTmpltLoc.getText().trim();
        settings.setName(name);
        // Location and name are joined with the platform separator: location "/tmp/t" and name
        // "Sales" give "/tmp/t/Sales". An empty location stores a null path instead.
        settings.setPath(location.isEmpty() ? null : new File(location, name).getPath());
        settings.setDescription(txtTmpltDesc.getText().trim());
        templateConfigSettings.setTemplateCreationSettings(settings);
    }

    @Override
    public Component getView() {
        return templateMgmtPanel;
    }

    @Override
    public void localize(FlowContext flowContext) {
        // Each lookup passes English text alongside its key for the label resource.
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        lblTemplateMgmtDesc.setText(resource.getString("TemplateMgmtUI.lblTemplateMgmtDesc.desc",
                                                       "Select the template management operation you want to perform."));
        SwingUtils.setText(rdbCreateTemplate, resource.getString("TemplateMgmtUI.rdbCreateTemplate.text", "&Create a database template"));
        SwingUtils.setText(rdbDeleteTemplate, resource.getString("TemplateMgmtUI.rdbDeleteTemplate.text", "&Delete a database template"));
        SwingUtils.setText(lblTmpltName, resource.getString("CreateTemplateDetailsPane.lblTmpltName.txt", "Template n&ame:"));
        SwingUtils.setText(lblTmpltLoc, resource.getString("CreateTemplateDetailsPane.lblTmpltLoc.txt", "Template &location:"));
        SwingUtils.setText(btnTmpltLoc, resource.getString("CreateTemplateDetailsPane.btnTmpltLoc.txt", "B&rowse..."));
        SwingUtils.setText(lblTmpltDesc, resource.getString("CreateTemplateDetailsPane.lblTmpltDesc.txt", "De&scription:"));
    }
}
