// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow.validation;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.ErrorInfo;
import oracle.install.commons.util.exception.Severity;

/**
 * A validation failed; the error info names the error code, its arguments and its severity.
 */
public class ValidationException extends Exception {

    private final ErrorInfo errorInfo;

    public ValidationException(ErrorCode errorCode, Object... args) {
        this(null, ErrorInfo.getInstance(errorCode, args));
    }

    public ValidationException(ErrorCode errorCode, Severity severity, Object... args) {
        this(null, ErrorInfo.getInstance(errorCode, severity, args));
    }

    public ValidationException(Throwable cause, ErrorCode errorCode, Object... args) {
        this(cause, ErrorInfo.getInstance(errorCode, args));
    }

    public ValidationException(ErrorInfo errorInfo) {
        this(null, errorInfo);
    }

    public ValidationException(Throwable cause, ErrorInfo errorInfo) {
        super(errorInfo == null ? null : errorInfo.toString(), cause);
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
