package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.util.Arrays;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Builds the data dictionary of the new database: the catalog and procedural scripts of the home,
 * in the root and seed of a container database, then the product user profile as SYSTEM.
 */
public class DBCatalogStep extends DBCAStep {

    private static final String[] SCRIPTS = { "catalog.sql", "catproc.sql", "catoctk.sql" };

    public DBCatalogStep() {
        super(DBCAStepID.DB_CATALOG, "Creating data dictionary views");
    }

    @Override
    protected void run(Host host) throws Exception {
        String admin = host.getOracleHome() + File.separator + "rdbms" + File.separator + "admin" + File.separator;
        StepSQLInterface session = session(host);
        for (String script : SCRIPTS) {
            if (host.getCommonAttributes().isCDB()) {
                executeScriptOrCommandUsingPerlEngineOnContainers(host, Arrays.asList("CDB$ROOT", "PDB$SEED"), false,
                        host.getLoggingFolder(), script.replace(".sql", ""), 1, admin + script, 0, 0, null);
            } else {
                session.executeScript(admin + script);
            }
        }
        session.connect("SYSTEM", host.getCommonAttributes().getPassword("SYSTEM"), null);
        session.executeScript(host.getOracleHome() + File.separator + "sqlplus" + File.separator + "admin"
                + File.separator + "pupbld.sql");
    }
}
