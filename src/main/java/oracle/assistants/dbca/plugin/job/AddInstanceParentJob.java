/*
 * Starts the add_instance plugin flow through the shared PilotExecutor. getInstance creates one
 * shared instance on first use. call reads the resume and revert preferences from the driver's
 * setup bean to decide whether to initialise the executor with the plugin XML. It then loads the
 * executor and executes it with that shared instance as the parent.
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

public class AddInstanceParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(AddInstanceParentJob.class.getName());

    private static AddInstanceParentJob addInstanceParentJob;

    /**
     * The instance is created on the first call only; every later call returns the same object.
     */
    public static AddInstanceParentJob getInstance(){

        if(addInstanceParentJob == null){
            addInstanceParentJob = new AddInstanceParentJob();
        }

        return addInstanceParentJob;

    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO,"Method begin: AddInstanceParentJob : call");

        DBConfigToolSettings m_setupBean = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings m_dbConfigSettings = m_setupBean.getDbConfigSettings();

        ConfigPreferenceSettings configPreferenceSettings = m_dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor exec = PilotExecutor.getInstance();
        // A fresh run initialises the executor from the plugin definition. On resume or revert,
        // init is skipped and load receives true instead.
        if(!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
            exec.init("add_instance", PluginHelper.getPluginXML("add_instance"));
        }
        exec.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        exec.execute(addInstanceParentJob);

        return null;
    }
}
