// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

public class ServiceException extends SoftwareModuleException {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
