// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.util;

/**
 * Source of the component configuration; this program only uses its class to find resources on
 * the class path.
 */
public class ComponentConfigSource {
}
