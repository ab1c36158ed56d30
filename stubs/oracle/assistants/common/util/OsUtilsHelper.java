// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;

/**
 * File operations on this machine.
 */
public class OsUtilsHelper {
    private static OsUtilsHelper instance;

    public static synchronized OsUtilsHelper getInstance() {
        if (instance == null) {
            instance = new OsUtilsHelper();
        }
        return instance;
    }

    /**
     * Deletes the file; whether it is gone.
     */
    public boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
