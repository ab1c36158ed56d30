// Plain stand-in for the database server: a database the high availability stack manages; none runs on this machine.
package oracle.assistants.common.lib.db;

/** A database registered with the high availability stack. */
public class HAManagedDBInfo extends DBInfo {

    protected HAManagedDBInfo(String oracleHome, String sid, String dbUserName, String dbUserPassword) {
        super(oracleHome, sid, dbUserName, dbUserPassword);
    }
}
