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

/**
 * The unregister user's parent job.
 * It's a composite job so should override the call method.
 */
public class UnRegisterUserParentJob extends DBCACompositeJob {

    // Logger.
    private static Logger logger = Logger.getLogger(UnRegisterUserParentJob.class.getName());

    // Instance variable.
    private static UnRegisterUserParentJob unRegisterUserParentJob = null;

    /**
     * Private constructor for the singleton.
     */
    private UnRegisterUserParentJob() {

    }

    /**
     * Returns the UnRegister.
     *
     * @return UnRegister.
     */
    public static UnRegisterUserParentJob getInstance() {

        // Check whether it is initialized.
        if (null == unRegisterUserParentJob) {
            // The instance is created on first use and then shared by every caller.
            unRegisterUserParentJob = new UnRegisterUserParentJob();
        }

        return unRegisterUserParentJob;
    }

    /**
     * Call method implementation specific to unregister user.
     *
     * @return Void.
     * @throws Exception if any error.
     */
    @Override
    public Void call() throws Exception {

        logger.log(Level.INFO, "Method begin: UnRegisterUserParentJob:call");
        Application app = Application.getInstance();
        // Only the lookup's side effect is used. The returned bundle is discarded.
        app.getResource(StringResourceBundle.class.getName());

        // Get the DBCA driver
        DBConfigDriver driver = DBConfigDriver.getInstance();

        DBConfigToolSettings dbConfigToolSettings =  driver.getSetupBean();
        DBConfigSettings dbConfigSettings = 
            dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = 
            dbConfigSettings.getConfigPreferenceSettings(); 

        // Get the pilot executor.
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        
        // A fresh run initializes the executor from the unregister_user plugin XML. Resume and
        // revert skip this and reuse the existing executor state.
        if (!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
            // Initialize the pilot executor.
            pilotExecutor.init("unregister_user",
                PluginHelper.getPluginXML("unregister_user"));
        }

        // The flag is true on resume or revert, and false on a fresh run.
        pilotExecutor.load(configPreferenceSettings.isResume() ||
                configPreferenceSettings.isRevert());
        // The constructor is private and getInstance is the only creator, so the singleton passed
        // here is this same object.
        pilotExecutor.execute(unRegisterUserParentJob);

        return null;
    }
}
