// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

/** On how many instances a service runs: all of them (UNIFORM) or a count of them (COUNTED). */
public enum ServiceCardinality {
    UNIFORM, COUNTED;

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
