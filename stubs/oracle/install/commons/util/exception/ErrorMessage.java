// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

import oracle.install.commons.util.StatusMessage;

/**
 * A status message that reports an error code, with the throwable that caused it, if any.
 */
public interface ErrorMessage extends StatusMessage {
    ErrorInfo getErrorInfo();

    Throwable getCause();
}
