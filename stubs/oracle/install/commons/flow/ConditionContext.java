// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

/**
 * What a condition routine is given: the flow context it is checked in.
 */
public class ConditionContext {

    private final FlowContext flowContext;

    public ConditionContext(FlowContext flowContext) {
        this.flowContext = flowContext;
    }

    public FlowContext getFlowContext() {
        return flowContext;
    }
}
