/*
 * Runs the TDE master key rotation as one composite job through the shared PilotExecutor.
 * getInstance creates a single shared instance on first use, and both call and revertJob hand that
 * instance to the executor. On a fresh run, call initializes the executor with the
 * rotate_tde_masterkey plugin XML and then loads and executes it. On a resume or revert run, the
 * init step is skipped and load is passed true.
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

/**
 * This Class is responsible to create a TDE parent job.
 *
 */
public class RotateTDEMasterKeyParentJob extends DBCACompositeJob
{
	/* Logger */
	private static Logger logger = Logger.getLogger(RotateTDEMasterKeyParentJob.class.getName());
	/**
	 * Single shared instance, created lazily by getInstance and passed to the executor by call and
	 * revertJob.
	 */
	private static RotateTDEMasterKeyParentJob rotateTDEMasterKeyParentJob;
	
	public static RotateTDEMasterKeyParentJob getInstance()
	{
		
		if (null == rotateTDEMasterKeyParentJob) {
			rotateTDEMasterKeyParentJob = new RotateTDEMasterKeyParentJob();
        }
		return rotateTDEMasterKeyParentJob;
	}
	
	@Override
	public Void call() throws Exception {
		
		logger.log(Level.INFO, "Method begin: RotateTDEMasterKeyParentJob:call");
		
		Application.getInstance().getResource(StringResourceBundle.class.getName());
		
		// Get the DBConfigToolSettings
		DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();

		// Get the DB config settings
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		
		PilotExecutor pilotExecutor = PilotExecutor.getInstance();

		/* Initialize the pilot executor with the job details. */
		if( !configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()){
			pilotExecutor.init("rotate_tde_masterkey", PluginHelper.getPluginXML("rotate_tde_masterkey"));
		}
		
		// The flag passed here is the exact negation of the init condition above, so it is true
		// exactly when init was skipped.
		pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
		// Passes the shared instance from getInstance rather than this, so the executor works
		// against that object.
		pilotExecutor.execute(rotateTDEMasterKeyParentJob);
		// Returns null because the declared return type is Void.
		return null;
	}
	
	public boolean revertJob() throws Exception {
		
		logger.log(Level.INFO, "Method begin: revert");
		
		PilotExecutor pilotExecutor = PilotExecutor.getInstance();
		
		// Revert takes no settings and delegates wholly to the executor, always reporting true.
		pilotExecutor.revert(rotateTDEMasterKeyParentJob);
		
		return true;
	}
}
