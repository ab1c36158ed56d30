/*
 * Prints a completion note for a true cache blob preparation once its jobs finish, whether the run
 * was a first run or a resume. After the base listener processes the event, it reads the setup
 * bean from the DBConfigDriver singleton and takes the blob file path from the true cache
 * settings. If that file exists, it shows the note between plugin-notes markers on the progress
 * listener and in the log. Other event types get only the base handling.
 */
package oracle.assistants.dbca.plugin.driver;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.PilotApplicationHelper;
import oracle.install.commons.pilot.PilotProgressListener;
import oracle.install.commons.pilot.PilotProgressListenerFactory;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

public class PrepareTrueCacheInstanceBlobExecutionEventListener
        extends PluginExecutionEventListener<DBConfigToolSettings>
{
    private static Logger logger =
            Logger.getLogger(PrepareTrueCacheInstanceBlobExecutionEventListener.class.getName());

    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType()
    {
        return DBConfigToolSettings.class;
    }

    @Override
    public void update(AppOperationEvent appEvent)
    {
        logger.log(Level.INFO, "Method begin: PrepareTrueCacheInstanceBlobExecutionEventListener:update");
        // The base class handles the event before anything below runs.
        super.update(appEvent);

        if (appEvent != null) {
            JobContext jobContext = appEvent.getJobContext();
            // Events lacking a type or a job context are skipped.
            if (appEvent.getType() != null && jobContext != null) {
                switch (appEvent.getType())
                {
                case JOBS_RESUME_COMPLETED:
                case JOBS_EXECUTION_COMPLETED:
                        // The setup bean is fetched only for completion events and is used without
                        // a null check, so the driver must hold it by then.
                        DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver
                                .getInstance().getSetupBean();
                        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                        printOperationCompletionMessage(dbConfigSettings, jobContext);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows the note only when the job context has a composite job and the blob path names an
     * existing file. The text comes from the string resource with the path in {0}, falling back to
     * built-in English text. It is framed by plugin-notes markers both on the progress listener
     * and in the log.
     */
    private void printOperationCompletionMessage(DBConfigSettings dbConfigSettings,
            JobContext jobContext)
    {
        if (jobContext != null && jobContext.getRunTimeCompositeJob() != null)
        {
            jobContext.getRunTimeCompositeJob().getStatus();

            PilotProgressListener progressListener = PilotProgressListenerFactory.getInstance()
                    .getJobAppPgoressListener(
                            PilotApplicationHelper.getInstance().getJobApplicationUIType());

            Application application = Application.getInstance();
            Resource stringResource = application.getResource(DBCAConstants.STRING_RESOURCE);
            // The path is read from the true cache settings, and a null or empty value leads to no
            // output.
            String file = dbConfigSettings.getTrueCacheSettings().getBlobFile();
            String message;

            message = stringResource.getString("BLOB_FILE_CREATED_MESSAGE",
                    "Successfully created blob file: {0}", new Object[] { file });

            if (null != file && !file.isEmpty() && (new File(file)).exists())
            {
                progressListener.showStatus("---------- PLUGIN NOTES ----------");
                progressListener.showStatus(message);
                progressListener.showStatus("---------- END OF PLUGIN NOTES ----------");

                logger.log(Level.INFO, "---------- PLUGIN NOTES ----------");
                logger.log(Level.INFO, message);
                logger.log(Level.INFO, "---------- END OF PLUGIN NOTES ----------");
            }
        }
    }
}
