// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.scan;

import java.net.InetAddress;
import java.util.Map;
import oracle.ops.mgmt.nodeapps.IPAddressUtil.IPAddrType;

/** A virtual address of the single client access name. */
public interface ScanVIP {

    Map<IPAddrType, InetAddress> addresses() throws ScanVIPException;
}
