// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.ca.cx.exception;

public class ListenerException extends Exception {

    public ListenerException(String message) {
        super(message);
    }

    public ListenerException(String message, Throwable cause) {
        super(message, cause);
    }
}
