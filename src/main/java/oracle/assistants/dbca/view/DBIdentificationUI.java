/*
 * Builds and runs a wizard page where the user names a new database (global name, SID, service
 * name) and chooses whether to create a container database, and if so how many pluggable databases
 * to create and under what name. The constructor builds the Swing components and wires their
 * listeners. The flow then calls onEvent with INIT to seed the fields from the shared
 * DBConfigSettings bean, and with LOAD to set visibility and enablement from the selected template
 * and config type. localize sets the label texts, and processInput writes the edited values back
 * into the beans. While the user types, the global name drives a suggested SID and the SID drives
 * a suggested PDB name, until the user edits either field by hand; the suggestSid and
 * suggestPdbName flags track this.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.bali.share.nls.StringUtils;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.UIPropertyDef;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.wizard.InlineSensitiveTextField;

/**
 * Registers the page with the flow framework under the id DBIdentificationUI and sets the
 * showValidationStatusPanel property to false for it.
 */
@ViewDef(id="DBIdentificationUI")
@UIPropertyDef(showValidationStatusPanel = false)
public class DBIdentificationUI implements View
{
    /**
     * Used only for the entry and exit messages of the constructor.
     */
    private static Logger logger =
        Logger.getLogger(DBIdentificationUI.class.getName());
    
    //---------------------------------------------------------------------
    // Member Variables
    //---------------------------------------------------------------------

    private Resource  lblResource;
    /**
     * Root panel returned by getView; it stacks the identifier pane, the container pane and a
     * trailing glue in rows 0 to 2.
     */
    private JPanel dbIdentificationPanel;
    /**
     * Description shown above the global name field; its text is null at construction and is
     * filled in by localize.
     */
    private MultilineLabel lblDBDetailsDesc;
    private JLabel lblGDBName;
    private JLabel lblSID;
    private JLabel lblSrvName;
    /**
     * Label for the PDB count spinner; it is enabled and shown together with the spinner.
     */
    private JLabel lblNoOfPDB;
    /**
     * Label for txtPdbName; the spinner listener switches its text between single-name wording for
     * a count of 1 and prefix wording for larger counts.
     */
    private JLabel lblPdbNameDesc;
    private MultilineLabel lblCDBDesc;
    
    /**
     * The instance the listeners and the flow use is the one from
     * SwingUtils.createDescriptiveTextField in createGdbSidNamePane, not the plain field created
     * first.
     */
    private JTextField txtGDBName;
    /**
     * Holds the SID; its document listener re-suggests the PDB name, and its key listener decides
     * whether the SID still follows the global name.
     */
    private InlineSensitiveTextField txtSID;
    private JTextField txtSrvName;
    /**
     * Holds one PDB name when the count is 1, or a name prefix when the count is larger;
     * processInput stores it as the PDB name prefix either way.
     */
    private JTextField txtPdbName;
    
    /**
     * Create-as-container checkbox; its item listener enables or disables all dependent container
     * controls.
     */
    private JCheckBox cbxCDB;
    private JRadioButton rdbDoNotCreatePDB;
    private JRadioButton rdbCreatePDBs;
    /**
     * Number of PDBs, limited by its model to the range 1 to 99999.
     */
    private JSpinner spnrNoOfPDB;
    private JCheckBox cbxUseLocalUndo;
    
    /**
     * True while the SID should be derived from the global name; init clears it when the bean
     * already has a SID, and each key press in the SID field resets it to whether the field was
     * empty.
     */
    private boolean suggestSid = true;
    /**
     * True while the PDB name should be derived from the SID; load clears it when the bean already
     * has a prefix, and key presses in the PDB field reset it the same way as for the SID.
     */
    private boolean suggestPdbName = true;
    /**
     * Set by load to true for RAC and RAC One Node configurations.
     */
    private boolean isRAC;
    
    /**
     * Description text for the identifier pane; buildUI passes it to the label before localize has
     * set it.
     */
    private String gdbNameDesc;
    
    /**
     * Refreshed at the start of every onEvent call; updateSid and getSidMaxLength read it to
     * derive and bound the SID.
     */
    private DBConfigType dbConfigType;
    
    /**
     * Bean cached by init; load and processInput fetch their own copy from the flow context
     * instead.
     */
    private DBConfigSettings configSettings;
    
