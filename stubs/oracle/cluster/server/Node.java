// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.server;

/** A cluster node, known by its host name. */
public class Node {

    private final String name;

    public Node(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
