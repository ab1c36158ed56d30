/*
 * Creates container databases with transparent data encryption through TestHomes.startSilent and
 * reads each one's state properties to check encryption in each container, open modes and keystore
 * contents. createWithTDE fixes every argument except the template, the name and the tablespace
 * list, always with one PDB named tp. keystoreHolds reads the keystore file as text and searches
 * it for a key recorded in the state. Each test creates its own database in the home that setup
 * makes once for the class.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A container database created from the start with transparent data encryption and a pluggable
 * database, on a home made by stubs/home/make-home.sh: the PDB is created before its tablespaces are
 * encrypted, each tablespace named is encrypted in its own container, the PDB reopens after a
 * restart, and a PDB created later gets its own master key.
 */
public class EncryptedContainerDatabaseCreateTest {

    /**
     * The root lasts for the whole class; setup makes the home inside it.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File home;

    @BeforeClass
    public static void makeHome() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
    }

    /**
     * Every call names the PDB tp, so the databases are told apart by gdbName (tdec, tdea, tdep).
     * encryptTablespaces is either ALL or a list of NAME:true pairs.
     */
    private static int createWithTDE(String template, String gdbName, String encryptTablespaces) {
        return TestHomes.startSilent("-createDatabase", "-templateName", template, "-gdbName", gdbName,
                                     "-systemPassword", "Welcome_123", "-createAsContainerDatabase", "true",
                                     "-numberOfPDBs", "1", "-pdbName", "tp", "-pdbAdminPassword", "Welcome_123",
                                     "-configureTDE", "true", "-tdeWalletPassword", "Welcome_123",
                                     "-encryptTablespaces", encryptTablespaces);
    }

    /**
     * Searches the text of ewallet.p12 under the state's keystore.location for the key string;
     * returns false when it does not appear.
     */
    private static boolean keystoreHolds(Properties state, String key) throws Exception {
        return new String(Files.readAllBytes(new File(state.getProperty("keystore.location"), "ewallet.p12").toPath()))
                .contains(key);
    }

    @Test
    public void createWithTDEEncryptsTheNamedTablespacesInTheirContainersAndThePDBReopens() throws Exception {
        // 0 is the success status; USERS, SYSAUX and TEMP are named, SYSTEM is not.
        assertEquals(0, createWithTDE("General_Purpose.dbc", "tdec", "USERS:true,SYSAUX:true,TEMP:true"));
        Properties tdec = TestHomes.state(home, "tdec");
        File temp = new File(tdec.getProperty("tablespace.TEMP.files"));
        assertTrue(temp.isFile());
        // TEMP is replaced, and the staging file temp01_NON_ENC.dbf in the same directory must not
        // remain.
        assertFalse("The staging tablespace's file is dropped", new File(temp.getParentFile(), "temp01_NON_ENC.dbf").exists());
        assertEquals("READ WRITE", tdec.getProperty("pdb.tp.open_mode"));
        assertTrue(keystoreHolds(tdec, tdec.getProperty("keystore.key.tp")));
        assertEquals("YES", tdec.getProperty("tablespace.USERS.encrypted"));
        assertEquals("YES", tdec.getProperty("tablespace.SYSAUX.encrypted"));
        // SYSAUX must be encrypted in the PDB as well as in the root.
        assertEquals("YES", tdec.getProperty("pdb.tp.tablespace.SYSAUX.encrypted"));
        // SYSTEM was not named, so it has no encrypted entry at all.
        assertEquals(null, tdec.getProperty("tablespace.SYSTEM.encrypted"));

        // Restarts the instance through SQL as SYSDBA; the PDB must come back READ WRITE with no
        // further step.
        SQLEngine engine = new SQLEngine(home.getPath(), "tdec", false);
        engine.connect("SYS", "Welcome_123", "SYSDBA");
        engine.executeSql("shutdown immediate");
        engine.executeSql("startup");
        assertEquals("READ WRITE", TestHomes.state(home, "tdec").getProperty("pdb.tp.open_mode"));
    }

    @Test
    public void encryptingAllOfAStructuralCreateReplacesEachTemporaryTablespaceInItsOwnContainer() throws Exception {
        assertEquals(0, createWithTDE("New_Database.dbt", "tdea", "ALL"));
        Properties tdea = TestHomes.state(home, "tdea");
        // The empty prefix checks the root and pdb.tp. checks the PDB; each must have SYSTEM,
        // SYSAUX, UNDOTBS1 and TEMP encrypted, and only the root lists USERS.
        for (String prefix : new String[] { "", "pdb.tp." }) {
            for (String tablespace : new String[] { "SYSTEM", "SYSAUX", "UNDOTBS1", "TEMP" }) {
                assertEquals(prefix + tablespace, "YES", tdea.getProperty(prefix + "tablespace." + tablespace + ".encrypted"));
            }
            assertEquals("SYSTEM,SYSAUX,UNDOTBS1," + (prefix.isEmpty() ? "USERS," : "") + "TEMP",
                         tdea.getProperty(prefix + "tablespaces"));
        }
        // The PDB's temp file must sit in a tp directory, so it is replaced within the PDB and not
        // in the root.
        assertTrue(tdea.getProperty("pdb.tp.tablespace.TEMP.files").contains("/tp/"));
    }

    @Test
    public void aPDBCreatedInAnEncryptedContainerGetsItsOwnKey() throws Exception {
        // With ALL on the general-purpose template, the PDB's TEMP must be encrypted too.
        assertEquals(0, createWithTDE("General_Purpose.dbc", "tdep", "ALL"));
        assertEquals("YES", TestHomes.state(home, "tdep").getProperty("pdb.tp.tablespace.TEMP.encrypted"));
        // A PDB created later is given the wallet password; it must open READ WRITE with its own
        // key recorded and present in the keystore.
        assertEquals(0, TestHomes.startSilent("-createPluggableDatabase", "-sourceDB", "tdep", "-pdbName", "tp3",
                                              "-createPDBFrom", "DEFAULT", "-pdbAdminUserName", "padmin",
                                              "-pdbAdminPassword", "Welcome_123", "-tdeWalletPassword", "Welcome_123"));
        Properties tdep = TestHomes.state(home, "tdep");
        assertEquals("READ WRITE", tdep.getProperty("pdb.tp3.open_mode"));
        assertFalse(tdep.getProperty("keystore.key.tp3", "").isEmpty());
        assertTrue(keystoreHolds(tdep, tdep.getProperty("keystore.key.tp3")));
    }
}
