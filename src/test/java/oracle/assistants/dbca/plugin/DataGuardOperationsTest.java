/*
 * Checks duplicate and standby operations through the state properties TestHomes keeps per SID,
 * the primary's broker configuration file, and the files each run writes. createPrimary builds
 * three primaries once: orcl with managed files on LISTENER:1521, nomf without them on 1526, and
 * omfp with them on 1528. Tests needing the configured pair orcl/stbyp call configureStandby,
 * which prepares orcl unless a test already did and duplicates stbyp once per class, so those
 * tests can run in any order; tests that switch roles or modes put the pair back as they found it.
 * Each test uses its own SIDs, ports and folders.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Standby operations from the start in API mode on a home made by stubs/home/make-home.sh: a
 * primary created in archive log mode, then a physical standby of it duplicated on this machine
 * with its own SID; the data guard operations on the pair go through the home's bin/dgmgrl.
 */
public class DataGuardOperationsTest {

    /**
     * Holds the home and every destination, alias and blob folder the tests make.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set in createPrimary; every state and file lookup starts from it.
     */
    private static File home;

    @BeforeClass
    public static void createPrimary() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "New_Database.dbt", "orcl", "LISTENER:1521"));
        assertEquals("ARCHIVELOG", state("orcl").getProperty("log_mode"));
        // With managed files, the file destination is the home's base/oradata/orcl.
        assertEquals("Managed files go to the data file destination", new File(home, "base/oradata/orcl").getPath(),
                     state("orcl").getProperty("param.db_create_file_dest"));
        String listenerOra = new String(Files.readAllBytes(new File(home, "network/admin/listener.ora").toPath()));
        // (?s) lets .* span lines, so this finds a block named LISTENER that holds port 1521.
        assertTrue("The created listener is in listener.ora", listenerOra.matches("(?s)LISTENER =.*\\(PORT = 1521\\).*"));
        // a second primary, without managed files
        new File(home, "base/arch_nomf").mkdirs();
        // nomf has managed files off, its own archive folder and its own listener LISTENER2 on
        // 1526.
        assertEquals(0, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "nomf", "-sid", "nomf",
                              "-systemPassword", "Welcome_123", "-enableArchive", "true", "-archiveLogDest",
                              new File(home, "base/arch_nomf").getPath(), "-createListener", "LISTENER2:1526", "-useOMF", "false"));
        // a third, with managed files, for a standby of its own name
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "New_Database.dbt", "omfp", "LISTENER3:1528", "-sid", "omfp"));
    }

    private static int start(String... args) {
        return TestHomes.startSilent(args);
    }

    /**
     * States are looked up by SID, which differs from the unique name only where a test says so.
     */
    private static Properties state(String sid) throws Exception {
        return TestHomes.state(home, sid);
    }

    @Test
    public void duplicateCreatesAPhysicalStandbyOfThePrimary() throws Exception {
        // Connect string of host, port and service, for example "myhost:1521/orcl".
        String primary = InetAddress.getLocalHost().getHostName() + ":1521/orcl";
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(),
                     start("-createDuplicateDB", "-gdbName", "stby", "-sid", "stby", "-primaryDBConnectionString",
                           primary, "-createAsStandby", "-dbUniqueName", "stby", "-createListener", "LSNR_STBY:1522",
                           "-useOMF", "true"));
        Properties standby = state("stby");
        assertEquals("PHYSICAL STANDBY", standby.getProperty("role"));
        assertEquals("orcl", standby.getProperty("db_name"));
        assertEquals("stby", standby.getProperty("db_unique_name"));
        assertEquals("READ ONLY", standby.getProperty("open_mode"));
        // A standby keeps the primary's dbid while its unique name differs.
        assertEquals(state("orcl").getProperty("dbid"), standby.getProperty("dbid"));
        assertEquals("PRIMARY", state("orcl").getProperty("role"));
        assertFalse(standby.getProperty("tablespaces").isEmpty());
        List<String> files = TestHomes.files(standby);
        // The standby's files share no path with orcl's, and its first file exists on disk.
        assertTrue("The standby's files are its own: " + files,
                   Collections.disjoint(files, TestHomes.files(state("orcl"))) && new File(files.get(0)).isFile());
        assertOwnControlFiles(standby, "orcl");
    }

    /** The database names control files, each once, written, and none of them its primary's. */
    private static void assertOwnControlFiles(Properties state, String primary) throws Exception {
        // A missing parameter falls back to "", which splits into one empty name that then fails
        // the isFile check; the pattern accepts "a.ctl, b.ctl" and "a.ctl,b.ctl" alike.
        List<String> own = Arrays.asList(state.getProperty("param.control_files", "").split(",\\s*"));
        List<String> its = Arrays.asList(state(primary).getProperty("param.control_files").split(",\\s*"));
        // Three conditions in one: no name shared with the primary, no name twice (distinct count
        // equals size), and every file of both databases exists.
        assertTrue(own + " / " + its, Collections.disjoint(own, its) && own.stream().distinct().count() == own.size()
                   && Stream.concat(own.stream(), its.stream()).allMatch(file -> new File(file).isFile()));
    }

    @Test
    public void standbyNamedAsItsManagedFilesPrimaryGetsItsOwnFilesInTheDestination() throws Exception {
        File destination = tmp.newFolder("omfsdata");
        // A standby of omfp whose files go to the given folder, not to omfp's managed destination.
        assertEquals(0, standby("omfs", ":1528/omfp", "LSNR_OMFS:1529", destination));
        assertEquals("PRIMARY", state("omfp").getProperty("role"));
        assertEquals("READ ONLY", state("omfs").getProperty("open_mode"));
        assertTrue(state("omfs").getProperty("tablespace.SYSTEM.files").startsWith(destination.getPath()));
        assertOwnControlFiles(state("omfs"), "omfp");
    }

    @Test
    public void configureStandbyWithASIDOtherThanItsUniqueNameIsRestoredThroughItsAlias() throws Exception {
        // The standby's SID omfs2 differs from its unique name omfu: the state file is found by
        // SID, while the broker lists the member by unique name.
        File tns2 = tmp.newFolder("dgtns2"), blob2 = tmp.newFolder("dgblob2");
        String host = InetAddress.getLocalHost().getHostName();
        assertEquals(0, start("-configureDatabase", "-prepareForStandby", "-sourceDB", "omfp", "-standbyDBUniqueName", "omfu",
                              "-standbyDBSID", "omfs2", "-standbyHostName", host, "-standbyListenerPort", "1537",
                              "-primaryDBListenerName", "LISTENER3", "-dgTNSNamesoraFilePath", tns2.getPath(), "-blobFileLocation",
                              blob2.getPath(), "-skipFlashbackValidation", "true", "-skipForceLoggingValidation", "true"));
        // blob2 is fresh, so its first file is the one the prepare step just wrote.
        assertEquals(0, start("-createDuplicateDB", "-gdbName", "omfu", "-sid", "omfs2", "-primaryDBConnectionString",
                              host + ":1528/omfp", "-createAsStandby", "-dbUniqueName", "omfu", "-createListener", "LSNR_OMFU:1537",
                              "-useOMF", "true", "-configureStandby", "-standbyBlobFileLocFromPrimaryDB",
                              blob2.listFiles()[0].getPath(), "-dgTNSNamesoraFilePath", new File(tns2, "tnsnames.ora").getPath()));
        assertEquals("PHYSICAL STANDBY", state("omfs2").getProperty("role"));
        // The broker file is named after the primary omfp and lists omfu as a physical standby.
        assertEquals("PHYSICAL STANDBY", TestHomes.load(new File(home, "dbs/dgbroker_omfp_dgconf.properties"))
                     .getProperty("member.omfu.role"));
        // its own SYNC transport is the last one once the administrator sets maximum protection
        assertEquals(0, start("-updateDGConfigurations", "-sourceDB", "omfs2", "-dgProtectionMode", "MAX_AVAILABILITY",
                              "-standbyTransportMode", "SYNC"));
        // Runs the home's bin/dgmgrl directly with ORACLE_SID=omfp to raise the protection mode
        // outside the tool; its output is discarded and it must exit 0.
        ProcessBuilder dgmgrl = new ProcessBuilder(new File(home, "bin/dgmgrl").getPath(), "/",
                                                   "edit configuration set protection mode as MaxProtection");
        dgmgrl.environment().put("ORACLE_SID", "omfp");
        assertEquals(0, dgmgrl.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        // Under maximum protection the tool refuses to delete the standby, and its state file is
        // still there.
        assertTrue(start("-deleteDatabase", "-sourceDB", "omfs2") != 0);
        assertTrue(new File(home, "dbs/state_omfs2.properties").isFile());
    }

    /** Makes a standby of the primary at the port and service of this host, with its files in the destination. */
    private static int standby(String name, String primary, String listener, File destination) throws Exception {
        // The service after '/' becomes the standby's global name, for example ":1528/omfp" gives
        // "omfp", while SID and unique name are the given name; the host name is prepended to form
        // the connect string.
        return start("-createDuplicateDB", "-gdbName", primary.substring(primary.indexOf('/') + 1), "-sid", name,
                     "-primaryDBConnectionString", InetAddress.getLocalHost().getHostName() + primary, "-createAsStandby",
                     "-dbUniqueName", name, "-createListener", listener, "-datafileDestination", destination.getPath());
    }

    /** Duplicates the primary at the port and service of this host as a new database with its files in the destination. */
    private static int duplicate(String name, String primary, String listener, String useOMF, File destination, String... more) throws Exception {
        // The fixed options come first and any extra ones are appended, giving one argument array;
        // the new database's name is also its SID.
        return start(Stream.concat(Stream.of("-createDuplicateDB", "-gdbName", name, "-sid", name, "-primaryDBConnectionString",
                     InetAddress.getLocalHost().getHostName() + primary, "-createListener", listener, "-useOMF", useOMF,
                     "-datafileDestination", destination.getPath()), Stream.of(more)).toArray(String[]::new));
    }

    /** Every file of the database is in the folder, and written. */
    private static void assertFilesIn(Properties state, File folder) {
        // Every file path starts with the folder's path and exists; on failure the message lists
        // the files.
        assertTrue(TestHomes.files(state).toString(),
                   TestHomes.files(state).stream().allMatch(file -> file.startsWith(folder.getPath()) && new File(file).isFile()));
    }

    @Test
    public void duplicateCreatesANewDatabaseWithItsFilesInTheDestination() throws Exception {
        File destination = tmp.newFolder("dup1data");
        File script = tmp.newFile("dup1.sql");
        // The custom script creates a user, later found upper-cased in the duplicate's users
        // property.
        Files.write(script.toPath(), List.of("CREATE USER dup1_user IDENTIFIED BY Welcome_123;"));
        assertEquals(0, duplicate("dup1", ":1521/orcl", "LSNR_DUP1:1524", "true", destination, "-customScripts", script.getPath()));
        Properties duplicate = state("dup1");
        assertTrue("The custom script ran", duplicate.getProperty("users").contains("DUP1_USER"));
        assertEquals("PRIMARY", duplicate.getProperty("role"));
        assertEquals("dup1", duplicate.getProperty("db_name"));
        assertEquals("READ WRITE", duplicate.getProperty("open_mode"));
        // Unlike a standby, a plain duplicate gets a dbid of its own.
        assertFalse(duplicate.getProperty("dbid").equals(state("orcl").getProperty("dbid")));
        // With managed files the files land under an upper-case DUP1 folder, while the duplicate
        // without them uses dup2.
        assertFilesIn(duplicate, new File(destination, "DUP1"));
    }

    @Test
    public void duplicateThroughAConnectStringThatReachesNoListenerMakesNothing() throws Exception {
        File destination = tmp.newFolder("dup3data");
        // Two connect strings that reach no listener: a host under the reserved .invalid domain,
        // which cannot resolve, and this host on 1531, where no listener of this class runs.
        for (String primary : new String[] { "nohost.invalid:1521/orcl", InetAddress.getLocalHost().getHostName() + ":1531/orcl" }) {
            assertEquals(primary, Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue(),
                         start("-createDuplicateDB", "-gdbName", "dup3", "-sid", "dup3", "-primaryDBConnectionString", primary,
                               "-useOMF", "true", "-datafileDestination", destination.getPath()));
            // Each refusal leaves no state file and an empty destination.
            assertTrue(!new File(home, "dbs/state_dup3.properties").exists() && destination.list().length == 0);
        }
    }

    @Test
    public void duplicateOntoTheSIDOfAnExistingDatabaseIsRefusedBeforeAnyStep() throws Exception {
        // The SID nomf is taken, so the run is refused with INVALID_USER_INPUT before writing a
        // parameter file for it.
        assertEquals(Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue(),
                     duplicate("nomf", ":1521/orcl", "LSNR_DUP4:1533", "true", tmp.newFolder("dup4data")));
        assertFalse(new File(home, "dbs/initnomf.ora").exists());
    }

    @Test
    public void duplicateOfAPrimaryWithoutManagedFilesPutsTheFilesInTheDestination() throws Exception {
        File destination = tmp.newFolder("dup2data");
        // nomf has no managed files, so the duplicate's files go to the destination under its own
        // name.
        assertEquals(0, duplicate("dup2", ":1526/nomf", "LSNR_DUP2:1527", "false", destination));
        assertFilesIn(state("dup2"), new File(destination, "dup2"));
    }

    @Test
    public void standbyOfAPrimaryWithoutManagedFilesHasItsOwnFilesInTheDestination() throws Exception {
        File destination = tmp.newFolder("stbnmdata");
        assertEquals(0, standby("stbnm", ":1526/nomf", "LSNR_STBNM:1530", destination));
        assertFilesIn(state("stbnm"), new File(destination, "stbnm"));
        // The standby's control files are its own even though its primary uses no managed files.
        assertOwnControlFiles(state("stbnm"), "nomf");
    }

    /**
     * Alias folder made by prepare; read again when the standby is configured and deregistered.
     */
    private static File tns;
    /**
     * Blob folder made by prepare; null until prepare has run, which doubles as the prepared flag.
     */
    private static File blob;
    /**
     * Set once stbyp has been duplicated and configured.
     */
    private static boolean configured;

    /** The primary prepared for a standby stbyp on port 1523: the blob file and the aliases' folder. */
    private static int prepare() throws Exception {
        tns = tmp.newFolder("dgtns");
        blob = tmp.newFolder("dgblob");
        // Prepares orcl for stbyp on this host and port 1523, skipping the flashback and
        // force-logging checks.
        return start("-configureDatabase", "-prepareForStandby", "-sourceDB", "orcl", "-standbyDBUniqueName", "stbyp",
                     "-standbyDBSID", "stbyp", "-standbyHostName", InetAddress.getLocalHost().getHostName(),
                     "-standbyListenerPort", "1523", "-primaryDBListenerName", "LISTENER", "-dgTNSNamesoraFilePath",
                     tns.getPath(), "-blobFileLocation", blob.getPath(), "-skipFlashbackValidation", "true",
                     "-skipForceLoggingValidation", "true");
    }

    /** The standby stbyp made from the prepared primary and joined to its broker configuration, once. */
    private static synchronized void configureStandby() throws Exception {
        // synchronized with the flag so stbyp is duplicated at most once per class.
        if (!configured) {
            // Prepares orcl only if prepareForStandbyWritesTheBlobFileAndTheStandbyAliases has not
            // already done so.
            if (blob == null) {
                assertEquals(0, prepare());
            }
            assertEquals(0, start("-createDuplicateDB", "-gdbName", "stbyp", "-sid", "stbyp", "-primaryDBConnectionString",
                                  InetAddress.getLocalHost().getHostName() + ":1521/orcl", "-createAsStandby", "-dbUniqueName",
                                  "stbyp", "-createListener", "LSNR_STBYP:1523", "-useOMF", "true", "-configureStandby",
                                  "-standbyBlobFileLocFromPrimaryDB", blob.listFiles()[0].getPath(), "-dgTNSNamesoraFilePath",
                                  new File(tns, "tnsnames.ora").getPath()));
            // Set only after the duplicate succeeds, so a failure lets the next test try again.
            configured = true;
        }
    }

    private static Properties broker() throws Exception {
        // The broker configuration of orcl, with one member.<unique name> group per database.
        return TestHomes.load(new File(home, "dbs/dgbroker_orcl_dgconf.properties"));
    }

    @Test
    public void prepareForStandbyWritesTheBlobFileAndTheStandbyAliases() throws Exception {
        // Reuses the folders if configureStandby already prepared orcl.
        if (blob == null) {
            assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(), prepare());
        }
        String[] blobs = blob.list();
        assertEquals(1, blobs.length);
        assertTrue(blobs[0].matches("orcl_.*\\.tar"));
        // Opened as a zip archive despite the .tar name; each entry is decoded as ISO-8859-1,
        // which maps every byte to a character, and must not hold the SYS password.
        try (ZipFile zip = new ZipFile(new File(blob, blobs[0]))) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String text = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.ISO_8859_1);
                assertFalse(entry.getName() + " holds the SYS password", text.contains("Welcome_123"));
            }
        }
        String aliases = new String(Files.readAllBytes(new File(tns, "tnsnames.ora").toPath()));
        // (?s) lets .* span lines, so the STBYP_DGMGRL alias must carry port 1523.
        assertTrue(aliases.matches("(?s).*STBYP_DGMGRL=.*\\(PORT=1523\\).*"));
        String homeTns = new String(Files.readAllBytes(new File(home, "network/admin/tnsnames.ora").toPath()));
        // Spaces are removed so "IFILE = path" and "IFILE=path" both match.
        assertTrue("The home's tnsnames.ora includes the data guard aliases",
                   homeTns.replace(" ", "").contains("IFILE=" + new File(tns, "tnsnames.ora")));
    }

    @Test
    public void configureStandbyRestoresFromTheServiceAndEnablesTheBrokerConfiguration() throws Exception {
        configureStandby();
        Properties standby = state("stbyp");
        assertEquals("PHYSICAL STANDBY", standby.getProperty("role"));
        assertEquals("READ ONLY", standby.getProperty("open_mode"));
        assertEquals(state("orcl").getProperty("dbid"), standby.getProperty("dbid"));
        Properties broker = broker();
        assertEquals("YES", broker.getProperty("enabled"));
        assertEquals("PRIMARY", broker.getProperty("member.orcl.role"));
        assertEquals("PHYSICAL STANDBY", broker.getProperty("member.stbyp.role"));
        String pfile = new String(Files.readAllBytes(new File(home, "dbs/initstbyp.ora").toPath()));
        // Archive destination 1 of the standby uses the recovery area for every log and role.
        assertTrue(pfile, pfile.contains("log_archive_dest_1='LOCATION=USE_DB_RECOVERY_FILE_DEST VALID_FOR=(ALL_LOGFILES,ALL_ROLES) "));
        // "null" in the parameter file would mean an unset value was written out.
        assertFalse("Given no destination, the standby takes the primary's: " + pfile, pfile.contains("null"));
        assertFalse("Two broker files", standby.getProperty("param.dg_broker_config_file1")
                    .equals(standby.getProperty("param.dg_broker_config_file2")));
        String rman = new String(Files.readAllBytes(new File(home, "base/cfgtoollogs/dbca/stbyp/rmanUtil").toPath()));
        // The snapshot control file is named under the primary's data folder in the log of the
        // standby's run.
        assertTrue(rman, rman.contains("CONFIGURE SNAPSHOT CONTROLFILE NAME TO '" + new File(home, "base/oradata/orcl/snapcf_ORCL.f")));
        assertOwnControlFiles(standby, "orcl");
        for (Properties database : new Properties[] { state("orcl"), standby }) {
            // srls lists the standby log groups; each group's members property names a file that
            // must exist, on both databases.
            for (String group : database.getProperty("srls").split(",")) {
                assertTrue("The standby logs are written", new File(database.getProperty("srl." + group + ".members")).isFile());
            }
        }
    }

    @Test
    public void configuredStandbyMarksItsSecondArchiveDestinationAsTheAlternate() throws Exception {
        configureStandby();
        String pfile = new String(Files.readAllBytes(new File(home, "dbs/initstbyp.ora").toPath()));
        // The second archive destination is marked ALTERNATE through dest_state_10.
        assertTrue(pfile, pfile.contains("log_archive_dest_state_10='ALTERNATE'"));
    }

    @Test
    public void deregisterStandbyKeepsTheAliasesOfAStandbyWhoseNameItBegins() throws Exception {
        configureStandby();
        File ifile = new File(tns, "tnsnames.ora");
        // the alias a former standby stby left in the file, as the administrator wrote it
        Files.write(ifile.toPath(), "STBY=(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=1522))(CONNECT_DATA=(SERVICE_NAME=stby)))\n"
                    .getBytes(StandardCharsets.ISO_8859_1), StandardOpenOption.APPEND);
        // Deregisters stby only: "STBYP=" does not contain "STBY=", so the check below tells the
        // two standbys' aliases apart.
        assertEquals(0, start("-deregisterStandby", "-sourceDB", "orcl", "-standbyDBUniqueName", "stby",
                              "-dgTNSNamesoraFilePath", tns.getPath()));
        String aliases = new String(Files.readAllBytes(ifile.toPath()));
        assertFalse(aliases, aliases.contains("STBY="));
        assertTrue(aliases, aliases.contains("STBYP=") && aliases.contains("STBYP_DGMGRL="));
    }

    @Test
    public void switchOverSwapsTheRolesAndBack() throws Exception {
        configureStandby();
        // Switches to stbyp: it becomes primary and opens read write, and the broker records the
        // swap.
        assertEquals(0, start("-switchOver", "-sourceDB", "orcl", "-targetStandbyDBUniqueName", "stbyp"));
        assertEquals("PRIMARY", state("stbyp").getProperty("role"));
        assertEquals("READ WRITE", state("stbyp").getProperty("open_mode"));
        assertEquals("PHYSICAL STANDBY", state("orcl").getProperty("role"));
        assertEquals("PRIMARY", broker().getProperty("member.stbyp.role"));
        // Switches back, still run against orcl's SID, naming orcl as the target.
        assertEquals(0, start("-switchOver", "-sourceDB", "orcl", "-targetStandbyDBUniqueName", "orcl"));
        assertEquals("PRIMARY", state("orcl").getProperty("role"));
        assertEquals("PHYSICAL STANDBY", broker().getProperty("member.stbyp.role"));
    }

    @Test
    public void failOverCutsOffThePrimaryUntilItIsReinstated() throws Exception {
        configureStandby();
        // Run against the standby's SID, which becomes primary.
        assertEquals(0, start("-failOver", "-sourceDB", "stbyp"));
        assertEquals("PRIMARY", state("stbyp").getProperty("role"));
        assertEquals("READ WRITE", state("stbyp").getProperty("open_mode"));
        // An empty open_mode means the former primary's instance is shut down.
        assertEquals("The former primary is shut down", "", state("orcl").getProperty("open_mode"));
        assertEquals("NO", broker().getProperty("member.orcl.enabled"));
        // Unlike the cluster case, the reinstate here starts from a shut-down instance.
        assertEquals("Reinstated at once, from the shut down instance", 0, start("-reinstate", "-sourceDB", "orcl"));
        assertEquals("PHYSICAL STANDBY", state("orcl").getProperty("role"));
        assertEquals("READ ONLY", state("orcl").getProperty("open_mode"));
        assertEquals("YES", broker().getProperty("member.orcl.enabled"));
        // Once reinstated the member is enabled again, so a second reinstate fails.
        assertTrue("A reinstated member needs no second reinstate", start("-reinstate", "-sourceDB", "orcl") != 0);
        // The pair back as the other tests expect it: orcl the primary, stbyp its standby open read only.
        assertEquals(0, start("-switchOver", "-sourceDB", "orcl", "-targetStandbyDBUniqueName", "orcl"));
        assertEquals("PRIMARY", state("orcl").getProperty("role"));
        assertEquals("READ ONLY", state("stbyp").getProperty("open_mode"));
    }

    @Test
    public void convertStandbyMakesASnapshotStandbyAndBack() throws Exception {
        configureStandby();
        // A snapshot standby opens read write; converting back to physical returns it to read
        // only.
        assertEquals(0, start("-convertStandby", "-sourceDB", "stbyp", "-standbyType", "SNAPSHOT"));
        assertEquals("SNAPSHOT STANDBY", state("stbyp").getProperty("role"));
        assertEquals("READ WRITE", state("stbyp").getProperty("open_mode"));
        assertEquals("SNAPSHOT STANDBY", broker().getProperty("member.stbyp.role"));
        assertEquals(0, start("-convertStandby", "-sourceDB", "stbyp", "-standbyType", "PHYSICAL"));
        assertEquals("PHYSICAL STANDBY", state("stbyp").getProperty("role"));
        assertEquals("READ ONLY", state("stbyp").getProperty("open_mode"));
    }

    @Test
    public void updateDGConfigurationsRaisesTheProtectionModeThroughASyncStandby() throws Exception {
        configureStandby();
        // Run against the primary while stbyp is still ASYNC, the change is refused and the mode
        // stays at maximum performance.
        assertTrue("A primary cannot move to SYNC under maximum availability with no standby in SYNC",
                   start("-updateDGConfigurations", "-sourceDB", "orcl", "-dgProtectionMode", "MAX_AVAILABILITY",
                         "-standbyTransportMode", "SYNC") != 0);
        assertEquals("maxperformance", broker().getProperty("protection_mode"));
        // Run against the standby, the same change sets its transport to SYNC and raises the mode.
        assertEquals(0, start("-updateDGConfigurations", "-sourceDB", "stbyp", "-dgProtectionMode", "MAX_AVAILABILITY",
                              "-standbyTransportMode", "SYNC"));
        assertEquals("maxavailability", broker().getProperty("protection_mode"));
        assertEquals("sync", broker().getProperty("member.stbyp.prop.LogXptMode"));
        // The pair back as the other tests expect it.
        assertEquals(0, start("-updateDGConfigurations", "-sourceDB", "stbyp", "-dgProtectionMode", "MAX_PERFORMANCE",
                              "-standbyTransportMode", "ASYNC"));
        assertEquals("maxperformance", broker().getProperty("protection_mode"));
    }
}
