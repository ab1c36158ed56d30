/*
 * Handles the database creation mode step. execute forces advanced mode when -silent or
 * -progressOnly is passed. In typical mode, transition fills in the settings that the advanced
 * screens would otherwise collect and has PrepareAdvConfigOptionsAction build the configuration.
 * It then routes to ADVANCE_MODE or TYPICAL_MODE and lets the flow control look ahead on that
 * route. The typical-mode work is a fixed sequence of calls to other actions, all acting on the
 * shared DBConfigToolSettings.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.MemorySettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;

public class DBCreationModeAction extends DefaultAction
{

    private static Logger logger =
        Logger.getLogger(DBCreationModeAction.class.getName());

    public void execute(FlowContext flowContext)
    {

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        /* if -silent or -progressOnly cmd option specified, set dbConfigToolSettings.
         * isAdvancedDBCreateMode to true
         */
        if (CommandLineArgumentHandler.getInstance().
            isArgumentPassed("silent") ||
            CommandLineArgumentHandler.getInstance().
            isArgumentPassed("progressOnly"))
        {
            dbConfigToolSettings.setAdvancedDBCreateMode(true);
        }
    }

    @Override
    public Route transition(FlowContext flowContext)
    {

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        // Only typical mode derives defaults here; in advanced mode the user's later screens
        // supply these settings.
        if (!dbConfigToolSettings.isAdvancedDBCreateMode())
        {

            processTransitionForTypicalMode(flowContext, 
                                            dbConfigToolSettings);

            /*
             * invoke action to prepare advanced configuration options
             */
            PrepareAdvConfigOptionsAction prepareAdvConfigOptionsAction =
                new PrepareAdvConfigOptionsAction();
            prepareAdvConfigOptionsAction.createDBConfiguration(flowContext,
                                                                dbConfigToolSettings.getDbConfigSettings());
        }

        // The route is read after the typical-mode work, from the same advanced-mode flag.
        Route route =
            dbConfigToolSettings.isAdvancedDBCreateMode() ? new Route("ADVANCE_MODE") :
            new Route("TYPICAL_MODE");
        
        FlowControl flowControl = flowContext.getFlowControl();
        // lookAhead is called only when a flow control is present; otherwise the route is returned
        // as is.
        if(flowControl !=null)
        {
            flowControl.lookAhead(route);
        }

        return route;
    }

    /**
     * Marks the database for creation and then applies the defaults in order: HA flag, server
     * pools and CVU checks, listeners, deployment type, PDB details, memory, processes, storage,
     * control file, recovery area size and database options. Each call writes into the same
     * settings objects.
     */
    private void processTransitionForTypicalMode(FlowContext flowContext,
                                                 DBConfigToolSettings dbConfigToolSettings)
    {

        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MemorySettings memorySettings = dbSettings.getMemorySettings();

        DBConfigTypeAction dbconfigTypeAction = new DBConfigTypeAction();
        
        // createDB is set before the HA flag is recomputed from these settings.
        dbConfigSettings.setCreateDB(true);

        dbconfigTypeAction.updateHARegistrationProperty(flowContext);

        // Any configuration type other than SI, including null, gets server pool settings and
        // periodic CVU checks.
        if (dbSettings.getDbConfigType() != DBConfigType.SI)
        {
            new NodeSelectionAction().createServerPoolSettings(dbConfigSettings);
            dbConfigToolSettings.setRunCvuCheckPeriodically(BooleanType.TRUE);
        }
        else
        {
            dbConfigToolSettings.setRunCvuCheckPeriodically(BooleanType.FALSE);
        }

        /*
         * Updating listener
         */
        new NetworkConfigAction().updateListenersToRegister(dbConfigToolSettings);
        // The listeners to register are updated first and then configured, so configureListeners
        // works on the refreshed list.
        new PostListenerConfigAction().configureListeners(dbConfigToolSettings);

        /*
         Set default DBDeploymentType as ADMIN_MANAGED in case of Typical Mode DB creation.
         */
        dbSettings.setDbDeploymentType(DBDeploymentType.ADMIN_MANAGED);

        /*
         * update pluggable database details
         */
        if(dbConfigSettings.isCreateCDB() == BooleanType.TRUE){
            // PDB details are filled in only when creating a CDB is explicitly TRUE.
            new DBIdentificationAction().updatePDBDetails(dbConfigSettings);
        }
        /*
         * update memory settings
         */
        new ConfigurationParamsAction().updateMemorySettings(memorySettings,
                                                             dbConfigSettings);

        /*
         * update  process init param
        */
        new ConfigurationParamsAction().updateProcessesParam(flowContext);
            

        /*
         * update storage options: ASM / Non ASM
         */
        new DBStorageOptionsAction().updateDBStorageOptions(dbConfigToolSettings);
        
        /*
         * Update controlfile attribute settings
         */
        new FastRecoveryAreaAction().updateControlFileAttribute(dbConfigToolSettings);

        /*
         * update fast recovery size
         */
        new FastRecoveryAreaAction().updateFRASize(flowContext);

        /*
         * update DB services and features configuration
         */
        new DBOptionsSelectionAction().handleTemplateUpdatedEvent(flowContext);
    }
}
