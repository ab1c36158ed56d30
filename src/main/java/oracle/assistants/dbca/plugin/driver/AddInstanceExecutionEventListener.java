/*
 * Handles job events for an add-instance run. The base listener handles each event first. When the
 * job resumes, the SYS password is checked and prompted for, but only if the target database has
 * Data Guard configured. The settings come from the shared DBConfigDriver singleton, not from the
 * event. The event only supplies the type and the job context that decide whether anything
 * happens.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

public class AddInstanceExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings> {
    private static Logger
            logger = Logger.getLogger(AddInstanceExecutionEventListener.class.getName());

    @Override
    public void update(AppOperationEvent event) {
        String METHOD = "AddInstanceExecutionEventListener:update";
        logger.log(Level.INFO, "Method begin: " + METHOD);
        super.update(event);
        if (event != null) {
            JobContext jobContext = event.getJobContext();
            // Events without a type or job context are ignored. For typed events, the setup bean,
            // its DB config settings and its DB settings are each dereferenced with no null check,
            // so all three must exist at this point.
            if (event.getType() != null && jobContext != null) {
                DBConfigDriver driver = DBConfigDriver.getInstance();
                DBConfigToolSettings dbConfigToolSettings = driver.getSetupBean();
                DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                switch (event.getType()) {
                    case JOBS_RESUME_STARTED: {
                        // Resumes of databases without Data Guard skip the password check. Every
                        // event type other than a resume start also falls through the switch with
                        // no action.
                        if (dbSettings.isDataguardConfigured()) {
                            DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
                        }
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Returns the same bean type as the class's generic argument.
     */
    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType() {
        return DBConfigToolSettings.class;
    }
}
