/*
 * Gathers the primary database's connection details and fills in the standby settings before a
 * standby database is created. initialize asks for the TDE wallet password up front only in silent
 * mode, when the wallet lives on ASM. execute updates HA registration and fills the empty fields
 * of the primary TNS alias (SID, unique name, service name, port, IP addresses). For RAC it uses
 * cluster services; for single instance it uses local settings. It then completes the standby
 * defaults and, when requested, the TCPS connection settings. transition refreshes the primary
 * listener for single-instance databases without HA registration. Discovery failures are logged
 * and reported rather than thrown, so the flow continues with whatever fields were filled.
 */
package oracle.assistants.dbca.action;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.NetworkConfigHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.validator.ScanUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.impl.database.DatabaseFactoryImpl;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.scan.ScanVIP;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.backend.Listener;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class PrepareForStandbyAction extends DefaultAction {

  private static final Logger logger =
      Logger.getLogger(PrepareForStandbyAction.class.getName());

  @Override
  public void initialize(FlowContext ctx) {
    DBConfigToolSettings dbConfigToolSettings = ctx.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getDbSettings();
    boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE);
    String existingWalletLocaton =  primaryDBSettings.getTdeWalletLocation();
    // When no wallet location is set, the wallet root is checked instead.
    if (null == existingWalletLocaton || existingWalletLocaton.isEmpty()) existingWalletLocaton =  primaryDBSettings.getTdeWalletRoot();
    logger.log(Level.INFO, "Checking whether TDE wallet credentials are needed for the wallet:" + existingWalletLocaton);
    // All three conditions must hold: no UI, a configured TDE wallet, and an ASM path. Interactive
    // runs never prompt here.
    if (isSilent && primaryDBSettings.isIsTdeWalletConfigured() && ASMUtils.isASMPath(existingWalletLocaton)) {
      DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
    }
  }
  
  @Override
  public void execute(FlowContext ctx) {
    DBConfigToolSettings dbConfigToolSettings = ctx.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
    TNSAliasSettings primaryTNSAliasSettings = duplicateDBSettings.getPrimaryTNSAliasSettings();
    // Any non-null config type other than SI counts as RAC. A null config type is treated as
    // single instance.
    boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
    DBConfigTypeAction dBConfigTypeAction = new DBConfigTypeAction();
    // Delegates to DBConfigTypeAction to update the HA registration property from the flow context
    // before the primary details are gathered.
    dBConfigTypeAction.updateHARegistrationProperty(ctx);
    try {
      // A failure here is logged and reported, and execute goes on to the standby settings. The
      // primary alias may then be only partly filled.
      discoverPrimaryDatabaseDetails(dbSettings, primaryTNSAliasSettings, isRAC);
    } catch (AssistantException e) {
      logger.log(Level.SEVERE, "Error while finding database details.", e);
      ExceptionManager.report(e);
    }
    TNSAliasSettings standbyTNSAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();
    DBConfigType standbyDBConfigType = duplicateDBSettings.getStandbyDBConfigType();
    // The standby inherits the primary's config type only when it has none of its own. The value
    // is stored back so later steps see it.
    if (standbyDBConfigType == null && dbSettings.getDbConfigType() != null) {
      standbyDBConfigType = dbSettings.getDbConfigType();
      duplicateDBSettings.setStandbyDBConfigType(dbSettings.getDbConfigType());
    }

    logger.log(Level.INFO, "Standby DB config type:" + standbyDBConfigType);

    // SID of the standby database
    String standbySID = duplicateDBSettings.getSid();
    if (standbySID != null && !standbySID.isEmpty()) {
      standbyTNSAliasSettings.setSid(standbySID);
      logger.log(Level.INFO, "Standby SID:" + standbySID);
    }

    // The standby service name is built only when none is set. It is the unique name plus the
    // domain, when there is one. For example, a unique name of sb and a domain of dom1 give
    // sb.dom1; with no domain the result is just sb.
    if (null == standbyTNSAliasSettings.getConnectStringServiceName()
    || standbyTNSAliasSettings.getConnectStringServiceName().isEmpty()) {
      String standbyServiceName = standbyTNSAliasSettings.getConnectStringDBUniqueName();
      String stbyDomain =  standbyTNSAliasSettings.getConnectStringDBDomain();
      if (null != stbyDomain && !stbyDomain.isEmpty()) standbyServiceName = standbyServiceName + "." + stbyDomain; 
      standbyTNSAliasSettings.setConnectStringServiceName(standbyServiceName);
    } 
    logger.log(Level.INFO, "Standby database service name : " + standbyTNSAliasSettings.getConnectStringServiceName());
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    if (dgConfigSettings != null && dgConfigSettings.isConfigureTCPSConnection()) {
      TNSAliasSettings tcpsTNSAliasSettings = dgConfigSettings.getLocalTCPSConnectionSettings();
      // A fresh TCPS settings object replaces the existing one when none exists or its port is not
      // positive. Any other fields of the replaced object are dropped. Settings that already have
      // a positive port are left as they are.
      if (tcpsTNSAliasSettings == null
          || (tcpsTNSAliasSettings != null && tcpsTNSAliasSettings.getConnectStringPortNumber() <= 0)) {
        tcpsTNSAliasSettings = new TNSAliasSettings();
        dgConfigSettings.setLocalTCPSConnectionSettings(tcpsTNSAliasSettings);
        tcpsTNSAliasSettings.setProtocol("TCPS");
        loadPrimaryTCPSConnectionSettingsPort(tcpsTNSAliasSettings, isRAC);
      }
    }
  }

  /**
   * Sets the TCPS port on the given settings. On RAC the port is set only when TCPS is configured
   * on the SCAN and reports a positive port; otherwise it stays at the new object's initial value.
   * On single instance the fixed port 2484 is used without any lookup.
   */
  private void loadPrimaryTCPSConnectionSettingsPort(TNSAliasSettings tcpsTNSAliasSettings,
      boolean isRAC) {
    if (tcpsTNSAliasSettings != null) {
      if (isRAC) {
        if (ScanUtil.isTCPSConfigured()) {
          int currentTCPSPort = ScanUtil.getConfiguredTCPSPort();
          if (currentTCPSPort > 0) {
            logger.log(Level.INFO, "Detected local TCPS port : " + String.valueOf(currentTCPSPort));
            tcpsTNSAliasSettings.setConnectStringPortNumber(currentTCPSPort);
          }
        }
      } else {
        logger.log(Level.INFO, "Defaulting TCPS port to Oracle's standard value");
        tcpsTNSAliasSettings.setConnectStringPortNumber(2484);
      }
    }
  }

  @Override
  public Route transition(FlowContext ctx) {
    initializeListenerSettings(ctx);
    return Route.SUCCESS;
  }
  
  /**
   * Runs only for single-instance databases that do not need HA registration. The primary alias's
   * listener is matched against every listener found in the home, and the first updated result
   * replaces it. Any exception is logged and handed to ExceptionManager.handle as
   * UNABLE_TO_FETCH_LISTENER_DETAILS_ERR instead of propagating.
   */
  private void initializeListenerSettings(FlowContext ctx) {
    DBConfigToolSettings dbConfigToolSettings = ctx.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    boolean isSIDB = (dbSettings.getDbConfigType() == DBConfigType.SI);
    try {
      boolean isHARegistrationRequired = dbConfigToolSettings.getDbConfigSettings().isHaRegistrationRequired();
      if (isSIDB && !isHARegistrationRequired) {
        String oracleHome = DBCAHome.getInstance().getHome();
        dbConfigToolSettings.getCreateListenerSettings();
        TNSAliasSettings primaryTNSAliasSettings = dbConfigSettings.getDuplicateDBSettings().getPrimaryTNSAliasSettings();
        ListenerSettings currentListener = primaryTNSAliasSettings.getListener();
        if (currentListener != null) {
          // The list is mutable and holds just the one listener, because the helper takes a list.
          List<ListenerSettings> listenersToRegister = new ArrayList<>(Arrays.asList(currentListener));
          NetworkInfo nwInfo = NetworkInfo.getInstance(oracleHome);
          List<Listener> listenerList = nwInfo.getAllListeners(oracleHome, true);
          if (listenerList != null && !listenerList.isEmpty()) {
            List<ListenerSettings> updatedListeners = NetworkConfigHelper.getInstance().updateListenerObject(listenersToRegister,listenerList);
            if (updatedListeners != null && !updatedListeners.isEmpty()) {
              // Only one listener was passed in, so only the first entry of the result is used.
              primaryTNSAliasSettings.setListener(updatedListeners.get(0));
            }
          }
        }
      } 
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Exception occurred while retrieving and updating listener details", e);
      ExceptionManager.handle(new AssistantException(e, DBCAErrorCode.UNABLE_TO_FETCH_LISTENER_DETAILS_ERR));
    }
  }
  /**
   * Fills only the primary alias fields that are still null, empty or non-positive, so values
   * supplied earlier are kept. RAC details come from cluster services; single-instance details
   * come from the DB settings and the local host. An AssistantException from the source database
   * lookup propagates to execute.
   */
  private void discoverPrimaryDatabaseDetails(DBSettings dbSettings, TNSAliasSettings primaryTNSAliasSettings, boolean isRAC) throws
  AssistantException {
    // The IP list is read once, before any change, and decides later whether addresses are
    // discovered.
    List<String> pIPList = primaryTNSAliasSettings.getConnectStringIPAddresses();
    String sourceDB = dbSettings.getSourceDB();
    DBInfo dbInfo = null;
    if (sourceDB != null && !sourceDB.isEmpty()) {
      // Connects to the source database with the SYSDBA credentials. Only its password file path
      // is taken from it, and only when that path is non-empty.
      dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
      String passwordFileLocation = dbInfo.getPasswordFilePath();	
      if (null != passwordFileLocation && !passwordFileLocation.isEmpty()) dbSettings.setPasswordFileLocation(passwordFileLocation);
    }
    // SID of the primary database	
    String primarySID = dbSettings.getSid();
    if (primarySID != null && !primarySID.isEmpty()) {
      primaryTNSAliasSettings.setSid(primarySID);
    }
    if (isRAC) {
      logger.log(Level.INFO, "This is RAC env.DB Unique Name = " + dbSettings.getDBUniqueName());
      if (null == primaryTNSAliasSettings.getConnectStringDBUniqueName() 
      || primaryTNSAliasSettings.getConnectStringDBUniqueName().isEmpty()) {
        primaryTNSAliasSettings.setConnectStringDBUniqueName(dbSettings.getDBUniqueName());
      }
      //SCAN Port
      int connectionPort = 1521 ; //Default listener port
      // If the SCAN listener port lookup fails, the warning is logged and the default of 1521 is
      // stored, so the port is always positive afterwards.
      if (primaryTNSAliasSettings.getConnectStringPortNumber() <= 0) {
        HAUtils haUtils = HAUtils.getInstance();
        try {
          connectionPort = haUtils.getScanListenerPort();
        } catch (SoftwareModuleException | NotExistsException e) {
          logger.log(Level.WARNING, "Error while getting scan listener port.", e);
        }
        primaryTNSAliasSettings.setConnectStringPortNumber(connectionPort);
      }
      //Service name
      if (null == primaryTNSAliasSettings.getConnectStringServiceName() 
      || primaryTNSAliasSettings.getConnectStringServiceName().isEmpty()) {
        try {
          DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();
          // The cluster's default service name is preferred. When that name is empty, it is built
          // from the unique name and domain, the same way as for single instance.
          Database database = dbFactory.getDatabase(dbSettings.getDBUniqueName());
          String primaryDBDServiceName = database.getDefaultServiceName();
          if (null == primaryDBDServiceName || primaryDBDServiceName.isEmpty()) {
            logger.log(Level.WARNING, "Primary database default service name is empty.Constructing it.");
            String dbDomain = dbSettings.getDBDomain();
            primaryDBDServiceName = dbSettings.getDBUniqueName();
            if (null != dbDomain && !dbDomain.isEmpty()) primaryDBDServiceName = primaryDBDServiceName + "." + dbDomain;
          }
          primaryTNSAliasSettings.setConnectStringServiceName(primaryDBDServiceName);
        } catch (SoftwareModuleException | NotExistsException e) {
          logger.log(Level.SEVERE, "Exception while finding primary database service name.", e);
          ExceptionManager.report(e);
        }
      }
      //SCAN IP
      if (null == pIPList || pIPList.isEmpty()) {
        try {
          List<String> scanIPList = new ArrayList<>();
          ScanFactory scanFactory = ScanFactory.getInstance();
          List<ScanVIP> scanVIps = scanFactory.getAllScanVIPs();
          if (null != scanVIps && !scanVIps.isEmpty()) {
            for (ScanVIP scan_vip : scanVIps) {
              String ip = ScanUtil.getSCANIPFromScanVip(scan_vip, IPAddressUtil.IPAddrType.IPv4);
              if (ip == null || ip.isEmpty()) {
                logger.log(Level.INFO, "IPv4 address is empty. Getting IPv6 address.");
                ip = ScanUtil.getSCANIPFromScanVip (scan_vip, IPAddressUtil.IPAddrType.IPv6);
              }
              if (null != ip && !ip.isEmpty()) {
                scanIPList.add(ip);
                logger.log(Level.INFO, "Found SCAN-IP :" + ip);
              }
            }
            primaryTNSAliasSettings.setConnectStringIPAddresses(scanIPList);
          }
        } catch (SoftwareModuleException | NotExistsException e) {
          logger.log(Level.SEVERE, "Exception while finding primary database scan ips.", e);
          ExceptionManager.report(e);
        }
      }
    } else {
      logger.log(Level.INFO, "This is Non-RAC env." + "Source DB Name =" + dbSettings.getSourceDB() + ", DB Unique Name = " + dbSettings.getDBUniqueName());
      //DB unique name
      if (null == primaryTNSAliasSettings.getConnectStringDBUniqueName() 
      || primaryTNSAliasSettings.getConnectStringDBUniqueName().isEmpty()) {
        primaryTNSAliasSettings.setConnectStringDBUniqueName(dbSettings.getDBUniqueName());
      }
      //DB service name
      if (null == primaryTNSAliasSettings.getConnectStringServiceName() || primaryTNSAliasSettings.getConnectStringServiceName().isEmpty()) {
        String dbDomain = dbSettings.getDBDomain();
        // For example, a unique name of orcl and a domain of dom1 give the service name orcl.dom1.
        String serviceName = dbSettings.getDBUniqueName();
        if (null != dbDomain && !dbDomain.isEmpty()) serviceName = serviceName + "."+  dbDomain;
        primaryTNSAliasSettings.setConnectStringServiceName(serviceName);
      }
      //Port related changes
      if (primaryTNSAliasSettings.getConnectStringPortNumber() <= 0) {
        // The port is read as a string and set only when it is non-empty.
        String listenerPort = DBUtil.getSIDBPortNumber(dbSettings);
        if (null != listenerPort && !listenerPort.isEmpty()) primaryTNSAliasSettings.setConnectStringPortNumber(Integer.parseInt(listenerPort));
      }
      //DB IP Address
      if (null == pIPList || pIPList.isEmpty()) {
        try {
          List<String> iPList = new ArrayList<>();
          // The local machine's address becomes the primary's only connection IP.
          String primayDbHostIP = InetAddress.getLocalHost().getHostAddress();
          logger.log(Level.INFO, "SIDB Primary IP = " + primayDbHostIP);
          iPList.add(primayDbHostIP);
          primaryTNSAliasSettings.setConnectStringIPAddresses(iPList);
        } catch (UnknownHostException e) {
          logger.log(Level.SEVERE, "Exception while finding primary database ip.", e);
          ExceptionManager.report(e);
        }
      }
    }
    // These final values are logged on both the RAC and single-instance paths.
    logger.log(Level.INFO, "Primary database connection port :" + primaryTNSAliasSettings.getConnectStringPortNumber());
    logger.log(Level.INFO, "Primary database service name : " + primaryTNSAliasSettings.getConnectStringServiceName());
  }
}
