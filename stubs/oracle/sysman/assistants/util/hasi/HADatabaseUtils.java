// Plain stand-in for the cluster stack's management of one database: it works on the databases
// registered with the cluster stand-in of this machine, the only node, and keeps their resource
// attributes (home, files, environment, start option, state) for the run. On a home set up as a
// cluster (CRSInfo) they last in the cluster registry, all nodes are this machine, and starting or
// stopping an instance starts or stops it in the database server stand-in.
package oracle.sysman.assistants.util.hasi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceArgs;
import oracle.cluster.database.ServiceException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.cluster.util.AlreadyDisabledException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.crs.CRSNeedForceException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotRunningException;
import oracle.cluster.server.ServerException;

public class HADatabaseUtils {

    private static final Logger logger = Logger.getLogger(HADatabaseUtils.class.getName());

    /** The resource attributes of a registered database. */
    private static class Resource {
        String oracleHome;
        String spfile;
        String pwfile;
        DBRole role = DBRole.PRIMARY;
        StartOptions startOption = StartOptions.OPEN;
        boolean enabled = true;
        final Map<String, String> env = new LinkedHashMap<String, String>();
        final Map<String, String> instanceHomes = new HashMap<String, String>();
        final Set<String> runningInstances = new LinkedHashSet<String>();

        /** The attributes as the registry keeps them. */
        void read(Map<String, String> attributes) {
            oracleHome = attributes.get("home");
            spfile = attributes.get("spfile");
            pwfile = attributes.get("pwfile");
            role = attributes.containsKey("role") ? DBRole.valueOf(attributes.get("role")) : role;
            startOption = attributes.containsKey("start_option") ? StartOptions.valueOf(attributes.get("start_option")) : startOption;
            enabled = !"false".equals(attributes.get("enabled"));
            for (String instance : attributes.getOrDefault("running", "").split(",")) {
                if (!instance.isEmpty()) {
                    runningInstances.add(instance);
                }
            }
        }

        void write(Map<String, String> attributes) {
            attributes.clear();
            if (oracleHome != null) {
                attributes.put("home", oracleHome);
            }
            if (spfile != null) {
                attributes.put("spfile", spfile);
            }
            if (pwfile != null) {
                attributes.put("pwfile", pwfile);
            }
            attributes.put("role", role.name());
            attributes.put("start_option", startOption.name());
            attributes.put("enabled", String.valueOf(enabled));
            attributes.put("running", String.join(",", runningInstances));
        }
    }

    private static final Map<Database, Resource> resources = new WeakHashMap<Database, Resource>();

    private final String dbUniqueName;

    public HADatabaseUtils(String dbUniqueName) throws SoftwareModuleException {
        this.dbUniqueName = dbUniqueName;
    }

    public HADatabaseUtils(Database database) throws SoftwareModuleException {
        this(database.getUserAssignedName());
    }

    private Database database() throws NotExistsException, SoftwareModuleException {
        return DatabaseFactory.getInstance().getDatabase(dbUniqueName);
    }

    private Resource resource() throws NotExistsException, SoftwareModuleException {
        Database database = database();
        synchronized (resources) {
            Resource resource = resources.get(database);
            if (resource == null) {
                resource = new Resource();
                resource.read(database.attributes);
                resources.put(database, resource);
            }
            return resource;
        }
    }

    /** Keeps the resource's attributes in the registry. */
    private void store() throws NotExistsException, SoftwareModuleException {
        resource().write(database().attributes);
        DatabaseFactory.getInstance().save();
    }

    /**
     * On a home set up as a cluster, sends the instance's STARTUP or SHUTDOWN to the database server
     * stand-in; false when the server refuses it (the instance already started, or not running).
     */
    private boolean server(String instance, String statement) throws NotExistsException, SoftwareModuleException {
        if (!CRSInfo.getInstance().isCRSConfigured()) {
            return true;
        }
        String home = resource().oracleHome != null ? resource().oracleHome : System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"));
        try {
            new SQLEngine(home, instance, false).executeSql(statement);
            return true;
        } catch (SQLFatalErrorException | InterruptedException e) {
            logger.log(Level.INFO, instance + ": " + e.getMessage());
            return false;
        }
    }

    private static String startup(StartOptions option) {
        return option == StartOptions.NOMOUNT ? "startup nomount" : option == StartOptions.MOUNT ? "startup mount"
                : option == StartOptions.READONLY ? "startup open read only" : "startup";
    }

    /** The registered database, its absence reported as a SoftwareModuleException. */
    private Database knownDatabase() throws SoftwareModuleException {
        try {
            return database();
        } catch (NotExistsException e) {
            throw new SoftwareModuleException(e.getMessage(), e);
        }
    }

