// Stand-in for an outside library class that cannot be had here: answers about this machine's file systems from the JDK;
// the nodes of the home's cluster setting are all this machine.
package oracle.assistants.common.lib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * Files and directories of this machine. A node other than this machine cannot be reached: its
 * files are not found there.
 */
public class FileSystemInfo {

    private static final List<String> SHARED_FILE_SYSTEMS = Arrays.asList("ocfs2", "acfs", "nfs", "nfs4");
    private static FileSystemInfo instance;

    public static synchronized FileSystemInfo getInstance() {
        if (instance == null) {
            instance = new FileSystemInfo();
        }
        return instance;
    }

    /** Paths of the files in the directory whose names end with the extension. */
    public static List<String> getFilesWithExtension(String dir, String extension) {
        List<String> files = new ArrayList<String>();
        File[] found = new File(dir).listFiles((d, name) -> name.endsWith(extension));
        if (found != null) {
            for (File f : found) {
                files.add(f.getPath());
            }
        }
        return files;
    }

    public String getTempDirectory() {
        return System.getProperty("java.io.tmpdir");
    }

    public void createDirectories(String path, String oracleHome) throws AssistantException {
        createDirectories(path, false, oracleHome, null, false, null);
    }

    public void createDirectories(String path, boolean isRAC, String oracleHome, List<String> nodes, boolean isShared)
        throws AssistantException {
        createDirectories(path, isRAC, oracleHome, nodes, isShared, null);
    }

    /**
     * Creates the directory with its parents, and gives it the octal permissions (such as "750")
     * when they are given. On a cluster whose path is not shared it must be made on the other
     * nodes too, which cannot be reached from here.
     */
    public void createDirectories(String path, boolean isRAC, String oracleHome, List<String> nodes, boolean isShared,
                                  String permissions) throws AssistantException {
        try {
            Path dir = Files.createDirectories(Paths.get(path));
            if (permissions != null && !permissions.isEmpty()) {
                Files.setPosixFilePermissions(dir, PosixFilePermissions.fromString(toSymbolic(permissions)));
            }
        } catch (IOException | UnsupportedOperationException | IllegalArgumentException e) {
            throw new AssistantException(e, AssistantErrorCode.ASSISTANT_COMMON_DIRECTORY_CREATION_ERR, path);
        }
        if (isRAC && !isShared && nodes != null) {
            for (String node : nodes) {
                if (!isLocal(node)) {
                    throw new AssistantException(AssistantErrorCode.DIRECTORY_NOT_WRITABLE_ON_NODE_ERR, path, node);
                }
            }
        }
    }

    public boolean deleteDir(String dir) {
        return deleteDir(dir, true);
    }

    /** Deletes the directory, with its contents when recursive; false when it could not be removed. */
    public boolean deleteDir(String dir, boolean recursive) {
        Path root = Paths.get(dir);
        try {
            if (recursive && Files.exists(root)) {
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                        Files.delete(p);
                    }
                }
            }
            Files.deleteIfExists(root);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void deleteFile(String file) throws IOException {
        Files.deleteIfExists(Paths.get(file));
    }

    /** The path itself if it is a directory, else its nearest ancestor that exists; null if none. */
    public String getExistingDir(String path) {
        File f = new File(path).getAbsoluteFile();
        while (f != null && !f.isDirectory()) {
            f = f.getParentFile();
        }
        return f != null ? f.getPath() : null;
    }

    /** The space free for this user on the file system of the path (or of its nearest existing ancestor). */
    public Size getFreeDiskSpace(String path) {
        String dir = getExistingDir(path);
        return new Size(dir != null ? new File(dir).getUsableSpace() : 0, SizeUnitType.BYTES);
    }

    public boolean isDirPresent(String dir) {
        return new File(dir).isDirectory();
    }

    /** A null path is no writable directory. */
    public boolean isDirWritable(String dir) {
        return dir != null && new File(dir).isDirectory() && new File(dir).canWrite();
    }

