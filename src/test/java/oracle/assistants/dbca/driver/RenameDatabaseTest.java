/*
 * Drives the rename-database operation end to end through TestHomes.startSilent on a single home:
 * it creates a container database rn with two PDBs, makes a clone template rnclone from it, checks
 * three refusals, then renames to rnx and again to rnz with -usePilotFlow. Messages are captured
 * by wrapping the ExceptionManager's message handler, so refusal can search the text each failing
 * run printed. The steps depend on their order: the rename is refused while rn exists and goes
 * through only after rn is deleted.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ErrorMessageHandler;
import oracle.install.commons.util.exception.ExceptionManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Renaming a container database from the start in API mode: the database is kept in a clone
 * template of itself, and once its old name is gone it is opened from there under the new one.
 */
public class RenameDatabaseTest {

    /**
     * Created before and removed after the class; the home is made inside it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Exit status that each successful startSilent run must return.
     */
    private static final int SUCCESS = Application.CommonExitStatus.SUCCESS.getIntValue();

    /** The messages of the runs. */
    private final StringBuilder output = new StringBuilder();

    /**
     * Expects the run to fail and returns only the messages of that run, because output is cleared
     * first; output fills only once the test has installed its recording handler, and the
     * assertion message lists the arguments so an unexpected success shows which command it was.
     */
    private String refusal(String... args) {
        output.setLength(0);
        assertTrue(Arrays.toString(args), TestHomes.startSilent(args) != SUCCESS);
        return output.toString();
    }

    @Test
    public void theDatabaseOfItsCloneTemplateOpensWithItsPDBsUnderTheNewName() throws Exception {
        // The previous handler is kept so the wrapper can still hand each message on and return
        // its answer, leaving the runs' behaviour unchanged while every message text is recorded
        // on its own line.
        final ErrorMessageHandler console = ExceptionManager.getInstance().getErrMsgHandler();
        ExceptionManager.getInstance().setErrMsgHandler((category, message) -> {
            output.append(message.getMessage()).append('\n');
            return console.adviceMessage(category, message);
        });
        // The returned home is kept to read the renamed database's state and install/oratab.
        File home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        assertEquals(SUCCESS, TestHomes.startSilent("-createDatabase", "-templateName", "General_Purpose.dbc",
            "-gdbName", "rn", "-systemPassword", "Welcome_123", "-createAsContainerDatabase", "true",
            "-numberOfPDBs", "2", "-pdbName", "rnpdb", "-pdbAdminPassword", "Welcome_123"));
        assertEquals(SUCCESS, TestHomes.startSilent("-createCloneTemplate", "-sourceDB", "rn", "-templateName", "rnclone",
            "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        // Layout that the variants rely on: indexes 1 and 2 hold the template option and value,
        // the first nine elements stop just before "-gdbName", and the last element (index 10 of
        // 11) is the new name.
        String[] rename = { "-renameDatabase", "-templateName", "rnclone.dbc", "-systemPassword", "Welcome_123",
                            "-numberOfPDBs", "2", "-pdbAdminPassword", "Welcome_123", "-gdbName", "rnx" };
        // A copy, so overwriting indexes 1 and 2 leaves rename itself intact.
        String[] other = rename.clone();
        other[1] = "-sourceDB";
        other[2] = "rn";
        // With -sourceDB rn in place of the template, no template is given and the run is refused.
        assertTrue(refusal(other).contains("template is not specified"));
        other[1] = "-templateName";
        other[2] = "General_Purpose.dbc";
        // A template that is not a clone of rn is refused for a rename.
        assertTrue(refusal(other).contains("cannot be used to rename"));
        // The right template is still refused while a database named rn exists.
        assertTrue(refusal(rename).contains("old database name (rn) still exists"));
        assertEquals(SUCCESS, TestHomes.startSilent("-deleteDatabase", "-sourceDB", "rn"));
        // Arrays.copyOf(rename, 9) keeps elements 0 to 8, dropping "-gdbName" and "rnx", so no new
        // name is given.
        assertTrue(refusal(Arrays.copyOf(rename, 9)).contains("Neither the database name nor the database unique name"));
        assertEquals(SUCCESS, TestHomes.startSilent(rename));
        Properties rnx = TestHomes.state(home, "rnx");
        assertEquals("rnx", rnx.getProperty("db_name"));
        assertEquals("READ WRITE", rnx.getProperty("open_mode"));
        assertEquals("READ WRITE", rnx.getProperty("pdb.rnpdb1.open_mode"));
        assertEquals("READ WRITE", rnx.getProperty("pdb.rnpdb2.open_mode"));
        // The PDB's SYSTEM data file exists on disk and sits under a folder named rnx.
        assertTrue(new File(rnx.getProperty("pdb.rnpdb2.tablespace.SYSTEM.files")).isFile());
        assertTrue(rnx.getProperty("pdb.rnpdb2.tablespace.SYSTEM.files").contains("/rnx/"));
        assertTrue(rnx.getProperty("log.1.members").contains("/oradata/rnx/"));
        assertTrue(rnx.getProperty("tablespace.TEMP.files").contains("/oradata/rnx/"));
        // The control file was moved into the recovery area under the new name, not left under rn.
        assertTrue(rnx.getProperty("param.control_files").endsWith("/fast_recovery_area/rnx/control02.ctl"));
        assertTrue(rnx.getProperty("pdb.rnpdb2.tablespace.TEMP.files").contains("/oradata/rnx/"));
        String oratab = new String(Files.readAllBytes(new File(home, "install/oratab").toPath()));
        assertTrue(oratab.contains("rnx:"));
        // "rn:" cannot match the "rnx:" entry, since the character after rn there is x, so this
        // proves the old entry is gone.
        assertFalse(oratab.contains("rn:"));

        // One extra slot: with rename.length 11, index 10 changes from "rnx" to "rnz" and index 11
        // gets "-usePilotFlow".
        String[] pilot = Arrays.copyOf(rename, rename.length + 1);
        pilot[rename.length - 1] = "rnz";
        pilot[rename.length] = "-usePilotFlow";
        // Succeeds although rnx, made from the same clone template, still exists.
        assertEquals(SUCCESS, TestHomes.startSilent(pilot));
        Properties rnz = TestHomes.state(home, "rnz");
        assertEquals("READ WRITE", rnz.getProperty("pdb.rnpdb2.open_mode"));
        assertTrue(new File(rnz.getProperty("pdb.rnpdb2.tablespace.SYSTEM.files")).isFile());
        assertTrue(rnz.getProperty("log.1.members").contains("/oradata/rnz/"));
    }
}
