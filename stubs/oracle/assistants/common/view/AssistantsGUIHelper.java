// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.view;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

import oracle.install.commons.flow.FlowContext;

/**
 * Helpers for the assistants' windows.
 */
public class AssistantsGUIHelper {

    /**
     * Gives the active window of the flow the accessible description, read out by screen readers.
     */
    public static void setAccessibleDescription(FlowContext flowContext, String description) {
        Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (window != null && window.getAccessibleContext() != null) {
            window.getAccessibleContext().setAccessibleDescription(description);
        }
    }
}
