// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyEnabledException;

/** An instance of a registered database. */
public class DatabaseInstance extends Instance {

    private boolean enabled = true;

    public DatabaseInstance(String name, String node) {
        super(name, node);
    }

    DatabaseInstance(String name, String node, boolean enabled) {
        super(name, node);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() throws AlreadyEnabledException, SoftwareModuleException {
        if (enabled) {
            throw new AlreadyEnabledException("Instance " + getUserAssignedName() + " is already enabled");
        }
        enabled = true;
        DatabaseFactory.getInstance().save();
    }
}
