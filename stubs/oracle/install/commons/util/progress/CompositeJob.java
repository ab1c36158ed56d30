// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.progress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A job made of child jobs, run one after the other in the order they were added. A failing
 * required child stops the run and fails the composite; a failing optional child lets the others
 * run and leaves the composite SUCCEEDED_PARTIALLY. Its progress is the mean of its children's.
 */
public class CompositeJob extends Job implements Callable<Void> {

    private final List<Job> jobs = new ArrayList<Job>();

    public CompositeJob() {
    }

    public CompositeJob(String description) {
        super(description);
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void add(Job job) {
        add(job, false);
    }

    /** Adds the child; when calibrate is true the progress is recomputed at once. */
    public void add(Job job, boolean calibrate) {
        jobs.add(job);
        job.setParent(this);
        if (calibrate) {
            calibrate();
        }
    }

    public void removeAll() {
        for (Job job : jobs) {
            job.setParent(null);
        }
        jobs.clear();
    }

    /** Clears the status and progress of this job and its children. */
    public void reset() {
        for (Job job : jobs) {
            if (job instanceof CompositeJob) {
                ((CompositeJob) job).reset();
            } else {
                job.clear();
            }
        }
        clear();
    }

    /**
     * Recomputes the progress from the children, each counted by its weightage (an equal share
     * when it has none), and that of the parents above.
     */
    public void calibrate() {
        float sum = 0f;
        float weights = 0f;
        for (Job job : jobs) {
            float weight = job.getWeightage() > 0f ? job.getWeightage() : 1f / jobs.size();
            float done = job.getStatus() != null && job.getStatus().isFinal() ? 1f : job.getProgress();
            sum += weight * done;
            weights += weight;
        }
        setProgress(weights == 0f ? 0f : sum / weights);
    }

    public Void call() throws Exception {
        boolean partial = false;
        for (Job job : new ArrayList<Job>(jobs)) {
            try {
                job.run();
            } catch (Exception e) {
                setStatus(Status.FAILED);
                throw e;
            }
            Status status = job.getStatus();
            if (status == Status.FAILED || status == Status.SUCCEEDED_PARTIALLY || status == Status.WARNING) {
                partial = true;
            }
            calibrate();
        }
        setStatus(partial ? Status.SUCCEEDED_PARTIALLY : Status.SUCCEEDED);
        return null;
    }
}
