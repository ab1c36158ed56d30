// Plain stand-in for the cluster stack's utilities: this machine is the only node and runs no
// cluster stack, unless the home's cluster setting names nodes (CRSInfo), all of them this machine;
// server pools are those of the cluster stand-in.
package oracle.sysman.assistants.util.hasi;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.cluster.deployment.pmem.PMEMFileSystem;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.cluster.install.InstallException;
import oracle.cluster.database.ServiceException;
import oracle.cluster.common.SoftwareModuleException;

/**
 * Answers cluster questions from CRSInfo and from fixed values. The HAS, big-cluster, TCPS, ACFS
 * and persistent-memory checks give false, isHubNode gives true, and the scan, port and
 * storage-manager getters throw NotExistsException. getNode accepts a name only if CRSInfo lists
 * it, or if its first dot-separated label matches the local node's, ignoring case, so "db1.site"
 * matches local "DB1"; the Node it returns carries the local name unless CRSInfo lists the name.
 * getNodeMap pairs the two arrays by index and drops the surplus of the longer one. The
 * no-argument getInstance caches one object with a null home, while getInstance(oracleHome) builds
 * a new one on each call.
 */
public class HAUtils {

    /** The category of the server pools of parallel query servers. */
    public static final String RIM_CATEGORY = "ora.leaf.category";

    private static HAUtils instance;

    private final String oracleHome;

    protected HAUtils(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public static synchronized HAUtils getInstance() {
        if (instance == null) {
            instance = new HAUtils(null);
        }
        return instance;
    }

    public static HAUtils getInstance(String oracleHome) {
        return new HAUtils(oracleHome);
    }

    static String localNode() {
        return CRSInfo.getInstance().getLocalNode();
    }

    public boolean isCRSConfigured() throws InstallException {
        return CRSInfo.getInstance().isCRSConfigured();
    }

    public boolean isHASConfigured() throws InstallException {
        return false;
    }

    public boolean isCRSRunning() throws InstallException {
        return CRSInfo.getInstance().isCRSRunning();
    }

    public boolean isHASRunning() throws InstallException {
        return false;
    }

    /** Whether the configuration has this node only. */
    public boolean isLocalOnly() throws AlreadyExistsException, ClusterUtilException, NodeException, ServerException, SoftwareModuleException {
        return CRSInfo.clusterNodes().size() < 2;
    }

    public boolean isBigCluster() throws ClusterUtilException {
        return false;
    }

    public boolean isHubNode() throws ClusterUtilException {
        return true;
    }

    public boolean isRacEnabled() throws InstallException, NotExistsException {
        return CRSInfo.getInstance().isCRSConfigured();
    }

    /** Standard edition high availability needs a cluster stack, which this machine does not run. */
    public boolean isSEHASupported(String oracleHome) {
        return false;
    }

    public String getLocalNode() throws ClusterUtilException {
        return localNode();
    }

    public Node getNode(String name) throws NodeException, ServerException {
        if (!name.split("\\.")[0].equalsIgnoreCase(localNode().split("\\.")[0]) && !CRSInfo.isClusterNode(name)) {
            throw new NodeException("Node " + name + " is not part of this one-node configuration");
        }
        return new Node(CRSInfo.isClusterNode(name) ? MachineInfo.getMachineName(name) : localNode());
    }

    public Server[] getServerArray(String[] nodes) throws NodeException, AlreadyExistsException, ServerException, ServerGroupException, ServiceException {
        Server[] servers = new Server[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            servers[i] = new Server(getNode(nodes[i]).getName());
        }
        return servers;
    }

    /** Each instance with the node at the same place. */
    public Map<String, String> getNodeMap(String[] instances, String[] nodes) throws AlreadyExistsException, NodeException, ServerException, SoftwareModuleException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < instances.length && i < nodes.length; i++) {
            map.put(instances[i], nodes[i]);
        }
        return map;
    }

    public boolean isServerGroupExist(String name) throws ServerException, AlreadyExistsException, NodeException, SoftwareModuleException {
        try {
            ServerFactory.getInstance().getServerGroup(name);
            return true;
        } catch (NotExistsException e) {
            return false;
        }
    }

    public ServerGroup getServerGroup(String name) throws NotExistsException, ServerException {
        return ServerFactory.getInstance().getServerGroup(name);
    }

    public ServerGroup createServerGroup(String name, int minSize, int maxSize, boolean replace) throws AlreadyExistsException, ServerException {
        return createServerGroupWithCategory(replace, name, minSize, maxSize, 0, null);
    }

    public ServerGroup createServerGroupWithCategory(boolean replace, String name, int minSize, int maxSize,
            int importance, String category) throws AlreadyExistsException, ServerException {
        try {
            return ServerFactory.getInstance().createServerGroup(replace, name, minSize, maxSize, importance, category, null, null);
        } catch (ServerGroupException e) {
            throw new ServerException(e.getMessage(), e);
        }
    }

    public ServerGroup createLegacyTypeServerGroup(String name, int minSize, int maxSize, int importance,
            List<ServerGroup> parents, Server[] servers, boolean replace) throws AlreadyExistsException, ServerGroupException, ServerException, NodeException, SoftwareModuleException {
        return ServerFactory.getInstance().createServerGroup(replace, name, minSize, maxSize, importance, null, parents, servers);
    }

    /** The listener port of the cluster's single client access name: there is none here. */
    public int getScanListenerPort() throws NotExistsException, SoftwareModuleException {
        throw new NotExistsException("No cluster listener is configured on this machine");
    }

    public int getScanListenerTCPSPort() throws NotExistsException, SoftwareModuleException {
        throw new NotExistsException("No cluster listener is configured on this machine");
    }

    public boolean isTCPSConfigured() throws NotExistsException, SoftwareModuleException {
        return false;
    }

    public String getScanEZConnectString() throws NotExistsException, SoftwareModuleException {
        throw new NotExistsException("No cluster listener is configured on this machine");
    }

    /** Whether the path lies on a cluster file system: none is mounted here. */
    public boolean isPathOnACFS(String path) {
        return false;
    }

    public boolean isPMEMFSConfigured() {
        return false;
    }

    public List<PMEMFileSystem> getPMEMFileStores() {
        return new ArrayList<PMEMFileSystem>();
    }

    public boolean isFilePathPMEMFileStore(String path) {
        return false;
    }

    /** The identifier of the one-node cluster for vault access, made from this machine's name. */
    public String getClusterGUIDForExaScaleVault() {
        return UUID.nameUUIDFromBytes(localNode().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getASMGIDScript() throws NotExistsException {
        throw new NotExistsException("No storage manager home is configured on this machine");
    }

    public String getHome() {
        return oracleHome;
    }
}
