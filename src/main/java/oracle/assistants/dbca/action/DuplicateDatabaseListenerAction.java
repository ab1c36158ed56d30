/*
 * Sets up listener settings for the flow. execute initializes them through ListenerHelper from the
 * DBConfigToolSettings bean. transition then records the local listener by reusing
 * PostListenerConfigAction's setLocalListener, and returns success. Both methods read the same
 * DBConfigToolSettings from the flow context, so transition works on the settings that execute
 * initialized.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.backend.util.ListenerHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class DuplicateDatabaseListenerAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(DuplicateDatabaseListenerAction.class.getName());

    // =================================================================
    // Start of DefaultAction override methods
    // =================================================================

    @Override
    public void execute(FlowContext fc)
    {
        DBConfigToolSettings dbtoolSettings = fc.getBean(DBConfigToolSettings.class);
        // Listener initialization is delegated entirely to ListenerHelper, which receives the
        // whole tool settings rather than only DBSettings.
        ListenerHelper.initializeListenerSettings(dbtoolSettings);
    }

    @Override
    public Route transition(FlowContext fc)
    {
        DBConfigToolSettings dbtoolSettings = fc.getBean(DBConfigToolSettings.class);
        //Set the local Listener
        setLocalListener(dbtoolSettings);

        return Route.SUCCESS;
    }

    /* ============================ Helper functions =========================*/
    
    /**
     * Sets up the local listener information, if the DB settings are present.
     * 
     * @param dbtoolSettings - DBConfigToolSettings
     */
    private void setLocalListener(DBConfigToolSettings dbtoolSettings) {
        DBSettings dbSettings = dbtoolSettings.getDbConfigSettings().getDbSettings();
        if (dbSettings != null) {
            // A new PostListenerConfigAction is created only to reuse its setLocalListener logic;
            // it is not run as a flow step, so none of its other methods are called here.
            PostListenerConfigAction postConfgAction = new PostListenerConfigAction();
            postConfgAction.setLocalListener(dbtoolSettings);
        } else {
            // A null DBSettings only logs a warning; transition still returns success.
            logger.log(Level.WARNING, "Invalid DBSettings bean value, skipping listener obj update.");
        }
    }
}
