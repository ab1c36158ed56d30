// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.driver;

import oracle.install.commons.flow.Action;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.Validator;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Runs a command that needs no flow: its validator, then its action.
 */
public class StandAloneCommandExecutor {

    /**
     * Validates, then initializes and executes the action; a failed validation stops the command.
     */
    public void execute(FlowContext flowContext) {
        Validator validator = getPreSetupValidator();
        if (validator != null) {
            try {
                validator.validate(flowContext);
            } catch (ValidationException e) {
                ExceptionManager.handle(e);
                return;
            }
        }
        Action action = getPreSetupAction();
        if (action != null) {
            action.initialize(flowContext);
            action.execute(flowContext);
        }
    }

    protected Action getPreSetupAction() {
        return null;
    }

    protected Validator getPreSetupValidator() {
        return null;
    }
}
