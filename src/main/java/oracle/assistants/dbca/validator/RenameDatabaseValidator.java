/*
 * Checks the settings for renaming a database from a clone template, gathering errors into a
 * reusable collection. validate pulls the tool settings from the flow context and runs its checks
 * in a fixed order. First come snapshot file checks for the two CDB clone operations, then an
 * early exit when the command line or response file asks for the DB Express EM option. Oradism,
 * name, node, storage, recovery-area, old-name, template, EM, TDE wallet and CDB clone keystore
 * checks follow, some of them only for certain flows. validateSnapshotFiles is static and reports
 * missing datafiles and control files one by one, and missing log and wallet files as one joined
 * message.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.storage.ArchiveLogSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Validator for rename database
 */
public class RenameDatabaseValidator implements CompositeValidator
{
  /**
   * Cleared at the start of each validate call; getValidationStatusMessages returns this same
   * collection.
   */
  private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(RenameDatabaseValidator.class.getName());

  @Override
  public void validate(FlowContext flowContext) throws ValidationException
  {
    validationStatusMessages.clear();

    DBConfigToolSettings dbConfigToolSettings =
        flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

    DBSelectionHelper dbSelectionHelper = DBSelectionHelper.getInstance();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    CloneDatafileSettings cloneDataFileSettings = storageSettings.getCloneDatafileSettings();
    EMConfigSettings emConfigSettings = dbConfigToolSettings.getEmConfigSettings();
    SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
    SnapshotCloneOperationType snapshotCloneOperationType = snapshotCloneSettings
        .getSnapshotCloneOperationType();

    // Either flag changes the flow: snapshot files are checked up front, the storage and old-name
    // block is skipped, and keystore checks run at the end.
    boolean isCDBSnapshotCloneFlow = snapshotCloneOperationType != null
        && snapshotCloneOperationType == SnapshotCloneOperationType.CDB_SNAPSHOT_CLONE;
    boolean isCDBThinCloneFlow = snapshotCloneOperationType != null
        && snapshotCloneOperationType == SnapshotCloneOperationType.CDB_THIN_CLONE;

    if(isCDBSnapshotCloneFlow || isCDBThinCloneFlow) {
      validationStatusMessages.addAll(validateSnapshotFiles(dbConfigSettings));
    }

    // Any config type other than SI counts as RAC here; SEHA is an SI database that still needs
    // the node checks below.
    boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
    boolean isSEHA = dbSettings != null && DBConfigType.SI == dbSettings.getDbConfigType()
        && SIDBConfigType.SEHA == dbSettings.getSIDBConfigType();

    String gdbName = dbSettings.getGdbName();
    // The source name of the clone datafiles is the old name, which is checked further down to
    // make sure it does not still exist.
    String oldGDBName = cloneDataFileSettings.getSourceDBName();
    String oracleHome = DBCAHome.getInstance().getHome();

    // If em option passed is dbexpress, throw error.
    if(AssistantApplicationHelper.isArgPassedFromCmdOrRsp(AssistantConstants.CLI_EM_CONFIGURATION_OPTION)) {
      String emConfig = AssistantApplicationHelper.getArgValueFromCmdOrRsp(AssistantConstants.CLI_EM_CONFIGURATION_OPTION);

      if(emConfig!=null && emConfig.equalsIgnoreCase(AssistantConstants.CLI_EM_CONFIGURATION_OPTION_DBEXPRESS)){
        getValidationStatusMessages().add(new ValidationStatusMessage(
            AssistantErrorCode.EM_DB_EXPRESS_NOT_SUPPORTED_ERR));
        // Messages already added by the snapshot check stay in the collection, but every later
        // check is skipped for this run.
        return;
      }
    }

    // Validate oradism permissions and ownership
    validationStatusMessages.addAll(
        dbSelectionHelper.validateOradismOwnershipPermissions(dbConfigToolSettings, oracleHome));

    // Check if the database name is valid
    DBIdentificationValidator dbIdentificationValidator = new DBIdentificationValidator();
    validationStatusMessages.addAll(
        dbIdentificationValidator.validateGDBName(gdbName, dbConfigSettings, dbConfigToolSettings));

    // Validate cluster nodes, for rac DB only
    if(isRAC || isSEHA) {
      NodeSelectionValidator nodeSelectionValidator = new NodeSelectionValidator();
      // The node validator runs as a full validator on the same flow context, and its messages are
      // merged right after it finishes.
      nodeSelectionValidator.validate(flowContext);
      validationStatusMessages.addAll(nodeSelectionValidator.getValidationStatusMessages());
    }

    // CDB snapshot and thin clones skip the storage, recovery-area and old-name checks.
    if(!isCDBSnapshotCloneFlow && !isCDBThinCloneFlow) {
      // Validate storage options
      DBStorageOptionsValidator dbStorageOptionValidator = new DBStorageOptionsValidator();
      dbStorageOptionValidator.validate(flowContext);
      validationStatusMessages.addAll(dbStorageOptionValidator.getValidationStatusMessages());

      // Validate the fast recovery settings and flashback option
      FastRecoveryAreaValidator fastRecoveryAreaValidator = new FastRecoveryAreaValidator();
      fastRecoveryAreaValidator.validate(flowContext);
      validationStatusMessages.addAll(fastRecoveryAreaValidator.getValidationStatusMessages());

      // GlobalDBName will not be same as OldSid.
      // Hence old SID has to be checked to see if it exists or not
      logger.info("Checking for existence of old dbname ");
      StatusMessages<ValidationStatusMessage> msgs =
          dbIdentificationValidator.checkExistanceOfGDBName(oldGDBName, dbConfigSettings,
              dbConfigToolSettings);

      // Any message from the existence check means the old name was found; those messages are
      // replaced by one OLD_SID_SERVICE_EXISTS_ERR that names the old database.
      if(msgs != null && msgs.size() > 0) {
        logger.info("DB Name : " + oldGDBName + " already exists");
        validationStatusMessages.add(new ValidationStatusMessage(
            DBCAErrorCode.OLD_SID_SERVICE_EXISTS_ERR, new Object[]{oldGDBName}));
      }
    }

    // Check if template is clone template.
    TemplateSettings tmplSettings = dbConfigSettings.getTemplateConfigSettings()
        .getSelectedTemplateSettings();
    // A null template passes; only a selected template that is not a clone is rejected.
    if(tmplSettings != null && !tmplSettings.isClone()) {
      validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_CLONE_TMPL_ERR));
    }

    // Install templates are rejected for the rename flow unless template validation is skipped
    boolean skipTemplateValidate = dbConfigSettings.getConfigPreferenceSettings()
        .isSkipTemplateValidationCheck();
    String tmplName = (tmplSettings != null) ? tmplSettings.getName() : null;

    // A selected template can draw both this error and the clone-template error above in the same
    // run.
    if(!skipTemplateValidate && tmplSettings != null
        && TemplateUtil.getInstance().isInstallTemplate(tmplName)) {
      validationStatusMessages.add(new ValidationStatusMessage(
          DBCAErrorCode.RENAMEDB_INCORRECT_TEMPLATE_ERR, new Object[]{tmplName}));
    }

    // Rename database does not support EM Database Express
    boolean isDBExpressSelected = false;
    // A missing EM settings bean counts as not selected; unlike the command-line check above, this
    // one adds an error and goes on.
    isDBExpressSelected = (emConfigSettings ==null)?false: emConfigSettings.isConfigureEMDBExpress() ==
        BooleanType.TRUE;

    if(isDBExpressSelected) {
      validationStatusMessages.add(new ValidationStatusMessage(
          AssistantErrorCode.EM_DB_EXPRESS_NOT_SUPPORTED_ERR));
    }

    /* Validate TDE related details */
    if(tmplSettings != null && tmplSettings.isClone()
        && (dbConfigSettings.getDbSettings().getStorageSettings().getCloneDatafileSettings()
        .isDatafilesEncrypted() || dbSettings.isConfigureTDE() == BooleanType.TRUE)) {

      // Wallet checks run only for a clone template whose source datafiles are encrypted, or when
      // TDE is to be configured.
      validationStatusMessages.addAll(new TDEWalletCreationValidator().validateTdeWallet(flowContext));
    }

    if(isCDBSnapshotCloneFlow || isCDBThinCloneFlow) {
      // Primary DB TDE Keystore configType is required for CDB clone operations
      DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
      // A missing primary keystore type is reported here, and also as a mismatch below when the
      // target type is set.
      if(primaryDBSettings.getTdeKeystoreConfigType() == null) {
        validationStatusMessages
            .add(new ValidationStatusMessage(
                DBCAErrorCode.PRIMARY_DB_TDE_KEYSTORE_CONFIGTYPE_NOT_SPECIFIED_ERR));
      }
      // Enum identity comparison, so two null types match; the message shows the target type's
      // name, or null when it is unset.
      if(dbSettings.getTdeKeystoreConfigType() != primaryDBSettings.getTdeKeystoreConfigType()) {
        validationStatusMessages
            .add(new ValidationStatusMessage(
                DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_MISMATCH_ERROR,
                new Object[]{(dbSettings.getTdeKeystoreConfigType() != null) ? dbSettings
                    .getTdeKeystoreConfigType().name() : dbSettings.getTdeKeystoreConfigType()}));
      }

      // For keystore types that support the TDE CLI, the primary's KMS key OCID is checked against
      // the target's RAC node list; isRAC is passed as it is, so an SEHA database passes false.
      if(TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(
          primaryDBSettings.getTdeKeystoreConfigType())) {
        List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
        validationStatusMessages.addAll(TDEWalletCreationValidator.validateTDEkeyOCID(
            primaryDBSettings.getTdeKMSKeyOCID(), isRAC, nodes,
            dbConfigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs(),
            primaryDBSettings.getTdeKeystoreConfigType()));
      }
    }
  }

  /**
   * Checks that the files a CDB snapshot or thin clone needs exist on disk, and returns a new
   * collection. Each missing datafile and a missing first control file path get their own
   * CDB_SNAPSHOT_FILE_NOT_FOUND_ERR. Archive log members, or redo members when there is no archive
   * list, are gathered with the source wallet into one SNAPSHOT_FILES_NOT_FOUND_ERR. Example:
   * missing logs a and b and no wallet file give one message whose argument is "a, b, " followed
   * by the wallet location.
   */
  public static StatusMessages<ValidationStatusMessage> validateSnapshotFiles(
      DBConfigSettings dbConfigSettings)
  {
    logger.log(Level.INFO, "Entering validateSnapshotFiles");

    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
    ControlfileSettings controlFileSettings = storageSettings.getControlfileSettings();
    ArchiveLogSettings archiveLogSettings = storageSettings.getArchiveLogSettings();
    List<RedologGroupSettings> redoLogGroupSettings = storageSettings.getRedologGroupSettings();

    if(cloneDatafileSettings.getDatafiles() != null) {
      logger.log(Level.INFO, "Validating snapshot datafiles existence");
      for(StorageDataFile datafile : cloneDatafileSettings.getDatafiles()) {
        if(!DBStorageLocationHelper.isFileExists(datafile.getFile())) {
          messages.add(new ValidationStatusMessage(
              DBCAErrorCode.CDB_SNAPSHOT_FILE_NOT_FOUND_ERR, new Object[]{datafile.getFile()}));
        }
      }
    }
    if(controlFileSettings.getImages() != null && controlFileSettings.getImages().size() > 0) {
      logger.log(Level.INFO, "Validating snapshot control file existence");
      try {
        List<String> controlFileLocationsList = StorageSettingsHelper
            .getFilePathFromControlImage(controlFileSettings.getImages(), false);
        if(controlFileLocationsList != null && controlFileLocationsList.size() > 0) {
          // Only the first resolved control file path is checked for existence.
          String controlFileLocation = controlFileLocationsList.get(0);
          if(!DBStorageLocationHelper.isFileExists(controlFileLocation)) {
            messages.add(new ValidationStatusMessage(
                DBCAErrorCode.CDB_SNAPSHOT_FILE_NOT_FOUND_ERR,
                new Object[]{controlFileLocation}));
          }
        }
      }
      catch(AssistantException e) {
        // A failure while resolving the path is only logged, so the control file goes unchecked
        // and no message is added.
        logger.log(Level.WARNING, "Exception occurred while retrieving control file path", e);
      }
    }
    List<String> missingFilesList = new ArrayList<String>();
    // Redo logs are checked only when the archive member list is null; an empty archive list still
    // takes this branch and checks nothing.
    if(archiveLogSettings.getArchiveMembers() != null) {
      logger.log(Level.INFO, "Validating snapshot archive logs existence");
      for(RedologGroupSettings.Member archiveLogMember : archiveLogSettings.getArchiveMembers()) {
        if(archiveLogMember != null) {
          String archiveLogLocation = DBStorageLocationHelper.getFilePath(
              archiveLogMember.getLocation(), archiveLogMember.getName());
          // Null or empty resolved paths are skipped rather than reported.
          if(archiveLogLocation != null && !archiveLogLocation.isEmpty()
              && !DBStorageLocationHelper.isFileExists(archiveLogLocation)) {
            missingFilesList.add(archiveLogLocation);
          }
        }
      }
    }
    else if(redoLogGroupSettings != null) {
      logger.log(Level.INFO, "Validating snapshot redo logs existence");
      for(RedologGroupSettings redoLog : redoLogGroupSettings) {
        List<RedologGroupSettings.Member> members = redoLog.getMembers();
        if(members != null && !members.isEmpty()) {
          for(RedologGroupSettings.Member member : members) {
            if(member != null) {
              String redoLogLocation = DBStorageLocationHelper
                  .getFilePath(member.getLocation(), member.getName());
              if(redoLogLocation != null && !redoLogLocation.isEmpty()
                  && !DBStorageLocationHelper.isFileExists(redoLogLocation)) {
                missingFilesList.add(redoLogLocation);
              }
            }
          }
        }
      }
    }

    boolean walletFilePresent = false;
    String sourceTDEWalletLocation = dbConfigSettings.getSourceDbSettings().getTdeWalletLocation();

    if(sourceTDEWalletLocation != null && !sourceTDEWalletLocation.isEmpty()) {
      File tdeDir = new File(sourceTDEWalletLocation);
      File[] walletFiles = tdeDir.isDirectory()
          ? tdeDir.listFiles((dir, name) -> name.endsWith(".p12")) : null;
      // The wallet counts as present only when the location is a directory holding at least one
      // file ending in .p12; an empty or unlistable directory counts as missing.
      walletFilePresent = walletFiles != null && walletFiles.length > 0;
    }
    if(!walletFilePresent) {
      // An unset or empty wallet location is also listed as missing.
      missingFilesList.add(sourceTDEWalletLocation);
    }
    if(missingFilesList != null && missingFilesList.size() > 0) {
      // All missing log and wallet paths go into one message, joined with a comma and a space.
      String missingFiles = String.join(", ", missingFilesList);
      messages.add(new ValidationStatusMessage(DBCAErrorCode.SNAPSHOT_FILES_NOT_FOUND_ERR,
          new Object[]{missingFiles}));
    }

    return messages;
  }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    // Returns the live collection itself, which the next validate call clears.
    return this.validationStatusMessages;
  }
}
