/*
 * Base class for data-driven jobs that work on the shared setup bean held by the driver singleton.
 * call wraps the subclass's execImpl in a status contract: it marks the job INPROGRESS, requires
 * execImpl to replace that status, and turns any thrown error into FAILED before rethrowing it.
 * createCheckpoint stores the setup bean as well as the job's own checkpoint.
 */
package oracle.assistants.dbca.plugin.job;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.pilot.PilotCheckPointer;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.pilot.bean.SubmittedJobInfo;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.pilot.job.DataDrivenJob;
import oracle.install.commons.util.progress.Status;

public abstract class DBCADataDrivenJob<S, T> extends DataDrivenJob<T> {
    public DBCADataDrivenJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    public abstract T execImpl() throws Exception;

    /**
     * Runs the job and fails if the implementation left the status in progress.
     */
    public T call() throws Exception {
        // INPROGRESS is set first so that a status execImpl never updates can be detected after it
        // returns.
        setStatus(Status.INPROGRESS);
        T result = null;

        try {
            result = execImpl();
            Status status = getStatus();
            if (status == Status.INPROGRESS) {
                throw new AssistantException(DBCAErrorCode.JOB_STATUS_NOT_UPDATED_ERR, new Object[]{getId()});
            }
        }
        catch (Throwable e) {
            setStatus(Status.FAILED);
            throw e;
        }

        return result;
    }

    @Override
    public boolean createCheckpoint(SubmittedJobInfo submittedJobInfo, JobContext jobContext) throws PilotException {
        // Both checkpoints are always attempted, and the result is true only when the job
        // checkpoint and the setup bean checkpoint both succeed.
        boolean success = super.createCheckpoint(submittedJobInfo, jobContext);
        boolean setupBeanCheckpointSuccess = true;
        DBConfigToolSettings setupBean = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        setupBeanCheckpointSuccess = PilotCheckPointer.getInstance().createObjectCheckpoint(submittedJobInfo, jobContext, setupBean);
        return success && setupBeanCheckpointSuccess;
    }

    protected DBConfigToolSettings getSetupBean() throws PilotException {
        return (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    }
}
