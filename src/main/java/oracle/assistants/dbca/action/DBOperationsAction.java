/*
 * Chooses which sub-flow follows the operation selection. initialize copies the directory service
 * type from the DBCA home into the database's directory service registration settings. transition
 * logs the chosen operation type and maps each type to a named route. For creation and template
 * management it sends the flow to "OPCCONFIG" instead when a cloud template is selected.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class DBOperationsAction extends DefaultAction {
    private static final Logger logger = Logger.getLogger(DBOperationsAction.class.getName());

    @Override
    public void initialize(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DSRegistrationSettings dsRegistrationSettings = dbConfigSettings.getDbSettings().getDSRegistrationSettings();
        // The type is taken from the DBCA home each time this step initializes, overwriting the
        // value in the registration settings.
        dsRegistrationSettings.setDirectoryServiceType(DBCAHome.getInstance().getDirServiceType());
    }

    @Override
    public Route transition(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
        // An operation type matched by no case leaves this null, and null is what transition
        // returns.
        Route route = null;
        logger.log(Level.INFO, "DB operation type : " + dbConfigToolSettings.getDBOperationType().toString());
        switch (dbConfigToolSettings.getDBOperationType()) {
            // CREATE_DB and MANAGE_TEMPLATE are the only cases whose route depends on the
            // template; every other case maps to one fixed route name.
            case CREATE_DB:
                // A cloud template is routed to the OPC configuration flow
                if (templateConfigSettings.isCloudTemplate()) {
                    route = new Route("OPCCONFIG");
                } else {
                    route = new Route("CREATEDB");
                }
                break;
            case CONFIGURE_DATABASE:
                // Existing databases are configured on the CONFIGUREDB route, whatever the
                // template setting.
                route = new Route("CONFIGUREDB");
                break;
            case DELETE_DATABASE:
                route = new Route("DELETEDB");
                break;
            case MANAGE_PDB:
                route = new Route("PDBMGMT");
                break;
            case MANAGE_INSTANCE:
                route = new Route("INSTANCEMGMT");
                break;
            case MANAGE_TEMPLATE:
                // A cloud template is routed to the OPC configuration flow
                if (templateConfigSettings.isCloudTemplate()) {
                    route = new Route("OPCCONFIG");
                } else {
                    route = new Route("TMPLMGMT");
                }
                break;
            case DUPLICATE_DB:
                route = new Route("DUPLICATEDB");
                break;
            // The True Cache instance creation gets its own route, separate from the CREATEDB
            // path.
            case CREATE_TRUECACHE_INSTANCE:
                route = new Route("CREATETRUECACHEINSTANCE");
                break;
            case RENAME_DB:
                route = new Route("RENAMEDB");
                break;
            case SNAPSHOT_DB:
                route = new Route("SNAPSHOTDB");
                break;
            case CONVERT_TO_RAC:
                route = new Route("CONVERTTORAC");
                break;
            case MOVE_DATABASE:
                route = new Route("MOVEDATABASE");
                break;
            // Data Guard configuration is sent to the CONFIGUREDG route.
            case CONFIGURE_DATAGUARD:
                route = new Route("CONFIGUREDG");
                break;
            case MANAGE_DATA:
                route = new Route("MANAGEDATA");
                break;
        }
        // The Route is returned as built in the switch, with no default case to fall back on.
        return route;
    }
}
