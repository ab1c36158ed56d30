// Stand-in for an outside library type that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.enums;

/** The workload a database is sized for (the -databaseType argument). */
public enum DBType {
    MULTIPURPOSE,
    DATA_WAREHOUSING,
    OLTP
}
