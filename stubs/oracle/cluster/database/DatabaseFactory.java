// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

/**
 * The databases and services registered on this machine, kept in memory for the run. There is no
 * cluster here: every instance runs on the local node.
 */
public class DatabaseFactory {

    private final Map<String, Database> databases = new LinkedHashMap<>();

    protected DatabaseFactory() {
    }

    public static DatabaseFactory getInstance() throws SoftwareModuleException {
        return oracle.cluster.impl.database.DatabaseFactoryImpl.getInstance();
    }

    static String localNode() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /** Registers a database under its unique name. */
    public synchronized Database createDatabase(String dbUniqueName, DatabaseOptionalArgs args, DatabaseType type)
            throws AlreadyExistsException {
        if (databases.containsKey(dbUniqueName.toLowerCase())) {
            throw new AlreadyExistsException("Database " + dbUniqueName + " is already registered");
        }
        Database database = type == DatabaseType.SIDB ? new SingleInstanceDatabase(dbUniqueName, args)
                : new Database(dbUniqueName, args, type);
        databases.put(dbUniqueName.toLowerCase(), database);
        return database;
    }

    /** Removes a database and its services from the registry. */
    public synchronized void removeDatabase(String dbUniqueName) throws NotExistsException {
        if (databases.remove(dbUniqueName.toLowerCase()) == null) {
            throw new NotExistsException("Database " + dbUniqueName + " is not registered");
        }
    }

    public synchronized Database getDatabase(String dbUniqueName) throws NotExistsException, SoftwareModuleException {
        Database database = dbUniqueName == null ? null : databases.get(dbUniqueName.toLowerCase());
        if (database == null) {
            throw new NotExistsException("Database " + dbUniqueName + " is not registered");
        }
        return database;
    }

    /** The registered single-instance database whose instance has the given SID. */
    public synchronized SingleInstanceDatabase getSingleInstanceDatabase(String sid)
            throws NotExistsException, SoftwareModuleException {
        for (Database database : databases.values()) {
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
        databases.put(name.toLowerCase(), racOne);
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
        if (database.getService(serviceName) != null) {
            throw new AlreadyExistsException("Service " + serviceName + " already exists");
        }
        Service service = new Service(serviceName, database, args);
        database.addService(service);
        return service;
    }

    /** Sets on the service every attribute that the given arguments hold. */
    public void modify(Service service, ServiceArgs args) throws ServiceException {
        service.modify(args);
    }

    public void modify(Service service, ServiceArgs args, boolean force, boolean verbose) throws ServiceException {
        modify(service, args);
    }
}
