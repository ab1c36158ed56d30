// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.interview.common.action;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.prereq.CompositePrereqCheckerJob;
import oracle.install.commons.prereq.PrereqChecker;
import oracle.install.commons.prereq.PrereqCheckerJob;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * The action of the prerequisite step: it runs the product's verification tasks, one job each,
 * and leaves the outcome with the PrereqChecker for the validator.
 */
public abstract class AbstractPrereqAction extends DefaultAction {

    private static final Logger logger = Logger.getLogger(AbstractPrereqAction.class.getName());

    public abstract List<VerificationTask> getProductVerificationTasks(FlowContext flowContext)
        throws VerificationException;

    @Override
    public void execute(FlowContext flowContext) {
        CompositePrereqCheckerJob job = new CompositePrereqCheckerJob("Prerequisite checks");
        try {
            List<VerificationTask> tasks = getProductVerificationTasks(flowContext);
            if (tasks != null) {
                for (VerificationTask task : tasks) {
                    job.add(new PrereqCheckerJob(task));
                }
            }
            job.run();
        } catch (VerificationException e) {
            logger.log(Level.SEVERE, "Unable to get the prerequisite checks", e);
            ExceptionManager.handle(e);
            return;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Prerequisite checks failed to run", e);
            ExceptionManager.handle(e);
        }
        PrereqChecker.getInstance().setVerificationJob(job);
    }
}
