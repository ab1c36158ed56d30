package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Options and the user tablespace of a pluggable database, from the start on a container database
 * of a home made by stubs/home/make-home.sh: they are installed in that PDB, the root left as it was.
 */
public class PluggableDatabaseOptionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static int pdbOp(String operation, String... args) {
        String[] all = new String[args.length + 5];
        System.arraycopy(new String[] { "-" + operation, "-sourceDB", "cdb1", "-pdbName", "optioned" }, 0, all, 0, 5);
        System.arraycopy(args, 0, all, 5, args.length);
        return TestHomes.startSilent(all);
    }

    @Test
    public void optionsAndTheUserTablespaceGoIntoThePluggableDatabaseAlone() throws Exception {
        File home = TestHomes.makeCurrent(tmp.newFolder("home"));
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "cdb1",
                                              "-systemPassword", "Welcome_123", "-createAsContainerDatabase", "true",
                                              "-numberOfPDBs", "0", "-pdbAdminPassword", "Welcome_123"));
        String root = TestHomes.state(home, "cdb1").getProperty("components");
        assertEquals(0, pdbOp("createPluggableDatabase", "-pdbAdminPassword", "Welcome_123", "-pdbOptions",
                              "ORACLE_TEXT:true", "-createUserTableSpace", "true"));
        Properties cdb1 = TestHomes.state(home, "cdb1");
        assertEquals("ORACLE_TEXT", cdb1.getProperty("pdb.optioned.components"));
        assertTrue(cdb1.getProperty("pdb.optioned.tablespaces").endsWith(",USERS"));
        assertEquals(0, pdbOp("configurePluggableDatabase", "-pdbOptions", "JSERVER:true"));
        cdb1 = TestHomes.state(home, "cdb1");
        assertEquals("ORACLE_TEXT,JSERVER", cdb1.getProperty("pdb.optioned.components"));
        assertEquals("The root is left as it was", root, cdb1.getProperty("components"));
    }
}
