/*
 * Prints the plugin note stored in the setup bean's plugin execution result once a job run
 * finishes. update reacts only to execution-completed events that carry a job context, and prints
 * nothing when the setup bean or its DBConfigSettings is missing. printOperationCompletionMessage
 * further requires a runtime composite job. An exception raised while printing is logged as a
 * warning and does not propagate out of update.
 */
package oracle.assistants.dbca.plugin.driver;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.plugin.managepatches.ManagePatchesUtil;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

public class GenerateGoldImageEventListener extends
        PluginExecutionEventListener<DBConfigToolSettings> {

    private static Logger logger = Logger
            .getLogger(GenerateGoldImageEventListener.class.getName());

    /**
     * Method update in AppOperationEvent listener
     *
     * @param event in AppOperationEvent
     */
    @Override
    public void update(AppOperationEvent event) {
        logger.log(Level.INFO,
                "Method begin: GenerateGoldImageEventListener:update");
        super.update(event);
        if (event != null) {
            JobContext jobContext = event.getJobContext();
            AppOperationEvent.Type type = event.getType();
            if ((type != null) && (jobContext != null)) {
                DBConfigSettings dbConfigSettings = null;
                DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver
                        .getInstance().getSetupBean();
                // A null setup bean leaves dbConfigSettings null, which the completed case treats
                // as nothing to print.
                if (null != dbConfigToolSettings) {
                    dbConfigSettings = dbConfigToolSettings
                            .getDbConfigSettings();
                }
                switch (type) {
                    // Only normal execution completion prints the note. Resume or revert
                    // completion falls to the default case.
                    case JOBS_EXECUTION_COMPLETED:
                        try {
                            if (dbConfigSettings != null) {
                                    printOperationCompletionMessage(
                                            dbConfigToolSettings, jobContext);
                            } else {
                                logger.log(Level.INFO,
                                        "DB config settings bean is null.");
                            }

                        } catch (Exception e) {
                            // Catching Exception covers the declared JsonProcessingException and
                            // any runtime failure while reading or printing the note, so the event
                            // handling itself still completes.
                            logger.log(Level.WARNING,
                                    "Error while showing plugin notes.", e);
                        }
                        break;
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

    /**
     * Prints user messages on job execution completion.
     *
     * @param dbConfigToolSettings
     * @param jobContext
     * @throws JsonProcessingException
     */
    private void printOperationCompletionMessage(DBConfigToolSettings dbConfigToolSettings,
            JobContext jobContext) throws JsonProcessingException {
        // Without a runtime composite job nothing is printed, even when a note exists.
        if (jobContext != null && jobContext.getRunTimeCompositeJob() != null) {
            // The note comes from the execution result held by the same setup bean and is passed
            // unchanged to ManagePatchesUtil.printPluginNotes.
            String message = dbConfigToolSettings.getPluginExcetutionResult().getPluginNote();
            ManagePatchesUtil.printPluginNotes(message);
        }
    }
}
