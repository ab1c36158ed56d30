/*
 * When a reinstate run resumes, calls DBCAPasswordsHelper.checkAndPromptSysPassword on the setup
 * bean held by DBConfigDriver, after the base listener has handled the event. Revert and every
 * other event type fall to the default case and get no password check here.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

public class ReinstateExecutionEventListener
    extends PluginExecutionEventListener<DBConfigToolSettings>
{
private static Logger logger = Logger.getLogger(ReinstateExecutionEventListener.class.getName());

  @Override
  public void update(AppOperationEvent appEvent)
  {
    logger.log(Level.INFO, "Method begin: ReinstateExecutionEventListener:update");
    
    super.update(appEvent);

    if (appEvent != null)
    {
      JobContext jobContext = appEvent.getJobContext();
      if (appEvent.getType() != null && jobContext != null)
      {
          // The bean is fetched for every typed event with a job context, though only the resume
          // case uses it.
          DBConfigToolSettings dbConfigToolSettings =
                  (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        switch (appEvent.getType())
        {
          case JOBS_RESUME_STARTED:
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
