/*
 * Drives the pluggable database selection step of the flow. On each visit, execute fetches the
 * PDBs of the chosen container database and publishes the list through two property change events;
 * transition then loads details for the PDB the user picked. Three listeners, added to the shared
 * property change support on the first execute only, set reloadPDBList and clear prevSelectedPDB
 * when the selected database, the PDB list or the operation type changes. The next execute then
 * fetches again and the next transition reloads details. On non single-instance setups, transition
 * also fills the PDB's node-to-instance map; for configure operations it fills the per-instance
 * open modes.
 */
package oracle.assistants.dbca.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.NodeSelectionHelper;
import oracle.assistants.dbca.util.PDBSelectionHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

public class PDBSelectionAction extends DefaultAction {

    //Whether the PDB list needs to be reloaded
    private boolean reloadPDBList = true;

    // Previously selected PDB
    private String prevSelectedPDB;

    // Whether the property change listeners have been registered
    private boolean listenersRegistered = false;

    //Logger
    private static final Logger logger = Logger.getLogger(PDBSelectionAction.class.getName());

    public PDBSelectionAction() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    public void execute(FlowContext flowContext) {
        final DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);

        // The guard keeps the listeners from being added again on later visits; each call passes a
        // new anonymous listener object, so without it every visit would add one more set to the
        // shared singleton.
        if (!listenersRegistered) {
        listenersRegistered = true;
        // Register a property change listener to reload the PDB list when the selected
        // configured database changes.
        AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener(
                        "oracle.assistants.dbca.selectedConfiguredDB.updated",
                        new PropertyChangeListener() {
                            // Clearing prevSelectedPDB as well as raising the flag makes the next
                            // transition reload PDB details even if the user picks a PDB with the
                            // same name as before.
                            public void propertyChange(PropertyChangeEvent evt) {
                                reloadPDBList = true;
                                prevSelectedPDB = null;
                            }
                        });

        // Register a property change listener to reload the PDB list when the PDB list
        // is updated by PDB creation.
        AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener(
                        "oracle.assistants.dbca.pdbList.pdbCreation.updated",
                        new PropertyChangeListener() {
                            public void propertyChange(PropertyChangeEvent evt) {
                                reloadPDBList = true;
                                prevSelectedPDB = null;
                            }
                        });

        // Register a property change listener to reload the PDB list when user changes
        // the operation type.
        AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener(
                        "oracle_assistants_dbca_dbOperationType",
                        new PropertyChangeListener() {
                            public void propertyChange(PropertyChangeEvent evt) {
                                reloadPDBList = true;
                                prevSelectedPDB = null;
                            }
                        });

        }

        // The flag starts true, so the first visit always fetches; after that only one of the
        // three events above turns it back on.
        if(reloadPDBList) {

            // Reload the PDB details so that we get the updated PDB list after any
            // change signalled by the listeners above

            try {
                // The status message stays up while the database is queried; both the normal path
                // and the catch block hide it again.
                Application.showStatus(Application.getInstance().
                        getResource(DBCAConstants.STRING_RESOURCE).
                        getString("PDBSelectionAction.retrievePDBListMsg",
                                "Retrieving Pluggable Database List", new Object[]{}));

                // The connection comes from the current dbConfigSettings, so a changed source
                // database is picked up once a listener has raised the flag.
                DBInfo dbInfoObject = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);
                List<PDBSettings> pdbSettingsList =
                        oracle.assistants.common.util.PDBInfoHelper.getInstance().
                                getExistingPDBSettings(dbInfoObject, true);

                //populate PDB selection UI with the PDB details
                AssistantPropertyChangeSupport.getInstance().
                        firePropertyChange("oracle.assistants.dbca.pdbList.pdbSelection.updated",
                                null, pdbSettingsList);

                // The same list is fired a second time under another property name, so listeners
                // on either name receive it.
                AssistantPropertyChangeSupport.getInstance().
                firePropertyChange("oracle.assistants.dbca.pdbList.calculated",
                        null, pdbSettingsList);
                Application.hideStatus();
            } catch (AssistantException excp) {
                logger.log(Level.WARNING, "Exception accurred while check retrieving the PDBs");
                // The status is hidden before reporting, so the message does not stay on screen
                // behind the error.
                Application.hideStatus();

                // Show the generated error.
                ExceptionManager.report(excp);
            }

