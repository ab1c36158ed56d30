/*
 * Builds a Swing panel where the user picks a database type and, for types other than single
 * instance, a management policy, and converts between combo entries and the settings enums. The
 * constructor lays out the controls and fills both combos, then attaches a listener that enables
 * the policy controls for every type except SIDB. Two private enums wrap the settings values so
 * that each combo entry shows a display name, and localize() replaces those names from the label
 * resource. The select methods push stored values into the combos and the getters read them back,
 * with the policy reported as null while its combo is disabled.
 */
package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBManagementPolicy;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

public class DBConfigTypePane extends JPanel {
    /**
     * Passed to SwingUtils when the type combo is created; its text is set in localize().
     */
    private MultilineLabel lblDescription;
    private JLabel lblDBConfigType;
    private JLabel lblDBManagementPolicy;
    private JComboBox cmbDBConfigType;
    private JComboBox cmbDBManagementPolicy;

    public DBConfigTypePane() {
        buildPane();
    }

    public void buildPane() {
        lblDescription = new MultilineLabel();
        lblDBConfigType = new JLabel();
        lblDBManagementPolicy = new JLabel();
        cmbDBConfigType = SwingUtils.createDescriptiveComboBox(lblDescription);
        cmbDBManagementPolicy = new JComboBox();
        // Give each combo a fixed component name that does not change with localization.
        cmbDBConfigType.setName("DBConfigTypePane.cmbDBConfigType");
        cmbDBManagementPolicy.setName("DBConfigTypePane.cmbDBManagementPolicy");
        lblDBConfigType.setLabelFor(cmbDBConfigType);
        lblDBManagementPolicy.setLabelFor(cmbDBManagementPolicy);
        setLayout(new GridBagLayout());
        // Row 0 holds the description across all three columns, rows 1 and 2 each pair a label
        // with its combo followed by glue in column 2, and the glue in row 3 fills what is left
        // below.
        LayoutUtils.addComponent(lblDescription, this, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0, new Insets(5, 5, 10, 5));
        LayoutUtils.addComponent(lblDBConfigType, this, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0);
        LayoutUtils.addComponent(cmbDBConfigType, this, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0);
        LayoutUtils.addComponent(Box.createHorizontalGlue(), this, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0);
        LayoutUtils.addComponent(lblDBManagementPolicy, this, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0);
        LayoutUtils.addComponent(cmbDBManagementPolicy, this, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL , GridBagConstraints.NORTHWEST, 1.0, 0);
        LayoutUtils.addComponent(Box.createHorizontalGlue(), this, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0);
        LayoutUtils.addComponent(Box.createGlue(), this, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0);

    //add elements to combo.
       addElements();
       // The listener is attached only after addElements(), so the initial RACDB selection fires
       // nothing and the policy controls keep their default enabled state, which matches a cluster
       // type.
       cmbDBConfigType.addItemListener( new DBConfigTypeItemListner());
    }

    /**
     * Keeps the policy controls in step with the type: disabled for SIDB, enabled for RACDB,
     * RACONEDB and SEHADB.
     */
    private  class DBConfigTypeItemListner implements ItemListener {
       @Override
        public void itemStateChanged(ItemEvent e) {
            JComboBox cb = (JComboBox)e.getSource();
            if(cb == cmbDBConfigType)
            {
                // Reads the combo's current selection rather than the event item, so the deselect
                // and select events that accompany one change both apply the same state.
                DBConfigTypeUIEnum selectedItem = (DBConfigTypeUIEnum)cmbDBConfigType.getSelectedItem();
                if (selectedItem == DBConfigTypeUIEnum.SIDB)
                {
                    enableDBManagementPolicy(false);
                }
                else
                {
                    enableDBManagementPolicy(true);
                }
            }
       }
    }

