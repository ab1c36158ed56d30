/*
 * Launches the cleanup_truecache_instance_service plugin flow with the shared PilotExecutor.
 * getInstance builds a single instance on first use. call fetches the string resource bundle and
 * reads the resume and revert flags from the driver's setup bean. It initialises the executor from
 * the plugin XML only on a fresh run, then loads it and executes it with that instance as the
 * parent.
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

public class CleanupTrueCacheInstanceServiceParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(CleanupTrueCacheInstanceServiceParentJob.class.getName());

    private static CleanupTrueCacheInstanceServiceParentJob cleanupTrueCacheInstanceServiceJob;

    /**
     * Builds the instance on the first call. call passes this static field, not this, to execute,
     * so the two are the same object only when the instance came from here.
     */
    public static CleanupTrueCacheInstanceServiceParentJob getInstance(){

        if(null == cleanupTrueCacheInstanceServiceJob){
            cleanupTrueCacheInstanceServiceJob = new CleanupTrueCacheInstanceServiceParentJob();
        }

        return cleanupTrueCacheInstanceServiceJob;

    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO,"Method begin: CleanupTrueCacheInstanceServiceParentJob:call");
        Application.getInstance().getResource(StringResourceBundle.class.getName());

        DBConfigToolSettings m_setupBean = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings m_dbConfigSettings = m_setupBean.getDbConfigSettings();

        ConfigPreferenceSettings configPreferenceSettings = m_dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor exec = PilotExecutor.getInstance();
        // The same plugin name serves as the flow id and as the key for its XML, so both strings
        // must match.
        if(!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
            exec.init("cleanup_truecache_instance_service", PluginHelper.getPluginXML("cleanup_truecache_instance_service"));
        }
        exec.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        exec.execute(cleanupTrueCacheInstanceServiceJob);

        return null;
    }
}
