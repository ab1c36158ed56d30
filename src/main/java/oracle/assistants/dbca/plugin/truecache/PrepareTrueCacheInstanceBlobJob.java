/*
 * Builds the blob file for a True Cache instance as a data-driven job. The current job's id is
 * mapped to a child-job constant, and for PREPARE_BLOB the blob is written under the configured
 * blob location, with its path stored back into the true cache settings. canRunJob gates the job
 * on the prepare flag and a non-standby role. execImpl fails the job when settings are missing,
 * skips it on check-only runs and otherwise dispatches; the outcome is reported through setStatus,
 * not through the returned Boolean.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

public class PrepareTrueCacheInstanceBlobJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
	private static Logger logger = Logger.getLogger(PrepareTrueCacheInstanceBlobJob.class.getName());

	public PrepareTrueCacheInstanceBlobJob(JobContext jobContext, JobStatus jobStatus, String description) {
		super(jobContext, jobStatus, description);
	}

	/**
	 * Re-runs the whole job through call(), so a retry repeats the same checks and dispatch as the
	 * first run.
	 */
	public void retry() throws Exception {
		call();
	}

	/**
	 * Runs only when blob preparation is requested and the target role is not STANDBY; for
	 * example, prepare flag true with a primary role gives true, while STANDBY gives false.
	 */
	public boolean canRunJob() {
		try {
			DBConfigToolSettings dbConfigToolSettings = getSetupBean();
			boolean prepareBlob = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings()
					.isPrepareTrueCacheInstanceBlob();
			DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
			return prepareBlob && (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Failed to initialize setupBean.");
			return true;
		}
	}

	/**
	 * Method to execute each PrepareTreCacheInstanceChildJob enum.
	 * 
	 * @return {@code true} once the job has run; the outcome is set as the job status.
	 * @throws Exception if any error happened to execute the jobs.
	 */
	@Override
	public Boolean execImpl() throws Exception {
		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		// The job id string is the key that parse maps to a child-job constant, so it must match
		// an enum name ignoring case.
		String jobName = job.getId().toString();

		if (dbConfigToolSettings.getDbConfigSettings() == null
				|| dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
			logger.log(Level.SEVERE,
					"Setup bean dbConfigSettings or configPreferenceSettings is null");
			setStatus(Status.FAILED);
			return true;
		}

		// A check-only run marks the job IGNORED before any file is written.
		if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
			logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
			setStatus(Status.IGNORED);
			return true;
		}

		if (null != dbConfigToolSettings) {
			DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
			// A null result means the id names no child job; that case is marked FAILED below.
			PrepareTreCacheInstanceChildJob childJob = PrepareTreCacheInstanceChildJob.parse(jobName);
			Status jobStatus = Status.SUCCEEDED;

			logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
			if (null != childJob) {
				logger.log(Level.INFO, "Processing job : " + jobName);
				switch (childJob) {
				case PREPARE_BLOB:
					jobStatus = prepareBlob(dbConfigToolSettings);
					break;
				}

			} else {
				logger.severe(jobName + " does not exist");
				jobStatus = Status.FAILED;
			}

			setStatus(jobStatus);
		}
		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
		return true;

	}

	/**
	 * Childs to this PrepareTrueCacheInstanceBlobJob task.
	 *
	 */
	public enum PrepareTreCacheInstanceChildJob {
		PREPARE_BLOB;

		/**
		 * Upper-cases the id and looks it up with valueOf. An unknown name throws, which is logged
		 * at INFO and returned as null; e.g. "prepare_blob" gives PREPARE_BLOB and "other" gives
		 * null.
		 */
		public static PrepareTreCacheInstanceChildJob parse(String job) {
			PrepareTreCacheInstanceChildJob prechecksChildJob = null;
			String jobName = job.toUpperCase();
			if (jobName != null) {
				try {
					prechecksChildJob = PrepareTreCacheInstanceChildJob.valueOf(jobName);
				} catch (Exception e) {
					logger.log(Level.INFO, "Job " + jobName
							+ " definition not found at PrepareTreCacheInstanceChildJob.");
				}
			}
			return prechecksChildJob;

		}
	}
	
	/**
	 * Writes the blob file through BlobFileUtil and records the returned path as the settings'
	 * blob file. Failures propagate as exceptions rather than as a FAILED status, and a normal
	 * return is SUCCEEDED.
	 */
	private Status prepareBlob(DBConfigToolSettings dbConfigToolSettings)
			throws AssistantException, IOException, SQLFatalErrorException, InterruptedException {
		logger.log(Level.FINE, "Inside prepareBlob method");
		String filePath = null;

		String blobLocation = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings()
				.getTrueCacheBlobLocation();
		filePath = BlobFileUtil.createBlobFile(blobLocation, null,
				dbConfigToolSettings.getDbConfigSettings(), true);
		dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().setBlobFile(filePath);

		Status status = Status.SUCCEEDED;
		logger.log(Level.INFO, "Successfully created the blob file:" + filePath);

		return status;

	}
	
	
}
