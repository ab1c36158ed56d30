// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.job;

import java.util.List;

import oracle.install.commons.pilot.bean.JobSettings;

/** Finds jobs in an application's job tree. */
public class JobBuilder {

    /** The job with the given id, searched depth first through composite jobs; null if none. */
    public static JobSettings getJobById(List<JobSettings> jobs, String id) {
        if (jobs == null || id == null) {
            return null;
        }
        for (JobSettings job : jobs) {
            if (id.equals(job.getId())) {
                return job;
            }
            JobSettings child = getJobById(job.getChildJobs(), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
