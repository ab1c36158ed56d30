// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** The role of a database in a standby configuration. */
public enum DBRole {
    PRIMARY, PHYSICAL_STANDBY, LOGICAL_STANDBY, SNAPSHOT_STANDBY, FAR_SYNC;

    /** The role of the given name, ignoring case and surrounding blanks; null for null. */
    public static DBRole getEnumMember(String name) {
        return name == null ? null : valueOf(name.trim().toUpperCase());
    }
}
