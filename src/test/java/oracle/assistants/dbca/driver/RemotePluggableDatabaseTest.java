/*
 * Creates two container databases in one home, each in archive log mode with its own listener. It
 * then moves and clones pluggable databases from cdb1 into cdb2 by pointing cdb2 at a connection
 * string for cdb1 built from the local host name. Results are read back from each database's state
 * properties and compared between source and target: open mode, guid, tablespaces, file locations,
 * links and users. Each test works on a different pluggable database of cdb1 or a database of its
 * own, so the order of the tests does not matter. The last tests check the refusal of a target
 * outside archive log mode and the option arguments of the create and configure commands.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ErrorMessageHandler;
import oracle.install.commons.util.exception.ExceptionManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pluggable databases between two container databases of one home, each in archive log mode with
 * local undo and its own listener, run from the start in API mode: relocation and remote clone over a
 * database link; and the option lists of the create and configure commands.
 */
public class RemotePluggableDatabaseTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File home;

    private static final int SUCCESS = Application.CommonExitStatus.SUCCESS.getIntValue();

    /** The messages the last run showed. */
    private static StringBuilder output = new StringBuilder();

    @BeforeClass
    public static void makeTwoContainerDatabases() throws Exception {
        // The error message handler installed next adds each message's text to output and then
        // hands the call to the previous handler.
        home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        final ErrorMessageHandler console = ExceptionManager.getInstance().getErrMsgHandler();
        ExceptionManager.getInstance().setErrMsgHandler((category, message) -> {
            output.append(message.getMessage()).append('\n');
            return console.adviceMessage(category, message);
        });
        // Three pluggable databases are requested with the name pdb. The tests then use pdb1, pdb2
        // and pdb3, one each for relocation, cloning and the refused relocation.
        assertEquals(SUCCESS, createContainer("cdb1", "LISTENER:1521", "-numberOfPDBs", "3", "-pdbName", "pdb",
                                              "-pdbAdminPassword", "Welcome_123"));
        // The second container gets its own listener port and no pluggable databases, so
        // everything found in it later came from a test.
        assertEquals(SUCCESS, createContainer("cdb2", "LISTENER2:1522"));
    }

    /**
     * Puts -createAsContainerDatabase true before the extra arguments and leaves archive log mode
     * and the listener to the helper.
     */
    private static int createContainer(String name, String listener, String... args) {
        List<String> more = new ArrayList<String>(Arrays.asList("-createAsContainerDatabase", "true"));
        more.addAll(Arrays.asList(args));
        return TestHomes.createInArchiveLogMode(home, "New_Database.dbt", name, listener, more.toArray(new String[0]));
    }

    /**
     * Puts -silent first and clears output, so output then holds only this run's messages.
     */
    private static int start(String... args) {
        List<String> list = new ArrayList<String>(Arrays.asList("-silent"));
        list.addAll(Arrays.asList(args));
        output.setLength(0);
        return DBConfigurator.startup(list, null, null, null);
    }

    /** The arguments that reach a PDB of cdb1 from cdb2. */
    private static List<String> fromFirstContainer(String operation, String pdb, String remotePDB) throws Exception {
        return new ArrayList<String>(Arrays.asList(operation, "-sourceDB", "cdb2", "-pdbName", pdb,
            "-remotePDBName", remotePDB, "-remoteDBConnString", InetAddress.getLocalHost().getHostName() + ":1521/cdb1",
            "-remoteDBSYSDBAUserName", "sys", "-remoteDBSYSDBAUserPassword", "Welcome_123",
            "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
    }

    private static Properties state(String sid) throws Exception {
        return TestHomes.state(home, sid);
    }

    /**
     * Splits the comma-separated pdbs value into names, so contains matches whole names, not
     * substrings.
     */
    private static List<String> pdbs(String sid) throws Exception {
        return Arrays.asList(state(sid).getProperty("pdbs").split(","));
    }

    @Test
    public void relocateMovesThePDBAndOpensItInTheTarget() throws Exception {
        // The guid and the SYSTEM file are read before the relocation, because both are gone from
        // cdb1 afterwards.
        String guid = state("cdb1").getProperty("pdb.pdb1.guid");
        File source = new File(state("cdb1").getProperty("pdb.pdb1.tablespace.SYSTEM.files"));
        List<String> args = fromFirstContainer("-relocatePDB", "moved", "pdb1");
        assertEquals(output.toString(), SUCCESS, start(args.toArray(new String[0])));
        assertFalse(pdbs("cdb1").contains("pdb1"));
        Properties target = state("cdb2");
        assertEquals("READ WRITE", target.getProperty("pdb.moved.open_mode"));
        // The guid is kept by a relocation, unlike the clone test, where it must differ.
        assertEquals(guid, target.getProperty("pdb.moved.guid"));
        assertTrue(new File(target.getProperty("pdb.moved.tablespace.SYSTEM.files")).isFile());
        assertFalse(source.exists());
        // An empty db_links value and users of exactly SYS and SYSTEM show that the link and its
        // user did not outlive the run.
        assertEquals("The link is dropped at the end", "", target.getProperty("db_links"));
        assertEquals("The link user is dropped at the end", "SYS,SYSTEM", state("cdb1").getProperty("users"));
    }

    @Test
    public void remoteCloneCopiesThePDBAndLeavesTheSource() throws Exception {
        List<String> args = fromFirstContainer("-createPluggableDatabase", "copy", "pdb2");
        args.addAll(Arrays.asList("-createFromRemotePDB", "-pdbAdminPassword", "Welcome_123"));
        assertEquals(output.toString(), SUCCESS, start(args.toArray(new String[0])));
        Properties source = state("cdb1");
        Properties target = state("cdb2");
        assertEquals("READ WRITE", source.getProperty("pdb.pdb2.open_mode"));
        assertEquals("READ WRITE", target.getProperty("pdb.copy.open_mode"));
        assertNotEquals(source.getProperty("pdb.pdb2.guid"), target.getProperty("pdb.copy.guid"));
        assertEquals(source.getProperty("pdb.pdb2.tablespaces"), target.getProperty("pdb.copy.tablespaces"));
        // The expected path is db_create_file_dest, then copy, then the bare file name of pdb2's
        // SYSTEM file. The path is built with File so the separators match the platform.
        assertEquals("The copy's files go under the target's managed files destination",
                     new File(target.getProperty("param.db_create_file_dest"), "copy/"
                              + new File(source.getProperty("pdb.pdb2.tablespace.SYSTEM.files")).getName()).getPath(),
                     target.getProperty("pdb.copy.tablespace.SYSTEM.files"));
        assertTrue(new File(target.getProperty("pdb.copy.tablespace.SYSTEM.files")).isFile());
    }

    @Test
    public void aRemoteCloneThatFailsLaterIsDroppedOnRevert() throws Exception {
        File script = folder.newFile("failing.sql");
        // The script drops a user that does not exist, so the run fails only after the clone step,
        // when the custom scripts run.
        Files.write(script.toPath(), "drop user nosuchuser;\n".getBytes());
        List<String> args = fromFirstContainer("-createPluggableDatabase", "undone", "pdb2");
        args.addAll(Arrays.asList("-createFromRemotePDB", "-pdbAdminPassword", "Welcome_123", "-customScripts", script.getPath()));
        int status = start(args.toArray(new String[0]));
        // the later runs of this process keep the script setting: it is emptied for them
        Files.write(script.toPath(), new byte[0]);
        assertNotEquals(SUCCESS, status);
        // The failed run must not leave the partly created database behind in cdb2.
        assertFalse(pdbs("cdb2").toString(), pdbs("cdb2").contains("undone"));
    }

    @Test
    public void aTargetWithoutArchiveLogModeIsRefused() throws Exception {
        // Noarch is created with plain start rather than createContainer, so it is not in archive
        // log mode, and its data files go under managed files in the home's base.
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "noarch",
                                    "-createAsContainerDatabase", "true", "-sysPassword", "Welcome_123",
                                    "-systemPassword", "Welcome_123", "-useOMF", "true",
                                    "-datafileDestination", new File(home, "base/oradata").getPath()));
        List<String> args = fromFirstContainer("-relocatePDB", "refused", "pdb3");
        // Replaces cdb2, the target at index 2, with noarch, so pdb3 is aimed at the database that
        // is not in archive log mode.
        args.set(2, "noarch");
        assertNotEquals(SUCCESS, start(args.toArray(new String[0])));
        assertTrue(output.toString(), output.toString().contains("The database (noarch) is not in archive log mode."));
        // After the refusal pdb3 must still be in cdb1, and nothing named refused may appear in
        // noarch.
        assertTrue(pdbs("cdb1").contains("pdb3"));
        assertFalse(pdbs("noarch").contains("refused"));
    }

    @Test
    public void createWithDatabaseOptionsInstallsTheEnabledOnes() throws Exception {
        // Only the option marked true may be installed. The two marked false must be left out of
        // the components.
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "opts",
                                    "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123",
                                    "-dbOptions", "JSERVER:false,DV:false,ORACLE_TEXT:true"));
        List<String> components = Arrays.asList(state("opts").getProperty("components").split(","));
        assertTrue(components.toString(), components.contains("ORACLE_TEXT"));
        assertFalse(components.toString(), components.contains("JSERVER") || components.contains("DV"));
    }

    @Test
    public void configurePluggableDatabaseTakesItsOptionsAsAChange() throws Exception {
        assertEquals(SUCCESS, start("-createPluggableDatabase", "-sourceDB", "cdb2", "-pdbName", "optioned",
                                    "-pdbAdminUserName", "pdbadmin", "-pdbAdminPassword", "Welcome_123"));
        String[] configure = { "-configurePluggableDatabase", "-sourceDB", "cdb2", "-pdbName", "optioned" };
        // A configure run with no setting to change is refused with a message. The same command
        // with -pdbOptions then succeeds.
        assertNotEquals(SUCCESS, start(configure));
        assertTrue(output.toString(), output.toString().contains("No configuration change"));
        List<String> withOptions = new ArrayList<String>(Arrays.asList(configure));
        withOptions.addAll(Arrays.asList("-pdbOptions", "JSERVER:true,DV:false"));
        assertEquals(output.toString(), SUCCESS, start(withOptions.toArray(new String[0])));
    }
}
