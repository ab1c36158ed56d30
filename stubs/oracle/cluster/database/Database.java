// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.SoftwareModuleException;

/** A database registered with the cluster stack, with its instances and services. */
public class Database {

    private final String uniqueName;
    final DatabaseOptionalArgs args;
    DatabaseType type;
    private final List<DatabaseInstance> instances = new ArrayList<>();
    private final Map<String, Service> services = new LinkedHashMap<>();
    /** The resource attributes the cluster stack keeps for the database (home, files, start option, ...). */
    public final Map<String, String> attributes = new LinkedHashMap<>();

    Database(String uniqueName, DatabaseOptionalArgs args, DatabaseType type) {
        this.uniqueName = uniqueName;
        this.args = args;
        this.type = type;
        args.getInstanceNodeMap().forEach((inst, node) -> instances.add(new DatabaseInstance(inst, node)));
        if (instances.isEmpty() && args.getInstanceName() != null) {
            instances.add(new DatabaseInstance(args.getInstanceName(), DatabaseFactory.localNode()));
        }
    }

    public String getUserAssignedName() {
        return uniqueName;
    }

    public DatabaseType databaseType() throws DatabaseException {
        return type;
    }

    void setType(DatabaseType type) {
        this.type = type;
    }

    public boolean isClusterDatabase() {
        return type != DatabaseType.SIDB;
    }

    public ManagementPolicy getMgmtPolicy() throws SoftwareModuleException {
        return ManagementPolicy.AUTOMATIC;
    }

    public DBRole getDBRole() throws SoftwareModuleException {
        return args.getDBRole();
    }

    /** The instances the database is configured with. */
    public List<DatabaseInstance> configuredInstances() {
        return new ArrayList<>(instances);
    }

    /** The enabled instances. */
    public List<DatabaseInstance> instances() {
        List<DatabaseInstance> enabled = new ArrayList<>();
        for (DatabaseInstance instance : instances) {
            if (instance.isEnabled()) {
                enabled.add(instance);
            }
        }
        return enabled;
    }

    public List<Service> services() throws SoftwareModuleException {
        return new ArrayList<>(services.values());
    }

    /** The services of one PDB, matched ignoring case. */
    public List<Service> getServices(String pdbName) throws SoftwareModuleException {
        List<Service> found = new ArrayList<>();
        for (Service service : services.values()) {
            if (service.getPDB().equalsIgnoreCase(pdbName)) {
                found.add(service);
            }
        }
        return found;
    }

    /** The unique name qualified by the domain, the name of the database's own service. */
    public String getDefaultServiceName() throws SoftwareModuleException {
        String domain = args.getDBDomain();
        return domain == null || domain.isEmpty() ? uniqueName : uniqueName + "." + domain;
    }

    Service getService(String name) {
        return services.get(name.toLowerCase());
    }

    /** Adds an instance on a node, in place of one of the same name. */
    public void addInstance(DatabaseInstance instance) {
        removeInstance(instance.getUserAssignedName());
        instances.add(instance);
    }

    public void removeInstance(String name) {
        instances.removeIf(i -> i.getUserAssignedName().equalsIgnoreCase(name));
    }

    List<Service> allServices() {
        return new ArrayList<>(services.values());
    }

    void addService(Service service) {
        services.put(service.getUserAssignedName().toLowerCase(), service);
    }

    void removeService(String name) {
        services.remove(name.toLowerCase());
    }
}
