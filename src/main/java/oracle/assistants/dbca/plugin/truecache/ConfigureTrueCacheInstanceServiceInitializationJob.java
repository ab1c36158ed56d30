/*
 * Runs the true cache initialization step as a data-driven job. The current job's id is matched
 * against the single INITIALIZATION constant, and on a match TrueCacheUtil.initialization computes
 * the status recorded through setStatus. An id that matches nothing leaves the status at
 * SUCCEEDED. execImpl returns true whenever it does not throw, so callers read the outcome from
 * the recorded status, not the return value.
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

public class ConfigureTrueCacheInstanceServiceInitializationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(ConfigureTrueCacheInstanceServiceInitializationJob.class.getName());

    public ConfigureTrueCacheInstanceServiceInitializationJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Reruns the whole job through the inherited call(), so a retry repeats the lookup of the
     * child job and the initialization.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {

        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();

        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // The id is matched case-insensitively, so "initialization" resolves to INITIALIZATION;
        // any other id yields null and no step runs.
        ConfigureTCInstanceServiceInitializationChildJob initializationChildJob = ConfigureTCInstanceServiceInitializationChildJob.parse(jobName);


        // Defaults to SUCCEEDED, so an id with no matching constant is reported as succeeded and
        // never as failed.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        if (initializationChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (initializationChildJob) {
                case INITIALIZATION:
                    jobStatus = TrueCacheUtil.initialization(dbConfigToolSettings);
                    break;

            }
        }
        setStatus(jobStatus);
        logger.log(Level.INFO,String.format("\n---------- END OF JOB %s ----------\n",jobName));

        // Always true on normal return; the real result is the status set just above.
        return true;
    }

    public enum ConfigureTCInstanceServiceInitializationChildJob {

        INITIALIZATION;

        /**
         * Upper-cases the name and resolves it with valueOf; an unknown name makes valueOf throw,
         * which is logged at INFO and turned into a null result.
         */
        public static ConfigureTCInstanceServiceInitializationChildJob parse(String job) {
            ConfigureTCInstanceServiceInitializationChildJob initializationChildJob = null;
            String jobName = job.toUpperCase();

            if (jobName != null) {

                try {
                    initializationChildJob = ConfigureTCInstanceServiceInitializationChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName +
                            " definition not found at ConfigureTCInstanceServiceInitializationChildJob.");

                }

            }
            return initializationChildJob;
        }

    }
}
