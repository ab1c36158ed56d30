// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Installs one database option: it runs the option's install script of the home
 * (rdbms/admin/install_&lt;option&gt;.sql), registers the option as a valid component, and tells from
 * the component registry whether the option is installed. An option marked for the pluggable
 * databases is installed in the run's pluggable database (not the seed) when that one exists, else
 * in the root.
 */
public class OptionInstallStep extends DBOptionStep {

    public OptionInstallStep(StepID id) {
        super(id, "Installing " + id, 100);
    }

    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {
        try {
            StepSQLInterface session = stepContext.getStepSQLInterface() != null ? stepContext.getStepSQLInterface()
                    : stepContext.createStepSQLInterface(stepContext.getCommonAttributes().getSID(), false);
            session.connect("SYS", stepContext.getCommonAttributes().getPassword("SYS"), "SYSDBA");
            String pdb = pluggableDatabase(stepContext, session);
            if (pdb != null) {
                session.executeSql("ALTER SESSION SET CONTAINER = \"" + pdb + "\"");
            }
            session.executeScript(stepContext.getCommonAttributes().getOracleHome() + File.separator + "rdbms"
                    + File.separator + "admin" + File.separator + "install_" + component() + ".sql");
            session.executeSql("EXECUTE dbms_registry.valid(:1)", getID().toString());
            if (pdb != null) {
                session.executeSql("ALTER SESSION SET CONTAINER = CDB$ROOT");
            }
        } catch (SQLFatalErrorException | java.io.IOException e) {
            throw new StepExecutionException(e.getMessage(), e);
        }
    }

    /** The existing pluggable database of the run (not the seed) to install in, when the option is marked for them; else null. */
    private String pluggableDatabase(StepContext stepContext, StepSQLInterface session)
            throws SQLFatalErrorException, InterruptedException {
        Map<StepID, Boolean> inPDBs = stepContext.getCommonAttributes().getPDBOptions();
        String pdb = stepContext.getDBStorageAtributes() == null ? null
                : stepContext.getDBStorageAtributes().getPluggableDatabaseBean().getName();
        if (inPDBs == null || !Boolean.TRUE.equals(inPDBs.get(getID())) || pdb == null || pdb.equalsIgnoreCase("PDB$SEED")) {
            return null;
        }
        return session.executeQuery("SELECT name FROM v$pdbs WHERE UPPER(name) = UPPER(:1)", pdb).length > 0 ? pdb : null;
    }

    private String component() {
        return getID().toString().toLowerCase(Locale.ROOT);
    }

    @Override
    public String generateDetectOption() {
        return "SELECT COUNT(*) FROM dba_registry WHERE comp_id = '" + getID() + "' AND status = 'VALID'";
    }

    @Override
    public String getOptionConfiguredQuery() {
        return "SELECT COUNT(*) FROM dba_registry WHERE comp_id = '" + getID() + "' AND status IN ('CONFIGURED', 'ENFORCED')";
    }

    @Override
    public String getOptionEnforcedQuery() {
        return "SELECT COUNT(*) FROM dba_registry WHERE comp_id = '" + getID() + "' AND status = 'ENFORCED'";
    }

    /** Only the virtual machine of the database needs a restart once installed. */
    @Override
    public boolean bounceDBAfterInstall() {
        return getID() == StepID.JSERVER;
    }

    @Override
    public String getStepLogFileName() {
        return "option_" + component() + ".log";
    }
}
