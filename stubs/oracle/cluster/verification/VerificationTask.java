// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.verification;

import java.util.function.Supplier;

/** One prerequisite check, run on this machine by {@link #performVerification()}. */
public class VerificationTask {

    private final String elementName;
    private final String description;
    private final String severity;
    private final Supplier<String> check;

    /** @param check gives null when the prerequisite is met, else why it is not */
    VerificationTask(String elementName, String description, String severity, Supplier<String> check) {
        this.elementName = elementName;
        this.description = description;
        this.severity = severity;
        this.check = check;
    }

    public String getElementName() {
        return elementName;
    }

    public String getDescription() {
        return description;
    }

    /** CRITICAL or IGNORABLE. */
    public String getSeverity() {
        return severity;
    }

    public VerificationResultSet performVerification() {
        String failure = check.get();
        return failure == null ? new VerificationResultSet(VerificationResultSet.Status.SUCCESSFUL, elementName + " passed")
                : new VerificationResultSet(VerificationResultSet.Status.FAILED, failure);
    }
}
