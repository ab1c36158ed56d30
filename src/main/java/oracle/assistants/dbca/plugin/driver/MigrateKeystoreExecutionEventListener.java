/*
 * Guards and finishes TDE keystore migration jobs. When a revert starts, update looks up the
 * forward or reverse migration job in the job context and refuses the revert if that job has
 * completed. Otherwise it reloads the credentials the jobs need and turns off revert-on-failure.
 * On execution-completed or resume-completed events, printOperationCompletionMessage shows a
 * cleanup note after a reverse migration away from an OKV keystore. The operation type and the
 * previous keystore type are read once from the bean's TDE settings, and any AssistantException is
 * passed to ExceptionManager.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.driver.DBCAJobHelper;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.plugin.job.TDEKeystoreMigrationInitializationJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.PilotApplicationHelper;
import oracle.install.commons.pilot.PilotProgressListener;
import oracle.install.commons.pilot.PilotProgressListenerFactory;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.job.JobBuilder;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.ExceptionManager;

public class MigrateKeystoreExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings> {

    private static Logger logger =
        Logger.getLogger(MigrateKeystoreExecutionEventListener.class.getName());

    /**
     * These job IDs are looked up in the job context to find the migration job that matches the
     * current operation type.
     */
    private static final String MIGRATE_KEYSTORE_JOB_ID = "KEYSTORE_MIGRATION";
    private static final String REVERSE_MIGRATE_KEYSTORE_JOB_ID = "KEYSTORE_REVERSE_MIGRATION";

    /**
     * Method update in AppOperationEvent listener
     *
     * @param event in AppOperationEvent
     */
    @Override
    public void update(AppOperationEvent event) {
        logger.log(Level.INFO,
            "Method begin: MigrateKeystoreExecutionEventListener:update");
        super.update(event);
        if (event != null) {
            JobContext jobContext = event.getJobContext();
            AppOperationEvent.Type type = event.getType();
            if ((type != null) && (jobContext != null)) {
                DBConfigToolSettings dbConfigToolSettings = null;
                try {
                    dbConfigToolSettings =
                            (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();

                    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

                    TDEConfigOperationType tdeConfigOperationType = null;
                    TDEKeystoreConfigType oldTDEKeystoreConfigType = null;

                    // When the TDE settings are missing, both types stay null, and every case
                    // below then only logs and skips its work.
                    if (dbConfigSettings != null && dbConfigSettings.getTDEConfigSettings() != null) {
                        tdeConfigOperationType = dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType();
                        oldTDEKeystoreConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();
                    } else {
                        logger.log(Level.SEVERE,
                            "Setup bean dbConfigSettings or tdeConfigSettings is null");
                    }

                    switch (type) {
                    case JOBS_REVERT_STARTED:
                    {
                         if (dbConfigSettings != null && tdeConfigOperationType != null) {
                             String jobId = null;
                             // Any operation type other than these two leaves jobId null, and that
                             // null is passed to getJobById.
                             if (tdeConfigOperationType == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE) {
                                 jobId = MIGRATE_KEYSTORE_JOB_ID;
                             } else if (tdeConfigOperationType == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE) {
                                 jobId = REVERSE_MIGRATE_KEYSTORE_JOB_ID;
                             }

                             JobSettings jobSettings = JobBuilder.getJobById(jobContext.getJobs(), jobId);

                             // A completed migration must not be reverted
                             if (jobSettings != null) {
                                 // Throwing here jumps to the outer catch, so for a completed
                                 // migration the credentials are not loaded and revert-on-failure
                                 // is left unchanged.
                                 if (DBCAJobHelper.isJobCompleted(jobSettings)) {
                                    throw new AssistantException(DBCAErrorCode.REVERT_OF_MIGRATION_NOT_ALLOWED_ERR,
                                                                 new Object[] {});
                                 }
                             } else {
                                 // A job that cannot be found is only logged, and the revert still
                                 // goes on to load credentials.
                                 logger.log(Level.SEVERE,
                                     "JobSettings is null for the job ID " + jobId);
                             }

                             // Load passwords
                             // Any credentials required by the job will be loaded below
                             TDEKeystoreMigrationInitializationJob.loadCredentials(dbConfigToolSettings);

                             // Revert-on-failure is switched off only after the revert has been
                             // allowed to start.
                             dbConfigSettings.getConfigPreferenceSettings().setRevertOnFailure(false);
                         } else {
                             logger.log(Level.SEVERE,
                                 "Either the setup bean dbConfigSettings or tdeConfigOperationType is null");
                         }
                        break;
                    }
                    case JOBS_EXECUTION_COMPLETED :
                    case JOBS_RESUME_COMPLETED:
                    {
                        if (tdeConfigOperationType != null && oldTDEKeystoreConfigType != null) {
                            // Only a reverse migration whose old keystore type is OKV prints the
                            // note. A forward migration, or a reverse migration from any other
                            // keystore type, is just logged.
                            if (tdeConfigOperationType == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE &&
                                oldTDEKeystoreConfigType == TDEKeystoreConfigType.OKV) {
                                printOperationCompletionMessage(dbConfigSettings, jobContext);
                            } else {
                                logger.log(Level.INFO,
                                    "Either the operation is not reverseMigrate or the tdeKeystoreConfigType is not OKV");
                            }
                        } else {
                            logger.log(Level.SEVERE,
                                    "Either tdeConfigOperationType or oldTDEKeystoreConfigType is null");
                        }
                        break;
                    }
                    default :
                            break;
                    }
                } catch (AssistantException assistantException){
                  ExceptionManager.handle(assistantException);
                }
            }
        }
    }

    private void printOperationCompletionMessage(DBConfigSettings dbConfigSettings,
            JobContext jobContext) {
        // Nothing is shown without a runtime composite job, or when skip-plugin-notes is set in
        // the config preferences.
        if (jobContext != null && jobContext.getRunTimeCompositeJob() != null) {
           jobContext.getRunTimeCompositeJob().getStatus();
            boolean isSkipPluginNotes = dbConfigSettings.getConfigPreferenceSettings().isSkipPluginNotes();
            if (!isSkipPluginNotes) {
                // The progress listener is chosen for the application's current UI type, so the
                // note goes to whichever progress display is in use.
                PilotProgressListener progressListener = PilotProgressListenerFactory.getInstance()
                        .getJobAppPgoressListener(PilotApplicationHelper.getInstance().getJobApplicationUIType());
                Application application = Application.getInstance();
                Resource resource = application.getResource(DBCAConstants.STRING_RESOURCE);
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                String dbUniqueName = dbSettings.getDBUniqueName();

                // The key is looked up in the DBCA string resource with the English text passed as
                // the default, and {0} is filled with the new database's unique name.
                String message =  resource.getString("OKV_REVERSE_MIGRATION_COMPLETED",
                                  "Successfully performed reverse migration from OKV to FILE keystore.\n" +
                                  "In order to complete the operation, delete the OKV wallet, endpoints and OKV_HOME directory for the database {0}.",
                                  new Object[] { dbUniqueName });

                // The message is framed by a header and a footer line so that it stands apart from
                // the other progress output.
                progressListener.showStatus("---------- PLUGIN NOTES ----------");
                progressListener.showStatus(message);
                progressListener.showStatus("---------- END OF PLUGIN NOTES ----------");

                // The same framed note is repeated in the log at INFO level.
                logger.log(Level.INFO, "---------- PLUGIN NOTES ----------");
                logger.log(Level.INFO, message);
                logger.log(Level.INFO, "---------- END OF PLUGIN NOTES ----------");
            }
        }
    }

    /**
    *
    * @see oracle.assistants.dbca.plugin.driver.PluginExecutionEventListener#getSetupBeanClassType()
    */
    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType() {
        // Matches the DBConfigToolSettings type argument the class is declared with.
        return DBConfigToolSettings.class;
    }

}
