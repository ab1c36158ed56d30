/*
 * Does its work in transition: it reads the database's current Data Guard protection mode, stores
 * it in the Data Guard settings, and refreshes the HA registration property through
 * DBConfigTypeAction before returning SUCCESS.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;

public class ConvertToStandaloneAction extends DefaultAction {
    private static final Logger logger = Logger.getLogger(ConvertToStandaloneAction.class.getName());

    @Override
    public Route transition(FlowContext flowContext) {
        final DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        final DBSettings dbSettings = dbConfigSettings.getDbSettings();
        final DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        // Read the current protection mode of the database.
        DataGuardProtectionMode currentProtectionMode = null;
        try {
            currentProtectionMode = DataGuardHelper.getProtectionMode(dbSettings);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to find the database protection mode.");
            ExceptionManager.report(e);
        }

        // If the lookup failed, null is stored here, which clears any protection mode set earlier.
        dgConfigSettings.setDgProtectionMode(currentProtectionMode);
        // The restart as a standalone database goes through the clusterware only when it manages it.
        new DBConfigTypeAction().updateHARegistrationProperty(flowContext);

        return Route.SUCCESS;
    }
}
