/*
 * Checks where options, the user tablespace, and the vault and label security settings end up when
 * pluggable database commands run on a container database. Each test creates its own container
 * database in a home shared by the class, then reads the server's state properties for it. The
 * first test captures the root's component list before any pluggable database work and compares it
 * afterwards. The second configures the root at creation time and the pluggable database later,
 * then checks the status keys of both.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Options and the user tablespace of a pluggable database, from the start on a container database
 * of a home made by stubs/home/make-home.sh: they are installed in that PDB, the root left as it was;
 * Database Vault and Label Security, configured in the new root, then in the PDB.
 */
public class PluggableDatabaseOptionsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File home;

    @BeforeClass
    public static void makeHome() throws Exception {
        // The home is made once for the class, and both tests create their container databases in
        // it under different names.
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
    }

    /**
     * Fixes the source database to cdb1 and the pluggable database to optioned in the first five
     * arguments, then copies the caller's arguments after them. For example,
     * pdbOp("configurePluggableDatabase", "-pdbOptions", "JSERVER:true") gives an array of seven
     * strings.
     */
    private static int pdbOp(String operation, String... args) {
        String[] all = new String[args.length + 5];
        System.arraycopy(new String[] { "-" + operation, "-sourceDB", "cdb1", "-pdbName", "optioned" }, 0, all, 0, 5);
        System.arraycopy(args, 0, all, 5, args.length);
        return TestHomes.startSilent(all);
    }

    @Test
    public void optionsAndTheUserTablespaceGoIntoThePluggableDatabaseAlone() throws Exception {
        // Exit status 0 is expected. The container is created with no pluggable databases, so
        // optioned is made only by the command under test.
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "cdb1",
                                              "-systemPassword", "Welcome_123", "-createAsContainerDatabase", "true",
                                              "-numberOfPDBs", "0", "-pdbAdminPassword", "Welcome_123"));
        // The root's component list is captured before any pluggable database command runs, so the
        // last assertion can show it did not change.
        String root = TestHomes.state(home, "cdb1").getProperty("components");
        assertEquals(0, pdbOp("createPluggableDatabase", "-pdbAdminPassword", "Welcome_123", "-pdbOptions",
                              "ORACLE_TEXT:true", "-createUserTableSpace", "true"));
        Properties cdb1 = TestHomes.state(home, "cdb1");
        assertEquals("ORACLE_TEXT", cdb1.getProperty("pdb.optioned.components"));
        // Only the end of the list is checked, so USERS must come last, after whatever tablespaces
        // the creation made.
        assertTrue(cdb1.getProperty("pdb.optioned.tablespaces").endsWith(",USERS"));
        assertEquals(0, pdbOp("configurePluggableDatabase", "-pdbOptions", "JSERVER:true"));
        cdb1 = TestHomes.state(home, "cdb1");
        // The configure run adds JSERVER after ORACLE_TEXT rather than replacing the list.
        assertEquals("ORACLE_TEXT,JSERVER", cdb1.getProperty("pdb.optioned.components"));
        assertEquals("The root is left as it was", root, cdb1.getProperty("components"));
    }

    @Test
    public void vaultAndLabelSecurityAreConfiguredAndEnabledInTheNewRootThenInThePluggableDatabaseAlone() throws Exception {
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "General_Purpose.dbc", "-gdbName", "vault",
                                              "-systemPassword", "Welcome_123", "-createAsContainerDatabase", "true",
                                              "-numberOfPDBs", "1", "-pdbName", "optioned", "-pdbAdminPassword", "Welcome_123",
                                              "-dvConfiguration", "true", "-dvUserName", "C##DVO", "-dvUserPassword",
                                              "Welcome_123", "-olsConfiguration", "true"));
        Properties vault = TestHomes.state(home, "vault");
        assertEquals("C##DVO", vault.getProperty("dv_owner"));
        assertTrue(vault.getProperty("users").endsWith(",C##DVO"));
        // Calls the startup directly rather than pdbOp, because pdbOp always targets cdb1 and this
        // test's container is vault.
        assertEquals(0, TestHomes.startSilent("-configurePluggableDatabase", "-sourceDB", "vault", "-pdbName", "optioned",
                                              "-olsConfiguration", "true", "-dvConfiguration", "true", "-dvUserName", "PDBDVO",
                                              "-dvUserPassword", "Welcome_123"));
        vault = TestHomes.state(home, "vault");
        // An empty prefix reads the root's keys and pdb.optioned. reads the pluggable database's
        // keys, so both containers must report ENFORCED for each component.
        for (String container : new String[] { "", "pdb.optioned." }) {
            assertEquals("ENFORCED", vault.getProperty(container + "component.DV.status"));
            assertEquals("ENFORCED", vault.getProperty(container + "component.OMS.status"));
        }
        assertEquals("PDBDVO", vault.getProperty("pdb.optioned.dv_owner"));
        assertEquals("The root keeps its owner", "C##DVO", vault.getProperty("dv_owner"));
    }
}
