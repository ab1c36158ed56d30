// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.sqlEngine;

/** Told of the errors a statement meets; true from handleError lets the work go on. */
public interface SQLErrorHandler {

    boolean handleError(String errorStr);

    boolean handleError(String[] errorStr);

    void handleSubStep(boolean skippedStatus);

    void handleSubStep(String progressItem, String status);

    /** Whether the errors are returned with the output of a query. */
    boolean addSQLErrorsToOutput();
}
