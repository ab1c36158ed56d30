package oracle.assistants.dbca.validator;

import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks the passwords given for database users.
 */
public class DBCredentialsValidator {

    /**
     * Checks a password against the rules of this home; the label names the user in the messages.
     * A password that breaks the complexity rule is refused unless skipPasswordComplexityCheck is
     * set, when it is only warned of.
     */
    public StatusMessages<ValidationStatusMessage> validatePassword(String password, String label,
                                                                    boolean skipPasswordComplexityCheck) {
        return GenericValidator.validatePassword(password, label, DBCAHome.getInstance().getHome(),
                                                 skipPasswordComplexityCheck);
    }
}
