/*
 * Lets the user pick one of four operations on the pluggable databases of a container database and
 * records the choice as a PDBMgmtType in PDBConfigSettings. The constructor stacks a description
 * and four grouped radio buttons, with create preselected. onEvent on INIT copies the stored type
 * to the buttons, and processInput copies the selected button back; both fall back to create.
 * localize supplies the description and the button texts.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * Presents to the user the operations on the pluggable databases of a container database.
 */
@ViewDef(id = "PDBMgmtOptionsUI")
public class PDBMgmtOptionsUI implements View {

    /**
     * Rows are: 0 the description, 1 to 4 the radio buttons, and 5 a glue filler.
     */
    private JPanel pdbMgmtOptionsPanel = new JPanel();
    private MultilineLabel operationDesc = new MultilineLabel();
    private JRadioButton rdbCreatePDB = new JRadioButton();
    private JRadioButton rdbDeletePDB = new JRadioButton();
    private JRadioButton rdbUnplugPDB = new JRadioButton();
    private JRadioButton rdbConfigurePDB = new JRadioButton();

    public PDBMgmtOptionsUI() {
        pdbMgmtOptionsPanel.setLayout(new GridBagLayout());
        LayoutUtils.addComponent(operationDesc, pdbMgmtOptionsPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0, new Insets(5, 5, 10, 5));
        // The ButtonGroup makes the four buttons mutually exclusive, so processInput's chain of
        // checks sees a single choice.
        ButtonGroup group = new ButtonGroup();
        // buttons and names are parallel arrays matched by index. A new operation needs an entry
        // in both, and its row is i + 1, below the description.
        JRadioButton[] buttons = { rdbCreatePDB, rdbDeletePDB, rdbUnplugPDB, rdbConfigurePDB };
        String[] names = { "rdbCreatePDB", "rdbDeletePDB", "rdbUnplugPDB", "rdbConfigurePDB" };
        for (int i = 0; i < buttons.length; i++) {
            group.add(buttons[i]);
            buttons[i].setName("PDBMgmtOptionsUI." + names[i]);
            // The same prefixed string is both the component name and the help key, for example
            // "PDBMgmtOptionsUI.rdbUnplugPDB".
            ActiveHelpManager.registerComponent(buttons[i], "PDBMgmtOptionsUI." + names[i]);
            LayoutUtils.addComponent(buttons[i], pdbMgmtOptionsPanel, 0, i + 1, 1, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.NORTHWEST, 0.0, 0.0, new Insets(5, 5, 5, 5));
        }
        // The glue below the last button takes the spare space, so the options stay at the top.
        LayoutUtils.addComponent(Box.createGlue(), pdbMgmtOptionsPanel, 0, buttons.length + 1, 1, 1,
                                 GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // Create stays selected until onEvent runs, so the group never starts with nothing chosen.
        rdbCreatePDB.setSelected(true);
    }

    /**
     * On INIT, selects the operation already held in the settings; create when there is none.
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType == EventType.INIT) {
            PDBMgmtType pdbMgmtType = flowContext.getBean(PDBConfigSettings.class).getPdbMgmtType();
            // A null type, CREATE_PDB, or any value other than the three tested here selects
            // create.
            if (pdbMgmtType == PDBMgmtType.DELETE_PDB)
                rdbDeletePDB.setSelected(true);
            else if (pdbMgmtType == PDBMgmtType.UNPLUG_PDB)
                rdbUnplugPDB.setSelected(true);
            else if (pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)
                rdbConfigurePDB.setSelected(true);
            else
                rdbCreatePDB.setSelected(true);
        }
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
        // Create is the else branch, so whenever none of the other three buttons is selected,
        // CREATE_PDB is stored.
        if (rdbDeletePDB.isSelected())
            pdbConfigSettings.setPdbMgmtType(PDBMgmtType.DELETE_PDB);
        else if (rdbUnplugPDB.isSelected())
            pdbConfigSettings.setPdbMgmtType(PDBMgmtType.UNPLUG_PDB);
        else if (rdbConfigurePDB.isSelected())
            pdbConfigSettings.setPdbMgmtType(PDBMgmtType.CONFIGURE_PDB);
        else
            pdbConfigSettings.setPdbMgmtType(PDBMgmtType.CREATE_PDB);
    }

    @Override
    public Component getView() {
        return pdbMgmtOptionsPanel;
    }

    @Override
    public void localize(FlowContext flowContext) {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        // The description is a MultilineLabel whose text is set directly. The buttons go through
        // SwingUtils.setText with defaults that carry an &.
        operationDesc.setText(resource.getString("PDBMgmtOptionsUI.desc",
                                                 "Select the operation that you want to perform in a Container database"));
        SwingUtils.setText(rdbCreatePDB, resource.getString("PDBMgmtOptionsUI.rdbCreatePDB.txt", "&Create a Pluggable database"));
        SwingUtils.setText(rdbDeletePDB, resource.getString("PDBMgmtOptionsUI.rdbDeletePDB.txt", "&Delete a Pluggable database"));
        SwingUtils.setText(rdbUnplugPDB, resource.getString("PDBMgmtOptionsUI.rdbUnplugPDB.txt", "&Unplug a Pluggable database"));
        SwingUtils.setText(rdbConfigurePDB, resource.getString("PDBMgmtOptionsUI.rdbConfigurePDB.txt",
                                                               "Confi&gure a Pluggable database"));
    }
}
