/*
 * Validates an unplug-PDB request. It finds the currently selected PDB, requires an unplug
 * destination type, then checks the PDB selection, the source keystore password and the output
 * files that the chosen destination type will write. Archive output is rejected when the PDB's
 * datafiles are on ASM, and file-set output when they use differing block sizes; each output path
 * must name a file that is not yet present and not a directory, in an existing, writable parent.
 * The wallet-password and transport-secret checks follow, but only when a current PDB was found.
 * All findings go into one static list that validate clears and getValidationStatusMessages
 * returns.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBUnplugDestType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

public class UnplugPDBValidator implements CompositeValidator {
    /**
     * Static, so all instances share this one list. validate clears it on entry, dropping whatever
     * any earlier call left in it.
     */
    private static StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages <ValidationStatusMessage>(); ;
    private static Resource resourceBundle =
        Application.getInstance().getResource(StringResourceBundle.class.getName());
    private static final Logger logger =
        Logger.getLogger(UnplugPDBValidator.class.getName());

    public UnplugPDBValidator() {
        super();
    }

    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear(); //reset error messages for this validator before each call
        logger.info("Inside UnplugPDBValidator");
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        PDBConfigSettings pdbConfigSettings =
            flowContext.getBean(PDBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();

        // This DBInfo for the database chosen in dbConfigSettings is used only to build the
        // PDBInfo for the PDB being unplugged.
        DBInfo dbInfoObject =
            DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);

        // When no current PDB is returned, validate adds nothing at all, since every check below,
        // including the wallet checks, sits inside this branch.
        PDBSettings pdbSettings =
            PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        if (pdbSettings != null) {
            String pdbNameToBeUnplugged = pdbSettings.getPdbName();
            PDBUnplugDestType destType =
                pdbConfigSettings.getPdbUnplugDestType();
            // A missing destination type is reported and all destination checks are skipped, but
            // the wallet checks after this if/else still run.
            if ( destType == null) {
                Resource resource =
                    Application.getInstance().getResource(StringResourceBundle.class.getName
                    ());
                String label = resource.getString("UNPLUG_DEST_TYPE", "Unplug destination type*");
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.OPTION_NOT_SELECTED_ERR, label));
                }
            else {
            PDBInfo pdbInfo =
                PDBInfoFactory.getPDBInfo(pdbNameToBeUnplugged, dbInfoObject);

            //Use PDBSelectionValidator to validate PDB selection
            PDBSelectionValidator pdbSelectionValidator =
                new PDBSelectionValidator();
            // Exceptions from the selection validator are not caught here and end this validate
            // call.
            pdbSelectionValidator.validate(flowContext);
            errorMessages.addAll(pdbSelectionValidator.getValidationStatusMessages());

            errorMessages.addAll(checkAndValidateTDEKeystore(dbSettings));

            // destType holds one value, so at most one of the three destination branches runs; any
            // other type adds no file checks.
            if (destType == PDBUnplugDestType.ARCHIVE_PDB) {
                String archiveLoc = pdbConfigSettings.getPdbArchiveLoc();
                String archiveLocLabel =
                    resourceBundle.getString("PDB_ARCHIVE_LOCATION", "PDB Archive Location*");
                try {
                  // If replacement fails, the unreplaced path is still checked below.
                  archiveLoc = VariableCollectionUtil.getInstance().replaceVariables(archiveLoc);
                } catch (AssistantException ex) {
                  logger.log(Level.WARNING,"Unable to replace variables in the archive loc:"+archiveLoc + ex);
                }
                boolean isStorageOnASM = false;
                try {
                    // A failed lookup is reported as a message and leaves isStorageOnASM false, so
                    // the ASM error is not added but the archive file check still runs.
                    isStorageOnASM = pdbInfo.isDatafilesOnASM();
                } catch (AssistantException ex) {
                    logger.log(Level.WARNING,"Unable to check if data files of the pdb "+pdbNameToBeUnplugged+" are on ASM", ex);
                    errorMessages.add(new ValidationStatusMessage(ex));
                }
                if (isStorageOnASM) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_ON_ASM_ERR,
                                                                  pdbNameToBeUnplugged));
                }
                errorMessages.addAll(validateFileExistence(archiveLoc,
                                                  archiveLocLabel));
            }
            if (destType == PDBUnplugDestType.FILE_SET_PDB) {
                String metadataStr =
                    pdbConfigSettings.getPdbMetadataFile();
                String metadataLabel =
                    resourceBundle.getString("PDB_METADATA_FILE", "PDB Metadata file*") ;
                List<String> pdbDataBackupList =
                    pdbConfigSettings.getPdbDataFileBackup();
                String pdbDataBackup = "";
                // Only the first backup entry is checked; a null or empty list leaves an empty
                // path, which validateFileExistence reports as empty if it is still empty after
                // variable replacement.
                if(pdbDataBackupList != null && !pdbDataBackupList.isEmpty()) {
                    pdbDataBackup = pdbDataBackupList.get(0);
                }
                String dataBackupLabel =
                    resourceBundle.getString("PDB_BACKUP_FILE", "PDB Backup file*") ;
                // Both replacements share one try, so if the backup path throws, the metadata path
                // also stays unreplaced.
                try {
                    pdbDataBackup = VariableCollectionUtil.getInstance().replaceVariables(pdbDataBackup);
                    metadataStr = VariableCollectionUtil.getInstance().replaceVariables(metadataStr);
                  } catch (AssistantException ex) {
                    logger.log(Level.WARNING, "Unable to replace variables in the pdbDataBackup loc:" + pdbDataBackup + " or the metadata file loc:" + metadataStr + ex);
                  }
                boolean isDiffBlockSize = false;
                try {
                  // As with the ASM check, a failed lookup becomes a message and leaves the
                  // block-size error unreported.
                  isDiffBlockSize = pdbInfo.isDatafilesWithDiffBlockSize();
                } catch (AssistantException ex) {
                  logger.log(Level.WARNING, "Unable to check if the block sizes are different in pdb data files", ex);
                  errorMessages.add(new ValidationStatusMessage(ex));
                }
                if (isDiffBlockSize) {
                  errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_WITH_DIFF_BLOCK_SIZE_ERR,
                                                                pdbNameToBeUnplugged));
                }
                // The metadata file and the backup file are checked on their own, each message
                // tagged with that file's label.
                errorMessages.addAll(validateFileExistence(metadataStr,
                                                  metadataLabel));
                errorMessages.addAll(validateFileExistence(pdbDataBackup,
                                                  dataBackupLabel));
            }
            if (destType == PDBUnplugDestType.XML_PDB) {
                // The XML destination writes only the metadata file, so no datafile checks apply
                // here.
                String metadataStr = pdbConfigSettings.getPdbMetadataFile();
                try {
                  metadataStr = VariableCollectionUtil.getInstance().replaceVariables(metadataStr);
                } catch (AssistantException ex) {
                  logger.log(Level.WARNING, "Unable to replace variables in the metadata file loc:" + metadataStr);
                }
                String metadataLabel = resourceBundle.getString("PDB_METADATA_FILE", "PDB Metadata file*") ;
                errorMessages.addAll(validateFileExistence(metadataStr, metadataLabel));
            }
      }
      // A fresh WalletValidator is used only for its returned list. The message appears only when
      // the source DB is running, has a TDE wallet and no wallet password is given.
      errorMessages.addAll(new WalletValidator().validateEncryptionWallet(dbConfigSettings));
      //Target DB TDE Wallet Secret Validation
      if(dbSettings.isIsTdeWalletConfigured()) {
            // The secret is read from the same settings whose TDE flag gated this branch.
            String pdbTDETransportSecret = dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET);
            errorMessages.addAll(validatePDBTDETransportSecret(pdbTDETransportSecret));
        }
     }
    }
    /**
     * Checks that a path names a new file that can be created, adding errors under the given
     * label. Null or empty gives only the empty-value error. Otherwise FileSystemInfo must find an
     * existing directory for the path, then a directory or an existing file is rejected, and the
     * parent must exist and be writable. For a relative name such as a.xml, getParentFile returns
     * null, so the parent-missing error is added.
     */
    public StatusMessages<ValidationStatusMessage> validateFileExistence(String fileStr, String label) {
        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();
        if (fileStr != null && fileStr.length() != 0) {
            File file = new File(fileStr);
            if (file != null) {
                String existingDir =
                    FileSystemInfo.getInstance().getExistingDir(fileStr);
                // An empty or null result means no usable storage location was found, and the
                // remaining checks are skipped.
                if(existingDir != null && existingDir.length() != 0) {
                    // Directory and already-present files are reported here, but the parent check
                    // below still runs, so one path can produce two messages.
                    if (file.isDirectory()) {
                      messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_FILE_SPECIFIED_IS_DIR_ERR,
                                                               label));
                    } else if (file.exists()) {
                      messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_FILE_EXISTS_ERR, fileStr,
                                                               label));
                    }
                    File parentMetadataDir = file.getParentFile();
                    // A null parent, as for a bare file name, is treated the same as a parent that
                    // does not exist.
                    if (parentMetadataDir != null &&
                        parentMetadataDir.exists()) {
                      if (!parentMetadataDir.canWrite()) {
                        messages.add(new
                                     ValidationStatusMessage(AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR,
                                                             parentMetadataDir.getAbsolutePath()));
                      }
                    } else {
                      messages.add(new
                                   ValidationStatusMessage(DBCAErrorCode.PDB_PARENT_FILE_NOT_EXISTS_ERR,
                                                           fileStr, label));
                    }
                } else {
                    messages.add(new ValidationStatusMessage(AssistantErrorCode.ASSISTANT_COMMON_INVALID_FILE_STORAGE_LOCATION_ERR,
                                                             label));
                }
            }
        }else {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR,  label));
        }
        return messages;
    }


    /**
     * Asks the source database, connected as the SYSDBA user from the settings, whether a TDE
     * wallet is configured and, only if so, adds the keystore-password checks from
     * TDEConfigOperationsValidator. An AssistantException from the lookup or the check is both
     * logged and returned as a message, so a failed wallet check blocks validation here.
     */
    public StatusMessages<ValidationStatusMessage> checkAndValidateTDEKeystore(DBSettings dbSettings) {
        logger.info("Inside checkAndValidateTDEKeystore");
        StatusMessages<ValidationStatusMessage> messages =
        new StatusMessages<ValidationStatusMessage>();
        boolean tdeWalletConfigured = false;
        try {
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                        dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            tdeWalletConfigured = WalletUtil.isTDEWalletConfigured(dbInfo);
            if (tdeWalletConfigured) {
                messages.addAll(TDEConfigOperationsValidator.validateKeystorePassword(dbSettings));
            }
        } catch (AssistantException ex) {
            logger.log(Level.WARNING, "Error while validating TDE wallet Password to Unplug the PDB" + ex.getMessage());
            messages.add(new ValidationStatusMessage(ex));
        }
        return messages;
    }
  /**
   * Validates that the TDE key transport secret is provided.
   * @param tdeTransportSecret
   */
  private StatusMessages<ValidationStatusMessage> validatePDBTDETransportSecret(String tdeTransportSecret) {
    logger.log(Level.INFO, "Entering method validatePDBTDETransportSecret");
    StatusMessages<ValidationStatusMessage> message = new StatusMessages<ValidationStatusMessage>();
    // Only null and the empty string count as missing; a secret of spaces passes.
    if(null == tdeTransportSecret || tdeTransportSecret.isEmpty()) {
      message.add(new ValidationStatusMessage(DBCAErrorCode.PDB_TDE_KEY_TRANSPORT_SECRET_EMPTY_ERR));
    }
    return message;
  }

    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
