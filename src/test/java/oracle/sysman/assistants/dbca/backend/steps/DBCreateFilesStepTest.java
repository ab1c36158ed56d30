/*
 * Runs DBCreateFilesStep.execute against a host that host(mode) builds with four tablespaces
 * (SYSTEM, an undo, a temporary and USERS) and one redo log group. A dynamic proxy replaces the
 * step's SQL interface and records each executeSql and startup call in sent, with any bind values
 * appended as a list. In mode 1 the tests expect a startup, then one CREATE DATABASE holding the
 * system, undo, temp and redo files, then the remaining tablespaces. In mode 0 they expect one
 * CREATE per tablespace. The last test turns on script generation and checks the written files
 * instead of the recorded calls.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.assistants.dbca.driver.ScriptGenCompositeJob;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.SilentHost;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The statements the file creation step sends for given storage beans, values apart as binds. */
public class DBCreateFilesStepTest {

    /**
     * Filled by the proxy built in host. JUnit creates a new test instance for each test method,
     * so each test starts with an empty list.
     */
    private final List<String> sent = new ArrayList<String>();

    /**
     * Gives each test an empty directory that is deleted afterwards; only the script-generation
     * test writes to it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Adds one tablespace with a single 100 MB datafile under /data, linked to it by name. The
     * temp flag also sets default temp, which mode 1 turns into DEFAULT TEMPORARY TABLESPACE.
     */
    private static void tablespace(DatabaseStorageAttributes storage, String name, String file, boolean undo, boolean temp) {
        StorageTablespaceBean tablespace = new StorageTablespaceBean();
        tablespace.setTablespaceName(name);
        tablespace.setUndo(undo);
        tablespace.setTemporary(temp);
        tablespace.setDefaultTemp(temp);
        storage.addTablespace(tablespace);
        StorageDatafileBean datafile = new StorageDatafileBean();
        datafile.setName("/data/" + file);
        datafile.setTablespace(name);
        datafile.setSize(100);
        datafile.setSizeUnit("MB");
        storage.addDatafile(datafile);
    }

    private Host host(int mode) {
        // Called only for its effect of setting up the application for DBConfigurator before the
        // SilentHost is built; the result is not used.
        Application.getInstance(DBConfigurator.class);
        Host host = new SilentHost("/home", new CommandLineArguments(new String[0]), false);
        host.getCommonAttributes().setSID("orcl");
        host.getCommonAttributes().setPassword("SYS", "s1");
        host.getCommonAttributes().setPassword("SYSTEM", "s2");
        host.getInitParamAttributes().setInitFile("/home/dbs/initorcl.ora");
        host.getInitParamAttributes().setCharacterSet("AL32UTF8");
        // 1 takes the CREATE DATABASE path and 0 the per-tablespace path, as the tests below
        // assert.
        host.setCurrentMode(mode);
        DatabaseStorageAttributes storage = host.getDBStorageAtributes();
        // The expected statements, and the bind numbers :1 to :4 in CREATE DATABASE, follow the
        // order of these calls.
        tablespace(storage, "SYSTEM", "system01.dbf", false, false);
        tablespace(storage, "UNDOTBS1", "undo01.dbf", true, false);
        tablespace(storage, "TEMP", "temp01.dbf", false, true);
        tablespace(storage, "USERS", "users01.dbf", false, false);
        RedoLogGroupBean group = new RedoLogGroupBean();
        group.setGroupId("1");
        group.setFileSize(200);
        group.setFileUnit("MB");
        RedoFile member = new RedoFile();
        member.setName("/data/redo01.log");
        group.getRedoMembers().add(member);
        storage.addRedoLogGroup(group);
        // Only executeSql and startup are recorded, and every call returns null. A second argument
        // must be an Object[] of binds, printed as, for example, [/data/users01.dbf]; a
        // one-argument call, such as startup, is recorded without a list.
        host.setSQLInterface((StepSQLInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { StepSQLInterface.class }, (proxy, method, args) -> {
                    if (method.getName().equals("executeSql") || method.getName().equals("startup")) {
                        sent.add(method.getName() + " " + args[0]
                                + (args.length > 1 ? " " + Arrays.toString((Object[]) args[1]) : ""));
                    }
                    return null;
                }));
        return host;
    }

