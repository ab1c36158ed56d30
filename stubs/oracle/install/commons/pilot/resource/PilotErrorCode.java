// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.resource;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

import static oracle.install.commons.util.exception.Severity.FATAL;

/** Errors of the pilot job engine; their text is in PilotErrorResID. */
@ErrorCodeCategory(type = "PILOT", resourceBundle = "oracle.install.commons.pilot.resource.PilotErrorResID")
public enum PilotErrorCode implements ErrorCode {
    @ErrorCodeDef(id = "1001", severity = FATAL)
    JOB_DEFINITION_XML_NOT_SPECIFIED_ERR,
    @ErrorCodeDef(id = "1002", severity = FATAL)
    UNABLE_TO_FIND_JOB_APP_ERR,
    @ErrorCodeDef(id = "1003", severity = FATAL)
    UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR,
    @ErrorCodeDef(id = "1004", severity = FATAL)
    UNABLE_TO_LOAD_JOB_ERR,
    @ErrorCodeDef(id = "1005", severity = FATAL)
    JOB_EXECUTION_FAILED_ERR,
    @ErrorCodeDef(id = "1006", severity = FATAL)
    CHECKPOINT_WRITE_FAILED_ERR,
    @ErrorCodeDef(id = "1007", severity = FATAL)
    CHECKPOINT_READ_FAILED_ERR
}
