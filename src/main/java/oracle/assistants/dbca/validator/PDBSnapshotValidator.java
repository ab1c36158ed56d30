/*
 * Validates input for pluggable database snapshot management: configuring periodic snapshots,
 * creating a named snapshot or deleting one. validate reads the source database and the SYSDBA
 * credentials from the settings bean and builds a DBInfo for that database. It then runs the input
 * checks, which consult the current PDB's existing snapshots through PDBInfoHelper. When a
 * consistent snapshot is requested, it also requires a TDE SEPS auto-login wallet under the wallet
 * root. Results accumulate in a per-instance list that is cleared at the start of each validate
 * call and returned by getValidationStatusMessages.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;

public class PDBSnapshotValidator implements CompositeValidator {
    
    /**
     * Per-instance, unlike the static list in PDBServiceValidator; validate clears it before each
     * run.
     */
    private StatusMessages<ValidationStatusMessage> validationStatusMessages =
        new StatusMessages<ValidationStatusMessage>();
    private static Logger logger = Logger.getLogger(PDBSnapshotValidator.class.getName());
    

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.log(Level.INFO, "Inside PDBSnapshotValidator ");
        validationStatusMessages.clear();
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DBCAHome oracleHome = DBCAHome.getInstance();
        String dbName = dbSettings.getSourceDB();
        String sysDBAUserName = dbSettings.getSysDBAUserName();
        String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        // The DBInfo is built before any check and passed into the snapshot lookup, so that lookup
        // uses the source database named in the settings with the SYSDBA user and password.
        DBInfo dbInfo =   DBInfoFactory.getDBInfo(oracleHome.getHome(),dbName,sysDBAUserName,sysDBAPassword);
        PDBConfigSettings pdbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
        validationStatusMessages.addAll(validateForPDBSnapshotInputs(dbSettings,dbInfo,dbName,pdbConfigSettings));
        // The wallet check runs only for consistent snapshots, and whatever it reports is
        // collapsed into a single PDB_SNAPSHOT_CREATION_ERROR instead of its own messages.
        if(pdbConfigSettings!=null && pdbConfigSettings.iscreateAsConsistentSnapshot()) {
            StatusMessages<ValidationStatusMessage> errorMessages = validateTDESepsWalletPresent(dbSettings);
            if(!errorMessages.isEmpty()) {
                validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SNAPSHOT_CREATION_ERROR));
            }
        }
        
    }

    /**
     * Validate inputs for PDB Snapshot Management operations
     * @param dbSettings
     * @param dbInfo
     * @param dbName
     * @param pdbConfigSettings
     * @return
     */
    private static StatusMessages<ValidationStatusMessage> validateForPDBSnapshotInputs(DBSettings dbSettings,
                                                                                      DBInfo dbInfo,
                                                                                      String dbName, PDBConfigSettings pdbConfigSettings) {
        StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
        
        logger.info("Validating PDB Snashot Inputs..");
        // Requires pdbConfigSettings to be non-null, since it is dereferenced here before any
        // check.
        String snapshotName =  pdbConfigSettings.getPdbSnapshotName();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // Snapshots are looked up for the PDB that PDBInfoHelper picks as current from the
        // configured list.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        try {
            // With Data Guard configured, any role other than PRIMARY, including an unset role,
            // rejects the operation outright and no other check runs; without Data Guard the role
            // is ignored.
            if(dbSettings.isDataguardConfigured() && (!dbSettings.isDataguardConfigured() || dbSettings.getDatabaseRole()==null 
                    || dbSettings.getDatabaseRole()!=DatabaseRole.PRIMARY)) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SNAPSHOT_COMMAND_NOT_SUPPORTED_ON_STANDBY_ERR));
            } else if(pdbConfigSettings.isConfigurePDBSnapshot()) {
                // Configuring periodic snapshots only requires a positive interval in minutes;
                // zero or a negative value fails, and the snapshot name is not examined on this
                // path.
                if(pdbConfigSettings.getSnapshotIntervalInMins()<=0){
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_SNAPSHOT_INTERVAL_ERR));
                }
            } else {
                List<String> pdbSnapshots =  new ArrayList<String>(); 
                // Any AssistantException from this lookup or from the later steps is caught below
                // and turned into a single message built from the exception.
                pdbSnapshots = PDBInfoHelper.getInstance().getExistingPDBSnapshots(dbInfo,pdbSettings.getPdbName());
                if(null!=pdbSnapshots && !pdbSnapshots.isEmpty()){
                    // Snapshot names are compared ignoring case, so deleting "Snap1" passes when
                    // "SNAP1" exists, and creating it fails.
                    if(pdbConfigSettings.getPdbMgmtType()==PDBMgmtType.DELETE_PDB_SNAPSHOT
                    && ! pdbSnapshots.stream().anyMatch(snapshotName::equalsIgnoreCase)){
                        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SNAPSHOT_DOESNOT_EXISTS_ERR,snapshotName));
                    }
                    else if (pdbConfigSettings.getPdbMgmtType()==PDBMgmtType.CREATE_PDB_SNAPSHOT){
                        if(pdbSnapshots.stream().anyMatch(snapshotName::equalsIgnoreCase)){
                            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SNAPSHOT_ALREADY_EXISTS_ERR,snapshotName));
                        }
                        // For creation, the name rules run even after a duplicate has been
                        // reported, so one request can return several messages.
                        errorMessages.addAll(validateSnapshotName(snapshotName));
                    }
                }
                else if(pdbConfigSettings.getPdbMgmtType()==PDBMgmtType.DELETE_PDB_SNAPSHOT) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_LOAD_PDB_SNAPSHOTS_ERR,pdbSettings.getPdbName()));
                }
                else if(pdbConfigSettings.getPdbMgmtType()==PDBMgmtType.CREATE_PDB_SNAPSHOT) {
                    errorMessages.addAll(validateSnapshotName(snapshotName));
                }
            }
        } catch (AssistantException e) {
            errorMessages.add(new ValidationStatusMessage(e));

        }
        return errorMessages;
    }
    
    
    /**
     * Validate Pluggable database snapshot name
     * @param snapshotName
     * @return
     */
    private static StatusMessages<ValidationStatusMessage> validateSnapshotName(String snapshotName) {
        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();
        Application application = Application.getInstance();
        Resource resource = application.getResource(DBCAConstants.STRING_RESOURCE);
        String snapshotNameLabel =
            resource.getString("PDB_SNAPSHOT_NAME", "Pluggable Database Snapshot Name*");
        // The limit applies to the trimmed name, so 64 characters pass and 65 fail; leading or
        // trailing blanks do not count here, but the character loop below still rejects them.
        final int PDB_SNAPSHOT_NAME_MAX_LENGTH = 64; 
        if (snapshotName != null) {
            //Validate the length
            if (snapshotName.trim().length() > PDB_SNAPSHOT_NAME_MAX_LENGTH) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SNAPSHOT_NAME_LENGTH_ERR,
                                                         snapshotName,
                                                         PDB_SNAPSHOT_NAME_MAX_LENGTH));
            }
            // Validate that user input is not using SQL reserved words
            String[] sqlReservedWords = DBCAConstants.SQL_RESERVED_WORDS;
            String[] snapshotNameReservedWords = DBCAConstants.SNAPSHOT_NAME_RESERVED_WORDS;
            // The SQL and snapshot-specific reserved word lists are merged into a new list, and a
            // match reported by StringUtils.containsIgnoreCase adds an error that names the field
            // label instead of the value.
            List<String> reservedWordsList = new ArrayList<String>(Arrays.asList(sqlReservedWords));
            reservedWordsList.addAll(Arrays.asList(snapshotNameReservedWords));
            if (StringUtils.containsIgnoreCase(reservedWordsList, snapshotName)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PROVIDED_VALUE_IS_RESERVE_WORD_ERR,
                                                         snapshotNameLabel));
            }
            //validate first character of snapshot name; an empty name is reported as invalid
            char ch = snapshotName.isEmpty() ? ' ' : snapshotName.charAt(0);
            // Any Unicode letter passes here, just as any Unicode letter or digit passes in the
            // loop below.
            if (!Character.isLetter(ch)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_SNAPSHOT_NAME_ERR,
                                                         snapshotName));
            }
            // The loop stops at the first character outside letters, digits and underscore, so it
            // adds at most one message; that message can still add to the first-character one. For
            // example, "-snap" yields two INVALID_PDB_SNAPSHOT_NAME_ERR entries, while "1snap"
            // yields one.
            for (int i = 0; i < snapshotName.length(); i++) {
                char c = snapshotName.charAt(i);
              // Process char
              if(!Character.isLetterOrDigit(c)&& (c != '_')) {
                  messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_SNAPSHOT_NAME_ERR,
                                                           snapshotName));
                  return messages;
              }
            }
        }
        return messages;
    }
    
    /**
     * Checks if TDE Seps Wallet is configured
     * @param dbSettings
     * @return
     */
    private static StatusMessages<ValidationStatusMessage> validateTDESepsWalletPresent(DBSettings dbSettings) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        boolean isTDESepsWalletConfigured = false;
        String tdeSEPSAutoLoginWalletFileLocation;
        logger.info("Validating TDE Seps Wallet Configured.");
        if (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty()) {
            // The wallet is expected at walletRoot/tde_seps/cwallet.sso, using the platform
            // separator; a missing file and an unset or empty wallet root produce the same
            // TDE_SEPS_WALLET_NOT_CONFIGURED_ERR.
            tdeSEPSAutoLoginWalletFileLocation =
                    dbSettings.getTdeWalletRoot() + File.separator + "tde_seps" + File.separator +
                    "cwallet.sso";
            logger.log(Level.INFO, "tdeSEPSAutoLoginWalletFileLocation is:" +
                       tdeSEPSAutoLoginWalletFileLocation);
            isTDESepsWalletConfigured = DBStorageLocationHelper.isFileExists(tdeSEPSAutoLoginWalletFileLocation);
            if (!isTDESepsWalletConfigured) {
               messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_SEPS_WALLET_NOT_CONFIGURED_ERR));
            }
        } else {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_SEPS_WALLET_NOT_CONFIGURED_ERR));
        }
        return messages;
    }
    
    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {        
        return validationStatusMessages;
    }
}
