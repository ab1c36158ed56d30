// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/** A SQL session opened on a database given by its instance name or, when remote, its net service name. */
public class StepSQLPlusEngine extends SQLEngine {

    public StepSQLPlusEngine(OracleHome oracleHome, String sidOrAlias, boolean remote) {
        super(oracleHome.getHome(), sidOrAlias, remote);
    }
}
