/*
 * Decides what follows a failed composite job run. On success handleStatus does nothing. On
 * failure in graphical mode, a job whose ID is a UI plugin operation keeps the progress view open
 * with no revert. Otherwise, when the setup driver allows revert on failure, all jobs are
 * reverted; the user is asked first only in graphical mode when revertOnFailure was not given on
 * the command line or in the response file. The execution status passed in is returned unchanged.
 */
package oracle.assistants.dbca.driver;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.AssistantJobHelper;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.dbca.util.PluginHelper;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.swing.StandardDialog;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.JobHelper;

public class DBCAJobHandler extends AssistantJobHelper {

    private static Logger logger = Logger.getLogger(DBCAJobHandler.class.getName());
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static DBCAJobHandler asstJobHelper;
    protected DBCAJobHandler() { }

    public static DBCAJobHandler getInstance() {
        if(null == asstJobHelper){
            asstJobHelper = new DBCAJobHandler();
        }
        return asstJobHelper;
    }

    @Override
    public boolean handleStatus(CompositeJob compositeJob, boolean executionstatus) {
        List<Job> jobs = compositeJob.getJobs();
        // If setup Driver need to rerun then prompt user for revert.
        if(!executionstatus) {
            // In GUI mode a UI plugin operation stays in progress instead of prompting for revert
            boolean isUIRerunSupported = false;
            // The plugin scan runs only in graphical mode. Null jobs and null IDs are skipped, and
            // each other ID is cast to String.
            if(Application.getInstance().getUIType() == UIType.GRAPHICAL && jobs != null) {
                for(Job job : jobs){
                    if(job != null && job.getId() != null && PluginHelper.isUIPluginOperation((String)job.getId())){
                        isUIRerunSupported = true;
                        break;
                    }
                }
            }
            logger.log(Level.INFO, "isUIRerunSupported:"+isUIRerunSupported);
            if(isUIRerunSupported){
                logger.log(Level.INFO, "UI rerun supported. Stay in progress. Runstatus "+executionstatus);
            }else{
                // The current SetupDriver must be an AssistantConfigDriver, or this cast fails
                // outside the try block.
                if(((AssistantConfigDriver) SetupDriver.getInstance()).isRevertOnFailure()) {
                    try {
                        boolean isRevert = true;
                        // isRevert stays true unless the prompt is shown, so silent runs, or runs
                        // where the flag was passed explicitly, revert without asking.
                        if(!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("revertOnFailure") && Application.getInstance().getUIType() == UIType.GRAPHICAL) {
                            String msg = Application.getInstance().getResource(AssistantConstants.ASSISTANT_LABEL_RESOURCE).getString("ProgressPane.revertMsg", "Do you want to revert the operation?*");
                            isRevert = StandardDialog.promptQuestion(null , msg);
                            logger.log(Level.INFO, "Users choice for revert prompt is:" + isRevert);
                        }

                        if(isRevert){
                            logger.log(Level.INFO, "Reverting the operation");
                            // Error reporting is turned off for the composite job before its jobs
                            // are reverted.
                            this.setReportErrorDuringRevert(compositeJob, false);
                            JobHelper.revertJobs(jobs);
                        }else{
                            logger.log(Level.INFO, "User chose not to revert");
                        }
                    }catch (Exception e){
                        // Any exception from the prompt or the revert is logged and not rethrown,
                        // so the original status is still returned.
                        logger.log(Level.WARNING, "Error during revertJob"+e.getMessage(), e);
                    }
                } else {
                    logger.log(Level.INFO, "revertOnFailure flag is set to false ,hence revert operation is skipped.");
                }
            }
        }
        return executionstatus;
    }
}
