/*
 * Runs the migrate_tde_keystore plugin as a parent job through the shared PilotExecutor and can
 * undo it. call initializes the executor with the plugin XML only on a fresh run, then loads and
 * executes it with the singleton. revertJob hands that singleton straight to the executor's revert
 * without calling init or load first.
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

public class MigrateKeystoreParentJob extends DBCACompositeJob {

  private static Logger logger = Logger.getLogger(MigrateKeystoreParentJob.class.getName());


  private static MigrateKeystoreParentJob migrateKeystoreParentJob = null;

  /**
   * Lazily creates the singleton shared by call and revertJob.
   */
  public static MigrateKeystoreParentJob getInstance(){
    if (null==migrateKeystoreParentJob){
      migrateKeystoreParentJob = new MigrateKeystoreParentJob();
    }
    return migrateKeystoreParentJob;
  }

  @Override
  public Void call() throws Exception {
    logger.log(Level.INFO, "Method begin: " + "MigrateKeystoreParentJob:call");
    Application.getInstance().getResource(StringResourceBundle.class.getName());

    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings =
      dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings cfgPferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // Example: resume=false and revert=false runs init; resume=true skips it, and load below gets
    // true.
    if (!cfgPferenceSettings.isResume() && !cfgPferenceSettings.isRevert()) {
      pilotExecutor.init("migrate_tde_keystore", PluginHelper.getPluginXML("migrate_tde_keystore"));
    }
    pilotExecutor.load((cfgPferenceSettings.isResume()||cfgPferenceSettings.isRevert()));
    pilotExecutor.execute(migrateKeystoreParentJob);

    return null;
  }

  /**
   * Returns true whenever revert completes without throwing; failures surface only as exceptions.
   */
  public boolean revertJob() throws Exception {
    logger.log(Level.INFO, "Method begin: revert");

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    pilotExecutor.revert(migrateKeystoreParentJob);
    return true;
  }

}
