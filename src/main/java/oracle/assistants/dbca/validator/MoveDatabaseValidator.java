/*
 * Runs the pre-checks for moving a database from a source Oracle home to a target home, and
 * collects what it finds as ValidationStatusMessage errors and warnings. validate reads
 * DBConfigToolSettings from the flow context, clears the shared validationMessages field and
 * appends the results of the software, database, listener, sqlnet.ora, timezone, LDAP and Data
 * Guard broker checks. It then runs the datapatch prerequisite step for targets at version 23 or
 * higher. Each private check builds and returns its own StatusMessages and turns most helper
 * exceptions into messages, so one failing probe does not stop the others. Callers read the
 * combined result through getValidationStatusMessages once validate has returned.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.ConfigMergePreferenceType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.InvctlAnalyzePatchResults;
import oracle.assistants.dbca.bean.InvctlPatchPropertiesResults;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.DatapatchHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.InvctlHelper;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.assistants.dbca.util.OracleHomeHelper;
import oracle.assistants.dbca.util.TwoStagePatchUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.winsecurity.WindowsSecurityException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.Version;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.Listener;
import oracle.net.config.ProfileException;
import oracle.net.nl.NLException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Validator performing all the validations/verifications before the actual
 * move database operation.
 * 
 */
public class MoveDatabaseValidator implements CompositeValidator {

	/**
	 * Result list shared by the whole validator. validate clears and refills this same object, and
	 * getValidationStatusMessages returns it directly, so a later validate call empties whatever
	 * an earlier caller received.
	 */
	private StatusMessages<ValidationStatusMessage> validationMessages = new StatusMessages<>();
	/**
	 * Static so that the many static check methods below can log through the same logger as the
	 * instance methods.
	 */
	private static Logger logger = Logger.getLogger(MoveDatabaseValidator.class.getName());


	/**
	 * Runs all move database validations and collects the resulting errors and
	 * warnings.
	 * 
	 * @param flowContext
	 *            flow context holding the DBConfigToolSettings bean
	 */
	public void validate(FlowContext flowContext) throws ValidationException {
		// clear the earlier validation messages
		validationMessages.clear();

		// The settings bean is fetched once and passed to every check. Each check reads its own
		// sub-settings (database, move, preference) from it, and the checks share no other state.
		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);

		// The checks run in this fixed order and their messages are appended in the same order.
		// Every check runs even when an earlier one has already reported errors, so the user sees
		// every problem from one pass.
		validationMessages.addAll(validateSoftware(dbConfigToolSettings));
		validationMessages.addAll(validateDatabase(dbConfigToolSettings));
		validationMessages.addAll(validateListener(dbConfigToolSettings));
		validationMessages.addAll(validateSqlnetOraEntries(dbConfigToolSettings));
		// The timezone and LDAP checks each build their own DBInfo or Config objects rather than
		// reusing those of earlier checks, so they can run in any order without affecting one
		// another.
		validationMessages.addAll(validateTimezoneUpgrade(dbConfigToolSettings));
		validationMessages.addAll(validateLDAPOraEntries(dbConfigToolSettings));
		validationMessages.addAll(validateDGBrokerConfigFiles(dbConfigToolSettings));

