// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

import java.util.logging.Level;

/**
 * An error message built from an error code and its arguments; its level follows the severity.
 */
public class DefaultErrorMessage implements ErrorMessage {

    private final ErrorInfo errorInfo;
    private final Throwable cause;

    public DefaultErrorMessage(ErrorCode errorCode, Object... args) {
        this(null, ErrorInfo.getInstance(errorCode, args));
    }

    public DefaultErrorMessage(ErrorCode errorCode, Severity severity, Object[] args) {
        this(null, ErrorInfo.getInstance(errorCode, severity, args));
    }

    public DefaultErrorMessage(Throwable cause, ErrorCode errorCode, Object... args) {
        this(cause, ErrorInfo.getInstance(errorCode, args));
    }

    public DefaultErrorMessage(Throwable cause, ErrorInfo errorInfo) {
        this.cause = cause;
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public Throwable getCause() {
        return cause;
    }

    public Level getLevel() {
        return errorInfo != null && errorInfo.getSeverity() == Severity.WARNING ? Level.WARNING : Level.SEVERE;
    }

    public String getMessage() {
        if (errorInfo != null) {
            return errorInfo.toString();
        }
        return cause == null ? null : cause.getMessage();
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
