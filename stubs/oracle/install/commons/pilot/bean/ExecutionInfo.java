// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

import java.util.ArrayList;
import java.util.List;

/** Where a job runs (the nodes its description names) and the nodes it has completed, kept in its checkpoint. */
public class ExecutionInfo {

    /** How a command channel logs in to its node. */
    public enum AuthenticationType {
        PASSWORD
    }

    private final List<String> runOnNodes = new ArrayList<String>();
    private List<String> completedNodes = new ArrayList<String>();

    /** Empty when the job runs on the local node. */
    public List<String> getRunOnNodes() {
        return runOnNodes;
    }

    public List<String> getCompletedNodes() {
        return completedNodes;
    }

    public void setCompletedNodes(List<String> completedNodes) {
        this.completedNodes = completedNodes != null ? completedNodes : new ArrayList<String>();
    }
}
