// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.system.filemgmt;

import java.io.File;

/**
 * File helpers.
 */
public class FileSystem {

    /**
     * The text after the last dot of the file name, or "" when it has none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        return file == null ? null : getFileExtension(file.getPath());
    }

    /**
     * Deletes the file, or the directory with all it holds. True when nothing is left.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null && !java.nio.file.Files.isSymbolicLink(file.toPath())) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
