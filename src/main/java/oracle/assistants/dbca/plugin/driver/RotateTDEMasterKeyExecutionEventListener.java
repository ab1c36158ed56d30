/*
 * Handles job events for the TDE master key rotation flow and refuses a revert once the rotation
 * job has finished. The parent listener always processes the event first. On a revert start, the
 * setup bean is read from DBConfigDriver, and the TDE operation type selects which job id to look
 * up in the event's job context. A completed rotation job raises an AssistantException, which is
 * passed to ExceptionManager. Otherwise the revert goes ahead and the revert-on-failure preference
 * is switched off.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.driver.DBCAJobHelper;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.job.JobBuilder;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Event handler implementation for Rotate TDE MasterKey 
 *
 */

public class RotateTDEMasterKeyExecutionEventListener extends
    PluginExecutionEventListener<DBConfigToolSettings> {
  
  /**
   * Job id searched for in the job context when the TDE operation is master key rotation; it has
   * to equal the id the rotation job is registered under or the lookup finds nothing.
   */
  private static final String ROTATE_TDE_MASTER_KEY_JOB_ID      = "ROTATE_KEY";
  private static Logger       logger =
    Logger.getLogger(RotateTDEMasterKeyExecutionEventListener.class.getName());

  @Override
  public void update(AppOperationEvent event) {
    logger.log(Level.INFO, "Method begin: RotateTDEMasterKeyExecutionEventListener:update");
    // Parent handling runs for every event, including null ones, before any check here.
    super.update(event);
    if (event != null) {
      JobContext jobContext = event.getJobContext();
      // Events with no type or no job context get only the parent's handling.
      if (event.getType() != null && jobContext != null) {
        try {
          switch (event.getType()) {
            case JOBS_REVERT_STARTED:
              /**
               * Revert is refused once the key rotation job has completed.
               */
              DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) 
                DBConfigDriver.getInstance().getSetupBean();
              DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
              if (dbConfigSettings != null &&
                  dbConfigSettings.getTDEConfigSettings() != null) {
                // Stays null for any TDE operation other than key rotation, so only the rotation
                // job is ever checked here.
                String jobId = null;
                if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() ==
                    TDEConfigOperationType.ROTATE_TDE_MASTER_KEY) {
                  jobId = ROTATE_TDE_MASTER_KEY_JOB_ID;
                }
                logger.log(Level.INFO, "TDEConfigOperationType: " + jobId);
                JobSettings jobSettings = JobBuilder.getJobById(jobContext.getJobs(), jobId);
                if (jobSettings != null) {
                  // The exception is thrown before the revert-on-failure flag is cleared, so a
                  // refused revert leaves the flag as it was.
                  if (DBCAJobHelper.isJobCompleted(jobSettings)) {
                    throw new AssistantException(
                        DBCAErrorCode.REVERT_OF_ROTATE_MASTER_KEY_NOT_ALLOWED_ERR);
                  }
                } else {
                  // A job that cannot be found is only logged; the revert is not blocked and the
                  // flag is still cleared.
                  logger.log(Level.SEVERE, "JobSettings is null for the job ID " + jobId);
                }
                
                /** Clear the revertOnFailure flag. */
                dbConfigSettings.getConfigPreferenceSettings().setRevertOnFailure(false);
              } else {
                logger.log(
                    Level.SEVERE, "Setup bean dbConfigSettings or tdeConfigSettings is null");
              }
              break;
          }
        } catch (AssistantException e) {
          // The AssistantException is handed to ExceptionManager rather than propagated, so update
          // itself returns normally.
          ExceptionManager.handle(e);
        }
      }
    }
  }

  @Override
  protected Class<DBConfigToolSettings> getSetupBeanClassType() {
    return DBConfigToolSettings.class;
  }

}
