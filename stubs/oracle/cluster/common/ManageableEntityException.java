// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.common;

public class ManageableEntityException extends Exception {

    public ManageableEntityException(String message) {
        super(message);
    }

    public ManageableEntityException(String message, Throwable cause) {
        super(message, cause);
    }
}
