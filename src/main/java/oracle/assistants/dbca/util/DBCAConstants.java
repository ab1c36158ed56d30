package oracle.assistants.dbca.util;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.util.VersionExt;
import oracle.install.commons.util.Version;

/**
 * Constants shared by the database assistant's actions, validators, views and jobs.
 */
public class DBCAConstants {

    /** Resource bundle of the messages and step texts. */
    public static final String STRING_RESOURCE = "oracle.assistants.dbca.resource.StringResourceBundle";

    /** Resource bundle of the dialog labels. */
    public static final String LABEL_RESOURCE = "oracle.assistants.dbca.resource.DBCADialogLabelResID";

    public static final String FILE_SEPARATOR = File.separator;

    /** Admin folder of a database, written with the variable that the jobs replace. */
    public static final String ADMIN_FOLDER_LOCATION_IN_VARS = "{ORACLE_BASE}" + File.separator + "admin";

    /** Fast recovery area size that counts as not chosen by the user. */
    public static final Size DEFAULT_FRA_SIZE_VALUE = new Size(2048, SizeUnitType.MB);

    /** memory_target value that counts as not chosen by the user. */
    public static final Size DEFAULT_MEMORY_TARGET_VALUE = new Size(1024, SizeUnitType.MB);

    /** Number of db_create_online_log_dest_n parameters the assistant shows and checks. */
    public static final int ALLOWED_MAX_REDO_LOG_DEST_PARAMETERS_IN_DBCA_UI = 5;

    /** Lowest disk group compatibility that database files on ASM need. */
    public static final Version ASM_COMPATIBILITY_VERSION = Version.parseVersion("11.2.0.2.0");

    /** First release update that supports Standard Edition High Availability. */
    public static final Version SEHA_COMPATIBILITY_VERSION = Version.parseVersion("19.7.0.0.0");

    /** Lowest compatible value with which a restore can use a section size. */
    public static final VersionExt MINIMUM_RMAN_SECTION_SIZE_COMPATIBLE_PARAMETER_VALUE = new VersionExt("12.2.0");

    /** Options in the order in which their steps run. */
    public static final DBOptionType[] DB_OPTIONS = {
        DBOptionType.JSERVER, DBOptionType.ORACLE_TEXT, DBOptionType.XDB_PROTOCOLS,
        DBOptionType.IMEDIA, DBOptionType.CWMLITE, DBOptionType.SPATIAL, DBOptionType.OMS,
        DBOptionType.APEX, DBOptionType.DV, DBOptionType.SAMPLE_SCHEMA
    };

    /** Options in run order on Windows, where the .NET extensions are added. */
    public static final DBOptionType[] DB_OPTIONS_FOR_WINDOWS = {
        DBOptionType.JSERVER, DBOptionType.ORACLE_TEXT, DBOptionType.XDB_PROTOCOLS,
        DBOptionType.IMEDIA, DBOptionType.CWMLITE, DBOptionType.SPATIAL, DBOptionType.OMS,
        DBOptionType.APEX, DBOptionType.DV, DBOptionType.NET_EXTENSIONS, DBOptionType.SAMPLE_SCHEMA
    };

    /** Encryption algorithms accepted for tablespace encryption. */
    public static final List<String> TDE_ALGORITHM_LIST = Collections.unmodifiableList(Arrays.asList(
        "AES128", "AES192", "AES256", "ARIA128", "ARIA192", "ARIA256", "SEED128", "GOST256", "3DES168"));

    /** Accounts that cannot be chosen as the machine learning user. */
    public static final List<String> ORACLE_R_EXCLUDED_USERS = Collections.unmodifiableList(Arrays.asList(
        "SYS", "SYSTEM", "RQSYS", "PYQSYS"));

    /** Reserved words of the SQL language, which cannot name a database object. */
    public static final String[] SQL_RESERVED_WORDS = {
        "ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUDIT", "BETWEEN", "BY", "CHAR",
        "CHECK", "CLUSTER", "COLUMN", "COMMENT", "COMPRESS", "CONNECT", "CREATE", "CURRENT", "DATE",
        "DECIMAL", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "EXCLUSIVE", "EXISTS",
        "FILE", "FLOAT", "FOR", "FROM", "GRANT", "GROUP", "HAVING", "IDENTIFIED", "IMMEDIATE", "IN",
        "INCREMENT", "INDEX", "INITIAL", "INSERT", "INTEGER", "INTERSECT", "INTO", "IS", "LEVEL",
        "LIKE", "LOCK", "LONG", "MAXEXTENTS", "MINUS", "MLSLABEL", "MODE", "MODIFY", "NOAUDIT",
        "NOCOMPRESS", "NOT", "NOWAIT", "NULL", "NUMBER", "OF", "OFFLINE", "ON", "ONLINE", "OPTION",
        "OR", "ORDER", "PCTFREE", "PRIOR", "PUBLIC", "RAW", "RENAME", "RESOURCE", "REVOKE", "ROW",
        "ROWID", "ROWNUM", "ROWS", "SELECT", "SESSION", "SET", "SHARE", "SIZE", "SMALLINT", "START",
        "SUCCESSFUL", "SYNONYM", "SYSDATE", "TABLE", "THEN", "TO", "TRIGGER", "UID", "UNION",
        "UNIQUE", "UPDATE", "USER", "VALIDATE", "VALUES", "VARCHAR", "VARCHAR2", "VIEW", "WHENEVER",
        "WHERE", "WITH"
    };

    /** Words of the snapshot clauses, which cannot name a snapshot. */
    public static final String[] SNAPSHOT_NAME_RESERVED_WORDS = {
        "SNAPSHOT", "MANUAL", "EVERY", "NONE", "HOURS", "MINUTES"
    };

    private DBCAConstants() {
    }
}
