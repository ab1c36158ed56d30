/*
 * Runs each pluggable database and instance operation through the silent command-line startup
 * against one container database, cdb1, which is built once before any test. After each run the
 * test reads the server's state file for cdb1 as properties, or inspects the files the run wrote.
 * It also records the text of every error message into a shared buffer, so a test can check the
 * wording of a refusal. Each test works on its own pluggable database name, so the tests share
 * cdb1 without touching each other's databases, whatever order JUnit picks.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.ZipFile;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ErrorMessageHandler;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pluggable database and instance operations run from the start in API mode on one container
 * database made first on a home made by stubs/home/make-home.sh: the pluggable databases the server
 * holds afterwards, the files they leave, and the messages of what this one machine cannot do.
 */
public class PluggableDatabaseOperationsTest {

    /**
     * Holds the home and the files the tests write, such as archives, metadata files and backups,
     * and deletes them after the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File home;

    /**
     * The exit status expected from a run that completes. It is read from the command's exit
     * status enum, not hard-coded.
     */
    private static final int SUCCESS = Application.CommonExitStatus.SUCCESS.getIntValue();

    /**
     * The exit status expected when the command refuses its input. Tests use it for duplicate
     * names, missing databases and operations this machine cannot perform.
     */
    private static final int INVALID_INPUT = Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue();

    /** The messages the last run showed. */
    private static StringBuilder output = new StringBuilder();

