// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.prereq;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cluster.verification.VerificationResultSet;
import oracle.cluster.verification.VerificationTask;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

/**
 * Runs one prerequisite check. A met check SUCCEEDED; an unmet one FAILED when its severity is
 * CRITICAL, else WARNING.
 */
public class PrereqCheckerJob extends Job implements Callable<Void> {

    private static final Logger logger = Logger.getLogger(PrereqCheckerJob.class.getName());

    private final VerificationTask verificationTask;
    private VerificationResultSet verificationResultSet;

    public PrereqCheckerJob(VerificationTask verificationTask) {
        super(verificationTask.getElementName(), verificationTask.getDescription());
        this.verificationTask = verificationTask;
        setRequired(false);
    }

    public VerificationTask getVerificationTask() {
        return verificationTask;
    }

    public VerificationResultSet getVerificationResultSet() {
        return verificationResultSet;
    }

    public Void call() throws Exception {
        verificationResultSet = verificationTask.performVerification();
        if (verificationResultSet.getOverallStatus() == VerificationResultSet.Status.SUCCESSFUL) {
            setStatus(Status.SUCCEEDED);
        } else {
            setStatus("CRITICAL".equalsIgnoreCase(verificationTask.getSeverity()) ? Status.FAILED : Status.WARNING);
        }
        return null;
    }

    /** Logs the task with its severity and outcome. */
    public void logTaskOverallResult() {
        logger.log(Level.INFO, verificationTask.getElementName() + ": " + verificationTask.getDescription()
            + " Severity:" + verificationTask.getSeverity() + " Status:" + getStatus()
            + (verificationResultSet == null ? "" : " " + verificationResultSet.getMessage()));
    }
}
