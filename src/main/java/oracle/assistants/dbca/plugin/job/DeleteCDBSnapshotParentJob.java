/*
 * Runs the CDB snapshot deletion workflow as a composite job. On a fresh run, call reads the
 * preference settings from the DBConfigDriver setup bean and initializes the PilotExecutor from
 * the "delete_cdb_snapshot" plugin XML. It then loads the executor, passing true when resuming or
 * reverting, and executes it with the shared parent instance. getInstance lazily creates that
 * single instance.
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

public class DeleteCDBSnapshotParentJob extends DBCACompositeJob
{
    private static Logger logger = Logger.getLogger(DeleteCDBSnapshotParentJob.class.getName());
    /**
     * Set only by getInstance, and call hands this field rather than this to execute, so
     * getInstance must run before call.
     */
    private static DeleteCDBSnapshotParentJob deleteCDBSnapshotParentJob;

    public static DeleteCDBSnapshotParentJob getInstance()
    {
        if (null == deleteCDBSnapshotParentJob)
        {
            // Created on the first request and reused for every later request.
            deleteCDBSnapshotParentJob = new DeleteCDBSnapshotParentJob();
        }
        return deleteCDBSnapshotParentJob;
    }

    @Override
    public Void call() throws Exception
    {
        logger.log(Level.INFO,
                "Method begin: DeleteCDBSnapshotParentJob:call");
        Application.getInstance().getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings;
        // The cast requires the driver's setup bean to be DBConfigToolSettings; any other type
        // fails with ClassCastException.
        dbConfigToolSettings = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        // The plugin definition is initialized only on a fresh run; resume and revert skip init
        // and instead pass true to load.
        if (!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert())
        {
            pilotExecutor.init("delete_cdb_snapshot",
                    PluginHelper.getPluginXML("delete_cdb_snapshot"));
        }
        pilotExecutor.load((configPreferenceSettings.isResume() || configPreferenceSettings.isRevert()));
        pilotExecutor.execute(deleteCDBSnapshotParentJob);
        // Reports this object's status once execute has returned.
        logger.log(Level.INFO,
                "Status of the parent job:" + this.getStatus());
        return null;
    }

}
