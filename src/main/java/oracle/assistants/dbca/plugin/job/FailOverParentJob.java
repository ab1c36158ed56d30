/*
 * Runs the dg_fail_over plugin as a parent job through the shared PilotExecutor, and can undo it
 * through the same executor. call initializes the executor only on a fresh run, then loads and
 * executes it with the singleton. revertJob passes that singleton to the executor's revert without
 * any init or load.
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

public class FailOverParentJob extends DBCACompositeJob {
  private static Logger logger = Logger.getLogger(FailOverParentJob.class.getName());

  private static FailOverParentJob failOverParentJob = null;

  /**
   * Lazily creates the singleton used as the parent job by both call and revertJob.
   */
  public static FailOverParentJob getInstance() {
    if (failOverParentJob == null) {
      failOverParentJob = new FailOverParentJob();
    }
    return failOverParentJob;
  }

  @Override
  public Void call() throws Exception {
    logger.log(Level.INFO, "Method begin:" + "FailOverParentJob:call");
    Application.getInstance().getResource(StringResourceBundle.class.getName());
    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings configToolSettings = dbDriver.getSetupBean();
    DBConfigSettings configSettings = configToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings cfgPreferenceSettings = configSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();

    // Skipped on resume or revert, so init runs only when both flags are false.
    if (!cfgPreferenceSettings.isResume() && !cfgPreferenceSettings.isRevert()){
      pilotExecutor.init("dg_fail_over", PluginHelper.getPluginXML("dg_fail_over"));
    }
    pilotExecutor.load((cfgPreferenceSettings.isResume()||cfgPreferenceSettings.isRevert()));
    pilotExecutor.execute(failOverParentJob);

    return null;
  }

  /**
   * Returns true whenever revert returns normally; any failure surfaces as an exception rather
   * than false.
   */
  public boolean revertJob() throws Exception {
    logger.log(Level.INFO, "Method begin: revert");

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    pilotExecutor.revert(failOverParentJob);
    return true;
  }
}
