/*
 * Drives the configurator end to end through its silent startup entry point and checks both the
 * exit status and what each run leaves in the home: oratab text, per-SID state property files
 * under dbs, generated scripts and moved data files. The class setup builds one shared home and
 * runs every creation the tests later inspect, keeping some exit statuses in static fields for the
 * tests to assert. Tests then run further commands against those databases and read the results
 * back through state(), oratab() and the TestHomes helpers. refused() captures the messages a
 * failing run shows by swapping the exception manager's message handler for one call and restoring
 * it afterwards.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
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
 * Operations on a database run from the start in API mode, on a home made by
 * stubs/home/make-home.sh: the scripts, oratab lines, files and server state they leave. The
 * databases are created first; a creation after a deletion in the same process still fails.
 */
public class DatabaseOperationsTest {

    /**
     * Shared by every test in the class: the rule creates the root before makeHome runs and
     * removes it after the last test, so the home, the scripts and every file under them last for
     * the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Home returned by TestHomes.makeCurrent; every state, oratab and data-file path in the tests
     * is resolved against it.
     */
    private static File home;

    /**
     * Destination given to -generateScripts; the generation test reads gen.sh, gen.sql and the
     * step scripts from here.
     */
    private static File scripts;

    /**
     * Exit status of the script generation run in setup, asserted in the generation test rather
     * than in setup.
     */
    private static int generated;

    /**
     * Exit status of creating arc in archive log mode, asserted by the archiving creation test.
     */
    private static int archived;

    /**
     * Exit status of creating the non-container vault database with the owner C##DVNC; the test
     * expects anything but SUCCESS.
     */
    private static int commonVaultOwnerInNonCDB;

    /**
     * Integer form of the success status, compared with the int that DBConfigurator.startup
     * returns.
     */
    private static final int SUCCESS = Application.CommonExitStatus.SUCCESS.getIntValue();

