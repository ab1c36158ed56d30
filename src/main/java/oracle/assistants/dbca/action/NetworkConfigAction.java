/*
 * Prepares listener and directory-service settings in the database configuration flow. initialize
 * prompts for directory service registration passwords. execute runs its setup once per instance,
 * guarded by the initialized flag. It stores the directory service wallet location, refreshes the
 * listeners to register, fills in the database common name and gives a listener that is to be
 * created the DBCA home if it has none. The listener refresh looks up available listeners, merges
 * them into or builds the selected list, and fires a selectedListeners.updated property change.
 * transition applies SSL settings for non-OID directory services and picks the next route from the
 * operation type.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.util.DSRegistrationHelper;
import oracle.assistants.common.util.NetworkConfigHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.backend.Listener;

/**
 *  <p>NetworkConfigAction is used to perform the following task :-</p>
 *  <ul>
 *  <li>Update and Initialize the Listeners</li>
 *  <li>Update and Initialize Database Common Name</li>
 *  </ul>
 *  
 */
public class NetworkConfigAction extends DefaultAction {

    /**
     * Static, so every instance of the action logs to the same logger.
     */
    private static final Logger logger =
        Logger.getLogger(NetworkConfigAction.class.getName());

    /**
     * Set at the end of execute, so later calls on the same instance skip the whole setup and keep
     * any values changed since.
     */
    private boolean initialized = false;
    
    /**Constructor for NetworkConfigAction */
    public NetworkConfigAction() {
        super();

    }

