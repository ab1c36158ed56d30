// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

/** The server pools created during this run, kept in memory. */
public final class ServerFactory {

    private static final ServerFactory INSTANCE = new ServerFactory();

    private final Map<String, ServerGroup> groups = new LinkedHashMap<>();

    private ServerFactory() {
    }

    public static ServerFactory getInstance() throws ServerException {
        return INSTANCE;
    }

    public synchronized ServerGroup getServerGroup(String name) throws NotExistsException, ServerException {
        ServerGroup group = name == null ? null : groups.get(name.toLowerCase());
        if (group == null) {
            throw new NotExistsException("Server pool " + name + " does not exist");
        }
        return group;
    }

    /** Creates a server pool; an existing one of the same name is an error unless replace is set. */
    public synchronized ServerGroup createServerGroup(boolean replace, String name, int minSize, int maxSize,
            int importance, String category, List<ServerGroup> parents, Server[] servers)
            throws AlreadyExistsException, ServerGroupException {
        if (name == null || name.isEmpty() || minSize < 0 || (maxSize >= 0 && maxSize < minSize)) {
            throw new ServerGroupException("Invalid server pool " + name + " (min " + minSize + ", max " + maxSize + ")");
        }
        if (!replace && groups.containsKey(name.toLowerCase())) {
            throw new AlreadyExistsException("Server pool " + name + " already exists");
        }
        ServerGroup group = new ServerGroup(name, minSize, maxSize, importance, parents, servers);
        groups.put(name.toLowerCase(), group);
        return group;
    }
}
