// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.util;

public class NotExistsException extends Exception {

    public NotExistsException(String message) {
        super(message);
    }

    public NotExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
