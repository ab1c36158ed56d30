/*
 * Runs, and can undo, the individual preparation steps for a standby database that is restored
 * from a service. These steps write the pfile, register the database resource and copy the
 * source's password file, TDE wallet and tnsnames.ora. They also add TNS aliases and an IFILE
 * entry, build the spfile, start the instance NOMOUNT, and create the auto-login wallet and KMS
 * files. The current job's id is parsed into the nested enum, and execImpl and revert switch on
 * that constant to call one private helper each. canRunJob gates every step on the duplication and
 * Data Guard settings. The restoreFromServiceHelper field is assigned at the start of execImpl and
 * revert, and two of the helpers read it later.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.driver.backend.steps.AuxilaryInstanceStep;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.JsonUtil;
import oracle.assistants.dbca.util.SPFileSettingsHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * This class runs the preparation steps for restoring a database from service
 * (init and password files, DB resource, TNS setup, spfile and TDE wallet).
 */
public class PrepareStepForRestoreFromServiceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    /**
     * Static so that the static getPFileLocation and the nested enum's static parse can log
     * through the same logger as the instance methods.
     */
    private static Logger logger = Logger.getLogger(PrepareStepForRestoreFromServiceJob.class.getName());

    // Local listener prefix
        private static final String LOCAL_LISTENER_PREFIX = "LISTENER_";

    /**
     * Assigned from RestoreFromServiceHelper.getInstance() at the top of both execImpl and revert.
     * createTDEAutoLoginWallet and enableAndStartDBResource read this field instead of fetching
     * the instance themselves, so they rely on one of those two methods having run first.
     * extractPrimaryDBBlobFiles declares its own local of the same name and does not touch the
     * field.
     */
    RestoreFromServiceHelper restoreFromServiceHelper = null;

    /**
     * Creates a new instance of this job.
     *
     * @param jobContext    the job context
     * @param jobStatus     the object holding job's status
     * @param description   the job description
     */
     public PrepareStepForRestoreFromServiceJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }
    
    /**
     * Runs the job again by calling call() from the base job. Nothing done by the failed attempt
     * is undone here first, so the step picked from the current job id runs over whatever state
     * that attempt left.
     */
    public void retry() throws Exception {
        call();
    }

    /**
     * Picks the step from the current job's id and runs one helper, whose returned Status becomes
     * the job status. An id that matches no constant is marked IGNORED. The method always returns
     * true, because the outcome is reported only through setStatus. An exception thrown by a
     * helper propagates out before setStatus is reached.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // parse upper-cases the id before the enum lookup, so an id of "create_spfile" selects
        // CREATE_SPFILE, while an unknown id gives null and takes the else branch below.
        PrepareStepForRestoreFromServiceChildJob prepareStepForRestoreFromServiceChildJob = PrepareStepForRestoreFromServiceChildJob.parse(jobName);
        // Starts as SUCCEEDED, so cases that never assign a status report success:
        // CREATE_DB_RESOURCE, the KMS case when no provider exists, and any constant that reaches
        // default.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
        // The DBInfo is built from the target settings for every step. Only the spfile, start and
        // auto-login wallet cases pass it on.
        DBInfo dbInfo = restoreFromServiceHelper.getDBInfo(dbSettings);

        DuplicateDBSettings duplicateDBSettings=dbConfigSettings.getDuplicateDBSettings();
        if (prepareStepForRestoreFromServiceChildJob != null) {
            logger.log(Level.INFO , "Processing job : "+jobName);
            switch (prepareStepForRestoreFromServiceChildJob) {
                case CREATE_PFILE:
                    // The TDE init parameters are computed first and handed to the pfile writer.
                    // If configureTDE returns null, updateAndCreateInitParamFiles falls back to
                    // the target settings' own parameter collection.
                    InitParamCollection initParamCollection = configureTDE(dbConfigToolSettings);
                    jobStatus = updateAndCreateInitParamFiles(dbConfigToolSettings,initParamCollection);
                    break;
                case CREATE_DB_RESOURCE:
                    AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();
                    // Builds the auxiliary instance's initial configuration from the settings
                    // bean. This case never assigns jobStatus, so it reports SUCCEEDED unless an
                    // exception escapes.
                    auxInstanceStep.createInitialConfiguration(dbConfigToolSettings);
                    boolean isClientASM = ASMUtils.isClientASM();
                    // Without active duplication on client ASM, detach an ASM password file from the DB resource
                    if (null != duplicateDBSettings && !duplicateDBSettings.isUseActiveDatabaseDuplication()
                            && isClientASM) {
                        String pwdFileTargetLocation = dbSettings.getPasswordFileLocation();
                        // Only a password file whose target path is an ASM path is detached from
                        // the resource. A file-system path stays registered.
                        if (ASMUtils.isASMPath(pwdFileTargetLocation)) {
                            RACConfigHelper.removePWDFileFromDBResource(dbSettings.getDBUniqueName());
                        }
                    }
                    break;
                case EXTRACT_BLOB_FILE:
                    jobStatus = extractPrimaryDBBlobFiles(dbConfigToolSettings);
                    break;
                case ADD_TNS_ALIASES_FOR_INSTANCES:
                    jobStatus = createAndUpdateTNSServiceAliases(dbConfigToolSettings);
                    break;
                case SETUP_IFILE_ENTRY_FOR_TNSNAMES:
                    jobStatus = updateIFileEntry(dbConfigToolSettings);
                    break;
                case UPDATE_SOURCEDB_FOR_PRIMARYDB_SETTINGS:
                    // Both UPDATE_SOURCEDB cases call the same helper: this one with the source
                    // (primary) settings, the next with the target settings. Each object's
                    // sourceDB is therefore set to that object's own unique name.
                    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
                    jobStatus = updateSourceDBForDBSettings(sourceDBSettings);
                    break;
                case UPDATE_SOURCEDB_FOR_TARGETDB_SETTINGS:
                    DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
                    jobStatus = updateSourceDBForDBSettings(targetDBSettings);
                    break;
                case CREATE_SPFILE:
                    jobStatus = createSPFile(dbConfigToolSettings,dbInfo);
                    break;
                case ENABLE_AND_START_DB_RESOURCE:
                    jobStatus = enableAndStartDBResource(dbConfigToolSettings,dbInfo);
                    break;
                case CREATE_TDE_AUTOLOGIN_WALLET:
                    // Compared with BooleanType.TRUE, so FALSE and an unset value both lead to the
                    // IGNORED branch.
                    boolean configureTDE = dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE;
                    if(configureTDE){
                        jobStatus = createTDEAutoLoginWallet(dbConfigToolSettings,dbInfo);
                    }else{
                        logger.log(Level.INFO , "TDE not enabled.Skip or ignore the job");
                        logger.log(Level.INFO , jobName + " Not applicable");
                        jobStatus = Status.IGNORED;
                    }
                    break ;
                case CREATE_KMS_CONFIGURATION_FILE:
                        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
                    // A null factory result means this keystore type has no PKCS11 handler. The
                    // step then keeps the default SUCCEEDED without writing any file.
                    if(null != TDEPKCS11Factory.getInstance(tdeKeystoreConfigType)) {
                        jobStatus = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).createCDBJsonConfigFile(dbConfigToolSettings);
                    }
                    break ;
                default:
                    break;
            }
        }else{
            logger.log(Level.INFO , jobName + " does not exist." );
            jobStatus = Status.IGNORED;
        }
        // The status is set only after the switch completes. A helper that throws leaves no status
        // set by this method.
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Undoes the step named by the current job id, with the same parse-and-switch dispatch as
     * execImpl. ADD_TNS_ALIASES_FOR_INSTANCES, SETUP_IFILE_ENTRY_FOR_TNSNAMES and both
     * UPDATE_SOURCEDB steps have no case here. They fall to default and report SUCCEEDED without
     * changing anything. Like execImpl, it always returns true and reports the outcome only
     * through setStatus.
     */
    public boolean revert() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        PrepareStepForRestoreFromServiceChildJob prepareStepForRestoreFromServiceChildJob = PrepareStepForRestoreFromServiceChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Re-assigns the shared field, so revert works even when execImpl never ran in this
        // instance.
        restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
        DBInfo dbInfo = restoreFromServiceHelper.getDBInfo(dbSettings);
        if (prepareStepForRestoreFromServiceChildJob != null) {
            logger.log(Level.INFO , "Processing job : "+jobName);
            switch (prepareStepForRestoreFromServiceChildJob) {
                case CREATE_PFILE:
                    jobStatus = removeCreatedPfile(dbConfigToolSettings);
                    break;
                case CREATE_DB_RESOURCE:
                    // The resource created by CREATE_DB_RESOURCE is removed by stopping and
                    // deleting the HA service registered under the target's unique name.
                    jobStatus = stopAndRemoveDBResource(dbConfigToolSettings);
                    break;
                case EXTRACT_BLOB_FILE:
                    jobStatus = removeExtractedFiles(dbConfigToolSettings);
                    break;
                case CREATE_SPFILE:
                    jobStatus = removeSpfile(dbConfigToolSettings);
                    break;
                case ENABLE_AND_START_DB_RESOURCE:
                    // Undoing the start is an abort stop through the helper, not an orderly
                    // shutdown.
                    jobStatus = stopDatabaseResource(dbConfigToolSettings, dbInfo);
                    break;
                case CREATE_TDE_AUTOLOGIN_WALLET:
                    boolean configureTDE = dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE;
                    if (configureTDE) {
                        jobStatus = removeTDEAutoLoginWallet(dbConfigToolSettings);
                    } else {
                        logger.log(Level.INFO , "TDE not enabled.Skip or ignore the job");
                        logger.log(Level.INFO , jobName + " Not applicable");
                        jobStatus = Status.IGNORED;
                    }
                    break ;
                case CREATE_KMS_CONFIGURATION_FILE:
                        TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
                    if(null != TDEPKCS11Factory.getInstance(tdeKeystoreConfigType)) {
                        jobStatus = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).removeCDBJsonConfigFile(dbConfigToolSettings);
                    }
                    break ;
                default:
                    break;
            }
        }else{
            logger.log(Level.INFO , jobName + " does not exist." );
            jobStatus = Status.IGNORED;
        }
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Deletes only cwallet.sso inside the directory resolved by getTDEWalletLocation. The wallet
     * directory path itself is passed to deleteFile separately by removeExtractedFiles.
     */
    private Status removeTDEAutoLoginWallet(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO,"removeTDEAutoLoginWallet method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        String targetDirForWallet = getTDEWalletLocation(targetDBSettings);
        DBStorageLocationHelper.deleteFile(targetDirForWallet+File.separator+"cwallet.sso");
        return jobStatus;
    }

    /**
     * Stops the target with ABORT. An AssistantException is logged as a warning and the step still
     * returns SUCCEEDED, so a database that does not stop does not halt the revert.
     */
    private Status stopDatabaseResource(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) {
        logger.log(Level.INFO,"stopDatabaseResource method begin..");
        Status jobStatus = Status.SUCCEEDED;
        try {
            RestoreFromServiceHelper.getInstance().stopDatabase(dbConfigToolSettings.getDbConfigSettings(),dbInfo,new StopOptions[]{StopOptions.ABORT});
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Exception occurred while stopping of the database.");
        }
        return jobStatus;
    }

    /**
     * Deletes the spfile at the location stored in the target settings, used exactly as stored,
     * with no variable substitution applied here.
     */
    private Status removeSpfile(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO,"removeSpfile method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        SPFileSettings spFileSettings = targetDBSettings.getSpFileSettings();
        String spFileLocation = spFileSettings.getSpFileLocation();
        DBStorageLocationHelper.deleteFile(spFileLocation);
        return jobStatus;
    }

    private Status stopAndRemoveDBResource(DBConfigToolSettings dbConfigToolSettings) {
        Status jobStatus = Status.SUCCEEDED;
        DBSettings dbSettings=dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        // Any config type other than SI, including a null type, is treated as RAC when choosing
        // how to stop and delete the service.
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
        DBServiceMgmtHelper.stopAndDeleteHAService(isRAC,dbSettings.getDBUniqueName());
        return jobStatus;
    }

    /**
     * Resolves the pfile path by the same rule used when it was written. A non-empty init
     * parameter file from the settings is used as is; otherwise the IFILE name recorded for the
     * SID in the current home's instance entries is used. The file removed is therefore the one
     * CREATE_PFILE created.
     */
    private Status removeCreatedPfile(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO,"removeCreatedPfile method begin ");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        String pFileLocation = targetDBSettings.getInitParamFile();
        String sid = targetDBSettings.getSid();
        if(pFileLocation == null || pFileLocation.isEmpty()){
            InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome()) ;
            pFileLocation = instanceEntryObj.getIFileName(sid);
        }
            logger.log(Level.INFO,"Removing Init parameter file:"+pFileLocation);
        DBStorageLocationHelper.deleteFile(pFileLocation);
        return jobStatus;
    }

    /**
     * Reverts the blob step by deleting the target password file and the target TDE wallet
     * location. The password path has its variables resolved first; if that substitution fails,
     * only the password deletion is skipped and the wallet deletion still runs. The tnsnames.ora
     * written during extraction is left in place.
     */
    private Status removeExtractedFiles(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO,"removeExtractedFiles method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String pwdFileLocation = dbSettings.getPasswordFileLocation();
        if(pwdFileLocation!=null && !pwdFileLocation.isEmpty()){
            try {
                // Variables in the stored path are resolved before deletion, so the file removed
                // is the same concrete path that was written.
                pwdFileLocation = VariableCollectionUtil.getInstance().replaceVariables(pwdFileLocation);
                logger.log(Level.INFO,"pwFile location in bean:"+pwdFileLocation);
                DBStorageLocationHelper.deleteFile(pwdFileLocation);
            } catch (AssistantException e) {
                logger.log(Level.WARNING,"failed to replace Variables for pwFile location in bean:"+pwdFileLocation);
            }
        }
        String tdeWalletFileTrgetLocation = null;

        // The wallet root takes precedence. On Unix a root of "/u01/w" gives "/u01/w/tde". The
        // plain wallet location is used only when the root is null or empty, and with neither set
        // the value stays null.
        if (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty()) {
            logger.log(Level.INFO, "Specified TDE wallet Root param ");
            tdeWalletFileTrgetLocation = dbSettings.getTdeWalletRoot()+File.separator + "tde";
        } else if (dbSettings.getTdeWalletLocation() != null && !dbSettings.getTdeWalletLocation().isEmpty()) {
            logger.log(Level.INFO, "Specified TDEWalletLocation param");
            tdeWalletFileTrgetLocation = dbSettings.getTdeWalletLocation();
        }
        logger.log(Level.INFO, "tde wallet location from bean:" + tdeWalletFileTrgetLocation);
        DBStorageLocationHelper.deleteFile(tdeWalletFileTrgetLocation);
        return jobStatus;
    }

    /**
     * Connects to the target as SYSDBA with the remote connect string cleared, then creates an
     * auto-login keystore from the target's TDE wallet password in the target wallet directory.
     * The keystore is created only when the target is set to configure TDE, the source reports a
     * configured wallet, and a non-empty wallet directory resolves. Otherwise the method only
     * connects and returns SUCCEEDED. Connection or keystore failures are rethrown as
     * AssistantException.
     */
    private Status createTDEAutoLoginWallet(DBConfigToolSettings dbConfigToolSettings,DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO,"createTDEAutoLoginWallet method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings=dbConfigSettings.getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();
        boolean resetRemoteEngine = false;
        // ORA-32006 is the only code registered, and it is added to the DBInfo's ignorable errors
        // before the connection is made.
        String[] IGNORABLE_ERRORS = new String[]{"ORA-32006",};
        Vector<String> ignoreErrors = new Vector<>();
        for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
        {
            ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
        }
        dbInfo.addIgnorableErrors(ignoreErrors);
        String remoteConnectString = sqlEngine.getRemoteConnectString();
        // The remote connect string is cleared only for this SYSDBA connection and restored at the
        // end, also when either AssistantException is thrown.
        if ((remoteConnectString != null) && !remoteConnectString.isEmpty())
        {
            // Reset the remote connect string to null.
            resetRemoteEngine = true;
            sqlEngine.setRemoteConnectString(null);
        }
        // The outer try exists for its finally block, which puts the remote connect string back.
        // The inner try turns connection failures into AssistantException so that they pass
        // through that finally block.
        try {
        try {
            sqlEngine.connect(CommonAttributes.SYSDBA_USER_NAME,
                    targetDBSettings.getPassword(PasswordType.SYS_PASSWORD), "SYSDBA");
        } catch (SQLFatalErrorException | InterruptedException e) {
            logger.log(Level.SEVERE,"Failed to connect to DB ", e);
            throw new AssistantException(e);
        }
        // Both conditions are needed. A target set for TDE whose source has no configured wallet
        // skips keystore creation but still returns SUCCEEDED.
        if (targetDBSettings.isConfigureTDE() == BooleanType.TRUE && primaryDBSettings.isIsTdeWalletConfigured()) {
            logger.log(Level.INFO, "TDE wallet configured in Primary DB");
            logger.log(Level.INFO, "creating AUTO_LOGIN wallet for duplicate DB command");
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            String targetDirForWallet = getTDEWalletLocation(targetDBSettings);
            if(targetDirForWallet!=null && !targetDirForWallet.isEmpty()) {
                logger.log(Level.INFO, "TDE Configured, creating the AUTO_LOGIN wallet for duplicate DB creation");
                // An existing cwallet.sso is first backed up through the shared helper, then a new
                // one is created in the same directory.
                if(OsUtilsBase.isFilePresent(targetDirForWallet + File.separator + "cwallet.sso")){
                    logger.log(Level.INFO, "target file "+targetDirForWallet + File.separator + "cwallet.sso"+" already exist,backup the file");
                    restoreFromServiceHelper.backupFile(targetDirForWallet + File.separator + "cwallet.sso");
                }
                String dbTdeWalletPwd = targetDBSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
                try {
                    // Runs through the same SQL engine that was just connected as SYSDBA.
                    tdeHelper.createAutoLoginKeyStore(sqlEngine, dbTdeWalletPwd, targetDirForWallet,"");
                } catch (SQLFatalErrorException | InterruptedException e) {
                    logger.log(Level.SEVERE,"Failed to create wallet",e);
                    throw new AssistantException(e);
                }
                logger.log(Level.INFO, "AUTO Login wallet creation successful");
            }
        }
        } finally {
            if ((remoteConnectString != null) && !remoteConnectString.isEmpty() && resetRemoteEngine)
            {
                // Restore the remote connect string.
                sqlEngine.setRemoteConnectString(remoteConnectString);
            }
        }
        return jobStatus;
    }

    /**
     * Turns the pfile into an spfile. It starts the instance NOMOUNT with the pfile that
     * CREATE_PFILE wrote, creates the spfile at the variable-resolved location, then shuts down
     * with abort and closes the SQL connection. When spfile use is off, it returns FAILED without
     * touching the instance. A variable-substitution error is rethrown as a StepExecutionException
     * that carries only the original message.
     */
    private Status createSPFile(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws StepExecutionException, AssistantException {
        logger.log(Level.INFO,"createSPFile method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        SPFileSettings spFileSettings = targetDBSettings.getSpFileSettings();
        String spFileLocation = spFileSettings.getSpFileLocation();
        StepSQLInterface sqlStepInterface = dbInfo.getSQLStepInterface();

        if (spFileSettings!=null && spFileSettings.getUseSPFile()){
            try {
                spFileLocation = VariableCollectionUtil.getInstance().replaceVariables(spFileLocation);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Assistant exception occurred while creating the spfile of the duplicate database.", e);
                throw new StepExecutionException(e.getMessage());
            }
            // Uses the same resolution rule as updateAndCreateInitParamFiles, so the instance
            // starts from the file that step produced.
            String pFileLocation = getPFileLocation(dbConfigToolSettings);

            logger.log(Level.INFO,"Startup command:startup nomount pfile='"+pFileLocation.trim()+"'");
            // The path is trimmed before being placed inside the quotes, so surrounding whitespace
            // from the settings or the instance entry does not become part of the file name.
            dbInfo.executeSql("startup nomount pfile='"+pFileLocation.trim()+"'");

            logger.log(Level.INFO,"Create spfile");
            // The spfile is created through the SQL step interface obtained from the same DBInfo
            // that started the instance.
            SPFileSettingsHelper.getInstance().createSPFile(spFileLocation,pFileLocation,targetDBSettings.getDbFileStorageType(),sqlStepInterface);
            logger.log(Level.INFO,"Spfile creation completed.");
            logger.log(Level.INFO,"Shutdown DB using:shutdown abort");
            // The instance is aborted as soon as the spfile exists, leaving it down for a later
            // start.
            dbInfo.executeSql("shutdown abort");
            dbInfo.closeSQLConnection();
        }else{
            return Status.FAILED;
        }
        return jobStatus;
    }

    /**
     * Static and needs only the settings bean. It returns the settings' init parameter file when
     * that is non-empty, and otherwise the IFILE name recorded for the target SID in the current
     * home's instance entries.
     */
    public static String getPFileLocation(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO,"getPFileLocation method begin..");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        String pFileLocation = targetDBSettings.getInitParamFile();
        String sid = targetDBSettings.getSid();
        if(pFileLocation == null || pFileLocation.isEmpty()){
            InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome()) ;
            pFileLocation = instanceEntryObj.getIFileName(sid);
        }
        return pFileLocation;
    }

    /**
     * Writes per-instance TNS aliases into the tnsnames.ora under the Data Guard alias file path.
     * For RAC, the cluster node list is paired with the RAC instance names. For a single instance,
     * or a null config type, one pseudo-node "localnode" is used with the SID as the only instance
     * name. An empty alias path throws TNSNAMES_ORA_FILEPATH_EMPTY_ERR.
     */
    private Status createAndUpdateTNSServiceAliases(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, IOException, NetAPIException {
        logger.log(Level.INFO,"createAndUpdateTNSServiceAliases method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        // Unlike stopAndRemoveDBResource, this check treats a null config type as a single
        // instance.
        boolean isRAC = ((null != targetDBSettings.getDbConfigType())
                && targetDBSettings.getDbConfigType() != DBConfigType.SI);
        List<String> nodes = null;
        String[] instanceNames = null ;
        if(isRAC){
            nodes = targetDBSettings.getRacDBSettings().getRacNodesList();
            instanceNames = targetDBSettings.getRacDBSettings().getInstanceNames();
        }else {
            nodes = new ArrayList<>();
            nodes.add("localnode");
            instanceNames = new String[1];
            instanceNames[0] = targetDBSettings.getSid();
        }
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        String tnsFilePath = dgConfigSettings.getTnsAliasFilePath();
        if(null==tnsFilePath || tnsFilePath.isEmpty()){
            logger.log(Level.SEVERE,"Path to tnsnames.ora file is empty.");
            throw new AssistantException(DBCAErrorCode.TNSNAMES_ORA_FILEPATH_EMPTY_ERR);
        }
        // The configured path may name either a directory or the file itself. "/net/admin" becomes
        // "/net/admin/tnsnames.ora", while "/net/admin/tnsnames.ora" is used unchanged.
        if(!tnsFilePath.endsWith(File.separator+"tnsnames.ora")){
            tnsFilePath = tnsFilePath+File.separator+"tnsnames.ora";
        }
        // The third argument is false, the flag passed in extractPrimaryDBBlobFiles under the name
        // performNodeWiseOperation.
        TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsFilePath,targetDBSettings,false);

        // The alias settings come from the duplicate settings' standby TNS alias settings.
        tnsNamesConfigFileUtil.updateTNSNamesForInstances(nodes,instanceNames,duplicateDBSettings.getStandbyTNSAliasSettings());
        return jobStatus;
    }

    /**
     * Adds an IFILE entry for the Data Guard alias file to the home's tnsnames.ora. The directory
     * comes from the TNS_ADMIN environment variable, or from the home's network configuration
     * location when that variable is unset or empty. The method throws FILE_NOT_FOUND_ERR when no
     * directory is found, and VALUE_NULL_OR_EMPTY_ERR when the alias path is empty.
     */
    private Status updateIFileEntry(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, IOException, NetAPIException {
        logger.log(Level.INFO,"UpdateIFileEntries method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        String tnsAliasFilePath = dgConfigSettings.getTnsAliasFilePath();
        String tnsAdminEnv = System.getenv("TNS_ADMIN");
        logger.log(Level.INFO,"Value of TNS_ADMIN_ENV Variable: "+tnsAdminEnv);
        if(null == tnsAdminEnv || tnsAdminEnv.isEmpty()){
            tnsAdminEnv = InstallUtils.getNetworkConfigLocation(DBCAHome.getInstance().getHome()) ;
            logger.log(Level.INFO,"Tns admin location = "+tnsAdminEnv);
        }
        String tnsOrafileToUpdate = null;
        if(null != tnsAdminEnv && !tnsAdminEnv.isEmpty()){
            tnsOrafileToUpdate = tnsAdminEnv+File.separator+"tnsnames.ora";
            Path tnsoraFile = Paths.get(tnsOrafileToUpdate);
            // When tnsnames.ora is a symbolic link, its target file is edited instead. A relative
            // target is resolved against the link's own directory, so a link /a/tnsnames.ora
            // pointing to ../b/tnsnames.ora gives /a/../b/tnsnames.ora, while an absolute target
            // is used as is. Only one level of link is followed.
            if (Files.isSymbolicLink(tnsoraFile)) {
                Path actualFile = tnsoraFile.resolveSibling(Files.readSymbolicLink(tnsoraFile));
                logger.log(Level.INFO,tnsOrafileToUpdate+" is a symlink to " + actualFile);
                tnsOrafileToUpdate = actualFile.toString();
            }
            if(tnsAliasFilePath!=null && !tnsAliasFilePath.isEmpty() && null != targetDBSettings){
                TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsOrafileToUpdate,targetDBSettings,false);
                tnsNamesConfigFileUtil.updateIfileEntry(tnsAliasFilePath,true,false,null);
            }else{
                logger.log(Level.SEVERE ,"tnsnames.ora file path to update is empty.");
                throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "Tns path is empty");
            }
        }else{
            logger.log(Level.SEVERE ,"Unable to find tnsnames.ora file locaton for the oracle home:"+DBCAHome.getInstance().getHome());
            throw new AssistantException(DBCAErrorCode.FILE_NOT_FOUND_ERR , "tnsnames.ora");
        }
        return jobStatus;
    }

    /**
     * Sets the given settings object's sourceDB to that object's own DB unique name, changing the
     * object in place. A null or empty unique name leaves sourceDB unchanged. The method always
     * returns SUCCEEDED.
     */
    private Status updateSourceDBForDBSettings(DBSettings dbSettings) throws AssistantException, IOException, NetAPIException {
        logger.log(Level.INFO, "updateSourceDBForDBSettings method begin..");
        Status jobStatus = Status.SUCCEEDED;
        String dbUniqueName = dbSettings.getDBUniqueName() ;
        if(null!=dbUniqueName && !dbUniqueName.isEmpty()){
            logger.log(Level.INFO, "Update dbSettings sourceDB value to dbUniqueName as the TNS Alias has been updated:" +dbUniqueName);
            dbSettings.setSourceDB(dbUniqueName);
        }
        return jobStatus;
    }

    private InitParamCollection configureTDE(DBConfigToolSettings dbConfigToolSettings) throws InterruptedException, StepExecutionException {
        logger.log(Level.INFO,"PrepareStepForRestoreFromServiceJob: configureTDE method begin..");
        AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();
        // A new AuxilaryInstanceStep is created on each call; the TDE init parameters for the
        // duplicate come from that step's configureTDEParamsForDuplicateDB.
        return auxInstanceStep.configureTDEParamsForDuplicateDB(dbConfigToolSettings);
    }

    /**
     * Writes the pfile from the given parameter collection, or from the target settings'
     * collection when null is passed in. The file goes to the path resolved by the same rule as
     * getPFileLocation. Exceptions from creating the file propagate, and the method returns
     * SUCCEEDED only after the file is written.
     */
    private Status updateAndCreateInitParamFiles(DBConfigToolSettings dbConfigToolSettings,InitParamCollection initParamCollection) throws AssistantException {
        logger.log(Level.INFO,"updateAndCreateInitParamFiles method begin ");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        if (initParamCollection == null){
            initParamCollection = targetDBSettings.getInitParamCollection();
        }
        Map<String, List<InitParamSettings>> initParams = initParamCollection.getInitParams();
        String pFileLocation = targetDBSettings.getInitParamFile();
        String sid = targetDBSettings.getSid();

        if(pFileLocation == null || pFileLocation.isEmpty()){
            InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome()) ;
            pFileLocation = instanceEntryObj.getIFileName(sid);
        }
            logger.log(Level.INFO,"Creating Init parameter file:"+pFileLocation);
        // Receives the collection's parameter map and a File for the resolved path. This is the
        // file that createSPFile later starts the instance with and that removeCreatedPfile
        // deletes.
        InitParamFileUtil.getInstance().createInitFile(initParams, new File(pFileLocation));
        return jobStatus ;
    }

    /**
     * Places the source database's password file, TDE wallet and tnsnames.ora on the target. With
     * a blob file, the blob is extracted to the configured location and its index.json is read.
     * With no blob, the explicit password-file and wallet paths in the duplicate settings are
     * used. Each copy happens only when both its source path and its target path are known, and
     * tnsnames.ora is handled only when an extraction location is set.
     */
    private Status extractPrimaryDBBlobFiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.INFO,"extractPrimaryDBBlobFiles method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DBSettings souceDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        boolean copyOfTdeWalletRequired = false;
        // A wallet source is looked for only when the source settings report a configured wallet.
        // Otherwise srcDBTdeWalletFile stays null and no wallet is copied.
        if (souceDBSettings.isIsTdeWalletConfigured()) {
            copyOfTdeWalletRequired=true;
        }
        Map<String,Object> indexMap = null;
        String srcDBPwdFile = null;
        String srcDBTdeWalletFile = null;
        String blobFile = duplicateDBSettings.getBlobFilePath();
        String passwordFileLocFromSourceDB = duplicateDBSettings.getPasswordFilePath();
        String targetLocToExtract = configPreferenceSettings.getExtractedBlobFileLocation();
        RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
        if(blobFile != null && !blobFile.isEmpty()) {
            // Extraction and index reading are skipped when the helper reports they are not
            // required. indexMap then stays null, and the password file is found by the
            // default-name lookup below.
            if(restoreFromServiceHelper.isBlobFileExtractionRequired(targetLocToExtract)) {
                BlobFileUtil.extractBlobFile(blobFile, targetLocToExtract);
                String indexFilePath = targetLocToExtract + File.separator + "index.json";
                indexMap = JsonUtil.getJsonProperties(indexFilePath, Map.class);
            }
            if(indexMap != null && indexMap.containsKey("passwordFile")) {
                logger.log(Level.INFO,"Detected pwd file using index in blob");
                // The index's passwordFile value is taken as a file name inside the extraction
                // directory. A value of "orapwsrc" gives <extract dir>/orapwsrc.
                srcDBPwdFile = targetLocToExtract + File.separator + (String)indexMap.get("passwordFile");
            }else{
                logger.log(Level.WARNING,"Pwd file entry not detected in index. Using default prefix for detecting pwd file");
                srcDBPwdFile = targetLocToExtract + File.separator + restoreFromServiceHelper.getFileNameFromLocation(targetLocToExtract, true, null);
            }
            if (copyOfTdeWalletRequired) {
                // The wallet inside the blob is located by the helper's lookup for "ewallet.p12"
                // within the extraction directory.
                srcDBTdeWalletFile = targetLocToExtract + File.separator + restoreFromServiceHelper.getFileNameFromLocation(targetLocToExtract, false, "ewallet.p12");
            }
        }else if( passwordFileLocFromSourceDB !=null && !passwordFileLocFromSourceDB.isEmpty()) {
            srcDBPwdFile = passwordFileLocFromSourceDB ;
            if (copyOfTdeWalletRequired) {
                srcDBTdeWalletFile = duplicateDBSettings.getSourceDBTDEWalletPath();
                // A wallet path that does not end in "p12" is treated as a directory. Its
                // separators are normalized and ewallet.p12 is appended, so "/w/src" becomes
                // "/w/src/ewallet.p12".
                if(srcDBTdeWalletFile != null && !srcDBTdeWalletFile.isEmpty() && !srcDBTdeWalletFile.endsWith("p12")){
                    srcDBTdeWalletFile = DBStorageLocationHelper.updatePathWithOSFileSeparator(srcDBTdeWalletFile);
                    srcDBTdeWalletFile = srcDBTdeWalletFile + File.separator + "ewallet.p12";
                }
            }
        }
        String tdeWalletFileTrgetLocation = null;

        // Same precedence as getTDEWalletLocation, except that with neither value set the result
        // stays null and the wallet copy below is skipped.
        if (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty()) {
            logger.log(Level.INFO, "Specified TDE wallet Root param ");
            tdeWalletFileTrgetLocation = dbSettings.getTdeWalletRoot()+File.separator + "tde";
        } else if (dbSettings.getTdeWalletLocation() != null && !dbSettings.getTdeWalletLocation().isEmpty()) {
            logger.log(Level.INFO, "Specified TDEWalletLocation param");
            tdeWalletFileTrgetLocation = dbSettings.getTdeWalletLocation();
        }

        String pwdFileTargetLocation = dbSettings.getPasswordFileLocation() ;
        logger.log(Level.INFO,"DB pwFile from bean:"+pwdFileTargetLocation);
        if(srcDBPwdFile != null && !srcDBPwdFile.isEmpty() &&
                pwdFileTargetLocation != null && !pwdFileTargetLocation.isEmpty()) {
            // The copy also receives the target's unique name.
            restoreFromServiceHelper.copyPasswordFileToDestination(
                    srcDBPwdFile,pwdFileTargetLocation,dbSettings.getDBUniqueName());
        }
        if(srcDBTdeWalletFile != null && !srcDBTdeWalletFile.isEmpty() &&
                tdeWalletFileTrgetLocation != null && !tdeWalletFileTrgetLocation.isEmpty()) {
            // The wallet always lands as ewallet.p12 in the target wallet directory, whatever name
            // the source file had.
            restoreFromServiceHelper.copyTdeWalletFileToDestination(
                    srcDBTdeWalletFile,tdeWalletFileTrgetLocation+File.separator+"ewallet.p12");
        }
        if(targetLocToExtract!=null && !targetLocToExtract.isEmpty()){
            logger.log(Level.INFO,"Copy extracted tnsnames.ora to target location");
            // The source tnsnames.ora is located inside the extraction directory by the helper's
            // name lookup.
            String primaryDBTNSNameOrafilePath = targetLocToExtract + File.separator + restoreFromServiceHelper.getFileNameFromLocation(targetLocToExtract, false, "tnsnames.ora");
            DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
            String tnsAliasFilePath = dgConfigSettings.getTnsAliasFilePath();
            // The same directory-or-file rule as createAndUpdateTNSServiceAliases: a directory
            // path gets tnsnames.ora appended.
            if (!tnsAliasFilePath.endsWith(File.separator + "tnsnames.ora")) {
                tnsAliasFilePath = tnsAliasFilePath + File.separator + "tnsnames.ora";
            }
            boolean isRAC = ((null != dbSettings.getDbConfigType())
                    && dbSettings.getDbConfigType() != DBConfigType.SI);
            boolean bShared = false;
            List<String> nodeNames = null;
            if (isRAC) {
                RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
                nodeNames = racDBSettings.getRacNodesList();
                // For RAC, ClusterUtils.isShared is asked about the alias path across every node
                // in the node list.
                bShared = ClusterUtils.isShared(tnsAliasFilePath, nodeNames.toArray(new String[nodeNames.size()]));
            }
            // When isShared returned false, the extracted file is copied to the same alias path on
            // every node. A single instance, or RAC where isShared returned true, takes the local
            // branch instead.
            if (isRAC && !bShared) {
                if (nodeNames != null) {
                    for (String crsNode : nodeNames) {
                        RestoreFromServiceHelper.getInstance().copyFileToRemoteNode(crsNode, primaryDBTNSNameOrafilePath, tnsAliasFilePath);
                    }
                }
            } else {
                String parentDirectory = DBStorageLocationHelper.updatePathWithOSFileSeparator(tnsAliasFilePath);
                parentDirectory = new File(parentDirectory).getParent();
                // The parent directory of the alias file is created when missing. A failure to
                // create it is logged as a warning and processing continues.
                if (!FileSystemInfo.getInstance().isDirPresent(parentDirectory)) {
                    logger.log(Level.INFO, "Directory: " + parentDirectory + " not exist, create directory :" + parentDirectory);
                    try {
                        FileSystemInfo.getInstance().createDirectories(parentDirectory, DBCAHome.getInstance().getHome());
                    } catch (AssistantException e) {
                        logger.log(Level.WARNING, "Failed to create directory:" + parentDirectory, e);
                    }
                }
                boolean performNodeWiseOperation = false;
                TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsAliasFilePath, dbSettings, performNodeWiseOperation);
                boolean isTNSNameFileSameAsTNSAdminFile = tnsNamesConfigFileUtil.isTNSNameFileSameAsTNSAdminFile(tnsAliasFilePath);
                // If the alias file is not the TNS_ADMIN tnsnames.ora, the source file is copied
                // onto it. If it is the same file, the source entries are merged into it instead,
                // after aliases beginning with LOCAL_LISTENER_PREFIX have been dropped.
                if (!isTNSNameFileSameAsTNSAdminFile) {
                        OsUtils osUtls = OsUtilsBase.getOsUtils();
                    osUtls.copyFile(primaryDBTNSNameOrafilePath, tnsAliasFilePath);
                } else {
                        TnsNamesConfigFileUtil primaryDBTNSNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(primaryDBTNSNameOrafilePath, dbSettings, false);
                        String localNodeName = "localnode" ;
                        Map<String, List<NetworkEntity>> tnsnamesOraContentsMap = primaryDBTNSNamesConfigFileUtil.getNetConfigFileContentsMap(localNodeName);
                        // Keys are collected first and removed after forEach finishes, since
                        // removing entries from the map while iterating it could raise a
                        // ConcurrentModificationException.
                        List<String> aliasesToRemove = new ArrayList<>();
                        tnsnamesOraContentsMap.forEach((alias, entry) -> {
                                    String trimmedAlias = alias == null ? "" : alias.trim();
                                    // The match is case-sensitive and tests the trimmed alias, but
                                    // the original key is removed. "LISTENER_SRC" is dropped,
                                    // while "SRC" and "listener_src" stay.
                                    if (!trimmedAlias.isEmpty() && trimmedAlias.startsWith(LOCAL_LISTENER_PREFIX)) {
                                        aliasesToRemove.add(alias);
                                    }
                                }
                        );
                        for (String aliasKey : aliasesToRemove) {
                            logger.log(Level.INFO , "Removing primary database local listener alias entry "+aliasKey.trim()+" from standby tnsnames.ora files" );
                            tnsnamesOraContentsMap.remove(aliasKey);
                        }
                        // The filtered contents are written for the pseudo-node "localnode",
                        // passing true as isTNSNameFileSameAsTNSAdminFile, because only that case
                        // reaches here.
                        tnsNamesConfigFileUtil.updateTNSNamesInTnsNamesOra(tnsnamesOraContentsMap, localNodeName, isTNSNameFileSameAsTNSAdminFile);
                    }
                }
            }
        return jobStatus;
    }

    /**
     * Starts the target instance NOMOUNT. A single-instance target with no HA registration is
     * started directly. Every other case goes through the RAC start path, including a single
     * instance that needs HA registration. Afterwards the SQL connection is closed and the
     * factory's DBInfo instances are disposed.
     */
    private Status enableAndStartDBResource(DBConfigToolSettings dbConfigToolSettings,DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO,"enableAndStartDBResource method begin..");
        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        // Any config type other than SI, including null, counts as RAC here.
        boolean isTargetRAC = targetDBSettings.getDbConfigType() != DBConfigType.SI;
        boolean isHARegistrationRequired = dbConfigSettings.isHaRegistrationRequired();
        StartOptions[] startOptions = new StartOptions[1];
        startOptions[0]=StartOptions.NOMOUNT;

        if (!isTargetRAC && !isHARegistrationRequired) {
            restoreFromServiceHelper.startSIDatabase(dbInfo,startOptions);
        }else{
            restoreFromServiceHelper.startRacDatabase(targetDBSettings, dbInfo, startOptions);
        }
        dbInfo.closeSQLConnection();
        // Runs after the start, so DBInfo objects created before this step are released by the
        // factory.
        DBInfoFactory.disposeDBInfoInstances();
        return jobStatus;
    }

    /**
     * Returns the wallet root plus "tde" when a root is set, and otherwise the wallet location.
     * When neither is set, it returns the root as read, which is null or an empty string. Callers
     * that build a file path from the result get that value as the path's leading part.
     */
    private String getTDEWalletLocation(DBSettings dbSettings) {
        String walletLocation = dbSettings.getTdeWalletRoot();
        if (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty()) {
            logger.log(Level.INFO, "Specified TDE wallet Root param ");
            walletLocation = dbSettings.getTdeWalletRoot()+File.separator + "tde";
        } else if (dbSettings.getTdeWalletLocation() != null && !dbSettings.getTdeWalletLocation().isEmpty()) {
            logger.log(Level.INFO, "Specified TDEWalletLocation param");
            walletLocation = dbSettings.getTdeWalletLocation();
        }
        return walletLocation;
    }

    /**
     * Lets a step run only when the settings describe a standby created by non-active duplication
     * under a CONFIGURE_STANDBY Data Guard operation, and returns false otherwise. Within that
     * case, the KMS file step also needs a keystore type that TDEHelper accepts as CLI-supported.
     * The TNS alias step also needs restore-from-service by TNS alias to be on. Every other step
     * is allowed. Job names are compared with enum names ignoring case.
     */
    public boolean canRunJob() {
        try {
            DBConfigToolSettings dbConfigToolSettings = getSetupBean();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            JobContext jobContext = getJobContext();
            Job job = jobContext.getCurrentJob();
            String jobName = job.getId().toString();
            DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
            DGConfigSettings dgConfigSettings = dbConfigToolSettings.getDbConfigSettings().getDgConfigSettings();
            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
            // For example, with standby creation on, active duplication off and CONFIGURE_STANDBY,
            // a job named "extract_blob_file" returns true. The same job with active duplication
            // on returns false.
            if (duplicateDBSettings.isCreateAsStandby() &&
                    !duplicateDBSettings.isUseActiveDatabaseDuplication() &&
                    (dgConfigSettings.getDgOperationType() != null &&
                            (dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY))) {
                if (PrepareStepForRestoreFromServiceChildJob.CREATE_KMS_CONFIGURATION_FILE.toString().
                        equalsIgnoreCase(jobName)) {
                    if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(dbSettings.getTdeKeystoreConfigType())) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (PrepareStepForRestoreFromServiceChildJob.ADD_TNS_ALIASES_FOR_INSTANCES.toString().
                        equalsIgnoreCase(jobName)) {
                    if(dgConfigSettings.isRestoreDBFromServiceUsingTNSAlias()){
                        return true;
                    }else{
                        return false;
                    }
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return true;
        }
    }

    /**
     * Names of the child jobs. A job id must equal one of these ignoring case to be recognized by
     * parse and canRunJob. The execImpl and revert switches are keyed on these constants.
     */
    public enum PrepareStepForRestoreFromServiceChildJob {
        EXTRACT_BLOB_FILE,
        CREATE_PFILE,
        CREATE_DB_RESOURCE,
        ADD_TNS_ALIASES_FOR_INSTANCES,
        SETUP_IFILE_ENTRY_FOR_TNSNAMES,
        UPDATE_SOURCEDB_FOR_PRIMARYDB_SETTINGS,
        UPDATE_SOURCEDB_FOR_TARGETDB_SETTINGS,
        CREATE_SPFILE,
        ENABLE_AND_START_DB_RESOURCE,
        CREATE_TDE_AUTOLOGIN_WALLET,
        CREATE_KMS_CONFIGURATION_FILE;

        /**
         * Upper-cases the id and looks it up with valueOf. An unknown name makes valueOf throw
         * IllegalArgumentException, which is logged and turned into null, the value callers treat
         * as a job that does not exist. "Create_Pfile" gives CREATE_PFILE; "create-pfile" gives
         * null.
         */
        public static PrepareStepForRestoreFromServiceChildJob parse(String job) {
            PrepareStepForRestoreFromServiceChildJob prepareStepForRestoreFromServiceChildJob = null; // Default
            String  jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    prepareStepForRestoreFromServiceChildJob = valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO , "Job " + jobName +" definition not found at PrepareStepForRestoreFromServiceChildJob.");
                }
            }
            return prepareStepForRestoreFromServiceChildJob;
        }
    }
}
