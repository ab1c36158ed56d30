package oracle.sysman.assistants.dbca.backend.steps;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The last actions on a created database: it is put in archive log mode when asked, and registered
 * with the listeners.
 */
public class PostConfigActionsStep extends DBCAStep {

    public PostConfigActionsStep() {
        super(DBCAStepID.POST_CONFIG_ACTIONS, "Executing Post Configuration Actions");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        if (host.getInitParamAttributes().isArchiveMode()) {
            session.shutdown(1);
            session.startup("mount");
            session.executeSql("ALTER DATABASE ARCHIVELOG");
            session.executeSql("ALTER DATABASE OPEN");
        }
        session.executeSql("ALTER SYSTEM REGISTER");
    }
}
