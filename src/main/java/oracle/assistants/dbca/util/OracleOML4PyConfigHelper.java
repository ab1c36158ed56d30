/*
 * Decides whether Oracle Machine Learning for Python is set up in one PDB, in each PDB of a
 * database, or in the database itself, and whether this home and platform can support it. The
 * check needs both objects owned by the PYQSYS schema and a non-empty VERSION value in
 * sys.pyq_config; the second query runs only after the first succeeds. Query failures are logged
 * and rethrown as AssistantException carrying the PDB name or SID.
 */
package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.sysman.assistants.util.OsUtilsBase;

public class OracleOML4PyConfigHelper {

    private static Logger logger = Logger.getLogger(OracleOML4PyConfigHelper.class.getName());
    private static OracleOML4PyConfigHelper oracleOML4PyValidationHelper;

    private OracleOML4PyConfigHelper() {
    }

    /**
     * Lazily creates the single instance, which only this method can build because the constructor
     * is private.
     */
    public static OracleOML4PyConfigHelper getInstance() {
        if (null == oracleOML4PyValidationHelper) {
            oracleOML4PyValidationHelper = new OracleOML4PyConfigHelper();
        }
        return oracleOML4PyValidationHelper;
    }

    /**
     * Method to check if Oracle OML4Py is configured in the PDB
     * @param pdbInfo
     * @param pdbName
     * @throws AssistantException
     */
    public boolean isOracleOML4PYConfiguredInPDB(PDBInfo pdbInfo, String pdbName) throws AssistantException {
        logger.log(Level.INFO, "Checking if oml4py is already configured in PDB");
        boolean oracleOML4PyConfigured = false;
        try {
            // DISTINCT yields at most one row here; it is compared case-insensitively to PYQSYS,
            // so no row or an empty value means not configured.
            String[] omlSysExistsQuery = pdbInfo.executeQuery("select distinct owner from dba_objects where owner = 'PYQSYS'");

            boolean omlSysExists = false;
            if (omlSysExistsQuery!=null && omlSysExistsQuery.length > 0) {
                String val =  omlSysExistsQuery[0];
                if(val!=null && val.length() > 0 && val.equalsIgnoreCase("PYQSYS"))
                    omlSysExists = true;
            }

            if(omlSysExists) {
                // Any non-empty first value counts as configured, whatever version it holds.
                String[] omlVersionQuery = pdbInfo.executeQuery("select value from sys.pyq_config where name = 'VERSION'");
                if (omlVersionQuery!=null && omlVersionQuery.length > 0) {
                    String val = omlVersionQuery[0];
                    if (val != null && val.length() > 0) {
                        oracleOML4PyConfigured = true;
                    }
                }
            }
            return oracleOML4PyConfigured;
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to determine if Oracle OML4Py is configured in the pdb : " + pdbName + " " + e);
            // The caught exception is only logged; the rethrown one carries the error code and the
            // PDB name.
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_CHECK_ORACLE_OML4PY_CONFIG_ERR, new Object[]{pdbName});
        }
    }

    /**
     * Method to find the list of PDBs where Oracle OML4Py is configured
     * @param dbInfo
     * @throws AssistantException
     */
    public List<String> getListOfOracleOML4PyConfiguredPDBs(DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO, "Obtaining list of OML4Py configured PDBs");

        List<String> oracleOML4PyConfiguredPDBs = new ArrayList<>();
        try {
            // Each returned PDB is checked in turn and its name kept when the check is true; a
            // null or empty list gives an empty result.
            List<String> pdbNames = PDBInfoHelper.getInstance().getExistingPDBs(dbInfo, true, true);
            if (pdbNames != null && pdbNames.size() > 0) {
                PDBInfo pdbInfo;
                for (String pdbName : pdbNames) {
                    pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
                    // A failure on any PDB leaves the loop and is rewrapped below, so no partial
                    // list is returned.
                    boolean isOracleOML4PyConfigured = isOracleOML4PYConfiguredInPDB(pdbInfo, pdbName);
                    if(isOracleOML4PyConfigured) {
                        oracleOML4PyConfiguredPDBs.add(pdbName);
                    }
                }
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to retrieve the pdb list from the database :" + e);
            throw new AssistantException(e);
        }

        return oracleOML4PyConfiguredPDBs;
    }
    /**
     * Verifies whether Oracle Machine Learning for Python is configured in the database
     *
     * @return true if Oracle Machine Learning for Python is configured
     */
    public boolean isOracleOML4PyConfiguredInDB(DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO, "Validating OML4Py is configured in DB");
        boolean oracleOML4PyConfigured = false;

        try {
            // Same two-step test as the PDB check, run against the database connection itself.
            String[] pyqSysExistsQuery = dbInfo.executeQuery("select distinct owner from dba_objects where owner = 'PYQSYS'");
            boolean pyqSysExists = false;
            if (pyqSysExistsQuery!=null && pyqSysExistsQuery.length > 0) {
                String val =  pyqSysExistsQuery[0];
                if(val!=null && val.length() > 0 && val.equalsIgnoreCase("PYQSYS"))
                    pyqSysExists = true;
            }

            if(pyqSysExists) {
                String[] pyVersionQuery = dbInfo.executeQuery("select value from sys.pyq_config where name = 'VERSION'");
                if (pyVersionQuery != null && pyVersionQuery.length > 0) {
                    String val = pyVersionQuery[0];
                    if (val != null && val.length() > 0) {
                        oracleOML4PyConfigured = true;
                    }
                }
            }
            return oracleOML4PyConfigured;
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to check if the database :" + dbInfo.getSID() + " is configured with Oracle OML4Py:" + e);
            // The error names the database by its SID.
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_CHECK_ORACLE_OML4PY_CONFIG_ERR, new Object[]{dbInfo.getSID()});
        }
    }

    /**
     * Method to check if Oracle OML4Py can be supported
     */
    public boolean isOML4PYSupported() {
        // Supported only when the home is version 21 or later and the OS is Linux.
        return DBCAHome.getInstance().isVersion21OrHigher() && OsUtilsBase.isLinux();
    }
}
