// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

/**
 * How the application talks to its user: a wizard window, or none (silent mode).
 */
public enum UIType {
    GRAPHICAL,
    NONE
}
