/*
 * Chooses the action and validator that run before setup for a standalone command, from the
 * DBConfigToolSettings bean held by DBConfigDriver. Copy-seed takes precedence over
 * query-database, plugin operations get an action but no validator, and null means there is no
 * pre-setup step.
 */
package oracle.assistants.dbca.driver;

import oracle.assistants.common.base.driver.StandAloneCommandExecutor;
import oracle.assistants.dbca.action.CopySeedAction;
import oracle.assistants.dbca.action.PluginOperationAction;
import oracle.assistants.dbca.action.QueryDatabaseAction;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.PluginHelper;
import oracle.assistants.dbca.validator.CopySeedValidator;
import oracle.assistants.dbca.validator.QueryDatabaseValidator;
import oracle.install.commons.flow.Action;
import oracle.install.commons.flow.validation.Validator;

public class DBCAStandAloneCommandExecutor extends StandAloneCommandExecutor {

    @Override
    protected Action getPreSetupAction() {
        DBConfigToolSettings dbConfigToolSettings =
                (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        // The plugin check is reached only when the run is neither copy-seed nor query-database,
        // so those two take priority over a plugin operation.
        if(dbConfigToolSettings.isCopySeed()) {
            return new CopySeedAction();
        }else if (dbConfigToolSettings.getDBOperationType() == DBOperationType.QUERY_DATABASE) {
            return new QueryDatabaseAction();
        }
        if (PluginHelper.isPluginOperation()) {
            return new PluginOperationAction();
        }
        return null;
    }

    @Override
    protected Validator getPreSetupValidator() {
        DBConfigToolSettings dbConfigToolSettings =
                (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        // Validators follow the same order as the actions, but a plugin operation has no validator
        // and gets null.
        if(dbConfigToolSettings.isCopySeed()) {
            return new CopySeedValidator();
        }else if (dbConfigToolSettings.getDBOperationType() == DBOperationType.QUERY_DATABASE) {
            return new QueryDatabaseValidator();
        }
        return null;
    }
}
