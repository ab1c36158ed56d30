// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.interview.common.util;

import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.Validator;
import oracle.install.commons.interview.common.action.AbstractPrereqAction;

/**
 * Runs the prerequisite checks outside the flow: the action runs them, the validator judges them.
 */
public class PrereqExecutor {

    private final AbstractPrereqAction action;
    private final Validator validator;

    public PrereqExecutor(AbstractPrereqAction action, Validator validator) {
        this.action = action;
        this.validator = validator;
    }

    public void execute(FlowContext flowContext) throws ValidationException {
        action.initialize(flowContext);
        action.execute(flowContext);
        validator.validate(flowContext);
    }
}
