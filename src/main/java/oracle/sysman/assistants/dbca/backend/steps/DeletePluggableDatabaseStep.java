/*
 * Closes the pluggable database named in the host's storage attributes and then drops it, in that
 * order on one session, since a pluggable database must be closed before it can be dropped.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/** Closes a pluggable database on all instances and drops it with its datafiles. */
public class DeletePluggableDatabaseStep extends DBCAStep {

    public DeletePluggableDatabaseStep() {
        super(DBCAStepID.DELETE_PLUGGABLE_DATABASE, "Deleting Pluggable Database");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        // The name is double-quoted, so it is used exactly as stored in the bean, case included.
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" CLOSE IMMEDIATE INSTANCES=ALL");
        session.executeSql("DROP PLUGGABLE DATABASE \"" + pdb.getName() + "\" INCLUDING DATAFILES");
    }
}
