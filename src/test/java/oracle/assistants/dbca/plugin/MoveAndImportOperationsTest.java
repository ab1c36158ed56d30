/*
 * Drives three databases through DBConfigurator.startup in silent mode; each call passes its own
 * sys credentials. Setup creates orcl, with OMF, listener 1521 and the cloned PDBs PDB1 and PDB2,
 * and src, with OMF and listener 1522, reached as localhost:1522/src. It also creates mv, the
 * database that is moved. No method order is fixed, and several tests add tablespaces to the same
 * PDBs, so the checks use endsWith on the last tablespace added. Tests that change system
 * properties, System.in or the password files restore them in finally blocks so later tests see
 * the first home again.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Moving a database to a second home of the same base, and importing a tablespace of a second
 * database of this machine (reached by its connect string) into a pluggable database, from the
 * start in API mode on a home made by stubs/home/make-home.sh.
 */
public class MoveAndImportOperationsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File home;

    /**
     * The numeric exit code compared with every start result.
     */
    private static final int SUCCESS = Application.CommonExitStatus.SUCCESS.getIntValue();

    @BeforeClass
    public static void createDatabases() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        // orcl and src share this file destination under the first home's base.
        String oradata = new File(home, "base/oradata").getPath();
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "orcl",
                                    "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123", "-useOMF", "true",
                                    "-datafileDestination", oradata, "-createListener", "LISTENER:1521"));
        assertEquals(SUCCESS, start("-createPluggableDatabase", "-sourceDB", "orcl", "-pdbName", "PDB1",
                                    "-createAsClone", "true", "-pdbAdminPassword", "Welcome_123", "-createUserTableSpace", "false",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        assertEquals(SUCCESS, start("-createPluggableDatabase", "-sourceDB", "orcl", "-pdbName", "PDB2",
                                    "-createAsClone", "true", "-pdbAdminPassword", "Welcome_123", "-createUserTableSpace", "false",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "src",
                                    "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123", "-useOMF", "true",
                                    "-datafileDestination", oradata, "-createListener", "LISTENER2:1522"));
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "mv",
                                    "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123"));
    }

    private static int start(String... args) {
        List<String> all = new ArrayList<String>(Arrays.asList("-silent"));
        all.addAll(Arrays.asList(args));
        return DBConfigurator.startup(all, null, null, null);
    }

    @Test
    public void moveDatabaseStartsTheDatabaseFromTheTargetHome() throws Exception {
        // A second home to move mv into.
        File target = TestHomes.make(tmp.newFolder("target"));
        // The target home is registered under the first home's base, so both homes share one base.
        Files.write(new File(target, "install/orabasetab").toPath(),
                    (target.getPath() + ":" + home.getPath() + "/base:OraDBHome2:N\n").getBytes());
        File script = tmp.newFile("post.sh");
        // The script lists the dbs folder given as its second argument into a file named after
        // itself plus ".out"; the test then expects that listing to name state_mv.properties.
        Files.write(script.toPath(), "#!/bin/sh\nls \"$2/dbs\" > \"$0.out\"\n".getBytes());
        script.setExecutable(true);
        // The move runs as if started from the target home while still using the first home's
        // oratab; both properties are restored so later tests run from the first home.
        System.setProperty("oratab", new File(home, "install/oratab").getPath());
        System.setProperty("ORACLE_HOME", target.getPath());
        try {
            assertEquals(SUCCESS, start("-moveDatabase", "-sourceDB", "mv", "-sysDBAUserName", "sys",
                                        "-sysDBAPassword", "Welcome_123", "-postMoveScripts", script.getPath()));
        } finally {
            System.setProperty("ORACLE_HOME", home.getPath());
            System.clearProperty("oratab");
        }
        // After the move the database is open from the target home and its state file has left the
        // first home.
        assertEquals("READ WRITE", TestHomes.state(target, "mv").getProperty("open_mode"));
        assertFalse(new File(home, "dbs/state_mv.properties").exists());
        assertTrue(new File(target, "dbs/spfilemv.ora").isFile());
        String seen = new String(Files.readAllBytes(new File(script.getPath() + ".out").toPath()));
        assertTrue(seen, seen.contains("state_mv.properties"));
        String oratab = new String(Files.readAllBytes(new File(home, "install/oratab").toPath()));
        // oratab must now map mv to the target home.
        assertTrue(oratab, oratab.contains("mv:" + target.getPath() + ":"));
    }

    @Test
    public void manageDataExportsATablespaceOfTheRootIntoThePDB() throws Exception {
        InputStream in = System.in;
        // One password line is fed on standard input, and the original stream is restored
        // afterwards.
        System.setIn(new ByteArrayInputStream("Welcome_123\n".getBytes()));
        try {
            assertEquals(SUCCESS, start("-manageData", "-sourceDB", "orcl", "-pdbName", "PDB2", "-exportData",
                                        "-tablespaces", "USERS", "-sysDBAUserName", "sys", "-sysDBAPassword",
                                        "Welcome_123", "-useOMF", "true"));
        } finally {
            System.setIn(in);
        }
        // The exported USERS tablespace must be the last one listed for PDB2.
        assertTrue(TestHomes.state(home, "orcl").getProperty("pdb.PDB2.tablespaces").endsWith(",USERS"));
    }

    @Test
    public void importDataPlugsTheRestoredTablespaceIntoThePDB() throws Exception {
        assertEquals(SUCCESS, start("-importData", "-sourceDB", "orcl", "-pdbName", "PDB1",
                                    "-sourceDBConnectionString", "localhost:1522/src", "-tablespaces", "USERS",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123", "-remoteDBSYSPassword",
                                    "Welcome_123", "-remoteDBSYSDBAUserPassword", "Welcome_123", "-useOMF", "true"));
        Properties orcl = TestHomes.state(home, "orcl");
        assertTrue(orcl.getProperty("pdb.PDB1.tablespaces").endsWith(",USERS"));
        // The imported tablespace's file is read from the state as a single path.
        File file = new File(orcl.getProperty("pdb.PDB1.tablespace.USERS.files"));
        // OMF places the file under db_create_file_dest, then orcl, then PDB1's guid, then
        // DATAFILE.
        assertTrue(file.getPath(), file.getPath().startsWith(orcl.getProperty("param.db_create_file_dest")
                                                             + "/orcl/" + orcl.getProperty("pdb.PDB1.guid") + "/DATAFILE"));
        String restored = new String(Files.readAllBytes(file.toPath()));
        // The restored file's text must end with the path of src's USERS file.
        assertTrue(restored, restored.endsWith(": " + TestHomes.state(home, "src").getProperty("tablespace.USERS.files") + "\n"));
    }

    @Test
    public void importDataTakesATablespaceOfNoWholeNumberOfMegabytes() throws Exception {
        // 1536K is 1.5 MB, so the datafile is not a whole number of megabytes.
        new SQLEngine(home.getPath(), "src", false).executeSql("CREATE TABLESPACE HALF DATAFILE '"
                                                               + new File(tmp.getRoot(), "half01.dbf") + "' SIZE 1536K");
        assertEquals(SUCCESS, start("-importData", "-sourceDB", "orcl", "-pdbName", "PDB2",
                                    "-sourceDBConnectionString", "localhost:1522/src", "-tablespaces", "HALF",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123", "-remoteDBSYSPassword",
                                    "Welcome_123", "-remoteDBSYSDBAUserPassword", "Welcome_123", "-useOMF", "true"));
        assertTrue(TestHomes.state(home, "orcl").getProperty("pdb.PDB2.tablespaces").endsWith(",HALF"));
    }

    @Test
    public void importDataOfSchemasAloneRunsWithoutATablespaceList() throws Exception {
        // Only -schemas is given, so the import must run without any -tablespaces value.
        assertEquals(SUCCESS, start("-importData", "-sourceDB", "orcl", "-pdbName", "PDB2",
                                    "-sourceDBConnectionString", "localhost:1522/src", "-schemas", "HR",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123", "-remoteDBSYSPassword",
                                    "Welcome_123", "-remoteDBSYSDBAUserPassword", "Welcome_123", "-useOMF", "true"));
    }

    @Test
    public void importDataTakesASysPasswordWithAShellCharacter() throws Exception {
        // A fresh tablespace is created so this import does not repeat one already done.
        new SQLEngine(home.getPath(), "src", false).executeSql("CREATE TABLESPACE AMP DATAFILE '"
                                                               + new File(tmp.getRoot(), "amp01.dbf") + "' SIZE 1M");
        // Both databases get a password containing '&' before the import and the old one again
        // afterwards.
        setSysPasswords("Welcome&123");
        try {
            assertEquals(SUCCESS, start("-importData", "-sourceDB", "orcl", "-pdbName", "PDB1",
                                        "-sourceDBConnectionString", "localhost:1522/src", "-tablespaces", "AMP",
                                        "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome&123", "-remoteDBSYSPassword",
                                        "Welcome&123", "-remoteDBSYSDBAUserPassword", "Welcome&123", "-useOMF", "true"));
        } finally {
            setSysPasswords("Welcome_123");
        }
        assertTrue(TestHomes.state(home, "orcl").getProperty("pdb.PDB1.tablespaces").endsWith(",AMP"));
    }

    private static void setSysPasswords(String password) throws Exception {
        for (String sid : new String[] {"orcl", "src"}) {
            // force=y overwrites the existing password file of each SID; a nonzero exit fails the
            // test.
            assertEquals(0, new ProcessBuilder(new File(home, "bin/orapwd").getPath(), "file=" + new File(home, "dbs/orapw" + sid),
                                               "password=" + password, "format=12.2", "force=y").start().waitFor());
        }
        // Clears the DBInfo instances held so far, so later operations build them again after the
        // password files changed.
        DBInfoFactory.disposeDBInfoInstances();
    }
}
