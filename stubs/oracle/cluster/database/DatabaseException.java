// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

public class DatabaseException extends SoftwareModuleException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
