// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.prereq;

import oracle.install.commons.util.exception.Severity;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

/**
 * All prerequisite checks of a run. Every check runs; a failed or warned check leaves the whole
 * SUCCEEDED_PARTIALLY.
 */
public class CompositePrereqCheckerJob extends CompositeJob {

    public CompositePrereqCheckerJob(String description) {
        super(description);
    }

    /** FATAL when a check FAILED, WARNING when one only warned, null when all were met. */
    public Severity getFailureSeverity() {
        Severity severity = null;
        for (Job job : getJobs()) {
            Status status = job.getStatus();
            if (job instanceof CompositePrereqCheckerJob) {
                Severity childSeverity = ((CompositePrereqCheckerJob) job).getFailureSeverity();
                status = childSeverity == Severity.FATAL ? Status.FAILED : childSeverity == Severity.WARNING ? Status.WARNING : status;
            }
            if (status == Status.FAILED) {
                return Severity.FATAL;
            }
            if (status == Status.WARNING) {
                severity = Severity.WARNING;
            }
        }
        return severity;
    }
}
