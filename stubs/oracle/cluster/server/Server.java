// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.server;

/** A server of the cluster stack, known by its host name. */
public class Server {

    private final String name;

    public Server(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
