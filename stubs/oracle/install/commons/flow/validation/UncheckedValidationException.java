// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow.validation;

/**
 * Thrown where input is read and found invalid outside a validator's checked contract.
 */
public class UncheckedValidationException extends RuntimeException {
}
