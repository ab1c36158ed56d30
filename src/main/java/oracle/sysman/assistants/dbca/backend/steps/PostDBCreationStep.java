package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Finishes the new database: configures Label Security and Database Vault when asked, makes its
 * server parameter file from the parameter file when one is used (each instance's parameter file in
 * the home names it when it lies elsewhere), restarts the instance on it (a
 * cluster database through the cluster, with all its instances), recompiles what is left invalid
 * and, when asked, configures
 * transparent data encryption (after the pluggable databases, when the run creates some).
 */
public class PostDBCreationStep extends DBCAStep {

    public PostDBCreationStep() {
        super(DBCAStepID.POST_DB_CREATION, "Completing Database Creation");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        InitParamAttributes initParams = host.getInitParamAttributes();
        configureDVAndOLS(host, session);
        String spFile = null;
        if (initParams.isUseSPFile()) {
            spFile = initParams.getSpFile() != null ? resolve(initParams.getSpFile())
                    : instanceEntries(host).getSPFile(sid(host));
            session.executeSql("CREATE SPFILE=:1 FROM PFILE=:2", spFile, initFile(host));
            if (host.getCurrentMode() != 2 && !new File(spFile).equals(new File(instanceEntries(host).getSPFile(sid(host))))) {
                for (String instance : host.isOPS() ? host.getCommonAttributes().getOPSAttributes().getInstanceNames()
                        : new String[] { sid(host) }) {
                    pointToSPFile(host, instance, spFile);
                }
            }
        }
        String[] dbUniqueName = session.executeQuery("SELECT db_unique_name FROM v$database");
        session.shutdown(1);
        if (host.isOPS() && host.getCurrentMode() != 2) {
            // a cluster database starts through the cluster, each instance on its node; the cluster keeps its server parameter file
            HADatabaseUtils cluster = new HADatabaseUtils(dbUniqueName.length > 0 ? dbUniqueName[0] : sid(host));
            if (spFile != null) {
                cluster.modify(spFile);
            }
            cluster.start();
        } else {
            // the scripts register nothing with the cluster: they start a cluster database's instance from their parameter file
            session.startup(initParams.isUseSPFile() && !host.isOPS() ? "" : "pfile=" + initFile(host));
        }
        session.executeScript(host.getOracleHome() + File.separator + "rdbms" + File.separator + "admin"
                + File.separator + "utlrp.sql");
        if (host.isConfigureTDE() && !PostCDBPDBCreationStep.createsPDBs(host)) {
            configureTDE(host);
        }
    }
}
