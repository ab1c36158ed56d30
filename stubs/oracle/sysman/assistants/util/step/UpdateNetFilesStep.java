// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;

/**
 * Takes a deleted database out of the network files: the net service names that reach its service
 * and its local listener alias.
 */
public class UpdateNetFilesStep extends Step {

    private static final Logger logger = Logger.getLogger(UpdateNetFilesStep.class.getName());

    public UpdateNetFilesStep(StepID id) {
        super(id, "Updating network configuration files", 100);
    }

    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException {
        CommonAttributes common = stepContext.getCommonAttributes();
        String service = common.getGlobalDBUniqueName();
        try {
            NetworkUtils network = new NetworkUtils(common.getOracleHome());
            for (String alias : network.getNetServiceAliases()) {
                String descriptor = network.getNetServiceNameValue(alias);
                if (alias.equalsIgnoreCase(NetworkUtils.getLocalListenerEntryName(common.getDBUniqueName()))
                        || (descriptor != null && service != null
                                && descriptor.toUpperCase().contains("(SERVICE_NAME=" + service.toUpperCase() + ")"))) {
                    logger.log(Level.INFO, "Removing net service name " + alias);
                    network.deleteTNSEntry(alias);
                }
            }
        } catch (Exception e) {
            throw new StepExecutionException(e.getMessage(), e);
        }
    }

    @Override
    public String getStepLogFileName() {
        return "UpdateNetFiles.log";
    }
}
