// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.cluster.server;

public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
