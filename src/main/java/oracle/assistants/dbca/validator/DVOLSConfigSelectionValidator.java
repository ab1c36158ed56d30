/*
 * Checks the data vault and label security choices in the flow's settings, for a whole database or
 * for the current pluggable database. validate clears errorMessages, picks the option map of the
 * target, and adds a message for each broken rule. The vault owner and account manager each go
 * through validateDVUser, which also applies DBCredentialsValidator's password rules. The label
 * security checks apply only to a pluggable database and compare it with its container's options.
 * getValidationStatusMessages returns the list built by the last validate call.
 */
package oracle.assistants.dbca.validator;

import java.util.Arrays;
import java.util.Map;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;

/**
 * Checks the data vault (DV) and label security (OLS) choices: the vault owner and account manager with
 * their passwords, and, for a pluggable database, what its container already has.
 */
public class DVOLSConfigSelectionValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(DVOLSConfigSelectionValidator.class.getName());

    /**
     * Longest user name the database takes.
     */
    private static final int MAX_USER_NAME_LENGTH = 128;

    /**
     * One list serves every call, so validate clears it first to drop messages from an earlier
     * run.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.info("Inside DVOLSConfigSelectionValidator");
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        // Only PDB management reads the PDB's own option map and name.
        boolean isPDB = dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB;
        boolean skipComplexity = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings()
                .isSkipEnforcePasswordComplexityCheck();
        Map<DBOptionType, DBOptionSettings> cdbOptions = dbSettings.getDbOptionMap();
        // options starts as the database's own map. cdbOptions stays that map, because the
        // container checks below compare the PDB with it.
        Map<DBOptionType, DBOptionSettings> options = cdbOptions;
        String targetName = dbSettings.getSourceDB();
        if (isPDB) {
            PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(dbSettings.getPdbSettings());
            // With no current PDB, options is null and validate returns with no messages.
            options = (pdbSettings == null) ? null : pdbSettings.getPdbOptionMap();
            targetName = (pdbSettings == null) ? null : pdbSettings.getPdbName();
        }
        // The same early return applies to a database whose option map is null.
        if (options == null) {
            return;
        }
        Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
        // A create takes the user's choice of a container database; an existing database is what it is.
        boolean isCDB = dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB
                ? dbConfigToolSettings.getDbConfigSettings().isCreateCDB() == BooleanType.TRUE : dbSettings.isCDB();

        DataVaultSettings dvSettings = (DataVaultSettings) options.get(DBOptionType.DV);
        if (dvSettings != null && dvSettings.isConfigureOption()) {
            // In a create, the configured flag does not count as an existing vault; any other
            // operation refuses to configure the vault a second time.
            if (dvSettings.isOptionConfigured() && dbConfigToolSettings.getDBOperationType() != DBOperationType.CREATE_DB) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DV_ALREADY_CONFIGURED_ERR, targetName));
            }
            if (isPDB) {
                // A PDB vault needs a vault configured and enforced in its container.
                DataVaultSettings cdbDV = (cdbOptions == null) ? null : (DataVaultSettings) cdbOptions.get(DBOptionType.DV);
                // The container's vault must be both configured and enforced, and a container with
                // no DV entry fails this check.
                if (cdbDV == null || !cdbDV.isOptionConfigured() || !cdbDV.isOptionEnforced()) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DV_NOT_CONFIGURED_AND_ENFORCED_IN_DB_ERR,
                                                                  dbSettings.getSourceDB()));
                }
            }
            String owner = dvSettings.getDvOwner();
            // The owner is always checked once the vault is chosen, so a blank owner yields
            // VALUE_NULL_OR_EMPTY_ERR.
            errorMessages.addAll(validateDVUser(owner, dbSettings.getPassword(PasswordType.DV_USER_PASSWORD),
                                                resource.getString("DV_OWNER_NAME", "Data Vault Owner"),
                                                isCDB, isPDB, skipComplexity));
            String manager = dvSettings.getAccountManagerName();
            // The account manager is optional, and a null or empty name skips its checks.
            if (manager != null && !manager.isEmpty()) {
                // The comparison ignores case, so "DVOWNER" and "dvowner" clash. A clashing
                // manager gets only this message, and its own name and password are not checked.
                if (manager.equalsIgnoreCase(owner)) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DV_MANAGER_SAME_AS_OWNER_ERR, manager));
                } else {
                    errorMessages.addAll(validateDVUser(manager, dbSettings.getPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD),
                                                        resource.getString("DV_MANAGER_NAME", "Data Vault Manager"),
                                                        isCDB, isPDB, skipComplexity));
                }
            }
        }

        // The label security settings are read under the OMS key. All checks below add messages
        // independently, so one PDB can collect all three.
        OLSDBOptionSettings olsSettings = (OLSDBOptionSettings) options.get(DBOptionType.OMS);
        if (isPDB && olsSettings != null && olsSettings.isConfigureOption()) {
            OLSDBOptionSettings cdbOLS = (cdbOptions == null) ? null : (OLSDBOptionSettings) cdbOptions.get(DBOptionType.OMS);
            if (cdbOLS == null || !cdbOLS.isOptionConfigured()) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.CDB_NOT_CONFIGURED_WITH_OLS_ERR, dbSettings.getSourceDB()));
            }
            if (olsSettings.isOptionConfigured()) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.OLS_ALREADY_CONFIGURED_IN_PDB_ERR, targetName));
            }
            if (olsSettings.isConfigureWithOID()) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.OLS_WITH_OID_NOT_SUPPORTED_IN_PDB_ERR, targetName));
            }
        }
    }

    /**
     * A new vault user: a non-reserved name of letters, digits, '_', '$' and '#', common (C##) in a
     * container database and local in a PDB, with a password that is not the name and repeats no
     * character twice in a row.
     */
    private StatusMessages<ValidationStatusMessage> validateDVUser(String user, String password, String label,
                                                                   boolean isCDB, boolean isPDB, boolean skipComplexity) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (user == null || user.trim().isEmpty()) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, label));
            // A blank name ends the checks here, since the rules below would only report on
            // nothing.
            return messages;
        }
        // An over-long name does not stop the checks, so it can collect more messages below.
        if (user.length() > MAX_USER_NAME_LENGTH) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DV_OWNER_NAME_LENGTH_ERR, label, MAX_USER_NAME_LENGTH));
        }
        if (StringUtils.containsIgnoreCase(Arrays.asList(DBCAConstants.SQL_RESERVED_WORDS), user)) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DV_OWNER_NAME_IS_RESERVED_WORD_ERR, label, user));
        }
        // \p{L} and \p{N} accept any Unicode letter or digit, not only ASCII.
        if (!user.matches("[\\p{L}\\p{N}_$#]+")) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DV_OWNER_NAME_WITH_BAD_CHARS_ERR, label));
        }
        // For example, "C##DVOWNER" passes in a container database but is refused in a PDB and in
        // a non-container database. "DVOWNER" passes in a PDB and in a non-container database but
        // is refused in a container database.
        boolean isCommon = user.toUpperCase().startsWith("C##");
        if (isPDB && isCommon) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_DV_OWNER_AS_LOCAL_USER_ERR, label));
        } else if (!isPDB && isCDB && !isCommon) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_CDB_DV_OWNER_AS_COMMON_USER_ERR, label));
        } else if (!isPDB && !isCDB && isCommon) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_DV_OWNER_AS_COMMON_USER_ERR, label));
        }
        // With no password these two rules are skipped, but the generic check below still runs on
        // the null or empty value.
        if (password != null && !password.isEmpty()) {
            if (password.equalsIgnoreCase(user)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.DV_PASSWORD_SAME_AS_USER_NAME_ERR, label));
            }
            // The loop compares each character with the one before it, so "Welcome11" fails at
            // index 8. The break keeps it to one message per password.
            for (int i = 1; i < password.length(); i++) {
                if (password.charAt(i) == password.charAt(i - 1)) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DV_PASSWORD_WITH_REPEATED_CHARS_ERR, label));
                    break;
                }
            }
        }
        // Where the complexity rule is not enforced, a vault password that breaks it gets the vault's warning.
        for (ValidationStatusMessage message : new DBCredentialsValidator().validatePassword(password, label, skipComplexity)) {
            boolean notStandard = message.getErrorInfo() != null
                && message.getErrorInfo().getErrorCode() == AssistantErrorCode.PASSWORD_NOT_STANDARD_WARN;
            // Only PASSWORD_NOT_STANDARD_WARN is replaced; every other message is passed on
            // unchanged.
            messages.add(notStandard ? new ValidationStatusMessage(DBCAErrorCode.DV_PASSWORD_COMPLEXITY_WARN) : message);
        }
        return messages;
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
