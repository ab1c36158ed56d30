// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import oracle.assistants.common.bean.enums.IPStackType;

/**
 * Plain stand-in for the cluster stack's network configuration: there is no cluster, so the SCAN
 * uses the IP stack of this machine.
 */
public class CRSConfigUtils {

    public static IPStackType getSCANIPStackType() {
        return NetworkConfigUtils.getIPStackType();
    }
}
