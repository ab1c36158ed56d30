// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

import java.awt.Component;

/**
 * A page of the wizard: the component shown, its events, and the reading of its input.
 */
public interface View {

    Component getView();

    void onEvent(FlowContext flowContext, EventType eventType);

    void processInput(FlowContext flowContext);

    void localize(FlowContext flowContext);
}
