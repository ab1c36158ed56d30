/*
 * Checks the PDB creation options gathered in the flow context before a pluggable database is
 * created, choosing its checks by PDB source type: seed, archive, file set, XML metadata, local
 * PDB clone, or remote clone and relocate. validate reads the DBConfigToolSettings,
 * DBConfigSettings and PDBConfigSettings beans and runs the matching branch. It then runs shared
 * RAC node, max storage, dg_broker_start, standby and excluded tablespace checks. Most helpers
 * build and return their own StatusMessages, which validate folds into the static errorMessages
 * list; a few helpers write into that list directly. Callers read the results back through
 * getValidationStatusMessages, while a keystore type mismatch or a failed storage or keystore
 * lookup is thrown as ValidationException. Many checks open DBInfo connections to the local,
 * remote or primary database and close them in finally blocks.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PDBRefreshMode;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.backend.util.RemotePDBHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.Version;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.exception.Severity;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;

/**
 * This PDBCreationOptionsValidator has validations for all the PdbCreationOption Validations
 *
 */
public class PDBCreationOptionsValidator implements CompositeValidator {

	private static Logger logger = Logger.getLogger(PDBCreationOptionsValidator.class.getName());
	/**
	 * Looked up by key to build the field labels (archive location, metadata file, backup file)
	 * passed to VALUE_NULL_OR_EMPTY_ERR and PDB_FILE_SPECIFIED_IS_DIR_ERR messages.
	 */
	private static Resource resourceBundle = Application.getInstance()
			.getResource(StringResourceBundle.class.getName());

	/**
	 * Static, so every instance of the validator shares one result list; validate clears it on
	 * entry and getValidationStatusMessages hands back this same list. Some helpers add to it
	 * directly instead of returning their messages.
	 */
	private static StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<>();
	/**
	 * Lowest release update the remote database must report for a relocate with refresh mode; it
	 * is compared against the remote RU version with the two-argument compareTo, and a lower value
	 * yields PDB_RELOCATE_WITH_REFRESH_ERR.
	 */
	private static final Version REQUIRED_DB_RU_VERSION = Version.parseVersion("19.9.0.0.0");

	public PDBCreationOptionsValidator() {
	}

	/**
	 * Entry point of the flow validation. It picks one branch by source type, then runs the checks
	 * shared by all source types, and leaves every finding in errorMessages. Branches that cannot
	 * continue throw ValidationException: a failed storage size query in the local clone path, an
	 * unreadable keystore type, or a source and target keystore type mismatch. The standby path
	 * can return early, which skips the excluded tablespace check at the end.
	 */
	@Override
	public void validate(FlowContext flowContext) throws ValidationException {

		// The list is static and outlives a call, so it must be emptied first; otherwise findings
		// from an earlier run would still be reported and would also trip the standby early return
		// below.
		errorMessages.clear();

		logger.info("Inside PDBCreationOptionsValidator");

		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
		DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
		PDBConfigSettings configSettings = flowContext.getBean(PDBConfigSettings.class);

		PDBSourceType sourceType = configSettings.getPdbSourceType();
		// Only the local PDB clone branch reads this flag, where it turns off the lookup of the
		// source PDB in the existing PDB list.
		boolean skipPDBExistenceCheck = dbConfigSettings.getConfigPreferenceSettings().isSkipPDBExistenceCheck();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		// Read once here and checked only by the archive, file set and XML branches, and in each
		// of them only when the target database has a TDE wallet configured.
		String pdbTDETransportSecret = dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET);
		
