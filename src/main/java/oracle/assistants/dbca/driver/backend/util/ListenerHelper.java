package oracle.assistants.dbca.driver.backend.util;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.util.NetworkConfigHelper;
import oracle.assistants.dbca.action.PostListenerConfigAction;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.net.ca.cx.CreateListener;
import oracle.net.ca.cx.NetConfigInfo;
import oracle.net.ca.cx.backend.Listener;
import oracle.sysman.assistants.rconfig.engine.Credentials;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class ListenerHelper {

  private static Logger logger = Logger.getLogger(ListenerHelper.class.getName());

  public static Listener getLsnrObject(ListenerSettings createListenerSettings,
                                       DBSettings dbSettings, String oracleHome)
      throws StepExecutionException {
    NetworkInfo networkInfo = NetworkInfo.getInstance(oracleHome);
    String lsnrName = createListenerSettings.getListenerName();
    int port = createListenerSettings.getListenerPort();
    NetConfigInfo netConfigInfo = networkInfo.getNetConfigInfo();

    // custom install
    if ((lsnrName != null && !lsnrName.isEmpty()) || port != 0) {
      netConfigInfo.setInstallType("custom");
      netConfigInfo.setLsnrName(lsnrName);
      netConfigInfo.setTcpPort(port);
    } else // Typical
    {
      netConfigInfo.setInstallType("typical");

    }

    if (PlatformInfo.getInstance().isWindows()) {
      boolean isServicePasswordRequired = false;
      try {
        isServicePasswordRequired = WindowsSecurityInfo.getInstance().isServiceUserPasswordRequired(oracleHome);
      }
      catch (AssistantException e) {
        logger.log(Level.WARNING, "Unable to determine if service password required or not " + e);
      }
      if (isServicePasswordRequired) {
        netConfigInfo.setWindowsServiceCredentials(new Credentials(dbSettings.getWindowsServiceUserName(),
                                                                   dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD),
                                                                   "windows_svc"));
      }
    }

    Listener newLsnr = null;
    try {
      newLsnr = CreateListener.createListener(netConfigInfo);
    }
    catch (Exception e) {
      throw new StepExecutionException(e.getMessage());
    }

    return newLsnr;
  }

  /**
   * This method will initialize listenersToRegister and createListenerSettings of dbConfigToolSettings.
   * 1) If listenersToRegister is not empty, it implies that LISTENER
   * argument is specified. DBCA will only register selected listener names to db.
   * 2) If listenersToRegister is empty and createListenerSettings has data then
   * it implies user has requested for the creation of listener.
   * 3) If both listenersToRegister and createListenerSettings has no data, then create
   * default static listener(details available in the createDefaultListener() method) to
   * the db.
   */

  public static void initializeListenerSettings(DBConfigToolSettings dbConfigToolSettings) {
    final List<ListenerSettings> listenersToRegister = dbConfigToolSettings.getListenersToRegister();
    // Any configuration type other than SI counts as RAC here.
    boolean isResultingDBRAC = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getDbConfigType() != DBConfigType.SI;
    // oracleHome and dbcaHome both come from the same DBCAHome lookup.
    String oracleHome = DBCAHome.getInstance().getHome();

    ListenerSettings createListenerSettings = dbConfigToolSettings.getCreateListenerSettings();

    // DBCA HOME
    String dbcaHome = DBCAHome.getInstance().getHome();

    if (listenersToRegister != null && !listenersToRegister.isEmpty()) {
      try {
        // Obtain the refreshed listeners from the disc.
        List<Listener> listenerList = NetworkInfo.getInstance(oracleHome).getAllListeners(oracleHome, true);

        if (listenerList != null && listenerList.size() > 0) {
          dbConfigToolSettings.
              setListenersToRegister(NetworkConfigHelper.getInstance().
                  updateListenerObject(listenersToRegister, listenerList));

        }


        // User has specified the listener name, and also a createListener option.
        // We continue without failing.
        //Non Blocking code start
        if (null != createListenerSettings && dbConfigToolSettings.isCreateListener() &&
            (createListenerSettings.getListenerHome() == null || createListenerSettings.getListenerHome().isEmpty())) {
          logger.log(Level.INFO, "Both listeners and createListener options are specified .");
          // Default the listener home to the DBCA home.
          createListenerSettings.setListenerHome(dbcaHome);
        }
        //Non Blocking code end
      }
      catch (AssistantException e) {
        logger.log(Level.WARNING, "exception occurred while retrieving listeners", e);
      }
    } else {
      // A create request with no listener name falls through to the default listener below and
      // replaces the given createListenerSettings.
      if (createListenerSettings != null && createListenerSettings.getListenerName() != null &&
          !createListenerSettings.getListenerName().isEmpty()) {
        logger.log(Level.INFO, "Creating user specified static listener.");

        // Default the listener home to the DBCA home when not specified.
        if (createListenerSettings.getListenerHome() == null || createListenerSettings.getListenerHome().isEmpty()) {
          if (dbcaHome != null && !dbcaHome.isEmpty()) {
            createListenerSettings.setListenerHome(dbcaHome);
          } else
            logger.log(Level.WARNING, "Retrieved home is empty, skipping setting of home to listener");
        }
      } else {
        // if both are empty then create the new static listener
        // if the default listener name is available in the machine
        // it creates the listener with time stamped name e.g; LISTENER <timestamp> else name will be LISTENER only
        // pick the default 1521 listener port if available else gets the available port in the range 1521-1999
        // place the listener only in the dbca of RDBMS HOME.

        logger.log(Level.INFO, "Creating new default static listener.");
        dbConfigToolSettings.setCreateListenerSettings(createDefaultListener(oracleHome));
      }

      // Grid listeners are added only when no explicit listeners were requested.
      if (isResultingDBRAC) {
        // For RAC databases, register the grid infrastructure listeners
        new PostListenerConfigAction().updateGridListenersToRegister(dbConfigToolSettings);
      }

    }
  }

  private static ListenerSettings createDefaultListener(String oracleHome) {

    ListenerSettings listenerSettings = new ListenerSettings();

    // create default listener
    String lsnrName =
      NetworkInfo.getInstance(oracleHome).getNetworkUtils().checkListenerStatus("LISTENER", null);
    // If LISTENER already exists, in any case, a timestamp is appended, e.g. "LISTENER" + the
    // machine timestamp. Otherwise the plain name is used.
    if (lsnrName != null && lsnrName.length() > 0 &&
        lsnrName.equalsIgnoreCase("LISTENER")) // if the
    // default
    // listener
    // name(LISTENER)
    // is already
    // present. must
    // give
    // different
    // name
    {
      // create new listener with time stamp
      logger.log(Level.INFO, "default listener LISTENER is  existing in the machine, using the default listener name LISTENER with time stamp");
      listenerSettings.setListenerName("LISTENER" +
                                       MachineInfo.getInstance().getTimeStamp());
    } else {
      logger.log(Level.INFO, "default listener LISTENERis not existing, using the default name LISTENER");
      listenerSettings.setListenerName("LISTENER");
    }
    // The port is searched within 1521-1999. On failure it is only logged and the port is left
    // unset.
    try {
      listenerSettings.setListenerPort(NetworkInfo.getInstance(DBCAHome.getInstance().getHome()).
          getFreePort(1521, 1999, null, true));
    }
    catch (AssistantException e) {
      logger.log(Level.WARNING, "exception occurred while retrieving available free port", e);
    }

    listenerSettings.setListenerHome(DBCAHome.getInstance().getHome());

    return listenerSettings;
  }

}
