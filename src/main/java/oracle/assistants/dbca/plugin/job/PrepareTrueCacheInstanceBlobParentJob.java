/*
 * Runs the prepare_truecache_instance_blob plugin as one composite job through the shared
 * PilotExecutor. call reads the resume and revert flags from the settings held by DBConfigDriver's
 * setup bean, initializes the executor with the plugin XML only on a fresh run, then loads and
 * executes it. The job is a lazily created static singleton, and that instance is what the
 * executor receives.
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

public class PrepareTrueCacheInstanceBlobParentJob extends DBCACompositeJob {

    private static Logger                             logger = Logger.getLogger(PrepareTrueCacheInstanceBlobParentJob.class.getName());
    private static PrepareTrueCacheInstanceBlobParentJob prepareTrueCacheInstanceJob;

    /**
     * Builds the job on the first call and returns that same object on every later call, so all
     * callers share one job.
     */
    public static PrepareTrueCacheInstanceBlobParentJob getInstance() {
        if (null == prepareTrueCacheInstanceJob) {
            prepareTrueCacheInstanceJob = new PrepareTrueCacheInstanceBlobParentJob();
        }

        return prepareTrueCacheInstanceJob;
    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO, "Method begin: PrepareTrueCacheInstanceBlobParentJob:call");

        Application.getInstance().getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings =
            (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings =
            dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        
        //if resume flag is set, plugin xml doesnt have to be loaded for first time.
        if (! (configPreferenceSettings.isResume() || configPreferenceSettings.isRevert())) {
            // Example: with resume false and revert false the guard is true, so the executor is
            // set up under the key prepare_truecache_instance_blob with the XML PluginHelper
            // returns for that same key.
            pilotExecutor.init("prepare_truecache_instance_blob", PluginHelper.getPluginXML("prepare_truecache_instance_blob"));
        }
        // Resume or revert skips init above, so either flag tells load this is not a fresh run.
        pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        // Exceptions from execute propagate out of call; on success call returns null, as its type
        // is Void.
        pilotExecutor.execute(prepareTrueCacheInstanceJob);

        return null;
    }

}
