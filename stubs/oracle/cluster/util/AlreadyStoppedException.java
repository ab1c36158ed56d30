// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.util;

public class AlreadyStoppedException extends Exception {

    public AlreadyStoppedException(String message) {
        super(message);
    }

    public AlreadyStoppedException(String message, Throwable cause) {
        super(message, cause);
    }
}
