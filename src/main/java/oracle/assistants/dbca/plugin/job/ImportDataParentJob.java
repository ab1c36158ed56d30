/*
 * Runs the import_data plugin as a parent job through the shared PilotExecutor and logs the job's
 * status once execution returns. call reads the resume and revert flags from the setup bean and
 * initializes the executor only on a fresh run. It then loads and executes the executor with the
 * singleton.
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

public class ImportDataParentJob extends DBCACompositeJob {

  private static Logger logger = Logger.getLogger(ImportDataParentJob.class.getName());

  private static ImportDataParentJob importDataParentJob = null;

  /**
   * Lazily creates the singleton that call hands to the executor.
   */
  public static ImportDataParentJob getInstance() {
    if (null == importDataParentJob) {
      importDataParentJob = new ImportDataParentJob();
    }
    return importDataParentJob;
  }

  @Override
  public Void call() throws Exception {
    logger.log(Level.INFO, "Method begin: " + "ImportDataParentJob:call");
    Application.getInstance().getResource(StringResourceBundle.class.getName());
    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings = dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings cfgPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // Either flag set skips init; only a run with both flags false initializes the executor.
    if (!cfgPreferenceSettings.isResume() && !cfgPreferenceSettings.isRevert()) {
      pilotExecutor.init("import_data", PluginHelper.getPluginXML("import_data"));
    }
    // True exactly when init was skipped.
    pilotExecutor.load(cfgPreferenceSettings.isResume() || cfgPreferenceSettings.isRevert());
    pilotExecutor.execute(importDataParentJob);
    // Logged only after execute returns; an exception from execute skips this line.
    logger.log(Level.INFO, "Status of the parent job:" + getStatus());
    return null;
  }

}
