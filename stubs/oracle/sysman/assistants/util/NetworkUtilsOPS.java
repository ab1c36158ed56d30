// Plain stand-in for the network configuration of a cluster database's nodes: this machine is the
// only node, so the files of the local configuration are the nodes' files; another node fails.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.ProfileException;
import oracle.net.config.ServiceAliasException;
import oracle.net.nl.NLException;
import oracle.net.nl.NLParamParser;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.ops.mgmt.has.ClusterUtilException;

/**
 * Acts on a cluster's net configuration by using the local files as the nodes' files, through the
 * inherited read, write and entry helpers. Before touching tnsnames.ora, listener.ora or
 * sqlnet.ora, the net service name, listener and key store methods check with
 * ClusterUtils.isLocalNode that each named node is this machine, and throw NetAPIException
 * otherwise. The methods that move other nodes' files move nothing; they only return the first
 * node that is not local, or null. The ldap.ora comparisons set a Properties source against a
 * target configuration, and treat an unreadable target as unset.
 */
public class NetworkUtilsOPS extends NetworkUtils {

    private final String[] nodes;
    private final boolean shared;
    private ClusterDatabaseUtils clustDbUtils;

    public NetworkUtilsOPS(String[] nodes, String oracleHome) throws NetAPIException {
        this(nodes, oracleHome, false);
    }

    public NetworkUtilsOPS(String[] nodes, String oracleHome, boolean shared) throws NetAPIException {
        super(oracleHome);
        this.nodes = nodes == null ? new String[0] : nodes.clone();
        this.shared = shared;
    }

    public void setClustDbUtils(ClusterDatabaseUtils clustDbUtils) {
        this.clustDbUtils = clustDbUtils;
    }

    private static void checkNode(String node) throws NetAPIException {
        if (!ClusterUtils.isLocalNode(node)) {
            throw new NetAPIException("Node " + node + " is not reachable: " + ClusterUtils.localNodeName() + " is the only node");
        }
    }

    private void checkNodes() throws NetAPIException {
        for (String node : nodes) {
            checkNode(node);
        }
    }

    /** The first node other than this machine, or null when every node is this machine. */
    private static String firstRemote(String[] nodes) {
        for (String node : nodes) {
            if (!ClusterUtils.isLocalNode(node)) {
                return node;
            }
        }
        return null;
    }

    // ---- net service names of a cluster database

    /** A net service name of the database reaching its instances through the nodes' listeners. */
    public boolean createNetServiceEntries(String alias, boolean dedicated) throws NetAPIException {
        return createNetServiceEntries(alias, dedicated, false);
    }

    public boolean createNetServiceEntries(String alias, boolean dedicated, boolean replace) throws NetAPIException {
        checkNodes();
        if (!replace && getNetServiceNameValue(alias) != null) {
            return true;
        }
        StringBuilder addresses = new StringBuilder();
        for (String node : nodes.length > 0 ? nodes : new String[] { ClusterUtils.localNodeName() }) {
            addresses.append(address(node, "1521"));
        }
        addEntry(alias, descriptor(addresses.toString(), alias, null, dedicated));
        return true;
    }

    public boolean createNetServiceEntries(String alias, boolean dedicated, boolean replace, String host, String port)
            throws NetAPIException {
        checkNodes();
        addEntry(alias, descriptor(address(host, port), alias, null, dedicated));
        return true;
    }

    public boolean createNetServiceEntries(String alias, String serviceName, String host, String port, boolean dedicated)
            throws NetAPIException {
        return createNetServiceEntries(alias, serviceName, host, port, dedicated, false);
    }

    public boolean createNetServiceEntries(String alias, String serviceName, String host, String port, boolean dedicated,
            boolean replace) throws NetAPIException {
        checkNodes();
        if (!replace && getNetServiceNameValue(alias) != null) {
            return true;
        }
        addEntry(alias, descriptor(address(host, port), serviceName, null, dedicated));
        return true;
    }

    /** Sets the net service names of the instance on the node: its own and its listeners' aliases. */
    public void updateNetServiceEntries(String gdbName, String gdbUniqueName, String instanceName, String mtsServerAlias,
            String[] listeners, String[] listenerAliases, String node, boolean add, boolean dedicated) throws NetAPIException {
        checkNode(node);
        String service = gdbUniqueName != null ? gdbUniqueName : gdbName;
        String alias = instanceName.toUpperCase();
        if (add) {
            addEntry(alias, descriptor(address(node, "1521"), service, instanceName, dedicated));
        } else {
            deleteTNSEntry(alias);
            for (String listenerAlias : listenerAliases == null ? new String[0] : listenerAliases) {
                deleteTNSEntry(listenerAlias);
            }
        }
    }

