/*
 * Runs the -runDatapatch plugin operation through DBConfigurator.startup in the test's own
 * process, against a home where orcl is created once for the class. A log handler on
 * PilotApplicationHandler's logger collects job names from its Running and Retrying messages into
 * started, which runDatapatch clears before each run. checkpoint rebuilds the app from the
 * session's last checkpoint file for the plugin and lists each job's status in file order. The
 * failure test makes the first job fail by renaming OPatch/datapatch away, then restores it and
 * resumes the same session.
 */
package oracle.assistants.dbca.util.pilot;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.pilot.PilotApplicationHandler;
import oracle.install.commons.pilot.PilotCheckPointer;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.engine.app.AppService;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.progress.Status;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A plugin operation (-runDatapatch) from the start in API mode on a home made by
 * stubs/home/make-home.sh: its plugin file's jobs run in order through the pilot engine, each state
 * is kept in the session's checkpoint, and -resume of a failed session retries the failed job and
 * goes on.
 */
public class PilotExecutorTest {

    /**
     * The plugin name, used to find that plugin's checkpoint file for a session.
     */
    private static final String PLUGIN = "configure_database_datapatch_utlrp";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File home;
    /** The jobs the pilot engine started or retried, in order. */
    private static final List<String> started = new ArrayList<String>();

    @BeforeClass
    public static void createDatabase() throws Exception {
        home = TestHomes.makeCurrent(tmp.newFolder("home"));
        assertEquals(0, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "orcl",
                              "-systemPassword", "Welcome_123"));
        // The handler is added after orcl's creation, so the jobs of that creation are never
        // recorded.
        Logger.getLogger(PilotApplicationHandler.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord record) {
                if (record.getMessage().matches("(Running|Retrying) job .*")) {
                    // For example "Retrying job RUN_DATAPATCH" becomes "RUN_DATAPATCH": everything
                    // up to and including "job " is dropped.
                    started.add(record.getMessage().replaceFirst(".* job ", ""));
                }
            }
            public void flush() {
            }
            public void close() {
            }
        });
    }

    private static int start(String... args) {
        // Every run is silent and carries the sys password ahead of its own arguments.
        List<String> all = new ArrayList<String>(Arrays.asList("-silent", "-sysPassword", "Welcome_123"));
        all.addAll(Arrays.asList(args));
        return DBConfigurator.startup(all, null, null, null);
    }

    private static int runDatapatch(String... more) {
        started.clear();
        List<String> args = new ArrayList<String>(Arrays.asList("-runDatapatch", "-sourceDB", "orcl"));
        args.addAll(Arrays.asList(more));
        return start(args.toArray(new String[0]));
    }

    private static List<Status> checkpoint(long session) throws Exception {
        File file = PilotCheckPointer.getInstance().getLastCheckPointFile(null, session, PLUGIN);
        List<Status> states = new ArrayList<Status>();
        for (JobSettings job : AppService.getInstance().buildApp(file.toURI().toURL()).getJobs()) {
            states.add(job.getStatus());
        }
        return states;
    }

    @Test
    public void pluginOperationRunsItsJobsInOrderFromTheStart() throws Exception {
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(), runDatapatch());
        assertEquals(Arrays.asList("RUN_DATAPATCH", "RECOMPILE_INVALID_OBJECTS"), started);
        // The session id is read after the run, so it names the session that run used.
        assertEquals(Arrays.asList(Status.SUCCEEDED, Status.SUCCEEDED),
                     checkpoint(PilotExecutor.getInstance().getCurrentSessionID()));
    }

    @Test
    public void failedJobIsResumedFromTheStart() throws Exception {
        File datapatch = new File(home, "OPatch/datapatch");
        File away = new File(home, "OPatch/datapatch.away");
        assertEquals(true, datapatch.renameTo(away));
        assertEquals(Application.CommonExitStatus.FAILURE.getIntValue(), runDatapatch());
        long session = PilotExecutor.getInstance().getCurrentSessionID();
        assertEquals(Arrays.asList("RUN_DATAPATCH"), started);
        // The second job never ran, so the checkpoint holds no status for it (null).
        assertEquals(Arrays.asList(Status.FAILED, null), checkpoint(session));

        assertEquals(true, away.renameTo(datapatch));
        assertEquals(Application.CommonExitStatus.SUCCESS.getIntValue(),
                     runDatapatch("-resume", "-sessionID", String.valueOf(session)));
        assertEquals(Arrays.asList("RUN_DATAPATCH", "RECOMPILE_INVALID_OBJECTS"), started);
        assertEquals(Arrays.asList(Status.SUCCEEDED, Status.SUCCEEDED), checkpoint(session));
    }
}
