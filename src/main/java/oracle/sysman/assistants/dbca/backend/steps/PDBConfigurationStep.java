package oracle.sysman.assistants.dbca.backend.steps;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Ends the configuration of a pluggable database: its automatic snapshots are set up when asked,
 * Label Security and Database Vault are configured in it when asked (and it is reopened for them),
 * and its options' objects are recompiled in it.
 */
public class PDBConfigurationStep extends DBCAStep {

    public PDBConfigurationStep() {
        super(DBCAStepID.PDB_CONFIGURATION, "Configuring Pluggable Database");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        if (host.getCommandLineArguments().isConfigurePDBSnapshot()) {
            callStep(StepFactory.getStep(DBCAStepID.CONFIGURE_PDB_SNAPSHOT), host, PROGRESS_UNIT / 2);
        }
        host.alterSessionToPDB(session, "\"" + pdb.getName() + "\"");
        boolean configured = configureDVAndOLS(host, session);
        session.executeScript(host.getOracleHome() + "/rdbms/admin/utlrp.sql");
        host.alterSessionToPDB(session, "CDB$ROOT");
        if (configured) {
            session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" CLOSE IMMEDIATE");
            session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" OPEN");
        }
    }
}
