/*
 * Builds one check box per database component on each LOAD, taken from the option map in the
 * flow's DBConfigToolSettings, and writes each box's state back into the same option object when
 * input is processed. onEvent clears and refills both the panel and cbxOptions, so processInput
 * touches only the options shown in the latest load. The description depends on whether the
 * operation is CONFIGURE_DATABASE, while localize sets only the caption above the list.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBOptionsHelper;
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
import oracle.install.commons.util.ResourceKey;

/**
 * Wizard page of the database components: one check box for each component of the database's
 * option map. Database Vault and Label Security have a page of their own, and the sample schemas
 * are a standard option that is not chosen here. A component already in the database is shown
 * selected and disabled.
 */
@ViewDef(id = "DBOptionsUI")
public class DBOptionsUI implements View {

    /**
     * The label bundle is looked up once, when the page is built, and it supplies every text the
     * page shows.
     */
    private Resource lblResource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);

    private JPanel pnlOptions = new JPanel();
    private MultilineLabel lblDescription = new MultilineLabel();
    private JLabel lblComponent = new JLabel();
    private JPanel pnlComponents = new JPanel();
    /**
     * Insertion order is row order, and processInput walks this map to copy each box's state into
     * the option it was made for.
     */
    private Map<DBOptionSettings, JCheckBox> cbxOptions = new LinkedHashMap<DBOptionSettings, JCheckBox>();

    /**
     * There are three stacked rows: the description stretches across, the caption keeps its own
     * size, and the components panel takes all spare width and height.
     */
    public DBOptionsUI() {
        LayoutUtils.addComponent(lblDescription, pnlOptions, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(lblComponent, pnlOptions, 0, 1, 1, 1, GridBagConstraints.NONE,
                                 GridBagConstraints.WEST, 0.0, 0.0);
        LayoutUtils.addComponent(pnlComponents, pnlOptions, 0, 2, 1, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        // Other events leave the boxes and the settings untouched.
        if (eventType != EventType.LOAD) {
            return;
        }
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        Map<DBOptionType, DBOptionSettings> dbOptionMap =
            dbConfigToolSettings.getDbConfigSettings().getDbSettings().getDbOptionMap();
        boolean isConfigure = dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE;
        lblDescription.setText(isConfigure
            ? lblResource.getString("DBOptionsPane.lblDescriptionForConfigure.text",
                                    "A component shown selected and disabled indicates that it is already configured on your database.")
            : lblResource.getString("DBOptionsPane.lblDescription.text", "Select the database components you want to configure."));
        // the map is another one after another database or template is chosen
        cbxOptions.clear();
        pnlComponents.removeAll();
        DBOptionsHelper optionsHelper = DBOptionsHelper.getInstance();
        for (DBOptionType optionType : optionsHelper.getAllOptions()) {
            // With no option map, every type is skipped and the panel holds only the filler.
            DBOptionSettings option = dbOptionMap == null ? null : dbOptionMap.get(optionType);
            if (option == null || optionType == DBOptionType.DV || optionType == DBOptionType.OMS
                || optionsHelper.getAllStandardOptions().contains(optionType)) {
                continue;
            }
            JCheckBox cbxOption = new JCheckBox();
            cbxOption.setName("DBOptionsPane." + optionType);
            SwingUtils.setText(cbxOption, lblResource.getString(ResourceKey.value(optionType), optionType.toString()));
            // A component already enabled is selected and locked. Otherwise the box shows the
            // stored request, and a null request reads as unselected: for example, isOptionEnabled
            // false with isEnableOption null gives an open, cleared box.
            cbxOption.setSelected(option.isOptionEnabled() || Boolean.TRUE.equals(option.isEnableOption()));
            cbxOption.setEnabled(!option.isOptionEnabled());
            // The row is the count of boxes placed so far, so the boxes fill rows 0, 1, 2 and so
            // on, with no gaps where types were skipped.
            LayoutUtils.addComponent(cbxOption, pnlComponents, 0, cbxOptions.size(), 1, 1, GridBagConstraints.NONE,
                                     GridBagConstraints.WEST, 0.0, 0.0);
            cbxOptions.put(option, cbxOption);
        }
        // Filler in the row after the last box takes the extra height and keeps the boxes at the
        // top.
        LayoutUtils.addComponent(new JPanel(), pnlComponents, 0, cbxOptions.size(), 1, 1, GridBagConstraints.BOTH,
                                 GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // This is needed because the panel's children were removed and added after the panel may
        // already have been shown.
        pnlComponents.revalidate();
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        for (Map.Entry<DBOptionSettings, JCheckBox> entry : cbxOptions.entrySet()) {
            // A locked box is always selected, so components already in the database are written
            // back as enabled.
            entry.getKey().setEnableOption(entry.getValue().isSelected());
        }
    }

    @Override
    public Component getView() {
        return pnlOptions;
    }

    @Override
    public void localize(FlowContext flowContext) {
        lblComponent.setText(lblResource.getString("DBOptionsPane.lblComponent.text", "Select Component"));
    }
}
