/*
 * Checks the settings collected for a new database before the flow moves on, and records each
 * problem as a status message instead of throwing. validate reads the configuration beans from the
 * FlowContext and runs its checks in order: bigfile tablespace sizing, the planned datafile count
 * against DB_FILES, free space for datafile and redo locations, FRA sizing, leftover files for
 * online-backup templates, and TDE key version OCIDs. Datafile and redo requirements are collected
 * in a map keyed by resolved location, so each location is checked once. Messages build up in
 * errorMessages, which validate clears at its start; getValidationStatusMessages should be read
 * after validate has run.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.bean.VariableSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCreationParamsHelper;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.sysman.assistants.util.OracleHome;

/**
 * A class to perform space validation for Database files, Redolog files and FRA files (if specified)
 * Validates the File size requirements for the different nodes for RAC database.
 */
public class DBCreationParamsValidator implements CompositeValidator
{
  /**
   * Shared by validate and getValidationStatusMessages. It holds only the messages from the most
   * recent validate call, because validate clears it first.
   */
  private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(DBCreationParamsValidator.class.getName());
  private static Resource resourceBundle =
    Application.getInstance().getResource(StringResourceBundle.class.getName());

  /**
   * Default constructor
   */
  public DBCreationParamsValidator()
  {}

  /**
   * Every check adds to errorMessages and none stops the method, so one run reports all problems
   * found. storageLocation and redoLogLocation are rewritten several times: template location,
   * then DB unique name, then variable replacement. That happens before they become map keys and
   * are compared, so the order of steps matters.
   */
  @Override
  public void validate(FlowContext fc)throws ValidationException
  {
    // Clear global error messages
    this.errorMessages.clear();
    logger.info("Inside " + DBCreationParamsValidator.class.getSimpleName());
    DBConfigSettings dbConfigSettings =
      fc.getBean(DBConfigSettings.class);
    DBConfigToolSettings dbConfigToolSettings =
      fc.getBean(DBConfigToolSettings.class);
    DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    TemplateSettings selectedTemplateSettings = templateConfigSettings.getSelectedTemplateSettings();
    // Stays false when no template is selected, so the system datafile lookup and the space
    // estimates treat the setup as non-clone.
    boolean isCloneTemplate = false;

    if (null != selectedTemplateSettings)
    {
      isCloneTemplate = selectedTemplateSettings.isClone();
    }

    RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
    boolean isExaScale = StorageType.EXASCALE == dbSettings.getDbFileStorageType();
    boolean isClone = selectedTemplateSettings.isClone();
    boolean isUseLocalUndo = pdbConfigSettings.isUseLocalUndo();
    boolean isCreateCDB = dbConfigSettings.isCreateCDB() == BooleanType.TRUE;
    String storageLocation = dbSettings.getDbFileLocation();
    String redoLogLocation = dbSettings.getRedoLogFileLocation();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    boolean isFRASelected = dbSettings.isConfigFRA(); 
    
    // Validate default tablespace file size for bigfile type tablespace (if type is Bigfile ).
    if(dbOperationType == DBOperationType.CREATE_DB && !isClone )
    {
      logger.log(Level.INFO, "Inside " + DBCreationParamsValidator.class.getSimpleName() 
        +":: Validate the minimum default size of tablespace file for bigfile Type.");
      try
      {
        DBStorageLocationHelper.updateTableSpaceDataFileSizeForBigfile(dbSettings, true);
      }
      catch(ValidationException ve)
      {
        this.errorMessages.add(new ValidationStatusMessage(ve));
        logger.log(Level.INFO, "ValidationException occured."); 
      } 
    }
    
    // RAC and other non-SI setups with instance names use every instance name. Otherwise the array
    // holds only the SID, for example {"orcl"} for a single-instance database named orcl.
    String[] instanceNames = null;

    if(dbSettings.getDbConfigType() != DBConfigType.SI && 
       racDBSettings != null && 
       racDBSettings.getInstanceNames() != null)
    {
      instanceNames = racDBSettings.getInstanceNames();
    }
    else
    {
      instanceNames = new String[] {dbSettings.getSid()};
    }
    // The instance names and the clone, local undo and CDB flags go to the helper that totals the
    // datafiles this creation will produce. That total is compared against DB_FILES below.
    int datafileCount =
      DBCreationParamsHelper.getInstance().getTotalDBDatafilesCount(dbSettings, 
                                                                    instanceNames, 
                                                                    isClone, 
                                                                    isUseLocalUndo, 
                                                                    isCreateCDB);
    logger.info("Datafile count: " + datafileCount);

    // get the DB_FILES value
    InitParamCollection initParamCollection =
      dbSettings.getInitParamCollection();
    InitParamSettings dbFilesSettings =
      initParamCollection.getInitParam("DB_FILES");

    // Check DB_FILES against file count
    if (dbFilesSettings != null && dbFilesSettings.isInclude())
    {
      int maxDataFilesAllowed = 0;
      String noOfDBFilesStr = dbFilesSettings.getValue();

      if (noOfDBFilesStr != null && noOfDBFilesStr.length() > 0)
      {
        maxDataFilesAllowed = Integer.parseInt(noOfDBFilesStr);
      }

      // Create warning if the number of datafiles to be created if more
      // than the DB_FILES value (user has specified)
      if (datafileCount > maxDataFilesAllowed)
      {
        this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.EXCEEDED_MAX_NUMBER_OF_DATAFILES_ERR,
                                                           new Object[]{datafileCount, maxDataFilesAllowed}));
      }
    }
    // If user has not specified the DB_FILES value, we warn if the number 
    // of the data files exceeds the default value of DB_FILES parameter (200)
    else if (datafileCount > 200)
    {
      this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.EXCEEDED_DEFAULT_NUMBER_OF_DATAFILES_WARN,
                                                         new Object[]{datafileCount, 200}));
    }
    DBFileLocationType selectedDBFileLocationType = dbConfigSettings.getDbFileLocationType();
    // Only a custom location keeps the user-entered path. Every other location type takes the
    // SYSTEM datafile location from the storage settings, which already reflects the template.
    if (selectedDBFileLocationType != DBFileLocationType.DB_FILES_CUSTOM_LOCATION)
    {
      storageLocation = StorageSettingsHelper.getSystemDatafileLocation(storageSettings, isCloneTemplate);
    }
    
    boolean isCDB = dbConfigSettings.isCreateCDB() == BooleanType.TRUE;

    RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
    // The instance count used to size storage is always worked out for a create operation. It
    // feeds both the datafile-space and the FRA-space estimates below.
    int numberOfInstances = StorageCustomizationHelper.getInstanceCountForStorageSettings(DBOperationType.CREATE_DB,
                                                                                          dbSettings.getDbConfigType(),
                                                                                          dbSettings.getDbDeploymentType(),
                                                                                          racConfigSettings.getInstanceNames(),
                                                                                          dbSettings.getServerPoolConfigSettings(),
                                                                                          false);
    // Keys are resolved location strings, so datafile and redo requirements that resolve to the
    // same string end up on one entry. Later, each entry's free space is checked once.
    HashMap<String, Size> storageRequirementsMap = new HashMap<String, Size>();
    DBStorageLocationHelper dbStorageLocationHelper = DBStorageLocationHelper.getInstance();
    // A null or blank datafile location records no datafile space requirement.
    if (storageLocation != null && !storageLocation.trim().isEmpty())
    {
      try
      {
        // Only custom locations get the DB unique name appended. Variables are replaced after
        // that, so a variable inside the appended part is resolved too.
        if (selectedDBFileLocationType == DBFileLocationType.DB_FILES_CUSTOM_LOCATION)
        {
          storageLocation = dbStorageLocationHelper.appendDBUniqueName(storageLocation, 
                                                                       dbSettings.getDBUniqueName());
        }
        storageLocation = VariableCollectionUtil.getInstance().replaceVariables(storageLocation);
      }
      catch (AssistantException e)
      {
        // On failure the error is recorded. The requirement below is still stored under whatever
        // storageLocation holds at that point.
        logger.log(Level.WARNING, "Could not replace variables", e);
        this.errorMessages.add(new ValidationStatusMessage(
          AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[]{storageLocation, e}));
      }
      Size requiredDataFileSpaceSize =
        dbStorageLocationHelper.getFreeSpaceRequiredForDataFileDestination(isCloneTemplate, isCDB, storageSettings,
                                                                           dbSettings.getPdbSettings(),
                                                                           isUseLocalUndo, numberOfInstances);
      StorageLocationCheck.updateStorageRequirements(storageLocation, requiredDataFileSpaceSize,
                                                     storageRequirementsMap);
    }

    //====================================================================
    // Check FRA Requirements
    //====================================================================
    if(isFRASelected)
    {
      Size fraSize = dbSettings.getFRAFileSize();
      Size freeSpaceRequiredByDB = 
        DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForDBCreation(isCloneTemplate, 
                                                                                isCDB, 
                                                                                storageSettings, 
                                                                                dbSettings.getPdbSettings(), 
                                                                                isUseLocalUndo, 
                                                                                numberOfInstances);
      boolean isFRAOnASM = false;
      boolean isFRAOnExaScale =  StorageType.EXASCALE ==  dbSettings.getFraStorageType();
      String fraLocation = dbSettings.getFraLocation();
      try
      {
        //fraLocation holds the actualtextfield string, from which we need to append DBUnique name
        // and then replace variables.
        fraLocation = 
            DBStorageLocationHelper.getInstance().appendDBUniqueName(fraLocation, 
                                                                     dbSettings.getDBUniqueName());
        fraLocation = VariableCollectionUtil.getInstance().replaceVariables(fraLocation);
        isFRAOnASM = DBStorageLocationHelper.isASMPath(fraLocation);
      }
      catch(AssistantException e)
      {
        // If variable replacement fails, isFRAOnASM stays false, so the FRA is treated as a
        // non-ASM location.
        logger.log(Level.WARNING, "Could not replace variables", e);
        this.errorMessages.add(new ValidationStatusMessage(
          AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[]{fraLocation, e}));
      }
      // Left empty unless the FRA is on ASM, so the OracleHome passed below is built from an empty
      // path for file-system FRAs.
      String asmHome = "";
      if(isFRAOnASM)
      {
        asmHome = ASMInfo.getInstance().getASMHome();
      }
      // The ASM home is passed along when the FRA location is on ASM.
      if(fraSize != null && freeSpaceRequiredByDB != null)
      {
        ConfigPreferenceSettings configPreferenceSettings  = dbConfigSettings.getConfigPreferenceSettings();
        if(configPreferenceSettings != null &&
           !configPreferenceSettings.isSkipFRALocationChecks())
        {
          this.errorMessages.addAll(StorageLocationCheck.validateFRASize(fraLocation,
                                                                         isFRAOnASM,
                                                                         fraSize,
                                                                         new OracleHome(asmHome),
                                                                         freeSpaceRequiredByDB,
                                                                         dbConfigSettings.getFraVaultTemplate()));
        }
      }
    }      
    String targetRedoLogLocation = null;
    // The redo requirement is computed whether or not a redo location was entered, because it may
    // fall back to the datafile location.
    Size requiredRedoLogSpaceSize = dbStorageLocationHelper.getFreeSpaceRequiredForRedoLogsDestination(storageSettings);
    if (redoLogLocation != null && !redoLogLocation.trim().isEmpty())
    {
      try
      {
        if (selectedDBFileLocationType == DBFileLocationType.DB_FILES_CUSTOM_LOCATION)
        {
          redoLogLocation = dbStorageLocationHelper.appendDBUniqueName(redoLogLocation, 
                                                                       dbSettings.getDBUniqueName());
        }
        redoLogLocation = VariableCollectionUtil.getInstance().replaceVariables(redoLogLocation);
      }
      catch(AssistantException e)
      {
        logger.log(Level.WARNING, "Could not replace variables", e);
        this.errorMessages.add(new ValidationStatusMessage(
          AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[]{redoLogLocation, e}));
      }
      // If both locations are set, the redo requirement goes to the redo location only when the
      // helper finds the two differ. Otherwise it joins the datafile location's entry. For
      // example, both resolving to /u01/oradata/DB1 puts both requirements under one key.
      if (storageLocation != null && !storageLocation.trim().isEmpty())
      {
        List<String> locationsToCompare = new ArrayList<String>();
        locationsToCompare.add(storageLocation);
        locationsToCompare.add(redoLogLocation);
        targetRedoLogLocation =
          DBStorageLocationHelper.isLocationDifferent(locationsToCompare) ? redoLogLocation : storageLocation;
      }
      else
      {
        targetRedoLogLocation = redoLogLocation;
      }
    }
    else
    {
      // With no redo location, the redo requirement goes with the datafiles. If the datafile
      // location is also empty, the target stays null or empty and nothing is added.
      targetRedoLogLocation = storageLocation;
    }
    if (targetRedoLogLocation != null && !targetRedoLogLocation.isEmpty())
    {
      StorageLocationCheck.updateStorageRequirements(targetRedoLogLocation, requiredRedoLogSpaceSize,
                                                     storageRequirementsMap);
    }
    // Validate the space availability for datafiles and redologs
    File storageLocationPath = new File(storageLocation == null ? "" : storageLocation);
    File targetRedoLogLocationPath = new File(targetRedoLogLocation == null ? "" : targetRedoLogLocation);
    ConfigPreferenceSettings configPreferenceSettings =
      dbConfigSettings.getConfigPreferenceSettings();
    // Without preference settings, no free-space check runs for any location.
    if (configPreferenceSettings != null && storageRequirementsMap.size() > 0)
    {
      for (String targetLocation : storageRequirementsMap.keySet())
      {
        File targetLocationPath = new File(targetLocation);
        // File.compareTo compares abstract pathnames lexicographically. When one entry is both the
        // datafile and the redo location, only the datafile skip flag is consulted for it.
        if (targetLocationPath.compareTo(storageLocationPath) == 0 &&
            configPreferenceSettings.isSkipDBFileLocationChecks())
        {
          logger.log(Level.INFO, "Skipping storage validation for the datafile location: " + targetLocation);
        }
        else if (targetLocationPath.compareTo(targetRedoLogLocationPath) == 0 &&
                 configPreferenceSettings.isSkipRedoLocationChecks())
        {
          logger.log(Level.INFO, "Skipping storage validation for the redo location: " + targetLocation);
        }
        else
        {
          logger.log(Level.INFO, "Validating storage for the location: " + targetLocation);
          // The requirement for this location is checked against its free space. The datafile
          // vault template is passed for every location, redo targets included.
          Size storateRequirementSize = storageRequirementsMap.get(targetLocation);
          logger.log(Level.INFO, "Storage requirement: " + String.valueOf(storateRequirementSize.getValueInMB()));
          this.errorMessages.addAll(StorageLocationCheck.validateFreeSpaceOnLocation(targetLocation,
                                                                                     storateRequirementSize,
                                                                                     dbConfigSettings.getDatafileVaultTemplate()));
        }
      }
    }
    // Validate if the online backup datafiles already exists in chosen storage location
    // The datafiles with same name should not exists for creating a 'Full online backup' database.
    if (selectedTemplateSettings.isOnlineBackupTemplate() && !dbSettings.isUseOMF())
    {
      try
      {                       
        String currentValue = "";
        // DB_UNIQUE_NAME is upper-cased while the file names are built, so the names checked use
        // the upper-case form.
        VariableSettings dbUniqueNameVar = dbConfigToolSettings.getVariableCollection().getVariable("DB_UNIQUE_NAME");
        if(null != dbUniqueNameVar) {
          currentValue = dbUniqueNameVar.getValue();
          if(null != currentValue && !currentValue.isEmpty()) {
            dbUniqueNameVar.setValue(currentValue.toUpperCase());
          }
        }              
          
        // The finally block puts the original DB_UNIQUE_NAME value back even when listing the
        // datafiles throws. That keeps the variable collection unchanged for later steps.
        try
        {
          List<String> allDatafiles = StorageSettingsHelper.getAllDBDatafiles(dbSettings, true, 
                                                                              true, true, true, dbSettings.isCDB(), true);
          for(String datafile : allDatafiles)
          {
            // Each planned file is checked as ASM or file-system according to its own path, so one
            // list may mix both kinds.
            boolean isASMFile = DBStorageLocationHelper.isASMPath(datafile);
            logger.info("Checking if file: " + datafile + " already exists: " + datafile);
            this.errorMessages.addAll(StorageLocationCheck.validateDBFileExistence(datafile, isASMFile));
          }
        }
        finally
        {
          if(null != dbUniqueNameVar && null != currentValue && !currentValue.isEmpty()){
            dbUniqueNameVar.setValue(currentValue);
          }
        }
      }
      catch(AssistantException ae)
      {
        // A failure to list the datafiles only skips this existence check. No message is added and
        // validation goes on.
        logger.log(Level.WARNING, "Exception occurred while getting all datafiles to validate existence: ", ae.getMessage());
        //Ignore the exception, and move forward with creation.
      }
    }
    // Validate KEY Version OCID
    this.errorMessages.addAll(validateKMSKeyVersionOCID(dbConfigToolSettings));    
  }//End of validate()
  
  /**
   * Builds and returns a fresh message list without touching errorMessages, so it can also be
   * called on its own. Nothing is checked unless TDE is configured and a CDB or PDB key version
   * OCID is non-empty.
   */
  public StatusMessages<ValidationStatusMessage> validateKMSKeyVersionOCID(DBConfigToolSettings dbConfigToolSettings)
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    String tdeKeyVersionOCID = tdeConfigSettings.getTdeKMSKeyVersionOCID();
    String pdbTdeKeyVersionOCID = tdeConfigSettings.getPdbKMSKeyVersionOCID();
    TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
    
    if (dbSettings.isConfigureTDE() == BooleanType.TRUE &&
        ((tdeKeyVersionOCID != null && !tdeKeyVersionOCID.isEmpty()) ||
         (pdbTdeKeyVersionOCID != null && !pdbTdeKeyVersionOCID.isEmpty()))
                )
    {
      // Only keystore types supported by the TDE CLI are allowed
      if( TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType) )
      {
        // A null configuration type counts as non-RAC, like SI.
        boolean isRAC =  
          ((null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI)
           ? true : false);
        // The node list is read and passed whatever the RAC flag says, so the RAC settings must be
        // present whenever this branch is reached.
        List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
        // Key container OCID
        String keyOCID = dbSettings.getTdeKMSKeyOCID();
        
        if ((tdeKeyVersionOCID != null && !tdeKeyVersionOCID.isEmpty()))
        {
          messages.addAll (TDEWalletCreationValidator.validateTDEKeyVersionOCID(tdeKeyVersionOCID, isRAC,  nodes, dbConfigToolSettings, keyOCID));
        }

        if ((pdbTdeKeyVersionOCID != null && !pdbTdeKeyVersionOCID.isEmpty()))
        {          
          // A PDB key version OCID with more than one PDB gives an error carrying the PDB count.
          // The OCID is still validated afterwards, so both kinds of message can appear.
          if (dbConfigSettings.getPDBConfigSettings().getPdbCount() > 1) {
            messages.add( 
              new ValidationStatusMessage(DBCAErrorCode.SET_PDB_KEY_VERSION_OCID_NOT_SUPPORTED_ERR,
                                          new Object[] {dbConfigSettings.getPDBConfigSettings().getPdbCount()}) );
          }
          messages.addAll (TDEWalletCreationValidator.validateTDEKeyVersionOCID(pdbTdeKeyVersionOCID, isRAC, nodes, dbConfigToolSettings, keyOCID));
        }
      }
      else if (tdeKeystoreConfigType != null)
      {
        // TDE Keyvesion OCID cannot be used with anything other than KMS keystore        
        messages.add( 
          new ValidationStatusMessage(DBCAErrorCode.SET_KMS_KEY_VERSION_OCID_NOT_SUPPORTED_FOR_NON_KMS_DB_ERR,
                                      new Object[] {tdeKeystoreConfigType}) );
      }
    }
    return messages;
  }//End of validateKMSKeyVersionOCID
  
  /**
   * Returns the list held in the field, which holds what the last validate call left, or an empty
   * list before validate has run.
   */
  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    return this.errorMessages;
  }//End of getValidationStatusMessages()
}//End of class DBCreationParamsValidator
