// Plain stand-in for the cluster stack's storage manager: this machine runs none, so it knows no disk groups.
package oracle.sysman.assistants.util.hasi;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.asm.DiskGroup;

public class HAASMUtils {

    private final String asmHome;

    public HAASMUtils(String asmHome) {
        this.asmHome = asmHome;
    }

    /** The disk groups of the given names that the storage manager runs: none here. */
    public List<DiskGroup> getDiskGroups(List<String> diskGroupNames) {
        return new ArrayList<DiskGroup>();
    }
}
