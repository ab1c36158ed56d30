// Plain stand-in for the database server: hands out one DBInfo a database until disposed; on a home
// set up as a cluster, a database the cluster registry holds as a cluster or one-node database is a
// ClusterDBInfo reached through its instance on this node.
package oracle.assistants.common.lib.db;

import java.util.HashMap;

import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.util.NotExistsException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.DatabaseState;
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
            dbInfo = clusterDBInfo(oracleHome, sid, user, password);
            instances.put(key, dbInfo != null ? dbInfo : (dbInfo = new DBInfo(oracleHome, sid, user, password)));
        }
        return dbInfo;
    }

    /** The cluster database the instance or unique name reaches, as the cluster registry holds it; null for none. */
    private static DBInfo clusterDBInfo(String oracleHome, String sid, String user, String password) {
        if (sid == null || !CRSInfo.getInstance().isCRSConfigured()) {
            return null;
        }
        String[] target = DatabaseState.resolve(oracleHome, sid);
        String uniqueName = DatabaseState.load(oracleHome, target[0]).get("db_unique_name");
        try {
            Database database = DatabaseFactory.getInstance().getDatabase(uniqueName.isEmpty() ? sid : uniqueName);
            if (database.databaseType() == DatabaseType.SIDB) {
                return null;
            }
            HADatabaseUtils ha = new HADatabaseUtils(database.getUserAssignedName());
            boolean sidIsInstance = java.util.Arrays.asList(ha.getInstances()).contains(sid);
            return new ClusterDBInfo(oracleHome, sidIsInstance ? sid : ha.getLocalInstanceName(), user, password,
                                     database.getUserAssignedName(), database.databaseType());
        } catch (NotExistsException | SoftwareModuleException e) {
            return null;
        }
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
