/*
 * Static helpers that move a database's supporting setup from a source Oracle home to a target
 * Oracle home: listeners, TNS alias entries, sqlnet and ldap settings, custom files, time zone
 * files, post-move scripts, plus PDB and Data Guard lookups. Most operations read both homes from
 * the MoveDatabaseSettings inside DBConfigToolSettings and load a network Config for each home.
 * When the TNS_ADMIN environment variable points inside the source home, they redirect a file path
 * in the target Config to the matching place under the target home before writing. Cluster-aware
 * operations handle the local node and all remote nodes at once for non-rolling moves and RAC One
 * Node, but only the node passed in for rolling moves. Listeners registered with Oracle Restart or
 * the cluster go through HAListenerUtils, others through NetworkUtils calls on a home, and most
 * library failures are logged and rethrown as AssistantException with a DBCAErrorCode.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.ConfigMergePreferenceType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.SystemDB;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.discover.data.PathAttributesData;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Status;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.Listener;
import oracle.net.config.ProfileException;
import oracle.net.config.ServiceAliasException;
import oracle.net.nl.NLException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.NativeResult;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAListenerUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 *
 * MOVE DATABASE HELPER
 *
 */
public class MoveDatabaseHelper {
  /**
   * Class-wide logger shared by every static method; the class has no other fields, so all state
   * arrives through the method arguments.
   */
  private static Logger logger = Logger.getLogger(MoveDatabaseHelper.class.getName());

