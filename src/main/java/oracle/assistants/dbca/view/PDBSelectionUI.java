/*
 * Offers the pluggable databases of the selected container database in a combo box and stores the
 * chosen one as the only PDB in DBSettings. On INIT, onEvent registers a listener on the shared
 * AssistantPropertyChangeSupport. Each list of PDBSettings published under the selection property
 * refills the combo box and reselects the PDB already current in the settings. processInput then
 * replaces the bean's PDB list with a single entry that carries just the chosen name.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * Page choosing the pluggable database of the selected container database that the operation
 * works on. The list is filled when the PDB selection action tells the PDBs it found.
 */
@ViewDef(id = "PDBSelectionUI")
public class PDBSelectionUI implements View {

    /**
     * Row 0 holds the label and the combo box; row 1 is glue that takes the spare space.
     */
    private JPanel pdbSelectionPanel = new JPanel(new GridBagLayout());
    private JLabel lblSelectPDB = new JLabel();
    private JComboBox<String> cmbSelectPDB = new JComboBox<String>();

    public PDBSelectionUI() {
        lblSelectPDB.setLabelFor(cmbSelectPDB);
        cmbSelectPDB.setName("PDBSelectionUI.cmbSelectPDB");
        LayoutUtils.addComponent(lblSelectPDB, pdbSelectionPanel, 0, 0, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, 0.0, 0.0, LayoutUtils.STANDARD_INSETS);
        LayoutUtils.addComponent(cmbSelectPDB, pdbSelectionPanel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, LayoutUtils.STANDARD_INSETS);
        LayoutUtils.addComponent(Box.createGlue(), pdbSelectionPanel, 0, 1, 2, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * On INIT, registers for the PDB list; the PDB already held in the settings is selected again.
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType != EventType.INIT) {
            return;
        }
        final DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
        // The listener keeps the DBSettings fetched here and asks it for the current PDB each time
        // a list arrives, so the lookup reflects the settings at that moment.
        AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.pdbList.pdbSelection.updated",
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        // Any value other than a List, null included, leaves the combo box as it
                        // was.
                        if (!(evt.getNewValue() instanceof List<?>)) {
                            return;
                        }
                        PDBSettings current = PDBInfoHelper.getInstance().getCurrentPDB(dbSettings.getPdbSettings());
                        // Emptied before filling, so each published list replaces the previous one
                        // instead of being appended to it.
                        cmbSelectPDB.removeAllItems();
                        for (PDBSettings pdb : (List<PDBSettings>) evt.getNewValue()) {
                            cmbSelectPDB.addItem(pdb.getPdbName());
                            // Names match ignoring case, so a current PDB "SALES" reselects
                            // "sales" from the list. With no match, the combo box keeps its
                            // model's default selection, which for a freshly filled
                            // DefaultComboBoxModel is the first item added.
                            if (current != null && pdb.getPdbName().equalsIgnoreCase(current.getPdbName())) {
                                cmbSelectPDB.setSelectedItem(pdb.getPdbName());
                            }
                        }
                    }
                });
    }

    /**
     * The chosen PDB becomes the only one, and so the current one, of the database's settings.
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
        // The new entry carries only the name. Any other values held by the earlier entries are
        // discarded with them.
        PDBSettings pdbSettings = new PDBSettings();
        pdbSettings.setPdbName((String) cmbSelectPDB.getSelectedItem());
        List<PDBSettings> pdbSettingsInBean = new ArrayList<PDBSettings>();
        pdbSettingsInBean.add(pdbSettings);
        // The old list is replaced, not edited.
        dbSettings.setPdbSettings(pdbSettingsInBean);
    }

    @Override
    public Component getView() {
        return pdbSelectionPanel;
    }

    @Override
    public void localize(FlowContext flowContext) {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        // The label's text is read from an accessible-description key.
        SwingUtils.setText(lblSelectPDB, resource.getString("PDBSelection.accessibleDescription", "Select a Pluggable database."));
    }
}
