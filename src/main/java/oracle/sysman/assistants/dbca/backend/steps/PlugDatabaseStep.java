package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Creates a pluggable database in the container: plugged in from its archive or its metadata file
 * when one is given, cloned from a source pluggable database (or a snapshot of it) when one is named, else made
 * from the seed.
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
        if (pdb.getCreatePDBType() == 2) {
            session.executeSql("CREATE PLUGGABLE DATABASE \"" + pdb.getName() + "\"" + asClone + " USING :1",
                    resolve(pdb.m_tarFileLocation + File.separator + pdb.m_tarFileName));
            session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" OPEN");
        } else if (pdb.m_metaDataFileName != null) {
            session.executeSql("CREATE PLUGGABLE DATABASE \"" + pdb.getName() + "\"" + asClone + " USING :1 COPY",
                    resolve(pdb.m_metaDataFileLocation + File.separator + pdb.m_metaDataFileName));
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
}
