// Plain stand-in for the cluster stack's server pools: this one machine belongs to none.
package oracle.assistants.common.lib;

import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;

/** Server pools of the cluster; a single machine has none. */
public class ServerPoolInfo {

    private static ServerPoolInfo instance;

    public static synchronized ServerPoolInfo getInstance() {
        if (instance == null) {
            instance = new ServerPoolInfo();
        }
        return instance;
    }

    /** The custom pool the node is in, or null when it is in none. */
    public String getCustomServerPoolForNode(String nodeName) throws AssistantException {
        return null;
    }

    /** The number of nodes the named pools hold together; no pool exists here. */
    public int getCollectiveCardinality(List<String> serverPoolNames) throws AssistantException {
        if (serverPoolNames == null || serverPoolNames.isEmpty()) {
            return 0;
        }
        throw new AssistantException(AssistantErrorCode.UNABLE_TO_FETCH_CLUSTER_DETAILS_ERR);
    }
}
