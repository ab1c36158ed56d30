// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.pilot.bean.AppSettings;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.pilot.bean.JobType;
import oracle.install.commons.pilot.bean.OperationType;
import oracle.install.commons.pilot.bean.PILOTSettings;
import oracle.install.commons.pilot.bean.SubmittedJobInfo;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.pilot.job.DataDrivenJob;
import oracle.install.commons.pilot.resource.PilotErrorCode;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.JobHelper;
import oracle.install.commons.util.progress.Status;

/**
 * The pilot job engine: makes the runtime jobs of an application and runs a session of them in
 * order, resumes a session from its checkpoint, or reverts it, telling the listeners each step.
 */
public class PilotApplicationHandler {

    private static final Logger logger = Logger.getLogger(PilotApplicationHandler.class.getName());
    private static PilotApplicationHandler instance;

    public static synchronized PilotApplicationHandler getInstance() {
        if (instance == null) {
            instance = new PilotApplicationHandler();
        }
        return instance;
    }

    /** Makes the session's job context: the listeners and the runtime job of each described job. */
    public JobContext loadApp(AppSettings appSettings, Properties properties, List<AppOperationListener> listeners)
        throws PilotException {
        JobContext jobContext = new JobContext(appSettings, properties, new CompositeJob(appSettings.getName()));
        for (String className : appSettings.getListenerClasses()) {
            try {
                jobContext.getAppListeners().add((AppOperationListener) Class.forName(className)
                                                 .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new PilotException(e, PilotErrorCode.UNABLE_TO_LOAD_JOB_ERR,
                                         new Object[] { appSettings.getName(), className });
            }
        }
        buildJobs(jobContext, appSettings.getJobs(), jobContext.getRunTimeCompositeJob());
        fire(AppOperationEvent.Type.JOB_APP_LOADED, jobContext, listeners);
        fire(AppOperationEvent.Type.VARIABLES_LOADED, jobContext, listeners);
        return jobContext;
    }

    /**
     * Runs the operation the settings ask for: revert undoes the session's jobs, last first;
     * resume runs what the checkpoint shows as not done, retrying a failed job; execute runs a new
     * session. With checkpoints on, the state is saved after each job. A failed job stops the
     * session unless continueOnFailure is set, after the session's jobs are reverted when the
     * context asks for it.
     */
    public void executeApp(PILOTSettings settings, JobContext jobContext, boolean checkpoints,
                           boolean continueOnFailure, List<AppOperationListener> listeners) throws PilotException {
        EnumSet<OperationType> operations = settings.getOperationsToPerform();
        AppSettings app = jobContext.getAppSettings();
        if (app.getSessionID() == 0) {
            app.setSessionID(System.currentTimeMillis());
        }
        SubmittedJobInfo info = new SubmittedJobInfo(app.getSessionID(), settings.getUserInfo(), app.getName());
        fire(AppOperationEvent.Type.ACTIVE_SESSION_ID_PUBLISHED, jobContext, listeners, info);
        logger.log(Level.INFO, "Pilot session " + info.getJobId() + " of " + app.getName() + ": " + operations);

        if (operations.contains(OperationType.REVERT)) {
            fire(AppOperationEvent.Type.JOBS_REVERT_STARTED, jobContext, listeners);
            fire(AppOperationEvent.Type.JOBS_LIST_POPULATED, jobContext, listeners);
            boolean reverted = revert(jobContext);
            checkpoint(checkpoints, info, jobContext);
            if (!reverted) {
                throw new PilotException(PilotErrorCode.JOB_EXECUTION_FAILED_ERR, new Object[] { app.getName() });
            }
            return;
        }
        boolean resume = operations.contains(OperationType.RESUME);
        if (resume) {
            fire(AppOperationEvent.Type.JOBS_RESUME_STARTED, jobContext, listeners);
        }
        fire(AppOperationEvent.Type.JOBS_LIST_POPULATED, jobContext, listeners);
        checkpoint(checkpoints, info, jobContext);
        PilotException failure = null;
        for (JobSettings jobSettings : leafJobs(jobContext.getJobs(), new ArrayList<JobSettings>())) {
            DataDrivenJob<?> job = (DataDrivenJob<?>) jobContext.getJobsBySettings().get(jobSettings);
            if (!isDone(job.getStatus())) {
                Exception error = runJob(jobContext, job, resume && job.getStatus() == Status.FAILED);
                jobSettings.setStatus(job.getStatus());
                if (checkpoints) {
                    job.createCheckpoint(info, jobContext);
                }
                if (job.getStatus() == Status.FAILED && failure == null) {
                    failure = new PilotException(error, PilotErrorCode.JOB_EXECUTION_FAILED_ERR,
                                                 new Object[] { job.getDescription() });
                    if (!continueOnFailure) {
                        break;
                    }
                }
            }
        }
        jobContext.setCurrentJob(null);
        if (failure != null && jobContext.isRevertAllOnFailure()) {
            revert(jobContext);
            checkpoint(checkpoints, info, jobContext);
        }
        fire(resume ? AppOperationEvent.Type.JOBS_RESUME_COMPLETED : AppOperationEvent.Type.JOBS_EXECUTION_COMPLETED,
             jobContext, listeners);
        if (failure != null) {
            throw failure;
        }
    }

    private void buildJobs(JobContext jobContext, List<JobSettings> jobs, CompositeJob parent) throws PilotException {
        for (JobSettings settings : jobs) {
            Job job;
            if (settings.getType() == JobType.COMPOSITE_JOB) {
                CompositeJob composite = new CompositeJob(settings.getDescription());
                composite.setId(settings.getId());
                buildJobs(jobContext, settings.getChildJobs(), composite);
                job = composite;
            } else {
                try {
                    job = (DataDrivenJob<?>) Class.forName(settings.getClassName())
                        .getConstructor(JobContext.class, JobStatus.class, String.class)
                        .newInstance(jobContext, new JobStatus(settings), settings.getDescription());
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new PilotException(e, PilotErrorCode.UNABLE_TO_LOAD_JOB_ERR,
                                             new Object[] { settings.getId(), settings.getClassName() });
                }
                job.addPropertyChangeListener(Job.STATUS_PROPERTY, PilotProgressMonitor.getInstance());
                if (!settings.isExecute() && settings.getStatus() == null) {
                    settings.setStatus(Status.IGNORED);
                }
            }
            job.setStatus(settings.getStatus());
            jobContext.getJobsBySettings().put(settings, job);
            parent.add(job);
        }
    }

    /** Runs (or retries) the job; a job that does not apply is ignored. Returns the failure, if any. */
    private Exception runJob(JobContext jobContext, DataDrivenJob<?> job, boolean retry) {
        jobContext.setCurrentJob(job);
        logger.log(Level.INFO, (retry ? "Retrying job " : "Running job ") + job.getId());
        try {
            if (!job.canRunJob()) {
                job.setStatus(Status.IGNORED);
            } else if (retry) {
                job.setStatus(Status.INPROGRESS);
                job.retry();
                if (job.getStatus() == Status.INPROGRESS) {
                    job.setStatus(Status.SUCCEEDED);
                }
            } else {
                job.run();
            }
            return null;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Job " + job.getId() + " failed", e);
            if (retry && ExceptionManager.getErrorInfo(e) != null) {
                job.getErrorMessages().add(new DefaultErrorMessage(e, ExceptionManager.getErrorInfo(e)));
            }
            if (job.getStatus() != Status.FAILED) {
                job.setStatus(Status.FAILED);
            }
            return e;
        }
    }

    private boolean revert(JobContext jobContext) {
        try {
            List<Job> jobs = new ArrayList<Job>();
            for (JobSettings settings : leafJobs(jobContext.getJobs(), new ArrayList<JobSettings>())) {
                jobs.add(jobContext.getJobsBySettings().get(settings));
            }
            boolean reverted = JobHelper.revertJobs(jobs);
            for (JobSettings settings : jobContext.getJobsBySettings().keySet()) {
                settings.setStatus(jobContext.getJobsBySettings().get(settings).getStatus());
            }
            return reverted;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Revert of " + jobContext.getAppSettings().getName() + " failed", e);
            return false;
        }
    }

    private static boolean isDone(Status status) {
        return status == Status.SUCCEEDED || status == Status.SUCCEEDED_PARTIALLY || status == Status.WARNING ||
            status == Status.IGNORED || status == Status.CANCELLED;
    }

    private static List<JobSettings> leafJobs(List<JobSettings> jobs, List<JobSettings> leaves) {
        for (JobSettings job : jobs) {
            if (job.getType() == JobType.COMPOSITE_JOB) {
                if (job.isExecute()) {
                    leafJobs(job.getChildJobs(), leaves);
                }
            } else {
                leaves.add(job);
            }
        }
        return leaves;
    }

    private static void checkpoint(boolean checkpoints, SubmittedJobInfo info, JobContext jobContext)
        throws PilotException {
        if (checkpoints) {
            PilotCheckPointer.getInstance().createCheckpoint(info, jobContext);
        }
    }

    private static void fire(AppOperationEvent.Type type, JobContext jobContext, List<AppOperationListener> listeners,
                             Object... args) {
        AppOperationEvent event = new AppOperationEvent(type, jobContext, args);
        List<AppOperationListener> all = new ArrayList<AppOperationListener>();
        if (listeners != null) {
            all.addAll(listeners);
        }
        all.addAll(jobContext.getAppListeners());
        for (AppOperationListener listener : all) {
            listener.update(event);
        }
    }
}
