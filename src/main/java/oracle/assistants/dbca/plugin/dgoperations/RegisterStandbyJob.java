/*
 * Registers a standby database through two child jobs: one adds the standby's TNS aliases to a
 * tnsnames.ora file, and the other creates standby redo logs (SRLs) in the member; each job's
 * revert undoes that work. Both execImpl and revert turn the current job's id into a
 * RegisterStandbyChildJob and dispatch on it. The trackers held in DGConfigSettings are the shared
 * state: the forward jobs record what they added, and the reverts read those records back, so a
 * revert removes only what the tracker holds. For members other than the primary, redo apply is
 * switched off through the primary connection around the SRL changes and switched back on in a
 * finally block.
 */
package oracle.assistants.dbca.plugin.dgoperations;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGMemberUpdatesTracker;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.RegisterStandbyUpdatesTracker;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.driver.backend.util.RedologHelper;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.NetAPIException;

/**
 * Job class to register standby dbs current node
 */
public class RegisterStandbyJob extends
		DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

	/**
	 * Static so the nested enum's parse method can log through it as well.
	 */
	private static Logger logger = Logger.getLogger(RegisterStandbyJob.class
			.getName());

	/**
	 * The job id string is matched against these constants by name, after upper-casing, through
	 * parse.
	 */
	public static enum RegisterStandbyChildJob {
		UPDATE_TNSNAMES_ORA_FILE, ADJUST_STANDBY_REDOLOGS;

		/**
		 * Returns null instead of throwing when the name matches no constant. For example
		 * "update_tnsnames_ora_file" gives UPDATE_TNSNAMES_ORA_FILE, while "foo" logs an INFO line
		 * and yields null.
		 */
		public static RegisterStandbyChildJob parse(String job) {
			RegisterStandbyChildJob registerStandbyChildJob = null;
			String jobName = job.toUpperCase();
			if (jobName != null) {
				try {
					registerStandbyChildJob = RegisterStandbyChildJob
							.valueOf(jobName);
				} catch (Exception e) {
					logger.log(Level.INFO, "Job " + jobName
							+ " definition not found at "
							+ RegisterStandbyChildJob.class.getSimpleName()
							+ ".");
				}
			}
			return registerStandbyChildJob;
		}
	}

	public RegisterStandbyJob(JobContext jobContext, JobStatus jobStatus,
			String description) {
		super(jobContext, jobStatus, description);
	}

	/**
	 * No precondition is checked, so the job is always allowed to run.
	 */
	public boolean canRunJob() {
		return true;
	}

	/**
	 * Retry delegates straight to call() and does no cleanup of the earlier attempt first.
	 */
	public void retry() throws Exception {
		call();
	}

	/**
	 * Always returns true; the real outcome is passed through setStatus. If the settings are null
	 * or the job id is unknown, no work is done and the status stays SUCCEEDED. Exceptions from
	 * the child methods, such as an empty tnsnames path or a failed SRL creation, propagate out of
	 * this method.
	 */
	public Boolean execImpl() throws Exception {
		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();
		RegisterStandbyChildJob registerStandbyChildJob = RegisterStandbyChildJob
				.parse(jobName);
		Status jobStatus = Status.SUCCEEDED;

		logger.log(Level.INFO, String.format(
				"\n---------- START OF JOB %s ----------\n", jobName));

		if (dbConfigToolSettings != null && registerStandbyChildJob != null) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings
					.getDbConfigSettings();
			DGConfigSettings dgConfigSettings = dbConfigSettings
					.getDgConfigSettings();
			RegisterStandbyUpdatesTracker registerStandbyUpdatesTracker = dgConfigSettings
					.getRegisterStandbyUpdatesTracker();

			// Initialize tracker if not done.
			if (null == registerStandbyUpdatesTracker) {
				registerStandbyUpdatesTracker = new RegisterStandbyUpdatesTracker();
				dgConfigSettings
						.setRegisterStandbyUpdatesTracker(registerStandbyUpdatesTracker);
			}

			// There is no default branch because both enum constants are handled.
			switch (registerStandbyChildJob) {
			case UPDATE_TNSNAMES_ORA_FILE:
				jobStatus = updateTNSEntries(dbConfigToolSettings,
						registerStandbyUpdatesTracker);
				break;
			case ADJUST_STANDBY_REDOLOGS:
				jobStatus = adjustStandbyRedologs(dbConfigToolSettings);
				break;
			}
		}

		setStatus(jobStatus);

		logger.log(Level.INFO, String.format(
				"\n---------- END OF JOB %s ----------\n", jobName));

		return true;
	}

	/**
	 * Unlike execImpl, a null settings bean or an unknown job id marks the job IGNORED here. The
	 * tracker is not created on this path and may be null; removeTNSEntries handles that case.
	 */
	public boolean revert() throws Exception {

		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();
		RegisterStandbyChildJob registerStandbyChildJob = RegisterStandbyChildJob
				.parse(jobName);
		Status jobStatus = Status.SUCCEEDED;

		logger.log(Level.INFO, String.format(
				"\n---------- START OF JOB %s ----------\n", jobName));

		if (dbConfigToolSettings != null && registerStandbyChildJob != null) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings
					.getDbConfigSettings();
			DGConfigSettings dgConfigSettings = dbConfigSettings
					.getDgConfigSettings();
			RegisterStandbyUpdatesTracker registerStandbyUpdatesTracker = dgConfigSettings
					.getRegisterStandbyUpdatesTracker();

			logger.log(Level.INFO, "Processing job : " + jobName);
			// Both revert methods log their failures rather than throwing, so this path normally
			// ends with SUCCEEDED.
			switch (registerStandbyChildJob) {
			case UPDATE_TNSNAMES_ORA_FILE:
				jobStatus = removeTNSEntries(dbConfigToolSettings,
						registerStandbyUpdatesTracker);
				break;
			case ADJUST_STANDBY_REDOLOGS:
				jobStatus = dropCreatedStandbyRedologs(dbConfigToolSettings);
				break;
			}

		} else {
			logger.log(Level.INFO, jobName + " does not exist.");
			jobStatus = Status.IGNORED;
		}
		setStatus(jobStatus);

		logger.log(Level.INFO, String.format(
				"\n---------- END OF JOB %s ----------\n", jobName));

		return true;
	}

	/*
	 * Creates or updates the TNS entries for the standby DB in the configured
	 * tnsnames.ora and records the updated aliases in the tracker.
	 */
	private Status updateTNSEntries(DBConfigToolSettings dbConfigToolSettings,
			RegisterStandbyUpdatesTracker registerStandbyUpdatesTracker)
			throws AssistantException, IOException, NetAPIException {

		logger.log(Level.INFO,
				"createAndUpdateTNSServiceAliases method begin..");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings
				.getDbConfigSettings();

		DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
		DGConfigSettings dgConfigSettings = dbConfigSettings
				.getDgConfigSettings();
		DuplicateDBSettings duplicateDBSettings = dbConfigSettings
				.getDuplicateDBSettings();
		TNSAliasSettings standbyTNSAliasSettings = duplicateDBSettings
				.getStandbyTNSAliasSettings();

		// Stays empty when there are no PDB settings, and is passed to the TNS update unchanged.
		String pdbServiceDomain = "";
		if (null != dbConfigSettings.getPDBConfigSettings()) {
			pdbServiceDomain = dbConfigSettings.getPDBConfigSettings()
					.getPdbServiceDomain();
		}
		// The skip flag is inverted, so service aliases for the PDB are requested unless creation
		// was explicitly skipped.
		boolean createPdbService = !dbConfigSettings
				.getConfigPreferenceSettings().isSkipPdbServiceCreation();

		String tnsFilePath = dgConfigSettings.getTnsAliasFilePath();
		// A missing path is fatal when adding entries, but removeTNSEntries treats the same
		// condition as only a warning.
		if (null == tnsFilePath || tnsFilePath.isEmpty()) {
			logger.log(Level.SEVERE, "Path to tnsnames.ora file is empty.");
			throw new AssistantException(
					DBCAErrorCode.TNSNAMES_ORA_FILEPATH_EMPTY_ERR);
		}

		// Accepts either a directory or the full file path. For example "/u01/net" becomes
		// "/u01/net/tnsnames.ora", while "/u01/net/tnsnames.ora" is left as it is.
		if (!tnsFilePath.endsWith(File.separator + "tnsnames.ora")) {
			tnsFilePath = tnsFilePath + File.separator + "tnsnames.ora";
		}
		DBConfigType standbyDBConfigType = duplicateDBSettings
				.getStandbyDBConfigType();
		TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory
				.getTnsNamesconfigFileUtil(tnsFilePath, targetDBSettings, false);

		// The returned map is keyed by alias name; removeTNSEntries later deletes exactly this key
		// set from the same file.
		Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap = tnsNamesConfigFileUtil
				.updateTNSNamesForRegisterStandby(standbyTNSAliasSettings,
						pdbServiceDomain, createPdbService, dgConfigSettings,
						standbyDBConfigType);

		// A null or empty result leaves the tracker unchanged, which leaves a later revert nothing
		// to remove.
		if (null != newTnsnamesOraContentsMap
				&& !newTnsnamesOraContentsMap.isEmpty()) {
			registerStandbyUpdatesTracker
					.addUpdatedAliasEntries(newTnsnamesOraContentsMap);
			logger.log(Level.INFO, "Updated tns alias: "
					+ newTnsnamesOraContentsMap.size());
		}
		// Runs even when nothing was added. It touches the tnsnames.ora found under the TNS admin
		// path, which is looked up separately from tnsFilePath.
		refreshTNSNamesOraFileUsingTouch(targetDBSettings);
		return Status.SUCCEEDED;
	}

	/**
	 * Method to refresh tnsnames.ora using touch command
	 * 
	 */
	public void refreshTNSNamesOraFileUsingTouch(DBSettings dbSettings) {

		// Finds the tnsnames.ora under the TNS admin directory, follows a symlink one level, and
		// hands the resulting path to RestoreFromServiceHelper to be touched with the given DB
		// settings. If the admin path is missing or the link cannot be read, the error is logged
		// and the method returns without touching anything.
		logger.log(Level.INFO,
				"refreshTNSNamesOraFileUsingTouch method begin..");
		String tnsAdminPath = TnsNamesConfigFileUtil.getTNSAdminPath();
		String tnsOrafileToUpdate = null;

		if (null != tnsAdminPath && !tnsAdminPath.isEmpty()) {
			tnsOrafileToUpdate = tnsAdminPath + File.separator
					+ "tnsnames.ora";
			Path tnsoraFile = Paths.get(tnsOrafileToUpdate);
			// readSymbolicLink may return a relative target; resolveSibling resolves it against
			// the link's directory and keeps an absolute target as it is. For example,
			// /net/admin/tnsnames.ora pointing to ../shared/tnsnames.ora gives
			// /net/admin/../shared/tnsnames.ora. Only one hop is followed.
			if (Files.isSymbolicLink(tnsoraFile)) {
				Path actualFile = null;
				try {
					actualFile = tnsoraFile.resolveSibling(Files.readSymbolicLink(tnsoraFile));
				} catch (IOException e) {
					logger.log(Level.SEVERE,
							"Unable to find tnsnames.ora file locaton for the oracle home:",
							e);
					return;
				}
				logger.log(Level.INFO, tnsOrafileToUpdate + " is a symlink to "
						+ actualFile);
				tnsOrafileToUpdate = actualFile.toString();
			}
			logger.log(Level.INFO, "TNS file to update is:"
					+ tnsOrafileToUpdate);

			// Use touch command to refresh tnsnames.ora
			RestoreFromServiceHelper.getInstance()
					.refreshTNSNamesOraFileUsingTouch(tnsOrafileToUpdate,
							dbSettings);
		} else {
			logger.log(Level.SEVERE,
					"Unable to find tnsnames.ora file locaton for the oracle home:"
							+ DBCAHome.getInstance().getHome());
		}
	}

	/**
	 * Connects to the standby and, through it, to the primary, then creates the configured SRLs in
	 * the standby, pausing redo apply where that applies. Any failure, including one while
	 * switching apply off, is rethrown as an AssistantException carrying
	 * FAILED_TO_ADJUST_STANDBY_REDO_LOGS_ERR.
	 */
	private Status adjustStandbyRedologs(DBConfigToolSettings dbConfigToolSettings)
			throws AssistantException, ExecutionException {
		logger.log(Level.INFO, "adjustStandbyRedologs method begin..");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
		DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
		String targetDBUniqueName = targetDBSettings.getDBUniqueName();
		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
		String primaryDBUniqueName = primaryDBSettings.getDBUniqueName();

		// Establish connection to standby db
		DBInfo targetDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance()
				.getHome(), targetDBSettings.getSourceDB(), targetDBSettings
				.getSysDBAUserName(), targetDBSettings
				.getPassword(PasswordType.SYS_PASSWORD));
		// The standby-side DataGuardInfo supplies the primary's TNS alias and this member's
		// standby type.
		DataGuardInfo targetDGInfo = new DataGuardInfo(targetDBInfo);

		// Establish connection to primary
		DBInfo primaryDBInfo = DBInfoFactory.getRemoteDBInfo(DBCAHome
				.getInstance().getHome(), targetDGInfo.getDBTnsAliasName(primaryDBSettings.getSourceDB()),
				targetDBInfo.getDbUserName(), targetDBInfo.getDbUserPassword());
		
		DataGuardInfo primaryDGInfo = new DataGuardInfo(primaryDBInfo);
		StandbyDBType standbyDBType = targetDGInfo.getStandbyDBType();
		
		// Init standby updates tracker for this DG member
		Map<String, DGMemberUpdatesTracker> allStandbysUpdatesTracker = dgConfigSettings
				.getStandbyUpdatesTracker();

		// The per-member map is created lazily and keyed by DB unique name, so
		// dropCreatedStandbyRedologs can find this member's record later.
		if(allStandbysUpdatesTracker == null) {
			allStandbysUpdatesTracker = new HashMap<String, DGMemberUpdatesTracker>();
			dgConfigSettings.setStandbyUpdatesTracker(allStandbysUpdatesTracker);
		}

		DGMemberUpdatesTracker standbyUpdatesTracker = allStandbysUpdatesTracker
				.get(targetDBUniqueName);

		if (standbyUpdatesTracker == null) {
			standbyUpdatesTracker = new DGMemberUpdatesTracker();
			allStandbysUpdatesTracker.put(targetDBUniqueName,
					standbyUpdatesTracker);
		}

		// Records whether this method turned apply off, so the finally block turns back on only
		// what was turned off here.
		boolean redoApplyDisabled = false;
		try {
			// Disable redo apply before creating SRLs for standby members other than
			// the primary, snapshot standbys and far sync instances.
			if(! (targetDBUniqueName.equalsIgnoreCase(primaryDBUniqueName)
					|| standbyDBType == StandbyDBType.SNAPSHOT_STANDBY ||
					standbyDBType == StandbyDBType.FAR_SYNC)) {
				// The apply state is read through the primary, and null is handled like ON. For
				// example, a state of OFF leaves apply untouched and redoApplyDisabled false.
				DataGuardOptions originalApplyState = primaryDGInfo.getApplyPropertyState(targetDBUniqueName);
				if (originalApplyState == null || originalApplyState == DataGuardOptions.ON) {
					logger.log(Level.INFO, "Disabling redo apply in standby database '" + targetDBUniqueName + "' before creating SRLs");
					primaryDGInfo.setApplyPropertyState(DataGuardOptions.OFF, targetDBUniqueName);
					redoApplyDisabled = true;
				}
			}

			// The tracker passed in lets the helper record the SRLs it creates, which is what the
			// revert later drops.
			RedologHelper.createStandbyRedologsInExistingMember(
					targetDBInfo,
					targetDBUniqueName,
					targetDBSettings.getStorageSettings()
							.getStandbyRedologGroupSettings(),
							standbyUpdatesTracker);

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to create SRLs in DG member '" + targetDBUniqueName + "'", e);
			throw new AssistantException(e,
					DBCAErrorCode.FAILED_TO_ADJUST_STANDBY_REDO_LOGS_ERR,
					e.getMessage());
		} finally {
			// Re-enable redo apply only where it was disabled above.
			if(redoApplyDisabled) {
				logger.log(Level.INFO, "Enabling redo apply in standby database " + targetDBUniqueName
						+ " after creating SRLs");
				// A failure to re-enable apply is only logged, so it cannot replace an exception
				// already thrown from the try block.
				try {
					primaryDGInfo.setApplyPropertyState(DataGuardOptions.ON, targetDBUniqueName);
				} catch (Exception e) {
					logger.log(Level.WARNING, "Exception while re-enabling redo apply in standby database: " + targetDBUniqueName, e);
				}
			}
		}

		return Status.SUCCEEDED;
	}
	
	/*
	 * Revert of updateTNSEntries: removes the TNS aliases recorded in the
	 * tracker from the configured tnsnames.ora.
	 */
	private Status removeTNSEntries(DBConfigToolSettings dbConfigToolSettings,
			RegisterStandbyUpdatesTracker registerStandbyUpdatesTracker) {

		// Never throws AssistantException out of this method and always returns SUCCEEDED;
		// problems are logged as warnings.
		logger.log(Level.INFO, "removeTNSEntries method begin..");

		DBConfigSettings dbConfigSettings = dbConfigToolSettings
				.getDbConfigSettings();
		DGConfigSettings dgConfigSettings = dbConfigSettings
				.getDgConfigSettings();
		DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

		if (null != registerStandbyUpdatesTracker) {
			logger.log(
					Level.INFO,
					"Got tns alias map from tracker: "
							+ registerStandbyUpdatesTracker
									.getUpdatedTnsEntries());

			if (null != registerStandbyUpdatesTracker.getUpdatedTnsEntries())
				logger.log(Level.INFO, "No.of tns aliases from tracker: "
						+ registerStandbyUpdatesTracker.getUpdatedTnsEntries()
								.size());

			// Resolves the path the same way updateTNSEntries does, so the same file is edited.
			String tnsFilePath = dgConfigSettings.getTnsAliasFilePath();
			if (null == tnsFilePath || tnsFilePath.isEmpty()) {
				logger.log(Level.WARNING, "Path to tnsnames.ora file is empty.");
			} else {
				if (!tnsFilePath.endsWith(File.separator + "tnsnames.ora")) {
					tnsFilePath = tnsFilePath + File.separator
							+ "tnsnames.ora";
				}
				try {
					TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory
							.getTnsNamesconfigFileUtil(tnsFilePath,
									targetDBSettings, false);
					Set<String> aliasesToDelete = null;
					// Only the alias names, the keys of the tracked map, are needed to delete the
					// entries.
					if (null != registerStandbyUpdatesTracker
							.getUpdatedTnsEntries()
							&& !registerStandbyUpdatesTracker
									.getUpdatedTnsEntries().isEmpty()) {
						aliasesToDelete = registerStandbyUpdatesTracker
								.getUpdatedTnsEntries().keySet();

						boolean status = tnsNamesConfigFileUtil
								.removeTNSEntries(aliasesToDelete);

						logger.log(Level.INFO,
								"Removal of tns entries completed: " + status);
						// The refresh runs only when there were tracked entries to remove, unlike
						// the forward path, which always refreshes.
						refreshTNSNamesOraFileUsingTouch(targetDBSettings);
					}
				} catch (AssistantException e) {
					logger.log(Level.WARNING,
							"Failed to removed added TNS entries in standby DB",
							e);
				}
			}
		} else {
			logger.log(Level.WARNING,
					"Unable to revert added TNS entries since tracker is not available");
		}

		return Status.SUCCEEDED;
	}
	
	/**
	 * Revert of adjustStandbyRedologs: drops only the SRLs that the member's tracker records as
	 * created. Unlike the forward path, apply is paused for every non-primary member whatever its
	 * standby type, and failures are logged instead of thrown.
	 */
	private Status dropCreatedStandbyRedologs(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "dropCreatedStandbyRedologs method begin..");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings
				.getDbConfigSettings();
		DGConfigSettings dgConfigSettings = dbConfigSettings
				.getDgConfigSettings();

		DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
		String targetDBUniqueName = targetDBSettings.getDBUniqueName();
		
		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
		String primaryDBUniqueName = primaryDBSettings.getDBUniqueName();
		
		// Look up standby updates tracker for this DG member
		Map<String, DGMemberUpdatesTracker> allStandbysUpdatesTracker = dgConfigSettings
				.getStandbyUpdatesTracker();

		// The lookup is null-safe, because the per-member map exists only if adjustStandbyRedologs
		// ran.
		DGMemberUpdatesTracker standbyUpdatesTracker = allStandbysUpdatesTracker != null ? allStandbysUpdatesTracker
				.get(targetDBUniqueName) : null;

		if(standbyUpdatesTracker != null) {
			// Returns early when nothing was created, which avoids opening any connections.
			if(standbyUpdatesTracker.getCreatedStandbyRedologs() == null ||
					standbyUpdatesTracker.getCreatedStandbyRedologs().isEmpty()) {
				logger.log(Level.INFO, "Skipping drop of created standby redo logs since none were created");
				return Status.SUCCEEDED;
			}

			// Declared outside the try block so the finally block can still see them when
			// connecting fails part way.
			DataGuardInfo primaryDGInfo = null;
			DataGuardOptions originalApplyState = null;

			try {
				DBInfo targetDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance()
						.getHome(), targetDBSettings.getSourceDB(), targetDBSettings
						.getSysDBAUserName(), targetDBSettings
						.getPassword(PasswordType.SYS_PASSWORD));
				DataGuardInfo targetDGInfo = new DataGuardInfo(targetDBInfo);

				// Establish connection to primary
				DBInfo primaryDBInfo = DBInfoFactory.getRemoteDBInfo(DBCAHome
						.getInstance().getHome(), targetDGInfo.getDBTnsAliasName(primaryDBSettings.getSourceDB()),
						targetDBInfo.getDbUserName(), targetDBInfo.getDbUserPassword());
				
				primaryDGInfo = new DataGuardInfo(primaryDBInfo);
				
				// Apply is never paused for the primary itself, matched by unique name without
				// regard to case.
				if(! targetDBUniqueName.equalsIgnoreCase(primaryDBUniqueName)) {
					originalApplyState = primaryDGInfo.getApplyPropertyState(targetDBUniqueName);
					
					if(originalApplyState == null ||
							originalApplyState == DataGuardOptions.ON) {
						logger.log(Level.INFO, "Disabling redo apply in standby database " + targetDBUniqueName
								+ " before dropping SRLs");
						primaryDGInfo.setApplyPropertyState(DataGuardOptions.OFF, targetDBUniqueName);
					}
				}
				
				RedologHelper.dropStandbyRedologsInExistingMember(
						targetDBInfo,
						targetDBUniqueName,
						standbyUpdatesTracker.getCreatedStandbyRedologs(),
						standbyUpdatesTracker);
			} catch(Exception e)  {
				logger.log(Level.WARNING, "Exception while dropping standby redo logs in member " + targetDBUniqueName, e);
			} finally {
				// Re-enable redo apply
				if(! targetDBUniqueName.equalsIgnoreCase(primaryDBUniqueName)) {
					// The null test also covers the case where reading the state failed after the
					// primary connection opened; in that case ON is still set, because a null
					// state is handled like ON.
					if(originalApplyState == null || originalApplyState == DataGuardOptions.ON) {
						// Null when connecting failed before the primary was reached; nothing can
						// be re-enabled then.
						if(primaryDGInfo != null) {
							try {
								logger.log(Level.INFO, "Enabling redo apply in standby database " + targetDBUniqueName
										+ " after dropping SRLs");
								primaryDGInfo.setApplyPropertyState(DataGuardOptions.ON, targetDBUniqueName);
							} catch (Exception e) {
								logger.log(Level.WARNING, "Exception while re-enabling redo apply in standby database: " + targetDBUniqueName, e);
							}
						}
					}
				}
			}
		} else {
			logger.log(Level.WARNING, "Unable to revert created standby redo logs for member " + targetDBUniqueName +
					" since tracker is not available");
		}

		return Status.SUCCEEDED;
	}
}
