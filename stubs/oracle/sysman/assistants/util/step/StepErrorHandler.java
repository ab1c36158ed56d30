// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;

/**
 * Decides for a step which server errors it goes on from: an error whose code is listed as
 * ignorable is passed over, any other one stops the statement.
 */
public class StepErrorHandler implements SQLErrorHandler {

    private static final Logger logger = Logger.getLogger(StepErrorHandler.class.getName());

    private final Set<String> ignorableErrors = new LinkedHashSet<String>();
    private final Set<String> fatalErrors = new LinkedHashSet<String>();
    private BasicStep errorListener;

    public void setErrorListener(BasicStep step) {
        this.errorListener = step;
    }

    public void setFatalErrors(Vector<String> errors) {
        fatalErrors.addAll(errors);
    }

    public void setIgnorableErrors(Vector<String> errors) {
        ignorableErrors.addAll(errors);
    }

    public void removeIgnorableErrors(Vector<String> errors) {
        ignorableErrors.removeAll(errors);
    }

    public boolean handleError(String error) {
        String code = error == null ? "" : error.trim();
        int end = code.indexOf(':');
        if (end > 0) {
            code = code.substring(0, end).trim();
        }
        boolean fatal = fatalErrors.contains(code) || (errorListener != null && errorListener.isFatalError(code));
        boolean ignorable = !fatal && (ignorableErrors.contains(code)
                || (errorListener != null && errorListener.isIgnorableError(code)));
        logger.log(ignorable ? Level.INFO : Level.WARNING, (ignorable ? "Ignored error " : "Error ") + error
                + (errorListener != null ? " in step " + errorListener.getID() : ""));
        return ignorable;
    }

    public boolean handleError(String[] errors) {
        boolean ignorable = true;
        for (String error : errors) {
            ignorable &= handleError(error);
        }
        return ignorable;
    }

    public void handleSubStep(boolean skippedStatus) {
        logger.log(Level.FINE, "Sub-step " + (skippedStatus ? "skipped" : "done"));
    }

    public void handleSubStep(String progressItem, String status) {
        logger.log(Level.FINE, progressItem + ": " + status);
    }

    public boolean addSQLErrorsToOutput() {
        return false;
    }
}
