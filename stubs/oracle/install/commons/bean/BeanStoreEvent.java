// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean;

import java.util.EventObject;

/**
 * Tells listeners that a bean store, the source, started or ended a read into beans.
 */
public class BeanStoreEvent extends EventObject {

    public enum Type {
        BEAN_STORE_READ_STARTED,
        BEAN_STORE_READ_ENDED
    }

    private final Type type;

    public BeanStoreEvent(BeanStore source, Type type) {
        super(source);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
