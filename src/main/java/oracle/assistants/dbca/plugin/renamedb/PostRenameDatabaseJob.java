/*
 * Runs one step of the post-rename phase for a renamed or cloned database, chosen by the current
 * job's id. execImpl reads the shared setup bean from the DBConfigDriver singleton and gathers
 * names, passwords and one DBInfo connection to the instance. It maps the job id to a
 * PostRenameDatabaseChildJob constant and hands the work to a PostRenameDatabaseStep method,
 * RACConfigHelper, TDEHelper or the local keystore method. canRunJob lets the framework skip some
 * steps depending on the settings. Each run that finishes without throwing records its outcome
 * through setStatus and returns true.
 */
package oracle.assistants.dbca.plugin.renamedb;

import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.steps.PostRenameDatabaseStep;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;

/**
 * One instance is created per job; the job id, not the class, decides which step runs.
 */
public class PostRenameDatabaseJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
    // Initialize the logger
    private static Logger logger = Logger.getLogger(PostRenameDatabaseJob.class.getName());
	/**
	 * Static, so it is shared by every instance, and execImpl recomputes it on each run before any
	 * step reads it.
	 */
	protected static String pFileForRenameDB = null;
    public PostRenameDatabaseJob(JobContext aJobContext, JobStatus jobstatus, String taskID)
    {
        super(aJobContext, jobstatus, taskID);
    }
    /**
     * Reruns the whole job through call(); execImpl rebuilds every value from the settings, so
     * nothing from the failed attempt is reused.
     */
    public void retry() throws Exception
    {
        call();
    }

    /**
     * Builds every value any branch might need before dispatching, so the switch only chooses
     * which step consumes them.
     */
    public Boolean execImpl() throws Exception
    {
        JobContext jobContext = getJobContext();
        Job currentJob = jobContext.getCurrentJob();
        String jobName = currentJob.getId().toString();
        // parse returns null for an id that matches no constant, which sends control to the else
        // branch and yields IGNORED.
        PostRenameDatabaseChildJob postRenameDatabaseChildJob = PostRenameDatabaseChildJob.parse(jobName);
        Status status = Status.SUCCEEDED;
        // Reads the bean from the driver singleton, whereas canRunJob reads it through
        // getSetupBean.
        DBConfigToolSettings dbConfigToolSettings =(DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
		dbConfigSettings.getConfigPreferenceSettings();
		EMConfigSettings emConfigSettings = dbConfigToolSettings.getEmConfigSettings();
		StorageSettings storageSettings = dbSettings.getStorageSettings();
		CloneDatafileSettings cloneDatafileSettings = null;
		// Without storage settings the clone settings stay null, so sourceDBName is null as well
		// and DELETE_SOURCE_DB_SERVICE_NAME receives null.
		if ( storageSettings != null)
		{
			cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
		}
		// Variables to be used across the steps
		String dbUniqueName = dbSettings.getDBUniqueName();
		String sourceDBName = cloneDatafileSettings != null ? cloneDatafileSettings.getSourceDBName() : null;
		String oracleHome = DBCAHome.getInstance().getHome();
		String sysPasswd = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
		String systemPasswd = dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD);
		String dbsnmpPasswd = dbSettings.getPassword(PasswordType.DBSNMP_PASSWORD);
		// Any config type other than SI counts as RAC here.
		boolean isRACInstance = dbSettings.getDbConfigType() != DBConfigType.SI;
		// For RAC the first instance name is the connect target, so instances {"db1","db2"} give
		// "db1"; a single instance uses the SID.
		String newDBName = isRACInstance ? dbSettings.getRacDBSettings().getInstanceNames()[0] : dbSettings.getSid();
		// Connects as SYS, and this one DBInfo is passed to every step that needs the database.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, newDBName, "SYS", sysPasswd);
		boolean isCreateCDBSnapshotClone = dbConfigSettings.getSnapshotCloneSettings() != null ? dbConfigSettings.getSnapshotCloneSettings().isCreateCDBSnapshotClone() : false;
		// With working directory "/w" and unique name "orcl" this gives "/w/pfileorcl.ora" on a
		// system that uses "/" as the separator.
		pFileForRenameDB = (((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory() +File.separator + "pfile" + dbSettings.getDBUniqueName() + ".ora");
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if(postRenameDatabaseChildJob != null)
        {
            logger.log(Level.INFO, "Processing job : " + jobName);
            PostRenameDatabaseStep postRenameDatabaseStep = new PostRenameDatabaseStep();
            switch (postRenameDatabaseChildJob)
            {
                case ENCRYPT_TABLESPACES:
                    postRenameDatabaseStep.encryptTablespaces(dbConfigSettings, cloneDatafileSettings, dbInfo.getSQLStepInterface(), Host.getInstance());
                    break;
                case DELETE_SOURCE_DB_SERVICE_NAME:
                    postRenameDatabaseStep.deleteSourceDbServiceName(dbUniqueName, sourceDBName, dbInfo);
                    break;
                case UPDATE_GLOBAL_NAME:
                    postRenameDatabaseStep.updateGlobalName(dbSettings, dbInfo.getSQLStepInterface());
                    break;
                case ADD_TEMP_FILES:
                    postRenameDatabaseStep.addTempFiles(Host.getInstance(), dbSettings, dbInfo, pFileForRenameDB );
                    break;
                case UNLOCK_ACCOUNTS:
                    postRenameDatabaseStep.unlockAccounts(dbInfo, systemPasswd, dbsnmpPasswd);
                    break;
                case LOCK_PDB_ADMIN_USER:
                    postRenameDatabaseStep.managePDBAdminDetails(dbConfigSettings, dbInfo);
                    break;
                case ALTER_CHARACTER_SET:
                    postRenameDatabaseStep.alterCharacterSet(dbSettings, dbInfo, pFileForRenameDB);
                    break;
                case RUN_DATAPATCH:
                    postRenameDatabaseStep.executeDatapatch(oracleHome, Host.getInstance(), dbConfigSettings, isRACInstance);
                    break;
                case RUN_UTLRP:
                    postRenameDatabaseStep.executeUtlrp(dbSettings);
                    break;
                // Redo log and undo tablespace handling apply only to RAC; on a single instance
                // these jobs do nothing and report SUCCEEDED.
                case PROCESS_REDO_LOGS:
                    if ( isRACInstance)
                    {
                        RACConfigHelper.processRedologsForRenameDB(dbConfigToolSettings, dbInfo);
                    }
                    break;
                case PROCESS_UNDO_TABLESPACES:
                    if ( isRACInstance)
                    {
                        RACConfigHelper.processUndoTablespacesForDuplicate(dbConfigToolSettings, dbInfo);
                    }
                    break;
                case CONFIGURE_RAC_OPTION_ON:
                    // Checks the live database first, so the option is configured only when RAC is
                    // expected and the database does not already report it on.
                    if (isRACInstance && !postRenameDatabaseStep.isRacOptionOn(dbInfo))
                    {
                        postRenameDatabaseStep.configureRACOptionOn(dbSettings);
                    }
                    break;
                case CREATE_SPFILE:
                    postRenameDatabaseStep.createSPFile(dbConfigSettings, dbInfo);
                    break;
                case CONFIGURE_HSM_KEYSTORE:
                    // This branch and CREATE_TDE_SEPS_WALLET are the only ones whose status comes
                    // from the called method; every other branch leaves SUCCEEDED unless it
                    // throws.
                    status = configureHSMKeystore(dbConfigSettings, dbInfo);
                    break;
                case SHUTDOWN_DATABASE:
                    postRenameDatabaseStep.shutdownDatabase(dbInfo);
                    break;
                case STARTUP_DATABASE:
                    postRenameDatabaseStep.startDatabase(dbConfigSettings, dbSettings, dbInfo);
                    break;
                case DISCARD_PDB_STATE:
                    postRenameDatabaseStep.discardPDBState(dbSettings, dbInfo, isRACInstance);
                    break;
                case PERFORM_EM_CONFIG:
                    postRenameDatabaseStep.performEMConfig(emConfigSettings.getEMDBExpressPort(), isRACInstance, dbSettings, dbInfo);
                    break;
                case CLEANUP_SOURCE_FILES:
                    postRenameDatabaseStep.cleanUpSourceDBFiles(dbConfigSettings);
                    break;
                case SET_MASTER_KEY:
                    postRenameDatabaseStep.setMasterKeyInPDB(dbConfigSettings, dbInfo.getSQLStepInterface(), Host.getInstance(), dbInfo, pFileForRenameDB);
                    break;
				case SET_TABLESPACE_ENCRYPTION_PROPERTY:
					postRenameDatabaseStep.setTablespaceEncryptionProperty(dbConfigSettings, dbSettings, dbInfo);
					break;
				case CREATE_TDE_SEPS_WALLET:
					status = TDEHelper.createTDESEPSWallet(dbSettings, dbInfo);
					break;
                // Every current constant has a case, so only a constant added to the enum without
                // a case arrives here and is marked IGNORED.
                default:
                    logger.log(Level.INFO, jobName + " does not exist.");
                    status = Status.IGNORED;
                    break;
            }
        }
        else
        {
            logger.log(Level.INFO, jobName + " does not exist.");
            status = Status.IGNORED;
        }

        // A step that throws skips this line, so the status is recorded only for runs that finish.
        setStatus(status);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

	/**
	 * Returns IGNORED for keystore types that TDEHelper does not recognise. For recognised types
	 * on homes below 12.2 it returns SUCCEEDED without doing any work.
	 */
	private Status configureHSMKeystore(DBConfigSettings dbConfigSettings, DBInfo dbInfo) throws AssistantException
	{
		logger.log(Level.INFO, "Inside configureHSMKeystore method..");
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
		if (TDEHelper.isKnownKeyStoreProviderConfigType(tdeKeystoreConfigType)) 
		{                
			TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
			if (DBCAHome.getInstance().isVersion122OrHigher())
			{
				// Errors tolerated while the keystore is being configured
				Vector<String> ignoreErrors = new Vector<String>();
				for( int i = 0; i < BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS.length; i++)
				{
					ignoreErrors.addElement(BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS[i]);
				}
				// ORA-00604 is added on top of the shared ignorable list from BasicStep.
				ignoreErrors.addElement("ORA-00604");
				// The errors are registered on the shared DBInfo so the keystore SQL does not fail
				// on them, and they are removed only after the call returns normally.
				dbInfo.addIgnorableErrors(ignoreErrors);
				try
				{ 
					tdeHelper.configureHSMKeystore(dbInfo.getSQLStepInterface(), Host.getInstance(), true);
					dbInfo.removeIgnorableErrors(ignoreErrors);
				}
				catch (IOException e)
				{
					// Each checked exception is logged with the keystore type and rethrown as an
					// AssistantException, using the same error code and carrying the cause's
					// message.
					logger.log(Level.SEVERE, "IOException exception occurred while configuring the OKV|" + tdeKeystoreConfigType.name() + e.getMessage());
					throw new AssistantException (e,DBCAErrorCode.FAILED_TO_UPDATE_TDE_CONFIGURATION_ERR, new Object[] {e.getMessage()});	
				}
				catch (SQLFatalErrorException e)
				{
					logger.log(Level.SEVERE, "SQLFatalErrorException exception occurred while configuring the OKV|" + tdeKeystoreConfigType.name() + e.getMessage());
					throw new AssistantException (e,DBCAErrorCode.FAILED_TO_UPDATE_TDE_CONFIGURATION_ERR, new Object[] {e.getMessage()});
				}
				catch (InterruptedException e)
				{
					logger.log(Level.SEVERE, "InterruptedException occured while configuring the OKV|" + tdeKeystoreConfigType.name() + e.getMessage());
					throw new AssistantException (e,DBCAErrorCode.FAILED_TO_UPDATE_TDE_CONFIGURATION_ERR, new Object[] {e.getMessage()});
				}
			}
			return Status.SUCCEEDED;
		}
		else
		{
			return Status.IGNORED;
		}
	}
    /**
     * Constant names must equal the job ids in upper case, because parse resolves them with
     * valueOf.
     */
    public enum PostRenameDatabaseChildJob
    {
        ENCRYPT_TABLESPACES,
		DELETE_SOURCE_DB_SERVICE_NAME,
		UPDATE_GLOBAL_NAME,
        ADD_TEMP_FILES,
        UNLOCK_ACCOUNTS,
        LOCK_PDB_ADMIN_USER,
        ALTER_CHARACTER_SET,
		RUN_DATAPATCH,
		RUN_UTLRP,
		PROCESS_REDO_LOGS,
		PROCESS_UNDO_TABLESPACES,
		CONFIGURE_RAC_OPTION_ON,
		CREATE_SPFILE,
		CONFIGURE_HSM_KEYSTORE,
		SHUTDOWN_DATABASE,
        STARTUP_DATABASE,
        DISCARD_PDB_STATE,
        PERFORM_EM_CONFIG,
		CLEANUP_SOURCE_FILES,
        SET_MASTER_KEY,
		SET_TABLESPACE_ENCRYPTION_PROPERTY,
		CREATE_TDE_SEPS_WALLET;

        public static PostRenameDatabaseChildJob parse(String job)
        {
            PostRenameDatabaseChildJob postRenameDatabaseChildJob = null;
            // Upper-casing makes the lookup case-insensitive, so "run_utlrp" resolves to
            // RUN_UTLRP.
            String jobName = job.toUpperCase();
			
            if (jobName != null)
            {
                try
                {
                    postRenameDatabaseChildJob = Enum.valueOf(PostRenameDatabaseChildJob.class, jobName);
                }
                catch (Exception e)
                {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at PostRenameDatabaseChildJob.");

                }
            }

            return postRenameDatabaseChildJob;
        }
    }
    /**
     * Returns false only for the four conditional steps below when their settings rule them out;
     * any other job, or a failure to read the bean, lets the job run.
     */
    public boolean canRunJob()
	{

		DBConfigToolSettings dbConfigToolSettings = null;
		try
		{
			dbConfigToolSettings = getSetupBean();
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, "Failed to initialize setupBean.");
			// If the bean cannot be read, the job is allowed to run rather than being blocked.
			return true;
		}
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		EMConfigSettings emConfigSettings = dbConfigToolSettings.getEmConfigSettings();
		// Treated as false when no snapshot clone settings exist, so cleanup then runs.
		boolean isCreateCDBSnapshotClone = dbConfigSettings.getSnapshotCloneSettings() != null ? dbConfigSettings.getSnapshotCloneSettings().isCreateCDBSnapshotClone() : false;
        JobContext jobContext = getJobContext();
        Job currentJob = jobContext.getCurrentJob();
		String jobName = currentJob.getId().toString();

		if (jobName == null || jobName.isEmpty())
			return true;

		// Source DB files are not cleaned up for a CDB snapshot clone.
        if(PostRenameDatabaseChildJob.CLEANUP_SOURCE_FILES.toString().equalsIgnoreCase(jobName) && isCreateCDBSnapshotClone)
		{   
			return false;
		}
		else if (PostRenameDatabaseChildJob.PERFORM_EM_CONFIG.toString().equalsIgnoreCase(jobName) && (emConfigSettings  == null ||  emConfigSettings.isConfigureEMDBExpress() != BooleanType.TRUE))
		{
			return false;
		}
		else if (PostRenameDatabaseChildJob.CREATE_TDE_SEPS_WALLET.toString().equalsIgnoreCase(jobName) && !(dbConfigSettings.getTDEConfigSettings().isCreateTDESepsWallet()))
		{
			return false;
		}
		// Skip unless the keystore config type is supported by the TDE CLI.
		else if (PostRenameDatabaseChildJob.CONFIGURE_HSM_KEYSTORE.toString().equalsIgnoreCase(jobName) && !TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(dbConfigSettings.getDbSettings().getTdeKeystoreConfigType())) 
		{
			return false;
		}

		return true;    
	}
}
