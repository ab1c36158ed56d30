// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.nl;

public class NLException extends Exception {

    public NLException(String message) {
        super(message);
    }

    public NLException(String message, Throwable cause) {
        super(message, cause);
    }
}
