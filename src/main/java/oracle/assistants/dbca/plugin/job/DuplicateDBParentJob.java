/*
 * Runs one of two plugins as a parent job through the shared PilotExecutor. It picks
 * create_truecache_instance when the setup bean's operation type is CREATE_TRUECACHE_INSTANCE, and
 * duplicate_database for any other type. The choice matters only on a fresh run, since init is
 * skipped when resume or revert is set. After that the executor is loaded and executed with the
 * singleton job.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBCACompositeJob;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.PluginHelper;
import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.progress.resource.StringResourceBundle;

public class DuplicateDBParentJob extends DBCACompositeJob {

  private static Logger logger =
    Logger.getLogger(DuplicateDBParentJob.class.getName());

  private static DuplicateDBParentJob duplicateDBParentJob = null;

  /**
   * Lazily creates the singleton on first call; no constructor is declared, so the implicit public
   * one also exists.
   */
  public static DuplicateDBParentJob getInstance() {
    if (duplicateDBParentJob == null) {
      duplicateDBParentJob = new DuplicateDBParentJob();
    }
    return duplicateDBParentJob;
  }

  @Override
  public Void call() throws Exception {
    logger.log(Level.INFO,
               "Method begin: " + "DuplicateDBParentJob:call");
    Application.getInstance().getResource(StringResourceBundle.class.getName());
    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings =
      dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings =
      dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings cfgPreferenceSettings =
      dbConfigSettings.getConfigPreferenceSettings();
    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    if (!cfgPreferenceSettings.isResume() && !cfgPreferenceSettings.isRevert())
    {
      // Example: operation CREATE_TRUECACHE_INSTANCE with no resume or revert initializes
      // create_truecache_instance; any other operation, including null, falls to
      // duplicate_database.
      if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_TRUECACHE_INSTANCE) {
        pilotExecutor.init("create_truecache_instance",
                           PluginHelper.getPluginXML("create_truecache_instance"));
      }
      else {
        pilotExecutor.init("duplicate_database",
                           PluginHelper.getPluginXML("duplicate_database"));
      }
    }
    // True here exactly when the init block above was skipped.
    pilotExecutor.load((cfgPreferenceSettings.isResume() || cfgPreferenceSettings.isRevert()));
    pilotExecutor.execute(duplicateDBParentJob);
    return null;
  }

}
