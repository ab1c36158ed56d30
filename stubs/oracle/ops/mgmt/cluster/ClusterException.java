// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.ops.mgmt.cluster;

public class ClusterException extends Exception {

    public ClusterException(String message) {
        super(message);
    }

    public ClusterException(String message, Throwable cause) {
        super(message, cause);
    }
}
