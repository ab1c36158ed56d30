/*
 * Drives the check_patch_status plugin through the shared PilotExecutor. The private constructor
 * leaves getInstance as the only way to get the single instance. call passes that instance to the
 * executor as the parent job, after choosing between a fresh init from the plugin XML and a load
 * driven by the resume or revert preferences.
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

public class CheckPatchStatusParentJob extends DBCACompositeJob {

    private static Logger logger = Logger.getLogger(CheckPatchStatusParentJob.class.getName());

    private static CheckPatchStatusParentJob checkPatchStatusParentJob;

    /**
     * Private, so instances come only from getInstance.
     */
    private CheckPatchStatusParentJob() {
        super();
    }

    public static CheckPatchStatusParentJob getInstance(){

        if(null == checkPatchStatusParentJob){
            checkPatchStatusParentJob = new CheckPatchStatusParentJob();
        }

        return checkPatchStatusParentJob;

    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO,"Method begin: CheckPatchStatusParentJob:call");
        // The returned resource is discarded, so this line matters only for whatever effect the
        // lookup itself has.
        Application.getInstance().getResource(StringResourceBundle.class.getName());

        DBConfigToolSettings m_setupBean = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings m_dbConfigSettings = m_setupBean.getDbConfigSettings();

        ConfigPreferenceSettings configPreferenceSettings = m_dbConfigSettings.getConfigPreferenceSettings();
        PilotExecutor exec = PilotExecutor.getInstance();
        if(!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
            exec.init("check_patch_status", PluginHelper.getPluginXML("check_patch_status"));
        }

        // load receives true exactly when init was skipped above, so the two conditions must stay
        // in step.
        exec.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
        exec.execute(checkPatchStatusParentJob);

        return null;
    }
}
