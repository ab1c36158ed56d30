package oracle.sysman.assistants.dbca.backend.steps;

import java.util.Arrays;

import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Shuts down the instance of a database that is deleted, first noting its data, temporary, redo log
 * and control files for the deletion; an instance that is down is started, mounted, to read them.
 */
public class ShutdownInstanceStep extends DBCAStep {

    static final String DATABASE_FILES_QUERY = "SELECT name FROM v$datafile UNION ALL SELECT name FROM v$tempfile"
            + " UNION ALL SELECT member FROM v$logfile UNION ALL SELECT name FROM v$controlfile";

    public ShutdownInstanceStep() {
        super(DBCAStepID.SHUTDOWN_INSTANCE, "Connecting to database instance");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        if (!DBInfoFactory.getDBInfo(host.getOracleHome(), sid(host)).isDBRunning()) {
            session.startup("mount");
        }
        host.getDatabaseFiles().addAll(Arrays.asList(session.executeQuery(DATABASE_FILES_QUERY)));
        session.shutdown(2);
    }
}
