/*
 * Runs after a database is chosen. execute gathers SYSDBA credentials, but only when an instance
 * is being added to a database that has Data Guard configured. transition first trims the RAC node
 * list down to the nodes the cluster reports, then turns the operation type and its sub-settings
 * into a route name. Both methods read their beans from the FlowContext, and the user name,
 * passwords and node list they change stay in those shared beans.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.ManageDataOperationType;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class PostDBSelectionAction extends DefaultAction {
  private static final Logger  logger = Logger.getLogger(PostDBSelectionAction.class.getName());
    
  public PostDBSelectionAction() {
  }



  /**
   * Execute this action
   * 
   * @param flowContext
   *          the flow context object of configuration
   */
  @Override
  public void execute(FlowContext flowContext) {

    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    
    DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
    InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
    
    // True only when the management type is ADD_INSTANCE, so a null type counts as false.
    boolean isAddInstanceFlow = instanceMgmtSettings.getInstanceMgmtType() != null
                                && instanceMgmtSettings.getInstanceMgmtType() == InstanceMgmtType.ADD_INSTANCE;
    
    /* Adding an instance to a Data Guard database needs the SYSDBA credentials */
    if (dbOperationType == DBOperationType.MANAGE_INSTANCE && isAddInstanceFlow) {
      if (dbSettings.isDataguardConfigured()) {
        // When a SYSDBA user name is already set, only its password is checked or prompted for.
        // Otherwise SYS is assumed and the SYS password is gathered in its place.
        if(dbSettings.getSysDBAUserName() != null && !dbSettings.getSysDBAUserName().isEmpty())
          DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
        else {
          dbSettings.setSysDBAUserName("SYS");
          DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
          // Copies the SYS password into the SYS_DBA_USER_PASSWORD slot, so any reader of the
          // SYSDBA password gets a value even though only the SYS password was prompted for.
          dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        }
      }
    }
    
  }

  /**
   * Next step select route
   *
   * @param flowContext
   *          the flow context object of configuration
   * @return - the selected route
   */
  @Override
  public Route transition(FlowContext flowContext) {
    DBConfigToolSettings dbConfigToolSettings =
      flowContext.getBean(DBConfigToolSettings.class);
    DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();

    String routeName = "success";
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    // keep only the database nodes that are part of the cluster
    if(!(dbSettings.getDbConfigType() == DBConfigType.SI) &&
       (dbSettings.getRacDBSettings().getRacNodesList() != null)) {
      // Copies the list before it is iterated, because the list held in the settings is replaced
      // later on.
      List<String> nodesObtainedFromDB = new ArrayList<>(dbSettings.getRacDBSettings().getRacNodesList());

      // Asks the home for the cluster's node names, passing true when the database is policy
      // managed.
      List<String> nodesObtainedFromCRS =
        Arrays.asList(DBCAHome.getInstance().getNodeNames((dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED)));
      
      List<String> effectiveDBNodes = new ArrayList<String>();
      List<String> nonEffectiveDBNodes = new ArrayList<String>();
      
      // Keeps the order of the database's own list. For example, database nodes [n1, n2, n3] with
      // cluster nodes [n1, n3] give [n1, n3], and n2 is logged.
      for (String node : nodesObtainedFromDB) {
        if (nodesObtainedFromCRS.contains(node))
          effectiveDBNodes.add(node);
        else {
          nonEffectiveDBNodes.add(node);
        }
      }
      
      if(!nonEffectiveDBNodes.isEmpty()) {
        logger.log(Level.INFO, "The following nodes are not part of the cluster and will not be accessed: " +
                   nonEffectiveDBNodes);
      }
      
      // The new list can be empty if no database node matches a cluster node.
      dbSettings.getRacDBSettings().setRacNodesList(effectiveDBNodes);
    }

    // Each operation type maps to a route name that selects the next step. Any route left unset
    // stays "success".
    switch (dbOperationType){
    case CONFIGURE_DATABASE:
      // The checks are tried in order and the first match wins. Moving database files takes
      // precedence over Data Guard operations, and those take precedence over snapshot operations.
      if (dbConfigSettings.isMoveDatabaseFiles()) {
        routeName = "MVDBFILES";
        }   else if (dbConfigSettings.getDgConfigSettings().getDgOperationType() == DGOperationType.PREPARE_FOR_STANDBY) {
          routeName = "PREPARE_FOR_STANDBY";
        } else if (dbConfigSettings.getDgConfigSettings().getDgOperationType() ==
                   DGOperationType.DEREGISTER_STANDBY) {
          routeName = "DEREGISTER_STANDBY";
        } else if (dbConfigSettings.getDgConfigSettings().getDgOperationType() ==
                           DGOperationType.CONVERT_TO_STANDALONE) {
          routeName = "CONVERT_TO_STANDALONE";
        } else if (null != dbConfigSettings.getSnapshotCloneSettings()
                   && (dbConfigSettings.getSnapshotCloneSettings().getSnapshotCloneOperationType() == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE 
                       || dbConfigSettings.getSnapshotCloneSettings().getSnapshotCloneOperationType() == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT)) {
                        routeName = "PREPARE_FOR_SNAPSHOT_CLONE";
        } else if (null != dbConfigSettings.getSnapshotCloneSettings()
                   && dbConfigSettings.getSnapshotCloneSettings().getSnapshotCloneOperationType() == SnapshotCloneOperationType.DELETE_CDB_SNAPSHOT) {
                        routeName = "DELETE_CDB_SNAPSHOT";
        } else {
        // DVCONFIG is the fallback. It is replaced by DSMGMT only when a directory service is
        // installed in the home and the check below passes. If that check throws, the route stays
        // DVCONFIG.
        routeName = "DVCONFIG";
                            try {
                                if(DBCAHome.getInstance().isDirServiceInstalled()) {
                                    boolean isSilent =
                                        (Application.getInstance().getUIType() == UIType.NONE);
                                    String dsType =
                                        dbSettings.getDSRegistrationSettings().getDirectoryServiceType();
                                    // In silent mode any non-null directory service type selects
                                    // DSMGMT. In GUI mode only "OID" does. A null type never
                                    // selects it.
                                    if(dsType != null && (dsType.equals("OID") || isSilent)){
                                        routeName="DSMGMT";
                                    }
                                }
                            } catch(AssistantException e) {
                                logger.log(Level.WARNING, 
                                           "Exception occurred while checking whether dir service installed or not in the home", 
                                           e);
                                
                            }
                        }
                break;
      case DELETE_DATABASE:
                routeName = "DELETEDB";
        break;
      case MANAGE_INSTANCE:
                // Reads the InstanceMgmtSettings bean straight from the context. Any type other
                // than ADD_INSTANCE, including null, routes to DELETEINSTANCE.
                InstanceMgmtSettings instMgmtSettings =
                    flowContext.getBean(InstanceMgmtSettings.class);
                InstanceMgmtType instanceMgmtType = instMgmtSettings.getInstanceMgmtType();
                if (InstanceMgmtType.ADD_INSTANCE == instanceMgmtType) {
                    routeName = "ADDINSTANCE";
                } else {
                    routeName = "DELETEINSTANCE";
                }
        break;
      case MANAGE_PDB:
                PDBConfigSettings pdbConfigSettings =
                    flowContext.getBean(PDBConfigSettings.class);
                PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
                // PDB management types not listed here leave the route as "success".
                switch (pdbMgmtType){
                case CREATE_PDB:
                               routeName = "CREATEPDB";
                    break;
                case CONFIGURE_PDB:
                       routeName = "CONFIGUREPDB";
                    break;
                case DELETE_PDB:
                       routeName = "DELETEPDB";
                    break;
                case UNPLUG_PDB:
                       routeName = "UNPLUGPDB";
                    break;
                    case CREATE_PDB_SNAPSHOT:
                           routeName = "CREATEPDBSNAPSHOT";
                        break;
                    case DELETE_PDB_SNAPSHOT:
                           routeName = "DELETEPDBSNAPSHOT";
                           break;                        
                default:
                    break;
                    }
        break;
      case MOVE_DATABASE:
                    routeName = "MOVEDATABASE";
        break;
      case CONFIGURE_DATAGUARD:
                    routeName = "DGLCMOPERATIONS";
        break;
      case CONVERT_TO_RAC:
                    routeName = "CONVERTTORAC";
        break;
      case MANAGE_DATA:
                  // An operation that is neither an import nor an export leaves the route as
                  // "success".
                  if (dbConfigSettings.getManageDataSettings().getManageDataOperationType() ==
                            ManageDataOperationType.IMPORT_DATA) {
                      routeName = "IMPORT_DATA";
                  } else if (dbConfigSettings.getManageDataSettings().getManageDataOperationType() ==
                               ManageDataOperationType.EXPORT_DATA) {
                      routeName = "EXPORT_DATA";
                  }
        break;
      // Operation types without their own route go to the default "success".
      default:
                routeName = "success";
        break;
    }
    return new Route(routeName);
  }
}
