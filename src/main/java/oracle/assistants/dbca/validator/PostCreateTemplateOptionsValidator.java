/*
 * Checks whether a template can be created from an existing database, using the source database
 * name and SYSDBA credentials held in the settings beans. It opens a DBInfo for that database and
 * runs the Database Vault (DV) option's detection query. Only if that query reports DV as enabled
 * does it also run the option's configured query and pass both results to the DV patch-privilege
 * check. The PDB status check always runs; the encryption wallet check runs only for clone
 * templates, and the keystore password check only when a TDE wallet is marked as configured. Every
 * finding goes into one message list, which each validate call clears and refills.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.validator.extsupport.CreateTemplateOptionsCheck;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;

/**
 * The Class PostCreateTemplateOptionsValidator.
 *
 */
public class PostCreateTemplateOptionsValidator implements CompositeValidator 
{
	private static Logger m_logger= Logger.getLogger(PostCreateTemplateOptionsValidator.class.getName());
	/**
	 * Holds only the findings of the latest validate call; getValidationStatusMessages returns
	 * this same instance rather than a copy.
	 */
	private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

	@Override
	public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
		return messages;
	}

	@Override
	public void validate(FlowContext flowContext) throws ValidationException {
		// Clearing first stops messages from an earlier run of this validator being reported again
		// alongside the new ones.
		messages.clear();
        m_logger.info("In PostCreateTemplateOptionsValidator");
        
		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
		TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String dbSelected = dbSettings.getSourceDB();
		String sysDBAUserName = dbSettings.getSysDBAUserName();
		String sysDBAUserPassword =
				dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
		// Worked out once and passed to both the DV privilege check and the PDB status check, so
		// they agree on the template kind.
		boolean isCloneTemplate= templateConfigSettings.getTemplateCreationType() == TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB;
		// Stays false when there is no detection query, when no DBInfo could be built, when the
		// query fails, or when it returns "0".
		boolean isDVOptionEnabled = false; 

		DBOptionType option = DBOptionType.DV;
		String oracleHome = DBCAHome.getInstance().getHome();
		// May yield null; both queries below check for that before they run.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSelected, sysDBAUserName, sysDBAUserPassword);
		DBOptionStep optionStep = option.getOptionStep();
		String optionEnableQuery = optionStep.generateDetectOption();
		
		if(optionEnableQuery!=null && dbInfo!=null){
			try{
				String[] result = dbInfo.executeQuery(optionEnableQuery);
				// Only the first value of the result is read, and anything other than "0" counts
				// as enabled: "1" gives true, "0" leaves false.
				if(result!=null && !result[0].equals("0")){
					isDVOptionEnabled = true;
				}
			} catch(AssistantException e){
				m_logger.log(Level.WARNING, "Unable to check if DV is enabled in the OH: " + oracleHome + e);
				isDVOptionEnabled = false;
			}
		}
		
		//if DV is enabled, check whether it is configured and validate the DV patch privilege
		if(isDVOptionEnabled){
			boolean isDVConfigured = false;
			String configOptionQuery = optionStep.getOptionConfiguredQuery();
			if(configOptionQuery!=null && dbInfo!=null){
				try{
					String[] result = dbInfo.executeQuery(configOptionQuery);
					if(result!=null && !result[0].equals("0")){
						isDVConfigured = true;
					}
				} catch(AssistantException e){
					m_logger.log(Level.WARNING, "Unable to check if DV is configured in the OH: " + oracleHome + e);
					isDVConfigured = false;
				}
			}
			// The configured flag only sharpens this check; it is reached only when DV was
			// detected as enabled.
			messages.addAll(CreateTemplateOptionsCheck.validateDVPatchPriv(dbSelected, sysDBAUserName, sysDBAUserPassword, isCloneTemplate, isDVConfigured));
		}
		
        //validate the PDB status
		messages.addAll(CreateTemplateOptionsCheck.validatePDBStatus(dbSelected, sysDBAUserName, sysDBAUserPassword, isCloneTemplate));
		
		//validate the encryption wallet for clone templates
		if(TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB == templateConfigSettings.getTemplateCreationType())
		{
			// Applies only to clone templates, and the wallet check gets the whole DB config
			// settings, not just dbSettings.
			messages.addAll(new WalletValidator().validateEncryptionWallet(dbConfigSettings));
		}

		//validate if the db has a wallet and whether a valid password is given by the user
		if(dbSettings.isIsTdeWalletConfigured())
		{
			messages.addAll(TDEConfigOperationsValidator.validateKeystorePassword(dbSettings));
		}
	}
}