    private Resource known() throws SoftwareModuleException {
        try {
            return resource();
        } catch (NotExistsException e) {
            throw new SoftwareModuleException(e.getMessage(), e);
        }
    }

    private String[] knownInstances() throws SoftwareModuleException {
        try {
            return getInstances();
        } catch (NotExistsException e) {
            throw new SoftwareModuleException(e.getMessage(), e);
        }
    }

    // ---- registration

    /** Registers the database of the home, in the given server pools. */
    public void create(String oracleHome, DatabaseOptionalArgs args, String[] serverPools, boolean isRAC) {
        create(oracleHome, args, serverPools.length > 0 ? serverPools[0] : null, isRAC ? DatabaseType.RAC : DatabaseType.SIDB);
    }

    /** Registers the database with its instances on the given nodes. */
    public void create(String oracleHome, DatabaseOptionalArgs args, String[] nodes, DatabaseType type) {
        create(oracleHome, args, nodes.length > 0 ? nodes[0] : null, type);
    }

    /** Registers the database with the environment its instances run in. */
    public void create(String oracleHome, DatabaseOptionalArgs args, String[] serverPools, boolean isRAC,
            Map<String, String> env) {
        create(oracleHome, args, serverPools, isRAC);
        try {
            resource().env.putAll(env);
            store();
        } catch (NotExistsException | SoftwareModuleException e) {
            throw new IllegalStateException("Cannot register " + dbUniqueName, e);
        }
    }

    /** Registers the database; one registered already keeps its registration and takes the new attributes. */
    public void create(String oracleHome, DatabaseOptionalArgs args, String serverPool, DatabaseType type) {
        Resource resource;
        try {
            try {
                DatabaseFactory.getInstance().createDatabase(dbUniqueName, args, type);
            } catch (AlreadyExistsException e) {
                logger.log(Level.INFO, e.getMessage());
            }
            resource = resource();
        } catch (NotExistsException | SoftwareModuleException e) {
            throw new IllegalStateException("Cannot register " + dbUniqueName, e);
        }
        resource.oracleHome = oracleHome;
        resource.pwfile = args.getPWFile();
        if (args.getDBRole() != null) {
            resource.role = args.getDBRole();
        }
        try {
            store();
        } catch (NotExistsException | SoftwareModuleException e) {
            throw new IllegalStateException("Cannot register " + dbUniqueName, e);
        }
        logger.log(Level.INFO, "Registered database " + dbUniqueName + " of " + oracleHome);
    }

    public void delete() throws NotExistsException, SoftwareModuleException, AlreadyRunningException {
        DatabaseFactory.getInstance().removeDatabase(dbUniqueName);
    }

    public void addInstance(String instanceName, String node, boolean force) throws NodeException, NotExistsException, SoftwareModuleException, AlreadyExistsException, CRSNeedForceException, ServerException {
        Database database = database();
        if (!CRSInfo.isClusterNode(node)) {
            throw new NodeException("Node " + node + " is not part of this one-node configuration: "
                    + "instance " + instanceName + " cannot be added to " + dbUniqueName);
        }
        for (DatabaseInstance instance : database.configuredInstances()) {
            if (instance.getUserAssignedName().equalsIgnoreCase(instanceName)) {
                throw new AlreadyExistsException("Instance " + instanceName + " of " + dbUniqueName + " already exists");
            }
        }
        database.addInstance(new DatabaseInstance(instanceName, oracle.assistants.common.lib.MachineInfo.getMachineName(node)));
        store();
    }

    public DatabaseInstance getInstance(String instanceName) throws NotExistsException, SoftwareModuleException {
        for (DatabaseInstance instance : database().configuredInstances()) {
            if (instance.getUserAssignedName().equalsIgnoreCase(instanceName)) {
                return instance;
            }
        }
        throw new NotExistsException("Instance " + instanceName + " of " + dbUniqueName + " does not exist");
    }

    public void stopInstanceToDelete(DatabaseInstance instance) throws NotExistsException, SoftwareModuleException, AlreadyRunningException {
        server(instance.getUserAssignedName(), "shutdown immediate");
        resource().runningInstances.remove(instance.getUserAssignedName());
        store();
    }

    public void deleteInstanceAfterStop(DatabaseInstance instance) throws InstanceException {
        try {
            if (database().configuredInstances().size() > 1) {
                database().removeInstance(instance.getUserAssignedName());
                resource().runningInstances.remove(instance.getUserAssignedName());
                store();
                return;
            }
        } catch (NotExistsException | SoftwareModuleException e) {
            throw new InstanceException(e.getMessage(), e);
        }
        throw new InstanceException("Instance " + instance.getUserAssignedName()
                + " is the only instance of " + dbUniqueName + " and cannot be deleted");
    }

