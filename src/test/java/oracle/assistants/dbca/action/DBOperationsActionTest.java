/*
 * Checks the DBOperations state of the flow loaded from DBConfigurator.FLOW_CONFIG. Its action
 * computes a transition from a context holding the tool and template settings, and flow.next turns
 * that transition into the next state. The same context is changed between the asserts.
 */
package oracle.assistants.dbca.action;

import static org.junit.Assert.assertEquals;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.flow.Flow;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowState;

import org.junit.Test;

/**
 * The operation step of the flow: its action's route, and so the next state, follows the chosen
 * operation and the kind of template.
 */
public class DBOperationsActionTest {

    @Test
    public void routeFollowsTheOperation() {
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        FlowState operations = flow.getState("DBOperations");
        DBConfigToolSettings toolSettings = new DBConfigToolSettings();
        TemplateConfigSettings templateSettings = new TemplateConfigSettings();
        FlowContext context = new FlowContext();
        context.addBean(toolSettings);
        context.addBean(templateSettings);

        toolSettings.setDBOperationType(DBOperationType.CREATE_DB);
        assertEquals("DBCreationMode", flow.next(operations, operations.getAction().transition(context)).getId());
        // The operation is still CREATE_DB; setting only the cloud template flag moves the route
        // to OpcConfig.
        templateSettings.setCloudTemplate(true);
        assertEquals("OpcConfig", flow.next(operations, operations.getAction().transition(context)).getId());
        // The template is still marked cloud, yet MANAGE_PDB routes to PDB management, so here the
        // operation decides over the template flag.
        toolSettings.setDBOperationType(DBOperationType.MANAGE_PDB);
        assertEquals("PDBMgmtOptionsUI", flow.next(operations, operations.getAction().transition(context)).getId());
    }
}