    /**
     * Prompts for the directory service registration passwords.
     * 
     * @param flowContext
     */
    public void initialize(FlowContext flowContext) {
        //prompt for the directory service registration passwords
        (new DSManagementOptionsAction()).promptDSRegistrationPasswords(flowContext);
     
    }
    /**
     * <p>Execute saves dswallet location.</p> 
     * <p> Also initializes the Listener and Database Common Name.</p>
     * 
     * @param flowContext
     */
    public void execute(FlowContext flowContext) {

        if(!initialized) {
            DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();            
            DSRegistrationSettings dsRegistrationSettings = dbSettings.getDSRegistrationSettings();
            // The wallet location is derived from the init parameters and the unique database
            // name.
            dsRegistrationSettings.setDirectoryServiceWalletLocation(DBConfigDriverHelper.getDirectoryServiceWalletLocation(dbSettings.getInitParamCollection(), dbSettings.getDBUniqueName()));

            // update listeners to reg to create a new database
            boolean updateListenersToRegister = true;
            CRSInfo crsInfo = CRSInfo.getInstance();
            boolean isSIDB = DBConfigType.SI == dbSettings.getDbConfigType();
            // Refresh is skipped only for a single-instance database on a CRS or HA configured
            // system, in silent mode (UIType NONE), with no listeners given. For example, a silent
            // single-instance run with an empty list keeps it empty, while a GUI run or a RAC
            // database always refreshes.
            if((crsInfo.isCRSConfigured() || crsInfo.isHAConfigured()) && isSIDB) {
                boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE);
                List<ListenerSettings> listenersToRegister =
                    dbConfigToolSettings.getListenersToRegister();
                if(isSilent && (listenersToRegister == null || listenersToRegister.isEmpty())) {
                    updateListenersToRegister = false;
                }
            }
            if(updateListenersToRegister) {
                updateListenersToRegister(dbConfigToolSettings);
            }
            // The common name is computed as for CREATE_DB whatever the actual operation type is.
            initializeDatabaseCN(dbSettings, DBOperationType.CREATE_DB, dbSettings.getDBUniqueName(),dsRegistrationSettings);
            if(dbConfigToolSettings.isCreateListener() && dbConfigToolSettings.getCreateListenerSettings() != null) {
                        ListenerSettings createListenerSettings = dbConfigToolSettings.getCreateListenerSettings();
                        // A null or empty listener home is filled with the DBCA home; an empty
                        // DBCA home only logs a warning and leaves the home unset.
                        if(createListenerSettings.getListenerHome() == null || createListenerSettings.getListenerHome().isEmpty()) {
                            String dbcaHome = DBCAHome.getInstance().getHome();
                            if(dbcaHome != null && !dbcaHome.isEmpty()) {
                                createListenerSettings.setListenerHome(dbcaHome);
                            }else
                            logger.log(Level.WARNING, "Retrieved home is empty, skipping setting of home to listener");
                        }
            }

            // Reached only when all steps above finish, so an unchecked exception earlier leaves
            // the flag false and the next execute repeats the setup.
            initialized = true;
        }
    }
    
    /**
     * <p>Populates the Database Common Name if not set.
     * @param dbSettings
     * @param dbOperationType
     * @param dbUniqueName
     * @param dsRegistrationSettings
     */
    public void initializeDatabaseCN(DBSettings dbSettings,DBOperationType dbOperationType, String dbUniqueName, DSRegistrationSettings dsRegistrationSettings ) {
        // A null settings object leaves nothing to update.
        if(dsRegistrationSettings != null) {
            String databaseCN = dsRegistrationSettings.getDBCommonName();
            // An existing common name is kept; a new one is computed only when none is set and the
            // unique name is non-empty.
            if((databaseCN == null || databaseCN.isEmpty()) && dbUniqueName != null && !dbUniqueName.isEmpty()){
            	try {
            		databaseCN = DBConfigDriverHelper.getDatabaseCNForDB(dbSettings, dbOperationType, dbUniqueName); 
            		// A null or empty result leaves the common name unset and logs a warning; an
            		// AssistantException goes to ExceptionManager instead.
            		if(databaseCN != null && !databaseCN.isEmpty()) {
            			dsRegistrationSettings.setDBCommonName(databaseCN);
            			logger.log(Level.INFO, "Updating Database CN value.");
            		}else
            			logger.log(Level.WARNING, "Unable to update Database CN");
            	}catch(AssistantException e) {
            		ExceptionManager.handle(e);
            	}
            }
        }
    }

    /**
     * <p>Updates the listeners to register from the given listeners.</p>
     * @param dbConfigToolSettings
     * @param listeners
     */
    public void updateListenersToRegister(DBConfigToolSettings dbConfigToolSettings,
                                           List<Listener> listeners) {

        // May be null when the listener lookup failed; updateListenerObjects then returns the
        // selection unchanged.
        List<Listener> alllisteners = listeners;
        boolean createListener = dbConfigToolSettings.isCreateListener();
        Application.showStatus(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).
                                getString("Listeners.initialize.text", "Initializing Listeners"));
        List<ListenerSettings> listenersToRegister =
            dbConfigToolSettings.getListenersToRegister();
        // With a user selection present, the available listeners are merged into those same
        // objects in place, so the list stored and sent in the event is the selection object
        // itself.
        if (null != listenersToRegister && !listenersToRegister.isEmpty()) {
            dbConfigToolSettings.setListenersToRegister(updateListenerObjects(listenersToRegister,
                                                                                alllisteners,
                                                                                true));
            AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.selectedListeners.updated",
                                                                            null,
                                                                            listenersToRegister);
        } else {
            // With nothing selected and no new listener to create, a fresh list is built from the
            // available listeners, leaving out ones that are not running. With createListener
            // true, the selection is left as it was.
            if (!createListener) {
                listenersToRegister =
                        updateListenerObjects(new ArrayList<ListenerSettings>(), alllisteners,
                                              false);

                dbConfigToolSettings.setListenersToRegister(listenersToRegister);
            }
            // The event is fired in both branches, with a null old value and whatever selection
            // now stands, even if that is null or empty.
            AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.selectedListeners.updated",
                                                                            null,
                                                                            listenersToRegister);
        }
        // Hides the status message shown at the start of the method.
        Application.hideStatus();
    }

    /**
     * <p>Wrapper on API updateListenersToRegister(DBConfigToolSettings dbConfigToolSettings,List<Listener> listeners)</p>
     * @param dbConfigToolSettings
     */
    public void updateListenersToRegister(DBConfigToolSettings dbConfigToolSettings) {
        List<Listener> listeners = null;
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        // Every configuration type other than SI takes the grid home listener path.
        boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);

        try {

            if (isRAC) {
                // Listeners registered with the grid home are used for cluster databases; other
                // cases list all listeners of the DBCA home.
                listeners =
                NetworkInfo.getInstance(DBCAHome.getInstance().getHome()).getGridHomeListeners();
            } else {
                listeners =
                        NetworkInfo.getInstance(DBCAHome.getInstance().getHome()).getAllListeners(DBCAHome.getInstance().getHome(),
                                                                                                    true);
            }
        } catch (AssistantException e) {
            // After a lookup failure, listeners stays null and the call below still runs, so the
            // event still fires with the selection unchanged.
            ExceptionManager.handle(e);
        }
        updateListenersToRegister(dbConfigToolSettings,
                                  listeners);
    }
    
    /**
     * <p>Wrapper on API createListenerObjects(List<Listener> listeners)</p>
     * @param listenersToRegister
     * @param listeners
     * @param includeNotRunningListeners
     * @return the updated listeners to register
     */
    private List<ListenerSettings> updateListenerObjects(List<ListenerSettings> listenersToRegister,
                                                           List<Listener> listeners,
                                                           boolean includeNotRunningListeners) {
        // Without available listeners there is nothing to merge or build from, so the input list
        // comes back as given.
        if (null == listeners) {
            return listenersToRegister;
        } else {
            if (listenersToRegister != null && !listenersToRegister.isEmpty()) {
                // Updates the selected objects in place and returns the same list;
                // includeNotRunningListeners is used only when building a new list.
                NetworkConfigHelper.getInstance().updateListenerObject(listenersToRegister, listeners);
            } else
                listenersToRegister =
                        NetworkConfigHelper.getInstance().createListenerObjects(listeners,
                                                                                includeNotRunningListeners);
        }
        return listenersToRegister;
    }
 
    @Override
    public Route transition(FlowContext flowContext) {
        // Default route, kept for operation types not listed below and for MANAGE_PDB when the PDB
        // operation is not DELETE_PDB.
        String route = "CONFIGOPTION";
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DSRegistrationSettings dsRegistrationSettings =
            dbConfigSettings.getDbSettings().getDSRegistrationSettings();
        // SSL configuration is set only when registering with a directory service whose type is
        // non-null and not "OID".
        if (dsRegistrationSettings.isRegisterWithDS()) { //set SSL configuration for non-OID directory services
            if (dsRegistrationSettings.getDirectoryServiceType() != null &&
                !dsRegistrationSettings.getDirectoryServiceType().equals("OID")) {
                DSRegistrationHelper.getInstance().setSSLConfigurationForDSI(dsRegistrationSettings);
                
            }
        }
        // Only the operation type, and for MANAGE_PDB the PDB management type, decides the next
        // page.
        switch (dbConfigToolSettings.getDBOperationType()) {
        case CONFIGURE_DATABASE:
            route = "DVCONFIG";
            break;
        case DELETE_DATABASE:
            route = "DELETEDB";
            break;
        case MANAGE_PDB:
            if (PDBMgmtType.DELETE_PDB == dbConfigSettings.getPDBConfigSettings().getPdbMgmtType()) {
                route = "DELPDB";
            }
            break;
        case CREATE_DB:
            route = "POSTLISTENERCONFIG";
            break;
        default:
            break;
        }

        return new Route(route);
    }
}
