// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

/**
 * A named way out of a flow step; two routes with the same name are the same route.
 */
public class Route {

    public static final Route SUCCESS = new Route("success");

    private final String name;

    public Route(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Route && java.util.Objects.equals(name, ((Route) obj).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