    /**
     * Builds the components, registers them for active help and gives each a fixed component name;
     * field values are filled only later by onEvent.
     */
    public DBIdentificationUI()
    {

        logger.log(Level.INFO, "DBIdentificationUI Entering Constructor");    
        // Both suggestion flags start true, so a freshly built page derives the SID and the PDB
        // name automatically.
        suggestSid = true;
        suggestPdbName=true;
        // The label resource is fetched before buildUI because the spinner listener installed
        // there reads lblResource.
        lblResource =  Application.getInstance()
                         .getResource(DBCAConstants.LABEL_RESOURCE);
        buildUI();

        // Each help key registered here is a plain lookup string; txtPdbName's key is registered
        // again by the spinner listener whenever the count moves between 1 and more than 1.
        ActiveHelpManager.registerComponent(
                            txtGDBName, "TypicalDBCreationPane.txtGDBName");
        ActiveHelpManager.registerComponent(
                                        txtSID, "DatabaseNamePage.txtSID");
        ActiveHelpManager.registerComponent(txtSrvName,
                                    "DBIdentificationUI.txtSrvName");
        ActiveHelpManager.registerComponent(cbxCDB,
                                            "DBIdentificationUI.cbxCDB");
        ActiveHelpManager.registerComponent(spnrNoOfPDB,
                                    "DBIdentificationUI.spnrNoOfPDB");
        ActiveHelpManager.registerComponent(txtPdbName,
                                    "TypicalDatabaseConfPage.txtPdbName");
        ActiveHelpManager.registerComponent(rdbCreatePDBs ,
                                    "DBIdentificationUI.rdbCreatePDBs");
        ActiveHelpManager.registerComponent(rdbDoNotCreatePDB,
                                    "DBIdentificationUI.rdbDoNotCreatePDB");
        
        ActiveHelpManager.registerComponent(cbxUseLocalUndo,
                                    "DBIdentificationUI.cbxUseLocalUndo");
        // Component names are fixed strings, so they stay the same whatever language the labels
        // are localized into.
        txtGDBName.setName("DBIdentificationUI.txtGDBName");
        txtSID.setName("DBIdentificationUI.txtSID");
        txtSrvName.setName("DBIdentificationUI.txtSrvName");
        cbxCDB.setName("DBIdentificationUI.cbxCDB");
        spnrNoOfPDB.setName("DBIdentificationUI.spnrNoOfPDB");
        txtPdbName.setName( "DBIdentificationUI.txtPdbName");
        rdbCreatePDBs.setName("DBIdentificationUI.rdbCreatePDBs");
        rdbDoNotCreatePDB.setName("DBIdentificationUI.rdbDoNotCreatePDB");
        cbxUseLocalUndo.setName("DBIdentificationUI.cbxUseLocalUndo");  
        
        logger.log(Level.INFO, "DBIdentificationUI Exiting Constructor");        
    }
    
    //---------------------------------------------------------------------
    //  Private methods
    //---------------------------------------------------------------------
    private void buildUI()
    {
        
        // The root panel must exist before createGdbSidNamePane runs, because the SID field
        // receives dbIdentificationPanel as a constructor argument.
        dbIdentificationPanel = new JPanel();
        dbIdentificationPanel.setLayout(new GridBagLayout());
        
        // GDB name,SID and Service name pane
        LayoutUtils.addComponent(createGdbSidNamePane(),dbIdentificationPanel,0,0,1,1,
                                 1,18,1.0,1.0,
                                 new Insets(0,0,0,0));
        //CDB and PDB creation pane
        LayoutUtils.addComponent(createCdbPdbPane(),dbIdentificationPanel,0,1,1,1,
                                 1,18,1.0,1.0,
                                 new Insets(0,0,0,0));

        // Trailing glue below the two panes in row 2, laid out with the standard insets.
        LayoutUtils.addComponent(Box.createGlue(),dbIdentificationPanel,
                                 0,2,1,1,1,
                                 10,1.0,1.0,LayoutUtils.STANDARD_INSETS);
        // Listeners are added last because they reference components from both panes; adding them
        // earlier would dereference null fields.
        addListeners();
    }
    
