package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import oracle.install.commons.util.Application;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Operations on a database run from the start in API mode, on a home made by
 * stubs/home/make-home.sh: the scripts, oratab lines and files they leave. The runs that change
 * the home come first, and in a fixed order, as a run after a query or a deletion in the same
 * process still fails on settings the earlier run left behind.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DatabaseOperationsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File home;

    private static File scripts;

    private static int generated;

    private static final int SUCCESS = Application.CommonExitStatus.SUCCESS.getIntValue();

    @BeforeClass
    public static void makeHome() throws Exception {
        home = new File(folder.getRoot(), "home");
        Process process = new ProcessBuilder("sh", "stubs/home/make-home.sh", home.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());
        System.setProperty("ORACLE_HOME", home.getPath());
        scripts = folder.newFolder("scripts");
        generated = start("-generateScripts", "-templateName", "New_Database.dbt", "-gdbName", "gen",
                          "-scriptDest", scripts.getPath(), "-sysPassword", "Welcome_123",
                          "-systemPassword", "Welcome_123");
        assertEquals(SUCCESS, create("del"));
        assertEquals(SUCCESS, create("qry"));
    }

    private static int start(String... args) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("-silent"));
        list.addAll(Arrays.asList(args));
        return DBConfigurator.startup(list, null, null, null);
    }

    private static int create(String name) {
        return start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", name,
                     "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123");
    }

    private static String oratab() throws Exception {
        return new String(Files.readAllBytes(new File(home, "install/oratab").toPath()));
    }

    @Test
    public void bGenerateScriptsWritesThemAndCreatesNothing() throws Exception {
        assertEquals(SUCCESS, generated);
        assertTrue(new File(scripts, "gen.sh").isFile());
        assertTrue(new String(Files.readAllBytes(new File(scripts, "gen.sql").toPath())).contains("DBCatalogStep.sql"));
        assertTrue(new File(scripts, "DBCatalogStep.sql").isFile());
        assertFalse(oratab().contains("gen:"));
    }

    @Test
    public void cQueryDatabaseAnswersForAnExistingDatabase() {
        assertEquals(SUCCESS, start("-queryDatabase", "-sourceDB", "qry"));
    }

    @Test
    public void aDeleteDatabaseRemovesItsEntryAndFiles() throws Exception {
        assertTrue(oratab().contains("del:"));
        assertEquals(SUCCESS, start("-deleteDatabase", "-sourceDB", "del", "-sysDBAUserName", "sys",
                                    "-sysDBAPassword", "Welcome_123"));
        assertFalse(oratab().contains("del:"));
        assertFalse(new File(home, "dbs/orapwdel").exists());
    }
}
