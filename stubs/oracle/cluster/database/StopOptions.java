// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** How a database is shut down. */
public enum StopOptions {
    NONE, NORMAL, TRANSACTIONAL, IMMEDIATE, ABORT
}
