// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

import oracle.install.commons.pilot.bean.JobContext;

/** One step of a pilot session, with the session's job context and any arguments of the step. */
public class AppOperationEvent {

    public enum Type {
        JOB_APP_LOADED,
        VARIABLES_LOADED,
        ACTIVE_SESSION_ID_PUBLISHED,
        JOBS_LIST_POPULATED,
        JOBS_EXECUTION_COMPLETED,
        JOBS_RESUME_STARTED,
        JOBS_RESUME_COMPLETED,
        JOBS_REVERT_STARTED
    }

    private final Type type;
    private final JobContext jobContext;
    private final Object[] args;

    public AppOperationEvent(Type type, JobContext jobContext, Object... args) {
        this.type = type;
        this.jobContext = jobContext;
        this.args = args;
    }

    public Type getType() {
        return type;
    }

    public JobContext getJobContext() {
        return jobContext;
    }

    public Object[] getArgs() {
        return args;
    }
}
