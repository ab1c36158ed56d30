package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.driver.steps.util.TemplateGenInitParamInterpreter;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Gathers what a template made from a database holds: the database's init parameters (less those
 * that belong to the database alone), its files, redo logs and control files. For a clone template
 * it also notes the database the backup comes from and where the backup goes, then shapes the
 * settings for the template as the clone data step does.
 */
public class TemplateDataGatheringStep extends DBCAStep {

    public TemplateDataGatheringStep(StepID id) {
        super((DBCAStepID) id, "Gathering information from the source database");
    }

    @Override
    protected void run(Host host) throws Exception {
        DBConfigToolSettings settings = settings();
        DBSettings dbSettings = settings.getDbConfigSettings().getDbSettings();
        DBInfo dbInfo = sourceDB(dbSettings);
        DBSelectionHelper.getInstance().loadDBDetailsForDuplicateDBCreation(dbSettings, dbInfo);
        InitParamCollection initParams = dbSettings.getInitParamCollection();
        DBConfigType type = dbSettings.getDbConfigType() == DBConfigType.RAC ? DBConfigType.RAC : DBConfigType.SI;
        for (String name : initParams.getInitParamsStringMap().keySet()) {
            InitParamSettings param = initParams.getInitParam(name);
            if (param != null && !TemplateGenInitParamInterpreter.getInstance().canIncludeInitParam(name,
                    TemplateGenInitParamInterpreter.TemplateOperationType.CLONE_TMPLT_GEN_FROM_DB, type)) {
                param.setInclude(false);
            }
        }
        if (getID() == DBCAStepID.CLONE_DATA_GATHERING) {
            CloneDatafileSettings clone = dbSettings.getStorageSettings().getCloneDatafileSettings();
            String[] dbid = dbInfo.executeQuery("SELECT dbid FROM v$database");
            clone.setDbId(dbid.length > 0 ? dbid[0] : null);
            clone.setSourceDBName(dbSettings.getSourceDB());
            clone.setCdb(dbInfo.isCDB());
            clone.setJarFile(backupFile(settings.getDbConfigSettings().getTemplateConfigSettings()));
            clone.setJarFileName(new File(clone.getJarFile()).getName());
            settings.getDbConfigSettings().getTemplateConfigSettings().getTemplateCreationSettings()
                    .setOnlineBackupTemplate(dbInfo.isArchiveLogEnabled());
            callStep(StepFactory.getStep(DBCAStepID.CLONE_DATA_FOR_TEMPLATE), host, PROGRESS_UNIT);
        }
    }

    /** The file the data files are backed up to: the one given, else the template's name with the backup extension. */
    static String backupFile(TemplateConfigSettings templateConfigSettings) throws Exception {
        String jarFile = templateConfigSettings.getJarFilePath();
        if (jarFile == null || jarFile.isEmpty()) {
            TemplateUtil templates = TemplateUtil.getInstance();
            jarFile = templates.getTemplateNameWithoutExtn(templates.getTemplateFileToBeCreated(templateConfigSettings))
                    + "." + TemplateUtil.DATAFILE_BACKUP_EXTENSION;
        }
        return resolve(jarFile);
    }
}
