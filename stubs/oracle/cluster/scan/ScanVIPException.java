// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.scan;

import oracle.cluster.common.SoftwareModuleException;

public class ScanVIPException extends SoftwareModuleException {

    public ScanVIPException(String message) {
        super(message);
    }

    public ScanVIPException(String message, Throwable cause) {
        super(message, cause);
    }
}
