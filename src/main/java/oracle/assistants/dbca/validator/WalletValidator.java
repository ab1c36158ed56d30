/*
 * Requires a TDE wallet password when the source database named in the settings is running and has
 * a TDE wallet configured. validate reads DBConfigSettings from the flow context and stores the
 * result of validateEncryptionWallet in the instance list that getValidationStatusMessages
 * returns. validateEncryptionWallet can also be called directly and returns its own new list
 * without touching that field. At most one error is produced; every skipped case is only logged.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

public class WalletValidator implements CompositeValidator {
    private static Logger logger = Logger.getLogger(WalletValidator.class.getName());
    /**
     * Per-instance list, refilled by each validate; direct calls to validateEncryptionWallet leave
     * it unchanged.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();


    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        errorMessages.addAll(validateEncryptionWallet(dbConfigSettings));
    }

    public StatusMessages<ValidationStatusMessage> validateEncryptionWallet(DBConfigSettings dbConfigSettings) {
        // Built fresh on each call, so the returned list is separate from errorMessages.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String sourceDB = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        // The wallet password is required only if a source DB is given,
        // it is running and its TDE wallet is configured.
        if(sourceDB != null && !sourceDB.isEmpty()) {
            // Connects to the source database with the SYSDBA user name and password from the
            // settings.
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            if (dbInfo != null) {
                // A stopped database gives no message, so no wallet password is required in that
                // case.
                if(dbInfo.isDBRunning()) {
                    try {
                        if (WalletUtil.isTDEWalletConfigured(dbInfo)) {
                            String walletPwd = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
                            // Null and empty both count as a missing password.
                            if (walletPwd == null || walletPwd.isEmpty()) {
                                messages.add(new ValidationStatusMessage(AssistantErrorCode.TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR));
                            }
                        } else {
                            logger.log(Level.INFO,"Tablespace not encrypted, skipping wallet validations.");
                        }
                    } catch (AssistantException ex) {
                        // An AssistantException is logged at INFO and adds no message, so a wallet
                        // check that cannot be made lets validation pass.
                        logger.log(Level.INFO,"Exception ocurred during validation: {0}" , ex.getMessage());
                    }
                } else {
                    logger.log(Level.INFO,"DB is not running, skipping encrypted tablespace validation");
                }
            } else {
                logger.log(Level.INFO,"Incorrect DBInfo value.");
            }
        } else {
            logger.log(Level.INFO,"Skipping wallet validation, invalid sourceDB value.");
        }
        return messages;
    }

    /**
     * Gets the validation status messages
     *
     * @return StatusMessages
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
