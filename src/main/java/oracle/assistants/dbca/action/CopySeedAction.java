package oracle.assistants.dbca.action;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.CharacterSetSettings;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.MemorySettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.MemoryMgmtType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.StorageFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * This action class sets the details for DBT template creation mode
 * which is used to create the target dbt by reading the source dbc and updating
 * the other required details.
 */

public class CopySeedAction extends DefaultAction {

    /**
     * Builds the target template settings in three steps: load the source template into the shared
     * bean, clear what must not carry over, then load the target template on top. It always
     * returns SUCCESS, even when a step fails.
     */
    @Override
    public Route transition(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext
                .getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        // set the operation type to MANAGE_TEMPLATE
        dbConfigToolSettings.setDBOperationType(DBOperationType.MANAGE_TEMPLATE);

        // Order matters: the source is loaded first and the target last, so for any field both
        // templates set, the target value wins.
        try {
            // now load the details of template to be created DBT
            TemplateSettings dbtTemplateSettings = getTemplateSettings("templateName");
            // now load the details of existing template used as source for
            // creating the DBC
            TemplateSettings dbcTemplateSettings = getTemplateSettings("sourceTemplateName");
            // now load the source settings to the settings object
            TemplateUtil templateUtil = TemplateUtil.getInstance();
            // The source template is loaded into the same bean the rest of the flow reads.
            templateUtil.loadTemplateDataToBean(dbcTemplateSettings, dbConfigToolSettings);
            // Clearing all Initialization Parameters and DB Options, so that
            // DBT/target template don't have
            // these from source.
            InitParamCollection initParamCollection = dbConfigToolSettings.getDbConfigSettings().getDbSettings()
                    .getInitParamCollection();
            // New empty maps replace the source's init params and DB options, so only the target
            // template load can fill them again.
            initParamCollection.setInitParams(new HashMap<>());
            dbConfigToolSettings.getDbConfigSettings().getDbSettings().setDbOptionMap(new HashMap<DBOptionType, DBOptionSettings>());
            // Not letting DBT to have values for dbType, enableArchive,
            // charSetSettings and filename from source.
            dbSettings.setDbType(null);
            dbSettings.setMaxUserConn(0);
            // The new memory settings are built on the init param collection that was just
            // emptied.
            dbSettings.setMemorySettings(new MemorySettings(initParamCollection));
            dbSettings.setCharacterSettings(new CharacterSetSettings());
            dbSettings.setEnableArchive(false);
            // An empty string, not null, is left as the init param file name.
            dbSettings.setInitParamFile(new String());
            // now load the details of target DB
            templateUtil.loadTemplateDataToBean(dbtTemplateSettings, dbConfigToolSettings);

            // Set 20 MB for Temp file. User can change it if required.
            StorageSettings storageSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getStorageSettings();
            // This runs after both loads, so every tempfile gets 20 MB whatever either template
            // set. If there are no tempfile settings or the list is empty, nothing changes.
            CloneTempfileSettings tempFileSettings = storageSettings.getCloneTempfileSettings();
            if (tempFileSettings != null && tempFileSettings.getTempfiles() != null
                    && !tempFileSettings.getTempfiles().isEmpty()) {
                for (StorageFile storageFile : tempFileSettings.getTempfiles()) {
                    storageFile.setSize(new Size(20L, SizeUnitType.MB));
                }
            }

            // Set memory management to ASMM.
            // It can be changed by the user during DBT creation.
            if (dbConfigToolSettings.getDbConfigSettings() != null) {
                // ASMM is forced after both loads, so it overrides the memory management type of
                // either template.
                if (dbConfigToolSettings.getDbConfigSettings().getDbSettings() != null) {
                    MemorySettings memorySettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings()
                            .getMemorySettings();
                    if (memorySettings != null) {
                        memorySettings.setMemoryMgmtType(MemoryMgmtType.ASMM);
                    }
                }
            }
            // Disable the sample schema option in the target template
            Map<DBOptionType, DBOptionSettings> dbOptionMap = dbConfigToolSettings.getDbConfigSettings().getDbSettings()
                    .getDbOptionMap();
            // After the clear above, the option map holds only what the target load added. If
            // there is no SAMPLE_SCHEMA entry, nothing is disabled.
            if (dbOptionMap != null) {
                DBOptionSettings sampleSchema = dbOptionMap.get(DBOptionType.SAMPLE_SCHEMA);
                if (sampleSchema != null) {
                    sampleSchema.setEnableOption(false);
                }
            }
            // set the settings for template creation i.e the target settings
            TemplateConfigSettings templateConfigSettings = dbConfigToolSettings.getDbConfigSettings()
                    .getTemplateConfigSettings();
            // The target TemplateSettings object becomes the creation settings, and it is the
            // object read back below.
            templateConfigSettings.setTemplateCreationSettings(dbtTemplateSettings);
            templateConfigSettings.setTemplateMgmtType(TemplateMgmtType.CREATE_TEMPLATE);
            templateConfigSettings.setTemplateCreationType(TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE);
            //update the jar file path location.
            templateConfigSettings.setJarFilePath(AssistantApplicationHelper.getArgValueFromCmdOrRsp("datafileJarLocation"));
            TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
            // The online backup and snapshot flags come from the source template, not the target.
            if (templateCreationSettings != null && dbcTemplateSettings != null) {
                templateCreationSettings.setOnlineBackupTemplate(dbcTemplateSettings.isOnlineBackupTemplate());
                templateCreationSettings.setSnapshotTemplate(dbcTemplateSettings.isSnapshotTemplate());
            }

        } catch (AssistantException e) {
            // The exception is reported but not rethrown, so the route is still SUCCESS and the
            // bean may be only partly set.
            ExceptionManager.report(e);
        }

        return Route.SUCCESS;
    }

    /**
     * This function could be used for getting the DBT or DBC one
     *
     * @param cliArgForTemplate the argument holding the template name or file
     * @return the template settings, or null if the template could not be resolved
     * @throws AssistantException if the template object cannot be constructed
     */
    private TemplateSettings getTemplateSettings(String cliArgForTemplate) throws AssistantException {
        // Returns null if the resolved name is null or empty, if no directory can be taken from
        // it, or if no TemplateUtil exists for that directory.
        String templateNameOrFile = AssistantApplicationHelper.getArgValueFromCmdOrRsp(cliArgForTemplate);
        String templateLocation = AssistantApplicationHelper.getArgValueFromCmdOrRsp("templateLocation");
        TemplateUtil templateUtil = null;
        TemplateSettings settings = null;

        //Retrieve the full path of template from the updated file.
        templateNameOrFile = TemplateUtil.getInstance().getUpdatedCopyseedTemplate(templateLocation, templateNameOrFile);
        if(templateNameOrFile != null && !templateNameOrFile.isEmpty()) {
            // The templateLocation argument is used only to resolve the file. After that, the
            // directory of the resolved file is used instead.
            templateLocation = DBStorageLocationHelper.getDirectory(templateNameOrFile);

            if (templateLocation != null) {
                templateUtil = TemplateUtil.getInstance(templateLocation);

                if (templateUtil != null) {
                    settings = templateUtil.constructTemplateObject(new File(templateNameOrFile));
                }
            }
        }

        return settings;
    }
}
