package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Closes a pluggable database, unplugs it into its archive (which the server writes with its
 * metadata) or its metadata file, and drops it, keeping its datafiles.
 */
public class UnplugDatabaseStep extends DBCAStep {

    public UnplugDatabaseStep() {
        super(DBCAStepID.UNPLUG_DATABASE, "Unplugging Pluggable Database");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        String file = pdb.getPDBArchiveType() == 1 ? resolve(pdb.m_tarFileLocation + File.separator + pdb.m_tarFileName)
                : resolve(pdb.m_metaDataFileLocation + File.separator + pdb.m_metaDataFileName);
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" CLOSE IMMEDIATE INSTANCES=ALL");
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" UNPLUG INTO :1", file);
        session.executeSql("DROP PLUGGABLE DATABASE \"" + pdb.getName() + "\" KEEP DATAFILES");
    }
}
