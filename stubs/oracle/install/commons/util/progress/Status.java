// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.progress;

/**
 * The state of a job. A job that has not started has no status (null).
 */
public enum Status {
    INPROGRESS,
    SUCCEEDED,
    SUCCEEDED_PARTIALLY,
    WARNING,
    FAILED,
    IGNORED,
    CANCELLED,
    REVERT_INPROGRESS;

    /** Whether the job has reached an end state. */
    public boolean isFinal() {
        return this != INPROGRESS && this != REVERT_INPROGRESS;
    }
}
