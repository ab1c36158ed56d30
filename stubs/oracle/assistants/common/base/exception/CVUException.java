// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.exception;

import oracle.install.commons.util.exception.ErrorCode;

/**
 * Failure of a cluster verification check.
 */
public class CVUException extends AssistantException {
    public CVUException(ErrorCode errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }

    public CVUException(Throwable cause, ErrorCode errorCode, Object... messageArgs) {
        super(cause, errorCode, messageArgs);
    }
}
