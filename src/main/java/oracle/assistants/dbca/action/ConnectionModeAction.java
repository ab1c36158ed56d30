/*
 * Keeps the shared-server (MTS) state in step with the dispatchers and shared_servers init
 * parameters for the connection mode step. No parameter updates happen when the skip preference is
 * set. Outside a silent configure-database run, execute records whether the dispatchers parameter
 * shows MTS configured. On its first call it also registers a listener that repeats that update
 * whenever the selected configured database changes. transition rewrites the dispatchers for
 * shared or dedicated mode, then routes to ORACLE_R when that preference is true and otherwise to
 * the default route.
 */
package oracle.assistants.dbca.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.MTSConfigurationHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class ConnectionModeAction extends DefaultAction {
    /**
     * Makes sure the listener is registered once per action instance; without it every re-entry
     * into this step would add another listener.
     */
    private boolean initialized = false;

    public void execute(final FlowContext flowContext) {

        if (!checkSilentAndConfigure(flowContext)) {

            if (!initialized) {
                updateMTSConfiguredStatus(flowContext);
                // The listener keeps the flowContext from the first execute call and uses it for
                // every later update.
                AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.selectedConfiguredDB.updated",
                        new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        updateMTSConfiguredStatus(flowContext);
                    }
                });
                this.initialized = true;
            }
        }
    }

    private void updateMTSConfiguredStatus(FlowContext flowContext) {
        // Boolean.valueOf treats an unset property as false, so the update runs unless the
        // preference reads "true" in any case.
        if (!Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.skipConnectionModeInitParamsUpdate"))) {
            DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
            dbSettings.setMTSConfigured(
                    MTSConfigurationHelper.getInstance().isMTSConfigured(initParamCollection.getInitParam("dispatchers")));
        }
    }

    @Override
    public Route transition(FlowContext flowContext) {
        if (!checkSilentAndConfigure(flowContext)) {
            updateMTSParams(flowContext);
        }

        //Oracle R Configuration
        String value = PreferenceHelper.getProperty("oracle.assistants.dbca.enableOracleRConfig");
        // An unset property or any value other than "true", in any case, keeps the default route.
        boolean enableOracleR = (value != null && value.equalsIgnoreCase("true"));

        if (enableOracleR)
            return new Route("ORACLE_R");
        else
            return super.transition(flowContext);

    }

    public static void updateMTSParams(FlowContext flowContext) {
        if (!Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.skipConnectionModeInitParamsUpdate"))) {
            DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

            InitParamSettings sharedServersParam = initParamCollection.getInitParam("shared_servers");

            MTSConfigurationHelper mtsConfigurationHelper = MTSConfigurationHelper.getInstance();
            InitParamSettings dispatchersParam = initParamCollection.getInitParam("dispatchers");
            String sid = dbConfigSettings.getDbSettings().getSid();

            // An included shared_servers parameter means shared mode, with
            // configureMTSForXDB(false) and then configureMTS(true); otherwise the order and flags
            // swap, with configureMTS(false) first and configureMTSForXDB(true) second.
            if (sharedServersParam != null && sharedServersParam.isInclude()) {
                mtsConfigurationHelper.configureMTSForXDB(dispatchersParam, false, sid);
                mtsConfigurationHelper.configureMTS(dispatchersParam, true);
            } else {
                mtsConfigurationHelper.configureMTS(dispatchersParam, false);
                mtsConfigurationHelper.configureMTSForXDB(dispatchersParam, true, sid);
            }
        }
    }

    /**
     * True only for a configure-database operation run with no UI; both execute and transition
     * skip their MTS work in that case.
     */
    protected static boolean checkSilentAndConfigure(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);

        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        boolean isConfigure = (dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE);
        return isSilent && isConfigure;
    }
}
