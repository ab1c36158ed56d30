/*
 * Runs the TDE keystore operations on one database, orcl, through DBConfigurator.startup; start
 * puts the silent flag and the sys credentials in front of every call. Setup creates orcl, turns
 * on a file keystore and records its path. Tests run in name order: migration to the security
 * module, the refused unknown type, the reverse migration, then rotation of the file keystore key.
 * The migration runs once through a shared flag, and each check reads the state properties file
 * afresh.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.util.Application;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The TDE keystore operations from the start in API mode on a home made by
 * stubs/home/make-home.sh: a database given a file keystore by -configureTDE, its master key rotated,
 * its keys migrated to the security module (the stand-in key service of the database server) and
 * back to the file keystore.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeystoreOperationsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set once in setup and used by state() to find the database's state file.
     */
    private static File home;
    /**
     * Path of the file keystore, fixed once setup has configured TDE.
     */
    private static File wallet;
    /**
     * Guarded by the synchronized migrateToSecurityModule; once true, later callers skip the
     * migration.
     */
    private static boolean migrated;

    @BeforeClass
    public static void createDatabaseWithFileKeystore() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        assertEquals(0, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "orcl",
                              "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123"));
        assertEquals(0, start("-configureDatabase", "-sourceDB", "orcl", "-configureTDE", "true",
                              "-tdeWalletPassword", "Welcome_123"));
        // Resolved from wallet_root only after -configureTDE has set it.
        wallet = new File(state().getProperty("param.wallet_root"), "tde/ewallet.p12");
        assertTrue(keys(wallet).contains(rootKey()));
    }

    private static int start(String... args) {
        List<String> all = new ArrayList<String>(Arrays.asList("-silent", "-sysDBAUserName", "sys", "-sysDBAPassword",
                                                               "Welcome_123"));
        all.addAll(Arrays.asList(args));
        return DBConfigurator.startup(all, null, null, null);
    }

    private static Properties state() throws Exception {
        Properties state = new Properties();
        // The file is reloaded on every call so each check sees the result of the latest
        // operation.
        try (InputStream in = new FileInputStream(new File(home, "dbs/state_orcl.properties"))) {
            state.load(in);
        }
        return state;
    }

    private static String rootKey() throws Exception {
        return state().getProperty("keystore.key.CDB$ROOT");
    }

    private static String keys(File keystore) throws Exception {
        // A missing file gives "", so the contains checks fail instead of throwing.
        return keystore.isFile() ? new String(Files.readAllBytes(keystore.toPath())) : "";
    }

    /** The keys moved to the security module once, with its password kept in the file keystore. */
    private static synchronized void migrateToSecurityModule() throws Exception {
        if (!migrated) {
            assertEquals(0, start("-migrateTDEKeyStore", "-sourceDB", "orcl", "-tdeKeystoreConfigType", "EXTERNAL_HSM",
                                  "-tdeWalletPassword", "Welcome_123", "-hsmPassword", "Hsm_12345"));
            migrated = true;
        }
    }

    @Test
    public void migrateMovesTheMasterKeysToTheSecurityModule() throws Exception {
        // Read before the call so that, when this call performs the migration, it is the file
        // keystore's key.
        String fileKey = rootKey();
        migrateToSecurityModule();
        assertTrue(state().getProperty("param.tde_configuration").endsWith("=EXTERNAL_HSM"));
        String module = keys(new File(home, "dbs/keyvault_hsm_orcl.p12"));
        assertTrue("The file keystore's keys are in the module", module.contains(fileKey));
        assertTrue("The active key is the module's own", module.contains(rootKey()));
        // After migration the wallet no longer holds the active key, only the module's password
        // entry.
        assertFalse(keys(wallet).contains(rootKey()));
        assertTrue(keys(wallet).contains("ORACLE.SECURITY.CL.ENCRYPTION.HSM_PASSWORD = "));
    }

    @Test
    public void migrateToAnUnknownKeystoreTypeIsRefusedBeforeTheDatabaseIsTouched() throws Exception {
        File stateFile = new File(home, "dbs/state_orcl.properties");
        // The file's timestamp is compared afterwards to show the refused call did not rewrite the
        // state.
        long saved = stateFile.lastModified();
        assertEquals(Application.CommonExitStatus.FAILURE.getIntValue(),
                     start("-migrateTDEKeyStore", "-sourceDB", "orcl", "-tdeKeystoreConfigType", "FOO",
                           "-tdeWalletPassword", "Welcome_123"));
        assertEquals(saved, stateFile.lastModified());
    }

    @Test
    public void reverseMigrateBringsTheKeysBackToTheFileKeystore() throws Exception {
        migrateToSecurityModule();
        // The active key while in the module, which must come back into the file keystore.
        String moduleKey = rootKey();
        assertEquals(0, start("-reverseMigrateTDEKeyStore", "-sourceDB", "orcl", "-tdeWalletPassword", "Welcome_123",
                              "-hsmPassword", "Hsm_12345"));
        assertEquals("KEYSTORE_CONFIGURATION=FILE", state().getProperty("param.tde_configuration"));
        assertTrue(keys(wallet).contains(moduleKey));
        assertTrue(keys(wallet).contains(rootKey()));
        assertFalse("The module's password is taken out", keys(wallet).contains("HSM_PASSWORD"));
    }

    @Test
    public void rotateSetsANewMasterKeyInTheFileKeystore() throws Exception {
        String before = rootKey();
        // Must fail and leave the root key unchanged, checked on the next line.
        assertNotEquals("A wrong keystore password stops the rotation", 0,
                        start("-rotateTDEMasterKey", "-sourceDB", "orcl", "-tdeWalletPassword", "Wrong_1234"));
        assertEquals(before, rootKey());
        assertEquals(0, start("-rotateTDEMasterKey", "-sourceDB", "orcl", "-tdeWalletPassword", "Welcome_123"));
        assertNotEquals(before, rootKey());
        // Rotation keeps the old key beside the new one.
        assertTrue(keys(wallet).contains(before));
        assertTrue(keys(wallet).contains(rootKey()));
    }
}
