// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.sqlEngine;

public class SQLFatalErrorException extends Exception {

    public SQLFatalErrorException() {
        super();
    }

    public SQLFatalErrorException(String message) {
        super(message);
    }

    public SQLFatalErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public SQLFatalErrorException(Throwable cause) {
        super(cause);
    }
}
