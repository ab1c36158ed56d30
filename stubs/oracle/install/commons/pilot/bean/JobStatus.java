// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

/** The state of one job of a session, as kept in its settings. */
public class JobStatus {

    private final JobSettings jobSettings;

    public JobStatus(JobSettings jobSettings) {
        this.jobSettings = jobSettings;
    }

    public JobSettings getJobSettings() {
        return jobSettings;
    }
}
