/*
 * Asks again for the SYS password when the jobs of a Data Guard configuration update are resumed,
 * using the setup bean held by DBConfigDriver. Other event types, and events without a type or a
 * job context, get only the parent listener's handling.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

/**
 * Event handler implementation for UpdateDGConfiguration operation
 *
 */

public class UpdateDGConfigurationsExecutionEventListener extends
    PluginExecutionEventListener<DBConfigToolSettings>{

  private static Logger logger =
    Logger.getLogger(UpdateDGConfigurationsExecutionEventListener.class.getName());

  @Override
  public void update(AppOperationEvent event) {
    logger.log(Level.INFO, "Method begin: UpdateDGConfigurationsExecutionEventListener:update"); 
    super.update(event);
    if (event != null) {
      JobContext jobContext = event.getJobContext();
      if (event.getType() != null && jobContext != null) {
        // Read for every typed event that has a job context, but only the resume case passes it on
        // to the password helper.
        DBConfigToolSettings dbConfigToolSettings =
          (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        switch (event.getType()) {
            /* On job resume, prompt for the SYS password again. */
          case JOBS_RESUME_STARTED:
            DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
            break;
        }
      }
    }
  }

  @Override
  protected Class<DBConfigToolSettings> getSetupBeanClassType() {
    return DBConfigToolSettings.class;
  }

}
