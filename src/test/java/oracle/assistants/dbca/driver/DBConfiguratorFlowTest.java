/*
 * Starts silent runs in the same process through DBConfigurator.startup and then inspects the
 * flow. startContext runs the start action again to rebuild the flow context from the last run's
 * setup. Flow.leave on a named state then returns its messages, advice and next route. This is why
 * each test starts a run first and only then reads the context. The shared home's oratab lists
 * orcl from the start, and the create test adds crm to it.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.action.DBCAStartAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.Flow;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ErrorCode;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start of a silent run in API mode on a home made by stubs/home/make-home.sh: the flow walked
 * for the operation stops at the first error, and its states check what the arguments gave.
 */
public class DBConfiguratorFlowTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void makeHome() throws Exception {
        // Writes an oratab holding only orcl. The SID prefix warning in the error test depends on
        // this entry.
        File home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        Files.write(new File(home, "install/oratab").toPath(), ("orcl:" + home.getPath() + ":N\n").getBytes());
    }

    /** A database name one character longer than allowed. */
    private static final String TOO_LONG = "abcdefghijklmnopqrstuvwxyz012345";

    /** Starts a silent creation of the database and returns its exit status. */
    private static int create(String gdbName) {
        return start("-silent", "-createDatabase", "-templateName", "General_Purpose.dbc",
            "-gdbName", gdbName, "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123");
    }

    private static int start(String... args) {
        // The three further parameters are passed as null, and the run's exit status comes back to
        // the caller.
        return DBConfigurator.startup(new ArrayList<String>(Arrays.asList(args)), null, null, null);
    }

    /** The flow context the flow's start state makes from the setup bean of the run. */
    private static FlowContext startContext() {
        FlowContext context = new FlowContext();
        new DBCAStartAction().execute(context);
        return context;
    }

    /**
     * Compares error codes by identity and skips messages that carry no error info; it returns
     * true on the first match.
     */
    private static boolean has(Flow.StateResult result, ErrorCode code) {
        for (ValidationStatusMessage message : result.getMessages()) {
            if (message.getErrorInfo() != null && message.getErrorInfo().getErrorCode() == code) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startActionFillsTheFlowContextFromTheArguments() {
        // The exit status is ignored here; the run is made only so that startContext has its
        // arguments to read.
        create("sales.example.com");
        FlowContext context = startContext();
        assertEquals("sales.example.com", context.getBean(DBConfigSettings.class).getDbSettings().getGdbName());
        assertEquals("General Purpose", context.getBean(TemplateConfigSettings.class).getSelectedTemplateSettings().getName());
    }

    @Test
    public void createStopsAtAnErrorAndGoesOnAfterAWarning() {
        // The run ends with INVALID_USER_INPUT. Leaving DBIdentification again with the rebuilt
        // context shows the reason: the name-length error, advice ABORT and no next route.
        assertEquals(Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue(), create(TOO_LONG));
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        FlowContext context = startContext();
        Flow.StateResult tooLong = flow.leave(flow.getState("DBIdentification"), context);
        assertTrue(has(tooLong, DBCAErrorCode.DB_NAME_LENGTH_ERR));
        assertEquals(Advice.ABORT, tooLong.getAdvice());
        assertNull(tooLong.getRoute());

        // A SID that starts with the SID of a database of the home's oratab is only a warning.
        DBSettings dbSettings = context.getBean(DBConfigSettings.class).getDbSettings();
        // Both the global name and the SID are set, because the settings from the failed run still
        // hold the too-long name.
        dbSettings.setGdbName("orcl2");
        dbSettings.setSid("orcl2");
        Flow.StateResult existing = flow.leave(flow.getState("DBIdentification"), context);
        assertTrue(has(existing, DBCAErrorCode.DB_PREFIX_EXISTING_DB_WARN));
        assertEquals(Level.WARNING, existing.getMessages().getAggregateLevel());
        assertEquals(Advice.CONTINUE, existing.getAdvice());
        // After only a warning, the flow moves on to the PDB_SERVICE state.
        assertEquals("PDB_SERVICE", existing.getRoute().getName());
    }

    @Test
    public void createRunsItsJobFromTheStart() throws Exception {
        File rsp = folder.newFile("create.rsp");
        // The response file supplies the name and the passwords that the command line leaves out.
        Files.write(rsp.toPath(), "gdbName=crm\nsysPassword=Welcome_123\nsystemPassword=Welcome_123\n".getBytes());
        PrintStream console = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // The second argument turns on automatic flushing, so progress lines reach the buffer as
        // they are printed.
        System.setOut(new PrintStream(shown, true));
        try {
            assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(),
                start("-silent", "-createDatabase", "-templateName", "New_Database.dbt", "-responseFile", rsp.getPath()));
        } finally {
            System.setOut(console);
        }
        assertTrue("The silent run shows its progress", shown.toString().contains("DBCA_PROGRESS : 100%"));
        assertFalse("No instance of a new database runs", shown.toString().contains("DBT-20104"));
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        // After the run, its instance crm is up, so the creation-options state now reports an
        // instance of that name as already running.
        assertTrue("Once it runs, it is the instance of that name",
                   has(flow.leave(flow.getState("DBCreationOptions"), startContext()), AssistantErrorCode.DB_INSTANCE_ALREADY_RUNNING_WARN));
        // The password from the response file reaches the database settings of the rebuilt
        // context.
        DBSettings dbSettings = startContext().getBean(DBConfigSettings.class).getDbSettings();
        assertEquals("Welcome_123", dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        // The home is taken from the ORACLE_HOME system property, not from the folder made in
        // makeHome.
        String home = System.getProperty("ORACLE_HOME");
        assertTrue(new String(Files.readAllBytes(new File(home, "install/oratab").toPath())).contains("crm:" + home));
    }

    @Test
    public void createWithoutAGlobalNameEndsWithItsMessage() {
        // Without -gdbName the run ends with INVALID_USER_INPUT, and DBIdentification reports the
        // missing name and gives no route onward.
        assertEquals(Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue(),
            start("-silent", "-createDatabase", "-templateName", "New_Database.dbt", "-sysPassword", "Welcome_123",
                  "-systemPassword", "Welcome_123"));
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        Flow.StateResult result = flow.leave(flow.getState("DBIdentification"), startContext());
        assertTrue(has(result, DBCAErrorCode.DB_NAME_OR_DB_UNIQUE_NAME_NOT_SPECIFIED_ERR));
        assertNull(result.getRoute());
    }
}
