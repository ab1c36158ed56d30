/*
 * Checks the settings for adding or managing one pluggable database in a container database and
 * collects every problem as a validation message instead of stopping at the first. The flow entry
 * point reads the settings beans from the flow context and picks the current PDB. It then runs the
 * checks in a fixed order: name rules, whether the PDB exists, plug compatibility, the admin user,
 * TDE wallet and password settings, and the maximum PDB count. The instance methods all add to one
 * shared message list, which the caller reads back after validation. The static helpers return
 * their own message lists so other validators can reuse them.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletMode;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.common.validator.AssntVerificationError;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.driver.backend.util.DBConfigHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.message.Content;
import oracle.install.commons.util.message.ContentType;
import oracle.install.commons.util.message.PlainContent;
import oracle.sysman.assistants.util.AssistantBackendException;
import oracle.sysman.assistants.util.OracleHome;

public class PDBIdentificationValidator implements CompositeValidator {
    /**
     * One logger shared by the static helpers and the instance checks.
     */
    private static Logger logger = Logger.getLogger(PDBIdentificationValidator.class.getName());
    /**
     * Accumulates messages from every check in one validate run; the private helpers add to it
     * directly instead of returning results, and getValidationStatusMessages hands out this same
     * object.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.info("Inside PDBIdentificationValidator");
        // Cleared first so messages from an earlier run on the same instance do not carry over.
        errorMessages.clear();

        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();


        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // The DBCA home, source database and SYSDBA credentials are used to open the database
        // connection object that the existence, user, TDE and PDB-count checks all query.
        String oracleHome = DBCAHome.getInstance().getHome();
        String sourceDB = dbSettings.getSourceDB();
        String dbUserName = dbSettings.getSysDBAUserName();
        String dbUserPassword = dbSettings.getPassword(oracle.assistants.common.bean.enums.PasswordType.SYS_DBA_USER_PASSWORD);

        // Create DBInfo object
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbUserPassword);
        // Two preference flags: one relaxes the admin password complexity rule and one lets the
        // admin user checks be skipped for PDBs cloned from a local or remote PDB.
        boolean skipPasswordComplexityCheck = dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck();
        boolean skipPDBAdminUserChecks = dbConfigSettings.getConfigPreferenceSettings().isSkipPDBAdminUserChecks();

        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // When no current PDB is found, every check below is skipped and validation ends with no
        // messages.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

        // PDB name checks are delegated to the shared DB identification validator
        if(pdbSettings != null) {
            String pdbName = pdbSettings.getPdbName();
            DBIdentificationValidator dbIdValidator = new DBIdentificationValidator();
            // Name format rules come from DBIdentificationValidator, so they match the rules used
            // for database names.
            errorMessages.addAll(dbIdValidator.validatePDBName(dbConfigSettings, pdbName, sourceDB, false, dbSettings.getOracleHome()));
            try {
                // Validate that the pdb name doesn't exist unless the db is a standby, the pdb is fully relocated or a snapshot is created or deleted
                if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY
                        && !(pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB
                        && pdbConfigSettings.isCompletePDBRelocate())
                        && pdbConfigSettings.getPdbMgmtType() != PDBMgmtType.CREATE_PDB_SNAPSHOT
                        && pdbConfigSettings.getPdbMgmtType() != PDBMgmtType.DELETE_PDB_SNAPSHOT) {
                    // A standby, a full relocation or a snapshot create or delete works on a PDB
                    // that must already exist, so the else branch reverses the check. For example,
                    // a complete relocate needs the name to be present in the list.
                    List<String> existingPDBNames = PDBInfoHelper.getInstance().getExistingPDBs(dbInfo, false, true);
                    logger.info("Validating that pdb " + pdbName + " doesn't exist in db: " + sourceDB);
                    errorMessages.addAll(validateExistingPDBName(pdbName, existingPDBNames));
                }
                else{
                    List<String> existingPDBNames = PDBInfoHelper.getInstance().getExistingPDBs(dbInfo, false, true);
                    logger.info("Validating that pdb " + pdbName + " exists in db: " + sourceDB);
                    errorMessages.addAll(validateNonExistingPDB(pdbName, existingPDBNames, sourceDB));
                }

                //PDB compatibility check between CDB Version and PDB XML file
                errorMessages.addAll(validatePDBCompatibility(pdbConfigSettings, pdbName, dbInfo, pdbSettings.getPdbCompatibleVersion()));
            } catch (AssistantException e) {
                // A database lookup failure becomes a validation message instead of ending
                // validation, so the later checks still run.
                errorMessages.add(new ValidationStatusMessage(e));
            }

            // Admin user checks run when a new admin user is requested, or when cloning from a
            // local or remote PDB and the skip preference is off.
            boolean isNewPDBAdminUserReqd = pdbConfigSettings.isCreateNewPDBAdminUser();
            //PDB Admin User and Password details validation
            String pdbAdminUser = pdbConfigSettings.getPdbAdminUser();
            String pdbAdminPassword = dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);
            List<String> configuredUsersList = null;
            PDBSourceType pdbSourceType = pdbConfigSettings.getPdbSourceType();

            if(isNewPDBAdminUserReqd ||(pdbSourceType == PDBSourceType.CREATE_PDB_FROM_PDB && !skipPDBAdminUserChecks) ||(pdbSourceType == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB && !skipPDBAdminUserChecks)) {
                //Admin user checks for cloned PDBs can be skipped with the skipPDBAdminUserChecks preference
                if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
                    try {
                        // The existing database users are fetched so the helper can reject an
                        // admin name that is already in use.
                        configuredUsersList = dbInfo.getDBUsers(null, false);
                        logger.info("validate validatePDBAdminDetails");
                        errorMessages.addAll(validatePDBAdminDetails(pdbAdminUser, pdbAdminPassword, configuredUsersList, skipPasswordComplexityCheck));
                    } catch (AssistantException e) {
                        errorMessages.add(new ValidationStatusMessage(e));
                    }
                } else {
                    // No user lookup is done on a standby database, so no admin messages are
                    // produced there.
                    logger.log(Level.INFO, "Skipping pdb admin user validation for standby db");
                }
            }

            try {
                /// TDE Related Validations ///
                if (dbSettings.isIsTdeWalletConfigured()) {
                    if (dbSettings.isConfigureTDE() != oracle.assistants.common.bean.enums.BooleanType.TRUE) {
                        errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.CONFIGURE_TDE_NOT_SELECTED_PDB_ERR, new Object[]{}));
                    } else {
                        validateTDEForPDB(dbConfigSettings, pdbConfigSettings, pdbSettings, dbInfo);
                    }
                } else {
                    if(dbSettings.isConfigureTDE() == BooleanType.TRUE){
                        errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.CONFIGURE_TDE_SELECTED_ON_NON_TDE_PDB_ERR,new Object[]{}));
                    }
                }
            } catch (AssistantException e) {
                // Exceptions from the TDE checks are logged and turned into messages, so the max
                // PDB check below still runs.
                logger.log(Level.SEVERE, "Not able to validate the TDE information related to PDB " + e);
                errorMessages.add(new ValidationStatusMessage(e));
            } catch (AssistantBackendException e) {
                logger.log(Level.SEVERE, "Not able to validate the TDE information related to PDB on checking cloud environement" + e);
                errorMessages.add(new ValidationStatusMessage(e));
            }

            //PDB Validation to check the MAX PDB count supported in the database. 
            if(dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
                // Standby databases are exempt because they do not create PDBs on their own.
                validateMAXPDBs(dbInfo);
            }

        }
    }
    
    /**
     * Reports an error when the database already holds as many PDBs as the effective limit allows.
     * The limit is the smaller of the helper's default and the max_pdbs parameter.
     */
    private void validateMAXPDBs(DBInfo dbInfo) {
     
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        
        int currentPDBCount = 0;
        // Starts at the helper's limit so a missing, empty or non-numeric max_pdbs parameter still
        // leaves a usable cap.
        int max_pdbs = DBConfigHelper.getInstance().getPDBMaxLimitValue(); //IF max_pdbs init parameter could not be fetched
        
        try{
            // 1. Check the current value of max_pdbs init parameter
            InitParamDetails  maxpdbsParam = dbInfo.getInitParam("max_pdbs");
            
            if(maxpdbsParam != null && maxpdbsParam.getValue() != null && !maxpdbsParam.getValue().isEmpty()) {
                try {
                    // Math.min means the parameter can only lower the cap. For example, with a
                    // helper limit of 100 and a parameter of "10" the cap is 10, and 10 existing
                    // PDBs reach it.
                    max_pdbs = Math.min(Integer.valueOf(maxpdbsParam.getValue()),max_pdbs);
                }
                catch (NumberFormatException e) {
                    // Non-numeric parameter values are ignored
                    logger.log(Level.WARNING, "Invalid number detected for parameter 'max_pdbs' ", e);
                }
            }
     
            // 2. Check the current PDB count 
            List<String> pdbList = dbInfo.getExistingPDBs(true);
            // A null list counts as zero PDBs. If the lookup throws, the count also stays 0, so
            // the limit error below appears only when the cap itself is 0 or less.
            currentPDBCount =  (pdbList != null) ? pdbList.size() : 0;
        }
        catch (AssistantException e) {
            errorMessages.add(new ValidationStatusMessage(e));
        }
        
        // 3. Report error if currentPDBCount is >= max_pdbs
        logger.log(Level.INFO, "current pdb count      " +currentPDBCount);
        logger.log(Level.INFO, "current max_pdbs value " +max_pdbs);
        // Uses >= because creating one more PDB would go past the cap. A count equal to the cap is
        // already full.
        if(currentPDBCount >= max_pdbs){
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.MAX_PDB_LIMIT_REACHED_ERR, new Object[]{max_pdbs}));
        }
    }

    private void validateTDEForPDB(DBConfigSettings dbConfigSettings, PDBConfigSettings configSettings, PDBSettings pdbSettings, DBInfo dbInfo) throws
            AssistantException, AssistantBackendException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Wallet-level checks run first and always; the mode-specific checks below depend on the
        // branch taken.
        errorMessages.addAll(new WalletValidator().validateEncryptionWallet(dbConfigSettings));
        boolean isOracleCloud = DBCAHome.getInstance().isOracleCloud();
        logger.log(Level.INFO, "isOracleCloud: " + isOracleCloud);
        logger.log(Level.INFO, "dbConfigSettings.getTdeWalletMode()::" + pdbSettings.getTdeWalletMode());
        // Isolated wallet mode is allowed only on a cloud home. When it is chosen elsewhere, only
        // this error is reported and the password, HSM and algorithm checks are skipped.
        if(pdbSettings.getTdeWalletMode().equals(TDEWalletMode.ISOLATED) && !isOracleCloud) {
            logger.log(Level.SEVERE, "TDE wallet mode type is not set properly");
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.ISOLTAED_TDE_SUPPORTED_ONLY_ON_CLOUD_ENV_ERR, new Object[]{pdbSettings.getTdeWalletMode()}));
        } else {
            validateIsolatedPDBPwd(dbSettings, dbInfo);
            validateForTdeWalletPasswords(dbSettings, configSettings, pdbSettings, dbInfo);
            TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
            // HSM password checks apply only when the keystore is configured as an external HSM.
            if (tdeKeystoreConfigType != null && tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM) {
                validateForTdeHSMPasswords(dbSettings);
            }
            String tdeAlgorithmType = dbSettings.getTdeAlgorithmType();
            // The algorithm name is checked only when one is given and the skip preference is off.
            // A null algorithm passes with no message.
            if (null != tdeAlgorithmType && !dbConfigSettings.getConfigPreferenceSettings().isSkipTdeAlgorithmCheck()) {//The TDE algorithm check can be skipped by preference
                if(!isTdeAlgorithmExists(tdeAlgorithmType)) {
                    logger.log(Level.SEVERE, "TDE wallet Algorithm type is not set properly");
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NO_TDE_WALLET_ALGORITHM_ERR, new Object[]{tdeAlgorithmType}));
                }
            }
        }
    }

    private void validateForTdeWalletPasswords(DBSettings dbSettings, PDBConfigSettings configSettings, PDBSettings pdbSettings, DBInfo dbInfo) throws AssistantException {
        // Repeats the caller's wallet and TDE guard, so the method is a no-op if called in any
        // other state.
        if(dbSettings.isIsTdeWalletConfigured() && dbSettings.isConfigureTDE() == BooleanType.TRUE) {
            String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
            // An empty password counts as missing. Otherwise the password itself is checked
            // against the keystore by TDEConfigOperationsValidator.
            if (null == tdeWalletPassword || tdeWalletPassword.isEmpty()) {
                errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR, new Object[]{}));

            } else { //Validate the given keystore password
                errorMessages.addAll(TDEConfigOperationsValidator.validateKeystorePassword(dbSettings));
            }
        }
    }

    private void validateForTdeHSMPasswords(DBSettings dbSettings) throws AssistantException {
        // Only an empty or null HSM password is reported; its value is not checked against the
        // HSM.
        if(dbSettings.isIsTdeWalletConfigured() && dbSettings.isConfigureTDE() == BooleanType.TRUE) {
            dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
            String tdeHsmPassword = dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD);
            dbSettings.getTdeWalletLocation();
            if (null == tdeHsmPassword || tdeHsmPassword.isEmpty()) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_HSM_WALLET_PASSWORD_NOT_SPECIFIED_ERR, new Object[]{}));

            }
        }
    }

    private void validateIsolatedPDBPwd(DBSettings dbSettings, DBInfo dbInfo) throws AssistantException, AssistantBackendException {
        // These checks apply only when the DBCA home reports a cloud environment, which is the
        // only place isolated mode passes the earlier check.
        if(new OracleHome(DBCAHome.getInstance().getHome()).isOracleCloud()) {
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            if (null != pdbSettingsList && !pdbSettingsList.isEmpty()) {
                PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                String sourcePDBName = pdbSettings.getSourcePDBName();
                String isolatedTdePwd = dbSettings.getPassword(PasswordType.PDB_TDE_PASSWORD);
                // A target PDB in isolated mode needs its own PDB TDE password.
                if (pdbSettings.getTdeWalletMode().equals(TDEWalletMode.ISOLATED) && (null == isolatedTdePwd || isolatedTdePwd.isEmpty())) {
                    errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.PDB_TDE_PASSWORD_NOT_SPECIFIED_ERR, new Object[]{}));
                }
                // When cloning from a named source PDB, the source's wallet mode is read from the
                // database, and a source in isolated mode needs the source PDB TDE password. For
                // example, source "PDB1" reported as ISOLATED with no password gives an error
                // naming PDB1.
                if (null != sourcePDBName && !sourcePDBName.isEmpty()) {
                    String tdeWalletModeForPDB = WalletUtil.getTdeWalletModeForPDB(dbInfo, sourcePDBName, DBCAHome.getInstance().getHome());
                    // The reported mode is compared to the enum's text ignoring case, so a
                    // lower-case result from the database still matches.
                    if (null != tdeWalletModeForPDB && !tdeWalletModeForPDB.isEmpty() && tdeWalletModeForPDB.equalsIgnoreCase(TDEWalletMode.ISOLATED.toString())) {
                        String sourceTdePDBPwd = dbSettings.getPassword(PasswordType.SOURCE_PDB_TDE_PASSWORD);
                        if (null == sourceTdePDBPwd || sourceTdePDBPwd.isEmpty()) {
                            errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.SOURCE_PDB_TDE_PASSWORD_NOT_SPECIFIED_ERR, new Object[]{pdbSettings.getSourcePDBName()}));
                        }
                    }
                }
            }
        }
    }

    private boolean isTdeAlgorithmExists(String tdeAlgorithmType) {
        // The algorithm must appear in the fixed list of supported names, matched ignoring case.
        return StringUtils.containsIgnoreCase(DBCAConstants.TDE_ALGORITHM_LIST, tdeAlgorithmType);
    }

    /*Method to validate if the PDB is compatible with the CDB version or not*/
    public static StatusMessages<ValidationStatusMessage> validatePDBCompatibility(PDBConfigSettings pdbConfigSettings, String pdbName, DBInfo dbInfo, String pdbCompatibleVersion) throws AssistantException {
        // Returns its own message list, which stays empty when the check is skipped, when the
        // source is the seed, or when no XML metadata file can be found.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        PDBSourceType pdbSourceType = pdbConfigSettings.getPdbSourceType();

        boolean skipPDBCompatibilityCheck = false;
        // The default template directory holds the sample schema and seed backup files that the
        // skip test below matches against.
        String defaultTemplateDir = TemplateUtil.getInstance().getDefaultTemplateDirectory();
        //The compatibility check is skipped for PDBs created from the default sample schema or seed backup files
        if(pdbSourceType == PDBSourceType.CREATE_PDB_FROM_FILESET) {
            // For a fileset source, if any listed backup file is the default sample schema or PDB
            // seed file, the whole compatibility check is skipped. Paths are matched with
            // File.equals, so the path must be written the same way as the template directory plus
            // the file name to match.
            List<String> backupFileLocationList = pdbConfigSettings.getPdbDataFileBackup();
            File defaultSampleSchema = new File(defaultTemplateDir, "sampleschema.dfb");
            File defaultPDBSeed = new File(defaultTemplateDir, "pdbseed.dfb");
            if(null != backupFileLocationList && !backupFileLocationList.isEmpty()) {
                for(String backupFileLocation : backupFileLocationList) {
                    File backupFile = new File(backupFileLocation);
                    if (backupFile.equals(defaultSampleSchema) || backupFile.equals(defaultPDBSeed)) {
                        skipPDBCompatibilityCheck = true;
                        break;
                    }
                }
            }
        }

        if(!skipPDBCompatibilityCheck) {
            // PDBs created from the seed skip the plug check altogether.
            if (pdbSourceType != PDBSourceType.CREATE_PDB_FROM_SEED) {
                logger.info("Performing PDB Compatibility check..");
                String tarFileName = null;
                String oracleBase = DBCAHome.getInstance().getOracleBase();
                String pdbXmlFile = null;
                if (pdbSourceType == PDBSourceType.CREATE_PDB_FROM_SEED) {
                    pdbXmlFile = new File(defaultTemplateDir, "pdbseed.xml").getAbsolutePath();
                }

                // XML and fileset sources name their metadata file directly; an archive source has
                // it extracted under the Oracle base.
                if (pdbSourceType == PDBSourceType.CREATE_PDB_FROM_XML || pdbSourceType == PDBSourceType.CREATE_PDB_FROM_FILESET) {
                    pdbXmlFile = pdbConfigSettings.getPdbMetadataFile();
                }
                if (pdbSourceType == PDBSourceType.CREATE_PDB_FROM_ARCHIVE) {
                    tarFileName = pdbConfigSettings.getPdbArchiveLoc();
                    try {
                        pdbXmlFile = PDBInfoHelper.getInstance().getExtractedMetadata(oracleBase, tarFileName);
                        logger.info("PDB XML file extracted : " + pdbXmlFile);
                    } catch (IOException e) {
                        logger.log(Level.WARNING, "Unable to retrieve pdb xml file from the tar file " + tarFileName + e);
                        // If extraction fails, an error message is recorded and pdbXmlFile stays
                        // null, so the plug check below is skipped.
                        messages.add(new ValidationStatusMessage(e));
                    }
                }
                if (pdbXmlFile != null && pdbXmlFile.length() > 0) {
                    logger.info("Using PDB XML file: " + pdbXmlFile + " for compatibility check");
                    // Plug violations are computed for this PDB name against the chosen XML file.
                    // An empty or null result means the PDB is compatible.
                    List<AssntVerificationError> compatibilityMsgs = PDBInfoHelper.getInstance().getPDBPlugViolations(pdbName,pdbXmlFile,dbInfo);
                    if (compatibilityMsgs != null && compatibilityMsgs.size() > 0) {
                        logger.info("Found errors while running compatibility checks");
                        ValidationStatusMessage pdbCompatibleMsg = null;
                        // Any violation of error severity makes the PDB incompatible outright.
                        // Otherwise the violations are minor and the outcome depends on the
                        // compatible version comparison.
                        if(PDBInfoHelper.getInstance().hasPDBPlugViolationErrors(pdbName,dbInfo))
                        {
                            pdbCompatibleMsg = new ValidationStatusMessage(DBCAErrorCode.PDB_INCOMPATIBLE_ERR, new Object[]{});
                        }
                        else{
                            // violations are minor
                            int versionCompareVal =  isPDBCompatibleVersionHigher(dbInfo, pdbCompatibleVersion);
                            // A positive result means the PDB's compatible version is higher than
                            // the database's, which is an error. A negative result gives only a
                            // warning, and zero adds no message even though minor violations
                            // exist.
                            if(versionCompareVal > 0){
                                pdbCompatibleMsg = new ValidationStatusMessage(DBCAErrorCode.PDB_INCOMPATIBLE_VERSION_ERR, new Object[]{});
                            }
                            else if(versionCompareVal < 0){
                                pdbCompatibleMsg = new ValidationStatusMessage(DBCAErrorCode.PDB_INCOMPATIBLE_WARN, new Object[]{});
                            }
                            else{
                                logger.info("The CDB version is compatible for creating a PDB.");
                            }
                        }
                        if (pdbCompatibleMsg != null)
                        {
                            // The violation details are attached as HTML extra details on
                            // whichever message was chosen.
                            Content content = getExtraDetails(compatibilityMsgs);
                            if(content != null)
                            {
                                pdbCompatibleMsg.getErrorInfo().setExtraDetails(content);
                            }
                            messages.add(pdbCompatibleMsg);
                        }
                    }
                    else{
                        logger.info("The PDB compatibility checks have been successfully validated.");
                    }
                }
            }
        }
        return messages;
    }
    /**
     * Returns the result of comparing the PDB's compatible version with the database's compatible
     * parameter. It returns 0 when dbInfo is null or when either version is missing or empty, and
     * callers treat 0 as compatible.
     */
    public static int isPDBCompatibleVersionHigher(DBInfo dbInfo, String pdbCompatibleVersion) throws AssistantException
    {
        int versionCompareVal = 0;
        String currentDBCompatibleVersion=null;

        if(dbInfo != null) {
            InitParamDetails dbCompatibleInitParam = dbInfo.getInitParam("compatible");
            if(dbCompatibleInitParam != null && dbCompatibleInitParam.getValue() != null && !dbCompatibleInitParam.getValue().isEmpty()) {
                currentDBCompatibleVersion = dbCompatibleInitParam.getValue();
            }
        }

        if(null != currentDBCompatibleVersion && !currentDBCompatibleVersion.isEmpty()
                && null != pdbCompatibleVersion && !pdbCompatibleVersion.isEmpty()) {
            logger.info("The current database comapatible version is:" + currentDBCompatibleVersion + ":The PDB comapatible version is:" + pdbCompatibleVersion);
            // The PDB version is passed first, so the sign reads from the PDB's side: positive
            // means the PDB is higher.
            versionCompareVal = DBCAHome.getInstance().compareTwoDigitVersion(pdbCompatibleVersion, currentDBCompatibleVersion);
            logger.info("The value of comparing the PDB version with the current database version is:" + versionCompareVal);
        }
        return versionCompareVal;
    }
    /*Gets extra details of the problems encountered while checking the PDB Compatibility*/
    public static Content getExtraDetails( List<AssntVerificationError> compatibilityMsgs)
    {
        PlainContent content= null;
        // A null or empty list gives null rather than empty content; the caller then attaches no
        // extra details.
        if(compatibilityMsgs == null || compatibilityMsgs.size() <= 0)
        {
            return content;
        }

        // The content type is HTML, so the text is escaped with textToHtml and laid out with
        // &nbsp; and <br> markup.
        content = new PlainContent("");
        content.setContentType(ContentType.HTML);

        StringBuffer extraDetails = new StringBuffer();
        // Each violation adds up to three lines: message, cause and action. Each part is skipped
        // when null, and a double break after the action separates one violation from the next.
        for(Iterator<AssntVerificationError> it = compatibilityMsgs.iterator(); it.hasNext(); )
        {
            AssntVerificationError error = it.next();
            String message = error.getErrorMessage();
            String cause = error.getCause();
            String action = error.getAction();
            if(message != null)
            {
                extraDetails.append("&nbsp;-&nbsp;");
                extraDetails.append(StringUtils.textToHtml(message) + "<br>");
            }

            if(cause != null)
            {
                extraDetails.append("&nbsp;-&nbsp;").append("Cause ").append(":&nbsp;");
                extraDetails.append(StringUtils.textToHtml(cause) + "<br>");
            }

            if(action != null)
            {
                extraDetails.append("&nbsp;-&nbsp;").append("Action ").append(":&nbsp;");
                extraDetails.append(StringUtils.textToHtml(action) + "<br><br>");
            }
        }
        // The built text is appended to the content's initial empty string and stored back in the
        // content object.
        StringBuffer details = new StringBuffer(content.getContent());
        details.append(extraDetails.toString());
        content.setContent(details.toString());
        return content;
    }
    /*Validates if the pdbName already exists*/
    public static StatusMessages<ValidationStatusMessage> validateExistingPDBName(String pdbName, List<String> existingPDBNames){
        // Returns at most one "already exists" message. The match ignores case, so "Sales" clashes
        // with an existing "SALES"; a null or empty list gives no message.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if(existingPDBNames != null && existingPDBNames.size() > 0)
        {
            String existingPdbName = null;
            for (Iterator i = existingPDBNames.iterator(); i.hasNext();)
            {
                existingPdbName = (String) i.next();
                // Null entries in the list are skipped instead of compared.
                if (existingPdbName != null && existingPdbName.equalsIgnoreCase(pdbName))
                {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NAME_ALREADY_EXISTS_ERR, new Object[]{pdbName}));
                    break;
                }
            }
        }
        return messages;
    }

    /*Validates if the pdbName does not exist*/
    public static StatusMessages<ValidationStatusMessage> validateNonExistingPDB(String pdbName, List<String> existingPDBNames, String sourceDB){
        // The reverse check: it reports an error unless the name is found, ignoring case. A null
        // or empty list therefore always gives the "non-existent PDB" error naming the PDB and
        // source database.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        boolean found = false;
        if(existingPDBNames != null && existingPDBNames.size() > 0)
        {
            String existingPdbName = null;
            for (Iterator i = existingPDBNames.iterator(); i.hasNext();)
            {
                existingPdbName = (String) i.next();
                if (existingPdbName != null && existingPdbName.equalsIgnoreCase(pdbName))
                {
                    found = true;
                    break;
                }
            }
        }
        if(!found)
        {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.NON_EXISTENT_PDB_SELECTED_ERR, new Object[]{pdbName, sourceDB}));
        }
        return messages;
    }
    /*Validates the PDB User Admin details*/
    public static StatusMessages<ValidationStatusMessage> validatePDBAdminDetails(String pdbAdminUser, String pdbAdminPassword, List<String> configuredUsersList, boolean skipPasswordComplexityCheck) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        // The resource bundle supplies the field label used in password messages, with the given
        // default text when no entry is found.
        Resource resourceBundle = Application.getInstance().getResource(StringResourceBundle.class.getName());

        // Username and password messages are combined, so both problems can be reported in one
        // pass.
        messages.addAll(validatePDBAdminUser(pdbAdminUser, configuredUsersList));

        String label = resourceBundle.getString("PDB_ADMIN_PASSWORD", "PDB Admin Password*", new Object[0]);
        // Password rules come from GenericValidator, with complexity enforcement controlled by the
        // skip flag.
        messages.addAll(GenericValidator.validatePassword(pdbAdminPassword, label, DBCAHome.getInstance().getHome(), skipPasswordComplexityCheck));

        return messages;
    }

    /* Validates the PDB admin username*/
    public static StatusMessages<ValidationStatusMessage> validatePDBAdminUser(String pdbAdminUser, List<String> configuredUsersList) {
        // Returns one message for an empty name; otherwise each failed rule adds its own message,
        // so a name can get several.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        Resource resourceBundle = Application.getInstance().getResource(StringResourceBundle.class.getName());
        List<String> sqlReservedWords = Arrays.asList(DBCAConstants.SQL_RESERVED_WORDS);
        // A null or blank-only name gives a single empty-value error, and the other rules are not
        // applied.
        if (pdbAdminUser == null || pdbAdminUser.trim().length() == 0) {
            String label = resourceBundle.getString("PDB_ADMIN_USER", "PDB Admin User*", new Object[0]);
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{label}));
        }
        else {
            // Allows only letters, digits, '_', '$' and '#'. For example, "adm-1" fails at '-',
            // and only one invalid-character message is added.
            for (int i = 0; i < pdbAdminUser.length(); i++) {
                char ch = pdbAdminUser.charAt(i);
                // Character.isLetterOrDigit accepts Unicode letters and digits, not only ASCII.
                if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '$' && ch != '#') {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_ADMIN_USER_ERR, new Object[]{pdbAdminUser}));
                    break;
                }
            }
            // Names starting with "C##" in any case are rejected even though '#' passes the
            // character check. For example, "c##adm" is rejected here.
            if(pdbAdminUser.toUpperCase().startsWith("C##")){
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_ADMIN_USER_ERR, new Object[]{pdbAdminUser}));
            }

            // The name must not match an existing database user, ignoring case.
            boolean isPDBAdminUserExists = StringUtils.containsIgnoreCase(configuredUsersList,pdbAdminUser);
            if (isPDBAdminUserExists) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_ADMIN_USER_NOT_UNIQUE_ERR, new Object[]{pdbAdminUser}));
            }
            // SQL reserved words are rejected ignoring case; the message names the field label,
            // not the value.
            if (StringUtils.containsIgnoreCase(sqlReservedWords,pdbAdminUser)) {
                String label = resourceBundle.getString("PDB_ADMIN_USER", "PDB Admin User*", new Object[0]);
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PROVIDED_VALUE_IS_RESERVE_WORD_ERR, new Object[]{label}));
            }
        }
        return messages;
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        // Returns the live list that validate fills, so its contents change on the next validate
        // call.
        return errorMessages;
    }
}
