// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.crs;

public class CRSNeedForceException extends CRSException {

    public CRSNeedForceException(String message) {
        super(message);
    }

    public CRSNeedForceException(String message, Throwable cause) {
        super(message, cause);
    }
}
