/*
 * Holds shared string constants for plugin-driven operations. These are two lists of operation
 * names in camelCase, plugin names in lowercase snake_case, a resource path and file extension,
 * and marker lines that open and close plugin-notes and command-output sections. Every member is
 * public static final, so callers read them directly without an instance. The class itself holds
 * no mapping between an operation name and its plugin name.
 */
package oracle.assistants.dbca.util;

import java.util.Arrays;
import java.util.List;

public class PluginConstants {
    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException. final fixes only the reference, so any caller can still
     * replace elements in place.
     */
    public static final List<String> pluginOperations = Arrays.asList("migrateTDEKeyStore",
            "reverseMigrateTDEKeyStore",
            "createPDBInStandby",
            "rotateTDEMasterKey",
            "moveDatabase",
            "createDuplicateDB",
            "convertToRAC",
            "prepareTrueCacheInstanceBlob",
            "configureTrueCacheInstanceService",
            "createTrueCacheInstance",
            "cleanupTrueCacheInstanceService",
            "runDatapatch",
            "prepareForStandby",
            "switchOver",
            "convertStandby",
            "failOver",
            "reinstate",
            "updateDGConfigurations",
            "registerStandby",
            "deregisterStandby",
            "convertToStandalone",
            "deleteInstance",
            "addInstance",
            "registerUser",
            "unRegisterUser",
            "checkPatchStatus",
            "generateGoldImage",
            "downloadGoldImage",
            "rebuildStandby",
            "importData",
            "prepareForSnapshotClone",
            "renameDatabase",
            "createCDBSnapshotClone",
            "createCDBSnapshot",
            "deleteCDBSnapshot");

    /**
     * Every name here also appears in pluginOperations, so this list is a subset of it; keeping it
     * a subset means a new standalone name goes into both lists.
     */
    public static final List<String> standalonePluginOperations = Arrays.asList("migrateTDEKeyStore",
            "reverseMigrateTDEKeyStore",
            "rotateTDEMasterKey",
            "prepareTrueCacheInstanceBlob",
            "configureTrueCacheInstanceService",
            "cleanupTrueCacheInstanceService",
            "registerUser",
            "unRegisterUser",
            "checkPatchStatus",
            "generateGoldImage",
            "downloadGoldImage");
    
    /**
     * Plugin names use a different form from the operation names in the lists above, as
     * migrate_tde_keystore beside migrateTDEKeyStore, so the two cannot be compared directly as
     * strings.
     */
    public static final String MIGRATE_TDE_KEYSTORE_PLUGIN_NAME = "migrate_tde_keystore";
    public static final String REVERSE_MIGRATE_TDE_KEYSTORE_PLUGIN_NAME = "reverse_migrate_tde_keystore";
    public static final String CREATE_PDB_IN_STANDBY_PLUGIN_NAME = "create_pdb_in_standby";
    public static final String ROTATE_TDE_MASTER_KEY_PLUGIN_NAME = "rotate_tde_masterkey";
    public static final String MOVE_DATABASE_PLUGIN_NAME = "move_database";
    public static final String CONVERT_TO_RAC_PLUGIN_NAME = "convert_to_rac";
    public static final String DUPLICATE_DB_PLUGIN_NAME = "duplicate_database";
    public static final String PREPARE_TRUE_CACHE_INSTACE_BLOB_PLUGIN_NAME = "prepare_truecache_instance_blob";
    public static final String DG_SWITCH_OVER_PLUGIN_NAME = "dg_switch_over";
    public static final String UPDATE_DG_CONFIGURATIONS_PLUGIN_NAME = "update_dg_configurations";
    public static final String DG_FAIL_OVER_PLUGIN_NAME = "dg_fail_over";
    public static final String CONFIGURE_TRUE_CACHE_INSTACE_SERVICE_PLUGIN_NAME = "configure_truecache_instance_service";
    public static final String CREATE_TRUECACHE_PLUGIN_NAME = "create_truecache_instance";
    public static final String DG_CONVERT_STANDBY_PLUGIN_NAME = "dg_convert_standby";
    public static final String CLEANUP_TRUE_CACHE_INSTACE_SERVICE_PLUGIN_NAME = "cleanup_truecache_instance_service";
    public static final String PREPARE_FOR_STANDBY_PLUGIN_NAME = "prepare_for_standby";
    public static final String DG_REINSTATE_PLUGIN_NAME = "dg_reinstate";
    public static final String DG_REGISTER_STANDBY_PLUGIN_NAME = "dg_register_standby";
    public static final String REGISTER_USER_PLUGIN_NAME = "register_user";
    public static final String UNREGISTER_USER_PLUGIN_NAME = "unregister_user";
    public static final String CHECK_PATCH_STATUS_PLUGIN_NAME = "check_patch_status";
    public static final String GENERATE_GOLD_IMAGE_PLUGIN_NAME = "generate_gold_image";
    public static final String DOWNLOAD_GOLD_IMAGE_PLUGIN_NAME = "download_gold_image";

    /**
     * The path ends in a slash, so appending a plugin name and PLUGIN_XML_EXT yields a complete
     * path such as /oracle/assistants/dbca/resource/move_database.xml.
     */
    public static final String PLUGIN_PATH = "/oracle/assistants/dbca/resource/";
    public static final String PLUGIN_XML_EXT = ".xml";
    /**
     * Each start marker has a matching end marker with END OF inserted, so a start line never
     * compares equal to its end line.
     */
    public static final String PLUGIN_NOTES_START_STRING = "---------- PLUGIN NOTES ----------";
    public static final String PLUGIN_NOTES_END_STRING = "---------- END OF PLUGIN NOTES ----------";
    public static final String COMMAND_OUTPUT_START_STRING = "---------- COMMAND OUTPUT ----------";
    public static final String COMMAND_OUTPUT_END_STRING = "---------- END OF COMMAND OUTPUT ----------";
    
    public static final String CONFIGURE_DATABASE_DATAPATCH_UTLRP = "configure_database_datapatch_utlrp";
    /**
     * Holds the plugin-name form move_database, not the operation name moveDatabase, so a
     * membership check against this one-element fixed-size list needs the snake_case name.
     */
    public static final List<String> UI_PLUGIN_OPERATIONS = Arrays.asList(MOVE_DATABASE_PLUGIN_NAME);
    
    /**
     * The plugin names from here on follow the same lowercase snake_case form as the earlier ones.
     */
    public static final String DEREGISTER_STANDBY_PLUGIN_NAME = "deregister_standby";
    public static final String CONVERT_TO_STANDALONE_PLUGIN_NAME = "convert_to_standalone";
    public static final String DELETE_DB_INSTANCE_PLUGIN_NAME = "delete_db_instance";
    public static final String ADD_INSTANCE_PLUGIN_NAME = "add_instance";
    public static final String DG_REBUILD_STANDBY_PLUGIN_NAME = "dg_rebuild_standby";
    public static final String IMPORT_DATA_PLUGIN_NAME = "import_data";
    public static final String PREPARE_FOR_SNAPSHOT_CLONE_PLUGIN_NAME = "prepare_for_snapshot_clone";
    public static final String DELETE_CDB_SNAPSHOT_PLUGIN_NAME = "delete_cdb_snapshot";
    public static final String RENAME_DATABASE_PLUGIN_NAME = "rename_database";
    
}
