// Plain stand-in for the automatic storage management instance: none is configured on this machine.
package oracle.assistants.common.lib.asm;

import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.util.asm.DiskGroup;

/** The storage management instance of this machine; there is none, so it has no disk groups. */
public class ASMInfo {

    private static ASMInfo instance;

    public static synchronized ASMInfo getInstance() {
        if (instance == null) {
            instance = new ASMInfo();
        }
        return instance;
    }

    public boolean isASMConfigured() {
        return false;
    }

    public boolean isLocalASMInstancePresent() {
        return false;
    }

    /** The home the instance runs from, null when there is none. */
    public String getASMHome() {
        return null;
    }

    public List<DiskGroup> getDiskGroups() {
        return new ArrayList<DiskGroup>();
    }

    /** The disk groups, only the mounted ones when asked. */
    public List<DiskGroup> getDiskGroups(boolean mountedOnly) {
        return new ArrayList<DiskGroup>();
    }
}
