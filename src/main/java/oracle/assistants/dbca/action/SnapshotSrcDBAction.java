package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Loads the details of the source database that an ACFS snapshot is taken from. As the action of
 * the snapshot database flow, it takes the source credentials first and loads the details once the
 * source has passed its checks.
 */
public class SnapshotSrcDBAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(SnapshotSrcDBAction.class.getName());

    public void initialize(FlowContext flowContext) {
        DBCAPasswordsHelper.checkAndPromptSourceDBCredintials(
            flowContext.getBean(DBConfigToolSettings.class));
    }

    /** Loads the source details; the new database keeps its own SID, by default its name. */
    public Route transition(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String sid = dbSettings.getSid() != null && !dbSettings.getSid().isEmpty() ? dbSettings.getSid() : dbSettings.getDBName();
        try {
            loadSourceDBDetails(dbConfigToolSettings);
            dbSettings.setSid(sid);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Exception occured while loading the source database details");
            ExceptionManager.handle(e);
            flowContext.getFlowControl().stop();
        }
        return new Route("success");
    }

    /**
     * Loads the basic details, the init parameters and the storage (datafiles, redo logs, control
     * files) of the source database into the database settings. The source is the one
     * DBSelectionHelper.getSourceDBInfo connects to: the snapshot settings' connect string for a
     * snapshot database, else the selected database.
     */
    public static void loadSourceDBDetails(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.INFO, "Loading the source database details for the snapshot");
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DBInfo dbInfo = DBSelectionHelper.getSourceDBInfo(dbConfigToolSettings);
        DBSelectionHelper.getInstance().loadDBDetailsForDuplicateDBCreation(dbSettings, dbInfo);
    }
}
