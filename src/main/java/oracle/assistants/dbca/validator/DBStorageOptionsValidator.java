package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PMEMFSSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.ewt.util.StringUtils;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Severity;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * The class performs the validation when the user completes the DBStorageOptions screen
 *
 */
public class DBStorageOptionsValidator implements CompositeValidator
{

  /**
   * Logger Instance.
   */
  private static Logger logger = Logger.getLogger(DBStorageOptionsValidator.class.getName());

  private StatusMessages<ValidationStatusMessage> messages =
    new StatusMessages<ValidationStatusMessage>();

  private static Resource resourceBundle =
    Application.getInstance().getResource(StringResourceBundle.class.getName());

  /**
   * Validates the different options provided for storage.
   * It checks the following:
   *  1. A database file storage type has been selected and the PMEM file store settings are valid
   *  2. The datafile location is not empty
   *  3. The datafile location, redo log file location and multiplex redo log / control file
   *    destinations are valid locations
   *  4. If freespace in datafile location is enough to accomodate the entire contents of database
   *  5. The OMF option fits the selected database type and storage
   *
   * @param flowContext context holding all the beans required for validation
   * @throws ValidationException if no database file storage type has been selected
   */
  public void validate(FlowContext flowContext) throws ValidationException
  {
    logger.info("In DBStorageOptionsValidator Class");
    // Messages live in an instance field and getValidationStatusMessages returns this same
    // collection, so clearing here keeps results from an earlier run of this validator from being
    // reported again.
    messages.clear();

    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);

    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    boolean isRAC = (DBConfigType.RAC == dbSettings.getDbConfigType()
                     || DBConfigType.RACONENODE == dbSettings.getDbConfigType());

    String location = dbSettings.getDbFileLocation();

    String label = resourceBundle.getString("DATAFILE_LOC", "Datafile location*");
    String redoLogLabel = resourceBundle.getString("REDOLOGFILE_LOC", "Redo Log file location*");
    DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();  
    DBCAHome oracleHome = DBCAHome.getInstance();
    String asmHome = ASMInfo.getInstance().getASMHome();
    List<String>nodes = dbSettings.getRacDBSettings().getRacNodesList();

    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.
      getConfigPreferenceSettings();

    StorageSettings storageSettings = dbSettings.getStorageSettings();
    
    TemplateConfigSettings templateConfigSettings =
      flowContext.getBean(TemplateConfigSettings.class);
    TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();

    boolean isCloneTemplate = false;
    if (null != templateSettings)
    {
      isCloneTemplate = templateSettings.isClone();
    }

    DBFileLocationType selectedDBFileLocationType = dbConfigSettings.getDbFileLocationType();

    // This check throws instead of adding a message, so a missing storage type stops the whole
    // validation before any other check runs.
    validateDBFileLocationType(selectedDBFileLocationType);

    // check the PMEM file store settings when PMEMFS storage is selected
    validatePMEMFSStorage(dbSettings);

    boolean isOMFSelected = dbSettings.isUseOMF();

