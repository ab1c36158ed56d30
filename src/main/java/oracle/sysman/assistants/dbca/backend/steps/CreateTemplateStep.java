package oracle.sysman.assistants.dbca.backend.steps;

import java.util.List;

import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;

/**
 * Writes the template of the run's settings to its file in the template folder. A template of the
 * structure alone saved from a clone template's settings lists the backup's files as its tablespaces
 * and files, as one made from a database does.
 */
public class CreateTemplateStep extends DBCAStep {

    public CreateTemplateStep() {
        super(DBCAStepID.CREATE_TEMPLATE, "Template creation");
    }

    @Override
    protected void run(Host host) throws Exception {
        DBConfigToolSettings settings = settings();
        TemplateConfigSettings templates = settings.getDbConfigSettings().getTemplateConfigSettings();
        StorageSettings storage = settings.getDbConfigSettings().getDbSettings().getStorageSettings();
        if (templates.getSelectedTemplateSettings() == null || !templates.getSelectedTemplateSettings().isClone()
            || templates.getTemplateCreationSettings().isClone()) {
            TemplateUtil.getInstance().createTemplate(settings);
            return;
        }
        // the database made from the clone template is created from its own lists afterwards
        List<TablespaceSettings> tablespaces = storage.getTablespaceSettings();
        List<StructOnlyDatafileSettings> files = storage.getStructOnlyDatafileSettings();
        TemplateDataGatheringStep.structure(storage);
        try {
            TemplateUtil.getInstance().createTemplate(settings);
        } finally {
            storage.setTablespaceSettings(tablespaces);
            storage.setStructOnlyDatafileSettings(files);
        }
    }
}
