/*
 * Runs the register_user plugin as a composite job through the shared PilotExecutor. call reads
 * the resume and revert flags, initializes the executor with the register_user plugin XML only on
 * a fresh run, then loads and executes it. The job is held in a lazily created static field that
 * getInstance fills and call hands to the executor.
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

public class RegisterUserParentJob extends DBCACompositeJob {

    private static Logger                             logger = Logger.getLogger(RegisterUserParentJob.class.getName());
    private static RegisterUserParentJob               registerUserParentJob;

    /**
     * First call creates the job and stores it; later calls return the stored object.
     */
    public static RegisterUserParentJob getInstance() {
        if (null == registerUserParentJob) {
            registerUserParentJob = new RegisterUserParentJob();
        }

        return registerUserParentJob;
    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO, "Method begin: RegisterUserParentJob:call");

        Application.getInstance().getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings =
            (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings =
            dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        
        //if resume flag is set, plugin xml doesnt have to be loaded for first time.
        if (! (configPreferenceSettings.isResume() || configPreferenceSettings.isRevert())) {
            // Both the executor key and the PluginHelper lookup use register_user, so the XML and
            // the name stay paired.
            pilotExecutor.init("register_user", PluginHelper.getPluginXML("register_user"));
        }
        pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        // Runs the loaded steps for this job; any failure ends call with an exception instead of a
        // return.
        pilotExecutor.execute(registerUserParentJob);

        return null;
    }

}
