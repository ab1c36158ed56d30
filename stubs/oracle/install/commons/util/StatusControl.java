// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

/**
 * Shows a passing status message to the user until it is closed.
 */
public interface StatusControl {
    void showMessage(String message);

    void close();
}
