// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;

/** A service registered for a database, kept in memory. */
public class Service {

    private final String name;
    private final Database database;
    final ServiceArgs args = new ServiceArgs();
    boolean running;

    Service(String name, Database database, ServiceArgs initialArgs) {
        this.name = name;
        this.database = database;
        initialArgs.applyTo(args);
    }

    public String getUserAssignedName() {
        return name;
    }

    /** The PDB the service belongs to, empty for a database-wide service. */
    public String getPDB() throws ServiceException {
        return args.getPDB() == null ? "" : args.getPDB();
    }

    /** A copy of the service's attributes. */
    public ServiceArgs getArgs() throws ServiceException {
        ServiceArgs copy = new ServiceArgs();
        args.applyTo(copy);
        return copy;
    }

    void modify(ServiceArgs changes) {
        changes.applyTo(args);
    }

    public boolean isRunning() throws SoftwareModuleException {
        return running;
    }

    public void start() throws AlreadyRunningException, SoftwareModuleException {
        if (running) {
            throw new AlreadyRunningException("Service " + name + " is already running");
        }
        running = true;
        DatabaseFactory.getInstance().save();
    }

    public void stop(boolean force) throws AlreadyStoppedException, SoftwareModuleException {
        if (!running) {
            throw new AlreadyStoppedException("Service " + name + " is not running");
        }
        running = false;
        DatabaseFactory.getInstance().save();
    }

    /** Removes the service from its database; a running one only with force. */
    public void remove(boolean force) throws AlreadyRunningException, SoftwareModuleException {
        if (running && !force) {
            throw new AlreadyRunningException("Service " + name + " is running");
        }
        running = false;
        database.removeService(name);
        DatabaseFactory.getInstance().save();
    }
}
