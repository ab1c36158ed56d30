/*
 * Before a plugin operation runs, fills in db_unique_name when the settings lack it. It reads the
 * parameter from the source database over a SYSDBA connection and stores it in the settings' init
 * parameter collection. Any failure is only logged, and the step always returns SUCCESS.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class PluginOperationAction extends DefaultAction {
	
	private static final Logger logger = Logger.getLogger(PluginOperationAction.class.getName());
    @Override
    //Loads the db unique name, when not set, for plugin operation logging
    public Route transition(FlowContext flowContext) {
        DBInfo dbInfo;
        try {
            DBConfigSettings dbConfigSettings =
                flowContext.getBean(DBConfigSettings.class);
            
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            String dbUniqueName = dbSettings.getDBUniqueName();
            
            // The database is contacted only when no unique name is set; a non-empty name skips
            // all work.
            if(dbUniqueName == null || dbUniqueName.isEmpty()) {
                InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
                
                dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                                               dbSettings.getSourceDB(),
                                                               dbSettings.getSysDBAUserName(),
                                                               dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                
                InitParamDetails initParamDetails = dbInfo.getInitParam("db_unique_name");
                // If the database returns no such parameter, nothing is stored.
                if (initParamDetails != null) {
                    logger.log(Level.INFO,
                               "DB_UNIQUE_NAME init param retrived: name:"+initParamDetails.getName()+
                               " value:"+initParamDetails.getValue()+
                               " instancename:"+initParamDetails.getInstanceName());
                    
                    // The value goes into the init parameter collection under the name the
                    // database reported.
                    initParamCollection.setInitParam(initParamDetails.getName(),initParamDetails.getValue());
                }
            } 
        } catch (Exception e) {
            logger.log(Level.INFO, "Unable load the dbunique name for plugin operation logging");
        }
        return Route.SUCCESS;
    }

}
