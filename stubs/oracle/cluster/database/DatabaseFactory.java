// Plain stand-in for the cluster stack: answers for this one machine; on a home whose cluster
// setting names nodes (CRSInfo), its registry lasts between runs in install/cluster_registry.properties.
package oracle.cluster.database;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

/**
 * The databases and services registered on this machine, kept in memory for the run. There is no
 * cluster here: every instance runs on the local node. On a home set up as a cluster they are read
 * from and written to the home's registry file: per database its type, role, name and domain,
 * instances (instance@node, the disabled ones apart), services with their PDB and whether they run,
 * and the resource attributes.
 */
public class DatabaseFactory {

    private final Map<String, Database> databases = new LinkedHashMap<>();
    private File registry;

    protected DatabaseFactory() {
    }

    public static DatabaseFactory getInstance() throws SoftwareModuleException {
        return oracle.cluster.impl.database.DatabaseFactoryImpl.getInstance();
    }

    static String localNode() {
        if (CRSInfo.getInstance().isCRSConfigured()) {
            return CRSInfo.getInstance().getLocalNode();
        }
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /** Registers a database under its unique name. */
    public synchronized Database createDatabase(String dbUniqueName, DatabaseOptionalArgs args, DatabaseType type)
            throws AlreadyExistsException {
        if (databases().containsKey(dbUniqueName.toLowerCase())) {
            throw new AlreadyExistsException("Database " + dbUniqueName + " is already registered");
        }
        Database database = type == DatabaseType.SIDB ? new SingleInstanceDatabase(dbUniqueName, args)
                : new Database(dbUniqueName, args, type);
        databases().put(dbUniqueName.toLowerCase(), database);
        save();
        return database;
    }

    /** Removes a database and its services from the registry. */
    public synchronized void removeDatabase(String dbUniqueName) throws NotExistsException {
        if (databases().remove(dbUniqueName.toLowerCase()) == null) {
            throw new NotExistsException("Database " + dbUniqueName + " is not registered");
        }
        save();
    }

    public synchronized Database getDatabase(String dbUniqueName) throws NotExistsException, SoftwareModuleException {
        Database database = dbUniqueName == null ? null : databases().get(dbUniqueName.toLowerCase());
        if (database == null) {
            throw new NotExistsException("Database " + dbUniqueName + " is not registered");
        }
        return database;
    }

    /** The registered databases. */
    public synchronized List<Database> getDatabases() {
        return new ArrayList<>(databases().values());
    }

    /** The registered single-instance database whose instance has the given SID. */
    public synchronized SingleInstanceDatabase getSingleInstanceDatabase(String sid)
            throws NotExistsException, SoftwareModuleException {
        for (Database database : databases().values()) {
            if (database instanceof SingleInstanceDatabase) {
                for (DatabaseInstance instance : database.configuredInstances()) {
                    if (instance.getUserAssignedName().equalsIgnoreCase(sid)) {
                        return (SingleInstanceDatabase) database;
                    }
                }
            }
        }
        throw new NotExistsException("No single-instance database with SID " + sid + " is registered");
    }

    /** Registers a single-instance database as a RAC One Node database of this node. */
    public synchronized void convertDatabase(SingleInstanceDatabase database, DatabaseOptionalArgs args)
            throws SoftwareModuleException, NotExistsException {
        String name = database.getUserAssignedName();
        getDatabase(name);
        DatabaseOptionalArgs converted = new DatabaseOptionalArgs();
        converted.setDBRole(database.getDBRole());
        converted.setInstanceName(args.getInstanceName());
        Database racOne = new Database(name, converted, DatabaseType.RACOneNode);
        for (Service service : database.services()) {
            racOne.addService(new Service(service.getUserAssignedName(), racOne, service.getArgs()));
        }
        racOne.attributes.putAll(database.attributes);
        databases().put(name.toLowerCase(), racOne);
        save();
    }

    public synchronized Service getService(String dbUniqueName, String serviceName)
            throws NotExistsException, SoftwareModuleException {
        Service service = getDatabase(dbUniqueName).getService(serviceName);
        if (service == null) {
            throw new NotExistsException("Service " + serviceName + " of database " + dbUniqueName + " does not exist");
        }
        return service;
    }

    /** Registers a service of a database. */
    public synchronized Service createService(String serviceName, Database database, ServiceTAF taf, ServiceArgs args,
            String[] availableInstances) throws AlreadyExistsException, ServiceException {
        // In this stub, taf and availableInstances are not stored, so the new service holds only
        // what args carries, whereas the cluster stack records the failover policy and the
        // instances it is given for the service.
        if (database.getService(serviceName) != null) {
            throw new AlreadyExistsException("Service " + serviceName + " already exists");
        }
        Service service = new Service(serviceName, database, args);
        database.addService(service);
        save();
        return service;
    }

    /** Sets on the service every attribute that the given arguments hold. */
    public void modify(Service service, ServiceArgs args) throws ServiceException {
        service.modify(args);
        save();
    }

    public void modify(Service service, ServiceArgs args, boolean force, boolean verbose) throws ServiceException {
        modify(service, args);
    }

    /** The registry of the run, or of the current home when it is set up as a cluster. */
    private Map<String, Database> databases() {
        String home = System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"));
        File file = CRSInfo.getInstance().isCRSConfigured() ? new File(home, "install/cluster_registry.properties") : null;
        // The map is cleared and reloaded only when the chosen file differs from the last one, so
        // a change of ORACLE_HOME or of the cluster setting during a run swaps in the other
        // registry and drops the entries held for the previous one. Off a cluster setup,
        // registrations here last only for the run, whereas the cluster stack keeps its
        // registrations across runs.
        if (file == null ? registry != null : !file.equals(registry)) {
            databases.clear();
            registry = file;
            if (file != null && file.isFile()) {
                load(file);
            }
        }
        return databases;
    }

    private void load(File file) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        for (String name : p.getProperty("databases", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            String prefix = "db." + name + ".";
            DatabaseOptionalArgs args = new DatabaseOptionalArgs();
            args.setDBName(p.getProperty(prefix + "name"));
            args.setDBDomain(p.getProperty(prefix + "domain"));
            args.setDBRole(DBRole.valueOf(p.getProperty(prefix + "role", "PRIMARY")));
            DatabaseType type = DatabaseType.valueOf(p.getProperty(prefix + "type"));
            Database database = type == DatabaseType.SIDB ? new SingleInstanceDatabase(name, args) : new Database(name, args, type);
            List<String> disabled = Arrays.asList(p.getProperty(prefix + "disabled", "").split(","));
            for (String instance : p.getProperty(prefix + "instances", "").split(",")) {
                if (!instance.isEmpty()) {
                    String[] at = instance.split("@");
                    database.addInstance(new DatabaseInstance(at[0], at[1], !disabled.contains(at[0])));
                }
            }
            for (String serviceName : p.getProperty(prefix + "services", "").split(",")) {
                if (!serviceName.isEmpty()) {
                    ServiceArgs serviceArgs = new ServiceArgs();
                    serviceArgs.setPDB(p.getProperty(prefix + "service." + serviceName + ".pdb"));
                    Service service = new Service(serviceName, database, serviceArgs);
                    service.running = Boolean.parseBoolean(p.getProperty(prefix + "service." + serviceName + ".running"));
                    database.addService(service);
                }
            }
            for (String key : p.stringPropertyNames()) {
                if (key.startsWith(prefix + "attr.")) {
                    database.attributes.put(key.substring(prefix.length() + 5), p.getProperty(key));
                }
            }
            databases.put(name.toLowerCase(), database);
        }
    }

    /** Writes the registry to the home's file when the home is set up as a cluster. */
    public synchronized void save() {
        if (registry == null) {
            return;
        }
        Properties p = new Properties();
        List<String> names = new ArrayList<>();
        for (Database database : databases.values()) {
            String name = database.getUserAssignedName();
            String prefix = "db." + name + ".";
            names.add(name);
            List<String> instances = new ArrayList<>();
            List<String> disabled = new ArrayList<>();
            for (DatabaseInstance instance : database.configuredInstances()) {
                instances.add(instance.getUserAssignedName() + "@" + instance.getNode());
                if (!instance.isEnabled()) {
                    disabled.add(instance.getUserAssignedName());
                }
            }
            List<String> services = new ArrayList<>();
            for (Service service : database.allServices()) {
                services.add(service.getUserAssignedName());
                put(p, prefix + "service." + service.getUserAssignedName() + ".pdb", service.args.getPDB());
                p.setProperty(prefix + "service." + service.getUserAssignedName() + ".running", String.valueOf(service.running));
            }
            p.setProperty(prefix + "type", database.type.name());
            put(p, prefix + "name", database.args.getDBName());
            put(p, prefix + "domain", database.args.getDBDomain());
            put(p, prefix + "role", database.args.getDBRole() == null ? null : database.args.getDBRole().name());
            p.setProperty(prefix + "instances", String.join(",", instances));
            p.setProperty(prefix + "disabled", String.join(",", disabled));
            p.setProperty(prefix + "services", String.join(",", services));
            database.attributes.forEach((key, value) -> p.setProperty(prefix + "attr." + key, value));
        }
        p.setProperty("databases", String.join(",", names));
        try (OutputStream out = new FileOutputStream(registry)) {
            p.store(out, "Cluster registry of the cluster stand-in");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + registry, e);
        }
    }

    private static void put(Properties p, String key, String value) {
        if (value != null) {
            p.setProperty(key, value);
        }
    }
}
