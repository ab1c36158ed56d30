// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.ca.cx.exception;

public class NetCAFatalException extends Exception {

    public NetCAFatalException(String message) {
        super(message);
    }

    public NetCAFatalException(String message, Throwable cause) {
        super(message, cause);
    }
}
