// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.attributes;

public class VariableFormatException extends Exception {

    public VariableFormatException() {
        super();
    }

    public VariableFormatException(String message) {
        super(message);
    }

    public VariableFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public VariableFormatException(Throwable cause) {
        super(cause);
    }
}
