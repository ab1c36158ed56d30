package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.action.ImportDataAction;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

/**
 * This class is a listener for DBConfigurationTool Plugin
 * ImportData operation. This listener has listener
 * methods which are invoked as a part of the
 * JOBS life cycle.
 *
 */

public class ImportDataExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings>{
    /**
     * Logger
     */
    private static final Logger logger =
            Logger.getLogger(ImportDataExecutionEventListener.class.getName());

    /**
     * Method update in AppOperationEvent listener
     *
     * @param event in AppOperationEvent
     */
    @Override
    public void update(AppOperationEvent event) {
        logger.log(Level.INFO,
                "Method begin: ImportDataExecutionEventListener:update");
        // super.update runs first for every event, including null ones, before this listener
        // checks anything.
        super.update(event);
        if(event!=null){
            JobContext jobContext = event.getJobContext();
            AppOperationEvent.Type type = event.getType();
            if ((type != null) && (jobContext != null)){
                DBConfigToolSettings dbConfigToolSettings =
                        (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
                switch(type) {
                    case JOBS_RESUME_STARTED:
                        // On resume, passwords are reloaded through the import action before the
                        // jobs rerun. Revert and every other event get only the base handling.
                        ImportDataAction.loadPasswords(dbConfigToolSettings);
                        break;
                    default:
                        break;
            }
         }
       }

    }

    /**
     *
     * @see oracle.assistants.dbca.plugin.driver.PluginExecutionEventListener#getSetupBeanClassType()
     */
    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType() {
        return DBConfigToolSettings.class;
    }

}
