// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.util;

public class AlreadyDisabledException extends Exception {

    public AlreadyDisabledException(String message) {
        super(message);
    }

    public AlreadyDisabledException(String message, Throwable cause) {
        super(message, cause);
    }
}
