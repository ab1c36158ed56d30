/*
 * Runs one step of reverse-migrating a TDE keystore, choosing the step by parsing the current
 * job's id into a ReverseMigrateKeystoreChildJob constant. canRunJob gates each step on database
 * role, auto-login and OKV settings, execImpl dispatches to a step method or to a static helper of
 * a sibling keystore job, and revert dispatches undo actions for four of the steps. Every path
 * reports its outcome through setStatus and returns true, so the job result lives in the status
 * and not in the return value. Restoring wallets on revert moves backup files, suffixed with the
 * session timestamp, back over the live wallet files, with the walletRestoreFailed field carrying
 * per-node failures back to the caller.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DGPrimaryDbWalletHelper;
import oracle.assistants.dbca.util.TDEOKVHelper;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * One job class serves several child job ids; its behaviour depends on the id of the job current
 * in the JobContext at call time.
 */
public class ReverseMigrateKeystoreJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
	private static Logger logger = Logger.getLogger(ReverseMigrateKeystoreJob.class.getName());
	/**
	 * Set only by restoreBackedupWalletFiles when a cluster file move throws;
	 * useBackedupWalletFiles clears it first and checks it last, so a failure on any node fails
	 * the whole restore while the loop still visits the remaining nodes.
	 */
	private boolean walletRestoreFailed;

	public ReverseMigrateKeystoreJob(JobContext jobContext, JobStatus jobStatus, String description) {
		super(jobContext, jobStatus, description);
	}

	@Override
	public void retry() throws Exception {
		// Reruns the whole call path, so the step is derived again from the current job id and
		// executed from the start; for example the temporary OKV wallet step deletes leftover
		// wallet files before creating anything.
		call();
	}

	/**
	 * Used to determine whether the job can be run or not
	 */
	@Override
	public boolean canRunJob() {
		// If the setup bean cannot be loaded the job is allowed to run, leaving failure reporting
		// to execImpl.
		DBConfigToolSettings dbConfigToolSettings = null;
		try {
			dbConfigToolSettings = getSetupBean();
		} catch (PilotException pe) {
			logger.log(Level.WARNING, "Failed to initialize the setupbean");
			return true;
		}
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
		boolean isAutologinWalletRequired = tdeConfigSettings.isUseAutologinWallet();
		// The job id is matched to a child job constant; ids that do not match give null.
		ReverseMigrateKeystoreChildJob reverseMigrateJobs = ReverseMigrateKeystoreChildJob.parse(jobName);

		TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigSettings.getTDEConfigSettings()
				.getOldTDEKeystoreConfigType();

		// Determine if this is for OKV reverse migrate flow or not (OKV to PASSWORD
		// wallet)
		boolean isOKVReverseMigrateFlow = oldTDEKeystoreConfigType != null
				&& oldTDEKeystoreConfigType.equals(TDEKeystoreConfigType.OKV);
		boolean isImportKeysFromOKVWallet = dbConfigSettings.getOKVConfigSettings().isImportKeysFromOKVWallet();

		// Only the auto-login and the two OKV steps are gated here; e.g. a primary database whose
		// old keystore type is OKV but with key import off skips both OKV steps, while a standby
		// without auto-login skips the auto-login step.
		switch (reverseMigrateJobs) {
		case CREATE_STANDBY_AUTOLOGIN_WALLET:
			return isAutologinWalletRequired && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY;
		case DOWNLOAD_OKV_WALLET_FROM_SERVER:
		case REPLACE_EXISTING_WALLET_WITH_DOWNLOADED_OKV_WALLET:
			return isOKVReverseMigrateFlow && isImportKeysFromOKVWallet
					&& dbSettings.getDatabaseRole() != DatabaseRole.STANDBY;
		// Every other child job is allowed; role checks for those steps happen inside their step
		// methods, which return IGNORED on a standby.
		default:
			return true;
		}
	}

	@Override
	public Boolean execImpl() throws Exception {
		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();

		// Missing settings fail the job before the check-only flag can be read, since that flag
		// lives in configPreferenceSettings.
		if ((dbConfigToolSettings.getDbConfigSettings() == null)
				|| (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null)) {
			logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
			setStatus(Status.FAILED);
			return true;
		}

		// If precheck only is set, skip the job
		if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
			logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
			setStatus(Status.IGNORED);
			return true;
		}

		// A null result, for an id that is not a child job name, falls to the else branch and
		// fails the job.
		ReverseMigrateKeystoreChildJob reverseMigrateKeystoreChildJob = ReverseMigrateKeystoreChildJob.parse(jobName);
		// Starts as SUCCEEDED and is replaced by the Status returned by whichever step runs.
		Status jobStatus = Status.SUCCEEDED;

		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
		if (reverseMigrateKeystoreChildJob != null) {
			logger.log(Level.INFO, "Processing job : " + jobName);
			// Three cases delegate to static helpers of DGPrimaryDbWalletHelper,
			// PostMigrateKeystoreJob and MigrateKeystoreJob; updateTDEConfiguration gets false
			// here and true in revert.
			switch (reverseMigrateKeystoreChildJob) {
			case CREATE_STANDBY_AUTOLOGIN_WALLET:
				jobStatus = DGPrimaryDbWalletHelper.createAutoLoginWallet(dbConfigToolSettings);
				break;
			case DOWNLOAD_OKV_WALLET_FROM_SERVER:
				jobStatus = downloadWalletContentsFromOKVServer(dbConfigToolSettings);
				break;
			case REPLACE_EXISTING_WALLET_WITH_DOWNLOADED_OKV_WALLET:
				jobStatus = PostMigrateKeystoreJob.replaceExistingWalletWithTempWallet(dbConfigToolSettings);
				break;
			case DISABLE_HEARTBEAT:
				jobStatus = disableHeartbeatConfiguration(dbConfigToolSettings);
				break;
			case USE_PRIMARY_DATABASE_WALLET:
				jobStatus = usePrimaryDBWallet(dbConfigToolSettings);
				break;
			case UPDATE_TDE_CONFIGURATION:
				jobStatus = MigrateKeystoreJob.updateTDEConfiguration(dbConfigToolSettings, false);
				break;
			case KEYSTORE_REVERSE_MIGRATION:
				jobStatus = reverseMigrateKeystore(dbConfigToolSettings);
				break;
			}
		} else {
			logger.severe(jobName + " doesn't exist");
			jobStatus = Status.FAILED;
		}

		setStatus(jobStatus);
		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
		return true;
	}

	/**
	 * Method to fetch/download the contents of OKV server wallet on the local node
	 * and add it to the temporary p12 wallet
	 * 
	 * @param dbConfigToolSettings
	 * @return
	 */
	private Status downloadWalletContentsFromOKVServer(DBConfigToolSettings dbConfigToolSettings)
			throws AssistantException {
		logger.log(Level.INFO, "Method begin: downloadWalletContentsFromOKVServer");
		Status status = Status.SUCCEEDED;

		if (null != dbConfigToolSettings) {
			status = createTempWalletForOKVReverseMigrate(dbConfigToolSettings);
			if (status == Status.SUCCEEDED) {
				DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
				OKVConfigSettings okvConfigSettings = dbConfigToolSettings.getDbConfigSettings().getOKVConfigSettings();
				boolean isStandby = dbSettings.getDatabaseRole() != null
						&& dbSettings.getDatabaseRole() == DatabaseRole.STANDBY;
				if (null != dbSettings && null != okvConfigSettings && !isStandby) {
					String oracleHome = DBCAHome.getInstance().getHome();
					String oracleBase = OracleHomeUtil.getOracleBase(oracleHome);
					String dbUniqueName = dbSettings.getDBUniqueName();
					// Same directory derivation as in createTempWalletForOKVReverseMigrate, from
					// the Oracle base of the current home and the database unique name, so both
					// methods resolve the same location.
					File tempWalletDir = TransparentDataEncryptionHelper.getInstance()
							.getTempWalletDirectory(oracleBase, dbUniqueName);
					String tempWalletLocation = tempWalletDir.getAbsolutePath();
					// The TDE wallet password from the settings is supplied for both password
					// arguments of the download call.
					if (!TDEOKVHelper.getInstance().downloadContentsFromOKVWalletOnServer(
							okvConfigSettings.getOKVHomeLocation(),
							dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
							dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
							okvConfigSettings.getOKVWalletName(), tempWalletLocation)) {
						logger.log(Level.SEVERE, "Failed to download the the contents from the OKV server wallet");
						throw new AssistantException(DBCAErrorCode.DOWNLOAD_FROM_OKV_WALLET_FAILURE_ERR,
								okvConfigSettings.getOKVWalletName(), tempWalletLocation);
					} else {
						logger.log(Level.INFO, "Successfully downloaded the contents from the OKV server wallet");
					}
				} else {
					logger.log(Level.SEVERE,
							"Either the setup beans dbSettings, okvConfigSettings are null or it is a standby database");
					status = Status.FAILED;
				}
			} else {
				logger.log(Level.SEVERE,
						"Failed to create the temporary wallet location for OKV reverse migration. Hence, cannot download the contents from OKV wallet on server.");
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			status = Status.FAILED;
		}

		return status;
	}

	/**
	 * Returns SUCCEEDED on every non-throwing path, including when it does nothing for a standby,
	 * a null or empty source database, or null settings. A failure to create the directory
	 * surfaces only as an AssistantException carrying a fatal error code with the source database
	 * and temporary wallet location.
	 */
	private Status createTempWalletForOKVReverseMigrate(DBConfigToolSettings dbConfigToolSettings)
			throws AssistantException {
		logger.log(Level.INFO, "Method begin: createTempWalletForOKVReverseMigrate");
		Status status = Status.SUCCEEDED;

		if (null != dbConfigToolSettings && null != dbConfigToolSettings.getDbConfigSettings()) {
			DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
			if (null != dbSettings) {
				String sourceDB = dbSettings.getSourceDB();
				boolean isStandby = dbSettings.getDatabaseRole() != null
						&& dbSettings.getDatabaseRole() == DatabaseRole.STANDBY;

				if (null != sourceDB && !sourceDB.isEmpty() && !isStandby) {
					String oracleHome = DBCAHome.getInstance().getHome();
					String oracleBase = OracleHomeUtil.getOracleBase(oracleHome);
					String dbUniqueName = dbSettings.getDBUniqueName();
					String sysDBAUserName = dbSettings.getSysDBAUserName();
					String sysDBAUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
					dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
					DBInfoFactory.getDBInfo(oracleHome, sourceDB, sysDBAUserName, sysDBAUserPassword);
					TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

					File tempWalletDir = tdeHelper.getTempWalletDirectory(oracleBase, dbUniqueName);
					String tempWalletLocation = tempWalletDir.getAbsolutePath();

					// Remove any wallet files left over in the temporary wallet location
					if (tempWalletDir.exists()) {
						File eWalletFile = new File(tempWalletLocation + File.separator + "ewallet.p12");
						File autologinWalletFile = new File(tempWalletLocation + File.separator + "cwallet.sso");
						if (eWalletFile.exists()) {
							logger.log(Level.INFO,
									"Deleting the pre-existing ewallet.p12 file at: " + eWalletFile.getAbsolutePath());
							eWalletFile.delete();
						}
						if (autologinWalletFile.exists()) {
							logger.log(Level.INFO, "Deleting the pre-existing auto-login wallet file at: "
									+ autologinWalletFile.getAbsolutePath());
							autologinWalletFile.delete();
						}
					}

					try {
						logger.log(Level.INFO, "Creating a temporary wallet for OKV reverse migrate flow");
						boolean isWalletDirCreated = false;
						// The directory is created only when absent; an existing directory from an
						// earlier setup is reused as is.
						if (!tempWalletDir.exists()) {
							logger.log(Level.INFO, "Creating the wallet directory: " + tempWalletLocation);
							isWalletDirCreated = tdeHelper.createTDEWalletLocationDirectory(tempWalletLocation,
									oracleHome);
						}

						// Check if the wallet is created (or) if directory exists (in case the env is
						// already setup)
						if (tempWalletDir.exists() || isWalletDirCreated) {
							logger.log(Level.INFO,
									"Created a temporary wallet for OKV reverse migrate flow successfully at: "
											+ tempWalletLocation);
						}
					} catch (AssistantException ae) {
						logger.log(Level.WARNING,
								"Failed to create a temporary TDE wallet for OKV reverse migrate flow. Error message: "
										+ ae.getMessage());
						// The original exception is kept as the cause of the fatal error.
						throw new AssistantException(ae,
								DBCAErrorCode.FAILED_TO_CREATE_TDE_WALLET_FOR_OKV_REVERSE_MIGRATION_FATAL, sourceDB,
								tempWalletLocation);
					}
				} else {
					logger.log(Level.INFO, "Either source DB is null/ empty or it is a standby database");
				}

			}
		}
		return status;
	}

	@Override
	public boolean revert() throws Exception {
		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();
		ReverseMigrateKeystoreChildJob reverseMigrateKeystoreChildJob = ReverseMigrateKeystoreChildJob.parse(jobName);
		Status jobStatus = Status.SUCCEEDED;
		if (reverseMigrateKeystoreChildJob != null) {
			logger.log(Level.INFO, "Processing job : " + jobName);
			switch (reverseMigrateKeystoreChildJob) {
			case UPDATE_TDE_CONFIGURATION:
				jobStatus = MigrateKeystoreJob.updateTDEConfiguration(dbConfigToolSettings, true);
				break;
			case DISABLE_HEARTBEAT:
				jobStatus = PostReverseMigrateKeystoreJob.updateHeartbeatConfiguration(dbConfigToolSettings);
				break;
			case DOWNLOAD_OKV_WALLET_FROM_SERVER:
				jobStatus = MigrateKeystoreJob.deleteTempWalletDirectory(dbConfigToolSettings);
				break;
			case REPLACE_EXISTING_WALLET_WITH_DOWNLOADED_OKV_WALLET:
				jobStatus = useBackedupWalletFiles(dbConfigToolSettings);
			}
		} else {
			logger.severe(jobName + " doesn't exist");
			jobStatus = Status.FAILED;
		}
		setStatus(jobStatus);
		return true;
	}

	/**
	 * Fetches the backed up wallet files from the wallet location and restores it
	 * 
	 * @param dbConfigToolSettings
	 * @return
	 */
	private Status useBackedupWalletFiles(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "Method begin: useBackedupWalletFiles");
		Status status = Status.SUCCEEDED;
		// Cleared before any restore so a failure flag from an earlier call does not carry over.
		walletRestoreFailed = false;
		if (null != dbConfigToolSettings) {
			DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
			dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
			if (null != dbSettings) {
				String tdeWalletLocation = dbSettings.getTdeWalletLocation();
				if (tdeWalletLocation != null && !tdeWalletLocation.isEmpty()) {
					// Any non-null config type other than SI counts as a cluster; e.g. SI or null
					// gives false and a local restore with a null node.
					boolean isRAC = (null == dbSettings.getDbConfigType()
							|| dbSettings.getDbConfigType() == DBConfigType.SI ? false : true);

					if (isRAC) {
						List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
						boolean isWalletLocShared = false;
						HAUtils haUtils = HAUtils.getInstance();
						String localNode = null;
						// A failure here is only logged; a null local node matters only in the
						// shared-location branch below.
						try {
							localNode = haUtils.getLocalNode();
						} catch (ClusterUtilException e) {
							logger.log(Level.WARNING, "Failed to load the local node value.");
						}

						// Sharing is checked against every node in the RAC node list, passed as an
						// array.
						isWalletLocShared = ClusterUtils.isShared(tdeWalletLocation,
								nodes.toArray(new String[nodes.size()]));
						OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
						OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) osUtlsOPS;

						if (!isWalletLocShared) {
							logger.log(Level.INFO, "Wallet location " + tdeWalletLocation
									+ " is not shared across all nodes. " + "Restoring the backedup wallet files, "
									+ "one node at a time.");

							// A failed node sets walletRestoreFailed instead of stopping the loop,
							// so later nodes are still restored.
							for (String node : nodes) {
								restoreBackedupWalletFiles(tdeWalletLocation, isRAC, node);
							}
						} else {
							logger.log(Level.INFO, "Wallet location " + tdeWalletLocation
									+ " is shared across all nodes. " + "Restoring the backedup wallet files, "
									+ "only on the local node.");

							if (null == localNode) {
								logger.log(Level.SEVERE, "Local node is unknown. Cannot restore the backedup wallet files.");
								status = Status.FAILED;
							} else {
								restoreBackedupWalletFiles(tdeWalletLocation, isRAC, localNode);
							}
						}

					} else {
						restoreBackedupWalletFiles(tdeWalletLocation, isRAC, null);
					}
				} else {
					logger.log(Level.SEVERE, "Could not fetch the TDE wallet location");
					status = Status.FAILED;
				}
			} else {
				logger.log(Level.SEVERE, "Setup bean dbSettings is null");
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			status = Status.FAILED;
		}
		// Overrides any earlier status when a cluster move failed on some node.
		if (walletRestoreFailed) {
			status = Status.FAILED;
		}
		return status;
	}

	/**
	 * Method to restore the backed up wallet files on the node (i.e., ewallet and
	 * auto-login wallet), where the backups exist.
	 */
	private void restoreBackedupWalletFiles(String tdeWalletLocation, boolean isRAC, String node) {
		// The session timestamp comes from the SetupDriver singleton viewed as an
		// AssistantConfigDriver.
		String sessionTimeStamp = ((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSessionTimeStamp();
		String tdeWalletFile = tdeWalletLocation + File.separator + "ewallet.p12";
		String tdeAutoLoginWalletFile = tdeWalletLocation + File.separator + "cwallet.sso";
		String tdeWalletBkpFile = tdeWalletLocation + File.separator + "ewallet.p12_" + sessionTimeStamp;
		String tdeAutoLoginWalletBkpFile = tdeWalletLocation + File.separator + "cwallet.sso_" + sessionTimeStamp;
		if (isRAC) {
			OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
			OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) osUtlsOPS;
			// The wallet directory must exist on the target node before any backup there is looked
			// up.
			if (osUtlsOPS.dirExists(node, tdeWalletLocation)) {
				if (null != node && !node.isEmpty()) {
					try {
						if (osUtilsBaseOPS.fileExistsOnNode(node, tdeWalletBkpFile)) {
							logger.log(Level.INFO,
									"Restoring the backedup wallet file - " + tdeWalletBkpFile + " on node - " + node);
							// The move puts the backup in place of the live ewallet.p12, which
							// removes the backup copy.
							osUtilsBaseOPS.moveAFile(node, tdeWalletBkpFile, tdeWalletFile);
						}
						if (osUtilsBaseOPS.fileExistsOnNode(node, tdeAutoLoginWalletBkpFile)) {
							logger.log(Level.INFO, "Restoring the backedup auto-login wallet file - "
									+ tdeAutoLoginWalletBkpFile + " on node - " + node);
							osUtilsBaseOPS.moveAFile(node, tdeAutoLoginWalletBkpFile, tdeAutoLoginWalletFile);
						}
					} catch (ClusterException e) {
						logger.log(Level.WARNING, "Failed to restore the backed up wallet files");
						walletRestoreFailed = true;
					}
				} else {
					logger.log(Level.WARNING, "The node value is either null or empty");
				}
			} else {
				logger.log(Level.WARNING,
						"The wallet location - " + tdeWalletLocation + " does not exist on the node - " + node);
			}
		} else {
			// Non-cluster path: the node argument is unused and the local file system is used
			// directly.
			OsUtils osUtls = OsUtilsBase.getOsUtils();
			if (OsUtilsBase.isDirPresent(tdeWalletLocation)) {
				if (OsUtilsBase.isFilePresent(tdeWalletBkpFile)) {
					logger.log(Level.INFO,
							"Restoring the backedup wallet file - " + tdeWalletBkpFile + " on local node");
					osUtls.moveAFile(tdeWalletBkpFile, tdeWalletFile);
				}
				if (OsUtilsBase.isFilePresent(tdeAutoLoginWalletBkpFile)) {
					logger.log(Level.INFO, "Restoring the backedup auto-login wallet file - "
							+ tdeAutoLoginWalletBkpFile + " on local node");
					osUtls.moveAFile(tdeAutoLoginWalletBkpFile, tdeAutoLoginWalletFile);
				}
			} else {
				logger.log(Level.WARNING,
						"The wallet location - " + tdeWalletLocation + " does not exist on the local node");
			}
		}
	}

	/**
	 * Reads the heartbeat init parameter, whose name InitParamHelper supplies for this home, and
	 * stores its current non-empty value in TDEConfigSettings for every role. On a non-standby
	 * database whose home is below version 20 and whose inventory does not report the listed bug
	 * fix, it sets the parameter to DISABLE in the spfile unless it already reads DISABLE in any
	 * case. A standby returns IGNORED.
	 */
	private Status disableHeartbeatConfiguration(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
		logger.log(Level.INFO, "Method begin: disableHeartbeatConfiguration");
		Status status = Status.SUCCEEDED;


		if (null != dbConfigToolSettings) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			if (null != dbConfigSettings && null != dbConfigSettings.getDbSettings()) {
				DBSettings dbSettings = dbConfigSettings.getDbSettings();
				DBCAHome oracleHome = DBCAHome.getInstance();
				// Connects to the source database as the SYSDBA user from the settings.
				DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), dbSettings.getSourceDB(),
						dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

				String heartbeatConfigParam = InitParamHelper.getInstance()
						.getHeartbeatConfigParameter(DBCAHome.getInstance());

				// Check the heartbeat status of the DB. If it is already disabled, don't do
				// anything; else disable it
				InitParamDetails heartbeat = dbInfo.getInitParam(heartbeatConfigParam);
				// Captures the value as it was before this job changes it; a null or empty value
				// is not stored.
				if (null != heartbeat && null != heartbeat.getValue() && !heartbeat.getValue().isEmpty()) {
					dbConfigSettings.getTDEConfigSettings().setHearbeatStatus(heartbeat.getValue());
				}
				
				// The stored value above is kept even on a standby, which then skips the change.
				if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
					// If the db version is 20 or higher or the required patch is present, then no
					// need to disable heartbeat
					if (!oracleHome.isVersion20OrHigher()
							&& !InventoryUtil.isBugFixed(oracleHome.getHome(), "31786838")) {

						if (null != heartbeat && null != heartbeat.getValue() && !heartbeat.getValue().isEmpty()
								&& heartbeat.getValue().equalsIgnoreCase("DISABLE")) {
							logger.log(Level.INFO, "Init param " + heartbeatConfigParam + " is already disabled.");
						} else {
							logger.log(Level.INFO, "Disabling the heartbeat configuration.");
							// scope=spfile writes the change to the server parameter file only, so
							// the running instance keeps its current value until restart.
							dbInfo.executeSql(String.format("alter system set \"%s\"='%s' scope=spfile",
									heartbeatConfigParam, "DISABLE"));
						}
					} else {
						// Reached when the home is version 20 or higher or the inventory reports
						// the fix; the status stays SUCCEEDED.
						logger.log(Level.INFO,
								"Required patch is present in the environment. No need to disable the heartbeat configuration");
					}
				} else {
					logger.log(Level.INFO, "Database role is standby. Ignoring the job disableHeartbeatConfiguration.");
					status = Status.IGNORED;
				}
			} else {
				logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			status = Status.FAILED;
		}

		return status;
	}

	
	/**
	 * Method to import the primary database wallet contents into standby db wallet.
	 * 
	 * 
	 * @param dbConfigToolSettings
	 * @return
	 */
	private Status usePrimaryDBWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
		logger.log(Level.INFO, "Method begin: usePrimaryDBWallet");
		Status status = Status.SUCCEEDED;
		
		if (null != dbConfigToolSettings && null != dbConfigToolSettings.getDbConfigSettings()) {
			DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();			
			TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
			
			if (null != dbSettings && null != tdeConfigSettings) {
				
				if(tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE
						&& dbSettings.getDatabaseRole() == DatabaseRole.STANDBY)
				{
					
					dbSettings.getTdeWalletLocation();
					String dbName = dbSettings.getDBName();
					String standbyDBTdeWallet = dbSettings.getTdeWalletLocation();
					// Primary wallet location comes from getSourceDbSettings, while the standby
					// location comes from the database's own settings.
					String primaryDBTdeWallet = dbConfigToolSettings.getDbConfigSettings().
						getSourceDbSettings().getTdeWalletLocation();
					
					try {
						logger.info("Importing primary db wallet");
						boolean result = DGPrimaryDbWalletHelper.importPrimaryWalletIntoStandby(standbyDBTdeWallet, dbName, primaryDBTdeWallet);
						if(result)
						{
							status = Status.SUCCEEDED;
						}
						else
						{
							status = Status.FAILED;
						}
					} catch (IOException | AssistantException e) {
						logger.log(Level.SEVERE,
								"Exception caught while importing wallet tar file into standby database", e);
						throw new AssistantException(e, DBCAErrorCode.PRIMARY_TDE_WALLET_EXTRACTION_FAILED_ERR, primaryDBTdeWallet);
					}
					
				} else {
					logger.log(Level.INFO,
							"Operation is not reverse migrate keystore and database role is not standby. Ignoring the job usePrimaryDBWallet.");
					status = Status.IGNORED;
				}
			} else {
				logger.log(Level.SEVERE, "Setup bean tdeConfigSettings or dbSettings is null");
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
			status = Status.FAILED;
		}
		
		return status;
	}
	
	/**
	 * Reverse migrates the TDE keystore.
	 * 
	 * @param dbConfigToolSettings
	 * @return
	 * @throws AssistantException
	 */
	private Status reverseMigrateKeystore(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
		logger.log(Level.INFO, "Method begin: reverseMigrateKeystore");
		Status status = Status.SUCCEEDED;

		if (null != dbConfigToolSettings) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			if (null != dbConfigSettings && null != dbConfigSettings.getDbSettings()) {
				DBSettings dbSettings = dbConfigSettings.getDbSettings();
				String sourceDB = dbSettings.getSourceDB();
				String oracleHome = DBCAHome.getInstance().getHome();
				String tdepassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

				if (sourceDB != null && !sourceDB.isEmpty()) {
					DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(),
							dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

					logger.log(Level.INFO, "Set revert operation to false as reverse migrate command is attempted.");
					// Set before the role check, so it also applies when the standby branch skips
					// the command.
					dbConfigSettings.getConfigPreferenceSettings().setRevertOnFailure(false);

					// The job is ignored on a standby database
					if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
						logger.log(Level.INFO, "Reverse migrating keystore using AKM reverse migrate command");
						// Trace: the first failure leaves 2 attempts and sleeps, the second leaves
						// 1 and sleeps, the third leaves 0 and throws; so at most three tries with
						// two one-minute waits.
						int attempts = 3;
						while (attempts > 0) {
							--attempts;
							try {
								// The wallet status query runs inside the try on every attempt, so
								// a failure of a caught type here also uses up an attempt.
								dbInfo.executeQuery("select * from v$encryption_wallet");
								TransparentDataEncryptionHelper.getInstance().reverseMigrateKeystore(
										dbInfo.getSQLStepInterface(), tdepassword,
										dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD));
								logger.log(Level.INFO, "Reverse migrate keystore sql completed without any errors");
								break;
							} catch (SQLFatalErrorException | InterruptedException e) {
								if (attempts == 0) {
									logger.log(Level.SEVERE,
											"Exception while reverse migrating the keystore  " + e.getMessage(), e);
									throw new AssistantException(e, DBCAErrorCode.REVERSE_MIGRATE_KEYSTORE_FAILED_ERR);

								} else {
									logger.log(Level.INFO,
											"Exception while reverse migrating the keystore  " + e.getMessage(), e);
									logger.log(Level.INFO,
											"Retry: Reverse migrate of keystore using AKM migrate command");
									// wait for a min
									try {
										// An interrupted wait is only logged and the loop goes on
										// to the next attempt.
										Thread.sleep(60000);
									} catch (InterruptedException e1) {
										logger.log(Level.INFO, "InterruptedException during one minute sleep");
									}
								}
							}
						}
					} else {
						logger.log(Level.INFO, "Database role is standby. Ignoring the job reverseMigrateKeystore.");
						status = Status.IGNORED;
					}
				}
			} else {
				logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			status = Status.FAILED;
		}

		return status;
	}

	/**
	 * The child jobs of this job to reverse migrate the TDE keystore
	 */
	public static enum ReverseMigrateKeystoreChildJob {
		DISABLE_HEARTBEAT, USE_PRIMARY_DATABASE_WALLET, CREATE_STANDBY_AUTOLOGIN_WALLET, UPDATE_TDE_CONFIGURATION,
		KEYSTORE_REVERSE_MIGRATION, DOWNLOAD_OKV_WALLET_FROM_SERVER,
		REPLACE_EXISTING_WALLET_WITH_DOWNLOADED_OKV_WALLET;

		/**
		 * Upper-cases the job id and looks for a constant with exactly that name; e.g.
		 * "disable_heartbeat" gives DISABLE_HEARTBEAT, while "disable-heartbeat" matches nothing,
		 * is logged, and gives null.
		 */
		public static ReverseMigrateKeystoreChildJob parse(String job) {
			ReverseMigrateKeystoreChildJob reverseMigrateKeystoreChildJob = null;

			String jobName = job.toUpperCase();
			if (jobName != null) {
				try {
					reverseMigrateKeystoreChildJob = ReverseMigrateKeystoreChildJob.valueOf(jobName);
				} catch (Exception e) {
					logger.log(Level.INFO,
							"Job " + jobName + " definition not found at ReverseMigrateKeystoreChildJob.");
				}
			}
			return reverseMigrateKeystoreChildJob;
		}
	}
}
