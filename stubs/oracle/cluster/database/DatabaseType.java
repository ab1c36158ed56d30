// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** The configuration type of a registered database. */
public enum DatabaseType {
    SIDB, RAC, RACOneNode
}
