/*
 * Fills in the CDB snapshot location for a snapshot clone. execute derives the location from the
 * database configuration and stores it on the snapshot clone settings, and transition always
 * reports success.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.util.DBSnapshotUtil;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class DeleteCDBSnapshotAction extends DefaultAction {

    private static final Logger logger =
        Logger.getLogger(DeleteCDBSnapshotAction.class.getName());

    public void initialize(FlowContext flowContext) {
    }

    public void execute(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        SnapshotCloneSettings snapshotCloneSettings =
            dbConfigSettings.getSnapshotCloneSettings();
        String snapshotLocation =
            DBSnapshotUtil.constructSnapshotLocation(dbConfigSettings);
        // A null or empty location is not stored, so any location already on the settings stays in
        // place.
        if (snapshotLocation != null && !snapshotLocation.isEmpty()) {
            snapshotCloneSettings.setCDBSnapshotLocation(snapshotLocation);
        }
    }

    @Override
    public Route transition(FlowContext flowContext) {
        return Route.SUCCESS;
    }
}
