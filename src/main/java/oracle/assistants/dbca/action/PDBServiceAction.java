/*
 * Prepares PDB services and picks the next page of the flow. execute gives every named user PDB in
 * a cluster database a primary service name and a read-only standby service name, keeping any
 * names already set. It does nothing for single-instance setups, for an empty PDB list, or when
 * the preferences skip service creation. transition sends PDB creation under manage-PDB through
 * getPDBRoute. getPDBRoute updates PDB-name-based settings and temp file properties, and may route
 * to directory service registration. Typical database creation goes to perform_check, and
 * everything else goes to SHOWSTORAGE.
 */
package oracle.assistants.dbca.action;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBServiceHelper;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.cluster.database.DBRole;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class PDBServiceAction extends DefaultAction {

    //Logger
    private static Logger logger = Logger.getLogger(PDBServiceAction.class.getName());

    /**
     * Default constructor
     */
    public PDBServiceAction() {
        super();
    }

    public void execute(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // Anything other than a single-instance configuration counts as a cluster database for
        // service creation.
        boolean isRac = (dbSettings.getDbConfigType() != DBConfigType.SI);

        // Any one of these conditions ends the method before names are generated; the log line
        // records the skip flag and the cluster flag.
        if (null == pdbSettingsList || pdbSettingsList.isEmpty() || configPreferenceSettings.isSkipPdbServiceCreation() || !isRac) {
            logger.log(Level.INFO, "PDBSettings list is empty or service creation is skipped or non-RAC env." +
                                   "SkipPDBServiceCreation = " + configPreferenceSettings.isSkipPdbServiceCreation() + ", isRAC =  " + isRac);
            return;
        }

        DBServiceHelper pdbServiceHelper = DBServiceHelper.getInstance();

        for (PDBSettings pdbSettings : pdbSettingsList) {
            String serviceName = "";
            // Null entries, blank names and the seed container (matched ignoring case) get no
            // service names.
            if (null != pdbSettings && pdbSettings.getPdbName() != null && !pdbSettings.getPdbName().isEmpty() && 
                !pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                // Generate PDB Service name and RO SVC name only for USER PDBs, not for PDBSEED.
                // If service name already exists, the same will be re-used.
                
                if (null == pdbSettings.getPdbServiceName() || pdbSettings.getPdbServiceName().isEmpty()) {
                    // The primary service name is generated for the PRIMARY role and stored only
                    // when the PDB has none yet.
                    serviceName = pdbServiceHelper.getPdbServiceName(dbSettings, pdbSettings, DBRole.PRIMARY);
                    logger.log(Level.INFO, "Generating name of the PDB service to create for PDB: " + 
                              pdbSettings.getPdbName());
                    pdbSettings.setPdbServiceName(serviceName);
                }
    
                if (null == pdbSettings.getPdbReadOnlyServiceName() || pdbSettings.getPdbReadOnlyServiceName().isEmpty()) { 
                    // The read-only name is generated for the PHYSICAL_STANDBY role, so the
                    // standby service gets its own name separate from the primary one.
                    serviceName = pdbServiceHelper.getPdbServiceName(dbSettings, pdbSettings, DBRole.PHYSICAL_STANDBY);
                    logger.log(Level.INFO, "Generating name of the PDB ro service to create for PDB on DG: " + 
                               pdbSettings.getPdbName());
                    pdbSettings.setPdbReadOnlyServiceName(serviceName);
                }
            }
        }
        
        logger.log(Level.INFO, "Completed PDB service name generation.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Route transition(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        Route route = null;
        
        PDBConfigSettings pdbConfigSettings =
                dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
        
        
        // Only PDB creation under the manage-PDB operation goes through getPDBRoute; other PDB
        // management types fall into the else branch.
        if(dbOperationType == DBOperationType.MANAGE_PDB &&
                pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB) {
                
            route = getPDBRoute(flowContext);            
        } else {
            // Typical create returns at once to the check page, skipping storage settings.
            if(!dbConfigToolSettings.isAdvancedDBCreateMode() &&
               dbOperationType == DBOperationType.CREATE_DB) {
                logger.log(Level.INFO, "Database creation mode is TYPICAL.");
                return new Route("perform_check");
            } else {
                // Reached for advanced database creation and for every other operation not handled
                // above; all of them go to SHOWSTORAGE.
                logger.log(Level.INFO, "Database creation mode is ADVANCED.");
                route = new Route("SHOWSTORAGE");
            }            
        }
        return route;
    }

    private Route getPDBRoute(FlowContext flowContext) {
        
        Route route = Route.SUCCESS;
        DBConfigSettings dbConfigSettings =
                flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        //Update the PDB Temp tablespace file and name with PDB name
        PDBIdentificationAction pdbIdentificationAction = new PDBIdentificationAction();
        // The name variable is updated before the temp file properties below, on a fresh
        // PDBIdentificationAction used only for this call.
        pdbIdentificationAction.updatePdbNameVariable(flowContext);
        
        // If the PDB needs to be created from seed, update the names of the temp files
        if(dbConfigSettings.getPDBConfigSettings().getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_SEED) {
            PDBCreationHelper.getInstance().
                updatePDBTempFileProperties(dbConfigSettings.getConfigPreferenceSettings(),
                                            dbSettings.getPdbSettings());
        }

        // Check if directory service is configured
        String oracleHome = DBCAHome.getInstance().getHome();
        boolean isDirServiceInstalled = false;
        // If the check throws, the failure is logged and the directory service is treated as not
        // installed, so the route stays SUCCESS.
        try {
          isDirServiceInstalled =
                  NetworkInfo.getInstance().isDirServiceInstalled(oracleHome);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Not able to check if dir service is installed on the home", e);
        }
        if(isDirServiceInstalled) {
            //register the database with the directory service if it is OID or in silent mode
            boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
            String dsType =
                dbSettings.getDSRegistrationSettings().getDirectoryServiceType();
            // With no directory service type there is no registration. OID routes to REGDS in any
            // UI mode, and any other type routes to REGDS only when running without a UI.
            if (dsType != null && (dsType.equals("OID") || isSilent)) {
                route = new Route("REGDS");
            }
        }
        return route;
    }

}
