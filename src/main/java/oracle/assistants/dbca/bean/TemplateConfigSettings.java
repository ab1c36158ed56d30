/*
 * Holds the choices for a template management operation: the management and creation types, an
 * existing template picked by the user, settings for a new template, and several independent flags
 * and a jar path. Every accessor is a direct field read or write with a PropertyDef key under the
 * oracle_assistants_dbca_ prefix. Nothing here keeps the fields consistent with each other.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("TemplateConfigSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class TemplateConfigSettings extends Bean
{
	private TemplateMgmtType templateMgmtType;

	private TemplateCreationType templateCreationType;

	// This and templateCreationSettings are two separate TemplateSettings slots that both start
	// null. The setters store the passed object itself, so edits made through a retained reference
	// change what the getters return.
	private TemplateSettings selectedTemplateSettings;

	private TemplateSettings templateCreationSettings;

	// createTemplate and createTemplateWithOFA are independent. The class does not require one
	// when the other is true.
	private boolean createTemplate;

	private boolean createTemplateWithOFA;

	private boolean remoteDB;

	// The path string is stored verbatim and is not checked for existence or format.
	private String jarFilePath;

	// This is the only flag that starts true, so datafile backup is on unless a caller turns it
	// off. Every other flag here starts false.
	private boolean dataFileBackup = true;

	private boolean cloudTemplate = false;

	private boolean backupTDEWalletAsAutoLogin;

	@PropertyDef("oracle_assistants_dbca_templateMgmtType")
	public TemplateMgmtType getTemplateMgmtType() { return templateMgmtType; }
	public void setTemplateMgmtType(TemplateMgmtType templateMgmtType) { this.templateMgmtType = templateMgmtType; }

	// The key names selectedTemplate and newTemplate do not follow the getter names, so lookups by
	// key must use the keys as written.
	@PropertyDef("oracle_assistants_dbca_selectedTemplate")
	public TemplateSettings  getSelectedTemplateSettings() { return selectedTemplateSettings; }
	public void setSelectedTemplateSettings(TemplateSettings  selectedTemplateSettings)
	{
		this.selectedTemplateSettings = selectedTemplateSettings;
	}

	@PropertyDef("oracle_assistants_dbca_newTemplate")
	public TemplateSettings getTemplateCreationSettings() { return templateCreationSettings; }
	public void setTemplateCreationSettings(TemplateSettings templateCreationSettings)
	{
		this.templateCreationSettings = templateCreationSettings;
	}

	@PropertyDef("oracle_assistants_dbca_createTemplate")
	public boolean isCreateTemplate() { return createTemplate; }
	public void setCreateTemplate(boolean createTemplate) { this.createTemplate = createTemplate; }

	@PropertyDef("oracle_assistants_dbca_createTemplateWithOFA")
	public boolean isCreateTemplateWithOFA() { return createTemplateWithOFA; }
	public void setCreateTemplateWithOFA(boolean createTemplateWithOFA) { this.createTemplateWithOFA = createTemplateWithOFA; }

	@PropertyDef("oracle_assistants_dbca_remoteDB")
	public boolean isRemoteDB() { return remoteDB; }
	public void setRemoteDB(boolean remoteDB) { this.remoteDB = remoteDB; }

	@PropertyDef("oracle_assistants_dbca_templateCreationType")
	public TemplateCreationType getTemplateCreationType() { return templateCreationType; }
	public void setTemplateCreationType(TemplateCreationType templateCreationType) { this.templateCreationType = templateCreationType; }

	@PropertyDef("oracle_assistants_dbca_jarFilePath")
	public String getJarFilePath() { return jarFilePath; }
	public void setJarFilePath(String jarFilePath) { this.jarFilePath = jarFilePath; }

	@PropertyDef("oracle_assistants_dbca_dataFileBackup")
	public boolean isDataFileBackup() { return dataFileBackup; }
	public void setDataFileBackup(boolean dataFileBackup) { this.dataFileBackup = dataFileBackup; }

	@PropertyDef("oracle_assistants_dbca_cloudTemplate")
	public boolean isCloudTemplate() {
		return cloudTemplate;
	}
	public void setCloudTemplate(boolean cloudTemplate) {
		this.cloudTemplate = cloudTemplate;
	}

	@PropertyDef("oracle_assistants_dbca_backupTDEWalletAsAutoLogin")
	public boolean isBackupTDEWalletAsAutoLogin() {
		return backupTDEWalletAsAutoLogin;
	}

	public void setBackupTDEWalletAsAutoLogin(boolean backupTDEWalletAsAutoLogin) {
		this.backupTDEWalletAsAutoLogin = backupTDEWalletAsAutoLogin;
	}
}
