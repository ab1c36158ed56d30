/*
 * A Swing wizard page that edits the `shared_servers` parameter. The constructor groups the two
 * radio buttons, lays out the panel in GridBag rows and ties the count controls' enabled state to
 * the shared-server button. On LOAD, `onEvent` copies a positive whole-number `shared_servers`
 * value into the spinner and selects the button that matches `isMTSConfgured`. `processInput`
 * writes the spinner value back every time, with the shared-server selection as the third
 * argument. `localize` sets all visible text from the label resource, each string with a built-in
 * default.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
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
 * Wizard page of the connection mode: dedicated server, or shared server with its number of
 * shared servers. The choice is the shared_servers parameter, included for shared server mode;
 * the state's action sets the dispatchers from it.
 */
@ViewDef(id = "ConnectionModeUI")
public class ConnectionModeUI implements View {

    /**
     * Label bundle read by `localize`; every lookup supplies an English default.
     */
    private Resource lblResource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);

    private JPanel pnlConnectionMode = new JPanel();
    private JRadioButton rdbDedicatedServer = new JRadioButton();
    private MultilineLabel lblDedicatedServerDesc = new MultilineLabel();
    private JRadioButton rdbSharedServer = new JRadioButton();
    private MultilineLabel lblSharedServerDesc = new MultilineLabel();
    private MultilineLabel lblSharedServerCountDesc = new MultilineLabel();
    private JLabel lblSharedServerCount = new JLabel();
    /**
     * Starts at 1 with a minimum of 1 and a step of 1, so the value written back is never below 1.
     */
    private JSpinner spnrSharedServerCount = new JSpinner(new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1));

    public ConnectionModeUI() {
        // The group makes the two buttons exclusive, so only one mode can be selected.
        ButtonGroup group = new ButtonGroup();
        group.add(rdbDedicatedServer);
        group.add(rdbSharedServer);
        rdbDedicatedServer.setName("ConnectionModePane.rdbDedicatedServer");
        rdbSharedServer.setName("ConnectionModePane.rdbSharedServer");
        spnrSharedServerCount.setName("ConnectionModePane.spnrSharedServerCount");
        // The left inset of 25 indents the descriptions and the count row under their buttons.
        Insets indented = new Insets(0, 25, 5, 5);
        // Rows 0 to 5 stack the controls in column 0. Column 1 is used only by the spinner on row
        // 5.
        LayoutUtils.addComponent(rdbDedicatedServer, pnlConnectionMode, 0, 0, 2, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(lblDedicatedServerDesc, pnlConnectionMode, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.WEST, 1.0, 0.0, indented);
        LayoutUtils.addComponent(rdbSharedServer, pnlConnectionMode, 0, 2, 2, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(lblSharedServerDesc, pnlConnectionMode, 0, 3, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.WEST, 1.0, 0.0, indented);
        LayoutUtils.addComponent(lblSharedServerCountDesc, pnlConnectionMode, 0, 4, 2, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.WEST, 1.0, 0.0, indented);
        LayoutUtils.addComponent(lblSharedServerCount, pnlConnectionMode, 0, 5, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0, indented);
        LayoutUtils.addComponent(spnrSharedServerCount, pnlConnectionMode, 1, 5, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 1.0, 0.0);
        // An empty panel on row 6 takes all the spare space (weights 1.0, 1.0), pushing the
        // controls to the top left.
        LayoutUtils.addComponent(new JPanel(), pnlConnectionMode, 0, 6, 2, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // Listening on the shared button alone is enough: choosing dedicated deselects it through
        // the group, which fires this listener too.
        rdbSharedServer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                lblSharedServerCount.setEnabled(rdbSharedServer.isSelected());
                spnrSharedServerCount.setEnabled(rdbSharedServer.isSelected());
            }
        });
        // Selecting dedicated here does not change the shared button's state, so no item event
        // fires. The next two lines disable the count controls directly for that reason.
        rdbDedicatedServer.setSelected(true);
        lblSharedServerCount.setEnabled(false);
        spnrSharedServerCount.setEnabled(false);
    }

    /** Shows the database's mode, as the state's action has found it, and its shared servers. */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType == EventType.LOAD) {
            DBSettings dbSettings = flowContext.getBean(DBConfigSettings.class).getDbSettings();
            InitParamSettings sharedServers = dbSettings.getInitParamCollection().getInitParam("shared_servers");
            // Only values such as "4" or "12" are loaded. "0", "04", a blank or text leaves the
            // spinner at its current value.
            if (sharedServers != null && sharedServers.getValue() != null && sharedServers.getValue().matches("[1-9][0-9]*")) {
                spnrSharedServerCount.setValue(Integer.valueOf(sharedServers.getValue()));
            }
            (dbSettings.isMTSConfgured() ? rdbSharedServer : rdbDedicatedServer).setSelected(true);
        }
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        InitParamCollection initParamCollection =
            flowContext.getBean(DBConfigSettings.class).getDbSettings().getInitParamCollection();
        // The count is written even in dedicated mode. The third argument follows the
        // shared-server button, so a dedicated choice keeps the count while passing false.
        initParamCollection.setInitParam("shared_servers", spnrSharedServerCount.getValue().toString(),
                                         rdbSharedServer.isSelected());
    }

    @Override
    public Component getView() {
        return pnlConnectionMode;
    }

    @Override
    public void localize(FlowContext flowContext) {
        // Buttons and the count label get their text through `SwingUtils.setText`, with '&' placed
        // before a letter in the defaults. The descriptions use plain `setText`.
        SwingUtils.setText(rdbDedicatedServer, lblResource.getString("ConnectionModePane.rdbDedicatedServer.text",
                                                                     "&Dedicated server mode"));
        lblDedicatedServerDesc.setText(lblResource.getString("ConnectionModePane.lblDedicatedServerDesc.text",
            "The database will allocate a dedicated resource for each client connection in this mode."));
        SwingUtils.setText(rdbSharedServer, lblResource.getString("ConnectionModePane.rdbSharedServer.text",
                                                                  "Sha&red server mode"));
        lblSharedServerDesc.setText(lblResource.getString("ConnectionModePane.lblSharedServerDesc.text",
            "The database will use a shared pool of allocated resources for all client connections in this mode."));
        lblSharedServerCountDesc.setText(lblResource.getString("ConnectionModePane.lblSharedServerCountDesc.text",
            "Specify the number of Shared Servers, which will be the number of processes that will be created when the instance is started."));
        SwingUtils.setText(lblSharedServerCount, lblResource.getString("ConnectionModePane.lblSharedServerCount.text",
                                                                       "Shared ser&vers:"));
    }
}
