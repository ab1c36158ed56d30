/*
 * Supplies the en_XA variant of the assistant's string table: a fixed set of key and text pairs
 * for screen labels, template-detail table headings, password prompts, job step names and status
 * messages. The class holds one static two-column array and hands it to the inherited bundle
 * machinery through getData, so the lookup and locale handling come from ApplicationResourceBundle
 * rather than from code here. Nothing in the file changes the table after class initialization,
 * and no method takes arguments or keeps per-instance state. Editing a value changes only what
 * this variant shows for that key.
 */
package oracle.assistants.dbca.resource;

import oracle.install.commons.util.ApplicationResourceBundle;

/**
 * Subclass whose only behaviour is the getData override below; everything else, including how a
 * key turns into text, is inherited. The name carries the language and country suffixes used for
 * locale-specific bundle variants, so the class is matched to its locale by that suffix and not by
 * anything in its body.
 */
public class StringResourceBundle_en_XA extends ApplicationResourceBundle {
    /**
     * Each row is a pair of strings, key first and display text second, built once when the class
     * loads. Almost every value wraps its English text as "[PX][text chars]", where chars is a run
     * of accented letters; longer texts get longer runs, for example "Database.txt" gets a single
     * é while DATAGUARD_CONFIGURATION_COMPLETED gets many. Four tablespace values (TEMPORARY,
     * PERMANENT, LOCAL, DICTIONARY) are bare words with no wrapper. Values may repeat under
     * different keys, as with RENAME_DB and RENAME_DATABASE or the several "Name" headers, so
     * changing one key's text leaves the others untouched.
     */
    private static final Object[][] contents =
        new Object[][] {

        /* Labels Start here */

        { "Database.txt", "[PX][database \u00e9]" },

        { "PluggableDatabase.txt", "[PX][pluggable database \u00e9]" },

        { "TemplateTableModel.yes", "[PX][Yes \u00e9]" },

        { "TemplateTableModel.no", "[PX][No \u00e9]" },

        { "TemplateTableModel.viewdetails", "[PX][View details \u00e9]" },

        { "CreateTemplateOptionsUI.loadingDBStatus", "[PX][Loading databases... \u00e9]" },

        { "Listeners.initialize.text", "[PX][Initializing Listeners... \u00e9\u00eb]" },

        { "DATA_WAREHOUSE_DESC",
            "[PX][Use this database template to create a pre-configured database optimized for data warehousing. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "GENERAL_PURPOSE_DESC",
            "[PX][Use this database template to create a pre-configured database optimized for general purpose or transaction processing usage. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "TRANSACTION_PROCESSING_DESC",
            "[PX][Use this database template to create a pre-configured database optimized for transaction processing. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "NEW_DATABASE_DESC", "[PX][Use this template to create a customized database. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "DATA_WAREHOUSE", "[PX][Data Warehouse \u00e9]" },

        { "GENERAL_PURPOSE", "[PX][General Purpose or Transaction Processing \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "NEW_DATABASE", "[PX][Custom Database \u00e9]" },

        { "TRANSACTION_PROCESSING", "[PX][Transaction Processing \u00e9]" },

        { "ASSISTNT_DBCA_TEMPLATE_DETAILS_CONSTRUCTION_MESG", "[PX][Constructing template details. \u00e9\u00eb\u017e\u00e9]" },

        { "ASSISTNT_DBCA_TEMPLATE_LOAD_STATUS_MESG", "[PX][Loading Template from location: {0} \u00e9\u00eb\u017e\u00e9\u00eb]" },

        /* Common Strings for template details Start here */

        { "TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_INSTANCE_HEADER", "[PX][Instance \u00e9]"

        },

        { "TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_VALUE_HEADER", "[PX][Value \u00e9]" },

        /* Database Components */

        { "TEMPLATE_HTML_DATABASE_COMPONENTS_HEADING", "[PX][Database Components \u00e9]"

        },

        { "TEMPLATE_HTML_DATABASE_COMPONENTS_TABLE_COMPONENT_HEADER", "[PX][Component \u00e9]"

        },

        { "TEMPLATE_HTML_DATABASE_COMPONENTS_TABLE_SELECTED_HEADER", "[PX][Selected \u00e9]"

        },

        /* Initialization Parameters */

        { "TEMPLATE_HTML_INITIALIZATION_PARAMS_HEADING", "[PX][Initialization Parameters \u00e9\u00eb]"

        },

        { "TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_NAME_HEADER", "[PX][Name \u00e9]"

        },

        /* Data Files Group Components */

        { "TEMPLATE_HTML_DATA_FILES_GROUP_HEADING", "[PX][Data Files \u00e9]"

        },

        { "TEMPLATE_HTML_DATA_FILES_TABLE_NAME_HEADER", "[PX][Group \u00e9]"

        },

        { "TEMPLATE_HTML_DATA_FILES_TABLE_TABLE_SPACE_HEADER", "[PX][Tablespace \u00e9]"

        },

        { "TEMPLATE_HTML_RDATA_FILES_TABLE_SIZE_HEADER", "[PX][Size \u00e9]"

        },

        /* Control Files */

        { "TEMPLATE_HTML_CONTROL_FILES_HEADING", "[PX][Control Files \u00e9]"

        },

        { "TEMPLATE_HTML_CONTROL_FILES_TABLE_IMAGE_NAME_HEADER", "[PX][Name \u00e9]"

        },

        /* Tablespace Components */

        { "TEMPLATE_HTML_TABLESPACE_HEADING", "[PX][Tablespaces \u00e9]"

        },

        { "TEMPLATE_HTML_TABLESPACE_TABLE_NAME_HEADER", "[PX][Name \u00e9]"

        },

        { "TEMPLATE_HTML_TABLESPACE_TABLE_TYPE_HEADER", "[PX][Type \u00e9]"

        },

        { "TEMPLATE_HTML_TABLESPACE_TABLE_EXTENT_MGMT_HEADER", "[PX][Extent Management \u00e9]"

        },

        { "TEMPLATE_HTML_TABLESPACE_TABLE_TEMPORARY_VALUE_STRING", "TEMPORARY" }, { "TEMPLATE_HTML_TABLESPACE_TABLE_PERMANENT_VALUE_STRING", "PERMANENT" }, { "TEMPLATE_HTML_TABLESPACE_TABLE_UNDO_VALUE_STRING", "[PX][UNDO \u00e9]" }, { "TEMPLATE_HTML_TABLESPACE_TABLE_LOCAL_VALUE_STRING", "LOCAL" }, { "TEMPLATE_HTML_TABLESPACE_TABLE_DICTIONARY_VALUE_STRING", "DICTIONARY" }, /* Redo Log Group Components */

        { "TEMPLATE_HTML_REDO_LOG_GROUP_HEADING", "[PX][Redo Log Groups \u00e9]"

        },

        { "TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_GROUP_HEADER", "[PX][Group \u00e9]"

        },

        { "TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_SIZE_HEADER", "[PX][Size \u00e9]"

        },

        { "TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_THREAD_HEADER", "[PX][Thread \u00e9]"

        },

        { "TEMPLATE_LOAD_STATUS_MESSAGE", "[PX][Loading selected Template... \u00e9\u00eb\u017e]" },

        { "TEMPLATE_VALIDATION_STATUS_MESSAGE", "[PX][Validating selected Template... \u00e9\u00eb\u017e\u00e9]" },

        /* Common Strings for template details End here */

        /* Labels End Here */

        /*
        * Passwords prompt Starts
        */

        { "SYS_PASSWORD_PROMPT", "[PX][Enter SYS user password:  \u00e9\u00eb]"

        },

        { "SYSTEM_PASSWORD_PROMPT", "[PX][Enter SYSTEM user password:  \u00e9\u00eb\u017e]"

        },

        { "SYSDBA_PASSWORD_PROMPT", "[PX][Enter SYSDBA user password:  \u00e9\u00eb\u017e]"

        },

        { "DBSNMP_PASSWORD_PROMPT", "[PX][Enter DBSNMP user password:  \u00e9\u00eb\u017e]"

        },

        { "ASMSYS_PASSWORD_PROMPT", "[PX][Enter ASMSNMP user password:  \u00e9\u00eb\u017e]"

        },

        { "PDB_ADMIN_PASSWORD_PROMPT", "[PX][Enter PDBADMIN User Password:  \u00e9\u00eb\u017e\u00e9]"

        },

        { "SERVICE_USER_PASSWORD_PROMPT", "[PX][Enter Oracle Home User Password:  \u00e9\u00eb\u017e\u00e9]"

        },

        { "DVOWNER_PASSWORD_PROMPT", "[PX][Enter DV Owner Password:  \u00e9\u00eb]"

        },

        { "DVACCOUNTMANAGERPASSWORD_PASSWORD_PROMPT", "[PX][Enter DV Account manager Password:  \u00e9\u00eb\u017e\u00e9\u00eb]"

        },

        { "HOSTUSER_PASSWORD_PROMPT", "[PX][Enter EM cloud control host user password:  \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

        },

        { "DIRSERVICE_PASSWORD_PROMPT", "[PX][Enter Directory Service User DN password:  \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

        },

        { "WALLET_PASSWORD_PROMPT", "[PX][Enter Directory Service wallet password:  \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

        },

        { "LBACSYS_PASSWORD_PROMPT", "[PX][Enter LBACSYS password:  \u00e9\u00eb]"

        },

        { "ENCRYPTION_WALLET_PASSWORD_PROMPT", "[PX][Enter Encryption wallet password:  \u00e9\u00eb\u017e\u00e9\u00eb]"

        },

        { "DB_CREDENTIALS_WALLET_PASSWORD_PROMPT", "[PX][Enter password for the wallet containing database credentials:  \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

        },

        { "TDE_WALLET_PASSWORD_PROMPT", "[PX][Enter password for the TDE wallet:  \u00e9\u00eb\u017e\u00e9\u00eb]"

        },

        { "TDE_HSM_PASSWORD_PROMPT", "[PX][Enter TDE HSM password:  \u00e9\u00eb]"

        },

        { "TDE_KEYS_FILE_SECRET", "[PX][Enter TDE Keys File Secret:  \u00e9\u00eb\u017e]"

        },

        { "TDE_KEYS_FILE_LOCATION", "[PX][TDE Keys File Location:  \u00e9\u00eb]"

        },

        { "TDE_KEYOCID_FOR_KMS_CONFIGTYPE", "[PX][tdeKMSKeyOCID for KMS configuration keystore type \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"

        },

        { "SOURCE_TDE_WALLET_PASSWORD_PROMPT", "[PX][Enter password for the source database TDE wallet:  \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

        },

        { "PRIMARY_DB_TDE_WALLET_LOCATION", "[PX][Primary database TDE wallet location \u00e9\u00eb\u017e\u00e9\u00eb]"

        },

        { "RMAN_ENCRYPTION_PASSWORD_PROMPT", "[PX][Enter RMAN Encryption password:  \u00e9\u00eb\u017e\u00e9]"

        },

        { "OPC_WALLET_PASSWORD_PROMPT", "[PX][Enter password for the wallet containing opc credentials:  \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"

        },

        { "SSO_USER_PASSWORD_PROMPT", "[PX][Enter SSO User password:  \u00e9\u00eb]"

        },

        { "PROXY_USER_PASSWORD_PROMPT", "[PX][Enter Proxy User password:  \u00e9\u00eb\u017e]"

        },

        { "DATABASE_CREDENTIALS", "[PX][database credentials \u00e9]"

        },

        { "OPC", "[PX][opc \u00e9]"

        },

        { "OPC_CONFIG_FILE_LOC", "[PX][OPC config file location \u00e9\u00eb]"

        },

        { "LIBRARY_PATH_LOC", "[PX][Library path location \u00e9]"

        },

        /*
        * Passwords prompt Ends
        * Progress messages Starts
        */

        { "MANAGEMENT_OPTION_INITIALIZE_MESSAGE", "[PX][Initializing Management options... \u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "DB_LABEL_FILE_LOCATION", "[PX][File Location \u00e9]" },

        { "DB_FRA_LOCATION", "[PX][FRA Location \u00e9]" },

        { "REDO_LOG_OR_CONTROL_FILE", "[PX][Redo Log or Control file location \u00e9\u00eb\u017e\u00e9]" },

        { "REDOLOGFILE_LOC", "[PX][Redo Log file location \u00e9]" },

        { "ARCHIVELOGFILE_LOC", "[PX][Archive Log file location \u00e9\u00eb]" },

        { "GDB_NAME", "[PX][GDB Name \u00e9]" },

        { "GDB_DOMAIN", "[PX][GDB Domain \u00e9]" },

        { "SID_NAME", "[PX][SID Name \u00e9]" },

        { "SID_PREFIX", "[PX][SID Prefix \u00e9]" },

        { "SERVICE_NAME", "[PX][Service Name \u00e9]" },

        { "SERVICE_DOMAIN", "[PX][Service Domain \u00e9]" },

        { "STORAGE_LOCATION_PAGE_INITIALIZATION", "[PX][Initializing Storage parameters... \u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "FRST_RECOVER_AREA_PAGE_INITIALIZATION", "[PX][Initializing FRA parameters... \u00e9\u00eb\u017e\u00e9]" },

        /*Bean : ConfigurationParams */

        { "ConfigurationParams.initialize.text", "[PX][Initializing configuration parameters \u00e9\u00eb\u017e\u00e9\u00eb\u017e]"

        },

        /* Bean : MemoryParams */

        {
            "Memoryparams.initialize.minimum.requiredMremory.text",
            "[PX][Initializing minimum required memory \u00e9\u00eb\u017e\u00e9\u00eb]"
        },

        /* Bean : BlockSize */

        {
            "BlockSize.initialize.text",
            "[PX][Initializing block size parameters \u00e9\u00eb\u017e\u00e9\u00eb]"
        },

        /* Bean : CharacterSet */

        {
            "Characterset.initialize.text",
            "[PX][Initializing character set parameters \u00e9\u00eb\u017e\u00e9\u00eb\u017e]"
        },

        /* Bean : MemoryParams */

        {
            "Memoryparams.initialize.text",
            "[PX][Initializing memory parameters \u00e9\u00eb\u017e\u00e9]"
        },

        { "DBSelectionAction.retrieveDBListMsg", "[PX][Retrieving Database List \u00e9\u00eb]" },

        { "DBSelectionAction.loadingDBDetails", "[PX][Loading the database details... \u00e9\u00eb\u017e\u00e9]" },

        { "PDBSelectionAction.retrievePDBListMsg", "[PX][Retrieving Pluggable Database List \u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "PDBSelectionAction.loadingPDBDetails", "[PX][Loading the PDB details... \u00e9\u00eb]" },

        { "DB_SUMMARY_CREATION", "[PX][Generating Summary \u00e9]" },

        { "DB_CONF_SUMMARY", "[PX][Database Configuration Summary \u00e9\u00eb\u017e\u00e9]" },

        { "DB_GLOBAL_SETTINGS", "[PX][Global Settings \u00e9]" },

        { "DB_PLUGGABLE_DB_NUM", "[PX][Number of Pluggable Databases \u00e9\u00eb\u017e]" },

        { "DB_ADDITIONA_PLUGGABLE_DB_NUM", "[PX][Number of Additional Pluggable Databases \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "DATAFILE_LOC", "[PX][Datafile location \u00e9]" },

        { "WALLET_ROOT_LOC", "[PX][Location for TDE wallet root init parameter \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "PMEMFS_NAME", "[PX][PMEM File Store name \u00e9]" },

        { "PMEMFS_DEVICE_MOUNT_PATH", "[PX][PMEM File Store Device Mount Path \u00e9\u00eb\u017e\u00e9]" },

        { "PMEMFS_SIZE", "[PX][PMEM File Store Size \u00e9]" },

        { "SPFILE_LOC", "[PX][spfile location \u00e9]" },

        { "PDB_PREFIX", "[PX][Pluggable Database Name \u00e9]" },

        { "PDB_SOURCE", "[PX][Pluggable Database Source \u00e9\u00eb]" },

        { "PDB_SOURCE_SEED_DEFAULT", "[PX][Default \u00e9]" },

        { "PDB_SOURCE_ARCHIVE", "[PX][Archive \u00e9]" },

        { "PDB_SOURCE_FILE_SET", "[PX][PDB File Set \u00e9]" },

        { "CDB_NAME", "[PX][Container Database \u00e9]" },

        { "DB_MEM_CONFIG_TYPE", "[PX][Memory Configuration Type \u00e9\u00eb]" },

        { "DB_TEMPLATE_NAME", "[PX][Template Name \u00e9]" },

        { "DB_RAC_NODE_LIST", "[PX][Node List \u00e9]" },

        { "DB_MEM_CONFIG", "[PX][Memory Configuration Type \u00e9\u00eb]" },

        { "MEM_CONFIG.AMM", "[PX][Automatic Memory Management \u00e9\u00eb\u017e]" },

        { "MEM_CONFIG.ASMM", "[PX][Automatic Shared Memory Management \u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "MEM_CONFIG.MSMM", "[PX][Manual Shared Memory Management \u00e9\u00eb\u017e\u00e9]" },

        { "TABLESPACE_TYPE", "[PX][Type \u00e9]" },

        { "REDOLOG_GROUP_SIZE_K", "[PX][Size(K) \u00e9]" },

        { "DATAFILE_SIZE_M", "[PX][Size(M) \u00e9]" },

        { "CONTROL_FILE_HEADER", "[PX][Control Files \u00e9]" },

        { "DB_STORAGE_TYPE", "[PX][Database Files Storage Type \u00e9\u00eb\u017e]" },

        { "DB_FILE", "[PX][File \u00e9]" },

        { "DB_DELETE_HEADER", "[PX][Global Delete Settings \u00e9]" },

        { "DB_DELETE_CONTROL_FILES", "[PX][Following control files will be deleted \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "DB_DELETE_DATAFILES", "[PX][Following datafiles will be deleted \u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "INSTANCE_MGMT_ADD", "[PX][Add Instance Settings \u00e9]" },

        { "INSTANCE_MGMT_DELETE", "[PX][Delete Instance Settings \u00e9\u00eb]" },

        { "INSTANCE_NUMBER", "[PX][Instance Number \u00e9]" },

        { "DB_NAME", "[PX][Database Name \u00e9]" },

        { "DB_UNIQUE_NAME", "[PX][Database Unique Name \u00e9]" },

        { "DB_CONFIGURE_HEADER", "[PX][Database New Configuration \u00e9\u00eb]"

        },

        { "SCRIPT_GEN_LOC", "[PX][Script generation location \u00e9\u00eb]" },

        { "DV_OWNER_NAME", "[PX][Data Vault Owner \u00e9]" },

        {
            "DV_MANAGER_NAME", "[PX][Data Vault Manager \u00e9]"
        },

        { "WALLET_PASSWORD", "[PX][Wallet \u00e9]" },

        { "PDB_ADMIN_USER", "[PX][PDB Admin User \u00e9]"

        },

        { "PDB_ADMIN_PASSWORD", "[PX][PDB Admin Password \u00e9]"

        },

        { "PDB_ARCHIVE_LOCATION", "[PX][PDB Archive Location \u00e9]"

        },

        { "PDB_METADATA_FILE", "[PX][PDB Metadata file \u00e9]"

        },

        { "PDB_BACKUP_FILE", "[PX][PDB Backup file \u00e9]"

        },

        { "ORACLE_HOME_USER", "[PX][Oracle home user \u00e9]" },

        { "DB_CHARACTER_SET", "[PX][Database Character Set \u00e9]" },

        { "NATIONAL_CHARACTER_SET", "[PX][National Character Set \u00e9]" },

        { "DATABASE_CN", "[PX][Database common name \u00e9]" },

        { "DB_OPERATION", "[PX][Database operation type \u00e9]"

        },

        { "DB_TEMPLATE_FILE", "[PX][Template file \u00e9]"

        },

        { "TMPLT_MGMT_IS_OFA", "[PX][Use OFA structure \u00e9]"

        },

        {
            "TMPLT_MGMT_SOURCE_DB", "[PX][Source Database \u00e9]"

        },

        { "DATAFILE_BACKUPS", "[PX][Datafile Backup(s) \u00e9]" },

        { "CONTROL_FILE", "[PX][Control File \u00e9]" },

        { "TemplateSelectionPane.templatesNotFound", "[PX][No templates found in the specified template directory: {0} \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "UNPLUG_DEST_TYPE", "[PX][Unplug destination type \u00e9]" },

        { "AUXILARY_INSTANCE_CREATION", "[PX][Auxiliary instance creation \u00e9\u00eb\u017e]" },

        { "POST_DUPLICATE", "[PX][Post duplicate database operations \u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "CONFIGURE_DG", "[PX][Configure Data Gaurd \u00e9]" },

        { "RMAN_DUPLICATE", "[PX][RMAN duplicate \u00e9]" },

        { "STATIC_LISTENER_CREATION", "[PX][Static listener creation \u00e9\u00eb]" },

        { "MOVE_CONTROL_FILES", "[PX][Move Controlfiles \u00e9]" },

        { "MOVE_DATA_FILES", "[PX][Move Datafiles \u00e9]" },

        { "MOVE_REDOLOG_FILES", "[PX][Move Redolog files \u00e9]" },

        { "MOVE_TEMP_FILES", "[PX][Move Temp files \u00e9]" },

        { "MOVE_RECOVERY_AREA_FILES", "[PX][Move Recovery Area files \u00e9\u00eb]" },

        { "START_DB_RES", "[PX][Startup database resource \u00e9\u00eb]" },

        { "PREPARE_DB_FOR_MOVE", "[PX][Prepare for DB Move \u00e9]" },

        { "DELETE_TEMPLATE", "[PX][Template deletion \u00e9]" },

        { "CLONE_DATA_FOR_TEMPLATE", "[PX][Gathering information from the source database \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "CREATE_TEMPLATE", "[PX][Template creation \u00e9]" },

        { "PREPARE_STEP", "[PX][Prepare for db operation \u00e9\u00eb]" },

        { "SCRIPT_GEN", "[PX][Script Generation \u00e9]" },

        { "CREATE_DB", "[PX][DB Creation \u00e9]" },

        { "CONFIGURE_DB", "[PX][DB Configuration \u00e9]" },

        { "DELETE_DB", "[PX][DB Deletion \u00e9]" },

        { "CREATE_PDB", "[PX][PDB Creation \u00e9]" },

        { "DELETE_PDB", "[PX][PDB Deletion \u00e9]" },

        { "UNPLUG_PDB", "[PX][Unplug PDB \u00e9]" },

        { "CONFIGURE_PDB", "[PX][PDB Configuration \u00e9]" },

        { "ADD_INSTANCE", "[PX][Instance Addition \u00e9]" },

        { "DELETE_INSTANCE", "[PX][Instance Deletion \u00e9]" },

        { "SNAPSHOT_DB", "[PX][Snapshot DB Creation \u00e9]" },

        { "RENAME_DB", "[PX][Rename Database \u00e9]" },

        { "DUPLICATE_DB", "[PX][Duplicate DB Creation \u00e9]" },

        { "MIGRATE_TDE_KEYSTORE", "[PX][TDE Keystore Migration \u00e9]" },

        { "QUERY_DATABASE", "[PX][Query Database \u00e9]" },

        { "MOVE_DATABASE", "[PX][Move Database \u00e9]" },

        { "UPDATE_DG_CONFIGURATIONS", "[PX][Update DG Configurations \u00e9\u00eb]" },

        { "CONVERT_TO_RAC", "[PX][Convert to RAC \u00e9]" },

        { "LSNR_CREATE", "[PX][Listener Creation \u00e9]" },

        { "UPDATE_DATABASE_ENTRY", "[PX][Updating database entries \u00e9\u00eb]" },

        { "RMAN_RESTORE_FROM_BACKUP", "[PX][Restoring datafiles from RMAN backup \u00e9\u00eb\u017e\u00e9\u00eb]"

        },

        { "RENAME_DATABASE", "[PX][Rename Database \u00e9]" },

        { "POST_RENAME_DATABASE", "[PX][Post Rename Database \u00e9]" },

        { "OPERATION_FAILED", "[PX][DBCA Operation failed. \u00e9]" },

        { "DBCA_PREPARE_OPERATION_FAILED", "[PX][Prepare Operation has failed. \u00e9\u00eb\u017e]" },

        { "SNAPSHOT_SOURCE_DATABASE", "[PX][Prepare source database for ACFS snapshot \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "SNAPSHOT_ASM_SNAP", "[PX][Create ACFS snapshot \u00e9]" },

        { "SNAPSHOT_DATABASE", "[PX][Create snapshot database \u00e9\u00eb]" },

        { "REMOTE_PDB_CLONE", "[PX][Create pluggable database using remote clone operation \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"

        },

        { "RELOCATE_PDB", "[PX][Create pluggable database using relocate PDB operation \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "STANDBY_DB_PLUG_DATABASE", "[PX][Plug PDB in Standby database \u00e9\u00eb\u017e]" },

        { "CONFIGURE_TDE", "[PX][Configure TDE encryption \u00e9\u00eb]" },

        { "ACFS_SNAPSHOT_FILE_ERROR",
            "[PX][acfsUtil utility is not found, cannot take a snapshot of the acfs mount point \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"

        },

        { "ACFS_SNAPSHOT_ERROR",
            "[PX][Failure to create ACFS snapshot. acfsutil command failed to execute successfully \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

        },

        { "RMAN_UTIL_OBJECT_CREATION_ERROR", "[PX][Failed to create RMANUtil object \u00e9\u00eb\u017e\u00e9]" },

        { "SRC_DB_CONN_STRING", "[PX][Source database connection string \u00e9\u00eb\u017e\u00e9]" },

        { "ACFS_MOUNT_POINT", "[PX][ACFS mount point \u00e9]" },

        { "DELETE_INSTANCE_SERVICE_WARNING", "[PX][Services associated with this instance will be modified as follows: \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "DELETE_INSTANCE_MODIFY_SERVICE_WARNING", "[PX][Services [ {0} ] will be updated by removing this instance from the services. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "DELETE_INSTANCE_RELOCATE_SERVICE_WARNING", "[PX][Services [ {0} ] will be relocated to other available instances. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "DELETE_INSTANCE_REMOVE_SERVICE_WARNING", "[PX][Services [ {0} ] will be removed as this is the only instance configured for the services. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "TDE_WALLET_LOCATION", "[PX][Configure TDE Wallet Location \u00e9\u00eb\u017e]" },

        { "DIRECTORY_SERVICE_USERNAME", "[PX][Directory service username \u00e9\u00eb]" },

        { "CERTIFICATE_FILE_LOCATION", "[PX][Certificate File Location \u00e9\u00eb]" },

        { "ORACLE_R_PASSWORD_PROMPT", "[PX][Enter Oracle R user password: \u00e9\u00eb\u017e]" },

        { "ORACLE_R_CONFIG", "[PX][Configure Oracle R \u00e9]" },

        { "ORACLE_OML4PY_CONFIG", "[PX][Configure OML4PY \u00e9]" },

        { "SOURCEDB_SYSDBA_PASSWORD_PROMPT", "[PX][Enter Source DB SYSDBA user password: \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "SOURCEDB_SYS_PASSWORD_PROMPT", "[PX][Enter Source DB SYS user password: \u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "REMOTEDB_SYSDBA_PASSWORD_PROMPT", "[PX][Enter Remote DB SYSDBA user password: \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "REMOTEDB_SYS_PASSWORD_PROMPT", "[PX][Enter Remote DB SYS user password: \u00e9\u00eb\u017e\u00e9\u00eb]" },

        { "DATAGUARD_CONFIGURATION_COMPLETED", "[PX][Successfully configured Data Guard.\nIn order to complete the operation, copy the TNS entries in the file {0} to the primary database tnsnames.ora file. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

        },

        { "NODE", "[PX][Node \u00e9]" },

        { "AVAILABLE_MEMORY", "[PX][Available memory \u00e9]" },

        { "DB_LINK_USER_PASSWORD_PROMPT", "[PX][Enter DB_LINK user password:  \u00e9\u00eb\u017e]" },

        { "ROTATE_TDE_MASTER_KEY", "[PX][Rotate TDE master key \u00e9]" },

        { "CREATE_PDB_SNAPSHOT", "[PX][Create snapshot of a pluggable database \u00e9\u00eb\u017e\u00e9\u00eb\u017e]"

                },

        { "DELETE_PDB_SNAPSHOT", "[PX][Delete snapshot of a pluggable database \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

         { "PREPARE_TRUE_CACHE_INSTANCE_BLOB", "[PX][Prepare blob file for True Cache setup \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

         { "CONFIGURE_TRUECACHE_INSTANCE_SERVICE", "[PX][Configure database service for True Cache \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
         
         { "CLEANUP_TRUECACHE_INSTANCE_SERVICE", "[PX][Cleanup database service for True Cache \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

         { "PREPARE_FOR_STANDBY", "[PX][Prepare primary database for dataguard setup \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
         
         { "DB_MOVE_HEADER", "[PX][Global Move Settings \u00e9]" },
        
         { "DB_MOVE_DB_DETAILS", "[PX][Database to be moved for patching \u00e9\u00eb\u017e\u00e9]" },
        
         { "DB_MOVE_LISTENER_DETAILS", "[PX][Listeners to be moved \u00e9]" },

         { "BLOB_FILE_CREATED_MESSAGE", "[PX][Successfully created blob file: {0} \u00e9\u00eb\u017e\u00e9\u00eb]" },

         { "TRUE_CACHE_INSTANCE_CREATED", "[PX][Successfully created True Cache.\nIn order to complete the operation,configure the True Cache database application services from the primary database. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"

              },

        { "DG_SWITCH_OVER", "[PX][Data Guard switchover to a standby database \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "DG_FAIL_OVER", "[PX][Data Guard failover to a standby database \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "DG_REINSTATE", "[PX][Reinstate a database to the Data Guard configuration \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "DG_REGISTER_STANDBY", "[PX][Register a new standby database in the Data Guard configuration \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

            },

        { "DG_CONVERT_STANDBY", "[PX][Modify the database type of a standby database in the Data Guard configuration \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"

            },

        { "PREREQS_SUCCESSFUL", "[PX][Prerequisite checks completed successfully. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "DEREGISTER_STANDBY", "[PX][Deregister standby database \u00e9\u00eb\u017e]" },

        { "CONVERT_TO_STANDALONE", "[PX][Convert a physical standby database to a standalone database \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "PDB_SNAPSHOT_NAME", "[PX][Pluggable Database Snapshot Name \u00e9\u00eb\u017e\u00e9]" },

        { "COPY_TDE_WALLET_CONTENT_ERROR", "[PX][Failed to copy contents to remote nodes \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "REGISTER_USER", "[PX][Job to register SSO user in Oracle Update Advisor \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "UNREGISTER_USER", "[PX][Job to unregister SSO user from Oracle Update Advisor \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "CHECK_PATCH_STATUS", "[PX][Job to check the health of oracle home \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },

        { "GENERATE_GOLDIMAGE", "[PX][Job to generate Gold Image \u00e9\u00eb]" },

        { "DOWNLOAD_GOLDIMAGE", "[PX][Job to download Gold Image \u00e9\u00eb]" },

        { "WALLET_CREATED_MESSAGE", "[PX][Successfully created wallet: {0} \u00e9\u00eb\u017e\u00e9]" },

        { "WALLET_DELETED_MESSAGE", "[PX][Successfully deleted wallet: {0} \u00e9\u00eb\u017e\u00e9]" },

        { "IMPORT_DATA", "[PX][Job to import tablespaces and/or schemas \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "EXPORT_DATA", "[PX][Job to export tablespaces and/or schemas \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },

        { "PREPARE_FOR_SNAPSHOT_CLONE", "[PX][Prepare source database for snapshot clone creation \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
                       
        { "DELETE_CDB_SNAPSHOT", "[PX][Delete an existing CDB snapshot \u00e9\u00eb\u017e\u00e9]" },           

        { "OKV_REVERSE_MIGRATION_COMPLETED", "[PX][Successfully performed reverse migration from OKV to FILE keystore.\nIn order to complete the operation, delete the OKV wallet, endpoints and OKV_HOME directory for the database {0}. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"

              },

       { "CREATE_CDB_SNAPSHOT", "[PX][Create a snapshot of the source database \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" }
 };

    /**
     * Hook through which the parent class obtains this table; it is the class's only method and
     * takes no input. It returns the same static array on every call rather than building or
     * copying one, so repeated calls are cheap.
     */
    protected Object[][] getData() {
        // The only argument slot that appears anywhere in the table is {0}, found in entries such
        // as ASSISTNT_DBCA_TEMPLATE_LOAD_STATUS_MESG, the three DELETE_INSTANCE_*_SERVICE_WARNING
        // texts, WALLET_CREATED_MESSAGE and OKV_REVERSE_MIGRATION_COMPLETED. Three completion
        // messages also embed a \n line break, so their text comes out on two lines. Keep both the
        // {0} slots and the line breaks intact when rewording, since the wording around them is
        // all that changes.
        return contents;
    }

}
