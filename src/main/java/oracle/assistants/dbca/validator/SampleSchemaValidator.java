/*
 * Runs two independent checks on sample schema placement, and one run can report both. Creating a
 * container database with more than one PDB is an error. A policy-managed deployment whose server
 * pool is being created gets a warning code. The list is cleared on each run and returned by
 * `getValidationStatusMessages`.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.ServerPoolConfigSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.ServerPoolOption;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks that the sample schemas, once selected, can be created where the new database is going.
 */
public class SampleSchemaValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(SampleSchemaValidator.class.getName());

    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.info("Inside SampleSchemaValidator");
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // The sample schemas go into a single pluggable database.
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // Applies only when `isCreateCDB` is `BooleanType.TRUE`. A null list or a single PDB
        // passes.
        if (dbConfigSettings.isCreateCDB() == BooleanType.TRUE && pdbSettingsList != null && pdbSettingsList.size() > 1) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_CREATE_SAMPLE_SCHEMA_FOR_MULTIPLE_PDB_ERR));
        }

        // On a server pool still to be created the schemas are left out.
        ServerPoolConfigSettings spConfigSettings = dbSettings.getServerPoolConfigSettings();
        // There is no return between the checks, so one call can give both the error and the
        // warning. A missing server pool config skips this check.
        if (dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED && spConfigSettings != null
                && spConfigSettings.getSpOption() == ServerPoolOption.CREATE) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.SAMPLE_SCHEMA_DISALLOWED_ON_NEW_POOL_WARN));
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
