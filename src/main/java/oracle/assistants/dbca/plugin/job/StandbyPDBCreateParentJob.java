/*
 * Runs creation of a PDB in a standby database as one composite job through the shared
 * PilotExecutor. getInstance creates a single shared instance on first use, and both call and
 * revertJob pass it to the executor. A fresh run initializes the executor with the
 * create_pdb_in_standby plugin XML before loading and executing. A resume or revert run skips init
 * and passes true to load.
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

/**
 * This Class is responsible to create a standby pdb job.
 *
 */
public class StandbyPDBCreateParentJob extends DBCACompositeJob 
{
	/* Logger */
	private static Logger logger = Logger.getLogger(StandbyPDBCreateParentJob.class.getName());
	/**
	 * Single shared instance, created lazily and passed to the executor in place of this.
	 */
	private static StandbyPDBCreateParentJob standbyPDBCreateParentJob;
	
	public static StandbyPDBCreateParentJob getInstance()
	{
		// Logs on every call, not only when the instance is first created.
		logger.log(Level.INFO, "Method begin: StandbyPDBCreateParentJob:getInstance");
		if(standbyPDBCreateParentJob == null){
			standbyPDBCreateParentJob = new StandbyPDBCreateParentJob();
		}
		return standbyPDBCreateParentJob;
	}
	
	@Override
	public Void call() throws Exception {
		
		logger.log(Level.INFO, "Method begin: StandbyPDBCreateParentJob:call");
		
		// Get the DBConfigToolSettings
		DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();

		// Get the DB config settings
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		
		PilotExecutor pilotExecutor = PilotExecutor.getInstance();

		/* Initialize the pilot executor with the job details. */
		if( !configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()){
			pilotExecutor.init("create_pdb_in_standby", PluginHelper.getPluginXML("create_pdb_in_standby"));
		}
		
		// True exactly when the init step above was skipped.
		pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
		pilotExecutor.execute(standbyPDBCreateParentJob);
		return null;
	}
	
	public boolean revertJob() throws Exception {
		
		logger.log(Level.INFO, "Method begin: revert");
		
		PilotExecutor pilotExecutor = PilotExecutor.getInstance();
		
		// Revert reads no settings; the executor does all the work and the method always returns
		// true.
		pilotExecutor.revert(standbyPDBCreateParentJob);
		
		return true;
	}
}
