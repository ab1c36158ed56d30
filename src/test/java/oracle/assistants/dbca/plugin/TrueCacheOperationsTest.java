/*
 * Creates the primary orcl with a listener on 1521 before any test; the blob and the true cache
 * instance tc are made lazily by whichever test first needs them. prepare sets the static blob
 * folder, and createTrueCache starts tc once, recording that in the trueCache flag. Both are
 * synchronized, so two callers cannot build them twice. Service tests create a primary service by
 * SQL, then configure or clean up a true cache service through the address read from tc's
 * fal_client.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * True cache operations from the start in API mode on a home made by stubs/home/make-home.sh: a
 * primary created in archive log mode with a listener, the blob prepared from it, a true cache
 * instance tc started from the blob on this machine, and true cache services configured and
 * cleaned up between the two.
 */
public class TrueCacheOperationsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File home;
    private static File blob;
    /**
     * Set only after tc was created successfully; while false, createTrueCache tries again.
     */
    private static boolean trueCache;

    @BeforeClass
    public static void createPrimary() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "New_Database.dbt", "orcl", "LISTENER:1521"));
    }

    private static int start(String... args) {
        return TestHomes.startSilent(args);
    }

    private static Properties state(String sid) throws Exception {
        return TestHomes.state(home, sid);
    }

    private static synchronized int prepare() throws Exception {
        // blob is set before the command runs, so a failed prepare still leaves it non-null; a
        // second call would throw, because newFolder refuses an existing name.
        blob = tmp.newFolder("blob");
        return start("-prepareTrueCacheInstanceBlob", "-sourceDB", "orcl", "-trueCacheBlobLocation", blob.getPath());
    }

    /** The true cache tc of the primary, created once from its blob. */
    private static synchronized void createTrueCache() throws Exception {
        // The check and the creation both happen inside the synchronized method, so tc is created
        // at most once.
        if (!trueCache) {
            if (blob == null) {
                assertEquals(0, prepare());
            }
            // The blob folder's single file is the source, and LSNR_TC on 1522 is the port
            // fal_client reports afterwards.
            assertEquals(0, start("-createTrueCacheInstance", "-gdbName", "tc", "-sid", "tc", "-sourceDBConnectionString",
                                  InetAddress.getLocalHost().getHostName() + ":1521/orcl", "-trueCacheBlobFromSourceDB",
                                  blob.listFiles()[0].getPath(), "-createListener", "LSNR_TC:1522"));
            trueCache = true;
        }
    }

    /** The true cache's own address, as its fal_client gives it: host:1522/tc. */
    private static String trueCacheConnectString() throws Exception {
        // Read from tc's current state, so tc must exist first; once created it gives
        // host:1522/tc.
        return state("tc").getProperty("param.fal_client");
    }

    /** What the administrator does by hand on this machine: a service of the primary. */
    private static void createPrimaryService(String name) throws Exception {
        SQLEngine engine = new SQLEngine(home.getPath(), "orcl", false);
        engine.connect("SYS", "Welcome_123", "SYSDBA");
        // The name is used both as the service name and as its network name.
        engine.executeSql("begin dbms_service.create_service('" + name + "', '" + name + "'); end;");
        engine.done();
    }

    private static int service(String operation, String primaryService, String trueCacheService) throws Exception {
        // Prefixes the operation with a dash; for example
        // service("cleanupTrueCacheInstanceService", "hr", "hr_tc") runs
        // -cleanupTrueCacheInstanceService with -serviceName hr and -trueCacheServiceName hr_tc
        // against host:1522/tc.
        return start("-" + operation, "-sourceDB", "orcl", "-trueCacheConnectString", trueCacheConnectString(),
                     "-serviceName", primaryService, "-trueCacheServiceName", trueCacheService);
    }

    @Test
    public void prepareTrueCacheInstanceBlobPacksThePasswordFile() throws Exception {
        if (blob == null) {
            // Prepares the blob only if no earlier test did, so this test passes whichever test
            // runs first.
            assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(), prepare());
        }
        File[] blobs = blob.listFiles();
        assertEquals(1, blobs.length);
        // The name must start with orcl_ and end in .tar.gz, yet the file is read with ZipFile
        // below, so it must open as a zip archive.
        assertTrue(blobs[0].getName().matches("orcl_.*\\.tar\\.gz"));
        List<String> entries = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(blobs[0])) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                entries.add(entry.getName());
            }
        }
        // The blob must pack the primary's password file orapworcl along with index.json.
        assertTrue(entries.contains("orapworcl"));
        assertTrue(entries.contains("index.json"));
    }

    @Test
    public void createTrueCacheInstanceStartsATrueCacheOfThePrimaryWithItsListener() throws Exception {
        createTrueCache();
        Properties tc = state("tc");
        assertEquals("TRUE CACHE", tc.getProperty("role"));
        assertEquals("READ ONLY WITH APPLY", tc.getProperty("open_mode"));
        assertEquals("tc", tc.getProperty("db_unique_name"));
        assertEquals(state("orcl").getProperty("dbid"), tc.getProperty("dbid"));
        // tc must share the primary's dbid and its compatible setting.
        assertEquals(state("orcl").getProperty("param.compatible"), tc.getProperty("param.compatible"));
        assertTrue(new String(Files.readAllBytes(new File(home, "install/oratab").toPath())).contains("tc:" + home.getPath()));
        assertEquals(InetAddress.getLocalHost().getHostName() + ":1522/tc", trueCacheConnectString());
        String listenerOra = new String(Files.readAllBytes(new File(home, "network/admin/listener.ora").toPath()));
        // listener.ora must define LSNR_TC on 1522 and, after it, a static SID entry for tc.
        assertTrue(listenerOra.matches("(?s).*LSNR_TC =.*\\(PORT = 1522\\).*SID_LIST_LSNR_TC =\\s*\\(SID_LIST =\\s*\\(SID_DESC = \\(SID_NAME = tc\\)\\).*"));
    }

    @Test
    public void createTrueCacheInstanceReachesThePrimaryThroughItsAlias() throws Exception {
        if (blob == null) {
            assertEquals(0, prepare());
        }
        // The source is the bare alias orcl rather than host:port/service, and tca gets its own
        // listener on 1523 so it does not clash with tc.
        assertEquals(0, start("-createTrueCacheInstance", "-gdbName", "tca", "-sid", "tca", "-sourceDBConnectionString", "orcl",
                              "-trueCacheBlobFromSourceDB", blob.listFiles()[0].getPath(), "-createListener", "LSNR_TCA:1523"));
        assertEquals("TRUE CACHE", state("tca").getProperty("role"));
    }

    @Test
    public void configureTrueCacheInstanceServiceAttachesATrueCacheServiceToThePrimaryService() throws Exception {
        createTrueCache();
        createPrimaryService("sales");
        assertEquals(0, service("configureTrueCacheInstanceService", "sales", "sales_tc"));
        Properties primary = state("orcl");
        assertTrue(primary.getProperty("services").contains("sales_tc"));
        assertEquals("sales_tc", primary.getProperty("service.sales.true_cache_service"));
        assertTrue(state("tc").getProperty("running_services").contains("sales_tc"));
        String tns = new String(Files.readAllBytes(new File(home, "network/admin/tnsnames.ora").toPath()));
        // The home's tnsnames.ora must gain a sales_tc alias naming that service.
        assertTrue(tns.matches("(?s).*sales_tc =.*\\(SERVICE_NAME = sales_tc\\).*"));
        // Configuring the same pair a second time must fail, as must a primary service that was
        // never created.
        assertTrue("A true cache service is configured once", service("configureTrueCacheInstanceService", "sales", "sales_tc") != 0);
        assertTrue("The primary service must exist", service("configureTrueCacheInstanceService", "nosuch", "nosuch_tc") != 0);
    }

    @Test
    public void cleanupTrueCacheInstanceServiceDetachesAndDropsTheTrueCacheService() throws Exception {
        createTrueCache();
        createPrimaryService("hr");
        assertEquals(0, service("configureTrueCacheInstanceService", "hr", "hr_tc"));
        assertEquals(0, service("cleanupTrueCacheInstanceService", "hr", "hr_tc"));
        Properties primary = state("orcl");
        assertTrue(primary.getProperty("services").contains("hr"));
        // A contains check on the text, so hr_tc must be absent while hr stays.
        assertTrue(!primary.getProperty("services").contains("hr_tc"));
        assertEquals(null, primary.getProperty("service.hr.true_cache_service"));
        // The empty default treats a missing running_services property as holding no service.
        assertTrue(!state("tc").getProperty("running_services", "").contains("hr_tc"));
        // After cleanup, the same cleanup must fail because the true cache service no longer
        // exists.
        assertTrue("A removed true cache service cannot be cleaned up again", service("cleanupTrueCacheInstanceService", "hr", "hr_tc") != 0);
    }
}
