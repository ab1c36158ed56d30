/*
 * Runs the move_database plugin through the shared PilotExecutor in three modes: a normal or
 * resumed run (call), a retry (retryJob) and a revert (revertJob). Each mode initializes the
 * executor with a checkpoint directory derived from the database settings and adds global
 * variables from constructGlobalVariablesMap. Each then loads and executes the executor with the
 * singleton as parent. DBCAHome and the DBInfo instances are reset on every path except a fresh
 * call. The resume and revert flags in the preference settings steer the branches, and call can
 * rewrite them.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.driver.DBCACompositeJob;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.PluginHelper;
import oracle.assistants.dbca.util.pilot.PilotExecutor;

public class MoveDatabaseParentJob extends DBCACompositeJob {

  private static Logger logger =
    Logger.getLogger(MoveDatabaseParentJob.class.getName());

  /**
   * Global variable key that carries the node list to the plugin.
   */
  private static final String NODES = "NODES";


  private static MoveDatabaseParentJob moveDatabaseParentJob = null;

  public static MoveDatabaseParentJob getInstance() {
    logger.log(Level.INFO,
               "Method begin: " + "MoveDatabaseParentJob:getInstance");
    if (moveDatabaseParentJob == null) {
      moveDatabaseParentJob = new MoveDatabaseParentJob();
    }
    return moveDatabaseParentJob;
  }

  /**
   * Unlike call, ignores the resume and revert flags: it always uses the six-argument init with a
   * null session ID and always loads with true.
   */
  public void retryJob() throws Exception {
    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings =
      dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings =
      dbConfigToolSettings.getDbConfigSettings();
    dbConfigSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // Initialize the pilot the way a resume initializes it.
    pilotExecutor.init("move_database",
                       PluginHelper.getPluginXML("move_database"), false, true,
                       null, PluginHelper.getUniqueDirectoryNameForCheckpoints("move_database",
                                                                               dbConfigSettings.getDbSettings()));
    
    // The map is built from the current flags, so when resume is set it is null.
    pilotExecutor.addPilotGlobalvariables(constructGlobalVariablesMap(dbConfigSettings));

    // Re-initialize the DBCAHome & other static instances.
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBCAHome.resetInstance(dbSettings.getOracleHome());
    DBInfoFactory.disposeDBInfoInstances();

    pilotExecutor.load(true);
    pilotExecutor.execute(moveDatabaseParentJob);

  }

  @Override
  public Void call() throws Exception {
    logger.log(Level.INFO, "Method begin: " + "MoveDatabaseParentJob:call");

    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings =
      dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings =
      dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings cfgPreferenceSettings =
      dbConfigSettings.getConfigPreferenceSettings();

    PilotExecutor pilotExecutor = PilotExecutor.getInstance();

    // Fresh run: the three-argument init with only the plugin, its XML and the checkpoint
    // directory.
    if (!cfgPreferenceSettings.isResume() && !cfgPreferenceSettings.isRevert()) {
      pilotExecutor.init("move_database",
                         PluginHelper.getPluginXML("move_database"), PluginHelper.getUniqueDirectoryNameForCheckpoints("move_database",
                                                                               dbConfigSettings.getDbSettings()));

    }
    
    // A revert requested after a revert was already attempted is turned into a resume, with the
    // executor reinitialized using the sessionID argument. Example: revert=true and
    // revertAttempted=true ends with resume=true and revert=false, so the map below is null, the
    // static state is reset and load gets true.
    if(cfgPreferenceSettings.isRevert() && cfgPreferenceSettings.isRevertAttempted()){
      
      // The flip must come before constructGlobalVariablesMap, the reset check and load, since
      // each of them reads these flags again.
      cfgPreferenceSettings.setRevert(false);
      cfgPreferenceSettings.setResume(true);
      
      pilotExecutor.init("move_database",
                         PluginHelper.getPluginXML("move_database"), false, true, AssistantApplicationHelper.getArgValueFromCmdOrRsp("sessionID"), PluginHelper.getUniqueDirectoryNameForCheckpoints("move_database",
                                                                               dbConfigSettings.getDbSettings()));
      
      logger.log(Level.INFO, "Performing a revert of the revert operation, initializing it as a resume operation.");
    }
    
    pilotExecutor.addPilotGlobalvariables(constructGlobalVariablesMap(dbConfigSettings));

    // Re-initialize the DBCAHome & other static instances.
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    // Example: resume=false and revert=false skips the reset; either flag set runs it.
    if (cfgPreferenceSettings.isResume() || cfgPreferenceSettings.isRevert()) {
      DBCAHome.resetInstance(dbSettings.getOracleHome());
      DBInfoFactory.disposeDBInfoInstances();
    }

    // Only resume is passed, not revert. With revert=true and revertAttempted=false, no init runs
    // in call, the node map is still built and load gets false.
    pilotExecutor.load(cfgPreferenceSettings.isResume());
    pilotExecutor.execute(moveDatabaseParentJob);

    return null;
  }

  /**
   * Reverts the move by swapping the source and target Oracle homes
   * and running the move_database plugin again.
   */
  public boolean revertJob() throws Exception {
    // Returns true whenever every step finishes; any failure surfaces as an exception.
    logger.log(Level.INFO, "Revert of Movedatabase ");
    DBConfigDriver dbDriver = DBConfigDriver.getInstance();
    DBConfigToolSettings dbConfigToolSettings =
      dbDriver.getSetupBean();
    DBConfigSettings dbConfigSettings =
      dbConfigToolSettings.getDbConfigSettings();
     dbConfigSettings.getConfigPreferenceSettings();
    PilotExecutor pilotExecutor = PilotExecutor.getInstance();
    // dbSettings supplies the Oracle home for the DBCAHome reset below; the swap changes only the
    // move settings.
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String tempOracleHome;

    // Swap the SourceOracleHome and TargetOracleHome variables.
    MoveDatabaseSettings moveDatabaseSettings =
      dbConfigSettings.getMoveDatabaseSettings();
     // Example: source A and target B become source B and target A before the plugin is
     // reinitialized.
     tempOracleHome = moveDatabaseSettings.getSourceOracleHome();
    moveDatabaseSettings.setSourceOracleHome(moveDatabaseSettings.getTargetOracleHome());
    moveDatabaseSettings.setTargetOracleHome(tempOracleHome);

    // Re-initialize the DBCAHome & other static instances.
    DBCAHome.resetInstance(dbSettings.getOracleHome());
    DBInfoFactory.disposeDBInfoInstances();

    // Initialize the Parent Job with all new variables
    pilotExecutor.init("move_database",
                       PluginHelper.getPluginXML("move_database"), false, true,
                       null, PluginHelper.getUniqueDirectoryNameForCheckpoints("move_database",
                                                                               dbConfigSettings.getDbSettings()));
    // The map is built from the flags as they stand; with resume false it can carry the RAC node
    // list.
    pilotExecutor.addPilotGlobalvariables(constructGlobalVariablesMap(dbConfigSettings));
    
    // Load and execute
    pilotExecutor.load(false);
    // load received false just above, whereas retryJob passes true.
    pilotExecutor.execute(moveDatabaseParentJob);

    return true;
  }

  /**
   * Returns null when resume is set, when either settings object is missing, or when the database
   * is not RAC or the move is non-rolling. It returns an empty map when a rolling RAC move has no
   * nodes, and otherwise a map with NODES set. Example: RAC, rolling, an empty move node list and
   * a RAC node list of n1, n2 gives NODES mapped to the converted form of n1, n2.
   */
  private HashMap<String, String> constructGlobalVariablesMap(DBConfigSettings dbConfigSettings) {
    HashMap<String, String> globalVariablesMap = null;
    ConfigPreferenceSettings cfgPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    if (!cfgPreferenceSettings.isResume()) {
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      MoveDatabaseSettings movedatabseSettings = dbConfigSettings.getMoveDatabaseSettings();
      if (dbSettings != null && movedatabseSettings != null) {
        // A null config type counts as non-RAC.
        boolean isRAC =
            null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RAC;
        if (isRAC && !movedatabseSettings.isNonRolling()) {
          // init nodes
          globalVariablesMap = new HashMap<String, String>();
          List<String> nodes = movedatabseSettings.getNodeList();
          // The move settings' own node list wins; the RAC settings' list is used only when it is
          // null or empty.
          if (nodes == null || nodes.isEmpty()) {
            nodes = dbSettings.getRacDBSettings().getRacNodesList();
          }
          if (nodes != null && !nodes.isEmpty()) {
            String convertedNodes = StringUtils.convertStringListToString(nodes);
            globalVariablesMap.put(NODES, convertedNodes);
          } else {
            logger.log(Level.WARNING, "Database instance node list is empty");
          }
        } else {
          // Reached for non-rolling RAC moves too, not only for non-RAC databases.
          logger.log(Level.INFO, "Not a RAC database, hence not initializing Nodes");
        }
      }
    } else {
      logger.log(Level.INFO, "Resume is passed hence not initializing Nodes");
    }

    return globalVariablesMap;
  }

}
