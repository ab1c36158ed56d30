package oracle.assistants.dbca.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.ArchiveModeParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.util.OracleHome;

/**
 * <p/>
 * Class for Fast recovery area validator
 * <p/>
 */
public class FastRecoveryAreaValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(FastRecoveryAreaValidator.class.getName());

    /**
     * Cleared at the start of validate, so getValidationStatusMessages reflects only the latest
     * run.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    private Resource resourceBundle = Application
            .getInstance()
            .getResource(StringResourceBundle.class.getName());

    /**
     * {@inheritDoc}
     */
    public void validate(FlowContext flowContext) throws ValidationException {
        // clear old validation messages
        messages.clear();

        logger.info("Inside FastRecoveryAreaValidator");
        // clear old validation messages
        messages.clear();

        // Get "Source" DBConfigSettings
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        //  DBSettings
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        //Get Dbconfig tool settings
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        // StorageSettings
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        // TemplateSettings
        TemplateSettings templateSettings = flowContext.getBean(TemplateSettings.class);
        // ArchiveParamSettings
        ArchiveModeParamSettings archiveModeSettings = dbSettings.getArchiveModeParameters();
        // isCDB
        boolean isCDB = dbConfigSettings.isCreateCDB() == BooleanType.TRUE;

        // Only a CDB reads the PDB local-undo flag. A non-CDB keeps false and never touches the
        // PDB config settings.
        boolean isUseLocalUndo = false;
        if (isCDB) {
            isUseLocalUndo = dbConfigSettings.getPDBConfigSettings().isUseLocalUndo();
        }
        RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
        // Get the Operation Type and then RAC INstance count from the RACDBSettings
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        // This instance count feeds the free-space estimate in validateFRASize, so the requirement
        // grows with the number of instances.
        int numberOfInstances = StorageCustomizationHelper.getInstanceCountForStorageSettings(dbOperationType, dbSettings.getDbConfigType(), dbSettings.getDbDeploymentType(),
                racConfigSettings.getInstanceNames(), dbSettings.getServerPoolConfigSettings(), false);
        // Default Recovery Fast Area Location.
        boolean isFRASelected = dbSettings.isConfigFRA();
        StorageType fraStorageType = dbSettings.getFraStorageType();
        // ASM and Exascale exclude each other. Any other storage type is handled as a file system
        // path, which is why the folder-length check below runs only in that case.
        boolean isASMStorage = fraStorageType == StorageType.ASM;
        boolean isExaScaleStorage = (fraStorageType == StorageType.EXASCALE);
        String fraLocation = dbSettings.getFraLocation();
        Size fraSize = dbSettings.getFRAFileSize();
        boolean isArchiveSelected = dbSettings.getEnableArchive();
        String asmHome = oracle.assistants.common.lib.asm.ASMInfo.getInstance().getASMHome();
        Version oracleHomeVersion = Version.parseVersion(DBCAHome.getInstance().getVersion());
        Version asmCompatVersion = DBCAConstants.ASM_COMPATIBILITY_VERSION;
        // A UI type of NONE means silent mode. In silent mode the FRA size check further down is
        // skipped.
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        // Kept apart from messages so that the free-space check can run only when the location
        // itself passed.
        StatusMessages<ValidationStatusMessage> locErrMessages = new StatusMessages<ValidationStatusMessage>();
        // Only if selected we should validate FRA Location.
        if (isFRASelected) {
            // Here RAC includes RAC One Node. validateArchiveData instead treats every type other
            // than SI as RAC.
            boolean isRAC = DBConfigType.RAC == dbSettings.getDbConfigType() || DBConfigType.RACONENODE == dbSettings.getDbConfigType();
            List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
            String label = resourceBundle.getString("DB_FRA_LOCATION", "", new Object[0]);
            DBCAHome dbcaHome = DBCAHome.getInstance();
            String locToValidate = fraLocation;
            // Check explicitly for null or empty
            if (locToValidate == null || locToValidate.trim().isEmpty()) {
                messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, new Object[]{label}));
            } else {
                try {
                    // if media type is not exascale: append dbUniqueName to FRA location
                    if (!isExaScaleStorage) {
                        locToValidate = DBStorageLocationHelper.getInstance().appendDBUniqueName(locToValidate, dbSettings.getDBUniqueName());
                    }
                    locToValidate = VariableCollectionUtil.getInstance().replaceVariables(locToValidate);
                } catch (AssistantException e) {
                    logger.log(Level.WARNING, "Could not replace variables", e);
                    messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[]{fraLocation, e}));
                }
                // skip location validation if FRA location checks are to be skipped
                ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
                // Location checks run only when preference settings exist and do not ask to skip
                // them. Otherwise locErrMessages stays empty, and the size check is still allowed
                // to run.
                if (configPreferenceSettings != null && !configPreferenceSettings.isSkipFRALocationChecks()) {
                    // Validate the location.
                    locErrMessages.addAll(StorageLocationCheck.validateLocation(locToValidate, isRAC, label, dbcaHome, asmHome, nodes));
                }
                if (locErrMessages != null && !locErrMessages.isEmpty()) {
                    messages.addAll(locErrMessages);
                }

                if (!isASMStorage && !isExaScaleStorage) {
                    // check the length of the path of directory for data files
                    messages.addAll(StorageLocationCheck.validateDataFileFolderLength(locToValidate, label));
                }

                // Validate DB compatibility version c.f. ASM diskgroup compatibility
                if (isASMStorage && (configPreferenceSettings == null || !configPreferenceSettings.isSkipASMCompativilityCheck())) {
                    messages.addAll(StorageLocationCheck.validateDBCompatibility(oracleHomeVersion, locToValidate));
                    messages.addAll(StorageLocationCheck.validateASMVersionCompatibilityForSIDB(oracleHomeVersion));
                }

            }

            // Validate free space only if location validation is successful
            if (dbOperationType == DBOperationType.CONVERT_TO_RAC || dbOperationType == DBOperationType.CREATE_DB || dbOperationType == DBOperationType.DUPLICATE_DB) {
                if ((locToValidate != null) && (locToValidate.length() > 0)) {
                    boolean isCloneTemplate = false;
                    if (null != templateSettings) {
                        isCloneTemplate = templateSettings.isClone();
                    }
                    // If get Location Error messages are null or empty
                    if (locErrMessages == null || locErrMessages.isEmpty()) {
                        // Size is validated only outside silent mode and only for a set, non-default FRA size
                        if (dbSettings.getFRAFileSize() != null && dbSettings.getFRAFileSize().getValueInMB() > 0 && (dbSettings.getFRAFileSize().getValueInMB() != DBCAConstants.DEFAULT_FRA_SIZE_VALUE.getValueInMB()) && !isSilent) {
                            // The configured FRA size is checked against the space required for DB
                            // creation. The FRA vault template is passed through as the media
                            // type.
                            messages.addAll(validateFRASize(locToValidate, fraSize, isASMStorage, new OracleHome(asmHome), storageSettings, isCloneTemplate, isCDB, dbSettings.getPdbSettings(), isUseLocalUndo, numberOfInstances, dbConfigSettings.getFraVaultTemplate()));
                        }
                    }
                }
            }

        }
        // Archive settings are validated whether or not FRA is selected. isFRASelected only
        // changes which checks apply.
        if (isArchiveSelected) {
            List<String> archiveLogLocations = archiveModeSettings.getArchiveLogDest();
            String archiveFormat = dbSettings.getArchiveModeParameters().getArchiveLogFileFormat();
            messages.addAll(validateArchiveData(archiveFormat, isFRASelected, asmHome, oracleHomeVersion, asmCompatVersion, archiveLogLocations, dbSettings));
        }

    }

    /**
     * Validate archive log locations, format and destinations
     *
     * @param archiveFormat       the archive format
     * @param isFRASelected       Whether Fast Recovery Area is configured
     * @param asmHome             ASM Home used
     * @param oracleHomeVersion   Oracle Home version
     * @param asmCompatVersion    ASM compatibility version
     * @param archiveLogLocations archive log destinations
     * @param dbSettings          DB settings
     * @return StatusMessages &lt validation messages &gt
     */
    public StatusMessages<ValidationStatusMessage> validateArchiveData(String archiveFormat, boolean isFRASelected, String asmHome, Version oracleHomeVersion, Version asmCompatVersion, List<String> archiveLogLocations, DBSettings dbSettings) {
        StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();

        // Every configuration type other than SI counts as RAC here, RAC One Node included.
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;

        // check archivelog file destination if Fast Recovery Area is disabled and archive
        // log option is enabled.
        if (!isFRASelected) { // If both FRA Not selected and Arch Location
            // is null then throw error
            if (archiveLogLocations == null || archiveLogLocations.size() == 0 || archiveLogLocations.isEmpty()) {

                msgs.add(new ValidationStatusMessage(AssistantErrorCode.EITHER_FRA_OR_ARCHIVE_LOG_LOCATION_SHOULD_BE_SPECIFIED_ERR, new Object[]{}));
            } else {
                // Flag - If at least one archive log is set
                boolean atleastOneArchiveLogSpecified = false;
                List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
                String archiveLogLabel = resourceBundle.getString("ARCHIVELOGFILE_LOC", "Archive Log file location*", new Object[0]);
                try {
                    // Empty extracted entries are ignored. USE_DB_RECOVERY_FILE_DEST, matched
                    // ignoring case, counts as a specified location but is not validated as a
                    // path.
                    List<String> extractedArchLocations = DBStorageLocationHelper.getInstance().extractArchiveLocation(archiveLogLocations);
                    if (extractedArchLocations != null && !extractedArchLocations.isEmpty()) {
                        for (String archiveLoc : extractedArchLocations) {
                            if (archiveLoc != null && archiveLoc.length() > 0) {
                                atleastOneArchiveLogSpecified = true;
                                if (archiveLoc.equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST")) {
                                    logger.log(Level.INFO, "Skipping validation for archiveLogLoc : " + archiveLoc + " as it matches FRA string");
                                } else {
                                    try {
                                        // If expansion fails, an error is added and the unexpanded
                                        // string is still validated.
                                        archiveLoc = VariableCollectionUtil.getInstance().replaceVariables(archiveLoc);
                                    } catch (AssistantException e) {
                                        logger.log(Level.WARNING, "Could not replace variables", e);
                                        msgs.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[]{archiveLoc, e}));
                                    }
                                    msgs.addAll(StorageLocationCheck.validateLocation(archiveLoc, isRAC, archiveLogLabel, DBCAHome.getInstance(), asmHome, nodes));
                                }
                            }
                        }
                    } else {
                        logger.log(Level.WARNING, "Got archive log locations as either null or empty");
                    }
                } catch (ValidationException e) {
                    msgs.add(new ValidationStatusMessage(e));
                }
                // A list whose entries are all empty, or an extraction that yields nothing, gets
                // the same error as a missing list.
                if (!atleastOneArchiveLogSpecified) {
                    msgs.add(new ValidationStatusMessage(AssistantErrorCode.EITHER_FRA_OR_ARCHIVE_LOG_LOCATION_SHOULD_BE_SPECIFIED_ERR, new Object[]{}));
                }

            }
        }

        // validate archive log format
        if (!StorageLocationCheck.validateLogArchiveFormat(archiveFormat, isFRASelected)) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.INVALID_ARCHIVE_FORMAT_ERR, new Object[]{archiveFormat}));
        }

        // Validate archive destinations
        try {
            // Entries whose storage variables cannot be substituted get an error and are left out,
            // so validateArchiveDestinations sees only converted entries. An empty result list is
            // still passed on.
            if (archiveLogLocations != null && archiveLogLocations.size() > 0) {
                List<String> archiveLogDestinations = new ArrayList<String>();
                for (String s : archiveLogLocations) {
                    String archiveLoc = s;
                    try {
                        archiveLoc = DBStorageLocationHelper.updateDestParamVariablesWithStorageValues(dbSettings, archiveLoc);
                        archiveLogDestinations.add(archiveLoc);
                    } catch (AssistantException e) {
                        logger.log(Level.WARNING, "Could not replace variables", e);
                        msgs.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[]{s, e}));
                    }
                }
                msgs.addAll(StorageLocationCheck.validateArchiveDestinations(isFRASelected, asmHome, DBCAHome.getInstance().getHome(), oracleHomeVersion, asmCompatVersion, archiveLogDestinations));
            }
        } catch (ValidationException e) {
            msgs.add(new ValidationStatusMessage(e));
        }

        return msgs;
    }

    // Wrapper method to validate FRA Size

    /**
     * Validate FRA size
     *
     * @param fraLocation            the FRA location
     * @param fraSize                the FRA size
     * @param isASMStorage           Whether ASM storage is used
     * @param asmHome                ASM Home used
     * @param isCloneDB              Whether CloneDB  is used
     * @param storageSettings        Input Storage Setting.
     * @param isCDB                  Whether Create CDB
     * @param pdbSettingsList        List of PDB Settings.
     * @param isUseLocalUndo         Whether LocalUndoChosen
     * @param numberOfInstances      Number of Instances.
     * @param mediaType              media type passed to the FRA size check
     * @return StatusMessages < validation messages >
     */
    public static StatusMessages<ValidationStatusMessage> validateFRASize(String fraLocation, Size fraSize, boolean isASMStorage, OracleHome asmHome, StorageSettings storageSettings, boolean isCloneDB, boolean isCDB, List<PDBSettings> pdbSettingsList, boolean isUseLocalUndo, int numberOfInstances, String mediaType) {
        StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
        try {
            // The required space is derived from the creation inputs. A ValidationException from
            // either step becomes a single message instead of propagating.
            Size freeSpaceRequired = DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForDBCreation(isCloneDB, isCDB, storageSettings, pdbSettingsList, isUseLocalUndo, numberOfInstances);
            msgs.addAll(StorageLocationCheck.validateFRASize(fraLocation, isASMStorage, fraSize, asmHome, freeSpaceRequired, mediaType));
        } catch (ValidationException e) {
            msgs.add(new ValidationStatusMessage(e));
        }
        return msgs;
    }

    //Check for FRA space if flashback is enabled

    /**
     * Flashback specific check for FRA size
     *
     * @param recoveryFilePath              the FRA File Path
     * @param isASMStorage                  Whether the storage type is ASM
     * @param redologFileSize               Redo Log file size
     * @param numberOfRedologsPerInstance   Number of Redo Log files per Instance
     * @return validationStatusMessages
     */
    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceForFlashback(String recoveryFilePath, boolean isASMStorage, Size redologFileSize, int numberOfRedologsPerInstance) {
        logger.info("Inside validateFreeSpaceForFlashback");
        long freeDiskSpaceInMB = 0L;
        StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
        // A null path returns no messages, and no space check is made.
        if (recoveryFilePath != null) {
            try {
                Size freeSpaceAvailable = StorageLocationCheck.getFreeSpaceAvailableOnLoc(recoveryFilePath, isASMStorage, null);
                freeDiskSpaceInMB = freeSpaceAvailable.getValueInMB();

                // Required space is redo size × logs per instance × 1.2, rounded to whole MB. For
                // example, 200 MB × 3 × 1.2 = 720 MB. The instance count plays no part in this
                // figure.
                long requiredFlashbackSpaceInMB = Math.round((redologFileSize.getValueInMB() * numberOfRedologsPerInstance * 1.2));
                logger.info("Free Space left on " + recoveryFilePath + ":(in MB) " + freeDiskSpaceInMB);
                logger.info("Required FRA size(in MB) to enable flashback : " + requiredFlashbackSpaceInMB);
                // Free space equal to the requirement passes. Only a strictly smaller amount is an
                // error.
                if (freeDiskSpaceInMB < requiredFlashbackSpaceInMB) {
                    msgs.add(new ValidationStatusMessage(DBCAErrorCode.NOT_ENOUGH_SPACE_IN_STANDBY_FOR_FLASHBACK_ERR, new Object[]{recoveryFilePath, freeDiskSpaceInMB, String.valueOf(SizeUnitType.MB), requiredFlashbackSpaceInMB, String.valueOf(SizeUnitType.MB)}));
                }
            } catch (AssistantException e) {
                msgs.add(new ValidationStatusMessage(e));
            }

        }
        return msgs;
    }

    /**
     * {@inheritDoc}
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return messages;
    }

}
