/*
 * Runs one step of a gold-image generation request as a data-driven job selected by the current
 * job's id. The submit step calls ManagePatchesUtil.getHomeStatusOrGenerateGoldImage, the same
 * helper the patch-status job uses. INITIALIZATION and VALIDATE_INPUTS reuse the patch-status
 * initialization and validation, so all three steps share those helpers' handling of
 * DBConfigToolSettings. When checkOnly is passed, canRunJob skips only the submit step.
 */
package oracle.assistants.dbca.plugin.managepatches;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;

public class GenerateGoldImageJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    private static Logger logger = Logger.getLogger(GenerateGoldImageJob.class.getName());

    public GenerateGoldImageJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Decides if the job can be executed or not
     *
     * @return false if job has not to be triggered
     */
    public boolean canRunJob() {
        // The child step comes from the current job's id, the same mapping execImpl uses, so both
        // methods agree on the step.
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        GenerateGoldImageChildJob childJob = GenerateGoldImageChildJob.parse(jobName);
        switch (childJob) {
            case SUBMIT_GENERATE_GOLDIMAGE_REQUEST:
                // Only SUBMIT_GENERATE_GOLDIMAGE_REQUEST is suppressed by checkOnly;
                // initialization and validation still run.
                if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp(
                        "checkOnly")) {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Skeletal code to exec steps for the job
     * @throws Exception
     */
    @Override
    public Boolean execImpl() throws Exception {

        //Get reference to DBConfigToolSettings
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        GenerateGoldImageChildJob childJob = GenerateGoldImageChildJob.parse(jobName);
        // No branch changes this, so every handled step reports SUCCEEDED, and a failure can
        // surface only as a thrown exception.
        oracle.install.commons.util.progress.Status jobStatus = oracle.install.commons.util.progress.Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        switch (childJob) {
            case SUBMIT_GENERATE_GOLDIMAGE_REQUEST:
                generateGoldImage(dbConfigToolSettings);
                break;
            case INITIALIZATION:
                // Generation reuses the patch-status initialization and the check-status input
                // validation rather than steps of its own.
                InitializationUtil.patchStatusInitialization(dbConfigToolSettings);
                break;
            case VALIDATE_INPUTS:
                ValidationUtil.validateInputsForCheckStatus(dbConfigToolSettings);
                break;
            default:
                break;
        }
        //Set job status
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * The request is sent through the same ManagePatchesUtil call as the status check, with the
     * settings bean as its only input.
     */
    private void generateGoldImage(
            final DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        //Check home status
        ManagePatchesUtil.getHomeStatusOrGenerateGoldImage(dbConfigToolSettings);
    }

    /**
     * Enum defining the child job types.
     *
     */
    public enum GenerateGoldImageChildJob {
        INITIALIZATION, VALIDATE_INPUTS, SUBMIT_GENERATE_GOLDIMAGE_REQUEST;

        public static GenerateGoldImageChildJob parse(String job) {
            GenerateGoldImageChildJob childJob = null;
            // Locale.ROOT keeps the upper-casing the same under any default locale, so an id such
            // as "initialization" always maps to INITIALIZATION. An id that matches no constant is
            // logged, and the method returns null.
            String jobName = job.toUpperCase(java.util.Locale.ROOT);
            if (jobName != null) {
                try {
                    childJob = GenerateGoldImageChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                            "Job " +
                                    jobName +
                                    " definition not found at GenerateGoldImageChildJob.");
                }
            }

            return childJob;
        }
    }

    public void retry() throws Exception {
        //Currently retry not implemented
    }

}
