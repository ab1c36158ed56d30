/*
 * Plain description of one template, made of four flags and four strings, each read and written
 * through its own accessor. Unlike TemplateConfigSettings, which refers to it, this class does not
 * extend Bean and has no JsonIgnoreProperties annotation.
 */
package oracle.assistants.dbca.bean;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;

@BeanDef("TemplateSettings")
public class TemplateSettings
{
	/**
	 * Boolean fields use an is prefix, so their setters drop it, for example setClone for isClone,
	 * while the getters reuse the field names.
	 */
	private boolean isClone;
	private String name;
	private String description;
	private String version;
	private String path;
	/**
	 * All four flags default to false and all strings to null.
	 */
	private boolean isCDBTemplate;
	private boolean isOnlineBackupTemplate;
	private boolean isSnapshotTemplate;

	@PropertyDef("oracle_assistants_dbca_template_isClone")
	public boolean isClone() { return isClone; }
	public void setClone(boolean isClone) { this.isClone = isClone; }

	@PropertyDef("oracle_assistants_dbca_template_name")
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	@PropertyDef("oracle_assistants_dbca_template_description")
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }

	@PropertyDef("oracle_assistants_dbca_template_version")
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }

	@PropertyDef("oracle_assistants_dbca_template_path")
	public String getPath() { return path; }
	/**
	 * The parameter is named location, but it is stored in path and returned by getPath.
	 */
	public void setPath(String location) { this.path = location; }

	@PropertyDef("oracle_assistants_dbca_template_isCDBTemplate")
	public boolean isCDBTemplate() { return isCDBTemplate; }
	public void setCDBTemplate(boolean isCDBTemplate) { this.isCDBTemplate = isCDBTemplate; }

	@PropertyDef("oracle_assistants_dbca_template_isOnlineBackupTemplate")
	public boolean isOnlineBackupTemplate() { return isOnlineBackupTemplate; }
	public void setOnlineBackupTemplate(boolean isOnlineBackupTemplate)
	{
		this.isOnlineBackupTemplate = isOnlineBackupTemplate;
	}

	@PropertyDef("oracle_assistants_dbca_template_isSnapshotTemplate")
	public boolean isSnapshotTemplate() { return isSnapshotTemplate; }
	public void setSnapshotTemplate(boolean isSnapshotTemplate)
	{
		this.isSnapshotTemplate = isSnapshotTemplate;
	}
}
