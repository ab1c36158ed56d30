// Plain stand-in for the storage manager's disk groups: the directories and files this run creates.
package oracle.sysman.assistants.util.asm;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/** A path in a disk group starts with '+', as in +DATA/DB/datafile. */
public class ASMUtils {

    private static final Logger logger = Logger.getLogger(ASMUtils.class.getName());
    private static ASMUtils instance;

    private String currentDiskGroupName;

    protected ASMUtils() {
    }

    public static synchronized ASMUtils getASMUtils() {
        if (instance == null) {
            instance = new ASMUtils();
        }
        return instance;
    }

    public static boolean isASMPath(String path) {
        return path != null && path.trim().startsWith("+");
    }

    /** Whether the storage manager serves this machine from another one: it does not here. */
    public static boolean isClientASM() {
        return false;
    }

    /** The disk group of a path, without its '+': +DATA/DB/file gives DATA. */
    public static String extractDiskGroupName(String path) {
        if (!isASMPath(path)) {
            return null;
        }
        String rest = path.trim().substring(1);
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(0, slash) : rest;
    }

    public void setCurrentDiskGroupName(String diskGroupName) {
        this.currentDiskGroupName = diskGroupName;
    }

    public String getCurrentDiskGroupName() {
        return currentDiskGroupName;
    }

    /**
     * The disk group contents exist only in this in-memory set, so only what this object created
     * during the run is there. Files already held in a real disk group, which the storage manager
     * keeps on disk, read as missing here. The disk group name itself is never checked, whereas
     * the storage manager rejects a group it does not know.
     */
    private final Set<String> paths = new HashSet<String>();

    private static String key(String path) {
        String trimmed = path.trim();
        return (trimmed.endsWith("/") ? trimmed.substring(0, trimmed.length() - 1) : trimmed).toUpperCase(Locale.ROOT);
    }

    public void createDirOnDiskGroup(String path) throws SQLFatalErrorException, InterruptedException {
        createDirOnDiskGroup(path, false);
    }

    /** Creates the directory, with its missing parents when asked; a missing parent otherwise fails. */
    public synchronized void createDirOnDiskGroup(String path, boolean parents) throws SQLFatalErrorException, InterruptedException {
        if (!isASMPath(path)) {
            throw new SQLFatalErrorException("Not a disk group path: " + path);
        }
        String[] parts = path.trim().substring(1).split("/");
        StringBuilder dir = new StringBuilder("+" + parts[0]);
        for (int i = 1; i < parts.length; i++) {
            dir.append('/').append(parts[i]);
            if (!paths.contains(key(dir.toString()))) {
                if (!parents && i < parts.length - 1) {
                    throw new SQLFatalErrorException("Directory " + dir + " does not exist");
                }
                paths.add(key(dir.toString()));
                logger.log(Level.INFO, "Created directory " + dir + " in disk group " + parts[0]);
            }
        }
    }

    public synchronized boolean isDirOrFileExistInDiskGroup(String path) throws SQLFatalErrorException, InterruptedException {
        return paths.contains(key(path));
    }

    /** As isDirOrFileExistInDiskGroup; a directory path may end with '/'. */
    public boolean isDirOrFileExistInDiskGroup(String path, boolean isDirectory) throws SQLFatalErrorException, InterruptedException {
        return isDirOrFileExistInDiskGroup(path);
    }

    public synchronized boolean isASMDirEmpty(String path) throws SQLFatalErrorException, InterruptedException {
        String prefix = key(path) + "/";
        for (String existing : paths) {
            if (existing.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void dropFileOnDiskGroup(String diskGroup, String file) throws SQLFatalErrorException, InterruptedException {
        if (!paths.remove(key(file))) {
            throw new SQLFatalErrorException("File " + file + " does not exist in disk group " + diskGroup);
        }
        logger.log(Level.INFO, "Dropped " + file + " from disk group " + diskGroup);
    }
}
