// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

/**
 * Requests an action or view makes to the flow that runs it: stop, go forward, or look ahead
 * along a route.
 */
public class FlowControl {

    private boolean stopped;
    private boolean forwardRequested;
    private Route lookAheadRoute;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void forward() {
        forwardRequested = true;
    }

    public boolean isForwardRequested() {
        return forwardRequested;
    }

    public void lookAhead(Route route) {
        lookAheadRoute = route;
    }

    public Route getLookAheadRoute() {
        return lookAheadRoute;
    }

    /** Clears the requests, as the wizard does before it enters or leaves a state. */
    public void reset() {
        stopped = false;
        forwardRequested = false;
        lookAheadRoute = null;
    }
}
