// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.ops.mgmt.has;

public class UtilException extends Exception {

    public UtilException(String message) {
        super(message);
    }

    public UtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
