// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A server pool: its name, size limits, importance, parent pools and servers. */
public class ServerGroup {

    private final String name;
    private final int minSize;
    private final int maxSize;
    private final int importance;
    private final List<ServerGroup> parents;
    private final List<Server> servers;

    ServerGroup(String name, int minSize, int maxSize, int importance, List<ServerGroup> parents, Server[] servers) {
        this.name = name;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.importance = importance;
        this.parents = parents == null ? new ArrayList<>() : new ArrayList<>(parents);
        this.servers = servers == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(servers));
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " (min " + minSize + ", max " + maxSize + ", importance " + importance + ", parents "
                + parents.size() + ", servers " + servers.size() + ")";
    }
}
