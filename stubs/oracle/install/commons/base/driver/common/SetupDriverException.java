// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.driver.common;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.ErrorInfo;

/**
 * A failure of the setup driver, with the error code that describes it when there is one.
 */
public class SetupDriverException extends Exception {

    private static final long serialVersionUID = 1L;

    private final ErrorInfo errorInfo;

    public SetupDriverException(Throwable cause) {
        super(cause);
        this.errorInfo = null;
    }

    public SetupDriverException(ErrorCode errorCode, Object... args) {
        this(errorCode, null, args);
    }

    public SetupDriverException(ErrorCode errorCode, Throwable cause, Object... args) {
        super(cause);
        this.errorInfo = ErrorInfo.getInstance(errorCode, args);
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    @Override
    public String getMessage() {
        return errorInfo != null ? errorInfo.toString() : super.getMessage();
    }
}
