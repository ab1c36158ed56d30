// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.net.support;

import oracle.install.commons.util.exception.ErrorCode;

/**
 * The secure shell check could not be made; the error code says why.
 */
public class SSHSupportManagerException extends Exception {

    private final ErrorCode errorCode;

    public SSHSupportManagerException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
