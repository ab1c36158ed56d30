// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

/**
 * Implemented by the error code enums; each constant carries an ErrorCodeDef and its enum an
 * ErrorCodeCategory, which ErrorInfo reads.
 */
public interface ErrorCode {
}
