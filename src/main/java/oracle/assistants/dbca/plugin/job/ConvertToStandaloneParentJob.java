/*
 * Starts the convert-to-standalone workflow as a composite job run by the pilot executor. call
 * obtains the setup bean from the driver and reads its resume and revert flags. It initialises the
 * executor with the convert_to_standalone plugin definition only on a fresh run. It then loads and
 * executes the steps, passing the shared instance from getInstance as the parent.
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

public class ConvertToStandaloneParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(ConvertToStandaloneParentJob.class.getName());
    private static ConvertToStandaloneParentJob convertToStandaloneParentJob = null;

    /**
     * Creates one shared instance on first use and returns it thereafter; call passes this stored
     * field, not the current object, to execute.
     */
    public static ConvertToStandaloneParentJob getInstance()
    {
        if (null == convertToStandaloneParentJob) {
            convertToStandaloneParentJob = new ConvertToStandaloneParentJob();
        }

        return convertToStandaloneParentJob;
    }

    @Override
    public Void call() throws Exception{
        logger.log(Level.INFO, "Method begin: ConvertToStandaloneParentJob:call");
        // Looks up the progress string resource bundle through the Application singleton before
        // the settings are read.
        Application application = Application.getInstance();
        application.getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings =
                (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        final DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        // On resume or revert, init is skipped and load receives true, so the executor works with
        // the existing tool job. A fresh run initialises from the plugin XML and loads with false.
        if(!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert())
        {
            pilotExecutor.init("convert_to_standalone", PluginHelper.getPluginXML("convert_to_standalone"));
        }
        final boolean isExistingToolJob = configPreferenceSettings.isResume() || configPreferenceSettings.isRevert();
        pilotExecutor.load(isExistingToolJob);
        pilotExecutor.execute(convertToStandaloneParentJob);

        return null;
    }
}