  /**
   * Opens all the pdbs in the database
   * @param dbInfo
   * @param skipPDBs
   */
  public static void openAllPDBs(DBInfo dbInfo, List<String> skipPDBs) {
    try {
      /* Open all the PDB's. */
      PDBUtil.openPDBs(dbInfo, skipPDBs, false);
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "Opening all the pdbs failed: " + e.getMessage());
      try {
        /* Add warning to alert user about pdbs which are not open */
        List<String> closedPDBs = PDBInfoHelper.getInstance().getListOfClosedPDBs(dbInfo);
        // A null or empty closed list means every PDB opened despite the exception, so there is
        // nothing to warn about.
        if ((closedPDBs == null) || closedPDBs.isEmpty()) {
          return;
        }

        /*
         * Remove all skipped PDB's(if any) as they are expected to be closed.
         */
        if ((skipPDBs != null) && !skipPDBs.isEmpty()) {
          // removeIf edits the list returned by PDBInfoHelper in place, and each skip name removes
          // every case-insensitive match, so duplicates in the closed list all go.
          for (String pdb : skipPDBs) {
            closedPDBs.removeIf(element -> element.equalsIgnoreCase(pdb));
          }
        }

        // Checked again because removing the skipped PDBs can leave the list empty, and an
        // advisory with no PDB names would be noise.
        if ((closedPDBs == null) || closedPDBs.isEmpty()) {
          return;
        }

        /* If there is any closed pdb then raise an adviser */
        ExceptionManager.advise(new DefaultErrorMessage(DBCAErrorCode.UNABLE_TO_OPEN_PDBS_ON_LOCAL_INSTANCE_WARN, new Object[] { StringUtils.convertStringListToString(closedPDBs) }));
      } catch (AssistantException e1) {
        ExceptionManager.advise(new DefaultErrorMessage(e1, DBCAErrorCode.UNABLE_TO_GET_CLOSED_PDBS_LIST_WARN, new Object[] {}));
      }
    }
  }

  /**
   * Asks the clusterware, for each RAC instance name in dbSettings, which Oracle home that
   * instance is registered with, and returns false at the first home that OsUtils.isSamePath says
   * differs from oracleHome. Returns true when every home matches, when there are no instance
   * names, or when oracleHome is null or empty. Even with a blank oracleHome, each instance home
   * is still fetched, so a missing home raises UNABLE_TO_GET_DB_INSTANCE_OH_ERR. Example:
   * instances [db1, db2] with homes /u01/h and /u02/h, checked against /u01/h, returns false at
   * db2.
   */
  public static boolean isInstancesRunningFromSameOracleHome(String oracleHome, DBSettings dbSettings) throws AssistantException {
    String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
    String instanceOracleHome = null;
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    HADatabaseUtils haDBUtils;
    try {
      // The HADatabaseUtils handle is keyed on the DB unique name and is built once, before the
      // loop, so one construction failure ends the check with
      // UNABLE_TO_CONSTRUCT_HA_DATABASE_UTILS_ERR.
      haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
    } catch (SoftwareModuleException se) {
      throw new AssistantException(se, DBCAErrorCode.UNABLE_TO_CONSTRUCT_HA_DATABASE_UTILS_ERR, new Object[] {});
    }
    for (int i = 0; i < instanceNames.length; i++) {
      try {

        instanceOracleHome = haDBUtils.getDatabaseInstanceOracleHome(instanceNames[i]);
        // A blank home counts as an error rather than a mismatch, so the path comparison below
        // never sees an empty value.
        if (instanceOracleHome == null || instanceOracleHome.isEmpty()) {
          throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_OH_ERR, new Object[] { instanceNames[i] });
        }

      } catch (ServerException | NodeException | SoftwareModuleException | NotExistsException e) {
        throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_OH_ERR, new Object[] { instanceNames[i] });
      }
      if (oracleHome != null && !oracleHome.isEmpty()) {
        if (!osUtils.isSamePath(oracleHome, instanceOracleHome)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Checks, node by node, that the listener's clusterware-recorded home is the same path as
   * targetOracleHome, and returns false at the first node that differs. A null or empty node list
   * returns true without asking anything. A blank targetOracleHome also returns true, but only
   * after every node has reported a non-empty home. A missing or failing lookup on any node raises
   * UNABLE_TO_GET_LISTENER_OH_ERR naming the listener and that node. modifyRACListenerResource
   * uses the result to decide whether the whole resource, not just single nodes, can be switched.
   */
  public static boolean isListenerRunningFromSameOH(String listener, String targetOracleHome, List<String> nodeList) throws AssistantException {
    HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
    String listenerOracleHome = null;
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    if (nodeList != null && nodeList.size() > 0) {
      for (String node : nodeList) {
        try {
          listenerOracleHome = haListenerUtils.getListenerHome(node);
          logger.info("Listener running from node :" + node + " Oracle home:" + listenerOracleHome);
          if (listenerOracleHome == null || listenerOracleHome.isEmpty()) {
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_LISTENER_OH_ERR, new Object[] { listener, node });
          }
        } catch (ServerException | NodeException | SoftwareModuleException | NotExistsException e) {
          throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_GET_LISTENER_OH_ERR, new Object[] { listener, node });
        }
        if (targetOracleHome != null && !targetOracleHome.isEmpty()) {
          if (!osUtils.isSamePath(targetOracleHome, listenerOracleHome)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Get instance of HAListenerUtils
   *
   * @param listener
   * @return HAListenerUtils
   * @throws AssistantException
   */
  public static HAListenerUtils getHAListenerUtils(String listener) throws AssistantException {
    CRSInfo crsInfo = CRSInfo.getInstance();
    HAListenerUtils haListenerUtils = null;
    if (crsInfo.isHAConfigured() || crsInfo.isCRSConfigured()) {
      logger.info("HA configured, HA home:" + crsInfo.getHAHome());
      try {
        haListenerUtils = new HAListenerUtils(listener);
      } catch (SoftwareModuleException se) {
        logger.log(Level.SEVERE, "Failed to load the listener" + listener + "in Oracle restart configuration." + se.getMessage());
        throw new AssistantException(se, DBCAErrorCode.LOAD_HA_LSNR_ERR, new Object[] { listener });
      }
    }
    return haListenerUtils;
  }

  /**
   * STOP Listener
   *
   * @param listener
   * @param sourceOracleHome
   * @param sourceTNSADMINPath
   * @throws AssistantException
   */
  public static void stopListener(String listener, String sourceOracleHome, String sourceTNSADMINPath) throws AssistantException {
    HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
    boolean isListenerExist = isListenerExist(haListenerUtils, listener);
    if ((haListenerUtils != null) && isListenerExist) {
      try {
        logger.info("Stop listener " + listener + " managed by cluster.");
        haListenerUtils.stopListener();
      } catch (AlreadyStoppedException e) {
        logger.log(Level.WARNING, "Listener is already stopped from source oracle home in Oracle restart configuration." + e.getMessage());
      } catch (NotExistsException | SoftwareModuleException e) {
        logger.log(Level.SEVERE, "Failed to stop the listener from source Oracle home in Oracle restart configuration." + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.MOVE_DB_STOP_HA_LSNR_ERR, new Object[] { listener, sourceOracleHome });
      }
    } else {
      logger.info("Stop listener " + listener + " from source oracle home.");
      try {
        NetworkUtils.stopListener(sourceOracleHome, listener, sourceTNSADMINPath);
      } catch (IOException e) {
        logger.log(Level.SEVERE, "Failed to stop listener " + listener + " from Oracle Home " + sourceOracleHome + ":error message:" + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.MOVE_DB_LSNR_STOP_ERR, new Object[] { listener, sourceOracleHome });
      }
    }
  }

  /**
   * Stop Listeners
   *
   * @param listenersToMove
   * @param node
   * @throws AssistantException
   */
  public static void stopListeners(List<String> listenersToMove, String node) throws AssistantException {
    if (listenersToMove != null && listenersToMove.size() > 0) {
      for (String listener : listenersToMove) {
        HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
        boolean isListenerExist = isListenerExist(haListenerUtils, listener);
        if ((haListenerUtils != null) && isListenerExist) {
          try {
            String[] nodeArr = { node };
            haListenerUtils.stopListener(nodeArr);
          } catch (AlreadyStoppedException e) {
            logger.log(Level.WARNING, "Listener is already stopped from source Oracle home in Oracle grid infrastructure." + e.getMessage());
          } catch (NotExistsException | SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Failed to stop the listener from source Oracle home in Oracle grid infrastructure." + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.MOVE_DB_STOP_HA_LSNR_ERR, new Object[] { listener });
          } catch (CompositeOperationException ce) {
            logger.log(Level.SEVERE, "Failed to stop the listener from the node." + node);
            throw new AssistantException(ce, DBCAErrorCode.MOVE_DB_STOP_LSNR_FROM_NODE_ERR, new Object[] { listener, node });
          } catch (ServerException | NodeException ne) {
            logger.log(Level.SEVERE, "Failed to get instance of ServerFactory to get Node object." + node);
            throw new AssistantException(ne, DBCAErrorCode.MOVE_DB_LOAD_NODE_DETAILS_ERR, new Object[] { node });
          }
        } else {
          logger.log(Level.INFO, "haListenerUtils is null or listener " + listener + " does not exist.");
        }
      }
    }
  }

  /**
   * EDIT Listener
   *
   * @param listener
   * @param targetOracleHome
   * @throws AssistantException
   */
  public static void editListener(String listener, String targetOracleHome) throws AssistantException {
    HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
    boolean isListenerExist = isListenerExist(haListenerUtils, listener);
    if ((haListenerUtils != null) && isListenerExist) {
      logger.info("Modifying listener " + listener + " resource oracle home attribute.");
      try {
        haListenerUtils.editListener(targetOracleHome, null);
      } catch (ListenerException | NotExistsException | CompositeOperationException e) {
        logger.log(Level.SEVERE, "Failed to modify the listener's Oracle home attribute in Oracle grid infrastructure." + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.MOVE_DB_EDIT_HA_LSNR_ERR, new Object[] { listener });
      }
    } else {
      logger.log(Level.INFO, "haListenerUtils is null or listener " + listener + " does not exist.");
    }
  }

  /**
   * Start Listener
   *
   * @param listener
   * @param targetOracleHome
   * @param targetTNSADMINPath
   * @param homeUserPassword
   * @throws AssistantException
   */
  public static void startListener(String listener, String targetOracleHome, String targetTNSADMINPath, String homeUserPassword) throws AssistantException {
    HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
    boolean isListenerExist = isListenerExist(haListenerUtils, listener);
    if ((haListenerUtils != null) && isListenerExist) {
      logger.info("Start listener " + listener + " managed by cluster.");
      try {
        haListenerUtils.startListener();
      } catch (AlreadyRunningException ae) {
        logger.log(Level.WARNING, "Listener is already running from target Oracle home in Oracle restart configuration." + ae.getMessage());
      } catch (NotExistsException | SoftwareModuleException e) {
        logger.log(Level.SEVERE, "Failed to start the listener from Oracle home in Oracle restart configuration." + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.MOVE_DB_START_HA_LSNR_ERR, new Object[] { listener, targetOracleHome });
      }
    } else {
      logger.info("Start listener " + listener + " from target oracle home.");
      try {
        NetworkUtils.startListener(targetOracleHome, listener, targetTNSADMINPath, homeUserPassword);
      } catch (IOException e) {
        logger.log(Level.SEVERE, "Failed to stop listener " + listener + " from Oracle Home " + targetOracleHome + ":error message:" + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.MOVE_DB_LSNR_START_ERR, new Object[] { listener, targetOracleHome });
      }
    }
  }

  /**
   * Start Listeners
   *
   * @param listenersToMove
   * @param node
   * @throws AssistantException
   */
  public static void startListeners(List<String> listenersToMove, String node) throws AssistantException {
    if (listenersToMove != null && listenersToMove.size() > 0) {
      for (String listener : listenersToMove) {
        HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
        boolean isListenerExist = isListenerExist(haListenerUtils, listener);
        if ((haListenerUtils != null) && isListenerExist) {
          logger.info("Start the listener " + listener + " managed by cluster.");
          try {
            List<String> nodeList = StringUtil.convertToList(node);
            haListenerUtils.startListener(nodeList);
          } catch (AlreadyRunningException ae) {
            logger.log(Level.WARNING, "Listener is already running from target Oracle home in Oracle grid infrastructure." + ae.getMessage());
          } catch (NotExistsException | SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Failed to start the listener from Oracle home in Oracle grid infrastructure." + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.MOVE_DB_START_HA_LSNR_ERR, new Object[] { listener });
          } catch (CompositeOperationException ce) {
            logger.log(Level.SEVERE, "Failed to start the listener from the node." + node);
            throw new AssistantException(ce, DBCAErrorCode.MOVE_DB_START_LSNR_FROM_NODE_ERR, new Object[] { listener, node });
          } catch (ServerException | NodeException ne) {
            logger.log(Level.SEVERE, "Failed to get instance of ServerFactory to get Node object." + node);
            throw new AssistantException(ne, DBCAErrorCode.MOVE_DB_LOAD_NODE_DETAILS_ERR, new Object[] { node });
          }
        } else {
          logger.log(Level.INFO, "haListenerUtils is null or listener " + listener + " does not exist.");
        }
      }
    }
  }

  /**
   * Get Config instance
   * @param oracleHome
   */
  public static Config getConfig(String oracleHome) throws AssistantException {
    Config config = null;
    try {
      config = new Config(oracleHome, 1, null);
    } catch (ConfigException ce) {
      logger.log(Level.SEVERE, "Failed to load network configuration of source Oracle Home." + ce.getMessage());
      throw new AssistantException(ce, DBCAErrorCode.MOVE_DB_LOAD_CONFIG_ERR, new Object[] { oracleHome });
    }
    return config;
  }

  /**
   * Get Network Utils
   *
   * @param oracleHome
   * @return
   * @throws AssistantException
   */
  public static NetworkUtils getNetworkUtils(String oracleHome) throws AssistantException {
    try {
      return new NetworkUtils(oracleHome);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Failed to load network configuration of Oracle Home." + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.MOVE_DB_LOAD_CONFIG_ERR, new Object[] { oracleHome });
    }
  }

  /**
   * Move tns alias entries from source db target home to destination oracle home
   *
   * @param dbConfigToolSettings
   * @param node
   * @throws AssistantException
   */
  public static void moveTNSAliasEntries(DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
    logger.log(Level.FINEST, "Moving tns alias entries from source to target home");
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

    // get the service names configured in source home
    List<String> dbaServices = moveDatabaseSettings.getDBServiceList();

    Config srcConfig = getConfig(sourceOracleHome);
    Config targetConfig = getConfig(targetOracleHome);
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    // Any configuration type other than SI counts as a cluster, RAC One Node included; a null type
    // is treated as single instance on both lines.
    boolean isRAC = null != dbSettings.getDbConfigType() ? dbSettings.getDbConfigType() != DBConfigType.SI : false;
    boolean isRACONENODE = null != dbSettings.getDbConfigType() ? dbSettings.getDbConfigType() == DBConfigType.RACONENODE : false;
    String localNode = null;

    boolean isNonRolling = moveDatabaseSettings.isNonRolling();

    logger.log(Level.INFO, "isRAC:isNonRolling:isRACONENODE:node:" + isRAC + "," + isNonRolling + "," + isRACONENODE + "," + node);
    if (isRAC) {
      localNode = CRSInfo.getInstance().getLocalNode();
      // One pass covers all nodes. Example: node list [n1, n2, n3] with local node n2 moves n2's
      // entries locally, then n1 and n3 in a single remote call; a one-node list skips the remote
      // call entirely.
      if (isRACONENODE || isNonRolling) {
        logger.log(Level.INFO, "nonRolling or RACONENODE");
        List<String> nodeList = moveDatabaseSettings.getNodeList();
        List<String> remoteNodes = getRemoteNodes(nodeList, localNode);
        // The cluster path passes a null local listener, so only Data Guard peer listener names,
        // if any, are added to the alias list in moveLocalNodeTNSAliasEntries.
        moveLocalNodeTNSAliasEntries(dbConfigToolSettings, srcConfig, targetConfig, null, dbaServices);
        if (remoteNodes != null && remoteNodes.size() > 0) {
          moveRemoteNodeTNSAliasEntries(dbConfigToolSettings, srcConfig, targetConfig, dbaServices, remoteNodes.toArray(new String[0]));
        }
      } else {
        logger.log(Level.INFO, "Rolling:node:" + node);
        // In a rolling move a null or empty node does nothing at all, so the caller must name the
        // node currently being processed.
        if (node != null && !node.isEmpty()) {
          if (node.equalsIgnoreCase(localNode)) {
            moveLocalNodeTNSAliasEntries(dbConfigToolSettings, srcConfig, targetConfig, null, dbaServices);
          } else {
            String[] remoteNodeArr = { node };
            moveRemoteNodeTNSAliasEntries(dbConfigToolSettings, srcConfig, targetConfig, dbaServices, remoteNodeArr);
          }
        }
      }
    } else {
      logger.log(Level.INFO, "SI db, moving tns alias entries.");
      // The local_listener value is carried as an alias so the entry it names is moved along with
      // the service aliases.
      String localListener = initParamCollection.getInitParam("local_listener").getValue();
      moveLocalNodeTNSAliasEntries(dbConfigToolSettings, srcConfig, targetConfig, localListener, dbaServices);
    }
  }

  /**
   * Move tns alias entries for remote node
   *
   * @param dbConfigToolSettings
   * @param srcConfig
   * @param targetConfig
   * @param dbaServices
   * @param nodeList
   * @throws AssistantException
   */
  public static void moveRemoteNodeTNSAliasEntries(DBConfigToolSettings dbConfigToolSettings, Config srcConfig, Config targetConfig, List<String> dbaServices,
      String[] nodeList) throws AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    String targetTNSAdminPath = null;
    NetworkUtilsOPS netUtilOPS = getNetworkUtilsOPS(nodeList, targetOracleHome);

    logger.log(Level.INFO, "moveRemoteNodeTNSAliasEntries");

    if (netUtilOPS != null) {
      if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
        boolean isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
        if (!isTNSAdminCentralLocation) {
          targetTNSAdminPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsAdminPath);
          // Slot 0 of the target Config gets the same source-to-target substitution as TNS_ADMIN,
          // so alias writes land in the target home's copy of the admin directory rather than the
          // source's.
          String tnsFileConfigPath = targetConfig.getFilename(0);
          String targetTNSFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsFileConfigPath);
          targetConfig.setFilename(0, targetTNSFileConfigPath);
        }
      }
      try {
        String failureNode = netUtilOPS.moveRemoteNodeTNSAliasEntries(srcConfig, targetConfig, dbaServices, nodeList, targetTNSAdminPath);
        if ((failureNode != null) && !failureNode.isEmpty()) {
          throw new AssistantException(DBCAErrorCode.MOVE_DB_REMOTE_NODE_TNS_ALIAS_ERR, new Object[] { failureNode });
        }
      } catch (ServiceAliasException e) {
        logger.log(Level.SEVERE, "Failed to move remote node tns alias entries from source location to destination location for the database :error message:" + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.MOVE_DB_TNS_ALIAS_ERR, new Object[] {});
      } catch (ClusterException ce) {
        logger.log(Level.SEVERE, "Failed to find existence of tns file :error message:" + ce.getMessage());
        throw new AssistantException(ce, DBCAErrorCode.MOVE_DB_TNS_ALIAS_ERR, new Object[] {});
      }
    }
  }

  /**
   * Move tns alias entries for local node
   *
   * @param srcConfig
   * @param targetConfig
   * @param localListener
   * @throws AssistantException
   */
  public static void moveLocalNodeTNSAliasEntries(DBConfigToolSettings dbConfigToolSettings, Config srcConfig, Config targetConfig, String localListener,
      List<String> dbaServices) throws AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    NetworkUtils networkUtils;

    logger.log(Level.INFO, "moveLocalNodeTNSAliasEntries");
    try {
      List<String> svcAliasList = NetworkUtils.getServiceAliasListBySrvcName(srcConfig, dbaServices);
      if ((svcAliasList != null) && svcAliasList.size() > 0) {
        if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
          boolean isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
          if (!isTNSAdminCentralLocation) {
            String targetTNSADMINPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsAdminPath);
            // The target admin directory is created before the Config is redirected there, so the
            // later save has a directory to write into.
            mkDirIfNotExist(targetTNSADMINPath);
            String tnsFileConfigPath = targetConfig.getFilename(0);
            String targetTNSFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsFileConfigPath);
            targetConfig.setFilename(0, targetTNSFileConfigPath);
          }
        }

        // The list starts empty; in the cluster path it stays empty unless Data Guard adds peer
        // listener names.
        List<String> localLsnrAliases = new ArrayList<String>();

        if (localListener != null && !localListener.isEmpty())
          localLsnrAliases.add(localListener);

        logger.log(Level.INFO, "isDataguardConfigured:" + dbSettings.isDataguardConfigured());

        if (dbSettings.isDataguardConfigured()) {
          List<String> primaryOrStandByLocalLsnrNames = getPrimaryOrStandByLocalLsnrNames(dbSettings);
          if (primaryOrStandByLocalLsnrNames != null && primaryOrStandByLocalLsnrNames.size() > 0) {
            localLsnrAliases.addAll(primaryOrStandByLocalLsnrNames);
          }
        }

        // This NetworkUtils is bound to the source home and is given both Configs, so it reads
        // entries from one and writes to the other.
        networkUtils = getNetworkUtils(sourceOracleHome);
        if (networkUtils != null) {
          networkUtils.addLocalNodeTNSaliasEntry(srcConfig, targetConfig, localLsnrAliases, svcAliasList);
          networkUtils.deleteLocalNodeTNSAliasEntry(srcConfig, targetConfig, localLsnrAliases, svcAliasList);
        }
      } else {
        logger.log(Level.INFO, "There are no service name aliases found for database ");
      }
    } catch (ServiceAliasException se) {
      logger.log(Level.SEVERE, "Failed to move tns alias entries from source oracle home to target oracle home." + se.getMessage());
      throw new AssistantException(se, DBCAErrorCode.MOVE_DB_TNS_ALIAS_ERR, new Object[] {});
    }

  }

  /**
   * Get NetworkUtilsOPS object
   * @param nodeList
   * @param targetOracleHome
   * @return NetworkUtilsOPS
   * @throws AssistantException
   */
  public static NetworkUtilsOPS getNetworkUtilsOPS(String[] nodeList, String targetOracleHome) throws AssistantException {
    NetworkUtilsOPS networkUtilsOPS = null;
    try {
      if (nodeList != null && nodeList.length > 0) {
        networkUtilsOPS = new NetworkUtilsOPS(nodeList, targetOracleHome);
      }
      return networkUtilsOPS;
    } catch (NetAPIException e) {
      logger.log(Level.SEVERE, "Failed to load NetworkUtilsOPS object." + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.MOVE_DB_LOAD_TARGET_CONFIG_ERR, new Object[] { targetOracleHome });
    }
  }

  /**
   * GetDatabasesRegisteredWithListener
   *
   * @param systemDBs
   * @param oracleHome
   * @param listener
   * @return
   * @throws AssistantException
   */
  public static List<String> getDatabasesRegisteredWithListener(List<SystemDB> systemDBs, String oracleHome, String listener) throws AssistantException {
    List<String> regDatabases = new ArrayList<String>();
    List<String> databases = new ArrayList<String>();
    if (systemDBs != null && systemDBs.size() > 0) {
      for (SystemDB systemDB : systemDBs) {
        if ((null != systemDB.getLocalInstanceName()) && (!(systemDB.getLocalInstanceName().isEmpty()))) {
          databases.add(systemDB.getLocalInstanceName());
        }
      }
      if (databases != null && databases.size() > 0) {
        for (String database : databases) {
          // Starts as empty so that a null or empty reply from the status check both count as "not
          // registered".
          String lsnrReturned = "";
          oracle.sysman.assistants.util.NetworkUtils networkUtils;
          try {
            networkUtils = new oracle.sysman.assistants.util.NetworkUtils(oracleHome);
            lsnrReturned = networkUtils.checkListenerStatus(listener, database, oracleHome);
          } catch (NetAPIException e) {
            logger.log(Level.SEVERE, "Failed to load network configuration of source Oracle Home." + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.MOVE_DB_LOAD_CONFIG_ERR, new Object[] { oracleHome });
          }

          if (lsnrReturned != null && !lsnrReturned.equals("")) {
            regDatabases.add(database);
            logger.log(Level.INFO, "listener " + lsnrReturned + " registered with database:" + database);
          }
        }
      }
    }
    return regDatabases;
  }

  /**
   * Check if the database is the only one in the Oracle home
   *
   * @param oracleHome
   * @param sourceDB
   * @return
   */
  public static boolean isDatabaseLastOneInOracleHome(String oracleHome, String sourceDB) throws AssistantException {
    List<SystemDB> oracleHomeDatabases = DBSelectionHelper.getInstance().extractOracleHomeDatabases(SystemDBsInfo.getInstance().getAllDatabases(), oracleHome);
    List<String> databases = new ArrayList<String>();
    if (oracleHomeDatabases != null && oracleHomeDatabases.size() > 0) {
      for (SystemDB systemDB : oracleHomeDatabases) {
        databases.add(systemDB.getDbName());
      }
      if (databases != null && databases.size() == 1 && databases.contains(sourceDB)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check if listener is running from grid home or not.
   *
   * @param listener
   * @return
   * @throws AssistantException
   */
  public static boolean isGridHomeListener(String listener) throws AssistantException {
    String lsnrHome = null;
    boolean isGridHomeListener = false;
    CRSInfo crsInfo = CRSInfo.getInstance();
    logger.info("HA configured:" + crsInfo.isHAConfigured() + " :CRS configured:" + crsInfo.isCRSConfigured());
    if (crsInfo.isHAConfigured() || crsInfo.isCRSConfigured()) {
      HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
      boolean isListenerExist = isListenerExist(haListenerUtils, listener);
      if ((haListenerUtils != null) && isListenerExist) {
        try {
          lsnrHome = haListenerUtils.getListenerHome();
        } catch (NotExistsException | ServerException | ClusterUtilException | NodeException | ListenerException e1) {
          logger.log(Level.SEVERE, "Failed to get the Oracle home from Oracle restart home listener." + e1.getMessage());
          throw new AssistantException(e1, DBCAErrorCode.MOVE_DB_CHECK_LSNR_EXIST_ERR, new Object[] { listener });
        }
        if (lsnrHome != null && !lsnrHome.isEmpty()) {
          logger.log(Level.INFO, "listener grid home location:" + lsnrHome);
          // File.equals compares the two path strings as given, ignoring case on Windows and
          // exactly elsewhere, without resolving links, so only paths spelled the same way match.
          if (new File(lsnrHome).equals(new File(crsInfo.getHAHome()))) {
            logger.log(Level.INFO, "It is grid home listener:" + listener);
            isGridHomeListener = true;
          } else {
            logger.log(Level.INFO, "listener is not from grid home");
          }

        }
      }
    }
    return isGridHomeListener;
  }

  /**
   * Get list of listeners which are registered with the database
   *
   * @param dbConfigToolSettings
   * @return
   * @throws AssistantException
   */
  public static List<String> getListenersRegisteredWithDBAlone(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    String sid = dbSettings.getSid();
    String listener;
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    List<ListenerSettings> regListeners = dbConfigToolSettings.getListenersToRegister();
    List<String> listenersList = new ArrayList<String>();

    if (regListeners != null && regListeners.size() > 0) {
      for (ListenerSettings listenerSettings : regListeners) {
        logger.log(Level.INFO, "Reg listener:" + listenerSettings);
        listener = listenerSettings.getListenerName();
        boolean isGridHomeLsnr = isGridHomeListener(listener);
        logger.log(Level.INFO, "isGridHomeLsnr:" + isGridHomeLsnr);
        if (!isGridHomeLsnr) {
          if (!isAnyOtherDatabasesRegisteredWithListener(listener, sid, sourceOracleHome)) {
            listenersList.add(listener);
          } else {
            logger.log(Level.INFO, "Listener " + listener + " registered with other databases");
          }
        }
      }
    } else {
      logger.log(Level.INFO, "There are no registered listeners");
    }
    return listenersList;
  }

  /**
   * Copy time zone files to target nodes based on source timezone version
   * 
   * @param node
   * @param timezone
   * @param targetTimeZoneFile
   * @param targetTimeZoneDir
   * @param sourceOracleHome
   * @return
   * @throws AssistantException
   */
  public static Status copyTimeZoneFilesOperation(String node, int timezone, String targetTimeZoneFile, String targetTimeZoneDir, String sourceOracleHome)
      throws AssistantException {
    Status status = Status.SUCCEEDED;
    OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();

    try {
      // skip if file already exists
      if (osUtilsBaseOPS.fileExistsOnNode(node, targetTimeZoneFile)) {
        logger.log(Level.INFO, targetTimeZoneDir + " file exists on node " + node + ". Skipping copy timezone file");
        status = Status.IGNORED;
      } else {
        // The source file name is built from the version number. Example: sourceOracleHome /u01/db
        // with timezone 32 gives /u01/db/oracore/zoneinfo/timezone_32.dat.
        String sourceTimeZoneFolder = String.format("%s/oracore/zoneinfo", sourceOracleHome);
        String sourceTimeZoneFile = sourceTimeZoneFolder + File.separator + "timezone_" + timezone + ".dat";

        ClusterCmd clusterCmd = new ClusterCmd();
        String[] nodes = { node };

        // if directory does not exist, then create the folder
        if (!clusterCmd.dirExists(nodes, targetTimeZoneDir)) {
          // The permissions are read from the local source folder and applied to the new remote
          // directory, so the target folder's access matches the source's.
          PathAttributesData permissions = new SystemFactory().CreateSystem().getPathAttributes(sourceTimeZoneFolder);
          String perm = permissions.getPermissions();
          logger.log(Level.INFO, "Creating folder " + targetTimeZoneDir + " on target node " + node + " with permission " + perm);
          clusterCmd.createDirWithPermissionsOnNodes(nodes, targetTimeZoneDir, perm);
        }

        // check if source timezone file exist
        File sourceTimeZoneFileObj = new File(sourceTimeZoneFile);
        // Existence is checked on the local file system, because the copy below sends this local
        // file to the node.
        if (!sourceTimeZoneFileObj.exists()) {
          logger.log(Level.SEVERE, "Error while copying timezone files to target node, source timezone file does not exist: " + sourceTimeZoneFile);
          throw new AssistantException(DBCAErrorCode.TIMEZONE_FILES_COPY_FAILED_MISSING_SRC_FILE_ERR, new Object[] { node, sourceTimeZoneFile });
        }

        // copy source timezone files to target node
        boolean copySuccess = osUtilsBaseOPS.copyFileToNode(node, sourceTimeZoneFile, targetTimeZoneDir);
        if (!copySuccess) {
          status = Status.FAILED;
          throw new AssistantException(DBCAErrorCode.TIMEZONE_FILES_COPY_TO_TARGET_FAILED_ERR, new Object[] { sourceTimeZoneFile, targetTimeZoneDir, node });
        }
        logger.log(Level.INFO, "Successfully copied " + sourceTimeZoneFile + " to " + targetTimeZoneDir + " on node " + node);
      }
      return status;
    } catch (ClusterException e) {
      logger.log(Level.SEVERE, "Failed to complete copy operation to nodes due to: ", e);
      throw new AssistantException(DBCAErrorCode.UNABLE_TO_PERFORM_TIMEZONE_FILES_COPY_OPERATION_ERR, new Object[] { e });
    } catch (AssistantException e) {
      logger.log(Level.SEVERE, "Failed to complete copy operation to nodes due to: ", e);
      throw new AssistantException(DBCAErrorCode.UNABLE_TO_PERFORM_TIMEZONE_FILES_COPY_OPERATION_ERR, new Object[] { e });
    } catch (NativeException e) {
      logger.log(Level.SEVERE, "Failed to complete copy operation to nodes due to: ", e);
      throw new AssistantException(DBCAErrorCode.UNABLE_TO_PERFORM_TIMEZONE_FILES_COPY_OPERATION_ERR, new Object[] { e });
    } catch (ClusterOperationException e) {
      logger.log(Level.SEVERE, "Failed to complete copy operation to nodes due to: ", e);
      throw new AssistantException(DBCAErrorCode.UNABLE_TO_PERFORM_TIMEZONE_FILES_COPY_OPERATION_ERR, new Object[] { e });
    }
  }

  /**
   * Check if any other databases register with listener
   *
   * @param listener
   * @param sid
   * @param sourceOracleHome
   * @return
   * @throws AssistantException
   */
  public static boolean isAnyOtherDatabasesRegisteredWithListener(String listener, String sid, String sourceOracleHome) throws AssistantException {
    List<String> regDatabases = getDatabasesRegisteredWithListener(SystemDBsInfo.getInstance().getAllDatabases(), sourceOracleHome, listener);
    if ((regDatabases != null) && (regDatabases.size() > 0)) {
      for (String database : regDatabases) {
        if ((sid != null && !sid.isEmpty()) && (database != null && !database.isEmpty()) && (!database.equalsIgnoreCase(sid))) {
          logger.log(Level.INFO, "Other database " + database + " registered with listener:" + listener);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Get all configured listeners of a particular oracle home
   *
   * @param oracleHome
   * @return
   * @throws AssistantException
   */
  public static List<String> getOracleHomeConfiguredListeners(String oracleHome) throws AssistantException {
    logger.log(Level.FINEST, " Get all configured listeners of Oracle home :" + oracleHome);
    NetworkUtils networkUtils = getNetworkUtils(oracleHome);
    String[] listeners;
    List<String> listenersList = new ArrayList<String>();
    try {
      listeners = networkUtils.getListeners();
    } catch (NetAPIException e) {
      logger.log(Level.SEVERE, "Failed to get OH configured listeners." + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.MOVE_DB_LOAD_CONFIG_ERR, new Object[] { oracleHome });
    }
    if (null != listeners && listeners.length > 0) {
      listenersList = Arrays.asList(listeners);
    }
    return listenersList;
  }

  /**
   * Create a directory if not exists
   *
   * @param path
   */
  public static void mkDirIfNotExist(String path) {
    File mkfolder = new File(path);
    if (!mkfolder.isDirectory()) {
      logger.log(Level.INFO, "creating folders: " + path);
      mkfolder.mkdirs();
    }
  }

  /**
   * Replace source oracle home with target oracle home in tnsAdmin path to get target tns admin path
   *
   * @param sourceOracleHome
   * @param targetOracleHome
   * @param tnsAdminPath
   * @return
   * @throws AssistantException
   */
  public static String replaceSourceOHWithTargetOHInTNSAdminPath(String sourceOracleHome, String targetOracleHome, String tnsAdminPath) throws AssistantException {
    logger.log(Level.FINEST, "replace source OH with target OH in TNS ADMIN path : " + tnsAdminPath);
    String tnsAdminLocation = null;
    String statingPartOftnsAdminLocation = null;
    try {
      tnsAdminLocation = new File(tnsAdminPath).getCanonicalPath().toString(); // normalize path of
                                                                               // TNS_ADMIN location
      statingPartOftnsAdminLocation = new File(sourceOracleHome).getCanonicalPath().toString();
    } catch (IOException e) {
      logger.log(Level.SEVERE, "IO Exception, Failed to get canonical path of TNS ADMIN." + tnsAdminPath);
      throw new AssistantException(e, DBCAErrorCode.MOVE_DB_GET_CANONICAL_PATH_ERR, new Object[] { tnsAdminPath });
    }
    // Only the length of the canonical source home is used, so this is meaningful only when the
    // path starts with that home; callers check this for TNS_ADMIN with isTNSAdminCentralLocation
    // first.
    String subPartOfTNSAdminPath = tnsAdminLocation.substring(statingPartOftnsAdminLocation.length(), tnsAdminLocation.length());
    logger.log(Level.INFO, "subPathOfTNSAdmin : " + subPartOfTNSAdminPath);
    // Pattern.quote keeps a Windows backslash from being read as a regex escape. Splitting and
    // rejoining keeps the leading separator: \network\admin splits into ["", "network", "admin"]
    // and joins back to \network\admin.
    String[] subPartOfTNSAdminSplit = subPartOfTNSAdminPath.split(Pattern.quote(File.separator));
    String subPathOfTNSAdmin = String.join(File.separator, subPartOfTNSAdminSplit);
    logger.log(Level.INFO, "targetTNSAdminPath : " + targetOracleHome + subPathOfTNSAdmin);

    return targetOracleHome + subPathOfTNSAdmin;
  }

  /**
   * Get TNS_ADMIN path from the environment
   *
   * @param dbSettings
   * @return
   */
  public static String getTNSAdminPath(DBSettings dbSettings) {
    return System.getenv("TNS_ADMIN");
  }

  /**
   * isTNSAdminCommonLocation
   *
   * @param dbConfigToolSettings
   * @param tnsAdminPath
   * @return TrueOrFalse
   * @throws AssistantException
   */
  public static boolean isTNSAdminCentralLocation(DBConfigToolSettings dbConfigToolSettings, String tnsAdminPath) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    try {
      if (!new File(tnsAdminPath).getCanonicalPath().startsWith(new File(sourceOracleHome).getCanonicalPath() + File.separator)) {
        logger.log(Level.INFO, "TNS ADMIN set to common path.  ");
        return true;
      }
    } catch (IOException e) {
      logger.log(Level.SEVERE, "IO Exception, Failed to get canonical path of TNS ADMIN." + tnsAdminPath);
      throw new AssistantException(e, DBCAErrorCode.MOVE_DB_GET_CANONICAL_PATH_ERR, new Object[] { tnsAdminPath });
    }
    return false;
  }

  /**
   * Stop listeners
   *
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  public static void stopListeners(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    Config srcConfig = getConfig(sourceOracleHome);
    List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    boolean isListenerRunning;
    boolean isLsnrExistInSrc;

    for (String listener : listenersToMove) {
      isLsnrExistInSrc = Listener.exists(srcConfig, listener);
      if ((isLsnrExistInSrc)) {
        isListenerRunning = isListenerRunning(sourceOracleHome, listener, tnsAdminPath);
        // stop if listener is running from source Oracle home
        if (isListenerRunning) {
          logger.log(Level.INFO, " Stop listener:" + listener);
          stopListener(listener, sourceOracleHome, tnsAdminPath);
        }
      }
    }
  }

  /**
   * Add listeners entries to target oracle home
   *
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  public static void addListeners(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    logger.log(Level.FINEST, "Adding listener entries from source Oracle Home " + sourceOracleHome + " to target Oracle Home " + targetOracleHome);
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    Config srcConfig = getConfig(sourceOracleHome);
    Config targetConfig = getConfig(targetOracleHome);
    String targetTNSADMINPath = null;
    boolean isTNSAdminCentralLocation = false;
    if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
      isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
      if (!isTNSAdminCentralLocation) {
        targetTNSADMINPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsAdminPath);
        mkDirIfNotExist(targetTNSADMINPath);
        // Slot 3 is the target Config path this class uses for listener definitions, here and in
        // startListeners and deleteListeners.
        String lsnrFileConfigPath = targetConfig.getFilename(3);
        String targetLSNRFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, lsnrFileConfigPath);
        targetConfig.setFilename(3, targetLSNRFileConfigPath);
        logger.log(Level.INFO, "LISTENER :TNS ADMIN is inside Oracle home: lsnr path set to target config : " + targetConfig.getFilename(3));
      }
    }
    for (String listener : listenersToMove) {
      // do not add listeners that are cluster resources
      if (!isListenerClusterResource(listener, sourceOracleHome)) {
        boolean isLsnrExistInSrc = Listener.exists(srcConfig, listener);
        if ((isLsnrExistInSrc)) {
          boolean isLsnrExistInTarget = Listener.exists(targetConfig, listener);
          // Add listener if listener does not exist
          if (!isLsnrExistInTarget) {
            // A NetworkUtils for the target home is built for each listener that needs adding, so
            // a load failure stops the loop partway through the list.
            NetworkUtils networkUtils = getNetworkUtils(targetOracleHome);
            try {
              logger.log(Level.INFO, " ADD listener:" + listener);
              networkUtils.addListenerEntry(srcConfig, listener, targetConfig);
            } catch (oracle.net.config.ListenerException le) {
              logger.log(Level.SEVERE, "Failed to save listener " + listener + " entries to destination oracle home." + le.getMessage());
              throw new AssistantException(le, DBCAErrorCode.MOVE_DB_SAVE_LSNR_ERR, new Object[] { listener, targetOracleHome, le });
            }
          }
        } else {
          logger.log(Level.INFO, "Listener " + listener + " entry does not exist in listener.ora in source Oracle Home. ");
        }
      } else {
        logger.log(Level.INFO, "Listener " + listener + " is cluster resource, no need to add entry to target home.");
      }
    }
  }

  /**
   * Start listeners added to target oracle home
   *
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  public static void startListeners(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    Config targetConfig = getConfig(targetOracleHome);
    String targetTNSADMINPath = null;
    boolean isTNSAdminCentralLocation = false;
    boolean isListenerRunning;
    String homeUserPassword = null;
    if (OsUtilsBase.isWindows()) {
      OsUtils osUtils = OsUtilsBase.getOsUtils();
      if (osUtils.isServiceUserPasswordRequired(sourceOracleHome)) {
        homeUserPassword = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
      }
    }
    if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
      isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
      if (!isTNSAdminCentralLocation) {
        targetTNSADMINPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsAdminPath);
        String lsnrFileConfigPath = targetConfig.getFilename(3);
        String targetLSNRFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, lsnrFileConfigPath);
        targetConfig.setFilename(3, targetLSNRFileConfigPath);
      }
    }
    // Start listener from target
    for (String listener : listenersToMove) {
      boolean isLsnrExistInTarget = Listener.exists(targetConfig, listener);
      if (isLsnrExistInTarget) {
        isListenerRunning = isListenerRunning(targetOracleHome, listener, targetTNSADMINPath);
        // start if listener is not running
        if (!isListenerRunning) {
          logger.log(Level.INFO, " Start listener:" + listener);
          startListener(listener, targetOracleHome, targetTNSADMINPath, homeUserPassword);
        }
      }
    }
  }

  /**
   * Delete listeners from source oracle home
   *
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  public static void deleteListeners(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    Config srcConfig = getConfig(sourceOracleHome);
    Config targetConfig = getConfig(targetOracleHome);
    boolean isTNSAdminCentralLocation = false;

    if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
      isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
      if (!isTNSAdminCentralLocation) {
        String lsnrFileConfigPath = targetConfig.getFilename(3);
        String targetLSNRFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, lsnrFileConfigPath);
        targetConfig.setFilename(3, targetLSNRFileConfigPath);
        logger.log(Level.INFO, "LISTENER :TNS ADMIN is inside Oracle home: lsnr path set to target config : " + targetConfig.getFilename(3));
      }
    }
    NetworkUtils networkUtils = getNetworkUtils(targetOracleHome);
    for (String listener : listenersToMove) {
      if (!isListenerClusterResource(listener, sourceOracleHome)) {
        boolean isLsnrExistInSource = Listener.exists(srcConfig, listener);
        if (isLsnrExistInSource) {
          try {
            logger.log(Level.INFO, " delete listener:" + listener);
            networkUtils.deleteListenerEntry(sourceOracleHome, srcConfig, targetConfig, listener);
          } catch (oracle.net.config.ListenerException e) {
            logger.log(Level.SEVERE, "Failed to delete listener entries from source oracle home." + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.MOVE_DB_DELETE_LSNR_ERR, new Object[] { listener, sourceOracleHome });
          }
        }
      } else {
        logger.log(Level.INFO, "Listener " + listener + " is cluster resource, no need to delete entry to target home.");
      }
    }
  }

  /**
   * Check listener is running or not in source oracle home
   *
   * @param sourceOracleHome
   * @param listener
   * @return isLsnrRunning
   * @throws AssistantException
   */
  public static boolean isListenerRunning(String sourceOracleHome, String listener, String tnsAdminPath) throws AssistantException {
    boolean isLsnrRunning = false;

    try {
      isLsnrRunning = NetworkUtils.runLSNRCtl(sourceOracleHome, listener, "status", tnsAdminPath);
      logger.log(Level.INFO, " isLsnrRunning:" + isLsnrRunning);
      return isLsnrRunning;
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Failed get status of the listener " + listener + " from Oracle Home " + sourceOracleHome + ":error message:" + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.MOVE_DB_LSNR_STATUS_ERR, new Object[] { listener, sourceOracleHome });
    }
  }

  /**
   * <p>
   * Copy Custom Paths to target oracle home based on cluster/single instance scenarios.
   * </p>
   *
   * @param movedbSettings
   * @param sourcePath
   * @param nodeList
   * @return
   * @throws AssistantException
   */
  public static Status copyCustomPaths(MoveDatabaseSettings movedbSettings, String sourcePath, List<String> nodeList) throws AssistantException {
    logger.log(Level.INFO, "Method begin: copyCustomPaths");
    Status status = Status.SUCCEEDED;

    String sourceOracleHome = movedbSettings.getSourceOracleHome();
    String targetOracleHome = movedbSettings.getTargetOracleHome();

    // Custom path should start with source oracle home
    // find the target path by replacing source oracle home with target oracle home
    String targetPath = sourcePath.replace(sourceOracleHome, targetOracleHome);
    // Whether the path is a directory is decided on the local file system, before any node is
    // contacted.
    boolean isDirectory = new File(sourcePath).isDirectory();

    if (targetPath != null && sourcePath != null) {

      if (!(new File(targetPath).equals(new File(sourcePath)))) {

        // path could be a directory or a file
        // for directory --> use method copyDirectory
        // for file --> use method copyFile
        if (isDirectory) {
          String[] nodeArray = new String[nodeList.size()];
          nodeArray = nodeList.toArray(nodeArray);
          logger.log(Level.INFO, "Copying directory " + sourcePath + " to " + targetPath + " on nodes " + Arrays.toString(nodeArray));
          status = copyDirectory(sourcePath, targetPath, targetOracleHome, nodeArray);
        } else {
          for (String node : nodeList) {
            status = copyFile(sourcePath, targetPath, node);
          }
        }
      }
    }
    return status;
  }

  /**
   * <p>
   * Copy Custom File to target oracle home on single node
   * </p>
   *
   * @param sourceFileLocation
   * @param targetFileLocation
   * @param node
   * @return
   * @throws AssistantException
   */
  public static Status copyFile(String sourceFileLocation, String targetFileLocation, String node) throws AssistantException {
    Status status = Status.SUCCEEDED;
    OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
    String parentTargetFileLocation = new File(targetFileLocation).getParent();
    boolean copySuccess = true;

    try {

      // for cluster scenarios
      if (CRSInfo.getInstance().isCRSConfigured()) {
        if (osUtilsBaseOPS.fileExistsOnNode(node, sourceFileLocation)) {

          // Create parent directories for target file location
          if (!osUtilsBaseOPS.dirExists(node, parentTargetFileLocation)) {
            logger.log(Level.INFO, "Creating parent directory for file path: " + parentTargetFileLocation);
            try {
              copySuccess = osUtilsBaseOPS.createDirectory(node, parentTargetFileLocation);
            } catch (ClusterException e) {
              logger.log(Level.SEVERE, "Failed to create parent directories for file path: " + targetFileLocation + " on cluster node " + node);
              throw new AssistantException(DBCAErrorCode.UNABLE_TO_COPY_CUSTOM_FILE_ERR, new Object[] { sourceFileLocation, targetFileLocation });
            }
          }

          // copySuccess is still true here when the parent already existed on the node, so only a
          // failed createDirectory reaches the error.
          if (!copySuccess) {
            logger.log(Level.SEVERE, "Failed to create parent directory for file path: " + parentTargetFileLocation + " on cluster node " + node);
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_COPY_CUSTOM_FILE_ERR, new Object[] { sourceFileLocation, targetFileLocation });
          } else {
            logger.log(Level.INFO, "Successfully created parent directory for file path: " + parentTargetFileLocation + " on cluster node " + node);
          }

        } else {
          logger.log(Level.INFO, "Custom file provided " + sourceFileLocation + " does not exist on node: " + node);
        }
      } else {
        // For single instance
        File parentTargetFilePath = new File(parentTargetFileLocation);

        // Create parent directories for target file location
        if (!parentTargetFilePath.exists()) {
          logger.log(Level.INFO, "Creating parent directory for file path: " + parentTargetFileLocation);
          copySuccess = parentTargetFilePath.mkdirs();
        }

        if (copySuccess) {
          logger.log(Level.INFO, "Successfully created parent directory for file path: " + parentTargetFileLocation + " on node " + node);
        } else {
          // mkdirs returns false when it creates nothing; if the parent turns out to be a
          // directory after all, the copy goes ahead.
          if (!parentTargetFilePath.isDirectory()) {
            logger.log(Level.SEVERE, "Failed to copy " + sourceFileLocation + " to " + targetFileLocation + " on node " + node);
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_COPY_CUSTOM_FILE_ERR, new Object[] { sourceFileLocation, targetFileLocation });
          } else {
            logger.log(Level.INFO, "Parent path for target file location already exists: " + parentTargetFileLocation);
          }
        }
      }

      // copy file
      if (new File(sourceFileLocation).exists()) {
        copySuccess = osUtilsBaseOPS.copyAFile(node, sourceFileLocation, targetFileLocation);
      }

      if (!copySuccess) {
        logger.log(Level.SEVERE, "Failed to copy " + sourceFileLocation + " to " + targetFileLocation + " on node " + node);
        throw new AssistantException(DBCAErrorCode.UNABLE_TO_COPY_CUSTOM_FILE_ERR, new Object[] { sourceFileLocation, targetFileLocation });
      }

      logger.info("Successfully copied " + sourceFileLocation + " to " + targetFileLocation + " on node " + node);
      return status;
    } catch (ClusterException | AssistantException e) {
      logger.log(Level.SEVERE, "Failed to copy " + sourceFileLocation + " to " + targetFileLocation + " on node " + node);
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_COPY_CUSTOM_FILE_ERR, new Object[] { sourceFileLocation, targetFileLocation });
    }

  }

  /**
   * <p>
   * Copy Custom Directory to target oracle home cluster
   * </p>
   *
   * @param sourceDirectoryLocation
   * @param targetDirectoryLocation
   * @param targetOracleHome
   * @param nodes
   * @return
   * @throws AssistantException
   */
  public static Status copyDirectory(String sourceDirectoryLocation, String targetDirectoryLocation, String targetOracleHome, String[] nodes) throws AssistantException {
    OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
    Status status = Status.SUCCEEDED;
    Map<String, Boolean> directoryEmpty;
    List<String> nonEmptyDirNodeList = new ArrayList<String>();
    try {
      try {
        // directoryEmpty maps each node to whether the directory is empty on it
        directoryEmpty = osUtilsBaseOPS.isDirectoryEmpty(nodes, sourceDirectoryLocation);
        for (String node : nodes) {
          if (directoryEmpty.get(node)) {
            logger.log(Level.SEVERE, "Directory " + sourceDirectoryLocation + " is empty on node " + node);
          } else {
            nonEmptyDirNodeList.add(node);
          }
        }
      } catch (ClusterOperationException e) {
        logger.log(Level.SEVERE, "Unable to copy custom directory " + sourceDirectoryLocation + " due to " + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_COPY_CUSTOM_DIRECTORY_ERR, new Object[] { sourceDirectoryLocation, targetDirectoryLocation });
      }

      if ((nonEmptyDirNodeList != null) && nonEmptyDirNodeList.size() > 0) {
        String[] nodesArray = nonEmptyDirNodeList.toArray(new String[0]);
        // The copy call takes a destination for each node as an array parallel to the node array;
        // here every node gets the same target path.
        String remoteNodeDestDir[] = new String[nodesArray.length];
        for (int i = 0; i < nodesArray.length; i++) {
          remoteNodeDestDir[i] = targetDirectoryLocation;
        }
        osUtilsBaseOPS.copyDirectoriesOnNodes(targetOracleHome, nodesArray, sourceDirectoryLocation, remoteNodeDestDir);
        logger.log(Level.INFO, "Successfully copied " + sourceDirectoryLocation + " to " + targetDirectoryLocation + " for nodes " + Arrays.toString(nodesArray));
      } else {
        logger.log(Level.SEVERE, "Custom copy directory " + sourceDirectoryLocation + " is empty");
      }
      return status;
    } catch (ClusterException e) {
      logger.log(Level.SEVERE, "Unable to copy custom directory " + sourceDirectoryLocation + " due to " + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_COPY_CUSTOM_DIRECTORY_ERR, new Object[] { sourceDirectoryLocation, targetDirectoryLocation });
    } catch (RemoteFileOperationException e) {
      logger.log(Level.SEVERE, "Unable to copy custom directory " + sourceDirectoryLocation + " due to " + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_COPY_CUSTOM_DIRECTORY_ERR, new Object[] { sourceDirectoryLocation, targetDirectoryLocation });
    }
  }

  /**
   * Move sqlnet entries from source db target home to destination oracle home
   *
   * @param dbConfigToolSettings
   * @param node
   * @throws AssistantException
   */

  public static void moveSqlnetEntries(DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    boolean isRAC = null != dbSettings.getDbConfigType() ? dbSettings.getDbConfigType() != DBConfigType.SI : false;
    boolean isRACONENODE = null != dbSettings.getDbConfigType() ? dbSettings.getDbConfigType() == DBConfigType.RACONENODE : false;
    String localNode = null;

    boolean isNonRolling = moveDatabaseSettings.isNonRolling();
    logger.log(Level.FINEST, "Moving sqlnet.ora entries");
    if (isRAC) {
      localNode = CRSInfo.getInstance().getLocalNode();
      if (isRACONENODE || isNonRolling) {
        logger.log(Level.INFO, "Moving sqlnet.ora entries: isRAC:isNonRolling:isRACONENODE:" + isRAC + "," + isNonRolling + "," + isRACONENODE);
        List<String> remoteNodes = getRemoteNodes(moveDatabaseSettings.getNodeList(), localNode);
        moveLocalNodeSqlnetOraToTarget(dbConfigToolSettings);
        if (remoteNodes != null && remoteNodes.size() > 0) {
          moveRemoteNodeSqlnetOraToTarget(dbConfigToolSettings, remoteNodes.toArray(new String[0]));
        }
      } else {
        logger.log(Level.INFO, "Moving sqlnet.ora entries:Rolling:node:" + node);
        if (node != null && !node.isEmpty()) {
          if (node.equalsIgnoreCase(localNode)) {
            moveLocalNodeSqlnetOraToTarget(dbConfigToolSettings);
          } else {
            String[] remoteNodeArr = { node };
            moveRemoteNodeSqlnetOraToTarget(dbConfigToolSettings, remoteNodeArr);
          }
        }
      }

    } else {
      logger.log(Level.INFO, "Moving sqlnet.ora entries of SI DB");
      moveLocalNodeSqlnetOraToTarget(dbConfigToolSettings);
    }
  }

  /**
   * get remote nodes of the cluster except local node
   *
   * @param racNodesList
   * @param localNode
   * @return
   */
  public static List<String> getRemoteNodes(List<String> racNodesList, String localNode) {
    List<String> remoteNodes = new ArrayList<String>();
    if (racNodesList != null && racNodesList.size() > 0) {
      for (String nodeStr : racNodesList) {
        if (!(nodeStr.equalsIgnoreCase(localNode))) {
          remoteNodes.add(nodeStr);
        }
      }
    }
    return remoteNodes;
  }

  /**
   * Move sqlnet entries from source db target home to destination oracle home for remote node of
   * the cluster
   *
   * @param dbConfigToolSettings
   * @param nodeList
   * @throws AssistantException
   */
  public static void moveRemoteNodeSqlnetOraToTarget(DBConfigToolSettings dbConfigToolSettings, String[] nodeList) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    Config srcConfig = getConfig(sourceOracleHome);
    Config targetConfig = getConfig(targetOracleHome);
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    ConfigMergePreferenceType sqlnetConfigPreference = moveDatabaseSettings.getSqlnetConfigPreference();
    boolean isSqlnetPreferenceSource = false;
    // Only an explicit SOURCE preference sets the flag; a null preference or any other value lets
    // the target's settings win.
    if ((sqlnetConfigPreference != null) && (sqlnetConfigPreference == ConfigMergePreferenceType.SOURCE)) {
      isSqlnetPreferenceSource = true;
    }
    String targetTNSADMINPath = null;
    boolean isTNSAdminCentralLocation = false;
    if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
      isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
      if (!isTNSAdminCentralLocation) {
        targetTNSADMINPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsAdminPath);
        String targetSqlnetOraFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, targetConfig.getFilename(2));
        targetConfig.setFilename(2, targetSqlnetOraFileConfigPath);
      }
    }
    NetworkUtilsOPS netUtilOPS = getNetworkUtilsOPS(nodeList, sourceOracleHome);
    if (netUtilOPS != null) {
      try {
        String failureNode = netUtilOPS.moveRemoteNodeSqlnetOra(srcConfig, targetConfig, nodeList, targetTNSADMINPath, isSqlnetPreferenceSource);
        if ((failureNode != null) && !failureNode.isEmpty()) {
          logger.log(Level.SEVERE, "Failed to copy sqlnet.ora file from remote node: " + failureNode);
          throw new AssistantException(DBCAErrorCode.MOVE_DB_REMOTE_NODE_SQLNET_ERR, new Object[] { failureNode });
        }
      } catch (ClusterException ce) {
        logger.log(Level.SEVERE, "Failed to copy sqlnet.ora file :error message:" + ce.getMessage());
        throw new AssistantException(ce, DBCAErrorCode.MOVE_DB_REMOTE_NODE_SQLNET_ERR, new Object[] {});
      } catch (ProfileException | IOException | NLException e) {
        logger.log(Level.SEVERE, "Failed to initialize the values of sqlnet.ora from source Oracle Home." + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.LOAD_SQLNET_FILE_ERR, new Object[] { sourceOracleHome });
      } catch (NetAPIException e) {
        logger.log(Level.SEVERE, "Failed to load network configuration of Oracle Home." + e.getMessage());
        throw new AssistantException(e, DBCAErrorCode.MOVE_DB_LOAD_CONFIG_ERR, new Object[] { sourceOracleHome });
      }
    }
  }

  /**
   * Move sqlnet entries from source db target home to destination oracle home for local node of the
   * cluster
   *
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  public static void moveLocalNodeSqlnetOraToTarget(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.FINEST, "copy sqlnet.ora entries from source home to target home");
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    Config srcConfig = getConfig(sourceOracleHome);
    Config targetConfig = getConfig(targetOracleHome);
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    String targetTNSADMINPath = null;
    boolean isTNSAdminCentralLocation = false;
    if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
      isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
      if (!isTNSAdminCentralLocation) {
        targetTNSADMINPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsAdminPath);
        mkDirIfNotExist(targetTNSADMINPath);
        String sqlnetOraFileConfigPath = targetConfig.getFilename(2);
        String targetSqlnetOraFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, sqlnetOraFileConfigPath);
        targetConfig.setFilename(2, targetSqlnetOraFileConfigPath);
        logger.log(Level.INFO, "LOCAL NODE MOVE SQLNET :TNS ADMIN is inside Oracle home: path set to target config : " + targetConfig.getFilename(2));
      }
    }
    ConfigMergePreferenceType sqlnetConfigPreference = moveDatabaseSettings.getSqlnetConfigPreference();
    boolean isSqlnetPreferenceSource = false;
    if ((sqlnetConfigPreference != null) && (sqlnetConfigPreference == ConfigMergePreferenceType.SOURCE)) {
      isSqlnetPreferenceSource = true;
    }
    boolean isSqlnetOraExistInSrcHome = isSqlnetOraExist(srcConfig);
    if (isSqlnetOraExistInSrcHome) {
      boolean isSqlnetOraExistInTargetHome = isSqlnetOraExist(targetConfig);
      if (isSqlnetOraExistInTargetHome) {
        // The backup is taken before the merge writes, so the target's previous contents survive a
        // merge that goes wrong.
        backupFile(targetConfig.getFilename(2));
        try {
          NetworkUtils.mergeSqlnetEntries(srcConfig, targetConfig, isSqlnetPreferenceSource);
        } catch (ProfileException | IOException | NLException e) {
          logger.log(Level.SEVERE, "Failed to initialize the values of sqlnet.ora from source Oracle Home." + e.getMessage());
          throw new AssistantException(e, DBCAErrorCode.LOAD_SQLNET_FILE_ERR, new Object[] { sourceOracleHome });
        }
      } else {
        logger.log(Level.INFO, "sqlnet.ora does not exist in target Oracle home.");
        try {
          NetworkUtilsOPS.copySqlnetOraToTarget(srcConfig, targetConfig);
        } catch (ProfileException | IOException | NLException e) {
          logger.log(Level.SEVERE, "Failed to initialize the values of sqlnet.ora from source Oracle Home." + e.getMessage());
          throw new AssistantException(e, DBCAErrorCode.LOAD_SQLNET_FILE_ERR, new Object[] { sourceOracleHome });
        }
      }
    } else {
      logger.log(Level.INFO, "sqlnet.ora does not exist in source Oracle home, Move sqlnet.ora is not applicable.");
    }
  }

  /**
   * Take Backup of file
   *
   * @param file
   */
  public static void backupFile(String file) {
    OsUtils osUtls = OsUtilsBase.getOsUtils();

    if (isFileExist(file)) {
      // The pattern gives two-digit year, month and day, then a 12-hour hour, the AM/PM marker,
      // minutes and seconds, with no separators.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddhammss");
      String currDate = dateFormat.format(new Date());
      String backupFile = file + currDate + ".bak";
      logger.log(Level.INFO, "Backup of file :" + file + ":is:" + backupFile);
      osUtls.copyFile(file, backupFile);
    } else {
      logger.log(Level.INFO, "Backup:File does not exist:" + file);
    }
  }

  /**
   * Check if sqlnet.ora file exist
   *
   * @param config
   * @return
   */
  public static boolean isSqlnetOraExist(Config config) {
    boolean isSqlnetOraExist = false;
    logger.log(Level.INFO, "File path from config:" + config.getFilename(2));
    File file = new File(config.getFilename(2));
    if (file.exists()) {
      isSqlnetOraExist = true;
    }
    return isSqlnetOraExist;
  }

  /**
   * Run a script
   *
   * @param cmd
   * @return scriptResult
   * @throws AssistantException
   */
  public static String runScript(String cmd[]) throws AssistantException {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    String scriptResult = "";
    try {
      NativeResult nativeResult = osUtils.execProgNReturnResult(cmd, null);
      scriptResult = nativeResult.getOutput();
      return scriptResult;
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Failed run command " + Arrays.toString(cmd) + " due to: " + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RUN_POST_MOVE_SCRIPT_ERR, new Object[] { Arrays.toString(cmd) });
    }
  }

  /**
   * Run a SQL script
   * 
   * @param dbSettings
   * @param sqlScriptPath
   * @param sqlLogFileName
   * @param oracleHome
   * @throws AssistantException
   */

  public static void runSQLScript(DBSettings dbSettings, String sqlScriptPath, String sqlLogFileName, String oracleHome) throws AssistantException {
    String sourceDB = dbSettings.getSourceDB();
    String sysUserName = dbSettings.getSysDBAUserName();
    String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, sysUserName, sysUserPassword);
    StepSQLInterface engine = dbInfo.getSQLStepInterface();
    StepErrorHandler errorHandler = new StepErrorHandler();
    try {
      // The error handler, echo, spool and step logging are set before connecting, so the
      // connection and every statement of the script are captured in the log file.
      engine.setSQLErrorHandler(errorHandler);
      engine.setEchoOn();
      engine.setSpool(sqlLogFileName);
      engine.setSqlStepLogging(sqlLogFileName);
      engine.connect(sysUserName, sysUserPassword, "SYSDBA");
      engine.executeScript(sqlScriptPath);
      engine.spoolOff();
      logger.log(Level.INFO, "Completed running sql script: " + sqlScriptPath);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Failed run sql script " + sqlScriptPath + " due to: " + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RUN_POST_MOVE_SCRIPT_ERR, new Object[] { sqlScriptPath });
    } catch (SQLFatalErrorException e) {
      logger.log(Level.SEVERE, "Failed run sql script " + sqlScriptPath + " due to: " + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RUN_POST_MOVE_SCRIPT_ERR, new Object[] { sqlScriptPath });
    } catch (InterruptedException e) {
      logger.log(Level.SEVERE, "Failed run sql script " + sqlScriptPath + " due to: " + e.getMessage());
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RUN_POST_MOVE_SCRIPT_ERR, new Object[] { sqlScriptPath });
    }
  }

  /**
   * Create a log for script output
   * 
   * @param scriptName
   * @throws AssistantException
   */
  public static String createScriptOutputLog(String scriptName) throws AssistantException {
    logger.log(Level.FINEST, "Creating log file  for script " + scriptName);
    String scriptLogLocation = AssistantLogHandler.getLoggingDir().getAbsolutePath() + File.separator + scriptName + ".log";
    try {
      File scriptLog = new File(scriptLogLocation);
      if (!scriptLog.createNewFile()) {
        logger.log(Level.SEVERE, "Failed to create file log for script: " + scriptName);
        throw new AssistantException(DBCAErrorCode.UNABLE_TO_CREATE_SCRIPT_OUTPUT_LOG_ERR, new Object[] { scriptName, scriptLogLocation });
      }
      scriptLogLocation = scriptLog.getAbsolutePath();
      logger.log(Level.INFO, "Successfully created log file for script: " + scriptLogLocation);
      return scriptLogLocation;
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Failed to create file log for script: " + scriptName);
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_CREATE_SCRIPT_OUTPUT_LOG_ERR, new Object[] { scriptName, scriptLogLocation });
    }
  }

  /**
   * Save script output to a log
   * 
   * @param scriptLogLocation
   * @param scriptOutput
   * @throws AssistantException
   */
  public static void saveScriptOutputContents(String scriptLogLocation, String scriptOutput) throws AssistantException {
    logger.log(Level.FINEST, "Saving script output to file  " + scriptLogLocation);
    try {
      FileWriter fileWriter = new FileWriter(scriptLogLocation);
      fileWriter.write(scriptOutput);
      fileWriter.close();
      logger.log(Level.INFO, "Successfully wrote script output to the log: " + scriptLogLocation);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Failed to save script output to the log: " + scriptLogLocation);
      throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SAVE_SCRIPT_OUTPUT_LOG_ERR, new Object[] { scriptLogLocation });
    }
  }

  /**
   * Modify listener resource in migrated rac database
   *
   * @param dbConfigToolSettings
   * @param listener
   * @param node
   * @throws AssistantException
   */
  public static void modifyRACListenerResource(DBConfigToolSettings dbConfigToolSettings, String listener, String node) throws AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    if (isListenerClusterResource(listener, sourceOracleHome)) {

      if (listener != null && !listener.isEmpty()) {
        HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
        Node nodeObject = null;
        HAUtils haUtils = HAUtils.getInstance();
        try {
          nodeObject = haUtils.getNode(node);
        } catch (ServerException | NodeException ne) {
          logger.log(Level.SEVERE, "Failed to get object of ServerFactory to get Node object." + node);
          throw new AssistantException(ne, DBCAErrorCode.MOVE_DB_LOAD_NODE_DETAILS_ERR, new Object[] { node });
        }
        try {
          // This per-node edit runs first, so that on the last node of a rolling move the check
          // below sees every node on the target home.
          haListenerUtils.editListener(nodeObject, targetOracleHome);
        } catch (ListenerException | NotExistsException | CompositeOperationException e) {
          logger.log(Level.SEVERE, "Failed to modify the listener's Oracle home attribute in Oracle grid configuration." + e.getMessage());
          throw new AssistantException(e, DBCAErrorCode.MOVE_DB_EDIT_HA_LSNR_ERR, new Object[] { listener });
        }
        if (isListenerRunningFromSameOH(listener, targetOracleHome, moveDatabaseSettings.getNodeList())) {
          logger.log(Level.INFO, "Modifying the listener resource to " + targetOracleHome);
          editListener(listener, targetOracleHome);
          try {
            logger.log(Level.INFO, "Purge property per instance");
            // Once the resource-level home points at the target, the per-node homes set along the
            // way are purged; a failure here becomes PURGE_PER_INSTANCE_OH_FAILED_ERR naming the
            // source database.
            haListenerUtils.purgePerInstanceOracleHome();
          } catch (ListenerException | NotExistsException | CRSException e) {
            throw new AssistantException(e, DBCAErrorCode.PURGE_PER_INSTANCE_OH_FAILED_ERR, new Object[] { dbSettings.getSourceDB() });
          }
        } else {
          logger.log(Level.INFO, "Listener not running from target Oracle Home.");
        }
      } else {
        logger.log(Level.INFO, "listener is null or empty, can not modify resource of the listener.");
      }
    } else {
      logger.log(Level.INFO, "HA or CRS does not configured.");
    }
  }

  /**
   * Check if listener is managed by cluster or not
   *
   * @param listener
   * @param oracleHome
   * @return
   * @throws AssistantException
   */
  public static boolean isListenerClusterResource(String listener, String oracleHome) throws AssistantException {
    CRSInfo crsInfo = CRSInfo.getInstance();
    if (crsInfo.isCRSConfigured()) {
      HAListenerUtils haListenerUtils = getHAListenerUtils(listener);
      boolean isListenerExist = isListenerExist(haListenerUtils, listener);
      OsUtils osUtils = OsUtilsBase.getOsUtils();
      if ((haListenerUtils != null) && isListenerExist) {
        String lsnrHome = "";
        try {
          lsnrHome = haListenerUtils.getListenerHome();
          logger.info("listener Home:" + lsnrHome);
        } catch (NotExistsException | ServerException | ClusterUtilException | NodeException | ListenerException e1) {
          logger.log(Level.SEVERE, "Failed to get the Oracle home from grid infrastructure." + e1.getMessage());
          throw new AssistantException(e1, DBCAErrorCode.MOVE_DB_CHECK_LSNR_EXIST_ERR, new Object[] { listener });
        }
        if ((lsnrHome != null && !lsnrHome.isEmpty()) && (oracleHome != null && !oracleHome.isEmpty())) {
          if (osUtils.isSamePath(lsnrHome, oracleHome)) {
            logger.info("Listener is cluster resource, listener oracle home :" + lsnrHome);
            return true;
          }
        }
      } else {
        logger.log(Level.INFO, "haListenerUtils is null or listener " + listener + " does not exist.");
      }
    }
    return false;
  }

  /**
   * Is Listener exist or not in crs
   *
   * @param haListenerUtils
   * @param listener
   * @return
   * @throws AssistantException
   */
  public static boolean isListenerExist(HAListenerUtils haListenerUtils, String listener) throws AssistantException {
    boolean isListenerExist = false;
    if (haListenerUtils != null) {
      try {
        isListenerExist = haListenerUtils.exists();
        logger.info("isListenerRegistered:" + isListenerExist);
        if (!isListenerExist) {
          return false;
        } else {
          return true;
        }
      } catch (ListenerException e1) {
        logger.log(Level.SEVERE, "Failed to check the listener resource existence in grid infrastructure." + e1.getMessage());
        throw new AssistantException(e1, DBCAErrorCode.FAILED_TO_CHECK_LSNR_EXISTENCE_ERR, new Object[] { listener });
      }
    }
    return false;
  }

  /**
   * Move ldap.ora file entries from source home to target home
   *
   * @param dbConfigToolSettings
   * @param node
   * @throws AssistantException
   */
  public static void moveLDAPEntries(DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
    logger.log(Level.FINEST, "Moving ldap entries from source to target home");
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    boolean isRAC = null != dbSettings.getDbConfigType() ? dbSettings.getDbConfigType() != DBConfigType.SI : false;
    boolean isRACONENODE = null != dbSettings.getDbConfigType() ? dbSettings.getDbConfigType() == DBConfigType.RACONENODE : false;
    String localNode = null;

    boolean isNonRolling = moveDatabaseSettings.isNonRolling();

    logger.log(Level.INFO, "Move ldap entries:isRAC:isRACONENODE:isNonRolling:node:" + isRAC + ":" + isRACONENODE + ":" + isNonRolling + ":" + node);
    if (isRAC) {
      localNode = CRSInfo.getInstance().getLocalNode();
      if (isRACONENODE || isNonRolling) {
        List<String> remoteNodes = getRemoteNodes(moveDatabaseSettings.getNodeList(), localNode);
        moveLocalNodeLDAPEntries(dbConfigToolSettings);
        if (remoteNodes != null && remoteNodes.size() > 0) {
          moveRemoteNodeLDAPEntries(dbConfigToolSettings, remoteNodes.toArray(new String[0]));
        }
      } else {
        if (node != null && !node.isEmpty()) {
          if (node.equalsIgnoreCase(localNode)) {
            moveLocalNodeLDAPEntries(dbConfigToolSettings);
          } else {
            String[] remoteNodeArr = { node };
            moveRemoteNodeLDAPEntries(dbConfigToolSettings, remoteNodeArr);
          }
        }
      }
    } else {
      logger.log(Level.INFO, "Move ldap entries:SI DB");
      moveLocalNodeLDAPEntries(dbConfigToolSettings);
    }
  }

  /**
   * Move ldap.ora entries from local node of the cluster
   *
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  public static void moveLocalNodeLDAPEntries(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    Config srcConfig = getConfig(sourceOracleHome);
    Config targetConfig = getConfig(targetOracleHome);
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    logger.log(Level.INFO, "Move ldap entries from source home:" + sourceOracleHome + "to target:" + targetOracleHome + ":tnsAdminPath:" + tnsAdminPath);
    if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
      boolean isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
      if (!isTNSAdminCentralLocation) {
        String targetTNSADMINPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsAdminPath);
        mkDirIfNotExist(targetTNSADMINPath);
        String tnsFileConfigPath = targetConfig.getFilename(4);
        String targetTNSFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsFileConfigPath);
        targetConfig.setFilename(4, targetTNSFileConfigPath);
      }
    }
    String srcFile = srcConfig.getFilename(4);
    String targetFile = targetConfig.getFilename(4);
    boolean srcLDAPFileExist = isFileExist(srcFile);
    if (srcLDAPFileExist) {
      Properties srcLDAPEntries = getLDAPEntries(srcConfig.getFilename(4));
      boolean targetLDAPFileExist = isFileExist(targetFile);
      if (targetLDAPFileExist) {
        // Either difference is treated as a conflict, and these two settings are not merged field
        // by field.
        boolean isAdminContextDifferent = NetworkUtilsOPS.isAdminContextDifferent(srcLDAPEntries, targetConfig);
        boolean isDirServerTypeDifferent = NetworkUtilsOPS.isDirServerTypeDifferent(srcLDAPEntries, targetConfig);
        if (isAdminContextDifferent || isDirServerTypeDifferent) {
          ConfigMergePreferenceType ldapConfigPreference = moveDatabaseSettings.getLdapConfigPreference();
          logger.log(Level.INFO, "ldap entries of source and target has different, ldapConfigPreference is :" + ldapConfigPreference);
          if ((ldapConfigPreference != null) && ldapConfigPreference.equals(ConfigMergePreferenceType.SOURCE)) {
            backupFile(targetFile);
            saveLDAPEntriesToTarget(srcLDAPEntries, targetConfig);
          }
        } else {
          // With a matching context and server type, the merge helper returns the directory server
          // list to set; a null or empty list means the target needs no change.
          String[] dirServers = NetworkUtilsOPS.getDirServersToMerge(srcLDAPEntries, targetConfig);
          if (dirServers != null && dirServers.length > 0) {
            backupFile(targetFile);
            targetConfig.setDirectoryServers(dirServers);
            try {
              targetConfig.save();
            } catch (ConfigException ce) {
              logger.log(Level.SEVERE, "Failed to save the ldap.ora file Oracle home", ce);
              throw new AssistantException(ce, DBCAErrorCode.UNABLE_TO_SAVE_LDAP_ERR, new Object[] { targetFile });
            }
          }
        }
      } else {
        logger.log(Level.INFO, "ldap.ora file does not exist in target oracle home :" + targetOracleHome);
        saveLDAPEntriesToTarget(srcLDAPEntries, targetConfig);
      }
    } else {
      logger.log(Level.INFO, "ldap.ora file does not exist in source oracle home :" + sourceOracleHome);
    }
  }

  /**
   * Move ldap.ora entries to remote nodes of the cluster
   *
   * @param dbConfigToolSettings
   * @param nodeList
   * @throws AssistantException
   */
  public static void moveRemoteNodeLDAPEntries(DBConfigToolSettings dbConfigToolSettings, String[] nodeList) throws AssistantException {
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    Config srcConfig = getConfig(sourceOracleHome);
    Config targetConfig = getConfig(targetOracleHome);
    String tnsAdminPath = getTNSAdminPath(dbSettings);
    // Starts as an empty string, not null as in the TNS and sqlnet remote variants, so the remote
    // call gets "" when TNS_ADMIN is unset or shared.
    String targetTNSADMINPath = "";
    if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
      boolean isTNSAdminCentralLocation = isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
      if (!isTNSAdminCentralLocation) {
        targetTNSADMINPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsAdminPath);
        String tnsFileConfigPath = targetConfig.getFilename(4);
        String targetTNSFileConfigPath = replaceSourceOHWithTargetOHInTNSAdminPath(sourceOracleHome, targetOracleHome, tnsFileConfigPath);
        targetConfig.setFilename(4, targetTNSFileConfigPath);
      }
    }
    String srcLDAPFile = srcConfig.getFilename(4);
    ConfigMergePreferenceType ldapConfigPreference = moveDatabaseSettings.getLdapConfigPreference();
    boolean isLDAPPreferenceSource = false;
    if ((ldapConfigPreference != null) && ldapConfigPreference.equals(ConfigMergePreferenceType.SOURCE)) {
      isLDAPPreferenceSource = true;
    }
    NetworkUtilsOPS netUtilOPS = getNetworkUtilsOPS(nodeList, sourceOracleHome);
    if (netUtilOPS != null) {
      try {
        netUtilOPS.moveRemoteNodeLDAPOra(srcConfig, targetConfig, nodeList, targetTNSADMINPath, isLDAPPreferenceSource);
      } catch (ClusterException ce) {
        logger.log(Level.SEVERE, "Failed to copy LDAP.ora file :error message:" + ce.getMessage());
        throw new AssistantException(ce, DBCAErrorCode.UNABLE_TO_COPY_LDAP_ERR, new Object[] { srcLDAPFile });
      } catch (ConfigException ce) {
        logger.log(Level.SEVERE, "Failed to save the ldap.ora file Oracle home", ce);
        throw new AssistantException(ce, DBCAErrorCode.UNABLE_TO_SAVE_LDAP_ERR, new Object[] { targetConfig.getFilename(4) });
      } catch (FileNotFoundException fnfe) {
        logger.log(Level.SEVERE, "ldap.ora file not found in path:" + srcLDAPFile);
        throw new AssistantException(fnfe, DBCAErrorCode.FILE_NOT_FOUND_ERR, new Object[] { srcLDAPFile });
      } catch (IOException ie) {
        logger.log(Level.SEVERE, "Error occurred while reading the ldap file:" + srcLDAPFile);
        throw new AssistantException(ie, DBCAErrorCode.UNABLE_TO_LOAD_LDAP_ERR, new Object[] { srcLDAPFile });
      }
    }
  }

  /**
   * Check if file Exist or not
   *
   * @param fileName
   */
  public static boolean isFileExist(String fileName) {
    File file = new File(fileName);
    if (file.exists()) {
      logger.log(Level.INFO, "File exist:" + fileName);
      return true;
    } else {
      logger.log(Level.INFO, "File does not exist:" + fileName);
      return false;
    }
  }

  /**
   * Get LDAP entries from ldap.ora file
   * 
   * @param ldapFile
   * @return
   * @throws AssistantException
   */
  public static Properties getLDAPEntries(String ldapFile) throws AssistantException {
    Properties ldapEntry = new Properties();
    // check file exists or not
    if (isFileExist(ldapFile)) {
      FileReader reader = null;
      try {
        reader = new FileReader(ldapFile);
      } catch (FileNotFoundException fnfe) {
        logger.log(Level.SEVERE, "ldap.ora file not found in path:" + ldapFile);
        throw new AssistantException(fnfe, DBCAErrorCode.FILE_NOT_FOUND_ERR, new Object[] { ldapFile });
      }

      try {
        if (reader != null) {
          ldapEntry.load(reader);
        }
      } catch (IOException ie) {
        logger.log(Level.SEVERE, "Error occurred while reading the ldap file:" + ldapFile);
        throw new AssistantException(ie, DBCAErrorCode.UNABLE_TO_LOAD_LDAP_ERR, new Object[] { ldapFile });
      } finally {
        try {
          reader.close();
        } catch (IOException ce) {
          logger.log(Level.WARNING, "Failed to close the ldap file:" + ldapFile);
        }
      }
    }
    return ldapEntry;
  }

  /**
   * Save ldap entries to ldap.ora file in target Oracle home
   * 
   * @param srcLDAPEntries
   * @param targetConfig
   * @throws AssistantException
   */
  public static void saveLDAPEntriesToTarget(Properties srcLDAPEntries, Config targetConfig) throws AssistantException {
    try {
      NetworkUtilsOPS.saveLDAPEntriesToTarget(srcLDAPEntries, targetConfig);
    } catch (ConfigException ce) {
      logger.log(Level.SEVERE, "Failed to save the ldap.ora file Oracle home", ce);
      throw new AssistantException(ce, DBCAErrorCode.UNABLE_TO_SAVE_LDAP_ERR, new Object[] { targetConfig.getFilename(4) });
    }
  }

  /**
   * update skip pdb's list based on pdb's which are in closed mode.
   *
   * @param dbInfo
   * @param skipPDBs
   * @return
   */
  public static List<String> updateSkipPDBsBasedOnClosedPDBs(DBInfo dbInfo, List<String> skipPDBs) {
    try {
      List<String> pdbsWithAllInstanceClosed = DBUtil.getPdbsWithAllInstancesClosed(dbInfo);
      if ((pdbsWithAllInstanceClosed != null) && !(pdbsWithAllInstanceClosed.isEmpty())) {
        if (skipPDBs == null) {
          skipPDBs = new ArrayList<>();
        }
        for (String pdbWithAllInstanceClosed : pdbsWithAllInstanceClosed) {
          if (!(StringUtils.containsIgnoreCase(skipPDBs, pdbWithAllInstanceClosed))) {
            skipPDBs.add(pdbWithAllInstanceClosed);
          }
        }
        logger.log(Level.INFO, "Updated skip pdbs list:" + skipPDBs.toString());
      }
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "Unable to get PDBs which are in mounted mode in all the instances " + e.getMessage());
      ExceptionManager.advise(new DefaultErrorMessage(e, DBCAErrorCode.UNABLE_TO_GET_CLOSED_PDBS_LIST_WARN, new Object[] {}));
    }
    return skipPDBs;
  }

  /**
   * Get primary or stand-by local listener names
   *
   * @param dbSettings
   * @return
   * @throws AssistantException
   */
  public static List<String> getPrimaryOrStandByLocalLsnrNames(DBSettings dbSettings) throws AssistantException {
    List<String> localListenerNameList = new ArrayList<String>();
    DatabaseRole databaseRole = dbSettings.getDatabaseRole();
    logger.log(Level.INFO, "Database role" + String.valueOf(dbSettings.getDatabaseRole()));
    DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSid(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);

    List<String> dbList = new ArrayList<String>();
    if (databaseRole == DatabaseRole.PRIMARY) {
      // Get stand by databases
      logger.log(Level.INFO, "PRIMARY:");
      dbList = getStandByDBs(dgInfo);
    }
    if (databaseRole == DatabaseRole.STANDBY) {
      // Get primary and current stand by databases
      dbList = getPrimaryDB(dgInfo);
      // getPrimaryDB returns a fresh mutable ArrayList, so this add is allowed; the standby's own
      // name goes in after the primary.
      dbList.add(dbSettings.getSourceDB());
    }
    if ((dbList != null) && (dbList.size() > 0)) {
      for (String db : dbList) {
        String localListener = NetworkUtils.getLocalListenerEntryName(db);
        logger.log(Level.INFO, "local listener name:" + localListener);
        if (localListener != null && !(localListener.isEmpty())) {
          localListenerNameList.add(localListener);
        }
      }
    }
    return localListenerNameList;
  }

  /**
   * Get primary database
   *
   * @param dgInfo
   * @return
   * @throws AssistantException
   */
  public static List<String> getPrimaryDB(DataGuardInfo dgInfo) throws AssistantException {
    logger.log(Level.INFO, "Get primary database");
    List<String> dbList = new ArrayList<String>();
    String primaryDB = null;
    try {
      primaryDB = dgInfo.getPrimaryDatabase();
    } catch (ExecutionException e) {
      logger.log(Level.SEVERE, "Failed to get primary database:" + e.getMessage());
      throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PRIMARY_DB_ERR, new Object[] {});
    }
    logger.log(Level.INFO, " primary db :" + primaryDB);
    if (!(primaryDB == null || primaryDB.isEmpty())) {
      dbList.add(primaryDB);
    }
    return dbList;
  }

  /**
   * Get stand by databases
   *
   * @param dgInfo
   * @return
   * @throws AssistantException
   */
  public static List<String> getStandByDBs(DataGuardInfo dgInfo) throws AssistantException {
    logger.log(Level.INFO, "Get stand by databases");
    List<String> dbList = new ArrayList<String>();
    List<String> stdByDBNames = null;
    try {
      stdByDBNames = dgInfo.getStandbyDatabases();
    } catch (ExecutionException e) {
      logger.log(Level.SEVERE, "Failed to get stand by databases:" + e.getMessage());
      throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR, new Object[] {});
    }
    if ((stdByDBNames != null) && (stdByDBNames.size() > 0)) {
      dbList.addAll(stdByDBNames);
    }
    return dbList;
  }

  /**
   * Generate printable summary details of move db.
   *
   * @param dbConfigSettings
   * @return
   */
  public static String getMoveDatabaseSummaryDetails(DBConfigSettings dbConfigSettings) {
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
    StringBuffer moveDBSummaryDetails = new StringBuffer();
    String UNKNOWN = "Unknown";

    String sourceOH = moveDatabaseSettings.getSourceOracleHome();
    String targetOH = moveDatabaseSettings.getTargetOracleHome();
    String sourceDB = dbSettings.getSourceDB();
    String sourceVersion = UNKNOWN;
    if ((sourceOH == null) || sourceOH.isEmpty()) {
      sourceOH = UNKNOWN;
    } else {
      sourceVersion = OracleHomeUtil.getOracleHome(sourceOH).getCompositeVersion();
      if ((sourceVersion == null) || sourceVersion.isEmpty()) {
        sourceVersion = UNKNOWN;
      }
    }
    String targetVersion = UNKNOWN;
    if ((targetOH == null) || targetOH.isEmpty()) {
      targetOH = UNKNOWN;
    } else {
      targetVersion = OracleHomeUtil.getOracleHome(targetOH).getCompositeVersion();
      if ((targetVersion == null) || targetVersion.isEmpty()) {
        targetVersion = UNKNOWN;
      }
    }

    moveDBSummaryDetails.append("\nSummary details of move database:\n");
    moveDBSummaryDetails.append("Database: ").append(sourceDB).append("\n");
    moveDBSummaryDetails.append("Source Oracle home: ").append(sourceOH).append("\n");
    moveDBSummaryDetails.append("Source Oracle home version: ").append(sourceVersion).append("\n");
    moveDBSummaryDetails.append("Target Oracle home: ").append(targetOH).append("\n");
    moveDBSummaryDetails.append("Target Oracle home version: ").append(targetVersion).append("\n");

    return moveDBSummaryDetails.toString();
  }

  /**
   * Reload skip pdbs based original name From database
   * 
   * @param dbInfo
   * @param skipPDBs
   * @return
   * @throws AssistantException
   */

  public static List<String> reloadSkipPDBsBasedOnOriginalNameFromDatabase(DBInfo dbInfo, List<String> skipPDBs) throws AssistantException {
    List<String> reloadedPDBs = new ArrayList<String>();
    if (skipPDBs != null && skipPDBs.size() > 0) {
      List<String> pdbsFromDatabase = dbInfo.getExistingPDBs();
      if (pdbsFromDatabase != null && pdbsFromDatabase.size() > 0) {

        for (String skipPdb : skipPDBs) {
          // Match the PDB name ignoring case
          for (String pdbFromDB : pdbsFromDatabase) {
            if (skipPdb.equalsIgnoreCase(pdbFromDB)) {
              reloadedPDBs.add(pdbFromDB);
              break;
            }
          }
        }
        logger.log(Level.INFO, "Reload skip pdbs list with original name from database:" + skipPDBs.toString());
      } else
        logger.log(Level.INFO, "There are no pdbs in database");

    }
    return reloadedPDBs;

  }

  /**
   * Check if source DB is DV enabled
   * 
   * @param dbInfo
   * @throws AssistantException
   */
  public static boolean isDVConfigured(DBInfo dbInfo) throws AssistantException {
    String[] resultDVConfigured;
    boolean isDataVaultConfigured = false;

    String sql = "select count(*) from SYS.DBA_DV_STATUS where name = 'DV_CONFIGURE_STATUS' and  upper(status)='TRUE'";
    resultDVConfigured = dbInfo.executeQuery(sql);
    if ((resultDVConfigured != null) && (resultDVConfigured.length > 0) && !(resultDVConfigured[0].equals("0"))) {
      isDataVaultConfigured = true;
      logger.log(Level.INFO, "DB has DV Configured: " + resultDVConfigured[0]);
    }
    return isDataVaultConfigured;
  }

  /**
   * Is database version has same version or not of target oracle home.
   *
   * @param oracleHome
   * @param dbVersion
   * @return
   */
  public static boolean isDBVersionCompatibleWithOHVersion(String oracleHome, String dbVersion) {
    boolean isDBVersionCompatibleWithOHVersion = true;
    if ((oracleHome == null) || oracleHome.isEmpty()) {
      return isDBVersionCompatibleWithOHVersion;
    }
    String ohVersion = OracleHomeUtil.getOracleHome(oracleHome).getCompositeVersion();
    if ((dbVersion == null) || dbVersion.isEmpty()) {
      return isDBVersionCompatibleWithOHVersion;
    }

    DBCAHome dbcaHome = DBCAHome.getInstance();
    int versionCompareVal = dbcaHome.compareTwoDigitVersion(dbVersion, ohVersion);

    logger.log(Level.INFO, "Checking Oracle home " + oracleHome + " version " + ohVersion + " is compatible with database version " + dbVersion + ":versionCompareVal:" + versionCompareVal);
    if (versionCompareVal == 1) {
      isDBVersionCompatibleWithOHVersion = false;
    }
    return isDBVersionCompatibleWithOHVersion;

  }

  /**
   * Get ADG Broker config files
   *
   * @param dbSettings
   * @param isDefault
   * @return
   * @throws AssistantException
   */
  public static List<String> getDGBrokerConfigFileList(DBSettings dbSettings, boolean isDefault) throws AssistantException {
    logger.log(Level.INFO, "getDGBrokerConfigFileList:isDefault" + isDefault);
    ArrayList<String> dgBrokerConfigFileList = new ArrayList<String>();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    String sql = null;
    if (isDefault) {
      sql = String.format("select value from v$parameter where name in ('dg_broker_config_file1','dg_broker_config_file2') and isdefault='%s'", "TRUE");
    } else {
      sql = String.format("select value from v$parameter where name in ('dg_broker_config_file1','dg_broker_config_file2') and isdefault='%s'", "FALSE");
    }

    String[] values = dbInfo.executeQuery(sql);
    if (values != null && values.length > 0) {
      for (String dgBrokerConfigFile : values) {
        logger.log(Level.INFO, "ADG broker default(" + isDefault + ") config file:" + dgBrokerConfigFile);
        dgBrokerConfigFileList.add(dgBrokerConfigFile);
      }
    }

    return dgBrokerConfigFileList;
  }

  /**
   * Get DG broker files which are in source oracle home
   *
   * @param dgBrokerConfigFileList
   * @param sourceOH
   * @return
   */
  public static List<String> listDGConfigFilesInOH(List<String> dgBrokerConfigFileList, String sourceOH) {
    List<String> listDBConfigFileInOH = new ArrayList<String>();
    final Path oracleHomePath = Paths.get(sourceOH);
    if (dgBrokerConfigFileList != null && dgBrokerConfigFileList.size() > 0) {
      for (String completeFilePath : dgBrokerConfigFileList) {
        final Path file = Paths.get(completeFilePath);
        if (Files.exists(file)) {
          boolean isDGConfigFileInOH = file.startsWith(oracleHomePath);
          if (isDGConfigFileInOH) {
            listDBConfigFileInOH.add(completeFilePath);
          }
        }
      }
    }
    return listDBConfigFileInOH;
  }
}
