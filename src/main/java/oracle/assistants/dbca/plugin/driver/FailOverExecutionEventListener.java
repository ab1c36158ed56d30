/*
 * Asks for the SYS password again through DBCAPasswordsHelper when a job resume starts, using the
 * setup bean held by the DBConfigDriver singleton. Every other event type gets only the base class
 * handling.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

  public class FailOverExecutionEventListener extends
      PluginExecutionEventListener<DBConfigToolSettings>
  {

  private static Logger logger =
          Logger.getLogger(FailOverExecutionEventListener.class.getName());

  /**
   * Method update in AppOperationEvent listener
   *
   * @param event in AppOperationEvent
   */
  @Override
  public void update(AppOperationEvent event) {
      DBConfigToolSettings dbConfigToolSettings = null;
      logger.log(Level.INFO,
              "Method begin: FailOverExecutionListener:update");
      // The base update runs first, even when the event is null.
      super.update(event);
      if (event != null) {
          JobContext jobContext = event.getJobContext();
          AppOperationEvent.Type type = event.getType();
          if ((type != null) && (jobContext != null)) {
              // The bean is fetched for every event that has a type and a job context, although
              // only the resume case uses it.
              dbConfigToolSettings =
                      (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
              switch (type) {
                  case JOBS_RESUME_STARTED: {
                      // Only JOBS_RESUME_STARTED triggers the prompt. A revert or a completion
                      // event does not.
                      DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
                      break;
                  }
                  default:
                      break;
              }
          }
      }
  }

  /**
   *
   * @see oracle.assistants.dbca.plugin.driver.
   *      PluginExecutionEventListener#getSetupBeanClassType()
   */
  @Override
  protected Class<DBConfigToolSettings> getSetupBeanClassType() {
      return DBConfigToolSettings.class;
  }
  }