    private void addElements()
    {
        // Insertion order fixes the order shown in the list; RACDB starts selected.
        cmbDBConfigType.addItem(DBConfigTypeUIEnum.SIDB);
        cmbDBConfigType.addItem(DBConfigTypeUIEnum.RACDB);
        cmbDBConfigType.addItem(DBConfigTypeUIEnum.RACONEDB);
        cmbDBConfigType.addItem(DBConfigTypeUIEnum.SEHADB);
        cmbDBConfigType.setSelectedItem(DBConfigTypeUIEnum.RACDB);

        // Only two options for cluster DB.

        cmbDBManagementPolicy.addItem(DBManagementPolicyUIEnum.AUTOMATIC_POLICY);
        // Only automatic and rank policies are offered, and AUTOMATIC_POLICY is the starting
        // selection.
        cmbDBManagementPolicy.addItem(DBManagementPolicyUIEnum.RANK_POLICY);
        cmbDBManagementPolicy.setSelectedItem(DBManagementPolicyUIEnum.AUTOMATIC_POLICY);
    }
   /**
    * Both help setters only register a combo under the caller's id; they do not change its
    * contents.
    */
   public void setDBConfigTypeActiveHelpId(String helpId) {
        ActiveHelpManager.registerComponent(cmbDBConfigType, helpId);
    }

    public void setDBManagementPolicyActiveHelpId(String helpId) {
        ActiveHelpManager.registerComponent(cmbDBManagementPolicy, helpId);
    }

    /**
     * Sets the three label texts, falling back to the given defaults, then fetches a display name
     * for each settings value and pushes the names into the two wrapper enums. Entries already in
     * the combos pick up the new names because each entry is rendered through its toString().
     */
    public void localize() {
        Resource resource =
            Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        String text= resource.getString("DBConfigTypePane.lblDescription.text", "", new Object[]{});
        lblDescription.setText(text);
        text = resource.getString("DBConfigTypePane.lblDBConfigType.text",
                                                  "Database Type*", new Object[]{});
        SwingUtils.setText(lblDBConfigType, text);
        text = resource.getString("DBConfigTypePane.lblDBManagementPolicy.text",
                                                  "Database Management Policy", new Object[]{});
        SwingUtils.setText(lblDBManagementPolicy, text);
        // Keys are typed Object because the map mixes DBConfigType and SIDBConfigType values,
        // matching what each UI constant wraps.
        Map<Object,String> configTypeNames = new HashMap<Object,String>();
        configTypeNames.put(DBConfigType.SI, resource.getString(DBConfigType.SI,
                                                                 new Object[]{}));
        configTypeNames.put(DBConfigType.RAC, resource.getString(DBConfigType.RAC,
                                                                 new Object[]{}));
        configTypeNames.put(DBConfigType.RACONENODE, resource.getString(DBConfigType.RACONENODE,
                                                                new Object[]{}));
        configTypeNames.put(SIDBConfigType.SEHA, resource.getString(SIDBConfigType.SEHA,
                                                                new Object[]{}));
        DBConfigTypeUIEnum.setNames(configTypeNames);
        Map<DBManagementPolicy, String> managementPolicyNames = new HashMap<DBManagementPolicy,String>();
        managementPolicyNames.put(DBManagementPolicy.AUTOMATIC, resource.getString(DBManagementPolicy.AUTOMATIC,
                                                                 new Object[]{}));
        managementPolicyNames.put(DBManagementPolicy.RANK, resource.getString(DBManagementPolicy.RANK,
                                                                 new Object[]{}));
        DBManagementPolicyUIEnum.setNames(managementPolicyNames);
    }

    public void selectDBConfigType(Object type) {
        // A DBConfigType selects SIDB, RACDB or RACONEDB; SIDBConfigType.SEHA selects SEHADB.
        cmbDBConfigType.setSelectedItem(DBConfigTypeUIEnum.getDBConfigType(type));
    }

    public void selectDBManagementPolicy(DBManagementPolicy policy) {
        cmbDBManagementPolicy.setSelectedItem(DBManagementPolicyUIEnum.getDBManagementPolicy(policy));
    }

    /**
     * Returns null while the policy combo is disabled, which after the listener has run means SIDB
     * is selected; otherwise it returns the policy wrapped by the chosen entry.
     */
    public DBManagementPolicy getSelectedDBManagementPolicy(){
        if ( cmbDBManagementPolicy.isEnabled() ) {
            return ((DBManagementPolicyUIEnum)cmbDBManagementPolicy.getSelectedItem()).getDBManagementPolicy();
        }
        return null;
    }
    public DBConfigType getSelectedDBConfigType() {
        // SEHADB wraps SIDBConfigType.SEHA, so it fails this test and is reported as SI: SIDB
        // gives SI, RACDB gives RAC, RACONEDB gives RACONENODE, SEHADB gives SI.
        if ( ((DBConfigTypeUIEnum)cmbDBConfigType.getSelectedItem()).getDBConfigType() instanceof DBConfigType )
        {
            return (DBConfigType)((DBConfigTypeUIEnum)cmbDBConfigType.getSelectedItem()).getDBConfigType();
        }
        return DBConfigType.SI;
    }

