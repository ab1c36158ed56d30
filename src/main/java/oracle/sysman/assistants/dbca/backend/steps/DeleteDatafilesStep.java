package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Deletes the files of a database whose instance is down: its data, temporary, redo log and control
 * files, its parameter, server parameter and password files, and its oratab line.
 */
public class DeleteDatafilesStep extends DBCAStep {

    public DeleteDatafilesStep(StepID id) {
        super((DBCAStepID) id, "Deleting instance and datafiles");
    }

    @Override
    protected void run(Host host) throws Exception {
        String sid = sid(host);
        InstanceEntryManipulator entries = instanceEntries(host);
        for (String file : host.getDatabaseFiles()) {
            Files.deleteIfExists(new File(file).toPath());
        }
        entries.deleteIFile(sid);
        Files.deleteIfExists(new File(entries.getSPFile(sid)).toPath());
        Files.deleteIfExists(new File(entries.getPasswordFile(sid)).toPath());
        entries.removeEntry(sid);
    }
}
