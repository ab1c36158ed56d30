// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.ops.mgmt.nativesystem;

public class NativeException extends Exception {

    public NativeException(String message) {
        super(message);
    }

    public NativeException(String message, Throwable cause) {
        super(message, cause);
    }
}
