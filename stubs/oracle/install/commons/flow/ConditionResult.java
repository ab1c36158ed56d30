// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

/**
 * Outcome of a condition check: matched, mismatched, or a route to jump to.
 */
public class ConditionResult {

    public static final ConditionResult MATCHED = new ConditionResult(null, true);
    public static final ConditionResult MISMATCHED = new ConditionResult(null, false);

    private final Route route;
    private final boolean matched;

    public ConditionResult(Route route) {
        this(route, true);
    }

    private ConditionResult(Route route, boolean matched) {
        this.route = route;
        this.matched = matched;
    }

    public Route getRoute() {
        return route;
    }

    public boolean isMatched() {
        return matched;
    }
}
