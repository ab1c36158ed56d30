// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.progress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helpers over lists of jobs.
 */
public final class JobHelper {

    private static final Logger logger = Logger.getLogger(JobHelper.class.getName());

    private JobHelper() {
    }

    /**
     * Reverts, last first, every job that has started and allows revert; a composite job reverts
     * its children. Returns false when a revert fails or refuses.
     */
    public static boolean revertJobs(List<? extends Job> jobs) throws Exception {
        boolean reverted = true;
        if (jobs == null) {
            return true;
        }
        List<Job> ordered = new ArrayList<Job>(jobs);
        Collections.reverse(ordered);
        for (Job job : ordered) {
            if (job == null || job.getStatus() == null || !job.isRevertEnabled()) {
                continue;
            }
            if (job instanceof CompositeJob) {
                reverted &= revertJobs(((CompositeJob) job).getJobs());
            }
            Revertible revertible = job.getRevertible();
            if (revertible != null) {
                logger.log(Level.INFO, "Reverting job " + job.getDescription());
                Status before = job.getStatus();
                job.setStatus(Status.REVERT_INPROGRESS);
                boolean done = revertible.revert();
                job.setStatus(done ? Status.CANCELLED : before);
                reverted &= done;
            }
        }
        return reverted;
    }
}
