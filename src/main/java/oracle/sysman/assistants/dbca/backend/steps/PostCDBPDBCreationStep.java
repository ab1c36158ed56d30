package oracle.sysman.assistants.dbca.backend.steps;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Creates the pluggable databases of a new container database from its seed (which the database
 * creation made), opens them and keeps them open across restarts; then, when asked, configures
 * transparent data encryption, the PDBs' tablespaces with it.
 */
public class PostCDBPDBCreationStep extends DBCAStep {

    public PostCDBPDBCreationStep() {
        super(DBCAStepID.POST_CDB_PDB_CREATION, "Creating Pluggable Databases");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        for (PluggableDatabaseBean pdb : host.getDBStorageAtributes().getPdbBeanList()) {
            if (!"PDB$SEED".equalsIgnoreCase(pdb.getName())) {
                createPDB(session, pdb);
            }
        }
        if (host.isConfigureTDE()) {
            configureTDE(host);
            // the TDE step ends by discarding the open states it saved: the PDBs keep theirs again
            session(host).executeSql("ALTER PLUGGABLE DATABASE ALL SAVE STATE");
        }
    }

    /** Whether the run creates pluggable databases in the new container database. */
    static boolean createsPDBs(Host host) {
        return host.getCommonAttributes().isCDB() && host.getDBStorageAtributes().getPdbCount() > 0;
    }

    /** Creates the pluggable database from the seed, opens it and saves its open state. */
    static void createPDB(StepSQLInterface session, PluggableDatabaseBean pdb) throws Exception {
        List<Object> binds = new ArrayList<Object>();
        String sql = "CREATE PLUGGABLE DATABASE \"" + pdb.getName() + "\" ADMIN USER \"" + pdb.getAdminUserName()
                + "\" IDENTIFIED BY \"" + pdb.getAdminUserPassword() + "\"";
        if (pdb.getPdbDatafileFolder() != null) {
            sql += " CREATE_FILE_DEST=" + bind(binds, resolve(pdb.getPdbDatafileFolder()));
        }
        session.executeSql(sql, binds.toArray());
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" OPEN");
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" SAVE STATE");
    }
}
