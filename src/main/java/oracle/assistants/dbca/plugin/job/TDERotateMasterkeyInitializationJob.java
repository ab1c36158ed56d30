/*
 * Runs one step of the TDE master key rotation setup, chosen by the id of the job context's
 * current job: loading credentials, reading wallet defaults from the database, or validating the
 * source database and loading its details. execImpl maps the job id to a child-job constant
 * through parse and dispatches to a matching private method. Each method reads and updates the
 * DBSettings held inside the shared DBConfigToolSettings setup bean, so passwords, wallet flags
 * and database details stored by one step are visible to the others. Each step returns a Status
 * that execImpl records with setStatus, and the HSM password helper is shared by the credential
 * and initialization steps.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.validator.DBSelectionValidator;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

/**
 * Job for the TDE rotate masterkey initialization.
 * - It executes the child job based on JOB ID.
 */
public class TDERotateMasterkeyInitializationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    // Logger.
    private static Logger logger = Logger.getLogger(TDERotateMasterkeyInitializationJob.class.getName());

    /**
     * Passes the context, status and description to the data-driven base job; this class keeps no
     * per-instance state of its own.
     */
    public TDERotateMasterkeyInitializationJob(JobContext at_jobContext, JobStatus at_jobStatus,
                                               String at_jobContextDesc) {
        super(at_jobContext, at_jobStatus, at_jobContextDesc);
    }

    /**
     * Runs the inherited call() again on this same instance, with the same job context and setup
     * bean; nothing is reset beforehand.
     */
    public void retry() throws Exception {
        // Retry the job call.
        call();
    }
    /**
     * The returned Boolean is always TRUE, so callers must read the outcome from the status set
     * through setStatus, not from the return value.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        // The id of the running job selects the step, so job ids must match the enum constant
        // names, ignoring case.
        String jobName = job.getId().toString();
        // An id that matches no constant makes parse return null; no branch then runs.
        TDERotateMasterkeyInitializationChildJob initializationChildJob = TDERotateMasterkeyInitializationChildJob.parse(jobName);
        // Starts as SUCCEEDED, so an unknown job id is recorded as a success with no work done.
        Status jobStatus = Status.SUCCEEDED;

        //CHECKSTYLE:OFF
        logger.log(Level.INFO, "\n" + "---------- START OF JOB " + jobName + " ----------" + "\n");
        //CHECKSTYLE:ON

        if(initializationChildJob != null){
            logger.log(Level.INFO, "Processing job : " + jobName);
            // The three cases cover every enum constant, so no default branch is needed while the
            // enum stays unchanged.
            switch (initializationChildJob){
                case LOAD_CREDENTIALS:
                    jobStatus = loadCredentials(dbConfigToolSettings);
                    break;
                case DEFAULT_VARIABLES_INITIALIZATION:
                    jobStatus = defaultVariablesInitialization(dbConfigToolSettings);
                    break;
                case INITIALIZATION:
                    jobStatus = initialization(dbConfigToolSettings);
                    break;
            }
        }
        // The status is recorded before the end banner is logged; an exception thrown by a step
        // skips both.
        setStatus(jobStatus);
        //CHECKSTYLE:OFF
        logger.log(Level.INFO, "\n" + "---------- END OF JOB " + jobName + " ----------" + "\n");
        //CHECKSTYLE:ON
        return Boolean.TRUE;
    }

    /**
     * Gathers the passwords later steps need and stores them in the settings bean; it fails only
     * when the setup bean or its DB settings are missing.
     */
    private Status loadCredentials(DBConfigToolSettings dbConfigToolSettings) {

        logger.log(Level.INFO, "Method begin: loadCredentials");
        // Default status.
        Status jobStatus = Status.SUCCEEDED;

        if(dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if(dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
                ConfigPreferenceSettings configPreferenceSettings =
                        dbConfigSettings.getConfigPreferenceSettings();
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                // The SYSDBA password is requested only when a SYSDBA user name is set; an empty
                // or null name skips it.
                if(dbSettings.getSysDBAUserName() != null && !dbSettings.getSysDBAUserName().isEmpty()){
                    DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
                }
                // The TDE wallet password is always requested, since later steps and the HSM
                // password helper read it from the settings.
                DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                // Only a resumed run asks for the HSM password here; a fresh run gets it later in
                // the initialization step, after the keystore config type has been loaded.
                if(configPreferenceSettings.isResume()) {
                    checkAndPromptForTDEHSMPassword(dbConfigToolSettings, dbSettings);
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
                // Without DB settings there is nowhere to store passwords, so the step fails
                // instead of prompting.
                jobStatus = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            // Set job status as failed.
            jobStatus = Status.FAILED;
        }

        return jobStatus;
    }

    /**
     * Connects to the source database with the stored SYSDBA credentials, gathers validation
     * messages, loads database details into the settings and then lets the exception manager
     * decide whether the collected messages stop the run.
     */
    private Status initialization(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {

        logger.log(Level.INFO, "Method begin: initialization");
        // Default status
        Status jobStatus = Status.SUCCEEDED;

        if(dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if(dbConfigSettings == null || dbConfigSettings.getDbSettings() == null) {
                logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
                return Status.FAILED;
            } else {
                DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
                // Load DB settings
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                // Messages from every check are collected first and judged together once loading
                // is complete, so one failed check does not skip the others.
                StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
                String dbName = dbSettings.getSourceDB();
                // Load DB info
                DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName,
                        dbSettings.getSysDBAUserName(),
                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                
                // Load Data Guard related info
                DBSelectionHelper.getInstance().loadDataguardInfo(dbSettings, dbInfo);
                
                // Validate DB existence
                messages.addAll(DBSelectionValidator.validateDBExistence(dbName, dbOperationType));

                // Without DB info nothing else can be validated or loaded.
                if(dbInfo == null){
                    logger.log(Level.SEVERE, "DBInfo object is null");
                    return Status.FAILED;
                }

                // Validate whether instance is running
                String instanceName = dbInfo.getSID();

                // The SID from DBInfo names the instance whose running state is checked.
                messages.addAll(DBSelectionValidator.validateIfInstanceRunning(instanceName,
                        dbInfo, dbOperationType));

                // Validate the DB status.
                messages.addAll(DBSelectionValidator.validateDatabaseStatus(dbInfo, dbName));

                // If it is standby database, just load basic DB details and
                // TDE details.
                if (dbSettings.isDataguardConfigured() &&
                        dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
                    // A standby in a Data Guard setup loads only basic details, init parameters
                    // and TDE details, because the full load is done for the other roles.
                    DBSelectionHelper.getInstance().loadBasicDBDetails(dbSettings, dbInfo);
                    DBSelectionHelper.getInstance().loadBasicInitParams(dbInfo, dbSettings);
                    DBSelectionHelper.getInstance().loadTdeDetails(dbSettings, dbInfo, 
                            dbOperationType);
                } else {
                    // Boolean.getBoolean is true only when the system property holds "true",
                    // ignoring case; an unset property means load errors are not ignored.
                    DBSelectionHelper.getInstance().loadDBDetails(dbOperationType, dbConfigToolSettings,
                            Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors"));
                }

                // Data Guard is only ever switched on here, never off, so a flag already true in
                // the settings stays true.
                DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                if (dgInfo.isDataGuardEnabled()) {
                    dbSettings.setDataguardConfigured(true);
                }
                // The connection is closed before the HSM prompt and the advice step, so neither
                // holds it open while waiting.
                dbInfo.closeSQLConnection();

                // Prompt for HSM password if configured
                checkAndPromptForTDEHSMPassword(dbConfigToolSettings, dbSettings);

                // Any advice other than CONTINUE fails the step, even though the database details
                // were already loaded into the settings.
                if (messages != null && !messages.isEmpty()) {
                    Advice advice = ExceptionManager.advise(messages);
                    if (advice != Advice.CONTINUE) {
                        return Status.FAILED;
                    }
                }
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            // Set job status as failed.
            jobStatus = Status.FAILED;
        }

        return jobStatus;
    }

    /**
     * Reads from the database whether a TDE wallet is configured and where it is located, and
     * stores both in the DB settings.
     */
    private Status defaultVariablesInitialization(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.INFO, "Method begin: defaultVariablesInitialization");
        // Default status.
        Status jobStatus = Status.SUCCEEDED;

        if(dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if(dbConfigSettings == null || dbConfigSettings.getDbSettings() == null) {
                logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
                jobStatus = Status.FAILED;
            } else {
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                
                String oracleHome = DBCAHome.getInstance().getHome();
                // Uses the source database name and SYSDBA credentials that the credential step
                // stored in the settings.
                DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSettings.getSourceDB(),
                        dbSettings.getSysDBAUserName(),
                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                if (dbInfo == null) {
                    logger.log(Level.SEVERE, "DBInfo object is null");
                    return Status.FAILED;
                }
                // If the wallet check throws, the wallet location is not stored and the step
                // returns FAILED; the exception is logged, not rethrown.
                try {
                    dbSettings.setTdeWalletConfigured(WalletUtil.isTDEWalletConfigured(dbInfo));
                    dbSettings.setTdeWalletLocation(dbInfo.getEncryptionWRLParameter());
                } catch (AssistantException exception) {
                    logger.log(Level.SEVERE, "Variable initialization failed: " + exception.getMessage(),
                            exception);
                    jobStatus = Status.FAILED;
                } finally {
                    // Runs on both success and failure, so the SQL connection opened by getDBInfo
                    // is always closed before returning.
                    if (dbInfo != null) {
                        dbInfo.closeSQLConnection();
                    }
                }
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            // Set job status as failed.
            jobStatus = Status.FAILED;
        }

        return jobStatus;
    }

    /**
     * Prompts for HSM password if the keystore is configured as an external HSM,
     * otherwise reuses the TDE wallet password for known keystore provider types.
     *
     * @param dbConfigToolSettings
     * @param dbSettings
     */
    private void checkAndPromptForTDEHSMPassword(DBConfigToolSettings dbConfigToolSettings,
                                                 DBSettings dbSettings) {
        // For example, EXTERNAL_HSM prompts for a separate password, a known provider type copies
        // the wallet password, and null or any other type leaves the HSM password unchanged.
        TDEKeystoreConfigType tdeKeystoreConfigTypeSet = dbSettings.getTdeKeystoreConfigType();

        logger.log(Level.INFO, "TDE Keystore config type: " + tdeKeystoreConfigTypeSet);

        // EXTERNAL_HSM is tested first, so it is prompted for even if the known-provider check
        // would also accept it.
        if (tdeKeystoreConfigTypeSet != null && tdeKeystoreConfigTypeSet == TDEKeystoreConfigType.EXTERNAL_HSM) {
            logger.log(Level.INFO, "Prompting for HSM Password: ");
            DBCAPasswordsHelper.checkAndPromptTDEHSMPassword(dbConfigToolSettings);
        } else if (tdeKeystoreConfigTypeSet != null &&
                TDEHelper.isKnownKeyStoreProviderConfigType(tdeKeystoreConfigTypeSet)) {
            // TDE Wallet password and TDE HSM password are the same for known
            // keystore provider configuration types, so it is not prompted again.
            String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
            // Whatever the wallet password holds, including null if none was set, becomes the HSM
            // password.
            dbSettings.setPassword(PasswordType.TDE_HSM_PASSWORD, tdeWalletPassword);
        }
    }

    /**
     * TDERotateMasterkeyInitializationChildJob to store all the children of the TDERotateMasterkey
     * Initialization Job.
     */
    public enum TDERotateMasterkeyInitializationChildJob {
        /**
         * The constant names double as job ids, so renaming one breaks the mapping from job id.
         */
        LOAD_CREDENTIALS,
        INITIALIZATION,
        DEFAULT_VARIABLES_INITIALIZATION;

        /**
         * Method to return the TDERotateMasterkeyInitializationChildJob as per the job name passed.
         *
         * @param job The job name in String object
         * @return TDERotateMasterkeyInitializationChildJob corresponding to passed String as Job name.
         */
        @SuppressWarnings({"CatchAndPrintStackTrace", "CatchMayIgnoreException"})
        public static TDERotateMasterkeyInitializationChildJob parse(String job) {
            TDERotateMasterkeyInitializationChildJob initializationChildJob = null;
            // valueOf is case-sensitive, so the name is upper-cased first; for example
            // "load_credentials" maps to LOAD_CREDENTIALS.
            String jobName = job.toUpperCase();
            if(jobName != null) {
                try {
                    // A name with no matching constant, such as "cleanup", makes valueOf throw
                    // IllegalArgumentException, which is only logged at INFO.
                    initializationChildJob = TDERotateMasterkeyInitializationChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                            "Job " + jobName + " definition not found at TDERotateMasterkeyInitializationChildJob.");
                }
            }

            // Returns null when no constant matched, which execImpl treats as nothing to run.
            return initializationChildJob;
        }
    }
}
