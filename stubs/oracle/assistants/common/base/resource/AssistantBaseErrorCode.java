// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.resource;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

import static oracle.install.commons.util.exception.Severity.FATAL;
import static oracle.install.commons.util.exception.Severity.WARNING;

@ErrorCodeCategory(type = "DBT",
                   resourceBundle = "oracle.assistants.common.base.resource.AssistantBaseErrorResID",
                   helpId = "oracle.assistants.common.base.resource.AssistantBaseErrorCode.helpId",
                   hintId = "oracle.assistants.common.base.resource.AssistantBaseErrorCode.hintId")
public enum AssistantBaseErrorCode implements ErrorCode {
    @ErrorCodeDef(id = "30001", severity = FATAL)
    FILE_NOT_FOUND_ERR
}
