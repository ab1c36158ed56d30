/*
 * Prepares the settings a TDE keystore migration needs, as a data-driven pilot job with three
 * child steps chosen by the current job's id. LOAD_CREDENTIALS checks for and prompts for the
 * SYSDBA password and the TDE/HSM passwords. INITIALIZATION connects to the source database, fills
 * in Data Guard credentials, validates that the database exists and is running, and loads
 * database, PDB and TDE details into DBSettings. DEFAULT_VARIABLES_INITIALIZATION reads the wallet
 * location, wallet root and current keystore type from the database and defaults the target type
 * and OKV home. All steps read and write the shared DBConfigToolSettings bean, so later steps see
 * what earlier ones stored.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.action.TDEWalletCreationAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.TDEOKVHelper;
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
 * 
 * This class is used to initialize the required variables and perform required validations
 * for TDE Keystore Migration.
 *
 */
public class TDEKeystoreMigrationInitializationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
	/* Logger */
	private static Logger logger = 
			Logger.getLogger(TDEKeystoreMigrationInitializationJob.class.getName());
	
	public TDEKeystoreMigrationInitializationJob(JobContext jobContext,
			JobStatus jobStatus, String description)
	{
		super(jobContext, jobStatus, description);
	}

	/**
	 * Retries by invoking call() again on this same job object.
	 */
	public void retry() throws Exception
	{
		call();
	}

	@Override
	public Boolean execImpl() throws Exception
	{
		DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
		
		JobContext context = this.getJobContext();

		// The context's current job, not this object, supplies the id that selects the step.
		Job currentJob = context.getCurrentJob();

		String jobName = currentJob.getId().toString();
		
		TDEKeystoreMigrationInitializationChildJob initializationChildJob = TDEKeystoreMigrationInitializationChildJob
				.parse(jobName);

		// Stays SUCCEEDED when a parsed constant has no case of its own.
		Status jobStatus = Status.SUCCEEDED;
		
		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

		if (initializationChildJob != null) {

			logger.log(Level.INFO, "Processing job : " + jobName);

			switch (initializationChildJob){

			case LOAD_CREDENTIALS:
				jobStatus = loadCredentials(dbConfigToolSettings);
				break;
			case INITIALIZATION:
				jobStatus = initialization(dbConfigToolSettings);
				break;
			case DEFAULT_VARIABLES_INITIALIZATION:
				jobStatus = defaultVariablesInitialization(dbConfigToolSettings);
				break;
			default:
				break;
			}
		} else {
			// An unknown id fails the job and runs no step.
			logger.severe(jobName + " doesn't exist");
			jobStatus = Status.FAILED;
		}
		this.setStatus(jobStatus);
		
		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

		// Always returns true; the step's outcome is reported only through setStatus.
		return true;
	}
	
	/**
	 * Resolves the current job id as execImpl does, but no step has revert work: the switch has
	 * only a default branch. A known id yields SUCCEEDED, an unknown one FAILED, and the method
	 * always returns true.
	 */
	public boolean revert() throws Exception {
		this.getSetupBean();
		JobContext context = this.getJobContext();
		Job currentJob = context.getCurrentJob();
		String jobName = currentJob.getId().toString();
		
		TDEKeystoreMigrationInitializationChildJob initializationChildJob = TDEKeystoreMigrationInitializationChildJob.parse(jobName);

		Status jobStatus = Status.SUCCEEDED;

		if (initializationChildJob != null) {

			logger.log(Level.INFO, "Processing job : " + jobName);

			switch (initializationChildJob) {
			default:
				break;
			}
		}
		else {
			logger.severe(jobName + " doesn't exist");
			jobStatus = Status.FAILED;
		}

		this.setStatus(jobStatus);
		
		return true;
	}
	
	/**
	 * Static and self-contained, so it can run with any settings bean; it fails only when the
	 * bean, its DB config settings or its DB settings are missing.
	 */
	public static Status loadCredentials(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "Method begin: loadCredentials");
		Status status = Status.SUCCEEDED;
		if (dbConfigToolSettings != null) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

			// Prompt for source DB user's password if SYSDBAUser
			// e.g. SYS, , is
			// provided
			if (dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
				DBSettings dbSettings = dbConfigSettings.getDbSettings();
				// The SYSDBA password prompt runs only when a user name is set; a null or empty
				// name skips it.
				if (dbSettings.getSysDBAUserName() != null && !dbSettings.getSysDBAUserName().isEmpty()) {
					DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
				}

				// The TDE/HSM password check runs whether or not a SYSDBA user was given.
				TDEWalletCreationAction.checkAndPromptForTDEAndHSMPassword(dbConfigToolSettings);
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
	 * Connects to the source database, validates it and loads its details into DBSettings. Missing
	 * settings, failed validation advice or a null DBInfo return FAILED, and the connection is
	 * closed on every path.
	 */
	private Status initialization(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
		logger.log(Level.INFO, "Method begin: initialization");
		Status status = Status.SUCCEEDED;
		if (dbConfigToolSettings != null) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

			if (dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
				DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
				
				DBSettings dbSettings = dbConfigSettings.getDbSettings();
				
				StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
				
				DBOperationType dbOperationtype = dbConfigToolSettings.getDBOperationType();
				// validate if source database is existing or not
				String sourceDB = dbSettings.getSourceDB();

				// The connection uses the credentials as they stand at this point; the SYS
				// substitution below changes only the stored settings.
				DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, dbSettings.getSysDBAUserName(),
				dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
				// The finally block closes the connection on every exit, including the early
				// FAILED returns and any exception.
				try {
				DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
				
                //prompt for sysPassword if source is data guard and 
                //SysDBAUser name is not provided
                if(dgInfo.isDataGuardEnabled() 
                    && (dbSettings.getSysDBAUserName() == null || dbSettings.getSysDBAUserName().isEmpty())){
                    logger.log(Level.INFO, "Dataguard environment. SysDBAUser credentials not passed");
                    logger.log(Level.INFO, "Initializing the SysDBAUser name with SYS");
					// Prompts for the SYS password and then copies it into the SYSDBA slot under
					// user SYS, so later code reads SYS credentials from the settings.
					DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
                    // Initializing the SysDBAUserName with SYS since SYS password is entered
                    dbSettings.setSysDBAUserName("SYS");
					dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD,
							dbSettings.getPassword(PasswordType.SYS_PASSWORD));
                }

				// Try to fill the default DG configuration parameters.
				DBSelectionHelper.getInstance().loadDataguardInfo(dbSettings, dbInfo);
				
				// check the existence of source database
				msgs.addAll(DBSelectionValidator.validateDBExistence(sourceDB, dbOperationtype));

				// Ends the step with FAILED before the instance and status checks when no DBInfo
				// was obtained.
				if (dbInfo == null) {
					logger.log(Level.SEVERE, "DBInfo object is null");
					return Status.FAILED;
				}
				// check if cluster instance is running
				String instanceName = dbInfo.getSID();
				msgs.addAll(DBSelectionValidator.validateIfInstanceRunning(instanceName, dbInfo, dbOperationtype));
				// For RAC DB we try to check status for all the instances running 
				// on various nodes else for RAC ONE and single instance DB 
				// we just check if DB is running.
				msgs.addAll(DBSelectionValidator.validateDatabaseStatus(dbInfo, sourceDB));
				
				// Messages from all three validations are gathered first and passed to advise
				// together; any advice other than CONTINUE fails the step, while an empty list
				// skips advice entirely.
				if (msgs != null && !msgs.isEmpty()) {
					Advice advice = ExceptionManager.advise(msgs);
					if (advice != Advice.CONTINUE) {
						return Status.FAILED;
					}
				}
				
				logger.log(Level.INFO, "Load DB details");
				// A Data Guard standby loads only basic details, init params and TDE details.
				// Every other database gets the full loadDBDetails.
				if (dbSettings.isDataguardConfigured() && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
					DBSelectionHelper.getInstance().loadBasicDBDetails(dbSettings, dbInfo);
					DBSelectionHelper.getInstance().loadBasicInitParams(dbInfo,dbSettings);
					// Load TDE configuration parameters.
					DBSelectionHelper.getInstance().loadTdeDetails(dbSettings, dbInfo, dbOperationType);
				}
				else{
					// Boolean.getBoolean yields true only when the system property
					// oracle.assistant.dbca.ignoreDBDetailsLoadErrors is set to true, ignoring
					// case.
					DBSelectionHelper.getInstance().loadDBDetails(dbOperationType, dbConfigToolSettings, Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors"));
					// For a CDB, a second connection reads the existing PDB settings and is closed
					// in its own finally, even if the read throws.
					if (dbSettings.isCDB()) 
						{
							logger.log(Level.INFO, "Load PDB details");
							// Load the pdb information also when CDB is selected
							//Connection to CDB
							DBInfo cDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
							try {
								dbSettings.setPdbSettings(PDBInfoHelper.getInstance().getExistingPDBSettings(cDBInfo));
							} finally {
								if (cDBInfo != null) {
									cDBInfo.closeSQLConnection();
								}
							}
						}
				}
				// check for wallet password for reverse migration
				if(dbConfigSettings.getTDEConfigSettings()
						.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE)
					TDEWalletCreationAction.checkAndPromptForTDEAndHSMPassword(dbConfigToolSettings);
				} finally {
					if (dbInfo != null) {
						dbInfo.closeSQLConnection();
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
	 * Reads the wallet location, wallet root and current keystore type from the source database,
	 * then defaults the target keystore type and the OKV home. A missing keystore type throws
	 * instead of returning FAILED.
	 */
	private Status defaultVariablesInitialization(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
		logger.log(Level.INFO, "Method begin: defaultVariablesInitialization");
		Status status = Status.SUCCEEDED;
		if (dbConfigToolSettings != null) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

			if (dbConfigSettings != null && dbConfigSettings.getDbSettings() != null) {
				DBSettings dbSettings = dbConfigSettings.getDbSettings();

				String oracleHome = DBCAHome.getInstance().getHome();

				DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
						dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
				
				try {
					// setting wallet location from encryption wallet location param 
					dbSettings.setTdeWalletLocation(dbInfo.getEncryptionWRLParameter());
					// and the wallet root from the wallet_root param
					InitParamDetails walletRoot = dbInfo.getInitParam("wallet_root");
					// wallet_root is copied only when it has a non-empty value, so an unset
					// parameter leaves the stored wallet root as it was.
					if (walletRoot != null && walletRoot.getValue() != null && !walletRoot.getValue().isEmpty()) {
						dbSettings.setTdeWalletRoot(walletRoot.getValue());
					}
					// getting current tde config keystore type
					TDEKeystoreConfigType oldKeyStoreType = DBSelectionHelper
							.getCurrentTDEConfigKeystoreType(dbInfo);
					// With no detectable current keystore type, the step throws an
					// AssistantException naming the source database; the finally block still
					// closes the connection.
					if (oldKeyStoreType == null) {
						throw new AssistantException(DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR,
								new Object[]{dbSettings.getSourceDB()});
					}
					// Records the type in use before migration so later steps can compare it with
					// the target.
					dbConfigSettings.getTDEConfigSettings().setOldTDEKeystoreConfigType(oldKeyStoreType);
					
					if(dbConfigSettings.getTDEConfigSettings()
					.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE){
						// Reverse migration always targets a file keystore, overriding any type
						// already in the settings.
						dbSettings.setTdeKeystoreConfigType(TDEKeystoreConfigType.FILE);
					}
					// we need to consider OKV
					OKVConfigSettings okvConfigSettings = dbConfigSettings.getOKVConfigSettings();
					String okvHomeLocationVal = okvConfigSettings.getOKVHomeLocation();
					// A null or empty OKV home is replaced by a default derived from the database
					// name.
					if (okvHomeLocationVal == null || okvHomeLocationVal.isEmpty()) {
						okvConfigSettings
								.setOKVHomeLocation(TDEOKVHelper.getDefaultOKVHOmeLocation(dbSettings.getDBName()));
					}
					else if(!okvHomeLocationVal.endsWith("okv")){
						okvHomeLocationVal = okvHomeLocationVal.concat(File.separator);
						okvHomeLocationVal = okvHomeLocationVal.concat("okv");
						okvConfigSettings
						.setOKVHomeLocation(okvHomeLocationVal);
					}
				} finally {
					if (dbInfo != null) {
						dbInfo.closeSQLConnection();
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
	 * Child step names; a job id matches one only after upper-casing.
	 */
	public static enum TDEKeystoreMigrationInitializationChildJob{
		LOAD_CREDENTIALS,
		INITIALIZATION,
		DEFAULT_VARIABLES_INITIALIZATION;

		/**
		 * Upper-cases the id and looks it up with valueOf; an unknown name throws, is logged at
		 * INFO and returns null, which execImpl and revert turn into FAILED.
		 */
		public static TDEKeystoreMigrationInitializationChildJob parse(String job) {
            TDEKeystoreMigrationInitializationChildJob result = null;              
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try{
	                result = TDEKeystoreMigrationInitializationChildJob.valueOf(jobName);
                }
                catch(Exception ex){
                	logger.log(Level.INFO, "Job "+jobName+" definition not found at "+
                			TDEKeystoreMigrationInitializationChildJob.class.getSimpleName()+".");
                }
            }  
            return result;
        }
	}
}
