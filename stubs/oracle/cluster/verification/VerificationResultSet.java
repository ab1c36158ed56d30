// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.verification;

/** The outcome of one verification task. */
public class VerificationResultSet {

    /** The overall result of a task. */
    public enum Status {
        SUCCESSFUL, FAILED
    }

    private final Status overallStatus;
    private final String message;

    public VerificationResultSet(Status overallStatus, String message) {
        this.overallStatus = overallStatus;
        this.message = message;
    }

    public Status getOverallStatus() {
        return overallStatus;
    }

    public String getMessage() {
        return message;
    }
}