    @Test
    public void newDatabaseIsCreatedWithItsFilesThenItsOtherTablespaces() throws Exception {
        Host host = host(1);
        new DBCreateFilesStep().execute(host);
        // USERS is outside CREATE DATABASE, so it is sent as its own statement, and its bind
        // numbering starts again at :1.
        assertEquals(Arrays.asList("startup nomount pfile=/home/dbs/initorcl.ora",
                "executeSql CREATE DATABASE \"orcl\" DATAFILE :1 SIZE 100M EXTENT MANAGEMENT LOCAL"
                        + " UNDO TABLESPACE \"UNDOTBS1\" DATAFILE :2 SIZE 100M"
                        + " DEFAULT TEMPORARY TABLESPACE \"TEMP\" TEMPFILE :3 SIZE 100M CHARACTER SET AL32UTF8"
                        + " LOGFILE GROUP 1 (:4) SIZE 200M USER SYS IDENTIFIED BY \"s1\" USER SYSTEM IDENTIFIED BY \"s2\""
                        + " [/data/system01.dbf, /data/undo01.dbf, /data/temp01.dbf, /data/redo01.log]",
                "executeSql CREATE SMALLFILE TABLESPACE \"USERS\" DATAFILE :1 SIZE 100M [/data/users01.dbf]"), sent);
    }

    @Test
    public void secondInstanceUndoTablespaceIsCreatedAfterTheDatabase() throws Exception {
        Host host = host(1);
        // Added after USERS, so the test expects it left out of CREATE DATABASE at index 1 and
        // sent at index 3, after USERS at index 2.
        tablespace(host.getDBStorageAtributes(), "UNDOTBS2", "undo02.dbf", true, false);
        new DBCreateFilesStep().execute(host);
        assertFalse(sent.get(1), sent.get(1).contains("UNDOTBS2"));
        assertEquals("executeSql CREATE SMALLFILE UNDO TABLESPACE \"UNDOTBS2\" DATAFILE :1 SIZE 100M [/data/undo02.dbf]", sent.get(3));
    }

    @Test
    public void configuredDatabaseGetsEachMappedTablespace() throws Exception {
        Host host = host(0);
        new DBCreateFilesStep().execute(host);
        // Mode 0 sends no startup. Each tablespace, SYSTEM included, gets its own CREATE SMALLFILE
        // statement, with UNDO, or TEMPORARY and TEMPFILE, chosen from the bean flags.
        assertEquals(Arrays.asList(
                "executeSql CREATE SMALLFILE TABLESPACE \"SYSTEM\" DATAFILE :1 SIZE 100M [/data/system01.dbf]",
                "executeSql CREATE SMALLFILE UNDO TABLESPACE \"UNDOTBS1\" DATAFILE :1 SIZE 100M [/data/undo01.dbf]",
                "executeSql CREATE SMALLFILE TEMPORARY TABLESPACE \"TEMP\" TEMPFILE :1 SIZE 100M [/data/temp01.dbf]",
                "executeSql CREATE SMALLFILE TABLESPACE \"USERS\" DATAFILE :1 SIZE 100M [/data/users01.dbf]"), sent);
    }

    @Test
    public void generatedScriptsHoldTheStatementsAndPromptForThePasswords() throws Exception {
        Host host = host(0);
        // Sets the host as Host's static instance for script generation; the finally block resets
        // it, so a failing step cannot leave it set for other tests.
        Host.setInstance(host);
        host.setScriptsDestination(folder.getRoot().getPath());
        try {
            // After this the step is expected to write files and send nothing through the proxy,
            // as the isEmpty check below confirms.
            new ScriptGenCompositeJob().initialize();
            new DBCreateFilesStep().execute(host);
        } finally {
            Host.setInstance(null);
        }
        File script = new File(folder.getRoot(), "DBCreateFilesStep.sql");
        String text = new String(Files.readAllBytes(script.toPath()), "UTF-8");
        assertTrue(sent.isEmpty());
        // orcl.sql is named after the SID and must hold exactly one line: @ followed by the
        // absolute path of the step's script.
        assertEquals("@" + script.getAbsolutePath() + "\n",
                new String(Files.readAllBytes(new File(folder.getRoot(), "orcl.sql").toPath()), "UTF-8"));
        // In the script the pfile is init.ora inside the destination folder, not the host's init
        // file, and file names appear as quoted literals instead of binds.
        assertTrue(text, text.contains("startup nomount pfile=" + folder.getRoot().getPath() + File.separator + "init.ora"));
        assertTrue(text, text.contains("CREATE DATABASE \"orcl\" DATAFILE '/data/system01.dbf' SIZE 100M"));
        // Passwords become the substitution variables &&sysPassword and &&systemPassword, so the
        // values s1 and s2 must not appear in the script.
        assertTrue(text, text.contains("USER SYS IDENTIFIED BY \"&&sysPassword\" USER SYSTEM IDENTIFIED BY \"&&systemPassword\";"));
        assertFalse(text, text.contains("'s1'") || text.contains("'s2'"));
        assertTrue(text, text.contains("CREATE SMALLFILE TABLESPACE \"USERS\" DATAFILE '/data/users01.dbf' SIZE 100M;"));
    }
}
