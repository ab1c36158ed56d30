/*
 * Declares a fixed set of error codes as enum constants, and each constant gets a string id and a
 * severity of FATAL or WARNING from its @ErrorCodeDef. The @ErrorCodeCategory on the type gives
 * the whole set one category type, plus the names of a resource bundle, a help key and a hint key,
 * so no constant holds message text. The enum body has no fields, constructors or methods, so a
 * constant carries only its name, its ordinal and the values in its annotation. Line comments
 * group the constants, and ids rise by one within most groups. The groups are not declared in
 * numeric order, so ordinal() and values() order do not follow the ids.
 */
package oracle.assistants.dbca.resource;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

import static oracle.install.commons.util.exception.Severity.FATAL;
import static oracle.install.commons.util.exception.Severity.WARNING;

/**
 * The four strings of the category annotation below are plain literals. The compiler never checks
 * them against the bundle class or against this enum's own qualified name, so renaming or moving
 * either class leaves them stale until someone edits them by hand. The category type "DBT" is
 * declared once for the type, not on each constant.
 */
@SuppressWarnings("oracleinternal")
@ErrorCodeCategory(type = "DBT",
                   resourceBundle = "oracle.assistants.dbca.resource.DBCAErrorResID",
                   helpId = "oracle.assistants.dbca.resource.DBCAErrorCode.helpId",
                   hintId = "oracle.assistants.dbca.resource.DBCAErrorCode.hintId")
public enum DBCAErrorCode implements ErrorCode{
    //Installation related error code
    @ErrorCodeDef(id = "10001", severity = FATAL)
    FLEX_CLUSTER_LOCAL_NODE_NOT_HUB_NODE_ERR,
    @ErrorCodeDef(id = "10002", severity = FATAL)
    DBCA_NOTSUPPORTED_IN_GRID_HOME_ERR,
    /**
     * The compiler rejects a repeated constant name, but it does not reject two constants that
     * share an id string. A new entry needs its id checked against the whole enum by hand.
     */
    @ErrorCodeDef(id = "10003", severity = FATAL)
    DELETE_MGMTDB_RUNNING_FROM_REMOTE_NODE_ERR,
    /**
     * 10004 and 10005 are the only WARNING entries in the first group. Severity comes only from
     * this annotation argument; the _WARN ending of the name is part of the identifier and affects
     * nothing.
     */
    @ErrorCodeDef(id = "10004", severity = WARNING)
    DBCA_HOME_INIT_FAILED_WARN,
    /**
     * Sits next to 10004 and keeps WARNING severity. The ids around it return to FATAL from 10006
     * on.
     */
    @ErrorCodeDef(id = "10005", severity = WARNING)
    UNABLE_TO_VERIFY_OWNER_OF_ORACLE_HOME_WARN,
    /**
     * From here to 10014, every entry in the group is FATAL with a name ending in _ERR.
     */
    @ErrorCodeDef(id = "10006", severity = FATAL)
    DBCA_INCORRECT_USER_EXECUTING_ERR,
    @ErrorCodeDef(id = "10007", severity = FATAL)
    MGMTDB_CREATION_NOT_USING_MGMT_TEMPLATES_ERR,
    @ErrorCodeDef(id = "10008", severity = FATAL)
    DB_CREATION_USING_MGMT_TEMPLATES_ERR,
    @ErrorCodeDef(id = "10009", severity = FATAL)
    INVALID_GDB_NAME_XE_ERR,
    @ErrorCodeDef(id = "10010", severity = FATAL)
    DBCA_HOME_SAME_AS_MGMT_HOME_ERR,
    @ErrorCodeDef(id = "10011", severity = FATAL)
    NO_PROPER_FILE_OWNERSHIP_PERMISSIONS_ERR,
    @ErrorCodeDef(id = "10012", severity = FATAL)
    ORACLE_BASE_HOME_LOCATION_ERR,    
    @ErrorCodeDef(id = "10013", severity = FATAL)
    SOURCE_DB_ARGUMENT_NOT_PROVIDED_ERR,
    /**
     * Here the annotation and the constant share one line. Java accepts either layout, and the
     * trailing comma still separates this constant from the next. 10014 closes the group, and the
     * ids then jump to 10201.
     */
    @ErrorCodeDef(id = "10014", severity = FATAL) DBCA_REVERT_RESUME_NOT_SUPPORTED_IN_UI_ERR,

    //DB related error code
    @ErrorCodeDef(id = "10201", severity = FATAL)
    NO_DB_AVAILABLE_ERR,
    /**
     * This group holds three FATAL codes, 10201 to 10203, numbered on from the 10201 declared just
     * above.
     */
    @ErrorCodeDef(id = "10202", severity = FATAL)
    NOT_RAC_ENVIRONMENT_ERR,
    /**
     * The last id of its group. The next group starts at 10301.
     */
    @ErrorCodeDef(id = "10203", severity = FATAL)
    NO_ADMIN_DB_AVAILABLE_ERR,

    //PDB related error code
    @ErrorCodeDef(id = "10301", severity = FATAL)
    PDB_NAME_LENGTH_ERR,
    /**
     * Ids 10301 to 10313 form this group. Only 10305 and 10312 are WARNING.
     */
    @ErrorCodeDef(id = "10302", severity = FATAL)
    INVALID_PDB_NAME_ERR,
    @ErrorCodeDef(id = "10303", severity = FATAL)
    PDB_NAME_MATCH_GDB_NAME_ERR,
    @ErrorCodeDef(id = "10304", severity = FATAL)
    ORACLE_HOME_USER_PASSWORD_INCORRECT_ERR,
    /**
     * 10305 is a WARNING inside an otherwise FATAL run, and like the others it is marked only by
     * its annotation.
     */
    @ErrorCodeDef(id = "10305", severity = WARNING)
    DB_PASSWORD_NOT_ALLOWED_WARN,
    @ErrorCodeDef(id = "10306", severity = FATAL)
    PDB_NAME_MATCH_RACONE_SERVICE_NAME_ERR,
    /**
     * The ids jump from 10306 to 10309 here. Nothing in the enum relies on contiguous ids, because
     * each id is its own string literal.
     */
    @ErrorCodeDef(id = "10309", severity = FATAL)
    PDB_NAME_MATCH_FROM_MULTIPLE_CREATION_RACONE_SERVICE_NAME_ERR,   
    @ErrorCodeDef(id = "10310", severity = FATAL)
    PDB_NAME_CDB_TMPLT_MATCH_FROM_MULTIPLE_CREATION_RACONE_SERVICE_NAME_ERR,
    @ErrorCodeDef(id = "10311", severity = FATAL)
    DUPLICATE_PDB_NAME_FOUND_ERR,    
    /**
     * 10312 is the second WARNING of this group. Its severity differs from its FATAL neighbours
     * only in the annotation argument.
     */
    @ErrorCodeDef(id = "10312", severity = WARNING)
    ADDITIONAL_PDB_CREATION_NOT_SUPPORTED_WARN,
    @ErrorCodeDef(id = "10313", severity = FATAL)
    NON_CDB_USER_PROVIDED_TEMPLATE_FOR_CDB_CREATION_ERR,

