package oracle.assistants.dbca.view;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JRadioButton;

import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.util.Application;

import org.junit.Test;

/**
 * The operation pages: the operation chosen on them reaches the settings, and names the run in the
 * title bar.
 */
public class DBOperationsUITest {

    @Test
    public void chosenOperationReachesTheSettings() {
        Application.getInstance(DBConfigurator.class);
        DBOperationsUI view = new DBOperationsUI();
        FlowContext context = new FlowContext();
        DBConfigToolSettings settings = new DBConfigToolSettings();
        context.addBean(settings);
        view.localize(context);

        JRadioButton templates = (JRadioButton) find(view.getView(), "DBOperationsUI.rdbTemplateType");
        templates.setSelected(true);
        view.processInput(context);

        assertEquals(DBOperationType.MANAGE_TEMPLATE, settings.getDBOperationType());
        assertEquals(templates.getText(),
                     Application.getInstance().getDefaultResource().getRawString("wizard.titleBar.processName"));
    }

    @Test
    public void chosenInstanceOperationReachesTheSettings() {
        Application.getInstance(DBConfigurator.class);
        InstanceMgmtOptionsUI view = new InstanceMgmtOptionsUI();
        FlowContext context = new FlowContext();
        InstanceMgmtSettings settings = new InstanceMgmtSettings();
        context.addBean(settings);
        view.localize(context);

        ((JRadioButton) find(view.getView(), "InstanceMgmtOptionsUI.rdbDeleteInstance")).setSelected(true);
        view.processInput(context);

        assertEquals(InstanceMgmtType.DELETE_INSTANCE, settings.getInstanceMgmtType());
    }

    static Component find(Component component, String name) {
        if (name.equals(component.getName())) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
