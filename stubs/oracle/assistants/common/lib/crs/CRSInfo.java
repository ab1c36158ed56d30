// Plain stand-in for the cluster stack: answers for this one machine, where no clusterware runs.
package oracle.assistants.common.lib.crs;

import oracle.assistants.common.base.exception.AssistantException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.assistants.common.lib.MachineInfo;

/** The cluster of this machine: the local host as the only node, with no clusterware. */
public class CRSInfo {

    private static CRSInfo instance;

    public static synchronized CRSInfo getInstance() {
        if (instance == null) {
            instance = new CRSInfo();
        }
        return instance;
    }

    public boolean isCRSConfigured() {
        return false;
    }

    public boolean isCRSConfigured(String oracleHome) {
        return false;
    }

    public boolean isCRSRunning() {
        return false;
    }

    /** Whether the single-node high availability stack is configured. */
    public boolean isHAConfigured() {
        return false;
    }

    public boolean isHARunning() {
        return false;
    }

    /** Whether the clusterware is of a version this tool works with; there is none. */
    public boolean checkCRSVersion() {
        return false;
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
        return MachineInfo.getInstance().getLocalHostName();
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
                if (node != null && MachineInfo.getMachineName(node).equalsIgnoreCase(getLocalNode())) {
                    accessible.add(node);
                }
            }
        }
        return accessible;
    }

    /** Each node with its number in the cluster; the local node is number 1. */
    public Map<String, Integer> getNodeNumberMap() throws AssistantException {
        Map<String, Integer> numbers = new HashMap<String, Integer>();
        numbers.put(getLocalNode(), 1);
        return numbers;
    }

    private List<String> localNodeList() {
        List<String> nodes = new ArrayList<String>();
        nodes.add(getLocalNode());
        return nodes;
    }
}
