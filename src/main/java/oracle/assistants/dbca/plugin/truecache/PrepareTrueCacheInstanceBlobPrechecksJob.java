/*
 * Runs the prerequisite checks for building a True Cache instance blob, one check per job. The
 * current job id selects a child-job constant, and execImpl calls the matching TrueCacheUtil
 * validation. Missing settings fail the job, and the ignore-prerequisites setting skips it as
 * IGNORED. Checks that do not apply (no Data Guard, no TDE wallet, or a wallet on ASM or ExaScale
 * storage) mark the job IGNORED instead of validating. Otherwise the validation's boolean picks
 * SUCCEEDED or FAILED.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.plugin.truecache.util.TrueCacheUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.asm.ASMUtils;

public class PrepareTrueCacheInstanceBlobPrechecksJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

	private static Logger logger = Logger.getLogger(PrepareTrueCacheInstanceBlobPrechecksJob.class.getName());

	public PrepareTrueCacheInstanceBlobPrechecksJob(JobContext jobContext, JobStatus jobStatus, String description) {
		super(jobContext, jobStatus, description);
	}

	/**
	 * Re-runs the whole precheck through call(), so the ignore-prerequisites test is applied again
	 * on retry.
	 */
	public void retry() throws Exception {
		call();
	}
	
	/**
	 * Method to execute each ChildJob enum.
	 * 
	 * @return {@code true} once the precheck has run; the outcome is set as the job status.
	 * @throws Exception if any error happened to execute the jobs.
	 */
	@Override
	public Boolean execImpl() throws Exception {
	
		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
	
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		// The id must equal a constant name ignoring case; e.g. "validate_db_version" selects
		// VALIDATE_DB_VERSION.
		String jobName = job.getId().toString();
	
		if (dbConfigToolSettings.getDbConfigSettings() == null
				|| dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
			logger.log(Level.SEVERE,
					"Setup bean dbConfigSettings or configPreferenceSettings is null");
			setStatus(Status.FAILED);
			return true;
		}
	
		if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isIgnorePreReqs()) {
			logger.log(Level.INFO, "Ignore precheks is set. So skipping the job " + jobName);
			setStatus(Status.IGNORED);
			return true;
		}
	
		PrepareTCInstanceBlobPrechecksChildJob prechecksChildJob = PrepareTCInstanceBlobPrechecksChildJob.parse(jobName);
		// status starts true and ignoredJob false, so a branch that changes neither ends as
		// SUCCEEDED.
		boolean status = true;
		boolean ignoredJob = false;
	
		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
		if (prechecksChildJob != null) {
			logger.log(Level.INFO, "Processing job : " + jobName);
			DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
			switch (prechecksChildJob) {
				case VALIDATE_DATAGUARD:
					// Validate the Data Guard configuration
					if (dbSettings.isDataguardConfigured()) {
						status = TrueCacheUtil.validateDataguard(dbConfigToolSettings);
					} else {
						ignoredJob = true;
						logger.log(Level.INFO, "Not DG database");
					}
					break;
	
				case VALIDATE_ARCHIVE_LOG_MODE:
					// Validate the database is in archive log mode
					status = TrueCacheUtil.validateArchiveLogMode(dbConfigToolSettings);
					break;
	
				case VALIDATE_DB_VERSION:
					// Validate the database version
					status = TrueCacheUtil.validateDBVersion();
					break;
	
				case VALIDATE_TRUE_CACHE_INSTANCE:
					// Validate the True Cache instance
					status = TrueCacheUtil.validateTrueCacheInstance(dbConfigToolSettings);
					break;
	
				case VALIDATE_TDE_CREDENTIALS:
					// Validate TDE credentials; wallets on ASM or ExaScale storage are skipped
					if (dbSettings.isIsTdeWalletConfigured()) {
						// The explicit wallet location is preferred; a null or empty one falls
						// back to the wallet root. For example, location "" with root
						// "/u01/wallet" gives "/u01/wallet".
						String sourceTdeWalletLocation = dbSettings.getTdeWalletLocation();
						if (null == sourceTdeWalletLocation || sourceTdeWalletLocation.isEmpty()) {
							sourceTdeWalletLocation = dbSettings.getTdeWalletRoot();
						}
						// The ASM and ExaScale tests run only for a non-null location, so a wallet
						// with neither location nor root set still goes to validateTdeCredentials.
						if (null != sourceTdeWalletLocation && (ASMUtils.isASMPath(sourceTdeWalletLocation) || DBStorageLocationHelper.isExaScalePath(sourceTdeWalletLocation))) {
							ignoredJob = true;
							logger.log(Level.INFO, "Wallet is not on filesytem");
						} else {
							status = TrueCacheUtil.validateTdeCredentials(dbConfigToolSettings);
						}
					} else {
						ignoredJob = true;
						logger.log(Level.INFO, "Not TDE database");
					}
					break;
					
				// Every current constant has a case above, so no parsed value reaches this branch.
				default:
					break;
			}	
		} else {
			// An unknown job id fails the job rather than skipping it.
			logger.severe(jobName + " doesn't exist");
			status = false;
		}
	
		// ignoredJob takes precedence over status: a skipped check is IGNORED even though status
		// is still true.
		if (ignoredJob) {
			setStatus(Status.IGNORED);
		} else if (status) {
			setStatus(Status.SUCCEEDED);
		} else {
			setStatus(Status.FAILED);
		}
	
		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
		return true;
	}

	/**
	 * Childs to this PrepareTrueCacheInstanceBlobPrechecksJob task.
	 *
	 */
	public enum PrepareTCInstanceBlobPrechecksChildJob {
	
		VALIDATE_DATAGUARD,
		VALIDATE_ARCHIVE_LOG_MODE,
		VALIDATE_DB_VERSION,
		VALIDATE_TRUE_CACHE_INSTANCE,
		VALIDATE_TDE_CREDENTIALS;
	
		/**
		 * Upper-cases the id and resolves it with valueOf; an unknown name is logged at INFO and
		 * returned as null, which execImpl turns into FAILED.
		 */
		public static PrepareTCInstanceBlobPrechecksChildJob parse(String job) {
			PrepareTCInstanceBlobPrechecksChildJob prechecksChildJob = null;
			String jobName = job.toUpperCase();
	
			if (jobName != null) {
				try {
					prechecksChildJob = PrepareTCInstanceBlobPrechecksChildJob.valueOf(jobName);
				} catch (Exception e) {
	
					logger.log(Level.INFO,
							"Job " + jobName + " definition not found at PrepareTCInstanceBlobPrechecksChildJob.");
				}
			}
			return prechecksChildJob;
		}
	}
}
