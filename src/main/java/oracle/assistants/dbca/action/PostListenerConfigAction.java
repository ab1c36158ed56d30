/*
 * Runs after listener configuration and brings the listeners to register and the local_listener
 * init parameter into line with the database type, then picks the next page. For
 * non-single-instance databases, transition first fills an empty listener list from the grid home.
 * It then calls configureListeners, which copies a new listener's name and port into the shared
 * NetworkInfo and sets local_listener. The route depends on whether the selected template is a
 * clone and on the license, edition, Data Vault and OLS settings.
 */
package oracle.assistants.dbca.action;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.backend.Listener;

public class PostListenerConfigAction extends DefaultAction {

  private static final Logger logger = Logger.getLogger(PostListenerConfigAction.class.getName());


  @Override
  public Route transition(FlowContext flowContext) {
    DBConfigToolSettings dbConfigToolSettings =
        flowContext.getBean(DBConfigToolSettings.class);
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    // Only non-single-instance databases pull listeners from the grid home; single-instance
    // databases keep the list as it was set earlier.
    if(dbSettings.getDbConfigType() !=  DBConfigType.SI ) { 
      updateGridListenersToRegister(dbConfigToolSettings);
    }

    // configure all listeners that are meant to be configured
    configureListeners(dbConfigToolSettings);
    // The option map may be null, in which case neither Data Vault nor OLS counts as enabled.
    Map<DBOptionType, DBOptionSettings> dbOptionMap = dbConfigToolSettings
        .getDbConfigSettings().getDbSettings().getDbOptionMap();
    DataVaultSettings dvSettings = null;
    OLSDBOptionSettings olsSettings = null;
    boolean isCloneTemplate = dbConfigToolSettings.getDbConfigSettings().getTemplateConfigSettings()
        .getSelectedTemplateSettings().isClone();
    if(dbOptionMap != null){
      dvSettings = (DataVaultSettings) dbOptionMap.get(DBOptionType.DV);
      // The OLS settings are read from the entry under the OMS key.
      olsSettings = (OLSDBOptionSettings) dbOptionMap.get(DBOptionType.OMS);
    }

    // Non-clone templates go to DBOPTION. Clone templates without an EE license that are not XE go
    // to INITPARAM. Other clone templates go to CLONEDBDVOLSCONFIG when Data Vault or OLS is
    // enabled, and to INITPARAM otherwise.
    if (isCloneTemplate) {
      if (!DBCAHome.getInstance().hasEELicense()&& !DBCAHome.getInstance().isXEEdition()) {
        return new Route("INITPARAM");
      } else {
        boolean isDVOptionPresent = false ;
        if ((dvSettings != null && dvSettings.isEnableOption())
            || (olsSettings != null && olsSettings.isEnableOption())) {
          isDVOptionPresent = true ;
        } 
        if (!isDVOptionPresent) {
          logger.log(Level.INFO, "Datavault or OLS is not feasible,hence skipped the page");
          return new Route("INITPARAM");
        } else {
          return new Route("CLONEDBDVOLSCONFIG");
        }
      }
    }

    return new Route("DBOPTION");
  }

  /**
   * Listener attributes are copied only when a new listener is being created, but local_listener
   * is set on every call.
   */
  public void configureListeners(DBConfigToolSettings dbConfigToolSettings) {
    NetworkInfo networkInfo = NetworkInfo.getInstance(DBCAHome.getInstance().getHome());
    boolean createListener = dbConfigToolSettings.isCreateListener();
    // set the needed attributes
    if (createListener) {
      // set the attributes of the listener to be created
      ListenerSettings createListenerSettings = dbConfigToolSettings.getCreateListenerSettings();
      setNetConfAttribsInNewLsnr(createListenerSettings, networkInfo);
    }

    // set local listener initialization parameter
    setLocalListener(dbConfigToolSettings);
  }

