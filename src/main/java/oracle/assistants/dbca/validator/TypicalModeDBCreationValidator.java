/*
 * Collects every check needed before a typical-mode database creation into one message list.
 * validate clears the list, reads the settings beans from the flow context, and runs the oradism
 * ownership check and several sub-validators in a fixed order, appending each one's messages.
 * Exceptions from the memory, DVOLS-feasibility and fast-recovery-area validators become messages,
 * while those from the storage-options and PDB init-parameter validators reach the caller. It ends
 * by checking that the ORACLE_BASE_HOME directory exists and, off Windows, that a SYS connection
 * succeeds. Callers read the result through getValidationStatusMessages after validate returns.
 */
package oracle.assistants.dbca.validator;

import java.io.File;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.sysman.assistants.util.InstallUtils;

public class TypicalModeDBCreationValidator implements CompositeValidator {
    /**
     * One list per instance, reused across calls; getValidationStatusMessages hands out this same
     * object.
     */
    StatusMessages<ValidationStatusMessage> messages =
        new StatusMessages<ValidationStatusMessage>();


    public void validate(FlowContext flowContext) throws ValidationException {
        // Without this clear, a second validate on the same instance would still report errors
        // from the first run.
        messages.clear();

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DBSelectionHelper dbSelectionHelper =
            DBSelectionHelper.getInstance();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String oracleHome = DBCAHome.getInstance().getHome();

        messages.addAll(dbSelectionHelper.validateOradismOwnershipPermissions(dbConfigToolSettings, oracleHome));
        PostDBStorageOptionsValidator postDBStorageOptionsValidator =
            new PostDBStorageOptionsValidator();
        // No try here or for the next validator, so a ValidationException ends validate with the
        // list only partly filled.
        postDBStorageOptionsValidator.validate(flowContext);
        messages.addAll(postDBStorageOptionsValidator.getValidationStatusMessages());

        PDBInitParamOptionsValidator pdbInitParamOptionsValidator =
            new PDBInitParamOptionsValidator();
        pdbInitParamOptionsValidator.validate(flowContext);
        messages.addAll(pdbInitParamOptionsValidator.getValidationStatusMessages());

        // The memory check gets its own try so its failure is recorded as a message and the checks
        // below still run.
        try {
        MemoryMgmtValidator memoryMgmtValidator =
            new MemoryMgmtValidator();
        memoryMgmtValidator.validate(flowContext);
        messages.addAll(memoryMgmtValidator.getValidationStatusMessages());
        } catch(ValidationException e) {
            messages.add(new
            ValidationStatusMessage(e));
        }

        // Both validators share one try: if the DVOLS check throws, the recovery-area check is
        // skipped and only the exception is recorded.
        try {
            DVOLSFeasibilityValidator dvolsFeasibilityValidator = new DVOLSFeasibilityValidator();
            dvolsFeasibilityValidator.validate(flowContext);
            messages.addAll(dvolsFeasibilityValidator.getValidationStatusMessages());

            FastRecoveryAreaValidator fastRecoveryAreaValidator = new FastRecoveryAreaValidator();
            fastRecoveryAreaValidator.validate(flowContext);
            messages.addAll(fastRecoveryAreaValidator.getValidationStatusMessages());
        } catch(ValidationException e) {
            messages.add(new ValidationStatusMessage(e));
        }

        // If the ORACLE_BASE_HOME location doesn't exist, report it instead of validating the connection.
        String baseHome = InstallUtils.getOraBaseHomeLocation(DBCAHome.getInstance().getHome());
        // The ORACLE_BASE_HOME path is derived from the same home returned by DBCAHome, so a
        // missing directory gives one error and the connection test is not attempted.
        File fileBaseHome = new File(baseHome);
        if (!fileBaseHome.exists())
        {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.ORACLE_BASE_HOME_LOCATION_ERR, baseHome));
        }else if (!PlatformInfo.getInstance().isWindows()) {
              // validate the connection only on non-Windows platforms
            String uniqueName = dbSettings.getDBUniqueName();
            String userName = "SYS";
            String password = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
            // The DBInfo is looked up by DB unique name and uses the SYS account with the SYS
            // password held in the settings, and it is then checked with the same credentials.
            DBInfo dbinfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), uniqueName, userName, password);
            messages.addAll(GenericValidator.validateConnection(dbinfo, uniqueName, userName, password));
        }
    }

    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()  {
        return messages;
    }
}
