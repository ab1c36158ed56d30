// Stand-in for an outside library class that cannot be had here: network facts of this machine and of a software home's configuration files.
package oracle.assistants.common.lib;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.net.ca.cx.NetConfigInfo;
import oracle.net.ca.cx.backend.Listener;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.sqlEngine.DatabaseState;

/**
 * The listeners, ports and directory service settings of a software home on this machine. No
 * grid home can be reached here; the directory server is the stand-in of NetworkUtils.
 */
public class NetworkInfo {

    private static final Logger logger = Logger.getLogger(NetworkInfo.class.getName());
    private static final int DEFAULT_LISTENER_PORT = 1521;
    private static final Map<String, NetworkInfo> instances = new HashMap<String, NetworkInfo>();

    private final String home;
    private final NetConfigInfo netConfigInfo;

    private NetworkInfo(String home) {
        this.home = home;
        this.netConfigInfo = new NetConfigInfo(home);
    }

    /** The one of the home named by the ORACLE_HOME property. */
    public static NetworkInfo getInstance() {
        return getInstance(System.getProperty("ORACLE_HOME"));
    }

    public static synchronized NetworkInfo getInstance(String home) {
        NetworkInfo info = instances.get(home);
        if (info == null) {
            info = new NetworkInfo(home);
            instances.put(home, info);
        }
        return info;
    }

    public String getHome() {
        return home;
    }

    public NetConfigInfo getNetConfigInfo() {
        return netConfigInfo;
    }

    /** The net service configuration of the home; null when it cannot be read. */
    public NetworkUtils getNetworkUtils() {
        try {
            return new NetworkUtils(home);
        } catch (NetAPIException e) {
            logger.log(Level.WARNING, "Cannot read the network configuration of " + home, e);
            return null;
        }
    }

    /** The listeners the listener.ora of the home defines (entries with addresses). */
    public List<Listener> getAllListeners(String oracleHome, boolean isRAC) throws AssistantException {
        List<Listener> listeners = new ArrayList<Listener>();
        NLParamParser parser = parse(oracleHome);
        if (parser == null) {
            return listeners;
        }
        NetConfigInfo config = oracleHome.equals(home) ? netConfigInfo : new NetConfigInfo(oracleHome);
        for (String name : parser.getNLPAllNames()) {
            NVPair[] entry = parser.getNLPListElements(name);
            if (entry != null && entry.length > 0 && entry[0].valueString().toUpperCase().contains("ADDRESS")) {
                try {
                    listeners.add(config.getListener(name));
                } catch (Exception e) {
                    throw new AssistantException(e, AssistantErrorCode.FILE_NOT_READABLE_ERR, name);
                }
            }
        }
        return listeners;
    }

    /** The listeners of the grid home; there is no grid home on this machine. */
    public List<Listener> getGridHomeListeners() throws AssistantException {
        return new ArrayList<Listener>();
    }

    /** The running listeners of the home that a database offering one of the services registers with. */
    public List<Listener> getAllDatabaseRegisteredListeners(String oracleHome, List<String> serviceList)
        throws AssistantException {
        List<Listener> registered = new ArrayList<Listener>();
        NetworkUtils utils = oracleHome.equals(home) ? getNetworkUtils() : null;
        for (Listener listener : getAllListeners(oracleHome, false)) {
            if (utils != null && !utils.checkListenerStatus(listener.getName(), null, oracleHome).isEmpty()
                && servesPort(oracleHome, utils, serviceList, port(listener))) {
                registered.add(listener);
            }
        }
        return registered;
    }

