// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.util;

public class AlreadyRunningException extends Exception {

    public AlreadyRunningException(String message) {
        super(message);
    }

    public AlreadyRunningException(String message, Throwable cause) {
        super(message, cause);
    }
}
