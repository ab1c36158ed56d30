// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

/** Thrown when no step can be made for an identifier. */
public class StepCreationException extends RuntimeException {

    public StepCreationException(String message) {
        super(message);
    }

    public StepCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
