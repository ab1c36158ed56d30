// Plain stand-in for the cluster stack: answers for this one machine, where no clusterware runs,
// or, when the home's install/cluster.properties names nodes (nodes=node1,node2), as a running
// cluster of those nodes, all of them this machine.
package oracle.assistants.common.lib.crs;

import oracle.assistants.common.base.exception.AssistantException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.assistants.common.lib.MachineInfo;

/**
 * The cluster of this machine: the local host as the only node, with no clusterware; or the nodes
 * of the home's cluster setting, the first of them the local node.
 */
public class CRSInfo {

    private static CRSInfo instance;

    public static synchronized CRSInfo getInstance() {
        if (instance == null) {
            instance = new CRSInfo();
        }
        return instance;
    }

    /** The nodes the cluster setting of the current home names; none when it names none. */
    public static List<String> clusterNodes() {
        List<String> nodes = new ArrayList<String>();
        String home = System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"));
        File file = new File(home == null ? "" : home, "install" + File.separator + "cluster.properties");
        if (home != null && file.isFile()) {
            Properties setting = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                setting.load(in);
            } catch (IOException e) {
                return nodes;
            }
            for (String node : setting.getProperty("nodes", "").split(",")) {
                if (!node.trim().isEmpty()) {
                    nodes.add(node.trim());
                }
            }
        }
        return nodes;
    }

    /** Whether the node is one of the cluster's nodes, by its short or full name. */
    public static boolean isClusterNode(String node) {
        for (String clusterNode : clusterNodes()) {
            if (node != null && MachineInfo.getMachineName(node).equalsIgnoreCase(clusterNode)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCRSConfigured() {
        return !clusterNodes().isEmpty();
    }

    public boolean isCRSConfigured(String oracleHome) {
        return isCRSConfigured();
    }

    public boolean isCRSRunning() {
        return isCRSConfigured();
    }

    /** Whether the single-node high availability stack is configured. */
    public boolean isHAConfigured() {
        return false;
    }

    public boolean isHARunning() {
        return false;
    }

    /** Whether the clusterware is of a version this tool works with: any configured one is. */
    public boolean checkCRSVersion() {
        return isCRSConfigured();
    }

    /** The home of the high availability stack, null when there is none. */
    public String getHAHome() {
        return null;
    }

    public String getGridInfrastructureVersion() {
        return null;
    }

    public boolean isBigCluster() throws AssistantException {
        return false;
    }

    public boolean isSCANListenerExist() throws AssistantException {
        return false;
    }

    public String getLocalNode() {
        List<String> nodes = clusterNodes();
        return nodes.isEmpty() ? MachineInfo.getInstance().getLocalHostName() : nodes.get(0);
    }

    public List<String> getAllNodes() throws AssistantException {
        return localNodeList();
    }

    public List<String> getHubNodes() throws AssistantException {
        return localNodeList();
    }

    public List<String> getLeafNodes() throws AssistantException {
        return new ArrayList<String>();
    }

    public boolean isLeafNode(String nodeName) throws AssistantException {
        return false;
    }

    public List<String> getAccessibleNodes() throws AssistantException {
        return localNodeList();
    }

    public List<String> getAccessibleHubNodes() throws AssistantException {
        return localNodeList();
    }

    /** Those of the nodes that can be reached: here only the local one. */
    public List<String> getAccessibleNodes(String[] nodes) {
        List<String> accessible = new ArrayList<String>();
        if (nodes != null) {
            for (String node : Arrays.asList(nodes)) {
                if (node != null && (MachineInfo.getMachineName(node).equalsIgnoreCase(getLocalNode()) || isClusterNode(node))) {
                    accessible.add(node);
                }
            }
        }
        return accessible;
    }

    /** Each node with its number in the cluster; the local node is number 1. */
    public Map<String, Integer> getNodeNumberMap() throws AssistantException {
        Map<String, Integer> numbers = new HashMap<String, Integer>();
        List<String> nodes = localNodeList();
        for (int i = 0; i < nodes.size(); i++) {
            numbers.put(nodes.get(i), i + 1);
        }
        return numbers;
    }

    /** The cluster's nodes, else the local node alone. */
    private List<String> localNodeList() {
        List<String> nodes = clusterNodes();
        if (nodes.isEmpty()) {
            nodes.add(getLocalNode());
        }
        return nodes;
    }
}
