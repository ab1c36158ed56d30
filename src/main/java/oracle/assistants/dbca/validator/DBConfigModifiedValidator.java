/*
 * Checks that a request to modify an existing database or one of its pluggable databases asks for
 * at least one real change, and that the chosen combination of changes is allowed. validate reads
 * the tool and config settings beans from the flow context and gets live state through DBInfo and
 * PDBInfo. Private helpers then compare each feature's requested settings with that state and
 * return one flag per feature. From those flags validate either throws a no-modification error,
 * throws for disallowed combinations, or adds status messages. Messages collect in one instance
 * field that validate clears on entry, that isDirServiceConfigChanged also appends to, and that
 * getValidationStatusMessages returns.
 */
package oracle.assistants.dbca.validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.OracleRConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.DBOptionDetails;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.RunDataPatchSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.driver.backend.util.DBConfigHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.MTSConfigurationHelper;
import oracle.assistants.dbca.util.OracleOML4PyConfigHelper;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

/**
 * Composite validator for the modify-configuration flow. Hard failures are thrown from validate,
 * and softer problems are collected as status messages that the caller reads after validate
 * returns.
 */
public class DBConfigModifiedValidator implements CompositeValidator {
    private static Logger logger = Logger.getLogger(DBConfigModifiedValidator.class.getName());
    /**
     * Holds the messages of the most recent validate call only. It is cleared at the start of
     * validate and filled both there and in isDirServiceConfigChanged, so those two methods share
     * it.
     */
    private StatusMessages <ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    public DBConfigModifiedValidator () {}

