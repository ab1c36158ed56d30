/*
 * Runs the follow-up steps of a TDE keystore migration, one step per job instance, choosing the
 * step by matching the current job's id against the PostReverseMigrateKeystoreChildJob constants.
 * The steps point TDE_CONFIGURATION back at FILE, rename the CDB JSON file on each node, set or
 * reset the heartbeat init parameters, and delete a stored client secret from the SEPS wallet or
 * the TDE wallet. canRunJob tells the framework whether a given step applies, based on the old and
 * new keystore types, the operation type and whether a SEPS wallet exists. Each step builds its
 * own DBInfo from the source database name and SYSDBA credentials in the setup bean. execImpl
 * reports success or failure through setStatus, not through its return value.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;

/**
 * One class serves several child jobs; which one it is depends only on the job id, so a new step
 * needs a new enum constant, a new switch case and, where needed, a rule in canRunJob.
 */
public class PostReverseMigrateKeystoreJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    /**
     * Static because the static step methods and the nested enum's parse method log through it as
     * well.
     */
    private static Logger logger = Logger.getLogger(PostReverseMigrateKeystoreJob.class.getName());

    public PostReverseMigrateKeystoreJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Retry calls call() again with the same job context, so the step is chosen from the job id
     * once more and repeated from the start; nothing here undoes partial work first.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // Both nested beans are needed before anything else is read; if either is missing the job
        // ends below with FAILED and no step runs.
        if (dbConfigToolSettings.getDbConfigSettings() != null
                && dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null) {
            // In precheck-only mode the job is marked IGNORED before its id is even parsed, so no
            // database or file is touched.
            if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
                logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
                this.setStatus(Status.IGNORED);
                return true;
            }
            // parse returns null for an id that matches no constant, which the else branch turns
            // into FAILED.
            PostReverseMigrateKeystoreJob.PostReverseMigrateKeystoreChildJob postReverseMigrateKeystoreChildJob = PostReverseMigrateKeystoreChildJob.parse(jobName);
            // Starts as SUCCEEDED and is replaced by the step's result; every constant has a case,
            // so the default branch keeps SUCCEEDED only for a constant added without one.
            Status jobStatus = Status.SUCCEEDED;
            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
            if (postReverseMigrateKeystoreChildJob != null) {
                logger.log(Level.INFO, "Processing job : " + jobName);
                switch (postReverseMigrateKeystoreChildJob) {
                    case UPDATE_TDE_CONFIGURATION_TO_FILE:
                        jobStatus = updateTDEConfigurationToFile(dbConfigToolSettings);
                        break;
                    case REMOVE_CDB_JSON:
                        jobStatus = removeCDBJson(dbConfigToolSettings);
                        break;
                    case UPDATE_HEARTBEAT:
                        jobStatus = updateHeartbeatConfiguration(dbConfigToolSettings);
                        break;
                    case DELETE_CLIENT_SECRET_FROM_TDE_SEPS_WALLET:
                        // SEPS-wallet cleanup handles both the HSM and the OKV secret, depending
                        // on the old keystore type.
                        jobStatus = deleteHSMOrOKVSecretFromSEPSWallet(dbConfigToolSettings);
                        break;
                    case DELETE_CLIENT_SECRET_FROM_TDE_WALLET:
                        jobStatus = deleteClientSecretFromTDEWallet(dbConfigToolSettings);
                        break;
                    default:
                        break;
                }
            } else {
                logger.severe(jobName + " doesn't exist");
                jobStatus = Status.FAILED;
            }
            // If a step method throws, control leaves execImpl before this line, so no status is
            // set here for that run.
            this.setStatus(jobStatus);
            logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
            return true;
        }
        logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
        this.setStatus(Status.FAILED);
        return true;
    }

    /**
     * Revert has no step-specific undo work: its switch has only a default branch, so a known job
     * id gives SUCCEEDED and an unknown one gives FAILED.
     */
    public boolean revert() throws Exception {
        this.getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        PostReverseMigrateKeystoreJob.PostReverseMigrateKeystoreChildJob postReverseMigrateKeystoreChildJob = PostReverseMigrateKeystoreChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;
        if (postReverseMigrateKeystoreChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (postReverseMigrateKeystoreChildJob) {
                default:
                    break;
            }
        } else {
            logger.severe(jobName + " doesn't exist");
            jobStatus = Status.FAILED;
        }
        this.setStatus(jobStatus);
        return true;
    }

    /**
     * Updates the TDE configuration to FILE
     *
     * @param dbConfigToolSettings
     * @return {@link Status}
     * @throws AssistantException
     */
    public static Status updateTDEConfigurationToFile(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Connects as SYSDBA to the source database and reads wallet_root; only when that
        // parameter has a non-empty value is KEYSTORE_CONFIGURATION set to the FILE type, with
        // SCOPE=BOTH so that both the running instance and the spfile change.
        logger.log(Level.INFO, "Method begin: updateTDEConfigurationToFile");
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if (dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                DBCAHome oracleHome = DBCAHome.getInstance();
                DBInfo dbInfo = null;
                // Credentials come from the setup bean's SYSDBA user name and
                // SYS_DBA_USER_PASSWORD entry for the source database.
                dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                InitParamDetails walletRoot = dbInfo.getInitParam("wallet_root");
                // TDE_CONFIGURATION is only changed when a wallet_root is in place; a missing or
                // empty value makes the step IGNORED, not FAILED.
                if (walletRoot != null && walletRoot.getValue() != null && !walletRoot.getValue().isEmpty()) {
                    String tdeKeyConfigType = TDEKeystoreConfigType.FILE.toString();
                    logger.log(Level.INFO, "updateTDEConfiguration: setting " + tdeKeyConfigType + " to tde_configuration param");
                    dbInfo.executeSql(String.format("ALTER SYSTEM SET TDE_CONFIGURATION=\"KEYSTORE_CONFIGURATION=%s\" SCOPE=BOTH", tdeKeyConfigType));
                } else {
                    logger.log(Level.INFO, "wallet_root init param is not presnt in the database");
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * Update the Heartbeat configuration in the database
     *
     * @param dbConfigToolSettings
     * @return {@link Status}
     * @throws AssistantException
     */
    public static Status updateHeartbeatConfiguration(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // The operation type picks the action: a reverse migration resets heartbeat parameters, a
        // forward migration sets them in the spfile, and any other type runs no SQL and returns
        // SUCCEEDED.
        logger.log(Level.INFO, "Method begin: updateHeartbeatConfiguration");
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if (dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
                DBInfo dbInfo = null;
                dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                        dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                // The two parameter names come from InitParamHelper for this Oracle home and are
                // wrapped in double quotes in each statement below, so they are passed exactly as
                // returned.
                String heartbeatConfigParam = InitParamHelper.getInstance().getHeartbeatConfigParameter(DBCAHome.getInstance());
                String heartbeatPeriodMultiplierParam = InitParamHelper.getInstance().getHeartbeatPeriodMultiplierParameter(DBCAHome.getInstance());
                // The multiplier is reset only if it currently has a non-empty value. The returned
                // status depends only on the recorded heartbeat status, so the result can be
                // IGNORED even after the multiplier was reset.
                if (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE) {
                    InitParamDetails heartbeatPeriodMultiplier = dbInfo.getInitParam(heartbeatPeriodMultiplierParam);
                    if (heartbeatPeriodMultiplier != null && heartbeatPeriodMultiplier.getValue() != null
                            && !heartbeatPeriodMultiplier.getValue().isEmpty()) {
                        logger.log(Level.INFO, "Reset the parameter " + heartbeatPeriodMultiplierParam);
                        dbInfo.executeSql(String.format("alter system reset \"%s\"", heartbeatPeriodMultiplierParam));
                    }
                    String heartbeat = dbConfigSettings.getTDEConfigSettings().getHearbeatStatus();
                    // A null, empty or DISABLE heartbeat status (any case) leaves the heartbeat
                    // parameter alone and marks the step IGNORED.
                    if (heartbeat != null && !heartbeat.isEmpty() && !heartbeat.equalsIgnoreCase("DISABLE")) {
                        logger.log(Level.INFO, "Reset the parameter " + heartbeatConfigParam);
                        dbInfo.executeSql(String.format("alter system reset \"%s\"", heartbeatConfigParam));
                    } else {
                        logger.log(Level.INFO, "No need to reset the heartbeat configuration");
                        status = Status.IGNORED;
                    }
                } else if (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE) {
                    // Unless the default heartbeat configuration was asked for, this writes
                    // AUTOCONNECT and a multiplier of 200 with scope=spfile only, so the values
                    // take effect at the next instance start.
                    if (!dbConfigSettings.getTDEConfigSettings().isUseDefaultHeartbeatConfig()) {
                        logger.log(Level.INFO, "update the " + heartbeatConfigParam + "with value AUTOCONNECT");
                        dbInfo.executeSql(String.format("alter system set \"%s\"=\'%s\' scope=spfile", heartbeatConfigParam, "AUTOCONNECT"));
                        logger.log(Level.INFO, "update the " + heartbeatPeriodMultiplierParam + "with value 200");
                        dbInfo.executeSql(String.format("alter system set \"%s\"=%s scope=spfile", heartbeatPeriodMultiplierParam, "200"));
                    } else {
                        logger.log(Level.INFO, "useDefaultHeartbeatConfig flag is passed. Ignoring the job updateHeartbeatConfiguration.");
                        status = Status.IGNORED;
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * Moves the CDB json file aside by renaming it with the session timestamp as suffix
     *
     * @param dbConfigToolSettings
     * @return {@link Status}
     * @throws AssistantException
     */
    public static Status removeCDBJson(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Rather than deleting the file, this renames it to its path plus "_" plus the session
        // timestamp. For example, a path P and a timestamp T give P_T, so the old file stays on
        // disk under the new name.
        logger.log(Level.INFO, "Method begin: removeCDBJson");
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            // The timestamp is read from the running setup driver, which this code expects to be
            // an AssistantConfigDriver.
            String sessionTimeStamp = ((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSessionTimeStamp();
            if (dbSettings != null) {
                // A null config type counts as single instance; any type set to something other
                // than SI takes the per-node RAC path.
                boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
                CommandExecutor commandExecutor = CommandExecutor.getInstance();
                TDEKeystoreConfigType tdeKeystoreConfigType = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings()
                        .getOldTDEKeystoreConfigType();
                String command;
                String jsonFilePath = null;
                ExecutionResult result = null;
                boolean deleted = false;
                // Nothing is done, and the status stays SUCCEEDED, unless the factory has a PKCS11
                // handler for the old keystore type; that handler also builds the command that
                // prints the JSON path.
                if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
                    TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).getPKCS11TDECLI();
                    try {
                        if (isRAC) {
                            List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
                            String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
                            OsUtilsOPS utilOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                            // Nodes and instance names are paired by index, so instanceNames must
                            // hold at least as many entries as the node list.
                            for (int i = 0; i < nodes.size(); i++) {
                                command = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).fetchCDBJsonFilePathCommand(instanceNames[i]);
                                // Runs the path command on node i; the run counts only when it
                                // succeeded with exit code 0, and then the first output line is
                                // taken as the file path.
                                result = commandExecutor.run(command, nodes.get(i), null);
                                if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                                    jsonFilePath = result.getOutput().get(0);
                                    if (jsonFilePath != null && !jsonFilePath.isEmpty()) {
                                        logger.log(Level.INFO, "CDB Json file path obtained on node " + nodes.get(i) + " is : " + jsonFilePath);
                                        // The rename runs on the same remote node. A failure on
                                        // one node marks WARNING but the loop goes on to the
                                        // remaining nodes, and WARNING is never cleared once set.
                                        deleted = utilOPS.moveAFile(nodes.get(i), jsonFilePath, jsonFilePath + "_" + sessionTimeStamp);
                                        if (deleted) {
                                            logger.log(Level.INFO, "Succesfuly removed the CDB Json file " + jsonFilePath + " on node " + nodes.get(i));
                                        } else {
                                            logger.log(Level.WARNING, "Failed to remove the CDB Json file " + jsonFilePath + " on node " + nodes.get(i));
                                            status = Status.WARNING;
                                        }
                                    } else {
                                        logger.log(Level.WARNING, "Could not get the CDB Json file path on node " + nodes.get(i));
                                        status = Status.WARNING;
                                    }
                                } else {
                                    logger.log(Level.WARNING, "Could not get the CDB Json file path on node " + nodes.get(i));
                                    status = Status.WARNING;
                                }
                            }
                        } else {
                            command = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).fetchCDBJsonFilePathCommand(dbSettings.getSid());
                            // The single-instance path runs the command locally, built from the
                            // SID instead of an instance name, and renames the file with the local
                            // OsUtils.
                            result = commandExecutor.run(command, null);
                            if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                                jsonFilePath = result.getOutput().get(0);
                                if (jsonFilePath != null && !jsonFilePath.isEmpty()) {
                                    logger.log(Level.INFO, "CDB Json file path obtained is : " + jsonFilePath);
                                    OsUtils util = OsUtilsBase.getOsUtils();
                                    deleted = util.moveAFile(jsonFilePath, jsonFilePath + "_" + sessionTimeStamp);
                                    if (deleted) {
                                        logger.log(Level.INFO, "Succesfuly removed the CDB Json file " + jsonFilePath);
                                    } else {
                                        logger.log(Level.WARNING, "Failed to remove the CDB Json file " + jsonFilePath);
                                        status = Status.WARNING;
                                    }
                                } else {
                                    logger.log(Level.WARNING, "Could not get the CDB Json file path");
                                    status = Status.WARNING;
                                }
                            } else {
                                logger.log(Level.WARNING, "Could not get the CDB Json file path");
                                status = Status.WARNING;
                            }
                        }
                    } catch (AssistantException | ExecutionException e) {
                        throw new AssistantException(e);
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * Starts as SUCCEEDED_PARTIALLY, so any path that does not reach TDEHelper (missing
     * dbSettings, empty source database name) returns that value. A successful call returns
     * TDEHelper's own status.
     */
    private Status deleteClientSecretFromTDEWallet(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Method begin: deleteClientSecretFromTDEWallet");
        Status status = Status.SUCCEEDED_PARTIALLY;
        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            if (dbSettings != null) {
                String sourceDB = dbSettings.getSourceDB();
                String oracleHome = DBCAHome.getInstance().getHome();
                if (sourceDB != null && !sourceDB.isEmpty()) {
                    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                            dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                    TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings().getOldTDEKeystoreConfigType();
                    try {
                        status = TDEHelper.deleteClientSecretFromTDEWallet(dbSettings, oldTDEKeystoreConfigType, dbInfo);
                    } catch (Exception e) {
                        logger.log(Level.WARNING, "Failed to remove the client secret from TDE wallet");
                        ExceptionManager.advise(new DefaultErrorMessage(e, DBCAErrorCode.FAILED_TO_DELETE_CLIENT_SECRET_FROM_TDE_WALLET_WARN,
                                new Object[]{oldTDEKeystoreConfigType.toString(), dbSettings.getTdeWalletLocation()}));
                    }
                }
            }
        } else {
            logger.log(Level.WARNING, "Setup bean dbConfigToolSettings is null");
        }
        return status;
    }

    /**
     * Each constant name must equal, ignoring case, the id of the job that should run that step,
     * because parse upper-cases the id before the lookup.
     */
    public enum PostReverseMigrateKeystoreChildJob {
        UPDATE_TDE_CONFIGURATION_TO_FILE,
        REMOVE_CDB_JSON,
        UPDATE_HEARTBEAT,
        DELETE_CLIENT_SECRET_FROM_TDE_SEPS_WALLET,
        DELETE_CLIENT_SECRET_FROM_TDE_WALLET;

        /**
         * Upper-cases the id and looks it up with valueOf; an unknown name makes valueOf throw,
         * which is caught and logged, so the caller gets null instead of an exception.
         */
        public static PostReverseMigrateKeystoreJob.PostReverseMigrateKeystoreChildJob parse(String job) {
            PostReverseMigrateKeystoreJob.PostReverseMigrateKeystoreChildJob postReverseMigrateKeystoreChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    postReverseMigrateKeystoreChildJob = (PostReverseMigrateKeystoreChildJob.valueOf(jobName));
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at PostReverseMigrateKeystoreChildJob.");
                }
            }
            return postReverseMigrateKeystoreChildJob;
        }
    }

    /**
     * Like the TDE-wallet step, this starts as SUCCEEDED_PARTIALLY and keeps that value on every
     * path, including success, because status is never reassigned here.
     */
    private Status deleteHSMOrOKVSecretFromSEPSWallet(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Method begin: deleteHSMOrOKVSecretFromSEPSWallet");
        Status status = Status.SUCCEEDED_PARTIALLY;
        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            if (dbSettings != null) {
                String sourceDB = dbSettings.getSourceDB();
                String oracleHome = DBCAHome.getInstance().getHome();
                if (sourceDB != null && !sourceDB.isEmpty()) {
                    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                            dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                    TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings().getOldTDEKeystoreConfigType();
                    String tdeSEPSWalletLocation = TransparentDataEncryptionHelper.fetchTDESEPSWalletLocation(dbSettings.getTdeWalletRoot());
                    // The SEPS wallet location is derived from the TDE wallet root and must be
                    // non-empty and exist on the local file system; otherwise only a warning is
                    // logged.
                    if (tdeSEPSWalletLocation != null && !tdeSEPSWalletLocation.isEmpty() && new File(tdeSEPSWalletLocation).exists()) {
                        logger.log(Level.INFO, "SEPS wallet is present under: " + tdeSEPSWalletLocation + ", Old keystore type:" + oldTDEKeystoreConfigType.name());
                        try {
                            // EXTERNAL_HSM removes the HSM password; any other old type except
                            // FILE is treated as OKV. FILE removes nothing.
                            if (oldTDEKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM) {
                                logger.log(Level.INFO, "Removing the HSM secret.");
                                TransparentDataEncryptionHelper.deleteHSMPasswordFromSEPSWallet(dbInfo.getSQLStepInterface(), tdeSEPSWalletLocation);
                            } else if (oldTDEKeystoreConfigType != TDEKeystoreConfigType.FILE) {
                                logger.log(Level.INFO, "Removing the OKV secret.");
                                TransparentDataEncryptionHelper.deleteOKVPasswordFromSEPSWallet(dbInfo.getSQLStepInterface(), tdeSEPSWalletLocation);
                            }
                        } catch (Exception e) {
                            logger.log(Level.WARNING, "Failed to remove the client secret for " + oldTDEKeystoreConfigType.toString() + " from TDE_SEPS wallet");
                            ExceptionManager.advise(new DefaultErrorMessage(e, DBCAErrorCode.FAILED_TO_DELETE_CLIENT_SECRET_FROM_TDE_SEPS_WALLET_WARN,
                                    new Object[]{oldTDEKeystoreConfigType.toString(), tdeSEPSWalletLocation}));
                        }
                    } else {
                        logger.log(Level.WARNING, "TDE_SEPS wallet not available.");
                    }
                }
            } else {
                logger.log(Level.WARNING, "Setup bean dbSettings is null");
            }
        } else {
            logger.log(Level.WARNING, "Setup bean dbConfigToolSettings is null");
        }
        return status;
    }

    /**
     * Returns false to skip the current child job. The rules are checked in order, and the first
     * one that matches decides.
     */
    public boolean canRunJob() {
        try {
            DBConfigToolSettings dbConfigToolSettings = getSetupBean();
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
            String walletRoot = dbSettings.getTdeWalletRoot();
            String sepsWalletLocation = TDEHelper.getTDESepsWalletLocation(walletRoot);
            logger.log(Level.INFO, "TDE seps wallet location:" + sepsWalletLocation);
            JobContext jobContext = getJobContext();
            Job job = jobContext.getCurrentJob();
            String jobName = job.getId().toString();
            TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();
            // After migrating away from OKV or an external HSM, the heartbeat and CDB JSON steps
            // are skipped. For example, a job id of update_heartbeat with an old type of OKV
            // returns false here.
            if (oldTDEKeystoreConfigType == TDEKeystoreConfigType.OKV || oldTDEKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM) {
                if (PostReverseMigrateKeystoreChildJob.UPDATE_HEARTBEAT.toString().equalsIgnoreCase(jobName)
                        || PostReverseMigrateKeystoreChildJob.REMOVE_CDB_JSON.toString().equalsIgnoreCase(jobName)) {
                    return false;
                }
            }
            // The SEPS-secret step is skipped when the wallet location is empty or does not exist
            // locally; the other steps continue to the later checks.
            if (sepsWalletLocation.isEmpty() || !new File(sepsWalletLocation).exists()) {
                if (PostReverseMigrateKeystoreChildJob.DELETE_CLIENT_SECRET_FROM_TDE_SEPS_WALLET.toString().equalsIgnoreCase(jobName)) {
                    logger.log(Level.INFO, "TDE Seps wallet: " + sepsWalletLocation + " does not exist.Skipping the job: "
                            + PostReverseMigrateKeystoreChildJob.DELETE_CLIENT_SECRET_FROM_TDE_SEPS_WALLET.toString());
                    return false;
                }
            }
            // Outside a forward migration every remaining job runs. In a forward migration the new
            // keystore type is checked next.
            boolean isMigrateFlow = tdeConfigSettings != null && tdeConfigSettings.getTDEConfigOperationType() != null
                    && tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE;
            if (!isMigrateFlow) {
                return true;
            }
            TDEKeystoreConfigType tdeKeyStoreConfigType = dbSettings.getTdeKeystoreConfigType();
            // When migrating to OKV or an external HSM, only the heartbeat step is skipped here;
            // every other step runs.
            if (tdeKeyStoreConfigType == TDEKeystoreConfigType.OKV || tdeKeyStoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM) {
                if (PostReverseMigrateKeystoreChildJob.UPDATE_HEARTBEAT.toString().equalsIgnoreCase(jobName)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failure while deciding the job run status.", e);
            return false;
        }
    }
}
