// Plain stand-in for the cluster stack's utilities: this machine is the only node, and there is no
// cluster; a command for another node fails with a ClusterException.
package oracle.sysman.assistants.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.ops.mgmt.cluster.ClusterException;

public class ClusterUtils {

    private static ClusterUtils instance;

    protected ClusterUtils() {
    }

    public static synchronized ClusterUtils getInstance() {
        if (instance == null) {
            instance = new ClusterUtils();
        }
        return instance;
    }

    /** The short host name of this machine. */
    static String localNodeName() {
        return MachineInfo.getInstance().getLocalHostName();
    }

    /** Whether the node is this machine, by its short or full name or as the local node. */
    static boolean isLocalNode(String node) {
        if (node == null || node.isEmpty()) {
            return true;
        }
        String name = node.trim();
        int dot = name.indexOf('.');
        String shortName = dot > 0 ? name.substring(0, dot) : name;
        return shortName.equalsIgnoreCase(localNodeName()) || name.equalsIgnoreCase("localhost")
                || name.equalsIgnoreCase("localnode") || CRSInfo.isClusterNode(name);
    }

    /** Whether a home is shared by the nodes: with this machine the only node, it never is. */
    public static boolean isShared(String oracleHome, String[] nodes) {
        return false;
    }

    /** Whether this machine runs inside a container. */
    public static boolean isContainerEnvironment(String oracleHome) {
        return new File("/.dockerenv").exists() || new File("/run/.containerenv").exists();
    }

    public boolean isCluster() {
        return CRSInfo.getInstance().isCRSConfigured();
    }

    public boolean isNodeAlive(String node) {
        return isLocalNode(node);
    }

    public boolean isOracleCloud(String oracleHome) throws ClusterException {
        return new OracleHome(oracleHome).isOracleCloud();
    }

    /** This machine is a plain server, not an engineered system. */
    public boolean isExadata() {
        return false;
    }

    /** This machine is a plain server, not a database appliance. */
    public boolean isODA() {
        return false;
    }

    public boolean runCmd(String command, String[] args, String[] env, String[] nodes) throws ClusterException {
        return OsUtilsBaseOPS.getOsUtilsOPS().runCmd(command, args, env, nodes);
    }

    /**
     * A name for a new instance of the database: the database name with the given number when the
     * node number is honoured, else with the lowest number that no existing instance has.
     */
    public String getNewInstanceName(String[] existing, String dbName, boolean honorNodeNumber, int number) {
        if (honorNodeNumber) {
            return dbName + number;
        }
        List<String> taken = Arrays.asList(existing == null ? new String[0] : existing);
        int n = 1;
        while (taken.contains(dbName + n)) {
            n++;
        }
        return dbName + n;
    }
}
