// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.security.pki;

public class OracleSecretStoreException extends Exception {

    public OracleSecretStoreException(String message) {
        super(message);
    }

    public OracleSecretStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
