// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.util.EventObject;

/** A change in a step context, such as a new alert log. */
public class StepContextEvent extends EventObject {

    public enum Type { ALERT_LOG_UPDATED }

    private final Type type;

    public StepContextEvent(Object source, Type type) {
        super(source);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
