package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;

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
            for (RedoLogGroupBean group : host.getDBStorageAtributes().getRedoLogGroups()) {
                if (group.getThread() > 1) {
                    session.executeSql("ALTER DATABASE ENABLE PUBLIC THREAD " + group.getThread());
                }
            }
            session.executeSql("ALTER SYSTEM SET cluster_database=TRUE SCOPE=SPFILE");
        }
    }
}
