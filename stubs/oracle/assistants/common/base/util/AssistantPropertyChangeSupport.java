// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import java.beans.PropertyChangeSupport;

/**
 * The one place where the parts of an assistant tell each other of changes, by event name.
 */
public class AssistantPropertyChangeSupport extends PropertyChangeSupport {
    private static AssistantPropertyChangeSupport instance;

    private AssistantPropertyChangeSupport() {
        super(AssistantPropertyChangeSupport.class);
    }

    public static synchronized AssistantPropertyChangeSupport getInstance() {
        if (instance == null) {
            instance = new AssistantPropertyChangeSupport();
        }
        return instance;
    }
}
