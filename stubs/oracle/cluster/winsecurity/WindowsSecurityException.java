// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.winsecurity;

public class WindowsSecurityException extends Exception {

    public WindowsSecurityException(String message) {
        super(message);
    }

    public WindowsSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