    private static int port(Listener listener) {
        try {
            int[] ports = listener.getEndpoints().getTCPPortArr();
            return ports.length > 0 ? ports[0] : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Whether a started database of the home offers one of the services and registers them on the
     * port: that of the alias its local_listener names, else the default port.
     */
    private static boolean servesPort(String oracleHome, NetworkUtils utils, List<String> services, int port) {
        for (String sid : DatabaseState.sids(oracleHome)) {
            DatabaseState db = DatabaseState.load(oracleHome, sid);
            String domain = db.get("param.db_domain").isEmpty() ? "" : "." + db.get("param.db_domain");
            List<String> offered = new ArrayList<String>(db.list("param.service_names"));
            offered.add(db.get("db_unique_name") + domain);
            offered.add(db.get("db_name") + domain);
            boolean offers = false;
            for (String service : services) {
                for (String offeredService : offered) {
                    offers |= offeredService.trim().equalsIgnoreCase(service.trim());
                }
            }
            String local = db.get("param.local_listener");
            String registeredPort = String.valueOf(DEFAULT_LISTENER_PORT);
            try {
                registeredPort = local.isEmpty() ? registeredPort : utils.getPortFromLocalListenerParam(local);
            } catch (Exception e) {
                registeredPort = null;
            }
            if (db.started() && offers && String.valueOf(port).equals(registeredPort)) {
                return true;
            }
        }
        return false;
    }

    /** The first port of the range that nothing on this machine listens on, a started listener of the home included. */
    public int getFreePort(int start, int end, List<String> nodes) throws AssistantException {
        List<Integer> started = new ArrayList<Integer>();
        NetworkUtils utils = getNetworkUtils();
        for (Listener listener : getAllListeners(home, false)) {
            if (utils != null && !utils.checkListenerStatus(listener.getName(), null, home).isEmpty()) {
                started.add(port(listener));
            }
        }
        for (int port = start; port <= end; port++) {
            if (started.contains(port)) {
                continue;
            }
            try (ServerSocket socket = new ServerSocket(port)) {
                return port;
            } catch (IOException e) {
                // in use
            }
        }
        throw new AssistantException(AssistantErrorCode.SERVER_NOT_REACHABLE_ERR, start + "-" + end);
    }

    /** The same; the flag asks to check the port on all the nodes, which here is this machine. */
    public int getFreePort(int start, int end, List<String> nodes, boolean checkAllNodes) throws AssistantException {
        return getFreePort(start, end, nodes);
    }

    public String getLocalListenerEntryName(String sid) {
        return NetworkUtils.getLocalListenerEntryName(sid);
    }

    /** A LOCAL_LISTENER entry is needed when a listener is not on the default port. */
    public boolean needLocalListener(List<ListenerSettings> listeners) {
        if (listeners != null) {
            for (ListenerSettings listener : listeners) {
                if (listener.getListenerPort() != DEFAULT_LISTENER_PORT) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the host is another machine than this one. */
    public boolean isRemoteDatabaseConnection(String hostName, boolean isCluster) {
        if (hostName == null || hostName.isEmpty()) {
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(hostName);
            return !(address.isLoopbackAddress() ||
                     MachineInfo.getMachineName(hostName).equalsIgnoreCase(MachineInfo.getInstance().getLocalHostName()));
        } catch (IOException e) {
            return true;
        }
    }

    /** A directory service is set up when the home has an ldap.ora. */
    public boolean isDirServiceInstalled(String oracleHome) throws AssistantException {
        return ldapOra(oracleHome).isFile();
    }

    /** The DIRECTORY_SERVER_TYPE of the home's ldap.ora, null when it has none. */
    public String getDirectoryServiceType(String oracleHome) {
        File ldap = ldapOra(oracleHome);
        if (!ldap.isFile()) {
            return null;
        }
        try {
            NVPair[] type = new NLParamParser(ldap.getPath()).getNLPListElements("DIRECTORY_SERVER_TYPE");
            return type != null && type.length > 0 ? type[0].getAtom() : null;
        } catch (IOException | InvalidSyntaxException e) {
            return null;
        }
    }

    /** Whether the directory that ldap.ora names holds the database (see NetworkUtils: a file of the home). */
    public boolean isDBRegisteredWithDirService(String databaseCN, String user, String password, String walletLocation,
                                                String walletPassword) {
        try {
            NetworkUtils network = getNetworkUtils();
            return network != null && network.isDBEntryInDirectory(databaseCN);
        } catch (NetAPIException e) {
            logger.log(Level.WARNING, "Cannot look up " + databaseCN + " in the directory", e);
            return false;
        }
    }

    /** The database's name in the directory, as its wallet holds it; no directory is set up here. */
    public String getDatabaseCNFromWallet(String walletFolder) throws AssistantException {
        throw new AssistantException(AssistantErrorCode.SERVER_NOT_REACHABLE_ERR, walletFolder);
    }

    private static NLParamParser parse(String oracleHome) throws AssistantException {
        String file;
        try {
            file = new Config(oracleHome, 1, null).getFilename(3);
        } catch (ConfigException e) {
            throw new AssistantException(e, AssistantErrorCode.FILE_NOT_READABLE_ERR, oracleHome);
        }
        if (file == null || !new File(file).isFile()) {
            return null;
        }
        try {
            return new NLParamParser(file);
        } catch (IOException | InvalidSyntaxException e) {
            throw new AssistantException(e, AssistantErrorCode.FILE_NOT_READABLE_ERR, file);
        }
    }

    private static File ldapOra(String oracleHome) {
        String tnsAdmin = System.getenv("TNS_ADMIN");
        File dir = tnsAdmin != null ? new File(tnsAdmin) : new File(oracleHome, "network" + File.separator + "admin");
        return new File(dir, "ldap.ora");
    }
}
