/*
 * Checks memory parameter sizes, but only for create and duplicate operations, and collects any
 * problems in a message list instead of throwing. `validate` clears the list and adds the PGA
 * aggregate limit results from `MemoryMgmtValidator`. It then checks `shared_pool_size` when
 * memory settings exist, the memory type is MSMM and at least one SGA component has a value. The
 * flow reads the results through `getValidationStatusMessages` after `validate`, so the list holds
 * only the latest run's messages.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.MemoryMgmtType;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks the sizes given for the memory parameters: the PGA aggregate limit, and, under manual
 * shared memory management with SGA components given, the shared pool.
 */
public class MemorySizeValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(MemorySizeValidator.class.getName());

    /**
     * Shared by `validate` and `getValidationStatusMessages`. The same instance is returned each
     * time, and it is empty until `validate` has added something.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        // Clearing first keeps messages from an earlier run from being reported again when the
        // page is validated a second time.
        errorMessages.clear();
        logger.info("Inside MemorySizeValidator");
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        // Any other operation type returns here and leaves the list empty.
        if (dbOperationType != DBOperationType.CREATE_DB && dbOperationType != DBOperationType.DUPLICATE_DB) {
            return;
        }
        // The PGA limit check runs first, so its messages come before the shared pool error.
        errorMessages.addAll(MemoryMgmtValidator.validategetPgaAggregateLimitParam(dbConfigToolSettings));

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        // The null test on the memory settings guards the calls after it. If no SGA component has
        // a value, nothing more is checked.
        if (dbSettings.getMemorySettings() != null
                && dbSettings.getMemorySettings().getMemoryMgmtType() == MemoryMgmtType.MSMM
                && MemoryManagementHelper.isValueSpecifiedForAnySGAComponent(initParamCollection)) {
            // With manual management the SGA is built from the given components, so the shared
            // pool must be one of them.
            InitParamSettings sharedPool = initParamCollection.getInitParam("shared_pool_size");
            // A parameter that is absent, not included, blank or exactly "0" after trimming counts
            // as not given. For example, " 0 " trims to "0" and is rejected, while "00" passes
            // this test.
            if (sharedPool == null || !sharedPool.isInclude() || sharedPool.getValue() == null
                    || sharedPool.getValue().trim().isEmpty() || "0".equals(sharedPool.getValue().trim())) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.SHARED_POOL_NOT_PROVIDED_ERR));
            }
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
