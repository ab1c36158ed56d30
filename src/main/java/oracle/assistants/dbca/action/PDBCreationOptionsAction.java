/*
 * Prepares the PDB creation options step of a flow by reading and filling in shared settings beans
 * taken from the FlowContext: DBConfigToolSettings, DBConfigSettings, PDBConfigSettings and the
 * DBSettings for the local and source databases. initialize prompts for the credentials the chosen
 * source type and database role need. execute queries the local, remote or primary database for
 * facts such as refreshability, db link users, storage limits and the existing PDB list.
 * transition derives the remaining PDB details before the flow moves on. Database connections
 * opened for these queries are closed with closeSQLConnection when the work ends, mostly in
 * finally blocks.
 */
package oracle.assistants.dbca.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PasswordHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.backend.util.RemotePDBHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.NodeSelectionHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.Version;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Its two instance fields keep state between calls, so the reload flag and the listener guard only
 * work while the same instance serves repeated visits to this step.
 */
public class PDBCreationOptionsAction extends DefaultAction {

	private static final Logger logger = Logger.getLogger(PDBCreationOptionsAction.class.getName());

	/**
	 * True when the existing PDB list must be queried again. It starts true so the first
	 * interactive execute loads the list, the listeners registered in execute set it back to true,
	 * and it is cleared after a reload attempt that succeeds or ends in an AssistantException.
	 */
	private boolean reloadPDBList = true;

	/** Set once the two PDB list listeners below are registered, so they are added only once. */
	private boolean pdbListListenersAdded = false;

