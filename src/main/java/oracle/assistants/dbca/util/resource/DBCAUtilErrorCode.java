/*
 * Declares the fatal error codes raised by the assistant's template utilities. The category
 * annotation files them under "DBT" and names the resource bundle and help and hint keys under
 * which their texts are looked up. Each constant's ErrorCodeDef gives its id and severity.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

import static oracle.install.commons.util.exception.Severity.FATAL;

/**
 * Error codes of the assistant's utilities (templates); their texts are in DBCAUtilErrorResID.
 */
@ErrorCodeCategory(type = "DBT",
                   resourceBundle = "oracle.assistants.dbca.util.resource.DBCAUtilErrorResID",
                   helpId = "oracle.assistants.dbca.util.resource.DBCAUtilErrorCode.helpId",
                   hintId = "oracle.assistants.dbca.util.resource.DBCAUtilErrorCode.hintId")
public enum DBCAUtilErrorCode implements ErrorCode {
    /**
     * The ids run from 08001 to 08005 in declaration order, and all five are FATAL.
     */
    @ErrorCodeDef(id = "08001", severity = FATAL)
    UNABLE_TO_LOAD_TEMPLATE_ERR,
    @ErrorCodeDef(id = "08002", severity = FATAL)
    UNABLE_TO_CREATE_HTML_DOCUMENT_ERR,
    @ErrorCodeDef(id = "08003", severity = FATAL)
    UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR,
    @ErrorCodeDef(id = "08004", severity = FATAL)
    INVALID_TEMPLATE_FORMAT_ERR,
    @ErrorCodeDef(id = "08005", severity = FATAL)
    INVALID_TEMPLATE_FILE_ERR,
}
