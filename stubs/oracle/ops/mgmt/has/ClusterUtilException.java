// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.ops.mgmt.has;

public class ClusterUtilException extends Exception {

    public ClusterUtilException(String message) {
        super(message);
    }

    public ClusterUtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
