package oracle.assistants.dbca.validator;

import java.util.logging.Logger;

import oracle.assistants.common.bean.CharacterSetSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks the database and national character sets chosen for a new database.
 */
public class CharacterSetValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(CharacterSetValidator.class.getName());

    /**
     * The national character set can only be one of the two Unicode sets.
     */
    private static final String[] NATIONAL_CHARACTER_SETS = { "AL16UTF16", "UTF8" };

    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.info("Inside CharacterSetValidator");
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        CharacterSetSettings charSetSettings = dbConfigSettings.getDbSettings().getCharacterSettings();
        if (charSetSettings == null) {
            return;
        }
        // A character set name is a single word of letters and digits, e.g. AL32UTF8 or WE8ISO8859P1.
        String charSet = charSetSettings.getCharacterSet();
        if (charSet == null || !charSet.trim().matches("[A-Za-z0-9]+")) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_CHARACTER_SET_ERR, charSet));
        }
        String nationalCharSet = charSetSettings.getNationalCharacterSet();
        // An unset national character set takes the default later, so only a given one is checked.
        if (nationalCharSet != null && !nationalCharSet.isEmpty()) {
            boolean valid = false;
            for (String allowed : NATIONAL_CHARACTER_SETS) {
                valid |= allowed.equalsIgnoreCase(nationalCharSet.trim());
            }
            if (!valid) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_NATIONAL_CHARACTER_SET_ERR,
                                                              nationalCharSet));
            }
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
