package oracle.sysman.assistants.dbca.backend.steps;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The last actions on a created database: it is put in archive log mode when asked and not yet in it
 * (a pluggable database's job reads the mode from its container, which is left open; a cluster database
 * is stopped and started again through the cluster, with all its instances), the listener to
 * create is made and started, and the database is registered with the listeners.
 */
public class PostConfigActionsStep extends DBCAStep {

    public PostConfigActionsStep() {
        super(DBCAStepID.POST_CONFIG_ACTIONS, "Executing Post Configuration Actions");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        String[] logMode = session.executeQuery("SELECT log_mode FROM v$database");
        if (host.getInitParamAttributes().isArchiveMode() && !(logMode.length > 0 && "ARCHIVELOG".equalsIgnoreCase(logMode[0]))) {
            changeArchiveLogMode(session, true, host.isOPS() && host.getCurrentMode() != 2);
        }
        if (host.getLsnrParamsToCreate() != null
                || (host.getListenersToRegister() != null && !host.getListenersToRegister().isEmpty())) {
            callStep(StepFactory.getStep(DBCAStepID.LSNR_CREATE), host, PROGRESS_UNIT / 2);
        }
        session.executeSql("ALTER SYSTEM REGISTER");
    }
}
