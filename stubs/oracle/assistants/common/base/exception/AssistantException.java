// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.exception;

import java.util.Arrays;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.ErrorInfo;

/**
 * Checked exception of the assistants: an error code with its message arguments, and the cause.
 */
public class AssistantException extends Exception {
    private ErrorCode errorCode;
    private Object[] messageArgs;
    private ErrorInfo errorInfo;

    public AssistantException(ErrorCode errorCode, Object... messageArgs) {
        this(null, errorCode, messageArgs);
    }

    public AssistantException(Throwable cause, ErrorCode errorCode, Object... messageArgs) {
        super(cause);
        this.errorCode = errorCode;
        this.messageArgs = messageArgs;
        if (errorCode != null) {
            errorInfo = ErrorInfo.getInstance(errorCode);
            errorInfo.setMessageArgs(messageArgs);
        }
    }

    public AssistantException(Throwable cause) {
        this(cause, cause instanceof AssistantException ? ((AssistantException)cause).getErrorCode() : null,
             cause instanceof AssistantException ? ((AssistantException)cause).messageArgs : new Object[0]);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public Object[] getMessageArgs() {
        return messageArgs;
    }

    @Override
    public String getMessage() {
        if (errorCode == null) {
            return getCause() != null ? getCause().getMessage() : null;
        }
        StringBuilder message = new StringBuilder(String.valueOf(errorCode));
        if (messageArgs != null && messageArgs.length > 0) {
            message.append(' ').append(Arrays.toString(messageArgs));
        }
        if (getCause() != null && getCause().getMessage() != null) {
            message.append(": ").append(getCause().getMessage());
        }
        return message.toString();
    }
}
