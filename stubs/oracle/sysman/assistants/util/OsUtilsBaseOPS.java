// Plain stand-in for the cluster's remote file services: the only node is this machine, and a
// request for another node fails with a ClusterException.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;

public class OsUtilsBaseOPS implements OsUtilsOPS {

    private static final Logger logger = Logger.getLogger(OsUtilsBaseOPS.class.getName());

    private static OsUtilsOPS instance;

    protected OsUtilsBaseOPS() {
    }

    public static synchronized OsUtilsOPS getOsUtilsOPS() {
        if (instance == null) {
            instance = OsUtilsBase.isWindows() ? new OsUtilsWindowsOPS() : new OsUtilsBaseOPS();
        }
        return instance;
    }

    /** Whether the node is this machine; another node is logged as not reachable. */
    protected static boolean isLocal(String node) {
        if (!ClusterUtils.isLocalNode(node)) {
            logger.log(Level.WARNING, "Node " + node + " is not reachable: " + ClusterUtils.localNodeName() + " is the only node");
            return false;
        }
        return true;
    }

    /** Checks that the node is this machine. */
    protected static void checkNode(String node) throws ClusterException {
        if (!ClusterUtils.isLocalNode(node)) {
            throw new ClusterException("Node " + node + " is not reachable: " + ClusterUtils.localNodeName()
                    + " is the only node");
        }
    }

    private static OsUtils local() {
        return OsUtilsBase.getOsUtils();
    }

    public boolean runCmd(String command, String[] args, String[] env, String[] nodes) throws ClusterException {
        List<String> cmd = new ArrayList<String>();
        cmd.add(command);
        if (args != null) {
            for (String arg : args) {
                cmd.add(arg);
            }
        }
        boolean status = true;
        for (String node : nodes) {
            checkNode(node);
            try {
                status &= local().execProgNReturnStatus(cmd.toArray(new String[0]), env);
            } catch (IOException e) {
                throw new ClusterException("Cannot run " + command + " on " + node, e);
            }
        }
        return status;
    }

    public boolean fileExistsOnNode(String node, String file) throws ClusterException {
        checkNode(node);
        return new File(file).exists();
    }

    public boolean dirExists(String node, String dir) {
        if (!isLocal(node)) {
            return false;
        }
        return new File(dir).isDirectory();
    }

    /** Whether the directory is empty (or missing) on each node, by node name. */
    public Map<String, Boolean> isDirectoryEmpty(String[] nodes, String dir) throws ClusterException, ClusterOperationException {
        Map<String, Boolean> empty = new LinkedHashMap<String, Boolean>();
        for (String node : nodes) {
            checkNode(node);
            String[] entries = new File(dir).list();
            empty.put(node, entries == null || entries.length == 0);
        }
        return empty;
    }

    public String[] listDirectories(String node, String dir) throws ClusterException {
        checkNode(node);
        String[] entries = new File(dir).list();
        return entries == null ? new String[0] : entries;
    }

    public boolean createDirectory(String node, String dir) throws ClusterException {
        checkNode(node);
        File directory = new File(dir);
        return directory.isDirectory() || directory.mkdirs();
    }

    public boolean deleteDirectory(String[] nodes, String dir, boolean recursive) {
        boolean status = true;
        for (String node : nodes) {
            if (!isLocal(node)) {
                return false;
            }
            status &= recursive ? local().recDelete(new File(dir)) : new File(dir).delete();
        }
        return status;
    }

    public boolean deleteFile(String node, String file) {
        if (!isLocal(node)) {
            return false;
        }
        return local().deleteFile(file);
    }

    public boolean deleteFile(String[] nodes, String file) {
        boolean status = true;
        for (String node : nodes) {
            status &= deleteFile(node, file);
        }
        return status;
    }

    public boolean copyAFile(String node, String source, String target) {
        if (!isLocal(node)) {
            return false;
        }
        return local().copyFile(source, target);
    }

    public boolean moveAFile(String node, String source, String target) {
        if (!isLocal(node)) {
            return false;
        }
        return local().moveAFile(source, target);
    }

    public boolean copyFileToNode(String node, String source, String target) {
        if (!isLocal(node)) {
            return false;
        }
        File to = new File(target);
        if (to.isDirectory()) {
            to = new File(to, new File(source).getName());
        }
        return isSameFile(source, to.getPath()) || local().copyFile(source, to.getPath());
    }

    public boolean copyFileToNodes(String[] nodes, String file) {
        for (String node : nodes) {
            if (!isLocal(node)) {
                return false;
            }
        }
        return new File(file).exists();
    }

    public boolean copyFileFromNode(String node, String source, String target) {
        if (!isLocal(node)) {
            return false;
        }
        return isSameFile(source, target) || local().copyFile(source, target);
    }

    public void copyDirectoriesOnNodes(String oracleHome, String[] nodes, String source, String[] targets) throws ClusterException, RemoteFileOperationException {
        for (int i = 0; i < nodes.length; i++) {
            checkNode(nodes[i]);
            copyTree(Paths.get(source), Paths.get(targets[i]));
        }
    }

    private static boolean isSameFile(String a, String b) {
        return local().isSamePath(a, b);
    }

    private static void copyTree(Path source, Path target) throws ClusterException {
        if (source.equals(target)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path to = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new ClusterException("Cannot copy " + source + " to " + target, e);
        }
    }
}
