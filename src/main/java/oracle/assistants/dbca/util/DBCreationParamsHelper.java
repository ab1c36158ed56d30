package oracle.assistants.dbca.util;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;

/**
 * Works out figures of the database to be created from its settings, such as how many datafiles
 * it will have.
 */
public class DBCreationParamsHelper {

    private static final Logger logger = Logger.getLogger(DBCreationParamsHelper.class.getName());

    /** Datafiles every pluggable database gets: SYSTEM and SYSAUX. */
    private static final int PDB_DATAFILES = 2;

    private static DBCreationParamsHelper instance;

    private DBCreationParamsHelper() {
    }

    public static synchronized DBCreationParamsHelper getInstance() {
        if (instance == null) {
            instance = new DBCreationParamsHelper();
        }
        return instance;
    }

    /**
     * The datafiles of the template (the backed-up ones of a clone template, else those of the
     * tablespaces), one undo datafile for each instance that has no undo tablespace yet, and for
     * a container database the SYSTEM and SYSAUX files (and a local undo file) of each pluggable
     * database, the seed included when the template does not already hold its files.
     */
    public int getTotalDBDatafilesCount(DBSettings dbSettings, String[] instanceNames, boolean isClone,
                                        boolean isUseLocalUndo, boolean isCreateCDB) {
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        int count = 0;
        int undoTablespaces = 0;
        if (storageSettings != null) {
            CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
            if (isClone && cloneDatafileSettings != null && cloneDatafileSettings.getDatafiles() != null) {
                count += cloneDatafileSettings.getDatafiles().size();
            }
            List<TablespaceSettings> tablespaces = storageSettings.getTablespaceSettings();
            if (tablespaces != null) {
                for (TablespaceSettings tablespace : tablespaces) {
                    if (!isClone && tablespace.getDatafiles() != null) {
                        count += tablespace.getDatafiles().size();
                    }
                    if (tablespace.isUndo() && tablespace.getConID() <= 1) {
                        undoTablespaces++;
                    }
                }
            }
        }
        int instances = instanceNames == null ? 1 : instanceNames.length;
        if (instances > undoTablespaces && undoTablespaces > 0) {
            count += instances - undoTablespaces;
        }
        if (isCreateCDB) {
            int pdbs = isClone ? 0 : 1;
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            if (pdbSettingsList != null) {
                for (PDBSettings pdbSettings : pdbSettingsList) {
                    if (!"PDB$SEED".equalsIgnoreCase(pdbSettings.getPdbName())) {
                        pdbs++;
                    }
                }
            }
            count += pdbs * (PDB_DATAFILES + (isUseLocalUndo ? 1 : 0));
        }
        logger.log(Level.INFO, "Total datafiles for " + instances + " instance(s): " + count);
        return count;
    }
}
