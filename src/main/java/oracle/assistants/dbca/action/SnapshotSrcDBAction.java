package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBSelectionHelper;

/**
 * Loads the details of the source database that an ACFS snapshot is taken from.
 */
public class SnapshotSrcDBAction {

    private static Logger logger = Logger.getLogger(SnapshotSrcDBAction.class.getName());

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
