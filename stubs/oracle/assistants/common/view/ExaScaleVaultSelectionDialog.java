// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Picks a storage vault by name from the vaults given.
 */
public class ExaScaleVaultSelectionDialog extends SelectionDialog<String> {

    private final List<String> vaults;

    public ExaScaleVaultSelectionDialog(JFrame owner, List<String> vaults, String oracleHome) {
        super(owner, "Select Vault", vaults != null ? vaults : new ArrayList<String>());
        this.vaults = vaults;
    }

    public String getSelectedExaScaleVaultName() {
        return getSelected();
    }

    public List<String> getExaScaleVaultList() {
        return vaults;
    }
}
