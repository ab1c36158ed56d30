/*
 * Drives DBConfigurator.startup in silent mode against one home shared by the whole class and
 * reads the results back. It checks the database state files, the home's oratab, password files
 * and server parameter files, and generated scripts. Tests leave databases and files in that home,
 * so a later test may first clear what an earlier one left.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.util.sqlEngine.DatabaseState;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A database created from the clone template, in API mode on a home made by stubs/home/make-home.sh:
 * the template's backup restored, the database made of it under its new name (also with managed files),
 * and the entry taken back when the restore fails.
 */
public class CloneTemplateCreateTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File home;

    /**
     * The home is made once for the class and becomes current through the ORACLE_HOME system
     * property that create relies on.
     */
    @BeforeClass
    public static void makeHome() throws Exception {
        home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
    }

    /**
     * Silent create from General_Purpose.dbc with fixed SYS and SYSTEM passwords; the extra
     * arguments are appended. The startup exit status is returned.
     */
    private static int create(String gdbName, String... more) {
        ArrayList<String> args = new ArrayList<String>(Arrays.asList("-silent", "-createDatabase", "-templateName",
            "General_Purpose.dbc", "-gdbName", gdbName, "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123"));
        args.addAll(Arrays.asList(more));
        return DBConfigurator.startup(args, null, null, null);
    }

    private static String oratab() throws Exception {
        return new String(Files.readAllBytes(new File(home, "install/oratab").toPath()));
    }

    /**
     * Depth first, so each folder is emptied before its own delete. listFiles gives null for a
     * plain file, which is treated as having no children.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (File child : children != null ? children : new File[0]) {
            deleteTree(child);
        }
        file.delete();
    }

    @Test
    public void createFromTheCloneTemplateOpensTheRestoredDatabase() throws Exception {
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(), create("orcl"));
        DatabaseState state = DatabaseState.load(home.getPath(), "orcl");
        assertEquals("READ WRITE", state.openMode());
        assertEquals("orcl", state.get("db_name"));
        // The list is compared in order, so the temporary tablespace must come last.
        assertEquals(Arrays.asList("SYSTEM", "SYSAUX", "UNDOTBS1", "USERS", "TEMP"), state.list("tablespaces"));
        assertEquals(Arrays.asList(DatabaseState.SEED), state.pdbs());
        HashSet<String> names = new HashSet<String>();
        for (String[] datafile : state.datafiles()) {
            assertTrue(datafile[1], datafile[1].startsWith(new File(home, "base/oradata").getPath()) && new File(datafile[1]).isFile());
            names.add(datafile[1]);
        }
        // The seed's files keep their own folder, apart from the root's.
        assertEquals(7, names.size());
        assertEquals(1, state.list("tablespace.TEMP.files").size());
        // Expects a whole number of megabytes, for example 512M.
        assertTrue(state.get("param.sga_target"), state.get("param.sga_target").matches("[0-9]+M"));
        assertTrue(oratab().contains("orcl:" + home.getPath()));
    }

    @Test
    public void managedFilesMountTheBackupControlFileAndRestoreUnderTheirDestination() throws Exception {
        File dest = new File(folder.getRoot(), "omf");
        HashSet<String> names = new HashSet<String>();
        int count = 0;
        // two databases with two PDBs each: every file under its database's unique name, none shared
        for (String name : new String[] { "mf", "mf2" }) {
            assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(), create(name, "-useOMF", "true", "-datafileDestination",
                dest.getPath(), "-createAsContainerDatabase", "true", "-numberOfPDBs", "2", "-pdbName", "mp", "-pdbAdminPassword", "Welcome_123"));
            DatabaseState state = DatabaseState.load(home.getPath(), name);
            assertEquals("READ WRITE", state.openMode());
            for (String[] datafile : state.datafiles()) {
                // The separators on both sides make MF2 fail to match the MF folder, and MF fail
                // to match inside MF2.
                assertTrue(datafile[1], datafile[1].startsWith(dest.getPath()) && new File(datafile[1]).isFile()
                    && datafile[1].contains(File.separator + name.toUpperCase() + File.separator));
                names.add(datafile[1]);
            }
            // the control files the server made for them, written and named in the server parameter file
            String control = state.list("param.control_files").get(0);
            assertTrue(control, control.startsWith(dest.getPath()) && new File(control).isFile() && new String(Files.readAllBytes(
                new File(home, "dbs/spfile" + name + ".ora").toPath())).contains(control));
            count += state.datafiles().size();
        }
        // Each datafile path counted across both databases is distinct, so no file is shared
        // within or between them.
        assertEquals(count, names.size());
    }

    @Test
    public void aDestinationTakesTheDataControlAndRedoFilesButNotTheServerParameterFile() throws Exception {
        File dest = new File(folder.getRoot(), "dest");
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(),
            create("dst", "-datafileDestination", dest.getPath()));
        DatabaseState state = DatabaseState.load(home.getPath(), "dst");
        for (String[] datafile : state.datafiles()) {
            assertTrue(datafile[1], datafile[1].startsWith(dest.getPath()) && new File(datafile[1]).isFile());
        }
        // Without OMF the control file goes under the destination, in a folder named after the
        // database.
        assertTrue(state.get("param.control_files").startsWith(new File(dest, "dst/control01.ctl").getPath()));
        assertTrue(state.get("log.1.members").startsWith(dest.getPath()));
        // The server parameter file stays in the home's dbs folder, not under the destination.
        assertTrue(new File(home, "dbs/spfiledst.ora").isFile());
    }

    @Test
    public void generatedScriptsHoldTheRestoreAndCreateNothing() throws Exception {
        File scripts = new File(folder.getRoot(), "scripts");
        ArrayList<String> args = new ArrayList<String>(Arrays.asList("-silent", "-generateScripts", "-templateName",
            "General_Purpose.dbc", "-gdbName", "gen", "-scriptDest", scripts.getPath(), "-sysPassword", "Welcome_123",
            "-systemPassword", "Welcome_123"));
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(), DBConfigurator.startup(args, null, null, null));
        String main = new String(Files.readAllBytes(new File(scripts, "gen.sql").toPath()));
        // The main script starts the instance mounted with the restore pfile and runs the RMAN
        // command file.
        assertTrue(main, main.contains("startup mount pfile='" + new File(scripts, "rmanRestorePfile.ora") + "'")
            && main.contains("cmdfile=" + new File(scripts, "rmanRestoreDatafiles.rman")));
        assertTrue(new File(scripts, "rmanRestorePfile.ora").isFile());
        String rman = new String(Files.readAllBytes(new File(scripts, "rmanRestoreDatafiles.rman").toPath()));
        assertTrue(rman, rman.contains("General_Purpose.dfb") && rman.contains("restore datafile 7"));
        // Generating scripts adds no oratab entry and writes no database state.
        assertFalse(oratab().contains("gen:"));
        assertFalse(new File(home, "dbs/state_gen.properties").exists());
    }

    @Test
    public void aFailedRestoreTakesTheEntryBack() throws Exception {
        // Data files an earlier create left in the home would stop this one before its restore.
        deleteTree(new File(home, "base/oradata"));
        File backup = new File(home, "assistants/dbca/templates/General_Purpose.dfb");
        File moved = new File(folder.getRoot(), "General_Purpose.dfb");
        // With the backup moved out of the templates folder, the restore cannot find it. renameTo
        // returns false when it fails, so the assert confirms that the move happened.
        assertTrue(backup.renameTo(moved));
        try {
            assertEquals(Application.CommonExitStatus.FAILURE.getIntValue(), create("hr"));
        } finally {
            // Put back in finally so other tests in the class still find the backup, even if the
            // assert above fails.
            assertTrue(moved.renameTo(backup));
        }
        // A failed create must remove both the oratab entry and the password file made before the
        // restore.
        assertFalse(oratab().contains("hr:"));
        assertFalse(new File(home, "dbs/orapwhr").exists());
    }
}
