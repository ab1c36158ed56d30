// Stand-in for an outside library enum that cannot be had here: only the constants this program uses.
package oracle.assistants.common.bean.enums;

public enum StandbyDBType {
    PHYSICAL_STANDBY,
    SNAPSHOT_STANDBY,
    FAR_SYNC;

    /** The type for a database role as the database reports it, e.g. "PHYSICAL STANDBY"; null for any other role. */
    public static StandbyDBType getStandbyDBType(String role) {
        for (StandbyDBType type : values()) {
            if (type.name().replace('_', ' ').equalsIgnoreCase(role.trim())) {
                return type;
            }
        }
        return null;
    }
}
