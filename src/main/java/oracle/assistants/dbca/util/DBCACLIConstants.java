package oracle.assistants.dbca.util;

/**
 * Only the string values below are visible to callers; the constant names are not. Renaming a
 * constant stays local, but changing a value changes the argument name itself. Values carry no
 * leading hyphen, which is held separately in HYPHEN.
 */
public class DBCACLIConstants {

	public static final String LOG_DIR_ARG_NAME = "logDir";
	public static final String WORK_DIR_ARG_NAME = "workDir";

	public static final String SKIP_HA_REGISTRATION_ARG_NAME = "skipHARegistration";

	/**
	 * The value starts with "internal" but the constant name does not, so search by the value when
	 * tracing its uses.
	 */
	public static final String SKIP_GI_HOME_CHECK = "internalSkipGIHomeCheck";
	public static final String COPY_SEED_FLAG = "copySeed";
	public static final String TEMPLATE_NAME_FLAG = "templateName";
	public static final String TEMPLATE_LOCATION_FLAG = "templateLocation";
	public static final String SOURCE_TEMPLATE_NAME_FLAG = "sourceTemplateName";
	public static final String CREATE_CLONE_TEMPLATE = "createCloneTemplate";
	public static final String CREATE_TEMPLATE_FROM_DB = "createTemplateFromDB";
	public static final String DATA_FILE_JAR_LOC_ARG = "datafileJarLocation";

	public static final String DATABASE_CN = "databaseCN";

	public static final String INIT_PARAMS = "initParams";
	public static final String INIT_PARAMS_ESCAPE_CHAR = "initParamsEscapeChar"; 
	
	public static final String DB_UNIQUE_NAME = "dbUniqueName";

	// Used to skip the passwordless ssh validation from GI validations
	public static final String SKIP_PASSWORDLESS_SSH_VALIDATION = "skipPasswordlessSSHValidation";

	// For server pool based policy managed database
	public static final String SERVER_POOL_CARDINALITY = "cardinality";
	/**
	 * Parallel-query counterpart of "cardinality" above; only this one carries a prefix in its
	 * value.
	 */
	public static final String PQ_SERVER_POOL_CARDINALITY = "pqCardinality";

	// Config PDB files option for Policy managed Non-CDB
	public static final String COPY_PDB_FILES = "copyPDBFiles";

	public static final String FILE_NAME_CONVERT = "fileNameConvert";
	
	public static final String USE_OMF = "useOMF";

	// Honour control file initialization parameter in pdb unplug-plug operation where db is OMF enabled.
	public static final String HONOR_CTRL_FILE_INIT_PARAM = "honorControlFileInitParam";
	
	public static final String LDAP_DIRECTORY_ACCESS_TYPE = "ldapDirectoryAccessType";
	public static final String USE_SYSAUTH_FOR_LDAP_ACCESS = "useSYSAuthForLDAPAccess";
	
	public static final String IGNORE_CLOSED_PDBS = "ignoreClosedPDBs";
	
	public static final String MULTI_DBCA_SESSION = "multiDBCASession";

	public static final String DATA_FILE_BACKUP = "dataFileBackup";
	public static final String DATAFILE_DESTINATION = "datafileDestination";
	
	// Global Database Name
	public static final String GDB_NAME = "gdbName";
	
	// Oracle Public Cloud config file
	public static final String OPC_CONFIG_FILE = "opcConfigFile";
	
	// Set to true is template is for OCI, applicable to only non-cdb/template building tasks
	public static final String TEMPLATE_FROM_CLOUD = "templateFromCloud"; 
	
	// Create traditional database with bigfile tablespace as default. -datafileDestination needs to be GRID, FS or ASMSNMP. Also applicable for PDB.
	// This feature is applicable only during the traditional database creation or PDB creation.
	public static final String USE_BIGFILE_FOR_TABLESPACE_ARG = "useBigFileForTablespace";
	
	public static final String SKIP_ORADISM_PERMISSION_CHECK_ARG_NAME = "skipORADISMPermissionCheck";

