// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

/**
 * The answer to an advised message: go on, or stop.
 */
public enum Advice {
    CONTINUE,
    ABORT
}
