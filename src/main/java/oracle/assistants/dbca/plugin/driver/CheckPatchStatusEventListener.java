/*
 * On completion of a patch-status job, prints the plugin note stored in the setup bean's plugin
 * execution result, using ManagePatchesUtil. The update method runs the base listener first and
 * then fetches the setup bean from the DBConfigDriver singleton. The note is printed only when the
 * bean and its DB config settings are both present and the job context holds a runtime composite
 * job. Exceptions thrown while printing are logged as warnings rather than propagated to the
 * caller of update.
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

public class CheckPatchStatusEventListener extends PluginExecutionEventListener<DBConfigToolSettings> {
    private static Logger
            logger = Logger.getLogger(CheckPatchStatusEventListener.class.getName());

    @Override
    public void update(AppOperationEvent event) {
        String METHOD = "CheckPatchStatusEventListener:update";
        logger.log(Level.INFO, "Method begin: " + METHOD);
        super.update(event);
        if (event != null) {
            JobContext jobContext = event.getJobContext();
            if (event.getType() != null && jobContext != null) {
                // This stays null when the driver has no setup bean. A completion event then takes
                // the informational log branch instead of printing.
                DBConfigSettings dbConfigSettings = null;
                DBConfigDriver driver = DBConfigDriver.getInstance();
                DBConfigToolSettings dbConfigToolSettings = driver.getSetupBean();
                if (null != dbConfigToolSettings) {
                    dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                }
                switch (event.getType()) {
                    case JOBS_EXECUTION_COMPLETED: {
                        // Catching Exception covers the JsonProcessingException declared by the
                        // printer and any runtime failure. A broken note is therefore logged, not
                        // thrown.
                        try {
                            if (dbConfigSettings != null) {
                                printOperationCompletionMessage(dbConfigToolSettings, jobContext);
                            } else {
                                logger.log(Level.INFO, "DB config settings bean is null.");
                            }
                        } catch (Exception e) {
                            logger.log(Level.WARNING, "Error while showing plugin notes.", e);
                        }
                    }
                        break;
                }
            }
        }
    }
    
    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType() {
        return DBConfigToolSettings.class;
    }

    /**
     * The bean's plugin execution result must be non-null, because its note is read without a
     * check. The note string is handed straight to the printer.
     */
    private void printOperationCompletionMessage(DBConfigToolSettings dbConfigToolSettings, JobContext jobContext)
            throws JsonProcessingException {
        if (jobContext != null && jobContext.getRunTimeCompositeJob() != null) {
            String message = dbConfigToolSettings.getPluginExcetutionResult().getPluginNote();
            ManagePatchesUtil.printPluginNotes(message);
        }
    }
}
