/*
 * Drives the wizard's flow state by state with real pages until the setup state, then runs the job
 * and checks its result in the home. page finds the view class whose ViewDef id matches by
 * scanning the compiled view classes, and show gives a page the steps the wizard does in their
 * order: localize, INIT, the state's action, then LOAD. homeWith makes the shared home current and
 * creates a database in it, so each test starts from a home with a database. One test makes a
 * template from that database; the other creates a database on the creation pages while saving a
 * template, then creates a second database from it.
 */
package oracle.assistants.dbca.view;

import static oracle.assistants.dbca.view.DBOperationsUITest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.assistants.common.base.driver.AssistantApplication;
import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.action.DBCAStartAction;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.bean.BeanStore;
import oracle.install.commons.flow.ConditionResult;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.Flow;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowState;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.util.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The template management pages as the wizard shows them, on a home made by
 * stubs/home/make-home.sh with a database created first: what is entered on them reaches the job.
 */
public class TemplateMgmtPagesTest {

    /**
     * The home inside it is shared: both tests call homeWith with the same path.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /** Shows the view of the state as the wizard does; the state's action runs before the page. */
    private static void show(View view, FlowState state, FlowContext context) {
        // INIT comes before the state's action and LOAD after it, so LOAD sees whatever the action
        // has put in the context.
        view.localize(context);
        view.onEvent(context, EventType.INIT);
        state.getAction().execute(context);
        view.onEvent(context, EventType.LOAD);
    }

    /** A new page of the view id, of the class the wizard shows for it. */
    private static View page(String id) throws Exception {
        // Lists the compiled classes under target/classes, so the build output must be there; each
        // file name less its extension becomes a class name in the view package.
        for (String name : new File("target/classes/oracle/assistants/dbca/view").list()) {
            // false loads a class without running its static initializers; only the matching class
            // is instantiated.
            Class<?> type = Class.forName("oracle.assistants.dbca.view." + name.replace(".class", ""), false,
                                          TemplateMgmtPagesTest.class.getClassLoader());
            if (type.getAnnotation(ViewDef.class) != null && type.getAnnotation(ViewDef.class).id().equals(id)) {
                // The first match in the listing's order wins, through the no-argument
                // constructor.
                return (View) type.getDeclaredConstructor().newInstance();
            }
        }
        // No class in the listing has a view with that id.
        throw new IllegalArgumentException(id);
    }

