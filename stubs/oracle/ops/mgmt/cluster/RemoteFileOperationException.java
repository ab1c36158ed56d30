// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.ops.mgmt.cluster;

public class RemoteFileOperationException extends Exception {

    public RemoteFileOperationException(String message) {
        super(message);
    }

    public RemoteFileOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
