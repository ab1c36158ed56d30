// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.ops.mgmt.cluster;

public class ClusterOperationException extends Exception {

    public ClusterOperationException(String message) {
        super(message);
    }

    public ClusterOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