	// TDE Migrate Keystore Operation
	public static final String MIGRATE_TDE_KEYSTORE = "migrateTDEKeyStore";
	public static final String REVERSE_MIGRATE_TDE_KEYSTORE = "reverseMigrateTDEKeyStore";
	/**
	 * REVERT and RESUME are bare words with no operation prefix, so a change to either may reach
	 * beyond keystore migration.
	 */
	public static final String REVERT = "revert";
	public static final String RESUME = "resume";
	public static final String PILOT_ADDITIONAL_ARGS = "pilotAdditionalArgs";

	//TDE Walletless Operation
	public static final String SKIP_TDE_SET_KEY_OPERATION_ARG_NAME = "skipTDESetKeyOperation";
	
	//Skip datapatch
	public static final String SKIP_DATAPATCH_ARG_NAME = "skipDatapatch";

	// Source DB for Recovery Options
	public static final String SOURCE_DB_ARG_NAME = "sourceDB";

	public static final String QUERY_DATABASE_FLAG = "queryDatabase";

	//Create PDB In Standby option
	public static final String CREATE_PDB_IN_STANDBY = "createPDBInStandby";

	// Register and Rotate TDE Master Key Options
	public static final String ROTATE_TDE_MASTER_KEY = "rotateTDEMasterKey";

	//Move Database Option
	public static final String MOVE_DATABASE = "moveDatabase";

	//Convert to RAC argument
	public static final String CONVERT_TO_RAC = "convertToRAC";

	//TDE Master Key Rotation for all PDBs
	public static final String ROTATE_ALL_PDB_MASTER_KEY_ARG = "allPDBs";

	// RMan Parameters
	public static final String RMAN_DECRYPTION_PASSWORD = "rmanDecryptionPassword";

	// Duplicate DB Option
	public static final String CREATE_DUPLICATE_DB = "createDuplicateDB";

	// Pilot method execution
	public static final String USE_PILOT_FLOW = "usePilotFlow";
	
	//External Cluster option - Creation and Deletion Operation
	public static final String PREPARE_TRUECACHE_INSTANCE_BLOB = "prepareTrueCacheInstanceBlob";
	public static final String CREATE_CDB_SNAPSHOT_CLONE = "createCDBSnapshotClone";
	public static final String CDB_SNAPSHOT_NAME = "cdbSnapshotName";
	public static final String CDB_SNAPSHOT_LOCATION = "cdbSnapshotLocation";
	public static final String CONFIGURE_TRUECACHE_INSTANCE_SERVICE = "configureTrueCacheInstanceService";
	/**
	 * The value ends in upper-case "ID", as requestID does below; keep that casing if the pattern
	 * is reused.
	 */
	public static final String SESSION_ID = "sessionID";
	public static final String CREATE_TRUECACHE_INSTANCE = "createTrueCacheInstance";
	public static final String CLEANUP_TRUECACHE_INSTANCE_SERVICE = "cleanupTrueCacheInstanceService";

	//Add SingleInstance database as StandBy to a primary Database
	public static final String PREPARE_FOR_STANDBY = "prepareForStandby";
	public static final String STANDBY_HOSTNAME = "standbyHostName";
	public static final String STANDBY_SCANNAME = "standbyScanName";
	public static final String PRIMARY_HOSTNAME = "primaryHostName";
	public static final String PRIMARY_SCANNAME = "primaryScanName";
	public static final String PRIMARY_SCANPORT = "primaryScanPort";
	public static final String STANDBY_SERVICE_NAME = "standbyServiceName";
	/**
	 * The constant is spelled UNIQUENAME while its siblings use UNIQUE_NAME, but all three values
	 * follow the same dbUniqueName casing.
	 */
	public static final String STANDBY_DB_UNIQUENAME = "standbyDBUniqueName";
	
	//Run dadtapatch immediate after database creation
	public static final String CONFIGURE_DATABASE_RUN_DATAPATCH = "runDatapatch";
	