    /** The home of the tests, made current, with the database of the name created in it. */
    private static File homeWith(String gdbName) throws Exception {
        // Both tests use the same home path; makeCurrent is called again before each creation.
        File home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        // Exit status 0 means the database exists before the pages are driven.
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", gdbName,
                                              "-systemPassword", "Welcome_123"));
        return home;
    }

    /**
     * Finds the field by name and replaces its text; a wrong name gives a NullPointerException on
     * setText.
     */
    private static void type(View view, String name, String text) {
        ((JTextField) find(view.getView(), name)).setText(text);
    }

    @Test
    public void templateFromTheDatabaseChosenOnThePages() throws Exception {
        File home = homeWith("orcl");
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        FlowContext context = new FlowContext();
        new DBCAStartAction().execute(context);
        // The operation is set on the bean directly, so the flow can start at template management
        // without the operations page.
        context.getBean(DBConfigToolSettings.class).setDBOperationType(DBOperationType.MANAGE_TEMPLATE);

        FlowState state = flow.getState("TemplateMgmt");
        TemplateMgmtUI templateMgmt = new TemplateMgmtUI();
        show(templateMgmt, state, context);
        type(templateMgmt, "CreateTemplateDetailsPane.txtTmpltName", "");
        templateMgmt.processInput(context);
        // A null route from leave is how the flow keeps Next on the page.
        assertNull("Next without a name stays on the page", flow.leave(state, context).getRoute());
        type(templateMgmt, "CreateTemplateDetailsPane.txtTmpltName", "paged");
        templateMgmt.processInput(context);
        // leave yields the route Next takes, and next moves along it.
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
            // Past the options page the states are run rather than shown: runState executes each
            // one and gives its route, until the setup state is reached.
            state = flow.next(state, flow.runState(state, context).getRoute());
        }
        // Runs the job built up in the context; the template lands in the home's templates
        // directory as the name typed above with .dbt.
        SetupDriver.getInstance().setup();

        String template = new String(Files.readAllBytes(new File(home, "assistants/dbca/templates/paged.dbt").toPath()));
        // The saved template must name orcl as its source database.
        assertTrue(template.contains("oracle_assistants_common_dbsettings_sourceDB\">orcl<"));
    }

    @Test
    public void templateSavedOnTheCreationPagesCreatesItsDatabase() throws Exception {
        // after a run of the home, the wizard, started without arguments as the start does
        File home = homeWith("first");
        // The application for DBConfigurator; the reflective calls below run its argument
        // processing and bean stores on it, in that order.
        Application application = Application.getInstance(DBConfigurator.class);
        // Cleared before processArguments, which is given an empty argument list.
        System.clearProperty("application.commandline.validateForMandatoryDependentArgs");
        Method arguments = AssistantApplication.class.getDeclaredMethod("processArguments", List.class);
        Method stores = DBConfigurator.class.getDeclaredMethod("constructBeanStores");
        // setAccessible lets invoke reach both methods whatever their access.
        arguments.setAccessible(true);
        stores.setAccessible(true);
        arguments.invoke(application, new ArrayList<String>());
        // The setup bean is loaded before any store reads into it.
        SetupDriver.getInstance().load();
        // Each store returned fills the setup bean that the flow below then works from.
        for (Object store : (List<?>) stores.invoke(application)) {
            ((BeanStore) store).read(SetupDriver.getInstance().getSetupBean());
        }
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        FlowContext context = new FlowContext();
        // Create > Advanced from the template the page offers first, saved as a template on the creation options page
        for (FlowState state = flow.getStartState(); !state.isSetup(); ) {
            // as the wizard shows a page: made, localized and sent INIT before its state is entered
            View view = state.getViewId() == null ? null : page(state.getViewId());
            if (view != null) {
                view.localize(context);
                view.onEvent(context, EventType.INIT);
                FlowWorker.getInstance(context).perform(() -> null).get(); // the page's own loading, done while it is looked at
            }
            // When the entry condition does not match, enter is called a second time and its route
            // followed, so the state is skipped without its page.
            if (flow.enter(state, context) != ConditionResult.MATCHED) {
                state = flow.next(state, flow.enter(state, context).getRoute());
                continue;
            }
            if (view != null) {
                // A matching state's action runs before LOAD, as in show.
                state.getAction().execute(context);
                view.onEvent(context, EventType.LOAD);
                FlowWorker.getInstance(context).perform(() -> null).get(); // and the loading its LOAD starts
                // Only these four pages are filled in; every other page keeps what its LOAD put
                // there.
                if (state.getId().equals("DBCreationMode")) {
                    ((JRadioButton) find(view.getView(), "DBCreationModeUI.rdbAdvanceOpt")).setSelected(true);
                } else if (state.getId().equals("DBIdentification")) {
                    // The same value serves as global name and SID.
                    type(view, "DBIdentificationUI.txtGDBName", "saving");
                    type(view, "DBIdentificationUI.txtSID", "saving");
                } else if (state.getId().equals("DBCredentials")) {
                    type(view, "DBCredentialsPane.txtPwd", "Welcome_123");
                    type(view, "DBCredentialsPane.txtCnfrmPwd", "Welcome_123");
                } else if (state.getId().equals("DBCreationOptions")) {
                    ((JCheckBox) find(view.getView(), "DBCreationOptionsPane.cbxGenerateTemplate")).setSelected(true);
                    // The template is saved as saved, which the silent run below asks for as
                    // saved.dbt.
                    type(view, "DBCreationOptionsPane.templateName", "saved");
                }
                view.processInput(context);
            }
            state = flow.next(state, flow.leave(state, context).getRoute());
        }
        // Runs the creation job of the flow, which also writes the template.
        SetupDriver.getInstance().setup();

        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "saved.dbt", "-gdbName", "fromsvd",
                                              "-systemPassword", "Welcome_123"));
        // The new database's SYSTEM datafile lies under a directory of its own name, so the
        // template carried no datafile path bound to the database it was saved from.
        assertTrue(TestHomes.state(home, "fromsvd").getProperty("tablespace.SYSTEM.files").endsWith("/fromsvd/system01.dbf"));
    }
}
