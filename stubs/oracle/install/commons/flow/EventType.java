// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

/**
 * Events a view receives: INIT when first shown, LOAD each time it is shown.
 */
public enum EventType {
    INIT,
    LOAD
}