    @BeforeClass
    public static void makeContainerDatabase() throws Exception {
        // Builds the home under the temporary folder. The state file the tests read is found under
        // this home.
        home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        final ErrorMessageHandler console = ExceptionManager.getInstance().getErrMsgHandler();
        // Wraps the current error message handler so that each message's text is added to output,
        // one per line, before the call goes on to the previous handler. The previous handler's
        // return value is passed back unchanged, so the command still decides what to do with the
        // message as before.
        ExceptionManager.getInstance().setErrMsgHandler((category, message) -> {
            output.append(message.getMessage()).append('\n');
            return console.adviceMessage(category, message);
        });
        // Every test relies on cdb1 and its one pluggable database, first, so a failure here fails
        // the whole class before any test runs.
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "cdb1",
                                    "-createAsContainerDatabase", "true", "-numberOfPDBs", "1", "-pdbName", "first",
                                    "-pdbAdminPassword", "Welcome_123", "-sysPassword", "Welcome_123",
                                    "-systemPassword", "Welcome_123"));
    }

    /**
     * Puts -silent in front of the arguments and clears output before the run, so output
     * afterwards holds only this run's messages. The list then goes to the same startup entry
     * point the command line uses, with null for the other three parameters.
     */
    private static int start(String... args) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("-silent"));
        list.addAll(Arrays.asList(args));
        output.setLength(0);
        return DBConfigurator.startup(list, null, null, null);
    }

    /**
     * Puts the operation flag, -sourceDB cdb1 and -pdbName in front of the extra arguments. For
     * example, pdbOp("deletePluggableDatabase", "doomed") runs -silent -deletePluggableDatabase
     * -sourceDB cdb1 -pdbName doomed.
     */
    private static int pdbOp(String operation, String pdb, String... args) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("-" + operation, "-sourceDB", "cdb1", "-pdbName", pdb));
        list.addAll(Arrays.asList(args));
        return start(list.toArray(new String[0]));
    }

    /**
     * Creates a pluggable database from the seed with a pdbadmin administrator. Most tests start
     * this way, so they have a fresh database of their own to work on.
     */
    private static int createFromSeed(String pdb) {
        return pdbOp("createPluggableDatabase", pdb, "-pdbAdminUserName", "pdbadmin", "-pdbAdminPassword", "Welcome_123");
    }

    /** The state the server keeps of the container database. */
    private static Properties state() throws Exception {
        Properties state = new Properties();
        // The file is read again on every call, so each check sees what the latest run wrote.
        try (InputStream in = new FileInputStream(new File(home, "dbs/state_cdb1.properties"))) {
            state.load(in);
        }
        return state;
    }

    /**
     * Builds the key as pdb.<name>.<key>. For example, pdb("first", "open_mode") reads
     * pdb.first.open_mode. An absent key gives null.
     */
    private static String pdb(String pdb, String key) throws Exception {
        return state().getProperty("pdb." + pdb + "." + key);
    }

    @Test
    public void theContainerIsCreatedWithItsPluggableDatabase() throws Exception {
        // The check uses startsWith, not equals, so the pluggable databases that other tests add
        // to the list do not break it.
        assertTrue(state().getProperty("pdbs").startsWith("PDB$SEED,first"));
        assertEquals("READ ONLY", pdb("PDB$SEED", "open_mode"));
        assertEquals("READ WRITE", pdb("first", "open_mode"));
    }

    @Test
    public void createFromTheSeedOpensItAndKeepsItOpen() throws Exception {
        assertEquals(SUCCESS, createFromSeed("seeded"));
        assertEquals("READ WRITE", pdb("seeded", "open_mode"));
        // A saved state of READ WRITE, beside the open mode, shows that the database is set to
        // reopen, not only open now.
        assertEquals("READ WRITE", pdb("seeded", "saved_state"));
        assertTrue(pdb("seeded", "users").contains("PDBADMIN"));
    }

    @Test
    public void createInAnArchivingContainerLeavesItAndItsOtherPDBsOpen() throws Exception {
        // Creates a separate container database, arch, in archive log mode, so this test does not
        // affect cdb1.
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "arch",
                                    "-createAsContainerDatabase", "true", "-numberOfPDBs", "1", "-pdbName", "kept",
                                    "-pdbAdminPassword", "Welcome_123", "-sysPassword", "Welcome_123",
                                    "-systemPassword", "Welcome_123", "-enableArchive", "true"));
        // Discards kept's saved state directly through SQL. Kept's open mode afterwards therefore
        // shows only what creating another pluggable database does to it.
        new SQLEngine(home.getPath(), "arch", false).executeSql("ALTER PLUGGABLE DATABASE \"kept\" DISCARD STATE");
        assertEquals(SUCCESS, start("-createPluggableDatabase", "-sourceDB", "arch", "-pdbName", "added",
                                    "-pdbAdminPassword", "Welcome_123"));
        Properties state = TestHomes.state(home, "arch");
        assertEquals("ARCHIVELOG", state.getProperty("log_mode"));
        assertEquals("READ WRITE", state.getProperty("pdb.kept.open_mode"));
    }

    @Test
    public void createFromAnotherPluggableDatabaseClonesIt() throws Exception {
        assertEquals(SUCCESS, createFromSeed("origin"));
        // Creates copy from origin, a pluggable database of the same container. The two must end
        // with the same list of tablespaces.
        assertEquals(SUCCESS, pdbOp("createPluggableDatabase", "copy", "-createPDBFrom", "PDB", "-remotePDBName", "origin",
                                    "-pdbAdminPassword", "Welcome_123"));
        assertEquals("READ WRITE", pdb("copy", "open_mode"));
        assertEquals(pdb("origin", "tablespaces"), pdb("copy", "tablespaces"));
    }

    @Test
    public void unplugIntoAnArchiveAndPlugItBackFromIt() throws Exception {
        assertEquals(SUCCESS, createFromSeed("moved"));
        // Only the file name of the SYSTEM data file is kept, because that bare name is the entry
        // looked up in the archive.
        String system = new File(pdb("moved", "tablespace.SYSTEM.files")).getName();
        File archive = new File(folder.getRoot(), "moved.pdb");
        assertEquals(SUCCESS, pdbOp("unplugDatabase", "moved", "-archiveType", "TAR", "-pdbArchiveFile", archive.getPath()));
        assertFalse(state().getProperty("pdbs").contains("moved"));
        // Although the archive type given is TAR, the test opens the result with ZipFile. It
        // expects an entry moved.xml and an entry named after the SYSTEM file.
        try (ZipFile zip = new ZipFile(archive)) {
            assertTrue(zip.getEntry("moved.xml") != null);
            assertTrue("The archive carries the data files", zip.getEntry(system) != null);
        }
        // Plugs the archive back in under a new name, returned, and creates a new administrator
        // named keeper.
        assertEquals(SUCCESS, pdbOp("createPluggableDatabase", "returned", "-createPDBFrom", "FILEARCHIVE",
                                    "-pdbArchiveFile", archive.getPath(), "-createNewPDBAdminUser", "true",
                                    "-pdbAdminUserName", "keeper", "-pdbAdminPassword", "Welcome_123"));
        assertEquals("READ WRITE", pdb("returned", "open_mode"));
        // The tablespaces are compared as one ordered string, so both their order and their count
        // matter.
        assertEquals("SYSTEM,SYSAUX,UNDOTBS1,TEMP,USERS", pdb("returned", "tablespaces"));
        assertTrue(pdb("returned", "users").endsWith(",KEEPER"));
        // The SYSTEM file of the plugged-in database must lie in a directory named after the new
        // database and must exist on disk.
        assertTrue(pdb("returned", "tablespace.SYSTEM.files").contains(File.separator + "returned" + File.separator));
        assertTrue(new File(pdb("returned", "tablespace.SYSTEM.files")).isFile());
    }

    @Test
    public void unplugIntoAMetadataFileAndPlugItBackUsingIt() throws Exception {
        assertEquals(SUCCESS, createFromSeed("described"));
        String guid = pdb("described", "guid");
        File xml = new File(folder.getRoot(), "described.xml");
        // With archive type NONE, only the metadata XML is written. The check on the next line
        // confirms it.
        assertEquals(SUCCESS, pdbOp("unplugDatabase", "described", "-archiveType", "NONE", "-pdbMetadataFile", xml.getPath()));
        assertTrue(xml.isFile());
        // Plugs the database back in under its old name with -createAsClone false. Its guid must
        // stay the same, which shows it was not given a new identity as a clone would be.
        assertEquals(SUCCESS, pdbOp("createPluggableDatabase", "described", "-createPDBFrom", "USINGXML",
                                    "-pdbMetadataFile", xml.getPath(), "-createAsClone", "false"));
        assertEquals("READ WRITE", pdb("described", "open_mode"));
        assertEquals(guid, pdb("described", "guid"));
    }

    @Test
    public void unplugIntoABackupSetAndPlugItBackFromIt() throws Exception {
        assertEquals(SUCCESS, createFromSeed("saved"));
        File xml = new File(folder.getRoot(), "saved.xml");
        File backup = new File(folder.getRoot(), "saved.bkp");
        assertEquals(SUCCESS, pdbOp("unplugDatabase", "saved", "-archiveType", "RMAN", "-pdbMetadataFile", xml.getPath(),
                                    "-pdbBackUpfile", backup.getPath()));
        // The backup file is read as a properties file. Its pdb key must name the unplugged
        // database.
        Properties piece = new Properties();
        try (InputStream in = new FileInputStream(backup)) {
            piece.load(in);
        }
        assertEquals("saved", piece.getProperty("pdb"));
        assertEquals(SUCCESS, pdbOp("createPluggableDatabase", "saved", "-createPDBFrom", "RMANBACKUP",
                                    "-pdbMetadataFile", xml.getPath(), "-pdbBackUpfile", backup.getPath()));
        assertEquals("READ WRITE", pdb("saved", "open_mode"));
    }

    @Test
    public void configureSetsUpAutomaticSnapshots() throws Exception {
        assertEquals(SUCCESS, createFromSeed("snapped"));
        // A 60-minute interval must appear as EVERY 60 MINUTES in snapshot_mode, and the limit of
        // 5 as the plain string 5.
        assertEquals(SUCCESS, pdbOp("configurePluggableDatabase", "snapped", "-configurePDBSnapshot",
                                    "-enableAutomaticSnapshot", "-snapshotIntervalInMins", "60", "-maxPDBSnapshots", "5"));
        assertEquals("EVERY 60 MINUTES", pdb("snapped", "snapshot_mode"));
        assertEquals("5", pdb("snapped", "max_pdb_snapshots"));
    }

    @Test
    public void snapshotsAreTakenAndDeletedByName() throws Exception {
        assertEquals(SUCCESS, createFromSeed("photo"));
        assertEquals(SUCCESS, pdbOp("createPDBSnapshot", "photo", "-pdbSnapshotName", "snap1"));
        // The snapshot is stored in upper case even though it was requested as snap1.
        assertEquals("SNAP1", pdb("photo", "snapshots"));
        // A second snapshot with the same name is refused, and the message names it in the case
        // the user gave.
        assertEquals(INVALID_INPUT, pdbOp("createPDBSnapshot", "photo", "-pdbSnapshotName", "snap1"));
        assertTrue(output.toString(), output.toString().contains("snap1"));
        assertEquals(SUCCESS, pdbOp("deletePDBSnapshot", "photo", "-pdbSnapshotName", "snap1"));
        // After deletion the snapshots key is still present with an empty value, not removed.
        assertEquals("", pdb("photo", "snapshots"));
    }

    @Test
    public void theFirstSnapshotOfAPluggableDatabaseIsRefusedAReservedWordForName() throws Exception {
        // Runs on first, which no other test gives a snapshot, with the name then. The command
        // must refuse it.
        assertEquals(INVALID_INPUT, pdbOp("createPDBSnapshot", "first", "-pdbSnapshotName", "then"));
    }

    @Test
    public void createFromASnapshotClonesThePluggableDatabaseAsItWasThen() throws Exception {
        assertEquals(SUCCESS, createFromSeed("past"));
        assertEquals(SUCCESS, pdbOp("createPDBSnapshot", "past", "-pdbSnapshotName", "before"));
        // Opens a session of its own on cdb1 and switches it into past. The tablespace LATER is
        // then created there after the snapshot named before was taken.
        SQLEngine session = new SQLEngine(home.getPath(), "cdb1", false);
        session.executeSql("ALTER SESSION SET CONTAINER = \"past\"");
        session.executeSql("CREATE TABLESPACE LATER DATAFILE '" + new File(folder.getRoot(), "later01.dbf") + "' SIZE 1M");
        // Creates restored from past as it was at the snapshot. Restored must therefore lack
        // LATER, while past lists LATER last.
        assertEquals(SUCCESS, pdbOp("createPluggableDatabase", "restored", "-createPDBFrom", "PDB", "-remotePDBName", "past",
                                    "-createFromSnapshot", "-pdbSnapshotName", "before", "-pdbAdminPassword", "Welcome_123"));
        assertEquals("SYSTEM,SYSAUX,UNDOTBS1,TEMP,USERS,LATER", pdb("past", "tablespaces"));
        assertEquals("SYSTEM,SYSAUX,UNDOTBS1,TEMP,USERS", pdb("restored", "tablespaces"));
    }

    @Test
    public void deleteDropsIt() throws Exception {
        assertEquals(SUCCESS, createFromSeed("doomed"));
        // Both SYSTEM file paths are read before the delete, because doomed's keys are gone from
        // the state afterwards.
        File system = new File(pdb("doomed", "tablespace.SYSTEM.files"));
        File first = new File(pdb("first", "tablespace.SYSTEM.files"));
        assertEquals(SUCCESS, pdbOp("deletePluggableDatabase", "doomed"));
        assertFalse(state().getProperty("pdbs").contains("doomed"));
        assertFalse("Its files go with it", system.exists());
        // Compares whether the file named by the root's tablespace.SYSTEM.files key is a file with
        // whether first's SYSTEM file is one, so first's file must be present exactly when the
        // root's is.
        assertEquals("Another PDB's stay", new File(state().getProperty("tablespace.SYSTEM.files")).isFile(), first.isFile());
        // Deleting a name that no longer exists is refused.
        assertEquals(INVALID_INPUT, pdbOp("deletePluggableDatabase", "doomed"));
    }

    @Test
    public void cloneAndRelocateFromARemoteDatabaseEndWithItsMessage() {
        // The same remote arguments serve both the clone and the relocation. No such remote
        // database is reached, and the test expects both runs to be refused with a message that
        // contains the given connection string.
        String[] remote = { "-remotePDBName", "far", "-remoteDBConnString", "otherhost:1521/orcl",
            "-remoteDBSYSDBAUserName", "sys", "-remoteDBSYSDBAUserPassword", "Welcome_123",
            "-dbLinkUsername", "c##link", "-dbLinkUserPassword", "Welcome_123" };
        ArrayList<String> clone = new ArrayList<String>(Arrays.asList("-createFromRemotePDB", "-pdbAdminPassword", "Welcome_123"));
        clone.addAll(Arrays.asList(remote));
        assertEquals(INVALID_INPUT, pdbOp("createPluggableDatabase", "near", clone.toArray(new String[0])));
        assertTrue(output.toString(), output.toString().contains("otherhost:1521/orcl"));
        assertEquals(INVALID_INPUT, pdbOp("relocatePDB", "near", remote));
        assertTrue(output.toString(), output.toString().contains("otherhost:1521/orcl"));
    }

    @Test
    public void instancesOfASingleInstanceDatabaseCannotBeManaged() {
        // Both instance operations run with the same arguments, and each must be refused with a
        // message that names cdb1.
        for (String operation : new String[] { "-addInstance", "-deleteInstance" }) {
            assertEquals(INVALID_INPUT, start(operation, "-sourceDB", "cdb1", "-gdbName", "cdb1", "-nodeName", "node2",
                                              "-instanceName", "cdb12", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
            assertTrue(output.toString(), output.toString().contains("Instances cannot be managed for the database (cdb1)"));
        }
    }
}
