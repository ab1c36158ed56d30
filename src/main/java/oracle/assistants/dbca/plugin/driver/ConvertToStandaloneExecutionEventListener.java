/*
 * Handles job events for a conversion to standalone. The base listener handles each event first.
 * When the job resumes, the SYS password is checked and prompted for through DBCAPasswordsHelper,
 * using the setup bean of the DBConfigDriver singleton.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

public class ConvertToStandaloneExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings> {
    private static Logger logger =
        Logger.getLogger(ConvertToStandaloneExecutionEventListener.class.getName());

    @Override
    public void update(AppOperationEvent event) {
        String METHOD = "ConvertToStandaloneExecutionEventListener:update";
        logger.log(Level.INFO, "Method begin: " + METHOD);
        super.update(event);

        if (event != null) {
            JobContext jobContext = event.getJobContext();
            // The setup bean is fetched only for typed events that have a job context. It goes to
            // the password helper without a null check.
            if (event.getType() != null && jobContext != null) {
                DBConfigDriver driver = DBConfigDriver.getInstance();
                DBConfigToolSettings dbConfigToolSettings =
                    driver.getSetupBean();

                    switch (event.getType()) {
                        // Every resume start triggers the check, whatever the database
                        // configuration. Other event types leave the switch untouched.
                        case JOBS_RESUME_STARTED: {
                            DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
                            break;
                        }
                    }
                }
            }
        }

    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType() {
        return DBConfigToolSettings.class;
    }
}
