/*
 * Checks the server pools of a policy-managed database and collects the results in one list that
 * each run clears. `validate` picks new pools for CREATE and existing pools for USE_EXISTING. No
 * option, any other option, or an empty list gives one error and stops. Only for CREATE does it
 * also reject an SI config and check each new pool's name (through `validateServerPoolName`) and
 * its cardinality. Existing pools get no further checks.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ServerPoolConfigSettings;
import oracle.assistants.common.bean.ServerPoolSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.ServerPoolOption;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks the server pools of a policy-managed database: that some are chosen, and that the names
 * and cardinality of the pools to be created are acceptable.
 */
public class ServerPoolValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(ServerPoolValidator.class.getName());

    /**
     * Names of the pools the cluster keeps for itself.
     */
    private static final String[] BUILT_IN_POOLS = { "Free", "Generic" };

    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.info("Inside ServerPoolValidator");
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ServerPoolConfigSettings spConfigSettings = dbSettings.getServerPoolConfigSettings();
        // A null config leaves `spOption` null, which ends in the no-pool-selected error below.
        ServerPoolOption spOption = (spConfigSettings == null) ? null : spConfigSettings.getSpOption();
        List<ServerPoolSettings> pools = null;
        if (spOption == ServerPoolOption.CREATE) {
            pools = spConfigSettings.getNewSPSettings();
        } else if (spOption == ServerPoolOption.USE_EXISTING) {
            pools = spConfigSettings.getExistingSPSettings();
        }
        if (pools == null || pools.isEmpty()) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NO_SERVERPOOL_SELECTED_ERR));
            return;
        }
        if (spOption == ServerPoolOption.CREATE) {
            // Reported once for the whole run, and the checks on each pool still run after it.
            if (dbSettings.getDbConfigType() == DBConfigType.SI) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NO_NEW_SERVER_POOL_FOR_SI_POLICY_DB_ERR));
            }
            for (ServerPoolSettings pool : pools) {
                errorMessages.addAll(validateServerPoolName(pool.getName()));
                // A cardinality of zero or below fails, and each such pool gets its own message
                // naming it.
                if (pool.getCardinality() < 1) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.CARDINALITY_LESS_THAN_ONE_ERR, pool.getName()));
                }
            }
        }
    }

    /**
     * A pool name is made of letters, digits, '.', '_' and '-', does not start with '.' or '-',
     * and is not the name of a built-in pool.
     */
    private static StatusMessages<ValidationStatusMessage> validateServerPoolName(String name) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        // The tests are ordered and exclusive, and the two built-in names differ, so a name gets
        // at most one message. A null name is reported with null as its argument.
        if (name == null || name.trim().isEmpty()) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_SERVER_POOL_NAME_ERR, name));
        } else if (name.contains(" ")) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.SERVER_POOL_SPACE_IN_NAME_ERR, name));
        } else if (!name.matches("[A-Za-z0-9._-]+")) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_CHARS_IN_SERVER_POOL_NAME_ERR, name));
        } else if (name.startsWith(".") || name.startsWith("-")) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_START_CHARS_IN_SERVER_POOL_NAME_ERR, name));
        } else {
            for (String builtIn : BUILT_IN_POOLS) {
                if (builtIn.equalsIgnoreCase(name)) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_SERVER_POOL_NAME_ERR, name));
                }
            }
        }
        return messages;
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
