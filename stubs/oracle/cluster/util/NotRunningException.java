// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.util;

public class NotRunningException extends Exception {

    public NotRunningException(String message) {
        super(message);
    }

    public NotRunningException(String message, Throwable cause) {
        super(message, cause);
    }
}
