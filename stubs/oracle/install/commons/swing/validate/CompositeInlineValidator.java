// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.swing.validate;

import java.awt.Component;

import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks the value of one input component as it is entered.
 */
public interface CompositeInlineValidator {

    StatusMessages<ValidationStatusMessage> doValidate(Component component, Object data) throws ValidationException;
}
