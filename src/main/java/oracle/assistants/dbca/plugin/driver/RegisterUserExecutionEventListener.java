/*
 * Listens to job events for a register-user run but adds no handling of its own: each event is
 * logged and handed to the base listener, which works with a DBConfigToolSettings setup bean.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.install.commons.pilot.AppOperationEvent;

public class RegisterUserExecutionEventListener
    extends PluginExecutionEventListener<DBConfigToolSettings>
{
    private static Logger logger = Logger.getLogger(RegisterUserExecutionEventListener.class.getName());

    @Override
    public void update(AppOperationEvent appEvent)
    {
        logger.log(Level.INFO, "Method begin: RegisterUserExecutionEventListener:update");
        super.update(appEvent);
    }

    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType()
    {
        return DBConfigToolSettings.class;
    }
}
