/*
 * Prepares the import-data operation. initialize loads database details through DBSelectionHelper
 * and then checks or prompts for each needed password via loadPasswords. execute fills in the data
 * file location from db_create_file_dest when none is set. It also chooses Data Pump when a dump
 * files location is given, or restore from service otherwise. Target and source settings come from
 * the same DBConfigSettings, and loadPasswords copies the remote SYSDBA credentials from the
 * target settings into the source settings.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManageDataSettings;
import oracle.assistants.dbca.bean.enums.MigrationType;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

/*
 * Action class for import data (manage data) operations.
 */

public class ImportDataAction extends DefaultAction{

	private static final Logger logger = Logger.getLogger(ImportDataAction.class.getName());

	// =================================================================
	// Start of DefaultAction override methods
	// =================================================================

	@Override
	public void initialize(FlowContext fc) {
		logger.log(Level.INFO, "Initializing import data operation...");
		DBConfigToolSettings dbtoolSettings = fc.getBean(DBConfigToolSettings.class);
		try {
		  // A loading failure is only logged, so password handling below still runs.
		  DBSelectionHelper.getInstance().loadAllDBDetails(dbtoolSettings, false);
		} catch (AssistantException e) {
		  logger.log(Level.SEVERE, "Error detected during database metadata loading", e);
		}
		ImportDataAction.loadPasswords(dbtoolSettings);
	}

	/**
	 * Public and static, needing only the tool settings rather than a flow context; each prompt
	 * below runs only when its matching setting is present.
	 */
	public static void loadPasswords(DBConfigToolSettings dbtoolSettings) {
		DBConfigSettings dbConfigSettings = dbtoolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
		
		// Handle the SYSDBA user name and password, defaulting the user to SYS
		if (dbSettings.getSysDBAUserName() == null || dbSettings.getSysDBAUserName().isEmpty()) {
			// A missing or empty SYSDBA user name becomes SYS and uses the SYS password prompt;
			// any other user name goes through the generic SYSDBA user prompt.
			dbSettings.setSysDBAUserName("SYS");
			DBCAPasswordsHelper.checkAndPromptSysPassword(dbtoolSettings);
		} else {
			DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbtoolSettings);
		}

		// Handle the source DB credentials
		if (remoteDBSettings.getSourceDB() != null && !remoteDBSettings.getSourceDB().isEmpty()) {
			DBCAPasswordsHelper.checkAndPromptSourceDBCredintials(dbtoolSettings);
			// After prompting, the source's SYSDBA password is taken from the target's
			// REMOTE_DB_SYS_DBA_USER_PASSWORD slot. Its user name is copied from the target's
			// SYSDBA user, which may just have been defaulted to SYS.
			remoteDBSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, dbSettings.getPassword(PasswordType.REMOTE_DB_SYS_DBA_USER_PASSWORD));
			remoteDBSettings.setSysDBAUserName(dbSettings.getSysDBAUserName());

		}

		// TDE wallet passwords are requested separately for the target database and for a source
		// that names a wallet location.
		if(dbSettings.isIsTdeWalletConfigured()) {
			DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbtoolSettings);
		}
		
		if (remoteDBSettings.getTdeWalletLocation() != null && !remoteDBSettings.getTdeWalletLocation().isEmpty()) {
			DBCAPasswordsHelper.checkAndPromptSourceTDEWalletPassword(dbtoolSettings);
		}

		// The exported-keys secret is requested only when TDE settings exist and name a non-empty
		// keys location.
		if (dbConfigSettings.getTDEConfigSettings() != null && dbConfigSettings.getTDEConfigSettings().getExportedTDEKeysLocation() != null && !dbConfigSettings.getTDEConfigSettings().getExportedTDEKeysLocation().isEmpty()) {
			DBCAPasswordsHelper.checkAndPromptForExportedTDEKeysSecret(dbtoolSettings);
		}

		// A database link password is requested only when a link user name is set on the source
		// settings.
		if (remoteDBSettings.getdbLinkUsername() != null && !remoteDBSettings.getdbLinkUsername().isEmpty()) {
			DBCAPasswordsHelper.checkAndPromptDbLinkUserPassword(dbtoolSettings);
		}
	}
	
	@Override
	public void execute(FlowContext fc) {
		logger.log(Level.INFO, "Loading required metadata for import data operation...");
		DBConfigToolSettings dbtoolSettings = fc.getBean(DBConfigToolSettings.class);
		DBConfigSettings dbConfigSettings = dbtoolSettings.getDbConfigSettings();
		ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		// The imported files go to the managed-files destination of the database
		InitParamSettings fileDest = dbSettings.getInitParamCollection().getInitParam("db_create_file_dest");
		// An existing data file location is kept; only a null or empty one is replaced with the
		// parameter's value.
		if ((dbSettings.getDbFileLocation() == null || dbSettings.getDbFileLocation().isEmpty()) && fileDest != null) {
			dbSettings.setDbFileLocation(fileDest.getValue());
		}
		
		//Use data pump when a dump files location is given, else restore from service
		if((manageDataSettings.getDumpFilesLocation() != null && !manageDataSettings.getDumpFilesLocation().isEmpty())) {
			manageDataSettings.setMigrationType(MigrationType.DATAPUMP);
		} else {
			manageDataSettings.setMigrationType(MigrationType.RESTORE_FROM_SERVICE);
		}
	}
	
	@Override
	public Route transition(FlowContext fc) {
		return Route.SUCCESS;
	}
}
