// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.validator;

/**
 * A problem found by a check: what it is, its cause and what to do.
 */
public class AssntVerificationError {
    private final String errorMessage;
    private final String cause;
    private final String action;

    public AssntVerificationError(String errorMessage, String cause, String action) {
        this.errorMessage = errorMessage;
        this.cause = cause;
        this.action = action;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCause() {
        return cause;
    }

    public String getAction() {
        return action;
    }
}
