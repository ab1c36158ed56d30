/*
 * Validates the pluggable-database options chosen for a management operation and collects findings
 * in an instance message list that validate() clears on entry and getValidationStatusMessages()
 * exposes afterwards. validate() reads the tool settings from the flow context and resolves the
 * current PDB, then derives the storage and location flags once. It runs create-path checks
 * (source type, file-name conversion, OMF location type, TDE encryption, ASM directory existence
 * and KMS key version) or configure-path checks (EM Express port and listener, DV/OLS selection,
 * TDE tablespaces and the encrypt-all preference). Helper checks return their own message lists,
 * and validate() merges them instead of throwing. The work-area check then runs for any management
 * type unless a create with no source type has already returned.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.extsupport.ManagementOptionsCheck;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.PDBFileLocationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Validator for PDB management options
 *
 */
public class PDBConfigOptionsValidator implements CompositeValidator {
    /**
     * Holds the result of the most recent validate call only, because validate empties it before
     * adding anything.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    private static final Logger logger = Logger.getLogger(PDBConfigOptionsValidator.class.getName());
    
    public PDBConfigOptionsValidator() {
    }

    public void validate(FlowContext flowContext) throws ValidationException {
        messages.clear();
        logger.info("Inside PDBConfigOptionsValidator");
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        // The resolved PDB may be null; isASMStorage below treats a null PDB as not on ASM.
        PDBSettings pdbSettings = 
            PDBInfoHelper.getInstance().getCurrentPDB(dbConfigSettings.getDbSettings().getPdbSettings());
        
        PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();         
        PDBSourceType sourceType = pdbConfigSettings.getPdbSourceType(); 
        TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();      
        // These three flags are computed once and reused by both the ASM datafile check and
        // validateWorkArea.
        boolean isASMStorage = pdbSettings != null && pdbSettings.getPdbStorageType() == StorageType.ASM;
        boolean useOMFLocation = pdbConfigSettings.getPdbFileLocationType() == PDBFileLocationType.OMF_LOCATION;
        boolean useCommonLocation = pdbConfigSettings.getPdbFileLocationType() == PDBFileLocationType.COMMON_LOCATION;
        
        if(dbConfigSettings != null) {
            if(pdbMgmtType == PDBMgmtType.CREATE_PDB) {
                // A missing source type yields this single error and returns at once, so no later
                // check runs, including the work-area check.
                if(sourceType == null){                
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SOURCE_TYPE_NULL_ERR));
                    return;
                } 
                
                // Only plugging from an XML description checks file-name conversion, and it passes
                // whether the container database uses OMF.
                if(sourceType == PDBSourceType.CREATE_PDB_FROM_XML) {
                    messages.addAll(validateFileNameConvertForPDBCreation(dbSettings.isUseOMF()));
                }
                
                // A container database on OMF combined with a PDB location type other than OMF
                // only adds the incompatibility message; validation carries on.
                if(dbSettings.isUseOMF() && !useOMFLocation){
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_INCOMPATIBLE_LOCATION_TYPE_WARN));
                }
                
                // Check if all tablespaces can be encrypted when TDE is configured
                // and the pluggable database is created from the seed
                if (dbSettings.isConfigureTDE() == BooleanType.TRUE && 
                        sourceType == PDBSourceType.CREATE_PDB_FROM_SEED) {
                    messages.addAll(
                            TDEWalletCreationValidator.validateAllTablespaceEncryptionRequirement(dbConfigToolSettings));
                }

                // Applies only to ASM storage without OMF. When no local ASM instance is found,
                // the datafile location is checked for existence through StorageLocationCheck.
                if(!dbSettings.isUseOMF() && isASMStorage) {
                    boolean isLocalASMInstanceFound = ASMInfo.getInstance().isLocalASMInstancePresent();
                    logger.info("Is local ASM instance running: " + isLocalASMInstanceFound);
                    if(!isLocalASMInstanceFound) {
                        String pdbLocation = pdbSettings.getDatafileLocation();
                        String pdbLoc = pdbLocation;
                        try {
                            // If variable substitution fails, pdbLoc keeps the raw location, so
                            // the existence check still runs on the unexpanded path.
                            pdbLoc = 
                                VariableCollectionUtil.getInstance().replaceVariables(pdbLocation);
                        } catch (AssistantException e) {
                            logger.log(Level.WARNING, "Could not replace variables in the pdb location: " +
                                    pdbLocation);
                        }
                        if( !StorageLocationCheck.isFileExistent(pdbLoc, true)) { 
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.ASM_DIR_EXISTENCE_ERR, 
                                                                 new Object[] { pdbLoc }));
                        }
                    }
                }
                
                // The KMS key version check runs only when TDE is being configured and the PDB key
                // version OCID is non-empty; both null and "" skip it.
                if(dbSettings.isConfigureTDE() == BooleanType.TRUE &&
                   tdeConfigSettings.getPdbKMSKeyVersionOCID() != null &&
                   !tdeConfigSettings.getPdbKMSKeyVersionOCID().isEmpty()) {
                    messages.addAll(
                            TDEConfigOperationsValidator.validateForSetKMSKeyVersionOperation(dbConfigToolSettings));
                }
            }

            // This is a separate if and not else-if, but a single management type cannot match
            // both branches.
            if(pdbMgmtType == PDBMgmtType.CONFIGURE_PDB){
                EMConfigSettings emConfigSettings = flowContext.getBean(EMConfigSettings.class);          
                // Checking for null first makes an unset EM Express choice count as not
                // configured.
                if(emConfigSettings.isConfigureEMDBExpress() != null &&  
                   emConfigSettings.isConfigureEMDBExpress() == BooleanType.TRUE) {
                    
                    // validate EM dbexpress port
                    boolean isRAC = 
                        ((DBConfigType.RAC == dbSettings.getDbConfigType()) || 
                        (DBConfigType.RACONENODE == dbSettings.getDbConfigType()));
                    // Starts empty. For RAC or RAC One Node it is filled from the node list, and a
                    // null or empty list leaves it empty. For example, RAC with nodes n1 and n2
                    // validates the port against those two nodes.
                    String [] nodes = new String[0];
                    if(isRAC) {
                        List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
                        if(nodeList != null && nodeList.size() > 0) {
                            nodes = nodeList.toArray(new String[0]);
                        }
                    }
                    messages.addAll(ManagementOptionsCheck.validateEMExpressPort(emConfigSettings.getEMDBExpressPort(), nodes));

                    // A database with no associated listener only adds a warning that the EM
                    // Express URL will be unavailable.
                    if(!ListenerValidator.isDBAssociatedWithAListener(dbConfigToolSettings)){
                        messages.add(new ValidationStatusMessage(AssistantErrorCode.EM_DB_EXPRESS_URL_UNAVAILABLE_NO_LISTENER_REGISTERED_TO_DB_WARN));
                    } 
                }
                
                // A ValidationException from the DV/OLS validator is turned into a message instead
                // of propagating, so the TDE and encryption checks below still run.
                try {
                    DVOLSConfigSelectionValidator dvOLSValidator = new DVOLSConfigSelectionValidator();
                    dvOLSValidator.validate(flowContext);
                    messages.addAll(dvOLSValidator.getValidationStatusMessages());
                } catch(ValidationException e) {
                    messages.add(new ValidationStatusMessage(e));
                }
                
                if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {
                    TDEWalletCreationValidator
                                    tdeWalletCreationValidator = new TDEWalletCreationValidator();
                    messages.addAll(tdeWalletCreationValidator.validateTDEEncryptionTablespaces(dbConfigSettings, true));
                }
                // Encrypting all PDB tablespaces requires a CDB that is not a standby. Both errors
                // are added when both conditions fail.
                if (dbConfigSettings.getConfigPreferenceSettings().isEncryptAllPDBTablespaces() == BooleanType.TRUE) {
                    if (!dbSettings.isCDB()) {
                        messages.add(new ValidationStatusMessage(AssistantErrorCode.NOT_CDB_ERR));
                    }
                    if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
                        messages.add(new ValidationStatusMessage(AssistantErrorCode.OPERATION_NOT_ALLOWED_ON_STANDBY_ERR));
                    }
                }                  
            }
            
            // Validation for Work Area Location
            String workArea = pdbConfigSettings.getWorkArea();
            messages.addAll(validateWorkArea(workArea, useOMFLocation, useCommonLocation, isASMStorage, sourceType));
        }
    }
    
    /**
     * Returns a new list and leaves the messages field alone. The work area is required only when
     * the source is an archive and files go to OMF, or to a common location on ASM. For example,
     * common location with isASMStorage false skips every check.
     */
    public StatusMessages<ValidationStatusMessage> validateWorkArea (final String workArea, final boolean useOMFLocation, 
                                             final boolean useCommonLocation,
                                             final boolean isASMStorage, final PDBSourceType sourceType) {
             
         StatusMessages<ValidationStatusMessage> msgs =  new StatusMessages<ValidationStatusMessage>(); 
         if( (useOMFLocation || (useCommonLocation && isASMStorage)) && sourceType == PDBSourceType.CREATE_PDB_FROM_ARCHIVE) {
             // A null, empty or whitespace-only work area is reported as not provided.
             if (workArea == null || workArea.trim().length() == 0) {
                 msgs.add(new ValidationStatusMessage(DBCAErrorCode.WORK_AREA_NOT_PROVIDED_ERR));
             } else {
                 try {
                     String workAreaLoc = VariableCollectionUtil.getInstance().replaceVariables(workArea);
                     // The location is tested after variables are expanded, and a path on ASM is
                     // rejected because the work area must be outside ASM.
                     boolean isLocOnASM = DBStorageLocationHelper.isASMPath(workAreaLoc);
                     if(isLocOnASM) {
                         msgs.add(new ValidationStatusMessage(DBCAErrorCode.WORK_AREA_ON_ASM_ERR, new Object[] { workAreaLoc }));
                     } else {
                         
                         File file = new File(workAreaLoc);
                         // A path that does not exist is reported. An existing directory or plain
                         // file goes on to the write-permission check.
                         if(!file.isDirectory() && !file.exists()) {
                             msgs.add(new ValidationStatusMessage(DBCAErrorCode.WORK_AREA_NOT_EXISTING_ERR, 
                                                                  new Object[] { workAreaLoc }));
                         } else {                        
                             String ownership = null;
                             // No ownership is supplied to the permission check. Its failures
                             // arrive as ValidationException and become messages in the catch
                             // below.
                             StorageLocationCheck.validateForWritePermission(workAreaLoc, ownership);
                         }                        
                     }
                 } catch (AssistantException e) {
                     logger.log(Level.WARNING, "Unable to replace variables in " + workArea);
                     // A failed variable substitution is both logged and reported, and no
                     // existence or permission check is attempted.
                     msgs.add(new ValidationStatusMessage(e));
                 } catch (ValidationException e) {
                     msgs.add(new ValidationStatusMessage(e));
                 }  
             }
         }
         return msgs;
    }    

    /**
     * Adds one error only when copyPDBFiles is passed with the value true (case-insensitive),
     * fileNameConvert is not passed, and the CDB is not on OMF. For example, copyPDBFiles=TRUE
     * with no fileNameConvert gives the error when isCDBOMF is false and nothing when it is true.
     * Testing isArgPassedFromCmdOrRsp first means the value is read only when the argument exists.
     */
    public StatusMessages<ValidationStatusMessage> validateFileNameConvertForPDBCreation(boolean isCDBOMF) {
        StatusMessages<ValidationStatusMessage> msgs = 
                new StatusMessages<ValidationStatusMessage>();
        if(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("copyPDBFiles") && 
           AssistantApplicationHelper.getArgValueFromCmdOrRsp("copyPDBFiles").equalsIgnoreCase("true") &&
           !AssistantApplicationHelper.isArgPassedFromCmdOrRsp("fileNameConvert") && !isCDBOMF) {
            msgs.add(new ValidationStatusMessage(DBCAErrorCode.FILE_NAME_CONVERT_NOT_SPECIFIED_ERR));
        }
        return msgs;
    }

    /**
     * Returns the same list instance, not a copy, so the next validate call clears what a caller
     * holds.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages(){
        return this.messages;
    }
}
