package oracle.assistants.dbca.util;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;

/**
 * Shapes the storage settings copied from a source database for the instances of the database
 * made from it: one undo tablespace an instance and one redo thread an instance, through the
 * undo and redo rules of StorageCustomizationHelper.
 */
public class PrepareRACBeansHelper {

    private static final Logger logger = Logger.getLogger(PrepareRACBeansHelper.class.getName());

    private static PrepareRACBeansHelper instance;

    private PrepareRACBeansHelper() {
    }

    public static synchronized PrepareRACBeansHelper getInstance() {
        if (instance == null) {
            instance = new PrepareRACBeansHelper();
        }
        return instance;
    }

    /**
     * Fits the undo tablespaces and redo log groups just mapped from the source to the target's
     * instances.
     */
    public void updateStorageSettings(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        updateUndoRedo(dbConfigToolSettings.getDbConfigSettings());
    }

    /**
     * The same, once the instance names are final; a failure is logged and the settings stay as
     * they were.
     */
    public void updateRACUndoRedoConfiguration(DBConfigSettings dbConfigSettings) {
        try {
            updateUndoRedo(dbConfigSettings);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to update the undo and redo configuration: " + e.getMessage(), e);
        }
    }

    private void updateUndoRedo(DBConfigSettings dbConfigSettings) throws AssistantException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        if (storageSettings == null) {
            return;
        }
        CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
        boolean isClone = cloneDatafileSettings != null && cloneDatafileSettings.getDatafiles() != null &&
            !cloneDatafileSettings.getDatafiles().isEmpty();
        StorageCustomizationHelper.updateUndotablespace(dbConfigSettings, isClone, DBOperationType.DUPLICATE_DB);
        List<RedologGroupSettings> redologGroups =
            StorageCustomizationHelper.constructRedologGroups(dbConfigSettings, DBOperationType.DUPLICATE_DB);
        if (redologGroups != null) {
            storageSettings.setRedologGroupSettings(redologGroups);
        }
    }
}
