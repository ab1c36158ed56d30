// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

/**
 * A step of the flow: set up, carried out, then asked which route to take next.
 */
public interface Action {

    void initialize(FlowContext flowContext);

    void execute(FlowContext flowContext);

    Route transition(FlowContext flowContext);
}
