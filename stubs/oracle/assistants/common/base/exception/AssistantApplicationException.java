// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.exception;

import oracle.install.commons.util.exception.ErrorCode;

/**
 * An assistant failure raised by the application layer rather than by a job.
 */
public class AssistantApplicationException extends AssistantException {
    public AssistantApplicationException(Throwable cause, ErrorCode errorCode, Object... messageArgs) {
        super(cause, errorCode, messageArgs);
    }
}
