/*
 * Moves the TDE keys of two databases from file keystores to a key vault and to a cloud key
 * service and back, running each operation through TestHomes.startSilent and checking the state
 * properties and keystore files it leaves. Setup creates orcl with no PDB and kdb with one PDB
 * named kp, both with file keystores, then installs the kms-tde-cli tool. Tests run in name order,
 * so both key-version tests run before keysMoveToTheCloudKeyServiceAndBack reverse-migrates kdb.
 * The KMS tests share one migration through migrateToTheCloudKeyService, which runs it at most
 * once.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Databases' file keystores moved, from the start in API mode, to the key vault of the home made by
 * stubs/home/make-home.sh (its client okvutil in okv_home/okv) and to the cloud key service whose
 * tool stubs/home/install-kms-tde-cli.sh installs, and back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeyVaultMigrationTest {

    /**
     * Checked before the install script runs, so cleanup can tell whether the tool was already on
     * the machine.
     */
    private static final File KMS_TDE_CLI = new File("/usr/bin/kms-tde-cli");

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set once in setup; every path the tests read or pass is resolved under it.
     */
    private static File home;
    /**
     * True when the tool existed before setup ran its install script; cleanup then leaves it in
     * place.
     */
    private static boolean kmsToolInstalled;
    /**
     * Null until the first call to migrateToTheCloudKeyService; it then holds kdb's root key from
     * before the migration.
     */
    private static String kmsKey;

    @BeforeClass
    public static void createDatabasesWithFileKeystores() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        // Only kdb gets a PDB (kp), because the PDB key-version test needs one; orcl gets "0"
        // PDBs.
        for (String db : new String[] { "orcl", "kdb" }) {
            assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", db,
                                                  "-systemPassword", "Welcome_123", "-configureTDE", "true",
                                                  "-tdeWalletPassword", "Welcome_123", "-numberOfPDBs", db.equals("kdb") ? "1" : "0",
                                                  "-pdbName", "kp", "-pdbAdminPassword", "Welcome_123"));
        }
        // Read before the install on the next line, otherwise the flag would always be true and
        // cleanup would never remove the tool.
        kmsToolInstalled = KMS_TDE_CLI.isFile();
        // The script runs even when the tool is already there; a nonzero exit fails the whole
        // class.
        assertEquals(0, new ProcessBuilder("sh", "stubs/home/install-kms-tde-cli.sh").inheritIO().start().waitFor());
    }

    @AfterClass
    public static void removeTheKeyServiceToolUnlessItWasThere() throws Exception {
        if (!kmsToolInstalled) {
            new ProcessBuilder("sh", "stubs/home/install-kms-tde-cli.sh", "-remove").inheritIO().start().waitFor();
        }
    }

    /**
     * Arguments for both the forward and the reverse KMS migration of kdb; the command goes first
     * and the key and key-version identifiers are the same in both directions.
     */
    private static String[] kms(String command) {
        return new String[] { command, "-sourceDB", "kdb", "-tdeKeystoreConfigType", "KMS", "-tdeKMSKeyOCID", "ocid1.key.oc1.k1",
                              "-tdeKMSKeyVersionOCID", "ocid1.keyversion.oc1.v1", "-tdeWalletPassword", "Welcome_123",
                              "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123" };
    }

    /** The file keystore's keys moved to the cloud key service once; the key they had. */
    private static synchronized String migrateToTheCloudKeyService() throws Exception {
        // The root key is read before migrating, so it is the file keystore's key; synchronized
        // together with the null check means a second caller skips the migration.
        if (kmsKey == null) {
            kmsKey = TestHomes.state(home, "kdb").getProperty("keystore.key.CDB$ROOT");
            assertEquals(0, TestHomes.startSilent(kms("-migrateTDEKeyStore")));
        }
        return kmsKey;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void keysMoveToTheKeyVaultAndBack() throws Exception {
        // Taken before the migration so the vault upload can be checked for the file keystore's
        // key.
        String fileKey = TestHomes.state(home, "orcl").getProperty("keystore.key.CDB$ROOT");
        File okvHome = new File(home, "okv_home/okv");
        // Shared by the migration and the reverse migration; concat puts the command in front.
        String[] vault = { "-sourceDB", "orcl", "-tdeKeystoreConfigType", "OKV", "-okvHomeLocation", okvHome.getPath(),
                           "-okvWalletName", "orcl_wallet", "-tdeWalletPassword", "Welcome_123", "-sysDBAUserName", "sys",
                           "-sysDBAPassword", "Welcome_123" };
        // concat prepends, so the nesting builds "-migrateTDEKeyStore -createTDESepsWallet true"
        // followed by the vault arguments.
        assertEquals(0, TestHomes.startSilent(concat("-migrateTDEKeyStore", concat("-createTDESepsWallet", concat("true", vault)))));
        Properties orcl = TestHomes.state(home, "orcl");
        assertEquals("KEYSTORE_CONFIGURATION=OKV", orcl.getProperty("param.tde_configuration"));
        // The path comes from wallet_root as it stands after the migration; the same file is
        // checked again after the reverse migration.
        File seps = new File(orcl.getProperty("param.wallet_root"), "tde_seps/cwallet.sso");
        assertTrue("The external store is under the new wallet root", read(seps).contains("OKV_PASSWORD"));
        assertTrue("The file keystore is uploaded to the vault", read(new File(okvHome, "vault/orcl_wallet.p12")).contains(fileKey));
        // The root key while under the vault, which must reappear in the file keystore after the
        // reverse migration.
        String vaultKey = orcl.getProperty("keystore.key.CDB$ROOT");

        assertEquals(0, TestHomes.startSilent(concat("-reverseMigrateTDEKeyStore", vault)));
        // Read again because the reverse migration rewrites the state file.
        orcl = TestHomes.state(home, "orcl");
        assertEquals("KEYSTORE_CONFIGURATION=FILE", orcl.getProperty("param.tde_configuration"));
        String keystore = read(new File(home, "okv_home/tde/ewallet.p12"));
        assertTrue(keystore.contains(vaultKey));
        assertTrue(keystore.contains(orcl.getProperty("keystore.key.CDB$ROOT")));
        assertFalse("The vault's password secret is deleted", keystore.contains("OKV_PASSWORD"));
        assertFalse(read(new File(home, "okv_home/tde/cwallet.sso")).contains("OKV_PASSWORD"));
        assertFalse(read(seps).contains("OKV_PASSWORD"));
    }

    @Test
    public void keyVersionSetIsTheMasterKeyTheCloudKeyServiceGivesAndTheQueryAnswers() throws Exception {
        migrateToTheCloudKeyService();
        assertEquals(0, TestHomes.startSilent("-setKMSKeyVersion", "-sourceDB", "kdb", "-tdeKMSKeyVersionOCID", "ocid1.keyversion.oc1.v2",
                                              "-tdeWalletPassword", "Welcome_123", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        assertEquals(0, TestHomes.startSilent("-getMKIDForKMSKeyVersionOCID", "-sourceDB", "kdb", "-tdeKMSKeyVersionOCID",
                                              "ocid1.keyversion.oc1.v2", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        String log = read(new File(home, "base/cfgtoollogs/dbca/kdb/kdb.log"));
        // The log itself is the failure message; the master_key_id it reports must equal kdb's
        // root key after the switch to version v2.
        assertTrue(log, log.contains("\"master_key_id\":\"" + TestHomes.state(home, "kdb").getProperty("keystore.key.CDB$ROOT") + "\""));
    }

    @Test
    public void keyVersionSetForAPDBIsThatPDBsMasterKeyAlone() throws Exception {
        migrateToTheCloudKeyService();
        // Captured before the PDB's version change to show that the root key is left alone.
        String rootKey = TestHomes.state(home, "kdb").getProperty("keystore.key.CDB$ROOT");
        assertEquals(0, TestHomes.startSilent("-setKMSKeyVersion", "-sourceDB", "kdb", "-pdbName", "kp", "-pdbKMSKeyVersionOCID",
                                              "ocid1.keyversion.oc1.kp2", "-tdeWalletPassword", "Welcome_123", "-sysDBAUserName", "sys",
                                              "-sysDBAPassword", "Welcome_123"));
        Properties kdb = TestHomes.state(home, "kdb");
        assertEquals(rootKey, kdb.getProperty("keystore.key.CDB$ROOT"));
        // The configuration must map version kp2 to the key of PDB kp alone.
        assertTrue(read(new File("/opt/oracle/kms/tde/pkcs11/configs/kdb/cdb.json"))
                   .contains("\"mkid.ocid1.keyversion.oc1.kp2\": \"" + kdb.getProperty("keystore.key.kp") + "\""));
    }

    @Test
    public void keysMoveToTheCloudKeyServiceAndBack() throws Exception {
        // Returns the pre-migration key even when an earlier test already did the migration.
        String fileKey = migrateToTheCloudKeyService();
        assertEquals("KEYSTORE_CONFIGURATION=KMS", TestHomes.state(home, "kdb").getProperty("param.tde_configuration"));
        // Read now because the key-version tests that ran before may have changed the root key; it
        // must survive the reverse migration.
        String keyUnderKMS = TestHomes.state(home, "kdb").getProperty("keystore.key.CDB$ROOT");
        String service = read(new File(home, "dbs/keyvault_kms_kdb.p12"));
        assertTrue(service.contains(fileKey));
        assertTrue(service.contains(TestHomes.state(home, "kdb").getProperty("keystore.key.CDB$ROOT")));

        assertEquals(0, TestHomes.startSilent(kms("-reverseMigrateTDEKeyStore")));
        Properties kdb = TestHomes.state(home, "kdb");
        assertEquals("KEYSTORE_CONFIGURATION=FILE", kdb.getProperty("param.tde_configuration"));
        // The restored file keystore lies under kdb's current wallet_root.
        String keystore = read(new File(kdb.getProperty("param.wallet_root"), "tde/ewallet.p12"));
        assertTrue(keystore.contains(kdb.getProperty("keystore.key.CDB$ROOT")));
        assertTrue("The key of the KMS time comes back", keystore.contains(keyUnderKMS));
    }

    private static String[] concat(String command, String[] args) {
        // For example, concat("-a", {"b", "c"}) gives {"-a", "b", "c"}.
        String[] all = new String[args.length + 1];
        all[0] = command;
        System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }
}
