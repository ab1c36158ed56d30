/*
 * Prepares a primary database for a Data Guard standby by running one of three child steps. The
 * step is picked by matching the current job's id against the PreparePrimaryDBForDGSetupChildJob
 * constants: setting archive, checksum and broker init parameters, creating missing undo
 * tablespaces, or configuring the RMAN snapshot control file. Forward steps record what they
 * change in a DGMemberUpdatesTracker kept on the DG config settings and created on first use.
 * revert() reads that same tracker to restore saved parameter values and drop the undo tablespaces
 * that were created. canRunJob limits the job to the configure-standby flow and skips the
 * parameter and snapshot steps once the source already has Data Guard configured.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGBrokerConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGMemberUpdatesTracker;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;

/**
 * One class serves all three child steps, and the step is chosen on every call from the current
 * job id. The class keeps no instance fields, so anything a later revert needs must go into the
 * shared tracker.
 */
public class ApplyStandbyConfigOnPrimaryJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
	private static Logger logger = Logger.getLogger(ApplyStandbyConfigOnPrimaryJob.class.getName());

	public ApplyStandbyConfigOnPrimaryJob(JobContext jobContext, JobStatus jobStatus, String description) {
		super(jobContext, jobStatus, description);
	}

	/**
	 * Re-enters through the inherited call() entry point. The step methods keep no record of
	 * partial progress, so a retried step issues its statements again from the start.
	 */
	public void retry() throws Exception {
		call();
	}

	@Override
	public Boolean execImpl() throws Exception {

		DBConfigToolSettings dbConfigToolSettings = getSetupBean();

		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();

		// parse upper-cases the job id and returns null when no constant matches. A null result
		// sends execution to the IGNORED branch below, not to the switch.
		PreparePrimaryDBForDGSetupChildJob preparePrimaryDBForDGSetupChildJob = PreparePrimaryDBForDGSetupChildJob
				.parse(jobName);

		Status jobStatus = Status.SUCCEEDED;

		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

		if (preparePrimaryDBForDGSetupChildJob != null) {
			logger.log(Level.INFO, "Processing job : " + jobName);

			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

			switch (preparePrimaryDBForDGSetupChildJob) {
			case SET_PRIMARY_DATABASE_INIT_PARAMETERS:
				jobStatus = setInitParametersForDGconfiguration(dbConfigSettings);
				break;

			case ADJUST_UNDO_TABLESPACES_IN_PRIMARY:
				jobStatus = adjustUndoTablespaces(dbConfigSettings);
				break;

			case CONFIGURE_SNAPSHOT_CONTROL_FILE_IN_PRIMARY:
				jobStatus = configureSnapshotControlFile(dbConfigSettings);
				break;
			}

		} else {
			logger.log(Level.INFO, jobName + " does not exist.");
			jobStatus = Status.IGNORED;
		}

		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
		// The outcome is reported only through setStatus. The Boolean below is true on every path
		// that does not throw, so callers must read the status to see what happened.
		setStatus(jobStatus);

		return true;
	}

	private Status configureSnapshotControlFile(DBConfigSettings dbConfigSettings) throws AssistantException {
		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

		StorageSettings primaryStorageSettings = primaryDBSettings.getStorageSettings();
		String snapshotControlFile = primaryStorageSettings.getSnapshotControlFile();

		// A null or empty location skips RMAN entirely, and the method still reports SUCCEEDED.
		if (snapshotControlFile != null && !snapshotControlFile.isEmpty()) {

			logger.log(Level.INFO, "Setting snapshot control file location to " + snapshotControlFile
					+ " in primary database.");

			// The connection is built from the primary's DB settings, with the assistant logging
			// directory passed as an absolute path.
			RMANConnectionInfo rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(
					DBCAHome.getInstance().getHome(), primaryDBSettings, AssistantLogHandler.getLoggingDir()
							.getAbsolutePath(), false);

			RMANAttributes rmanAttribs = new RMANAttributes();
			RMANUtil rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, rmanAttribs);
			try {
				RMANEngine rmanEngine = rmanUtil.getRMANEngine(false, false);
				// Connects to the primary's source DB as sysdba, using the user and password taken
				// from the connection info.
				rmanEngine.connectTarget(rmanConnectionInfo.getUser(), rmanConnectionInfo.getPassword(),
						"sysdba", primaryDBSettings.getSourceDB());

				// The path goes between single quotes. For example, '/u01/app/snapcf_prim.f'
				// produces CONFIGURE SNAPSHOT CONTROLFILE NAME TO '/u01/app/snapcf_prim.f'.
				String rmanCommand = String.format("CONFIGURE SNAPSHOT CONTROLFILE NAME TO '%s' ",
						snapshotControlFile);

				logger.log(Level.INFO, "Running RMAN command to configure snapshot control file:" + rmanCommand);

				rmanEngine.executeRman(rmanCommand);

			} catch (RMANFatalErrorException | InterruptedException e) {
				// Only RMANFatalErrorException and InterruptedException are wrapped here. The
				// resulting error carries the primary's unique name and the requested path.
				throw new AssistantException(e,
						DBCAErrorCode.UNABLE_TO_SET_SNAPSHOT_CONTROLFILE_LOCATION_ERR, new Object[] {
								primaryDBSettings.getDBUniqueName(), snapshotControlFile });
			}
		} else {
			logger.log(Level.INFO, "Skipping snapshot control file configuration");
		}

		return Status.SUCCEEDED;
	}

	/**
	 * Each parameter change goes through updateInitParameterAndSaveOriginalValue, so its
	 * pre-change value builds up in originalInitParameterValues. The finally block hands that list
	 * to the tracker even when a statement throws part way through.
	 */
	private Status setInitParametersForDGconfiguration(DBConfigSettings dbConfigSettings) throws AssistantException {
		DBSettings dbSettings = dbConfigSettings.getSourceDbSettings();
		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
		// The tracker is fetched before any SQL runs, so the finally block below always has an
		// object to store the saved values in.
		DGMemberUpdatesTracker primaryUpdatesTracker = getPrimaryUpdatesTrackerObject(dgConfigSettings);

		List<InitParamDetails> originalInitParameterValues = new ArrayList<InitParamDetails>();

		String dbUniqueName = dbSettings.getDBUniqueName();
		String sourceDB = dbSettings.getSourceDB();
		String sysUserName = dbSettings.getSysDBAUserName();
		String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);

		OracleHome primaryDBOracleHome = new OracleHome(dbSettings.getOracleHome());

		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, sysUserName, sysUserPassword);

		try {
			logger.log(Level.INFO, "Enabling force logging in database: " + dbUniqueName);
			dbInfo.executeSql("ALTER DATABASE FORCE LOGGING");

		} catch (AssistantException e) {

			// Failing to enable force logging never stops the method. A cause message starting
			// with ORA-12920 is logged as already enabled, and any other failure is logged only as
			// a warning.
			if (e.getCause() != null && e.getCause().getMessage() != null
					&& e.getCause().getMessage().startsWith("ORA-12920")) {
				logger.log(Level.INFO, "Force logging is already enabled in this database.");
			} else {
				logger.log(Level.WARNING, "Exception occurred while enabling force logging in database: " + dbUniqueName);
			}
		}

		String datafileLocation = dbSettings.getDbFileLocation();

		// dest_1 archives to the recovery file destination and names dest_10 as its alternate, and
		// dest_10 names dest_1 in return. For example, unique name prim and file location
		// /u02/oradata give dest_10 LOCATION=/u02/oradata ... DB_UNIQUE_NAME=prim.
		String logArchiveDest1SQL = String
				.format("alter system set log_archive_dest_1='LOCATION=USE_DB_RECOVERY_FILE_DEST VALID_FOR=(ALL_LOGFILES,ALL_ROLES) MAX_FAILURE=1 REOPEN=5 DB_UNIQUE_NAME=%s ALTERNATE=LOG_ARCHIVE_DEST_10'",
						dbUniqueName);

		String logArchiveDest10SQL = String
				.format("alter system set log_archive_dest_10='LOCATION=%s VALID_FOR=(ALL_LOGFILES,ALL_ROLES) DB_UNIQUE_NAME=%s ALTERNATE=LOG_ARCHIVE_DEST_1'",
						datafileLocation, dbUniqueName);

		try {
		// The three archive-destination statements run only when the primary home is 12.2 or
		// higher. Every statement after this block runs on all versions.
		if (primaryDBOracleHome.isVersion122OrHigher()) {
			updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "log_archive_dest_1",
					logArchiveDest1SQL);

			updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "log_archive_dest_10",
					logArchiveDest10SQL);

			updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "log_archive_dest_state_10",
					"alter system set log_archive_dest_state_10='ALTERNATE'");
		}

		updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "log_archive_max_processes",
				"alter system set log_archive_max_processes=8");

		updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "db_block_checksum",
				"alter system set db_block_checksum='TYPICAL'");

		updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo,
				"db_lost_write_protect",
				"alter system set db_lost_write_protect='TYPICAL'");

		updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "fast_start_mttr_target",
				"alter system set fast_start_mttr_target=300");

		// This string is passed straight to SQL, not through String.format, so the %t, %S and %r
		// sequences reach the database literally. Parameters set with SCOPE=SPFILE take effect
		// only after an instance restart.
		updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "log_archive_format",
				"alter system set log_archive_format='%t_%S_%r.dbf' SCOPE=SPFILE");

		updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "DB_WRITER_PROCESSES",
				"alter system set DB_WRITER_PROCESSES=4 SCOPE=SPFILE");

		updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "remote_login_passwordfile",
				"alter system set remote_login_passwordfile='exclusive' SCOPE=SPFILE");

		// disable DG broker
		DGBrokerConfigSettings dgBrokerConfigSettings = dgConfigSettings.getDgBrokerConfigSettings();
		// The broker block runs only when at least one primary config location is set. Without
		// either, dg_broker_start is never set to false or saved, but the statement that sets it
		// to true still runs after this block.
		if (dgBrokerConfigSettings.getPrimaryConfigFileLocation() != null
				|| dgBrokerConfigSettings.getPrimaryConfigFileBackupLocation() != null) {

			logger.log(Level.INFO, "Disabling DG broker");
			updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo, "dg_broker_start",
					"alter system set dg_broker_start=false");

			// Set dg broker config file location

			if (dgBrokerConfigSettings.getPrimaryConfigFileLocation() != null) {
				String dgConfigFileLocation = dgBrokerConfigSettings.getPrimaryConfigFileLocation();

				// If variable substitution fails, the failure is logged and the location is used
				// exactly as configured.
				try {
					dgConfigFileLocation = VariableCollectionUtil.getInstance().replaceVariables(dgConfigFileLocation);
				} catch (AssistantException e) {
					logger.log(Level.WARNING, "Failed to replace variables:" + dgConfigFileLocation, e);
				}
				if (dgConfigFileLocation != null && !dgConfigFileLocation.isEmpty()) {
					// A trailing separator is added so the file name joins cleanly. For example,
					// /u01/dg with unique name prim becomes /u01/dg/dg_prim_1.dat.
					if (!dgConfigFileLocation.endsWith(File.separator)) {
						dgConfigFileLocation = dgConfigFileLocation + File.separator;
					}

					String dgBrokerConfigFilePath1 = dgConfigFileLocation
							+ String.format("dg_%s_1.dat",
									dbSettings.getDBUniqueName());
					logger.log(Level.INFO, "Setting value of dg_broker_config_file1 init parameter");

					updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo,
							"dg_broker_config_file1",
							String.format("alter system set dg_broker_config_file1='%s'",
									dgBrokerConfigFilePath1));
				}

			}

			if (dgBrokerConfigSettings.getPrimaryConfigFileBackupLocation() != null) {
				String dgConfigFileBackupLocation = dgBrokerConfigSettings.getPrimaryConfigFileBackupLocation();

				try {
					dgConfigFileBackupLocation = VariableCollectionUtil.getInstance().replaceVariables(
							dgConfigFileBackupLocation);
				} catch (AssistantException e) {
					logger.log(Level.WARNING, "Failed to replace variables:" + dgConfigFileBackupLocation, e);
				}

				if (dgConfigFileBackupLocation != null && !dgConfigFileBackupLocation.isEmpty()) {
					if (!dgConfigFileBackupLocation.endsWith(File.separator)) {
						dgConfigFileBackupLocation = dgConfigFileBackupLocation + File.separator;
					}

					// The backup location follows the same scheme but with suffix 2. For example,
					// /u01/dgbk becomes /u01/dgbk/dg_prim_2.dat.
					String dgBrokerConfigFilePath2 = dgConfigFileBackupLocation
							+ String.format("dg_%s_2.dat",
									dbSettings.getDBUniqueName());
					logger.log(Level.INFO, "Setting value of dg_broker_config_file2 init parameter");

					updateInitParameterAndSaveOriginalValue(originalInitParameterValues, dbInfo,
							"dg_broker_config_file2",
							String.format("alter system set dg_broker_config_file2='%s'",
									dgBrokerConfigFilePath2));
				}
			}
		}

		// enable DG broker
		dbInfo.executeSql("alter system set dg_broker_start=true");

		} finally {
			// The saved originals reach the tracker even when a step above threw.
			// resetDGInitParametersInPrimaryDB reads this list.
			primaryUpdatesTracker.setOriginalInitParameters(originalInitParameterValues);
		}
		// Reached only on normal completion. An AssistantException from any set statement
		// propagates to the caller once the finally block has stored the saved values.
		return Status.SUCCEEDED;
	}

	/**
	 * Creates on the primary every undo tablespace that the target's clone datafile settings list
	 * but the primary lacks. The created names are recorded so unsetUndoTablespacesInPrimaryDB can
	 * drop them.
	 */
	private Status adjustUndoTablespaces(DBConfigSettings dbConfigSettings) throws AssistantException {

		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
		DBSettings targetDbSettings = dbConfigSettings.getDbSettings();
		List<String> undoTablespacesInDB;

		String sourceDB = primaryDBSettings.getSourceDB();
		String sysUserName = primaryDBSettings.getSysDBAUserName();
		String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);

		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, sysUserName, sysUserPassword);

		// Reads undo tablespace names for rows with con_id 0 or 1, sorted by name. A null result
		// is treated below as an empty list.
		String[] undoTablespacesInDBResult = dbInfo
				.executeQuery("SELECT tablespace_name FROM cdb_tablespaces where con_id <= 1 and contents='UNDO' ORDER BY 1");

		if (undoTablespacesInDBResult != null)
			undoTablespacesInDB = Arrays.asList(undoTablespacesInDBResult);
		else
			undoTablespacesInDB = new ArrayList<String>();

		CloneDatafileSettings cloneDatafileSettings = targetDbSettings.getStorageSettings().getCloneDatafileSettings();

		List<StorageDataFile> allDatafilesInBean = cloneDatafileSettings.getDatafiles();

		List<StorageDataFile> undoDatafilesInBean = allDatafilesInBean.stream()
				.filter(p -> p.getStorageFileContentType() == StorageContentType.UNDO).collect(Collectors.toList());

		// Undo tablespaces are identified in the bean by content type UNDO, and each name is kept
		// once.
		List<String> undoTablespacesInBean = undoDatafilesInBean.stream()
				.map(StorageFile::getTablespace).distinct().collect(Collectors.toList());


		// Matching uses exact String equality. For example, with UNDOTBS1 in the database and
		// UNDOTBS1 and UNDOTBS2 in the bean, only UNDOTBS2 is selected for creation.
		List<String> undoTablespacesToCreate = undoTablespacesInBean.stream()
				.filter(undoTablespace -> !undoTablespacesInDB.contains(undoTablespace))
				.collect(Collectors.toList());

		// Files are selected by tablespace name across all bean datafiles, so every file the bean
		// assigns to a missing tablespace goes into its CREATE statement.
		List<StorageDataFile> undoDatafilesToCreate = allDatafilesInBean.stream()
				.filter(undoDatafile -> undoTablespacesToCreate.contains(undoDatafile.getTablespace()))
				.collect(Collectors.toList());


		// Groups the files by tablespace and keeps bean order within each group. The groups sit in
		// a HashMap, so the order in which tablespaces are created is not fixed.
		Map<String, List<StorageDataFile>> undoDatafilesToCreateMap = new HashMap<String, List<StorageDataFile>>();
		for (StorageDataFile datafileToCreate : undoDatafilesToCreate) {
			String tablespaceName = datafileToCreate.getTablespace();

			if (undoDatafilesToCreateMap.containsKey(tablespaceName)) {
				List<StorageDataFile> datafilesInTablespace = undoDatafilesToCreateMap.get(tablespaceName);
				datafilesInTablespace.add(datafileToCreate);
			} else {
				List<StorageDataFile> datafilesInTablespace = new ArrayList<StorageDataFile>();
				datafilesInTablespace.add(datafileToCreate);

				undoDatafilesToCreateMap.put(tablespaceName, datafilesInTablespace);
			}
		}


		List<String> createdUnoTbspList = new ArrayList<String>();
		for (String undoTablespace : undoDatafilesToCreateMap.keySet()) {

			StringJoiner datafilesList = new StringJoiner(",");
			// The name is double-quoted, so the database keeps it exactly as written. The clause
			// from generateUndoDatafileClause for each file is joined with commas after DATAFILE.
			String createTablespaceSQL = "CREATE UNDO TABLESPACE \"" + undoTablespace + "\" DATAFILE";
			for (StorageDataFile undoDatafile : undoDatafilesToCreateMap.get(undoTablespace)) {

				datafilesList.add(RACConfigHelper.generateUndoDatafileClause(undoDatafile, targetDbSettings.isUseOMF()));
			}

			createTablespaceSQL = createTablespaceSQL + datafilesList.toString() + " EXTENT MANAGEMENT LOCAL";

			dbInfo.executeSql(createTablespaceSQL);
			// A tablespace is recorded only after its CREATE statement returns.
			createdUnoTbspList.add(undoTablespace);
		}

		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
		DGMemberUpdatesTracker primaryUpdatesTracker = getPrimaryUpdatesTrackerObject(dgConfigSettings);
		// Replaces the tracker's list with this run's names, and revert drops exactly these. The
		// list is stored only once every CREATE has run, because an exception from executeSql
		// leaves the method before this point.
		primaryUpdatesTracker.setNewUndoTbspToCreate(createdUnoTbspList);

		return Status.SUCCEEDED;
	}

	/**
	 * The current value is read before the change is executed, so the saved detail holds the
	 * pre-change setting. It is added only when executeSql returned and the original value is
	 * non-null. A parameter that had no value is therefore never reset, and calling this twice for
	 * one name adds two entries.
	 */
	private void updateInitParameterAndSaveOriginalValue(List<InitParamDetails> originalInitParamsValues, DBInfo dbInfo,
			String initParameterName, String modifyInitParamSQL) throws AssistantException {

		InitParamDetails originalInitParamDetails = dbInfo.getInitParam(initParameterName);
		logger.log(Level.INFO, "Setting new value of " + initParameterName + " init parameter");
		dbInfo.executeSql(modifyInitParamSQL);

		if (originalInitParamDetails != null && originalInitParamDetails.getValue() != null) {
			logger.log(Level.FINE, "Saved original value for init parameter " + initParameterName);
			originalInitParamsValues.add(originalInitParamDetails);
		}
	}

	/**
	 * Creates the tracker on first use and stores it on the DG settings. Later calls return that
	 * same instance, so the forward steps and the revert steps share recorded state.
	 */
	private DGMemberUpdatesTracker getPrimaryUpdatesTrackerObject(DGConfigSettings dgConfigSettings) {

		if (dgConfigSettings.getPrimaryUpdatesTracker() == null) {
			DGMemberUpdatesTracker primaryUpdatesTracker = new DGMemberUpdatesTracker();

			dgConfigSettings.setPrimaryUpdatesTracker(primaryUpdatesTracker);
		}

		return dgConfigSettings.getPrimaryUpdatesTracker();
	}

	/**
	 * Mirrors execImpl's dispatch on the current job id, but undoes the selected step. An unknown
	 * job id yields IGNORED, and the return value is true whenever nothing throws.
	 */
	public boolean revert() throws Exception {

		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();

		PreparePrimaryDBForDGSetupChildJob preparePrimaryDBForDGSetupChildJob = PreparePrimaryDBForDGSetupChildJob
				.parse(jobName);

		Status jobStatus = Status.SUCCEEDED;

		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

		if (preparePrimaryDBForDGSetupChildJob != null) {
			logger.log(Level.INFO, "Processing job : " + jobName);

			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

			DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
			DGMemberUpdatesTracker primaryUpdatesTracker = getPrimaryUpdatesTrackerObject(dgConfigSettings);

			if (primaryUpdatesTracker != null) {

				switch (preparePrimaryDBForDGSetupChildJob) {
				case SET_PRIMARY_DATABASE_INIT_PARAMETERS:
					// reset the init param set in primary
					jobStatus = resetDGInitParametersInPrimaryDB(dbConfigSettings);
					break;

				case ADJUST_UNDO_TABLESPACES_IN_PRIMARY:
					jobStatus = unsetUndoTablespacesInPrimaryDB(dbConfigSettings);
					break;

				case CONFIGURE_SNAPSHOT_CONTROL_FILE_IN_PRIMARY:
					// remove the target tns alias file
					jobStatus = removeTnsAliasFile(dbConfigSettings);
					break;

				}

			} else
				logger.log(Level.INFO, "No Primary DB configuration to revert");
		} else {
			logger.log(Level.INFO, jobName + " does not exist.");
			jobStatus = Status.IGNORED;
		}

		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
		setStatus(jobStatus);

		return true;
	}

	/**
	 * Deletes the file at the alias path stored in the DG settings. The delete result is not
	 * inspected, and SUCCEEDED is returned either way.
	 */
	private Status removeTnsAliasFile(DBConfigSettings dbConfigSettings) {

		logger.log(Level.INFO, "removeTnsAliasFile methd begin");

		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();

		String tnsAliasFilePath = dgConfigSettings.getTnsAliasFilePath();
		logger.log(Level.INFO, "tnsnames.ora of target location:" + tnsAliasFilePath);

		DBStorageLocationHelper.deleteFile(tnsAliasFilePath);

		return Status.SUCCEEDED;
	}

	/**
	 * Restores each saved parameter on the primary one statement at a time. Every failure is only
	 * logged, so the method always returns SUCCEEDED.
	 */
	private Status resetDGInitParametersInPrimaryDB(DBConfigSettings dbConfigSettings) {
		logger.log(Level.INFO, "resetDGInitParametersInPrimaryDB metod begin..");

		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
		DGMemberUpdatesTracker primaryUpdatesTracker = getPrimaryUpdatesTrackerObject(dgConfigSettings);

		// This is the list stored by the finally block in setInitParametersForDGconfiguration. It
		// holds only parameters whose change was executed and whose earlier value was non-null.
		List<InitParamDetails> originalInitParameterValues = primaryUpdatesTracker.getOriginalInitParameters();

		String dbUniqueName = primaryDBSettings.getDBUniqueName();
		String sourceDB = primaryDBSettings.getSourceDB();
		String sysUserName = primaryDBSettings.getSysDBAUserName();
		String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);

		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, sysUserName, sysUserPassword);

		InitParamFileUtil initParamFileUtil = InitParamFileUtil.getInstance();

		for (InitParamDetails initParamDetail : originalInitParameterValues) {

			// Skips null entries, and entries with a blank name or blank value, because neither
			// can form a valid statement.
			if (initParamDetail == null || initParamDetail.getName() == null || initParamDetail.getName().isEmpty())
				continue;

			if (initParamDetail.getValue() == null || initParamDetail.getValue().isEmpty())
				continue;

			// reset init parameter if it had value before
			String initParamName = initParamDetail.getName().trim();
			String initParamValue = initParamDetail.getValue().trim();

			// The value is wrapped in single quotes if needQuotedValue reports true for the name,
			// and SCOPE=SPFILE is appended if isParamWithSPfileScope does. For example,
			// log_archive_format with both true becomes '%t_%S_%r.dbf' SCOPE=SPFILE.
			if (initParamFileUtil.needQuotedValue(initParamName))
				initParamValue = "'" + initParamValue + "'";

			if (RestoreFromServiceHelper.getInstance().isParamWithSPfileScope(initParamName))
				initParamValue = initParamValue + " SCOPE=SPFILE";

			logger.log(Level.INFO, "Reset init parameter " + initParamName + " with original value " + initParamValue
					+ " in primary database: " + dbUniqueName);

			try {
				// The name is double-quoted, giving for example: alter system set
				// "db_block_checksum"='TYPICAL' if quoting applies.
				dbInfo.executeSql(String.format("alter system set \"%s\"=%s ", initParamName, initParamValue));

			} catch (AssistantException e) {
				// A failure is logged and the loop goes on, so one bad value does not stop the
				// remaining parameters from being restored.
				logger.log(Level.WARNING, "Exception occurred while reset of init param " + initParamName
						+ " with value " + initParamValue + " in database:" + dbUniqueName, e);
			}
		}

		try {
			// Runs after the loop, so the broker ends up stopped even when a saved dg_broker_start
			// value was restored above.
			dbInfo.executeSql("alter system set dg_broker_start=false");

		} catch (AssistantException e) {
			logger.log(Level.WARNING, "Exception occurred while reset of DISABLE_DG_BROKER for" + dbUniqueName, e);
		}

		return Status.SUCCEEDED;
	}

	private Status unsetUndoTablespacesInPrimaryDB(DBConfigSettings dbConfigSettings) {
		logger.log(Level.INFO, "unsetUndoTablespacesInPrimaryDB metod begin..");

		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
		DGMemberUpdatesTracker primaryUpdatesTracker = getPrimaryUpdatesTrackerObject(dgConfigSettings);

		// These names come from adjustUndoTablespaces. A null list means nothing is dropped, and
		// the method reports SUCCEEDED.
		List<String> newUndoTbspCreatedInPrimaryDB = primaryUpdatesTracker.getNewUndoTbspToCreate();

		String dbUniqueName = primaryDBSettings.getDBUniqueName();
		String sourceDB = primaryDBSettings.getSourceDB();
		String sysUserName = primaryDBSettings.getSysDBAUserName();
		String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);

		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, sysUserName, sysUserPassword);


		// Each drop has its own try, so a failed drop does not skip the remaining drops.
		Status status = Status.SUCCEEDED;
		if (newUndoTbspCreatedInPrimaryDB != null) {
			for (String undoTbspName : newUndoTbspCreatedInPrimaryDB) {
				if (undoTbspName != null && !undoTbspName.isEmpty()) {
					logger.log(Level.INFO, "Drop tablespace " + undoTbspName + " in primary database: "
							+ dbUniqueName);

					try {
						dbInfo.executeSql(String.format("Drop tablespace \"%s\" including contents and datafiles",
								undoTbspName));
					} catch (AssistantException e) {
						logger.log(Level.WARNING, "Exception occurred while drop of tablespace " + undoTbspName
								+ " in database:" + dbUniqueName, e);
						// One failed drop marks the whole revert FAILED but does not stop the
						// remaining drops.
						status = Status.FAILED;
					}
				}
			}
		}
		return status;
	}

	/**
	 * Lets the job run only in the configure-standby flow. Two of the steps are further limited to
	 * the first standby created for the source.
	 */
	public boolean canRunJob() {
		DBConfigSettings dbConfigSettings = null;
		DuplicateDBSettings duplicateDBSettings = null;
		DGConfigSettings dgConfigSettings = null;
		try {
			DBConfigToolSettings dbConfigToolSettings = getSetupBean();
			if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
				dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
				duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
				dgConfigSettings = dbConfigSettings.getDgConfigSettings();
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Failed to initialize setupBean.");
			// Any exception while reading the setup bean disables the job rather than propagating.
			return false;
		}

		// ADJUST_UNDO_TABLESPACES_IN_PRIMARY is not in this list, so it runs for every standby.
		// The other two steps run only while the source has no Data Guard configuration yet.
		final List<String> runOnlyOnFirstStandbyCreationJobs = Arrays.asList(new String[] {
				PreparePrimaryDBForDGSetupChildJob.CONFIGURE_SNAPSHOT_CONTROL_FILE_IN_PRIMARY.toString(),
				PreparePrimaryDBForDGSetupChildJob.SET_PRIMARY_DATABASE_INIT_PARAMETERS.toString() });

		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();

		// Requires both duplicate settings and DG settings, with the operation type
		// CONFIGURE_STANDBY. Anything else falls through to return false.
		boolean isConfigureStandby = duplicateDBSettings != null && dgConfigSettings != null && dgConfigSettings.getDgOperationType() != null
				&& dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY;

		if (isConfigureStandby) {
			// For example, if the source already reports Data Guard configured, a job id of
			// set_primary_database_init_parameters is upper-cased, found in the list, and the job
			// is disabled. adjust_undo_tablespaces_in_primary would still return true.
			boolean isFirstStandby = !dbConfigSettings.getSourceDbSettings().isDataguardConfigured();

			if ((isFirstStandby == false && runOnlyOnFirstStandbyCreationJobs.contains(jobName.toUpperCase()))) {
				logger.log(Level.INFO, "This job is applicable for the first standby db creation only, disabling '"
                    + jobName + "' job.");
				return false;
			}

			return true;
		} else {
			logger.log(Level.INFO, "This is not configure standby flow, disabling '" + jobName + "' job.");
		}
		return false;
	}

	/**
	 * Constant names match the job ids once upper-cased. execImpl, revert and canRunJob all depend
	 * on that match.
	 */
	public enum PreparePrimaryDBForDGSetupChildJob {
		SET_PRIMARY_DATABASE_INIT_PARAMETERS, ADJUST_UNDO_TABLESPACES_IN_PRIMARY, CONFIGURE_SNAPSHOT_CONTROL_FILE_IN_PRIMARY;

		/**
		 * valueOf throws for a name with no matching constant. The exception is caught and logged,
		 * and null is returned so callers treat the job as unknown.
		 */
		public static PreparePrimaryDBForDGSetupChildJob parse(final String job) {
			PreparePrimaryDBForDGSetupChildJob preparePrimaryDBForDGSetupChildJob = null;
			String jobName = job.toUpperCase();
			if (jobName != null) {
				try {
					preparePrimaryDBForDGSetupChildJob = PreparePrimaryDBForDGSetupChildJob.valueOf(jobName);
				} catch (Exception e) {
					logger.log(Level.INFO, "Job " + jobName + " definition not found at PreparePrimaryDBForDGSetupChildJob.");
				}
			}
			return preparePrimaryDBForDGSetupChildJob;
		}

	}
}
