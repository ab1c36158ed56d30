package oracle.sysman.assistants.dbca.backend.steps;

import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;

/** Writes the template of the run's settings to its file in the template folder. */
public class CreateTemplateStep extends DBCAStep {

    public CreateTemplateStep() {
        super(DBCAStepID.CREATE_TEMPLATE, "Template creation");
    }

    @Override
    protected void run(Host host) throws Exception {
        TemplateUtil.getInstance().createTemplate(settings());
    }
}