    /**
     * Lays out a three-column grid with labels in column 0, fields in column 1 and glue in column
     * 2; the description spans all three columns in row 0, and a full-width glue in row 4 takes
     * the remaining height.
     */
    private JPanel createGdbSidNamePane()
    {

        JPanel dbIdPanel = new JPanel();
        dbIdPanel.setLayout(new GridBagLayout());
       
        lblGDBName = new JLabel();
        lblSID = new JLabel();
        lblSrvName = new JLabel();
        
        txtGDBName = new JTextField(1);
        // Depends on dbIdentificationPanel having been created in buildUI before this method is
        // called.
        txtSID = new InlineSensitiveTextField(1,dbIdentificationPanel);
        txtSrvName = new JTextField();
        lblSID.setLabelFor(txtSID);
        lblSrvName.setLabelFor(txtSrvName);
        //Label description
        lblDBDetailsDesc = new MultilineLabel(gdbNameDesc);
        LayoutUtils.addComponent(lblDBDetailsDesc,dbIdPanel,0,0,
                                 3,1,1,18,
                                 1.0,0.0,new Insets(5,5,15,5));
        // Global Database Name label and text field
        LayoutUtils.addComponent(lblGDBName,dbIdPanel, 0,1,1,1,0,
                                 18,0.0,0.0);
        // Replaces the plain field created above with a descriptive field tied to
        // lblDBDetailsDesc; the label association is made after this line so that it points at
        // this instance.
        txtGDBName = SwingUtils.createDescriptiveTextField(lblDBDetailsDesc);
        lblGDBName.setLabelFor(txtGDBName);
        LayoutUtils.addComponent(txtGDBName,dbIdPanel,1,1,1,1,2,
                                 18,1.0,0.0);
        LayoutUtils.addComponent(Box.createGlue(),dbIdPanel,2,1,1,1,
                                 0,18,1.0,0.0);
                                 
        // SID label and text field
        LayoutUtils.addComponent(lblSID,dbIdPanel,0,2,1,1,0,
                18,0.0,0.0);
        LayoutUtils.addComponent(txtSID,dbIdPanel,1,2,1,1,2,
                                 18,1.0,0.0);
        LayoutUtils.addComponent(Box.createGlue(),dbIdPanel,2,2,1,1,
                                 0,18,1.0,0.0);
        // Service Name label and text field
        LayoutUtils.addComponent(lblSrvName,dbIdPanel,0,3,1,1,0,
                18,0.0,0.0);
        LayoutUtils.addComponent(txtSrvName,dbIdPanel,1,3,1,1,2,
                                 18,1.0,0.0);
        LayoutUtils.addComponent(Box.createGlue(),dbIdPanel,2,3,1,1,
                                 0,18,1.0,0.0);
        // Full-width glue with vertical weight 1.0, which pushes the label and field rows to the
        // top of the pane.
        LayoutUtils.addComponent(Box.createGlue(),dbIdPanel, 0,4,3,1,
                                 1,18,1.0,1.0);

        return dbIdPanel;
                    
    }
    
    
    /**
     * Stacks the container checkbox, its description, the local-undo checkbox, the two radio
     * buttons, the PDB sub-pane and a glue in rows 0 to 6, with dependent items indented by 25
     * pixels. Its initial state has local undo checked and Create PDBs selected, while the
     * description and the count and name controls stay disabled until the checkbox listener or
     * load enables them.
     */
    private JPanel createCdbPdbPane()
    {
        JPanel panelCdb = new JPanel();
        panelCdb.setLayout(new GridBagLayout());
        cbxCDB = new JCheckBox();
        lblCDBDesc = new MultilineLabel();
        
        LayoutUtils.addComponent(cbxCDB,panelCdb,0,0,3,1,
                                 2,18,1.0,0.0);
        LayoutUtils.addComponent(lblCDBDesc, panelCdb, 0,1,3,1,
                                 1,18,1.0,0.0
                                 ,new Insets(5,25,5,5));
        cbxUseLocalUndo = new JCheckBox();
        
        // local undo check box
        LayoutUtils.addComponent(cbxUseLocalUndo,panelCdb, 0,2,3,1,
                                 2,18,1.0,0.0,
                                 new Insets(5,25,5,5));
        
        rdbDoNotCreatePDB = new JRadioButton();
        rdbCreatePDBs = new JRadioButton();
        
        //Do not create PDB radio button
        LayoutUtils.addComponent(rdbDoNotCreatePDB,panelCdb,0,3,3,1,
                                 2,18,1.0,0.0,
                                 new Insets(5,25,5,5) );
        
        //Create PDB radio button
        LayoutUtils.addComponent(rdbCreatePDBs,panelCdb,0,4,3,1,
                                 2,18,1.0,0.0,
                                 new Insets(5,25,5,5));
        
        // PDB label & no of pdbs text field
        LayoutUtils.addComponent(createPdbPane(),panelCdb,0,5,3,1,
                                  2,18,1.0,1.0,
                                  new Insets(5,25,5,5));       
        
        LayoutUtils.addComponent(Box.createGlue(),panelCdb,0,6,3,1,
                                 1,18,1.0,1.0);
        
        
        // Grouping the two radio buttons makes them mutually exclusive, so selecting one fires a
        // deselect event on the other.
        ButtonGroup group = new ButtonGroup();
        group.add(rdbDoNotCreatePDB);
        group.add(rdbCreatePDBs);
        
        // enable disable flags
        cbxUseLocalUndo.setSelected(true);
        rdbCreatePDBs.setSelected(true);
        lblCDBDesc.setEnabled(false);
        // lblPdbNameDesc, txtPdbName, lblNoOfPDB and spnrNoOfPDB are created inside createPdbPane,
        // so these calls must come after that method has run.
        lblPdbNameDesc.setEnabled(false);
        txtPdbName.setEnabled(false);
        lblNoOfPDB.setEnabled(false);
        spnrNoOfPDB.setEnabled(false);
        return panelCdb;
    }
    
    /**
     * Builds the count row and the name row at grid rows 4 and 5; GridBagLayout gives the empty
     * rows above them no height, so they sit at the top of the sub-pane. The name field has a
     * horizontal weight of 0.8 and the spinner 0.5, and glue in column 2 takes the rest.
     */
    private JPanel createPdbPane()
    {
        JPanel panelPdb = new JPanel();
        panelPdb.setLayout(new GridBagLayout());
                
        // Model with initial value 1, minimum 1, maximum 99999 and step 1.
        spnrNoOfPDB = new JSpinner(new SpinnerNumberModel(1,1,99999,1));
        
        lblNoOfPDB = new JLabel();
        lblNoOfPDB.setLabelFor(spnrNoOfPDB);
        txtPdbName = new JTextField();
        lblPdbNameDesc = new JLabel();
        lblPdbNameDesc.setLabelFor(txtPdbName);
        LayoutUtils.addComponent(lblNoOfPDB, panelPdb, 0,4,1,1,0,
                18,0.0,0.0);
        LayoutUtils.addComponent(spnrNoOfPDB,panelPdb,1,4,1,1,0,
                18,0.5,0.0);
        LayoutUtils.addComponent(Box.createHorizontalGlue(),panelPdb,
                2,4,1,1,2,
                                 18,1.0,0.0);

        LayoutUtils.addComponent(lblPdbNameDesc,panelPdb,0,5,1,1,0,
                                 18,0.0,0.0);
        LayoutUtils.addComponent(txtPdbName,panelPdb,1,5,1,1,2,
                18,0.8f,0.0);
        LayoutUtils.addComponent(Box.createHorizontalGlue(),panelPdb,
                2,5,1,1,2,
                                 18,1.0,0.0);
        return panelPdb;
    }
    /**
     * Wires the suggestion chain (global name to SID to PDB name), the manual-edit detection on
     * the SID and PDB fields, and the enablement of dependent controls driven by the checkbox, the
     * radio buttons and the spinner.
     */
    private void addListeners()
    {
        // Any insertion or removal in the global name re-derives the SID while suggestSid is true;
        // changedUpdate only reports attribute changes, so it is left empty.
        txtGDBName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                if(suggestSid){
                    updateSid();
                }
            }

