// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** An instance configured on a node. */
public class Instance {

    private final String name;
    private final String node;

    public Instance(String name, String node) {
        this.name = name;
        this.node = node;
    }

    public String getUserAssignedName() {
        return name;
    }

    public String getNode() {
        return node;
    }
}
