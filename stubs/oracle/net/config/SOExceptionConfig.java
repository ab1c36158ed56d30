// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

public class SOExceptionConfig extends Exception {

    public SOExceptionConfig(String message) {
        super(message);
    }

    public SOExceptionConfig(String message, Throwable cause) {
        super(message, cause);
    }
}
