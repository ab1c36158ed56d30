/*
 * Checks the memory settings chosen for a new or duplicated database. validate acts only for
 * CREATE_DB and DUPLICATE_DB. It collects the memory management type, memory parameters, RAC node
 * list, PDB count, processes and cpu_count from the flow's beans. It then checks the allotted
 * memory against what the nodes have free and applies the AMM, ASMM or MSMM check from
 * MemoryMgmtCheck, gathering every result in errorMessages, which getValidationStatusMessages
 * exposes. The static validategetPgaAggregateLimitParam separately compares pga_aggregate_limit
 * with a reference minimum and returns its own list without touching instance state.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.MemorySettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.MemoryMgmtType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.assistants.dbca.validator.extsupport.MemoryMgmtCheck;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 *This class provides validation methods for the Memory Management Check
 */
public class MemoryMgmtValidator implements CompositeValidator {
    private static Logger logger = Logger.getLogger (MemoryMgmtValidator.class.getName());
    /**
     * Holds the messages of the latest validate call. It is cleared on entry, so operations other
     * than create or duplicate end with an empty list.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate (FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.info ("Inside MemoryMgmtValidator");
        // Stays 0 unless a CDB is being created with a PDB list, and is passed to every per-type
        // check.
        int pdbCount = 0;
        DBConfigSettings dbConfigSettings = flowContext.getBean (DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean (DBConfigToolSettings.class);
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean (TemplateConfigSettings.class);
        // May be null when no template is selected; isClone then stays false.
        TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();
        boolean isRAC;
        // If DB operation type is neither CREATE_DB nor DUPLICATE_DB, skip memory management validation.
        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB ||
            dbConfigToolSettings.getDBOperationType() == DBOperationType.DUPLICATE_DB) {
            // Memory settings and the init parameter collection are used without null checks, so
            // both must be set for create and duplicate runs.
            MemorySettings memorySettings = dbSettings.getMemorySettings();
            InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
            // Get the type of memory management.
            MemoryMgmtType memoryMgmtType = memorySettings.getMemoryMgmtType();
            // populate memory parameters in a MemoryParameters object.
            MemoryManagementHelper.MemoryParameters memParams =
                MemoryManagementHelper.getMemoryParameters (initParamCollection, memoryMgmtType);
            // determine isRAC flag by checking the DBConfigType from dbSettings.
            isRAC =
 (DBConfigType.RAC == dbSettings.getDbConfigType() ||
  DBConfigType.RACONENODE == dbSettings.getDbConfigType());

            // Single instance databases keep an empty nodeList for the memory check and pass null
            // nodes to the per-type checks.
            String[] nodeList = new String[0];
            List<String> nodes = null;
            if (dbSettings.getDbConfigType() != DBConfigType.SI) {
                // Any type other than SI reads getRacDBSettings without a null check. An empty or
                // null node list leaves nodeList empty but still passes nodes on as they are.
                nodes = dbSettings.getRacDBSettings().getRacNodesList();
                if (nodes != null && nodes.size() > 0) {
                    nodeList = nodes.toArray (new String[0]);
                }
            }
            // pdbCount is used only if createCDB option is TRUE. otherwise, value 0 would be used.
            List<PDBSettings> listOfPDBSettings = dbSettings.getPdbSettings();
            // The count is the size of the PDB list. For example, a CDB with three PDB entries
            // gives 3, while a non-CDB keeps 0 even if a list is present.
            if (dbConfigSettings.isCreateCDB() == BooleanType.TRUE && listOfPDBSettings !=null) {
                pdbCount = dbSettings.getPdbSettings().size();
            }
            // retrieve processes init param
            InitParamSettings processSettings = initParamCollection.getInitParam ("processes");
            int processes = 0;
            if (processSettings != null) {
                // A value that is not a plain integer, including null, makes Integer.parseInt
                // throw NumberFormatException, which is not caught and leaves validate. The same
                // holds for cpu_count below.
                processes = Integer.parseInt (processSettings.getValue());
            }
            // retrieve cpu_count init param
            InitParamSettings cpuCountSettings = initParamCollection.getInitParam ("cpu_count");
            int cpuCount = 0;
            if (cpuCountSettings != null) {
                cpuCount = Integer.parseInt (cpuCountSettings.getValue());
            }
            // get allottedMem value
            long allotted = 0;
            // For AMM the allotted amount is memory_target converted to MB from its own unit. A
            // missing memory_target leaves it at 0.
            if (memoryMgmtType == MemoryMgmtType.AMM) {
                InitParamSettings memoryTargetSettings = initParamCollection.getInitParam ("memory_target");
                if (memoryTargetSettings != null) {
                    Size memoryTargetSize = new Size (Long.parseLong (memoryTargetSettings.getValue()), memoryTargetSettings.getUnit());
                    allotted = memoryTargetSize.getValueInMB();
                }
            } else {
                // For every other type, the helper's total of the gathered memory parameters is
                // used, in MB.
                allotted = MemoryManagementHelper.getTotalMemory (memParams).getValueInMB();
            }
            // check available memory
            errorMessages.addAll (MemoryMgmtCheck.validateAvailableMemory (allotted, nodeList));
            // If templateSettings is not null, check if the clone flag is set to true.
            // Initialize isClone flag value accordingly. The default value for isClone is false.
            boolean isClone = false;
            if (templateSettings != null) {
                isClone = templateSettings.isClone();
            }
            // performs validations based on memory management type.
            switch (memoryMgmtType) {
            case AMM:
                // The target is rebuilt in MB from allotted, so the AMM check gets the converted
                // value, or 0 MB when memory_target was absent.
                Size memoryTargetSize = new Size (allotted, SizeUnitType.MB);
                errorMessages.addAll (MemoryMgmtCheck.validateForAMM (memoryTargetSize, isRAC, processes, pdbCount,
                                                                      cpuCount, isClone, nodes));
                break;
            case ASMM:
                errorMessages.addAll (MemoryMgmtCheck.validateForASMM (memParams, isRAC, processes, pdbCount, cpuCount,
                                                                       isClone, nodes));
                break;
            case MSMM:
                // validate memory settings for MSMM only if SGA components are specified. Without any
                // SGA components specified, a warning is added instead.
                if (MemoryManagementHelper.isValueSpecifiedForAnySGAComponent (initParamCollection)) {
                    boolean jserverSelected = false;
                    Map<DBOptionType, DBOptionSettings> dbOptionsMap = dbSettings.getDbOptionMap();
                    // get the DBOptionSettings for JServer option and determine if it is enabled.
                    // If so, set jserverSelected flag to true.
                    if (dbOptionsMap != null && dbOptionsMap.get(DBOptionType.JSERVER)!=null) {
                        DBOptionSettings jserverOption = dbOptionsMap.get(DBOptionType.JSERVER);
                        // Either flag counts as selecting JServer; a missing map or missing
                        // JServer entry leaves it unselected.
                        if (jserverOption.isEnableOption() || jserverOption.isOptionEnabled()) {
                            jserverSelected = true;
                        }
                    }
                    errorMessages.addAll (MemoryMgmtCheck.validateForMSMM (memParams, isRAC, processes, pdbCount, cpuCount,
                                                                           jserverSelected, nodes));
                }else{
                	// Manual memory management without any SGA component value.
                	errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.MANUAL_MEMORY_MANAGEMENT_NO_VALUE_SPECIFIED_WARN,new Object[]{}));
                }
                break;
            // Types other than AMM, ASMM and MSMM get only the available memory check above.
            default:
                break;
            }
        }
    }


    /**
     * Each call builds and returns a new list, and no instance state is involved. An error is
     * added only when pga_aggregate_limit is included, parses to a positive MB value and falls
     * below the reference. CREATE_DB always compares; DUPLICATE_DB compares only when the value
     * differs from the primary database's; other operations never compare.
     */
    public static StatusMessages<ValidationStatusMessage> validategetPgaAggregateLimitParam(
            DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Inside validategetPgaAggregateLimitParam method begin..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        // Set only on the duplicate path, when the value was not taken unchanged from the primary
        // database.
        boolean pgaAggValidation = false; 
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings pgaAggregateLimit = initParamCollection.getInitParam("pga_aggregate_limit");
        if (pgaAggregateLimit != null && pgaAggregateLimit.isInclude()) {
            // A null Size means the value could not be turned into a size, and then no check runs.
            Size pgaAggregateLimitSize = InitParamHelper.getSizeObject(pgaAggregateLimit);
            if (pgaAggregateLimitSize != null) {
                long pgaLimitValueInMB = pgaAggregateLimitSize.getValueInMB();
                // A zero or negative MB value skips the check entirely.
                if (pgaLimitValueInMB > 0) {
                    logger.log(Level.INFO, "pga_aggregate_limit value is non zero");
                    if (dbConfigToolSettings.getDBOperationType() == DBOperationType.DUPLICATE_DB) {
                        logger.log(Level.INFO, "operation type is duplicate flow, pga_aggregate_limit value is non zero");
                        boolean initParamValueMatchingPrimaryDbValue =
                            DBCAInitParamHelper.initParamValueMatchingPrimaryDatabaseValue(dbConfigSettings,
                                                                                           "pga_aggregate_limit");
                        // A value that matches the primary database is accepted as it stands,
                        // without the minimum check.
                        if(!initParamValueMatchingPrimaryDbValue){
                            pgaAggValidation = true;
                        }else{
                            logger.log(Level.INFO, "operation type is duplicate flow, pga_aggregate_limit value is non zero and the value is loaded from sourceDB");
                        }
                    }
                    // CREATE_DB always reaches the comparison; DUPLICATE_DB reaches it only
                    // through the flag above.
                    if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB || pgaAggValidation == true) {
                        Size pgaeAggLimitParamRefSize =
                            MemoryManagementHelper.getDefReferenceValueForPgaAggregateLimitParam(dbSettings);
                        // The comparison is strict: a 1024 MB limit against a 2048 MB reference
                        // adds the error, while a limit equal to the reference passes. A null
                        // reference skips the check.
                        if (pgaeAggLimitParamRefSize != null &&
                            pgaLimitValueInMB < pgaeAggLimitParamRefSize.getValueInMB()) {
                            logger.log(Level.INFO, "pga_aggregate_limit value " + pgaLimitValueInMB +
                                       "in MB and reference pga_aggregate_limit value is " +
                                       pgaeAggLimitParamRefSize.getValueInMB() + "in MB");
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.MIN_PGA_AGG_LIMIT_NOT_PROVIDED_ERR,
                                                                     new Object[] { }));
                        }
                    }
                } else {
                    logger.log(Level.INFO, "pga_aggregate_limit value is zero, ignore validation");
                }
            }
        }
        // An empty list means the parameter passed or no check applied.
        return messages;
    }

    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
