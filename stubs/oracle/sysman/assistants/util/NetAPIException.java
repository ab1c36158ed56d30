// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

public class NetAPIException extends Exception {

    public NetAPIException() {
        super();
    }

    public NetAPIException(String message) {
        super(message);
    }

    public NetAPIException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetAPIException(Throwable cause) {
        super(cause);
    }
}
