// Plain stand-in for the database server: a cluster database; this one machine runs none.
package oracle.assistants.common.lib.db;

import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.cluster.database.DatabaseType;

/** A database with an instance on each of several nodes. */
public class ClusterDBInfo extends HAManagedDBInfo {

    protected ClusterDBInfo(String oracleHome, String sid, String dbUserName, String dbUserPassword) {
        super(oracleHome, sid, dbUserName, dbUserPassword);
    }

    @Override
    public DatabaseType getDatabaseType() {
        return DatabaseType.RAC;
    }

    @Override
    public boolean isRACDB() {
        return true;
    }

    public List<String> getInstanceNames() {
        logger.info("No answer from " + getConnectString() + ": select instance_name from gv$instance");
        return new ArrayList<String>();
    }

    public String[] getNodeNames() throws AssistantException {
        throw notReachable("select host_name from gv$instance");
    }

    /** The node the instance runs on, null when the cluster stack knows none. */
    public String getNodeNameFromInstanceName(String instanceName) {
        return null;
    }

    /** The instances placed on the node; the cluster stack knows none here. */
    public String[] getInstancesOnNode(String node) throws AssistantException {
        throw notReachable("select instance_name from gv$instance");
    }

    public boolean isInstanceEnabled(String instanceName) {
        return false;
    }

    public boolean isInstanceRunning(String instanceName) {
        return false;
    }
}
