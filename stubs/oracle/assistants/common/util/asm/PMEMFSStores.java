// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util.asm;

import oracle.assistants.common.base.bean.Size;

/**
 * A persistent memory file store that may hold the database: its device, space in MB, and the
 * name and sizes chosen for it.
 */
public class PMEMFSStores {
    private final String devicePath;
    private final long totalSpaceMB;
    private final long freeSpaceMB;
    private String pmemFSName;
    private Size pmemFSSize;
    private Size pmemFSAutoExtendSize;
    private Size pmemFSMaxSize;

    public PMEMFSStores(String devicePath, long totalSpaceMB, long freeSpaceMB, String pmemFSName, Size pmemFSSize,
                        Size pmemFSAutoExtendSize, Size pmemFSMaxSize) {
        this.devicePath = devicePath;
        this.totalSpaceMB = totalSpaceMB;
        this.freeSpaceMB = freeSpaceMB;
        this.pmemFSName = pmemFSName;
        this.pmemFSSize = pmemFSSize;
        this.pmemFSAutoExtendSize = pmemFSAutoExtendSize;
        this.pmemFSMaxSize = pmemFSMaxSize;
    }

    public String getDevicePath() {
        return devicePath;
    }

    public long getTotalSpaceMB() {
        return totalSpaceMB;
    }

    public long getFreeSpaceMB() {
        return freeSpaceMB;
    }

    public String getPmemFSName() {
        return pmemFSName;
    }

    public void setPmemFSName(String pmemFSName) {
        this.pmemFSName = pmemFSName;
    }

    public Size getPmemFSSize() {
        return pmemFSSize;
    }

    public void setPmemFSSize(Size pmemFSSize) {
        this.pmemFSSize = pmemFSSize;
    }

    public Size getPmemFSAutoExtendSize() {
        return pmemFSAutoExtendSize;
    }

    public void setPmemFSAutoExtendSize(Size pmemFSAutoExtendSize) {
        this.pmemFSAutoExtendSize = pmemFSAutoExtendSize;
    }

    public Size getPmemFSMaxSize() {
        return pmemFSMaxSize;
    }

    public void setPmemFSMaxSize(Size pmemFSMaxSize) {
        this.pmemFSMaxSize = pmemFSMaxSize;
    }
}
