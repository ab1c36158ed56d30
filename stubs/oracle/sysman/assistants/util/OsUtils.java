// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;

/** Operating system services for the local machine. */
public interface OsUtils {

    String FILE_SEPARATOR = File.separator;

    /** Runs a program and tells whether it ended with exit code 0. */
    boolean execProgNReturnStatus(String[] command, String[] env) throws IOException;

    /** Runs a program and returns its exit code and output. */
    NativeResult execProgNReturnResult(String[] command, String[] env) throws IOException;

    /** Runs a program and returns its exit code, -1 when it cannot be started. */
    int execProg(String[] command);

    boolean moveAFile(String source, String target);

    boolean deleteFile(String file);

    /** Deletes a file or a directory with all it holds. */
    boolean recDelete(File file);

    boolean copyFile(String source, String target);

    boolean createSymLink(String link, String target);

    void writeCommandIntoFile(String file, String content);

    /** Gives the owner alone access to the files. */
    void setACLs(String oracleHome, String[] files);

    boolean isSamePath(String path1, String path2);

    /** The home of an instance, from the instance list of this machine; null when not listed. */
    String getOracleHome(String sid);

    /** The folder of the instances' parameter files in a home. */
    String getIFileFolder(String oracleHome);

    boolean isServiceUserPasswordRequired(String oracleHome);

    boolean startSidService(String sid);

    boolean stopSidService(String sid);

    long getTotalPhysicalMemory();

    String[] getVolumeList();

    long getFreeDiskSpaceInKB(String path);
}
