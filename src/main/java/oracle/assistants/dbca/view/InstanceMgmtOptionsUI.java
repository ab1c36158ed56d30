/*
 * A flow view that offers a choice between adding and deleting a database instance, shown as two
 * grouped radio buttons. On INIT it selects the operation held in the InstanceMgmtSettings bean,
 * and processInput writes the choice back to that bean. The view keeps no state beyond the
 * buttons.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.dbca.util.DBCAConstants;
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
 * Presents to the user the instance management operations: add an instance or delete one.
 */
@ViewDef(id = "InstanceMgmtOptionsUI")
public class InstanceMgmtOptionsUI implements View {

    /**
     * Fetched once at construction and reused by localize.
     */
    private Resource lblResource;

    private JPanel instanceMgmtPanel;
    private MultilineLabel instanceMgmtDesc;
    private JRadioButton rdbAddInstance;
    private JRadioButton rdbDeleteInstance;

    public InstanceMgmtOptionsUI() {
        lblResource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        instanceMgmtPanel = new JPanel(new GridBagLayout());
        instanceMgmtDesc = new MultilineLabel();
        rdbAddInstance = new JRadioButton();
        rdbDeleteInstance = new JRadioButton();

        // The description sits above the buttons with a larger bottom inset. The glue in the last
        // row takes all spare space so the rows stay at the top.
        LayoutUtils.addComponent(instanceMgmtDesc, instanceMgmtPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, new Insets(5, 5, 10, 5));
        LayoutUtils.addComponent(rdbAddInstance, instanceMgmtPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5, 5, 5, 5));
        LayoutUtils.addComponent(rdbDeleteInstance, instanceMgmtPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5, 5, 5, 5));
        LayoutUtils.addComponent(Box.createGlue(), instanceMgmtPanel, 0, 3, 1, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);

        // With add preselected, the group keeps exactly one button selected; add stays the choice
        // until INIT reads the settings.
        ButtonGroup group = new ButtonGroup();
        group.add(rdbAddInstance);
        group.add(rdbDeleteInstance);
        rdbAddInstance.setSelected(true);
        rdbAddInstance.setName("InstanceMgmtOptionsUI.rdbAddInstance");
        rdbDeleteInstance.setName("InstanceMgmtOptionsUI.rdbDeleteInstance");
    }

    /** Selects the operation the settings hold, add when they hold none. */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        // Only INIT is handled; other event types leave the buttons as they are. A missing bean,
        // or any type other than DELETE_INSTANCE, selects add.
        if (eventType == EventType.INIT) {
            InstanceMgmtSettings settings = flowContext.getBean(InstanceMgmtSettings.class);
            boolean delete = settings != null && settings.getInstanceMgmtType() == InstanceMgmtType.DELETE_INSTANCE;
            rdbDeleteInstance.setSelected(delete);
            rdbAddInstance.setSelected(!delete);
        }
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        // Anything other than the delete button maps to ADD_INSTANCE, which matches the default in
        // onEvent.
        flowContext.getBean(InstanceMgmtSettings.class).setInstanceMgmtType(
            rdbDeleteInstance.isSelected() ? InstanceMgmtType.DELETE_INSTANCE : InstanceMgmtType.ADD_INSTANCE);
    }

    @Override
    public Component getView() {
        return instanceMgmtPanel;
    }

    @Override
    public void localize(FlowContext flowContext) {
        // Texts come from the label resource, with English fallbacks.
        instanceMgmtDesc.setText(lblResource.getString("InstanceMgmtOptionsUI.instanceMgmtDesc.desc",
                                                       "Select the instance management operation that you want to perform."));
        SwingUtils.setText(rdbAddInstance, lblResource.getString("InstanceMgmtOptionsUI.rdbAddInstance.text", "&Add an instance"));
        SwingUtils.setText(rdbDeleteInstance, lblResource.getString("InstanceMgmtOptionsUI.rdbDeleteInstance.text",
                                                                    "&Delete an instance"));
    }
}
