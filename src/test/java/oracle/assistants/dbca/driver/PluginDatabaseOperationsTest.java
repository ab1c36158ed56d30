/*
 * Runs operations on one single-instance database, orcl, through the silent startup. Each run is
 * expected to be refused, and the test checks both the refusal message and that the database's
 * state did not change. The error message handler is wrapped so the text of every message is added
 * to a shared buffer that each run clears first. The ORACLE_HOME system property points at the
 * test home and is switched to a second home only for the duration of the move test.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ErrorMessageHandler;
import oracle.install.commons.util.exception.ExceptionManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Operations on a single-instance database of this machine, run from the start in API mode on
 * homes made by stubs/home/make-home.sh, with every password on the command line: what they refuse
 * here with the program's own message, and what they leave.
 */
public class PluginDatabaseOperationsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File home;

    /** The messages the last run showed. */
    private static final StringBuilder output = new StringBuilder();

    /**
     * The exit status every test in this class expects, read from the command's exit status enum.
     */
    private static final int INVALID_INPUT = Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue();

    @BeforeClass
    public static void createDatabase() throws Exception {
        home = makeHome("home");
        // The commands read the home from this system property. The move test changes it and then
        // restores this value.
        System.setProperty("ORACLE_HOME", home.getPath());
        final ErrorMessageHandler console = ExceptionManager.getInstance().getErrMsgHandler();
        // Adds each message's text to output, one per line, then hands the call to the previous
        // handler and returns its result.
        ExceptionManager.getInstance().setErrMsgHandler((category, message) -> {
            output.append(message.getMessage()).append('\n');
            return console.adviceMessage(category, message);
        });
        // The database is created with a listener. Each test depends on orcl existing, so a
        // failure here stops the class.
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(),
                     start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "orcl",
                           "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123", "-createListener", "LISTENER:1521"));
    }

    /**
     * Uses TestHomes.make rather than makeCurrent, so the move test can make a second home with
     * the same helper.
     */
    private static File makeHome(String name) throws Exception {
        return TestHomes.make(new File(folder.getRoot(), name));
    }

    /**
     * Puts -silent first and clears output, so each check of output sees only this run's messages.
     */
    private static int start(String... args) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("-silent"));
        list.addAll(Arrays.asList(args));
        output.setLength(0);
        return DBConfigurator.startup(list, null, null, null);
    }

    /**
     * Reads the whole state file as one string, so the checks below match substrings such as
     * role=PRIMARY rather than parsed keys.
     */
    private static String state() throws Exception {
        return new String(Files.readAllBytes(new File(home, "dbs/state_orcl.properties").toPath()));
    }

    @Test
    public void convertToRACWithoutClusterwareEndsWithItsMessage() throws Exception {
        assertEquals(INVALID_INPUT, start("-convertToRAC", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
                                          "-sysDBAPassword", "Welcome_123"));
        assertTrue(output.toString(), output.toString().contains("the cluster software is not configured"));
        // A refused conversion must not leave a cluster_database entry in the state.
        assertFalse(state().contains("cluster_database"));
    }

    @Test
    public void convertToStandaloneOfAPrimaryEndsWithItsMessage() throws Exception {
        assertEquals(INVALID_INPUT, start("-convertToStandalone", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
                                          "-sysDBAPassword", "Welcome_123"));
        assertTrue(output.toString(), output.toString().contains("is not in a Data Guard configuration"));
        assertTrue(state().contains("role=PRIMARY"));
    }

    @Test
    public void importDataTakesThePasswordsFromTheCommandLineAndNeedsManagedFiles() {
        assertEquals(INVALID_INPUT, start("-importData", "-sourceDB", "orcl", "-pdbName", "PDB1",
                                          "-sourceDBConnectionString", "localhost:1521/orcl", "-tablespaces", "USERS",
                                          "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123",
                                          "-remoteDBSYSPassword", "Welcome_123",
                                          "-remoteDBSYSDBAUserPassword", "Welcome_123"));
        // All the passwords are given on the command line, so the refusal comes from the managed
        // files check, not from a password prompt.
        assertTrue(output.toString(), output.toString().contains("Managed files must be used"));
    }

    @Test
    public void moveDatabaseStopsOnPatchesTheTargetHomeLacks() throws Exception {
        File target = makeHome("target");
        // Gives the target home an orabasetab with one line that names the target home and a base
        // directory under the source home.
        Files.write(new File(target, "install/orabasetab").toPath(),
                    (target.getPath() + ":" + home.getPath() + "/base:OraDBHome2:N\n").getBytes());
        // Records patch 34567 as installed in the source home. The target home has no such entry,
        // and the expected message lists 34567.
        Files.write(new File(home, "install/patches").toPath(), "34567;27000001;Release update\n".getBytes());
        System.setProperty("oratab", new File(home, "install/oratab").getPath());
        System.setProperty("ORACLE_HOME", target.getPath());
        // The finally block restores ORACLE_HOME and clears oratab even when the assertion fails,
        // so later tests run against the source home again.
        try {
            assertEquals(INVALID_INPUT, start("-moveDatabase", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
                                              "-sysDBAPassword", "Welcome_123", "-errorOnMissingPatches"));
        } finally {
            System.setProperty("ORACLE_HOME", home.getPath());
            System.clearProperty("oratab");
        }
        assertTrue(output.toString(), output.toString().contains("lacks patches installed in the source home ("
                                                                 + home.getPath() + "): 34567"));
        // Neither an spfile in the target home nor a change to the source's open mode may follow
        // from a refused move.
        assertFalse(new File(target, "dbs/spfileorcl.ora").exists());
        assertTrue(state().contains("open_mode=READ WRITE"));
    }
}
