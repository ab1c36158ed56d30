// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.verification;

public class VerificationException extends Exception {

    public VerificationException(String message) {
        super(message);
    }

    public VerificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
