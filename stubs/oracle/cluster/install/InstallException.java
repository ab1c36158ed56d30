// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.install;

public class InstallException extends Exception {

    public InstallException(String message) {
        super(message);
    }

    public InstallException(String message, Throwable cause) {
        super(message, cause);
    }
}
