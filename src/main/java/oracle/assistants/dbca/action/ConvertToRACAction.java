/*
 * Turns a single-instance database's settings into an admin-managed RAC One Node configuration.
 * execute fills a missing SID from the source database name and defaults the node list to the
 * local clusterware node. It then sets the config type and updates the RAC configuration and the
 * undo tablespaces. A failure in either update is logged and reported, and the undo update still
 * runs after a failed RAC update.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.util.exception.ExceptionManager;

public class ConvertToRACAction extends DefaultAction {
    private static Logger logger = Logger.getLogger(ConvertToRACAction.class.getName());

    public void initialize(FlowContext flowContext) {
    }

    public void execute(FlowContext flowContext) {

        logger.log(Level.INFO, "ConvertToRACAction::Execute");

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();

        dbSettings.setDbDeploymentType(DBDeploymentType.ADMIN_MANAGED);

        if (dbSettings.getSid() == null || dbSettings.getSid().isEmpty()) {
            // A null or empty SID falls back to the source database name, so the converted
            // database keeps that name as its SID.
            dbSettings.setSid(dbSettings.getSourceDB());
        }

        // A node list that is already given is kept; only a null or empty list becomes a
        // one-element list holding the local node.
        if (racConfigSettings.getRacNodesList() == null || racConfigSettings.getRacNodesList().isEmpty()) {
            String localNode = CRSInfo.getInstance().getLocalNode();
            logger.log(Level.INFO, "Local node to be configured: " + localNode);
            List<String> nodeList = new ArrayList<>();
            nodeList.add(localNode);

            racConfigSettings.setRacNodesList(nodeList);
        }

        // The type is set before updateRACConfiguration is called, so that call receives settings
        // already marked RACONENODE with a filled node list.
        dbSettings.setDbConfigType(DBConfigType.RACONENODE);
        try {
            DBIdentificationAction.updateRACConfiguration(dbSettings);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Update RAC Configuration for Convert To RAC failed: " + e.getMessage());
            ExceptionManager.report(e);
        }
        try {
            StorageCustomizationHelper.updateUndotablespaceForConvertToRAC(dbConfigSettings);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Update Undo Tablespace for Convert To RAC failed: " + e.getMessage());
            ExceptionManager.report(e);
        }
    }
}
