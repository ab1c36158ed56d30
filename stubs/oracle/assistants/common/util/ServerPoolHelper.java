// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.bean.ServerPoolSettings;

/**
 * Plain stand-in for the cluster stack's server pools: this machine is no cluster, so it has none.
 */
public class ServerPoolHelper {

    public static List<ServerPoolSettings> getServerPoolSettingsList(boolean includeParallelQueryPools) {
        return new ArrayList<ServerPoolSettings>();
    }
}
