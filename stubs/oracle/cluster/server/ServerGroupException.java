// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.server;

import oracle.cluster.common.SoftwareModuleException;

public class ServerGroupException extends SoftwareModuleException {

    public ServerGroupException(String message) {
        super(message);
    }

    public ServerGroupException(String message, Throwable cause) {
        super(message, cause);
    }
}