            // The flag is cleared after a failed fetch too, so a failed fetch is not retried until
            // one of the listened events fires again.
            reloadPDBList = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Route transition(FlowContext flowContext) {
        final PDBConfigSettings pdbConfigSettings =
                flowContext.getBean(PDBConfigSettings.class);
        final DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        final DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // The status shown here is hidden only after the try/catch, so it covers both the success
        // and the error path.
        Application.showStatus(Application.getInstance().
                getResource(DBCAConstants.STRING_RESOURCE).
                getString("PDBSelectionAction.loadingPDBDetails",
                        "Loading the PDB details...", new Object[]{}));
        try {
            // Do not load the data source information if the PDB metadata is not required. This boolean
            // flag is only set for delete and unplug PDB.
            PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
            // For example, DELETE_PDB or UNPLUG_PDB gives true, and CREATE_PDB or CONFIGURE_PDB
            // gives false; the value is passed to loadPDBDetails.
            boolean loadOnlyDS =
                    pdbMgmtType == PDBMgmtType.DELETE_PDB || pdbMgmtType == PDBMgmtType.UNPLUG_PDB ? true : false;

            // The connection uses the SYSDBA user and password held in dbSettings. The same object
            // is reused for metadata, the node map query and the open mode lookup.
            DBInfo dbInfoObject =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                        dbSettings.getSourceDB(),
                                        dbSettings.getSysDBAUserName(),
                                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            String pdbName = oracle.assistants.common.util.PDBInfoHelper.getInstance().
                    getCurrentPDB(dbSettings.getPdbSettings()).getPdbName();

            // Details load only when the name changes, ignoring case. If the previous name was
            // "PDB1", choosing "pdb1" skips the load, while "PDB2" loads, fires the event and
            // records "PDB2". A null previous name, set by the listeners, always loads.
            if(prevSelectedPDB == null || !prevSelectedPDB.equalsIgnoreCase(pdbName)) {
                // load pdb metadata, dependent data sources
                PDBSelectionHelper.getInstance().loadPDBDetails(dbConfigSettings, dbInfoObject,
                        loadOnlyDS);
                AssistantPropertyChangeSupport.getInstance().
                        firePropertyChange("oracle.assistants.dbca.selectedConfiguredPDB.updated",
                                null, pdbName);

                // The name is recorded only after loading succeeds, so if loadPDBDetails throws,
                // the next transition tries again.
                prevSelectedPDB = pdbName;
            }

            // Every configuration type other than SI is handled as a cluster here.
            boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;

            if(isRAC) {
                List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                PDBSettings pdbSettings = null;
                if(pdbSettingsList != null) {
                    pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                }

                Map<String, String> pdbNodeInstanceMap = null;
                if(pdbSettings != null) {
                    pdbNodeInstanceMap = pdbSettings.getNodeInstanceMap();
                }

                // An existing map on the PDB is kept; a new one is queried only when none is set.
                if(pdbNodeInstanceMap == null) {
                    logger.log(Level.INFO,
                            "Populating pdbNodeInstanceMap.");
                    pdbNodeInstanceMap = populatePdbNodeInstanceMap(dbSettings, dbInfoObject, pdbSettings);
                    //This is for RAC only
                    pdbSettings.setNodeInstanceMap(pdbNodeInstanceMap);
                }
            }

            //only for configure PDB
            if (pdbMgmtType == PDBMgmtType.CONFIGURE_PDB) {
                loadPDBOpenModeDetails(dbSettings, dbInfoObject);
            }
        } catch(AssistantException excp) {
            // The exception is turned into a validation message, and the user's answer decides
            // whether the flow halts.
            Advice advice = ExceptionManager.advise(
                    new ValidationStatusMessage(excp));

            // Any answer other than CONTINUE stops the flow, unless the JVM is started with the
            // system property oracle.assistant.dbca.ignorePDBDetailsLoadErrors set to "true".
            if (advice != Advice.CONTINUE) {
                // Special hidden property for hitting further pages even if PDB and dependent objects could not be loaded.
                if (!Boolean.getBoolean("oracle.assistant.dbca.ignorePDBDetailsLoadErrors")) {
                    FlowControl flowControl = flowContext.getFlowControl();
                    if (flowControl != null)
                        flowControl.stop();
                    else
                        logger.log(Level.WARNING,
                                "flow controle object is null on state UpgradeOption");
                } else {
                    logger.log(Level.WARNING,
                        "User has passed a flag to ignore pdb details load errors"); 
                }
            }
        }

        Application.hideStatus();
        // Every path returns SUCCESS; halting after a load error happens only through
        // flowControl.stop().
        return Route.SUCCESS;
    }
    
