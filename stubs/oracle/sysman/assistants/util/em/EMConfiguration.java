// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.em;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Sets up the database's built-in management console on the port the common attributes give. */
public class EMConfiguration {

    private static final Logger logger = Logger.getLogger(EMConfiguration.class.getName());

    private final StepContext context;
    private String emConfigError;

    public EMConfiguration(StepContext context) {
        this.context = context;
    }

    public void configureEM() {
        String port = context.getCommonAttributes().getEmExpressPort();
        if (port == null || port.isEmpty()) {
            logger.log(Level.INFO, "No console port is set; nothing to configure");
            return;
        }
        try {
            int number = Integer.parseInt(port.trim());
            StepSQLInterface engine = context.getStepSQLInterface();
            if (engine == null) {
                engine = context.createStepSQLInterface(context.getCommonAttributes().getSID(), false);
            }
            engine.executeSql("begin dbms_xdb_config.sethttpsport(" + number + "); end;");
        } catch (IOException e) {
            emConfigError = e.getMessage();
        } catch (NumberFormatException e) {
            emConfigError = "Not a port number: " + port;
        } catch (SQLFatalErrorException e) {
            emConfigError = e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            emConfigError = e.toString();
        }
    }

    /** The error the configuration met, or null. */
    public String getEMConfigError() {
        return emConfigError;
    }
}
