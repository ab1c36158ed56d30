// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.job;

import java.util.concurrent.Callable;

import oracle.install.commons.pilot.PilotCheckPointer;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.pilot.bean.SubmittedJobInfo;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Revertible;

/**
 * A job made from an application's description: its id is the id the description gives, its
 * state is kept in the job's settings, and the engine runs, retries, reverts and checkpoints it.
 */
public abstract class DataDrivenJob<T> extends Job implements Callable<T>, Revertible {

    private final JobContext jobContext;
    private final JobStatus jobStatus;

    public DataDrivenJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobStatus.getJobSettings().getId(), description);
        this.jobContext = jobContext;
        this.jobStatus = jobStatus;
        setRevertEnabled(true);
    }

    public JobContext getJobContext() {
        return jobContext;
    }

    public JobStatus getJobStatus() {
        return jobStatus;
    }

    /** Whether the job applies to this session; a job that does not is ignored. */
    public boolean canRunJob() {
        return true;
    }

    /** Runs a job that failed in an earlier attempt again. */
    public void retry() throws Exception {
        call();
    }

    /** Undoes the job's work; a job with nothing to undo succeeds. */
    public boolean revert() throws Exception {
        return true;
    }

    /** Records the state of the session's jobs after this one. */
    public boolean createCheckpoint(SubmittedJobInfo submittedJobInfo, JobContext jobContext) throws PilotException {
        return PilotCheckPointer.getInstance().createCheckpoint(submittedJobInfo, jobContext);
    }
}
