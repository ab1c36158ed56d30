// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.util.EventObject;

/**
 * A change in the life of the application, sent to its listeners.
 */
public class ApplicationEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public enum Type {
        STARTUP,
        SHUTDOWN
    }

    private final Type type;

    public ApplicationEvent(Object source, Type type) {
        super(source);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
