// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow.validation;

import java.util.logging.Level;

import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.ErrorInfo;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.exception.Severity;

/**
 * A finding of a validator: an error code with its arguments, a throwable (with the error info it
 * carries, if any), or a plain text. Those without error info are reported as errors.
 */
public class ValidationStatusMessage extends DefaultErrorMessage {

    private final String text;

    public ValidationStatusMessage(ErrorCode errorCode, Object... args) {
        super(errorCode, args);
        this.text = null;
    }

    public ValidationStatusMessage(ErrorCode errorCode, Severity severity, Object... args) {
        super(errorCode, severity, args);
        this.text = null;
    }

    public ValidationStatusMessage(Throwable cause) {
        super(cause, ExceptionManager.getErrorInfo(cause));
        this.text = cause == null ? null : cause.getLocalizedMessage();
    }

    public ValidationStatusMessage(String message) {
        super(null, (ErrorInfo) null);
        this.text = message;
    }

    @Override
    public Level getLevel() {
        return getErrorInfo() == null ? Level.SEVERE : super.getLevel();
    }

    @Override
    public String getMessage() {
        return getErrorInfo() == null ? text : super.getMessage();
    }
}
