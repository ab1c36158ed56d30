/*
 * When a register-standby run starts reverting, calls
 * DBCAPasswordsHelper.checkAndPromptSysPassword on the setup bean held by DBConfigDriver, after
 * the base listener has handled the event. No other event type gets extra handling, so resume gets
 * no SYS password check here.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

public class RegisterStandbyExecutionEventListener
    extends PluginExecutionEventListener<DBConfigToolSettings>
{
private static Logger logger = Logger.getLogger(RegisterStandbyExecutionEventListener.class.getName());

  @Override
  public void update(AppOperationEvent appEvent)
  {
    logger.log(Level.INFO, "Method begin: RegisterStandbyExecutionEventListener");
    
    super.update(appEvent);

    if (appEvent != null)
    {
      JobContext jobContext = appEvent.getJobContext();
      // Events without a type or a job context stop after the base handling.
      if (appEvent.getType() != null && jobContext != null)
      {
        switch (appEvent.getType())
        {
          case JOBS_REVERT_STARTED:
              logger.log(Level.INFO, "Revert started");
              
              // The setup bean is read only when a revert starts and is passed on without a null
              // check.
              DBConfigToolSettings dbConfigToolSettings =
                  (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
              
              DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
              
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  protected Class<DBConfigToolSettings> getSetupBeanClassType()
  {
    return DBConfigToolSettings.class;
  }
}
