package oracle.assistants.dbca.validator;

import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks of the passwords the database operations take: the administrator's password, the
 * ASMSNMP password and the password of the Windows service user.
 */
public class PasswordValidator {

    /**
     * Checks the administrator's password; a broken complexity rule refuses it unless the check is
     * skipped, when it is only warned of.
     */
    public static StatusMessages<ValidationStatusMessage> validatePassword(String password,
                                                                           boolean skipComplexityCheck) {
        return GenericValidator.validatePassword(password, "SYS", DBCAHome.getInstance().getHome(),
                                                 skipComplexityCheck);
    }

    /**
     * The ASMSNMP password is needed to monitor the ASM instance.
     */
    public static void validateAsmsnmpPassword(String password) throws ValidationException {
        if (password == null || password.isEmpty()) {
            throw new ValidationException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, "ASMSNMP");
        }
    }

    /**
     * The Windows service user of the home needs its password.
     */
    public static void validateWinServiceCred(String password) throws ValidationException {
        if (password == null || password.isEmpty()) {
            throw new ValidationException(DBCAErrorCode.ORACLE_HOME_USER_PASSWORD_INCORRECT_ERR);
        }
    }
}
