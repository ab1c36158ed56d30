// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

public class ProfileException extends Exception {

    public ProfileException(String message) {
        super(message);
    }

    public ProfileException(String message, Throwable cause) {
        super(message, cause);
    }
}
