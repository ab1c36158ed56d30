// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.driver;

import oracle.install.commons.flow.Action;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.Validator;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Runs a command that needs no flow: its validator, then its action, before the setup.
 */
public class StandAloneCommandExecutor {

    /**
     * Runs the action and the validator as a flow state runs them: the action is initialized and
     * executed, the validator checks what it loaded, then the action's transition prepares the setup
     * that follows. False when the validation failed: an error thrown, or a message of a composite
     * validator answered ABORT.
     */
    public boolean execute(FlowContext flowContext) {
        Action action = getPreSetupAction();
        if (action != null) {
            action.initialize(flowContext);
            action.execute(flowContext);
        }
        Validator validator = getPreSetupValidator();
        if (validator != null) {
            try {
                validator.validate(flowContext);
            } catch (ValidationException e) {
                ExceptionManager.handle(e);
                return false;
            }
            if (validator instanceof CompositeValidator
                && ((CompositeValidator) validator).getValidationStatusMessages() != null
                && ExceptionManager.advise(((CompositeValidator) validator).getValidationStatusMessages()) == Advice.ABORT) {
                return false;
            }
        }
        if (action != null) {
            action.transition(flowContext);
        }
        return true;
    }

    protected Action getPreSetupAction() {
        return null;
    }

    protected Validator getPreSetupValidator() {
        return null;
    }
}