    //globaldb name checks
    @ErrorCodeDef(id = "10314", severity = FATAL)
    VALUE_NULL_OR_EMPTY_ERR,
    /**
     * The heading above starts a new group, but the ids carry on from 10313 without a jump. The
     * 10314 to 10353 run has four WARNING entries: 10328, 10331, 10339 and 10342.
     */
    @ErrorCodeDef(id = "10315", severity = FATAL)
    DB_NAME_LENGTH_ERR,
    @ErrorCodeDef(id = "10316", severity = FATAL)
    INVALID_DB_NAME_ERR,
    @ErrorCodeDef(id = "10317", severity = FATAL)
    DB_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "10318", severity = FATAL)
    INVALID_RAC_ONE_SERVICE_NAME_ERR,
    @ErrorCodeDef(id = "10319", severity = FATAL)
    RAC_ONE_SERVICE_NAME_GDB_NAME_SAME_ERR,
    @ErrorCodeDef(id = "10320", severity = FATAL)
    RAC_ONE_SERVICE_DOMAIN_LENGTH_ERR,
    @ErrorCodeDef(id = "10321", severity = FATAL)
    DB_NAME_SHOULD_START_WITH_ALPHA_ERR,
    @ErrorCodeDef(id = "10322", severity = FATAL)
    DB_NAME_CONTAINS_INVALID_CHARS_ERR,
    @ErrorCodeDef(id = "10323", severity = FATAL)
    PROVIDED_VALUE_IS_RESERVE_WORD_ERR,
    @ErrorCodeDef(id = "10324", severity = FATAL)
    SID_NOT_SAME_AS_GDB_IN_POLICY_MANAGED_ERR,
    @ErrorCodeDef(id = "10325", severity = FATAL)
    OPTION_NOT_SELECTED_ERR,
    @ErrorCodeDef(id = "10326", severity = FATAL)
    EMPTY_DB_NAME_ERR,
    /**
     * The name has no _ERR or _WARN ending. Its FATAL severity shows only in the annotation.
     */
    @ErrorCodeDef(id = "10327", severity = FATAL)
    DERIVED_SID_ALREADY_EXISTS,
    /**
     * The first of the four WARNING entries in the 10314 to 10353 run.
     */
    @ErrorCodeDef(id = "10328", severity = WARNING)
    DB_GDB_NAME_EXIST_WARN,
    @ErrorCodeDef(id = "10329", severity = FATAL)
    NON_ASCII_CHAR_ERR,
    @ErrorCodeDef(id = "10330", severity = FATAL)
    NON_CDB_CREATION_USING_CDB_CLONE_TEMPLATE_ERR,
    /**
     * The second WARNING entry of the 10314 to 10353 run. The entries on both sides of it are
     * FATAL.
     */
    @ErrorCodeDef(id = "10331", severity = WARNING)
    DB_PREFIX_EXISTING_DB_WARN,
    @ErrorCodeDef(id = "10332", severity = FATAL)
    OLD_SID_SERVICE_EXISTS_ERR,
    @ErrorCodeDef(id = "10333", severity = FATAL)
    NON_CDB_CREATION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "10334", severity = FATAL)
    INVALID_SID_NAME_XE_ERR,
    @ErrorCodeDef(id = "10335", severity = FATAL)
    DB_NAME_OR_DB_UNIQUE_NAME_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "10336", severity = FATAL)
    SEHA_SERVICE_NAME_GDB_NAME_SAME_ERR,
    @ErrorCodeDef(id = "10337", severity = FATAL)
    INVALID_SEHA_SERVICE_NAME_ERR,
    @ErrorCodeDef(id = "10338", severity = FATAL)
    SEHA_SERVICE_DOMAIN_LENGTH_ERR,
    /**
     * The third WARNING entry of the 10314 to 10353 run.
     */
    @ErrorCodeDef(id = "10339", severity = WARNING)
    SEHA_FAILOVER_WARN,
    @ErrorCodeDef(id = "10340", severity = FATAL)
    PDB_PREFIX_NAME_LENGTH_ERR,
    /**
     * 10341 and 10342 share the name stem PDB_NAME_MATCH_INSTANCE_NAME but have different endings,
     * ids and severities. They are separate constants, so changing one leaves the other as it is.
     */
    @ErrorCodeDef(id = "10341", severity = FATAL)
    PDB_NAME_MATCH_INSTANCE_NAME_ERR,
    /**
     * The WARNING twin of 10341 and the last WARNING in the 10314 to 10353 run.
     */
    @ErrorCodeDef(id = "10342", severity = WARNING)
    PDB_NAME_MATCH_INSTANCE_NAME_WARN,
    @ErrorCodeDef(id = "10343", severity = FATAL)
    SERVICE_NAME_LENGTH_EXCCEDED_ERR,
    @ErrorCodeDef(id = "10344", severity = FATAL)
    PDB_SERVICE_EXISTS_ERR,
    @ErrorCodeDef(id = "10345", severity = FATAL)
    SERVICE_EXISTENCE_CHECK_ERR,
    @ErrorCodeDef(id = "10346", severity = FATAL)
    INVALID_SERVICE_NAME_ERR,
    @ErrorCodeDef(id = "10347", severity = FATAL)
    FAILED_TO_CREATE_SERVICE_ERR,
    @ErrorCodeDef(id = "10348", severity = FATAL)
    DB_SERVICE_EXISTS_CHECK_ERR,
    @ErrorCodeDef(id = "10349", severity = FATAL)
    EMPTY_DB_UNIQUE_NAME_ERR,
    @ErrorCodeDef(id = "10350", severity = FATAL)
    FAILED_TO_STOP_SERVICE_ERR,
    @ErrorCodeDef(id = "10351", severity = FATAL)
    UNABLE_TO_GET_PDB_SERVICE_NAMES_FROM_PRIMARY_DB_ERR,
    @ErrorCodeDef(id = "10352", severity = FATAL)
    UNABLE_TO_CHECK_SERVICE_EXISTENCE_ON_PRIMARY_DB_ERR,
    /**
     * The end of the run that started at 10314. The next group jumps to 10501.
     */
    @ErrorCodeDef(id = "10353", severity = FATAL)
    UNABLE_TO_CHECK_GI_CONFIGURED_ERR,

    //Template Specific codes
    @ErrorCodeDef(id = "10501", severity = FATAL)
    TEMPLATE_FILE_CANNOT_BE_READ_ERR,
    /**
     * Ids 10501, 10502 and 10503 are consecutive, and all three are FATAL.
     */
    @ErrorCodeDef(id = "10502", severity = FATAL)
    NO_DATABASE_SELECTED_ERR,
    @ErrorCodeDef(id = "10503", severity = FATAL)
    TEMPLATE_FILE_NOT_SPECIFIED_ERR,
    /**
     * The id jumps from 10503 to 10531. No other constant in the enum uses the ids between them.
     */
    @ErrorCodeDef(id = "10531", severity = FATAL)
    TEMPLATE_CREATION_NOT_SUPPORTED_FROM_MGMT_TEMPLATES_ERR,    

    // RAC SPECIFIC ERRORS
    @ErrorCodeDef(id = "10601", severity = FATAL)
    RAC_SELECTED_BUT_HOME_IS_NOT_RAC_ENABLED_ERR,
    /**
     * 10601 to 10603 are FATAL. The three one-line entries that follow carry the numbering on to
     * 10606 despite the blank line.
     */
    @ErrorCodeDef(id = "10602", severity = FATAL)
    RAC_SELECTED_BUT_CRS_NOT_CONFIGURED_ERR,
    @ErrorCodeDef(id = "10603", severity = FATAL)
    RAC_SOFTWARE_NOT_PRESENT_ON_CANDIDATE_NODES_ERR,

    /**
     * These three entries put the annotation and the constant on one line. The layout makes no
     * difference to how the annotation binds.
     */
    @ErrorCodeDef(id = "10604", severity = FATAL) SEHA_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "10605", severity = FATAL) SEHA_VERSION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "10606", severity = FATAL) SEHA_CLUSTERWARE_NOT_INSTALLED_ERR,    



 // GENERIC ERRORS
    @ErrorCodeDef(id = "10800", severity = FATAL)
    COULD_NOT_GENERATE_RANDOM_PASSWORD_ERR,

    //Oracle Home Errors
    @ErrorCodeDef(id = "10900", severity = FATAL)
    INSTANCE_NUMBER_NOT_UPDATED_ERR,     
    /**
     * 10900 to 10904 follow the single 10800 entry declared above. Only 10902 in this run is
     * WARNING.
     */
    @ErrorCodeDef(id = "10901", severity = FATAL)
    REQUIRED_UNDO_TABLESPACE_MORE_THAN_INSTANCE_NAMES_ERR,
    /**
     * The only WARNING among 10900 to 10904.
     */
    @ErrorCodeDef(id = "10902", severity = WARNING)
    STORAGE_SETTINGS_BACKUP_CLONE_FAILED_WARN,
    @ErrorCodeDef(id = "10903", severity = FATAL)
    THREAD_NUMBER_NOT_UPDATED_ERR,
    @ErrorCodeDef(id = "10904", severity = FATAL)
    PDB_TABLESPACE_PROPERTIES_COUNT_ERR,
    
    //Template file related error code
    @ErrorCodeDef(id = "10951", severity = WARNING)
    TEMPLATE_FILE_ALREADY_EXISTS_WARN,
    /**
     * This group covers 10951 to 10962. 10951, 10954 and 10955 are WARNING; the others are FATAL.
     */
    @ErrorCodeDef(id = "10952", severity = FATAL)
    DV_OWNER_PERM_REQUIRED_ERR,
    /**
     * 10953 and 10955 share the stem PDB_STATUS_NOT_OPEN but sit at different severities under
     * separate ids.
     */
    @ErrorCodeDef(id = "10953", severity = FATAL)
    PDB_STATUS_NOT_OPEN_ERR,
    @ErrorCodeDef(id = "10954", severity = WARNING)
    TEMPLATE_NAME_WITH_SPACE_WARN,
    /**
     * The WARNING twin of 10953. Its id is not next to 10953, because 10954 falls between them.
     */
    @ErrorCodeDef(id = "10955", severity = WARNING)
    PDB_STATUS_NOT_OPEN_WARN,
    /**
     * From 10956 to 10962 every entry is FATAL.
     */
    @ErrorCodeDef(id = "10956", severity = FATAL)
    TEMPLATE_EXISTS_ON_CLOUD_ERR,
    @ErrorCodeDef(id = "10957", severity = FATAL)
    TEMPLATE_DOES_NOT_EXIST_ON_CLOUD_ERR,
    @ErrorCodeDef(id = "10958", severity = FATAL)
    FAILED_TO_DOWNLOAD_TEMPLATE_FROM_CLOUD_ERR,
    @ErrorCodeDef(id = "10959", severity = FATAL)
    CLONE_TEMPLATE_FILE_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "10960", severity = FATAL)
    FAILED_TO_DOWNLOAD_FILE_FROM_CLOUD_ERR,
    @ErrorCodeDef(id = "10961", severity = FATAL)
    CREATE_TEMPLATE_NOT_ENOUGH_SPACE_IN_DIR_ERR,
    @ErrorCodeDef(id = "10962", severity = FATAL)
    CREATE_TEMPLATE_NOT_SUPPORTED_FOR_KMS_ERR,

    // File Location specific errors
    @ErrorCodeDef(id = "11001", severity = FATAL)
    USE_OMF_FOR_POLICY_DB_ERR,
    /**
     * Ids 11001 to 11007 run without a gap, and 11003 is the only WARNING among them.
     */
    @ErrorCodeDef(id = "11002", severity = FATAL)
    RAC_USE_SPFILE_SHOULD_BE_TRUE_ERR,
    /**
     * The only WARNING in the 11001 to 11007 run.
     */
    @ErrorCodeDef(id = "11003", severity = WARNING)
    USE_OMF_FOR_ASM_WARN,
    @ErrorCodeDef(id = "11004", severity = FATAL)
    ASM_INSTANCE_NOT_VALIDATED_ERR,
    @ErrorCodeDef(id = "11005", severity = FATAL)
    USE_OMF_FOR_EXASCALE_ERR,
    @ErrorCodeDef(id = "11006", severity = FATAL)
    USE_OMF_FOR_PMEMFS_ERR,
    @ErrorCodeDef(id = "11007", severity = FATAL)
    FS_NOT_SUPPORTED_FOR_DB_SEHA_ERR,
    //DB properties related error
    @ErrorCodeDef(id = "11101", severity = FATAL)
    INCORRECT_BLOCK_SIZE_ERR,
    /**
     * The ids jump from 11101 to 11151 with no heading between them.
     */
    @ErrorCodeDef(id = "11151", severity = FATAL)
    INVALID_CHARACTER_SET_ERR,
    @ErrorCodeDef(id = "11152", severity = FATAL)
    INVALID_NATIONAL_CHARACTER_SET_ERR,
    /**
     * The only WARNING entry among 11101 and 11151 to 11153.
     */
    @ErrorCodeDef(id = "11153", severity = WARNING)
    DIFF_CHARSET_FROM_TEMPLATE_WARN,    
    
    //memory settings related error/warnings.
    @ErrorCodeDef(id = "11201", severity = WARNING)
    MIN_PGA_NOT_PROVIDED_WARN,
    /**
     * The memory group runs 11201 to 11220. 11201 to 11209 are all WARNING, 11210 to 11215 are
     * FATAL, 11216 to 11219 are WARNING again, and 11220 is FATAL under its own heading.
     */
    @ErrorCodeDef(id = "11202", severity = WARNING)
    MIN_BUFFER_CACHE_NOT_PROVIDED_WARN,
    @ErrorCodeDef(id = "11203", severity = WARNING)
    MIN_JAVA_POOL_NOT_PROVIDED_WARN,
    @ErrorCodeDef(id = "11204", severity = WARNING)
    MIN_MEMORY_REQUIRED_NOT_AVAILABLE_WARN,
    @ErrorCodeDef(id = "11205", severity = WARNING)
    NOT_ENOUGH_SHARED_POOL_WARN,
    @ErrorCodeDef(id = "11206", severity = WARNING)
    MIN_SHARED_POOL_NOT_PROVIDED_WARN,
    @ErrorCodeDef(id = "11207", severity = WARNING)
    NOT_ENOUGH_SGA_WARN,
    @ErrorCodeDef(id = "11208", severity = WARNING)
    MIN_SGA_REQUIRED_NOT_AVAILABLE_WARN,
    @ErrorCodeDef(id = "11209", severity = WARNING)
    NOT_ENOUGH_MEMORY_AVAILABLE_WARN,
    /**
     * The FATAL run of six entries starts here, 11210 to 11215, after nine WARNING entries.
     */
    @ErrorCodeDef(id = "11210", severity = FATAL)
    AMM_NOT_FEASIBLE_UNSUPPORTED_OS_ERR,
    @ErrorCodeDef(id = "11211", severity = FATAL)
    AMM_NOT_FEASIBLE_WITH_PHYSICAL_MEMORY_GREATER_THAN_LIMIT_ERR,
    @ErrorCodeDef(id = "11212", severity = FATAL)
    AMM_NOT_FEASIBLE_NO_DEV_SHM_VOLUME_ERR,
    @ErrorCodeDef(id = "11213", severity = FATAL)
    AMM_NOT_FEASIBLE_NOT_ENOUGH_VOLUME_SPACE_NODES_ERR,
    @ErrorCodeDef(id = "11214", severity = FATAL)
    AMM_NOT_FEASIBLE_NOT_ENOUGH_VOLUME_SPACE_ERR,
    /**
     * The last of the six FATAL entries. The next entry switches back to WARNING.
     */
    @ErrorCodeDef(id = "11215", severity = FATAL)
    SHARED_POOL_NOT_PROVIDED_ERR,
    /**
     * 11216 to 11219 go back to WARNING. Only 11220 after them is FATAL.
     */
    @ErrorCodeDef(id = "11216", severity = WARNING)
    MANUAL_MEMORY_MANAGEMENT_NO_VALUE_SPECIFIED_WARN,
    @ErrorCodeDef(id = "11217", severity = WARNING)
    FAILED_CHECK_AVL_SHARED_MEMORY_WARN,
    @ErrorCodeDef(id = "11218", severity = WARNING)
    NOT_ENOUGH_AVL_SHARED_MEMORY_WARN,
    @ErrorCodeDef(id = "11219", severity = WARNING)
    MAX_MEMORY_PERCENTAGE_SELECTED_WARN,
    //PGA Aggregate limit related error code.
    @ErrorCodeDef(id = "11220", severity = FATAL)
    MIN_PGA_AGG_LIMIT_NOT_PROVIDED_ERR, 
    
    // DV settings related error/warnings.
    
    @ErrorCodeDef(id = "12001", severity = FATAL)
    INVALID_CDB_DV_OWNER_AS_COMMON_USER_ERR,    
    /**
     * The DV group covers 12001 to 12011 and then 12013. 12009 is its only WARNING.
     */
    @ErrorCodeDef(id = "12002", severity = FATAL)
    INVALID_DV_OWNER_AS_COMMON_USER_ERR,
    
    @ErrorCodeDef(id = "12003", severity = FATAL)
    INVALID_PDB_DV_OWNER_AS_LOCAL_USER_ERR,
    @ErrorCodeDef(id = "12004", severity = FATAL)
    DV_OWNER_NAME_IS_RESERVED_WORD_ERR,    
    @ErrorCodeDef(id = "12005", severity = FATAL)
    DV_OWNER_NAME_LENGTH_ERR,
    @ErrorCodeDef(id = "12006", severity = FATAL)
    DV_OWNER_NAME_WITH_BAD_CHARS_ERR,    
    @ErrorCodeDef(id = "12007", severity = FATAL)
    DV_MANAGER_SAME_AS_OWNER_ERR,    
    @ErrorCodeDef(id = "12008", severity = FATAL)
    DV_PASSWORD_SAME_AS_USER_NAME_ERR,    
    /**
     * The only WARNING among the DV entries. Every other entry in the group is FATAL.
     */
    @ErrorCodeDef(id = "12009", severity = WARNING)
    DV_PASSWORD_COMPLEXITY_WARN,    
    /**
     * A blank line separates this annotation from its constant. Java ignores the blank line, so
     * the annotation still binds to DV_PASSWORD_WITH_REPEATED_CHARS_ERR. A constant inserted into
     * that gap would take the annotation instead, and the constant below would be left without
     * one.
     */
    @ErrorCodeDef(id = "12010", severity = FATAL)

    DV_PASSWORD_WITH_REPEATED_CHARS_ERR,   
    /**
     * The same blank-line layout as the entry above: the annotation binds to
     * INCORRECT_LBACSYS_PASSWORD_ERR across the empty line.
     */
    @ErrorCodeDef(id = "12011", severity = FATAL)

    INCORRECT_LBACSYS_PASSWORD_ERR,
    /**
     * The ids step from 12011 to 12013 here. The annotation again binds across a blank line, to
     * LBACSYS_ACCOUNT_LOCKED_ERR.
     */
    @ErrorCodeDef(id = "12013", severity = FATAL)

    LBACSYS_ACCOUNT_LOCKED_ERR,

    //OID specific messages
    @ErrorCodeDef(id = "12101", severity = WARNING)
    DB_ALREADY_REGISTERED_WITH_DIR_SERVICE_WARN,
    /**
     * 12101 to 12108 run without a gap. 12101, 12105 and 12106 are WARNING.
     */
    @ErrorCodeDef(id = "12102", severity = FATAL)
    DIR_SERVICE_NOT_SELECTED_ERR,
    @ErrorCodeDef(id = "12103", severity = FATAL)
    CANNOT_SELECT_OID_WITH_UNREGISTERED_DB_ERR,
    @ErrorCodeDef(id = "12104", severity = FATAL)
    DB_NOT_REGISTERED_WITH_DIR_SERVICE_ERR,
    /**
     * NEED_TO_MODIFY_WALLET_FILE_UI_WARN (12105, WARNING) and
     * NEED_TO_MODIFY_WALLET_FILE_SILENT_ERR (12108, FATAL) share a stem but differ in suffix, id
     * and severity.
     */
    @ErrorCodeDef(id = "12105", severity = WARNING)
    NEED_TO_MODIFY_WALLET_FILE_UI_WARN,
    @ErrorCodeDef(id = "12106", severity = WARNING)
    CANNOT_SELECT_OID_WITHOUT_REGISTERED_LISTENERS_WARN,
    @ErrorCodeDef(id = "12107", severity = FATAL)
    CANNOT_REGISTER_DS_WITHOUT_REGISTERED_LISTENERS_ERR,
    /**
     * The FATAL counterpart of 12105 in name shape. It keeps its own id, 12108.
     */
    @ErrorCodeDef(id = "12108", severity = FATAL)
    NEED_TO_MODIFY_WALLET_FILE_SILENT_ERR,

    // OLS manual configuration.
    @ErrorCodeDef(id = "12109", severity = FATAL)
    OLS_WITHOUT_OID_NOT_SUPPORTED_IN_PDB_ERR,
    /**
     * The next heading starts a new group, but the numbering carries on from 12108 up to 12118.
     * 12110 and 12115 are WARNING.
     */
    @ErrorCodeDef(id = "12110", severity = WARNING)
    UNREGISTER_PDB_MANUALLY_WARN,
    @ErrorCodeDef(id = "12111", severity = FATAL)
    OLS_ALREADY_CONFIGURED_IN_PDB_ERR,
    @ErrorCodeDef(id = "12112", severity = FATAL)
    OLS_WITH_OID_NOT_SUPPORTED_IN_PDB_ERR,
    @ErrorCodeDef(id = "12113", severity = FATAL)
    CDB_NOT_CONFIGURED_WITH_OLS_ERR,
    @ErrorCodeDef(id = "12114", severity = FATAL)
    OLS_DISABLED_IN_PDB_ERR,
    /**
     * The second of the two WARNING entries in the 12109 to 12118 run.
     */
    @ErrorCodeDef(id = "12115", severity = WARNING)
    OLS_WITH_OID_CONFIG_DISCOVERED_WARN,
    @ErrorCodeDef(id = "12116", severity = FATAL)
    UNABLE_TO_CREATE_2WAY_SSL_WALLET_ERR,    
    @ErrorCodeDef(id = "12117", severity = FATAL)
    SSL_CERTIFICATE_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "12118", severity = FATAL)
    OLS_WITH_OID_DEPRECATE_FEATURE_ERR,

    // InstanceManagement
    @ErrorCodeDef(id = "11501", severity = FATAL)
    SELECTED_DB_NOT_FEASIBLE_FOR_INSTANCE_MGMT_ERR,
    /**
     * Ordinals follow declaration order, so this 11501 to 11522 group has higher ordinals than the
     * 12101 to 12118 entries above it, even though its ids are lower. Any sort or comparison by
     * ordinal or values() order will not match id order.
     */
    @ErrorCodeDef(id = "11502", severity = FATAL)
    LOCAL_INSTANCE_NOT_RUNNING_ERR,
    /**
     * 11502 and 11503 share the stem LOCAL_INSTANCE_NOT_RUNNING, one FATAL and one WARNING, with
     * consecutive ids.
     */
    @ErrorCodeDef(id = "11503", severity = WARNING)
    LOCAL_INSTANCE_NOT_RUNNING_WARN,
    @ErrorCodeDef(id = "11504", severity = FATAL)
    NODE_PART_OF_SERVER_POOL_ERR,
    @ErrorCodeDef(id = "11505", severity = FATAL)
    MAX_PDB_LIMIT_REACHED_ERR,
    @ErrorCodeDef(id = "11506", severity = FATAL)
    MAX_PDB_LIMIT_REACHED_SE_ERR,
    @ErrorCodeDef(id = "11507", severity = FATAL)
    NO_PDBS_PRESENT_ERR,
    @ErrorCodeDef(id = "11508", severity = FATAL)
    NOT_A_CDB_ERR,
    @ErrorCodeDef(id = "11509", severity = FATAL)
    DB_NOT_OPEN_ERR,
    @ErrorCodeDef(id = "11510", severity = FATAL)
    DV_ALREADY_ENFORCED_ERR,
    @ErrorCodeDef(id = "11511", severity = FATAL)
    NO_NODE_AVAILABLE_FOR_ADD_INSTANCE_ERR,
    @ErrorCodeDef(id = "11512", severity = FATAL)
    NO_LOCAL_INSTANCE_RUNNING_ERR,
    /**
     * One of two WARNING entries in the 11501 to 11522 group. The other is 11521.
     */
    @ErrorCodeDef(id = "11513", severity = WARNING)
    SOURCE_DB_MISMATCH_SID_WARN,
    @ErrorCodeDef(id = "11514", severity = FATAL)
    SOURCE_DB_REFERS_TO_EXISTING_DATABASE_ERR,
    @ErrorCodeDef(id = "11515", severity = FATAL)
    SYS_DB_USER_NAME_EMPTY_ERR,
    @ErrorCodeDef(id = "11516", severity = FATAL)
    SYS_DB_USER_PASSWORD_EMPTY_ERR,
    @ErrorCodeDef(id = "11517", severity = FATAL)
    SOURCE_DB_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "11518", severity = FATAL)
    DV_NOT_ENABLED_ERR,
    @ErrorCodeDef(id = "11519", severity = FATAL)
    DV_ALREADY_CONFIGURED_ERR,
    @ErrorCodeDef(id = "11520", severity = FATAL)
    DB_NOT_IN_OPEN_OR_MOUNTED_MODE_ERR,
    /**
     * The second WARNING in this group. The FATAL entry that follows, 11522, is the group's last
     * id.
     */
    @ErrorCodeDef(id = "11521", severity = WARNING)
    LOCAL_INSTANCE_NOT_OPEN_WARN,
    @ErrorCodeDef(id = "11522", severity = FATAL)
    LOCAL_INSTANCE_RAC_NOT_RUNNING_ERR,

    // RunOracleSchemaScripts
    @ErrorCodeDef(id = "12501", severity = FATAL)
    SYSTEM_PASSWORD_FOR_SAMPLE_SCHEMA_NULL_ERR,
    /**
     * Ids 12501 to 12513, with 12505 skipped. 12504 and 12508 are WARNING.
     */
    @ErrorCodeDef(id = "12502", severity = FATAL)
    INVALID_SYSTEM_PASSWORD_FOR_SAMPLE_SCHEMA_ERR,
    @ErrorCodeDef(id = "12503", severity = FATAL)
    UNABLE_TO_CONFIGURE_SAMPLE_SCHEMA_ERR,
    @ErrorCodeDef(id = "12504", severity = WARNING)
    SAMPLE_SCHEMA_DISALLOWED_ON_NEW_POOL_WARN, 
    /**
     * The id jumps from 12504 to 12506 here.
     */
    @ErrorCodeDef(id = "12506", severity = FATAL)
    DEPENDENTS_NOT_SELECTED_ERR,
    @ErrorCodeDef(id = "12507", severity = FATAL)
    UNABLE_TO_CREATE_SAMPLE_SCHEMA_FOR_MULTIPLE_PDB_ERR,  
    /**
     * The second WARNING entry of the 12501 to 12513 run.
     */
    @ErrorCodeDef(id = "12508", severity = WARNING)
    OPTION_CANNOT_BE_CONFIGURED_WARN,
    @ErrorCodeDef(id = "12509", severity = FATAL)
    OPTION_MUST_BE_ENABLED_IN_CDB_ERR,
    @ErrorCodeDef(id = "12510", severity = FATAL)
    OPTION_NOT_FEASIBLE_ERR,
    @ErrorCodeDef(id = "12511", severity = FATAL)
    OPTION_TABLESPACE_NOT_FEASIBLE_ERR,
    @ErrorCodeDef(id = "12512", severity = FATAL)
    DEPENDENTS_NOT_SELECTED_FOR_PDB_ERR,
    @ErrorCodeDef(id = "12513", severity = FATAL)
    SAMPLE_SCHEMA_NOT_SUPPORTED_ERR, 

    // Prerequisite checks related messages
    @ErrorCodeDef(id = "14501", severity = WARNING)
    HA_VERSION_INCOMPATIBLE_WARN,
    /**
     * 14501 to 14516 run without a gap. 14501, 14502 and 14516 are WARNING; the rest are FATAL.
     */
    @ErrorCodeDef(id = "14502", severity = WARNING)
    HA_NOT_RUNNING_WARN,
    /**
     * The first FATAL entry of the 14501 to 14516 run, after two WARNING entries.
     */
    @ErrorCodeDef(id = "14503", severity = FATAL)
    CRS_VERSION_NOT_MATCH_ERR,
    
    @ErrorCodeDef(id = "14504", severity = FATAL)
    RAC_SOFTWARE_NOT_ON_ALL_GI_NODES_ERR,
    @ErrorCodeDef(id = "14505", severity = FATAL)
    RAC_SOFTWARE_NOT_ON_NODES_PROVIDED_ERR,
    @ErrorCodeDef(id = "14506", severity = FATAL)
    UNABLE_TO_DETECT_CRS_VERSION_ERR,    
    @ErrorCodeDef(id = "14507", severity = FATAL)
    SCAN_LSNR_NOT_EXIST_ERR,    
    @ErrorCodeDef(id = "14508", severity = FATAL)
    SCAN_LSNR_NOT_RUNNING_ERR,

    @ErrorCodeDef(id = "14509", severity = FATAL)
    OH_USERS_NOT_MATCH_ERR,

    @ErrorCodeDef(id = "14510", severity = FATAL)
    RAC_NOT_SUPPORTED_IN_SE_ERR,
    @ErrorCodeDef(id = "14511", severity = FATAL)
    UNABLE_TO_CHECK_ENV_TYPE_ERR,

    @ErrorCodeDef(id = "14512", severity = FATAL)
    PDBS_NOT_EXIST_ERR,    
    /**
     * The 14513 to 14515 entries use the one-line annotation layout. The entries before and after
     * them use two lines.
     */
    @ErrorCodeDef(id = "14513", severity = FATAL) INSTANCE_RUNNING_ON_DIFF_HOMES_ERR,
    @ErrorCodeDef(id = "14514", severity = FATAL) DB_TYPE_NOT_SUPPORTED_ON_CLUSTERWARE_ERR,
    @ErrorCodeDef(id = "14515", severity = FATAL) DB_TYPE_NOT_SUPPORTED_CAUSE_ON_CLUSTERWARE_ERR,    
    /**
     * The last and third WARNING of the 14501 to 14516 run.
     */
    @ErrorCodeDef(id = "14516", severity = WARNING)
    FAILED_TO_SWITCH_AWR_DEST_WARN,    
    // FLEX ASM related messages

    @ErrorCodeDef(id = "14001", severity = FATAL)
    NO_SERVERPOOL_SELECTED_ERR,
    /**
     * Ids 14001 to 14021 are declared after 14516, so their ordinals exceed those of the higher
     * ids above. 14009 and 14015 are the only WARNING entries here.
     */
    @ErrorCodeDef(id = "14002", severity = FATAL)
    VALIDATION_OF_SERVERPOOL_FAILED_ERR,
    @ErrorCodeDef(id = "14003", severity = FATAL)
    LOCAL_NODE_NOT_ASSIGNED_TO_SERVERPOOL_ERR,
    @ErrorCodeDef(id = "14004", severity = FATAL)
    SERVER_POOL_DOES_NOT_EXIST_ERR,
    @ErrorCodeDef(id = "14005", severity = FATAL)
    SERVER_POOL_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "14006", severity = FATAL)
    NO_SERVER_AVAILABLE_FOR_SERVERPOOL_CREATION_ERR,
    @ErrorCodeDef(id = "14007", severity = FATAL)
    NO_SERVER_AVAILABLE_FOR_PQSERVERPOOL_CREATION_ERR,
    @ErrorCodeDef(id = "14008", severity = FATAL)
    CRSADMIN_ROLE_NOT_PRESENT_FOR_SERVERPOOL_CREATION_ERR,
    /**
     * The first of the two WARNING entries among 14001 to 14021.
     */
    @ErrorCodeDef(id = "14009", severity = WARNING)
    NOT_ENOUGH_SERVERS_AVAILABLE_FOR_ALLOCATION_WARN,
    @ErrorCodeDef(id = "14010", severity = FATAL)
    SERVER_POOL_SPACE_IN_NAME_ERR,
    @ErrorCodeDef(id = "14011", severity = FATAL)
    INVALID_CHARS_IN_SERVER_POOL_NAME_ERR,
    @ErrorCodeDef(id = "14012", severity = FATAL)
    INVALID_START_CHARS_IN_SERVER_POOL_NAME_ERR,
    @ErrorCodeDef(id = "14013", severity = FATAL)
    INVALID_SERVER_POOL_NAME_ERR,
    @ErrorCodeDef(id = "14014", severity = FATAL)
    SERVER_POOL_NAME_TOO_LONG_ERR,
    /**
     * The second WARNING of the 14001 to 14021 run.
     */
    @ErrorCodeDef(id = "14015", severity = WARNING)
    NOT_ENOUGH_SERVERS_AVAILABLE_FOR_PQSERVERPOOL_ALLOCATION_WARN,
    @ErrorCodeDef(id = "14016", severity = FATAL)
    CARDINALITY_LESS_THAN_ONE_ERR,
    @ErrorCodeDef(id = "14017", severity = FATAL)
    ATLEAST_ONE_HUB_CATEGORY_POOL_SHOULD_BE_SELECTED_ERR,
    @ErrorCodeDef(id = "14018", severity = FATAL)
    PQSERVERPOOL_CREATION_NOT_SUPPORTED_ON_NON_FLEX_CLUSTER_ERR,
    @ErrorCodeDef(id = "14019", severity = FATAL)
    SAME_SERVERPOOL_NAMES_USED_FOR_PQPOOL_AND_NORMAL_SERVERPOOL_CREATION_ERR,
    @ErrorCodeDef(id = "14020", severity = FATAL)
    PQSERVERPOOL_NOT_SUPPORTED_ON_RACONE_ERR,
    @ErrorCodeDef(id = "14021", severity = FATAL)
    NO_NEW_SERVER_POOL_FOR_SI_POLICY_DB_ERR,

    /**
     * 14101 to 14108 have no heading of their own and follow straight on from 14021. 14107 is
     * their only WARNING.
     */
    @ErrorCodeDef(id = "14101", severity = FATAL)
    LOCAL_NODE_NOT_IN_NODELIST_ERR,
    @ErrorCodeDef(id = "14102", severity = FATAL)
    ADMIN_MANAGED_DB_NODE_CANNOT_BE_LEAF_ERR,
    @ErrorCodeDef(id = "14103", severity = FATAL)
    NODELIST_EMPTY_ERR,
    @ErrorCodeDef(id = "14104", severity = FATAL)
    NOT_ALL_NODES_ARE_ACCESSIBLE_ERR,
    @ErrorCodeDef(id = "14105", severity = FATAL)
    SELECTED_NODE_NOT_CRS_CONFIGURED_ERR,
    @ErrorCodeDef(id = "14106", severity = FATAL)
    LOCAL_NODE_PART_OF_SERVER_POOL_ERR,
    /**
     * The only WARNING in the 14101 to 14108 run.
     */
    @ErrorCodeDef(id = "14107", severity = WARNING)
    RACONE_FAILOVER_WARN,
    @ErrorCodeDef(id = "14108", severity = FATAL)
    NO_DB_INSTANCES_CONFIGURED_IN_SELECTED_NODE_ERR,            

    //Post database creation messages.
    @ErrorCodeDef(id = "13001", severity = FATAL)
    ATLEAST_ONE_CREATION_OPTION_TO_BE_SELECTED_ERR,
    /**
     * 13001 to 13003 come after the 14xxx groups in declaration order. 13003 is a WARNING.
     */
    @ErrorCodeDef(id = "13002", severity = FATAL)
    CUSTOM_SCRIPT_FILE_NOT_EXISTS_ERR,
    @ErrorCodeDef(id = "13003", severity = WARNING)
    REPEATED_SCRIPT_IN_THE_LIST_WARN,
    
    /**
     * The ids jump from 13003 to 13051. 13051 to 13059 are FATAL except the last, 13059.
     */
    @ErrorCodeDef(id = "13051", severity = FATAL)
    LAST_INSTANCE_CANNOT_BE_DELETED_ERR,
    @ErrorCodeDef(id = "13052", severity = FATAL)
    CANNOT_DELETE_LOCAL_INSTANCE_ERR,
    @ErrorCodeDef(id = "13053", severity = FATAL)
    CANNOT_DELETE_ONLY_PREFERRED_INSTANCE_ERR,
    @ErrorCodeDef(id = "13054", severity = FATAL)
    INSTANCE_DELETION_NODELIST_MISMATCH_ERR,
    @ErrorCodeDef(id = "13055", severity = FATAL)
    LOCAL_INSTANCE_OF_DB_NOT_RUNNING_ERR,
    @ErrorCodeDef(id = "13056", severity = FATAL)
    INSTANCE_NOT_EXIST_ERR,
    @ErrorCodeDef(id = "13057", severity = FATAL)
    NODE_FOR_INSTANCE_MGMT_IS_NULL_ERR,
    @ErrorCodeDef(id = "13058", severity = FATAL)
    INSTANCE_EXISTS_ALREADY_ERR,
    /**
     * The comma that ends this WARNING entry is alone on the next line. Java needs only a comma
     * between constants, so the line break changes nothing.
     */
    @ErrorCodeDef(id = "13059", severity = WARNING)
    INSTANCE_NOT_ENABLED_WARN
    ,
    /**
     * 13101 to 13119 run without a gap. Eleven of these nineteen are WARNING: 13103, 13105, 13107
     * to 13111, 13113, 13114, 13117 and 13118.
     */
    @ErrorCodeDef(id = "13101", severity = FATAL)
    LEAF_NODE_NOT_ALLOWED_FOR_ADD_INSTANCE_ERR,
    @ErrorCodeDef(id = "13102", severity = FATAL)
    NODE_NOT_PART_OF_CLUSTER_ERR,
    @ErrorCodeDef(id = "13103", severity = WARNING)
    NOT_ENOUGH_SHM_MEMORY_WARN,
    @ErrorCodeDef(id = "13104", severity = FATAL)
    DATAFILES_SPFILE_NOT_SHARED_ERR,
    @ErrorCodeDef(id = "13105", severity = WARNING)
    UNABLE_TO_FETCH_INSTANCE_DETAILS_WARN,
    /**
     * 13106 is FATAL. It is the only FATAL entry between 13105 and 13111.
     */
    @ErrorCodeDef(id = "13106", severity = FATAL)
    DELETE_DB_INSTANCE_USER_OPTED_TO_ABORT_ERR,
    @ErrorCodeDef(id = "13107", severity = WARNING)
    FAILED_TO_STOP_DB_INSTANCE_WARN,
    @ErrorCodeDef(id = "13108", severity = WARNING)
    FAILED_TO_DELETE_DB_INSTANCE_WARN,
    @ErrorCodeDef(id = "13109", severity = WARNING)
    FAILED_TO_REMOVE_DB_INSTANCE_ENTRY_WARN,
    @ErrorCodeDef(id = "13110", severity = WARNING)
    DELETE_DB_INSTANCE_FAILED_TO_REMOVE_UNDO_TBSP_WARN,
    @ErrorCodeDef(id = "13111", severity = WARNING)
    DELETE_DB_INSTANCE_FAILED_TO_REMOVE_REDO_LOG_GROUPS_WARN,
    /**
     * 13112 is FATAL, and the WARNING entries resume at 13113.
     */
    @ErrorCodeDef(id = "13112", severity = FATAL)
    DELETE_DG_INSTANCE_NOT_SUPPPORTED_ERR,
    @ErrorCodeDef(id = "13113", severity = WARNING)
    DELETE_DG_INSTANCE_DISABLE_DG_CONFIG_FAILED_WARN,
    @ErrorCodeDef(id = "13114", severity = WARNING)
    DELETE_DG_INSTANCE_FAILED_TO_REMOVE_FROM_CONFIG_WARN,
    @ErrorCodeDef(id = "13115", severity = FATAL)
    INSTANCE_DELETION_NODE_NOT_INCLUDED_ERR,
    @ErrorCodeDef(id = "13116", severity = FATAL)
    INSTANCE_DELETION_INSTANCE_AND_NODELIST_MISMATCH_ERR,
    @ErrorCodeDef(id = "13117", severity = WARNING)
    INSTANCE_MGMT_UNABLE_TO_DELETE_SPFILE_ENTRIES_WARN,
    @ErrorCodeDef(id = "13118", severity = WARNING)
    INSTANCE_DELETION_NODE_NOT_ALIVE_WARN,
    /**
     * 13119 is FATAL and ends the run that began at 13101.
     */
    @ErrorCodeDef(id = "13119", severity = FATAL)
    INSTANCE_DELETION_UNABLE_TO_FETCH_NODE_NAME_ERR,

    // Move Database
   @ErrorCodeDef(id = "13501", severity = FATAL) MOVE_DB_SAVE_LSNR_ERR,
   /**
    * The 13501 to 13683 run has no skipped id. Each entry keeps its annotation and constant on one
    * line and is indented three spaces instead of four; neither affects compilation.
    */
   @ErrorCodeDef(id = "13502", severity = FATAL) MOVE_DB_DELETE_LSNR_ERR,
   @ErrorCodeDef(id = "13503", severity = FATAL) MOVE_DB_TNS_ALIAS_ERR,
   @ErrorCodeDef(id = "13504", severity = FATAL) MOVE_DB_REMOTE_NODE_TNS_ALIAS_ERR,
   @ErrorCodeDef(id = "13505", severity = FATAL) MOVE_DB_LOAD_SRC_CONFIG_ERR,
   @ErrorCodeDef(id = "13506", severity = FATAL) SPFILE_COPY_TO_TARGET_FAILED_ERR,
   @ErrorCodeDef(id = "13507", severity = FATAL) PASSWD_FILE_COPY_TO_TARGET_FAILED_ERR,
   @ErrorCodeDef(id = "13508", severity = FATAL) UNABLE_TO_STOP_DATABASE_ERR,
   @ErrorCodeDef(id = "13509", severity = FATAL) UNABLE_TO_START_DATABASE_ERR,
   @ErrorCodeDef(id = "13510", severity = FATAL) UNABLE_TO_START_DB_INSTANCE_ERR,
   @ErrorCodeDef(id = "13511", severity = FATAL) UNABLE_TO_STOP_DB_INSTANCE_ERR,
   @ErrorCodeDef(id = "13512", severity = FATAL) ORATAB_ENTRY_ADDITION_FAILED_ERR,
   @ErrorCodeDef(id = "13513", severity = FATAL) ORATAB_ENTRY_DELETION_FAILED_ERR,
   @ErrorCodeDef(id = "13514", severity = FATAL) ORATAB_ENTRY_UPDATE_FAILED_ERR,
   @ErrorCodeDef(id = "13515", severity = FATAL) FAILED_TO_ADD_SID_ENTRY_IN_REGISTRY_ERR,
   @ErrorCodeDef(id = "13516", severity = FATAL) FAILED_TO_REMOVE_SID_ENTRY_FROM_REGISTRY_ERR,
   @ErrorCodeDef(id = "13517", severity = FATAL) MODIFY_ORACLE_HOME_FAILED_ERR,
   @ErrorCodeDef(id = "13518", severity = FATAL) UNABLE_TO_GET_DB_INSTANCE_OH_ERR,
   @ErrorCodeDef(id = "13519", severity = FATAL) DATABASE_INSTANCE_DOES_NOT_EXIST_ERR,
   @ErrorCodeDef(id = "13520", severity = FATAL) UNABLE_TO_GET_DB_INSTANCE_ON_NODE_ERR,
   @ErrorCodeDef(id = "13521", severity = FATAL) DB_NOT_ENABLED_ERR,
   /**
    * The first WARNING in the 13501 to 13683 run. The run's other WARNING entries are 13523,
    * 13526, 13539, 13541, 13555, 13557, 13572, 13582, 13639, 13671, 13675, 13676 and 13683.
    */
   @ErrorCodeDef(id = "13522", severity = WARNING) PDBS_CLOSED_IN_RAC_WARN,
   @ErrorCodeDef(id = "13523", severity = WARNING) INVALID_OBJECTS_WARN,
   @ErrorCodeDef(id = "13524", severity = FATAL) DB_WITH_RESTRICTED_PDB_ERR,
   @ErrorCodeDef(id = "13525", severity = FATAL) PDBS_PLUGIN_VIOLATIONS_ERR,
   /**
    * 13526 (WARNING) and 13527 (FATAL) share the stem DB_IS_RUNNING_ON_ONLY_ONE_NODE and have
    * consecutive ids.
    */
   @ErrorCodeDef(id = "13526", severity = WARNING) DB_IS_RUNNING_ON_ONLY_ONE_NODE_WARN,
   @ErrorCodeDef(id = "13527", severity = FATAL) DB_IS_RUNNING_ON_ONLY_ONE_NODE_ERR,
   @ErrorCodeDef(id = "13528", severity = FATAL) TARGET_OH_IS_SAME_AS_SOURCE_OH_ERR,
   @ErrorCodeDef(id = "13529", severity = FATAL) DIFFERENT_OH_MAJOR_VERSION_ERR,
   @ErrorCodeDef(id = "13530", severity = FATAL) DIFFERENT_ORACLE_BASE_ERR,
   @ErrorCodeDef(id = "13531", severity = FATAL) UNABLE_TO_GET_ORACLE_HOME_NODES_ERR,
   @ErrorCodeDef(id = "13532", severity = FATAL) MOVE_DB_LSNR_STOP_ERR,
   @ErrorCodeDef(id = "13533", severity = FATAL) MOVE_DB_LSNR_START_ERR,
   @ErrorCodeDef(id = "13534", severity = FATAL) MOVE_DB_SETTINGS_ERR,
   @ErrorCodeDef(id = "13535", severity = FATAL) MOVE_DB_CONFIG_SETTINGS_ERR,
   @ErrorCodeDef(id = "13536", severity = FATAL) MOVE_DB_LOAD_TARGET_CONFIG_ERR,
   @ErrorCodeDef(id = "13537", severity = FATAL) PURGE_PER_INSTANCE_OH_FAILED_ERR,
   @ErrorCodeDef(id = "13538", severity = FATAL) MOVE_DB_LSNR_NOT_EXIST_ERR,
   /**
    * 13539 and 13541 are WARNING, and the FATAL 13540 sits between them.
    */
   @ErrorCodeDef(id = "13539", severity = WARNING) MOVE_DB_LSNR_RGST_MULTIPLE_DB_WARN,
   @ErrorCodeDef(id = "13540", severity = FATAL) MOVE_DB_LSNR_NOT_RUNNING_ERR,
   @ErrorCodeDef(id = "13541", severity = WARNING) MOVE_DB_LSNR_MOVED_WARN,
   @ErrorCodeDef(id = "13542", severity = FATAL) MOVE_DB_LSNR_NOT_SPECIFIED_ERR,
   @ErrorCodeDef(id = "13543", severity = FATAL) MOVE_DB_LSNR_STATUS_ERR,
   @ErrorCodeDef(id = "13544", severity = FATAL) MOVE_DB_EDITION_MISMATCH_SRC_AND_TARGET_HOME_ERR,
   @ErrorCodeDef(id = "13545", severity = FATAL) MOVE_DB_GROUP_MISMATCH_SRC_AND_TARGET_HOME_ERR,
   @ErrorCodeDef(id = "13546", severity = FATAL) UNABLE_TO_DETECT_ORACLE_HOME_GROUP_ERR,
   @ErrorCodeDef(id = "13547", severity = FATAL) MOVE_DB_USER_MISMATCH_SRC_AND_TARGET_HOME_ERR,
   @ErrorCodeDef(id = "13548", severity = FATAL) UNABLE_TO_DETECT_ORACLE_HOME_USER_ERR,
   @ErrorCodeDef(id = "13549", severity = FATAL) MOVE_DB_OPTIONS_MISMATCH_SRC_AND_TARGET_HOME_ERR,
   @ErrorCodeDef(id = "13550", severity = FATAL) UNABLE_TO_RETRIEVE_SOURCE_DB_OPTIONS_ERR,
   @ErrorCodeDef(id = "13551", severity = FATAL) MOVE_DB_ROOH_MISMATCH_ERR,
   @ErrorCodeDef(id = "13552", severity = FATAL) MOVE_DB_OSDBAGRP_MISMATCH_ERR,
   @ErrorCodeDef(id = "13553", severity = FATAL) UNABLE_TO_DETECT_ORACLE_HOME_OSDBAGRP_ERR,
   @ErrorCodeDef(id = "13554", severity = FATAL) SQL_SCRIPT_RUN_USING_CATCON_FAILED_ERR,
   /**
    * 13555 and 13557 are WARNING, and the FATAL 13556 sits between them.
    */
   @ErrorCodeDef(id = "13555", severity = WARNING) UNABLE_TO_OPEN_PDBS_ON_LOCAL_INSTANCE_WARN,
   @ErrorCodeDef(id = "13556", severity = FATAL) UNABLE_TO_GET_LOCAL_INSTANCE_NAME_ERR,
   @ErrorCodeDef(id = "13557", severity = WARNING) UNABLE_TO_GET_CLOSED_PDBS_LIST_WARN,
   @ErrorCodeDef(id = "13558", severity = FATAL) TIMEZONE_FILES_COPY_TO_TARGET_FAILED_ERR,
   @ErrorCodeDef(id = "13559", severity = FATAL) UNABLE_TO_GET_TIMEZONE_VERSION_FROM_DB_ERR,
   @ErrorCodeDef(id = "13560", severity = FATAL) UNABLE_TO_PERFORM_TIMEZONE_FILES_COPY_OPERATION_ERR,
   @ErrorCodeDef(id = "13561", severity = FATAL) TIMEZONE_FILES_COPY_FAILED_MISSING_SRC_FILE_ERR,
   @ErrorCodeDef(id = "13562", severity = FATAL) SKIP_PDBS_NOT_EXIST_IN_DATABASE_ERR,
   @ErrorCodeDef(id = "13563", severity = FATAL) FAILED_TO_MODIFY_SPFILE_IN_RESOURCE_ERR,
   @ErrorCodeDef(id = "13564", severity = FATAL) MOVE_DB_LOAD_GRID_LSNR_ERR,
   @ErrorCodeDef(id = "13565", severity = FATAL) MOVE_DB_CHECK_LSNR_EXIST_ERR,
   @ErrorCodeDef(id = "13566", severity = FATAL) MOVE_DB_STOP_HA_LSNR_ERR,
   @ErrorCodeDef(id = "13567", severity = FATAL) MOVE_DB_EDIT_HA_LSNR_ERR,
   @ErrorCodeDef(id = "13568", severity = FATAL) MOVE_DB_START_HA_LSNR_ERR,
   @ErrorCodeDef(id = "13569", severity = FATAL) LOAD_HA_LSNR_ERR,
   @ErrorCodeDef(id = "13570", severity = FATAL) MOVE_DB_GET_CANONICAL_PATH_ERR,
   @ErrorCodeDef(id = "13571", severity = FATAL) MOVE_DB_GRID_HOME_LSNR_ERR,
   /**
    * A WARNING entry. Its FATAL neighbours are listener-related ids 13571 and 13573.
    */
   @ErrorCodeDef(id = "13572", severity = WARNING) MOVE_LSNR_WARN,
   @ErrorCodeDef(id = "13573", severity = FATAL) FAILED_TO_CHECK_LSNR_EXISTENCE_ERR,
   @ErrorCodeDef(id = "13574", severity = FATAL) MOVE_DB_LOAD_CONFIG_ERR,
   @ErrorCodeDef(id = "13575", severity = FATAL) TARGET_HOME_NOT_ENABLED_WITH_SEHA_ERR,
   @ErrorCodeDef(id = "13576", severity = FATAL) UNABLE_TO_RETRIEVE_SEHA_NODE_LIST_ERR,
   @ErrorCodeDef(id = "13577", severity = FATAL) UNABLE_TO_VERIFY_DATABASE_IS_SEHA_TYPE_ERR,
   @ErrorCodeDef(id = "13578", severity = FATAL) UNABLE_TO_CONSTRUCT_HA_DATABASE_UTILS_ERR,
   @ErrorCodeDef(id = "13579", severity = FATAL) INSTANCES_NOT_RUNNING_FROM_SOURCE_OH_ERR,
   @ErrorCodeDef(id = "13580", severity = FATAL) LOCAL_DB_INSTANCE_NOT_RUNNING_FROM_SOURCE_OH_ERR,
   @ErrorCodeDef(id = "13581", severity = FATAL) LOCAL_DB_INSTANCE_OH_DIFFERENT_ERR,
   /**
    * The WARNING entry PDBS_CLOSED_IN_SI_WARN, with a name parallel to the earlier
    * PDBS_CLOSED_IN_RAC_WARN, 13522.
    */
   @ErrorCodeDef(id = "13582", severity = WARNING) PDBS_CLOSED_IN_SI_WARN,
   @ErrorCodeDef(id = "13583", severity = FATAL) SRC_SQLNETORA_NOT_EXIST_ERR,
   @ErrorCodeDef(id = "13584", severity = FATAL) TARGET_SQLNETORA_NOT_EXIST_ERR,
   @ErrorCodeDef(id = "13585", severity = FATAL) SQLNET_CONFIG_PREFERENCE_ERR,
   @ErrorCodeDef(id = "13586", severity = FATAL) LOAD_SQLNET_FILE_ERR,
   @ErrorCodeDef(id = "13587", severity = FATAL) MOVE_DB_REMOTE_NODE_SQLNET_ERR,
   @ErrorCodeDef(id = "13588", severity = FATAL) CUSTOM_FILE_COPY_NOT_UNDER_SRC_OH_ERR,
   @ErrorCodeDef(id = "13589", severity = FATAL) CUSTOM_FILE_COPY_DOES_NOT_EXISTS_IN_SRC_OH_ERR,
   @ErrorCodeDef(id = "13590", severity = FATAL) CUSTOM_FILE_COPY_ALREADY_EXISTS_IN_TARGET_ERR,
   @ErrorCodeDef(id = "13591", severity = FATAL) CUSTOM_DIRECTORY_COPY_NOT_UNDER_SRC_OH_ERR,
   @ErrorCodeDef(id = "13592", severity = FATAL) CUSTOM_DIRECTORY_COPY_DOES_NOT_EXISTS_OH_ERR,
   @ErrorCodeDef(id = "13593", severity = FATAL) CUSTOM_DIRECTORY_COPY_IS_EMPTY_ERR,
   @ErrorCodeDef(id = "13594", severity = FATAL) CUSTOM_DIRECTORY_COPY_ALREADY_EXISTS_IN_TARGET_ERR,
   @ErrorCodeDef(id = "13595", severity = FATAL) UNABLE_TO_COPY_CUSTOM_FILE_ERR,
   @ErrorCodeDef(id = "13596", severity = FATAL) UNABLE_TO_COPY_CUSTOM_DIRECTORY_ERR,
   @ErrorCodeDef(id = "13597", severity = FATAL) UNABLE_TO_LOAD_DB_SERVICES_ERR,
   @ErrorCodeDef(id = "13598", severity = FATAL) UNABLE_TO_LOAD_PASSWORD_FILE_PATH_ERR,
   @ErrorCodeDef(id = "13599", severity = FATAL) UNABLE_TO_LOAD_SPFILE_PATH_ERR,
   @ErrorCodeDef(id = "13600", severity = FATAL) WINDOWS_DBSERVICE_ENTRY_UPDATE_FAILED_ERR,
   @ErrorCodeDef(id = "13601", severity = FATAL) WINDOWS_DBHOME_DIFFERENTSECURITY_FAILED_ERR,
   @ErrorCodeDef(id = "13602", severity = FATAL) WINDOWS_DBHOME_DIFFERENTSECURITYUSER_FAILED_ERR,
   @ErrorCodeDef(id = "13603", severity = FATAL) WINDOWS_DBHOME_INCORRECT_PWD_ERR,
   @ErrorCodeDef(id = "13604", severity = FATAL) UNABLE_TO_VERIFY_WINDOWS_SERVICE_USER_CREDENTIALS_ERR,
   @ErrorCodeDef(id = "13605", severity = FATAL) MOVE_DB_STOP_LSNR_FROM_NODE_ERR,
   @ErrorCodeDef(id = "13606", severity = FATAL) MOVE_DB_START_LSNR_FROM_NODE_ERR,
   @ErrorCodeDef(id = "13607", severity = FATAL) MOVE_DB_LOAD_NODE_DETAILS_ERR,
   @ErrorCodeDef(id = "13608", severity = FATAL) UNABLE_TO_GET_LISTENER_OH_ERR,
   @ErrorCodeDef(id = "13609", severity = FATAL) LDAP_DIRECTORY_SERVER_TYPE_ERR,
   @ErrorCodeDef(id = "13610", severity = FATAL) SRC_LDAPORA_NOT_EXIST_ERR,
   @ErrorCodeDef(id = "13611", severity = FATAL) TARGET_LDAPORA_NOT_EXIST_ERR,
   @ErrorCodeDef(id = "13612", severity = FATAL) FILE_NOT_FOUND_ERR,
   @ErrorCodeDef(id = "13613", severity = FATAL) UNABLE_TO_LOAD_LDAP_ERR,
   @ErrorCodeDef(id = "13614", severity = FATAL) UNABLE_TO_SAVE_LDAP_ERR,
   @ErrorCodeDef(id = "13615", severity = FATAL) UNABLE_TO_COPY_LDAP_ERR,
   @ErrorCodeDef(id = "13616", severity = FATAL) LDAP_DEFAULT_ADMIN_CONTEXT_ERR,
   @ErrorCodeDef(id = "13617", severity = FATAL) POST_ROLLBACK_SCRIPT_DOES_NOT_EXIST_ERR,
   @ErrorCodeDef(id = "13618", severity = FATAL) POST_MOVE_SCRIPT_DOES_NOT_EXIST_ERR,
   @ErrorCodeDef(id = "13619", severity = FATAL) POST_ROLLBACK_SCRIPT_CANT_BE_RUN_ERR,
   @ErrorCodeDef(id = "13620", severity = FATAL) POST_MOVE_SCRIPT_CANT_BE_RUN_ERR,
   @ErrorCodeDef(id = "13621", severity = FATAL) POST_ROLLBACK_SCRIPT_CANT_BE_READ_ERR,
   @ErrorCodeDef(id = "13622", severity = FATAL) POST_MOVE_SCRIPT_CANT_BE_READ_ERR,
   @ErrorCodeDef(id = "13623", severity = FATAL) POST_ROLLBACK_SCRIPT_NOT_SUPPORTED_ERR,
   @ErrorCodeDef(id = "13624", severity = FATAL) POST_MOVE_SCRIPT_NOT_SUPPORTED_ERR,
   @ErrorCodeDef(id = "13625", severity = FATAL) POST_ROLLBACK_SCRIPT_PLATFORM_NOT_SUPPORTED_ERR,
   @ErrorCodeDef(id = "13626", severity = FATAL) POST_MOVE_SCRIPT_PLATFORM_NOT_SUPPORTED_ERR,
   @ErrorCodeDef(id = "13627", severity = FATAL) UNABLE_TO_RUN_POST_MOVE_SCRIPT_ERR,
   @ErrorCodeDef(id = "13628", severity = FATAL) UNABLE_TO_CREATE_SCRIPT_OUTPUT_LOG_ERR,
   @ErrorCodeDef(id = "13629", severity = FATAL) UNABLE_TO_SAVE_SCRIPT_OUTPUT_LOG_ERR,
   @ErrorCodeDef(id = "13630", severity = FATAL) WINDOWS_DBSERVICE_ENTRY_NODE_UPDATE_FAILED_ERR,
   @ErrorCodeDef(id = "13631", severity = FATAL) FAILED_TO_ADD_SID_ENTRY_IN_REGISTRY_NODE_ERR,
   @ErrorCodeDef(id = "13632", severity = FATAL) FAILED_TO_REMOVE_SID_ENTRY_FROM_REGISTRY_NODE_ERR,
   @ErrorCodeDef(id = "13633", severity = FATAL) FAILED_TO_GET_LOCAL_NODE_ERR,
   @ErrorCodeDef(id = "13634", severity = FATAL) UNABLE_TO_CHECK_ORADISM_PERMISSION_ERR,
   @ErrorCodeDef(id = "13635", severity = FATAL) STANDBY_DATABASES_NOT_MOVED_ERR,
   @ErrorCodeDef(id = "13636", severity = FATAL) INVALID_WALLET_LOCATION_ERR,
   @ErrorCodeDef(id = "13637", severity = FATAL) FAILED_TO_GET_WALLET_LOCATION_ERR,
   /**
    * 13638 (FATAL) and 13639 (WARNING) share the stem MISSING_PATCHES_IN_TARGET_HOME.
    */
   @ErrorCodeDef(id = "13638", severity = FATAL) MISSING_PATCHES_IN_TARGET_HOME_ERR,
   @ErrorCodeDef(id = "13639", severity = WARNING) MISSING_PATCHES_IN_TARGET_HOME_WARN,
   @ErrorCodeDef(id = "13640", severity = FATAL) INVCTL_COMPARE_HOME_ACROSS_NODES_MISSING_PATCHES_ERR,
   @ErrorCodeDef(id = "13641", severity = FATAL) INVCTL_COMPARE_HOME_ACROSS_NODES_MISSING_COMPONENTS_ERR,
   @ErrorCodeDef(id = "13642", severity = FATAL) FAILED_TO_GET_PATCH_RESULT_ERR,
   @ErrorCodeDef(id = "13643", severity = FATAL) FAILED_TO_RUN_RRPUTIL_CMD_ERR,
   @ErrorCodeDef(id = "13644", severity = FATAL) TWO_STAGE_PATCHES_NOT_INSTALLED_ON_TARGET_OH_ERR,
   @ErrorCodeDef(id = "13645", severity = FATAL) TWO_STAGE_PATCH_ENABLED_ERR,
   @ErrorCodeDef(id = "13646", severity = FATAL) TWO_STAGE_PATCH_ENABLED_NONROLLING_ERR,
   @ErrorCodeDef(id = "13647", severity = FATAL) DATAPATCH_PREREQ_FAILED_ERR,
   @ErrorCodeDef(id = "13648", severity = FATAL) DB_INSTANCES_ON_NODE_SUBSET_NOT_RUNNING_FROM_SOURCE_OH_ERR,
   @ErrorCodeDef(id = "13649", severity = FATAL) FAILED_TO_VALIDATE_INSTANCE_OH_ACROSS_NODES_ERR,
   @ErrorCodeDef(id = "13650", severity = FATAL) SOURCE_DB_ARG_MISMATCH_FROM_LAST_SESSION_ERR,
   @ErrorCodeDef(id = "13651", severity = FATAL) SOURCE_DB_ARG_MISMATCH_FROM_GIVEN_SESSION_ERR,
   @ErrorCodeDef(id = "13652", severity = FATAL) PATCH_REQUIRED_NON_ROLLING_MODE_ERR,
   @ErrorCodeDef(id = "13653", severity = FATAL) PATCH_REQUIRED_UPGRADE_MODE_ERR,
   @ErrorCodeDef(id = "13654", severity = FATAL) FAILED_TO_GET_PRIMARY_DB_ERR,
   @ErrorCodeDef(id = "13655", severity = FATAL) FAILED_TO_GET_STAND_BY_DBS_ERR,
   @ErrorCodeDef(id = "13656", severity = FATAL) FAILED_TO_RUN_OJVM_PRE_INSTALL_SCRIPT_ERR,
   @ErrorCodeDef(id = "13657", severity = FATAL) FAILED_TO_COPY_CLASSES_BIN_ERR,
   @ErrorCodeDef(id = "13658", severity = FATAL) SYSDBA_PASSWORD_NULL_ERR,
   @ErrorCodeDef(id = "13659", severity = FATAL) FAILED_TO_RELOCATE_RACONE_DATABASE_ERR,  
   /**
    * The annotation and the constant split over two lines here, unlike the one-line entries around
    * them. Only the layout differs.
    */
   @ErrorCodeDef(id = "13660", severity = FATAL)
   PATCHES_INCONSISTENT_ACROSS_NODES_ERR,    
   @ErrorCodeDef(id = "13661", severity = FATAL) TARGET_HOME_MISMATCH_FROM_LAST_SESSION_ERR,
   @ErrorCodeDef(id = "13662", severity = FATAL) TARGET_HOME_MISMATCH_FROM_GIVEN_SESSION_ERR,
   @ErrorCodeDef(id = "13663", severity = FATAL) HOME_MISMATCH_FROM_LAST_SESSION_ERR,
   @ErrorCodeDef(id = "13664", severity = FATAL) HOME_MISMATCH_FROM_GIVEN_SESSION_ERR,
   @ErrorCodeDef(id = "13665", severity = FATAL) TIMEZONE_UPGRADE_NOT_REQUIRED_ERR,
   @ErrorCodeDef(id = "13666", severity = FATAL) TIMEZONE_UPGRADE_SCRIPT_NOT_EXIST_ERR,
   @ErrorCodeDef(id = "13667", severity = FATAL) REQUIRED_NON_ROLLING_MODE_ERR,
   @ErrorCodeDef(id = "13668", severity = FATAL) FAILED_TO_GET_TIMEZONE_VERSION_ERR,
   @ErrorCodeDef(id = "13669", severity = FATAL) ONEOFF_PATCH_NOT_FOUND_ERR,
   @ErrorCodeDef(id = "13670", severity = FATAL) INCOMPATIBLE_OH_VERSION_TO_MOVE_DB_ERR,
   /**
    * A WARNING entry. It is followed by two FATAL entries whose annotations also span two lines.
    */
   @ErrorCodeDef(id = "13671", severity = WARNING) DG_BROKER_FILES_TO_BE_SKIPPED_WARN,    
   @ErrorCodeDef(id = "13672", severity = FATAL)
   FAILED_TO_GET_DG_BROKER_CONFIG_FILES_ERR,    
   @ErrorCodeDef(id = "13673", severity = FATAL)
   FAILED_TO_COPY_DG_BROKER_CONFIG_FILES_ERR,
   @ErrorCodeDef(id = "13674", severity = FATAL) TWO_STAGE_PATCHES_INCONSISTENT_ACROSS_NODES_ERR,
   /**
    * The WARNING twin of 13649, FAILED_TO_VALIDATE_INSTANCE_OH_ACROSS_NODES_ERR, under a separate
    * id.
    */
   @ErrorCodeDef(id = "13675", severity = WARNING) FAILED_TO_VALIDATE_INSTANCE_OH_ACROSS_NODES_WARN,
   /**
    * The WARNING twin of 13518, UNABLE_TO_GET_DB_INSTANCE_OH_ERR.
    */
   @ErrorCodeDef(id = "13676", severity = WARNING) UNABLE_TO_GET_DB_INSTANCE_OH_WARN,
   @ErrorCodeDef(id = "13677", severity = FATAL) FAILED_TO_RUN_INVCTL_CMD_ERR,
   @ErrorCodeDef(id = "13678", severity = FATAL) FAILED_TO_GENERATE_JSON_OUTPUT_ERR,
   @ErrorCodeDef(id = "13679", severity = FATAL) FAILED_TO_READ_JSON_OUTPUT_ERR,
   @ErrorCodeDef(id = "13680", severity = FATAL) FAILED_TO_GET_PATCH_PROPERTIES_ERR,
   @ErrorCodeDef(id = "13681", severity = FATAL) FAILED_TO_START_LOCAL_DB_INSTANCE_ERR,
   @ErrorCodeDef(id = "13682", severity = FATAL) FAILED_TO_START_LOCAL_DB_INSTANCE_IN_MOUNT_ERR,
   /**
    * The WARNING twin of 13665, TIMEZONE_UPGRADE_NOT_REQUIRED_ERR, and the last id of the 135xx to
    * 136xx run.
    */
   @ErrorCodeDef(id = "13683", severity = WARNING) TIMEZONE_UPGRADE_NOT_REQUIRED_WARN,
    //Plug PDB error codes
    @ErrorCodeDef(id = "15001", severity = FATAL)
    INCORRECT_PDB_ARCHIVE_FILE_ERR,
    /**
     * 15001 to 15058 run without a gap. 15006, 15016, 15019, 15030 and 15056 are WARNING.
     */
    @ErrorCodeDef(id = "15002", severity = FATAL)
    INCORRECT_PDB_METADATA_ERR,
    @ErrorCodeDef(id = "15003", severity = FATAL)
    PDB_NAME_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "15004", severity = FATAL)
    INVALID_PDB_ADMIN_USER_ERR,
    @ErrorCodeDef(id = "15005", severity = FATAL)
    PDB_MAX_DATAFILES_COUNT_EXCEEDED_ERR,
    /**
     * The first WARNING of the 15001 to 15058 run.
     */
    @ErrorCodeDef(id = "15006", severity = WARNING)
    PDB_DATAFILE_LOC_NOT_EMPTY_WARN,
    @ErrorCodeDef(id = "15007", severity = FATAL)
    WORK_AREA_NOT_PROVIDED_ERR,
    @ErrorCodeDef(id = "15008", severity = FATAL)
    WORK_AREA_ON_ASM_ERR,
    @ErrorCodeDef(id = "15009", severity = FATAL)
    WORK_AREA_NOT_EXISTING_ERR,
    @ErrorCodeDef(id = "15010", severity = FATAL)
    PDB_WITH_DIFF_BLOCK_SIZE_ERR,
    @ErrorCodeDef(id = "15011", severity = FATAL)
    PDB_ON_ASM_ERR,
    @ErrorCodeDef(id = "15012", severity = FATAL)
    PDB_FILE_SPECIFIED_IS_DIR_ERR,
    @ErrorCodeDef(id = "15013", severity = FATAL)
    PDB_FILE_EXISTS_ERR,
    @ErrorCodeDef(id = "15014", severity = FATAL)
    PDB_PARENT_FILE_NOT_EXISTS_ERR,
    @ErrorCodeDef(id = "15015", severity = FATAL)
    PDB_ADMIN_USER_NOT_UNIQUE_ERR,
    /**
     * PDB_INCOMPATIBLE_WARN (15016, WARNING) has a FATAL twin, PDB_INCOMPATIBLE_ERR, ten ids later
     * at 15026.
     */
    @ErrorCodeDef(id = "15016", severity = WARNING)
    PDB_INCOMPATIBLE_WARN,
    @ErrorCodeDef(id = "15017", severity = FATAL)
    PDB_SOURCE_TYPE_NULL_ERR,
    @ErrorCodeDef(id = "15018", severity = FATAL)
    PDB_XML_VERSION_INCOMPATIBLE_ERR,
    /**
     * A WARNING entry whose name extends the PDB_INCOMPATIBLE stem of 15016.
     */
    @ErrorCodeDef(id = "15019", severity = WARNING)
    PDB_INCOMPATIBLE_LOCATION_TYPE_WARN,
    @ErrorCodeDef(id = "15020", severity = FATAL)
    PDB_BACKUP_FILE_NOT_EXIST_ERR,
    @ErrorCodeDef(id = "15021", severity = FATAL)
    PDB_BACKUP_FILE_CANNOT_BE_READ_ERR,
    @ErrorCodeDef(id = "15022", severity = FATAL)
    FILE_NAME_CONVERT_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "15023", severity = FATAL)
    PDB_DATAFILE_LOC_IN_USE_ERR,
    @ErrorCodeDef(id = "15024", severity = FATAL)
    PDB_WITH_SAME_DBID_EXISTS_ERR,
    @ErrorCodeDef(id = "15025", severity = FATAL)
    DV_NOT_CONFIGURED_AND_ENFORCED_IN_DB_ERR,
    /**
     * The FATAL twin of 15016.
     */
    @ErrorCodeDef(id = "15026", severity = FATAL)
    PDB_INCOMPATIBLE_ERR,
    @ErrorCodeDef(id = "15027", severity = FATAL)
    ASM_DIR_EXISTENCE_ERR,
    @ErrorCodeDef(id = "15028", severity = FATAL)
    SOURCE_PDB_NOT_SPECIFIED_ERR,
    /**
     * The name has no _ERR ending; the annotation alone sets FATAL.
     */
    @ErrorCodeDef(id = "15029", severity = FATAL)
    PDB_SEED_OPERATION_NOT_ALLOWED,
    /**
     * A WARNING entry inside a FATAL stretch of the 15xxx run.
     */
    @ErrorCodeDef(id = "15030", severity = WARNING)
    PDB_RESTART_REQUIRED_WARN,
    @ErrorCodeDef(id = "15031", severity = FATAL)
    PDB_INIT_PARAM_NOT_MODIFIABLE_ERR,
    @ErrorCodeDef(id = "15032", severity = FATAL)
    PDB_TIMEZONE_NOT_VALID_ERR,
    @ErrorCodeDef(id = "15033", severity = FATAL)
    PDB_LOCAL_CLONE_NOT_SUPPORTED_IN_DG_ENV_ERR,
    @ErrorCodeDef(id = "15034", severity = FATAL)
    RELOCATE_PDB_NOT_SUPPORTED_IN_CURRENT_VERSION_ERR,
    @ErrorCodeDef(id = "15035", severity = FATAL)
    ORACLE_SUPPLIED_TBLSPACES_CANNOT_BE_EXCLUDED_ERR,
    @ErrorCodeDef(id = "15036", severity = FATAL)
    PDB_HOT_BACKUP_IS_SET_ERR,
    @ErrorCodeDef(id = "15037", severity = FATAL)
    RESTORE_PDB_DATAFILES_FROM_PRIMARY_ERR,
    @ErrorCodeDef(id = "15038", severity = FATAL)
    ENCRYPT_PDB_TABLESPACES_FAILED_ERR,
    /**
     * 15039 and 15040 both lack the _ERR ending, although each is FATAL.
     */
    @ErrorCodeDef(id = "15039", severity = FATAL)
    UNABLE_TO_ACTIVATE_PDB_MASTERKEY,
    @ErrorCodeDef(id = "15040", severity = FATAL)
    FAILED_TO_START_STBY_DB_IN_MOUNT_MODE,
    @ErrorCodeDef(id = "15041", severity = FATAL)
    FAILED_TO_START_STBY_DB_ERR,
    @ErrorCodeDef(id = "15042", severity = FATAL)
    SET_TRANSPORT_STATE_FAILED_ERR,
    /**
     * Another FATAL entry whose name lacks the _ERR ending.
     */
    @ErrorCodeDef(id = "15043", severity = FATAL)
    RENAME_PDB_DATAFILES_TO_TARGET_PDB_FAILED,
    @ErrorCodeDef(id = "15044", severity = FATAL)
    RECOVER_PDB_DATAFILES_FAILED_ERR,
    @ErrorCodeDef(id = "15045", severity = FATAL)
    NOT_COMMON_USER_ERR,
    @ErrorCodeDef(id = "15046", severity = FATAL)
    DB_LINK_USER_NAME_LENGTH_EXCEEDED_ERR,
    @ErrorCodeDef(id = "15047", severity = FATAL)
    INCORRECT_DB_LINK_USER_PASSWORD_ERR,
    @ErrorCodeDef(id = "15048", severity = FATAL)
    DB_LINK_RESERVED_USER_NAME_ERR,
    @ErrorCodeDef(id = "15049", severity = FATAL)
    PDB_DOESNOT_EXISTS_ERR,
    @ErrorCodeDef(id = "15050", severity = FATAL)
    PDB_RELOCATE_WITH_REFRESH_ERR,
    @ErrorCodeDef(id = "15051", severity = FATAL)
    INVALID_PDB_REFRESH_INTERVAL_ERR,
    @ErrorCodeDef(id = "15052", severity = FATAL)
    DATAFILES_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "15053", severity = FATAL)
    PDB_TDE_KEY_TRANSPORT_SECRET_EMPTY_ERR,
    @ErrorCodeDef(id = "15054", severity = FATAL)
    PDB_TDE_KEY_TRANSPORT_SECRET_DOES_NOT_MATCH_CONFIRMATION_ERR,
    @ErrorCodeDef(id = "15055", severity = FATAL)
    PDB_DELETE_GUARANTEED_RESTORE_POINT_ERR,
    /**
     * The last WARNING of the 15001 to 15058 run.
     */
    @ErrorCodeDef(id = "15056", severity = WARNING)
    PDB_UNABLE_TO_GET_RESTORE_POINT_WARN,
    @ErrorCodeDef(id = "15057", severity = FATAL)
    PDB_INCOMPATIBLE_VERSION_ERR,
    @ErrorCodeDef(id = "15058", severity = FATAL)
    PDB_STORAGE_MAX_SIZE_IS_ZERO_ERR,

    // PDB Snapshot
    @ErrorCodeDef(id = "15501", severity = FATAL)
    PDB_SNAPSHOT_DOESNOT_EXISTS_ERR,
    /**
     * Ids 15501 to 15510 are all FATAL.
     */
    @ErrorCodeDef(id = "15502", severity = FATAL)
    PDB_SNAPSHOT_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "15503", severity = FATAL)
    UNABLE_TO_LOAD_PDB_SNAPSHOTS_ERR,
    @ErrorCodeDef(id = "15504", severity = FATAL)
    CREATE_FROM_SNAPSHOT_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "15505", severity = FATAL)
    INVALID_PDB_SNAPSHOT_INTERVAL_ERR,
    @ErrorCodeDef(id = "15506", severity = FATAL)
    PDB_SNAPSHOT_COMMAND_NOT_SUPPORTED_ON_STANDBY_ERR,
    @ErrorCodeDef(id = "15507", severity = FATAL)
    PDB_SNAPSHOT_NAME_LENGTH_ERR,
    @ErrorCodeDef(id = "15508", severity = FATAL)
    INVALID_PDB_SNAPSHOT_NAME_ERR,
    /**
     * The name ends in _ERROR rather than _ERR; the severity is still FATAL from the annotation.
     */
    @ErrorCodeDef(id = "15509", severity = FATAL)
    PDB_SNAPSHOT_CREATION_ERROR,
    @ErrorCodeDef(id = "15510", severity = FATAL)
    FAILED_TO_CHECK_PDB_SNAPSHOT_EXISTENCE_ERR,

    //TDE errors
    @ErrorCodeDef(id = "16001", severity = FATAL)
    NO_CONFIG_MODIFICATION_ERR,
    /**
     * 16001 to 16145 run without a gap. 16002, 16071, 16073, 16081, 16104 and 16109 are the only
     * WARNING entries.
     */
    @ErrorCodeDef(id = "16002", severity = WARNING)
    DB_RESTART_REQUIRED_WARN,
    @ErrorCodeDef(id = "16003", severity = FATAL)
    NO_CONFIG_MODIFICATION_IN_PDB_ERR,
    @ErrorCodeDef(id = "16004", severity = FATAL)
    ARGUMENT_NOT_ALLOWED_IN_PDB_CONFIG_ERR,
    @ErrorCodeDef(id = "16005", severity = FATAL)
    NO_TDE_WALLET_CONFIG_ON_RAC_FOR_LOCAL_AUTO_LOGIN_ERR,
    @ErrorCodeDef(id = "16006", severity = FATAL)
    NO_TDE_WALLET_ALGORITHM_ERR,
    @ErrorCodeDef(id = "16007", severity = FATAL)
    ISOLTAED_TDE_SUPPORTED_ONLY_ON_CLOUD_ENV_ERR,
    @ErrorCodeDef(id = "16008", severity = FATAL)
    TDE_WALLET_DIR_NOT_EMPTY_ERR,
    @ErrorCodeDef(id = "16009", severity = FATAL)
    TDE_WALLET_LOCATION_EXISTS_IN_SQLNET_ERR,
    @ErrorCodeDef(id = "16010", severity = FATAL)
    TDE_WALLET_ROOT_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16011", severity = FATAL)
    TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16012", severity = FATAL)
    TDE_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_IN_ORACLEHOME_ERR,
    @ErrorCodeDef(id = "16013", severity = FATAL)
    TDE_ENCRYPTION_ALL_TBSPS_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16014", severity = FATAL)
    TDE_WALLET_LOGIN_TYPE_ERR,
    @ErrorCodeDef(id = "16015", severity = FATAL)
    TDE_KMS_KEY_OCID_VALIDATION_ERR,
    @ErrorCodeDef(id = "16016", severity = FATAL)
    TDE_REQUIRED_LIB_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "16017", severity = FATAL)
    TDE_KEYSTORE_MIGRATION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16018", severity = FATAL)
    HSM_ENABLED_ERR,
    @ErrorCodeDef(id = "16019", severity = FATAL)
    HSM_NOT_ENABLED_ERR,
    @ErrorCodeDef(id = "16020", severity = FATAL)
    CDB_JSON_CREATION_FAILE_ERR,
    @ErrorCodeDef(id = "16021", severity = FATAL)
    OPEN_TDE_WALLET_FAILED_ERR,
    @ErrorCodeDef(id = "16022", severity = FATAL)
    ADD_HSM_CREDENTIALS_FAILED_ERR,
    @ErrorCodeDef(id = "16023", severity = FATAL)
    DELETE_HSM_CREDENTIALS_FAILED_ERR,
    @ErrorCodeDef(id = "16024", severity = FATAL)
    SQLNET_TDE_UPDATE_FAILED_ERR,
    @ErrorCodeDef(id = "16025", severity = FATAL)
    MIGRATE_KEYSTORE_FAILED_ERR,
    @ErrorCodeDef(id = "16026", severity = FATAL)
    REVERSE_MIGRATE_KEYSTORE_FAILED_ERR,
    @ErrorCodeDef(id = "16027", severity = FATAL)
    ROTATE_MASTER_KEY_FAILED_ERR,
    @ErrorCodeDef(id = "16028", severity = FATAL)
    CREATE_AUTOLOGIN_WALLET_FAILED_ERR,
    @ErrorCodeDef(id = "16029", severity = FATAL)
    MASTER_KEY_CANNOT_BE_SET_IN_DG_ENV_ERR,
    @ErrorCodeDef(id = "16030", severity = FATAL)
    KEYSTORE_PASSWORD_VERIFICATION_ERR,
    @ErrorCodeDef(id = "16031", severity = FATAL)
    TDE_KEYSTORE_PASSWORD_INVALID_ERR,
    @ErrorCodeDef(id = "16032", severity = FATAL)
    PRIMARY_SUC_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "16033", severity = FATAL)
    PRIMARY_TDE_WALLET_NOT_IN_TAR_FORMAT_ERR,
    @ErrorCodeDef(id = "16034", severity = FATAL)
    PRIMARY_TDE_WALLET_TAR_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "16035", severity = FATAL)
    NO_PRIMARY_TDE_WALLET_TAR_SPECIFIED_ERR,
    @ErrorCodeDef(id = "16036", severity = FATAL)
    ENABLE_DG_CONFIG_FAILED_ERR,
    @ErrorCodeDef(id = "16037", severity = FATAL)
    REDO_SYNC_FAILED_ERR,
    @ErrorCodeDef(id = "16038", severity = FATAL)
    PRIMARY_TDE_WALLET_EXTRACTION_FAILED_ERR,
    @ErrorCodeDef(id = "16039", severity = FATAL)
    TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR,
    @ErrorCodeDef(id = "16040", severity = FATAL)
    DISABLE_DG_CONFIG_FAILED_ERR,
    @ErrorCodeDef(id = "16041", severity = FATAL)
    TDE_KEYS_FILE_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "16042", severity = FATAL)
    TDE_WALLET_NOT_CONFIGURED_ERR,    
    @ErrorCodeDef(id = "16043", severity = FATAL)
    SET_KEY_VERSION_NOT_SUPPORTED_ON_FILE_BASED_KEYSTORE_ERR,  
    @ErrorCodeDef(id = "16044", severity = FATAL)
    STANDBY_SUC_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "16045", severity = FATAL)
    TDE_MASTER_KEY_ID_REQUIRED_ERR,
    @ErrorCodeDef(id = "16046", severity = FATAL)
    MKID_MISMATCH_WITH_KEY_VERSION_ERR,
    @ErrorCodeDef(id = "16047", severity = FATAL)
    CLOSE_TDE_WALLET_FAILED_ERR,
    @ErrorCodeDef(id = "16048", severity = FATAL)
    GET_KMS_PRIMARY_KEY_FAILED_ERR,
    @ErrorCodeDef(id = "16049", severity = FATAL)
    BOTH_KMS_AND_OKV_LIBRARIES_PRESENT_ERR,
    @ErrorCodeDef(id = "16050", severity = FATAL)
    KMS_NOT_ENABLED_ERR,
    @ErrorCodeDef(id = "16051", severity = FATAL)
    PRIMARY_DB_NOT_IN_ARCHIVELOG_MODE_ERR,
    @ErrorCodeDef(id = "16052", severity = FATAL)
    STANDBY_DB_NAME_NOT_SAME_AS_PRIMARY_DB_NAME_ERR,
    @ErrorCodeDef(id = "16053", severity = FATAL)
    ASM_NOT_CONFIGURED_ON_DUPLICATE_TARGET_ERR,
    @ErrorCodeDef(id = "16054", severity = FATAL)
    DUPLICATE_DB_LOCATION_ALREADY_CONTAINS_DATAFILE_ERR,
    @ErrorCodeDef(id = "16055", severity = FATAL)
    DUPLICATE_DB_LOCATION_ALREADY_CONTAINS_CONTROLFILE_ERR,
    @ErrorCodeDef(id = "16056", severity = FATAL)
    PRIMARY_DB_RAC_ERR,
    @ErrorCodeDef(id = "16057", severity = FATAL)
    PRIMARY_CDB_ERR,
    @ErrorCodeDef(id = "16058", severity = FATAL)
    DB_CONFIG_TYPE_REQUIRED_ERR,
    @ErrorCodeDef(id = "16059", severity = FATAL)
    DB_DEPLOYMENT_TYPE_REQUIRED_ERR,  
    @ErrorCodeDef(id = "16060", severity = FATAL)
    STANDBY_DB_CREATION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16061", severity = FATAL)
    PRIMARY_DB_TDE_WALLET_BACKUP_LOC_ON_ASM_ERR,
    @ErrorCodeDef(id = "16062", severity = FATAL)
    PRIMARY_DB_TDE_NOT_CONFIGURED_ERR,
    @ErrorCodeDef(id = "16063", severity = FATAL)
    DB_NOT_IN_READ_WRITE_MODE_ERR,
    @ErrorCodeDef(id = "16064", severity = FATAL)
    DATA_GUARD_NOT_PRIMARY_ERR,
    @ErrorCodeDef(id = "16065", severity = FATAL)
    TDE_MASTERKEY_ROTATION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16066", severity = FATAL)
    PRIMARY_DB_TDE_KEYSTORE_CONFIGTYPE_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "16067", severity = FATAL)
    DUPLICATEDB_LOCALHOST_IPADDRESS_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "16068", severity = FATAL)
    DUPLICATE_DB_TARGET_OH_MAJOR_VERSION_INCOMPATIBLE_ERR,
    @ErrorCodeDef(id = "16069", severity = FATAL)
    DUPLICATE_DB_TARGET_OH_RU_VERSION_INCOMPATIBLE_ERR,
    @ErrorCodeDef(id = "16070", severity = FATAL)
    PRIMARY_DB_NOT_OPEN_ERR,
    /**
     * The second WARNING of the 16001 to 16145 run.
     */
    @ErrorCodeDef(id = "16071", severity = WARNING)
    SOURCEDB_FORCE_LOGGING_NOT_ENABLED_WARN,
    @ErrorCodeDef(id = "16072", severity = FATAL)
    PRIMARY_DB_OPEN_MODE_NOT_FOUND_ERR,
    /**
     * A WARNING entry two ids after 16071, with the FATAL 16072 between them.
     */
    @ErrorCodeDef(id = "16073", severity = WARNING)
    UNABLE_TO_VERIFY_RU_VERSION_COMPATIBILITY_WARN,    
    /**
     * The '$' in this constant's name is legal in a Java identifier, so the name compiles as
     * written.
     */
    @ErrorCodeDef(id = "16074", severity = FATAL)
    PDB$SEED_EXCLUSION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16075", severity = FATAL)
    SOURCEDB_PDB_NOT_EXISTS_ERR,
    @ErrorCodeDef(id = "16076", severity = FATAL)
    UNABLE_TO_GET_SOURCEDB_PDB_INFO_ERR,
    @ErrorCodeDef(id = "16077", severity = FATAL)
    SKIPPDBS_OPTION_NOT_SUPPORTED_IN_STANDBY_ERR,    
    @ErrorCodeDef(id = "16078", severity = FATAL)
    UNABLE_TO_SET_SNAPSHOT_CONTROLFILE_LOCATION_ERR,
    @ErrorCodeDef(id = "16079", severity = FATAL)
    DG_PROTECTION_MODE_AND_TRANSPORT_TYPE_NOT_COMPATIBLE_ERR,
    @ErrorCodeDef(id = "16080", severity = FATAL)
    INSUFFICIENT_SPACE_FOR_REDOLOGS_ON_PRIMARY_ERR,
    /**
     * The name ends in _WARNING rather than _WARN, and the severity is WARNING.
     */
    @ErrorCodeDef(id = "16081", severity = WARNING)
    UNABLE_TO_VERIFY_SPACE_FOR_REDOLOGS_ON_PRIMARY_WARNING,
    @ErrorCodeDef(id = "16082", severity = FATAL)
    UNABLE_TO_UPDATE_DG_PARAMS_ERR,
    @ErrorCodeDef(id = "16083", severity = FATAL)
    UNABLE_TO_UPDATE_TRANSPORT_MODE_ERR,
    @ErrorCodeDef(id = "16084", severity = FATAL)
    UNABLE_TO_UPDATE_PROTECTION_MODE_ERR,
    @ErrorCodeDef(id = "16085", severity = FATAL)
    DG_VALUE_NULL_OR_EMPTY_ERR,
    @ErrorCodeDef(id = "16086", severity = FATAL)
    UNABLE_TO_GET_DG_PROTECTION_MODE_ERR,
    @ErrorCodeDef(id = "16087", severity = FATAL)
    DG_PROTECTION_MODE_AND_TRANSPORT_TYPE_INCOMPATIBLE_ERR,
    @ErrorCodeDef(id = "16088", severity = FATAL)
    TRANSPORT_MODE_CAN_NOT_BE_UPDATED_ERR,
    @ErrorCodeDef(id = "16089", severity = FATAL)
    PROTECTION_MODE_CAN_NOT_BE_UPDATED_ERR,
    @ErrorCodeDef(id = "16090", severity = FATAL)
    UNABLE_TO_DETECT_CONFIGURED_PROTECTION_MODE_ERR,
    @ErrorCodeDef(id = "16091", severity = FATAL)
    DG_ALREADY_CONFIGURED_WITH_PROTECTION_MODE_ERR,
    @ErrorCodeDef(id = "16092", severity = FATAL)
    UNABLE_TO_DETECT_CONFIGURED_TRANSPORT_MODE_ERR,
    @ErrorCodeDef(id = "16093", severity = FATAL)
    DG_ALREADY_CONFIGURED_WITH_TRANSPORT_MODE_ERR,
    @ErrorCodeDef(id = "16094", severity = FATAL)
    DG_ALREADY_CONFIGURED_WITH_TRANSPORT_MODE_AND_PROTECTION_MODE_ERR,
    @ErrorCodeDef(id = "16095", severity = FATAL)
    TRANSPORT_AND_PROTECTION_MODE_CAN_NOT_BE_UPDATED_ERR,    
    @ErrorCodeDef(id = "16096", severity = FATAL)
    NOT_ENOUGH_SPACE_IN_STANDBY_FOR_FLASHBACK_ERR,    
    @ErrorCodeDef(id = "16097", severity = FATAL)
    NO_OPERATION_SPECIFIED_ERR,   
   /**
    * The annotation line is indented three spaces, unlike its neighbours. Indentation has no
    * effect on binding.
    */
   @ErrorCodeDef(id = "16098", severity = FATAL)
    DG_CONVERSION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16099", severity = FATAL)
    STANDBY_ALREADY_CONFIGURED_WITH_SPECIFIED_DG_ERR, 
    @ErrorCodeDef(id = "16100", severity = FATAL)
    ENABLE_REDO_APPLY_FAILED_ERR,
    @ErrorCodeDef(id = "16101", severity = FATAL)
    DISABLE_REDO_APPLY_FAILED_ERR,
    @ErrorCodeDef(id = "16102", severity = FATAL)
    UNABLE_TO_GET_ACTIVE_TDE_KEYS_FROM_PRIMARY_DB_ERR,
    @ErrorCodeDef(id = "16103", severity = FATAL)
    UNABLE_TO_PERFORM_OPERATION_ON_STANDBY_ERR,
    /**
     * Another name ending in _WARNING. Its severity is WARNING.
     */
    @ErrorCodeDef(id = "16104", severity = WARNING)
    DG_PROTECTION_MODE_MISMATCH_WARNING,
    @ErrorCodeDef(id = "16105", severity = FATAL)
    DATAFILES_RESTORE_FAILED_ERR,
    @ErrorCodeDef(id = "16106", severity = FATAL)
    DATAFILES_RECOVER_FAILED_ERR,
    @ErrorCodeDef(id = "16107", severity = FATAL)
    UNABLE_TO_LOAD_PRIMARY_DATABASE_STORAGE_DETAILS_ERR,
    @ErrorCodeDef(id = "16108", severity = FATAL)
    UNABLE_TO_SET_PROTECTION_MODE_ERR,
    /**
     * The last WARNING of the 16001 to 16145 run.
     */
    @ErrorCodeDef(id = "16109", severity = WARNING)
    UNABLE_TO_RECOVER_DATAFILES_WARN,
    @ErrorCodeDef(id = "16110", severity = FATAL)
    UNABLE_TO_BRING_STANDBY_TO_CONSISTENT_STATE_ERR,
    @ErrorCodeDef(id = "16111", severity = FATAL)
    UNABLE_TO_REMOVE_DATABASE_FROM_DG_CONFIGURATION_ERR,
    @ErrorCodeDef(id = "16112", severity = FATAL)
    UNABLE_TO_UPDATE_DB_PROPERTY_ERR,
    @ErrorCodeDef(id = "16113", severity = FATAL)
    UNABLE_TO_COMPLETE_OKV_CONFIGURATION_DUPLICATE_ERR,
    @ErrorCodeDef(id = "16114", severity = FATAL)
    MULTIPLE_LIBRARIES_PRESENT_ERR,
    @ErrorCodeDef(id = "16115", severity = FATAL)
    CLOUD_KEYSTORE_NOT_ENABLED_ERR,    
    @ErrorCodeDef(id = "16116", severity = FATAL)
    OFFLINE_DATAFILES_PRESENT_ERR,
    @ErrorCodeDef(id = "16117", severity = FATAL)
    UNABLE_TO_FETCH_DATAFILES_STATUS_ERR,
    @ErrorCodeDef(id = "16118", severity = FATAL)
    EXASCALE_STORAGE_NOT_CONFGIURED_ERR,
    @ErrorCodeDef(id = "16119", severity = FATAL)
    EXASCALE_VAULT_USER_ID_ARG_MISMATCH_FROM_LAST_SESSION_ERR,
    @ErrorCodeDef(id = "16120", severity = FATAL)
    EXASCALE_VAULT_USER_ID_ARG_MISMATCH_FROM_GIVEN_SESSION_ERR,    
    @ErrorCodeDef(id = "16121", severity = FATAL)
    PREPARE_FOR_SNAPSHOT_CLONE_FAILED_TO_UPDATE_DATAFILES_PERMISSION_ERR,
    @ErrorCodeDef(id = "16122", severity = FATAL)
    PREPARE_FOR_SNAPSHOT_CLONE_FAILED_TO_GENERATE_BLOB_FILE_ERR,    
    @ErrorCodeDef(id = "16123", severity = FATAL)
    PREPARE_FOR_SNAPSHOT_CLONE_FAILED_TO_PERFORM_FORCED_ARCHIVE_LOG_SWITCHING_ERR,
    @ErrorCodeDef(id = "16124", severity = FATAL)
    PREPARE_FOR_SNAPSHOT_CLONE_SOURCE_DB_NOT_IN_READ_WRITE_MODE_ERR,
    @ErrorCodeDef(id = "16125", severity = FATAL)
    PREPARE_FOR_SNAPSHOT_CLONE_SOURCE_DB_NOT_IN_READ_ONLY_MODE_ERR,
    @ErrorCodeDef(id = "16126", severity = FATAL)
    TARGET_DB_UNIQUE_NAME_NOT_PROVIDED_FOR_CDB_THIN_CLONE_ERR,
    @ErrorCodeDef(id = "16127", severity = FATAL)
    DB_SNAPSHOT_ALREADY_PRESENT_ERR,  
    @ErrorCodeDef(id = "16128", severity = FATAL)
    SNAPSHOT_LOCATION_NOT_EMPTY_FOR_THIN_CLONE,
    @ErrorCodeDef(id = "16129", severity = FATAL)
    FAILED_TO_BEGIN_BACKUP_MODE_ERR,
    @ErrorCodeDef(id = "16130", severity = FATAL)
    FAILED_TO_END_BACKUP_MODE_ERR,
    @ErrorCodeDef(id = "16131", severity = FATAL)
    FAILED_TO_GET_CURRENT_SCN_ERR,
    @ErrorCodeDef(id = "16132", severity = FATAL)
    FAILED_TO_CREATE_SNAPSHOT_OF_DATAFILES_ERR,
    @ErrorCodeDef(id = "16133", severity = FATAL)
    FAILED_TO_PERFORM_FORCED_ARCHIVE_LOG_SWITCHING_ERR,
    @ErrorCodeDef(id = "16134", severity = FATAL)
    FAILED_TO_CREATE_SNAPSHOT_OF_ARCHIVE_LOGS_ERR,
    @ErrorCodeDef(id = "16135", severity = FATAL)
    UNABLE_TO_GET_ARCHIVE_LOGS_ERR,
    @ErrorCodeDef(id = "16136", severity = FATAL)
    FAILED_TO_GENERATE_SNAPSHOT_BLOB_FILE_ERR,
    @ErrorCodeDef(id = "16137", severity = FATAL)
    FAILED_TO_COPY_BLOB_FILE_ON_VAULT_ERR,
    @ErrorCodeDef(id = "16138", severity = FATAL)
    FAILED_TO_CREATE_SNAPSHOT_TEMPLATE_ERR,
    @ErrorCodeDef(id = "16139", severity = FATAL)
    UNABLE_TO_BACKUP_CONTROL_FILE_ERR,
    @ErrorCodeDef(id = "16140", severity = FATAL)
    FAILED_TO_GET_PRIMARY_KEY_OCID_ERR,
    @ErrorCodeDef(id = "16141", severity = FATAL)
    LISTENER_REQUIRED_FOR_STANDBY_CREATION_ERR,
    @ErrorCodeDef(id = "16142", severity = FATAL)
    ACTIVE_DATABASE_DUPLICATION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "16143", severity = FATAL)
    INCONSISTENT_VALUES_ERR,
    @ErrorCodeDef(id = "16144", severity = FATAL)
    ENABLE_REDO_TRANSPORT_FAILED_ERR,
    /**
     * 16145 ends the run. The next heading holds a single WARNING entry at 17001.
     */
    @ErrorCodeDef(id = "16145", severity = FATAL)
    STANDBY_SID_REQUIRED_FOR_SI_ERR,

    // Prerequisite Warnings
    @ErrorCodeDef(id = "17001", severity = WARNING)
    USER_IGNORED_PREREQ_WARNING,
    /**
     * The ids jump from 17001 to 17051. This entry and the next carry suffixes after _ERR, _ONPREM
     * and _CLOUD, and both are FATAL.
     */
    @ErrorCodeDef(id = "17051", severity = FATAL)
    TDE_ALL_TABLESPACE_ENCRYPTION_REQUIRED_ERR_ONPREM,    
    @ErrorCodeDef(id = "17052", severity = FATAL)
    TDE_ALL_TABLESPACE_ENCRYPTION_REQUIRED_ERR_CLOUD,
    @ErrorCodeDef(id = "17053", severity = FATAL)
    UNABLE_TO_VALIDATE_TDE_KMS_KEY_VERSION_OCID_ERR,
    @ErrorCodeDef(id = "17054", severity = FATAL)
    TDE_KMS_KEY_VERSION_OCID_BAD_CLI_ARGUMENT_ERR,
    @ErrorCodeDef(id = "17055", severity = FATAL)
    TDE_KMS_KEY_VERSION_OCID_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "17056", severity = FATAL)
    TDE_KMS_KEY_VERSION_OCID_BAD_CONFIG_INPUT_ERR,
    @ErrorCodeDef(id = "17057", severity = FATAL)
    TDE_WALLET_LOCATION_NOT_SUPPORTED_ERR,    
    @ErrorCodeDef(id = "17058", severity = FATAL)
    TDE_WALLET_LOCATION_OKV_HOME_MISTMATCH_ERR,  
    @ErrorCodeDef(id = "17059", severity = FATAL)
    SET_PDB_KEY_VERSION_OCID_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "17060", severity = FATAL)
    SET_KMS_KEY_VERSION_OCID_NOT_SUPPORTED_FOR_NON_KMS_DB_ERR,    
    @ErrorCodeDef(id = "17061", severity = FATAL)
    UNABLE_TO_TAKE_TDE_WALLET_BACKUP_ERR,
    @ErrorCodeDef(id = "17062", severity = FATAL)
    TDE_INIT_PARAMS_VALUE_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "17063", severity = FATAL)
    TDE_TABLESPACES_ENCRYPTION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "17064", severity = FATAL)
    TDE_HSM_WALLET_PASSWORD_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "17065", severity = FATAL)
    TDE_HSM_WALLET_PASSWORD_INVALID_ERR,
    @ErrorCodeDef(id = "17066", severity = FATAL)
    TDE_HSM_KEYSTORE_PASSWORD_INVALID_ERR,
    @ErrorCodeDef(id = "17067", severity = FATAL)
    TDE_HSM_KEYSTORE_ENTRY_DOES_NOT_EXIST_ERR,
    @ErrorCodeDef(id = "17068", severity = FATAL)
    OKV_REVERSE_MIGRATION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "17069", severity = FATAL)
    OKV_WALLET_NAME_NOT_SPECIFIED_ERR,
    /**
     * 17070, 17071 and 17073 to 17077 are WARNING. 17072 is the single FATAL entry among them.
     */
    @ErrorCodeDef(id = "17070", severity = WARNING)
    FAILED_TO_CREATE_TDE_WALLET_FOR_OKV_MIGRATION_WARN,
    @ErrorCodeDef(id = "17071", severity = WARNING)
    FAILED_TO_CREATE_AUTOLOGIN_KEYSTORE_FOR_OKV_MIGRATION_WARN,
    /**
     * The only FATAL entry inside the 17070 to 17077 WARNING stretch.
     */
    @ErrorCodeDef(id = "17072", severity = FATAL)
    FAILED_TO_ADD_WALLET_WITH_OKV_CLIENT_SECRET_ERR,
    @ErrorCodeDef(id = "17073", severity = WARNING)
    FAILED_TO_REMOVE_TDE_WALLET_LOCATION_DIRECTORY_WARN,
    @ErrorCodeDef(id = "17074", severity = WARNING)
    FAILED_TO_CREATE_TDE_WALLET_LOCATION_DIRECTORY_WARN,
    @ErrorCodeDef(id = "17075", severity = WARNING)
    FAILED_TO_REPLACE_WALLET_WITH_OKV_MIGRATED_WALLET_WARN,
    /**
     * ADD_OKV_CREDENTIALS_FAILED_WARN (17076, WARNING) has a FATAL twin,
     * ADD_OKV_CREDENTIALS_FAILED_ERR, at 17083.
     */
    @ErrorCodeDef(id = "17076", severity = WARNING)
    ADD_OKV_CREDENTIALS_FAILED_WARN,
    @ErrorCodeDef(id = "17077", severity = WARNING)
    TDE_MANUAL_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_WARN,
    @ErrorCodeDef(id = "17078", severity = FATAL)
    TDE_PASSWORD_BASED_LOGIN_WALLET_TYPE_NOT_SUPPORTED_ERR,    
    @ErrorCodeDef(id = "17079", severity = FATAL)
    FAILED_TO_COPY_TDE_WALLET_CONTENT_ERR,  
    @ErrorCodeDef(id = "17080", severity = FATAL)
    FAILED_TO_CREATE_TDE_SEPS_WALLET_DIRECTORY_ERR,
    @ErrorCodeDef(id = "17081", severity = FATAL)
    FAILED_TO_ADD_CLIENT_IN_TDE_SEPS_WALLET_ERR,    
    @ErrorCodeDef(id = "17082", severity = FATAL)
    FAILED_TO_UPDATE_CLIENT_IN_TDE_SEPS_WALLET_ERR,  
    /**
     * The FATAL twin of 17076.
     */
    @ErrorCodeDef(id = "17083", severity = FATAL)
    ADD_OKV_CREDENTIALS_FAILED_ERR,
    @ErrorCodeDef(id = "17084", severity = FATAL)
    DELETE_OKV_CREDENTIALS_FAILED_ERR,  
    @ErrorCodeDef(id = "17085", severity = FATAL)
    CONFLICTING_PKCS11_LIBRARIES_PRESENT_ERR,
    @ErrorCodeDef(id = "17086", severity = FATAL)
    EXTERNAL_HSM_CONFLICTING_PKCS11_LIBRARIES_PRESENT_ERR,
    /**
     * 17087 and 17088 are consecutive WARNING entries with parallel names.
     */
    @ErrorCodeDef(id = "17087", severity = WARNING)
    FAILED_TO_DELETE_CLIENT_SECRET_FROM_TDE_SEPS_WALLET_WARN,
    @ErrorCodeDef(id = "17088", severity = WARNING)
    FAILED_TO_DELETE_CLIENT_SECRET_FROM_TDE_WALLET_WARN,
    @ErrorCodeDef(id = "17089", severity = FATAL)
    EXTERNAL_HSM_OH_VERSION_NOT_COMPATIBLE_ERR,
    @ErrorCodeDef(id = "17090", severity = FATAL)
    WALLET_ROOT_NOT_ENABLED_FOR_EXTERNAL_HSM_ERR,
    @ErrorCodeDef(id = "17091", severity = FATAL)
    HSM_PKCS11_PARENT_DIRECTORY_EMPTY_ERR,    
    @ErrorCodeDef(id = "17092", severity = FATAL)
    HSM_PKCS11_PARENT_DIRECTORY_NOT_EXISTS_ERR,    
    @ErrorCodeDef(id = "17093", severity = FATAL)
    HSM_PKCS11_LIBRARY_NOT_EXISTS_ERR,
    @ErrorCodeDef(id = "17094", severity = FATAL)
    MULTIPLE_HSM_PKCS11_LIBRARIES_EXISTS_ERR,
    @ErrorCodeDef(id = "17095", severity = FATAL)
    TDE_SUBSET_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_ERR,    
    /**
     * The WARNING at 17096 follows the FATAL 17095 and shares the
     * TDE_..._TABLESPACE_ENCRYPTION_NOT_SUPPORTED shape.
     */
    @ErrorCodeDef(id = "17096", severity = WARNING)
    TDE_ALL_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_WARN,
    @ErrorCodeDef(id = "17097", severity = FATAL)
    TDE_SEPS_WALLET_NOT_CONFIGURED_ERR,  
    @ErrorCodeDef(id = "17098", severity = FATAL)
    DUPLICATE_OKV_DATABASE_NOT_SUPPORTED_IN_DBHOME_VERSION_ERR,
    /**
     * The name ends in _FATAL, and its severity is FATAL as well.
     */
    @ErrorCodeDef(id = "17099", severity = FATAL)
    FAILED_TO_CREATE_TDE_WALLET_FOR_OKV_REVERSE_MIGRATION_FATAL,
    @ErrorCodeDef(id = "17100", severity = FATAL)
    DOWNLOAD_FROM_OKV_WALLET_FAILURE_ERR,
    /**
     * The name has no suffix; FATAL comes from the annotation.
     */
    @ErrorCodeDef(id = "17101", severity = FATAL)
    OH_VERSION_NOT_COMPATIBLE_FOR_MIGRATION,
    @ErrorCodeDef(id = "17102", severity = FATAL)
    FAILED_TO_ADD_SECONDARY_KEY_ERR,
    @ErrorCodeDef(id = "17103", severity = FATAL)
    FAILED_TO_REMOVE_SECONDARY_KEY_ERR,
    @ErrorCodeDef(id = "17104", severity = FATAL)
    FAILED_TO_COPY_TDE_WALLET_CONTENTS_ONTO_REMOTE_NODES_ERR,
    /**
     * 17105 ends the 17051 to 17105 run. The next group starts at 18001 with no blank line
     * between.
     */
    @ErrorCodeDef(id = "17105", severity = FATAL)
    TDE_WALLET_NOT_FOUND_IN_ACFS_ERR,
    // Database creation related messages
    @ErrorCodeDef(id = "18001", severity = FATAL)
    EXCEEDED_MAX_NUMBER_OF_DATAFILES_ERR,
    /**
     * 18001 to 18005 run without a gap, and 18002 is the only WARNING among them.
     */
    @ErrorCodeDef(id = "18002", severity = WARNING)
    EXCEEDED_DEFAULT_NUMBER_OF_DATAFILES_WARN,
    @ErrorCodeDef(id = "18003", severity = FATAL)
    TDE_NOT_SUPPORTED_FOR_NON_EE_ERR,
    @ErrorCodeDef(id = "18004", severity = FATAL)
    TEMP_FILE_PROPERTIES_VALUE_ERR,
    @ErrorCodeDef(id = "18005", severity = FATAL)
    FILE_SIZE_PROPERTIES_VALUE_ERR,    
    // Move database related messages
    @ErrorCodeDef(id = "19001", severity = FATAL)
    OTHER_CONFIG_OPTIONS_SPECIFIED_ERR,
    /**
     * 19001 to 19004 are FATAL. They are declared here, apart from the 13501 to 13683 run above.
     */
    @ErrorCodeDef(id = "19002", severity = FATAL)
    FRA_NOT_CONFIGURED_IN_SOURCE_DB_ERR,
    @ErrorCodeDef(id = "19003", severity = FATAL)
    OMF_CONFIGURED_IN_SOURCE_DB_ERR,
    @ErrorCodeDef(id = "19004", severity = FATAL)
    MOVEDB_DV_ENABLED_ERR,
    // Rename database related messages
    @ErrorCodeDef(id = "13901", severity = FATAL)
     ARCHIVE_LOG_NOT_SUPPORTED_FOR_RENAME_ERR,
    
    /**
     * 13901 to 13903 are declared after 19004, so their ordinals exceed those of higher ids. Two
     * of the constant lines are indented one extra space, which has no effect.
     */
    @ErrorCodeDef(id = "13902", severity = FATAL)
     NOT_CLONE_TMPL_ERR,

    @ErrorCodeDef(id = "13903", severity = FATAL)
    RENAMEDB_INCORRECT_TEMPLATE_ERR,
    // CDB snapshot related messages
    @ErrorCodeDef(id = "14201", severity = FATAL)
    SNAPSHOT_SOURCE_DB_NOT_IN_ARCHIVELOG_MODE_ERR,
    /**
     * 14201 to 14213 run without a gap, and every one is FATAL.
     */
    @ErrorCodeDef(id = "14202", severity = FATAL)
    SNAPSHOT_SOURCE_DB_RAC_ERR,
    @ErrorCodeDef(id = "14203", severity = FATAL)
    SNAPSHOT_SOURCE_DB_CDB_ERR,
    @ErrorCodeDef(id = "14204", severity = FATAL)
    SNAPSHOT_NOT_ACFS_MOUNTPOINT_ERR,
    @ErrorCodeDef(id = "14205", severity = FATAL)
    SNAPSHOT_SOURCEDB_DATAFILES_NOT_ACFS_MOUNTPOINT_ERR,
    @ErrorCodeDef(id = "14206", severity = FATAL)
    NOT_SNAPSHOT_TEMPLATE_ERR,
    @ErrorCodeDef(id = "14207", severity = FATAL)
    SNAPSHOT_SRCDB_RECOVERY_INFO_NOT_AVAILABLE_ERR,
    @ErrorCodeDef(id = "14208", severity = FATAL)
    SNAPSHOT_SRCDB_ARCHIVE_LOGS_INFO_NOT_AVAILABLE_ERR,
    @ErrorCodeDef(id = "14209", severity = FATAL)
    SNAPSHOT_SRCDB_ARCHIVE_LOGS_NOT_EXISTS_ERR,
    @ErrorCodeDef(id = "14210", severity = FATAL)
    SNAPSHOT_RECOVERY_SCN_NOT_AVAILABLE_ERR,
    @ErrorCodeDef(id = "14211", severity = FATAL)
    SNAPSHOT_SOURCEDB_FRA_LOC_NOT_ACFS_MOUNTPOINT_ERR,
    @ErrorCodeDef(id = "14212", severity = FATAL)
    SNAPSHOT_SOURCEDB_DVOPTION_CONFIGURED_ERR,
    @ErrorCodeDef(id = "14213", severity = FATAL)
    SNAPSHOT_SRCDB_DATAFILES_NOT_EXISTS_ERR,

    /**
     * 14301 to 14308 have no heading. Each entry is FATAL and is followed by a blank line.
     */
    @ErrorCodeDef(id = "14301", severity = FATAL)
    ORACLE_R_HOME_NOT_EXIST_ERR,

    @ErrorCodeDef(id = "14302", severity = FATAL)
    ORACLE_R_USER_INVALID_ERR,

    @ErrorCodeDef(id = "14303", severity = FATAL)
    ORACLE_R_ALREADY_CONFIGURED_IN_PDB_ERR,

    @ErrorCodeDef(id = "14304", severity = FATAL)
    ORACLE_R_ALREADY_CONFIGURED_IN_DB_ERR,

    @ErrorCodeDef(id = "14305", severity = FATAL)
    INVALID_ORACLE_R_USER_ERR,

    @ErrorCodeDef(id = "14306", severity = FATAL)
    UNABLE_TO_CHECK_ORACLE_R_CONFIG_ERR,

    @ErrorCodeDef(id = "14307", severity = FATAL)
    ORACLE_R_FEATURE_NOT_SUPPORTED_ERR,

    @ErrorCodeDef(id = "14308", severity = FATAL)
    ORACLE_R_NOT_CONFIGURED_IN_CDB_ERR,

    /**
     * 19101 to 19104 follow the 143xx entries in declaration order. Only 19104 is WARNING.
     */
    @ErrorCodeDef(id = "19101", severity = FATAL)
    FAILOVER_STATUS_ENABLED_ERR,
    @ErrorCodeDef(id = "19102", severity = FATAL)
    MAX_PROTECTION_ENABLED_ERR,
    @ErrorCodeDef(id = "19103", severity = FATAL)
    VERSION_MISMATCH_BETWEEN_SRC_AND_TARGET_HOME_ERR,
    /**
     * The only WARNING of 19101 to 19104.
     */
    @ErrorCodeDef(id = "19104", severity = WARNING)
    PDB_SETTINGS_BACKUP_CLONE_FAILED_WARN,


    //Oracle Machine Learning for python related errors
    @ErrorCodeDef(id = "15306", severity = FATAL)
    UNABLE_TO_CHECK_ORACLE_OML4PY_CONFIG_ERR,

    /**
     * 15306 to 15311 follow the naming pattern of 14303 to 14308, but the last digits match only
     * for 306 and 307. For example, ALREADY_CONFIGURED_IN_DB is 14304 in one group and 15308 in
     * the other.
     */
    @ErrorCodeDef(id = "15307", severity = FATAL)
    ORACLE_OML4PY_FEATURE_NOT_SUPPORTED_ERR,

    @ErrorCodeDef(id = "15308", severity = FATAL)
    ORACLE_OML4PY_ALREADY_CONFIGURED_IN_DB_ERR,

    @ErrorCodeDef(id = "15309", severity = FATAL)
    ORACLE_OML4PY_ALREADY_CONFIGURED_IN_PDB_ERR,

    @ErrorCodeDef(id = "15310", severity = FATAL)
    ORACLE_OML4PY_UNSUPPORTED_PLATFORM_ERR,

    @ErrorCodeDef(id = "15311", severity = FATAL)
    ORACLE_OML4PY_NOT_CONFIGURED_IN_CDB_ERR,
    
    //Delete related messages
    @ErrorCodeDef(id = "19201", severity = WARNING)
    DELETE_TEMPLATE_WARN,
    /**
     * 19201 to 19207 are WARNING, except the FATAL 19206.
     */
    @ErrorCodeDef(id = "19202", severity = WARNING)
    DELETE_DATABASE_WARN,
    @ErrorCodeDef(id = "19203", severity = WARNING)
    DELETE_INSTANCE_WARN,
    @ErrorCodeDef(id = "19204", severity = WARNING)
    DELETE_STANDBY_DB_DGMGRL_DECONFIGURATION_FAILURE_WARN,
    @ErrorCodeDef(id = "19205", severity = WARNING)
    DELETE_PRIMARY_DB_FAILED_TO_GET_STANDBY_DBS_WARN,
    /**
     * The only FATAL entry in the 19201 to 19207 run.
     */
    @ErrorCodeDef(id = "19206", severity = FATAL)
    PRIMARY_DB_WITH_STANDBY_DBS_ERR,
    @ErrorCodeDef(id = "19207", severity = WARNING)
    DELETE_DB_UNABLE_TO_CHECK_DG_ENABLED_WARN,


    // Rename of database  related messages
    @ErrorCodeDef(id = "19301", severity = WARNING)
    RENAME_DB_UPDATE_DATAFILE_STEP_FAILED,
    /**
     * 19301 to 19303 are WARNING, and their names end in _STEP_FAILED with no _WARN suffix.
     */
    @ErrorCodeDef(id = "19302", severity = WARNING)
    RENAME_DB_UPDATE_DB_ENTRY_STEP_FAILED,
    @ErrorCodeDef(id = "19303", severity = WARNING)
    RENAME_DB_RMAN_RESTORE_STEP_FAILED,


    //Remote PDB clone related messages
    @ErrorCodeDef(id = "19401", severity = FATAL)
    DB_NOT_IN_ARCHIVELOG_MODE_ERR,
    /**
     * 19401 to 19426 run without a gap. Only the last, 19426, is WARNING.
     */
    @ErrorCodeDef(id = "19402", severity = FATAL)
    DB_LOCAL_UNDO_NOT_ENABLED_ERR,    
    @ErrorCodeDef(id = "19403", severity = FATAL)
    NO_PRIVILEGE_FOR_USER_ON_REMOTE_DB_ERR,
    @ErrorCodeDef(id = "19404", severity = FATAL)
    DBLINK_USER_NOT_EXIST_ERR,
    @ErrorCodeDef(id = "19405", severity = FATAL)
    DBLINK_EXIST_ERR,
    @ErrorCodeDef(id = "19406", severity = FATAL)
    APEX_OPTIONS_MISMATCH_ERR,    
    @ErrorCodeDef(id = "19407", severity = FATAL)
    DB_OPTIONS_MISMATCH_ERR,
    @ErrorCodeDef(id = "19408", severity = FATAL)
    DB_OMF_TO_NONOMF_NOTSUPPORTED_ERR,
    @ErrorCodeDef(id = "19409", severity = FATAL)
    PDB_WITH_SAME_GUID_EXISTS_ERR,
    @ErrorCodeDef(id = "19410", severity = FATAL)
    REFRESHABLE_PDB_READ_WRITE_MODE_ERR,
    @ErrorCodeDef(id = "19411", severity = FATAL)
    INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_PASSWORD_ERR,
    @ErrorCodeDef(id = "19412", severity = FATAL)
    INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_ERR,
    @ErrorCodeDef(id = "19413", severity = FATAL)
    INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_PATH_ERR,    
    @ErrorCodeDef(id = "19414", severity = FATAL)
    HIGHER_COMPATIBLE_VALUE_ON_SOURCE_PDB_ERR,    
    @ErrorCodeDef(id = "19415", severity = FATAL)
    UNABLE_TO_VERIFY_COMPATIBLE_VALUE_ERR,
    @ErrorCodeDef(id = "19416", severity = FATAL)
    REMOTE_PDB_REQUIRES_UPGRADE_ERR,
    @ErrorCodeDef(id = "19417", severity = FATAL)
    REMOTE_PDB_DOES_NOT_REQUIRE_UPGRADE_ERR,
    @ErrorCodeDef(id = "19418", severity = FATAL)
    UNABLE_TO_VERIFY_DB_VERSIONS_ERR,
    @ErrorCodeDef(id = "19419", severity = FATAL)
    DATABASE_VERSION_MISMATCH_ERR,
    @ErrorCodeDef(id = "19420", severity = FATAL)
    TIMEZONE_VERSION_FILES_MISMATCH_ERR,
    @ErrorCodeDef(id = "19421", severity = FATAL)
    SOURCE_PDB_BLOCK_SIZE_DOES_NOT_MATCH_TARGET_DB_BLOCK_SIZE_ERR,
    @ErrorCodeDef(id = "19422", severity = FATAL)
    NO_PRIVILEGE_FOR_USER_ON_SOURCE_PDB_ERR,
    @ErrorCodeDef(id = "19423", severity = FATAL)
    DB_LINK_USER_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "19424", severity = FATAL)
    REFRESHABLE_PDB_OPEN_MODE_ERR,
    @ErrorCodeDef(id = "19425", severity = FATAL)
    REFRESHABLE_PDB_NOT_SUPPORTED_ERR,
    /**
     * The only WARNING entry of the 19401 to 19426 run.
     */
    @ErrorCodeDef(id = "19426", severity = WARNING)
    REMOTE_PDB_OPERATION_DB_OPTIONS_MISMATCH_WARN,
    
    
    
    /**
     * 19501 to 19519 have no heading and are all FATAL.
     */
    @ErrorCodeDef(id = "19501", severity = FATAL)
    SECURE_COMMAND_EXECUTION_FAIL_ERR,
    @ErrorCodeDef(id = "19502", severity = FATAL)
    COMMAND_EXECUTION_FAILED_ON_NODES_ERR,
    @ErrorCodeDef(id = "19503", severity = FATAL)
    COMMAND_EXECUTION_FAILED_ERR,
    @ErrorCodeDef(id = "19504", severity = FATAL)
    PILOT_CONFIGURATION_FAILED_ERR,
    @ErrorCodeDef(id = "19505", severity = FATAL)
    JOB_STATUS_NOT_UPDATED_ERR,
    @ErrorCodeDef(id = "19506", severity = FATAL)
    PATCHES_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "19507", severity = FATAL)
    PLGIN_XML_EXTRACTION_FAILED_ERR,
    @ErrorCodeDef(id = "19508", severity = FATAL)
    PILOT_APP_INITIALIZATION_FAILED_ERR,
    @ErrorCodeDef(id = "19509", severity = FATAL)
    PLUGIN_XML_LOADING_FAILED_ERR,
    @ErrorCodeDef(id = "19510", severity = FATAL)
    PILOT_APP_EXECUTION_FAILED_ERR,
    @ErrorCodeDef(id = "19511", severity = FATAL)
    PILOT_APP_LOADING_FAILED_ERR,
    @ErrorCodeDef(id = "19512", severity = FATAL)
    PILOT_LAST_EXECUTION_LOADING_FAILED_ERR,
    @ErrorCodeDef(id = "19513", severity = FATAL)
    UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR,
    /**
     * The name ends in _EXCEPTION rather than _ERR. Its severity is FATAL.
     */
    @ErrorCodeDef(id = "19514", severity = FATAL)
    DBCA_COMMON_PILOT_EXCEPTION,
    @ErrorCodeDef(id = "19515", severity = FATAL)
    REVERT_OF_MIGRATION_NOT_ALLOWED_ERR,
    @ErrorCodeDef(id = "19516", severity = FATAL)
    REVERT_OF_ROTATE_MASTER_KEY_NOT_ALLOWED_ERR,
    @ErrorCodeDef(id = "19517", severity = FATAL)
    UNABLE_RETRIEVE_CHECKPOINT_FILE_ERR,
    @ErrorCodeDef(id = "19518", severity = FATAL)
    UNABLE_LOAD_PROPERTIES_FROM_CHECKPOINT_FILE_ERR,        
    @ErrorCodeDef(id = "19519", severity = FATAL)
    INVALID_PILOT_SESSION_ID_ERR,
    
    /**
     * 19601 to 19751 run without a gap, with blank lines in two places. The many WARNING entries
     * here are spread throughout and are marked only in their annotations.
     */
    @ErrorCodeDef(id = "19601", severity = FATAL)
    DG_BROKER_IS_DISABLED_ERR,    
    @ErrorCodeDef(id = "19602", severity = FATAL)
    UNABLE_TO_CHECK_PDB_EXISTENCE_IN_PRIMARY_ERR,    
    @ErrorCodeDef(id = "19603", severity = FATAL)
    PDB_DOES_NOT_EXIST_IN_PRIMARY_ERR,
    @ErrorCodeDef(id = "19604", severity = FATAL)
    UNABLE_TO_CHECK_ARCHIVELOG_DELETION_POLICY_ERR,    
    @ErrorCodeDef(id = "19605", severity = FATAL)
    ARCHIVELOG_DELETION_POLICY_NOT_NONE_ERR,
    @ErrorCodeDef(id = "19606", severity = FATAL)
    STANDBY_PDB_NOT_IN_MOUNTED_MODE_FOR_CREATION_ERR,
    
    @ErrorCodeDef(id = "19607", severity = FATAL)
    STANDBY_SYNC_OPERATION_NOT_COMPLETE_ERR,
    /**
     * This FATAL entry has a WARNING twin, DATA_GUARD_BROKER_NOT_AVAILABLE_WARN, at 19678.
     */
    @ErrorCodeDef(id = "19608", severity = FATAL)
    DATA_GUARD_BROKER_NOT_AVAILABLE_ERR,
    @ErrorCodeDef(id = "19609", severity = FATAL)
    UNABLE_TO_GET_PRIMARY_DB_INFO_ERR,
    /**
     * 19610 (WARNING) and 19611 (FATAL) share the stem STANDBY_IS_NOT_IN_SYNC_WITH_PRMARY_REDO.
     */
    @ErrorCodeDef(id = "19610", severity = WARNING)
    STANDBY_IS_NOT_IN_SYNC_WITH_PRMARY_REDO_WARN,
    @ErrorCodeDef(id = "19611", severity = FATAL)
    STANDBY_IS_NOT_IN_SYNC_WITH_PRMARY_REDO_ERR,
    @ErrorCodeDef(id = "19612", severity = WARNING)
    STANDBY_SYNC_OPERATION_NOT_DONE_WARN,
    @ErrorCodeDef(id = "19613", severity = FATAL)
    UNABLE_TO_LOAD_STANDBY_DBS_ERR,    
    @ErrorCodeDef(id = "19614", severity = FATAL)
    UNABLE_TO_LOAD_REDOLOG_SYNC_DETAILS_ERR,    
    @ErrorCodeDef(id = "19615", severity = FATAL)
    DG_DB_STATUS_ERR,
    @ErrorCodeDef(id = "19616", severity = FATAL)
    FLASHBACK_NOT_ENABLED_ERR,
    @ErrorCodeDef(id = "19617", severity = FATAL)
    IP_ADDRESSES_NOT_REACHABLE_ERR,
    @ErrorCodeDef(id = "19618", severity = FATAL)
    SI_STANDBY_DATABASE_UNSUPPORTED_ARGUMENT_ERR,    
    @ErrorCodeDef(id = "19619", severity = FATAL)
    TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR,    
    /**
     * The WARNING twin of 19617, IP_ADDRESSES_NOT_REACHABLE_ERR. A singular form,
     * IP_ADDRESS_NOT_REACHABLE_WARN, appears separately at 19638.
     */
    @ErrorCodeDef(id = "19620", severity = WARNING)
    IP_ADDRESSES_NOT_REACHABLE_WARN,
    @ErrorCodeDef(id = "19621", severity = FATAL)
    FILE_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "19622", severity = FATAL)
    PRIMARY_AND_STANDBY_DB_UNIQUENAME_SAME_ERR,
    @ErrorCodeDef(id = "19623", severity = FATAL)
    STANDBY_DB_EXISTS_ERR,
    @ErrorCodeDef(id = "19624", severity = FATAL)
    STANDBY_SCAN_NAMES_NOT_RESOLVABLE_ERR,
    @ErrorCodeDef(id = "19625", severity = FATAL)
    UNABLE_TO_UPDATE_DB_START_OPTION_ERR,
    @ErrorCodeDef(id = "19626", severity = FATAL)
    FILE_NOT_FOUND_IN_TAR_ERR,
    /**
     * This WARNING has a FATAL twin, SCAN_NAME_NOT_RESOLVABLE_ERR, at 19675.
     */
    @ErrorCodeDef(id = "19627", severity = WARNING)
    SCAN_NAME_NOT_RESOLVABLE_WARN,
    @ErrorCodeDef(id = "19628", severity = WARNING)
    UNABLE_TO_VALIDATE_EXISTENCE_OF_STANDBY_WITH_SAME_DBUNIQUENAME_WARN,
    @ErrorCodeDef(id = "19629", severity = FATAL)
    INCORRECT_PORT_NUMBER_ERR,
    @ErrorCodeDef(id = "19630", severity = FATAL)
    UNABLE_TO_GET_BROKER_CONFIG_FILE_DEFAULT_LOCATION_ERR,
    @ErrorCodeDef(id = "19631", severity = FATAL)
    UNABLE_TO_LOAD_NETWORK_FILE_ERR,
    @ErrorCodeDef(id = "19632", severity = FATAL)
    UNABLE_TO_ACQUIRE_LOCK_ON_FILE_ERR,
    @ErrorCodeDef(id = "19633", severity = FATAL)
    TNSNAMES_ORA_FILEPATH_EMPTY_ERR,
    @ErrorCodeDef(id = "19634", severity = FATAL)
    DGMGRL_CMD_EXECUTION_FAILED_ERR,    
    @ErrorCodeDef(id = "19635", severity = FATAL)
    UNABLE_TO_VALIDATE_SCAN_LISTENER_ERR,
    @ErrorCodeDef(id = "19636", severity = FATAL)
    UNABLE_TO_GET_TNSNAMES_CONTENT_ERR,
    @ErrorCodeDef(id = "19637", severity = FATAL)
    REQUIRED_SPACE_NOT_IN_U02_ERR,
    /**
     * A singular-named WARNING that is distinct from the plural 19620.
     */
    @ErrorCodeDef(id = "19638", severity = WARNING)
    IP_ADDRESS_NOT_REACHABLE_WARN,
    @ErrorCodeDef(id = "19639", severity = FATAL)
    SCAN_IP_NOT_REGISTERED_IN_GRID_ERR,
    @ErrorCodeDef(id = "19640", severity = FATAL)
    SCAN_PORT_NOT_REGISTERED_IN_GRID_ERR,
    @ErrorCodeDef(id = "19641", severity = FATAL)
    TNS_ALIAS_ENTRY_WITH_DIFFERENT_ENDPOINT_EXISTS_ERR,
    @ErrorCodeDef(id = "19642", severity = WARNING)
    LOG_ARCHIVE_CONFIG_MATCHES_WARN,
    @ErrorCodeDef(id = "19643", severity = FATAL)
    TNS_ALIAS_ENTRY_NOT_EXISTS_ERR,
    @ErrorCodeDef(id = "19644", severity = FATAL)
    INCORRECT_STANDBY_DB_SERVICE_NAME_ERR,
    @ErrorCodeDef(id = "19645", severity = FATAL)
    UNABLE_TO_DETECT_SCAN_IP_ERR,
    @ErrorCodeDef(id = "19646", severity = FATAL)
    UNABLE_TO_DETECT_SCAN_LISTENER_PORT_ERR,
    @ErrorCodeDef(id = "19647", severity = FATAL)
    UNABLE_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR,
    @ErrorCodeDef(id = "19648", severity = FATAL)
    FAILED_TO_EXTRACT_BLOB_FILE_ERR,
    @ErrorCodeDef(id = "19649", severity = FATAL)
    PRIMARY_SCAN_NAMES_NOT_RESOLVABLE_ERR,    
    @ErrorCodeDef(id = "19650", severity = FATAL)
    STANDBY_SCAN_NAMES_NOT_RESOLVABLE_FROM_STANDBY_ERR,
    @ErrorCodeDef(id = "19651", severity = FATAL)
    OPERATION_NOT_SUPPORTED_IN_NON_DG_ERR,    
    @ErrorCodeDef(id = "19652", severity = FATAL)
    OPERATION_NOT_SUPPORTED_ON_STANDBY_ERR,    
    @ErrorCodeDef(id = "19653", severity = FATAL)
    VALIDATE_DATABASE_CMD_FAILED_ERR,
    @ErrorCodeDef(id = "19654", severity = FATAL)
    UNABLE_TO_SET_DG_INSTANCE_PROPERTY_USING_DGMGRL_ERR,
    @ErrorCodeDef(id = "19655", severity = FATAL)
    UNABLE_TO_SET_DGMGRL_PROPERTY_ERR,    
    @ErrorCodeDef(id = "19656", severity = FATAL)
    UNABLE_TO_SET_BCT_ERR,
    @ErrorCodeDef(id = "19657", severity = FATAL)
    SWITCHOVER_FAILED_ERR,
    @ErrorCodeDef(id = "19658", severity = FATAL)
    TARGET_STANDBY_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "19659", severity = FATAL)
    PRIMARY_DB_CAN_NOT_BE_TARGET_STANDBY_ERR,
    @ErrorCodeDef(id = "19660", severity = FATAL)
    CONVERT_STANDBY_NOT_SUPPORTED_ON_TARGET_STANDBY_ERR,
    @ErrorCodeDef(id = "19661", severity = FATAL)
    CAN_NOT_CONVERT_FS_FAILOVER_TARGET_STANDBY_ERR,
    /**
     * This FATAL entry has a WARNING twin, DGMGRL_DB_STATUS_WARN, at 19723.
     */
    @ErrorCodeDef(id = "19662", severity = FATAL)
    DGMGRL_DB_STATUS_ERR,
    @ErrorCodeDef(id = "19663", severity = FATAL)
    STANDBY_ALREADY_IN_THE_SPECIFIED_TYPE_ERR,
    @ErrorCodeDef(id = "19664", severity = FATAL)
    CONVERT_STANDBY_FAILED_ERR,    
    @ErrorCodeDef(id = "19665", severity = FATAL)
    INVALID_STANDBY_TYPE_ERR,
    @ErrorCodeDef(id = "19666", severity = FATAL)
    SCAN_LISTENERS_WITH_NAME_NOT_RUNNING_ERR,
    @ErrorCodeDef(id = "19667", severity = FATAL)
    FAILOVER_FAILED_ERR,    
    /**
     * The name has no suffix; FATAL comes from the annotation.
     */
    @ErrorCodeDef(id = "19668", severity = FATAL)
    INCORRECT_FAILOVER_TARGET,
    @ErrorCodeDef(id = "19669", severity = FATAL)
    REINSTATE_FAILED_ERR,
    @ErrorCodeDef(id = "19670", severity = FATAL)
    PRIMARY_DATABASE_NOT_RUNNING_ERR,
    @ErrorCodeDef(id = "19671", severity = WARNING)
    DG_MANUAL_REINSTATE_UNSUPPORTED_WARN,
    @ErrorCodeDef(id = "19672", severity = FATAL)
    DG_NOTHING_TO_REINSTATE_ERR,    
    @ErrorCodeDef(id = "19673", severity = FATAL)
    UNABLE_TO_GET_DB_DG_STATUS_ERR,
    @ErrorCodeDef(id = "19674", severity = FATAL)
    UNABLE_TO_GET_DG_FSFO_STATUS_ERR,    
    /**
     * The FATAL twin of 19627.
     */
    @ErrorCodeDef(id = "19675", severity = FATAL)
    SCAN_NAME_NOT_RESOLVABLE_ERR,
    @ErrorCodeDef(id = "19676", severity = FATAL)
    DG_PROTECTION_MODE_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "19677", severity = FATAL)
    UNABLE_TO_START_REINSTATE_TARGET_ERR,
    /**
     * The WARNING twin of 19608.
     */
    @ErrorCodeDef(id = "19678", severity = WARNING)
    DATA_GUARD_BROKER_NOT_AVAILABLE_WARN,
    @ErrorCodeDef(id = "19679", severity = FATAL)
    UNABLE_TO_LOAD_PRIMARY_DETAILS_ERR,    
    @ErrorCodeDef(id = "19680", severity = FATAL)
    REQUIRED_DG_FILE_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "19681", severity = FATAL)
    PRIMARY_DB_CONTAINS_REFRESHABLE_PDBS_ERR,
    @ErrorCodeDef(id = "19682", severity = FATAL)
    SCAN_LISTENERS_FOR_USER_SPECIFIED_SCAN_NOT_RUNNING_ERR,
    @ErrorCodeDef(id = "19683", severity = FATAL)
    IP_ADDRESSES_NOT_REACHABLE_FROM_STANDBY_ERR,
    @ErrorCodeDef(id = "19684", severity = WARNING)
    DEREGISTER_STANDBY_DB_NOT_EXISTS_WARN,
    @ErrorCodeDef(id = "19685", severity = FATAL)
    DEREGISTER_STANDBY_DB_NOT_SUPPORTED_IN_ORACLE_HOME_ERR,
    @ErrorCodeDef(id = "19686", severity = FATAL)
    DEREGISTER_STANDBY_DB_NOT_SUPPORTED_IN_NON_DG_ERR,
    @ErrorCodeDef(id = "19687", severity = WARNING)
    DEREGISTER_STANDBY_AWR_DECONFIGURATION_FAILURE_WARN,
    /**
     * 19687 to 19693 are seven consecutive WARNING entries, all named
     * DEREGISTER_STANDBY_..._FAILURE_WARN.
     */
    @ErrorCodeDef(id = "19688", severity = WARNING)
    DEREGISTER_STANDBY_RAC_DG_SERVICES_REMOVAL_FAILURE_WARN,
    @ErrorCodeDef(id = "19689", severity = WARNING)
    DEREGISTER_STANDBY_NON_RAC_DG_SERVICES_REMOVAL_FAILURE_WARN,
    @ErrorCodeDef(id = "19690", severity = WARNING)
    DEREGISTER_STANDBY_DISABLE_DG_CONFIG_FAILURE_WARN,
    @ErrorCodeDef(id = "19691", severity = WARNING)
    DEREGISTER_STANDBY_REMOVE_STANDBY_LOGS_FAILURE_WARN,
    @ErrorCodeDef(id = "19692", severity = WARNING)
    DEREGISTER_STANDBY_REMOVE_DG_CONFIG_FROM_PRIMARY_DB_FAILURE_WARN,
    @ErrorCodeDef(id = "19693", severity = WARNING)
    DEREGISTER_STANDBY_REMOVE_TNS_ALIAS_ENTRIES_FAILURE_WARN,
    @ErrorCodeDef(id = "19694", severity = FATAL)
    PRIMARY_DB_TNS_ALIAS_MISMATCH_ERR,
    @ErrorCodeDef(id = "19695", severity = FATAL)
    TNS_ALIAS_ENTRY_WITH_DIFFERENT_ENDPOINT_EXISTS_ON_STANDBY_ERR,    
    @ErrorCodeDef(id = "19696", severity = FATAL)
    STANDBY_DB_NOT_FOUND_IN_DGMGRL_CONFIG_ERR,
    @ErrorCodeDef(id = "19697", severity = FATAL)
    STANDBY_DB_ARG_MISMATCH_FROM_LAST_SESSION_ERR,
    @ErrorCodeDef(id = "19698", severity = FATAL)
    STANDBY_DB_ARG_MISMATCH_FROM_GIVEN_SESSION_ERR,
    @ErrorCodeDef(id = "19699", severity = FATAL)
    MAX_PROTECTION_MODE_CONFIGURED_ERR,
    @ErrorCodeDef(id = "19700", severity = FATAL)
    REINSTATE_REQUIRED_ERR,
    @ErrorCodeDef(id = "19701", severity = FATAL)
    UNABLE_TO_ACTIVATE_STANDBY_ERR,
    @ErrorCodeDef(id = "19702", severity = FATAL)
    CONVERT_TO_STANDALONE_NOT_SUPPORTED_IN_ORACLE_HOME_ERR,
    @ErrorCodeDef(id = "19703", severity = FATAL)
    CONVERT_TO_STANDALONE_NOT_SUPPORTED_IN_NON_DG_ERR,
    @ErrorCodeDef(id = "19704", severity = FATAL)
    CANNOT_CONVERT_DATABASE_TYPE_TO_STANDALONE_ERR,
    @ErrorCodeDef(id = "19705", severity = FATAL)
    FAILED_CONVERT_DATABASE_TO_STANDALONE_ERR,
    @ErrorCodeDef(id = "19706", severity = WARNING)
    UNABLE_TO_STOP_MRP_WARN,
    @ErrorCodeDef(id = "19707", severity = WARNING)
    UNABLE_TO_REMOVE_SRLS_WARN,
    @ErrorCodeDef(id = "19708", severity = FATAL)
    PRIMARY_DB_SCAN_NAME_NOT_RESOLVABLE_ERR,
    @ErrorCodeDef(id = "19709", severity = WARNING)
    CONVERT_TO_STANDALONE_REMOVE_TNS_IFILE_ENTRY_FAILURE_WARN,
    @ErrorCodeDef(id = "19710", severity = FATAL)
    FAST_START_FAILOVER_ENABLED_IN_DG_CONFIG_ERR,
    /**
     * This FATAL entry has a WARNING twin, UNABLE_TO_DETECT_CURRENT_PROTECTION_MODE_WARN, at
     * 19738.
     */
    @ErrorCodeDef(id = "19711", severity = FATAL)
    UNABLE_TO_DETECT_CURRENT_PROTECTION_MODE_ERR,
    @ErrorCodeDef(id = "19712", severity = FATAL)
    UNABLE_TO_GET_PHYSICAL_STANDBY_DBS_ERR,
    @ErrorCodeDef(id = "19713", severity = WARNING)
    UNABLE_TO_CHECK_PDB_RECOVERY_STATUS_WARN,    
    @ErrorCodeDef(id = "19714", severity = FATAL)
    PDB_CREATION_OPERATION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "19715", severity = FATAL)
    STANDBY_REINSTATE_REQUIRED_ERR,
    @ErrorCodeDef(id = "19716", severity = FATAL)
    DB_NOT_IN_PRIMARY_ROLE_ERR,
    @ErrorCodeDef(id = "19717", severity = WARNING)
    DEREGISTER_STANDBY_REMOVE_TNS_IFILE_ENTRY_FAILURE_WARN,
    /**
     * The name ends in _VERSION, not _ERR. Its severity is FATAL.
     */
    @ErrorCodeDef(id = "19718", severity = FATAL)
    DG_OPERATION_NOT_SUPPORTED_IN_DBHOME_VERSION,
    @ErrorCodeDef(id = "19719", severity = FATAL)
    DG_OPERATION_NOT_SUPPORTED_IN_DBHOME_EDITION_ERR,
    @ErrorCodeDef(id = "19720", severity = WARNING)
    CONVERT_TO_STANDALONE_AWR_DECONFIGURATION_FAILURE_WARN,
    @ErrorCodeDef(id = "19721", severity = FATAL)
    PASSWORD_FILE_NOT_FOUND_IN_BLOB_ERR,
    @ErrorCodeDef(id = "19722", severity = FATAL)
    OMF_NOT_CONFIGURED_IN_DB_ERR,
    /**
     * The WARNING twin of 19662.
     */
    @ErrorCodeDef(id = "19723", severity = WARNING)
    DGMGRL_DB_STATUS_WARN,
    @ErrorCodeDef(id = "19724", severity = FATAL)
    REQUIRED_TIMEZONE_FILE_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "19725", severity = FATAL)
    DG_BROKER_CONFIG_FILE_IS_NOT_PRESENT_ERR,
    @ErrorCodeDef(id = "19726", severity = FATAL)
    DG_CONFIGURATION_STATUS_IS_NOT_SUCCESS_ERR,
    @ErrorCodeDef(id = "19727", severity = FATAL)
    DG_BROKER_IS_ENABLED_ERR,
    @ErrorCodeDef(id = "19728", severity = FATAL)
    DG_BROKER_CONFIG_FILE_IS_PRESENT_ERR,
    /**
     * 19729 and 19730 have no _ERR suffix but are FATAL.
     */
    @ErrorCodeDef(id = "19729", severity = FATAL)
    LAST_STANDBY_CONFIGURED_WITH_DG_MAX_PROTECTION,
    @ErrorCodeDef(id = "19730", severity = FATAL)
    UNABLE_TO_PERFORM_CONVERT_STANDBY,
    @ErrorCodeDef(id = "19731", severity = FATAL)
    UNABLE_TO_GET_ORAPWD_PATH_ERR,
    @ErrorCodeDef(id = "19732", severity = FATAL)
    UNABLE_TO_REMOVE_PWD_FILE_RESOURCE_ERR,        
    @ErrorCodeDef(id = "19733", severity = FATAL)
    UNABLE_TO_GET_PWD_FILE_FORMAT_ERR,
    @ErrorCodeDef(id = "19734", severity = WARNING)
    DG_SKIP_SECTION_SIZE_DATABASE_COMPATIBILITY_PARAMETER_WARN,    
    @ErrorCodeDef(id = "19735", severity = FATAL)
    PDB_RECOVERY_IS_ENABLED_ERR,
    @ErrorCodeDef(id = "19736", severity = FATAL)
    STANDBY_MRP_DOWN_ERR,
    @ErrorCodeDef(id = "19737", severity = FATAL)
    STANDBY_MRP_STATUS_ERR,
    /**
     * The WARNING twin of 19711.
     */
    @ErrorCodeDef(id = "19738", severity = WARNING)
    UNABLE_TO_DETECT_CURRENT_PROTECTION_MODE_WARN,
    @ErrorCodeDef(id = "19739", severity = FATAL)
    UNABLE_TO_FETCH_DG_CONFIGURATION_DETAILS_ERR,
    /**
     * The whitespace after the annotation here, and the tab after the one at 19741, do not change
     * how either annotation binds.
     */
    @ErrorCodeDef(id = "19740", severity = FATAL)    
    ADD_INSTANCE_NOT_SUPPORTED_ON_NON_PHYSICAL_STANDBY_ERR,
    
    @ErrorCodeDef(id = "19741", severity = FATAL)	
    PRIMARY_LISTENER_REQUIRED_ERR,
    @ErrorCodeDef(id = "19742", severity = FATAL)
    UNABLE_TO_CREATE_STATIC_LISTENER_ERR,
    @ErrorCodeDef(id = "19743", severity = WARNING)
    UNABLE_TO_UPDATE_DGMGRL_STATIC_CONNECT_IDENTIFIER_PROPERTY_WARN,
    @ErrorCodeDef(id = "19744", severity = FATAL)
    UNABLE_TO_FETCH_LISTENER_DETAILS_ERR,
    @ErrorCodeDef(id = "19745", severity = FATAL)
    DG_TRANSPORT_MODE_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "19746", severity = FATAL)
    DG_UPDATE_PRIMARY_TRANSPORT_MODE_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "19747", severity = WARNING)
    TNSNAMES_ORA_FILEPATH_NOT_FOUND_WARN,
    @ErrorCodeDef(id = "19748", severity = FATAL)
    PDB_METADATA_NOT_REPLICATED_TO_STANDBY_ERR,
    @ErrorCodeDef(id = "19749", severity = FATAL)
    RELOCATE_NOT_ALLOWED_FROM_STANDBY_DB_ERR,
    @ErrorCodeDef(id = "19750", severity = FATAL)
    UNABLE_TO_FETCH_MASTER_KEY_ID_ERR,
    /**
     * 19751 ends the 19601 to 19751 run. The next entries start at 19801.
     */
    @ErrorCodeDef(id = "19751", severity = FATAL)
    UNABLE_TO_GET_CDBROOT_MASTER_KEY_ID_ERR,
    
     /**
      * 19801 to 19812 are all FATAL, indented with a mix of three, four and five spaces.
      */
     @ErrorCodeDef(id = "19801", severity = FATAL)
     TDE_ALREADY_CONFIGURED_ERR,   
     @ErrorCodeDef(id = "19802", severity = FATAL)
     ONLY_CONFIGURE_TDE_VALIDATION_ERR, 
     @ErrorCodeDef(id = "19803", severity = FATAL)
     TDE_KEYSTORE_CONFIG_METHOD_NOT_SUPPORTED_ERR,
     @ErrorCodeDef(id = "19804", severity = FATAL)
     OKVUTIL_LIST_FAILURE_ERR,
     @ErrorCodeDef(id = "19805", severity = FATAL)
     OKV_WALLET_NOT_ACCESSIBLE_ERR,
     @ErrorCodeDef(id = "19806", severity = FATAL)
     UPLOAD_TO_OKV_WALLET_FAILURE_ERR,   
     @ErrorCodeDef(id = "19807", severity = FATAL)
     TDE_WALLET_LOCATION_NOT_EXISTS_IN_SQLNET_ERR,  
    @ErrorCodeDef(id = "19808", severity = FATAL)
     TARGET_DB_KMS_KEY_OCID_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "19809", severity = FATAL)
     OKV_HOME_LOCATION_NOT_SPECIFIED_ERR,
   @ErrorCodeDef(id = "19810", severity = FATAL)
     PDB_NOT_OPEN_IN_RW_MODE_ERR,    
    @ErrorCodeDef(id = "19811", severity = FATAL)
     PDB_STATUS_NOT_IN_RW_MODE_ERR, 
    @ErrorCodeDef(id = "19812", severity = FATAL)
     BEAN_VALUE_NULL_OR_EMPTY_ERR,          
     
    // PMEMFS file system related messages
    @ErrorCodeDef(id = "19901", severity = FATAL)
    PMEMFS_PMEM_MOUNT_DEVICE_NOT_VALID_ERR,    
    /**
     * 19901 to 19907 are all FATAL. The numbering then carries on unbroken through 19908 to 19911
     * under other headings.
     */
    @ErrorCodeDef(id = "19902", severity = FATAL)
    PMEMFS_STORAGE_NOT_CONFIGURED_ERR,
    @ErrorCodeDef(id = "19903", severity = FATAL)
    PMEMFS_SIZE_INCORRECT_ERR,
    @ErrorCodeDef(id = "19904", severity = FATAL)
    PMEMFS_NAME_CONTAINS_INVALID_CHARS_ERR,
    @ErrorCodeDef(id = "19905", severity = FATAL)
    PMEMFS_NAME_SHOULD_START_WITH_ALPHA_ERR,
    @ErrorCodeDef(id = "19906", severity = FATAL)
    PMEMFS_NAME_LENGTH_ERR, 
    @ErrorCodeDef(id = "19907", severity = FATAL)
    PMEMFS_STORAGE_NOT_SUPPORTED_ERR,
    
    /**
     * 19908 follows 19907 directly, although no heading introduces it.
     */
    @ErrorCodeDef(id = "19908", severity = FATAL)
    DB_OPEN_LINKS_IS_ZERO_ERR,
    
    //TDE migration
    @ErrorCodeDef(id = "19909", severity = FATAL)
    TDE_KEYSTORE_CONFIG_METHOD_MISMATCH_ERROR,
    
    //Drop PDB
    @ErrorCodeDef(id = "19910", severity = FATAL)
    UNABLE_TO_DELETE_DBLINK_ERROR,
    
    /**
     * 19911 follows 19910 under the same Drop PDB heading. Both are FATAL.
     */
    @ErrorCodeDef(id = "19911", severity = FATAL)
    DBLINK_DOES_NOT_EXIST_ERR,
    
    // GenericServiceCreater Pilot Messages
    @ErrorCodeDef(id = "19950", severity = FATAL)
    DB_SERVICE_DOES_NOT_EXIST_ERR,
    
    // Database Creater Related Messages for Truecache
    @ErrorCodeDef(id = "19951", severity = FATAL)
    TRUECACHE_NOT_SUPPORTED_ERR,
    /**
     * The heading above covers ids 19951 onward. 19954 and 19961 are the only WARNING entries up
     * to 19970.
     */
    @ErrorCodeDef(id = "19952", severity = FATAL)
    NOT_PRIMARY_INSTANCE_ERR,
    @ErrorCodeDef(id = "19953", severity = FATAL)
    TRUECACHE_INSTANCE_OPENMODE_ERR,
    /**
     * FORCE_LOGGING_NOT_ENABLED_IN_SOURCEDB_WARN has a FATAL twin,
     * FORCE_LOGGING_NOT_ENABLED_IN_SOURCEDB_ERR, at 19962.
     */
    @ErrorCodeDef(id = "19954", severity = WARNING)
    FORCE_LOGGING_NOT_ENABLED_IN_SOURCEDB_WARN,
    // Wallet Files Copy Error
    @ErrorCodeDef(id = "19955", severity = FATAL)
    WALLET_FILE_COPY_TO_TARGET_FAILED_ERR,
    
    @ErrorCodeDef(id = "19956", severity = FATAL)
    INVALID_MEMORY_SIZE_ERR,
    @ErrorCodeDef(id = "19957", severity = FATAL)
    TRUECACHE_PREFIX_EXISTING_DB_ERR,
    @ErrorCodeDef(id = "19958", severity = FATAL)
    DB_SERVICE_ALREADY_EXIST_ERR,
    @ErrorCodeDef(id = "19959", severity = FATAL)
    RAC_PRIMARY_DB_SERVICE_NOT_REGISTERED_ERR,
    
    @ErrorCodeDef(id = "19960", severity = FATAL)
    SRC_DB_FILE_NOT_EXISTS_ERR,
    /**
     * The second and last WARNING in 19951 to 19970.
     */
    @ErrorCodeDef(id = "19961", severity = WARNING)
    PRIMARY_DB_WITH_TRUECACHE_WARN,
    /**
     * The FATAL twin of 19954.
     */
    @ErrorCodeDef(id = "19962", severity = FATAL)
    FORCE_LOGGING_NOT_ENABLED_IN_SOURCEDB_ERR,
    @ErrorCodeDef(id = "19963", severity = FATAL)
    FREE_EDITION_TC_MAX_MEMORY_SIZE_ERR,
    @ErrorCodeDef(id = "19964", severity = FATAL)
    FREE_TC_INSTANCE_INVALID_SID_ERR,
    @ErrorCodeDef(id = "19965", severity = FATAL)
    WINDOWS_DBSERVICE_ENTRY_TC_FAILED_ERR,
    @ErrorCodeDef(id = "19966", severity = FATAL)
    WINDOWS_ORACLE_HOME_PASSWORD_INCORRECT_ERR,
    @ErrorCodeDef(id = "19967", severity = FATAL)
    PWDFILE_NOT_PRESENT_TARGET_LOCATION_ERR,
    
    // Truecache related error messages
    @ErrorCodeDef(id = "19968", severity = FATAL)
    PRIMARY_DB_EDITION_NOT_COMPATIBLE_ERR,
    /**
     * 19968 to 19970 close the 199xx ids. The next group jumps to 60000.
     */
    @ErrorCodeDef(id = "19969", severity = FATAL)
    UNABLE_TO_GET_OH_EDITION_ERR,
    @ErrorCodeDef(id = "19970", severity = FATAL)
    FREE_TC_INSTANCE_INVALID_DBUNIQUENAME_ERR,
    
    /**
     * 60000 to 60046 run without a gap. 60056 and 60057 come next in declaration order, and then
     * 60047 to 60055 follow.
     */
    @ErrorCodeDef(id = "60000", severity = FATAL)
    CONVERT_TO_RAC_MULTIPLE_NODE_ERR,

    @ErrorCodeDef(id = "60001", severity = FATAL)
    CONVERT_TO_RAC_MISSING_INSTANCES_ERR,

    @ErrorCodeDef(id = "60002", severity = FATAL)
    CONVERT_TO_RAC_PROCESS_UNDOTABLESPACE_ERR,
    
    @ErrorCodeDef(id = "60003", severity = FATAL)
    CONVERT_TO_RAC_SI_DB_DOESNT_EXIST_ERR,

    @ErrorCodeDef(id = "60004", severity = FATAL)
    CONVERT_TO_RAC_SI_OPERATION_FAILED_ERR,

    @ErrorCodeDef(id = "60005", severity = FATAL)
    CONVERT_TO_RAC_RECREATE_REDO_LOG_THREADS_FAILED_ERR,

    @ErrorCodeDef(id = "60006", severity = FATAL)
    CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR,

    @ErrorCodeDef(id = "60007", severity = FATAL)
    UNABLE_TO_ADD_INSTANCE_TO_DATABASE_RESOURCE_ERR,    

    @ErrorCodeDef(id = "60008", severity = FATAL)
    UNABLE_TO_ADD_SERVICE_TO_WINDOWS_ERR,    

    /**
     * The name has no suffix; FATAL comes from the annotation.
     */
    @ErrorCodeDef(id = "60009", severity = FATAL)
    UNABLE_TO_CONNECT_TO_DATABASE,    

    @ErrorCodeDef(id = "60010", severity = FATAL)
    UNABLE_TO_SETUP_TDE_CONFIGURATIONS_ON_NEW_NODE_ERR,    
    
    @ErrorCodeDef(id = "60011", severity = FATAL)
    FAILED_TO_UPDATE_TDE_CONFIGURATION_ERR,
    
    @ErrorCodeDef(id = "60012", severity = FATAL)
    FAILED_TO_CREATE_CDB_JSOC_CONFIG_FILE_ERR,
    
    @ErrorCodeDef(id = "60013", severity = FATAL)
    FAILED_TO_TURN_OFF_REDO_APPLY_IN_STDBY_DB_ERR,

    @ErrorCodeDef(id = "60014", severity = FATAL)
    FAILED_TO_ADJUST_STANDBY_REDO_LOGS_ERR,

    @ErrorCodeDef(id = "60015", severity = FATAL)
    FAILED_TO_CREATE_STANDBY_REDO_LOGS_ERR,

    @ErrorCodeDef(id = "60016", severity = FATAL)
    FAILED_TO_TURN_ON_REDO_APPLY_IN_STDBY_DB_ERR,

    @ErrorCodeDef(id = "60017", severity = FATAL)
    FAILED_TO_ENABLE_REDO_THREAD_ERR,  

    /**
     * Another suffix-less name with FATAL severity.
     */
    @ErrorCodeDef(id = "60018", severity = FATAL)
    FAILED_TO_UPDATE_INSTANCE_SPECIFIC_PARAMS,     
    
    @ErrorCodeDef(id = "60019", severity = FATAL)
    FAILED_TO_GET_SCAN_EZ_CONNECT_STRING_ERR,

    @ErrorCodeDef(id = "60020", severity = FATAL)
    FAILED_TO_GET_LOCAL_AND_REMOTE_ALIAS_ERR,

    @ErrorCodeDef(id = "60021", severity = FATAL)
    FAILED_TO_COPY_NET_SERVICE_ENTRIES_FOR_NEW_INSTANCE_ERR,

    @ErrorCodeDef(id = "60022", severity = FATAL)
    FAILED_TO_START_INSTANCE_ERR,

    @ErrorCodeDef(id = "60023", severity = FATAL)
    FAILED_TO_OPEN_INSTANCE_ERR,

    @ErrorCodeDef(id = "60024", severity = FATAL)
    FAILED_TO_UPDATE_BROKER_CONFIGURATION_ERR,

    @ErrorCodeDef(id = "60025", severity = FATAL)
    NODE_NOT_ACCESSIBLE_ERR,
    
    @ErrorCodeDef(id = "60026", severity = FATAL)
    FAILED_TO_CREATE_REDO_LOGS_FOR_NEW_INSTANCE_ERR,
    
    @ErrorCodeDef(id = "60027", severity = FATAL)
    FAILED_TO_CREATE_UNDO_TABLESPACE_ERR,
    
    @ErrorCodeDef(id = "60028", severity = FATAL)
    FAILED_TO_GET_TDE_WALLET_ERR,
    
    @ErrorCodeDef(id = "60029", severity = FATAL)
    UNABLE_TO_COPY_PASSWORD_FILE_TO_NEW_NODE_ERR,
    
    @ErrorCodeDef(id = "60030", severity = FATAL)
    UNABLE_TO_SET_CLUSTER_DATABASE_UTILS_ERR,
    
    @ErrorCodeDef(id = "60031", severity = FATAL)
    FAILED_TO_UPDATE_AUTO_STANDBY_FILE_MANAGEMENT_ERR,
    
    @ErrorCodeDef(id = "60032", severity = FATAL)
    FAILED_TO_TURN_ON_REDO_APPLY_ERR,
    
    @ErrorCodeDef(id = "60033", severity = FATAL)
    FAILED_TO_REGISTER_SSO_USER_ERR,
    
    @ErrorCodeDef(id = "60034", severity = FATAL)
    WALLET_DOES_NOT_EXIST_ERR,

    @ErrorCodeDef(id = "60035", severity = FATAL)
    WALLET_ALREADY_EXISTS_ERR,

    @ErrorCodeDef(id = "60036", severity = FATAL)
    CSI_NUMBER_MAX_LENGTH_EXCEEDED_ERR,

    @ErrorCodeDef(id = "60037", severity = FATAL)
    UNABLE_TO_DETECT_RU_VERSION_ERR,

    @ErrorCodeDef(id = "60038", severity = FATAL)
    KEY_NOT_FOUND_IN_WALLET_ERR,

    @ErrorCodeDef(id = "60039", severity = FATAL)
    INVALID_SSO_CREDENTIAL_ERR,

    @ErrorCodeDef(id = "60040", severity = FATAL)
    INVALID_REQUEST_ID_ERR,

    @ErrorCodeDef(id = "60041", severity = FATAL)
    PATCH_PLANNER_REQUEST_FAILED_ERR,

    @ErrorCodeDef(id = "60042", severity = FATAL)
    EMPTY_RESPONSE_ERR,

    @ErrorCodeDef(id = "60043", severity = FATAL)
    FAILED_TO_UNREGISTER_SSO_USER_ERR,    

    @ErrorCodeDef(id = "60044", severity = FATAL)
    FAILED_TO_LOAD_PATCH_PLANNER_REQUEST_ID_ERR,

    @ErrorCodeDef(id = "60045", severity = FATAL)
    UNSUPPORTED_APPLY_FREQUENCY_ERR,

    @ErrorCodeDef(id = "60046", severity = FATAL)
    FAILED_TO_VALIDATE_PATCH_PLANNER_REGISTRATION_ERR,

    /**
     * Declared before 60047, so 60056 and 60057 have lower ordinals than 60047 to 60055 despite
     * their higher ids.
     */
    @ErrorCodeDef(id = "60056", severity = FATAL)
    TABLESPACES_CONFLICTS_ERR,

    @ErrorCodeDef(id = "60057", severity = FATAL)
    TABLESPACES_DO_NOT_EXIST_ERR,

    /**
     * The numbering resumes at 60047 here and runs to 60055.
     */
    @ErrorCodeDef(id = "60047", severity = FATAL)
    USER_MISSING_PRIVILEGES_ERR,

    @ErrorCodeDef(id = "60048", severity = FATAL)
    IMPORT_NOT_SUPPORTED_ERR,
    
    @ErrorCodeDef(id = "60049", severity = FATAL)
    DIFFERENT_SYSDBA_PASSWORD_ERR,

    @ErrorCodeDef(id = "60050", severity = FATAL)
    INVALID_DBLINK_NAME_ERR,

    @ErrorCodeDef(id = "60051", severity = FATAL)
    CANNOT_CREATE_DBLINK_ERR,
    
    @ErrorCodeDef(id = "60052", severity = FATAL)
    INSUFFICIENT_SPACE_FOR_DATAFILES_ERR,

    @ErrorCodeDef(id = "60053", severity = FATAL)
    PREPARE_FOR_REFRESH_NOT_DETECTED_ERR,
    
    @ErrorCodeDef(id = "60054", severity = FATAL)
    OPERATION_NOT_SUPPORTED_IN_DG_ERR,

    @ErrorCodeDef(id = "60055", severity = FATAL)
    FAILED_TO_DISABLE_REDO_THREAD_ERR,

    /**
     * The ids jump from 60055 to 60100. 60100 to 60123 run without a gap.
     */
    @ErrorCodeDef(id = "60100", severity = FATAL)
    CLONE_DATABASE_FILES_ALREADY_EXISTS_ERR,

    @ErrorCodeDef(id = "60101", severity = FATAL)
    UNABLE_TO_CREATE_CDB_SNAPSHOT_CONTROL_FILE_ERR,

    @ErrorCodeDef(id = "60102", severity = FATAL)
    CDB_SNAPSHOT_FILE_NOT_FOUND_ERR,

    @ErrorCodeDef(id = "60103", severity = FATAL)
    UNABLE_TO_RETRIEVE_DBCA_TEMPLATE_BLOB_FILE_ERR,

    @ErrorCodeDef(id = "60104", severity = FATAL)
    EMPTY_DBCA_TEMPLATE_BLOB_LOCATION_ERR,

    @ErrorCodeDef(id = "60105", severity = FATAL)
    SNAPSHOT_LOCATION_REQUIRED_ERR,

    @ErrorCodeDef(id = "60106", severity = FATAL)
    FAILED_TO_CREATE_PASSWORD_FILE_ERR,

    @ErrorCodeDef(id = "60107", severity = FATAL)
    CDB_SNAPSHOT_FILES_NOT_FOUND_ERR,

    @ErrorCodeDef(id = "60108", severity = FATAL)
    FAILED_TO_CREATE_TDE_WALLET_ERR,

    @ErrorCodeDef(id = "60109", severity = FATAL)
    FAILED_TO_SWITCH_DATABASE_COPY_ERR,

    @ErrorCodeDef(id = "60110", severity = FATAL)
    FAILED_TO_RECOVER_DATABASE_ERR,

    @ErrorCodeDef(id = "60111", severity = FATAL)
    FAILED_TO_CLONE_SNAPSHOT_FILES_ERR,

    @ErrorCodeDef(id = "60112", severity = FATAL)
    CDB_SNAPSHOT_LOCATION_NOT_FOUND_ERR,

    @ErrorCodeDef(id = "60113", severity = FATAL)
    FAILED_TO_DELETE_CDB_SNAPSHOT_ERR,

    @ErrorCodeDef(id = "60114", severity = FATAL)
    DATABASE_STORAGE_LOCATION_NOT_SUPPORTED_ERR,

    @ErrorCodeDef(id = "60115", severity = FATAL)
    FAILED_TO_DETECT_SNAPSHOT_LOCATION_ERR,
    
    @ErrorCodeDef(id = "60116", severity = FATAL)
    BLOB_FILE_REQUIRED_ERR,
    
    @ErrorCodeDef(id = "60117", severity = FATAL)
    SNAPSHOT_FILES_NOT_FOUND_ERR,

    @ErrorCodeDef(id = "60118", severity = FATAL)
    FAILED_TO_MOVE_DATABASE_DATAFILES_ERR,

    /**
     * The only WARNING entry among the 60000 to 60123 ids.
     */
    @ErrorCodeDef(id = "60119", severity = WARNING)
    FAILED_TO_DELETE_SNAPSHOT_FILES_WARN,

    @ErrorCodeDef(id = "60120", severity = FATAL)
    FAILED_TO_CATALOG_DATABASE_FILES_ERR,
    
    
    @ErrorCodeDef(id = "60121", severity = FATAL)
    UNSUPPORTED_RECOMMENDATION_AREA_ERR,
    
    @ErrorCodeDef(id = "60122", severity = FATAL)
    UNABLE_TO_PARSE_NETWORK_FILE_ERR,
    
    /**
     * The last constant ends with a comma, which Java allows with no semicolon when the enum has
     * no other members. Adding a field, constructor or method would require a semicolon after the
     * last constant.
     */
    @ErrorCodeDef(id = "60123", severity = FATAL)
    UNABLE_TO_UPDATE_DG_FAST_START_FAILOVER_PROPERTY_ERR,
    
}
