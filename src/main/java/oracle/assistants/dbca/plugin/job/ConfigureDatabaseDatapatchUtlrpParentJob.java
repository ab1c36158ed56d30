/*
 * Starts the configure_database_datapatch_utlrp plugin flow through the shared PilotExecutor.
 * getInstance creates one shared instance on first use. call fetches the string resource bundle
 * and reads the resume and revert preferences from the driver's setup bean. It initialises the
 * executor from the plugin XML only on a fresh run, then loads and executes it with that instance
 * as the parent job.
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

public class ConfigureDatabaseDatapatchUtlrpParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(ConfigureDatabaseDatapatchUtlrpParentJob.class.getName());

    private static ConfigureDatabaseDatapatchUtlrpParentJob configureDatabaseDatapatchUtlrpParentJob;

    /**
     * Created only on the first call; call later relies on this static field being set.
     */
    public static ConfigureDatabaseDatapatchUtlrpParentJob getInstance(){

        if(null == configureDatabaseDatapatchUtlrpParentJob){
            configureDatabaseDatapatchUtlrpParentJob = new ConfigureDatabaseDatapatchUtlrpParentJob();
        }

        return configureDatabaseDatapatchUtlrpParentJob;

    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO,"Method begin: ConfigureDatabaseDatapatchUtlrpParentJob:call");
        Application.getInstance().getResource(StringResourceBundle.class.getName());

        DBConfigToolSettings m_setupBean = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings m_dbConfigSettings = m_setupBean.getDbConfigSettings();

        ConfigPreferenceSettings configPreferenceSettings = m_dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor exec = PilotExecutor.getInstance();
        // Only a run that is neither resuming nor reverting initialises the executor. Otherwise
        // load(true) works without a new init.
        if(!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
            exec.init("configure_database_datapatch_utlrp", PluginHelper.getPluginXML("configure_database_datapatch_utlrp"));
        }
        exec.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        // Passes the static singleton, not this, as the parent for the executed flow.
        exec.execute(configureDatabaseDatapatchUtlrpParentJob);

        return null;
    }
}
