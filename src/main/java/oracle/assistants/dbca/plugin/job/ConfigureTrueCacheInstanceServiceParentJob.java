/*
 * Runs the true cache instance service configuration through the shared PilotExecutor. getInstance
 * lazily creates one static instance and returns it on every later call. call reads the resume and
 * revert flags from the setup bean held by DBConfigDriver, then initialises, loads and executes
 * the pilot. The object handed to execute is that static field, not necessarily the instance whose
 * call is running.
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

public class ConfigureTrueCacheInstanceServiceParentJob extends DBCACompositeJob{
	private static Logger logger = Logger.getLogger(ConfigureTrueCacheInstanceServiceParentJob.class.getName());
	private static ConfigureTrueCacheInstanceServiceParentJob configureTrueCacheInstanceService;
	/**
	 * Creates the shared instance on first use and returns the same object afterwards; there is no
	 * locking around the null check.
	 */
	public static ConfigureTrueCacheInstanceServiceParentJob getInstance(){
		if (null == configureTrueCacheInstanceService){
			configureTrueCacheInstanceService = new ConfigureTrueCacheInstanceServiceParentJob();
		}
		return configureTrueCacheInstanceService;
	}	

	@Override
	public Void call() throws Exception {
		logger.log(Level.INFO, "Method begin: ConfigureTrueCacheInstanceServiceParentJob:call");
		Application.getInstance().getResource(StringResourceBundle.class.getName());
		DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		PilotExecutor pilotExecutor = PilotExecutor.getInstance();
		// The pilot is built from the plugin XML only on a fresh run; resume and revert skip init
		// and rely on load receiving true on the next line.
		if (!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
			pilotExecutor.init("configure_truecache_instance_service", PluginHelper.getPluginXML("configure_truecache_instance_service"));
		}
		pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
		// Passes the static instance set by getInstance rather than this, so the two are the same
		// object only when this job came from getInstance.
		pilotExecutor.execute(configureTrueCacheInstanceService);
		return null;
	}

}
