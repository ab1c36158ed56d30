// Plain stand-in for the database server: the databases of this machine, from its instance list and the
// state the stand-in server keeps of each.
package oracle.assistants.common.lib.db;

import oracle.cluster.install.InstallException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.cluster.database.Database;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.sqlEngine.DatabaseState;

/** The databases registered on this system: one for each entry of the instance list (oratab). */
public class SystemDBsInfo {

    private static SystemDBsInfo instance;

    /** The databases of the instance list as they are now. */
    private static List<SystemDB> databases() {
        List<SystemDB> databases = new ArrayList<SystemDB>();
        for (String[] entry : InstanceEntryManipulator.readOratab()) {
            DatabaseState state = DatabaseState.load(entry[1], entry[0]);
            String name = state.get("db_unique_name").isEmpty() ? entry[0] : state.get("db_unique_name");
            Database cluster = clusterDatabase(name);
            List<String> instances = new ArrayList<String>(List.of(entry[0]));
            if (cluster != null) {
                instances.clear();
                cluster.configuredInstances().forEach(i -> instances.add(i.getUserAssignedName()));
            }
            // a cluster database of the registry, reached through its first instance, the one of this node
            databases.add(new SystemDB(name, instances.isEmpty() ? entry[0] : instances.get(0), instances, state.started(),
                                       state.exists(), cluster != null ? DBDeploymentType.ADMIN_MANAGED : null, cluster == null
                                       ? DBConfigType.SI : isRACOneNode(cluster) ? DBConfigType.RACONENODE : DBConfigType.RAC, entry[1]));
        }
        return databases;
    }

    /** The database as the cluster registry holds it when it is a cluster database there; null for none. */
    private static Database clusterDatabase(String name) {
        try {
            Database database = DatabaseFactory.getInstance().getDatabase(name);
            return database.isClusterDatabase() ? database : null;
        } catch (NotExistsException | SoftwareModuleException e) {
            return null;
        }
    }

    private static boolean isRACOneNode(Database database) {
        try {
            return database.databaseType() == DatabaseType.RACOneNode;
        } catch (SoftwareModuleException e) {
            return false;
        }
    }

    public static synchronized SystemDBsInfo getInstance() {
        if (instance == null) {
            instance = new SystemDBsInfo();
        }
        return instance;
    }

    public List<SystemDB> getAllDatabases() throws AssistantException {
        return databases();
    }

    /** The names of the databases of the home. */
    public Set<String> getAllDatabases(String oracleHome) {
        Set<String> names = new TreeSet<String>();
        for (SystemDB db : databases()) {
            if (db.getOracleHome().equals(oracleHome)) {
                names.add(db.getDbName());
            }
        }
        return names;
    }

    /** The single instance databases of the home. */
    public List<SystemDB> getAllSIDatabases(String oracleHome) throws AssistantException {
        List<SystemDB> result = new ArrayList<SystemDB>();
        for (SystemDB db : databases()) {
            if (db.getOracleHome().equals(oracleHome) && db.getDeploymentType() == null) {
                result.add(db);
            }
        }
        return result;
    }

    /** The cluster databases of the home that are administrator managed, as the cluster registry holds them. */
    public List<Database> getAdminManagedDatabases(String oracleHome) throws AssistantException {
        List<Database> databases = new ArrayList<Database>();
        try {
            for (Database database : DatabaseFactory.getInstance().getDatabases()) {
                if (database.isClusterDatabase() && oracleHome.equals(database.attributes.get("home"))) {
                    databases.add(database);
                }
            }
        } catch (SoftwareModuleException e) {
            throw new AssistantException(e);
        }
        return databases;
    }

    /** Whether the cluster database's instances are placed by the administrator, not by server pools. */
    public boolean isAdminDatabase(Database database) {
        return true;
    }

    public boolean isDBExist(String dbName) throws InstallException {
        for (SystemDB db : databases()) {
            if (db.getDbName().equalsIgnoreCase(dbName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isClusterDBExist(String dbName) {
        for (SystemDB db : databases()) {
            if (db.getDbName().equalsIgnoreCase(dbName) && db.getDeploymentType() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isSIDExist(String oracleHome, String sid) {
        return isLocalSIDExist(sid, oracleHome);
    }

    public boolean isLocalSIDExist(String sid, String oracleHome) {
        for (SystemDB db : databases()) {
            if (sid.equalsIgnoreCase(db.getLocalInstanceName()) && (oracleHome == null || oracleHome.equals(db.getOracleHome()))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a database of this system is named like the SID. */
    public boolean isSIDSameAsExistingDBName(String sid) {
        for (SystemDB db : databases()) {
            if (db.getDbName().equalsIgnoreCase(sid)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the database answers through the connect string. */
    public boolean checkDBConnectionViaConnString(String oracleHome, String connectString, String user, String password,
                                                  boolean asSysDBA) throws IOException {
        return DBInfoFactory.getRemoteDBInfo(oracleHome, connectString, user, password).checkConnection(user, password);
    }
}
