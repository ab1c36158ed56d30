/*
 * Builds fixed file paths under the Oracle home held by DBSettings and creates a database info
 * object that tolerates a database that is not open. The path methods only join strings.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;

public class ConvertToRACHelper {

    private static Logger logger = Logger.getLogger(ConvertToRACHelper.class.getName());

    /**
     * For home "/u01/db" and source database "orcl", this gives "/u01/db/dbs/pfileorcl.ora" on a
     * "/" separator system.
     */
    public static String getPfileLocation(DBSettings dbSettings) {
        logger.log(Level.INFO, "Fetching pfile location for current database");
        return dbSettings.getOracleHome() + File.separator + "dbs" + File.separator + "pfile" + dbSettings.getSourceDB()
                + ".ora";
    }
    
    // Syntax : spfile<ORACLE_SID>.ora
    public static String getNewSpfileLocation(DBSettings dbSettings, String instanceName) {
        logger.log(Level.INFO, "Fetching spfile location for new instance");
        return dbSettings.getOracleHome() + File.separator + "dbs" + File.separator + "spfile" + instanceName + ".ora";
    }

    /**
     * Gives "<home>/rdbms/admin/catclust.sql".
     */
    public static String getCatClustLocation(DBSettings dbSettings) {
        logger.log(Level.INFO, "Fetching catclust location");
        return dbSettings.getOracleHome() + File.separator + "rdbms" + File.separator + "admin" + File.separator + "catclust.sql";
    }

    /**
     * Connects using the home from the DBCAHome singleton, not the one in dbSettings, with the
     * SYSDBA user name and password taken from the settings.
     */
    public static DBInfo getDbInfoObject(DBSettings dbSettings, String dbSID) {
        if (dbSID == null) {
            // Use source DB in case a value for dbSID is not passed
            dbSID = dbSettings.getSourceDB();
        }
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSID,
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        // Built fresh on each call and copied into a Vector for addIgnorableErrors.
        String[] IGNORABLE_ERRORS = new String[]{
            "ORA-01109"   //database not open
        };
        Vector<String> ignoreErrors=new Vector<String>();
            for(int i=0;i<IGNORABLE_ERRORS.length;i++)
                ignoreErrors.addElement(IGNORABLE_ERRORS[i]);

        // Registered before returning, so callers receive the object already set to ignore
        // ORA-01109.
        dbInfo.addIgnorableErrors(ignoreErrors);
        logger.log(Level.INFO, "Returning database info object with ignorable errors used");
        return dbInfo;
    }

}
