/*
 * Queries v$datafile joined to v$pdbs for the pluggable database named in the host's storage
 * attributes. Each datafile name is appended to the host's database-file list, the same list
 * DeleteDatafilesStep copies to decide what to delete.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import java.util.Arrays;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/** Notes the datafiles of a pluggable database before it is unplugged. */
public class PDBDataGatheringStep extends DBCAStep {

    public PDBDataGatheringStep() {
        super(DBCAStepID.PDB_DATA_GATHERING, "Gathering Pluggable Database information");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        // The name is upper-cased before it is bound and compared with v$pdbs.name; addAll appends
        // to whatever the list already holds.
        host.getDatabaseFiles().addAll(Arrays.asList(session.executeQuery(
                "SELECT d.name FROM v$datafile d, v$pdbs p WHERE d.con_id = p.con_id AND p.name = :1",
                pdb.getName().toUpperCase())));
    }
}
