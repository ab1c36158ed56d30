package oracle.sysman.assistants.dbca.backend.steps;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;

/** Runs the user's own scripts on the database, in the order given. */
public class CustomScriptStep extends DBCAStep {

    public CustomScriptStep() {
        super(DBCAStepID.CUSTOM_SCRIPT, "Running Custom Scripts");
    }

    @Override
    protected void run(Host host) throws Exception {
        for (String script : host.getDBOptionAttributes().getCustomScripts()) {
            // each script in a session of its own, which starts in the root
            session(host).executeScript(resolve(script));
        }
    }
}