    /**
     * What deleting the instance does to the database's services: the services removed, relocated
     * and modified, each a comma-separated list. Services are removed when the instance is the
     * only one; null when no service is touched.
     */
    public Vector<String> deleteInstanceWarning(String instanceName) throws NotExistsException, SoftwareModuleException {
        List<String> names = new ArrayList<String>();
        for (Service service : database().services()) {
            names.add(service.getUserAssignedName());
        }
        if (database().configuredInstances().size() > 1 || names.isEmpty()) {
            return null;
        }
        Vector<String> warning = new Vector<String>();
        warning.add(String.join(",", names));
        warning.add("");
        warning.add("");
        return warning;
    }

    // ---- attributes

    public String getOracleHome() throws NotExistsException, SoftwareModuleException, InstallException {
        return resource().oracleHome;
    }

    public void modifyOracleHome(String oracleHome) throws NotExistsException, SoftwareModuleException {
        resource().oracleHome = oracleHome;
        store();
    }

    public void modifyOracleHome(String oracleHome, String instanceName) throws NotExistsException, SoftwareModuleException {
        resource().instanceHomes.put(instanceName, oracleHome);
    }

    public String getDatabaseInstanceOracleHome(String instanceName) throws NotExistsException, SoftwareModuleException, NodeException, ServerException {
        Resource resource = resource();
        String home = resource.instanceHomes.get(instanceName);
        return home != null ? home : resource.oracleHome;
    }

    public void purgePerInstanceOracleHome() throws NotExistsException, CRSException, DatabaseException {
        try {
            resource().instanceHomes.clear();
        } catch (SoftwareModuleException e) {
            throw new CRSException(e.getMessage(), e);
        }
    }

    public void modify(String spfile) throws NotExistsException, SoftwareModuleException, DatabaseException, ServerException {
        resource().spfile = spfile;
        store();
    }

    public String getSPFileName() throws NotExistsException, SoftwareModuleException {
        return resource().spfile;
    }

    public String getPwdFileName() throws NotExistsException, SoftwareModuleException {
        return resource().pwfile;
    }

    /** Whether the registration names a password file; false for a database not registered. */
    public boolean isPwdFileSetForDB() {
        try {
            String pwfile = getPwdFileName();
            return pwfile != null && !pwfile.isEmpty();
        } catch (NotExistsException | SoftwareModuleException e) {
            logger.log(Level.FINE, e.getMessage());
            return false;
        }
    }

