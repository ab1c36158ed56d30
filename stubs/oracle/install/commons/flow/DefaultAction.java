// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

/**
 * Action that does nothing on its own and takes the success route.
 */
public class DefaultAction implements Action {

    public void initialize(FlowContext flowContext) {
    }

    public void execute(FlowContext flowContext) {
    }

    public Route transition(FlowContext flowContext) {
        return Route.SUCCESS;
    }
}
