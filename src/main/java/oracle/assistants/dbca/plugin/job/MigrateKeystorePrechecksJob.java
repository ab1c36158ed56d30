/*
 * Runs one precheck for a TDE keystore migrate or reverse-migrate operation, picked by the current
 * job's id. execImpl reads the setup bean and job context. It stops early with FAILED when
 * preference settings are absent, or with IGNORED when prerequisites are to be ignored. Otherwise
 * it maps the job id through MigrateKeystorePrechecksChildJob.parse to one private validate
 * method. Each validator returns a Status or throws ValidationException or AssistantException;
 * those that collect ValidationStatusMessages fail unless ExceptionManager.advise returns
 * CONTINUE. canRunJob decides, before a run, whether a given child job applies to the configured
 * keystore types.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEOKVHelper;
import oracle.assistants.dbca.validator.DBSelectionValidator;
import oracle.assistants.dbca.validator.PDBCreationOptionsValidator;
import oracle.assistants.dbca.validator.TDEConfigOperationsValidator;
import oracle.assistants.dbca.validator.TDEWalletCreationValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.InventoryUtil;

/**
 * 
 *  Add PreReq checks jobs for TDE Migration operation
 */

public class MigrateKeystorePrechecksJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    /**
     * Shared by the job methods and by the nested enum's parse, which logs unknown job names
     * through it.
     */
    private static Logger logger = Logger.getLogger(MigrateKeystorePrechecksJob.class.getName());

	/**
    * Constructor.
    * @param jobContext
    * @param jobStatus
    * @param description
    */
   public MigrateKeystorePrechecksJob (JobContext jobContext, JobStatus jobStatus, String description) {
       super(jobContext, jobStatus, description);
   }

	/**
	 * Re-enters call(), which leads back through execImpl with the same job id, so the same single
	 * check runs again against whatever the setup bean holds at that time.
	 */
	public void retry() throws Exception {
		call();
	}

	@Override
	public Boolean execImpl() throws Exception {

		// The setup bean is the shared input of every validator below; each one receives this same
		// object and reads the parts it needs.
		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		// The job id text both selects the child check through parse and labels the start and end
		// log banners.
		String jobName = job.getId().toString();
		
		// Both levels must exist because the next check reads isIgnorePreReqs from the preference
		// settings; with either missing the job is marked FAILED before any check runs.
		if (null == dbConfigToolSettings.getDbConfigSettings() || null == dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings()) {
			logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
			//fail if config preference setting is not available - needed for ignore precheck
			this.setStatus(Status.FAILED);
			// execImpl returns true on every path; the pass, fail or ignore outcome reaches the
			// framework only through setStatus.
			return true;
		}
		
		// When prerequisites are to be ignored every child job ends IGNORED, whatever its id, and
		// none of the validators run.
		if(dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isIgnorePreReqs()){
			//skip if ignore precheck is set
			logger.log(Level.INFO, "Ignore precheks is set. So skipping the job " +jobName );
			this.setStatus(Status.IGNORED);
			return true;
		}

		// Returns null when the id names no enum constant, which leads to the FAILED branch below.
		MigrateKeystorePrechecksChildJob migrateKeystorePrechecksChildJob = MigrateKeystorePrechecksChildJob.parse(jobName);
		// Starts as SUCCEEDED so that a case which sets nothing else counts as passed.
		Status jobStatus=Status.SUCCEEDED;

		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

		if (migrateKeystorePrechecksChildJob != null) {
			logger.log(Level.INFO, "Processing job : " + jobName);

			// Validators that throw are not caught here, so their exceptions leave execImpl before
			// setStatus is reached.
			switch (migrateKeystorePrechecksChildJob) {
			case VALIDATE_DB_STATUS:
				jobStatus= validateDBStatus(dbConfigToolSettings);
				break;
			case VALIDATE_DB_VERSION:
				jobStatus= validateDBVersion(dbConfigToolSettings);
				break;
			case VALIDATE_REQUIRED_LIBRARIES:
				jobStatus= validateRequiredLibraries(dbConfigToolSettings);
				break;
			case VALIDATE_SYS_PASSWORD:
				jobStatus= validateSysPassword(dbConfigToolSettings);
				break;
			case VALIDATE_KEYSTORE_PASSWORD:
				jobStatus= validateKeystorePassword(dbConfigToolSettings);
				break;
			case VALIDATE_REQUIRED_PATCHES:
				jobStatus= validateRequiredPatches(dbConfigToolSettings);
				break;
			case VALIDATE_HSM_CONFIGURATION:
				jobStatus= validateHSMConfiguration(dbConfigToolSettings);
				break;
			case VALIDATE_HSM_KEY:
				jobStatus= validateHSMKey(dbConfigToolSettings);
				break;
			case VALIDATE_OKV_WALLET_ACCESSIBILITY:
				jobStatus= validateOKVWalletAccessibility(dbConfigToolSettings);
				break;
			case VALIDATE_DATAGUARD:
				jobStatus= validateDataguardInputs(dbConfigToolSettings);
				break;
			case VALIDATE_REDOLOGS_SYNC:
				jobStatus= validatePrimaryDbRedoSyncWithStandby(dbConfigToolSettings);
				break;
			case VALIDATE_TDE_WALLET_ROOT_FOR_EXTERNAL_HSM:
				jobStatus= validateTDEWalletRootForSEPSWalletCreation(dbConfigToolSettings);
				break;
			// Every current enum constant has its own case, so only a constant added to the enum
			// without a matching case lands here, and such a job passes.
			default:
				jobStatus= Status.SUCCEEDED;
				break;
			}
		} else {
			logger.severe(jobName + " doesn't exist");
			jobStatus = Status.FAILED;
		}
		
		// The status chosen by the matched validator, or FAILED for an unknown id, is recorded
		// before the end banner is logged.
		this.setStatus(jobStatus);

		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

		return true;
	}

	/**
	 * Validate DB status for migrate TDE keystore operation. DB should be up and
	 * running
	 * 
	 * @param dbConfigToolSettings
	 * @return Status
	 */
	private Status validateDBStatus(DBConfigToolSettings dbConfigToolSettings) {

		logger.log(Level.INFO, "Method begin: validateDBStatus");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}
		// getDbConfigSettings is non-null here because execImpl has already rejected a missing
		// value.
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		String sourceDB = dbSettings.getSourceDB();
		// The Oracle home comes from the DBCAHome singleton, not from the settings bean, so every
		// validator sees the same home.
		String oracleHome = DBCAHome.getInstance().getHome();
		
		if (null == sourceDB || sourceDB.isEmpty()) {
			logger.log(Level.SEVERE, "Source DB is null or empty");
			return Status.FAILED;
		}
		// Connects to the source database as the SYSDBA user with the SYS_DBA_USER_PASSWORD entry;
		// a null result means no usable DBInfo, and the check fails at once.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbSettings.getSysDBAUserName(),
				dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		if (null == dbInfo) {
			logger.log(Level.SEVERE, "DBInfo is null");
			return Status.FAILED;
		}

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages();

		DBOperationType dbOperationtype = dbConfigToolSettings.getDBOperationType();
		// The instance SID read from the database info is what the running-instance check looks
		// up.
		String instanceName = dbInfo.getSID();

		/*
		 * Check if db is running
		 */
		messages.addAll(DBSelectionValidator.validateIfInstanceRunning(instanceName, dbInfo, dbOperationtype));

		/*
		 * Check the database status
		 */
		messages.addAll(DBSelectionValidator.validateDatabaseStatus(dbInfo, sourceDB));

		// Messages from both checks are pooled; one advice decision covers them all, and any
		// answer other than CONTINUE fails the job, while an empty pool leaves SUCCEEDED.
		if (null != messages && !messages.isEmpty()) {
			Advice advice = ExceptionManager.advise(messages);
			if (advice != Advice.CONTINUE) {
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.INFO, "Database "+ sourceDB +" is up and running");
		}

		return status;
	}

	/**
	* Validate oracle home version for migrate keystore operation. TDE Migrate keystore is supported for 12.1 or higher OH.
	* @param dbConfigToolSettings
	* @return Status
	* @throws ValidationException 
	*/
	private Status validateDBVersion(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {

		logger.log(Level.INFO, "Method begin: validateDBVersion");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}

		DBCAHome oracleHome = DBCAHome.getInstance();
		// An unsupported home stops the job with an exception rather than a FAILED return.
		if (!oracleHome.isVersion121OrHigher()) {
			throw new ValidationException(DBCAErrorCode.TDE_KEYSTORE_MIGRATION_NOT_SUPPORTED_ERR);
		}

		logger.log(Level.INFO, "TDE Keystore migration supported with this Oracle home version " + oracleHome.getVersion());
		return status;
	}


	/**
	 * Validate if required libraries are present in DB home/lib.
	 * @param dbConfigToolSettings
	 * @return
	 * @throws ValidationException 
	 */
	private Status validateRequiredLibraries(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {

		logger.log(Level.INFO, "Method begin: validateRequiredLibraries");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}

		// getDbConfigSettings is dereferenced without its own check; execImpl has already rejected
		// a null value.
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

		if (null == dbSettings) {
			logger.log(Level.SEVERE, "Setup bean dbSettings is null");
			return Status.FAILED;
		}

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
		// The node list is passed to every library check, which also receives isRAC to decide
		// whether the nodes matter.
		List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();

		// Any non-null config type other than SI counts as a cluster; a null config type is
		// treated as single instance.
		boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
		TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();

		// FILE keystores need no PKCS#11 libraries, and a null type skips this check as well.
		if (tdeKeystoreConfigType != null && tdeKeystoreConfigType != TDEKeystoreConfigType.FILE) {
			messages.addAll(TDEWalletCreationValidator.validatePKCS11Libraries(isRAC, nodes, tdeKeystoreConfigType));
		}

		// A type that TDEHelper does not count as CLI-supported ends IGNORED, though messages from
		// the PKCS#11 check above can still turn it into FAILED below.
		if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
			logger.log(Level.INFO, "Validate for tde cli for " + tdeKeystoreConfigType.name() + " keystore config type");
			messages.addAll(TDEWalletCreationValidator.validateKMSTdeCli(isRAC, nodes, tdeKeystoreConfigType));
			logger.log(Level.INFO, "Validate lib for " + tdeKeystoreConfigType.name() + " keystore config type");
			messages.addAll(TDEWalletCreationValidator.validateLibKMS(isRAC, nodes, tdeKeystoreConfigType));
		}else{
			status = Status.IGNORED;
		}

		if (null != messages && !messages.isEmpty()) {
			Advice advice = ExceptionManager.advise(messages);
			if (advice != Advice.CONTINUE) {
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.INFO, "Required libraries are present in the environment");
		}

		return status;
	}
	/**
	 * Validate SYS password for database
	 * @param dbConfigToolSettings
	 * @return
	 * @throws AssistantException 
	 * @throws ValidationException 
	 */
	private Status validateSysPassword(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException {

		logger.log(Level.INFO, "Method begin: validateSysPassword");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

		if (null == dbSettings) {
			logger.log(Level.SEVERE, "Setup bean dbSettings is null");
			return Status.FAILED;
		}

		//validate sys password
		DBUtil.validateSysPassword(dbSettings);
		
		return status;
	}

	/**
	 * Validate keystore password for database
	 * @param dbConfigToolSettings
	 * @return
	 * @throws AssistantException 
	 * @throws ValidationException 
	 */
	private Status validateKeystorePassword(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException {

		logger.log(Level.INFO, "Method begin: validateKeystorePassword");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

		if (null == dbSettings) {
			logger.log(Level.SEVERE, "Setup bean dbSettings is null");
			return Status.FAILED;
		}

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages();

		//validate keystore password
		messages.addAll(TDEConfigOperationsValidator.validateKeystorePassword(dbSettings));

		// getTDEConfigSettings is read without a null check, so a missing TDE config bean fails
		// here with an exception rather than a FAILED status.
		TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();
		// The HSM password is checked only when the keystore password already passed, the
		// operation is reverse migration, and the keystore being moved away from is EXTERNAL_HSM.
		if (messages.isEmpty() && dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() ==  TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE && oldTDEKeystoreConfigType==TDEKeystoreConfigType.EXTERNAL_HSM){
				String tdeHSMPassword = dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD);
				if (null == tdeHSMPassword || tdeHSMPassword.isEmpty()) {
					// An absent or empty HSM password adds a message instead of throwing, so the
					// advice step below decides the outcome.
					messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_HSM_WALLET_PASSWORD_NOT_SPECIFIED_ERR));	
				}				
		}

		if (null != messages && !messages.isEmpty()) {
			Advice advice = ExceptionManager.advise(messages);
			if (advice != Advice.CONTINUE) {
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.INFO, "TDE Keystore password validation successful");

		}
		
		return status;
	}

	/**
	 * Validate if the required bugfixes are applied on Oracle home
	 * 	If version is 20 or higher, patch validation is not required
	 * @param dbConfigToolSettings
	 * @return Status
	 * @throws ValidationException 
	 */
	private Status validateRequiredPatches(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {

		logger.log(Level.INFO, "Method begin: validateRequiredPatches");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

		if (null == dbConfigSettings || null == dbConfigSettings.getDbSettings()) {
			logger.log(Level.SEVERE, "Setup bean dbConfigSettings or dbSettings is null");
			return Status.FAILED;
		}

		DBCAHome oracleHome = DBCAHome.getInstance();

		// Homes at version 20 or higher skip the inventory lookup entirely and pass.
		if (oracleHome.isVersion20OrHigher()) {
			logger.log(Level.INFO, "Patch validation is not required if version is 20c or higher");
			return status;
		}

		// One bug-fix id is chosen by operation type, and a second is added on 12.2 or higher
		// homes. For example, a migrate on a 12.2 home checks two ids, while a reverse migrate on
		// a 12.1 home checks one. Any other operation type on 12.1 checks none and passes.
		List<String> patches = new ArrayList<String>();
		List<String> missingPatches = new ArrayList<String>();

		if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE) {
			patches.add("31527103");
		} else if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE) {
			patches.add("29667994");
		}

		if (oracleHome.isVersion122OrHigher()) {
			patches.add("30128047");
		}

		for (String patch : patches) {
			// Each id is looked up in the home's inventory; only the ones not reported as fixed
			// are collected for the error text.
			if (!InventoryUtil.isBugFixed(oracleHome.getHome(), patch)) {
				missingPatches.add(patch);
			}
		}

		if (null != missingPatches && !missingPatches.isEmpty()) {
			// When the skipPatchCheck argument was given on the command line or in the response
			// file, missing fixes are only logged and the job passes.
			if (!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("skipPatchCheck")) {
				// The error carries the list of missing ids and the home path.
				throw new ValidationException(DBCAErrorCode.PATCHES_NOT_FOUND_ERR, missingPatches.toString(), oracleHome.getHome());
			}
			else {
				logger.log(Level.INFO, "Missing patches in the Oracle home for this operation: " + missingPatches.toString());
			}
		} else {
			logger.log(Level.INFO, "Required patches validation successful");
		}

		return status;
	}


    /*
     * Validate if HSM software is configured on current db.
     * 
     */
    private Status validateHSMConfiguration(DBConfigToolSettings dbConfigToolSettings) throws ValidationException, AssistantException {

		logger.log(Level.INFO, "Method begin: validateHSMConfiguration");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		if (null == dbConfigSettings || null == dbConfigSettings.getTDEConfigSettings()) {
			logger.log(Level.SEVERE, "Setup bean dbConfigSettings or tdeConfigSettings is null");
			return Status.FAILED;
		}

		// The old keystore type is the one in use before the operation; a null value fails the
		// job.
		TDEKeystoreConfigType encryptedWRLType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();
		if (null == encryptedWRLType || null == dbConfigSettings.getTDEConfigSettings()) {
			logger.log(Level.SEVERE, "TDE keystore config method is null or empty");
			return Status.FAILED;
		}

		// Migration requires the current keystore to be FILE, and any other type throws
		// HSM_ENABLED_ERR. Reverse migration instead asks the database itself whether an HSM is
		// configured. Any other operation type matches neither branch and passes.
		if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.MIGRATE_TDE_KEYSTORE) {
			if (encryptedWRLType != TDEKeystoreConfigType.FILE) {
				throw new ValidationException(DBCAErrorCode.HSM_ENABLED_ERR);
			}
			logger.log(Level.INFO, "Successfully validated keystore configuration.");
		} 
		else if (dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE) {
			DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
			if (dbSettings == null) {
				logger.log(Level.SEVERE, "Setup bean dbSettings is null");
				return Status.FAILED;
			}
			String oracleHome = DBCAHome.getInstance().getHome();
			DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
					dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
			if (null == dbInfo) {
				logger.log(Level.SEVERE, "DBInfo object is null");
				return Status.FAILED;
			}
			// The HSM check runs SQL through the DBInfo's SQL step interface, so the database must
			// be reachable with the SYSDBA credentials.
			if (!TransparentDataEncryptionHelper.isHSMConfigured(dbInfo.getSQLStepInterface(), oracleHome)) {
				throw new ValidationException(DBCAErrorCode.HSM_NOT_ENABLED_ERR);
			}
			logger.log(Level.INFO, "Successfully validated keystore configuration.");
		}

		return status;
	}

	/**
	 * This job will validate DBID and version of the key provide for 
	 * new key creation scenario. 
	 * @param dbConfigToolSettings
	 * @return
	 */

	private Status validateHSMKey(DBConfigToolSettings dbConfigToolSettings) {

		logger.log(Level.INFO, "Method begin: validateHSMKey");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();


		if (null == dbSettings) {
			logger.log(Level.SEVERE, "Setup bean dbSettings is null");
			return Status.FAILED;
		}

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
		List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
		boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
		TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();

		// Only CLI-supported keystore types get key checks; every other type passes with no
		// messages.
		if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)){

			TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
			DBCAHome dbcaHome = DBCAHome.getInstance();
			// A missing TDE config bean is only logged, and the job then passes because no
			// messages were added.
			if (null == tdeConfigSettings){
				logger.log(Level.SEVERE, "Setup bean tdeConfigSettings is null");
			} else {

				//Validate db id and version for provided master key

				String keyOCID = dbSettings.getTdeKMSKeyOCID();
				// The key OCID comes from dbSettings, while the custom authentication arguments
				// come from the TDE config settings.
				messages.addAll(TDEWalletCreationValidator.validateTDEkeyOCID(keyOCID, isRAC, nodes, 
						dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs(), tdeKeystoreConfigType));

				String keyVersionOCID = tdeConfigSettings.getTdeKMSKeyVersionOCID();

				// Without a key version OCID only the key itself is validated.
				if (null == keyVersionOCID || keyVersionOCID.isEmpty()){
					logger.log(Level.SEVERE, "Tde key version ocid is null");
				} else{

					//key version requires an Oracle home at 19.25 RU or higher
					if (!dbcaHome.isVersion1925RUOrHigher()){
						logger.log(Level.INFO, "TDE Keystore migration supported with Oracle home version ="+ dbcaHome.getVersion());
						messages.add(new ValidationStatusMessage(DBCAErrorCode.OH_VERSION_NOT_COMPATIBLE_FOR_MIGRATION, dbcaHome.getVersion(),tdeKeystoreConfigType.name()));
					}
					//validate provided key version ocid
					messages.addAll(TDEWalletCreationValidator.validateTDEKeyVersionOCID(keyVersionOCID, isRAC, nodes, dbConfigToolSettings,keyOCID));
				}
			}
		}

		if (null != messages && !messages.isEmpty()) {
			Advice advice = ExceptionManager.advise(messages);
			if (advice != Advice.CONTINUE) {
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.INFO, "Key validation successful");
			// Both success lines are logged even when the key version check was skipped for lack
			// of a version OCID.
			logger.log(Level.INFO, "Key version validation successful");
		}

		return status;
	}

	/*
	* Validate if the OKV location is accessible
	* 
	*/
	private Status validateOKVWalletAccessibility(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException {

		Status status = Status.SUCCEEDED;
		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		// The TDE config bean is dereferenced before the null checks below, so its absence raises
		// an exception rather than returning FAILED.
		TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();
		boolean isDBConfiguredWithOKV = oldTDEKeystoreConfigType != null && oldTDEKeystoreConfigType == TDEKeystoreConfigType.OKV;
		OKVConfigSettings okvConfigSettings = dbConfigToolSettings.getDbConfigSettings().getOKVConfigSettings();

		if (null == dbSettings || null == okvConfigSettings) {
			logger.log(Level.SEVERE, "Setup bean dbSettings or okvConfigSettings null");
			return Status.FAILED;
		}

		TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
		// The check applies when either the target keystore type or the type already in use is
		// OKV, which covers both migration directions.
		if ((tdeKeystoreConfigType != null && tdeKeystoreConfigType == TDEKeystoreConfigType.OKV) || isDBConfiguredWithOKV) {

			// The skip flag gives IGNORED with the same log text as the non-OKV branch.
			if (!okvConfigSettings.isSkipOKVSpecificPrechecks()) {

				String okvWalletName = okvConfigSettings.getOKVWalletName();
				if (null == okvWalletName || okvWalletName.isEmpty()) {
					// A missing wallet name stops the check before any access test runs.
					throw new ValidationException(DBCAErrorCode.OKV_WALLET_NAME_NOT_SPECIFIED_ERR);
				}

				boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
				if (isRAC) {
					List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
					// Each cluster node is tested in list order with the TDE wallet password; the
					// first inaccessible node throws and is named in the error, so later nodes go
					// untested.
					for (String node : nodes) {
						if (!TDEOKVHelper.getInstance().isOKVWalletAccessible(okvConfigSettings.getOKVHomeLocation(),
								dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD), node)) {
							throw new ValidationException(DBCAErrorCode.OKV_WALLET_NOT_ACCESSIBLE_ERR, node);
						}
						logger.log(Level.INFO, "OKV wallet is accessible from node " + node);
					}
				} else {

					// On a single instance the local test runs without a node, and the error names
					// the local host.
					if (!TDEOKVHelper.getInstance().isOKVWalletAccessible(okvConfigSettings.getOKVHomeLocation(),
							dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD))) {
						throw new ValidationException(DBCAErrorCode.OKV_WALLET_NOT_ACCESSIBLE_ERR,
								MachineInfo.getInstance().getLocalHostName());
					}
					logger.log(Level.INFO, "OKV wallet is accessible");
				}

			} else {
				logger.log(Level.INFO,
						"Either keystore config type is not OKV or skipOKVSpecificPrechecks flag is passed");
				status = Status.IGNORED;
			}

		} else {
			logger.log(Level.INFO,
					"Either keystore config type is not OKV or skipOKVSpecificPrechecks flag is passed");
			status = Status.IGNORED;
		}
		return status;

	}

    /*
     * 
     *  Validate the tar of primary db wallet availability if db role is standby
     * 
     */
    private Status validateDataguardInputs(DBConfigToolSettings dbConfigToolSettings) throws ValidationException, AssistantException {

		logger.log(Level.INFO, "Method begin: validateDataguardInputs");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings|| null == dbConfigToolSettings.getDbConfigSettings()) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettingsis null");
			return Status.FAILED;
		}

		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();
		if (null == dbSettings || null == tdeConfigSettings) {
			logger.log(Level.SEVERE, "Setup bean dbSettings or tdeConfigSettings is null");
			return Status.FAILED;
		}

		String oracleHome = DBCAHome.getInstance().getHome();
		// The DBInfo is fetched whatever the database role is, so an unreachable database fails
		// this job even for a primary that would otherwise be ignored.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
				dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));


		if (null == dbInfo) {
			logger.log(Level.SEVERE, "DBInfo object is null");
			return Status.FAILED;
		}

		// Only a standby is checked; any other role ends IGNORED.
		if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {

			// The standby step depends on the primary run having finished first, as recorded by
			// runOnPrimaryCompleted in the TDE settings.
			if (!tdeConfigSettings.isRunOnPrimaryCompleted()) {
				throw new ValidationException(DBCAErrorCode.PRIMARY_SUC_NOT_FOUND_ERR);
			}
			logger.log(Level.INFO, "Database role is standby. runOnPrimaryCompleted is true. Primary operation was successful.");

			// Only reverse migration needs the primary's wallet archive; its path is read from the
			// source database settings' TDE wallet location.
			if (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE) {
				String primaryDBWalletTar = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings()
						.getTdeWalletLocation();
				if (null == primaryDBWalletTar || primaryDBWalletTar.isEmpty()) {
					throw new ValidationException(DBCAErrorCode.NO_PRIMARY_TDE_WALLET_TAR_SPECIFIED_ERR);
				}
				logger.log(Level.INFO,
						"Database role is standby. Primary DB wallet tar " + primaryDBWalletTar + " is provided");

				File primaryDBWalletTarFile = new File(primaryDBWalletTar);
				if (!primaryDBWalletTarFile.exists()) {
					throw new ValidationException(DBCAErrorCode.PRIMARY_TDE_WALLET_TAR_NOT_FOUND_ERR, primaryDBWalletTar);
				}
				if (!primaryDBWalletTarFile.canRead()) {
					// The error names the OS user running the tool, the archive path and the
					// lower-cased standby role.
					throw new ValidationException(AssistantErrorCode.FILE_NOT_READABLE_ERR, System.getProperty("user.name"),
							primaryDBWalletTar, DatabaseRole.STANDBY.toString().toLowerCase());
				}
				logger.log(Level.INFO,
						"Database role is standby. Primary DB wallet tar " + primaryDBWalletTar + " is present");

				// The extension is whatever follows the last dot. For example, /tmp/w.tar gives
				// "tar" and passes, /tmp/w.tar.gz gives "gz" and fails, w.tgz gives "tgz" and
				// fails, and .tar has its dot at index 0, so no extension is taken and it fails.
				int index = primaryDBWalletTar.lastIndexOf(".");
				String extension = null;
				if (index > 0) {
					extension = primaryDBWalletTar.substring(index + 1);
				}
				if (null == extension || extension.isEmpty() || !extension.contains("tar")) {
					throw new ValidationException(DBCAErrorCode.PRIMARY_TDE_WALLET_NOT_IN_TAR_FORMAT_ERR, primaryDBWalletTar);
				}
				logger.log(Level.INFO,
						"Database role is standby. Primary DB wallet tar " + primaryDBWalletTar + " is on tar foramt");
			} else {
				logger.log(Level.INFO,
						"Database role is standby. Primary DB wallet tar is not required for migrate keystore operation");
			}
		} else {
			logger.log(Level.INFO, "Database role is not standby. Ignoring the job validateDataguardInputs.");
			status = Status.IGNORED;
		}

		return status;
	}

	/*
	* Validate the redos in Primary db and standby db are in sync or not 
	*/
    private Status validatePrimaryDbRedoSyncWithStandby(DBConfigToolSettings dbConfigToolSettings) {
	
		logger.log(Level.INFO, "Method begin: validatePrimaryDbRedoSyncWithStandby");
		Status status = Status.SUCCEEDED;

		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			return Status.FAILED;
		}
		
		if (null == dbConfigToolSettings.getDbConfigSettings()) {
			logger.log(Level.SEVERE, "Setup bean dbConfigSettings is null");
			return Status.FAILED;
		}
		
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		if (null == dbSettings) {
			logger.log(Level.SEVERE, "Setup bean dbSettings is null");
			return Status.FAILED;
		}
		
		// Runs only on the primary of a Data Guard setup; a standby or non-Data Guard database
		// ends IGNORED.
		if (!dbSettings.isDataguardConfigured() || dbSettings.getDatabaseRole() != DatabaseRole.PRIMARY) {
			logger.log(Level.INFO, "Skipping validation as the db is standby or the environment is non data guard");
			return Status.IGNORED;
		}
		
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
		// The redo comparison is delegated to the PDB creation validator; its messages go through
		// the same advice step as the other checks.
		messages.addAll(PDBCreationOptionsValidator.validatePrimaryDbRedoSyncWithStandby(dbConfigToolSettings,true));
		if (null != messages && !messages.isEmpty()) {
			Advice advice = ExceptionManager.advise(messages);
			if (advice != Advice.CONTINUE) {
				status = Status.FAILED;
			}
		} else {
			logger.log(Level.INFO, "Primary database and Standby database redo's are in sync ");
		}

	 	return status;
	}
	
	/**
	* Validate that wallet root is enabled if TDE configuration type is EXTERNAL_HSM.
	 * @param dbConfigToolSettings
	 * @return Status
	 * @throws ValidationException 
	 */
	private Status validateTDEWalletRootForSEPSWalletCreation(DBConfigToolSettings dbConfigToolSettings) throws ValidationException, AssistantException {

		logger.log(Level.INFO, "Method begin: validateTDEWalletRootForSEPSWalletCreation");
		Status status = Status.SUCCEEDED;

		// Unlike the other validators, a missing bean here throws an AssistantException instead of
		// returning FAILED.
		if (null == dbConfigToolSettings) {
			logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
			status = Status.FAILED;
			throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "dbConfigToolSettings bean");
		}
		
		// getDbConfigSettings is dereferenced without its own check; execImpl has already rejected
		// a null value.
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		if (null == dbSettings) {
			logger.log(Level.SEVERE, "Setup bean dbSettings is null");
			status = Status.FAILED;
			throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "dbSettings bean");
		}
		
		// Only EXTERNAL_HSM needs a wallet root here; an absent or empty root throws, and every
		// other keystore type passes.
		if (dbSettings.getTdeKeystoreConfigType()!=null && dbSettings.getTdeKeystoreConfigType()==TDEKeystoreConfigType.EXTERNAL_HSM && (dbSettings.getTdeWalletRoot()==null || dbSettings.getTdeWalletRoot().isEmpty())){
			throw new ValidationException(DBCAErrorCode.WALLET_ROOT_NOT_ENABLED_FOR_EXTERNAL_HSM_ERR);
		}
		
		return status;
	}

	/**
	 * Decides whether the current child job applies. Any exception while reading the bean or job
	 * id is logged and gives false, so the job does not run.
	 */
	public boolean canRunJob(){
		boolean shouldRun = false;
		DBConfigToolSettings dbConfigToolSettings = null;
		try{
		dbConfigToolSettings = getSetupBean();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		JobContext jobContext = getJobContext();
		Job job = jobContext.getCurrentJob();
		String jobName = job.getId().toString();
		TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
		
		// The enum constant name is compared without regard to case, matching how parse
		// upper-cases the job id. The OKV wallet job runs when either the old or the new keystore
		// type is OKV.
		if (MigrateKeystorePrechecksChildJob.VALIDATE_OKV_WALLET_ACCESSIBILITY.toString()
				.equalsIgnoreCase(jobName)){
			TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();
			if ((oldTDEKeystoreConfigType != null && oldTDEKeystoreConfigType == TDEKeystoreConfigType.OKV)|| (tdeKeystoreConfigType != null && tdeKeystoreConfigType == TDEKeystoreConfigType.OKV)) {
				shouldRun = true;
			}
		} else if ((tdeKeystoreConfigType == TDEKeystoreConfigType.OKV || tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM) &&
				MigrateKeystorePrechecksChildJob.VALIDATE_HSM_KEY.toString()
				.equalsIgnoreCase(jobName)) {
			// The HSM key job is skipped for OKV and EXTERNAL_HSM targets.
			shouldRun = false;
		} else if (tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM ||
				!MigrateKeystorePrechecksChildJob.VALIDATE_TDE_WALLET_ROOT_FOR_EXTERNAL_HSM.toString().equalsIgnoreCase(jobName)){
			// The wallet-root job runs only for EXTERNAL_HSM, and every other job runs. For
			// example, job VALIDATE_HSM_KEY with type FILE misses the first two branches, and
			// since it is not the wallet-root job it runs.
			shouldRun = true;
		} 
		}catch(Exception e){
			logger.log(Level.WARNING, "Failure while deciding the job run status.", e);
		}
		return shouldRun;
	}
	
	/**
	 * Precheck jobs for TDE migrate Keystore operation 
	 * 
	 */
	public enum MigrateKeystorePrechecksChildJob {

		/**
		 * Constant names double as job ids; parse matches them after upper-casing, so ids
		 * differing only in case select the same check.
		 */
		VALIDATE_DB_STATUS, VALIDATE_DB_VERSION, VALIDATE_REQUIRED_LIBRARIES, VALIDATE_SYS_PASSWORD, VALIDATE_KEYSTORE_PASSWORD, VALIDATE_REQUIRED_PATCHES,
		VALIDATE_HSM_CONFIGURATION, VALIDATE_HSM_KEY, VALIDATE_OKV_WALLET_ACCESSIBILITY ,VALIDATE_DATAGUARD, VALIDATE_REDOLOGS_SYNC, VALIDATE_TDE_WALLET_ROOT_FOR_EXTERNAL_HSM;

		/**
		 * Upper-cases the id and looks it up with valueOf; an unknown name is logged and gives
		 * null, which execImpl treats as a failed job.
		 */
		public static MigrateKeystorePrechecksChildJob parse(String job) {

			MigrateKeystorePrechecksChildJob migrateKeystorePrechecksChildJob = null; // Default
			String jobName = job.toUpperCase();
			if (jobName != null) {
				try {
					migrateKeystorePrechecksChildJob = valueOf(jobName);
				} catch (Exception e) {
					logger.log(Level.INFO, "Job " + jobName + " definition not found at MigrateKeystorePrechecksChildJob.");
				}
			}

			return migrateKeystorePrechecksChildJob;
		}
	}

}
