/*
 * Supports the query-database operation. execute reads the source database's current TDE keystore
 * configuration type into its DBSettings. For the MKID lookup by KMS key version OCID, transition
 * records the database's instance name as the SID. Both open a DBInfo from the same DBSettings
 * with the SYSDBA user and password, but execute uses the settings' Oracle home, while transition
 * uses the DBCA home.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.QueryDatabaseOperationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

/**
 * Action to get any required information for the query database operation
 */
public class QueryDatabaseAction extends DefaultAction {
    /**
     * Logger
     */
    private static Logger logger = Logger.getLogger(QueryDatabaseAction.class.getName());

    public void execute(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
                dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        TDEKeystoreConfigType tdeKeystoreConfigType = null;
        try {
            // If the lookup fails, the error is logged and the type is set to null, replacing any
            // earlier value.
            tdeKeystoreConfigType = DBSelectionHelper.getCurrentTDEConfigKeystoreType(dbInfo);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Exception occurred while validating the tde config keystore type.", e);
        }
        dbSettings.setTdeKeystoreConfigType(tdeKeystoreConfigType);
        //close the connection
        dbInfo.closeSQLConnection();
        dbConfigSettings.setDbSettings(dbSettings);
    }

    @Override
    public Route transition(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        // Only this operation and query type change the SID; every other case returns SUCCESS
        // without connecting.
        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.QUERY_DATABASE
                && dbConfigToolSettings.getQueryDatabaseOperationType() ==
                QueryDatabaseOperationType.GET_MKID_FOR_KMS_KEY_VERSION_OCID) {
            DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                    dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            if (dbInfo != null) {
                String instanceName = dbInfo.getSID();
                // A null or empty instance name leaves the existing SID unchanged.
                if (instanceName != null && !instanceName.isEmpty()) {
                    dbSettings.setSid(instanceName);
                }
            }
        }
        return Route.SUCCESS;
    }
}
