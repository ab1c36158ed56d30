/*
 * Supplies the Korean text shown in command-line help, as a fixed table of key and message pairs
 * that the standard Java resource-bundle lookup reads. Each row pairs a dotted key from the
 * application.commandline.cmdhelp namespace with a short Korean description of one command or
 * option. Some values are only the accepted-value syntax, such as "<true | false>" or an
 * enumerated list. ResourceBundle.getBundle picks this class over the base bundle when the
 * requested locale is Korean, because of the _ko suffix on the class name. The only path for data
 * is getContents, which hands the static table to the inherited ListResourceBundle lookup.
 */
package oracle.assistants.dbca.resource;

import java.util.ListResourceBundle;

/**
 * Holds every message in the static mesgKey table, where each inner array has exactly two
 * elements: a String key first, then the message. ListResourceBundle turns this table into a
 * key-to-value map the first time a key is requested or the keys are listed. A null key or value
 * in any row makes that lookup build throw NullPointerException. If a key appeared twice, the map
 * would keep the later row's value. A key this table lacks is resolved through the parent bundle
 * chain that ResourceBundle sets up, if one exists. Values are plain text with no {n}
 * placeholders, so callers can show them as they are, without MessageFormat.
 */
public class DBCACLIHelpResourceBundle_ko extends ListResourceBundle {
    /*
     * This resource bundle contains String messages (all help message types) for DBCA
     */
    static final Object[][] mesgKey =
    {
        //message.CMDLN.CMD_HELP_SILENT
        {"application.commandline.cmdhelp.silent",
         "- 이 플래그를 지정하면 자동 모드로 구성을 진행할 수 있습니다."},
        //message.CMDLN.CMD_HELP_RESPONSE_FILE
        {"application.commandline.cmdhelp.responseFile",
         "- <응답 파일의 전체 경로>"},
        //message.CMDLN.CMD_HELP_DEINSTALL
        {"application.commandline.cmdhelp.deinstall",
         "- 데이터베이스 구성을 해제합니다."},
        //message.CMDLN.CMD_HELP_IGNORE_PRE_REQS
        {"application.commandline.cmdhelp.ignorePreReqs",
         "- 현재 작업에 대한 필요 조건 검사를 무시합니다."},
        //message.CMDLN.CMD_HELP_JRE_LOC
        {"application.commandline.cmdhelp.jreLoc",
         "- Java Runtime Environment가 설치된 경로입니다."},

        //message.CMDLN.HELP_TEXT_ACTION_END
        {"application.commandline.cmdhelp.executePrereqs",
         "- 필요 조건 검사를 실행하기 위한 명령입니다."},

        //message.CMDLN.HELP_TEXT_ACTION_START
        {"application.commandline.cmdhelp.createDatabase",
         "- 데이터베이스를 생성하는 명령입니다."},

        //message.CMDLN.HELP_TEXT_ACTION_CPDB
        {"application.commandline.cmdhelp.createPluggableDatabase",
         "- 플러그인할 수 있는 데이터베이스를 생성하는 명령입니다."},

        //message.CMDLN.HELP_TEXT_ACTION_ADDINST
        {"application.commandline.cmdhelp.addInstance",
         "- 관리자 관리 클러스터 데이터베이스에 인스턴스를 추가하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_UNPLUGGDB
        {"application.commandline.cmdhelp.unplugDatabase",
         "- 플러그인할 수 있는 데이터베이스를 언플러그하는 명령입니다."},

        //message.CMDLN.HELP_TEXT_ACTION_CFGDB
        {"application.commandline.cmdhelp.configureDatabase",
         "- 데이터베이스를 구성하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_QRYDB
        {"application.commandline.cmdhelp.queryDatabase",
         "- 데이터베이스를 질의하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_GENSCRTS
        {"application.commandline.cmdhelp.generateScripts",
         "- 데이터베이스를 생성하는 데 사용할 수 있는 스크립트를 생성하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_CRTAB_FR_DB
        {"application.commandline.cmdhelp.createTemplateFromDB",
         "- 기존 데이터베이스에서 템플리트를 생성하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_CRTAB_FR_TAB
        {"application.commandline.cmdhelp.createTemplateFromTemplate",
         "- 기존 템플리트에서 템플리트를 생성하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_DELETE_TEMPLATE
        {"application.commandline.cmdhelp.deleteTemplate",
         "- 템플리트를 삭제하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_CLONE_DATABASE
        {"application.commandline.cmdhelp.createCloneTemplate",
         "- 기존 데이터베이스에서 복제 템플리트를 생성하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_CFG_CDB
        {"application.commandline.cmdhelp.configurePluggableDatabase",
         "- 플러그인할 수 있는 데이터베이스를 구성하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_DELNODE
        {"application.commandline.cmdhelp.deleteInstance",
         "- 관리자 관리 클러스터 데이터베이스에서 인스턴스를 삭제하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_DELETE_CDB
        {"application.commandline.cmdhelp.deletePluggableDatabase",
         "- 플러그인할 수 있는 데이터베이스를 삭제하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_DELETEDB
        {"application.commandline.cmdhelp.deleteDatabase",
         "- 데이터베이스를 삭제하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_DUPLICATE_DB
        {"application.commandline.cmdhelp.createDuplicateDB",
         "- 데이터베이스를 복제하는 명령입니다."},
        // message.CMDLN.HELP_TEXT_ACTION_SNAPSHOT
        {"application.commandline.cmdhelp.createSnapshotDB",
         "- 스냅샷 데이터베이스를 생성하는 명령입니다."},
        // message.CMDLN.HELP_TEXT_ACTION_RELOCATE_CDB
        {"application.commandline.cmdhelp.relocatePDB",
         "- 플러그인할 수 있는 데이터베이스를 재배치하는 명령입니다."},
        // message.CMDLN.HELP_TEXT_ACTION_CONVERT_TO_RAC
        {"application.commandline.cmdhelp.convertToRAC",
         "- 단일 인스턴스 데이터베이스를 단일 노드 RAC 데이터베이스로 변환하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_DELETE_SNAPSHOT_CDB
        {"application.commandline.cmdhelp.deletePDBSnapshot",
         "- PDB 스냅샷을 삭제하는 명령입니다."},
        //message.CMDLN.HELP_TEXT_ACTION_CREATE_TRUECACHE
        {"application.commandline.cmdhelp.createTrueCache",
         "- 데이터베이스에 대한 True Cache를 생성하는 명령입니다."},

        //message.CMDLN.CMD_HELP_TEMPLATE_NAME
        {"application.commandline.cmdhelp.templateName",
         "<DB 생성을 위해 기본 위치 또는 전체 템플리트 경로의 기존 템플리트를 지정하거나 템플리트 생성을 위해 새 템플리트 이름을 입력하십시오.>"},
        //message.CMDLN.CMD_HELP_SOURCE_TEMPLATE_NAME
        {"application.commandline.cmdhelp.sourceTemplateName",
         "<기본 위치 또는 전체 템플리트 경로의 기존 템플리트 이름>"},

        //message.CMDLN.CMD_HELP_CLONE_TEMPLATE
        {"application.commandline.cmdhelp.cloneTemplate",
        "템플리트가 복제 유형임을 나타내기 위한 것입니다."},

        //message.CMDLN.CMD_HELP_GLOBAL_DBNAME
        {"application.commandline.cmdhelp.gdbName",
         "<전역 데이터베이스 이름>"},
        //message.CMDLN.CMD_HELP_ORACLE_SID
        {"application.commandline.cmdhelp.sid",
         "<데이터베이스 시스템 식별자>"},
        //message.CMDLN.CMD_HELP_CREATE_AS_CONTAINER_DB
        {"application.commandline.cmdhelp.createAsContainerDatabase",
         "<true | false>"},
        //message.CMDLN.CMD_HELP_NUMBER_OF_CONTAINER_DBS
        {"application.commandline.cmdhelp.numberOfPDBs",
         "<생성될 플러그인할 수 있는 데이터베이스 수입니다. 기본값은 0입니다.>"},
        //message.CMDLN.CMD_HELP_CONTAINER_DBNAME
        {"application.commandline.cmdhelp.pdbName",
         "<플러그인할 수 있는 데이터베이스 이름>"},
         //message.CMDLN.CMD_HELP_CONTAINER_REMOTE_DBNAME
         {"application.commandline.cmdhelp.remotePDBName",
          "<복제/재배치할 플러그인할 수 있는 데이터베이스의 이름>"},
        //message.CMDLN.CMD_HELP_CONTAINER_FROM_REMOTE_DBNAME
        {"application.commandline.cmdhelp.remoteDBConnString",
         "<소스 데이터베이스에 접속하기 위한 EZCONNECT 문자열(예: \"host:port/servicename\")>"},
        //message.CMDLN.CMD_HELP_CONTAINER_DB_OPEN_MODE
        {"application.commandline.cmdhelp.pdbOpenMode",
         "<MOUNTED|READ_ONLY|READ_WRITE>"},

        // message.CMDLN.CMD_HELP_CREATE_AS_REFRESHABLE_PDB
        {"application.commandline.cmdhelp.createAsRefreshablePDB",
         "<true/false> 플러그인할 수 있는 데이터베이스를 새로고침이 가능한 PDB로 생성하려면 true를 지정합니다."}, 

        // message.CMDLN.CMD_HELP_PREPARE_PDB_FOR_UPGRADE
        {"application.commandline.cmdhelp.preparePDBForUpgrade",
        "<true/false> 플러거블 데이터베이스가 재배치되도록 업그레이드를 준비하려면 true를 지정합니다."},        

        // message.CMDLN.CMD_HELP_REFRESH_MODE
        {"application.commandline.cmdhelp.refreshMode",
         "<AUTO|MANUAL> 플러그인할 수 있는 데이터베이스의 새로고침 모드를 지정합니다."},

        // message.CMDLN.CMD_HELP_REFRESH_INTERVAL
        {"application.commandline.cmdhelp.refreshInterval",
         "<PDB 자동 새로고침을 수행하려면 시간 간격(분)을 지정합니다.>"},  

        //message.CMDLN.CMD_HELP_DBLINK_NAME
        {"application.commandline.cmdhelp.dbLinkName",
        "<원격 CDB에 접속하는 데이터베이스 링크의 이름입니다.>"},  

        //message.CMDLN.CMD_HELP_DBLINK_USERNAME
        {"application.commandline.cmdhelp.dbLinkUsername",
         "<데이터베이스 링크가 원격 CDB에 접속하는 데 사용하는 원격 CDB의 일반 사용자입니다.>"},  

        //message.CMDLN.CMD_HELP_DBLINK_USERPASSWORD
        {"application.commandline.cmdhelp.dbLinkUserPassword",
        "<데이터베이스 링크가 원격 CDB에 접속하는 데 사용하는 원격 CDB의 일반 사용자 비밀번호입니다.>"},

        // message.CMDLN.CMD_HELP_REMOTE_DB_SYSDBAUSER_NAME
        {"application.commandline.cmdhelp.remoteDBSYSDBAUserName",
         "<원격 데이터베이스의 SYSDBA 권한이 있는 사용자 이름>"},

        //message.CMDLN.CMD_HELP_REMOTE_DB_SYSDBAUSER_PASSWORD
        {"application.commandline.cmdhelp.remoteDBSYSDBAUserPassword",
        "<원격 데이터베이스의 remoteDBSYSDBAUserName 사용자에 대한 비밀번호입니다.>"},

        //message.CMDLN.CMD_HELP_SYS_USER_PASSWORD
        {"application.commandline.cmdhelp.sysPassword",
         "<SYS 사용자 비밀번호>"},
        //message.CMDLN.CMD_HELP_SYSTEM_USER_PASSWORD
        {"application.commandline.cmdhelp.systemPassword",
         "<SYSTEM 사용자 비밀번호>"},
        //message.CMDLN.CMD_HELP_REMOTE_DB_USER_PASSWORDS
        {"application.commandline.cmdhelp.remoteDBSYSPassword:",
         "<원격 또는 기본 데이터베이스에 대한 SYS 사용자 비밀번호.>"},
        //message.CMDLN.CMD_HELP_EM_CONFIGURATION_TYPE
        {"application.commandline.cmdhelp.emConfiguration",
         "<CENTRAL | NONE>"},
        //message.CMDLN.CMD_HELP_DBSNMP_PASSWORD
        {"application.commandline.cmdhelp.dbsnmpPassword",
         "<DBSNMP 사용자 비밀번호>"},
        //message.CMDLN.CMD_HELP_OMS_HOST
        {"application.commandline.cmdhelp.omsHost",
         "<EM 관리 서버 호스트 이름>"},
        //message.CMDLN.CMD_HELP_OMS_PORT
        {"application.commandline.cmdhelp.omsPort",
         "<EM 관리 서버 포트 번호>"},
        //message.CMDLN.CMD_HELP_EM_USER
        {"application.commandline.cmdhelp.emUser",
        "<대상을 추가하거나 수정하기 위한 EM 관리 사용자 이름>"},
        //message.CMDLN.CMD_HELP_EM_PASSWORD
        {"application.commandline.cmdhelp.emPassword",
         "<EM 관리 사용자 비밀번호>"},
        //message.CMDLN.CMD_HELP_DV_CONFIGURATION
        {"application.commandline.cmdhelp.dvConfiguration",
        "<true | false> Database Vault를 구성하고 사용으로 설정하려면 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_DV_USER_NAME
        {"application.commandline.cmdhelp.dvUserName",
         "<Database Vault 소유자 사용자 이름 지정>"},
        //message.CMDLN.CMD_HELP_DV_USER_PASSWORD
        {"application.commandline.cmdhelp.dvUserPassword",
         "<Database Vault 소유자 비밀번호 지정>"},
        //message.CMDLN.CMD_HELP_DV_ACCOUNTMANAGER_NAME
        {"application.commandline.cmdhelp.dvAccountManagerName",
        "<별도의 Database Vault 계정 관리자 지정>"},
        //message.CMDLN.CMD_HELP_DV_ACCOUNTMANAGER_PASSWORD
        {"application.commandline.cmdhelp.dvAccountManagerPassword",
        "<Database Vault 계정 관리자 비밀번호 지정>"},
        //message.CMDLN.CMD_HELP_OLS_CONFIGURATION
        {"application.commandline.cmdhelp.olsConfiguration",
        "<true | false> Oracle Label Security를 구성하고 사용으로 설정하려면 true를 지정합니다."},
        // message.CMDLN.CMD_HELP_OID_CONFIG_OLS_OID
        {"application.commandline.cmdhelp.configureWithOID",
        "이 플래그는 OID와 함께 Oracle Label Security를 구성합니다."},
        //message.CMDLN.CMD_HELP_DATAFILE_DESTINATION
        {"application.commandline.cmdhelp.datafileDestination",
         "<모든 데이터베이스 파일에 대한 대상 디렉토리>"},
         //message.CMDLN.CMD_HELP_PMEM_NAME
         {"application.commandline.cmdhelp.pmemFSName",
          "<PMEM 파일 저장소 이름>"},
        //message.CMDLN.CMD_HELP_PMEM_SIZE_DEFINITION
        {"application.commandline.cmdhelp.pmemFSSizeDefinition",
        "<PMEM 파일 저장소 크기 정의. InitialSize:ExtendSize:MaxSize와 같은 값 문자열을 지정합니다. 예: -pmemFSSizeDefinition 8GB:16GB:100GB 또는 -pmemFSSizeDefinition 2TB:8TB:UNLIMITED>"},
         //message.CMDLN.CMD_HELP_PMEM_MOUNT_POINT_PATH
         {"application.commandline.cmdhelp.pmemMountPointPath",
          "<마운트된 PMEM 파일 저장소 마운트 위치>"},
         //message.CMDLN.CMD_HELP_ACFS_MOUNT_POINT_PATH
         {"application.commandline.cmdhelp.acfsMountpoint",
          "<데이터 파일이 저장되는 소스 DB의 ACFS 마운트 위치 경로>"},
        {"application.commandline.cmdhelp.redoLogFileDestination",
        "<리두 로그 파일에 대한 대상 디렉토리>"},
        //message.CMDLN.CMD_HELP_DATAFILE_NAMES
        {"application.commandline.cmdhelp.datafileNames",
        "<제어 파일, 테이블스페이스, 리두 로그 파일 및 spfile과 같은 데이터베이스 객체에서 해당 원시 장치 파일 이름으로의 매핑을 이름=값 형식으로 포함하는 텍스트 파일>"},
        //message.CMDLN.CMD_HELP_REDO_LOG_FILE_SIZE
        {"application.commandline.cmdhelp.redoLogFileSize",
        "<각 리두 로그 파일의 크기(MB)>"},
        //message.CMDLN.CMD_HELP_RECOVERY_AREA_DESTINATION
        {"application.commandline.cmdhelp.recoveryAreaDestination",
        "<모든 복구 파일의 대상 디렉토리입니다. 빠른 복구 영역을 사용 안함으로 설정하려면 \"NONE\"을 지정하십시오.>"},
        //message.CMDLN.CMD_HELP_RECOVERY_AREA_SIZE
        {"application.commandline.cmdhelp.recoveryAreaSize",
        "<빠른 복구 영역 크기(MB)>"},
        //message.CMDLN.CMD_HELP_DATAFILE_JAR_LOCATION
        {"application.commandline.cmdhelp.datafileJarLocation",
        "<데이터베이스 생성 시 데이터 파일 백업의 절대 경로 전달, 템플리트 생성 시 데이터 파일 백업을 저장할 디렉토리 전달>"},
        //message.CMDLN.CMD_HELP_STORAGE_TYPE
        {"application.commandline.cmdhelp.storageType",
        "< FS | ASM | EXASCALE | PMEMFS>"},
        //message.CMDLN.CMD_HELP_ASMSNMP_PASSWORD
        {"application.commandline.cmdhelp.asmsnmpPassword",
         "<ASM 모니터링을 위한 ASMSNMP 비밀번호>"},
        //message.CMDLN.CMD_HELP_DATABASE_DISK_GROUP_NAME
        {"application.commandline.cmdhelp.diskGroupName",
        "<데이터베이스 영역 디스크 그룹 이름>"},
        //message.CMDLN.CMD_HELP_RECOVERY_DISK_GROUP_NAME
        {"application.commandline.cmdhelp.recoveryGroupName",
        "<복구 영역 디스크 그룹 이름>"},
        //message.CMDLN.CMD_HELP_CHARATER_SET
        {"application.commandline.cmdhelp.characterSet",
        "<데이터베이스의 문자 집합>"},
        //message.CMDLN.CMD_HELP_NATIONAL_CHARACTER_SET
        {"application.commandline.cmdhelp.nationalCharacterSet",
        "<데이터베이스의 국가별 문자 집합>"},
        //message.CMDLN.CMD_HELP_REGISTER_WITH_DIR_SERVICE
        {"application.commandline.cmdhelp.registerWithDirService",
        "<true | false>"},
        //message.CMDLN.CMD_HELP_DIRSERVICE_USER_NAME
        {"application.commandline.cmdhelp.dirServiceUserName",
        "<디렉토리 서비스에 대한 사용자 이름>"},
        //message.CMDLN.CMD_HELP_DIRSERVICE_USER
        {"application.commandline.cmdhelp.dirServiceUser",
        "<Active Directory 구성의 경우 SamAccountName>"},
        //message.CMDLN.CMD_HELP_DIRSERVICE_CERTIFICATE_PATH
        {"application.commandline.cmdhelp.dirServiceCertificatePath",
        "<데이터베이스와 디렉토리 서비스 간에 SSL을 구성할 때 사용할 인증서 파일의 경로>"},
        //message.CMDLN.CMD_HELP_LDAP_DIRECTORY_ACCESS_TYPE
        {"application.commandline.cmdhelp.ldapDirectoryAccessType",
        "<PASSWORD | SSL>"},
        //message.CMDLN.CMD_HELP_USE_SYS_AUTH_FOR_LDAP_ACCESS
        {"application.commandline.cmdhelp.useSYSAuthForLDAPAccess",
        "<true | false>"},
        //message.CMDLN.CMD_HELP_DIRSERVICE_PASSWORD
        {"application.commandline.cmdhelp.dirServicePassword",
        "<디렉토리 서비스에 대한 비밀번호>"},
        //message.CMDLN.CMD_HELP_WALLET_PASSWORD
        {"application.commandline.cmdhelp.walletPassword",
        "<데이터베이스 전자 지갑에 대한 비밀번호>"},
        //message.CMDLN.CMD_HELP_DATABASE_CN
        {"application.commandline.cmdhelp.databaseCN",
        "<데이터베이스 공통 이름>"},
        //message.CMDLN.CMD_HELP_LISTENERS
        {"application.commandline.cmdhelp.listeners",
        "<데이터베이스를 구성할 때 사용할 수 있는 리스너의 콤마로 구분된 목록>"},
        //message.CMDLN.CMD_HELP_VAR_FILE
        {"application.commandline.cmdhelp.variablesFile",
         "<템플리트의 위치 변수에 대한 이름=값 쌍의 파일 이름>"},
        //message.CMDLN.CMD_HELP_VARIABLES
        {"application.commandline.cmdhelp.variables",
         "<위치 변수에 대한 콤마로 구분된 이름=값 쌍 목록>"},
        //message.CMDLN.CMD_HELP_INIT_PARAMS
        {"application.commandline.cmdhelp.initParams",
         "<콤마로 구분된 이름=값 쌍 목록>"},
         //message.CMDLN.CMD_HELP_PDB_INIT_PARAMS
         {"application.commandline.cmdhelp.pdbInitParams",
          "<PDB 관련 초기화 매개변수(콤마로 구분된 이름=값 쌍 목록)를 지정합니다.>"},
         {"application.commandline.cmdhelp.initParamsEscapeChar",
          "<특정 initParam에 값이 여러 개인 경우 콤마에 대한 이스케이프 문자를 지정합니다. 이스케이프 문자를 지정하지 않으면 백슬래시가 기본 이스케이프 문자로 사용됩니다.>"},
        //message.CMDLN.CMD_HELP_INSTALL_SAMPLE_SCHEMA
        {"application.commandline.cmdhelp.sampleSchema",
        "<true | false>"},
        //message.CMDLN.CMD_HELP_MEMORY_PERCENTAGE
        {"application.commandline.cmdhelp.memoryPercentage",
        "<Oracle 데이터베이스의 물리적 메모리 백분율>"},
        //message.CMDLN.CMD_HELP_AUTOMATIC_MEMORY_MANAGEMENT
        {"application.commandline.cmdhelp.automaticMemoryManagement",
        "<true | false>"},
        //message.CMDLN.CMD_HELP_TOTAL_MEMORY
        {"application.commandline.cmdhelp.totalMemory",
         "<Oracle에 대해 할당된 메모리(MB)>"},
        //message.CMDLN.CMD_HELP_DATABASE_TYPE
        {"application.commandline.cmdhelp.databaseType",
        "<MULTIPURPOSE | DATA_WAREHOUSING | OLTP>"},
        //message.CMDLN.CMD_HELP_ARCHIVE
        {"application.commandline.cmdhelp.enableArchive",
         "<true | false> 아카이브를 사용으로 설정하려면 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_ARCHIVE_LOG_MODE
        {"application.commandline.cmdhelp.archiveLogMode",
        "<AUTO|MANUAL, 기본값은 자동 아카이브입니다.>"},
        //message.CMDLN.CMD_HELP_ARCHIVE_LOG_DEST
        {"application.commandline.cmdhelp.archiveLogDest",
         "<콤마로 구분된 아카이브 로그 대상을 지정하십시오. 아카이브 로그 대상이 지정되지 않은 경우 아카이브 로그 파일에 빠른 복구 영역 위치가 사용됩니다.>"},
        //message.CMDLN.CMD_HELP_ENABLE_FORCE_LOGGING
        {"application.commandline.cmdhelp.enableForceLogging",
         "<<true | false> 데이터베이스 레벨에서 강제 로깅을 사용으로 설정하려면 true를 지정하십시오.>"},
        // message.CMDLN.CMD_HELP_SKIP_DATAPATCH
        {"application.commandline.cmdhelp.skipDatapatch",
         "<datapatch 실행을 건너뛰는 플래그입니다.>"},
        // message.CMDLN.CMD_HELP_SKIP_PDB_SERVICE_CREATION
        {"application.commandline.cmdhelp.skipPdbServiceCreation",
        "<플러거블 데이터베이스 서비스 생성을 건너뛰는 플래그입니다.>"},
        //message.CMDLN.CMD_HELP_PDB_SERVICE_NAME
        {"application.commandline.cmdhelp.pdbServiceName",
        "생성할 PDB 서비스의 이름을 지정합니다."},
        //message.CMDLN.CMD_HELP_PDB_READONLY_SERVICE_NAME
        {"application.commandline.cmdhelp.pdbReadOnlyServiceName",
        "Data Guard 구성에서 생성할 PDB 읽기 전용 서비스의 이름을 지정합니다."},
        //message.CMDLN.CMD_HELP_IGNORE_DATAPATCH_FAILURE
        {"application.commandline.cmdhelp.ignoreDatapatchFailure",
         "<<true | false> datapatch 실행 중 오류를 무시하려면 true를 지정하십시오.>"},
        //message.CMDLN.CMD_HELP_AUTO_RESTART_FOR_DATABASE
        {"application.commandline.cmdhelp.enableAutoRestartForDatabase",
         "<<true | false> 데이터베이스에 대한 자동 재시작을 사용으로 설정하려면 true를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_DATABASE_CONFIG_TYPE,
        {"application.commandline.cmdhelp.databaseConfigType",
        "<SINGLE | RAC | RACONENODE | SEHA>"},
        //message.CMDLN.CMD_HELP_CUSTOM_SCRIPTS,
        {"application.commandline.cmdhelp.customScripts",
        "<DB 생성 이후 실행할 콤마로 구분된 SQL 스크립트 목록입니다. 스크립트는 나열된 순서대로 실행됩니다.>"},
        //message.CMDLN.CMD_HELP_RAC_ONE_NODE_SERVICE_NAME
        {"application.commandline.cmdhelp.RACOneNodeServiceName",
        "<RAC One Node 데이터베이스에 대해 생성할 서비스의 서비스 이름입니다. 이 옵션은 databaseConfigType이 RACONENODE인 경우 필수입니다.>"},
        //message.CMDLN.CMD_HELP_SEHA_SERVICE_NAME
        {"application.commandline.cmdhelp.SEHAServiceName",
        "<SEHA(Standard Edition High Availability) 데이터베이스에 대해 생성할 서비스의 서비스 이름입니다. 이 옵션은 databaseConfigType이 SEHA인 경우 필수입니다.>"},
        //CMD_HELP_POLICY_MANAGED,
        {"application.commandline.cmdhelp.policyManaged",
        "<정책 관리 데이터베이스로. 기본 옵션은 관리자 관리 데이터베이스입니다.>"},
        //message.CMDLN.CMD_HELP_ADMIN_MANAGED,
        {"application.commandline.cmdhelp.adminManaged",
        "<관리자 관리 데이터베이스로. 기본 옵션입니다.>"},
        //message.CMDLN.CMD_HELP_MANAGEMENT_POLICY,
        {"application.commandline.cmdhelp.managementPolicy",
        "<AUTOMATIC | RANK> 데이터베이스 관리 정책, 기본값은 AUTOMATIC"},
        //message.CMDLN.CMD_HELP_CREATE_SERVER_POOL,
        {"application.commandline.cmdhelp.createServerPool",
        "<데이터베이스에서 사용할 새 서버 풀을 생성합니다.>"},
        //message.CMDLN.CMD_HELP_FORCE_SERVER_POOL_CREATION,
        {"application.commandline.cmdhelp.forceServerPoolCreation",
        "<사용 가능한 적절한 서버가 없는 경우 강제로 서버 풀을 생성합니다. 이로 인해 이미 실행 모드인 데이터베이스가 영향을 받을 수 있습니다.>"},
        //message.CMDLN.CMD_HELP_SERVERPOOL_NAME,
        {"application.commandline.cmdhelp.serverPoolName",
        "<서버 풀 생성의 경우 단일 서버 풀 이름을 지정하고, 기존 서버 풀의 경우 콤마로 구분된 목록을 지정하십시오.>"},
        //message.CMDLN.CMD_HELP_CARDINALITY,
        {"application.commandline.cmdhelp.cardinality",
        "<생성될 새 서버 풀의 기수를 지정합니다. 기본값은 정규화 노드 수입니다.>"},
        //message.CMDLN.CMD_HELP_RUN_CVU_CHECKS_ON_NODES,
        {"application.commandline.cmdhelp.runCVUChecks",
        "<RAC 데이터베이스에서 클러스터 확인 유틸리티 검사를 정기적으로 실행하려면 \"true\"를 지정하십시오.>"},
        //message.CMDLN.CMD_HELP_PDB_ADMIN_PASSWORD,
        {"application.commandline.cmdhelp.pdbAdminPassword",
        "<PDB 관리자 사용자 비밀번호로, 새 PDB를 생성할 때만 필요합니다.>"},
        //message.CMDLN.CMD_HELP_EM_EXPRESS_PORT,
        {"application.commandline.cmdhelp.emExpressPort",
        "<EM Database Express 포트 번호로, 일반적으로 createDatabase 중 사용됩니다.>"},
        //message.CMDLN.CMD_HELP_NODE_LIST,
        {"application.commandline.cmdhelp.nodelist",
        "<콤마로 구분된 데이터베이스 노드 이름>"},
        //message.CMDLN.CMD_HELP_SEHA_NODE_LIST,
        {"application.commandline.cmdhelp.sehaNodeList",
        "<Standard Edition High Availability 데이터베이스에 대해 콤마로 구분된 노드 이름>"},
        //message.CMDLN.CMD_HELP_NODENAME,
        {"application.commandline.cmdhelp.nodeName",
        "<추가되어야 하는 새 인스턴스 또는 제거되어야 하는 기존 인스턴스의 노드 이름>"},
        //message.CMDLN.CMD_HELP_SOURCE_DB,
        {"application.commandline.cmdhelp.sourceDB",
        "<RAC 데이터베이스의 경우 데이터베이스 고유 이름, 단일 인스턴스 데이터베이스의 경우 SID>"},
        //message.CMDLN.CMD_HELP_FORCE_ARCHIVE_LOG_DELETION,
        {"application.commandline.cmdhelp.forceArchiveLogDeletion",
        "<데이터베이스의 아카이브 로그 삭제>"},
        //message.CMDLN.CMD_HELP_FORCE_BACKUPSET_DATACOPY_DELETION,
        {"application.commandline.cmdhelp.forceDeleteDataBackupSetAndDataCopy",
        "<데이터 백업 집합 및 데이터베이스의 데이터 복사본 삭제>"},
        //message.CMDLN.CMD_HELP_INSTANCE_NAME,
        {"application.commandline.cmdhelp.instanceName",
        "<추가 또는 삭제할 인스턴스 이름>"},
        //message.CMDLN.CMD_HELP_SYSDBA_USER_NAME,
        {"application.commandline.cmdhelp.sysDBAUserName",
        "<SYSDBA 권한이 있는 사용자 이름>"},
        //message.CMDLN.CMD_HELP_SYSDBA_PASSWORD,
        {"application.commandline.cmdhelp.sysDBAPassword",
        "<sysDBAUserName 사용자 이름에 대한 비밀번호>"},
        //message.CMDLN.CMD_HELP_SOURCE_DB_SYSDBA_USER_NAME,
        {"application.commandline.cmdhelp.srcDBSYSDBAUserName",
        "<소스 DB의 SYSDBA 권한이 있는 사용자 이름>"},
        //message.CMDLN.CMD_HELP_SOURCE_DB_SYSDBA_USER_PASSWORD,
        {"application.commandline.cmdhelp.srcDBSYSDBAUserPassword",
        "<소스 DB의 srcDBSYSUserName 사용자에 대한 비밀번호>"},
        //message.CMDLN.CMD_HELP_UPDATE_DIRECTORY_SERVICE,
        {"application.commandline.cmdhelp.updateDirService",
        "<true | false>"},
        //message.CMDLN.CMD_HELP_CONTAINER_DB_ARCHIVE_FILE_LOCATION,
        {"application.commandline.cmdhelp.pdbArchiveFile",
        "<PDB 아카이브 파일에 대한 절대 파일 경로 및 이름으로, CreatePluggableDatabase/UnplugDatabase 중 선택적 필드입니다.>"},
        //message.CMDLN.CMD_HELP_CONTAINER_DB_BACKUP_FILE_LOCATION,
        {"application.commandline.cmdhelp.pdbBackUpfile",
        "<PDB 백업 파일에 대한 절대 파일 경로 및 이름으로, 아카이브 유형이 RMAN일 때 필요합니다(PDB 생성 시 여러 백업이 있는 경우 콤마로 구분된 경로 지정).>"},
        //message.CMDLN.CMD_HELP_CONTAINER_DB_METADATA_FILE_LOCATION,
        {"application.commandline.cmdhelp.pdbMetadataFile",
        "<PDB 메타데이터 파일에 대한 절대 파일 경로 및 이름으로, 아카이브 유형이 RMAN 또는 NONE일 때 필요합니다. CreatePluggableDatabase/UnplugDatabase 중 선택적 필드입니다.>"},
        //message.CMDLN.CMD_HELP_CONTAINER_DB_ARCHIVE_CREATION_WORK_AREA_LOCATION,
        {"application.commandline.cmdhelp.workArea",
        "<PDB 아카이브 파일을 압축 해제하는 데 사용할 수 있는 위치를 지정하십시오(createPDBFrom이 FILEARCHIVE인 경우에 필요).>"},
        //message.CMDLN.CMD_HELP_CONTAINER_DB_ARCHIVE_TYPE,
        {"application.commandline.cmdhelp.archiveType",
        "<TAR | RMAN | NONE> UnplugDatabase 중의 선택적 필드입니다."},
        //message.CMDLN.CMD_HELP_UNREGISTER_WITH_DIR_SERVICES,
        {"application.commandline.cmdhelp.unregisterWithDirService",
        "<true | false>"},
        //message.CMDLN.CMD_HELP_REGENERATE_DB_PASSWORD,
        {"application.commandline.cmdhelp.regenerateDBPassword",
        "<true | false>"},
        //message.CMDLN.CMD_HELP_ADD_DB_OPTION,
        {"application.commandline.cmdhelp.addDBOption",
        "<콤마로 구분된 목록으로 다음 DB 옵션을 지정하십시오. JSERVER | ORACLE_TEXT | CWMLITE | SPATIAL | OMS | DV>"},
        //message.CMDLN.CMD_HELP_USE_SCRIPT_DEST,
        {"application.commandline.cmdhelp.scriptDest",
        "<모든 스크립트 파일에 대한 대상>"},
        //message.CMDLN.CMD_HELP_MAINTAIN_FILE_LOCATIONS,
        {"application.commandline.cmdhelp.maintainFileLocations",
        "<true | false>"},
        //message.CMDLN.CMD_HELP_CONNECTION_STRING
        {"application.commandline.cmdhelp.connectionString",
        "<원격 데이터베이스에 접속하기 위한 EZCONNECT 문자열입니다(예: \"host:port/servicename\").>"},
        //message.CMDLN.CMD_HELP_SOURCE_SID
        {"application.commandline.cmdhelp.sourceSID",
        "<RAC 데이터베이스의 경우 데이터베이스 고유 이름, 단일 인스턴스 데이터베이스의 경우 SID>"},
        //message.CMDLN.CMD_HELP_MAX_BACKUPSET_SIZE
        {"application.commandline.cmdhelp.maxBackupSetSizeInMB",
        "<최대 백업 집합 크기(MB)>"},
        //message.CMDLN.CMD_HELP_RMAN_PARALLELISM
        {"application.commandline.cmdhelp.rmanParallelism",
        "<병렬도 값>"},
        //message.CMDLN.CMD_HELP_DATA_FILE_BKUP
        {"application.commandline.cmdhelp.dataFileBackup",
        "<true | false> \"false\"가 전달된 경우 데이터 파일 백업이 없는 복제 템플리트를 생성합니다. 기본값은 true입니다."},
         //message.CMDLN.CMD_HELP_CONTAINER_CREATE_AS_CLONE
         {"application.commandline.cmdhelp.createAsClone",
         "<true | false> PDB를 복제본으로 생성합니다. \"true\"가 전달되면 플러그인된 PDB에 대해 새 PDB GUID가 생성됩니다."},
        //message.CMDLN.CMD_HELP_CONTAINER_DB_AVAILABILITY
        {"application.commandline.cmdhelp.relocateAvailabilityType",
        "리스너 접속 전달을 사용으로 설정하려면 MAX|NORMAL 가용성을 지정합니다."},
        //message.CMDLN.CMD_HELP_CONTAINER_FROM_REMOTE_DB
        {"application.commandline.cmdhelp.createFromRemotePDB",
        "<원격 PDB 복제 작업에서 플러그인할 수 있는 데이터베이스를 생성합니다.>"},
        //message.CMDLN.CMD_HELP_CREATE_PDB_FROM
        {"application.commandline.cmdhelp.createPDBFrom",
        "<DEFAULT | FILEARCHIVE | RMANBACKUP | USINGXML | PDB>"},
        //message.CMDLN.CMD_HELP_PDB_ADMIN_USERNAME
        {"application.commandline.cmdhelp.pdbAdminUserName",
         "<PDB 관리자 사용자 이름으로, 새 PDB를 생성할 때만 필요합니다.>"},
        //message.CMDLN.CMD_HELP_MANUAL_ADMIN_USER_CREATION
        {"application.commandline.cmdhelp.createNewPDBAdminUser",
        "<아카이브 또는 파일 집합에서 PDB를 플러그인한 후에 새 PDB 관리자 사용자를 생성해야 할 경우 이 인수 지정>"},
        //message.CMDLN.CMD_HELP_SOURCE_FILENAME_CONVERT
        {"application.commandline.cmdhelp.sourceFileNameConvert",
        "<이 절은 PDB XML 메타데이터 파일에 나열된 파일을 찾는 방법을 지정합니다.>"},
        //message.CMDLN.CMD_HELP_FILENAME_CONVERT
        {"application.commandline.cmdhelp.fileNameConvert",
        "<이 절은 파일 이름을 생성하는 방법을 지정합니다.>"},
        //message.CMDLN.CMD_HELP_UNPLUG_COPY_DATAFILE
        {"application.commandline.cmdhelp.copyPDBFiles",
        "<true | false> PDB 데이터 파일을 복사해야 할 경우 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_UNPLUG_DATAFILE_DESTINATION
        {"application.commandline.cmdhelp.pdbDatafileDestination",
        "<PDB 데이터 파일 영역>"},
        //message.CMDLN.CMD_HELP_USE_METADATA_LOC
        {"application.commandline.cmdhelp.useMetaDataFileLocation",
        "<true | false> PDB 아카이브 파일 내 메타데이터 파일에 정의된 데이터 파일 경로를 사용하여 데이터 파일을 추출해야 할 경우 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_POLICY_CONFIG_DS_LBACSYS
        {"application.commandline.cmdhelp.lbacsysPassword",
        "<디렉토리 서비스에 OLS를 구성하려면 LBACSYS 사용자 비밀번호가 필요합니다.>"},
        //message.CMDLN.CMD_HELP_CREATE_USER_TABLE_SPACE
        {"application.commandline.cmdhelp.createUserTableSpace",
        "<true | false> 기본 사용자 테이블스페이스를 새 PDB에 생성해야 할 경우 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_PRIMARY_DB_CONNECT_STRING
        {"application.commandline.cmdhelp.primaryDBConnectionString",
        "<기본 데이터베이스에 접속하기 위한 EZCONNECT 문자열입니다(예: \"host:port/servicename\").>"},
        //message.CMDLN.CMD_HELP_SOURCE_DB_CONNECT_STRING
        {"application.commandline.cmdhelp.sourceDBConnectionString",
        "<소스 데이터베이스에 접속하기 위한 EZCONNECT 문자열(예: \"host:port/servicename\")>"},
        //message.CMDLN.CMD_HELP_CREATE_AS_STANDBY
        {"application.commandline.cmdhelp.createAsStandby",
        "<대기 데이터베이스를 생성하기 위한 옵션>"},
        //message.CMDLN.CMD_HELP_CREATE_CDB_SNAPSHOT_CLONE
        {"application.commandline.cmdhelp.createCDBSnapshotClone",
        "<CDB 스냅샷 복제본 데이터베이스를 생성하는 옵션>"},
        //message.CMDLN.CMD_HELP_CONFIGURE_STANDBY
        {"application.commandline.cmdhelp.configureStandby",
        "<Data Guard 설정을 위해 대기 데이터베이스를 구성하는 옵션>"},
        //message.CMDLN.CMD_HELP_STANDBY_BLOB_FILE_LOC
        {"application.commandline.cmdhelp.standbyBlobFileLocFromPrimaryDB",
        "<기본 데이터베이스 blob 파일의 위치를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_PASSWORD_FILE_FROM_PRIMARY_DB
        {"application.commandline.cmdhelp.passwordFileFromPrimaryDB",
        "<기본 데이터베이스의 비밀번호 파일 위치를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_RMAN_SECTION_SIZE_IN_GB
        {"application.commandline.cmdhelp.rmanSectionSizeInGB",
        "<RMAN 복원을 위한 rmanSectionSize의 값(GB)을 지정합니다.>"},
        //message.CMDLN.CMD_HELP_DB_UNIQUE_NAME
        {"application.commandline.cmdhelp.dbUniqueName",
        "<대기 DB에 대한 db_unique_name>"},
        //message.CMDLN.CMD_HELP_CREATE_LISTENERS_FOR_REGISTRATION
        {"application.commandline.cmdhelp.createListener",
        "<데이터베이스를 등록할 새 리스너를 생성하십시오. LISTENER_NAME:PORT 형식으로 지정하십시오.>"},
        //message.CMDLN.CMD_HELP_USE_OMF
        {"application.commandline.cmdhelp.useOMF",
        "<true | false> Oracle-Managed Files를 사용하려면 true를 지정하십시오."},
        //message.CMDLN.CMD_HELP_DBOPTIONS
        {"application.commandline.cmdhelp.dbOptions",
        "<사용/사용 안함으로 설정할 데이터베이스 옵션과 함께 콤마로 구분된 이름:값 쌍 목록입니다. 예: JSERVER:true,DV:false>"},
        //message.CMDLN.CMD_HELP_PDBOPTIONS
        {"application.commandline.cmdhelp.pdbOptions",
        "<사용/사용 안함으로 설정할 데이터베이스 옵션과 함께 콤마로 구분된 이름:값 쌍 목록입니다. 예: JSERVER:true,DV:false>"},
        //message.CMDLN.CMD_HELP_USE_TABLESPACE_BIGFILE
        {"application.commandline.cmdhelp.useBigFileForTablespace",
        "<true | false> 모든 데이터베이스 테이블스페이스 또는 콤마로 구분된 <tablespace name>:<true/false> 쌍에 bigfile 속성을 사용으로 설정하여 데이터베이스 테이블스페이스 bigfile 속성을 사용/사용 안함으로 설정하려면 true를 지정합니다. 예: <SYSTEM:false,SYSAUX:false,USERS:true>"},
        //message.CMDLN.CMD_HELP_OH_USERNAME
        {"application.commandline.cmdhelp.oracleHomeUserName",
        "<Oracle 홈 사용자 이름 지정>"},
        //message.CMDLN.CMD_HELP_OH_USERPASSWORD
        {"application.commandline.cmdhelp.oracleHomeUserPassword",
        "<Oracle 홈 사용자 비밀번호 지정>"},
        //message.CMDLN.CMD_HELP_USE_WALLET_FOR_DB_CREDENTIALS
        {"application.commandline.cmdhelp.useWalletForDBCredentials",
        "<true | false> 전자 지갑에서 데이터베이스 인증서를 로드하려면 true를 지정하십시오."},
        //message.CMDLN.CMD_HELP_DB_CREDENTIALS_WALLET_LOCATION
        {"application.commandline.cmdhelp.dbCredentialsWalletLocation",
        "<전자 지갑 파일이 포함된 디렉토리의 경로>"},
        //message.CMDLN.CMD_HELP_DB_CREDENTIALS_WALLET_PASSWORD
        {"application.commandline.cmdhelp.dbCredentialsWalletPassword",
        "<자동 로그인이 사용 안함으로 설정된 전자 지갑을 열기 위한 비밀번호>"},
        //message.CMDLN.CMD_HELP_MEMORYMGMTTYPE
        {"application.commandline.cmdhelp.memoryMgmtType",
        "<AUTO|AUTO_SGA|CUSTOM_SGA>"},
        //message.CMDLN.IGNORE_PREREQ_FAILURE_OPTION
        {"application.commandline.cmdhelp.ignorePrereqFailure",
        " - 모든 필요 조건 실패를 무시합니다."},
        //message.CMDLN.IS_WALLET_PASSWORD_PROMPT_REQUIRE
        {"application.commandline.cmdhelp.promptForWalletPassword",
        " - 전자 지갑 비밀번호에 대한 프롬프트입니다."},
        //message.CMDLN.CMD_HELP_USE_LOCAL_UNDO
        {"application.commandline.cmdhelp.useLocalUndoForPDBs",
        "<true | false>  PDB에 대한 로컬 실행 취소 테이블스페이스를 사용 안함으로 설정하려면 false를 지정합니다."},
        //message.CMDLN.CMD_HELP_CLEANUP_SOURCE_DB_FILES
        {"application.commandline.cmdhelp.cleanupSourceDBFiles",
        "<true | false> 모든 소스 데이터베이스 파일 사후 DB 생성을 정리하려면 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_CONFIG_ORACLE_R
        {"application.commandline.cmdhelp.configureOracleR",
        "<데이터베이스에서 Oracle R을 구성합니다.>"},
        //message.CMDLN.CMD_HELP_ORACLE_R_USER_NAME
        {"application.commandline.cmdhelp.oracleRUserName",
        "<Oracle R 구성에 대한 사용자 이름을 지정합니다.>"},
        //message.CMDLN.CMD_HELP_ORACLE_R_USER_PASSWORD
        {"application.commandline.cmdhelp.oracleRUserPassword",
         "<Oracle R 사용자에 대한 비밀번호를 지정합니다.>"},
        //message.CMDLN.GRANT_ADMIN_PRIV_TO_R_USER
        {"application.commandline.cmdhelp.grantAdminPrivToRUser",
        "<true | false> Oracle R 사용자에게 관리 권한을 부여해야 하면 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_ORACLE_R_CONFIG_TABLESPACE
        {"application.commandline.cmdhelp.oracleRConfigTablespace",
        "<Oracle R 구성에 사용되는 테이블스페이스를 지정합니다. 예: SYSAUX.>"},
        //message.CMDLN.CMD_HELP_CONFIG_OML4PY
        {"application.commandline.cmdhelp.configureOML4PY",
        "<데이터베이스에서 OML4Py를 구성합니다.>"},
        //message.CMDLN.CMD_HELP_OML4PY_CONFIG_TABLESPACE
        {"application.commandline.cmdhelp.oml4pyConfigTablespace",
        "<OracleOML4Py 구성에 사용되는 테이블스페이스를 지정합니다. 예: SYSAUX.>"},
        //message.CMDLN.CMD_HELP_ENABLE_OML4PY_ES
        {"application.commandline.cmdhelp.enableOml4pyEmbeddedExecution",
        "<내장된 Python 실행을 사용으로 설정하려면 true를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_MOVE_DATABASE_FILES
        {"application.commandline.cmdhelp.moveDatabaseFiles",
        "<데이터베이스 파일을 한 저장 영역 위치에서 다른 곳으로 이동합니다. 예: ASM에서 FS로, FS에서 ASM으로>"},
        //message.CMDLN.CMD_HELP_UPLOAD_TO_CLOUD
        {"application.commandline.cmdhelp.uploadToCloud",
        "<이 플래그는 템플리트를 클라우드 저장소로 업로드합니다.>"},
        //message.CMDLN.CMD_HELP_TEMPLATE_FROM_CLOUD
        {"application.commandline.cmdhelp.templateFromCloud",
        "<이 플래그는 지정된 템플리트가 클라우드 템플리트임을 나타냅니다.>"},
         //message.CMDLN.CMD_HELP_OPC_LIB_PATH
         {"application.commandline.cmdhelp.opcLibPath",
          "<템플리트 삭제 작업을 위해 odbsrmt.py 스크립트가 포함된 디렉토리를 제공합니다. 아니면 libopc.so가 포함된 디렉토리를 제공합니다.>"},
       //message.CMDLN.CMD_HELP_OPC_CONFIG_FILE
        {"application.commandline.cmdhelp.opcConfigFile",
        "<OPC 구성 파일을 지정합니다.>"},
        //message.CMDLN.CMD_HELP_RMAN_ENCRYPTION_PASSWORD
        {"application.commandline.cmdhelp.rmanEncryptionPassword",
        "<RMAN 암호화 비밀번호 지정>"},
        //message.CMDLN.CMD_HELP_RMAN_DECRYPTION_PASSWORD
        {"application.commandline.cmdhelp.rmanDecryptionPassword",
        "<RMAN 해독 비밀번호 지정>"},
        //message.CMDLN.CMD_HELP_OPC_WALLET_LOCATION
        {"application.commandline.cmdhelp.opcWalletLocation",
        "<OPC 전자 지갑 위치 지정>"},
        //message.CMDLN.CMD_HELP_COMPRESS_BACKUP
        {"application.commandline.cmdhelp.compressBackup",
        "<true | false> 백업을 압축하려면 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_CONFIGURE_TDE
        {"application.commandline.cmdhelp.configureTDE",
        "<true | false> TDE 전자 지갑을 구성하려면 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_EXPORT_TDE_KEYS
        {"application.commandline.cmdhelp.exportTDEKeys",
        "<TDE 마스터 암호화 키 익스포트>"},
        //message.CMDLN.CMD_HELP_TDE_KEYS_FILE_PATH
        {"application.commandline.cmdhelp.tdeKeysFilePath",
        "<TDE 마스터 암호화 키를 익스포트할 위치>"},
        //message.CMDLN.CMD_HELP_TDE_KEYS_FILE_SECRET,
        {"application.commandline.cmdhelp.tdeKeysFileSecret",
        "<TDE 마스터 암호화 키를 익스포트하기 위한 암호"},
        //message.CMDLN.CMD_HELP_MIGRATE_TDE_KEY_STORE,
        {"application.commandline.cmdhelp.migrateTDEKeyStore",
        "<FILE 기반 키 저장소를 OKV/KMS 기반 키 저장소로 이전>"},
        //message.CMDLN.CMD_HELP_TDE_KEYSTORE_CONFIG_TYPE,
        {"application.commandline.cmdhelp.tdeKeystoreConfigType",
        "< TDE 키 저장소 구성 유형을 지정합니다. FILE | KMS | OKV | EXTERNAL_HSM >"},
        //message.CMDLN.CMD_HELP_TDE_KMS_KEY_OCID,
        {"application.commandline.cmdhelp.tdeKMSKeyOCID",
        "< 필요한 KMS 키의 OCID를 지정합니다. >"},
        //message.CMDLN.CMD_HELP_TDE_KMS_KEY_VERSION_OCID,
        {"application.commandline.cmdhelp.tdeKMSKeyVersionOCID",
        "< 필요한 KMS 키 버전의 OCID를 지정합니다. >"},
        //message.CMDLN.CMD_HELP_USE_CDB_MASTER_KEY_FOR_PDB,
        {"application.commandline.cmdhelp.useCDBMasterKeyForPDB",
        "< PDB에 대한 CDB$ROOT 마스터 키를 사용하도록 지정합니다. >"},
        //message.CMDLN.CMD_HELP_TDE_MASTER_KEY_ID,
        {"application.commandline.cmdhelp.tdeMasterKeyID",
        "< 주어진 키 버전 OCID의 마스터 키 ID를 지정합니다. Data Guard 환경에 적용할 수 있습니다. >"},
        //message.CMDLN.CMD_HELP_OKV_HOME_LOCATION,
        {"application.commandline.cmdhelp.okvHomeLocation",
        "< 구성된 OKV 홈 위치를 지정합니다. >"},
        //message.CMDLN.CMD_HELP_OKV_WALLET_NAME,
        {"application.commandline.cmdhelp.okvWalletName",
        "< OKV 서버에 생성된 전자 지갑의 이름을 지정합니다. >"},
        //message.CMDLN.CMD_HELP_REVERSE_MIGRATE_TDE_KEY_STORE,
        {"application.commandline.cmdhelp.reverseMigrateTDEKeyStore",
        "<OKV/KMS 기반 키 저장소를 FILE 기반 키 저장소로 이전>"},
        //message.CMDLN.CMD_HELP_SET_KMS_KEY_VERSION,
        {"application.commandline.cmdhelp.setKMSKeyVersion",
        "< DB/CDB 또는 PDB에서 사용할 KMS 기본 키의 버전을 설정합니다. >"},
        //message.CMDLN.CMD_HELP_GET_MK_ID_FOR_KMS_KEY_VERSION_OCID,
        {"application.commandline.cmdhelp.getMKIDForKMSKeyVersionOCID",
        "< 주어진 KMS 키 버전 OCID와 연관된 마스터 키 ID를 가져옵니다. >"},
        //message.CMDLN.CMD_HELP_TDE_WALLET_PASSWORD
        {"application.commandline.cmdhelp.tdeWalletPassword",
        "<TDE 전자 지갑에 대한 비밀번호 지정>"},
        //message.CMDLN.CMD_HELP_HSM_PASSWORD,
        {"application.commandline.cmdhelp.hsmPassword",
         "<HSM 구성의 비밀번호를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_TDE_WALLET_LOGIN_TYPE
        {"application.commandline.cmdhelp.tdeWalletLoginType",
        "<TDE 전자 지갑 로그인 유형(PASSWORD | AUTO_LOGIN | LOCAL_AUTO_LOGIN)을 지정하십시오. 기본값은 SI의 경우 PASSWORD이며 RAC의 경우 AUTO_LOGIN입니다."},
        //message.CMDLN.CMD_HELP_TDE_WALLET_MODE_FOR_PDB
        {"application.commandline.cmdhelp.tdeWalletModeForPDB",
        "<키 저장소의 유형으로, UNITED 또는 ISOLATED입니다. 기본값은 UNITED입니다.>"},
        //message.CMDLN.CMD_HELP_TDE_ALGORITHM
        {"application.commandline.cmdhelp.tdeAlgorithm",
        "<TDE 알고리즘 유형을 지정합니다.>"},
        //message.CMDLN.CMD_HELP_BACKUP_TDE_WALLET_AS_AUTOLOGIN
        {"application.commandline.cmdhelp.backupTDEWalletAsAutoLogin",
        "<true | false> TDE 전자 지갑을 AUTO_LOGIN으로 백업하려는 경우 true 지정>"},
        //message.CMDLN.CMD_HELP_PRIMARY_DB_TDE_WALLET,
        {"application.commandline.cmdhelp.primaryDBTdeWallet",
        "<기본 데이터베이스의 TDE 전자 지갑에 대한 위치 지정>"},
        //message.CMDLN.CMD_HELP_TDE_WALLET_ROOT
        {"application.commandline.cmdhelp.tdeWalletRoot",
        "<TDE 전자 지갑 루트 초기화 매개변수에 대한 위치 지정>"},
        //message.CMDLN.CMD_HELP_PDB_TDE_PASSWORD
        {"application.commandline.cmdhelp.pdbTDEPassword",
        "<PDB TDE 전자 지갑에 대한 비밀번호 지정>"},
        //message.CMDLN.CMD_HELP_ENCRYPT_TABLESPACES
        {"application.commandline.cmdhelp.encryptTablespaces",
        "<모든 테이블스페이스를 암호화하려면 ALL을 지정합니다. 또는 테이블스페이스 암호화를 true/false로 설정한 콤마로 구분된 이름:값 쌍 목록을 지정합니다. 예: SYSTEM:true,SYSAUX:false>"},
        //message.CMDLN.CMD_HELP_ENCRYPT_PDB_TABLESPACES
        {"application.commandline.cmdhelp.encryptPDBTablespaces",
        "<모든 테이블스페이스를 암호화하려면 ALL을 지정합니다. 또는 테이블스페이스 암호화를 true/false로 설정한 콤마로 구분된 이름:값 쌍 목록을 지정합니다. 예: SYSTEM:true,SYSAUX:false>"},
        //message.CMDLN.CMD_HELP_SOURCE_TDE_WALLET_PASSWORD
        {"application.commandline.cmdhelp.sourceTdeWalletPassword",
        "<소스 데이터베이스 TDE 전자 지갑에 대한 비밀번호를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_SOURCE_PDB_TDE_PASSWORD
        {"application.commandline.cmdhelp.sourcePDBTDEPassword",
        "<소스 PDB TDE 전자 지갑에 대한 비밀번호를 지정하면, TDE 전자 지갑을 사용하는 기존 PDB에 기반하여 PDB를 생성할 때만 사용됩니다.>"},
        //message.CMDLN.CMD_HELP_OPEN_PDB_IN_NODES
        {"application.commandline.cmdhelp.openPDBInNodes",
        "<새 PDB가 열릴 콤마로 구분된 노드 목록>"},
        //message.CMDLN.CMD_HELP_PDB_TIMEZONE
        {"application.commandline.cmdhelp.pdbTimezone",
        "<PDB에 특정한 UTC 시간대 오프셋 또는 시간대 지역을 지정합니다. +HH:MM | -HH:MM | Region >"},
        //message.CMDLN.CMD_HELP_STEP_CHECK_ONLY
        {"application.commandline.cmdhelp.checkOnly",
        "<현재 작업에 한정한 필요 조건 검사>"},
        //message.CMDLN.CMD_HELP_STEP_REVERT
        {"application.commandline.cmdhelp.revert",
         "<이전 작업을 복원합니다.>"},
        //message.CMDLN.CMD_HELP_STEP_RESUME
        {"application.commandline.cmdhelp.resume",
         "<이전 작업을 재개합니다.>"},
        //message.CMDLN.CMD_HELP_SKIP_PATCH_CHECK
        {"application.commandline.cmdhelp.skipPatchCheck",
        "<이 인수에 전달된 값이 true인 경우 필수 패치에 대한 검증 검사를 건너뜁니다.>"},
        //message.CMDLN.CMD_HELP_STATUS_ON_PRIMARY_DB
        {"application.commandline.cmdhelp.runOnPrimaryCompleted",
        "<명령이 기본 데이터베이스에서 성공적으로 실행되면 Data Guard 환경의 대기 데이터베이스에 대해 이 속성을 지정합니다. 적합한 값: true/false >"},
        //message.CMDLN.CMD_HELP_STATUS_ON_STANDBY_DB
        {"application.commandline.cmdhelp.runOnStandbyCompleted",
        "<명령이 대기 데이터베이스에서 성공적으로 실행되면 Data Guard 환경의 기본 데이터베이스에 대해 이 속성을 지정합니다. 적합한 값: true/false>"},
        //message.CMDLN.CMD_HELP_CONVERT_SOURCE_PDB_SERVICE_LIST
        {"application.commandline.cmdhelp.sourcePDBServiceConvertList",
        "<콤마로 구분된 소스 PDB 서비스 목록을 새 서비스 이름으로 지정합니다(예: service_1:new_service_1,service_2:new_service_2).>"},
        //message.CMDLN.CMD_HELP_CREATE_PDB_IN_STANDBY
        {"application.commandline.cmdhelp.createPDBInStandby",
        "<true/false> 대기 DB에 PDB를 생성하려면 true를 지정합니다."},
        //message.CMDLN.CMD_HELP_ROTATE_TDE_MASTER_KEY,
        {"application.commandline.cmdhelp.rotateTDEMasterKey",
         "TDE 마스터 키 교체를 수행하는 옵션"},
        //message.CMDLN.CMD_HELP_ROTATE_MASTERKEY_ON_ALL_PDBS,
        {"application.commandline.cmdhelp.rotateMasterKeyOnAllPDBs",
         "모든 PDB에서 마스터 키를 교체하는 옵션"},
        //message.CMDLN.CMD_HELP_SKIP_OPEN_PDB
        {"application.commandline.cmdhelp.skipOpenPDB",
        "이 플래그는 현재 작업이 끝나고 PDB가 열려 있지 않아야 함을 나타냅니다."},
        //message.CMDLN.CMD_HELP_ENABLE_REFRESH_MODE
        {"application.commandline.cmdhelp.enableRefreshMode",
        "이 플래그는 PDB 재배치 시 PDB 새로고침이 사용으로 설정됨을 나타냅니다."},
        //message.CMDLN.CMD_HELP_COMPLETE_PDB_RELOCATE
        {"application.commandline.cmdhelp.completePDBRelocate",
        "이 플래그는 2단계 작업으로 수행된 경우 PDB 재배치를 완료합니다."},
        //CMD_HELP_KEEP_SOURCE_PDB
        {"application.commandline.cmdhelp.keepSourcePDB",
        "재배치 작업 종료 시 소스 PDB를 유지하는 옵션입니다."},
        //message.CMDLN.CMD_HELP_UPDATE_DB_BLOCK_CACHE_SIZE
        {"application.commandline.cmdhelp.updateDBBlockCacheSize",
        "다양한 블록 크기의 데이터 복사를 지원하기 위해 애플리케이션이 db 블록 캐시 크기 초기화 매개변수를 설정할 수 있도록 하는 옵션입니다."},
        //message.CMDLN.CMD_HELP_ENABLE_AUTO_SNAPSHOT,
        {"application.commandline.cmdhelp.enableAutomaticSnapshot",
        "PDB에서 자동 백업을 사용으로 설정하는 옵션입니다."},
        //message.CMDLN.CMD_HELP_CREATE_FROM_SNAPSHOT,
        {"application.commandline.cmdhelp.createFromSnapshot",
        "PDB 스냅샷에서 PDB를 복제하려면 이 속성을 지정합니다."},
        //message.CMDLN.CMD_HELP_CREATE_PDB_SNAPSHOT,
        {"application.commandline.cmdhelp.createPDBSnapshot",
        "PDB 스냅샷을 생성하는 명령입니다."},
        //message.CMDLN.CMD_HELP_DELETE_SNAPSHOT,
        {"application.commandline.cmdhelp.deleteSnapshotPDB",
        "PDB 스냅샷을 삭제하는 명령입니다."},
        //message.CMDLN.CMD_HELP_SNAPSHOT_INTERVAL
        {"application.commandline.cmdhelp.snapshotIntervalInMins",
        "자동 스냅샷 생성의 간격(분)을 지정합니다."},
        //message.CMDLN.CMD_HELP_SNAPSHOT_NAME
        {"application.commandline.cmdhelp.pdbSnapshotName",
        "PDB 스냅샷 이름을 지정합니다."},
        //message.CMDLN.CMD_HELP_MAX_SNAPSHOTS
        {"application.commandline.cmdhelp.maxPDBSnapshots",
        "자동 스냅샷 생성 중에 보존될 최대 스냅샷 수를 지정합니다."},
        //message.CMDLN.CMD_HELP_SNAPSHOT_COPY_DATA_FILE
        {"application.commandline.cmdhelp.copyDataFiles",
        "<true/false> 스냅샷 복사를 건너뛰려면 true를 지정합니다."},
        //message.NATIVE_MOVE_DB_CMD
        {"application.commandline.cmdhelp.moveDatabase",
        "하나의 소스 Oracle 홈에서 대상 Oracle 홈으로 데이터베이스를 이동합니다."},
        //message.CMDLN.CMD_HELP_SKIP_PDBS
        {"application.commandline.cmdhelp.skipPDBs",
        "<현재 작업에 대해 건너뛸 콤마로 구분된 PDB 목록입니다. >"},  
        //message.CMDLN.CONTINUE_WITH_DB_DOWNTIME,
        {"application.commandline.cmdhelp.continueWithDBDowntime",
        "<활성 인스턴스가 하나만 실행 중일 때 데이터베이스 작동 중지 시간이 있는 이동 작업을 나타내는 플래그입니다.>"},
        //message.CMDLN.SKIP_CLOSED_PDBS,
        {"application.commandline.cmdhelp.skipClosedPDBs",
        "<닫힌 PDB에서 datapatch를 건너뛰는 플래그입니다.>"},
        //message.CMDLN.FILE_PATHS_TO_COPY,
        {"application.commandline.cmdhelp.filePathsToCopy",
        "<소스 Oracle 홈에서 대상 Oracle 홈으로 복사하려는 절대 파일 경로의 콤마로 구분된 목록입니다.>"},
        //message.CMDLN.POST_MOVE_SCRIPTS,
        {"application.commandline.cmdhelp.postMoveScripts",
        "<데이터베이스 이동 이후 실행할 콤마로 구분된 스크립트 목록입니다. 스크립트는 나열된 순서대로 실행됩니다. SQL 및 셸 스크립트만 지원됩니다.>"},
        //message.CMDLN.DIRECTORY_PATHS_TO_COPY,
        {"application.commandline.cmdhelp.directoryPathsToCopy",
        "<소스 Oracle 홈에서 대상 Oracle 홈으로 복사하려는 절대 디렉토리 경로의 콤마로 구분된 목록입니다.>"},
        //message.CMDLN.POST_ROLLBACK_SCRIPTS,
        {"application.commandline.cmdhelp.postRollbackScripts",
        "<이동 데이터베이스 롤백 이후 실행할 콤마로 구분된 스크립트 목록입니다. 스크립트는 나열된 순서대로 실행됩니다. SQL 및 셸 스크립트만 지원됩니다.>"},
        //message.CMDLN.DRAIN_TIMEOUT_IN_SEC,
        {"application.commandline.cmdhelp.drainTimeoutInSeconds",
        "<데이터베이스를 정지하는 동안 리소스 드레이닝을 완료하는 시간(초)을 지정합니다.>"},
        //message.CMDLN.NON_ROLLING,
        {"application.commandline.cmdhelp.nonRolling",
        "<데이터베이스 종료에 따라 데이터베이스 이동이 수행됨을 나타내는 플래그입니다.>"},
        //message.CMDLN.SESSION_ID,
        {"application.commandline.cmdhelp.sessionID",
        "<복원 또는 재개하거나 이전의 실행 세부정보를 로드하려는 DBCA 세션의 세션 ID입니다.>"},
        //message.CMDLN.NODE_LIST_FOR_MOVE,
        {"application.commandline.cmdhelp.nodeListForMove",
        "<노드 부분 집합에서 작업을 수행해야 할 경우 콤마로 구분된 노드 목록입니다.>"},
        //message.CMDLN.SQLPNET_CONFIG_PREFERENCE,
        {"application.commandline.cmdhelp.sqlnetConfigPreference",
         "<SOURCE | TARGET> sqlnet.ora 파일 이동 환경설정을 지정합니다."},
         //message.CMDLN.LDAP_CONFIG_PREFERENCE,
         {"application.commandline.cmdhelp.ldapConfigPreference",
          "<SOURCE | TARGET> ldap.ora 파일 이동 환경설정을 지정합니다."},
        //message.CMDLN.LISTENERS_TO_MOVE,
        {"application.commandline.cmdhelp.listenersToMove",
        "<이동해야 할 콤마로 구분된 리스너 목록입니다.>"},
        //CMD_HELP_CONFIGURE_PDB_SNAPSHOT
        {"application.commandline.cmdhelp.configurePDBSnapshot",
        "PDB에서 자동 스냅샷을 구성하는 옵션입니다."},
        //CMD_HELP_TRUECACHE_PREPARECONFIGFILE
        {"application.commandline.cmdhelp.prepareTrueCacheConfigFile",
        "<True Cache 생성에 필요한 BLOB 파일을 준비하는 옵션입니다.>"},
        //CMD_HELP_TRUECACHE_CONNECTSTRING
        {"application.commandline.cmdhelp.trueCacheConnectString",
        "<True Cache에 접속하기 위한 EZCONNECT 문자열(예: \"host:port/servicename\")입니다.>"},
        //CMD_HELP_TRUECACHE_BLOB_LOCATION
        {"application.commandline.cmdhelp.trueCacheBlobLocation",
        "<BLOB 파일을 생성할 위치입니다.>"},
        //CMD_HELP_PASSWORD_FILE_FROM_SOURCE_DB
        {"application.commandline.cmdhelp.passwordFileFromSourceDB",
        "<소스 데이터베이스의 비밀번호 파일 위치를 지정합니다.>"},
        //CMD_HELP_TDE_WALLET_FROM_SOURCE_DB
        {"application.commandline.cmdhelp.tdeWalletFromSourceDB",
        "<소스 데이터베이스의 TDE 전자 지갑 파일 위치를 지정합니다.>"},
        //CMD_HELP_CONFIGURE_TRUECACHE_SERVICE
        {"application.commandline.cmdhelp.configureTrueCacheService",
        "True Cache 서비스를 구성하고 데이터베이스 서비스 속성을 업데이트하는 옵션입니다."}, 
        //CMD_HELP_SERVICE_NAME
        {"application.commandline.cmdhelp.serviceName",
        "<True Cache 서비스 속성을 업데이트할 데이터베이스 서비스 이름입니다.>"},
        //CMD_HELP_TRUECACHE_SERVICE_NAME
        {"application.commandline.cmdhelp.trueCacheServiceName",
        "<True Cache 서비스 이름입니다.>"},
        //CMD_HELP_CLEANUP_TRUECACHE_SERVICE
        {"application.commandline.cmdhelp.cleanupTrueCacheService",
        "True Cache 서비스를 정리하고 기본 데이터베이스 서비스 속성을 업데이트하는 옵션입니다."},
        //CMD_HELP_TRUECACHE_BLOB_FROM_SOURCE_DB
        {"application.commandline.cmdhelp.trueCacheBlobFromSourceDB",
         "<소스 데이터베이스에서 생성된 BLOB 파일의 위치를 지정합니다.>"},

        {"application.commandline.cmdhelp.sgaTargetInMB",
         "<sga_target에 대한 값(MB)을 지정합니다.>"},

        {"application.commandline.cmdhelp.pgaAggregateTargetInMB",
         "<pga_aggregate_target에 대한 값(MB)을 지정합니다.>"},

        //message.CMDLN.CMD_HELP_USE_SNAPSHOT
        {"application.commandline.cmdhelp.snapshot",
        "Thin Clone으로 PDB를 복제하려면 이 속성을 지정합니다."},
        //CMD_HELP_RUN DATAPATCH,
        {"application.commandline.cmdhelp.runDatapatch",
        "<Database runDatapatch - 데이터베이스를 패치합니다.>"},        
        //message.CMDLN.CMD_HELP_PDB_LIST_FOR_RUN_DATAPATCH,
        {"application.commandline.cmdhelp.pdbsToRunDatapatch",
        "<주어진 PDB에서 datapatch만 실행하는 옵션입니다. 예: pdb1,pdb2.>"},
        //message.CMDLN.CMD_HELP_PDB_KMS_KEY_VERSION_OCID,
        {"application.commandline.cmdhelp.pdbKMSKeyVersionOCID",
        "<필요한 PDB KMS 키 버전의 OCID를 지정합니다.>"},
        //CMD_HELP_RUN_UTLRP,
        {"application.commandline.cmdhelp.skipUtlrp",
        "<utlrp 실행을 건너뛰는 플래그입니다.>"},        
        {"application.commandline.cmdhelp.sourcePDBServices",
        "콤마로 구분된 소스 PDB 서비스입니다."},
        {"application.commandline.cmdhelp.sourcePDBReadOnlyServices",
        "콤마로 구분된 소스 PDB 읽기 전용 서비스입니다."},
        //message.CMDLN.CMD_HELP_SKIP_VALIDATE_MISSING_PATCHES
        {"application.commandline.cmdhelp.skipMissingPatchValidation",
        "<대상 Oracle 홈에 패치가 누락된 경우 이동 작업을 계속하려면 이 플래그를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_ERROR_ON_MISSING_PATCHES_FOR_SOURCE_DB
        {"application.commandline.cmdhelp.errorOnMissingPatches",
        "<대상 Oracle 홈에 패치가 누락된 경우 이동 작업을 정지하려면 이 플래그를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_EXCEPTION_PATCH_LIST_FOR_SOURCE_DB
        {"application.commandline.cmdhelp.exceptionPatchList",
        "<대상 Oracle 홈에서 누락된 패치를 확인할 때 무시할 패치 ID 목록을 지정합니다.>"},
        //message.CMDLN.CMD_HELP_DO_NOT_ENABLE_TWO_STAGE_PATCHES
        {"application.commandline.cmdhelp.doNotEnableTwoStagePatches",
        "<2단계 패치를 사용으로 설정하지 않으려면 이 플래그를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_SKIP_DATAPATCH_VALIDATION
        {"application.commandline.cmdhelp.skipDatapatchValidation",
        "<Datapatch 사전 검사를 건너뛰는 플래그입니다.>"},
        //message.CMDLN.CMD_HELP_SKIP_STANDBY_RP_CHECK
        {"application.commandline.cmdhelp.skipStandbyRUCheck",
        "대기 버전 검증을 건너뛰는 플래그입니다."},
        //message.CMDLN.FORCE_DB_DELETION
        {"application.commandline.cmdhelp.forceDBDeletion",
        "<데이터베이스를 강제 삭제하는 플래그입니다.>"},
        //message.CMDLN.CONTINUE_WITH_ROLLING
        {"application.commandline.cmdhelp.continueWithRolling",
        "<비롤링 패치의 경우 롤링 모드에서 계속하려면 이 플래그를 지정합니다.>"},
        //message.CMDLN.PREPARE_FOR_STANDBY
        {"application.commandline.cmdhelp.prepareForStandby",
        "Data Guard 구성을 위해 대기 생성용 기본 데이터베이스를 준비하는 옵션입니다."},
        //message.CMDLN.STANDBY_SCAN_PORT
        {"application.commandline.cmdhelp.standbyScanPort",
        "Data Guard 구성을 위한 대기 데이터베이스의 SCAN 포트입니다."},
        //message.CMDLN.STANDBY_LISTENER_PORT
        {"application.commandline.cmdhelp.standbyListenerPort",
        "Data Guard 구성을 위한 대기 데이터베이스의 리스너 포트입니다."},
        //message.CMDLN.PRIMARY_SCAN_PORT
        {"application.commandline.cmdhelp.primaryScanPort",
        "Data Guard 구성을 위한 기본 데이터베이스의 SCAN 포트입니다."},
        //message.CMDLN.PRIMARY_LISTENER_PORT
        {"application.commandline.cmdhelp.primaryListenerPort",
        "Data Guard 구성을 위한 기본 데이터베이스의 리스너 포트입니다."},
        //message.CMDLN.PRIMARY_DB_LISTENER
        {"application.commandline.cmdhelp.primaryDBListenerName",
        "Data Guard 구성에 대한 기존 기본 데이터베이스 리스너의 이름입니다."},
        //message.CMDLN.CONFIG_TCPS
        {"application.commandline.cmdhelp.configureTCPS",
        "작업의 일부로 TCPS 프로토콜을 통한 연결을 구성하는 플래그입니다."},
        //message.CMDLN.REMOTE_TCPS_PORT
        {"application.commandline.cmdhelp.remoteTCPSPort",
        "구성할 원격 환경에 해당하는 TCPS SCAN 또는 리스너 포트 번호입니다."},
        //message.CMDLN.LOCAL_TCPS_PORT
        {"application.commandline.cmdhelp.localTCPSPort",
        "구성할 로컬 환경에 해당하는 TCPS SCAN 또는 리스너 포트 번호입니다."},
        //message.CMDLN.STANDBY_SCAN_NAME
        {"application.commandline.cmdhelp.standbyScanName",
        "Data Guard 구성을 위한 대기 데이터베이스의 SCAN 이름 또는 SCAN IP 주소를 콤마로 구분한 목록입니다."},
        //message.CMDLN.STANDBY_HOST_NAME
        {"application.commandline.cmdhelp.standbyHostName",
        "SI 데이터베이스의 경우 Data Guard 구성을 위한 대기 데이터베이스 호스트의 호스트 이름 또는 IP 주소를 콤마로 구분한 목록입니다."},
        //message.CMDLN.PRIMARY_SCAN_NAME
        {"application.commandline.cmdhelp.primaryScanName",
        "Data Guard 구성을 위한 기본 데이터베이스의 SCAN 이름 또는 SCAN IP 주소를 콤마로 구분한 목록입니다."},
        //message.CMDLN.PRIMARY_HOST_NAME
        {"application.commandline.cmdhelp.primaryHostName",
        "SI 데이터베이스의 경우 Data Guard 구성을 위한 기본 데이터베이스 호스트의 호스트 이름 또는 IP 주소를 콤마로 구분한 목록입니다."},
        //message.CMDLN.SKIP_CUSTOM_PDBS_ON_STANDBY
        {"application.commandline.cmdhelp.skipCustomPDBServiceCreationOnStandby",
        "대기 데이터베이스에서 사용자정의 PDB 서비스 생성을 건너뛰는 플래그입니다."},
        //message.CMDLN.SKIP_ARCHIVELOGMODE_VALIDATION
        {"application.commandline.cmdhelp.skipArchiveLogModeValidation",
        "아카이브 로그 모드 검증을 건너뛰는 플래그입니다."},
        //message.CMDLN.SKIP_FLASHBACK_VALIDATION
        {"application.commandline.cmdhelp.skipFlashbackValidation",
        "플래시백 검증을 건너뛰는 플래그입니다."},
        //message.CMDLN.SKIP_FORCELOGGING_VALIDATION
        {"application.commandline.cmdhelp.skipForceLoggingValidation",
        "강제 로깅 검증을 건너뛰는 플래그입니다."},
        //message.CMDLN.DG_TNSNAMES_ORA_FILE_PATH
        {"application.commandline.cmdhelp.dgTNSNamesoraFilePath",
        "Data Guard 구성을 위해 tnsnames.ora를 생성할 위치입니다."},
        //message.CMDLN.STANDBY_DB_UNIQUE_NAME
        {"application.commandline.cmdhelp.standbyDBUniqueName",
        "대기 데이터베이스 고유 이름입니다."},
        //message.CMDLN.STANDBY_DB_DOMAIN
        {"application.commandline.cmdhelp.standbyDBDomain",
        "대기 데이터베이스 도메인 이름입니다."},
        //message.CMDLN.STANDBY_SERVICE_NAME
        {"application.commandline.cmdhelp.standbyServiceName",
        "대기 데이터베이스 서비스 이름입니다."},
        //message.CMDLN.HOST_NAME_DB_INSTANCE_MAPPINGS
        {"application.commandline.cmdhelp.hostNameDbInstanceMappings",
        "RAC 환경에서 <hostname-1>:<instance-1>,<hostname-2>:<instance-2> 형식으로 데이터베이스 호스트 이름과 데이터베이스 인스턴스 매핑을 지정합니다."},
        //message.CMDLN.BLOB_FILE_LOCATION
        {"application.commandline.cmdhelp.blobFileLocation",
        "blob 파일 디렉토리 또는 파일 확장자가 .tar인 blob 파일의 절대 경로입니다."},
        //message.CMDLN.STANDBY_DB_INFO_JSON_LOCATION
        {"application.commandline.cmdhelp.standbyDBInfoJsonLocation",
        "파일 확장자가 .json인 기본 데이터베이스의 대기 데이터베이스 정보 JSON 파일의 절대 경로를 지정합니다."},
        //message.CMDLN.PDB_SERVICE_DOMAIN
        {"application.commandline.cmdhelp.pdbServiceDomain",
        "PDB 서비스 이름에서 사용할 도메인 이름입니다."},
        //message.CMDLN.KMS_TDE_CLI_CUSTOM_AUTH_ARGS
        {"application.commandline.cmdhelp.kmsTdeCliCustomAuthenticationArgs",
        "KMS 사용자정의 구성을 위한 공백으로 구분된 kms-tde-cli 끝점 목록입니다."},
        //message.CMDLN.ENABLE_TWO_STAGE_PATCHES
        {"application.commandline.cmdhelp.enableTwoStagePatches",
        "<2단계 패치를 사용으로 설정하려면 이 플래그를 지정합니다.>"},
        //message.CMDLN.CMD_HELP_CONFIG_DG
        {"application.commandline.cmdhelp.configureDataguard",
        "Data Guard 구성 명령입니다."},
        //message.CMDLN.CMD_HELP_SWITCH_OVER
        {"application.commandline.cmdhelp.switchOver",
        "- 대기 데이터베이스로 전환합니다."},
        //message.CMDLN,ENABLE_DG_DEBUG,
        {"application.commandline.cmdhelp.enableDGDebug",
        "dgmgrl 명령 추적을 사용으로 설정하는 플래그입니다."},

        //message.CMDLN.CMD_HELP_CONVERT_STANDBY
        {"application.commandline.cmdhelp.convertStandby",
        "- 대기 데이터베이스에 대한 유형 변환을 활용합니다."},
        //message.CMDLN.CMD_HELP_STANDBY_TYPE
        {"application.commandline.cmdhelp.standbyType",
        "변환하려고 의도한 대기 데이터베이스 유형을 지정합니다. 가능한 값: physical | snapshot"},
        //message.CMDLN.CMD_HELP_TARGET_STANDBY_DB_UNIQUE_NAME
        {"application.commandline.cmdhelp.targetStandbyDBUniqueName",
        "- 대상 대기 DB 고유 이름을 지정합니다."},
        //message.CMDLN.CMD_HELP_FAIL_OVER
        {"application.commandline.cmdhelp.failOver",
        "- Data Guard 구성에서 대기 데이터베이스로 복구합니다."},
        //message.CMDLN.CMD_HELP_REINSTATE,
        {"application.commandline.cmdhelp.reinstate",
        "- 정상 대기 데이터베이스를 Data Guard 구성으로 수동으로 복원하려고 시도합니다."},
        //message.CMDLN.CMD_HELP_PRIMARY_DB_UNIQUE_NAME
        {"application.commandline.cmdhelp.primaryDBUniqueName",
        "- Data Guard 설정에서 현재 기본 데이터베이스의 DB 고유 이름을 지정합니다."},
        //message.CMDLN.SKIP_STANDBY_EXISTENCE_CHECK
        {"application.commandline.cmdhelp.skipStandbyExistenceCheck",
        "<기본 DB 삭제 중 대기 데이터베이스의 존재 여부 확인을 건너뛰는 플래그입니다.>"},
        //message.CMDLN.DEREGISTER_STANDBY_DB
        {"application.commandline.cmdhelp.deregisterStandby",
        "- Data Guard 구성에서 대기 데이터베이스를 등록 해제하는 옵션입니다."},
        //message.CMDLN.CONVERT_TO_STANDALONE,
        {"application.commandline.cmdhelp.convertToStandalone",
        "- Data Guard 구성의 대기 데이터베이스를 독립형 데이터베이스로 변환하는 옵션입니다."},
        //message.CMDLN.NODE_LIST_FOR_INSTANCE_MGMT,
        {"application.commandline.cmdhelp.nodeListForInstanceMgmt",
        "<추가되어야 하는 새 인스턴스 또는 제거되어야 하는 기존 인스턴스의 노드 이름 목록입니다.>"},
        //message.CMDLN.INSTANCE_LIST_FOR_INSTANCE_MGMT,
        {"application.commandline.cmdhelp.instanceListForInstanceMgmt",
        "<추가할 새 인스턴스 이름 또는 삭제할 기존 인스턴스의 목록입니다.>"},
        //message.CMDLN.CMD_HELP_REBUILD_STANDBY
        {"application.commandline.cmdhelp.rebuildStandby",
        " 아카이브 로그가 누락된 경우 물리적 대기 데이터베이스를 재구축하십시오."},
        //message.CMDLN.DBTIMEZONE_UPGRADE
        {"application.commandline.cmdhelp.upgradeTimezone",
         "<true | false> 데이터베이스에서 시간대를 업그레이드하려면 true를 지정합니다. 데이터베이스에서 시간대를 업그레이드하지 않으려면 false를 지정합니다."},
        //message.CMDLN.CMD_HELP_MANAGE_PATCHES
        {"application.commandline.cmdhelp.managePatches",
        "- Oracle 홈에서 패치를 관리하는 옵션입니다."},
        //message.CMDLN.CMD_HELP_REGISTER_USER
        {"application.commandline.cmdhelp.registerUser",
        "- Oracle Update Advisor에서 SSO 사용자를 등록하는 옵션입니다."},
       //message.CMDLN.CMD_HELP_ROTATE_KEY
      {"application.commandline.cmdhelp.rotateKey",
       "- 기존 등록을 새 키로 업데이트하는 플래그입니다."},
      //message.CMDLN.CMD_HELP_CSI_NUMBER,
      {"application.commandline.cmdhelp.csiNumber",
       "- CSI 번호."},
      //message.CMDLN.CMD_HELP_SSO_USER_NAME,
      {"application.commandline.cmdhelp.ssoUserName",
       "- 사용자 이름."},
      //message.CMDLN.CMD_HELP_REPLACE_CSI,
      {"application.commandline.cmdhelp.replaceCSI",
       "- CSI 번호를 업데이트하는 플래그입니다."},
      //message.CMDLN.CMD_HELP_SHOW_DETAILS,
      {"application.commandline.cmdhelp.showDetails",
       "- 상세한 출력을 보여주는 옵션입니다."},
      //message.CMDLN.CMD_HELP_EXCLUDE_INSTALLED,
      {"application.commandline.cmdhelp.excludeInstalledPatches",
       "- Oracle 홈에서 설치된 패치를 제외하는 옵션입니다."},
      //message.CMDLN.CMD_HELP_UNREGISTER_USER
      {"application.commandline.cmdhelp.unRegisterUser",
       "- Oracle Update Advisor에서 SSO 사용자를 등록 해제하는 옵션입니다."},
      //message.CMDLN.CMD_HELP_CHECK_PATCH_STATUS
      {"application.commandline.cmdhelp.checkPatchStatus",
       "- Oracle 홈의 건전성을 확인하는 옵션입니다."},
      //message.CMDLN.CMD_HELP_GENERATE_GOLD_IMAGE
      {"application.commandline.cmdhelp.generateGoldImage",
       "- 필수 RU(릴리스 업데이트)로 골드 이미지를 생성하는 옵션입니다."},
      //message.CMDLN.CMD_HELP_DOWNLOAD_GOLD_IMAGE
      {"application.commandline.cmdhelp.downloadGoldImage",
       "- 새로 작성된 골드 이미지를 지정된 위치로 다운로드하는 옵션입니다."},
      //message.CMDLN.CMD_HELP_UPDATE_LAG
      {"application.commandline.cmdhelp.updateLag",
       "- 패치 릴리스 업데이트 지연을 지정하는 옵션입니다. 지원되는 값: LATEST|LATEST-1|LATEST-2. 기본값: LATEST."},
      //message.CMDLN.CMD_HELP_APPLY_FREQ
      {"application.commandline.cmdhelp.applyFrequency",
       "- 패치 적용 빈도를 지정하는 옵션입니다. 지원되는 값은 ANNUAL|SEMI_ANNUAL|QUARTERLY|MONTHLY|MONTHLY_LRU입니다. 기본값은 QUARTERLY입니다."},
      //message.CMDLN.CMD_HELP_RECOMM_LEVEL
      {"application.commandline.cmdhelp.recommendationLevel",
       "- 권장할 패치/업데이트의 심각도 레벨을 지정하는 옵션입니다. 지원되는 값은 CRITICAL|IMPORTANT입니다."},
      //message.CMDLN.CMD_HELP_RECOMM_AREA
      {"application.commandline.cmdhelp.recommendationArea",
       "- 건전성 평가 및 권장 사항에 대한 기능별 영역 목록을 포함하는 옵션입니다."},
      //message.CMDLN.CMD_HELP_GOLD_IMG_DOWNLOAD_LOC
      {"application.commandline.cmdhelp.goldImageDownloadLocation",
       "- 로컬 파일 시스템에서 골드 이미지를 다운로드하는 위치입니다."},
      //message.CMDLN.CMD_HELP_ADDTLNL_PATCHES
      {"application.commandline.cmdhelp.additionalPatches",
       "- 골드 이미지에 포함할 추가 패치의 콤마로 구분된 목록입니다."},
      //message.CMDLN.CMD_HELP_REQUEST_ID,
      {"application.commandline.cmdhelp.requestID",
       "- Oracle Update Advisor 비동기 요청 식별자입니다."},
      //message.CMDLN.CMD_HELP_PROXY_SERVER,
      {"application.commandline.cmdhelp.proxyServer",
       "- 프록시 서버 IP/이름입니다."},
      //message.CMDLN.CMD_HELP_PROXY_PORT,
      {"application.commandline.cmdhelp.proxyPort",
       "- 프록시 서버 포트 번호입니다."},
      //message.CMDLN.CMD_HELP_PROXY_USER_NAME,
      {"application.commandline.cmdhelp.proxyUserName",
       "- 프록시 서버 사용자 이름입니다."},
      //message.CMDLN.CMD_HELP_DOWNLOAD_URL,
      {"application.commandline.cmdhelp.downloadURL",
       "- 다운로드 URL입니다."},
      //message.CMDLN.CMD_HELP_WORK_DIR,
      {"application.commandline.cmdhelp.workDir",
       "- 작업 디렉토리로 사용할 수 있는 위치를 지정합니다."},

     //message.CMDLN.KEEP_SOURCE_DB_SERVICES,
     {"application.commandline.cmdhelp.keepSourceDBServices",
      "- 소스 데이터베이스의 서비스를 보존하려면 true를 지정합니다. 적합한 값: <true|false>"},
    //message.CMDLN.CMD_HELP_MANAGE_DATA,
    {"application.commandline.cmdhelp.manageData",
     "- 데이터베이스의 데이터를 관리하는 옵션입니다."},
    //message.CMDLN.CMD_HELP_IMPORT_TABLESPACES,
    {"application.commandline.cmdhelp.importTablespaces",
     "- 데이터베이스로 테이블스페이스를 임포트하는 옵션입니다."},
    //message.CMDLN.CMD_HELP_IMPORT_SCHEMAS,
    {"application.commandline.cmdhelp.importSchemas",
     "- 데이터베이스로 스키마를 임포트하는 옵션입니다."},
    //message.CMDLN.CMD_HELP_EXPORT_TABLESPACES,
    {"application.commandline.cmdhelp.exportTablespaces",
     "- 데이터베이스에서 테이블스페이스를 익스포트하는 옵션입니다."},
    //message.CMDLN.CMD_HELP_EXPORT_SCHEMAS,
    {"application.commandline.cmdhelp.exportSchemas",
     "- 데이터베이스에서 스키마를 익스포트하는 옵션입니다."},
    //message.CMDLN.CMD_HELP_TABLESPACES,
    {"application.commandline.cmdhelp.tablespaces",
     "- 콤마로 구분된 테이블스페이스 목록입니다."},
    //message.CMDLN.CMD_HELP_SCHEMAS,
    {"application.commandline.cmdhelp.schemas",
     "- 콤마로 구분된 스키마 목록입니다."},
    //message.CMDLN.CMD_HELP_DUMP_FILES_LOCATION,
    {"application.commandline.cmdhelp.dumpFilesLocation",
     "- 콤마로 구분된 덤프 파일 목록입니다."},
    //message.CMDLN.CMD_HELP_PREPARE_DATA_FOR_REFRESH,
    {"application.commandline.cmdhelp.prepareForRefresh",
     "- 후속 새로고침을 위해 구성될 소스 데이터베이스에서 테이블스페이스를 임포트하도록 지정합니다."},
    //message.CMDLN.CMD_HELP_REFRESH,
    {"application.commandline.cmdhelp.refresh",
     "- 소스 데이터베이스에서 대상 PDB(플러거블 데이터베이스)로 이미 임포트된 테이블스페이스를 새로고침하도록 지정합니다."},
    //message.CMDLN.CMD_HELP_COMPLETE_AFTER_REFRESH,
    {"application.commandline.cmdhelp.completeAfterRefresh",
     "- 소스 데이터베이스에서 테이블스페이스 임포트 작업을 완료하도록 지정합니다."},
    //message.CMDLN.CMD_HELP_KEEP_DATA_IN_RW_MODE,
    {"application.commandline.cmdhelp.keepDataInRWMode",
     "- 임포트된 테이블스페이스를 읽기-쓰기 모드로 전환하는 플래그입니다."},
    //message.CMDLN.CMD_HELP_PREPARE_DATA_FOR_SNAPSHOT_CLONE,
    {"application.commandline.cmdhelp.prepareForSnapshotClone",
     "- 스냅샷 복제본 생성을 위해 소스 데이터베이스를 준비하는 옵션입니다."},
    //message.CMDLN.CMD_HELP_CREATE_CDB_SNAPSHOT,
    {"application.commandline.cmdhelp.createCDBSnapshot",
     "- 데이터베이스에서 스냅샷을 생성하는 옵션입니다."},
     //message.CMDLN.CMD_HELP_DELETE_CDB_SNAPSHOT,
    {"application.commandline.cmdhelp.deleteCDBSnapshot",
     "- 엑사스케일 저장소 스토리지에서 컨테이너 데이터베이스 스냅샷을 삭제하는 옵션입니다."},
    //message.CMDLN.CMD_HELP_TARGET_CLUSTER_GUID,
    {"application.commandline.cmdhelp.targetClusterGUID",
     "- 대상 클러스터 GUID를 지정합니다."},
    //message.CMDLN.CMD_HELP_TARGET_CLUSTER_NAME,
    {"application.commandline.cmdhelp.targetClusterName",
     "- 대상 클러스터 이름을 지정합니다."},
    //message.CMDLN.CMD_HELP_TARGET_DB_UNIQUE_NAME,
    {"application.commandline.cmdhelp.targetDBUniqueName",
     "- 대상 데이터베이스 고유 이름을 지정합니다."},
    //message.CMDLN.CMD_HELP_SKIP_SNAPSHOT_OPERATION,
    {"application.commandline.cmdhelp.skipSnapshotOperation",
      "- 스냅샷 작업을 건너뛰는 플래그입니다."},
    //message.CMDLN.CMD_HELP_CDB_SNAPSHOT_NAME,
    {"application.commandline.cmdhelp.cdbSnapshotName",
      "- 데이터베이스 스냅샷에 대한 이름을 지정합니다."},
    //message.CMDLN.CMD_HELP_SCN_VALUE,
    {"application.commandline.cmdhelp.scnValue",
      "- 데이터베이스의 SCN을 지정합니다."},
    //message.CMDLN.CMD_HELP_BACKUP_SET_LOCATION,
    {"application.commandline.cmdhelp.backupSetLocation",
      "- 블록 스토리지 사용 데이터베이스에 대한 백업 집합 위치를 지정합니다."},
      //message.CMDLN.CMD_HELP_VAULT_STORAGE_USER_ID
      {"application.commandline.cmdhelp.vaultStorageUserID",
        "- 필요한 권한이 부여될 대상 환경의 엑사스케일 저장소 스토리지 사용자 ID를 지정합니다."},   
      //message.CMDLN.CMD_HELP_CREATE_TDE_SEPS_WALLET
      {"application.commandline.cmdhelp.createTDESepsWallet",
         "<true | false> TDE Seps 전자 지갑을 생성하려면 true를 지정합니다."},  
      //message.CMDLN.CMD_HELP_CREATE_AS_CONSISTENT_SNAPSHOT
      {"application.commandline.cmdhelp.createAsConsistentSnapshot",
         "<true | false> 일관된 PDB 스냅샷을 생성하려면 true를 지정합니다."},    
      //message.CMDLN.CMD_HELP_VAULT_STORAGE_FILES_PERMISSIONS
      {"application.commandline.cmdhelp.updateVaultFilesPermission",
      "- 엑사스케일 저장소 파일 권한을 업데이트합니다."},
      //message.CMDLN.CMD_HELP_PERMISSION_TYPE
      {"application.commandline.cmdhelp.permissionType",
      "- 엑사스케일 저장소 사용자에게 제공해야 하는 권한을 지정합니다. 허용된 값은 INSPECT, READ, USE, MANAGE, NONE입니다."},
     //message.CMDLN.CMD_HELP_SNAPSHOT_NAME_EBS,
     {"application.commandline.cmdhelp.snapShotName",
     "- 스냅샷 이름을 지정합니다."},

     //message.CMDLN.CMD_HELP_TDE_SKIP_PLUGIN_NOTES
     {"application.commandline.cmdhelp.skipPluginNotes",
     "- 플러그인 작업이 성공적으로 완료된 후 플러그인 메모 생성을 건너뛰도록 지정합니다."},

     //message.CMDLN.CMD_HELP_TDE_IMPORT_KEYS_FROM_OKV_WALLET
     {"application.commandline.cmdhelp.importKeysFromOKVWallet",
     "- 서버의 OKV 전자 지갑에서 이전 MEK(마스터 암호화 키)의 다운로드를 확인하도록 지정합니다."},

     //message.CMDLN.CMD_HELP_TARGET_ENABLE_TWO_STAGE_PATCHES
     {"application.commandline.cmdhelp.targetEnableTwoStagePatches",
      "<대상 Oracle 홈으로 데이터베이스가 이동된 후 2단계 패치를 사용으로 설정합니다.>"},
      //DG_PROTECTION_MODE
      {"application.commandline.cmdhelp.dgProtectionMode",
      "- 대기 데이터베이스를 구성할 때 설정할 Data Guard 보호 모드를 지정합니다. 적합한 값: MAX_PERFORMANCE|MAX_AVAILABILITY."},
      {"application.commandline.cmdhelp.standbyTransportMode",
      "- 대기 데이터베이스를 구성할 때 설정할 Data Guard 전송 유형을 지정합니다. 적합한 값: ASYNC|SYNC."},
      {"application.commandline.cmdhelp.configureActiveDG",
      "- Data Guard 구성이 활성인지 여부를 지정합니다. 적합한 값: true|false."},
      {"application.commandline.cmdhelp.observerID",
      "관찰자 ID를 지정합니다."},
      {"application.commandline.cmdhelp.standbyDBConfigType",
      "- 대기 데이터베이스 구성 유형을 지정합니다. 적합한 값은 SI|RAC|RACONENODE입니다."},
      {"application.commandline.cmdhelp.standbyDBSID",
      "- 대기 데이터베이스 SID를 지정합니다."},
    };

    /**
     * Hands the message table to ListResourceBundle, which calls this method when it builds its
     * lookup map and keeps that map for later lookups. Overriding it is the only thing a
     * ListResourceBundle subclass must do to supply its key and value pairs.
     */
    @Override
    public Object[][] getContents() {
        // Returns the same static array on every call rather than a new copy. Every instance of
        // this bundle therefore reads one shared table, and the rows must keep their
        // key-then-value order for the lookup to pair them correctly.
        return mesgKey;
    }
}
