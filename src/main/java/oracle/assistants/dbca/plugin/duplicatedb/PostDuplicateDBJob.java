/*
 * Runs the steps that follow a database duplication, one step per child job. Each run reads the
 * current job's id, maps it case-insensitively to a PostDuplicateDBJobChildJob constant, and sends
 * control to the matching branch of execImpl. Each branch checks the target settings held in the
 * setup bean (standby, RAC, TDE, CDB, OMF). It then either does its work through
 * PostDuplicateDatabaseStep, RACConfigHelper, PDBInfoHelper or the private helpers, or records
 * IGNORED. getDBInfo builds a fresh SYS connection at the start of every run, and a finally block
 * closes it; the outcome is reported through setStatus. canRunJob switches off any named child job
 * when the duplication does not use active database duplication.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.driver.backend.steps.ConfigureTDEStep;
import oracle.assistants.dbca.driver.backend.steps.PostDuplicateDatabaseStep;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.cluster.install.InstallException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * The operation PostDuplicateDBJob class provides thin implementation. Its child jobs
 * actually perform the steps
 */

public class PostDuplicateDBJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    
    
    /***************************************************************************
     * FIELDS
     **************************************************************************/
    private static Logger logger = Logger.getLogger(PostDuplicateDBJob.class.getName());
    
    /**
     * Error codes registered with each DBInfo that getDBInfo builds, through addIgnorableErrors.
     */
    private final String[] IGNORABLE_ERRORS ={ "ORA-16000" };
    
    
    /**
     * Constructor
     *
     * @param jobContext
     *            JobContext class which contains running context information.
     * @param jobStatus
     *            JobStatus class which indicates job status.
     * @param desciption
     *            A description of the operation. This is typically used instead
     *            of toString() when we have to display to an end user.
     */
    public PostDuplicateDBJob(JobContext jobContext, JobStatus jobStatus, String desciption) {
        // Passes all three arguments straight to DBCADataDrivenJob; no state of its own is kept,
        // since each run rebuilds what it needs from the setup bean.
        super(jobContext, jobStatus, desciption);
    }
    
    public void retry() throws Exception {
        // Reruns the whole job through call(), so the job id is parsed again, a new connection is
        // built and the chosen step starts over from its beginning.
        call();
    }
    
    @Override
    public Boolean execImpl() throws Exception {
        // Starts as SUCCEEDED. Branches that act without assigning a status, such as
        // REMOVE_SOURCE_DATABASE_SERVICES or OPEN_PDBS, leave this value, while skipping branches
        // overwrite it with IGNORED.
        Status jobStatus = Status.SUCCEEDED;
        final DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        final JobContext jobContext = getJobContext();
        final Job job = jobContext.getCurrentJob();
        final String jobName = job.getId().toString();
        // Null here means the job id names no constant. parse upper-cases the id first, so an id
        // of create_init_file still selects CREATE_INIT_FILE.
        final PostDuplicateDBJobChildJob postDuplicateDBJobChildJob = PostDuplicateDBJobChildJob.parse(jobName);
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        
        if (postDuplicateDBJobChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            
            final DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            final DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
            // Only BooleanType.TRUE counts as requested; FALSE or any other value sends the
            // TDE-dependent branches to IGNORED.
            final boolean configureTDE = (dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE);
            // Every config type other than SI counts as RAC for the branches below.
            final boolean isTargetRAC = (targetDBSettings.getDbConfigType() != DBConfigType.SI);
            final boolean isCreateAsStandBy = dbConfigSettings.getDuplicateDBSettings().isCreateAsStandby();
            
            // Built before the switch for every child job, even ones that never use it such as
            // CREATE_INIT_FILE, because it must exist before the try for the finally block to
            // close it.
            DBInfo dbInfo = getDBInfo(dbConfigToolSettings);
            // Shared by the cases from CREATE_SPFILE through STARTUP_DATABASE; the other cases and
            // the private helpers build their own PostDuplicateDatabaseStep.
            PostDuplicateDatabaseStep postDuplicatDBStep = new PostDuplicateDatabaseStep();
            try {
            switch (postDuplicateDBJobChildJob) {
                case OPEN_STANDBY_DATABASE:
                    if (dbConfigSettings.getDuplicateDBSettings().isCreateAsStandby()) {
                        // Only a standby target is opened by this branch; any other target reports
                        // IGNORED.
                        jobStatus = openDB(dbInfo);
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case REMOVE_SOURCE_DATABASE_SERVICES:
                    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
                    BooleanType mustKeepSourceDBServices = configPreferenceSettings.isKeepSourceDBServices();
                    // Only an explicit FALSE removes the source services; TRUE or a null
                    // preference keeps them and reports IGNORED. On removal the status stays
                    // SUCCEEDED.
                    if (mustKeepSourceDBServices == BooleanType.FALSE) {
                        PostDuplicateDatabaseStep postDuplicateDB = new PostDuplicateDatabaseStep();
                        postDuplicateDB.removeSourceDBServices(dbConfigToolSettings, dbInfo);
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                
                case UNLOCK_ACCOUNTS:
                    // Skip this step for standby creation
                    if (!dbConfigSettings.getDuplicateDBSettings().isCreateAsStandby()) {
                        PostDuplicateDatabaseStep postDuplicateDB = new PostDuplicateDatabaseStep();
                        // Unlocks accounts using the target's DBConfigSettings; on success the
                        // status stays SUCCEEDED, since this branch assigns none.
                        postDuplicateDB.unlockAccounts(dbInfo, dbConfigToolSettings.getDbConfigSettings());
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case PROCESS_REDO_LOGS_AND_UNDO_TABLESPACES_FOR_RAC:
                    // Runs only when isTargetRAC holds; a single-instance target reports IGNORED.
                    if (isTargetRAC) {
                        // Process redo logs and undo tablespaces for RAC
                        RACConfigHelper.processRedologsForDuplicate(dbConfigToolSettings, dbInfo);
                        RACConfigHelper.processUndoTablespacesForDuplicate(dbConfigToolSettings, dbInfo);
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case UPDATE_CONTROL_FILE_INIT_PARAMETERS:
                    // Update control_files only when the duplicated database uses OMF
                    // or control files and redo logs are multiplexed.
                    final InitParamCollection initParamCollection = targetDBSettings.getInitParamCollection();
                    boolean isMultiplexControlRedolog = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
                    // When neither OMF nor multiplexing applies, nothing runs and the status stays
                    // SUCCEEDED rather than IGNORED.
                    if (targetDBSettings.isUseOMF() || isMultiplexControlRedolog) {
                        try {
                            PostDuplicateDatabaseStep postDuplicateDB = new PostDuplicateDatabaseStep();
                            postDuplicateDB.updateControlFileInitParam(dbInfo, initParamCollection);
                        } catch (AssistantException e) {
                            logger.log(Level.SEVERE, "Assistant exception occurred while updating the control_files init parameter.", e);
                            // The AssistantException is logged with its stack trace, then rethrown
                            // as a StepExecutionException that carries only the message text.
                            throw new StepExecutionException(e.getMessage());
                        }
                    }
                    break;
                case CREATE_TDE_WALLET:
                    if (configureTDE) {
                        // createTDEWallet picks the path: keep the source wallet, skip for OKV,
                        // configure TDE afresh, or skip for a non-TDE standby source.
                        jobStatus = createTDEWallet(dbConfigToolSettings, dbInfo);
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case CREATE_INIT_FILE:
                    // Writes the pfile from the target's init parameters; unlike most cases it has
                    // no skip condition.
                    jobStatus = createInitFile(dbConfigToolSettings);
                    break;
                case SHUTDOWN_AUXILIARY_INSTANCE:
                    // Issues shutdown immediate on the connection to the target SID or the first
                    // RAC instance, then closes it.
                    jobStatus = shutdownAuxInstance(dbInfo);
                    break;
                case CREATE_SPFILE:
                    // The step's boolean picks the status: true gives SUCCEEDED, false gives
                    // IGNORED. The same pattern holds for each case from here down to
                    // SHUTDOWN_DATABASE.
                    if (postDuplicatDBStep.removeAuxInstanceSPfile(dbConfigToolSettings, dbInfo)) {
                        jobStatus = Status.SUCCEEDED;
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case CREATE_SERVICE_ALIAS_FOR_RAC:
                    if (postDuplicatDBStep.createServiceAliasForRAC(dbConfigToolSettings)) {
                        jobStatus = Status.SUCCEEDED;
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case CREATE_SPFILE_WITH_LOCATION_CALCULATION:
                    if (postDuplicatDBStep.createSPFileWithLocationCalculation(dbConfigToolSettings, dbInfo)) {
                        jobStatus = Status.SUCCEEDED;
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case SET_MASTER_KEY:
                    if (postDuplicatDBStep.setMasterKey(dbConfigToolSettings,dbInfo)) {
                        jobStatus = Status.SUCCEEDED;
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case SHUTDOWN_DATABASE:
                    if (postDuplicatDBStep.shutdownDB(dbConfigToolSettings, dbInfo)) {
                        jobStatus = Status.SUCCEEDED;
                    } else {
                        jobStatus = Status.IGNORED;
                    }
                    break;
                case STARTUP_DATABASE:
                    // Startup has no skip path: the status is SUCCEEDED whenever startupDatabase
                    // returns without throwing.
                    postDuplicatDBStep.startupDatabase(dbConfigToolSettings, dbInfo);
                    jobStatus = Status.SUCCEEDED;
                    break;
                case OPEN_WALLET:
                    final boolean isHARegistrationRequired = dbConfigSettings.isHaRegistrationRequired();
                    // Runs when TDE is requested and the target is either not a standby, or a
                    // standby that is RAC or needs HA registration. Example: a single-instance
                    // standby without HA registration reports IGNORED, while the same standby on
                    // RAC opens the wallet.
                    if ((configureTDE && 
                         (!isCreateAsStandBy || (isCreateAsStandBy &&
                         (isTargetRAC || isHARegistrationRequired)))
                           )) {
                             jobStatus = openWallet(dbInfo);
                         } else {
                             jobStatus = Status.IGNORED;
                         }
                    break;
                case OPEN_PDBS:
                    if(targetDBSettings.isCDB()) {
                        // Recomputes the RAC flag the same way as isTargetRAC and passes it to
                        // openAllPDBs with the connection; a non-CDB target reports IGNORED.
                        boolean isRAC =(targetDBSettings.getDbConfigType() != DBConfigType.SI);
                        PDBInfoHelper.getInstance().openAllPDBs(dbInfo, isRAC);
                    } else {
                        jobStatus = Status.IGNORED;                       
                    }
                    break;
                case SET_MASTER_KEY_FOR_PDBS:
                     // Needs TDE requested and a source that already had a TDE wallet; a non-TDE
                     // source or a standby target reports IGNORED. On success the status stays
                     // SUCCEEDED.
                     if (configureTDE && 
                         (dbConfigSettings.getSourceDbSettings().isIsTdeWalletConfigured())) {
                              if(!isCreateAsStandBy) {
                                 PostDuplicateDatabaseStep postDuplicateDBSteps = new PostDuplicateDatabaseStep();
                                 postDuplicateDBSteps.setMasterKeyForAllPDBs(dbConfigToolSettings,dbInfo);
                              } else {
                                  jobStatus = Status.IGNORED;
                              }
                         } else {
                             jobStatus = Status.IGNORED;
                         }
                     break;
                 default:
                     // Every constant has its own case above, so this branch runs only if a
                     // constant is added to the enum without one.
                     logger.log(Level.INFO, jobName + " does not exist.");
                     jobStatus = Status.IGNORED;
                     break;
                     
            }
            
            } finally {
            // The connection opened by getDBInfo is closed after every child job, whether it
            // returns or throws. SHUTDOWN_AUXILIARY_INSTANCE has already closed it once inside
            // shutdownAuxInstance.
            dbInfo.closeSQLConnection();
            }
            
        } else {
            // An unknown job id still ends normally: it is logged, marked IGNORED, and execImpl
            // returns true.
            logger.log(Level.INFO, jobName + " does not exist.");
            jobStatus = Status.IGNORED;
        }
        // This status is the job's real outcome; the Boolean returned below is true on every path
        // that does not throw.
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        
        return true;
        
    }
    
    /**
     * Wrapper method to open the wallet.
     * 
     * @param dbInfo
     * @return
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    private Status openWallet(DBInfo dbInfo) throws SQLFatalErrorException, InterruptedException {
        // The status is fixed at SUCCEEDED, so a failure to open the wallet shows only as an
        // exception thrown by the step.
        PostDuplicateDatabaseStep postDuplicatDBStep = new PostDuplicateDatabaseStep();
        postDuplicatDBStep.openWallet(dbInfo);
        return Status.SUCCEEDED;
    }
    
    /**
     * Method to shutdown the AuxInstance
     * 
     * @param dbInfo
     * @return
     * @throws AssistantException
     */
    private Status shutdownAuxInstance(DBInfo dbInfo) throws AssistantException {
        // Uses the SYS connection from getDBInfo; the status is SUCCEEDED whenever executeSql
        // returns without throwing.
        dbInfo.executeSql("shutdown immediate");
        dbInfo.closeSQLConnection();
        return Status.SUCCEEDED;
    }
    
    /**
     * Method to create Init File
     *
     * @param dbConfigToolSettings
     * @return
     * @throws StepExecutionException
     */
    private Status createInitFile(DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException {
        // Writes every entry of the target's init parameter map to a pfile. The path comes from
        // the target settings, with the instance entry for the SID as a fallback.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = targetDBSettings.getInitParamCollection();
        Map<String, List<InitParamSettings>> initParams = initParamCollection.getInitParams();
        InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());
        String pFileLocation = targetDBSettings.getInitParamFile();
        String sid = targetDBSettings.getSid();
        // If INIT Path is still empty take it from the instance entry
        if (pFileLocation == null || pFileLocation.isEmpty()) {
            // The fallback asks the instance entries of the DBCA home for the pfile name recorded
            // under this SID.
            pFileLocation = instanceEntryObj.getIFileName(sid);
        }
        try {
            InitParamFileUtil.getInstance().createInitFile(initParams, new File(pFileLocation));
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Assistant exception occurred while creating the pfile.", e);
            // Same conversion as in the control_files case: the cause is logged, and only its
            // message travels in the new exception.
            throw new StepExecutionException(e.getMessage());
        }
        return Status.SUCCEEDED;
    }
    
    /**
     * Method to create TDE Wallet
     *
     * @param dbConfigToolSettings
     * @param dbInfo
     * @return
     * @throws InterruptedException
     * @throws StepExecutionException
     * @throws AssistantException
     */
    private Status createTDEWallet(DBConfigToolSettings dbConfigToolSettings,
                                   DBInfo dbInfo) throws InterruptedException,
                              StepExecutionException,
                              AssistantException {
        // Configure Wallet if necessary
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // Returns IGNORED on two paths, an OKV keystore for a TDE source and a non-TDE source
        // duplicated as a standby. Every other path that returns normally gives SUCCEEDED.
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DBSettings souceDBSettings = dbConfigSettings.getSourceDbSettings();
        if (souceDBSettings.isIsTdeWalletConfigured()) {
            final TDEKeystoreConfigType tdeKeystoreConfigType = targetDBSettings.getTdeKeystoreConfigType();            
            final boolean isOKVFlow = 
                (tdeKeystoreConfigType != null) && (tdeKeystoreConfigType == TDEKeystoreConfigType.OKV);
            if(isOKVFlow) {                
                logger.log(Level.INFO, "TDE wallet already created for OKV during auxiliary instance startup. Hence, skipping this job.");
                return Status.IGNORED;
            }
            // The host's wallet root replaces wallet_root only when both the host value and the
            // existing parameter are non-empty; a missing or empty wallet_root parameter is left
            // as it is, not added.
            String walletRoot = Host.getInstance().getTdeWalletRoot();
            if (walletRoot != null && !walletRoot.isEmpty()) {
                logger.log(Level.INFO,"reading wallet location from wallet_root param:" + walletRoot);
                InitParamCollection initParamCollection = targetDBSettings.getInitParamCollection();
                InitParamSettings walletInitParam = initParamCollection.getInitParam("wallet_root");

                //Replacing value of WALLET_ROOT with the host's wallet root
                if ((walletInitParam!=null) && walletInitParam.getValue()!=null && !walletInitParam.getValue().isEmpty()) {
                    logger.log(Level.INFO, "Directory: " + walletRoot + " is get set for WALLET_ROOT param");
                    initParamCollection.setInitParam("wallet_root",walletRoot);
                    // Stores the collection back in the target settings, which createInitFile
                    // later reads, so a pfile written afterwards carries the host's wallet root.
                    targetDBSettings.setInitParamCollection(initParamCollection);
                }
            }

            // Configure keystore and set master key when DB in mount mode
            logger.log(Level.INFO, " Configure keystore and set master key when DB in mount mode");
            String sysUserPassword = targetDBSettings.getPassword(PasswordType.SYS_PASSWORD);
            PostDuplicateDatabaseStep postDBDuplicateStep = new PostDuplicateDatabaseStep();
            // Uses the target's SYS password, the same one getDBInfo connected with, together with
            // the host and the full settings.
            postDBDuplicateStep.createTDEWallet(Host.getInstance(), sysUserPassword, dbInfo, dbConfigToolSettings);

            // Creating cdb.json in case CLI Supported database TDE keystore provider
            if(TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                postDBDuplicateStep.createCDBJsonForKeyOCID(dbConfigSettings);
            }
        } else {
            // Creating TDE wallet for Non-TDE database
            logger.log(Level.INFO, "Source database is Non-TDE");
            // A non-TDE source duplicated as a standby gets no wallet here; only a non-standby
            // duplicate goes on to configureTDE.
            boolean isCreateAsStandBy = dbConfigSettings.getDuplicateDBSettings().isCreateAsStandby();
            if (isCreateAsStandBy) {
                logger.log(Level.INFO, "Source database is Non-TDE and standby");
                return Status.IGNORED;
            } else {
                logger.log(Level.INFO, "Source database is Non-TDE and not standby. Invoking configure TDE");
                configureTDE(dbConfigToolSettings, dbInfo);
            }
        }
        return Status.SUCCEEDED;
    }
    
    /**
     * Method to ConfigureTDE
     *
     * @param dbConfigToolSettings
     * @param dbInfo
     * @throws StepExecutionException
     */
    private void configureTDE(DBConfigToolSettings dbConfigToolSettings,
                              DBInfo dbInfo) throws StepExecutionException {
        // Creates a wallet and then encrypts tablespaces through ConfigureTDEStep, passing along
        // whether the target is managed by clusterware.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        final HAUtils haUtils = HAUtils.getInstance();
        final boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
        boolean isSIHADatabase = false;
        PluggableDatabaseUtils pdbUtils = null;
        final Host host = Host.getInstance();
        
        try {
            // A single-instance database counts as HA-managed when CRS or HAS is running. If that
            // check throws InstallException, the warning is logged and isSIHADatabase stays false.
            isSIHADatabase = (dbSettings.getDbConfigType() == DBConfigType.SI && (haUtils.isCRSRunning() || haUtils.isHASRunning()));
        } catch (InstallException e) {
            logger.log(Level.WARNING, "Unable to check if database is registered with HA", e);
        }
        // Example: RAC gives true whatever the check says; single instance with neither CRS nor
        // HAS running gives false.
        final boolean isHAManagedDB = (isRAC || isSIHADatabase);

        
        if (dbSettings.isCDB()) {
            pdbUtils = new PluggableDatabaseUtils(host);
            logger.log(Level.INFO, "Saving Pluggable database open mode status");
            // PDB open modes are saved before the wallet work and discarded in the finally block,
            // whether the TDE steps succeed or throw.
            pdbUtils.savePDBsOpenModeStatus();
          }
        
        try {
            //TDE configuration is invoke here only in case of non-standby creation from source.
            ConfigureTDEStep configTDEStep = new ConfigureTDEStep();
            // Wallet creation runs before tablespace encryption; if it throws, encryption is not
            // attempted.
            configTDEStep.createTDEWallet(dbInfo, dbConfigSettings, host, isHAManagedDB);
            configTDEStep.encryptTablespaces(dbInfo, host, dbSettings);
         } 
        finally {
            // pdbUtils is non-null only when the CDB branch above ran, so the discard matches the
            // earlier save.
            if (dbSettings.isCDB() && pdbUtils != null) {
                logger.log(Level.INFO, "Discarding Pluggable database open mode status");
                pdbUtils.discardPDBsSavedOpenModeStatus();
              }
         }
    }
    
    /**
     * Wrapper method to open the database
     *
     * @param dbInfo
     * @return
     */
    private Status openDB(DBInfo dbInfo) {
        // The status is fixed at SUCCEEDED, so a failure to open shows only as an exception from
        // the step.
        PostDuplicateDatabaseStep postDuplicateDB = new PostDuplicateDatabaseStep();
        postDuplicateDB.openDB(dbInfo);
        return Status.SUCCEEDED;
    }
    
    /**
     * Method to get DBInfo Instance
     *
     * @param dbConfigToolSettings
     * @return
     */
    private DBInfo getDBInfo(DBConfigToolSettings dbConfigToolSettings) {
        // Connects as SYS to the target's SID for single instance, or to the first RAC instance
        // name, so that array must be non-empty. Example: instance names {orcl1, orcl2} connect to
        // orcl1.
        DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String sysUserPassword = targetDBSettings.getPassword(PasswordType.SYS_PASSWORD);
        final boolean isTargetRAC = (targetDBSettings.getDbConfigType() != DBConfigType.SI);
        String dbName = isTargetRAC ? targetDBSettings.getRacDBSettings().getInstanceNames()[0] : targetDBSettings.getSid();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, "SYS", sysUserPassword);
        Vector<String> ignoreErrors = new Vector<String>();
        // Copies each ignorable code into a Vector, the form passed to addIgnorableErrors.
        for ( int i=0; i<IGNORABLE_ERRORS.length; i++)
        {
            ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
        }
        dbInfo.addIgnorableErrors(ignoreErrors);
        return dbInfo;
    }
    
    
    
   /**
    * Method to check if job canRun or not
    */
    public boolean canRunJob() {
        
        // Returns false only when the settings are readable, duplicate settings exist, active
        // duplication is off and the job name is non-empty. Every other case, including a failure
        // to read the setup bean, lets the job run.
        DBConfigToolSettings dbConfigToolSettings = null;
        DuplicateDBSettings duplicateDBSettings = null;
        try
        {
            dbConfigToolSettings = getSetupBean();
            if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null)
            {
                duplicateDBSettings =dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
            }
            
        } catch (Exception e)
        {
            // Only the warning text is logged; the caught exception itself is dropped.
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            // by default job is to be carried out.
            return true;
        }
        
        
        boolean isRestoreFromServiceFlow = false;
        if(duplicateDBSettings !=null) {
        // Restore from service is taken to mean simply that active duplication is off; a null
        // DuplicateDBSettings leaves the flag false.
        if(!duplicateDBSettings.isUseActiveDatabaseDuplication())  {
            isRestoreFromServiceFlow = true;
         } }
        logger.log(Level.INFO, "Duplicate DB: Restore from service flow, isRestoreFromServiceFlow - " + isRestoreFromServiceFlow);
        
        final JobContext jobContext = getJobContext();
        final Job job = jobContext.getCurrentJob();
        final String jobName = job.getId().toString();
        
        // The check ignores which child job this is, so in the restore-from-service flow every
        // named child job of this class is disabled.
        if (!(jobName == null || jobName.isEmpty())) {
            
            if (isRestoreFromServiceFlow) {
            logger.log(Level.INFO, "Duplicate DB: Restore from service flow. Disabling " + jobName + " job ");
            return false;
            }
        }
        return true;
    }
    
    
    /*************************************************************************
     * Inner class
     **************************************************************************/
    /** PostDuplicateDBJobChildJob enumeration.
     *  This enumeration is used to identify each PostDuplicateDBJob child job.
     */
    public static enum PostDuplicateDBJobChildJob{
        /**
         * Constant names must equal the upper-cased child job ids, since parse maps ids through
         * valueOf.
         */
        OPEN_STANDBY_DATABASE,
        REMOVE_SOURCE_DATABASE_SERVICES,
        UNLOCK_ACCOUNTS,
        PROCESS_REDO_LOGS_AND_UNDO_TABLESPACES_FOR_RAC,
        UPDATE_CONTROL_FILE_INIT_PARAMETERS,
        CREATE_TDE_WALLET,
        CREATE_INIT_FILE,
        SHUTDOWN_AUXILIARY_INSTANCE,
        CREATE_SPFILE,
        CREATE_SERVICE_ALIAS_FOR_RAC,
        CREATE_SPFILE_WITH_LOCATION_CALCULATION,
        SET_MASTER_KEY,
        SHUTDOWN_DATABASE,
        STARTUP_DATABASE,
        OPEN_WALLET,
        OPEN_PDBS,
        SET_MASTER_KEY_FOR_PDBS;

        

        /**
         * Parse
         * A utility method that calls valueOf() and if it matches the String
         * passed in, returns that Child Job. Otherwise, return null.
         *
         * @param  job
         * @return PostDuplicateDBJobChildJob
         */
        static public PostDuplicateDBJobChildJob parse(String job){
            PostDuplicateDBJobChildJob postDuplicateDBJobChildJob = null;
            // Upper-casing makes the match case-insensitive: an id of open_pdbs resolves to
            // OPEN_PDBS.
            String jobName = job.toUpperCase();
            if(jobName != null){
                try{
                    postDuplicateDBJobChildJob = valueOf(jobName);
                }
                catch(Exception e){
                    // An id with no matching constant is logged at INFO and yields null, which
                    // execImpl turns into IGNORED.
                    logger.log(Level.INFO, "Job " +  jobName + " definition not found at "
                                           +  PostDuplicateDBJobChildJob.class.getSimpleName() + ".");
                }
            }

            return postDuplicateDBJobChildJob;
        }
    }
}
