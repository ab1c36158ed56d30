// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

public class InstanceAccessException extends Exception {

    public InstanceAccessException() {
        super();
    }

    public InstanceAccessException(String message) {
        super(message);
    }

    public InstanceAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public InstanceAccessException(Throwable cause) {
        super(cause);
    }
}
