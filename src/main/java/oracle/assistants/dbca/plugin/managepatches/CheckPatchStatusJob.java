/*
 * Runs one step of a patch-status check as a data-driven job. Each call reads the id of the
 * framework's current job, maps it to a CheckPatchStatusChildJob constant and performs that step
 * against the shared DBConfigToolSettings bean. INITIALIZATION and VALIDATE_INPUTS call
 * InitializationUtil and ValidationUtil, and CHECK_PATCH_STATUS asks ManagePatchesUtil for the
 * home status. canRunJob uses the same id mapping to skip only the status query when checkOnly is
 * supplied.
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

public class CheckPatchStatusJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(CheckPatchStatusJob.class.getName());

    public CheckPatchStatusJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Decides if the job can be executed or not
     *
     * @return false if job has not to be triggered
     */
    public boolean canRunJob() {
        // One job class serves several child steps, so the step is taken from the current job's id
        // rather than from a field.
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        CheckPatchStatusChildJob childJob = CheckPatchStatusChildJob.parse(jobName);
        switch (childJob) {
            case CHECK_PATCH_STATUS:
                // Only CHECK_PATCH_STATUS is suppressed by checkOnly; INITIALIZATION and
                // VALIDATE_INPUTS reach the final return true and still run.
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
     * Execution routine. Invokes the diff methods to exec the jobs.
     *
     * @throws Exception
     */
    @Override
    public Boolean execImpl() throws Exception {

        //Get reference to DBConfigToolSettings
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        CheckPatchStatusChildJob childJob = CheckPatchStatusChildJob.parse(jobName);
        // No branch reassigns this, so it stays SUCCEEDED; a step can report failure only by
        // throwing out of execImpl.
        oracle.install.commons.util.progress.Status jobStatus = oracle.install.commons.util.progress.Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        switch (childJob) {
            case CHECK_PATCH_STATUS:
                checkPatchStatus(dbConfigToolSettings);
                break;
            case INITIALIZATION:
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
        // Every handled step returns true, and the step's outcome is carried by setStatus and any
        // exception.
        return true;
    }

    private void checkPatchStatus(
            final DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        //Check home status
        ManagePatchesUtil.getHomeStatusOrGenerateGoldImage(dbConfigToolSettings);
    }

    public enum CheckPatchStatusChildJob {
        INITIALIZATION, VALIDATE_INPUTS, CHECK_PATCH_STATUS;

        /**
         * Upper-cases the job id and looks it up with valueOf, so "check_patch_status" becomes
         * CHECK_PATCH_STATUS. An id that names no constant makes valueOf throw, which is logged
         * here, and the method returns null.
         */
        public static CheckPatchStatusChildJob parse(String job) {
            CheckPatchStatusChildJob childJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    childJob = CheckPatchStatusChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                            "Job " + jobName + " definition not found at CheckPatchStatusChildJob.");
                }
            }

            return childJob;
        }
    }

    public void retry() throws Exception {
        //Currently retry not implemented
    }
}
