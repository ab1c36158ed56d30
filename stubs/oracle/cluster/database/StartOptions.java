// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** The state a database is started to. */
public enum StartOptions {
    NOMOUNT, MOUNT, OPEN, READONLY
}
