/*
 * Checks the settings for creating a database as a duplicate of an existing source database,
 * either as a copy or as a standby. validate takes the tool settings bean from the flow context
 * and opens a DBInfo on the source with SYS credentials. It then runs checks in a fixed order: RAC
 * configuration, node connectivity, standby name, identification, custom scripts, storage, memory,
 * RAC or HA, snapshot clone datafiles, ASM compatibility, TDE, and finally the listener. It
 * gathers their messages in one shared field that getValidationStatusMessages returns. A few
 * checks throw out of validate or return early, so later checks can be skipped. The public helpers
 * build and return their own message lists, which validate merges into the field.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.CustomScriptCollection;
import oracle.assistants.common.bean.CustomScriptSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletLoginType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.assistants.dbca.util.NodeSelectionHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.validator.extsupport.MemoryMgmtCheck;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.Version;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.exception.Severity;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * DuplicateDatabaseValidator is composite validator for all validators that needs to be performed when creating
 * a duplicate database
 */

public class DuplicateDatabaseValidator implements CompositeValidator
{
	/**
	 * Holds the messages from the latest validate run. validate clears it at the start and appends
	 * every check's results to it. The CDB snapshot clone check also writes its exception messages
	 * here directly.
	 */
	private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<>();

	//Get a instance of the Logger
	private static Logger logger = Logger.getLogger(DuplicateDatabaseValidator.class.getName());

	/**
	 * System property name. validate runs the GDB name check and the standby existence check only
	 * when this property is unset or does not parse as true under Boolean.valueOf. Because that
	 * parse ignores case, "TRUE" also skips both checks.
	 */
	public static final String SKIP_GDBNAME_VALIDATION="oracle.assistants.dbca.skipGDBNameValidation";
	/**
	 * Read with Boolean.getBoolean, so only the value "true" in any case counts. It is consulted
	 * only when GDB name validation itself is not skipped.
	 */
	private static final String SKIP_STANDBY_DB_EXISTENCE_CHECK = "oracle.assistants.dbca.validate.skipStandbyDbExistence";

	/**
	 * Validates the whole duplicate-database request. A RAC source with a missing config type or
	 * deployment type throws a ValidationException. A fatal message after the RAC checks, or an
	 * unsupported OKV home version, returns early. Every other problem is added as a message and
	 * the checks go on.
	 */
	@Override
	public void validate(FlowContext flowContext) throws ValidationException
	{
		// Cleared first so messages from an earlier run do not mix with this one. If the RAC
		// checks below throw, callers see an empty list.
		validationStatusMessages.clear();
		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
		DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
		DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
		OKVConfigSettings okvConfigSettings = dbConfigSettings.getOKVConfigSettings();
		DBSelectionHelper dbSelectionHelper = DBSelectionHelper.getInstance();
		boolean isStandbyDatabase = duplicateDBSettings.isCreateAsStandby();

		Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
		String oracleHome = DBCAHome.getInstance().getHome();
		// Label passed to every storage location check. The second argument is the text used when
		// the resource has no DATAFILE_LOC entry.
		final String DATAFILE_LOC_LABEL = resource.getString("DATAFILE_LOC", "Datafile location*");


		//Composite target db validator similar to CloneAsDBValidator
		String sid = targetDBSettings.getSid();
		// gdbName is replaced by the target's db_name init parameter when that parameter is
		// present and included. The replaced value is used only for the standby name comparison.
		// validateGDBName below still receives getGdbName().
		String gdbName =  targetDBSettings.getGdbName();
		InitParamCollection initParamCollection = targetDBSettings.getInitParamCollection();
		InitParamSettings dbNameSettings =  initParamCollection.getInitParam("db_name");
		if(dbNameSettings !=null && dbNameSettings.isInclude()){
			gdbName = dbNameSettings.getValue();
		}

		String connString = primaryDBSettings.getSourceDB(); //as db unique name is not available
		String sysUserName = primaryDBSettings.getSysDBAUserName();
		String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);

