// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import oracle.assistants.common.util.asm.PMEMFSStores;

/**
 * Picks a persistent memory store from the stores given.
 */
public class PMEMStoreSelectionDialog extends SelectionDialog<PMEMFSStores> {

    public PMEMStoreSelectionDialog(JFrame owner, List<PMEMFSStores> stores) {
        super(owner, "Select PMEM Store", stores != null ? stores : new ArrayList<PMEMFSStores>());
    }

    public PMEMFSStores getSelectedPMEMStore() {
        return getSelected();
    }

    public String getSelectedPMEMStoreName() {
        return getSelected() == null ? null : getSelected().getPmemFSName();
    }
}
