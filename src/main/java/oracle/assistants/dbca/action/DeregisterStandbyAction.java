/*
 * A flow step that changes no settings; its transition only hands the flow on with the success
 * route, whatever the context holds.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Logger;

import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class DeregisterStandbyAction extends DefaultAction {

    private static final Logger logger = Logger.getLogger(DeregisterStandbyAction.class.getName());

    /**
     * Always routes to success.
     * @param flowContext
     * @return Route
     */

    @Override
    public Route transition(FlowContext flowContext) {
        return Route.SUCCESS;
    }

}
