/*
 * Runs the dg_reinstate plugin through the shared PilotExecutor and can also undo it. call
 * initializes the executor only on a fresh run, then loads and executes with the singleton job.
 * revertJob passes that same singleton to the executor's revert, so both paths work on the one
 * instance getInstance creates.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBCACompositeJob;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.PluginHelper;
import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.progress.resource.StringResourceBundle;

public class ReinstateParentJob extends DBCACompositeJob {

    private static Logger              logger = Logger.getLogger(ReinstateParentJob.class.getName());
    private static ReinstateParentJob reinstateParentJob;



    /**
     * Lazily creates the single job that both call and revertJob pass to the executor.
     */
    public static ReinstateParentJob getInstance() {
        if (reinstateParentJob == null) {
            reinstateParentJob = new ReinstateParentJob();
        }
        return reinstateParentJob;
    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO, "Method begin:ReinstateParentJob:call");

        Application.getInstance().getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings =
            (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings =
            dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();

        //if resume flag is set, plugin xml doesnt have to be loaded for first time.
        if (! (configPreferenceSettings.isResume() || configPreferenceSettings.isRevert())) {
            // Runs only when neither resume nor revert is set; for example, resume true skips this
            // and goes straight to load(true).
            pilotExecutor.init("dg_reinstate", PluginHelper.getPluginXML("dg_reinstate"));
        }
        pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        pilotExecutor.execute(reinstateParentJob);

        return null;
    }

    /**
     * Asks the executor to revert the work tied to this job; the result is always true when revert
     * returns normally, and a failure shows up only as a thrown exception.
     */
    public boolean revertJob() throws Exception {
        logger.log(Level.INFO, "Method begin: revert");

        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        pilotExecutor.revert(reinstateParentJob);

        return true;
    }
}
