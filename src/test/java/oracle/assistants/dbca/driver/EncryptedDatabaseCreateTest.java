/*
 * Builds one archiving database, orcl, with TDE in setup, then checks its recorded state, a true
 * cache made from it, and the key version commands. Every command goes through
 * TestHomes.startSilent by way of start. keys() reads tde/ewallet.p12 under a wallet root as text
 * so that key identifiers from the state can be searched for. The true cache test needs two
 * commands in order: the blob is prepared from the source first, then the single file it produces
 * is passed to the creation.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A database created with transparent data encryption, from the start in API mode on a home made
 * by stubs/home/make-home.sh (in archive log mode with a listener, so that it can be a true cache's
 * primary): the creation job ends with its keystore made and opened under the wallet root, with a
 * master key, and the tablespaces marked for encryption encrypted (the temporary one made anew, with a managed
 * file); a true cache made from it gets the keystore.
 */
public class EncryptedDatabaseCreateTest {

    /**
     * The root lasts for the whole class; setup makes the home inside it.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File home;

    @BeforeClass
    public static void createEncryptedDatabase() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        // orcl listens on LISTENER:1521, the port the true cache later connects to on the local
        // host name; USERS and TEMP are marked for encryption.
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "New_Database.dbt", "orcl", "LISTENER:1521",
                                                         "-configureTDE", "true", "-tdeWalletPassword", "Welcome_123",
                                                         "-encryptTablespaces", "USERS:true,TEMP:true"));
    }

    private static int start(String... args) {
        return TestHomes.startSilent(args);
    }

    /**
     * Returns the text of the keystore file under the tde subdirectory of the given wallet root.
     */
    private static String keys(String walletRoot) throws Exception {
        return new String(Files.readAllBytes(new File(walletRoot, "tde/ewallet.p12").toPath()));
    }

    @Test
    public void createWithTDEOpensAKeystoreWithAMasterKeyUnderTheWalletRoot() throws Exception {
        Properties orcl = TestHomes.state(home, "orcl");
        assertEquals("READ WRITE", orcl.getProperty("open_mode"));
        String walletRoot = orcl.getProperty("param.wallet_root");
        // The wallet root must have its variables substituted, so no brace may remain.
        assertFalse("The wallet root's variables are resolved", walletRoot.contains("{"));
        // The keystore location must be the tde subdirectory of the wallet root.
        assertEquals(new File(walletRoot, "tde").getPath(), orcl.getProperty("keystore.location"));
        assertTrue(new File(walletRoot, "tde/cwallet.sso").isFile());
        // The root's master key, recorded as keystore.key.CDB$ROOT, must appear in the keystore
        // file.
        assertTrue(keys(walletRoot).contains(orcl.getProperty("keystore.key.CDB$ROOT")));
        assertEquals("The tablespace marked for it is created encrypted", "YES", orcl.getProperty("tablespace.USERS.encrypted"));
        String temp = orcl.getProperty("tablespace.TEMP.files");
        // A managed temp file has a name such as .../o1_mf_temp_<id>_.tmp and must exist.
        assertTrue("The temporary tablespace made anew encrypted gets a managed file", temp.matches(".*/o1_mf_temp_\\w+_\\.tmp")
                   && new File(temp).isFile());
    }

    @Test
    public void trueCacheOfTheEncryptedPrimaryOpensACopyOfItsKeystore() throws Exception {
        File blob = tmp.newFolder("blob");
        // The blob goes into its own new folder, so listFiles()[0] below is the blob just written.
        assertEquals(0, start("-prepareTrueCacheInstanceBlob", "-sourceDB", "orcl", "-trueCacheBlobLocation",
                              blob.getPath(), "-tdeWalletPassword", "Welcome_123"));
        // Connects to the primary as host:1521/orcl and creates its own listener on port 1522.
        assertEquals(0, start("-createTrueCacheInstance", "-gdbName", "tc", "-sid", "tc", "-sourceDBConnectionString",
                              InetAddress.getLocalHost().getHostName() + ":1521/orcl", "-trueCacheBlobFromSourceDB",
                              blob.listFiles()[0].getPath(), "-createListener", "LSNR_TC:1522",
                              "-sourceTdeWalletPassword", "Welcome_123"));
        Properties tc = TestHomes.state(home, "tc");
        assertEquals("TRUE CACHE", tc.getProperty("role"));
        String walletRoot = tc.getProperty("param.wallet_root");
        // The cache must have its own wallet root, different from the primary's, while its
        // keystore still holds the primary's root key.
        assertFalse(walletRoot.equals(TestHomes.state(home, "orcl").getProperty("param.wallet_root")));
        assertTrue(keys(walletRoot).contains(TestHomes.state(home, "orcl").getProperty("keystore.key.CDB$ROOT")));
        // The cache's open keystore list must include CDB$ROOT.
        assertTrue(tc.getProperty("keystore.open").contains("CDB$ROOT"));
    }

    @Test
    public void keyVersionCommandsReadTheKeystoreTypeOfTheDatabase() {
        // Querying a master key ID for a key version must succeed on orcl.
        assertEquals(0, start("-queryDatabase", "-getMKIDForKMSKeyVersionOCID", "-sourceDB", "orcl",
                              "-tdeKMSKeyVersionOCID", "ocid1.keyversion", "-sysDBAUserName", "sys", "-sysDBAPassword",
                              "Welcome_123"));
        // Setting a key version on orcl must be refused with INVALID_USER_INPUT.
        assertEquals("A key version is set only in a cloud keystore",
                     Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue(),
                     start("-setKMSKeyVersion", "-sourceDB", "orcl", "-tdeKMSKeyVersionOCID", "ocid1.keyversion",
                           "-tdeWalletPassword", "Welcome_123", "-sysDBAUserName", "sys", "-sysDBAPassword",
                           "Welcome_123"));
    }
}
