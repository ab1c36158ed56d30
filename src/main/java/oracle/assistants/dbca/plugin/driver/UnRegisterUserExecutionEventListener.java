/*
 * Adds no handling of its own for the unregister user operation: each event is logged and passed
 * to the parent listener, and DBConfigToolSettings is reported as the setup bean type.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.install.commons.pilot.AppOperationEvent;

/**
 * Event handler implementation for unregister user operation
 *
 */
public class UnRegisterUserExecutionEventListener extends
    PluginExecutionEventListener<DBConfigToolSettings> {

  private static Logger logger =
    Logger.getLogger(UnRegisterUserExecutionEventListener.class.getName());

  @Override
  public void update(AppOperationEvent event) {
    logger.log(Level.INFO, "Method begin: UnRegisterUserExecutionEventListener:update"); 
    super.update(event);
  }

  @Override
  protected Class<DBConfigToolSettings> getSetupBeanClassType() {
    return DBConfigToolSettings.class;
  }
}
