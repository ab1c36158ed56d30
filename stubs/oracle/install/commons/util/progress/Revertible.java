// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.progress;

/**
 * A job whose work can be undone.
 */
public interface Revertible {
    boolean revert() throws Exception;
}