    @Override
    public void validate (FlowContext flowContext) throws ValidationException {
        // Either bean may be absent from the context; a missing DBConfigSettings ends validation
        // with no messages.
        DBConfigToolSettings dbConfigToolSettings =
                    flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings =
                    flowContext.getBean(DBConfigSettings.class);

        // Clearing first keeps messages from a previous validate call from being reported again on
        // this one.
        messages.clear();

        if (dbConfigSettings != null) {
            ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings ();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            OracleRConfigSettings oracleRConfigSettings = dbConfigSettings.getOracleRConfigSettings();
            OracleOMLConfigSettings oracleOMLConfigSettings = dbConfigSettings.getOracleOMLConfigSettings();
            TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings ();

            // With no source database name there is nothing to compare against, so validation ends
            // without messages.
            String dbName = dbSettings.getSourceDB();

            if (dbName != null && !dbName.isEmpty()) {
                // The DBInfo handle comes from the current home and the SYSDBA credentials; if it
                // is null, all of the remaining checks are skipped.
                DBInfo dbInfoObject = DBInfoFactory.getDBInfo (DBCAHome.getInstance().getHome(), dbName,
                                                               dbSettings.getSysDBAUserName(),
                                                               dbSettings.getPassword (PasswordType.SYS_DBA_USER_PASSWORD));

                if (dbInfoObject != null) {
                    try {
                        // These locals are filled only by the branch that applies. In a PDB flow
                        // where no current PDB is found they stay null, and pdbConfigFlow stays
                        // false.
                        List<DBOptionDetails> dbOptionsConfigDetailsList = null;
                        Map<DBOptionType, DBOptionSettings> dbOptionsMap = null;
                        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings ();
                        boolean pdbConfigFlow = false;
                        PDBInfo pdbInfo = null;
                        PDBSettings pdbSettings = null;

                        //check to see if the flow is for PDB operations or CDB
                        if (dbConfigToolSettings != null &&
                                dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB &&
                                pdbConfigSettings != null && pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB) {
                                // This branch is the PDB configure flow, reached only when the
                                // operation is MANAGE_PDB and the PDB management type is
                                // CONFIGURE_PDB.
                                List<PDBSettings> pdbSettingsList = dbConfigSettings.getDbSettings().getPdbSettings();

                                if (pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                                    // The requested option map is the PDB's own, not the
                                    // database-wide one.
                                    pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

                                    if (pdbSettings !=null) {
                                        dbOptionsMap = pdbSettings.getPdbOptionMap ();
                                        // If no PDBInfo is returned, the option details list stays
                                        // null, so isDBOptionUpdated finds nothing to compare and
                                        // reports no option change.
                                        pdbInfo = PDBInfoFactory.getPDBInfo(pdbSettings.getPdbName(), dbInfoObject);
                                        if (pdbInfo != null) {
                                            try {
                                                dbOptionsConfigDetailsList = pdbInfo.getPDBOptionsDetails(false);
                                            } catch (AssistantException e) {
                                                // On a Data Guard standby the failure to read PDB
                                                // option details is only logged, and validation
                                                // continues with a null details list. In any other
                                                // case the exception reaches the outer catch and
                                                // becomes a status message.
                                                if (dbSettings.isDataguardConfigured() &&
                                                        dbSettings.getDatabaseRole () == DatabaseRole.STANDBY) {
                                                  logger.log(Level.WARNING, "Unable to load the PDB options details", e);
                                                } else {
                                                    throw e;
                                                }
                                            }
                                        }

                                        // pdbConfigFlow is set whenever a current PDB was found,
                                        // even if pdbInfo is null. Later branches then treat the
                                        // request as PDB-scoped.
                                        pdbConfigFlow = true;
                                    }
                                }
                        } else {
                            // In every non-PDB flow, live options come from the whole database and
                            // requested options come from the database-level option map.
                            dbOptionsConfigDetailsList = dbInfoObject.getDBOptionsConfigurationDetails(false);
                            dbOptionsMap = dbConfigSettings.getDbSettings().
                                                              getDbOptionMap ();
                        }

                        boolean isDBOptionChanged = false, isDSConfigChanged = false,
                                isSharedServerChanged = false, isEMConfigChanged = false,
                                isOracleRConfigChanged = false, isOracleOML4PyConfigChanged = false,
                                ispdbInitParamsChanged = false, isPdbTimezoneChanged = false,
                                isEncryptPDBTablespaces = false;
            
                        //Check which operations of the modify flow have been selected
                        isDBOptionChanged = isDBOptionUpdated(dbOptionsMap, dbOptionsConfigDetailsList,
                                                              dbConfigToolSettings);
                        // This call may also append directory service errors to messages as a side
                        // effect.
                        isDSConfigChanged = isDirServiceConfigChanged(dbConfigToolSettings);
            
                        // The shared server comparison runs only outside the PDB flow, and the EM
                        // Express check only inside it. dbConfigToolSettings is non-null in the
                        // PDB flow because the branch above required it.
                        if (!pdbConfigFlow)
                            isSharedServerChanged = isSharedServerConfigChanged (dbInfoObject.getInitParams(false),
                                                    dbSettings.getInitParamCollection ());
                        else
                            isEMConfigChanged = isEMConfigChanged (dbConfigToolSettings.
                                                        getEmConfigSettings());

                        // The PDB arguments are used only when pdbConfigFlow is true; otherwise
                        // the database-level handle is checked.
                        isOracleRConfigChanged = isOracleRConfigChanged(oracleRConfigSettings, pdbConfigFlow,
                                                                        dbInfoObject, pdbInfo, pdbSettings);
                        isOracleOML4PyConfigChanged = isOracleOML4PyConfigChanged(oracleOMLConfigSettings, pdbConfigFlow,
                                                                        dbInfoObject, pdbInfo, pdbSettings);

                        //check if export tde keys operation selected
                        boolean isExportTDEKeysOperation = tdeConfigSettings.isExportTDEKeys();

                        // Here an operation type, rather than a comparison with live state,
                        // decides the flag.
                        boolean isSetKMSKeyVersionOperation =
                                tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.SET_KMS_KEY_VERSION;

                        // Configuring TDE counts as an operation only for CONFIGURE_DATABASE, when
                        // TDE is requested and no TDE wallet is configured yet.
                        boolean isConfigureTDEOperation = dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE &&
                                dbSettings.isConfigureTDE() == BooleanType.TRUE && !dbSettings.isIsTdeWalletConfigured ();
                                
                        boolean isConfigurePDBSnapshotOperation = pdbConfigSettings.isConfigurePDBSnapshot ();
                                        
                        boolean isPrepareForTrueCacheInstanceBlob = dbConfigSettings.getTrueCacheSettings().isPrepareTrueCacheInstanceBlob ();

                        boolean isConfigureTrueCacheInstanceService = dbConfigSettings.getTrueCacheSettings().isConfigureTrueCacheInstanceService ();
                        
                        boolean isCleanupTrueCacheInstanceService = dbConfigSettings.getTrueCacheSettings().isCleanupTrueCacheInstanceService ();
                        // Its value is assigned below, after the PDB-only flags are set.
                        boolean isRunDataPatch = false;
                        
                        // Snapshot clone preparation and CDB snapshot creation are separate
                        // operation types. At most one of those two flags can be true for a
                        // request.
                        boolean isPrepareForSnapshotCloneOperation = dbConfigSettings.getSnapshotCloneSettings ().getSnapshotCloneOperationType ()  != null &&
                                dbConfigSettings.getSnapshotCloneSettings ().getSnapshotCloneOperationType () == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE;
                        boolean isUpdateVaultFilesPermission = dbConfigSettings.getVaultStorageUpdateSettings ()  != null &&
                                                               dbConfigSettings.getVaultStorageUpdateSettings ().isUpdateVaultFilesPermission();
                        
                        boolean isCreateCDBSnapshotFlow = dbConfigSettings.getSnapshotCloneSettings ().getSnapshotCloneOperationType ()  != null &&
                                dbConfigSettings.getSnapshotCloneSettings ().getSnapshotCloneOperationType () == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT;
                        // The init parameter, timezone and tablespace encryption flags can become
                        // true only in the PDB configure flow.
                        if (pdbConfigFlow) {
                            InitParamCollection pdbInitParamCollection = pdbSettings.getInitParamCollection ();

                            if (pdbInitParamCollection != null) {
                                // Any non-empty set of requested PDB init parameters counts as a
                                // change; the values are not compared with the PDB's current ones.
                                Map <String, List<InitParamSettings>> pdbInitParams = pdbInitParamCollection.getInitParams ();

                                if (pdbInitParams != null && !pdbInitParams.isEmpty ()) {
                                    ispdbInitParamsChanged = true;
                                }
                            }

                            //check is pdbTimezone has been modified
                            if (pdbSettings.getPdbTimezone () != null &&
                                    !pdbSettings.getPdbTimezone ().isEmpty()) {
                                // Any non-empty timezone counts as a change, including one equal
                                // to the PDB's current timezone.
                                isPdbTimezoneChanged = true;
                            }

                            //check if PDB Tablespaces have been selected for encryption
                            if (dbSettings.isConfigureTDE () == BooleanType.TRUE &&
                                    configPreferenceSettings != null) {
                                    // Encryption counts when all PDB tablespaces are selected or
                                    // when a tablespace map is present at all, even an empty one.
                                    if (configPreferenceSettings.isEncryptAllPDBTablespaces () == BooleanType.TRUE ||
                                            configPreferenceSettings.getEncryptionPDBTablespaceMap() != null) {
                                        isEncryptPDBTablespaces = true;
                                    }
                            }
                        }
                        // Datapatch counts only for CONFIGURE_DATABASE with RunDataPatchSettings
                        // present and datapatch requested.
                        isRunDataPatch = (dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE &&
                                dbConfigSettings.getRunDataPatchSettings() != null
                                && dbConfigSettings.getRunDataPatchSettings().isRunDatapatch());

                        // One line is logged per flag, so a no-modification failure can be traced
                        // to the exact flags.
                        logger.log(Level.INFO, "DB option changed: " + isDBOptionChanged);
                        logger.log(Level.INFO, "DS configuration changed: " + isDSConfigChanged);
                        logger.log(Level.INFO, "Shared server configuration changed: " + isSharedServerChanged);
                        logger.log(Level.INFO, "EM configuration changed: " + isEMConfigChanged);
                        logger.log(Level.INFO, "Oracle R configuration changed: " + isOracleRConfigChanged);
                        logger.log(Level.INFO, "OracleOML4Py configuration changed: " + isOracleOML4PyConfigChanged);
                        logger.log(Level.INFO, "PDB init params changed: " + ispdbInitParamsChanged);
                        logger.log(Level.INFO, "PDB timezone changed: " + isPdbTimezoneChanged);
                        logger.log(Level.INFO, "Encrypt PDB tablespaces changed: " + isEncryptPDBTablespaces);
                        logger.log(Level.INFO, "Export TDE Keys operation: " + isExportTDEKeysOperation);
                        logger.log(Level.INFO, "Set KMS Key Version operation: " + isSetKMSKeyVersionOperation);
                        logger.log(Level.INFO, "Configure TDE operation: " + isConfigureTDEOperation);
                        logger.log(Level.INFO, "Configure PDB Snapshot operation: " + isConfigurePDBSnapshotOperation);
                        logger.log(Level.INFO, "Prepare for true cache instance blob operation: " + isPrepareForTrueCacheInstanceBlob);
                        logger.log(Level.INFO, "Configuretrue cache instance service operation: " + isConfigureTrueCacheInstanceService);
                        logger.log(Level.INFO, "Cleanuptrue cache instance service operation: " + isCleanupTrueCacheInstanceService);
                        logger.log(Level.INFO, "isRunDataPatch operation: " + isRunDataPatch);
                        logger.log(Level.INFO, "isPrepareForSnapshotClone operation: " + isPrepareForSnapshotCloneOperation);
                        logger.log(Level.INFO, "isUpdateVaultFilesPermission operation: " + isUpdateVaultFilesPermission);
                        logger.log(Level.INFO, "isCreateCDBSnapshotFlow operation: " + isCreateCDBSnapshotFlow);


                        // When every flag is false, the request changes nothing. For example,
                        // asking to enable an option that is already enabled sets no flag, so the
                        // request ends up here.
                        if (!isDBOptionChanged && !isDSConfigChanged && !isSharedServerChanged &&
                                !isEMConfigChanged && !isOracleRConfigChanged && !isOracleOML4PyConfigChanged &&
                                !ispdbInitParamsChanged && !isPdbTimezoneChanged && !isEncryptPDBTablespaces &&
                                !isExportTDEKeysOperation && !isSetKMSKeyVersionOperation && !isConfigureTDEOperation &&
                                !isConfigurePDBSnapshotOperation && !isPrepareForTrueCacheInstanceBlob &&
                                !isConfigureTrueCacheInstanceService && !isCleanupTrueCacheInstanceService &&
                                !isRunDataPatch && !isPrepareForSnapshotCloneOperation &&
                                !isUpdateVaultFilesPermission && !isCreateCDBSnapshotFlow) {
                            // A PDB-scoped request gets its own error code, so the message can
                            // refer to the pluggable database.
                            if (pdbConfigFlow) {
                                throw new ValidationException (DBCAErrorCode.NO_CONFIG_MODIFICATION_IN_PDB_ERR);
                            } else {
                                throw new ValidationException(DBCAErrorCode.NO_CONFIG_MODIFICATION_ERR);
                            }
                        }
                        
                        //Validate the inputs of the run datapatch operation
                        if(dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE && isRunDataPatch) {
                            // The inner isRunDataPatch test repeats the outer condition, so its
                            // body runs whenever this block does.
                            logger.info("Validation for runDataPatch cmd arg :"+isRunDataPatch);

                            if (isRunDataPatch) {
                                // Any configuration type other than SI counts as RAC; a null type
                                // is treated as single instance.
                                boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
                                logger.info("isRAC :"+isRAC);
                                if (isRAC) {
                                    try {
                                        // On RAC, instances running from a different Oracle home
                                        // produce one error that lists them joined by commas. A
                                        // lookup failure is reported as its own message.
                                        List<String> instancesRunningONDiffOH = DBConfigHelper.getInstancesRunningOnDiffOH (dbSettings);
                                        if (instancesRunningONDiffOH != null && instancesRunningONDiffOH.size() > 0) {
                                            messages.add(new ValidationStatusMessage(DBCAErrorCode.INSTANCE_RUNNING_ON_DIFF_HOMES_ERR,
                                                                                     new Object[] {String.join(",",
                                                                                                               instancesRunningONDiffOH)}));
                                        }
                                    } catch (AssistantException e) {
                                        messages.add(new ValidationStatusMessage(e));
                                    }
                                }
                                // Requested PDB names are checked even after a RAC home mismatch
                                // was found, so both problems can be reported together.
                                messages.addAll(validateRunDataPatchInputs(dbConfigSettings.getRunDataPatchSettings(), dbSettings));
                            }
                        }

                        //For database configuration or PDB configuration, check which combination of operations was chosen
                        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE || pdbConfigFlow) {
                            // True when at least one of the lighter operations is chosen
                            // (directory service, EM, PDB timezone, PDB tablespace encryption or
                            // KMS key version) and none of option changes, shared server, R,
                            // OML4Py, TDE configure or PDB snapshot is. Only this set is allowed
                            // while Data Vault is enforced.
                            boolean isOnlyEMOrDSOrTZOrBYOKChosen = ((isDSConfigChanged || isEMConfigChanged ||
                                    isPdbTimezoneChanged || isEncryptPDBTablespaces ||
                                    isSetKMSKeyVersionOperation) && !isDBOptionChanged && !isSharedServerChanged &&
                                    !isOracleRConfigChanged && !isOracleOML4PyConfigChanged && !isConfigureTDEOperation 
                                    && !isConfigurePDBSnapshotOperation);
                                    
                            // Like the flags below, this ignores the TDE export, True Cache,
                            // datapatch, snapshot clone and vault permission flags, so any of
                            // those may accompany the single chosen operation.
                            boolean isOnlyDSChosen = isDSConfigChanged && !isDBOptionChanged && !isSharedServerChanged &&
                                !isEMConfigChanged && !isOracleRConfigChanged && !isOracleOML4PyConfigChanged &&
                                !isPdbTimezoneChanged && !isEncryptPDBTablespaces && !isSetKMSKeyVersionOperation && 
                                !isConfigureTDEOperation && !isConfigurePDBSnapshotOperation;                            
                                    
                            // Directory service changes are not excluded here, so encryption plus
                            // directory service registration still counts as encryption only.
                            boolean isOnlyEncryptPDBTablespaces = isEncryptPDBTablespaces && !isDBOptionChanged && !isSharedServerChanged &&
                                    !isEMConfigChanged && !isOracleRConfigChanged && !isOracleOML4PyConfigChanged &&
                                    !isPdbTimezoneChanged && !isSetKMSKeyVersionOperation && !isConfigureTDEOperation &&
                                    !isConfigurePDBSnapshotOperation;

                            boolean isOnlySetKMSKeyOperation = isSetKMSKeyVersionOperation && !isDBOptionChanged && !isSharedServerChanged &&
                                !isEMConfigChanged && !isOracleRConfigChanged && !isOracleOML4PyConfigChanged &&
                                !isPdbTimezoneChanged && !isEncryptPDBTablespaces && !isConfigureTDEOperation &&
                                !isConfigurePDBSnapshotOperation;
                            
                            // Unlike the two flags above it, this one also excludes directory
                            // service changes.
                            boolean isOnlyConfigureTDEOperation = isConfigureTDEOperation && !isDBOptionChanged && !isSharedServerChanged &&
                                !isEMConfigChanged && !isOracleRConfigChanged && !isOracleOML4PyConfigChanged &&
                                !isPdbTimezoneChanged && !isEncryptPDBTablespaces && !isSetKMSKeyVersionOperation && !isDSConfigChanged &&
                                !isConfigurePDBSnapshotOperation;
                                
                            //if configure TDE operation requested, only the configuration of TDE should be allowed
                            if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE &&
                                    dbSettings.isConfigureTDE() == BooleanType.TRUE && !isOnlyConfigureTDEOperation) {
                                // When TDE is requested for a database, any other change alongside
                                // it is rejected. For example, TDE plus enabling an option fails
                                // here, before the Data Vault and PDB status checks.
                                throw new ValidationException (DBCAErrorCode.ONLY_CONFIGURE_TDE_VALIDATION_ERR);
                            }

                            // The map is null when no current PDB was found in the PDB flow, and
                            // then the Data Vault check is skipped.
                            if (dbOptionsMap != null) {
                                // The DV entry is read as DataVaultSettings, so that entry must
                                // hold that type.
                                DataVaultSettings dvSettings =
                                    (DataVaultSettings) dbOptionsMap.get(DBOptionType.DV);
                                boolean isDVEnforced = false;
                                if (dvSettings != null) {
                                    isDVEnforced = dvSettings.isOptionEnforced ();
                                }
                                // The AssistantException thrown here is caught by the outer catch
                                // below, so an enforced Data Vault with, say, an option change
                                // ends as a status message and not as a thrown
                                // ValidationException.
                                if (isDVEnforced && !isOnlyEMOrDSOrTZOrBYOKChosen) {
                                    // The database label comes from the string resource, with
                                    // database* as the fallback when the key is missing.
                                    Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                                    String textDB = resource.getString("Database.txt","database*");
                                    logger.info("Data Vault is enabled SO validation failed");
                                    throw new AssistantException(DBCAErrorCode.DV_ALREADY_ENFORCED_ERR,textDB,
                                                                 dbSettings.getSourceDB());
                                }
                            }

                            // PDB open-state checks are skipped when only directory service is
                            // chosen or when datapatch is requested. The middle condition is false
                            // only for a Data Guard standby whose sole operation is setting the
                            // KMS key version, and that case is also skipped.
                            if (!isOnlyDSChosen && ((!dbSettings.isDataguardConfigured() ||
                                                    dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) ||
                                                    !isOnlySetKMSKeyOperation) && !isRunDataPatch) {
                                if (pdbConfigFlow) {
                                    String pdbName = pdbSettings.getPdbName();

                                    // In the PDB flow the selected PDB must pass the status check.
                                    // The read-write check applies only when more than tablespace
                                    // encryption is requested.
                                    messages.addAll(PDBSelectionValidator.validatePDBStatus
                                                (pdbInfo, pdbName));

                                    if (!isOnlyEncryptPDBTablespaces) {
                                        messages.addAll(PDBSelectionValidator.validatePDBRWStatus
                                            (pdbInfo, pdbName));
                                    }
                                } else {
                                    // Outside the PDB flow, closed PDBs are reported unless the
                                    // sole operation is setting the KMS key version. The called
                                    // method itself checks only for CONFIGURE_DATABASE.
                                    if (!isOnlySetKMSKeyOperation) {
                                        messages.addAll(validateIfPDBIsNotOpen(dbConfigToolSettings.getDBOperationType(),
                                                                           dbSettings));
                                    }
                                }
                            }
                        }
                    } catch (AssistantException e) {
                        // Any AssistantException from the steps above, including the Data Vault
                        // error, is recorded as a message and validate returns normally.
                        messages.add(new ValidationStatusMessage(e));
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh message list without touching the shared field. PDBs to patch and PDBs to
     * skip are checked separately against the PDBs known to the database settings. Each list that
     * has unknown names adds one PDBS_NOT_EXIST_ERR naming them, so both lists can add an error.
     */
    private StatusMessages<ValidationStatusMessage> validateRunDataPatchInputs(RunDataPatchSettings runDataPatchSettings,
            DBSettings dbSettings) {
        StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
        if (runDataPatchSettings != null) {
            List<String> pdbsToPatch = runDataPatchSettings.getPdbsToRunDatapatch();

            List<String> pdbsNotExist = new ArrayList<String>();
            // Each name is checked on its own, and the unknown ones are gathered so a single
            // message can list them all, for example pdbx,pdby.
            if (pdbsToPatch != null && pdbsToPatch.size() > 0) {
                for (String pdb : pdbsToPatch) {
                    boolean pdbExist = checkPDBExist(dbSettings, pdb);
                    if (!pdbExist) {
                        pdbsNotExist.add(pdb);
                    }
                }
                if (pdbsNotExist != null && pdbsNotExist.size() > 0) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDBS_NOT_EXIST_ERR,
                            new Object[] {String.join(",", pdbsNotExist), dbSettings.getSourceDB()}));
                }
            }
            // The skip list uses the same error code, so the two messages differ only in the names
            // they carry.
            List<String> skipPDBs = runDataPatchSettings.getSkipPDBs();
            List<String> skipPDBsNotExist = new ArrayList<String>();
            if (skipPDBs != null && skipPDBs.size() > 0) {
                for (String pdb : skipPDBs) {
                    boolean pdbExist = checkPDBExist(dbSettings, pdb);
                    if (!pdbExist) {
                        skipPDBsNotExist.add(pdb);
                    }
                }
                if (skipPDBsNotExist != null && skipPDBsNotExist.size() > 0) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDBS_NOT_EXIST_ERR,
                            new Object[] {String.join(",", skipPDBsNotExist), dbSettings.getSourceDB()}));
                }
            }
        }
        return errorMessages;
    }

    /**
     * Returns true only if the name is non-empty and matches, ignoring case, the name of some PDB
     * in the database settings. For example, pdb1 matches a configured PDB1. A null or empty name,
     * or a settings list with no named PDBs, returns false.
     */
    public static boolean checkPDBExist(DBSettings dbSettings, String pdb) {
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        List<String> existingPDBs = new ArrayList<String>();
        boolean pdbExist = true;
        logger.info("Check pdb exist:" + pdb);
        if (pdb == null || pdb.isEmpty()) {
            logger.info("pdb is nul or empty.");
            pdbExist = false;
        } else {
            if (pdbSettingsList != null && pdbSettingsList.size() > 0) {
                for (PDBSettings pdbSetting : pdbSettingsList) {
                    if (pdbSetting != null) {
                        String pdbName = pdbSetting.getPdbName();
                        if (pdbName != null && !pdbName.isEmpty()) {
                            // Names are upper-cased on both sides, so the containment check below
                            // ignores case.
                            existingPDBs.add(pdbName.toUpperCase());
                        }
                    }
                }
            }
            if (existingPDBs != null && existingPDBs.size() > 0) {
                if (!existingPDBs.contains(pdb.toUpperCase()) ) {
                    logger.info("pdb not exist:" + pdb);
                    pdbExist = false;
                }
            } else {
                logger.info("There are no existing pdbs.");
                pdbExist = false;
            }
        }
        return pdbExist;
    }

    /**
     * Only CONFIGURE_DATABASE is checked; any other operation type returns an empty list. Closed
     * PDBs produce an error listing them. When the ignoreClosedPDBs command line argument is
     * passed, the same list is reported as a warning instead.
     */
    public StatusMessages<ValidationStatusMessage> validateIfPDBIsNotOpen (DBOperationType dbOperationType,
                                                                    DBSettings dbSettings) {
        StatusMessages<ValidationStatusMessage> errorMessages =
                                                    new StatusMessages<ValidationStatusMessage>();

        if (dbOperationType == DBOperationType.CONFIGURE_DATABASE) {
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            // The argument changes only how severe the message is; closed PDBs are still looked up
            // and named.
            boolean ignoreClosedPDBs = CommandLineArgumentHandler.getInstance().isArgumentPassed("ignoreClosedPDBs");

            if (pdbSettingsList != null && pdbSettingsList.size() > 0) {
                List<String> closedPDBList =
                    PDBInfoHelper.getInstance().getListOfClosedPDBs(pdbSettingsList);

                if (closedPDBList != null && closedPDBList.size() > 0 && !ignoreClosedPDBs) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_STATUS_NOT_OPEN_ERR,
                                                                          closedPDBList.toArray(new String[0])));
                } else if (ignoreClosedPDBs && closedPDBList != null && closedPDBList.size() > 0) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_STATUS_NOT_OPEN_WARN,
                                                                          closedPDBList.toArray(new String[0])));
                }
            }
        }

        return errorMessages;
  }

    /**
     * Walks the live option details and reports a change when a requested setting would newly
     * enable, include in the PDB, or configure something that is not yet so. Turning an enabled
     * option off is not counted. Data Vault configuration and label security configuration,
     * including its OID registration, are checked separately.
     */
    private boolean isDBOptionUpdated (Map<DBOptionType, DBOptionSettings> dbOptionsMap,
                                       List<DBOptionDetails> dbOptionsConfigDetailsList,
                                       DBConfigToolSettings dbConfigToolSettings) {
        boolean isDBOptionsChanged = false, isPDBOptionsChanged = false, isDVConfigChanged = false,
                isOLSConfigChanged = false, isOLSWithOIDChanged = false;

        // A null map is replaced by an empty one so that each lookup below returns null instead of
        // failing.
        if (dbOptionsMap == null)
            dbOptionsMap = new HashMap<DBOptionType, DBOptionSettings>();

        if (dbOptionsConfigDetailsList != null && !dbOptionsConfigDetailsList.isEmpty()) {
            for (DBOptionDetails optionDetails : dbOptionsConfigDetailsList) {
                DBOptionSettings dbOptionSettings = dbOptionsMap.get(optionDetails.getDbOption ());

                if (dbOptionSettings != null) {
                    // Only a disabled-to-enabled move counts. For example, live enabled=false with
                    // requested enable=true sets the flag, while live enabled=true with requested
                    // enable=false does not.
                    if (!optionDetails.isOptionEnabled () &&
                            dbOptionSettings.isEnableOption ()) {
                        isDBOptionsChanged = true;
                        logger.log(Level.INFO, "DB Option " + dbOptionSettings.getOptionName () + " has been updated");
                    }

                    // Include-in-PDB is compared with the live enabled state, not with any live
                    // PDB inclusion state.
                    if (!optionDetails.isOptionEnabled () &&
                            dbOptionSettings.isIncludeInPDB ()) {
                        isPDBOptionsChanged = true;
                        logger.log(Level.INFO, "PDB Option " + dbOptionSettings.getOptionName () + " has been updated");
                    }
                }

                // The Data Vault entry is read as DataVaultSettings, and a change means a
                // configure request for a Data Vault that is not configured yet.
                if (optionDetails.getDbOption() == DBOptionType.DV) {
                    DataVaultSettings dataVaultSettings = (DataVaultSettings)
                        dbOptionsMap.get(DBOptionType.DV);

                    if (dataVaultSettings != null && !optionDetails.isOptionConfigured() &&
                            dataVaultSettings.isConfigureOption ()) {
                        isDVConfigChanged = true;
                        logger.log(Level.INFO, "Datavault configuration has been updated");
                    }
                }

                // The OMS option entry is read as OLSDBOptionSettings. Its configure and OID
                // checks run only when that option appears in the live details.
                if (optionDetails.getDbOption() == DBOptionType.OMS) {
                    OLSDBOptionSettings olsOptionSettings = (OLSDBOptionSettings)
                        dbOptionsMap.get(DBOptionType.OMS);
                    if(olsOptionSettings != null) {
                        if (!optionDetails.isOptionConfigured() &&
                            olsOptionSettings.isConfigureOption()) {
                            isOLSConfigChanged = true;
                            logger.log(Level.INFO, "OLS configuration has been updated");
                        }
                        // OLS with OID changes when unregistering an OID-configured OLS,
                        // or when OID configuration is requested for OLS not yet configured with OID
                        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
                        // Directory service registration is read through the tool settings' own
                        // DBConfigSettings rather than the one validate received.
                        DSRegistrationSettings dsRegistrationSettings = dbSettings.getDSRegistrationSettings();
                        if((dsRegistrationSettings.isUnregisterWithDS() && olsOptionSettings.isOlsConfiguredWithOID()) ||
                           (!olsOptionSettings.isOlsConfiguredWithOID() && olsOptionSettings.isConfigureWithOID())){
                            isOLSWithOIDChanged = true;
                            logger.log(Level.INFO, "OLS with OID configuration has been updated");
                        }
                    }
                }
            }
        }

        // Any one of the five sub-checks is enough to report an option change.
        return isDBOptionsChanged || isPDBOptionsChanged || isDVConfigChanged || isOLSConfigChanged || isOLSWithOIDChanged;
    }

    /**
     * Reports a change when the requested register or unregister action differs from the
     * database's current directory service registration, or when password regeneration is
     * requested. Nothing is checked unless directory service is installed in the current home.
     * Lookup failures are added to the shared messages field, and the flag reached so far is
     * returned.
     */
    private boolean isDirServiceConfigChanged (DBConfigToolSettings dbConfigToolSettings) {
        boolean isDSConfigChanged = false;

        if (dbConfigToolSettings != null) {
            try {
                if (DBCAHome.getInstance().isDirServiceInstalled()) {
                    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                    DBSettings dbSettings = dbConfigSettings.getDbSettings();
                    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings ();
                    DSRegistrationSettings dsRegistrationSettings = dbSettings.getDSRegistrationSettings();
                    dsRegistrationSettings.getCertificateFileLocation ();

                    // The registration lookup runs only when a register or unregister action is
                    // requested.
                    if (dsRegistrationSettings.isRegisterWithDS() || dsRegistrationSettings.isUnregisterWithDS()) {
                        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
                        String dbUniqueName = dbSettings.getDBUniqueName();
                        PDBMgmtType pdbMgmtType = null;

                        if (pdbConfigSettings != null) {
                            pdbMgmtType = pdbConfigSettings.getPdbMgmtType ();
                        }
                        boolean isCreatePDB = false;
                        // A PDB create operation changes how the wallet directory is resolved.
                        if(dbOperationType == DBOperationType.MANAGE_PDB &&
                                pdbMgmtType == PDBMgmtType.CREATE_PDB){
                            isCreatePDB = true;
                        }
                        String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
                        String sysDBAUser = dbSettings.getSysDBAUserName();
                        String dirUserName = dsRegistrationSettings.getUserDN ();
                        String dirUserPassword = dbSettings.getPassword(PasswordType.USERDN_PASSWORD);

                        // The database's directory entry name and the wallet directory are both
                        // derived from the SYSDBA credentials before the registration lookup.
                        String databaseCN = DBConfigDriverHelper.getDatabaseCN(dbConfigSettings, dbOperationType,
                                pdbMgmtType, dbUniqueName, sysDBAUser, sysDBAPassword);
                        String dbSelected = dbSettings.getSourceDB();
                        String walletLocation = DSManagementOptionsValidator.getWalletDir(dbSettings,
                                                dbOperationType, isCreatePDB, dbSelected, sysDBAUser, sysDBAPassword);
                        String walletPassword = dbSettings.getPassword(PasswordType.WALLET_PASSWORD);
                        // Compares live registration with the register request. Registered with
                        // unregister requested gives true versus false, which is a change. Not
                        // registered with unregister requested gives false versus false, which is
                        // no change.
                        if ((NetworkInfo.getInstance (DBCAHome.getInstance().getHome()).isDBRegisteredWithDirService(
                                databaseCN, dirUserName, dirUserPassword, walletLocation, walletPassword))
                                != dsRegistrationSettings.isRegisterWithDS()) {
                            isDSConfigChanged = true;
                            logger.log(Level.INFO, "DS COnfiguration has been updated");
                            logger.log(Level.INFO, "DS Configuration used SSL auth");
                        }
                    }

                    // Regenerating the database's directory password counts as a change on its
                    // own, whatever the registration state.
                    if (dsRegistrationSettings.isRegenerateDBPassword ()) {
                        isDSConfigChanged = true;
                        logger.log(Level.INFO, "DB password for directory service will be regenerated");
                    }
                }
            }  catch (AssistantException e) {
                // The error is kept in the shared field, so validate reports it even when no
                // exception reaches it.
                messages.add(new ValidationStatusMessage (e));
            }
        }

        return isDSConfigChanged;
    }
    
    /**
     * Compares live dispatchers and shared_servers parameters, matched by name ignoring case, with
     * the requested init parameter collection. Only parameters present in the live list are
     * examined, so if the live list is empty the method returns false.
     */
    private boolean isSharedServerConfigChanged (List<InitParamDetails> initParamsList,
                                                 InitParamCollection initParamCollection) {
        boolean isMTSConfigChanged = false, isSharedServerCountChanged = false;

        if (initParamsList != null && initParamsList.size() > 0) {
            for (InitParamDetails initParamDetails : initParamsList) {
                // The live dispatcher value is copied into an InitParamSettings so the same helper
                // judges shared server mode on both sides. Only a difference in that yes or no
                // verdict counts.
                if (initParamDetails.getName ().equalsIgnoreCase("dispatchers")) {
                    InitParamSettings initParam = new InitParamSettings ();
                    initParam.setName(initParamDetails.getName());
                    initParam.setValue(initParamDetails.getValue());
                    initParam.setInstanceName(initParamDetails.getInstanceName());
                    if (MTSConfigurationHelper.getInstance().isMTSConfigured (initParam) !=
                            MTSConfigurationHelper.getInstance().isMTSConfigured (initParamCollection.
                                                                                  getInitParam("dispatchers"))) {
                        isMTSConfigChanged = true;
                        logger.log(Level.INFO, "Connection mode has been updated");
                    }
                }

                // The shared server count is compared as text ignoring case, so a live value of 5
                // against a requested 10 counts as a change.
                if (initParamDetails.getName().equalsIgnoreCase("shared_servers") &&
                        !initParamDetails.getValue().equalsIgnoreCase(initParamCollection.getInitParam ("shared_servers").getValue())) {
                    isSharedServerCountChanged = true;
                    logger.log(Level.INFO, "Shared server count has been updated");
                }
            }
        }

        return isMTSConfigChanged || isSharedServerCountChanged;
    }

    /**
     * A change means EM Express is requested with a TRUE value while EM is not configured yet; a
     * null settings object means no change.
     */
    private boolean isEMConfigChanged (EMConfigSettings emConfigSettings) {
        boolean isEMConfigChanged = false;

        if (emConfigSettings != null &&
                !emConfigSettings.getIsEMConfigured() &&
                emConfigSettings.isConfigureEMDBExpress() == BooleanType.TRUE) {
            isEMConfigChanged = true;
        }

        return isEMConfigChanged;
    }

    /**
     * A change means Oracle R configuration is requested and the database or PDB does not have it
     * yet. If the lookup throws, the configured state stays false, so a requested configure still
     * counts as a change.
     */
    private boolean isOracleRConfigChanged (OracleRConfigSettings oracleRConfigSettings,
            boolean pdbConfigFlow, DBInfo dbInfoObject, PDBInfo pdbInfo, PDBSettings pdbSettings) {
        boolean isOracleRConfigureSelected = oracleRConfigSettings.isConfigure();
        boolean isOracleRConfigChanged = false;

        OracleRConfigHelper oracleRValidationHelper =
            OracleRConfigHelper.getInstance();
        boolean isOracleRConfiguredInDB = false;

        try {
            // The PDB lookup needs both pdbInfo and pdbSettings; if either is missing, the state
            // is treated as not configured.
            if (pdbConfigFlow) {
                if (pdbInfo != null && pdbSettings != null) {
                    isOracleRConfiguredInDB=
                            oracleRValidationHelper.isOracleRConfiguredInPDB(
                            pdbInfo, pdbSettings.getPdbName());
                }
            } else {
                if (dbInfoObject != null) {
                    isOracleRConfiguredInDB =
                            oracleRValidationHelper.isOracleRConfiguredInDB(
                                dbInfoObject);
                }
            }
        } catch (AssistantException e) {
            e.printStackTrace();
        }

        if (!isOracleRConfiguredInDB && isOracleRConfigureSelected) {
            isOracleRConfigChanged = true;
        }

        return isOracleRConfigChanged;
    }

    /**
     * Follows the same rule as the Oracle R check: requested but not yet configured in the
     * database or PDB is a change. A lookup failure is logged as severe and leaves the configured
     * state false.
     */
    private boolean isOracleOML4PyConfigChanged (OracleOMLConfigSettings oracleOML4PyConfigSettings,
            boolean pdbConfigFlow, DBInfo dbInfoObject, PDBInfo pdbInfo, PDBSettings pdbSettings) {
        logger.info("Checking if OML4Py configuration option changed");
        boolean isOracleOMLConfigureSelected = oracleOML4PyConfigSettings.isConfigure();
        boolean isOracleOMLConfigChanged = false;

        OracleOML4PyConfigHelper oracleOML4PyValidationHelper =
            OracleOML4PyConfigHelper.getInstance();
        boolean isOracleOML4PyConfiguredInDB = false;

        try {
            if (pdbConfigFlow) {
                if (pdbInfo != null && pdbSettings != null) {
                    isOracleOML4PyConfiguredInDB =
                            oracleOML4PyValidationHelper.isOracleOML4PYConfiguredInPDB(
                            pdbInfo, pdbSettings.getPdbName());
                }
            } else {
                if (dbInfoObject != null) {
                    isOracleOML4PyConfiguredInDB =
                            oracleOML4PyValidationHelper.isOracleOML4PyConfiguredInDB(
                                dbInfoObject);
                }
            }
        } catch (AssistantException e) {
            logger.log(Level.SEVERE,e.getMessage());
        }

        if (!isOracleOML4PyConfiguredInDB && isOracleOMLConfigureSelected) {
            isOracleOMLConfigChanged = true;
        }

        return isOracleOMLConfigChanged;
    }

    /**
     * Returns the field itself, so a later validate call clears the list a caller is already
     * holding.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return messages;
    }

}
