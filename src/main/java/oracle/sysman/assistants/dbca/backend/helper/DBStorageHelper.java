package oracle.sysman.assistants.dbca.backend.helper;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * Reads storage figures of a running database into its settings.
 */
public class DBStorageHelper {

    private DBStorageHelper() {
    }

    /** Sets the total size of the database's data files, in MB, on the settings. */
    public static void loadDatabaseSizeDetails(DBSettings dbSettings, DBInfo dbInfo)
            throws SQLFatalErrorException, InterruptedException {
        String[] rows = dbInfo.getSQLStepInterface().executeQuery("select sum(bytes) from dba_data_files");
        long bytes = 0;
        if (rows != null && rows.length > 0 && rows[0] != null && !rows[0].trim().isEmpty()) {
            bytes = Long.parseLong(rows[0].trim());
        }
        dbSettings.setDataFilesSize(new Size(bytes / (1024L * 1024L), SizeUnitType.MB));
    }
}
