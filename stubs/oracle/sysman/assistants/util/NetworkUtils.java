// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.bean.DBSettings;
import oracle.net.ca.cx.backend.Listener;
import oracle.net.ca.cx.exception.InvalidDataException;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;
import oracle.net.config.ProfileException;
import oracle.net.config.ServiceAliasException;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * The network configuration of a home (or of a network configuration directory): net service
 * names in tnsnames.ora, listeners in listener.ora, profile settings in sqlnet.ora and the
 * directory settings in ldap.ora; listeners are controlled with the home's listener control tool. The
 * directory server that ldap.ora names is a stand-in kept as a file of the home (see "directory" below).
 */
public class NetworkUtils {

    private static final Logger logger = Logger.getLogger(NetworkUtils.class.getName());

    protected static final int TNSNAMES = 0;
    protected static final int SQLNET = 2;
    protected static final int LISTENER = 3;
    protected static final int LDAP = 4;

    protected final String oracleHome;
    private final Config config;
    private String userDN;
    private String userPassword;

    /** For a home, or for the directory that holds the network configuration files. */
    public NetworkUtils(String oracleHomeOrNetDir) throws NetAPIException {
        boolean isHome = new File(oracleHomeOrNetDir, "bin").isDirectory()
                || new File(oracleHomeOrNetDir, "network").isDirectory();
        this.oracleHome = isHome ? oracleHomeOrNetDir : null;
        try {
            config = isHome ? new Config(oracleHomeOrNetDir, 0, null) : new Config(oracleHomeOrNetDir, 0, oracleHomeOrNetDir);
        } catch (ConfigException e) {
            throw new NetAPIException(e.getMessage(), e);
        }
    }

    public Config getNetConfig() {
        return config;
    }

    public void setCredentials(String userDN, String password) {
        this.userDN = userDN;
        this.userPassword = password;
    }

    // ---- files

    protected static NLParamParser read(Config config, int slot) throws NetAPIException {
        try {
            return new NLParamParser(config.getFilename(slot));
        } catch (IOException | InvalidSyntaxException e) {
            throw new NetAPIException("Cannot read " + config.getFilename(slot) + ": " + e.getMessage(), e);
        }
    }

    protected static void write(Config config, int slot, NLParamParser file) throws NetAPIException {
        try {
            File target = new File(config.getFilename(slot));
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            file.saveNLParams(config.getFilename(slot));
        } catch (IOException e) {
            throw new NetAPIException("Cannot write " + config.getFilename(slot) + ": " + e.getMessage(), e);
        }
    }

    /** Sets the entry: name-value pairs such as (A=B)(C=D), or an atom such as ON or (a, b). */
    protected static void put(NLParamParser file, String name, String value) throws NetAPIException {
        try {
            file.removeNLPListElement(name);
            file.addNLPListElement(name, value.contains("=") ? NVPair.parse("(" + name + "=" + value + ")")
                    : new NVPair(name, value.trim()));
        } catch (InvalidSyntaxException e) {
            throw new NetAPIException("Not a valid value of " + name + ": " + value, e);
        }
    }

    private static String value(NLParamParser file, String name) {
        NVPair[] pairs = file.getNLPListElements(name);
        return pairs == null || pairs.length == 0 ? null : pairs[0].valueString();
    }

    // ---- net service names

    public String[] getNetServiceAliases() throws NetAPIException {
        return read(config, TNSNAMES).getNLPAllNames();
    }

    /** The connect descriptor of a net service name, or null. */
    public String getNetServiceNameValue(String alias) throws NetAPIException {
        return value(read(config, TNSNAMES), alias);
    }

    public void addTNSEntry(String alias, DescriptionListConfig descriptions) throws NetAPIException {
        addEntry(alias, descriptions.toString());
    }

    public void addTNSEntry(String alias, DescriptionConfig description) throws NetAPIException {
        addEntry(alias, description.toString());
    }

    protected void addEntry(String alias, String descriptor) throws NetAPIException {
        NLParamParser tns = read(config, TNSNAMES);
        put(tns, alias, descriptor);
        write(config, TNSNAMES, tns);
    }

    /** A net service name for the service at the listeners' addresses; false when none has an address. */
    public boolean addTNSEntry(List<Listener> listeners, String alias, String serviceName, String instanceName,
            boolean dedicated) throws NetAPIException {
        String addresses = addresses(listeners);
        if (addresses.length() == 0) {
            return false;
        }
        addEntry(alias, descriptor(addresses, serviceName, instanceName, dedicated));
        return true;
    }

