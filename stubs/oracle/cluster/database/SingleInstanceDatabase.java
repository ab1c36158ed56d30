// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** A registered single-instance database. */
public class SingleInstanceDatabase extends Database {

    SingleInstanceDatabase(String uniqueName, DatabaseOptionalArgs args) {
        super(uniqueName, args, DatabaseType.SIDB);
    }
}
