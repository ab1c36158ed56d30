package oracle.sysman.assistants.dbca.backend.steps;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;

/**
 * The first part of a database created from a clone template: the entry of the new instance, then
 * the data files restored from the template's backup.
 */
public class CloneDBRestoreStep extends DBCAStep {

    public CloneDBRestoreStep() {
        super(DBCAStepID.CLONE_DB_CREATION_RMAN_RESTORE, "Copying database files");
    }

    @Override
    protected void run(Host host) throws Exception {
        callStep(StepFactory.getStep(DBCAStepID.DB_ENTRY), host, PROGRESS_UNIT / 5);
        callStep(StepFactory.getStep(DBCAStepID.RMAN_RESTORE_FROM_BACKUP), host, PROGRESS_UNIT);
    }

    /** Takes back the entry of the new instance. */
    @Override
    public void cancel(StepContext stepContext) throws StepExecutionException {
        StepFactory.getStep(DBCAStepID.DB_ENTRY).cancel(stepContext);
    }
}
