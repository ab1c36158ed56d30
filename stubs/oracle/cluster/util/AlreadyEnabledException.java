// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.util;

public class AlreadyEnabledException extends Exception {

    public AlreadyEnabledException(String message) {
        super(message);
    }

    public AlreadyEnabledException(String message, Throwable cause) {
        super(message, cause);
    }
}
