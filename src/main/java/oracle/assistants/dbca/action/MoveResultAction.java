package oracle.assistants.dbca.action;

import java.util.logging.Logger;

import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

/**
 * Result action in DBCA Move database flow.
 */


public class MoveResultAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(MoveResultAction.class.getName());


    public MoveResultAction() {
       super();
    }

    /**
     * Perform the execute action.
     *
     * @param flowContext The associated flow context.
     */
    public void execute(FlowContext flowContext) {
    }
    
    /**
     * Returns no route.
     *
     * @param flowContext The associated flow context.
     *
     * @see DefaultAction#transition(FlowContext flowContext)
     */
    @Override
    public Route transition(FlowContext flowContext) {
       // No successor route is named here, so the move flow does not continue past this result
       // action.
       return null;
    }

}
