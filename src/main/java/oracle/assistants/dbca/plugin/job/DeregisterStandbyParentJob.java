/*
 * Runs the deregister_standby plugin as one parent job through the shared PilotExecutor. call
 * reads the resume and revert flags from the driver's setup bean. It initializes the executor with
 * the plugin XML only on a fresh run, then loads and executes it with the singleton as the parent
 * job.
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

public class DeregisterStandbyParentJob extends DBCACompositeJob {

  private static Logger logger = Logger.getLogger(DeregisterStandbyParentJob.class.getName());


  private static DeregisterStandbyParentJob deregisterStandbyParentJob = null;

  public DeregisterStandbyParentJob() {
    super();
  }
  
  /**
   * Creates the instance on first use; every later call returns that same object, which call hands
   * to the executor.
   */
  public static DeregisterStandbyParentJob getInstance(){
    if (null==deregisterStandbyParentJob){
      deregisterStandbyParentJob = new DeregisterStandbyParentJob();
    }
    return deregisterStandbyParentJob;
  }

  @Override
  public Void call() throws Exception {
    logger.log(Level.INFO, "Method begin: " + "DeregisterStandbyParentJob:call");
    Application.getInstance().getResource(StringResourceBundle.class.getName());

    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings =
      dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings cfgPferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // Init runs only when both flags are false; with resume=true or revert=true this step is
    // skipped entirely.
    if (!cfgPferenceSettings.isResume() && !cfgPferenceSettings.isRevert()) {
      pilotExecutor.init("deregister_standby", PluginHelper.getPluginXML("deregister_standby"));
    }
    // The argument is the negation of the init condition, so load gets true exactly when init was
    // skipped.
    pilotExecutor.load((cfgPferenceSettings.isResume()||cfgPferenceSettings.isRevert()));
    pilotExecutor.execute(deregisterStandbyParentJob);

    return null;
  }
}
