// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** Whether a service restores its session state after failover. */
public enum FailoverRestore {
    NONE, LEVEL1, AUTO;

    /** The member of the given name, ignoring case and surrounding blanks; null for null. */
    public static FailoverRestore getEnumMember(String name) {
        return name == null ? null : valueOf(name.trim().toUpperCase());
    }
}
