package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.lib.db.ContainerDBInfoFactory;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.util.DBCAHome;

/**
 * Helpers for the directory service registration options.
 */
public class DSManagementOptionsValidator {

    private static Logger logger = Logger.getLogger(DSManagementOptionsValidator.class.getName());

    /**
     * The directory service wallet of the database, or of its current pluggable database when the
     * operation manages a PDB. For an existing PDB the container database dbName is asked, as the
     * given SYSDBA user, for the PDB's GUID.
     */
    public static String getWalletDir(DBSettings dbSettings, DBOperationType dbOperationType, boolean isCreatePDB,
                                      String dbName, String sysDBAUser, String sysDBAPassword) throws AssistantException {
        String dbUniqueName = dbSettings.getDBUniqueName();
        if (dbUniqueName == null || dbUniqueName.isEmpty()) {
            dbUniqueName = dbName;
        }
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(dbSettings.getPdbSettings());
        if (dbOperationType != DBOperationType.MANAGE_PDB || pdbSettings == null) {
            return DBConfigDriverHelper.getDirectoryServiceWalletLocation(dbSettings.getInitParamCollection(), dbUniqueName);
        }
        DBInfo dbInfo = null;
        if (!isCreatePDB) {
            dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, sysDBAUser, sysDBAPassword);
        }
        String walletDir = DBConfigDriverHelper.getPDBDirectoryServiceWalletLocation(dbSettings.getInitParamCollection(),
                pdbSettings, dbUniqueName, isCreatePDB,
                (dbInfo == null) ? null : ContainerDBInfoFactory.getContainerDBInfo(dbInfo));
        logger.log(Level.INFO, "Directory service wallet of pluggable database " + pdbSettings.getPdbName() + ": " + walletDir);
        return walletDir;
    }
}
