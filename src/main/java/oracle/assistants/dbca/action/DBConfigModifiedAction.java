/*
 * Decides whether a configure-database operation needs a database restart, and where the flow goes
 * next after configuration changes. transition first runs the restart check. It then drops closed
 * PDBs from the settings when asked to. Create or configure PDB management goes straight to the
 * PDB init-parameter route; all other cases use the default transition. The restart check reads
 * Data Vault, option, directory-service, shared_servers, dispatcher and TDE settings from the
 * shared DBConfigToolSettings bean. Depending on the advice returned for a restart warning, it
 * either marks the database for bounce or stops the flow.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.MTSConfigurationHelper;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;

public class DBConfigModifiedAction extends DefaultAction
{
    private final static Logger logger             =
        Logger.getLogger(DBConfigModifiedAction.class.getName());

    @Override
    public Route transition(FlowContext flowContext)
    {

        // The management type is read first and decides the route at the end, after the restart
        // check and PDB filtering have run.
        PDBMgmtType pdbMgmtType =
            (
             flowContext.getBean(PDBConfigSettings.class)).getPdbMgmtType();

        // If the user declines the restart warning, the flow is stopped inside this call, but
        // transition still goes on to compute and return a route.
        askForDBRestart(flowContext);

        filterClosedPDBs(flowContext);


        /*
           If PDB Management Type is CREATE_PDB or CONFIGURE_PDB, then no need to go through Database Configuration Step,
           Proceed to init param screen to allow change of init params for newly created pdb.
          */
        if (pdbMgmtType == PDBMgmtType.CREATE_PDB ||
            pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)
        {
            return new Route("PDBINITPARAMOPTION");
        }


        return super.transition(flowContext);
    }

    /**
     * Removes every PDB entry whose name matches, ignoring case, a name in the helper's closed-PDB
     * list. For example, a closed list ["pdb2"] against entries PDB1 and PDB2 leaves only PDB1.
     * Names with no matching entry are ignored.
     */
    private void filterClosedPDBs(FlowContext flowContext)
    {

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        // Both the configure-database operation and the -ignoreClosedPDBs argument are required;
        // otherwise the PDB list is left untouched.
        if ( dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE 
             && CommandLineArgumentHandler.getInstance().isArgumentPassed("ignoreClosedPDBs")) 
        { 
            DBConfigSettings dbConfigSettings =
                dbConfigToolSettings.getDbConfigSettings();

            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            List<PDBSettings> closedPDBs = new ArrayList<PDBSettings>();
            PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();
            List<PDBSettings> existingPDBSettings = dbSettings.getPdbSettings();
            List<String> closedPDBlist = pdbInfoHelper.getListOfClosedPDBs(existingPDBSettings);
            for (String pdbName : closedPDBlist) {
                for(PDBSettings pdbSettings : existingPDBSettings){
                    if (pdbName.equalsIgnoreCase(pdbSettings.getPdbName())) {
                        closedPDBs.add(pdbSettings); 
                    }
                }
            }
            
            // removeAll edits the list returned by getPdbSettings in place, matching entries
            // through PDBSettings.equals. setPdbSettings then stores that list back.
            existingPDBSettings.removeAll(closedPDBs);
            dbSettings.setPdbSettings(existingPDBSettings);

        }

    }

    /**
     * Does nothing unless the operation is CONFIGURE_DATABASE. Otherwise it collects reasons for a
     * restart into one flag and issues at most one warning. The reasons are: Data Vault being
     * configured, a newly enabled option whose step needs a bounce, a non-OID directory
     * registration with ldap_directory_sysauth included, a shared_servers change, a shared-server
     * mode change that is not handled silently, and TDE configuration.
     */
    public void askForDBRestart(FlowContext flowContext)
    {

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        boolean isSilent =
            Application.getInstance().getUIType() == UIType.NONE;

        if (DBOperationType.CONFIGURE_DATABASE !=
            dbConfigToolSettings.getDBOperationType())
        {
            return;
        }

        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        
        Map<DBOptionType, DBOptionSettings> dbOptionsMap =
            dbConfigSettings.getDbSettings().getDbOptionMap();

        // Each later check can only set this flag to true and never clears it, so any single
        // reason is enough for a restart.
        boolean askForDBRestart = false;

        if (dbOptionsMap != null)
        {

            for (DBOptionSettings option : dbOptionsMap.values())
            {

                // Configuring Data Vault always requires a restart and ends the loop. If Data
                // Vault is present but not being configured, it still goes through the step check
                // below.
                if (option.getOptionName() == DBOptionType.DV)
                {
                    DataVaultSettings dvSettings =
                        (DataVaultSettings)option;
                    if (dvSettings.isConfigureOption())
                    {
                        askForDBRestart = true;
                        break;
                    } // end if
                }

                // Option types without a step ID cannot report bounce needs, so they are skipped.
                StepID stepID = option.getOptionName().getStepID();
                // if step id is invalid, avoid processing it.
                if (stepID == null)
                    continue;

                
                boolean bounceAfterInstall =
                    ((DBOptionStep) (StepFactory.getStep(stepID))).
                    bounceDBAfterInstall();
                // A restart is needed only when all three hold: the option is currently disabled,
                // it is requested enabled, and its step reports bounceDBAfterInstall. For example,
                // enabling a disabled option whose step returns true sets the flag; re-enabling an
                // already enabled option does not.
                if (!option.isOptionEnabled() && option.isEnableOption() &&
                    bounceAfterInstall)
                {
                    askForDBRestart = true;
                    break;
                }

            }

        }


        DSRegistrationSettings dsRegistrationSettings =
            dbConfigSettings.getDbSettings().getDSRegistrationSettings();
        // A null directory service type skips this check, as does the type "OID". Any other type
        // with registration on depends on ldap_directory_sysauth.
        if (dsRegistrationSettings.isRegisterWithDS() &&
            (dsRegistrationSettings.getDirectoryServiceType() != null && !dsRegistrationSettings.getDirectoryServiceType().
            equals("OID")))
        {
            InitParamSettings ldapSysauthParam =
                dbConfigSettings.getDbSettings().getInitParamCollection().getInitParam("ldap_directory_sysauth");

            if (ldapSysauthParam.isInclude())
            {
                askForDBRestart = true;
            }
        }
        
        InitParamSettings sharedServersParam =
            dbConfigSettings.getDbSettings().getInitParamCollection().getInitParam("shared_servers");
        
        // This is null when the source database name is null or empty, and then the shared_servers
        // comparison is skipped entirely.
        DBInfo dbInfo = getDBInfo(dbSettings);
        if (dbInfo != null &&
            sharedServersParam != null) {

            try {
                // True when the running database holds a non-default shared_servers value.
                boolean isSharedServerInitParamIncludeInDB =
                    !dbInfo.isParamWithDefaultValue("shared_servers");
                
                // There are four cases. If the parameter is included and the database has a
                // non-default value, a restart is needed only when both values are non-empty and
                // differ ignoring case, such as "5" versus "10". If it is included but the
                // database has the default, a restart is needed. If it is not included but the
                // database has a non-default value, a restart is needed. If it is neither, nothing
                // changes.
                if (sharedServersParam.isInclude()) {
                    if (isSharedServerInitParamIncludeInDB) {
                        
                        InitParamDetails shareServerInitParamFromDB =
                            dbInfo.getInitParam("shared_servers");
                        String previousSharedServerValue = null;
                        String actualSharedServerValue =
                            sharedServersParam.getValue();
                        if (shareServerInitParamFromDB != null) {
                            previousSharedServerValue =
                                    shareServerInitParamFromDB.getValue();
                        }
                        
                        if (previousSharedServerValue != null &&
                            !previousSharedServerValue.isEmpty() &&
                            actualSharedServerValue != null &&
                            !actualSharedServerValue.isEmpty() &&
                            !previousSharedServerValue.equalsIgnoreCase(actualSharedServerValue)) {
                            logger.log(Level.INFO,
                                       "Change on the shared_servers init param, ask for restart.");
                            askForDBRestart = true;
                        }
                        
                    } else {
                        askForDBRestart = true;
                    }
                } else if (isSharedServerInitParamIncludeInDB) {
                    askForDBRestart = true;
                }
                
            } catch (AssistantException e) { ExceptionManager.handle(e); }
            
        }
        
        // Compares the shared-server flag in the settings with what the dispatchers parameter
        // implies. A mismatch asks for a restart unless
        // ConnectionModeAction.checkSilentAndConfigure returns true.
        if((dbSettings.isMTSConfgured()) != (MTSConfigurationHelper.getInstance().isMTSConfigured(dbSettings.getInitParamCollection().getInitParam("dispatchers")))){
            if(!ConnectionModeAction.checkSilentAndConfigure(flowContext))
                askForDBRestart = true;
        }

        if (dbConfigToolSettings.getDBOperationType() ==
            DBOperationType.CONFIGURE_DATABASE &&
            dbSettings.isConfigureTDE() == BooleanType.TRUE)
        {
            logger.log(Level.INFO,
                       "Database restart is required to enable TDE in the database");
            askForDBRestart = true;
        }

        // A single warning covers every reason found. CONTINUE marks the database for bounce; any
        // other advice stops the flow, or only logs a warning when no FlowControl is available.
        if (askForDBRestart)
        {
                Advice advice =
            ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.DB_RESTART_REQUIRED_WARN));
            if (advice == Advice.CONTINUE) {
                dbConfigSettings.getDbSettings().setBounceDB(true);
            } else {
              FlowControl flowControl = flowContext.getFlowControl();
                        if (flowControl != null) {
                            flowControl.stop();
                        } else {
                        logger.log(Level.WARNING,
                                       "flow control object is null on state DBConfigModifiedAction");
                }
            } 
        }
    }

    /**
     * Returns null without calling the factory when the settings are null or the source database
     * name is null or empty. Otherwise it builds a DBInfo from the DBCA home, the source name, the
     * SYSDBA user and the SYSDBA password.
     */
    private DBInfo getDBInfo(DBSettings dbsettings) {
        
        DBInfo dbInfo = null;
        
        if (dbsettings != null) {
            String dbName = dbsettings.getSourceDB();
            if (dbName != null && !dbName.isEmpty()) {
                dbInfo =
                        DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                                dbName, dbsettings.getSysDBAUserName(),
                                                dbsettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                
            } else {
                logger.log(Level.INFO, "Invalid source db name.");
            }
        } else {
            logger.log(Level.INFO, "Invalid DBSettings value.");
        }
        
        return dbInfo;
        
    }

}
