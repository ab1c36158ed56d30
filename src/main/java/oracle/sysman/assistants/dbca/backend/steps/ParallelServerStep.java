/*
 * Runs catclust.sql from the home's rdbms/admin folder for any database. For a cluster database
 * only, it then walks the host's redo group list: each distinct thread above 1 gets its groups
 * added and is enabled as public, and cluster_database is set for the next start.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;

/**
 * Prepares the database for more than one instance: the cluster views, and for a cluster database
 * the redo threads of its other instances and the cluster parameter.
 */
public class ParallelServerStep extends DBCAStep {

    public ParallelServerStep() {
        super(DBCAStepID.PARALLEL_SERVER, "Creating cluster database views");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        session.executeScript(host.getOracleHome() + File.separator + "rdbms" + File.separator + "admin"
                + File.separator + "catclust.sql");
        if (host.isOPS()) {
            List<RedoLogGroupBean> groups = host.getDBStorageAtributes().getRedoLogGroups();
            // Thread 1 is skipped, and distinct keeps the order of first appearance, so groups on
            // threads 2, 2, 3, 3 give two passes, for thread 2 and then thread 3.
            for (int thread : groups.stream().mapToInt(RedoLogGroupBean::getThread).filter(t -> t > 1).distinct().toArray()) {
                List<Object> binds = new ArrayList<Object>();
                // DBCreateFilesStep.redoLogs builds the clause for this thread's groups and fills
                // binds, which is new for each thread.
                session.executeSql("ALTER DATABASE ADD LOGFILE THREAD " + thread + " "
                        + DBCreateFilesStep.redoLogs(groups, thread, binds), binds.toArray());
                session.executeSql("ALTER DATABASE ENABLE PUBLIC THREAD " + thread);
            }
            // SCOPE=SPFILE leaves the running instance unchanged; the value applies from the next
            // start.
            session.executeSql("ALTER SYSTEM SET cluster_database=TRUE SCOPE=SPFILE");
        }
    }
}