    /**
     * Runs once before any test and makes every database the tests inspect, so a failed creation
     * here fails the whole class rather than a single test.
     */
    @BeforeClass
    public static void makeHome() throws Exception {
        home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        scripts = folder.newFolder("scripts");
        // The datafile destination home/files is what the generated CREATE DATABASE statement must
        // later name, with the database name added below it.
        generated = start("-generateScripts", "-templateName", "New_Database.dbt", "-gdbName", "gen",
                          "-scriptDest", scripts.getPath(), "-datafileDestination", new File(home, "files").getPath(),
                          "-sysPassword", "Welcome_123",
                          "-systemPassword", "Welcome_123");
        // Each name is the source of one test: del for deletion, qry for queries, directory
        // registration and the first snapshot attempt, cfg for archiving, dvo for vault
        // configuration.
        assertEquals(SUCCESS, create("del"));
        assertEquals(SUCCESS, create("qry"));
        assertEquals(SUCCESS, create("cfg"));
        assertEquals(SUCCESS, create("dvo"));
        // The recovery area size of 8192 is expected back as db_recovery_file_dest_size=8192M in
        // the arc state file.
        archived = start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "arc", "-enableArchive",
                         "true", "-recoveryAreaSize", "8192", "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123");
        // Both calls use the gdbName dvnc: the refused common owner must leave nothing that blocks
        // the second, local-owner creation, which must succeed.
        commonVaultOwnerInNonCDB = createNonCDBWithVault("C##DVNC");
        assertEquals(SUCCESS, createNonCDBWithVault("DVNC"));
    }

    /**
     * Puts -silent before every argument list and hands it to DBConfigurator.startup with its
     * other three arguments null, returning the exit status. For example, start("-queryDatabase",
     * "-sourceDB", "qry") runs [-silent, -queryDatabase, -sourceDB, qry].
     */
    private static int start(String... args) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("-silent"));
        list.addAll(Arrays.asList(args));
        return DBConfigurator.startup(list, null, null, null);
    }

    /**
     * Creates a database from New_Database.dbt; the global name given is also the SID by which its
     * state file and oratab entry are found, as del, qry, cfg and dvo show.
     */
    private static int create(String name) {
        return start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", name,
                     "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123");
    }

    /**
     * Non-container database named dvnc with Database Vault configured; only the owner name
     * differs between the two calls in setup.
     */
    private static int createNonCDBWithVault(String owner) {
        return start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "dvnc", "-createAsContainerDatabase",
                     "false", "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123", "-dvConfiguration", "true",
                     "-dvUserName", owner, "-dvUserPassword", "Welcome_123");
    }

    /**
     * Returns the raw text of dbs/state_<sid>.properties, so tests match literal lines such as
     * log_mode=ARCHIVELOG. Values keep their properties escaping, for example an '=' inside a
     * value is written as '\='.
     */
    private static String state(String sid) throws Exception {
        return new String(Files.readAllBytes(new File(home, "dbs/state_" + sid + ".properties").toPath()));
    }

    /**
     * Returns the whole oratab text; tests look for an entry by its prefix, the SID followed by a
     * colon.
     */
    private static String oratab() throws Exception {
        return new String(Files.readAllBytes(new File(home, "install/oratab").toPath()));
    }

    @Test
    public void bGenerateScriptsWritesThemAndCreatesNothing() throws Exception {
        assertEquals(SUCCESS, generated);
        assertTrue(new File(scripts, "gen.sh").isFile());
        // gen.sql must call the catalog step script, and that script must be written beside it.
        assertTrue(new String(Files.readAllBytes(new File(scripts, "gen.sql").toPath())).contains("DBCatalogStep.sql"));
        assertTrue(new File(scripts, "DBCatalogStep.sql").isFile());
        String create = new String(Files.readAllBytes(new File(scripts, "DBCreateFilesStep.sql").toPath()));
        // The statement must name the database and place system01.dbf under files/gen, which is
        // the setup's datafileDestination plus the database name.
        assertTrue(create, create.contains("CREATE DATABASE \"gen\"") && create.contains("/files/gen/system01.dbf'"));
        // The passwords passed on the command line must not appear in the generated SQL.
        assertFalse(create, create.contains("Welcome_123"));
        // Generating scripts alone must add no gen entry to oratab.
        assertFalse(oratab().contains("gen:"));
    }

    @Test
    public void cQueryDatabaseAnswersForAnExistingDatabase() {
        assertEquals(SUCCESS, start("-queryDatabase", "-sourceDB", "qry"));
    }

    @Test
    public void aDeleteDatabaseRemovesItsEntryAndFiles() throws Exception {
        // del was created in setup, so its oratab entry is present before the delete runs.
        assertTrue(oratab().contains("del:"));
        assertEquals(SUCCESS, start("-deleteDatabase", "-sourceDB", "del", "-sysDBAUserName", "sys",
                                    "-sysDBAPassword", "Welcome_123"));
        assertFalse(oratab().contains("del:"));
        // Both the password file orapwdel and the state file must be gone after the delete.
        assertFalse(new File(home, "dbs/orapwdel").exists());
        assertFalse(new File(home, "dbs/state_del.properties").exists());
    }

    @Test
    public void deleteDatabaseOfANameEndingInAnAtSignIsRefusedAsUnknown() {
        // Adding a trailing @ to qry, a name that exists, must give INVALID_USER_INPUT rather than
        // a general failure.
        assertEquals(Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue(),
                     start("-deleteDatabase", "-sourceDB", "qry@", "-sysDBAUserName", "sys", "-sysDBAPassword",
                           "Welcome_123"));
    }

    @Test
    public void configureDatabaseTurnsArchivingOnOnlyWithAChange() throws Exception {
        String[] archive = { "-configureDatabase", "-sourceDB", "cfg", "-enableArchive", "true", "-sysDBAUserName", "sys",
                             "-sysDBAPassword", "Welcome_123" };
        // Enabling archiving alone is refused and must leave the database in NOARCHIVELOG mode.
        assertTrue(start(archive) != SUCCESS);
        assertTrue(state("cfg").contains("log_mode=NOARCHIVELOG"));
        // Same arguments plus an added option and two archive destinations joined by a comma; the
        // second destination must be recorded as log_archive_dest_2.
        ArrayList<String> withOption = new ArrayList<String>(Arrays.asList(archive));
        withOption.addAll(Arrays.asList("-addDBOption", "SPATIAL", "-archiveLogDest",
                                          new File(home, "arch_a") + "," + new File(home, "arch_b")));
        assertEquals(SUCCESS, start(withOption.toArray(new String[0])));
        assertTrue(state("cfg").contains("log_mode=ARCHIVELOG"));
        assertTrue(state("cfg"), state("cfg").contains("param.log_archive_dest_2=LOCATION\\=" + new File(home, "arch_b")));
        // (?s) lets .* run across newlines, while [^\n]* keeps SPATIAL on the same line as
        // components=.
        assertTrue(state("cfg").matches("(?s).*components=[^\n]*SPATIAL.*"));
    }

    @Test
    public void configureDatabaseConfiguresAndEnablesVaultForItsNewOwnerAndLabelSecurityOnce() throws Exception {
        String[] vault = { "-configureDatabase", "-sourceDB", "dvo", "-sysDBAUserName", "sys", "-sysDBAPassword",
                           "Welcome_123", "-dvConfiguration", "true", "-dvUserName", "C##DVO", "-dvUserPassword",
                           "Welcome_123", "-olsConfiguration", "true" };
        assertEquals(SUCCESS, start(vault));
        Properties dvo = TestHomes.state(home, "dvo");
        // Both the DV and OMS components must end ENFORCED, and the new owner must be the last
        // entry of the users list.
        assertEquals("ENFORCED", dvo.getProperty("component.DV.status"));
        assertEquals("ENFORCED", dvo.getProperty("component.OMS.status"));
        assertEquals("C##DVO", dvo.getProperty("dv_owner"));
        assertTrue(dvo.getProperty("users").endsWith(",C##DVO"));
        // Running the identical vault configuration a second time on dvo must fail.
        assertTrue("A vault is configured once", start(vault) != SUCCESS);
    }

    @Test
    public void configureDatabaseRegistersWithTheDirectoryOfLdapOraAndUnregisters() throws Exception {
        File ldap = new File(home, "network/admin/ldap.ora");
        // The ldap.ora names a directory on localhost:15142 with the admin context
        // dc=example,dc=com; the entries are checked in directory_localhost_15142.properties,
        // named after that host and first port.
        Files.write(ldap.toPath(), "DIRECTORY_SERVERS=(localhost:15142:15143)\nDEFAULT_ADMIN_CONTEXT=\"dc=example,dc=com\"\nDIRECTORY_SERVER_TYPE=OID\n".getBytes());
        File directory = new File(home, "network/admin/directory_localhost_15142.properties");
        String[] configure = { "-configureDatabase", "-sourceDB", "qry", "-registerWithDirService", "true",
                               "-dirServiceUserName", "cn=orcladmin", "-dirServicePassword", "Welcome_123",
                               "-walletPassword", "Welcome_123", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123" };
        try {
            assertEquals(SUCCESS, start(configure));
            String entries = new String(Files.readAllBytes(directory.toPath()));
            // The key is the database's DN under the OracleContext of the admin context, with each
            // '=' escaped as in a properties file.
            assertTrue(entries, entries.contains("cn\\=qry,cn\\=OracleContext,dc\\=example,dc\\=com="));
            // Index 3 holds -registerWithDirService; replacing it with -unregisterWithDirService
            // keeps every other argument the same.
            configure[3] = "-unregisterWithDirService";
            assertEquals(SUCCESS, start(configure));
            assertFalse(new String(Files.readAllBytes(directory.toPath())).contains("cn\\=qry"));
        } finally {
            // Deleting ldap.ora in finally keeps later tests in the shared home from seeing a
            // directory configuration, even when an assertion fails.
            ldap.delete();
        }
    }

    @Test
    public void configureDatabaseMovesEveryFileItNamesWithItsContentAndLeavesNoneBehind() throws Exception {
        // mov has one PDB, mp1, so the data files recorded for it include the PDB's files.
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "mov", "-numberOfPDBs",
                                    "1", "-pdbName", "mp1", "-pdbAdminPassword", "Welcome_123", "-sysPassword", "Welcome_123",
                                    "-systemPassword", "Welcome_123"));
        // Data files recorded before the move; the SYSTEM file and the first control file are kept
        // so their contents and removal can be checked later.
        List<String> before = TestHomes.files(TestHomes.state(home, "mov"));
        String system = TestHomes.state(home, "mov").getProperty("tablespace.SYSTEM.files");
        String control = TestHomes.state(home, "mov").getProperty("param.control_files").split(",")[0];
        byte[] content = Files.readAllBytes(new File(system).toPath());
        File to = new File(home, "moved");
        String[] move = { "-configureDatabase", "-sourceDB", "mov", "-moveDatabaseFiles", "-sysDBAUserName", "sys",
                          "-sysDBAPassword", "Welcome_123", "-datafileDestination", to.getPath() };
        // without a destination the redo logs would be added where they are: refused, and no file is lost
        assertTrue(start(Arrays.copyOf(move, 8)) != SUCCESS);
        // After the refused run, every recorded data file and the control file must still be in
        // place.
        for (String file : before) {
            assertTrue(file, new File(file).isFile() && new File(control).isFile());
        }
        // with managed files it would name no destination: the restart is refused (ORA-01261), nothing is made or lost
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "movomf", "-useOMF", "true",
                                    "-datafileDestination", new File(home, "omf").getPath(), "-sysPassword", "Welcome_123",
                                    "-systemPassword", "Welcome_123"));
        // The managed-file database's data files plus every control file, split on a comma with
        // optional spaces after it.
        Properties omf = TestHomes.state(home, "movomf");
        List<String> omfFiles = TestHomes.files(omf);
        omfFiles.addAll(Arrays.asList(omf.getProperty("param.control_files").split(",\\s*")));
        String shown = refused("-configureDatabase", "-sourceDB", "movomf", "-moveDatabaseFiles", "-sysDBAUserName", "sys",
                               "-sysDBAPassword", "Welcome_123");
        // the move stops at the control files' step, with the restart's own error
        assertTrue(shown, shown.contains("ORA-01261"));
        for (String file : omfFiles) {
            // Also checks that no file literally named null was created in the working directory.
            assertTrue(file, new File(file).isFile() && !new File("null").exists());
        }
        // Full move arguments, with -datafileDestination pointing at home/moved.
        assertEquals(SUCCESS, start(move));
        Properties mov = TestHomes.state(home, "mov");
        List<String> after = TestHomes.files(mov);
        after.addAll(Arrays.asList(mov.getProperty("param.control_files").split(",\\s*")));
        // after holds the data files plus the control files and must be exactly two entries longer
        // than before: if before held 6 files, after must hold 8.
        assertEquals(after.toString(), before.size() + 2, after.size());
        for (String file : after) {
            assertTrue(file, file.startsWith(to.getPath()) && new File(file).isFile());
        }
        // Adds the old first control file so that its removal is checked with the data files.
        before.add(control);
        for (String file : before) {
            assertFalse(file, new File(file).exists());
        }
        assertEquals("READ WRITE", mov.getProperty("open_mode"));
        // The log list recorded after the move must read 4,5,6.
        assertEquals("4,5,6", mov.getProperty("logs"));
        // The SYSTEM file moved to moved/system01.dbf must keep exactly the bytes read before the
        // move.
        assertTrue(Arrays.equals(content, Files.readAllBytes(new File(to, "system01.dbf").toPath())));
    }

    @Test
    public void createNonContainerDatabaseWithVaultTakesALocalOwnerAndRefusesACommonOne() throws Exception {
        // Set in setup by the attempt with the C##DVNC owner.
        assertTrue(commonVaultOwnerInNonCDB != SUCCESS);
        // The dvnc state must hold the local owner from the second creation.
        assertEquals("DVNC", TestHomes.state(home, "dvnc").getProperty("dv_owner"));
    }

    @Test
    public void createDatabaseWithArchivingTakesTheTemplatesFormatAndRecoveryArea() throws Exception {
        assertEquals(SUCCESS, archived);
        assertTrue(state("arc").contains("log_mode=ARCHIVELOG"));
        // The log archive format comes from the template, since the creation in setup gave none.
        assertTrue(state("arc").contains("param.log_archive_format=%t_%s_%r.dbf"));
        assertTrue(state("arc").contains("param.db_recovery_file_dest_size=8192M"));
    }

    @Test
    public void createDatabaseRunsTheCustomScriptsInOrderEachFromTheRoot() throws Exception {
        File inPdb = folder.newFile("in_pdb.sql");
        File inRoot = folder.newFile("in_root.sql");
        // in_pdb.sql switches to container SP1 before making PAPP, and in_root.sql makes RAPP with
        // no switch, so RAPP lands in the root only if each script starts from the root.
        Files.write(inPdb.toPath(), "alter session set container=SP1;\ncreate tablespace PAPP datafile size 5M;\n".getBytes());
        Files.write(inRoot.toPath(), "create tablespace RAPP datafile size 5M;\n".getBytes());
        String[] create = { "-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "scr", "-useOMF", "true",
                            "-datafileDestination", new File(home, "scr_data").getPath(), "-numberOfPDBs", "1", "-pdbName",
                            "SP1", "-pdbAdminPassword", "Welcome_123", "-sysPassword", "Welcome_123", "-systemPassword",
                            "Welcome_123", "-customScripts", new File(home, "none.sql") + "," + inRoot };
        // The first list names none.sql, which does not exist, so the whole creation is refused.
        assertTrue("A missing script is refused", start(create) != SUCCESS);
        // Only the last argument, the script list, changes: the two real scripts, the PDB one
        // first.
        create[create.length - 1] = inPdb + "," + inRoot;
        assertEquals(SUCCESS, start(create));
        Properties scr = TestHomes.state(home, "scr");
        // PAPP must be recorded under the PDB's key and RAPP under the root's.
        assertTrue(new File(scr.getProperty("pdb.SP1.tablespace.PAPP.files")).isFile());
        assertTrue(new File(scr.getProperty("tablespace.RAPP.files")).isFile());
    }

    @Test
    public void createDatabaseWithAnEmptyNameIsRefused() throws Exception {
        assertTrue(start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "", "-sysPassword",
                         "Welcome_123", "-systemPassword", "Welcome_123") != SUCCESS);
        assertFalse(oratab().contains("true:"));
    }

    @Test
    public void createContainerDatabaseWithoutAPDBNameIsRefusedAsInvalidInput() {
        // A container database with one PDB but no -pdbName must give INVALID_USER_INPUT.
        assertEquals(Application.CommonExitStatus.INVALID_USER_INPUT.getIntValue(),
                     start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "nopdb", "-sysPassword",
                           "Welcome_123", "-systemPassword", "Welcome_123", "-createAsContainerDatabase", "true",
                           "-numberOfPDBs", "1", "-pdbAdminPassword", "Welcome_123"));
    }

    @Test
    public void snapshotDatabaseOpensOnASnapshotOfItsSourcesFileSystem() throws Exception {
        File acfs = folder.newFolder("acfs");
        String[] snapshot = { "-createSnapshotDB", "-gdbName", "snp", "-sid", "snp", "-sourceDBConnectionString", "qry",
                              "-srcDBSYSDBAUserName", "sys", "-srcDBSYSDBAUserPassword", "Welcome_123",
                              "-acfsMountpoint", acfs.getPath(), "-snapShotName", "s1", "-sysPassword", "Welcome_123" };
        // qry is not in archive log mode, so the snapshot is refused and must leave no s1
        // directory under .ACFS/snaps.
        assertTrue("The source must be in archive log mode", start(snapshot) != SUCCESS);
        assertFalse(new File(acfs, ".ACFS/snaps/s1").exists());
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "General_Purpose.dbc", "-gdbName", "gp",
                                    "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123"));
        File arch = folder.newFolder("snapsrc_arch");
        // a structural create writes its files itself: data, temp and redo log files, its PDB's too
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "snapsrc",
                                    "-useOMF", "true", "-datafileDestination", new File(acfs, "oradata").getPath(),
                                    "-enableArchive", "true",
                                    "-archiveLogDest", arch.getPath(), "-sysPassword", "Welcome_123",
                                    "-systemPassword", "Welcome_123", "-numberOfPDBs", "1", "-pdbName", "up1",
                                    "-pdbAdminPassword", "Welcome_123"));
        // With managed files and a datafile destination under the mount point, the redo log must
        // be at oradata/snapsrc/redo01.log.
        assertTrue(new File(acfs, "oradata/snapsrc/redo01.log").isFile());
        // a PDB created apart gets its user tablespace, whose file the snapshot holds too
        assertEquals(SUCCESS, start("-createPluggableDatabase", "-sourceDB", "snapsrc", "-pdbName", "up2",
                                    "-pdbAdminPassword", "Welcome_123", "-sysPassword", "Welcome_123"));
        // Index 6 is the value after -sourceDBConnectionString; it now names snapsrc, which is in
        // archive log mode.
        snapshot[6] = "snapsrc";
        // The source's first control file, read before the snapshot so its bytes can be compared
        // afterwards.
        File control = new File(TestHomes.state(home, "snapsrc").getProperty("param.control_files").split(",")[0]);
        byte[] sourceControl = Files.readAllBytes(control.toPath());
        assertEquals(SUCCESS, start(snapshot));
        // its own name, control file and temp files; the source's control file as it was
        assertArrayEquals(sourceControl, Files.readAllBytes(control.toPath()));
        // The snapshot's files sit under .ACFS/snaps/s1 in the mount point, and its control file
        // takes the new name snp as its prefix.
        assertTrue(new File(acfs, ".ACFS/snaps/s1/snp_control01.ctl").isFile());
        assertTrue(state("snp").contains("\ndb_unique_name=snp\n"));
        // Paths inside the snapshot follow the source's oradata/snapsrc layout.
        assertTrue(state("snp").contains("\npdb.up1.tablespace.TEMP.files=" + new File(acfs, ".ACFS/snaps/s1/oradata/snapsrc/")));
        assertTrue(oratab().contains("snp:"));
        assertTrue(state("snp").contains("\nopen_mode=READ WRITE\n"));
        assertTrue(state("snp").contains("\nlog_mode=ARCHIVELOG\n"));
        assertTrue(state("snp").contains("\npdb.up1.open_mode=READ WRITE\n"));
        assertTrue(state("snp").contains("\ntablespace.SYSTEM.files=" + new File(acfs, ".ACFS/snaps/s1/oradata/snapsrc/")));
    }

    /** Runs the program, which refuses the arguments, and returns the messages it showed. */
    private static String refused(String... args) {
        // Collects the text of each message shown, one per line.
        final StringBuilder shown = new StringBuilder();
        // The current handler is kept so that each message still reaches it and so that it can be
        // restored.
        final ErrorMessageHandler console = ExceptionManager.getInstance().getErrMsgHandler();
        // The wrapper appends the message and then delegates, returning the kept handler's advice
        // unchanged.
        ExceptionManager.getInstance().setErrMsgHandler((category, message) -> {
            shown.append(message.getMessage()).append('\n');
            return console.adviceMessage(category, message);
        });
        try {
            assertTrue(start(args) != SUCCESS);
        } finally {
            // Restored in finally so that later tests get the original handler even when the
            // assertion fails.
            ExceptionManager.getInstance().setErrMsgHandler(console);
        }
        return shown.toString();
    }

    @Test
    public void silentRunWithoutACommandIsRefusedWithTheUsage() {
        // With only -executePrereqs the silent run has no command, so it is refused and the usage
        // text must be among the messages shown.
        String shown = refused("-executePrereqs");
        assertTrue(shown, shown.contains("Usage:"));
    }
}