    /** A net service name for the service at the given hosts and ports. */
    public boolean addTNSEntry(String alias, String serviceName, String[] hosts, String[] ports, String instanceName,
            boolean dedicated) throws NetAPIException {
        StringBuilder addresses = new StringBuilder();
        for (int i = 0; i < hosts.length && i < ports.length; i++) {
            addresses.append(address(hosts[i], ports[i]));
        }
        addEntry(alias, descriptor(addresses.toString(), serviceName, instanceName, dedicated));
        return true;
    }

    /** The TCP addresses of all the listeners' ports; a listener without an address is logged and left out. */
    private String addresses(List<Listener> listeners) {
        StringBuilder addresses = new StringBuilder();
        for (Listener listener : listeners) {
            try {
                for (int port : listener.getEndpoints().getTCPPortArr()) {
                    addresses.append(address(listener.getEndpoints().getHostName(), String.valueOf(port)));
                }
            } catch (InvalidDataException e) {
                logger.log(Level.WARNING, "Listener " + listener.getName() + " has no address", e);
            }
        }
        return addresses.toString();
    }

    protected static String address(String host, String port) {
        return "(ADDRESS=(PROTOCOL=TCP)(HOST=" + host + ")(PORT=" + port + "))";
    }

    protected static String descriptor(String addresses, String serviceName, String instanceName, boolean dedicated) {
        return "(DESCRIPTION=" + addresses + "(CONNECT_DATA=" + (dedicated ? "(SERVER=DEDICATED)" : "")
                + "(SERVICE_NAME=" + serviceName + ")" + (instanceName != null ? "(INSTANCE_NAME=" + instanceName + ")" : "")
                + "))";
    }

    public void deleteTNSEntry(String alias) throws NetAPIException {
        NLParamParser tns = read(config, TNSNAMES);
        tns.removeNLPListElement(alias);
        write(config, TNSNAMES, tns);
    }

    /**
     * Adds the alias of the listeners' addresses that the local_listener parameter names; false when no
     * listener has an address.
     */
    public boolean addLocalListenerEntry(List<Listener> listeners, String alias) throws NetAPIException {
        String addresses = addresses(listeners);
        if (addresses.length() == 0) {
            return false;
        }
        addEntry(alias, "(ADDRESS_LIST=" + addresses + ")");
        return true;
    }

    /** The port of the first address of the alias the local_listener parameter holds; null when unknown. */
    public String getPortFromLocalListenerParam(String alias) throws NetAPIException, ServiceAliasException {
        String text = alias.trim().startsWith("(") ? alias : getNetServiceNameValue(alias);
        if (text == null) {
            throw new ServiceAliasException("No net service name " + alias);
        }
        Matcher m = Pattern.compile("(?i)\\(\\s*PORT\\s*=\\s*(\\d+)\\s*\\)").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    public static String getLocalListenerEntryName(String dbName) {
        return "LISTENER_" + dbName.toUpperCase(Locale.ROOT);
    }

    /** The aliases of the instance's listeners that the database's parameters may name. */
    public static String[] getListenerAliases(DBSettings dbSettings, String instanceName) {
        return new String[] { "LISTENER_" + instanceName.toUpperCase(Locale.ROOT),
                "LISTENERS_" + dbSettings.getDBUniqueName().toUpperCase(Locale.ROOT) };
    }

    /** The alias of the listener addresses of the instance's dispatchers. */
    public static String getMtsServerAlias(DBSettings dbSettings, String instanceName) {
        return "LISTENER_" + instanceName.toUpperCase(Locale.ROOT);
    }

    /** The net service names of the given services in the configuration. */
    public static List<String> getServiceAliasListBySrvcName(Config config, List<String> services) throws ServiceAliasException {
        try {
            List<String> aliases = new ArrayList<String>();
            NLParamParser tns = read(config, TNSNAMES);
            for (String alias : tns.getNLPAllNames()) {
                Matcher m = Pattern.compile("(?i)SERVICE_NAME\\s*=\\s*([^)\\s]+)").matcher(value(tns, alias));
                if (m.find()) {
                    for (String service : services) {
                        if (service.equalsIgnoreCase(m.group(1))) {
                            aliases.add(alias);
                        }
                    }
                }
            }
            return aliases;
        } catch (NetAPIException e) {
            throw new ServiceAliasException(e.getMessage(), e);
        }
    }

    /** Copies the named net service names of the source configuration to the target. */
    public void addLocalNodeTNSaliasEntry(Config source, Config target, List<String> listenerAliases,
            List<String> serviceAliases) throws ServiceAliasException {
        try {
            NLParamParser from = read(source, TNSNAMES);
            NLParamParser to = read(target, TNSNAMES);
            for (String alias : concat(listenerAliases, serviceAliases)) {
                String descriptor = value(from, alias);
                if (descriptor != null) {
                    put(to, alias, descriptor);
                }
            }
            write(target, TNSNAMES, to);
        } catch (NetAPIException e) {
            throw new ServiceAliasException(e.getMessage(), e);
        }
    }

    /** Removes from the source configuration the named net service names that the target now has. */
    public void deleteLocalNodeTNSAliasEntry(Config source, Config target, List<String> listenerAliases,
            List<String> serviceAliases) throws ServiceAliasException {
        try {
            NLParamParser from = read(source, TNSNAMES);
            NLParamParser to = read(target, TNSNAMES);
            for (String alias : concat(listenerAliases, serviceAliases)) {
                if (value(to, alias) != null) {
                    from.removeNLPListElement(alias);
                }
            }
            write(source, TNSNAMES, from);
        } catch (NetAPIException e) {
            throw new ServiceAliasException(e.getMessage(), e);
        }
    }

    private static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<String>();
        if (a != null) {
            all.addAll(a);
        }
        if (b != null) {
            all.addAll(b);
        }
        return all;
    }

