/*
 * Checks whether the target locations of a database duplication have enough free space, and
 * reports each problem as a status message instead of throwing. validate reads the tool settings
 * bean from the flow context and resolves variables in the target datafile path. It then records
 * the space needed for datafiles and redo logs against their destination paths, runs the fast
 * recovery area checks through FastRecoveryAreaValidator, and finally checks free space once for
 * each recorded location. Its messages are kept in an instance field that validate clears at the
 * start. The deprecated method does a datafile-only check chosen by storage type and returns its
 * own list without touching that field.
 */
package oracle.assistants.dbca.validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.resource.StringResourceBundle;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.driver.backend.util.RedologHelper;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

/**
 * This class helps validate the storage space required for duplicating a database.
 */
public class PostDuplicateDatabaseValidator implements CompositeValidator {

    /**
     * Holds the messages from the latest validate call and is handed out directly by
     * getValidationStatusMessages, so one instance keeps results for one validation run at a time.
     */
    private StatusMessages<ValidationStatusMessage>
            validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
    private static Logger logger = Logger.getLogger(PostDuplicateDatabaseValidator.class.getName());
    /**
     * Fetched once, when the class loads, from the Application singleton; only the deprecated
     * method uses it, to build the localized label for the datafile location.
     */
    private static Resource resourceBundle = Application.getInstance().getResource(StringResourceBundle.class.getName());

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.log(Level.INFO, "Inside PostDuplicateDatabaseValidator ");
        // Without this reset, messages from an earlier validate call on the same instance would
        // build up alongside the new ones.
        validationStatusMessages.clear();
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        // Sizes come from the source database's storage settings, because the duplicate copies
        // that layout; destination paths come from the target settings.
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        StorageSettings storageSettings = primaryDBSettings.getStorageSettings();
        String dataLoc = targetDBSettings.getDbFileLocation();
        String redoLoc = targetDBSettings.getRedoLogFileLocation();
        try {
            // Only the datafile path gets variable substitution; the redo path is used as stored.
            // If substitution fails, dataLoc keeps its unresolved value, an error message is
            // recorded, and the checks below still run on that value.
            dataLoc = VariableCollectionUtil.getInstance().replaceVariables(dataLoc);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Could not replace variables", e);
            validationStatusMessages.add(new ValidationStatusMessage(AssistantErrorCode.
                    UNABLE_TO_REPLACE_VARIABLES_ERR,
                new Object[] { dataLoc, e }));
        }

        // Keyed by destination path; every requirement is added before any free-space check, so
        // each distinct key is checked once at the end.
        HashMap<String, Size> storageRequirementsMap = new HashMap<String, Size>();
        DBStorageLocationHelper dbStorageLocationHelper = DBStorageLocationHelper.getInstance();
        // Datafile sizing is skipped when the preference turns it off or when the path is an
        // Exascale path; an Exascale dataLoc can still receive the redo requirement below.
        if(!dbConfigSettings.getConfigPreferenceSettings().isSkipDBFileLocationChecks() &&
                !DBStorageLocationHelper.isExaScalePath(dataLoc)) {
            boolean isASMStorage = DBStorageLocationHelper.isASMPath(dataLoc);
            boolean isExascale = DBStorageLocationHelper.isExaScalePath(dataLoc);
            boolean isCDB = dbConfigSettings.isCreateCDB() == BooleanType.TRUE;
            boolean isUseLocalUndo = pdbConfigSettings.isUseLocalUndo();
            RACDBSettings racConfigSettings = targetDBSettings.getRacDBSettings();
            // Instance count for a duplicate operation, taken from the target's config type,
            // deployment type, RAC instance names and server pool settings; it feeds the datafile
            // size estimate.
            int numberOfInstances = StorageCustomizationHelper.getInstanceCountForStorageSettings(DBOperationType.DUPLICATE_DB,
                    targetDBSettings.getDbConfigType(),
                    targetDBSettings.getDbDeploymentType(),
                    racConfigSettings.getInstanceNames(),
                    targetDBSettings.getServerPoolConfigSettings(), false);

            // Passed as the first argument so the helper sizes the datafiles for creating a clone.
            boolean isCloneCreation = true;
            Size requiredDataFileSpaceSize =
                dbStorageLocationHelper.getFreeSpaceRequiredForDataFileDestination(isCloneCreation,
                                                                                   isCDB,
                                                                                   storageSettings,
                                                                                   targetDBSettings.getPdbSettings(),
                                                                                   isUseLocalUndo,
                                                                                   numberOfInstances);
            // Records the datafile requirement against the resolved datafile path.
            StorageLocationCheck.updateStorageRequirements(dataLoc,
                                                       requiredDataFileSpaceSize,
                                                       storageRequirementsMap);
        }