    public SIDBConfigType getSelectedSIDBConfigType() {
        // Counterpart of getSelectedDBConfigType: SEHADB gives SEHA and every other entry gives
        // STANDARD, so the pair (SI, SEHA) marks SEHA and (SI, STANDARD) marks plain single
        // instance.
        if ( ((DBConfigTypeUIEnum)cmbDBConfigType.getSelectedItem()).getDBConfigType() instanceof SIDBConfigType )
        {
            return (SIDBConfigType)((DBConfigTypeUIEnum)cmbDBConfigType.getSelectedItem()).getDBConfigType();
        }
        return SIDBConfigType.STANDARD;
    }

    /**
     * Each constant wraps either a DBConfigType or an SIDBConfigType, hence the Object field, and
     * carries a mutable display name used as the combo text. Because enum constants are shared, a
     * rename here affects every DBConfigTypePane.
     */
    private static enum DBConfigTypeUIEnum {
        SIDB(DBConfigType.SI),
        RACDB(DBConfigType.RAC),
        RACONEDB(DBConfigType.RACONENODE),
        SEHADB(SIDBConfigType.SEHA);
        ;

        Object type;
        String name;
        DBConfigTypeUIEnum(Object type) {
            this.type = type;
            // Until setNames runs, the display text is the wrapped value's own toString().
            this.name = type.toString();
        }
        public Object getDBConfigType() { return this.type; }
        private void setName(String name) { this.name = name; }
        public String toString() {
            return name;
        }

        public static DBConfigTypeUIEnum getDBConfigType(Object dbConfigType){
            for (DBConfigTypeUIEnum type: DBConfigTypeUIEnum.values()) {
                // Matches by identity, which suits enum constants; a value that no constant wraps
                // yields null.
                if (type.getDBConfigType() == dbConfigType) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Values missing from the map, or mapped to null, keep their current name.
         */
        public static void setNames(Map<Object, String> names) {
            for (DBConfigTypeUIEnum type : DBConfigTypeUIEnum.values()) {
                String name = names.get(type.getDBConfigType());
                if (name != null) {
                    type.setName(name);
                }
            }
        }
    }

    /**
     * Same pattern as DBConfigTypeUIEnum for the management policy, with only AUTOMATIC and RANK
     * wrapped.
     */
    private static enum DBManagementPolicyUIEnum {
        AUTOMATIC_POLICY(DBManagementPolicy.AUTOMATIC),
        RANK_POLICY(DBManagementPolicy.RANK);
        DBManagementPolicy policy;
        String name;

        DBManagementPolicyUIEnum(DBManagementPolicy policy) {
            this.policy = policy;
            this.name = policy.toString();
        }
        public DBManagementPolicy getDBManagementPolicy() { return this.policy; }
        private void setName(String name) { this.name = name; }
        public String toString() {
            return name;
        }

        /**
         * Identity match; any other policy returns null.
         */
        public static DBManagementPolicyUIEnum getDBManagementPolicy(DBManagementPolicy dbManagementPolicy){
            for (DBManagementPolicyUIEnum policy: DBManagementPolicyUIEnum.values()) {
                if (policy.getDBManagementPolicy() == dbManagementPolicy) {
                    return policy;
                }
            }
            return null;
        }

        public static void setNames(Map<DBManagementPolicy, String> names) {
            for (DBManagementPolicyUIEnum policy : DBManagementPolicyUIEnum.values()) {
                String name = names.get(policy.getDBManagementPolicy());
                if (name != null) {
                    policy.setName(name);
                }
            }
        }
    }

    /**
     * Also called from outside the listener; the label is toggled together with the combo.
     */
    public void enableDBManagementPolicy(boolean enabled) {
        lblDBManagementPolicy.setEnabled(enabled);
        cmbDBManagementPolicy.setEnabled(enabled);
    }
}
