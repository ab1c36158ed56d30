// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.exception;

import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.exception.ErrorCode;

/**
 * Failure of a command run by the assistant, carrying the result of that command.
 */
public class DBCAException extends AssistantException {
    private ExecutionResult executionResult;

    public DBCAException(ExecutionResult executionResult, ErrorCode errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
        this.executionResult = executionResult;
    }

    public ExecutionResult getExecutionResult() {
        return executionResult;
    }
}
