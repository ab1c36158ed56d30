/*
 * Works out, from command-line or response-file arguments, which plugin operation DBCA was asked
 * to run, and maps it to a plugin name, a resource XML path and a checkpoint directory name.
 * getPluginOperation scans the known operation names in PluginConstants order and caches the first
 * accepted match in the static operation field. isPluginOperation, getPluginName and getPluginXML
 * all go through that method. isPluginOperation reports true only in silent mode (UIType.NONE).
 * getPluginName and getUniqueDirectoryNameForCheckpoints do not check the UI type. Checkpoint
 * directory names come from the sourceDB argument in silent mode and from DBSettings otherwise,
 * and only for plugins that use them.
 */
package oracle.assistants.dbca.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

/**
 * This is the helper class to determine if the DBCA is running as a plugin to an operation,
 * for example a createPDBInStandby op. 
 */
public class PluginHelper {
	
	private static Logger logger = 
			Logger.getLogger(PluginHelper.class.getName());
	
	/**
	 * Cache of the detected operation name, shared by every static method. Null or empty means
	 * nothing has been accepted yet, so getPluginOperation scans the arguments again. Both
	 * getPluginXML overloads also read this field directly when they log.
	 */
	private static String operation = null;

	/**
	 * Returns true if DBCA is running in silent mode & was invoked as a plugin operation thru cmd or rsp
	 * and returns false otherwise.
	 */
	public static boolean isPluginOperation() {
		boolean isPluginOperation = false;
		// Silent mode is a precondition: with any UI in use the result is false, even if an
		// operation argument was passed.
		if (Application.getInstance().getUIType() == UIType.NONE) {
			String operation = PluginHelper.getPluginOperation();
			// A null or empty name means no plugin argument was detected.
			if (operation != null && !operation.isEmpty()) {
				isPluginOperation = true;
			}
		}
		logger.log(Level.INFO, "isPluginOperation : " + isPluginOperation);

		return isPluginOperation;

	}
	
	private static  String getPluginOperation() {
		String operation = null;
		
		// The arguments are scanned only while nothing is cached. Once a match is stored, later
		// calls return it without rechecking the arguments.
		if (PluginHelper.operation == null || PluginHelper.operation.isEmpty()) {

			// The order of PluginConstants.pluginOperations decides which operation wins when
			// several are passed, because the loop stops at the first one found.
			for (String pluginOperation : PluginConstants.pluginOperations) {
				if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp(pluginOperation)) {
					operation = pluginOperation;
					PluginHelper.operation = operation;
					
					// These operations need the additional usePilotFlow flag to be treated as a plugin
					if (operation.equalsIgnoreCase("deleteInstance") 
							|| operation.equalsIgnoreCase("addInstance") 
							|| operation.equalsIgnoreCase("renameDatabase")) {
						// Without usePilotFlow the match is dropped and the cache cleared, but the
						// loop still breaks, so no later operation is tried. For example,
						// addInstance passed alone yields null, and the arguments are rescanned on
						// each call.
						if (!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("usePilotFlow")) {
							operation = null;
							PluginHelper.operation = null;
						}
					}
					
					break;
				}
			}
		} else {
			// Cached path: the stored operation is returned without looking at the arguments.
			operation = PluginHelper.operation;
		}
		logger.log(Level.INFO, "Plugin Operation selected: " + operation);
		
