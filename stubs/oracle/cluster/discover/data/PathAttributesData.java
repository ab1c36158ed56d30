// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.discover.data;

/** The permissions of a path. */
public class PathAttributesData {

    private final String permissions;

    public PathAttributesData(String permissions) {
        this.permissions = permissions;
    }

    /** The permissions in octal, e.g. 755. */
    public String getPermissions() {
        return permissions;
    }
}
