// Plain stand-in for the cluster stack's management of a listener: this machine runs no cluster
// stack, so no listener is registered with it.
package oracle.sysman.assistants.util.hasi;

import java.util.List;

import oracle.cluster.server.Node;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.nodeapps.ListenerException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.cluster.server.ServerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.has.ClusterUtilException;

/**
 * Reports the named listener as absent: exists() gives false, and every other method ignores its
 * arguments and throws a NotExistsException whose message names the listener. As a result, callers
 * never get a home path, and no listener is started, stopped, edited or purged.
 */
public class HAListenerUtils {

    private final String listenerName;

    public HAListenerUtils(String listenerName) throws SoftwareModuleException {
        this.listenerName = listenerName;
    }

    private NotExistsException notRegistered() {
        return new NotExistsException("Listener " + listenerName + " is not registered with a cluster stack on this machine");
    }

    public boolean exists() throws ListenerException {
        return false;
    }

    public String getListenerHome() throws NotExistsException, NodeException, ServerException, ClusterUtilException, ListenerException {
        throw notRegistered();
    }

    public String getListenerHome(String node) throws NotExistsException, NodeException, ServerException, SoftwareModuleException {
        throw notRegistered();
    }

    public void startListener() throws NotExistsException, AlreadyRunningException, SoftwareModuleException {
        throw notRegistered();
    }

    public void startListener(List<String> nodes) throws NotExistsException, AlreadyRunningException, SoftwareModuleException, CompositeOperationException, NodeException, ServerException {
        throw notRegistered();
    }

    public void stopListener() throws NotExistsException, AlreadyStoppedException, SoftwareModuleException {
        throw notRegistered();
    }

    public void stopListener(String[] nodes) throws NotExistsException, AlreadyStoppedException, SoftwareModuleException, CompositeOperationException, NodeException, ServerException {
        throw notRegistered();
    }

    public void editListener(String oracleHome, Node node) throws NotExistsException, CompositeOperationException, ListenerException {
        throw notRegistered();
    }

    public void editListener(Node node, String oracleHome) throws NotExistsException, CompositeOperationException, ListenerException {
        throw notRegistered();
    }

    public void purgePerInstanceOracleHome() throws NotExistsException, CRSException, ListenerException {
        throw notRegistered();
    }
}
