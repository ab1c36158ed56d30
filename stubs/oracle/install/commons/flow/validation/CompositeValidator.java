// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow.validation;

import oracle.install.commons.util.StatusMessages;

/**
 * A validator that gathers all its findings as status messages instead of stopping at the first.
 */
public interface CompositeValidator extends Validator {

    StatusMessages<ValidationStatusMessage> getValidationStatusMessages();
}