	//Explicitly override default value for SGA_TARGET and PGA_AGGREGATE_TARGET
	public static final String SGA_TARGET_IN_MB			=	"sgaTargetInMB";
	/**
	 * The value spells out "pgaAggregateTargetInMB" while the constant shortens it to PGA_TARGET.
	 * Both this and sgaTargetInMB are named in megabytes.
	 */
	public static final String PGA_TARGET_IN_MB			=	"pgaAggregateTargetInMB";
	
	//Pilot: Parameters to connect to remote database
	public static final String REMOTE_DB_SYSDBA_USERNAME = "remoteDBSYSDBAUserName";
	
	//Pilot: DG Operations
	public static final String DG_SWITCH_OVER = "switchOver";
	/**
	 * Only dgProtectionMode carries a dg prefix in its value; for the rest, DG_ appears only in
	 * the constant names.
	 */
	public static final String DG_CONVERT_STANDBY = "convertStandby";
	public static final String DG_FAIL_OVER = "failOver";
	public static final String DG_REINSTATE = "reinstate";
	public static final String DG_REGISTER_STANDBY = "registerStandby";
	public static final String DG_REBUILD_STANDBY = "rebuildStandby";
	public static final String DG_PROTECTION_MODE = "dgProtectionMode";
	public static final String STANDBY_TRANSPORT_MODE = "standbyTransportMode";
	public static final String UPDATE_DG_CONFIGURATIONS ="updateDGConfigurations";
	public static final String DEREGISTER_STANDBY="deregisterStandby";
	public static final String CONVERT_TO_STANDALONE = "convertToStandalone";
	
	/**
	 * DBCA and HYPHEN are plain pieces, not argument names; HYPHEN is the prefix every value above
	 * leaves out.
	 */
	public static final String DBCA = "dbca";
	public static final String HYPHEN = "-";
	
	//Delete Instance
	public static final String DELETE_DB_INSTANCE = "deleteInstance";
	
	//Add Instance
	public static final String ADD_INSTANCE = "addInstance";

	public static final String USE_DB_NAME_IN_PDB_ALIAS = "useDBNameInPDBAlias";

	// Manage Patches
	public static final String MANAGE_PATCHES="managePatches";
	public static final String REGISTER_USER="registerUser";
	/**
	 * The value is "un" plus "RegisterUser" with an upper-case R, not "un" plus the registerUser
	 * value.
	 */
	public static final String UNREGISTER_USER="unRegisterUser";
	public static final String CHECK_PATCH_STATUS="checkPatchStatus";
	public static final String GENERATE_GOLDIMAGE="generateGoldImage";
	public static final String DOWNLOAD_GOLDIMAGE="downloadGoldImage";
	
	
	public static final String PRIMARY_DB_UNIQUE_NAME = "primaryDBUniqueName";
	
	//DataGuardStandby
	public static final String REQUEST_ID = "requestID";
	public static final String IMPORT_DATA = "importData";
	public static final String EXPORT_DATA = "exportData";
	public static final String TABLESPACES = "tablespaces";
	public static final String SCHEMAS = "schemas";
	public static final String DUMP_FILE_PATH = "dumpFilePath";
	
	//Prepare For Snapshot Clone
	public static final String PREPARE_FOR_SNAPSHOT_CLONE = "prepareForSnapshotClone";
	public static final String EXASCALE_VAULT_USER_ID = "exascaleVaultUserID";
	public static final String RENAME_DATABASE = "renameDatabase";
	public static final String TARGET_CLUSTER_GUID = "targetClusterGUID";
	public static final String CREATE_CDB_SNAPSHOT = "createCDBSnapshot";
	public static final String DELETE_CDB_SNAPSHOT = "deleteCDBSnapshot";
	
	// Redo Log File Location
	public static final String REDO_LOG_FILE_DESTINATION = "redoLogFileDestination";
	
	// Blob File location path prepareForSnapshotClone
	public static final String BLOB_FILE_LOCATION = "blobFileLocation";
}
