// Plain stand-in for the database server: a cluster database; this one machine is its only node.
package oracle.assistants.common.lib.db;

import java.util.ArrayList;
import java.util.Arrays;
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

    /** The instances that run, from gv$instance; none when the database does not answer. */
    public List<String> getInstanceNames() {
        try {
            return new ArrayList<String>(Arrays.asList(executeQuery("select instance_name from gv$instance", new Object[0])));
        } catch (AssistantException e) {
            return new ArrayList<String>();
        }
    }

    public String[] getNodeNames() throws AssistantException {
        return executeQuery("select distinct host_name from gv$instance", new Object[0]);
    }

    /** The node the instance runs on, null when the cluster stack knows none. */
    public String getNodeNameFromInstanceName(String instanceName) {
        return null;
    }

    /** The instances placed on the node; the cluster stack knows none here. */
    public String[] getInstancesOnNode(String node) throws AssistantException {
        return executeQuery("select instance_name from gv$instance where host_name = ?", node);
    }

    public boolean isInstanceEnabled(String instanceName) {
        return false;
    }

    public boolean isInstanceRunning(String instanceName) {
        return getInstanceNames().contains(instanceName);
    }
}
