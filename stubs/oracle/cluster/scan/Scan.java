// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.scan;

/** The single client access name of a cluster and its port. */
public interface Scan {

    String getScanName();

    int getPort();
}
