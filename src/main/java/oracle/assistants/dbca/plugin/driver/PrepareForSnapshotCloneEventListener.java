/*
 * Handles three stages of the snapshot clone plugin job. When a resume starts, it prompts for the
 * SYS password and, if TDEHelper requires it, the TDE wallet password. When execution or a resume
 * completes, it writes the snapshot details as JSON to the progress listener and the log. On
 * VARIABLES_LOADED for a revert or resume, it compares the exascale vault user ID argument with
 * the one in the latest checkpoint and reports a mismatch through ExceptionManager.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.util.JsonUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.PilotApplicationHelper;
import oracle.install.commons.pilot.PilotProgressListener;
import oracle.install.commons.pilot.PilotProgressListenerFactory;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Logic to handle processing of PrepareForSnapshotClone Plugin Job
 */
public class PrepareForSnapshotCloneEventListener extends
		PluginExecutionEventListener<DBConfigToolSettings> {

	private static Logger logger = Logger
			.getLogger(PrepareForSnapshotCloneEventListener.class.getName());
	/**
	 * These three constants are the keys of the JSON map written as plugin notes.
	 */
	private static final String SNAPSHOT_LOCATION_KEY_STRING = "snapshotLocation";
	private static final String SNAPSHOT_NAME_KEY_STRING = "snapshotName";
	private static final String SNAPSHOT_UID_KEY_STRING = "snapshotUID";

	@Override
	protected Class<DBConfigToolSettings> getSetupBeanClassType() {
		return DBConfigToolSettings.class;
	}

	@Override
	public void update(AppOperationEvent event) {
		logger.log(Level.INFO,"Method begin: PrepareForSnapshotCloneEventListener:update");
		super.update(event);
		if (event == null) {
			return;
		}
		JobContext jobContext = event.getJobContext();
		if (event.getType() == null || jobContext == null) {
			return;
		}
		
		// Get the DBConfigToolSettings set by the command line/response file parameters
		DBConfigToolSettings dbConfigToolSettings = null;
		DBConfigSettings dbConfigSettings = null;
		
		// The setup bean is fetched for every event type before the switch. A null bean leaves
		// dbConfigSettings null, and each case checks for that.
		dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
		if(null != dbConfigToolSettings){
			dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		}
		switch (event.getType()) {
			case JOBS_RESUME_STARTED:
				logger.log(Level.INFO,"dbConfigSettings = "+dbConfigSettings +", dbConfigToolSettings = "+dbConfigToolSettings);
				if (dbConfigSettings != null && dbConfigToolSettings != null) {
					// Check any missing passwords
					// -- SYS password 
					DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
					
					// -- TDE password ( if needed )
					DBSettings primaryDBSettings = dbConfigSettings.getDbSettings();
					// The TDE wallet password is prompted for only when TDEHelper says the primary
					// database settings need it.
					if (TDEHelper.isTDEPasswordPromptReqForSnapshotClone(primaryDBSettings)) {
						DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings); 
					}
				}
				break;
			// Both normal completion and resume completion publish the notes, so a resumed job
			// also reports its snapshot details.
			case JOBS_EXECUTION_COMPLETED:
			case JOBS_RESUME_COMPLETED:	
				// Dump the snapshot details once the jobs complete
				if(dbConfigSettings != null){
					printSnapshotDetails(dbConfigSettings,jobContext);
				}else{
					logger.log(Level.INFO,"DB config settings bean is null.");
				}
				break;
			case VARIABLES_LOADED:
				logger.log(Level.INFO, "Variables Loaded detected");
					
				if (dbConfigSettings != null) {
				
					ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
					
					boolean isRevert = configPreferenceSettings.isRevert();
					boolean isResume = configPreferenceSettings.isResume();
									
					logger.log(Level.INFO, "Revert operation detected: " + isRevert);
					logger.log(Level.INFO, "Resume operation detected: " + isResume);
					
					if ((isRevert == true) || (isResume == true)) {
						String sessionID = AssistantApplicationHelper.getArgValueFromCmdOrRsp("sessionID");
						// The checkpoint is read before the argument, and a read failure is
						// handled inside the helper, which then yields null.
						String xsVaultUserIDFromCheckPoint = getExascaleVaultUserIDFromCheckpoint();
						
						String xsVaultUserIDFromBean = AssistantApplicationHelper.getArgValueFromCmdOrRsp("exascaleVaultUserID");
						logger.log(Level.INFO, "User specified exascale vault user ID: " + xsVaultUserIDFromBean);

						logger.log(Level.INFO, "Exascale Vault user ID in checkpoint file: " + xsVaultUserIDFromCheckPoint);
						
						// The IDs are compared only when both are present. A missing argument or
						// checkpoint value passes silently, and "VaultUser" matches "vaultuser".
						if(null != xsVaultUserIDFromCheckPoint && null != xsVaultUserIDFromBean) {
							if(!xsVaultUserIDFromBean.equalsIgnoreCase(xsVaultUserIDFromCheckPoint)){
								logger.log(Level.SEVERE, "User specified exascale vault user ID doesn't match the vault user ID from the checkpoint file.");
								
								AssistantException sourceDBException = null;
								
								// A non-empty session ID selects the GIVEN_SESSION code with the
								// ID as first argument; otherwise the LAST_SESSION code with two
								// arguments is used.
								if((sessionID != null) && !sessionID.isEmpty()){
									logger.log(Level.INFO, "Session ID Provided: " + sessionID);
									
									sourceDBException = new AssistantException(
											DBCAErrorCode.EXASCALE_VAULT_USER_ID_ARG_MISMATCH_FROM_GIVEN_SESSION_ERR, 
											new Object[]{sessionID, xsVaultUserIDFromBean, xsVaultUserIDFromCheckPoint});
								} else {
									sourceDBException = new AssistantException(
											DBCAErrorCode.EXASCALE_VAULT_USER_ID_ARG_MISMATCH_FROM_LAST_SESSION_ERR, 
											new Object[]{xsVaultUserIDFromBean, xsVaultUserIDFromCheckPoint});
								}
		
								ExceptionManager.handle(sourceDBException);								
								
							}	
						}
					}
				}
				break;
			default: break;
		}
	}
	
	/**
	 * This method does nothing unless the job context has a runtime composite job and snapshot
	 * clone settings exist. CREATE_CDB_SNAPSHOT fills name, UID and location, and
	 * PREPARE_FOR_SNAPSHOT_CLONE fills only the UID. Any other operation type leaves the map
	 * empty, and the empty map is still printed. The JSON goes to the progress listener for the
	 * current UI type and to the log, framed by the same marker lines.
	 */
	private void printSnapshotDetails(DBConfigSettings dbConfigSettings,JobContext jobContext){
		// Save snapshot details in final status 
		if (jobContext != null
				&& jobContext.getRunTimeCompositeJob() != null) {
			PilotProgressListener progressListener = PilotProgressListenerFactory
					.getInstance().getJobAppPgoressListener(
							PilotApplicationHelper.getInstance().getJobApplicationUIType());
			SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
			if(null != snapshotCloneSettings){
				/*
				 * Key-value pairs:
				 * {
				 * 	snapshotName = <snapshot_name>,
				 * 	snapshotUID = <snapshot_uid>,  
				 * 	snapshotLocation = <cdb_snapshot_location>
				 * }
				 * */
				HashMap<String,String> result = new HashMap<String, String>();
				if(snapshotCloneSettings.getSnapshotCloneOperationType( )== SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT){
					result.put(SNAPSHOT_NAME_KEY_STRING,snapshotCloneSettings.getCdbSnapshotName());
					result.put(SNAPSHOT_UID_KEY_STRING,snapshotCloneSettings.getCdbSnapshotUID());
					result.put(SNAPSHOT_LOCATION_KEY_STRING,snapshotCloneSettings.getCDBSnapshotLocation());
				}else if(snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE){
					result.put(SNAPSHOT_UID_KEY_STRING,snapshotCloneSettings.getCdbSnapshotUID());
				}
				//JsonSTR for the above result map.
				String message = JsonUtil.getJsonString(result);

			/*
			 *
			 * progressListener should show the snapshot details, as JSON string.
			 *
			 * */

				progressListener.showStatus("---------- PLUGIN NOTES ----------");
				// The marker lines around the JSON let the notes be found in the status output and
				// the log.
				progressListener.showStatus(message);
				progressListener.showStatus("---------- END OF PLUGIN NOTES ----------");

				logger.log(Level.INFO,"---------- PLUGIN NOTES ----------");
				logger.log(Level.INFO,message);
				logger.log(Level.INFO,"---------- END OF PLUGIN NOTES ----------");

			}
		}
	}
	
	/**
	 * Reads the vault storage user ID from the latest checkpoint's setup bean. On
	 * AssistantException the error goes to ExceptionManager, and null is returned if control comes
	 * back.
	 */
	private String getExascaleVaultUserIDFromCheckpoint() {
		PilotExecutor pilotExecutor = PilotExecutor.getInstance();
		DBConfigToolSettings setupBean = null;
		
		String vaultStorageUserID = null;

		try {
			setupBean = pilotExecutor.getSetupBeanFromCheckPointFile();
			vaultStorageUserID =  setupBean.getDbConfigSettings().getVaultStorageUpdateSettings().getVaultStorageUserID();
		} catch (AssistantException e) {
			ExceptionManager.handle(e);
		}

		return vaultStorageUserID;
	}

}
