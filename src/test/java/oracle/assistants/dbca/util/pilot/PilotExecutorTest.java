package oracle.assistants.dbca.util.pilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.RunDataPatchSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.PluginHelper;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.PilotCheckPointer;
import oracle.install.commons.pilot.bean.AppSettings;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.engine.app.AppService;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Status;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A plugin operation through the pilot engine, as its parent job drives it: its jobs run in the
 * order of the plugin file, each state is kept in the session's checkpoint, and a resume from that
 * checkpoint retries the failed job and goes on.
 */
public class PilotExecutorTest {

    private static final String PLUGIN = "configure_database_datapatch_utlrp";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static DBConfigDriver driver;

    @BeforeClass
    public static void loadDriver() throws Exception {
        File home = tmp.newFolder("home");
        Process p = new ProcessBuilder("sh", "stubs/home/make-home.sh", home.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        System.setProperty("ORACLE_HOME", home.getPath());
        Application.getInstance(DBConfigurator.class);
        driver = (DBConfigDriver) SetupDriver.getInstance();
        DBCAHome.resetInstance(home.getPath());
        driver.load();
    }

    @Test
    public void failedJobIsResumedFromCheckpoint() throws Exception {
        DBConfigToolSettings bean = driver.getSetupBean();
        DBSettings db = bean.getDbConfigSettings().getDbSettings();
        bean.getDbConfigSettings().setConfigPreferenceSettings(new ConfigPreferenceSettings());
        db.setSourceDB("orcl");
        db.setSid("orcl");
        db.setOracleHome(System.getProperty("ORACLE_HOME"));
        PilotExecutor executor = PilotExecutor.getInstance();
        executor.init(PLUGIN, PluginHelper.getPluginXML(PLUGIN));
        executor.load(false);
        CompositeJob parent = new CompositeJob("parent");
        try {
            executor.execute(parent);
            fail("the datapatch job has no settings and must fail");
        } catch (AssistantException expected) {
            // the first job failed and stopped the session
        }
        long session = executor.getCurrentSessionID();
        List<JobSettings> jobs = checkpointJobs(session);
        assertEquals("RUN_DATAPATCH", jobs.get(0).getId());
        assertEquals(Status.FAILED, jobs.get(0).getStatus());
        assertNull(jobs.get(1).getStatus());

        executor.init(PLUGIN, PluginHelper.getPluginXML(PLUGIN), false, true, String.valueOf(session), null);
        DBConfigToolSettings saved = executor.getSetupBeanFromCheckPointFile();
        assertEquals("orcl", saved.getDbConfigSettings().getDbSettings().getSourceDB());
        bean.getDbConfigSettings().setRunDataPatchSettings(new RunDataPatchSettings());
        Files.write(new File(db.getOracleHome(), "dbs/state_orcl.properties").toPath(),
                    "exists=true\nopen_mode=READ WRITE\n".getBytes());
        executor.load(true);
        executor.execute(parent);
        jobs = checkpointJobs(session);
        assertEquals(Status.SUCCEEDED, jobs.get(0).getStatus());
        assertEquals(Status.SUCCEEDED, jobs.get(1).getStatus());
    }

    private static List<JobSettings> checkpointJobs(long session) throws Exception {
        URL file = PilotCheckPointer.getInstance().getLastCheckPointFile(null, session, PLUGIN).toURI().toURL();
        AppSettings app = AppService.getInstance().buildApp(file);
        return app.getJobs();
    }
}
