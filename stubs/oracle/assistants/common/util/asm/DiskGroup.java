// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util.asm;

/**
 * A disk group of the storage manager: its name, redundancy and space in MB.
 */
public class DiskGroup {
    private final String name;
    private final Redundancy redundancy;
    private final long totalMB;
    private final long freeMB;

    public DiskGroup(String name, Redundancy redundancy, long totalMB, long freeMB) {
        this.name = name;
        this.redundancy = redundancy;
        this.totalMB = totalMB;
        this.freeMB = freeMB;
    }

    public String getName() {
        return name;
    }

    public Redundancy getRedundancy() {
        return redundancy;
    }

    public long getTotalMB() {
        return totalMB;
    }

    public long getFreeMB() {
        return freeMB;
    }
}
