package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.nio.file.Files;

import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Deletes a database whose instance is down: the instance mounts it alone and drops it, then its
 * data, temporary, redo log and control files (on this machine or the shared vault storage), its
 * parameter, server parameter and password files and its oratab line are removed.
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
        ExaScaleUtils vault = ExaScaleUtils.getInstance(host.getOracleHome(), null);
        for (String file : host.getDatabaseFiles()) {
            if (!DBStorageLocationHelper.isExaScalePath(file)) {
                Files.deleteIfExists(new File(file).toPath());
            } else if (vault.isExaScaleVaultPathExists(file)) {
                vault.deleteFiles(file);
            }
        }
        entries.deleteIFile(sid);
        Files.deleteIfExists(new File(entries.getSPFile(sid)).toPath());
        Files.deleteIfExists(new File(entries.getPasswordFile(sid)).toPath());
        entries.removeEntry(sid);
    }
}
