/*
 * Runs the dg_register_standby plugin through the shared PilotExecutor. call takes the resume and
 * revert flags from the setup bean's preference settings, initializes the executor only when
 * neither is set, then loads and executes with the singleton job. The singleton can only be
 * obtained through getInstance.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBCACompositeJob;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.PluginHelper;
import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.progress.resource.StringResourceBundle;

public class RegisterStandbyParentJob extends DBCACompositeJob {

    private static Logger              logger = Logger.getLogger(RegisterStandbyParentJob.class.getName());
    private static RegisterStandbyParentJob registerStandbyParentJob;

    /**
     * Private, so getInstance is the only way to create the job and the field passed to execute is
     * the instance in use.
     */
    private RegisterStandbyParentJob() {
    }

    public static RegisterStandbyParentJob getInstance() {
        if (registerStandbyParentJob == null) {
            registerStandbyParentJob = new RegisterStandbyParentJob();
        }
        return registerStandbyParentJob;
    }
    
    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO, "Method RegisterStandbyParentJob:call");
        Application.getInstance().getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings =
            (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings =
            dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        
        //if resume flag is set, plugin xml doesnt have to be loaded for first time.
        if (! (configPreferenceSettings.isResume() || configPreferenceSettings.isRevert())) {
            pilotExecutor.init("dg_register_standby", PluginHelper.getPluginXML("dg_register_standby"));
        }
        // Example: revert true and resume false skips init and calls load(true); both false runs
        // init and then load(false).
        pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        pilotExecutor.execute(registerStandbyParentJob);

        
        return null;
    }

}
