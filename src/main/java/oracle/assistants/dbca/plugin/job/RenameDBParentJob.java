/*
 * Runs the rename_database plugin as a composite job through the shared PilotExecutor. call reads
 * the resume and revert flags from the setup bean's preference settings, initializes the executor
 * with the rename_database XML only when both flags are false, then loads and executes it using
 * the lazily created static singleton.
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

public class RenameDBParentJob extends DBCACompositeJob {

    private static Logger                  logger = Logger.getLogger(RenameDBParentJob.class.getName());
    private static RenameDBParentJob renameDBParentJob;

    /**
     * First call stores a new job in the static field; every later call returns that stored job.
     */
    public static RenameDBParentJob getInstance() {
        if (renameDBParentJob == null) {
            renameDBParentJob = new RenameDBParentJob();
        }
        return renameDBParentJob;
    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO, "Method begin: RenameDBParentJob");

        Application.getInstance().getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings =
            (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings =
            dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();

        //if resume flag is set, plugin xml doesnt have to be loaded for first time.
        if (! (configPreferenceSettings.isResume() || configPreferenceSettings.isRevert())) {
            // The same key names the executor setup and the PluginHelper XML lookup.
            pilotExecutor.init("rename_database", PluginHelper.getPluginXML("rename_database"));
        }
        // Example: resume false and revert false passes false here after init has run; either flag
        // true passes true with no init.
        pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        pilotExecutor.execute(renameDBParentJob);

        return null;
    }
}
