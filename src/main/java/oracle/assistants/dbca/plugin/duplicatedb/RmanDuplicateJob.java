/*
 * Runs the RMAN database-duplication child job and decides whether that job is enabled at all.
 * execImpl reads the current job's id from the job context and maps it, ignoring case, to
 * RmanDuplicateChildJob. For DUPLICATE_DATABASE it hands the setup bean to RmanDuplicateStep, and
 * any other id marks the job IGNORED. canRunJob reads the duplicate settings from the same setup
 * bean and turns the job off when active database duplication is not chosen.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.driver.backend.steps.RmanDuplicateStep;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class RmanDuplicateJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
	private static Logger                logger                       = Logger.getLogger(RmanDuplicateJob.class.getName());

	public RmanDuplicateJob(JobContext jobContext, JobStatus jobStatus, String desc) {
		super(jobContext, jobStatus, desc);
	}

	/**
	 * Re-runs the whole job through call(); nothing is reset beforehand.
	 */
	public void retry() throws Exception {
		call();
	}
	
	@Override
	public Boolean execImpl() throws Exception {
		Status     jobStatus                      = Status.SUCCEEDED;
		JobContext contextJob                    = this.getJobContext();
		Job        job                             = contextJob.getCurrentJob();
		String     name                           = job.getId().toString();
		// An id such as "duplicate_database" upper-cases to DUPLICATE_DATABASE and matches; an
		// unknown id yields null and leads to IGNORED.
		RmanDuplicateChildJob rmanDuplicateChildJob = RmanDuplicateChildJob.parse(name);
		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", name));
		
		if (rmanDuplicateChildJob != null) {
			logger.log(Level.INFO, "Processing job : " + name);
			switch (rmanDuplicateChildJob) {
			case DUPLICATE_DATABASE: 
				DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
				RmanDuplicateStep rmanDuplicateStep = new RmanDuplicateStep();
				rmanDuplicateStep.rmanDuplicateDB(dbConfigToolSettings); // Calling Duplicated DB
			break;
			default:
				logger.log(Level.INFO, name + " does not exist.");
				jobStatus = Status.IGNORED;
				break;
			}
		} else {
			logger.log(Level.INFO, name + " does not exist.");
			jobStatus = Status.IGNORED;
		}
		
		this.setStatus(jobStatus);
		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", name));
		return true;
	}

	public enum RmanDuplicateChildJob {
		DUPLICATE_DATABASE;
		/**
		 * Matching ignores case because the name is upper-cased before valueOf. Any exception from
		 * valueOf is logged and becomes a null result instead of being thrown.
		 */
		public static RmanDuplicateChildJob parse(String job) {
			RmanDuplicateChildJob rmanDuplicateChildJob = null;

			String jobName = job.toUpperCase();
			if (jobName != null) {
				try {
					rmanDuplicateChildJob = RmanDuplicateChildJob.valueOf(jobName);
				} catch (Exception e) {
					logger.log(Level.INFO, "Job " + jobName + " definition not found at RmanDuplicateChildJob.");
				}
			}
			return rmanDuplicateChildJob;
		}
	}
	
	/**
	 * Returns false only when duplicate settings are present, active database duplication is off
	 * and the current job id is non-empty. Missing settings, or an exception while reading the
	 * setup bean, leave the job enabled.
	 */
	public boolean canRunJob() {
		
		DBConfigToolSettings dbConfigToolSettings = null;
		DuplicateDBSettings duplicateDBSettings = null;
		try {
			dbConfigToolSettings = this.getSetupBean();
			if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
				duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Failed to initialize setupBean.");
			return true;
		}
		
		boolean isRestoreFromServiceFlow = false;
	    // A null DuplicateDBSettings is treated like active duplication, so the job stays enabled.
	    if (duplicateDBSettings != null && !duplicateDBSettings.isUseActiveDatabaseDuplication()) {
	    	isRestoreFromServiceFlow = true;
	    }
	    
	    // Restore from service flow case.
	    logger.log(Level.INFO, "Duplicate DB: Restore from service flow, isRestoreFromServiceFlow - " + isRestoreFromServiceFlow);
		JobContext contextJob        = this.getJobContext();
		Job        job               = contextJob.getCurrentJob();
		String     jobName           = job.getId().toString();
		
		if (jobName != null && !jobName.isEmpty() && isRestoreFromServiceFlow) {
			logger.log(Level.INFO, "Duplicate DB: Restore from service flow. Disabling " + jobName + " job ");
			return false;
		}
		
		return true;
	}

}
