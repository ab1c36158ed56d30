/*
 * Listens to CDB snapshot deletion runs. It logs an entry line and passes every event to the base
 * listener, with no event-specific handling of its own. getSetupBeanClassType fixes the bean type
 * as DBConfigToolSettings.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.install.commons.pilot.AppOperationEvent;

public class DeleteCDBSnapshotExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings> {
    private static Logger
            logger = Logger.getLogger(DeleteCDBSnapshotExecutionEventListener.class.getName());

    @Override
    public void update(AppOperationEvent event) {
        String METHOD = "DeleteCDBSnapshotExecutionEventListener:update";
        logger.log(Level.INFO, "Method begin: " + METHOD);
        super.update(event);
    }

    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType() {
        return DBConfigToolSettings.class;
    }
}
