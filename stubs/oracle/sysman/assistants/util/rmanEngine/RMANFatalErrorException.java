// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.rmanEngine;

public class RMANFatalErrorException extends Exception {

    public RMANFatalErrorException() {
        super();
    }

    public RMANFatalErrorException(String message) {
        super(message);
    }

    public RMANFatalErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public RMANFatalErrorException(Throwable cause) {
        super(cause);
    }
}
