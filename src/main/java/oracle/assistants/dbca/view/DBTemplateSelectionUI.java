/*
 * Shows the templates found under the home in a TemplateSelectionPane and preselects the template
 * held in TemplateConfigSettings. When input is processed, the user's choice is stored back into
 * those settings. The description above the list depends on whether the template operation is a
 * delete.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.util.EnumSet;

import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.template.TemplateDetailsConstructor;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * The template page of template management: the template to create the new one from, or the one
 * to delete, among the templates of the home.
 */
@ViewDef(id = "DBTemplateSelectionUI")
public class DBTemplateSelectionUI implements View {

    /**
     * A single pane both lists the templates and shows their details, and it is the whole page.
     */
    private TemplateSelectionPane templateSelectionPane = new TemplateSelectionPane();

    public DBTemplateSelectionUI() {
        templateSelectionPane.setTemplateDiscoveryPathHelpId("DBTemplateSelectionUI.templateDiscoveryPath");
        // When a template's details are asked for, they are shown as converted for a single
        // instance.
        templateSelectionPane.addPropertyChangeListener("TemplateSelectionPane.template.viewDetails.selected",
            e -> templateSelectionPane.showTemplateDetails(templateSelectionPane.getTemplateForViewDetails(),
                                                          EnumSet.of(TemplateDetailsConstructor.TemplateConversionContext.SINGLE_INSTANCE)));
    }

    /**
     * On LOAD, lists the templates of the home with the one of the settings chosen, under the
     * description of the operation.
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType == EventType.LOAD) {
            // This runs on each LOAD so that the description follows the management type current
            // at that moment.
            localize(flowContext);
            templateSelectionPane.loadTemplateFromDefaultPath(EnumSet.of(TemplateUtil.TemplateLocationType.ALL));
            // The choice is set after the list is loaded, so the stored template is applied to the
            // templates just read.
            templateSelectionPane.setSelectedTemplate(flowContext.getBean(TemplateConfigSettings.class).getSelectedTemplateSettings());
        }
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        // Whatever the pane holds as selected replaces the stored template, with no check here.
        flowContext.getBean(TemplateConfigSettings.class).setSelectedTemplateSettings(templateSelectionPane.getSelectedTemplate());
    }

    @Override
    public Component getView() {
        return templateSelectionPane;
    }

    @Override
    public void localize(FlowContext flowContext) {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        // Every type other than DELETE_TEMPLATE gets the create text.
        boolean delete = flowContext.getBean(TemplateConfigSettings.class).getTemplateMgmtType() == TemplateMgmtType.DELETE_TEMPLATE;
        templateSelectionPane.localize(delete
            ? resource.getString("DBTemplateSelectionUI.deleteTemplate.templateSelection.desc", "Select a template to delete.")
            : resource.getString("DBTemplateSelectionUI.createTempalte.templateSelection.desc",
                                 "Select a source template to create the new template."));
    }
}