    // ---- listeners

    /** The listeners of listener.ora. */
    public String[] getListeners() throws NetAPIException {
        List<String> names = new ArrayList<String>();
        NLParamParser listeners = read(config, LISTENER);
        for (String name : listeners.getNLPAllNames()) {
            String value = value(listeners, name);
            if (!name.toUpperCase(Locale.ROOT).startsWith("SID_LIST_") && value != null
                    && value.toUpperCase(Locale.ROOT).contains("ADDRESS")) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    public String[] getAllListeners() throws NetAPIException {
        return getListeners();
    }

    /** Copies a listener and its static services from the source configuration to the target. */
    public void addListenerEntry(Config source, String listener, Config target) throws oracle.net.config.ListenerException {
        try {
            NLParamParser from = read(source, LISTENER);
            NLParamParser to = read(target, LISTENER);
            for (String name : new String[] { listener, "SID_LIST_" + listener }) {
                String value = value(from, name);
                if (value != null) {
                    put(to, name, value);
                }
            }
            write(target, LISTENER, to);
        } catch (NetAPIException e) {
            throw new oracle.net.config.ListenerException(e.getMessage(), e);
        }
    }

    /** Removes a listener and its static services from the source configuration. */
    public void deleteListenerEntry(String oracleHome, Config source, Config target, String listener)
            throws oracle.net.config.ListenerException {
        try {
            NLParamParser from = read(source, LISTENER);
            from.removeNLPListElement(listener);
            from.removeNLPListElement("SID_LIST_" + listener);
            write(source, LISTENER, from);
        } catch (NetAPIException e) {
            throw new oracle.net.config.ListenerException(e.getMessage(), e);
        }
    }

    /** Registers the instance as a static service of the listener. */
    public boolean addSidToListener(String listener, String globalDbName, String oracleHome, String sid) throws NetAPIException {
        NLParamParser listeners = read(config, LISTENER);
        String name = "SID_LIST_" + listener;
        String list = value(listeners, name);
        String sidDesc = "(SID_DESC=(GLOBAL_DBNAME=" + globalDbName + ")(ORACLE_HOME=" + oracleHome + ")(SID_NAME=" + sid + "))";
        if (list != null && getSidDesc(list, sid) != null) {
            return true;
        }
        String updated = list == null ? "(SID_LIST=" + sidDesc + ")" : list.substring(0, list.lastIndexOf(')')) + sidDesc + ")";
        put(listeners, name, updated);
        write(config, LISTENER, listeners);
        return true;
    }

    /** The static service of the instance in the listener's list, or null. */
    public String getSID_DESC(String listener, String sid) throws NetAPIException {
        String list = value(read(config, LISTENER), "SID_LIST_" + listener);
        return list == null ? null : getSidDesc(list, sid);
    }

    private static String getSidDesc(String list, String sid) {
        Matcher m = Pattern.compile("(?i)\\(\\s*SID_DESC\\s*=").matcher(list);
        while (m.find()) {
            int depth = 0;
            for (int i = m.start(); i < list.length(); i++) {
                char c = list.charAt(i);
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                if (depth == 0) {
                    String desc = list.substring(m.start(), i + 1);
                    if (sid.equalsIgnoreCase(getValueFromSID_DESC(desc, "SID_NAME"))) {
                        return desc;
                    }
                    break;
                }
            }
        }
        return null;
    }

    /** The value of a parameter of a static service description, or null. */
    public static String getValueFromSID_DESC(String sidDesc, String parameter) {
        if (sidDesc == null) {
            return null;
        }
        Matcher m = Pattern.compile("(?i)\\(\\s*" + Pattern.quote(parameter) + "\\s*=\\s*([^)]*?)\\s*\\)").matcher(sidDesc);
        return m.find() ? m.group(1) : null;
    }

    /** Runs the listener control tool of the home on a listener; true when it ends well. */
    public static boolean runLSNRCtl(String oracleHome, String listener, String command, String tnsAdmin) throws IOException {
        String[] env = tnsAdmin == null ? new String[] { "ORACLE_HOME=" + oracleHome }
                : new String[] { "ORACLE_HOME=" + oracleHome, "TNS_ADMIN=" + tnsAdmin };
        String tool = oracleHome + File.separator + "bin" + File.separator + "lsnrctl";
        return OsUtilsBase.getOsUtils().execProgNReturnStatus(new String[] { tool, command, listener }, env);
    }

    public static boolean startListener(String oracleHome, String listener, String tnsAdmin, String homeUserPassword)
            throws IOException {
        return runLSNRCtl(oracleHome, listener, "start", tnsAdmin);
    }

    public static boolean stopListener(String oracleHome, String listener, String tnsAdmin) throws IOException {
        return runLSNRCtl(oracleHome, listener, "stop", tnsAdmin);
    }

    /** The listener when it runs and serves the database (any when null); empty otherwise. */
    public String checkListenerStatus(String listener, String database) {
        return checkListenerStatus(listener, database, oracleHome);
    }

    public String checkListenerStatus(String listener, String database, String oracleHome) {
        String tool = oracleHome + File.separator + "bin" + File.separator + "lsnrctl";
        try {
            NativeResult result = OsUtilsBase.getOsUtils().execProgNReturnResult(
                    new String[] { tool, "status", listener }, new String[] { "ORACLE_HOME=" + oracleHome });
            boolean serves = database == null
                    || result.getOutput().toLowerCase(Locale.ROOT).contains(database.toLowerCase(Locale.ROOT));
            return result.getExitCode() == 0 && serves ? listener : "";
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot run " + tool, e);
            return "";
        }
    }

    // ---- profile and directory

    /** A value of a file, null when it has none or cannot be read. */
    private static String valueOrNull(Config config, int slot, String name) {
        try {
            return value(read(config, slot), name);
        } catch (NetAPIException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
            return null;
        }
    }

    public String getSqlnetWalletLocation() {
        String wallet = valueOrNull(config, SQLNET, "WALLET_LOCATION");
        return wallet == null ? null : getValueFromSID_DESC(wallet, "DIRECTORY");
    }

    public boolean isTDEWalletLocationExistsInSqlNet() {
        return valueOrNull(config, SQLNET, "ENCRYPTION_WALLET_LOCATION") != null;
    }

    /** Sets the key store location of the profile for the kind of key store. */
    public boolean addTDEWalletLocation(StepContext.TDEKeystoreConfigType type, String location) throws NetAPIException {
        NLParamParser sqlnet = read(config, SQLNET);
        String method = type == StepContext.TDEKeystoreConfigType.FILE ? "FILE" : type.name();
        put(sqlnet, "ENCRYPTION_WALLET_LOCATION", "(SOURCE=(METHOD=" + method + ")(METHOD_DATA=(DIRECTORY=" + location + ")))");
        write(config, SQLNET, sqlnet);
        return true;
    }

    public String getDirectoryType() {
        return valueOrNull(config, LDAP, "DIRECTORY_SERVER_TYPE");
    }

    /** The profile settings both configurations set to different values. */
    public static List<String> getConflictSqlnetEntries(Config source, Config target)
            throws ProfileException, IOException, NLException {
        List<String> conflicts = new ArrayList<String>();
        try {
            NLParamParser from = read(source, SQLNET);
            NLParamParser to = read(target, SQLNET);
            for (String name : from.getNLPAllNames()) {
                String other = value(to, name);
                if (other != null && !other.equalsIgnoreCase(value(from, name))) {
                    conflicts.add(name);
                }
            }
        } catch (NetAPIException e) {
            throw new ProfileException(e.getMessage(), e);
        }
        return conflicts;
    }

    /** Adds the source's profile settings to the target; a setting both have keeps the preferred side's value. */
    public static void mergeSqlnetEntries(Config source, Config target, boolean preferSource)
            throws ProfileException, IOException, NLException {
        try {
            NLParamParser from = read(source, SQLNET);
            NLParamParser to = read(target, SQLNET);
            for (String name : from.getNLPAllNames()) {
                if (value(to, name) == null || preferSource) {
                    put(to, name, value(from, name));
                }
            }
            write(target, SQLNET, to);
        } catch (NetAPIException e) {
            throw new ProfileException(e.getMessage(), e);
        }
    }

    // ---- directory: stand-in for the directory server that ldap.ora names (its first DIRECTORY_SERVERS
    // entry). It keeps its entries in a file beside ldap.ora, directory_<host>_<port>.properties, one line
    // a DN with its connect descriptor; it checks no credentials.

    /** The DN of the database's entry in the Oracle context under the admin context of ldap.ora. */
    public String getDirectoryDN(String databaseCN) {
        String context = valueOrNull(config, LDAP, "DEFAULT_ADMIN_CONTEXT");
        return "cn=" + databaseCN + ",cn=OracleContext" + (context == null ? "" : "," + context.replace("\"", "").trim());
    }

    private File directory() throws NetAPIException {
        String servers = valueOrNull(config, LDAP, "DIRECTORY_SERVERS");
        if (servers == null || servers.replaceAll("[()\\s]", "").isEmpty()) {
            throw new NetAPIException("No directory server is named in " + config.getFilename(LDAP));
        }
        String[] server = servers.replaceAll("[()\\s]", "").split(",")[0].split(":");
        return new File(new File(config.getFilename(LDAP)).getParentFile(),
                "directory_" + server[0] + (server.length > 1 ? "_" + server[1] : "") + ".properties");
    }

    private Properties directoryEntries() throws NetAPIException {
        Properties entries = new Properties();
        File file = directory();
        if (file.isFile()) {
            try (FileInputStream in = new FileInputStream(file)) {
                entries.load(in);
            } catch (IOException e) {
                throw new NetAPIException("Cannot read the directory " + file + ": " + e.getMessage(), e);
            }
        }
        return entries;
    }

    private void storeDirectoryEntries(Properties entries) throws NetAPIException {
        try (FileOutputStream out = new FileOutputStream(directory())) {
            entries.store(out, "Entries of the directory server stand-in");
        } catch (IOException e) {
            throw new NetAPIException("Cannot write the directory " + directory() + ": " + e.getMessage(), e);
        }
    }

    public boolean isDBEntryInDirectory(String databaseCN) throws NetAPIException {
        return directoryEntries().containsKey(getDirectoryDN(databaseCN));
    }

    /** Adds (or replaces) the database's entry with its connect descriptor. */
    public void addDBEntryInDirectory(String databaseCN, String descriptor) throws NetAPIException {
        Properties entries = directoryEntries();
        entries.setProperty(getDirectoryDN(databaseCN), descriptor);
        storeDirectoryEntries(entries);
    }

    public void deleteDBEntryFromDirectory(String databaseCN) throws NetAPIException {
        Properties entries = directoryEntries();
        if (entries.remove(getDirectoryDN(databaseCN)) != null) {
            storeDirectoryEntries(entries);
        }
    }

    /** Replaces $NAME, ${NAME} and %NAME% with the value of the environment variable. */
    public static String replaceEnvVariables(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\$\\{(\\w+)\\}|\\$(\\w+)|%(\\w+)%").matcher(text);
        StringBuffer out = new StringBuffer();
        Map<String, String> env = System.getenv();
        while (m.find()) {
            String name = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            String value = env.get(name);
            m.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(out);
        return out.toString();
    }
}
