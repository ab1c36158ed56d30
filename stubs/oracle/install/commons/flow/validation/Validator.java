// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow.validation;

import oracle.install.commons.flow.FlowContext;

/**
 * Checks the state of a flow step; a failure is thrown as a ValidationException.
 */
public interface Validator {

    void validate(FlowContext flowContext) throws ValidationException;
}
