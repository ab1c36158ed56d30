// Plain stand-in for the database server and the cluster stack: a cluster or one-node database, its
// instances and nodes as the cluster registry holds them; the nodes are all this machine.
package oracle.assistants.common.lib.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/** A database with an instance on each of several nodes. */
public class ClusterDBInfo extends HAManagedDBInfo {

    private final String dbUniqueName;
    private final DatabaseType type;

    protected ClusterDBInfo(String oracleHome, String sid, String dbUserName, String dbUserPassword) {
        this(oracleHome, sid, dbUserName, dbUserPassword, sid, DatabaseType.RAC);
    }

    ClusterDBInfo(String oracleHome, String sid, String dbUserName, String dbUserPassword, String dbUniqueName,
                  DatabaseType type) {
        super(oracleHome, sid, dbUserName, dbUserPassword);
        this.dbUniqueName = dbUniqueName;
        this.type = type;
    }

    @Override
    public DatabaseType getDatabaseType() {
        return type;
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

    private HADatabaseUtils cluster() throws AssistantException {
        try {
            return new HADatabaseUtils(dbUniqueName);
        } catch (SoftwareModuleException e) {
            throw new AssistantException(e);
        }
    }

    public String[] getNodeNames() throws AssistantException {
        try {
            return cluster().getNodeNames();
        } catch (NotExistsException | SoftwareModuleException | NodeException e) {
            throw new AssistantException(e);
        }
    }

    /** The node the instance is placed on, null when the cluster stack knows none. */
    public String getNodeNameFromInstanceName(String instanceName) {
        try {
            return cluster().getInstance(instanceName).getNode();
        } catch (AssistantException | NotExistsException | SoftwareModuleException e) {
            return null;
        }
    }

    /** The instances placed on the node. */
    public String[] getInstancesOnNode(String node) throws AssistantException {
        try {
            return cluster().getInstances(node);
        } catch (NotExistsException | SoftwareModuleException | NodeException e) {
            throw new AssistantException(e);
        }
    }

    public boolean isInstanceEnabled(String instanceName) {
        try {
            return cluster().getInstance(instanceName).isEnabled();
        } catch (AssistantException | NotExistsException | SoftwareModuleException e) {
            return false;
        }
    }

    public boolean isInstanceRunning(String instanceName) {
        return getInstanceNames().contains(instanceName);
    }
}
