// Plain stand-in for the cluster stack's view of one database: this machine is its only node.
package oracle.sysman.assistants.util;

public class ClusterDatabaseUtils {

    private final String dbUniqueName;
    private final ClusterUtils clusterUtils;

    public ClusterDatabaseUtils(String dbUniqueName) {
        this(dbUniqueName, ClusterUtils.getInstance());
    }

    public ClusterDatabaseUtils(String dbUniqueName, ClusterUtils clusterUtils) {
        this.dbUniqueName = dbUniqueName;
        this.clusterUtils = clusterUtils;
    }

    public String getDbUniqueName() {
        return dbUniqueName;
    }
}
