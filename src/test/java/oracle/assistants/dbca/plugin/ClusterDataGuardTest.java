/*
 * Checks that a reinstated former primary comes back as a physical standby open read only on a
 * home set up as a two-node cluster. It creates the primary dgp in archive log mode, prepares it
 * for a standby, duplicates and configures the standby dgs, fails over to dgs, mounts dgp through
 * SQLEngine and reinstates it. Every step depends on the one before and all share one home.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A standby pair on a home set up as a two-node cluster, where the cluster stand-in registers,
 * starts and stops the databases.
 */
public class ClusterDataGuardTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reinstatedPrimaryOpensAsAnActiveStandby() throws Exception {
        File home = TestHomes.makeCurrent(folder.newFolder("home"));
        // Written before any database is created, so every operation below runs on a two-node
        // cluster home.
        Files.write(new File(home, "install/cluster.properties").toPath(), "nodes=node1,node2\n".getBytes());
        // Used both as the standby host and in the primary's connect string.
        String host = InetAddress.getLocalHost().getHostName();
        File tns = folder.newFolder("dgtns");
        File blob = folder.newFolder("dgblob");
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "New_Database.dbt", "dgp", "LISTENER:15204"));
        assertEquals(0, TestHomes.startSilent("-configureDatabase", "-prepareForStandby", "-sourceDB", "dgp",
                                              "-standbyDBUniqueName", "dgs", "-standbyDBSID", "dgs", "-standbyHostName", host,
                                              "-standbyListenerPort", "15205", "-primaryDBListenerName", "LISTENER",
                                              "-dgTNSNamesoraFilePath", tns.getPath(), "-blobFileLocation", blob.getPath(),
                                              "-skipFlashbackValidation", "true", "-skipForceLoggingValidation", "true"));
        // listFiles()[0] takes the single file that preparing the primary wrote to the fresh blob
        // folder.
        assertEquals(0, TestHomes.startSilent("-createDuplicateDB", "-gdbName", "dgs", "-sid", "dgs", "-primaryDBConnectionString",
                                              host + ":15204/dgp", "-createAsStandby", "-dbUniqueName", "dgs", "-createListener",
                                              "LSNR_DGS:15205", "-useOMF", "true", "-configureStandby",
                                              "-standbyBlobFileLocFromPrimaryDB", blob.listFiles()[0].getPath(),
                                              "-dgTNSNamesoraFilePath", new File(tns, "tnsnames.ora").getPath()));
        assertEquals(0, TestHomes.startSilent("-failOver", "-sourceDB", "dgs"));
        // After the failover the former primary is mounted directly, so the reinstate starts from
        // a mounted instance.
        SQLEngine engine = new SQLEngine(home.getPath(), "dgp", false);
        engine.connect("SYS", "Welcome_123", "SYSDBA");
        engine.startup("mount");
        assertEquals(0, TestHomes.startSilent("-reinstate", "-sourceDB", "dgp"));
        Properties state = TestHomes.state(home, "dgp");
        assertEquals("PHYSICAL STANDBY", state.getProperty("role"));
        assertEquals("READ ONLY", state.getProperty("open_mode"));
    }
}
