/*
 * Entry composite job for the standby rebuild: it reads the driver's setup bean and checks whether
 * this is a resume or revert run. On a fresh run it has PilotExecutor initialise job definitions
 * from the "dg_rebuild_standby" plugin XML, then it loads the job tree and executes it. revertJob
 * hands the same singleton to the executor's revert.
 */
package oracle.assistants.dbca.plugin.dgoperations;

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

/*
First job that is called from DBCA to rebuild the standby database.
This job is responsible for loading the job definitions from the XML file.
*/
public class RebuildStandbyParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(RebuildStandbyParentJob.class.getName());
    /**
     * call and revertJob pass this static field, not this, so both act on the instance created by
     * getInstance.
     */
    private static RebuildStandbyParentJob rebuildStandbyParentJob = null;


    /**
     * Lazy singleton creation with no synchronisation; the first caller creates the instance.
     */
    public static RebuildStandbyParentJob getInstance() {
        if (rebuildStandbyParentJob == null) {
            rebuildStandbyParentJob = new RebuildStandbyParentJob();
        }
        return rebuildStandbyParentJob;
    }


    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO, "Method begin:RebuildStandbyParentJob:call");
        // Loads the string resource bundle before any job runs; the returned value is not used.
        Application.getInstance().getResource(StringResourceBundle.class.getName());

        DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

        PilotExecutor pilotExecutor = PilotExecutor.getInstance();

        // Only a fresh run initialises from the plugin XML; resume and revert skip init and call
        // load with true.
        if (!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
            pilotExecutor.init("dg_rebuild_standby", PluginHelper.getPluginXML("dg_rebuild_standby"));
        }

        // create the job structure
        pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        //execute the jobs
        pilotExecutor.execute(rebuildStandbyParentJob);
        return null;
    }

    public boolean revertJob() throws Exception {
        logger.log(Level.INFO, "Method begin: revert");
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        pilotExecutor.revert(rebuildStandbyParentJob);

        return true;
    }
}