            @Override
            public void insertUpdate(DocumentEvent e)
            {
                if(suggestSid){
                    updateSid();
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
            }
        });

        // Any text change in the SID re-derives the PDB name while suggestPdbName is true,
        // including changes made by updateSid itself, so one edit of the global name can recompute
        // the PDB name more than once.
        txtSID.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                if(suggestPdbName){
                    updatePdbName();
                }
            }

            @Override
            public void insertUpdate(DocumentEvent e)
            {
                if(suggestPdbName){
                    updatePdbName();
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
            }
        });

        txtSID.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {}

            @Override
            public void keyReleased(KeyEvent e) {}

            @Override
            public void keyPressed(KeyEvent e)
            {
                 // Left and right arrow keys only move the caret, so they leave the suggestion
                 // flag unchanged.
                 if((e.getKeyCode() != KeyEvent.VK_LEFT) && 
                    (e.getKeyCode() != KeyEvent.VK_RIGHT)) {
                        // keyPressed fires before the typed character reaches the document, so
                        // this reads the text from before the keystroke. For example, typing into
                        // an empty field keeps suggestSid true for that key, while Backspace on
                        // "AB" sets it to false.
                        String sid =  txtSID.getText().trim();
                        suggestSid = sid.isEmpty();
                        int sidMaxLength = getSidMaxLength();
                        if (suggestSid && sid.length() > sidMaxLength) {
                            sid = sid.substring(0,sidMaxLength);
                            txtSID.setText(sid);
                        }
                    }
            }
        });
        // Uses the same rule as the SID key listener: suggestPdbName becomes true only when the
        // field was empty before the pressed key, and left and right arrows are ignored.
        txtPdbName.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e)
            {
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
            }

            @Override
            public void keyPressed(KeyEvent e)
            {
                if((e.getKeyCode() != KeyEvent.VK_LEFT) &&
                   (e.getKeyCode() != KeyEvent.VK_RIGHT)){
                    String pdbName = txtPdbName.getText().trim();
                    suggestPdbName = pdbName.isEmpty();
                }
            }
        });

        // Mirrors the checkbox state onto the dependent controls; the count and name controls also
        // require Create PDBs to be selected, so checking the box with Do Not Create selected
        // leaves them disabled.
        cbxCDB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e)
            {  
                
              lblCDBDesc.setEnabled(cbxCDB.isSelected());
              cbxUseLocalUndo.setEnabled(cbxCDB.isSelected());
              rdbDoNotCreatePDB.setEnabled(cbxCDB.isSelected());
              rdbCreatePDBs.setEnabled(cbxCDB.isSelected());
              lblNoOfPDB.setEnabled(cbxCDB.isSelected() && rdbCreatePDBs.isSelected());
              spnrNoOfPDB.setEnabled(cbxCDB.isSelected() && rdbCreatePDBs.isSelected());
              lblPdbNameDesc.setEnabled(cbxCDB.isSelected() && rdbCreatePDBs.isSelected());
              txtPdbName.setEnabled(cbxCDB.isSelected() && rdbCreatePDBs.isSelected());
              
            }
        });

        // Keeps the name label, its help key and the suggested name consistent with the PDB count.
        spnrNoOfPDB.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                
               // Converts the spinner value through its string form to an int.
               if(e.getSource() == spnrNoOfPDB){
                   
                   int pdbNumbers = Integer.valueOf(spnrNoOfPDB.getValue().toString());
                   // A count of 1 uses single-name wording and help; for example, a count of 3
                   // switches the label to prefix wording and registers the other help key.
                   if(pdbNumbers == 1){
                       SwingUtils.setText(lblPdbNameDesc, lblResource.getString(
                               "DBIdentificationUI.txtPdbName.si.text","&PDB Name:"));
                       ActiveHelpManager.registerComponent(
                           txtPdbName, "TypicalDatabaseConfPage.txtPdbName");
                   } else{
                       SwingUtils.setText(lblPdbNameDesc, lblResource.getString(
                               "DBIdentificationUI.txtPdbName.rac.text","&PDB Name Prefix:"));
                       ActiveHelpManager.registerComponent(
                           txtPdbName, "DatabaseNamePage.txtPdbName");
                   }
                // The suggestion must be recomputed because updatePdbName appends '1' only when
                // the count is 1.
                if (suggestPdbName) {
                    updatePdbName();
                }
                    
                }
            }
        });

        // Fires for both selection and deselection, so choosing Do Not Create deselects this
        // button and disables the count and name controls; the container checkbox is not consulted
        // here.
        rdbCreatePDBs.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                lblNoOfPDB.setEnabled(rdbCreatePDBs.isSelected());
                spnrNoOfPDB.setEnabled(rdbCreatePDBs.isSelected());
                lblPdbNameDesc.setEnabled(rdbCreatePDBs.isSelected());
                txtPdbName.setEnabled(rdbCreatePDBs.isSelected());
            }
        });
        
    }
    
    /**
     * Derives the SID from the trimmed global name through DBIdentificationHelper for the current
     * dbConfigType and writes it into txtSID. That write also fires the SID document listener, and
     * the PDB name is then refreshed again here if it is still being suggested.
     */
    private void updateSid(){
        String gdbName = txtGDBName.getText().trim();
        String  sid = DBIdentificationHelper.getInstance().getSIDFromGDB(gdbName, dbConfigType);
        txtSID.setText(sid);
        if (suggestPdbName) {
            updatePdbName();
        }
    }
    
    /**
     * Builds the suggestion from the helper's default PDB name for the trimmed SID. With a count
     * of 1 the character '1' is appended; otherwise the bare value is used as a prefix. For
     * example, if getDefaultPDB returns P, a count of 1 gives P1 and a count of 4 gives P.
     */
    private void updatePdbName(){
        String sid = txtSID.getText().trim();
        String pdbName;
        int pdbNumbers = Integer.valueOf(spnrNoOfPDB.getValue().toString());
        
        if(pdbNumbers == 1){
            pdbName = DBIdentificationHelper.getInstance().getDefaultPDB(sid) + '1';
        }else{
            pdbName = DBIdentificationHelper.getInstance().getDefaultPDB(sid);
        }
        txtPdbName.setText(pdbName);
    }
    
    /**
     * Maximum SID length for the current dbConfigType, as given by DBIdentificationHelper.
     */
    private int getSidMaxLength() {
        return
            DBIdentificationHelper.getInstance().getSidMaxLength(dbConfigType);
    }
    
    //---------------------------------------------------------------------
    // View interface implementation methods  
    //---------------------------------------------------------------------
    @Override
    public void onEvent( final FlowContext flowContext, EventType eventType )
    {
        // dbConfigType is refreshed before every event, so SID derivation during INIT and LOAD
        // uses the config type currently in the bean.
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        dbConfigType = dbConfigSettings.getDbSettings().getDbConfigType();
        switch ( eventType )
        {
            // Seeds the fields once, then re-seeds them with the same flow context whenever the
            // property-change support reports that a newly selected template has loaded.
            case INIT:
            {
                init(flowContext);
                
                AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener(
                    "oracle.assistants.dbca.newselectedTemplate.loaded", new PropertyChangeListener() {
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            init(flowContext);
                        }
                    }
                );
                break;
            }

            // Sets the SID label wording before load runs: prefix wording for RAC and RAC One
            // Node, plain SID wording otherwise, following the same rule as localize.
            case LOAD:
            {        
                String lblSIDStr = lblResource.getString("DBIdentificationUI.txtSID.rac.text","&SID Prefix:");
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                boolean racConfig = DBConfigType.RAC == dbSettings.getDbConfigType() ||
                        DBConfigType.RACONENODE == dbSettings.getDbConfigType();
                if (racConfig != true) {
                    lblSIDStr = lblResource.getString("DBIdentificationUI.txtSID.si.text","&SID:");
                }
                SwingUtils.setText(lblSID, lblSIDStr);
                load(flowContext);              
            }
        }
    }
    
    /**
     * Seeds the global name, SID, service name and local-undo flag from the bean. A blank global
     * name falls back to the helper default. The SID uses the stored value first (which also stops
     * SID suggestion), then the value derived from the global name, then the helper default. An
     * XE-edition home overrides both names with the fixed text FREE.
     */
    private void init( final FlowContext flowContext) {
        configSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = configSettings.getDbSettings();
        DBIdentificationHelper dbIdentificationHelper = DBIdentificationHelper.getInstance();
        configSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
        String gdbName = dbSettings.getGdbName();
        /*
         *  If the flavor is free then GDB name should be FREE
         */
        boolean isFree = false;
        String oracleHome = dbSettings.getOracleHome();
        // With no Oracle home in the settings, isFree stays false and the stored or default names
        // are used.
        if(oracleHome != null){
           OracleHome ohomeObj = new OracleHome(oracleHome);
           if(ohomeObj != null){
            isFree = ohomeObj.isXEEdition();
           }
        }
        if (null == gdbName || gdbName.trim().isEmpty()) {
            gdbName = dbIdentificationHelper.getDefaultGlobalDBName();
        }
        if(isFree == true){
            gdbName = "FREE";
        }
        // Setting this text fires the global-name document listener, so while suggestSid is true a
        // derived SID is written first and then overwritten by the SID chosen below.
        txtGDBName.setText(gdbName);

        String sid = dbSettings.getSid();
        String sidFromGdb = DBIdentificationHelper.getInstance().getSIDFromGDB(gdbName, dbConfigType);
        String sidFinal;
        // A stored SID wins, and clearing suggestSid keeps later edits of the global name from
        // overwriting it.
        if (null != sid && !sid.isEmpty()) {
            sidFinal = sid;
            suggestSid = false;
        }
        else if (null != sidFromGdb && !sidFromGdb.isEmpty()) {
            sidFinal = sidFromGdb;
        }
        else {
            sidFinal = dbIdentificationHelper.getDefaultSID();
        }
        if(isFree){
            sidFinal = "FREE";
        }
        txtSID.setText(sidFinal);
        // The service name field is changed only when the bean holds a non-empty RAC One Node
        // service name; otherwise it keeps its current text.
        String racServiceName = dbSettings.getRacDBSettings().getRacOneNodeServiceName();

        if (racServiceName != null && !racServiceName.isEmpty()) {
            txtSrvName.setText(racServiceName);
         }

         /**
         * Set the default Use Local undo value from the PDB config settings.
         */
        cbxUseLocalUndo.setSelected(configSettings.getPDBConfigSettings().isUseLocalUndo());

    }
    
     /**
      * Sets the state of the SID and service name fields, restores the PDB count and the container
      * description, then chooses one of four container states in order: container template with
      * PDBs, clone of a non-container source, container creation turned off, or the default of a
      * checked container box. It finishes by filling the PDB name from the bean or suggesting one.
      */
     private void load( final FlowContext flowContext) {
         DBConfigSettings configSettings =
             flowContext.getBean( DBConfigSettings.class );
         final DBSettings dbSettings = configSettings.getDbSettings();
         TemplateSettings selectedTemplateSettings = 
             configSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
         boolean isCDBTemplate = selectedTemplateSettings.isCDBTemplate();
         boolean isTemplateFromCDBSource =
             dbSettings.getStorageSettings().getCloneDatafileSettings().isCdb();
         BooleanType isCreateCDB = configSettings.isCreateCDB();
         DBIdentificationHelper.getInstance();
         dbSettings.getSid();
         isRAC = DBConfigType.RAC == dbSettings.getDbConfigType() ||
                                 DBConfigType.RACONENODE == dbSettings.getDbConfigType();
        
        // True for a container template that brings no PDBs of its own; such a template is treated
        // like a fresh container template for showing the PDB controls.
        boolean isNoPdbCDBTemplate=  PDBCreationHelper.getInstance().isNoPdbCDBTemplate(configSettings.getConfigPreferenceSettings());
         // Runs before the PDB setup; for policy-managed deployments it calls updateSid, which can
         // rewrite the SID and the suggested PDB name.
         enableSidAndServiceNameComponents(dbSettings.getDbConfigType(),dbSettings.getSIDBConfigType(),dbSettings.getDbDeploymentType());
         
         // A stored count of 0 or less leaves the spinner as it is; any other value fires the
         // spinner listener, which updates the label and possibly the suggested name.
         int numberofPdbs = configSettings.getPDBConfigSettings().getPdbCount();
         if(numberofPdbs > 0){
           spnrNoOfPDB.setValue(numberofPdbs);
         }
          updateTextForLblCDBTmpltDesc(selectedTemplateSettings, isNoPdbCDBTemplate);
          // The PDB controls are hidden only for a cloned container template that defines its own
          // PDBs; for example, a non-clone template or a no-PDB container template keeps them
          // shown.
          showPDBComponents(isCDBTemplate == false ||  selectedTemplateSettings.isClone() == false || isNoPdbCDBTemplate);
                
        // Cloned container template with its own PDBs: the container controls are locked, and the
        // creation controls come back only when the enableAdditionalPDBCreation preference is
        // true; otherwise the spinner is set to the bean's count.
        if (isCDBTemplate == true && isNoPdbCDBTemplate == false) {
            cbxCDB.setSelected(isCDBTemplate);
            if (selectedTemplateSettings.isClone()) {
                enableCdb(false);
            // Boolean.valueOf returns false for null or for any text other than "true" in any
            // case, so a missing preference counts as off.
            if(Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.enableAdditionalPDBCreation"))){
                 showCreatePDBComponents(true);
                 enableCreatePDBPane(true);
             }else{
                 int pdbCount = configSettings.getPDBConfigSettings().getPdbCount();
                 spnrNoOfPDB.setValue(pdbCount);
                 
             }
            } else
                enableCdb(true);
        }else if(selectedTemplateSettings.isClone() == true
                 && !isTemplateFromCDBSource
                 && !Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.enablePDBCreationOnUsersCloneTemp"))) {
            // A clone of a non-container source creates a non-container database unless the
            // enablePDBCreationOnUsersCloneTemp preference is true, and the user cannot change
            // this.
            cbxCDB.setSelected(false);
            enableCdb(false);
        
            
        }else if (isCreateCDB == BooleanType.FALSE) {
            // When the bean says no container, the checkbox is cleared but stays enabled, while
            // the local-undo, radio and creation controls are disabled.
            cbxCDB.setSelected(false);
            enablePdb(false);
        } else {
            // Default case: the container box is checked and all controls are enabled, but the
            // desupportNonCDB preference locks the checkbox so that a non-container database
            // cannot be chosen.
            cbxCDB.setSelected(true);
            enableCdb(true);
            if(Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistants.dbca.desupportNonCDB"))){
               cbxCDB.setEnabled(false);
            }    
        }
         // A stored prefix wins and stops suggestion; otherwise the name is suggested from the SID
         // and the spinner count set above, so this step must come after the count is restored.
         String pdbSID = configSettings.getPDBConfigSettings().getPdbNamePrefix();
         if(null != pdbSID && !pdbSID.trim().isEmpty()){
             txtPdbName.setText(pdbSID);
             suggestPdbName = false;
         }else{
           updatePdbName();
         }
     }

     /**
      * Local undo is enabled only when enable is true and the container box is checked; the radio
      * buttons follow enable, and the count and name controls also require Create PDBs to be
      * selected.
      */
     private void enablePdb(boolean enable) {
         cbxUseLocalUndo.setEnabled(cbxCDB.isSelected() && enable);
         rdbDoNotCreatePDB.setEnabled(enable);
         rdbCreatePDBs.setEnabled(enable);
         enableCreatePDBPane(rdbCreatePDBs.isSelected()
                                     && enable);

     }

     /**
      * Enables or disables the container checkbox and its description, then applies the same flag
      * to the PDB controls through enablePdb.
      */
     private void enableCdb(boolean enable) {
         cbxCDB.setEnabled(enable);
         lblCDBDesc.setEnabled(enable);

         enablePdb(enable);
     }

     /**
      * Enables or disables the count and name controls together, without changing their
      * visibility.
      */
     private void enableCreatePDBPane(boolean enable) {
         lblNoOfPDB.setEnabled(enable);
         spnrNoOfPDB.setEnabled(enable);
         lblPdbNameDesc.setEnabled(enable);
         txtPdbName.setEnabled(enable);
     }
    
     /**
      * Policy-managed deployments hide the SID and re-derive it from the global name, so the
      * hidden value still follows it. The service name is then enabled only for RAC One Node or
      * for single instance with SEHA; this second check runs afterwards and overrides the
      * disabling done in the policy-managed branch.
      */
     private void enableSidAndServiceNameComponents(DBConfigType dbConfigType,SIDBConfigType siDbConfigType,
                                                  DBDeploymentType dbDeploymentType){
         // SID is hidden for policy managed deployments
         if(DBDeploymentType.POLICY_MANAGED == dbDeploymentType){
             lblSrvName.setEnabled(false);
             txtSrvName.setEnabled(false);
             lblSID.setVisible(false);
             txtSID.setVisible(false);
             updateSid();
         }else{
             lblSID.setVisible(true);
             txtSID.setVisible(true);
         }         
         if(DBConfigType.RACONENODE != dbConfigType && 
            !(SIDBConfigType.SEHA == siDbConfigType && DBConfigType.SI == dbConfigType) ){
             lblSrvName.setEnabled(false);
             txtSrvName.setEnabled(false);
         }else{
             lblSrvName.setEnabled(true);
             txtSrvName.setEnabled(true);
         }
     }
    /**
     * Writes the page back into the beans. Both names are stored trimmed, the service name goes to
     * the RAC One Node or the SEHA field according to the config type, and the container flag is
     * stored as a BooleanType. When the box is checked, the local-undo and create-PDB flags are
     * stored too. Finally the title bar process name is set from a resource string that includes
     * the SID.
     */
    @Override
    public void processInput( final FlowContext flowContext )
        throws UncheckedValidationException
    {
        DBConfigSettings configSettings =
           flowContext.getBean( DBConfigSettings.class );
        DBSettings dbSettings = configSettings.getDbSettings();
        // The selected template is read from the TemplateConfigSettings bean in the flow context
        // rather than through configSettings.
        TemplateConfigSettings templateConfigSettings = 
            flowContext.getBean( TemplateConfigSettings.class );
        TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();
        boolean isNoPdbCDBTemplate=  PDBCreationHelper.getInstance().isNoPdbCDBTemplate(configSettings.getConfigPreferenceSettings());
        dbSettings.setGdbName(txtGDBName.getText().trim());
        dbSettings.setSid(txtSID.getText().trim());
        if(DBConfigType.RACONENODE == dbSettings.getDbConfigType()){
            dbSettings.getRacDBSettings().setRacOneNodeServiceName(txtSrvName.getText().trim());
        }
        if( DBConfigType.SI == dbSettings.getDbConfigType() &&
            SIDBConfigType.SEHA == dbSettings.getSIDBConfigType()){
            dbSettings.setSehaServiceName(txtSrvName.getText().trim());
        }
        configSettings.setCreateCDB(cbxCDB.isSelected() ? BooleanType.TRUE : BooleanType.FALSE);
        if (cbxCDB.isSelected()) {
            PDBConfigSettings pdbConfigSettings = configSettings.getPDBConfigSettings();
            pdbConfigSettings.setUseLocalUndo(cbxUseLocalUndo.isSelected());
            pdbConfigSettings.setCreatePDB(rdbCreatePDBs.isSelected());
            // The count and prefix are stored only when Create PDBs is selected and this page
            // supplies the PDBs, meaning the template is not a container, not a clone, a no-PDB
            // container, or additional creation is enabled. For a cloned container template
            // without that preference, the bean keeps its previous count and prefix.
            if (rdbCreatePDBs.isSelected() && 
                (selectedTemplate != null) &&
                  (selectedTemplate.isCDBTemplate() == false ||
                   selectedTemplate.isClone() == false || 
                   Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.enableAdditionalPDBCreation")) ||
                   isNoPdbCDBTemplate )) {
                // Converts the spinner value through its string form to an int, as the spinner
                // listener does.
                int noOfPDBs = Integer.valueOf(spnrNoOfPDB.getValue().toString());
                String pdbPrefix = txtPdbName.getText().trim();
                pdbConfigSettings.setPdbCount(noOfPDBs);
                pdbConfigSettings.setPdbNamePrefix(pdbPrefix);
            }
        }

        Application app = Application.getInstance();
        // stripMnemonic removes the '&' mnemonic marker from the resolved string before it is used
        // as the title bar text.
        app.getDefaultResource().setProperty(
                                    "wizard.titleBar.processName",
                                    StringUtils.stripMnemonic(lblResource.getString(
                                            "CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME",
                                            "Create Database",
                                            dbSettings.getSid())));
        
    }
    
    @Override
    public Component getView()
    {
        return dbIdentificationPanel;
    }

    /**
     * Sets every static label text from the resource bundle, with each default string used when
     * its key is absent; the '&' in each default marks the mnemonic letter.
     */
    @Override
    public void localize( FlowContext flowContext )
    {   
        String lblGDBNameStr = lblResource.getString("DBIdentificationUI.txtGDBName.text","&Global Database Name:");
        SwingUtils.setText(lblGDBName, lblGDBNameStr);
        // The SID label uses prefix wording for RAC and RAC One Node and plain SID wording for
        // other config types, the same choice LOAD makes.
        String lblSIDStr = lblResource.getString("DBIdentificationUI.txtSID.rac.text","&SID Prefix:");
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        boolean racConfig = DBConfigType.RAC == dbSettings.getDbConfigType() ||
                DBConfigType.RACONENODE == dbSettings.getDbConfigType();
        if (racConfig != true) {
            lblSIDStr = lblResource.getString("DBIdentificationUI.txtSID.si.text","&SID:");
        }
        SwingUtils.setText(lblSID, lblSIDStr);
        String lblSrvNameStr = lblResource.getString("DBIdentificationUI.txtSrvName.text","S&ervice Name:");
        SwingUtils.setText(lblSrvName, lblSrvNameStr);
        // Stored in gdbNameDesc as well as set on the label, because buildUI only read the field
        // before it had a value.
        gdbNameDesc = lblResource.getString(
            "DBIdentificationUI.lblDBDetailsDesc.description",
            "Provide the identifier information required to access the database uniquely. An Oracle database is uniquely identified by a Global Database Name, typically of the form \"name.domain\"."
        );
        lblDBDetailsDesc.setText(gdbNameDesc);
        String cdbCheckBoxStr =
            lblResource.getString("DBIdentificationUI.cbxCDB.text","&Create As Container Database");
        SwingUtils.setText(cbxCDB, cdbCheckBoxStr);
        SwingUtils.setText(cbxUseLocalUndo,
                           lblResource.getString("DBIdentificationUI.cbxUseLocalUndo.text",
                                                 "Use &Local Undo tablespace for PDBs*"));
        SwingUtils.setText(rdbDoNotCreatePDB,
                           lblResource.getString("DBIdentificationUI.rdbDoNotCreatePDB.text",
                                                 "C&reate an Empty Container Database"));
        SwingUtils.setText(rdbCreatePDBs,
                           lblResource.getString("DBIdentificationUI.rdbCreatePDBs.text",
                                                 "Cre&ate a Container Database with one or more PDBs"));

        SwingUtils.setText(lblNoOfPDB, lblResource.getString(
                               "DBIdentificationUI.spnrNoOfPDB.text",
                               "N&umber of PDBs:"));
        // Always starts with single-name wording; the spinner listener switches it to prefix
        // wording when the count changes from 1.
        String lblPdbNameStr = lblResource.getString("DBIdentificationUI.txtPdbName.si.text","&PDB Name:");
        SwingUtils.setText(lblPdbNameDesc, lblPdbNameStr);
    }

    /*
     * Hidden when the user is cloning a CDB template that already defines its PDBs.
     */
    private void showPDBComponents(boolean showComponents) {
        // The Do Not Create radio button is hidden or shown together with all the creation
        // controls.
        rdbDoNotCreatePDB.setVisible(showComponents);
        showCreatePDBComponents(showComponents);
        
    }
    
    /**
     * Leaves the Do Not Create radio button untouched, which lets load bring back only the
     * creation controls for a cloned container template when additional PDB creation is enabled.
     */
    private void showCreatePDBComponents(boolean showComponents) {
        rdbCreatePDBs.setVisible(showComponents); 
        lblNoOfPDB.setVisible(showComponents);
        spnrNoOfPDB.setVisible(showComponents);
        lblPdbNameDesc.setVisible(showComponents);
        txtPdbName.setVisible(showComponents);
        
    }

    /* Updates the CDB description text for the selected template.
    */
    private void updateTextForLblCDBTmpltDesc(TemplateSettings selectedTemplateSettings, boolean isNoPdbCDBTemplate) {
        // With no selected template, the description keeps its current text.
        if (selectedTemplateSettings != null) {
            String cdbDescStr = lblResource.getString("DBIdentificationUI.lblCDBDesc.description",
                                          "Creates a database container for consolidating multiple " +
                                          "databases into a single database " +
                                          "and enables database virtualization. " +
                                          "A container database (CDB) can " +
                                          "have zero or more pluggable databases (PDB).*");
            // Template-specific wording is used only for a cloned container template that defines
            // its own PDBs and has a non-empty name; the name replaces {0}, and the
            // enableAdditionalPDBCreation preference decides which of the two wordings is used.
            if(selectedTemplateSettings.isCDBTemplate() && selectedTemplateSettings.isClone() && !isNoPdbCDBTemplate) {
                String selectedTemplateName = selectedTemplateSettings.getName();
                if(selectedTemplateName != null && !selectedTemplateName.isEmpty()) {
                    if(Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.enableAdditionalPDBCreation"))){
                       cdbDescStr = lblResource.getString("DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description",
                                                          "The Container database will be created with " +
                                                          "Pluggable databases as specified in the template" +
                                                          " {0}. Additonal Pluggable databases can be created by" +
                                                          " specifying the inputs to the following fields." +
                                                          " *",
                                                          selectedTemplateName);
                    } else {
                        cdbDescStr = lblResource.getString("DBIdentificationUI.lblCDBTmpltDesc.description",
                                                 "The Container database will be created with " +
                                                 "Pluggable databases as specified in the template" +
                                                 " {0}.*",selectedTemplateName);
                    }
                } 
            } 
            lblCDBDesc.setText(cdbDescStr);
        }
    }
}
