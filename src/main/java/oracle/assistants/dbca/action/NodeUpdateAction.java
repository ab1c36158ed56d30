package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Brings the cluster settings in line with the chosen nodes: the node names lose their domain,
 * the local node goes first, and the instance numbers and names are built for the nodes.
 */
public class NodeUpdateAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(NodeUpdateAction.class.getName());

    @Override
    public void execute(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        if (dbSettings.getDbConfigType() == DBConfigType.SI) {
            return;
        }
        List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
        if (nodes != null && !nodes.isEmpty()) {
            List<String> nodeList = new ArrayList<String>();
            for (String node : nodes) {
                if (node != null) {
                    nodeList.add(MachineInfo.getInstance().getNodeNameWithoutDomain(node));
                }
            }
            dbSettings.getRacDBSettings().setRacNodesList(nodeList);
        }
        try {
            DBIdentificationAction.updateRACConfiguration(dbSettings,
                    dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance());
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to build the instances for the nodes: " + e.getMessage());
            // As on the identification page: the run stops unless the user chooses to go on.
            if (ExceptionManager.advise(new ValidationStatusMessage(e)) != Advice.CONTINUE) {
                FlowControl flowControl = flowContext.getFlowControl();
                if (flowControl != null) {
                    flowControl.stop();
                }
            }
        }
    }
}
