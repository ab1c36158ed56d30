/*
 * Before any test, builds a primary orcl with one PDB in archive log mode, prepares a standby blob
 * and aliases from it, and duplicates a physical standby stbyp on port 1523. It then checks that
 * the broker lists stbyp as a physical standby and that the two databases share no files. Test
 * names start with a to e and run in name order, since each works on the state the previous one
 * left. state and broker re-read the home's state and broker configuration files on every call.
 * onPrimary and onBroker run SQL as SYSDBA and broker commands by hand, beside the commands under
 * test.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.assistants.dbca.TestHomes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The standby management operations from the start in API mode on a home made by
 * stubs/home/make-home.sh: a primary orcl and its physical standby stbyp in one broker
 * configuration, made as DataGuardOperationsTest makes them. The tests run in name order, as the
 * pair lives through them: the standby gets a PDB, is registered and rebuilt, then leaves the
 * configuration as a standalone database, and last the primary takes its configuration down.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StandbyManagementTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File home;
    private static File tns;
    private static String host;

    @BeforeClass
    public static void createPrimaryAndStandby() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        // The local host name serves both as the standby host and in the primary connect string,
        // so both databases run on this machine.
        host = InetAddress.getLocalHost().getHostName();
        assertEquals(0, TestHomes.createInArchiveLogMode(home, "New_Database.dbt", "orcl", "LISTENER:1521", "-numberOfPDBs", "1",
                                                         "-pdbName", "opdb", "-pdbAdminPassword", "Welcome_123"));
        tns = tmp.newFolder("dgtns");
        File blob = tmp.newFolder("dgblob");
        // Writes the standby blob into blob and the alias file into tns; the two skip flags leave
        // out the flashback and force logging checks.
        assertEquals(0, start("-configureDatabase", "-prepareForStandby", "-sourceDB", "orcl", "-standbyDBUniqueName", "stbyp",
                              "-standbyDBSID", "stbyp", "-standbyHostName", host, "-standbyListenerPort", "1523",
                              "-primaryDBListenerName", "LISTENER", "-dgTNSNamesoraFilePath", tns.getPath(),
                              "-blobFileLocation", blob.getPath(), "-skipFlashbackValidation", "true",
                              "-skipForceLoggingValidation", "true"));
        // Takes the first file in the blob folder as the standby's blob, so the prepare step is
        // expected to have left exactly one there; the LSNR_STBYP port matches
        // -standbyListenerPort above.
        assertEquals(0, start("-createDuplicateDB", "-gdbName", "stbyp", "-sid", "stbyp", "-primaryDBConnectionString",
                              host + ":1521/orcl", "-createAsStandby", "-dbUniqueName", "stbyp", "-createListener",
                              "LSNR_STBYP:1523", "-useOMF", "true", "-configureStandby", "-standbyBlobFileLocFromPrimaryDB",
                              blob.listFiles()[0].getPath(), "-dgTNSNamesoraFilePath", new File(tns, "tnsnames.ora").getPath()));
        assertEquals("PHYSICAL STANDBY", broker().getProperty("member.stbyp.role"));
        // disjoint is true only if no file path appears in both databases' file lists.
        assertTrue("The standby's files are its own",
                   Collections.disjoint(TestHomes.files(state("stbyp")), TestHomes.files(state("orcl"))));
    }

    private static int start(String... args) {
        return TestHomes.startSilent(args);
    }

    private static Properties state(String sid) throws Exception {
        return TestHomes.state(home, sid);
    }

    private static Properties broker() throws Exception {
        // The broker configuration file is named after the primary orcl and is read afresh on each
        // call.
        return TestHomes.load(new File(home, "dbs/dgbroker_orcl_dgconf.properties"));
    }

    /** What the administrator does by hand: a statement on the primary as SYSDBA. */
    private static void onPrimary(String sql) throws Exception {
        // The engine must be connected before executing, and done ends its use; each call opens a
        // new engine.
        SQLEngine engine = new SQLEngine(home.getPath(), "orcl", false);
        engine.connect("SYS", "Welcome_123", "SYSDBA");
        engine.executeSql(sql);
        engine.done();
    }

    private static int createPDBInStandby(String pdb) {
        // The standby stbyp is the source, so the command works on the standby side of the named
        // PDB.
        return start("-createPDBInStandby", "-sourceDB", "stbyp", "-pdbName", pdb, "-sysDBAUserName", "sys",
                     "-sysDBAPassword", "Welcome_123");
    }

    @Test
    public void aAliasOfThePrimarysPDBListsThePrimaryThenTheStandby() throws Exception {
        // All whitespace is stripped so the pattern below does not depend on the file's line
        // breaks or indentation.
        String aliases = new String(Files.readAllBytes(new File(tns, "tnsnames.ora").toPath())).replaceAll("\\s", "");
        // ORCL_OPDB must be a DESCRIPTION_LIST whose first description points at 1521 with service
        // orcl_opdb and a later one at 1523, the primary before the standby.
        assertTrue(aliases, aliases.matches("(?s).*ORCL_OPDB=\\(DESCRIPTION_LIST=\\(DESCRIPTION=.*\\(PORT=1521\\).*"
                                            + "\\(SERVICE_NAME=orcl_opdb\\).*\\(PORT=1523\\).*"));
    }

    @Test
    public void aCreatePDBInStandbyRestoresAPDBCreatedWithoutStandbysAndOpensIt() throws Exception {
        // With standbys=none the new PDB gets no copy on the standby, which the DISABLED recovery
        // status below confirms.
        onPrimary("create pluggable database pdbs admin user pdbadmin identified by Welcome_123 standbys=none");
        onPrimary("alter pluggable database pdbs open");
        assertEquals("DISABLED", state("stbyp").getProperty("pdb.PDBS.recovery_status"));
        assertTrue("The standby names none of the primary's files",
                   Collections.disjoint(TestHomes.files(state("stbyp")), TestHomes.files(state("orcl"))));
        assertEquals(0, createPDBInStandby("pdbs"));
        // only the new PDB's data files are brought online, not the root's
        List<String> online = new ArrayList<String>();
        // Collects every line containing online datafile sql from every regular file under
        // cfgtoollogs, including logs of the setup's commands; the stream is closed by the try.
        try (Stream<Path> traces = Files.walk(new File(home, "base/cfgtoollogs").toPath())) {
            for (Path trace : traces.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Files.readAllLines(trace).stream().filter(line -> line.contains("online datafile sql")).forEach(online::add);
            }
        }
        Properties standby = state("stbyp");
        // the standby's copy has files of its own, and only they are brought online
        assertTrue(Collections.disjoint(TestHomes.files(standby), TestHomes.files(state("orcl"))));
        // Exactly three lines are expected, one for each of SYSTEM, SYSAUX and UNDOTBS1, each
        // naming the path the standby's own state gives for that tablespace in PDBS.
        assertEquals(online.toString(), 3, online.size());
        assertTrue(online.toString(), online.stream().allMatch(line -> Stream.of("SYSTEM", "SYSAUX", "UNDOTBS1")
            .anyMatch(tablespace -> line.contains(standby.getProperty("pdb.PDBS.tablespace." + tablespace + ".files")))));
        // The recovery status property is absent once recovery is enabled, so null is the expected
        // value.
        assertEquals("Recovery enabled", null, standby.getProperty("pdb.PDBS.recovery_status"));
        assertEquals("READ ONLY", standby.getProperty("pdb.PDBS.open_mode"));
        assertEquals("READ ONLY", standby.getProperty("open_mode"));
        assertEquals("APPLY-ON", broker().getProperty("member.stbyp.state"));
        // A PDB the standby recovers already is no work for it.
        onPrimary("create pluggable database pdbr admin user pdbadmin identified by Welcome_123");
        assertTrue(createPDBInStandby("pdbr") != 0);
        assertEquals("MOUNTED", state("stbyp").getProperty("pdb.PDBR.open_mode"));
        assertTrue(Collections.disjoint(TestHomes.files(state("stbyp")), TestHomes.files(state("orcl"))));
    }

    /** What the administrator does by hand: a command of the home's broker command line on the primary. */
    private static void onBroker(String command) throws Exception {
        // Runs the home's dgmgrl with / and one command against SID orcl, discards its output and
        // requires a 0 exit code.
        ProcessBuilder dgmgrl = new ProcessBuilder(new File(home, "bin/dgmgrl").getPath(), "/", command);
        dgmgrl.environment().put("ORACLE_SID", "orcl");
        assertEquals(0, dgmgrl.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
    }

    @Test
    public void bRegisterStandbyOnTheStandbySideLeavesARedoApplyTurnedOffAsItWas() throws Exception {
        // Apply is turned off before the register so the test can see that the register leaves it
        // off.
        onBroker("edit database stbyp set state='APPLY-OFF'");
        // A fresh alias folder, so this run does not write into the tns folder later tests use.
        assertEquals(0, start("-registerStandby", "-sourceDB", "stbyp", "-standbyDBUniqueName", "stbyp", "-standbyDBSID", "stbyp",
                              "-standbyHostName", host, "-standbyListenerPort", "1523", "-dgTNSNamesoraFilePath",
                              tmp.newFolder("registeredOnStandby").getPath()));
        assertEquals("APPLY-OFF", broker().getProperty("member.stbyp.state"));
        // Turns apply back on for the tests that follow; this test sorts before the other b test
        // because O comes before W.
        onBroker("edit database stbyp set state='APPLY-ON'");
    }

    @Test
    public void bRegisterStandbyWritesItsAliasesOnThePrimarySide() throws Exception {
        File folder = tmp.newFolder("registered");
        assertEquals(0, start("-registerStandby", "-sourceDB", "orcl", "-standbyDBUniqueName", "stbyp", "-standbyDBSID", "stbyp",
                              "-standbyHostName", host, "-standbyListenerPort", "1523", "-dgTNSNamesoraFilePath", folder.getPath()));
        String aliases = new String(Files.readAllBytes(new File(folder, "tnsnames.ora").toPath()));
        // STBYP must point at port 1523, and STBYP_DGMGRL must follow it and name instance stbyp.
        assertTrue(aliases.matches("(?s)STBYP=.*\\(PORT=1523\\).*STBYP_DGMGRL=.*\\(INSTANCE_NAME=stbyp\\).*"));
        // Registering on the primary side must keep its standby redo log groups 4, 5 and 6.
        assertEquals("The primary keeps its standby redo logs", "4,5,6", state("orcl").getProperty("srls"));
    }

    @Test
    public void cRebuildStandbyRestoresItFromThePrimaryAndJoinsItAgain() throws Exception {
        // Only the standby's name is given; the rebuild restores it from its primary.
        assertEquals(0, start("-rebuildStandby", "-sourceDB", "stbyp"));
        Properties standby = state("stbyp");
        assertEquals("PHYSICAL STANDBY", standby.getProperty("role"));
        assertEquals("MOUNTED", standby.getProperty("open_mode"));
        assertEquals("YES", standby.getProperty("flashback_on"));
        // A rebuilt physical standby carries the primary's dbid.
        assertEquals(state("orcl").getProperty("dbid"), standby.getProperty("dbid"));
        assertEquals("YES", broker().getProperty("member.stbyp.enabled"));
    }

    @Test
    public void dConvertToStandaloneOpensTheStandbyAsAPrimaryOutsideTheConfiguration() throws Exception {
        // Read before the conversion, so the test can check afterwards that group 4's member file
        // was deleted from disk.
        File srl = new File(state("stbyp").getProperty("srl.4.members"));
        assertTrue(srl.isFile());
        assertEquals(0, start("-convertToStandalone", "-sourceDB", "stbyp", "-dgTNSNamesoraFilePath", tns.getPath()));
        Properties standalone = state("stbyp");
        assertEquals("PRIMARY", standalone.getProperty("role"));
        assertEquals("READ WRITE", standalone.getProperty("open_mode"));
        // After the conversion srls is an empty string, not an absent property.
        assertEquals("", standalone.getProperty("srls"));
        assertFalse("The dropped standby logs are gone", srl.exists());
        assertEquals(null, broker().getProperty("member.stbyp.role"));
        // The conversion removes the Data Guard alias file, and the home's tnsnames.ora must no
        // longer include it through IFILE.
        assertFalse(new File(tns, "tnsnames.ora").exists());
        String homeTns = new String(Files.readAllBytes(new File(home, "network/admin/tnsnames.ora").toPath()));
        assertFalse(homeTns.contains("IFILE"));
    }

    @Test
    public void eDeregisterStandbyTakesDownThePrimarysConfigurationWithItsLastStandby() throws Exception {
        // stbyp left the configuration in the d test, so deregistering it from orcl removes the
        // primary's last standby.
        assertEquals(0, start("-deregisterStandby", "-sourceDB", "orcl", "-standbyDBUniqueName", "stbyp",
                              "-dgTNSNamesoraFilePath", tns.getPath()));
        assertFalse(new File(home, "dbs/dgbroker_orcl_dgconf.properties").exists());
        Properties primary = state("orcl");
        assertEquals("", primary.getProperty("srls"));
        // The broker is stopped along with the configuration file removed above, while orcl keeps
        // the primary role.
        assertEquals("false", primary.getProperty("param.dg_broker_start"));
        assertEquals("PRIMARY", primary.getProperty("role"));
    }
}
