/*
 * Creates one archive-log-mode database orcl in a fresh home before any test and records the
 * folder holding its SYSTEM data files. Each test then runs one snapshot command through
 * startSilent with folders of its own. It checks either what the command wrote there or that the
 * command failed and left things as they were. snapshotOf is the shared check that a snapshot
 * folder's DATAFILE copy holds the same file names as that recorded folder. state re-reads the
 * database's state properties from the home on every call, so each assertion sees the state after
 * the preceding command.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Snapshot operations from the start in API mode on a home made by stubs/home/make-home.sh: a
 * database created from the clone template (its data files restored on this machine's file
 * system) in archive log mode with managed files; a snapshot is a copy of its data file folder
 * with a control file backup, in a folder of its own under the location given.
 */
public class SnapshotOperationsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File home;
    private static File datafiles;

    @BeforeClass
    public static void createDatabase() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        // A 0 exit code is success; the listener on 1521 is the one the clone connect string below
        // names.
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "General_Purpose.dbc", "orcl", "LISTENER:1521"));
        // The data file folder is taken as the parent of the path recorded for the SYSTEM
        // tablespace, and every snapshot's DATAFILE listing is compared against it.
        datafiles = new File(state("orcl").getProperty("tablespace.SYSTEM.files")).getParentFile();
    }

    private static int start(String... args) {
        return TestHomes.startSilent(args);
    }

    private static Properties state(String sid) throws Exception {
        return TestHomes.state(home, sid);
    }

    /** The one snapshot folder under the location: its data files are those of the database. */
    private static File snapshotOf(File location) {
        // The location must hold exactly one entry, the snapshot folder the command created for
        // itself.
        File[] snapshots = location.listFiles();
        assertEquals(1, snapshots.length);
        String[] copied = new File(snapshots[0], "DATAFILE").list();
        String[] source = datafiles.list();
        // File listing order is unspecified, so both name arrays are sorted before the comparison;
        // only names are compared, not contents.
        Arrays.sort(copied);
        Arrays.sort(source);
        assertArrayEquals(source, copied);
        return snapshots[0];
    }

    @Test
    public void createCDBSnapshotCopiesTheDatafilesAndBacksUpTheControlFile() throws Exception {
        File location = tmp.newFolder("snapshots");
        File blob = tmp.newFolder("snapshotblob");
        assertEquals(0, start("-createCDBSnapshot", "-sourceDB", "orcl", "-cdbSnapshotName", "snap1",
                              "-cdbSnapshotLocation", location.getPath(), "-blobFileLocation", blob.getPath()));
        File snapshot = snapshotOf(location);
        // The control file backup is read as properties, and its dbid must match the live
        // database's.
        assertEquals(state("orcl").getProperty("dbid"), TestHomes.load(new File(snapshot, "CONTROLFILE/control.bkp")).getProperty("dbid"));
        // The blob folder must receive exactly one file.
        assertEquals(1, blob.list().length);
        // Taking the snapshot must leave the source database open read write.
        assertEquals("READ WRITE", state("orcl").getProperty("open_mode"));
    }

    @Test
    public void prepareForSnapshotCloneCopiesTheDatafilesForTheTarget() throws Exception {
        File location = tmp.newFolder("clonefiles");
        File blob = tmp.newFolder("cloneblob");
        assertEquals(0, start("-prepareForSnapshotClone", "-sourceDB", "orcl", "-targetDBUniqueName", "thin1",
                              "-cdbSnapshotLocation", location.getPath(), "-blobFileLocation", blob.getPath()));
        assertTrue(new File(snapshotOf(location), "CONTROLFILE/control.bkp").isFile());
        assertEquals(1, blob.list().length);
    }

    @Test
    public void prepareForSnapshotCloneNeedsTheTargetUniqueName() throws Exception {
        File location = tmp.newFolder("nottarget");
        // Without -targetDBUniqueName the command exits nonzero and writes nothing under the
        // location.
        assertTrue(start("-prepareForSnapshotClone", "-sourceDB", "orcl", "-cdbSnapshotLocation", location.getPath()) != 0);
        assertEquals(0, location.list().length);
    }

    @Test
    public void deleteCDBSnapshotIsRefusedOffVaultStorage() throws Exception {
        // A folder shaped like a snapshot, with a DATAFILE subfolder; the delete is refused and
        // the subfolder must survive.
        File snapshot = tmp.newFolder("kept");
        File file = new File(snapshot, "DATAFILE");
        assertTrue(file.mkdir());
        assertTrue(start("-deleteCDBSnapshot", "-sourceDB", "orcl", "-cdbSnapshotName", "snap1",
                         "-cdbSnapshotLocation", snapshot.getPath()) != 0);
        assertTrue(file.isDirectory());
    }

    @Test
    public void cdbSnapshotCloneStopsAtTheControlFileBackupOffVaultStorage() throws Exception {
        // Clones orcl over its 1521 listener into thin2 with a new listener on 1524; the run is
        // expected to exit nonzero.
        assertTrue(start("-createDuplicateDB", "-gdbName", "thin2", "-sid", "thin2", "-primaryDBConnectionString",
                         InetAddress.getLocalHost().getHostName() + ":1521/orcl", "-createCDBSnapshotClone",
                         "-createListener", "LSNR_THIN2:1524", "-useOMF", "true", "-datafileDestination",
                         new File(home, "base/oradata").getPath()) != 0);
        // Written as a negated equals so an absent exists property also passes; only the value
        // true fails.
        assertFalse("true".equals(state("thin2").getProperty("exists")));
        assertEquals("READ WRITE", state("orcl").getProperty("open_mode"));
    }
}
