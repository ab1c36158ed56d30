// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.prereq;

/**
 * Holds the prerequisite checks of the run and the nodes they run on.
 */
public final class PrereqChecker {

    private static final PrereqChecker instance = new PrereqChecker();

    private String[] nodes;
    private CompositePrereqCheckerJob verificationJob;

    private PrereqChecker() {
    }

    public static PrereqChecker getInstance() {
        return instance;
    }

    public String[] getNodes() {
        return nodes;
    }

    public void setNodes(String[] nodes) {
        this.nodes = nodes;
    }

    /** The checks run last, or null when none ran. */
    public CompositePrereqCheckerJob getVerificationJob() {
        return verificationJob;
    }

    public void setVerificationJob(CompositePrereqCheckerJob verificationJob) {
        this.verificationJob = verificationJob;
    }
}
