/*
 * Prepares the source database for a duplicate database operation. In silent mode, initialize
 * checks the remote source credentials up front. transition then connects to the source with its
 * SYSDBA user name and SYS password, loads its details for duplicate creation, and then loads its
 * TDE details for the current operation type.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;

public class SourceDatabaseAction extends DefaultAction 
{
    private static Logger logger = Logger.getLogger(SourceDatabaseAction.class.getName());

    public SourceDatabaseAction()
    {
        super();
    }

    public void initialize(FlowContext flowContext)
    {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        // Silent mode is recognised by a UI type of NONE; when a UI is shown, no credential check
        // is made here.
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        if(isSilent) {
           // Check remote source DB credentials in silent mode
           DBCAPasswordsHelper.checkAndPromptRemoteDBCredentials(dbConfigToolSettings);
        }
    }

    public Route transition(FlowContext flowContext)
    {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
        DBInfo dbInfo = getDBInfo(sourceDBSettings);
        // load DB Details
        try {
            DBSelectionHelper.getInstance().loadDBDetailsForDuplicateDBCreation(sourceDBSettings, dbInfo);
        } catch (AssistantException e) {
                // A failure to load details is logged and handed to ExceptionManager, but the flow
                // does not stop: TDE details are still loaded and SUCCESS is returned.
                logger.log(Level.WARNING, "An exception occured while loading primary database details");
                ExceptionManager.handle(e);
        }             

       //Get TDE details 
       DBSelectionHelper.getInstance().loadTdeDetails(sourceDBSettings, dbInfo,dbConfigToolSettings.getDBOperationType());       
       return Route.SUCCESS;
    }

    /**
     * Builds the DBInfo from the home returned by DBCAHome, the settings' source database and the
     * SYS credentials stored on those same settings, so callers pass the source settings rather
     * than the target's.
     */
    public DBInfo getDBInfo(DBSettings dbSettings)
    {
        logger.log(Level.INFO, "getDBInfo method begin..");
        String sysUserName = dbSettings.getSysDBAUserName();
        String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                       dbSettings.getSourceDB(),
                                       sysUserName,
                                       sysUserPassword);
    }
}