	/**
	 * Registers an operation type listener, then acts only for MANAGE_PDB with CREATE_PDB: it
	 * defaults the source type and prompts for remote, db link, TDE key file and standby sysdba
	 * credentials as the source type and role require.
	 */
	public void initialize(FlowContext flowContext) {
		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
		PDBConfigSettings pdbConfigSettings = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
		// The listener reads the operation type from the bean rather than from the event. Whenever
		// it becomes CREATE_DB, the metadata file and the datafile backup list are cleared, so
		// inputs for file-based PDB creation do not remain set for a database creation run.
		dbConfigToolSettings.addPropertyChangeListener("oracle_assistants_dbca_dbOperationType", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
				if (dbOperationType == DBOperationType.CREATE_DB) {
					dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().setPdbMetadataFile(null);
					dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().setPdbDataFileBackup(null);
				}
			}
		});
		// All prompting below applies only when a PDB is being created within PDB management;
		// other operations leave the settings untouched.
		if (dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB && pdbConfigSettings != null
				&& pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB) {
			// A missing source type is treated as creation from seed, and the default is written
			// back to the bean, so execute and transition see the same value.
			if (pdbConfigSettings.getPdbSourceType() == null)
				pdbConfigSettings.setPdbSourceType(PDBSourceType.CREATE_PDB_FROM_SEED);

			/*
			 * For clone or relocate from a remote pdb, prompt for the remote database
			 * credentials and, if a db link user is given without a password, for the db
			 * link user password.
			 */
			if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
					|| pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB) {
				logger.log(Level.INFO, "PDBSourceType is " + pdbConfigSettings.getPdbSourceType());
				DBCAPasswordsHelper.checkAndPromptRemoteDBCredentials(dbConfigToolSettings);

				// The db link password is prompted only when a link user name was supplied. With
				// no name, transition later generates both the name and a random password itself,
				// unless the PDB is refreshable.
				String remoteDBLinkUsername = remoteDBSettings.getdbLinkUsername();
				if (null != remoteDBLinkUsername && !remoteDBLinkUsername.isEmpty()) {
					String remoteDBLinkUserPassword = remoteDBSettings.getPassword(PasswordType.DB_LINK_USER_PASSWORD);
					if (null == remoteDBLinkUserPassword || remoteDBLinkUserPassword.isEmpty()) {
						logger.log(Level.INFO, "Database link user password is empty.Prompting for password");
						DBCAPasswordsHelper.checkAndPromptDbLinkUserPassword(dbConfigToolSettings);
					}
				}

			}
			// Only a remote clone prompts for the remote PDB TDE key file password; relocation
			// does not reach this prompt.
			if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB) {
				logger.log(Level.INFO, "PDBSourceType is " + pdbConfigSettings.getPdbSourceType());
				DBCAPasswordsHelper.checkAndPromptRemotePDBTDEKeyFilePassword(dbConfigToolSettings);
			}

			// For a standby database, make sure the sysdba user and its password are set.
			if (dbSettings.getDatabaseRole() != null && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
				logger.log(Level.INFO, "Database Role  is " + String.valueOf(dbSettings.getDatabaseRole()));
				// A null or empty sysdba name defaults to SYS before the password prompt, so the
				// prompt and the later standby connections in execute use a named user.
				if (dbSettings.getSysDBAUserName() == null || dbSettings.getSysDBAUserName().isEmpty()) {
					dbSettings.setSysDBAUserName("SYS");
				}
				DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
			}

		}
	}

	/**
	 * Works in a fixed order: standby refreshable check, db link user lookup on the source,
	 * default storage limits, PDB list reload, TDE key transport secret prompt, and the source
	 * service cleanup decision for remote clones. Failed database lookups are logged or reported,
	 * and the step then continues with default values.
	 */
	public void execute(FlowContext flowContext) {

		DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
		PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
		PDBSourceType sourceType = pdbConfigSettings.getPdbSourceType();
		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
		// When false, the link user name is matched case-insensitively against the remote users
		// and otherwise uppercased. When true, the typed name is checked exactly as given.
		boolean honorCaseSensitiveUserName = dbConfigSettings.getConfigPreferenceSettings()
				.isHonorCaseSensitiveDBUserName();
		// This local copy is replaced by the uppercased name further down when no matching user is
		// found.
		String remoteDBLinkUsername = remoteDBSettings.getdbLinkUsername();

		// For a standby database, check whether the PDB is refreshable on primary.
		logger.log(Level.INFO, "DB Role: " + String.valueOf(dbSettings.getDatabaseRole()));
		if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
			// Defaults to true, so if the primary cannot be reached or queried, the PDB is still
			// marked refreshable on the standby.
			boolean primaryRefreshablePDB = true;
			try {
				logger.log(Level.INFO, "Checking whether PDB is refreshable on primary");
				primaryRefreshablePDB = isPDBRefreshableOnPrimary(dbConfigSettings);
			} catch (AssistantException e) {
				logger.log(Level.WARNING, "Unable to check whether PDB is refreshable on primary", e);
				// Do nothing
			} catch (ExecutionException e) {
				logger.log(Level.WARNING, "Unable to check whether PDB is refreshable on primary", e);
				// Do nothing
			}
			// The result overwrites any earlier refreshable setting, and later steps read it:
			// transition uses it to choose the open mode and whether to generate a db link user.
			pdbConfigSettings.setCreateAsRefreshable(primaryRefreshablePDB);
			logger.log(Level.INFO, "Is PDB refreshable on primary: " + pdbConfigSettings.isCreateAsRefreshable());
		}

		/*
		 * Check if remote db link user exists on source database if user has entered db
		 * link user name on remote database.
		 */
		if (null != remoteDBLinkUsername && !remoteDBLinkUsername.isEmpty() && null != dbSettings.getDatabaseRole()
				&& dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
			// The link user is assumed to need creating until a matching user is found. This block
			// runs only when a link name was given and the role is known and not standby; a null
			// role skips it.
			boolean createDbLinkUser = true;
			DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
					remoteDBSettings.getSourceDB(), remoteDBSettings.getSysDBAUserName(),
					remoteDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
			if (!honorCaseSensitiveUserName) {
				try {
					// The user list is scanned for a case-insensitive match. For example, typed
					// c##link and stored C##LINK gives the stored spelling, which is then written
					// back so the link user is named exactly as in the source database.
					List<String> userList = remoteDBInfo.getDBUsers(null, true);
					if (null != userList && !userList.isEmpty()) {
						for (String userName : userList) {
							if (userName != null) {
								if (userName.equalsIgnoreCase(remoteDBLinkUsername)) {
									remoteDBSettings.setdbLinkUsername(userName);
									createDbLinkUser = false;
									logger.log(Level.INFO, "DB link user " + userName
											+ " exists in remote database.Updating db link username to this");
									break;
								}
							}
						}
					}
				} catch (AssistantException e) {
					logger.log(Level.WARNING, "Failed to retrieve user list: " + e.getMessage(), e);
				}
				// A failed lookup or no match means the user will be created, and its name is
				// uppercased, for example linkuser becomes LINKUSER, the form in which an unquoted
				// Oracle name is stored.
				if (createDbLinkUser) {
					remoteDBLinkUsername = remoteDBLinkUsername.toUpperCase();
					remoteDBSettings.setdbLinkUsername(remoteDBLinkUsername);
					logger.log(Level.INFO, "DB link username updated");
				}

			} else {
				// With case-sensitive names, only the exact spelling is checked, through
				// isUserExists.
				if (remoteDBInfo.isUserExists(remoteDBLinkUsername)) {
					createDbLinkUser = false;
					logger.log(Level.INFO, "DB link user " + remoteDBLinkUsername + " exists in remote database");
				}
			}
			remoteDBInfo.closeSQLConnection();
			// This flag is logged after the storage step, and transition can force it back to true
			// when it generates a link user name.
			pdbConfigSettings.setCreateDbLinkUser(createDbLinkUser);
		}

		/*
		 * If no storage limits are set yet, load MAX_PDB_STORAGE and
		 * MAX_SHARED_TEMP_SIZE from the source pdb (local or remote). For creation from
		 * seed both default to UNLIMITED. Not done for standby databases or for
		 * version 23 or higher.
		 */
		if (pdbConfigSettings.getPdbStorageMAXSize() == null && pdbConfigSettings.getPdbStorageMAXTempSize() == null
				&& dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
			// Runs only while both limits are still null, so limits already set are never
			// replaced, and loaded values stop this block from running again. Failures are logged
			// and leave the limits unset.
			DBInfo dbInfo = null;
			String sourcePDBName = null;
			try {
				// Databases of version 23 or higher skip the loading entirely, leaving both limits
				// null.
				if (!DBCAHome.getInstance().isVersion23OrHigher()) {
					if (sourceType == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
							|| sourceType == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB) {
						// Remote clone and relocation read the limits from the current PDB of the
						// source database settings, by its PDB name. A local clone reads them from
						// the source PDB name of the current PDB in the local settings.
						dbInfo = DBSelectionHelper.getInstance().getDBInfoObject(remoteDBSettings);
						List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
						PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
						sourcePDBName = pdbSettings.getPdbName();
						loadStorageValuesFromSourcePDB(pdbConfigSettings, dbInfo, sourcePDBName);
					} else if (sourceType == PDBSourceType.CREATE_PDB_FROM_PDB) {
						dbInfo = DBSelectionHelper.getInstance().getDBInfoObject(dbSettings);
						List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
						PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
						sourcePDBName = pdbSettings.getSourcePDBName();
						loadStorageValuesFromSourcePDB(pdbConfigSettings, dbInfo, sourcePDBName);
					} else if (sourceType == PDBSourceType.CREATE_PDB_FROM_SEED) {
						// Seed has no PDB to read limits from, so both limits become UNLIMITED.
						pdbConfigSettings.setPdbStorageMAXSize("UNLIMITED");
						pdbConfigSettings.setPdbStorageMAXTempSize("UNLIMITED");
					}
				}
			} catch (AssistantException e) {
				logger.log(Level.WARNING, "Failed to load the remote db storage attributes: " + e.getMessage(), e);
			} finally {
				// The connection used for the storage queries is closed here whether the load
				// succeeded or threw.
				if (dbInfo != null)
					dbInfo.closeSQLConnection();
			}
		}

		// Logs the final db link user decision, which may still be the value from an earlier visit
		// when the lookup block above was skipped.
		logger.log(Level.INFO, "createDBLinkUser = " + pdbConfigSettings.isCreateDbLinkUser());

		/*
		 * If either the selected CDB or the PDB selection is modified, the PDB list
		 * needs to be reloaded.
		 */
		if (!pdbListListenersAdded) {
			AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.selectedConfiguredDB.updated",
					new PropertyChangeListener() {

						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							reloadPDBList = true;
						}
					});
			AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.pdbList.pdbSelection.updated",
					new PropertyChangeListener() {

						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							reloadPDBList = true;
						}
					});
			pdbListListenersAdded = true;
		}

		// Reload the list of existing PDBs of the selected database when not silent.
		boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
		// Silent runs never query the list. In interactive mode the list is fetched on the first
		// visit and afterwards only when one of the listeners has fired.
		if (reloadPDBList && !isSilent) {
			DBInfo dbInfoObject = null;
			try {

				Application.showStatus(
						Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString(
								"PDBSelectionAction.retrievePDBListMsg", "Retrieving Pluggable Database List"));
				dbInfoObject = getDBInfoObject(dbConfigSettings);
				// Standby and closed databases skip the query, but the flag is still cleared
				// below, so no retry happens until a listener fires.
				if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY && dbInfoObject.isDatabaseOpen()) {
					List<PDBSettings> pdbSettingsList = PDBInfoHelper.getInstance()
							.getExistingPDBSettings(dbInfoObject, false);
					// The same list is published under two property names: one for the PDB
					// creation page and one announcing that the list was calculated.
					AssistantPropertyChangeSupport.getInstance().firePropertyChange(
							"oracle.assistants.dbca.pdbList.pdbCreation.updated", null, pdbSettingsList);
					AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.pdbList.calculated", null,
							pdbSettingsList);
				}
			} catch (AssistantException ae) {
				logger.log(Level.WARNING, "Exception accurred while check retrieving the PDBs");
				ExceptionManager.report(ae);
			} finally {
				// Hides the status message shown at the start of the reload, even when retrieval
				// failed.
				Application.hideStatus();
				if (dbInfoObject != null)
					dbInfoObject.closeSQLConnection();
			}
			reloadPDBList = false;
		}
		PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
		// The TDE key transport secret is needed when the PDB comes from files (fileset, archive
		// or XML) or is being unplugged. It is prompted here only in silent mode and only when a
		// TDE wallet is configured.
		if ((pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB
				&& (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_FILESET
						|| pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_ARCHIVE
						|| pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_XML))
				|| (pdbMgmtType == PDBMgmtType.UNPLUG_PDB)) {

			// Prompt for the TDE key transport secret in silent mode if a wallet is
			// configured.
			boolean tdeWalletConfigured = dbSettings.isIsTdeWalletConfigured();
			if (tdeWalletConfigured) {
				if (isSilent) {
					DBCAPasswordsHelper.checkAndPromptPdbTDEKeyTransportSecret(dbConfigToolSettings);
				}
			}
		}

		// Only a remote clone decides whether the source services are kept; relocation leaves that
		// preference as it is.
		if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB) {
			loadSourcePDBServicesCleanupConfiguration(dbConfigSettings);
		}

	}

	/**
	 * Utility method to load the PDB storage parameters from the source pdb.
	 *
	 * @param pdbConfigSettings PDB configuration setting details
	 * @param dbInfo            DBInfo of the source database
	 * @param sourcePDBName     PDB name
	 * @throws AssistantException
	 */
	private void loadStorageValuesFromSourcePDB(PDBConfigSettings pdbConfigSettings, DBInfo dbInfo,
			String sourcePDBName) throws AssistantException {
		logger.log(Level.INFO, "Inside loadStorageValuesFromSourcePDB");
		PDBInfo sourcePDBInfo = PDBInfoFactory.getPDBInfo(sourcePDBName, dbInfo);
		String[] result = sourcePDBInfo
				.executeQuery("SELECT property_value from database_properties where property_name='MAX_PDB_STORAGE'");
		// A null, empty or missing result leaves this limit null, so one limit can be set while
		// the other stays unset. UNLIMITED in any letter case is stored in upper case.
		if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
			String maxSize = result[0].trim();
			logger.log(Level.INFO, "max size " + maxSize);
			if (maxSize.equalsIgnoreCase("UNLIMITED")) {
				pdbConfigSettings.setPdbStorageMAXSize("UNLIMITED");
			} else {
				// A byte count becomes megabytes with an M suffix. For example, 1073741824 bytes
				// is 1024 MB, stored as that megabyte value followed by M.
				Size maxSizeObj = new Size();
				maxSizeObj.setSizeValueString(maxSize, SizeUnitType.BYTES);
				pdbConfigSettings.setPdbStorageMAXSize((String.valueOf(maxSizeObj.getValueInMB())) + "M");
			}
		}

		// The same PDBInfo runs the second query, with the same conversion applied to
		// MAX_SHARED_TEMP_SIZE.
		result = sourcePDBInfo
				.executeQuery("SELECT property_value from database_properties where property_name='MAX_SHARED_TEMP_SIZE'");
		if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
			String maxTempSize = result[0].trim();
			if (maxTempSize.equalsIgnoreCase("UNLIMITED")) {
				pdbConfigSettings.setPdbStorageMAXTempSize("UNLIMITED");
			} else {
				Size maxTempSizeObj = new Size();
				maxTempSizeObj.setSizeValueString(maxTempSize, SizeUnitType.BYTES);
				pdbConfigSettings.setPdbStorageMAXTempSize(String.valueOf(maxTempSizeObj.getValueInMB()) + "M");
			}
		}
	}

	/**
	 * To get the DB Info Object
	 *
	 * @param dbConfigSettings
	 * @return DBInfo of the selected database, or null if no database name is set
	 */
	private DBInfo getDBInfoObject(DBConfigSettings dbConfigSettings) {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String dbName = dbSettings.getSourceDB();
		// The source DB name of the local settings identifies the database, and the connection
		// uses the local sysdba name and password.
		if (dbName != null && !dbName.isEmpty()) {
			return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, dbSettings.getSysDBAUserName(),
					dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		}
		return null;
	}

	/*
	 * Completes the source and target PDB details (backup pieces, remote PDB
	 * location, db link user, node instance map, open mode and PDBADMIN user)
	 * before moving on.
	 */
	@Override
	public Route transition(FlowContext flowContext) {
		// For a fileset source, only the multiple backup flag is decided: two or more backup
		// pieces set it true, while zero, one or a null list set it false.
		PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);

		if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_FILESET) {
			List<String> pdbFileBackups = pdbConfigSettings.getPdbDataFileBackup();
			if (pdbFileBackups != null && pdbFileBackups.size() > 1) {
				logger.log(Level.INFO, "Multiple pdb backup pieces provided, setting use of multiple backup to true.");
				pdbConfigSettings.setUseMultipleBackup(true);
			} else {
				pdbConfigSettings.setUseMultipleBackup(false);
			}
		} else if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB
				|| pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB) {

			DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
			DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
			List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
			// The current PDB in the source database settings is the remote PDB being cloned or
			// relocated. Its datafile location and storage type are filled in below.
			PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

			// Load the remote PDB information
			DBInfo remoteDBInfo = null;
			remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), remoteDBSettings.getSourceDB(),
					remoteDBSettings.getSysDBAUserName(),
					remoteDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

			// Get the PDBADMIN user name from the remote PDB.
			if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
					&& remoteDBInfo != null) {
				logger.log(Level.INFO, "Update to PDBADMIN user.");
				String remotePDBName = pdbSettings.getPdbName();
				PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(remotePDBName, remoteDBInfo);
				try {
					initializePDBAdminUser(remotePDBName, pdbInfo, pdbConfigSettings);
				} catch (AssistantException ae) {
					logger.log(Level.WARNING,
							"Exception occurred while retrieving the Remote PDB PDBADMIN user information");
					ExceptionManager.report(ae);
				}
			}

			// Load the basic remote database details and its db_create_file_dest location
			if (remoteDBInfo != null) {
				try {
					DBSelectionHelper.getInstance().loadBasicDBDetails(remoteDBSettings, remoteDBInfo);
					// A set db_create_file_dest becomes the remote PDB's datafile location, and
					// its form decides the storage type: an ASM path gives ASM, an ExaScale path
					// gives EXASCALE, and anything else gives FS.
					InitParamDetails dbCreateFileDest = remoteDBInfo.getInitParam("db_create_file_dest");
					if (dbCreateFileDest != null && dbCreateFileDest.getValue() != null
							&& !dbCreateFileDest.getValue().isEmpty()) {
						String pdbRootLoc = dbCreateFileDest.getValue();
						if (pdbSettings != null && pdbRootLoc != null && !pdbRootLoc.isEmpty()) {
							pdbSettings.setDatafileLocation(pdbRootLoc);
							if (DBStorageLocationHelper.isASMPath(pdbRootLoc)) {
								pdbSettings.setPdbStorageType(StorageType.ASM);
							} else if (DBStorageLocationHelper.isExaScalePath(pdbRootLoc)) {
								pdbSettings.setPdbStorageType(StorageType.EXASCALE);
							} else {
								pdbSettings.setPdbStorageType(StorageType.FS);
							}
						}
					}

					String remoteDBLinkUsername = remoteDBSettings.getdbLinkUsername();
					RemotePDBHelper remotePDBHelper = RemotePDBHelper.getInstance();
					String remoteDBLinkUserPassword = remoteDBSettings.getPassword(PasswordType.DB_LINK_USER_PASSWORD);
					// The remote PDB version is needed to choose a db link user name when none was
					// given.
					Version remotePDBVersion = remotePDBHelper.getRemotePDBVersion(remoteDBInfo,
							pdbSettings.getPdbName());
					/*
					 * If no db link user is set and the PDB is not refreshable, use the db link
					 * user name for the remote version with a random password.
					 */
					if (!pdbConfigSettings.isCreateAsRefreshable()
							&& (remoteDBLinkUsername == null || remoteDBLinkUsername.isEmpty())) {
						remoteDBLinkUsername = remotePDBHelper.getDBLinkUserName(remoteDBSettings, remotePDBVersion);
						if (remoteDBLinkUsername != null) {
							remoteDBSettings.setdbLinkUsername(remoteDBLinkUsername);
						}
						try {
							// If random password generation fails, this is only logged, and any
							// earlier password is kept.
							remoteDBLinkUserPassword = PasswordHelper.getRandomPassword();
							if (remoteDBLinkUserPassword != null) {
								remoteDBSettings.setPassword(PasswordType.DB_LINK_USER_PASSWORD,
										remoteDBLinkUserPassword);
							}
						} catch (AssistantException e) {
							logger.log(Level.INFO,
									"Failure to create random password for db link user. Error is " + e.getMessage());
						}
						pdbConfigSettings.setCreateDbLinkUser(true);
					}
				} catch (AssistantException ae) {
					logger.log(Level.WARNING,
							"Exception occurred while retrieving the Remote PDB information");
					ExceptionManager.report(ae);
				}
			}
			// If no datafile location is set, derive it from the remote PDB's datafiles
			if (pdbSettings != null
					&& (pdbSettings.getDatafileLocation() == null || pdbSettings.getDatafileLocation().isEmpty())) {
				String pdbRootLoc = "";
				String remotePDBName = pdbSettings.getPdbName();
				if (remotePDBName != null && !remotePDBName.isEmpty()) {
					PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(remotePDBName, remoteDBInfo);
					if (pdbInfo != null) {
						List<String> remotePDBDatafiles = null;
						try {
							remotePDBDatafiles = pdbInfo.getPDBDatafiles();
						} catch (AssistantException e) {
							logger.log(Level.SEVERE, "Exception occured while loading the PDB datafiles.");
							logger.log(Level.SEVERE, "Exception Message : " + e.getMessage(), e);

						}
						if (remotePDBDatafiles != null && !remotePDBDatafiles.isEmpty()) {
							String datafile = remotePDBDatafiles.get(0);
							logger.log(Level.INFO, "Got the datafile location from the remote PDB : " + datafile);
							pdbRootLoc = getDirectory(datafile);
						}
						// A datafile list that could not be read, or no directory derived from it,
						// is handed to ExceptionManager.handle as an unable-to-query-or-connect
						// error.
						if ((remotePDBDatafiles == null) || (pdbRootLoc.isEmpty())) {
							logger.log(Level.SEVERE,
									"remotePDBDatafiles returned null, Exception occured while loading the Remote PDB datafiles.");
							logger.log(Level.SEVERE, "Remote PDB Clone/Relocate PDB Feature operation failed.");
							ExceptionManager.handle(new AssistantException(
									AssistantErrorCode.UNABLE_TO_EXECUTE_QUERY_OR_COULD_NOT_CONNECT_ERR));
						}

					}
				}
				if (pdbSettings != null && pdbRootLoc != null && !pdbRootLoc.isEmpty()) {
					// This fallback distinguishes only ASM from FS; ExaScale is recognised only in
					// the db_create_file_dest branch above.
					if (DBStorageLocationHelper.isASMPath(pdbRootLoc)) {
						pdbSettings.setPdbStorageType(StorageType.ASM);
					} else {
						pdbSettings.setPdbStorageType(StorageType.FS);
					}
					logger.log(Level.INFO, "Setting the remote PDB root datafile location: " + pdbRootLoc);
					pdbSettings.setDatafileLocation(pdbRootLoc);
				}
			}
			// The remote connection is closed once both the database-parameter and datafile
			// fallbacks have used it.
			if (remoteDBInfo != null)
				remoteDBInfo.closeSQLConnection();
		}
		/*
		 * Handle scenario of RAC database selected, then node instance map has to
		 * update with the selected database.
		 */
		DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		// Any configuration type other than SI is treated as RAC here.
		boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
		if (isRAC) {
			List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
			PDBSettings pdbSettings = null;
			if (pdbSettingsList != null) {
				pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
			}

			Map<String, String> pdbNodeInstanceMap = null;
			if (pdbSettings != null) {
				pdbNodeInstanceMap = pdbSettings.getNodeInstanceMap();
			}
			if (pdbNodeInstanceMap != null) {
				Map<String, String> cdbNodeInstanceMap = NodeSelectionHelper
						.getNodeInstanceMap(dbSettings.getRacDBSettings());
				// Each node already present in the PDB's node-instance map gets the instance name
				// that the CDB's RAC settings give for that node; a node unknown to the CDB map
				// gets null. No nodes are added or removed.
				for (String nodeName : pdbNodeInstanceMap.keySet()) {
					String instanceName = cdbNodeInstanceMap.get(nodeName);
					pdbNodeInstanceMap.put(nodeName, instanceName);
				}
			}
		}

		// Unlike the remote-source block, this is the current PDB of the local settings, which is
		// the PDB being created.
		List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

		/**
		 * if pdb source type is of type remote pdb, then set the default open mode to
		 * MOUNTED if the source PDB is refreshable else default to READ WRITE if non
		 * refreshable.
		 */
		if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB
				&& pdbSettings.getOpenMode() == null) {
			// A remote clone with no open mode chosen yet defaults to MOUNTED when refreshable and
			// to READ WRITE otherwise. An open mode the user already chose is kept.
			if (pdbConfigSettings.isCreateAsRefreshable()) {
				pdbSettings.setOpenMode(PDBOpenMode.MOUNTED.getPDBOpenMode());
			} else {
				pdbSettings.setOpenMode(PDBOpenMode.READ_WRITE.getPDBOpenMode());
			}
			logger.log(Level.INFO, "Setting PDB open mode to " + pdbSettings.getOpenMode());
		}

		// Load the PDBADMIN user from DB if pdb source type pdb is choose.
		if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_PDB) {
			// Skip the pdb admin user initialization for standby database
			if (dbSettings.getDatabaseRole() != null && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
				logger.log(Level.INFO, "Skipping PDB admin user initialization for standby db");
			} else {
				// A local clone reads the admin user from the PDB named by the source PDB name. It
				// uses a fresh local sysdba connection that is closed in finally.
				logger.log(Level.INFO, "Update to PDBADMIN user.");
				String sourcePDBName = pdbSettings.getSourcePDBName();
				DBInfo dbInfo = getDBInfoObject(dbConfigSettings);
				PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(sourcePDBName, dbInfo);
				try {
					initializePDBAdminUser(sourcePDBName, pdbInfo, pdbConfigSettings);
				} catch (AssistantException ae) {
					logger.log(Level.WARNING,
							"Exception accurred while retrieving the Source PDB PDBADMIN user information");
					ExceptionManager.report(ae);
				} finally {
					if (dbInfo != null)
						dbInfo.closeSQLConnection();
				}
			}
		}

		if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
			// On a standby, updating the HA registration property is delegated to
			// DBConfigTypeAction before the flow moves on.
			new DBConfigTypeAction().updateHARegistrationProperty(flowContext);
		}

		return super.transition(flowContext);
	}

	/*
	 * This method will return the directory name containing of the data file name
	 * passed
	 *
	 * @param datafile - datafile name @return: - directory containing the data
	 * file provided, the datafile itself for an ASM path without separator, or null
	 */
	private String getDirectory(String datafile) {
		logger.log(Level.INFO, "getDirectory method begin... ");
		// Example: /u01/data/sys.dbf gives /u01/data. A name with no separator is returned whole
		// if it is an ASM path, and otherwise yields null, as does a null or empty name.
		if (datafile != null && !datafile.isEmpty()) {
			logger.log(Level.INFO, "remotePDB datafile returned from the remote PDB :" + datafile);
			String tempDataFile = datafile;
			// Normalising to the OS separator is used only to find the last separator. The
			// substring is then cut from the unmodified datafile string.
			tempDataFile = DBStorageLocationHelper.updatePathWithOSFileSeparator(tempDataFile);
			int index = tempDataFile.lastIndexOf(File.separator);
			if (index != -1) {
				return datafile.substring(0, index);
			}
			if (DBStorageLocationHelper.isASMPath(datafile)) {
				return datafile;
			}
		}
		return null;
	}

	/**
	 * This method initialize the PDBADMIN user by querying the PDB, if no admin user
	 * is set yet or the UI is not silent. The query looks up the grantee other than
	 * SYS of the PDB_DBA role in cdb_role_privs. If no user name is found, the
	 * default PDBADMIN is used.
	 *
	 * @param pdbName           name of the source pdb
	 * @param pdbInfo           reference to pdbinfo object
	 * @param pdbConfigSettings reference to pdbConfigurationSettings
	 * @throws AssistantException
	 */
	private static void initializePDBAdminUser(String pdbName, PDBInfo pdbInfo, PDBConfigSettings pdbConfigSettings)
			throws AssistantException {
		logger.log(Level.INFO, "initializePDBAdminUser method begin... ");
		String pdbAdminUser = pdbConfigSettings.getPdbAdminUser();
		// In interactive mode the query always runs and replaces any earlier value. In silent mode
		// a value already set is kept, and the query runs only when the name is null or empty.
		if ((pdbName != null && pdbInfo != null) && (pdbAdminUser == null || pdbAdminUser.isEmpty()
				|| Application.getInstance().getUIType() != UIType.NONE)) {
			pdbAdminUser = "PDBADMIN";
			// Single quotes in the PDB name are doubled so the name stays one SQL string literal;
			// for example, a'b is written as 'a''b'.
			String[] userName = pdbInfo.executeQuery(String.format(
					"select grantee from cdb_role_privs where con_id = (select con_id from v$pdbs where upper(name) =upper('%s')) and granted_role = 'PDB_DBA' and grantee != 'SYS'",
					pdbName.replace("'", "''")));
			// Only the first returned grantee is used. With no result, the PDBADMIN default set
			// above is stored.
			if (userName != null && userName.length > 0 && userName[0] != null && !userName[0].isEmpty()) {
				pdbAdminUser = userName[0];
			}
			logger.log(Level.INFO, "Assign pdbadmin user " + pdbAdminUser + " to bean");
			pdbConfigSettings.setPdbAdminUser(pdbAdminUser);
		}
	}

	/**
	 * Method to determine whether PDB is refreshable on primary
	 *
	 * @param dbConfigSettings The bean containing the DB configuration settings
	 * @return true if the PDB is refreshable on primary false otherwise
	 * @throws AssistantException
	 * @throws ExecutionException
	 */
	private boolean isPDBRefreshableOnPrimary(DBConfigSettings dbConfigSettings)
			throws AssistantException, ExecutionException {
		// Starts false, so a missing row or any status other than REFRESHING means the PDB is not
		// refreshable.
		boolean refreshablePDB = false;

		logger.log(Level.INFO, "Method begin: isPDBRefreshableOnPrimary");

		GenericValidator.verifyNull(dbConfigSettings, "dbConfigSettings object");

		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		String pdbName = pdbSettings.getPdbName();

		DBCAHome oracleHome = DBCAHome.getInstance();
		DBInfo standbyDbInfo = null;
		DBInfo primaryDbInfo = null;

		try {
			// Connects to the standby and asks DataGuardInfo for the primary database and its TNS
			// alias. It then connects to the primary with the same user name and password as the
			// standby connection.
			standbyDbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), dbSettings.getSourceDB(),
					dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

			// Get primary TNS name
			DataGuardInfo dgInfo = new DataGuardInfo(standbyDbInfo);
			String primaryDB = dgInfo.getPrimaryDatabase();
			String primaryDBTnsAlias = dgInfo.getDBTnsAliasName(primaryDB);
			primaryDbInfo = DBInfoFactory.getRemoteDBInfo(oracleHome.getHome(), primaryDBTnsAlias,
					standbyDbInfo.getDbUserName(), standbyDbInfo.getDbUserPassword());
			logger.log(Level.INFO, "PDB to be verified on primary: " + pdbName);
			String[] result = primaryDbInfo.executeQuery(
					String.format("select status from dba_pdbs where upper(pdb_name)=upper('%s')",
							pdbName == null ? null : pdbName.replace("'", "''")));

			// The status comparison ignores case, so refreshing and REFRESHING both count.
			if (result != null && result.length > 0 && null != result[0] && !result[0].isEmpty()
					&& result[0].equalsIgnoreCase("REFRESHING")) {
				refreshablePDB = true;
			}
		} finally {
			// Both connections are closed even when a query throws. The exception still reaches
			// execute, which then keeps its default of true.
			if (null != standbyDbInfo) {
				standbyDbInfo.closeSQLConnection();
			}
			if (null != primaryDbInfo) {
				primaryDbInfo.closeSQLConnection();
			}
		}

		logger.log(Level.INFO, "Method end: isPDBRefreshableOnPrimary. Primary refreshablePDB = " + refreshablePDB);

		return refreshablePDB;
	}
	/**
	 * Decides whether the source database services are kept after a remote clone, but only when
	 * the preference is still UNKNOWN. An explicit TRUE or FALSE from the user is never changed.
	 */
	private void loadSourcePDBServicesCleanupConfiguration(DBConfigSettings dbConfigSettings) {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		BooleanType isKeepSourceDBServices = configPreferenceSettings.isKeepSourceDBServices();

		// If clean up source database flag is not set explicitly by user.
		if (isKeepSourceDBServices == BooleanType.UNKNOWN) {
			logger.log(Level.INFO, "Source DB service cleanup configuration not specified, will be calculated...");
			Boolean keepSourceDBServicesRequired = null;
			// Get the host name of the source database
			String connectionString = remoteDBSettings.getSourceDB();
			// The host is the text before the first colon of the source connection string. For
			// example, dbhost:1521/orcl gives dbhost, while a string without a colon leaves the
			// preference UNKNOWN.
			if (connectionString != null && !connectionString.isEmpty() && connectionString.contains(":")) {
				String[] connectionStringTokens = connectionString.split(":");
				if (connectionStringTokens != null && connectionStringTokens.length > 0) {
					String detectedHostName = connectionStringTokens[0];
					logger.log(Level.INFO, "Hostname detected from source database: " + detectedHostName);

					// keep the source DB services if the detected host name is not same as the local
					// host name
					keepSourceDBServicesRequired = NetworkInfo.getInstance().isRemoteDatabaseConnection(
							detectedHostName, dbSettings.getDbConfigType() != DBConfigType.SI);
					logger.log(Level.INFO,
							"Detected value for keeping the source DB services: " + keepSourceDBServicesRequired);

				} else {
					logger.log(Level.WARNING,
							"Cannot extract the hostname from the connection string, cannot determine if the database is local");
				}
			} else {
				logger.log(Level.WARNING,
						"Cannot extract the hostname from the connection string, cannot determine if the database is local");
			}
			// A null result means the host could not be determined, and the preference then stays
			// UNKNOWN.
			if (keepSourceDBServicesRequired == null)
				logger.log(Level.WARNING, "Source DB service cleanup configuration left unspecified");
			else if (keepSourceDBServicesRequired)
				configPreferenceSettings.setKeepSourceDBServices(BooleanType.TRUE);
			else
				configPreferenceSettings.setKeepSourceDBServices(BooleanType.FALSE);
		}
	}

}
