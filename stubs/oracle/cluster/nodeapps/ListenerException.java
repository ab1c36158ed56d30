// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;

public class ListenerException extends SoftwareModuleException {

    public ListenerException(String message) {
        super(message);
    }

    public ListenerException(String message, Throwable cause) {
        super(message, cause);
    }
}
