/*
 * Runs the initialization step of a True Cache instance/service cleanup flow. The current job's id
 * is upper-cased and matched against the child-job enum. A match on INITIALIZATION hands the setup
 * bean to TrueCacheUtil.initialization, and the Status it returns becomes the job status. An id
 * that matches nothing is logged, and the job still ends as SUCCEEDED. execImpl always returns
 * true, so callers read the outcome from the status set on the job, not from the return value.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.plugin.truecache.util.TrueCacheUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class CleanupTrueCacheInstanceServiceInitializationJob  extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    private static Logger logger = Logger.getLogger(CleanupTrueCacheInstanceServiceInitializationJob.class.getName());

    public CleanupTrueCacheInstanceServiceInitializationJob(JobContext jobContext, JobStatus jobStatus,
                                                            String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Reruns the whole job from the start by invoking call() again.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        // The job's id string selects the step; for example, an id of "initialization" maps to
        // INITIALIZATION.
        String jobName = job.getId().toString();
        CleanupTCInstanceServiceInitializationChildJob initializationChildJob =
            CleanupTCInstanceServiceInitializationChildJob.parse(jobName);
        // Starts as SUCCEEDED, so an unmatched job id, or any enum value without a case, completes
        // without doing any work.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if (initializationChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (initializationChildJob) {
            case INITIALIZATION:
                jobStatus = TrueCacheUtil.initialization(dbConfigToolSettings);
                break;
            default:
                break;
            }
        }
        this.setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    public enum CleanupTCInstanceServiceInitializationChildJob {
        INITIALIZATION;
        /**
         * Upper-cases the id and looks it up with valueOf. An unknown name makes valueOf throw;
         * the exception is caught and logged, and null is returned instead.
         */
        public static CleanupTCInstanceServiceInitializationChildJob parse(String job) {
            CleanupTCInstanceServiceInitializationChildJob initializationChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    initializationChildJob = CleanupTCInstanceServiceInitializationChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                               "Job " + jobName +
                               " definition not found at CleanupTCInstanceServiceInitializationChildJob.");
                }
            }
            return initializationChildJob;
        }
    }
}
