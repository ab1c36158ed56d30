package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Deletes a database whose instance is down: the instance mounts it alone and drops it, then its
 * data, temporary, redo log and control files, its parameter, server parameter and password files
 * and its oratab line are removed.
 */
public class DeleteDatafilesStep extends DBCAStep {

    public DeleteDatafilesStep(StepID id) {
        super((DBCAStepID) id, "Deleting instance and datafiles");
    }

    @Override
    protected void run(Host host) throws Exception {
        String sid = sid(host);
        InstanceEntryManipulator entries = instanceEntries(host);
        StepSQLInterface session = session(host);
        session.startup("mount restrict");
        session.executeSql("DROP DATABASE");
        for (String file : host.getDatabaseFiles()) {
            Files.deleteIfExists(new File(file).toPath());
        }
        entries.deleteIFile(sid);
        Files.deleteIfExists(new File(entries.getSPFile(sid)).toPath());
        Files.deleteIfExists(new File(entries.getPasswordFile(sid)).toPath());
        entries.removeEntry(sid);
    }
}
