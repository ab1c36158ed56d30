// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

public class ServiceAliasException extends Exception {

    public ServiceAliasException(String message) {
        super(message);
    }

    public ServiceAliasException(String message, Throwable cause) {
        super(message, cause);
    }
}