        //Validate FRA Location
        if (!dbConfigSettings.getConfigPreferenceSettings().isSkipFRALocationChecks()) {
            // A fresh validator runs against the same flow context, and its messages are added to
            // this validator's list.
            FastRecoveryAreaValidator fastRecoveryAreaValidator = new FastRecoveryAreaValidator();
            fastRecoveryAreaValidator.validate(flowContext);
            validationStatusMessages.addAll(fastRecoveryAreaValidator.getValidationStatusMessages());

            // The extra flashback space check runs only when the duplicate is created as a standby
            // and the Data Guard operation is CONFIGURE_STANDBY; any other operation, or none,
            // skips it.
            if (duplicateDBSettings.isCreateAsStandby() &&
                (dgConfigSettings.getDgOperationType() != null &&
                (dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY))) {

                StorageType fraStorageType = targetDBSettings.getFraStorageType();
                // ASM is decided here from the target's FRA storage type, not from the shape of a
                // path.
                boolean isASMStorage = (fraStorageType == StorageType.ASM);
                List<RedologGroupSettings> redologGroupSettings = targetDBSettings.getStorageSettings().getRedologGroupSettings();
                // The byte value that RedologHelper derives from the target's redo group settings
                // is wrapped as a Size, then paired with the per-instance redo count for the
                // flashback check.
                long redologFileSizeInBytes = RedologHelper.getMaxFileSizeInBytes(redologGroupSettings);
                Size redologFilesSize = new Size(redologFileSizeInBytes, SizeUnitType.BYTES);
                int numberOfRedologsPerInstance = dbConfigSettings.getConfigPreferenceSettings().getNumberOfRedoLogsPerInstance();

                // This check takes the FRA location directly and returns its own messages; it does
                // not go through storageRequirementsMap.
                validationStatusMessages.addAll(FastRecoveryAreaValidator.validateFreeSpaceForFlashback(targetDBSettings.getFraLocation(),
                                               isASMStorage,
                                               redologFilesSize,
                                               numberOfRedologsPerInstance
                                               ));
            }
        }

        //Validating space for Redo Logs
        if(!dbConfigSettings.getConfigPreferenceSettings().isSkipRedoLocationChecks()) {
            // Like the datafile requirement, the redo requirement is computed from the source
            // database's storage settings.
            Size requiredRedoLogSpaceSize =
                dbStorageLocationHelper.getFreeSpaceRequiredForRedoLogsDestination(storageSettings);
            String targetRedoLogLocation = null;
            // Redo space is charged to redoLoc only when redoLoc is set and the helper judges it
            // different from dataLoc. For example, an empty or null redoLoc, or one the helper
            // treats as the same location, puts both requirements under dataLoc.
            if (redoLoc != null && !redoLoc.isEmpty()) {
                List<String> locationsToCompare = new ArrayList<String>();
                locationsToCompare.add(dataLoc);
                locationsToCompare.add(redoLoc);
                targetRedoLogLocation = DBStorageLocationHelper.isLocationDifferent(locationsToCompare)
                        ? redoLoc: dataLoc;
            }
            else {
                targetRedoLogLocation = dataLoc;
            }
            StorageLocationCheck.updateStorageRequirements(targetRedoLogLocation,
                                                       requiredRedoLogSpaceSize,
                                                       storageRequirementsMap);
        }

