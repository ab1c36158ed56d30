/*
 * Sets the identity of the database being created. execute derives a missing SID from the global
 * database name. transition sets the enable_pluggable_database init parameter and PDB details for
 * a CDB, and builds RAC instance numbers and names for any config type other than SI. It also
 * reorders the SEHA node list and sets datapatch to be skipped for the XE edition, then routes to
 * "PDB_SERVICE". The public static updateRACConfiguration methods can be called without an
 * instance: they reorder the RAC node list and derive instance data from it through
 * updateInstanceDetails, and for a policy-managed deployment they first derive the SID again from
 * the global name.
 */
package oracle.assistants.dbca.action;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.NodeSelectionHelper;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

public class DBIdentificationAction extends DefaultAction {
    private static  Logger logger = Logger.getLogger(DBIdentificationAction.class.getName());

    @Override
    public void execute(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        /**
         * If the SID is not set, derive it from the global database name.
         */
        if ((dbSettings.getSid() == null || dbSettings.getSid().isEmpty()) && dbSettings.getGdbName() != null) {
            String sid = DBIdentificationHelper.getInstance().getSIDFromGDB(dbSettings.getGdbName(), dbSettings.getDbConfigType());
            dbSettings.setSid(sid);
        }
    }

    @Override
    public Route transition(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();


        dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();

        // Based on CDB creation option, set the "enable_pluggable_database" init param
        dbSettings.getInitParamCollection().setInitParam("enable_pluggable_database",
                (dbConfigSettings.isCreateCDB() == BooleanType.TRUE) ? "true" : "false",
                dbConfigSettings.isCreateCDB() == BooleanType.TRUE);

        // PDB details and the CDB flag are set only when creating a CDB; for other cases
        // updatePDBDetails is not called here.
        if (dbConfigSettings.isCreateCDB() == BooleanType.TRUE) {
            updatePDBDetails(dbConfigSettings);
        }
        //update instance information to dbsettings
        if (dbSettings.getDbConfigType() != DBConfigType.SI) {
            try {
                // The honor-node-number preference decides whether instance numbers follow node
                // numbers when they are built in updateInstanceDetails.
                updateRACConfiguration(dbSettings, dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance());
            } catch (AssistantException ae) {
                // A failure is passed to the exception manager, and the flow is stopped only when
                // its advice is not CONTINUE; in both cases this method still returns the
                // PDB_SERVICE route.
                Advice advice = ExceptionManager.advise(new ValidationStatusMessage(ae));
                if (advice != Advice.CONTINUE) {
                    FlowControl flowControl = flowContext.getFlowControl();
                    if (flowControl != null) {
                        flowControl.stop();
                    }
                    else {
                        // With no flow control object the failure is only logged and the flow
                        // continues.
                        logger.log(Level.WARNING, "flow controle object is null on state UpgradeOption");
                    }
                }
            }
        }

        // Only the SI config type combined with the SEHA sub-type has its node list reordered
        // here; RAC node lists are handled in updateRACConfiguration.
        if(DBConfigType.SI == dbConfigSettings.getDbSettings().getDbConfigType() && SIDBConfigType.SEHA ==
                dbConfigSettings.getDbSettings().getSIDBConfigType()){
            List<String> nodeList = dbConfigSettings.getDbSettings().getSehaNodeList();
            // A null or empty node list is left as it is, and the bean is not updated.
            if(nodeList != null && nodeList.size() > 0){
                nodeList = NodeSelectionHelper.reorderLocalNodeIndex(nodeList);

                logger.info("Added: " + Arrays.toString(nodeList.toArray()) + " to the node list in the bean for SEHA config type");
                dbConfigSettings.getDbSettings().setSehaNodeList(nodeList);
            }
        }

        // For the XE edition, skipDatapatch is set to true on the preference settings; other
        // editions keep whatever value was there.
        if (DBCAHome.getInstance().isXEEdition()) {
            logger.info ("This is a Free Edition database, so skipping the datapatch run. ");
            dbConfigSettings.getConfigPreferenceSettings().setSkipDatapatch(true);
        }
        // Every path ends here, including the one where the flow was stopped above.
        return new Route("PDB_SERVICE");
    }


    /**
     * Instance numbers are built first, because the instance names are built from them together
     * with the SID, config type and deployment type; both arrays are then stored on the RAC
     * settings, replacing earlier values.
     */
    public static void updateInstanceDetails(RACDBSettings racConfigSettings,
        DBSettings dbSettings,
        boolean honorInstanceNumbers) throws AssistantException {
        int[] instanceNumbers =
            NodeSelectionHelper.constructInstanceNumbers(racConfigSettings.getRacNodesList(),
        honorInstanceNumbers);
        String[] instanceNames =
            NodeSelectionHelper.constructInstanceNames(racConfigSettings.getRacNodesList(),
        instanceNumbers,
        dbSettings.getSid(),
        dbSettings.getDbConfigType(),
        dbSettings.getDbDeploymentType());
        racConfigSettings.setInstanceNumbers(instanceNumbers);
        racConfigSettings.setInstanceNames(instanceNames);
    }

    /**
     * Overload that passes false for honoring instance numbers.
     */
    public static void updateRACConfiguration(DBSettings dbSettings) throws AssistantException {
        updateRACConfiguration(dbSettings, false);
    }

    public static void updateRACConfiguration(DBSettings dbSettings, boolean honorInstanceNumber) throws AssistantException {
        // For a policy-managed deployment the SID is always derived again from the global name,
        // replacing any SID set earlier. This must happen before updateInstanceDetails, since the
        // instance names are built from the SID.
        if (DBDeploymentType.POLICY_MANAGED == dbSettings.getDbDeploymentType()) {
            String gdbName = dbSettings.getGdbName();
            DBConfigType dbConfigType = dbSettings.getDbConfigType();
            String newSid = DBIdentificationHelper.getInstance().getSIDFromGDB(gdbName, dbConfigType);
            dbSettings.setSid(newSid);
        }

        RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
        List<String> nodeList = racConfigSettings.getRacNodesList();

        // The reordered list is written back before the instance details are built, so numbers and
        // names follow the new order; a null or empty list is still handed on to
        // updateInstanceDetails unchanged.
        if(nodeList != null && nodeList.size() > 0){
            nodeList = NodeSelectionHelper.reorderLocalNodeIndex(nodeList);

            logger.info("Added: " + Arrays.toString(nodeList.toArray()) + " to the node list in the bean");
            racConfigSettings.setRacNodesList(nodeList);
        }

        updateInstanceDetails(racConfigSettings, dbSettings, honorInstanceNumber);
    }

    /**
     * Update all the pdb information in the bean
     *
     * @param dbConfigSettings
     */
    protected void updatePDBDetails(DBConfigSettings dbConfigSettings) {
        /**
         * mark the database as a CDB according to the creation option.
         */
        dbConfigSettings.getDbSettings().setCDB(dbConfigSettings.isCreateCDB() == BooleanType.TRUE);
        // Within this class this is called only when creating a CDB, so the flag set just above is
        // true when the helper runs.
        PDBCreationHelper.getInstance().updatePDBSettingsForDBCreation(dbConfigSettings);
    }

}
