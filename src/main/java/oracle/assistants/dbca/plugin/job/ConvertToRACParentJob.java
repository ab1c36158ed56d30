/*
 * Launches the convert-to-RAC workflow as a composite job run by the pilot executor. call reads
 * the resume and revert flags from the driver's setup bean. It initialises the executor with the
 * convert_to_rac plugin definition only for a fresh run. It then loads and executes the steps,
 * passing the shared instance from getInstance as the parent.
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

public class ConvertToRACParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(ConvertToRACParentJob.class.getName());
    private static ConvertToRACParentJob convertToRACParentJob = null;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; call
     * hands this stored field to the executor.
     */
    public static ConvertToRACParentJob getInstance()
    {
        logger.log(Level.INFO, "Method begin: ConvertToRACParentJob::getInstance");
        if (convertToRACParentJob == null)
        {
            convertToRACParentJob = new ConvertToRACParentJob();
        }
        return convertToRACParentJob;
    }

    @Override
    public Void call() throws Exception{
        DBConfigToolSettings dbConfigToolSettings =
                (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        final DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        // Initialisation happens only for a fresh run; on resume or revert it is skipped and load
        // below receives true, so the executor works with the existing tool job.
        if(!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert())
        {
            pilotExecutor.init("convert_to_rac", PluginHelper.getPluginXML("convert_to_rac"));
        }
        final boolean isExistingToolJob = configPreferenceSettings.isResume() || configPreferenceSettings.isRevert();
        pilotExecutor.load(isExistingToolJob);
        pilotExecutor.execute(convertToRACParentJob);

        return null;
    }
}