    /** The nodes on which the directory is not found. */
    public List<String> isDirPresentOnNodes(String dir, List<String> nodes) throws AssistantException {
        List<String> failed = new ArrayList<String>();
        for (String node : nodes) {
            if (!doesRemoteDirExist(node, dir)) {
                failed.add(node);
            }
        }
        return failed;
    }

    public boolean doesRemoteDirExist(String node, String dir) throws AssistantException {
        return isLocal(node) && isDirPresent(dir);
    }

    public boolean remoteFileExists(String node, String file) throws AssistantException {
        return isLocal(node) && new File(file).exists();
    }

    /** The names in the directory of the node, or null when it cannot be listed. */
    public String[] getDirectoryContents(String node, String dir) throws AssistantException {
        return isLocal(node) ? new File(dir).list() : null;
    }

    public boolean isPathSame(String path1, String path2) {
        try {
            return new File(path1).getCanonicalPath().equals(new File(path2).getCanonicalPath());
        } catch (IOException e) {
            return new File(path1).getAbsolutePath().equals(new File(path2).getAbsolutePath());
        }
    }

    /**
     * Whether the path lies on a file system all nodes see: a cluster or network file system, or any
     * one when the nodes are those of the home's cluster setting, all this machine.
     */
    public boolean isSharedPath(String path, List<String> nodes) {
        return SHARED_FILE_SYSTEMS.contains(fileSystemType(path)) || (oracle.assistants.common.lib.crs.CRSInfo.getInstance().isCRSConfigured()
                && nodes != null && nodes.stream().allMatch(FileSystemInfo::isLocal));
    }

    /** The same, for a path of the home's storage; the last flag asks to check the parent when the path is missing. */
    public boolean isSharedPath(String oracleHome, String path, List<String> nodes, boolean checkParent) {
        return isSharedPath(path, nodes);
    }

    public boolean isLocationOnOCFS(String path) throws AssistantException {
        return "ocfs2".equals(fileSystemType(path));
    }

    public boolean isPathOnACFS(String path) {
        return "acfs".equals(fileSystemType(path));
    }

    /** The mount points of shared file systems on this machine. */
    public List<String> getSharedStoragePaths(List<String> nodes) {
        List<String> paths = new ArrayList<String>();
        for (String[] mount : mounts()) {
            if (SHARED_FILE_SYSTEMS.contains(mount[2])) {
                paths.add(mount[1]);
            }
        }
        return paths;
    }

    private static boolean isLocal(String node) {
        return node == null || node.isEmpty() || "localnode".equalsIgnoreCase(node) || oracle.assistants.common.lib.crs.CRSInfo.isClusterNode(node) ||
            MachineInfo.getMachineName(node).equalsIgnoreCase(MachineInfo.getInstance().getLocalHostName());
    }

    /** The type of the file system the path (or its nearest existing ancestor) is on. */
    private String fileSystemType(String path) {
        String dir = getExistingDir(path);
        if (dir == null) {
            return "";
        }
        try {
            return Files.getFileStore(Paths.get(dir)).type().toLowerCase(Locale.ENGLISH);
        } catch (IOException e) {
            return "";
        }
    }

    /** Device, mount point and type of each mounted file system. */
    private static List<String[]> mounts() {
        List<String[]> mounts = new ArrayList<String[]>();
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/mounts"))) {
                String[] fields = line.split("\\s+");
                if (fields.length >= 3) {
                    mounts.add(fields);
                }
            }
        } catch (IOException e) {
            // no mount table on this system
        }
        return mounts;
    }

    /** "750" as "rwxr-x---". */
    private static String toSymbolic(String octal) {
        StringBuilder text = new StringBuilder();
        for (char digit : octal.substring(octal.length() - 3).toCharArray()) {
            int bits = digit - '0';
            text.append((bits & 4) != 0 ? 'r' : '-').append((bits & 2) != 0 ? 'w' : '-').append((bits & 1) != 0 ? 'x' : '-');
        }
        return text.toString();
    }
}
