// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.crs;

public class CRSException extends Exception {

    public CRSException(String message) {
        super(message);
    }

    public CRSException(String message, Throwable cause) {
        super(message, cause);
    }
}
