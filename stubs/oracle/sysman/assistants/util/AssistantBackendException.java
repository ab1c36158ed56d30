// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

public class AssistantBackendException extends Exception {

    public AssistantBackendException() {
        super();
    }

    public AssistantBackendException(String message) {
        super(message);
    }

    public AssistantBackendException(String message, Throwable cause) {
        super(message, cause);
    }

    public AssistantBackendException(Throwable cause) {
        super(cause);
    }
}
