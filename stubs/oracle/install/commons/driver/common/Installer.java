// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.driver.common;

/**
 * Names of the installer framework.
 */
public final class Installer {

    private Installer() {
    }

    /** Warnings recorded on the application during a run. */
    public enum InstallerWarning {
        PREREQS_FAILED_WITH_WARNING
    }
}
