/*
 * Flow view for the database-selection step, shared by several operations; a DBSelectionPane
 * provides its UI, and the operation name used for texts and help ids is derived from the
 * operation type in the flow context. On INIT it points a shared property-change hook at this
 * view's pane so that the announced list of configured databases fills the table, and it preloads
 * stored credentials. On LOAD it refreshes the description and the Windows password row.
 * processInput writes the selection, and the credentials when their fields are enabled, back into
 * DBSettings. For a move it then updates the home for the chosen database; for other operations it
 * resets home state to the ORACLE_HOME system property.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;

@ViewDef(id="DBSelectionUI")
public class DBSelectionUI implements View {
    private static final Logger logger = Logger.getLogger(DBSelectionUI.class.getName());
    
    private DBSelectionPane dbSelectionPane;

    // Only the most recently initialised view handles the configured database list.
    private static volatile PropertyChangeListener dbListListener;
    /**
     * Remembers the AssistantPropertyChangeSupport instance that already has the forwarding
     * listener, so repeated INIT events against the same instance register it only once.
     */
    private static AssistantPropertyChangeSupport dbListSupport;

    public DBSelectionUI() {
        super();
        logger.log(Level.INFO,"DBSelectionUI Entering Constructor");
        dbSelectionPane = new DBSelectionPane();
        logger.log(Level.INFO,"DBSelectionUI Exiting Constructor");
    }

    /**
     * dbSettings must be non-null: INIT dereferences it, and the listener created here keeps a
     * reference to this call's dbSettings and pane.
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBOperationType dbOperationType=flowContext.getBean(DBConfigToolSettings.class).getDBOperationType();
        switch (eventType){
        case INIT:

            // Each INIT replaces the static listener, so list announcements go to the pane of the
            // view that most recently handled INIT.
            dbListListener = new PropertyChangeListener(){

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            Object dblist = evt.getNewValue();
                            if(dblist != null && dblist instanceof List){
                                List<DBSelectionHelper.ConfiguredDBSettings> configuredDBs = (List<DBSelectionHelper.ConfiguredDBSettings>)dblist;
                                dbSelectionPane.setDBList(configuredDBs);
                                // After a list arrives, the stored source DB is reselected if one
                                // exists, and the credential fields are enabled.
                                if(null!=dbSettings.getSourceDB()){

                                    dbSelectionPane.setSelectedDB(dbSettings.getSourceDB());
                                }
                                dbSelectionPane.enableSysDbaUserCreds(true);
                            }else{
                                logger.log(Level.WARNING,
                                    "Configured db list is either null or not an instance of list");
                            }
                        }

                    };
            AssistantPropertyChangeSupport support = AssistantPropertyChangeSupport.getInstance();
            if (dbListSupport != support) {
                dbListSupport = support;
                // The forwarder reads the volatile dbListListener on every event, so replacing
                // that field redirects events without registering again.
                support.addPropertyChangeListener("oracle.assistants.dbca.configuredDBList.calculated", new PropertyChangeListener(){
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        dbListListener.propertyChange(evt);
                    }
                });
            }

            // A stored user name takes priority; without one, a delete operation defaults to SYS
            // and every other operation leaves the field as it is.
            String sysDBAUserName = dbSettings.getSysDBAUserName();
            String sysDBAUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
            String TDEWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
            
            if (sysDBAUserName != null){
                dbSelectionPane.setSysDBAUserName(sysDBAUserName);
            } else if (dbConfigToolSettings.getDBOperationType() == DBOperationType.DELETE_DATABASE) {
                // for Delete database operation, default the user name to SYS.
                dbSelectionPane.setSysDBAUserName("SYS");
            }
            if(sysDBAUserPassword != null){
                dbSelectionPane.setSysDBAUserPassword(sysDBAUserPassword);                
            }
        
            if(TDEWalletPassword != null){
                dbSelectionPane.setTDEWalletPassword(TDEWalletPassword);
            }
            // Only a move operation may show the Windows password row; every other operation hides
            // it.
            if (dbOperationType==DBOperationType.MOVE_DATABASE)
                dbSelectionPane.showWindowsUserPwdComps(true);
            else
                dbSelectionPane.showWindowsUserPwdComps(false);
            break;
        case LOAD:
            // Recomputes the description and the Windows row from the operation type that the
            // context holds at load time.
            dbSelectionPane.updateDescription(this.getOperationName(flowContext),flowContext);
            if (dbOperationType==DBOperationType.MOVE_DATABASE)
                dbSelectionPane.showWindowsUserPwdComps(true);
            else
                dbSelectionPane.showWindowsUserPwdComps(false);
            break;
        default:
            break;
        }
    }

    /**
     * Static across view instances: the source DB of the last move pass, used to skip the home
     * update when the same database is picked again. Any non-move processInput clears it.
     */
    private static String prevSourceDB = null; 

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        if (dbSelectionPane.getSelectedDB() != null) {
            // Non-SI configurations are recorded by database name, and SI configurations by local
            // instance name.
            if(dbSelectionPane.getSelectedDB().getConfigType() != DBConfigType.SI) {
                dbSettings.setSourceDB(dbSelectionPane.getSelectedDB().getDbName());
            } else {
                dbSettings.setSourceDB(dbSelectionPane.getSelectedDB().getLocalInstanceName());
            }
        } else {
            dbSettings.setSourceDB(null);
        }

        // While the fields are disabled, the settings keep their earlier credentials.
        if (dbSelectionPane.isSysDBAUserCredsEnabled()) {
            dbSettings.setSysDBAUserName(dbSelectionPane.getSysDbaUserName());
            dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, dbSelectionPane.getSysDbaUserPassword());
            dbSettings.setPassword(PasswordType.TDE_WALLET_PASSWORD, dbSelectionPane.getTDEWalletPassword());
        }
        DBOperationType  dbOperationType=flowContext.getBean(DBConfigToolSettings.class).getDBOperationType();
        if(dbOperationType==DBOperationType.MOVE_DATABASE) {
            String sourceDB = null;

            if (dbSelectionPane.getSelectedDB() != null) {

                if(dbSelectionPane.getSelectedDB().getConfigType() != DBConfigType.SI) {
                    sourceDB = dbSelectionPane.getSelectedDB().getDbName();
                    logger.log(Level.INFO, "SourceDBName not SI " + sourceDB);
                } else {
                    sourceDB = dbSelectionPane.getSelectedDB().getLocalInstanceName();
                    logger.log(Level.INFO, "SourceDBName SI " + sourceDB);
                }

                // only update if we choose a different DB to move
                if (prevSourceDB == null || (prevSourceDB != null && !sourceDB.equalsIgnoreCase(prevSourceDB))){
                    prevSourceDB = dbSettings.getSourceDB();
                    dbSettings.setSourceDB(sourceDB);
                    DBSelectionHelper.updateOracleHomeForMoveDatabase(dbConfigSettings);
                }
            } else {
                logger.log(Level.INFO, "SourceDBName is null");
            }
            // setting the Oracle home user password
            String oracleHome = System.getProperty("ORACLE_HOME");
            try {
                if (PlatformInfo.getInstance().isWindows()) {
                    if (WindowsSecurityInfo.getInstance().isServiceUserPasswordRequired(oracleHome))
                        dbSettings.setPassword(PasswordType.ORACLE_HOME_USER_PASSWORD, dbSelectionPane.getWinUserPassword());
                }
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Could not check if win service user password is required", e);
            }


        } else {
            // For any operation other than a move: forget the move selection, reset DBCAHome and
            // the settings' home to the ORACLE_HOME system property, and dispose the DBInfo
            // instances held by DBInfoFactory.
            prevSourceDB = null;
         	// Reset DBCAHome instance to the current Oracle home
            DBCAHome.resetInstance(System.getProperty("ORACLE_HOME"));
            if (dbSettings!=null) {
                dbSettings.setOracleHome(System.getProperty("ORACLE_HOME"));
            }
            DBInfoFactory.disposeDBInfoInstances();
        }
    }

    @Override
    public Component getView() {
        return dbSelectionPane;
    }
    @Override
    public void localize(FlowContext flowContext) {
        dbSelectionPane.localize(getOperationName(flowContext),flowContext);
    }


    /**
     * Maps the operation type, and for instance or PDB management its sub-type, to the prefix used
     * for resources, help ids and component names. Any instance sub-type other than ADD_INSTANCE
     * maps to DeleteInstanceSelectionUI. An unmatched PDB sub-type leaves the result null, which
     * updateDescription would dereference. An unmatched top-level type gives "DBSelectionUI".
     */
    private String  getOperationName(FlowContext flowContext){
        DBOperationType dbOperationType = flowContext.getBean(DBConfigToolSettings.class).getDBOperationType();
        String operationName = null;
        switch (dbOperationType) {
            case CONFIGURE_DATABASE:
                operationName = "ConfigureDBSelectionUI";
                break;
            case DELETE_DATABASE:
                operationName = "DeleteDBSelectionUI";
                break;
            case MOVE_DATABASE:
                operationName = "MoveDBSelectionUI";
                break;

            case MANAGE_INSTANCE:
                InstanceMgmtSettings instanceMgmtSettings = flowContext.getBean(InstanceMgmtSettings.class);
                InstanceMgmtType instanceMgmtType = instanceMgmtSettings.getInstanceMgmtType();
                if (InstanceMgmtType.ADD_INSTANCE == instanceMgmtType ) {
                    operationName = "AddInstanceSelectionUI";
                } else {
                    operationName = "DeleteInstanceSelectionUI";
                }
                break;
            case MANAGE_PDB:
                PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
                PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
                switch (pdbMgmtType) {
                    case CREATE_PDB:
                        operationName = "CreatePDBSelectionUI";
                        break;
                    case CONFIGURE_PDB:
                        operationName = "ConfigurePDBSelectionUI";
                        break;
                    case DELETE_PDB:
                        operationName = "DeletePDBSelectionUI";
                        break;
                    case UNPLUG_PDB:
                        operationName = "UnplugPDBSelectionUI";
                        break;
                    default:
                        break;
                }
                break;

            default:
                operationName = "DBSelectionUI";
                break;
        }
        return operationName;
    }
}
