// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;

/**
 * Full paths of the operating system commands.
 */
public class PathProvider {

    /**
     * The first executable of the command's name in the PATH, else the name as it is.
     */
    public static String getCmdFullPath(Command command) {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File candidate = new File(dir, command.getName());
                if (candidate.canExecute()) {
                    return candidate.getPath();
                }
            }
        }
        return command.getName();
    }
}
