// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

/**
 * SQL scripts run by the assistants; %s is the home of the database.
 */
public interface SQLCommandConstants {
    String UTLRP_SQL = "@%s/rdbms/admin/utlrp.sql";
    String UTLFIXDIRS_SQL = "@%s/rdbms/admin/utlfixdirs.sql";
}
