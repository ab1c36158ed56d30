// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

/**
 * Handles the exceptions of one class registered with the ExceptionManager.
 */
public interface ExceptionHandler<T extends Throwable> {
    void handleException(T exception);
}
