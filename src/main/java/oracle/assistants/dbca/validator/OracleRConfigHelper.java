package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.dbca.resource.DBCAErrorCode;

/**
 * Checks whether the R option is configured in a database or in one of its PDBs.
 */
public class OracleRConfigHelper {

    private static Logger logger = Logger.getLogger(OracleRConfigHelper.class.getName());
    private static OracleRConfigHelper oracleRConfigHelper;

    private static final String RQSYS_QUERY = "select distinct owner from dba_objects where owner = 'RQSYS'";
    private static final String RQ_VERSION_QUERY = "select value from sys.rq_config where name = 'VERSION'";

    private OracleRConfigHelper() {
    }

    public static OracleRConfigHelper getInstance() {
        if (null == oracleRConfigHelper) {
            oracleRConfigHelper = new OracleRConfigHelper();
        }
        return oracleRConfigHelper;
    }

    /**
     * Configured means the RQSYS schema owns objects and sys.rq_config holds a VERSION value.
     */
    public boolean isOracleRConfiguredInDB(DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO, "Checking if Oracle R is configured in the database");
        try {
            if (isFirstValue(dbInfo.executeQuery(RQSYS_QUERY), "RQSYS")) {
                return isFirstValue(dbInfo.executeQuery(RQ_VERSION_QUERY), null);
            }
            return false;
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to check if the database " + dbInfo.getSID() + " is configured with Oracle R: " + e);
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_CHECK_ORACLE_R_CONFIG_ERR, new Object[] { dbInfo.getSID() });
        }
    }

    /**
     * The same test as for the database, run inside the pluggable database.
     */
    public boolean isOracleRConfiguredInPDB(PDBInfo pdbInfo, String pdbName) throws AssistantException {
        logger.log(Level.INFO, "Checking if Oracle R is configured in PDB " + pdbName);
        try {
            if (isFirstValue(pdbInfo.executeQuery(RQSYS_QUERY), "RQSYS")) {
                return isFirstValue(pdbInfo.executeQuery(RQ_VERSION_QUERY), null);
            }
            return false;
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to check if Oracle R is configured in the pdb " + pdbName + ": " + e);
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_CHECK_ORACLE_R_CONFIG_ERR, new Object[] { pdbName });
        }
    }

    /**
     * True when the first row is non-empty and, if expected is given, equals it ignoring case.
     */
    private boolean isFirstValue(String[] rows, String expected) {
        if (rows == null || rows.length == 0 || rows[0] == null || rows[0].isEmpty()) {
            return false;
        }
        return expected == null || rows[0].equalsIgnoreCase(expected);
    }
}
