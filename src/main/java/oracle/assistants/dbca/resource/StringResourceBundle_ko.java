/*
 * Supplies Korean display text for a database creation and configuration tool as one fixed table
 * of key and translation pairs. The table is exposed to the ApplicationResourceBundle superclass
 * through the protected getData override. It covers screen labels, progress messages shown while
 * pages load, console password prompts, summary headings, operation step names, and completion,
 * warning and failure messages. There is no logic and no changing state: the one static array is
 * built when the class initializes and is returned as is on every call. The _ko suffix follows the
 * java.util.ResourceBundle naming rule for a Korean-locale variant of a base bundle name.
 */
package oracle.assistants.dbca.resource;

import oracle.install.commons.util.ApplicationResourceBundle;

/**
 * Declares no constructor, so Java supplies a public no-argument one, and the class itself is
 * public, so it can be created by name through reflection. Only getData is overridden here.
 * Everything else, such as looking a key up or handling a key that is absent, comes from
 * ApplicationResourceBundle and is not decided in this class. To add or change a translation, edit
 * only the table below and keep each key string unchanged, since a key is an exact, case-sensitive
 * string.
 */
public class StringResourceBundle_ko extends ApplicationResourceBundle {
	/**
	 * Each row is a two-element Object array with the lookup key first and the Korean value
	 * second, for example TemplateTableModel.yes paired with its Korean word for yes. The rows are
	 * grouped by screen or feature under the inline comments, and nothing in this class depends on
	 * their order. Values that contain {0} follow java.text.MessageFormat pattern syntax with one
	 * positional argument. For example, DELETE_INSTANCE_MODIFY_SERVICE_WARNING takes one service
	 * name, which lands inside the square brackets. No value contains an apostrophe. Under
	 * MessageFormat a single quote starts a quoted section, so any new text that uses one needs it
	 * doubled.
	 */
	private static final Object[][] contents = {

        {"Database.txt","데이터베이스"},
        {"PluggableDatabase.txt","플러그인할 수 있는 데이터베이스"},

        {"TemplateTableModel.yes","예"},
        {"TemplateTableModel.no","아니오"},
        {"TemplateTableModel.viewdetails","세부정보 보기"},
        {"CreateTemplateOptionsUI.loadingDBStatus","데이터베이스 로드 중..."},
        {"Listeners.initialize.text","리스너 초기화 중..."},
        //Template list
        {"DATA_WAREHOUSE_DESC","이 데이터베이스 템플리트를 사용하여 데이터 웨어하우징을 위해 최적화되고 사전 구성된 데이터베이스를 생성합니다."},
        {"GENERAL_PURPOSE_DESC","이 데이터베이스 템플리트를 사용하여 범용이나 트랜잭션 처리용으로 최적화되고 사전 구성된 데이터베이스를 생성합니다."},
        {"TRANSACTION_PROCESSING_DESC","이 데이터베이스 템플리트를 사용하여 트랜잭션 처리를 위해 최적화되고 사전 구성된 데이터베이스를 생성합니다."},
        {"NEW_DATABASE_DESC","이 템플리트를 사용하여 사용자정의 데이터베이스를 생성합니다."},

        {"DATA_WAREHOUSE","데이터 웨어하우스"},
        {"GENERAL_PURPOSE","범용 또는 트랜잭션 처리"},
        {"NEW_DATABASE","사용자정의 데이터베이스"},
        {"TRANSACTION_PROCESSING","트랜잭션 처리"},

        //Template Details UI
        {"ASSISTNT_DBCA_TEMPLATE_DETAILS_CONSTRUCTION_MESG","템플리트 세부정보를 생성하는 중입니다."},
        {"ASSISTNT_DBCA_TEMPLATE_LOAD_STATUS_MESG","다음 위치에서 템플리트 로드 중: {0}"},
        {"TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_INSTANCE_HEADER","인스턴스"},
        {"TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_VALUE_HEADER","값"},
        {"TEMPLATE_HTML_DATABASE_COMPONENTS_HEADING","데이터베이스 구성요소"},
        {"TEMPLATE_HTML_DATABASE_COMPONENTS_TABLE_COMPONENT_HEADER","구성요소"},
        {"TEMPLATE_HTML_DATABASE_COMPONENTS_TABLE_SELECTED_HEADER","선택됨"},
        {"TEMPLATE_HTML_INITIALIZATION_PARAMS_HEADING","초기화 매개변수"},
        {"TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_NAME_HEADER","이름"},
        {"TEMPLATE_HTML_DATA_FILES_GROUP_HEADING","데이터 파일"},
        {"TEMPLATE_HTML_DATA_FILES_TABLE_NAME_HEADER","그룹"},
        {"TEMPLATE_HTML_DATA_FILES_TABLE_TABLE_SPACE_HEADER","테이블스페이스"},
        {"TEMPLATE_HTML_RDATA_FILES_TABLE_SIZE_HEADER","크기"},
        {"TEMPLATE_HTML_CONTROL_FILES_HEADING","제어 파일"},
        {"TEMPLATE_HTML_CONTROL_FILES_TABLE_IMAGE_NAME_HEADER","이름"},
        {"TEMPLATE_HTML_TABLESPACE_HEADING","테이블스페이스"},
        {"TEMPLATE_HTML_TABLESPACE_TABLE_NAME_HEADER","이름"},
        {"TEMPLATE_HTML_TABLESPACE_TABLE_TYPE_HEADER","유형"},
        {"TEMPLATE_HTML_TABLESPACE_TABLE_EXTENT_MGMT_HEADER","확장 영역 관리"},
        {"TEMPLATE_HTML_TABLESPACE_TABLE_TEMPORARY_VALUE_STRING","TEMPORARY"},
        {"TEMPLATE_HTML_TABLESPACE_TABLE_PERMANENT_VALUE_STRING","PERMANENT"},
        {"TEMPLATE_HTML_TABLESPACE_TABLE_UNDO_VALUE_STRING","실행 취소"},
        {"TEMPLATE_HTML_TABLESPACE_TABLE_LOCAL_VALUE_STRING","LOCAL"},
        {"TEMPLATE_HTML_TABLESPACE_TABLE_DICTIONARY_VALUE_STRING","DICTIONARY"},
        {"TEMPLATE_HTML_REDO_LOG_GROUP_HEADING","리두 로그 그룹"},
        {"TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_GROUP_HEADER","그룹"},
        {"TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_SIZE_HEADER","크기"},
        {"TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_THREAD_HEADER","스레드"},


        {"TEMPLATE_LOAD_STATUS_MESSAGE","선택한 템플리트 로드 중..."},
        {"TEMPLATE_VALIDATION_STATUS_MESSAGE","선택한 템플리트 검증 중..."},

        // Password prompts
        {"SYS_PASSWORD_PROMPT","SYS 사용자 비밀번호 입력: " },
        {"SYSTEM_PASSWORD_PROMPT","SYSTEM 사용자 비밀번호 입력: " },
        {"SYSDBA_PASSWORD_PROMPT", "SYSDBA 사용자 비밀번호 입력: "},
        {"DBSNMP_PASSWORD_PROMPT", "DBSNMP 사용자 비밀번호 입력: "},
        {"ASMSYS_PASSWORD_PROMPT", "ASMSNMP 사용자 비밀번호 입력: "},
        {"PDB_ADMIN_PASSWORD_PROMPT", "PDBADMIN 사용자 비밀번호 입력: "},
        {"SERVICE_USER_PASSWORD_PROMPT", "Oracle 홈 사용자 비밀번호 입력: "},
        {"DVOWNER_PASSWORD_PROMPT", "DV 소유자 비밀번호 입력: "},
        {"DVACCOUNTMANAGERPASSWORD_PASSWORD_PROMPT", "DV 계정 관리자 비밀번호 입력: "},

        {"HOSTUSER_PASSWORD_PROMPT","EM Cloud Control 호스트 사용자 비밀번호 입력: "},

        {"DIRSERVICE_PASSWORD_PROMPT","디렉토리 서비스 사용자 DN 비밀번호 입력: "},
        {"WALLET_PASSWORD_PROMPT","디렉토리 서비스 전자 지갑 비밀번호 입력: "},
        {"LBACSYS_PASSWORD_PROMPT", "LBACSYS 비밀번호 입력: "},

        {"ENCRYPTION_WALLET_PASSWORD_PROMPT", "암호화 전자 지갑 비밀번호 입력: "},
        {"DB_CREDENTIALS_WALLET_PASSWORD_PROMPT", "데이터베이스 인증서가 포함된 전자 지갑에 대한 비밀번호 입력: "},
        {"SSO_USER_PASSWORD_PROMPT", "SSO 사용자 비밀번호 입력: "},
        {"PROXY_USER_PASSWORD_PROMPT", "프록시 사용자 비밀번호 입력: "},

        {"TDE_WALLET_PASSWORD_PROMPT", "TDE 전자 지갑에 대한 비밀번호 입력: "},
        {"TDE_HSM_PASSWORD_PROMPT", "TDE HSM 비밀번호 입력: "},
        {"TDE_KEYS_FILE_SECRET", "TDE 키 파일 암호 입력: "},
        {"TDE_KEYS_FILE_LOCATION", "TDE 키 파일 위치: "},

        {"TDE_KEYOCID_FOR_KMS_CONFIGTYPE", "KMS 구성 키 저장소 유형의 tdeKMSKeyOCID"},
        {"OPC_WALLET_PASSWORD_PROMPT", "OPC 인증서가 포함된 전자 지갑에 대한 비밀번호 입력: "},
        {"DATABASE_CREDENTIALS", "데이터베이스 인증서"},
        {"OPC", "OPC"},

        {"RMAN_ENCRYPTION_PASSWORD_PROMPT", "RMAN 암호화 비밀번호 입력: "},
        
        {"PRIMARY_DB_TDE_WALLET_LOCATION", "기본 데이터베이스 TDE 전자 지갑 위치"},
        {"SOURCE_TDE_WALLET_PASSWORD_PROMPT", "소스 데이터베이스 TDE 전자 지갑에 대한 비밀번호 입력: "},
        {"LIBRARY_PATH_LOC", "라이브러리 경로 위치"},
        {"OPC_CONFIG_FILE_LOC", "OPC 구성 파일 위치"},
        // Management options initialization Message
        {"MANAGEMENT_OPTION_INITIALIZE_MESSAGE","관리 옵션 초기화 중..."},
 
        //Database Fast Recovery Area parameters
        {"DB_LABEL_FILE_LOCATION","파일 위치"},
        {"DB_FRA_LOCATION","FRA 위치"},
        {"REDO_LOG_OR_CONTROL_FILE","리두 로그 또는 제어 파일 위치"},
        {"REDOLOGFILE_LOC","리두 로그 파일 위치"},
        {"ARCHIVELOGFILE_LOC","아카이브 로그 파일 위치"},

        {"GDB_NAME","GDB 이름"},
        {"GDB_DOMAIN","GDB 도메인"},
        {"SID_NAME","SID 이름"},
        {"SID_PREFIX","SID 접두어"},

        {"SERVICE_NAME","서비스 이름"},
        {"SERVICE_DOMAIN","서비스 도메인"},

        {"STORAGE_LOCATION_PAGE_INITIALIZATION","저장 영역 매개변수 초기화 중..."},
        {"FRST_RECOVER_AREA_PAGE_INITIALIZATION","FRA 매개변수 초기화 중..."},

        {"ConfigurationParams.initialize.text","구성 매개변수 초기화 중"},

        {"Memoryparams.initialize.minimum.requiredMremory.text","필요한 최소 메모리 초기화 중"},

        {"BlockSize.initialize.text","블록 크기 매개변수 초기화 중"},
        {"Characterset.initialize.text","문자 집합 매개변수 초기화 중"},
        {"Memoryparams.initialize.text","메모리 매개변수 초기화 중"},

        {"DBSelectionAction.retrieveDBListMsg","데이터베이스 목록 검색 중"},
        {"DBSelectionAction.loadingDBDetails","데이터베이스 세부정보 로드 중..."},
        {"PDBSelectionAction.retrievePDBListMsg","플러그인할 수 있는 데이터베이스 목록 검색 중"},
        {"PDBSelectionAction.loadingPDBDetails","PDB 세부정보 로드 중..."},

        //Summary
        {"DB_SUMMARY_CREATION","요약 생성 중"},
        {"DB_CONF_SUMMARY","데이터베이스 구성 요약"},
        {"DB_GLOBAL_SETTINGS","전역 설정"},
        {"DB_PLUGGABLE_DB_NUM","플러그인할 수 있는 데이터베이스 수"},
        {"DB_ADDITIONA_PLUGGABLE_DB_NUM","추가 플러그인할 수 있는 데이터베이스 수"},
        {"DATAFILE_LOC","데이터 파일 위치"},

        {"WALLET_ROOT_LOC","TDE 전자 지갑 루트 초기화 매개변수에 대한 위치"},

        {"PMEMFS_NAME","PMEM 파일 저장소 이름"},
        {"PMEMFS_DEVICE_MOUNT_PATH","PMEM 파일 저장소 장치 마운트 경로"},
        {"PMEMFS_SIZE","PMEM 파일 저장소 크기"},
        {"SPFILE_LOC","spfile 위치"},

        {"PDB_PREFIX","플러그 가능 데이터베이스 이름"},
        {"PDB_SOURCE","플러그인할 수 있는 데이터베이스 소스"},
        {"PDB_SOURCE_SEED_DEFAULT","기본값"},
        {"PDB_SOURCE_ARCHIVE","아카이브"},
        {"PDB_SOURCE_FILE_SET","PDB 파일 집합"},
        {"CDB_NAME","컨테이너 데이터베이스"},

        {"DB_MEM_CONFIG_TYPE","메모리 구성 유형"},
        {"DB_TEMPLATE_NAME","템플리트 이름"},
        {"DB_RAC_NODE_LIST","노드 목록"},
        {"DB_MEM_CONFIG","메모리 구성 유형"},
        {"MEM_CONFIG.AMM","자동 메모리 관리"},
        {"MEM_CONFIG.ASMM","자동 공유 메모리 관리"},
        {"MEM_CONFIG.MSMM","수동 공유 메모리 관리"},
        {"TABLESPACE_TYPE","유형"},

        {"REDOLOG_GROUP_SIZE_K","크기(K)"},
        {"DATAFILE_SIZE_M","크기(M)"},
        {"CONTROL_FILE_HEADER","제어 파일"},
        {"DB_STORAGE_TYPE","데이터베이스 파일 저장 영역 유형"},
        {"DB_FILE","파일"},
        {"DB_DELETE_HEADER","전역 삭제 설정"},
        {"DB_DELETE_CONTROL_FILES","다음 제어 파일이 삭제됩니다."},
        {"DB_DELETE_DATAFILES","다음 데이터 파일이 삭제됩니다."},
        {"INSTANCE_MGMT_ADD","인스턴스 설정 추가"},
        {"INSTANCE_MGMT_DELETE","인스턴스 설정 삭제"},
        {"INSTANCE_NUMBER","인스턴스 번호"},
        {"DB_NAME", "데이터베이스 이름" },
        {"DB_UNIQUE_NAME", "데이터베이스 고유 이름" },
        {"DB_CONFIGURE_HEADER","데이터베이스 새 구성"},
        {"SCRIPT_GEN_LOC", "스크립트 생성 위치"},

        // Database Vault
        { "DV_OWNER_NAME", "Data Vault 소유자"},
        { "DV_MANAGER_NAME", "Data Vault 관리자"},
        {"WALLET_PASSWORD","전자 지갑"},

        // PDB Options
        {"PDB_ADMIN_USER","PDB 관리 사용자"},
        {"PDB_ADMIN_PASSWORD","PDB 관리자 비밀번호"},

        {"PDB_ARCHIVE_LOCATION","PDB 아카이브 위치"},

        {"PDB_METADATA_FILE","PDB 메타데이터 파일"},
        {"PDB_BACKUP_FILE","PDB 백업 파일"},
        {"ORACLE_HOME_USER","Oracle 홈 사용자"},

        //Database Configuration Panel
        {"DB_CHARACTER_SET","데이터베이스 문자 집합"},
        {"NATIONAL_CHARACTER_SET","국가별 문자 집합"},

        //Database Operation Panel
        {"DATABASE_CN","데이터베이스 공통 이름"},
        {"DB_OPERATION","데이터베이스 작업 유형"},

        //Storage Panel
        {"DB_TEMPLATE_FILE","템플리트 파일"},
        {"TMPLT_MGMT_IS_OFA","OFA 구조 사용"},
        {"TMPLT_MGMT_SOURCE_DB","소스 데이터베이스"},
        {"DATAFILE_BACKUPS","데이터 파일 백업"},
        {"CONTROL_FILE","제어 파일"},

        //selection Panel
        {"TemplateSelectionPane.templatesNotFound", "지정된 템플리트 디렉토리에서 템플리트를 찾을 수 없음: {0}"},
        {"UNPLUG_DEST_TYPE","언플러그 대상 유형"},

        //Operation steps
        {"AUXILARY_INSTANCE_CREATION","보조 인스턴스 생성"},
        {"POST_DUPLICATE","중복 데이터베이스 사후 작업"},
        {"CONFIGURE_DG","Data Gaurd 구성"},
        {"RMAN_DUPLICATE","RMAN 복제"},
        {"STATIC_LISTENER_CREATION","정적 리스너 생성"},
        {"MOVE_CONTROL_FILES","제어 파일 이동"},
        {"MOVE_DATA_FILES","데이터 파일 이동"},
        {"MOVE_REDOLOG_FILES","리두 로그 파일 이동"},
        {"MOVE_TEMP_FILES","임시 파일 이동"},
        {"MOVE_RECOVERY_AREA_FILES","복구 영역 파일 이동"},
        {"START_DB_RES","데이터베이스 리소스 시작"},
        {"PREPARE_DB_FOR_MOVE","DB 이동 준비"},
        {"DELETE_TEMPLATE","템플리트 삭제"},
        {"CLONE_DATA_FOR_TEMPLATE","소스 데이터베이스에서 정보 수집 중"},
        {"CREATE_TEMPLATE","템플리트 생성"},
        {"PREPARE_STEP","DB 작업 준비"},
        {"SCRIPT_GEN","스크립트 생성"},
        {"CREATE_DB","DB 생성"},
        {"CONFIGURE_DB","DB 구성"},
        {"DELETE_DB","DB 삭제"},
        {"CREATE_PDB","PDB 생성"},
        {"DELETE_PDB","PDB 삭제"},
        {"UNPLUG_PDB","PDB 언플러그"},
        {"CONFIGURE_PDB","PDB 구성"},

        {"ADD_INSTANCE","인스턴스 추가"},
        {"DELETE_INSTANCE","인스턴스 삭제"},
        {"SNAPSHOT_DB","스냅샷 DB 생성"},
        {"RENAME_DB","데이터베이스 이름 바꾸기"},
        {"DUPLICATE_DB","중복 DB 생성"},
        {"MIGRATE_TDE_KEYSTORE","TDE 키 저장소 이전"},
        {"QUERY_DATABASE","데이터베이스 질의"},
        {"MOVE_DATABASE","데이터베이스 이동"},
        {"UPDATE_DG_CONFIGURATIONS","DG 구성 업데이트"},
        {"CONVERT_TO_RAC","RAC로 변환"},
        {"LSNR_CREATE","리스너 생성"},
        {"UPDATE_DATABASE_ENTRY","데이터베이스 항목을 업데이트하는 중"},
        {"RMAN_RESTORE_FROM_BACKUP","RMAN 백업에서 데이터 파일을 복원하는 중"},
        {"RENAME_DATABASE","데이터베이스 이름 바꾸기"},
        {"POST_RENAME_DATABASE","데이터베이스 사후 이름 바꾸기"},
        {"OPERATION_FAILED","DBCA 작업을 실패했습니다."},
        {"DBCA_PREPARE_OPERATION_FAILED","준비 작업을 실패했습니다."},

        {"SNAPSHOT_SOURCE_DATABASE","ACFS 스냅샷에 대한 소스 데이터베이스 준비"},
        {"SNAPSHOT_ASM_SNAP","ACFS 스냅샷 생성"},
        {"SNAPSHOT_DATABASE","스냅샷 데이터베이스 생성"},

        //Message while creating a PDB with Remote Clone provisioning method
        {"REMOTE_PDB_CLONE","원격 복제 작업을 사용하여 플러그인할 수 있는 데이터베이스 생성"},
        //Message while creating a PDB with Relocate provisioning method
        {"RELOCATE_PDB","PDB 재배치 작업을 사용하여 플러그인할 수 있는 데이터베이스 생성"},
        //Message while plugging a PDB into a Standby Database
        {"STANDBY_DB_PLUG_DATABASE","대기 데이터베이스에 PDB 플러그인"},
        {"CONFIGURE_TDE","TDE 암호화 구성"},

        {"ACFS_SNAPSHOT_FILE_ERROR","acfsUtil 유틸리티를 찾을 수 없어서 acfs 마운트 위치의 스냅샷을 생성할 수 없습니다."},
        {"ACFS_SNAPSHOT_ERROR","ACFS 스냅샷 생성을 실패했습니다. acfsutil 명령 실행을 실패했습니다."},
        {"RMAN_UTIL_OBJECT_CREATION_ERROR","RMANUtil 객체 생성을 실패했습니다."},
        {"SRC_DB_CONN_STRING","소스 데이터베이스 접속 문자열"},
        {"ACFS_MOUNT_POINT", "ACFS 마운트 위치"},


        {"DELETE_INSTANCE_SERVICE_WARNING", "이 인스턴스와 연관된 서비스가 다음과 같이 수정됩니다."},
        {"DELETE_INSTANCE_MODIFY_SERVICE_WARNING","[ {0} ] 서비스에서 이 인스턴스를 제거하면 서비스가 업데이트됩니다."},
        {"DELETE_INSTANCE_RELOCATE_SERVICE_WARNING","[ {0} ] 서비스가 다른 사용 가능한 인스턴스에 재배치됩니다."},
        {"DELETE_INSTANCE_REMOVE_SERVICE_WARNING","[ {0} ] 서비스에 대해 구성된 유일한 인스턴스이므로 서비스가 제거됩니다."},

        {"TDE_WALLET_LOCATION","TDE 전자 지갑 위치 구성"},
        {"DIRECTORY_SERVICE_USERNAME","디렉토리 서비스 사용자 이름"},
        {"CERTIFICATE_FILE_LOCATION","인증서 파일 위치"},

        {"ORACLE_R_PASSWORD_PROMPT","Oracle R 사용자 비밀번호 입력:"},
        {"ORACLE_R_CONFIG","Oracle R 구성"},
        {"ORACLE_OML4PY_CONFIG","OML4PY 구성"},
        {"SOURCEDB_SYSDBA_PASSWORD_PROMPT","소스 DB SYSDBA 사용자 비밀번호 입력:"},
        {"SOURCEDB_SYS_PASSWORD_PROMPT","소스 DB SYS 사용자 비밀번호 입력:"},
        {"REMOTEDB_SYSDBA_PASSWORD_PROMPT","원격 DB SYSDBA 사용자 비밀번호 입력:"},
        {"REMOTEDB_SYS_PASSWORD_PROMPT","원격 DB SYS 사용자 비밀번호 입력:"},

        {"DATAGUARD_CONFIGURATION_COMPLETED","Data Guard를 성공적으로 구성했습니다.\n작업을 완료하려면 {0} 파일의 TNS 항목을 기본 데이터베이스 tnsnames.ora 파일로 복사하십시오."},
        {"NODE", "노드"},
        {"AVAILABLE_MEMORY", "사용 가능한 메모리"},
        {"DB_LINK_USER_PASSWORD_PROMPT","DB_LINK 사용자 비밀번호 입력: "},
        {"ROTATE_TDE_MASTER_KEY","TDE 마스터 키 교체"},
        {"CREATE_PDB_SNAPSHOT","플러거블 데이터베이스의 스냅샷 생성"},
        {"DELETE_PDB_SNAPSHOT","플러거블 데이터베이스의 스냅샷 삭제"},
        {"PREPARE_TRUE_CACHE_INSTANCE_BLOB","True Cache 설정을 위해 BLOB 파일 준비"},
        {"CONFIGURE_TRUECACHE_INSTANCE_SERVICE", "True Cache에 대해 데이터베이스 서비스 구성"},
        {"CLEANUP_TRUECACHE_INSTANCE_SERVICE", "True Cache에 대해 데이터베이스 서비스 정리"},
        {"PREPARE_FOR_STANDBY","Dataguard 설정을 위해 기본 데이터베이스 준비" },

        {"DB_MOVE_HEADER","전역 이동 설정"},

        {"DB_MOVE_DB_DETAILS","패치를 위해 이동할 데이터베이스"},
        {"DB_MOVE_LISTENER_DETAILS","이동할 리스너"},

        {"BLOB_FILE_CREATED_MESSAGE", "BLOB 파일 생성 성공: {0}"},
        {"TRUE_CACHE_INSTANCE_CREATED", "True Cache를 성공적으로 생성했습니다.\n작업을 완료하려면 기본 데이터베이스에서 True Cache 데이터베이스 애플리케이션 서비스를 구성하십시오."},

        {"DG_SWITCH_OVER","대기 데이터베이스로 Data Guard 전환"},
        {"DG_FAIL_OVER","대기 데이터베이스로 Data Guard 복구"},
        {"DG_REINSTATE","Data Guard 구성으로 데이터베이스 복원"},
        {"DG_REGISTER_STANDBY","Data Guard 구성에서 새 대기 데이터베이스 등록"},
        {"DG_CONVERT_STANDBY","Data Guard 구성에서 대기 데이터베이스의 데이터베이스 유형 수정"},
        {"PREREQS_SUCCESSFUL","필요 조건 검사가 성공적으로 완료되었습니다."},
        {"DEREGISTER_STANDBY", "대기 데이터베이스 등록 해제"},
        {"CONVERT_TO_STANDALONE", "물리적 대기 데이터베이스를 독립형 데이터베이스로 변환"},

        {"PDB_SNAPSHOT_NAME","플러거블 데이터베이스 스냅샷 이름"},
        {"COPY_TDE_WALLET_CONTENT_ERROR", "원격 노드에 콘텐츠 복사를 실패했습니다."},
        {"REGISTER_USER","Oracle Update Advisor에서 SSO 사용자를 등록하는 작업"},
        {"UNREGISTER_USER","Oracle Update Advisor에서 SSO 사용자를 등록 해제하는 작업"},
        {"CHECK_PATCH_STATUS","Oracle 홈의 건전성을 확인하는 작업"},
        {"GENERATE_GOLDIMAGE","골드 이미지를 생성하는 작업"},
        {"DOWNLOAD_GOLDIMAGE","골드 이미지를 다운로드하는 작업"},

        {"WALLET_CREATED_MESSAGE","전자 지갑 생성 성공: {0}"},
        {"WALLET_DELETED_MESSAGE","전자 지갑 삭제 성공: {0}"},
        {"IMPORT_DATA","테이블스페이스 및/또는 스키마를 임포트하는 작업"},
        {"EXPORT_DATA","테이블스페이스 및/또는 스키마를 익스포트하는 작업"},
        {"PREPARE_FOR_SNAPSHOT_CLONE", "스냅샷 복제본 생성을 위해 소스 데이터베이스 준비"},

        {"DELETE_CDB_SNAPSHOT","기존 CDB 스냅샷 삭제"},
        {"OKV_REVERSE_MIGRATION_COMPLETED","OKV에서 FILE 키 저장소로 역방향 이전을 성공적으로 수행했습니다.\n작업을 완료하려면 {0} 데이터베이스에 대한 OKV 전자 지갑, 끝점 및 OKV_HOME 디렉토리를 삭제하십시오."},
        {"CREATE_CDB_SNAPSHOT", "소스 데이터베이스의 스냅샷 생성"}
	 };


    /**
     * Hands back the whole translation table in one call, with no lookup, filtering or locale
     * check of its own. Because it is protected, only subclasses and classes in the same package
     * can call it. Some values hold more than plain words and must be kept as written. The \n
     * escapes in DATAGUARD_CONFIGURATION_COMPLETED, TRUE_CACHE_INSTANCE_CREATED and
     * OKV_REVERSE_MIGRATION_COMPLETED become real line breaks, so those messages print on two
     * lines. Most password prompts end with a colon and a trailing space inside the value. The
     * ORACLE_R, SOURCEDB and REMOTEDB prompts end with the colon alone.
     */
    protected Object[][] getData()
	{
        // Returns the same static array reference on every call, with no copy and no allocation.
        // The field is final, but the array and its rows can still be written to. Any caller that
        // stores into a returned row would change the text that every later caller sees while this
        // class stays loaded, so callers must treat the table as read-only. Several values are
        // plain English words and are returned exactly as stored: the tablespace TEMPORARY,
        // PERMANENT, LOCAL and DICTIONARY values, and OPC. The tablespace undo value, by contrast,
        // is in Korean.
        return contents;
	}
}
