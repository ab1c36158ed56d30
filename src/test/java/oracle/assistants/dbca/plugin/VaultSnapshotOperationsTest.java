/*
 * Drives the program end to end on a home that has a vault folder, and checks what CDB snapshot
 * creation, snapshot deletion, thin clone creation and database deletion leave on disk under
 * exascale/VAULT. createDatabase builds the shared state once for the class. It creates and
 * deletes database gone, keeping the exit status of that deletion in deleted, and then creates aux
 * and the two-PDB container orcl. cluster and createSnapshot find a snapshot's folder beneath
 * orcl's cluster folder, and state reads a database's properties through TestHomes. All tests work
 * on the same orcl and home, so each one takes its own snapshot name.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CDB snapshots on the shared vault storage from the start in API mode: a home made by
 * stubs/home/make-home.sh with the vault VAULT (its folder exascale/VAULT), and a database with two PDBs created
 * in archive log mode with its managed files on the vault (@VAULT/data).
 */
public class VaultSnapshotOperationsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File home;
    /**
     * Exit status of gone's deletion. It is only recorded during setup and asserted later in a
     * test, so a failed deletion fails that one test rather than the whole class.
     */
    private static int deleted;

    @BeforeClass
    public static void createDatabase() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        // mkdirs returns false when the folder already exists or cannot be made, so this also
        // rejects a home that already has the vault folder.
        assertTrue(new File(home, "exascale/VAULT").mkdirs());
        // deleted first: in this process a run after a plugin operation works on that operation's database
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "General_Purpose.dbc", "gone", "LISTENER_GONE:15193",
                                                         "-datafileDestination", "@VAULT/data"));
        deleted = TestHomes.startSilent("-deleteDatabase", "-sourceDB", "gone");
        // a database of the same template, so of the same id, that comes first: the thin clone of orcl is not one of it
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "General_Purpose.dbc", "aux", "LISTENER_AUX:15192",
                                                         "-datafileDestination", "@VAULT/data"));
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "General_Purpose.dbc", "orcl", "LISTENER:15190",
                                                         "-datafileDestination", "@VAULT/data", "-createAsContainerDatabase", "true",
                                                         "-numberOfPDBs", "2", "-pdbName", "vp", "-pdbAdminPassword", "Welcome_123"));
    }

    private static Properties state(String sid) throws Exception {
        return TestHomes.state(home, sid);
    }

    /** The folder of this machine's cluster in orcl's folder on the vault. */
    private static File cluster() {
        // Takes the first subfolder of data/ORCL that itself holds an ORCL folder. listFiles
        // returns null when data/ORCL does not exist, so this throws if orcl has written nothing
        // there.
        return new File(home, "exascale/VAULT/data/ORCL").listFiles(folder -> new File(folder, "ORCL").isDirectory())[0];
    }

    /** Creates the CDB snapshot of orcl; the vault folder it was written to. */
    private static File createSnapshot(String name) throws Exception {
        // Each call gives the blob files a new temporary folder, so two snapshots never share one.
        assertEquals(0, TestHomes.startSilent("-createCDBSnapshot", "-sourceDB", "orcl", "-cdbSnapshotName", name,
                                              "-blobFileLocation", tmp.newFolder().getPath()));
        // The folder is named after the upper-cased snapshot name, for example snap1 gives
        // ORCL/db_snapshots/SNAP1, and exactly one snapshot folder is expected inside it.
        File[] snapshots = new File(cluster(), "ORCL/db_snapshots/" + name.toUpperCase()).listFiles();
        assertEquals(1, snapshots.length);
        assertTrue(new File(snapshots[0], "CONTROLFILE/control.bkp").isFile());
        return snapshots[0];
    }

    @Test
    public void deleteCDBSnapshotRemovesItsFilesFromTheVault() throws Exception {
        File snapshot = createSnapshot("snap1");
        String[] delete = { "-deleteCDBSnapshot", "-sourceDB", "orcl", "-cdbSnapshotName", "snap1" };
        assertEquals(0, TestHomes.startSilent(delete));
        // Only the snapshot's own folder must go; its parent, the folder named after the snapshot,
        // stays but is empty.
        assertEquals(0, snapshot.getParentFile().list().length);
        // A second delete of the same name must fail, with any non-zero status.
        assertTrue(TestHomes.startSilent(delete) != 0);
    }

    @Test
    public void deleteDatabaseRemovesItsFolderFromTheVault() throws Exception {
        assertEquals(0, deleted);
        assertFalse("Its server parameter and password files too", new File(home, "exascale/VAULT/data/GONE").exists());
    }

    @Test
    public void cdbSnapshotCloneCreatesAndOpensTheThinCloneWhoseDeleteRemovesItsFilesFromTheVault() throws Exception {
        File snapshot = createSnapshot("snap2");
        // Relativizing against exascale gives
        // VAULT/data/<cluster>/ORCL/db_snapshots/SNAP2/<snapshot>, and the leading @ turns it into
        // the same @VAULT form the datafile destinations use.
        String location = "@" + new File(home, "exascale").toPath().relativize(snapshot.toPath());
        assertEquals(0, TestHomes.startSilent("-createDuplicateDB", "-gdbName", "thin2", "-sid", "thin2",
            "-primaryDBConnectionString", InetAddress.getLocalHost().getHostName() + ":15190/orcl",
            "-createCDBSnapshotClone", "-cdbSnapshotName", "snap2", "-cdbSnapshotLocation", location,
            "-createListener", "LSNR_THIN2:15191", "-useOMF", "true", "-datafileDestination", "@VAULT/data",
            "-recoveryAreaDestination", "@VAULT/fra", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        Properties thin = state("thin2");
        assertEquals("READ WRITE", thin.getProperty("open_mode"));
        assertEquals("READ WRITE", thin.getProperty("pdb.vp1.open_mode"));
        assertEquals("READ WRITE", thin.getProperty("pdb.vp2.open_mode"));
        String system = thin.getProperty("tablespace.SYSTEM.files");
        // The clone is expected under the same cluster folder as orcl, as data/<cluster>/THIN2/.
        String clone = "data/" + cluster().getName() + "/THIN2/";
        assertTrue(system.startsWith("@VAULT/" + clone));
        // Only the last name of the SYSTEM file's vault path is reused, and it is looked for in
        // the clone's DATAFILE folder.
        File file = new File(home, "exascale/VAULT/" + clone + "DATAFILE/" + new File(system).getName());
        assertTrue(file.isFile());
        assertEquals("READ WRITE", state("orcl").getProperty("open_mode"));
        // retainAll leaves only the files that both databases list; an empty result means the
        // clone shares no file with orcl.
        List<String> own = TestHomes.files(thin);
        own.retainAll(TestHomes.files(state("orcl")));
        assertEquals(Collections.emptyList(), own);

        assertEquals(0, TestHomes.startSilent("-deleteDatabase", "-sourceDB", "thin2"));
        assertFalse("The clone's files go from the vault, what it left there too", new File(home, "exascale/VAULT/" + clone).exists());
        assertFalse("Its server parameter file too", new File(home, "exascale/VAULT/data/spfilethin2.ora").exists());
        // substring(1) drops the leading @, so @VAULT/... resolves as exascale/VAULT/... in the
        // home.
        assertTrue("The source's stay", new File(home, "exascale/" + state("orcl").getProperty("tablespace.SYSTEM.files").substring(1)).isFile());
    }
}
