// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean;

/**
 * A bean store could not be opened, read, written or closed.
 */
public class BeanStoreException extends Exception {

    public BeanStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
