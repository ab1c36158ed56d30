// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.nl;

public class InvalidSyntaxException extends Exception {

    public InvalidSyntaxException(String message) {
        super(message);
    }

    public InvalidSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
