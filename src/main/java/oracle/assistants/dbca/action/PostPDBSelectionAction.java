/*
 * Chooses the next step of a PDB management flow from the selected operation type. For configuring
 * or deleting a PDB, it checks whether a directory service is installed in the Oracle home. If one
 * is, the flow routes to a directory-service step when the service type is OID or the run is
 * silent. Snapshot operations map directly to their own steps, and any other type keeps the
 * "success" route.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class PostPDBSelectionAction extends DefaultAction {
  
  private static final Logger logger = Logger.getLogger(PostPDBSelectionAction.class.getName());

  @Override
  public Route transition(FlowContext context) {
    String ret = "success";
    DBConfigSettings dbcSettings = context
        .getBean(DBConfigSettings.class);
    DBSettings dbSettings = dbcSettings.getDbSettings();
    PDBConfigSettings pdbcSettings = context
        .getBean(PDBConfigSettings.class);
    // Check if dir service is installed on local node.
    String oracleHome = DBCAHome.getInstance().getHome();
    boolean isDirServiceInstalled = false;
    // A failed check is logged and treated as no directory service installed.
    try {
      isDirServiceInstalled = NetworkInfo.getInstance()
          .isDirServiceInstalled(oracleHome);
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "Unable to check if dir service is installed",
          e);
    }
    PDBMgmtType pdbMgmtType = pdbcSettings.getPdbMgmtType();

    switch (pdbMgmtType) {

      case CONFIGURE_PDB:
        if (isDirServiceInstalled) {
          boolean isSilent =Application.getInstance().getUIType() == UIType.NONE;
          String dsType = dbSettings.getDSRegistrationSettings().getDirectoryServiceType();
          // Example: with a directory service installed and a non-null type other than OID, an
          // interactive run goes to CONFIGUREPDB, while a silent run (UIType.NONE) goes to
          // DSCONFIG. A null type goes to CONFIGUREPDB.
          if (dsType != null && (dsType.equals("OID") || isSilent)) {
            ret = "DSCONFIG";
          } else {
            ret = "CONFIGUREPDB";
          }
        } else {
          ret = "CONFIGUREPDB";
        }
        break;

      case DELETE_PDB:
        // Applies the same rule as CONFIGURE_PDB, routing to UNREGDS instead of DELPDB.
        if (isDirServiceInstalled) {
          boolean isSilent =Application.getInstance().getUIType() == UIType.NONE;
          String dsType = dbSettings.getDSRegistrationSettings()
              .getDirectoryServiceType();
          if (dsType != null
              && (dsType.equals("OID") || isSilent)) {
            ret = "UNREGDS";
          } else {
            ret = "DELPDB";
          }
        } else {
          ret = "DELPDB";
        }
        break;
      case CREATE_PDB_SNAPSHOT:
        ret = "CREATEPDBSNAPSHOT";
        break;
      case DELETE_PDB_SNAPSHOT:
        ret = "DELETEPDBSNAPSHOT";
        break;
      default:
        break;
    }
    return new Route(ret);
  }

}
