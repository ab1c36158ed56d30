package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.util.Map;

import oracle.assistants.dbca.driver.backend.util.RemotePDBHelper;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Completes a new pluggable database: in a container with transparent data encryption it gets its
 * own master key (or the root's when asked), its user tablespace is created when asked (the default
 * tablespace of the PDB, beside its SYSTEM file), its new administrator is created when asked, the
 * options chosen for it are installed in it, and its open state is kept across restarts.
 */
public class PostPDBCreationStep extends DBCAStep {

    public PostPDBCreationStep() {
        super(DBCAStepID.POST_PDB_CREATION, "Executing Post Configuration Actions");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        if (host.isConfigureTDE()) {
            TransparentDataEncryptionHelper tde = TransparentDataEncryptionHelper.getInstance();
            tde.openTdeWalletInPDB(session, host, pdb.getName(), true);
            if (host.isUseCDBMasterKeyForPDB()) {
                tde.useCDBMasterKeyForPDB(host, session, pdb.getName(), false);
            } else {
                tde.setTDEMasterKeyInPDB(session, pdb.getName(), host, true);
            }
        }
        if (pdb.isUserTableSpaceNeeded()) {
            host.alterSessionToPDB(session, "\"" + pdb.getName() + "\"");
            String[] system = session.executeQuery("SELECT file_name FROM dba_data_files WHERE tablespace_name = 'SYSTEM'");
            session.executeSql("CREATE SMALLFILE TABLESPACE \"USERS\" DATAFILE :1 SIZE 5M AUTOEXTEND ON NEXT 1280K MAXSIZE UNLIMITED",
                    new File(new File(system[0]).getParentFile(), "users01.dbf").getPath());
            session.executeSql("ALTER DATABASE DEFAULT TABLESPACE \"USERS\"");
            host.alterSessionToPDB(session, "CDB$ROOT");
        }
        RemotePDBHelper.getInstance().createNewPDBAdminUser(sourceDB(settings().getDbConfigSettings().getDbSettings()), settings());
        Map<StepID, Boolean> options = host.getCommonAttributes().getPDBOptions();
        if (options != null) {
            for (Map.Entry<StepID, Boolean> option : options.entrySet()) {
                if (Boolean.TRUE.equals(option.getValue())) {
                    callStep(StepFactory.getStep(option.getKey()), host, 0);
                }
            }
        }
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" SAVE STATE");
    }
}