  public void updateGridListenersToRegister(DBConfigToolSettings dbConfigToolSettings) {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    if (dbSettings != null) {
      List<ListenerSettings> listeneresToRegister = dbConfigToolSettings.getListenersToRegister();
      // An existing non-empty list is left untouched; grid listeners are used only to fill a null
      // or empty one.
      if (listeneresToRegister == null || listeneresToRegister.isEmpty()) {
        try {
          List<Listener> gridHomeListeners =
              NetworkInfo.getInstance(DBCAHome.getInstance().getHome()).getGridHomeListeners();
          if (gridHomeListeners == null || gridHomeListeners.isEmpty()) {
            logger.log(Level.INFO, "Could not retrieve any grid home listeners.");
          } else {
            new NetworkConfigAction().updateListenersToRegister(dbConfigToolSettings,
                gridHomeListeners);
          }
        } catch (AssistantException e) {
          // Failures to read the grid home listeners are passed to ExceptionManager.
          ExceptionManager.handle(e);
        }
      }
    } else
      logger.log(Level.WARNING, "Invalid DBSettings bean value, skipping listener obj update.");
  }

  /**
   * Sets local_listener only when both NetworkInfo and the local_listener parameter exist. For
   * single-instance non-SEHA databases, it uses the listener entry name for the SID when
   * needLocalListener holds for the registered listeners or a listener is being created. Otherwise
   * it uses -oraagent-dummy- if CRS or HA is configured. SEHA databases always get the dummy
   * value. RAC databases get it only when isVersion122OrHigher holds and CRS is configured;
   * otherwise the parameter is left as it is.
   */
  public void setLocalListener(DBConfigToolSettings dbConfigToolSettings) {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    List<ListenerSettings> listenersToRegister = dbConfigToolSettings.getListenersToRegister();
    boolean createListener = dbConfigToolSettings.isCreateListener();

    if (dbSettings != null) {
      NetworkInfo networkInfo = NetworkInfo.getInstance(DBCAHome.getInstance().getHome());
      InitParamSettings localListener = dbSettings.getInitParamCollection().getInitParam(
          "local_listener");

      if (networkInfo != null && localListener != null) {
        boolean isSIDB = DBConfigType.SI == dbSettings.getDbConfigType() ;
        boolean isSEHA = isSIDB && SIDBConfigType.SEHA == dbSettings.getSIDBConfigType();
        // isRAC covers every type other than SI, so SEHA, which requires SI, never reaches the RAC
        // branch.
        boolean isRAC = DBConfigType.SI != dbSettings.getDbConfigType() ;
        CRSInfo crsInfo = CRSInfo.getInstance();
        if (isSIDB && !isSEHA){
          // need to check whether clusterware is configured or not.
          if (networkInfo.needLocalListener(listenersToRegister) || createListener) {
            localListener.setValueAndInclude(networkInfo.getLocalListenerEntryName(dbSettings
                .getSid()), true);
          } else {
            if (crsInfo.isCRSConfigured() || crsInfo.isHAConfigured()) { 
              logger
              .log(Level.INFO,
                  "DB type is SI, CRS or HA is configured and setting local_listener as -oraagent-dummy-");
              localListener.setValueAndInclude("-oraagent-dummy-", true);
            }else {
              // With no local listener needed and neither CRS nor HA configured, the value is
              // emptied and the parameter is marked as not included.
              localListener.setValueAndInclude("", false);
            }
          } }
        else if(isSEHA){
          localListener.setValueAndInclude("-oraagent-dummy-", true);
        }
        else if(isRAC && DBCAHome.getInstance().isVersion122OrHigher() && crsInfo.isCRSConfigured()){
          localListener.setValueAndInclude("-oraagent-dummy-", true);
        }
      }
    } else
      logger.log(Level.WARNING, "Invalid DBSettings bean value, skipping local listener set.");
  }

  public void setNetConfAttribsInNewLsnr(ListenerSettings createListenerSettings,
      NetworkInfo networkInfo) {
    // Nothing is copied unless NetworkInfo exists and the new listener has a non-empty name. In
    // that case the name and port are set together on the net config info.
    if (null != networkInfo && null != createListenerSettings
        && null != createListenerSettings.getListenerName()
        && !createListenerSettings.getListenerName().isEmpty()) {
      networkInfo.getNetConfigInfo().setLsnrName(createListenerSettings.getListenerName());
      networkInfo.getNetConfigInfo().setTcpPort(createListenerSettings.getListenerPort());
    }
  }

}
