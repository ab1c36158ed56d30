/*
 * On a VARIABLES_LOADED event for a revert or resume of a database move, this listener checks the
 * settings from the command line or response file against the latest checkpoint. It compares the
 * source database names without regard to case. It prompts for a missing SYSDBA password and, on a
 * Windows Oracle home that needs a service user password, for the Oracle home user password. It
 * also checks that the Oracle home running the tool matches the expected home. Each mismatch
 * becomes an AssistantException passed to ExceptionManager. Whether a sessionID argument was given
 * decides which error code is used.
 */
package oracle.assistants.dbca.plugin.driver;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsWindows;

/**
 * Logic to handle processing of Move Database Plugin Job
 */
public class MoveDatabaseExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings> {
	
	private static Logger logger = Logger.getLogger(MoveDatabaseExecutionEventListener.class.getName());

	@Override
	public void update(AppOperationEvent event) {
		logger.log(Level.INFO, "Method begin: MoveDatabaseExecutionEventListener:update");
		// The base class runs first, so ACTIVE_SESSION_ID_PUBLISHED events still record the
		// session ID even though this listener ignores that type.
		super.update(event);
		if (event == null) {
			return;
		}
		
		JobContext jobContext = event.getJobContext();
		// Events with no type or no job context are ignored here, after the base class has already
		// seen them.
		if (event.getType() == null || jobContext == null) {
			return;
		}
		
		logger.log(Level.INFO, "job type " + event.getType().toString());
		
		DBConfigToolSettings dbConfigToolSettings = null;
		DBSettings dbSettings = null;
		
		// Only VARIABLES_LOADED triggers the checks; every other event type goes to default and
		// does nothing.
		switch (event.getType()) {
		case VARIABLES_LOADED:
			logger.log(Level.INFO, "Variables Loaded detected");
			
			// Get the DBConfigToolSettings set by the command line/response file parameters
			dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
			
			// Nothing is checked when the driver has no setup bean or the bean has no DBSettings.
			if (dbConfigToolSettings != null) {
				DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			
				if ((dbConfigSettings != null) && (dbConfigSettings.getDbSettings() != null)) {
					
					dbSettings = dbConfigSettings.getDbSettings();
					
					ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
					
					boolean isRevert = configPreferenceSettings.isRevert();
					boolean isResume = configPreferenceSettings.isResume();
									
					logger.log(Level.INFO, "Revert operation detected: " + isRevert);
					logger.log(Level.INFO, "Resume operation detected: " + isResume);
					
					// A fresh move skips all the checks below; they run only when the revert or
					// resume flag is set.
					if ((isRevert == true) || (isResume == true)) {
						// The session ID only selects the error code: a given session uses the
						// GIVEN_SESSION codes with the ID as first argument, while null or empty
						// uses the LAST_SESSION codes.
						String sessionID = AssistantApplicationHelper.getArgValueFromCmdOrRsp("sessionID");
						
						// Get the DBSettings from the latest checkpoint file
						DBSettings dbSettingsFromCheckPointFile = getCheckpointDbSettings();
						
						// If the checkpoint could not be read, the helper yields null and the
						// source DB comparison is skipped, but the password and home checks still
						// run.
						if (dbSettingsFromCheckPointFile != null) {
							// The raw sourceDB argument is compared, not the value held in the
							// bean.
							String sourceDBFromBean = AssistantApplicationHelper.getArgValueFromCmdOrRsp("sourceDB");
							String sourceDBFromCheckPoint = dbSettingsFromCheckPointFile.getSourceDB();
							
							logger.log(Level.INFO, "Regular Source DB name: " + sourceDBFromBean);
							logger.log(Level.INFO, "Checkpoint Source DB name: " + sourceDBFromCheckPoint);
							
							// For example, "ORCL" against "orcl" passes, while "ORCL" against
							// "PROD" raises the mismatch error.
							if (!isSourceDBValid(sourceDBFromBean, sourceDBFromCheckPoint)) {
								logger.log(Level.SEVERE, "SourceDB mismatch for revert operation");
								
								AssistantException sourceDBException = null;
								
								if((sessionID != null) && !sessionID.isEmpty()){
									logger.log(Level.INFO, "Session ID Provided: " + sessionID);
									
									sourceDBException = new AssistantException(
											DBCAErrorCode.SOURCE_DB_ARG_MISMATCH_FROM_GIVEN_SESSION_ERR, 
											new Object[]{sessionID, sourceDBFromBean, sourceDBFromCheckPoint});
								} else {
									sourceDBException = new AssistantException(
											DBCAErrorCode.SOURCE_DB_ARG_MISMATCH_FROM_LAST_SESSION_ERR, 
											new Object[]{sourceDBFromBean, sourceDBFromCheckPoint});
								}

								ExceptionManager.handle(sourceDBException);
							}
						}
						
						// Check for missing passwords
						// SYS DBA Password check
						if ((dbSettings.getSysDBAUserName() != null) && 
								(!dbSettings.getSysDBAUserName().isEmpty())) {
							// The SYSDBA password is prompted for only when a SYSDBA user name is
							// set.
							logger.log(Level.INFO, "Checking for SYSDBA User Password");
							DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
						}
								
						// Additional checks for Windows OS
						if (OsUtilsBase.isWindows()) {
							logger.log(Level.INFO, "Windows Platform detected for revert operation");
							
							// The cast relies on the OS utilities object being the Windows
							// implementation once isWindows returned true.
							OsUtilsWindows osUtilsWin = (OsUtilsWindows) OsUtilsBase.getOsUtils();
							
							boolean isSecure = osUtilsWin.isServiceUserPasswordRequired(dbSettings.getOracleHome());
							
							if (isSecure == true) {
								logger.log(Level.INFO, "Windows Oracle Home is secured");
								
								// The prompt happens only when the Oracle home user password is
								// not already in the settings.
								if (dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD) == null) {
									DBCAPasswordsHelper.checkAndPromptOracleHomeUserPassword(dbConfigToolSettings);
								}
							}
						}
						
						MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
						
						String targetOracleHomeFromBean = moveDatabaseSettings.getTargetOracleHome();
						String sourceOracleHomeFromBean = moveDatabaseSettings.getSourceOracleHome();
						
						// The tool's own home comes from the ORACLE_HOME system property of this
						// JVM.
						String dbcaHome = System.getProperty("ORACLE_HOME");
						
						logger.log(Level.INFO, "dbca home: " + dbcaHome);
						logger.log(Level.INFO, "target Oracle home from checkpoint : " + targetOracleHomeFromBean);
						logger.log(Level.INFO, "isRevertAttempted:" + configPreferenceSettings.isRevertAttempted());
						
						// Before any revert attempt, the tool must run from the target home. After
						// a revert was attempted, the current home is compared with the source
						// home instead.
						if (!configPreferenceSettings.isRevertAttempted()) {
							if (!isDBCAHomeSameAsTargetHome(dbcaHome, targetOracleHomeFromBean)) {
								logger.log(Level.SEVERE, "For the revert/resume operation, current target Oracle home is different from the target Oracle home in the last or given session ID.");
								
								AssistantException sourceDBException = null;
								
								if((sessionID != null) && !sessionID.isEmpty()){
									sourceDBException = new AssistantException(
											DBCAErrorCode.TARGET_HOME_MISMATCH_FROM_GIVEN_SESSION_ERR, 
											new Object[]{sessionID, dbcaHome, targetOracleHomeFromBean});
								} else {
										sourceDBException = new AssistantException(
											DBCAErrorCode.TARGET_HOME_MISMATCH_FROM_LAST_SESSION_ERR, 
											new Object[]{dbcaHome, targetOracleHomeFromBean});
								}
								
								ExceptionManager.handle(sourceDBException);
							}
						} else {
							if (!isDBCAHomeSameAsTargetHome(dbcaHome, sourceOracleHomeFromBean)) {
								logger.log(Level.SEVERE, "For the revert of revert operation, current target Oracle home is different from the Oracle home in the last or given session ID.");
								
								AssistantException sourceDBException = null;
								
								if((sessionID != null) && !sessionID.isEmpty()){
									sourceDBException = new AssistantException(
											DBCAErrorCode.HOME_MISMATCH_FROM_GIVEN_SESSION_ERR, 
											new Object[]{sessionID, dbcaHome, sourceOracleHomeFromBean});
								} else {
									sourceDBException = new AssistantException(
											DBCAErrorCode.HOME_MISMATCH_FROM_LAST_SESSION_ERR, 
											new Object[]{dbcaHome, sourceOracleHomeFromBean});
								}
								
								ExceptionManager.handle(sourceDBException);
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Compare the source database names from the command line and the value derived
	 * from the checkpoint file 
	 * 
	 * @param commandLineSourceDB
	 * @param sourceDBFromVerFile
	 * @return
	 */
	private boolean isSourceDBValid(String commandLineSourceDB,
			String sourceDBFromVerFile) {
		logger.log(Level.INFO, "Method begin: validateSourceDB");
		
		boolean isSourceDBValid = false;
		
	        // Called on the checkpoint value, so a null command-line name compares unequal and
	        // gives false.
	        if (sourceDBFromVerFile.equalsIgnoreCase(commandLineSourceDB)) {
	            isSourceDBValid = true;
	        }
		
		return isSourceDBValid;
	}
	
	/**
	 * Get the DBSettings object from the latest valid checkpoint file
	 * 
	 * @return
	 */
	private DBSettings getCheckpointDbSettings() {
		PilotExecutor pilotExecutor = PilotExecutor.getInstance();
		DBConfigToolSettings setupBean = null;
		
		DBSettings checkPointDBSettings = null;

		try {
			// The checkpoint setup bean comes from PilotExecutor. On AssistantException the error
			// goes to ExceptionManager, and null is returned if control comes back.
			setupBean = pilotExecutor.getSetupBeanFromCheckPointFile();
			checkPointDBSettings =  setupBean.getDbConfigSettings().getDbSettings();
		} catch (AssistantException e) {
			ExceptionManager.handle(e);
		}

		return checkPointDBSettings;
	}
	
	@Override
	protected Class<DBConfigToolSettings> getSetupBeanClassType() {
		// Implements the base class hook, naming DBConfigToolSettings as the setup bean type.
		return DBConfigToolSettings.class;
	}
	
	/**
	 * Compare the DBCA Oracle home path with the target Oracle home path.
	 * 
	 * @param dbcaHome
	 * @param targetOracleHomeFromBean
	 * @return
	 */
	private boolean isDBCAHomeSameAsTargetHome(String dbcaHome, String targetOracleHomeFromBean) {
		logger.log(Level.INFO, "Method begin: isDBCAHomeTargetHome");
		
		boolean isDBCAHomeSameAsTargetHome = false;
		
		// A null or empty value on either side counts as a mismatch, so a missing home in the bean
		// fails the check.
		if ((dbcaHome != null) && (!dbcaHome.isEmpty()) && 
				(targetOracleHomeFromBean != null) && 
				(!targetOracleHomeFromBean.isEmpty())) {
			
			// File.equals compares normalized pathnames without touching the disk. "/u01/db/"
			// equals "/u01/db", but "/u01/x/../db" does not, and symbolic links are not resolved.
			if (new File(dbcaHome).equals(new File(targetOracleHomeFromBean))) {
				isDBCAHomeSameAsTargetHome = true;
			}
		}
		
		return isDBCAHomeSameAsTargetHome;
	}
	
}
