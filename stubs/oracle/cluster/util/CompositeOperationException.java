// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.util;

public class CompositeOperationException extends Exception {

    public CompositeOperationException(String message) {
        super(message);
    }

    public CompositeOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
