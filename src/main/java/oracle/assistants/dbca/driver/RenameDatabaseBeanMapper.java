/*
 * Prepares the shared Host context for renaming a database. After the common mapping and the
 * scripts mapping, it sets the mode, hands the whole settings object to the host, and copies the
 * CDB and cluster flags. For a cluster database it copies the instance names and node names into
 * the OPS attributes. It then points the template manager at the selected template's directory and
 * name, and passes the CDB snapshot clone flag on when that flag is set.
 */
package oracle.assistants.dbca.driver;

import java.io.File;
import java.util.List;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;

public class RenameDatabaseBeanMapper implements BeanMapper
{
	/**
	 * map DBConfigToolSettings to ContextBean
	 */
	public void mapBeans(DBConfigToolSettings dbConfigToolSettings)
    {
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        Host host = Host.getInstance();

		//common beans
		CommonBeanMapper commonBeanMapper = new CommonBeanMapper();
		commonBeanMapper.mapBeans(dbConfigToolSettings);
		commonBeanMapper.mapScripts(dbConfigToolSettings,host);
		//set current mode
        host.setModes(8388608); //renamedb

        host.setNewSetupBean(dbConfigToolSettings);
        //Set the props specific to Rename Database Mode
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        CommonAttributes commonAttributes = host.getCommonAttributes();
        commonAttributes.setEnableDBConsolidation(dbSettings.isCDB());

        // Every config type other than SI is treated as a cluster database for the OPS flag and
        // the block below.
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;

        host.setOPS(isRAC);

        if (isRAC)
        {

            RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
            CommonOPSAttributes opsAttributes = commonAttributes.getOPSAttributes();

            // Cluster attributes are written only when both objects exist. The local instance name
            // is the first instance name, so at least one must be present.
            if (racDBSettings != null && opsAttributes != null)
            {
                //As in case of RAC the instance name(s) have change
                //we need to set them back to the ContextBean(via ContextDBSettings)
                opsAttributes.setLocalInstanceName(racDBSettings.getInstanceNames()[0]);
                opsAttributes.setInstanceNames(racDBSettings.getInstanceNames());

                List<String> racNodesList = racDBSettings.getRacNodesList();
                if (racNodesList != null)
                {
                    // The node array is shared by the host and the OPS attributes, and
                    // setRemoteNodeNames is called only once the node names are in place.
                    String[] racNodesArray = new String[racNodesList.size()];
                    racNodesArray = racNodesList.toArray(racNodesArray);
                    host.setNodeNames(racNodesArray);
                    opsAttributes.setNodeNames(racNodesArray);
                    opsAttributes.setRemoteNodeNames();
                }
            }
        }

        TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
        TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();

        File selectedTmpltFile = new File(selectedTemplate.getPath());
        //First the default template location should be set to the selected template parent directory
        host.getTemplateManager().setDefaultTemplateLocation(selectedTmpltFile.getParent() + File.separator);
        // The name is cut at its first dot and each underscore becomes a space; for example,
        // Sales_Base.dbc gives Sales Base, and a.b.dbc gives a.
        String templateName = selectedTmpltFile.getName();
        //Strip the file extension
        if (templateName.indexOf('.') != -1)
            templateName = templateName.substring(0, templateName.indexOf('.'));
        //template names use spaces where the file name has '_'
        templateName = templateName.replaceAll("_", " ");
        // The current template is set after the default location so that its name is looked up in
        // the selected template's directory, with that template's clone flag.
        host.getTemplateManager().setCurrentTemplate(templateName,
                selectedTemplate.isClone());

		boolean isCreateCDBSnapshotClone = false;
		// Missing snapshot clone settings leave the flag false, and the host flag is written only
		// when it is true.
		if(dbConfigSettings.getSnapshotCloneSettings() != null)
		{
			isCreateCDBSnapshotClone = dbConfigSettings.getSnapshotCloneSettings().isCreateCDBSnapshotClone();
		}

        if (isCreateCDBSnapshotClone)
        {
            //setting isCreateCDBSnapshotClone property in Host also
            host.setCreateCDBSnapshotClone(isCreateCDBSnapshotClone);
        }
    }
}
