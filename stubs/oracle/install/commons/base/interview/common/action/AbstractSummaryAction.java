// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.interview.common.action;

import java.util.logging.Logger;

import oracle.install.commons.base.summary.Summary;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

/**
 * The action of the summary step: it builds the shared Summary when the step is entered.
 */
public abstract class AbstractSummaryAction extends DefaultAction {

    private static final Logger logger = Logger.getLogger(AbstractSummaryAction.class.getName());

    protected abstract void buildSummary(FlowContext context);

    @Override
    public void initialize(FlowContext flowContext) {
        buildSummary(flowContext);
        logger.info(Summary.getInstance().toString());
    }

    /**
     * Whether a summary line may link back to the screen of the state: only in the wizard, where
     * the flow can be walked back, and for a named state.
     */
    protected boolean isTraversableStateId(FlowContext context, String stateId) {
        return stateId != null && !stateId.isEmpty() && context != null && context.getFlowControl() != null
            && Application.getInstance().getUIType() == UIType.GRAPHICAL;
    }
}