		return operation;
	}
	
	public static String getPluginName() {
		String pluginName = null;
		
		String operation = PluginHelper.getPluginOperation();
		
		// Operation names map to resource file base names. For example, switchOver gives
		// dg_switch_over. An operation not listed falls into the empty default and leaves
		// pluginName null.
		switch(operation) {
			case "createPDBInStandby": 
				pluginName = "create_pdb_in_standby";
				break;
			case "moveDatabase": 
				pluginName = "move_database";
				break;	
			case "convertToRAC": 
				pluginName = "convert_to_rac";
				break;		
			case "prepareForStandby":
				pluginName = "prepare_for_standby";
				break;
			case "switchOver":
				pluginName = "dg_switch_over";
				break;
			case "updateDGConfigurations":
				pluginName = "update_dg_configurations";
				break;
			case "convertStandby":
				pluginName = "dg_convert_standby";
				break;
			case "failOver":
				pluginName = "dg_fail_over";
				break;
			case "reinstate":
				pluginName = "dg_reinstate";
				break;
			case "registerStandby": 
				pluginName = "dg_register_standby";
				break;
			case "rebuildStandby": 
				pluginName = "dg_rebuild_standby";
				break;
			case "deregisterStandby": 
				pluginName = "deregister_standby";
				break;
			case "convertToStandalone": 
				pluginName = "convert_to_standalone";
				break;
			case "deleteInstance": 
				pluginName = "delete_db_instance";
				break;
			case "addInstance": 
				pluginName = "add_instance";
				break;			
			case "migrateTDEKeyStore": 
				pluginName = "migrate_tde_keystore";
				break;
			case "reverseMigrateTDEKeyStore": 
				pluginName = "reverse_migrate_tde_keystore";
				break;			
			case "rotateTDEMasterKey": 
				pluginName = "rotate_tde_masterkey";
				break;	
			case "registerUser":
				pluginName = "register_user";
				break;		
			case "unRegisterUser":
				pluginName = "unregister_user";
				break;			
			case "checkPatchStatus":
				pluginName = "check_patch_status";
				break;
			case "generateGoldImage":
				pluginName = "generate_gold_image";
				break;
			case "runDatapatch":
				pluginName = "configure_database_datapatch_utlrp";
				break;				
			case "downloadGoldImage":
				pluginName = "download_gold_image";
				break;		
			case "createDuplicateDB":
				pluginName = "duplicate_database";
				break;	
			case "prepareTrueCacheInstanceBlob":
				pluginName = "prepare_truecache_instance_blob";
				break;	
			case "configureTrueCacheInstanceService":
				pluginName = "configure_truecache_instance_service";
				break;		
			case "cleanupTrueCacheInstanceService":
				pluginName = "cleanup_truecache_instance_service";
				break;
			case "createTrueCacheInstance":
				pluginName = "create_truecache_instance";
				break;
			case "importData":
				pluginName = "import_data";
				break;
			case "prepareForSnapshotClone":
				pluginName = "prepare_for_snapshot_clone";
				break;
			// createCDBSnapshot maps to the same plugin name as prepareForSnapshotClone, and
			// createCDBSnapshotClone below maps to the same name as renameDatabase.
			case "createCDBSnapshot":
				pluginName = "prepare_for_snapshot_clone";
				break;
			case "createCDBSnapshotClone":
				pluginName = "rename_database";
				break;
			case "renameDatabase":
				pluginName = "rename_database";
				break;
			case "deleteCDBSnapshot":
				pluginName = "delete_cdb_snapshot";
				break;
			default:
		}
		
		logger.log(Level.INFO, "Plugin name for operation " + operation + " is : " + pluginName);

		return pluginName;
	}
	
	public static String getPluginXML() {
		String pluginName = PluginHelper.getPluginName();

		// For example, moveDatabase gives /oracle/assistants/dbca/resource/move_database.xml. A
		// null plugin name is concatenated as the text null.
		String pluginXML = "/oracle/assistants/dbca/resource/" + pluginName + ".xml";
		logger.log(Level.INFO, "Plugin name for operation " + operation + " is : " + pluginXML);
		return pluginXML;
	}
	
	/**
	 * Builds the same resource path for a name the caller supplies, without detecting the
	 * operation. The log line still prints the cached operation field, which may be null.
	 */
	public static String getPluginXML(String pluginName) {

		String pluginXML = "/oracle/assistants/dbca/resource/" + pluginName + ".xml";
		logger.log(Level.INFO, "Plugin name for operation " + operation + " is : " + pluginXML);
		return pluginXML;
	}

	public static boolean isUIPluginOperation(String pluginName) {
		
		boolean isUIPluginOp = false;
		
		// Null, empty or whitespace-only names are never UI plugin operations. Any other name is
		// looked up, untrimmed, in UI_PLUGIN_OPERATIONS.
		if (pluginName != null && pluginName.trim().length() > 0) {
			isUIPluginOp = PluginConstants.UI_PLUGIN_OPERATIONS.contains(pluginName);
		}
		logger.log(Level.INFO, "Plugin name " + pluginName);
		logger.log(Level.INFO, "isUIPluginOp " + isUIPluginOp);

		return isUIPluginOp;
	}
	
	/**
	 * sourceDB argument must be supplied with the below db plugins since the checkpoints file 
	 * must be namespaced for the plugin operation to be performed on the given db
	 * @param pluginName
	 * @return
	 */
	private static boolean isSourceDBArgumentSupported(String pluginName) {
		
		// Only move_database needs a per-database checkpoints directory; every other name returns
		// false.
		switch (pluginName) {
		case "move_database":
			return true; 
		}
		
		return false;
	}
	
	public static String getUniqueDirectoryNameForCheckpoints(String pluginName)  throws AssistantException {
		// Passing null settings means that, outside silent mode, a supported plugin gets a null
		// directory name.
		return PluginHelper.getUniqueDirectoryNameForCheckpoints(pluginName, null);
	}
	
	/**
	 * This method is used to determine the checkpoints dir names based on the sourceDB JSON attribute
	 * or the --sourceDB argument 
	 * @param pluginName
	 * @return
	 */
	public static String getUniqueDirectoryNameForCheckpoints(String pluginName, DBSettings dbSettings) throws AssistantException {
		
		boolean isSourceDBSupported = isSourceDBArgumentSupported(pluginName);
		String uniqueDirName = null;	

		// Unsupported plugins skip all checks and return null.
		if (isSourceDBSupported) {
		
			// In silent mode sourceDB is mandatory for a supported plugin. A missing or an empty
			// value both raise SOURCE_DB_ARGUMENT_NOT_PROVIDED_ERR.
			if (Application.getInstance().getUIType() == UIType.NONE) {
				if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("sourceDB")) {
					uniqueDirName = AssistantApplicationHelper.getArgValueFromCmdOrRsp("sourceDB");
					if (uniqueDirName == null || uniqueDirName.isEmpty()) {
						throw new AssistantException(
							 DBCAErrorCode.SOURCE_DB_ARGUMENT_NOT_PROVIDED_ERR);
					}
				} else {
					throw new AssistantException(
							 DBCAErrorCode.SOURCE_DB_ARGUMENT_NOT_PROVIDED_ERR);
				}
			} else {
				// With a UI the value comes from the DBSettings sourceDB attribute. Null settings,
				// or a null or empty attribute, leave the result null instead of throwing.
				if (dbSettings != null && dbSettings.getSourceDB() != null && !dbSettings.getSourceDB().isEmpty()) {
					uniqueDirName = dbSettings.getSourceDB();
				}
			}
		}
		
		return uniqueDirName;	
	}
}