		// The datapatch step runs last, and only when move settings exist and the target home
		// reports version 23 or higher. For older targets the skip is only logged.
		MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings();
		if (moveDatabaseSettings != null) {
			OracleHome targetOracleHomeObj = new OracleHome(moveDatabaseSettings.getTargetOracleHome());
			if (targetOracleHomeObj != null && (targetOracleHomeObj.isVersion23OrHigher())) {
				// Reaching this call does not mean datapatch runs: datapatchPrereq first asks
				// isDatapatchPrereqValidationRequired, which can still decline because of skip
				// flags, upgrade mode or a standby role.
				validationMessages.addAll(datapatchPrereq(dbConfigToolSettings));
			} else {
				logger.log(Level.INFO, "Skipping datapatch prereq for versions less than 23.");
			}
		}
	}

	/**
	 * It should Validate three things source database timezone version, target OH
	 * timezone version, and whether user providing non roling mode or not if
	 * timezone update is true.
	 * 
	 * @param dbConfigToolSettings
	 * @return
	 */
	private StatusMessages<ValidationStatusMessage> validateTimezoneUpgrade(DBConfigToolSettings dbConfigToolSettings) {

		logger.log(Level.INFO, "Validation before timezone upgrade while moving the database. ");

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<>();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings();

		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		// Any configured type other than SI counts as a cluster database here, RAC One Node
		// included. A null type counts as single instance, so the non-rolling requirement below
		// does not apply to it.
		boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);

		// The flag is a BooleanType rather than a boolean. Only TRUE turns on the checks below;
		// null or any other value means no upgrade was requested.
		BooleanType isUpgradeTimezone = moveDatabaseSettings.getUpgradeTimezone();
		logger.log(Level.INFO, "validateTimezoneUpgrade isUpgradeTimezone:" + isUpgradeTimezone);
		String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
		boolean isNonRolling = moveDatabaseSettings.isNonRolling();

		// Connects to the source database through its current Oracle home as the SYSDBA user. Here
		// the connection is used only to read the database timezone version.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

		// Stays 0 when the query fails. The failure is reported as an error, and the comparisons
		// below still run with 0, so they then give the equal-version warning only when the target
		// also reads 0.
		int sourceDBTimezoneVersion = 0;
		try {
			sourceDBTimezoneVersion = dbInfo.getTimeZoneVersion();
		} catch (AssistantException e) {
			validationStatusMessages
					.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_TO_GET_TIMEZONE_VERSION_ERR,
							new Object[] { dbSettings.getSourceDB() }));

		}

		OracleHomeUtil.getInstance();
		// The target version comes from the timezone files in the target home's file system, not
		// from a database, so it can be read before anything runs from that home.
		int targetTimezoneVersionFromFS = OracleHomeUtil.getLatestTimezoneVersionFromOHTimezoneFolder(targetOracleHome);
		logger.log(Level.INFO, "Source database timezone version :" + sourceDBTimezoneVersion);
		logger.log(Level.INFO, "Target OH timezone version:" + targetTimezoneVersionFromFS);

		if (isUpgradeTimezone == BooleanType.TRUE) {
			// Timezone upgrade of a cluster database requires non-rolling mode
			if (isRAC && !isNonRolling) {
				// This check is independent of the version comparisons below, so a cluster run can
				// report both the non-rolling error and a version error together.
				logger.log(Level.INFO, "Timezone upgrade scripts can run in nonRolling mode, Specify nonRolling.");
				validationStatusMessages
						.add(new ValidationStatusMessage(DBCAErrorCode.REQUIRED_NON_ROLLING_MODE_ERR, new Object[] {}));
			}
			// Check if the destination Oracle home timezone folder version is less than
			// source database timezone version, throw an error.
			if (targetTimezoneVersionFromFS < sourceDBTimezoneVersion) {
				// Worked case: a source database at 35 and target files at 33 give this error with
				// the arguments 33 and 35. A target at 35 falls through to the equal-version
				// warning below, and a target at 40 adds nothing.
				logger.log(Level.INFO,
						"Target Oracle Home timezone version is less than source database timezone version, Upgrade timezone does not applicable");
				validationStatusMessages.add(new ValidationStatusMessage(
						DBCAErrorCode.TIMEZONE_UPGRADE_NOT_REQUIRED_ERR,
						new Object[] { targetTimezoneVersionFromFS, sourceDBTimezoneVersion }));
			}
			// Check if the destination Oracle home timezone folder version is equal to
			// source database timezone version, throw a warning.
			else if (targetTimezoneVersionFromFS == sourceDBTimezoneVersion) {
				logger.log(Level.INFO,
						"Target Oracle Home timezone version is equal to source database timezone version, Upgrade timezone does not applicable");
				validationStatusMessages.add(new ValidationStatusMessage(
						DBCAErrorCode.TIMEZONE_UPGRADE_NOT_REQUIRED_WARN,
						new Object[] { targetTimezoneVersionFromFS, sourceDBTimezoneVersion }));
			}
		}
		return validationStatusMessages;
	}

	/**
	 * Compares the LDAP configuration file of the source and target homes, and checks that the
	 * chosen merge preference points at a home that has the file. Both network configs must load,
	 * or the method returns only the load errors. Without a preference, a different directory
	 * server type and a different default admin context each add an error. With a preference set,
	 * no content comparison is made.
	 */
	private StatusMessages<ValidationStatusMessage> validateLDAPOraEntries(
			DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<>();

		MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings();

		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
		String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();

		Config srcConfig = null;
		try {
			// MoveDatabaseHelper.getConfig loads a home's network configuration. A failure is
			// logged and kept as a message so that the other home is still tried and both failures
			// can be reported in one run.
			srcConfig = MoveDatabaseHelper.getConfig(sourceOracleHome);
		} catch (AssistantException e) {
			logger.log(Level.SEVERE, "Failed to load network configuration of source Oracle Home.", e);
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}

		Config targetConfig = null;
		try {
			targetConfig = MoveDatabaseHelper.getConfig(targetOracleHome);
		} catch (AssistantException e) {
			logger.log(Level.SEVERE, "Failed to load network configuration of target Oracle Home.", e);
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}
		// Every later step needs both configs, so the method stops here and returns whatever load
		// errors were collected.
		if (srcConfig == null || targetConfig == null) {
			return validationStatusMessages;
		}

		// A null or empty admin path skips the rewrite and leaves the target config at the
		// locations it loaded with.
		String tnsAdminPath = MoveDatabaseHelper.getTNSAdminPath(dbSettings);

		if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
			try {

				boolean isTNSAdminCentralLocation = MoveDatabaseHelper.isTNSAdminCentralLocation(dbConfigToolSettings,
						tnsAdminPath);
				// For a non-central admin location, the target config's file name at index 4 is
				// rebuilt by replaceSourceOHWithTargetOHInTNSAdminPath from both home paths and
				// written back. Later reads of targetConfig then use the rewritten path.
				if (!isTNSAdminCentralLocation) {
					String targetConfigPath = MoveDatabaseHelper.replaceSourceOHWithTargetOHInTNSAdminPath(
							sourceOracleHome, targetOracleHome, targetConfig.getFilename(4));
					targetConfig.setFilename(4, targetConfigPath);
				}
			} catch (AssistantException e) {
				// A failure here keeps the target path as loaded and adds a message, and the file
				// comparison below still runs against that path.
				logger.log(Level.SEVERE,
						"IO Exception, Failed to get canonical path of TNS ADMIN." + tnsAdminPath);
				validationStatusMessages.add(new ValidationStatusMessage(e));
			}
		}

		// Index 4 names the file whose entries getLDAPEntries reads below. The same index is used
		// for both homes so that the two paths refer to the same kind of file.
		String srcFile = srcConfig.getFilename(4);
		String targetFile = targetConfig.getFilename(4);
		boolean isLDAPOraExistInSrcHome = MoveDatabaseHelper.isFileExist(srcFile);
		logger.log(Level.INFO, "isLDAPOraExistInSrcHome:" + isLDAPOraExistInSrcHome);
		ConfigMergePreferenceType ldapConfigPreference = moveDatabaseSettings.getLdapConfigPreference();
		logger.log(Level.INFO, "ldapConfigPreference:" + ldapConfigPreference);
		// Starts as an empty Properties so that, if loading the source entries fails, the two
		// comparisons below run against an empty set instead of null.
		Properties srcLDAPEntries = new Properties();
		if (isLDAPOraExistInSrcHome) {
			boolean isLDAPOraExistInTargetHome = MoveDatabaseHelper.isFileExist(targetFile);
			logger.log(Level.INFO, "isLDAPOraExistInTargetHome:" + isLDAPOraExistInTargetHome);

			if (isLDAPOraExistInTargetHome) {
				// If ldapConfigPreference is set , no need of validation , if not
				// set ldapConfigPreference parameter, Compare
				if (ldapConfigPreference == null) {
					try {
						srcLDAPEntries = MoveDatabaseHelper.getLDAPEntries(srcConfig.getFilename(4));
					} catch (AssistantException e) {
						logger.log(Level.SEVERE, "Error while loading ldap.ora file entries.", e);
						validationStatusMessages.add(new ValidationStatusMessage(e));
					}
					// The directory server type and admin context checks are independent, so both
					// errors can appear in one run. Each names the source and target file paths.
					boolean isDirServerTypeDifferent = NetworkUtilsOPS.isDirServerTypeDifferent(srcLDAPEntries,
							targetConfig);
					logger.log(Level.INFO, "isDirServerTypeDifferent:" + isDirServerTypeDifferent);
					if (isDirServerTypeDifferent) {
						validationStatusMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.LDAP_DIRECTORY_SERVER_TYPE_ERR,
								new Object[] { srcFile, targetFile }));
					}
					boolean isAdminContextDifferent = NetworkUtilsOPS.isAdminContextDifferent(srcLDAPEntries,
							targetConfig);
					logger.log(Level.INFO, "isAdminContextDifferent:" + isAdminContextDifferent);
					if (isAdminContextDifferent) {
						validationStatusMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.LDAP_DEFAULT_ADMIN_CONTEXT_ERR,
								new Object[] { srcFile, targetFile }));
					}
				}
			} else {
				// if no such file in target , return error if ldapConfigPreference is
				// target.
				if (ldapConfigPreference != null
						&& ldapConfigPreference == ConfigMergePreferenceType.TARGET) {
					// Worked case: the file exists only in the source home while the preference is
					// TARGET. There is no target file to keep, so this error names the preference
					// and the target home. With SOURCE or no preference, nothing is reported.
					logger.log(Level.INFO,
							"Target ldap.ora does not exist in target home,ldapConfigPreference set as :"
									+ ldapConfigPreference);
					validationStatusMessages.add(new ValidationStatusMessage(
							DBCAErrorCode.TARGET_LDAPORA_NOT_EXIST_ERR,
							new Object[] { ldapConfigPreference, targetOracleHome }));
				}
			}

		} else {
			// if no such file in source , return error if ldapConfigPreference is
			// source.
			if (ldapConfigPreference != null
					&& ldapConfigPreference == ConfigMergePreferenceType.SOURCE) {
				// Mirror case: the source home has no file while the preference is SOURCE. A
				// TARGET or null preference adds nothing here.
				logger.log(Level.INFO, "Source ldap.ora does not exist in source home,ldapConfigPreference set as :"
						+ ldapConfigPreference);
				validationStatusMessages.add(new ValidationStatusMessage(
						DBCAErrorCode.SRC_LDAPORA_NOT_EXIST_ERR,
						new Object[] { ldapConfigPreference, sourceOracleHome }));
			}
		}
		return validationStatusMessages;
	}

	/**
	 * Checks sqlnet.ora in the two homes. The structure matches the LDAP check, but it uses the
	 * config file at index 2, and NetworkUtils.getConflictSqlnetEntries lists the conflicting
	 * entries. Conflicts give an error only when no sqlnet preference is set; naming SOURCE or
	 * TARGET accepts them.
	 */
	private StatusMessages<ValidationStatusMessage> validateSqlnetOraEntries(
			DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<>();

		MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings();
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
		String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();

		Config srcConfig = null;
		try {
			// Unlike the LDAP check, the configs are built directly with the Config constructor,
			// so the exception caught here is a ConfigException rather than an AssistantException.
			srcConfig = new Config(sourceOracleHome, 1, null);
		} catch (ConfigException e) {
			logger.log(Level.SEVERE,
					"Failed to load network configuration of source Oracle Home." + e.getMessage());
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}

		Config targetConfig = null;
		try {
			targetConfig = new Config(targetOracleHome, 1, null);
		} catch (ConfigException e) {
			logger.log(Level.SEVERE,
					"Failed to load network configuration of target Oracle Home." + e.getMessage());
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}
		if (srcConfig == null || targetConfig == null) {
			return validationStatusMessages;
		}

		String tnsAdminPath = MoveDatabaseHelper.getTNSAdminPath(dbSettings);

		if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
			try {

				boolean isTNSAdminCentralLocation = MoveDatabaseHelper.isTNSAdminCentralLocation(dbConfigToolSettings,
						tnsAdminPath);
				// Rewrites the target config's file name at index 2, the file this method
				// compares, using the same helper and central-location test as the LDAP check.
				if (!isTNSAdminCentralLocation) {
					String targetConfigPath = MoveDatabaseHelper.replaceSourceOHWithTargetOHInTNSAdminPath(
							sourceOracleHome, targetOracleHome, targetConfig.getFilename(2));
					targetConfig.setFilename(2, targetConfigPath);
				}
			} catch (AssistantException e) {
				logger.log(Level.SEVERE,
						"IO Exception, Failed to get canonical path of TNS ADMIN." + tnsAdminPath);
				validationStatusMessages.add(new ValidationStatusMessage(e));
			}
		}

		// MoveDatabaseHelper.isSqlnetOraExist takes the loaded Config rather than a path, so the
		// source home's default file location is what gets tested.
		boolean isSqlnetOraExistInSrcHome = MoveDatabaseHelper.isSqlnetOraExist(srcConfig);
		logger.log(Level.INFO, "isSqlnetOraExistInSrcHome:" + isSqlnetOraExistInSrcHome);
		ConfigMergePreferenceType sqlnetConfigPreference = moveDatabaseSettings.getSqlnetConfigPreference();
		logger.log(Level.INFO, "sqlnetConfigPreference:" + moveDatabaseSettings.getSqlnetConfigPreference());

		if (isSqlnetOraExistInSrcHome) {
			// The target test uses targetConfig after any admin-path rewrite above, so it checks
			// the rewritten location rather than the target home's default.
			boolean isSqlnetOraExistInTargetHome = MoveDatabaseHelper.isSqlnetOraExist(targetConfig);
			logger.log(Level.INFO, "isSqlnetOraExistInTargetHome:" + isSqlnetOraExistInTargetHome);
			if (isSqlnetOraExistInTargetHome) {
				// If sqlnetConfigPreference is set
				// no need of validation , if not
				// set sqlnetConfigPreference parameter, Compare
				List<String> conflictEntries = new ArrayList<>();
				// conflictEntries starts empty. If any of the three exceptions is thrown it stays
				// empty, so the branch below logs that the content is the same, and the
				// exception's own message is the only report.
				try {
					conflictEntries = NetworkUtils.getConflictSqlnetEntries(srcConfig, targetConfig);
				} catch (ProfileException e) {
					logger.log(Level.SEVERE,
							"Failed to initialize the values of sqlnet.ora from source Oracle Home."
									+ e.getMessage());
					validationStatusMessages
							.add(new ValidationStatusMessage(DBCAErrorCode.LOAD_SQLNET_FILE_ERR,
									new Object[] { sourceOracleHome }));
				} catch (IOException ie) {
					// An IOException here is reported as an invalid wallet location, with the
					// exception text as the only message argument.
					logger.log(Level.SEVERE, "Wallet location does not exist: " + ie.getMessage());
					validationStatusMessages
							.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_WALLET_LOCATION_ERR,
									new Object[] { ie.getMessage() }));
				} catch (NLException ne) {
					logger.log(Level.SEVERE,
							"Failed to get location of wallet location/Encrypt wallet location :"
									+ ne.getMessage());
					validationStatusMessages
							.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_TO_GET_WALLET_LOCATION_ERR,
									new Object[] { ne.getMessage() }));
				}

				// if source and target sqlnet.ora content are different, Give error if
				// sqlnetConfigPreference is not set, otherwise no error required
				if (conflictEntries != null && conflictEntries.size() > 0) {
					// Worked case: two conflicting entries and no preference give one error
					// listing both entries plus the two homes. With SOURCE or TARGET set, the same
					// conflicts pass with only this log line.
					logger.log(Level.INFO, "source and target sqlnet.ora content is different.");
					if (sqlnetConfigPreference == null) {
						logger.log(Level.INFO, "sqlnetConfigPreference is null.");
						validationStatusMessages
								.add(new ValidationStatusMessage(
										DBCAErrorCode.SQLNET_CONFIG_PREFERENCE_ERR,
										new Object[] { StringUtils.convertStringListToString(conflictEntries),
												sourceOracleHome, targetOracleHome }));
					}
				} else {
					logger.log(Level.INFO,
							"source and target sqlnet.ora content same. Move sqlnet.ora is not applicable.");
				}

			} else {
				// if it also not exist in target , just validate - if
				// sqlnetConfigPreference is set to Target , as there is no
				// sqlnet.ora to pick inside target home
				if (sqlnetConfigPreference != null
						&& sqlnetConfigPreference == ConfigMergePreferenceType.TARGET) {
					logger.log(Level.INFO,
							"Target sqlnet.ora does not exist in target home,sqlnetConfigPreference set as TARGET");
					validationStatusMessages
							.add(new ValidationStatusMessage(DBCAErrorCode.TARGET_SQLNETORA_NOT_EXIST_ERR,
									new Object[] { sqlnetConfigPreference, targetOracleHome }));
				}
			}

		} else {
			if (sqlnetConfigPreference != null
					&& sqlnetConfigPreference == ConfigMergePreferenceType.SOURCE) {
				// A SOURCE preference cannot be met when the source home has no file, so this is
				// an error. TARGET or null adds nothing.
				logger.log(Level.INFO,
						"Source sqlnet.ora does not exist in source home,sqlnetConfigPreference set as SOURCE");
				validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.SRC_SQLNETORA_NOT_EXIST_ERR,
						new Object[] { sqlnetConfigPreference, sourceOracleHome }));
			}
		}

		return validationStatusMessages;
	}

	/**
	 * Groups the checks on installed software rather than on the running database. These are
	 * home-to-home comparisons, target options, executable ownership for version 23+ targets,
	 * target home presence on the nodes for cluster and SEHA databases, custom copy paths, post
	 * scripts and, for version 23+ targets, patch comparisons.
	 */
	private StatusMessages<ValidationStatusMessage> validateSoftware(DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		// DBSelectionHelper is used as a singleton and is needed only for the ownership and
		// permission check below.
		DBSelectionHelper dbSelectionHelper = DBSelectionHelper.getInstance();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

		// Determine database type
		boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
		// SEHA means the SI type with the SEHA subtype. It is never true together with isRAC,
		// because isRAC needs a type other than SI.
		boolean isSEHA = (null != dbSettings.getDbConfigType()
				&& dbSettings.getDbConfigType() == DBConfigType.SI && null != dbSettings.getSIDBConfigType()
				&& dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);

		// Oracle Home validation
		validationStatusMessages.addAll(validateOracleHomesForMoveDatabase(dbSettings,
				moveDatabaseSettings.getTargetOracleHome(), moveDatabaseSettings.getSourceOracleHome()));

		// Validate the target Oracle home options
		validationStatusMessages.addAll(validateTargetOracleHomeOptions(moveDatabaseSettings, dbSettings));

		// The target version is read once here and reused for both of the version 23 gates in this
		// method.
		OracleHome targetOracleHomeObj = new OracleHome(moveDatabaseSettings.getTargetOracleHome());
		if (targetOracleHomeObj != null && (targetOracleHomeObj.isVersion23OrHigher())) {
			// Validate target Oracle home executables ownership and required permissions.
			validationStatusMessages.addAll(dbSelectionHelper.validateOradismOwnershipPermissions(
					dbConfigToolSettings, moveDatabaseSettings.getTargetOracleHome()));
		} else {
			logger.log(Level.INFO, "Skipping oradism permissions check for versions less than 23.");
		}

		// For cluster databases the target home must be present on every node chosen for the move.
		// When no node list is given, validateHomeExistenceOnDBNodes returns nothing.
		if (isRAC) {
			validationStatusMessages.addAll(
					validateHomeExistenceOnDBNodes(moveDatabaseSettings.getTargetOracleHome(),
							moveDatabaseSettings.getNodeList()));
		}

		// SEHA databases also need a target home that supports SEHA, and their own SEHA node list
		// is checked for coverage instead of a move node list.
		if (isSEHA) {
			validationStatusMessages
					.addAll(validateSEHATargetOracleHome(moveDatabaseSettings.getTargetOracleHome()));
			validationStatusMessages.addAll(
					validateHomeExistenceOnDBNodes(moveDatabaseSettings.getTargetOracleHome(),
							dbSettings.getSehaNodeList()));
		}

		// Custom file and directory copy validations
		validationStatusMessages.addAll(validateCustomPathsToCopy(dbConfigToolSettings));
		// Post Move script validations
		boolean isRollbackScript = configPreferenceSettings.isRevert();
		if (isRollbackScript) {
			validationStatusMessages.addAll(validatePostRollbackScript(dbConfigToolSettings));
		} else {
			validationStatusMessages.addAll(validatePostMoveScript(dbConfigToolSettings));
		}
		// Validate patches of source and target Oracle home
		if (targetOracleHomeObj != null && (targetOracleHomeObj.isVersion23OrHigher())) {
			validationStatusMessages.addAll(validatePatches(dbConfigToolSettings));
		} else {
			logger.log(Level.INFO, "Skipping patch validation versions less than 23.");
		}

		return validationStatusMessages;
	}

	/**
	 * Checks the running source database: node selection and instance homes for cluster databases,
	 * rolling readiness, invalid objects, PDB states for CDBs, the clusterware resource being
	 * enabled, standby software for Data Guard primaries, the Database Vault patch role, and
	 * version compatibility with the target home.
	 */
	private StatusMessages<ValidationStatusMessage> validateDatabase(DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

		// Determine database type
		boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
		// RAC One Node also counts as cluster (isRAC true), but it skips the per-instance home
		// check and the running-instance count below.
		boolean isRACOne = (null != dbSettings.getDbConfigType()
				&& dbSettings.getDbConfigType() == DBConfigType.RACONENODE);

		// One connection helper serves the invalid-object, PDB and Database Vault checks below;
		// the standby check builds its own.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

		// Node list validations
		if (isRAC) {
			validationStatusMessages.addAll(validateNodeListForMoveDatabase(
					moveDatabaseSettings.getNodeList(), dbSettings.getRacDBSettings().getRacNodesList(),
					dbSettings.getSourceDB()));
			if (!isRACOne) {
				validationStatusMessages.addAll(validateDBInstancesOracleHome(
						moveDatabaseSettings.getNodeList(), dbSettings));
			}

			// The running-instance count is checked only for rolling moves of multi-node RAC
			// types. With nonRolling set it is skipped.
			if (!moveDatabaseSettings.isNonRolling() && !isRACOne) {
				validationStatusMessages.addAll(validateNumberOfInstancesRunningForRolling(dbSettings,
						moveDatabaseSettings.isContinueWithDBDownTime()));
			}
		}
		// Invalid objects check in the database - Warning
		validationStatusMessages.addAll(validateInvalidObjects(dbInfo));

		// The PDB checks apply only to a container database, so a non-CDB skips all four.
		if (dbSettings.isCDB()) {
			// Restriced PDBs check in the database - Error
			validationStatusMessages.addAll(validateRestrictedPDBs(dbInfo));
			// PDB plugin violations check in the database - Error
			validationStatusMessages.addAll(validatePDBsPluginViolations(dbInfo,
					moveDatabaseSettings.getSkipPDBs(), moveDatabaseSettings.isSkipClosedPDBs()));
			// closed state pdbs validation in all instances, if PDB in closed state in all
			// instances, return warning message
			validationStatusMessages.addAll(validatePDBsWithAllInstancesClosed(dbInfo,
					moveDatabaseSettings.getSkipPDBs(), moveDatabaseSettings.isSkipClosedPDBs(), isRAC));
			// skip PDBs name validations
			validationStatusMessages.addAll(validateSkipPDBsList(moveDatabaseSettings.getSkipPDBs(),
					dbSettings.getPdbSettings()));
		}

		// Runs for every database type. The called method itself decides whether HA or CRS is
		// configured and returns nothing when neither is.
		validationStatusMessages.addAll(validateIfDatabaseDisabled(dbSettings.getDBUniqueName()));

		if (dbSettings.isDataguardConfigured()) {
			// A null or empty SYSDBA password becomes an error instead of running the standby
			// check, which uses that password to connect.
			String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
			if (sysDBAPassword != null && !sysDBAPassword.isEmpty()) {
				// The standby check runs only for a primary and can be turned off with
				// skipStandbyRUCheck. A standby or any other role passes with no message.
				if (!moveDatabaseSettings.isSkipStandbyRUCheck() && dbSettings.isDataguardConfigured() &&
						(dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY)) {
					validationStatusMessages
					.addAll(validateIfStandbyDatabasesMoved(dbSettings,
							moveDatabaseSettings.getTargetOracleHome()));
				}
			} else if (sysDBAPassword == null || sysDBAPassword.isEmpty()) {
				validationStatusMessages.add(new ValidationStatusMessage(
						DBCAErrorCode.SYSDBA_PASSWORD_NULL_ERR, new Object[] { dbSettings.getSourceDB() }));
			}
		}
		// When the Database Vault probe fails, the failure is only logged. isDVEnabled stays
		// false, so the role check is skipped and no message reaches the user.
		boolean isDVEnabled = false;
		try {
			if (MoveDatabaseHelper.isDVConfigured(dbInfo)) {
				isDVEnabled = true;
				logger.log(Level.INFO, "Source database is Data Vault enabled");
			}
		} catch (AssistantException e) {
			logger.log(Level.WARNING,
					"Unable to check if Database is Data Vault Enabled: " + e.getMessage());
		}

		if (isDVEnabled){
			validationStatusMessages.addAll(validateUserHasDVRole(dbInfo));
		}

		// Runs for every database type, and last in this group.
		validationStatusMessages.addAll(validateTargetOracleHomeVersionCompatibility(moveDatabaseSettings, dbSettings));

		return validationStatusMessages;

	}

	/**
	 * Reports Data Guard standby databases whose software version is below the patch version of
	 * the target home. All of them go into one error with their names and versions.
	 */
	private StatusMessages<ValidationStatusMessage> validateIfStandbyDatabasesMoved(DBSettings dbSettings,
			String targetOracleHome) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		// Connects through the home that DBCA runs from, not through the database's own home, and
		// then reads standby details through DataGuardInfo.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
		try {

			List<String> nonPatchedStandbyDBs = new ArrayList<>();
			List<String> standbyVersionList = new ArrayList<>();
			Version standbyVersion;
			// The target home's patch version is what the primary will run after the move, so
			// every standby is compared against it.
			Version primaryDBHomeVersion = OracleHomeHelper.getInstance().getPatchVersion(targetOracleHome,
					null);
			List<String> standbyDatabases = dgInfo.getStandbyDatabases();
			// A null or empty standby list adds no message.
			if (standbyDatabases != null && !standbyDatabases.isEmpty()) {
				for (String standbyDatabase : standbyDatabases) {
					standbyVersion = dgInfo.getDatabaseSoftwareVersion(standbyDatabase);
					// A standby whose version cannot be read is skipped without a message.
					if (standbyVersion != null) {
						logger.log(Level.INFO, " Version of standby database software " + standbyDatabase
								+ " is : " + standbyVersion.toString());
						// With the comparison argument 3 used here, a standby is flagged only when
						// the target version is greater, so a standby at an equal or newer version
						// passes.
						if (primaryDBHomeVersion.compareTo(standbyVersion, 3) > 0) {
							nonPatchedStandbyDBs.add(standbyDatabase);
							standbyVersionList.add(standbyVersion.toString());
						}
					}
				}
			}
			// The name and version lists are filled together, so the n-th version in the message
			// belongs to the n-th database.
			if (nonPatchedStandbyDBs != null && !nonPatchedStandbyDBs.isEmpty()) {
				validationStatusMessages
						.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_DATABASES_NOT_MOVED_ERR, new Object[] {
								dbSettings.getSourceDB(), targetOracleHome, nonPatchedStandbyDBs.toString(),
								standbyVersionList.toString(), primaryDBHomeVersion }));
			}
		} catch (AssistantException | ExecutionException e) {
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}

		return validationStatusMessages;
	}

	/**
	 * Checks that a RAC database can be moved rolling: with more than one configured instance, at
	 * least two must be running. Accepting downtime turns the error into a warning.
	 */
	private StatusMessages<ValidationStatusMessage> validateNumberOfInstancesRunningForRolling(
			DBSettings dbSettings, boolean isContinueWithDowntime) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		// Only the RAC type is checked; every other type returns no message.
		if (dbSettings.getDbConfigType() == DBConfigType.RAC) {
			String dbUniqueName = dbSettings.getDBUniqueName();
			// Configured instance names come from the settings, and running nodes come from the
			// clusterware through HADatabaseUtils.
			String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
			try {
				HADatabaseUtils haDBUtils = new HADatabaseUtils(dbUniqueName);
				String[] runningNodes = haDBUtils.getRunningNodes();
				// Worked case: three configured instances and one running node give the warning
				// when downtime is accepted and the error otherwise. Two running nodes, or a
				// single configured instance, add nothing.
				if (instanceNames != null && runningNodes != null && instanceNames.length > 1
						&& runningNodes.length < 2) {
					// Raise error only if skip Downtime is not specified
					if (isContinueWithDowntime) {
						validationStatusMessages
								.add(new ValidationStatusMessage(
										DBCAErrorCode.DB_IS_RUNNING_ON_ONLY_ONE_NODE_WARN,
										new Object[] { dbUniqueName }));
					} else {
						validationStatusMessages
								.add(new ValidationStatusMessage(
										DBCAErrorCode.DB_IS_RUNNING_ON_ONLY_ONE_NODE_ERR,
										new Object[] { dbUniqueName }));
					}

				}
			} catch (SoftwareModuleException e) {
				logger.log(Level.SEVERE, "Unable to get the number of running instances. " + e.getMessage());
				validationStatusMessages.add(new ValidationStatusMessage(e));
			}
		}
		return validationStatusMessages;
	}

	/**
	 * Adds an error when the database's clusterware resource is disabled. It runs only when HA or
	 * CRS is configured and returns nothing on other systems.
	 */
	private StatusMessages<ValidationStatusMessage> validateIfDatabaseDisabled(String dbUniqueName) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();

		CRSInfo crsInfo = CRSInfo.getInstance();
		if (crsInfo.isHAConfigured() || crsInfo.isCRSConfigured()) {
			try {
				HADatabaseUtils haDBUtils = new HADatabaseUtils(dbUniqueName);
				if (!haDBUtils.isEnabled()) {
					validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_ENABLED_ERR,
							new Object[] { dbUniqueName }));
				}
			} catch (SoftwareModuleException e) {
				logger.log(Level.SEVERE,
						" Unable to check if the database resource is enabled or not. " + e.getMessage());
				validationStatusMessages.add(new ValidationStatusMessage(e));
			} catch (NotExistsException e) {
				// A database the clusterware does not know is reported with the generic
				// does-not-exist code instead of the disabled error.
				logger.log(Level.SEVERE, "Database does not exist " + e.getMessage());
				validationStatusMessages.add(new ValidationStatusMessage(AssistantErrorCode.DB_DOES_NOT_EXIST_ERR,
						new Object[] { dbUniqueName }));
			}
		}

		return validationStatusMessages;
	}

	/**
	 * Warns about PDBs that are closed in every instance, after removing those already in the skip
	 * list. isRAC only picks the cluster or single-instance wording of the warning.
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBsWithAllInstancesClosed(DBInfo dbInfo,
			List<String> skipPDBs, boolean skipClosedPDBs, boolean isRAC) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		// if skipClosedPDBs is set to true, skip this validation and return empty
		// result list
		if (skipClosedPDBs) {
			logger.log(Level.INFO, "skipClosedPDBs is set to true. Skipping the PDB open mode validation");
		} else {
			try {
				// Skip this validation if the database is not open, otherwise all PDBs
				// would be reported as closed.
				if (dbInfo.isDatabaseOpen()) {
					// DBUtil returns the closed PDB names, and the skip-list loop below removes
					// entries from that same list in place.
					List<String> pdbsWithAllInstanceClosed = DBUtil.getPdbsWithAllInstancesClosed(dbInfo);
					if (pdbsWithAllInstanceClosed != null && !pdbsWithAllInstanceClosed.isEmpty()) {
						// This method to remove already skipped pdbs from the closed state pdbs list.
						if (skipPDBs != null && !skipPDBs.isEmpty()) {
							// Names are matched ignoring case, so the skip entry pdb1 removes
							// PDB1. Worked case: closed [PDB1, PDB2] with skip [pdb1] leaves
							// [PDB2] in the warning; skip [pdb1, pdb2] leaves nothing and adds no
							// warning.
							for (String pdb : skipPDBs) {
								pdbsWithAllInstanceClosed.removeIf(element -> element.equalsIgnoreCase(pdb));
							}
						}

						if (pdbsWithAllInstanceClosed != null && !pdbsWithAllInstanceClosed.isEmpty()) {
							if (isRAC) {
								validationStatusMessages.add(
										new ValidationStatusMessage(DBCAErrorCode.PDBS_CLOSED_IN_RAC_WARN,
												new Object[] { pdbsWithAllInstanceClosed }));
							} else {
								validationStatusMessages
										.add(new ValidationStatusMessage(DBCAErrorCode.PDBS_CLOSED_IN_SI_WARN,
												new Object[] { pdbsWithAllInstanceClosed }));
							}
						}
					}
				} else {
					logger.log(Level.INFO,
							"The database is not open. Skipping the PDB open mode validation");
				}
			} catch (AssistantException e) {
				// A query failure is reported as a warning with no arguments rather than as the
				// exception itself.
				logger.log(Level.WARNING,
						"Unable to get PDBs which are in mounted mode in all the instances " + e.getMessage());
				validationStatusMessages.add(
						new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_GET_CLOSED_PDBS_LIST_WARN,
								new Object[] {}));
			}
		}
		return validationStatusMessages;
	}

	/**
	 * Checks that every non-blank name in the skip list names a PDB in the database settings,
	 * ignoring case; all unknown names go into one error. Worked case: skip [PDB1, pdbx] against
	 * PDBs PDB1 and PDB2 gives one error for [pdbx].
	 */
	private StatusMessages<ValidationStatusMessage> validateSkipPDBsList(List<String> skipPDBsList,
			List<PDBSettings> pdbSettingsList) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		if (skipPDBsList != null && !skipPDBsList.isEmpty()) {
			List<String> nonExistingPDBs = new ArrayList<>();
			for (String pdbName : skipPDBsList) {
				if (pdbName != null && !pdbName.isEmpty()) {
					boolean isPDBNameExist = false;
					// Null settings entries or entries with no name are passed over, and the inner
					// loop stops at the first match.
					for (PDBSettings pdbSettings : pdbSettingsList) {
						if (pdbSettings != null && pdbSettings.getPdbName() != null) {
							if (pdbName.equalsIgnoreCase(pdbSettings.getPdbName())) {
								isPDBNameExist = true;
								break;
							}
						}
					}
					// Add name of non exsiting PDBs name to be diaplyed in an error message
					if (!isPDBNameExist) {
						nonExistingPDBs.add(pdbName);
					}
				}
			}
			// Raise an error message if any non exsiting pdbs is found.
			if (nonExistingPDBs != null && !nonExistingPDBs.isEmpty()) {
				validationStatusMessages
						.add(new ValidationStatusMessage(
								DBCAErrorCode.SKIP_PDBS_NOT_EXIST_IN_DATABASE_ERR,
								new Object[] { nonExistingPDBs.toString() }));
			}
		}
		return validationStatusMessages;
	}

	/**
	 * Adds a warning when the database has invalid objects. If the check itself fails, that is
	 * only logged and no message is added.
	 */
	private StatusMessages<ValidationStatusMessage> validateInvalidObjects(DBInfo dbInfo) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		try {
			if (DBUtil.isDBWithInvalidObjects(dbInfo)) {
				validationStatusMessages.add(
						new ValidationStatusMessage(DBCAErrorCode.INVALID_OBJECTS_WARN, new Object[] {}));
			}
		} catch (AssistantException e) {
			logger.log(Level.WARNING, "Unable to check the invalid objects in the database " + e.getMessage());
		}
		return validationStatusMessages;
	}

	private StatusMessages<ValidationStatusMessage> validateRestrictedPDBs(DBInfo dbInfo) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		try {
			List<String> pdbsInRestrictedMode = DBUtil.getPdbsInRestrictedMode(dbInfo);
			// Any PDB open in restricted mode gives one error listing those PDBs, and a query
			// failure is also turned into a message.
			if (pdbsInRestrictedMode != null && !pdbsInRestrictedMode.isEmpty()) {
				validationStatusMessages
						.add(new ValidationStatusMessage(DBCAErrorCode.DB_WITH_RESTRICTED_PDB_ERR,
								new Object[] { pdbsInRestrictedMode }));
			}
		} catch (AssistantException e) {
			logger.log(Level.SEVERE, "Unable to get the restricted PDBs list " + e.getMessage());
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}
		return validationStatusMessages;
	}

	/**
	 * Asks DBUtil for PDBs with plug-in violations, passing the skip list and the closed-PDB flag
	 * so it can leave those out. It runs only when the database is open and otherwise only logs.
	 */
	private StatusMessages<ValidationStatusMessage> validatePDBsPluginViolations(DBInfo dbInfo,
			List<String> skipPDBs, boolean skipClosedPDBs) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		try {
			if (dbInfo.isDatabaseOpen()) {
				List<String> pdbsPlugInViolationsList = DBUtil.getPDBsPluginViolations(dbInfo, skipPDBs,
						skipClosedPDBs);
				if (pdbsPlugInViolationsList != null && !pdbsPlugInViolationsList.isEmpty()) {
					validationStatusMessages
							.add(new ValidationStatusMessage(DBCAErrorCode.PDBS_PLUGIN_VIOLATIONS_ERR,
									new Object[] { pdbsPlugInViolationsList }));
				}
			} else {
				logger.log(Level.INFO,
						"The database is not open. Skipping the PDB plugin violations validation");
			}
		} catch (AssistantException e) {
			logger.log(Level.SEVERE, "Unable to get pdbs plugin violations " + e.getMessage());
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}
		return validationStatusMessages;
	}

	/**
	 * Runs eight home-to-home comparisons and joins their messages. The first three take the path
	 * strings; the OracleHome objects built here serve the other five, so each home is wrapped
	 * once.
	 */
	private StatusMessages<ValidationStatusMessage> validateOracleHomesForMoveDatabase(DBSettings dbSettings,
			String targetOracleHome, String sourceOracleHome) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		OracleHome sourceHomeObj = new OracleHome(sourceOracleHome);
		OracleHome targetHomeObj = new OracleHome(targetOracleHome);
		// Verify if Oracle Home location is Different
		validationStatusMessages.addAll(validateOracleHomeLocation(targetOracleHome, sourceOracleHome));
		// Verify if Target Oracle Home version is different
		validationStatusMessages.addAll(validateOracleHomeVersion(targetOracleHome, sourceOracleHome));
		// Verify if Target Oracle Base is different
		validationStatusMessages.addAll(validateOracleBaseLocation(targetOracleHome, sourceOracleHome));
		// Verify if Oracle Home Edition is different
		validationStatusMessages.addAll(validateOracleHomeEdition(sourceHomeObj, targetHomeObj));
		// Verify if Oracle Home group is different
		validationStatusMessages.addAll(validateOracleHomeGroup(sourceHomeObj, targetHomeObj));
		// Verify if Oracle Home User and Password is different
		validationStatusMessages
				.addAll(validateOracleHomeUser(dbSettings, sourceHomeObj, targetHomeObj));
		// Verify if Oracle Home Read Only configuration is different
		validationStatusMessages.addAll(validateOracleHomeReadOnly(sourceHomeObj, targetHomeObj));
		// Verify if target Oracle home has appropriate OS DBA Groups configuration
		validationStatusMessages.addAll(validateTargetOracleHomeOSDBGroups(sourceHomeObj, targetHomeObj));
		return validationStatusMessages;
	}

	/**
	 * Errors when both paths name the same home. File.equals compares abstract path names,
	 * ignoring case on Windows and not elsewhere, and it does not resolve symbolic links or
	 * relative paths.
	 */
	private StatusMessages<ValidationStatusMessage> validateOracleHomeLocation(String targetOracleHome,
			String sourceOracleHome) {
		// Verify if Oracle Home location is Different
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		// Paths comparison should be system independent.
		if (new File(targetOracleHome).equals(new File(sourceOracleHome))) {
			messages.add(new ValidationStatusMessage(DBCAErrorCode.TARGET_OH_IS_SAME_AS_SOURCE_OH_ERR,
					new Object[] { targetOracleHome }));
		}
		return messages;
	}

	/**
	 * Errors when the two homes differ at comparison level 1. Worked case: a 19 home against a 23
	 * home gives this error with both full version objects as arguments.
	 */
	private StatusMessages<ValidationStatusMessage> validateOracleHomeVersion(String targetOracleHome,
			String sourceOracleHome) {
		// Verify if Target Oracle Home version is different
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		// Compare Oracle Home major versions
		Version targetOracleHomeVersion = new OracleHome(targetOracleHome).getVersionObj();
		Version sourceOracleHomeVersion = new OracleHome(sourceOracleHome).getVersionObj();
		if (targetOracleHomeVersion.compareTo(sourceOracleHomeVersion, 1) != 0) {
			messages.add(new ValidationStatusMessage(DBCAErrorCode.DIFFERENT_OH_MAJOR_VERSION_ERR,
					new Object[] { targetOracleHomeVersion, sourceOracleHomeVersion }));
		}
		return messages;
	}

	/**
	 * Errors when the homes have different Oracle base directories, compared with File.equals as
	 * in the location check.
	 */
	private StatusMessages<ValidationStatusMessage> validateOracleBaseLocation(String targetOracleHome,
			String sourceOracleHome) {
		// Verify if Target Oracle Base is different
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

		String targetOracleBase = OracleHomeUtil.getOracleBase(targetOracleHome);
		String sourceOracleBase = OracleHomeUtil.getOracleBase(sourceOracleHome);

		// Paths comparison should be system independent.
		if (!new File(targetOracleBase).equals(new File(sourceOracleBase))) {
			messages.add(new ValidationStatusMessage(DBCAErrorCode.DIFFERENT_ORACLE_BASE_ERR,
					new Object[] { targetOracleBase, sourceOracleBase }));
		}
		return messages;
	}

	/**
	 * Errors for listed nodes that the target home does not report among its node names, using
	 * exact, case-sensitive matching. Worked case: nodes [n1, n2, n3] against home nodes [n1, n2]
	 * give one error for [n3]. A home that reports no nodes gives an error naming the home, and an
	 * empty home path or node list returns nothing.
	 */
	private StatusMessages<ValidationStatusMessage> validateHomeExistenceOnDBNodes(String targetOracleHome,
			List<String> databaseNodeList) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		if (targetOracleHome != null && !targetOracleHome.isEmpty() && databaseNodeList != null
				&& !databaseNodeList.isEmpty()) {
			// Verify if target Oracle home is linked to all DB nodes provided
			String[] oracleHomeNodes = new OracleHome(targetOracleHome).getNodeNames();
			if (oracleHomeNodes != null && oracleHomeNodes.length != 0) {
				List<String> oracleHomeNodeList = Arrays.asList(oracleHomeNodes);
				List<String> missingNodes = new ArrayList<String>();
				for (String databaseNode : databaseNodeList) {
					if (!oracleHomeNodeList.contains(databaseNode)) {
						missingNodes.add(databaseNode);
					}
				}
				if (missingNodes != null && !missingNodes.isEmpty()) {
					validationStatusMessages.add(new ValidationStatusMessage(
							DBCAErrorCode.RAC_SOFTWARE_NOT_ON_NODES_PROVIDED_ERR, new Object[] { missingNodes }));
				}
			} else {
				validationStatusMessages
						.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_GET_ORACLE_HOME_NODES_ERR,
								new Object[] { targetOracleHome }));
			}
		}
		return validationStatusMessages;
	}

	/**
	 * With a node list given, NodeSelectionValidator first applies its local-node check. Then each
	 * listed node that hosts no instance of the database gets its own error. An empty node list is
	 * accepted with no messages.
	 */
	private StatusMessages<ValidationStatusMessage> validateNodeListForMoveDatabase(List<String> nodeListForMove,
			List<String> databaseNodeList, String SourceDB) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		if (nodeListForMove != null && !nodeListForMove.isEmpty()) {
			// Validate if node list provided is either local node or part of cluster
			NodeSelectionValidator nodeSelectionValidator = new NodeSelectionValidator();
			logger.log(Level.INFO, "Validate if local node is part of node list provided");
			validationStatusMessages.addAll(nodeSelectionValidator.validateForLocalNode(nodeListForMove));

			// Validate if nodes provided to be moved have database instances
			if (databaseNodeList != null && !databaseNodeList.isEmpty()) {
				logger.log(Level.INFO, "Validate if node list provided is part of database instance nodes");
				for (String nodeForMove : nodeListForMove) {
					if (!databaseNodeList.contains(nodeForMove)) {
						validationStatusMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.NO_DB_INSTANCES_CONFIGURED_IN_SELECTED_NODE_ERR,
								new Object[] { SourceDB, nodeForMove }));
					}
				}
			}
		}
		return validationStatusMessages;
	}

	/**
	 * Checks that the instance on each chosen node runs from the database's current home. Nodes
	 * whose instance home differs are collected and reported together in one error listing
	 * instances and nodes. An instance, or an instance home, that cannot be found gets its own
	 * error.
	 */
	private StatusMessages<ValidationStatusMessage> validateDBInstancesOracleHome(List<String> nodeListForMove,
			DBSettings dbSettings) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		List<String> nodeExclusionList = new ArrayList<>();
		List<String> instanceExclusionList = new ArrayList<>();
		// With no node list given, every RAC node from the database settings is checked.
		if (nodeListForMove == null || nodeListForMove.isEmpty()) {
			nodeListForMove = dbSettings.getRacDBSettings().getRacNodesList();
		}
		if (nodeListForMove != null && !nodeListForMove.isEmpty()) {
			String instanceName = null;
			try {
				HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getSourceDB());
				if (haDBUtils != null) {
					@SuppressWarnings("restriction")
					OsUtils osUtils = OsUtilsBase.getOsUtils();
					for (String node : nodeListForMove) {
						instanceName = DBUtil.getInstanceNameOnNode(dbSettings, node);
						if (instanceName != null && !instanceName.isEmpty()) {
							String instanceOracleHome = haDBUtils.getDatabaseInstanceOracleHome(instanceName);
							if (instanceOracleHome != null && !instanceOracleHome.isEmpty()) {
								// OsUtils.isSamePath decides equality, so the platform's own path
								// rules apply rather than a plain string comparison.
								if (!osUtils.isSamePath(dbSettings.getOracleHome(), instanceOracleHome)) {
									nodeExclusionList.add(node);
									instanceExclusionList.add(instanceName);
								}
							} else {
								validationStatusMessages.add(new ValidationStatusMessage(
										DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_OH_ERR,
										new Object[] { instanceName }));
							}
						} else {
							validationStatusMessages.add(new ValidationStatusMessage(
									DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_ON_NODE_ERR,
									new Object[] { node, dbSettings.getSourceDB() }));
						}
					}
					if (nodeExclusionList != null && !nodeExclusionList.isEmpty()) {
						validationStatusMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.INSTANCES_NOT_RUNNING_FROM_SOURCE_OH_ERR,
								new Object[] { StringUtils.convertStringListToString(instanceExclusionList),
										StringUtils.convertStringListToString(nodeExclusionList) }));
					}
				}
			} catch (SoftwareModuleException | NotExistsException | ServerException | NodeException e) {
				// Any of these exceptions ends the whole loop with a single error. instanceName
				// holds the last instance looked up, or null if the failure came before the first
				// lookup.
				validationStatusMessages.add(new ValidationStatusMessage(
						DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_OH_ERR, new Object[] { instanceName }));
			}
		}
		return validationStatusMessages;
	}

	/**
	 * Wraps validateListenersToMove and passes its messages through unchanged.
	 */
	private StatusMessages<ValidationStatusMessage> validateListener(
			DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<>();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		dbConfigSettings.getDbSettings();

		// Listeners to move
		validationStatusMessages.addAll(validateListenersToMove(dbConfigToolSettings));

		return validationStatusMessages;
	}

	/**
	 * Works in two parts. First, each listener named for the move must be a non-grid listener
	 * defined in the source home, with a warning if other databases also register with it. Then,
	 * if this is the last database in the source home, listeners left behind there are reported.
	 */
	private StatusMessages<ValidationStatusMessage> validateListenersToMove(
			DBConfigToolSettings dbConfigToolSettings) {

		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

		MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings();

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<>();
		String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
		String sourceDB = dbSettings.getSourceDB();
		List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();

		// With no listeners named, the per-listener checks are skipped, but the last-database part
		// below still runs.
		if (listenersToMove != null && listenersToMove.size() > 0) {

			logger.log(Level.INFO, "Validating listeners size :" + listenersToMove.size());
			Config srcConfig = null;
			try {
				// A config load failure is reported once here rather than once per listener.
				srcConfig = new Config(sourceOracleHome, 1, null);
			} catch (ConfigException e) {
				logger.log(Level.SEVERE, "Failed to load network configuration of source Oracle Home.", e);
				validationStatusMessages.add(new ValidationStatusMessage(e));
			}

			for (String listener : listenersToMove) {

				// Defaults to false, so a failing grid check treats the listener as a source-home
				// listener and goes on to the existence check.
				boolean isGridHomeLsnr = false;
				try {
					isGridHomeLsnr = MoveDatabaseHelper.isGridHomeListener(listener);
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Failed to check listener, is grid home listener.", e);
					validationStatusMessages.add(new ValidationStatusMessage(e));
				}

				// A grid home listener is reported as an error for the move; the log notes that it
				// needs no move.
				if (isGridHomeLsnr) {
					logger.log(Level.INFO, "Listener :" + listener + " from grid home, no need of move required.");
					validationStatusMessages.add(
							new ValidationStatusMessage(DBCAErrorCode.MOVE_DB_GRID_HOME_LSNR_ERR, new Object[] { listener}));
				} else {

					logger.log(Level.INFO, "validate listener:" + listener);

					boolean isLsnrExistInSourceHome = Listener.exists(srcConfig, listener);

					if (!isLsnrExistInSourceHome) {
						validationStatusMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.MOVE_DB_LSNR_NOT_EXIST_ERR,
								new Object[] { listener, sourceOracleHome }));
					} else {
						// If other databases are registered with the listener, show a warning to user.
						boolean isAnyOtherDatabasesRegisteredWithListener = false;
						// A failing registration lookup leaves the flag false, so only the
						// exception message is added and no multiple-database warning.
						try {
							isAnyOtherDatabasesRegisteredWithListener = MoveDatabaseHelper
									.isAnyOtherDatabasesRegisteredWithListener(listener, sourceDB, sourceOracleHome);
						} catch (AssistantException e) {
							logger.log(Level.SEVERE, "Failed to get all databases from Oracle Home " + sourceOracleHome
									+ ":error message:", e);
							validationStatusMessages.add(new ValidationStatusMessage(e));
						}
						if (isAnyOtherDatabasesRegisteredWithListener) {
							validationStatusMessages.add(new ValidationStatusMessage(
									DBCAErrorCode.MOVE_DB_LSNR_RGST_MULTIPLE_DB_WARN, new Object[] { listener }));
						}

					}
				}
			}
		}

		// If this is the last database in the source Oracle home, warn about listeners left behind.
		boolean isDatabaseLastOneInOracleHome = false;
		try {
			// A failing lookup leaves the flag false, so the left-behind listener warning is
			// skipped.
			isDatabaseLastOneInOracleHome = MoveDatabaseHelper.isDatabaseLastOneInOracleHome(sourceOracleHome,
					sourceDB);
		} catch (AssistantException e) {
			logger.log(Level.SEVERE,
					"Failed to get all databases from Oracle Home " + sourceOracleHome + ":error message:", e);
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}

		// Worked case: source home listeners [L1, L2, L3] and listeners to move [L1] give a
		// warning naming L2 and L3. With no listeners to move, the listeners registered with this
		// database alone are subtracted instead, and nothing is reported if there are none.
		if (isDatabaseLastOneInOracleHome) {

			List<String> listenersList = new ArrayList<>();
			try {
				listenersList = MoveDatabaseHelper.getOracleHomeConfiguredListeners(sourceOracleHome);
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Failed to get all configured listeners from Oracle Home "
						+ sourceOracleHome + ":error message:", e);
				validationStatusMessages.add(new ValidationStatusMessage(e));
			}
			if (listenersList != null && listenersList.size() > 0) {
				List<String> listenersLeft = new ArrayList<>();

				if (listenersToMove != null && listenersToMove.size() > 0) {
					// Warn about listeners configured in the source home that are not moved.
					listenersLeft = StringUtil.subtractList(listenersList, listenersToMove);
					if (listenersLeft != null && listenersLeft.size() > 0) {
						validationStatusMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.MOVE_LSNR_WARN,
								new Object[] { String.join(", ", listenersLeft), sourceDB }));
					}
				} else {
					List<String> regListeners = new ArrayList<String>();
					try {
						regListeners = MoveDatabaseHelper.getListenersRegisteredWithDBAlone(dbConfigToolSettings);
					} catch (AssistantException e) {
						validationStatusMessages.add(new ValidationStatusMessage(e));
					}
					if (regListeners != null && regListeners.size() > 0) {
						listenersLeft = StringUtil.subtractList(listenersList, regListeners);
						if (listenersLeft != null && listenersLeft.size() > 0) {
							validationStatusMessages
									.add(new ValidationStatusMessage(DBCAErrorCode.MOVE_LSNR_WARN,
											new Object[] { String.join(", ", listenersLeft), sourceDB }));
						}
					}

				}
			}
		}
		return validationStatusMessages;
	}

	/**
	 * Method to validate Oracle Home Editions between Source Oracle Home and Target
	 * Oracle Home. Source and Target Oracle Home editions must be the same.
	 * 
	 * @param sourceOracleHome DB Oracle Home from where DB is to be moved
	 * @param targetOracleHome DB Oracle Home to where DB is to be moved
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private static StatusMessages<ValidationStatusMessage> validateOracleHomeEdition(
			OracleHome sourceOracleHome, OracleHome targetOracleHome) {
		// Verify if Oracle Home Edition is different
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

		String sourceHomeEdition = sourceOracleHome.getOracleHomeEdition();
		String targetHomeEdition = targetOracleHome.getOracleHomeEdition();

		logger.log(Level.INFO, "Source Oracle home edition found: " + sourceHomeEdition);
		logger.log(Level.INFO, "Target Oracle home edition found: " + targetHomeEdition);

		// Editions are compared ignoring case, and the check is skipped when either edition is
		// null, so an unknown edition never produces a mismatch.
		if (sourceHomeEdition != null && targetHomeEdition != null
				&& !sourceHomeEdition.equalsIgnoreCase(targetHomeEdition)) {
			logger.log(Level.SEVERE, "Source Oracle Home and Target Oracle Home Editions are different");
			messages.add(new ValidationStatusMessage(
					DBCAErrorCode.MOVE_DB_EDITION_MISMATCH_SRC_AND_TARGET_HOME_ERR,
					new Object[] { sourceHomeEdition, targetHomeEdition }));
		}

		return messages;
	}

	/**
	 * Method to validate Oracle Home group between Source Oracle Home and Target
	 * Oracle Home. Source and Target Oracle Home group must be the same.
	 * 
	 * @param sourceOracleHome DB Oracle Home from where DB is to be moved
	 * @param targetOracleHome DB Oracle Home to where DB is to be moved
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private static StatusMessages<ValidationStatusMessage> validateOracleHomeGroup(OracleHome sourceOracleHome,
			OracleHome targetOracleHome) {
		// Verify if Oracle Home group is different

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		String sourceOracleHomeGroup = null;
		try {
			// A lookup that throws leaves the group null.
			sourceOracleHomeGroup = sourceOracleHome.getOracleHomeGroup();
		} catch (UtilException e) {
			logger.log(Level.SEVERE, "Exception trying to retrieve Oracle Home Group for Home: "
					+ sourceOracleHome.getHome());
			messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_GROUP_ERR,
					new Object[] { sourceOracleHome.getHome() }));
		}

		String targetOracleHomeGroup = null;

		try {
			targetOracleHomeGroup = targetOracleHome.getOracleHomeGroup();
		} catch (UtilException e) {
			logger.log(Level.SEVERE, "Exception trying to retrieve Oracle Home Group for Home: "
					+ targetOracleHome.getHome());
			messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_GROUP_ERR,
					new Object[] { targetOracleHome.getHome() }));
		}

		// A group that threw above stays null, so that home is reported here again as well as in
		// the catch. A blank group also counts as undetected.
		if (sourceOracleHomeGroup == null || sourceOracleHomeGroup.isEmpty()) {
			logger.log(Level.WARNING,
					"Unable to retrieve Oracle home group for home: " + sourceOracleHome.getHome());
			messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_GROUP_ERR,
					new Object[] { sourceOracleHome.getHome() }));
		}

		if (targetOracleHomeGroup == null || targetOracleHomeGroup.isEmpty()) {
			logger.log(Level.WARNING,
					"Unable to retrieve Oracle home group for home: " + targetOracleHome.getHome());
			messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_GROUP_ERR,
					new Object[] { targetOracleHome.getHome() }));
		}

		logger.log(Level.INFO, "Source Oracle Home Group found: " + sourceOracleHomeGroup);
		logger.log(Level.INFO, "Target Oracle Home Group found: " + targetOracleHomeGroup);

		// Groups are compared ignoring case. An empty group on both sides compares equal and adds
		// no mismatch, although each side already got an undetected error above.
		if (sourceOracleHomeGroup != null && targetOracleHomeGroup != null
				&& !sourceOracleHomeGroup.equalsIgnoreCase(targetOracleHomeGroup)) {
			logger.log(Level.SEVERE, "Source Oracle Home group " + sourceOracleHomeGroup
					+ " and Target Oracle Home group " + targetOracleHomeGroup
					+ " have a different Oracle group");
			messages.add(new ValidationStatusMessage(
					DBCAErrorCode.MOVE_DB_GROUP_MISMATCH_SRC_AND_TARGET_HOME_ERR,
					new Object[] { sourceOracleHomeGroup, targetOracleHomeGroup }));
		}

		return messages;
	}

	/**
	 * Method to validate Oracle Home User and Password between Source Oracle Home
	 * and Target Oracle Home. Source and Target Oracle Home User and Password must
	 * be the same.
	 * 
	 * @param sourceOracleHome DB Oracle Home from where DB is to be moved
	 * @param targetOracleHome DB Oracle Home to where DB is to be moved
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private static StatusMessages<ValidationStatusMessage> validateOracleHomeUser(DBSettings dbSettings,
			OracleHome sourceOracleHome, OracleHome targetOracleHome) {
		// Verify if Oracle Home Owning User and Password are different
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

		String sourceOracleHomeUser = sourceOracleHome.getOracleHomeUser();
		String targetOracleHomeUser = targetOracleHome.getOracleHomeUser();

		// An undetected user gets its own error and skips the mismatch check below, which needs
		// both names.
		if (sourceOracleHomeUser == null) {
			logger.log(Level.WARNING,
					"Unable to retrieve Oracle Home User for Home " + sourceOracleHome.getHome());
			messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_USER_ERR,
					new Object[] { sourceOracleHome.getHome() }));
		}
		if (targetOracleHomeUser == null) {
			logger.log(Level.WARNING,
					"Unable to retrieve Oracle Home User for Home " + targetOracleHome.getHome());
			messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_USER_ERR,
					new Object[] { targetOracleHome.getHome() }));
		}

		logger.log(Level.INFO, "Source Oracle home User found: " + sourceOracleHomeUser);
		logger.log(Level.INFO, "Target Oracle home User found: " + targetOracleHomeUser);

		if (sourceOracleHomeUser != null && targetOracleHomeUser != null
				&& !sourceOracleHomeUser.equalsIgnoreCase(targetOracleHomeUser)) {
			logger.log(Level.SEVERE,
					"Target Oracle Home and Source Oracle Home have a different user configured");
			messages.add(new ValidationStatusMessage(
					DBCAErrorCode.MOVE_DB_USER_MISMATCH_SRC_AND_TARGET_HOME_ERR,
					new Object[] { sourceOracleHomeUser, targetOracleHomeUser }));
		}

		// On Windows the homes also run under service accounts, so the account kind must match:
		// both virtual or neither, and both password-protected or neither. Either difference gives
		// a single error.
		if (OsUtilsBase.isWindows()) {
			OsUtilsWindows osUtilsWin = (OsUtilsWindows) OsUtilsBase.getOsUtils();
			boolean isSourceSecure = osUtilsWin.isServiceUserPasswordRequired(sourceOracleHome.getHome());
			boolean isTargetSecure = osUtilsWin.isServiceUserPasswordRequired(targetOracleHome.getHome());
			boolean isSourceVirtual = osUtilsWin.isVirtualAccount(sourceOracleHome.getHome());
			boolean isTargetVirtual = osUtilsWin.isVirtualAccount(targetOracleHome.getHome());
			boolean isHomeMismatch = false;

			if (isSourceVirtual != isTargetVirtual) {
				isHomeMismatch = true;
			} else if ((isSourceSecure != isTargetSecure)) {
				isHomeMismatch = true;
			}
			if (isHomeMismatch) {
				logger.log(Level.SEVERE,
						"Target Oracle Home and Source Oracle Home accounts are different.");
				messages.add(new ValidationStatusMessage(
						DBCAErrorCode.WINDOWS_DBHOME_DIFFERENTSECURITY_FAILED_ERR, new Object[] {}));
			}
			// When both homes require a service password, their service user names must also
			// match, ignoring case.
			if (isSourceSecure && isTargetSecure) {
				logger.log(Level.SEVERE,
						"Target Oracle Home and Source Oracle Home accounts are different.");
				// When both SourceOracleHome and TargetOracleHome are secured but
				// source->ServiceUserName is different from target->ServiceUserName then we'll
				// not allow user to move database.
				String sourceUser = osUtilsWin.getServiceUserName(sourceOracleHome.getHome());
				String targetUser = osUtilsWin.getServiceUserName(targetOracleHome.getHome());
				if (sourceUser != null && targetUser != null && !sourceUser.equalsIgnoreCase(targetUser)) {
					logger.log(Level.SEVERE,
							"Target Oracle Home and Source Oracle Home accounts are different.");
					messages.add(new ValidationStatusMessage(
							DBCAErrorCode.WINDOWS_DBHOME_DIFFERENTSECURITYUSER_FAILED_ERR,
							new Object[] { sourceUser, targetUser }));
				}
			}
			// The supplied home user password is checked only against the source home's service
			// user, and only when that home requires one. A wrong password reports the user name,
			// and a security failure reports the exception.
			if (isSourceSecure && dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD) != null) {
				String password = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
				try {
					boolean ret = osUtilsWin.checkServiceUserCredentials(sourceOracleHome.getHome(), password);
					if (!ret) {
						logger.log(Level.SEVERE, "Oracle Home user password incorrect.");
						String user = osUtilsWin.getServiceUserName(sourceOracleHome.getHome());
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.WINDOWS_DBHOME_INCORRECT_PWD_ERR, new Object[] { user }));
					}
				} catch (WindowsSecurityException e) {
					logger.log(Level.SEVERE, "Security Exception while validating Oracle home user password.");
					messages.add(new ValidationStatusMessage(
							DBCAErrorCode.UNABLE_TO_VERIFY_WINDOWS_SERVICE_USER_CREDENTIALS_ERR,
							new Object[] { e }));
				}

			}
		}
		return messages;
	}

	/**
	 * Method to validate read-only Oracle Home configuration of current and old
	 * Oracle Home (Source and Target). Both Oracle Home must be either read-only or
	 * not read-only.
	 * 
	 * @param sourceOracleHome DB Oracle Home from where DB is to be moved
	 * @param targetOracleHome DB Oracle Home to where DB is to be moved
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private static StatusMessages<ValidationStatusMessage> validateOracleHomeReadOnly(
			OracleHome sourceOracleHome, OracleHome targetOracleHome) {
		// Verify if Oracle Home Read Only configuration is different
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		logger.log(Level.INFO, "Validating Read Only Oracle Home configurations");

		boolean isSourceRooh = sourceOracleHome.isReadOnlyOracleHome();
		boolean isTargetRooh = targetOracleHome.isReadOnlyOracleHome();

		logger.log(Level.INFO, "Source Oracle Home has read-only configured: " + isSourceRooh);
		logger.log(Level.INFO, "Target Oracle Home has read-only configured: " + isTargetRooh);

		// Worked case: a read-only source and a regular target give this error; both read-only or
		// both regular pass.
		if (isSourceRooh != isTargetRooh) {
			logger.log(Level.WARNING,
					"Source Oracle Home and Target Oracle Home Read Only Configuration is different");
			messages.add(new ValidationStatusMessage(DBCAErrorCode.MOVE_DB_ROOH_MISMATCH_ERR,
					new Object[] { sourceOracleHome, targetOracleHome}));
		}
		return messages;
	}

	/**
	 * Method to verify if all Oracle Home options configured with source database
	 * are configured in Target Oracle Home. Target Oracle Home must have same set
	 * of options configured.
	 * 
	 * @param moveDBSettings MoveDatabaseSettings configured in DBCA for Move
	 *                       database.
	 * @param dbSettings     DBSettings for source database
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private static StatusMessages<ValidationStatusMessage> validateTargetOracleHomeOptions(
			MoveDatabaseSettings moveDBSettings, DBSettings dbSettings) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		String targetOracleHome = moveDBSettings.getTargetOracleHome();
		DBInfo sourceDbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		OracleHomeUtil oracleHomeUtil = OracleHomeUtil.getInstance();
		// Spatial and OLAP are checked for every database, and Real Application Clusters is added
		// for any non-SI type.
		List<String> commonOptions = new ArrayList<>();
		// Add Spatial and OLAP options
		commonOptions.add("Spatial");
		commonOptions.add("OLAP");

		// Add Oracle RAC option if source database is RAC type
		if (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI) {
			commonOptions.add("Real Application Clusters");
		}
		logger.log(Level.INFO, "Retrieved source database options " + dbSettings.getDBName());
		// Loop over options and run query for each option
		for (String option : commonOptions) {
			String[] sourceDBOption = null;
			try {
				String optionQuery = String.format("SELECT VALUE FROM V$OPTION WHERE PARAMETER = '%s';", option);
				logger.log(Level.INFO, "Running query " + optionQuery + " to check option " + option + "status");
				// Each option is a separate query on the source database. A failure adds an error
				// and leaves that option unchecked, and the loop moves on to the next option.
				sourceDBOption = sourceDbInfo.executeQuery(optionQuery);
			} catch (AssistantException e) {
				logger.log(Level.WARNING, "Unable to retrieve source database option " + option);
				messages.add(new ValidationStatusMessage(
						DBCAErrorCode.UNABLE_TO_RETRIEVE_SOURCE_DB_OPTIONS_ERR,
						new Object[] { dbSettings.getSourceDB() }));
			}
			// Only an option whose first returned value equals TRUE, ignoring case, is required on
			// the target. FALSE or no rows means the target need not have it.
			if (sourceDBOption != null && sourceDBOption.length > 0 && !sourceDBOption[0].isEmpty()
					&& sourceDBOption[0].equalsIgnoreCase("TRUE")) {
				logger.log(Level.INFO, "Option " + option + " found and is enabled in source database");
				// Check if target Oracle Home has same option enabled
				if (!oracleHomeUtil.isOptionEnabled(targetOracleHome, option)) {
					logger.log(Level.SEVERE, "Option " + option + " not enabled in Target Oracle Home");
					messages.add(new ValidationStatusMessage(
							DBCAErrorCode.MOVE_DB_OPTIONS_MISMATCH_SRC_AND_TARGET_HOME_ERR,
							new Object[] { targetOracleHome, option }));
				}
			}
		}
		return messages;
	}

	/**
	 * Method to validate OSDBA/OSOPER/OSBACKUPDBA/OSDGDBA/OSKMDBA/OSRACDBA groups
	 * configured for target Oracle Home. All OSDBA groups must have same value for
	 * source and target home
	 * 
	 * @param sourceOracleHome
	 * @param targetOracleHome
	 * @return
	 */
	private static StatusMessages<ValidationStatusMessage> validateTargetOracleHomeOSDBGroups(
			OracleHome sourceOracleHome, OracleHome targetOracleHome) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		// OSDBA values are applicable only for unix platforms
		if (!OsUtilsBase.isWindows()) {
			// Get OSDBA values for source and target Oracle home
			Map<OracleHome.OsdbaGroup, String> sourceOracleHomeGroupsValues = null;

			try {
				// A lookup that throws leaves the map null, so the home is reported both in the
				// catch and in the empty check below.
				sourceOracleHomeGroupsValues = sourceOracleHome.getOracleGroupsValues();
			} catch (IOException e) {
				logger.log(Level.WARNING,
						"Failed to obtain OSDBA groups values for source Oracle home " + e.getMessage());
				messages.add(
						new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_OSDBAGRP_ERR,
								new Object[] { sourceOracleHome.getHome() }));
			}
			// An empty map also counts as a failed lookup.
			if (sourceOracleHomeGroupsValues == null || sourceOracleHomeGroupsValues.isEmpty()) {
				logger.log(Level.WARNING, "Failed to obtain OSDBA groups values for source Oracle home ");
				messages.add(
						new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_OSDBAGRP_ERR,
								new Object[] { sourceOracleHome.getHome() }));
			}

			Map<OracleHome.OsdbaGroup, String> targetOracleHomeGroupsValues = null;

			try {
				targetOracleHomeGroupsValues = targetOracleHome.getOracleGroupsValues();
			} catch (IOException e) {
				logger.log(Level.WARNING,
						"Failed to obtain OSDBA groups values for target Oracle home " + e.getMessage());
				messages.add(
						new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_OSDBAGRP_ERR,
								new Object[] { targetOracleHome.getHome() }));
			}
			if (targetOracleHomeGroupsValues == null || targetOracleHomeGroupsValues.isEmpty()) {
				logger.log(Level.WARNING, "Failed to obtain OSDBA groups values for target Oracle home ");
				messages.add(
						new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_ORACLE_HOME_OSDBAGRP_ERR,
								new Object[] { targetOracleHome.getHome() }));
			}

			// Compare if the source and target Oracle home values are same
			if (sourceOracleHomeGroupsValues != null && targetOracleHomeGroupsValues != null
					&& !sourceOracleHomeGroupsValues.equals(targetOracleHomeGroupsValues)) {
				// loop over OSDBA groups and create an error message
				for (OracleHome.OsdbaGroup group : targetOracleHomeGroupsValues.keySet()) {
					// The differing groups are found by walking the target map's keys. Worked
					// case: maps equal except for one group give one error naming that group's
					// enum name, and each further differing group adds another error.
					if (!sourceOracleHomeGroupsValues.get(group).equals(targetOracleHomeGroupsValues.get(group))) {
						messages.add(new ValidationStatusMessage(DBCAErrorCode.MOVE_DB_OSDBAGRP_MISMATCH_ERR,
								new Object[] { group.name() }));
					}
				}
			}
		}
		return messages;
	}

	/**
	 * Runs the four file checks on each post-rollback script. validateSoftware calls it only when
	 * revert is set, so isRollbackScript is true here and selects the rollback message codes.
	 */
	private static StatusMessages<ValidationStatusMessage> validatePostRollbackScript(
			DBConfigToolSettings dbConfigToolSettings) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		MoveDatabaseSettings moveDbSettings = dbConfigSettings.getMoveDatabaseSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		List<String> rollBackScripts = moveDbSettings.getPostRollbackScripts();
		boolean isRollbackScript = configPreferenceSettings.isRevert();
		if (rollBackScripts != null && !rollBackScripts.isEmpty()) {
			for (String script : rollBackScripts) {
				// Validate if the provided Post Rollback Script exists
				messages.addAll(validateScriptExists(script, isRollbackScript));
				// Validate if provided Post Rollback Script is a supported script
				messages.addAll(validateSupportedScript(script, isRollbackScript));
				// Validate if provided Post Rollback Script can be read
				messages.addAll(validateScriptIsReadable(script, isRollbackScript));
				// Validate if user has permissions to run the script
				messages.addAll(validateCanRunScript(script, isRollbackScript));
			}
		}
		return messages;
	}

	/**
	 * Runs the same four checks on each post-move script. It is called when revert is not set, so
	 * the move message codes are used.
	 */
	private static StatusMessages<ValidationStatusMessage> validatePostMoveScript(
			DBConfigToolSettings dbConfigToolSettings) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		MoveDatabaseSettings moveDbSettings = dbConfigSettings.getMoveDatabaseSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		List<String> postMoveScripts = moveDbSettings.getPostMoveScripts();
		boolean isRollbackScript = configPreferenceSettings.isRevert();
		if (postMoveScripts != null && !postMoveScripts.isEmpty()) {
			for (String script : postMoveScripts) {
				// Validate if the provided Post Move Script exists
				messages.addAll(validateScriptExists(script, isRollbackScript));
				// Validate if provided Post Move Script is a supported script
				messages.addAll(validateSupportedScript(script, isRollbackScript));
				// Validate if provided Post Move Script can be read
				messages.addAll(validateScriptIsReadable(script, isRollbackScript));
				// Validate if user has permissions to run the script
				messages.addAll(validateCanRunScript(script, isRollbackScript));
			}
		}
		return messages;
	}

	/**
	 * Method to validate if the Post Move Script is a valid one. We only support
	 * shell, batch and SQL scripts. Script is validated based on current user OS.
	 * 
	 * @param scriptLocation
	 * @param isRollbackScript
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private static StatusMessages<ValidationStatusMessage> validateSupportedScript(String scriptLocation,
			boolean isRollbackScript) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

		// Only the file name part is tested, so directory names in the path do not affect the
		// extension check. An empty name skips every check here.
		String scriptName = (new File(scriptLocation).getName());

		if (scriptName != null && !scriptName.isEmpty()) {
			// The extension match is case-sensitive, so run.SH counts as unsupported while run.sh
			// does not.
			if (!(scriptName.endsWith(".sh") || scriptName.endsWith(".bat") || scriptName.endsWith(".sql"))) {
				if (isRollbackScript) {
					logger.log(Level.SEVERE,
							"Provided Post Rollback script: " + scriptLocation + " is not supported.");
					messages.add(
						new ValidationStatusMessage(DBCAErrorCode.POST_ROLLBACK_SCRIPT_NOT_SUPPORTED_ERR,
							new Object[] { scriptLocation }));
				} else {
					logger.log(Level.SEVERE,
							"Provided Post Move Database script: " + scriptLocation + " is not supported.");
					messages.add(
						new ValidationStatusMessage(DBCAErrorCode.POST_MOVE_SCRIPT_NOT_SUPPORTED_ERR,
							new Object[] { scriptLocation }));
				}
			} else {
				// Worked case: on Unix, cleanup.sh and fix.sql pass and start.bat is rejected for
				// the platform. On Windows, start.bat and fix.sql pass and cleanup.sh is rejected.
				// SQL scripts are accepted on both.
				if (isRollbackScript) {
					if (OsUtilsBase.isWindows()) {
						// Check if a shell script is provided on windows platform
						if (scriptName.endsWith(".sh")) {
							logger.log(Level.SEVERE, "Provided Post Move shell script: " + scriptLocation
									+ " is not supported on Windows.");
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.POST_ROLLBACK_SCRIPT_PLATFORM_NOT_SUPPORTED_ERR,
									new Object[] { scriptLocation }));
						}
					}
					if (OsUtilsBase.isUnix()) {
						// Check if a batch script is provided on Linux platform
						if (scriptName.endsWith(".bat")) {
							logger.log(Level.SEVERE, "Provided Post Move batch script: " + scriptLocation
									+ " is not supported on Linux.");
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.POST_ROLLBACK_SCRIPT_PLATFORM_NOT_SUPPORTED_ERR,
									new Object[] { scriptLocation }));
						}
					}
				} else {
					if (OsUtilsBase.isWindows()) {
						// Check if a shell script is provided on windows platform
						if (scriptName.endsWith(".sh")) {
							logger.log(Level.SEVERE, "Provided Post Move shell script: " + scriptLocation
									+ " is not supported on Windows.");
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.POST_MOVE_SCRIPT_PLATFORM_NOT_SUPPORTED_ERR,
									new Object[] { scriptLocation }));
						}
					}
					if (OsUtilsBase.isUnix()) {
						// Check if a batch script is provided on Linux platform
						if (scriptName.endsWith(".bat")) {
							logger.log(Level.SEVERE, "Provided Post Move batch script: " + scriptLocation
									+ " is not supported on Linux.");
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.POST_MOVE_SCRIPT_PLATFORM_NOT_SUPPORTED_ERR,
									new Object[] { scriptLocation }));
						}
					}
				}
			}
		}
		return messages;
	}

	/**
	 * The four script checks are independent, so a missing script is also reported as unreadable
	 * and as not runnable.
	 */
	private static StatusMessages<ValidationStatusMessage> validateScriptExists(String scriptLocation,
			boolean isRollbackScript) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		boolean fileExists = (new File(scriptLocation).exists());
		if (!fileExists) {
			if (isRollbackScript) {
				logger.log(Level.SEVERE, "Provided Post Rollback script: " + scriptLocation + " does not exist.");
				messages.add(new ValidationStatusMessage(
					DBCAErrorCode.POST_ROLLBACK_SCRIPT_DOES_NOT_EXIST_ERR,
					new Object[] { scriptLocation }));
			} else {
				logger.log(Level.SEVERE,
						"Provided Post Move Database script: " + scriptLocation + " does not exist.");
				messages.add(
					new ValidationStatusMessage(DBCAErrorCode.POST_MOVE_SCRIPT_DOES_NOT_EXIST_ERR,
						new Object[] { scriptLocation }));
			}


		}
		return messages;
	}

	private static StatusMessages<ValidationStatusMessage> validateScriptIsReadable(String scriptLocation,
			boolean isRollbackScript) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		Path scriptPath = Paths.get(scriptLocation);
		// Files.isReadable also returns false when the file does not exist.
		boolean canReadScript = Files.isReadable(scriptPath);
		if (!canReadScript) {
			if (isRollbackScript) {
				logger.log(Level.SEVERE, "Provided Post Rollback script: " + scriptLocation + " cannot be read.");
				messages.add(new ValidationStatusMessage(
					DBCAErrorCode.POST_ROLLBACK_SCRIPT_CANT_BE_READ_ERR, 
					new Object[] { scriptLocation}));
			} else {
				logger.log(Level.SEVERE,
						"Provided Post Move Database script: " + scriptLocation + " cannot be read.");
				messages.add(new ValidationStatusMessage(DBCAErrorCode.POST_MOVE_SCRIPT_CANT_BE_READ_ERR,
						new Object[] { scriptLocation }));
			}
		}
		return messages;
	}

	private static StatusMessages<ValidationStatusMessage> validateCanRunScript(String scriptLocation,
			boolean isRollbackScript) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		// File.canExecute tests execute permission for the current process, so a .sql script
		// without that permission is reported too.
		boolean canRunScript = new File(scriptLocation).canExecute();
		if (!canRunScript) {
			if (isRollbackScript) {
				logger.log(Level.SEVERE, "Provided Post Rollback script: " + scriptLocation + " cannot be run.");
				messages.add(
					new ValidationStatusMessage(
						DBCAErrorCode.POST_ROLLBACK_SCRIPT_CANT_BE_RUN_ERR,
						new Object[] { scriptLocation }));
			} else {
				logger.log(Level.SEVERE,
						"Provided Post Move Database script: " + scriptLocation + " cannot be run.");
				messages.add(new ValidationStatusMessage(DBCAErrorCode.POST_MOVE_SCRIPT_CANT_BE_RUN_ERR,
						new Object[] { scriptLocation }));
			}
		}
		return messages;
	}

	private static StatusMessages<ValidationStatusMessage> validateSEHATargetOracleHome(String targetOracleHome) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		HAUtils HA = HAUtils.getInstance();
		// HAUtils decides from the target home path whether SEHA is supported. A false result is
		// an error naming the target home.
		boolean isSEHASupported = HA.isSEHASupported(targetOracleHome);
		logger.log(Level.INFO, "Target Oracle Home is SEHA Supported: " + isSEHASupported);
		if (!isSEHASupported) {
			logger.log(Level.SEVERE,
					"Environment does not support Database SEHA type, unable to proceed with SEHA Database Move.");
			messages.add(
				new ValidationStatusMessage(DBCAErrorCode.TARGET_HOME_NOT_ENABLED_WITH_SEHA_ERR,
					new Object[] { targetOracleHome }));
		}
		return messages;
	}

	private static StatusMessages<ValidationStatusMessage> validateCustomPathsToCopy(
			DBConfigToolSettings dbConfigToolSettings) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
		List<String> filePathsToCopy = moveDatabaseSettings.getFilePathsToCopy();
		List<String> directoryPathsToCopy = moveDatabaseSettings.getDirectoryPathsToCopy();
		List<String> nodeList = new ArrayList<String>();
		String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
		String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
		boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
		boolean isSEHA = (null != dbSettings.getDbConfigType()
				&& dbSettings.getDbConfigType() == DBConfigType.SI && null != dbSettings.getSIDBConfigType()
				&& dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);
		// Which nodes are checked depends on the database type: the chosen move nodes for cluster
		// databases, the SEHA node list for SEHA, and only the local host otherwise.
		if (isRAC) {
			nodeList.addAll(moveDatabaseSettings.getNodeList());
		} else if (isSEHA) {
			nodeList.addAll(dbSettings.getSehaNodeList());
		} else {
			String node = MachineInfo.getInstance().getLocalHostName();
			nodeList.add(node);
		}
		messages.addAll(
				validateFilePathsToCopy(filePathsToCopy, sourceOracleHome, targetOracleHome, nodeList));
		messages.addAll(validateDirectoryPathsToCopy(directoryPathsToCopy, sourceOracleHome, targetOracleHome,
				nodeList));

		return messages;
	}

	/**
	 * Every file is checked on every node, so two files on three nodes make six rounds, and a
	 * path-prefix error is repeated once per node.
	 */
	private static StatusMessages<ValidationStatusMessage> validateFilePathsToCopy(List<String> filesToCopy,
			String sourceOracleHome, String targetOracleHome, List<String> nodeList) {

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		// The cluster-aware OS helper is fetched once and used for the remote file existence
		// checks on each node.
		OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
		if (filesToCopy != null && !filesToCopy.isEmpty()) {
			// For each file and node:
			// 1. Check if file is located under the source Oracle Home - Error
			// 2. Check to see if file exists - Error
			// 3. Check to see if file already exists in target Oracle Home - Error
			for (String fileToCopy : filesToCopy) {
				for (String node : nodeList) {
					// On Windows the three strings are lowered before comparing, which makes the
					// prefix and replace steps case-insensitive. The lowered values stay in the
					// variables for later rounds and appear in the messages.
					if (OsUtilsBase.isWindows()) {
						sourceOracleHome = sourceOracleHome.toLowerCase();
						targetOracleHome = targetOracleHome.toLowerCase();
						fileToCopy = fileToCopy.toLowerCase();
					}
					// The file must lie below the source home. Appending the separator stops a
					// home /u01/h1 from matching a file under /u01/h10.
					if (!fileToCopy.startsWith(sourceOracleHome + File.separator)) {
						logger.log(Level.SEVERE, "Custom file provided " + fileToCopy
								+ " is not located under source Oracle home " + sourceOracleHome);
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.CUSTOM_FILE_COPY_NOT_UNDER_SRC_OH_ERR,
								new Object[] { fileToCopy, sourceOracleHome, targetOracleHome }));
					}
					// Validate if file exists
					try {
						if (!osUtilsBaseOPS.fileExistsOnNode(node, fileToCopy)) {
							logger.log(Level.SEVERE, "Custom file provided " + fileToCopy
									+ " does not exist on node: " + node);
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.CUSTOM_FILE_COPY_DOES_NOT_EXISTS_IN_SRC_OH_ERR,
									new Object[] { fileToCopy, sourceOracleHome, targetOracleHome, node }));
						}
						// Validate if file already exists in target Oracle home
						String targetFileToCopy = fileToCopy.replace(sourceOracleHome, targetOracleHome);
						// The target path replaces every occurrence of the source home text with
						// the target home, so /u01/src/net/a.ora becomes /u01/tgt/net/a.ora. A
						// file already there is an error.
						if (osUtilsBaseOPS.fileExistsOnNode(node, targetFileToCopy)) {
							logger.log(Level.SEVERE, targetFileToCopy + " file already exists on node :" + node);
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.CUSTOM_FILE_COPY_ALREADY_EXISTS_IN_TARGET_ERR,
									new Object[] { fileToCopy, sourceOracleHome, targetOracleHome, node }));
						}
					} catch (ClusterException e) {
						// A cluster failure skips the remaining checks for this file on this node
						// only, and the loops carry on.
						logger.log(Level.SEVERE,
								"Unable to verify file " + fileToCopy + " exists on node " + node);
						messages.add(new ValidationStatusMessage(e));
					}
				}
			}
		}
		return messages;
	}

	private static StatusMessages<ValidationStatusMessage> validateDirectoryPathsToCopy(
			List<String> directoriesPathToCopy, String sourceOracleHome, String targetOracleHome,
			List<String> nodeList) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

		if (directoriesPathToCopy != null && !directoriesPathToCopy.isEmpty()) {
			// The node list is copied to an array because isDirectoryEmpty checks all nodes in one
			// call and returns a map keyed by node name.
			String[] nodesArray = new String[nodeList.size()];
			nodesArray = nodeList.toArray(nodesArray);
			OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
			// For each directory and node:
			// 1. Check if directory is located under the source Oracle Home - Error
			// 2. Check to see if it exists - Error
			// 3. Check to see if it is empty - Error
			// 4. Check to see if directory already exists in target Oracle Home - Error
			for (String directoryPathToCopy : directoriesPathToCopy) {
				for (String node : nodeList) {
					if (OsUtilsBase.isWindows()) {
						sourceOracleHome = sourceOracleHome.toLowerCase();
						targetOracleHome = targetOracleHome.toLowerCase();
						directoryPathToCopy = directoryPathToCopy.toLowerCase();
					}
					if (!directoryPathToCopy.startsWith(sourceOracleHome + File.separator)) {
						logger.log(Level.SEVERE,
								"Directory to be copied " + directoryPathToCopy
										+ " is not present under source Oracle home " + sourceOracleHome);
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.CUSTOM_DIRECTORY_COPY_NOT_UNDER_SRC_OH_ERR,
								new Object[] { directoryPathToCopy, sourceOracleHome, targetOracleHome }));
					}
					// Check if directory exists
					if (!osUtilsBaseOPS.dirExists(node, directoryPathToCopy)) {
						logger.log(Level.SEVERE,
								"Directory " + directoryPathToCopy + " is empty");
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.CUSTOM_DIRECTORY_COPY_DOES_NOT_EXISTS_OH_ERR,
								new Object[] { directoryPathToCopy, sourceOracleHome, targetOracleHome }));
					}
					// isDirectoryEmpty covers all nodes each time the inner loop reaches this
					// point, and only this node's entry is read from the returned map.
					try {
						// Check if directory is empty
						Map<String, Boolean> directoryEmpty = osUtilsBaseOPS.isDirectoryEmpty(nodesArray,
								directoryPathToCopy);
						if (directoryEmpty.get(node)) {
							logger.log(Level.SEVERE,
									"Directory " + directoryPathToCopy + " is empty");
							messages.add(new ValidationStatusMessage(
									DBCAErrorCode.CUSTOM_DIRECTORY_COPY_IS_EMPTY_ERR, new Object[] {
											directoryPathToCopy, sourceOracleHome, targetOracleHome }));
						}
					} catch (ClusterException e) {
						logger.log(Level.SEVERE, "Unable to verify directory " + directoryPathToCopy
								+ " is empty on node " + node);
						messages.add(new ValidationStatusMessage(e));
					} catch (ClusterOperationException e) {
						logger.log(Level.SEVERE, "Unable to verify directory " + directoryPathToCopy
								+ " is empty on node " + node);
						messages.add(new ValidationStatusMessage(e));
					}
					// Validate if Directory already exists in target Oracle home
					String targetDirectoryLocation = directoryPathToCopy.replace(sourceOracleHome,
							targetOracleHome);
					// Uses the same source-to-target text replacement as the file check; an
					// existing directory at the target location is an error.
					if (osUtilsBaseOPS.dirExists(node, targetDirectoryLocation)) {
						logger.log(Level.SEVERE,
								"Directory " + targetDirectoryLocation + " already exists on node " + node);
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.CUSTOM_DIRECTORY_COPY_ALREADY_EXISTS_IN_TARGET_ERR,
								new Object[] { directoryPathToCopy, sourceOracleHome, targetOracleHome, node }));
					}
				}
			}

		}
		return messages;
	}

	/**
	 * Runs the datapatch prerequisite checks for the move when isDatapatchPrereqValidationRequired
	 * allows it. Closed PDBs are first merged into the skip list by MoveDatabaseHelper, and
	 * DatapatchHelper then runs against the target home with that list.
	 */
	private static StatusMessages<ValidationStatusMessage> datapatchPrereq(
			DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

		if (dbConfigToolSettings != null) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

			boolean isDatapatchPrereqValidationRequired = isDatapatchPrereqValidationRequired(dbConfigSettings);
			DBSettings dbSettings = dbConfigSettings.getDbSettings();
			MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
			if (isDatapatchPrereqValidationRequired) {
				try {
					DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
							dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

					// Update Skip PDBs based on PDBs closed state for all instances.
					List<String> skipPDBs = MoveDatabaseHelper.updateSkipPDBsBasedOnClosedPDBs(dbInfo,
							moveDatabaseSettings.getSkipPDBs());

					// The literal true and the upgrade-mode flag are passed straight to
					// DatapatchHelper. A prerequisite failure comes back as an AssistantException
					// and becomes a message.
					DatapatchHelper.runDatapatchWithSkipPDBList(dbSettings, skipPDBs, true,
							moveDatabaseSettings.getTargetOracleHome(),
							moveDatabaseSettings.isDBRequiredToStartInUpgradeMode());

				} catch (AssistantException e) {
					logger.log(Level.SEVERE,
							"Datapatch prerequisites failed for the database " + dbSettings.getSourceDB());
					messages.add(new ValidationStatusMessage(e));
				}catch(IOException ie){
					// An IOException is reported with its own code, carrying the database name and
					// the exception text.
					logger.log(Level.SEVERE,"IO Exception occured while running datapatch prerequisites "+ie);
						messages.add(new ValidationStatusMessage(
								DBCAErrorCode.DATAPATCH_PREREQ_FAILED_ERR,
								new Object[] {dbSettings.getSourceDB(),ie.getMessage()}));
				}
			}
		}

		return messages;
	}

	/**
	 * Get the flag for executing the datapatch prerequisites validation.
	 * 
	 * For the standby database, prerequisites validation will be skipped.
	 * 
	 * @param dbConfigSettings
	 * @return
	 */
	public static boolean isDatapatchPrereqValidationRequired(DBConfigSettings dbConfigSettings) {
		// Returns true only when neither datapatch validation nor datapatch is skipped, the
		// database need not start in upgrade mode, and it is not a Data Guard standby. Worked
		// case: a primary with no skip flags and no upgrade mode gives true, and setting
		// skipDatapatch alone gives false.
		boolean isDatapatchPrereqValidationRequired = false;

		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
		if (!configPrefSettings.isSkipDatapatchValidation() && !configPrefSettings.isSkipDatapatch()) {
			if (!moveDatabaseSettings.isDBRequiredToStartInUpgradeMode()) {
				if (dbSettings.isDataguardConfigured()
						&& dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
					logger.log(Level.INFO,
							"Standby database detected. Skipping the datapatch prerequisites validation.");
				} else {
					isDatapatchPrereqValidationRequired = true;
				}
			} else {
				logger.log(Level.INFO,
						"Database required to be start in upgrade mode. Skipping the datapatch prerequisites validation.");
			}
		}

		return isDatapatchPrereqValidationRequired;
	}

	@Override
	public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
		// Returns the live field, so its contents change on the next validate call.
		return validationMessages;
	}
	
	/**
	 * Execute validation related to Patches.
	 * 
	 * @param dbConfigToolSettings
	 * @return
	 */
	private StatusMessages<ValidationStatusMessage> validatePatches(
			DBConfigToolSettings dbConfigToolSettings) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();

		OracleHome targetOHObj = new OracleHome(dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings().getTargetOracleHome());
		// Runs the four patch checks in order for a target at version 23 or higher and returns no
		// messages for older targets.
		if (targetOHObj != null && (targetOHObj.isVersion23OrHigher())) {
			logger.log(Level.INFO, "validating patches.");

			// compare patches of source home and target home
			validationStatusMessages.addAll(validateSourceOHAndTargetOHPatches(dbConfigToolSettings));

			// compare patches across target nodes
			validationStatusMessages.addAll(validatePatchesAcrossNodes(dbConfigToolSettings));

			// Validate two-stage patches.
			validationStatusMessages.addAll(validateTwoStagePatch(dbConfigToolSettings));

			// Validate patch properties
			validationStatusMessages.addAll(validatePatchProperties(dbConfigToolSettings));
		}
		return validationStatusMessages;
	}

	/**
	 * This method is used to validate the following.
	 *
	 * For RAC database
	 * <ul>
	 * <li>TWO-STAGE-APPLY - Install Oracle Home
	 * <ul>
	 * <li>Stage1 - All Patches installed on all nodes across source Oracle Home
	 * should be the same</li>
	 * <li>Stage2 - Patches installed across source database and target Oracle Home
	 * depends if they are enabled or not. <(source Oracle Home patches enabled for
	 * database)> <= <(patches installed on target Oracle Home)></li>
	 * <li>TWO-STAGE-APPLY-POST - Enable Two Stage patches on Target Oracle Home.
	 * <Stage1> All Patches are enabled for database are installed on respective
	 * Target Oracle Home, <Stage2> All Patches installed on source Oracle Home are
	 * enabled on Target Oracle Home</li>
	 * </ul>
	 *
	 * For SEHA database
	 * <ul>
	 * <li>TWO-STAGE-APPLY - Install Oracle Home
	 * <ul>
	 * <li>Stage1 - All Patches installed on all nodes across source Oracle Home
	 * should be the same</li>
	 * <li>TWO-STAGE-APPLY-POST - Enable Two Stage patches on Target Oracle Home.
	 * All Patches installed on source Oracle Home are enabled on Target Oracle Home
	 * </li>
	 * </ul>
	 */
	private StatusMessages<ValidationStatusMessage> validateTwoStagePatch(
			DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		// metadata
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
		String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
		String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
		boolean nonRolling = moveDatabaseSettings.isNonRolling();
		// When set, the source-home two-stage checks below are skipped, but the rolling and
		// target-consistency checks still run.
		boolean isDoNotEnableTwoStagePatches = dbConfigSettings.getConfigPreferenceSettings()
				.isDoNotEnableTwoStagePatches();
		boolean isTargetEnableTwoStagePatches = moveDatabaseSettings.isTargetEnableTwoStagePatches();

		// Determine database type
		boolean isRACOrRACone = (null != dbSettings.getDbConfigType()
				&& dbSettings.getDbConfigType() != DBConfigType.SI);
		boolean isSEHA = (null != dbSettings.getDbConfigType()
				&& dbSettings.getDbConfigType() == DBConfigType.SI && null != dbSettings.getSIDBConfigType()
				&& dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);

		// For single-instance databases without SEHA the node list stays empty, so the node
		// consistency checks are skipped.
		List<String> nodeList = new ArrayList<String>();
		if (isRACOrRACone) {
			nodeList.addAll(moveDatabaseSettings.getNodeList());
		} else if (isSEHA) {
			nodeList.addAll(dbSettings.getSehaNodeList());
		}

		CRSInfo crsInfo = CRSInfo.getInstance();
		// Nothing is checked without clusterware, and the method then returns an empty result.
		if (crsInfo.isCRSConfigured()) {
			// Run TWO-STAGE-APPLY-PRE
			if (!isDoNotEnableTwoStagePatches) {

				// Stage 1 validation.
				if ((isRACOrRACone || isSEHA) && nodeList != null && nodeList.size() > 0) {
					logger.log(Level.INFO,
							"Checking if the source Oracle home across all nodes has the same set of patches.");
					/*
					 * Patches across all nodes should be same.
					 */
					Map<String, List<String>> patchesMap = new HashMap<String, List<String>>();
					try {
						/*
						 * Method to check patches across all nodes for an Oracle Home Invctl utility
						 * invocation is expensive, hence collect and pass all nodes selected by user
						 * Note: Both target and source Oracle Home executables are local to the system
						 * where DBCA is invoked.
						 */
						patchesMap = TwoStagePatchUtil.checkTwoStagePatchesConsistency(sourceOracleHome,
								nodeList);
					} catch (AssistantException e) {
						validationStatusMessages.add(new ValidationStatusMessage(e));
					}
					// if map is not empty => difference among patches across nodes
					if (patchesMap != null && patchesMap.size() > 0) {
						StringBuffer twoStagePatchesOnNodesMsg = convertMapToStringBuffer(patchesMap);
						if (twoStagePatchesOnNodesMsg != null && twoStagePatchesOnNodesMsg.length() != 0) {
							validationStatusMessages.add(
								new ValidationStatusMessage(DBCAErrorCode.PATCHES_INCONSISTENT_ACROSS_NODES_ERR,
									new Object[] { sourceOracleHome, StringUtils
										.convertStringListToString(nodeList),
										twoStagePatchesOnNodesMsg }));
						}
					}
				}

				// Stage2 validation
				// Get all the two-stage patches applied to the source database
				logger.log(Level.INFO,
						"checking installed two-stage bugs in source databse and installed in target Oracle home.");
				List<String> installedTwoStageBugsInSourceOH = new ArrayList<String>();
				try {
					installedTwoStageBugsInSourceOH = TwoStagePatchUtil
							.getTwoStagePatchesOnOracleHome(sourceOracleHome);
				} catch (AssistantException e) {
					validationStatusMessages.add(new ValidationStatusMessage(e));
				}

				// The target-home lookup runs only when the source home has two-stage patches and
				// some of them are not yet enabled for the database.
				if (installedTwoStageBugsInSourceOH != null && installedTwoStageBugsInSourceOH.size() > 0) {

					List<String> notEnabledBugList = new ArrayList<String>();
					try {
						notEnabledBugList = TwoStagePatchUtil.getNotEnabledBugList(dbSettings,
								sourceOracleHome);
					} catch (AssistantException e1) {
						validationStatusMessages.add(new ValidationStatusMessage(e1));
					}

					if (notEnabledBugList != null && notEnabledBugList.size() > 0) {
						List<String> missingInstalledTwoStageBugsOnTargetOH = new ArrayList<String>();
						try {
							missingInstalledTwoStageBugsOnTargetOH = TwoStagePatchUtil
									.getInstalledTwoStageBugsMissingOnTargetOH(dbConfigToolSettings);
						} catch (AssistantException e2) {
							validationStatusMessages.add(new ValidationStatusMessage(e2));
						}
						// Installed but not yet enabled patches that are missing from the target
						// home are listed in a single error.
						if (missingInstalledTwoStageBugsOnTargetOH != null
								&& missingInstalledTwoStageBugsOnTargetOH.size() > 0) {
							logger.log(Level.INFO,
									"installed two stage bugs in source database " + dbSettings.getSourceDB()
											+ " and not installed on target Oracle home " + targetOracleHome);
							validationStatusMessages
									.add(new ValidationStatusMessage(
											DBCAErrorCode.TWO_STAGE_PATCHES_NOT_INSTALLED_ON_TARGET_OH_ERR,
											new Object[] { StringUtils.convertStringListToString(
													missingInstalledTwoStageBugsOnTargetOH) }));
						}
					}
				}

			}

			// check the two-stage patches enabled in source database are installed on
			// target Oracle Home
			if (isRACOrRACone && !nonRolling) {

				// Applies only to rolling moves of cluster databases: patches already enabled in
				// the source database must be installed on the target home, otherwise the error
				// code states the non-rolling requirement.
				logger.log(Level.INFO,
						"checking enabled two-stage bugs in source databse are installed in target Oracle home.");
				List<String> missingEnabledTwoStageBugsOnTaget = new ArrayList<String>();
				try {
					missingEnabledTwoStageBugsOnTaget = TwoStagePatchUtil.getEnabledTwoStageBugsMissingOnTarget(
							dbSettings, sourceOracleHome, targetOracleHome);
				} catch (AssistantException e) {
					validationStatusMessages.add(new ValidationStatusMessage(e));
				}

				if (missingEnabledTwoStageBugsOnTaget != null && missingEnabledTwoStageBugsOnTaget.size() > 0) {
					logger.log(Level.INFO,
							"enabled two stage bugs in source database " + dbSettings.getSourceDB()
									+ " are not installed on target Oracle home " + targetOracleHome);
					validationStatusMessages.add(
						new ValidationStatusMessage(
							DBCAErrorCode.TWO_STAGE_PATCH_ENABLED_NONROLLING_ERR,
							new Object[] { StringUtils
									.convertStringListToString(missingEnabledTwoStageBugsOnTaget) }));
				}
			}

			// Check two-stage patches consistency of target Oracle home across nodes
			if (isTargetEnableTwoStagePatches && (isRACOrRACone || isSEHA) && nodeList != null
					&& nodeList.size() > 0) {
				// Repeats the stage-one node consistency check, now on the target home, and only
				// when targetEnableTwoStagePatches is set.
				logger.log(Level.INFO,
						"Checking whether the target Oracle home across all nodes has the same set of two stage patches.");
				/*
				 * Patches across all nodes should be same.
				 */
				Map<String, List<String>> patchesMap = new HashMap<String, List<String>>();
				try {
					/*
					 * Method to check patches across all nodes for an Oracle Home Invctl utility
					 * invocation is expensive, hence collect and pass all nodes selected by user
					 * Note: Both target and source Oracle Home executables are local to the system
					 * where DBCA is invoked.
					 */
					patchesMap = TwoStagePatchUtil.checkTwoStagePatchesConsistency(targetOracleHome,
							nodeList);
				} catch (AssistantException e) {
					validationStatusMessages.add(new ValidationStatusMessage(e));
				}
				// if map is not empty => difference among patches across nodes
				if (patchesMap != null && patchesMap.size() > 0) {
					StringBuffer twoStagePatchesOnNodesMsg = convertMapToStringBuffer(patchesMap);
					if (twoStagePatchesOnNodesMsg != null && twoStagePatchesOnNodesMsg.length() != 0) {
						validationStatusMessages.add(
							new ValidationStatusMessage(
									DBCAErrorCode.TWO_STAGE_PATCHES_INCONSISTENT_ACROSS_NODES_ERR,
									new Object[] { targetOracleHome,
											StringUtils.convertStringListToString(nodeList),
											twoStagePatchesOnNodesMsg }));
					}
				}
			}
		}

		return validationStatusMessages;
	}

	/**
	 * Builds the per-node text for the inconsistency messages. Each entry adds a new line and tab,
	 * the node name, a tab and its patches, or No patches when the list is null or empty. Worked
	 * case: {n1: [p1], n2: []} gives two lines, Node:n1 with p1 and Node:n2 with No patches, in
	 * the map's iteration order. An empty map gives an empty buffer, which callers treat as
	 * nothing to report.
	 */
	public static StringBuffer convertMapToStringBuffer(Map<String, List<String>> map) {
		StringBuffer message = new StringBuffer();
		for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			String node = entry.getKey();
			List<String> patches = entry.getValue();
			if (patches != null && patches.size() > 0) {
				String patchesStr = StringUtils.convertStringListToString(patches);
				message.append("\n\tNode:" + node);
				message.append("\tPatches:" + patchesStr);
			} else {
				message.append("\n\tNode:" + node);
				message.append("\tPatches:No patches");
			}
		}
		return message;
	}

	private StatusMessages<ValidationStatusMessage> validateSourceOHAndTargetOHPatches(
			DBConfigToolSettings dbConfigToolSettings) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		logger.log(Level.INFO, "Comparing Patches of source and target Oracle home.");
		MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings();
		dbConfigToolSettings.getDbConfigSettings().getDbSettings();

		String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
		String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
		boolean isSkipMissingPatchValidation = moveDatabaseSettings.isSkipMissingPatchValidation();

		// The whole comparison is skipped when skipMissingPatchValidation is set.
		if (!isSkipMissingPatchValidation) {

			List<String> exceptionPatchList = moveDatabaseSettings.getExceptionPatchList();
			boolean isErrorOnMissingPatches = moveDatabaseSettings.isErrorOnMissingPatches();
			boolean isMissingPatchesFound = false;
			// The invctl result is written as JSON into the setup driver's working directory and
			// read back from the same path below.
			String jsonDir = ((DBConfigDriver) SetupDriver.getInstance()).getWorkingDirectory();
			String analyzePatchResultFilePath = InvctlHelper.constructJsonFilePath(jsonDir,
					"analyzePatches");
			logger.log(Level.INFO, "analyzePatches result file path:" + analyzePatchResultFilePath);

			// On failure the found flag stays false, so no result file is parsed and only the
			// exception message is added.
			try {
				// Call is expensive, hence collect result for source and target oracle home
				isMissingPatchesFound = InvctlHelper.analyzePatches(sourceOracleHome, targetOracleHome,
						analyzePatchResultFilePath, exceptionPatchList);
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Failed to process invctl analyzePatches command.", e);
				validationStatusMessages.add(new ValidationStatusMessage(e));
			}
			if (isMissingPatchesFound) {
				InvctlAnalyzePatchResults invctlAnalyzePatchResults = null;
				try {
					invctlAnalyzePatchResults = InvctlHelper.getAnalyzePatchResults(analyzePatchResultFilePath);
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Failed to parse analyzePatch json output to string:", e);
					validationStatusMessages.add(new ValidationStatusMessage(e));
				}

				if (invctlAnalyzePatchResults != null) {
					List<String> missingPatchIds = InvctlHelper.getMissingPatchIds(invctlAnalyzePatchResults);
					if (missingPatchIds != null && !missingPatchIds.isEmpty()) {
						String missingPatchIdsMsg = StringUtils.convertStringListToString(missingPatchIds);
						logger.log(Level.INFO, "Found missing patches : missingPatchIds:" + missingPatchIdsMsg);
						// errorOnMissingPatches picks the error or the warning form; both list the
						// missing patch ids with the two homes.
						if (isErrorOnMissingPatches) {
							validationStatusMessages
									.add(new ValidationStatusMessage(
											DBCAErrorCode.MISSING_PATCHES_IN_TARGET_HOME_ERR, new Object[] {
													targetOracleHome, sourceOracleHome, missingPatchIdsMsg }));
						} else {
							validationStatusMessages
									.add(new ValidationStatusMessage(
											DBCAErrorCode.MISSING_PATCHES_IN_TARGET_HOME_WARN, new Object[] {
													targetOracleHome, sourceOracleHome, missingPatchIdsMsg }));
						}
					} else {
						// A result that reports missing patches but yields no ids is treated as an
						// unreadable result.
						logger.log(Level.SEVERE,
								"invctl analyzePatches: there are no missing patch ids from generated json file. ");
						validationStatusMessages.add(new ValidationStatusMessage(
								DBCAErrorCode.FAILED_TO_GET_PATCH_RESULT_ERR,
								new Object[] { "Failed to get patch results." }));
					}
				} else {
					logger.log(Level.SEVERE,
							"invctl analyzePatches: generated object from json file is null or empty.");
					validationStatusMessages.add(new ValidationStatusMessage(
							DBCAErrorCode.FAILED_TO_GET_PATCH_RESULT_ERR,
							new Object[] { "Failed to get patch results." }));
				}
			}
		}
		return validationStatusMessages;
	}

	private StatusMessages<ValidationStatusMessage> validatePatchesAcrossNodes(
			DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		logger.log(Level.INFO, "validate Patches across nodes.");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
		String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
		boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
		boolean isSEHA = (null != dbSettings.getDbConfigType()
				&& dbSettings.getDbConfigType() == DBConfigType.SI && null != dbSettings.getSIDBConfigType()
				&& dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);
		List<String> nodeList = new ArrayList<String>();
		if (isRAC) {
			nodeList.addAll(moveDatabaseSettings.getNodeList());
		} else if (isSEHA) {
			nodeList.addAll(dbSettings.getSehaNodeList());
		}
		// invctl runs from the target home and compares that same home across the nodes.
		String invctlHome = moveDatabaseSettings.getTargetOracleHome();
		// Single-instance databases without SEHA have no node list and skip the comparison. Any
		// non-empty difference text becomes one error.
		if ((isRAC || isSEHA) && nodeList != null && !nodeList.isEmpty()) {
			String missingPatchesFromCompareHomeResult = null;
			try {
				missingPatchesFromCompareHomeResult = InvctlHelper.getInconsistentPatchesAcrossNodes(invctlHome,
						targetOracleHome, nodeList, "compareTargetHomePatches");
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Failed to process invctl compareHomes across nodes command:", e);
				validationStatusMessages.add(new ValidationStatusMessage(e));
			}

			if (missingPatchesFromCompareHomeResult != null && !missingPatchesFromCompareHomeResult.isEmpty()) {
				logger.log(Level.INFO, "Found difference in patches of target Oracle home " + targetOracleHome
						+ " across the nodes :" + "missingPatchesFromCompareHomeResult:"
						+ missingPatchesFromCompareHomeResult);

				validationStatusMessages.add(
					new ValidationStatusMessage(
						DBCAErrorCode.INVCTL_COMPARE_HOME_ACROSS_NODES_MISSING_PATCHES_ERR,
						new Object[] { targetOracleHome, missingPatchesFromCompareHomeResult }));
			}

		}
		return validationStatusMessages;
	}

	private StatusMessages<ValidationStatusMessage> validatePatchProperties(
			DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings();
		ConfigPreferenceSettings configPrefSettings = dbConfigToolSettings.getDbConfigSettings()
				.getConfigPreferenceSettings();
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

		String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
		String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
		boolean nonRolling = moveDatabaseSettings.isNonRolling();
		boolean skipDataPatch = configPrefSettings.isSkipDatapatch();
		boolean continueWithRolling = moveDatabaseSettings.isContinueWithRolling();
		String jsonDir = ((DBConfigDriver) SetupDriver.getInstance()).getWorkingDirectory();
		String patchPropertiesResultFilePath = InvctlHelper.constructJsonFilePath(jsonDir,
				"targetPatchProperties");
		InvctlPatchPropertiesResults patchPropertiesOnTargetOH;
		List<String> patchIDListOnSourceOH;

		String invctlHome = moveDatabaseSettings.getTargetOracleHome();

		// Unlike the other checks, only the RAC type counts here, so RAC One Node and SEHA skip
		// the patch property checks.
		boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RAC);

		List<String> patchIDsRequiresNonRolling;
		List<String> patchIDsRequiresUpgradeMode;

		logger.log(Level.INFO, "nonRolling:skipDataPatch:continueWithRolling:" + nonRolling + ":"
				+ skipDataPatch + ":" + continueWithRolling);

		if (isRAC && !nonRolling) {
			try {
				// Full patch properties are read for the target home but only patch ids for the
				// source home, and both are passed to the two helpers below.
				patchPropertiesOnTargetOH = InvctlHelper.getPatchPropertiesOnOracleHome(invctlHome,
						targetOracleHome, patchPropertiesResultFilePath);
				if (patchPropertiesOnTargetOH != null) {

					// The result path is reassigned so that the source query writes its own JSON
					// file instead of overwriting the target result.
					patchPropertiesResultFilePath = InvctlHelper.constructJsonFilePath(jsonDir,
							"sourcePatchProperties");
					patchIDListOnSourceOH = InvctlHelper.getPatchIDsOnOracleHome(invctlHome,
							sourceOracleHome, patchPropertiesResultFilePath);

					// Patches needing non-rolling mode are an error unless continueWithRolling is
					// set, and patches needing upgrade mode are an error unless datapatch is
					// skipped. Both can be reported in one run.
					if (!continueWithRolling) {
						patchIDsRequiresNonRolling = InvctlHelper.getPatchIDsNonRolling(
								patchPropertiesOnTargetOH, patchIDListOnSourceOH);
						if (patchIDsRequiresNonRolling != null && patchIDsRequiresNonRolling.size() > 0) {
							logger.log(Level.INFO,
									"Patches are non rolling type, Specify either nonRolling or continue with rolling");
							validationStatusMessages.add(
								new ValidationStatusMessage(
									DBCAErrorCode.PATCH_REQUIRED_NON_ROLLING_MODE_ERR,
									new Object[] {
										StringUtils.convertStringListToString(patchIDsRequiresNonRolling) }));
						}
					}

					if (!skipDataPatch) {
						patchIDsRequiresUpgradeMode = InvctlHelper.getPatchIDsRequiresUpgradeMode(
								patchPropertiesOnTargetOH, patchIDListOnSourceOH);
						if (patchIDsRequiresUpgradeMode != null && patchIDsRequiresUpgradeMode.size() > 0) {
							logger.log(Level.INFO,
									"Patches are requires upgrade mode, Specify either nonRolling or skipDataPatch");
							validationStatusMessages.add(
								new ValidationStatusMessage(
									DBCAErrorCode.PATCH_REQUIRED_UPGRADE_MODE_ERR,
									new Object[] { StringUtils
										.convertStringListToString(patchIDsRequiresUpgradeMode) }));
						}
					}
				}
			} catch (AssistantException e) {
				// Any helper failure skips the rest of the property checks and becomes one
				// message.
				validationStatusMessages.add(new ValidationStatusMessage(e));
			}
		}

		return validationStatusMessages;
	}


	/**
	 * This method validates if the privileged user like SYS has DV_PATCH_ADMIN role otherwise raise error to user.
	 * @param dbInfo
	 * @return
	 */
	private StatusMessages<ValidationStatusMessage> validateUserHasDVRole(
			DBInfo dbInfo) {
		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();

		logger.log(Level.INFO, "Begin check if SYS has DV_PATCH_ADMIN role enabled");
		try {
			// The query returns a single count row. Only the first value is read, and a count of 0
			// means SYS has not been granted DV_PATCH_ADMIN.
			String[] result = dbInfo.executeQuery("select count(*) from DBA_ROLE_PRIVS where GRANTEE = upper('SYS') and GRANTED_ROLE = upper('DV_PATCH_ADMIN')");
			if (result != null && result.length > 0){
				logger.log(Level.INFO, "SYS user role check result: " + Arrays.toString(result));
				if (Integer.parseInt(result[0]) == 0) {
					logger.log(Level.SEVERE, "SYS user does not have DV_PATCH_ADMIN privileges");
					validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.DV_OWNER_PERM_REQUIRED_ERR,	new Object[] {}));
				}
			}
		} catch (AssistantException e) {
			logger.log(Level.SEVERE, "Unable to check if SYS user does not have DV_PATCH_ADMIN privileges due to: " + e.getMessage());
			validationStatusMessages.add(new ValidationStatusMessage(e));
		}
		return  validationStatusMessages;
	}

	/**
	 * Method that validates if the target Oracle Home is compatible with the version of the database
	 * to be moved
	 *
	 * @param moveDBSettings MoveDatabaseSettings configured in DBCA for Move
	 *                       database.
	 * @param dbSettings     DBSettings for source database
	 * @return StatusMessages<ValidationStatusMessage>
	 */
	private static StatusMessages<ValidationStatusMessage> validateTargetOracleHomeVersionCompatibility(
			MoveDatabaseSettings moveDBSettings, DBSettings dbSettings) {
		StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
		String targetOracleHome = moveDBSettings.getTargetOracleHome();
		// The target composite version is used only in the log and the message. MoveDatabaseHelper
		// makes the decision from the target home path and the source version.
		String targetOHVersion = OracleHomeUtil.getOracleHome(targetOracleHome).getCompositeVersion();
		InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
		// The source version is taken from the database's compatible initialization parameter.
		String sourceDBVersion = initParamCollection.getInitParam("compatible").getValue();
		boolean isTargetOHVersionCompatible = MoveDatabaseHelper.
				isDBVersionCompatibleWithOHVersion(targetOracleHome, sourceDBVersion);
		if (!isTargetOHVersionCompatible) {
			logger.log(Level.SEVERE, " The source database " + dbSettings.getSourceDB() + " version " + sourceDBVersion + " is higher than the target Oracle Home " + targetOracleHome + " version " + targetOHVersion + "."
					+ " DBCA does not support moving a database from a higher version to a lower version.");
			messages.add(new ValidationStatusMessage(DBCAErrorCode.INCOMPATIBLE_OH_VERSION_TO_MOVE_DB_ERR,
					new Object[] { sourceDBVersion, targetOracleHome, targetOHVersion }));
		}
		return messages;
	}

	private StatusMessages<ValidationStatusMessage> validateDGBrokerConfigFiles(
			DBConfigToolSettings dbConfigToolSettings) {

		StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
		MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings()
				.getMoveDatabaseSettings();
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();

		List<String> listDGConfigFilesNotInOHAndNonDefault = new ArrayList<String>();

		Paths.get(sourceOracleHome);
		boolean isDataguardConfigured = dbSettings.isDataguardConfigured();
		// Only Data Guard databases are checked; all others return no messages.
		if (isDataguardConfigured) {
			try {
				// Retrieve default DG Broker file list.
				List<String> dgBrokerConfigFileList = MoveDatabaseHelper.getDGBrokerConfigFileList(dbSettings,
						true);
				// Default broker files found under the source home are removed from the list,
				// leaving the default files that lie elsewhere. Worked case: defaults [a, b] with
				// a under the home leave [b]; non-default files [c] are then appended, giving [b,
				// c] in a single warning.
				if (dgBrokerConfigFileList != null && dgBrokerConfigFileList.size() > 0) {
					// List of DG Config files which are located under the Oracle Home
					List<String> listDGConfigFileInOH = MoveDatabaseHelper.listDGConfigFilesInOH(
							dgBrokerConfigFileList, sourceOracleHome);
					if (listDGConfigFileInOH != null && listDGConfigFileInOH.size() > 0) {
						listDGConfigFilesNotInOHAndNonDefault = StringUtil.subtractList(dgBrokerConfigFileList,
								listDGConfigFileInOH);
					} else {
						listDGConfigFilesNotInOHAndNonDefault = dgBrokerConfigFileList;
					}
				}

				// Retrieve non-default DG Broker file list.
				List<String> dgBrokerNonDefaultConfigFileList = MoveDatabaseHelper
						.getDGBrokerConfigFileList(dbSettings, false);
				if (dgBrokerNonDefaultConfigFileList != null && dgBrokerNonDefaultConfigFileList.size() > 0) {
					if (listDGConfigFilesNotInOHAndNonDefault != null
							&& listDGConfigFilesNotInOHAndNonDefault.size() > 0) {
						listDGConfigFilesNotInOHAndNonDefault.addAll(dgBrokerNonDefaultConfigFileList);
					} else {
						listDGConfigFilesNotInOHAndNonDefault = dgBrokerNonDefaultConfigFileList;
					}
				}
				// The single warning names every file collected above together with the source
				// home.
				if (listDGConfigFilesNotInOHAndNonDefault != null
						&& listDGConfigFilesNotInOHAndNonDefault.size() > 0) {
					logger.log(Level.INFO, "DG broker config files "
							+ StringUtils.convertStringListToString(listDGConfigFilesNotInOHAndNonDefault)
							+ " not in Oracle Home " + sourceOracleHome + " or they are non-default locations.");
					validationStatusMessages
							.add(new ValidationStatusMessage(DBCAErrorCode.DG_BROKER_FILES_TO_BE_SKIPPED_WARN,
									new Object[] { StringUtils.convertStringListToString(
											listDGConfigFilesNotInOHAndNonDefault), sourceOracleHome }));
				}
			} catch (AssistantException e) {
				// A connection or query failure becomes an error that carries the exception as its
				// argument.
				logger.log(Level.INFO,"Failed to retrieve the Data Guard configuration files due to an error with the connection or during query execution.");
				validationStatusMessages
						.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_TO_GET_DG_BROKER_CONFIG_FILES_ERR,
								new Object[] { e }));
			}
		}

		return validationStatusMessages;
	}

}
