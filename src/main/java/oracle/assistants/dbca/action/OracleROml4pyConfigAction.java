/*
 * Sets up the Oracle R and OML4Py options during database configuration. initialize fills in
 * missing tablespace settings for both: the permanent tablespace defaults to SYSAUX, and the
 * temporary one is read from the database's DEFAULT_TEMP_TABLESPACE property. That read uses a
 * DBInfo built from the source database name, the Oracle home and SYSDBA credentials. execute asks
 * for the Oracle R user password in silent mode when R is to be configured with a user name but no
 * password. transition always returns the success route.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.OracleRConfigSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class OracleROml4pyConfigAction extends DefaultAction {
    private static Logger logger = Logger.getLogger(OracleROml4pyConfigAction.class.getName());
    private boolean reloadTbsp = false;

    @Override
    public void initialize(FlowContext flowContext) {

        logger.info("Inside OracleROml4pyConfigAction initialize block");

        // Set defaults for permanent and temporary tablespaces
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        OracleRConfigSettings oracleRConfigSettings = dbConfigSettings.getOracleRConfigSettings();
        OracleOMLConfigSettings oracleOML4PyConfigSettigs = dbConfigSettings.getOracleOMLConfigSettings();

        // OML4Py defaults are set before Oracle R defaults, and each helper builds its own DBInfo,
        // so the temporary tablespace query can run once per option.
        setTbspOml4PyDefaults(dbSettings, oracleOML4PyConfigSettigs);
        setTbspOracleRDefaults(dbSettings, oracleRConfigSettings);
    }

    @Override
    public void execute(FlowContext flowContext) {
            DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            OracleRConfigSettings oracleRConfigSettings = dbConfigSettings.getOracleRConfigSettings();
            String oracleRUserName = oracleRConfigSettings.getRUserName();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            String oracleRPassword = dbSettings.getPassword(PasswordType.ORACLE_R_USER_PASSWORD);
            boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
            // All conditions must hold: no UI, R configuration enabled, a non-empty R user name
            // and a null or empty R password; a password that is already set is never asked for
            // again.
            if (isSilent && oracleRConfigSettings != null && oracleRConfigSettings.isConfigure()
                    && oracleRUserName != null
                    && !oracleRUserName.isEmpty() && (oracleRPassword == null || oracleRPassword.isEmpty())) {
                DBCAPasswordsHelper.checkAndPromptOracleRPassword(dbConfigToolSettings);
            }
    }

    /**
     * Fills only blank values and leaves any value that is already set unchanged; the database is
     * queried only when the temporary tablespace name is null or empty.
     */
    private void setTbspOracleRDefaults(DBSettings dbSettings, OracleRConfigSettings oracleRConfigSettings) {
        String permTableSpace = oracleRConfigSettings.getRPermTableSpace();
        String dbName = dbSettings.getSourceDB();
        String sysDBAUser = dbSettings.getSysDBAUserName();
        String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        String oracleHome = DBCAHome.getInstance().getHome();
        // The connection details come from the source database and SYSDBA credentials in
        // dbSettings, so the lookup depends on those being set before this action runs.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbName, sysDBAUser, sysDBAPassword);
        String tempTableSpace = oracleRConfigSettings.getRTempTableSpaceName();

        // Set default permanent tablespace, if no value available.
        if (permTableSpace == null || permTableSpace.isEmpty()) {
            logger.info("Setting permanent tablespace as: SYSAUX");
            oracleRConfigSettings.setRPermTableSpace("SYSAUX");
        }

        // Retrieve default temporary tablespace, if no value available.
        if (tempTableSpace == null || tempTableSpace.isEmpty()) {
            try {
                // The query returns the database's default temporary tablespace name, and the
                // first array element is taken as that name.
                String[] tempTbspQuery = dbInfo.executeQuery("select PROPERTY_VALUE  FROM DATABASE_PROPERTIES where PROPERTY_NAME='DEFAULT_TEMP_TABLESPACE'");
                // A null or empty result leaves the temporary tablespace blank, and a query
                // failure is only logged, so initialization never stops here.
                if (tempTbspQuery != null && tempTbspQuery.length > 0) {
                    logger.info("Retrieved temp tablespace as: " + tempTbspQuery[0]);
                    oracleRConfigSettings.setRTempTableSpaceName(tempTbspQuery[0]);
                }
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Unable to get the temp tablespace name: " + e);
            }
        }
    }

    /**
     * Same defaults as the Oracle R helper but written to the OML4Py settings: SYSAUX for a blank
     * permanent tablespace, and the database's default temporary tablespace for a blank temporary
     * one.
     */
    private void setTbspOml4PyDefaults(DBSettings dbSettings, OracleOMLConfigSettings oracleOMLConfigSettings) {

        String permTableSpace = oracleOMLConfigSettings.getOMLPermTableSpace();
        String tempTableSpace = oracleOMLConfigSettings.getOMLTempTableSpace();
        String dbName = dbSettings.getSourceDB();
        String sysDBAUser = dbSettings.getSysDBAUserName();
        String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        String oracleHome = DBCAHome.getInstance().getHome();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbName, sysDBAUser, sysDBAPassword);

        // Set default permanent tablespace, if no value available.
        if (permTableSpace == null || permTableSpace.isEmpty()) {
            logger.info("Setting permanent tablespace for OML4Py as: SYSAUX");
            oracleOMLConfigSettings.setOMLPermTableSpace("SYSAUX");
        }

        // Retrieve default temporary tablespace, if no value available.
        if (tempTableSpace == null || tempTableSpace.isEmpty()) {
            try {
                String[] tempTbspQuery = dbInfo.executeQuery("select PROPERTY_VALUE  FROM DATABASE_PROPERTIES where PROPERTY_NAME='DEFAULT_TEMP_TABLESPACE'");
                // An empty result leaves the OML4Py temporary tablespace unset, and nothing else
                // fills it in later in this class.
                if (tempTbspQuery != null && tempTbspQuery.length > 0) {
                    logger.info("Retrieved temp tablespace as: " + tempTbspQuery[0]);
                    oracleOMLConfigSettings.setOMLTempTableSpace(tempTbspQuery[0]);
                }
            } catch (AssistantException e) {
                // Only the exception message is logged, and initialization continues without a
                // temporary tablespace value.
                logger.log(Level.WARNING, "Unable to get the temp tablespace name: " + e.getMessage());
            }
        }
    }

    /**
     * Always continues with the successful route.
     *
     * @param flowContext the flow context object
     * @return the route
     */
    @Override
    public Route transition(FlowContext flowContext) {
        return Route.SUCCESS;
    }
}