		// This DBInfo on the source is reused for the RAC check, the db_name lookup, the standby
		// existence check and the TDE queries.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName,
				sysUserPassword);

		// Only a RAC source forces the target to name its config type. An SI target needs no
		// deployment type, but any other config type does.
		if(dbInfo.isRACDB()) {
			//if dbConfig type and dbDeploymentType are not specified and it is a RAC Primary to duplicate, raise validation exceptions.
			if(targetDBSettings.getDbConfigType() == null){
				// Thrown rather than collected, so validate ends here with no other check run.
				throw new ValidationException(DBCAErrorCode.DB_CONFIG_TYPE_REQUIRED_ERR);
			}
			if(targetDBSettings.getDbConfigType()!=DBConfigType.SI && targetDBSettings.getDbDeploymentType() ==null){
				throw new ValidationException(DBCAErrorCode.DB_DEPLOYMENT_TYPE_REQUIRED_ERR);
			}
		}
		DBConfigType dbConfigType = targetDBSettings.getDbConfigType();
		List<String> nodeList = null;
		// Any value other than SI takes this branch, including a null config type when the source
		// is not RAC. nodeList therefore stays null only for SI targets.
		if (dbConfigType != DBConfigType.SI) {
			//for RAC clone db, validate connectivity to the selected nodes
			nodeList = targetDBSettings.getRacDBSettings().getRacNodesList();
			validationStatusMessages.addAll(validateNodeConnectivity(nodeList));
		}

		//Generic SID/ GDBName validator
		DBIdentificationValidator identificationValidator = new DBIdentificationValidator();
		// Only an AssistantException from reading db_name is caught here. It is logged and adds no
		// message, so the name comparison is silently skipped.
		try {
			if(isStandbyDatabase) {
				// A missing EE license adds an error but does not stop the remaining standby
				// checks.
				if (!DBCAHome.getInstance().hasEELicense()) {
					logger.warning("Stand by DB creation is supported only in enterprise edition");
					validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_DB_CREATION_NOT_SUPPORTED_ERR));
				}
				InitParamDetails initParamDetails = dbInfo.getInitParam("db_name");
				if (initParamDetails != null) {
					String primaryDBName = initParamDetails.getValue();
					String dbNameForStandby = gdbName;
					// The comparison ignores case, so a source db_name of ORCL and a target of
					// orcl pass, while ORCL2 fails. A null source db_name skips the check.
					if (primaryDBName != null && !primaryDBName.equalsIgnoreCase(dbNameForStandby)) {
						validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_DB_NAME_NOT_SAME_AS_PRIMARY_DB_NAME_ERR, gdbName, primaryDBName));
					}
				}
			}
		} catch (AssistantException e) {
			logger.log(Level.WARNING, "Exception while retrieving the init param db_name", e);
		}

		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();

		// The null test is redundant with Boolean.valueOf(null), which is false. The property
		// therefore has to parse as true for the checks to be skipped.
		String value = System.getProperty(SKIP_GDBNAME_VALIDATION);
		if (value==null || (value!=null && !Boolean.valueOf(value))) {
			validationStatusMessages.addAll(identificationValidator.validateGDBName(targetDBSettings.getGdbName(), dbConfigSettings, dbConfigToolSettings));
			// The standby existence check runs only for the CONFIGURE_STANDBY operation. It looks
			// up the target DB unique name through the source DBInfo.
			if(!Boolean.getBoolean(SKIP_STANDBY_DB_EXISTENCE_CHECK) && dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY){
				validationStatusMessages.addAll(PrepareForStandbyValidator.validateStandbyDbExists(targetDBSettings.getDBUniqueName(), dbInfo));
			}
		}

		// SID validation runs unless isSkipDBNameValidation returns true. Oratab checking is
		// requested unless the no-oratab preference is set.
		if (!dbConfigSettings.getConfigPreferenceSettings().isSkipDBNameValidation()) {
			boolean noOratabPassed = dbConfigSettings.getConfigPreferenceSettings().isNoOratabEntry();
			validationStatusMessages.addAll(identificationValidator.validateSIDForDBCreation(sid, dbConfigToolSettings,
					!noOratabPassed));
		}


		CustomScriptCollection customScriptsCollection = dbConfigToolSettings.getCustomScriptCollection();
		// Custom scripts are checked only when a collection exists and is marked for execution.
		if (customScriptsCollection != null && customScriptsCollection.isExecute()) {
			validationStatusMessages.addAll(validateCustomScripts(customScriptsCollection));
		}

		boolean isRAC = (dbConfigType != DBConfigType.SI);
		//If the skipDBFileLocationChecks is set, location and writability checks should be skipped
		if(!dbConfigSettings.getConfigPreferenceSettings().isSkipDBFileLocationChecks()){
			// Passes nodeList, which is null for SI targets, to the storage checks.
			validationStatusMessages.addAll(validateDuplicateDBStorageLocations(targetDBSettings, DATAFILE_LOC_LABEL, nodeList));
		}

		//Memory Validations
		try {
			// MemoryMgmtValidator reads the same flow context. A ValidationException from it
			// becomes a message, so the checks after it still run.
			MemoryMgmtValidator memoryMgmtValidator = new MemoryMgmtValidator();
			memoryMgmtValidator.validate(flowContext);
			validationStatusMessages.addAll(memoryMgmtValidator.getValidationStatusMessages());
		} catch (ValidationException e) {
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}

		//If RAC, validate the RAC configuration
		if (isRAC) {
			validationStatusMessages.addAll(validateForRACConfiguration(flowContext));

			//Validate for fatal errors before proceeding
			validationStatusMessages.recomputeAggregateLevel();
			Level aggregateLevel = validationStatusMessages.getAggregateLevel();
			Severity msgsSeverity = ExceptionManager.getSeverity(aggregateLevel);
			if(msgsSeverity == Severity.FATAL){
				logger.log(Level.SEVERE, "fatal errors found after rac configuration, ending validation process");
				return;
			}
		} else {
			//if it is single instance case and HA service is selected then validate HA settings
			if(dbConfigSettings.isHaRegistrationRequired()) {
				// Single-instance targets are checked for HA settings only when HA registration is
				// requested.
				validationStatusMessages.addAll(NodeSelectionHelper.getInstance().validateForSIHAConfiguration(
						targetDBSettings));
			}
		}

		// Runs for both RAC and single-instance targets, using this tool's Oracle home.
		validationStatusMessages.addAll(dbSelectionHelper.validateOradismOwnershipPermissions(dbConfigToolSettings, oracleHome));

		//For CDB Snapshot Clone cases, validate whether the clone datafiles already exist.
		if(duplicateDBSettings.isCreateCDBSnapshotClone()){
			validationStatusMessages.addAll(validateDatafilesExistenceForCDBSnapshotClone(dbConfigToolSettings));
		}

		//check if asm disk group compatibility is at least the compatible parameter value of the source db
		InitParamCollection primaryInitParamCollection = primaryDBSettings.getInitParamCollection();
		// compatible is read from the source's init parameter settings bean, not queried from the
		// live database.
		InitParamSettings compatibleSettings = primaryInitParamCollection.getInitParam("compatible");

		//get source db version and validate before proceeding with db creation,
		//check if compatible attribute is specified in the pfile
		if(null != compatibleSettings && targetDBSettings.getDbFileStorageType() == StorageType.ASM){
			//validate compatible version
			logger.log(Level.INFO, "Storage type is ASM.");
			String tempVersion = compatibleSettings.getValue();
			// For example, "19.0.0" parses to a Version. When the parse yields null, both ASM
			// compatibility checks are skipped.
			Version srcVersion =Version.parseVersion(tempVersion, true);
			logger.log(Level.INFO, "Primary db compatible version = "+srcVersion);

			if(null != srcVersion){
				String dbFileLocation = targetDBSettings.getDbFileLocation();
				// The datafile location and the FRA location are each checked against the source's
				// compatible version. A null or empty location is skipped with a warning.
				if(null != dbFileLocation && !dbFileLocation.isEmpty()){
					validationStatusMessages.addAll(StorageLocationCheck.validateDBCompatibility(srcVersion, dbFileLocation));
				}
				else{
					logger.log(Level.WARNING, "Skipping ASM compatibility as the file location is empty.");
				}

				String recoveryLocation = targetDBSettings.getFraLocation();
				if(null != recoveryLocation && !recoveryLocation.isEmpty()){
					validationStatusMessages.addAll(StorageLocationCheck.validateDBCompatibility(srcVersion,
					recoveryLocation));
				}
				else{
					logger.log(Level.WARNING, "Skipping ASM compatibility as the FRA location is empty.");
				}
			}
		}


		// Captured before the TDE block for the OKV version check further down.
		TDEKeystoreConfigType targetTDEKeystoreConfigType = targetDBSettings.getTdeKeystoreConfigType();
		try {
			TDEWalletCreationValidator tdeWalletCreationValidator = new TDEWalletCreationValidator();
			// Read through the same getter chain as targetDBSettings.
			DBSettings dbSettings = dbConfigSettings.getDbSettings();
			// isConfigureTDE returns a BooleanType, so every TDE check below runs only on an
			// explicit TRUE. A null or FALSE value skips them all.
			if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {

				//TDE wallet location falls back to the wallet root
				String tdeWalletLocation = null != dbSettings.getTdeWalletLocation()  && !dbSettings.getTdeWalletLocation()
						.isEmpty()
						? dbSettings.getTdeWalletLocation() : dbSettings.getTdeWalletRoot();

				//validate the connection string to be updated in sqlnet.ora file
				tdeWalletCreationValidator.validateSqlNetEntry(dbSettings);

				ConfigPreferenceSettings configPreferenceSettings =
						dbConfigSettings.getConfigPreferenceSettings();

				String tdeWalletPassword = dbSettings.getPassword(PasswordType
						.TDE_WALLET_PASSWORD);
				// A missing TDE wallet password adds an error, but the other TDE checks still run.
				if (null == tdeWalletPassword || tdeWalletPassword.isEmpty()) {
					validationStatusMessages.add(new ValidationStatusMessage
							(AssistantErrorCode.TDE_WALLET_PASSWORD_NOT_SPECIFIED_ERR));
				}

				// The tablespace encryption state is queried on the source through dbInfo. The
				// encrypt-all flag comes from the configuration preferences.
				validationStatusMessages.addAll(validateTDEWalletLoginType(dbSettings, dbInfo, configPreferenceSettings.isEncryptAllTablespaces()));
				// Encryption argument and tablespace checks are skipped when configuring a
				// standby.
				if(dgConfigSettings.getDgOperationType() != DGOperationType.CONFIGURE_STANDBY){
					validationStatusMessages.addAll(TDEWalletCreationValidator.validateTDEEncryptionArgumentForDatabase(dbConfigSettings));
					validationStatusMessages.addAll(validateTablespacesEncryption(primaryDBSettings, dbInfo, configPreferenceSettings));
					validationStatusMessages.addAll(tdeWalletCreationValidator.validateTablespacesForDecryption(dbConfigToolSettings));
				}

				validationStatusMessages.addAll(tdeWalletCreationValidator.validateOHCompatibilityWithExternalHSM(dbSettings));

				// Variables are replaced before the emptiness test. This local only decides
				// whether the wallet location check runs; that check reads its values from
				// dbConfigSettings.
				tdeWalletLocation = VariableCollectionUtil.getInstance().replaceVariables(tdeWalletLocation);
				if (null != tdeWalletLocation && !tdeWalletLocation.isEmpty()) {
					//validate the TDE wallet location for remote nodes or ASM disk group location
					validationStatusMessages.addAll(
							tdeWalletCreationValidator.validateTDEWalletLocation(targetDBSettings.getRacDBSettings()
																								 .getRacNodesList(),
									ASMInfo.getInstance()
										   .getASMHome(), dbConfigSettings,
																				 isRAC));
				}

				//Validate the keystore configuration type
				validationStatusMessages.addAll(tdeWalletCreationValidator
						.validateKeyStoreConfigType(dbConfigSettings, false));

				// The OKV checks apply only when the source keystore is OKV.
				if(primaryDBSettings.getTdeKeystoreConfigType() != null && primaryDBSettings.getTdeKeystoreConfigType() ==
						TDEKeystoreConfigType.OKV){
					DBCAHome dbcaHome = DBCAHome.getInstance();
					// The return ends validate. The remaining TDE checks and the listener check
					// are skipped, leaving only the messages gathered so far.
					if(!dbcaHome.isVersion19OrHigher() && (targetTDEKeystoreConfigType != null && targetTDEKeystoreConfigType == TDEKeystoreConfigType.OKV)){
						logger.log(Level.SEVERE, "Database version version is lesser than 19, cannot complete OKV configuration");
						validationStatusMessages.add(new ValidationStatusMessage(new AssistantException(DBCAErrorCode.DUPLICATE_OKV_DATABASE_NOT_SUPPORTED_IN_DBHOME_VERSION_ERR)));
						return;
					}
					boolean isRetainWalletLocation = okvConfigSettings.isRetainWalletLocation();
					String okvHomeLocation = okvConfigSettings.getOKVHomeLocation();
					String tdeWalletRoot = targetDBSettings.getTdeWalletRoot();
					File okvHomePath = new File(okvHomeLocation);
					File tdeWalletPath = new File(tdeWalletRoot);
					// Compares the parent directory of the OKV home with the target wallet root.
					// For example, an OKV home of /u01/wallet/okv has the parent /u01/wallet,
					// which matches a wallet root of /u01/wallet. A mismatch is an error unless
					// the wallet location is being retained.
					if(new File(okvHomePath.getParent()).compareTo(tdeWalletPath)!=0 && !isRetainWalletLocation){
						logger.log(Level.SEVERE, "Wallet cannot be retained for OKV configuration");
						validationStatusMessages.add(new ValidationStatusMessage(new AssistantException(DBCAErrorCode.UNABLE_TO_COMPLETE_OKV_CONFIGURATION_DUPLICATE_ERR)));
					}
				}

				//validate tdeKeystoreConfigType with respect to primary db
				if(primaryDBSettings.isIsTdeWalletConfigured()){
					// A TDE source with no keystore type adds this error. The mismatch check below
					// then also fires whenever the target type is non-null.
					if(primaryDBSettings.getTdeKeystoreConfigType() == null){
						validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_TDE_KEYSTORE_CONFIGTYPE_NOT_SPECIFIED_ERR));
					}
					if(dbSettings.getTdeKeystoreConfigType() != primaryDBSettings.getTdeKeystoreConfigType()){
						// The message argument is the target type name, or null when the target
						// has no type.
						validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_MISMATCH_ERROR, dbSettings.getTdeKeystoreConfigType() != null ? dbSettings.getTdeKeystoreConfigType().name() : dbSettings.getTdeKeystoreConfigType()));
					}

					//Validate the KMS key OCID for keystore types supported by the TDE CLI
					if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(primaryDBSettings.getTdeKeystoreConfigType())){
						List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
						// The KMS key OCID comes from the source settings. The node list comes
						// from the target's RAC settings.
						validationStatusMessages.addAll(TDEWalletCreationValidator.validateTDEkeyOCID(primaryDBSettings.getTdeKMSKeyOCID(), isRAC, nodes, dbConfigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs(), primaryDBSettings.getTdeKeystoreConfigType()));
					}
				}

				// For a non-TDE source that is not being created as a standby, this call adds
				// nothing to the messages. An AssistantException it throws is caught below.
				if(!dbConfigSettings.getSourceDbSettings().isIsTdeWalletConfigured() && !duplicateDBSettings.isCreateAsStandby()){
					logger.log(Level.INFO, "Source database is Non-TDE and configure TDE is set to true");
					//  validate that the all tablespace encryption clause exists
					TDEWalletCreationValidator.validateAllTablespaceEncryptionRequirement(dbConfigToolSettings);
				}
			}
		}catch (AssistantException e){
			// Any AssistantException inside the TDE block skips the TDE checks after it. It is
			// recorded as a message.
			logger.log(Level.WARNING, "Error while validating the TDE attributes", e);
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}

		/**Validate listener Configuration*/
		validationStatusMessages.addAll(validateListenerConfiguration(dbConfigToolSettings));
	}

	/**
	 * Returns a new list holding the per-script results and then the duplicate-script results,
	 * both from static DBCreationOptionsValidator methods.
	 */
	public StatusMessages<ValidationStatusMessage> validateCustomScripts(CustomScriptCollection customScriptsCollection) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		new DBCreationOptionsValidator();
		List<CustomScriptSettings> customScripts = customScriptsCollection.getCustomScripts();
		messages.addAll(DBCreationOptionsValidator.validateCustomScripts(customScripts));
		messages.addAll(DBCreationOptionsValidator.validateDuplicateCustomScripts(customScripts));
		return messages;
	}


	/**
	 * Runs the config type validator, then the node update validator, then the node selection or
	 * server pool validator for the deployment type. A ValidationException from any of them ends
	 * the sequence. Messages already collected are kept, and the exception is added as one more.
	 */
	public StatusMessages<ValidationStatusMessage> validateForRACConfiguration(FlowContext flowContext){

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		DBDeploymentType dbDeploymentType = dbSettings.getDbDeploymentType();
		DBConfigTypeValidator dbConfigTypeValidator = new DBConfigTypeValidator();
		NodeUpdateValidator nodeUpdateValidator = new NodeUpdateValidator();

		try{

			dbConfigTypeValidator.validateDBConfigType(flowContext);
			messages.addAll(dbConfigTypeValidator.getValidationStatusMessages());

			nodeUpdateValidator.validate(flowContext);
			messages.addAll(nodeUpdateValidator.getValidationStatusMessages());

			//validate for Admin Managed or policy managed duplicate db
			if(dbDeploymentType != null){
				// Only ADMIN_MANAGED and POLICY_MANAGED add checks. A null deployment type skips
				// the switch entirely.
				switch (dbDeploymentType){
					case ADMIN_MANAGED:
						NodeSelectionValidator nodeSelectionValidator = new NodeSelectionValidator();
						nodeSelectionValidator.validate(flowContext);
						messages.addAll(nodeSelectionValidator.getValidationStatusMessages());
						break;

					case POLICY_MANAGED:
						ServerPoolValidator serverPoolValidator = new ServerPoolValidator();
						serverPoolValidator.validate(flowContext);
						messages.addAll(serverPoolValidator.getValidationStatusMessages());
						break;
				}
			}
		}
		catch(ValidationException e){
			logger.log(Level.WARNING,"Exception occurred while validating for duplicate db RAC configuration.");
			messages.add(new ValidationStatusMessage(e));
		}
		return messages;
	}

	/**
	 * Chooses the memory model from the source's live init parameters. A nonzero memory_target
	 * selects AMM. Otherwise, SGA and PGA sizes both present select ASMM. Anything else selects
	 * MSMM. For example, memory_target 4294967296 is wrapped as a Size in bytes and checked with
	 * validateForAMM.
	 */
	public StatusMessages<ValidationStatusMessage> validateDuplicateDBMemory(String connString, String sysUserName, String sysUserPassword
			,boolean isRAC, List<String> nodeList){
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName,
				sysUserPassword);

		long memoryTarget = 0;
		int processes = 0;
		// Defaults to this machine's CPU count. The loop below replaces it with the source's
		// cpu_count when that parameter is listed.
		int cpuCount = MachineInfo.getInstance().getCPUCount();
		MemoryManagementHelper.MemoryParameters memParams = null;
		//get MemoryParameters from the primary db and validate

		try{
			List<InitParamDetails> listOfPrimaryDBDetails = dbInfo.getInitParams();
			for(InitParamDetails initParam : listOfPrimaryDBDetails){

				// Parameter names are matched ignoring case. If a name appears more than once, the
				// last value wins.
				if(initParam!=null && initParam.getName().equalsIgnoreCase("memory_target")){
					memoryTarget  = Long.parseLong(initParam.getValue());
				}
				if(initParam!=null && initParam.getName().equalsIgnoreCase("processes")){
					processes = Integer.parseInt(initParam.getValue());
				}
				if(initParam!=null && initParam.getName().equalsIgnoreCase("cpu_count")){
					cpuCount = Integer.parseInt(initParam.getValue());
				}
			}

			memParams = MemoryManagementHelper.getMemoryParametersFromExistingDB(dbInfo);
		}
		catch(AssistantException e){
			logger.log(Level.WARNING, "Exception occurred while retrieving memory init params from primary db", e);
			messages.add(new ValidationStatusMessage(e));
		}
		try {
			// memory_target is tested first, so AMM is chosen even when SGA and PGA sizes are also
			// set.
			if(memParams != null && memoryTarget !=0){
				Size memoryTargetSize = new Size(memoryTarget, SizeUnitType.BYTES);
				messages.addAll(MemoryMgmtCheck.validateForAMM(memoryTargetSize, isRAC,
						processes, 0, cpuCount, true, nodeList));
			}
			else if(memParams != null && memParams.getSgaSize() !=null && memParams.getPgaSize() !=null){

				messages.addAll(MemoryMgmtCheck.validateForASMM(memParams, isRAC, processes,
						0, cpuCount, true, nodeList));

			}
			else{
				boolean jserverSelected = false;
				// A first result other than "0" means JAVAVM is registered on the source. That
				// result is passed to the MSMM check as the jserver flag.
				String jserverQuery = "select count(*) from dba_registry where comp_id='JAVAVM'";
				try{
					String[] jserverResult = dbInfo.executeQuery(jserverQuery);
					if(jserverResult!=null && jserverResult.length>0 && !jserverResult[0].equals("0")){
						jserverSelected = true;
					}
				}
				catch(AssistantException e){
					logger.log(Level.WARNING, "Exception occurred while checking if jserver is selected in primary db", e);
					messages.add(new ValidationStatusMessage(e));
				}
				messages.addAll(MemoryMgmtCheck.validateForMSMM(memParams, isRAC, processes,
						0, cpuCount, jserverSelected, nodeList));
			}
		}
		catch (ValidationException e){
			logger.log(Level.WARNING, "Exception occurred while validating memory init params for duplicate db", e);
			messages.add(new ValidationStatusMessage(e));
		}

		return messages;
	}

	/**
	 * Gathers the datafile folders for database creation plus the password file location. Each one
	 * has its variables resolved and is checked for the target's RAC layout and nodes. For non-OMF
	 * targets, it then checks that no planned datafile already exists.
	 */
	public StatusMessages<ValidationStatusMessage> validateDuplicateDBStorageLocations(DBSettings dbSettings, String label,
																		 List<String> nodes) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		List<String> locationsToValidate = new ArrayList<>();
		if(dbSettings != null) {

			locationsToValidate.addAll(DBStorageLocationHelper.getInstance().getDatafilesFoldersForDBCreation(dbSettings,true, true, true,true));
			locationsToValidate.add(dbSettings.getPasswordFileLocation());

			if (locationsToValidate != null && !locationsToValidate.isEmpty()) {
				boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
				String asmHome = ASMInfo.getInstance().getASMHome();
				DBCAHome oracleHome = DBCAHome.getInstance();
				VariableCollectionUtil varCollectionUtil = VariableCollectionUtil.getInstance();

				for (String location : locationsToValidate) {
					// Null or empty entries, such as an unset password file location, are skipped.
					if (location != null && !location.isEmpty()) {
						try {
							location = varCollectionUtil.replaceVariables(location);
						} catch (AssistantException e1) {
							logger.log(Level.WARNING, "Error while replacing variable: " + location);
							messages.add(new ValidationStatusMessage(e1));
							// A location whose variables cannot be resolved is reported and not
							// checked any further.
							continue;
						}
						try {
							messages.addAll(StorageLocationCheck.validateLocation(location, isRAC, label,
									oracleHome,
									asmHome,
									nodes));
						} catch (ValidationException e) {
							logger.log(Level.WARNING, "Exception occurred while validation duplicate db locations.");
							messages.add(new ValidationStatusMessage(e));
						}
					}
				}
				//Validate whether the datafiles already exist
				if(!dbSettings.isUseOMF()) {
					try {
						List<String> allDatafiles = StorageSettingsHelper.getAllDBDatafiles
								(dbSettings, true, true, true, true, dbSettings.isCDB(), true);
						for (String datafile : allDatafiles) {
							// Each file is checked as an ASM file or a file system file according
							// to its own path.
							boolean isASMFile = DBStorageLocationHelper.isASMPath(datafile);
							logger.info("Checking if file: " + datafile + " already exists: " + datafile);
							messages.addAll(StorageLocationCheck.validateDBFileExistence(datafile, isASMFile));
						}
					} catch (AssistantException e) {
						// A failure to list the datafiles is only logged; no message is added.
						logger.log(Level.WARNING, "Exception occurred while getting all datafiles to validate " +
								"existence: ", e.getMessage());
					}
				}
			}
			else{
				logger.log(Level.INFO, "Ivalid location list, skipping storage location check.");
			}
		}
		return messages;
	}

	/**This method will check if we have configured SSH connectivity
	 *
	 * @param nodeList
	 * @return StatusMessages
	 */
	private StatusMessages<ValidationStatusMessage> validateNodeConnectivity(List<String> nodeList){
		StatusMessages<ValidationStatusMessage> statusMessages= new StatusMessages<>();
		// A null or empty node list returns an empty result without any SSH check.
		if(null != nodeList && ! nodeList.isEmpty()){
			logger.log(Level.INFO, "Validating node connectivity.");
			statusMessages.addAll(NodeUpdateValidator.validateSSHConnectivity(nodeList.toArray(new String[0])));
		}
		return statusMessages;
	}


	/**
	 * Applies two rules. A RAC target must use AUTO_LOGIN. PASSWORD login is rejected when the
	 * source's SYSTEM tablespace is encrypted or all tablespaces are to be encrypted. Here a null
	 * config type counts as not RAC, unlike in validate.
	 */
	public StatusMessages<ValidationStatusMessage> validateTDEWalletLoginType(DBSettings dbSettings, DBInfo dbInfo, BooleanType encryptAllTablespace) {

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;

		TDEWalletLoginType tdeWalletLoginType = dbSettings.getTDEWalletLoginType();
		// Any login type other than AUTO_LOGIN, including null, is an error on RAC.
		if (isRAC && tdeWalletLoginType != TDEWalletLoginType.AUTO_LOGIN) {
			logger.log(Level.SEVERE, "TDE wallet login type can be only AUTO_LOGIN in case of RAC");
			messages.add(new ValidationStatusMessage
					(DBCAErrorCode.NO_TDE_WALLET_CONFIG_ON_RAC_FOR_LOCAL_AUTO_LOGIN_ERR, tdeWalletLoginType));
		}

		try {
			// The source query comes first in the condition, so it runs even when
			// encryptAllTablespace is TRUE. A query failure is only logged and skips this rule.
			if ((TransparentDataEncryptionHelper.getInstance().isSystemTablespaceEncrypted
					(dbInfo.getSQLStepInterface()) || encryptAllTablespace == BooleanType.TRUE)
					&& tdeWalletLoginType == TDEWalletLoginType.PASSWORD) {
				logger.log(Level.SEVERE, "TDE wallet login type cannot be PASSWORD in case of tablespace_encryption " +
						"parameter is AUTO_ENABLE");
				messages.add(new ValidationStatusMessage
						(DBCAErrorCode.TDE_PASSWORD_BASED_LOGIN_WALLET_TYPE_NOT_SUPPORTED_ERR, tdeWalletLoginType));
			}
		} catch (SQLFatalErrorException | InterruptedException e) {
			logger.log(Level.WARNING, "Exception occurred while getting primary database system tablespace " +
					"encryption info ", e.getMessage());
		}

		return messages;
	}


	/**
	 * Validates the requested tablespace encryption against the encryption state of the source database.
	 */
	public StatusMessages<ValidationStatusMessage> validateTablespacesEncryption
			(DBSettings sourceDBSettings, DBInfo dbInfo, ConfigPreferenceSettings configPreferenceSettings) {
		logger.log(Level.INFO, "Inside validateTablespacesEncryption method..");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		StepSQLInterface engine = dbInfo.getSQLStepInterface();

		// the map encryptionTablespaceMap will have value of 'encrypt' attribute against each tablespace
		// the map encryptionPDBTablespaceMap will have value of 'encrypt' attribute against each pdb tablespace
		Map<String, Boolean> tblspEncryptionMap = configPreferenceSettings.getEncryptionTablespaceMap();
		Map<String, Boolean> pdbTblspEncryptionMap = configPreferenceSettings.getEncryptionPDBTablespaceMap();
		BooleanType encryptALLTablespaces = configPreferenceSettings.isEncryptAllTablespaces();
		BooleanType encryptALLPDBTablespaces = configPreferenceSettings.isEncryptAllPDBTablespaces();

		// A fully encrypted source rejects encrypting only a subset of tablespaces. Either map
		// being non-null counts as a subset request.
		if (allTablespacesEncryptedInSourceDatabase(engine, sourceDBSettings) && (tblspEncryptionMap != null || pdbTblspEncryptionMap != null)) {
			messages.add(new ValidationStatusMessage
					(DBCAErrorCode.TDE_SUBSET_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_ERR));
		}

		// A source with any unencrypted tablespace gets a warning when any encryption is
		// requested. For example, an unencrypted USERS tablespace with encrypt-all TRUE warns. A
		// failed query counts as not fully encrypted and so also leads here.
		if (!allTablespacesEncryptedInSourceDatabase(engine, sourceDBSettings) && (encryptALLTablespaces == BooleanType.TRUE || encryptALLPDBTablespaces == BooleanType.TRUE || tblspEncryptionMap != null || pdbTblspEncryptionMap != null)) {
			messages.add(new ValidationStatusMessage
					(DBCAErrorCode.TDE_ALL_TABLESPACE_ENCRYPTION_NOT_SUPPORTED_WARN));
		}
		return messages;
	}

	/**
	 * Returns true when the query for unencrypted tablespaces returns no rows, whether null or
	 * empty. Returns false when any row comes back or the query fails.
	 */
	public boolean allTablespacesEncryptedInSourceDatabase(StepSQLInterface engine, DBSettings sourceDBSettings) {

		try {
			String[] unEncryptedTbsp =
					engine.executeQuery(String.format("select tablespace_name from dba_tablespaces where encrypted='NO'"));
			if (null == unEncryptedTbsp || unEncryptedTbsp.length <= 0) {
				return true;
			} else {
				return false;
			}
		}catch (SQLFatalErrorException | InterruptedException e) {
			logger.log(Level.WARNING, "Exception occurred while getting primary database system tablespace " +
					"encryption info " + e.getMessage());
			return false;
		}
	}

	/**
	 * Validates whether the clone datafiles of the target database already exist for
	 * CDB snapshot clone.
	 * @param dbConfigToolSettings
	 * @return StatusMessages
	 */
	private StatusMessages<ValidationStatusMessage> validateDatafilesExistenceForCDBSnapshotClone(DBConfigToolSettings dbConfigToolSettings) {
		// Checks for existing clone files only when three things hold. The source's
		// db_create_file_dest is included and is an ExaScale path. The parent of the first clone
		// datafile contains the uppercased DB unique name. When both hold, the path is cut just
		// after that name and a separator and % are appended to form the lookup pattern.
		logger.log(Level.INFO, "Inside validateDatafilesExistenceForCDBSnapshotClone method..");
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

		String oracleHome = dbSettings.getOracleHome();
		ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(oracleHome,null);
		//Get the db_create_file_dest of the primary db
		InitParamCollection primaryDBInitParamCollection = primaryDBSettings.getInitParamCollection();

		String primaryDBFilesLocation = "";
		if (primaryDBInitParamCollection != null) {
			InitParamSettings dbFileDestParam = primaryDBInitParamCollection.getInitParam("db_create_file_dest");
			if (dbFileDestParam != null && dbFileDestParam.isInclude()) {
				primaryDBFilesLocation = dbFileDestParam.getValue();
			}
		}

		try {
		File targetDBDatafile = new File(dbSettings.getStorageSettings().getCloneDatafileSettings().getDatafiles().get(0).getFile());
		String targetDBDatafileLoc = targetDBDatafile.getParent();


		//If location is DBUniquename variable variabilised, replace variabilised db unique name to get the actual path
		targetDBDatafileLoc = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(targetDBDatafileLoc, dbSettings.getDBUniqueName().toUpperCase());


		// For example, a parent of X/ORCLSTBY/datafile with unique name orclstby gives the pattern
		// X/ORCLSTBY/%. Any non-empty result from the ExaScale lookup is reported as existing
		// files.
		int index = targetDBDatafileLoc.indexOf(dbSettings.getDBUniqueName().toUpperCase());
		if ( index != -1 && primaryDBFilesLocation != null && !primaryDBFilesLocation.isEmpty() && DBStorageLocationHelper.isExaScalePath(primaryDBFilesLocation)) {
			targetDBDatafileLoc = targetDBDatafileLoc.substring(0, index + dbSettings.getDBUniqueName().length()) + File.separator + "%";
					String result = exaScaleUtils.getDatabaseDatafiles(targetDBDatafileLoc);
					if (result!=null && !result.isEmpty()) {
						logger.log(Level.INFO, "Clone datafiles exists");
						messages.add(new ValidationStatusMessage(DBCAErrorCode.CLONE_DATABASE_FILES_ALREADY_EXISTS_ERR));
					}
					else {
						logger.log(Level.INFO, "Clone datafiles does not exist");
					}
				}

		} catch (AssistantException e){
			logger.log(Level.WARNING, "Error while validating clone datafiles", e);
			// The exception goes into the shared field rather than the returned list, so it
			// reaches callers only through getValidationStatusMessages.
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}
		return messages;
	}

	/**
	 * Validate listener configuraton options provided for the standby database creation
	 *
	 * 1. Listener configuration is required from CreateListener/Use Existing Listener option.
	 *
	 * @param dbConfigToolSettings
	 */
	public StatusMessages<ValidationStatusMessage> validateListenerConfiguration(DBConfigToolSettings dbConfigToolSettings) {
		// Returns an empty list when the settings chain is incomplete. An error is added only for
		// a single-instance standby that has no HA registration, no new listener and no listener
		// to register.
		logger.log(Level.INFO, "Inside validateListenerConfiguration method...");
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
		if(dbConfigToolSettings==null ||dbConfigToolSettings.getDbConfigSettings() ==null ||
				dbConfigToolSettings.getDbConfigSettings().getDbSettings()==null){
			logger.log(Level.WARNING, "Null metadata. dbConfigToolSettings | dbConfigSettings | dbSettings");
			return messages;
		}
		DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
		boolean isStandbyDatabase = duplicateDBSettings.isCreateAsStandby();
		DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		boolean isSIDB = targetDBSettings.getDbConfigType()== DBConfigType.SI;
		boolean isCreateListener = dbConfigToolSettings.isCreateListener();
		// Only a non-empty list of listeners to register counts as registering.
		boolean isRegisterListener = dbConfigToolSettings.getListenersToRegister()!=null && !dbConfigToolSettings.getListenersToRegister().isEmpty();
		boolean isHARegistrationRequired = dbConfigToolSettings.getDbConfigSettings().isHaRegistrationRequired();
		if(isStandbyDatabase && isSIDB && !isHARegistrationRequired && !isCreateListener && !isRegisterListener){
			messages.add(new ValidationStatusMessage(DBCAErrorCode.LISTENER_REQUIRED_FOR_STANDBY_CREATION_ERR, targetDBSettings.getDBUniqueName()));
		}
		return messages;
	}

	/**
	 * Returns the field itself, so the next validate call clears the same object the caller holds.
	 */
	@Override
	public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
	{
		return validationStatusMessages;
	}


}
