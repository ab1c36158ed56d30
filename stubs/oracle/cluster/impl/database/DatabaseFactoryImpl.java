// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.impl.database;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;

/** The one registry of databases and services of this run. */
public final class DatabaseFactoryImpl extends DatabaseFactory {

    private static final DatabaseFactoryImpl INSTANCE = new DatabaseFactoryImpl();

    private DatabaseFactoryImpl() {
    }

    public static DatabaseFactoryImpl getInstance() throws SoftwareModuleException {
        return INSTANCE;
    }
}
