package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.util.Application;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Standby operations from the start in API mode on a home made by stubs/home/make-home.sh: a
 * primary created in archive log mode, then a physical standby of it duplicated on this machine
 * with its own SID; the data guard operations on the pair go through the home's bin/dgmgrl.
 */
public class DataGuardOperationsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File home;

    @BeforeClass
    public static void createPrimary() throws Exception {
        home = tmp.newFolder("home");
        Process p = new ProcessBuilder("sh", "stubs/home/make-home.sh", home.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        System.setProperty("ORACLE_HOME", home.getPath());
        File arch = new File(home, "base/arch");
        assertTrue(arch.mkdirs());
        assertEquals(0, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "orcl",
                              "-systemPassword", "Welcome_123", "-enableArchive", "true", "-archiveLogDest",
                              arch.getPath(), "-initParams", "log_archive_format=%t_%s_%r.dbf",
                              "-useOMF", "true", "-datafileDestination", new File(home, "base/oradata").getPath(),
                              "-createListener", "LISTENER:1521"));
        assertEquals("ARCHIVELOG", state("orcl").getProperty("log_mode"));
        assertEquals("Managed files go to the data file destination", new File(home, "base/oradata/orcl").getPath(),
                     state("orcl").getProperty("param.db_create_file_dest"));
        String listenerOra = new String(Files.readAllBytes(new File(home, "network/admin/listener.ora").toPath()));
        assertTrue("The created listener is in listener.ora", listenerOra.matches("(?s)LISTENER =.*\\(PORT = 1521\\).*"));
    }

    private static int start(String... args) {
        List<String> all = new ArrayList<String>(Arrays.asList("-silent", "-sysPassword", "Welcome_123"));
        all.addAll(Arrays.asList(args));
        return DBConfigurator.startup(all, null, null, null);
    }

    private static Properties state(String sid) throws Exception {
        Properties state = new Properties();
        File file = new File(home, "dbs/state_" + sid + ".properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                state.load(in);
            }
        }
        return state;
    }

    @Test
    public void duplicateCreatesAPhysicalStandbyOfThePrimary() throws Exception {
        String primary = InetAddress.getLocalHost().getHostName() + ":1521/orcl";
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(),
                     start("-createDuplicateDB", "-gdbName", "stby", "-sid", "stby", "-primaryDBConnectionString",
                           primary, "-createAsStandby", "-dbUniqueName", "stby", "-createListener", "LSNR_STBY:1522"));
        Properties standby = state("stby");
        assertEquals("PHYSICAL STANDBY", standby.getProperty("role"));
        assertEquals("orcl", standby.getProperty("db_name"));
        assertEquals("stby", standby.getProperty("db_unique_name"));
        assertEquals("READ ONLY", standby.getProperty("open_mode"));
        assertEquals(state("orcl").getProperty("dbid"), standby.getProperty("dbid"));
        assertEquals("PRIMARY", state("orcl").getProperty("role"));
        assertFalse(standby.getProperty("tablespaces").isEmpty());
    }

    @Test
    public void prepareForStandbyWritesTheBlobFileAndTheStandbyAliases() throws Exception {
        File tns = tmp.newFolder("dgtns");
        File blob = tmp.newFolder("dgblob");
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(),
                     start("-configureDatabase", "-prepareForStandby", "-sourceDB", "orcl", "-standbyDBUniqueName", "stbyp",
                           "-standbyDBSID", "stbyp", "-standbyHostName", InetAddress.getLocalHost().getHostName(),
                           "-standbyListenerPort", "1523", "-primaryDBListenerName", "LISTENER", "-dgTNSNamesoraFilePath",
                           tns.getPath(), "-blobFileLocation", blob.getPath(), "-skipFlashbackValidation", "true",
                           "-skipForceLoggingValidation", "true"));
        String[] blobs = blob.list();
        assertEquals(1, blobs.length);
        assertTrue(blobs[0].matches("orcl_.*\\.tar"));
        String aliases = new String(Files.readAllBytes(new File(tns, "tnsnames.ora").toPath()));
        assertTrue(aliases.matches("(?s).*STBYP_DGMGRL=.*\\(PORT=1523\\).*"));
        String homeTns = new String(Files.readAllBytes(new File(home, "network/admin/tnsnames.ora").toPath()));
        assertTrue("The home's tnsnames.ora includes the data guard aliases", homeTns.contains("IFILE=" + new File(tns, "tnsnames.ora")));
    }
}
