/*
 * Runs the download_gold_image plugin as one parent job through the shared PilotExecutor, reading
 * the resume and revert flags from the driver's setup bean. A fresh run initializes the executor
 * with the plugin name and its XML. Every run then loads the executor and executes it with the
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

public class DownloadGoldImageParentJob extends DBCACompositeJob {

  private static Logger logger = Logger.getLogger(DownloadGoldImageParentJob.class.getName());


  private static DownloadGoldImageParentJob generateGoldImageParentJob = null;

  /**
   * Private, so getInstance is the only way to obtain the job.
   */
  private DownloadGoldImageParentJob() {
    super();
  }
  
  /**
   * Lazily creates the single instance held in generateGoldImageParentJob and returns it on each
   * call.
   */
  public static DownloadGoldImageParentJob getInstance(){
    if (null==generateGoldImageParentJob){
      generateGoldImageParentJob = new DownloadGoldImageParentJob();
    }
    return generateGoldImageParentJob;
  }

  @Override
  public Void call() throws Exception {
    logger.log(Level.INFO, "Method begin: " + "DownloadGoldImageParentJob:call");
    Application.getInstance().getResource(StringResourceBundle.class.getName());

    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings =
      dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings cfgPferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // Example: resume=false and revert=false calls init; resume=true or revert=true skips it.
    if (!cfgPferenceSettings.isResume() && !cfgPferenceSettings.isRevert()) {
      pilotExecutor.init("download_gold_image", PluginHelper.getPluginXML("download_gold_image"));
    }
    // load receives true exactly in the cases where init was skipped above.
    pilotExecutor.load((cfgPferenceSettings.isResume()||cfgPferenceSettings.isRevert()));
    pilotExecutor.execute(generateGoldImageParentJob);

    return null;
  }
}
