// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.resource;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

import static oracle.install.commons.util.exception.Severity.FATAL;
import static oracle.install.commons.util.exception.Severity.WARNING;

@ErrorCodeCategory(type = "DBT",
                   resourceBundle = "oracle.assistants.common.resource.AssistantErrorResID",
                   helpId = "oracle.assistants.common.resource.AssistantErrorCode.helpId",
                   hintId = "oracle.assistants.common.resource.AssistantErrorCode.hintId")
public enum AssistantErrorCode implements ErrorCode {
    @ErrorCodeDef(id = "20001", severity = FATAL)
    ASSISTANTS_COMMON_LOCATION_ON_OCFS_ERR,
    @ErrorCodeDef(id = "20002", severity = FATAL)
    ASSISTANT_COMMON_DIRECTORY_CREATION_ERR,
    @ErrorCodeDef(id = "20003", severity = FATAL)
    ASSISTANT_COMMON_DIRECTORY_CREATION_ON_ASM_DISKS_ERR,
    @ErrorCodeDef(id = "20004", severity = FATAL)
    ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR,
    @ErrorCodeDef(id = "20005", severity = FATAL)
    ASSISTANT_COMMON_FILE_STORAGE_LOCATION_NOT_SHARED_ERR,
    @ErrorCodeDef(id = "20006", severity = FATAL)
    ASSISTANT_COMMON_INVALID_FILE_STORAGE_LOCATION_ERR,
    @ErrorCodeDef(id = "20007", severity = FATAL)
    AUDIT_FILE_DEST_NOT_WRITABLE_ERR,
    @ErrorCodeDef(id = "20008", severity = FATAL)
    CHECKSUM_MISMATCH_ERR,
    @ErrorCodeDef(id = "20009", severity = FATAL)
    CONFIGURE_TDE_NOT_SELECTED_PDB_ERR,
    @ErrorCodeDef(id = "20010", severity = FATAL)
    CONFIGURE_TDE_SELECTED_ON_NON_TDE_PDB_ERR,
    @ErrorCodeDef(id = "20011", severity = FATAL)
    CREATE_ENCRYPTED_PDB_ON_TDE_DISABLED_DB_ERR,
    @ErrorCodeDef(id = "20012", severity = FATAL)
    DATAPATCH_FAILED_ERR,
    @ErrorCodeDef(id = "20013", severity = FATAL)
    DATAPATCH_PREREQUISITES_FAILED_ERR,
    @ErrorCodeDef(id = "20014", severity = FATAL)
    DBCACTL_VERSION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "20015", severity = FATAL)
    DB_DOES_NOT_EXIST_ERR,
    @ErrorCodeDef(id = "20016", severity = FATAL)
    DIRECTORY_NOT_WRITABLE_ON_NODE_ERR,
    @ErrorCodeDef(id = "20017", severity = FATAL)
    EITHER_FRA_OR_ARCHIVE_LOG_LOCATION_SHOULD_BE_SPECIFIED_ERR,
    @ErrorCodeDef(id = "20018", severity = FATAL)
    EMPTY_OR_NULL_VALUE_ERR,
    @ErrorCodeDef(id = "20019", severity = FATAL)
    EM_DB_EXPRESS_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "20020", severity = WARNING)
    EM_DB_EXPRESS_URL_UNAVAILABLE_NO_LISTENER_REGISTERED_TO_DB_WARN,
    @ErrorCodeDef(id = "20021", severity = FATAL)
    ENCRYPTION_OF_ALL_TBS_FAILED_DUE_TO_MIN_COMPATIBLE_VALUE_NOT_MET_ERR,
    @ErrorCodeDef(id = "20022", severity = FATAL)
    ENCRYPT_PDB_TBSP_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "20023", severity = FATAL)
    EXASCALE_STORAGE_NOT_CONFGIURED_ERR,
    @ErrorCodeDef(id = "20024", severity = FATAL)
    EXPORTED_TDE_KEYS_SECRET_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "20025", severity = FATAL)
    EXPORT_TDE_KEYS_OPERATION_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "20026", severity = FATAL)
    FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR,
    @ErrorCodeDef(id = "20027", severity = WARNING)
    FAILED_TO_CONNECT_TO_DB_USING_CREDENTIALS_WARN,
    @ErrorCodeDef(id = "20028", severity = FATAL)
    FAILED_TO_CONNECT_TO_DB_USING_DBLINK_ERR,
    @ErrorCodeDef(id = "20029", severity = WARNING)
    FAILED_TO_CONNECT_TO_DB_WARN,
    @ErrorCodeDef(id = "20030", severity = FATAL)
    FAILED_TO_DROP_DBLINK_ERR,
    @ErrorCodeDef(id = "20031", severity = FATAL)
    FAILED_TO_START_DATABASE_ERR,
    @ErrorCodeDef(id = "20032", severity = FATAL)
    FAILED_TO_VALIDATE_DBCACTL_VERSION_ERR,
    @ErrorCodeDef(id = "20033", severity = FATAL)
    FILE_COPY_FROM_REMOTE_NODE_FAILED_ERR,
    @ErrorCodeDef(id = "20034", severity = FATAL)
    FILE_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "20035", severity = FATAL)
    FILE_NOT_READABLE_BY_OHUSER_ERR,
    @ErrorCodeDef(id = "20036", severity = FATAL)
    FILE_NOT_READABLE_ERR,
    @ErrorCodeDef(id = "20037", severity = FATAL)
    INCORRECT_DBCA_SESSION_ID_ERR,
    @ErrorCodeDef(id = "20038", severity = FATAL)
    INIT_PARAM_NOT_SET_ON_PRIMARY_ERR,
    @ErrorCodeDef(id = "20039", severity = FATAL)
    INVALID_ARCHIVE_FORMAT_ERR,
    @ErrorCodeDef(id = "20040", severity = FATAL)
    INVALID_CREDENTIALS_ERR,
    @ErrorCodeDef(id = "20041", severity = FATAL)
    INVALID_DBINFO_OBJECT_ERR,
    @ErrorCodeDef(id = "20042", severity = FATAL)
    INVALID_JSON_CONTENT_ERR,
    @ErrorCodeDef(id = "20043", severity = FATAL)
    INVALID_PERMISSION_TYPE_ERR,
    @ErrorCodeDef(id = "20044", severity = FATAL)
    INVALID_SYSDBA_PASSWORD_ERR,
    @ErrorCodeDef(id = "20045", severity = FATAL)
    IP_STACK_NOT_SUPPORTED_ERR,
    @ErrorCodeDef(id = "20046", severity = FATAL)
    NON_EXISTENT_PDB_SELECTED_ERR,
    @ErrorCodeDef(id = "20047", severity = FATAL)
    NON_EXISTENT_REMOTE_PDB_SELECTED_ERR,
    @ErrorCodeDef(id = "20048", severity = FATAL)
    NOT_CDB_ERR,
    @ErrorCodeDef(id = "20049", severity = FATAL)
    OPERATION_NOT_ALLOWED_ON_STANDBY_ERR,
    @ErrorCodeDef(id = "20050", severity = FATAL)
    PDB_MAX_STORAGE_LOW_ERR,
    @ErrorCodeDef(id = "20051", severity = FATAL)
    PDB_NOT_IN_READONLY_MODE_ERR,
    @ErrorCodeDef(id = "20052", severity = WARNING)
    PDB_NOT_IN_READONLY_MODE_WARN,
    @ErrorCodeDef(id = "20053", severity = FATAL)
    PDB_NOT_IN_RW_OR_READONLY_MODE_ERR,
    @ErrorCodeDef(id = "20054", severity = FATAL)
    PDB_REFRESHABLE_ON_PRIMARY_ERR,
    @ErrorCodeDef(id = "20055", severity = FATAL)
    PDB_SEED_NOT_IN_READONLY_MODE_ERR,
    @ErrorCodeDef(id = "20056", severity = FATAL)
    PDB_TDE_PASSWORD_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "20057", severity = FATAL)
    PREREQS_MANDATORY_PREREQUISITES_NOT_MET_ERR,
    @ErrorCodeDef(id = "20058", severity = WARNING)
    PREREQS_OPTIONAL_PREREQUISITES_NOT_MET_WARN,
    @ErrorCodeDef(id = "20059", severity = FATAL)
    PRIMARY_DB_PDB_NOT_OPEN_ERR,
    @ErrorCodeDef(id = "20060", severity = FATAL)
    PRIMARY_DB_TDE_WALLET_BACKUP_LOC_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "20061", severity = FATAL)
    PRIMARY_DB_TDE_WALLET_FILE_CANNOT_BE_READ_ERR,
    @ErrorCodeDef(id = "20062", severity = FATAL)
    REMOTE_CONN_NOT_ALLOWED_FOR_CLONE_TEMPLATE_ERR,
    @ErrorCodeDef(id = "20063", severity = FATAL)
    SELECTED_LISTENER_NON_EXISTENT,
    @ErrorCodeDef(id = "20064", severity = FATAL)
    SERVER_NOT_REACHABLE_ERR,
    @ErrorCodeDef(id = "20065", severity = FATAL)
    SOURCE_PDB_TDE_PASSWORD_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "20066", severity = FATAL)
    SOURCE_TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "20067", severity = FATAL)
    TABLESPACE_NOT_EXIST_ERR,
    @ErrorCodeDef(id = "20068", severity = FATAL)
    TDE_AUTO_LOGIN_WALLET_TYPE_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "20069", severity = FATAL)
    TDE_MASTER_KEYS_NOT_EXISTS_ERR,
    @ErrorCodeDef(id = "20070", severity = FATAL)
    TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "20071", severity = FATAL)
    UNABLE_TO_CHECK_IF_NODE_IS_HUB_ADD_INST_ERR,
    @ErrorCodeDef(id = "20072", severity = FATAL)
    UNABLE_TO_EXECUTE_ASMCMD_CMD_ERR,
    @ErrorCodeDef(id = "20073", severity = FATAL)
    UNABLE_TO_EXECUTE_QUERY_OR_COULD_NOT_CONNECT_ERR,
    @ErrorCodeDef(id = "20074", severity = FATAL)
    UNABLE_TO_FETCH_CDB_SNAPSHOT_FILES_ERR,
    @ErrorCodeDef(id = "20075", severity = FATAL)
    UNABLE_TO_FETCH_CLUSTER_DETAILS_ERR,
    @ErrorCodeDef(id = "20076", severity = WARNING)
    UNABLE_TO_FETCH_REMOTE_DIR_CONTENTS_WARN,
    @ErrorCodeDef(id = "20077", severity = FATAL)
    UNABLE_TO_GET_LAG_DETAILS_ERR,
    @ErrorCodeDef(id = "20078", severity = FATAL)
    UNABLE_TO_REPLACE_VARIABLES_ERR,
    @ErrorCodeDef(id = "20079", severity = FATAL)
    UNABLE_TO_VALIDATE_IP_ADDRESS_FORMAT_ERR,
    @ErrorCodeDef(id = "20080", severity = FATAL)
    UNSUPPORTED_FILE_LOCATION_ERR,
    @ErrorCodeDef(id = "20081", severity = FATAL)
    ASM_NOT_CONFIGURED_ERR,
    @ErrorCodeDef(id = "20082", severity = FATAL)
    ASM_VERSION_TOO_LOW_ERR,
    @ErrorCodeDef(id = "20083", severity = FATAL)
    BIGFILE_TABLESPACE_WITH_MANY_FILES_ERR,
    @ErrorCodeDef(id = "20084", severity = FATAL)
    COMPATIBLE_ABOVE_HOME_VERSION_ERR,
    @ErrorCodeDef(id = "20085", severity = FATAL)
    DISKGROUP_NOT_FOUND_ERR,
    @ErrorCodeDef(id = "20086", severity = FATAL)
    DUPLICATE_LOCATION_ERR,
    @ErrorCodeDef(id = "20087", severity = FATAL)
    FILE_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "20088", severity = WARNING)
    FRA_SIZE_BELOW_RECOMMENDED_WARN,
    @ErrorCodeDef(id = "20089", severity = FATAL)
    INSUFFICIENT_SPACE_ERR,
    @ErrorCodeDef(id = "20090", severity = FATAL)
    INVALID_LISTENER_NAME_ERR,
    @ErrorCodeDef(id = "20091", severity = FATAL)
    INVALID_PASSWORD_CHAR_ERR,
    @ErrorCodeDef(id = "20092", severity = FATAL)
    INVALID_PORT_ERR,
    @ErrorCodeDef(id = "20093", severity = FATAL)
    LISTENER_ALREADY_EXISTS_ERR,
    @ErrorCodeDef(id = "20094", severity = FATAL)
    LISTENER_COMMAND_FAILED_ERR,
    @ErrorCodeDef(id = "20095", severity = WARNING)
    LISTENER_NOT_RUNNING_WARN,
    @ErrorCodeDef(id = "20096", severity = FATAL)
    LOCATION_TOO_LONG_ERR,
    @ErrorCodeDef(id = "20097", severity = FATAL)
    OPERATION_NOT_SUPPORTED_ON_PLATFORM_ERR,
    @ErrorCodeDef(id = "20098", severity = FATAL)
    PASSWORD_CONFIRM_MISMATCH_ERR,
    @ErrorCodeDef(id = "20099", severity = WARNING)
    PASSWORD_NOT_STANDARD_WARN,
    @ErrorCodeDef(id = "20100", severity = FATAL)
    PDB_NOT_OPEN_IN_TIME_ERR,
    @ErrorCodeDef(id = "20101", severity = FATAL)
    PORT_IN_USE_ERR,
    @ErrorCodeDef(id = "20102", severity = FATAL)
    RANDOM_PASSWORD_GENERATION_ERR,
    @ErrorCodeDef(id = "20103", severity = FATAL)
    PASSWORD_COMPLEXITY_ERR,
    @ErrorCodeDef(id = "20104", severity = WARNING)
    DB_INSTANCE_ALREADY_RUNNING_WARN
}
