// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

public class StepExecutionException extends Exception {

    public StepExecutionException() {
        super();
    }

    public StepExecutionException(String message) {
        super(message);
    }

    public StepExecutionException(String message, Throwable cause) {
        super(message, cause);
    }

    public StepExecutionException(Throwable cause) {
        super(cause);
    }
}
