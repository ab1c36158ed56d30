// Plain stand-in for the secure shell setup between cluster nodes: answers for this one machine.
package oracle.install.commons.net.support;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Checks password-free secure shell between nodes. Only this machine is reachable here: a node list
 * naming only this host is complete, and any other node is reported as not set up.
 */
public class SSHSupportManager {

    private static final SSHSupportManager instance = new SSHSupportManager();

    public static SSHSupportManager getInstance() {
        return instance;
    }

    public SSHConnectivityDetails getSSHConnectivityDetails(String[] nodes) throws SSHSupportManagerException {
        String localHost;
        try {
            localHost = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            throw new SSHSupportManagerException(SSHSupportErrorCode.UNABLE_TO_GET_CONNECTIVITY_DETAILS, e.getMessage());
        }
        String localName = shortName(localHost);
        boolean complete = true;
        for (String node : nodes) {
            String name = shortName(node);
            complete &= name.equalsIgnoreCase(localName) || name.equalsIgnoreCase("localhost")
                    || oracle.assistants.common.lib.crs.CRSInfo.isClusterNode(name);
        }
        return new SSHConnectivityDetails(complete, null);
    }

    private static String shortName(String host) {
        int dot = host.indexOf('.');
        return dot > 0 ? host.substring(0, dot) : host;
    }
}
