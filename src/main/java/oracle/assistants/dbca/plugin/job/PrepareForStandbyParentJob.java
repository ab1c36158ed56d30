/*
 * Drives the prepare_for_standby workflow through one shared composite job instance. call reads
 * the resume and revert flags from the setup bean held by DBConfigDriver, and initializes
 * PilotExecutor from the plugin XML only for a fresh run. It then loads the executor and passes it
 * the shared instance to execute.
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

public class PrepareForStandbyParentJob extends DBCACompositeJob {

	private static Logger logger = Logger.getLogger(PrepareForStandbyParentJob.class.getName());

	/**
	 * Created lazily by getInstance. call passes this field, not this, to the executor, so
	 * getInstance must have run before call.
	 */
	private static PrepareForStandbyParentJob prepareForStandbyParentJob;

	public static PrepareForStandbyParentJob getInstance() {
		if (null == prepareForStandbyParentJob)
			prepareForStandbyParentJob= new PrepareForStandbyParentJob();
		return prepareForStandbyParentJob;
	}

	@Override
	public Void call() throws Exception {
		logger.log(Level.INFO, "Method begin: PrepareForStandbyParentJob:call");
		Application.getInstance().getResource(StringResourceBundle.class.getName());
		DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver
				.getInstance().getSetupBean();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings
				.getDbConfigSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings
				.getConfigPreferenceSettings();
		PilotExecutor pilotExecutor = PilotExecutor.getInstance();
		// A fresh run builds the executor from the plugin XML; resume and revert skip init.
		if (!configPreferenceSettings.isResume()
				&& !configPreferenceSettings.isRevert()) {
			pilotExecutor.init("prepare_for_standby",
					PluginHelper.getPluginXML("prepare_for_standby"));
		}
		// load is told whether this is a resume or revert run, which are the cases where init was
		// skipped.
		pilotExecutor.load(configPreferenceSettings.isResume()
				|| configPreferenceSettings.isRevert());
		pilotExecutor.execute(prepareForStandbyParentJob);
		// The status is read from the job that call runs on.
		logger.log(Level.INFO, "Status of the parent job:" + getStatus());
		return null;
	}

}
