// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import oracle.assistants.common.bean.enums.IPStackType;

/**
 * The IP stack of this machine, from the addresses of its network interfaces that are up.
 */
public class NetworkConfigUtils {

    public static IPStackType getIPStackType() {
        boolean ipv4 = false;
        boolean ipv6 = false;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    ipv4 |= address instanceof Inet4Address;
                    ipv6 |= address instanceof Inet6Address && !address.isLinkLocalAddress();
                }
            }
        } catch (SocketException e) {
            ipv4 = true;
        }
        return ipv6 && !ipv4 ? IPStackType.IPV6 : IPStackType.IPV4;
    }
}
