/*
 * Runs checks on the source database before anything changes it, as a data-driven pilot job.
 * execImpl reads the shared setup bean and fails early when DB config or preference settings are
 * missing. It then upper-cases the job id and maps it to a child-job enum constant. The only
 * constant, SOURCE_DATABASE_OPERATIONS, calls checkAndEnableTwoStageBugs. That method enables
 * two-stage patches through TwoStagePatchUtil only when the target home is version 23 or higher,
 * the preference allows it and the run is not a revert; otherwise it reports IGNORED. The outcome
 * goes out through setStatus, while execImpl itself returns true.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.util.TwoStagePatchUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.OracleHome;

/**
 * 
 * This class is used to perform operations on source prior to any changes made to it
 * 
 */
public class SourceDatabaseOperationsJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
	/* Logger */
	private static Logger logger = 
			Logger.getLogger(SourceDatabaseOperationsJob.class.getName());
	
	public SourceDatabaseOperationsJob(JobContext jobContext,
			JobStatus jobStatus, String description)
	{
		super(jobContext, jobStatus, description);
	}
	
	/**
	 * Retries by invoking call() again on this same job object.
	 */
	public void retry() throws Exception
	{
		call();
	}

	@Override
	public Boolean execImpl() throws Exception
	{
		DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
		
		this.getJobContext();

		Job currentJob = this;

		// The id of this job, not of the context's current job, selects the step; for example
		// source_database_operations becomes SOURCE_DATABASE_OPERATIONS in parse.
		String jobName = currentJob.getId().toString();
	
		if (dbConfigToolSettings.getDbConfigSettings() == null
				|| dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
			logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
			this.setStatus(Status.FAILED);
			// Returns true even here; the failure is reported only through the FAILED status set
			// just above.
			return true;
		}
		
		SourceDatabaseOperationsChildJob enrollSourceDBwithEMJob = SourceDatabaseOperationsChildJob
				.parse(jobName);

		// Stays SUCCEEDED for any parsed constant without its own case, since the default branch
		// leaves it unchanged.
		Status jobStatus = Status.SUCCEEDED;
		
		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

		if (enrollSourceDBwithEMJob != null) {

			logger.log(Level.INFO, "Processing job : " + jobName);

			switch (enrollSourceDBwithEMJob){

			case SOURCE_DATABASE_OPERATIONS:
				jobStatus = checkAndEnableTwoStageBugs(dbConfigToolSettings);
				break;
			default:
				break;
			}
		} else {
			logger.severe(jobName + " doesn't exist");
			// An id that matches no constant fails the job rather than being skipped.
			jobStatus = Status.FAILED;
		}
		this.setStatus(jobStatus);
		
		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

		return true;
	}
	
	private Status checkAndEnableTwoStageBugs(DBConfigToolSettings dbConfigToolSettings) 
			throws AssistantException {
		
		logger.log(Level.FINEST, "Method begin: checkAndEnableTwoStageBugs");
		Status status = Status.SUCCEEDED;
		DBConfigSettings dbConfigSettings = dbConfigToolSettings
				.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		MoveDatabaseSettings mdbSettings = dbConfigSettings.getMoveDatabaseSettings();
		// The source home is what the patch utility receives; the target home only decides whether
		// patches are enabled at all.
		String sOraHome = mdbSettings.getSourceOracleHome();
		String tOraHome = mdbSettings.getTargetOracleHome();
		OracleHome tOHObj = new OracleHome(tOraHome);
		
		boolean donotEnableTwoStagePatches = dbConfigSettings
				.getConfigPreferenceSettings().isDoNotEnableTwoStagePatches();
		// All three conditions must hold: the do-not-enable preference is off, the target home is
		// 23 or higher, and the run is not a revert.
		if(!donotEnableTwoStagePatches && tOHObj!=null && tOHObj.isVersion23OrHigher() && !dbConfigSettings.getConfigPreferenceSettings().isRevert()){
			status = TwoStagePatchUtil.checkAndEnableTwoStagePatches(dbSettings, sOraHome);
		}else{
			logger.log(Level.INFO, "Not enabling two stage bugs in source database." + donotEnableTwoStagePatches);
			// IGNORED rather than FAILED, so skipping the patches does not mark the job as failed.
			status = Status.IGNORED;
		}
		
		return status;
	}
	public static enum SourceDatabaseOperationsChildJob{
		SOURCE_DATABASE_OPERATIONS;

		/**
		 * Looks up the upper-cased id with valueOf; an unknown name throws, is logged at INFO and
		 * yields null, which execImpl turns into FAILED.
		 */
		public static SourceDatabaseOperationsChildJob parse(String job) {
            SourceDatabaseOperationsChildJob result = null;              
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try{
                result = SourceDatabaseOperationsChildJob.valueOf(jobName);
                }
                catch(Exception ex){
                	logger.log(Level.INFO, "Job "+jobName+" definition not found at "+
                			SourceDatabaseOperationsChildJob.class.getSimpleName()+".");
                }
            }  
            return result;
        }
	}
}
