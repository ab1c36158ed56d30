package oracle.sysman.assistants.dbca.backend.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.lib.FileSystemInfo;

/**
 * Removes the directories a failed or reverted operation restored or created, with all they hold.
 */
public class FileRestorer {

    private static final Logger logger = Logger.getLogger(FileRestorer.class.getName());

    private List<String> restoredDirectoryList = new ArrayList<String>();

    public void setRestoredDirectoryList(List<String> restoredDirectoryList) {
        this.restoredDirectoryList = restoredDirectoryList == null ? new ArrayList<String>() : restoredDirectoryList;
    }

    /** Deletes each listed directory that exists; a directory that cannot be removed is logged. */
    public void cleanupRestoredDirectories() {
        for (String directory : restoredDirectoryList) {
            if (directory == null || directory.isEmpty()) {
                continue;
            }
            File dir = new File(directory);
            if (dir.exists() && !FileSystemInfo.getInstance().deleteDir(directory)) {
                logger.log(Level.WARNING, "Unable to remove directory " + directory);
            }
        }
    }
}
