/*
 * Validates the storage choices for a database before the flow goes on. Only for CREATE_DB, it
 * finds the system datafile location (which depends on whether the selected template is a clone)
 * and expands variables in it. It then checks that the path exists and, for ASM paths unless the
 * compatibility check is skipped, compares ASM and disk group compatibility with this Oracle
 * home's version. Then, whatever the operation, it checks the SPFile directory when an SPFile is
 * used, or reports an error when a RAC database does not use one. All findings are collected in
 * messages, which each validate call clears.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.Version;

/**
 * The Class PostDBStorageOptionsValidator.
 *
 */
public class PostDBStorageOptionsValidator implements CompositeValidator {

	/**
	 * Holds only the last run's findings and is returned as-is by getValidationStatusMessages.
	 */
	private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
	private static Logger logger = Logger.getLogger(PostDBStorageOptionsValidator.class.getName());
	
	/**
	 * Validate.
	 *
	 * @param flowContext the flow context
	 * @throws ValidationException the validation exception
	 */
	@Override
	public void validate(FlowContext flowContext) throws ValidationException {

		messages.clear();
		
		logger.info("Inside PostDBStorageOptionsValidator");
		DBConfigSettings dbConfigSettings = flowContext
				.getBean(DBConfigSettings.class);
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		
		DBConfigToolSettings dbConfigToolSettings=flowContext.getBean(DBConfigToolSettings.class);
		DBOperationType dbOperationType=dbConfigToolSettings.getDBOperationType();

		StorageSettings storageSettings = dbSettings.getStorageSettings();

		TemplateConfigSettings templateConfigSettings = flowContext
				.getBean(TemplateConfigSettings.class);
		TemplateSettings templateSettings = templateConfigSettings
				.getSelectedTemplateSettings();
		// Stays false when no template is selected, which decides which system datafile location
		// is used below.
		boolean isCloneTemplate = false;
		if (null != templateSettings) {
			isCloneTemplate = templateSettings.isClone();
		}

		// RAC One Node counts as RAC here, both for the location check and for the SPFile rule.
		boolean isRAC = DBConfigType.RAC == dbSettings.getDbConfigType() || DBConfigType.RACONENODE == dbSettings.getDbConfigType();
		DBCAHome oracleHome = DBCAHome.getInstance();
		String asmHome = ASMInfo.getInstance().getASMHome();
		// The node list and the ASM home are passed to the SPFile location check so it can look at
		// the location on each node.
		List<String> nodes = dbSettings.getRacDBSettings()
				.getRacNodesList();
		
		
		// Datafile and ASM checks apply only to database creation; the SPFile checks below apply
		// to every operation.
		if (dbOperationType == DBOperationType.CREATE_DB) {
			String location = StorageSettingsHelper.getSystemDatafile(
					storageSettings, isCloneTemplate);
			try {
				// If expansion throws, the whole block is skipped and one message is added holding
				// the unexpanded location and the exception.
				location = VariableCollectionUtil.getInstance().replaceVariables(location);
				/**
				 * Storage Location related validations.
				 * 
				 */
				boolean isASMPath = DBStorageLocationHelper.isASMPath(location);

				
				// Validates the location for db file path existence.
				messages.addAll(StorageLocationCheck
						.validateDBFileExistence(location, isASMPath));

				// ASM_COMPATIBILITY_VERSION is the version the ASM check compares against; unlike
				// the checks after it, it does not use the home version.
				Version versionToCheck = DBCAConstants.ASM_COMPATIBILITY_VERSION;
				// The skip flag on the config preferences turns off all four ASM compatibility
				// checks together.
				if (isASMPath && !dbConfigSettings
					.getConfigPreferenceSettings().isSkipASMCompativilityCheck()) {
					// Validate ASM Compativility version.
					messages.addAll(StorageLocationCheck
					.validateASMVersion(versionToCheck, location));

					//validate the ASM Diskgroup compatible parameter value with the DB version
					Version oracleHomeVersion = Version.parseVersion(DBCAHome.getInstance().getVersion());
					//For DB creation
					messages.addAll(StorageLocationCheck.validateDBCompatibility(oracleHomeVersion, location));
					// Compares the compatibility settings in the template's init parameters with
					// the RDBMS compatibility of the target disk group.
					messages.addAll(StorageLocationCheck.validateTemplateInitVersionWithRDBMSDiskGroupVersion(
							oracleHomeVersion,
							location, dbSettings.getInitParamCollection()));
					// This check takes only the home version, not the location.
					messages.addAll(StorageLocationCheck.validateASMVersionCompatibilityForSIDB(oracleHomeVersion));		
				}
			} catch (AssistantException e) {
				logger.log(Level.WARNING, "Could not replace variables", e);
				messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[]{location, e}));
			} 
		}
		
		// With no SPFile settings, neither the location check nor the RAC SPFile rule runs.
		SPFileSettings spFileSettings=dbSettings.getSpFileSettings();
		if(spFileSettings!=null)
		{
			boolean useSPFile=spFileSettings.getUseSPFile();
			if(useSPFile)
			{
				String loc=spFileSettings.getSpFileLocation();
				// The label names the field in the location messages; "spfile location*" is used
				// if the bundle has no SPFILE_LOC entry.
				String label=Application
						.getInstance()
						.getResource(StringResourceBundle.class.getName())
						.getString("SPFILE_LOC", "spfile location*", new Object[]{});
				try
				{
					loc=VariableCollectionUtil.getInstance().replaceVariables(loc);
					// After expansion, the SPFile path is reduced to its directory, so the
					// directory is what gets validated, not the file.
					loc=DBStorageLocationHelper.getDirectory(loc);
					
					ConfigPreferenceSettings configPreferenceSettings=dbConfigSettings.getConfigPreferenceSettings();
					// The location checks run only when preferences exist and do not ask to skip
					// database file location checks.
					if(configPreferenceSettings!=null&&!configPreferenceSettings.isSkipDBFileLocationChecks())
					{
						messages.addAll(StorageLocationCheck.validateLocation(loc, isRAC, label, oracleHome, asmHome, nodes));
					}
				}
				catch (AssistantException e)
				{
					logger.log(Level.WARNING, "Could not replace variables",e);
					// loc holds whatever value it had reached when the failure happened, so the
					// message shows that value.
					messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, new Object[]{loc, e}));
				}
			}
			else if(isRAC){
				// RAC and RAC One Node databases must use an SPFile; turning it off on those gives
				// this error.
				messages.add(new ValidationStatusMessage(DBCAErrorCode.RAC_USE_SPFILE_SHOULD_BE_TRUE_ERR, new Object[]{}));
			}
		}
	}

	

	@Override
	public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
		// Returns the same list that validate refills.
		return messages;
	}
}