    /**
     * API to load the PDB open mode 
     *
     * @param dbSettings DB settings
     * @param dbInfoObject DB connection information
     * @throws AssistantException
     */
    private void loadPDBOpenModeDetails(DBSettings dbSettings, DBInfo dbInfoObject) throws AssistantException {
        // The open modes are looked up only for the current PDB, and only when its map is missing
        // or empty. A filled map is kept as is, and nothing is done if there is no list or no
        // current PDB.
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        PDBSettings pdbSettings = null;
        if(pdbSettingsList != null) {
            pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        }
        if (pdbSettings != null) {
            Map<String, PDBOpenMode> instanceToPDBOpenModeMap = null;
            instanceToPDBOpenModeMap = pdbSettings.getInstanceToPDBOpenModeMap();
            if(instanceToPDBOpenModeMap == null || instanceToPDBOpenModeMap.isEmpty()) {
                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbSettings.getPdbName(),
                                                            dbInfoObject);
                pdbSettings.setInstanceToPDBOpenModeMap(pdbInfo.getInstanceToPDBOpenModeMap());
            }
        }        
    }

    /**
     * Builds a map from host name to instance name, holding only the hosts where the PDB is open
     * READ ONLY or READ WRITE. The instance names are taken from the container database's own
     * node-to-instance map.
     */
    private Map<String, String> populatePdbNodeInstanceMap(DBSettings dbSettings,
                                                           DBInfo dbInfoObject,
                                                           PDBSettings pdbSettings) throws AssistantException {
        //Populate the Instance map

        Map<String, String> cdbNodeInstanceMap =
            NodeSelectionHelper.getNodeInstanceMap(dbSettings.getRacDBSettings());

        // Starts empty, so the method returns an empty map when the query yields no usable rows.
        Map<String, String> pdbNodeInstanceMap = new HashMap<String, String>();

        PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbSettings.getPdbName(),
                                                    dbInfoObject);

        // Escape single quotes so the PDB name stays a string literal in the query
        String quotedPdbName = pdbSettings.getPdbName() == null ? null
                : pdbSettings.getPdbName().replace("'", "''");

        // Each row comes back as one string of the form OPEN_MODE|HOST_NAME, one per instance that
        // has the PDB, matched on name ignoring case.
        String[] result =
            pdbInfo.executeQuery("select p.open_mode||'|'||v.host_name "+
                                 "from gv$pdbs p, gv$instance v "+
                                 "where p.inst_id = v.inst_id and UPPER(p.name) = UPPER('"+
                                 quotedPdbName+"')");

        if (result != null && result.length > 0) {
            for (String row : result) {
                if (row != null && !row.isEmpty()) {
                    // The row is split at the first '|'. For "READ WRITE|node1" the index is 10,
                    // giving openMode "READ WRITE" and nodeName "node1".
                    int index = row.indexOf("|");

                    // Rows with no separator, or ending with it such as "MOUNTED|", have no host
                    // part and are skipped.
                    if ((index != -1) && (index != row.length()-1)) {
                        String openMode = row.substring(0,index).trim();
                        String nodeName = row.substring(index+1).trim();
                        // Instances where the PDB is in any other mode, such as MOUNTED, are left
                        // out of the map.
                        if(openMode.equalsIgnoreCase("READ ONLY") ||
                           openMode.equalsIgnoreCase("READ WRITE")) {

                            // Hosts that are not in the container database's map are dropped,
                            // since no instance name is known for them.
                            if (cdbNodeInstanceMap.containsKey(nodeName))
                                pdbNodeInstanceMap.put(nodeName,cdbNodeInstanceMap.get(nodeName));
                        }
                    }
                }
            }
        }
        return pdbNodeInstanceMap;
    }

}
