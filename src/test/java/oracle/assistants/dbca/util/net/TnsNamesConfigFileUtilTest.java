/*
 * Tests reading and editing a tnsnames.ora through TnsNamesConfigFileUtil, TNSNamesOraUtil and
 * ConcurrentFileWriter, on a home that is set up once for the class in a temporary folder.
 * setUpHome points DBCAHome at that home and registers WorkingDriver, so anything that asks the
 * driver for its working directory gets a path under the temporary base. restoreDriver registers
 * the program's own driver again after the class. The tests share one tnsnames.ora and one admin
 * folder. Most begin by writing the content they need, and results are read back through fresh
 * util() instances.
 */
package oracle.assistants.dbca.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.TNSEntry;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TNSNamesOraUtil;
import oracle.install.commons.base.driver.common.SetupDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The home's tnsnames.ora as the data guard, duplicate and service jobs edit it: entries written
 * and read back, replaced, removed with their default-domain copy, IFILE entries, and files that
 * cannot be read.
 */
public class TnsNamesConfigFileUtilTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File tnsnames;
    /**
     * Only the path is set during setup; this class never creates the folder.
     */
    private static File workDir;

    /** The program's driver, with the working directory its load makes, without loading it. */
    public static class WorkingDriver extends DBConfigDriver {
        @Override
        public String getWorkingDirectory() {
            // Returns the temporary working directory without running the driver's load.
            return workDir.getPath();
        }
    }

    @BeforeClass
    public static void setUpHome() throws Exception {
        File base = tmp.newFolder("base");
        workDir = new File(base, "work");
        File home = new File(base, "home");
        File admin = new File(home, "network/admin");
        assertTrue(admin.mkdirs());
        DBCAHome.resetInstance(home.getPath());
        // Drivers are registered by class name and stay registered for the JVM, which is why
        // restoreDriver puts DBConfigDriver back.
        SetupDriver.registerDriver(WorkingDriver.class.getName());
        tnsnames = new File(admin, "tnsnames.ora");
    }

    @AfterClass
    public static void restoreDriver() {
        SetupDriver.registerDriver(DBConfigDriver.class.getName());
    }

    private static TnsNamesConfigFileUtil util() throws AssistantException {
        // Each call builds a new instance over the same path, so a test can read back through an
        // instance other than the one that wrote.
        return NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsnames.getPath(), new ArrayList<String>(), false, false);
    }

    private static void write(String... lines) throws Exception {
        Files.write(tnsnames.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    private static String value(NetworkEntity entity, String name) {
        // Uses the first child entity of that name, trimmed, and throws if there is none.
        return entity.getChildEntities().get(name).get(0).getValue().trim();
    }

    @Test
    public void entryIsWrittenReadBackAndReplaced() throws Exception {
        // Starts with no file, so the first entry creates it.
        Files.deleteIfExists(tnsnames.toPath());
        TnsNamesConfigFileUtil util = util();
        util.addTNSEntry("localnode", "orcl", "db1", "1521", "orcl.example.com");
        util.addTNSEntry("localnode", "pdb1", "db1", "1521", "pdb1.example.com");
        // Adding orcl a second time, with host db2 and port 1522, must replace the first entry;
        // the assertions below read back db2 and 1522.
        util.addTNSEntry("localnode", "orcl", "db2", "1522", "orcl.example.com");

        TnsNamesConfigFileUtil reader = util();
        NetworkEntity orcl = reader.getEntry("orcl");
        NetworkEntity address = reader.getEndPointValuesFromDescription(orcl, "ADDRESS").get("ADDRESS").get(0);
        assertEquals("db2", value(address, "HOST"));
        assertEquals("1522", value(address, "PORT"));
        NetworkEntity connectData = reader.getEndPointValuesFromDescription(orcl, "CONNECT_DATA").get("CONNECT_DATA").get(0);
        assertEquals("orcl.example.com", value(connectData, "SERVICE_NAME"));
        Map<String, List<NetworkEntity>> contents = reader.getNetConfigFileContentsMap("localnode");
        // Aliases added here come back upper-cased, in the order they were first added, and ORCL
        // has one entry, so the second add replaced rather than duplicated it.
        assertEquals(Arrays.asList("ORCL", "PDB1"), new ArrayList<String>(contents.keySet()));
        assertEquals(1, contents.get("ORCL").size());
    }

    @Test
    public void removingAnAliasKeepsTheOtherEntriesAndComments() throws Exception {
        // With example.com as the default domain, removing alpha must also remove
        // alpha.example.com. This sqlnet.ora remains in the admin folder after the test.
        Files.write(new File(tnsnames.getParentFile(), "sqlnet.ora").toPath(),
                "NAMES.DEFAULT_DOMAIN = example.com\n".getBytes(StandardCharsets.UTF_8));
        write("# kept",
              "zeta = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = z)(PORT = 1)) # inline note",
              "  (CONNECT_DATA = (SERVICE_NAME = z)))",
              "alpha.example.com = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = a)(PORT = 2)))",
              "alpha = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = a)(PORT = 2)))",
              "omega = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = o)(PORT = 3)))");
        util().removeTNSEntry("alpha");

        Map<String, List<NetworkEntity>> contents = util().getNetConfigFileContentsMap("localnode");
        // The comment line is kept as a key of its own, and aliases read from the written file
        // keep their lower case.
        assertEquals(Arrays.asList("# kept", "zeta", "omega"), new ArrayList<String>(contents.keySet()));
        NetworkEntity zeta = util().getEntry("zeta");
        NetworkEntity connectData = util().getEndPointValuesFromDescription(zeta, "CONNECT_DATA").get("CONNECT_DATA").get(0);
        assertEquals("z", value(connectData, "SERVICE_NAME"));
        // The inline note is checked in the raw file, since the parsed entries do not show it.
        assertTrue(new String(Files.readAllBytes(tnsnames.toPath()), StandardCharsets.UTF_8).contains("# inline note"));
    }

    @Test
    public void removingAnAliasReadsTheDomainThroughARelativeSqlnetLink() throws Exception {
        File sqlnet = new File(tnsnames.getParentFile(), "sqlnet.ora");
        Files.deleteIfExists(sqlnet.toPath());
        Files.write(new File(tnsnames.getParentFile(), "sqlnet.shared").toPath(),
                "NAMES.DEFAULT_DOMAIN = example.com\n".getBytes(StandardCharsets.UTF_8));
        // The link target is relative, so it resolves against the admin folder and not the
        // process's working directory.
        Files.createSymbolicLink(sqlnet.toPath(), Paths.get("sqlnet.shared"));
        try {
            write("alpha.example.com = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = a)(PORT = 2)))",
                  "alpha = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = a)(PORT = 2)))",
                  "omega = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = o)(PORT = 3)))");
            util().removeTNSEntry("alpha");
            assertEquals(Arrays.asList("omega"),
                         new ArrayList<String>(util().getNetConfigFileContentsMap("localnode").keySet()));
        } finally {
            // Only the link is deleted; sqlnet.shared stays in the admin folder.
            Files.delete(sqlnet.toPath());
        }
    }

    @Test
    public void dataGuardAliasIsRemovedFromTheHomesFileWhenNoFolderIsGiven() throws Exception {
        write("stby = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = s)(PORT = 1)))",
              "omega = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = o)(PORT = 3)))");
        TNSEntry entry = new TNSEntry();
        entry.setAlias("stby");
        // Passing false removes the alias from the home's own tnsnames.ora and returns true.
        assertTrue(new TNSNamesOraUtil(new DBSettings()).removeDGConfigAlias(Arrays.asList(entry), false));
        assertEquals(Arrays.asList("omega"),
                     new ArrayList<String>(util().getNetConfigFileContentsMap("localnode").keySet()));
    }

    @Test
    public void ifileEntryIsAddedOnceAndRemovedOnlyForItsReference() throws Exception {
        write("orcl = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = h)(PORT = 1)))");
        String included = new File(tmp.getRoot(), "standby/tnsnames.ora").getPath();
        TnsNamesConfigFileUtil util = util();
        // The first add returns true, a repeat of the same path returns false, and the file's own
        // path is refused, leaving a single IFILE entry.
        assertTrue(util.updateIfileEntry(included, false, false, null));
        assertFalse(util.updateIfileEntry(included, false, false, null));
        assertFalse(util.updateIfileEntry(tnsnames.getPath(), false, false, null));
        assertEquals(1, util.getNetConfigFileContentsMap("localnode").get("IFILE").size());

        // Removal takes effect only when the reference given matches the included path; the
        // unrelated orcl entry stays either way.
        util.updateIfileEntry(included, false, true, "/other/tnsnames.ora");
        assertEquals(1, util.getNetConfigFileContentsMap("localnode").get("IFILE").size());
        util.updateIfileEntry(included, false, true, included);
        assertNull(util.getNetConfigFileContentsMap("localnode").get("IFILE"));
        assertTrue(util.getEntry("orcl") != null);
    }

    @Test
    public void aWriterWaitingForTheLockTakesItOnceTheHolderIsDone() throws Exception {
        ConcurrentFileWriter holder = new ConcurrentFileWriter(tnsnames, "holder");
        ConcurrentFileWriter waiter = new ConcurrentFileWriter(tnsnames, "waiter");
        // The waiter retries every 50 ms up to 40 times, about two seconds in all, well beyond the
        // 200 ms the holder keeps the lock.
        waiter.setFileLockRetryWaitInMilliseconds(50);
        waiter.setFileLockMaxRetries(40);
        assertTrue(holder.acquireLock());
        ExecutorService service = Executors.newSingleThreadExecutor();
        // The waiter runs on another thread, and the sleep makes sure it is already retrying while
        // the holder still has the lock.
        Future<Boolean> waiting = service.submit(waiter::acquireLock);
        Thread.sleep(200);
        holder.writeFile("orcl = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = h)(PORT = 1)))");
        holder.releaseFileLock();
        holder.cleanup();
        try {
            // get blocks until the waiter's attempt ends; true means it took the lock after the
            // holder released it.
            assertTrue(waiting.get());
        } finally {
            // The waiter's lock is released even if the assertion fails, so the file is not left
            // locked.
            waiter.releaseFileLock();
            waiter.cleanup();
            service.shutdown();
        }
    }

    @Test
    public void unreadableFilesAreReported() throws Exception {
        // An unbalanced closing parenthesis fails loading, while a line with no alias and equals
        // sign fails parsing.
        write("orcl = (DESCRIPTION = (ADDRESS = (HOST = h)))", "  )");
        assertFailsWith(DBCAErrorCode.UNABLE_TO_LOAD_NETWORK_FILE_ERR);
        write("this line names nothing");
        assertFailsWith(DBCAErrorCode.UNABLE_TO_PARSE_NETWORK_FILE_ERR);
    }

    private static void assertFailsWith(DBCAErrorCode code) throws Exception {
        try {
            util().getEntry("orcl");
            fail("expected " + code);
        } catch (AssistantException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
