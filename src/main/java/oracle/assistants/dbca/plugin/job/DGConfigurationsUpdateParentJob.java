/*
 * Starts and reverts the workflow that updates Data Guard configurations, working through the
 * PilotExecutor singleton. getInstance lazily creates one shared instance, and that shared
 * instance is what call and revertJob hand to the executor. On a fresh run call first initializes
 * the executor from the plugin XML for the update_dg_configurations label. On a resume or revert
 * it skips that step and passes true to load instead.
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

public class DGConfigurationsUpdateParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(DGConfigurationsUpdateParentJob.class.getName());

    /**
     * DGConfigurationsUpdateParentJob
     */
    private static DGConfigurationsUpdateParentJob dgConfigurationsUpdateParentJob;

    /**
     * Returns an instance of DGConfigurationsUpdateParentJob
     *
     * @return
     */
    public static DGConfigurationsUpdateParentJob getInstance() {
        if (dgConfigurationsUpdateParentJob == null) {
            dgConfigurationsUpdateParentJob = new DGConfigurationsUpdateParentJob();
        }
        return dgConfigurationsUpdateParentJob;
    }

    /**
     * Starts the execution of DGConfigurationsUpdate workflow.
     *
     * @return {@code Void}.
     * @throws Exception
     */
    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO, "Method begin:DGConfigurationsUpdateParentJob:call");
        String labelXmlID = "update_dg_configurations";
        Application.getInstance().getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings =
                (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings =
                dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();

        // init runs only when the run is neither a resume nor a revert; e.g. with both flags false
        // the executor is initialized and load then gets false.
        if (!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
            pilotExecutor.init(labelXmlID, PluginHelper.getPluginXML(labelXmlID));
        }

        // load receives true exactly when init was skipped above, so the two calls stay consistent
        // for each combination of flags.
        pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        pilotExecutor.execute(dgConfigurationsUpdateParentJob);
        return null;
    }

    /**
     * Hands the shared instance to the executor's revert and returns true whenever that call
     * returns; failures arrive only as exceptions.
     */
    public boolean revertJob() throws Exception {
        logger.log(Level.INFO, "Method begin: revert");
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        pilotExecutor.revert(dgConfigurationsUpdateParentJob);
        return true;
    }
}
