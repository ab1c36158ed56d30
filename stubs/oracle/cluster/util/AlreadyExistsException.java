// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.util;

public class AlreadyExistsException extends Exception {

    public AlreadyExistsException(String message) {
        super(message);
    }

    public AlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
