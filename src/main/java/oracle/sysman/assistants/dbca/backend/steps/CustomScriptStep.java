package oracle.sysman.assistants.dbca.backend.steps;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Runs the user's own scripts on the database, in the order given. */
public class CustomScriptStep extends DBCAStep {

    public CustomScriptStep() {
        super(DBCAStepID.CUSTOM_SCRIPT, "Running Custom Scripts");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        for (String script : host.getDBOptionAttributes().getCustomScripts()) {
            session.executeScript(resolve(script));
        }
    }
}