    // without OMF or a custom location, the datafile location is taken from the storage settings
    if (!isOMFSelected && (selectedDBFileLocationType != DBFileLocationType.DB_FILES_CUSTOM_LOCATION))
    {
      location = StorageSettingsHelper.getSystemDatafileLocation(storageSettings, isCloneTemplate);
    }
    if (null != location && !location.trim().isEmpty())
    {
      try
      {
         // An explicitly chosen storage type wins over guessing from the path. The path guess is
         // made on the unexpanded location here, while the ASM guess below uses the expanded one.
         boolean isExaScaleStorage = false;
         if(dbSettings.getDbFileStorageType()!=null) {
            isExaScaleStorage = dbSettings.getDbFileStorageType() == StorageType.EXASCALE;
         } else {
            isExaScaleStorage = DBStorageLocationHelper.isExaScalePath(location);
         }
        // The DB unique name is appended for OMF or a custom location, except on ExaScale. It is
        // appended before variables are replaced, so the expanded path includes it.
        if (((isOMFSelected) || (selectedDBFileLocationType == DBFileLocationType.DB_FILES_CUSTOM_LOCATION)) && !isExaScaleStorage)
        {
          location = DBStorageLocationHelper.getInstance().appendDBUniqueName(location, 
             dbSettings.getDBUniqueName());
        }

        location = VariableCollectionUtil.getInstance().replaceVariables(location);

        boolean isASMStorage = false;
        if(dbSettings.getDbFileStorageType()!=null){
          isASMStorage = dbSettings.getDbFileStorageType() == StorageType.ASM;
        }else{
          isASMStorage = DBStorageLocationHelper.isASMPath(location);
        }

        // A single instance SEHA database needs its files on ASM or on ACFS; any other file system
        // is rejected.
        if (DBConfigType.SI == dbSettings.getDbConfigType() &&
            SIDBConfigType.SEHA == dbSettings.getSIDBConfigType() &&
            !isASMStorage &&
            !FileSystemInfo.getInstance().isPathOnACFS(location))
          {
            messages.add(new ValidationStatusMessage(
              DBCAErrorCode.FS_NOT_SUPPORTED_FOR_DB_SEHA_ERR, new Object[]{location}));
          }
        // The folder-length check applies only to OMF on a file system, because ASM and ExaScale
        // paths do not create that folder.
        if (isOMFSelected && !isASMStorage && !isExaScaleStorage)
        {
          /**Validate for the length of the folder name created in the datafile location
           */
          messages.addAll(StorageLocationCheck.validateDataFileFolderLength(location, label));
        }

        StatusMessages<ValidationStatusMessage> locErrMessages = null;

        if (configPreferenceSettings != null &&
                            !configPreferenceSettings.isSkipDBFileLocationChecks())
        {
          // The result is kept aside instead of added at once. It is reported only in the
          // create/rename branch below, and there it also decides whether free space is checked.
          // It stays null when the preferences are null or skip the datafile location checks, and
          // then the free-space check still runs.
          locErrMessages = StorageLocationCheck.validateLocation(location, isRAC, label, 
          oracleHome, asmHome, nodes);
        }
        String redoLogDest = dbSettings.getRedoLogFileLocation();
        // Like the datafile check above, this is skipped when the preferences are null. An
        // empty or null redo log location is not checked.
        if (configPreferenceSettings != null && !configPreferenceSettings.isSkipRedoLocationChecks() && 
                                                        (redoLogDest != null && !redoLogDest.isEmpty()))
        {
          messages.addAll(StorageLocationCheck.validateLocation(redoLogDest, isRAC, redoLogLabel,
                                                          oracleHome, asmHome, nodes));
        }

        // Disk space is validated only in the create and rename database flows
        if ((dbOperationType == DBOperationType.CREATE_DB || dbOperationType == DBOperationType.RENAME_DB)
            && (isOMFSelected || (selectedDBFileLocationType == DBFileLocationType.DB_FILES_CUSTOM_LOCATION)))
        {
          // Free space is checked only when the location itself passed, so an invalid path gives
          // its location errors instead of space errors.
          if (locErrMessages != null && !locErrMessages.isEmpty())
          {
            messages.addAll(locErrMessages);
          }
          else
          {
            // Local undo is read only for a CDB; a non-CDB always sizes as shared undo.
            boolean isCDB = dbConfigSettings.isCreateCDB() == BooleanType.TRUE;
            boolean isUseLocalUndo = false;
            if (isCDB)
            {
              isUseLocalUndo = dbConfigSettings.getPDBConfigSettings().isUseLocalUndo();
            }
            RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
            int numberOfInstances = StorageCustomizationHelper.getInstanceCountForStorageSettings(
                DBOperationType.CREATE_DB,
                dbSettings.getDbConfigType(),
                dbSettings.getDbDeploymentType(),
                racConfigSettings.getInstanceNames(),
                dbSettings.getServerPoolConfigSettings(), false);
            // The free-space check matches the storage. ASM checks the disk group, ExaScale checks
            // the vault with the datafile vault template, and anything else checks the file
            // system.
            if (isASMStorage)
            {
              messages.addAll(StorageLocationCheck.validateFreeSpaceInDiskGroup(
                                                location, isCloneTemplate, isCDB, storageSettings,
                                                dbSettings.getPdbSettings(), isUseLocalUndo, numberOfInstances));
            }
            else if(isExaScaleStorage){
              messages.addAll(StorageLocationCheck.
                    validateFreeSpaceOnExascaleVault(location, isCloneTemplate, isCDB, 
                                                storageSettings, dbSettings.getPdbSettings(), 
                                                isUseLocalUndo, numberOfInstances,
                                                dbConfigSettings.getDatafileVaultTemplate()));
            }
            else
            {
              messages.addAll(StorageLocationCheck.validateFreeSpaceOnFS(location,
                                                           isCloneTemplate, isCDB, storageSettings, 
                                                           dbSettings.getPdbSettings(), label, isUseLocalUndo, numberOfInstances));
            }
          }
        }
      }
      catch (AssistantException e)
      {
        logger.log(Level.WARNING, "Could not replace variables", e);
        messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR,
                                                 new Object[]{location, e}));
      }
    }
    else
    {
      // A null or blank location skips every location and space check, but the OMF and multiplex
      // checks below still run.
      messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,
                                               new Object[]{label}));
    }

    validateOMFOption(dbSettings, selectedDBFileLocationType, isOMFSelected);

    // MULTIPLEX REDO LOG AND CONTROL FILE VALIDATION STARTS HERE
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    int count = DBCAConstants.ALLOWED_MAX_REDO_LOG_DEST_PARAMETERS_IN_DBCA_UI;
    // Destination parameters are read from index 1 up to the UI maximum; higher-numbered ones are
    // not validated here.
    List<String> redoLogControlFileLocList = InitParamHelper.getRedoLogDestinationParamValues(
                                                                          initParamCollection, 1,
                                                                          count);

    // validate the multiplex Redo log destination and multiplexControlFileDest values
    logger.log(Level.INFO, "Going to validate MultiplexRedoControlFiles ");

    // Skipped when the preferences are null as well as when redo location checks are turned off.
    if (configPreferenceSettings != null &&
      !configPreferenceSettings.isSkipRedoLocationChecks())
    {
      messages.addAll(StorageLocationCheck.validateMultiplexRedoControlFiles(redoLogControlFileLocList,
                                                                             isRAC, oracleHome,
                                                                             asmHome, nodes));
    }
    // MULTIPLEX REDO LOG AND CONTROL FILE VALIDATION ENDS HERE
  }


  /**
   * Method to validate the PMEMFS Storage option,
   * checking that a PMEM file store is configured on the system
   * and that the PMEMFS name, mount point and size provided are valid
   */
  private void validatePMEMFSStorage(DBSettings dbSettings)
  {
    logger.log(Level.INFO, "validatePMEMFSStorage method begin..");
    DBConfigType dbConfigType = dbSettings.getDbConfigType();
    PMEMFSSettings pmemFSSettings = dbSettings.getPMEMFSSettings();

    StorageType storageType = dbSettings.getDbFileStorageType();

    // PMEMFS checks run only when PMEMFS is the chosen storage and its settings exist; otherwise
    // nothing is added.
    if (pmemFSSettings != null && storageType == StorageType.PMEMFS)
    {
      // PMEM file store is supported on single instance only
      if (dbConfigType != null && dbConfigType != DBConfigType.SI)
      {
        messages.add(new ValidationStatusMessage(DBCAErrorCode.PMEMFS_STORAGE_NOT_SUPPORTED_ERR,
        new Object[]{}));
      }

      // Name, mount point and size are checked only when a PMEM file store is configured on the
      // host. Otherwise a single "not configured" error is reported.
      HAUtils hautils = HAUtils.getInstance(DBCAHome.getInstance().getHome());

      // check that PMEM file store is configured
      if (hautils.isPMEMFSConfigured())
      {
        // validations for pmem filestore name
        String pmemFSName = pmemFSSettings.getPmemFSName();
        String label = resourceBundle.getString("PMEMFS_NAME", "PMEM File Store name*");
        if (pmemFSName != null && (pmemFSName == null || !pmemFSName.trim().isEmpty()))
        {
          // check length
          int length = pmemFSName.trim().length();
          // The length limit is applied to the trimmed name before variables are replaced. The
          // checks after replacement use the expanded name, or the raw name if replacement failed.
          if (length > 64)
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.PMEMFS_NAME_LENGTH_ERR,
                                                     new Object[]{pmemFSName, Integer.valueOf(64)}));
          }
          try
          {
            pmemFSName = VariableCollectionUtil.getInstance().replaceVariables(pmemFSName);
          }
          catch (AssistantException e)
          {
            logger.log(Level.WARNING, "Could not replace variables", e);
            messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR,
                                                     new Object[]{pmemFSName, e}));
          }
          // check bad characters
          validateBadCharsForPmemFSName(pmemFSName, label);

          // check for non-ascii chars in PMEMFS name
          if (GenericValidator.containsNonASCIIChar(pmemFSName))
          {
            // report error.
            messages.add(new ValidationStatusMessage(DBCAErrorCode.NON_ASCII_CHAR_ERR,
                                                     new Object[]{label, pmemFSName}));
          }

          // CHECK IF NAME STARTS WITH A LETTER
          if (!Character.isLetter(pmemFSName.charAt(0)))
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.PMEMFS_NAME_SHOULD_START_WITH_ALPHA_ERR,
                                                     new Object[]{label}));
          }
          
        }
        else
        {
          messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,
                                                   new Object[]{label}));
        }

        //validation for pmem mount point path
        String pmemMountPoint = pmemFSSettings.getPmemMountPointPath();
        if (pmemMountPoint != null && !pmemMountPoint.isEmpty())
        {
          // check if the mount path of pmem device is indeed a valid pmem point
          // return message if found to not, with valid details.
          if (!hautils.isFilePathPMEMFileStore(pmemMountPoint))
          {
              messages.add(new ValidationStatusMessage(DBCAErrorCode.PMEMFS_PMEM_MOUNT_DEVICE_NOT_VALID_ERR,
                                                       new Object[]{pmemMountPoint}));
          }
        }
        else
        {
          String pmemDeviceLabel = resourceBundle.getString("PMEMFS_DEVICE_MOUNT_PATH",
                                          "PMEM File Store Device Mount Path*");

          messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, new Object[]{pmemDeviceLabel}));
        }

        //validation for pmem filestore size. If greater than 0 MB then ok, otherwise not ok.
        Size pmemFSSizeinMB = pmemFSSettings.getPmemFSSize();
        // Null means the size was not entered. A size of zero or less is a separate error, shown
        // with its unit, for example "0MB".
        if (pmemFSSizeinMB == null)
        {
          String pmemFSSizelabel = resourceBundle.getString("PMEMFS_SIZE", "PMEM File Store Size*");

          messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,
                                               new Object[]{pmemFSSizelabel}));
        }
        else if (pmemFSSizeinMB != null && pmemFSSizeinMB.getValueInMB() <= 0)
        {
          messages.add(new ValidationStatusMessage(DBCAErrorCode.PMEMFS_SIZE_INCORRECT_ERR,
                                                     new Object[]{pmemFSSizeinMB.getValueInMB() + SizeUnitType.MB.toString()}));
        }
      }
      else
      {
        // pmem storage not configured on system
        messages.add(new ValidationStatusMessage(DBCAErrorCode.PMEMFS_STORAGE_NOT_CONFIGURED_ERR,
        new Object[]{}));
      }
    }
  }


  /**
   * Method to validate if the pmemfs name provided has
   * any bad characters or not.
   */
  private void validateBadCharsForPmemFSName(String pmemFSName, String label)
  {
    logger.log(Level.FINEST, "validateBadCharsForPmemFSName method begin..");
    int length = pmemFSName.trim().length();
    // Only letters, digits, '-' and '_' are allowed. At most one message is added, however many
    // bad characters there are.
    for (int i = 0; i < length; i++)
    {
      char c = pmemFSName.charAt(i);
      if (!Character.isLetterOrDigit(c) && !(c == '-') && !(c == '_'))
      {
        messages.add(new ValidationStatusMessage(DBCAErrorCode.PMEMFS_NAME_CONTAINS_INVALID_CHARS_ERR,
                                                 new Object[]{pmemFSName, label}));
        break;
      }
    }
  }
  
  /**
   * Method to validate that a database files storage type has been selected
   * @throws ValidationException if no storage type has been selected
   * @param selectedDBFileLocationType
   */
  public static void validateDBFileLocationType(DBFileLocationType selectedDBFileLocationType) throws ValidationException
  {
    // A null type means no storage option was chosen on the screen.
    if (selectedDBFileLocationType == null)
    {
      logger.log(Level.WARNING, "dbfile location type is null");
      Resource lblResource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
      String label =
          StringUtils.stripMnemonic(lblResource.getString("DB_STORAGE_TYPE", "Database Files Storage Type"));
      throw new ValidationException(DBCAErrorCode.OPTION_NOT_SELECTED_ERR, new Object[]{label});
    }
  }
  
  /**
   * method to validate if OMF has been selected or not. If not selected, then the following 
   * checks would be performed.
   *
   * 1. If the database type is neither RAC One node nor single instance, and is
   * policy managed database, report error
   * 2. If database is created with ASM, and the user has selected custom location,
   * report that OMF should be used
   * 3. If database is created with exascale or PMEMFS storage, OMF has to be selected.
   */
  private void validateOMFOption(DBSettings dbSettings,
                                 DBFileLocationType selectedDBFileLocationType, boolean isOMFSelected) throws
    ValidationException
  {
    boolean isRACOneNode = false;
    boolean isSIDB = false;
    boolean isPolicyManagedDB = false;


    isRACOneNode = (DBConfigType.RACONENODE == dbSettings.getDbConfigType());
    isSIDB = (DBConfigType.SI == dbSettings.getDbConfigType());   
    isPolicyManagedDB = (dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED);

    // The checks are exclusive: only the first matching rule adds a message. A policy-managed
    // database that is neither single instance nor RAC One Node is reported before any storage
    // rule.
    if (!isOMFSelected)
    {
     if (!isRACOneNode && !isSIDB &&
          isPolicyManagedDB)
      {
        messages.add(new ValidationStatusMessage(DBCAErrorCode.USE_OMF_FOR_POLICY_DB_ERR, new Object[]{}));
      }
     else if (selectedDBFileLocationType == DBFileLocationType.DB_FILES_CUSTOM_LOCATION
        && dbSettings.getDbFileStorageType() == StorageType.ASM)
      {
        boolean isLocalASMInstanceFound = ASMInfo.getInstance().isLocalASMInstancePresent();
        logger.info("Is local ASM instance running: " + isLocalASMInstanceFound);
        // with a local ASM instance this is a warning, otherwise it is fatal
        if(isLocalASMInstanceFound){
          messages.add(new ValidationStatusMessage(DBCAErrorCode.USE_OMF_FOR_ASM_WARN, new Object[]{}));
        }else{
          messages.add(new ValidationStatusMessage(DBCAErrorCode.USE_OMF_FOR_ASM_WARN, Severity.FATAL, 
                       new Object[]{}));
        }
      }
      else if(dbSettings.getDbFileStorageType() == StorageType.EXASCALE){
        logger.info("NON OMF case is not supported for EXASCALE Storage ");
        messages.add(new ValidationStatusMessage(DBCAErrorCode.USE_OMF_FOR_EXASCALE_ERR, new Object[]{}));
      }
      else if (dbSettings.getDbFileStorageType() == StorageType.PMEMFS){
        logger.info("NON OMF case is not supported for PMEM FS Storage ");
        messages.add(new ValidationStatusMessage(DBCAErrorCode.USE_OMF_FOR_PMEMFS_ERR, new Object[]{}));
      }
     
    }
  }


  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return messages;
  }

}