        // The map is empty when both the datafile and redo checks are skipped, or when the
        // datafile path is Exascale and redo checks are skipped; then no location is checked.
        if(storageRequirementsMap.size() > 0) {
            for(String targetLocation : storageRequirementsMap.keySet()) {
                logger.log(Level.INFO, "Validating storage for the location: " +  targetLocation);
                // Each key was put in by updateStorageRequirements above, so its value holds the
                // requirement recorded for that path.
                Size storateRequirementSize = storageRequirementsMap.get(targetLocation);
                logger.log(Level.INFO, "Storage requirement: " +  storateRequirementSize.getValueInMB());
                // The same datafile vault template is passed for every location, including one
                // that holds only redo logs.
                validationStatusMessages.addAll(StorageLocationCheck.validateFreeSpaceOnLocation(targetLocation,
                                                                 storateRequirementSize,
                                                                 dbConfigSettings.getDatafileVaultTemplate()));
            }
        }

    }

    /**
     * @deprecated Use {@link PostDuplicateDatabaseValidator#validate} instead.
     */
    @Deprecated
    public StatusMessages<ValidationStatusMessage> validateDuplicateDBStorageFreeSpace(DBConfigSettings dbConfigSettings) {
        logger.log(Level.INFO, "validateDuplicateDBStorageFreeSpace method begin... ");
        // A local list, so calling this method leaves the instance's validationStatusMessages
        // unchanged.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = primaryDBSettings.getStorageSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        String dataLoc = targetDBSettings.getDbFileLocation();
        String redoLoc = targetDBSettings.getRedoLogFileLocation();
        try {
            // As in validate, a failed substitution is reported and the unresolved path is still
            // checked.
            dataLoc = VariableCollectionUtil.getInstance().replaceVariables(dataLoc);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Could not replace variables", e);
            messages.add(new ValidationStatusMessage(AssistantErrorCode.
                    UNABLE_TO_REPLACE_VARIABLES_ERR,
                new Object[] { dataLoc, e }));
        }

        // An Exascale datafile path ends the check early, and the result holds at most the
        // variable-substitution message.
        if (DBStorageLocationHelper.isExaScalePath(dataLoc)) {
            logger.log(Level.INFO, "datafile loc: " + dataLoc + " is Exascale vault");
            return messages;
        }
        
        boolean isASMStorage = DBStorageLocationHelper.isASMPath(dataLoc);
        boolean isExascale = DBStorageLocationHelper.isExaScalePath(dataLoc);
        boolean isCDB = dbConfigSettings.isCreateCDB() == BooleanType.TRUE;
        boolean isUseLocalUndo = pdbConfigSettings.isUseLocalUndo();
        RACDBSettings racConfigSettings = targetDBSettings.getRacDBSettings();
        int numberOfInstances = StorageCustomizationHelper.getInstanceCountForStorageSettings(DBOperationType.DUPLICATE_DB, 
                                                                targetDBSettings.getDbConfigType(), 
                                                                targetDBSettings.getDbDeploymentType(), 
                                                                racConfigSettings.getInstanceNames(), 
                                                                targetDBSettings.getServerPoolConfigSettings(), false);
        try {
            // An ASM datafile path gets a disk group check, which can also count redo logs.
            if(isASMStorage) {
                boolean mustIncludeRedoLogs = true;

                // Redo logs count toward the disk group requirement unless a redo path is given
                // that the helper judges different from the datafile path; for example, a null
                // redoLoc leaves mustIncludeRedoLogs true.
                if (redoLoc != null && !redoLoc.isEmpty()) {
                    List<String> locationsToCompare = new ArrayList<String>();
                    locationsToCompare.add(dataLoc);
                    locationsToCompare.add(redoLoc);
                    mustIncludeRedoLogs = !DBStorageLocationHelper.isLocationDifferent(locationsToCompare);
                }
                messages.addAll(StorageLocationCheck.validateFreeSpaceInDiskGroup(dataLoc,
                                                                                  true,
                                                                                  isCDB,
                                                                                  storageSettings,
                                                                                  targetDBSettings.
                                                                                  getPdbSettings(),
                                                                                  isUseLocalUndo,
                                                                                  numberOfInstances,
                                                                                  mustIncludeRedoLogs));
            } else if(isExascale) {
                messages.addAll(StorageLocationCheck.validateFreeSpaceOnExascaleVault(dataLoc,
                        true,
                        isCDB, storageSettings, targetDBSettings.
                                getPdbSettings(), isUseLocalUndo, numberOfInstances,
                        dbConfigSettings.getDatafileVaultTemplate()));
            } else {
                // For file system paths, the localized "DATAFILE_LOC" string labels the location
                // in messages; "Datafile location*" is used when the bundle has no entry.
                messages.addAll(StorageLocationCheck.validateFreeSpaceOnFS(dataLoc,
                    true,
                                                            isCDB,
                                                            storageSettings,
                                                            targetDBSettings.
                                                            getPdbSettings(),
                                                            resourceBundle.getString
                                                            ("DATAFILE_LOC", "Datafile location*", new Object[0]), 
                                                            isUseLocalUndo,
                                                            numberOfInstances));
            }
        } catch (ValidationException e) {
            logger.log(Level.WARNING, "Error occured while validating the duplicate DB storage free space", e);
            // A ValidationException from any branch becomes a single message instead of
            // propagating, so the caller always gets a list back.
            messages.add(new ValidationStatusMessage(e));
        }
        return messages;
    }

    /**
     * Returns the live field rather than a copy, so a later validate call clears and refills the
     * same object the caller holds.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages(){
        return this.validationStatusMessages;
    }
}