		// Seed path: the only check is that PDB$SEED is open read-only. On a standby database it
		// is skipped, and it is also skipped when no current PDB entry exists in the settings.
		if (sourceType == PDBSourceType.CREATE_PDB_FROM_SEED) {
			// If we are in standby DB path, skip the validation based on redo log sync which
			// will be done downstream for PDB List Provider
			if (dbSettings.getDatabaseRole() == null || dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
				List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
				// getCurrentPDB picks the PDB entry being worked on from the settings list; when
				// it yields null, no database connection is made and nothing is reported for this
				// branch.
				PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

				if (pdbSettings != null) {
					// get the dbInfo object
					DBInfo dbInfoObject = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);

					// The seed must be read-only. On RAC that is checked across instances,
					// otherwise on the single instance; see validatePDBSEEDStatusPDBCreation.
					errorMessages.addAll(validatePDBSEEDStatusPDBCreation(dbInfoObject, dbSettings));
				}
			}

		} else if (sourceType == PDBSourceType.CREATE_PDB_FROM_ARCHIVE) {
			// Archive path: the archive must be given and must hold a metadata XML with data file
			// entries, a PDB version not newer than the home, and, unless creating as clone, a
			// DBID not already used by a PDB in the target CDB.
			errorMessages.addAll(
					validatePDBArchive(configSettings.getPdbArchiveLoc(), configSettings.isCreateAsClone(), dbConfigSettings));
			if (dbSettings.isIsTdeWalletConfigured()) {
				// An encrypted import into a database with a TDE wallet needs the transport
				// secret; an empty or null secret gives PDB_TDE_KEY_TRANSPORT_SECRET_EMPTY_ERR.
				errorMessages.addAll(validatePDBTDETransportSecret(pdbTDETransportSecret));
			}
			
		} else if (sourceType == PDBSourceType.CREATE_PDB_FROM_FILESET) {
			// File set path: the metadata file must parse with at least one data file, and every
			// listed backup file must exist, be a file and be readable.
			errorMessages.addAll(validatePDBFileSet(configSettings.getPdbMetadataFile(),
					configSettings.getPdbDataFileBackup(), configSettings.isCreateAsClone(), dbConfigSettings));
			if (dbSettings.isIsTdeWalletConfigured()) {
				errorMessages.addAll(validatePDBTDETransportSecret(pdbTDETransportSecret));
			}
			
		} else if (sourceType == PDBSourceType.CREATE_PDB_FROM_XML) {
			// XML path: when creating as clone no DBID check runs. Otherwise the metadata is
			// loaded from the XML and its DBID is compared with the DBIDs of the PDBs already in
			// the target CDB.
			PDBSettings pdbSettings = null;
			if (!configSettings.isCreateAsClone()) {
				pdbSettings = getPDBSettingsFromMetaDataFile(configSettings.getPdbMetadataFile());
				// validatePDBdbidForPDBCreation returns a single message or null, so add is used
				// here instead of addAll.
				errorMessages.add(validatePDBdbidForPDBCreation(pdbSettings, dbConfigSettings));

			}
			if (dbSettings.isIsTdeWalletConfigured()) {
				errorMessages.addAll(validatePDBTDETransportSecret(pdbTDETransportSecret));
			}
			
		} else if (sourceType == PDBSourceType.CREATE_PDB_FROM_PDB) {
			// If we are in standby DB path, skip the validation based on redo log sync which
			// will be done downstream for PDB List Provider
			if (dbSettings.getDatabaseRole() == null || dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
				// Local clone path, skipped on standby: the source PDB named in the current PDB
				// entry is checked for restart needs, storage size, open mode, hot backup,
				// existence and snapshot.
				List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
				PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

				if (pdbSettings != null) {
					String sourcePDBName = pdbSettings.getSourcePDBName();
					// A null or empty source PDB name skips every clone check and reports
					// SOURCE_PDB_NOT_SPECIFIED_ERR instead.
					if (sourcePDBName != null && sourcePDBName.length() != 0) {
						// Cloning a PDB other than the seed needs a restart unless local undo
						// and archive log mode are enabled
						if (!pdbSettings.getSourcePDBName().equalsIgnoreCase("PDB$SEED")
								&& (!dbSettings.isLocalUndoEnabled() || !(dbSettings.getEnableArchive()))) {
							// Only a warning. For example, cloning PDB1 with local undo on but
							// archiving off gives this message, while cloning PDB$SEED never does,
							// whatever those settings are.
							errorMessages.add(new ValidationStatusMessage(
									DBCAErrorCode.PDB_RESTART_REQUIRED_WARN, sourcePDBName));
						}

						// get the dbInfo object
						DBInfo dbInfoObject = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);

						// validate the maxStorageSize for PDB Clone / Relocate
						try {
							// The name is upper-cased because the helper puts it straight into
							// ALTER SESSION SET CONTAINER. Any AssistantException from that query
							// chain ends validation at once as a ValidationException rather than a
							// message.
							errorMessages.addAll(validatePDBMaxStorageSizeForPDBClone(dbInfoObject,
									pdbSettings.getSourcePDBName().toUpperCase(), configSettings.getPdbStorageMAXSize()));
						} catch (AssistantException e) {
							logger.log(Level.SEVERE, "validation of PDB MaxStorage Size failed");
							throw new ValidationException(e, e.getErrorInfo());
						}

						// The source PDB must be open read-write or read-only; on RAC either state
						// is accepted from the RAC-specific helpers.
						errorMessages.addAll(validatePDBStatusLocalClone(dbInfoObject, dbSettings));

						// Rejects cloning while any data file of the source PDB is in an active
						// hot backup.
						errorMessages.addAll(validatePDBBackupStatus(dbInfoObject, sourcePDBName));

						if (!skipPDBExistenceCheck) {
							String sourceDB = dbSettings.getSourceDB();

							List<PDBSettings> existingPDBSettingsList = null;
							try {
								// The existing PDB names come from the live CDB through
								// dbInfoObject; the comparison is done by
								// PDBValidationHelper.isPDBExistsInList.
								existingPDBSettingsList = PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfoObject);

								if (existingPDBSettingsList != null && !existingPDBSettingsList.isEmpty()) {
									boolean sourcePDBExists = PDBValidationHelper.isPDBExistsInList(sourcePDBName,
											existingPDBSettingsList);

									if (!sourcePDBExists) {
										errorMessages.add(new ValidationStatusMessage(
												AssistantErrorCode.NON_EXISTENT_PDB_SELECTED_ERR, sourcePDBName, sourceDB));
									}
								} else {
									// An empty or null list of existing PDBs is treated the same
									// as the source PDB being absent, so
									// NON_EXISTENT_PDB_SELECTED_ERR is reported in both cases.
									errorMessages.add(new ValidationStatusMessage(
											AssistantErrorCode.NON_EXISTENT_PDB_SELECTED_ERR, sourcePDBName, sourceDB));
								}
							} catch (AssistantException e) {
								logger.log(Level.SEVERE, "Not able to get the pdbs from the database" + e);
								// A failure to list the PDBs becomes a message built from the
								// exception rather than an abort, so the snapshot check below
								// still runs.
								errorMessages.add(new ValidationStatusMessage(e));
							}
						}
						
						if(configSettings.isCreateFromSnapshot()) {
							// Only runs when snapshot cloning is requested; the named snapshot
							// must be among the source PDB's snapshots (case-insensitive).
							errorMessages.addAll(validateForPDBSnapshotInputs(dbInfoObject,sourcePDBName,configSettings));
						}
					} else {
						errorMessages
								.add(new ValidationStatusMessage(DBCAErrorCode.SOURCE_PDB_NOT_SPECIFIED_ERR));
					}
				}
				
			}
		} else if (sourceType == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
				|| sourceType == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB) {
			// Remote clone and relocate share one path: the broad remote checks run first (skipped
			// on standby), then the hot backup and snapshot checks on the source PDB, then the
			// keystore type comparison between source and target.
			logger.log(Level.INFO, "Create PDB from RemotePDB Clone .. Starting validation");

			// If we are in standby DB path, skip the validation based on redo log sync which
			// will be done downstream for PDB List Provider
			try {
				if (dbSettings.getDatabaseRole() == null || dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
					// Every helper in the remote chain that throws AssistantException lands in the
					// catch below as one message, so later stages of that chain are lost but the
					// keystore checks here still run.
					errorMessages.addAll(validatePDBCreationOptionForRemotePDBOperations(dbConfigToolSettings));
				}
			} catch (AssistantException e1) {
				logger.log(Level.SEVERE,
						"Not able to validate the pdbs information from the remote database for remote pdb clone operation "
								+ e1);
				errorMessages.add(new ValidationStatusMessage(e1));
			}

			// get source DB settings from DB Config tool settings
			DBSettings sourceDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
			// The remote DBInfo is built from the source database settings, not from the local CDB
			// settings, so the backup, snapshot and keystore queries below go to the source
			// database.
			DBInfo remoteDbInfo = DBSelectionHelper.getInstance().getDBInfoObject(sourceDBSettings);

			List<PDBSettings> pdbSettingsList = sourceDBSettings.getPdbSettings();
			// For remote operations the PDB name comes from getPdbName of the source settings,
			// unlike the local clone branch which reads getSourcePDBName of the local settings.
			PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

			if (pdbSettings != null) {
				String sourcePDBName = pdbSettings.getPdbName();
				if (sourcePDBName == null || sourcePDBName.length() == 0) {

					errorMessages
							.add(new ValidationStatusMessage(DBCAErrorCode.SOURCE_PDB_NOT_SPECIFIED_ERR));

				} else {
					// Same hot backup and snapshot checks as the local clone branch, but run
					// against the remote database connection.
					errorMessages.addAll(validatePDBBackupStatus(remoteDbInfo, sourcePDBName));
					if(configSettings.isCreateFromSnapshot()) {
						errorMessages.addAll(validateForPDBSnapshotInputs(remoteDbInfo,sourcePDBName,configSettings));
					}
				}
			}
			/**
			 * Load the TDE keystore config method of the source DB
			 */
			String sourceKeystoreConfigType = null;
			try {
				// The source keystore type stays null when the source has no TDE wallet, which
				// makes the mismatch check below pass whatever the target uses.
				if (WalletUtil.isTDEWalletConfigured(remoteDbInfo)) {
					sourceKeystoreConfigType = remoteDbInfo.getEncryptedWLRType();
				}
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "An Exception occured while loading the source DB's TDE KEYSTORE "
						+ "CONFIG METHOD ", e);
				// A failed lookup of the source keystore type stops validation; the source connect
				// string from the source settings is passed to the error.
				throw new ValidationException(e, DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR,
						sourceDBSettings.getSourceDB());
			}
			/**
			 * Load the TDE keystore config method of the target DB
			 */
			DBInfo dbInfo = DBSelectionHelper.getInstance().getDBInfoObject(dbSettings);
			String targetKeystoreConfigType = null;
			if (dbSettings.isIsTdeWalletConfigured()) {
				try {
					// The target keystore type is read only when the target settings say a TDE
					// wallet is configured; otherwise it stays null and the mismatch check is
					// skipped.
					targetKeystoreConfigType = dbInfo.getEncryptedWLRType();
				} catch (AssistantException e) {
					logger.log(Level.SEVERE,
							"Exception while loading the existing TDE KEYSTORE CONFIG METHOD ", e);
					throw new ValidationException(e, DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR,
							dbSettings.getSourceDB());
				}
				/**
				 * An OKV or HSM keystore on a target home below 20 needs the fix for
				 * 32675227 to be installed
				 */
				final String BUG_32675227 = "32675227";
				// The string constant is only passed to InventoryUtil.isBugFixed against the
				// current home. Both conditions must hold for an error: the home is below version
				// 20, and the inventory does not report that fix as installed. A FILE keystore
				// never reaches this check.
				if (null != targetKeystoreConfigType && !targetKeystoreConfigType.isEmpty()
						&& (targetKeystoreConfigType.equalsIgnoreCase("OKV")
								|| targetKeystoreConfigType.equalsIgnoreCase("HSM"))
						&& !DBCAHome.getInstance().isVersion20OrHigher()
						&& !InventoryUtil.isBugFixed(DBCAHome.getInstance().getHome(), BUG_32675227)) {
					errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PATCHES_NOT_FOUND_ERR,
							BUG_32675227, DBCAHome.getInstance().getHome()));
				}
			}
			// Both types must be known and differ ignoring case, e.g. source FILE and target OKV.
			// The comparison is between the two databases' current wallet types, before the
			// configured type is substituted.
			if (null != sourceKeystoreConfigType && null != targetKeystoreConfigType
					&& !sourceKeystoreConfigType.equalsIgnoreCase(targetKeystoreConfigType)) {
				// For the error text, the configured target keystore type from the settings is
				// preferred over the type read from the database, when one is set.
				targetKeystoreConfigType = (null != dbSettings.getTdeKeystoreConfigType())
						? dbSettings.getTdeKeystoreConfigType().name()
						: targetKeystoreConfigType;
				logger.log(Level.SEVERE,
						"The source and target keystore config types do not match! We cannot proceed further.");
				// A mismatch is thrown rather than added, so no later checks in validate run and
				// the caller gets only this error.
				throw new ValidationException(DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_MISMATCH_ERROR,
						targetKeystoreConfigType);
			}

		}
		/**
		 * Refreshable PDB must not be requested in read write mode
		 */
		if (sourceType == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB && configSettings.isCreateAsRefreshable()) {
			// Unlike the remote branch above, this reads the current PDB from the target database
			// settings, because the requested open mode of the new PDB lives there.
			List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
			PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

			String pdbOpenMode = pdbSettings.getOpenMode();

			// The open mode string is compared with the READ_WRITE enum's mode text ignoring case;
			// any other mode, or no mode, passes.
			if (pdbOpenMode != null && pdbOpenMode.equalsIgnoreCase(PDBOpenMode.READ_WRITE.getPDBOpenMode())) {
				errorMessages.add(new ValidationStatusMessage(
						DBCAErrorCode.REFRESHABLE_PDB_READ_WRITE_MODE_ERR));
			}
		}
		// Node placement checks apply to every source type except remote clone and relocate.
		if (sourceType != PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
				&& sourceType != PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB) {
			// Any config type other than single instance counts as RAC here.
			boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI ? true : false;

			if (isRAC) {
				List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
				PDBSettings pdbSettings = null;
				Map<String, String> pdbNodeInstanceMap = null;

				if (pdbSettingsList != null) {
					pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
				}

				if (pdbSettings != null) {
					pdbNodeInstanceMap = pdbSettings.getNodeInstanceMap();
				}

				// Without a node map in the current PDB settings the RAC node checks are skipped
				// entirely.
				if (pdbNodeInstanceMap != null) {

					boolean forcePDBCreation = configSettings.isForcePDBCreation();
					// Copying the key set keeps the node list independent of the map. An empty map
					// therefore gives NODELIST_EMPTY_ERR rather than passing.
					List<String> pdbNodeList = new ArrayList<>(pdbNodeInstanceMap.keySet());

					if (pdbNodeList == null || pdbNodeList.size() == 0) {
						errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NODELIST_EMPTY_ERR));
					} else {

						// Forced creation skips the local node check done by
						// NodeSelectionValidator but still checks that each node belongs to the
						// CDB.
						if (!forcePDBCreation) {
							// add validation for PDB Creation from local node
							NodeSelectionValidator nodeSelectionValidator = new NodeSelectionValidator();
							errorMessages.addAll(nodeSelectionValidator.validateForLocalNode(pdbNodeList));
						}

						List<String> cdbNodes = dbSettings.getRacDBSettings().getRacNodesList();

						for (String pdbNode : pdbNodeList) {
							// Each chosen node must be one of the CDB's RAC nodes. For example PDB
							// nodes n1 and n3 against CDB nodes n1 and n2 give one error, for n3.
							if (!cdbNodes.contains(pdbNode)) {
								errorMessages.add(new ValidationStatusMessage(
										DBCAErrorCode.NO_DB_INSTANCES_CONFIGURED_IN_SELECTED_NODE_ERR,
										dbSettings.getSourceDB(), pdbNode));
							}
						}
					}
				}
			}
		}
		// Applies to every source type. The size text is parsed by Size; a parsed value of 0, such
		// as "0M", is rejected, while the clone branches above also compare it to the source size.
		if (configSettings.getPdbStorageMAXSize() != null) {
			logger.log(Level.INFO, "Validating pdbStorageMaxSize value: " + configSettings.getPdbStorageMAXSize());
			Size pdbStorageMaxSize = new Size();
			pdbStorageMaxSize.setSizeValueString(configSettings.getPdbStorageMAXSize());

			if (pdbStorageMaxSize.getValue() == 0) {
				errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_STORAGE_MAX_SIZE_IS_ZERO_ERR));
			}
		}
		// For a database with Data Guard configured, dg_broker_start must not be explicitly set to
		// a value other than TRUE.
		if (dbSettings.isDataguardConfigured()) {
			errorMessages.addAll(validatePDBCreationForDataGuard(dbConfigToolSettings));
		}
		if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
			// Standby path: wallet tar checks and primary and standby PDB existence checks come
			// first.
			errorMessages.addAll(validatePDBCreationForStandbyDB(dbConfigToolSettings));  
			/**
			 * In case of non-empty errorMessages, skip the remaining standby validations
			 */			
			if(!errorMessages.isEmpty()){
				logger.log(Level.SEVERE, "Error messages found when validating "
						+ "PDB Creation for standby cluster, remaining validations "
						+ "will be skipped.");
				return;
			}
			
			// isFatal is false, so redo sync findings are reported as warnings on this path; the
			// call can block while it retries.
			errorMessages.addAll(validatePrimaryDbRedoSyncWithStandby(dbConfigToolSettings,false));
			errorMessages.addAll(validatePDBRefreshableOnPrimary(dbConfigSettings));
			errorMessages.addAll(validatePrimaryPDBStatus(dbConfigSettings));
			errorMessages.addAll(validateStandbyDatabaseType(dbConfigSettings));
			// The last standby checks: refreshable creation is refused, the PDB must be open on
			// the primary, snapshot standby and far sync databases are refused, and a database
			// whose status reads FAILURE must be reinstated first.
			errorMessages.addAll(checkStandbyNeedsReinstate(dbConfigSettings));
			
		}
		// Runs for every source type and role, except when the standby gate above returned early.
		errorMessages.addAll(validateExcludedPDBTablespaces(dbConfigSettings));
	}
	
	/**
	 * Rejects PDB creation when the connected standby is a snapshot standby or a far sync
	 * database. It asks DataGuardInfo for the standby type over a fresh connection, which is
	 * closed in finally whatever happens.
	 */
	private StatusMessages<ValidationStatusMessage> validateStandbyDatabaseType(
			DBConfigSettings dbConfigSettings) {
		StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
		
		logger.log(Level.INFO, "Entering method validateStandbyDatabaseType.");
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
				dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
				dbSettings.getPassword(PasswordType.SYS_PASSWORD));
		
		DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
		
		StandbyDBType currentStandbyType = null;
		
		try {
			currentStandbyType = dgInfo.getStandbyDBType();
		} catch (AssistantException e) {
			// When the type cannot be read, the FATAL connection message is the only result,
			// because currentStandbyType stays null and matches neither refused type below.
			message.add(new ValidationStatusMessage(
					AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN,
					Severity.FATAL,
					dbSettings.getSourceDB()));
		}finally {
			if(dbInfo != null) {
				dbInfo.closeSQLConnection();
			}
		}
		
		// Comparing against the two enum constants also guards the name() call, since a null type
		// never matches them.
		if(currentStandbyType == StandbyDBType.SNAPSHOT_STANDBY 
				|| currentStandbyType == StandbyDBType.FAR_SYNC) {
			message.add(new ValidationStatusMessage(
					DBCAErrorCode.PDB_CREATION_OPERATION_NOT_SUPPORTED_ERR,
					dbSettings.getSourceDB(),
					currentStandbyType.name()));
		}
		return message;
	}
	
	/**
	 * Asks DataGuardInfo for the status of the connected database, keyed by its connect string,
	 * and reports that a reinstate is needed when the status reads FAILURE (any case). A lookup
	 * failure becomes UNABLE_TO_GET_DB_DG_STATUS_ERR.
	 */
	private StatusMessages<ValidationStatusMessage> checkStandbyNeedsReinstate(
			DBConfigSettings dbConfigSettings) {
		StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
		
		logger.log(Level.INFO, "Entering method checkStandbyNeedsReinstate.");
		String dbStatus = null;
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
				dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
				dbSettings.getPassword(PasswordType.SYS_PASSWORD));
		
		DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
		
		try {
			dbStatus = dgInfo.getDataGuardStatusForDatabase(dbSettings.getSourceDB());
		} catch (AssistantException | ExecutionException e) {
			message.add(new ValidationStatusMessage(
					DBCAErrorCode.UNABLE_TO_GET_DB_DG_STATUS_ERR,
					dbSettings.getSourceDB()));
		}finally {
			if(dbInfo != null) {
				dbInfo.closeSQLConnection();
			}
		}
		
		// Any status other than FAILURE, or no status at all, passes this check.
		if(dbStatus != null && !dbStatus.isEmpty() && dbStatus.equalsIgnoreCase("FAILURE")) {
			message.add(new ValidationStatusMessage(
					DBCAErrorCode.STANDBY_REINSTATE_REQUIRED_ERR,
					dbSettings.getSourceDB()));
		}
		return message;
	}
	
	/**
	 * Called only on the standby path. Creating a refreshable PDB is refused there, and a null
	 * settings bean simply yields no message.
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBRefreshableOnPrimary(DBConfigSettings dbConfigSettings) {
		StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
		logger.log(Level.INFO, "Entering method validatePDBRefreshableOnPrimary.");
		
		if(null != dbConfigSettings && dbConfigSettings.getPDBConfigSettings().isCreateAsRefreshable()) {
			logger.log(Level.INFO, " PDB is refreshable on primary");
			message.add(new ValidationStatusMessage(AssistantErrorCode.PDB_REFRESHABLE_ON_PRIMARY_ERR));
		}
		return message;
	}

	/**
	 * Compares the requested maximum storage size with the current size of the source PDB, in
	 * whole megabytes. The size is measured by switching the session into the source PDB, summing
	 * its data and temp files, then switching back. Empty, null or UNLIMITED sizes skip the check,
	 * and only a size ending in M is compared. A failing query propagates as AssistantException.
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBMaxStorageSizeForPDBClone(DBInfo dbInfoObject, String pdbName,
			String pdbStorageMAXSize) throws AssistantException {
		StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
		
		if (pdbStorageMAXSize != null && !pdbStorageMAXSize.isEmpty() && !pdbStorageMAXSize.equalsIgnoreCase("UNLIMITED")) {
			logger.log(Level.INFO, "Entering method validatePDBMaxStorageSizeForPDBClone.");
			// fetch current connection container value
			String[] result = dbInfoObject.executeQuery("show con_name");

			if (null != result && result.length > 0) {
				String currentConnName = result[0];

				// set session to source PDB
				result = null;
				// The size query reads v$datafile and v$tempfile, which only list the source PDB's
				// files once the session is inside that container, so this switch must come before
				// the query.
				dbInfoObject.executeQuery("ALTER SESSION SET CONTAINER = " + pdbName);

				// query size of all datafiles and tempfiles inside the Source PDB
				result = dbInfoObject.executeQuery(String.format(
						"select ceil((select nvl(sum(bytes)/1024/1024,0) from v$datafile) + (select nvl(sum(bytes)/1024/1024,0) from v$tempfile)) SIZE_IN_MB from dual",
						pdbName));

				// set connection back to original container
				dbInfoObject.executeQuery("ALTER SESSION SET CONTAINER = " + currentConnName);

				// get the size in MB of PDB from the resultset
				if (null != result && result.length > 0) {
					// The query already rounds up, e.g. 1000.2 MB of data files plus 20 MB of temp
					// files gives 1021.
					long sourcePDBSize = Long.valueOf(result[0]);
					logger.log(Level.INFO, "Source PDB Size = " + sourcePDBSize);

					if (null != pdbStorageMAXSize && pdbStorageMAXSize.endsWith("M")) {
						// The trailing M is dropped and the number compared. For example "1000M"
						// against a 1021 MB source gives PDB_MAX_STORAGE_LOW_ERR, while a size
						// such as "2G" skips the comparison.
						long inputValue = Long.valueOf(pdbStorageMAXSize.substring(0, pdbStorageMAXSize.length() - 1));

						if (inputValue < sourcePDBSize) {
							logger.log(Level.SEVERE, String.format(
									"Value of specified pdbStorageMaxSize:%s is less than source PDB size:%s", inputValue,
									sourcePDBSize));
							message.add(new ValidationStatusMessage(
									AssistantErrorCode.PDB_MAX_STORAGE_LOW_ERR, inputValue, sourcePDBSize));
						}
					}
				}
			} else {
				logger.log(Level.SEVERE, "Unable to retrieve the connection name.");
				// Reached when the container name query returned nothing, which is treated as a
				// failed connection or query.
				message.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_EXECUTE_QUERY_OR_COULD_NOT_CONNECT_ERR));
			}
		}
		return message;
	}


	/**
	 * Validate PDB creation for Data Guard Enabled DB
	 * 
	 * @param dbConfigToolSettings
	 * @return
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBCreationForDataGuard(
			DBConfigToolSettings dbConfigToolSettings) {

		// Only the dg_broker_start entry in the settings' init parameter collection is read; the
		// live database is not queried.
		logger.log(Level.INFO, "Entering method validatePDBCreationForDataGuard ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();

		InitParamSettings dgBrokerStartInitParam = dbSettings.getInitParamCollection()
				.getInitParam("dg_broker_start");

		// All parts must hold for an error: the parameter exists, is marked for inclusion, has a
		// non-empty value, and that value is not TRUE (any case). For example FALSE fails, while
		// an unset or excluded parameter passes.
		if (dgBrokerStartInitParam != null && (dgBrokerStartInitParam.isInclude())
				&& dgBrokerStartInitParam.getValue() != null
				&& !dgBrokerStartInitParam.getValue().isEmpty() && !dgBrokerStartInitParam.getValue().equalsIgnoreCase("TRUE")) {
			messages.add(
					new ValidationStatusMessage(
							DBCAErrorCode.DG_BROKER_IS_DISABLED_ERR,

							"dg_broker_start", dbSettings.getSourceDB()));
		}

		return messages;
	}

	/**
	 * Validate PDB creation for DG enabled Standby DB
	 * 
	 * @param dbConfigToolSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 * @throws ValidationException
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBCreationForStandbyDB(
			DBConfigToolSettings dbConfigToolSettings) throws ValidationException {

		// Standby checks come in order. The primary wallet tar is checked first, but only when the
		// standby keystore type is FILE. Then, if nothing was found, the PDB must be mounted on
		// the standby when it already exists there. Last, the PDB must exist on the primary and
		// its metadata must already be on the standby. The standby connection is closed at the
		// end.
		logger.log(Level.INFO, "Entering method validatePDBCreationForStandbyDB ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
		
		DBInfo standbyDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
				standbyDBSettings.getSourceDB(), standbyDBSettings.getSysDBAUserName(),
				standbyDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		try {
			// A standby without a TDE wallet skips the tar checks completely.
			if(WalletUtil.isTDEWalletConfigured(standbyDBInfo)) {
				String encryptedWRLType = standbyDBInfo.getEncryptedWLRType();
				/**
				 * Perform this validation only when the Encrypted WRL Type
				 * of Standby DB is FILE
				 */
				if (encryptedWRLType != null && !encryptedWRLType.isEmpty() &&
						encryptedWRLType.equalsIgnoreCase(TDEKeystoreConfigType.FILE.toString())) {
					logger.log(Level.INFO,
							"Standby db validations for pdb creation with keystore type: "
									+ standbyDBSettings.getTdeKeystoreConfigType());
					String primaryTDETarLocation = primaryDBSettings.getTdeWalletLocation();
					// For a FILE keystore the primary's wallet must be given as a tar path that
					// exists, can be read and ends in .tar. Each failure gives its own message, in
					// that order of checks.
					if (primaryTDETarLocation != null && !primaryTDETarLocation.isEmpty()) {
						File primaryDBWalletTarFile = new File(primaryTDETarLocation);

						if (primaryDBWalletTarFile.exists()) {
							if (primaryDBWalletTarFile.canRead()) {
								if (!(primaryTDETarLocation.endsWith(".tar"))) {
									messages.add(new ValidationStatusMessage(
											DBCAErrorCode.PRIMARY_TDE_WALLET_NOT_IN_TAR_FORMAT_ERR,
											primaryTDETarLocation));
								}
							} else {
								// The message names the OS user running this process, the path and
								// the standby role, to show whose read access is missing.
								messages.add(new ValidationStatusMessage(
										AssistantErrorCode.FILE_NOT_READABLE_ERR,
										System.getProperty("user.name"),
										primaryTDETarLocation,
										DatabaseRole.STANDBY.toString().toLowerCase()));
							}
						} else {
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.PRIMARY_TDE_WALLET_TAR_NOT_FOUND_ERR,
									primaryTDETarLocation));
						}
					} else {
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.NO_PRIMARY_TDE_WALLET_TAR_SPECIFIED_ERR));
					}
				}
			}
		} catch (AssistantException e1) {
			logger.log(Level.SEVERE, "Not able to get the wallet information" + e1);
			// A wallet lookup failure is recorded in the shared errorMessages list rather than in
			// messages, so the checks below still run.
			errorMessages.add(new ValidationStatusMessage(e1));
		}
		if (messages.isEmpty()) {
			List<PDBSettings> pdbSettingsList = standbyDBSettings.getPdbSettings();
			PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

			// An error while listing the standby PDBs counts as the PDB not existing there; see
			// isPDBExistsInStandbyDB.
			boolean pdbExistsInStandbyDB = isPDBExistsInStandbyDB(standbyDBInfo, pdbSettings);
			if (pdbExistsInStandbyDB) {
				// A PDB that is already on the standby must be in mounted mode.
				messages.addAll(validateStandbyPDBStatus(standbyDBInfo, standbyDBSettings));
			}

			if (messages.isEmpty()) {
				DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);
				DBInfo primaryDBInfo = null;
				String primaryDBName = "";
				String pdbToBePlugged = null;

				if (pdbSettings != null) {
					pdbToBePlugged = pdbSettings.getPdbName();
				}
				
				try {
					boolean pdbExistsInPrimaryDB = false;
					
					// The primary is found through DataGuardInfo, then reached by its TNS alias
					// with the standby's own user and password.
					primaryDBName = dgInfo.getPrimaryDatabase();
					
					if (primaryDBName != null && !primaryDBName.isEmpty()) {
						primaryDBInfo = DBInfoFactory.getRemoteDBInfo(standbyDBInfo.getOracleHome(),
								dgInfo.getDBTnsAliasName(primaryDBName), 
								standbyDBInfo.getDbUserName(), standbyDBInfo.getDbUserPassword());
						
						List<String> pdbsInPrimaryDB = primaryDBInfo.getExistingPDBs(true);
						
						for (String pdbName : pdbsInPrimaryDB) {
							// Case-insensitive match of the current PDB name against the primary's
							// PDB list; a null pdbToBePlugged never matches.
							if (pdbName.equalsIgnoreCase(pdbToBePlugged)) {
								pdbExistsInPrimaryDB = true;
								break;
							}
						}
						if (!pdbExistsInPrimaryDB) {
							// Two outcomes: absent on the primary is an error naming the primary.
							// Present on the primary but not yet on the standby means the metadata
							// has not replicated, for example while redo apply is behind.
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.PDB_DOES_NOT_EXIST_IN_PRIMARY_ERR, pdbToBePlugged, primaryDBName));
						} else if (pdbExistsInPrimaryDB && !pdbExistsInStandbyDB) {
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.PDB_METADATA_NOT_REPLICATED_TO_STANDBY_ERR, pdbToBePlugged));
						}
					}
				} catch (AssistantException | ExecutionException e) {
					// Any lookup failure on the primary gives one message naming the PDB and
					// whatever primary name was read before the failure, possibly empty.
					messages.add(new ValidationStatusMessage(
							DBCAErrorCode.UNABLE_TO_CHECK_PDB_EXISTENCE_IN_PRIMARY_ERR, pdbToBePlugged,
							primaryDBName));
				} finally {
					if (primaryDBInfo != null) {
						primaryDBInfo.closeSQLConnection();
					}
				}
			}
		}
		// Closed here rather than in a finally, after both the existence and primary checks are
		// done with it.
		if (standbyDBInfo != null) {
			standbyDBInfo.closeSQLConnection();
		}
		return messages;
	}

	/**
	 * Looks the current PDB up by name, ignoring case, among the standby's PDBs, leaving out the
	 * seed and application root clones. A null settings entry searches for an empty name, which
	 * matches nothing. Errors while listing are logged and reported as false.
	 */
	private boolean isPDBExistsInStandbyDB(DBInfo standbyDBInfo, PDBSettings pdbSettings) {
		boolean excludePDBSeed = true;
		boolean excludeAppRootClone = true;
		String pdbName = "";
		
		try {
			List<String> existingPDBs = PDBInfoHelper.getInstance().getExistingPDBs(standbyDBInfo, excludePDBSeed, 
					excludeAppRootClone);
			
			if (pdbSettings != null) {
				pdbName = pdbSettings.getPdbName();
			}
			if (existingPDBs != null) {
				for (String existingPDB : existingPDBs) {
					if(existingPDB.equalsIgnoreCase(pdbName)) {
						return true;
					}
				}
			}
			return false;
		} catch (AssistantException e) {
			logger.log(Level.WARNING, 
					"Unable to get list of PDBs in the standby DB. " + e.getMessage());
		}
		return false;
	}

	/**
	 * Validate PDB creation option for remote PDB clone and relocate operations
	 * 
	 * @param dbConfigToolSettings
	 * @return
	 * @throws AssistantException
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBCreationOptionForRemotePDBOperations(
			DBConfigToolSettings dbConfigToolSettings) throws AssistantException {

		// Runs the remote clone and relocate checks in stages, and each stage runs only when the
		// previous ones left messages empty. The stages are: link user name and connection; the
		// source being a CDB; no relocate from a standby; PDB existence, status and size; then
		// options, versions, links and privileges. Remote and local connections are closed in the
		// finally block. AssistantException from most helpers propagates to validate.
		logger.log(Level.INFO, "Entering method validatePDBCreationOptionForRemotePDBClone ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

		DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
		DBSettings localDBSettings = dbConfigSettings.getDbSettings();

		DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();

		PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();

		String remotecDBSYSUserName = remoteDBSettings.getSysDBAUserName();
		String remoteDBLinkUsername = remoteDBSettings.getdbLinkUsername();
		// When this preference is set, the link user name is checked for the common user prefix in
		// its given case instead of being upper-cased; see validateDbLinkUsername.
		boolean honorCaseSensitiveUserName = dbConfigSettings.getConfigPreferenceSettings().isHonorCaseSensitiveDBUserName();
		logger.info("DB link user: " + remoteDBLinkUsername + " case-sensitive " + honorCaseSensitiveUserName);
		
		String remoteDBSYSUserPassword = remoteDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
		String remoteDBConnString = remoteDBSettings.getSourceDB();

		/**
		 * Reject a reserved db link username such as "SYS" and validate the
		 * connection to the source DB
		 */
		messages.addAll(validateDbLinkUsernameDbReserved(remoteDBLinkUsername));
		// A failed connection here stops the whole remote chain, since nothing past the isEmpty
		// gate below runs.
		messages.addAll(DBSelectionValidator.validateConnection(dbOperationType, remoteDBConnString, 
				remotecDBSYSUserName, remoteDBSYSUserPassword));

		if (messages.isEmpty()) {
			DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), remoteDBConnString,
					remotecDBSYSUserName, remoteDBSYSUserPassword);
			DBInfo localDBInfo = null;
			try {

			// The connect string must point at a CDB before any PDB-level check is tried.
			messages.addAll(PrimaryDatabaseValidator.validateIsCDBConnectionString(remoteDBInfo));
			
			if (messages.isEmpty()) {
				DataGuardInfo dgInfo = new DataGuardInfo(remoteDBInfo);
				// The remote database's standby status matters only for relocate, which is refused
				// from a standby; remote cloning from a standby is allowed here.
				boolean isStandby = dgInfo.isStandby();
				
				if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB
						&& isStandby) {
					messages.add(new ValidationStatusMessage(
							DBCAErrorCode.RELOCATE_NOT_ALLOWED_FROM_STANDBY_DB_ERR));
				}

				if (messages.isEmpty()) {
					// getCurrentPDB on the remote settings gives the source PDB, whose name is
					// used upper-cased for the size check and as given elsewhere.
					List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
					PDBSettings pdbSetting = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

					// validate remote PDB existence
					messages.addAll(validateRemotePDBExistence(remoteDBInfo, remoteDBSettings));

					// validate remote PDB status
					messages.addAll(validateRemotePDBStatus(remoteDBInfo, remoteDBSettings));

					// validate the maxStorageSize for PDB Clone / Relocate
					// Need to be executed after the validateRemotePDBStatus() call
					messages.addAll(validatePDBMaxStorageSizeForPDBClone(remoteDBInfo,
							pdbSetting.getPdbName().toUpperCase(),
							pdbConfigSettings.getPdbStorageMAXSize()));
					/*
					 * Get local dbInfo
					 */
					localDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
							localDBSettings.getSourceDB(), localDBSettings.getSysDBAUserName(),
							localDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

					// validate remote PDB DV status
					if (messages.isEmpty()) {
						// The DV check and everything after it in this block are skipped when
						// existence, status or size found a problem.
						messages.addAll(validateRemotePDBDVStatus(remoteDBInfo, remoteDBSettings));

						String remoteDB = remoteDBSettings.getSourceDB();
						if (remoteDB != null) {
							// Keeps the text after the last slash as the database name used in
							// messages, e.g. "dbhost:1521/cdb1" becomes "cdb1"; a string without a
							// slash is used whole.
							int index = remoteDB.lastIndexOf("/");
							if (index != -1) {
								remoteDB = remoteDB.substring(index + 1);
							}
						}

						String remotePDBName = pdbSetting.getPdbName();

						// The source PDB's version drives the relocate release check, the link
						// user name length limit, the local undo check and the version comparison
						// below.
						Version remotePDBVersion = RemotePDBHelper.getInstance().getRemotePDBVersion(remoteDBInfo,
								remotePDBName);

						if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB) {
							// validate remotePDB release version
							messages.addAll(validateRemoteDBReleaseVersion(remotePDBVersion, remotePDBName));

							/**
							 * PDB relocate with refresh mode needs the required RU on the local
							 * home and the remote DB
							 */
							if (pdbConfigSettings.isSkipOpenPDB() && pdbConfigSettings.isEnableRefreshMode()) {
								DBCAHome oracleHome = DBCAHome.getInstance();
								Version remoteDBRUVersion = remoteDBInfo.getDatabaseRUVersion();

								// Either a local home below 19.9 RU (per DBCAHome) or a remote RU
								// below REQUIRED_DB_RU_VERSION refuses relocate with refresh.
								if (!oracleHome.isVersion199RUOrHigher() || remoteDBRUVersion.compareTo(REQUIRED_DB_RU_VERSION, 2) < 0) {
									logger.log(Level.SEVERE, "PDB relocate with refresh is not supported.");
									messages.add(new ValidationStatusMessage(
											DBCAErrorCode.PDB_RELOCATE_WITH_REFRESH_ERR,
											remotePDBName, remotePDBVersion.toString(), remoteDBRUVersion.toString()));
								}
							}
						}

						/**
						 * Automatic refresh needs a positive refresh interval
						 */
						if ((pdbConfigSettings.isCreateAsRefreshable() || pdbConfigSettings.isEnableRefreshMode())
								&& pdbConfigSettings.getRefreshMode() == PDBRefreshMode.AUTO
								&& pdbConfigSettings.getRefreshInterval() <= 0) {
							// With AUTO refresh mode, an interval of 0 or below is refused; manual
							// refresh modes ignore the interval.
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.INVALID_PDB_REFRESH_INTERVAL_ERR));
						}

						boolean isVer122OrHigher = DBCAHome.getInstance().isVersion122OrHigher();

						// Archive log mode validation for remote DB
						messages.addAll(validateArchiveLogEnabledInRemoteDB(remoteDBInfo, remoteDB));

						// compatible parameter validation
						messages.addAll(
								validateCompatibleParameters(localDBSettings, localDBInfo, remoteDBSettings, remoteDBInfo));

						// 12.2 and higher both version checks
						boolean isRemotePDBVersion122OrHigher = remotePDBVersion
								.compareTo(OracleHome.VERSION_12_2, 2) >= 0;
						if (isVer122OrHigher && isRemotePDBVersion122OrHigher) {
							/*
							 *  Validate local undo enabled parameter for remote DB
							 */
							messages.addAll(validateLocalUndoEnabledInRemoteDB(remoteDBInfo, remoteDB));
						}

						// Check if a DB link already exists in target CDB or user-specified
						// by DB Link name
						boolean useTimestampInDblinkName = pdbConfigSettings.isCreateAsRefreshable();
						boolean isCompletePDBRelocate = pdbConfigSettings.isCompletePDBRelocate();
						// The link name comes from RemotePDBHelper, which uses the local settings
						// and may add a timestamp for refreshable PDBs; whether that link already
						// exists in the local CDB decides the link checks below.
						String dbLinkName = RemotePDBHelper.getInstance().getDbLinkName(localDBSettings,
								localDBInfo, useTimestampInDblinkName, isCompletePDBRelocate);
						boolean dbLinkExists = RemotePDBHelper.getInstance().isDBLinkExists(localDBInfo,
								dbLinkName);

						/**
						 * If db link name is specified by user, check if the db link exist prior the
						 * execution
						 */
						String userSpecifiedDBLink = localDBSettings.getDBLinkName();
						boolean isUserSpecifiedLink = null != userSpecifiedDBLink && !userSpecifiedDBLink.isEmpty()
								? true
								: false;
						boolean validateDBLinkForRefreshablePDBOrRelocatePDB = true;
						// A named link that does not exist is an error, and it turns off the later
						// missing-user and missing-link-user checks so the same problem is not
						// reported twice.
						if (isUserSpecifiedLink && !dbLinkExists) {
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.DBLINK_DOES_NOT_EXIST_ERR, userSpecifiedDBLink));
							validateDBLinkForRefreshablePDBOrRelocatePDB = false;
						}
						/**
						 * If DB link user specified is of common user type, check if the same is
						 * available in the remote DB
						 */
						boolean dbLinkUserExistsInRemoteDB = false;
						// A read-only source PDB needs a database link just as refreshable or
						// refresh-mode creation does, so it joins the conditions below.
						boolean isPDBReadOnly = isSourcePDBInReadOnlyStatus(remoteDBInfo, remotePDBName);
						if (remoteDBLinkUsername != null && !remoteDBLinkUsername.isEmpty()) {
							messages.addAll(validateDbLinkUsername(remoteDBLinkUsername, honorCaseSensitiveUserName, remoteDBInfo));
							dbLinkUserExistsInRemoteDB = remoteDBInfo.isUserExists(remoteDBLinkUsername);

							// A link user is needed in the remote database only when a new link
							// must be made: refreshable, refresh mode or read-only source, no
							// existing link, and the named link check above passed.
							if (validateDBLinkForRefreshablePDBOrRelocatePDB &&
									(pdbConfigSettings.isCreateAsRefreshable() 
											|| pdbConfigSettings.isEnableRefreshMode() || isPDBReadOnly) 
									&& !dbLinkExists && !dbLinkUserExistsInRemoteDB) {
								messages.add(new ValidationStatusMessage(
										DBCAErrorCode.DBLINK_USER_NOT_EXIST_ERR,
										remoteDBSettings.getdbLinkUsername(),
										remoteDBSettings.getSourceDB()));
							}
						} else {
							// With no link user given, the same cases need one, so
							// DB_LINK_USER_NOT_SPECIFIED_ERR is reported for the remote PDB.
							if ((pdbConfigSettings.isCreateAsRefreshable() || pdbConfigSettings.isEnableRefreshMode()
									|| isPDBReadOnly) && !dbLinkExists && validateDBLinkForRefreshablePDBOrRelocatePDB) {
								messages.add(new ValidationStatusMessage(
										DBCAErrorCode.DB_LINK_USER_NOT_SPECIFIED_ERR,
										remotePDBName));
							}
						}
						/**
						 * Validate the length of database link user name
						 * The username may have at most 30 characters if the 
						 * source PDB version is less than 12.2.x.x.x
						 * 
						 * The username may have at most 128 characters if the 
						 * source PDB version is 12.2.x.x.x or greater
						 */
						if (remoteDBLinkUsername != null && !remoteDBLinkUsername.isEmpty() 
								&& !dbLinkUserExistsInRemoteDB) {
							// The length limit applies only to a link user that does not yet exist
							// remotely. For example a 31-character name fails against a pre-12.2
							// source but passes against 12.2 or later.
							if (!isRemotePDBVersion122OrHigher) {
								messages.addAll(validateDbLinkUsernameLength(
										remoteDBLinkUsername, 30));
							} else {
								messages.addAll(validateDbLinkUsernameLength(
										remoteDBLinkUsername, 128));
							}
						}

						if (messages.isEmpty()) {
							/*
							 * If provided DB Link user is valid, then validate its password in the remote
							 * DB
							 */
							if (remoteDBLinkUsername != null && !remoteDBLinkUsername.isEmpty() 
									&& dbLinkUserExistsInRemoteDB) {
								// The password and privilege checks apply only to an existing
								// remote user. A null or empty password skips the connection test
								// inside validateDbLinkUserPassword.
								messages.addAll(
										validateDbLinkUserPassword(remoteDBInfo, remoteDBLinkUsername,
												remoteDBSettings.getPassword(PasswordType.DB_LINK_USER_PASSWORD)));

								// DB Link User privilege validation on remote DB
								messages.addAll(validateCreateSessionPrivilegeForDblinkUser(remoteDBInfo,
										remoteDBLinkUsername));

								messages.addAll(validateCreatePDBPrivilegeForDBlinkUser(remoteDBInfo, remoteDBLinkUsername,
										remotePDBName));
							}
							
							// SYSOPER on the PDB and the GUID clash check apply to relocate only.
							if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB) {
								/*
								 * SYSOPER privilege validation on PDB level for the DB Link user is not
								 * required in remote clone operation
								 */
								if (remoteDBLinkUsername != null && !remoteDBLinkUsername.isEmpty() 
										&& dbLinkUserExistsInRemoteDB) {
									messages.addAll(validateSYSOPERPrivilegeForDBlinkUser(remoteDBInfo, remoteDBLinkUsername,
											remotePDBName));
								}

								// Complete relocate operation does not require the GUID validation
								if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB
										&& pdbConfigSettings.isCompletePDBRelocate()) {
									logger.log(Level.INFO, "Skipping PDB GUID validation in remote database.");
								} else {
									// validate PDB with same GUID exist
									messages.addAll(validatePDBGuid(remoteDBSettings, localDBSettings, localDBInfo,
											remoteDBInfo));
								}
							}
						}
						
						if (messages.isEmpty()) {
							// OMF Usage Validations
							messages.addAll(validateOMFFeasibility(localDBSettings, localDBSettings.getSourceDB(),
									remoteDBInfo, remoteDB));
							
							if (messages.isEmpty()) {
								// DB Options Feasibility
								messages.addAll(validateDBOptionsFeasibility(localDBInfo, dbConfigSettings,
										localDBSettings.getSourceDB(), remoteDBInfo, remoteDBSettings, remoteDB));

								// The APEX, link, archive log and local undo checks on the local
								// CDB run only when the OMF and option checks left no messages.
								if (messages.isEmpty()) {
									/*
									 * Throw this validation error message only if APEX is enabled
									 * in just one of the remote and local CDBs
									 */
									messages.addAll(validateApexOption(remoteDBInfo, remoteDB, localDBInfo, localDBSettings.getSourceDB()));
									/**
									 * If GLOBAL_NAMES parameter is set to true, an existing db link is
									 * validated with global_names set to false for the session.
									 */
									boolean isGlobalNames = false;
									InitParamCollection initParamCollection = localDBSettings.getInitParamCollection();
									InitParamSettings globalNamesParam = initParamCollection
											.getInitParam("global_names");
									// global_names counts only when the parameter is marked for
									// inclusion in the settings; its value is then compared with
									// "true", ignoring case.
									if (globalNamesParam != null && globalNamesParam.isInclude()) {
										String globalNamesValue = globalNamesParam.getValue();
										isGlobalNames = globalNamesValue.equalsIgnoreCase("true") ? true : false;
									}

									if (dbLinkExists) {
										// DB Link name specification 
										messages.addAll(validateDBLink(localDBInfo, dbLinkName, isGlobalNames));
									}
									
									// Archive log mode validation for local DB
									messages.addAll(validateArchiveLogEnabledInLocalDB(localDBInfo, localDBSettings.getSourceDB()));

									// Local undo on the local CDB is checked only when the home is
									// 12.2 or later.
									if (isVer122OrHigher) {
										// Validate local undo enabled parameter for local DB
										messages.addAll(validateLocalUndoEnabledInLocalDB(localDBInfo,
												localDBSettings.getSourceDB()));
									}
								}
							}

						}

						/*
						 * Validate the remote PDB version against the local CDB version
						 */
						if (messages.isEmpty()) {
							// Also run only on a clean slate, so the version message appears only
							// when every earlier check passed.
							messages.addAll(validatePDBVersions(remotePDBVersion, remotePDBName,
									pdbConfigSettings, localDBSettings));
						}
						
						/*
						 * Validate timzone versions of source pdb and target cdb
						 */
						messages.addAll(validateTimezoneVersion(remoteDBSettings, localDBInfo, remoteDBInfo,
								remotePDBName, localDBSettings.getSourceDB()));
						
						/*
						 * Validate the block sizes of the source PDB and the target CDB
						 */
						messages.addAll(
								RemotePDBHelper.getInstance().validateBlockSize(dbConfigSettings, remoteDBSettings,
								localDBInfo, remoteDBInfo, remotePDBName, localDBSettings.getSourceDB()));
					}
					
					/*
					 * Validate the exported TDE key file and its password for the remote PDB
					 */
					messages.addAll(validateRemotePdbTdeKeyFilePassword(dbConfigSettings));

					/*
					 * Validate open links parameter value is non-zero
					 */
					messages.addAll(validateOpenLinksParameter(localDBInfo, localDBSettings.getSourceDB()));
				}
			}
			} finally {
				// Both connections are closed here whatever happened above; the remote one was
				// opened only after the connection check passed.
				if (localDBInfo != null) {
					localDBInfo.closeSQLConnection();
				}
				if (remoteDBInfo != null) {
					remoteDBInfo.closeSQLConnection();
				}
			}
		}
		
		
		return messages;
	}
	
	/**
	 * Validate db link user password on the remote source DB
	 * 
	 * @param remoteDBInfo
	 * @param remoteDBLinkUsername
	 * @param password
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private Collection<? extends ValidationStatusMessage> validateDbLinkUserPassword(DBInfo remoteDBInfo,
			String remoteDBLinkUsername, String password) {

		// Tries a login to the remote database as the link user and reports
		// INCORRECT_DB_LINK_USER_PASSWORD_ERR when it fails. A null DBInfo, user name or password,
		// or an empty one, skips the test and gives no message. The SQL connection on remoteDBInfo
		// is closed afterwards.
		logger.log(Level.INFO, "Entering method  validateDbLinkUserPassword...");

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (null != remoteDBInfo && null != remoteDBLinkUsername && !remoteDBLinkUsername.isEmpty()
				&& null != password && !password.isEmpty()) {
			// validate db connection
			if (!remoteDBInfo.checkConnection(remoteDBLinkUsername, password)) {
				messages.add(new ValidationStatusMessage(DBCAErrorCode.INCORRECT_DB_LINK_USER_PASSWORD_ERR,
						remoteDBLinkUsername));
			}

			// close the connection
			remoteDBInfo.closeSQLConnection();
		}

		return messages;
	}
	
	/**
	 * Validate Time zone version of source PDB and target CDB
	 * @param remoteDBSettings
	 * @param localDBInfo
	 * @param remoteDbInfo
	 * @param remotePDBName
	 * @param targetDBName
	 * @return
	 * @throws AssistantException
	 */
	private StatusMessages<ValidationStatusMessage> validateTimezoneVersion(DBSettings remoteDBSettings,
			DBInfo localDBInfo, DBInfo remoteDbInfo, String remotePDBName, String targetDBName) throws AssistantException {
		// Compares the timezone file version of the local CDB root with that of the source PDB. A
		// source that is newer is accepted when the target home has a timezone file at least as
		// new. Any query failure is logged and produces no message.
		logger.log(Level.INFO, "Entering method validateTimezoneVersion ..");

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		try {
			// The query is run on the local root container; the source PDB version is read through
			// a PDBInfo on the remote connection.
			String[] CDBTimezoneVersion = localDBInfo.executeQuery("select  version from v$timezone_file;");

			String[] sourcePDBTimezoneVersion = null;
			/**
			 * Fetch PDB details from DBSettings
			 */
			List<PDBSettings> remotePdbSettings = remoteDBSettings.getPdbSettings();
			PDBSettings remotePdbSettings2 = PDBInfoHelper.getInstance().getCurrentPDB(remotePdbSettings);

			if (remotePdbSettings2 != null) {
				PDBInfo remotePDBInfo = PDBInfoFactory.getPDBInfo(remotePdbSettings2.getPdbName(), remoteDbInfo);
				/**
				 * remotePDBInfo will be null if the source database is non-CDB
				 */
				if (null != remotePDBInfo) {
					// Stays null when there is no current PDB entry or no PDBInfo, which skips the
					// comparison below.
					sourcePDBTimezoneVersion = remotePDBInfo.executeQuery("select  version from v$timezone_file;");
				}
			}

			// Each query must return exactly one row, otherwise nothing is compared.
			if (CDBTimezoneVersion != null && CDBTimezoneVersion.length == 1 && sourcePDBTimezoneVersion != null
					&& sourcePDBTimezoneVersion.length == 1) {

				logger.log(Level.INFO, "Timezone version of CDB$ROOT : " + CDBTimezoneVersion[0]);
				logger.log(Level.INFO, "Timezone version of remote pluggable database " + remotePDBName + " : "
						+ sourcePDBTimezoneVersion[0]);

				if (Integer.parseInt(sourcePDBTimezoneVersion[0]) > Integer.parseInt(CDBTimezoneVersion[0])) {

					logger.log(Level.INFO, "Getting the latest version of timezone file in target home");
					// Only when the source is newer than the current CDB version is the latest
					// version available in the target home asked for, through dbms_dst.
					String[] CDBLatestTimezoneVersion = localDBInfo
							.executeQuery("select dbms_dst.get_latest_timezone_version from dual;");

					if (CDBLatestTimezoneVersion != null && CDBLatestTimezoneVersion.length == 1) {

						logger.log(Level.INFO,
								"Latest Timezone version of CDB$ROOT : " + CDBLatestTimezoneVersion[0]);

						// For example, CDB at 32 with a latest of 35: a source at 34 passes, a
						// source at 36 gives TIMEZONE_VERSION_FILES_MISMATCH_ERR.
						if (Integer.parseInt(sourcePDBTimezoneVersion[0]) > Integer
								.parseInt(CDBLatestTimezoneVersion[0])) {
							logger.log(Level.INFO,
									"Source pdb timezone version is higher than target cdb timezone version");
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.TIMEZONE_VERSION_FILES_MISMATCH_ERR, remotePDBName, targetDBName,
									Integer.parseInt(sourcePDBTimezoneVersion[0]),
									Integer.parseInt(CDBLatestTimezoneVersion[0])));
						}
					}
				}
			}

		} catch (AssistantException e) {
			logger.log(Level.WARNING, "AssistantException occurred while validating timezone version file", e.getMessage());
		}
		return messages;
	}

	/**
	 * Validate the exported TDE key file and its password for a remote
	 * PDB clone on a 12.1 home
	 * 
	 * @param dbConfigSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateRemotePdbTdeKeyFilePassword(
			DBConfigSettings dbConfigSettings) {
		// Applies only to remote clone on a 12.1 home, that is 12.1 or higher but below 12.2.
		// There the exported TDE key file must be given, exist, be readable and not be a
		// directory, and its password must be given. Both the file and the password problems can
		// be reported together.
		logger.log(Level.INFO, "Entering method validateRemotePdbTdeKeyFilePassword ..");

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();

		boolean isVersion121OrHigher = DBCAHome.getInstance().isVersion121OrHigher();
		boolean isVersion122OrHigher = DBCAHome.getInstance().isVersion122OrHigher();

		if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
				&& isVersion121OrHigher && !isVersion122OrHigher) {

			TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
			String exportedTdeKeyFile = tdeConfigSettings.getExportedTDEKeysLocation();
			
			DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();			
			String pdbKeyPassword = remoteDBSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET);

			if (exportedTdeKeyFile == null || exportedTdeKeyFile.isEmpty()) {
				messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_PATH_ERR));

			}
			if (pdbKeyPassword == null || pdbKeyPassword.isEmpty()) {
				messages.add(new ValidationStatusMessage(
						DBCAErrorCode.INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_PASSWORD_ERR));
			}
			
			if (exportedTdeKeyFile != null && !exportedTdeKeyFile.isEmpty()) {
				File exportedKeyFile = new File(exportedTdeKeyFile);

				// Run only for a non-empty path, so a missing path gives just the path error
				// above, not this one as well.
				if (!exportedKeyFile.exists() || !exportedKeyFile.canRead() || exportedKeyFile.isDirectory()) {
					messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_ERR, exportedTdeKeyFile));
				} 
			}
		}

		return messages;
	}

	/**
	 * Validate PDB with same GUID exists or not
	 * 
	 * @param remoteDBSettings
	 * @param localDBSettings
	 * @param localDBInfo
	 * @param remoteDbInfo
	 * @return
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBGuid(DBSettings remoteDBSettings,
			DBSettings localDBSettings, DBInfo localDBInfo, DBInfo remoteDbInfo) {
		// Rejects the operation when any PDB already in the local CDB has the same GUID as the
		// source PDB. Only the first clash is reported. A lookup failure becomes a message built
		// from the exception. With no current PDB or no PDBInfo, nothing is checked.
		logger.log(Level.INFO, "Entering method validatePDBGuid ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		/**
		 * Fetch PDB details from DBSettings
		 */
		List<PDBSettings> remotePdbSettings = remoteDBSettings.getPdbSettings();
		PDBSettings remotePdbSettings2 = PDBInfoHelper.getInstance().getCurrentPDB(remotePdbSettings);
		if (remotePdbSettings2 != null) {
			PDBInfo remotePDBInfo = PDBInfoFactory.getPDBInfo(remotePdbSettings2.getPdbName(), remoteDbInfo);
			/**
			 * remotePDBInfo will be null if the source database is non-CDB
			 */
			if (null != remotePDBInfo) {
				try {
					// The second argument asks the helper for the existing PDB list with a flag
					// whose meaning is set by PDBInfoHelper; entries or GUIDs that are null are
					// skipped.
					List<PDBSettings> existingPDBSettings = PDBInfoHelper.getInstance()
							.getExistingPDBSettings(localDBInfo, true);
					if (null != existingPDBSettings && !existingPDBSettings.isEmpty()) {
						for (PDBSettings pdbSettings : existingPDBSettings) {
							if (null != pdbSettings) {
								if (null != pdbSettings.getGuid() && null != remotePDBInfo.getGuid()) {
									if (pdbSettings.getGuid().equals(remotePDBInfo.getGuid())) {
										/**
										 * PDB with Same GUID exists in local DB, throw validation error message
										 */
										messages.add(new ValidationStatusMessage(
												DBCAErrorCode.PDB_WITH_SAME_GUID_EXISTS_ERR,
												pdbSettings.getPdbName()));
										break;
									}
								}
							}
						}
					}
				} catch (AssistantException e) {
					logger.log(Level.WARNING, "Could not find out the GUID of the PDBs");
					logger.log(Level.WARNING, e.getMessage());
					messages.add(new ValidationStatusMessage(e));
				}
			}
		}
		return messages;
	}

	/**
	 * Validate excluded PDB tablespaces specified by users.
	 * 
	 * @param dbConfigSettings
	 * @return
	 */
	private StatusMessages<ValidationStatusMessage> validateExcludedPDBTablespaces(
			DBConfigSettings dbConfigSettings) {

		// SYSTEM and SYSAUX cannot be excluded; the names are matched ignoring case, so "sysaux"
		// is refused too. Any other list, or an empty or null list, passes.
		logger.log(Level.INFO, "Entering method validateExcludedPDBTablespaces ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();

		List<String> excludedPDBTablespaces = pdbConfigSettings.getExcludePDBTablespaces();

		if (excludedPDBTablespaces != null && !excludedPDBTablespaces.isEmpty() &&
				(StringUtils.containsIgnoreCase(excludedPDBTablespaces, "SYSAUX") 
						|| StringUtils.containsIgnoreCase(excludedPDBTablespaces, "SYSTEM"))) {
			messages.add(new ValidationStatusMessage(
					DBCAErrorCode.ORACLE_SUPPLIED_TBLSPACES_CANNOT_BE_EXCLUDED_ERR));
		}

		return messages;
	}

	/**
	 * Validate that the redo log of primary and standby database are in sync.
	 * 
	 * @param dbConfigToolSettings
	 * @param isFatal
	 * @return messages for the standby databases that are not in sync
	 */
	public static StatusMessages<ValidationStatusMessage> validatePrimaryDbRedoSyncWithStandby(
			DBConfigToolSettings dbConfigToolSettings, Boolean isFatal) {
		// Waits for standby databases to catch up with the primary. A standby counts as in sync
		// when redo sync is reported, or when its apply lag is at most 15 and its status is
		// SUCCESS. isFatal selects FATAL or WARNING severity. The DG sync preference turns the
		// whole check off. Lookup errors go to the shared static list rather than the returned
		// messages.
		logger.log(Level.INFO, "Entering method validatePrimaryDbRedoSyncWithStandby ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBInfo dbInfo = null;

		ConfigPreferenceSettings ConfigPreferenceSettings = dbConfigToolSettings.getDbConfigSettings()
				.getConfigPreferenceSettings();
		if (!ConfigPreferenceSettings.isSkipDGSyncCheck()) {
			try {
				dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
						dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
						dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

				DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
								
				// Outside a Data Guard configuration nothing is checked and an empty result is
				// returned.
				if (dbSettings.isDataguardConfigured()) {
					List<String> stbyDbs = null;
					
					if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
						// On a standby only the database itself is checked, by its unique name; on
						// a primary every standby listed by DataGuardInfo is.
						stbyDbs = Arrays.asList(dbSettings.getDBUniqueName());
					} else {
						stbyDbs = dgInfo.getStandbyDatabases();
						if (stbyDbs == null) {
							// A null standby list ends the check at once: FATAL mode reports
							// UNABLE_TO_LOAD_STANDBY_DBS_ERR, warning mode only logs.
							if (isFatal) {
								messages.add(new ValidationStatusMessage(
										DBCAErrorCode.UNABLE_TO_LOAD_STANDBY_DBS_ERR));
								logger.log(Level.SEVERE, "Unable to load standby databases while validating redolog "
										+ "sync with standby ");
							} else {
								logger.log(Level.SEVERE, "Unable to load standby databases while validating redolog "
										+ "sync with standby ");
							}
							return messages;
						}
					}
					/**
					 * A standby counts as in sync if its redo is in sync, or if its
					 * apply lag is <= 15s and its DG status is SUCCESS. Retry up to
					 * 20 times, waiting 15 seconds between tries.
					 */
					List<String> inSyncDbs = new ArrayList<>();
					StatusMessages<ValidationStatusMessage> syncMessages = new StatusMessages<>();
					
					// Up to 20 rounds with a 15 second sleep after each round that is not fully in
					// sync, including the last, so an unsynced standby can hold this call for
					// about 300 seconds.
					for (int tryCount=0;tryCount<20;tryCount++) {
						// Only the last round's findings are kept, so a standby that catches up in
						// a later round is not reported.
						syncMessages.clear();
						for (String stbyDb : stbyDbs) {
							// Standbys already in sync are never checked again in later rounds.
							if(inSyncDbs.contains(stbyDb)) continue;
							logger.log(Level.INFO, "checking standby db " + stbyDb);
							if (!(dgInfo.isStandbyRedoInSyncWithPrimary(stbyDb, 1, 0))) {
								long lag = dgInfo.getApplyLag(stbyDb);
								String status = dgInfo.getDataGuardStatusForDatabase(stbyDb);
								// For example, a lag of 12 with status SUCCESS is in sync; a lag
								// of 40, or any lag with status WARNING, is not.
								if(lag <=15 && status != null && status.equalsIgnoreCase("SUCCESS")) {
									inSyncDbs.add(stbyDb);
									continue;
								}
								else {
									Severity severity = Severity.FATAL;
									if (!isFatal) {
										severity = Severity.WARNING;
									}
		
									logger.log(Level.SEVERE, "Primary database and Standby database redo's are not in sync ");
									// A non-empty status other than SUCCESS is reported as a
									// status error; otherwise the lag itself is reported.
									if(status != null && !status.isEmpty() && !status.equalsIgnoreCase("SUCCESS")) {
										syncMessages.add(new ValidationStatusMessage(DBCAErrorCode.DG_DB_STATUS_ERR,
												severity, stbyDb));
									}
									else {
										syncMessages.add(new ValidationStatusMessage(
												DBCAErrorCode.STANDBY_IS_NOT_IN_SYNC_WITH_PRMARY_REDO_ERR,
												severity, stbyDb, lag));
			
									}
								}
							}
							else {
								inSyncDbs.add(stbyDb);
							}
						}
						// The loop ends early only when every standby is in the in-sync list.
						if (inSyncDbs.size() < stbyDbs.size()) {
							logger.log(Level.WARNING, "All the standby dbs are not in sync with primary db");
						}
						else {
							break;
						}
						try {
							Thread.sleep(15000l);
						}catch(Exception e) {
							logger.log(Level.WARNING, "Encountered an exception while waiting for 15 seconds : " + e.getMessage());
							
						}
					}
					if(syncMessages != null && !syncMessages.isEmpty()) {
						messages.addAll(syncMessages);
					}
				} else {
					logger.log(Level.INFO, "Skipping the validation for non data guard environment ");
				}

			} catch (AssistantException | ExecutionException e) {
				// Errors go to the shared errorMessages list, not to messages, so the caller's
				// returned list does not include them.
				errorMessages.add(new ValidationStatusMessage(e));
			}finally {
				if (dbInfo != null) {
					dbInfo.closeSQLConnection();
				}
			}
		} else {
			logger.log(Level.INFO, "Skipping synchronization check between primary and standby databases");
		}

		return messages;
	}

	/**
	 * Validate the DB OMF Feasibility between remote and local DB 
	 * 
	 * @param localDBSettings
	 * @param sourceDB
	 * @param remoteDBInfo
	 * @param remoteDB
	 * @return
	 */
	private StatusMessages<ValidationStatusMessage> validateOMFFeasibility(
			DBSettings localDBSettings, String sourceDB, DBInfo remoteDBInfo,
			String remoteDB) {
		// Only the remote-OMF and local-non-OMF pair is refused. The local flag comes from the
		// settings bean and the remote one from the live remote database.
		logger.log(Level.INFO, "Entering method validateOMFFeasibility ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		boolean remoteCDBOnOMF = remoteDBInfo.isUseOMF();
		boolean localCDBOnOMF = localDBSettings.isUseOMF();

		if (remoteCDBOnOMF && !localCDBOnOMF) {
			logger.log(Level.INFO, "Remote CDB has OMF enabled and Local CDB OMF not Enabled");
			messages.add(new ValidationStatusMessage(
					DBCAErrorCode.DB_OMF_TO_NONOMF_NOTSUPPORTED_ERR, remoteDB,
					sourceDB));
		}

		return messages;
	}
	
	/**
	 * Validate the DB Options Feasibility between remote and local DB
	 * 
	 * @param localDBInfo
	 * @param dbConfigSettings
	 * @param localDB
	 * @param remoteDBInfo
	 * @param remoteDBSettings
	 * @param remoteDB
	 * @return
	 * @throws AssistantException
	 */
	private StatusMessages<ValidationStatusMessage> validateDBOptionsFeasibility(DBInfo localDBInfo,
			DBConfigSettings dbConfigSettings, String localDB, DBInfo remoteDBInfo,
			DBSettings remoteDBSettings, String remoteDB) throws AssistantException {
		// Loads the remote option map from the remote database into the remote settings, then
		// compares it with the local option map by option name. An option enabled remotely but
		// disabled locally is an error. When the source PDB is from an older release, such gaps
		// are sent as one advisory warning instead.
		logger.log(Level.INFO, "Entering method validateDBOptionsFeasibility ..");

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		logger.log(Level.INFO, "Loading DBOptions from the remoteDB");
		// This fills the remote settings' option map, which must happen before the map is read a
		// few lines below.
		DBSelectionHelper.getInstance().loadDBOptionsInfo(remoteDBInfo, remoteDBSettings);

		DBSettings localDBSettings = dbConfigSettings.getDbSettings();

		PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
		Map<DBOptionType, DBOptionSettings> localDBOptionsMap = localDBSettings.getDbOptionMap();
		Map<DBOptionType, DBOptionSettings> remoteDBOptionsMap = remoteDBSettings.getDbOptionMap();

		boolean isPDBRemoteOrRelocateOperation = (pdbConfigSettings.getPdbSourceType() != null)
				&& (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
						|| pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB);

		/*
		 * Case of PDB Remote/Relocate (import) from different software versions,
		 * where-in lesser releases do not have information.
		 */
		List<String> dbOptionsIgnoredFromLesserVersion = new ArrayList<>();
		boolean isRemotePDBVersionLesser = false;

		if (isPDBRemoteOrRelocateOperation) {
			List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
			PDBSettings remotePdbSetting = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
			String remotePDBName = remotePdbSetting.getPdbName();

			Version localCDBVersion = DBCAHome.getInstance().getVersionObj();
			Version remotePDBVersion = RemotePDBHelper.getInstance().getRemotePDBVersion(remoteDBInfo, remotePDBName);

			if (localCDBVersion != null && remotePDBVersion != null) {
				// For example, a 19.x home with a 12.2 source PDB counts as lesser; equal versions
				// do not.
				isRemotePDBVersionLesser = (localCDBVersion.compareTo(remotePDBVersion, 1) > 0) ? true : false;
			} else {
				logger.log(Level.WARNING, 
						"Unable to calculate the version difference between the remote PDB and the target CDB");
			}
		}

		if (localDBOptionsMap != null && remoteDBOptionsMap != null) {
			// Every remote option is compared with every local option by enum name, ignoring case,
			// so an option present only on one side is never compared.
			for (DBOptionType remoteDBoption : remoteDBOptionsMap.keySet()) {
				DBOptionSettings remoteDBOptionSettings = remoteDBOptionsMap.get(remoteDBoption);

				if (remoteDBOptionSettings != null) {
					boolean remoteDBOptionEnabled = remoteDBOptionSettings.isOptionEnabled();

					for (DBOptionType localDBoption : localDBOptionsMap.keySet()) {
						DBOptionSettings localDBOptionSettings = localDBOptionsMap.get(localDBoption);

						if (localDBOptionSettings != null) {
							if (localDBOptionSettings.getOptionName().name()
									.equalsIgnoreCase(remoteDBOptionSettings.getOptionName().name())) {
								if (remoteDBOptionEnabled && !localDBOptionSettings.isOptionEnabled()) {
									// For an older source the option name is only collected, and
									// no error is added.
									if(isRemotePDBVersionLesser) {
										dbOptionsIgnoredFromLesserVersion.add(remoteDBoption.name());
									}else {
										messages.add(new ValidationStatusMessage(
												DBCAErrorCode.DB_OPTIONS_MISMATCH_ERR, remoteDBoption.name(),
												localDB, remoteDB));
									}
								}
							}
						}
					}
				}
			}
			/*
			 * If remote PDB version is lesser, then DB Options not available will be
			 * errored out as warnings.
			 */
			if(!dbOptionsIgnoredFromLesserVersion.isEmpty()) {
				logger.log(Level.INFO, "Remote PDB Version is lesser, DB Options not available will be errored out as warnings.");
				// ExceptionManager.advise raises the collected names as a warning outside the
				// returned list, so they do not block the caller's isEmpty gates.
				ExceptionManager.advise(new ValidationStatusMessage(
						DBCAErrorCode.REMOTE_PDB_OPERATION_DB_OPTIONS_MISMATCH_WARN, dbOptionsIgnoredFromLesserVersion,
						localDB, remoteDB));
			}
		}

		return messages;
	}
	
	/**
	 * Validate Apex Option
	 * Compare the APEX component status of the remote and local CDBs
	 *
	 * @param remoteDBInfo
	 * @param remoteDB
	 * @param localDBInfo
	 * @param sourceDB
	 * @return
	 * @throws AssistantException
	 */
	private StatusMessages<ValidationStatusMessage> validateApexOption(DBInfo remoteDBInfo,
		String remoteDB, DBInfo localDBInfo, String sourceDB) throws AssistantException {

		// Runs the APEX detection query from the option step on each side. A first column other
		// than "0" counts as enabled, and the pair must match. An error is reported only when
		// exactly one side has APEX. A null DBInfo or query leaves that side disabled.
		logger.log(Level.INFO, "Entering method validateApexOption ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		DBOptionStep optionStep = DBOptionType.getDBOptionType(StepID.APEX).getOptionStep();
		boolean isApexOptionEnabledLocalDB = false;
		boolean isApexOptionEnabledRemoteDB = false;
		boolean throwValidationMsg = false;
		
		String optionEnableQuery = optionStep.generateDetectOption();
		if (optionEnableQuery != null && localDBInfo != null) {
			String[] result = localDBInfo.executeQuery(optionEnableQuery);
			if (result != null && (!result[0].equals("0"))) {
				isApexOptionEnabledLocalDB = true;
				logger.log(Level.INFO, "Local CDB has APEX Component enabled: " + isApexOptionEnabledLocalDB);
			}
		}
		
		if (optionEnableQuery != null && remoteDBInfo != null) {
			String[] result = remoteDBInfo.executeQuery(optionEnableQuery);
			if (result != null && (!result[0].equals("0"))) {
				isApexOptionEnabledRemoteDB = true;
				logger.log(Level.INFO, "Remote CDB has APEX Component enabled: " + isApexOptionEnabledRemoteDB);
			}
		}
		
		// The four branches cover every pair; only the two mixed pairs set the flag.
		if (isApexOptionEnabledLocalDB && isApexOptionEnabledRemoteDB) {
			// Both enabled, good to pass
			throwValidationMsg = false;
		} else if (!isApexOptionEnabledLocalDB && !isApexOptionEnabledRemoteDB) {
			// Both disabled, good to pass
			throwValidationMsg = false;
		} else if (isApexOptionEnabledLocalDB && !isApexOptionEnabledRemoteDB) {
			// Local true, remote false, validation needed
			throwValidationMsg = true;
		} else if (!isApexOptionEnabledLocalDB && isApexOptionEnabledRemoteDB) {
			// Local false, remote true, validation needed
			throwValidationMsg = true;
		}
		
		if (throwValidationMsg) {
			messages.add(new ValidationStatusMessage(DBCAErrorCode.APEX_OPTIONS_MISMATCH_ERR,
					sourceDB, isApexOptionEnabledLocalDB, remoteDB, isApexOptionEnabledRemoteDB));
		}
		return messages;
	}


	/**
	 * Validate DB Link User on the remote source DB for remote pdb operations
	 * 
	 * @param remoteDBInfo
	 * @param remoteDBLinkUsername
	 * @param remoteDB
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateDbLinkUserExistenceInRemoteDB(DBInfo remoteDBInfo,
			String remoteDBLinkUsername, String remoteDB) {

		logger.log(Level.INFO, "Entering method validateDbLinkUserExistenceInRemoteDB ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (remoteDBInfo != null) {
			if (!remoteDBInfo.isUserExists(remoteDBLinkUsername)) {
				messages.add(new ValidationStatusMessage(DBCAErrorCode.DBLINK_USER_NOT_EXIST_ERR, remoteDBLinkUsername,
						remoteDB));
			}
		}

		return messages;
	}

	/**
	 * Validate if provided remote/relocate pdb is in DV enforced state in the
	 * source DB
	 * 
	 * @param remoteDBInfo
	 * @param remoteDBSettings
	 * @return
	 * @throws AssistantException
	 */
	private StatusMessages<ValidationStatusMessage> validateRemotePDBDVStatus(DBInfo remoteDBInfo,
			DBSettings remoteDBSettings) throws AssistantException {

		// Works in stages, each needing the one before: DV on the remote CDB, DV on the source
		// PDB, DV configured in the PDB, DV enforced in the PDB. Only an enforced PDB gives
		// DV_ALREADY_ENFORCED_ERR.
		logger.log(Level.INFO, "Entering method validateRemotePDBDVStatus ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
		// The localized "pluggable database" text fills the container kind in the error message.
		String textPDB = resource.getString("PluggableDatabase.txt", "pluggable database*",
				new Object[0]);

		String pdbName = "";

		List<PDBSettings> pdbsList = remoteDBSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbsList);

		if (pdbSettings != null) {
			pdbName = pdbSettings.getPdbName();
		}

		PDBInfo pdbInfo = null;

		pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, remoteDBInfo);

		DBOptionStep optionStep = DBOptionType.getDBOptionType(StepID.DV).getOptionStep();
		boolean isDVOptionEnabled = false;

		String optionEnableQuery = optionStep.generateDetectOption();
		if (optionEnableQuery != null && remoteDBInfo != null) {
			String[] result = remoteDBInfo.executeQuery(optionEnableQuery);
			// A first column of "0" means not enabled; any other value means enabled.
			if (result != null && (!result[0].equals("0"))) {
				isDVOptionEnabled = true;
				logger.log(Level.INFO, "Remote CDB has DV Component enabled: " + isDVOptionEnabled);
			}
		}

		boolean dvConfiguredInPDB = false;
		boolean dvEnforcedInPDB = false;

		// With no PDBInfo for the source PDB, or DV off in the CDB, nothing further is queried.
		if (optionStep != null && isDVOptionEnabled && pdbInfo != null) {
			String[] result = null;

			boolean isDVOptionEnabledPDB = false;

			if (optionEnableQuery != null) {
				result = pdbInfo.executeQuery(optionEnableQuery);

				if (result != null && (!result[0].equals("0"))) {
					isDVOptionEnabledPDB = true;
					logger.log(Level.INFO, "Remote PDB has DV Component enabled: " + isDVOptionEnabledPDB);
				}
			}

			if (isDVOptionEnabledPDB) {
				result = null;

				String configOptionQuery = optionStep.getOptionConfiguredQuery();

				if (configOptionQuery != null) {
					result = pdbInfo.executeQuery(configOptionQuery);

					if (result != null && (!result[0].equals("0"))) {
						dvConfiguredInPDB = true;
						logger.log(Level.INFO, "Remote PDB has DV configured: " + dvConfiguredInPDB);
					}
				}

				// The enforcement query runs only when DV is configured in the PDB.
				if (dvConfiguredInPDB) {
					String enforceOptionQuery = optionStep.getOptionEnforcedQuery();

					if (enforceOptionQuery != null) {
						result = pdbInfo.executeQuery(enforceOptionQuery);

						if (result != null && (!result[0].equals("0"))) {
							dvEnforcedInPDB = true;
							logger.log(Level.INFO, "Remote PDB has DV enforced: " + dvEnforcedInPDB);
						}
					}
				}
			}
		}

		if (dvEnforcedInPDB) {
			messages.add(new ValidationStatusMessage(
					DBCAErrorCode.DV_ALREADY_ENFORCED_ERR, textPDB,
					pdbName));
		}

		return messages;

	}

	/**
	 * Validate remotePDBUsername has SYSOPER privilege on the pluggable database
	 * level
	 * 
	 * @param remoteDBInfo
	 * @param remoteDBLinkUsername
	 * @param remotePDBName
	 * @return StatusMessages<ValidationStatusMessage>

	 */
	private StatusMessages<ValidationStatusMessage> validateSYSOPERPrivilegeForDBlinkUser(DBInfo remoteDBInfo,
			String remoteDBLinkUsername, String remotePDBName) {

		// Needed only for relocate. The link user must hold SYSOPER in the source PDB, which is
		// checked through a PDBInfo on the remote connection; with no PDBInfo nothing is reported.
		logger.log(Level.INFO, "Entering method validateSYSOPERPrivilegeForDBlinkUser ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (remoteDBInfo != null) {
			PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(remotePDBName, remoteDBInfo);
			if (pdbInfo != null) {
				if (!pdbInfo.doesUserHasSysOperPrivilege(remoteDBLinkUsername)) {
					messages.add(new ValidationStatusMessage(DBCAErrorCode.NO_PRIVILEGE_FOR_USER_ON_SOURCE_PDB_ERR,
							remoteDBLinkUsername, "SYSOPER", remotePDBName));
				}
			}

		}

		return messages;
	}

	/**
	 * Validate remotePDBUsername has privilege to create a pdb in the container
	 * 
	 * @param remoteDBInfo
	 * @param remoteDBLinkUsername
	 * @param remotePDBName
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateCreatePDBPrivilegeForDBlinkUser(DBInfo remoteDBInfo,
			String remoteDBLinkUsername, String remotePDBName) {

		// The link user must hold CREATE PLUGGABLE DATABASE as seen in the source PDB; with no
		// PDBInfo nothing is reported.
		logger.log(Level.INFO, "Entering method validateCreatePDBPrivilegeForDBlinkUser ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (remoteDBInfo != null) {
			PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(remotePDBName, remoteDBInfo);
			if (pdbInfo != null) {
				if (!pdbInfo.doesUserHasCreatePluggableDatabasePrivilege(remoteDBLinkUsername)) {
					messages.add(new ValidationStatusMessage(DBCAErrorCode.NO_PRIVILEGE_FOR_USER_ON_SOURCE_PDB_ERR,
							remoteDBLinkUsername, "CREATE PLUGGABLE DATABASE", remotePDBName));
				}
			}
		}

		return messages;
	}

	/**
	 * Validate remotePDBUsername has the CREATE SESSION privilege
	 * 
	 * @param remoteDBInfo
	 * @param remoteDBLinkUsername
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateCreateSessionPrivilegeForDblinkUser(DBInfo remoteDBInfo,
			String remoteDBLinkUsername) {

		// The link user must be able to log in to the remote database, that is, hold CREATE
		// SESSION.
		logger.log(Level.INFO, "Entering method validateCreateSessionPrivilegeForDblinkUser ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (remoteDBInfo != null) {
			if (!remoteDBInfo.userHasCreateSessionPrivilege(remoteDBLinkUsername)) {
				messages.add(new ValidationStatusMessage(DBCAErrorCode.NO_PRIVILEGE_FOR_USER_ON_REMOTE_DB_ERR,
						remoteDBLinkUsername, "CREATE SESSION"));
			}
		}

		return messages;
	}

	/**
	 * Validate DB link
	 * 
	 * @param localDBInfo
	 * @param dbLinkName
	 * @return
	 */
	private StatusMessages<ValidationStatusMessage> validateDBLink(DBInfo localDBInfo,
			String dbLinkName, boolean isGlobalNames) throws AssistantException {

		// Tests the existing link from the local CDB through RemotePDBHelper. Any failure becomes
		// FAILED_TO_CONNECT_TO_DB_USING_DBLINK_ERR rather than an exception.
		logger.log(Level.INFO, "Validating db link " + dbLinkName);
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		// With global_names on, the test would need the link name to match the remote global name,
		// so the session turns it off for the test and back on afterwards.
		if (isGlobalNames) {
			localDBInfo.executeSql(String.format("alter session set global_names=%s", "false"));	
		}
		
		try {
			RemotePDBHelper.getInstance().validateDBLink(localDBInfo, dbLinkName);
		} catch (AssistantException e) {
			messages.add(new ValidationStatusMessage(
					AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_DBLINK_ERR,
					dbLinkName));
		}
		
		if (isGlobalNames) {
			localDBInfo.executeSql(String.format("alter session set global_names=%s", "true"));
		}
		return messages;
	}


	/**
	 * Validate open links parameter has non-zero value
	 * 
	 * @param dbInfo
	 * @param remoteDBName
	 * @return StatusMessages<ValidationStatusMessage>
	 * @throws AssistantException
	 */
	private StatusMessages<ValidationStatusMessage> validateOpenLinksParameter(DBInfo dbInfo, 
			String remoteDBName) throws AssistantException {

		// The parameter is read from the given connection, which the remote chain passes as the
		// local CDB. A value of 0 or below gives DB_OPEN_LINKS_IS_ZERO_ERR, while a missing or
		// empty value passes.
		logger.log(Level.INFO, "Validating open links parameter value is non-zero");

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		
		InitParamDetails dbOpenLinksInitParam = dbInfo.getInitParam("open_links");

		if (dbOpenLinksInitParam != null) {
			if (dbOpenLinksInitParam.getValue() != null && !dbOpenLinksInitParam.getValue().isEmpty()) {
				int openLinks = Integer.parseInt(dbOpenLinksInitParam.getValue());
				if (openLinks <= 0) {
					messages.add(new ValidationStatusMessage(
							DBCAErrorCode.DB_OPEN_LINKS_IS_ZERO_ERR,
							remoteDBName));
				}
			}
		}

		return messages;
	}

	/**
	 * Validate if local db is in archive log mode
	 * 
	 * @param localDBInfo
	 * @param dbName
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateArchiveLogEnabledInLocalDB(DBInfo localDBInfo,
			String dbName) {

		// The local CDB must be in automatic archive log mode; a null DBInfo skips the check.
		logger.log(Level.INFO, "Entering method validateArchiveLogEnabledInLocalDB ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (localDBInfo != null) {
			if (!localDBInfo.isAutomaticArchiveLogEnabled()) {
				messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_IN_ARCHIVELOG_MODE_ERR, dbName));
			}
		}

		return messages;
	}

	/**
	* Validate if local db has local undo enabled
	*
	* @param localDBInfo
	* @param dbName
	* @return StatusMessages<ValidationStatusMessage>
	*/
	private StatusMessages<ValidationStatusMessage> validateLocalUndoEnabledInLocalDB(DBInfo localDBInfo,
																						String dbName) {

		// The local CDB must have local undo enabled; a null DBInfo skips the check.
		logger.log(Level.INFO, "Entering method validateLocalUndoEnabledInLocalDB ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (localDBInfo != null) {
			if (!localDBInfo.isLocalUNDOEnabled()) {
				messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_LOCAL_UNDO_NOT_ENABLED_ERR, dbName));
			}
		}
		return messages;
	}

	/**
	 * Validate if remote db is in archive log mode
	 * 
	 * @param remoteDBInfo
	 * @param dbName
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateArchiveLogEnabledInRemoteDB(DBInfo remoteDBInfo,
			String dbName) {

		// The remote source must be in automatic archive log mode; a null DBInfo skips the check.
		logger.log(Level.INFO, "Entering method validateArchiveLogEnabledInRemoteDB ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (remoteDBInfo != null) {
			if (!remoteDBInfo.isAutomaticArchiveLogEnabled()) {
				messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_IN_ARCHIVELOG_MODE_ERR, dbName));
			}
		}

		return messages;
	}

	/**
	* Validate if remote db has local undo enabled
	*
	* @param remoteDBInfo
	* @param dbName
	* @return StatusMessages<ValidationStatusMessage>
	*/
	private StatusMessages<ValidationStatusMessage> validateLocalUndoEnabledInRemoteDB(DBInfo remoteDBInfo,
																						String dbName) {

		// The remote source must have local undo enabled; a null DBInfo skips the check.
		logger.log(Level.INFO, "Entering method validateLocalUndoEnabledInRemoteDB ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (remoteDBInfo != null) {
			if (!remoteDBInfo.isLocalUNDOEnabled()) {
				messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_LOCAL_UNDO_NOT_ENABLED_ERR, dbName));
			}
		}
		return messages;
	}

	/**
	 * Validate compatible parameter of local CDB and remote PDB
	 * 
	 * @param localDBSettings
	 * @param localDBInfo
	 * @param remoteDBSettings
	 * @param remoteDBInfo
	 * @return StatusMessages<ValidationStatusMessage>
	 * @throws AssistantException
	 */
	private StatusMessages<ValidationStatusMessage> validateCompatibleParameters(DBSettings localDBSettings,
			DBInfo localDBInfo, DBSettings remoteDBSettings, DBInfo remoteDBInfo) throws AssistantException {

		// Parses the compatible parameter of the local CDB and of the remote connection and
		// refuses a source value above the local one. A 23.x corner case is the exception. A
		// missing parameter or a parse failure gives UNABLE_TO_VERIFY_COMPATIBLE_VALUE_ERR.
		logger.log(Level.INFO, "Entering method validateCompatibleParameters ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		String remotePDBName = pdbSettings.getPdbName();
		String localCDBName = localDBSettings.getDBName();
		InitParamDetails localDBCompatibleInitParam = localDBInfo.getInitParam("compatible");
		InitParamDetails remotePDBCompatibleInitParam = remoteDBInfo.getInitParam("compatible");

		if (localDBCompatibleInitParam != null && remotePDBCompatibleInitParam != null) {
			try {
				Version localDBVersion = Version.parseVersion(localDBCompatibleInitParam.getValue(), true);
				Version remotePDBVersion = Version.parseVersion(remotePDBCompatibleInitParam.getValue(), true);
				logger.log(Level.INFO, "Compatible initialization parameter value of " + localCDBName + " is " + localDBCompatibleInitParam.getValue());
				logger.log(Level.INFO, "Compatible initialization parameter value of " + remotePDBName + " is " + remotePDBCompatibleInitParam.getValue());

				// Equal or lower source values always pass; only a higher source value reaches the
				// corner case test.
				if (localDBVersion.compareTo(remotePDBVersion) < 0) {
					boolean isVersionCornerCase = isCompatibleParamVersionCornerCase(localDBVersion,
							remotePDBVersion);
					if (!isVersionCornerCase) {
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.HIGHER_COMPATIBLE_VALUE_ON_SOURCE_PDB_ERR,
								remotePDBName, localCDBName, remotePDBVersion.toString(),
								localDBVersion.toString()));
					}
				}
			} catch (IllegalArgumentException e) {
				// Version.parseVersion signals unreadable text with IllegalArgumentException,
				// which is reported instead of thrown.
				logger.log(Level.WARNING, "An error ocurred when parsing version information: " + e.getMessage());
				messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VERIFY_COMPATIBLE_VALUE_ERR,
						new Object[]{e}));
			}
		} else {
			logger.log(Level.WARNING, "Unable to get compatible initialization parameters");
			messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VERIFY_COMPATIBLE_VALUE_ERR));
		}

		return messages;
	}

	/**
	 * Verify corner cases where even if the compatible version number 
	 * of the remote PDB is higher than the local CDB, the clone operation
	 * can still proceed
	 * 
	 * @param localDBVersion
	 * @param remotePDBVersion
	 * @return
	 * @throws AssistantException
	 */
	private boolean isCompatibleParamVersionCornerCase(Version localDBVersion,
			Version remotePDBVersion) throws AssistantException {
		// Returns true only when both major versions are 23 and both minors are below 5. For
		// example, local 23.3 with source 23.4 passes, while local 23.4 with source 23.5 is still
		// an error.
		if (localDBVersion.getMajor().equals("23") && remotePDBVersion.getMajor().equals("23")) {
			if (Integer.parseInt(localDBVersion.getMinor()) >= 5
					|| Integer.parseInt(remotePDBVersion.getMinor()) >= 5) {
				return false;
			} else {
				return true;
			}

		}
		return false;
	}

	/**
	 * Validate the source PDB is in read only mode
	 * 
	 * @param dbInfo
	 * @param dbConfigSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBSReadOnlyStatusForDataGuard(DBInfo dbInfo,
			DBConfigSettings dbConfigSettings) {

		logger.log(Level.INFO, "Entering method validatePDBSReadOnlyStatusForDataGuard ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		String pdbTobeCloned = null;

		if (pdbSettings != null) {
			pdbTobeCloned = pdbSettings.getSourcePDBName();
		}

		boolean pdbInReadOnlyMode = isSourcePDBInReadOnlyStatus(dbInfo, pdbTobeCloned);

		if (!pdbInReadOnlyMode) {
			ValidationStatusMessage pdbROValidationMessage;

			if (dbConfigSettings.getConfigPreferenceSettings().isAllowPDBToReadOnlyMode()) {
				pdbROValidationMessage = new ValidationStatusMessage(
						AssistantErrorCode.PDB_NOT_IN_READONLY_MODE_WARN,
						pdbTobeCloned);
			} else {
				pdbROValidationMessage = new ValidationStatusMessage(
						AssistantErrorCode.PDB_NOT_IN_READONLY_MODE_ERR,
						pdbTobeCloned);
			}
			messages.add(pdbROValidationMessage);
		}

		return messages;
	}

	/**
	 * Validate PDB is in read only mode
	 * 
	 * @param dbInfo
	 * @param pdbName
	 * @return true or false based on pdb is in read only mode or not
	 */
	private boolean isSourcePDBInReadOnlyStatus(DBInfo dbInfo, String pdbName) {

		// Reads through a PDBInfo on the given connection. On RAC the PDB must be read-only per
		// the RAC helper, otherwise open read-only on the single instance. A null or empty name,
		// or no PDBInfo, gives false.
		logger.log(Level.INFO, "Entering method isPDBinReadOnlyStatus ..");
		boolean pdbInReadOnlyMode = false;

		if (pdbName != null && !pdbName.isEmpty()) {
			PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);

			if (pdbInfo != null) {
				if (dbInfo.isRACDB()) {
					pdbInReadOnlyMode = PDBValidationHelper.isPDBReadOnlyInRACEnv(pdbInfo, pdbName);
				} else {
					pdbInReadOnlyMode = PDBValidationHelper.isPDBOpenInReadOnly(pdbInfo, pdbName);
				}
			}
		}

		return pdbInReadOnlyMode;
	}

	/**
	 * Validate if provided remote pdb is in rw or readonly mode in remote DB
	 * 
	 * @param remoteDBInfo
	 * @param remoteDBSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateRemotePDBStatus(DBInfo remoteDBInfo,
			DBSettings remoteDBSettings) {

		// The remote source PDB must be open read-write or read-only; on RAC the RAC helpers
		// decide. With no PDBInfo nothing is reported.
		logger.log(Level.INFO, "Entering method validateRemotePDBStatus ..");
		List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		String pdbTobeCloned = null;

		if (pdbSettings != null) {
			pdbTobeCloned = pdbSettings.getPdbName();
		}

		PDBInfo pdbInfo = null;

		pdbInfo = PDBInfoFactory.getPDBInfo(pdbTobeCloned, remoteDBInfo);

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (pdbInfo != null) {
			boolean pdbInOpenmode = true;

			if (remoteDBInfo.isRACDB()) {
				logger.log(Level.INFO, "Remote DB is RAC, invoking API isPDBOpenInRACEnv..");
				pdbInOpenmode = PDBValidationHelper.isPDBOpenInRACEnv(pdbInfo, pdbTobeCloned)
						|| PDBValidationHelper.isPDBReadOnlyInRACEnv(pdbInfo, pdbTobeCloned);
			} else {
				logger.log(Level.INFO, "Remote DB is Non-RAC, invoking API isPDBOpenInRW..");
				pdbInOpenmode = PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbTobeCloned)
						|| PDBValidationHelper.isPDBOpenInReadOnly(pdbInfo, pdbTobeCloned);
			}

			if (!pdbInOpenmode) {
				messages.add(new ValidationStatusMessage(
						AssistantErrorCode.PDB_NOT_IN_RW_OR_READONLY_MODE_ERR,
						pdbTobeCloned));
			}
		}
		return messages;
	}

	/**
	 * Validate the status of the PDB on the primary DB
	 * 
	 * @param dbConfigSettings
	 * @return  StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validatePrimaryPDBStatus(DBConfigSettings dbConfigSettings) {

		// Reaches the primary through DataGuardInfo and the standby's credentials, then checks
		// that the PDB is open there. On RAC at least one instance must have it open; otherwise it
		// must be open read-write. The reported status comes from the RAC status helper or the
		// open mode. The current PDB entry must exist.
		logger.log(Level.INFO, "Entering method validatePrimaryPDBStatus ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		String pdbTobeCloned = pdbSettings.getPdbName();

		DBCAHome oracleHome = DBCAHome.getInstance();

		DBInfo standbyDbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		DataGuardInfo dgInfo = new DataGuardInfo(standbyDbInfo);
		DBInfo primaryDbInfo = null;

		PDBInfo pdbInfo = null;

		try {
			String primaryDB = dgInfo.getPrimaryDatabase();
			String primaryDBTnsAlias = dgInfo.getDBTnsAliasName(primaryDB);

			// The primary connection uses the TNS alias found above and the standby's own user and
			// password.
			primaryDbInfo = DBInfoFactory.getRemoteDBInfo(oracleHome.getHome(), primaryDBTnsAlias,
					standbyDbInfo.getDbUserName(), standbyDbInfo.getDbUserPassword());
			pdbInfo = PDBInfoFactory.getPDBInfo(pdbTobeCloned, primaryDbInfo);
			String pdbStatus = null;

			if (pdbInfo != null) {
				boolean pdbInOpenmode = true;

				// The status text is gathered alongside the open check so the error can show the
				// actual mode.
				if (primaryDbInfo.isRACDB()) {
					logger.log(Level.INFO, "DB is RAC, invoking API isPDBOpenInRACEnv..");
					pdbInOpenmode = PDBValidationHelper.isPDBOpenAtLeastOneInstanceInRACEnv(pdbInfo,
							pdbTobeCloned);
					pdbStatus = PDBValidationHelper.getPDBStatusInRACEnv(pdbInfo, pdbTobeCloned);
				} else {
					logger.log(Level.INFO, "DB is Non-RAC, invoking API isPDBOpenInRW..");
					pdbInOpenmode = PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbTobeCloned);
					pdbStatus = pdbInfo.getOpenMode();
				}

				if (!pdbInOpenmode) {
					messages.add(new ValidationStatusMessage(
							AssistantErrorCode.PRIMARY_DB_PDB_NOT_OPEN_ERR,
							pdbTobeCloned, pdbStatus));
				}
			}
		} catch (AssistantException | ExecutionException e) {
			// Lookup or connection failures become a message built from the exception, and both
			// connections are still closed.
			logger.log(Level.WARNING, "Not able to find the primary db pdb status " + e);
			messages.add(new ValidationStatusMessage(e));
		} finally {
			if (standbyDbInfo != null) {
				standbyDbInfo.closeSQLConnection();
			}
			if (primaryDbInfo != null) {
				primaryDbInfo.closeSQLConnection();
			}

		}
		return messages;
	}

	/**
	 * Validate the PDB on the standby DB is in mounted mode
	 * 
	 * @param dbInfo
	 * @param dbSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateStandbyPDBStatus(DBInfo dbInfo, DBSettings dbSettings) {
		// The PDB being plugged must be mounted on the standby, not open. On RAC the RAC helper
		// decides, otherwise the single-instance one. pdbInOpenmode holds the mounted result
		// despite its name.
		logger.log(Level.INFO, "Entering method validateStandbyPDBStatus");

		List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		String pdbToPlug = null;

		if (pdbSettings != null) {
			pdbToPlug = pdbSettings.getPdbName();
		}

		PDBInfo pdbInfo = null;

		pdbInfo = PDBInfoFactory.getPDBInfo(pdbToPlug, dbInfo);

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (pdbInfo != null) {
			boolean pdbInOpenmode = true;

			if (dbInfo.isRACDB()) {
				logger.log(Level.INFO, "DB is RAC, invoking API isPDBMountedInRACEnv..");
				pdbInOpenmode = PDBValidationHelper.isPDBMountedInRACEnv(pdbInfo, pdbToPlug);
			} else {
				logger.log(Level.INFO, "DB is Non-RAC, invoking API isPDBInMountedMode..");
				pdbInOpenmode = PDBValidationHelper.isPDBInMountedMode(pdbInfo, pdbToPlug);
			}

			if (!pdbInOpenmode) {
				messages.add(new ValidationStatusMessage(
						DBCAErrorCode.STANDBY_PDB_NOT_IN_MOUNTED_MODE_FOR_CREATION_ERR,
						pdbToPlug));
			}
		}

		return messages;
	}

	/**
	 * Validate PDB status in case PDB creation from another PDB
	 * 
	 * @param dbInfo
	 * @param dbSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBStatusLocalClone(DBInfo dbInfo, DBSettings dbSettings) {
		// The local source PDB, named by getSourcePDBName, must be open read-write or read-only;
		// on RAC the RAC helpers decide. With no PDBInfo nothing is reported.
		logger.log(Level.INFO, "Entering method validatePDBStatusLocalClone ..");

		List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		String pdbTobeCloned = null;

		if (pdbSettings != null) {
			pdbTobeCloned = pdbSettings.getSourcePDBName();
		}

		PDBInfo pdbInfo = null;

		pdbInfo = PDBInfoFactory.getPDBInfo(pdbTobeCloned, dbInfo);

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (pdbInfo != null) {
			boolean pdbInOpenmode = true;

			if (dbInfo.isRACDB()) {
				pdbInOpenmode = PDBValidationHelper.isPDBOpenInRACEnv(pdbInfo, pdbTobeCloned)
						|| PDBValidationHelper.isPDBReadOnlyInRACEnv(pdbInfo, pdbTobeCloned);
			} else {
				pdbInOpenmode = PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbTobeCloned)
						|| PDBValidationHelper.isPDBOpenInReadOnly(pdbInfo, pdbTobeCloned);
			}

			if (!pdbInOpenmode) {
				messages.add(new ValidationStatusMessage(
						AssistantErrorCode.PDB_NOT_IN_RW_OR_READONLY_MODE_ERR,
						pdbTobeCloned));
			}
		}

		return messages;
	}

	private StatusMessages<ValidationStatusMessage> validatePDBSEEDStatusPDBCreation(DBInfo dbInfo,
			DBSettings dbSettings) {
		// PDB$SEED must be read-only: on RAC the RAC read-only helper decides, otherwise the
		// single-instance one.
		logger.log(Level.INFO, "Entering method validatePDBSEEDStatusPDBCreation ..");

		dbSettings.getPdbSettings();
		String pdbSeed = "PDB$SEED";
		PDBInfo pdbInfo = null;

		pdbInfo = PDBInfoFactory.getPDBInfo(pdbSeed, dbInfo);

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (pdbInfo != null) {
			boolean pdbSeedInOpenmode = true;

			if (dbInfo.isRACDB()) {
				pdbSeedInOpenmode = PDBValidationHelper.isPDBReadOnlyInRACEnv(pdbInfo, pdbSeed);
			} else {
				pdbSeedInOpenmode = PDBValidationHelper.isPDBOpenInReadOnly(pdbInfo, pdbSeed);
			}

			if (!pdbSeedInOpenmode) {
				messages.add(new ValidationStatusMessage(
						AssistantErrorCode.PDB_SEED_NOT_IN_READONLY_MODE_ERR));
			}
		}

		return messages;
	}

	/**
	 * Validates the existence of Remote PDB in RemoteDB
	 * 
	 * @param remoteDBInfo
	 * @param remoteDBSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateRemotePDBExistence(DBInfo remoteDBInfo,
			DBSettings remoteDBSettings) {

		// The whole PDB list is checked against the remote database, but the error names only the
		// current PDB, once, however many entries are missing.
		logger.log(Level.INFO, "Entering method validateRemotePDBExistence ..");
		List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		String pdbTobeCloned = null;

		if (pdbSettings != null) {
			pdbTobeCloned = pdbSettings.getPdbName();
		}

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		List<String> pdbsNotExisting = PDBValidationHelper.getNonExistingPDBs(remoteDBInfo, pdbSettingsList);

		if (pdbsNotExisting != null && pdbsNotExisting.size() > 0) {
			messages.add(new ValidationStatusMessage(
					AssistantErrorCode.NON_EXISTENT_REMOTE_PDB_SELECTED_ERR,
					pdbTobeCloned));
		}
		return messages;
	}

	/**
	 * Validates the PDB archive
	 * 
	 * @param archiveLoc
	 * @param isClone
	 * @param dbConfigSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	public StatusMessages<ValidationStatusMessage> validatePDBArchive(String archiveLoc, boolean isClone,
			DBConfigSettings dbConfigSettings) {

		// Extracts the metadata file from the archive under the Oracle base and checks it. It must
		// list data files, its version must not exceed the home, its DBID must be free unless
		// cloning, and a TDE-encrypted PDB needs TDE on the target. Any exception during this
		// becomes INCORRECT_PDB_ARCHIVE_FILE_ERR.
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

		if (archiveLoc != null && archiveLoc.length() != 0) {
			try {
				String oracleBase = DBCAHome.getInstance().getOracleBase();
				// A null result means the archive held no readable metadata, which is reported as
				// an incorrect archive below.
				String metadataFile = PDBInfoHelper.getInstance().getExtractedMetadata(oracleBase, archiveLoc);

				if (metadataFile != null) {
					PDBSettings pdbSettings = null;
					pdbSettings = getPDBSettingsFromMetaDataFile(metadataFile);

					if (pdbSettings != null && pdbSettings.getDataFiles() != null) {
						int dataFileNum = pdbSettings.getDataFiles().size();

						// Only a present but empty data file list is an error here; a null list
						// passes this step.
						if (dataFileNum == 0) {
							logger.log(Level.SEVERE, "No entries for data files were found in the pdb xml "
									+ metadataFile + " present in the archive");

							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.INCORRECT_PDB_ARCHIVE_FILE_ERR, archiveLoc));
						}
					}

					// validatePDBVersion returns null when the version is acceptable.
					messages.add(validatePDBVersion(pdbSettings));

					if (!isClone) {
						messages.add(validatePDBdbidForPDBCreation(pdbSettings, dbConfigSettings));
					}
					
					// get the dbInfo object
					DBInfo dbInfo = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);
					// Adds its finding straight into the shared errorMessages list rather than
					// into messages, and a failed wallet check lands in the generic catch below.
					validatePDBForDBWithoutTDE(dbConfigSettings, dbInfo, pdbSettings);

				} else {
					logger.log(Level.SEVERE, "Could not retrieve the metadata file from the archive");

					messages.add(new ValidationStatusMessage(
							DBCAErrorCode.INCORRECT_PDB_ARCHIVE_FILE_ERR, archiveLoc));
				}
			} catch (IOException e) {
				// The IOException variant also passes the exception to the message; other
				// exceptions give the same error with the archive path only.
				logger.log(Level.WARNING, "Could not load metadata file from pdb archive " + archiveLoc);

				messages.add(new ValidationStatusMessage(
						DBCAErrorCode.INCORRECT_PDB_ARCHIVE_FILE_ERR, archiveLoc, e));
			} catch (Exception e) {
				messages.add(
						new ValidationStatusMessage(DBCAErrorCode.INCORRECT_PDB_ARCHIVE_FILE_ERR, archiveLoc));
			}
		} else {
			String label = resourceBundle.getString("PDB_ARCHIVE_LOCATION", "PDB Archive Location*",
					new Object[0]);
			messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, label));
		}
		return messages;
	}

	/**
	 * Validates the version of the PDB against the version of the DB
	 * 
	 * @param pdbSettings
	 * @return ValidationStatusMessage
	 */
	public ValidationStatusMessage validatePDBVersion(PDBSettings pdbSettings) {
		// Compares the version in the PDB metadata with the home version and returns
		// PDB_XML_VERSION_INCOMPATIBLE_ERR only when the PDB is newer. Returns null when the
		// version is missing, equal, older or either version is unavailable.
		ValidationStatusMessage msg = null;

		String pdbVersionStr = pdbSettings.getVersion();

		if (pdbVersionStr != null && pdbVersionStr.length() > 0) {
			Version version = DBCAHome.getInstance().getVersionObj();
			Version pdbVersion = Version.parseVersion(pdbVersionStr);

			// For example, a PDB at 21.0.0.0.0 against a 19.0.0.0.0 home is rejected, while 19.3
			// against 19.9 passes.
			if ((version != null && pdbVersion != null) && (pdbVersion.compareTo(version) > 0)) {
				logger.log(Level.SEVERE,
						"Found that pdb version: " + pdbVersionStr + " is greater than the DB version:" + version.toString());
				msg = new ValidationStatusMessage(
						DBCAErrorCode.PDB_XML_VERSION_INCOMPATIBLE_ERR, pdbVersionStr,
						version.toString());
			}
		}

		return msg;
	}
	
	/**
	 * Validates the version of the remote source PDB against the version
	 * of the local CDB to which the PDB is passed into.
	 * 
	 * @param remotePDBVersion
	 * @param remotePDBName
	 * @param pdbConfigSettings
	 * @param localDBSettings 
	 * @return
	 */
	public StatusMessages<ValidationStatusMessage> validatePDBVersions(Version remotePDBVersion,
            String remotePDBName,
			PDBConfigSettings pdbConfigSettings, DBSettings localDBSettings) {
		// Compares the remote PDB version with the local home using compareTo at depth 1. A newer
		// source is rejected. Refreshable creation also needs a source at 12.2 or above, and from
		// an older source must open the new PDB in mounted mode. If either version is unknown,
		// UNABLE_TO_VERIFY_DB_VERSIONS_ERR is returned.
		logger.log(Level.INFO, "Entering method validatePDBVersions ..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		Version localCDBVersion = DBCAHome.getInstance().getVersionObj();
		
		boolean isCreateAsRefreshable = pdbConfigSettings.isCreateAsRefreshable();
		List<PDBSettings> pdbSettingsList = localDBSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		// The current PDB entry of the local settings holds the requested open mode, so it must
		// exist.
		String requestedPDBOpenMode = pdbSettings.getOpenMode();
		
		if (localCDBVersion != null && remotePDBVersion != null) {
			logger.log(Level.INFO, "Remote PDB version: " + remotePDBVersion.toString());
			logger.log(Level.INFO, "Local CDB version: " + localCDBVersion.toString());

			// For example, a 19.x home with a 21.x source is higher and rejected; with a 12.2
			// source it is lesser.
			boolean isRemotePDBVersionLesser = (localCDBVersion.compareTo(remotePDBVersion, 1) > 0) ? true : false;
			boolean isRemotePDBVersionHigher = (localCDBVersion.compareTo(remotePDBVersion, 1) < 0) ? true : false;
			
			if (isCreateAsRefreshable) {
				if (remotePDBVersion.compareTo(OracleHome.VERSION_12_2, 2) < 0) {
					errorMessages.add(new ValidationStatusMessage(
							DBCAErrorCode.REFRESHABLE_PDB_NOT_SUPPORTED_ERR, remotePDBName,
							remotePDBVersion.toString(), localCDBVersion.toString()));
				}
				
				// An older source with any explicit open mode other than MOUNTED is refused; a
				// null mode passes.
				if (isRemotePDBVersionLesser) {
					if (requestedPDBOpenMode != null && 
							!requestedPDBOpenMode.equalsIgnoreCase(PDBOpenMode.MOUNTED.getPDBOpenMode())) {
						errorMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.REFRESHABLE_PDB_OPEN_MODE_ERR, localCDBVersion.toString()));
					}
				}
			}

			/**
			 * If the remote PDB version is higher than the local CDB version,
			 * throw validation error.
			 */
			if (isRemotePDBVersionHigher) {
				logger.log(Level.SEVERE,
						"Remote PDB version is incompatible with the CDB host version");
				messages.add(new ValidationStatusMessage(
						DBCAErrorCode.PDB_XML_VERSION_INCOMPATIBLE_ERR,
						remotePDBVersion.toString(),
						localCDBVersion.toString()));
			}
		} else  {
			logger.log(Level.SEVERE, "Error while getting remote PDB and local CDB versions");
			logger.log(Level.INFO, "Remote PDB version is null: " + (remotePDBVersion == null));
			logger.log(Level.INFO, "Local CDB version is null: " + (localCDBVersion == null));
			messages.add(new ValidationStatusMessage(
					DBCAErrorCode.UNABLE_TO_VERIFY_DB_VERSIONS_ERR, 
					remotePDBName));
		}

		return messages;
	}

	/**
	 * Validates the release version of the remote source DB
	 * 
	 * @param remotePDBVersion
	 * @param remotePDBName
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	public StatusMessages<ValidationStatusMessage> validateRemoteDBReleaseVersion(Version remotePDBVersion,
            String remotePDBName) {
		// Relocate needs the remote PDB at 12.2 or later; an unknown version gives
		// UNABLE_TO_VERIFY_DB_VERSIONS_ERR.
		logger.log(Level.INFO, "Validating remote DB release version equal or higher than 12.2 ...");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		if (remotePDBVersion != null) {
			if (remotePDBVersion.compareTo(OracleHome.VERSION_12_2, 2) < 0) {
				logger.log(Level.SEVERE, "Remote DB release version is not supported for " + 
				"remote relocate");
				messages.add(new ValidationStatusMessage(
						DBCAErrorCode.RELOCATE_PDB_NOT_SUPPORTED_IN_CURRENT_VERSION_ERR, 
						remotePDBVersion.toString()));
			}
		} else  {
			logger.log(Level.SEVERE, "Error while getting remote DB version");
			messages.add(new ValidationStatusMessage(
					DBCAErrorCode.UNABLE_TO_VERIFY_DB_VERSIONS_ERR,
					remotePDBName));
		}

		return messages;
	}

	/**
	 * Refuses to copy a PDB while any of its data files is in an active hot backup. The V$BACKUP
	 * query runs against the named PDB, and any returned row counts. A query failure is logged and
	 * gives no message.
	 */
	public StatusMessages<ValidationStatusMessage> validatePDBBackupStatus(DBInfo sourceDBInfo, String sourcePDBName) {

		logger.log(Level.INFO, "Validating PDB backup status");

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		String[] result = null;

		try {
			// The PDB name and flag go to DBInfo.executeQuery, which runs the query in that PDB's
			// context.
			result = sourceDBInfo.executeQuery((String.format(
					"SELECT t.name AS \"TB_NAME\", d.file# as \"DF#\" FROM V$DATAFILE d, V$TABLESPACE t, V$BACKUP b WHERE d.TS#=t.TS# AND b.FILE#=d.FILE# AND b.STATUS='ACTIVE'")),
					sourcePDBName, true);
		} catch (AssistantException e) {
			logger.log(Level.WARNING, "Exception occured while getting " + 
					"the hot backup status from pdb ", e);
		}

		if (result != null && result.length > 0) {
			logger.log(Level.INFO, "pdb hot backup job is set. " + 
					"Following data files are part of the hot backup operation");

			for (int i = 0; i < result.length; i++) {
				logger.log(Level.INFO, result[i]);
			}

			// The query text is put in the message so the user can list the files in backup
			// themselves.
			messages.add(
					new ValidationStatusMessage(
							DBCAErrorCode.PDB_HOT_BACKUP_IS_SET_ERR, sourcePDBName,
							"SELECT t.name AS \"TB_NAME\", d.file# as \"DF#\" FROM V$DATAFILE d, " + 
							"V$TABLESPACE t, V$BACKUP b WHERE d.TS#=t.TS# AND b.FILE#=d.FILE# AND b.STATUS='ACTIVE'"));
		}

		return messages;
	}

	/**
	 * Validates the PDBFileSet which include the metadata file and all the data
	 * files are present at specified locations and can be read
	 * 
	 * @param metadataFile
	 * @param fileBackupList
	 * @param isClone
	 * @param dbConfigSettings
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	public StatusMessages<ValidationStatusMessage> validatePDBFileSet(String metadataFile,
			List<String> fileBackupList, boolean isClone, DBConfigSettings dbConfigSettings) {

		// Checks the metadata XML and every backup file. The metadata must load with at least one
		// data file, a version not above the home, a free DBID unless cloning, and TDE on the
		// target for an encrypted PDB. Each backup path must be non-empty, exist, be a file and be
		// readable.
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		// get the dbInfo object
		DBInfo dbInfo = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);

		if (metadataFile != null && metadataFile.length() != 0) {
			PDBSettings pdbSettings = null;

			try {
				pdbSettings = getPDBSettingsFromMetaDataFile(metadataFile);
				// getPDBSettingsFromMetaDataFile never returns null, so a load failure shows up as
				// a null data file list and takes the else branch.
				if (pdbSettings != null && pdbSettings.getDataFiles() != null) {
					int dataFileNum = pdbSettings.getDataFiles().size();

					if (dataFileNum == 0) {
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.INCORRECT_PDB_METADATA_ERR, metadataFile));
					}
				} else {
					messages.add(
							new ValidationStatusMessage(
									DBCAErrorCode.INCORRECT_PDB_METADATA_ERR, metadataFile));
				}

				messages.add(validatePDBVersion(pdbSettings));

				if (!isClone) {
					messages.add(validatePDBdbidForPDBCreation(pdbSettings, dbConfigSettings));
				}
				
				// Adds its finding straight into the shared errorMessages list; an exception from
				// it is caught below.
				validatePDBForDBWithoutTDE(dbConfigSettings, dbInfo, pdbSettings);

			} catch (Exception e) {
				logger.log(Level.WARNING, "Error while loading the metadata xml: " + metadataFile + e);
				messages.add(new ValidationStatusMessage(e));
			}

		} else {
			String label = resourceBundle.getString("PDB_METADATA_FILE", "PDB Metadata file*",
					new Object[0]);
			messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, label));
		}
		// One label serves both the directory error and the empty path errors for backup files.
		String label = resourceBundle.getString("PDB_BACKUP_FILE", "PDB Backup file*", new Object[0]);

		if (fileBackupList != null && !fileBackupList.isEmpty()) {

			// Each path is reported on its own, so two missing files give two messages; a null or
			// empty list gives one empty-value error.
			for (String fileBackup : fileBackupList) {
				if (fileBackup != null && !fileBackup.isEmpty()) {
					File pdbBackupFile = new File(fileBackup);
					if (pdbBackupFile.exists()) {
						if (pdbBackupFile.isDirectory()) {
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.PDB_FILE_SPECIFIED_IS_DIR_ERR, label));
						} else if (!pdbBackupFile.canRead()) {
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.PDB_BACKUP_FILE_CANNOT_BE_READ_ERR, fileBackup));
						}
					} else {
						messages.add(
								new ValidationStatusMessage(
										DBCAErrorCode.PDB_BACKUP_FILE_NOT_EXIST_ERR, fileBackup));
					}
				} else {
					messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, label));
				}
			}
		} else {
			messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, label));
		}

		return messages;
	}

	/**
	 * Adds an error if a PDB with TDE keys is created on a DB that has no TDE
	 * wallet configured and is not set to configure TDE
	 * 
	 * @param dbConfigSettings
	 * @param dbInfo
	 * @param pdbSettings
	 * @throws AssistantException 
	 */
	private void validatePDBForDBWithoutTDE(DBConfigSettings dbConfigSettings, DBInfo dbInfo, 
			PDBSettings pdbSettings) throws AssistantException {
		// All three must hold: no TDE wallet on the target, TDE keys present in the PDB metadata,
		// and TDE not set to be configured. The finding goes into the shared errorMessages list,
		// so it is not part of any returned list.
		if (!WalletUtil.isTDEWalletConfigured(dbInfo) && 
				pdbSettings.getTdeKeys() != null && 
				dbConfigSettings.getDbSettings().isConfigureTDE() != BooleanType.TRUE) {
			errorMessages.add(new ValidationStatusMessage(
					AssistantErrorCode.CREATE_ENCRYPTED_PDB_ON_TDE_DISABLED_DB_ERR));
		}
	}

	/**
	 * Retrieves the PDBSettings from the metadata file by loading the metadata xml
	 * 
	 * @param metadataFile
	 * @return PDBSettings
	 */

	public PDBSettings getPDBSettingsFromMetaDataFile(String metadataFile) {
		// Loads the metadata XML into a new PDBSettings bean. A load failure is logged and the
		// empty bean is still returned, so callers never get null and must check its fields
		// instead.
		PDBSettings pdbSettings = new PDBSettings();
		File metadataXML = new File(metadataFile);

		try {
			PDBUtil.getInstance().loadMetadataInfoIntoBean(metadataXML, pdbSettings);
		} catch (AssistantException e) {
			logger.log(Level.WARNING, "Error while loading the metadata xml: " + metadataFile + e);
		}

		return pdbSettings;
	}

	/**
	 * Opens its own connection to the target CDB, lists the existing PDBs, and closes it. It
	 * returns PDB_WITH_SAME_DBID_EXISTS_ERR when any existing PDB has the same DBID as the given
	 * metadata, otherwise null. A listing failure is logged and leaves the list null, so nothing
	 * is reported.
	 */
	public ValidationStatusMessage validatePDBdbidForPDBCreation(PDBSettings pdbSettings,
			DBConfigSettings dbConfigSettings) {

		ValidationStatusMessage messages = null;
		logger.info("Inside validatePDBdbidForPDBCreation");
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String oracleHome = DBCAHome.getInstance().getHome();
		String sourceDB = dbSettings.getSourceDB();
		String dbUserName = dbSettings.getSysDBAUserName();
		String dbUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);

		DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbUserPassword);

		List<PDBSettings> existingPDBSettingsList = null;
		try {
			existingPDBSettingsList = PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfo);
		} catch (AssistantException e) {
			logger.info("Exception occured while getting the Existing PDB list " +e);
		} finally {
			if (dbInfo != null) {
				dbInfo.closeSQLConnection();
			}
		}
		if (pdbSettings != null)

		{
			if (existingPDBSettingsList != null && existingPDBSettingsList.size() > 0) {
				for (PDBSettings existingpdbSettings : existingPDBSettingsList) {
					// The loop does not stop at a match, so when several PDBs share the DBID the
					// message names the last one.
					if (existingpdbSettings.getDbId() == pdbSettings.getDbId()) {
						messages = new ValidationStatusMessage(
								DBCAErrorCode.PDB_WITH_SAME_DBID_EXISTS_ERR,
								existingpdbSettings.getPdbName());
					}
				}
			}
		}
		return messages;
	}

	/**
	 * Returns the shared static list itself, filled by the most recent validate call.
	 */
	public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
		return errorMessages;
	}
	
	/**
	 * Validate if the DB Link user name specified by user is prefixed with the
	 * common_user_prefix value of the remote DB, by default [C##]
	 * 
	 * @param userName
	 * @param honorCaseSensitive
	 * @param remoteDBInfo
	 * @return
	 * @throws AssistantException 
	 */
	private StatusMessages<ValidationStatusMessage> validateDbLinkUsername(String userName, 
			boolean honorCaseSensitive, DBInfo remoteDBInfo) throws AssistantException {
		// The link user must start with the remote common user prefix, read from
		// common_user_prefix or "C##" when unset. In case-sensitive mode the name must start with
		// the prefix in lower, upper or given case, so "c##link" and "C##link" pass but "c##"
		// against a mixed-case prefix like "Cx##" only matches exactly. Otherwise both are
		// upper-cased first.
		logger.log(Level.INFO, "Entering method validateDbLinkUsername");
		StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
		
		String commonUserPrefix = "C##";

		InitParamDetails initParam = remoteDBInfo.getInitParam("common_user_prefix");
		if (null != initParam && null != initParam.getValue() && !initParam.getValue().isEmpty()) {
		 	commonUserPrefix = initParam.getValue();
		}
		
		logger.log(Level.INFO, "Common user prefix is: " + commonUserPrefix + ",honorCaseSensitive: " 
				+ honorCaseSensitive);
		
		boolean addErrorMessage = false;
		if (null != userName) {

			if (honorCaseSensitive) {
				if (!(userName.startsWith(commonUserPrefix.toLowerCase()) ||
						userName.startsWith(commonUserPrefix.toUpperCase()) ||
						userName.startsWith(commonUserPrefix))
					) {
					addErrorMessage = true;
				}

			} else if (!userName.toUpperCase().startsWith(commonUserPrefix.toUpperCase())) {
				addErrorMessage = true;
			}

			if (addErrorMessage) {
				// The message shows the prefix in upper, lower and given case so all accepted
				// forms are listed.
				message.add(new ValidationStatusMessage(DBCAErrorCode.NOT_COMMON_USER_ERR,
						userName, commonUserPrefix.toUpperCase(),
						commonUserPrefix.toLowerCase(), commonUserPrefix));
			}
		}
		
		return message;
	}

	/**
	 * Validate the DB Link username specified should not be reserved username
	 * and not be "SYS".
	 * 
	 * @param userName
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateDbLinkUsernameDbReserved(String userName) {
		logger.log(Level.INFO, "Entering method validateDbLinkUsernameDbReserved");
		StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
		// The reserved list has one entry, SYS, matched ignoring case, so "sys" is refused as
		// well; only the first match is reported.
		List<String> dbReservedUsers = Arrays.asList("SYS");
		
		if (null != userName && !userName.isEmpty()) {
			for (String reservedUser : dbReservedUsers) {
				if (userName.equalsIgnoreCase(reservedUser)) {
					message.add(new ValidationStatusMessage(DBCAErrorCode.DB_LINK_RESERVED_USER_NAME_ERR,
							userName, reservedUser));
					break;
				}
			}
		}

		return message;
	}

	/**
	 * Validates that the length of the database link user name does not
	 * exceed the given length
	 * 
	 * @param remoteDBLinkUsername
	 * @param dbLinkUserNameLength 
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validateDbLinkUsernameLength(String remoteDBLinkUsername, 
																				 int dbLinkUserNameLength) {

		// A name longer than the limit is refused, e.g. 31 characters against a limit of 30. The
		// limit is 30 for a pre-12.2 source and 128 otherwise; null passes.
		logger.log(Level.INFO, "Entering method validateDbLinkUsernameLength");
		StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();

		if (null != remoteDBLinkUsername && (remoteDBLinkUsername.length() > dbLinkUserNameLength)) {
			message.add(new ValidationStatusMessage(DBCAErrorCode.DB_LINK_USER_NAME_LENGTH_EXCEEDED_ERR, 
					remoteDBLinkUsername, dbLinkUserNameLength));
		}

		return message;
	}
	
	/**
	 * Validate PDB Snapshot Inputs
	 * 
	 * @param dbInfo
	 * @param pdbName
	 * @param pdbConfigSettings
	 * 
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private static StatusMessages<ValidationStatusMessage> validateForPDBSnapshotInputs(DBInfo dbInfo,
			String pdbName, PDBConfigSettings pdbConfigSettings) {

		// This local list shadows the static errorMessages field, so results go back only through
		// the return value. The named snapshot must appear among the source PDB's snapshots,
		// ignoring case. An empty or null snapshot list passes, and a lookup failure becomes a
		// message built from the exception.
		StatusMessages<ValidationStatusMessage> errorMessages = 
				new StatusMessages<ValidationStatusMessage>();

		logger.info("Validating PDB Snashot Inputs..");
		String snapshotName = pdbConfigSettings.getPdbSnapshotName();

		try {
			List<String> pdbSnapshots = new ArrayList<String>();
			if (pdbConfigSettings.isCreateFromSnapshot() && snapshotName != null
					&& !(snapshotName.isEmpty())) {

				pdbSnapshots = PDBInfoHelper.getInstance().getExistingPDBSnapshots(dbInfo, pdbName);
				if (null != pdbSnapshots && !pdbSnapshots.isEmpty()) {
					// anyMatch with equalsIgnoreCase: "Snap1" matches an existing "SNAP1".
					if (!pdbSnapshots.stream().anyMatch(snapshotName::equalsIgnoreCase)) {
						errorMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.PDB_SNAPSHOT_DOESNOT_EXISTS_ERR, snapshotName));
					}
				}
			}

		} catch (AssistantException e) {
			logger.log(Level.WARNING, "Exception occured while getting snapshots from pdb ", e);
			errorMessages.add(new ValidationStatusMessage(e));
		}

		return errorMessages;
	}

	/**
	 * Validate PDB TDE Key Transport Secret for PDB Import Operations
	 *
	 * @param tdeTransportSecret - TDE Transport Key secret
	 *
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBTDETransportSecret(String tdeTransportSecret) {
		// Only presence is checked: a null or empty secret gives
		// PDB_TDE_KEY_TRANSPORT_SECRET_EMPTY_ERR, and any non-empty value passes.
		logger.log(Level.INFO, "Entering method validatePDBTDETransportSecret");
		StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();

		if (null == tdeTransportSecret || tdeTransportSecret.isEmpty()) {
			message.add(new ValidationStatusMessage(
					DBCAErrorCode.PDB_TDE_KEY_TRANSPORT_SECRET_EMPTY_ERR));
		}
		return message;
	}

}
