// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.hasi;

/** A server pool of the cluster: its name, parent, size and kind. */
public class Serverpool {

    private String name;
    private int cardinality;
    private String parent;
    private int type;

    public String getName() {
        return name;
    }

    public int getCardinality() {
        return cardinality;
    }

    public String getParent() {
        return parent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Serverpool(String name, int cardinality) {
        this.name = name;
        this.cardinality = cardinality;
    }
}
