// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

/**
 * Runs the composite jobs of an operation and decides, through {@link #handleStatus}, what happens
 * when they end.
 */
public abstract class AssistantJobHelper {

    private static final Logger logger = Logger.getLogger(AssistantJobHelper.class.getName());

    /** Called with the outcome of a run; returns the status the run ends with. */
    public abstract boolean handleStatus(CompositeJob compositeJob, boolean executionStatus);

    /** Gives each composite job an equal share of the whole where none was set. */
    public void updateWeightage(List<CompositeJob> jobs) {
        if (jobs == null || jobs.isEmpty()) {
            return;
        }
        for (CompositeJob job : jobs) {
            if (job.getWeightage() <= 0f) {
                job.setWeightage(1f / jobs.size());
            }
        }
    }

    /** Runs the job and hands its outcome to {@link #handleStatus}. */
    public boolean executeJob(CompositeJob compositeJob) {
        boolean status;
        try {
            compositeJob.run();
            status = compositeJob.getStatus() != Status.FAILED && compositeJob.getStatus() != Status.CANCELLED;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Job execution failed", e);
            status = false;
        }
        return handleStatus(compositeJob, status);
    }

    /** Sets whether errors are reported while the jobs below this one are reverted. */
    public void setReportErrorDuringRevert(CompositeJob compositeJob, boolean report) {
        compositeJob.setReportErrorDuringRevert(report);
        for (Job job : compositeJob.getJobs()) {
            if (job instanceof CompositeJob) {
                setReportErrorDuringRevert((CompositeJob) job, report);
            } else {
                job.setReportErrorDuringRevert(report);
            }
        }
    }
}
