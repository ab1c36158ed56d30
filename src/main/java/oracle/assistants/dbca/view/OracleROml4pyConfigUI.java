/*
 * Fills a wizard pane for configuring Oracle R and OML4Py from the flow's settings beans on LOAD,
 * and writes the pane's choices back to those beans in processInput. onEvent pushes into the pane
 * the R and OML settings, the usable tablespaces and, when configuring a database or a PDB, the
 * existing users minus an excluded set. Two listeners on the selected-configured-database update
 * event, kept in fields, later refill the tablespace lists and restore the tablespaces saved by
 * the latest load. The OML part is loaded and read back only when the helper reports OML4Py
 * support.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.OracleRConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.OracleOML4PyConfigHelper;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;

@ViewDef(id="OracleROml4pyConfigUI")
public class OracleROml4pyConfigUI implements View {
    private static Logger logger = Logger.getLogger(OracleROml4pyConfigUI.class.getName());
    
    /**
     * One pane instance lives as long as the view, so selections made in it carry over between
     * events and getView always hands out this same component.
     */
    private OracleROml4pyConfigPane oracleROml4pyConfigPane=new OracleROml4pyConfigPane();

    // Registered once on the first LOAD and reused; later loads only update the saved tablespaces.
    private PropertyChangeListener oracleRTableSpaceListener;
    private PropertyChangeListener oracleOMLTableSpaceListener;
    /**
     * Tablespaces read from the settings at the latest LOAD; the listeners read these fields, and
     * a null or empty value makes them leave the pane's selection as it is.
     */
    private String oracleRSavedTableSpace;
    private String oracleOMLSavedTableSpace;
    
    public OracleROml4pyConfigUI() {
        
    }

    /**
     * Only a LOAD event changes the pane; for any other event type the method just gathers the
     * beans and the tablespace list.
     */
    @Override
    public void onEvent(final FlowContext flowContext, EventType eventType) { 
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        OracleRConfigSettings oracleRConfigSettings = dbConfigSettings.getOracleRConfigSettings();
        OracleOMLConfigSettings oracleOMLConfigSettings = dbConfigSettings.getOracleOMLConfigSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        
        // Built on every event, before the event type check. The listeners below rebuild the
        // list from the current settings when the selected configured database changes.
        final List<String> tablespaceList = getTableSpacesList(storageSettings);
        if(EventType.LOAD == eventType) {
            if(oracleRConfigSettings != null) {
                final String rUserName = oracleRConfigSettings.getRUserName();
                final String rTableSpace = oracleRConfigSettings.getRPermTableSpace();
                String rUserPassword = dbSettings.getPassword(PasswordType.ORACLE_R_USER_PASSWORD);
                // An already configured R is shown checked and disabled. Otherwise the checkbox is
                // enabled only if it is already selected, and in any other case its enabled state
                // stays as it was. processInput ANDs the selection with the pane's enable flag, so
                // the disabled state here keeps it from requesting R configuration again.
                boolean isAlreadyConfigured = oracleRConfigSettings.isConfigured();
                if(isAlreadyConfigured) {
                    this.oracleROml4pyConfigPane.setConfigureR(true);
                    this.oracleROml4pyConfigPane.setEnableConfigureOracleR(false);
                }
                else if(this.oracleROml4pyConfigPane.isOracleRConfigSelected()) {
                      this.oracleROml4pyConfigPane.setEnableConfigureOracleR(true);
                }
                // The configured users are copied into a new list before the excluded users are
                // removed, so the settings' own list is not changed. For example, users A and B,
                // with only B in the excluded set, give the pane just A.
                if(dbOperationType == DBOperationType.CONFIGURE_DATABASE) {
                   List<String> existingDBUsers = dbSettings.getConfiguredUsers();
                   List<String> possibleOracleRUsers = new ArrayList<String>();              
                   possibleOracleRUsers.addAll(existingDBUsers);
                   possibleOracleRUsers.removeAll(DBCAConstants.ORACLE_R_EXCLUDED_USERS);
                    oracleROml4pyConfigPane.setExistingUsers(possibleOracleRUsers);
                   
                } else if (dbOperationType == DBOperationType.MANAGE_PDB) {
                    // For PDB management, users are offered only when the PDB management type is
                    // CONFIGURE_PDB, and they come from the PDB that PDBInfoHelper picks as
                    // current. Other operation types set no user list.
                    if (pdbConfigSettings != null && pdbConfigSettings.getPdbMgmtType() != null
                                   && pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB) {
                       List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                       PDBSettings configuredPDBSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                       List<String> existingDBUsers = configuredPDBSettings.getConfiguredUsers();
                       List<String> possibleOracleRUsers = new ArrayList<String>();
                       possibleOracleRUsers.addAll(existingDBUsers);
                       possibleOracleRUsers.removeAll(DBCAConstants.ORACLE_R_EXCLUDED_USERS);
                    oracleROml4pyConfigPane.setExistingUsers(possibleOracleRUsers);
                       
                       
                   }
                }
                // The list is set first and the saved tablespace is applied only when it is
                // non-empty; otherwise the pane keeps whatever selection it already had.
                this.oracleROml4pyConfigPane.setTableSpacesR(tablespaceList);
                if (rTableSpace != null && !rTableSpace.isEmpty())
                    this.oracleROml4pyConfigPane.setOracleRTableSpace(rTableSpace);
                // Each time the selected configured database changes, rebuild the list from the
                // current settings and re-apply the saved tablespace of the latest load.
                this.oracleRSavedTableSpace = rTableSpace;
                // The guard keeps the listener to one registration for the life of the view. The
                // listener holds the flowContext from the first LOAD and rereads the storage
                // settings through it, rather than using this call's tablespaceList.
                if (this.oracleRTableSpaceListener == null)
                AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.selectedConfiguredDB.updated",
                                                                               this.oracleRTableSpaceListener = new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                    OracleROml4pyConfigUI.this.oracleROml4pyConfigPane.setTableSpacesR(getCurrentTableSpacesList(flowContext));
                    String savedTableSpace = OracleROml4pyConfigUI.this.oracleRSavedTableSpace;
                    if (savedTableSpace != null && !savedTableSpace.isEmpty())
                    OracleROml4pyConfigUI.this.oracleROml4pyConfigPane.setOracleRTableSpace(savedTableSpace);
                    } }); 
                // The password and user name are pushed on every LOAD, even when they are null.
                this.oracleROml4pyConfigPane.setOracleRPasswd(rUserPassword);
                this.oracleROml4pyConfigPane.setOracleRUser(rUserName);
            }
            // Mirrors the R block above for OML, including the disable-when-configured rule and
            // the one-time listener. It is skipped entirely when OML4Py is not supported.
            if(oracleOMLConfigSettings != null && OracleOML4PyConfigHelper.getInstance().isOML4PYSupported()) {
                final String omlTableSpace = oracleOMLConfigSettings.getOMLPermTableSpace();
                boolean isOMLAlreadyConfigured = oracleOMLConfigSettings.isConfigured();
                if(isOMLAlreadyConfigured) {
                    this.oracleROml4pyConfigPane.setConfigureOML(true);
                    this.oracleROml4pyConfigPane.setEnableConfigureOracleOML(false);
                }
                else if(this.oracleROml4pyConfigPane.isOracleOMLConfigSelected()) {
                    this.oracleROml4pyConfigPane.setEnableConfigureOracleOML(true);
                }
                this.oracleROml4pyConfigPane.setTableSpacesOML(tablespaceList);
                if (omlTableSpace != null && !omlTableSpace.isEmpty())
                    this.oracleROml4pyConfigPane.setOracleOMLTableSpace(omlTableSpace);
                this.oracleOMLSavedTableSpace = omlTableSpace;
                if (this.oracleOMLTableSpaceListener == null)
                AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.selectedConfiguredDB.updated",
                                                                                       this.oracleOMLTableSpaceListener = new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                    OracleROml4pyConfigUI.this.oracleROml4pyConfigPane.setTableSpacesOML(getCurrentTableSpacesList(flowContext));
                    String savedTableSpace = OracleROml4pyConfigUI.this.oracleOMLSavedTableSpace;
                    if (savedTableSpace != null && !savedTableSpace.isEmpty())
                    OracleROml4pyConfigUI.this.oracleROml4pyConfigPane.setOracleOMLTableSpace(savedTableSpace);
                    } });
            }
        }       
    }
    /**
     * Looks up the tool settings bean again on each call, so a listener sees the storage settings
     * present when the event fires rather than those present at load.
     */
    private List<String> getCurrentTableSpacesList(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        return getTableSpacesList(dbConfigToolSettings.getDbConfigSettings().getDbSettings().getStorageSettings());
    }

    /**
     * Keeps, in their original order, the ids of tablespaces that exist and are neither undo nor
     * temporary. For example, an existing permanent tablespace X, a temporary tablespace T and a
     * permanent tablespace Y not yet created give [X]. A null or empty settings list gives an
     * empty list, never null.
     */
    private List<String> getTableSpacesList(StorageSettings storageSettings) {
        List<TablespaceSettings> tablespaceSettingsList = storageSettings.getTablespaceSettings();
        List<String> tablespaces = new ArrayList<String>();
        if(tablespaceSettingsList != null && tablespaceSettingsList.size()>0) {
            for(TablespaceSettings tablespace: tablespaceSettingsList) {
                //Exclude Temp and undo tablespaces from the list of tablespaces
                if(!tablespace.isUndo() && !tablespace.isTemporary() && tablespace.isTablespaceExist()) 
                    tablespaces.add(tablespace.getId());
               }
        } 
        return tablespaces;
    }

    /**
     * Reads DBConfigSettings straight from the context, unlike onEvent, which goes through
     * DBConfigToolSettings. It expects both the R and the OML settings objects to be non-null. The
     * R flag and tablespace are written every time, whatever the pane shows.
     */
    @Override
    public void processInput(final FlowContext flowContext) throws UncheckedValidationException { 
        final DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        final OracleRConfigSettings oracleRConfigSettings = dbConfigSettings.getOracleRConfigSettings();
        final OracleOMLConfigSettings oracleOMLConfigSettings = dbConfigSettings.getOracleOMLConfigSettings();
        oracleRConfigSettings.setConfigure(oracleROml4pyConfigPane.isOracleRConfigSelected() && oracleROml4pyConfigPane.isEnableConfigureOracleR());
        oracleRConfigSettings.setRPermTableSpace(oracleROml4pyConfigPane.getOracleRTableSpace());
        // The OML values, including embedded Python, are written only when OML4Py is supported;
        // otherwise the OML settings keep their previous values.
        if(OracleOML4PyConfigHelper.getInstance().isOML4PYSupported()) {
            oracleOMLConfigSettings.setConfigure(oracleROml4pyConfigPane.isOracleOMLConfigSelected() && oracleROml4pyConfigPane.isEnableConfigureOracleOML());
            oracleOMLConfigSettings.setOMLPermTableSpace(oracleROml4pyConfigPane.getOracleOMLTableSpace());
            // Embedded Python is enabled only when its option is both selected and enabled in the
            // pane.
            oracleOMLConfigSettings.setEnableEmbeddedPython(oracleROml4pyConfigPane.isEmbeddedPythonOMLSelected() && oracleROml4pyConfigPane.isEnableEmbeddedPythonOML());
        }
    }
    

    @Override
    public Component getView() {
        return this.oracleROml4pyConfigPane;
    }

    @Override
    public void localize(FlowContext flowContext) {   
        this.oracleROml4pyConfigPane.localize();        
    }

}
