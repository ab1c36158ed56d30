// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.common;

public class SoftwareModuleException extends Exception {

    public SoftwareModuleException(String message) {
        super(message);
    }

    public SoftwareModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
