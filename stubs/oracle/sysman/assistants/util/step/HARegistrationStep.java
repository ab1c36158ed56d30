// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.database.DatabaseType;

/**
 * Registers the database with the high availability services or the cluster stack of this machine,
 * when they run, as a cluster database with its instances on its nodes when the create's settings
 * say so (a RAC One Node database with its service when they name one), else as a single instance;
 * without them there is nothing to register.
 */
public class HARegistrationStep extends Step {

    private static final Logger logger = Logger.getLogger(HARegistrationStep.class.getName());

    public HARegistrationStep(StepID id) {
        super(id, "Registering the database with the high availability services", 100);
    }

    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException {
        CommonAttributes common = stepContext.getCommonAttributes();
        if (!CRSInfo.getInstance().isHARunning() && !CRSInfo.getInstance().isCRSRunning()) {
            logger.log(Level.INFO, "No high availability services run here; " + common.getDBUniqueName() + " is not registered");
            return;
        }
        try {
            DatabaseOptionalArgs args = new DatabaseOptionalArgs();
            args.setDBName(common.getSID());
            args.setInstanceName(common.getSID());
            args.setPWFile(common.getPasswordFile());
            String[] instances = common.getOPSAttributes().getInstanceNames();
            String[] nodes = common.getOPSAttributes().getNodeNames();
            for (int i = 0; common.isOPS() && i < instances.length && i < nodes.length; i++) {
                args.getInstanceNodeMap().put(instances[i], nodes[i]);
            }
            HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(common.getDBUniqueName());
            String racOneServiceName = common.getOPSAttributes().getRACOneServiceName();
            if (common.isOPS() && racOneServiceName != null) {
                haDatabaseUtils.create(common.getOracleHome(), args, nodes, DatabaseType.RACOneNode);
                haDatabaseUtils.createService(racOneServiceName);
            } else {
                haDatabaseUtils.create(common.getOracleHome(), args, new String[0], common.isOPS());
            }
        } catch (Exception e) {
            throw new StepExecutionException(e.getMessage(), e);
        }
    }

    @Override
    public String getStepLogFileName() {
        return "HARegistration.log";
    }
}
