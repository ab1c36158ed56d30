/*
 * When a rebuild-standby run resumes, makes sure a SYS password is present in the setup bean held
 * by DBConfigDriver, then copies it from the standby database settings into the source database
 * settings. As a result the source side carries the same SYS password as the standby side. All
 * other events get only the base listener's handling.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

public class RebuildStandbyExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings>
{
    private static Logger logger = Logger.getLogger(RebuildStandbyExecutionEventListener.class.getName());


    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType()
    {
        return DBConfigToolSettings.class;
    }

    @Override
    public void update(AppOperationEvent appEvent)
    {
        logger.log(Level.INFO, "Method begin: RebuildStandbyExecutionEventListener:update");
        super.update(appEvent);

        if (appEvent != null)
        {
            JobContext jobContext = appEvent.getJobContext();
            if (appEvent.getType() != null && jobContext != null)
            {
                // The setup bean is read once per typed event, before the switch, from the driver
                // singleton.
                DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
                switch (appEvent.getType())
                {
                case JOBS_RESUME_STARTED:
					// The check and prompt come before the copy, so the copy carries the password
					// as it stands after prompting.
					DBCAPasswordsHelper
							.checkAndPromptSysPassword(dbConfigToolSettings);
                	DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
                    DBSettings standbyDbSettings = dbConfigSettings.getDbSettings();
                    // Only the SYS password is copied; other password types in the source settings
                    // are left as they were.
                    primaryDBSettings.setPassword(PasswordType.SYS_PASSWORD, standbyDbSettings.getPassword(PasswordType.SYS_PASSWORD));
                    break;
				default:
					break;
				}
            }
        }
    }
}
