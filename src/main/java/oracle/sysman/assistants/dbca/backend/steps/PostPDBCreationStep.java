package oracle.sysman.assistants.dbca.backend.steps;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/** Completes a new pluggable database: its open state is kept across restarts. */
public class PostPDBCreationStep extends DBCAStep {

    public PostPDBCreationStep() {
        super(DBCAStepID.POST_PDB_CREATION, "Executing Post Configuration Actions");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" SAVE STATE");
    }
}
