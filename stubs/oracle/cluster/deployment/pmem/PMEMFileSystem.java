// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.deployment.pmem;

import java.io.File;

/** A persistent-memory file store: its device path and space. */
public class PMEMFileSystem {

    private final String devicePath;

    public PMEMFileSystem(String devicePath) {
        this.devicePath = devicePath;
    }

    public String getDevicePath() {
        return devicePath;
    }

    public long getTotalSpace() {
        return new File(devicePath).getTotalSpace();
    }

    public long getFreeSpace() {
        return new File(devicePath).getUsableSpace();
    }
}
