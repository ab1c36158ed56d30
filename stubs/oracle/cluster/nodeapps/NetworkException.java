// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;

public class NetworkException extends SoftwareModuleException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
