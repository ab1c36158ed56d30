package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A container database created from the start with transparent data encryption and a pluggable
 * database, on a home made by stubs/home/make-home.sh: the PDB is created before its tablespaces are
 * encrypted, and gets its master key in the keystore.
 */
public class EncryptedContainerDatabaseCreateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createWithTDEGivesThePluggableDatabaseItsKeyOnceCreated() throws Exception {
        File home = TestHomes.makeCurrent(tmp.newFolder("home"));
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "General_Purpose.dbc", "-gdbName", "tdec",
                                              "-systemPassword", "Welcome_123", "-createAsContainerDatabase", "true",
                                              "-numberOfPDBs", "1", "-pdbName", "tp", "-pdbAdminPassword", "Welcome_123",
                                              "-configureTDE", "true", "-tdeWalletPassword", "Welcome_123"));
        Properties tdec = TestHomes.state(home, "tdec");
        assertEquals("READ WRITE", tdec.getProperty("pdb.tp.open_mode"));
        String keys = new String(Files.readAllBytes(new File(tdec.getProperty("keystore.location"), "ewallet.p12").toPath()));
        assertTrue(keys.contains(tdec.getProperty("keystore.key.tp")));
    }
}
