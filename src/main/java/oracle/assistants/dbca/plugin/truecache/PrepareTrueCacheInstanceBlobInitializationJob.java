/*
 * Runs the True Cache instance initialization step when the current job id names INITIALIZATION,
 * taking the job status directly from TrueCacheUtil.initialization. Any other id is logged as
 * undefined and the job ends as SUCCEEDED without doing any work. execImpl returns true whenever
 * nothing throws, so the outcome is read from the status.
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

public class PrepareTrueCacheInstanceBlobInitializationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
    private static Logger logger = Logger.getLogger(PrepareTrueCacheInstanceBlobInitializationJob.class.getName());

    public PrepareTrueCacheInstanceBlobInitializationJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Retrying re-runs call(), which parses the job id again and repeats the initialization.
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
        PrepareTCInstanceBlobInitializationChildJob initializationChildJob = PrepareTCInstanceBlobInitializationChildJob.parse(jobName);
        // Stays SUCCEEDED when parse returns null, so an unrecognised id is not reported as a
        // failure.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if(initializationChildJob != null) {
        	logger.log(Level.INFO, "Processing job : "+jobName);
        	switch(initializationChildJob) {
	        	case INITIALIZATION:
                {
	        		// The Status returned here is set on the job unchanged, so FAILED or IGNORED
	        		// from the utility pass straight through.
	        		jobStatus = TrueCacheUtil.initialization(dbConfigToolSettings);
                break;
                }
	            default:
                break;
            
        	}
        }
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    

    public enum PrepareTCInstanceBlobInitializationChildJob {
        INITIALIZATION;

        public static PrepareTCInstanceBlobInitializationChildJob parse(String job)
        {
        	PrepareTCInstanceBlobInitializationChildJob initializationChildJob = null;
            // The id is upper-cased before valueOf, so ids match in any case. An unmatched id
            // makes valueOf throw, which is caught, and null is returned.
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                	initializationChildJob = valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at PrepareTCInstanceBlobInitializationChildJob.");
                }
            }
            return initializationChildJob;
        }
    }

}
