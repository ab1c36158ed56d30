// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.util.asm.DiskGroup;

/**
 * Picks a disk group by name. Without a list, the disk groups are read from the storage manager.
 */
public class DiskGroupSelectionDialog extends SelectionDialog<String> {

    private static final Logger logger = Logger.getLogger(DiskGroupSelectionDialog.class.getName());

    private final List<DiskGroup> diskGroups;

    public DiskGroupSelectionDialog(JFrame owner, List<DiskGroup> diskGroups) {
        this(owner, diskGroups != null ? diskGroups : readDiskGroups(), "Select Disk Group");
    }

    private DiskGroupSelectionDialog(JFrame owner, List<DiskGroup> diskGroups, String title) {
        super(owner, title, namesOf(diskGroups));
        this.diskGroups = diskGroups;
    }

    private static List<DiskGroup> readDiskGroups() {
        try {
            List<DiskGroup> diskGroups = ASMInfo.getInstance().getDiskGroups(true);
            return diskGroups != null ? diskGroups : new ArrayList<DiskGroup>();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Unable to read the disk groups", e);
            return new ArrayList<DiskGroup>();
        }
    }

    private static List<String> namesOf(List<DiskGroup> diskGroups) {
        List<String> names = new ArrayList<String>();
        for (DiskGroup diskGroup : diskGroups) {
            names.add(diskGroup.getName());
        }
        return names;
    }

    public String getSelectedDiskGroupName() {
        return getSelected();
    }

    public List<DiskGroup> getDiskGroupList() {
        return diskGroups;
    }
}
