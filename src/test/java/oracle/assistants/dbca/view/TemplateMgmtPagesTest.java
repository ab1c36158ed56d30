package oracle.assistants.dbca.view;

import static oracle.assistants.dbca.view.DBOperationsUITest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.action.DBCAStartAction;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.Flow;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowState;
import oracle.install.commons.flow.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The template management pages as the wizard shows them, on a home made by
 * stubs/home/make-home.sh with a database created first: what is entered on them reaches the job.
 */
public class TemplateMgmtPagesTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /** Shows the view of the state as the wizard does; the state's action runs before the page. */
    private static void show(View view, FlowState state, FlowContext context) {
        view.localize(context);
        view.onEvent(context, EventType.INIT);
        state.getAction().execute(context);
        view.onEvent(context, EventType.LOAD);
    }

    private static void type(View view, String name, String text) {
        ((JTextField) find(view.getView(), name)).setText(text);
    }

    @Test
    public void templateFromTheDatabaseChosenOnThePages() throws Exception {
        File home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "orcl",
                                              "-systemPassword", "Welcome_123"));
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        FlowContext context = new FlowContext();
        new DBCAStartAction().execute(context);
        context.getBean(DBConfigToolSettings.class).setDBOperationType(DBOperationType.MANAGE_TEMPLATE);

        FlowState state = flow.getState("TemplateMgmt");
        TemplateMgmtUI templateMgmt = new TemplateMgmtUI();
        show(templateMgmt, state, context);
        type(templateMgmt, "CreateTemplateDetailsPane.txtTmpltName", "");
        templateMgmt.processInput(context);
        assertNull("Next without a name stays on the page", flow.leave(state, context).getRoute());
        type(templateMgmt, "CreateTemplateDetailsPane.txtTmpltName", "paged");
        templateMgmt.processInput(context);
        state = flow.next(state, flow.leave(state, context).getRoute());
        assertEquals("The creation type is chosen before the template page", "CreateTemplateOptions", state.getId());

        CreateTemplateOptionsUI options = new CreateTemplateOptionsUI();
        show(options, state, context);
        ((JRadioButton) find(options.getView(), "CreateTemplateOptionsUI.rdbCreateTemplateFromDB")).setSelected(true);
        type(options, "UserCredentialsPane.txtUserName", "sys");
        type(options, "UserCredentialsPane.txtUserPwd", "Welcome_123");
        options.processInput(context);
        // the template page is left out for a template from a database; the others show nothing to choose
        for (state = flow.next(state, flow.leave(state, context).getRoute()); !state.isSetup(); ) {
            state = flow.next(state, flow.runState(state, context).getRoute());
        }
        SetupDriver.getInstance().setup();

        String template = new String(Files.readAllBytes(new File(home, "assistants/dbca/templates/paged.dbt").toPath()));
        assertTrue(template.contains("oracle_assistants_common_dbsettings_sourceDB\">orcl<"));
    }
}
