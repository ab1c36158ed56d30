/*
 * Creates a database with a silent run, starts a configuration run against it that ends early,
 * then builds a context from that state and drives two pages by hand: on the options page the
 * spatial box is ticked, and on the security page the label security box. The flow is then left
 * through the modification, summary and progress states, each of which must take the success
 * route. After the worker's queued work is waited on, the test reads the home's recorded state for
 * the database.
 */
package oracle.assistants.dbca.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JCheckBox;

import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.action.DBCAStartAction;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.Flow;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.util.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Configuring a database through its pages: the component chosen on the database options page
 * is installed by the configuration job, and Label Security chosen on its page configured and enabled.
 */
public class ConfigureDatabaseUITest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chosenComponentIsInstalled() throws Exception {
        File home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        // The creation must succeed, because the configuration below needs a database named orcl.
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(), TestHomes.startSilent("-createDatabase",
            "-templateName", "General_Purpose.dbc", "-gdbName", "orcl", "-systemPassword", "Welcome_123"));
        // without a change the configuration stops before its job, with the database chosen and read
        assertFalse(Application.CommonExitStatus.SUCCESS.getIntValue() == TestHomes.startSilent("-configureDatabase",
            "-sourceDB", "orcl", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        FlowContext context = new FlowContext();
        new DBCAStartAction().execute(context);

        DBOptionsUI view = new DBOptionsUI();
        // localize comes before LOAD, so the page's components exist when LOAD fills them and when
        // find looks for the box.
        view.localize(context);
        view.onEvent(context, EventType.LOAD);
        JCheckBox spatial = (JCheckBox) DBOperationsUITest.find(view.getView(), "DBOptionsPane.SPATIAL");
        assertTrue(spatial.isEnabled());
        spatial.setSelected(true);
        // The job below reads the context, so the ticked box only counts once processInput has
        // handed it over.
        view.processInput(context);
        DVOLSConfigUI security = new DVOLSConfigUI();
        security.onEvent(context, EventType.LOAD);
        ((JCheckBox) DBOperationsUITest.find(security.getView(), "DVOLSConfigPane.cbxConfigOLS")).setSelected(true);
        security.processInput(context);

        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        for (String state : new String[] { "DBConfigModified", "summaryPage", "progressPage" }) {
            // The state name is the assertion message, so a wrong route names the state it came
            // from.
            assertEquals(state, "success", flow.leave(flow.getState(state), context).getRoute().getName());
        }
        // get blocks until the no-op task submitted here finishes; the assertions after it expect
        // the configuration job to have run by then.
        FlowWorker.getInstance(context).perform(() -> null).get();
        assertTrue(TestHomes.state(home, "orcl").getProperty("components", "").contains("SPATIAL"));
        assertEquals("ENFORCED", TestHomes.state(home, "orcl").getProperty("component.OMS.status"));
    }
}
