// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.exception;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.ErrorInfo;

/** Failure of the pilot job engine: an error code with its message arguments, and the cause. */
public class PilotException extends Exception {

    private final ErrorInfo errorInfo;

    public PilotException(ErrorCode errorCode, Object[] messageArgs) {
        this(null, errorCode, messageArgs);
    }

    public PilotException(Throwable cause, ErrorCode errorCode, Object[] messageArgs) {
        super(cause);
        errorInfo = ErrorInfo.getInstance(errorCode, messageArgs);
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    @Override
    public String getMessage() {
        String message = errorInfo.toString();
        if (getCause() != null && getCause().getMessage() != null) {
            message += ": " + getCause().getMessage();
        }
        return message;
    }
}
