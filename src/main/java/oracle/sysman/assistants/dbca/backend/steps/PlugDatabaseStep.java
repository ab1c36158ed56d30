package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * Creates a pluggable database in the container: plugged in from its archive or its metadata file
 * when one is given (its files copied to the PDB's folder when they take one common location),
 * cloned from a source pluggable database (or a snapshot of it) when one is named, else made from
 * the seed.
 */
public class PlugDatabaseStep extends DBCAStep {

    public PlugDatabaseStep() {
        super(DBCAStepID.PLUG_DATABASE, "Creating Pluggable Database");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        String asClone = pdb.isCreateAsCloneSet() ? " AS CLONE" : "";
        List<Object> binds = new ArrayList<Object>();
        if (pdb.getCreatePDBType() == 2) {
            session.executeSql("CREATE PLUGGABLE DATABASE \"" + pdb.getName() + "\"" + asClone + " USING "
                    + bind(binds, resolve(pdb.m_tarFileLocation + File.separator + pdb.m_tarFileName)) + fileNameConvert(pdb, binds), binds.toArray());
            session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" OPEN");
        } else if (pdb.m_metaDataFileName != null) {
            session.executeSql("CREATE PLUGGABLE DATABASE \"" + pdb.getName() + "\"" + asClone + " USING "
                    + bind(binds, resolve(pdb.m_metaDataFileLocation + File.separator + pdb.m_metaDataFileName)) + " COPY"
                    + fileNameConvert(pdb, binds), binds.toArray());
            session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" OPEN");
        } else if (pdb.getSourcePDBName() != null) {
            // A clone as of a snapshot of the source names it; a thin clone, or one from a snapshot
            // that does not copy the data files, is a snapshot copy.
            String snapshot = pdb.isCreateFromSnapshot() && pdb.getPdbSnapshotName() != null && !pdb.getPdbSnapshotName().isEmpty()
                    ? " USING SNAPSHOT " + pdb.getPdbSnapshotName() : "";
            if (pdb.isSnapshot() || (pdb.isCreateFromSnapshot() && !pdb.isCopyDataFiles())) {
                snapshot = snapshot + " SNAPSHOT COPY";
            }
            session.executeSql("CREATE PLUGGABLE DATABASE \"" + pdb.getName() + "\" FROM \"" + pdb.getSourcePDBName() + "\"" + snapshot);
            session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" OPEN");
        } else {
            PostCDBPDBCreationStep.createPDB(session, pdb);
        }
    }

    /** Each file the metadata names to the PDB's folder, when its files take one common location. */
    private static String fileNameConvert(PluggableDatabaseBean pdb, List<Object> binds) throws AssistantException {
        StringBuilder pairs = new StringBuilder();
        if (pdb.useCommonlocation() && pdb.getPdbDatafileFolder() != null) {
            for (StorageTablespaceBean tablespace : pdb.getDataFileListFromMDFile()) {
                for (StorageDatafileBean file : tablespace.getDatafilesList()) {
                    pairs.append(pairs.length() == 0 ? "" : ",").append(bind(binds, file.getName())).append(',').append(
                            bind(binds, resolve(pdb.getPdbDatafileFolder()) + File.separator + new File(file.getName()).getName()));
                }
            }
        }
        return pairs.length() == 0 ? "" : " FILE_NAME_CONVERT=(" + pairs + ")";
    }
}
