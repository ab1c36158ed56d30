// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.net.support;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

import static oracle.install.commons.util.exception.Severity.FATAL;
import static oracle.install.commons.util.exception.Severity.WARNING;

/**
 * Errors of the check for password-free secure shell between the nodes.
 */
@ErrorCodeCategory(type = "SSH", resourceBundle = "oracle.install.commons.net.support.SSHSupportErrorResID")
public enum SSHSupportErrorCode implements ErrorCode {
    @ErrorCodeDef(id = "10001", severity = FATAL)
    PASSWORDLESS_SSH_CONNECTIVITY_NOT_SETUP,
    @ErrorCodeDef(id = "10002", severity = WARNING)
    SETUP_CHECK_DISABLED,
    @ErrorCodeDef(id = "10003", severity = FATAL)
    UNABLE_TO_GET_CONNECTIVITY_DETAILS
}
