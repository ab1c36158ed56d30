package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Deletes a database whose instance is down: the instance mounts it alone and drops it, then its
 * data, temporary, redo log and control files (on this machine, or on the shared vault storage the
 * folder named after the database, with its server parameter and password files there), its
 * parameter, server parameter and password files, its oratab line and its registration with the
 * cluster, if it has one, are removed. A cluster database (the _OPS step) first stops all its
 * instances and leaves the cluster; the server parameter and password files it was registered with go
 * too, and the entries of each of its instances.
 */
public class DeleteDatafilesStep extends DBCAStep {

    public DeleteDatafilesStep(StepID id) {
        super((DBCAStepID) id, "Deleting instance and datafiles");
    }

    @Override
    protected void run(Host host) throws Exception {
        String sid = sid(host);
        InstanceEntryManipulator entries = instanceEntries(host);
        List<String> files = new ArrayList<String>(host.getDatabaseFiles());
        Set<String> sids = new LinkedHashSet<String>(Arrays.asList(sid));
        if (getID() == DBCAStepID.DELETE_DATAFILES_OPS) {
            String dbUniqueName = host.getCommonAttributes().getDBUniqueName();
            HADatabaseUtils cluster = new HADatabaseUtils(dbUniqueName);
            files.addAll(Arrays.asList(cluster.getSPFileName(), cluster.getPwdFileName()));
            sids.addAll(Arrays.asList(cluster.getInstances()));
            sids.add(dbUniqueName);
            DBServiceMgmtHelper.stopAndDeleteHAService(true, host);
        } else {
            // a single-instance database of a cluster home is registered with the cluster too
            DBServiceMgmtHelper.stopAndDeleteHAService(CRSInfo.getInstance().isCRSConfigured(), host);
        }
        StepSQLInterface session = session(host);
        session.startup("mount restrict");
        String[] uniqueName = session.executeQuery("SELECT db_unique_name FROM v$database");
        session.executeSql("DROP DATABASE");
        ExaScaleUtils vault = ExaScaleUtils.getInstance(host.getOracleHome(), null);
        String folder = File.separator + (uniqueName.length > 0 ? uniqueName[0].trim() : sid).toUpperCase() + File.separator;
        for (String file : files) {
            if (file == null) {
                continue;
            }
            // on the vault, the folder named after the database goes whole: its files and what its creation left there
            String location = file.contains(folder) ? file.substring(0, file.indexOf(folder) + folder.length() - 1) : file;
            if (!DBStorageLocationHelper.isExaScalePath(file)) {
                Files.deleteIfExists(new File(file).toPath());
            } else if (vault.isExaScaleVaultPathExists(location)) {
                vault.deleteFiles(location);
            }
        }
        for (String entry : sids) {
            entries.deleteIFile(entry);
            Files.deleteIfExists(new File(entries.getSPFile(entry)).toPath());
            Files.deleteIfExists(new File(entries.getPasswordFile(entry)).toPath());
            entries.removeEntry(entry);
        }
    }
}
