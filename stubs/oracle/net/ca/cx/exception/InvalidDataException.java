// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.ca.cx.exception;

public class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }

    public InvalidDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
