// Plain stand-in for the database server: hands out one DBInfo a database until disposed.
package oracle.assistants.common.lib.db;

import java.util.HashMap;
import java.util.Map;

/** Keeps one DBInfo for each database asked for, until they are disposed. */
public class DBInfoFactory {

    private static final Map<String, DBInfo> instances = new HashMap<String, DBInfo>();

    /** The database of the instance, reached as the operating system's administrator. */
    public static DBInfo getDBInfo(String oracleHome, String sid) {
        return getDBInfo(oracleHome, sid, null, null);
    }

    public static synchronized DBInfo getDBInfo(String oracleHome, String sid, String user, String password) {
        String key = oracleHome + "|" + sid + "|" + user;
        DBInfo dbInfo = instances.get(key);
        if (dbInfo == null) {
            dbInfo = new DBInfo(oracleHome, sid, user, password);
            instances.put(key, dbInfo);
        }
        return dbInfo;
    }

    public static synchronized DBInfo getRemoteDBInfo(String oracleHome, String connectString, String user,
                                                      String password) {
        return getRemoteDBInfo(oracleHome, connectString, user, password, null);
    }

    public static synchronized DBInfo getRemoteDBInfo(String oracleHome, String connectString, String user,
                                                      String password, Map<String, String> properties) {
        String key = oracleHome + "|@" + connectString + "|" + user;
        DBInfo dbInfo = instances.get(key);
        if (dbInfo == null) {
            dbInfo = new RemoteDBInfo(oracleHome, connectString, user, password, properties);
            instances.put(key, dbInfo);
        }
        return dbInfo;
    }

    public static synchronized void disposeDBInfoInstances() {
        for (DBInfo dbInfo : instances.values()) {
            dbInfo.closeSQLConnection();
        }
        instances.clear();
    }
}