    /** Copies net service names to a node: with this machine the only node, they are there already. */
    public void copyNetServiceEntries(String[] serviceNames, String node, boolean replace) throws NetAPIException {
        checkNode(node);
    }

    public void deleteTNSEntry(String alias, String[] nodes) throws NetAPIException {
        for (String node : nodes == null ? this.nodes : nodes) {
            checkNode(node);
        }
        deleteTNSEntry(alias);
    }

    /** The listeners of the node. */
    public String[] getListeners(String node) throws NetAPIException {
        checkNode(node);
        return getListeners();
    }

    public String[] getListeners(String instanceName, String node) throws NetAPIException {
        return getListeners(node);
    }

    public boolean addTdeWalletLocation(StepContext.TDEKeystoreConfigType type, String location)
            throws NetAPIException, ClusterUtilException {
        checkNodes();
        return addTDEWalletLocation(type, location);
    }

    // ---- moving configuration files of the other nodes

    /** Moves the services' net service names on the other nodes; returns the node that failed, or null. */
    public String moveRemoteNodeTNSAliasEntries(Config source, Config target, List<String> services, String[] nodes,
            String targetTnsAdmin) throws ServiceAliasException, ClusterException {
        return firstRemote(nodes);
    }

    public String moveRemoteNodeSqlnetOra(Config source, Config target, String[] nodes, String targetTnsAdmin,
            boolean preferSource) throws ClusterException, ProfileException, IOException, NLException, NetAPIException {
        return firstRemote(nodes);
    }

    public String moveRemoteNodeLDAPOra(Config source, Config target, String[] nodes, String targetTnsAdmin,
            boolean preferSource) throws ClusterException, ConfigException, IOException {
        return firstRemote(nodes);
    }

    public static void copySqlnetOraToTarget(Config source, Config target)
            throws ProfileException, IOException, NLException {
        File from = new File(source.getFilename(SQLNET));
        if (from.isFile()) {
            Files.copy(from.toPath(), new File(target.getFilename(SQLNET)).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- directory settings

    private static NLParamParser ldap(Config config) throws ConfigException {
        try {
            return read(config, LDAP);
        } catch (NetAPIException e) {
            throw new ConfigException(e.getMessage(), e);
        }
    }

    private static String ldapValue(Config config, String name) throws ConfigException {
        NLParamParser ldap = ldap(config);
        return ldap.getNLPListElements(name) == null || ldap.getNLPListElements(name).length == 0 ? null
                : ldap.getNLPListElements(name)[0].valueString();
    }

    /** Whether both set the directory setting, to different values; an unreadable target counts as not set. */
    private static boolean differs(Properties source, Config target, String name) {
        String from = source.getProperty(name);
        String to = ldapValueOrNull(target, name);
        return from != null && to != null && !from.trim().equalsIgnoreCase(to.trim());
    }

    private static String ldapValueOrNull(Config config, String name) {
        try {
            return ldapValue(config, name);
        } catch (ConfigException e) {
            return null;
        }
    }

    public static boolean isAdminContextDifferent(Properties source, Config target) {
        return differs(source, target, "DEFAULT_ADMIN_CONTEXT");
    }

    public static boolean isDirServerTypeDifferent(Properties source, Config target) {
        return differs(source, target, "DIRECTORY_SERVER_TYPE");
    }

    /** The directory servers of the source and the target, without repeats. */
    public static String[] getDirServersToMerge(Properties source, Config target) {
        List<String> servers = new ArrayList<String>();
        for (String value : new String[] { source.getProperty("DIRECTORY_SERVERS"), ldapValueOrNull(target, "DIRECTORY_SERVERS") }) {
            if (value != null) {
                for (String server : value.replaceAll("[()]", "").split(",")) {
                    if (!server.trim().isEmpty() && !servers.contains(server.trim())) {
                        servers.add(server.trim());
                    }
                }
            }
        }
        return servers.toArray(new String[0]);
    }

    /** Writes the source's directory settings into the target's ldap.ora. */
    public static void saveLDAPEntriesToTarget(Properties source, Config target) throws ConfigException {
        NLParamParser ldap = ldap(target);
        try {
            for (String name : source.stringPropertyNames()) {
                put(ldap, name, source.getProperty(name));
            }
            write(target, LDAP, ldap);
        } catch (NetAPIException e) {
            throw new ConfigException(e.getMessage(), e);
        }
    }

    public boolean isShared() {
        return shared;
    }

    public String[] getNodes() {
        return Arrays.copyOf(nodes, nodes.length);
    }
}
