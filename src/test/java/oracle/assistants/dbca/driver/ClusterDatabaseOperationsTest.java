/*
 * Runs silent DBCA operations against one shared cluster home and checks what they did through two
 * views: the cluster registry properties file and the per-database state returned by
 * TestHomes.state. Every operation goes through TestHomes.startSilent, and each must return exit
 * status 0 before anything is checked. The class setup creates all the databases once. Each test
 * then builds on what the tests before it in name order left behind, so racdb and twonode change
 * shape from test to test. A renamed test can move in that order and break the chain.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Cluster database operations, run from the start in silent mode on a home set up as a three-node
 * cluster (install/cluster.properties), with single-instance databases orcl and down, cluster databases
 * racdb of one instance and twonode of two (on node1 and node3), and the RAC One Node database uno. The
 * conversion runs after the instance operations: an instance added after it in the same process fails;
 * so does one added without the pilot flow after one added through it.
 * uno is created last (a create hands its instances and service on to the next in the same process) and
 * sorts after the others (the server stand-in finds an instance in the first database that names it). The
 * delete of down runs first (a single-instance delete after other runs in the same process reaches their
 * database), that of twonode last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClusterDatabaseOperationsTest {

    /**
     * Holds the home for the whole class. It is created once and removed after the last test, so
     * every test sees the changes made by the tests before it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set once in createDatabases and then used by every test and by registry(). It is null until
     * the class setup has run.
     */
    private static File home;

    @BeforeClass
    public static void createDatabases() throws Exception {
        home = TestHomes.makeCurrentCluster(new File(folder.getRoot(), "home"));
        // Each row holds the global name, the configuration type and the node list; the
        // single-instance rows pass an empty node list. twonode gets its instances on node1 and
        // node3, which leaves node2 free for the middle-node add later.
        for (String[] create : new String[][] { { "orcl", "SI", "" }, { "down", "SI", "" }, { "racdb", "RAC", "node1" }, { "twonode", "RAC", "node1,node3" } }) {
            assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", create[0],
                                                  "-systemPassword", "Welcome_123", "-databaseConfigType", create[1],
                                                  "-nodelist", create[2]));
        }
        // Unlike the rows above, which use New_Database.dbt, undonode is created from
        // General_Purpose.dbc with archiving on. Its test checks that it gets a second undo
        // tablespace and runs in ARCHIVELOG mode.
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "General_Purpose.dbc", "-gdbName", "undonode",
                                              "-systemPassword", "Welcome_123", "-databaseConfigType", "RAC", "-nodelist", "node1,node3",
                                              "-enableArchive", "true"));
        // The RAC One Node database takes its service from -RACOneNodeServiceName, which the
        // registry later reports as db.uno.services.
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "uno",
                                              "-systemPassword", "Welcome_123", "-databaseConfigType", "RACONENODE",
                                              "-RACOneNodeServiceName", "uno_svc", "-nodelist", "node1"));
    }

    /**
     * Reloads the file on every call instead of keeping it, so a read made after an operation sees
     * what that operation wrote.
     */
    private static Properties registry() throws Exception {
        return TestHomes.load(new File(home, "install/cluster_registry.properties"));
    }

    @Test
    public void clusterDatabaseCreatedAsRACOneNodeIsRegisteredSoWithItsService() throws Exception {
        assertEquals("RACOneNode", registry().getProperty("db.uno.type"));
        assertEquals("uno_svc", registry().getProperty("db.uno.services"));
    }

    @Test
    public void clusterDatabaseCreatedOnTwoNodesOpensBothInstancesEachWithItsOwnRedoThread() throws Exception {
        // Adds checks on redo threads and log groups to the shared instance and undo checks. By
        // this point the archive test has already reconfigured twonode, because it sorts first.
        Properties state = runsBothInstancesEachWithItsOwnUndoTablespace("twonode");
        assertEquals("1,2", state.getProperty("threads"));
        assertEquals("1,2,3,4", state.getProperty("logs"));
        // Groups 1 and 2 belong to the first thread and have no thread entry in the state. Groups
        // 3 and 4 are marked as thread 2, which gives each instance two groups.
        assertEquals("The first thread's groups", null, state.getProperty("log.2.thread"));
        assertEquals("2", state.getProperty("log.3.thread"));
        assertEquals("2", state.getProperty("log.4.thread"));
    }

    /**
     * Used by both the twonode and the undonode tests. Instances are named after the database with
     * the suffixes 1 and 2, so for twonode it expects twonode1 and twonode2 running on UNDOTBS1
     * and UNDOTBS2. It returns the state so the caller can add its own checks.
     */
    private static Properties runsBothInstancesEachWithItsOwnUndoTablespace(String db) throws Exception {
        Properties state = TestHomes.state(home, db);
        assertEquals(db + "1," + db + "2", state.getProperty("running_instances"));
        assertEquals("UNDOTBS1", state.getProperty("instance." + db + "1.undo_tablespace"));
        assertEquals("UNDOTBS2", state.getProperty("instance." + db + "2.undo_tablespace"));
        // Only the second undo tablespace's file is checked, and only by its name ending, because
        // its directory depends on the home.
        assertTrue(state.getProperty("tablespace.UNDOTBS2.files").endsWith("/undotbs02.dbf"));
        return state;
    }

    @Test
    public void clusterDatabaseRestoredFromTemplateWithDataFilesGivesEachInstanceItsOwnUndoTablespaceAndArchives() throws Exception {
        assertEquals("ARCHIVELOG", runsBothInstancesEachWithItsOwnUndoTablespace("undonode").getProperty("log_mode"));
    }

    @Test
    public void clusterDatabaseConfiguredToArchiveRunsAllItsInstancesAgain() throws Exception {
        // Adding the SPATIAL option in the same run is part of the reconfiguration. The helper
        // then requires both instances to be running again.
        assertEquals(0, TestHomes.startSilent("-configureDatabase", "-sourceDB", "twonode", "-enableArchive", "true", "-addDBOption",
                                              "SPATIAL", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        assertEquals("ARCHIVELOG", runsBothInstancesEachWithItsOwnUndoTablespace("twonode").getProperty("log_mode"));
    }

    @Test
    public void clusterDatabaseInstanceAddedOnTheMiddleNodeTakesTheNextFreeNumber() throws Exception {
        // node2 lies between node1 and node3, but twonode2 already runs on node3 with number 2. So
        // the new instance, twonode3, takes number 3.
        assertEquals(0, TestHomes.startSilent("-addInstance", "-sourceDB", "twonode", "-gdbName", "twonode", "-nodeName", "node2",
                                              "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        Properties state = TestHomes.state(home, "twonode");
        assertEquals("1", state.getProperty("instance.twonode1.instance_number"));
        assertEquals("2", state.getProperty("instance.twonode2.instance_number"));
        assertEquals("Node 2's number is taken by the instance on node3", "3", state.getProperty("instance.twonode3.instance_number"));
        File spfile = new File(home, "base/oradata/twonode/spfiletwonode.ora");
        // The new instance's init file under dbs only points at the shared server parameter file,
        // and the instance's number is written into that shared file.
        assertTrue("It starts from the database's server parameter file", Files.readAllLines(new File(home, "dbs/inittwonode3.ora").toPath())
                   .contains("SPFILE='" + spfile.getPath() + "'"));
        assertTrue(Files.readAllLines(spfile.toPath()).contains("twonode3.instance_number='3'"));
    }

    @Test
    public void convertToRACRegistersAOneNodeClusterDatabase() throws Exception {
        // Confirms that orcl is still registered as single-instance, so the type change below
        // comes from the conversion.
        assertEquals("SIDB", registry().getProperty("db.orcl.type"));
        assertEquals(0, TestHomes.startSilent("-convertToRAC", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
                                              "-sysDBAPassword", "Welcome_123", "-datafileDestination",
                                              new File(home, "base/oradata").getPath(), "-RACOneNodeServiceName", "orclsvc"));
        assertEquals("RACOneNode", registry().getProperty("db.orcl.type"));
        // The converted database gets one instance, named with the _1 suffix, on node1, along with
        // the service given by -RACOneNodeServiceName.
        assertEquals("orcl_1@node1", registry().getProperty("db.orcl.instances"));
        assertEquals("orclsvc", registry().getProperty("db.orcl.services"));
        Properties state = TestHomes.state(home, "orcl");
        assertEquals("true", state.getProperty("param.cluster_database"));
        assertEquals("1", state.getProperty("instance.orcl_1.instance_number"));
    }

    @Test
    public void addedInstanceGetsARedoGroupForEachGroupOfTheFirstThreadNotForEachMember() throws Exception {
        // This local variable hides the class's TemporaryFolder field of the same name. It is
        // racdb's data directory, where the extra redo members are placed.
        String folder = new File(home, "base/oradata/racdb").getPath();
        SQLEngine engine = new SQLEngine(home.getPath(), "racdb", false);
        // Adds a group 4 with two members to thread 1, which already has groups 1 to 3.
        engine.executeSql("ALTER DATABASE ADD LOGFILE THREAD 1 GROUP 4 ('" + folder + "/redo04a.log', '" + folder + "/redo04b.log') SIZE 1M");
        assertEquals(0, TestHomes.startSilent("-addInstance", "-sourceDB", "racdb", "-gdbName", "racdb", "-nodeName", "node2",
                                              "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        // Adding one new group for each of thread 1's four groups gives groups 5 to 8. Copying one
        // group per member would have added more than four, because group 4 alone has two members.
        assertEquals("1,2,3,4,5,6,7,8", TestHomes.state(home, "racdb").getProperty("logs"));
        // Deleting the instance and then dropping group 4 puts racdb back to groups 1 to 3. The
        // next test relies on this, since it expects the added thread's first group to be 4.
        assertEquals(0, TestHomes.startSilent("-deleteInstance", "-sourceDB", "racdb", "-gdbName", "racdb", "-nodeName", "node2",
                                              "-instanceName", "racdb2", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        engine.executeSql("ALTER DATABASE DROP LOGFILE GROUP 4");
        engine.done();
    }

    @Test
    public void addedInstanceRunsWithItsRedoThreadUntilDeleted() throws Exception {
        // racdb has groups 1 to 3 on thread 1 here, so the groups of the new thread start at 4.
        assertEquals(0, TestHomes.startSilent("-addInstance", "-sourceDB", "racdb", "-gdbName", "racdb", "-nodeName", "node2",
                                              "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        assertEquals("racdb1@node1,racdb2@node2", registry().getProperty("db.racdb.instances"));
        Properties state = TestHomes.state(home, "racdb");
        assertEquals("racdb1,racdb2", state.getProperty("running_instances"));
        assertEquals("1,2", state.getProperty("threads"));
        assertEquals("2", state.getProperty("log.4.thread"));
        assertTrue(state.getProperty("tablespaces").contains("UNDOTBS2"));

        assertEquals(0, TestHomes.startSilent("-deleteInstance", "-sourceDB", "racdb", "-gdbName", "racdb", "-nodeName", "node2",
                                              "-instanceName", "racdb2", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        assertEquals("racdb1@node1", registry().getProperty("db.racdb.instances"));
        state = TestHomes.state(home, "racdb");
        assertEquals("racdb1", state.getProperty("running_instances"));
        assertEquals("1", state.getProperty("threads"));
        // After the delete, the second thread and its groups are gone, leaving groups 1 to 3 and
        // one registered instance.
        assertEquals("1,2,3", state.getProperty("logs"));
    }

    @Test
    public void clusterDatabaseInstanceAddedThroughThePilotFlowGetsItsOwnUndoTablespaceAndRedoLogs() throws Exception {
        // This is the third add of racdb2 on node2. -usePilotFlow selects the other add path,
        // which must produce the same undo tablespace and redo layout as the plain adds before it.
        assertEquals(0, TestHomes.startSilent("-addInstance", "-sourceDB", "racdb", "-gdbName", "racdb", "-nodeName", "node2",
                                              "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123", "-usePilotFlow"));
        Properties state = TestHomes.state(home, "racdb");
        assertEquals("racdb1,racdb2", state.getProperty("running_instances"));
        assertEquals("UNDOTBS2", state.getProperty("instance.racdb2.undo_tablespace"));
        assertEquals("1,2", state.getProperty("threads"));
        assertTrue(new File(state.getProperty("tablespace.UNDOTBS2.files", "")).isFile());
        // Groups 4 to 6 mirror the three groups of thread 1. Each group's members entry is checked
        // as a single existing file.
        for (String group : new String[] { "4", "5", "6" }) {
            assertEquals("2", state.getProperty("log." + group + ".thread"));
            assertTrue(new File(state.getProperty("log." + group + ".members")).isFile());
        }
    }

    @Test
    public void deletedClusterDatabaseStopsAllItsInstancesAndLeavesNoFileEntryNorRegistration() throws Exception {
        // Runs after every other twonode test, so the delete has to deal with three instances,
        // including the twonode3 added on node2.
        assertEquals(0, TestHomes.startSilent("-deleteDatabase", "-sourceDB", "twonode", "-sysPassword", "Welcome_123"));
        assertFalse(new File(home, "dbs/state_twonode.properties").exists());
        assertEquals("Data, temp, redo of every thread, control, server parameter and password files", 0,
                     new File(home, "base/oradata/twonode").list().length);
        assertFalse(new String(Files.readAllBytes(new File(home, "install/oratab").toPath())).contains("twonode"));
        // No registry key under the db.twonode. prefix may remain, which covers the type,
        // instances and services alike.
        assertTrue(registry().stringPropertyNames().stream().noneMatch(key -> key.startsWith("db.twonode.")));
    }

    @Test
    public void aDeletedSingleInstanceDatabaseWhoseInstanceIsDownLeavesNoFileEntryNorRegistration() throws Exception {
        assertEquals("SIDB", registry().getProperty("db.down.type"));
        // The file list is taken from the state while the database still exists, so it can be
        // checked against the disk after the delete.
        List<String> files = TestHomes.files(TestHomes.state(home, "down"));
        SQLEngine engine = new SQLEngine(home.getPath(), "down", false);
        engine.connect("SYS", "Welcome_123", "SYSDBA");
        // Shuts the instance down over a SYSDBA connection before the delete, so the delete below
        // runs against a database whose instance is down; no password is passed to it.
        engine.executeSql("shutdown immediate");

        assertEquals(0, TestHomes.startSilent("-deleteDatabase", "-sourceDB", "down"));
        assertFalse(new File(home, "dbs/state_down.properties").exists());
        assertTrue(files.stream().noneMatch(file -> new File(file).exists()));
        // The server parameter file and the password file under dbs are checked separately, in
        // addition to the data files listed in the state.
        assertFalse(new File(home, "dbs/spfiledown.ora").exists());
        assertFalse(new File(home, "dbs/orapwdown").exists());
        assertFalse(new String(Files.readAllBytes(new File(home, "install/oratab").toPath())).contains("down"));
        assertTrue(registry().stringPropertyNames().stream().noneMatch(key -> key.startsWith("db.down.")));
        // racdb must still be open read-write, which shows that deleting down did not shut down
        // another database's instance.
        assertEquals("READ WRITE", TestHomes.state(home, "racdb").getProperty("open_mode"));
    }
}
