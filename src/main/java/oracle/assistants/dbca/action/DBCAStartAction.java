package oracle.assistants.dbca.action;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.sysman.assistants.util.wizard.CommonDO;

public class DBCAStartAction extends DefaultAction {

    /**
     * The action's execute method that adds the {@code DBConfigToolSettings} data bean
     * to the context after getting the instance of the Setup Driver - DBConfig Driver.
     *
     * @param flowContext {@code FlowContext} The action's workflow context.
     */
    public void execute(final FlowContext flowContext) {

        // The cast through Object narrows the shared setup driver to DBConfigDriver. It throws
        // ClassCastException if the instance is another driver type.
        DBConfigDriver driver = (DBConfigDriver)(Object)SetupDriver.getInstance();
        DBConfigToolSettings configToolSettings = driver.getSetupBean();
        // Later actions fetch these beans by class from the flow context, so this action must run
        // before them.
        flowContext.addBean(configToolSettings);
        flowContext.addBean(configToolSettings.getCustomScriptCollection());
        flowContext.addBean(configToolSettings.getDbConfigSettings());
        flowContext.addBean(configToolSettings.getDbConfigSettings().getConfigPreferenceSettings());
        flowContext.addBean(configToolSettings.getEmConfigSettings());
        flowContext.addBean(configToolSettings.getCreateListenerSettings());
        //SEEDING: PDBConfigSettings
        flowContext.addBean(configToolSettings.getDbConfigSettings().getPDBConfigSettings());
        //SEEDING: TemplateConfigSettings bean in Flow context
        flowContext.addBean(configToolSettings.getDbConfigSettings().getTemplateConfigSettings());
        //Instance Management BEAN
        flowContext.addBean(configToolSettings.getDbConfigSettings().getInstanceMgmtSettings());
        //HOME MANAGEMENT BEAN
        flowContext.addBean(configToolSettings.getHomeOperationSettings());
        // A new CommonDO is added each time this runs.
        CommonDO commonDo = new CommonDO();
        flowContext.addBean(commonDo);
    }
}
