// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** How the cluster stack starts a database or service. */
public enum ManagementPolicy {
    AUTOMATIC, MANUAL, NORESTART, RANK
}
