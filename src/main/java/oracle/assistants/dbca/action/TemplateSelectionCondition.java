package oracle.assistants.dbca.action;

import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.install.commons.flow.ConditionContext;
import oracle.install.commons.flow.ConditionResult;
import oracle.install.commons.flow.ConditionRoutine;
import oracle.install.commons.flow.Route;

/**
 * Condition of the template selection step: a template created from a database has no source
 * template to select, so the flow goes straight on to the template creation options.
 */
public class TemplateSelectionCondition implements ConditionRoutine {

    public ConditionResult check(ConditionContext context) {
        TemplateConfigSettings templateConfigSettings =
            context.getFlowContext().getBean(TemplateConfigSettings.class);
        if (templateConfigSettings.getTemplateMgmtType() == TemplateMgmtType.CREATE_TEMPLATE &&
            templateConfigSettings.getTemplateCreationType() != TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE) {
            return new ConditionResult(new Route("CREATETEMPLATE"));
        }
        return ConditionResult.MATCHED;
    }
}
