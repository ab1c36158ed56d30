/*
 * Finalizes database settings after the duplicate-database step and then picks the next step in
 * the flow. execute updates RAC configuration, the undo/redo layout, and the fast recovery area
 * (FRA) size and storage type on the shared DBSettings bean. transition first builds a connect
 * string of the form host-IP:port/global-name for the duplicated database and stores it in
 * DuplicateDBSettings. It then routes to a Data Guard step when a standby is being configured, and
 * to "success" otherwise. All inputs and outputs live in beans fetched from the FlowContext.
 */
package oracle.assistants.dbca.action;

import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.PrepareRACBeansHelper;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.backend.Endpoints;
import oracle.net.ca.cx.backend.Listener;
import oracle.net.ca.cx.exception.InvalidDataException;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class PostDuplicateDatabaseAction extends DefaultAction {

  Logger logger = Logger.getLogger(PostDuplicateDatabaseAction.class.getName());

  @Override
  public void execute(FlowContext flowContext){
    DBConfigToolSettings dbConfigToolSettings =
        flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DuplicateDBSettings duplicateSettings = dbConfigSettings.getDuplicateDBSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();

    if (dbSettings != null) {
      if (dbSettings.getDbConfigType() != DBConfigType.SI) {
        // Call the postActions
        try {
          // Only non-single-instance databases get their RAC configuration recomputed. A failure
          // here is logged and does not stop the undo/redo and FRA updates that follow.
          DBIdentificationAction.updateRACConfiguration(dbSettings,
              dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance());
        } catch (AssistantException e1) {
          logger.log(Level.WARNING, "Exception occurred while updating RAC configuration.");
        }
      }

      // Runs for every database type, single-instance included, as long as DBSettings is present.
      PrepareRACBeansHelper.getInstance()
          .updateRACUndoRedoConfiguration(dbConfigSettings);
    } else
      logger.log(Level.WARNING, "Invalid value for DBSettings bean");

    // Applied after the RAC updates, whatever the database type.
    updateFRAParameters(dbConfigSettings);
  }

  @Override
  public Route transition(FlowContext flowContext) {

    // The connect string is rebuilt on each transition, before the route is chosen, so the next
    // step sees one derived from the current listener settings.
    constructDuplicateDBConnectString(flowContext);

    DBConfigToolSettings dbConfigToolSettings =
        flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    String routeName = "success";
    // Outside a CONFIGURE_STANDBY Data Guard operation the route stays "success".
    if(dgConfigSettings !=null && dgConfigSettings.getDgOperationType()==DGOperationType.CONFIGURE_STANDBY){
      ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
      DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
      String standbyDBInfoJsonLocation = duplicateDBSettings.getStandbyDBInfoJsonLocation();
      //Skip dg blob file check as blob file location is user provided. 
      boolean skipDGBlobFileState = (standbyDBInfoJsonLocation != null && !standbyDBInfoJsonLocation.isEmpty() &&configPreferenceSettings.isCheckOnly());
      // A check-only run with a non-empty standby info JSON location goes straight to
      // CONFIGURE_DG. A null or empty location, or a run that is not check-only, goes to
      // DG_BLOB_FILE_CHECK.
      if(skipDGBlobFileState){
        routeName = "CONFIGURE_DG";
      } else {
        routeName = "DG_BLOB_FILE_CHECK";
      }
      logger.log(Level.FINE, "PostDuplicateDatabaseAction transition route: " + routeName);
    }
    return new Route(routeName);
  }

  /**
   * Builds the string as localIP:port/globalDbName and stores it in DuplicateDBSettings. For
   * single-instance databases with listeners to register, the port is the first positive TCP port
   * found on those listeners. Otherwise it is the port of the listener being created. When scan
   * listeners are requested and a non-negative scan port is known, that port is used in both
   * cases.
   */
  private void constructDuplicateDBConnectString(FlowContext flowContext) {
    logger.log(Level.INFO, "Constructing duplicate db connection string...");
    DBConfigToolSettings dbConfigToolSettings =
        flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<ListenerSettings> listenersToRegister = dbConfigToolSettings.getListenersToRegister();

    // Starts empty so that a skipped or failed lookup still yields a string, just with no host
    // part.
    String localHostIPValue = "";
    MachineInfo machineInfo = MachineInfo.getInstance();
    // Without MachineInfo the IP stays empty and no error is reported.
    if (machineInfo != null) {
      String localHostName = machineInfo.getLocalHostName();
      if (localHostName != null && !localHostName.isEmpty()) {
        try {
          localHostIPValue = machineInfo.getIPAddressForHostName(localHostName);
        } catch (UnknownHostException e) {
          logger.log(Level.WARNING, "Exception occurred while getting the local host ip address");
          ExceptionManager.handle(new AssistantException(e,
              DBCAErrorCode.DUPLICATEDB_LOCALHOST_IPADDRESS_NOT_FOUND_ERR, new Object[] { localHostName }));
        }
      }

      // Reports the same error code whenever no usable IP was obtained, whether resolution threw
      // or returned null or empty.
      if (localHostIPValue == null || localHostIPValue.isEmpty()) {
        logger.log(Level.WARNING, "Local Host IPAddress value is null or empty");
        ExceptionManager.handle(new AssistantException(
            DBCAErrorCode.DUPLICATEDB_LOCALHOST_IPADDRESS_NOT_FOUND_ERR, new Object[] { localHostName }));
      }
    }

    // 0 marks that no port has been found yet.
    int listenerPort = 0 ;
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    boolean useScanListenerForRACDuplication = false ; 
    if(configPreferenceSettings!=null) {
      useScanListenerForRACDuplication = configPreferenceSettings.isUseScanListenerForDuplicate();
      if(useScanListenerForRACDuplication){
        try{
          // The scan listener port is looked up only when the preference asks for it.
          listenerPort = HAUtils.getInstance().getScanListenerPort();
        } catch (SoftwareModuleException | NotExistsException e) {
          logger.log(Level.WARNING, "Exception occured while getting scan port");
          // On failure the fallback is 1521, the standard Oracle Net listener port.
          listenerPort = 1521;
        }
      }
    } 

    String duplicateDBConnString = new String();
    // Listener ports are searched only for single-instance databases with a non-empty list of
    // listeners to register. RAC databases and empty lists take the else branch.
    if (listenersToRegister != null && !listenersToRegister.isEmpty() && dbSettings.getDbConfigType()==DBConfigType.SI) {
      for (ListenerSettings lsnr : listenersToRegister) {
        Listener lsnrObj = lsnr.getLsnrObject();

        if(lsnrObj == null){
          logger.log(Level.INFO, "Invalid Listener obj value, continue tcp port lookout.");
          continue;
        }

        try {
          Endpoints lsnrEndPoints = lsnrObj.getEndpoints();
          if (lsnrEndPoints == null) {
            logger.log(Level.INFO, "Invalid listener endpoint value, continue tcp port lookout.");
            continue;
          }

          int tcpPorts[] = lsnrEndPoints.getTCPPortArr();
          // When scan listeners are requested and the scan port is non-negative, every listener is
          // skipped, so the scan port is kept.
          if (tcpPorts == null || !(tcpPorts.length > 0) || (useScanListenerForRACDuplication && listenerPort >= 0)) {
            logger.log(Level.INFO, "No tcp port found, continue tcp port lookout.");
            continue;
          }
          // Only the first TCP port of each listener is tried. Example: for listeners [one with
          // null endpoints, one with ports {1522, 1523}], the first is skipped and the search
          // stops at 1522, giving IP:1522/gdbName. A non-positive first port is stored, but the
          // search continues.
          listenerPort = lsnrObj.getEndpoints().getTCPPortArr()[0];
          if (listenerPort > 0) {
            logger.log(Level.INFO, "TCP port found: " + listenerPort);
            break;
          }
        } catch (InvalidDataException e) {
          // A listener whose endpoints cannot be read is logged, and the loop moves on to the next
          // one.
          logger.log(Level.WARNING, "exception occurred while retrieving end points of the listeners", e);
        }

      }
      // If no listener produced a positive port, the string carries whatever listenerPort last
      // held, which is 0 when nothing was assigned.
      duplicateDBConnString = localHostIPValue + ":" + listenerPort + "/" + dbSettings.getGdbName();
    } else {
      // Uses the port of the listener being created unless scan listeners are requested with a
      // non-negative port, so a negative scan port also falls back here.
      if(!useScanListenerForRACDuplication||listenerPort<0){
        listenerPort = dbConfigToolSettings.getCreateListenerSettings().getListenerPort();
      }
      duplicateDBConnString = localHostIPValue + ":" + listenerPort + "/" + dbSettings.getGdbName();
    }
    logger.log(Level.INFO, "Duplicate DB Connection String: " + duplicateDBConnString);

    dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings()
        .setDuplicateDBConnString(duplicateDBConnString);
  }

  /**
   * Fills in FRA values only when FRA is configured. The size is recomputed when it is missing,
   * non-positive or still equal to the default. The storage type is inferred from the FRA location
   * when it is unset.
   */
  private void updateFRAParameters(DBConfigSettings dbConfigSettings) {
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    if (dbSettings.isConfigFRA()) {
      logger.log(Level.INFO, "Updating FRA parameters for FRA validation.");
      // setting fra file size if not defined
      if (dbSettings.getFRAFileSize() == null
          || dbSettings.getFRAFileSize().getValueInMB() <= 0L
          || dbSettings.getFRAFileSize().getValueInMB() == DBCAConstants.DEFAULT_FRA_SIZE_VALUE
              .getValueInMB()) {
        // The recomputed size replaces the current one only if the helper returns a value; a null
        // result keeps the old size.
        Size requiredFRASize = StorageCustomizationHelper
            .getRequiredFRASize(dbConfigSettings, true);
        if (requiredFRASize != null) {
          dbSettings.setFRAFileSize(requiredFRASize);
        }
      }

      // setting fra storage type if not defined
      if (dbSettings.getFraStorageType() == null) {
        String fraLoc = dbSettings.getFraLocation();
        if (fraLoc != null && !fraLoc.isEmpty()) {
          // ASM is tested before ExaScale. Any non-empty location that matches neither is treated
          // as file system storage.
          if (DBStorageLocationHelper.isASMPath(fraLoc))
            dbSettings.setFraStorageType(StorageType.ASM);
          else if (DBStorageLocationHelper.isExaScalePath(fraLoc))
            dbSettings.setFraStorageType(StorageType.EXASCALE);
          else
            dbSettings.setFraStorageType(StorageType.FS);
        } else {
          logger.log(Level.INFO,
              "Invalid fra location value, skipping set of fra storage type.");
        }
      }
    }
  }

}
