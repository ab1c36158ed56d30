// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Keeps the open modes of the pluggable databases across a restart of their container. */
public class PluggableDatabaseUtils {

    private static final Logger logger = Logger.getLogger(PluggableDatabaseUtils.class.getName());

    private final StepContext context;

    public PluggableDatabaseUtils(StepContext context) {
        this.context = context;
    }

    /** Has the container reopen its pluggable databases in their present modes when it restarts. */
    public void savePDBsOpenModeStatus() {
        execute("alter pluggable database all save state");
    }

    public void discardPDBsSavedOpenModeStatus() {
        execute("alter pluggable database all discard state");
    }

    /** Runs the statement; a failure is logged, as the open modes only help a restart. */
    private void execute(String sql) {
        try {
            StepSQLInterface engine = context.getStepSQLInterface();
            if (engine == null) {
                engine = context.createStepSQLInterface(context.getCommonAttributes().getSID(), false);
            }
            engine.executeSql(sql);
        } catch (SQLFatalErrorException | IOException e) {
            logger.log(Level.WARNING, "Failed: " + sql, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            logger.log(Level.WARNING, "Interrupted: " + sql, e);
        }
    }

    public static void openAllPDBs(StepSQLInterface engine, boolean isCluster) throws SQLFatalErrorException, InterruptedException {
        engine.executeSql("alter pluggable database all open" + (isCluster ? " instances=all" : ""));
    }
}
