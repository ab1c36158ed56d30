// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.validator;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks of values that every assistant makes: empty values, characters, passwords and
 * connections.
 */
public class GenericValidator {
    /** The shortest password that meets the recommended standard. */
    public static final int MIN_PASSWORD_LENGTH = 8;

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Fails naming the value when it is null. */
    public static void verifyNull(Object value, String label) throws AssistantException {
        if (value == null) {
            throw new AssistantException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, label);
        }
    }

    public static void verifyNullAndEmpty(String value, String label) throws AssistantException {
        if (isEmpty(value)) {
            throw new AssistantException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, label);
        }
    }

    /** The characters of the value found among the bad ones, or null when there are none. */
    public static String validateBadCharGetString(String badChars, String value) {
        StringBuilder found = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (badChars.indexOf(c) >= 0 && found.indexOf(String.valueOf(c)) < 0) {
                found.append(c);
            }
        }
        return found.length() == 0 ? null : found.toString();
    }

    public static boolean containsNonASCIIChar(String value) {
        return value != null && value.chars().anyMatch(c -> c > 127);
    }

    /**
     * An empty password is an error. One that is shorter than the standard or lacks an upper case
     * letter, a lower case letter or a digit breaks the complexity rule: refused while the rule is
     * enforced, else only a warning that it is below the recommended standard.
     */
    public static StatusMessages<ValidationStatusMessage> validatePassword(String password, String label,
                                                                           String oracleHome,
                                                                           boolean skipComplexityCheck) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (password == null || password.isEmpty()) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, label));
        } else if (password.indexOf('"') >= 0) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.INVALID_PASSWORD_CHAR_ERR, label, "\""));
        } else if (password.length() < MIN_PASSWORD_LENGTH || password.chars().noneMatch(Character::isUpperCase)
                   || password.chars().noneMatch(Character::isLowerCase)
                   || password.chars().noneMatch(Character::isDigit)) {
            messages.add(new ValidationStatusMessage(skipComplexityCheck ? AssistantErrorCode.PASSWORD_NOT_STANDARD_WARN
                                                     : AssistantErrorCode.PASSWORD_COMPLEXITY_ERR, label,
                                                     MIN_PASSWORD_LENGTH));
        }
        return messages;
    }

    public static StatusMessages<ValidationStatusMessage> validatePasswordAndConfirmPassword(String password,
                                                                                            String confirmPassword,
                                                                                            String label) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (password == null || password.isEmpty()) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, label));
        } else if (!password.equals(confirmPassword)) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.PASSWORD_CONFIRM_MISMATCH_ERR, label));
        }
        return messages;
    }

    /** A message when the user or the password of the administrator is missing; null when both are given. */
    public static ValidationStatusMessage validateSysDbaPassword(String user, String password, String oracleHome) {
        if (isEmpty(user)) {
            return new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, "SYSDBA user");
        }
        if (password == null || password.isEmpty()) {
            return new ValidationStatusMessage(AssistantErrorCode.INVALID_SYSDBA_PASSWORD_ERR, user);
        }
        return null;
    }

    /**
     * Before a database is created under the name: a warning when an instance of that name
     * already answers the administrator.
     */
    public static StatusMessages<ValidationStatusMessage> validateConnection(DBInfo dbInfo, String dbName, String user,
                                                                             String password) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (dbInfo.checkConnection(user, password, "SYSDBA")) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.DB_INSTANCE_ALREADY_RUNNING_WARN, dbName));
        }
        return messages;
    }

    /** An error when the user cannot connect with the password. */
    public static StatusMessages<ValidationStatusMessage> validateCredentials(String user, String password,
                                                                              DBInfo dbInfo, String label) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (isEmpty(user) || password == null || password.isEmpty() || !dbInfo.checkConnection(user, password)) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.INVALID_CREDENTIALS_ERR, user, label));
        }
        return messages;
    }
}
