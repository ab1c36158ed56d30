// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.util.Map;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;

/** File and program services on the nodes of a cluster. */
public interface OsUtilsOPS {

    boolean runCmd(String command, String[] args, String[] env, String[] nodes) throws ClusterException;

    boolean fileExistsOnNode(String node, String file) throws ClusterException;

    boolean dirExists(String node, String dir);

    /** Whether the directory is empty on each node, by node name. */
    Map<String, Boolean> isDirectoryEmpty(String[] nodes, String dir) throws ClusterException, ClusterOperationException;

    String[] listDirectories(String node, String dir) throws ClusterException;

    boolean createDirectory(String node, String dir) throws ClusterException;

    boolean deleteDirectory(String[] nodes, String dir, boolean recursive);

    boolean deleteFile(String node, String file);

    boolean deleteFile(String[] nodes, String file);

    boolean copyAFile(String node, String source, String target);

    boolean moveAFile(String node, String source, String target);

    /** Copies a local file to a node, into the target directory or to the target file. */
    boolean copyFileToNode(String node, String source, String target);

    /** Copies a local file to the same path on the nodes. */
    boolean copyFileToNodes(String[] nodes, String file);

    boolean copyFileFromNode(String node, String source, String target);

    /** Copies a local directory to each node's target directory. */
    void copyDirectoriesOnNodes(String oracleHome, String[] nodes, String source, String[] targets) throws ClusterException, RemoteFileOperationException;
}
