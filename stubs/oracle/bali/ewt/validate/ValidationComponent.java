// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.bali.ewt.validate;

/** A component whose input is validated; the constants say when a validator runs. */
public interface ValidationComponent {

    /** The validator runs when the component loses the focus. */
    int FOCUS_CHANGE_VALIDATOR = 1;
}
