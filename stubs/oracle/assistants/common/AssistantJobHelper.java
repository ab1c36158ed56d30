// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.util.AssistantAdvisor;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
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

    /**
     * Runs the job and hands its outcome to {@link #handleStatus}. In the wizard the advisor, whose
     * progress the progress page shows, follows the part of the job done.
     */
    public boolean executeJob(CompositeJob compositeJob) {
        boolean status;
        PropertyChangeListener progress =
            e -> AssistantAdvisor.getInstance().setProgress(Math.round(100 * (Float) e.getNewValue()));
        if (Application.getInstance().getUIType() == UIType.GRAPHICAL) {
            compositeJob.addPropertyChangeListener(Job.PROGRESS_PROPERTY, progress);
        }
        try {
            compositeJob.run();
            status = compositeJob.getStatus() != Status.FAILED && compositeJob.getStatus() != Status.CANCELLED;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Job execution failed", e);
            status = false;
        } finally {
            compositeJob.removePropertyChangeListener(Job.PROGRESS_PROPERTY, progress);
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