    public void clearPWFileFromResource() throws NotExistsException, SoftwareModuleException {
        resource().pwfile = null;
        store();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Map getEnv() throws NotExistsException, SoftwareModuleException {
        return new LinkedHashMap<String, String>(resource().env);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void setEnv(Map env) throws NotExistsException, SoftwareModuleException {
        Resource resource = resource();
        resource.env.clear();
        resource.env.putAll(env);
    }

    public StartOptions getStartOption() throws NotExistsException, SoftwareModuleException {
        return resource().startOption;
    }

    public void setStartOption(StartOptions option) throws NotExistsException, SoftwareModuleException {
        resource().startOption = option;
        store();
    }

    public DBRole getDatabaseRole() throws AssistantException {
        try {
            return resource().role;
        } catch (NotExistsException | SoftwareModuleException e) {
            throw new AssistantException(e);
        }
    }

    public void setDatabaseRole(DBRole role) throws NotExistsException, SoftwareModuleException {
        resource().role = role;
        store();
    }

    public boolean isEnabled() throws NotExistsException, SoftwareModuleException {
        return resource().enabled;
    }

    public void enable() throws NotExistsException, SoftwareModuleException, AlreadyEnabledException {
        resource().enabled = true;
        store();
    }

    public void disable() throws NotExistsException, SoftwareModuleException, AlreadyDisabledException, DatabaseException {
        resource().enabled = false;
        store();
    }

    public boolean isSEHADatabase() throws NotExistsException, SoftwareModuleException, DatabaseException {
        return database().databaseType() == DatabaseType.SIDB && nodes().length > 1;
    }

    // ---- instances and nodes

    public String[] getInstances() throws NotExistsException, SoftwareModuleException {
        List<String> names = new ArrayList<String>();
        for (DatabaseInstance instance : database().configuredInstances()) {
            names.add(instance.getUserAssignedName());
        }
        return names.toArray(new String[0]);
    }

    private String[] instancesOn(String node) throws NotExistsException, SoftwareModuleException {
        List<String> names = new ArrayList<String>();
        for (DatabaseInstance instance : database().configuredInstances()) {
            if (sameNode(instance.getNode(), node)) {
                names.add(instance.getUserAssignedName());
            }
        }
        return names.toArray(new String[0]);
    }

    public String[] getInstances(String node) throws NotExistsException, SoftwareModuleException, NodeException {
        return instancesOn(node);
    }

    private String[] nodes() throws NotExistsException, SoftwareModuleException {
        Set<String> nodes = new LinkedHashSet<String>();
        for (DatabaseInstance instance : database().configuredInstances()) {
            nodes.add(instance.getNode());
        }
        return nodes.toArray(new String[0]);
    }

    public String[] getNodeNames() throws NotExistsException, SoftwareModuleException, NodeException {
        return nodes();
    }

    /** The instance on this machine. */
    public String getLocalInstanceName() throws SoftwareModuleException {
        try {
            String[] local = instancesOn(HAUtils.localNode());
            if (local.length > 0) {
                return local[0];
            }
        } catch (NotExistsException e) {
            throw new SoftwareModuleException(e.getMessage(), e);
        }
        throw new SoftwareModuleException("No instance of " + dbUniqueName + " on this node");
    }

    public String[] getRunningNodes() throws SoftwareModuleException {
        Set<String> nodes = new LinkedHashSet<String>();
        Resource resource = known();
        for (DatabaseInstance instance : knownDatabase().configuredInstances()) {
            if (resource.runningInstances.contains(instance.getUserAssignedName())) {
                nodes.add(instance.getNode());
            }
        }
        return nodes.toArray(new String[0]);
    }

    private static boolean sameNode(String a, String b) {
        String x = a == null ? "" : a.split("\\.")[0];
        String y = b == null ? "" : b.split("\\.")[0];
        return x.equalsIgnoreCase(y);
    }

    // ---- start and stop

    /** Starts the database on its nodes; true once started. */
    public boolean start() throws NotExistsException, SoftwareModuleException, AlreadyRunningException {
        startOn(nodes(), null);
        return true;
    }

    /** Starts the database with the given option for this start; the resource keeps its own. */
    public void start(StartOptions[] options) throws NotExistsException, SoftwareModuleException, AlreadyRunningException, CompositeOperationException {
        startOn(nodes(), options != null && options.length > 0 ? options[0] : null);
    }

    private void startOn(String[] nodes, StartOptions option) throws NotExistsException, SoftwareModuleException {
        Resource resource = resource();
        for (String node : nodes) {
            for (String instance : instancesOn(node)) {
                server(instance, startup(option != null ? option : resource.startOption));
                resource.runningInstances.add(instance);
            }
        }
        store();
        logger.log(Level.INFO, "Started " + dbUniqueName + " on " + String.join(",", nodes));
    }

    public void start(String[] nodes) throws NotExistsException, SoftwareModuleException, AlreadyRunningException, CompositeOperationException, NodeException, ServerException {
        startOn(nodes, null);
    }

    public void start(String[] nodes, StartOptions[] options) throws NotExistsException, SoftwareModuleException, AlreadyRunningException, CompositeOperationException, NodeException, ServerException {
        startOn(nodes, options != null && options.length > 0 ? options[0] : null);
    }

    public void startSEHAOnNode(String node) throws NotExistsException, SoftwareModuleException, AlreadyRunningException, NodeException, ServerException {
        startOn(new String[] { node }, null);
    }

    public void startInstance(String instanceName) throws NotExistsException, SoftwareModuleException {
        startInstance(instanceName, null);
    }

    public void startInstance(String instanceName, List<StartOptions> options) throws NotExistsException, SoftwareModuleException {
        String instance = getInstance(instanceName).getUserAssignedName();
        server(instance, startup(options != null && !options.isEmpty() ? options.get(0) : resource().startOption));
        resource().runningInstances.add(instance);
        store();
    }

    /** Stops all instances of the database; true once stopped. */
    public boolean stop() throws NotExistsException, SoftwareModuleException, AlreadyStoppedException {
        for (String instance : getInstances()) {
            server(instance, "shutdown immediate");
        }
        resource().runningInstances.clear();
        store();
        logger.log(Level.INFO, "Stopped " + dbUniqueName);
        return true;
    }

    public void stop(int drainTimeoutInSeconds) throws NotExistsException, SoftwareModuleException, AlreadyStoppedException, CompositeOperationException, NodeException, NotRunningException, ServerException {
        stop();
    }

    public boolean stop(StopOptions[] options, boolean force) throws NotExistsException, SoftwareModuleException, AlreadyStoppedException, CompositeOperationException {
        stop();
        return true;
    }

    public void stop(List<String> nodes, boolean force) throws NotExistsException, SoftwareModuleException, AlreadyStoppedException, CompositeOperationException, NodeException, ServerException {
        Resource resource = resource();
        for (String node : nodes) {
            for (String instance : instancesOn(node)) {
                server(instance, "shutdown immediate");
                resource.runningInstances.remove(instance);
            }
        }
        store();
    }

    public void stop(List<String> nodes, int drainTimeoutInSeconds) throws NotExistsException, SoftwareModuleException, AlreadyStoppedException, CompositeOperationException, NodeException, ServerException {
        stop(nodes, false);
    }

    public void stopForce() throws NotExistsException, SoftwareModuleException, AlreadyStoppedException, CompositeOperationException, NodeException, NotRunningException, ServerException {
        stop();
    }

    public void stopForce(List<String> nodes) throws NotExistsException, SoftwareModuleException, AlreadyStoppedException, CompositeOperationException, NodeException, NotRunningException, ServerException {
        stop(nodes, true);
    }

    public void stopInstance(String instanceName, boolean force) throws NotExistsException, SoftwareModuleException, AlreadyStoppedException, CompositeOperationException, NodeException, ServerException {
        server(getInstance(instanceName).getUserAssignedName(), "shutdown immediate");
        resource().runningInstances.remove(getInstance(instanceName).getUserAssignedName());
        store();
    }

    public void stopInstance(String instanceName, boolean force, int drainTimeoutInSeconds) throws NotExistsException, SoftwareModuleException, AlreadyStoppedException, CompositeOperationException, NodeException, ServerException {
        stopInstance(instanceName, force);
    }

    /** Moves a one-node database to another node: there is no other node here. */
    public void relocateRACOneToNode(String dbUniqueName, String node, int drainTimeoutInSeconds) throws NodeException, NotExistsException, SoftwareModuleException, ClusterUtilException, ServerException {
        database();
        if (!sameNode(node, HAUtils.localNode())) {
            throw new NodeException("Node " + node + " is not part of this one-node configuration");
        }
    }

    // ---- services

    public String[] getServicesNames() throws NotExistsException, SoftwareModuleException, DatabaseException {
        List<String> names = new ArrayList<String>();
        for (Service service : database().services()) {
            names.add(service.getUserAssignedName());
        }
        return names.toArray(new String[0]);
    }

    public void createService(String serviceName) throws AlreadyExistsException, SoftwareModuleException {
        Database database = knownDatabase();
        DatabaseFactory.getInstance().createService(serviceName, database, null, new ServiceArgs(), knownInstances());
    }

    public void startServices() throws NotExistsException, SoftwareModuleException {
        for (Service service : database().services()) {
            if (!service.isRunning()) {
                try {
                    service.start();
                } catch (oracle.cluster.util.AlreadyRunningException e) {
                    logger.log(Level.FINE, e.getMessage());
                }
            }
        }
    }

    /** Stops the named services; returns what went wrong, or null. */
    public String stopService(String[] serviceNames) throws NotExistsException, ServiceException {
        StringBuilder errors = new StringBuilder();
        for (String name : serviceNames) {
            try {
                DatabaseFactory.getInstance().getService(dbUniqueName, name).stop(false);
            } catch (oracle.cluster.util.AlreadyStoppedException | NotExistsException e) {
                errors.append(e.getMessage()).append('\n');
            } catch (SoftwareModuleException e) {
                throw new ServiceException(e.getMessage(), e);
            }
        }
        return errors.length() == 0 ? null : errors.toString().trim();
    }

    /** The connect string of the database's default service, by this machine's listener. */
    public String getDBConnectString(String oracleHome, String serviceName) throws SoftwareModuleException {
        return "//" + HAUtils.localNode() + "/" + (serviceName != null ? serviceName : knownDatabase().getDefaultServiceName());
    }

    public String getSRVCTLExportServiceCommand(String oracleHome, String file, String dbUniqueName) throws NotExistsException, SoftwareModuleException {
        return oracleHome + File.separator + "bin" + File.separator + "srvctl export service -db " + dbUniqueName
                + " -file " + file;
    }

    public String getSRVCTLImportServiceCommand(String oracleHome, String file) throws AlreadyRunningException, NotExistsException, SoftwareModuleException {
        return oracleHome + File.separator + "bin" + File.separator + "srvctl import service -db " + dbUniqueName
                + " -file " + file;
    }
}
