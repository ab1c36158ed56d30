// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

/** File and node operations on the nodes of the cluster; here the only node is this host. */
public class ClusterCmd {

    /** Whether the node can be reached: only this host can. */
    public boolean isNodeAccessible(String node) throws ClusterException {
        return isLocalNode(node);
    }

    /** The free space in KB of the file system holding the path on the node. */
    public long getFreeSpace(String node, String path) throws ClusterException {
        checkNode(node);
        File file = new File(path);
        if (!file.exists()) {
            throw new ClusterException("Path " + path + " does not exist on node " + node);
        }
        return file.getUsableSpace() / 1024;
    }

    /** Whether the directory exists on every node. */
    public boolean dirExists(String[] nodes, String dir) throws ClusterException {
        for (String node : nodes) {
            checkNode(node);
        }
        return new File(dir).isDirectory();
    }

    /** Creates the directory, with its parents, on every node with the octal permissions given. */
    public void createDirWithPermissionsOnNodes(String[] nodes, String dir, String permissions)
            throws ClusterException, ClusterOperationException {
        for (String node : nodes) {
            checkNode(node);
        }
        Path path = Paths.get(dir);
        try {
            Files.createDirectories(path);
            if (permissions != null && permissions.matches("[0-7]{3,4}")) {
                Files.setPosixFilePermissions(path, toPermissions(permissions));
            }
        } catch (IOException | UnsupportedOperationException e) {
            throw new ClusterOperationException("Cannot create " + dir + ": " + e.getMessage(), e);
        }
    }

    private static Set<PosixFilePermission> toPermissions(String octal) {
        PosixFilePermission[] order = {
            PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_EXECUTE,
            PosixFilePermission.GROUP_READ, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_EXECUTE,
            PosixFilePermission.OTHERS_READ, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_EXECUTE};
        int bits = Integer.parseInt(octal, 8);
        Set<PosixFilePermission> set = EnumSet.noneOf(PosixFilePermission.class);
        for (int i = 0; i < order.length; i++) {
            if ((bits & (1 << (8 - i))) != 0) {
                set.add(order[i]);
            }
        }
        return set;
    }

    private static void checkNode(String node) throws ClusterException {
        if (!isLocalNode(node)) {
            throw new ClusterException("Node " + node + " cannot be reached: this machine is not a cluster");
        }
    }

    /** Whether the node names this host: no name, localhost, or the host name with or without its domain. */
    public static boolean isLocalNode(String node) {
        if (node == null || node.isEmpty() || node.equalsIgnoreCase("localhost") || oracle.assistants.common.lib.crs.CRSInfo.isClusterNode(node)) {
            return true;
        }
        try {
            String host = InetAddress.getLocalHost().getHostName();
            return node.equalsIgnoreCase(host) || node.equalsIgnoreCase(host.split("\\.")[0]);
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
