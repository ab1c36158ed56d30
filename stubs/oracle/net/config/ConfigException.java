// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
