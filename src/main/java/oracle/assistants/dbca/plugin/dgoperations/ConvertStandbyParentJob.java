/*
 * Drives the convert-standby workflow as a composite job. call() takes the tool's setup bean from
 * DBConfigDriver, then uses the shared PilotExecutor. On a fresh run it first initialises the
 * "dg_convert_standby" plugin definition; in every case it then loads and executes it. revertJob
 * hands the same job to the executor's revert. Both methods pass the static field, not this, so
 * the field is set only after getInstance has run.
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

/**
 * Parent job for converting a standby database.
 */
public class ConvertStandbyParentJob extends DBCACompositeJob {

  private static Logger logger = Logger.getLogger(ConvertStandbyParentJob.class.getName());

  /**
   * Holds the single instance that getInstance creates lazily and that call and revertJob pass to
   * the executor.
   */
  private static ConvertStandbyParentJob convertStandbyParentJob;

  /**
   * 
   *@return object of ConvertStandbyParentJob
   */
  public static ConvertStandbyParentJob getInstance() {

    // The instance is created on the first call and reused on every later call.
    if (convertStandbyParentJob == null) {
      convertStandbyParentJob = new ConvertStandbyParentJob();
    }
    return convertStandbyParentJob;
  }

  /**
   * 
   *@return null
   *@throws Exception 
   */
  @Override
  public Void call() throws Exception {

    logger.log(Level.INFO, "Method begin:ConvertStandbyParentJob:call");
    // Fetches the progress string resource bundle from the application before any job runs; the
    // returned value is not kept.
    Application.getInstance().getResource(StringResourceBundle.class.getName());
    DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // Only a run that is neither a resume nor a revert initialises the executor from the plugin
    // XML. Resume and revert skip init and go straight to load.
    if (!configPreferenceSettings.isResume() && !configPreferenceSettings.isRevert()) {
      pilotExecutor.init("dg_convert_standby", PluginHelper.getPluginXML("dg_convert_standby"));
    }
    // load is told whether this is a resume or a revert; true when either flag is set.
    pilotExecutor.load(configPreferenceSettings.isResume() || configPreferenceSettings.isRevert());
    pilotExecutor.execute(convertStandbyParentJob);
    return null;
  }

  /**
   * Revert the executed jobs
   * @return true
   * @throws Exception
   */
  public boolean revertJob() throws Exception {

    logger.log(Level.INFO, "Method begin: revert");
    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // Reverts the steps through the same shared executor, using the cached instance.
    pilotExecutor.revert(convertStandbyParentJob);
    return true;
  }

}
