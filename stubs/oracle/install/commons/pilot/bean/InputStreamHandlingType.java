// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

/** How the standard input lines given to a command are handed to it: written and flushed at once. */
public enum InputStreamHandlingType {
    DIRECT_FLUSH
}
