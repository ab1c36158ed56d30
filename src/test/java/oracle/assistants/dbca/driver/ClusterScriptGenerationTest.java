/*
 * Generates the creation scripts for a two-node cluster database into a separate folder and checks
 * what they contain. It also checks that the run leaves neither a database state file nor a
 * cluster registry in the home.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.assistants.dbca.TestHomes;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The scripts of a cluster database, generated on a home set up as a three-node cluster: a process of
 * its own, as the script mode stays with the settings of the process.
 */
public class ClusterScriptGenerationTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scriptsGeneratedForAClusterDatabaseHaveEachInstancesUndoTablespaceAndNeitherCreateNorRegisterIt() throws Exception {
        File home = TestHomes.makeCurrentCluster(new File(folder.getRoot(), "home"));
        File scripts = new File(folder.getRoot(), "scripts");
        // -scriptDest makes this a script-only run, and the second instance, scr2, must be
        // assigned UNDOTBS2 in the generated init.ora.
        assertEquals(0, TestHomes.startSilent("-generateScripts", "-templateName", "General_Purpose.dbc", "-gdbName", "scr",
                                              "-systemPassword", "Welcome_123", "-databaseConfigType", "RAC",
                                              "-nodelist", "node1,node3", "-scriptDest", scripts.getPath()));
        assertTrue(new String(Files.readAllBytes(new File(scripts, "init.ora").toPath())).contains("scr2.undo_tablespace=UNDOTBS2"));
        // The undo data file is placed under the home's oradata folder for scr, even though no
        // database is created.
        assertTrue(new String(Files.readAllBytes(new File(scripts, "CloneDBCreationStep.sql").toPath()))
                .contains("CREATE UNDO TABLESPACE \"UNDOTBS2\" DATAFILE '" + new File(home, "base/oradata/scr/undotbs02.dbf")));
        // The post-creation script starts the database from the generated init.ora, not from a
        // server parameter file in the home.
        assertTrue(new String(Files.readAllBytes(new File(scripts, "PostDBCreationStep.sql").toPath()))
                .contains("startup pfile=" + new File(scripts, "init.ora")));
        // This class creates nothing else in its home, so the registry file must not exist at all.
        assertFalse(new File(home, "dbs/state_scr.properties").exists());
        assertFalse(new File(home, "install/cluster_registry.properties").exists());
    }

}
