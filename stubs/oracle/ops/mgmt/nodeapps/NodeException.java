// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.ops.mgmt.nodeapps;

public class NodeException extends Exception {

    public NodeException(String message) {
        super(message);
    }

    public NodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
