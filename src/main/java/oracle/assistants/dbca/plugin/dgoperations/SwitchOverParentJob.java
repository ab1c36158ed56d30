/*
 * Keeps one lazily created composite job that drives the switchover flow through the shared
 * PilotExecutor. call reads the configuration preferences from the DBConfigDriver setup bean. On a
 * fresh run it initializes the executor with the "dg_switch_over" plugin definition, and on resume
 * or revert it skips that init and loads the saved state instead. It then executes the shared
 * instance, and revertJob asks the same executor to revert that same instance.
 */
package oracle.assistants.dbca.plugin.dgoperations;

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

public class SwitchOverParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(SwitchOverParentJob.class.getName());
    private static SwitchOverParentJob switchOverParentJob;

    /**
     * The object is created on the first call, and later calls return the same one, which call and
     * revertJob hand to the executor.
     */
    public static SwitchOverParentJob getInstance(){
        if(switchOverParentJob == null) {
            switchOverParentJob = new SwitchOverParentJob();
        }
        return switchOverParentJob;
    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO,"Method begin:SwitchOverParentJob:call");
        Application app = Application.getInstance();
        app.getResource(StringResourceBundle.class.getName());
        DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) (DBConfigDriver.getInstance().getSetupBean());
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        // Init happens only on a fresh run, because resume and revert rely on what load(true)
        // restores.
        if (!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()){
            pilotExecutor.init("dg_switch_over", PluginHelper.getPluginXML("dg_switch_over"));
        }

        pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        // The executor is given the static shared instance rather than this.
        pilotExecutor.execute(switchOverParentJob);
        return null;
    }

    public boolean revertJob() throws Exception {
        logger.log(Level.INFO,"Method begin: revert");
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        // Reverts the shared instance and always returns true when revert does not throw.
        pilotExecutor.revert(switchOverParentJob);
        return true;
    }
}
