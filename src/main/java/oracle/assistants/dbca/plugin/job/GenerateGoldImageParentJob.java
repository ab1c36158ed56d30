/*
 * Runs the generate_gold_image plugin as one parent job through the shared PilotExecutor. call
 * reads the resume and revert flags from the driver's setup bean. It initializes the executor with
 * the plugin name and XML only when neither flag is set, then loads and executes it with the
 * singleton as parent.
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

public class GenerateGoldImageParentJob extends DBCACompositeJob {

  private static Logger logger = Logger.getLogger(GenerateGoldImageParentJob.class.getName());


  private static GenerateGoldImageParentJob generateGoldImageParentJob = null;

  /**
   * Private, so instances come only from getInstance.
   */
  private GenerateGoldImageParentJob() {
    super();
  }
  
  /**
   * Creates the instance on first call and returns the same one afterward.
   */
  public static GenerateGoldImageParentJob getInstance(){
    if (null==generateGoldImageParentJob){
      generateGoldImageParentJob = new GenerateGoldImageParentJob();
    }
    return generateGoldImageParentJob;
  }

  @Override
  public Void call() throws Exception {
    logger.log(Level.INFO, "Method begin: " + "GenerateGoldImageParentJob:call");
    Application.getInstance().getResource(StringResourceBundle.class.getName());

    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings =
      dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings cfgPferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // Example: resume=false and revert=false runs init; either flag true skips it.
    if (!cfgPferenceSettings.isResume() && !cfgPferenceSettings.isRevert()) {
      pilotExecutor.init("generate_gold_image", PluginHelper.getPluginXML("generate_gold_image"));
    }
    // load receives true exactly when init was skipped above.
    pilotExecutor.load((cfgPferenceSettings.isResume()||cfgPferenceSettings.isRevert()));
    pilotExecutor.execute(generateGoldImageParentJob);

    return null;
  }
}
